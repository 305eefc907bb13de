/*
 * Reads the settings and entries of a dictionary or commentary module held in a database, using
 * BibleDatabase's getProperty, query and entry access. Most settings are read from module
 * properties on first use and cached in nullable fields, where null means not yet read. Strong's
 * support follows from the Hebrew and Greek start IDs, and it changes how keys are shown, how the
 * category defaults and how a bare "H" or "G" is looked up. Key lookup goes through
 * resolveKeyIndex, which parses a Bible reference for commentaries and otherwise tries a series of
 * exact and prefix SQL queries on the item table.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Handles a BibleDict module.
 */
public final class BibleDictionary extends BibleDatabase implements BuiltinItem {

	/**
	 * dictType and categoryType are cached only when non-null, so a missing property is read again
	 * on every call.
	 */
	private String dictType;
	private String categoryType;
	/**
	 * In these Boolean and Integer caches null means not yet read; a missing property is then
	 * replaced by a default of false or -1, so once read they stay non-null.
	 */
	private Boolean displayCode = null;
	private Boolean commentary = null;
	private Boolean ebook;
	/**
	 * A value of -1 marks a module with no Hebrew section (or, for greekStartId, no Greek
	 * section).
	 */
	private Integer hebrewStartId = null;
	private Integer greekStartId = null;
	private Boolean etymologyExists;
	
	/**
	 * Constructs a new BibleDictionary.
	 */
	public BibleDictionary(String filePath) {
		this(filePath, false);
	}
	
	/**
	 * Constructs a new BibleDictionary.
	 */
	public BibleDictionary(String filePath, boolean readOnly) {
		super(filePath, readOnly);
	}
	
	/**
	 * Reads a property as an Integer; hasHebrew and hasGreek treat a null result as an absent
	 * setting.
	 */
	private Integer loadFileFromPath(String name) {
		Object v = getProperty(name);
		return QueryResult.toInteger(v);
	}
	
	private Boolean readBooleanSetting(String name) {
		Object v = getProperty(name);
		return QueryResult.toBoolean(v);
	}

