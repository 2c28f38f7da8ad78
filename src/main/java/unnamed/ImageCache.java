package unnamed;

import java.util.Vector;

/**
 * Focus manager for the link inlines: Paragraph.paint registers the links it paints, and the
 * viewer moves Widget.activeItem among those that are visible in the frame.
 */
public class ImageCache
{
	private static Vector components = new Vector();
	private static Rectangle visible = null;

	public static void clear()
	{
		components.removeAllElements();
		Widget.activeItem = null;
	}

	/** Starts a frame: the links of the previous frame are forgotten. */
	public static void setGraphics(Rectangle clip)
	{
		visible = clip;
		// Only the list is reset; Widget.activeItem survives into the new frame.
		components.removeAllElements();
	}

	public static void addComponent(InlineText link)
	{
		int top = link.getLayoutLine().y;
		int bottom = link.getDrawnLine().y + link.getFont().getHeight();
		// The test band runs from the link's layout line to the bottom of its drawn line, so a
		// partly visible link counts; contains stops a link painted twice in one frame from being
		// listed twice.
		if (visible != null && visible.intersects(new Rectangle(visible.x, top, visible.width, bottom - top))
				&& !components.contains(link))
			components.addElement(link);
	}

	/** Focuses the visible link after the active one (the first if the active one is not visible). */
	public static InlineText getNextComponent()
	{
		// indexOf gives -1 when the active link is not listed, so select gets 0, the first link.
		return select(components.indexOf(Widget.activeItem) + 1);
	}

	/** Focuses the visible link before the active one (the last if the active one is not visible). */
	public static InlineText getPreviousComponent()
	{
		int i = components.indexOf(Widget.activeItem);
		// A missing active link maps -1 to size, so select gets size - 1, the last link.
		return select((i < 0 ? components.size() : i) - 1);
	}

	private static InlineText select(int i)
	{
		// Past either end nothing changes: focus stays where it was and null is returned.
		if (i < 0 || i >= components.size())
			return null;
		Widget.activeItem = (Widget) components.elementAt(i);
		return (InlineText) Widget.activeItem;
	}
}
