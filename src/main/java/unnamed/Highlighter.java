package unnamed;

import java.awt.Color;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app2.ObjectStack;
import app2.QueryResult;

/**
 * The user databases the reader marks verses from, set by BibleApp at start: the bookmark
 * database (MyBookmark), the highlight database (MyHighlight) and the own commentary
 * (MyCommentary). It reads their marks of a module's rows and turns them into text styles.
 *
 * Style codes: 1 background colour, 2 foreground colour, 3 bold, 4 italic, 5 underline (value
 * "true"/"false"), 6 an icon (value: its name).
 */
public final class Highlighter
{
	private static BibleDictionary bookmarkDb;
	private static BibleDictionary highlightDb;
	private static BibleDictionary commentaryDb;

	private Highlighter()
	{
	}

	/* the databases */

	public static void setBookmarkDb(BibleDictionary db)
	{
		bookmarkDb = db;
	}

	public static BibleDictionary getBookmarkDb()
	{
		return bookmarkDb;
	}

	public static BibleDictionary getDatabase()
	{
		return bookmarkDb;
	}

	public static BibleDictionary getBookmarkModule()
	{
		return bookmarkDb;
	}

	public static void setHighlightDb(BibleDictionary db)
	{
		highlightDb = db;
	}

	public static BibleDictionary getHighlightDb()
	{
		return highlightDb;
	}

	public static BibleDictionary getHighlightModule()
	{
		return highlightDb;
	}

	/**
	 * The database highlights are stored in; null when there is none, and then the panes offer
	 * no highlight tools.
	 */
	public static BibleDictionary current()
	{
		return highlightDb;
	}

	public static BibleDictionary getDefaultDictionary()
	{
		return highlightDb;
	}

	public static void setCommentaryDb(BibleDictionary db)
	{
		commentaryDb = db;
	}

	public static Color getDefaultBackground()
	{
		return Color.YELLOW;
	}

	public static Color getDefaultForeground()
	{
		return Color.RED;
	}

	/* reading the marks */

	/**
	 * The marks of the module's rows fromRow to toRow as HighlightSpans. With verseMarks: the
	 * marks of whole verses, the styles of the categories of the bookmarks and own commentary
	 * entries at those verses (an icon is a type 6 span naming its database and item). With
	 * rangeMarks: the stored highlights (item_highlight) with their character ranges, only those
	 * of group itemId unless it is -1.
	 */
	public static ObjectStack collectHighlights(Module module, int fromRow, int toRow, int itemId, boolean verseMarks,
		boolean rangeMarks)
	{
		final ObjectStack spans = new ObjectStack();
		if (module == null)
			return spans;
		if (rangeMarks && highlightDb != null)
		{
			final int moduleId = highlightDb.getModuleId(module.getModuleCode(), false);
			if (moduleId != -1)
			{
				final QueryResult qr = highlightDb.query("SELECT id, item_id, module_item_id, pos, pos_end, highlight_type,"
					+ " highlight_value FROM item_highlight WHERE module_id = ? and module_item_id >= ? and module_item_id <= ?"
					+ " and (? = -1 or item_id = ?) ORDER BY module_item_id, pos, id", moduleId, fromRow, toRow, itemId, itemId);
				for (int r = 0; r < qr.getRowCount(); r++)
				{
					final int row = intAt(qr, r, 2);
					final HighlightSpan span = newSpan(module, row);
					span.start = intAt(qr, r, 3);
					span.end = intAt(qr, r, 4);
					span.type = intAt(qr, r, 5);
					span.value = (String) qr.getValue(r, 6);
					span.sourceName = highlightDb.getKey();
					span.sourceId = intAt(qr, r, 0);
					spans.add(span);
				}
			}
		}
		if (verseMarks && module instanceof BibleModule)
		{
			final QueryResult items = ((BibleModule) module).itemStore;
			for (int row = Math.max(fromRow, 0); row <= toRow && row < items.getRowCount(); row++)
			{
				final int book = items.getInt(row, "BOOK");
				final int chapter = items.getInt(row, "CHAPTER");
				final int verse = items.getInt(row, "VERSE");
				if (bookmarkDb != null)
				{
					final QueryResult qr = bookmarkDb.queryItemVerses(-1, book, chapter, verse, -1);
					for (int r = 0; r < qr.getRowCount(); r++)
						addCategoryMarks(spans, bookmarkDb, intAt(qr, r, 1), module, row);
				}
				if (commentaryDb != null)
				{
					final QueryResult qr = commentaryDb.query("SELECT item_id FROM commentary WHERE book = ? and chapter = ? and verse = ?"
						+ " ORDER BY item_id", book, chapter, verse);
					for (int r = 0; r < qr.getRowCount(); r++)
						addCategoryMarks(spans, commentaryDb, intAt(qr, r, 0), module, row);
				}
			}
		}
		return spans;
	}

