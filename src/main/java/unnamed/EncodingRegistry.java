package unnamed;

import java.io.IOException;

/**
 * A registry of all encodings that are supported.
 * 
 */
public class EncodingRegistry {
	/** Map of encodings. */
	private static final ObjectMap registry;
	static {
		// Fixed set built once per class load; an unknown name is reported by getEncoding, not
		// added.
		registry = new HashObjectMap();
		registry.put(Name.MAC_ROMAN_ENCODING, new MacRomanEncoding());
		registry.put(Name.PDF_DOC_ENCODING, new PdfDocEncoding());
		registry.put(Name.STANDARD_ENCODING, new StandardEncoding());
		registry.put(Name.WIN_ANSI_ENCODING, new WinAnsiEncoding());
	}

	/**
	 * Return the standard encoding.
	 * 
	 * @return An encoding.
	 */
	public Encoding getDefaultEncoding() {
		// The standard encoding is always registered, so this never returns null.
		return (Encoding) registry.get(Name.STANDARD_ENCODING);
	}

	/**
	 * Return the encoding registered under the given name.
	 * 
	 * @return An encoding.
	 */
	public Encoding getEncoding(Name encodingName) throws IOException {
		Encoding encoding = (Encoding) registry.get(encodingName);

		if (encoding == null) {
			// A null name throws NullPointerException here, not IOException.
			throw new IOException("Unknown encoding for '" + encodingName.getName()
					+ "'");
		}

		return encoding;
	}
}
