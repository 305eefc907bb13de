/*
 * Makes the Enter key press the owner's start-search button, and shows any error raised by the
 * search.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app2.AppUtils;

public final class EnterKeyAdapter extends KeyAdapter {
	private SearchAnalyzerPanel owner;

	public EnterKeyAdapter(final SearchAnalyzerPanel b) {
		super();
		owner = b;
	}

	@Override
	public final void keyPressed(final KeyEvent keyEvent) {
		// Key code 10 is KeyEvent.VK_ENTER. The event is consumed so nothing else acts on the same
		// Enter press.
		if (keyEvent.getKeyCode() == 10) {
			keyEvent.consume();
			try {
				owner.startSearchButton.doClick();
			} catch (final java.lang.Throwable throwable) {
				AppUtils.FontSizer.showError(throwable);
			}
		}
	}
}
