package unnamed;

/**
 * Root of the document tree nodes; add is addChild under the builder's name.
 */
public abstract class Component extends Item implements Element
{
    public boolean add(Element element)
    {
        // The element must be a Widget, or the cast throws.
        return addChild((Widget) element);
    }

    public boolean addChild(Widget widget)
    {
        // The base accepts no children and returns false.
        return false;
    }
}
