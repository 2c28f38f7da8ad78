package unnamed;

/**
 * Holds one node, which may be null.
 */
public class TextGroupHolder extends Event
{
    private Widget node;
  
    public TextGroupHolder(Widget node)
    {
        this.node = null;
        this.node = node;
    }

    public Widget getNode()
    {
        return node;
    }
}
