package app2;

import javax.swing.SwingUtilities;

/**
 * Delay invoking a runnable on the event dispatch thread by a given milliseconds.
 */
final class DelayedInvoker extends Thread {
    private int delay;
    private Runnable task;
    public DelayedInvoker(Runnable task, int delay) {
        this.delay = delay;
        this.task = task;
    }
    /**
     * Sleeps on this background thread, then queues the task on the event dispatch thread. An
     * interrupt or other failure is logged, and the task is then not queued.
     */
    public final void run() {
        try {
            this.sleep(this.delay);
            SwingUtilities.invokeLater(this.task);
        }
        catch (Throwable error) {
            AppUtils.fontSizer.logError(error);
        }
    }
}
