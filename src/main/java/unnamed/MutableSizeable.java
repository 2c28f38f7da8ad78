package unnamed;

/**
 * Interface for all objects which contain a size (column count) that
 * may change. This interface extends {@link Sizeable}. The additional
 * method resets the size.
 */
public interface MutableSizeable extends Sizeable {
	/**
	 * @return  The number of elements in the object. 
	 */
	public int getCount();
	/**
	 * @return  A <em>reference</em> of this <code>MutableSizeable</code> 
	 *          object's style. Note that this is <em>not</em> a copy, so
	 *          external manipulation can affect the object's style.
	 */
	public PdfIterator getStyle();
	
	/**
	 * Resets the size, i.e. the old value is forgotten. This is useful
	 * if the size of the object will be decreased (because in that case
	 * an increase in all following lists is not necessary).
	 */
	public void reset();

	/**
	 * Two <code>MutableSizeable</code>s should be equal, if their style and
	 * count are equal.
	 * @param o  The object to test equality with.
	 * @return   <code>true</code> if the given object
	 *           is equal to this, <code>false</code> otherwise.
	 */
	public boolean equals(Object o);
	/**
	 * Must agree with equals, so it should use only the style and count.
	 */
	public int hashCode();
}
