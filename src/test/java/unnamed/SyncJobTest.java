/*
 * Runs the program in turn on separate temporary home folders, each time with a local server on a
 * free port as its HTTP proxy, and checks what a sync carries from one home folder to the other.
 * startProgram stops any running instance first, so only one program and one system database are
 * open at a time. startSyncAndWait clears LAST_SYNC_DATETIME, starts the sync, treats a non-empty
 * value there as the sync's end, then waits for the finished message and closes the dialogs. The
 * first test depends on the order of its steps, because each sync sees what the sync before it
 * sent to the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.QueryResult;
import standin.StandInServer;

/**
 * Synchronisation (job 31) against the stand-in server, reached through the program's proxy
 * setting: a note and a bookmark made in one home folder go up with START_SYNC's sync, a sync
 * from a second, empty home folder brings both down, a bookmark deleted on the first is gone on
 * the second after their next syncs, and a wrong password opens the login dialog.
 */
public class SyncJobTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static String oldHome;
	private static StandInServer server;
	private static int port;
	/**
	 * Reused across restarts, so the data written while running on first is still there when the
	 * program is started on first again.
	 */
	private static File first;
	private static File second;

	@BeforeClass
	public static void startStandIn() throws Exception {
		oldHome = System.getProperty("user.home");
		first = folder.newFolder("first");
		second = folder.newFolder("second");
		server = new StandInServer(folder.newFolder("standin"));
		// start(0) returns the port it bound, which each start then sets as the proxy port.
		port = server.start(0);
	}

	@AfterClass
	public static void stopAll() throws Exception {
		stopProgram();
		server.stop();
		System.setProperty("user.home", oldHome);
	}

	/** Starts the program on the home folder with the stand-in as its proxy and the login stored as the login dialog stores it. */
	private static void startProgram(File home, String password) throws Exception {
		stopProgram();
		// Set before the program is constructed, so the new instance reads this home folder.
		System.setProperty("user.home", home.getPath());
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		BibleApp.instance.sysProps.setValue("http.proxyHost", "127.0.0.1");
		BibleApp.instance.sysProps.setValue("http.proxyPort", String.valueOf(port));
		BibleApp.applyProxySettings(true);
		BibleApp.instance.sysProps.setProperty("USEREMAIL", "reader@mail.example");
		BibleApp.instance.sysProps.setProperty("USERNAME", "Reader");
		// Stored in encrypted form, as the login dialog stores it; the wrong-password test
		// replaces it later.
		BibleApp.instance.sysProps.setProperty("USERPW", Registration.encryptPassword(password));
	}

	private static void stopProgram() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		// The previous instance's system database is closed before the next start; the null checks
		// cover the first call, made before any program runs.
		if (BibleApp.instance != null && BibleApp.instance.sysDataDb != null)
			BibleApp.instance.sysDataDb.close();
		BibleApp.mainFrame = null;
	}

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Every wait gets 30 seconds, and a timeout names what was awaited.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			if (Boolean.TRUE.equals(condition.call()))
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** START_SYNC as the menu runs it; waits for its end and closes the progress messages it showed. */
	private static void startSyncAndWait() throws Exception {
		// Cleared first, because a value left from an earlier sync would end the wait at once.
		BibleApp.instance.sysDataDb.setParameter("LAST_SYNC_DATETIME", "");
		SwingUtilities.invokeAndWait(() -> SyncThread.startSync(false));
		waitFor("the end of the sync", () -> !"".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("LAST_SYNC_DATETIME", "")));
		waitFor("the finished message", () -> dialogShowing("Synchronization is finished"));
		closeDialogs();
	}

	private static boolean dialogShowing(String text) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && allText(w).contains(text))
				return true;
		return false;
	}

	private static String allText(Component c) {
		StringBuilder sb = new StringBuilder();
		// Only the messages of JOptionPanes are gathered, recursively through containers, so
		// dialogs are matched by their message text.
		if (c instanceof JOptionPane)
			sb.append(String.valueOf(((JOptionPane) c).getMessage())).append('\n');
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				sb.append(allText(child));
		return sb.toString();
	}

	private static void closeDialogs() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					w.dispose();
		});
	}

	private static BibleDictionary notes() {
		return (BibleDictionary) BibleApp.instance.findBook("MyNote");
	}

	private static int countRows(BibleDatabase db, String sql) {
		QueryResult result = db.query(sql);
		// count(*) comes back in the first cell as a Number.
		return ((Number) result.getValue(0, 0)).intValue();
	}

	@Test
	public void aNoteAndABookmarkGoUpAndComeDownOnASecondDeviceAndADeletionFollows() throws Exception {
		startProgram(first, "secret");
		BibleDictionary notes = notes();
		int noteId = notes.saveItem(0, "Sermon notes", -1, true);
		// The apostrophe and the quotes check that the content comes back unchanged after the
		// round trip.
		notes.saveItemContent(noteId, "<p>Love your neighbour, it's \"the\" rule</p>");
		BibleDictionary bookmarks = Highlighter.getDatabase();
		int categoryId = bookmarks.saveItem(0, "Favourites", -1, true);
		// The verse is book 43, chapter 3, verse 16, read back on the second device through the
		// book, chapter and verse columns.
		bookmarks.saveItemVerse(categoryId, 0, -1, 43, 3, 16, 0, 0, -1, true);
		startSyncAndWait();

		startProgram(second, "secret");
		// The choice the first-sync dialog stores for "keep my data", so it is not asked.
		BibleApp.instance.sysDataDb.setParameter("SYNC_ASK_FOR_DELETE", "NOT_ASK");
		startSyncAndWait();
		// The note is looked up by name on the second device, since its id there need not match
		// the id on the first.
		QueryResult item = notes().query("SELECT id FROM item WHERE name = 'Sermon notes'");
		assertEquals(1, item.getRowCount());
		assertEquals("<p>Love your neighbour, it's \"the\" rule</p>", notes().getEntryAt(((Number) item.getValue(0, 0)).intValue()).getContent());
		QueryResult verses = Highlighter.getDatabase().query(
			"SELECT v.book, v.chapter, v.verse FROM item i, item_verse v WHERE v.item_id = i.id and i.name = 'Favourites'");
		assertEquals(1, verses.getRowCount());
		assertEquals(16, ((Number) verses.getValue(0, 2)).intValue());

		startProgram(first, "secret");
		// The sync renumbered the new rows into the ids the server reserved.
		QueryResult category = Highlighter.getDatabase().query("SELECT id FROM item WHERE name = 'Favourites'");
		Highlighter.getDatabase().deleteItem(((Number) category.getValue(0, 0)).intValue(), true, true);
		startSyncAndWait();

		startProgram(second, "secret");
		startSyncAndWait();
		// After the second device syncs again, the deleted category and all of its verse rows are
		// gone, while the note is kept.
		assertEquals(0, countRows(Highlighter.getDatabase(), "SELECT count(*) FROM item WHERE name = 'Favourites'"));
		assertEquals(0, countRows(Highlighter.getDatabase(), "SELECT count(*) FROM item_verse"));
		assertEquals(1, countRows(notes(), "SELECT count(*) FROM item WHERE name = 'Sermon notes'"));
	}

	@Test
	public void startWithNoLoginAsksForTheEmailAndOpensTheLoginDialog() throws Exception {
		// A fresh home folder with the e-mail cleared: the notice comes first and the login dialog
		// after it.
		startProgram(folder.newFolder("fourth"), "secret");
		BibleApp.instance.sysProps.setProperty("USEREMAIL", "");
		// invokeLater, because startSync shows the e-mail notice here, and invokeAndWait would not
		// return while a modal notice stayed open.
		SwingUtilities.invokeLater(() -> SyncThread.startSync(false));
		waitFor("the e-mail notice", () -> dialogShowing("You must fill in the e-mail field."));
		closeDialogs();
		waitFor("the login dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof Synchronizer && w.isShowing())
					return true;
			return false;
		});
		closeDialogs();
		// LAST_SYNC_DATETIME is still empty, so no sync completed.
		assertEquals("", BibleApp.instance.sysDataDb.getParameterOrDefault("LAST_SYNC_DATETIME", ""));
	}

	@Test
	public void aWrongPasswordOpensTheLoginDialog() throws Exception {
		startProgram(folder.newFolder("third"), "secret");
		// A first sync with the right password succeeds before the password is changed.
		startSyncAndWait();
		BibleApp.instance.sysProps.setProperty("USERPW", Registration.encryptPassword("wrong"));
		// Cleared so that the assertion below shows whether the sync with the wrong password
		// completed.
		BibleApp.instance.sysDataDb.setParameter("LAST_SYNC_DATETIME", "");
		SwingUtilities.invokeAndWait(() -> SyncThread.startSync(false));
		waitFor("the login dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof Synchronizer && w.isShowing())
					return true;
			return false;
		});
		closeDialogs();
		assertEquals("", BibleApp.instance.sysDataDb.getParameterOrDefault("LAST_SYNC_DATETIME", ""));
	}
}
