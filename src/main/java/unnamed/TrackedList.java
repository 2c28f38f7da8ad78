/*
 * Wraps a Content, forwarding every call to the delegate while mirroring add, remove, removeAt and
 * clear into a PDF array. Strings go into the array as PdfString, and other items as their
 * dictionary, so each non-string item must be an ObjectHolder.
 */
package unnamed;

public class TrackedList implements Content {
	private Array trackedList;
	private Content delegate;

	public TrackedList(Content delegate, Array trackedList) {
		this.delegate = delegate;
		this.trackedList = trackedList;
	}

	public int size() {
		return delegate.size();
	}

	public boolean contains(Object o) {
		return delegate.contains(o);
	}

	public PdfIterator iterator() {
		return delegate.iterator();
	}


	/**
	 * The array changes first; if the cast fails, neither the array nor the delegate is changed.
	 */
	public boolean add(Object o) {
		if ( o instanceof String) {
			trackedList.add(new PdfString((String)o));
		} else {
			trackedList.add(((ObjectHolder)o).getDictionary());
		}

		return delegate.add( o);
	}

	public boolean remove(Object o) {
		if ( o instanceof String) {
			trackedList.remove(new PdfString((String)o));
		} else {
			trackedList.remove(((ObjectHolder)o).getDictionary());
		}
		return delegate.remove( o);
	}

	public void clear() {
		delegate.clear();
		trackedList.clear();
	}

	public boolean equals(Object o) {
		return delegate.equals( o);
	}

	public int hashCode() {
		return delegate.hashCode();
	}

	public Object get(int i) {
		return delegate.get( i);
	}

	/**
	 * The same index is used on both, so positions in the array and the delegate must stay
	 * aligned.
	 */
	public Object removeAt(int i) {
		trackedList.removeAt(i);
		return delegate.removeAt(i);
	}

	public Metadata getMetadata() {
		return delegate.getMetadata();
	}
}
