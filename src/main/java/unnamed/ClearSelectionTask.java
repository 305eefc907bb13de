package unnamed;

import app2.ObjectStack;

/**
 * Task that refreshes the module list.
 */
final class ClearSelectionTask
        implements Runnable {

    private ModuleRegistrationDialog owner;

    ClearSelectionTask(ModuleRegistrationDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The cast fixes the null argument to the ObjectStack parameter type.
        owner.refreshModules((ObjectStack) null);
    }
}
