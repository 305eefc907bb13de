package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ComboBox;
import app2.QueryResult;

/**
 * Bookmarks and highlights (job 7) through the program as it starts: a new category is made and a
 * verse added to it as the two dialogs do on OK, and words of a verse are given a background
 * colour; after a restart the bookmarks tab lists that verse and those words alone are coloured.
 */
public class BookmarkJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> BibleApp.mainFrame.dispose());
		BibleApp.mainFrame = null;
	}

	/** The first component of the type in the container, searched depth first. */
	static Component find(Container container, Class type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return c;
			if (c instanceof Container) {
				Component found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Closes the running program, starts it again and shows chapter 1 of the test Bible. */
	static void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			BibleApp.mainFrame.dispose();
			BibleApp.mainFrame = null;
			new BibleDiscovery().setVisible(true);
		});
		ReadingJobTest.waitFor(() -> ReadingJobTest.bible().verseTextPane.bookmark != null, 20000);
		ReadingJobTest.showChapter(1);
	}

	/** The characters of the Bible text that have a background colour. */
	static String coloured() {
		StyledDocument document = (StyledDocument) ReadingJobTest.bible().verseTextPane.getDocument();
		StringBuilder coloured = new StringBuilder();
		for (int i = 0; i < document.getLength(); i++)
			if (document.getCharacterElement(i).getAttributes().isDefined(StyleConstants.Background))
				coloured.append(ReadingJobTest.text(document).charAt(i));
		return coloured.toString();
	}

	static void showLightVerse() throws Exception {
		ReadingJobTest.show("LGT", 1);
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains("light"), 5000);
	}

	@Test
	public void aVerseInANewCategoryAndAHighlightAreKeptAfterARestart() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		File source = home.newFolder("source");
		ReadingJobTest.buildBible(new File(source, "RDT"), databases);
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "LGT");
		options.put("MODULE_NAME", "Light Test Bible");
		ReadingJobTest.build(new File(source, "LGT"), "1\t1\t1\tAnd God said, Let there be light: and there was light.\n",
				BibleModuleBuilder.bibleType, 1, options, new File(databases, "LGT.bbl"));
		start();

		final int[] category = new int[1];
		ReadingJobTest.onEdt(() -> {
			CategoryDialog newCategory = new CategoryDialog(ReadingJobTest.bible(), null, 0, 0);
			((JTextField) find(newCategory.getContentPane(), JTextField.class)).setText("Creation");
			newCategory.getRootPane().getDefaultButton().doClick();
			assertTrue(newCategory.accepted);
			category[0] = newCategory.categoryId;
			BookmarkDialog add = new BookmarkDialog(ReadingJobTest.bible(), new BibleReference(1, 2, 3, null), null);
			((ComboBox) find(add.getContentPane(), ComboBox.class)).setSelectedItem(new Integer(category[0]));
			add.getRootPane().getDefaultButton().doClick();
		});
		// words of a verse given the highlight button's background colour
		showLightVerse();
		final String words = "Let there be light";
		ReadingJobTest.onEdt(() -> {
			int at = ReadingJobTest.text(ReadingJobTest.bible().verseTextPane.getDocument()).indexOf(words);
			ReadingJobTest.bible().verseTextPane.select(at, at + words.length());
			ReadingJobTest.bible().actionPerformed(new ActionEvent(ReadingJobTest.bible(), 0, "BIBLE_HIGHLIGHT_BACKGROUND"));
		});

		start();
		ReadingJobTest.onEdt(() -> {
			BookmarkPanel panel = BibleApp.mainFrame.context.views.bookmarkPanel;
			assertEquals(new Integer(category[0]), panel.categoryCombo.getSelectedItem());
			QueryResult rows = panel.resultModel.getCursor();
			assertEquals(1, rows.getRowCount());
			assertEquals(1, ((Number) rows.getInt(0, "BOOK")).intValue());
			assertEquals(2, ((Number) rows.getInt(0, "CHAPTER")).intValue());
			assertEquals(3, ((Number) rows.getInt(0, "VERSE")).intValue());
		});
		// the verse, now drawn word by word, has those words coloured
		showLightVerse();
		ReadingJobTest.onEdt(() -> assertEquals(words, coloured()));

		// Delete takes the verse out of the category's list and the row count
		ReadingJobTest.onEdt(() -> {
			BookmarkPanel panel = BibleApp.mainFrame.context.views.bookmarkPanel;
			panel.resultList.setSelectedIndex(0);
			panel.actionPerformed(new ActionEvent(panel, 0, "SEARCH_DELETE_ROW"));
			assertEquals(0, panel.resultModel.getSize());
			assertTrue(panel.hitsLabel.getText(), panel.hitsLabel.getText().startsWith("0 "));
		});
	}
}
