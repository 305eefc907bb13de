package unnamed;

import app2.ObjectStack;

/**
 * A dictionary module: the binary SwordDictionary and the SQLite BibleDictionary. Entries are
 * addressed by their index (the row or item id). The default methods are the other names callers
 * use for the same calls.
 */
public interface BuiltinItem
{
	String getDictType();

	void setDictType(String type);

	String getCategoryType();

	String getShortName();

	boolean isHtmlText();

	boolean isEbook();

	BibleReference getVerseKey(int index);

	boolean isPrintCode();

	boolean hasStrongs();

	boolean hasHebrew();

	boolean hasGreek();

	boolean isHebrewEntry(int index);

	String getKeyText(int index);

	String getDisplayText(int index);

	boolean hasEtymology();

	ObjectStack getEtymologyFrom(String key);

	ObjectStack getEtymologyTo(String key);

	int indexOfKey(String key);

	int findKeyIndex(String key, boolean autoWildCard);

	int resolveKeyIndex(String key, boolean autoWildCard, boolean requirePrefixMatch);

	DisplayInfo getKeyInfo(int index);

	/* implemented by Module */

	String getName();

	String getVersion();

	String getMinProgramVersion();

	String getEntryText(int index);

	/**
	 * A dictionary is a commentary when its entries are keyed by verse. Each implementor answers
	 * one of isCommentary and hasVerseTable; the other follows from it.
	 */
	default boolean isCommentary()
	{
		return hasVerseTable();
	}

	default boolean hasVerseTable()
	{
		return isCommentary();
	}

	/**
	 * Only the user's own verse-keyed databases let entries be edited by verse.
	 */
	default boolean isEditable()
	{
		return false;
	}

	/* other names of the same calls */

	default String getKey()
	{
		return getDictType();
	}

	default String getCode()
	{
		return getDictType();
	}

	default String getId()
	{
		return getDictType();
	}

	default String getType()
	{
		return getCategoryType();
	}

	default DisplayInfo getDisplayInfo(int index)
	{
		return getKeyInfo(index);
	}

	default boolean isHtml()
	{
		return isHtmlText();
	}

	default boolean hasStrongNumbers()
	{
		return hasStrongs();
	}

	default boolean isDictionaryCode()
	{
		return hasStrongs();
	}

	default boolean isHebrewAt(int index)
	{
		return isHebrewEntry(index);
	}

	default boolean hasVerseNumber()
	{
		return isPrintCode();
	}

	default boolean isHebrewStrong()
	{
		return hasHebrew();
	}

	default boolean isGreekStrong()
	{
		return hasGreek();
	}

	default boolean isHebrew()
	{
		return hasHebrew();
	}

	default boolean isGreek()
	{
		return hasGreek();
	}

	default int indexOf(String key)
	{
		return indexOfKey(key);
	}

	/**
	 * Like findKeyIndex, but the first match is kept even when it does not share a prefix with
	 * the key.
	 */
	default int findFuzzy(String key, boolean autoWildCard)
	{
		return resolveKeyIndex(key, autoWildCard, false);
	}

	default String getStrongNumber(int index)
	{
		return getKeyText(index);
	}

	default BibleReference getReference(int index)
	{
		return getVerseKey(index);
	}

	default BibleReference getVerseRef(int index)
	{
		return getVerseKey(index);
	}

	/**
	 * The dictionary can describe a Strong number's etymology.
	 */
	default boolean isValid()
	{
		return hasEtymology();
	}

	/**
	 * Reads the settings a search of the dictionary uses, so they are cached before it runs.
	 */
	default void prepare()
	{
		getDictType();
		getCategoryType();
		hasStrongs();
	}
}