	/**
	 * Opens the database.
	 */
	@Override
	public void open() {
		// Logs any failure, Errors included, then rethrows it wrapped in an unchecked
		// RuntimeException.
		try {
			super.open();
		}
		catch (Throwable e) {
			AppUtils.translator.logError(e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Obtains the dictionary type.
	 */
	@Override
	public String getDictType() {
		if (dictType == null) {
			dictType = (String) getProperty("DICT_TYPE");
		}
		return dictType;
	}
	
	/**
	 * Sets the dictionary type.
	 */
	@Override
	public void setDictType(String type) {
		// Replaces the cached value; setting null makes the next getDictType read the property
		// again.
		this.dictType = type;
	}
	
	/**
	 * Obtains the dictionary category type.
	 */
	@Override
	public String getCategoryType() {
		if (categoryType == null) {
			categoryType = (String) getProperty("DICT_CATEGORY_TYPE");
		}
		// Without an explicit category, a module with Strong's numbering defaults to "STRONG";
		// otherwise null is returned.
		if (categoryType == null) {
			if (hasStrongs()) {
				categoryType = "STRONG";
			}
		}
		return categoryType;
	}
	
	/**
	 * Obtains a short name of the dictionary.
	 */
	@Override
	public String getShortName() {
		// Tries the name for the current language first (for language "de" the key is
		// SHORT_NAME_DE), then the English name, then the dictionary type.
		String name = (String) getProperty("SHORT_NAME_" + BibleApp.instance.getLanguage2().toUpperCase());
		if (name == null) {
			name = (String) getProperty("SHORT_NAME_EN");
		}
		if (name == null) {
			name = getDictType();
		}
		return name;
	}
	
	/**
	 * Checks if the text format of the dictionary is HTML.
	 */
	@Override
	public boolean isHtmlText() {
		// Not cached; a missing property counts as "Y", so HTML is the default.
		String v = (String) getProperty("IS_HTML_TEXT");
		if (v == null) {
			v = "Y";
		}
		return v.equals("Y");
	}
		
	/**
	 * Checks if the dictionary is a Bible commentary.
	 */
	@Override
	public boolean isCommentary() {
		if (commentary == null) {
			commentary = readBooleanSetting("COMMENTARY");
			if (commentary == null) {
				commentary = new Boolean(false);
			}
		}
		return commentary.booleanValue();
	}
	
	/**
	 * Checks if the commentary is a ebook.
	 */
	@Override
	public boolean isEbook() {
		if (ebook == null) {
			String v = (String) getProperty("EBOOK");
			if (v == null) {
				// Without an EBOOK property, the module counts as an ebook exactly when it is not
				// a commentary.
				v = isCommentary()? "N": "Y";
			}
			ebook = new Boolean(v.equals("Y"));
		}
		return ebook.booleanValue();
	}
	
	/**
	 * Obtains a verse reference based on a commentary ID.
	 */
	@Override
	public BibleReference getVerseKey(int id) {
		BibleReference key = null;
		QueryResult result = queryCommentary(id);
		// Returns null when no commentary row has this ID; otherwise only the first row is used.
		if (result.getRowCount() != 0) {
			int book = result.getInt(0, "book");
			int chapter = result.getInt(0, "chapter");
			int verse = result.getInt(0, "verse");
			key = new BibleReference(book, chapter, verse, null);
		}
		return key;
	}
	
	/**
	 * Checks if the dictionary shows entry code.
	 */
	@Override
	public boolean isPrintCode() {
		if (displayCode == null) {
			displayCode = readBooleanSetting("DISPLAY_CODE");
			if (displayCode == null) {
				displayCode = new Boolean(false);
			}
		}
		return displayCode.booleanValue();
	}
	
	/**
	 * Checks if the dictionary has Strong's numbering.
	 */
	@Override
	public boolean hasStrongs() {
		// True when either start ID is zero or greater; as a side effect, both IDs are loaded.
		if (hasHebrew() || hasGreek()) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Checks if the dictionary has Hebrew words.
	 */
	@Override
	public boolean hasHebrew() {
		if (hebrewStartId == null) {
			hebrewStartId = loadFileFromPath("HEBREW_DICT_START_ID");
			if (hebrewStartId == null) {
				hebrewStartId = new Integer(-1);
			}
		}
		if (hebrewStartId.intValue() >= 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Checks if the dictionary has Greek words.
	 */
	@Override
	public boolean hasGreek() {
		if (greekStartId == null) {
			greekStartId = loadFileFromPath("GREEK_DICT_START_ID");
			if (greekStartId == null) {
				greekStartId = new Integer(-1);
			}
		}
		if (greekStartId.intValue() >= 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Checks if the entry ID is a Hebrew word.
	 */
	@Override
	public boolean isHebrewEntry(int id) {
		// Relies on hasHebrew and hasGreek having already loaded both start IDs. An ID is Hebrew
		// when the Hebrew section exists and either there is no Greek section or the ID is below
		// the Greek start; with Greek starting at 8675, ID 100 is Hebrew and ID 9000 is not.
		if (hebrewStartId.intValue() >= 0) {
			if (greekStartId.intValue() == -1 || greekStartId.intValue() != -1 && id < greekStartId.intValue()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Converts the key of an entry into printable text.
	 */
	@Override
	public String getKeyText(int id) {
		// -1 means no entry and gives an empty string.
		if (id == -1) {
			return "";
		}
		CachedItem d = (CachedItem) getEntryAt(id);
		String s = "";
		// Commentaries show the verse as "Book chapter:verse"; Strong's and print-code
		// dictionaries show the entry value; all other dictionaries show the entry text.
		if (isCommentary()) {
			BibleReference r = d.getReference();
			if (r != null) {
				String bookName = BibleApp.instance.getBookName(r.book);
				s = bookName + " " + r.chapter + ":" + r.verse;
			}
		}
		else {
			if (hasStrongs()) {
				Object k = d.getValue();
				s = "" + k;
			}
			else if (!isPrintCode()) {
				s = d.getText();
			}
			else {
				Object k = d.getValue();
				s = "" + k;
			}
		}
		return s;
	}
	
	/**
	 * Converts the key of an entry into a displayable text.
	 */
	@Override
	public String getDisplayText(int id) {
		// Unlike getKeyText, -1 gives null here; for Strong's dictionaries the entry text is
		// appended after the key.
		if (id != -1) {
			String s = getKeyText(id);
			if (hasStrongs()) {
				ContentItem b = getEntryAt(id);
				String verse = b.getText();
				s += " " + verse;
			}
			return s;
		}
		else {
			return null;
		}
	}

	/**
	 * Checks if the dictionary uses etymology data.
	 */
	@Override
	public boolean hasEtymology() {
		if (etymologyExists == null) {
			etymologyExists = readBooleanSetting("ISETYMOLOGYEXIST");
			if (etymologyExists == null) {
				etymologyExists = new Boolean(false);
			}
		}
		return etymologyExists.booleanValue();
	}
	
	/**
	 * For etymology - obtains the list stored in the title of the matching entry.
	 */
	@Override
	public ObjectStack getEtymologyFrom(String title) {
		// Returns an empty stack, never null, when the key is not found or etymology is off;
		// otherwise it splits the entry title on "|".
		ObjectStack list = null;
		int id = indexOfKey(title);
		if (id == -1) {
			list = new ObjectStack();
		}
		else {
			if (hasEtymology()) {
				ContentItem d = getEntryAt(id);
				String s = d.getTitle();
				list = AppUtils.splitToStack(s, "|", true);
			}
			else {
				list = new ObjectStack();
			}
		}
		return list;
	}
	
	/**
	 * For etymology - obtains the list stored in the alternate title of the matching entry.
	 */
	@Override
	public ObjectStack getEtymologyTo(String title) {
		// Works like getEtymologyFrom but reads the alternate title.
		ObjectStack list = null;
		int id = indexOfKey(title);
		if (id == -1) {
			list = new ObjectStack();
		}
		else {
			if (hasEtymology()) {
				ContentItem d = getEntryAt(id);
				String s = d.getAltTitle();
				list = AppUtils.splitToStack(s, "|", true);
			}
			else {
				list = new ObjectStack();
			}
		}
		return list;
	}

	/**
	 * Both indexOfKey and findKeyIndex require the prefix match checked at the end of
	 * resolveKeyIndex.
	 */
	@Override
	public int indexOfKey(String key) {
		boolean autoWildCard = false;
		return resolveKeyIndex(key, autoWildCard, true);
	}

	@Override
	public int findKeyIndex(String key, boolean autoWildCard) {
		return resolveKeyIndex(key, autoWildCard, true);
	}

	@Override
	public int resolveKeyIndex(String key, boolean autoWildCard, boolean requirePrefixMatch) {
		if (AppUtils.isBlank(key)) {
			return -1;
		}
		// A bare "H" or "G" becomes the first Strong's number of that language, but only when the
		// module has that section.
		if (hasHebrew() && "H".equalsIgnoreCase(key)) {
			key = "H1";
		}
		if (hasGreek() && "G".equalsIgnoreCase(key)) {
			key = "G1";
		}
		int id = -1;
		// Commentary keys are parsed as references, and a bare book name is resolved with
		// findBookNumber. A missing chapter sets both chapter and verse to -1, and a missing verse
		// sets only the verse to -1, so "John 3" asks for chapter 3 with verse -1. A key that
		// names no book returns -1.
		if (isCommentary()) {
			BibleReference r = new BibleReference();
			r.parse(key, true);
			if (r.book == 0) {
				r.book = BibleApp.instance.findBookNumber(key.trim());
			}
			if (r.book > 0) {
				if (r.chapter == 0) {
					r.chapter = -1;
					r.verse = -1;
				}
				if (r.verse == 0) {
					r.verse = -1;
				}
				id = findCommentaryItem(r.book, r.chapter, r.verse, -1);
			}
			if (id != -1) {
				return id;
			}
			else {
				return -1;
			}
		}
		// Up to four queries run in order, stopping at the first that returns rows: exact name,
		// lowercased exact name, prefix LIKE, then lowercased prefix LIKE. Only the first row's id
		// is used.
		String sql = "SELECT id, name FROM item WHERE name = " + quote(key);
		QueryResult r = query(sql);
		if (r.getRowCount() == 0) {
			sql = "SELECT id, name FROM item WHERE name = " + quote(key.toLowerCase());
			r = query(sql);
		}
		if (r.getRowCount() == 0) {
			sql = "SELECT id, name FROM item WHERE name like " + quote(key + "%");
			r = query(sql);
		}
		if (r.getRowCount() == 0) {
			sql = "SELECT id, name FROM item WHERE name like " + quote(key.toLowerCase() + "%");
			r = query(sql);
		}
		if (r.getRowCount() != 0) {
			id = r.getIntAt(0, 0);
		}
		else {
			id = -1;
		}
		// With requirePrefixMatch the hit is kept only when one name starts with the other,
		// ignoring case; key "Abra" with name "Abraham" passes.
		if (id != -1 && requirePrefixMatch) {
			String sn = r.getString(0, 1);
			if (!sn.toUpperCase().startsWith(key.toUpperCase())) {
				if (!key.toUpperCase().startsWith(sn.toUpperCase())) {
					id = -1;
				}
			}
		}
		return id;
	}
	
	/**
	 * Obtains information about an entry.
	 */
	@Override
	public DisplayInfo getKeyInfo(int id) {
		// For commentaries only text is set, and it stays unset when the entry has no reference;
		// for other dictionaries both value and text come from the entry.
		DisplayInfo info = new DisplayInfo();
		CachedItem d = (CachedItem) getEntryAt(id);
		info.key = getDictType();
		info.index = id;
		if (isCommentary()) {
			BibleReference r = d.getReference();
			if (r != null) {
				String bookName = BibleApp.instance.getBookName(r.book);
				info.text = bookName + " " + r.chapter + ":" + r.verse;
			}
		}
		else {
			info.value = d.getValue();
			info.text = d.getText();
		}
		return info;
	}
	
}
