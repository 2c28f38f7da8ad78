package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class PdfParserTest {

	static PdfParser parse(String pdf) throws IOException {
		byte[] b = bytes(pdf);
		PdfParser p = new PdfParser(new PdfInputStream(new ByteArrayInputStream(b)), null, b.length);
		p.parse();
		return p;
	}

	static byte[] bytes(String s) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) s.charAt(i);
		return b;
	}

	static PdfObject get(PdfObject dict, String key) {
		return ((PdfDictionary) dict).get(Name.of(key));
	}

	@Test
	public void documentInformationWithEscapesHexAndReferences() throws IOException {
		PdfParser p = parse("%PDF-1.4\n%\u00e2\u00e3\n"
				+ "3 0 obj\n<</Title (A \\(b\\) c\\\\d\\nx\\101\\7y (n)) /Author <FEFF00C4 004>"
				+ "/Creator (line\\\njoined)/Producer 4 0 R/Subject null"
				+ "/Keywords [1 [2 -3.5 true] <</K/Nested#20Name#2f>>]>>\nendobj\n"
				+ "4 0 obj (late) endobj\n"
				+ "xref\n0 1\n0000000000 65535 f \ntrailer\n<</Info 3 0 R/Size 5>>\nstartxref\n9\n%%EOF\n");
		Hashtable rows = new Hashtable();
		Vector props = p.getProperties();
		for (int i = 0; i < props.size(); i++) {
			String[] row = (String[]) props.elementAt(i);
			rows.put(row[0], row[1]);
		}
		assertEquals("A (b) c\\d\nxA\u0007y (n)", rows.get("Title"));
		assertEquals("\u00c4@", rows.get("Author"));
		assertEquals("linejoined", rows.get("Creator"));
		assertEquals("late", rows.get("Producer"));
		assertTrue(!rows.containsKey("Subject"));

		PdfObject info = get(p.getDocument().getTrailer(), "Info");
		Array keywords = (Array) get(info, "Keywords");
		assertEquals(1, ((PdfNumber) keywords.get(0)).intValue());
		Array inner = (Array) keywords.get(1);
		assertEquals(-3.5f, ((PdfNumber) inner.get(1)).floatValue(), 0f);
		assertEquals(Name.of("true"), inner.get(2));
		assertEquals("Nested Name/", ((Name) get(keywords.get(2), "K")).getName());
	}

	@Test
	public void streamsAreLocatedWhateverTheLength() throws IOException {
		String pdf = "%PDF-1.3\n1 0 obj <</Type/Catalog/A 2 0 R/B 3 0 R/C 5 0 R>> endobj\n"
				+ "2 0 obj <</Length 4 0 R>>\nstream\r\nBT (x) Tj ET\r\nendstream\nendobj\n"
				+ "3 0 obj <</Length 99>> stream\nq Q\n\nendstream endobj\n"
				+ "4 0 obj 12 endobj\n"
				+ "5 0 obj <</Length 3>> stream\nab\n\nendstream endobj\n"
				+ "trailer <</Root 1 0 R>>\n";
		PdfObject root = get(parse(pdf).getDocument().getTrailer(), "Root");
		assertStream(pdf, (PdfStream) get(root, "A"), "BT (x) Tj ET");
		assertStream(pdf, (PdfStream) get(root, "B"), "q Q");
		assertStream(pdf, (PdfStream) get(root, "C"), "ab\n");
	}

	private static void assertStream(String pdf, PdfStream s, String data) {
		assertEquals(data, pdf.substring((int) s.getOffset(), (int) (s.getOffset() + s.getLength())));
	}

	@Test
	public void notAPdfIsRejected() {
		try {
			parse("<html><body>hello</body></html>");
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void contentTokensSkipInlineImages() throws IOException {
		PdfStream s = new PdfStream(new CosDictionary(), null);
		s.createOutputStream().write(bytes("BT /F1 12 Tf 1 0 0 1 72 700 Tm (Hi) Tj [(A) -120 <42>] TJ ET\n"
				+ "BI /W 2 /H 1 /BPC 8 ID \u0000EI\u00ffEIx\nEI Q\n/P <</MCID 0>> BDC EMC"));
		Content c = s.decode();
		String[] ops = { "BT", "Tf", "Tm", "Tj", "TJ", "ET", "Q", "BDC", "EMC" };
		int op = 0;
		for (int i = 0; i < c.size(); i++)
			if (c.get(i) instanceof String)
				assertEquals(ops[op++], c.get(i));
		assertEquals(ops.length, op);
		assertEquals(Name.of("F1"), c.get(1));
		assertEquals(700, ((PdfNumber) c.get(9)).intValue());
		Array tj = (Array) c.get(13);
		assertEquals("B", ((PdfString) tj.get(2)).getString());
		assertTrue(c.get(18) instanceof CosDictionary);
	}
}
