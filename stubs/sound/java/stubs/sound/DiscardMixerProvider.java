/*
 * Stand-in for the sound device (a stand-in, not part of the program).
 *
 * The machines the tests and tries run on have no sound card, so Java Sound finds no output line
 * and the audio Bible player cannot play. This Java Sound MixerProvider, registered through
 * META-INF/services/javax.sound.sampled.spi.MixerProvider, offers one mixer whose SourceDataLine
 * takes PCM audio and discards it at the rate a real device would play it: write blocks while the
 * line's buffer is full, drain waits until the buffered audio has "played", and the frame and
 * microsecond positions advance with the time while the line runs. It has a master gain and a pan
 * control, as a device's line has. It belongs on the classpath of tests and tries only.
 */
package stubs.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Provides the one discarding mixer.
 */
public final class DiscardMixerProvider extends MixerProvider
{
  private static final Mixer.Info INFO = new Mixer.Info("Discarding output", "stubs", "Stand-in for a sound device", "1.0")
  {
  };
  private static final DiscardMixer MIXER = new DiscardMixer();

  @Override
  public Mixer.Info[] getMixerInfo()
  {
    return new Mixer.Info[] {INFO};
  }

  @Override
  public Mixer getMixer(Mixer.Info info)
  {
    if (info == null || info.equals(INFO))
      return MIXER;
    throw new IllegalArgumentException("Mixer not provided: " + info);
  }

