package unnamed;

import java.awt.EventQueue;

import javax.swing.JScrollBar;

/**
 * Auto-scroll of a Bible panel: moves its text down one pixel every BiblePanel.scrollSpeed
 * milliseconds until stopped is set.
 */
final class ScrollThread extends Thread {
	private BiblePanel panel;
	volatile boolean stopped = false;

	ScrollThread(BiblePanel panel) {
		this.panel = panel;
		setDaemon(true);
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
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (stopped)
						return;
					JScrollBar bar = panel.textScrollPane.getVerticalScrollBar();
					bar.setValue(bar.getValue() + 1);
				}
			});
		}
	}
}
