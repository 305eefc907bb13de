package unnamed;

final class StartupHelperTask implements Runnable {
    StartupHelperTask(MainWindowListener listener) {
        
    }
    public final void run() {
        try {
            // The automatic sync check of the start; a failure is logged.
            SyncThread.autoSync();
        } catch (Throwable e) {
            app2.AppUtils.FontSizer.logError(e);
        }
    }
}
