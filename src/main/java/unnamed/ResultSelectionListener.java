/*
 * Shows the entry for the row selected in the panel's result list, unless another task has cleared
 * the package-visible enabled flag.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app2.AppUtils;

/**
 * Monitors selection changes  
 */
public final class ResultSelectionListener implements ListSelectionListener {
	boolean enabled;
	private DictionaryPanel frame;
	
	/**
	 * Constructs a new ResultSelectionListener.
	 */
	public ResultSelectionListener(DictionaryPanel frame) {
		this.frame = frame;
		enabled = true;
	}

	/**
	 * Shows the row selected in the result list.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events fired while the user is still changing the selection are ignored;
		// only the final one is acted on.
		if (!e.getValueIsAdjusting()) {
			if (enabled) {
				try {
					int row = frame.resultList.getSelectedIndex();
					// -1 means nothing is selected, for example after clearSelection.
					if (row != -1) {
						frame.resultList.ensureIndexIsVisible(row);
						frame.onRowChanged(row, 1);
					}
				}
				catch (Throwable t) {
					// Errors are logged so the selection event is not disturbed.
					AppUtils.translator.logError(t);
				}
			}
		}
	}

}
