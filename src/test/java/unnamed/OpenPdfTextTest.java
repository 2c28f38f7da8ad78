/*
 * Builds a three-page PDF in memory, writes it to the emulator's file system and lets PdfDocument
 * process it. It then checks the text, font style, size and colour of the widgets each page
 * produced. Page one uses fonts inherited from the page tree, page two a Flate stream drawn with a
 * Type0 font and a ToUnicode map, and page three a stream whose filter the decoder lacks, which
 * must yield the failure text instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.Deflater;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/**
 * Opening a PDF: the processor parses it and TextWriter fills the document's pages, in reading
 * order, with the document's sizes, styles and colours; an unreadable page gets the failure notice.
 */
public class OpenPdfTextTest {

	static String hex2(String text) {
		StringBuffer b = new StringBuffer("<");
		for (int i = 0; i < text.length(); i++)
			b.append(Integer.toHexString(0x10000 + text.charAt(i)).substring(1));
		return b.append('>').toString();
	}

	static String stream(String dict, byte[] data) {
		// The hibyte-0 String constructor maps each byte to the char of the same value, so bytes()
		// turns the text back into the original bytes.
		return "<<" + dict + "/Length " + data.length + ">>stream\n" + new String(data, 0) + "\nendstream";
	}

	static byte[] pdf() throws Exception {
		Deflater deflater = new Deflater();
		deflater.setInput(PdfParserTest.bytes("BT /F3 12 Tf 72 700 Td [" + hex2("Second") + " -250 " + hex2("page")
				+ "] TJ ET"));
		deflater.finish();
		byte[] packed = new byte[200];
		// Trims the 200-byte buffer to the length deflate actually wrote.
		packed = java.util.Arrays.copyOf(packed, deflater.deflate(packed));
		String[] objects = {
				"<</Type/Catalog/Pages 2 0 R>>",
				"<</Type/Pages/Kids [3 0 R 4 0 R 5 0 R]/Count 3/MediaBox [0 0 612 792]"
						+ "/Resources <</Font <</F1 6 0 R/F2 7 0 R>>>>>>",
				"<</Type/Page/Parent 2 0 R/Contents 8 0 R>>",
				"<</Type/Page/Parent 2 0 R/Contents [9 0 R]/Resources <</Font <</F3 10 0 R>>>>>>",
				"<</Type/Page/Parent 2 0 R/Contents 11 0 R>>",
				"<</Type/Font/Subtype/Type1/BaseFont/Helvetica-Bold>>",
				"<</Type/Font/Subtype/Type1/BaseFont/Helvetica/Encoding/WinAnsiEncoding>>",
				stream("", PdfParserTest.bytes("BT /F1 1 Tf 28 0 0 28 72 720 Tm (Report) Tj ET\n"
						+ "0 0 1 rg BT /F2 10 Tf 72 690 Td (First page text.) Tj 0 -12 Td (caf\\351) Tj ET")),
				stream("/Filter/FlateDecode", packed),
				"<</Type/Font/Subtype/Type0/BaseFont/XYZ+Arial-ItalicMT/Encoding/Identity-H"
						+ "/DescendantFonts [13 0 R]/ToUnicode 12 0 R>>",
				stream("/Filter/LZWDecode", PdfParserTest.bytes("x")),
				stream("", PdfParserTest.bytes("begincmap 1 begincodespacerange <0000> <FFFF> endcodespacerange\n"
						+ "1 beginbfrange <0020> <007E> <0020> endbfrange endcmap")),
				"<</Type/Font/Subtype/CIDFontType2/BaseFont/XYZ+Arial-ItalicMT/DW 500>>" };
		StringBuffer file = new StringBuffer("%PDF-1.4\n");
		for (int i = 0; i < objects.length; i++)
			file.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		file.append("trailer\n<</Size 14/Root 1 0 R>>\n%%EOF\n");
		return PdfParserTest.bytes(file.toString());
	}

	static Font font(Widget inline) {
		return FontRegistry.getInstance().getFont(inline.fontId);
	}

	@Test
	public void textOfEachPageReachesTheDocument() throws Exception {
		EmulatorHarness.start();
		FileOutputStream out = new FileOutputStream(new File(EmulatorHarness.fsRoot(), "text.pdf"));
		out.write(pdf());
		out.close();
		final PdfDocument doc = new PdfDocument("root1/", "text.pdf", false);
		doc.startProcessing();
		EmulatorHarness.waitFor("the document", 20000, new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the state is 4 or 6, then requires 6; any other state times out
				// after 20 seconds.
				return Boolean.valueOf(doc.getState() == 6 || doc.getState() == 4);
			}
		});
		assertEquals(6, doc.getState());
		assertEquals(3, doc.children.size());
		PageContent first = (PageContent) doc.getChild(0);
		// \351 is an octal escape for byte 0xE9, which the WinAnsi font turns into é.
		assertEquals("\nReport\nFirst page text. caf\u00e9\n", first.getContent());
		Widget title = ((Owner) first.getChild(0)).getChild(0);
		Widget body = ((Owner) first.getChild(1)).getChild(0);
		assertEquals(Font.STYLE_BOLD, font(title).getStyle());
		assertEquals(Font.STYLE_PLAIN, font(body).getStyle());
		// The title is set at 1 Tf but scaled by 28 in its text matrix, so it must come out larger
		// than the 10-point body.
		assertEquals(true, font(title).getSize() > font(body).getSize());
		// 0 0 1 rg sets the fill to blue, which is checked on the low 24 bits of the colour.
		assertEquals(0x0000FF, ((InlineText) body).color & 0xFFFFFF);

		PageContent second = (PageContent) doc.getChild(1);
		// The -250 adjustment inside the TJ array becomes the space between Second and page.
		assertEquals("\nSecond page\n", second.getContent());
		assertEquals(Font.STYLE_ITALIC, font(((Owner) second.getChild(0)).getChild(0)).getStyle());
		// The third page's LZW stream cannot be decoded, so its content is string 115 followed by
		// an exclamation mark.
		assertEquals("\n" + StringTable.get(115) + "!\n", ((PageContent) doc.getChild(2)).getContent());
	}
}
