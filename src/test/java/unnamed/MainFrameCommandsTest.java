package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.Permission;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;
import app2.CommandMenuItem;
import app2.ResultTable;
import app2.ToolbarButton;

/**
 * The main frame's own commands: the Greek inflection tables of the Tools menu, and the settings
 * that live across a restart: a Bible font chosen through the FONTS_BIBLE dialog shows in the
 * Bible pane, the internet proxy saved in its dialog is applied at the next start, and the exit
 * path (as the window close runs it) closes the databases and keeps both settings. The toolbar
 * customizing dialog changes only the Visible ticks, and its Cancel restores the toolbar.
 */
public class MainFrameCommandsTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	static BibleDiscovery frame;

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		// The builder runs inside the program: a first start builds the Bible into the data
		// folder, the second start loads it.
		SwingUtilities.invokeAndWait(() -> frame = new BibleDiscovery());
		buildBible(new File(home.newFolder("source"), "MFT"), databases);
		restart();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		BibleApp.mainFrame = null;
	}

	static void buildBible(File source, File databases) throws Exception {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			for (int verse = 1; verse <= 3; verse++)
				w.write("40\t1\t" + verse + "\tVerse" + verse + " text.\n");
		}
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "MFT");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Main Frame Test Bible");
		options.put("LICENSE_TEXT", "Made for the test.");
		assertTrue(new BibleModuleBuilder().buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8",
				options));
		assertTrue(new File(source.getPath() + ".bbl").renameTo(new File(databases, "MFT.bbl")));
	}

	/** Starts the program again over the same home folder, after the running one is gone. */
	static void restart() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		BibleApp.mainFrame = null;
		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setVisible(true);
		});
		waitFor(() -> bible().verseTextPane.bookmark != null && shown().contains("Verse1"), 20000);
	}

	static BiblePanel bible() {
		return BibleApp.mainFrame.context.views.biblePanel;
	}

	static String shown() throws Exception {
		final String[] result = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = bible().verseTextPane.getDocument().getText(0, bible().verseTextPane.getDocument().getLength());
			}
			catch (Exception e) {
				result[0] = "";
			}
		});
		return result[0];
	}

	/** The font family of the first character of the shown verse text. */
	static String verseFontFamily() throws Exception {
		final String[] result = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			StyledDocument doc = bible().verseTextPane.getStyledDocument();
			int at = shown0(doc).indexOf("Verse1");
			AttributeSet attrs = doc.getCharacterElement(at).getAttributes();
			result[0] = StyleConstants.getFontFamily(attrs) + "/" + StyleConstants.getFontSize(attrs);
		});
		return result[0];
	}

	static String shown0(StyledDocument doc) {
		try {
			return doc.getText(0, doc.getLength());
		}
		catch (Exception e) {
			return "";
		}
	}

	static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			try {
				if (Boolean.TRUE.equals(condition.call()))
					return;
			}
			catch (NullPointerException e) {
				// not there yet
			}
			Thread.sleep(100);
		}
		assertTrue("timed out", condition.call());
	}

	static Component find(Container c, Class type, int index) {
		int[] count = { index };
		return find(c, type, count);
	}

	private static Component find(Container c, Class type, int[] count) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && count[0]-- == 0)
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, count);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The menu item with this command whose text contains the given words. */
	static CommandMenuItem menuItem(MenuElement menu, String command, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof CommandMenuItem && command.equals(((CommandMenuItem) e).getActionCommand())
					&& ((CommandMenuItem) e).getText().contains(text))
				return (CommandMenuItem) e;
			CommandMenuItem found = menuItem(e, command, text);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * What GREEK_DECLINE_NONVERB and GREEK_DECLINE_VERB show: the item's text over the table for its
	 * payload, in the text dialog (made, not shown).
	 */
	static String greekTable(CommandMenuItem item) throws Exception {
		String html = item.getText() + "<br><br>";
		if (item.data instanceof GreekNounSpec) {
			GreekNounSpec spec = (GreekNounSpec) item.data;
			html += BibleApp.logger.decline(spec.lemma, spec.prefix, spec.grammaticalCase, spec.number, spec.gender);
		}
		else {
			GreekVerbSpec spec = (GreekVerbSpec) item.data;
			html += BibleApp.logger.decline(spec.lemma, spec.tense, spec.voice, spec.mood, spec.form, spec.number,
					spec.gender);
		}
		TextDialog dialog = new TextDialog(html);
		try {
			return dialog.textPane.getDocument().getText(0, dialog.textPane.getDocument().getLength());
		}
		finally {
			dialog.dispose();
		}
	}

	@Test
	public void greekMenuItemsShowTheInflectionTableOfTheirForm() throws Exception {
		final String[] tables = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				CommandMenuItem noun = menuItem(frame.getJMenuBar(), "GREEK_DECLINE_NONVERB", "Masculine");
				CommandMenuItem verb = menuItem(frame.getJMenuBar(), "GREEK_DECLINE_VERB", "Present - Active - Indicative");
				assertNotNull(noun);
				assertNotNull(verb);
				tables[0] = greekTable(noun);
				tables[1] = greekTable(verb);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(tables[0].contains("Noun (Masculine)"));
		assertTrue(tables[0].contains("λόγος"));
		assertTrue(tables[0].contains("λόγου"));
		assertTrue(tables[0].contains("λόγοις"));
		assertFalse(tables[0].contains("γραφή"));
		assertTrue(tables[1].contains("λύω"));
		assertTrue(tables[1].contains("λύομεν"));
		assertTrue(tables[1].contains("λύουσι"));
	}

	@Test
	public void lookAndFeelItemSwitchesByItsListedName() throws Exception {
		final String[] names = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			names[0] = UIManager.getLookAndFeel().getClass().getName();
			CommandMenuItem item = new CommandMenuItem();
			item.setActionCommand("PLAF");
			item.data = "CDE/Motif";
			frame.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "PLAF"));
			names[1] = UIManager.getLookAndFeel().getName();
			frame.messages.setLookAndFeel(names[0]);
		});
		assertEquals("CDE/Motif", names[1]);
	}

	@Test
	public void bibleInformationShowsTheModuleAndItsFile() throws Exception {
		final String[] header = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				ModuleInfoDialog dialog = new ModuleInfoDialog(bible().tabs, bible().getSelectedModule());
				StringBuilder sb = new StringBuilder();
				for (int i = 0;; i++) {
					JLabel label = (JLabel) find(dialog.getContentPane(), JLabel.class, i);
					if (label == null)
						break;
					sb.append(label.getText());
				}
				header[0] = sb.toString();
				dialog.dispose();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(header[0].contains("Main Frame Test Bible"));
		assertTrue(header[0].contains(new File(home.getRoot(), "BibleDiscovery/databases/MFT.bbl").getCanonicalPath()));
	}

	/**
	 * BIBLE_ICON_VISIBILITY, as the Bible pane opens it: in the toolbar customizing table only the
	 * Visible ticks can be changed; a button unticked there leaves the toolbar and comes back on
	 * Cancel.
	 */
	@Test
	public void toolbarCustomizingChangesOnlyTheTicksAndCancelRestoresThem() throws Exception {
		SwingUtilities.invokeLater(() -> bible().actionPerformed(new ActionEvent(bible(), 0, "BIBLE_ICON_VISIBILITY")));
		String cancel = AppUtils.FontSizer.translate("Cancel");
		JDialog dialog = MapTabJobTest.showingDialog(cancel);
		ResultTable table = (ResultTable) find(dialog.getContentPane(), ResultTable.class, 0);
		int row = 0;
		while (!Boolean.TRUE.equals(table.getValueAt(row, 0)))
			row++;
		for (int column = 0; column < table.getColumnCount(); column++)
			assertEquals(table.getColumnName(column), column == 0, table.isCellEditable(row, column));

		final int unticked = row;
		final ToolbarButton[] button = new ToolbarButton[1];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < bible().visibleToolbarItems.size(); i++)
				if (bible().visibleToolbarItems.get(i) instanceof ToolbarButton && table.getValueAt(unticked, 1)
						.equals(((ToolbarButton) bible().visibleToolbarItems.get(i)).getToolTipText()))
					button[0] = (ToolbarButton) bible().visibleToolbarItems.get(i);
			table.editCellAt(unticked, 0);
			((AbstractButton) table.getEditorComponent()).doClick();
		});
		assertEquals(Boolean.FALSE, table.getValueAt(row, 0));
		assertFalse(button[0].isVisible());
		SwingUtilities.invokeAndWait(() -> MapTabJobTest.button(dialog, cancel).doClick());
		waitFor(() -> !dialog.isShowing(), 5000);
		assertTrue(button[0].isVisible());
	}

	/** Turns System.exit into an exception, so the exit path runs to its end in the test. */
	static final class ExitTrap extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void fontAndProxySettingsSurviveExitAndRestart() throws Exception {
		String before = verseFontFamily();
		assertFalse(before.startsWith("Monospaced"));

		// FONTS_BIBLE for this Bible: the dialog is seeded from the helper, Monospaced 23 is chosen
		// and OK pressed; then the helper takes the choice and the pane reloads, as the command does.
		SwingUtilities.invokeAndWait(() -> {
			try {
				FontDefaults helper = BibleApp.instance.helper;
				FontSettingsDialog dialog = new FontSettingsDialog(new Font(helper.getFontName("BIBLE", "MFT"),
						helper.getFontStyle("BIBLE", "MFT"), helper.getFontSize("BIBLE", "MFT")),
						helper.getColor("BIBLE", "MFT"), null);
				((JList) find(dialog.getContentPane(), JList.class, 0)).setSelectedValue("Monospaced", true);
				((JSpinner) find(dialog.getContentPane(), JSpinner.class, 0)).setValue(23);
				dialog.getRootPane().getDefaultButton().doClick();
				assertTrue(dialog.isAccepted());
				helper.setFontName("BIBLE", "MFT", dialog.getFontName());
				helper.setFontStyle("BIBLE", "MFT", dialog.getFontStyle());
				helper.setFontSize("BIBLE", "MFT", dialog.getFontSize());
				helper.setColor("BIBLE", "MFT", dialog.getColor());
				dialog.dispose();
				bible().verseTextPane.suppressed = true;
				bible().reloadText();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		waitFor(() -> verseFontFamily().equals("Monospaced/23"), 5000);

		// INTERNET_PROXY: host and port typed in the dialog (made, not shown) and saved.
		SwingUtilities.invokeAndWait(() -> {
			ProxyDialog dialog = new ProxyDialog(frame);
			((JTextField) find(dialog.getContentPane(), JTextField.class, 0)).setText("127.0.0.1");
			((JTextField) find(dialog.getContentPane(), JTextField.class, 1)).setText("8089");
			for (int i = 0;; i++) {
				AbstractButton b = (AbstractButton) find(dialog.getContentPane(), AbstractButton.class, i);
				if (AppUtils.FontSizer.translate("Save").equals(b.getText())) {
					b.doClick();
					break;
				}
			}
			dialog.dispose();
		});
		assertEquals("127.0.0.1", BibleApp.instance.sysProps.getValue("http.proxyHost"));
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");

		// EXIT: the window close runs the exit path; the question about screen positions was
		// answered "do not ask" before, so no dialog opens.
		final BibleApp app = BibleApp.instance;
		app.sysProps.setProperty("QUESTION_SAVE_SCREEN_POSITIONS", "NO");
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		try {
			SwingUtilities.invokeAndWait(() -> frame.mainWindow.windowClosing(null));
			fail("the exit path ends the program");
		}
		catch (java.lang.reflect.InvocationTargetException e) {
			assertTrue(e.getCause() instanceof SecurityException);
		}
		finally {
			System.setSecurityManager(old);
		}
		for (BibleDatabase db : new BibleDatabase[] { app.sysDataDb, Highlighter.getBookmarkDb(),
				Highlighter.getHighlightDb(), (BibleDatabase) app.findDictionary("MyNote") }) {
			try {
				db.query("SELECT 1");
				fail("still open: " + db.getDatabasePath());
			}
			catch (RuntimeException expected) {
				// closed
			}
		}

		// The next start reads both settings back: the pane shows the font, the proxy is set.
		restart();
		assertEquals("Monospaced", BibleApp.instance.helper.getFontName("BIBLE", "MFT"));
		waitFor(() -> verseFontFamily().equals("Monospaced/23"), 5000);
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
		assertEquals("8089", System.getProperty("http.proxyPort"));
	}
}
