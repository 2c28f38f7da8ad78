/*
 * Checks that stream data can be read back from the PDF file on disk after the document was parsed
 * from an in-memory copy. Each stream is pointed at a RandomAccessFile over the written file, then
 * opened and inflated. The tests read streams out of file order and require that a doubled Flate
 * filter on once-compressed data fails. They also require that a seek throws once the file has
 * been deleted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

import org.junit.Test;

/** Stream data read back from the file through the shared source, as the text pass does. */
public class StreamSourceTest {

	/**
	 * Compresses the text with a default Deflater and returns the zlib bytes as an ISO-8859-1
	 * string, one char per byte. That lets the bytes be spliced into the PDF source and come out
	 * unchanged when it is encoded with getBytes("ISO-8859-1"). The value deflate returns is the
	 * number of bytes it wrote to b.
	 */
	static String packed(String text) throws Exception {
		Deflater d = new Deflater();
		d.setInput(PdfParserTest.bytes(text));
		d.finish();
		byte[] b = new byte[200];
		return new String(b, 0, d.deflate(b), "ISO-8859-1");
	}

	@Test
	public void flateStreamsAreReadInAnyOrder() throws Exception {
		EmulatorHarness.start();
		String first = packed("BT (first page) Tj ET");
		// The second stream has no /Length, uses CRLF around its data and names its filter with
		// the short /Fl form inside an array.
		String pdf = "%PDF-1.5\n1 0 obj <</Filter/FlateDecode/Length " + first.length() + ">> stream\n"
				+ first + "\nendstream endobj\n2 0 obj <</Filter[/Fl]>> stream\r\n" + packed("(second) Tj")
				+ "\r\nendstream endobj\n3 0 obj <</A 1 0 R/B 2 0 R>> endobj\ntrailer <</Root 3 0 R>>\n";
		byte[] data = pdf.getBytes("ISO-8859-1");
		FileOutputStream out = new FileOutputStream(new File(EmulatorHarness.fsRoot(), "two.pdf"));
		out.write(data);
		out.close();
		// The parser reads the in-memory bytes; only the stream contents are later fetched through
		// the file.
		PdfParser p = new PdfParser(new PdfInputStream(new ByteArrayInputStream(data)), null, data.length);
		p.parse();
		PdfObject root = PdfParserTest.get(p.getDocument().getTrailer(), "Root");
		// "root1/two.pdf" is the file just written under fsRoot, as the emulator's root1 folder
		// shows it.
		RandomAccessFile store = new RandomAccessFile("root1/two.pdf");
		// B is read before A, so the source has to seek back to the earlier stream's offset.
		assertEquals("(second) Tj", read((PdfStream) PdfParserTest.get(root, "B"), store));
		assertEquals("BT (first page) Tj ET", read((PdfStream) PdfParserTest.get(root, "A"), store));
		store.close();
	}

	@Test
	public void aFailingSecondFilterOrALostFileIsAnError() throws Exception {
		EmulatorHarness.start();
		String once = packed("BT (text) Tj ET");
		// The filter array applies Flate twice but the data was compressed once. The second
		// inflate therefore gets plain text and has to raise IOException.
		String pdf = "%PDF-1.4\n1 0 obj <</Filter[/Fl/Fl]/Length " + once.length() + ">> stream\n" + once
				+ "\nendstream endobj\n2 0 obj <</A 1 0 R>> endobj\ntrailer <</Root 2 0 R>>\n";
		byte[] data = pdf.getBytes("ISO-8859-1");
		File file = new File(EmulatorHarness.fsRoot(), "twice.pdf");
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		PdfParser p = new PdfParser(new PdfInputStream(new ByteArrayInputStream(data)), null, data.length);
		p.parse();
		RandomAccessFile store = new RandomAccessFile("root1/twice.pdf");
		try {
			read((PdfStream) PdfParserTest.get(PdfParserTest.get(p.getDocument().getTrailer(), "Root"), "A"), store);
			fail("data inflated once passed a second Flate filter");
		} catch (IOException e) {
		}
		// a seek back reopens the file, which is gone
		store.seek(20);
		file.delete();
		try {
			store.seek(0);
			fail("seek on a deleted file succeeded");
		} catch (IOException e) {
		}
		store.close();
	}

	static String read(PdfStream s, RandomAccessFile store) throws Exception {
		// setSource has to come before openInputStream. The loop then drains the stream 64 bytes
		// at a time until read returns 0 or -1.
		s.setSource(store);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[64];
		java.io.InputStream in = s.openInputStream();
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		return out.toString("ISO-8859-1");
	}
}
