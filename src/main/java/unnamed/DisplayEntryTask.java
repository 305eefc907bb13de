/*
 * Deferred task that can copy an entry's key text into the search field and then always starts a
 * new search on the panel.
 */
package unnamed;

final class DisplayEntryTask implements Runnable {
	private DictionaryPanel frame;
	private final boolean display;
	private final BuiltinItem dictionary;
	private final int index;
	
	DisplayEntryTask(DictionaryPanel frame, boolean display, BuiltinItem dictionary, int index) {
		this.frame = frame;
		this.display = display;
		this.dictionary = dictionary;
		this.index = index;
	}
	
	@Override
	public void run() {
		try {
			if (display) {
				String key = dictionary.getKeyText(index);
				// The result-list selection listener is switched off while the field changes, so
				// selection events fired in the meantime are ignored.
				frame.resultSelectionListener.enabled = false;
				frame.searchField.setTextIfEnabled(key);
				frame.resultSelectionListener.enabled = true;
			}
			frame.startSearch();
		}
		catch (Throwable t) {
			// Failures are logged, not rethrown.
			frame.utils.logError(t);
		}
	}
	
}