  /** PCM formats of any rate and channel count, 8 or 16 bits, both byte orders. */
  private static AudioFormat[] formats()
  {
    int n = AudioSystem.NOT_SPECIFIED;
    return new AudioFormat[] {
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, n, 16, n, n, n, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, n, 16, n, n, n, true),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, n, 8, n, n, n, false),
        new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, n, 8, n, n, n, false),
        new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, n, 16, n, n, n, false),
        new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, n, 16, n, n, n, true)};
  }

  /**
   * The mixer: any number of discarding source lines, no target lines.
   */
  static final class DiscardMixer implements Mixer
  {
    private final DataLine.Info lineInfo = new DataLine.Info(SourceDataLine.class, formats(), AudioSystem.NOT_SPECIFIED,
        AudioSystem.NOT_SPECIFIED);
    private final List<DiscardLine> openLines = new ArrayList<>();
    private boolean open;

    @Override
    public Mixer.Info getMixerInfo()
    {
      return INFO;
    }

    @Override
    public Line.Info[] getSourceLineInfo()
    {
      return new Line.Info[] {lineInfo};
    }

    @Override
    public Line.Info[] getTargetLineInfo()
    {
      return new Line.Info[0];
    }

    @Override
    public Line.Info[] getSourceLineInfo(Line.Info info)
    {
      return isLineSupported(info) ? new Line.Info[] {lineInfo} : new Line.Info[0];
    }

    @Override
    public Line.Info[] getTargetLineInfo(Line.Info info)
    {
      return new Line.Info[0];
    }

    /** A request for a source data line (or a plain line) of PCM formats. */
    @Override
    public boolean isLineSupported(Line.Info info)
    {
      if (info == null || !info.getLineClass().isAssignableFrom(SourceDataLine.class))
        return false;
      if (info instanceof DataLine.Info)
      {
        AudioFormat[] wanted = ((DataLine.Info) info).getFormats();
        for (int i = 0; i < wanted.length; i++)
        {
          if (!lineInfo.isFormatSupported(wanted[i]))
            return false;
        }
      }
      return true;
    }

    @Override
    public Line getLine(Line.Info info) throws LineUnavailableException
    {
      if (!isLineSupported(info))
        throw new IllegalArgumentException("Line not supported: " + info);
      AudioFormat format = new AudioFormat(44100f, 16, 2, true, false);
      if (info instanceof DataLine.Info && ((DataLine.Info) info).getFormats().length > 0)
        format = ((DataLine.Info) info).getFormats()[0];
      return new DiscardLine(this, format);
    }

    @Override
    public int getMaxLines(Line.Info info)
    {
      return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
    }

    @Override
    public synchronized Line[] getSourceLines()
    {
      return openLines.toArray(new Line[0]);
    }

    @Override
    public Line[] getTargetLines()
    {
      return new Line[0];
    }

    @Override
    public void synchronize(Line[] lines, boolean maintainSync)
    {
      throw new IllegalArgumentException("Synchronization not supported");
    }

    @Override
    public void unsynchronize(Line[] lines)
    {
      throw new IllegalArgumentException("Synchronization not supported");
    }

    @Override
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync)
    {
      return false;
    }

    @Override
    public Line.Info getLineInfo()
    {
      return new Line.Info(Mixer.class);
    }

    @Override
    public void open()
    {
      open = true;
    }

    @Override
    public void close()
    {
      open = false;
    }

    @Override
    public boolean isOpen()
    {
      return open;
    }

    @Override
    public Control[] getControls()
    {
      return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control)
    {
      return false;
    }

    @Override
    public Control getControl(Control.Type control)
    {
      throw new IllegalArgumentException("Control not supported: " + control);
    }

    /**
     * Listeners added to this mixer are dropped and never get events, unlike a Java Sound line,
     * whose listeners are told of every status change.
     */
    @Override
    public void addLineListener(LineListener listener)
    {
    }

    @Override
    public void removeLineListener(LineListener listener)
    {
    }

    synchronized void lineOpened(DiscardLine line)
    {
      openLines.add(line);
    }

    synchronized void lineClosed(DiscardLine line)
    {
      openLines.remove(line);
    }
  }

  /**
   * The output line: a buffer that empties at the format's frame rate while the line runs.
   */
  static final class DiscardLine implements SourceDataLine
  {
    private final DiscardMixer mixer;
    private final Object lock = new Object();
    private final List<LineListener> listeners = new ArrayList<>();
    /**
     * Gain and pan only hold the values set on them and change nothing, since the audio is
     * discarded; on a real device line these controls change the sound that is played.
     */
    private final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80f, 6f, 0.01f, -1, 0f, "dB")
    {
    };
    private final FloatControl pan = new FloatControl(FloatControl.Type.PAN, -1f, 1f, 0.01f, -1, 0f, "")
    {
    };

    private AudioFormat format;
    private int frameSize = 1;
    private float frameRate = 1;
    private int bufferSize;
    private boolean open;
    private boolean running;
    /** Bytes written and not yet played. */
    private int queued;
    private long framePosition;
    private long lastNanos;
    private double carry;
    /** Grows on every stop, flush, drain or close, which end a write or drain in progress. */
    private int breaks;

    /** The format asked for when the line was got: its format until it is opened. */
    DiscardLine(DiscardMixer mixer, AudioFormat format)
    {
      this.mixer = mixer;
      this.format = format;
    }

    /** Moves the played part of the buffer out, by the time passed while running. */
    private void advance()
    {
      long now = System.nanoTime();
      if (running && open)
      {
        double frames = (now - lastNanos) * (double) frameRate / 1e9 + carry;
        long whole = (long) frames;
        long played = Math.min(whole, queued / frameSize);
        queued -= (int) (played * frameSize);
        framePosition += played;
        carry = (played == whole) ? frames - whole : 0;
      }
      lastNanos = now;
    }

    @Override
    public void open(AudioFormat format, int bufferSize) throws LineUnavailableException
    {
      synchronized (lock)
      {
        if (open)
          return;
        this.format = format;
        frameSize = Math.max(1, format.getFrameSize());
        frameRate = (format.getFrameRate() > 0) ? format.getFrameRate() : 44100f;
        if (bufferSize <= 0)
          bufferSize = (int) (frameRate / 2) * frameSize;
        this.bufferSize = Math.max(frameSize, bufferSize - bufferSize % frameSize);
        queued = 0;
        framePosition = 0;
        carry = 0;
        lastNanos = System.nanoTime();
        open = true;
      }
      mixer.lineOpened(this);
      fire(LineEvent.Type.OPEN);
    }

    @Override
    public void open(AudioFormat format) throws LineUnavailableException
    {
      open(format, AudioSystem.NOT_SPECIFIED);
    }

    @Override
    public void open() throws LineUnavailableException
    {
      open(format);
    }

    @Override
    public void close()
    {
      synchronized (lock)
      {
        if (!open)
          return;
        open = false;
        running = false;
        queued = 0;
        breaks++;
        lock.notifyAll();
      }
      mixer.lineClosed(this);
      fire(LineEvent.Type.CLOSE);
    }

    @Override
    public int write(byte[] b, int off, int len)
    {
      int written = 0;
      synchronized (lock)
      {
        int start = breaks;
        while (written < len && open && breaks == start)
        {
          advance();
          int n = Math.min(bufferSize - queued, len - written);
          // A negative len, or one that is not a whole number of frames, raises no
          // IllegalArgumentException here, though Java Sound documents one for
          // SourceDataLine.write; leftover bytes short of a frame are never queued.
          n -= n % frameSize;
          if (n > 0)
          {
            queued += n;
            written += n;
            continue;
          }
          waitFor();
        }
      }
      return written;
    }

    /** Waits about as long as a few milliseconds of audio take to play. */
    private void waitFor()
    {
      try
      {
        lock.wait(5);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        breaks++;
      }
    }

    @Override
    public void drain()
    {
      synchronized (lock)
      {
        int start = breaks;
        advance();
        // On a stopped line this returns at once with data still queued, whereas Java Sound
        // documents drain on a stopped line as blocking until the line runs and the queue empties.
        while (queued > 0 && running && open && breaks == start)
        {
          waitFor();
          advance();
        }
      }
    }

    @Override
    public void flush()
    {
      synchronized (lock)
      {
        advance();
        queued = 0;
        breaks++;
        lock.notifyAll();
      }
    }

    @Override
    public void start()
    {
      synchronized (lock)
      {
        if (running || !open)
          return;
        advance();
        running = true;
        lock.notifyAll();
      }
      fire(LineEvent.Type.START);
    }

    @Override
    public void stop()
    {
      synchronized (lock)
      {
        if (!running)
          return;
        advance();
        running = false;
        breaks++;
        lock.notifyAll();
      }
      fire(LineEvent.Type.STOP);
    }

    @Override
    public boolean isRunning()
    {
      synchronized (lock)
      {
        return running;
      }
    }

    @Override
    public boolean isActive()
    {
      synchronized (lock)
      {
        advance();
        return running && queued > 0;
      }
    }

    @Override
    public AudioFormat getFormat()
    {
      return format;
    }

    @Override
    public int getBufferSize()
    {
      return bufferSize;
    }

    @Override
    public int available()
    {
      synchronized (lock)
      {
        advance();
        return bufferSize - queued;
      }
    }

    @Override
    public int getFramePosition()
    {
      return (int) getLongFramePosition();
    }

    @Override
    public long getLongFramePosition()
    {
      synchronized (lock)
      {
        advance();
        return framePosition;
      }
    }

    @Override
    public long getMicrosecondPosition()
    {
      return (long) (getLongFramePosition() * 1000000.0 / frameRate);
    }

    @Override
    public float getLevel()
    {
      return AudioSystem.NOT_SPECIFIED;
    }

    @Override
    public Line.Info getLineInfo()
    {
      return new DataLine.Info(SourceDataLine.class, format);
    }

    @Override
    public boolean isOpen()
    {
      synchronized (lock)
      {
        return open;
      }
    }

    @Override
    public Control[] getControls()
    {
      return new Control[] {gain, pan};
    }

    @Override
    public boolean isControlSupported(Control.Type control)
    {
      return control == FloatControl.Type.MASTER_GAIN || control == FloatControl.Type.PAN;
    }

    @Override
    public Control getControl(Control.Type control)
    {
      if (control == FloatControl.Type.MASTER_GAIN)
        return gain;
      if (control == FloatControl.Type.PAN)
        return pan;
      throw new IllegalArgumentException("Control not supported: " + control);
    }

    @Override
    public void addLineListener(LineListener listener)
    {
      synchronized (listeners)
      {
        listeners.add(listener);
      }
    }

    @Override
    public void removeLineListener(LineListener listener)
    {
      synchronized (listeners)
      {
        listeners.remove(listener);
      }
    }

    private void fire(LineEvent.Type type)
    {
      List<LineListener> targets;
      synchronized (listeners)
      {
        targets = new ArrayList<>(listeners);
      }
      LineEvent event = new LineEvent(this, type, getLongFramePosition());
      for (LineListener listener : targets)
        listener.update(event);
    }
  }
}
