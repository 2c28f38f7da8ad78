/*
 * Builds a CosDocument in one forward scan instead of following cross-reference offsets. parse
 * checks the header and then reads top-level values one after another. When it meets the keyword
 * obj, the two tokens read just before it are the object number and generation, and the value
 * after obj goes into the IndirectObject for that pair. The references table hands the same
 * IndirectObject to the definition and to every "n g R", so a reference read before its object is
 * filled in later. Trailers are merged as they appear.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a classic PDF file front to back: the header, every "n g obj ... endobj" (streams are
 * recorded by offset and length and read back later) and the trailer. Cross-reference tables are
 * not needed and pass through as plain tokens.
 */
public class PdfParser {
	private static final Name LENGTH = Name.of("Length");
	private static final byte[] ENDSTREAM = "endstream".getBytes();

	private final PdfInputStream in;
	private final PdfDocument owner;
	private final long size;
	private final CosDocument document = new CosDocument();
	/**
	 * Keyed by the text "n g" built from the two tokens' toString, e.g. "12 0".
	 */
	private final Hashtable references = new Hashtable();

	public PdfParser(PdfInputStream in, PdfDocument owner, long size) {
		this.in = in;
		this.owner = owner;
		this.size = size;
	}

	public CosDocument getDocument() {
		return document;
	}

	public void parse() throws IOException {
		readHeader();
		Object prev2 = null;
		Object prev1 = null;
		Object token;
		// getPosition counts the bytes consumed so far, so size bounds the scan even if more data
		// follows.
		while (in.getPosition() < size && (token = readObject()) != null) {
			// Checked once for each top-level token; an owner in state 1 ends the scan with an
			// IllegalStateException.
			if (owner != null && owner.getState() == 1)
				throw new IllegalStateException("Document dropped");
			if ("obj".equals(token)) {
				Object value = readObject();
				// The token after the value is always consumed here. If it is stream and the value
				// is a dictionary, the stream data is skipped; any other token, normally endobj,
				// is discarded.
				if ("stream".equals(readObject()) && value instanceof CosDictionary) {
					value = readStream((CosDictionary) value);
					// readStream has already consumed endstream, so this read takes endobj.
					readObject();
				}
				// Keywords such as null come back as Strings and are not stored; true and false
				// are Names and are stored.
				if (value instanceof PdfObject) {
					// prev2 and prev1 are the two top-level tokens before obj: for "7 0 obj" they
					// are 7 and 0.
					IndirectObject item = reference(prev2, prev1);
					item.setObject((PdfObject) value);
					document.attach(item);
				}
			} else if ("trailer".equals(token)) {
				Object value = readObject();
				if (value instanceof CosDictionary)
					addTrailer((CosDictionary) value);
			}
			// Shifted after every top-level token, so the pair before each obj is always at hand.
			prev2 = prev1;
			prev1 = token;
		}
	}

	private void readHeader() throws IOException {
		int matched = 0;
		String header = "%PDF-";
		while (matched < header.length()) {
			int c = in.read();
			if (c == -1 || in.getPosition() > 1024)
				throw new IOException("Not a PDF file");
			// On a mismatch, a '%' restarts the match at 1 because it may begin a new header, and
			// any other byte restarts at 0. For "%%PDF-" the second '%' keeps matched at 1.
			matched = c == header.charAt(matched) ? matched + 1 : (c == '%' ? 1 : 0);
		}
		StringBuffer version = new StringBuffer();
		int c;
		while ((c = in.read()) == '.' || (c >= '0' && c <= '9'))
			version.append((char) c);
		// Puts back the first byte after the version so that the token reader sees it.
		in.unread(c);
		// An empty or malformed version string is ignored, and the document's version stays as it
		// was.
		try {
			document.setVersion(Float.parseFloat(version.toString()));
		} catch (NumberFormatException e) {
		}
	}

