package unnamed;

/**
 * Sets the Bible panel's vertical scroll position; posted after a passage is loaded so it applies
 * after the layout of the new text.
 */
final class ScrollToVerseTask implements Runnable {
	private BiblePanel panel;
	private int position;

	ScrollToVerseTask(BiblePanel panel, int position) {
		this.panel = panel;
		this.position = position;
	}

	@Override
	public void run() {
		panel.textScrollPane.getVerticalScrollBar().setValue(Math.max(position, 0));
	}
}
