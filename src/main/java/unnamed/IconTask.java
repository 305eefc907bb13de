/*
 * Deferred call to the bookmark panel's updateToggleIcon, queued by DividerListener, with failures
 * reported through the panel's util.
 */
package unnamed;

final class IconTask
        implements Runnable {
    private DividerListener listener;

    IconTask(DividerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            this.listener.bookmarkPanel.updateToggleIcon();
        } catch (Throwable e) {
            this.listener.bookmarkPanel.util.report(e);
        }
    }
}
