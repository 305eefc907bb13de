/*
 * Runnable that does no work itself: it queues a ReloadCallback through AppUtils.runLater, and
 * that callback reads this task's owner when it runs.
 */
package unnamed;

import app2.AppUtils;

final
class ReloadTask5 implements Runnable {
    final RegistrationDialog2 owner;

    ReloadTask5(RegistrationDialog2 owner) {
        this.owner = owner;
    }

    /** Hands a ReloadCallback to AppUtils.runLater.
     */
    @Override
    public final
    void run() {
        AppUtils.runLater(new ReloadCallback(this));
    }
}
