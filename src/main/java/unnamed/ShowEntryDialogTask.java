/*
 * Event-thread step that shows one blog message in a MessageDialog owned by the main frame. Any
 * error is logged with the discovery of the thread that found the message.
 */
package unnamed;

final class ShowEntryDialogTask implements Runnable {
    
    private BlogVisibilityThread parentThread;
    private final Message entry;
    ShowEntryDialogTask(BlogVisibilityThread thread, Message message) {
        this.parentThread = thread;
        this.entry = message;
    }
    public final void run() {
        try {
            MessageDialog dialog;
            dialog = new MessageDialog(BibleApp.mainFrame, this.entry);
            dialog.show();
        } catch (Throwable e) {
            app2.AppUtils.FontSizer.logError(e, this.parentThread.discovery);
        }
    }
}
