/*
 * Each run calls refreshModules with a null ObjectStack on the RegistrationDialog2 the task was
 * built with.
 */
package unnamed;

import app2.ObjectStack;

/**
 * Task that refreshes the module list.
 */
final class RefreshListTask
        implements Runnable {

    private RegistrationDialog2 owner;

    RefreshListTask(RegistrationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refreshModules((ObjectStack) null);
    }
}
