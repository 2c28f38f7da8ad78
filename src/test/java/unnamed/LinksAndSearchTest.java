/*
 * Writes a two-page PDF into the emulator's file system, opens it in a DocumentViewer and drives
 * search and links through the viewer's own commands and key presses. Every UI step goes through
 * ui, which runs it on the display's serial thread and waits for it. startApp replaces the host
 * MicroEmulator with a proxy, so URLs the app asks the platform to open are collected in requests
 * rather than opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/** Search and links, through the viewer of a two-page document in the running emulator. */
public class LinksAndSearchTest {

	/**
	 * Synchronized because the proxy adds to it from the app's thread while the test reads it from
	 * the JUnit thread.
	 */
	static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	PdfDocument doc;
	DocumentViewer viewer;

	@BeforeClass
	public static void startApp() throws Exception {
		EmulatorHarness.start();
		FileOutputStream out = new FileOutputStream(new java.io.File(EmulatorHarness.fsRoot(), "links.pdf"));
		out.write(pdf("alpha is here\nvisit www.foo.org today\nsee http://bar.com/x now\n"
				+ "call +49(0)(30)123456 now\nroom 12345 fax 654321", "more alpha text"));
		out.close();
		// records what the app asks the host to open
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (p, m, a) -> {
					if (m.getName().equals("platformRequest")) {
						requests.add((String) a[0]);
						return Boolean.FALSE;
					}
					return m.invoke(host, a);
				}));
	}

	@After
	public void close() throws Exception {
		ui(() -> { Navigator.collapseScreens(); return null; });
	}

	@Test
	public void searchFindsNextMatchOnAnotherPageThenNotFoundKeepsThePage() throws Exception {
		open();
		Page p1 = doc.getCurrentPage();
		Page p2 = (Page) p1.getNext(p1);

		// The query is in capitals and the page text in lower case, so a match here shows that
		// search ignores case.
		final SearchForm form = search("ALPHA");
		assertEquals(SearchForm.FOUND, form.getResult());
		assertSame(p1, form.getFoundPage());
		assertEquals(p1.getContent().indexOf("alpha"), form.getFoundIndex());
		// the viewer placed the highlight on the match
		EmulatorHarness.waitFor("highlight", 5000, () -> form.getMatch().getTextElement().getSelectionY() >= 0);

		// A second search continues past the last match, so it finds the alpha on page two.
		search("alpha");
		assertSame(p2, form.getFoundPage());
		assertEquals(p2.getContent().indexOf("alpha"), form.getFoundIndex());
		EmulatorHarness.waitFor("page 2", 5000, () -> doc.getCurrentPage() == p2);

		search("omega");
		assertEquals(SearchForm.NOT_FOUND, form.getResult());
		EmulatorHarness.waitFor("not found alert", 5000, () -> EmulatorHarness.current() instanceof Alert
				&& StringTable.get(118).equals(((Alert) EmulatorHarness.current()).getString()));
		assertSame(p2, doc.getCurrentPage());
		EmulatorHarness.waitFor("the page again", 5000, () -> EmulatorHarness.current() == viewer);
	}

	@Test
	public void linkIsSelectedAndOpenedByTheHostOnlyAfterYes() throws Exception {
		open();
		EmulatorHarness.waitFor("first link focused", 5000, () -> Widget.activeItem != null);
		assertEquals("www.foo.org", ((InlineText) Widget.activeItem).getText());

		ConfirmAlert alert = fire();
		// Answering with the back command must send nothing to the host.
		ui(() -> { alert.commandAction(command(ConfirmAlert.class, alert, "backCommand"), alert); return null; });
		EmulatorHarness.waitFor("the page", 5000, () -> EmulatorHarness.current() == viewer);
		assertTrue(requests.isEmpty());

		// A DOWN key press moves the focus from the first link to the next one.
		ui(() -> { viewer.keyPressed(viewer.getKeyCode(Canvas.DOWN)); return null; });
		EmulatorHarness.waitFor("next link focused", 5000,
				() -> "http://bar.com/x".equals(((InlineText) Widget.activeItem).getText()));
		ConfirmAlert yes = fire();
		ui(() -> { yes.commandAction(command(ConfirmAlert.class, yes, "okCommand"), yes); return null; });
		assertEquals(Collections.singletonList("http://bar.com/x"), requests);
		requests.clear();
	}

	@Test
	public void linksAreFoundByTheirRulesAndTelKeepsOnlyDigits() throws Exception {
		open();
		Page p = doc.getCurrentPage();
		assertLink(p, "www.foo.org", 1, "http://www.foo.org");
		assertLink(p, "http://bar.com/x", 2, "http://bar.com/x");
		// two non-digits in a row are both dropped
		assertLink(p, "+49(0)(30)123456", 3, "tel:+49030123456");
		// 654321 has six digits and counts as a phone number; 12345 on the same line does not.
		assertLink(p, "654321", 3, "tel:654321");
		assertEquals("five digits are no phone number", 0, p.findInlineAt(p.getContent().indexOf("12345 ")).getLinkType());
	}

	void assertLink(Page p, String text, int type, String url) throws Exception {
		// Finds the inline holding the first occurrence of text, activates it on the UI thread,
		// reads the URL from the confirm alert and then goes back.
		InlineText link = p.findInlineAt(p.getContent().indexOf(text));
		assertEquals(text, link.getText());
		assertEquals(type, link.getLinkType());
		ui(() -> { link.onActivate(); return null; });
		assertEquals(url, confirm().payload);
		ui(() -> { Navigator.goBack(); return null; });
	}

	void open() throws Exception {
		ui(() -> {
			doc = new PdfDocument("root1/", "links.pdf", false);
			viewer = new DocumentViewer(doc);
			Navigator.show(viewer);
			return null;
		});
		// Waits up to 20 seconds until the first page and the page after it are both loaded and
		// the viewer is current.
		EmulatorHarness.waitFor("both pages", 20000, () -> {
			Page p = doc.getCurrentPage();
			Page n = p == null || !p.isLoaded() ? null : (Page) p.getNext(p);
			return n != null && n.isLoaded() && EmulatorHarness.current() == viewer;
		});
	}

	SearchForm search(String text) throws Exception {
		// The command objects are private fields; they are read by reflection and fired straight
		// at the listener.
		ui(() -> { viewer.commandAction(command(DocumentViewer.class, viewer, "searchCommand"), viewer); return null; });
		EmulatorHarness.waitFor("search form", 5000, () -> EmulatorHarness.current() instanceof SearchForm);
		SearchForm form = (SearchForm) EmulatorHarness.current();
		ui(() -> {
			((TextField) form.get(0)).setString(text);
			form.commandAction(command(SearchForm.class, form, "okCommand"), form);
			return null;
		});
		// The form leaves the display once the search is done, and the caller reads its result
		// afterwards.
		EmulatorHarness.waitFor("back from the form", 5000, () -> EmulatorHarness.current() != form);
		return form;
	}

	ConfirmAlert fire() throws Exception {
		ui(() -> { viewer.keyPressed(viewer.getKeyCode(Canvas.FIRE)); return null; });
		return confirm();
	}

	ConfirmAlert confirm() throws Exception {
		EmulatorHarness.waitFor("confirm", 5000, () -> EmulatorHarness.current() instanceof ConfirmAlert);
		return (ConfirmAlert) EmulatorHarness.current();
	}

	static Command command(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return (Command) f.get(o);
	}

	/** Runs on the app's event thread. */
	static void ui(Callable<Object> r) throws Exception {
		// callSerially queues the task on the event thread. get waits at most ten seconds and
		// rethrows anything the task threw, wrapped in an ExecutionException.
		FutureTask<Object> t = new FutureTask<Object>(r);
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(t);
		t.get(10, TimeUnit.SECONDS);
	}

	/** One Helvetica line per text line, 20 points apart. */
	static byte[] pdf(String... pages) throws Exception {
		// Object numbers are list position plus one: 1 is the catalog, 2 the page tree and 3 the
		// font, then page i is 4 + 2i with its content at 5 + 2i. With two pages the kids are 4
		// and 6, and the contents 5 and 7.
		List<String> objs = new ArrayList<String>();
		objs.add("<< /Type /Catalog /Pages 2 0 R >>");
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages.length; i++)
			kids.append(4 + 2 * i).append(" 0 R ");
		objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
		objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
		for (int i = 0; i < pages.length; i++) {
			StringBuilder s = new StringBuilder();
			// Each line gets its own text block, starting at y 750 and stepping down by 20, so
			// five lines sit at 750, 730, 710, 690 and 670; parentheses are escaped so they stay
			// inside the string.
			int y = 750;
			for (String line : pages[i].split("\n")) {
				s.append("BT /F1 12 Tf 50 " + y + " Td (" + line.replace("(", "\\(").replace(")", "\\)") + ") Tj ET\n");
				y -= 20;
			}
			objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 800] /Resources << /Font << /F1 3 0 R >> >>"
					+ " /Contents " + (5 + 2 * i) + " 0 R >>");
			objs.add("<< /Length " + s.length() + " >>\nstream\n" + s + "endstream");
		}
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objs.size(); i++) {
			// Each object's offset is taken before the object is appended, padded to ten digits as
			// xref entries require.
			xref.append(String.format("%010d 00000 n \n", b.length()));
			b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
		}
		// startxref points at the xref keyword; Size counts the free entry 0 too, so it is one
		// more than the number of objects.
		int start = b.length();
		b.append(xref).append("trailer\n<< /Size " + (objs.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
		return b.toString().getBytes("ISO-8859-1");
	}
}
