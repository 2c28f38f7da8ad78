package unnamed;

/**
 * Fired by a page when a paragraph or image has been added to it.
 */
public class PageChangedEvent extends Event
{
}
