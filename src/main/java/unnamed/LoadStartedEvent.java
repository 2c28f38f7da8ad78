package unnamed;

/**
 * Fired when the document starts loading (state 2).
 */
public class LoadStartedEvent extends LoadEvent
{
}
