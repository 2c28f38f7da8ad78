/*
 * Walks the page tree, then interprets each page in the chosen range. writeText collects the leaf
 * pages together with their inherited resources and media box. For each page, readPage resets the
 * graphics and text state and feeds the content-stream tokens to operator, whose show calls add
 * positioned segments to a new TextReflow. writePage then turns the reflowed groups into a
 * document page, paragraphs and inlines. The graphics state, text state and q/Q stack live in
 * fields and are rebuilt for every page, so each page must be read and written before the next one
 * begins.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extracts the text of a parsed PDF page by page: it interprets the text, colour and XObject
 * operators of the content streams, orders the shown strings through TextReflow and writes them
 * into the PdfDocument as pages, paragraphs and inlines.
 */
public class TextWriter {

	private static Log log = Log.getLogger(TextWriter.class);

	/**
	 * Bytes of content streams and fonts come from here; writeText also installs it as the default
	 * colour-space source.
	 */
	private RandomAccessFile store;
	/**
	 * A 1-based inclusive range; the defaults cover every page.
	 */
	private int startPage = 1, endPage = Integer.MAX_VALUE;

	/** One PdfFont per font dictionary, because text segments compare fonts with ==. */
	private Hashtable fonts = new Hashtable();

	/**
	 * Built anew by readPage and dropped by writePage or after an out-of-memory error, so it holds
	 * at most one page's segments.
	 */
	private TextReflow reflow;
	/**
	 * Matrices are stored as [a b c d e f]. lineMatrix marks the start of the current line, while
	 * textMatrix also moves past every shown string.
	 */
	private float[] ctm, textMatrix, lineMatrix;
	/** Text state: Tc, Tw, Tz/100, TL, Ts, Tf size. */
	private float charSpacing, wordSpacing, horizontalScale, leading, rise, fontSize;
	/**
	 * Tr mode; mode 3 (invisible text) adds no segments.
	 */
	private int renderMode;
	private PdfFont font;
	private Color strokeColor, fillColor;
	private ColorSpace strokeSpace, fillSpace;
	/** Saved graphics states (q/Q). */
	private Vector saved = new Vector();

	public TextWriter(RandomAccessFile store) {
		this.store = store;
	}

	/** First page to write, counted from 1. */
	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	/** Last page to write, inclusive. */
	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public void writeText(CosDocument cos, PdfDocument out) throws IOException {
		// This is a static field, so it affects every colour space parsed afterwards.
		ColorSpace.DEFAULT_SOURCE = store;
		PdfDictionary trailer = cos.getTrailer();
		// An encrypted file produces a single failed inline and no pages.
		if (trailer.get(Name.of("Encrypt")) != null) {
			out.addFailedInline();
			return;
		}
		PdfDictionary root = (PdfDictionary) trailer.get(Name.of("Root"));
		Vector pages = new Vector();
		collectPages((PdfDictionary) root.get(Name.of("Pages")), null, null, pages);
		int written = 0;
		for (int n = startPage; n <= pages.size() && n <= endPage; n++) {
			// State 1 ends the extraction through the exception, even partway through the pages.
			if (out.getState() == 1)
				throw new IllegalStateException("Document dropped");
			Object[] page = (Object[]) pages.elementAt(n - 1);
			// Counts failed pages as well, so the closing failed inline only appears when the
			// range selects no page at all.
			written++;
			try {
				readPage((PdfDictionary) page[0], (PdfDictionary) page[1], (Array) page[2]);
			} catch (Exception e) {
				// A parse error loses only this page: it becomes a failed inline, and writePage is
				// skipped for it.
				log.warn("Page " + n + " failed: " + e);
				out.addFailedInline();
				continue;
			} catch (OutOfMemoryError e) {
				// Frees the page's segments before the next page is tried.
				reflow = null;
				log.warn("Page " + n + " failed: out of memory");
				out.addFailedInline();
				continue;
			}
			writePage(out);
		}
		if (written == 0)
			out.addFailedInline();
	}

