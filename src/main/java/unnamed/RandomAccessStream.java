package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The window [offset, offset+length) of the shared source. Seeks before every read, because
 * other streams move the same source.
 */
public class RandomAccessStream extends InputStream {
	private final RandomAccessFile source;
	private final long offset;
	private final long length;
	private long done = 0;

	public RandomAccessStream(RandomAccessFile source, long offset, long length) {
		this.source = source;
		this.offset = offset;
		this.length = length;
	}

	public int read() throws IOException {
		if (done >= length)
			return -1;
		// Other streams may have moved the shared source, so every read seeks first.
		source.seek((int) (offset + done));
		int c = source.read();
		// Only a byte actually read advances done.
		if (c >= 0)
			done++;
		return c;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (done >= length)
			return -1;
		// Clips the request to the window. For example, length 10, done 8 and len 100 reads at
		// most 2.
		if (len > length - done)
			len = (int) (length - done);
		source.seek((int) (offset + done));
		int n = source.read(b, off, len);
		if (n > 0)
			done += n;
		return n;
	}
}
