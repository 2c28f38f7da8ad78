package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.jcraft.jzlib.InflaterInputStream;

public class FlateFilter implements Filter
{
   private static Log   logger=Log.getLogger(FlateFilter.class);
   public FlateFilter ()  {  }
   /**
    * Inflates the zlib data in 2048-byte blocks until end of stream, then flushes. The doc
    * argument is unused here.
    */
   public void  decode (  InputStream       in,
                        OutputStream      out,
                        CosDictionary 	doc) throws IOException
   {
      InflaterInputStream  input = null;
      try
      {
         // Created inside try, so a failure here leaves input null and close is skipped.
         input = new InflaterInputStream (in);
         final int	bufSize	      = 0x800;
         byte[]      buffer      = new byte[bufSize];
         int         read        = 0;
         // Stops only at -1, so a read that returns 0 just loops.
         while ( (read=input.read(buffer,0,bufSize))!= -1 )
            out.write(buffer,0,read);
         out.flush();
      }
      finally
      {
         // The inflater is closed even when a read or write throws.
         if (input!=null)
            input.close();
      }
   }
}
