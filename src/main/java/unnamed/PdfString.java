package unnamed;

/**
 * A literal or hex string, kept as raw bytes.
 */
public class PdfString extends PdfObject {
	private final byte[] bytes;

	public PdfString(byte[] bytes) {
		this.bytes = bytes;
	}

	public PdfString(String s) {
		this(s.getBytes());
	}

	public byte[] getBytes() {
		return bytes;
	}

	/**
	 * Text string: UTF-16BE after a FE FF mark, otherwise one char per byte.
	 */
	public String getString() {
		StringBuffer sb = new StringBuffer(bytes.length);
		// A FE FF mark selects UTF-16BE, and an odd trailing byte is dropped. For example, FE FF
		// 00 41 gives "A".
		if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
			for (int i = 2; i + 1 < bytes.length; i += 2)
				sb.append((char) (((bytes[i] & 0xFF) << 8) | (bytes[i + 1] & 0xFF)));
		} else {
			for (int i = 0; i < bytes.length; i++)
				sb.append((char) (bytes[i] & 0xFF));
		}
		return sb.toString();
	}

	public boolean equals(Object o) {
		return o instanceof PdfString && ByteArrays.arraysEqual(bytes, ((PdfString) o).bytes);
	}

	public int hashCode() {
		// Hashes the same bytes that equals compares, so equal strings share a hash.
		int h = 0;
		for (int i = 0; i < bytes.length; i++)
			h = 31 * h + bytes[i];
		return h;
	}
}
