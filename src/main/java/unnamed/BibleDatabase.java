package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import app2.CountMap;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * A module kept in an SQLite database (sqlite-jdbc): the user's own databases (bookmarks,
 * highlights, notes, commentary, system data) and user .sqlite dictionaries. It builds and upgrades
 * its schema from buildSchema, runs SQL into QueryResults, keeps its parameters and module
 * properties in the parameter table, and holds the item API the bookmark, note and commentary
 * code uses.
 *
 * An item (item) is a bookmark category, a note or a commentary entry; its text is in
 * item_content, its categories (property) are linked through item_property, its verses are in
 * item_verse (bookmarks) or commentary (verse-keyed entries), and item_highlight holds stored
 * highlights. Every local change sets mod_up_id to 0 and a new row also gets mod_dev_id 0, which is
 * how the synchronisation finds what to upload; a deleted row that was already synchronised
 * (mod_dev_id not 0) is recorded in sync_deleted.
 */
public class BibleDatabase extends Module
{
	private final String databasePath;
	private Connection connection;
	/** nesting depth of beginTransaction; the outermost commit or any rollback ends it */
	private int transactionDepth = 0;
	/** item ids in list order, read on demand and dropped by every write */
	private ObjectStack entryIds;

	/**
	 * The flag is true when the file is about to be made by create; the database is then not
	 * opened here. Otherwise the existing database is opened at once.
	 */
	public BibleDatabase(String path, boolean forCreate)
	{
		this.databasePath = path;
		this.filePath = path;
		if (!forCreate)
		{
			try
			{
				open();
			}
			catch (SQLException e)
			{
				throw new IllegalStateException("Cannot open " + path, e);
			}
		}
	}

	/* database */

	public final String getDatabasePath()
	{
		return databasePath;
	}

	@Override
	public void open() throws SQLException
	{
		open(databasePath);
	}

	/**
	 * Connects to the database file (which must be this database's path, as restoreBackup passes
	 * it) and brings its schema up to date.
	 */
	public void open(String path) throws SQLException
	{
		connect(path);
		checkSchema();
	}

	private void connect(String path) throws SQLException
	{
		close();
		try
		{
			Class.forName("org.sqlite.JDBC");
		}
		catch (ClassNotFoundException e)
		{
			throw new SQLException("No SQLite driver", e);
		}
		connection = DriverManager.getConnection("jdbc:sqlite:" + path);
		transactionDepth = 0;
		entryIds = null;
	}

	@Override
	public void close()
	{
		if (connection != null)
		{
			try
			{
				connection.close();
			}
			catch (SQLException e)
			{
				app2.AppUtils.logException(e);
			}
			connection = null;
		}
		transactionDepth = 0;
		entryIds = null;
	}

	/**
	 * Closes and reopens the connection, so what another connection wrote is read afresh. With
	 * resetCache the cached structure version is read again too.
	 */
	public final void reload(boolean resetCache) throws SQLException
	{
		if (resetCache)
			resetStructureVersion();
		open(databasePath);
	}

