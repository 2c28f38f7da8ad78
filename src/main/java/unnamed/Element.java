package unnamed;

/**
 * A node of the document tree (see Component).
 */
public interface Element
{
}
