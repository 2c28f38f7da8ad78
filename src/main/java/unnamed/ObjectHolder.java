package unnamed;

/**
 * An object backed by a PDF value.
 */
public interface ObjectHolder {
	PdfObject getDictionary();

	PdfObject getBaseObject();
}
