/*
 * Reads the whole CMap stream into memory, closing it even when reading fails, and scans it token
 * by token. The bfchar and bfrange entries go into the CMap that getCMap returns. next is the
 * tokenizer: it yields byte arrays for strings, Vectors for arrays and Strings for everything
 * else. text turns a destination token into Java text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads a CMap stream: the bfchar and bfrange sections become mappings; everything else
 * (codespace ranges, dictionaries, CID mappings) is read over.
 */
public class CMapParser {

	private InputStream input;
	private byte[] data;
	private int position;
	private CMap cmap = new CMap();

	public CMapParser(InputStream input) {
		this.input = input;
	}

	public void parse() throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int count;
		try {
			// A read of 0 bytes ends the loop as well as -1.
			while ((count = input.read(chunk, 0, chunk.length)) > 0)
				buffer.write(chunk, 0, count);
		} finally {
			input.close();
		}
		data = buffer.toByteArray();
		Object token;
		while ((token = next()) != null) {
			if ("beginbfchar".equals(token)) {
				// Each entry is a source code followed by its destination. The section ends at the
				// first token that is not a string, normally the end keyword.
				while ((token = next()) instanceof byte[])
					cmap.addMapping((byte[]) token, text(next()));
			} else if ("beginbfrange".equals(token)) {
				while ((token = next()) instanceof byte[]) {
					byte[] first = (byte[]) token;
					byte[] last = (byte[]) next();
					Object target = next();
					// An array destination gives one text per code. A copy of first has its last
					// byte counted up, so first itself stays unchanged.
					if (target instanceof Vector) {
						Vector texts = (Vector) target;
						byte[] code = new byte[first.length];
						System.arraycopy(first, 0, code, 0, code.length);
						for (int i = 0; i < texts.size(); i++) {
							cmap.addMapping(code, text(texts.elementAt(i)));
							code[code.length - 1]++;
						}
					} else {
						// A string destination becomes a range whose last character counts up with
						// the code.
						cmap.addRange(first, last, text(target));
					}
				}
			}
		}
	}

	public CMap getCMap() {
		return cmap;
	}

	/** UTF-16BE bytes, or a glyph name, as text. */
	private static String text(Object target) {
		// Name tokens keep their leading "/", which is stripped before the glyph lookup.
		if (target instanceof String)
			return GlyphText.toText(Name.of(((String) target).substring(1)));
		byte[] bytes = (byte[]) target;
		// A single byte is one character; otherwise byte pairs are read as UTF-16BE, so <0041>
		// gives "A" and an odd trailing byte is dropped.
		if (bytes.length == 1)
			return String.valueOf((char) (bytes[0] & 0xFF));
		char[] chars = new char[bytes.length / 2];
		for (int i = 0; i < chars.length; i++)
			chars[i] = (char) ((bytes[2 * i] & 0xFF) << 8 | (bytes[2 * i + 1] & 0xFF));
		return new String(chars);
	}

	/**
	 * Next token: byte[] for a hex or literal string, Vector for an array, a String starting with
	 * "/" for a name, "]" at an array end, any other String for a word or number; null at the end.
	 */
	private Object next() {
		// Skips white space, and '%' comments up to the end of the line.
		while (position < data.length && (data[position] <= ' ' || data[position] == '%')) {
			if (data[position] == '%')
				while (position < data.length && data[position] != '\n' && data[position] != '\r')
					position++;
			else
				position++;
		}
		if (position >= data.length)
			return null;
		int c = data[position++];
		// "<<" comes back as a word, so dictionary openings are not read as hex strings.
		if (c == '<' && position < data.length && data[position] == '<') {
			position++;
			return "<<";
		}
		if (c == '<') {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int high = -1;
			while (position < data.length && data[position] != '>') {
				// Non-hex characters are ignored. An odd final digit is padded with a zero nibble,
				// so <4> gives 0x40.
				int digit = Character.digit((char) data[position++], 16);
				if (digit < 0)
					continue;
				if (high < 0) {
					high = digit;
				} else {
					bytes.write(high << 4 | digit);
					high = -1;
				}
			}
			// Steps over the closing '>'.
			position++;
			if (high >= 0)
				bytes.write(high << 4);
			return bytes.toByteArray();
		}
		if (c == '(') {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int depth = 1;
			while (position < data.length) {
				int b = data[position++];
				// A backslash takes the next byte as is, so escaped parentheses do not change the
				// depth; the final closing parenthesis is not written.
				if (b == '\\' && position < data.length)
					b = data[position++];
				else if (b == '(')
					depth++;
				else if (b == ')' && --depth == 0)
					break;
				bytes.write(b);
			}
			return bytes.toByteArray();
		}
		if (c == '[') {
			Vector items = new Vector();
			Object item;
			// Nested arrays recurse; an array ends at "]" or at the end of the data.
			while ((item = next()) != null && !"]".equals(item))
				items.addElement(item);
			return items;
		}
		int start = position - 1;
		// These delimiters come back as one-character words; "]" is what ends an array.
		if (c == ']' || c == '>' || c == '{' || c == '}')
			return String.valueOf((char) c);
		// A word runs until white space or the next delimiter.
		while (position < data.length && data[position] > ' ' && "/[]<>(){}%".indexOf(data[position]) < 0)
			position++;
		return new String(data, start, position - start);
	}
}
