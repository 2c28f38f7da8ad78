/*
 * Wraps a page dictionary with its reference; getRotation returns /Rotate as an int, or 0 when it
 * is absent or not a number.
 */
package unnamed;

public class PdfPage {
	private final PdfDictionary dictionary;
	private final PdfReference reference;

	public PdfPage(PdfDictionary dictionary, PdfReference reference) {
		this.dictionary = dictionary;
		this.reference = reference;
	}

	public PdfPageAttributes getAttributes() {
		return new PdfPageAttributes(dictionary, reference);
	}

	public int getRotation() {
		PdfObject rotate = dictionary.get(Name.of("Rotate"));
		return rotate instanceof PdfNumber ? ((PdfNumber) rotate).intValue() : 0;
	}
}
