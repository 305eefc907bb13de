package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start (job 1) with the user's home in a temporary folder and no Bible installed: the main
 * window opens with its Bible pane and its seven tool tabs, the user databases are made in the
 * data folder, and the download window is offered.
 */
public class StartJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	private static String oldHome;
	private static BibleDiscovery frame;

	@BeforeClass
	public static void startProgram() throws Exception {
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setVisible(true);
		});
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		BibleApp.mainFrame = null;
		System.setProperty("user.home", oldHome);
	}

	static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end && !Boolean.TRUE.equals(condition.call()))
			Thread.sleep(100);
		assertTrue("timed out", condition.call());
	}

	static boolean downloadWindowShown() {
		for (Window w : Window.getWindows()) {
			if (w instanceof DownloadManager && w.isShowing())
				return true;
		}
		return false;
	}

	@Test
	public void theMainWindowOpensWithItsTabsAndOffersTheDownloadWindow() throws Exception {
		waitFor(() -> frame.isShowing(), 5000);
		assertTrue(BibleApp.mainFrame == frame);
		assertEquals(0, frame.appState.bibles.size());

		// Every panel of the reading area was built, so each has its tab.
		TabbedReaderPanel context = frame.context;
		assertNotNull(context.views.biblePanel);
		assertNotNull(context.views.biblePanel.tabChangeListener);
		assertNotNull(context.views.searchPanel);
		assertNotNull(context.views.analyzerPanel);
		assertNotNull(context.views.bookmarkPanel);
		assertNotNull(context.views.dictionaryPanel);
		assertNotNull(context.views.notesPanel);
		assertNotNull(context.views.mapPanel);
		assertNotNull(context.views.crossRefPanel);
		assertEquals(7, context.tabs.getTabCount());
		assertNotNull(frame.getJMenuBar());

		// The user databases are made in the data folder.
		File config = new File(home.getRoot(), ".BibleDiscovery/CONFIG");
		assertTrue(new File(config, "MySysData.db").length() > 0);
		assertTrue(new File(config, "MyBookmark.db").exists());

		// With no Bible installed the download window is offered.
		waitFor(StartJobTest::downloadWindowShown, 10000);
	}
}
