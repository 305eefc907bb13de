package unnamed;

import java.io.IOException;
import java.sql.SQLException;
import java.util.TreeSet;

import app2.CountMap;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Base of the modules held in one file as a chain of stores (Bibles, dictionaries, maps, cross
 * references, audio indexes): the word, item and word-count stores, their columns, the decoding of
 * an item's WORDIDS into text, and the word search over them.
 * <p>
 * The text of an item is its WORDIDS list of WORD store rows. A word gets a space in front of it
 * unless it starts the text or follows the id 0 ("no separator"); a delimiter character joins the
 * text before it without a space; a space is written as an id only when it is not the one implied
 * before a word. CAPITALS lists the positions in WORDIDS whose word starts with a capital letter.
 */
public abstract class DatabaseBase extends Module
{
  /**
   * The module file; subclasses set one of the three names and initialize copies it to the
   * others (filePath is Module's).
   */
  public String fileName;
  public String path;

  public QueryResult wordStore;
  /** The item store: itemStore, result and itemTable are the same table. */
  public QueryResult itemStore;
  public QueryResult result;
  public QueryResult itemTable;
  /**
   * The item store under the names readers of a Bible's verse rows use.
   */
  public QueryResult verseTable;
  public QueryResult verseStore;
  public QueryResult database;
  public QueryResult index;
  public QueryResult passageResult;
  /** The word-count store: wordCountStore and counts are the same table. */
  public QueryResult wordCountStore;
  public QueryResult counts;

  public int wordIdsColumn = -1;
  public int capitalsColumn = -1;
  public int bookColumn = -1;
  public int chapterColumn = -1;
  public int verseColumn = -1;
  public int keyColumn = -1;
  public int textColumn = -1;
  public int bookIndex = -1;
  public int chapterIndex = -1;
  public int verseIndex = -1;

  private StringCollator sortComparator;
  private IndexComparator indexComparator;

  protected DatabaseBase()
  {
  }

  // ---------------------------------------------------------------- set-up

  /**
   * Runs once the stores are read: see resolveColumns.
   */
  public void initialize()
  {
    resolveColumns();
  }

  public void initStores()
  {
    resolveColumns();
  }

  /**
   * Makes the synonym fields agree and finds the item store's columns (-1 when absent).
   */
  public void resolveColumns()
  {
    if (filePath == null)
      filePath = (fileName != null) ? fileName : path;
    fileName = filePath;
    path = filePath;

    if (itemStore == null)
      itemStore = (itemTable != null) ? itemTable : result;
    itemTable = itemStore;
    result = itemStore;
    verseTable = itemStore;
    verseStore = itemStore;
    database = itemStore;
    index = itemStore;
    passageResult = itemStore;
    if (wordCountStore == null)
      wordCountStore = counts;
    counts = wordCountStore;

    if (itemStore != null)
    {
      if (wordIdsColumn == -1)
        wordIdsColumn = itemStore.getColumnIndex("WORDIDS");
      if (wordIdsColumn == -1)
        wordIdsColumn = itemStore.getColumnIndex("WORDIDS2");
      capitalsColumn = itemStore.getColumnIndex("CAPITALS");
      bookColumn = itemStore.getColumnIndex("BOOK");
      chapterColumn = itemStore.getColumnIndex("CHAPTER");
      verseColumn = itemStore.getColumnIndex("VERSE");
      keyColumn = itemStore.getColumnIndex("CODE");
      textColumn = itemStore.getColumnIndex("WORDSCRIPT");
    }
    bookIndex = bookColumn;
    chapterIndex = chapterColumn;
    verseIndex = verseColumn;
  }

  /**
   * Opens again the files of the word, item and word-count stores when they were closed.
   */
  @Override
  public void open() throws SQLException
  {
    try
    {
      QueryResult[] stores = {wordStore, itemStore, wordCountStore};
      for (int i = 0; i < stores.length; i++)
      {
        if (stores[i] != null && stores[i].file != null)
          stores[i].file.open(stores[i].filterState);
      }
    }
    catch (IOException e)
    {
      throw new SQLException(e);
    }
  }

