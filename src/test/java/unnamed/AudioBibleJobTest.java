package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ResultTable;

/**
 * The audio Bible job, through the program as it starts: an audio Bible imported from a folder of
 * two chapter files (AUDIO_BIBLE_IMPORT) reads aloud from the current chapter, goes on to the next
 * chapter at the end of the first, and stops on the second press of Start reading; the audio
 * Bible list sets the default and deletes. The Bible, the folder and its WAV files are made by
 * the test; the output line is the sound device stand-in.
 */
public class AudioBibleJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	static BibleDiscovery frame;
	static File audioDir;

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		audioDir = home.newFolder("audio");
		AudioPlayerTest.writeWav(new File(audioDir, "40_Matthew_001.wav"), 1500);
		AudioPlayerTest.writeWav(new File(audioDir, "40_Matthew_002.wav"), 1500);
		new File(audioDir, "cover.txt").createNewFile();
		writeTiming(new File(databases, "TESTAUDIO.audio"));

		// The builder runs inside the program: a first start, not shown, builds the Bible into the
		// data folder, and the program is then started again to load it.
		SwingUtilities.invokeAndWait(() -> frame = new BibleDiscovery());
		buildBible(new File(home.newFolder("source"), "TST"), databases);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		BibleApp.mainFrame = null;

		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setVisible(true);
		});
		waitFor(() -> bible().verseTextPane.bookmark != null, 20000);
	}

	/** A Bible of Matthew 1-2, three verses each, built by the program's own builder. */
	static void buildBible(File source, File databases) throws Exception {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			for (int chapter = 1; chapter <= 2; chapter++)
				for (int verse = 1; verse <= 3; verse++)
					w.write("40\t" + chapter + "\t" + verse + "\tVerse " + verse + " of chapter " + chapter + ".\n");
		}
		BibleModuleBuilder builder = new BibleModuleBuilder();
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "TST");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Test Bible");
		options.put("LICENSE_TEXT", "Made for the test.");
		assertTrue(builder.buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8", options));
		assertTrue(new File(source.getPath() + ".bbl").renameTo(new File(databases, "TST.bbl")));
	}

	/**
	 * The verse timing (a .audio module) of the chapter files: Matthew 1:1-3 and 2:1-3 start at 0,
	 * 500 and 1000 ms (16 bytes a millisecond) and are 500 ms long.
	 */
	static void writeTiming(File file) throws Exception {
		QueryResult rows = new QueryResult();
		String[] columns = { "BOOK", "CHAPTER", "VERSE", "BYTES_TO_SKIP", "MILLISEC_TO_SKIP", "MILLISEC_START",
				"MILLISEC_END" };
		for (int i = 0; i < columns.length; i++)
			rows.addColumn(columns[i], Integer.class);
		rows.addProperty("DATASTORE_TYPE", "ITEM");
		rows.addProperty("BIBLE_TYPE", "TESTAUDIO");
		for (int chapter = 1; chapter <= 2; chapter++)
			for (int verse = 1; verse <= 3; verse++) {
				int start = (verse - 1) * 500;
				rows.addRow(new ObjectStack().append(40).append(chapter).append(verse).append(start * 16).append(start)
						.append(start).append(start + 500));
			}
		rows.save(file.getPath());
	}

	static BiblePanel bible() {
		return BibleApp.mainFrame.context.views.biblePanel;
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
			Thread.sleep(20);
		}
		assertTrue("condition not met in " + timeoutMillis + " ms", condition.call());
	}

	/** The showing window of the type, once it is there. */
	static <T extends Window> T showing(Class<T> type) throws Exception {
		return showing(type, w -> true);
	}

	static <T extends Window> T showing(Class<T> type, Predicate<Window> test) throws Exception {
		final Object[] found = new Object[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && test.test(w)) {
					found[0] = w;
					return true;
				}
			}
			return false;
		}, 10000);
		return type.cast(found[0]);
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T inner = find((Container) c, type, text);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	static void click(Container root, String text) throws Exception {
		AbstractButton button = find(root, AbstractButton.class, text);
		assertNotNull(text, button);
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Runs a command that opens a modal window, without waiting for it. */
	static void later(Runnable command) {
		SwingUtilities.invokeLater(command);
	}

	static int importAudioBible(String name) throws Exception {
		return importAudioBible(name, "");
	}

	/** Imports the folder as an audio Bible through the menu; a blank audio type reads whole chapters. */
	static int importAudioBible(String name, String audioType) throws Exception {
		later(() -> frame.actionPerformed(new ActionEvent(frame, 0, "AUDIO_BIBLE_IMPORT")));
		AudioBibleImportDialog dialog = showing(AudioBibleImportDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			dialog.nameField.setText(name);
			dialog.bibleCombo.setSelectedItem("TST");
			dialog.directoryField.setText(audioDir.getPath());
			dialog.audioTypeCombo.setSelectedItem(audioType);
		});
		SwingUtilities.invokeAndWait(dialog.okButton::doClick);
		waitFor(() -> !dialog.isShowing(), 5000);
		QueryResult rows = BibleApp.instance.sysDataDb.query("SELECT id FROM audiobible WHERE name=?", name);
		assertEquals(1, rows.getRowCount());
		return ((Number) rows.getValue(0, 0)).intValue();
	}

	/** Opens the audio Bible list from the Start reading menu and selects the audio Bible. */
	static AudioBibleDialog openList(int id) throws Exception {
		later(() -> bible().actionPerformed(new ActionEvent(bible(), 0, "BIBLE_READING_SETTINGS")));
		AudioBibleDialog dialog = showing(AudioBibleDialog.class);
		ResultTable table = find(dialog.getContentPane(), ResultTable.class, null);
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				if (((Integer) table.model.getValueAt(row, "ID")).intValue() == id)
					table.selectCell(row, 0);
			}
		});
		assertEquals(id, dialog.getSelectedId());
		return dialog;
	}

	/** Shows Matthew 1 at the verse in the Bible pane and presses Start reading. */
	static AudioPlayer startReading(int verse) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				bible().openReference(0, "TST", null, null, null);
				bible().showVerse(40, 1, verse, null);
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		SwingUtilities.invokeAndWait(() -> bible().actionPerformed(new ActionEvent(bible(), 0, "BIBLE_READING_START")));
		return BibleDiscovery.mapWindow;
	}

	@Test
	public void anImportedAudioBibleReadsChapterByChapterUntilStopped() throws Exception {
		int id = importAudioBible("Read aloud");
		QueryResult files = BibleApp.instance.sysDataDb.query(
				"SELECT book, chapter FROM audiobible_detail WHERE audiobible_id=? ORDER BY chapter", id);
		assertEquals(2, files.getRowCount());
		assertEquals(Integer.valueOf(40), files.getInteger(0, "book"));

		AudioBibleDialog list = openList(id);
		click(list.getContentPane(), AppUtils.FontSizer.translate("Set to default"));
		assertEquals(String.valueOf(id), BibleApp.instance.sysProps.getProperty("LAST_AUDIOBIBLE_ID"));

		AudioPlayer reader = startReading(1);
		// isPaused() is the program's name for the player's state 0, playing.
		waitFor(() -> reader.currentItem.reference.chapter == 1 && reader.isPaused(), 5000);
		assertEquals(id, reader.currentItem.moduleId);
		assertEquals(1, reader.pendingItems.size());

		// At the end of chapter 1 the queue moves on to chapter 2.
		waitFor(() -> reader.currentItem.reference.chapter == 2 && reader.isPaused(), 5000);
		assertEquals(0, reader.pendingItems.size());

		// Start reading again while reading stops it.
		SwingUtilities.invokeAndWait(() -> bible().actionPerformed(new ActionEvent(bible(), 0, "BIBLE_READING_START")));
		waitFor(() -> reader.player == null, 5000);
		assertFalse(reader.isPaused());
	}

	@Test
	public void theAudioBibleListSetsTheDefaultAndDeletes() throws Exception {
		int first = importAudioBible("First");
		int second = importAudioBible("Second");
		assertTrue(second != first);

		AudioBibleDialog list = openList(second);
		click(list.getContentPane(), AppUtils.FontSizer.translate("Set to default"));
		assertEquals(String.valueOf(second), BibleApp.instance.sysProps.getProperty("LAST_AUDIOBIBLE_ID"));

		AudioBibleDialog again = openList(first);
		later(() -> again.actionPerformed(new ActionEvent(again, 0, "DELETE")));
		JDialog question = showing(JDialog.class, w -> find((JDialog) w, JOptionPane.class, null) != null);
		click(question.getContentPane(), UIManager.getString("OptionPane.yesButtonText"));
		waitFor(() -> BibleApp.instance.sysDataDb.getAudioBibles(first).getRowCount() == 0, 5000);
		assertEquals(0, BibleApp.instance.sysDataDb
				.query("SELECT id FROM audiobible_detail WHERE audiobible_id=?", first).getRowCount());
		assertEquals(1, BibleApp.instance.sysDataDb.getAudioBibles(second).getRowCount());
		SwingUtilities.invokeAndWait(() -> again.setVisible(false));
	}

	@Test
	public void verseTimingPlaysTheQueuedVersesOneAfterAnother() throws Exception {
		assertNotNull(BibleApp.instance.findAudio("TESTAUDIO"));
		int id = importAudioBible("By verses", "TESTAUDIO");
		assertEquals(Integer.valueOf(1), BibleApp.instance.sysDataDb.getAudioBibles(id).getInteger(0, "verse_by_verse"));

		// The queue as the search results' Start reading fills it: one item per verse.
		AudioPlayer reader = new AudioPlayer();
		for (int verse = 2; verse <= 3; verse++) {
			ReadingItem item = new ReadingItem();
			item.reference = new BibleReference(40, 1, verse, "TST");
			item.moduleId = id;
			reader.enqueue(item);
		}
		SwingUtilities.invokeAndWait(reader::playNext);
		waitFor(() -> reader.currentItem.reference.verse == 2 && reader.isPaused(), 5000);
		// A verse ends at its end, but no later than 200 ms before the next verse starts.
		assertEquals(800, reader.player.endMilliseconds);

		waitFor(() -> reader.currentItem.reference.verse == 3 && reader.isPaused(), 5000);
		assertEquals(1500, reader.player.endMilliseconds);
		// After the last verse the player is let go.
		waitFor(() -> reader.player == null && reader.pendingItems.size() == 0, 5000);
		assertEquals(0, reader.failedItems.size());
	}

	@Test
	public void verseReadingFromAVersePlaysTheRestOfTheChapterThenWholeChapters() throws Exception {
		int id = importAudioBible("Verse reading", "TESTAUDIO");
		click(openList(id).getContentPane(), AppUtils.FontSizer.translate("Set to default"));

		AudioPlayer reader = startReading(2);
		// Matthew 1:2 to the end of 1:3, then 2:1 to the end of 2:3.
		waitFor(() -> reader.currentItem.reference.chapter == 1 && reader.isPaused(), 5000);
		assertEquals(2, reader.currentItem.reference.verse);
		assertEquals(1500, reader.player.endMilliseconds);
		waitFor(() -> reader.currentItem.reference.chapter == 2 && reader.isPaused(), 5000);
		assertEquals(1, reader.currentItem.reference.verse);
		assertEquals(1500, reader.player.endMilliseconds);
		waitFor(() -> reader.player == null && reader.pendingItems.size() == 0, 5000);
		assertEquals(0, reader.failedItems.size());
	}
}
