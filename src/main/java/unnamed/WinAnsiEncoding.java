package unnamed;

/** The Windows ANSI encoding, code page 1252 (PDF Reference, Appendix D). */
public class WinAnsiEncoding extends Encoding {

	public WinAnsiEncoding() {
		// ASCII names fill the codes from 32 upward in order.
		addCodes(32, ASCII);
		// "." fills 129, 141, 143, 144 and 157; space is 160 and LATIN1 continues from 161.
		addCodes(128, "Euro . quotesinglbase florin quotedblbase ellipsis dagger daggerdbl circumflex "
				+ "perthousand Scaron guilsinglleft OE . Zcaron . . quoteleft quoteright quotedblleft "
				+ "quotedblright bullet endash emdash tilde trademark scaron guilsinglright oe . zcaron "
				+ "Ydieresis space " + LATIN1);
	}
}
