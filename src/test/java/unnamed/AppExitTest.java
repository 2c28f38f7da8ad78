package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.zesium.comp4me.DocumentMidlet;

/**
 * Exit ends the app. Each case runs in a JVM of its own, since the emulator cannot run the app
 * again after it ends.
 */
public class AppExitTest {

	/** Child JVM: starts the app, presses Exit on the screen the case names, reports whether it ended. */
	public static void main(String[] args) throws Exception {
		EmulatorHarness.start();
		// An install time of 0 makes the gate show the activation form.
		if (args[0].equals("form")) {
			LicenseStore s = new LicenseStore();
			s.setInstallTime("0");
			s.save();
			new ActivationManager((DocumentMidlet) Navigator.getController()).start();
			AppShellTest.waitForScreen(ActivationForm.class);
		}
		AppShellTest.press(StringTable.get(args[0].equals("form") ? 107 : 119));
		// Gives the app time to end before the check.
		Thread.sleep(500);
		// Exit code 0 means the midlet ended, 1 that it is still running.
		System.exit(MIDletBridge.getCurrentMIDlet() instanceof DocumentMidlet ? 1 : 0);
	}

	/**
	 * Starts this class in a fresh JVM with the same class path and returns its exit code.
	 */
	static int run(String screen) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				AppExitTest.class.getName(), screen).inheritIO().start().waitFor();
	}

	@Test
	public void exitFromFileListEndsApp() throws Exception {
		assertEquals(0, run("list"));
	}

	@Test
	public void exitFromActivationFormEndsApp() throws Exception {
		assertEquals(0, run("form"));
	}
}
