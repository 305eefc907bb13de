package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Re-measures the Bible panel's tab height when the tab pane is resized, since the number of
 * wrapped tab rows can change.
 */
public final class ResizeListener extends ComponentAdapter {
	private BiblePanel panel;

	public ResizeListener(BiblePanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		panel.adjustTabHeight(false);
	}
}
