/*
 * Saves the split pane's divider position to the application properties each time it moves, under
 * the key from SearchAnalyzerPanel.dividerLocationKey(). The stored text comes from
 * AppUtils.formatLocation.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app2.AppUtils;

public final class DividerLocationListener implements PropertyChangeListener {

	private boolean listening;
	private SearchAnalyzerPanel owner;

	public DividerLocationListener(final SearchAnalyzerPanel b) {
		this.owner = b;
		listening = true;
	}

	// PropertyChangeListener
	@Override
	public final void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
		if (listening) {
			final String s = propertyChangeEvent.getPropertyName();
			if (s.equals("dividerLocation")) {
				// Moves are saved only while the split is visible, so a hidden split does not
				// overwrite the stored position.
				if (owner.splitPane.isSplitVisible()) {
					String locStr = AppUtils.formatLocation(owner.splitPane.getDividerLocation());
					String key = SearchAnalyzerPanel.dividerLocationKey();
					BibleApp.instance.appProps.setProperty(key, locStr);
				}
			}
		}
	}
}
