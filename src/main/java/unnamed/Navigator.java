package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Keeps a static stack of shown screens; the top is the one on display. setMidlet must run before
 * any method that shows a screen, since display stays null until then.
 */
public class Navigator {
	private static Logger logger = Logger.getLogger(Navigator.class);
	public static Stack screens = new Stack();
	public static MIDlet midlet = null;
	public static Display display = null;

	public static void setMidlet(MIDlet midlet) {
		Navigator.midlet = midlet;
		Navigator.display = Display.getDisplay(Navigator.midlet);
	}

	public static MIDlet getMidlet() {
		return Navigator.midlet;
	}

	public static Display getDisplay() {
		return display;
	}

	public static void playAlertSound(AlertType alertType) {
		if (display != null) {
			alertType.playSound(display);
		}
	}

	public static void goForward(Displayable displayable) {
		logger.debug("No Of screens before go forward: " + screens.size());

		Navigator.screens.push(displayable);
		getDisplay().setCurrent(displayable);

		logger.debug("No Of screens after go forward: " + screens.size());

	}

	/**
	 * Pushes even when show is false, so the stack can run ahead of what is on the display until a
	 * later goBack or setCurrent.
	 */
	public static void goForwardOptionally(Displayable displayable, boolean show) {
		logger.debug("No Of screens before go forward: " + screens.size());

		Navigator.screens.push(displayable);

		if (show) {
			getDisplay().setCurrent(displayable);
		}

		logger.debug("No Of screens after go forward: " + screens.size());

	}

	/**
	 * Drops the top screen and shows the one below. An empty stack is a no-op, and popping the
	 * last screen leaves the display unchanged.
	 */
	public static void goBack() {
		logger.debug("No Of screens before go back: " + screens.size());

		if (!screens.empty()) {
			screens.pop();

			if (!screens.empty()) {
				getDisplay().setCurrent((Displayable) screens.peek());
			}
		}

		logger.debug("No Of screens after go back: " + screens.size());
	}

	/**
	 * Returns the top of the stack without removing it, or null when the stack is empty.
	 */
	public static Displayable getCurrentScreen() {
		Displayable result = null;

		if (!screens.empty()) {
			result = (Displayable) screens.peek();
		}

		logger.debug("No Of screens in get current: " + screens.size());
		logger.debug("Current screen : "
				+ (result != null ? result.getClass().getName() : "is null"));

		return result;
	}

	// Leaves only the bottom screen in the stack, shows it and keeps it in the stack
	public static void collapseScreens() {
		Displayable currentScreen = null;

		while (!screens.empty()) {
			currentScreen = (Displayable) screens.pop();
		}

		getDisplay().setCurrent(currentScreen);
		screens.push(currentScreen);
	}

	public static void showTimedAlert(String title, String message,
			int timeoutMillis, AlertType alertType) {
		final Alert alert = new Alert(title);
		alert.setTimeout(timeoutMillis);
		alert.setString(message);

		alert.setType(alertType);
		// Once the alert times out the display returns to the top of the stack; with an empty
		// stack it returns to the screen shown before. Queued, so a screen change just asked for
		// (reset) cannot cover it.
		display.callSerially(new Runnable() {
			public void run() {
				showOverCurrentScreen(alert);
			}
		});
	}

	/** Shows the alert, then the top of the stack; an empty stack keeps the screen shown before. */
	private static void showOverCurrentScreen(Alert alert) {
		Displayable next = getCurrentScreen();
		if (next == null)
			display.setCurrent(alert);
		else
			display.setCurrent(alert, next);
	}

	public static void showImageAlert(String title, String message,
			Image image, int timeoutMillis, AlertType alertType) {
		Alert alert = new Alert(title);
		alert.setTimeout(timeoutMillis);
		alert.setString(message);
		alert.setType(alertType);
		alert.setImage(image);
		showOverCurrentScreen(alert);
	}

	public static void showAlert(Alert alert) {
		display.setCurrent(alert);
	}

	public static void back() { goBack(); }
	public static void show(Displayable d) { goForward(d); }
	// An alert is shown over the current screen, never pushed.
	public static void show(Alert a) { showAlert(a); }
	public static void show(Task t) { runTask(t); }
	public static void runTask(Task t) { t.execute(); }
	public static MIDlet getController() { return midlet; }
	// The controller (the MIDlet), not the top screen.
	public static MIDlet current() { return midlet; }
	public static void reset() { collapseScreens(); }
	public static void showAlert(String title, String message, int timeoutMillis, AlertType alertType) {
		showTimedAlert(title, message, timeoutMillis, alertType);
	}
	public static void showAlert(String title, String message, Image image, int timeoutMillis, AlertType alertType) {
		showImageAlert(title, message, image, timeoutMillis, alertType);
	}
	public static void showAlert(AlertType alertType) { playAlertSound(alertType); }
}
