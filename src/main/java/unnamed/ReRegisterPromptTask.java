package unnamed;

/**
 * Task that shows the re-register prompt.
 */
final class ReRegisterPromptTask
        implements Runnable {

    private ModuleRegistrationDialog owner;

    /**
     * Wraps showReRegisterPrompt so it can be queued as a Runnable.
     */
    ReRegisterPromptTask(ModuleRegistrationDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showReRegisterPrompt();
    }
}
