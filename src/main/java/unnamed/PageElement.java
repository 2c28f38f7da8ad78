package unnamed;

public class PageElement {
	public PageElement(PdfDictionary dictionary, PdfReference reference) {
	}

	public PageElement(Document dictionary, OutputFileStream source) {
	}
}
