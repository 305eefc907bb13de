package unnamed;

/**
 * Shows the module list message on the GUI thread.
 */
final class InfoUpdater implements Runnable
{
	private RegistrationDialog4 owner;
    /**
     * This text is built when the task is posted and is wrapped again in run.
     */
    private final String html;
	
	InfoUpdater(RegistrationDialog4 owner, String html) {
		this.owner = owner;
		this.html = html;
	}
	
	/**
	 * Runs later through AppUtils.invokeLater, not inside the focus event.
	 */
	public final void run() {
		owner.app.showMessage("<html><body>" + html + "</body></html>");
	}
}
