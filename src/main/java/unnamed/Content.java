package unnamed;

/**
 * An ordered list; iterator walks it.
 */
public interface Content {
	int size();

	boolean contains(Object o);

	PdfIterator iterator();

	boolean add(Object o);

	boolean remove(Object o);

	void clear();

	Object get(int i);

	/**
	 * Returns the element that was removed.
	 */
	Object removeAt(int i);

	Metadata getMetadata();
}
