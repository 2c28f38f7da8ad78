package unnamed;

import javax.microedition.lcdui.Graphics;

public class GraphicsHelper
{
    /**
     * The clip of g in its current (translated) coordinates.
     */
    public static Rectangle getClipBounds(Graphics g)
    {
        return new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
    }

    /**
     * Leaves g's colour set to rgb; later painting on g must set its own colour.
     */
    public static void fillArea(Graphics g, Rectangle r, int rgb)
    {
        g.setColor(rgb);
        g.fillRect(r.x, r.y, r.width, r.height);
    }
}
