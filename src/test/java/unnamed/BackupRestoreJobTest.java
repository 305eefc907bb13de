package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;

/**
 * Backup and restore of the user databases (BACKUP_DIALOG, RESTORE_DIALOG): a backup holds the
 * five databases, and restoring it brings back a bookmark deleted since; the automatic backup at
 * start is made once a day. The dialogs end in message boxes, so the steps their buttons take are
 * run directly, in the same order.
 */
public class BackupRestoreJobTest {

	static final String[] DATABASES = { "MySysData.db", "MyBookmark.db", "MyHighlight.db", "MyNote.db", "MyCommentary.db" };

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String oldHome;
	private BibleDiscovery started;

	@Before
	public void pointHome() {
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void stop() throws Exception {
		if (started != null) {
			SwingUtilities.invokeAndWait(() -> started.dispose());
			BibleApp.mainFrame = null;
		}
		System.setProperty("user.home", oldHome);
	}

	static int bookmarkCategories() {
		return Highlighter.getBookmarkDb().queryAllItems(false).getRowCount();
	}

	@Test
	public void aBackupHoldsTheFiveDatabasesAndRestoreBringsBackADeletedBookmark() throws Exception {
		SwingUtilities.invokeAndWait(() -> started = new BibleDiscovery());
		// a bookmark category with a verse, as the bookmark panel adds it
		BibleDictionary bookmarks = Highlighter.getDatabase();
		bookmarks.beginTransaction();
		int itemId = bookmarks.saveItem(0, "Favourites", -1, false);
		int propertyId = bookmarks.saveProperty(0, "Favourites", 0, null, 0, null, -1);
		bookmarks.saveItemProperty(itemId, 0, propertyId);
		bookmarks.saveItemVerse(itemId, 0, -1, 43, 3, 16, 0, 0, -1, true);
		bookmarks.commitTransaction();
		assertEquals(1, bookmarkCategories());

		// the Backup button, with a name typed in
		SwingUtilities.invokeAndWait(() -> BibleApp.instance.createBackup("before-delete", false));
		File folder = new File(BibleApp.getBackupDir(), "before-delete");
		for (int i = 0; i < DATABASES.length; i++)
			assertTrue(DATABASES[i], new File(folder, DATABASES[i]).length() > 0);

		bookmarks.beginTransaction();
		bookmarks.deleteItem(itemId, true, true);
		bookmarks.commitTransaction();
		assertEquals(0, bookmarkCategories());

		// the Restore button: save the open note, a safety backup, then the restore
		SwingUtilities.invokeAndWait(() -> {
			try {
				BibleApp.mainFrame.context.views.notesPanel.contentPane.saveEdits();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
			BibleApp.instance.createBackup("", false);
			BibleApp.instance.restoreBackup(folder.getPath(), false);
		});
		assertEquals(1, bookmarkCategories());
		assertEquals(1, Highlighter.getBookmarkDb().queryItemVerses(itemId, -1, -1, -1, -1).getRowCount());
		// the safety backup was made before the restore
		assertEquals(1, dailyFolders().length);
	}

	private BibleApp start() throws Exception {
		AppUtils utils = new AppUtils(null);
		utils.langDir = home.getRoot().getPath();
		BibleApp app = new BibleApp(null, utils);
		app.initialize();
		return app;
	}

	private void exit(BibleApp app) {
		BibleApp.saveSettings(false);
		app.sysDataDb.close();
		Highlighter.getBookmarkDb().close();
		Highlighter.getHighlightDb().close();
		Highlighter.setBookmarkDb(null);
		Highlighter.setHighlightDb(null);
	}

	private String[] dailyFolders() {
		String[] names = new File(BibleApp.getBackupDir()).list((dir, name) -> name.startsWith("daily-"));
		return names == null ? new String[0] : names;
	}

	@Test
	public void theDailyBackupIsMadeOnceADay() throws Exception {
		// the first start makes the databases; there is nothing to back up yet
		BibleApp app = start();
		assertEquals(0, dailyFolders().length);
		// the last backup was yesterday
		app.sysProps.setValue("LAST_BACKUP_DATETIME", AppUtils.formatDateTime(new Date(System.currentTimeMillis() - 86400000L)));
		exit(app);

		app = start();
		exit(app);
		String[] daily = dailyFolders();
		assertEquals(1, daily.length);
		File folder = new File(BibleApp.getBackupDir(), daily[0]);
		for (int i = 0; i < DATABASES.length; i++)
			assertTrue(DATABASES[i], new File(folder, DATABASES[i]).exists());

		// a later start the same day makes none
		Thread.sleep(1100);
		app = start();
		exit(app);
		assertEquals(1, dailyFolders().length);
	}

	/** The automatic backup keeps the six newest weekly folders besides its own: the older ones are deleted. */
	@Test
	public void theAutomaticBackupDeletesTheOldestWeeklyFolders() throws Exception {
		BibleApp app = start();
		app.sysProps.setValue("LAST_BACKUP_DATETIME", AppUtils.formatDateTime(new Date(System.currentTimeMillis() - 86400000L)));
		exit(app);
		// nine old weekly folders, each with the five databases
		for (int day = 1; day <= 9; day++) {
			File old = new File(BibleApp.getBackupDir(), "weekly-2020-01-0" + day);
			old.mkdirs();
			for (int i = 0; i < DATABASES.length; i++)
				Files.write(new File(old, DATABASES[i]).toPath(), new byte[] { 1 });
		}

		app = start();
		exit(app);
		String[] weekly = new File(BibleApp.getBackupDir()).list((dir, name) -> name.startsWith("weekly-"));
		// the seventh weekly folder met and every older one are gone; the new one is added
		assertEquals(7, weekly.length);
		for (int day = 1; day <= 3; day++)
			assertFalse("weekly-2020-01-0" + day, new File(BibleApp.getBackupDir(), "weekly-2020-01-0" + day).exists());
	}
}
