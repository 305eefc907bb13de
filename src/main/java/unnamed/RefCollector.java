package unnamed;

import app2.QueryResult;
import app2.ZeroComparator;

/**
 * Compares a verse key (a BibleReference, possibly a range) with a table row sorted by BOOK,
 * CHAPTER and VERSE, for the row searches of AppUtils (findRow, findRange, findMatch, findHits,
 * findReference). A row inside the key's range compares equal; a table without a VERSE column is
 * compared by book and chapter only.
 */
public final class RefCollector extends ZeroComparator {

	private QueryResult table;
	private int bookCol = -1;
	private int chapterCol = -1;
	private int verseCol = -1;

	@Override
	public final int compareElements(final Object key, final QueryResult p_table, final int row) {
		// Column indexes are looked up again only when another table is searched.
		if (p_table != table) {
			table = p_table;
			bookCol = p_table.getColumnIndex("BOOK");
			chapterCol = p_table.getColumnIndex("CHAPTER");
			verseCol = p_table.getColumnIndex("VERSE");
		}
		final BibleReference ref = (BibleReference) key;
		final int book = intAt(row, bookCol);
		final int chapter = intAt(row, chapterCol);
		final int verse = verseCol == -1 ? ref.verse : intAt(row, verseCol);
		// Negative when the key's last verse sorts before the row, positive when its first verse
		// sorts after it, else the row is inside the key's range.
		final int endChapter = ref.endVerse > 0 ? Math.max(ref.endChapter, ref.chapter) : ref.chapter;
		final int endVerse = ref.endVerse > 0 ? ref.endVerse : ref.verse;
		final int end = compare(ref.book, endChapter, verseCol == -1 ? verse : endVerse, book, chapter, verse);
		if (end < 0) {
			return end;
		}
		final int start = compare(ref.book, ref.chapter, ref.verse, book, chapter, verse);
		return start > 0 ? start : 0;
	}

	private int intAt(final int row, final int col) {
		final Object value = table.getValue(row, col);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	private static int compare(int b1, int c1, int v1, int b2, int c2, int v2) {
		if (b1 != b2) {
			return b1 < b2 ? -1 : 1;
		}
		if (c1 != c2) {
			return c1 < c2 ? -1 : 1;
		}
		if (v1 != v2) {
			return v1 < v2 ? -1 : 1;
		}
		return 0;
	}

	@Override
	public final boolean equals(final Object other) {
		return other == this;
	}
}
