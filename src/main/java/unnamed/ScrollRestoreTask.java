package unnamed;

/**
 * Puts the Bible panel's vertical scroll position back after its text was reloaded, so the reader
 * stays at the same place.
 */
final class ScrollRestoreTask implements Runnable {
	private BiblePanel panel;
	private int position;

	ScrollRestoreTask(BiblePanel panel, int position) {
		this.panel = panel;
		this.position = position;
	}

	@Override
	public void run() {
		panel.textScrollPane.getVerticalScrollBar().setValue(position);
	}
}
