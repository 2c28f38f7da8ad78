/*
 * Backs ObjectMap with a Hashtable. put returns the previous value for the key. entries copies the
 * current keys into a new ContentList in enumeration order, so later puts do not change it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class HashObjectMap implements ObjectMap {
	private final Hashtable table;

	public HashObjectMap() {
		table = new Hashtable();
	}

	public HashObjectMap(int capacity) {
		table = new Hashtable(capacity);
	}

	public Object put(Object key, Object value) {
		// Hashtable throws NullPointerException on a null key or value.
		return table.put(key, value);
	}

	public Object get(Object key) {
		return table.get(key);
	}

	public Content entries() {
		Content keys = new ContentList();
		for (Enumeration e = table.keys(); e.hasMoreElements();)
			keys.add(e.nextElement());
		return keys;
	}
}
