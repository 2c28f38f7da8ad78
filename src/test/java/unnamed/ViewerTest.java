/*
 * Exercises DocumentViewer in the running emulator. Tests open generated PDFs from the emulator's
 * root1 folder, press keys and fire commands on the event thread, then read back the current page
 * and the private scroll position. After each step the tests wait until the viewer reports state 6
 * or 7, so the checks see the settled result rather than a half-finished scroll or relayout.
 * nav.pdf has a long page, a short page and a long page, which the scrolling and paging tests rely
 * on. The @After hook closes the document and collapses the screens after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.LinksAndSearchTest.command;
import static unnamed.LinksAndSearchTest.pdf;
import static unnamed.LinksAndSearchTest.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Navigation, display and the document life cycle, through the viewer in the running emulator. */
public class ViewerTest {

	/**
	 * Set by open and by the tests that build a document themselves; close reads it to release the
	 * document.
	 */
	PdfDocument doc;
	DocumentViewer viewer;
	/**
	 * The first three pages of the open document; p3 is null for a two-page file.
	 */
	Page p1, p2, p3;

	@BeforeClass
	public static void startApp() throws Exception {
		EmulatorHarness.start();
		// Forty text lines make the first and third pages of nav.pdf taller than the screen, with
		// the short page between them.
		StringBuilder lines = new StringBuilder();
		for (int i = 1; i <= 40; i++)
			lines.append("line ").append(i).append(" of some text on a long page\n");
		write("nav.pdf", pdf(lines.toString(), "short page", lines.toString()));
		write("two.pdf", pdf("first", "second"));
		// Has a PDF header but no objects; it drives the load-error path.
		write("broken.pdf", "%PDF-1.4\nnot a pdf at all\n".getBytes("ISO-8859-1"));
	}

