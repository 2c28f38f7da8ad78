/*
 * Builds a paged text model from a PDF file on a background thread, for the viewer to lay out.
 * startProcessing starts a PDFProcessor thread that opens the file and parses it. The thread then
 * either passes only the metadata to setProperties, or gives the parsed document and this object
 * to a TextWriter. The add methods build pages, paragraphs, inline texts and block images. Every
 * inline on a page points into the one StringBuffer that addPage created and shared with that
 * Page. The builder methods skip their work once the state is 1, the dropped state that abort
 * sets. The font and colour fields set beforehand shape the next addInline.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class PdfDocument
  extends PdfBase
{
  private static Log log = Log.getLogger(PdfDocument.class);
  private String filePath;
  /**
   * The page, image, paragraph and inline most recently added; each add method closes or replaces
   * these, so new content goes after them.
   */
  private PageContent page = null;
  private BlockImage blockImage = null;
  private Paragraph paragraph = null;
  private InlineText inlineText = null;
  private FontRegistry fontRegistry = null;
  /**
   * Starts as the device default font; the constructor registers it to get the initial fontId.
   */
  private Font font = Font.getDefaultFont();
  /**
   * Both hold javax Font constants and start at 0, which is STYLE_PLAIN and SIZE_MEDIUM.
   */
  private int fontStyle;
  private int fontSize;
  /**
   * Colours are packed as 0xRRGGBB ints.
   */
  private int nonStrokingColor = 0;
  private int strokingColor = 0;
  private int fontId = -1;
  /**
   * Text buffer of the current page; it stays null until the first addPage, so addParagraph and
   * addInline depend on a page existing.
   */
  private StringBuffer text = null;
  /**
   * When true, the processor reads only the metadata and never writes page text.
   */
  private boolean parseOnce = false;
  /**
   * Set by a blank inline so the next non-blank inline gets one leading space.
   */
  private boolean spacePending = false;
  private PDFProcessor processor = null;
  /**
   * Stays -1 until the processor reads the file size; setProperties reports this value.
   */
  private long documentSize = -1L;

  public PdfDocument(String filePath, String name, boolean parseOnce)
  {
    super(name, null);
    this.filePath = filePath;
    this.fontRegistry = FontRegistry.getInstance();
    this.fontId = this.fontRegistry.getFontId(this.font);
    this.parseOnce = parseOnce;
  }

  /**
   * Each call starts a new thread and returns at once; all parsing happens on that thread.
   */
  public void startProcessing()
  {
    this.processor = new PDFProcessor(this);
    this.processor.start();
  }

  public void load() { startProcessing(); }

  public Page getCurrentPage() { return (Page) getSelected(); }

  public void setCurrentPage(Page page) { setSelected(page); }

  public Widget getFirstPage() { return getFirstChild(); }

  public Widget getLastPage() { return getLastChild(); }

  /**
   * Sets the area the document is laid out in; a new width re-lays the document out.
   */
  public void setVisibleArea(Point lt, Point rb)
  {
    // With no bounds yet, the old width counts as -1, so the first call re-lays out unless the new
    // width is also -1.
    int width = bounds == null ? -1 : bounds.width;
    setBounds(lt, rb);
    if (bounds.width != width)
      invalidate();
  }

  public void relayout() { invalidate(); }

  /**
   * Drops the document (state 1). It does nothing once dropped, because the viewer calls it
   * again from the AbortEvent this fires.
   */
  public void abort()
  {
    if (getState() != 1)
      reset();
  }

  public void close()
  {
    abort();
    destroy();
  }

  /**
   * Closes any open paragraph and page before the new page starts, so earlier content is finished
   * first.
   */
  public void addPage()
  {
    log.debug("ADD PAGE");
    if (getState() != 1)
    {
      log.debug("close paragraph");
      if (this.paragraph != null)
        this.paragraph.close();
      log.debug("close page");
      if (this.page != null)
        this.page.close();
      // Each page gets a fresh buffer, so inline offsets start again from 0 on every page.
      this.text = new StringBuffer();
      this.page = new Page(this, this.text);
      add(this.page);
      log.debug("DONE ADD PAGE");
    }
    else
    {
      // A page requested after the drop only logs memory figures.
      log.warn("PDFDocument.addPage: Total Memory:" + Runtime.getRuntime().totalMemory());
      log.warn("PDFDocument.addPage: Free Memory:" + Runtime.getRuntime().freeMemory());
    }
  }

  public void addBlockImage(Image image)
  {
    log.debug("ADD BLOCK IMAGE...");
    if (getState() != 1)
    {
      if (this.paragraph != null)
        this.paragraph.close();
      // Assumes addPage has already created a page.
      this.blockImage = new BlockImage(this.page, image);
      this.page.add(this.blockImage);
      log.debug("... DONE ADD BLOCK IMAGE");
    }
  }

  /**
   * Starts a fresh page and paragraph, then writes the StringTable entry 115 followed by "!" in
   * the small proportional font. fontId stays on that small font until setFontStyle or addInline
   * recomputes it.
   */
  public void addFailedInline()
  {
    log.debug("ADD FAILED INLINE");
    if (getState() != 1)
    {
      addPage();
      addParagraph();
      Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      this.fontId = this.fontRegistry.getFontId(smallFont);
      String message = StringTable.get(115) + "!";
      // Right after addPage and addParagraph the buffer holds only the paragraph's '\n', so the
      // message starts at offset 1.
      int i = this.text.length();
      int j = message.length();
      int k = 10027008;
      this.text.append(message);
      this.inlineText = new InlineText(this.paragraph, this.fontId, this.text, i, j, k);
      this.paragraph.add(this.inlineText);
      log.debug("DONE ADD FAILED INLINE");
    }
  }

  public void addParagraph()
  {
    log.debug("ADD PARAGRAPH");
    if (getState() != 1)
    {
      if (this.paragraph != null)
        this.paragraph.close();
      // The newline keeps paragraphs apart in the shared buffer and shifts the offsets of later
      // inlines by one.
      this.text.append('\n');
      this.paragraph = new Paragraph(this.page, this.fontId);
      this.page.add(this.paragraph);
      log.debug("...DONE ADD PARAGRAPH");
    }
  }

  /**
   * Whitespace-only input only records a pending space. Otherwise the text is cleaned, appended to
   * the page buffer and added as an InlineText to the current paragraph, which addParagraph must
   * have created.
   */
  public void addInline(String inline)
  {
    log.debug("ADD INLINE");
    if (getState() != 1)
      if (inline.trim().equals(""))
      {
        this.spacePending = true;
      }
      else
      {
        // For example, a blank inline followed by "Hello" yields " Hello".
        if (this.spacePending)
          inline = " " + inline;
        this.spacePending = false;
        // Collapse runs of spaces into one and limit runs of dots
        int i = inline.length();
        StringBuffer spaceBuffer = new StringBuffer(i);
        char c = '\000';
        int j = 0;
        // j is 1 while the previous kept char was a space; for example "a   b" becomes "a b".
        for (int k = 0; k < i; k++)
        {
          c = inline.charAt(k);
          if (c == ' ')
          {
            if (j != 0)
              continue;
            j = 1;
          }
          else
            j = 0;
          spaceBuffer.append(c);
        }
        String singleSpaced = spaceBuffer.toString();
        i = singleSpaced.length();
        StringBuffer dotBuffer = new StringBuffer(i);
        int m = 0;
        // m counts consecutive kept dots, and a dot is dropped once m exceeds 8, so twelve dots in
        // a row become nine.
        for (int n = 0; n < i; n++)
        {
          c = singleSpaced.charAt(n);
          if (c == '.')
          {
            if (m > 8)
              continue;
            m++;
          }
          else
            m = 0;
          dotBuffer.append(c);
        }
        log.debug("txt :[" + singleSpaced + "]");
        log.debug("new :[" + dotBuffer.toString() + "]");
        String cleaned = dotBuffer.toString();
        // The font is rebuilt from the current style and size on every call, so a size set by
        // setFontSize takes effect here.
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, this.fontStyle, this.fontSize);
        this.fontId = this.fontRegistry.getFontId(this.font);
        int start = this.text.length();
        int length = cleaned.length();
        int color = this.nonStrokingColor;
        // Italic fonts get a fixed colour instead of the current non-stroking colour.
        Font inlineFont = FontRegistry.getInstance().getFont(this.fontId);
        if (inlineFont.isItalic())
          color = 6710886;
        this.text.append(cleaned);
        // The InlineText is given the shared buffer plus a start and a length rather than the
        // string itself.
        this.inlineText = new InlineText(this.paragraph, this.fontId, this.text, start, length, color);
        this.paragraph.add(this.inlineText);
        log.debug("... DONE ADD INLINE");
      }
  }

  /**
   * Unlike setFontSize, this recomputes font and fontId at once.
   */
  public void setFontStyle(int style)
  {
    if (getState() != 1)
    {
      this.fontStyle = style;
      this.font = Font.getFont(Font.FACE_PROPORTIONAL, this.fontStyle, this.fontSize);
      this.fontId = this.fontRegistry.getFontId(this.font);
    }
  }

  /**
   * Only records the size constant; the font is rebuilt at the next addInline or setFontStyle.
   */
  public void setFontSize(float size)
  {
    if (getState() != 1)
    {
      // Sizes 12 and below map to small, 24 and above to large, and anything between to medium;
      // for example 10.5 gives small, 18 gives medium, 30 gives large.
      int i = (int)size;
      this.fontSize = Font.SIZE_MEDIUM;
      if (i <= 12)
        this.fontSize = Font.SIZE_SMALL;
      else if (i >= 24)
        this.fontSize = Font.SIZE_LARGE;
    }
  }

  public void setStrokingColor(Color color)
  {
    log.debug("... set stoking color");
    if (getState() != 1)
    {
      // A null or NONE colour falls back to Color.DEFAULT.
      if ((color == null) || (color == Color.NONE))
        color = Color.DEFAULT;
      // Each 0..1 channel is scaled to 0..255, truncated and packed; for example (1, 0.5, 0) gives
      // 255<<16 | 127<<8, which is 0xFF7F00.
      this.strokingColor = ((int)(color.getRed() * 255.0F) << 16 | (int)(color.getGreen() * 255.0F) << 8 | (int)(color.getBlue() * 255.0F));
      log.debug("... done set stoking color");
    }
  }

  public void setNonStrokingColor(Color color)
  {
    log.debug("set non stoking color");
    if (getState() != 1)
    {
      if ((color != null) && (color != Color.NONE))
      {
        // Real colours go through ColorUtil.boostSaturation with 0..255 channels; the fallback
        // below is packed plainly, the same way as the stroking colour.
        this.nonStrokingColor = ColorUtil.boostSaturation((int)(color.getRed() * 255.0F), (int)(color.getGreen() * 255.0F), (int)(color.getBlue() * 255.0F));
      }
      else
      {
        Color fallback = Color.DEFAULT;
        this.nonStrokingColor = ((int)(fallback.getRed() * 255.0F) << 16 | (int)(fallback.getGreen() * 255.0F) << 8 | (int)(fallback.getBlue() * 255.0F));
      }
      log.debug("done set non stoking color");
    }
  }

  /**
   * Turns the parser's metadata into the list shown to the user and stores it in the inherited
   * items field. A null list yields only the size entry.
   */
  public void setProperties(Vector props)
  {
    log.debug("SET PROPERTIES");
    if (getState() != 1)
    {
      if (props == null)
      {
        props = new Vector(0);
      }
      else
      {
        // The loop walks backwards, so removeElementAt does not shift entries that have not been
        // visited yet.
        for (int i = props.size() - 1; i >= 0; i--)
        {
          // Each element is a String[] of {key, value}. A known key, matched without regard to
          // case, is replaced in place by its localized label.
          String[] entry = (String[])props.elementAt(i);
          String key = entry[0];
          if (key == null)
          {
            props.removeElementAt(i);
          }
          else
          {
            String lowerKey = key.toLowerCase();
            if (lowerKey.equals("title"))
            {
              entry[0] = StringTable.get(133);
            }
            else if (lowerKey.equals("author"))
            {
              entry[0] = StringTable.get(103);
            }
            else if (lowerKey.equals("subject"))
            {
              entry[0] = StringTable.get(93);
            }
            else if (lowerKey.equals("keywords"))
            {
              entry[0] = StringTable.get(114);
            }
            else if (lowerKey.equals("creationdate"))
            {
              entry[0] = StringTable.get(23);
              // Date values are rewritten by formatDate.
              entry[1] = formatDate(entry[1]);
            }
            else if (lowerKey.equals("moddate"))
            {
              entry[0] = StringTable.get(116);
              entry[1] = formatDate(entry[1]);
            }
            else if (lowerKey.equals("creator"))
            {
              entry[0] = StringTable.get(75);
            }
            else
            {
              // Entries with unrecognised keys are dropped.
              props.removeElementAt(i);
            }
          }
        }
      }
      // Adds the size in whole kilobytes using integer division: 307200 bytes gives "300 kB", and
      // the initial -1 gives "0 kB".
      props.addElement(new String[] { StringTable.get(151), "" + this.documentSize / 1024L + " kB" });
      this.items = props;
      log.debug("... DONE SET PROPERTIES");
    }
  }

  // Turns a PDF date "D:YYYYMMDDHHmmSS..." into "DD.MM.YYYY HH:mm:ss ..."
  private static String formatDate(String date)
  {
    log.debug("... getDateFromIso8824");
    // A value without the "D:" prefix is returned unchanged.
    if (!date.startsWith("D:"))
      return date;
    StringBuffer buffer = new StringBuffer();
    try
    {
      // The year comes from chars 2-6; month and day are then inserted at the front, giving
      // DD.MM.YYYY. Time follows as HH:mm:ss, then chars 16-22. A shorter string makes substring
      // throw, and the part built so far is returned: a date with only year, month and day gives
      // "DD.MM.YYYY ".
      buffer.append(date.substring(2, 6));
      buffer.insert(0, date.substring(6, 8) + ".");
      buffer.insert(0, date.substring(8, 10) + ".");
      buffer.append(' ');
      buffer.append(date.substring(10, 12));
      buffer.append(':');
      buffer.append(date.substring(12, 14));
      buffer.append(':');
      buffer.append(date.substring(14, 16));
      buffer.append(' ');
      buffer.append(date.substring(16, 22));
    }
    catch (Exception e)
    {
    }
    log.debug("... DONE getDateFromIso8824");
    return buffer.toString();
  }

  public String getFilePath()
  {
    return this.filePath + getTitle();
  }

  public void destroy()
  {
    log.warn("PDFDocument destructor");
    // The processor is null if processing never started.
    if (this.processor != null)
      this.processor.closeStore();
    super.dispose();
  }

  private class PDFProcessor extends Thread
  {
    private PdfDocument owner = null;
    /**
     * Opened over the same file for the second pass and left open after run ends, until closeStore
     * is called.
     */
    private RandomAccessFile pageStore = null;

    public PDFProcessor(PdfDocument owner)
    {
      this.owner = owner;
    }

    public void run()
    {
      FileConnection connection = null;
      PdfInputStream input = null;
      try
      {
        log.debug("READ and PARSE DOCUMENT (1st)...");
        // The first pass runs at maximum priority; text writing below drops to minimum priority.
        setPriority(Thread.MAX_PRIORITY);
        connection = (FileConnection)Connector.open("file:///" + this.owner.getFilePath(), Connector.READ);
        input = new PdfInputStream(connection.openInputStream());
        documentSize = connection.fileSize();
        // The limit is 500*1024 = 512000 bytes. The exception lands in the Throwable handler,
        // which sets state 4.
        if (documentSize > 500L * 1024L)
          throw new Exception("Document is to big!");
        // States used here: 2 while parsing, 3 while writing text, 6 when done, and 4 on failure.
        // None of them overwrites state 1.
        this.owner.setState(2);
        PdfParser parser = new PdfParser(input, this.owner, documentSize);
        parser.parse();
        CosDocument cosDocument = parser.getDocument();
        log.info("We have COS Document...");
        input.close();
        connection.close();
        if (parseOnce == true)
        {
          this.owner.setProperties(parser.getProperties());
        }
        else
        {
          // If the document was dropped during parsing, the text pass is skipped; finally still
          // runs but closes nothing, since the state is 1.
          if (this.owner.getState() == 1)
          {
            input = null;
            connection = null;
            return;
          }
          log.debug("PARSE DOCUMENT (2nd)...");
          this.owner.setState(3);
          setPriority(Thread.MIN_PRIORITY);
          this.pageStore = new RandomAccessFile(this.owner.getFilePath());
          TextWriter writer = new TextWriter(this.pageStore);
          // The range covers every page.
          writer.setStartPage(1);
          writer.setEndPage(Integer.MAX_VALUE);
          log.debug("WRITE TEXT ...");
          writer.writeText(cosDocument, this.owner);
        }
        // A document dropped during its last page stays dropped, as in the catch blocks below.
        if ((this.owner != null) && (this.owner.getState() != 1))
          this.owner.setState(6);
      }
      catch (IllegalStateException e)
      {
        if ((this.owner != null) && (this.owner.getState() != 1))
          this.owner.setState(4);
        log.error("Catched in PDFProcessor: " + e.getMessage());
      }
      catch (Throwable t)
      {
        if ((this.owner != null) && (this.owner.getState() != 1))
          this.owner.setState(4);
        log.error("Exception ocured in PDFProcessor. Type: " + t.getClass().getName() + " Explanation: " + t.getMessage());
      }
      finally
      {
        try
        {
          if (input != null)
          {
            input.close();
            input = null;
          }
        }
        catch (Exception e)
        {
        }
        try
        {
          if (connection != null)
          {
            connection.close();
            connection = null;
          }
        }
        catch (Exception e)
        {
        }
        // Closes the open paragraph and page unless the document was dropped or failed; these are
        // the outer document's fields.
        if ((this.owner != null) && (this.owner.getState() != 1) && (this.owner.getState() != 4))
        {
          if (paragraph != null)
            paragraph.close();
          if (page != null)
            page.close();
        }
      }
    }

    /**
     * Called from destroy; close errors are ignored.
     */
    public void closeStore()
    {
      try
      {
        if (this.pageStore != null)
          this.pageStore.close();
      }
      catch (Exception e)
      {
      }
    }
  }
}
