/*
 * Boots the MIDlet. startApp registers it with Navigator and ResourceUtil, and starts a splash
 * thread that shows "/splash.png" for 2000 ms. It then starts the ActivationManager licence check
 * and gives it a refreshed file browser with a PDF handler as the screen to show afterwards. Every
 * screen reaches the display through showScreen, which hands it to the splash as its next
 * displayable.
 */
package com.zesium.comp4me;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.ExitHandler;
import unnamed.ActivationManager;
import unnamed.FileBrowser;
import unnamed.FileHandler;
import unnamed.Navigator;
import unnamed.PdfFileHandler;
import unnamed.ResourceUtil;
import unnamed.ScreenNavigator;
import unnamed.SplashCanvas;
import unnamed.StringTable;

/**
 * The start class: splash, licence check, then the file browser.
 */
public class DocumentMidlet extends MIDlet implements ExitHandler, ScreenNavigator {
	private ActivationManager am;
	private SplashCanvas splash;
	private FileBrowser browser;

	protected void startApp() {
		// startApp runs again after a pause. A non-null manager means setup is done, so returning
		// keeps one splash, one check and one browser.
		if (am != null) {
			return;
		}
		Navigator.setMidlet(this);
		ResourceUtil.setMidlet(this);
		splash = new SplashCanvas(this, new String[] { "/splash.png" }, 2000, null);
		new Thread(splash).start();
		am = new ActivationManager(this);
		am.start();
		browser = new FileBrowser(StringTable.get(1), "", new FileHandler[] { new PdfFileHandler() }, true);
		browser.refresh();
		am.setPendingScreen(browser);
	}

	/** Every screen the licence check shows passes here; the browser becomes the stack bottom. */
	public void showScreen(Displayable d) {
		// Pushes the browser on Navigator's stack only while the stack is empty, so showing it
		// again does not stack duplicates.
		if (d == browser && Navigator.screens.empty()) {
			Navigator.goForwardOptionally(d, false);
		}
		splash.setNextDisplayable(d);
	}

	public void showMainScreen() {
		if (browser != null) {
			showScreen(browser);
		}
	}

	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}

	protected void pauseApp() {
		am.onPause();
	}

	protected void destroyApp(boolean unconditional) {
		if (am != null) {
			am.onPause();
		}
	}
}
