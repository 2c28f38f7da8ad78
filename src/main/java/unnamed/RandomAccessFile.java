/*
 * Offers seekable reading over a resource that only gives a forward stream. position counts the
 * bytes read so far: a forward seek skips ahead, and a backward seek reopens the stream from the
 * start. Both read methods advance position by what they return, which lets seek work out how far
 * to skip.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

public class RandomAccessFile extends InputStream {
	private static Logger logger = Logger.getLogger(RandomAccessFile.class);
	private ResourceConnection connection = null;
	private InputStream stream = null;
	/**
	 * -1 while no stream is open, and 0 right after openStream.
	 */
	private long position = -1;

	/**
	 * Constructor failures are logged and thrown again; a file that opens but gives no stream is
	 * closed first.
	 */
	public RandomAccessFile(String resourceName) throws IOException {
		try {
			connection = new ResourceConnection(resourceName);

			// A stream is opened only when the connection is non-null; otherwise stream stays
			// null.
			if (connection.getConnection() != null) {
				openStream();
			}
		} catch (IllegalArgumentException e) {
			logger
					.error("Unable to get input stream in RandomAccessFile constructor! "
							+ e.getMessage());
			throw e;
		} catch (ConnectionNotFoundException e) {
			logger
					.error("Connection Not Found Exception in RandomAccessFile constructor! "
							+ e.getMessage());
			throw e;
		} catch (IOException e) {
			logger
					.error("IOException in RandomAccessFile constructor! "
							+ e.getMessage());
			// Only this path closes the connection before the exception is thrown again.
			connection.close();
			throw e;
		} catch (Exception e) {
			logger.error("Unknown error in RandomAccessFile constructor! "
					+ e.getMessage());
			throw e;
		}
	}

	public void close() throws IOException {
		if (stream != null) {
			stream.close();
			stream = null;
		}
		position = -1;
		if (connection != null)
			connection.close();
	}

	// Seeking forward skips bytes; seeking backward reopens the stream first
	public void seek(int seek) throws IOException {
		logger.debug("seek............... " + seek);

		if (seek < 0) {
			throw new IOException("Wrong seek position!");
		}

		try {
			if ((stream == null) || (seek < position)) // no stream or seeking backward
			{
				close();
				openStream();
			}

			// With position 10 and seek 25, skip is asked for 15. If skip returns 0, one byte is
			// read and counted as 1; at end of stream the loop stops short of the target without
			// an error.
			while (position < seek) {
				long skipped = stream.skip(seek - position);
				if (skipped <= 0) {
					if (stream.read() < 0)
						break;
					skipped = 1;
				}
				position += skipped;
			}
		} catch (IOException e) {
			logger.error("Seek problem! " + e.getMessage());
			throw e;
		}
	}

	private void openStream() throws IOException {
		logger.debug("!get new input stream from RAF");

		try {
			stream = connection.getConnection().openInputStream();
			position = 0;
		} catch (IOException e) {
			logger.error("Unable to get input stream from RandomAccessFile!"
					+ e.getMessage());
			position = -1;
			throw e;
		}
	}

	public int read() throws IOException {
		logger.debug("...read");

		int value = -2;

		value = stream.read();
		// Only a real byte advances position; -1 at end of stream leaves it unchanged.
		if (value >= 0)
			position += 1;

		return value;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		logger.debug("...read " + off + "/" + len);

		int value = -2;

		value = stream.read(b, off, len);
		// A count of 0 or -1 leaves position unchanged.
		if (value > 0)
			position += value;

		return value;
	}

}
