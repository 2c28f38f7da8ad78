/*
 * A checked exception that may carry a message and has no state of its own.
 */
package unnamed;

public class StoreException extends Exception {
	public StoreException() {
		super();
	}

	public StoreException(String s) {
		super(s);
	}
}
