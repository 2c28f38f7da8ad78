package unnamed;

/**
 * Raised when a store cannot be found; carries an optional message.
 */
public class StoreNotFoundException extends StoreException {
	/**
	 * Create a <code>StoreNotFoundException</code> with no message.
	 */
	public StoreNotFoundException() {

	}

	/**
	 * Create a <code>StoreNotFoundException</code> with a message.
	 * 
	 * @param s
	 *            The message.
	 */
	public StoreNotFoundException(String s) {
		super(s);
	}
}
