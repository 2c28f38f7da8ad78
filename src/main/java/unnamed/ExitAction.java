package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * A task that ends the application through the navigator's controller (the MIDlet).
 */
public class ExitAction extends Task {
	/**
	 * Stored but never read; execute works through the navigator's current controller.
	 */
	private final DocumentViewer viewer;

	/**
	 * Create exit action task.
	 * 
	 * @param viewer
	 *            viewer in which exit action is to be performed
	 * @param nextDisplayable
	 *            next display
	 */
	public ExitAction(DocumentViewer viewer, Displayable nextDisplayable) {
		super(nextDisplayable);
		this.viewer = viewer;
	}

	/**
	 * Task routine.
	 */
	public void execute() {
		((ExitHandler) Navigator.getController()).exit();
	}
}
