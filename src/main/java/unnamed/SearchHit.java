package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Cross-reference module (.ref), held in one file as a chain of stores like a Bible: the item
 * store has one row per entry (WORDSCRIPT title, encoded text, VERSEREFS the "|" list of the verse
 * keys it cites), and the REF_INDEX store, sorted by BOOK, CHAPTER and VERSE, gives for each verse
 * the item rows (ROWIDS) that list it.
 */
public class SearchHit extends DatabaseBase
{
  /** The REF_INDEX store. (It hides the int verseIndex of DatabaseBase, the item store's VERSE column.) */
  public QueryResult verseIndex;

  /** In verseIndex: the BOOK column (CHAPTER and VERSE follow it) and the ROWIDS column. */
  public int bookRange = -1;
  public int refsField = -1;

  /** In the item store: the VERSEREFS column and the WORDSCRIPT (entry title) column. */
  public int textKind = -1;
  public int kind = -1;

  private String key;

  public SearchHit(String fileName)
  {
    super();

    this.fileName = fileName;

    QueryResult store = null;
    long storeOffset = 0;

    // The first store is at offset 0, and each later one is at the previous header's nextOffset.
    // Untyped stores are taken by position: word, item, word count, reference index.
    do
    {
      if (store != null)
        storeOffset = store.file.header.nextOffset;

      store = new QueryResult();
      store.open(this.fileName, storeOffset);

      String storeType = (String) store.getHeaderValue("DATASTORE_TYPE");
      if (storeType == null || "".equals(storeType))
      {
        storeCount++;
        storeType = (storeCount == 1) ? "WORD" : (storeCount == 2) ? "ITEM"
            : (storeCount == 3) ? "WORD_COUNT_INDEX" : (storeCount == 4) ? "REF_INDEX" : "";
      }
      if ("WORD".equals(storeType))
        wordStore = store;
      else if ("ITEM".equals(storeType))
        itemStore = store;
      else if ("WORD_COUNT_INDEX".equals(storeType))
        wordCountStore = store;
      else if ("REF_INDEX".equals(storeType))
        verseIndex = store;
      else
        store.file.close();
    }
    while (store.file.header.nextOffset != -1);

    initialize();

    bookRange = verseIndex.getColumnIndex("BOOK");
    refsField = verseIndex.getColumnIndex("ROWIDS");
    textKind = itemStore.getColumnIndex("VERSEREFS");
    kind = itemStore.getColumnIndex("WORDSCRIPT");
  }

  private int storeCount = 0;

  /**
   * The module's name key (REF_TYPE), or the file name without folder and extension when the
   * module names none.
   */
  public final String getKey()
  {
    if (key == null)
    {
      key = (String) getProperty("REF_TYPE");
      if (key == null || "".equals(key))
      {
        String name = new java.io.File(filePath).getName();
        int dot = name.lastIndexOf('.');
        key = (dot > 0) ? name.substring(0, dot) : name;
      }
    }
    return key;
  }

  /**
   * True when the module asks for its references to be listed one by one however many an entry
   * has (property FULL_LIST, "true" or "Y").
   */
  public final boolean isFullList()
  {
    Object value = getProperty("FULL_LIST");
    return value != null && ("true".equalsIgnoreCase(value.toString()) || "Y".equalsIgnoreCase(value.toString()));
  }

  /**
   * The references that the entries indexed under the verse (or any verse of the range) list, in
   * entry order, each once.
   */
  public final ObjectStack getReferences(BibleReference verse)
  {
    ObjectStack refs = new ObjectStack();
    ObjectStack keys = new ObjectStack();
    ObjectStack entries = new ObjectStack();
    RefCollector collector = new RefCollector();
    int row = AppUtils.findRange(verseIndex, bookRange, verse, false, false, collector, -1, -1);
    // findRange gives the first row inside the range; the rows after it are read while they
    // still compare equal.
    for (; row != -1 && row < verseIndex.getRowCount()
        && collector.compareElements(verse, verseIndex, row) == 0; row++)
    {
      int[] rows = (int[]) verseIndex.get(row, refsField);
      for (int i = 0; rows != null && i < rows.length; i++)
      {
        Integer entry = Integer.valueOf(rows[i]);
        if (!entries.contains(entry))
          entries.add(entry);
      }
    }
    for (int i = 0; i < entries.size(); i++)
    {
      int entry = ((Integer) entries.get(i)).intValue();
      ObjectStack listed = parseVerses(itemStore.getText(entry, textKind), false);
      for (int k = 0; k < listed.size(); k++)
      {
        BibleReference ref = (BibleReference) listed.get(k);
        String refKey = ref.toKey();
        if (!keys.contains(refKey))
        {
          keys.add(refKey);
          refs.add(ref);
        }
      }
    }
    return refs;
  }

  @Override
  public void close()
  {
    super.close();
    if (verseIndex != null && verseIndex.file != null)
      verseIndex.file.close();
  }

  /**
   * The references of a "|" list of verse keys (a VERSEREFS cell); with expand each range is
   * given verse by verse.
   */
  public static ObjectStack parseVerses(String text, boolean expand)
  {
    ObjectStack refs = new ObjectStack();
    if (text == null)
      return refs;
    ObjectStack parts = AppUtils.split(text, "|");
    for (int i = 0; i < parts.size(); i++)
    {
      String part = ((String) parts.get(i)).trim();
      if ("".equals(part) || "|".equals(part))
        continue;
      BibleReference ref = new BibleReference();
      ref.parse(part);
      if (ref.book != 0)
        refs.add(ref);
    }
    return expand ? toVerseList(refs) : refs;
  }

  /**
   * The references of reference-link citations (see DictRef): the keys of each citation, in
   * order.
   */
  public static ObjectStack toList(ObjectStack citations)
  {
    ObjectStack refs = new ObjectStack();
    for (int i = 0; citations != null && i < citations.size(); i++)
    {
      DictRef citation = new DictRef((String) citations.get(i));
      ObjectStack listed = parseVerses(citation.key, false);
      for (int k = 0; k < listed.size(); k++)
        refs.add(listed.get(k));
    }
    return refs;
  }

  /**
   * The references with each range given verse by verse. The chapters inside a range that spans
   * chapters are counted by the first Bible installed; without one only the verses the range
   * names are given.
   */
  public static ObjectStack toVerseList(ObjectStack refs)
  {
    ObjectStack verses = new ObjectStack();
    BibleModule bible = null;
    if (BibleApp.instance != null && BibleApp.instance.bibles != null)
    {
      for (int i = 0; bible == null && i < BibleApp.instance.bibles.size(); i++)
        bible = (BibleModule) BibleApp.instance.bibles.get(i);
    }
    for (int i = 0; refs != null && i < refs.size(); i++)
    {
      BibleReference ref = (BibleReference) refs.get(i);
      if (ref.endVerse <= 0)
      {
        verses.add(ref);
        continue;
      }
      int lastChapter = Math.max(ref.endChapter, ref.chapter);
      for (int chapter = ref.chapter; chapter <= lastChapter; chapter++)
      {
        int first = (chapter == ref.chapter) ? Math.max(ref.verse, 1) : 1;
        int last;
        if (chapter == lastChapter)
          last = ref.endVerse;
        else if (bible != null)
          last = bible.getVerseCount(ref.book, chapter);
        else
          last = first;
        for (int verse = first; verse <= last; verse++)
          verses.add(new BibleReference(ref.book, chapter, verse, ref.moduleName));
      }
    }
    return verses;
  }
}
