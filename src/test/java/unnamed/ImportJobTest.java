/*
 * Builds modules from small text files with BibleModuleBuilder and reads them back, either by
 * opening the output beside the source or by copying it into the program's data folder and
 * reloading the databases. builder and options give every test the same base setup; the type
 * constant, the numeric type argument and the extra options choose a Bible, dictionary, Strong
 * lexicon or commentary build. The main frame is created only when none exists, and teardown
 * disposes only a frame this class made and puts user.home back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ObjectStack;

/**
 * The import job (IMPORT): a user's text is built into a module by the builder the import dialog's
 * thread runs, set up as the dialog sets it up when its fields keep their defaults. The module,
 * copied into the data folder, is loaded as at a start and reads back; a file in the wrong format
 * makes the build fail with its error reported and no module written. The dialog itself and its
 * thread end in message boxes, so the builder is driven directly.
 */
public class ImportJobTest {

	/**
	 * The temporary root serves as the user home and holds every source file; build outputs are
	 * written beside the sources.
	 */
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	/**
	 * The user.home from before the class, restored in teardown.
	 */
	private static String oldHome;
	/**
	 * Set only when this class built the frame, so teardown leaves a frame made elsewhere alone.
	 */
	private static BibleDiscovery started;

	@BeforeClass
	public static void startProgram() throws Exception {
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		// An existing BibleApp.mainFrame is reused, for example when another test class ran first
		// in the same JVM.
		if (BibleApp.mainFrame == null)
			SwingUtilities.invokeAndWait(() -> started = new BibleDiscovery());
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		if (started != null) {
			SwingUtilities.invokeAndWait(() -> started.dispose());
			// Cleared so a later class builds its own frame.
			BibleApp.mainFrame = null;
		}
		System.setProperty("user.home", oldHome);
	}

	/** The builder as the Import button makes it, with the dialog's default separators. */
	static BibleModuleBuilder builder(ObjectStack messages) {
		BibleModuleBuilder builder = new BibleModuleBuilder();
		// Every progress message is pushed onto the caller's stack, so a test can check which
		// messages were sent.
		builder.progressListener = message -> messages.add(message);
		// The <> pair marks Strong numbers in the text; the Strong test writes them as <H7225>.
		builder.wordNumbers = "<>";
		builder.morphCodes = "##";
		builder.footnoteCodes = "";
		builder.moduleDescription = "";
		builder.copyright = "";
		builder.indexLevel = 1;
		builder.sizeLimit = 66;
		builder.hasCrossReferences = false;
		return builder;
	}

	/** The options the Import button puts for the given type key and id, the fields at their defaults. */
	static HashMap options(String idKey, String id, String name) {
		// The first key names the module type and its value becomes the module's code, e.g.
		// BIBLE_TYPE IMPB, which getBibleType returns. Tests add dictionary and commentary keys on
		// top of this map.
		HashMap options = new HashMap();
		options.put(idKey, id);
		options.put("IS_HTML_TEXT", "Y");
		options.put("VERSION", "1.0");
		options.put("MIN_PROGRAM_VERSION", "");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", name);
		options.put("LICENSE_TEXT", "<html><body>Imported text.</body></html>");
		return options;
	}