	/**
	 * Adds a span for each style of the categories of the item (its one or two highlight
	 * type/value pairs).
	 */
	private static void addCategoryMarks(ObjectStack spans, BibleDictionary db, int itemId, Module module, int row)
	{
		final QueryResult links = db.queryItemProperties(itemId);
		for (int l = 0; l < links.getRowCount(); l++)
		{
			final QueryResult p = db.queryProperties(links.getInt(l, "property_id"));
			if (p.getRowCount() == 0)
				continue;
			for (int k = 1; k <= 2; k++)
			{
				final Object type = p.getValue(0, "highlight_type" + k);
				if (!(type instanceof Number) || ((Number) type).intValue() <= 0)
					continue;
				final HighlightSpan span = newSpan(module, row);
				span.type = ((Number) type).intValue();
				span.value = (String) p.getValue(0, "highlight_value" + k);
				if (span.type == 6)
					span.iconName = span.value;
				span.start = -1;
				span.end = -1;
				span.sourceName = db.getKey();
				span.sourceId = itemId;
				spans.add(span);
			}
		}
	}

	/**
	 * A span of a module row; Bible rows also get their book, chapter and verse.
	 */
	private static HighlightSpan newSpan(Module module, int row)
	{
		final HighlightSpan span = new HighlightSpan();
		span.verseIndex = row;
		span.book = -1;
		span.chapter = -1;
		span.verse = -1;
		if (module instanceof BibleModule)
		{
			final QueryResult items = ((BibleModule) module).itemStore;
			if (row >= 0 && row < items.getRowCount())
			{
				span.book = items.getInt(row, "BOOK");
				span.chapter = items.getInt(row, "CHAPTER");
				span.verse = items.getInt(row, "VERSE");
			}
		}
		return span;
	}

