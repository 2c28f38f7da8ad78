/*
 * Exercises the licence gate against the running app. gate writes install and last-used times into
 * the LicenseStore record and starts a fresh ActivationManager on the app's controller. Each test
 * then checks the screen this leads to and what the store holds afterwards. backToTheList runs
 * after every test with both times set to now, so the next test starts inside the trial with the
 * file list showing.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.AppShellTest.*;

import javax.microedition.lcdui.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zesium.comp4me.DocumentMidlet;

/**
 * The licence gate rows, each through ActivationManager.start() with the running midlet and a
 * stored record set up for it. No test enters or computes a valid key.
 */
public class LicenceGateTest {
	static final long DAY = LicenseStore.DAY;
	ActivationManager am;

	@BeforeClass
	public static void start() throws Exception {
		EmulatorHarness.start();
	}

	/** Stores the times, then runs the gate as DocumentMidlet does. */
	void gate(long installTime, long lastUsed) {
		LicenseStore s = new LicenseStore();
		s.setInstallTime(String.valueOf(installTime));
		s.setLastUsed(String.valueOf(lastUsed));
		s.save();
		am = new ActivationManager((DocumentMidlet) Navigator.getController());
		am.start();
		am.setPendingScreen(browser());
	}

	@After
	public void backToTheList() throws Exception {
		long now = System.currentTimeMillis();
		gate(now, now);
		waitForScreen(FileBrowser.class);
	}

	@Test
	public void firstRunStartsTrialAndOffersActivate() throws Exception {
		LicenseStore s = new LicenseStore();
		// No gate call comes before these checks, so the key and install time read here were
		// stored by the app's own start in the harness.
		assertTrue(s.getStoredKey().matches("[0-9a-f]{4}17"));
		assertTrue(Long.parseLong(s.getInstallTime()) <= System.currentTimeMillis());
		assertFalse(s.isFirstRun());
		waitForScreen(FileBrowser.class);
		press(StringTable.get(9));
		Form form = (Form) waitForScreen(ActivationForm.class);
		assertEquals(s.getStoredKey(), ((StringItem) form.get(11)).getLabel());
		press(StringTable.get(153));
		waitForScreen(FileBrowser.class);
	}

	@Test
	public void withinTrialShowsList() throws Exception {
		long now = System.currentTimeMillis();
		// Installed three days ago and last used yesterday falls inside the trial, and the gate
		// moves the last-used time up to the present.
		gate(now - 3 * DAY, now - DAY);
		assertTrue(am.isLicensed());
		assertTrue(Long.parseLong(new LicenseStore().getLastUsed()) >= now);
	}

	@Test
	public void warningPeriodShowsDaysLeftThenList() throws Exception {
		long now = System.currentTimeMillis();
		// The install time lies TRIAL minus two days in the past, so two days remain. The label
		// starts with "2", and the licence holds only after the info screen is dismissed.
		gate(now - LicenseStore.TRIAL + 2 * DAY, now - DAY);
		Form info = (Form) waitForScreen(InfoScreen.class);
		assertEquals("2" + StringTable.get(7), ((StringItem) info.get(0)).getLabel());
		assertFalse(am.isLicensed());
		press(StringTable.get(56));
		waitForScreen(FileBrowser.class);
		assertTrue(am.isLicensed());
	}

	@Test
	public void clockSetBackShowsActivationForm() throws Exception {
		long now = System.currentTimeMillis();
		// Last use lies a day after now, which the gate takes as a clock set back: it shows the
		// form and keeps the stored future time.
		gate(now - DAY, now + DAY);
		waitForScreen(ActivationForm.class);
		assertFalse(am.isLicensed());
		assertEquals(String.valueOf(now + DAY), new LicenseStore().getLastUsed());
	}

	@Test
	public void expiredTrialFormHelpWrongAndEmptyKey() throws Exception {
		long now = System.currentTimeMillis();
		// One day past the end of the trial, so the form appears at once.
		gate(now - LicenseStore.TRIAL - DAY, now - DAY);
		final ActivationForm form = (ActivationForm) waitForScreen(ActivationForm.class);
		press(StringTable.get(37));
		waitForScreen(InfoScreen.class);
		press(StringTable.get(56));
		assertSame(form, waitForScreen(ActivationForm.class));
		// empty key: nothing happens
		press(StringTable.get(41));
		Thread.sleep(300);
		assertSame(form, EmulatorHarness.current());
		// a key has at most 8 digits, so 9 digits are always wrong
		((TextField) form.get(3)).setString("123456789");
		press(StringTable.get(41));
		Alert alert = (Alert) waitForScreen(Alert.class);
		assertEquals(StringTable.get(128), alert.getString());
		assertSame(form, waitForScreen(ActivationForm.class));
		assertFalse(am.isLicensed());
		assertFalse(new LicenseStore().isActivated());
	}
}
