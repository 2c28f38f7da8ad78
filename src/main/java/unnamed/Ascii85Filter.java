/*
 * Copies the input through an Ascii85InputStream wrapper into the output in chunks of up to 1024
 * bytes, then flushes the output; the wrapper is closed in a finally block, so it is closed even
 * when a read or write throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Ascii85Filter implements Filter
{
   public void decode(final InputStream input, final OutputStream output,
                      final CosDictionary document) throws IOException
    {
		System.out.println("ASCII85Filter - decode(InputStream, OutputStream, COSDictionary)");

		Ascii85InputStream ascii85Input = null;
		try
		{
			ascii85Input = new Ascii85InputStream ( input );
			byte[] buffer = new byte [1024];
            int bytesRead = 0;
 	    	int offset = 0;
			while( (bytesRead = ascii85Input.read(buffer, offset, 1024)) != -1 )
			{
				output.write( buffer, 0, bytesRead );
			}
			output.flush();
		}
		finally
		{
			if( ascii85Input != null ) 
			{
				ascii85Input.close();
			}
		}
    }
}
