/*
 * Handles settled selections in the bookmark verse list. Adjusting events, an inactive listener
 * and a cleared selection are ignored; otherwise it scrolls the row into view, runs the selected
 * row, refreshes the prev and next button states, and reports errors with the panel.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app2.AppUtils;

public final class VerseSelectionListener
        implements ListSelectionListener {
    private boolean active;
    private BookmarkPanel panel;

    public VerseSelectionListener(BookmarkPanel panel) {
        this.panel = panel;
        this.active = true;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        try {
            if (e.getValueIsAdjusting()) return;
            if (!this.active) return;
            int row = this.panel.resultList.getSelectedIndex();
            if (row == -1) return;
            this.panel.resultList.ensureIndexIsVisible(row);
            this.panel.runSelectedRow(1);
            this.panel.onResultsChanged();
        } catch (Throwable e1) {
            AppUtils.errorLog.report(e1, this.panel);
        }
    }
}
