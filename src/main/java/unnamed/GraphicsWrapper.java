package unnamed;

import javax.microedition.lcdui.Graphics;

public class GraphicsWrapper
{
	/** The visible area of a frame, in document coordinates (g is already translated). */
	public static Rectangle wrap(Graphics g)
	{
		// getClipBounds builds a new Rectangle each call, so the caller may keep or change it.
		return GraphicsHelper.getClipBounds(g);
	}
}
