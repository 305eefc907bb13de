/*
 * Runnable that builds a ProductListDialog for its owner, shows it, then queues a
 * CloseCallbackTask through AppUtils.runLater; any Throwable is logged.
 */
package unnamed;

import app2.AppUtils;

/**
 * Task to open the window of the {@code ProductListDialog}.
 */
final class OpenWindowTask
        implements Runnable {

    /**
     * Package-visible because CloseCallbackTask reads it through its parent reference.
     */
    final RegistrationDialog2 owner;

    OpenWindowTask(RegistrationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            ProductListDialog productsDlg;

            productsDlg = new ProductListDialog(this.owner);
            productsDlg.setVisible(true);

            // Queued only after setVisible has returned.
            AppUtils.runLater(new CloseCallbackTask(this));
        } catch (Throwable x) {
            AppUtils.instance.logException(x);
        }
    }
}
