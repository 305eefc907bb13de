package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Re-measures the dictionary panel's tab height when the tab pane is resized, since the number of
 * wrapped tab rows can change.
 */
public final class TabResizeListener extends ComponentAdapter {
	private DictionaryPanel panel;

	public TabResizeListener(DictionaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		panel.updateTabHeight(false);
	}
}
