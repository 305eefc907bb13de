/*
 * Runnable that runs a ShowDialogTask through AppUtils.runSafely and reports any Throwable it
 * raises against the main frame.
 */
package unnamed;

import app2.AppUtils;

final class LaunchAppTask implements Runnable {

    LaunchAppTask(BibleDiscovery discovery) {}

    @Override
    public final void run() {
        try { AppUtils.runSafely(new ShowDialogTask(this)); }
        catch (Throwable t) { AppUtils.fontSizer.report(t, BibleApp.mainFrame); }
    }
}
