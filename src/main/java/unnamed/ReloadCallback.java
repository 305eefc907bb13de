/*
 * Runnable queued by ReloadTask5. When it runs, it asks the registration dialog held by that task
 * to refresh its modules, passing a null stack.
 */
package unnamed;

import app2.ObjectStack;

final
class ReloadCallback implements Runnable {
    private ReloadTask5 outer;

    /** ReloadCallback constructor */
    ReloadCallback(ReloadTask5 outer) {
        this.outer = outer;
    }

    /** Refreshes the owner's modules
    */
    @Override
    public final
    void run() {
        ReloadTask5 o = outer;
        o.owner.refreshModules((ObjectStack) null);
    }
}
