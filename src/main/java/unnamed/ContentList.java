/*
 * Keeps an ordered list in a Vector behind the Content interface. Its iterator reads the live list
 * by index, so elements added during iteration are seen. The iterator's remove does nothing.
 */
package unnamed;

import java.util.Vector;

public class ContentList implements Content {
	private final Vector items = new Vector();

	public int size() {
		return items.size();
	}

	public boolean contains(Object o) {
		return items.contains(o);
	}

	public PdfIterator iterator() {
		return new PdfIterator() {
			private int next = 0;

			public boolean hasNext() {
				return next < items.size();
			}

			public Object next() {
				return items.elementAt(next++);
			}

			public void remove() {
			}
		};
	}

	public boolean add(Object o) {
		items.addElement(o);
		return true;
	}

	public boolean remove(Object o) {
		return items.removeElement(o);
	}

	public void clear() {
		items.removeAllElements();
	}

	public Object get(int i) {
		return items.elementAt(i);
	}

	/**
	 * Returns the removed element; later elements shift down by one.
	 */
	public Object removeAt(int i) {
		Object o = items.elementAt(i);
		items.removeElementAt(i);
		return o;
	}

	/**
	 * No metadata is kept, so callers get null.
	 */
	public Metadata getMetadata() {
		return null;
	}
}
