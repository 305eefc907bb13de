package unnamed;

/**
 * One piece of a verse being compared: the StyledEntry it came from, the text that will be written
 * out, the text that is compared (which the compare filters reduce), and whether a piece of the
 * other verse was found equal to it.
 */
public final class ComparedSegment {
	public StyledEntry entry;
	public String text;
	public String compareText;
	public boolean paired = false;

	public ComparedSegment(StyledEntry entry) {
		this.entry = entry;
		this.text = entry.text;
		this.compareText = entry.text;
	}
}
