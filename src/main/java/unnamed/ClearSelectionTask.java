/*
 * Calls refreshModules with a null ObjectStack on the RegistrationDialog2 passed to the
 * constructor, each time the task runs.
 */
package unnamed;

import app2.ObjectStack;

/**
 * Task that refreshes the module list.
 */
final class ClearSelectionTask
        implements Runnable {

    private RegistrationDialog2 owner;

    ClearSelectionTask(RegistrationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refreshModules((ObjectStack) null);
    }
}
