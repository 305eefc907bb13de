package unnamed;

import java.io.File;

/**
 * The controls of the audio player (the library's BasicController under the program's names):
 * load a file, seek to a segment in it, play, gain and pan.
 */
public interface PlayerControl
{
  /**
   * Opens the file and prepares it for playback.
   */
  void load(File file) throws PlayerException;

  /**
   * Moves to the byte offset bytes of the encoded file, which stands for millisecondsToSkip of
   * its time, and drops the decoded audio up to startMilliseconds.
   */
  void seek(long bytes, long millisecondsToSkip, long startMilliseconds) throws PlayerException;

  void play() throws PlayerException;

  void setGain(double gain) throws PlayerException;

  void setPan(double pan) throws PlayerException;
}
