package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the app once per test JVM in MicroEmulator's headless phone, with its
 * own user.home (file system root "root1/", in-memory record store), and lets
 * tests wait for what the app shows.
 */
public class EmulatorHarness {

	static String midletClass = "com.zesium.comp4me.DocumentMidlet";

	private static File home;

	public static synchronized void start() throws Exception {
		// Later calls return at once; a failed start leaves home null, so the next call tries
		// again.
		if (home != null) {
			return;
		}
		// A temporary file gives a unique name; it is deleted so the same path can become a
		// directory.
		File dir = File.createTempFile("pdfreader", "home");
		dir.delete();
		new File(dir, ".microemulator/filesystem/root1").mkdirs();
		// Set before the emulator starts, so the phone's file system lives in the temporary
		// directory.
		System.setProperty("user.home", dir.getPath());
		System.setProperty("java.awt.headless", "true");
		// the system class loader lets tests reach the same classes the phone runs
		Headless.main(new String[] { "--appclassloader", "system", "--impl",
				"org.microemu.cldc.file.FileSystem", midletClass });
		home = dir;
		// The first screen gets 20 seconds, more than later waits.
		waitFor("the file list", 20000, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.valueOf(current() instanceof FileBrowser);
			}
		});
	}

	public static File fsRoot() {
		return new File(home, ".microemulator/filesystem/root1");
	}

	public static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	public static void waitFor(String what, long ms, Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + ms;
		// Polls every 50 ms; on timeout the message names the screen then shown.
		while (!cond.call().booleanValue()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; screen: " + current());
			}
			Thread.sleep(50);
		}
	}
}
