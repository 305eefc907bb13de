package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ObjectStack;
import app2.QueryResult;

/**
 * The rules reading aloud rests on: the player plays a segment of a file (from a byte offset, the
 * decoded audio before the segment's start dropped, up to the segment's end) and reports the end
 * with the stopped event that moves the queue on; a closed player tells no one; the audio
 * module's verse timing gives a verse range its end; an audio Bible's folder is read as one file
 * per book and chapter. Audio files are written by the test; the output line is the sound device
 * stand-in.
 */
public class AudioPlayerTest {

	/** 8000 frames of 2 bytes a second: 16 bytes a millisecond. */
	static final AudioFormat FORMAT = new AudioFormat(8000f, 16, 1, true, false);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Writes a WAV file of a tone of the given length. */
	static File writeWav(File file, int milliseconds) throws Exception {
		int frames = milliseconds * 8;
		byte[] pcm = new byte[frames * 2];
		for (int i = 0; i < frames; i++) {
			short s = (short) (Math.sin(i * 2 * Math.PI * 440 / 8000) * 8000);
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), FORMAT, frames),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/** An AudioPlayer that only records the event types it is told of, as "type/value". */
	static final class EventLog extends AudioPlayer {
		final List<String> events = new CopyOnWriteArrayList<>();

		EventLog() throws Exception {
			super();
		}

		@Override
		public void onPlayerEvent(PlayerEvent event) {
			events.add(event.getType() + "/" + (int) event.getValue());
		}
	}

	/** Counts the decoded bytes the player writes to its line. */
	static final class PcmCounter implements BasicPlayerListener {
		final AtomicLong bytes = new AtomicLong();

		public void opened(Object stream, Map properties) {
		}

		public void progress(int bytesread, long microseconds, byte[] pcmdata, Map properties) {
			bytes.addAndGet(pcmdata.length);
		}

		public void stateUpdated(BasicPlayerEvent event) {
		}

		public void setController(BasicController controller) {
		}
	}

