/*
 * Sets user.home to a temporary folder and starts the main frame before any test, because the
 * builder runs inside the program. Afterwards it disposes that frame, but only if this class
 * started it, and restores the old home. Each test writes a UTF-8 tab-separated source into its
 * own folder and builds it with BibleModuleBuilder. It then opens the file the builder writes
 * beside the source (the source path plus ".bbl" or ".dic") and checks the look-ups, closing the
 * module in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds modules with the program's own builder from small tab-separated texts and reads them back
 * through the module classes: the binary store chain, the word-id text encoding and the look-ups.
 */
public class ModuleStoreTest
{
    /**
     * Holds the program's home for the whole class, so the started frame keeps one home until
     * stopProgram.
     */
    @ClassRule
    public static TemporaryFolder home = new TemporaryFolder();

    /**
     * A fresh folder for each test, so sources and built modules of one test never meet another's.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String oldHome;
    private static BibleDiscovery started;

    /**
     * The builder runs inside the program: the main frame is started once, with the user's home
     * in a temporary folder.
     */
    @BeforeClass
    public static void startProgram() throws Exception
    {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getRoot().getPath());
        // If another class has already left a main frame, none is started here, and started stays
        // null.
        if (BibleApp.mainFrame == null)
            javax.swing.SwingUtilities.invokeAndWait(() -> started = new BibleDiscovery());
    }

    @AfterClass
    public static void stopProgram() throws Exception
    {
        // Only a frame this class started is disposed; one left by another class stays.
        if (started != null)
        {
            javax.swing.SwingUtilities.invokeAndWait(() -> started.dispose());
            // Clearing the frame lets a later start find none and build its own.
            BibleApp.mainFrame = null;
        }
        System.setProperty("user.home", oldHome);
    }

    private File write(String name, String text) throws Exception
    {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The id key differs by module kind, "BIBLE_TYPE" for a Bible and "DICT_TYPE" for a
     * dictionary; the other options are shared.
     */
    private static HashMap options(String idKey, String id)
    {
        HashMap options = new HashMap();
        options.put(idKey, id);
        options.put("MODULE_NAME", "Test module");
        options.put("LANGUAGE", "en");
        options.put("LICENSE_TEXT", "Free text for the test.");
        return options;
    }

    @Test
    public void bibleBuiltFromTextReadsBackVersesAndChapters() throws Exception
    {
        File source = write("tst.txt",
            "1\t1\t1\tIn the beginning God created the heaven and the earth.\n" +
            "1\t1\t2\tAnd the earth was without form, and void.\n" +
            "1\t1\t3\tAnd God said, Let there be light: and there was light.\n" +
            "1\t2\t1\tThus the heavens and the earth were finished.\n" +
            "1\t2\t2\tAnd on the seventh day God ended his work.\n");

        assertTrue(new BibleModuleBuilder().buildDatabase(1, source.getPath(), 1, "UTF-8", options("BIBLE_TYPE", "TST")));

        File bbl = new File(source.getPath() + ".bbl");
        assertTrue(bbl.exists());
        DefaultBibleModule bible = new DefaultBibleModule(bbl.getPath());
        try
        {
            assertEquals("TST", bible.getBibleType());
            assertEquals("Test module", bible.getProperty("MODULE_NAME"));
            int row = bible.findIndex(1, 1, 3);
            // Verse 1:1:3 is the third source line, so its zero-based row is 2.
            assertEquals(2, row);
            assertEquals("And God said, Let there be light: and there was light.", bible.getVerseText(row));
            // Chapter 2 verse 1 comes after the three verses of chapter 1, at row 3; with -1 as
            // the second argument only that verse's text is expected.
            assertEquals("Thus the heavens and the earth were finished.", bible.getRangeText(bible.findIndex(1, 2, 1), -1));
            assertEquals(3, bible.getVerseCount(1, 1));
            assertEquals(2, bible.getVerseCount(1, 2));
            // The source has chapters 1 and 2 of book 1, so the last chapter is 2.
            assertEquals(2, bible.getLastChapter(1));
        }
        finally
        {
            // Closing in finally releases the module file even when an assertion fails.
            bible.close();
        }
    }

    @Test
    public void dictionaryEntryIsFoundByItsKey() throws Exception
    {
        File source = write("dict.txt",
            "Moses\tThe lawgiver of Israel.\n" +
            "Aaron\tThe brother of Moses, the first high priest.\n" +
            "Abraham\tFather of many nations.\n");

        assertTrue(new BibleModuleBuilder().buildDatabase(2, source.getPath(), 111, "UTF-8", options("DICT_TYPE", "TSTD")));

        SwordDictionary dictionary = new SwordDictionary(source.getPath() + ".dic");
        try
        {
            assertEquals("TSTD", dictionary.getDictType());
            assertEquals(3, dictionary.getCount());
            int index = dictionary.indexOfKey("Moses");
            assertNotEquals(-1, index);
            assertEquals("Moses", dictionary.getKeyText(index));
            assertEquals("The lawgiver of Israel.", dictionary.getEntryText(index));
            // The lower-case "aaron" finds the key stored as "Aaron", so the key look-up ignores
            // case here.
            assertEquals("Aaron", dictionary.getKeyText(dictionary.indexOfKey("aaron")));
            // A key absent from the source gives -1 rather than a nearby entry.
            assertEquals(-1, dictionary.indexOfKey("Noah"));
        }
        finally
        {
            dictionary.close();
        }
    }
}
