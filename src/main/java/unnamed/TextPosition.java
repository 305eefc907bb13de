package unnamed;

/**
 * A document offset in a text pane, as VerseTextPane.getTextPosition finds it for an offset
 * counted from the start of the entry text.
 */
public final class TextPosition {
	public int offset;

	public TextPosition(int offset) {
		this.offset = offset;
	}
}
