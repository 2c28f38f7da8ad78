package unnamed;

/**
 * Fired when the document cannot be read (state 4).
 */
public class ParseErrorEvent extends LoadEvent
{
}
