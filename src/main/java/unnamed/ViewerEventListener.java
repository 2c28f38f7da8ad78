/*
 * Declares the single callback by which an Item reports an Event to its listener.
 */
package unnamed;

public interface ViewerEventListener
{
    public void onEvent(Item source, Event event);
}