	/** The first trailer is kept; later ones only add a missing /Root or /Info. */
	private void addTrailer(CosDictionary trailer) {
		PdfDictionary first = document.getTrailer();
		if (first == null) {
			document.setTrailer(trailer);
			return;
		}
		// Every key the first trailer lacks is copied, whatever the key. trailer.get resolves an
		// IndirectObject to its current object.
		for (Enumeration e = trailer.keys(); e.hasMoreElements();) {
			Name key = (Name) e.nextElement();
			if (first.get(key) == null)
				first.put(key, trailer.get(key));
		}
	}

	/**
	 * Scans the data to "endstream". A direct /Length is used when it ends between the last data
	 * byte and "endstream"; otherwise the data runs up to "endstream" less trailing white space.
	 */
	private PdfStream readStream(CosDictionary dict) throws IOException {
		// Skips the end of line after stream: CRLF, LF or a lone CR. Any other first byte is put
		// back and belongs to the data.
		int c = in.read();
		if (c == '\r') {
			c = in.read();
			if (c != '\n')
				in.unread(c);
		} else if (c != '\n') {
			in.unread(c);
		}
		long offset = in.getPosition();
		// last is the position just past the latest non-white byte. dataEnd takes last as it stood
		// when a possible endstream began, so the gap of white space before the keyword is left
		// out.
		long last = offset;
		long dataEnd = offset;
		int matched = 0;
		while (matched < ENDSTREAM.length && (c = in.read()) != -1) {
			if (c == ENDSTREAM[matched]) {
				if (matched == 0)
					dataEnd = last;
				matched++;
			} else if (c == 'e') {
				// An 'e' that breaks a partial match may itself start endstream, so matching
				// restarts at 1 instead of 0.
				dataEnd = last;
				matched = 1;
			} else {
				matched = 0;
			}
			// Updated after the match step, so dataEnd above reads last from before the current
			// byte.
			if (!isWhite(c))
				last = in.getPosition();
		}
		// end is where endstream starts; with no endstream it is the last non-white byte.
		long end = matched == ENDSTREAM.length ? in.getPosition() - ENDSTREAM.length : last;
		// Without endstream, the data runs to the last non-white byte of the input.
		if (matched < ENDSTREAM.length)
			dataEnd = last;
		long length = dataEnd - offset;
		PdfObject declared = dict.get(LENGTH);
		if (declared instanceof PdfNumber) {
			long l = ((PdfNumber) declared).longValue();
			// A direct /Length is kept only if it ends inside the gap before endstream. Example:
			// "ABC\nendstream" at offset 100 gives dataEnd 103 and end 104, so /Length 3 or 4 is
			// used, and any other value falls back to 3.
			if (offset + l >= dataEnd && offset + l <= end)
				length = l;
		}
		// Only the position is recorded; the bytes are read back later from the offset and length.
		PdfStream stream = new PdfStream(dict, null);
		stream.setOffset(offset);
		stream.setLength(length);
		return stream;
	}

	/**
	 * Returns the one IndirectObject for a number and generation, creating it empty on first use,
	 * so a reference and its definition share it.
	 */
	private IndirectObject reference(Object number, Object generation) {
		String key = number + " " + generation;
		IndirectObject item = (IndirectObject) references.get(key);
		if (item == null) {
			item = new IndirectObject();
			references.put(key, item);
		}
		return item;
	}

