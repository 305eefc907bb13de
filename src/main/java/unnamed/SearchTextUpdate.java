package unnamed;

/**
 * Writes the normalised search text back into the dictionary search field, with the field's
 * listener off so the write does not start another look-up; posted by lookUpWord.
 */
final class SearchTextUpdate implements Runnable {
	private DefaultStyle controller;
	private final String text;

	SearchTextUpdate(DefaultStyle controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			DictionaryPanel panel = controller.panel;
			panel.documentListener.enabled = false;
			panel.searchField.setTextIfEnabled(text);
			panel.documentListener.enabled = true;
		}
		catch (Throwable t) {
			controller.panel.utils.logError(t);
		}
	}
}
