package unnamed;

/**
 * Base of all PDF values; remembers the CosDocument that owns it.
 */
public abstract class PdfObject {
	private CosDocument cosDocument;

	public void setCosDocument(CosDocument doc) {
		cosDocument = doc;
	}

	public void attachTo(CosDocument doc) {
		setCosDocument(doc);
	}

	/**
	 * Every object returns the same shared registry.
	 */
	public FilterRegistry getFilters() {
		return FilterRegistry.INSTANCE;
	}
}
