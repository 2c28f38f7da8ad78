/*
 * Keeps a PDF document's indirect objects in an ordered list and in a map keyed by each wrapped
 * object, together with the trailer dictionary.
 */
package unnamed;

import java.io.IOException;

public class CosDocument extends PdfObject {
	
	private float version;
	private ObjectMap index = new HashObjectMap();
	private Content items = new ContentList();
	private PdfDictionary trailer;
	private RandomAccessFile source = null;
	public void setVersion(float version){
		this.version=version;
	}
	public void update() throws IOException {
	}
	
	public void attach(IndirectObject value) {
		if (value.getObject() != null) {
			// Wrappers with a null object are ignored, and a wrapper whose object is already a key
			// in the map is skipped, so no object is added twice.
			if (!contains(value)) {
				items.add(value);
				index.put(value.getObject(), value);
				if (value.getObject() != null) {
					value.getObject().setCosDocument(this);
				}
			}
		}
	}
	public PdfDictionary getTrailer() {
		return trailer;
	}
	public void setTrailer(PdfDictionary trailer) {
		this.trailer = trailer;
	}
	public boolean contains(IndirectObject obj) {
		return index.get(obj.getObject()) != null;
	}
	
	
	
}
