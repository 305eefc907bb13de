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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.CommandMenuItem;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Bible and dictionary search (job 14) through the program as it starts: a word typed in the search
 * tab of a Bible built from text lists every verse that has it and none that lacks it; a Strong
 * number, typed or sent by the Bible pane's right-click item, lists the verses that carry it; a
 * dictionary search "In entry" lists the entries whose word matches; a search with an empty field
 * is refused (an inactive run with no rows).
 */
public class BibleSearchJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	/** The Strong numbers follow their words in the builder's default marks. */
	private static final String[] VERSES = { "1\t1\t1\tIn the beginning God<H430> created the heaven and the earth<H776>.",
			"1\t1\t2\tAnd the earth<H776> was without form, and void.",
			"1\t1\t3\tAnd God<H430> said, Let there be light<H216>: and there was light<H216>.",
			"1\t2\t1\tThus the heavens and the earth<H776> were finished.",
			"1\t2\t2\tAnd on the seventh day God<H430> ended his work." };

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
		assertTrue(ImportJobTest.builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
				options));
		assertTrue(new File(source.getPath() + ".bbl").renameTo(new File(databases, "SRT.bbl")));
		ReadingJobTest.buildDictionary(new File(source.getParentFile(), "RDD"), databases);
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
		BibleSearchPanel panel = BibleApp.mainFrame.context.views.searchPanel;
		return searched(panel, () -> {
			panel.searchField.setText(text);
			panel.actionPerformed(new ActionEvent(panel.searchButton, 0, "DO_SEARCHING"));
		});
	}

	/** Starts a search of the panel by the action on the event thread and waits for its rows. */
	static <T extends SearchPanel> T searched(T panel, Runnable action) throws Exception {
		ReadingJobTest.onEdt(() -> {
			panel.searchResult = null;
			action.run();
		});
		// the search runs on its own thread and shows its rows through the event queue
		ReadingJobTest.waitFor(() -> panel.searchResult != null && panel.searchThread == null, 10000);
		ReadingJobTest.onEdt(() -> { });
		return panel;
	}

	/** The chapter:verse of each row of the result list. */
	static Set verses(SearchPanel panel) {
		QueryResult rows = panel.resultModel.getCursor();
		Set found = new HashSet();
		for (int i = 0; i < rows.getRowCount(); i++)
			found.add(rows.getInt(i, "CHAPTER") + ":" + rows.getInt(i, "VERSE"));
		return found;
	}

	@Test
	public void aWordListsEveryVerseThatHasItAndNoOther() throws Exception {
		BibleSearchPanel panel = search("God");
		assertEquals(new HashSet(Arrays.asList("1:1", "1:3", "2:2")), verses(panel));
		assertTrue(panel.searchResult.active);
		assertEquals(3, panel.resultModel.getSize());
	}

	@Test
	public void aStrongNumberListsExactlyTheVersesThatCarryIt() throws Exception {
		assertEquals(new HashSet(Arrays.asList("1:1", "1:2", "2:1")), verses(search("H776")));
		// the Bible pane's right-click item puts the number in the field and presses Search
		CommandMenuItem item = new CommandMenuItem();
		item.data = "H216";
		item.setActionCommand("SEARCH_IN_BIBLE");
		item.addActionListener(BibleApp.mainFrame);
		BibleSearchPanel panel = searched(BibleApp.mainFrame.context.views.searchPanel, item::doClick);
		assertEquals(new HashSet(Arrays.asList("1:3")), verses(panel));
	}

	@Test
	public void inEntryListsTheEntriesWhoseWordMatches() throws Exception {
		DictionaryPanel panel = BibleApp.mainFrame.context.views.dictionaryPanel;
		// the search parameters are a shareware function: the test runs them as in the trial
		LicenseManager.setSwMode();
		try {
			SwingUtilities.invokeLater(panel.parametersButton::doClick);
			JDialog parameters = MapTabJobTest.showingDialog("In entry");
			ReadingJobTest.onEdt(() -> {
				MapTabJobTest.button(parameters, "In entry").doClick();
				MapTabJobTest.button(parameters, "Ok").doClick();
			});
			// with other than the default parameters, Search shows them again and its own Search
			// button starts the search
			SwingUtilities.invokeLater(() -> {
				// the dictionary's tab (its title ends in two spaces) is chosen, then the word typed
				panel.tabbedPane.setSelectedIndex(panel.tabbedPane.indexOfTab("RDD  "));
				panel.searchField.setText("la");
				panel.searchButton.doClick();
			});
			JDialog again = MapTabJobTest.showingDialog("Search");
			searched(panel, () -> MapTabJobTest.button(again, "Search").doClick());
		}
		finally {
			LicenseManager.setFwMode();
		}
		assertEquals(1, panel.resultModel.getSize());
		// lamp, the entry that starts with "la", not apple, and neither by its text
		assertTrue(((String) panel.resultModel.getElementAt(0)).contains("vessel"));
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
