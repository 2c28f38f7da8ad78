package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A ToUnicode character map: single codes (bfchar) and code ranges (bfrange) mapped to text.
 */
public class CMap {

	/** Key: code length in bytes (top byte) and code; value: the text. */
	private Hashtable codes = new Hashtable();

	/** Each entry: int[] {length, first, last} followed by the text of the first code. */
	private Vector ranges = new Vector();

	public void addMapping(byte[] code, String text) {
		// The length goes in the top byte, so <01> and <0001> stay distinct: 0x01000001 against
		// 0x02000001.
		codes.put(new Integer(code.length << 24 | toInt(code, 0, code.length)), text);
	}

	/** Codes first..last map to text whose last character counts up from the one given. */
	public void addRange(byte[] first, byte[] last, String text) {
		ranges.addElement(new Object[] {
				new int[] { first.length, toInt(first, 0, first.length), toInt(last, 0, last.length) }, text });
	}

	/**
	 * Returns the text of the code in bytes[offset..offset+length), or null when it is not mapped.
	 */
	public String decode(byte[] bytes, int offset, int length) {
		int code = toInt(bytes, offset, length);
		// Exact mappings win over ranges. Ranges are tried in the order they were added, and the
		// first match wins.
		String text = (String) codes.get(new Integer(length << 24 | code));
		if (text != null)
			return text;
		for (int i = 0; i < ranges.size(); i++) {
			Object[] range = (Object[]) ranges.elementAt(i);
			int[] bounds = (int[]) range[0];
			if (bounds[0] == length && code >= bounds[1] && code <= bounds[2]) {
				String first = (String) range[1];
				int end = first.length() - 1;
				// Empty text is returned unchanged for every code in the range.
				if (end < 0)
					return first;
				// Example: range <20>..<22> with "A" decodes 0x22 as "C".
				return first.substring(0, end) + (char) (first.charAt(end) + code - bounds[1]);
			}
		}
		return null;
	}

	static int toInt(byte[] bytes, int offset, int length) {
		int value = 0;
		for (int i = 0; i < length; i++)
			value = value << 8 | (bytes[offset + i] & 0xFF);
		return value;
	}
}
