/*
 * Drives the file browser's properties action end to end inside the emulator and checks the rows
 * the properties screen shows. The properties helper writes a file under the emulator's
 * file-system root, selects it in "root1/", fires the browser's properties command, waits for the
 * screen to fill, collects its rows by label and goes Back. Because it goes Back, each call leaves
 * the browser current for the next one. The empty-folder test fires the same command with nothing
 * in the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** Properties on a file of a folder, run through the file browser as the app runs it. */
public class PropertiesJobTest {

	@BeforeClass
	public static void start() throws Exception {
		EmulatorHarness.start();
	}

	/**
	 * Returns a map from each row's label to its text. A row without a label is stored under "",
	 * which is how the unreadable-file test finds its single message row.
	 */
	static Hashtable properties(String name, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(EmulatorHarness.fsRoot(), name));
		out.write(data);
		out.close();
		final FileBrowser browser = (FileBrowser) EmulatorHarness.current();
		LinksAndSearchTest.ui(() -> {
			browser.goToRoot();
			// The file was written to the root on disk, which the browser lists as the folder
			// "root1/".
			browser.enterFolder("root1/");
			for (int i = 0; i < browser.size(); i++)
				if (browser.getString(i).equals(name))
					browser.setSelectedIndex(i, true);
			// Uses the browser's own propertiesCommand instance, read by reflection in
			// propertiesCommand below.
			browser.commandAction(propertiesCommand(browser), browser);
			return null;
		});
		EmulatorHarness.waitFor("the properties", 10000, new Callable<Boolean>() {
			public Boolean call() {
				Object s = EmulatorHarness.current();
				// The screen can become current before its rows are final. The wait therefore also
				// requires that the first row's text no longer equals string 60, so the rows read
				// below are the finished ones.
				return Boolean.valueOf(s instanceof PropertiesScreen && ((PropertiesScreen) s).size() > 0
						&& !StringTable.get(60).equals(((StringItem) ((PropertiesScreen) s).get(0)).getText()));
			}
		});
		final PropertiesScreen screen = (PropertiesScreen) EmulatorHarness.current();
		Hashtable rows = new Hashtable();
		for (int i = 0; i < screen.size(); i++) {
			StringItem item = (StringItem) screen.get(i);
			rows.put(item.getLabel() == null ? "" : item.getLabel(), item.getText());
		}
		LinksAndSearchTest.ui(() -> {
			// A new Back-type command with string 153 as its label is passed to the screen to
			// leave it.
			screen.commandAction(new Command(StringTable.get(153), Command.BACK, 1), screen);
			return null;
		});
		// Waiting until the browser is current again keeps the next properties call from racing
		// the screen change.
		EmulatorHarness.waitFor("the file list", 5000, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(EmulatorHarness.current() == browser);
			}
		});
		return rows;
	}

	static Command propertiesCommand(FileBrowser browser) throws Exception {
		Field f = FileBrowser.class.getDeclaredField("propertiesCommand");
		f.setAccessible(true);
		return (Command) f.get(browser);
	}

	@Test
	public void listsTheDocumentInformation() throws Exception {
		Hashtable rows = properties("info.pdf", PdfParserTest.bytes("%PDF-1.4\n"
				+ "1 0 obj <</Title (Annual report)/Author <FEFF004A00F6>/Creator (Writer)"
				+ "/CreationDate (D:20240315103000+01'00')/Producer (x)>> endobj\n"
				+ "2 0 obj <</Type/Catalog>> endobj\ntrailer <</Root 2 0 R/Info 1 0 R>>\n%%EOF\n"));
		assertEquals("Annual report", rows.get(StringTable.get(133)));
		// The Author hex string starts with the UTF-16 byte-order mark FE FF, so 004A and 00F6
		// decode to "J" and "ö".
		assertEquals("J\u00f6", rows.get(StringTable.get(103)));
		assertEquals("Writer", rows.get(StringTable.get(75)));
		// The PDF date D:20240315103000+01'00' is shown as day.month.year, then the time, then the
		// offset: 15.03.2024 10:30:00 +01'00.
		assertEquals("15.03.2024 10:30:00 +01'00", rows.get(StringTable.get(23)));
		// The file is only a few hundred bytes, which the size row shows as 0 kB.
		assertEquals("0 kB", rows.get(StringTable.get(151)));
		// Five rows in all; /Producer (x) is not among them.
		assertEquals(5, rows.size());
	}

	@Test
	public void unreadableFilesSayTheyCannotBeRead() throws Exception {
		Hashtable rows = properties("notes.pdf", PdfParserTest.bytes("just some text\n"));
		assertEquals(StringTable.get(95), rows.get(""));
		// An all-zero file of 600 kB gives the same single unlabeled row as the plain-text file
		// above.
		rows = properties("big.pdf", new byte[600 * 1024]);
		assertEquals(StringTable.get(95), rows.get(""));
	}

	@Test
	public void anEmptyFolderHasNothingToShow() throws Exception {
		new File(EmulatorHarness.fsRoot(), "nothing").mkdirs();
		final FileBrowser browser = (FileBrowser) EmulatorHarness.current();
		LinksAndSearchTest.ui(() -> {
			browser.goToRoot();
			browser.enterFolder("root1/");
			browser.enterFolder("nothing/");
			return null;
		});
		assertEquals(0, browser.size());
		LinksAndSearchTest.ui(() -> {
			// With the folder empty nothing is selected, and the properties command leaves the
			// browser as the current screen.
			browser.commandAction(propertiesCommand(browser), browser);
			return null;
		});
		assertSame(browser, EmulatorHarness.current());
	}
}
