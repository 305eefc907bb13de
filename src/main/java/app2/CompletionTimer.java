package app2;

/**
 * Waits the given delay and then shows the completions of its AutoComplete, unless another key
 * was typed meanwhile.
 */
public final class CompletionTimer extends Thread {
	private final AutoComplete owner;
	private final int delay;
	private final int keystrokes;

	public CompletionTimer(AutoComplete owner, int delay) {
		this.owner = owner;
		this.delay = delay;
		this.keystrokes = owner.keystrokeCount;
		setDaemon(true);
	}

	public void run() {
		try {
			Thread.sleep(delay);
		}
		catch (InterruptedException e) {
			return;
		}
		if (owner.keystrokeCount != keystrokes)
			return;
		AppUtils.runLater(new Runnable() {
			public void run() {
				if (owner.keystrokeCount == keystrokes)
					owner.showCompletions(owner.textComponent.minChars);
			}
		});
	}
}
