package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PageContent extends Owner
{
   private static Log logger=Log.getLogger(PageContent.class);
   private boolean   closed=false;
   private StringBuffer   content=null;
   public PageContent (Owner owner, StringBuffer content)
   {
      super(owner);
      children   = new Vector();
      this.content   = content;
   }
   public void paint (Graphics g)
   {
      if (!isClosed()) return;
      validate();
      drawFrame (g, getLeft()+getPadding()+getBorderWidth(), cachedTop+getPadding()+getBorderWidth(), getWidth(), getBottom()-getTop()-2*(getPadding()+getBorderWidth()));
      for (int i=0; i < children.size(); i++)
      {
         Owner o = (Owner) children.elementAt(i);
         o.validate();
         Rectangle r = null;
         if (o instanceof Paragraph)
            r = ((Paragraph)o).getRectangle();
         else if (o instanceof BlockImage)
            r = ((BlockImage)o).getRectangle();
         if (clipArea.intersects(r))
            o.paint (g);
      }
   }
   private void drawFrame (Graphics g, int x, int y, int w, int h)
   {
      g.setColor (0xFFFFFF);
      int ix  = x-getBorderWidth();
      int iy  = y-getBorderWidth();
      int iw  = w+(2*getBorderWidth());
      int ih  = h+(2*getBorderWidth());
      int sft = 2;
      g.fillRect (ix, iy, iw, ih);
      g.setStrokeStyle (Graphics.SOLID);
      g.setColor (0x000000);
      g.drawRect (ix, iy, iw-1, ih-1);
      g.setColor (0x999999);
      g.fillRect (ix+sft,iy+ih,iw,sft);
      g.fillRect (ix+iw,iy+sft,sft,ih);
   }
   public InlineText findInlineAt (int index)
   {
      InlineText   i = null;
      Owner   o  = null;
      for (int l=0; l < this.children.size(); l++)
      {
         o = (Owner) this.getChild(l);
         if (o instanceof Paragraph && (i=((Paragraph)o).inlineAt(index))!=null)
            return i;
      }
      return null;
   }
   public boolean isClosed()   {  return closed; }
   public void close()
   {
      logger.info("Close page : ? ");
      content.append('\n');
      if (!this.closed)
         this.findLinks();
      logger.info("Close page : "+this.getIndexInParent(this));
      this.closed = true;
      this.fireEvent(new PageClosedEvent());
   }
   public void findLinks ()
   {
      String   text  = content.toString().toLowerCase();
      logger.info("Page content : "+text);
      int      state = 0;
      char     c     = '\u0000';
      int      start = -1,
               end   = -1;
      int      l     = text.length();
      for (int lcv=0;lcv<l;lcv++)
      {
         c = text.charAt(lcv);
         switch (state)
         {
            case 0: /* none */
               if (c=='+' || (c>='0'&&c<='9'))
               {
                  state = 3;
                  start = lcv;
               }
               else if (c=='h')
               {
                  if (text.startsWith("http://",lcv))
                  {
                     state = 2;
                     start = lcv; lcv+=6;
                  }
               }
               else if (c=='w')
               {
                  if (text.startsWith("www",lcv))
                  {
                     state = 1;
                     start = lcv; lcv+=2;
                  }
               }
               break;
            case 1:  /* WWW */
               if (
                     (c>='a' && c<='z') ||
                     (c>='0' && c<='9') ||
                     c=='-' ||
                     c=='_' ||
                     c=='.' ||
                     c=='+' ||
                     c==';' ||
                     c==':' ||
                     c=='@' ||
                     c=='=' ||
                     c=='/' ||
                     c=='?' ||
                     c=='&' ||
                     c=='%' ||
                     c=='~'
                  ) {}
               else
               {
                  end      = lcv;
                  state    = 0;
                  this.addLink (start, end, 1);
               }
               break;
            case 2:  /* http:// */
               if (
                     (c>='a' && c<='z') ||
                     (c>='0' && c<='9') ||
                     c=='-' ||
                     c=='_' ||
                     c=='.' ||
                     c=='+' ||
                     c==';' ||
                     c==':' ||
                     c=='@' ||
                     c=='=' ||
                     c=='/' ||
                     c=='?' ||
                     c=='&' ||
                     c=='%' ||
                     c=='~'
                  ) {}
               else
               {
                  end      = lcv;
                  state    = 0;
                  this.addLink (start, end, 2);
               }
               break;
            case 3: /* TEL # */
               if ((c>='0'&&c<='9') || c=='(' || c==')') {}
               else
               {
                  end      = lcv;
                  state    = 0;
                  if (PageContent.hasLongNumber(text.substring(start,end)))
                     this.addLink(start, end, 3);
               }
               break;
         } /* end switch */
      } /* end for */
      if (state!=0 /* has left off in middle of link */)
      {
         int type =  state; /* same as link type */
         if (state==3)
         {
            if (hasLongNumber(text.substring(start,end)))
               addLink (start, l, type);
         }
         else addLink (start, l, type);
      }
   }
   private static boolean hasLongNumber (String t)
   {
      int   digits   = 0;
      char  c  = '\u0000';
      for (int i=0; i < t.length(); i++)
      {
         c  = t.charAt(i);
         if ((c>='0' && c<='9') && ++digits > 0x05)
            return true;
      }
      return false;
   }
   private void addLink (int start, int end, int type)
   {
      Widget   w  = null;
      for (int l=0; l < this.children.size(); l++)
      {
         w = (Widget) this.children.elementAt(l);
         if (w instanceof Paragraph && ((Paragraph)w).addLink(start,end,type))
            return;
      }
   }
   public String getContent(){   return this.content.toString(); }
   public void compute()
   {
      if (isClosed())
      {
         super.dirty    = false;
         super.cachedWidth = owner.getWidth() - (2*(getPadding()+getBorderWidth()));
         super.cachedWidth-= 2;
         PdfBase  b  = (PdfBase) this.owner;
         super.cachedTop  = b.getTop() + b.getBorderWidth() + b.getMargin();
         Owner   o  = (Owner) this.getLastChild();
         if (o != null )
            super.cachedBottom   = (0x00
                                          +o.getBottom()
                                 + 2);
         else
            super.cachedBottom   = (cachedTop
                                    +15
                                 +4);
         super.cachedBottom   += 2;
         super.cachedTotal    = cachedBottom - cachedTop - 4;
         super.cachedTotal    -= 2;
         super.cachedTotal    = cachedBottom;
      }
   }
   public void dispose()
   {
      super.dispose();
      content = null;
   }
   public int getPadding(){   return 0; }
   public int getBorderWidth(){   return 2;  }
   public boolean addChild (Widget w)
   {
      if (this.isClosed())
         throw new IllegalStateException("You can't add object to closed page!");
      boolean b   = super.addChild(w);
      if (b) this.fireEvent(new PageChangedEvent());
      return b;
   }
   public int getLeft()
   {
      PdfBase  b  = (PdfBase) owner;
      return b.getContentWidth()+b.getMargin()+b.getBorderWidth();
   }
}