	/** Leaf pages depth first, each as {page, inherited /Resources, inherited /MediaBox}. */
	private void collectPages(PdfDictionary node, PdfObject resources, PdfObject mediaBox, Vector pages) {
		// A node's own /Resources and /MediaBox replace the inherited ones for the node and
		// everything below it.
		if (node.get(Name.of("Resources")) != null)
			resources = node.get(Name.of("Resources"));
		if (node.get(Name.of("MediaBox")) != null)
			mediaBox = node.get(Name.of("MediaBox"));
		// Any node without /Kids is taken as a leaf page, whatever its /Type.
		Array kids = (Array) node.get(Name.of("Kids"));
		if (kids == null) {
			pages.addElement(new Object[] { node, resources, mediaBox });
			return;
		}
		for (int i = 0; i < kids.size(); i++)
			collectPages((PdfDictionary) kids.getObject(i), resources, mediaBox, pages);
	}

	private void readPage(PdfDictionary page, PdfDictionary resources, Array mediaBox) throws IOException {
		// Without a media box, 612×792 points is assumed.
		float[] box = { 0f, 0f, 612f, 792f };
		for (int i = 0; mediaBox != null && i < 4; i++)
			box[i] = number(mediaBox.getObject(i));
		reflow = new TextReflow(box[2] - box[0], box[3] - box[1]);
		// Shifts by the box origin: with the box [10 20 622 812], the lower-left corner maps to
		// (0,0), and the reflow is 612 by 792.
		ctm = new float[] { 1f, 0f, 0f, 1f, -box[0], -box[1] };
		// The two fields share one array; this works because every update assigns a new array and
		// never writes into an existing one.
		textMatrix = lineMatrix = identity();
		charSpacing = wordSpacing = leading = rise = fontSize = 0f;
		horizontalScale = 1f;
		renderMode = 0;
		font = null;
		strokeColor = fillColor = Color.DEFAULT;
		strokeSpace = fillSpace = new GrayColorSpace();
		// A q left unmatched on the previous page is discarded.
		saved.removeAllElements();
		PdfObject contents = page.get(Name.of("Contents"));
		// The state carries over between the streams of the array, so a BT in one stream can be
		// continued in the next.
		if (contents instanceof Array) {
			for (int i = 0; i < ((Array) contents).size(); i++)
				run((PdfStream) ((Array) contents).getObject(i), resources);
		} else if (contents instanceof PdfStream) {
			run((PdfStream) contents, resources);
		}
	}

	private void writePage(PdfDocument out) {
		out.addPage();
		// reflow() orders the segments; the field is cleared so that they can be freed.
		PdfIterator groups = reflow.reflow();
		reflow = null;
		boolean first = true;
		while (groups.hasNext()) {
			TextGroup group = (TextGroup) groups.next();
			if (!(group.getElement() instanceof TextSegment))
				continue;
			TextSegment segment = (TextSegment) group.getElement();
			// setFontStyle picks the font, so the size must be set before it
			out.setFontSize(segment.getFontSize());
			out.setFontStyle(segment.getFont().getStyle());
			// The first segment of a page always opens a paragraph. Later segments open one when
			// the reflow marks a break, otherwise they get a space when one is marked, otherwise
			// they join directly.
			if (first || group.getNewParagraph())
				out.addParagraph();
			else if (group.getSpaceAfter())
				out.addInline(" ");
			first = false;
			out.setStrokingColor(segment.getStrokingColor());
			out.setNonStrokingColor(segment.getNonStrokingColor());
			out.addInline(segment.getText());
		}
	}

	/** Interprets one content stream with the given resources. */
	private void run(PdfStream stream, PdfDictionary resources) throws IOException {
		// The source must be set before decode so the stream can read its bytes from the store.
		stream.setSource(store);
		Content tokens = stream.decode();
		Vector operands = new Vector();
		// Operands collect until an operator String arrives and are then cleared, so operands of
		// an operator that is ignored never reach the next operator.
		for (int i = 0; i < tokens.size(); i++) {
			Object token = tokens.get(i);
			if (token instanceof String) {
				operator((String) token, operands, resources);
				operands.removeAllElements();
			} else {
				operands.addElement(token);
			}
		}
	}

