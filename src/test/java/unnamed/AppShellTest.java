/*
 * Drives the running app's file list, help and about screens the way a user would. Each test waits
 * for a screen with waitForScreen, fires soft-key commands with press and reads the list back
 * through items. The emulator is shared by the whole JVM, so atRoots returns the file browser to
 * the roots before every test. Other test classes reuse these static helpers. Files made under
 * EmulatorHarness.fsRoot() show up in the app as the root "root1/".
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The file list, help and about, driven through the running app's commands. */
public class AppShellTest {

	@BeforeClass
	public static void start() throws Exception {
		EmulatorHarness.start();
	}

	/** Other tests may leave the list inside a folder: start each test at the roots. */
	@Before
	public void atRoots() throws Exception {
		// refresh follows goToRoot, and the wait below covers rows that are filled in later.
		FileBrowser fb = (FileBrowser) waitForScreen(FileBrowser.class);
		fb.goToRoot();
		fb.refresh();
		waitFor("roots", new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(items(browser()).equals("root1/"));
			}
		});
	}

	/** Fires the command with this label on the current screen, as its soft key would. */
	static void press(String label) throws Exception {
		// Reads the screen's commands and its listener through private Displayable methods, then
		// calls the listener directly on the calling thread.
		Displayable d = EmulatorHarness.current();
		Method gc = Displayable.class.getDeclaredMethod("getCommands");
		Method gl = Displayable.class.getDeclaredMethod("getCommandListener");
		gc.setAccessible(true);
		gl.setAccessible(true);
		// Works on a copy so that adding the select command below leaves the screen's own command
		// vector untouched.
		Vector v = new Vector((Vector) gc.invoke(d));
		// A List's select command is read from a private field and added, so that its label can be
		// matched too.
		if (d instanceof List) {
			java.lang.reflect.Field sel = List.class.getDeclaredField("selCommand");
			sel.setAccessible(true);
			v.addElement(sel.get(d));
		}
		// The first command whose label equals the text is fired; a screen with no such command
		// fails the test.
		for (int i = 0; i < v.size(); i++) {
			Command c = (Command) v.elementAt(i);
			if (label.equals(c.getLabel())) {
				((CommandListener) gl.invoke(d)).commandAction(c, d);
				return;
			}
		}
		fail("no command " + label + " on " + d);
	}

	static void waitFor(String what, Callable<Boolean> cond) throws Exception {
		EmulatorHarness.waitFor(what, 5000, cond);
	}

	/** Waits until the display shows a screen of this type (setCurrent takes effect later). */
	static Displayable waitForScreen(final Class type) throws Exception {
		waitFor(type.getName(), new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(type.isInstance(EmulatorHarness.current()));
			}
		});
		return EmulatorHarness.current();
	}

	static FileBrowser browser() {
		return (FileBrowser) Navigator.screens.elementAt(0);
	}

	/** The rows of a list, sorted, separated by blanks. */
	static String items(List l) {
		// Reads by index while another thread may refill the list; a row that vanishes mid-read
		// gives a marker that never equals a wanted value, so the caller's wait simply retries.
		String[] rows = new String[l.size()];
		for (int i = 0; i < rows.length; i++) {
			try {
				rows[i] = l.getString(i);
			} catch (IndexOutOfBoundsException e) {
				return "(refreshing)"; // the list is filled on another thread
			}
		}
		// Sorting makes the result independent of row order; capitals sort first, so rows sub/,
		// a.pdf and B.PDF give "B.PDF a.pdf sub/".
		java.util.Arrays.sort(rows);
		return String.join(" ", rows);
	}

	static boolean has(String rows, String row) {
		// Padding both sides with blanks lets only whole rows match: has("docs/ e/", "e/") is
		// true, but "s/" is not found in "docs/".
		return (" " + rows + " ").indexOf(" " + row + " ") >= 0;
	}

	/** Selects the row with this text in the file list and waits for the rows to be want. */
	static void open(String row, final String want) throws Exception {
		open(row, want, true);
	}

	static void open(String row, final String want, final boolean exact) throws Exception {
		final FileBrowser fb = (FileBrowser) waitForScreen(FileBrowser.class);
		// Every row with equal text is selected in turn, so with duplicates the last one stays
		// selected; a missing row leaves the selection as it was.
		for (int i = 0; i < fb.size(); i++) {
			if (fb.getString(i).equals(row)) {
				fb.setSelectedIndex(i, true);
			}
		}
		// Fires the command labelled by string 15, then polls until the rows equal want, or only
		// contain it when exact is false.
		press(StringTable.get(15));
		waitFor(want, new Callable<Boolean>() {
			public Boolean call() {
				String rows = items(fb);
				return Boolean.valueOf(exact ? rows.equals(want) : has(rows, want));
			}
		});
	}

	@Test
	public void browseRootsFoldersOnlyPdfAndUp() throws Exception {
		File docs = new File(EmulatorHarness.fsRoot(), "docs");
		new File(docs, "sub").mkdirs();
		new File(docs, "a.pdf").createNewFile();
		new File(docs, "B.PDF").createNewFile();
		new File(docs, "notes.txt").createNewFile();
		assertSame(browser(), waitForScreen(FileBrowser.class));
		assertEquals("root1/", items(browser()));
		// Not exact, because other tests leave their own files and folders in root1/.
		open("root1/", "docs/", false);
		open("docs/", "B.PDF a.pdf sub/");
		// Each press of string 153 leaves one level: first back to root1/, which lists docs/, then
		// to the roots.
		press(StringTable.get(153));
		waitFor("root1", new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(has(items(browser()), "docs/"));
			}
		});
		press(StringTable.get(153));
		waitFor("roots", new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(items(browser()).equals("root1/"));
			}
		});
	}

	@Test
	public void emptyFolderAndVanishedFolderListNothing() throws Exception {
		new File(EmulatorHarness.fsRoot(), "e/empty").mkdirs();
		File gone = new File(EmulatorHarness.fsRoot(), "e/gone");
		gone.mkdirs();
		open("root1/", "e/", false);
		open("e/", "empty/ gone/");
		open("empty/", "");
		// goUp is called directly, and gone is deleted only after its row was listed, so opening
		// it reaches a folder that no longer exists.
		browser().goUp();
		gone.delete();
		open("gone/", "");
		assertSame(browser(), waitForScreen(FileBrowser.class));
	}

	@Test
	public void helpListsTopicsOpensOneAndBacksOut() throws Exception {
		waitForScreen(FileBrowser.class);
		press(StringTable.get(84));
		List topics = (List) waitForScreen(HelpBrowser.class);
		assertEquals(StringTable.get(84), topics.getTitle());
		assertEquals(5, topics.size());
		assertEquals("File list", topics.getString(0));
		topics.setSelectedIndex(0, true);
		press(StringTable.get(15));
		Form text = (Form) waitForScreen(HelpBrowser.TextForm.class);
		assertEquals("File list", text.getTitle());
		assertEquals(3, text.size());
		press(StringTable.get(49));
		assertSame(topics, waitForScreen(HelpBrowser.class));
		press(StringTable.get(153));
		waitForScreen(FileBrowser.class);
		// a text line right after the declaration is kept, so the items are read
		HelpParser parser = new HelpParser();
		parser.parseStream(new java.io.ByteArrayInputStream(PdfParserTest.bytes("<?xml version=\"1.0\"?>h\n"
				+ "<items><item name=\"Keys\"><paragraph>Up</paragraph></item></items>")));
		assertEquals(1, parser.helpItems.getChildren().size());
	}

	@Test
	public void missingHelpResourceShowsAlertAndListStays() throws Exception {
		// Entry 117 of the private text table holds the help resource path. It is swapped for one
		// that does not exist and restored in finally, so later tests get the real help.
		java.lang.reflect.Field f = StringTable.class.getDeclaredField("texts");
		f.setAccessible(true);
		String[] texts = (String[]) f.get(null);
		String name = texts[117];
		texts[117] = "/no-such-help.xml";
		try {
			waitForScreen(FileBrowser.class);
			press(StringTable.get(84));
			Alert a = (Alert) waitForScreen(Alert.class);
			assertEquals(StringTable.get(84), a.getTitle());
			assertEquals(StringTable.get(72), a.getString());
			// with no screen on the stack the alert still shows
			waitForScreen(FileBrowser.class);
			Navigator.screens.removeAllElements();
			try {
				press(StringTable.get(84));
				assertEquals(StringTable.get(72), ((Alert) waitForScreen(Alert.class)).getString());
			} finally {
				// Pushing the browser back leaves the stack holding exactly one screen, as the
				// final assertion checks.
				Navigator.screens.push(waitForScreen(FileBrowser.class));
			}
		} finally {
			texts[117] = name;
		}
		waitForScreen(FileBrowser.class);
		assertEquals(1, Navigator.screens.size());
	}

	@Test
	public void aboutShowsStateAndBackReturns() throws Exception {
		waitForScreen(FileBrowser.class);
		press(StringTable.get(10));
		Form about = (Form) waitForScreen(AboutScreen.class);
		assertEquals(StringTable.get(5), ((StringItem) about.get(2)).getText());
		press(StringTable.get(153));
		assertSame(browser(), waitForScreen(FileBrowser.class));
	}
}
