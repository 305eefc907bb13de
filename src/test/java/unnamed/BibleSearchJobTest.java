package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.QueryResult;

/**
 * Bible search (job 14) through the program as it starts: a word typed in the search tab of a
 * Bible built from text lists every verse that has it and none that lacks it; a search with an
 * empty field is refused (an inactive run with no rows).
 */
public class BibleSearchJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	private static final String[] VERSES = { "1\t1\t1\tIn the beginning God created the heaven and the earth.",
			"1\t1\t2\tAnd the earth was without form, and void.",
			"1\t1\t3\tAnd God said, Let there be light: and there was light.",
			"1\t2\t1\tThus the heavens and the earth were finished.",
			"1\t2\t2\tAnd on the seventh day God ended his work." };

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		File source = new File(home.newFolder("source"), "SRT");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			for (String verse : VERSES)
				w.write(verse + "\n");
		}
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "SRT");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Search Test Bible");
		options.put("LICENSE_TEXT", "Made for the test.");
		assertTrue(new BibleModuleBuilder().buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
				options));
		assertTrue(new File(source.getPath() + ".bbl").renameTo(new File(databases, "SRT.bbl")));
		SwingUtilities.invokeAndWait(() -> {
			BibleApp.mainFrame.dispose();
			BibleApp.mainFrame = null;
			new BibleDiscovery().setVisible(true);
		});
		ReadingJobTest.waitFor(() -> ReadingJobTest.bible().verseTextPane.bookmark != null, 20000);
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> BibleApp.mainFrame.dispose());
		BibleApp.mainFrame = null;
	}

	/** Types the text in the search tab's field and presses its Search button. */
	static BibleSearchPanel search(String text) throws Exception {
		BibleSearchPanel panel = BibleApp.mainFrame.context.views.verseIndex;
		ReadingJobTest.onEdt(() -> {
			panel.searchResult = null;
			panel.searchField.setText(text);
			panel.actionPerformed(new ActionEvent(panel.searchButton, 0, "DO_SEARCHING"));
		});
		// the search runs on its own thread and shows its rows through the event queue
		ReadingJobTest.waitFor(() -> panel.searchThread == null, 10000);
		ReadingJobTest.onEdt(() -> { });
		return panel;
	}

	@Test
	public void aWordListsEveryVerseThatHasItAndNoOther() throws Exception {
		BibleSearchPanel panel = search("God");
		QueryResult rows = panel.resultModel.getCursor();
		Set found = new HashSet();
		for (int i = 0; i < rows.getRowCount(); i++)
			found.add(rows.getInt(i, "CHAPTER") + ":" + rows.getInt(i, "VERSE"));
		Set expected = new HashSet();
		expected.add("1:1");
		expected.add("1:3");
		expected.add("2:2");
		assertEquals(expected, found);
		assertTrue(panel.searchResult.active);
		assertEquals(3, panel.resultModel.getSize());
	}

	@Test
	public void anEmptySearchFieldIsRefused() throws Exception {
		BibleSearchPanel panel = search("   ");
		// the run is refused: it stays inactive, with no rows and no words to mark
		assertFalse(panel.searchResult.active);
		assertNull(panel.searchResult.result);
		assertEquals(0, panel.searchResult.filters.length);
	}
}
