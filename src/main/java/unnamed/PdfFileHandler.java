package unnamed;

/**
 * Opens .pdf files in the document viewer.
 */
public class PdfFileHandler extends FileHandler {

	public boolean accepts(String filename) {
		// Case-insensitive, so "A.PDF" is accepted too.
		return filename.toLowerCase().endsWith(".pdf");
	}

	public void handle(String path, String name) {
		Navigator.show(new DocumentViewer(new PdfDocument(path, name, false)));
	}
}
