package unnamed;

/**
 * The retry window of PdfStream, which asks for one byte more than /Length.
 */
public class ExtendedStream extends RandomAccessStream {
	/**
	 * The offset and length are taken as given, with no change here.
	 */
	public ExtendedStream(RandomAccessFile source, long offset, long length) {
		super(source, offset, length);
	}
}
