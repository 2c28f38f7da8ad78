package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A PDF dictionary: Name keys to values. get follows indirect references.
 */
public class PdfDictionary extends PdfObject {
	private final Hashtable table = new Hashtable();

	public PdfObject get(Name key) {
		PdfObject value = (PdfObject) table.get(key);
		// Resolves one reference level; a reference not yet filled gives null.
		if (value instanceof IndirectObject)
			return ((IndirectObject) value).getObject();
		return value;
	}

	public void put(Name key, PdfObject value) {
		// Hashtable throws NullPointerException on a null key or value.
		table.put(key, value);
	}

	/**
	 * Keys only; values reached through these keys stay unresolved until get.
	 */
	public Enumeration keys() {
		return table.keys();
	}
}
