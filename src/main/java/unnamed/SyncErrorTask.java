/*
 * Opens a Synchronizer window on the main frame and displays it. Any failure is shown in an error
 * dialog titled with the translated "Synchronization" header.
 */
package unnamed;

import app2.AppUtils;

final class SyncErrorTask implements Runnable {
	// ************************************************** Creation **************************************************
	/** Creation */
	SyncErrorTask(ServerSync sync) {
	}
	
	// ************************************************** Events error ************************************************** //
	@Override
	public final void run () {
	    try {
	        final Synchronizer synchronizer = new Synchronizer(BibleApp.mainFrame, null);
	        synchronizer.display ();
		} catch(Throwable t) {
		    final String header = AppUtils.FontSizer.translate("Synchronization");
		    AppUtils.FontSizer.showError(header, t);
		}
	}

}
