package unnamed;

/**
 * One character metric line of an AFM file, such as "C 32 ; WX 250 ; N space ; B 0 0 0 0 ;".
 * Only the code (C) and the glyph name (N) are kept.
 */
public class CharacterMetric {

	/**
	 * Stays -1 when the line has no C field.
	 */
	private int characterCode = -1;
	private String name;

	public CharacterMetric(String afmLine) {
		int start = 0;
		while (start < afmLine.length()) {
			int end = afmLine.indexOf(';', start);
			if (end < 0)
				end = afmLine.length();
			String part = afmLine.substring(start, end).trim();
			// Fields are split on ';' and trimmed. A C value that is not a decimal integer throws
			// NumberFormatException.
			if (part.startsWith("C "))
				characterCode = Integer.parseInt(part.substring(2).trim());
			else if (part.startsWith("N "))
				name = part.substring(2).trim();
			// A start past the last character ends the loop.
			start = end + 1;
		}
	}

	public int getCharacterCode() {
		return characterCode;
	}

	public String getName() {
		return name;
	}
}