	/**
	 * Makes a new database at this path: every table of buildSchema, then the module properties
	 * DICT_TYPE (type), MODULE_NAME (name), STRU_VERSION and the given ones. It stays open.
	 */
	public void create(String type, String name, CountMap properties) throws SQLException
	{
		connect(databasePath);
		beginTransaction();
		try
		{
			final ObjectStack tables = buildSchema();
			for (int i = 0; i < tables.size(); i++)
				createTable((TableDef) tables.get(i));
			setParameter("DICT_TYPE", type);
			setParameter("MODULE_NAME", name);
			setParameter("STRU_VERSION", getStructureVersion2());
			if (properties != null)
			{
				for (Iterator it = properties.entrySet().iterator(); it.hasNext();)
				{
					final Map.Entry e = (Map.Entry) it.next();
					setParameter(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
				}
			}
			commitTransaction();
		}
		catch (RuntimeException e)
		{
			rollbackTransaction();
			throw e;
		}
		resetStructureVersion();
	}

	private void createTable(TableDef t)
	{
		execute(t.getCreateSql());
		final ObjectStack indexes = t.getIndexSql();
		for (int i = 0; i < indexes.size(); i++)
			execute((String) indexes.get(i));
	}

	/**
	 * When the stored STRU_VERSION is older than getStructureVersion2, adds the tables, columns
	 * and indexes of buildSchema that the database lacks and stores the new version.
	 */
	public void checkSchema()
	{
		final String target = getStructureVersion2();
		if (compareVersions(getStructureVersion(), target) >= 0)
			return;
		final ObjectStack tables = buildSchema();
		for (int i = 0; i < tables.size(); i++)
		{
			final TableDef t = (TableDef) tables.get(i);
			execute(t.getCreateSql());
			final QueryResult info = query("PRAGMA table_info(" + t.name + ")");
			final ObjectStack present = new ObjectStack();
			for (int r = 0; r < info.getRowCount(); r++)
				present.add(((String) info.getValue(r, 1)).toLowerCase());
			for (int c = 0; c < t.columns.size(); c++)
			{
				final String column = (String) t.columns.get(c);
				if (!present.contains(column.toLowerCase()))
					execute("ALTER TABLE " + t.name + " ADD COLUMN " + column + " " + t.types.get(c));
			}
			final ObjectStack indexes = t.getIndexSql();
			for (int j = 0; j < indexes.size(); j++)
				execute((String) indexes.get(j));
		}
		setParameter("STRU_VERSION", target);
		resetStructureVersion();
	}

	/**
	 * Compares dotted version numbers part by part, so "1.10" is newer than "1.9".
	 */
	private static int compareVersions(String a, String b)
	{
		final String[] pa = a.split("\\.");
		final String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++)
		{
			final int x = i < pa.length ? parseNumber(pa[i]) : 0;
			final int y = i < pb.length ? parseNumber(pb[i]) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}

	private static int parseNumber(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * The structure version the schema below describes.
	 */
	public String getStructureVersion2()
	{
		return "1.0";
	}

	/**
	 * The tables every user database has; subclasses append theirs to the list.
	 */
	public ObjectStack buildSchema()
	{
		final ObjectStack tables = new ObjectStack();

		/* parameter: parameters and module properties */ {
			final TableDef t = new TableDef("parameter");
			t.addColumn("name", "VARCHAR");
			t.addColumn("value", "VARCHAR");
			t.addIndex("UNIQUE INDEX", "IX_parameter_1", new ObjectStack().append("name"));
			tables.add(t);
		}

		/* item */ {
			final TableDef t = new TableDef("item");
			t.addColumn("id", "INTEGER");
			t.addColumn("name", "VARCHAR");
			t.addColumn("order_num", "INTEGER");
			t.addColumn("modify_date", "VARCHAR");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_item_1", new ObjectStack().append("id"));
			t.addIndex("INDEX", "IX_item_2", new ObjectStack().append("name"));
			tables.add(t);
		}

		/* item_content */ {
			final TableDef t = new TableDef("item_content");
			t.addColumn("item_id", "INTEGER");
			t.addColumn("data", "VARCHAR");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_item_content_1", new ObjectStack().append("item_id"));
			tables.add(t);
		}

		/* item_property */ {
			final TableDef t = new TableDef("item_property");
			t.addColumn("id", "INTEGER");
			t.addColumn("item_id", "INTEGER");
			t.addColumn("property_id", "INTEGER");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_item_property_1", new ObjectStack().append("id"));
			t.addIndex("INDEX", "IX_item_property_2", new ObjectStack().append("item_id"));
			tables.add(t);
		}

		/* property: categories */ {
			final TableDef t = new TableDef("property");
			t.addColumn("id", "INTEGER");
			t.addColumn("name", "VARCHAR");
			t.addColumn("highlight_type1", "INTEGER");
			t.addColumn("highlight_value1", "VARCHAR");
			t.addColumn("highlight_type2", "INTEGER");
			t.addColumn("highlight_value2", "VARCHAR");
			t.addColumn("internal_category_type", "INTEGER");
			t.addColumn("modify_date", "VARCHAR");
			t.addColumn("order_num", "INTEGER");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_property_1", new ObjectStack().append("id"));
			tables.add(t);
		}

		/* item_verse: bookmarked verses */ {
			final TableDef t = new TableDef("item_verse");
			t.addColumn("id", "INTEGER");
			t.addColumn("item_id", "INTEGER");
			t.addColumn("module_id", "INTEGER");
			t.addColumn("book", "INTEGER");
			t.addColumn("chapter", "INTEGER");
			t.addColumn("verse", "INTEGER");
			t.addColumn("verse_end", "INTEGER");
			t.addColumn("is_internal", "INTEGER");
			t.addColumn("modify_date", "VARCHAR");
			t.addColumn("order_num", "INTEGER");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_item_verse_1", new ObjectStack().append("id"));
			t.addIndex("INDEX", "IX_item_verse_2", new ObjectStack().append("item_id"));
			t.addIndex("INDEX", "IX_item_verse_3", new ObjectStack().append("book").append("chapter").append("verse"));
			tables.add(t);
		}

		/* commentary: the verse of a verse-keyed item */ {
			final TableDef t = new TableDef("commentary");
			t.addColumn("item_id", "INTEGER");
			t.addColumn("book", "INTEGER");
			t.addColumn("chapter", "INTEGER");
			t.addColumn("verse", "INTEGER");
			t.addColumn("verse_end", "INTEGER");
			t.addColumn("word", "INTEGER");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_commentary_1", new ObjectStack().append("item_id"));
			t.addIndex("INDEX", "IX_commentary_2", new ObjectStack().append("book").append("chapter").append("verse"));
			tables.add(t);
		}

		/* item_highlight */ {
			final TableDef t = new TableDef("item_highlight");
			t.addColumn("id", "INTEGER");
			t.addColumn("item_id", "INTEGER");
			t.addColumn("module_id", "INTEGER");
			t.addColumn("module_item_id", "INTEGER");
			t.addColumn("pos", "INTEGER");
			t.addColumn("pos_end", "INTEGER");
			t.addColumn("highlight_type", "INTEGER");
			t.addColumn("highlight_value", "VARCHAR");
			t.addColumn("modify_date", "VARCHAR");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_item_highlight_1", new ObjectStack().append("id"));
			t.addIndex("INDEX", "IX_item_highlight_2", new ObjectStack().append("module_id").append("module_item_id"));
			tables.add(t);
		}

		/* module: the modules highlights and verses refer to */ {
			final TableDef t = new TableDef("module");
			t.addColumn("id", "INTEGER");
			t.addColumn("module_type", "VARCHAR");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_module_1", new ObjectStack().append("id"));
			tables.add(t);
		}

		/* file: pictures of notes */ {
			final TableDef t = new TableDef("file");
			t.addColumn("id", "INTEGER");
			t.addColumn("name", "VARCHAR");
			t.addColumn("modify_date", "VARCHAR");
			t.addColumn("type", "VARCHAR");
			t.addColumn("content", "BLOB");
			addSyncColumns(t);
			t.addIndex("UNIQUE INDEX", "IX_file_1", new ObjectStack().append("id"));
			tables.add(t);
		}

		/* sync_deleted */ {
			final TableDef t = new TableDef("sync_deleted");
			t.addColumn("table_name", "VARCHAR");
			t.addColumn("table_unique_code", "INTEGER");
			t.addIndex("INDEX", "IX_sync_deleted_1", new ObjectStack().append("table_name"));
			tables.add(t);
		}

		return tables;
	}

	private static void addSyncColumns(TableDef t)
	{
		t.addColumn("mod_up_id", "INTEGER");
		t.addColumn("mod_dev_id", "INTEGER");
	}

	/* SQL */

	/**
	 * Runs a statement that returns no rows. A failure is thrown as an IllegalStateException
	 * carrying the SQLException.
	 */
	public void execute(String sql)
	{
		entryIds = null;
		try
		{
			final Statement st = getConnection().createStatement();
			try
			{
				st.executeUpdate(sql);
			}
			finally
			{
				st.close();
			}
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e.getMessage() + ": " + sql, e);
		}
	}

	/**
	 * Runs a statement whose "?" marks take the given values, in order.
	 */
	public void execute(String sql, Object... values)
	{
		entryIds = null;
		try
		{
			final PreparedStatement st = prepare(sql, values);
			try
			{
				st.executeUpdate();
			}
			finally
			{
				st.close();
			}
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e.getMessage() + ": " + sql, e);
		}
	}

