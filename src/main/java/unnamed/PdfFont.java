/*
 * Gives a page font's glyph widths and its MIDP style. The constructor reads everything once. A
 * simple font supplies a /Widths array counted from /FirstChar. A font with /DescendantFonts
 * supplies its first descendant's /DW default and its /W ranges, which fill a CID table. The style
 * comes from /BaseFont and the descriptor flags. getCharWidth decodes one code with the base's
 * readCode and tries those tables in that order, falling back to AFM metrics.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * A font of a page: decodes shown strings (through FontDecoder) and gives glyph widths from
 * /Widths and /FirstChar, or for Type0 fonts from the descendant's /W and /DW.
 */
public class PdfFont extends FontDecoder {

	private float[] widths = null;
	private int firstChar = 0;
	/** Type0 widths by CID (Integer to Float); null for simple fonts. */
	private Hashtable cidWidths = null;
	private float defaultWidth = 1000f;
	/** MIDP style bits: bold, italic. */
	private int style = Font.STYLE_PLAIN;

	public PdfFont(CosDictionary fontDict, RandomAccessFile store) {
		super(fontDict, store);
		Array array = (Array) fontDict.get(Name.of("Widths"));
		if (array != null) {
			PdfNumber first = (PdfNumber) fontDict.get(Name.of("FirstChar"));
			// Without /FirstChar the array is counted from code 0.
			firstChar = first == null ? 0 : first.intValue();
			widths = new float[array.size()];
			for (int i = 0; i < widths.length; i++)
				widths[i] = ((PdfNumber) array.getObject(i)).floatValue();
		}
		// For a Type0 font the /FontDescriptor sits on the descendant, so the flags are read from
		// there.
		CosDictionary descriptorOwner = fontDict;
		Array descendants = (Array) fontDict.get(Name.of("DescendantFonts"));
		if (descendants != null && descendants.size() > 0) {
			descriptorOwner = (CosDictionary) descendants.getObject(0);
			cidWidths = new Hashtable();
			PdfNumber dw = (PdfNumber) descriptorOwner.get(Name.of("DW"));
			if (dw != null)
				defaultWidth = dw.floatValue();
			Array w = (Array) descriptorOwner.get(Name.of("W"));
			// /W mixes two forms: "c [w1 w2 ...]" gives consecutive codes from c their own widths,
			// and "c1 c2 w" gives one width to the whole range. Example: [3 [500 600] 10 12 250]
			// maps 3 to 500, 4 to 600, and 10, 11 and 12 to 250. The loop stops once fewer than
			// two entries remain.
			for (int i = 0; w != null && i + 1 < w.size();) {
				int code = ((PdfNumber) w.getObject(i)).intValue();
				PdfObject next = w.getObject(i + 1);
				if (next instanceof Array) {
					Array list = (Array) next;
					for (int k = 0; k < list.size(); k++)
						cidWidths.put(new Integer(code + k), new Float(((PdfNumber) list.getObject(k)).floatValue()));
					i += 2;
				} else {
					int last = ((PdfNumber) next).intValue();
					Float width = new Float(((PdfNumber) w.getObject(i + 2)).floatValue());
					for (int c = code; c <= last; c++)
						cidWidths.put(new Integer(c), width);
					i += 3;
				}
			}
		}
		PdfObject baseFont = fontDict.get(Name.of("BaseFont"));
		// A missing or non-name /BaseFont gives an empty name, so only the flags decide the style.
		String name = baseFont instanceof Name ? ((Name) baseFont).getName() : "";
		int flags = 0;
		CosDictionary descriptor = (CosDictionary) descriptorOwner.get(Name.of("FontDescriptor"));
		if (descriptor != null && descriptor.get(Name.of("Flags")) instanceof PdfNumber)
			flags = ((PdfNumber) descriptor.get(Name.of("Flags"))).intValue();
		// FontDescriptor flags: bit 7 Italic (64), bit 19 ForceBold (262144)
		if (name.indexOf("Bold") >= 0 || (flags & 262144) != 0)
			style |= Font.STYLE_BOLD;
		if (name.indexOf("Italic") >= 0 || name.indexOf("Oblique") >= 0 || (flags & 64) != 0)
			style |= Font.STYLE_ITALIC;
	}

	public float getCharWidth(byte[] text, int offset, int len) throws IOException {
		int code = readCode(text, offset, len);
		// Example: code 65 with /FirstChar 32 reads widths[33]; codes outside the array fall
		// through to the next source.
		if (widths != null && code >= firstChar && code - firstChar < widths.length)
			return widths[code - firstChar];
		if (cidWidths != null) {
			Float width = (Float) cidWidths.get(new Integer(code));
			// A CID absent from /W gets /DW, or 1000 when /DW is missing.
			return width == null ? defaultWidth : width.floatValue();
		}
		return getWidthFromAFM(code);
	}

	public PdfObject getBaseObject() {
		return dictionary;
	}

	/** MIDP font style: 1 bold, 2 italic, 3 both. */
	public int getStyle() {
		return style;
	}
}
