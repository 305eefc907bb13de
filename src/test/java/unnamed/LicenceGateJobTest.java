package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;
import standin.StandInServer;

/**
 * The licence gates through the program as it starts: a gated feature (COMPARE) runs in the
 * built-in trial and is refused once the trial has run out; a module with a module type and 0
 * trial days shows the expired text in place of its verses while a free module reads normally.
 * Refusing a feature opens a question, so the refusal is checked through the mode and the record
 * store the gate rests on. Product numbers typed for registration are checked by the program and
 * sent to the licence server.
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
		ReadingJobTest.show("TRL", 1);
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains(LicenseManager.getTrialExpiredMessage()), 5000);
		assertFalse(ReadingJobTest.shown().contains("TRL verse"));

		ReadingJobTest.show("FRE", 1);
		ReadingJobTest.waitFor(() -> ReadingJobTest.shown().contains("FRE verse 1."), 5000);
		assertFalse(ReadingJobTest.shown().contains(LicenseManager.getTrialExpiredMessage()));
	}

	/**
	 * Registration by product number, as its window (Registration, Other) sends a typed number with
	 * the licence stand-in as the server: a well-formed PC number and a CD number with its two
	 * check digits pass the program's own check and reach the server, whose refusal is shown; the
	 * program stays unregistered. A mistyped number is refused by the program itself.
	 */
	@Test
	public void wellFormedProductNumbersReachTheServerAndItsRefusalIsShown() throws Exception {
		StandInServer server = new StandInServer(home.newFolder("standin"));
		BibleApp.instance.sysProps.setValue("http.proxyHost", "127.0.0.1");
		BibleApp.instance.sysProps.setValue("http.proxyPort", String.valueOf(server.start(0)));
		BibleApp.applyProxySettings(true);
		BibleApp.instance.sysProps.setProperty("USEREMAIL", "buyer@mail.example");
		BibleApp.instance.sysProps.setProperty("USERPW", Registration.encryptPassword("secret"));
		try {
			register("PC-12A-34A-56E", "Registration refused (test server)");
			register("CD123416", "Registration refused (test server)");
			register("PC-12A-34A-56F", "This product number is not valid or has an incorrect format!");
			assertFalse(LicenseManager.isRegistered());
		}
		finally {
			server.stop();
		}
	}

	/** Types the number into the product-number window, presses its button and closes the message it shows. */
	static void register(String number, String message) throws Exception {
		final RegistrationDialog4[] dialog = new RegistrationDialog4[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				dialog[0] = new RegistrationDialog4(frame);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
			((JTextField) BookmarkJobTest.find(dialog[0].getContentPane(), JTextField.class)).setText(number);
		});
		RegistrationJobTest.runAndCloseMessage(message, () -> {
			SwingUtilities.invokeAndWait(() -> dialog[0].getRootPane().getDefaultButton().doClick());
			return true;
		});
		SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
	}
}