	static void waitForState(PlayerImpl player, int state, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (player.getState() != state && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertEquals(state, player.getState());
	}

	static void waitForEvent(EventLog log, String event, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!log.events.contains(event) && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertTrue(log.events + " has " + event, log.events.contains(event));
	}

	@Test
	public void aWholeFilePlaysAtItsRateAndEndsWithTheStoppedEvent() throws Exception {
		File wav = writeWav(folder.newFile("ch1.wav"), 400);
		EventLog log = new EventLog();
		PcmCounter pcm = new PcmCounter();
		PlayerImpl player = new PlayerImpl();
		player.setListener(log);
		player.addBasicPlayerListener(pcm);

		player.load(wav);
		assertEquals(3, player.getState());
		long started = System.currentTimeMillis();
		player.endMilliseconds = 1800000000;
		player.play();
		assertEquals(0, player.getState());
		waitForState(player, 2, 5000);
		long took = System.currentTimeMillis() - started;

		waitForEvent(log, "3/-1", 2000);
		assertTrue(log.events.toString(), log.events.contains("2/-1"));
		assertTrue(log.events.toString(), log.events.contains("8/-1"));
		assertEquals(400 * 16, pcm.bytes.get());
		assertTrue("played in " + took + " ms", took >= 350);
	}

	@Test
	public void aSeekPlaysFromTheByteOffsetAndDropsTheAudioBeforeTheStart() throws Exception {
		File wav = writeWav(folder.newFile("ch2.wav"), 1000);
		EventLog log = new EventLog();
		PcmCounter pcm = new PcmCounter();
		PlayerImpl player = new PlayerImpl();
		player.setListener(log);
		player.addBasicPlayerListener(pcm);

		player.load(wav);
		// 1600 bytes stand for 100 ms; the verse starts at 300 ms and ends at 600 ms.
		player.seek(1600, 100, 300);
		assertEquals(1600, player.getPosition());
		player.endMilliseconds = 600;
		player.play();
		waitForState(player, 2, 5000);

		waitForEvent(log, "3/-1", 2000);
		assertEquals(300 * 16, pcm.bytes.get());
	}

	@Test
	public void aClosedPlayerStopsAndTellsNoOne() throws Exception {
		File wav = writeWav(folder.newFile("long.wav"), 3000);
		EventLog log = new EventLog();
		PlayerImpl player = new PlayerImpl();
		player.setListener(log);
		player.load(wav);
		player.endMilliseconds = 1800000000;
		player.play();
		waitForEvent(log, "2/-1", 2000);

		player.close();
		assertEquals(2, player.getState());
		Thread.sleep(300);
		assertFalse(log.events.toString(), log.events.contains("3/-1"));
	}

	@Test
	public void aPausedPlayerResumes() throws Exception {
		File wav = writeWav(folder.newFile("pause.wav"), 2000);
		EventLog log = new EventLog();
		PlayerImpl player = new PlayerImpl();
		player.setListener(log);
		player.load(wav);
		player.endMilliseconds = 1800000000;
		player.play();
		waitForEvent(log, "2/-1", 2000);
		player.pause();
		assertEquals(1, player.getState());
		player.resume();
		assertEquals(0, player.getState());
		waitForEvent(log, "5/-1", 2000);
		player.close();
	}

	/** A .audio module of one store: verses 1:1:1-3 and 1:2:1, the end of 1:1:1 left empty. */
	private AudioModule audioModule() throws Exception {
		QueryResult rows = new QueryResult();
		String[] columns = { "BOOK", "CHAPTER", "VERSE", "BYTES_TO_SKIP", "MILLISEC_TO_SKIP", "MILLISEC_START",
				"MILLISEC_END" };
		for (int i = 0; i < columns.length; i++)
			rows.addColumn(columns[i], Integer.class);
		rows.addProperty("DATASTORE_TYPE", "ITEM");
		rows.addProperty("BIBLE_TYPE", "TESTAUDIO");
		Object[][] data = { { 1, 1, 1, 0, 0, 0, null }, { 1, 1, 2, 16000, 1000, 1100, 1900 },
				{ 1, 1, 3, 32000, 2000, 2000, null }, { 1, 2, 1, 0, 0, 0, 900 } };
		for (int i = 0; i < data.length; i++) {
			ObjectStack row = new ObjectStack();
			for (int j = 0; j < data[i].length; j++)
				row.add(data[i][j]);
			rows.addRow(row);
		}
		File file = new File(folder.getRoot(), "test.audio");
		rows.save(file.getPath());
		return new AudioModule(file.getPath());
	}

	@Test
	public void theAudioModuleGivesAVerseRangeItsEnd() throws Exception {
		AudioModule module = audioModule();
		try {
			assertEquals("TESTAUDIO", module.getBibleType());
			assertEquals(4, module.results.getRowCount());
			assertTrue(module.isSequential(0, 1));
			assertFalse(module.isSequential(2, 3));

			// Verses 1-2: the end of verse 2.
			BibleReference range = new BibleReference(1, 1, 1, null);
			range.endChapter = 1;
			range.endVerse = 2;
			assertEquals(Integer.valueOf(1900), module.findOffset(0, range));
			// Verse 1 alone has no end: 200 ms before verse 2 starts.
			range.endVerse = 1;
			assertEquals(Integer.valueOf(900), module.findOffset(0, range));
			// The chapter's last verse has neither: it plays to the end of the file.
			range = new BibleReference(1, 1, 3, null);
			range.endChapter = 1;
			range.endVerse = 9;
			assertEquals(Integer.valueOf(1800000000), module.findOffset(2, range));
		}
		finally {
			module.close();
		}
	}

	@Test
	public void anAudioBibleFolderIsReadAsOneFilePerBookAndChapter() throws Exception {
		File dir = folder.newFolder("audio");
		File ch1 = writeWav(new File(dir, "01_Genesis_001.wav"), 100);
		File ch2 = writeWav(new File(dir, "01_Genesis_002.wav"), 100);
		writeWav(new File(dir, "intro.wav"), 100);
		new File(dir, "notes_1_3.txt").createNewFile();

		assertArrayEquals(new int[] { 40, 5 }, AudioBibleImportDialog.parseFileName("40_Matthew_05.mp3"));
		assertNull(AudioBibleImportDialog.parseFileName("cover_1_1.jpg"));

		ObjectStack files = AudioBibleImportDialog.findChapterFiles(dir);
		assertEquals(2, files.size());
		assertArrayEquals(new Object[] { 1, 1, ch1.getAbsolutePath() }, (Object[]) files.get(0));
		assertArrayEquals(new Object[] { 1, 2, ch2.getAbsolutePath() }, (Object[]) files.get(1));
	}
}
