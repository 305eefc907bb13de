/*
 * Deferred follow-up to a divider move: it refreshes the main frame only when the split pane is
 * expanded, and always updates the bubble icon.
 */
package unnamed;

final class DividerUpdateTask2 implements Runnable {
	private DividerListener2 listener;
	DividerUpdateTask2(DividerListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			if (listener.frame.splitPane.isExpanded()) {
				BibleApp.mainFrame.refresh();
			}
			listener.frame.updateBubbleIcon();
		}
		catch (Throwable t) {
			listener.frame.utils.logError(t);
		}
	}
}
