package unnamed;

/**
 * Where a dictionary pane stands: which dictionary (key), which entry (index), the entry's key
 * text, display text, value and title, and the result list it was reached from (bookmark). The
 * pane's history keeps copies of it.
 */
public class DisplayInfo implements Cloneable
{
	/** the dictionary's type (its key) */
	public String key;
	/** the entry's index (row or item id) */
	public int index;
	public String keyText;
	public String text;
	public Object value;
	public String title;
	public Object bookmark;

	/**
	 * The text a history list shows: the display text, else the key text, else "".
	 */
	public String getDescription()
	{
		if (text != null)
			return text;
		if (keyText != null)
			return keyText;
		return "";
	}

	/**
	 * The same place: the same entry of the same dictionary.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof DisplayInfo))
			return false;
		final DisplayInfo other = (DisplayInfo) o;
		return index == other.index && (key == null ? other.key == null : key.equals(other.key));
	}

	@Override
	public int hashCode()
	{
		return index * 31 + (key == null ? 0 : key.hashCode());
	}

	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}
}
