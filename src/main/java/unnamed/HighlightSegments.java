package unnamed;

import app2.ObjectStack;

/**
 * A word of a verse split where note spans begin and end: texts holds the pieces in order and
 * spans, in parallel, the list of spans (HighlightSpan) covering each piece. A span covers the
 * verse characters start..end (both inclusive), or the whole verse when start is negative.
 */
public final class HighlightSegments {
	public ObjectStack texts = new ObjectStack();
	public ObjectStack spans = new ObjectStack();

	/**
	 * Splits text, which starts at character wordStart of the verse, by the spans of notes.
	 */
	public HighlightSegments(String text, int wordStart, ObjectStack notes) {
		int wordEnd = wordStart + text.length();
		int pieceStart = wordStart;
		while (pieceStart < wordEnd) {
			// The piece runs to the next place inside the word where a span starts or ends.
			int pieceEnd = wordEnd;
			for (int i = 0; i < notes.size(); i++) {
				HighlightSpan span = (HighlightSpan) notes.get(i);
				if (span.start < 0) {
					continue;
				}
				if (span.start > pieceStart && span.start < pieceEnd) {
					pieceEnd = span.start;
				}
				if (span.end + 1 > pieceStart && span.end + 1 < pieceEnd) {
					pieceEnd = span.end + 1;
				}
			}
			ObjectStack covering = new ObjectStack();
			for (int i = 0; i < notes.size(); i++) {
				HighlightSpan span = (HighlightSpan) notes.get(i);
				if (span.start < 0 || (span.start <= pieceStart && span.end >= pieceStart)) {
					covering.add(span);
				}
			}
			texts.add(text.substring(pieceStart - wordStart, pieceEnd - wordStart));
			spans.add(covering);
			pieceStart = pieceEnd;
		}
	}
}
