/*
 * Describes, in a fixed order, every user table that takes part in synchronization, and carries
 * out maintenance on those tables. The constructor fills specs with one SyncTableSpec per table
 * across four user databases: notes, commentary, bookmarks and highlights. remapIds moves a row to
 * a new id inside one transaction and rewrites the columns that refer to that id. clearData
 * empties every listed table and the sync_deleted table, resets the stored DEV_UP_ID to "0" if it
 * is positive, and then runs PostSyncTask asynchronously.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * A class that stores details of tables to synchronize. To better organize the
 * sync logic, this class stores info hardcoded in the code, about which
 * tables to sync and how.
 */
public final class SyncTableRegistry
{
  /**
   * Holds SyncTableSpec objects in the order they were added; clearData walks this list front to
   * back.
   */
  ObjectStack specs = new ObjectStack();

  public SyncTableRegistry()
  {
    BibleDatabase database;
    String prefix;
    ObjectStack keyColumns;
    ObjectStack columns;
    ObjectStack columnTypes;

    // Note module item
    database = (BibleDatabase) BibleApp.instance.findBook("MyNote");
    // The prefix is joined with a per-table suffix, so this spec's prefix is "NOTE_" + "I" =
    // "NOTE_I". The other databases use "CMT_", "BM_" and "HL_".
    prefix = "NOTE_";
    // remapIds reads only the first key column, and every spec here has exactly one.
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("order_num")
        .append("modify_date").append("mod_up_id").append("mod_dev_id");
    // columnTypes runs parallel to columns, with one entry per column in the same order; here that
    // is six types for six columns.
    columnTypes = new ObjectStack().append(1).append(3).append(1).append(3).append(5).append(1);
    SyncTableSpec item;
    (item = new SyncTableSpec(database, prefix + "I", "item", keyColumns, columns, columnTypes)).trackedLocally = true;
    // Marked trackedLocally; all other fields keep their defaults, with upload and download both
    // enabled.
    this.specs.add(item);

    // Note module file
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("modify_date")
        .append("type").append("content").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(3).append(3).append(4)
        .append(5).append(1);
    SyncTableSpec file;
    (file = new SyncTableSpec(database, prefix + "F", "file", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(file);

    // Note module item_content
    keyColumns = new ObjectStack().append("item_id");
    columns = new ObjectStack().append("item_id").append("data").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(5).append(1);
    // No trackedLocally assignment, so this item_content spec stays false. The same holds for the
    // commentary and commentary item_content specs below.
    SyncTableSpec itemContent = new SyncTableSpec(database, prefix + "IC",
        "item_content", keyColumns, columns, columnTypes);
    this.specs.add(itemContent);

    // Note module item_property
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("item_id").append("property_id").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(1).append(1).append(5).append(1);
    SyncTableSpec itemProperty;
    (itemProperty = new SyncTableSpec(database, prefix + "IP", "item_property", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(itemProperty);

    // Note module property
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("highlight_type1")
        .append("highlight_value1").append("highlight_type2").append("highlight_value2")
        .append("internal_category_type").append("modify_date").append("order_num")
        .append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(1).append(3).append(1)
        .append(3).append(1).append(3).append(1).append(5).append(1);
    SyncTableSpec property;
    (property = new SyncTableSpec(database, prefix + "P", "property", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(property);

    // Commentary module commentary
    database = (BibleDatabase) BibleApp.instance.findBook("MyCommentary");
    // From here on, database holds the commentary book, so the next six specs belong to it.
    prefix = "CMT_";
    keyColumns = new ObjectStack().append("item_id");
    // The commentary table is keyed by item_id, not id; remapIds would therefore update item_id
    // for this spec.
    columns = new ObjectStack().append("item_id").append("book").append("chapter").append("verse").append("verse_end").append("word").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(1).append(1).append(1).append(1).append(1).append(5).append(1);
    SyncTableSpec commentary;
    commentary = new SyncTableSpec(database, prefix + "C", "commentary",
        keyColumns, columns, columnTypes);
    this.specs.add(commentary);

    // Commentary module item
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("order_num").append("modify_date").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(1).append(3).append(5).append(1);
    SyncTableSpec cmtItem;
    (cmtItem = new SyncTableSpec(database, prefix + "I", "item", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(cmtItem);

    // Commentary module file
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("modify_date").append("type").append("content").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(3).append(3).append(4).append(5).append(1);
    SyncTableSpec cmtFile;
    (cmtFile = new SyncTableSpec(database, prefix + "F", "file", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(cmtFile);

    // Commentary module item_content
    keyColumns = new ObjectStack().append("item_id");
    columns = new ObjectStack().append("item_id").append("data").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(5).append(1);
    SyncTableSpec cmtItemContent;
    cmtItemContent = new SyncTableSpec(database, prefix + "IC", "item_content", keyColumns, columns, columnTypes);
    this.specs.add(cmtItemContent);

    // Commentary module item_property
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("item_id").append("property_id").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(1).append(1).append(5).append(1);
    SyncTableSpec cmtItemProperty;
    (cmtItemProperty = new SyncTableSpec(database, prefix + "IP", "item_property", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(cmtItemProperty);

    // Commentary module property
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("highlight_type1").append("highlight_value1").append("highlight_type2").append("highlight_value2").append("internal_category_type").append("modify_date").append("order_num").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(1).append(3).append(1).append(3).append(1).append(3).append(1).append(5).append(1);
    SyncTableSpec cmtProperty;
    (cmtProperty = new SyncTableSpec(database, prefix + "P", "property", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(cmtProperty);

    // Bookmarks module item
    database = Highlighter.getBookmarkModule();
    // Bookmarks come from Highlighter.getBookmarkModule and not from findBook; these four specs
    // use that database.
    prefix = "BM_";
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("order_num")
        .append("modify_date").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(1).append(3).append(5).append(1);
    SyncTableSpec bmItem;
    (bmItem = new SyncTableSpec(database, prefix + "I", "item", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(bmItem);

    // Bookmarks module item_verse
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("item_id").append("module_id")
        .append("book").append("chapter").append("verse").append("verse_end").append("is_internal")
        .append("modify_date").append("order_num").append("mod_up_id").append("mod_dev_id");
    // Twelve types for the twelve columns; modify_date is the ninth entry.
    columnTypes = new ObjectStack().append(1).append(1).append(1).append(1).append(1)
        .append(1).append(1).append(1).append(3).append(1).append(5).append(1);
    SyncTableSpec bmItemVerse;
    (bmItemVerse = new SyncTableSpec(database, prefix + "IV", "item_verse", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(bmItemVerse);

    // Bookmarks module item_property
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("item_id").append("property_id").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(1).append(1).append(5).append(1);
    SyncTableSpec bmItemProperty;
    (bmItemProperty = new SyncTableSpec(database, prefix + "IP", "item_property", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(bmItemProperty);

    // Bookmarks module property
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("highlight_type1")
        .append("highlight_value1").append("highlight_type2").append("highlight_value2")
        .append("internal_category_type").append("modify_date").append("order_num")
        .append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(1).append(3).append(1)
        .append(3).append(1).append(3).append(1).append(5).append(1);
    SyncTableSpec bmProperty;
    (bmProperty = new SyncTableSpec(database, prefix + "P", "property", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(bmProperty);

    // Highlighter module item
    database = Highlighter.getHighlightModule();
    // The last three specs use the highlight module's database.
    prefix = "HL_";
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("name").append("order_num")
        .append("modify_date").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(1).append(3).append(5).append(1);
    SyncTableSpec hlItem;
    (hlItem = new SyncTableSpec(database, prefix + "I", "item", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(hlItem);

    // Highlighter module item_highlight
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("item_id").append("module_id")
        .append("module_item_id").append("pos").append("pos_end")
        .append("highlight_type").append("highlight_value").append("modify_date")
        .append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(1).append(1).append(1).append(1)
        .append(1).append(1).append(3).append(3).append(5).append(1);
    SyncTableSpec itemHighlight;
    (itemHighlight = new SyncTableSpec(database, prefix + "IH", "item_highlight", keyColumns, columns, columnTypes)).trackedLocally = true;
    this.specs.add(itemHighlight);

    // Highlighter module module
    keyColumns = new ObjectStack().append("id");
    columns = new ObjectStack().append("id").append("module_type").append("mod_up_id").append("mod_dev_id");
    columnTypes = new ObjectStack().append(1).append(3).append(5).append(1);
    SyncTableSpec hlModule;
    (hlModule = new SyncTableSpec(database, prefix + "M", "module", keyColumns, columns, columnTypes)).trackedLocally = true;
    // After this line the list holds 18 specs: 5 for notes, 6 for commentary, 4 for bookmarks and
    // 3 for highlights.
    this.specs.add(hlModule);
  }

  /**
   * Replaces an id in the table of the given spec and in the tables that refer
   * to it, all within one transaction.
   */
  public static void remapIds(SyncTableSpec spec, long oldId, long newId)
  {
    String cmd, badUrl, goodUrl;
    QueryResult result;

    // Only the first key column is rewritten; the cast assumes it is a String.
    String keyColumn = (String) spec.keyColumns.get(0);

    try
    {
      // The main update and all reference updates share one transaction, so a failure in any step
      // rolls back every earlier one.
      spec.database.beginTransaction();

      // Main table
      cmd = "UPDATE "+spec.tableName+" SET "+keyColumn+"="+newId+" WHERE "+keyColumn+"="+oldId;
      // For example, with an item spec, old id 7 and new id 42, this runs "UPDATE item SET id=42
      // WHERE id=7".
      spec.database.execute(cmd);

      // An item id is referenced from several tables, and each is updated in the spec's own
      // database. With 7→42, commentary.item_id, item_content.item_id, item_highlight.item_id,
      // item_property.item_id, item_verse.item_id and item_highlight.module_item_id all change
      // from 7 to 42.
      if ("item".equals(spec.tableName))
      {
        cmd = "UPDATE commentary SET item_id="+newId+" WHERE item_id="+oldId;
        spec.database.execute(cmd);

        cmd = "UPDATE item_content SET item_id="+newId+" WHERE item_id="+oldId;
        spec.database.execute(cmd);

        cmd = "UPDATE item_highlight SET item_id="+newId+" WHERE item_id="+oldId;
        spec.database.execute(cmd);

        cmd = "UPDATE item_property SET item_id="+newId+" WHERE item_id="+oldId;
        spec.database.execute(cmd);
        
        cmd = "UPDATE item_verse SET item_id="+newId+" WHERE item_id="+oldId;
        spec.database.execute(cmd);
                
        cmd = "UPDATE item_highlight SET module_item_id="+newId+" WHERE module_item_id="+oldId;
        spec.database.execute(cmd);
      }
      else if ("module".equals(spec.tableName))
      {
        // Module ids are referenced from item_highlight.module_id and item_verse.module_id.
        cmd = "UPDATE item_highlight SET module_id="+newId+" WHERE module_id="+oldId;
        spec.database.execute(cmd);

        cmd = "UPDATE item_verse SET module_id="+newId+" WHERE module_id="+oldId;
        spec.database.execute(cmd);        
      }
      else if ("property".equals(spec.tableName))
      {
        // Property ids are referenced only from item_property.property_id.
        cmd = "UPDATE item_property SET property_id="+newId+" WHERE property_id="+oldId;
        spec.database.execute(cmd);
      }
      else if ("file".equals(spec.tableName))
      {
        badUrl = "\"myfile://"+oldId+"\"";
        goodUrl = "\"myfile://"+newId+"\"";
        cmd = "SELECT id, data FROM item_content WHERE data like '%"+badUrl+"%'";
        // A null result or no matching rows skips the rewrite.
        if ((result = spec.database.query(cmd)) != null && result.size() > 0)
        {
          for (int i = 0; i < result.size(); ++i)
          {
            int id = result.getInt(i,0);
            String text = result.getString(i,1);
            text = AppUtils.replaceText(text, badUrl, goodUrl);
            // Each matching row has every occurrence of the old link replaced with the new one,
            // and is written back by id.
            spec.database.saveItemContent(id, text);
          }
        }
      }

      // The commit is reached only if every statement above succeeded.
      spec.database.commitTransaction();
    }
    catch (Throwable th)
    {
      // do not display an error
      spec.database.rollbackTransaction();
      // The rollback happens before rethrowing. The cause is wrapped in an unchecked exception, so
      // callers get no message shown and must handle it themselves.
      throw new RuntimeException(th);
    }
  }

  /**
   * Deletes every row of every listed table, in list order. The clearall argument is not read.
   */
  public final void clearData(boolean clearall)
  {
    SyncTableSpec spec;
    for (int i = 0; i < this.specs.size(); ++i)
    {
      spec = (SyncTableSpec)this.specs.get(i);
      String sql = "DELETE FROM "+spec.tableName;
      spec.database.execute(sql);
      // sync_deleted is cleared once per spec, so a database holding several specs is cleared
      // repeatedly, and runs after the first find it already empty.
      spec.database.execute("DELETE FROM sync_deleted");
    }
    // reset the device id
    String devId;
    // DEV_UP_ID is written as "0" only when its parsed value is positive; the default "0" leaves
    // it untouched. Afterwards PostSyncTask is queued to run asynchronously.
    if (AppUtils.parseLong(devId = BibleApp.instance.sysDataDb.getParameterOrDefault("DEV_UP_ID", "0")) > 0)
    {
      BibleApp.instance.sysDataDb.setParameter("DEV_UP_ID", 0+"");
    }
    // run the follow-up task asynchronously
    AppUtils.runAsync(new PostSyncTask(this));
  }
}
