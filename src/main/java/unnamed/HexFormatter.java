/*
 * Static helpers that render bytes as uppercase hex and a string's chars as uppercase escapes,
 * with a space before each group.
 */
package unnamed;

public class HexFormatter
{
   private HexFormatter() {}
   public static String toHex ( byte[] src, int offset, int number, int group )
   {
      // A group below 1 makes the whole range one group. For example, bytes 0x0A 0x0B 0x0C with
      // group 0 give " 0A0B0C".
      if (group<1)   group = number;
      StringBuffer buffer  = new StringBuffer();
      for (   int i = 0;
               i < number;
               i++)
      {  if ( (i%group)==0 ) buffer.append(" ");
         // Two digits a byte: 0xFF prints as FF and 0x05 as 05.
         buffer.append(Integer.toHexString((src[offset+i] & 0xFF) | 0x100).substring(1));
      }
      return buffer.toString().toUpperCase();
   }
	public static String toUnicodeEscapes( String  str, int   group)
	{	StringBuffer   buffer	= new StringBuffer (str.length());
		char[]	      list 	   = str.toCharArray();
		// A group below 1 is treated as 1, so every char gets a leading space.
		if (group<1)	group = 1;
		for (int  i=0; i < list.length; i++)
		{	if ((i%group)==0)	buffer.append (' ');
			buffer.append("\\u");
			buffer.append(Integer.toHexString(list[i]));
		}
		return buffer.toString().toUpperCase();
	}
}
