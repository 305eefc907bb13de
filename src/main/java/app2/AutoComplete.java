package app2;

import java.awt.Point;

import javax.swing.text.BadLocationException;

/**
 * Class that takes care of text completion.
 */
public final class AutoComplete {
	/**
	 * The text component to complete a word in.
	 */
	LimitedTextField textComponent;
	/**
	 * The popup showing the completions.
	 */
	CompletionPopup popup;
	/**
	 * Completion provider.
	 */
	CompletionProvider provider;
	/**
	 * Dictionary to base on completion on.
	 */
	String dictionary;
	/**
	 * Number of keystrokes.
	 */
	int keystrokeCount = 0;
	/**
	 * Schedules a completion.
	 * @param delay
	 */
	public final void scheduleCompletion(int delay) {
	    (new CompletionTimer(this, delay)).start();
	}
	/**
	 * Shows completions.
	 * @param minChars the minimum length of the shown word to
	 * 		display completions for.
	 */
	public final void showCompletions(int minChars) {
	    // Counts the keystroke and hides any open popup before deciding whether to show a new one.
	    this.onKeyTyped();
		int start, end;
		// Don't show suggestions popup if text is currently selected
		if ((start = this.textComponent.getSelectionStart()) != 
				(end = this.textComponent.getSelectionEnd())) return;
		// The caret rectangle positions the popup. A bad offset is printed and nothing is shown.
		Point locationOnscreen;
		try {
			locationOnscreen =
					this.textComponent.modelToView(end).getLocation();
		}
		catch (BadLocationException bad) {
			bad.printStackTrace();
			return;
		}
		// Don't show suggestions popup if the text to the left of the caret 
		// is \s or punctuation.
		String punct = " ,.;/\\+%=|$#&@*\r\n\t\u00A0-\u2013\u00AD" + 
				":?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF" + 
				"`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014" + 
				"\u037E\u0387";
		int i;
		String s = this.textComponent.getText();
		// Walks left from the character before the caret to the first whitespace or punctuation.
		// The word starts just after it, or at 0 when none is found. E.g. "to be"
		// with caret 5 gives i = 3 and the word "be".
		for (i = end - 1 ; i >= 0; i--) {
			char ch = s.charAt(i);
			if (Character.isWhitespace(ch) || punct.indexOf(ch) != -1) {
				i++;
				break;
			}
		}
		if (i < 0) i = 0;
		if (i > end) return;
		// Don't show suggestions popup if the number of previously typed 
		// characters is too small.
		String completeMe = s.substring(i, end);
		// A separator right before the caret gives an empty word, which any minChars above zero
		// rejects.
		if (completeMe.length() < minChars) return;

		// The popup is kept only if it holds at least one completion. Otherwise the field is
		// cleared, and the other methods treat it as closed.
		this.popup = new CompletionPopup(
				this, i, end, completeMe, locationOnscreen);
		if (this.popup.list == null || 
				this.popup.list.getModel().getSize() == 0) {
			this.popup = null;
		}
	}
	public final void onKeyTyped() {
	    this.keystrokeCount++;
	    if (this.popup != null) this.popup.hide();
	}
	public final void selectPrevious() {
	    if (this.popup != null) this.popup.selectPrevious();
	}
	public final void selectNext() {
	    if (this.popup != null) this.popup.selectNext();
	}
	public final boolean acceptSelection() {
	    if (this.popup != null) {
	        return this.popup.acceptSelection();
	    }
	    else {
	        return false;
	    }
	}
	public final boolean isPopupVisible() {
	    if (this.popup != null && this.popup.menu.isVisible()) {
	        return true;
	    }
	    return false;
	}
	/**
	 * Returns -1 when there is no popup or no selection.
	 */
	public final int getSelectedIndex() {
	    if (this.popup != null) {
	        return this.popup.list.getSelectedIndex();
	    }
	    else {
	        return -1;
	    }
	}
	/**
	 * Constructor.
	 * @param textComponent the text component.
	 * @param provider the completion provider.
	 * @param dictionary the dictionary to read words from.
	 */
	public AutoComplete(
	        LimitedTextField textComponent, 
			CompletionProvider provider, 
			String dictionary) {
		this.textComponent = textComponent;
		this.provider = provider;
		this.dictionary = dictionary;
	}
}
