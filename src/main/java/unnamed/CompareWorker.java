package unnamed;

import javax.swing.SwingUtilities;

/**
 * Runs one comparison of CompareDialog off the event thread. When it ends (done, stopped or
 * failed) the dialog's controls are enabled again and the time it took is shown.
 */
final class CompareWorker extends Thread {
	private CompareDialog owner;

	CompareWorker(CompareDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		long start = System.currentTimeMillis();
		// a Stop of an earlier run must not end this one
		this.owner.stopRequested = false;
		try {
			this.owner.runComparison();
		} catch (Throwable t) {
			this.owner.strings.showError(t, this.owner);
		}
		long seconds = (System.currentTimeMillis() - start) / 1000;
		final long hours = seconds / 3600;
		final long minutes = (seconds % 3600) / 60;
		final long rest = seconds % 60;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				owner.setControlsEnabled(true);
				owner.showExecutionTime(hours, minutes, rest);
			}
		});
	}
}
