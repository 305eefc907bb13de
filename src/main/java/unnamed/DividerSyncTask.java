/*
 * Deferred follow-up to a divider change: it refreshes the main frame only while the split pane
 * still reports adjusting, then re-registers the bible panel's buttons, and logs any throwable
 * instead of throwing it.
 */
package unnamed;

final class DividerSyncTask implements Runnable {
    private DividerListener3 owner;

    DividerSyncTask(DividerListener3 owner) {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try {
            if (this.owner.panel.splitPane.isAdjusting() != false) {
                BibleApp.mainFrame.refresh();
            }
            this.owner.panel.owner.biblePanel.registerButtons();
        } catch (Throwable e) {
            this.owner.panel.util.log(e);
        }
    }
}
