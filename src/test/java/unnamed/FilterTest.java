/*
 * Runs raw bytes through filters looked up by name in a fresh CosDictionary's filter table. The
 * tests check Flate and ASCII85 output, and the IOException raised for a truncated stream and for
 * a name the table lacks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

import org.junit.Test;

public class FilterTest {

	static byte[] decode(String filter, byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new CosDictionary().getFilters().getFilter(Name.of(filter))
				.decode(new ByteArrayInputStream(data), out, new CosDictionary());
		return out.toByteArray();
	}

	@Test
	public void flateInflatesLargeStreams() throws IOException {
		byte[] text = new byte[10000];
		for (int i = 0; i < text.length; i++)
			text[i] = (byte) ("BT (page text) Tj ET\n".charAt(i % 21) + i / 997);
		Deflater d = new Deflater();
		d.setInput(text);
		d.finish();
		byte[] packed = new byte[20000];
		int n = d.deflate(packed);
		byte[] data = new byte[n];
		System.arraycopy(packed, 0, data, 0, n);
		assertArrayEquals(text, decode("FlateDecode", data));
	}

	@Test(expected = IOException.class)
	public void truncatedFlateFails() throws IOException {
		decode("Fl", new byte[] { 0x78, (byte) 0x9c, 0x73, 0x72 });
	}

	@Test
	public void ascii85HandlesZerosPartialGroupsAndEnd() throws IOException {
		// z stands for four zero bytes and the newline is skipped; decoding stops at ~>, so the
		// trailing junk never reaches the output.
		byte[] out = decode("ASCII85Decode", PdfParserTest.bytes("z87cURD]i,\"Eb\no8056~>junk"));
		assertEquals("\0\0\0\0Hello World!?", new String(out, "ISO-8859-1"));
	}

	@Test(expected = IOException.class)
	public void unknownFilterFails() throws IOException {
		decode("LZWDecode", new byte[0]);
	}
}
