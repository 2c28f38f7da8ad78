/*
 * Turns bytes read from in into decoded bytes written to out, given the stream's parameter
 * dictionary.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Filter {
	void decode(InputStream in, OutputStream out, CosDictionary params) throws IOException;
}