	/**
	 * Dispatches on the operator name. Many branches do nothing unless the operand count matches,
	 * and operators that are not listed are ignored.
	 */
	private void operator(String op, Vector operands, PdfDictionary resources) throws IOException {
		int count = operands.size();
		if (op.equals("q")) {
			// Matrices and colours are saved by reference, which relies on their being replaced
			// and never modified. The text parameters are copied, with renderMode stored as a
			// float.
			saved.addElement(new Object[] { ctm, font, strokeColor, fillColor, strokeSpace, fillSpace,
					new float[] { charSpacing, wordSpacing, horizontalScale, leading, rise, fontSize, renderMode } });
		} else if (op.equals("Q")) {
			// An unmatched Q is ignored.
			if (saved.isEmpty())
				return;
			Object[] state = (Object[]) saved.lastElement();
			saved.removeElementAt(saved.size() - 1);
			ctm = (float[]) state[0];
			font = (PdfFont) state[1];
			strokeColor = (Color) state[2];
			fillColor = (Color) state[3];
			strokeSpace = (ColorSpace) state[4];
			fillSpace = (ColorSpace) state[5];
			float[] text = (float[]) state[6];
			charSpacing = text[0];
			wordSpacing = text[1];
			horizontalScale = text[2];
			leading = text[3];
			rise = text[4];
			fontSize = text[5];
			renderMode = (int) text[6];
		} else if (op.equals("cm") && count == 6) {
			// Premultiplies, new ctm = operand × ctm, so the operand is expressed in the current
			// user space.
			ctm = multiply(matrix(operands, 0), ctm);
		} else if (op.equals("BT")) {
			textMatrix = lineMatrix = identity();
		} else if (op.equals("Tf") && count == 2) {
			// An unknown font name sets font to null, and show then adds nothing until the next Tf
			// that finds a font.
			font = font(resources, operands.elementAt(0));
			fontSize = number(operands.elementAt(1));
		} else if (op.equals("Tc") && count == 1) {
			charSpacing = number(operands.elementAt(0));
		} else if (op.equals("Tw") && count == 1) {
			wordSpacing = number(operands.elementAt(0));
		} else if (op.equals("Tz") && count == 1) {
			// Tz is given in percent: 100 becomes 1.0.
			horizontalScale = number(operands.elementAt(0)) / 100f;
		} else if (op.equals("TL") && count == 1) {
			leading = number(operands.elementAt(0));
		} else if (op.equals("Ts") && count == 1) {
			rise = number(operands.elementAt(0));
		} else if (op.equals("Tr") && count == 1) {
			renderMode = (int) number(operands.elementAt(0));
		} else if ((op.equals("Td") || op.equals("TD")) && count == 2) {
			// TD also sets the leading to minus its ty: TD 0 -14 gives a leading of 14, so a later
			// T* moves down 14.
			if (op.equals("TD"))
				leading = -number(operands.elementAt(1));
			moveLine(number(operands.elementAt(0)), number(operands.elementAt(1)));
		} else if (op.equals("Tm") && count == 6) {
			// Tm replaces both matrices; it does not multiply them.
			textMatrix = lineMatrix = matrix(operands, 0);
		} else if (op.equals("T*")) {
			moveLine(0f, -leading);
		} else if (op.equals("Tj") && count == 1) {
			show(operands.elementAt(0));
		} else if (op.equals("'") && count == 1) {
			moveLine(0f, -leading);
			show(operands.elementAt(0));
		} else if (op.equals("\"") && count == 3) {
			// For the " operator, the first operand is word spacing and the second is character
			// spacing; both are set before the line moves.
			wordSpacing = number(operands.elementAt(0));
			charSpacing = number(operands.elementAt(1));
			moveLine(0f, -leading);
			show(operands.elementAt(2));
		} else if (op.equals("TJ") && count == 1) {
			// Numbers are thousandths of text space and are subtracted: -250 with fontSize 12 and
			// scale 1 advances by 250/1000×12 = 3, while a positive number moves left.
			Array parts = (Array) operands.elementAt(0);
			for (int i = 0; i < parts.size(); i++) {
				PdfObject part = parts.getObject(i);
				if (part instanceof PdfNumber)
					advance(-number(part) / 1000f * fontSize * horizontalScale);
				else
					show(part);
			}
		} else if (op.equals("g") || op.equals("rg") || op.equals("k")) {
			fillSpace = deviceSpace(op);
			fillColor = color(fillSpace, operands, fillColor);
		} else if (op.equals("G") || op.equals("RG") || op.equals("K")) {
			// Lower-casing lets deviceSpace serve the stroking operators too: RG is looked up as
			// rg.
			strokeSpace = deviceSpace(op.toLowerCase());
			strokeColor = color(strokeSpace, operands, strokeColor);
		} else if (op.equals("cs") && count == 1) {
			// A null (unknown) space makes later sc calls keep the current colour.
			fillSpace = colorSpace(resources, (PdfObject) operands.elementAt(0));
			fillColor = Color.DEFAULT;
		} else if (op.equals("CS") && count == 1) {
			strokeSpace = colorSpace(resources, (PdfObject) operands.elementAt(0));
			strokeColor = Color.DEFAULT;
		} else if (op.equals("sc") || op.equals("scn")) {
			fillColor = color(fillSpace, operands, fillColor);
		} else if (op.equals("SC") || op.equals("SCN")) {
			strokeColor = color(strokeSpace, operands, strokeColor);
		} else if (op.equals("Do") && count == 1) {
			// Only form XObjects are run; images and names that are not found are skipped.
			PdfDictionary xobjects = resources == null ? null : (PdfDictionary) resources.get(Name.of("XObject"));
			PdfObject xobject = xobjects == null ? null : xobjects.get((Name) operands.elementAt(0));
			if (xobject instanceof PdfStream
					&& Name.of("Form").equals(((PdfStream) xobject).getDictionary().get(Name.of("Subtype")))) {
				CosDictionary form = ((PdfStream) xobject).getDictionary();
				// The surrounding q/Q restores the ctm and the text state after the form; q and Q
				// do not read the operands passed to them.
				operator("q", operands, resources);
				Array formMatrix = (Array) form.get(Name.of("Matrix"));
				if (formMatrix != null) {
					Vector values = new Vector();
					for (int i = 0; i < 6; i++)
						values.addElement(formMatrix.getObject(i));
					ctm = multiply(matrix(values, 0), ctm);
				}
				PdfDictionary formResources = (PdfDictionary) form.get(Name.of("Resources"));
				// When the form has no resources of its own, the current resources are used.
				run((PdfStream) xobject, formResources == null ? resources : formResources);
				operator("Q", operands, resources);
			}
		}
	}

