/*
 * Builds a one-book test Bible and a two-entry cross-reference module into the data folder of a
 * temporary home, then restarts the program so it opens with both. It then checks the
 * cross-reference tab and the links drawn in the Bible text. Entry 1 names Gen 1:3 and 1:4, and
 * entry 2 names Gen 1:2 and 2:1, so each verse checked is named by exactly one entry.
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
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cross references (job 9) through the program as it starts: with a cross-reference module built
 * from text in the data folder, the cross-reference tab lists for the current verse the entries
 * that name it, each with its references, and no entry that does not.
 */
public class CrossReferenceJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void startProgram() throws Exception {
		// user.home is pointed at the temporary folder before the first frame is made, and the
		// modules are then placed under its BibleDiscovery/databases folder.
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		File source = home.newFolder("source");
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		ReadingJobTest.buildBible(new File(source, "RDT"), databases);
		File refs = new File(source, "TSTR");
		try (Writer out = new OutputStreamWriter(new FileOutputStream(refs), "UTF-8")) {
			// Each line holds an id, the entry text and the entry's references split by "|". Gen
			// 1:2 is therefore named only by Waters, whose other reference is Gen 2:1.
			out.write("1\tLight\tGen 1:3|Gen 1:4\n");
			out.write("2\tWaters\tGen 1:2|Gen 2:1\n");
		}
		HashMap options = new HashMap();
		options.put("REF_TYPE", "TSTR");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Test references");
		options.put("LICENSE_TEXT", "Made for this test.");
		assertTrue(new BibleModuleBuilder().buildDatabase(4, refs.getPath(), 201, "UTF-8", options));
		// The builder writes its output next to the source, with ".ref" added to the name. The
		// rename moves it to TSTR.ref in the data folder, and the assert stops the setup if that
		// output is missing.
		assertTrue(new File(refs.getPath() + ".ref").renameTo(new File(databases, "TSTR.ref")));
		BookmarkJobTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> BibleApp.mainFrame.dispose());
		BibleApp.mainFrame = null;
	}

	@Test
	public void theTabListsTheReferencesOfTheCurrentVerse() throws Exception {
		ReadingJobTest.onEdt(() -> {
			try {
				// Gen 1:3 is named only by entry 1, so the tree should hold one module node with
				// one entry under it.
				ReadingJobTest.bible().showVerse(1, 1, 3, null);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
			TabbedReaderPanel context = BibleApp.mainFrame.context;
			context.selectTab(context.crossRefTabIndex);

			DefaultMutableTreeNode root = (DefaultMutableTreeNode) context.views.crossRefPanel.tree.getModel().getRoot();
			assertEquals(1, root.getChildCount());
			DefaultMutableTreeNode module = (DefaultMutableTreeNode) root.getChildAt(0);
			assertEquals("TSTR", module.getUserObject());
			assertEquals(1, module.getChildCount());
			TreeItem entry = (TreeItem) ((DefaultMutableTreeNode) module.getChildAt(0)).getUserObject();
			assertTrue(entry.toString(), entry.toString().contains("Light"));
			// toKey gives book.chapter.verse. The entry carries every reference it lists, the
			// current verse among them, in the order they were written.
			assertEquals(2, entry.verses.size());
			assertEquals("1.1.3", ((BibleReference) entry.verses.get(0)).toKey());
			assertEquals("1.1.4", ((BibleReference) entry.verses.get(1)).toKey());
		});
	}

	@Test
	public void aClickOnACrossReferenceInTheTextGoesToItsVerse() throws Exception {
		// Toggling the button shows each verse's cross-references in the text, and Gen 1:2's entry
		// adds ">> 2:1". The click goes on the text whose BIBLEREF attribute is "1.2.1/". Waiting
		// for Gen2v1 lets the new chapter draw before the bookmark's chapter is checked.
		ReadingJobTest.showChapter(1);
		// shown in the text, Gen 1:2 lists ">> 2:1" from the entry that names it
		ReadingJobTest.onEdt(() -> ReadingJobTest.bible().crossRefButton.doClick());
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains(">> 2:1"), 5000);
		ReadingJobTest.clickOn("BIBLEREF", "1.2.1/");
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains("Gen2v1"), 5000);
		assertEquals(2, ReadingJobTest.bible().verseTextPane.bookmark.chapter);
	}
}
