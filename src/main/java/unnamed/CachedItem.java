package unnamed;

import app2.QueryResult;

/**
 * An item of a BibleDatabase (a bookmark category, a note or a commentary entry) read into
 * memory by load: its id, name, content (HTML) and, for verse-keyed databases, its verse.
 */
public class CachedItem implements ContentItem
{
	private int itemId;
	private String name;
	private String content;
	private BibleReference reference;

	/**
	 * Reads item id from the database. Id 0 (a new item) or an id with no row leaves the fields
	 * empty with the given id.
	 */
	public final void load(BibleDatabase database, int id)
	{
		itemId = id;
		name = null;
		content = null;
		reference = null;
		if (id <= 0)
			return;
		final QueryResult item = database.queryItem(id);
		if (item.getRowCount() > 0)
			name = (String) item.getValue(0, "name");
		content = database.getItemContent(id);
		final QueryResult commentary = database.queryCommentary(id);
		if (commentary.getRowCount() > 0)
		{
			reference = new BibleReference(((Number) commentary.getValue(0, "book")).intValue(),
				((Number) commentary.getValue(0, "chapter")).intValue(), ((Number) commentary.getValue(0, "verse")).intValue(), null);
		}
	}

	public final int getItemId()
	{
		return itemId;
	}

	public final void setItemId(int id)
	{
		itemId = id;
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * The name: what lists show for the item.
	 */
	@Override
	public final String getKey()
	{
		return name;
	}

	@Override
	public final String getText()
	{
		return name;
	}

	@Override
	public final String getTitle()
	{
		return name;
	}

	/**
	 * Items keep no second title.
	 */
	@Override
	public final String getAltTitle()
	{
		return null;
	}

	/**
	 * The item id.
	 */
	@Override
	public final Object getValue()
	{
		return Integer.valueOf(itemId);
	}

	/**
	 * The content as stored (HTML), or null.
	 */
	@Override
	public final String getContent()
	{
		return content;
	}

	/**
	 * The content as plain text (tags dropped, entities and spaces collapsed), cut to at most
	 * length characters; null when there is no content.
	 */
	@Override
	public final String getContent(int length)
	{
		if (content == null)
			return null;
		String s = content.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "");
		s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
		s = s.replaceAll("\\s+", " ").trim();
		return (length >= 0 && s.length() > length) ? s.substring(0, length) : s;
	}

	@Override
	public final String getPreview(int length)
	{
		return getContent(length);
	}

	/**
	 * The content, as the description of the item.
	 */
	public final String getDescription()
	{
		return content;
	}

	/**
	 * The verse number of a commentary item; "" for other items.
	 */
	@Override
	public final String getVerseText(int range)
	{
		if (reference == null)
			return "";
		final int verse = reference.verse;
		return (range > 1) ? verse + "-" + (verse + range - 1) : "" + verse;
	}

	/**
	 * The verse of a commentary item, or null when the item has none.
	 */
	public final BibleReference getReference()
	{
		return reference;
	}
}
