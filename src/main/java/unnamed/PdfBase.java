package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Root widget for a document. The state field, 0 to 4 or 6, selects what paint draws and what
 * setState fires as an event.
 */
public class PdfBase
    extends Owner {
  private static Logger log = Logger.getLogger(PdfBase.class);
  private String title = null;
  /**
   * Loading message, shown whenever there is no content to display.
   */
  private String loadingMessage = StringTable.get(60);
  public Vector items = null;
  private int scrollPos = 0;
  private boolean dirty2 = true;
  private int state = 0;
  private PageContent selected = null;

  public void onInit() {
  }

  public PdfBase(String title, Image icon) {
    super(null);
    this.title = title;
    children = new Vector();
  }

  public String getTitle() {
    return title;
  }

  public Vector getItems() {
    return items;
  }

  /**
   * With nothing selected yet, the first child is taken as the selection and remembered. This
   * throws if that child is not a PageContent.
   */
  public PageContent getSelected() {
    if (selected != null)
      return selected;
    Widget page = getFirstChild();
    if (page != null) {
      selected = (PageContent) page;
      return selected;
    }
    return null;
  }

  public void setSelected(PageContent selected) {
    this.selected = selected;
  }

  private void drawBackground(Graphics g) {
    GraphicsHelper.fillArea(g, clipArea,
                            0xCCCCCC);
  }

  public int getState() {
    return state;
  }

  /**
   * @param state document state
   */
  public synchronized void setState(int state) {
    // Only the states paint draws, 0 to 4 and 6, are accepted. States 1, 2, 4 and 6 also fire an
    // event to the listeners, again on every repeated call.
    if (state < 0 || state > 6 || state == 5)
      throw new IllegalArgumentException("Unsupported document state!");
    this.state = state;
    if (this.state == 6) {
      fireEvent(new StatusEvent());
    } else if (this.state == 1) {
      fireEvent(new AbortEvent());
    } else if (this.state == 4) {
      fireEvent(new ParseErrorEvent());
    } else if (this.state == 2) {
      fireEvent(new LoadStartedEvent());
    }
  }

  /**
   * Reset does not clear any children; it only fires another AbortEvent.
   */
  public void reset() {
    setState(1);
  }

  public void setBounds(Point lt, Point rb) {
    if(lt == null || rb == null) {
      throw new NullPointerException("You must set document base line.");
    }
    bounds = new Rectangle(lt, rb);
  }

  /**
   * Draws a scroll track on the right edge of the clip area, and a thumb when the content holds
   * more leaves than the clip is tall.
   */
  public void drawScrollBar(Graphics graphics) {
    int step = 1;
    int x = clipArea.x + clipArea.width - 2 * step;
    int y = clipArea.y + step;
    int h = clipArea.height - 2 * step - 1;
    int lineY2 = y + h;
    graphics.setColor(0x000000);
    graphics.setStrokeStyle(Graphics.SOLID);
    graphics.drawLine(x, y, x, lineY2);

    int total = countLeaves();
    // The thumb is skipped when every leaf fits, which also avoids dividing by a total of zero
    // below.
    if (clipArea.height > total) {
      return;
    }

    PageContent t = getSelected();

    if (t == null) {
      return;
    }
    Owner item;

    long count = 0;
    int i;
    // sum the leaves of all children before the selected one
    for (i = 0; (item = (Owner) children.elementAt(i)) != t;
                 i++) {
      count += item.countLeaves();
    }

    // Thumb position and size are in proportion to the leaves; for example, with h 100, total 400
    // and count 100, the thumb starts 25 pixels down and is 25 pixels tall.
    int y2 = (int) (y + (count + clipArea.y) * h / total);
    h = (h * h) / total;
    // The thumb is never smaller than 3 pixels, so it stays visible.
    if (h < ( (2 * step) + 1)) {
      h = ( (2 * step) + 1);
    }
    graphics.setColor(0x000000);
    graphics.fillRect(x - step, y2, 2 * step + 1, h);
    graphics.setColor(0xCCCCCC);
    graphics.drawLine(x, y2 + step, x, y2 + h - step - 1);
  }


  public void paint(Graphics g) {
    clipArea =  GraphicsHelper.getClipBounds(g);
    log.info("Document State : " + state);

    // States 0, 3 and 6 draw the selected content; state 2 draws the loading message. States 1 and 4
    // draw nothing, and any other state throws.
    if (state == 6 || state == 3 ||
        state == 0) {

      PageContent page = getSelected();
      if (page == null) {
        return;
      }

      if (page.isClosed()) {
        validate();
        drawBackground(g);
        page.paint(g);
        // The tool is created only once, on the first paint where none exists.
        if(activeItem == null) {            
          log.info("There is first component");
          Tool tool = ToolFactory.create();
          if(tool != null) {
            log.info("Set new action obj");
            activeItem = (Widget) tool;
            activeItem.paint(g);
          }
        }
        drawScrollBar(g);
      } else {
        drawBackground(g);
        drawMessage(g, loadingMessage);
      }
    } else if (state == 2) {
      drawBackground(g);
      drawMessage(g, loadingMessage);
    } else if (state != 4 && state != 1) {
        throw new IllegalStateException(
            "Illegal document state! State = " + state);
    }
  }


  /**
   * Draws a framed message near the top of the clip area.
   * @param g graphics
   * @param text message to draw
   */
  private void drawMessage(Graphics g, String text) {
    GraphicsHelper.fillArea(g, clipArea,
                            0xFFFFFF);

    g.setColor(0x000000);

    Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                          Font.SIZE_SMALL);
    g.setFont(f);
    g.drawString(text, clipArea.x + clipArea.width / 2,
                 clipArea.y + clipArea.height / 4,
                 Graphics.HCENTER | Graphics.TOP);
    // The frame is 4 pixels wider than the text, centred on the same point.
    int drawSize = f.stringWidth(text) + 4;
    int height = f.getHeight();
    g.drawRect(clipArea.x + clipArea.width / 2 - (drawSize / 2),
               clipArea.y + clipArea.height / 4, drawSize, height);
  }

  /**
   * Throws if there is no selection. The heights are updated only once the content is closed.
   */
  public void compute() {
    cachedWidth = bounds.width - 2 * (getBorderWidth() + getMargin()) - 3;
    cachedTop = bounds.y;
    dirty = false;
    PageContent content = getSelected();
    if (content.isClosed()) {
      cachedTotal = content.getBottom() + getBorderWidth() + getMargin();
      cachedBottom = cachedTop + cachedTotal +
                     2 * (getBorderWidth() + getMargin());
    }
  }

  /**
   * Duplicates are ignored. Each new child is announced to the listeners in a PageReadyEvent.
   */
  public boolean addChild(Widget item) {
    if (children.contains(item))
      return false;
    dirty = true;
    children.addElement(item);
    this.fireEvent(new PageReadyEvent(item));
    return true;
  }
  
  public int getTop() {
    return bounds.y;
  }

  public int getBorderWidth() {
    return 1;
  }

  public int getMargin() {
    // The margin is taken from a public colour constant, and that constant is mutable.
    return ColorPalette.BLACK;
  }

  public int getContentWidth() {
    return bounds.x;
  }

  /**
   * Returns the number of leaves in the tree; this is just
   * the sum over the leaves of all descendents.
   */
  public int countLeaves() {
    int result = 0;
    for (int i = 0; i < children.size(); i++) {
      Owner item = (Owner) children.elementAt(i);
      result += item.countLeaves();
    }
    return result;
  }
}
