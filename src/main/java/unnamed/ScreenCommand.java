package unnamed;

import javax.microedition.lcdui.Command;

/**
 * A command that names the screen action it belongs to.
 */
public class ScreenCommand extends Command {
	private String name;

	public ScreenCommand(String label, int commandType, int priority, String name) {
		super(label, commandType, priority);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same value as getName.
	 */
	public String getTarget() {
		return name;
	}
}