	private static int intAt(QueryResult qr, int row, int column)
	{
		final Object v = qr.getValue(row, column);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	/**
	 * The same marks as collectHighlights, as character ranges of the entry text.
	 */
	public static ObjectStack findRanges(Module module, int fromRow, int toRow, int itemId, boolean verseMarks, boolean rangeMarks)
	{
		final ObjectStack spans = collectHighlights(module, fromRow, toRow, itemId, verseMarks, rangeMarks);
		final ObjectStack ranges = new ObjectStack(spans.size());
		for (int i = 0; i < spans.size(); i++)
		{
			final HighlightSpan span = (HighlightSpan) spans.get(i);
			ranges.add(new HighlightRange(span.start, span.end, span.type, span.value));
		}
		return ranges;
	}

	/**
	 * The marks of the rows, as createStyle(null, marks) turns them into a style.
	 */
	public static ObjectStack createStyle(Module module, int fromRow, int toRow, int itemId, boolean verseMarks, boolean rangeMarks)
	{
		return collectHighlights(module, fromRow, toRow, itemId, verseMarks, rangeMarks);
	}

	/**
	 * Whether the span covers part of the word from wordStart to wordEnd (span ends are
	 * inclusive) in this verse. A span without a range covers the whole verse.
	 */
	public static boolean matchesSpan(HighlightSpan span, int row, int book, int chapter, int verse, int wordStart, int wordEnd)
	{
		final boolean inVerse = (span.verseIndex == -1)
			? (span.book == book && span.chapter == chapter && span.verse == verse)
			: span.verseIndex == row;
		if (!inVerse)
			return false;
		if (span.start < 0)
			return true;
		return span.start < wordEnd && span.end >= wordStart;
	}

	/**
	 * Removes the stored highlights of one style of a module row within characters from to to;
	 * a stored range reaching past them keeps its parts outside.
	 */
	public static void clearRange(Module module, int row, int type, int from, int to)
	{
		if (highlightDb == null)
			return;
		final int moduleId = highlightDb.getModuleId(module.getModuleCode(), false);
		if (moduleId == -1)
			return;
		final QueryResult qr = highlightDb.query("SELECT id, item_id, pos, pos_end, highlight_value FROM item_highlight"
			+ " WHERE module_id = ? and module_item_id = ? and highlight_type = ? and pos <= ? and pos_end >= ?",
			moduleId, row, type, to, from);
		for (int r = 0; r < qr.getRowCount(); r++)
		{
			final int id = intAt(qr, r, 0);
			final int group = intAt(qr, r, 1);
			final int pos = intAt(qr, r, 2);
			final int posEnd = intAt(qr, r, 3);
			final String value = (String) qr.getValue(r, 4);
			highlightDb.execute("INSERT INTO sync_deleted (table_name, table_unique_code) SELECT 'item_highlight', id"
				+ " FROM item_highlight WHERE id = ? and mod_dev_id<>0", id);
			highlightDb.execute("DELETE FROM item_highlight WHERE id = ?", id);
			if (pos < from)
				highlightDb.addHighlight(group, 0, moduleId, row, pos, from - 1, type, value);
			if (posEnd > to)
				highlightDb.addHighlight(group, 0, moduleId, row, to + 1, posEnd, type, value);
		}
	}

	/* styles */

	/**
	 * The style of one mark added to a copy of base (a new set for null).
	 */
	public static SimpleAttributeSet createAttributes(SimpleAttributeSet base, int type, String value)
	{
		final SimpleAttributeSet set = base == null ? new SimpleAttributeSet() : (SimpleAttributeSet) base.copyAttributes();
		switch (type)
		{
			case 1:
				if (value != null)
					StyleConstants.setBackground(set, ColorParser.parse(value));
				break;
			case 2:
				if (value != null)
					StyleConstants.setForeground(set, ColorParser.parse(value));
				break;
			case 3:
				StyleConstants.setBold(set, Boolean.valueOf(value).booleanValue());
				break;
			case 4:
				StyleConstants.setItalic(set, Boolean.valueOf(value).booleanValue());
				break;
			case 5:
				StyleConstants.setUnderline(set, Boolean.valueOf(value).booleanValue());
				break;
			default:
				break;
		}
		return set;
	}

	public static SimpleAttributeSet createStyle(SimpleAttributeSet base, int type, String value)
	{
		return createAttributes(base, type, value);
	}

	/**
	 * base (or a new set) with the styles of all the spans added, in order.
	 */
	public static SimpleAttributeSet buildAttributes(SimpleAttributeSet base, ObjectStack spans)
	{
		SimpleAttributeSet set = base == null ? new SimpleAttributeSet() : (SimpleAttributeSet) base.copyAttributes();
		if (spans == null)
			return set;
		for (int i = 0; i < spans.size(); i++)
		{
			final HighlightSpan span = (HighlightSpan) spans.get(i);
			set = createAttributes(set, span.type, span.value);
		}
		return set;
	}

	public static SimpleAttributeSet createStyle(SimpleAttributeSet base, ObjectStack spans)
	{
		return buildAttributes(base, spans);
	}
}
