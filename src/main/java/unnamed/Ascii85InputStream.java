/*
 * Decodes lazily: read hands out the bytes of the current group and calls fill for the next group
 * once they are used up.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes ASCII base-85: groups of five chars '!'..'u' give four bytes, 'z' gives four zeros,
 * "~>" ends the data, white space is skipped.
 */
public class Ascii85InputStream extends InputStream {
	private final InputStream in;
	private final byte[] group = new byte[4];
	private int pos = 0;
	private int count = 0;
	private boolean eof = false;

	public Ascii85InputStream(InputStream in) {
		this.in = in;
	}

	public int read() throws IOException {
		if (pos == count && !fill())
			return -1;
		return group[pos++] & 0xFF;
	}

	private boolean fill() throws IOException {
		pos = 0;
		count = 0;
		long value = 0;
		int n = 0;
		// Collects up to five digits; characters outside '!'..'u', such as white space, are
		// skipped without counting.
		while (n < 5 && !eof) {
			int c = in.read();
			if (c == -1 || c == '~') {
				eof = true;
			} else if (c == 'z' && n == 0) {
				group[0] = group[1] = group[2] = group[3] = 0;
				count = 4;
				return true;
			} else if (c >= '!' && c <= 'u') {
				value = value * 85 + (c - '!');
				n++;
			}
		}
		// A single leftover digit holds no whole byte, so it ends the data.
		if (n < 2)
			return false;
		// A short final group is padded with the top digit 'u' (84), and only n-1 bytes are kept;
		// for example, three digits give two bytes.
		for (int i = n; i < 5; i++)
			value = value * 85 + 84;
		for (int i = 3; i >= 0; i--) {
			group[i] = (byte) value;
			value >>= 8;
		}
		count = n - 1;
		return true;
	}

	public void close() throws IOException {
		in.close();
	}
}
