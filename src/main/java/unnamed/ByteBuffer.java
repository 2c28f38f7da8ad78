/*
 * Collects every byte written through the two write overrides in a separate inner stream, not the
 * inherited buffer, and counts them so toByteArray and toString can read them back; toByteArray
 * also logs its result as hex.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class ByteBuffer extends ByteArrayOutputStream {

    private  ByteArrayOutputStream tail = null;

    private long mark;

    private long tailCount = 0;

    private PdfObject context = null;
    private static Log log = Log.getLogger(ByteBuffer.class);

    public ByteBuffer() {
        if (null== tail) {
            tail = new ByteArrayOutputStream();
        }
        mark = 0;
    }

    /**
     * tailCount must match the bytes held by tail, because toByteArray copies exactly that many.
     */
    public void write(byte[] b, int off, int len) {
        tailCount += len;
        tail.write(b, off, len);
    }

    public void write(int b) {
        tailCount += 1;
        tail.write(b);
    }

    public byte[] toByteArray() {

        // The long count is cast to int, so this assumes fewer than 2^31 bytes were written.
        byte[] result = new byte[(int) (tailCount)];

        System.arraycopy(tail.toByteArray(), 0, result, 0, (int) tailCount);

        log.debug("toUnicode -> " + HexFormatter.toHex(result, 0, result.length, 2));

        return result;
    }

    public String toString() {

        StringBuffer stringBuffer = new StringBuffer();

        // Walks the inherited buffer's written bytes, none since writes go to the tail, then the
        // tail bytes; each byte becomes one char without decoding.
        for (int i = 0; i < count; i++) {

            log.debug("[0 " + i + "] " + (buf[i] & 0xFF) + " , " + (char) buf[i]);

            stringBuffer.append((char) buf[i]);
        }

        for (int i = 0; i < tailCount; i++) {

            // Each call to tail.toByteArray() copies the whole tail again.
            log.debug("[1 " + i + "] " + (tail.toByteArray()[i] & 0xFF) + " , " + (char) tail.toByteArray()[i]);

            stringBuffer.append((char) tail.toByteArray()[i]);
        }

        return stringBuffer.toString();
    }

}
