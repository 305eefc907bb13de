package unnamed;

/**
 * One entry of the AudioPlayer's reading queue: the Bible reference to read, the audio Bible (id
 * of its audiobible row) to read it from and the result list row it came from (-1 for none). The
 * test module (moduleId -1000) plays a segment of the file AudioControl finds instead.
 */
public class ReadingItem
{
  public BibleReference reference;
  public int moduleId;
  public int index = -1;
  public Segment segment;

  /**
   * A part of an audio file: from and to in milliseconds of the file, played count times.
   */
  public static class Segment
  {
    public int from;
    public int to;
    public int count;
  }
}
