/*
 * Takes a page dictionary and reference; the constructor keeps neither.
 */
package unnamed;

public class PdfPageAttributes {
	public PdfPageAttributes(PdfDictionary dictionary, PdfReference reference) {
	}
}
