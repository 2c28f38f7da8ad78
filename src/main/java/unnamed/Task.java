package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * An action run by Navigator.runTask; next is the screen it was started from.
 */
public abstract class Task {
	protected Displayable next;

	public Task(Displayable next) {
		this.next = next;
	}

	/**
	 * The action itself; subclasses reach the screen they were started from through next.
	 */
	public abstract void execute();
}
