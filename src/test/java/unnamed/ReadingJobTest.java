package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;
import app2.CommandMenuItem;
import app2.ObjectStack;

/**
 * The reading jobs through the program as it starts: Bibles and a dictionary built from text by
 * the program's own builder are in the data folder; the Bible pane shows a chapter, moves to the
 * next chapter and back, steps back through its history, takes a typed reference, goes back to a
 * quick bookmark and shows a Bible with Strong numbers and markup with the spaces between its
 * words; the dictionary pane shows an entry when a word is typed, and lists it by its words, and
 * the entry of a Strong-coded word clicked in the Bible text; the keyboard menus of the tool tabs
 * open their toolbars.
 */
public class ReadingJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	static BibleDiscovery frame;

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		File source = home.newFolder("source");
		// The builder runs inside the program: a first start, not shown, builds the two modules
		// into the data folder, and the program is then started again to load them.
		SwingUtilities.invokeAndWait(() -> frame = new BibleDiscovery());
		buildBible(new File(source, "RDT"), databases);
		buildStrongBible(new File(source, "RST"), databases);
		buildDictionary(new File(source, "RDD"), databases);
		buildStrong(source, databases);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		BibleApp.mainFrame = null;

		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setVisible(true);
		});
		// With no last place stored the pane opens at Matthew 1, which this Old Testament text lacks.
		waitFor(() -> bible().verseTextPane.bookmark != null && shown().length() > 0, 20000);
	}

	/** Genesis 1-3, three verses each: "Gen<chapter>v<verse> text." */
	static void buildBible(File source, File databases) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int chapter = 1; chapter <= 3; chapter++)
			for (int verse = 1; verse <= 3; verse++)
				text.append("1\t" + chapter + "\t" + verse + "\tGen" + chapter + "v" + verse + " text.\n");
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "RDT");
		options.put("MODULE_NAME", "Reading Test Bible");
		build(source, text.toString(), BibleModuleBuilder.bibleType, 1, options, new File(databases, "RDT.bbl"));
	}

	/**
	 * Genesis 1:1-3 with Strong numbers, a footnote, red letters and a paragraph mark, built as the
	 * import dialog builds a text with its fields at their defaults.
	 */
	static void buildStrongBible(File source, File databases) throws Exception {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			w.write("1\t1\t1\tIn the beginning<H7225> God<H430> created<H1254> the heaven<H8064> and the earth<H776>.\n"
					+ "1\t1\t2\tAnd the earth<H776> was without form<note>Or, waste.</note>, and void; and darkness was upon"
					+ " the face of the deep.\n"
					+ "1\t1\t3\t<CM>And God<H430> said, <redl>Let there be light<H216></redl>: and there was light<H216>.\n");
		}
		HashMap options = ImportJobTest.options("BIBLE_TYPE", "RST", "Strong Test Bible");
		options.put("DEFAULT_STRONG_DICT_TYPE", "RDH");
		assertTrue(ImportJobTest.builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.bibleType, source.getPath(),
				1, "UTF-8", options));
		assertTrue(new File(source.getPath() + ".bbl").renameTo(new File(databases, "RST.bbl")));
	}

	/** Two entries, a word and its text on each line (format 111), one with a bold word. */
	static void buildDictionary(File source, File databases) throws Exception {
		HashMap options = new HashMap();
		options.put("DICT_TYPE", "RDD");
		options.put("MODULE_NAME", "Reading Test Dictionary");
		options.put("DICT_CODE_DATA_TYPE", "C");
		options.put("IS_HTML_TEXT", "Y");
		build(source, "apple\tA round fruit of the orchard.\nlamp\tA <b>vessel</b> that gives light.\n",
				BibleModuleBuilder.dictionaryType, 111, options, new File(databases, "RDD.dic"));
	}

	/** The Hebrew Strong dictionary that the Strong Bible names. */
	static void buildStrong(File source, File databases) throws Exception {
		HashMap options = new HashMap();
		options.put("DICT_TYPE", "RDH");
		options.put("MODULE_NAME", "Strong Test Dictionary");
		options.put("DICT_CODE_DATA_TYPE", "C");
		options.put("HEBREW_DICT_START_ID", 0);
		options.put("DISPLAY_CODE", Boolean.FALSE);
		build(new File(source, "RDH"), "H430\tGod, the mighty one.\nH7225\tThe first, the beginning.\n",
				BibleModuleBuilder.dictionaryType, 111, options, new File(databases, "RDH.dic"));
	}

	/**
	 * Writes the text, builds a module of the type from it with the program's builder (an English,
	 * free module) and moves the module to its place in the data folder.
	 */
	static void build(File source, String text, int type, int format, HashMap options, File module) throws Exception {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			w.write(text);
		}
		options.put("LANGUAGE", "en");
		options.put("LICENSE_TEXT", "Made for the test.");
		assertTrue(new BibleModuleBuilder().buildDatabase(type, source.getPath(), format, "UTF-8", options));
		String extension = type == BibleModuleBuilder.bibleType ? ".bbl" : ".dic";
		assertTrue(new File(source.getPath() + extension).renameTo(module));
	}

	static BiblePanel bible() {
		return BibleApp.mainFrame.context.views.biblePanel;
	}

	static String text(Document document) {
		try {
			return document.getText(0, document.getLength());
		}
		catch (Exception e) {
			return "";
		}
	}

	static String shown() throws Exception {
		final String[] result = new String[1];
		SwingUtilities.invokeAndWait(() -> result[0] = text(bible().verseTextPane.getDocument()));
		return result[0];
	}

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
			Thread.sleep(100);
		}
		assertTrue("timed out", condition.call());
	}

	/** Shows the tab of the dictionary of the type in the pane; on the event thread. */
	static void selectDictionary(DictionaryPanel dictionary, String type) {
		for (int i = 0; i < dictionary.tabbedPane.getTabCount(); i++)
			if (dictionary.tabbedPane.getTitleAt(i).startsWith(type))
				dictionary.tabbedPane.setSelectedIndex(i);
	}

	static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Opens the Bible of the type in the pane at Genesis chapter:1. */
	static void show(String type, int chapter) throws Exception {
		onEdt(() -> {
			try {
				bible().openReference(0, type, null, null, null);
				bible().showVerse(1, chapter, 1, null);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	static void showChapter(int chapter) throws Exception {
		show("RDT", chapter);
		waitFor(() -> shown().contains("Gen" + chapter + "v1"), 5000);
	}

	/**
	 * Clicks the Bible pane, as the left mouse button does, on the first character whose attribute
	 * value starts with the prefix. The click is handled after this returns.
	 */
	static void clickOn(String attribute, String prefix) throws Exception {
		final Rectangle[] at = new Rectangle[1];
		final VerseTextPane pane = bible().verseTextPane;
		onEdt(() -> {
			StyledDocument document = (StyledDocument) pane.getDocument();
			for (int i = 0; i < document.getLength() && at[0] == null; i++) {
				Object value = document.getCharacterElement(i).getAttributes().getAttribute(attribute);
				try {
					if (value != null && value.toString().startsWith(prefix))
						at[0] = pane.modelToView(i);
				}
				catch (BadLocationException e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertTrue(attribute + " " + prefix + " not shown", at[0] != null);
		SwingUtilities.invokeLater(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, at[0].x + 1, at[0].y + at[0].height / 2, 1, false, MouseEvent.BUTTON1)));
	}

	/** Presses the digit key with the modifiers in the Bible text and closes the message it shows. */
	static void press(int key, int modifiers) throws Exception {
		SwingUtilities.invokeLater(() -> bible().verseTextPane.dispatchEvent(new KeyEvent(bible().verseTextPane,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED)));
		final JDialog message = AudioBibleJobTest.showing(JDialog.class);
		onEdt(() -> message.dispose());
	}

	/** Ctrl+Shift+1 keeps the verse shown as quick bookmark 1; Ctrl+1 goes back to it from elsewhere. */
	@Test
	public void aQuickBookmarkGoesBackToItsVerse() throws Exception {
		showChapter(2);
		press(KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		showChapter(3);
		press(KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK);
		waitFor(() -> shown().contains("Gen2v1") && !shown().contains("Gen3v1"), 5000);
		assertEquals(2, bible().verseTextPane.bookmark.chapter);
	}

	@Test
	public void theBiblePaneShowsChapterOne() throws Exception {
		showChapter(1);
		String text = shown();
		assertTrue(text, text.contains("Gen1v1 text.") && text.contains("Gen1v3 text."));
		assertTrue(text, !text.contains("Gen2v1"));
		assertEquals(1, bible().verseTextPane.bookmark.chapter);
	}

	@Test
	public void aBibleWithStrongNumbersShowsItsWordsApart() throws Exception {
		show("RST", 1);
		waitFor(() -> shown().contains("beginning"), 5000);
		String text = shown();
		assertTrue(text, text.contains("In the beginning God created the heaven and the earth."));
		assertTrue(text, text.contains("And the earth was without form"));
		assertTrue(text, text.contains(", and void; and darkness was upon the face of the deep."));
		assertTrue(text, text.contains("And God said, Let there be light: and there was light."));
	}

	@Test
	public void nextChapterAndBack() throws Exception {
		showChapter(1);
		onEdt(() -> bible().nextChapterButton.doClick());
		waitFor(() -> shown().contains("Gen2v1"), 5000);
		assertEquals(2, bible().verseTextPane.bookmark.chapter);
		assertTrue(!shown().contains("Gen1v1"));
		onEdt(() -> bible().prevChapterButton.doClick());
		waitFor(() -> shown().contains("Gen1v1"), 5000);
		assertEquals(1, bible().verseTextPane.bookmark.chapter);
	}

	@Test
	public void historyBackReturnsToTheEarlierChapter() throws Exception {
		showChapter(3);
		showChapter(1);
		onEdt(() -> bible().prevRefButton.doClick());
		waitFor(() -> shown().contains("Gen3v1"), 5000);
		assertEquals(3, bible().verseTextPane.bookmark.chapter);
	}

	@Test
	public void theReferenceFieldTakesATypedReference() throws Exception {
		showChapter(1);
		onEdt(() -> {
			bible().lookupField.setText("Gen 2:3");
			bible().lookupField.postActionEvent();
		});
		waitFor(() -> shown().contains("Gen2v3"), 5000);
		assertEquals(2, bible().verseTextPane.bookmark.chapter);
		assertEquals(3, bible().verseTextPane.bookmark.verse);
	}

	@Test
	public void aSecondBibleWindowOpensOnTheCurrentVerseAndIsInTheWindowList() throws Exception {
		showChapter(2);
		final BibleWindow[] window = new BibleWindow[1];
		LicenseManager.setSwMode();
		try {
			onEdt(() -> window[0] = BibleDiscovery.openBibleWindow(bible().verseTextPane.bookmark));
			waitFor(() -> BibleDiscovery.objectList.contains(window[0])
					&& text(window[0].context.views.biblePanel.verseTextPane.getDocument()).contains("Gen2v1"), 10000);
			onEdt(() -> window[0].dispose());
			waitFor(() -> !BibleDiscovery.objectList.contains(window[0]), 5000);
		}
		finally {
			LicenseManager.setFwMode();
		}
	}

	/**
	 * A second Bible window has no note and map tabs, so its cross-reference tab comes after the
	 * dictionary tab: its hint names that tab's Alt key, and selecting it shows the cross-reference
	 * panel, which, with no cross-reference module installed, offers to download one.
	 */
	@Test
	public void theCrossReferenceTabOfASecondBibleWindow() throws Exception {
		showChapter(2);
		final BibleWindow[] window = new BibleWindow[1];
		LicenseManager.setSwMode();
		try {
			onEdt(() -> window[0] = BibleDiscovery.openBibleWindow(bible().verseTextPane.bookmark));
			final TabbedReaderPanel context = window[0].context;
			int tab = context.tabs.indexOfComponent(context.views.crossRefPanel);
			String hint = context.tabs.getToolTipTextAt(tab);
			assertTrue(hint, hint.endsWith("(Alt+" + (tab + 1) + ")"));
			SwingUtilities.invokeLater(() -> context.selectTab(context.crossRefTabIndex));
			final JDialog offer = AudioBibleJobTest.showing(JDialog.class,
					w -> AudioBibleJobTest.find((JDialog) w, JOptionPane.class, null) != null);
			assertEquals(AppUtils.FontSizer.translate("Would you like to download cross-reference modules?"),
					AudioBibleJobTest.find(offer, JOptionPane.class, null).getMessage());
			onEdt(() -> offer.dispose());
			assertSame(context.views.crossRefPanel, context.tabs.getSelectedComponent());
		}
		finally {
			LicenseManager.setFwMode();
			if (window[0] != null)
				onEdt(() -> window[0].dispose());
		}
	}

	@Test
	public void aTypedWordShowsItsDictionaryEntry() throws Exception {
		final DictionaryPanel dictionary = BibleApp.mainFrame.context.views.dictionaryPanel;
		onEdt(() -> {
			// The dictionary's tab is chosen, then the word typed.
			selectDictionary(dictionary, "RDD");
			dictionary.searchField.setText("lamp");
		});
		waitFor(() -> text(dictionary.contentPane.getDocument()).contains("gives light"), 5000);
		// the bold word keeps the spaces on either side
		String entry = text(dictionary.contentPane.getDocument());
		assertTrue(entry, entry.contains("A vessel that gives light."));
		assertTrue(!text(dictionary.contentPane.getDocument()).contains("round fruit"));
		// its row in the hit list shows the entry's words
		onEdt(() -> {
			String row = (String) dictionary.resultModel.getElementAt(dictionary.resultList.getSelectedIndex());
			assertTrue(row, row.contains("lamp") && row.contains("vessel") && !row.contains("span"));
		});
	}

	/**
	 * A right-click on the entry in the dictionary pane offers Copy and Copy all; Copy all puts the
	 * entry's text on the clipboard.
	 */
	@Test
	public void theDictionaryPanesContextMenuCopiesTheEntry() throws Exception {
		final DictionaryPanel dictionary = BibleApp.mainFrame.context.views.dictionaryPanel;
		onEdt(() -> {
			BibleApp.mainFrame.context.selectDictionaryTab();
			selectDictionary(dictionary, "RDD");
			dictionary.searchField.setText("lamp");
		});
		waitFor(() -> text(dictionary.contentPane.getDocument()).contains("gives light"), 5000);
		final JPopupMenu menu = new JPopupMenu();
		onEdt(() -> {
			VerseTextPane pane = dictionary.contentPane;
			try {
				Rectangle at = pane.modelToView(text(pane.getDocument()).indexOf("vessel"));
				pane.showPopup(menu, new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
						at.x + 1, at.y + at.height / 2, 1, true, MouseEvent.BUTTON3));
			}
			catch (BadLocationException e) {
				throw new RuntimeException(e);
			}
		});
		JMenuItem copy = null, copyAll = null;
		for (Component c : menu.getComponents())
			if (c instanceof JMenuItem && AppUtils.FontSizer.translate("Copy").equals(((JMenuItem) c).getText()))
				copy = (JMenuItem) c;
			else if (c instanceof JMenuItem && AppUtils.FontSizer.translate("Copy all").equals(((JMenuItem) c).getText()))
				copyAll = (JMenuItem) c;
		assertTrue("no Copy", copy != null);
		assertTrue("no Copy all", copyAll != null);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
		onEdt(copyAll::doClick);
		String copied = SearchAnalyzerJobTest.clipboard();
		assertTrue(copied, copied.contains("A vessel that gives light."));
	}

	/**
	 * With look-up on click (a shareware function: run as in the trial), a click on "God" in a
	 * Bible with Strong numbers lists the numbers of the verse from the Strong dictionary and
	 * shows the entry of the word's number.
	 */
	@Test
	public void aClickOnAStrongCodedWordShowsItsEntry() throws Exception {
		onEdt(() -> {
			try {
				bible().openReference(0, "RST", null, null, null);
				bible().showVerse(1, 1, 1, null);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		waitFor(() -> shown().contains("created"), 5000);
		LicenseManager.setSwMode();
		try {
			PaneToolsJobTest.command("BIBLE_CLICK_LOOKUP_ON");
			clickOn("WORDID", "3"); // "God", the verse's fourth word
			// the first click look-ups tell the user what happened
			final Window hint = AudioBibleJobTest.showing(JDialog.class);
			onEdt(() -> hint.dispose());
		}
		finally {
			LicenseManager.setFwMode();
		}
		final DictionaryPanel dictionary = BibleApp.mainFrame.context.views.dictionaryPanel;
		waitFor(() -> text(dictionary.contentPane.getDocument()).contains("mighty"), 5000);
		assertTrue(!text(dictionary.contentPane.getDocument()).contains("beginning"));
	}
	@Test
	public void aCommaInTheReferenceFieldReadsAsAColon() throws Exception {
		showChapter(1);
		onEdt(() -> {
			bible().lookupField.setText("Gen 3,2");
			bible().lookupField.postActionEvent();
		});
		waitFor(() -> shown().contains("Gen3v2"), 5000);
		assertEquals(3, bible().verseTextPane.bookmark.chapter);
		assertEquals(2, bible().verseTextPane.bookmark.verse);
	}

	@Test
	public void aWordTheDictionaryLacksShowsNoEntry() throws Exception {
		final DictionaryPanel dictionary = BibleApp.mainFrame.context.views.dictionaryPanel;
		onEdt(() -> {
			selectDictionary(dictionary, "RDD");
			dictionary.searchField.setText("apple");
		});
		waitFor(() -> text(dictionary.contentPane.getDocument()).contains("round fruit"), 5000);
		onEdt(() -> dictionary.searchField.setText("zebra"));
		waitFor(() -> text(dictionary.contentPane.getDocument()).trim().isEmpty(), 5000);
		assertEquals(-1, dictionary.resultList.getSelectedIndex());
	}

	/** The showing popup menus of the program's windows. */
	static int showingPopupEntries(Container container) {
		int entries = 0;
		for (Component c : container.getComponents()) {
			if (c instanceof JPopupMenu && c.isShowing())
				entries += ((JPopupMenu) c).getSubElements().length;
			else if (c instanceof Container)
				entries += showingPopupEntries((Container) c);
		}
		return entries;
	}

	static int showingPopupEntries() {
		int entries = 0;
		for (Window w : Window.getWindows())
			entries += showingPopupEntries(w);
		return entries;
	}

	/**
	 * The keyboard menu (F2) of a tool tab: each of its toolbar entries opens a popup that lists
	 * the buttons of that part of the tab. (The bookmark and cross-reference tabs first ask for a
	 * category or a download when there is none, so they are left out here.)
	 */
	static void checkPanelMenu(int tab, JPanel panel) throws Exception {
		final JPopupMenu[] menu = new JPopupMenu[1];
		onEdt(() -> {
			BibleApp.mainFrame.context.selectTab(tab);
			menu[0] = BibleApp.mainFrame.createPanelMenu(panel);
		});
		int runs = 0;
		for (MenuElement element : menu[0].getSubElements()) {
			final CommandMenuItem item = (CommandMenuItem) element.getComponent();
			if (!"KEYBOARD_MENU_RUN".equals(item.getActionCommand()))
				continue;
			runs++;
			onEdt(() -> item.doClick());
			waitFor(() -> showingPopupEntries() > 0, 5000);
			onEdt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
			onEdt(() -> {
				for (Window w : Window.getWindows())
					hidePopups(w);
			});
		}
		assertTrue(runs > 0);
	}

	static void hidePopups(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JPopupMenu)
				c.setVisible(false);
			else if (c instanceof Container)
				hidePopups((Container) c);
		}
	}

	@Test
	public void theKeyboardMenusOfTheToolTabsOpenTheirToolbars() throws Exception {
		TabbedReaderPanel context = BibleApp.mainFrame.context;
		checkPanelMenu(context.bibleTabIndex, context.views.searchPanel);
		checkPanelMenu(context.dictionaryTabIndex, context.views.dictionaryPanel);
		checkPanelMenu(context.analyzerTabIndex, context.views.analyzerPanel);
		checkPanelMenu(context.bibleTabIndex, context.views.biblePanel);
	}
}
