package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.CheckBox;
import app2.ComboBox;
import app2.LimitedTextField;
import app2.ObjectStack;

/**
 * Compare (job 10) through the program as it starts: two Bibles built from text, which differ in
 * one verse, are compared as the compare window's Compare button runs it: that verse alone is
 * listed, its text marked in both columns. With case ignored, an until character matches the text
 * in either case.
 */
public class CompareJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		File source = home.newFolder("source");
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		ReadingJobTest.buildBible(new File(source, "RDT"), databases);
		File other = new File(source, "RDS");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(other), "UTF-8")) {
			for (int chapter = 1; chapter <= 3; chapter++)
				for (int verse = 1; verse <= 3; verse++)
					w.write("1\t" + chapter + "\t" + verse + "\tGen" + chapter + "v" + verse
							+ (chapter == 1 && verse == 2 ? " words." : " text.") + "\n");
		}
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "RDS");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Second Test Bible");
		options.put("LICENSE_TEXT", "Made for the test.");
		assertTrue(new BibleModuleBuilder().buildDatabase(BibleModuleBuilder.bibleType, other.getPath(), 1, "UTF-8",
				options));
		assertTrue(new File(other.getPath() + ".bbl").renameTo(new File(databases, "RDS.bbl")));
		BookmarkJobTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> BibleApp.mainFrame.dispose());
		BibleApp.mainFrame = null;
	}

	static void collect(Container container, Class type, ObjectStack found) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(c);
			if (c instanceof Container)
				collect((Container) c, type, found);
		}
	}

	/**
	 * The text of the compare pane once RDT is compared with RDS in a new compare window, after
	 * settings has set the window's controls (their list, in order).
	 */
	static String compare(Consumer<ObjectStack> settings) throws Exception {
		final String[] result = new String[1];
		ReadingJobTest.onEdt(() -> {
			CompareDialog compare = new CompareDialog(ReadingJobTest.bible(), false);
			ObjectStack combos = new ObjectStack();
			collect(compare.getContentPane(), ComboBox.class, combos);
			((ComboBox) combos.get(0)).setSelectedItem("RDT");
			((ComboBox) combos.get(1)).setSelectedItem("RDS");
			ObjectStack parts = new ObjectStack();
			collect(compare.getContentPane(), Component.class, parts);
			settings.accept(parts);
			try {
				compare.runComparison();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
			ObjectStack panes = new ObjectStack();
			collect(compare.getContentPane(), VerseTextPane.class, panes);
			result[0] = ((VerseTextPane) panes.get(0)).getText();
			compare.dispose();
		});
		return result[0];
	}

	@Test
	public void theDifferingWordsAreMarked() throws Exception {
		String html = compare(parts -> { });
		// one row for the one differing verse, its text marked on both sides
		assertTrue(html, html.contains("Gen 1:2"));
		assertTrue(html, html.matches("(?s).*<font color=\"#FF0000\">Gen1v2 text\\.</font>.*"));
		assertTrue(html, html.matches("(?s).*<font color=\"#FF0000\">Gen1v2 words\\.</font>.*"));
		// the equal verses take no row and no markup is shown as text
		assertFalse(html, html.contains("Gen1v1") || html.contains("Gen1v3") || html.contains("Gen2v1"));
		assertFalse(html, html.contains("&lt;"));
	}

	/**
	 * With "Case sensitive" unticked, an until character typed in upper case stops the comparison at
	 * that letter in the text: the verse that differs only after its "G" is no longer listed.
	 */
	@Test
	public void anUpperCaseUntilCharacterCutsTheTextWhenCaseIsIgnored() throws Exception {
		String html = compare(parts -> {
			for (int i = 0; i < parts.size(); i++) {
				Object c = parts.get(i);
				if (c instanceof CheckBox && "Case sensitive".equals(((CheckBox) c).getText()))
					((CheckBox) c).doClick();
				if (c instanceof JLabel && ((JLabel) c).getText().startsWith("Until the first occurrence"))
					((LimitedTextField) parts.get(i + 1)).setText("G");
			}
		});
		assertTrue(html, html.contains("RDS"));
		assertFalse(html, html.contains("Gen 1:2") || html.contains("Gen1v2"));
	}
}
