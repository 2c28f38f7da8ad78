package unnamed;

import java.io.IOException;

/**
 * Splits a content stream into tokens: operands as PdfObject values, operators as Strings.
 * Inline images (BI ... ID data EI) are left out.
 */
public class StreamDecoder {
	private final PdfStream stream;
	private final Content content = new ContentList();

	public StreamDecoder(PdfStream stream, RandomAccessFile source) {
		this.stream = stream;
	}

	/**
	 * Tokens are read until the parser returns null, and the stream is closed even when parsing
	 * throws.
	 */
	public void decode() throws IOException {
		PdfInputStream in = new PdfInputStream(stream.openInputStream());
		try {
			PdfParser parser = new PdfParser(in, null, Long.MAX_VALUE);
			Object token;
			while ((token = parser.readObject()) != null) {
				if ("BI".equals(token))
					skipInlineImage(parser, in);
				else
					content.add(token);
			}
		} finally {
			in.close();
		}
	}

	/** Skips the image dictionary, "ID", one white-space byte and the data up to " EI". */
	private void skipInlineImage(PdfParser parser, PdfInputStream in) throws IOException {
		Object token;
		while ((token = parser.readObject()) != null && !"ID".equals(token)) {
		}
		// Drops the one white-space byte after ID, so the image data starts at the next byte.
		in.read();
		// Starts as white space so that data beginning directly with EI still ends the image.
		int prev2 = ' ';
		int prev = in.read();
		int c;
		while ((c = in.read()) != -1) {
			// EI ends the data only with white space before it and white space or end of stream
			// after it.
			if (prev2 != -1 && PdfParser.isWhite(prev2) && prev == 'E' && c == 'I') {
				int next = in.peek();
				if (next == -1 || PdfParser.isWhite(next))
					return;
			}
			prev2 = prev;
			prev = c;
		}
	}

	public Content getContent() {
		return content;
	}
}