  /**
   * Closes the files of the word, item and word-count stores; subclasses close their own.
   */
  @Override
  public void close()
  {
    QueryResult[] stores = {wordStore, itemStore, wordCountStore};
    for (int i = 0; i < stores.length; i++)
    {
      if (stores[i] != null && stores[i].file != null)
        stores[i].file.close();
    }
  }

  // ---------------------------------------------------------------- properties and counts

  /**
   * Module properties are kept on the item store.
   */
  @Override
  public Object getProperty(String name)
  {
    if (itemStore == null)
      return null;
    return itemStore.getProperty(name);
  }

  public Object getItemProperty(String name)
  {
    return getProperty(name);
  }

  public String getDelimiters()
  {
    return getAllDelims();
  }

  public int getRecordCount()
  {
    return (itemStore == null) ? 0 : itemStore.getRowCount();
  }

  @Override
  public int getIndexCount()
  {
    return getRecordCount();
  }

  @Override
  public int getCount()
  {
    return getRecordCount();
  }

  /**
   * The entry list shows every item in store order, so an item's list position is its row.
   */
  @Override
  public int getPosition(int row)
  {
    return row;
  }

  @Override
  public int findRowId(int position)
  {
    return position;
  }

  // ---------------------------------------------------------------- comparators

  /**
   * The collator the module's word and headword lists are sorted by, with its delimiters.
   */
  public StringCollator getSortComparator()
  {
    if (sortComparator == null)
      sortComparator = new StringCollator(getNonSearchableDelims(), getSearchableDelims(), getAllDelims());
    return sortComparator;
  }

  public IndexComparator getIndexComparator()
  {
    if (indexComparator == null)
      indexComparator = new IndexComparator();
    return indexComparator;
  }

  // ---------------------------------------------------------------- text

  /**
   * Word ids read unsigned: ids past 32767 are stored as negative shorts.
   */
  private static int[] toIds(Object value)
  {
    if (value == null)
      return new int[0];
    if (value instanceof int[])
      return (int[]) value;
    if (value instanceof short[])
    {
      short[] s = (short[]) value;
      int[] ids = new int[s.length];
      for (int i = 0; i < s.length; i++)
        ids[i] = s[i] & 0xFFFF;
      return ids;
    }
    if (value instanceof byte[])
    {
      byte[] b = (byte[]) value;
      int[] ids = new int[b.length];
      for (int i = 0; i < b.length; i++)
        ids[i] = b[i] & 0xFF;
      return ids;
    }
    if (value instanceof Number)
      return new int[] {((Number) value).intValue()};
    throw new IllegalArgumentException("Not a list of ids: " + value.getClass().getName());
  }

  private boolean isDelimiter(String word)
  {
    return word.length() == 1 && getAllDelims().indexOf(word.charAt(0)) != -1;
  }

  /**
   * Walks the WORDIDS of the item row: each token goes to the builder's addWord (when one is
   * given) and into the text. limit -1 takes every token, otherwise at most limit tokens.
   */
  private String decode(int row, int limit, WordIndexBuilder builder)
  {
    StringBuilder sb = new StringBuilder();
    if (itemStore == null || wordIdsColumn == -1)
      return "";
    int[] ids = toIds(itemStore.getValue(row, wordIdsColumn));
    int[] caps = (capitalsColumn == -1) ? new int[0] : toIds(itemStore.getValue(row, capitalsColumn));
    boolean[] capital = new boolean[ids.length];
    for (int i = 0; i < caps.length; i++)
    {
      if (caps[i] >= 0 && caps[i] < capital.length)
        capital[caps[i]] = true;
    }
    int count = (limit < 0) ? ids.length : Math.min(limit, ids.length);
    boolean joined = false;
    int recorded = 0;
    for (int k = 0; k < count; k++)
    {
      int id = ids[k];
      if (id == 0)
      {
        joined = true;
        continue;
      }
      String word = wordStore.getString(id, 0);
      if (word == null)
        word = "";
      if (word.length() != 0)
      {
        String first = word.substring(0, 1);
        word = (capital[k] ? first.toUpperCase() : first.toLowerCase()) + word.substring(1);
      }
      if (!isDelimiter(word) && sb.length() != 0 && !joined)
      {
        // the space implied before a word closes the word before it
        if (builder != null)
          builder.addWord(recorded, -1, " ", sb);
        sb.append(' ');
      }
      joined = false;
      if (builder != null)
        builder.addWord(recorded++, id, word, sb);
      sb.append(word);
    }
    if (builder != null && sb.length() != 0)
      builder.addWord(recorded, -1, " ", sb);
    return sb.toString();
  }

