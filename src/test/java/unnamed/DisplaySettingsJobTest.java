package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ObjectStack;

/**
 * The display settings through the program as it starts (jobs 2, 22, 23, 24), on modules built by
 * the program's builder: an English Bible with Strong numbers, morph codes, red letters, italics and
 * a paragraph mark, a Hebrew Bible with cantillation, a Greek Bible and two word dictionaries. The
 * Bible pane's toggles change its text; Hebrew and Greek text and the Hebrew transliteration line
 * take their own font settings; cantillation off keeps the Hebrew letters; the chosen default
 * dictionary answers a word; word in new line moves the entry's word under its code.
 */
public class DisplaySettingsJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	/** "In the beginning" with its cantillation mark U+0591. */
	static final String BERESHIT = "\u05d1\u05bc\u05b0\u05e8\u05b5\u05d0\u05e9\u05b4\u0591\u05d9\u05ea";

	/** "Word", the first word of a Greek verse whose second word is in red letters. */
	static final String LOGOS = "\u03bb\u03cc\u03b3\u03bf\u03c2";

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		new File(home.getRoot(), "BibleDiscovery/databases").mkdirs();
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		int bible = BibleModuleBuilder.bibleType;
		build(options("BIBLE_TYPE", "DST", "en"), bible, 1, "1\t1\t1\tIn the beginning<H7225> #N-MSC# God<H430> created.\n"
				+ "1\t1\t2\t<p>And <redl>the earth<H776> was</redl> void.\n"
				+ "1\t1\t3\tJesus answered, <FR>Come and see.<Fr> and <FI>they came<Fi>.\n");
		build(options("BIBLE_TYPE", "HST", "he"), bible, 1, "1\t1\t1\t" + BERESHIT + "\n");
		build(options("BIBLE_TYPE", "GST", "gr"), bible, 1, "40\t1\t1\t\u0392\u03af\u03b2\u03bb\u03bf\u03c2<G976>\n"
				+ "40\t1\t2\t" + LOGOS + " <FR>\u03b6\u03c9\u1f74<Fr> \u03c6\u1ff6\u03c2\n");
		build(options("DICT_TYPE", "DDA", "en"), BibleModuleBuilder.dictionaryType, 111, "lamp\tA light of the first.\n");
		build(options("DICT_TYPE", "DDB", "en"), BibleModuleBuilder.dictionaryType, 111, "lamp\tA light of the second.\n");
		HashMap strong = ImportJobTest.options("DICT_TYPE", "DSH", "Strong test lexicon");
		strong.put("DICT_CATEGORY_TYPE", "STRONG");
		strong.put("HEBREW_DICT_START_ID", Integer.valueOf(0));
		build(strong, BibleModuleBuilder.dictionaryType, 101, "7225\tbereshit\tThe first of a time.\n");
		SwingUtilities.invokeAndWait(() -> {
			BibleApp.mainFrame.dispose();
			BibleApp.mainFrame = null;
			new BibleDiscovery().setVisible(true);
		});
		ReadingJobTest.waitFor(() -> ReadingJobTest.bible().verseTextPane.bookmark != null, 20000);
	}

	static HashMap options(String idKey, String id, String language) {
		HashMap options = ImportJobTest.options(idKey, id, id + " test module");
		options.put("LANGUAGE", language);
		options.put("DICT_CODE_DATA_TYPE", "C");
		options.put("DICT_CATEGORY_TYPE", "WORD");
		return options;
	}

	/** Builds the text as the import does and puts the module into the data folder. */
	static void build(HashMap options, int type, int format, String text) throws Exception {
		String id = (String) options.getOrDefault("BIBLE_TYPE", options.get("DICT_TYPE"));
		File source = new File(home.getRoot(), id);
		Files.write(source.toPath(), text.getBytes(StandardCharsets.UTF_8));
		assertTrue(ImportJobTest.builder(new ObjectStack()).buildDatabase(type, source.getPath(), format, "UTF-8", options));
		String extension = type == BibleModuleBuilder.bibleType ? ".bbl" : ".dic";
		assertTrue(new File(source.getPath() + extension).renameTo(new File(home.getRoot(), "BibleDiscovery/databases/" + id
				+ extension)));
	}

	static void show(String id, int book, String part) throws Exception {
		ReadingJobTest.onEdt(() -> {
			try {
				ReadingJobTest.bible().openReference(0, id, null, null, null);
				ReadingJobTest.bible().showVerse(book, 1, 1, null);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains(part), 5000);
	}

	static void command(String name) throws Exception {
		ReadingJobTest.onEdt(() -> ReadingJobTest.bible().actionPerformed(new ActionEvent(ReadingJobTest.bible(), 0, name)));
	}

	/** The character attributes of the pane at the first place of the text. */
	static AttributeSet at(String text) throws Exception {
		final AttributeSet[] found = new AttributeSet[1];
		ReadingJobTest.onEdt(() -> {
			StyledDocument document = (StyledDocument) ReadingJobTest.bible().verseTextPane.getDocument();
			found[0] = document.getCharacterElement(ReadingJobTest.text(document).indexOf(text)).getAttributes();
		});
		return found[0];
	}

	/** The pane's text from the first place of one text to the first place of another. */
	static String between(String from, String to) throws Exception {
		String text = ReadingJobTest.shown();
		return text.substring(text.indexOf(from), text.indexOf(to));
	}

	@Test
	public void theStrongMorphRedLetterAndParagraphTogglesChangeThePane() throws Exception {
		show("DST", 1, "created");
		// at the start Strong numbers and morph codes are hidden, red letters and verse lines on
		String text = ReadingJobTest.shown();
		assertFalse(text, text.contains("7225") || text.contains("N-MSC"));
		assertNotEquals(StyleConstants.getForeground(at("void")), StyleConstants.getForeground(at("earth")));
		// <FR>…<Fr> as <redl>, <FI>…<Fi> italic
		assertEquals(StyleConstants.getForeground(at("earth")), StyleConstants.getForeground(at("Come")));
		assertEquals(StyleConstants.getForeground(at("void")), StyleConstants.getForeground(at("and they")));
		assertTrue(StyleConstants.isItalic(at("they came")) && !StyleConstants.isItalic(at("Come")));
		assertTrue(between("created", "Gen 1:2").contains("\n"));

		setFont("BIBLE_STRONG", "DST", "Monospaced", 19, Color.ORANGE);
		command("DISPLAY_BIBLE_STRONG");
		command("DISPLAY_BIBLE_MORPH");
		command("DISPLAY_BIBLE_REDLETTERS");
		command("DISPLAY_BIBLE_VERSEONNEWLINE");
		text = ReadingJobTest.shown();
		assertTrue(text, text.contains("7225") && text.contains("430") && text.contains("N-MSC"));
		assertEquals(StyleConstants.getForeground(at("void")), StyleConstants.getForeground(at("earth")));
		assertEquals(StyleConstants.getForeground(at("void")), StyleConstants.getForeground(at("Come")));
		assertEquals("Monospaced", StyleConstants.getFontFamily(at("7225")));
		assertEquals(Color.ORANGE, StyleConstants.getForeground(at("7225")));
		assertFalse(between("created", "Gen 1:2").contains("\n"));
	}

	/** The family, size and colour of the text kind for the module, set as the font settings set them. */
	static void setFont(String kind, String module, String family, int size, Color color) {
		BibleApp.instance.helper.setFontName(kind, module, family);
		BibleApp.instance.helper.setFontSize(kind, module, size);
		BibleApp.instance.helper.setColor(kind, module, color);
	}

	static void assertFont(AttributeSet attributes, String family, int size, Color color) {
		assertEquals(family, StyleConstants.getFontFamily(attributes));
		assertEquals(size, StyleConstants.getFontSize(attributes));
		assertEquals(color, StyleConstants.getForeground(attributes));
		assertFalse(StyleConstants.isSuperscript(attributes));
		assertFalse(attributes.isDefined(StyleConstants.Background));
	}

	@Test
	public void hebrewAndGreekTakeTheirOwnFontsAndCantillationOffKeepsTheHebrew() throws Exception {
		setFont("HEBREW_BIBLE", "HST", "Serif", 23, Color.BLUE);
		setFont("BIBLE_HEBREW_TRANSLITERATION", "HST", "Monospaced", 17, Color.MAGENTA);
		setFont("GREEK_BIBLE", "GST", "Dialog", 21, Color.GREEN);
		show("GST", 40, "\u0392");
		assertFont(at("\u0392"), "Dialog", 21, Color.GREEN);
		show("HST", 1, BERESHIT);
		assertFont(at(BERESHIT), "Serif", 23, Color.BLUE);
		// the transliteration line under it
		assertFont(at("b"), "Monospaced", 17, Color.MAGENTA);

		command("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_OFF");
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains(BERESHIT.replace("\u0591", "")), 5000);
		assertFalse(ReadingJobTest.shown().contains("\u0591"));
	}

	/**
	 * The transliteration line under a Greek verse with a word in red letters covers the whole
	 * verse, the word before the red letters too.
	 */
	@Test
	public void theGreekTransliterationCoversTheWordsBeforeATag() throws Exception {
		ReadingJobTest.onEdt(() -> BibleApp.mainFrame.actionPerformed(new ActionEvent(BibleApp.mainFrame, 0,
				"DISPLAY_BIBLE_GREEK_TRANSLITERATION_ON")));
		show("GST", 40, LOGOS);
		String text = ReadingJobTest.shown();
		assertTrue(text, text.contains("\n    logos z\u014d\u0113 ph\u014ds"));
	}

	static String lookUp(DictionaryPanel dictionary, String category, String key) throws Exception {
		ReadingJobTest.onEdt(() -> {
			try {
				dictionary.controller.lookup(category, key);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return ReadingJobTest.text(dictionary.contentPane.getDocument());
	}

	@Test
	public void theDefaultDictionaryAnswersAndWordInNewLineMovesTheWord() throws Exception {
		final DictionaryPanel dictionary = BibleApp.mainFrame.context.views.dictionaryPanel;
		ReadingJobTest.onEdt(() -> ReadingJobTest.selectDictionary(dictionary, "DDA"));
		// The second dictionary, chosen for words as the default dictionaries dialog stores it,
		// answers the word a click in the Bible looks up, though the first is shown and has it.
		BibleApp.instance.sysProps.setProperty("DICTIONARY_SELECTION_WORD1", "DDB");
		String shown = lookUp(dictionary, "WORD", "lamp");
		assertTrue(shown, shown.contains("the second"));

		// a lexicon entry's heading: its number and word on one line, then the word on a line of its own
		shown = lookUp(dictionary, "STRONG", "H7225");
		assertTrue(shown, shown.contains("H7225\u00a0\u00a0\u00a0H7225"));
		ReadingJobTest.onEdt(() -> BibleApp.mainFrame.actionPerformed(new ActionEvent(BibleApp.mainFrame, 0,
				"DISPLAY_DICT_WORD_IN_NEW_LINE_ON")));
		String newLine = ReadingJobTest.text(dictionary.contentPane.getDocument());
		assertTrue(newLine, newLine.contains("The first of a time.") && !newLine.contains("H7225\u00a0"));
	}
}
