package unnamed;

/**
 * Turns a glyph name into the text it stands for.
 */
public class GlyphText {

	/**
	 * Looks the name up in FontEncoding's glyph table, then reads uniXXXX[XXXX...] and uXXXX[XX]
	 * names, then drops a ".suffix" and tries again; otherwise the name itself is the text.
	 */
	public static String toText(Name name) {
		Object text = FontEncoding.glyphToText.get(name);
		if (text != null)
			return (String) text;
		String glyph = name.getName();
		try {
			// Each group of four hex digits after "uni" becomes one UTF-16 unit, so "uni00410042"
			// gives "AB"; a length that is not 3 plus a multiple of 4 skips this form.
			if (glyph.startsWith("uni") && glyph.length() > 3 && (glyph.length() - 3) % 4 == 0) {
				StringBuffer result = new StringBuffer();
				for (int i = 3; i < glyph.length(); i += 4)
					result.append((char) Integer.parseInt(glyph.substring(i, i + 4), 16));
				return result.toString();
			}
			// Codes above 0xFFFF do not fit one char, so they fall through to the suffix rule.
			if (glyph.startsWith("u") && glyph.length() >= 5 && glyph.length() <= 7) {
				int code = Integer.parseInt(glyph.substring(1), 16);
				if (code <= 0xFFFF)
					return String.valueOf((char) code);
			}
		} catch (NumberFormatException e) {
		}
		// dot > 0 keeps a name that starts with '.' whole instead of stripping it to nothing.
		int dot = glyph.indexOf('.');
		if (dot > 0)
			return toText(Name.of(glyph.substring(0, dot)));
		return glyph;
	}
}
