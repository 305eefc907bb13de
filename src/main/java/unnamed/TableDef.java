package unnamed;

import app2.ObjectStack;

/**
 * Description of one SQLite table for BibleDatabase.buildSchema: its name, its columns with
 * their SQL types and its indexes. It writes the CREATE statements the schema is built from.
 */
public final class TableDef
{
	public String name;

	/**
	 * columns and types are parallel: entry i of types is the SQL type of column i.
	 */
	public ObjectStack columns = new ObjectStack();
	public ObjectStack types = new ObjectStack();

	/**
	 * indexKinds, indexNames and indexColumns are parallel; a kind is "INDEX" or "UNIQUE INDEX",
	 * and each entry of indexColumns is an ObjectStack of column names.
	 */
	public ObjectStack indexKinds = new ObjectStack();
	public ObjectStack indexNames = new ObjectStack();
	public ObjectStack indexColumns = new ObjectStack();

	public TableDef(final String name)
	{
		this.name = name;
	}

	public final void addColumn(final String column, final String sqlType)
	{
		columns.add(column);
		types.add(sqlType);
	}

	public final void addIndex(final String kind, final String indexName, final ObjectStack indexCols)
	{
		indexKinds.add(kind);
		indexNames.add(indexName);
		indexColumns.add(indexCols);
	}

	/**
	 * For example "CREATE TABLE IF NOT EXISTS item (id INTEGER, name VARCHAR)".
	 */
	public final String getCreateSql()
	{
		final StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
		for (int i = 0; i < columns.size(); i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(columns.get(i)).append(' ').append(types.get(i));
		}
		return sb.append(')').toString();
	}

	/**
	 * One statement per index, e.g. "CREATE UNIQUE INDEX IF NOT EXISTS IX_item_1 ON item (id)".
	 */
	public final ObjectStack getIndexSql()
	{
		final ObjectStack list = new ObjectStack();
		for (int i = 0; i < indexNames.size(); i++)
		{
			final ObjectStack cols = (ObjectStack) indexColumns.get(i);
			final StringBuilder sb = new StringBuilder("CREATE ").append(indexKinds.get(i))
				.append(" IF NOT EXISTS ").append(indexNames.get(i)).append(" ON ").append(name).append(" (");
			for (int j = 0; j < cols.size(); j++)
			{
				if (j > 0)
					sb.append(", ");
				sb.append(cols.get(j));
			}
			list.add(sb.append(')').toString());
		}
		return list;
	}
}
