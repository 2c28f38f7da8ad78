package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Hands out font ids and the font for an id at the current zoom step. Zooming shifts every font
 * by the same number of MIDP size steps (small, medium, large).
 */
public class FontRegistry
{
    /**
     * The index is the size step, so the order must stay smallest to largest.
     */
    private static final int[] SIZES = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
    private static FontRegistry instance = null;

    private Vector fonts = new Vector();
    /**
     * This offset is added to every font's own size step.
     */
    private int zoom = 0;

    public static synchronized FontRegistry getInstance()
    {
        if (instance == null)
            instance = new FontRegistry();
        return instance;
    }

    /**
     * The same face, style and size always give the same id.
     */
    public synchronized int getFontId(Font font)
    {
        for (int i = 0; i < fonts.size(); i++)
        {
            Font f = (Font) fonts.elementAt(i);
            // Fonts are matched by face, style and size, not identity. An id is a list index and
            // stays valid until release.
            if (f.getFace() == font.getFace() && f.getStyle() == font.getStyle() && f.getSize() == font.getSize())
                return i;
        }
        fonts.addElement(font);
        return fonts.size() - 1;
    }

    /**
     * Unknown ids (for instance after release) give the default font.
     */
    public synchronized Font getFont(int id)
    {
        if (id < 0 || id >= fonts.size())
            return Font.getDefaultFont();
        Font f = (Font) fonts.elementAt(id);
        // The result is clamped: medium (step 1) at zoom 1 or 2 gives large.
        int step = Math.max(0, Math.min(SIZES.length - 1, sizeStep(f) + zoom));
        return Font.getFont(f.getFace(), f.getStyle(), SIZES[step]);
    }

    /**
     * False when no font can get any larger.
     */
    public boolean increase()
    {
        return zoom(1);
    }

    /**
     * False when no font can get any smaller.
     */
    public boolean decrease()
    {
        return zoom(-1);
    }

    private synchronized boolean zoom(int delta)
    {
        for (int i = 0; i < fonts.size(); i++)
        {
            int step = sizeStep((Font) fonts.elementAt(i)) + zoom + delta;
            // Zoom moves while at least one font can still change; the others stay clamped. With
            // no fonts registered it always fails.
            if (step >= 0 && step < SIZES.length)
            {
                zoom += delta;
                return true;
            }
        }
        return false;
    }

    /**
     * Forgets the registered fonts and the zoom.
     */
    public synchronized void release()
    {
        // Ids handed out earlier now give the default font.
        fonts.removeAllElements();
        zoom = 0;
    }

    private static int sizeStep(Font f)
    {
        for (int i = 0; i < SIZES.length; i++)
            if (SIZES[i] == f.getSize())
                return i;
        // Sizes not in the table count as medium.
        return 1;
    }
}
