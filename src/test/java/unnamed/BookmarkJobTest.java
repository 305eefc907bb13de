package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ComboBox;
import app2.QueryResult;

/**
 * Bookmarks (job 7) through the program as it starts: a new category is made and a verse added to
 * it as the two dialogs do on OK, and after a restart the bookmarks tab lists that verse.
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

	@Test
	public void aVerseInANewCategoryIsListedAfterARestart() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		ReadingJobTest.buildBible(new File(home.newFolder("source"), "RDT"), databases);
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

		start();
		ReadingJobTest.onEdt(() -> {
			BookmarkPanel panel = BibleApp.mainFrame.context.views.navigator;
			assertEquals(new Integer(category[0]), panel.categoryCombo.getSelectedItem());
			QueryResult rows = panel.resultModel.getCursor();
			assertEquals(1, rows.getRowCount());
			assertEquals(1, ((Number) rows.getInt(0, "BOOK")).intValue());
			assertEquals(2, ((Number) rows.getInt(0, "CHAPTER")).intValue());
			assertEquals(3, ((Number) rows.getInt(0, "VERSE")).intValue());
		});
	}
}
