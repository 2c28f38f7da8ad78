/*
 * Chains text elements into reading order. Each group wraps one element, and mergeInto either
 * absorbs the next group's element into this one or links that group as next. When it links, it
 * records whether a space or a paragraph break comes before the linked group. The positions,
 * widths and font sizes of the two elements decide which of these happens.
 */
package unnamed;

/**
 * Wraps one text element and links it to the group that follows it in the chain through next;
 * NONE holds no element.
 */
public class TextGroup
{

    /**
     * Sentinel whose element is null, so its kind stays -1.
     */
    public static final TextGroup NONE = new TextGroup(null);
    private TextGroup next;
    private TextElement element;
    private boolean spaceAfter;
    private boolean newParagraph;
    private boolean visited;
    /**
     * -1 for no element, 1 for a SpaceMarker, 0 for any other element; mergeInto casts kind-0
     * elements to TextSegment.
     */
    private byte kind;

    public TextGroup(TextElement element)
    {
        next = null;
        spaceAfter = false;
        newParagraph = false;
        visited = false;
        kind = -1;
        this.element = element;
        // A SpaceMarker group starts a new paragraph and is followed by a space.
        if(this.element != null)
            if(this.element instanceof SpaceMarker)
            {
                setNewParagraph(true);
                setSpaceAfter(true);
                kind = 1;
            } else
            {
                kind = 0;
            }
    }

    public TextGroup getNext()
    {
        return next;
    }

    public void setNext(TextGroup next)
    {
        this.next = next;
    }

    /**
     * Returns true when group2 is linked after this group, false when it is left unattached.
     */
    public boolean mergeInto(TextGroup group2)
    {
        // When either side is a SpaceMarker group, a blank text segment is dropped, a marker that
        // absorbs the other element leaves it unlinked, and otherwise group2 is linked as a
        // paragraph start.
        if(getKind() == 1 || group2.getKind() == 1)
        {
            if(group2.getKind() == 0)
            {
                if(((TextSegment)group2.getElement()).getText().trim().equals(""))
                    return false;
            } else
                if(getKind() == 1 && getElement().mergeWith(group2.getElement()))
                    return false;
            next = group2;
            group2.setSpaceAfter(true);
            group2.setNewParagraph(true);
            return true;
        }
        TextSegment other = (TextSegment)group2.getElement();
        TextSegment segment = (TextSegment)element;
        float x = element.getX();
        float y = element.getY();
        float fontSize = element.getFontSize();
        float top = y + fontSize;
        float width = element.getWidth();
        float otherX = other.getX();
        float otherY = other.getY();
        float otherFontSize = other.getFontSize();
        float otherEnd = otherX + other.getWidth();
        float otherTop = otherY + otherFontSize;
        // otherLine is set when the next segment lies on another line
        boolean otherLine = false;
        // Lines differ unless the baselines match or the vertical extents overlap by at least one
        // unit; e.g. y=100 and size 10 overlaps otherY=105, but not otherY=112.
        if(y == otherY)
            otherLine = false;
        else
        if(!(top < otherY + 1.0F) && !(y + 1.0F > otherTop))
        {
            otherLine = false;
        } else
        {
            otherLine = true;
        }
        if(otherLine)
        {
            // A blank segment on another line is discarded rather than linked.
            if(!other.getText().trim().equals(""))
            {
                boolean paragraphBreak = isOnDifferentLine(segment, other);
                boolean keepBreak = keepsBreak(segment, other);
                group2.setSpaceAfter(paragraphBreak || keepBreak);
                group2.setNewParagraph(paragraphBreak);
                next = group2;
                return true;
            } else
            {
                return false;
            }
        }
        // A horizontal gap wider than a sixth of the font size becomes a space: x=50, width=20 and
        // size 12 give a threshold of 72, so otherX=75 adds one.
        if(otherX > (x + width) + fontSize / 6F)
            segment.appendText(" ");
        // A segment ending left of this one's start is marked as following a space.
        if(otherEnd < x)
            group2.setSpaceAfter(true);
        // An absorbed segment is not linked; otherwise group2 becomes next.
        boolean merged = segment.mergeWith(other);
        if(merged)
            return false;
        next = group2;
        return true;
    }

    /**
     * Keeps the break for blank text, a font-size change of at least one, a leading digit, hyphen
     * or listed character, a vertical gap over 1.5 times segment2's size, or segment1 ending with
     * a period before x 489.6; otherwise joins the lines with a space.
     */
    private static boolean keepsBreak(TextSegment segment1, TextSegment segment2)
    {
        String s = segment2.getText();
        if(s == null)
            log.error("TextPosition has null String!!! Make code changes !!!");
        s = s.trim();
        if(s.length() > 0)
        {
            char c1 = s.charAt(0);
            if(1.0 <= Math.abs(segment1.getFontSize() - segment2.getFontSize()))
                return true;
            if(c1 >= '0' && c1 <= '9' || c1 == '-' || c1 == '٠' || c1 == '\177')
                return true;
            if(Math.abs(segment1.getY() - segment2.getY()) > segment2.getFontSize() * 1.5F)
                return true;
            if(segment1.getX() + segment1.getWidth() < 489.6F && segment1.getText() != null && segment1.getText().endsWith("."))
                return true;
            segment1.appendText(" ");
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * A vertical gap above twice the smaller font size counts as a paragraph break; sizes 10 and
     * 12 give a threshold of 20.
     */
    private boolean isOnDifferentLine(TextSegment textSegment1, TextSegment textSegment2)
    {
        if(Math.abs(textSegment1.getY() - textSegment2.getY()) > 2.0F * Math.min(textSegment1.getFontSize(), textSegment2.getFontSize()))
            return true;
        return false;
    }

    public TextElement getElement()
    {
        return element;
    }

    public boolean getSpaceAfter()
    {
        return spaceAfter;
    }

    public void setSpaceAfter(boolean flag)
    {
        spaceAfter = flag;
    }

    public boolean getNewParagraph()
    {
        return newParagraph;
    }

    public void setNewParagraph(boolean flag)
    {
        newParagraph = flag;
    }

    public byte getKind()
    {
        return kind;
    }

    public boolean getVisited()
    {
        return visited;
    }

    public void setVisited(boolean flag)
    {
        visited = flag;
    }

    private static Logger log;

    static 
    {
        log = Logger.getLogger(TextGroup.class);
    }
}
