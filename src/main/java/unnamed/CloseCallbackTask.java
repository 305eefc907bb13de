package unnamed;

import app2.ObjectStack;

/**
 * Task that refreshes the module list after the product list window.
 */
final class CloseCallbackTask
        implements Runnable {

    private OpenWindowTask parent;

    CloseCallbackTask(OpenWindowTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Reaches the registration dialog through the parent task's owner field.
        this.parent.owner.refreshModules((ObjectStack) null);
    }
}
