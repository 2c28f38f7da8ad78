package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A copy of an InlineText that keeps its layout position; the viewer uses it to highlight a
 * search match (a range of the page buffer) inside the inline.
 */
public class SplitInlineText extends InlineText
{
   private int selectionStart  = -1;
   private int selectionLength = 0;
   /**
    * -1 until a painted range overlaps the selection.
    */
   private int selectionY      = -1;

   public SplitInlineText (Owner owner, int fontId, StringBuffer text, int offset, int length, int color)
   {
      super(owner, fontId, text, offset, length, color);
   }
   public void setSelectionStart(int start)     {  this.selectionStart = start;   }
   public void setSelectionLength(int length)   {  this.selectionLength = length; }
   public int getSelectionY()                   {  return selectionY;             }
   /**
    * Walks the lines as InlineText.paint does; with g null it only finds the selection's line.
    * The paragraph may just have been invalidated, so its layout is computed first.
    */
   public void paintSelection (Graphics g)
   {
      paragraph.validate();
      // Takes the layout line from the inline at this offset in the freshly validated paragraph.
      setLayoutLine(paragraph.inlineAt(offset).getLayoutLine());
      // Reset so that the first overlapping range records its y.
      selectionY  = -1;
      paint(g);
   }
   public int drawRange (Graphics g, int x, int y, int start, int end, boolean draw)
   {
      // Always measures with draw false; the draw argument is not passed on.
      int   w  = super.drawRange(g, x, y, start, end, false);
      // Overlap of [start, end) with the selection. For example, range 10..30 and selection 25 of
      // length 10 give 25..30.
      int   s  = Math.max(start, selectionStart);
      int   e  = Math.min(end, selectionStart+selectionLength);
      if (s >= e) return w;
      if (selectionY == -1) selectionY = y;
      if (g != null)
      {
         // The left edge of the highlight is x plus the width of the text before the selection.
         int      sx    = x + super.drawRange(g, x, y, start, s, false);
         char[]   range = new char[e-s];
         text.getChars(s, e, range, 0);
         g.setColor(0x000080);
         // A navy box from 1 px above the text to 1 px below it, with the selected text redrawn in
         // white on top.
         g.fillRect(sx, y-1, getFont().charsWidth(range, 0, range.length), getFont().getHeight()+2);
         g.setColor(0xFFFFFF);
         g.setFont(getFont());
         g.drawChars(range, 0, range.length, sx, y, Graphics.TOP|Graphics.LEFT);
      }
      // Always returns the width of the whole range, whether or not it overlaps the selection.
      return w;
   }
}
