package unnamed;

/**
 * Holds one node, which may be null.
 */
public class TextGroupHolder extends PdfBase
{
    private Node node;
  
    public TextGroupHolder(Node node)
    {
        this.node = null;
        this.node = node;
    }

    public Node getNode()
    {
        return node;
    }
}
