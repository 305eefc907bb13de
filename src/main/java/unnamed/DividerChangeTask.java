package unnamed;

/**
 * Updates the dictionary panel's maximize icon after any split-pane property change, since the
 * icon follows whether the pane is collapsed. Errors are logged.
 */
final class DividerChangeTask implements Runnable {
	private DividerListener2 listener;

	DividerChangeTask(DividerListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			listener.frame.updateMaximizeIcon();
		}
		catch (Throwable t) {
			listener.frame.utils.logError(t);
		}
	}
}
