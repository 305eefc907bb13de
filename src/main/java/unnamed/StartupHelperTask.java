package unnamed;

final class StartupHelperTask implements Runnable {
    StartupHelperTask(MainWindowListener listener) {
        
    }
    public final void run() {
        try {
            // Sync is initialized before it is started; a failure in either is logged.
            SyncThread.initialize();
            SyncThread.startSync();
        } catch (Throwable e) {
            app2.AppUtils.FontSizer.logError(e);
        }
    }
}
