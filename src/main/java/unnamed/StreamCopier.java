package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier implements Filter
{
   private static Log   logger=Log.getLogger(StreamCopier.class);
   public StreamCopier ()  {  }
   /**
    * Copies in 2048-byte blocks until end of stream, then flushes. The doc argument is unused
    * here.
    */
   public void  decode2 (  InputStream       in,
                        OutputStream      out,
                        Document 	doc) throws IOException
   {
      BufferedInput  input = null;
      try
      {
         input = new BufferedInput (in);
         final int	bufSize	      = 0x800;
         byte[]      buffer      = new byte[bufSize];
         int         read        = 0;
         while ( (read=input.read(buffer,0,bufSize))!= -1 )
            out.write(buffer,0,read);
         out.flush();
      }
      finally
      {
         if (input!=null)
            input.close();
      }
   }
}
