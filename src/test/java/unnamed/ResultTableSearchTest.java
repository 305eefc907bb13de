/*
 * Builds a fresh SQLite dictionary in each test's temporary folder, fills it with four entries,
 * runs ResultTable searches over it and compares the ROWID values of each result with the ids of
 * the entries that should match. makeDictionary runs before every test and close after it, so each
 * test starts from the same four entries and nothing carries over between tests. entry saves an
 * item and then its HTML content, and rows and of turn a search result and a list of ids into sets
 * that can be compared with assertEquals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules a search run rests on, over a user dictionary made in a temporary folder: the words of
 * a query must all occur, OR takes either, NOT drops, a quoted phrase needs its words in order,
 * the match mode decides whole word or word start, and an empty query is refused.
 */
public class ResultTableSearchTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Ids returned by saveItem, later matched against the ROWID column of the results; both holds
	 * the entry whose text has "light" and "darkness" together.
	 */
	private BibleDictionary dictionary;
	private int light;
	private int darkness;
	private int lights;
	private int both;

	@Before
	public void makeDictionary() throws Exception {
		// user.home is set before the dictionary is made, so any code that reads it during the
		// test sees the temporary folder.
		System.setProperty("user.home", folder.getRoot().getPath());
		String path = new File(folder.getRoot(), "Test.sqlite").getPath();
		dictionary = new BibleDictionary(path, true);
		dictionary.create("TSTD", "Test dictionary", null);
		// The texts are chosen so that whole-word "light" occurs in light and both, "lights"
		// occurs only in lights, and "darkness" occurs in darkness and both.
		light = entry("light", "<p>And God said, Let there be light</p>");
		darkness = entry("darkness", "<p>darkness was upon the face of the deep</p>");
		lights = entry("lights", "<p>two great lights in the firmament</p>");
		both = entry("divided", "<p>God divided the light from the darkness</p>");
	}

	@After
	public void close() {
		dictionary.close();
	}

	private int entry(String name, String html) {
		// saveItem's return value is the new entry's id, and the content is attached to it
		// afterwards.
		int id = dictionary.saveItem(0, name, -1, false);
		dictionary.saveItemContent(id, html);
		return id;
	}

	/**
	 * getInt yields an Integer, so this set compares equal to the boxed ids that of builds.
	 */
	private Set rows(ResultTable run) {
		Set set = new HashSet();
		for (int i = 0; i < run.result.getRowCount(); i++)
			set.add(run.result.getInt(i, "ROWID"));
		return set;
	}

	/**
	 * Called with no ids, it gives the empty set that a search with no match is compared with.
	 */
	private static Set of(int... ids) {
		Set set = new HashSet();
		for (int id : ids)
			set.add(Integer.valueOf(id));
		return set;
	}

	@Test
	public void aWordFindsEveryEntryThatHasItAndNoOther() {
		// In WORDEXACT mode "light" matches light and both but not lights, so there are two rows,
		// and the single word gives one entry in filters.
		SearchOptions exact = new SearchOptions("WORDEXACT", "WITHACCENTS", "WHERETEXT", "ENTIRE");
		ResultTable run = new ResultTable(false, dictionary, "light", exact);
		assertTrue(run.active);
		assertEquals(of(light, both), rows(run));
		assertEquals(2, run.count);
		assertEquals(1, run.filters.length);
	}

	@Test
	public void wordStartAlsoFindsLongerWords() {
		// With the default options "light" also matches the start of "lights", so all three
		// entries with that stem are found.
		ResultTable run = new ResultTable(false, dictionary, "light", new SearchOptions());
		assertEquals(of(light, lights, both), rows(run));
	}

	@Test
	public void allWordsMustOccur() {
		SearchOptions exact = new SearchOptions("WORDEXACT", "WITHACCENTS", "WHERETEXT", "ENTIRE");
		assertEquals(of(both), rows(new ResultTable(false, dictionary, "light darkness", exact)));
	}

	@Test
	public void orTakesEitherAndNotDrops() {
		SearchOptions exact = new SearchOptions("WORDEXACT", "WITHACCENTS", "WHERETEXT", "ENTIRE");
		assertEquals(of(light, darkness, both), rows(new ResultTable(false, dictionary, "light OR darkness", exact)));
		// NOT drops both, the only entry that also holds "darkness", which leaves light.
		ResultTable run = new ResultTable(false, dictionary, "light NOT darkness", exact);
		assertEquals(of(light), rows(run));
		// the excluded word is not marked in the text
		assertEquals(1, run.filters.length);
	}

	@Test
	public void aPhraseNeedsItsWordsInOrder() {
		SearchOptions exact = new SearchOptions("WORDEXACT", "WITHACCENTS", "WHERETEXT", "ENTIRE");
		// All three words occur in the light entry, but only in the order "there be light", so the
		// reversed phrase matches nothing.
		assertEquals(of(light), rows(new ResultTable(false, dictionary, "\"there be light\"", exact)));
		assertEquals(of(), rows(new ResultTable(false, dictionary, "\"light be there\"", exact)));
	}

	@Test
	public void anEmptyQueryIsRefused() {
		// A query of blanks only leaves active false and result null, so callers must check active
		// before they read result.
		ResultTable run = new ResultTable(false, dictionary, "   ", new SearchOptions());
		assertFalse(run.active);
		assertNull(run.result);
	}
}
