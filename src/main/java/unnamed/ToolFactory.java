package unnamed;

/**
 * Has only a static method; the result depends on the last painted frame.
 */
public class ToolFactory
{
	/** Returns the first link visible in the frame just painted (and focuses it), or null. */
	public static Tool create()
	{
		return ImageCache.getNextComponent();
	}
}
