/*
 * Runs on the UI thread to show the running search's query and the current module's name in the
 * panel's progress label; any failure is ignored.
 */
package unnamed;

final class StatusUpdater implements Runnable {
	private SearchThread2 owner;

	StatusUpdater(SearchThread2 thread) {
		owner = thread;
	}

	@Override
	public final void run() {
		try {
			owner.owner.progressLabel
					.setText(new StringBuilder("<html><body>")
							.append(owner.owner.util.translate("Search"))
							.append(": ").append(owner.query).append("<br>")
							.append(owner.owner.util.translate("Database"))
							.append(": ")
							.append(owner.currentItem.getName())
							.append("</body></html>").toString());
		} catch (Throwable ignored) {
		}
	}

}
