package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A block of InlineText children laid out one after the other, wrapped to the page width. Its
 * top is the bottom of the previous block, or the page's inner top.
 */
public class Paragraph extends Owner
{
    public Paragraph(Owner page, int fontId)
    {
        super(page);
        children = new Vector();
        this.fontId = fontId;
    }

    /**
     * Ends the paragraph; the builder may call it more than once.
     */
    public void close()
    {
        // Harmless when repeated, so the builder may close the paragraph more than once.
        children.trimToSize();
    }

    /**
     * Box of the paragraph in document coordinates.
     */
    public Rectangle getRectangle()
    {
        return new Rectangle(getLeft(), getTop(), getWidth(), getBottom() - getTop());
    }

    /**
     * The inline holding the page-buffer index, or null.
     */
    public InlineText inlineAt(int index)
    {
        for (int i = 0; i < children.size(); i++)
        {
            InlineText t = (InlineText) children.elementAt(i);
            // The range is half-open: offset 10 with length 5 holds indexes 10 to 14.
            if (t.offset <= index && index < t.offset + t.length)
                return t;
        }
        return null;
    }

    /**
     * Makes the text from start to end (page-buffer indexes) a link of the given type if start
     * lies in one of this paragraph's inlines: the inline is split into the text before, the
     * link and the text after. The link ends at the end of that inline at the latest.
     */
    public boolean addLink(int start, int end, int type)
    {
        InlineText t = inlineAt(start);
        if (t == null)
            return false;
        int index = children.indexOf(t);
        int tEnd = t.offset + t.length;
        // Example: inline 10..29 with link 15..20 leaves before 10..14 (length 5) and t 15..29.
        if (start > t.offset)
        {
            InlineText before = t.copy();
            before.setLength(start - t.offset);
            // index++ keeps index on t, which has moved one place down.
            insertChild(before, index++);
            t.setOffset(start);
            t.setLength(tEnd - start);
        }
        if (end < tEnd)
        {
            InlineText after = t.copy();
            after.setOffset(end);
            after.setLength(tEnd - end);
            // Continuing the example, after is 20..29 (length 10) and t shrinks to 15..19 (length
            // 5).
            insertChild(after, index + 1);
            t.setLength(end - start);
        }
        t.setLinkType(type);
        dirty = true;
        return true;
    }

    public float getScale()
    {
        return 1.0f;
    }

    public int getLeft()
    {
        PageContent p = (PageContent) owner;
        return p.getLeft() + p.getPadding() + p.getBorderWidth();
    }

    public int getPadding()
    {
        return 2;
    }

    public int getBorderWidth()
    {
        return 0;
    }

    /**
     * Lays the inlines out: each one starts where the one before it ended.
     */
    public void compute()
    {
        PageContent p = (PageContent) owner;
        Owner previous = (Owner) getPreviousSibling(this);
        // Each paragraph's top is the previous sibling's bottom, so an earlier paragraph must be
        // computed before a later one.
        cachedTop = previous == null ? p.getTop() + p.getPadding() + p.getBorderWidth() : previous.getBottom();
        cachedWidth = p.getWidth();
        // Cleared before the inlines are measured: they read getWidth() back from here.
        dirty = false;
        int inset = getPadding() + getBorderWidth();
        Point pen = new Point(getLeft() + inset, cachedTop + inset);
        int lineHeight = 0;
        for (int i = 0; i < children.size(); i++)
        {
            InlineText t = (InlineText) children.elementAt(i);
            t.setLayoutLine(pen);
            // Here paint gets no Graphics; only the pen position it leaves in getDrawnLine is
            // used.
            t.paint(null);
            pen = t.getDrawnLine();
            // Only the last inline's font height sets the paragraph bottom.
            lineHeight = (int) (t.getFont().getHeight() * getScale());
        }
        // An empty paragraph keeps the start pen and a line height of 0: bottom = top + 2 * inset,
        // that is top + 4.
        cachedBottom = pen.y + lineHeight + inset;
        cachedTotal = cachedBottom - cachedTop;
    }

    /**
     * Paints the inlines and hands the links among them to the focus manager.
     */
    public void paint(Graphics g)
    {
        for (int i = 0; i < children.size(); i++)
        {
            InlineText t = (InlineText) children.elementAt(i);
            t.paint(g);
            // Only links are registered; ImageCache drops those outside the frame.
            if (t.linkType != 0)
                ImageCache.addComponent(t);
        }
    }

    // The children are InlineText, not Owner, so these do not walk into them.

    public void invalidate()
    {
        dirty = true;
    }

    public void dispose()
    {
        // After dispose any method that walks children throws NullPointerException.
        children = null;
    }

    public int countLeaves()
    {
        // A negative total counts as 0.
        return Math.max(cachedTotal, 0);
    }
}
