package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerException;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

/**
 * The audio player: the library's BasicPlayer playing one segment of a file. load opens the file;
 * seek moves to a byte offset and drops the decoded audio up to the segment's start; playback ends
 * at endMilliseconds (the segment's end in milliseconds of the file), as at the end of the file. The
 * states are the library's (0 playing, 1 paused, 2 stopped, 3 opened, 4 seeking), and its events
 * go to the AudioPlayers in listeners as onPlayerEvent.
 */
public class PlayerImpl extends BasicPlayer implements PlayerControl, BasicPlayerListener
{
  /**
   * The AudioPlayers that receive this player's events.
   */
  public List<AudioPlayer> listeners = new ArrayList<>();
  /**
   * Position in the encoded file, in bytes, as the library last reported it.
   */
  public long position;
  /**
   * End of the segment in milliseconds of the file; 0 plays to the end of the file.
   */
  public long endMilliseconds;

  /** Time of the file at the seek point and the segment's start, in milliseconds. */
  private long seekMilliseconds;
  private long startMilliseconds;
  /** The decoded stream that keeps to the segment, once the library's stream is wrapped. */
  private AudioInputStream segmentStream;

  public PlayerImpl()
  {
    super();
    addBasicPlayerListener(this);
  }

  public int getState()
  {
    return getStatus();
  }

  public long getPosition()
  {
    return position;
  }

  public void setListener(AudioPlayer listener)
  {
    listeners.add(listener);
  }

  @Override
  public void load(File file) throws PlayerException
  {
    seekMilliseconds = 0;
    startMilliseconds = 0;
    try
    {
      open(file);
    }
    catch (BasicPlayerException e)
    {
      throw wrap(e);
    }
    position = getEncodedStreamPosition();
  }

  @Override
  public void seek(long bytes, long millisecondsToSkip, long startMilliseconds) throws PlayerException
  {
    this.seekMilliseconds = millisecondsToSkip;
    this.startMilliseconds = startMilliseconds;
    try
    {
      seek(bytes);
    }
    catch (BasicPlayerException e)
    {
      throw wrap(e);
    }
    position = getEncodedStreamPosition();
  }

  @Override
  public void play() throws PlayerException
  {
    try
    {
      super.play();
    }
    catch (BasicPlayerException e)
    {
      throw wrap(e);
    }
  }

  @Override
  public void stop() throws PlayerException
  {
    try
    {
      super.stop();
    }
    catch (BasicPlayerException e)
    {
      throw wrap(e);
    }
  }

  @Override
  public void setGain(double gain) throws PlayerException
  {
    try
    {
      super.setGain(gain);
    }
    catch (BasicPlayerException e)
    {
      throw wrap(e);
    }
  }

  @Override
  public void setPan(double pan) throws PlayerException
  {
    try
    {
      super.setPan(pan);
    }
    catch (BasicPlayerException e)
    {
      throw wrap(e);
    }
  }

  /**
   * Ends the playback and closes the file. The listeners are dropped first, so the stop this
   * causes does not reach them.
   */
  public void close() throws PlayerException
  {
    listeners = new ArrayList<>();
    int state = getStatus();
    if (state == PLAYING || state == PAUSED)
      stop();
    else if (state == OPENED)
      closeStream();
  }

  private static PlayerException wrap(BasicPlayerException e)
  {
    return (e instanceof PlayerException) ? (PlayerException) e : new PlayerException(e);
  }

  /**
   * After the library has made the decoded stream and its line, the stream is wrapped so that it
   * keeps to the segment.
   */
  @Override
  protected void createLine() throws LineUnavailableException
  {
    super.createLine();
    if (m_audioInputStream != null && m_audioInputStream != segmentStream)
    {
      segmentStream = new AudioInputStream(new SegmentStream(m_audioInputStream), m_audioInputStream.getFormat(),
          AudioSystem.NOT_SPECIFIED);
      m_audioInputStream = segmentStream;
    }
  }

  // ------------------------------------------------------------------ library events

  @Override
  public void opened(Object stream, Map properties)
  {
  }

  @Override
  public void progress(int bytesread, long microseconds, byte[] pcmdata, Map properties)
  {
    position = bytesread;
  }

  @Override
  public void stateUpdated(BasicPlayerEvent event)
  {
    PlayerEvent playerEvent = new PlayerEvent(event);
    List<AudioPlayer> targets = new ArrayList<>(listeners);
    for (AudioPlayer target : targets)
      target.onPlayerEvent(playerEvent);
  }

  @Override
  public void setController(BasicController controller)
  {
  }

  /**
   * The decoded audio from the seek point: the part before the segment's start is read and
   * dropped, and the stream ends at the segment's end. Skips (the library's seek) pass through.
   */
  private final class SegmentStream extends InputStream
  {
    private final AudioInputStream source;
    private final int frameSize;
    private final float frameRate;
    /** Bytes read from the source since the seek point. */
    private long bytesRead;

    SegmentStream(AudioInputStream source)
    {
      this.source = source;
      AudioFormat format = source.getFormat();
      this.frameSize = Math.max(1, format.getFrameSize());
      this.frameRate = format.getFrameRate();
    }

    /** Bytes of decoded audio from the seek point to the given time of the file. */
    private long bytesAt(long milliseconds)
    {
      long frames = (long) ((milliseconds - seekMilliseconds) * (double) frameRate / 1000.0);
      return Math.max(0, frames) * frameSize;
    }

    @Override
    public int read() throws IOException
    {
      byte[] one = new byte[1];
      return (read(one, 0, 1) == -1) ? -1 : (one[0] & 0xff);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
      long start = bytesAt(startMilliseconds);
      byte[] dropped = new byte[Math.max(frameSize, 4096 - 4096 % frameSize)];
      while (bytesRead < start)
      {
        int n = source.read(dropped, 0, (int) Math.min(dropped.length, start - bytesRead));
        if (n == -1)
          return -1;
        bytesRead += n;
      }
      if (endMilliseconds > 0)
      {
        long left = bytesAt(endMilliseconds) - bytesRead;
        if (left <= 0)
          return -1;
        length = (int) Math.min(length, left);
      }
      int n = source.read(buffer, offset, length);
      if (n > 0)
        bytesRead += n;
      return n;
    }

    @Override
    public long skip(long n) throws IOException
    {
      return source.skip(n);
    }

    @Override
    public int available() throws IOException
    {
      return source.available();
    }

    @Override
    public void close() throws IOException
    {
      source.close();
    }
  }
}
