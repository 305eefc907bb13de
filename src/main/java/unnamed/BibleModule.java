/*
 * Opens a Bible database file made of chained stores and answers verse lookups against it. The
 * constructor walks the chain from offset 0, following each header's nextOffset until -1. It keeps
 * each store under its DATASTORE_TYPE, or by position when the store is untyped, then picks the
 * word-id column and calls initialize. Lookups find a chapter's row in chapterIndexStore, whose
 * STARTROWID gives the chapter's first row in itemStore, and read book, chapter and verse columns
 * from itemStore. Flags and properties are read on first use and cached in object fields, so the
 * first answer sticks.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

public class BibleModule extends DatabaseBase
{
  /**
   * Each cached field starts null, meaning "not read yet". A property that is missing leaves its
   * field null, so it is read again on every call.
   */
  private String      bibleType;
  private String      footnoteDictCategoryType;
  private String      footnoteDictDisplayCutTo;
  private Boolean     strongCodes;
  private Boolean     morphCodes;
  private Boolean     footnoteCodes;
  private Boolean     footnoteTexts;
  private Boolean     footnoteBeforeText;
  private Boolean     hasTitles;
  private Boolean     hasFormatText;
  private Boolean     oldTestamentHebrewStrong;

  /**
   * These store fields stay null when the file has no store of that kind.
   */
  public    QueryResult strongStore;
  public    QueryResult strongCountStore;

  private   QueryResult chapterIndexStore;
  public    QueryResult footnoteTextStore;

  public    QueryResult titleStore;
  public    QueryResult formatTextStore;

  public BibleModule(String fileName)
  {
    super();

    this.fileName     = fileName;

    // refresult is the store opened on the current pass. unkept holds a store that was not
    // assigned anywhere and still has to be closed.
    QueryResult refresult  = null;
    QueryResult unkept     = null;
    long     storeOffset = 0;

    do
    {
      // The first pass opens the store at offset 0. Each later pass opens the store that the
      // previous header's nextOffset points to.
      if (refresult != null)
      {
        storeOffset = refresult.file.header.nextOffset;
      }

      if (unkept != null)
      {
        unkept.file.close();
        unkept = null;
      }

      refresult = new QueryResult();

      refresult.open
      (
        this.fileName,
        storeOffset
      );

      // Typed stores are kept by DATASTORE_TYPE. A repeated type replaces and closes the earlier
      // store, and an unknown type is closed once its next offset is read.
      String storeTypeStr = (String) refresult.getHeaderValue
      (
        "DATASTORE_TYPE"
      );

      // A missing or empty DATASTORE_TYPE sends the store to the positional mapping below.
      if ((storeTypeStr != null) && !"".equals(storeTypeStr))
      {
        if ("WORD".equals(storeTypeStr))
        {
          wordStore          = replaceStore(wordStore, refresult);
        }
        else
        if ("ITEM".equals(storeTypeStr))
        {
          itemStore          = replaceStore(itemStore, refresult);
        }
        else
        if ("WORD_COUNT_INDEX".equals(storeTypeStr))
        {
          wordCountStore    = replaceStore(wordCountStore, refresult);
        }
        else
        if ("BIBLE_CHAPTER_INDEX".equals(storeTypeStr))
        {
          chapterIndexStore = replaceStore(chapterIndexStore, refresult);
        }
        else
        if ("STRONG".equals(storeTypeStr))
        {
          strongStore = replaceStore(strongStore, refresult);
        }
        else
        if ("STRONG_COUNT".equals(storeTypeStr))
        {
          strongCountStore = replaceStore(strongCountStore, refresult);
        }
        else
        if ("FOOTNOTE_TEXT".equals(storeTypeStr))
        {
          footnoteTextStore = replaceStore(footnoteTextStore, refresult);
        }
        else
        if ("TITLE".equals(storeTypeStr))
        {
          titleStore        = replaceStore(titleStore, refresult);
        }
        else
        if ("FORMATTEXT".equals(storeTypeStr))
        {
          formatTextStore        = replaceStore(formatTextStore, refresult);
        }
        else
        {
          unkept = refresult;
        }
      }
      else
      {
        // Untyped stores are assigned by their position in the file
        storeCount++;

        // storeCount counts untyped stores only. The first six map in this order, and any further
        // untyped store is closed and not kept.
        if (storeCount == 1)
        {
          wordStore = replaceStore(wordStore, refresult);
        }
        else
        if (storeCount == 2)
        {
          itemStore = replaceStore(itemStore, refresult);
        }
        else
        if (storeCount == 3)
        {
          wordCountStore = replaceStore(wordCountStore, refresult);
        }
        else
        if (storeCount == 4)
        {
          chapterIndexStore = replaceStore(chapterIndexStore, refresult);
        }
        else
        if (storeCount == 5)
        {
          strongStore = replaceStore(strongStore, refresult);
        }
        else
        if (storeCount == 6)
        {
          strongCountStore = replaceStore(strongCountStore, refresult);
        }
        else
        {
          unkept = refresult;
        }
      }
    }
    while (refresult.file.header.nextOffset != -1);

    // The loop's top, which closes unkept stores, does not run again after the last pass, so the
    // final unkept store is closed here.
    if (unkept != null)
    {
      unkept.file.close();
    }

    // WORDIDS is tried first and WORDIDS2 second; if neither column exists, wordIdsColumn stays
    // -1.
    wordIdsColumn =
      itemStore.getColumnIndex("WORDIDS");

    if (wordIdsColumn == -1)
    {
      wordIdsColumn = 
        itemStore.getColumnIndex("WORDIDS2");
    }

    // initialize runs only after every store is assigned and wordIdsColumn is chosen.
    initialize();
  }

  /**
   * Field initializers run before the constructor body that follows super(), so this is 0 when the
   * chain loop starts counting.
   */
  private int storeCount =0;

  /**
   * The old store's file is closed before newStore is returned, so each assignment needs only one
   * call.
   */
  private static QueryResult replaceStore(QueryResult oldStore, QueryResult newStore)
  {
    if (oldStore != null)
    {
      oldStore.file.close();
    }

    return newStore;
  }

  @Override
  public final void close()
  {
    super.close();

    if (chapterIndexStore != null)
    {
      chapterIndexStore.file.close();
    }

    if (strongStore != null)
    {
      strongStore.file.close();
    }

    if (strongCountStore != null)
    {
      strongCountStore.file.close();
    }

    if (footnoteTextStore != null)
    {
      footnoteTextStore.file.close();
    }

    if (titleStore != null)
    {
      titleStore.file.close();
    }

    if (formatTextStore != null)
    {
      formatTextStore.file.close();
    }
  }

  public final String getBibleType()
  {
    if (bibleType == null)
    {
      bibleType = (String) getProperty
      (
        "BIBLE_TYPE"
      );
    }

    return bibleType;
  }

  public final void setBibleType(String s)
  {
    bibleType = s;
  }

  public final String getFootnoteDictCategoryType()
  {
    if (footnoteDictCategoryType == null)
    {
      footnoteDictCategoryType = (String) getProperty
      (
        "FOOTNOTE_DICT_CATEGORY_TYPE"
      );
    }

    return footnoteDictCategoryType;
  }

  public final String getFootnoteDictDisplayCutTo()
  {
    if (footnoteDictDisplayCutTo == null)
    {
      footnoteDictDisplayCutTo = (String) getProperty
      (
        "FOOTNOTE_DICT_DISPLAY_CUT_TO"
      );
    }

    return footnoteDictDisplayCutTo;
  }

  /**
   * The answer depends only on whether strongStore exists and has a STRONGCODES column, checked
   * once and cached.
   */
  public final boolean hasStrongCodes()
  {
    if (strongCodes == null)
    {
      if (
          (strongStore != null) && 
          strongStore.hasColumn("STRONGCODES")
         )
      {
        strongCodes = new Boolean(true);
      }
      else
      {
        strongCodes = new Boolean(false);
      }
    }

    return strongCodes.booleanValue();
  }

  /**
   * If the property is absent, the answer defaults to true and is cached, unlike the String
   * getters, which retry.
   */
  public final boolean hasOldTestamentHebrewStrong()
  {
    if (oldTestamentHebrewStrong == null)
    {
      oldTestamentHebrewStrong = (Boolean) getProperty
      (
        "OLD_TESTAMENT_HEBREW_STRONG"
      );

      if (oldTestamentHebrewStrong == null)
      {
        oldTestamentHebrewStrong = new Boolean(true);
      }
    }

    return oldTestamentHebrewStrong.booleanValue();
  }

  /**
   * For example, book 1 gives "H" when the property is missing or true, and "G" when it is false;
   * book 40 or higher always gives "G".
   */
  public final String getStrongPrefix(int bookNumber)
  {
    String strongPrefix  = null;

    if (bookNumber < 40)
    {
      if (hasOldTestamentHebrewStrong())
      {
        strongPrefix = "H";
      }
      else
      {
        strongPrefix = "G";
      }
    }
    else
    {
      strongPrefix = "G";
    }

    return strongPrefix;
  }

  /**
   * Unlike the other getters, this one is not cached and reads the property on each call.
   */
  public final String getDefaultStrongDictType()
  {
    String strongType;
 
    strongType = (String) getProperty
    (
      "DEFAULT_STRONG_DICT_TYPE"
    );

    return (strongType);
  }

  public final BuiltinItem getDefaultStrongDict()
  {
    String     id     = getDefaultStrongDictType();
    BuiltinItem module = BibleApp.instance.findDictionary(id);

    return module;
  }

  public final boolean hasMorphCodes()
  {
    if (morphCodes == null)
    {
      if (
          (strongStore != null) &&
          strongStore.hasColumn("MORPHCODES")
         )
      {
        morphCodes = new Boolean(true);
      }
      else
      {
        morphCodes = new Boolean(false);
      }
    }

    return morphCodes.booleanValue();
  }

  public final boolean hasFootnoteCodes()
  {
    if (footnoteCodes == null)
    {
      if (
          (strongStore != null) && 
          strongStore.hasColumn("FOOTNOTECODES")
         )
      {
        footnoteCodes = new Boolean(true);
      }
      else
      {
        footnoteCodes = new Boolean(false);
      }
    }

    return footnoteCodes.booleanValue();
  }

  public final boolean isFootnoteBeforeText()
  {
    if (footnoteBeforeText == null)
    {
      footnoteBeforeText = (Boolean) getProperty
      (
        "ISFOOTNOTEBEFORETEXT"
      );

      if (footnoteBeforeText == null)
      {
        footnoteBeforeText = Boolean.valueOf(false);
      }
    }

    return footnoteBeforeText.booleanValue();
  }

  /**
   * Returns null when there is no FOOTNOTECODES column or the cell is null. Otherwise it returns
   * the cell split at tab characters, so "a\tb" gives two entries.
   */
  public final ObjectStack getFootnote(int index)
  {
    String            footnote   = null;

    if (hasFootnoteCodes())
    {
      footnote =
        strongStore.getString
          (index, "FOOTNOTECODES");
    }

    ObjectStack footnoteList = null;

    if (footnote != null)
    {
      footnoteList    = AppUtils.split
        (footnote, "\t", false);
    }

    return footnoteList;
  }

  /**
   * footnoteTexts records only whether the store exists. A null cell still yields null rather than
   * an empty list.
   */
  public final ObjectStack getFootnoteText(int index)
  {
    String    footnoteText  = null;

    if (footnoteTexts == null)
    {
      if (footnoteTextStore != null)
      {
        footnoteTexts = Boolean.valueOf(true);
      }
      else
      {
        footnoteTexts = Boolean.valueOf(false);
      }
    }

    if (footnoteTexts.booleanValue())
    {
      footnoteText = footnoteTextStore.getString
      (
        index,
        "FOOTNOTETEXTS"
      );
    }

    ObjectStack footnoteList = null;

    if (footnoteText != null)
    {
      footnoteList    = AppUtils.split
        (footnoteText, "\t", false);
    }

    return footnoteList;
  }

  /**
   * A title store with zero rows counts as having no titles.
   */
  public final boolean hasTitles()
  {
    if (hasTitles == null)
    {
      if ((titleStore != null) && (titleStore.getRowCount() != 0))
      {
        hasTitles = new Boolean(true);
      }
      else
      {
        hasTitles = new Boolean(false);
      }
    }

    return hasTitles.booleanValue();
  }

  public final boolean hasFormatText()
  {
    if (hasFormatText == null)
    {
      if ((formatTextStore != null) && (formatTextStore.getRowCount() != 0))
      {
        hasFormatText = new Boolean(true);
      }
      else
      {
        hasFormatText = new Boolean(false);
      }
    }

    return hasFormatText.booleanValue();
  }

  /**
   * An offset of -1, or one at or past itemStore's row count, yields the reference 0,0,0 instead
   * of null.
   */
  public final BibleReference getVerseKey(int offset)
  {
    BibleReference ref = null;

    if ((offset != -1) && (offset < itemStore.getRowCount()))
    {
      int book    = 
        itemStore.getIntByIndex
          (offset, bookColumn);

      int chapter =
        itemStore.getIntByIndex
          (offset, chapterColumn);

      int verse   = 
        itemStore.getIntByIndex
          (offset, verseColumn);

      ref = new BibleReference(book, chapter, verse, null);
    }
    else
    {
      ref = new BibleReference(0, 0, 0, null);
    }

    return ref;
  }

  /**
   * Returns the row in newLanguage that has the same book, chapter and verse as row index here, or
   * -1 if newLanguage has no such verse.
   */
  public final int translateIndex(int index, BibleModule newLanguage)
  {
    int offset = -1;

    BibleReference ref  = getVerseKey(index);

    offset =
      newLanguage.findIndex
      (
        ref.book, ref.chapter, ref.verse
      );

    return offset;
  }

  public final int findVerseIndex(int book, int chapter)
  {
    final int index = findIndex(book, chapter, 1);

    return index;
  }

  /**
   * Finds the chapter's row through findRow on the BOOK column, using a reference to verse 1, and
   * takes its STARTROWID. It then adds verse-1 and checks that the item row there carries this
   * exact book, chapter and verse. For example, with a start of 1000 and verse 5, it checks row
   * 1004; if that row holds verse 4, it scans rows 1000 to 1199 instead. Returns -1 if the chapter
   * or verse is not found.
   */
  public final int findIndex
  (
    int book,
    int chapter,
    int verse
  )
  {
    int offset = -1;
    int rangeStart = -1;

    BibleReference ref =
      new BibleReference(book, chapter, 1, null);

    RefCollector collector = new RefCollector();

    int index = AppUtils.findRow
      (
         chapterIndexStore,
         chapterIndexStore.getColumnIndex
           ("BOOK"),
         ref,
         false,
         false,
         collector,
         -1,
         -1
      );

    if (index != -1)
    {
      offset =
        chapterIndexStore.getInteger
        (
          index,
          "STARTROWID"
        ).intValue();

      rangeStart = offset;

      // The sum can only be -1 when STARTROWID plus verse-1 equals -1, for example a start of 0
      // with verse 0; that case returns -1.
      if ((offset += (verse-1)) != -1)
      {
        int val1 = -1;
        int val2 = -1;
        int val3 = -1;

        int count = itemStore.getRowCount();

        // A computed row past the end leaves all three values at -1, which forces the scan below.
        if (offset < count)
        {
          val1 =
            this.itemStore.getIntByIndex
            (
              offset,
              bookColumn
            );

          val2 =
            this.itemStore.getIntByIndex
            (
              offset,
              chapterColumn
            );

          val3 = 
            this.itemStore.getIntByIndex
            (
              offset,
              verseColumn
            );
        }

        if ((book != val1) || (chapter != val2) || (verse != val3))
        {
          // The stored start row does not point at the verse, so scan the following rows

          offset = -1;

          // The scan covers at most 200 rows from the chapter's start, and never goes past the
          // last item row.
          for (int i = rangeStart; i < Math.min(rangeStart+200, count); i++)
          {
            int aBook    = 
              itemStore.getIntByIndex
                (i, bookColumn);

            int aChapter = 
              itemStore.getIntByIndex
                (i, chapterColumn);

            int aVerse   =
               itemStore.getIntByIndex
                (i, verseColumn);

            if ((book == aBook) && (chapter == aChapter) && (verse == aVerse))
            {
              offset = i;
              break;
            }
          }
        }
      }
      else
      {
        offset = -1;
      }
    }
    else
    {
      offset = -1;
    }

    return offset;
  }

  /**
   * An empty chapter index gives book 1 here and in getLastBook.
   */
  public final int getFirstBook()
  {
    int book;

    if (chapterIndexStore.getRowCount() == 0)
    {
      book = 1;
    }
    else
    {
      book = chapterIndexStore.getInteger
      (
        0,
        "BOOK"
      ).intValue();
    }

    return book;
  }

   public final int getLastBook()
   {
      int book;

      if (chapterIndexStore.getRowCount() == 0)
      {
         book = 1;
      }
      else
      {
         book = chapterIndexStore.getInteger
         (
            chapterIndexStore.getRowCount() - 1,
            "BOOK"
         ).intValue();
      }

      return book;
   }

   /**
    * Returns -1 when the book has no verse 1:1. For the last book, it returns the CHAPTER of the
    * final index row. If book+1 is absent, it scans index rows, keeping the last CHAPTER seen for
    * this book and stopping at the first larger book. Otherwise, it returns the chapter of the
    * item row just before book+1's first verse; if book+1 starts at row 5000 and row 4999 holds
    * chapter 50, the result is 50.
    */
   public final int
   getLastChapter(int book)
   {
      int chapter = -1;

      if (findIndex(book, 1, 1) == -1)
      {
        return -1;
      }

      if (book == getLastBook())
      {
        chapter = chapterIndexStore.getInteger
        (
           chapterIndexStore.getRowCount() - 1,
           "CHAPTER"
        ).intValue();
      }
      else
      if (findIndex(book+1, 1, 1) == -1)
      {
        int books = chapterIndexStore.getRowCount();

        for (int i=0; i<books; i++)
        {
          int b = chapterIndexStore.getInteger(i, "BOOK").intValue();
          int c = chapterIndexStore.getInteger(i, "CHAPTER").intValue();

          if (book == b)
          {
            chapter = c;
          }

          if (b > book)
          {
            break;
          }
        }
      }
      else
      {
        chapter =
          this.itemStore.getIntByIndex
          (
            findIndex(book+1, 1, 1) - 1,
            chapterColumn
          );
      }

      return chapter;
    }

   /**
    * The count is the next index row's STARTROWID minus this chapter's. For example, 1031 minus
    * 1000 gives 31. The last chapter instead uses the last item row's ROWID plus one. Returns -1
    * when the chapter is not in the index.
    */
   public final int getVerseCount(int book, int chapter)
   {
      RefCollector collector = new RefCollector();

      BibleReference ref =
         new BibleReference(book, chapter, 1, null);

      int offset = AppUtils.findRow
      (
         chapterIndexStore,
         chapterIndexStore.getColumnIndex
           ("BOOK"),
         ref,
         false,
         false,
         collector,
         -1,
         -1
      );

      if (offset == -1)
      {
         return -1;
      }
         
      int rowId1 =
         chapterIndexStore.getInteger
            (offset, "STARTROWID").intValue();

      int rowId2;

      if (offset+1 <= chapterIndexStore.getRowCount()-1)
      {
         rowId2 = 
            chapterIndexStore.getInteger
               (offset+1, "STARTROWID").intValue();
      }
      else
      {
         rowId2 =
            this.itemStore.getInteger
               (this.itemStore.getRowCount()-1, "ROWID").intValue()+1;
      }

      return rowId2 - rowId1;
   }

   public final boolean isOriginalLanguage()
   {
      return (isHebrew() || isGreek());
   }

   /**
    * Both the two-letter and the three-letter language codes are accepted; a null language gives
    * false here and in isHebrew.
    */
   public final boolean isGreek()
   {
      String language = getLanguage();

      if (language == null)
      {
         return false;
      }

      if ("gr".equals(language) || "grc".equals(language))
      {
         return true;
      }

      return false;
   }

   public final boolean isHebrew()
   {
      String language = getLanguage();

      if (language == null)
      {
         return false;
      }

      if ("he".equals(language) || "heb".equals(language))
      {
         return true;
      }

      return false;
   }

   public final String getCategory()
   {
      if (isHebrew())
      {
         return "HEBREW_BIBLE";
      }
      else
      if (isGreek())
      {
         return "GREEK_BIBLE";
      }
      else
      {
         return "BIBLE";
      }
   }

   /**
    * The module code is the Bible type, so a value set through setBibleType is returned here too.
    */
   @Override
   public final String getModuleCode()
   {
     return getBibleType();
   }

}