  /**
   * The text of one item row.
   */
  public String getVerseText(int row)
  {
    return decode(row, -1, null);
  }

  public String getVerseText(int from, int to)
  {
    return getRangeText(from, to);
  }

  /**
   * The texts of the item rows from..to joined by a space; to -1 (or below from) gives the one
   * row.
   */
  @Override
  public String getRangeText(int from, int to)
  {
    if (to < from)
      return getVerseText(from);
    StringBuilder sb = new StringBuilder();
    for (int row = from; row <= to; row++)
    {
      if (row != from)
        sb.append(' ');
      sb.append(getVerseText(row));
    }
    return sb.toString();
  }

  /**
   * Hands each word of the item row to the builder (see WordIndexBuilder.addWord): words and
   * delimiters with their WORD row, the spaces between words with -1.
   */
  public void indexWords(int row, int limit, WordIndexBuilder builder)
  {
    decode(row, limit, builder);
  }

  /**
   * The title of an item: its headword, or its book, chapter and verse.
   */
  String getItemTitle(int row)
  {
    if (textColumn != -1)
      return itemStore.getString(row, textColumn);
    if (bookColumn != -1 && chapterColumn != -1 && verseColumn != -1)
      return BibleApp.instance.getBookName(itemStore.getInteger(row, bookColumn).intValue()) + " " +
             itemStore.getInteger(row, chapterColumn) + ":" + itemStore.getInteger(row, verseColumn);
    return "";
  }

  @Override
  public ContentItem getEntryAt(int row)
  {
    return new StoreEntry(this, row);
  }

  /**
   * Puts the text of each item row from..to (to -1: to the last) into the map under its row.
   */
  @Override
  public void loadEntries(CountMap map, int from, int to)
  {
    int last = (to < 0 || to >= getRecordCount()) ? getRecordCount() - 1 : to;
    for (int row = Math.max(0, from); row <= last; row++)
      map.put(Integer.valueOf(row), getVerseText(row));
  }

  // ---------------------------------------------------------------- search

  private static int[] rowsOf(Object value)
  {
    return toIds(value);
  }

  /**
   * The words of the WORD store that start with the prefix (case ignored when ignoreCase), in
   * store order, at most max of them (max -1: all), as ResultItems of word row and word.
   */
  public ObjectStack findPrefix(String prefix, boolean ignoreCase, int max)
  {
    ObjectStack found = new ObjectStack();
    if (wordStore == null)
      return found;
    String p = ignoreCase ? prefix.toLowerCase() : prefix;
    int rows = wordStore.getRowCount();
    for (int i = 1; i < rows && (max < 0 || found.size() < max); i++)
    {
      String word = wordStore.getString(i, 0);
      if (word == null || isDelimiter(word))
        continue;
      String w = ignoreCase ? word.toLowerCase() : word;
      if (w.startsWith(p))
        found.add(new ResultItem(i, word));
    }
    return found;
  }

  private boolean isLanguage(String a, String b)
  {
    String language = getLanguage();
    return a.equals(language) || b.equals(language);
  }

