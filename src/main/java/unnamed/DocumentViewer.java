/*
 * Shows a PdfDocument on a Canvas and drives navigation through the integer state field, whose
 * values are listed on that field. The constructor registers for document events and starts
 * loading. onEvent then runs a RepaintTask timer every 800 ms until the first PageReadyEvent, and
 * on the first PageClosedEvent it swaps the cancel command for the full command set. Key and
 * command handlers mostly just set state, fullPageScroll or scrollDelay and request a repaint.
 * paint then applies the state to scrollPosition.y, switching pages at the top and bottom edges,
 * and draws the document shifted by that offset. Auto-scroll runs an AutoScrollTask every 300 ms,
 * which reads and writes this viewer's fields through the static accessors at the end of the
 * class.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

/**
 * Canvas that displays a document and handles its navigation.
 */
public class DocumentViewer extends Canvas implements ViewerEventListener, CommandListener {
	private Image backgroundImage = null;
	private Ticker ticker = null;
	private PdfDocument document;
	private int width = 0;
	private int height = 0;
	/**
	 * Re-entry guard: a paint that arrives while another is running returns at once; it is cleared
	 * again when paint finishes, even after an exception.
	 */
	private boolean painting = false;
	private Timer repaintTimer = null;
	private Timer autoScrollTimer = null;
	private RepaintTask repaintTask = null;
	private AutoScrollTask autoScrollTask = null;
	private SearchForm searchForm = null;
	private Command cancelCommand = null;
	private Command searchCommand = null;
	private Command largerTextCommand = null;
	private Command smallerTextCommand = null;
	private Command autoScrollCommand = null;
	private Command fullScreenCommand = null;
	private Command lastPageCommand = null;
	private Command firstPageCommand = null;
	private Command backCommand = null;
	private Command closeCommand = null;
	private Command exitCommand = null;
	private Command helpCommand = null;
	/**
	 * False only while auto-scroll is active; AutoScrollTask repaints only while it is false.
	 */
	private boolean scrollEnabled = true;
	/**
	 * Only y is used: zero at the page top and negative further down, because paint translates the
	 * graphics by it.
	 */
	private Point scrollPosition = new Point(0, 0);
	/**
	 * Auto-scroll speed, 0 to 5. AutoScrollTask counts down from 5 on each 300 ms tick and
	 * repaints once the count is <= this value. With 2 it repaints on the third tick (4, 3, 2);
	 * with 5 it repaints on every tick.
	 */
	private short scrollDelay = 1;
	/** 1: top, 2: scroll up, 3: scroll down, 4: search, 5: message, 6: idle, 7: auto-scroll */
	private int state = 1;
	/** 0: line scrolling, 1: page scrolling */
	private int fullPageScroll = 0;
	private boolean fullScreen = false;
	private boolean needsHighlight = false;
	/**
	 * Makes addViewerCommands run just once, on the first PageClosedEvent.
	 */
	private boolean commandsAdded = false;
	private static final String loadingMessage = StringTable.get(60);
	private static final String closingMessage = StringTable.get(99);
	/**
	 * Static, so it is shared by every viewer; drawMessage shows it while state is 5.
	 */
	private static String currentMessage = loadingMessage;
	private static Logger log = Logger.getLogger(DocumentViewer.class);

	/**
	 * Create and display a document viewer form.
	 * 
	 * @param document
	 *            must be specified as a parameter
	 */
	public DocumentViewer(PdfDocument document) {
		if (document == null) {
			throw new IllegalArgumentException(
					"DocumentViewer requires Document as parameter!");
		}

		log.info("DocumentViewer Total Memory:"
				+ Runtime.getRuntime().totalMemory());
		log.info("DocumentViewer Free Memory:"
				+ Runtime.getRuntime().freeMemory());

		this.document = document;

		// Set title
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
		StringItem si = new StringItem("", this.document.getTitle());
		si.setFont(f);
		setTitle(si.getText());

		// Registered before load() so that load events reach onEvent.
		this.document.addListener(this);

		state = 1;
		fullPageScroll = 0;
		fullScreen = false;

		// ImageCache is static and is cleared whenever the current page or the layout changes.
		ImageCache.clear();

		// The cancel command exists before loading starts, since the first closed page replaces it.
		addCancelCommand();
		this.document.load();
		setCommandListener(this);
	}

