package unnamed;

/**
 * Base of the events that report how loading the document goes.
 */
public abstract class LoadEvent extends Event
{
}