	static File write(String name, String text) throws Exception {
		File file = new File(home.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static File databases() {
		// mkdirs so the copy into the folder works even in a fresh home.
		File folder = new File(BibleApp.getDataDirectory());
		folder.mkdirs();
		return folder;
	}

	static void reloadModules() throws Exception {
		// Reloads on the event thread; a checked exception is wrapped, so invokeAndWait rethrows
		// it as an InvocationTargetException and fails the test.
		SwingUtilities.invokeAndWait(() -> {
			try {
				BibleApp.instance.reloadDatabases();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void aTabSeparatedBibleTextBecomesAModuleThatLoadsAndReads() throws Exception {
		// Four verses: two in chapter 1 and one in chapter 2 of book 1, and one in book 43.
		File source = write("imported.txt",
				"1\t1\t1\tIn the beginning God created the heaven and the earth.\n"
				+ "1\t1\t2\tAnd the earth was without form, and void.\n"
				+ "1\t2\t1\tThus the heavens and the earth were finished.\n"
				+ "43\t1\t1\tIn the beginning was the Word.\n");
		ObjectStack messages = new ObjectStack();
		// The Bible type constant with 1 selects a Bible build; its output is the source path plus
		// .bbl.
		assertTrue(builder(messages).buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
				options("BIBLE_TYPE", "IMPB", "Imported Bible")));
		assertTrue(messages.contains("Creating Bible database"));

		// Opened straight from the build output, before any copy.
		File module = new File(source.getPath() + ".bbl");
		DefaultBibleModule bible = new DefaultBibleModule(module.getPath());
		try {
			assertEquals("IMPB", bible.getBibleType());
			// findIndex maps book, chapter and verse to a row, here 1, 1, 2.
			assertEquals("And the earth was without form, and void.", bible.getVerseText(bible.findIndex(1, 1, 2)));
			// Only chapter 1's two verses are counted, not chapter 2's.
			assertEquals(2, bible.getVerseCount(1, 1));
		}
		finally {
			// Closed in finally before the same file is copied below.
			bible.close();
		}

		// copied into the data folder, it is loaded as at a start
		Files.copy(module.toPath(), new File(databases(), "IMPB.bbl").toPath());
		reloadModules();
		BibleModule loaded = BibleApp.instance.findBible("IMPB");
		assertNotNull(loaded);
		assertEquals("Imported Bible", loaded.getProperty("MODULE_NAME"));
		// Book 43 reads back as well as book 1.
		assertEquals("In the beginning was the Word.", loaded.getVerseText(loaded.findIndex(43, 1, 1)));
	}

	/** A Bible text whose book name is not known is built as book 1, with a warning, and reads back. */
	@Test
	public void anUnknownBookNameIsTakenAsTheFirstBookWithAWarning() throws Exception {
		File source = write("unknown.txt", "Xyz\t1\t1\tIn the beginning.\nXyz\t1\t2\tAnd the earth.\n");
		ObjectStack messages = new ObjectStack();
		assertTrue(builder(messages).buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
				options("BIBLE_TYPE", "IMPU", "Unknown Book")));
		// The warning comes through the progress listener, so it lands on the stack.
		assertTrue(messages.contains("Unrecognized book: Xyz"));

		DefaultBibleModule bible = new DefaultBibleModule(source.getPath() + ".bbl");
		try {
			assertEquals("And the earth.", bible.getVerseText(bible.findIndex(1, 1, 2)));
		}
		finally {
			bible.close();
		}
	}

	/** A verse out of order is refused though a paragraph mark and a red-letter mark come before it. */
	@Test
	public void aVerseOutOfOrderAfterParagraphAndRedLetterMarksFailsTheBuild() throws Exception {
		// The third line goes back from chapter 2 to chapter 1 after the first verse's paragraph
		// and red-letter marks.
		File source = write("order.txt",
				"1\t1\t1\t<p>In <redl>the</redl> beginning.\n1\t2\t1\tThe heavens.\n1\t1\t1\tAgain the beginning.\n");
		// System.err is swapped for a buffer to capture the builder's error, and restored in
		// finally even if the build throws.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true, "UTF-8"));
		boolean built;
		try {
			built = builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1,
					"UTF-8", options("BIBLE_TYPE", "IMPO", "Out of Order"));
		}
		finally {
			System.setErr(err);
		}
		assertFalse(built);
		assertTrue(log.toString("UTF-8").contains("Invalid book/chapter/verse number"));
		// A failed build leaves no .bbl beside the source.
		assertFalse(new File(source.getPath() + ".bbl").exists());
	}

	@Test
	public void strongNumbersInTheDefaultMarksAreStoredAndLeaveTheText() throws Exception {
		// Two Strong numbers in verse 1 and one in verse 2, each in the builder's <> marks.
		File source = write("strongs.txt",
				"1\t1\t1\tIn the beginning<H7225> God<H430> created.\n"
				+ "1\t1\t2\tAnd the earth<H776> was void.\n");
		assertTrue(builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
				options("BIBLE_TYPE", "IMPS", "Strong Bible")));

		DefaultBibleModule bible = new DefaultBibleModule(source.getPath() + ".bbl");
		try {
			int row = bible.findIndex(1, 1, 1);
			String text = bible.getVerseText(row);
			// The marks are gone from the stored text.
			assertFalse(text, text.contains("<") || text.contains(">"));
			assertTrue(bible.hasStrongCodes());
			// The codes are stored per row as shorts under STRONGCODES; toNumber turns the first
			// one back into 7225.
			short[] codes = (short[]) bible.strongStore.get(row, "STRONGCODES");
			assertEquals(2, codes.length);
			assertEquals(7225, app2.FilterState.toNumber(codes[0]));
		}
		finally {
			bible.close();
		}
	}

	@Test
	public void aDictionaryTextBecomesAModuleThatLoadsAndReads() throws Exception {
		File source = write("words.txt",
				"Moses\tThe lawgiver of Israel.\n"
				+ "Aaron\tThe <b>brother</b> of Moses.\n");
		// DICT_TYPE IMPD with sorted keys, DISPLAY_CODE false and category WORD, together with
		// type argument 111 below, makes a dictionary written as .dic.
		HashMap options = options("DICT_TYPE", "IMPD", "Imported Dictionary");
		options.put("DICT_CODE_IS_SORTED", Boolean.TRUE);
		options.put("DISPLAY_CODE", Boolean.FALSE);
		options.put("DICT_CATEGORY_TYPE", "WORD");
		assertTrue(builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.dictionaryType, source.getPath(), 111,
				"UTF-8", options));

		Files.copy(new File(source.getPath() + ".dic").toPath(), new File(databases(), "IMPD.dic").toPath());
		reloadModules();
		SwordDictionary dictionary = (SwordDictionary) BibleApp.instance.findDictionary("IMPD");
		assertNotNull(dictionary);
		assertEquals(2, dictionary.getCount());
		// Markup inside an entry is kept as written.
		assertEquals("The <b>brother</b> of Moses.", dictionary.getEntryText(dictionary.indexOfKey("Aaron")));
	}

	/** In a Hebrew-only Strong lexicon every code is found, not only the first. */
	@Test
	public void aHebrewOnlyStrongLexiconFindsEveryCode() throws Exception {
		// Three numbered entries with Hebrew headwords.
		File source = write("hebrew.txt",
				"1\t\u05d0\u05d1\tFirst.\n2\t\u05d1\u05df\tSecond.\n3\t\u05d2\u05dc\tThird.\n");
		HashMap options = options("DICT_TYPE", "IMPH", "Hebrew Lexicon");
		// With numeric codes, category STRONG and a Hebrew start id of 0, the third entry is
		// looked up as H3.
		options.put("DICT_CODE_DATA_TYPE", "N");
		options.put("DICT_CATEGORY_TYPE", "STRONG");
		options.put("HEBREW_DICT_START_ID", Integer.valueOf(0));
		assertTrue(builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.dictionaryType, source.getPath(), 101,
				"UTF-8", options));

		SwordDictionary lexicon = new SwordDictionary(source.getPath() + ".dic");
		try {
			int third = lexicon.indexOfKey("H3");
			assertTrue("H3 not found", third != -1);
			assertEquals("Third.", lexicon.getEntryText(third));
		}
		finally {
			lexicon.close();
		}
	}

