package unnamed;

/**
 * Raised when a store has no room left; carries an optional message.
 */
public class StoreFullException extends StoreException {
	/**
	 * Create a <code>StoreFullException</code> with no message.
	 */
	public StoreFullException() {
		super();
	}

	/**
	 * Create a <code>StoreFullException</code> with a message.
	 * @param s The message.
	 */
	public StoreFullException(String s) {
		super(s);
	}
}
