package unnamed;

import java.io.IOException;
import java.io.InputStream;

import com.jcraft.jzlib.Inflater;
import com.jcraft.jzlib.JZlib;

/**
 * Inflates zlib (FlateDecode) data read from the wrapped stream.
 */
public class BufferedInput extends InputStream {
	private final InputStream in;
	private final Inflater inflater = new Inflater();
	private final byte[] input = new byte[2048];
	private boolean finished = false;

	public BufferedInput(InputStream in) {
		this.in = in;
	}

	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (finished)
			return -1;
		inflater.setOutput(b, off, len);
		while (true) {
			if (inflater.avail_in == 0) {
				int n = in.read(input, 0, input.length);
				if (n < 0)
					throw new IOException("Unexpected end of Flate data");
				inflater.setInput(input, 0, n, false);
			}
			int r = inflater.inflate(JZlib.Z_NO_FLUSH);
			if (r == JZlib.Z_STREAM_END)
				finished = true;
			else if (r != JZlib.Z_OK && r != JZlib.Z_BUF_ERROR)
				throw new IOException("Flate error: " + inflater.msg);
			int produced = inflater.next_out_index - off;
			if (produced > 0)
				return produced;
			if (finished)
				return -1;
		}
	}

	public void close() throws IOException {
		inflater.end();
		in.close();
	}
}
