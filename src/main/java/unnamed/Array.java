package unnamed;

import java.util.Vector;

/**
 * A PDF array. get returns the entry as stored (possibly an IndirectObject), getObject follows it.
 */
public class Array extends PdfObject {
	private final Vector items = new Vector();

	public int size() {
		return items.size();
	}

	public PdfObject get(int i) {
		return (PdfObject) items.elementAt(i);
	}

	public PdfObject getObject(int i) {
		PdfObject o = get(i);
		// Only one level of indirection is followed. Use get when the reference itself is needed.
		return o instanceof IndirectObject ? ((IndirectObject) o).getObject() : o;
	}

	public void add(PdfObject o) {
		items.addElement(o);
	}

	public void remove(PdfObject o) {
		// Only the first equal entry is removed.
		items.removeElement(o);
	}

	public void clear() {
		items.removeAllElements();
	}

	public void removeAt(int i) {
		items.removeElementAt(i);
	}
}
