package unnamed;

/**
 * Fired by a page when a paragraph or image has been added to it.
 */
public class ContentChanged extends Event
{
}
