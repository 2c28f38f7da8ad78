/*
 * Registers the Mac OS Roman glyph names with the Encoding base: the shared ASCII list from code
 * 32, then the upper half from code 128.
 */
package unnamed;

/** The Mac OS standard Roman encoding (PDF Reference, Appendix D). */
public class MacRomanEncoding extends Encoding {

	public MacRomanEncoding() {
		addCodes(32, ASCII);
		// The names are given in code order, starting from the code in the first argument; a '.'
		// entry holds the place of a code that has no name in this list.
		addCodes(128, "Adieresis Aring Ccedilla Eacute Ntilde Odieresis Udieresis aacute agrave "
				+ "acircumflex adieresis atilde aring ccedilla eacute egrave ecircumflex edieresis iacute "
				+ "igrave icircumflex idieresis ntilde oacute ograve ocircumflex odieresis otilde uacute "
				+ "ugrave ucircumflex udieresis dagger degree cent sterling section bullet paragraph "
				+ "germandbls registered copyright trademark acute dieresis . AE Oslash . plusminus . . yen "
				+ "mu . . . . . ordfeminine ordmasculine . ae oslash questiondown exclamdown logicalnot . "
				+ "florin . . guillemotleft guillemotright ellipsis space Agrave Atilde Otilde OE oe endash "
				+ "emdash quotedblleft quotedblright quoteleft quoteright divide . ydieresis Ydieresis "
				+ "fraction currency guilsinglleft guilsinglright fi fl daggerdbl periodcentered "
				+ "quotesinglbase quotedblbase perthousand Acircumflex Ecircumflex Aacute Edieresis Egrave "
				+ "Iacute Icircumflex Idieresis Igrave Oacute Ocircumflex . Ograve Uacute Ucircumflex Ugrave "
				+ "dotlessi circumflex tilde macron breve dotaccent ring cedilla hungarumlaut ogonek caron");
	}
}
