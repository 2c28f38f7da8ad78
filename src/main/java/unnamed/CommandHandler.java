package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Receives the commands of the screens that ScreenFactory builds.
 */
public interface CommandHandler {
	/**
	 * c is the command and d the screen it came from.
	 */
	void handleCommand(Command c, Displayable d);
}
