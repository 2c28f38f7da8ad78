package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class InlineText extends ContainerItem implements Activatable
{
   private static Log   logger=Log.getLogger(InlineText.class);
   public int        linkType       = 0;
   public StringBuffer  text           = null;
   public Point      layoutLine     = null;
   public Point      drawnLine      = null;
   public int        offset         = -1;
   public int        length         = -1;
   public int        color;
   public Paragraph  paragraph;
   public InlineText (Owner owner, int fontId, StringBuffer text, int offset, int length, int color)
   {
      super(owner);
      this.text         = text;
      this.offset       = offset;
      this.length       = length;
      this.color        = color;
      this.fontId     = fontId;
      this.linkType     = 0;
      this.paragraph         = (Paragraph) owner;
   }
   public InlineText copy()
   {
      return new InlineText(paragraph,fontId,text,offset,length,color);
   }
   public SplitInlineText splitCopy()
   {
      SplitInlineText   b  = new SplitInlineText(paragraph,fontId,text,offset,length,color);
      b.setDrawnLine(drawnLine);
      b.setLayoutLine(layoutLine);
      return b;
   }
   public void setLinkType (int   type)   {  this.linkType = type; }
   public void paint  (Graphics g)
   {
      boolean continuing   = true;
      if (g==null) continuing=false;
      Point    cur   = Point.copy(layoutLine);
      float    scale = paragraph.getScale();
      int      dy    = (int) (getFont().getHeight()*scale);
      int      ox    = paragraph.getLeft()+paragraph.getPadding()+paragraph.getBorderWidth();
      int      lineWidth = paragraph.getWidth()-(2*(paragraph.getPadding()+paragraph.getBorderWidth()));
      int      max   = ox + lineWidth - cur.x;
      int      orig  = lineWidth;
      int      start = offset;
      int      pos   = -1;   /* position of break */
      boolean  cont  = false;

      if (max==orig) cont=true;
      else ;
      while (true)
      {
         if (cont)
         {
            char  c  = '\u0000';
            while ( start < offset+length
                     && (c=this.text.charAt(start))==' ')
            {  start++; }
         } else ;
         pos   = findBreak (max,start, cont);
         max   = orig;
         if (pos==-1)
         {
            cur.x    += this.drawRange (g, cur.x, cur.y, start,offset+length,continuing);
            break;
         }
         else
         {
            this.drawRange(g,cur.x,cur.y,start,pos,continuing);
            cur.x    = ox;
            cur.y    += dy;
            start    = pos;
            cont     = true;
         }
      }
      drawnLine   = cur;
   }
   public int findBreak (int max,
                         int start,
                         boolean   force)
   {
      int   pos   = -1;
      int   width = 0;
      int   tlen  = offset+length;
      char  c     = '\u0000';
      for (int i=start;i<tlen;i++)
      {
         c        = this.text.charAt (i);
         width    += this.getFont().charWidth(c);
         if (c==' ' || c=='-' || c=='/')  pos= i;
         if (width >= max)
         {
            if (pos > start) return pos+1;
            else ;
            if (!force)  return start;
            else;
            return i;   /* WARNING: If we're forcing, but still couldn't find
                           space then we'll have to return i which will force
                           a per-character wrap. */
         }  else;
      }
      return -1;
   }
   public int drawRange  (Graphics  g,
                           int   x,
                           int   y,
                           int   start,
                           int   end,
                           boolean   draw)
   {
      int   len      = end-start;
      char[]   range  = new char[len];
      this.text.getChars(start,end,range,0);
      int      w        = this.getFont().charsWidth(range,0,len);
      int         textColor   = this.color;
      if (!draw) return w;
      else;
      Font  f  = this.getFont();
      int      dy = -g.getTranslateY();
      int   vrange = g.getClipHeight();
      if (y+f.getHeight() <= dy || y >= dy+vrange)
         return w;
      else;
      int      linkColor     = 0xFFFFFF;
      g.setFont (f);
      if (this.linkType != 0)
      {
         if (activeItem==this)
         {
            linkColor      = 0xCCCCCC;
            textColor      = 0x000000;
         }
         g.setColor(linkColor);
         g.fillRect(x, y-1, w, this.getFont().getHeight()+2);
      }
      g.setColor(textColor);
      g.drawChars(range,0,len,x,y,Graphics.TOP|Graphics.LEFT);
      return w;
   }
   public int getLength(){ return length;    }
   public void setLength(int length) {  this.length = length;     }
   public int getOffset(){    return offset;}
   public void setOffset(int offset) {  this.offset = offset;     }
   public String toString()
   {
      StringBuffer   buffer  = new StringBuffer();
      buffer.append("Inline at position ");
      buffer.append(paragraph.getIndexInParent(this));
      buffer.append(" has value: [");
      for (int i=0; i < length; i++)   buffer.append(text.charAt(offset+i));
      buffer.append("]");
      return buffer.toString();
   }
   public String  getText()
   {
      StringBuffer   buffer   = new StringBuffer();
      for (int i=0; i < length; i++)   buffer.append(text.charAt(offset+i));
      return buffer.toString();
   }
   public void onActivate()
   {
      final String   question = StringTable.get(126);
      final String   title    = StringTable.get(8);
      switch (linkType)
      {
         case 1: /* www */
            final String   url   = "http://"+this.getText();
            ConfirmAlert   alert =  new ConfirmAlert( title,
                                                      question,
                                                      null,
                                                      AlertType.CONFIRMATION,
                                                      StringTable.get(27),
                                                      StringTable.get(86))
                                    {
                                       public void onConfirm()
                                       {
                                          MIDlet   midlet   = Navigator.getMidlet();
                                          try
                                          {
                                             Navigator.goBack();
                                             midlet.platformRequest(this.payload);
                                          }
                                          catch(Throwable   t)
                                          {
                                             Navigator.showTimedAlert(  StringTable.get(81),
                                                                     StringTable.get (115),
                                                                     3000,
                                                                     AlertType.ERROR);
                                          }
                                       }
                                    };
            alert.setPayload(url);
            Navigator.goForward(alert);
            break;
         case 2: /* http:// */
            final String   link  = this.getText();
            alert = new ConfirmAlert(  title,
                                       question,
                                       null,
                                       AlertType.CONFIRMATION,
                                       StringTable.get(27),
                                       StringTable.get(86))
                    {
                       public void onConfirm()
                       {
                          MIDlet   midlet   = Navigator.getMidlet();
                          try
                          {
                             Navigator.goBack();
                             midlet.platformRequest(this.payload);
                          }
                          catch(Throwable   t)
                          {
                             Navigator.showTimedAlert(  StringTable.get(81),
                                                        StringTable.get (115),
                                                        3000,
                                                        AlertType.ERROR);
                          }
                       }
                    };
            alert.setPayload(link);
            Navigator.goForward(alert);
            break;
         case 3: /* TEL # */
            final String   phn   = "tel:" + digitsOnly(this.getText());
            alert = new ConfirmAlert(  title,
                                       question,
                                       null,
                                       AlertType.CONFIRMATION,
                                       StringTable.get(27),
                                       StringTable.get(86))
                    {
                       public void onConfirm()
                       {
                          MIDlet   midlet   = Navigator.getMidlet();
                          try
                          {
                             Navigator.goBack();
                             midlet.platformRequest(this.payload);
                          }
                          catch(Throwable   t)
                          {
                             Navigator.showTimedAlert(  StringTable.get(81),
                                                        StringTable.get (115),
                                                        3000,
                                                        AlertType.ERROR);
                          }
                       }
                    };
            alert.setPayload(phn);
            Navigator.goForward(alert);
            break;
      }
   }
   private static String   digitsOnly(String in)
   {
      StringBuffer   buffer   = new StringBuffer(in);
      char           c        = '\u0000';
      for (int i=0;i<buffer.length();i++)
      {
         c  = buffer.charAt(i);
         if ( (c < '0' || c > '9') && c!='+') buffer.deleteCharAt(i--);
      }
      return buffer.toString();
   }
   public Point getLayoutLine()		{	return layoutLine;					}
   public void setLayoutLine (Point p)	{	this.layoutLine	= p;	}
   public Point   getDrawnLine()   {  return drawnLine;                 }
   public void    setDrawnLine(Point p)   {  this.drawnLine = p;        }
   public int     getLinkType() {   return linkType;  }
}
