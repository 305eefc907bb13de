package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import javazoom.jlgui.basicplayer.BasicPlayer;

import app2.AppUtils;
import app2.QueryResult;

/**
 * The decoding side of the player for the audio indexing tool (AudioIndexThread): a file's
 * decoded stream, read as fast as it decodes, its position in the encoded file and the library's
 * state numbers (0 reading, 2 stopped, 3 opened). index holds the verse rows (book, chapter, verse,
 * millisec_start) whose offsets the indexing writes; running is true while one runs.
 */
public class AudioEngine
{
  public static int BUFFER_SIZE = BasicPlayer.EXTERNAL_BUFFER_SIZE;
  public static QueryResult index;
  public static boolean running;

  /** The decoded (16-bit PCM) stream. */
  public AudioInputStream stream;
  /** The output line, when the engine plays what it reads; null when it only decodes. */
  public SourceDataLine line;
  public int state = BasicPlayer.UNKNOWN;
  /** Decoded bytes read so far. */
  public int totalBytesRead;

  private AudioInputStream encodedStream;
  private int encodedLength;

  /**
   * Opens the file and its decoded stream.
   */
  public AudioEngine(File file) throws IOException, UnsupportedAudioFileException
  {
    encodedStream = AudioSystem.getAudioInputStream(file);
    try
    {
      encodedLength = encodedStream.available();
      AudioFormat source = encodedStream.getFormat();
      AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, source.getSampleRate(), 16,
          source.getChannels(), source.getChannels() * 2, source.getSampleRate(), false);
      stream = AudioSystem.getAudioInputStream(pcm, encodedStream);
    }
    catch (IOException | RuntimeException e)
    {
      try
      {
        encodedStream.close();
      }
      catch (IOException closeError)
      {
        e.addSuppressed(closeError);
      }
      throw e;
    }
    state = BasicPlayer.OPENED;
  }

  public static void setState(AudioEngine engine, int state)
  {
    engine.state = state;
  }

  /**
   * Bytes of the encoded file read so far; -1 when the stream cannot tell.
   */
  public int getEncodedBytes()
  {
    try
    {
      return encodedLength - encodedStream.available();
    }
    catch (IOException e)
    {
      return -1;
    }
  }

  /**
   * Closes the streams.
   */
  public void release()
  {
    try
    {
      stream.close();
      encodedStream.close();
    }
    catch (IOException e)
    {
      AppUtils.FontSizer.logError(e);
    }
  }

  /**
   * Reports a state change (the library's event codes: 3 stopped, 8 end of media) in the audio
   * test window.
   */
  public void updateStatus(int code, int position, double value, Object description)
  {
    AudioControl.showStatus(code, position);
  }
}
