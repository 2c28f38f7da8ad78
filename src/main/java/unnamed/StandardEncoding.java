/*
 * Builds a glyph-name table for the Adobe standard encoding by filling codes on top of the
 * inherited Encoding.
 */
package unnamed;

/** The Adobe standard encoding (PDF Reference, Appendix D). */
public class StandardEncoding extends Encoding {

	public StandardEncoding() {
		// The shared ASCII names start at code 32; codes 39 and 96 are set afterwards because this
		// encoding names them quoteright and quoteleft.
		addCodes(32, ASCII);
		addCode(39, Name.of("quoteright"));
		addCode(96, Name.of("quoteleft"));
		// A space-separated name list starting at code 161.
		addCodes(161, "exclamdown cent sterling fraction yen florin section currency quotesingle "
				+ "quotedblleft guillemotleft guilsinglleft guilsinglright fi fl . endash dagger daggerdbl "
				+ "periodcentered . paragraph bullet quotesinglbase quotedblbase quotedblright guillemotright "
				+ "ellipsis perthousand . questiondown . grave acute circumflex tilde macron breve dotaccent "
				+ "dieresis . ring cedilla . hungarumlaut ogonek caron emdash . . . . . . . . . . . . . . . . "
				+ "AE . ordfeminine . . . . Lslash Oslash OE ordmasculine . . . . . ae . . . dotlessi . . "
				+ "lslash oslash oe germandbls");
	}
}
