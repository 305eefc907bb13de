/*
 * Scheduled when the main window opens. It starts the blog check thread on the listener's
 * discovery and ignores any failure to start it.
 */
package unnamed;

final class StartUpdateTask implements Runnable {
    private MainWindowListener listener;
    StartUpdateTask(MainWindowListener listener) {
        this.listener = listener;
    }
    public final void run() {
        try {
            BlogVisibilityThread thread = new BlogVisibilityThread(this.listener.discovery);
            thread.start();
        } catch (Throwable e) { }
    }
}