	/**
	 * Adds a segment for one shown string at the current text position and moves the position
	 * past it.
	 */
	private void show(Object string) throws IOException {
		// Without a font or a string operand, nothing is added and the text position does not
		// move.
		if (font == null || !(string instanceof PdfString))
			return;
		byte[] bytes = ((PdfString) string).getBytes();
		// m maps text space to page space; rise shifts the origin along the text's vertical axis.
		float[] m = multiply(textMatrix, ctm);
		float x = rise * m[2] + m[4];
		float y = rise * m[3] + m[5];
		// Example: with Tm 2 0 0 2 0 0, an identity ctm and a Tf size of 6, size is 6×√(0+4) = 12
		// and xScale is 2.
		float size = fontSize * (float) Math.sqrt(m[2] * m[2] + m[3] * m[3]);
		float xScale = (float) Math.sqrt(m[0] * m[0] + m[1] * m[1]);
		StringBuffer text = new StringBuffer();
		float lastWidth = 0f, moved = 0f;
		for (int i = 0; i < bytes.length;) {
			// one-byte codes first; a code that does not decode is tried as two bytes (Type0)
			int length = 1;
			String glyph = font.decodeText(bytes, i, 1);
			if (glyph == null && i + 1 < bytes.length) {
				length = 2;
				glyph = font.decodeText(bytes, i, 2);
			}
			// Widths are in thousandths of text space.
			lastWidth = font.getCharWidth(bytes, i, length) / 1000f * fontSize;
			// Word spacing applies only to the one-byte code 32.
			float spacing = charSpacing + (length == 1 && bytes[i] == 32 ? wordSpacing : 0f);
			// Example: glyph width 500, fontSize 10, Tc 1, Tz 100 gives (5 + 1)×1 = 6.
			moved += (lastWidth + spacing) * horizontalScale;
			// A code that does not decode still advances by its width but adds no text.
			if (glyph != null)
				text.append(glyph);
			i += length;
		}
		// The position moves once per string, in text space.
		advance(moved);
		// Invisible strings, and strings that decode to nothing, move the position but add no
		// segment; widths are converted to page units with xScale.
		if (renderMode != 3 && text.length() > 0)
			reflow.addItem(new TextSegment(x, y, moved * xScale, text.toString(), font, size,
					lastWidth * xScale, wordSpacing, charSpacing, strokeColor, fillColor));
	}

