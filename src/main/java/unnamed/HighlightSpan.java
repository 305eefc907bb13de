package unnamed;

/**
 * One highlight or note mark on a verse, as Highlighter.collectHighlights reads it: the verse (by
 * its module row verseIndex, or by book, chapter and verse when verseIndex is -1), the characters
 * start..end of the verse text it covers (both -1 for the whole verse), its style (type and value;
 * type 6 is an icon named by iconName) and the database and item it comes from.
 */
public final class HighlightSpan {
	public int book = -1;
	public int chapter = -1;
	public int verse = -1;
	public int verseIndex = -1;
	public int start = -1;
	public int end = -1;
	public int type;
	public String value;
	public String iconName;
	public int sourceId = -1;
	public String sourceName;
}
