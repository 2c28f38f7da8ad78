package unnamed;

/**
 * Fired by the document for each page it adds; holds that page.
 */
public class PageReadyEvent extends Event
{
    /**
     * Set once by the constructor.
     */
    private Widget page;
  
    public PageReadyEvent(Widget page)
    {
        this.page = page;
    }

    public Widget getPage()
    {
        return page;
    }
}
