/*
 * Calls checkReRegistration on the RegistrationDialog2 given to the constructor, once for each
 * time it runs.
 */
package unnamed;

/**
 * Task that shows the re-register prompt.
 */
final class ReRegisterPromptTask
        implements Runnable {

    private RegistrationDialog2 owner;

    ReRegisterPromptTask(RegistrationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.checkReRegistration();
    }
}
