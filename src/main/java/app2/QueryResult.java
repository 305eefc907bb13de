/*
 * Keeps a table in memory as a list of Column descriptions and a list of rows, each row an
 * ObjectStack whose index k holds the value of column k. Index-based reads and writes go through
 * the visible rows: filteredRows once applyFilter has set a filter, otherwise allRows. A table
 * opened from a store starts with a null placeholder per row, and rowAt reads each row from the
 * file on first access. addRow, deleteRow, insertRecords, the sorts, applyFilter and save first
 * call loadAll, so every placeholder is filled before indexes can shift. The same data also yields
 * SQL literals and SELECT, UPDATE and DELETE text keyed on the leading columns.
 */
package app2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * A table of named, typed columns and rows of values: the result of a SQL query, the data of a
 * DataTableModel, or one store of a module file. A stored table is opened with {@link #open} and
 * its rows are read from the file when first used; {@link #save} writes the layout FilterState
 * describes. Cell getters widen Short values to Integer.
 */
public class QueryResult
{
  /**
   * One column: its name, header text, value class, SQL type and display width.
   */
  public static final class Column
  {
    public String name;
    public String label;
    public Class type;
    public int sqlType;
    public int width;
    /**
     * save writes no nullable flag, so columns read back by open are nullable again.
     */
    public boolean nullable = true;
    public String sqlName;

    /**
     * label comes before name here, the reverse of the field order; a null type becomes
     * Object.class and sqlName starts out equal to name.
     */
    Column(String label, String name, Class type, int sqlType, int width)
    {
      this.label = label;
      this.name = name;
      this.type = (type == null) ? Object.class : type;
      this.sqlType = sqlType;
      this.width = width;
      this.sqlName = name;
    }
  }

  /**
   * What the grid knows of the database a query came from.
   */
  public static final class MetaData
  {
    public MetaDataTable tableInfo;
    public boolean readOnly;
    /**
     * Put around each part of a qualified name; empty by default, so names come out bare.
     */
    public String quote = "";

    public final MetaDataTable getTableInfo()
    {
      return tableInfo;
    }

    /**
     * The table name with its schema and catalog, each left out when empty.
     */
    public final String getQualifiedName(String catalog, String schema, String table)
    {
      // Example: with quote " and catalog empty, schema dbo, table T this gives "dbo"."T"; a null
      // or empty part is skipped together with its dot.
      StringBuilder sb = new StringBuilder();
      if (catalog != null && !"".equals(catalog))
        sb.append(quote).append(catalog).append(quote).append('.');
      if (schema != null && !"".equals(schema))
        sb.append(quote).append(schema).append(quote).append('.');
      sb.append(quote).append(table).append(quote);
      return sb.toString();
    }

    public final boolean isReadOnly()
    {
      return readOnly;
    }
  }

  private ObjectStack columnList = new ObjectStack();
  /**
   * Every row of the table; after open, its entries stay null until read from the store.
   */
  public ObjectStack allRows = new ObjectStack();
  /**
   * Rows passing the current filter, or null when no filter is set; it holds the same row objects
   * as allRows, so a cell change shows in both.
   */
  public ObjectStack filteredRows;
  public HashMap properties = new HashMap();
  public FilterState filterState;
  /**
   * file, module and storage all point to the one store that open sets up; readStoredRow and
   * loadAll use file.
   */
  public FilterState.DataStore file;
  public FilterState.DataStore module;
  public FilterState.DataStore storage;
  public MetaData metadata = new MetaData();
  public boolean markedForCompare;
  /**
   * Rows written between flushes of the temporary row file in save.
   */
  private int chunkSize = 100;
  /**
   * Number of leading columns rowCondition uses as a row's key; 0 means all columns.
   */
  private int keyColumns;
  /**
   * Set by nextRow and moveTo.
   */
  private int currentRow = -1;

  public QueryResult()
  {
  }

  // ---------------------------------------------------------------- columns

  public final int addColumn(String label, String name, Class type, Integer sqlType, Integer width)
  {
    // A null sqlType or width becomes 0. Loaded rows get a null for the new column so their length
    // tracks the column count; null placeholders are skipped and keep the stored length when read.
    columnList.add(new Column(label, name, type, sqlType == null ? 0 : sqlType.intValue(), width == null ? 0 : width.intValue()));
    for (int i = 0; i < allRows.size(); i++)
    {
      ObjectStack row = (ObjectStack) allRows.get(i);
      if (row != null)
        row.add(null);
    }
    return columnList.size() - 1;
  }

  public final int addColumn(String label, String name, Class type)
  {
    return addColumn(label, name, type, null, null);
  }

  public final int addColumn(String name, Class type)
  {
    return addColumn(name, name, type, null, null);
  }

  /**
   * A column that only carries data (width 0).
   */
  public final int addSimpleColumn(String label, String name, Class type)
  {
    return addColumn(label, name, type, null, Integer.valueOf(0));
  }

  private Column column(int col)
  {
    return (Column) columnList.get(col);
  }

  /**
   * Index of the column with the name (case ignored), or -1.
   */
  public final int getColumnIndex(String name)
  {
    // A null name matches nothing; otherwise the first column whose name equals it with case
    // ignored wins, e.g. "id" finds column ID.
    if (name == null)
      return -1;
    for (int i = 0; i < columnList.size(); i++)
    {
      if (name.equalsIgnoreCase(column(i).name))
        return i;
    }
    return -1;
  }

  public final int getColumn(String name)
  {
    return getColumnIndex(name);
  }

  public final int columnIndex(String name)
  {
    return getColumnIndex(name);
  }

  public final int findColumn(String name)
  {
    return getColumnIndex(name);
  }

  public final boolean hasColumn(String name)
  {
    return getColumnIndex(name) != -1;
  }

  public final String getColumnName(int col)
  {
    return column(col).name;
  }

  public final String getColumnHeader(int col)
  {
    return column(col).label;
  }

  public final String getColumnTitle(int col)
  {
    return column(col).label;
  }

  public final void renameColumn(String title, int col)
  {
    column(col).label = title;
  }

  public final int getColumnCount()
  {
    return columnList.size();
  }

  public final int columnCount()
  {
    return columnList.size();
  }

  public final Class getColumnClass(int col)
  {
    return column(col).type;
  }

  public final int getColumnType(int col)
  {
    return column(col).sqlType;
  }

  public final int getColumnWidth(int col)
  {
    return column(col).width;
  }

  public final String getSqlName(int col)
  {
    return column(col).sqlName;
  }

  public final boolean isColumnNullable(int col)
  {
    return column(col).nullable;
  }

  /**
   * The count of leading key columns; rowCondition caps it at the column count.
   */
  public final void setKeyColumns(int count)
  {
    keyColumns = count;
  }

  public final void setKeyColumn(int count)
  {
    setKeyColumns(count);
  }

  public final int getKeyColumns()
  {
    return keyColumns;
  }

  /**
   * Sorts the rows by the column, ascending.
   */
  public final void setSortColumn(int col)
  {
    // Goes through sortBy, so text compares with case ignored.
    sortBy(col, true);
  }

  public final void setChunkSize(int size)
  {
    // save treats a size below 1 as 1.
    chunkSize = size;
  }

  // ---------------------------------------------------------------- properties

  public final void addProperty(String key, Object value)
  {
    properties.put(key, value);
  }

  public final void setProperty(String key, Object value)
  {
    properties.put(key, value);
  }

  public final Object getProperty(String key)
  {
    return properties.get(key);
  }

  public final Object getHeaderValue(String key)
  {
    return properties.get(key);
  }

  /**
   * The property as text, or null.
   */
  public final String getString(String key)
  {
    Object value = properties.get(key);
    return (value == null) ? null : value.toString();
  }

  public final HashMap getProperties()
  {
    return properties;
  }

  public final String getTableName()
  {
    // A missing TABLE_NAME property gives "" rather than null.
    Object name = properties.get("TABLE_NAME");
    return (name == null) ? "" : name.toString();
  }

  public final String getSchemaName()
  {
    Object name = properties.get("SCHEMA_NAME");
    return (name == null) ? "" : name.toString();
  }

  // ---------------------------------------------------------------- rows

  private ObjectStack visibleRows()
  {
    // Every index-based row access counts in this list, so row numbers are positions among the
    // filtered rows while a filter is set.
    return (filteredRows != null) ? filteredRows : allRows;
  }

  public final int getRowCount()
  {
    return visibleRows().size();
  }

  public final int rowCount()
  {
    return getRowCount();
  }

  public final int size()
  {
    return getRowCount();
  }

  /**
   * A new row of nulls, one for each column; it is not added.
   */
  public final ObjectStack newBlankRow()
  {
    ObjectStack row = new ObjectStack(columnList.size());
    for (int i = 0; i < columnList.size(); i++)
      row.add(null);
    return row;
  }

  /**
   * Adds the values as a new row, padded with nulls to the column count, and returns its index.
   */
  public final int addRow(ObjectStack values)
  {
    loadAll();
    // Values longer than the column count are kept whole, not cut. Example: with three columns,
    // the values [a] give the row [a, null, null].
    ObjectStack row = new ObjectStack(Math.max(columnList.size(), values.size()));
    row.addAll(values);
    while (row.size() < columnList.size())
      row.add(null);
    allRows.add(row);
    // While filtered, the new row is shown even if it would not pass the filter, since the filter
    // is not run again.
    if (filteredRows != null)
      filteredRows.add(row);
    // The index is among the visible rows: the last filtered row when a filter is set.
    return visibleRows().size() - 1;
  }

  public final int addRecord(ObjectStack values)
  {
    return addRow(values);
  }

  /**
   * Adds an empty row and returns its index.
   */
  public final int addRow()
  {
    return addRow(new ObjectStack());
  }

  public final int appendRow()
  {
    return addRow();
  }

  public final int newRow()
  {
    return addRow();
  }

  public final int nextRow()
  {
    currentRow = addRow();
    return currentRow;
  }

  public final boolean moveTo(int row)
  {
    // currentRow is stored even when out of range; the result tells whether row lies within the
    // visible rows.
    currentRow = row;
    return row >= 0 && row < getRowCount();
  }

  public final void deleteRow(int row)
  {
    loadAll();
    // The row is looked up among the visible rows; when filtered, the same row object is then
    // taken out of allRows too, so the two lists stay in step.
    Object removed = visibleRows().get(row);
    visibleRows().remove(row);
    if (filteredRows != null)
      allRows.remove(removed);
  }

  public final void removeRow(int row)
  {
    deleteRow(row);
  }

  public final void clearRows()
  {
    // filteredRows stays non-null, so a filter that was set stays in effect and a later addRow
    // still adds to both lists.
    allRows = new ObjectStack();
    if (filteredRows != null)
      filteredRows = new ObjectStack();
  }

  /**
   * Drops the rows, the columns and the properties.
   */
  public final void clear()
  {
    clearRows();
    filteredRows = null;
    // columnList and properties get new objects, so a map handed out earlier by getProperties
    // keeps its old entries.
    columnList = new ObjectStack();
    properties = new HashMap();
  }

  /**
   * A copy of the values of the row.
   */
  public final ObjectStack getRowValues(int row)
  {
    ObjectStack values = new ObjectStack(columnList.size());
    // rowAt reads a stored row on demand, so copying a row also caches it in the table.
    values.addAll(rowAt(row));
    return values;
  }

  public final ObjectStack getRow(int row)
  {
    return getRowValues(row);
  }

  /**
   * Adds the values as a row.
   */
  public final int setRowValues(ObjectStack values)
  {
    return addRow(values);
  }

  /**
   * Inserts an empty row after (or before) the anchor row and returns its index. The columns must
   * be valid indexes of this table.
   */
  public final int insertRecords(ObjectStack columns, int anchorRow, boolean after, InsertCallback callback)
  {
    loadAll();
    // Each entry must be an Integer within the columns, else -1 is returned and nothing is
    // inserted.
    for (int i = 0; i < columns.size(); i++)
    {
      int col = ((Integer) columns.get(i)).intValue();
      if (col < 0 || col >= columnList.size())
        return -1;
    }
    // A negative anchor appends. Example with 5 visible rows: anchor 2 after gives 3, anchor 2
    // before gives 2, anchor 4 after gives 5, the end.
    int row = (anchorRow < 0) ? getRowCount() : (after ? anchorRow + 1 : anchorRow);
    // Clamped to the row count, e.g. anchor 9 after in 5 rows gives 5.
    if (row > getRowCount())
      row = getRowCount();
    ObjectStack newRow = newBlankRow();
    if (filteredRows != null)
    {
      // The new row goes into allRows just before the row now at that filtered position, or at the
      // end when it falls past the last filtered row, so both lists keep the same relative order.
      int pos = (row < filteredRows.size()) ? allRows.indexOf(filteredRows.get(row)) : allRows.size();
      allRows.add(pos, newRow);
      filteredRows.add(row, newRow);
    }
    else
      allRows.add(row, newRow);
    // An index among the visible rows.
    return row;
  }

  /**
   * A new table with the same columns and properties, and the rows when withRows is set.
   */
  public final QueryResult copy(boolean withRows, boolean withTitles)
  {
    QueryResult q = new QueryResult();
    for (int i = 0; i < columnList.size(); i++)
    {
      Column c = column(i);
      // withTitles keeps the labels; without it each label is reset to the column name.
      Column n = new Column(withTitles ? c.label : c.name, c.name, c.type, c.sqlType, c.width);
      n.nullable = c.nullable;
      n.sqlName = c.sqlName;
      q.columnList.add(n);
    }
    // properties get a new map with the same entries; metadata is the same object, shared by both
    // tables.
    q.properties = new HashMap(properties);
    q.keyColumns = keyColumns;
    q.metadata = metadata;
    if (withRows)
    {
      // Only the visible rows are copied, so a filtered table yields just its filtered rows; the
      // copy itself has no filter and no store.
      for (int i = 0; i < getRowCount(); i++)
        q.allRows.add(getRowValues(i));
    }
    return q;
  }

  // ---------------------------------------------------------------- cells

  /**
   * The row at the index among the visible rows, read from the store when not yet loaded.
   */
  private ObjectStack rowAt(int row)
  {
    ObjectStack rows = visibleRows();
    // A null entry is a row of an opened store not read yet; it is replaced in place so later
    // reads skip the file.
    ObjectStack values = (ObjectStack) rows.get(row);
    if (values == null)
    {
      // applyFilter loads every row before building filteredRows, so a placeholder here sits in
      // allRows and row is also its index in rowPointers.
      values = readStoredRow(row);
      rows.set(row, values);
    }
    return values;
  }

  private static Object widen(Object value)
  {
    // Short cells become Integer so getters and sorting see one integer type; e.g. a Short 7 reads
    // back as Integer 7.
    if (value instanceof Short)
      return Integer.valueOf(((Short) value).intValue());
    return value;
  }

  /**
   * The cell value (Short widened to Integer), or null for a column index of -1.
   */
  @SuppressWarnings("unchecked")
  public final <T> T getValue(int row, int col)
  {
    // -1 comes from getColumnIndex for an unknown name, so name lookups of missing columns give
    // null.
    if (col < 0)
      return null;
    ObjectStack values = rowAt(row);
    // A row can be shorter than the column list, e.g. a stored row read after addColumn added a
    // column, since addColumn skips placeholders; such cells read as null.
    if (col >= values.size())
      return null;
    // The cast is unchecked: a cell of another type fails with ClassCastException where the caller
    // assigns the result.
    return (T) widen(values.get(col));
  }

  public final <T> T getValue(int row, String name)
  {
    return getValue(row, getColumnIndex(name));
  }

  public final Object getValueAt(int row, int col)
  {
    return getValue(row, col);
  }

  public final Object get(int row, int col)
  {
    return getValue(row, col);
  }

  public final Object get(int row, String name)
  {
    return getValue(row, name);
  }

  public final Object getField(int row, String name)
  {
    return getValue(row, name);
  }

  public final Object getObjectByName(int row, String name)
  {
    return getValue(row, name);
  }

  public final Integer getInteger(int row, int col)
  {
    return toInteger(getValue(row, col));
  }

  public final Integer getInteger(int row, String name)
  {
    return getInteger(row, getColumnIndex(name));
  }

  public final Integer getInt(int row, int col)
  {
    return getInteger(row, col);
  }

  public final Integer getInt(int row, String name)
  {
    return getInteger(row, name);
  }

  public final Integer getIntAt(int row, int col)
  {
    return getInteger(row, col);
  }

  public final Integer getIntByIndex(int row, int col)
  {
    return getInteger(row, col);
  }

  public final Integer getIntByColumn(int row, int col)
  {
    return getInteger(row, col);
  }

  public final Integer getIntByName(int row, String name)
  {
    return getInteger(row, name);
  }

  public final Integer getIntValue(int row, int col)
  {
    return getInteger(row, col);
  }

  public final Long getLong(int row, int col)
  {
    Object value = getValue(row, col);
    // A fractional number is cut toward zero, e.g. 2.9 gives 2; text is trimmed and parsed, and
    // text that is not a number throws NumberFormatException; other types give null.
    if (value instanceof Number)
      return Long.valueOf(((Number) value).longValue());
    if (value instanceof String)
      return Long.valueOf(Long.parseLong(((String) value).trim()));
    return null;
  }

  public final Long getLong(int row, String name)
  {
    return getLong(row, getColumnIndex(name));
  }

  public final Double getDouble(int row, int col)
  {
    Object value = getValue(row, col);
    // Unlike getDoubleValue, text that is not a number throws NumberFormatException here.
    if (value instanceof Number)
      return Double.valueOf(((Number) value).doubleValue());
    if (value instanceof String)
      return Double.valueOf(Double.parseDouble(((String) value).trim()));
    return null;
  }

  public final Double getDouble(int row, String name)
  {
    return getDouble(row, getColumnIndex(name));
  }

  /**
   * The cell as a number, or null when it is not one.
   */
  public final Double getDoubleValue(int row, int col)
  {
    Object value = getValue(row, col);
    if (value instanceof Number)
      return Double.valueOf(((Number) value).doubleValue());
    if (value instanceof String)
    {
      try
      {
        return Double.valueOf(Double.parseDouble(((String) value).trim()));
      }
      catch (NumberFormatException e)
      {
        return null;
      }
    }
    return null;
  }

  public final Float getFloat(int row, int col)
  {
    Object value = getValue(row, col);
    // Doubles narrow to float precision; bad text throws as in getDouble.
    if (value instanceof Number)
      return Float.valueOf(((Number) value).floatValue());
    if (value instanceof String)
      return Float.valueOf(Float.parseFloat(((String) value).trim()));
    return null;
  }

  public final Float getFloat(int row, String name)
  {
    return getFloat(row, getColumnIndex(name));
  }

  public final Float getFloatByName(int row, String name)
  {
    return getFloat(row, getColumnIndex(name));
  }

  public final String getString(int row, int col)
  {
    Object value = getValue(row, col);
    return (value == null) ? null : value.toString();
  }

  public final String getString(int row, String name)
  {
    return getString(row, getColumnIndex(name));
  }

  public final String getStringAt(int row, int col)
  {
    return getString(row, col);
  }

  public final String getStringAt(int row, String name)
  {
    return getString(row, name);
  }

  public final String getStringByName(int row, String name)
  {
    return getString(row, name);
  }

  public final String getText(int row, int col)
  {
    return getString(row, col);
  }

  public final String getText(int row, String name)
  {
    return getString(row, name);
  }

  /**
   * The key cell of a row as text (a numeric code gives its digits).
   */
  public final String readText(int row, int col)
  {
    return getString(row, col);
  }

  /**
   * The headword cell of a row as text.
   */
  public final String readKey(int row, int col)
  {
    return getString(row, col);
  }

  /**
   * A cell holding a list of row indexes as int[]: short lists are read unsigned.
   */
  public final int[] getIndexes(int row, int col)
  {
    Object value = getValue(row, col);
    // Short lists reach up to 65535: & 0xFFFF keeps the 16 bits unsigned, e.g. the short -1 gives
    // 65535. Any non-null value that is neither short[] nor int[] throws ClassCastException.
    if (value instanceof short[])
    {
      short[] s = (short[]) value;
      int[] indexes = new int[s.length];
      for (int i = 0; i < s.length; i++)
        indexes[i] = s[i] & 0xFFFF;
      return indexes;
    }
    return (int[]) value;
  }

  public final byte[] getBlob(int row, int col)
  {
    Object value = getValue(row, col);
    // Text cells go through FilterState.toBytes; any other value that is not a byte[] throws
    // ClassCastException.
    if (value instanceof String)
      return FilterState.toBytes((String) value);
    return (byte[]) value;
  }

  public final byte[] getBlob(int row, String name)
  {
    return getBlob(row, getColumnIndex(name));
  }

  public final Boolean getBoolean(int row, int col)
  {
    return toBoolean(getValue(row, col));
  }

  public final Boolean getBoolean(int row, String name)
  {
    return getBoolean(row, getColumnIndex(name));
  }

  public final Boolean getBooleanValue(int row, int col)
  {
    return getBoolean(row, col);
  }

  public final Boolean getBooleanByName(int row, String name)
  {
    return getBoolean(row, name);
  }

  public final Boolean getFlag(int row, String name)
  {
    return getBoolean(row, name);
  }

  /**
   * Sets a cell of a visible row; the row is widened when the column is past its end.
   */
  public final void setValue(Object value, int row, int col)
  {
    // rowAt loads a stored row first, so the change lands on the cached row object that allRows
    // and filteredRows share.
    ObjectStack values = rowAt(row);
    // Example: a row of 2 values and col 4 gets nulls at 2, 3 and 4, then cell 4 is set.
    while (values.size() <= col)
      values.add(null);
    values.set(col, value);
  }

  public final void setValue(Object value, int row, String name)
  {
    int col = getColumnIndex(name);
    // Unlike the getters, an unknown name is an error here rather than a null result.
    if (col == -1)
      throw new IllegalArgumentException("No column " + name);
    setValue(value, row, col);
  }

  public final void setValueByName(Object value, int row, String name)
  {
    setValue(value, row, name);
  }

  // ---------------------------------------------------------------- sorting and filtering

  /**
   * Sorts the rows, ascending, by the columns in the list (Integer indexes), the first deciding
   * first. A comparator, when given, compares the cells; otherwise numbers compare by value and
   * everything else by text, case ignored when ignoreCase. rowLimit -1 sorts all rows, otherwise
   * only the first rowLimit rows.
   */
  public final void sort(ObjectStack sortColumns, int rowLimit, boolean ignoreCase, Comparator comparator)
  {
    loadAll();
    // Each entry must be an Integer; no column is sorted descending.
    final int[] cols = new int[sortColumns.size()];
    for (int i = 0; i < cols.length; i++)
      cols[i] = ((Integer) sortColumns.get(i)).intValue();
    sortRows(cols, new boolean[cols.length], rowLimit, ignoreCase, comparator);
  }

  /**
   * Sorts the rows by one column, ascending or descending.
   */
  public final void sortBy(int col, boolean ascending)
  {
    loadAll();
    // Sorts all visible rows with case ignored and no comparator.
    sortRows(new int[] {col}, new boolean[] {!ascending}, -1, true, null);
  }

  private void sortRows(final int[] cols, final boolean[] descending, int rowLimit, final boolean ignoreCase,
                        final Comparator comparator)
  {
    // Only the visible rows are reordered; allRows keeps its order while a filter is set.
    ObjectStack rows = visibleRows();
    // A limit below 0 or past the end means all rows; e.g. limit 3 sorts rows 0 to 2 and leaves
    // the rest where they are.
    int end = (rowLimit < 0 || rowLimit > rows.size()) ? rows.size() : rowLimit;
    Collections.sort(rows.subList(0, end), new Comparator()
    {
      @Override
      public int compare(Object a, Object b)
      {
        ObjectStack r1 = (ObjectStack) a;
        ObjectStack r2 = (ObjectStack) b;
        // Columns are tried in order; the first unequal pair decides, with its sign flipped when
        // that column is descending. A column past a row's end counts as null.
        for (int i = 0; i < cols.length; i++)
        {
          Object v1 = widen(cols[i] < r1.size() ? r1.get(cols[i]) : null);
          Object v2 = widen(cols[i] < r2.size() ? r2.get(cols[i]) : null);
          int c = (comparator != null) ? comparator.compare(v1, v2) : compareCells(v1, v2, ignoreCase);
          if (c != 0)
            return descending[i] ? -c : c;
        }
        return 0;
      }
    });
  }

  /**
   * Nulls first, numbers by value, Booleans false first, anything else by its text.
   */
  static int compareCells(Object v1, Object v2, boolean ignoreCase)
  {
    // Both null give 0, a null before a value gives -1, a value before a null 1, so nulls sort
    // first.
    if (v1 == null || v2 == null)
      return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
    // Mixed number types compare as double, e.g. Integer 2 before Long 10; the texts "10" and "2"
    // fall to text order instead, where "10" comes first.
    if (v1 instanceof Number && v2 instanceof Number)
      return Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
    // false sorts before true.
    if (v1 instanceof Boolean && v2 instanceof Boolean)
      return ((Boolean) v1).compareTo((Boolean) v2);
    if (ignoreCase)
      return v1.toString().compareToIgnoreCase(v2.toString());
    return v1.toString().compareTo(v2.toString());
  }

  /**
   * The start of a filter on the column: its name and "=".
   */
  public final String getFilterPrefix(int col)
  {
    // Matches the NAME = value form applyFilter reads, e.g. "CITY = ".
    return getColumnName(col) + " = ";
  }

  /**
   * Shows only the rows that match the filter: "NAME = value" keeps the rows whose cell equals
   * the value, any other text keeps the rows with a cell containing it. An empty text shows all
   * rows again.
   */
  public final void applyFilter(MetaData data, String text, boolean ignoreCase)
  {
    // The filter is built from allRows, so every stored row must be read; it always starts from
    // all rows, never from an earlier filter's result.
    loadAll();
    if (filterState == null)
      filterState = new FilterState();
    // A null or blank text clears the filter state and shows allRows again.
    if (text == null || "".equals(text.trim()))
    {
      filterState.reset();
      filteredRows = null;
      return;
    }
    filterState.filter.active = true;
    filterState.filter.text = text;

    int col = -1;
    String wanted = text.trim();
    int eq = wanted.indexOf('=');
    // Needs text before the '=' that names a column; otherwise col stays -1 and the whole text,
    // '=' included, is searched for in every cell. Example: "CITY = 'Rome'" with a CITY column
    // keeps rows whose CITY is Rome; "a=b" with no column a keeps rows having a cell that contains
    // a=b.
    if (eq > 0 && (col = getColumnIndex(wanted.substring(0, eq).trim())) != -1)
    {
      wanted = wanted.substring(eq + 1).trim();
      // One pair of single quotes around the value is removed; a lone quote is kept, being shorter
      // than 2.
      if (wanted.length() >= 2 && wanted.startsWith("'") && wanted.endsWith("'"))
        wanted = wanted.substring(1, wanted.length() - 1);
    }
    ObjectStack rows = new ObjectStack();
    for (int i = 0; i < allRows.size(); i++)
    {
      ObjectStack row = (ObjectStack) allRows.get(i);
      boolean keep = false;
      for (int c = 0; c < row.size() && !keep; c++)
      {
        // With a column given only that cell is tested; without one the first matching cell keeps
        // the row. Null cells never match.
        if (col != -1 && c != col)
          continue;
        Object value = row.get(c);
        if (value == null)
          continue;
        String s = value.toString();
        if (col != -1)
          keep = ignoreCase ? s.equalsIgnoreCase(wanted) : s.equals(wanted);
        else
          keep = ignoreCase ? s.toLowerCase().contains(wanted.toLowerCase()) : s.contains(wanted);
      }
      if (keep)
        rows.add(row);
    }
    filteredRows = rows;
  }

  // ---------------------------------------------------------------- SQL text

  /**
   * The value as a SQL literal: NULL, a number, or quoted text.
   */
  public static String toSqlLiteral(MetaData data, MetaDataTable table, String columnName, int columnType,
                                    boolean nullable, String prefix, boolean usePrefix, Object value)
  {
    String literal;
    // Example: O'Brien becomes 'O''Brien', true becomes 1 and 12.5 stays 12.5; the prefix goes
    // before the literal only when usePrefix is set and prefix is not null.
    if (value == null)
      literal = "NULL";
    else if (value instanceof Number)
      literal = value.toString();
    else if (value instanceof Boolean)
      literal = ((Boolean) value).booleanValue() ? "1" : "0";
    else
      literal = "'" + value.toString().replace("'", "''") + "'";
    return (usePrefix && prefix != null) ? prefix + literal : literal;
  }

  public final String getSqlValue(int row, int col)
  {
    // Uses the column's SQL name, type and nullability, with no prefix.
    return toSqlLiteral(metadata, metadata.getTableInfo(), getSqlName(col), getColumnType(col),
                        isColumnNullable(col), "", false, getValue(row, col));
  }

  /**
   * "op literal", or "IS NULL" / "IS NOT NULL" for a null value.
   */
  public final String buildCondition(String operator, boolean equal, int col, Object value)
  {
    // equal picks IS NULL, otherwise IS NOT NULL, and the operator plays no part for nulls.
    // Example: "=" and 5 give "= 5".
    if (value == null)
      return equal ? "IS NULL" : "IS NOT NULL";
    return operator + " " + toSqlLiteral(metadata, metadata.getTableInfo(), getSqlName(col), getColumnType(col),
                                         isColumnNullable(col), "", false, value);
  }

  private String rowCondition(int row)
  {
    StringBuilder sb = new StringBuilder();
    // keyColumns of 0 or less uses every column; otherwise the first keyColumns, capped at the
    // column count. Example: keyColumns 2 over ID, NAME, AGE with values 1 and null gives ID = 1
    // AND NAME IS NULL.
    int count = (keyColumns > 0) ? Math.min(keyColumns, getColumnCount()) : getColumnCount();
    for (int col = 0; col < count; col++)
    {
      if (sb.length() != 0)
        sb.append(" AND ");
      sb.append(getSqlName(col)).append(' ').append(buildCondition("=", true, col, getValue(row, col)));
    }
    return sb.toString();
  }

  public final String buildSelect(String catalog, String schema, String table, int row, int col, boolean empty)
  {
    String sql = "SELECT * FROM " + metadata.getQualifiedName(catalog, schema, table);
    // The WHERE clause is added only when empty is false and row is a visible row; otherwise the
    // statement selects the whole table.
    if (!empty && row >= 0 && row < getRowCount())
      sql += " WHERE " + rowCondition(row);
    return sql;
  }

  public final String buildUpdate(String catalog, String schema, String table, Object oldValue, int row, int col,
                                  boolean empty)
  {
    // empty sets the cell to NULL. The WHERE clause matches on this one column's old value, e.g.
    // UPDATE T SET NAME = 'b' WHERE NAME = 'a', or WHERE NAME IS NULL when oldValue is null.
    Object value = empty ? null : getValue(row, col);
    return "UPDATE " + metadata.getQualifiedName(catalog, schema, table) + " SET " + getSqlName(col) + " = " +
           toSqlLiteral(metadata, metadata.getTableInfo(), getSqlName(col), getColumnType(col), isColumnNullable(col),
                        "", false, value) +
           " WHERE " + getSqlName(col) + " " + buildCondition("=", true, col, oldValue);
  }

  public final String buildDelete(String catalog, String schema, String table, int row)
  {
    // Gives null for a row outside the visible rows, so no statement is built.
    if (row < 0 || row >= getRowCount())
      return null;
    return "DELETE FROM " + metadata.getQualifiedName(catalog, schema, table) + " WHERE " + rowCondition(row);
  }

  // ---------------------------------------------------------------- value conversions

  public static Integer toInteger(Object value)
  {
    if (value == null)
      return null;
    if (value instanceof Integer)
      return (Integer) value;
    // Other numbers are cut to int, e.g. 3.7 gives 3.
    if (value instanceof Number)
      return Integer.valueOf(((Number) value).intValue());
    if (value instanceof Boolean)
      return Integer.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
    // Text must be a whole integer once trimmed, e.g. " 42 " gives 42 and "4.2" gives null.
    String s = value.toString().trim();
    try
    {
      return Integer.valueOf(s);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public static Integer asInt(Object value)
  {
    return toInteger(value);
  }

  /**
   * "Y", "YES", "TRUE", "T", "1" are true; "N", "NO", "FALSE", "F", "0" are false; anything else
   * null.
   */
  public static Boolean parseBoolean(String s)
  {
    if (s == null)
      return null;
    // Case and surrounding spaces are ignored, so " yes " is true.
    String t = s.trim().toUpperCase();
    if ("Y".equals(t) || "YES".equals(t) || "TRUE".equals(t) || "T".equals(t) || "1".equals(t))
      return Boolean.TRUE;
    if ("N".equals(t) || "NO".equals(t) || "FALSE".equals(t) || "F".equals(t) || "0".equals(t))
      return Boolean.FALSE;
    return null;
  }

  public static Boolean toBoolean(Object value)
  {
    if (value == null)
      return null;
    if (value instanceof Boolean)
      return (Boolean) value;
    // Any non-zero number is true, e.g. 0.0 is false and -2 is true.
    if (value instanceof Number)
      return Boolean.valueOf(((Number) value).doubleValue() != 0);
    return parseBoolean(value.toString());
  }

  /**
   * A Boolean as the number 1 or 0; other values unchanged.
   */
  public static Object fromBoolean(Object value)
  {
    if (value instanceof Boolean)
      return Integer.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
    return value;
  }

  // ---------------------------------------------------------------- persistence

  private static byte[] newKey()
  {
    // Four random bytes; save puts them in header bytes 12 to 15, where open reads them into
    // store.key.
    byte[] key = new byte[4];
    new Random().nextBytes(key);
    return key;
  }

  /**
   * Opens the store that starts at the offset of the file: reads its header, columns, properties
   * and row pointers; rows are read when first used.
   */
  public final void open(String path, long offset)
  {
    // A store opened before is closed first.
    if (file != null)
      file.close();
    filterState = new FilterState();
    FilterState.DataStore store = filterState.app;
    store.dataPath = path;
    store.pointerPath = path;
    // Opened read-only: rows are only read from it.
    store.readOnly = true;
    file = store;
    module = store;
    storage = store;
    try
    {
      RandomAccessFile in = store.open(filterState);
      // Locked so the header read and its seeks do not interleave with readStoredRow reads through
      // the same store.
      synchronized (store)
      {
        FilterState.StoreHeader header = store.header;
        header.offset = offset;
        byte[] fixed = new byte[FilterState.FIXED_HEADER_SIZE];
        in.seek(offset);
        in.readFully(fixed);
        // The bytes at the offset must equal FilterState.MAGIC, else the IOException below ends
        // the open.
        for (int i = 0; i < FilterState.MAGIC.length; i++)
        {
          if (fixed[i] != FilterState.MAGIC[i])
            throw new IOException("Not a data store: " + path + " at " + offset);
        }
        // Header layout, as save writes it: bytes 4 to 11 next offset, 12 to 15 key, 16 to 19
        // column count, 20 to 23 row count, 24 to 27 property count.
        header.nextOffset = FilterState.bytesToLong(slice(fixed, 4, 8));
        header.nextBlockPos = header.nextOffset;
        store.key = slice(fixed, 12, 4);
        header.columnCount = FilterState.bytesToInt(slice(fixed, 16, 4));
        header.rowCount = FilterState.bytesToInt(slice(fixed, 20, 4));
        header.propertyCount = FilterState.bytesToInt(slice(fixed, 24, 4));

        // Records follow the fixed header back to back; readRecord returns each one's length so
        // position moves on to the next.
        long position = offset + FilterState.FIXED_HEADER_SIZE;
        columnList = new ObjectStack(header.columnCount);
        for (int i = 0; i < header.columnCount; i++)
        {
          ObjectStack values = new ObjectStack();
          position += readRecord(in, position, values);
          // A column record holds name, label, class name, SQL type and width in that order, while
          // the constructor takes label first. An unknown class name becomes Object.class.
          Column c = new Column((String) values.get(1), (String) values.get(0), classFor((String) values.get(2)),
                                ((Integer) values.get(3)).intValue(), ((Integer) values.get(4)).intValue());
          columnList.add(c);
        }
        properties = new HashMap();
        for (int i = 0; i < header.propertyCount; i++)
        {
          ObjectStack values = new ObjectStack();
          position += readRecord(in, position, values);
          properties.put(values.get(0), values.get(1));
        }
        // Row pointers are 8 bytes each, e.g. 24 bytes for 3 rows, and are relative: readStoredRow
        // adds header.offset to them.
        byte[] pointers = new byte[header.rowCount * 8];
        in.seek(position);
        in.readFully(pointers);
        header.rowPointers = new long[header.rowCount];
        for (int i = 0; i < header.rowCount; i++)
          header.rowPointers[i] = FilterState.bytesToLong(slice(pointers, i * 8, 8));
      }
    }
    catch (IOException e)
    {
      // The store is closed and the error rethrown unchecked; the placeholder setup below is
      // skipped, so allRows is not replaced.
      store.close();
      throw new UncheckedIOException(e);
    }
    // One null placeholder per stored row; rowAt and loadAll fill them from the file.
    allRows = new ObjectStack(store.header.rowCount);
    for (int i = 0; i < store.header.rowCount; i++)
      allRows.add(null);
    // Any earlier filter is dropped, as its rows belong to the old data.
    filteredRows = null;
  }

  public final void load(String path, long offset)
  {
    open(path, offset);
  }

  private static byte[] slice(byte[] bytes, int from, int length)
  {
    byte[] part = new byte[length];
    System.arraycopy(bytes, from, part, 0, length);
    return part;
  }

  private static Class classFor(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      return Object.class;
    }
  }

  /**
   * Reads the record at the position into values and returns its size in the file.
   */
  private int readRecord(RandomAccessFile in, long position, ObjectStack values) throws IOException
  {
    in.seek(position);
    // Each record is a 4-byte length followed by that many bytes, which RowReader decodes into
    // values.
    int size = in.readInt();
    byte[] bytes = new byte[size];
    in.readFully(bytes);
    RowReader reader = new RowReader(filterState);
    try
    {
      // RowReader gets the position relative to the store's start; a ClassNotFoundException from
      // it is rethrown as IOException.
      reader.readRows(bytes, size, position - file.header.offset);
    }
    catch (ClassNotFoundException e)
    {
      throw new IOException(e);
    }
    values.addAll(reader.rows);
    // The 4 length bytes plus the body, e.g. 4 + 30 = 34 for a 30-byte body.
    return 4 + size;
  }

  /**
   * Reads row i of the store from its file.
   */
  private ObjectStack readStoredRow(int row)
  {
    // Only an opened store can fill a placeholder; a null row in a table that was not opened ends
    // here.
    if (file == null)
      throw new IllegalStateException("Row " + row + " has no values");
    FilterState.DataStore store = file;
    try
    {
      // The store's file position is shared, so the seek and the read happen under the store lock.
      synchronized (store)
      {
        RandomAccessFile in = store.open(filterState);
        ObjectStack values = new ObjectStack(columnList.size());
        // Pointers are relative, so the store's offset is added.
        readRecord(in, store.header.offset + store.header.rowPointers[row], values);
        return values;
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Reads every row of a stored table not read yet, so that it can be changed or saved.
   */
  private void loadAll()
  {
    // Nothing to read for a table not opened from a store.
    if (file == null)
      return;
    // Reading the placeholders before rows are added, moved or dropped keeps each null at the
    // index of its own pointer; a moved null would read another row.
    for (int i = 0; i < allRows.size(); i++)
    {
      if (allRows.get(i) == null)
      {
        ObjectStack values = readStoredRow(i);
        allRows.set(i, values);
      }
    }
  }

  /**
   * Writes the table as one store, the last of its file (nextOffset -1), in the layout
   * FilterState describes.
   */
  public final void save(String path) throws IOException
  {
    loadAll();
    FilterState state = new FilterState();
    state.app.dataPath = path;
    state.app.readOnly = false;
    // A new key is made for each save and written into the header.
    state.app.key = newKey();

    ArrayList records = new ArrayList();
    // Column records keep the order open reads: name, label, class name, SQL type, width.
    for (int i = 0; i < columnList.size(); i++)
    {
      Column c = column(i);
      ObjectStack values = new ObjectStack(5);
      values.add(c.name);
      values.add(c.label);
      values.add(c.type.getName());
      values.add(Integer.valueOf(c.sqlType));
      values.add(Integer.valueOf(c.width));
      records.add(values);
    }
    int propertyCount = 0;
    for (Iterator it = properties.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      ObjectStack values = new ObjectStack(2);
      // Keys are stored as text; a null key stays null.
      values.add(e.getKey() == null ? null : e.getKey().toString());
      values.add(e.getValue());
      records.add(values);
      propertyCount++;
    }

    // The header starts at byte 0 of the file, so the positions below are also offsets from the
    // store's start.
    OutputStream out = new java.io.BufferedOutputStream(new FileOutputStream(new File(path)), 65536);
    try
    {
      byte[] fixed = new byte[FilterState.FIXED_HEADER_SIZE];
      System.arraycopy(FilterState.MAGIC, 0, fixed, 0, 4);
      System.arraycopy(FilterState.longToBytes(-1), 0, fixed, 4, 8);
      System.arraycopy(state.app.key, 0, fixed, 12, 4);
      System.arraycopy(FilterState.intToBytes(columnList.size()), 0, fixed, 16, 4);
      // The row count comes from allRows, so every row is saved even while a filter is set.
      System.arraycopy(FilterState.intToBytes(allRows.size()), 0, fixed, 20, 4);
      System.arraycopy(FilterState.intToBytes(propertyCount), 0, fixed, 24, 4);
      out.write(fixed);
      long position = fixed.length;
      for (int i = 0; i < records.size(); i++)
      {
        // Each column and property record is encoded with state, which holds the new key, and with
        // its own position in the file.
        RowWriter writer = new RowWriter(state, (ObjectStack) records.get(i));
        writer.encodeRows();
        writer.serialize(position);
        out.write(writer.buffer);
        position += writer.buffer.length;
      }

      // The rows go to a temporary file first, as their pointers come before them.
      long rowStart = position + 8L * allRows.size();
      // Pointer table of 8 bytes per row, filled while the rows are encoded and written ahead of
      // them.
      byte[] pointers = new byte[8 * allRows.size()];
      long rowPosition = rowStart;
      // A chunkSize of 0 or less is raised to 1, so the modulo below never divides by zero; with
      // 100, the temporary file is flushed after rows 100, 200 and so on.
      int step = Math.max(1, chunkSize);
      // Made in the target file's directory.
      File rowsFile = File.createTempFile("rows", ".tmp", new File(path).getAbsoluteFile().getParentFile());
      try
      {
        OutputStream rowsOut = new java.io.BufferedOutputStream(new FileOutputStream(rowsFile), 65536);
        try
        {
          for (int j = 0; j < allRows.size(); j++)
          {
            RowWriter writer = new RowWriter(state, (ObjectStack) allRows.get(j));
            writer.encodeRows();
            writer.serialize(rowPosition);
            // Each pointer is the row's position from the store's start; the first row sits at
            // rowStart.
            System.arraycopy(FilterState.longToBytes(rowPosition), 0, pointers, 8 * j, 8);
            rowPosition += writer.buffer.length;
            rowsOut.write(writer.buffer);
            // the encoded rows go to the file a chunk at a time
            if ((j + 1) % step == 0)
              rowsOut.flush();
          }
        }
        finally
        {
          rowsOut.close();
        }
        // Pointers first, then the rows copied from the temporary file, in the order open reads
        // them.
        out.write(pointers);
        java.nio.file.Files.copy(rowsFile.toPath(), out);
      }
      finally
      {
        // The temporary file is deleted whether or not the writing succeeded.
        rowsFile.delete();
      }
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Closes the store file and drops the rows.
   */
  @Override
  public void finalize()
  {
    if (file != null)
      file.close();
    // Rows are replaced by an empty list, so later reads see an empty table rather than
    // placeholders.
    allRows = new ObjectStack();
    filteredRows = null;
  }
}
