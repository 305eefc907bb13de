package app2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * The store file and row filter behind a {@link QueryResult} ("MyDataStoreFile" in the log texts),
 * with the byte codecs the row records use and the archive that joins several stores into one
 * module file.
 * <p>
 * A store, alone in its file or as one part of an archive, starts at its offset with this header
 * (numbers big-endian):
 * <pre>
 *   4  magic "QRS1"
 *   8  nextOffset: absolute offset of the next store in the file, -1 for the last one
 *   4  the row key used by AppUtils.process
 *   4  column count
 *   4  row count
 *   4  property count
 *      one record per column  [name, label, class name, sql type, width]
 *      one record per property [key, value]
 *   8  per row: offset of its record, relative to the store's start
 *      the row records
 * </pre>
 * Every record is a RowWriter record: an int length, then the typed values, keyed with
 * AppUtils.process. Offsets inside a store are relative, so joining stores only sets each
 * nextOffset.
 */
public class FilterState
{
  /**
   * The first bytes of every store.
   */
  public static final byte[] MAGIC = {'Q', 'R', 'S', '1'};

  /**
   * Bytes before the header records: magic, nextOffset, key and the three counts.
   */
  public static final int FIXED_HEADER_SIZE = 28;

  /**
   * Offset of the nextOffset field inside a store.
   */
  static final int NEXT_OFFSET_POS = 4;

  /**
   * The open file behind a stored table, shared by its DataFileSets.
   */
  public static final class DataStore
  {
    public ObjectStack dataFiles = new ObjectStack();
    public String dataPath;
    public String pointerPath;
    public String filteredPointerPath;
    public boolean readOnly = true;
    public byte[] key;
    public ObjectStack rowStore = new ObjectStack();
    public StoreHeader header = new StoreHeader();
    public StoreHeader config = header;

    /**
     * Opens the data file again when it was closed.
     */
    public final synchronized RandomAccessFile open(FilterState state) throws IOException
    {
      if (dataFiles.size() != 0)
      {
        DataFileSet set = (DataFileSet) dataFiles.get(0);
        if (set.dataFile != null)
          return set.dataFile;
        dataFiles.clear();
      }
      DataFileSet set = new DataFileSet(state);
      return set.dataFile;
    }

    /**
     * Closes every file of the store; a closed store may be read again, which opens it anew.
     */
    public final synchronized void close()
    {
      for (int i = 0; i < dataFiles.size(); i++)
      {
        DataFileSet set = (DataFileSet) dataFiles.get(i);
        try
        {
          if (set.dataFile != null)
            set.dataFile.close();
          if (set.pointerFile != null)
            set.pointerFile.close();
          if (set.filteredPointerFile != null)
            set.filteredPointerFile.close();
        }
        catch (IOException e)
        {
          AppUtils.logError(e);
        }
        set.dataFile = null;
        set.pointerFile = null;
        set.filteredPointerFile = null;
      }
      dataFiles.clear();
    }
  }

  /**
   * The header of one store: where it starts, where the next one starts and where its rows are.
   */
  public static final class StoreHeader
  {
    public long offset;
    public long nextOffset = -1;
    public long nextBlockPos = -1;
    public int columnCount;
    public int rowCount;
    public int propertyCount;
    public long[] rowPointers = new long[0];
  }

  /**
   * The row filter of a grid: whether it is on and its text.
   */
  public static final class Filter
  {
    public boolean active;
    public String text = "";
  }

  public DataStore app;
  public Filter filter = new Filter();
  public int invalidCount;

  public FilterState()
  {
    app = new DataStore();
  }

  /**
   * Turns the filter off.
   */
  public final void reset()
  {
    filter.active = false;
    filter.text = "";
  }

  /**
   * Index in app.rowStore of the placeholder values kept for the row written at the offset, or
   * -1.
   */
  public final int findRowPointer(long offset)
  {
    for (int i = 0; i < app.rowStore.size(); i++)
    {
      ObjectStack row = (ObjectStack) app.rowStore.get(i);
      if (row != null && row.size() != 0 && row.get(0) instanceof Long && ((Long) row.get(0)).longValue() == offset)
        return i;
    }
    return -1;
  }

  // ---------------------------------------------------------------- byte codecs

  public static byte[] intToBytes(int value)
  {
    return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
  }

  public static int bytesToInt(byte[] bytes)
  {
    return ((bytes[0] & 255) << 24) | ((bytes[1] & 255) << 16) | ((bytes[2] & 255) << 8) | (bytes[3] & 255);
  }

  public static byte[] longToBytes(long value)
  {
    byte[] bytes = new byte[8];
    for (int i = 7; i >= 0; i--)
    {
      bytes[i] = (byte) value;
      value >>>= 8;
    }
    return bytes;
  }

