/*
 * Builds a two-entry cross-reference module from text in a temporary folder and opens the
 * resulting .ref file directly with SearchHit, without restarting the program. Lookups return
 * lists of BibleReference, which keys turns into book.chapter.verse strings so that contains
 * compares plain strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ObjectStack;

/**
 * A cross-reference module imported by BibleModuleBuilder (type 4, format 201: id, text and the
 * "|" list of references of each entry) gives, through SearchHit, the references of the entries
 * that list a verse; a verse no entry lists has none.
 */
public class CrossReferenceModuleTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static BibleDiscovery frame;
	private static SearchHit module;

	@BeforeClass
	public static void buildModule() throws Exception {
		System.setProperty("user.home", folder.getRoot().getPath());
		SwingUtilities.invokeAndWait(() -> frame = new BibleDiscovery());
		File source = new File(folder.getRoot(), "love.txt");
		Writer out = new OutputStreamWriter(new FileOutputStream(source), "UTF-8");
		out.write("1\tGod's love\tJohn 3:16|Rom 5:8|1 John 4:8\n");
		out.write("2\tFaith\tHeb 11:1|Rom 5:1\n");
		out.close();
		HashMap options = new HashMap();
		options.put("REF_TYPE", "TSTR");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Test references");
		options.put("LICENSE_TEXT", "Made for this test.");
		assertTrue(new BibleModuleBuilder().buildDatabase(4, source.getPath(), 201, "UTF-8", options));
		// The module is read from where the builder wrote it, next to the source file, rather than
		// from a data folder.
		module = new SearchHit(source.getPath() + ".ref");
	}

	@AfterClass
	public static void close() throws Exception {
		// The null checks keep close from failing when buildModule stopped before the module or
		// the frame was made.
		if (module != null)
			module.close();
		if (frame != null)
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		BibleApp.mainFrame = null;
	}

	private static ObjectStack keys(ObjectStack refs) {
		ObjectStack keys = new ObjectStack();
		for (int i = 0; i < refs.size(); i++)
			keys.add(((BibleReference) refs.get(i)).toKey());
		return keys;
	}

	@Test
	public void verseGivesTheReferencesOfItsEntries() {
		assertEquals("TSTR", module.getKey());
		// Rom 5:8 (45.5.8) is named only by entry 1, so that entry's three references come back,
		// Rom 5:8 itself included. John 3:16 comes back as 43.3.16 and 1 John 4:8 as 62.4.8.
		ObjectStack keys = keys(module.getReferences(new BibleReference(45, 5, 8, null)));
		assertEquals(3, keys.size());
		assertTrue(keys.contains("43.3.16"));
		assertTrue(keys.contains("45.5.8"));
		assertTrue(keys.contains("62.4.8"));
	}

	@Test
	public void verseOfNoEntryHasNone() {
		// Gen 1:1 is in neither entry, and the lookup gives an empty list.
		assertEquals(0, module.getReferences(new BibleReference(1, 1, 1, null)).size());
	}

	@Test
	public void rangeFindsEveryListedVerseInIt() {
		// The range Rom 5:1-8 holds Rom 5:1 from entry 2 and Rom 5:8 from entry 1, so both
		// entries' references are returned: 3 + 2 = 5, with Heb 11:1 as 58.11.1.
		ObjectStack keys = keys(module.getReferences(new BibleReference("Rom 5:1-8", 45, 5, 1, 5, 8)));
		assertEquals(5, keys.size());
		assertTrue(keys.contains("58.11.1"));
		assertTrue(keys.contains("62.4.8"));
	}
}
