package unnamed;

import java.awt.EventQueue;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects the whole text of the Bible panel's reference field when it gets the focus, so a typed
 * reference replaces the one shown.
 */
public final class LookupFocusListener extends FocusAdapter {
	private BiblePanel panel;

	public LookupFocusListener(BiblePanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusGained(FocusEvent e) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				panel.lookupField.selectAll();
			}
		});
	}
}
