package unnamed;

import java.awt.Toolkit;
import java.awt.event.ComponentEvent;

/**
 * Applies the Bible panel's tab scroll policy and lays the main frame out again; the counterpart
 * of RepaintTask for the dictionary panel.
 */
final class TabScrollTask implements Runnable {
	private BiblePanel panel;

	TabScrollTask(BiblePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.applyTabScrollPolicy();
		BibleApp.mainFrame.invalidate();
		if (BibleApp.mainFrame.getParent() != null) {
			BibleApp.mainFrame.getParent().invalidate();
		}
		// A posted resize event makes the main frame lay out again after the invalidation above.
		ComponentEvent resize = new ComponentEvent(BibleApp.mainFrame, ComponentEvent.COMPONENT_RESIZED);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(resize);
	}
}
