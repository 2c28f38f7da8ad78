package unnamed;

/**
 * Walks the elements of a collection once, in order.
 */
public interface PdfIterator {

	/**
	 * Returns true while another element follows.
	 * 
	 * @return boolean
	 */
	boolean hasNext();

	/**
	 * Returns the next element and moves past it.
	 * 
	 * @return Object
	 */
	Object next();

	/**
	 * Whether removal is supported is left to each implementation.
	 */
	void remove();
}
