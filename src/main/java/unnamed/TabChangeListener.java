package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * On a change of the Bible panel's version tab, sets the version selectors and buttons from the
 * new tab and shows the current passage in its versions. Clearing enabled suppresses this while
 * tabs are changed in code.
 */
public final class TabChangeListener implements ChangeListener {
	private BiblePanel panel;
	public boolean enabled;

	public TabChangeListener(BiblePanel panel) {
		this.panel = panel;
		enabled = true;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (!enabled)
			return;
		try {
			panel.syncControlsWithTab();
			panel.refreshAllButtons();
			panel.verseTextPane.suppressed = true;
			panel.verseTextPane.historyEnabled = false;
			panel.reloadText();
			panel.verseTextPane.historyEnabled = true;
		}
		catch (Throwable t) {
			panel.verseTextPane.historyEnabled = true;
			panel.utils.logError(t);
		}
	}
}
