/*
 * Encodes one row of column values into a byte buffer in the tagged layout that RowReader.readRows
 * parses. encodeRows must run first. It picks a one-byte tag for each value, turns the value into
 * payload bytes, counts the length-prefix and payload bytes, and allocates the buffer. serialize
 * then writes a 4-byte total size and each column's tag, optional length and payload. Last, it
 * passes everything after the size through AppUtils.process with the app key.
 */
package app2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public final class RowWriter
{
  /**
   * The values to encode, one per column. types and values hold the tag and payload for the same
   * index.
   */
  private ObjectStack rows;
  private ObjectStack types;
  private ObjectStack values;
  private int valueBytes;
  private int typeBytes;
  public int totalSize;
  public ObjectStack header;
  public byte buffer[];
  private int position;
  private FilterState store;

  public RowWriter (FilterState gridFilter, ObjectStack values)
  {
    store = gridFilter;
    position = 0;
    rows = values;
  }

  public final void encodeRows ()
       throws IOException
  {
    types = new ObjectStack (rows.size ());
    this.values = new ObjectStack (rows.size () << 1);
    ObjectStack invalidObjects = null;
    valueBytes = 0;
    typeBytes = 0;

    for (int i = 0; i < rows.size(); i++)
    {
      Object object = rows.getAt(i);
      Class objectClass = null;
      if (object != null)
        objectClass = object.getClass();
      byte bytes[];

      if (object == null)
      {
        bytes = new byte[0];
        types.add(new Byte((byte) 'N'));
        values.add (bytes);
      }
      else if ((object instanceof String) || (objectClass == String.class))
      {
        // isCharString chooses between charsToBytes ('U' or ')') and stringToBytes ('S' or '>').
        // Up to 255 bytes uses the short tag with a one-byte length, and longer payloads use a
        // 4-byte length. A 300-byte payload, for example, gets ')' or '>'.
        if (FilterState.isCharString(store, (String) object))
        {
          bytes = FilterState.charsToBytes((String) object);
          if (bytes.length <= 255)
          {
            types.add(new Byte((byte) 'U'));
            typeBytes += 1;
          }
          else
          {
            types.add(new Byte((byte) ')'));
            typeBytes += 4;
          }
        }
        else
        {
          bytes = FilterState.stringToBytes((String) object);
          if (bytes.length <= 255)
          {
            types.add(new Byte((byte) 'S'));
            typeBytes += 1;
          }
          else
          {
            types.add(new Byte((byte) '>'));
            typeBytes += 4;
          }
        }
        values.add (bytes);
        valueBytes += bytes.length;
      }
      else if ((object instanceof Boolean) || (objectClass == Boolean.class))
      {
        // Counted as one payload byte because RowReader reads exactly one byte for 'B'.
        bytes = FilterState.booleanToBytes (((Boolean) object).booleanValue ());
        types.add(new Byte((byte) 'B'));
        values.add (bytes);
        valueBytes += 1;
      }
      else if ((object instanceof Byte) || (objectClass == Byte.class))
      {
        bytes = FilterState.byteToBytes(((Byte) object).byteValue());
        types.add(new Byte((byte) 'Y'));
        values.add (bytes);
        valueBytes += 1;
      }
      else if ((object instanceof byte[]) || (objectClass == byte[].class))
      {
        bytes = (byte []) object;
        types.add(new Byte((byte) 'y'));
        values.add (bytes);
        valueBytes += bytes.length;
        // Array payloads can pass 255 bytes, so they take a 4-byte length prefix.
        typeBytes += 4;
      }
      else if ((object instanceof short[]) || (objectClass == short[].class))
      {
        bytes = FilterState.shortsToBytes((short []) object);
        types.add(new Byte((byte) 'r'));
        values.add (bytes);
        valueBytes += bytes.length;
        typeBytes += 4;
      }
      else if ((object instanceof int[]) || (objectClass == int[].class))
      {
        bytes = FilterState.intsToBytes((int []) object);
        types.add(new Byte((byte) 'j'));
        values.add (bytes);
        valueBytes += bytes.length;
        typeBytes += 4;
      }
      else if ((object instanceof Short) || (objectClass == Short.class))
      {
        short value = ((Short) object).shortValue();
        bytes = new byte[2];
        // High byte first, so 258 becomes 0x01 0x02, as RowReader's 'R' case expects.
        bytes[0] = (byte) (value >>> 8);
        bytes[1] = (byte) (value);
        types.add(new Byte((byte) 'R'));
        values.add (bytes);
        valueBytes += 2;
      }
      else if ((object instanceof Integer) || (objectClass == Integer.class))
      {
        bytes = FilterState.intToBytes((Integer) object);
        types.add(new Byte((byte) 'I'));
        values.add (bytes);
        valueBytes += 4;
      }
      else if ((object instanceof Long) || (objectClass == Long.class))
      {
        bytes = FilterState.longToBytes(((Long) object).longValue());
        types.add(new Byte((byte) 'L'));
        values.add (bytes);
        valueBytes += 8;
      }
      else if ((object instanceof Float) || (objectClass == Float.class))
      {
        float value = (Float) object;
        bytes = FilterState.intToBytes(Float.floatToIntBits(value));
        types.add(new Byte((byte) 'F'));
        values.add (bytes);
        valueBytes += 4;
      }
      else if ((object instanceof Double) || (objectClass == Double.class))
      {
        double value = ((Double) object).doubleValue();
        bytes = FilterState.longToBytes(Double.doubleToLongBits(value));
        types.add(new Byte((byte) 'D'));
        values.add (bytes);
        valueBytes += 8;
      }
      else if ((object instanceof Date) || (objectClass == Date.class))
      {
        long millis = ((Date) object).getTime();
        bytes = FilterState.longToBytes(millis);
        types.add(new Byte((byte) 'Q'));
        values.add (bytes);
        valueBytes += 8;
      }
      else if ((object instanceof Timestamp) || (objectClass == Timestamp.class))
      {
        // Timestamp is kept as text so the reader can use Timestamp.valueOf. Its length goes in
        // one prefix byte, which typeBytes counts.
        bytes = FilterState.stringToBytes(object.toString());
        types.add(new Byte((byte) 'T'));
        values.add (bytes);
        valueBytes += bytes.length;
        typeBytes += 1;
      }
      else if ((object instanceof Time) || (objectClass == Time.class))
      {
        long millis = ((Time) object).getTime();
        bytes = FilterState.longToBytes(millis);
        types.add(new Byte((byte) ':'));
        values.add (bytes);
        valueBytes += bytes.length;
      }
      else if ((object instanceof java.util.Date) || (objectClass == java.util.Date.class))
      {
        // This branch must come after the java.sql.Date, Timestamp and Time tests. All three are
        // java.util.Date subclasses and would otherwise be written as 'E', so the reader would
        // rebuild the wrong class.
        long millis = ((java.util.Date) object).getTime();
        bytes = FilterState.longToBytes(millis);
        types.add(new Byte((byte) 'E'));
        values.add (bytes);
        valueBytes += 8;
      }
      else if ((object instanceof BigInteger) || (objectClass == BigInteger.class))
      {
        bytes = FilterState.stringToBytes(object.toString());
        types.add(new Byte((byte) 'i'));
        values.add (bytes);
        valueBytes += bytes.length;
        typeBytes += 1;
      }
      else if ((object instanceof BigDecimal) || (objectClass == BigDecimal.class))
      {
        bytes = FilterState.stringToBytes(object.toString());
        types.add(new Byte((byte) 'd'));
        values.add (bytes);
        valueBytes += bytes.length;
        typeBytes += 1;
      }
      else if (object instanceof Serializable)
      {
        // Serializable is tested last because String, the wrapper types, the dates, the arrays and
        // the big numbers are all Serializable and need their compact encodings above.
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(bais);
        objectOutputStream.writeObject(object);
        bytes = bais.toByteArray();
        types.add(new Byte((byte) 's'));
        values.add (bytes);
        valueBytes += bytes.length;
        typeBytes += 4;
      }
      else
      {
        // Other classes become 'M' columns with no payload. invalidCount lives on the shared
        // store, so only the first 49 such values, counted across all writers on that store, are
        // logged.
        store.invalidCount ++;
        if (store.invalidCount < 50)
          AppUtils.log ("MyDataStoreFile.writeRow  classname:" + objectClass.toString () + "   object:" + object.toString ());
        bytes = new byte[0];
        types.add(new Byte((byte) 'M'));
        values.add (bytes);
        if (invalidObjects == null)
        {
          invalidObjects = new ObjectStack (2);
          invalidObjects.push (new Long (0));
        }
        invalidObjects.push(object);
      }
    }
    // The total is one tag byte per column, plus the length prefixes, plus the payloads. For
    // example, [null, "ab" stored as 'S', Integer 5] gives 3 + 1 + (0 + 2 + 4) = 10, and the
    // buffer gets 4 more bytes for the size prefix.
    totalSize = types.size () + typeBytes + valueBytes;
    buffer = new byte [totalSize + 4];
    // serialize writes from position on and never resets it, so each serialize call needs a fresh
    // encodeRows before it.
    position = 0;
  }

  public final void serialize (long offset)
  {
    header = new ObjectStack (2);
    header.push(new Long (offset));
    header.push(new Boolean (false));
    // The prefix holds totalSize, which leaves out its own 4 bytes.
    byte bytes [] = FilterState.intToBytes(totalSize);
    System.arraycopy(bytes, 0, buffer, position, bytes.length);
    position += bytes.length;
    for (int i = 0; i < rows.size (); i++)
    {
      byte currentType = ((Byte) types.getAt(i)).byteValue();
      buffer [position] = currentType;
      position++;
      bytes = (byte[]) values.getAt(i);
      int length = bytes.length;
      // fixed-size types are written without a length prefix
      if ((currentType != 'N') && (currentType != 'B') && (currentType != 'Y') &&
          (currentType != 'R') && (currentType != 'I') && (currentType != 'L') &&
          (currentType != 'F') && (currentType != 'D') && (currentType != 'E') &&
          (currentType != 'Q') && (currentType != 'M') && (currentType != ':'))
      {

        // These prefix widths must match both the typeBytes counts in encodeRows and the length
        // tests in RowReader, or the buffer size is wrong and the reader splits columns in the
        // wrong places.
        if ((currentType == '>') || (currentType == ')') || (currentType == 'y') ||
            (currentType == 'r') || (currentType == 'j') || (currentType == 's'))
        {
          byte lengthAsBytes [] = FilterState.intToBytes(length);
          System.arraycopy(lengthAsBytes, 0, buffer, position, lengthAsBytes.length);
          position += lengthAsBytes.length;
        }
        else
        {
          // The cast keeps the low 8 bits, which RowReader reads back by masking with 255, so 200
          // is stored as 0xC8 and read as 200.
          byte lengthAsByte = (byte) length;
          buffer [position] = lengthAsByte;
          position++;
        }
      }
      System.arraycopy(bytes, 0, buffer, position, bytes.length);
      position += bytes.length;
    }
    // Processing starts at index 4, so the size prefix stays as written while every tag, length
    // and payload goes through AppUtils.process.
    AppUtils.process(buffer, 4, -1, store.app.key, 0);
  }
}
