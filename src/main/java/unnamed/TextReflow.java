package unnamed;

/**
 * Collects text elements into a singly linked chain of groups, linked from first to last through
 * getNext. reflow reorders that chain into reading order.
 */
public class TextReflow {
    private static Log log = Log.getLogger(TextReflow.class);

    /**
     * Both stay null until the first kept item. After that, first is the head of the chain and
     * last is its tail.
     */
    private TextGroup first = null, last = null;

    private float pageHeight = 0f, pageWidth = 0f;

    private int reflowCount = 0, reflowIndex = 0, itemCount = 0;




    /**
     * Creates a new TextReflow object.
     */
    public TextReflow(float width , float height ) {
        pageHeight = height;
        pageWidth  = width;
    }



    /**
     * Add an item
     */
    public void addItem( TextElement item ) {
        // itemCount counts every call, including a leading blank segment that is dropped. Later
        // items go through mergeInto, and last moves only when mergeInto returns true.
        TextGroup group = new TextGroup(item);
        itemCount++;
        if ( first == null ) {
            // Only the very first kept item is tested for blank text. Later blank segments are
            // passed on to mergeInto. The head group is always flagged as a new paragraph with
            // space after.
            if ( item instanceof TextSegment && ((TextSegment)item).getText().trim().equals("") )
                return;
            group.setNewParagraph(true);
            group.setSpaceAfter(true);
            first = group;
            last  = group;
        }
        else if ( last.mergeInto( group ) )
            last = group;
    }


    /**
     * Return an iterator over all the groups
     * with function that sort the text lines
     */
    public PdfIterator reflow() {
        // The reordering runs once, while this object is built, and rewrites the shared chain in
        // place. A second call to reflow reorders the already reordered chain. Iteration then
        // starts at the new head.
        return new PdfIterator() {
            private TextGroup current = null;
            {
                TextGroup group = first;
                log.info("*************************");
                while( group != null ) {
                    String np = group.getNewParagraph()?"J":" ";
                    String sp = group.getSpaceAfter()?"P":" ";
                    log.info( np+sp+" : "+group.getElement() );
                    group = group.getNext();
                }
                log.info("*************************");


                group = first;
                while( group != null ) {
                    try {
                        // If this throws, the exception is logged and the walk continues from the
                        // same group.
                        group = reflowItem( group );
                    }
                    catch ( Exception ex ) {
                        log.info( "Reflow exception ocured : " + ex.getMessage() );
                    }
                }
                current = first;
            }
            private TextGroup reflowItem( TextGroup position ) {
                TextElement lastText  = position.getElement();
                // Returns the group to examine next; null ends the walk. Groups that are neither a
                // new paragraph nor space-after are never moved.
                TextGroup nextGroup   = position.getNext();
                if (nextGroup ==null)
                    return null;
                if (!nextGroup.getNewParagraph() && !nextGroup.getSpaceAfter() ) {
                    return nextGroup;
                }
                TextElement nextText  = nextGroup.getElement();

                float x1  = lastText.getX();
                float y1  = lastText.getY();
                float x2  = nextText.getX();
                float y2  = nextText.getY();
                // kind 0: the group's width extends its end position
                if ( position.getKind() == 0 ) {
                    x1 += lastText.getWidth();
                }

                // A move is tried when the next group starts left of where this one ends while not
                // lying above it. For example, an end x of 300 and a next x of 50 at equal y
                // qualifies. visited lets each group move at most once, because a move can bring
                // it round again.
                if ( !nextGroup.getVisited() && y1 <= y2 && x1 > x2 ) {
                    // reflow required
                    TextGroup prevGroup = findBreak( nextGroup );

                    String l = (lastText instanceof TextSegment ?((TextSegment)lastText).getText():"[IMAGE]");
                    log.info( "Last  position ["+l );
                    if(prevGroup != null)
                    {
                        log.info( "Prev.  position ["+prevGroup.getElement() );
                    }
                    else
                    {
                        log.info( "Prev.  position " + " is null" );
                    }

                    // With NONE, the run nextGroup..last becomes the head and is followed by the
                    // old first..position. Otherwise that run is spliced in after prevGroup, ahead
                    // of its old successor. In both cases position becomes the tail. A null
                    // prevGroup leaves the chain unchanged.
                    if ( prevGroup != null ) {
                        if ( prevGroup == TextGroup.NONE ) {
                            position.setNext(null);
                            last.setNext(first);
                            last = position;
                            first= nextGroup;
                        }
                        else {
                            position.setNext( null );
                            last.setNext( prevGroup.getNext() );
                            prevGroup.setNext( nextGroup );
                            last = position;
                        }
                    }
                    nextGroup.setVisited(true);
                }

                return nextGroup;
            }
            private TextGroup findBreak( TextGroup group ) {
                // Walks from first up to group, which must be reachable that way. Only space-after
                // groups are candidates, each checked against the group before it. Returns the
                // group after which it should go, NONE for the head, or null.
                TextGroup bestGroup   = null;
                TextGroup lastGroup   = null;
                log.info("----------------------------------------");
                String description = group.getElement() instanceof TextSegment ?
                    group.getElement().toString() : "[IMAGE] "+group.getElement();
                log.info( "pig ["+description );

                TextGroup position = first;
                TextElement bestText  = position.getElement();
                TextElement lastText  = null;
                float   y1  = group.getElement().getY();
                float   x1  = group.getElement().getX();
                // kind 1: measure from the horizontal middle of the element
                if ( group.getKind() == 1 ) {
                    x1 += (group.getElement().getWidth()/2);
                }
                float   x2;
                while( group != position ) {
                    if ( position.getSpaceAfter() ) {
                        float   y2  = bestText.getY();
                        x2  = bestText.getX();
                        if ( lastText != null ) {
                            float  y3 = lastText.getY();
                            float  x3 = lastText.getX();
                            // The pair must bracket group vertically. A gap over 70% of the page
                            // height, for example over 560 on an 800-high page, is taken as a
                            // header/footer jump, and that break is used at once.
                            if ( y1 > y2 && y1 < y3 ) {
                                if ( Math.abs( y2 - y3) > pageHeight*0.7f)
                                {
                                    log.info( "header/footer choice" );
                                    return lastGroup;
                                }
                                if ( x1 >= Math.min(x3,x2) ) {
                                    log.info( "good choice" );
                                    bestGroup = lastGroup;
                                    // If either element reaches past x1, the search ends here.
                                    // Otherwise the latest good candidate is kept.
                                    if ( x2 + bestText.getWidth() > x1 ||
                                         x3 + lastText.getWidth() > x1 ) {
                                        log.info( "best choice" );
                                        return bestGroup;
                                    }
                                }
                            }
                        }
                        else if ( y1 >= y2 ) {
                            // This branch runs only for the first group, since lastText is set
                            // after every step.
                            bestGroup    = TextGroup.NONE;
                            log.info( "fine choice [TOP OF THE PAGE]" );
                        }
                    }
                    lastGroup = position;
                    lastText = lastGroup.getElement();
                    position = position.getNext();
                    bestText = position.getElement();
                }
                return bestGroup;
            }
            public boolean hasNext() {
                // false once next has passed the tail; call next only while this is true.
                return current != null;
            }
            public Object next() {
                TextGroup g = current;
                // Returns the current group and advances to the next one.
                current = current.getNext();
                return g;
            }
            public void remove() { }
        };
    }

}
