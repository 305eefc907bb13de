package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;

/**
 * The licence gates through the program as it starts: a gated feature (COMPARE) runs in the
 * built-in trial and is refused once the trial has run out; a module with a module type and 0
 * trial days shows the expired text in place of its verses while a free module reads normally.
 * Refusing a feature opens a question, so the refusal is checked through the mode and the record
 * store the gate rests on.
 */
public class LicenceGateJobTest {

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
		buildBible(new File(source, "FRE"), databases, null);
		buildBible(new File(source, "TRL"), databases, "TRLTYPE");
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		BibleApp.mainFrame = null;
		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setVisible(true);
		});
		ReadingJobTest.waitFor(() -> ReadingJobTest.bible().verseTextPane.bookmark != null, 20000);
	}

	/** Genesis 1:1-3 as "<type> verse <n>."; a module type makes it a trial module of 0 days. */
	static void buildBible(File source, File databases, String moduleType) throws Exception {
		String type = source.getName();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			for (int verse = 1; verse <= 3; verse++)
				w.write("1\t1\t" + verse + "\t" + type + " verse " + verse + ".\n");
		}
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", type);
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", type + " Bible");
		options.put("LICENSE_TEXT", "Made for the test.");
		if (moduleType != null) {
			options.put("SW_MODULE_TYPE", moduleType);
			options.put("SW_MODULE_DAYS", Integer.valueOf(0));
		}
		assertTrue(new BibleModuleBuilder().buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
				options));
		assertTrue(new File(source.getPath() + ".bbl").renameTo(new File(databases, type + ".bbl")));
	}

	static void show(String type) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				ReadingJobTest.bible().openReference(0, type, null, null, null);
				ReadingJobTest.bible().showVerse(1, 1, 1, null);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void compareRunsInTheTrialAndIsRefusedOnceItRunsOut() throws Exception {
		String code = ModuleInfo.getProgramCode();
		BookInfo program = LicenseManager.recordStore.getEntry(code, false);
		assertTrue(LicenseManager.recordStore.isTrialActive(program));
		LicenseManager.setSwMode();
		try {
			final boolean[] allowed = new boolean[1];
			SwingUtilities.invokeAndWait(() -> allowed[0] = frame.checkRegistration(
					AppUtils.FontSizer.translate("Comparison of Bible texts")));
			assertTrue(allowed[0]);

			// The days used up, as recording the usage leaves them; the next start of the
			// window (upgradeModules) returns the program to the free mode.
			program.days = 0;
			program.lastDate = new Date();
			LicenseManager.recordStore.saveEntryByName(code);
			SwingUtilities.invokeAndWait(() -> frame.upgradeModules(true));
			assertFalse(LicenseManager.isSwMode());
			assertFalse(LicenseManager.isEvaluation());
			assertFalse(LicenseManager.recordStore.isEnabled(program));
		}
		finally {
			LicenseManager.setFwMode();
		}
	}

	@Test
	public void anExpiredModuleShowsTheExpiredTextAndAFreeOneReads() throws Exception {
		assertFalse(LicenseManager.recordStore.isAllowed("TRLTYPE"));
		show("TRL");
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains(LicenseManager.getTrialExpiredMessage()), 5000);
		assertFalse(ReadingJobTest.shown().contains("TRL verse"));

		show("FRE");
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains("FRE verse 1."), 5000);
		assertFalse(ReadingJobTest.shown().contains(LicenseManager.getTrialExpiredMessage()));
	}
}
