package unnamed;

/**
 * Base of the document state events.
 */
public abstract class TextNodeBase extends Event
{
}