	/**
	 * Paint page content.
	 */
	public void paint(Graphics g) {
		// Guard against re-entry; see the painting field.
		if (painting) {
			return;
		}
		// The message screen replaces the document, and state stays 5 until a handler changes it.
		if (state == 5) {
			drawMessage(g);
			return;
		}

		Page page;
		Page result = null;
		SplitInlineText location = null;

		painting = true;
		needsHighlight = false;

		width = getWidth();
		height = getHeight();

		try {
			// Pixels moved per step. In page mode it is the screen height minus 10, e.g. 310 on a
			// 320 pixel screen.
			int heightDelta = 12;

			if (fullPageScroll != 0) {
				heightDelta = getHeight() - 10;
			}

			page = document.getCurrentPage();

			switch (state) {
			// scroll to top
			case 1:
				scrollPosition.y = 0;
				break;

			// scroll up, moving to the previous page at the top
			case 2:
				if (page != null) {
					if (ImageCache.getPreviousComponent() != null) {
						break;
					}
					// Scrolling up moves y toward zero.
					scrollPosition.y += heightDelta;

					// Equal to heightDelta only when y was 0 before the step, i.e. already at the
					// top, so the previous page is shown. From -5 the step gives 7, which the else
					// branch clamps to 0.
					if (scrollPosition.y == heightDelta) {
						result = (Page) page.getPrevious(page);

						if (result != null) {
							// Previous page height = content plus margin and padding on both
							// sides. E.g. margin+padding 5 and content 400 give 410; on a 300
							// pixel screen y becomes -110, showing that page's bottom.
							int y = page.getMargin()
									+ page.getPadding();
							y = y + result.getContentHeight() + y;

							document.setCurrentPage(result);
							ImageCache.clear();

							if (y > height) {
								scrollPosition.y = -y + height;
							} else {
								scrollPosition.y = 0;
							}
						} else {
							// With no previous page the step is undone and nothing is drawn.
							scrollPosition.y -= heightDelta;
							painting = false;
							return;
						}
					} else if (scrollPosition.y > 0) {
						scrollPosition.y = 0;
					}
				} else {
					painting = false;
					return;
				}
				break;

			// scroll down, moving to the next page at the bottom
			case 3:
			case 7:
				if (page == null) {
					painting = false;
					return;
				}
				// While ImageCache has a next component, no scroll step is taken.
				if (ImageCache.getNextComponent() != null) {
					log.info("There is next component");
				} else {
					scrollPosition.y -= heightDelta;
					int pageBottom = page.getTotalHeight() + 4;

					// A page that fits the screen, or a step that started at the bottom limit,
					// moves to the next page. E.g. pageBottom 500 and height 300 give a limit of
					// -200; y going from -200 to -212 satisfies -212+12 == -200. A smaller
					// overshoot is clamped to the limit.
					if (pageBottom < height
							|| scrollPosition.y + heightDelta == -pageBottom
									+ height) {
						result = (Page) page.getNext(page);

						// On the last page the step is undone, auto-scroll stops and the state
						// becomes idle; break still lets the page be drawn.
						if (result == null) {
							scrollPosition.y += heightDelta;
							painting = false;

							// Stop auto-scrolling on the last page.
							stopAutoScroll();

							state = 6;
							break;
						}

						document.setCurrentPage(result);

						scrollPosition.y = 0;
						ImageCache.clear();
					} else if (scrollPosition.y < -pageBottom + height) {
						scrollPosition.y = -pageBottom + height;
					}
				}
				break;

			// search
			case 4:
				Page newPage = null;

				// check if search has been done
				if (searchForm != null) {
					// The result is read on the paint after the search form returns, since the
					// search command left state at 4.
					int searchResult = searchForm.getResult();

					if (searchResult == SearchForm.CANCELLED) {
						state = 6;
					} else if (searchResult == SearchForm.NOT_FOUND) {
						Navigator.showAlert(StringTable.get(8),
								StringTable.get(118), 2000, AlertType.INFO);
						state = 6;
					} else if (searchResult == SearchForm.FOUND) {
						newPage = searchForm.getFoundPage();
						document.setCurrentPage(newPage);
						newPage.refresh();

						int startIndex = searchForm.getFoundIndex();
						int length = searchForm.getSearchText().length();

						location = searchForm.getMatch().getTextElement();
						location.setSelectionStart(startIndex);
						location.setSelectionLength(length);

						location.paintSelection(null);

						startIndex = location.getSelectionY();
						int view = scrollPosition.y;

						// The view only moves when the match's Y lies outside the band from
						// view+10 to view+clipHeight-20. The match is then placed 20 pixels below
						// the top, clamped between height minus total page height and 0.
						if (startIndex <= view + 10
								|| (startIndex >= (view + g.getClipHeight() - 20))) {
							scrollPosition.y = -startIndex + 20;

							if (scrollPosition.y > 0) {
								scrollPosition.y = 0;
							} else if (scrollPosition.y < -newPage.getTotalHeight()
									+ getHeight()) {
								scrollPosition.y = -newPage.getTotalHeight() + height;
							}
						}

						// Makes the selection be drawn again after the document, so it sits on
						// top.
						needsHighlight = true;
					}
				}

				break;
			default:
				break;
			}

			// All later drawing, including the document and selection, is shifted by the scroll
			// offset.
			g.translate(0, scrollPosition.y);

			document.setVisibleArea(new Point(0, 0), new Point(width, 0));

			ImageCache.setGraphics(GraphicsWrapper.wrap(g));
			document.paint(g);

			// Scroll states fall back to idle, so one key press gives one step. Search and
			// auto-scroll states are kept so the next paint runs them again.
			if ((state != 4) && (state != 7)) {
				state = 6;
			}

			if (Widget.activeItem != null) {
				drawOverlay();
			} else {
				drawStatus();
			}

			if (needsHighlight && (location != null)) {
				location.paintSelection(g);
			}
		} catch (Exception ex) {
			// Errors are only logged; painting is cleared below so later paints are not blocked.
			log.error("Exception when paint! Type : " + ex.getClass().getName()
					+ ", Explanation: " + ex.getMessage());
		}

		painting = false;
	}

