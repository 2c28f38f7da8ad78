/*
 * Unit checks, without driving the emulator, of the rules text extraction relies on. They cover
 * reflow ordering of positioned segments, simple-font encodings with Differences, ToUnicode CMaps,
 * Indexed colour lookup, and widths and style values from font dictionaries. Font and colour-space
 * dictionaries are built by parsing tiny PDF sources whose trailer /Root is the object under test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

/** Rules the text extraction rests on: reading order, encodings, ToUnicode maps, widths, styles. */
public class TextRulesTest {

	/**
	 * Wraps the body as object 1 and makes it the trailer's /Root, so the parsed dictionary comes
	 * straight back from the trailer.
	 */
	static CosDictionary dict(String body) throws IOException {
		return (CosDictionary) PdfParserTest.parse("%PDF-1.4\n1 0 obj " + body + " endobj\ntrailer <</Root 1 0 R>>\n")
				.getDocument().getTrailer().get(Name.of("Root"));
	}

	/**
	 * Each input byte is decoded as a separate one-byte code and the results are concatenated, so
	 * one byte may yield several characters, such as "g17".
	 */
	static String decode(PdfFont font, String codes) throws IOException {
		byte[] b = PdfParserTest.bytes(codes);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < b.length; i++)
			text.append(font.decodeText(b, i, 1));
		return text.toString();
	}

	/**
	 * Width is half the size per character; for example "Title" at size 20 is 5 * 20 / 2 = 50
	 * wide.
	 */
	static TextSegment segment(float x, float y, String text, float size) {
		return new TextSegment(x, y, text.length() * size / 2, text, null, size, size / 2, 0, 0, Color.DEFAULT,
				Color.DEFAULT);
	}

	@Test
	public void reflowPutsTheTitleFirstJoinsLinesAndBreaksParagraphsAtGaps() {
		// A 612 by 792 page; the segments are added out of reading order, with the title last.
		TextReflow reflow = new TextReflow(612, 792);
		reflow.addItem(segment(72, 700, "Body one", 10));
		reflow.addItem(segment(72, 688, "goes on.", 10));
		reflow.addItem(segment(72, 640, "After gap", 10));
		reflow.addItem(segment(72, 40, "Footer", 8));
		reflow.addItem(segment(72, 760, "Title", 20));
		StringBuffer order = new StringBuffer();
		for (PdfIterator it = reflow.reflow(); it.hasNext();) {
			TextGroup g = (TextGroup) it.next();
			// "|" marks a group that starts a paragraph and "_" one with a trailing space. The
			// lines at 700 and 688, 12 apart, come back as the single segment "Body one goes on.".
			// The 48-point gap down to "After gap" starts a new paragraph.
			order.append(g.getNewParagraph() ? "|" : g.getSpaceAfter() ? "_" : "")
					.append(((TextSegment) g.getElement()).getText());
		}
		assertEquals("|Title|Body one goes on.|After gap|Footer", order.toString());
	}

	@Test
	public void simpleFontsDecodeThroughDifferencesOverTheBaseEncoding() throws IOException {
		PdfFont font = new PdfFont(dict("<</Type/Font/Subtype/Type1/BaseFont/Times-Italic/Encoding "
				+ "<</BaseEncoding/WinAnsiEncoding/Differences [65 /B /C 128 /uni0416 /a.sc /g17]>>>>"), null);
		// Trace: A and B are remapped to B and C, while C and D keep their own codes. 128 is
		// uni0416 (U+0416), and a.sc loses its suffix to give "a". The unknown name g17 is kept as
		// text, and 0x93 and 0xE9 fall back to the WinAnsi base.
		assertEquals("BCCD\u0416ag17\u201C\u00E9", decode(font, "ABCD\u0080\u0081\u0082\u0093\u00E9"));
		// no /Encoding: StandardEncoding, where 39 and 96 are the curly quotes
		PdfFont standard = new PdfFont(dict("<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"), null);
		// 0xD0 is the em dash in StandardEncoding.
		assertEquals("\u2019a\u2018\u2014", decode(standard, "'a`\u00D0"));
	}

	@Test
	public void toUnicodeCMapMapsCharsRangesAndArraysByCodeLength() throws IOException {
		CMapParser parser = new CMapParser(new ByteArrayInputStream(PdfParserTest.bytes(
				"/CIDInit /ProcSet findresource begin 12 dict begin begincmap\n"
						+ "/CIDSystemInfo <</Registry (Adobe) /Ordering (UCS) /Supplement 0>> def\n"
						+ "1 begincodespacerange <0000> <FFFF> endcodespacerange\n"
						+ "2 beginbfchar <0003> <0020> <0011> <00660069> endbfchar % fi ligature\n"
						+ "2 beginbfrange <0024> <0026> <0041>\n<0030> <0031> [<00E9> <D835DC00>] endbfrange\n"
						+ "endcmap CMapName currentdict /CMap defineresource pop end end")));
		parser.parse();
		CMap cmap = parser.getCMap();
		// Five two-byte codes: 0003, 0011, 0025, 0031 and 0027.
		byte[] codes = { 0, 3, 0, 0x11, 0, 0x25, 0, 0x31, 0, 0x27 };
		assertEquals(" ", cmap.decode(codes, 0, 2));
		assertEquals("fi", cmap.decode(codes, 2, 2));
		// 0025 lies in the range 0024 to 0026, which starts at 0041, so it maps to 0042, "B".
		assertEquals("B", cmap.decode(codes, 4, 2));
		// 0031 is the second code of its range, so it takes the second array entry, a surrogate
		// pair.
		assertEquals("\uD835\uDC00", cmap.decode(codes, 6, 2));
		// 0027 is outside every char and range entry, so the result is null.
		assertNull(cmap.decode(codes, 8, 2));
		// a one-byte code is unmapped, so the writer retries it as two bytes
		assertNull(cmap.decode(codes, 1, 1));
	}

	@Test
	public void indexedColoursComeFromTheTableWithTheIndexClamped() throws Exception {
		ColorSpace space = ColorSpace.parse(PdfParserTest.parse("%PDF-1.4\n1 0 obj [/Indexed /DeviceRGB 1 "
				+ "<FF000000FF00>] endobj\ntrailer <</Root 1 0 R>>\n").getDocument().getTrailer().get(Name.of("Root")));
		// hival is 1 and the table holds two RGB entries, FF0000 and 00FF00. Index 0 gives red,
		// and index 5 is clamped to 1, which gives green.
		assertEquals(new Color(1f, 0f, 0f), space.toRGB(new float[] { 0f }));
		assertEquals(new Color(0f, 1f, 0f), space.toRGB(new float[] { 5f }));
	}

	@Test
	public void widthsAndStylesComeFromTheFontDictionaries() throws IOException {
		PdfFont type0 = new PdfFont(dict("<</Subtype/Type0/BaseFont/ABCDEF+Arial/Encoding/Identity-H"
				+ "/DescendantFonts [<</W [1 [500 600] 5 7 250] /DW 900 /FontDescriptor <</Flags 262144>>>>]>>"), null);
		// CIDs 1 and 2 take 500 and 600 from the array, and CIDs 5 to 7 share 250. Bytes 0,2 form
		// CID 2.
		assertEquals(600f, type0.getCharWidth(new byte[] { 0, 2 }, 0, 2), 0f);
		assertEquals(250f, type0.getCharWidth(new byte[] { 0, 6 }, 0, 2), 0f);
		// Bytes 1,2 form CID 258, which /W does not list, so /DW 900 applies.
		assertEquals(900f, type0.getCharWidth(new byte[] { 1, 2 }, 0, 2), 0f);
		// Flags 262144 is bit 19, ForceBold, which gives style 1. Flags 96 below includes the
		// Italic bit 64, which gives 2.
		assertEquals(1, type0.getStyle());
		PdfFont simple = new PdfFont(dict("<</Subtype/TrueType/BaseFont/Georgia/FirstChar 32 /Widths [250 333]"
				+ "/FontDescriptor <</Flags 96>>>>"), null);
		assertEquals(333f, simple.getCharWidth(new byte[] { 33 }, 0, 1), 0f);
		// Code 65 lies beyond FirstChar 32 plus the two listed widths, so the width falls back to
		// 300.
		assertEquals(300f, simple.getCharWidth(new byte[] { 65 }, 0, 1), 0f);
		assertEquals(2, simple.getStyle());
		// Without a font descriptor, -BoldOblique in the base name gives 3 and a plain roman name
		// gives 0.
		assertEquals(3, new PdfFont(dict("<</Subtype/Type1/BaseFont/Helvetica-BoldOblique>>"), null).getStyle());
		assertEquals(0, new PdfFont(dict("<</Subtype/Type1/BaseFont/Times-Roman>>"), null).getStyle());
	}
}
