package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ComboBox;
import app2.ObjectStack;

/**
 * Copy verses (job 11) through the program as it starts: the copy dialog for a range of verses of
 * a Bible built from text, on its Copy button, puts those verses with their references on the
 * clipboard, and no verse outside the range, and its range shows the end book as well as the start
 * book; Alt+C in the Bible text opens it on the caret's verse.
 */
public class CopyVersesJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		ReadingJobTest.buildBible(new File(home.newFolder("source"), "RDT"), databases);
		BookmarkJobTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> BibleApp.mainFrame.dispose());
		BibleApp.mainFrame = null;
	}

	@Test
	public void theVersesOfTheRangeGoToTheClipboard() throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
		ReadingJobTest.onEdt(() -> {
			CopyVersesDialog copy = new CopyVersesDialog(ReadingJobTest.bible(), 1, 1, 2, 1, 2, 1, null, null, false);
			copy.getRootPane().getDefaultButton().doClick();
			copy.dispose();
		});
		String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// each verse after its reference, as the dialog formats it
		assertTrue(text, text.contains("Gen 1:2 Gen1v2 text.") && text.contains("Gen 1:3 Gen1v3 text.")
				&& text.contains("Gen 2:1 Gen2v1 text."));
		assertFalse(text, text.contains("Gen1v1") || text.contains("Gen2v2"));
	}

	@Test
	public void altCInTheBibleTextCopiesTheCaretsVerse() throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
		ReadingJobTest.onEdt(() -> ReadingJobTest.bible().lookupField.setText("Gen 3:2"));
		ReadingJobTest.onEdt(() -> ReadingJobTest.bible().lookupField.postActionEvent());
		ReadingJobTest.waitFor(() -> ReadingJobTest.bible().verseTextPane.bookmark.chapter == 3, 5000);
		final VerseTextPane pane = ReadingJobTest.bible().verseTextPane;
		SwingUtilities.invokeLater(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), InputEvent.ALT_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED)));
		final CopyVersesDialog copy = AudioBibleJobTest.showing(CopyVersesDialog.class);
		ReadingJobTest.onEdt(() -> {
			copy.getRootPane().getDefaultButton().doClick();
			copy.dispose();
		});
		String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(text, text.contains("Gen 3:2 Gen3v2 text."));
		assertFalse(text, text.contains("Gen3v1") || text.contains("Gen3v3"));
	}

	/** The range form shows a book at both ends of the range: the start book and the end book. */
	@Test
	public void theRangeShowsItsEndBook() throws Exception {
		final int[] books = new int[1];
		ReadingJobTest.onEdt(() -> {
			CopyVersesDialog copy = new CopyVersesDialog(ReadingJobTest.bible(), 1, 1, 2, 1, 2, 1, null, null, false);
			ObjectStack combos = new ObjectStack();
			CompareJobTest.collect(copy.getContentPane(), ComboBox.class, combos);
			for (int i = 0; i < combos.size(); i++)
				if (BibleApp.instance.getBookName(1).equals(((ComboBox) combos.get(i)).getSelectedText()))
					books[0]++;
			copy.dispose();
		});
		assertEquals(2, books[0]);
	}
}