  /**
   * Fills each filter's parts with the item rows (ascending Integers) where its word occurs: the
   * rows of every WORD store word whose normalized form the filter matches, from the word-count
   * store; for a search in the codes, the rows of the Strong's number (filter.limit) from the
   * Strong count store, kept to the books of the filter's H/G prefix; for a search in the entries,
   * the rows whose headword the filter matches.
   */
  @Override
  public void search(SearchOptions options, SqlLikeFilter[] filters)
  {
    boolean hebrew = isLanguage("he", "heb");
    boolean greek = isLanguage("gr", "grc");
    for (int f = 0; f < filters.length; f++)
    {
      SqlLikeFilter filter = filters[f];
      TreeSet rows = new TreeSet();
      if (options.isWhereCode())
      {
        if (this instanceof BibleModule && ((BibleModule) this).strongCountStore != null)
        {
          BibleModule bible = (BibleModule) this;
          QueryResult strongCounts = bible.strongCountStore;
          for (int i = 0; i < strongCounts.getRowCount(); i++)
          {
            Object code = strongCounts.getValue(i, "STRONGCODE");
            int number = (code instanceof Number) ? ((Number) code).intValue() : BibleApp.parseStrongsNumber(String.valueOf(code));
            if (number != filter.limit || number == 0)
              continue;
            int[] ids = rowsOf(strongCounts.getValue(i, "ROWIDS"));
            for (int k = 0; k < ids.length; k++)
            {
              int book = itemStore.getInteger(ids[k], bookColumn).intValue();
              if ("".equals(filter.prefix) || filter.prefix.equals(bible.getStrongPrefix(book)))
                rows.add(Integer.valueOf(ids[k]));
            }
          }
        }
      }
      else if ("WHEREENTRY".equals(options.location))
      {
        for (int i = 0; i < getRecordCount(); i++)
          if (filter.matches(SqlLikeFilter.normalize(options, getItemTitle(i), hebrew, greek)))
            rows.add(Integer.valueOf(i));
      }
      else if (wordStore != null && wordCountStore != null)
      {
        int words = wordStore.getRowCount();
        int idsColumn = wordCountStore.getColumnIndex("ROWIDS");
        for (int i = 1; i < words; i++)
        {
          String word = wordStore.getString(i, 0);
          if (word == null || word.length() == 0 || isDelimiter(word))
            continue;
          if (!filter.matches(SqlLikeFilter.normalize(options, word, hebrew, greek)))
            continue;
          int[] ids = rowsOf(wordCountStore.getValue(i, idsColumn));
          for (int k = 0; k < ids.length; k++)
            rows.add(Integer.valueOf(ids[k]));
        }
      }
      filter.parts = new ObjectStack(rows.size());
      filter.parts.addAll(rows);
    }
  }

  // ---------------------------------------------------------------- entries

  /**
   * One item of a binary module as an entry: its text, title, key and verse.
   */
  public static final class StoreEntry implements ContentItem
  {
    private final DatabaseBase owner;
    private final int row;

    public StoreEntry(DatabaseBase owner, int row)
    {
      this.owner = owner;
      this.row = row;
    }

    public String getText()
    {
      return owner.getVerseText(row);
    }

    public String getTitle()
    {
      return owner.getItemTitle(row);
    }

    public String getAltTitle()
    {
      return getTitle();
    }

    /**
     * The key cell (a dictionary code) or, without one, the title.
     */
    public Object getValue()
    {
      if (owner.keyColumn != -1)
        return owner.itemStore.getValue(row, owner.keyColumn);
      return getTitle();
    }

    public String getKey()
    {
      Object value = getValue();
      return (value == null) ? null : value.toString();
    }

    /**
     * The text without markup, cut to at most length characters.
     */
    public String getContent(int length)
    {
      String text = getText().replaceAll("<[^>]*>", "");
      text = text.trim();
      return (length >= 0 && text.length() > length) ? text.substring(0, length) : text;
    }

    public String getPreview(int length)
    {
      return getContent(length);
    }

    /**
     * The verse number of the item, as "v" or, over range verses, "v-w"; "" when it has none.
     */
    public String getVerseText(int range)
    {
      int verse = -1;
      if (owner.verseColumn != -1)
        verse = owner.itemStore.getInteger(row, owner.verseColumn).intValue();
      else if (owner instanceof BuiltinItem && ((BuiltinItem) owner).getVerseKey(row) != null)
        verse = ((BuiltinItem) owner).getVerseKey(row).verse;
      if (verse == -1)
        return "";
      return (range > 1) ? verse + "-" + (verse + range - 1) : "" + verse;
    }
  }
}
