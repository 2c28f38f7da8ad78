/*
 * Abstract tree node that keeps a Vector of child nodes and caches layout values (top, bottom,
 * width, total) that a subclass fills in through compute(). Each getter recomputes when the dirty
 * flag is set or its cache still holds -1. invalidate marks a whole subtree dirty. Sibling and
 * index queries look through the owner field inherited from Widget, that is, the parent's child
 * list.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

public abstract class Owner extends Widget {


    /**
     * -1 means not yet computed, and it forces compute() in the matching getter.
     */
    public int cachedTop = -1;

    public int cachedBottom = -1;

    /**
     * Starts true so the first getter or validate call computes; addChild and invalidate set it
     * again, and nothing in this class clears it.
     */
    public boolean dirty = true;

    public Rectangle bounds = null;

    /**
     * Stays null unless set elsewhere; addChild and insertChild use it without a null check, while
     * the child getters return null for it.
     */
    public Vector children = null;

    public int cachedWidth = -1;

    public int cachedTotal = -1;

    private static Log log = Log.getLogger(Owner.class);

    public Owner(Owner parent) {
        super(parent);
    }


    public void validate() {
        if (dirty == true)
            compute();
    }

    public void invalidate() {
        // A node whose list is null returns here without being marked dirty; otherwise every
        // descendant is invalidated before this node.
        if (children == null)
            return;
        for (int i = 0; i < children.size(); i++)
            ((Owner) children.elementAt(i)).invalidate();
        dirty = true;

    }

    public abstract void compute();


    public int getTotal() {
        if (dirty || cachedTotal == -1) {
            compute();
        }
        return cachedTotal;
    }


    public int getBottom() {
        if (dirty || cachedBottom == -1)
            compute();
        return cachedBottom;
    }


    public int getTop() {
        if (dirty || cachedTop == -1)
            compute();
        return cachedTop;
    }


    public int getWidth() {
        if (dirty || cachedWidth == -1)
            compute();
        return cachedWidth;
    }


    public int countLeaves() {
        // Returns a computed total even when dirty; otherwise it sums the children, so children
        // with totals 3 and 4 give 7, and an empty list gives 0.
        if (cachedTotal != -1)
            return cachedTotal;
        int result = 0;
        for (int i = 0; i < children.size(); i++) {
            Owner e = (Owner) children.elementAt(i);
            result += e.countLeaves();
        }
        return result;
    }


    /**
     * Disposes children depth first, then empties and drops the list so a repeated call skips the
     * loop.
     */
    public void dispose() {
        log.info("destructor :" + getClass().getName());
        if (children != null) {
            for (int n = 0, m = children.size(); n < m; n++)
                ((Owner) children.elementAt(n)).dispose();
            children.removeAllElements();
            children = null;
        }
    }


    public boolean addChild(Widget element) {
        // Set before the duplicate check, so it is marked dirty even when false is returned for an
        // element already present.
        dirty = true;
        if (children.contains(element))
            return false;
        children.addElement(element);
        return true;
    }


    /**
     * Unlike addChild, this neither rejects duplicates nor sets dirty.
     */
    public void insertChild(Widget element, int index) {
        children.insertElementAt(element, index);
    }


    public Widget getChild(int index) {
        if (children == null)
            return null;
        if (index < 0 || index >= children.size())
            return null;
        return (Widget) children.elementAt(index);
    }


    public Widget getFirstChild() {
        if (children == null || children.size() == 0)
            return null;
        return (Widget) children.elementAt(0);
    }


    public Widget getLastChild() {
        if (children == null)
            return null;
        int i = children.size();
        if (i == 0)
            return null;
        return (Widget) children.elementAt(i - 1);
    }


    /**
     * Searches this node's owner, not this node's children; throws NoSuchElementException when obj
     * is not among them and returns null for the last child.
     */
    public Widget getNextSibling(Widget obj) {
        Owner parentObj = null;
        Widget nextObj = null;

        parentObj = owner;

        if (parentObj.children.contains(obj) == false) {
            throw new NoSuchElementException("Parent object does't contains next " +
                    "sibling. obj:" + obj.getClass().getName());
        } else {
            int objIndex = parentObj.children.indexOf(obj);

            if (objIndex == parentObj.children.size() - 1) {
                nextObj = null;
            } else {
                nextObj = parentObj.getChild(objIndex + 1);
            }
        }

        return nextObj;
    }


    public Widget getPreviousSibling(Widget obj) {
        Owner parentObj = null;
        Widget prevObj = null;

        parentObj = owner;

        if (parentObj.children.contains(obj) == false) {
            throw new NoSuchElementException("Parent object does't contains prev " +
                    "sibling. obj: " + obj.getClass().getName());
        } else {
            int objIndex = parentObj.children.indexOf(obj);

            if (objIndex == 0) {
                prevObj = null;
            } else {
                prevObj = parentObj.getChild(objIndex - 1);
            }
        }

        return prevObj;
    }

    public int getIndexInParent(Widget obj) {
        int result = 0;

        Owner parentObj = null;

        // Uses obj's own owner, so the result does not depend on which node it is called on.
        parentObj = obj.owner;

        if (parentObj.children.contains(obj) == false) {
            throw new NoSuchElementException("Parent object does't contains index. obj:"
                    + obj.getClass().getName());
        } else {
            result = parentObj.children.indexOf(obj);
        }

        return result;
    }


    /**
     * Counts the children of this node's owner (its siblings and itself), not its own.
     */
    public int getSiblingCount() {
        return owner.children.size();
    }

}
