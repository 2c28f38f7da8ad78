/*
 * Wraps a page dictionary with its reference and reads the nested page, attribute and rotation
 * entries from it, falling back to the nested page when the wrapper lacks a value.
 */
package unnamed;

public class PageWrapper implements ObjectHolder {

    private PdfDictionary dictionary;

    public PdfReference reference;

    public PageWrapper(PdfDictionary dic, PdfReference ref) {
        this.dictionary = dic;
        this.reference = ref;
    }

    @Override
	public PdfObject getBaseObject() {
        return dictionary;
    }

    @Override
	public PdfDictionary getDictionary() {
        return dictionary;
    }

    public PdfPage getPdfPage() {
        PdfPage page = null;
        // Returns null when there is no Name.PAGE entry; the cast fails if the entry exists but is
        // not a dictionary.
        PdfDictionary pageDic = (PdfDictionary) dictionary.get(Name.PAGE);
        if (pageDic != null) {
            page = new PdfPage(pageDic, reference);
        }
        return page;
    }

    public PdfPageAttributes getPageAttributes() {
        PdfPageAttributes attrs = null;
        PdfDictionary attrDic = (PdfDictionary) dictionary.get(Name.PAGE_ATTRIBUTES);
        if (attrDic != null) {
            attrs = new PdfPageAttributes(attrDic, reference);
        }
        return attrs;
    }

    /**
     * Prefers the wrapper's own attribute dictionary and asks the nested page only when that is
     * absent; with neither present the result is null.
     */
    public PdfPageAttributes getEffectiveAttributes() {
        PdfPageAttributes attrs = getPageAttributes();
        PdfPage page = getPdfPage();
        if (attrs == null && page != null) {
            attrs = page.getAttributes();
        }
        return attrs;
    }

    public Integer getRotateValue() {
        Integer result = null;
        PdfNumber rotation = (PdfNumber) dictionary.get(Name.of("Rotate"));
        if (rotation != null) {
            result = new Integer(rotation.intValue());
        }
        return result;
    }

    /**
     * A Rotate entry on the wrapper wins, then the nested page's rotation, and 0 when neither
     * exists.
     */
    public int getRotation() {
        int result = 0;
        Integer rotation = getRotateValue();
        if (rotation != null) {
            result = rotation.intValue();
        } else {
            PdfPage page = getPdfPage();
            if (page != null) {
                result = page.getRotation();
            }
        }
        return result;
    }

    /**
     * Pages and attributes created after this call carry the new reference; ones returned earlier
     * keep the old one.
     */
    public void setReference(PdfReference ref) {
        this.reference = ref;
    }

}
