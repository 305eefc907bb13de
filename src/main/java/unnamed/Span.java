package unnamed;

/**
 * A range of text: start and end, whose meaning (document offsets, or a document position and an
 * offset within the verse text) is given by the method that returns it. A new span is empty.
 */
public final class Span {
	public int start = 0;
	public int end = 0;
}
