package unnamed;

/** Thrown when a PDF object does not have the expected form. */
public class PdfFormatException extends Exception {

	/**
	 * Keeps only the message; no cause is attached.
	 */
	public PdfFormatException(String message) {
		super(message);
	}
}
