package unnamed;

/**
 * One stored highlight of an entry: its first and last character, counted from the start of the
 * entry text, its style code and the style value (a colour or CSS text).
 */
public final class HighlightRange {
	public int start;
	public int end;
	public int style;
	public String value;

	public HighlightRange(int start, int end, int style, String value) {
		this.start = start;
		this.end = end;
		this.style = style;
		this.value = value;
	}
}
