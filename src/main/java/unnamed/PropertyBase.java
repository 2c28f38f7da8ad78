package unnamed;

import java.io.IOException;

/**
 * A code-to-glyph mapping as the font decoder uses it.
 */
public abstract class PropertyBase extends FontEncoding {

	/**
	 * Thin names over FontEncoding's textForCode and addCode.
	 */
	public String toText(int code) throws IOException {
		return textForCode(code);
	}

	public void set(int code, Name name) {
		addCode(code, name);
	}
}
