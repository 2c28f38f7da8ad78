package unnamed;

import java.util.TimerTask;

/**
 * Simple task for auto scroll.
 */
public class AutoScrollTask extends TimerTask {
	private short countdown = 0;
	private final DocumentViewer viewer;

	/**
	 * Create autoscroll task.
	 * 
	 * @param viewer
	 *            the viewer
	 */
	AutoScrollTask(DocumentViewer viewer) {
		this.viewer = viewer;
		countdown = 5;
	}

	/**
	 * Entry point of the code. Triggers page content scroll.
	 */
	public void run() {
		DocumentViewer.getLog().info("AutoScroll Task!");

		// still in autoscroll mode and visible: keep the timer
		if (DocumentViewer.getState(viewer) == 7 && viewer.isShown()) {
		}
		// else destroy self
		else {
			// Once the viewer leaves auto-scroll or is hidden, the task cancels its own timer and
			// re-enables manual scrolling.
			if (DocumentViewer.getAutoScrollTimer(viewer) != null) {
				DocumentViewer.getAutoScrollTimer(viewer).cancel();
				DocumentViewer.setAutoScrollTimer(viewer, null);
			}

			DocumentViewer.setScrollEnabled(viewer, true);
			DocumentViewer.getLog().warn("Don't paint from autoscroll task!");
		}

		if (!DocumentViewer.isScrollEnabled(viewer)) {
			countdown--;

			// The countdown resets to 5 after each repaint, so at speed 2 a repaint happens every
			// third 300 ms tick.
			if (countdown <= DocumentViewer.getScrollDelay(viewer)) {
				viewer.repaint();
				viewer.serviceRepaints();
				countdown = 5;
			}
		}
	}
}
