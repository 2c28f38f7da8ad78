package unnamed;

/**
 * Base of the events an Item fires to its listeners.
 */
public abstract class Event
{
}
