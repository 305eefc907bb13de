package unnamed;

import java.awt.EventQueue;

import javax.swing.JScrollBar;

/**
 * Auto-scroll of a Bible panel: moves its text down one pixel every BiblePanel.scrollSpeed
 * milliseconds until stopped is set. While paused it keeps running but does not move the text.
 * The mouse handler reaches it as the pane's sync task: a look-up stops it, a verse click
 * resumes it.
 */
final class ScrollThread implements Runnable {
	private BiblePanel panel;
	volatile boolean stopped = false;
	private volatile boolean paused = false;

	ScrollThread(BiblePanel panel) {
		this.panel = panel;
	}

	/**
	 * Starts scrolling on a daemon thread of its own.
	 */
	public void start() {
		Thread thread = new Thread(this, "ScrollThread");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Stops the scrolling through the panel, so its scroll button shows the change.
	 */
	public void stopSync() {
		stopped = true;
		panel.stopScrolling();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Goes on moving the text after a pause.
	 */
	public void resume() {
		paused = false;
	}

	@Override
	public void run() {
		while (!stopped) {
			try {
				Thread.sleep(BiblePanel.scrollSpeed);
			}
			catch (InterruptedException e) {
				return;
			}
			if (stopped)
				return;
			if (paused)
				continue;
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (stopped || paused)
						return;
					JScrollBar bar = panel.textScrollPane.getVerticalScrollBar();
					bar.setValue(bar.getValue() + 1);
				}
			});
		}
	}
}
