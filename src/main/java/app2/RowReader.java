/*
 * Decodes one stored row from a byte array back into Java objects and appends each column's value
 * to the public rows stack. Each column starts with a one-byte type tag. readRows uses the tag to
 * find the payload length (fixed, a 4-byte prefix or a 1-byte prefix), copies the payload and
 * turns it into the matching object. The tags and prefixes are the ones RowWriter.serialize
 * writes. 'M' columns carry no payload and are taken from a row already held in
 * store.app.rowStore.
 */
package app2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public final class RowReader
{
  /**
   * Decoded values build up across calls, because readRows only appends to this stack.
   */
  public ObjectStack    rows;
  private FilterState    store;

  public RowReader (FilterState gridFilter)
  {
    store =  gridFilter;
    rows = new ObjectStack ();
  }

  /**
   * rowLength bounds the parse, so the array may be longer than the row. offset is used only to
   * find the cached row for 'M' columns.
   */
  public final synchronized void readRows (byte bytes[], int rowLength, long offset)
       throws IOException, ClassNotFoundException
  {
    int bytesIndex = 0;
    // Position of the next 'M' column within the cached row. It starts at 1, so the first 'M'
    // column reads entry 1, the second reads entry 2, and so on.
    int objectCount = 1;
    // The whole array goes through AppUtils.process with the application key before any tag is
    // read, matching the call RowWriter makes on its buffer after the size prefix.
    AppUtils.process(bytes, 0, -1, store.app.key, 0);

    while (bytesIndex < rowLength)
    {
      byte tip = bytes [bytesIndex++];

      // fixed-size types have no length prefix, long types a 4-byte one, the rest a 1-byte one
      int columnSize;
      // Fixed-size tags take their size from the tag alone. For example, an 'I' column is one tag
      // byte plus four payload bytes, while 'N' and 'M' have no payload at all.
      if (tip == 'N')
        columnSize = 0;
      else if (tip == 'M')
        columnSize = 0;
      else if (tip == 'B')
        columnSize = 1;
      else if (tip == 'Y')
        columnSize = 1;
      else if (tip == 'R')
        columnSize = 2;
      else if (tip == 'I')
        columnSize = 4;
      else if (tip == 'L')
        columnSize = 8;
      else if (tip == 'F')
        columnSize = 4;
      else if (tip == 'D')
        columnSize = 8;
      else if (tip == 'E')
        columnSize = 8;
      else if (tip == 'Q')
        columnSize = 8;
      else if (tip == ':')
        columnSize = 8;
      else if (tip == 'y')
      {
        // The tags whose payload may pass 255 bytes ('y', 'r', 'j', '>', ')', 's') carry a 4-byte
        // length, and bytesIndex moves past it before the payload is copied.
        byte lengthBytes [] = new byte [4];
        System.arraycopy(bytes, bytesIndex, lengthBytes, 0, lengthBytes.length);
        bytesIndex += 4;
        columnSize = FilterState.bytesToInt (lengthBytes);
      }
      else if (tip == 'r')
      {
        byte lengthBytes [] = new byte [4];
        System.arraycopy(bytes, bytesIndex, lengthBytes, 0, lengthBytes.length);
        bytesIndex += 4;
        columnSize = FilterState.bytesToInt (lengthBytes);
      }
      else if (tip == 'j')
      {
        byte lengthBytes [] = new byte [4];
        System.arraycopy(bytes, bytesIndex, lengthBytes, 0, lengthBytes.length);
        bytesIndex += 4;
        columnSize = FilterState.bytesToInt (lengthBytes);
      }
      else
        if ((tip == '>') || (tip == ')'))
        {
          byte lengthBytes [] = new byte [4];
          System.arraycopy(bytes, bytesIndex, lengthBytes, 0, lengthBytes.length);
          bytesIndex += 4;
          columnSize = FilterState.bytesToInt(lengthBytes);
        }
        else if ((char) tip == 's')
        {
          byte lengthBytes [] = new byte [4];
          System.arraycopy(bytes, bytesIndex, lengthBytes, 0, lengthBytes.length);
          bytesIndex += 4;
          columnSize = FilterState.bytesToInt(lengthBytes);
        }
        else
        {
          // Every other tag, including 'S', 'U', 'T', 'i' and 'd', has a one-byte length. Masking
          // with 255 reads it unsigned, so a stored 0xC8 gives 200, not -56. An unknown tag also
          // lands here and uses up a byte before the throw at the end.
          byte sizeAsByte = bytes [bytesIndex++];
          columnSize = ((sizeAsByte) & 255);
        }

      byte columnBytes [];
      if (columnSize == 0)
      {
        columnBytes = new byte [0];
      }
      else
      {
        columnBytes = new byte [columnSize];
        System.arraycopy(bytes, bytesIndex, columnBytes, 0, columnBytes.length);
        bytesIndex += columnSize;
      }

      if (tip == 'N')
        rows.add (null);
      else
        if (tip == 'M')
        {
          // If no cached row matches this offset, the column decodes as null. objectCount still
          // advances, so later 'M' columns keep their positions.
          int rowIndex = store.findRowPointer(offset);
          if (rowIndex == -1)
            rows.add(null);
          else
          {
            ObjectStack row = (ObjectStack) store.app.rowStore.getAt(rowIndex);
            rows.add(row.getAt(objectCount));
          }
          objectCount++;
        }
        else
        {
          if ((char) tip == 'S')
          {
            String value = FilterState.bytesToString (columnBytes);
            rows.add (value);
            continue;
          }
          if (tip == '>')
          {
            String value = FilterState.bytesToString (columnBytes);
            rows.add (value);
            continue;
          }
          if ((char) tip == 'U')
          {
            // Each char is two bytes, high byte first, so 0x00 0x41 becomes 'A'. Integer division
            // drops an odd trailing byte.
            char chars [] = new char [columnBytes.length / 2];
            int columnBytesIndex = 0;
            for (int m = 0; m < chars.length; m++)
            {
              chars [m] = (char) ((((char) columnBytes [columnBytesIndex++]) & 255) * 256);
              chars [m] += (char) ((((char) columnBytes [columnBytesIndex++]) & 255));
            }
            String value = new String (chars);
            rows.add (value);
            continue;
          }
          if (tip == ')')
          {
            char chars [] = new char [columnBytes.length / 2];
            int columnBytesIndex = 0;
            for (int m = 0; m < chars.length; m++)
            {
              chars [m] = (char) ((((char) columnBytes [columnBytesIndex++]) & 255) * 256);
              chars [m] += (char) ((((char) columnBytes [columnBytesIndex++]) & 255));
            }
            String value = new String (chars);
            rows.add (value);
            continue;
          }
          if ((char) tip == 'B')
          {
            boolean value = FilterState.bytesToBoolean (columnBytes);
            rows.add (new Boolean (value));
            continue;
          }
          if ((char) tip == 'Y')
          {
            byte value = columnBytes [0];
            rows.add (new Byte (value));
            continue;
          }
          if (tip == 'y')
          {
            rows.add (columnBytes);
            continue;
          }
          if (tip == 'r')
          {
            short smallInts [];
            smallInts = FilterState.bytesToShorts (columnBytes);
            rows.add (smallInts);
            continue;
          }
          if (tip == 'j')
          {
            int bigInts [];
            bigInts = FilterState.bytesToInts (columnBytes);
            rows.add (bigInts);
            continue;
          }
          if ((char) tip == 'R')
          {
            // Big-endian, so 0x01 0x02 gives (1 << 8) + 2 = 258, the order RowWriter writes.
            short value = (short) (((columnBytes [0] & 255) << 8) + (columnBytes [1] & 255));
            rows.add(new Short(value));
            continue;
          }
          if ((char) tip == 'I')
          {
            int value = FilterState.bytesToInt (columnBytes);
            rows.add (new Integer (value));
            continue;
          }
          if ((char) tip == 'L')
          {
            long value = FilterState.bytesToLong (columnBytes);
            rows.add (new Long (value));
            continue;
          }
          if ((char) tip == 'F')
          {
            // The int holds the raw bit pattern from Float.floatToIntBits, so the float comes back
            // bit for bit, not by rounding.
            float value = Float.intBitsToFloat(FilterState.bytesToInt(columnBytes));
            rows.add(new Float(value));
            continue;
          }
          if ((char) tip == 'D')
          {
            double value = Double.longBitsToDouble(FilterState.bytesToLong(columnBytes));
            rows.add(new Double(value));
            continue;
          }
          if ((char) tip == 'T')
          {
            String value = FilterState.bytesToString (columnBytes);
            // The payload is the text from Timestamp.toString, which Timestamp.valueOf parses
            // back. Text in any other form throws an IllegalArgumentException.
            Timestamp timestamp = Timestamp.valueOf(value);
            rows.add(timestamp);
            continue;
          }
          // ':', 'E' and 'Q' all hold epoch milliseconds. Only the tag decides whether a Time, a
          // java.util.Date or a java.sql.Date is rebuilt.
          if ((char) tip == ':')
          {
            long value = FilterState.bytesToLong (columnBytes);
            Time time = new Time (value);
            rows.add (time);
            continue;
          }
          if ((char) tip == 'E')
          {
            long value = FilterState.bytesToLong (columnBytes);
            Date date = new Date (value);
            rows.add (date);
            continue;
          }
          if ((char) tip == 'Q')
          {
            long value = FilterState.bytesToLong (columnBytes);
            java.sql.Date date = new java.sql.Date (value);
            rows.add (date);
            continue;
          }
          if ((char) tip == 'i')
          {
            // BigInteger and BigDecimal are kept as decimal text, so no precision is lost, and
            // malformed text throws a NumberFormatException.
            String value = FilterState.bytesToString (columnBytes);
            BigInteger bigInteger = new BigInteger (value);
            rows.add (bigInteger);
            continue;
          }
          if ((char) tip == 'd')
          {
            String value = FilterState.bytesToString (columnBytes);
            BigDecimal bigDecimal = new BigDecimal (value);
            rows.add (bigDecimal);
            continue;
          }
          if ((char) tip == 's')
          {
            // An 's' payload is a full Java serialization stream. readObject throws a
            // ClassNotFoundException, which passes out of readRows, if the class cannot be loaded.
            ByteArrayInputStream bais = new ByteArrayInputStream (columnBytes);
            ObjectInputStream inputStream = new ObjectInputStream (bais);
            Object serializableObject = inputStream.readObject();
            inputStream.close ();
            rows.add (serializableObject);
            continue;
          }
          // Reached only when no branch handled the tag, so every tag RowWriter can write needs a
          // case above.
          throw new IllegalArgumentException ("MyDataStoreFile.readRow  (char)tip:" + ((char) tip) + "  tip:" + tip);
        }
    }
  }
}
