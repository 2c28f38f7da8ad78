package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The base class for screen widgets.
 */
public abstract class Widget extends Component
{
    private static Log log = Log.forClass(Widget.class);
    /**
     * Size key passed to FontRegistry by getFont.
     */
    public int fontId;

    /** The active item. */
    public static Widget activeItem = null;

    /** The visible area, in document coordinates, of the frame being painted. */
    public static Rectangle clipArea = null;

    /** The owner. */
    public Owner owner = null;


    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    public Widget(Owner owner)
    {
        this.owner = owner;
    }

    public abstract void paint(Graphics g);

    public Font getFont()
    {
        return FontRegistry.getInstance().getFont(fontId);
    }

}
