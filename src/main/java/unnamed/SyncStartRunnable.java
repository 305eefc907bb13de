/*
 * Calls refreshModules with a null list on the window held by its parent SyncStartTask, which
 * schedules this runnable through AppUtils.runLater.
 */
package unnamed;

import app2.ObjectStack;

final class SyncStartRunnable implements Runnable {
	private SyncStartTask task;

	/** Creation
	 * @param syncStartTask Parent task
	 */
	SyncStartRunnable(SyncStartTask syncStartTask) {
		super();
		task = syncStartTask;
	}

	// ************************************************** Events **************************************************
	@Override
	public final void run() {
		SyncStartTask t = this.task;
		// The window field is read through the parent task each time run is called.
		t.window.refreshModules((ObjectStack) null);
	}

}
