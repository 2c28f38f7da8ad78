package unnamed;

/**
 * An indirect object "n g": one instance per number, filled when its definition is parsed.
 */
public class IndirectObject extends PdfObject {
	private PdfObject object;

	public PdfObject getObject() {
		// Null until the definition has been parsed.
		return object;
	}

	public void setObject(PdfObject object) {
		this.object = object;
	}
}
