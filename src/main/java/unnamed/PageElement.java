/*
 * Both constructors take a dictionary and a source and keep neither.
 */
package unnamed;

public class PageElement {
	public PageElement(PdfDictionary dictionary, PdfReference reference) {
	}

	public PageElement(CosDictionary dictionary, RandomAccessFile source) {
	}
}
