package unnamed;

import app2.QueryResult;

/**
 * Audio module (.audio): the per-verse timing of the files of an audio Bible, held in one file as
 * a chain of stores like the other modules. Its item store holds the module's properties
 * (BIBLE_TYPE is the name an audio Bible's audio_type gives) and one row per verse, sorted by
 * BOOK, CHAPTER and VERSE: BYTES_TO_SKIP and MILLISEC_TO_SKIP (a byte offset in the chapter's file
 * and the time it stands for), MILLISEC_START and MILLISEC_END (the verse's time in the file;
 * the end may be empty).
 */
public class AudioModule extends DatabaseBase
{
  /** The verse rows: the item store. */
  public QueryResult results;

  private String bibleType;

  public AudioModule(String fileName)
  {
    super();

    this.fileName = fileName;

    QueryResult store = null;
    long storeOffset = 0;

    // The first store is at offset 0, and each later one is at the previous header's nextOffset.
    // The ITEM store is kept; a file of one untyped store has it as its item store.
    do
    {
      if (store != null)
        storeOffset = store.file.header.nextOffset;

      store = new QueryResult();
      store.open(this.fileName, storeOffset);

      String storeType = (String) store.getHeaderValue("DATASTORE_TYPE");
      if ("ITEM".equals(storeType) || itemStore == null)
        itemStore = store;
    }
    while (store.file.header.nextOffset != -1);

    initialize();

    results = itemStore;
  }

  /**
   * The module's name (BIBLE_TYPE), or the file name without folder and extension when the
   * module names none.
   */
  public final String getBibleType()
  {
    if (bibleType == null)
    {
      bibleType = (String) getProperty("BIBLE_TYPE");
      if (bibleType == null || "".equals(bibleType))
      {
        String name = new java.io.File(filePath).getName();
        int dot = name.lastIndexOf('.');
        bibleType = (dot > 0) ? name.substring(0, dot) : name;
      }
    }
    return bibleType;
  }

  /**
   * True when row2 is the verse after row's verse in the same chapter (so in the same file).
   */
  public final boolean isSequential(int row, int row2)
  {
    if (row < 0 || row2 < 0 || row >= results.getRowCount() || row2 >= results.getRowCount())
      return false;
    return intAt(row, "BOOK") == intAt(row2, "BOOK") && intAt(row, "CHAPTER") == intAt(row2, "CHAPTER")
        && intAt(row, "VERSE") + 1 == intAt(row2, "VERSE");
  }

  /**
   * The end, in milliseconds of the file, of the verse range that starts at row: the end of the
   * range's last verse among the rows that follow row verse by verse. A verse with no
   * MILLISEC_END ends 200 ms before the next verse starts; the last verse of a file with neither
   * plays to the end (1800000000).
   */
  public final Integer findOffset(int row, BibleReference range)
  {
    int endChapter = Math.max(range.endChapter, range.chapter);
    int last = row;
    while (isSequential(last, last + 1) && intAt(last + 1, "CHAPTER") <= endChapter
        && (intAt(last + 1, "CHAPTER") < endChapter || intAt(last + 1, "VERSE") <= range.endVerse))
      last++;

    Integer end = results.getInt(last, "MILLISEC_END");
    if (end == null && isSequential(last, last + 1))
      end = results.getInt(last + 1, "MILLISEC_START") - 200;
    if (end == null)
      end = 1800000000;
    return end;
  }

  private int intAt(int row, String column)
  {
    Integer value = results.getInt(row, column);
    return (value == null) ? 0 : value.intValue();
  }
}