	/**
	 * Reads one value: a PdfObject, with arrays and dictionaries built whole and "n g R" turned
	 * into its IndirectObject, or a keyword as a String (also "]" and ">>"); null at the end of input.
	 */
	Object readObject() throws IOException {
		Object token = readToken();
		if (!"[".equals(token) && !"<<".equals(token))
			return token;
		Vector items = new Vector();
		Object item;
		// Recursion builds nested collections. Either "]" or ">>" closes the current one, and so
		// does the end of input.
		while ((item = readObject()) != null && !"]".equals(item) && !">>".equals(item)) {
			int n = items.size();
			// "n g R" arrives as three items; the two items before R are replaced by a single
			// IndirectObject, so [5 0 R] ends with one element. The check is only on the count,
			// not on whether those items are numbers.
			if ("R".equals(item) && n >= 2) {
				IndirectObject ref = reference(items.elementAt(n - 2), items.elementAt(n - 1));
				items.setSize(n - 2);
				items.addElement(ref);
			} else {
				items.addElement(item);
			}
		}
		if ("[".equals(token)) {
			Array array = new Array();
			// Strings such as null are dropped, so later array elements move down one index.
			for (int i = 0; i < items.size(); i++)
				if (items.elementAt(i) instanceof PdfObject)
					array.add((PdfObject) items.elementAt(i));
			return array;
		}
		CosDictionary dict = new CosDictionary();
		// Items pair up by position as key and value, and an odd last item is ignored. A pair
		// whose key is not a Name or whose value is not a PdfObject, e.g. "/K null", is skipped
		// without shifting the pairs after it.
		for (int i = 0; i + 1 < items.size(); i += 2) {
			Object key = items.elementAt(i);
			Object value = items.elementAt(i + 1);
			if (key instanceof Name && value instanceof PdfObject)
				dict.put((Name) key, (PdfObject) value);
		}
		return dict;
	}

	private Object readToken() throws IOException {
		int c = in.read();
		// Skips white space and % comments, each comment up to the end of its line.
		while (isWhite(c) || c == '%') {
			if (c == '%')
				while (c != -1 && c != '\n' && c != '\r')
					c = in.read();
			c = in.read();
		}
		switch (c) {
		case -1:
			return null;
		case '/':
			return Name.of(readName());
		case '(':
			return readLiteral();
		case '[':
			return "[";
		case ']':
			return "]";
		case ')':
			return ")";
		// A doubled '<' opens a dictionary; a single one starts a hex string.
		case '<':
			if (in.peek() == '<') {
				in.read();
				return "<<";
			}
			return readHex();
		// A lone '>' comes back as the String ">".
		case '>':
			if (in.peek() == '>') {
				in.read();
				return ">>";
			}
			return ">";
		case '{':
			return "{";
		case '}':
			return "}";
		}
		StringBuffer sb = new StringBuffer();
		while (c != -1 && !isWhite(c) && !isDelimiter(c)) {
			sb.append((char) c);
			c = in.read();
		}
		in.unread(c);
		String word = sb.toString();
		// The word always has a character: the switch returns every delimiter and -1, and the loop
		// above consumes '%'.
		char first = word.charAt(0);
		// Any '.' makes a float, e.g. "-.5" gives -0.5; otherwise the word is a long, with a
		// leading '+' removed before Long.parseLong.
		if ((first >= '0' && first <= '9') || first == '-' || first == '+' || first == '.') {
			try {
				if (word.indexOf('.') >= 0)
					return new PdfNumber(Float.parseFloat(word));
				return new PdfNumber(Long.parseLong(first == '+' ? word.substring(1) : word));
			} catch (NumberFormatException e) {
				// A malformed number such as "1-2" becomes 0 instead of ending the parse.
				return new PdfNumber(0);
			}
		}
		// true and false come back as Names; other words, such as obj, R or null, stay Strings.
		if (word.equals("true") || word.equals("false"))
			return Name.of(word);
		return word;
	}

	/**
	 * Reads the characters after '/', decoding #xx: "#20" gives a space. With one hex digit, only
	 * that digit's value is used ("#4x" gives char 4, then 'x'), and a '#' without hex digits is
	 * kept.
	 */
	private String readName() throws IOException {
		StringBuffer sb = new StringBuffer();
		int c = in.read();
		while (c != -1 && !isWhite(c) && !isDelimiter(c)) {
			if (c == '#') {
				int h = hex(in.peek());
				if (h >= 0) {
					in.read();
					int l = hex(in.peek());
					if (l >= 0) {
						in.read();
						c = h * 16 + l;
					} else {
						c = h;
					}
				}
			}
			sb.append((char) c);
			c = in.read();
		}
		in.unread(c);
		return sb.toString();
	}

