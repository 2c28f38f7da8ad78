package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered forward-only input that can step back one byte and knows its absolute position.
 */
public class PdfInputStream extends InputStream {
	private InputStream in;
	private final byte[] buf = new byte[4096];
	private int pos = 0;
	private int count = 0;
	private long position = 0;

	public PdfInputStream(InputStream in) {
		this.in = in;
	}

	public int read() throws IOException {
		if (pos == count) {
			// After close, every read returns -1.
			if (in == null)
				return -1;
			count = in.read(buf, 0, buf.length);
			pos = 0;
			// A count of zero or less is treated as end of input.
			if (count <= 0) {
				count = 0;
				return -1;
			}
		}
		position++;
		return buf[pos++] & 0xFF;
	}

	/** Steps back over the byte c just read; -1 (end of input) is ignored. */
	public void unread(int c) {
		if (c >= 0) {
			// Stepping back once after a read always works, because the byte just read stays in
			// buf even across a refill.
			pos--;
			position--;
		}
	}

	public int peek() throws IOException {
		int c = read();
		unread(c);
		return c;
	}

	public long getPosition() {
		return position;
	}

	public void close() throws IOException {
		if (in != null) {
			in.close();
			in = null;
		}
	}
}
