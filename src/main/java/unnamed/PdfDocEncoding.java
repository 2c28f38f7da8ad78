package unnamed;

/** The encoding of PDF text strings outside Unicode (PDF Reference, Appendix D). */
public class PdfDocEncoding extends Encoding {

	public PdfDocEncoding() {
		// The eight accent names take codes 24 to 31, so ASCII starts at 32.
		addCodes(24, "breve caron circumflex dotaccent hungarumlaut ogonek ring tilde " + ASCII);
		// Each word takes the next code from 128; a "." keeps its code's place.
		addCodes(128, "bullet dagger daggerdbl ellipsis emdash endash florin fraction guilsinglleft "
				+ "guilsinglright minus perthousand quotedblbase quotedblleft quotedblright quoteleft "
				+ "quoteright quotesinglbase trademark fi fl Lslash OE Scaron Ydieresis Zcaron dotlessi "
				+ "lslash oe scaron zcaron . Euro " + LATIN1);
	}
}
