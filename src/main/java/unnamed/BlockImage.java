/*
 * Lays out an image as a block of its own inside a PageContent. compute sets its top to the
 * previous sibling's bottom, or to the page top plus padding and border for the first block. It
 * takes the page width and the image height. paint draws the image at that left and top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image on a line of its own, below the block before it.
 */
public class BlockImage extends Owner
{
    private Image image;

    public BlockImage(Owner page, Image image)
    {
        super(page);
        children = new Vector();
        this.image = image;
    }

    public Rectangle getRectangle()
    {
        return new Rectangle(getLeft(), getTop(), getWidth(), getBottom() - getTop());
    }

    public int getLeft()
    {
        PageContent p = (PageContent) owner;
        return p.getLeft() + p.getPadding() + p.getBorderWidth();
    }

    public void compute()
    {
        // The owner must be a PageContent, or this cast throws.
        PageContent p = (PageContent) owner;
        Owner previous = (Owner) getPreviousSibling(this);
        cachedTop = previous == null ? p.getTop() + p.getPadding() + p.getBorderWidth() : previous.getBottom();
        cachedWidth = p.getWidth();
        cachedTotal = image.getHeight();
        cachedBottom = cachedTop + cachedTotal;
        // Clearing dirty marks the cached top, width, height and bottom as current.
        dirty = false;
    }

    public void paint(Graphics g)
    {
        g.drawImage(image, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
    }
}
