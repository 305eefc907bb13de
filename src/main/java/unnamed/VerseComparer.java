package unnamed;

import app2.ObjectStack;

/**
 * Compares two verses given as lists of StyledEntry pieces (as a BibleVerseWriter records them).
 * Each piece becomes a ComparedSegment; matchPairs pairs the equal pieces of the two verses in
 * order (longest common sequence of their compare texts, empty ones left out), and markDifferences
 * writes the segments back into their entries with the unpaired pieces marked, so the writers
 * can write the verses out again.
 */
public final class VerseComparer {
	/** The colour the differing pieces are written in. */
	private static final String MARK_COLOR = "#FF0000";

	public ObjectStack sourceSegments = new ObjectStack();
	public ObjectStack targetSegments = new ObjectStack();
	public boolean pairsMatched = false;
	public boolean differencesMarked = false;

	/**
	 * Makes the segments of the two verses. With matchNow the pairs are matched at once; otherwise
	 * the caller may first reduce the compare texts and calls matchPairs later.
	 */
	public final void compare(ObjectStack source, ObjectStack target, boolean matchNow) {
		this.sourceSegments = new ObjectStack(source.size());
		for (int i = 0; i < source.size(); i++)
			this.sourceSegments.add(new ComparedSegment((StyledEntry) source.get(i)));
		this.targetSegments = new ObjectStack(target.size());
		for (int i = 0; i < target.size(); i++)
			this.targetSegments.add(new ComparedSegment((StyledEntry) target.get(i)));
		this.pairsMatched = false;
		this.differencesMarked = false;
		if (matchNow)
			matchPairs();
	}

	/**
	 * Pairs equal segments of the two verses, keeping their order (longest common sequence of the
	 * non-empty compare texts). Paired segments get paired set.
	 */
	public final void matchPairs() {
		ObjectStack a = nonEmpty(this.sourceSegments);
		ObjectStack b = nonEmpty(this.targetSegments);
		int n = a.size();
		int m = b.size();
		int[][] length = new int[n + 1][m + 1];
		for (int i = n - 1; i >= 0; i--) {
			for (int j = m - 1; j >= 0; j--) {
				if (same((ComparedSegment) a.get(i), (ComparedSegment) b.get(j)))
					length[i][j] = length[i + 1][j + 1] + 1;
				else
					length[i][j] = Math.max(length[i + 1][j], length[i][j + 1]);
			}
		}
		for (int k = 0; k < this.sourceSegments.size(); k++)
			((ComparedSegment) this.sourceSegments.get(k)).paired = false;
		for (int k = 0; k < this.targetSegments.size(); k++)
			((ComparedSegment) this.targetSegments.get(k)).paired = false;
		int i = 0;
		int j = 0;
		while (i < n && j < m) {
			ComparedSegment s = (ComparedSegment) a.get(i);
			ComparedSegment t = (ComparedSegment) b.get(j);
			if (same(s, t)) {
				s.paired = true;
				t.paired = true;
				i++;
				j++;
			} else if (length[i + 1][j] >= length[i][j + 1])
				i++;
			else
				j++;
		}
		this.pairsMatched = true;
	}

	/**
	 * Writes every segment's text back into its entry; the unpaired segments that still have
	 * something to compare are marked.
	 */
	public final void markDifferences() {
		if (!this.pairsMatched)
			matchPairs();
		mark(this.sourceSegments);
		mark(this.targetSegments);
		this.differencesMarked = true;
	}

	/**
	 * True when both verses have the same non-empty compare texts in the same order.
	 */
	public final boolean isEqual() {
		ObjectStack a = nonEmpty(this.sourceSegments);
		ObjectStack b = nonEmpty(this.targetSegments);
		if (a.size() != b.size())
			return false;
		for (int i = 0; i < a.size(); i++) {
			if (!same((ComparedSegment) a.get(i), (ComparedSegment) b.get(i)))
				return false;
		}
		return true;
	}

	private static void mark(ObjectStack segments) {
		for (int i = 0; i < segments.size(); i++) {
			ComparedSegment segment = (ComparedSegment) segments.get(i);
			if (!segment.paired && !isBlank(segment.compareText) && !isBlank(segment.text))
				segment.entry.text = "<b><font color=\"" + MARK_COLOR + "\">" + segment.text + "</font></b>";
			else
				segment.entry.text = segment.text;
		}
	}

	private static boolean same(ComparedSegment a, ComparedSegment b) {
		return a.compareText.trim().equals(b.compareText.trim());
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** The segments with something to compare (not only spaces). */
	private static ObjectStack nonEmpty(ObjectStack segments) {
		ObjectStack list = new ObjectStack(segments.size());
		for (int i = 0; i < segments.size(); i++) {
			ComparedSegment segment = (ComparedSegment) segments.get(i);
			if (!isBlank(segment.compareText))
				list.add(segment);
		}
		return list;
	}
}
