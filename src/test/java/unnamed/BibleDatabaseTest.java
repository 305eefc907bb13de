/*
 * Each test builds fresh SQLite user databases in a temporary folder, either through newDictionary
 * or as a BibleDatabase2, and checks their behaviour with raw SQL counts through count. Every
 * database that stays open is pushed onto opened, and closeAll closes them after each test.
 * closeAll also clears the Highlighter's static highlight database, which one test installs. A
 * database that a test closes itself, such as the first handle in the upgrade test, is not pushed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.CountMap;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * The rules the bookmark, note, highlight and synchronisation jobs rest on in the SQLite user
 * databases: transactions, the one-note-per-verse check, deletes recorded for synchronisation,
 * schema upgrades, parameters, dictionary look-up and stored highlight ranges.
 */
public class BibleDatabaseTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Holds each open database of the current test, so that closeAll can close it even when an
	 * assertion fails part way through.
	 */
	private final ObjectStack opened = new ObjectStack();

	@After
	public void closeAll() {
		for (int i = 0; i < opened.size(); i++)
			((BibleDatabase) opened.get(i)).close();
		// Resets the static highlight database that clearingPartOfAHighlightKeepsTheRest installs,
		// so the closed handle is not left in place for later tests.
		Highlighter.setHighlightDb(null);
	}

	/**
	 * The name serves as the file name (name + ".db"), as both create arguments, and as the opened
	 * entry. Properties may be null for a plain dictionary.
	 */
	private BibleDictionary newDictionary(String name, CountMap properties) throws Exception {
		BibleDictionary db = new BibleDictionary(new File(folder.getRoot(), name + ".db").getPath(), true);
		db.create(name, name, properties);
		opened.add(db);
		return db;
	}

	/**
	 * Reads the first cell of the first row as a Number, so the SQL must return a single numeric
	 * value such as count(*).
	 */
	private static int count(BibleDatabase db, String sql) {
		return ((Number) db.query(sql).getValue(0, 0)).intValue();
	}

	@Test
	public void aRolledBackSaveLeavesNothing() throws Exception {
		BibleDictionary notes = newDictionary("MyNote", null);
		notes.beginTransaction();
		int itemId = notes.saveItem(0, "Sunday", -1, true);
		notes.saveItemContent(itemId, "<p>text</p>");
		// The item row and its content row were both written inside the transaction, so the
		// rollback must remove both.
		notes.rollbackTransaction();
		assertEquals(0, count(notes, "SELECT count(*) FROM item"));
		assertEquals(0, count(notes, "SELECT count(*) FROM item_content"));
	}

	@Test
	public void aVerseTakesOneCommentaryEntryButItsOwnEntryCanBeSavedAgain() throws Exception {
		CountMap properties = new CountMap();
		properties.put("COMMENTARY", "true");
		BibleDictionary commentary = newDictionary("MyCommentary", properties);
		assertTrue(commentary.isVerseBased());
		// The item is named by its book.chapter.verse key, and saveCommentary then ties it to
		// 43:3:16.
		int itemId = commentary.saveItem(0, "43.3.16", -1, true);
		commentary.saveCommentary(itemId, 43, 3, 16);
		// a new entry (0) for the same verse finds the existing one; editing it (itemId) does not
		assertEquals(itemId, commentary.findCommentaryItem(43, 3, 16, 0));
		assertEquals(-1, commentary.findCommentaryItem(43, 3, 16, itemId));
		assertEquals(-1, commentary.findCommentaryItem(43, 3, 17, 0));
		// chapter and verse -1 match any verse of the book
		assertEquals(itemId, commentary.findCommentaryItem(43, -1, -1, -1));
	}

	@Test
	public void deletingASynchronisedCategoryIsRecordedWithItsVerses() throws Exception {
		BibleDictionary bookmarks = newDictionary("MyBookmark", null);
		int synced = bookmarks.saveItem(0, "Synced", -1, false);
		int local = bookmarks.saveItem(0, "Local", -1, false);
		bookmarks.saveItemVerse(synced, 0, -1, 1, 1, 1, 0, 0, -1, true);
		bookmarks.saveItemVerse(local, 0, -1, 1, 1, 2, 0, 0, -1, true);
		// rows uploaded by a synchronisation carry the device id
		bookmarks.execute("UPDATE item SET mod_dev_id = 9 WHERE id = " + synced);
		bookmarks.execute("UPDATE item_verse SET mod_dev_id = 9 WHERE item_id = " + synced);

		bookmarks.deleteItem(synced, true, true);
		bookmarks.deleteItem(local, true, true);

		assertEquals(0, count(bookmarks, "SELECT count(*) FROM item"));
		assertEquals(0, count(bookmarks, "SELECT count(*) FROM item_verse"));
		QueryResult deleted = bookmarks.query("SELECT table_name FROM sync_deleted ORDER BY table_name");
		// Two records are expected, the synced item and its item_verse row, ordered by table name.
		// Deleting Local adds none.
		assertEquals(2, deleted.getRowCount());
		assertEquals("item", deleted.getValue(0, 0));
		assertEquals("item_verse", deleted.getValue(1, 0));
	}

	@Test
	public void aChangedRowIsFlaggedForUpload() throws Exception {
		BibleDictionary bookmarks = newDictionary("MyBookmark", null);
		int itemId = bookmarks.saveItem(0, "Category", -1, false);
		// Sets both columns to nonzero values on every row. markItemModified must then zero
		// mod_up_id and leave mod_dev_id at 9.
		bookmarks.execute("UPDATE item SET mod_up_id = 12, mod_dev_id = 9");
		bookmarks.markItemModified(itemId);
		QueryResult row = bookmarks.query("SELECT mod_up_id, mod_dev_id FROM item");
		assertEquals(0, ((Number) row.getValue(0, 0)).intValue());
		assertEquals(9, ((Number) row.getValue(0, 1)).intValue());
	}

	@Test
	public void anOlderSystemDatabaseGetsTheNewTablesWhenOpened() throws Exception {
		String path = new File(folder.getRoot(), "MySysData.db").getPath();
		BibleDatabase2 sys = new BibleDatabase2(path, true);
		sys.create("MySysData", "MySysData", null);
		// Dropping the blog table and setting the version back to 1.7 makes the file look like an
		// older database. It is closed so that the reopen below runs the upgrade.
		sys.execute("DROP TABLE blog");
		sys.setParameter("STRU_VERSION", "1.7");
		sys.close();

		BibleDatabase2 reopened = new BibleDatabase2(path);
		opened.add(reopened);
		// The reopen without the create flag upgrades the structure to 1.8 and recreates blog as
		// an empty table.
		assertEquals("1.8", reopened.getStringParameter("STRU_VERSION"));
		assertEquals(0, count(reopened, "SELECT count(*) FROM blog"));
	}

	@Test
	public void parametersAreKeptUnderOneName() throws Exception {
		String path = new File(folder.getRoot(), "MySysData.db").getPath();
		BibleDatabase2 sys = new BibleDatabase2(path, true);
		sys.create("MySysData", "MySysData", null);
		opened.add(sys);
		// An unset parameter yields the given default, or null from getStringParameter. Values
		// written by put and by setProperty are then read back under the same names.
		assertEquals("0", sys.getParameterOrDefault("DEV_UP_ID", "0"));
		assertNull(sys.getStringParameter("EMAIL_RANDOM"));
		sys.put("DEV_UP_ID", "-2");
		sys.setProperty("EMAIL_RANDOM", "abc");
		assertEquals("-2", sys.getParameterOrDefault("DEV_UP_ID", "0"));
		assertEquals("abc", sys.getStringParameter("EMAIL_RANDOM"));
	}

	@Test
	public void aDictionaryEntryIsFoundByExactNameThenByPrefix() throws Exception {
		BibleDictionary dictionary = newDictionary("Words", null);
		int grace = dictionary.saveItem(0, "grace", -1, true);
		int gracious = dictionary.saveItem(0, "gracious", -1, true);
		dictionary.saveItemContent(grace, "<p>favour</p>");
		assertEquals(grace, dictionary.indexOfKey("grace"));
		// The exact-name match ignores case. "graciou" has no exact match and falls back to the
		// prefix match, gracious, while "mercy" matches nothing and gives -1.
		assertEquals(grace, dictionary.indexOfKey("Grace"));
		assertEquals(gracious, dictionary.indexOfKey("graciou"));
		assertEquals(-1, dictionary.indexOfKey("mercy"));
		// entries are listed by name
		assertEquals(0, dictionary.getPosition(grace));
		assertEquals(gracious, dictionary.findRowId(1));
		assertEquals("<p>favour</p>", dictionary.getEntryText(grace));
	}

	@Test
	public void clearingPartOfAHighlightKeepsTheRest() throws Exception {
		BibleDictionary highlights = newDictionary("MyHighlight", null);
		Highlighter.setHighlightDb(highlights);
		BibleDictionary entries = newDictionary("Words", null);
		int group = highlights.createGroup(0, "Highlight", -1, true);
		int moduleId = highlights.getModuleId(entries.getModuleCode(), true);
		// A single highlight on item 5 runs from offset 0 to 20, with the value "#ffff00".
		highlights.addHighlight(group, 0, moduleId, 5, 0, 20, 1, "#ffff00");

		// Clearing offsets 8 to 12 of 0–20 leaves 0–7 and 13–20. Both cleared bounds are removed,
		// and the remaining piece keeps the highlight's value.
		Highlighter.clearRange(entries, 5, 1, 8, 12);

		ObjectStack ranges = Highlighter.findRanges(entries, 5, 5, -1, false, true);
		assertEquals(2, ranges.size());
		HighlightRange first = (HighlightRange) ranges.get(0);
		HighlightRange second = (HighlightRange) ranges.get(1);
		assertEquals(0, first.start);
		assertEquals(7, first.end);
		assertEquals(13, second.start);
		assertEquals(20, second.end);
		assertEquals("#ffff00", second.value);
	}
}
