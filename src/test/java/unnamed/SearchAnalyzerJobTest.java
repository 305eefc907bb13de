/*
 * Builds a small Bible from the VERSES text with the program's own module builder, restarts the
 * program on it, and drives the search analyzer tab through its Swing components to check the
 * counts in its four trees. startProgram runs once for the class and leaves a search for "light"
 * loaded. Every test reads that result and that one frame, so tests that change a tree's settings,
 * the search word or the licence mode put them back in finally blocks. The test thread polls with
 * waitFor while the work runs on the event thread, and an empty invokeAndWait then lets the queued
 * updates finish before anything is asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;
import app2.CommandMenuItem;
import app2.ObjectStack;

/**
 * The search analyzer jobs, through the program as it starts: a search for a word in the
 * analyzer tab fills its four statistics trees, the settings dialog regroups a tree, and Copy puts
 * a tree on the clipboard as text; then the rules the counts rest on. The Bible, with Strong
 * numbers on some words, is built from text by the program's own builder.
 */
public class SearchAnalyzerJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	static BibleDiscovery frame;

	/**
	 * "light" is in Matthew 1:1, 1:2 and 2:1: three verses of two chapters. "the" (G3588) is a
	 * common word by its Strong number. The Strong numbers follow their words between ^ marks.
	 */
	static final String[] VERSES = {
		"40\t1\t1\tThe^G3588^ light^G5457^ shines and the^G3588^ darkness^G4655^ flees.",
		"40\t1\t2\tGod^G2316^ is light^G5457^ and light^G5457^ has no darkness^G4655^.",
		"40\t1\t3\tThe^G3588^ word^G3056^ was with God^G2316^.",
		"40\t2\t1\tWalk in the^G3588^ light^G5457^ of God^G2316^.",
		"40\t2\t2\tThe^G3588^ people sat in darkness^G4655^.",
	};

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		// The built module is moved into this folder so that the second start finds it.
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		File source = new File(home.newFolder("source"), "ANT");
		// Written in UTF-8 to match the encoding handed to buildDatabase.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			for (int i = 0; i < VERSES.length; i++)
				w.write(VERSES[i] + "\n");
		}
		// The builder runs inside the program: a first start, not shown, builds the Bible into the
		// data folder, and the program is then started again to load it.
		SwingUtilities.invokeAndWait(() -> frame = new BibleDiscovery());
		BibleModuleBuilder builder = new BibleModuleBuilder();
		// Matches the ^ marks that enclose each Strong number in VERSES.
		builder.wordNumbers = "^^";
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "ANT");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Analyzer Test Bible");
		options.put("LICENSE_TEXT", "Made for this test.");
		assertTrue(builder.buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8", options));
		// The builder's output is expected next to the source with ".bbl" appended, and it is
		// renamed to ANT.bbl, the name selected in the combo box below.
		assertTrue(new File(source.getPath() + ".bbl").renameTo(new File(databases, "ANT.bbl")));
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		// Reset before the second start, as the other job tests do after they dispose their
		// windows.
		BibleApp.mainFrame = null;

		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setVisible(true);
		});
		// analyzer() throws a NullPointerException until the frame, its context and its views
		// exist, and waitFor treats that as not ready yet.
		waitFor(() -> analyzer() != null, 20000);
		// the analyzer's Bible pane starts with no Bible: the user picks one
		SwingUtilities.invokeAndWait(() -> {
			BibleApp.mainFrame.context.selectAnalyzerTab();
			analyzer().owner.biblePanel.primaryBibleCombo.setSelectedItem("ANT");
		});
		waitFor(() -> analyzer().owner.biblePanel.getSelectedModule() != null, 10000);
		// the analyzer is a shareware function: the tests run it as in the trial
		LicenseManager.setSwMode();
		// The one search that every test relies on, and the state that the finally blocks restore.
		search("light");
	}

	@AfterClass
	public static void endTrial() {
		// Returns the licence mode to FW after the tests that ran in SW mode.
		LicenseManager.setFwMode();
	}

	static SearchAnalyzerPanel2 analyzer() {
		return BibleApp.mainFrame.context.views.analyzerPanel;
	}

	/** Types the word into the analyzer's field and presses Search, then waits for the trees. */
	static void search(String word) throws Exception {
		// Kept so that the wait can tell the new result object from the old one.
		final ResultTable before = analyzer().searchResult;
		SwingUtilities.invokeAndWait(() -> {
			analyzer().searchField.setText(word);
			analyzer().searchButton.doClick();
		});
		// The search counts as done when the result object is new, no search thread is left, and
		// the first tree's root has counted at least one verse.
		waitFor(() -> analyzer().searchResult != before && analyzer().searchThread == null
				&& item(root(analyzer().firstTab.tree)).verseCount > 0, 20000);
		// Flushes the events queued before this point, so the trees are complete when the test
		// reads them.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Polls every 20 ms and treats a NullPointerException as not yet. After the time runs out, one
	 * more call decides the assertion, and that call can still throw.
	 */
	static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			try {
				if (Boolean.TRUE.equals(condition.call()))
					return;
			}
			catch (NullPointerException e) {
				// not there yet
			}
			Thread.sleep(20);
		}
		assertTrue("condition not met in " + timeoutMillis + " ms", condition.call());
	}

	static DefaultMutableTreeNode root(WordTree tree) {
		return (DefaultMutableTreeNode) tree.getModel().getRoot();
	}

	static ResultItem2 item(DefaultMutableTreeNode node) {
		return (ResultItem2) node.getUserObject();
	}

	/** The child of the node with the label, expanded first so its children are counted. */
	static DefaultMutableTreeNode child(WordTree tree, DefaultMutableTreeNode node, String label) throws Exception {
		SwingUtilities.invokeAndWait(() -> tree.expandPath(new TreePath(node.getPath())));
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
			// Labels are compared exactly, so the tests look words up in the lower case the trees
			// use, such as "god" for "God".
			if (c.getUserObject() instanceof ResultItem2 && label.equals(item(c).label))
				return c;
		}
		throw new AssertionError("no node " + label + " under " + node);
	}

	static String clipboard() throws Exception {
		// Fails if the clipboard holds no text.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/** Reloads a tree with its present settings from the last search. */
	static void reload(WordTree tree) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Runs on the event thread; a checked exception is wrapped because the Runnable
				// cannot throw it.
				tree.load(analyzer().searchResult, false);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	static String matthew(int chapter) {
		// Builds the "Book chapter" label that the chapter nodes carry.
		return BibleApp.instance.getBookName(40) + " " + chapter;
	}

	@Test
	public void aSearchFillsTheFourTreesWithTheCountsOfTheVerses() throws Exception {
		SearchAnalyzerPanel2 panel = analyzer();
		// 3) word / book / chapter, only the found words: light in 3 verses of 2 chapters
		WordTree third = panel.thirdTab.tree;
		// "light" occurs once in 1:1, twice in 1:2 and once in 2:1: three verses and four words.
		// Chapter 1 has two of those verses and chapter 2 has one.
		assertEquals(3, item(root(third)).verseCount);
		DefaultMutableTreeNode light = child(third, root(third), "light");
		assertEquals(3, item(light).verseCount);
		assertEquals(4, item(light).wordCount);
		DefaultMutableTreeNode book = child(third, light, BibleApp.instance.getBookName(40));
		// The book node is expanded so that getChildCount sees its chapters.
		SwingUtilities.invokeAndWait(() -> third.expandPath(new TreePath(book.getPath())));
		assertEquals(2, book.getChildCount());
		assertEquals(2, item(child(third, book, matthew(1))).verseCount);
		assertEquals(1, item(child(third, book, matthew(2))).verseCount);

		// 1) word / Strong number / book, every word of the found verses
		WordTree first = panel.firstTab.tree;
		// The first tree counts every word of the found verses. "darkness" is in 1:1 and 1:2, and
		// "god" is in 1:2 and 2:1; 1:3 is not a found verse, so it adds nothing.
		assertEquals(2, item(child(first, root(first), "darkness")).verseCount);
		assertEquals(2, item(child(first, root(first), "god")).verseCount);
		assertEquals(3, item(child(first, child(first, root(first), "light"), "G5457")).verseCount);
		// 2) Strong number / word and 4) Strong number / book / chapter
		WordTree second = panel.secondTab.tree;
		assertEquals(3, item(child(second, child(second, root(second), "G5457"), "light")).verseCount);
		WordTree fourth = panel.fourthTab.tree;
		DefaultMutableTreeNode code = child(fourth, root(fourth), "G5457");
		// Under G5457, Matthew and then chapter 2, only verse 2:1 remains.
		assertEquals(1, item(child(fourth, child(fourth, code, BibleApp.instance.getBookName(40)), matthew(2))).verseCount);
	}

	@Test
	public void theSettingsDialogRegroupsATree() throws Exception {
		SearchAnalyzerPanel2 panel = analyzer();
		WordTree tree = panel.thirdTab.tree;
		// invokeLater leaves the test thread free to poll for the dialog; invokeAndWait would not
		// return while a modal dialog held the event thread.
		SwingUtilities.invokeLater(() -> panel.actionPerformed(new ActionEvent(panel.thirdTab.settingsButton, 0, "")));
		final OptionsDialog[] found = new OptionsDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof OptionsDialog && w.isShowing())
					found[0] = (OptionsDialog) w;
			return found[0] != null;
		}, 10000);
		OptionsDialog dialog = found[0];
		// the three level boxes: chapter, then word, then none
		SwingUtilities.invokeAndWait(() -> {
			java.util.List<java.awt.Component> boxes = new java.util.ArrayList<>();
			for (java.awt.Component c : allComponents(dialog))
				if (c instanceof app2.ComboBox)
					boxes.add(c);
			// The boxes are taken in component order as levels one to three.
			assertEquals(3, boxes.size());
			((app2.ComboBox) boxes.get(0)).setSelectedItem("CHAPTER");
			((app2.ComboBox) boxes.get(1)).setSelectedItem("WORD");
			((app2.ComboBox) boxes.get(2)).setSelectedItem("");
		});
		SwingUtilities.invokeAndWait(() -> {
			for (java.awt.Component c : allComponents(dialog))
				if (c instanceof javax.swing.AbstractButton
						&& AppUtils.FontSizer.translate("Ok").equals(((javax.swing.AbstractButton) c).getText()))
					((javax.swing.AbstractButton) c).doClick();
		});
		waitFor(() -> !dialog.isShowing(), 5000);
		SwingUtilities.invokeAndWait(() -> { });
		try {
			// With chapter then word, chapter 1 holds 1:1 and 1:2, both with "light", and chapter
			// 2 holds 2:1.
			assertEquals("CHAPTER", tree.categories.get(0));
			DefaultMutableTreeNode chapter1 = child(tree, root(tree), matthew(1));
			assertEquals(2, item(chapter1).verseCount);
			assertEquals(2, item(child(tree, chapter1, "light")).verseCount);
			assertEquals(1, item(child(tree, root(tree), matthew(2))).verseCount);
		}
		finally {
			// The grouping is restored to word, book, chapter and reloaded, so the other tests see
			// the tree as the search left it.
			tree.categories = new ObjectStack(new String[] { "WORD", "BOOK", "CHAPTER" });
			reload(tree);
		}
	}

	/**
	 * Depth first, each parent before its children.
	 */
	static java.util.List<java.awt.Component> allComponents(java.awt.Container root) {
		java.util.List<java.awt.Component> list = new java.util.ArrayList<>();
		for (java.awt.Component c : root.getComponents()) {
			list.add(c);
			if (c instanceof java.awt.Container)
				list.addAll(allComponents((java.awt.Container) c));
		}
		return list;
	}

	@Test
	public void copyPutsTheTreeOnTheClipboardAsText() throws Exception {
		SearchAnalyzerPanel2 panel = analyzer();
		SwingUtilities.invokeAndWait(() -> panel.actionPerformed(new ActionEvent(panel.thirdTab.copyButton, 0, "")));
		String text = clipboard();
		// Each line is indented with tabs by its depth, followed by the label, four spaces and the
		// counts: "light" has 3 verses and 4 words, chapter 1 has 2 and 3, and chapter 2 shows
		// only (1), one verse with one word.
		assertTrue(text, text.contains("\tlight    (3 / 4)\n"));
		assertTrue(text, text.contains("\t\t\t" + matthew(1) + "    (2 / 3)\n"));
		assertTrue(text, text.contains("\t\t\t" + matthew(2) + "    (1)\n"));
	}

	@Test
	public void selectingANodeShowsItsVersesInTheAnalyzersBiblePane() throws Exception {
		SearchAnalyzerPanel2 panel = analyzer();
		WordTree tree = panel.thirdTab.tree;
		DefaultMutableTreeNode chapter2 = child(tree, child(tree, child(tree, root(tree), "light"),
				BibleApp.instance.getBookName(40)), matthew(2));
		// Selecting the node for chapter 2 makes this tree the active one and puts its single
		// verse, 2:1, into the Bible pane's results.
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(chapter2.getPath())));
		assertSame(tree, panel.activeTree);
		assertEquals(1, panel.owner.biblePanel.searchResults.getRowCount());
		assertEquals(2, panel.owner.biblePanel.searchResults.getInt(0, "CHAPTER").intValue());
		assertEquals(1, panel.owner.biblePanel.searchResults.getInt(0, "VERSE").intValue());
	}

	/**
	 * "Analyze word" on a word of a context menu, while another tool tab is shown, brings up the
	 * analyzer tab with the word searched in it.
	 */
	@Test
	public void analyzeWordShowsTheAnalyzerTabWithTheWord() throws Exception {
		TabbedReaderPanel context = BibleApp.mainFrame.context;
		final ResultTable before = analyzer().searchResult;
		CommandMenuItem item = new CommandMenuItem();
		// The word to analyze travels in the menu item's data, and the ANALYZE_WORD command reads
		// it.
		item.data = "darkness";
		try {
			SwingUtilities.invokeAndWait(() -> {
				// The Bible tab is shown first, so the assertion proves that the analyzer tab was
				// brought forward.
				context.selectBibleTab();
				BibleApp.mainFrame.actionPerformed(new ActionEvent(item, 0, "ANALYZE_WORD"));
			});
			waitFor(() -> analyzer().searchResult != before && analyzer().searchThread == null, 20000);
			SwingUtilities.invokeAndWait(() -> { });
			assertSame(analyzer(), context.tabs.getSelectedComponent());
			assertEquals("darkness", analyzer().searchField.getText());
		}
		finally {
			// Searches "light" again so the later tests find the shared result as before.
			search("light");
		}
	}

	@Test
	public void commonWordsAreLeftOutByTheirStrongNumberWhenTheFilterIsOn() throws Exception {
		WordTree tree = analyzer().firstTab.tree;
		assertEquals(WordTree.FILTER_BY_CODE, tree.filterMode);
		// Before the filter, "the" (G3588) is in 1:1 and 2:1, two verses; 1:2 has no "the".
		assertEquals(2, item(child(tree, root(tree), "the")).verseCount);
		tree.filter = true;
		try {
			reload(tree);
			SwingUtilities.invokeAndWait(() -> tree.expandPath(new TreePath(root(tree).getPath())));
			for (int i = 0; i < root(tree).getChildCount(); i++)
				assertTrue(!"the".equals(item((DefaultMutableTreeNode) root(tree).getChildAt(i)).label));
			// child throws if "light" was filtered out as well.
			child(tree, root(tree), "light");
		}
		finally {
			tree.filter = false;
			reload(tree);
		}
	}

	@Test
	public void onlyTheFoundWordsAreCountedInTheirMode() throws Exception {
		WordTree tree = analyzer().thirdTab.tree;
		assertEquals(1, tree.mode);
		SwingUtilities.invokeAndWait(() -> tree.expandPath(new TreePath(root(tree).getPath())));
		// In mode 1 only the found word "light" is a root child; in mode 0 every word of the found
		// verses is, so "god" appears with its two verses.
		assertEquals(1, root(tree).getChildCount());
		tree.mode = 0;
		try {
			reload(tree);
			assertEquals(2, item(child(tree, root(tree), "god")).verseCount);
		}
		finally {
			tree.mode = 1;
			reload(tree);
		}
	}

	@Test
	public void inTheFreeModeTheAnalyzerAsksAboutTheTrialAndDoesNotSearch() throws Exception {
		LicenseManager.setFwMode();
		try {
			final ResultTable before = analyzer().searchResult;
			SwingUtilities.invokeAndWait(() -> analyzer().searchField.setText("darkness"));
			// invokeLater, because the click opens a question dialog that the test must find and
			// answer.
			SwingUtilities.invokeLater(() -> analyzer().searchButton.doClick());
			// The No button is found by the look and feel's own text, so this works whatever its
			// language.
			String no = UIManager.getString("OptionPane.noButtonText");
			final javax.swing.AbstractButton[] button = new javax.swing.AbstractButton[1];
			final Window[] question = new Window[1];
			waitFor(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						for (java.awt.Component c : allComponents((JDialog) w))
							if (c instanceof javax.swing.AbstractButton && no.equals(((javax.swing.AbstractButton) c).getText())) {
								button[0] = (javax.swing.AbstractButton) c;
								question[0] = w;
							}
				return button[0] != null;
			}, 10000);
			SwingUtilities.invokeAndWait(button[0]::doClick);
			waitFor(() -> !question[0].isShowing(), 5000);
			SwingUtilities.invokeAndWait(() -> { });
			// The old result object and the three verses of "light" are still in place, so no
			// search ran.
			assertSame(before, analyzer().searchResult);
			assertEquals(3, item(root(analyzer().thirdTab.tree)).verseCount);
		}
		finally {
			// Back to SW mode and the field text of the shared search, for the tests that follow.
			LicenseManager.setSwMode();
			SwingUtilities.invokeAndWait(() -> analyzer().searchField.setText("light"));
		}
	}
}
