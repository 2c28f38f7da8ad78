package unnamed;

/**
 * A page of the document under the viewer's names. The sibling methods look in the owner of
 * their argument, so they are called as p.getNext(p).
 */
public class Page extends PageContent
{
    public Page(Owner owner, StringBuffer content)
    {
        super(owner, content);
    }

    /**
     * Returns a Widget; callers cast it back to Page.
     */
    public Widget getNext(Page page)          { return getNextSibling(page); }

    public Widget getPrevious(Page page)      { return getPreviousSibling(page); }

    public int getIndex(Page page)            { return getIndexInParent(page); }

    /** Bottom y of the page. */
    public int getTotalHeight()               { return getBottom(); }

    public int getContentHeight()             { return getTotal(); }

    public int getMargin()                    { return 0; }

    /**
     * A page counts as loaded once it is closed.
     */
    public boolean isLoaded()                 { return isClosed(); }

    /** Marks the page's layout dirty, so the next paint lays it out again. */
    public void refresh()                     { invalidate(); }
}
