package unnamed;

/**
 * Task that clears the {@code NEED_QUICK_REGISTRATION} setting and clicks
 * the quick registration button.
 */
final class RegistrationPromptTask
        implements Runnable {

    private RegistrationDialog2 owner;

    RegistrationPromptTask(RegistrationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The flag is set to N first so the prompt is not repeated. quickRegPending is set before
        // doClick so the click handler already sees it.
        this.owner.app.sysProps.setProperty("NEED_QUICK_REGISTRATION", "N");
        this.owner.quickRegPending = true;
        this.owner.quickRegButton.doClick();
    }
}
