/*
 * Starts a full BibleApp in a temporary home, then works the bookmark and commentary stores
 * through BibleDictionary with the calls the panels and dialogs make, checking what reads back
 * after a commit or a reopen. start saves the real user.home and points langDir at the temporary
 * folder before initialize runs. stop closes the system, bookmark and highlight databases, then
 * clears Highlighter's static references and restores the home. Closing comes before the null
 * reset because clearing first would drop the handles without closing them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;
import app2.QueryResult;

/**
 * The start makes the five user databases, a verse added to a bookmark category stays there
 * after the database is closed and opened again, and a note saved as the note dialog saves it
 * reads back.
 */
public class UserDatabasesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String home;
	private BibleApp app;

	@Before
	public void start() throws Exception {
		// Saved so that stop can put it back, because the property is JVM-wide and would otherwise
		// reach later tests.
		home = System.getProperty("user.home");
		System.setProperty("user.home", folder.getRoot().getPath());
		AppUtils utils = new AppUtils(null);
		// the start writes a missing language file there
		utils.langDir = folder.getRoot().getPath();
		app = new BibleApp(null, utils);
		app.initialize();
	}

	@After
	public void stop() {
		// Each database is closed only if it was opened, so a start that failed part way does not
		// also fail here.
		if (app.sysDataDb != null)
			app.sysDataDb.close();
		if (Highlighter.getBookmarkDb() != null)
			Highlighter.getBookmarkDb().close();
		if (Highlighter.getHighlightDb() != null)
			Highlighter.getHighlightDb().close();
		// Cleared after closing so that a later test never finds a closed database left in
		// Highlighter.
		Highlighter.setBookmarkDb(null);
		Highlighter.setHighlightDb(null);
		System.setProperty("user.home", home);
	}

	@Test
	public void startMakesTheFiveDatabases() {
		String dir = app.getConfigDir();
		String[] names = { "MySysData.db", "MyBookmark.db", "MyHighlight.db", "MyNote.db", "MyCommentary.db" };
		for (int i = 0; i < names.length; i++) {
			File file = new File(dir, names[i]);
			// A length above zero shows that each file was written to, not just created empty.
			assertTrue(names[i], file.exists() && file.length() > 0);
		}
		assertNotNull(app.sysDataDb);
		// Both keys are the file names without the .db suffix.
		assertEquals("MyBookmark", Highlighter.getDatabase().getKey());
		assertEquals("MyHighlight", Highlighter.getHighlightModule().getKey());
	}

	@Test
	public void aBookmarkedVerseIsKeptAcrossReopening() throws Exception {
		// the calls BookmarkPanel makes to add a verse to a new category
		BibleDictionary dict = Highlighter.getDatabase();
		// Every write from saveItem to renumberAllVerses sits in one transaction, and commit comes
		// before close, so the reopen below reads only what a committed save leaves in the file.
		dict.beginTransaction();
		CachedItem categoryItem = new CachedItem();
		categoryItem.load(dict, 0);
		// The id that saveItem returns is the one used by the property link, the verse lookup, the
		// verse save and the reload below.
		categoryItem.setItemId(dict.saveItem(0, "Favourites", -1, false));
		int propId = dict.saveProperty(0, "Favourites", 0, null, 0, null, -1);
		dict.saveItemProperty(categoryItem.getItemId(), 0, propId);
		// Any row already holding book 43, chapter 3, verse 16 in this category is looked up and
		// deleted before that verse is saved.
		int verseRowId = dict.findVerseId(categoryItem.getItemId(), 43, 3, 16);
		dict.deleteItemVerse(verseRowId, true, true);
		dict.saveItemVerse(categoryItem.getItemId(), 0, -1, 43, 3, 16, 0, 0, -1, true);
		dict.renumberItems();
		dict.renumberAllVerses();
		dict.commitTransaction();
		dict.close();

		// A new BibleDictionary is opened on the same path, so the checks see what the file holds
		// and not any state kept in dict.
		BibleDictionary reopened = new BibleDictionary(new File(app.getConfigDir(), "MyBookmark.db").getPath());
		try {
			QueryResult categories = reopened.queryAllItems(false);
			// The temporary home starts with an empty bookmark database, so the one category saved
			// above is the only item.
			assertEquals(1, categories.getRowCount());
			CachedItem category = new CachedItem();
			category.load(reopened, categoryItem.getItemId());
			assertEquals("Favourites", category.getName());
			QueryResult verses = reopened.queryItemVerses(categoryItem.getItemId(), -1, -1, -1, -1);
			assertEquals(1, verses.getRowCount());
			// The value is cast through Number so the check holds whatever integer type the column
			// comes back as.
			assertEquals(43, ((Number) verses.getValue(0, "book")).intValue());
			assertEquals(3, ((Number) verses.getValue(0, "chapter")).intValue());
			assertEquals(16, ((Number) verses.getValue(0, "verse")).intValue());
		}
		finally {
			reopened.close();
		}
	}

	@Test
	public void aNoteSavedAsTheNoteDialogSavesItReadsBack() throws Exception {
		// the start only makes MyCommentary; the module list opens it as a dictionary
		BibleDictionary contentStore = new BibleDictionary(new File(app.getConfigDir(), "MyCommentary.db").getPath());
		try {
			assertTrue(contentStore.isVerseBased());
			contentStore.beginTransaction();
			// The category is saved and committed first, so that its id exists before the note
			// refers to it.
			int categoryId = contentStore.saveProperty(0, "Default", 6, "default_yellow", 0, "", -1);
			contentStore.commitTransaction();

			BibleReference reference = new BibleReference(43, 3, 16, null);
			// Checked before saving, so that the later find proves the save made the item.
			assertEquals(-1, contentStore.findCommentaryItem(reference.book, reference.chapter, reference.verse, 0));
			String html = "<p>For God so loved the world</p>";
			contentStore.beginTransaction();
			int itemId = contentStore.saveItem(0, reference.toKey(), -1, true);
			contentStore.saveCommentary(itemId, reference.book, reference.chapter, reference.verse);
			contentStore.saveItemProperty(itemId, 0, categoryId);
			contentStore.saveItemContent(itemId, html);
			contentStore.commitTransaction();

			assertEquals(itemId, contentStore.findCommentaryItem(43, 3, 16, -1));
			assertEquals(html, contentStore.getEntryAt(itemId).getContent());
			assertEquals(16, contentStore.getVerseKey(itemId).verse);
			// The first property row of the new item must be the category saved above.
			assertEquals(categoryId, ((Number) contentStore.queryItemProperties(itemId).getValue(0, "property_id")).intValue());
		}
		finally {
			contentStore.close();
		}
	}
}
