package unnamed;

import app2.ObjectStack;

/**
 * An internal class used for storing details of tables to synchronize: the database,
 * the prefix, the table name, its key columns, its columns and their types.
 */
public final class SyncTableSpec
{
  BibleDatabase database;

  String 		prefix;
  String 		tableName;
  /**
   * columns and columnTypes are parallel: entry i of columnTypes belongs to entry i of columns.
   */
  ObjectStack keyColumns;
  ObjectStack columns;
  ObjectStack columnTypes;

  /**
   * Both directions are enabled and local tracking is off unless changed after construction.
   */
  boolean uploadEnabled = true;
  boolean downloadEnabled = true;
  boolean trackedLocally = false;
  
  public SyncTableSpec()
  {
  }

  public SyncTableSpec(BibleDatabase database, String prefix, String tableName, ObjectStack keyColumns, ObjectStack columns, ObjectStack columnTypes)
  {
    this.database = database;
    this.prefix = prefix;
    this.tableName = tableName;
    this.keyColumns = keyColumns;
    this.columns = columns;
    this.columnTypes = columnTypes;
  }
}
