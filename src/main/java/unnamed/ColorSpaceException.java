package unnamed;

/** Thrown when a colour space definition cannot be read. */
public class ColorSpaceException extends Exception {

	/**
	 * Carries only a message; the CalGray path copies the PdfFormatException message into it.
	 */
	public ColorSpaceException(String message) {
		super(message);
	}
}