	@Test
	public void aCommentaryTextKeepsEveryEntryUpToTheLast() throws Exception {
		// Each $$$ line names a verse, and the lines up to the next heading form its entry; the
		// first entry's two lines come back joined by one newline, without a trailing one.
		File source = write("notes.txt",
				"$$$Gen 1:1\nOn the first verse.\nA second line.\n$$$John 1:1\nOn the Word.\n");
		HashMap options = options("DICT_TYPE", "IMPC", "Imported Commentary");
		options.put("DISPLAY_CODE", Boolean.FALSE);
		options.put("DICT_CATEGORY_TYPE", "CMT");
		assertTrue(builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.commentaryType, source.getPath(), 110,
				"UTF-8", options));

		SwordDictionary commentary = new SwordDictionary(source.getPath() + ".cmt");
		try {
			// The last entry, running to the end of the file, is kept too, giving two entries.
			assertEquals(2, commentary.getCount());
			assertEquals("On the first verse.\nA second line.", commentary.getEntryText(commentary.indexOfKey("Gen 1:1")));
			assertEquals("On the Word.", commentary.getEntryText(commentary.indexOfKey("John 1:1")));
		}
		finally {
			commentary.close();
		}
	}

	@Test
	public void aCommentaryHeadingWithoutTextAtTheEndAddsNoEntry() throws Exception {
		// The final heading has no text after it.
		File source = write("notes2.txt", "$$$Gen 1:1\nOn the first verse.\n$$$John 1:1\n");
		HashMap options = options("DICT_TYPE", "IMPE", "Imported Commentary");
		options.put("DISPLAY_CODE", Boolean.FALSE);
		options.put("DICT_CATEGORY_TYPE", "CMT");
		assertTrue(builder(new ObjectStack()).buildDatabase(BibleModuleBuilder.commentaryType, source.getPath(), 110,
				"UTF-8", options));

		SwordDictionary commentary = new SwordDictionary(source.getPath() + ".cmt");
		try {
			// So only Gen 1:1 is stored.
			assertEquals(1, commentary.getCount());
			assertEquals("On the first verse.", commentary.getEntryText(commentary.indexOfKey("Gen 1:1")));
		}
		finally {
			commentary.close();
		}
	}

	@Test
	public void aFileInTheWrongFormatFailsWithItsErrorAndWritesNoModule() throws Exception {
		// Lines with no tabs, which the Bible build does not accept.
		File source = write("wrong.txt", "Genesis 1:1 In the beginning.\nGenesis 1:2 And the earth.\n");
		ObjectStack messages = new ObjectStack();
		// The error output is captured as in the out-of-order test.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true, "UTF-8"));
		boolean built;
		try {
			built = builder(messages).buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
					options("BIBLE_TYPE", "WRONG", "Wrong"));
		}
		finally {
			System.setErr(err);
		}
		// false is what makes the import thread report the failure
		assertFalse(built);
		// The source path appears among the progress messages.
		assertTrue(messages.contains(source.getPath()));
		assertTrue(log.toString("UTF-8").contains("Invalid line format at the following line:Genesis 1:1 In the beginning."));
		// No .bbl is written for the rejected file.
		assertFalse(new File(source.getPath() + ".bbl").exists());
	}
}
