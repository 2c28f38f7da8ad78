package unnamed;

/**
 * A segment of text, contains a string and properties. This structure is used
 * in layout analysis.
 */
public class TextSegment extends LayoutElement {
	private static Logger log = Logger.getLogger(TextSegment.class);
	/** "wx" metrics width of all segment glyphs summed, in pt.*/
	private float width;
	/** the segment text*/
	private StringBuffer text;
	/** the current font used*/
	private PdfFont font;
	/**
	 * font size (already includes font transformation)
	 */
	private float fontSize;
	/** width of the last character */
	private float lastCharWidth;
	/** width of the justifying whitespaces */
	private float wordSpacing;
	/** padding */
	private float padding;
	/** stroking (outline) */
	private Color strokingColor;
	/** non stroking (fill) */
	private Color nonStrokingColor;

	/**
	 * Create new feed-in Segment.
	 * 
	 * @param pdfX
	 *            segment x-start coordinate in (pt)
	 * @param pdfY
	 *            segment y-start coordinate in (pt)
	 * @param width
	 *            "wx" metrics width of all segment glyphs summed in (pt)
	 * @param text
	 *            text of the segment
	 * @param font
	 *            the font used in the segment
	 * @param fontSize
	 *            font size including font transformation
	 * @param lastCharWidth
	 *            width of the last character
	 * @param wordSpacing
	 *            width of the text justifying whitespaces
	 * @param padding
	 *            padding
	 * @param strokingColor
	 *            color used for stroking text drawing
	 * @param nonStrokingColor
	 *            color used for non-stroking text drawing
	 */
	public TextSegment(float pdfX, float pdfY, float width, String text,
			PdfFont font, float fontSize, float lastCharWidth, float wordSpacing,
			float padding, Color strokingColor, Color nonStrokingColor) {

		// x and y are fields of the superclass
		x = pdfX;
		y = pdfY;
		this.width = width;
		// Copied into a buffer so appendText can grow the text during merging.
		this.text = new StringBuffer(text);

		this.font = font;
		this.fontSize = fontSize;
		this.lastCharWidth = lastCharWidth;
		this.wordSpacing = wordSpacing;
		this.padding = padding;
		this.strokingColor = strokingColor;
		this.nonStrokingColor = nonStrokingColor;
	}

	/**
	 * Get segment text (can return empty string "").
	 */
	public String getText() {
		return text.toString();
	}

	/**
	 * Append text to the segment.
	 */
	public void appendText(String text) {
		this.text.append(text);
	}

	/**
	 * Get metrics "wx" width of all segment glyphs summed
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Font size including font transformation
	 */
	public float getFontSize() {
		return fontSize;
	}

	/**
	 * Get the font of the segment.
	 */
	public PdfFont getFont() {
		return font;
	}

	/**
	 * Get a compact string showing x, y, width, font size, and text.
	 */
	public String toString() 
	{
		StringBuffer result= new StringBuffer ();

		result.append ("("+  (text) +") ");

		result.append ("["+
			"x="+         x  +","+
			"y="+         y  +","+
			"width="+     width    +","+
			"size="+          fontSize  +","+
			"lastChW="+   lastCharWidth  +","+
			"wordSp="+    wordSpacing  +","+
			"padding="+   padding      +","+
			"stroking:"+  strokingColor +","+
			"nonStroking:"+  nonStrokingColor   +
			"]");

		return result.toString ();
	}

	/**
	 * Merge overlaping segments.
	 */
	public boolean mergeWith(TextSegment t2) {

		// Returns true when t2 is absorbed, either dropped as a duplicate or appended; the caller
		// can then discard t2.
		float t2StX = t2.getStartX();
		float t2EndX = t2StX + t2.getWidth();

		float textBlockStX = getStartX();
		// Start uses getStartX but the end uses the raw x field; they may differ.
		float textSegmentEndX = x + getWidth();

		// allow 1pt tolerance when checking containment
		if (t2StX > (textBlockStX - 1) && (textSegmentEndX + 1) > t2EndX
				&& getFontSize() == t2.getFontSize()
				&& getText().indexOf(t2.getText()) != -1) {
			// A duplicate inside this segment, within 1 pt on each side, with the same size and
			// text, is dropped; e.g. this 10..60 and t2 9.5..60.5 both pass.
			log.debug("Ignored content: " + t2 + "\n    after: " +
					getText());
			return true;
		}
		else if (t2.getFont() == getFont()
				&& t2.getNonStrokingColor().equals(getNonStrokingColor())
				&& t2.getFontSize() == getFontSize()
				&& t2StX > textBlockStX) {
			// add text
			appendText(t2.getText());
			// The width becomes t2's end minus this start; any gap between them is included, e.g.
			// start 10, t2 from 50 width 20 gives 60.
			width = t2EndX - textBlockStX;
			return true;
		} else
			return false;
	}

	public Color getNonStrokingColor() {
		return nonStrokingColor;
	}

	public Color getStrokingColor() {
		return strokingColor;
	}
}
