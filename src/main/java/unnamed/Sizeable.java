package unnamed;

/**
 * Interface for all objects which contain a size (column count). This is used
 * to synchronize the lengths of different lists (e.g. in a table).
 */
public interface Sizeable {
	/**
	 * @return The number of elements in the object.
	 */
	public int getCount();
	/**
	 * @return A reference to this <code>Sizeable</code> object's style.
	 *         Note that this is <em>not</em> a copy, so external manipulation
	 *         can affect the object's style.
	 */
	public PdfIterator getStyle();

	/**
	 * Two <code>Sizeable</code>s should be equal, if their style and count are
	 * equal.
	 * @param o  the object to test equality with.
	 * @return <code>true</code> if the given object is equal to
	 *         this, <code>false</code> otherwise.
	 */
	public boolean equals(Object o);

	public int hashCode();
}
