/*
 * Deferred work after a divider move: it updates the main frame state when the split pane is
 * expanded, then re-registers the reader's buttons, reporting failures through the panel's util.
 */
package unnamed;

final class DividerTask
        implements Runnable {
    private DividerListener listener;

    DividerTask(DividerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            if (this.listener.bookmarkPanel.splitPane.isExpanded()) {
                BibleApp.mainFrame.updateFrameState();
            }
            this.listener.bookmarkPanel.owner.biblePanel.registerButtons();
        } catch (Throwable e1) {
            this.listener.bookmarkPanel.util.report(e1);
        }
    }
}
