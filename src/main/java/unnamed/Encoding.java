package unnamed;

/**
 * A fixed encoding whose table is given as glyph names, one per code.
 */
public abstract class Encoding extends PropertyBase {

	/** Codes 32..126 as in every Latin encoding except StandardEncoding (codes 39 and 96). */
	static final String ASCII = "space exclam quotedbl numbersign dollar percent ampersand quotesingle "
			+ "parenleft parenright asterisk plus comma hyphen period slash zero one two three four five six "
			+ "seven eight nine colon semicolon less equal greater question at A B C D E F G H I J K L M N O P Q "
			+ "R S T U V W X Y Z bracketleft backslash bracketright asciicircum underscore grave a b c d e f g h "
			+ "i j k l m n o p q r s t u v w x y z braceleft bar braceright asciitilde";

	/** Codes 161..255 of ISO Latin-1 (WinAnsiEncoding and PDFDocEncoding). */
	static final String LATIN1 = "exclamdown cent sterling currency yen brokenbar section dieresis "
			+ "copyright ordfeminine guillemotleft logicalnot hyphen registered macron degree plusminus "
			+ "twosuperior threesuperior acute mu paragraph periodcentered cedilla onesuperior ordmasculine "
			+ "guillemotright onequarter onehalf threequarters questiondown Agrave Aacute Acircumflex Atilde "
			+ "Adieresis Aring AE Ccedilla Egrave Eacute Ecircumflex Edieresis Igrave Iacute Icircumflex "
			+ "Idieresis Eth Ntilde Ograve Oacute Ocircumflex Otilde Odieresis multiply Oslash Ugrave Uacute "
			+ "Ucircumflex Udieresis Yacute Thorn germandbls agrave aacute acircumflex atilde adieresis aring "
			+ "ae ccedilla egrave eacute ecircumflex edieresis igrave iacute icircumflex idieresis eth ntilde "
			+ "ograve oacute ocircumflex otilde odieresis divide oslash ugrave uacute ucircumflex udieresis "
			+ "yacute thorn ydieresis";

	/**
	 * Maps consecutive codes from first on to the space-separated glyph names; "." leaves a code
	 * unmapped.
	 */
	protected void addCodes(int first, String names) {
		// Names are separated by single spaces. Example: addCodes(32, ASCII) maps 32 to space
		// through 126 to asciitilde.
		int start = 0;
		int length = names.length();
		while (start < length) {
			int end = names.indexOf(' ', start);
			if (end < 0)
				end = length;
			String glyph = names.substring(start, end);
			if (!glyph.equals("."))
				addCode(first, Name.of(glyph));
			// "." still uses a code: addCodes(65, "A . C") maps 65 to A and 67 to C.
			first++;
			start = end + 1;
		}
	}
}
