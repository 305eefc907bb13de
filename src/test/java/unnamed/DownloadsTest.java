/*
 * Drives the download window, the news list and the version check end to end against a
 * StandInServer started on a free port. Class setup points user.home into a temporary folder,
 * starts the server, builds one main frame on the event thread, and writes the catalogue files and
 * zips the server hands out. Each test opens its window through the main frame's actionPerformed
 * and polls Swing state with waitFor until the expected rows, nodes or dialogs appear. All tests
 * share the frame, the server and the real databases folder, so the @After step deletes what an
 * install may have left there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;
import app2.CommandMenuItem;
import app2.QueryResult;
import standin.StandInServer;

/**
 * Downloads, news and the version check (jobs 29 and 32) against the stand-in server on a free
 * port, reached through the program's proxy setting: the download window lists the catalogue and
 * installs a Bible into the databases folder, a missing zip shows the download error, the news
 * list opens an item, and the version check speaks only of a newer version.
 */
public class DownloadsTest {

	/**
	 * Shared by the whole class: it holds the user home, the server's data tree and the build
	 * folders, and is removed after the last test.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static StandInServer server;
	/**
	 * Root of everything the server serves; catalogue, news and version files are written under
	 * it, and the server's downloads.properties is read from it.
	 */
	private static File data;
	/**
	 * One frame for every test, created on the event thread during class setup.
	 */
	private static BibleDiscovery mainFrame;
	/**
	 * Resolved once when the class loads, which is before setup changes user.home; installed .bbl
	 * files are checked and deleted here.
	 */
	private static final File databases = new File(AppUtils.canonicalPath(BibleApp.getRelativeDatabasesPath()));

	@BeforeClass
	public static void startProgramAndStandIn() throws Exception {
		// user.home is set before the frame is built, so whatever the program derives from the
		// home folder at start lies in the temporary folder.
		File home = folder.newFolder("home");
		System.setProperty("user.home", home.getPath());
		data = folder.newFolder("standin");
		server = new StandInServer(data);
		// Port 0 lets start pick a free port, and the returned port is the one stored as the proxy
		// port below.
		int port = server.start(0);

		// The frame is assigned on the event thread; invokeAndWait returns only after the
		// constructor has finished.
		SwingUtilities.invokeAndWait(() -> mainFrame = new BibleDiscovery());
		// The program's own proxy setting, as the proxy dialog stores it and the start applies it.
		BibleApp.instance.sysProps.setValue("http.proxyHost", "127.0.0.1");
		BibleApp.instance.sysProps.setValue("http.proxyPort", String.valueOf(port));
		// Called after both proxy values are stored, so this run uses them.
		BibleApp.applyProxySettings(true);
		// The recommended-downloads dialog stays off; the test asks for the window itself.
		BibleApp.instance.sysProps.setValue("QUESTION_MESSAGE_DOWNLOAD_3.9.1", "NO");

		writeCatalogue();
	}

	@AfterClass
	public static void stopAll() throws Exception {
		// Every window is disposed, including the main frame and any dialog a failed test left
		// open, before the server stops.
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
		server.stop();
	}

	@After
	public void removeInstalledModule() {
		// delete only returns false for an absent file, so this works after every test, including
		// tests that installed nothing.
		new File(databases, "DlTest.bbl").delete();
		new File(databases, "DlSub.bbl").delete();
		// The download's working folder, when empty.
		new File(databases, "temp").delete();
	}

	// ---------------------------------------------------------------- data made for the stand-in

	private static void write(File file, String text) throws IOException {
		// Catalogue paths nest several folders under data, so the parents are made first.
		file.getParentFile().mkdirs();
		// Written as UTF-8 and replacing any earlier file, which the news test needs when it
		// rewrites blogs.xml.
		Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
		out.write(text);
		out.close();
	}

