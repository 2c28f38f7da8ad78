package unnamed;

/**
 * Fired by a page once it is closed and takes no more content.
 */
public class PageClosedEvent extends CloseEvent {
}
