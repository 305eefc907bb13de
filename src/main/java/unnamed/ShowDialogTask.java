/*
 * Runnable that opens a SyncDialog over the main frame, passing false to its constructor, and
 * reports any Throwable against the main frame.
 */
package unnamed;

import app2.AppUtils;

final class ShowDialogTask implements Runnable {

    ShowDialogTask(LaunchAppTask launchTask) {}

    @Override
    public final void run() {
        try {
            SyncDialog dialog = new SyncDialog(BibleApp.mainFrame, false);
            dialog.setVisible(true);
        }
        catch (Throwable t) { AppUtils.fontSizer.report(t, BibleApp.mainFrame); }
    }
}
