package unnamed;

import java.util.Vector;

/**
 * Source of viewer events: keeps the listeners and fires events to them.
 */
public abstract class Item
{
    private Vector listeners = new Vector();

    public void addListener(ViewerEventListener listener)
    {
        listeners.addElement(listener);
    }

    public void removeListener(ViewerEventListener listener)
    {
        listeners.removeElement(listener);
    }

    /**
     * Fires the event on the caller's thread. Listeners are called from a copy of the list,
     * because a listener may remove itself while it handles the event.
     */
    public void fireEvent(Event event)
    {
        Object[] snapshot;
        // Vector's own methods lock the same object, so the copy is never taken during an add or
        // remove.
        synchronized (listeners)
        {
            snapshot = new Object[listeners.size()];
            listeners.copyInto(snapshot);
        }
        // A listener added during this loop gets only later events.
        for (int i = 0; i < snapshot.length; i++)
            ((ViewerEventListener) snapshot[i]).onEvent(this, event);
    }
}