	/**
	 * Runs a query and returns its rows with the columns named as the query names them. Whole
	 * numbers come back as Integer (Long beyond the int range), text as String, blobs as byte[].
	 */
	public QueryResult query(String sql)
	{
		try
		{
			final Statement st = getConnection().createStatement();
			try
			{
				return toResult(st.executeQuery(sql));
			}
			finally
			{
				st.close();
			}
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e.getMessage() + ": " + sql, e);
		}
	}

	/**
	 * Runs a query whose "?" marks take the given values, in order.
	 */
	public QueryResult query(String sql, Object... values)
	{
		try
		{
			final PreparedStatement st = prepare(sql, values);
			try
			{
				return toResult(st.executeQuery());
			}
			finally
			{
				st.close();
			}
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e.getMessage() + ": " + sql, e);
		}
	}

	private Connection getConnection() throws SQLException
	{
		if (connection == null)
			throw new SQLException("Database not open: " + databasePath);
		return connection;
	}

	private PreparedStatement prepare(String sql, Object[] values) throws SQLException
	{
		final PreparedStatement st = getConnection().prepareStatement(sql);
		if (values != null)
		{
			for (int i = 0; i < values.length; i++)
			{
				if (values[i] == null)
					st.setNull(i + 1, java.sql.Types.NULL);
				else
					st.setObject(i + 1, values[i]);
			}
		}
		return st;
	}

	/**
	 * A column's class is that of its values: Integer, Long when any value needs it (Integers
	 * are then widened), String, Double or byte[]; Object when the values differ or are all null.
	 */
	private static QueryResult toResult(ResultSet rs) throws SQLException
	{
		try
		{
			final ResultSetMetaData md = rs.getMetaData();
			final int n = md.getColumnCount();
			final String[] names = new String[n];
			for (int c = 0; c < n; c++)
				names[c] = md.getColumnName(c + 1);
			final ObjectStack rows = new ObjectStack();
			while (rs.next())
			{
				final ObjectStack row = new ObjectStack(n);
				for (int c = 0; c < n; c++)
					row.add(rs.getObject(c + 1));
				rows.add(row);
			}
			final QueryResult qr = new QueryResult();
			for (int c = 0; c < n; c++)
			{
				Class type = null;
				boolean mixed = false;
				for (int r = 0; r < rows.size(); r++)
				{
					final Object v = ((ObjectStack) rows.get(r)).get(c);
					if (v == null)
						continue;
					Class k = v.getClass();
					if (type == null)
						type = k;
					else if (type != k)
					{
						if ((type == Integer.class && k == Long.class) || (type == Long.class && k == Integer.class))
							type = Long.class;
						else
							mixed = true;
					}
				}
				if (type == Long.class && !mixed)
				{
					for (int r = 0; r < rows.size(); r++)
					{
						final ObjectStack row = (ObjectStack) rows.get(r);
						if (row.get(c) instanceof Integer)
							row.set(c, Long.valueOf(((Integer) row.get(c)).longValue()));
					}
				}
				qr.addColumn(names[c], (type == null || mixed) ? Object.class : type);
			}
			for (int r = 0; r < rows.size(); r++)
				qr.addRow((ObjectStack) rows.get(r));
			return qr;
		}
		finally
		{
			rs.close();
		}
	}

	/**
	 * A string as an SQL literal: 'it''s'; null gives null.
	 */
	public static String quote(String s)
	{
		if (s == null)
			return "null";
		return "'" + s.replace("'", "''") + "'";
	}

	/* transactions */

	/**
	 * Transactions nest: only the outermost commit writes; a rollback undoes the whole one.
	 */
	public final void beginTransaction()
	{
		try
		{
			if (transactionDepth == 0)
				getConnection().setAutoCommit(false);
			transactionDepth++;
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public final void commitTransaction()
	{
		if (transactionDepth == 0)
			return;
		transactionDepth--;
		if (transactionDepth > 0)
			return;
		try
		{
			getConnection().commit();
			getConnection().setAutoCommit(true);
		}
		catch (SQLException e)
		{
			// A failed commit leaves the transaction open: it is undone here, so autocommit is
			// back on whether or not the caller rolls back.
			transactionDepth = 1;
			try
			{
				rollbackTransaction();
			}
			catch (IllegalStateException e2)
			{
				e.addSuppressed(e2);
			}
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * Commits, as the registration code's end of a transaction it began.
	 */
	public final void endTransaction()
	{
		commitTransaction();
	}

	public final void rollbackTransaction()
	{
		entryIds = null;
		if (transactionDepth == 0)
			return;
		transactionDepth = 0;
		try
		{
			getConnection().rollback();
			getConnection().setAutoCommit(true);
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/* parameters and properties: one store, the parameter table */

	/**
	 * A module property or parameter (DICT_TYPE, COMMENTARY, STRU_VERSION, DEV_ID, …) as stored
	 * text, or null when it is absent or the database has no parameter table.
	 */
	@Override
	public Object getProperty(String name)
	{
		if (connection == null)
			return null;
		final QueryResult qr;
		try
		{
			qr = query("SELECT value FROM parameter WHERE name = ?", name);
		}
		catch (IllegalStateException e)
		{
			return null;
		}
		return qr.getRowCount() == 0 ? null : qr.getValue(0, 0);
	}

	public final void setParameter(String name, String value)
	{
		execute("INSERT OR REPLACE INTO parameter (name, value) VALUES (?, ?)", name, value);
	}

	public final void setProperty(String name, String value)
	{
		setParameter(name, value);
	}

	public final void put(String name, String value)
	{
		setParameter(name, value);
	}

	public final String getStringParameter(String name)
	{
		final Object v = getProperty(name);
		return v == null ? null : String.valueOf(v);
	}

	public final String getParameterOrDefault(String name, String defaultValue)
	{
		final String v = getStringParameter(name);
		return v == null ? defaultValue : v;
	}

	/**
	 * The MODULE_NAME given at create, e.g. "MyNote".
	 */
	@Override
	public final String getModuleName()
	{
		return getStringParameter("MODULE_NAME");
	}

	/**
	 * Entries are keyed by verse when the COMMENTARY property is set.
	 */
	public final boolean isVerseBased()
	{
		final String v = getStringParameter("COMMENTARY");
		return v != null && ("true".equalsIgnoreCase(v) || "Y".equalsIgnoreCase(v) || "1".equals(v));
	}

	/**
	 * Verse-keyed entries are edited by their verse.
	 */
	public boolean isEditable()
	{
		return isVerseBased();
	}

	/* helpers of the item API */

	private static String now()
	{
		return app2.AppUtils.formatDateTime(new Date());
	}

	private int nextId(String table, String column)
	{
		final QueryResult qr = query("SELECT max(" + column + ") FROM " + table);
		final Object v = qr.getRowCount() == 0 ? null : qr.getValue(0, 0);
		return v == null ? 1 : ((Number) v).intValue() + 1;
	}

	private boolean exists(String table, String column, int id)
	{
		return query("SELECT " + column + " FROM " + table + " WHERE " + column + " = ?", id).getRowCount() > 0;
	}

	private int firstInt(QueryResult qr, int none)
	{
		if (qr.getRowCount() == 0 || qr.getValue(0, 0) == null)
			return none;
		return ((Number) qr.getValue(0, 0)).intValue();
	}

	/**
	 * Records the rows of table whose column equals id, when already synchronised, in
	 * sync_deleted, then deletes them.
	 */
	private void deleteRows(String table, String column, int id, boolean logDeleted)
	{
		deleteRows(table, column, column, id, logDeleted);
	}

	/**
	 * The same, for rows found by another column than the unique one recorded in sync_deleted.
	 */
	private void deleteRows(String table, String uniqueColumn, String column, int id, boolean logDeleted)
	{
		if (logDeleted)
			execute("INSERT INTO sync_deleted (table_name, table_unique_code) SELECT ?, " + uniqueColumn + " FROM " + table
				+ " WHERE " + column + " = ? and mod_dev_id<>0", table, id);
		execute("DELETE FROM " + table + " WHERE " + column + " = ?", id);
	}

	/* items */

	/**
	 * Saves an item: id 0 (or an id with no row) makes a new one, with the next free id when id is
	 * 0. A negative orderNum puts a new item last and keeps an existing item's place. stamp sets
	 * modify_date to now. Returns the item id.
	 */
	public final int saveItem(int id, String name, int orderNum, boolean stamp)
	{
		if (id > 0 && exists("item", "id", id))
		{
			execute("UPDATE item SET name = ?, mod_up_id = 0 WHERE id = ?", name, id);
			if (orderNum >= 0)
				execute("UPDATE item SET order_num = ? WHERE id = ?", orderNum, id);
			if (stamp)
				execute("UPDATE item SET modify_date = ? WHERE id = ?", now(), id);
			return id;
		}
		final int newId = id > 0 ? id : nextId("item", "id");
		final int order = orderNum >= 0 ? orderNum : nextId("item", "order_num");
		execute("INSERT INTO item (id, name, order_num, modify_date, mod_up_id, mod_dev_id) VALUES (?, ?, ?, ?, 0, 0)",
			newId, name, order, stamp ? now() : null);
		return newId;
	}

	/**
	 * A group is an item (the highlight database keeps its highlights under one).
	 */
	public final int createGroup(int id, String name, int orderNum, boolean stamp)
	{
		return saveItem(id, name, orderNum, stamp);
	}

	/**
	 * The first group (lowest item id), or 0 when there is none.
	 */
	public final int getDefaultGroup()
	{
		return firstInt(query("SELECT min(id) FROM item"), 0);
	}

	public final void saveItemContent(int itemId, String data)
	{
		if (exists("item_content", "item_id", itemId))
			execute("UPDATE item_content SET data = ?, mod_up_id = 0 WHERE item_id = ?", data, itemId);
		else
			execute("INSERT INTO item_content (item_id, data, mod_up_id, mod_dev_id) VALUES (?, ?, 0, 0)", itemId, data);
	}

	/**
	 * Saves the text of an entry edited in place and marks the entry changed.
	 */
	public final void saveEntry(int itemId, String html)
	{
		saveItemContent(itemId, html);
		markItemModified(itemId);
	}

	/**
	 * Links an item to a category (property). Id 0 replaces the category of the item's first
	 * link, or adds a link when it has none; another id saves that link. Returns the link id.
	 */
	public final int saveItemProperty(int itemId, int id, int propertyId)
	{
		int linkId = id;
		if (linkId <= 0)
			linkId = firstInt(query("SELECT min(id) FROM item_property WHERE item_id = ?", itemId), 0);
		if (linkId > 0 && exists("item_property", "id", linkId))
		{
			execute("UPDATE item_property SET item_id = ?, property_id = ?, mod_up_id = 0 WHERE id = ?", itemId, propertyId, linkId);
			return linkId;
		}
		if (linkId <= 0)
			linkId = nextId("item_property", "id");
		execute("INSERT INTO item_property (id, item_id, property_id, mod_up_id, mod_dev_id) VALUES (?, ?, ?, 0, 0)",
			linkId, itemId, propertyId);
		return linkId;
	}

	/**
	 * Saves a category: its name and up to two highlight type/value pairs. Id 0 makes a new one;
	 * a negative orderNum puts it last. Returns its id.
	 */
	public final int saveProperty(int id, String name, int type1, String value1, int type2, String value2, int orderNum)
	{
		if (id > 0 && exists("property", "id", id))
		{
			execute("UPDATE property SET name = ?, highlight_type1 = ?, highlight_value1 = ?, highlight_type2 = ?, highlight_value2 = ?,"
				+ " modify_date = ?, mod_up_id = 0 WHERE id = ?", name, type1, value1, type2, value2, now(), id);
			if (orderNum >= 0)
				execute("UPDATE property SET order_num = ? WHERE id = ?", orderNum, id);
			return id;
		}
		final int newId = id > 0 ? id : nextId("property", "id");
		final int order = orderNum >= 0 ? orderNum : nextId("property", "order_num");
		execute("INSERT INTO property (id, name, highlight_type1, highlight_value1, highlight_type2, highlight_value2,"
			+ " internal_category_type, modify_date, order_num, mod_up_id, mod_dev_id) VALUES (?, ?, ?, ?, ?, ?, 0, ?, ?, 0, 0)",
			newId, name, type1, value1, type2, value2, now(), order);
		return newId;
	}

	/**
	 * The largest category id, 0 when there is none.
	 */
	public final int getMaxPropertyId()
	{
		return firstInt(query("SELECT max(id) FROM property"), 0);
	}

	/**
	 * Sets the verse of a verse-keyed item.
	 */
	public final void saveCommentary(int itemId, int book, int chapter, int verse)
	{
		if (exists("commentary", "item_id", itemId))
			execute("UPDATE commentary SET book = ?, chapter = ?, verse = ?, verse_end = ?, mod_up_id = 0 WHERE item_id = ?",
				book, chapter, verse, verse, itemId);
		else
			execute("INSERT INTO commentary (item_id, book, chapter, verse, verse_end, word, mod_up_id, mod_dev_id)"
				+ " VALUES (?, ?, ?, ?, ?, 0, 0, 0)", itemId, book, chapter, verse, verse);
	}

	/**
	 * Adds a verse to an item (a bookmark category), or saves verse row id when it exists. A
	 * negative orderNum puts a new verse after the item's others; moduleId -1 means no module.
	 * stamp sets modify_date to now. Returns the verse row id.
	 */
	public final int saveItemVerse(int itemId, int id, int moduleId, int book, int chapter, int verse, int verseEnd,
		int isInternal, int orderNum, boolean stamp)
	{
		final String date = stamp ? now() : null;
		if (id > 0 && exists("item_verse", "id", id))
		{
			execute("UPDATE item_verse SET item_id = ?, module_id = ?, book = ?, chapter = ?, verse = ?, verse_end = ?,"
				+ " is_internal = ?, mod_up_id = 0 WHERE id = ?", itemId, moduleId, book, chapter, verse, verseEnd, isInternal, id);
			if (orderNum >= 0)
				execute("UPDATE item_verse SET order_num = ? WHERE id = ?", orderNum, id);
			if (stamp)
				execute("UPDATE item_verse SET modify_date = ? WHERE id = ?", date, id);
			return id;
		}
		final int newId = id > 0 ? id : nextId("item_verse", "id");
		final int order = orderNum >= 0 ? orderNum
			: firstInt(query("SELECT max(order_num) FROM item_verse WHERE item_id = ?", itemId), 0) + 1;
		execute("INSERT INTO item_verse (id, item_id, module_id, book, chapter, verse, verse_end, is_internal, modify_date,"
			+ " order_num, mod_up_id, mod_dev_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0)",
			newId, itemId, moduleId, book, chapter, verse, verseEnd, isInternal, date, order);
		return newId;
	}

	/**
	 * The row id of the verse in the item, or -1.
	 */
	public final int findVerseId(int itemId, int book, int chapter, int verse)
	{
		return firstInt(query("SELECT id FROM item_verse WHERE item_id = ? and book = ? and chapter = ? and verse = ? ORDER BY id",
			itemId, book, chapter, verse), -1);
	}

	/**
	 * Stores a highlight of a module's row (verse or entry) from character pos to posEnd under
	 * group; id 0 takes the next free id. Returns its id.
	 */
	public final int addHighlight(int group, int id, int moduleId, int moduleItemId, int pos, int posEnd, int type, String value)
	{
		final int newId = id > 0 ? id : nextId("item_highlight", "id");
		execute("INSERT INTO item_highlight (id, item_id, module_id, module_item_id, pos, pos_end, highlight_type, highlight_value,"
			+ " modify_date, mod_up_id, mod_dev_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0)",
			newId, group, moduleId, moduleItemId, pos, posEnd, type, value, now());
		return newId;
	}

	/**
	 * The id under which the module (by its code) is kept in the module table; with create a
	 * missing one is added, otherwise -1 is returned for it.
	 */
	public final int getModuleId(String moduleType, boolean create)
	{
		final int id = firstInt(query("SELECT id FROM module WHERE module_type = ? ORDER BY id", moduleType), -1);
		if (id != -1 || !create)
			return id;
		final int newId = nextId("module", "id");
		execute("INSERT INTO module (id, module_type, mod_up_id, mod_dev_id) VALUES (?, ?, 0, 0)", newId, moduleType);
		return newId;
	}

	/**
	 * Stores a file (a picture of a note) and returns its id, which the note's HTML refers to as
	 * myfile://id. Its type is the image format. stamp sets modify_date to now.
	 */
	public final int addFile(String path, boolean stamp) throws IOException
	{
		final File f = new File(path);
		final byte[] bytes = Files.readAllBytes(f.toPath());
		final int id = nextId("file", "id");
		execute("INSERT INTO file (id, name, modify_date, type, content, mod_up_id, mod_dev_id) VALUES (?, ?, ?, ?, ?, 0, 0)",
			id, f.getName(), stamp ? now() : null, getImageFormat(bytes), bytes);
		return id;
	}

	/**
	 * Sets the item's modify_date to now and flags it for upload.
	 */
	public final void markItemModified(int itemId)
	{
		execute("UPDATE item SET modify_date = ?, mod_up_id = 0 WHERE id = ?", now(), itemId);
	}

	/* deleting; logDeleted records rows already synchronised in sync_deleted */

	/**
	 * Deletes an item; withRelated also deletes its content, category links, verses, commentary
	 * verse and highlights.
	 */
	public final void deleteItem(int itemId, boolean logDeleted, boolean withRelated)
	{
		if (withRelated)
		{
			deleteRows("item_content", "item_id", itemId, logDeleted);
			deleteRows("commentary", "item_id", itemId, logDeleted);
			final String[] tables = { "item_property", "item_verse", "item_highlight" };
			for (int i = 0; i < tables.length; i++)
				deleteRows(tables[i], "id", "item_id", itemId, logDeleted);
		}
		deleteRows("item", "id", itemId, logDeleted);
	}

	/**
	 * Deletes a verse row of an item; markItem flags the item as changed.
	 */
	public final void deleteItemVerse(int id, boolean logDeleted, boolean markItem)
	{
		final int itemId = firstInt(query("SELECT item_id FROM item_verse WHERE id = ?", id), -1);
		deleteRows("item_verse", "id", id, logDeleted);
		if (markItem && itemId != -1)
			markItemModified(itemId);
	}

	public final void deleteItemContent(int itemId, boolean logDeleted)
	{
		deleteRows("item_content", "item_id", itemId, logDeleted);
	}

	public final void deleteItemProperty(int id, boolean logDeleted)
	{
		deleteRows("item_property", "id", id, logDeleted);
	}

	/**
	 * Deletes a category (property) and its links to items; the items stay.
	 */
	public final void deleteProperty(int id, boolean logDeleted)
	{
		deleteRows("item_property", "id", "property_id", id, logDeleted);
		deleteRows("property", "id", id, logDeleted);
	}

	public final void deleteCommentary(int itemId, boolean logDeleted)
	{
		deleteRows("commentary", "item_id", itemId, logDeleted);
	}

	/* finding and querying */

	/**
	 * The first verse-keyed item at the verse, other than item excludeId; chapter or verse -1
	 * matches any. Returns -1 when there is none.
	 */
	public final int findCommentaryItem(int book, int chapter, int verse, int excludeId)
	{
		return firstInt(query("SELECT item_id FROM commentary WHERE book = ? and (? = -1 or chapter = ?) and (? = -1 or verse = ?)"
			+ " and item_id <> ? ORDER BY chapter, verse, item_id", book, chapter, chapter, verse, verse, excludeId), -1);
	}

	/**
	 * The id of an item with the name, other than item excludeId, or -1.
	 */
	public final int findItemIdByName(String name, int excludeId)
	{
		return firstInt(query("SELECT id FROM item WHERE name = ? and id <> ? ORDER BY id", name, excludeId), -1);
	}

	/**
	 * id, name, order_num and modify_date of one item.
	 */
	public final QueryResult queryItem(int itemId)
	{
		return query("SELECT id, name, order_num, modify_date FROM item WHERE id = ?", itemId);
	}

	/**
	 * The item's text, or null.
	 */
	public final String getItemContent(int itemId)
	{
		final QueryResult qr = query("SELECT data FROM item_content WHERE item_id = ?", itemId);
		return qr.getRowCount() == 0 ? null : (String) qr.getValue(0, 0);
	}

	/**
	 * id, name, order_num and modify_date of all items, by name or in their order.
	 */
	public final QueryResult queryAllItems(boolean byName)
	{
		return query("SELECT id, name, order_num, modify_date FROM item ORDER BY "
			+ (byName ? "name COLLATE NOCASE, id" : "order_num, id"));
	}

	/**
	 * The verse rows of an item (all items for itemId -1), in their order; book, chapter, verse
	 * or moduleId -1 matches any.
	 */
	public final QueryResult queryItemVerses(int itemId, int book, int chapter, int verse, int moduleId)
	{
		return query("SELECT id, item_id, module_id, book, chapter, verse, verse_end, is_internal, order_num FROM item_verse"
			+ " WHERE (? = -1 or item_id = ?) and (? = -1 or book = ?) and (? = -1 or chapter = ?) and (? = -1 or verse = ?)"
			+ " and (? = -1 or module_id = ?) ORDER BY item_id, order_num, book, chapter, verse, id",
			itemId, itemId, book, book, chapter, chapter, verse, verse, moduleId, moduleId);
	}

	/**
	 * The category links (id, item_id, property_id) of an item.
	 */
	public final QueryResult queryItemProperties(int itemId)
	{
		return query("SELECT id, item_id, property_id FROM item_property WHERE item_id = ? ORDER BY id", itemId);
	}

	/**
	 * One category, or all of them in their order for id -1.
	 */
	public final QueryResult queryProperties(int id)
	{
		return query("SELECT id, name, highlight_type1, highlight_value1, highlight_type2, highlight_value2, internal_category_type,"
			+ " order_num FROM property WHERE (? = -1 or id = ?) ORDER BY order_num, name, id", id, id);
	}

	/**
	 * The verse (book, chapter, verse, verse_end, word) of a verse-keyed item.
	 */
	public final QueryResult queryCommentary(int itemId)
	{
		return query("SELECT item_id, book, chapter, verse, verse_end, word FROM commentary WHERE item_id = ?", itemId);
	}

	/* order */

	/**
	 * Numbers the items 1, 2, … in list order (by verse for verse-keyed databases, else by name).
	 */
	public final void renumberItems()
	{
		final ObjectStack ids = getEntryIds();
		for (int i = 0; i < ids.size(); i++)
			execute("UPDATE item SET order_num = ? WHERE id = ? and (order_num IS NULL or order_num <> ?)", i + 1, ids.get(i), i + 1);
	}

	/**
	 * Numbers the verses of each item 1, 2, … in Bible order.
	 */
	public final void renumberAllVerses()
	{
		final QueryResult qr = query("SELECT id, item_id FROM item_verse ORDER BY item_id, book, chapter, verse, id");
		int item = Integer.MIN_VALUE;
		int n = 0;
		for (int r = 0; r < qr.getRowCount(); r++)
		{
			final int itemId = ((Number) qr.getValue(r, 1)).intValue();
			n = (itemId == item) ? n + 1 : 1;
			item = itemId;
			execute("UPDATE item_verse SET order_num = ? WHERE id = ? and (order_num IS NULL or order_num <> ?)", n, qr.getValue(r, 0), n);
		}
	}

	/* the module view: entries are the items, listed by verse or by name */

	private ObjectStack getEntryIds()
	{
		if (entryIds == null)
		{
			final QueryResult qr = isVerseBased()
				? query("SELECT i.id FROM item i LEFT JOIN commentary c ON c.item_id = i.id ORDER BY c.book, c.chapter, c.verse, i.id")
				: query("SELECT id FROM item ORDER BY name COLLATE NOCASE, id");
			final ObjectStack ids = new ObjectStack(qr.getRowCount());
			for (int r = 0; r < qr.getRowCount(); r++)
				ids.add(Integer.valueOf(((Number) qr.getValue(r, 0)).intValue()));
			entryIds = ids;
		}
		return entryIds;
	}

	/**
	 * The item as an entry (an empty one for an id with no row).
	 */
	@Override
	public ContentItem getEntryAt(int itemId)
	{
		final CachedItem item = new CachedItem();
		item.load(this, itemId);
		return item;
	}

	/**
	 * The text of entry itemId. The second argument, a range end in binary modules, does not
	 * apply to items.
	 */
	@Override
	public String getRangeText(int itemId, int end)
	{
		return getItemContent(itemId);
	}

	/**
	 * Puts each entry's name with its item id into map, for the list positions from first to
	 * last (last -1: to the end).
	 */
	@Override
	public void loadEntries(CountMap map, int first, int last)
	{
		final ObjectStack ids = getEntryIds();
		final int end = (last < 0 || last >= ids.size()) ? ids.size() - 1 : last;
		for (int i = Math.max(first, 0); i <= end; i++)
		{
			final int id = ((Integer) ids.get(i)).intValue();
			final QueryResult qr = queryItem(id);
			if (qr.getRowCount() > 0)
				map.put(qr.getValue(0, 1), Integer.valueOf(id));
		}
	}

	/**
	 * Fills each filter's parts with the ids (ascending) of the items whose text has a word the
	 * filter matches; the words are split and normalised as the search result reads them.
	 */
	@Override
	public void search(SearchOptions options, SqlLikeFilter[] filters)
	{
		final QueryResult qr = query("SELECT item_id, data FROM item_content ORDER BY item_id");
		for (int f = 0; f < filters.length; f++)
			filters[f].parts = new ObjectStack();
		final String delims = getAllDelims();
		for (int r = 0; r < qr.getRowCount(); r++)
		{
			final String data = (String) qr.getValue(r, 1);
			if (data == null)
				continue;
			final String text = data.replaceAll("<[^>]*>", " ");
			final ObjectStack words = new ObjectStack();
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i <= text.length(); i++)
			{
				final char c = i < text.length() ? text.charAt(i) : ' ';
				if (delims.indexOf(c) != -1)
				{
					if (sb.length() > 0)
						words.add(SqlLikeFilter.normalize(options, sb.toString(), false, false));
					sb.setLength(0);
				}
				else
					sb.append(c);
			}
			final Integer id = Integer.valueOf(((Number) qr.getValue(r, 0)).intValue());
			for (int f = 0; f < filters.length; f++)
			{
				for (int w = 0; w < words.size(); w++)
				{
					if (filters[f].matches((String) words.get(w)))
					{
						filters[f].parts.add(id);
						break;
					}
				}
			}
		}
	}

	/**
	 * The list position of item itemId, or -1.
	 */
	@Override
	public int getPosition(int itemId)
	{
		return getEntryIds().indexOf(Integer.valueOf(itemId));
	}

	@Override
	public int getIndexCount()
	{
		return getEntryIds().size();
	}

	/**
	 * The item id at a list position.
	 */
	@Override
	public int findRowId(int position)
	{
		return ((Integer) getEntryIds().get(position)).intValue();
	}

	@Override
	public int getCount()
	{
		return getEntryIds().size();
	}

	/* images */

	/**
	 * The picture re-encoded as JPEG (transparent parts on white). Bytes that are no readable
	 * image are returned as they are.
	 */
	public static byte[] convertToJpeg(byte[] bytes) throws IOException
	{
		final BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		if (image == null)
			return bytes;
		final BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = rgb.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.drawImage(image, 0, 0, null);
		g.dispose();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(rgb, "jpg", out);
		return out.toByteArray();
	}

	/**
	 * The image format of the bytes in lower case ("jpeg", "png", "gif", "bmp", …), or null when
	 * they are no image.
	 */
	public static String getImageFormat(byte[] bytes) throws IOException
	{
		final ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
		try
		{
			final Iterator readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext())
				return null;
			return ((ImageReader) readers.next()).getFormatName().toLowerCase();
		}
		finally
		{
			in.close();
		}
	}
}
