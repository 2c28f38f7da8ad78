/*
 * Reads /strings.txt once, when the class initialises, and splits it at '\n' into a fixed table of
 * 154 entries that get(id) indexes directly.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The user interface texts: line n of the resource /strings.txt (UTF-8) is text n.
 */
public class StringTable {
	private static final String[] texts = load();

	public static String get(int id) {
		return texts[id];
	}

	public static String getString(int id) {
		return get(id);
	}

	private static String[] load() {
		// Lines beyond 154 are dropped, and ids with no line stay null.
		String[] t = new String[154];
		try {
			InputStream in = StringTable.class.getResourceAsStream("/strings.txt");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				out.write(c);
			}
			in.close();
			String s = new String(out.toByteArray(), "UTF-8");
			int id = 0;
			int start = 0;
			// Going up to i == s.length() also stores a last line that has no trailing newline.
			for (int i = 0; i <= s.length() && id < t.length; i++) {
				if (i == s.length() || s.charAt(i) == '\n') {
					t[id++] = s.substring(start, i);
					start = i + 1;
				}
			}
		} catch (IOException e) {
			// On a read error, the entries filled so far are kept and the rest stay null.
			e.printStackTrace();
		}
		return t;
	}
}