	/**
	 * One BIBLE entry for the catalogue; the zip path matches the place under data where zipBible
	 * writes code.zip.
	 */
	private static String module(String code, String title, String zip) {
		return "<module>\n<modulecode>" + code + "</modulecode>\n<title>" + title + "</title>\n"
			+ "<type>BIBLE</type>\n<language>en</language>\n<isfree>true</isfree>\n"
			+ "<downloadurl>" + zip + "</downloadurl>\n<downloadsize>1 KB</downloadsize>\n</module>\n";
	}

	/**
	 * modules.xml lists one module XML with four Bibles: one to install, one whose zip is missing,
	 * one whose zip holds the module in a subfolder, and one for a later program.
	 */
	private static void writeCatalogue() throws Exception {
		// Year-month-day, the form the date attribute of each listed file is written in.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The top-level list names only one module XML by URL; its path,
		// download/module/bibles.xml, matches the file written next to it.
		write(new File(data, "download/module/modules.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<source>\n"
			+ "<module url=\"http://www.modules.example/download/module/bibles.xml\" date=\"" + today + "\"></module>\n</source>\n");
		// DlFuture gets a minimumprogramversion of 99.0 by rewriting its closing tag, which is
		// what aModuleForANewerProgramIsNotListed expects to be left out.
		write(new File(data, "download/module/bibles.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<modules>\n"
			+ module("DlTest", "Download test Bible", "download/DlTest.zip")
			+ module("DlMissing", "Bible without its file", "download/DlMissing.zip")
			+ module("DlSub", "Bible in a subfolder", "download/DlSub.zip")
			+ module("DlFuture", "Bible for a later program", "download/DlFuture.zip").replace("</module>",
				"<minimumprogramversion>99.0</minimumprogramversion>\n</module>")
			+ "</modules>\n");
		// An empty prices list, so the catalogue has one to read.
		write(new File(data, "download/module/prices.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<source>\n</source>\n");

		// Only DlTest and DlSub get zips: DlMissing's URL has no file behind it, which produces
		// the download error, and DlFuture is never fetched. DlSub's entry lies under sub/.
		zipBible("DlTest", "DlTest.bbl");
		zipBible("DlSub", "sub/DlSub.bbl");
	}

	/** A five-verse Bible made by the program's own builder, zipped as the store serves it under the given entry name. */
	private static void zipBible(String code, String entry) throws Exception {
		// Each module is built in its own folder from a source named by its code, because the
		// builder writes its result beside the source as code.bbl.
		File source = new File(folder.newFolder("build-" + code), code);
		// Five verses of book 1, chapter 1 in the tab-separated book, chapter, verse, text form.
		write(source, "1\t1\t1\tIn the beginning\n1\t1\t2\tAnd the earth\n1\t1\t3\tAnd God said\n"
			+ "1\t1\t4\tAnd God saw\n1\t1\t5\tAnd God called\n");
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", code);
		options.put("LANGUAGE", "en");
		options.put("LICENSE_TEXT", "Made for the download test.");
		options.put("MODULE_NAME", "Download test Bible");
		BibleModuleBuilder builder = new BibleModuleBuilder();
		// Empty marks and texts, and a progress listener that drops every message.
		builder.wordNumbers = "";
		builder.morphCodes = "";
		builder.footnoteCodes = "";
		builder.moduleDescription = "";
		builder.copyright = "";
		builder.progressListener = text -> { };
		// A failed build fails class setup here, before anything is zipped.
		assertTrue(builder.buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8", options));
		File bbl = new File(source.getPath() + ".bbl");
		File zip = new File(data, "download/" + code + ".zip");
		// The zip has exactly one entry named by the entry argument, so the same .bbl bytes can
		// sit at the top level or in a subfolder.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry(entry));
		out.write(Files.readAllBytes(bbl.toPath()));
		out.closeEntry();
		out.close();
	}

	// ---------------------------------------------------------------- helpers

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 100 ms for up to 30 seconds. Each check runs on the event thread through
		// invokeAndWait, so it sees the components as the event thread last left them.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// A one-element array carries the result out of the lambda, because a captured local
			// can't be assigned.
			final boolean[] ok = new boolean[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					ok[0] = condition.call();
				}
				catch (Exception e) {
					// An exception counts as not yet, so a condition may touch a tree or window
					// that isn't built yet and is simply polled again.
					ok[0] = false;
				}
			});
			if (ok[0])
				return;
			Thread.sleep(100);
		}
		// Reached only after the deadline passes; the message names the awaited event.
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * Collects label, text-component and option-pane texts depth first, one per line, so a window
	 * can be found by any words it shows. The option pane's message goes through String.valueOf,
	 * so a non-string message adds its toString.
	 */
	private static String allText(Component c) {
		StringBuilder sb = new StringBuilder();
		if (c instanceof JLabel)
			sb.append(((JLabel) c).getText()).append('\n');
		if (c instanceof JTextComponent)
			sb.append(((JTextComponent) c).getText()).append('\n');
		if (c instanceof JOptionPane)
			sb.append(String.valueOf(((JOptionPane) c).getMessage())).append('\n');
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				sb.append(allText(child));
		return sb.toString();
	}

	/** The showing dialog whose text contains the given text, or null. */
	private static JDialog dialogWith(String text) {
		// Returns the first match in Window.getWindows order; a disposed dialog is no longer
		// showing and is passed over.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && allText(w).contains(text))
				return (JDialog) w;
		return null;
	}

	private static DownloadManager openDownloadWindow() throws Exception {
		final CommandMenuItem item = new CommandMenuItem();
		// The item carries data 0 to the DOWNLOAD_WINDOW command.
		item.data = new Integer(0);
		SwingUtilities.invokeAndWait(() -> mainFrame.actionPerformed(
			new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "DOWNLOAD_WINDOW")));
		final DownloadManager[] manager = new DownloadManager[1];
		// Ready means showing, with its database set and at least one child under the Bible tree's
		// root; when several windows match, the last one in the list is kept.
		waitFor("the download window with its catalogue", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof DownloadManager && w.isShowing() && ((DownloadManager) w).database != null)
					manager[0] = (DownloadManager) w;
			return manager[0] != null && rootOf(manager[0]).getChildCount() > 0;
		});
		return manager[0];
	}

	/** The tree of the Bible tab. */
	private static TreeController bibleTree(DownloadManager manager) {
		// The Bible tab is tab 0; findTree's result is cast to TreeController.
		return (TreeController) AppUtils.findTree(manager.tabs.getComponentAt(0));
	}

	private static DefaultMutableTreeNode rootOf(DownloadManager manager) {
		return (DefaultMutableTreeNode) bibleTree(manager).getModel().getRoot();
	}

	private static DefaultMutableTreeNode moduleNode(DownloadManager manager, String code) {
		// Walks the whole Bible tree depth first and returns the first node whose TreeItem2 holds
		// a module with the given code. Group nodes such as the language node hold other objects
		// and are skipped. Null means the code is not listed.
		DefaultMutableTreeNode root = rootOf(manager);
		java.util.Enumeration nodes = root.depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.getUserObject() instanceof TreeItem2 && code.equals(((TreeItem2) node.getUserObject()).book.moduleName))
				return node;
		}
		return null;
	}

	/** The text the Bible tab's tree draws for a module's node. */
	private static String shownText(DownloadManager manager, String code) throws Exception {
		final String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			TreeController tree = bibleTree(manager);
			// Asks the renderer for the component it would paint for the node (not selected, not
			// expanded, a leaf, row 0, no focus), so the texts are what the user would see, such
			// as the Installed note.
			text[0] = allText(tree.getCellRenderer().getTreeCellRendererComponent(tree, moduleNode(manager, code), false, false, true, 0, false));
		});
		return text[0];
	}

	private static String queueStatus(DownloadManager manager, String title) {
		// The status panel's query result, one row per queued download.
		QueryResult rows = manager.statusPanel.model.result;
		// Scans from the last row to the first, so the newest row for a title wins if a module was
		// queued twice. A title matches when the MODULE value's text contains it, and the COMMENT
		// column (such as Installed or Error) is returned.
		for (int i = rows.getRowCount() - 1; i >= 0; i--) {
			Object module = rows.getValue(i, "MODULE");
			if (String.valueOf(module).contains(title))
				return (String) rows.getValue(i, "COMMENT");
		}
		return null;
	}

	// ---------------------------------------------------------------- job 29: downloads

	@Test
	public void downloadWindowListsTheCatalogueAndInstallsABible() throws Exception {
		final DownloadManager manager = openDownloadWindow();
		final DefaultMutableTreeNode node = moduleNode(manager, "DlTest");
		assertNotNull("the catalogue's Bible is listed on the Bible tab", node);
		// The module's parent is a group node whose ComparableItem value is the catalogue's
		// language code en.
		assertEquals("en", ((ComparableItem) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).value);

		// A double click on the module, as TreeMouseListener hands it on.
		SwingUtilities.invokeAndWait(() -> manager.showNode(bibleTree(manager), node));
		// The install completes only after showNode returns, so the test polls the status row.
		waitFor("the installation", () -> "Installed".equals(queueStatus(manager, "Download test Bible")));
		File installed = new File(databases, "DlTest.bbl");
		assertTrue(installed.isFile());
		// After the install the window is marked dirty and nothing is left queued, so
		// startNextDownload returns false.
		assertTrue(manager.dirty);
		assertFalse(manager.startNextDownload());

		// Refresh fetches the catalogue again in its modal dialog; the module's new node still shows its note.
		final DefaultMutableTreeNode oldRoot = rootOf(manager);
		// Refresh opens a modal dialog, so the click is queued with invokeLater; invokeAndWait
		// would hold the test thread until the dialog closed.
		SwingUtilities.invokeLater(() -> NoteJobTest.button(manager.getContentPane(), "Refresh").doClick());
		// A different root object shows that the tree was rebuilt from the fetched catalogue.
		waitFor("the refreshed catalogue", () -> rootOf(manager) != oldRoot);
		String shown = shownText(manager, "DlTest");
		assertTrue(shown, shown.contains("Installed"));

		// The restart loads the databases folder again: the new Bible opens.
		BibleApp.instance.reloadDatabases();
		// Found by its absolute path once the folder is loaded again.
		assertNotNull(BibleApp.instance.findBookByPath(installed.getAbsolutePath()));
		// The store counted the download.
		assertTrue(new String(Files.readAllBytes(new File(data, "downloads.properties").toPath()), StandardCharsets.ISO_8859_1)
			.contains("DlTest.zip=1"));
	}

	@Test
	public void aModuleWhoseZipIsMissingShowsTheDownloadError() throws Exception {
		final DownloadManager manager = openDownloadWindow();
		// The module is taken from its tree node and given to download directly, without a double
		// click.
		final ModuleInfo missing = ((TreeItem2) moduleNode(manager, "DlMissing").getUserObject()).book;
		SwingUtilities.invokeAndWait(() -> manager.download(missing));
		// The error box is found by its text and disposed on the event thread; only then is the
		// row expected to read Error.
		waitFor("the download error", () -> dialogWith("An error has occurred while downloading this file.") != null);
		SwingUtilities.invokeAndWait(() -> dialogWith("An error has occurred while downloading this file.").dispose());
		waitFor("the failed row", () -> "Error".equals(queueStatus(manager, "Bible without its file")));
		// A failed download leaves no file in the databases folder.
		assertFalse(new File(databases, "DlMissing.bbl").exists());
	}

	/** A module that its zip holds in a subfolder is installed in the databases folder, and the program loads it. */
	@Test
	public void aModuleInASubfolderOfItsZipIsInstalledInTheDatabasesFolder() throws Exception {
		final DownloadManager manager = openDownloadWindow();
		final DefaultMutableTreeNode node = moduleNode(manager, "DlSub");
		SwingUtilities.invokeAndWait(() -> manager.showNode(bibleTree(manager), node));
		// Ending the wait on either status means a failed install shows up at the assertEquals
		// with its status, not as a time-out.
		waitFor("the end of the installation", () -> "Installed".equals(queueStatus(manager, "Bible in a subfolder"))
			|| "Error".equals(queueStatus(manager, "Bible in a subfolder")));
		assertEquals("Installed", queueStatus(manager, "Bible in a subfolder"));
		File installed = new File(databases, "DlSub.bbl");
		assertTrue(installed.isFile());
		// Loading the folder again must pick up the Bible that came out of the subfolder.
		BibleApp.instance.reloadDatabases();
		assertNotNull(BibleApp.instance.findBookByPath(installed.getAbsolutePath()));
	}

	@Test
	public void aModuleForANewerProgramIsNotListed() throws Exception {
		DownloadManager manager = openDownloadWindow();
		// DlMissing being listed shows the catalogue was read, so the null for DlFuture means that
		// entry alone was left out.
		assertNotNull(moduleNode(manager, "DlMissing"));
		assertNull(moduleNode(manager, "DlFuture"));
	}

	// ---------------------------------------------------------------- job 32: news and version check

	/** The news list shows the stand-in's item and opens it; a later item without a code joins it, and the read one stays read. */
	@Test
	public void newsListShowsTheStandInsItemsAndOpensOne() throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// One news file listed with today's date; its single visible item has code N1.
		write(new File(data, "download/module/blogs.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<source>\n"
			+ "<blog url=\"http://www.blogsource.example/download/module/news1.xml\" date=\"" + today + "\"></blog>\n</source>\n");
		write(new File(data, "download/module/news1.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<blogs>\n"
			+ "<blog>\n<code>N1</code>\n<title>Stand-in news</title>\n<subtitle>First item</subtitle>\n"
			+ "<text>The body of the first item.</text>\n<is_visible>yes</is_visible>\n</blog>\n</blogs>\n");

		// The event source carries no data for BLOG.
		final CommandMenuItem item = new CommandMenuItem();
		// BLOG opens the modal news list, so it is started off the test thread.
		SwingUtilities.invokeLater(() -> mainFrame.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "BLOG")));
		waitFor("the news list", () -> dialogWith("Stand-in news") != null);
		// The dialog is looked up once the wait has seen it.
		final JDialog list = dialogWith("Stand-in news");
		final MessageItemPanel[] panel = new MessageItemPanel[1];
		// The first MessageItemPanel in the dialog is the item's row; the search runs on the event
		// thread.
		SwingUtilities.invokeAndWait(() -> panel[0] = findPanel(list));
		assertNotNull(panel[0]);
		SwingUtilities.invokeAndWait(() -> {
			// A left single click at (5, 5) is handed to every mouse listener directly rather than
			// posted, so it is handled before invokeAndWait returns.
			MouseEvent click = new MouseEvent(panel[0], MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1);
			for (java.awt.event.MouseListener l : panel[0].getMouseListeners())
				l.mouseClicked(click);
		});
		// The opened item's body appears in the same dialog.
		waitFor("the opened item", () -> allText(list).contains("The body of the first item."));
		// Only one stored news row exists, since this is the first news fetch in the class's home;
		// opening it set is_read to yes.
		QueryResult blog = BibleApp.instance.sysDataDb.getBlogs();
		assertEquals(1, blog.getRowCount());
		assertEquals("yes", blog.getString(0, "is_read"));
		SwingUtilities.invokeAndWait(list::dispose);

		// A day later a second news file brings an item without a code: it joins the stored one.
		write(new File(data, "download/module/blogs.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<source>\n"
			+ "<blog url=\"http://www.blogsource.example/download/module/news1.xml\" date=\"" + today + "\"></blog>\n"
			+ "<blog url=\"http://www.blogsource.example/download/module/news2.xml\" date=\"" + today + "\"></blog>\n</source>\n");
		write(new File(data, "download/module/news2.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<blogs>\n"
			+ "<blog>\n<title>News without a code</title>\n<text>The body of the second item.</text>\n<is_visible>yes</is_visible>\n</blog>\n</blogs>\n");
		// The refresh time is moved back one day (86400000 ms), so the second BLOG sees the last
		// refresh as a day old.
		BibleApp.instance.sysProps.setValue("BLOG_REFRESH_DATETIME", AppUtils.formatDateTime(new Date(System.currentTimeMillis() - 86400000L)));
		SwingUtilities.invokeLater(() -> mainFrame.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "BLOG")));
		// The new list must show the item that has no code.
		waitFor("the second news list", () -> dialogWith("News without a code") != null);
		final JDialog second = dialogWith("News without a code");
		// The stored item keeps its title and stays read (italics); the new one is unread (bold).
		String shown = allText(second);
		assertTrue(shown, shown.contains("<i>Stand-in news</i>"));
		assertTrue(shown, shown.contains("<b>News without a code</b>"));
		SwingUtilities.invokeAndWait(second::dispose);
	}

	/**
	 * Depth-first search for the first MessageItemPanel, or null.
	 */
	private static MessageItemPanel findPanel(Component c) {
		if (c instanceof MessageItemPanel)
			return (MessageItemPanel) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				MessageItemPanel p = findPanel(child);
				if (p != null)
					return p;
			}
		return null;
	}

	/** Runs the version check off the event thread; it shows its dialog there when it has news. */
	private static Thread startVersionCheck() {
		// LASTCHECK is reset to the same old date before every run, so each run starts from the
		// same stored value.
		BibleApp.instance.sysProps.setValue("LASTCHECK", "2000-01-01");
		// The check gets its own thread because, on a newer version, it shows a modal dialog and
		// waits for the answer, which the test thread must be free to give. A ParseException
		// becomes an AssertionError that ends only this thread.
		Thread check = new Thread(() -> {
			try {
				mainFrame.checkForUpdate(false);
			}
			catch (java.text.ParseException e) {
				throw new AssertionError(e);
			}
		});
		check.start();
		return check;
	}

	@Test
	public void versionCheckShowsItsDialogOnlyForANewerVersion() throws Exception {
		// The first line of version.txt is a version and the rest are notes; with the running
		// program's own version, no dialog may appear.
		write(new File(data, "version.txt"), LicenseManager.getVersion() + "\n<p>Same version.</p>\n");
		Thread check = startVersionCheck();
		check.join(30000);
		// join waits at most 30 seconds, so the thread must have ended by itself, without a
		// dialog.
		assertFalse(check.isAlive());
		assertNull(dialogWith("A newer version"));

		// 99.0 is above the running version, so this run shows the dialog and the thread waits on
		// it.
		write(new File(data, "version.txt"), "99.0\n<p>Notes of the new version.</p>\n");
		check = startVersionCheck();
		waitFor("the new-version dialog", () -> dialogWith("Notes of the new version.") != null);
		final JDialog dialog = dialogWith("Notes of the new version.");
		assertTrue(allText(dialog).contains("A newer version"));
		// Cancel: the second button.
		SwingUtilities.invokeAndWait(() -> {
			JOptionPane pane = findPane(dialog);
			// Setting the option pane's value closes its modal dialog, so checkForUpdate can
			// return and the thread can end.
			pane.setValue(pane.getOptions()[1]);
		});
		check.join(30000);
		assertFalse(check.isAlive());
		// Removed so the server has no version.txt for later tests.
		new File(data, "version.txt").delete();
	}

	/**
	 * Depth-first search for the first JOptionPane, or null.
	 */
	private static JOptionPane findPane(Component c) {
		if (c instanceof JOptionPane)
			return (JOptionPane) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				JOptionPane p = findPane(child);
				if (p != null)
					return p;
			}
		return null;
	}
}
