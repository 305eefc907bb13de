package unnamed;

/**
 * One entry of a module as Module.getEntryAt returns it: its key, title, value and text.
 * CachedItem is an entry of a BibleDatabase; binary modules have their own.
 */
public interface ContentItem
{
	/** the entry's key (headword, name or code) */
	String getKey();

	/** the text that names the entry */
	String getText();

	String getTitle();

	/** a second title; etymology lists keep their "to" list here */
	String getAltTitle();

	/** the entry's value: its code or id */
	Object getValue();

	/** the entry's text without markup, cut to at most length characters (length -1: all) */
	String getContent(int length);

	/** a short plain text of the entry for lists and tooltips */
	String getPreview(int length);

	/** the verse number of the entry, "v" or over range verses "v-w"; "" when it has none */
	String getVerseText(int range);

	/**
	 * The whole text of the entry.
	 */
	default String getContent()
	{
		return getContent(-1);
	}
}
