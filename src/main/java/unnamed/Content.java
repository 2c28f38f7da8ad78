package unnamed;

/**
 * An ordered list; getEntries walks it (isEnabled = has more, getValue = next).
 */
public interface Content {
	int size();

	boolean contains(Object o);

	Refreshable getEntries();

	boolean add(Object o);

	boolean remove(Object o);

	void clear();

	Object get(int i);

	Object removeAt(int i);

	Metadata getMetadata();
}
