package unnamed;

import app2.AppUtils;

/**
 * Shows the dialog when it is ready, then refreshes the modules of the window later
 */
final class SyncStartTask implements Runnable {
	// ---------- Instance parameters
    
	/** -- Parent window */
	final RegistrationDialog2 window;

	// ************************************************** Creation **************************************************
    SyncStartTask(RegistrationDialog2 window) {
		super();
		this.window = window;
	}
    
	// ************************************************** Events start **************************************************
    @Override
    public final void run() {
		try {
			/// -- Check the validity
			RegistrationDialog4 dialog = new RegistrationDialog4(BibleApp.mainFrame);
			// The dialog is shown only when it reports itself ready.
			if (dialog.ready) {
				dialog.show();
			}
			
			// The module refresh is queued for later whether or not the dialog was shown.
			AppUtils.runLater(new SyncStartRunnable(this));
		} catch(Throwable e) {
			AppUtils.FontSizer.showError(e);
		}
	}
}