	private void advance(float tx) {
		// The translation is premultiplied, so tx runs along the text's own x axis.
		textMatrix = multiply(new float[] { 1f, 0f, 0f, 1f, tx, 0f }, textMatrix);
	}

	private void moveLine(float tx, float ty) {
		textMatrix = lineMatrix = multiply(new float[] { 1f, 0f, 0f, 1f, tx, ty }, lineMatrix);
	}

	private PdfFont font(PdfDictionary resources, Object name) {
		PdfDictionary fontDicts = resources == null ? null : (PdfDictionary) resources.get(Name.of("Font"));
		CosDictionary dict = fontDicts == null ? null : (CosDictionary) fontDicts.get((Name) name);
		if (dict == null)
			return null;
		// Found by dictionary, so each further Tf of the same font returns the same PdfFont.
		PdfFont result = (PdfFont) fonts.get(dict);
		if (result == null) {
			result = new PdfFont(dict, store);
			fonts.put(dict, result);
		}
		return result;
	}

	/**
	 * rg gives RGB, k gives CMYK and any other operator gives gray; a CMYK parse failure returns
	 * null, which color treats as keeping the current colour.
	 */
	private ColorSpace deviceSpace(String op) {
		if (op.equals("rg"))
			return new RgbColorSpace();
		try {
			return op.equals("k") ? ColorSpace.parse(Name.of("DeviceCMYK")) : new GrayColorSpace();
		} catch (ColorSpaceException e) {
			return null;
		}
	}

	/** The named colour space of the resources, or a device space by name; null when unknown. */
	private ColorSpace colorSpace(PdfDictionary resources, PdfObject name) {
		PdfDictionary spaces = resources == null ? null : (PdfDictionary) resources.get(Name.of("ColorSpace"));
		PdfObject space = spaces == null ? null : spaces.get((Name) name);
		try {
			// A name not found in the resources is parsed as given, such as /DeviceRGB.
			return ColorSpace.parse(space == null ? name : space);
		} catch (ColorSpaceException e) {
			log.info("Color space skipped: " + e.getMessage());
			return null;
		}
	}

	/**
	 * The colour of the numeric operands in the space; the current object is kept while the colour
	 * does not change, and also when the operands do not fit (patterns, unknown spaces).
	 */
	private static Color color(ColorSpace space, Vector operands, Color current) {
		// With no space or too few operands, the current colour is kept; extra operands are passed
		// on to toRGB as well.
		if (space == null || operands.size() < space.getNumComponents())
			return current;
		float[] components = new float[operands.size()];
		for (int i = 0; i < components.length; i++) {
			// A non-number operand, such as a pattern name, keeps the current colour.
			if (!(operands.elementAt(i) instanceof PdfNumber))
				return current;
			components[i] = number(operands.elementAt(i));
		}
		Color color = space.toRGB(components);
		// Returning current when the colours are equal keeps the same object across segments.
		return color.equals(current) ? current : color;
	}

	private static float number(Object value) {
		// A non-number throws ClassCastException; every call starts under readPage, so writeText
		// records it as a failed page.
		return ((PdfNumber) value).floatValue();
	}

	private static float[] identity() {
		return new float[] { 1f, 0f, 0f, 1f, 0f, 0f };
	}

	private static float[] matrix(Vector values, int from) {
		float[] m = new float[6];
		for (int i = 0; i < 6; i++)
			m[i] = number(values.elementAt(from + i));
		return m;
	}

	/** a × b for PDF matrices [a b c d e f]. */
	private static float[] multiply(float[] a, float[] b) {
		// Applies a, then b: with a a translation by (5,0) and b a scaling by 2, e = 5×2 + 0 + 0 =
		// 10.
		return new float[] { a[0] * b[0] + a[1] * b[2], a[0] * b[1] + a[1] * b[3], a[2] * b[0] + a[3] * b[2],
				a[2] * b[1] + a[3] * b[3], a[4] * b[0] + a[5] * b[2] + b[4], a[4] * b[1] + a[5] * b[3] + b[5] };
	}
}
