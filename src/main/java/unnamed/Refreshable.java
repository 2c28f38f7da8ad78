package unnamed;

public interface Refreshable {

	/**
	 * Returns true if the item is enabled.
	 * 
	 * @return boolean
	 */
	boolean isEnabled();

	/**
	 * Returns the value of the item.
	 * 
	 * @return Object
	 */
	Object getValue();

	void refresh();
}