	private PdfString readLiteral() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int depth = 1;
		int c;
		while ((c = in.read()) != -1) {
			// Only unescaped parentheses change the depth, so "(a(b)c)" keeps its inner pair as
			// text.
			if (c == ')' && --depth == 0)
				break;
			if (c == '(')
				depth++;
			// A bare CR or a CRLF is written as one LF.
			if (c == '\r') {
				c = in.read();
				if (c != '\n')
					in.unread(c);
				c = '\n';
			} else if (c == '\\') {
				c = in.read();
				switch (c) {
				case 'n': c = '\n'; break;
				case 'r': c = '\r'; break;
				case 't': c = '\t'; break;
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				// A backslash before an end of line joins the two lines, and nothing is written.
				case '\r':
					if (in.peek() == '\n')
						in.read();
					continue;
				case '\n':
					continue;
				// A backslash at the end of the input writes nothing; the loop then ends.
				case -1:
					continue;
				// Other escaped characters, such as \\ or \(, are written as themselves.
				default:
					// Takes up to three octal digits, e.g. \101 gives 65; the value is cut to one
					// byte, so \777 gives 255.
					if (c >= '0' && c <= '7') {
						int value = c - '0';
						for (int i = 0; i < 2 && in.peek() >= '0' && in.peek() <= '7'; i++)
							value = value * 8 + in.read() - '0';
						c = value & 0xFF;
					}
				}
			}
			out.write(c);
		}
		return new PdfString(out.toByteArray());
	}

	/**
	 * Hex digits pair into bytes, and other characters, white space included, are skipped.
	 */
	private PdfString readHex() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int high = -1;
		int c;
		while ((c = in.read()) != -1 && c != '>') {
			int v = hex(c);
			if (v < 0)
				continue;
			if (high < 0) {
				high = v;
			} else {
				out.write(high * 16 + v);
				high = -1;
			}
		}
		// An odd final digit is padded with 0: <414> gives 0x41, 0x40.
		if (high >= 0)
			out.write(high * 16);
		return new PdfString(out.toByteArray());
	}

	/**
	 * The document information (trailer /Info) as String[]{key, value} rows; empty when absent.
	 */
	public Vector getProperties() {
		Vector rows = new Vector();
		PdfDictionary trailer = document.getTrailer();
		PdfObject info = trailer == null ? null : trailer.get(Name.of("Info"));
		if (info instanceof PdfDictionary) {
			PdfDictionary dict = (PdfDictionary) info;
			for (Enumeration e = dict.keys(); e.hasMoreElements();) {
				Name key = (Name) e.nextElement();
				PdfObject value = dict.get(key);
				String text;
				// Strings are decoded with getString and names lose their slash; any other value
				// uses toString, so the number 2 becomes "2".
				if (value instanceof PdfString)
					text = ((PdfString) value).getString();
				else if (value instanceof Name)
					text = ((Name) value).getName();
				else
					text = String.valueOf(value);
				rows.addElement(new String[] { key.getName(), text });
			}
		}
		return rows;
	}

	/**
	 * The six PDF white-space characters, NUL included.
	 */
	static boolean isWhite(int c) {
		return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0;
	}

	/**
	 * '%' counts as a delimiter, so a comment ends a word or name.
	 */
	private static boolean isDelimiter(int c) {
		return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{'
				|| c == '}' || c == '/' || c == '%';
	}

	private static int hex(int c) {
		if (c >= '0' && c <= '9')
			return c - '0';
		if (c >= 'a' && c <= 'f')
			return c - 'a' + 10;
		if (c >= 'A' && c <= 'F')
			return c - 'A' + 10;
		return -1;
	}
}
