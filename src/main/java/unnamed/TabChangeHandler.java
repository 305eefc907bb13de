package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app2.AppUtils;

/**
 * On a change of the dictionary panel's module tab, points the result list at the new module and
 * looks the search text up in it. Clearing enabled suppresses this while tabs are changed in code.
 */
public final class TabChangeHandler implements ChangeListener {
	private DictionaryPanel panel;
	public boolean enabled;

	public TabChangeHandler(DictionaryPanel panel) {
		this.panel = panel;
		enabled = true;
	}

	/**
	 * Resets the result list to the selected module; with lookUp the search text is looked up in
	 * it, or the text is cleared when there is none.
	 */
	public final void refresh(boolean lookUp) {
		try {
			panel.resetResults();
			if (lookUp) {
				String text = panel.searchField.getText();
				if (AppUtils.isBlank(text))
					panel.contentPane.clearText();
				else
					panel.lookUpWord();
				panel.onResultsChanged();
			}
		}
		catch (Throwable t) {
			panel.utils.logError(t);
		}
	}

	/**
	 * Switches handling on or off; switching it on handles the selected tab at once.
	 */
	public final void setActive(boolean active) {
		enabled = active;
		if (active)
			refresh(true);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (enabled)
			refresh(true);
	}
}
