package unnamed;

import java.util.TimerTask;

/**
 * Simple task for periodic screen refresh.
 */
public class RepaintTask extends TimerTask {
	private final DocumentViewer viewer;

	/**
	 * Construct repaint task.
	 * 
	 * @param viewer
	 *            the viewer to refresh
	 */
	RepaintTask(DocumentViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * Entry point of the code. Triggers screen refresh.
	 */
	public void run() {
		// Runs on the timer thread, not the UI thread.
		DocumentViewer.getLog().info("Repaint Task!");

		DocumentViewer.refreshViewer(viewer);
	}
}