	/**
	 * Draw message
	 */
	private void drawMessage(Graphics g) {
		g.setColor(0xCCCCCC);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString(currentMessage, getWidth() / 2, getHeight() / 3,
				Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Draw overlay
	 */
	private void drawOverlay() {
	}

	/**
	 * Draw status
	 */
	private void drawStatus() {
		if (!fullScreen) {
		}
	}

	/**
	 * Add cancel command
	 */
	private void addCancelCommand() {
		cancelCommand = new Command(StringTable.get(66), Command.BACK,
				10);
		addCommand(cancelCommand);
	}

	/**
	 * Add viewer commands
	 */
	private void addViewerCommands() {
		// The cancel command is swapped for the full viewer command set once the first page is
		// ready.
		removeCommand(cancelCommand);
		searchCommand = new Command(StringTable.get(6), Command.ITEM, 10);
		addCommand(searchCommand);
		largerTextCommand = new Command(StringTable.get(83), Command.SCREEN, 20);
		addCommand(largerTextCommand);
		smallerTextCommand = new Command(StringTable.get(35), Command.SCREEN, 30);
		addCommand(smallerTextCommand);
		autoScrollCommand = new Command(StringTable
				.get(146), Command.SCREEN, 40);
		addCommand(autoScrollCommand);
		fullScreenCommand = new Command(StringTable.get(3), Command.SCREEN, 50);
		addCommand(fullScreenCommand);
		lastPageCommand = new Command(StringTable.get(48), Command.SCREEN, 60);
		addCommand(lastPageCommand);
		firstPageCommand = new Command(StringTable.get(46), Command.SCREEN, 70);
		addCommand(firstPageCommand);

		closeCommand = new Command(StringTable.get(26), Command.BACK, 90);
		addCommand(closeCommand);
		exitCommand = new Command(StringTable.get(119), Command.SCREEN,
				100);
		addCommand(exitCommand);
	}

	/**
	 * Disable auto scrolling
	 */
	private void stopAutoScroll() {
		// Both timer and task are nulled so the next auto-scroll command creates and schedules a
		// fresh task, since a cancelled TimerTask cannot be scheduled again.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer = null;
			autoScrollTask = null;
		}

		// With scrollEnabled true, AutoScrollTask skips repainting if it fires again.
		scrollEnabled = true;
	}

	/**
	 * Handle commands
	 */
	public synchronized void commandAction(Command c, Displayable d) {
		// Leave auto-scrolling mode
		if (state == 7) {
			// Any command ends auto-scroll first, including the auto-scroll command itself, which
			// then starts it again below.
			state = 6;
			stopAutoScroll();
		}
		// close the document
		if (c == backCommand || c == cancelCommand || c == closeCommand) {
			// Stop handling further commands while closing.
			setCommandListener(null);
			// serviceRepaints draws the closing message before closeDocument and Navigator.back
			// run.
			state = 5;
			currentMessage = closingMessage;
			this.repaint();
			this.serviceRepaints();
			
			closeDocument();
			Navigator.back();
		}
		// exit
		else if (c == exitCommand) {
			// Exit runs as an ExitAction task, which calls exit on the navigator's controller.
			Navigator.show(new ExitAction(this, d));
		} else if (c == lastPageCommand) {
			goToLastPage();
			repaint();
			serviceRepaints();
		} else if (c == firstPageCommand) {
			System.out.println("commandAction.cmGoToTop");
			goToFirstPage();
			repaint();
			serviceRepaints();
		} else if (c == searchCommand) {
			// The form is created once and reused by later searches.
			if (searchForm == null) {
				System.out.println("search 1");
				searchForm = new SearchForm("", document);
				System.out.println("search 2");
			}
			// State 4 makes the next paint read the search result.
			state = 4;
			Navigator.show(searchForm);
		} else if (c == helpCommand) {
			if (Widget.activeItem != null) {
				SelectableItem item = (SelectableItem) Widget.activeItem;
				item.onActivate();
			}
			repaint();
		}
		// full screen
		else if (c == fullScreenCommand) {
			toggleFullScreen();
			repaint();
		}
		// enter auto-scroll mode
		else if (c == autoScrollCommand) {
			fullPageScroll = 0;
			state = 7;
			scrollDelay = 2;
			scrollEnabled = false;

			// A new task is made whenever the timer is missing, as it is after stopAutoScroll, so
			// a cancelled task is never scheduled again.
			if (autoScrollTask == null || autoScrollTimer == null) {
				autoScrollTask = new AutoScrollTask(this);
			}

			if (autoScrollTimer == null) {
				autoScrollTimer = new Timer();
				autoScrollTimer.scheduleAtFixedRate(autoScrollTask, 0, 300);
			}
		} else if (c == largerTextCommand) {
			// The loading message is drawn first; if the font size cannot change, a warning is
			// shown, but the document is still relaid out and scrolled to the top.
			currentMessage = loadingMessage;
			state = 5;
			repaint();
			serviceRepaints();

			if (!FontRegistry.getInstance().increase()) {
				Navigator.showAlert(AlertType.WARNING);
			}

			ImageCache.clear();
			document.relayout();
			document.getCurrentPage().refresh();
			scrollPosition.y = 0;
			state = 6;
			repaint();
		} else if (c == smallerTextCommand) {
			currentMessage = loadingMessage;
			state = 5;
			repaint();
			serviceRepaints();

			if (!FontRegistry.getInstance().decrease()) {
				Navigator.showAlert(AlertType.WARNING);
			}

			ImageCache.clear();
			document.relayout();
			document.getCurrentPage().refresh();
			scrollPosition.y = 0;
			state = 6;
			repaint();
		}
	}

	/**
	 * Handle basic navigations.
	 */
	public void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) {
		case Canvas.UP: {
			if (state == 7) {
				// In auto-scroll, UP slows scrolling by lowering scrollDelay and stops it once the
				// delay is already 0; DOWN speeds it up, up to 5.
				if (scrollDelay <= 0) {
					state = 6;
					stopAutoScroll();
				} else {
					scrollDelay--;
				}
			} else {
				// Line-scroll up; the actual step happens in paint.
				setMode(0, 2, 0);
				repaint();
				serviceRepaints();
			}
			return;
		}

		case Canvas.DOWN: {
			if (state == 7) {
				if (scrollDelay >= 5) {
					scrollDelay = 5;
				} else {
					scrollDelay++;
				}
			} else {
				setMode(0, 3, 0);
				repaint();
				serviceRepaints();
			}
			return;
		}

		case Canvas.LEFT:
			if (state == 7) {
				stopAutoScroll();
			}
			state = 6;
			Page currentPage = document.getCurrentPage();
			if (currentPage != null) {
				// Index 0 is the first page, so LEFT does nothing there.
				int currentIndex = currentPage.getIndex(currentPage);
				if (currentIndex != 0) {
					document.setCurrentPage((Page) currentPage.getPrevious(currentPage));
					scrollPosition.y = 0;
					ImageCache.clear();
					repaint();
				}
			}
			return;

		case Canvas.RIGHT:
			if (state == 7) {
				stopAutoScroll();
			}
			state = 6;
			currentPage = document.getCurrentPage();
			if (currentPage != null) {
				// Index+1 equal to the sibling count means this is the last page.
				int currentIndex = currentPage.getIndex(currentPage) + 1;
				if (currentIndex != currentPage.getSiblingCount()) {
					document.setCurrentPage((Page) currentPage.getNext(currentPage));
					scrollPosition.y = 0;
					ImageCache.clear();
					repaint();
				}
			}
			return;

		case Canvas.FIRE:
			if (state == 7) {
				stopAutoScroll();
			} else {
				if (Widget.activeItem != null) {
					SelectableItem item = (SelectableItem) Widget.activeItem;
					item.onActivate();
				}
			}
			state = 6;
			return;
		}

