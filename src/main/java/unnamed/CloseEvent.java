package unnamed;

/**
 * Base of the abort and page-closed events.
 */
public abstract class CloseEvent extends Event
{
}
