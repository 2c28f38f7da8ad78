/*
 * Paragraph-level page element built from a PDF dictionary and its reference.
 */
package unnamed;

public class PageParagraph extends PageElement
{

	public PageParagraph(PdfDictionary pdfDictionary, PdfReference pdfReference)
	{
		super(pdfDictionary, pdfReference);
	}
}
