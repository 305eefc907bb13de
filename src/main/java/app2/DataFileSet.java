/*
 * Keeps the random-access handles for the data, pointer and filtered-pointer files in step across
 * every DataFileSet in store.app.dataFiles. Each new instance adds itself to that shared list. The
 * first one opens the data file itself. Each later one calls syncFiles on the instance at index 0,
 * which copies that instance's open or closed state for each file onto all the others.
 */
package app2;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public final class DataFileSet
{
  RandomAccessFile dataFile;
  RandomAccessFile pointerFile;
  RandomAccessFile filteredPointerFile;
  ObjectStack rowPointers;
  ObjectStack filteredRows;
  int currentRow;
  ObjectStack cache;
  int usedCount;
  int version;
  int timeoutMillis;
  final FilterState store;

  public DataFileSet (FilterState gridFilter)
         throws FileNotFoundException
  {
    store = gridFilter;
    dataFile = null;
    pointerFile = null;
    filteredPointerFile = null;
    rowPointers = new ObjectStack ();
    filteredRows = new ObjectStack ();
    currentRow = -1;
    cache = null;
    usedCount = 0;
    version = 1;
    timeoutMillis = 5000;
    // Registering before the size check is needed: a size of one marks the first instance, and for
    // later ones the sync loop then finds this new entry and opens whatever handles the first
    // instance holds.
    store.app.dataFiles.add (this);

    if (store.app.dataFiles.size () == 1)
    {
      // Read-only mode opens the file with "r", so any write through this handle throws an
      // IOException.
      dataFile = new RandomAccessFile (store.app.dataPath, ((store.app.readOnly) ? "r" : "rw"));
    }
    else
    {
      DataFileSet dataFileSet = (DataFileSet) store.app.dataFiles.get (0);
      dataFileSet.syncFiles ();
    }
  }

  @Override
  public final String toString ()
  {
    return "rWriterDataFile:" + dataFile + "-rWriterDataPointerFile:" + pointerFile +
           "-rWriterFilteredDataRowPointerFile:" + filteredPointerFile;
  }

  /**
   * For each other instance, a null handle here closes and clears theirs, and a non-null one opens
   * theirs if it is missing. The filtered-pointer file is opened read-write whatever readOnly
   * says, and any failure is reported and swallowed.
   */
  public final void syncFiles ()
  {
    try
    {
      for (int i = 0; i < store.app.dataFiles.size (); i++)
      {
        DataFileSet dataFileSet = (DataFileSet) store.app.dataFiles.get (i);

        if (dataFileSet != this)
        {
          if (dataFile == null)
          {
            if (dataFileSet.dataFile != null)
            {
              dataFileSet.dataFile.close ();
              dataFileSet.dataFile = null;
            }
          }
          else if (dataFileSet.dataFile == null)
            dataFileSet.dataFile = new RandomAccessFile (store.app.dataPath, ((store.app.readOnly) ? "r" : "rw"));

          if (pointerFile == null)
          {
            if (dataFileSet.pointerFile != null)
            {
              dataFileSet.pointerFile.close ();
              dataFileSet.pointerFile = null;
            }
          }
          else if (dataFileSet.pointerFile == null)
            dataFileSet.pointerFile = new RandomAccessFile (store.app.pointerPath, ((store.app.readOnly) ? "r" : "rw"));

          if (filteredPointerFile == null)
          {
            if (dataFileSet.filteredPointerFile != null)
            {
              dataFileSet.filteredPointerFile.close ();
              dataFileSet.filteredPointerFile = null;
            }
          }
          else if (dataFileSet.filteredPointerFile == null)
            dataFileSet.filteredPointerFile = new RandomAccessFile (store.app.filteredPointerPath, "rw");
        }
      }
    }
    catch (Throwable throwable)
    {
      AppUtils.fontSizer.report (throwable);
    }
  }
}
