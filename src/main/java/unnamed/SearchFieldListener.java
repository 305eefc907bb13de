package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Looks the typed word up as the user types into the dictionary search field. Clearing enabled
 * suppresses this while the panel writes the field itself.
 */
public final class SearchFieldListener implements DocumentListener {
	private DictionaryPanel panel;
	public boolean enabled;

	public SearchFieldListener(DictionaryPanel panel) {
		this.panel = panel;
		enabled = true;
	}

	private void textChanged() {
		if (!enabled)
			return;
		try {
			panel.lookUpWord();
		}
		catch (Throwable t) {
			panel.utils.logError(t);
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		textChanged();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		textChanged();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
	}
}