	static void write(String name, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(EmulatorHarness.fsRoot(), name));
		out.write(data);
		out.close();
	}

	@After
	public void close() throws Exception {
		ui(() -> {
			// doc is null when the test opened no document.
			if (doc != null)
				doc.close();
			Navigator.collapseScreens();
			return null;
		});
	}

	@Test
	public void scrollByLineAndScreenMovesAcrossPagesAndStopsAtTheEnd() throws Exception {
		open("nav.pdf");
		int h = viewer.getHeight();
		key(Canvas.DOWN);
		// One line step scrolls by 12 pixels; y becomes negative once the page has moved up.
		assertEquals(-12, y());
		key(Canvas.UP);
		assertEquals(0, y());
		num(Canvas.KEY_NUM9);
		// A screen step moves by the screen height less 10, so 10 pixels of the previous view stay
		// visible.
		assertEquals(-(h - 10), y());
		// screen steps stop at the page's bottom, the next step shows the next page's top
		int bottom = -(height(p1) + 4) + h;
		for (int i = 0; i < 50 && y() != bottom; i++)
			num(Canvas.KEY_NUM9);
		assertEquals(bottom, y());
		assertSame(p1, doc.getCurrentPage());
		// NUM8 at the page's bottom moves to the next page, shown from its top.
		num(Canvas.KEY_NUM8);
		assertSame(p2, doc.getCurrentPage());
		assertEquals(0, y());
		// up past the top shows the end of the previous page
		num(Canvas.KEY_NUM2);
		assertSame(p1, doc.getCurrentPage());
		assertEquals(-p1.getContentHeight() + h, y());
		// the short page fits: a line down goes on to the next page
		key(Canvas.RIGHT);
		key(Canvas.DOWN);
		assertSame(p3, doc.getCurrentPage());
		// NUM0 jumps to the end, and a further DOWN keeps both the page and the position.
		num(Canvas.KEY_NUM0);
		int end = y();
		key(Canvas.DOWN);
		assertSame(p3, doc.getCurrentPage());
		assertEquals(end, y());
	}

	@Test
	public void leftAndRightGoToNeighbourPagesButNotPastTheEnds() throws Exception {
		open("nav.pdf");
		// LEFT on the first page keeps p1 even when it is scrolled down.
		key(Canvas.DOWN);
		key(Canvas.LEFT);
		assertSame(p1, doc.getCurrentPage());
		key(Canvas.RIGHT);
		assertSame(p2, doc.getCurrentPage());
		// A page change shows the new page from its top.
		assertEquals(0, y());
		key(Canvas.RIGHT);
		key(Canvas.RIGHT);
		assertSame("the last page stays", p3, doc.getCurrentPage());
		key(Canvas.LEFT);
		assertSame(p2, doc.getCurrentPage());
	}

	@Test
	public void firstAndLastPageByCommandAndKey() throws Exception {
		open("nav.pdf");
		int h = viewer.getHeight();
		cmd("lastPageCommand");
		assertSame(p3, doc.getCurrentPage());
		// The last page is shown at its end, using the same bottom formula as the scroll test.
		assertEquals(-(height(p3) + 4) + h, y());
		cmd("firstPageCommand");
		assertSame(p1, doc.getCurrentPage());
		assertEquals(0, y());
		num(Canvas.KEY_NUM0);
		assertSame(p3, doc.getCurrentPage());
		num(Canvas.KEY_NUM1);
		assertSame(p1, doc.getCurrentPage());
	}

	@Test
	public void fullScreenTogglesByCommandAndStar() throws Exception {
		open("nav.pdf");
		int h = viewer.getHeight();
		cmd("fullScreenCommand");
		// The height change is waited for rather than checked straight after the command.
		EmulatorHarness.waitFor("full screen", 5000, () -> viewer.getHeight() > h);
		num(Canvas.KEY_STAR);
		EmulatorHarness.waitFor("normal screen", 5000, () -> viewer.getHeight() == h);
	}

	@Test
	public void autoScrollRunsChangesSpeedStopsAndStartsAgain() throws Exception {
		open("nav.pdf");
		cmd("autoScrollCommand");
		EmulatorHarness.waitFor("scrolling", 5000, () -> y() < 0);
		key(Canvas.DOWN);
		// DOWN during auto-scroll sets the delay to 3.
		assertEquals(3, DocumentViewer.getScrollDelay(viewer));
		for (int i = 0; i < 3; i++)
			key(Canvas.UP);
		// Three UP presses leave it still scrolling in state 7.
		assertEquals(7, DocumentViewer.getState(viewer));
		key(Canvas.UP);
		assertEquals("UP at the slowest speed stops", 6, DocumentViewer.getState(viewer));
		// a held key leaves auto-scroll; the task then cancels its own timer
		cmd("autoScrollCommand");
		ui(() -> { viewer.keyRepeated(viewer.getKeyCode(Canvas.DOWN)); return null; });
		// After keyRepeated the task clears the timer field itself, so the test polls until it is
		// null.
		EmulatorHarness.waitFor("timer dropped", 5000, () -> DocumentViewer.getAutoScrollTimer(viewer) == null);
		idle();
		// The position after the stop; a restart has to scroll further down from here.
		int at = y();
		cmd("autoScrollCommand");
		EmulatorHarness.waitFor("scrolling again", 5000, () -> y() < at);
		// FIRE stops auto-scroll and clears the timer without any wait.
		key(Canvas.FIRE);
		assertNull(DocumentViewer.getAutoScrollTimer(viewer));
		// at the end of the document it stops by itself
		num(Canvas.KEY_NUM0);
		cmd("autoScrollCommand");
		// Started at the document's end, auto-scroll reaches state 6 without a key press.
		EmulatorHarness.waitFor("stopped at the end", 5000, () -> DocumentViewer.getState(viewer) == 6);
		assertNull(DocumentViewer.getAutoScrollTimer(viewer));
		assertSame(p3, doc.getCurrentPage());
	}

	@Test
	public void largerAndSmallerTextRelayOutAndKeepThePage() throws Exception {
		open("nav.pdf");
		key(Canvas.RIGHT);
		key(Canvas.RIGHT);
		// The view is scrolled into p3 so the effect of relayout on position shows: afterwards y
		// is 0 on the same page.
		num(Canvas.KEY_NUM9);
		int small = height(p3);
		cmd("largerTextCommand");
		idle();
		int medium = height(p3);
		assertTrue(medium > small);
		assertSame(p3, doc.getCurrentPage());
		assertEquals(0, y());
		cmd("largerTextCommand");
		cmd("largerTextCommand");
		idle();
		int large = height(p3);
		assertTrue(large > medium);
		// Three larger steps reach the limit, so increase returns false and leaves the size
		// unchanged.
		assertFalse("at the limit", FontRegistry.getInstance().increase());
		cmd("smallerTextCommand");
		idle();
		// One smaller step back from the limit gives the medium height again.
		assertEquals(medium, height(p3));
		assertSame(p3, doc.getCurrentPage());
	}

	@Test
	public void pagesStackTheirParagraphsAndEndBelowTheLast() throws Exception {
		open("nav.pdf");
		int h = viewer.getHeight();
		cmd("lastPageCommand");
		Widget w = p3.getFirstChild();
		// The first paragraph starts at 3, and each later one starts at the bottom of the one
		// before. The page ends 4 below the last paragraph.
		assertEquals(3, ((Paragraph) w).getTop());
		Owner last = null;
		for (; w != null; w = ((Owner) w).getNextSibling(w)) {
			if (last != null)
				assertEquals(last.getBottom(), ((Owner) w).getTop());
			last = (Owner) w;
		}
		assertEquals(last.getBottom() + 4, height(p3));
		// p3 is taller than the screen and the short p2 is shorter.
		assertTrue(height(p3) > h);
		assertTrue(height(p2) < h);
	}

	@Test
	public void eventsArriveInOrderAndCloseReturnsToTheFileList() throws Exception {
		final StringBuffer events = new StringBuffer();
		// Logs each event class name once per run of repeats. On PageReadyEvent it also listens to
		// that page, so page-level events join the log.
		final ViewerEventListener rec = new ViewerEventListener() {
			public void onEvent(Item source, Event e) {
				String n = e.getClass().getSimpleName() + " ";
				if (e instanceof PageReadyEvent)
					((Page) ((PageReadyEvent) e).getPage()).addListener(this);
				if (!events.toString().endsWith(n))
					events.append(n);
			}
		};
		ui(() -> {
			doc = new PdfDocument("root1/", "two.pdf", false);
			doc.addListener(rec);
			viewer = new DocumentViewer(doc);
			Navigator.show(viewer);
			return null;
		});
		loaded();
		// send, not cmd, since closing leaves the viewer, whose state is then no longer polled.
		send("closeCommand");
		EmulatorHarness.waitFor("the file list", 5000, () -> EmulatorHarness.current() instanceof FileBrowser);
		// One Ready, Changed, Closed cycle for each of the two pages of two.pdf, followed by
		// StatusEvent, a last PageClosedEvent and AbortEvent.
		assertEquals("LoadStartedEvent PageReadyEvent PageChangedEvent PageClosedEvent PageReadyEvent PageChangedEvent "
				+ "StatusEvent PageClosedEvent AbortEvent ", events.toString());
		// cancelled once loading has started, then another document opens
		ui(() -> {
			doc = new PdfDocument("root1/", "nav.pdf", false);
			viewer = new DocumentViewer(doc);
			Navigator.show(viewer);
			return null;
		});
		// Waits until the state reaches 2 or above. Cancel runs inside ui, so the state can be
		// checked as 1 straight after send returns.
		EmulatorHarness.waitFor("loading", 10000, () -> doc.getState() >= 2);
		send("cancelCommand");
		assertEquals(1, doc.getState());
		EmulatorHarness.waitFor("the file list", 5000, () -> EmulatorHarness.current() instanceof FileBrowser);
		// A document opened after the cancel loads fully, and its second page holds "second".
		open("two.pdf");
		assertEquals("second", p2.getContent().trim());
	}

	@Test
	public void brokenPdfGivesTheErrorAlertOverTheFileList() throws Exception {
		ui(() -> {
			doc = new PdfDocument("root1/", "broken.pdf", false);
			viewer = new DocumentViewer(doc);
			Navigator.show(viewer);
			return null;
		});
		EmulatorHarness.waitFor("error alert", 10000, () -> EmulatorHarness.current() instanceof Alert
				&& StringTable.get(95).equals(((Alert) EmulatorHarness.current()).getString()));
		// The alert shows over the browser, which stays the navigator's current screen underneath.
		assertTrue(Navigator.getCurrentScreen() instanceof FileBrowser);
		assertEquals(1, doc.getState());
	}

	/**
	 * Opens a document the way the app does and waits for all pages. It then links p1 to p3
	 * through getNext.
	 */
	void open(final String name) throws Exception {
		ui(() -> {
			doc = new PdfDocument("root1/", name, false);
			viewer = new DocumentViewer(doc);
			Navigator.show(viewer);
			return null;
		});
		loaded();
		p1 = (Page) doc.getFirstPage();
		p2 = (Page) p1.getNext(p1);
		p3 = p2 == null ? null : (Page) p2.getNext(p2);
	}

	void loaded() throws Exception {
		// Loaded means doc state 6, the last page loaded and the viewer current; the 20-second
		// limit allows for nav.pdf's long pages.
		EmulatorHarness.waitFor("all pages", 20000, () -> doc.getState() == 6
				&& ((Page) doc.getLastPage()).isLoaded() && EmulatorHarness.current() == viewer);
		idle();
	}

	/** Waits until the viewer has painted the last step. */
	void idle() throws Exception {
		EmulatorHarness.waitFor("painted", 5000, () -> {
			int s = DocumentViewer.getState(viewer);
			return s == 6 || s == 7;
		});
	}

	/**
	 * Turns a game action into the device key code, so the same path as a real key press is taken.
	 */
	void key(int action) throws Exception {
		num(viewer.getKeyCode(action));
	}

	void num(final int code) throws Exception {
		// keyPressed runs on the event thread, then idle waits for the repaint.
		ui(() -> { viewer.keyPressed(code); return null; });
		idle();
	}

	void cmd(String name) throws Exception {
		send(name);
		idle();
	}

	/**
	 * Does not wait for idle; used for commands after which the viewer is left or its state is
	 * checked at once.
	 */
	void send(String name) throws Exception {
		ui(() -> { viewer.commandAction(command(DocumentViewer.class, viewer, name), viewer); return null; });
	}

	/** A page's height, read on the event thread so that no paint lays the page out meanwhile. */
	int height(Page p) throws Exception {
		int[] h = new int[1];
		ui(() -> { h[0] = p.getTotalHeight(); return null; });
		return h[0];
	}

	/**
	 * scrollPosition is private; its y is 0 at a page's top and negative further down.
	 */
	int y() throws Exception {
		Field f = DocumentViewer.class.getDeclaredField("scrollPosition");
		f.setAccessible(true);
		return ((Point) f.get(viewer)).y;
	}
}