  public static long bytesToLong(byte[] bytes)
  {
    long value = 0;
    for (int i = 0; i < 8; i++)
      value = (value << 8) | (bytes[i] & 255);
    return value;
  }

  public static byte[] shortsToBytes(short[] values)
  {
    byte[] bytes = new byte[values.length * 2];
    for (int i = 0; i < values.length; i++)
    {
      bytes[2 * i] = (byte) (values[i] >>> 8);
      bytes[2 * i + 1] = (byte) values[i];
    }
    return bytes;
  }

  public static short[] bytesToShorts(byte[] bytes)
  {
    short[] values = new short[bytes.length / 2];
    for (int i = 0; i < values.length; i++)
      values[i] = (short) (((bytes[2 * i] & 255) << 8) | (bytes[2 * i + 1] & 255));
    return values;
  }

  public static byte[] intsToBytes(int[] values)
  {
    byte[] bytes = new byte[values.length * 4];
    for (int i = 0; i < values.length; i++)
      System.arraycopy(intToBytes(values[i]), 0, bytes, 4 * i, 4);
    return bytes;
  }

  public static int[] bytesToInts(byte[] bytes)
  {
    int[] values = new int[bytes.length / 4];
    byte[] one = new byte[4];
    for (int i = 0; i < values.length; i++)
    {
      System.arraycopy(bytes, 4 * i, one, 0, 4);
      values[i] = bytesToInt(one);
    }
    return values;
  }

  /**
   * One byte per character: used for strings whose characters all fit in a byte (isCharString
   * false).
   */
  public static byte[] stringToBytes(String s)
  {
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  public static String bytesToString(byte[] bytes)
  {
    return new String(bytes, StandardCharsets.ISO_8859_1);
  }

  /**
   * Two bytes per character, high byte first, as RowReader reads 'U' values.
   */
  public static byte[] charsToBytes(String s)
  {
    byte[] bytes = new byte[s.length() * 2];
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      bytes[2 * i] = (byte) (c >>> 8);
      bytes[2 * i + 1] = (byte) c;
    }
    return bytes;
  }

  public static byte[] booleanToBytes(boolean value)
  {
    return new byte[] {(byte) (value ? 1 : 0)};
  }

  public static boolean bytesToBoolean(byte[] bytes)
  {
    return bytes[0] != 0;
  }

  public static byte[] byteToBytes(byte value)
  {
    return new byte[] {value};
  }

  /**
   * True when the string has a character that does not fit in one byte, so it must be written
   * with two bytes per character.
   */
  public static boolean isCharString(FilterState store, String s)
  {
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) > 255)
        return true;
    }
    return false;
  }

  public static byte[] encodeInt(int value)
  {
    return intToBytes(value);
  }

  public static int decodeInt(byte[] bytes)
  {
    return bytesToInt(bytes);
  }

  /**
   * UTF-8 bytes of a text.
   */
  public static byte[] toBytes(String s)
  {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  public static String fromBytes(byte[] bytes)
  {
    return new String(bytes, StandardCharsets.UTF_8);
  }

  /**
   * A stored short read as unsigned: (short) -1 gives 65535.
   */
  public static int toNumber(short value)
  {
    return value & 0xFFFF;
  }

  /**
   * A stored byte read as unsigned: (byte) -1 gives 255.
   */
  public static int toIndex(byte value)
  {
    return value & 0xFF;
  }

  // ---------------------------------------------------------------- archive

  /**
   * Joins the store files in the list, in order, into one archive file, setting each store's
   * nextOffset to the start of the next one and the last one's to -1. With deleteParts the part
   * files are deleted afterwards.
   */
  public static void createArchive(ObjectStack parts, String archivePath, boolean deleteParts)
       throws IOException
  {
    File archive = new File(archivePath);
    long[] starts = new long[parts.size()];
    OutputStream out = new FileOutputStream(archive);
    try
    {
      byte[] buffer = new byte[65536];
      long position = 0;
      for (int i = 0; i < parts.size(); i++)
      {
        starts[i] = position;
        InputStream in = new FileInputStream((String) parts.get(i));
        try
        {
          int n;
          while ((n = in.read(buffer)) > 0)
          {
            out.write(buffer, 0, n);
            position += n;
          }
        }
        finally
        {
          in.close();
        }
      }
    }
    finally
    {
      out.close();
    }

    RandomAccessFile file = new RandomAccessFile(archive, "rw");
    try
    {
      for (int i = 0; i < starts.length; i++)
      {
        long next = (i + 1 < starts.length) ? starts[i + 1] : -1;
        file.seek(starts[i] + NEXT_OFFSET_POS);
        file.write(longToBytes(next));
      }
    }
    finally
    {
      file.close();
    }

    if (deleteParts)
    {
      for (int i = 0; i < parts.size(); i++)
        new File((String) parts.get(i)).delete();
    }
  }
}