		//
		// number key mapping
		//
		switch (keyCode) {
		case KEY_NUM2: {
			setMode(0, 2, 0);
			repaint();
			return;
		}

		case KEY_NUM3: {
			// fullPageScroll 1 selects page-sized steps; it stays set until a line-scroll key or
			// the auto-scroll command resets it.
			setMode(1, 2, 0);
			repaint();
			return;
		}

		case KEY_NUM6: {
			setMode(1, 2, 0);
			repaint();
			return;
		}

		case KEY_NUM8: {
			setMode(0, 3, 0);
			repaint();
			return;
		}

		case KEY_NUM9: {
			setMode(1, 3, 0);
			repaint();
			return;
		}

		case KEY_NUM1:
			System.out.println("KEY_NUM1");
			goToFirstPage();
			repaint();
			return;
		case KEY_NUM0:
			goToLastPage();
			repaint();
			return;
		case KEY_STAR:
			toggleFullScreen();
			repaint();
			return;
		}
	}

	/**
	 * Handle paging.
	 */
	public void keyRepeated(int keyCode) {
		// Holding UP or DOWN repeats line scrolling; without serviceRepaints, the repaints are
		// queued.
		super.keyRepeated(keyCode);

		switch (getGameAction(keyCode)) {
		case Canvas.UP: {
			setMode(0, 2, 0);
			repaint();
			break;
		}

		case Canvas.DOWN: {
			setMode(0, 3, 0);
			repaint();
			break;
		}
		}
	}

	/**
	 * Navigate to first page
	 */
	private void goToFirstPage() {
		document.setCurrentPage((Page) document.getFirstPage());
		scrollPosition.y = 0;
		ImageCache.clear();
		state = 6;
	}

	/**
	 * Navigate to last page
	 */
	private void goToLastPage() {
		Page page = (Page) document.getLastPage();
		// If the last page is not loaded yet, the one before it is shown instead.
		if (page == null) {
			return;
		}

		if (!page.isLoaded()) {
			page = (Page) page.getPrevious(page);

			if (page == null) {
				return;
			}
		}

		document.setCurrentPage(page);
		// Bottom of page plus 4 pixels, using the height cached by the last paint. E.g. total 600
		// on a 300 pixel screen gives y = -304.
		int y = page.getTotalHeight() + 4;
		
		if (y > height) {
			scrollPosition.y = -y + height;
		} else {
			scrollPosition.y = 0;
		}

		ImageCache.clear();
		state = 6;
	}

	/**
	 * Toggles fullscreen
	 */
	private void toggleFullScreen() {
		fullScreen = !fullScreen;
		// The canvas size may change; paint reads getWidth and getHeight on every call.
		this.setFullScreenMode(fullScreen);
		state = 6;
	}

	/**
	 * Set mode
	 */
	private void setMode(int fullPageScroll, int state, int flow) {
		this.fullPageScroll = fullPageScroll;
		this.state = state;
	}

	/**
	 * Stop repaint timer.
	 */
	private void stopRepaintTimer() {
		if (repaintTimer != null) {
			repaintTimer.cancel();
			repaintTimer = null;
			repaintTask = null;
		}
	}

	/**
	 * Release document resources.
	 */
	private void closeDocument() {
		document.close();
	}

	/**
	 * Set state to 6 and repaint
	 */
	private void refreshScreen() {
		state = 6;
		repaint();
		serviceRepaints();
	}

	/**
	 * Handle interruptions
	 */
	private void handleError(String errorPrefix) {
		try {
			// Teardown runs in one try block, so a failure is logged with the prefix instead of
			// propagating.
			stopAutoScroll();
			stopRepaintTimer();
			document.abort();
			FontRegistry.getInstance().release();
		}
		catch (Throwable ex) {
			log.error(errorPrefix + " Error/Exception type: "
					+ ex.getClass().getName() + " Explanation:" + ex.getMessage());
		}
	}

	/**
	 * Handles events
	 * 
	 * @param source
	 *            Event source
	 * @param event
	 *            Dispatched event
	 */
	public void onEvent(Item source, Event event) {
		if (source instanceof PdfDocument) {
			PdfDocument document = (PdfDocument) source;

			if (event instanceof StatusEvent) {
				// nothing to do
			} else if (event instanceof LoadStartedEvent) {
				// Until the first page is ready, RepaintTask calls refreshScreen every 800 ms.
				state = 6;
				// create autorepaint thread
				repaintTimer = new Timer();
				repaintTask = new RepaintTask(this);
				repaintTimer.scheduleAtFixedRate(repaintTask, 0, 800);
			} else if (event instanceof ParseErrorEvent) {
				// handleError runs only when the document's state is not 1; the navigator is reset
				// and a 5 second error alert is shown either way.
				if (document.getState() != 1) {
					handleError("Parser Error");
				}

				Navigator.reset();
				Navigator.showAlert(StringTable.get(81),
						StringTable.get(95), 5000, AlertType.ERROR);
			} else if (event instanceof AbortEvent) {
				handleError("Abort");
			} else if (event instanceof PageReadyEvent) {
				// Stops the loading refresh and subscribes to the page, so its changed and closed
				// events arrive here.
				stopRepaintTimer();
				((Page) ((PageReadyEvent) event).getPage()).addListener(this);
			}
		} else if (source instanceof Page) {
			Page page = (Page) source;

			if (event instanceof PageChangedEvent) {
				// Changes to pages other than the current one do not trigger a repaint.
				if (page == document.getCurrentPage()) {
					refreshScreen();
				}
			} else if (event instanceof PageClosedEvent) {
				log.info("PageClosedEvent Total Memory:"
						+ Runtime.getRuntime().totalMemory());
				log.info("PageClosedEvent Free Memory:"
						+ Runtime.getRuntime().freeMemory());

				// Stops listening to the closed page, then repaints if it was current or if there
				// is no current page.
				page.removeListener(this);
				Page currentPage = document.getCurrentPage();

				if ((currentPage == null) || (page == currentPage)) {
					refreshScreen();
				}
				// The first closed page replaces the cancel command with the viewer commands.
				if (!commandsAdded) {
					commandsAdded = true;
					addViewerCommands();
					// add viewer specific commands
				}
			}
		}
	}

	/**
	 * Returns static field LOG.
	 */
	public static Logger getLog() {
		return log;
	}

	/**
	 * Calls refreshScreen() on supplied <b>viewer</b>. Used by RepaintTask.
	 */
	public static void refreshViewer(DocumentViewer viewer) {
		viewer.refreshScreen();
	}

	/**
	 * Returns field state on supplied <b>viewer</b>. Used by AutoScrollTask.
	 */
	public static int getState(DocumentViewer viewer) {
		return viewer.state;
	}

	/**
	 * Returns field autoScrollTimer on supplied <b>viewer</b>. Used by
	 * AutoScrollTask.
	 */
	public static Timer getAutoScrollTimer(DocumentViewer viewer) {
		return viewer.autoScrollTimer;
	}

	/**
	 * Sets field autoScrollTimer on supplied <b>viewer</b>. Used by
	 * AutoScrollTask.
	 * 
	 * @param timer -
	 *            new value
	 */
	public static Timer setAutoScrollTimer(DocumentViewer viewer, Timer timer) {
		// Returns the value it was given.
		viewer.autoScrollTimer = timer;

		return timer;
	}

	/**
	 * Sets field scrollEnabled on supplied <b>viewer</b>. Used by
	 * AutoScrollTask.
	 * 
	 * @param enabled -
	 *            new value
	 */
	public static boolean setScrollEnabled(DocumentViewer viewer, boolean enabled) {
		viewer.scrollEnabled = enabled;

		return enabled;
	}

	/**
	 * Returns field scrollEnabled on supplied <b>viewer</b>. Used by
	 * AutoScrollTask.
	 */
	public static boolean isScrollEnabled(DocumentViewer viewer) {
		return viewer.scrollEnabled;
	}

	/**
	 * Returns field scrollDelay on supplied <b>viewer</b>. Used by
	 * AutoScrollTask.
	 */
	public static short getScrollDelay(DocumentViewer viewer) {
		return viewer.scrollDelay;
	}
}
