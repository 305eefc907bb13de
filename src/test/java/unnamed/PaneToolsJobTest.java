package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.CommandMenuItem;

/**
 * Tools of the Bible pane through the program as it starts: the translation help for a clicked
 * word lists its entry from a word dictionary, auto-scroll moves the text until it is switched off,
 * and the etymology window opens for a Strong number on the Strong dictionary that holds it, while
 * a word dictionary is shown. (Storing and recalling a quick bookmark always ends in a modal
 * message, so it is not driven here.)
 */
public class PaneToolsJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	static BibleDiscovery frame;

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		File source = home.newFolder("source");
		SwingUtilities.invokeAndWait(() -> frame = new BibleDiscovery());
		buildBible(new File(source, "RDT"), databases);
		buildWordDictionary(new File(source, "RDW"), databases);
		buildStrongDictionary(new File(source, "RDS"), databases);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		BibleApp.mainFrame = null;

		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setVisible(true);
		});
		ReadingJobTest.waitFor(() -> ReadingJobTest.bible().verseTextPane.bookmark != null
				&& ReadingJobTest.shown().length() > 0, 20000);
	}

	/** Genesis 1 with eighty verses, so that the pane has to scroll: "Gen1v<verse> text." */
	static void buildBible(File source, File databases) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int verse = 1; verse <= 80; verse++)
			text.append("1\t1\t" + verse + "\tGen1v" + verse + " text.\n");
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "RDT");
		options.put("MODULE_NAME", "Pane Test Bible");
		ReadingJobTest.build(source, text.toString(), BibleModuleBuilder.bibleType, 1, options,
				new File(databases, "RDT.bbl"));
	}

	/** A word dictionary (category WORD), keyed as the translation help looks words up. */
	static void buildWordDictionary(File source, File databases) throws Exception {
		HashMap options = new HashMap();
		options.put("DICT_TYPE", "RDW");
		options.put("MODULE_NAME", "Pane Test Words");
		options.put("DICT_CODE_DATA_TYPE", "C");
		options.put("DICT_CATEGORY_TYPE", "WORD");
		ReadingJobTest.build(source, "TEXT\tWritten words of a book.\nLAMP\tA vessel that gives light.\n",
				BibleModuleBuilder.dictionaryType, 111, options, new File(databases, "RDW.dic"));
	}

	/** A Hebrew Strong dictionary (category STRONG) that holds H430. */
	static void buildStrongDictionary(File source, File databases) throws Exception {
		HashMap options = new HashMap();
		options.put("DICT_TYPE", "RDS");
		options.put("MODULE_NAME", "Pane Test Strong");
		options.put("DICT_CODE_DATA_TYPE", "N");
		options.put("DICT_CATEGORY_TYPE", "STRONG");
		options.put("HEBREW_DICT_START_ID", 0);
		ReadingJobTest.build(source, "430\telohim\tGod, the mighty one.\n", BibleModuleBuilder.dictionaryType, 101, options,
				new File(databases, "RDS.dic"));
	}

	static void command(String name) throws Exception {
		ReadingJobTest.onEdt(() -> ReadingJobTest.bible().actionPerformed(new ActionEvent(ReadingJobTest.bible(), 0,
				name)));
	}

	static String editorText(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JEditorPane)
				return ReadingJobTest.text(((JEditorPane) c).getDocument());
			if (c instanceof Container) {
				String text = editorText((Container) c);
				if (text != null)
					return text;
			}
		}
		return null;
	}

	@Test
	public void translationHelpListsTheDictionaryEntryOfTheClickedWord() throws Exception {
		ReadingJobTest.showChapter(1);
		LicenseManager.setSwMode();
		try {
			command("DISPLAY_BIBLE_TRANSLATE");
			assertTrue(ReadingJobTest.bible().showTranslate);
			// The window the click on "text" in "Gen1v1 text. Gen1v2" opens, built but not shown.
			final LookUpDialog[] dialog = new LookUpDialog[1];
			ReadingJobTest.onEdt(() -> dialog[0] = new LookUpDialog(ReadingJobTest.bible().verseTextPane, "text",
					"Gen1v2", "text", "en"));
			String shown = editorText(dialog[0].getContentPane());
			assertTrue(shown, shown.contains("Written words of a book."));
			assertFalse(shown, shown.contains("gives light"));
			ReadingJobTest.onEdt(() -> dialog[0].dispose());
			command("DISPLAY_BIBLE_TRANSLATE");
			assertFalse(ReadingJobTest.bible().showTranslate);
		}
		finally {
			LicenseManager.setFwMode();
		}
	}

	@Test
	public void autoScrollMovesTheTextUntilSwitchedOff() throws Exception {
		ReadingJobTest.showChapter(1);
		final JScrollBar bar = ReadingJobTest.bible().textScrollPane.getVerticalScrollBar();
		ReadingJobTest.waitFor(() -> bar.getMaximum() > bar.getVisibleAmount() + 20, 5000);
		ReadingJobTest.onEdt(() -> bar.setValue(0));
		int speed = BiblePanel.scrollSpeed;
		LicenseManager.setSwMode();
		try {
			command("DISPLAY_BIBLE_SCROLL");
			command("DISPLAY_BIBLE_SCROLL_PLUS");
			assertEquals(speed - 10, BiblePanel.scrollSpeed);
			command("DISPLAY_BIBLE_SCROLL_MINUS");
			assertEquals(speed, BiblePanel.scrollSpeed);
			ReadingJobTest.waitFor(() -> bar.getValue() >= 3, 5000);
			command("DISPLAY_BIBLE_SCROLL");
			final int[] stopped = new int[1];
			ReadingJobTest.onEdt(() -> stopped[0] = bar.getValue());
			Thread.sleep(4 * speed);
			ReadingJobTest.onEdt(() -> assertEquals(stopped[0], bar.getValue()));
		}
		finally {
			ReadingJobTest.onEdt(() -> ReadingJobTest.bible().stopScrolling());
			BiblePanel.scrollSpeed = speed;
			LicenseManager.setFwMode();
		}
	}

	static String labels(Container container) {
		StringBuilder text = new StringBuilder();
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel)
				text.append(((JLabel) c).getText()).append('\n');
			else if (c instanceof Container)
				text.append(labels((Container) c));
		}
		return text.toString();
	}

	@Test
	public void theEtymologyWindowOpensForAStrongNumber() throws Exception {
		// The one-time notice of the window is switched off as its "do not show again" box does.
		BibleApp.instance.sysProps.setPropertyValue("QUESTION_ETYMOLOGY_UNDER_DEVELPMENT", "NO");
		final DictionaryPanel dictionary = BibleApp.mainFrame.context.views.dictionaryPanel;
		ReadingJobTest.onEdt(() -> ReadingJobTest.selectDictionary(dictionary, "RDW"));
		final CommandMenuItem item = new CommandMenuItem();
		item.setActionCommand("ETYMOLOGY_ANALYZER");
		item.data = "H430";
		LicenseManager.setSwMode();
		try {
			ReadingJobTest.onEdt(() -> frame.actionPerformed(new ActionEvent(item, 0, "ETYMOLOGY_ANALYZER")));
			ReadingJobTest.waitFor(() -> BibleDiscovery.etymologyWindow != null
					&& BibleDiscovery.etymologyWindow.isShowing(), 5000);
			String shown = labels(BibleDiscovery.etymologyWindow.getContentPane());
			assertTrue(shown, shown.contains("H430") && shown.contains("RDS") && !shown.contains("RDW"));
		}
		finally {
			ReadingJobTest.onEdt(() -> BibleDiscovery.etymologyWindow.dispose());
			LicenseManager.setFwMode();
		}
	}
}
