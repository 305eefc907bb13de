/*
 * Opens a dictionary module from a file of chained query tables and serves its entries by index or
 * by key. The constructor walks the table chain and assigns each table to the word, item,
 * word-count, verse, file or file-content store. It then reads the Hebrew and Greek start ids and
 * caches the verse-table column indexes. Key text, display text, key info and key lookup each take
 * one of three modes: verse-keyed entries when a verse table exists, Strong's entries when either
 * start-id property is present, or plain text keys otherwise. Several answers read from module
 * properties are cached in fields on first use.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

public final class SwordDictionary extends DatabaseBase implements BuiltinItem {

    private String dictType;    // dictionary type
    private String categoryType; // dictionary category type

    /**
     * Lazily computed flags: null means not yet worked out; once set, the cached value is returned
     * on every later call.
     */
    private Boolean etymologyFlag;
    private Boolean ebookFlag;
    private Boolean printCodeFlag;

    /**
     * One row per entry with BOOK, CHAPTER and VERSE columns; when non-null, entries are keyed and
     * shown as verse references.
     */
    public QueryResult      verseTable;
    public QueryResult      fileTable;
    public QueryResult      fileContentTable;

    /**
     * Counts only tables without a DATASTORE_TYPE, so typed tables do not shift the position of
     * untyped ones.
     */
    private int storeCount = 0;

    private int hebrewStartId = 0;
    /**
     * Entries at an index at or past greekStartId are Greek and earlier ones Hebrew; -1 means no
     * Greek section, so every entry counts as Hebrew.
     */
    private int greekStartId = -1;

    /**
     * Reads the chained query tables starting at offset 0 and follows each table's nextOffset
     * until it is -1. A table with an explicit DATASTORE_TYPE goes to the matching store. An
     * untyped table is assigned by its position among untyped tables only. Untyped tables past the
     * fourth are closed and dropped.
     */
    public SwordDictionary(String path0) {
        path = path0;

        QueryResult q;

        q = null;
        // A do-while guarantees that the table at offset 0 is read even when it is the only one in
        // the chain.
        do {
            long offset = 0;
            if (q != null) {
                // The offset of each following table is taken from the config of the table just
                // opened.
                offset = q.module.config.nextOffset;
            }

            // read query table by one
            q = new QueryResult();
            q.open(path, offset);

            // check explicit store type
            String storeType = null;
            // A null type and an empty type both count as untyped.
            if ((storeType = ((String)q.getString("DATASTORE_TYPE"))) == null || "".equals(storeType)) {
                storeCount++;
                if (storeCount == 1)
                    wordStore = q;
                else if (storeCount == 2)
                    itemStore = q;
                else if (storeCount == 3)
                    wordCountStore = q;
                else if (storeCount == 4)
                    verseTable = q;
                else
                    q.module.close();
            } else {
                // An unrecognised type string leaves the table unassigned and closed.
                if ("WORD".equals(storeType))
                    wordStore = q;
                else if ("ITEM".equals(storeType))
                    itemStore = q;
                else if ("WORD_COUNT_INDEX".equals(storeType))
                    wordCountStore = q;
                else if ("ITEM_VERSE_PARENT".equals(storeType))
                    verseTable = q;
                else if ("FILE".equals(storeType))
                    fileTable = q;
                else if ("FILECONTENT".equals(storeType))
                    fileContentTable = q;
                else
                    q.module.close();
            }

        } while (q.module.config.nextOffset != -1);

        // Falls back to the WORDIDS2 column when WORDIDS is reported as missing (-1).
        wordIdsColumn = itemStore.getColumn("WORDIDS");
        if (wordIdsColumn == -1)
            wordIdsColumn = itemStore.getColumn("WORDIDS2");

        // hebrewStartId stays 0 and greekStartId stays -1 when the property is absent. hasHebrew
        // and hasGreek read the property directly and treat absence as -1.
        Integer p2 = (Integer)getProperty("HEBREW_DICT_START_ID");
        if (p2 != null)
            hebrewStartId = ((Integer)p2).intValue();

        p2 = (Integer)getProperty("GREEK_DICT_START_ID");
        if (p2 != null)
            greekStartId = ((Integer)p2).intValue();

        initStores();

        // Column indexes are cached for getVerseKey. The other verse methods look columns up by
        // name instead.
        if (verseTable != null) {
            bookIndex = verseTable.getColumn("BOOK");
            chapterIndex = verseTable.getColumn("CHAPTER");
            verseIndex = verseTable.getColumn("VERSE");
        }
    }

    @Override
    public final void close() {
        // The three tables that only this class holds are closed after the base close.
        super.close();

        if (verseTable != null)     verseTable.module.close();
        if (fileTable != null)      fileTable.module.close();
        if (fileContentTable != null)    fileContentTable.module.close();
    }

    @Override
    public final String getDictType() {

        // An absent DICT_TYPE leaves the field null, so the property is read again on the next
        // call.
        if (dictType == null) {
            dictType = (String)getProperty("DICT_TYPE");
        }

        return dictType;
    }

    @Override
    public final void setDictType(String type) { dictType = type; }

    @Override
    public final String getCategoryType() {

        if (categoryType == null) {
            categoryType = (String)getProperty("DICT_CATEGORY_TYPE");
        }

        // if type is not specified, classify module by content
        if (categoryType == null && hasStrongs()) {
            categoryType = "STRONG";
        }

        return categoryType;
    }

    @Override
    public final String getShortName() {
        // Tries the short name for the current language first, e.g. language "ko" reads
        // SHORT_NAME_KO, then SHORT_NAME_EN, then the dictionary type.
        String name = (String)getProperty("SHORT_NAME_" + BibleApp.instance.getLanguage2().toUpperCase());
        if (name == null) name = (String)getProperty("SHORT_NAME_EN");
        if (name == null) name = getDictType();

        return name;
    }

    @Override
    public final boolean isHtmlText() {
        String flag = (String)getProperty("IS_HTML_TEXT");
        // An absent property means plain text; only "Y" turns HTML on.
        if (flag == null) flag = "N";

        return flag.equals("Y");
    }

    @Override
    public final boolean hasVerseTable() {
        if (verseTable == null)
            return false;
        else
            return true;
    }

    @Override
    public final boolean isEbook() {
        if (ebookFlag == null) {
            String ebook = (String)getProperty("EBOOK");
            if (ebook == null) ebook = "N";

            // As with IS_HTML_TEXT, only "Y" counts as true.
            ebookFlag = new Boolean(ebook.equals("Y"));
        }

        return ebookFlag.booleanValue();
    }

    @Override
    public final BibleReference getVerseKey(int index) {
        // Without a verse table there is no reference to give, so null is returned.
        if (verseTable == null) {
            return null;
        }

        Integer b = verseTable.getValue(index, bookIndex);
        Integer c = verseTable.getValue(index, chapterIndex);
        Integer v = verseTable.getValue(index, verseIndex);

        return new BibleReference(b.intValue(), c.intValue(), v.intValue(), null);
    }

    @Override
    public final boolean isPrintCode() {
        // Precedence is PRINT_CODE, then DISPLAY_CODE, then a default: true for Strong's modules
        // and for module type "SZPA_LABJ", false for all others.
        if (printCodeFlag == null) {
            printCodeFlag = (Boolean)getProperty("PRINT_CODE");
            if (printCodeFlag == null)
                printCodeFlag = (Boolean)getProperty("DISPLAY_CODE");

            if (printCodeFlag == null) {
                if (hasStrongs())
                    printCodeFlag = new Boolean(true);
                else {
                    if (getModuleType().equals("SZPA_LABJ"))
                        printCodeFlag = new Boolean(true);
                    else
                        printCodeFlag = new Boolean(false);
                }
            }
        }

        return printCodeFlag.booleanValue();
    }

    @Override
    public final boolean hasStrongs() {
        if (hasHebrew() || hasGreek())
            return true;
        else
            return false;
    }

    @Override
    public final boolean hasHebrew() {
        // Reads the property on each call rather than the hebrewStartId field. A start id of 0
        // still counts as present; absent is treated as -1.
        Integer id = (Integer)getProperty("HEBREW_DICT_START_ID");
        if (id == null)
            id = new Integer(-1);

        if (id.intValue() >= 0)
            return true;
        else
            return false;
    }

    @Override
    public final boolean hasGreek() {
        Integer id = (Integer)getProperty("GREEK_DICT_START_ID");
        if (id == null)
            id = new Integer(-1);

        if (id.intValue() >= 0)
            return true;
        else
            return false;
    }

    @Override
    public final boolean isHebrewEntry(int index) {
        // Example: with hebrewStartId 0 and greekStartId 8674, index 100 is Hebrew and 9000 is
        // not. With greekStartId -1, every index is Hebrew.
        if (hebrewStartId >= 0 && (greekStartId == -1 || (greekStartId != -1 && index < greekStartId)))
            return true;
        else
             return false;

    }

    @Override
    public final String getKeyText(int index) {
        String text = null;

        // -1 stands for no entry and yields an empty string.
        if (index == -1) return "";

        if (hasVerseTable()) {
            Integer b = verseTable.getValue(index, "BOOK");
            Integer c = verseTable.getValue(index, "CHAPTER");
            Integer v = verseTable.getValue(index, "VERSE");

            // Example: book 43, chapter 3, verse 16 gives the app's name for book 43 followed by "
            // 3:16".
            text = BibleApp.instance.getBookName(b.intValue()) + " " + c + ":" + v;
        }
        else if (hasStrongs()) {
            Object key = null;

            if (keyColumn != -1)
                key = itemStore.readText(index, keyColumn);

            String prefix = "";
            // The H or G prefix is added only for numeric codes. With both languages present it is
            // chosen per entry, e.g. key 430 in the Hebrew range gives "H430". With one language
            // it is fixed.
            if (isNumericCode()) {
                if (hasHebrew() && hasGreek()) {
                    prefix = "G";
                    if (isHebrewEntry(index))
                        prefix = "H";
                } else {
                    if (hasHebrew())
                        prefix = "H";
                    else if (hasGreek())
                        prefix = "G";
                }
            }

            text = prefix + key;
        }
        else {
            // Non-Strong's modules show the text column unless codes are printed, in which case
            // the key column is shown.
            if (isPrintCode() == false)
                text = itemStore.readKey(index, textColumn);
            else
                text = "" + itemStore.readText(index, keyColumn);
        }

        return text;
    }

    @Override
    public final String getDisplayText(int index) {
        String text = null;

        // readXXX 시 -1값은 KEY값을 의미하므로 상단에서 -1 예외처리한다
        if (index == -1) return null;

        if (index != -1) {
            text = getKeyText(index);

            // Strong's entries get the text-column value appended after their prefixed code.
            if (hasStrongs()) {
                String p2 = itemStore.readKey(index, textColumn);
                text += " " + p2;
            }
        }

        // Next comes the transliteration of that value in parentheses: Hebrew or Greek, chosen by
        // the entry's range. An empty transliteration adds nothing.
        if (hasStrongs()) {
            String p2 = itemStore.readKey(index, textColumn);

            String p3;
            if (isHebrewEntry(index)) {
                p3 = BibleApp.instance.transliterateHebrew(p2);
                if (!AppUtils.isEmpty(p3)) text += "  (" + p3 + ")";
            } else {
                p3 = BibleApp.instance.transliterateGreek(p2);
                if (!AppUtils.isEmpty(p3)) text += "  (" + p3 + ")";
            }
        }

        return text;
    }

    boolean isNumericCode() {
        // An absent property defaults to "N", which is treated as numeric. Any other value means
        // the codes are not numeric.
        String numericFlag = (String)getProperty("DICT_CODE_DATA_TYPE");
        if (numericFlag == null)
            numericFlag = "N";

        if ("N".equals(numericFlag))
            return true;
        else
            return false;
    }

   private boolean isSorted() {
        // An absent property means sorted, which lets lookups use the comparator-based search.
        Boolean b = (Boolean)getProperty("DICT_CODE_IS_SORTED");
        if (b == null)
            return true;
        else
            return b.booleanValue();
    }

    @Override
    public final boolean hasEtymology() {
        if (etymologyFlag == null) {
            // Etymology support is judged only by the item store having an ETYMOLOGY_FROM column.
            if (itemStore != null && itemStore.hasColumn("ETYMOLOGY_FROM"))
                etymologyFlag = new Boolean(true);
            else
                etymologyFlag = new Boolean(false);
        }

        return etymologyFlag.booleanValue();
    }

    @Override
    public final ObjectStack getEtymologyFrom(String key) {
        // The key must resolve with the prefix check applied. An unknown key gives an empty stack
        // rather than null.
        int index = resolveKeyIndex(key, false, true);
        if (index == -1) return new ObjectStack();

        if (hasEtymology()) {
            String s = itemStore.getStringAt(index, "ETYMOLOGY_FROM");

            // The stored value holds several related keys joined by "|" and is split into separate
            // items.
            return AppUtils.split(s, "|", true);
        }
        else {
            return new ObjectStack();
        }
    }

    @Override
    public final ObjectStack getEtymologyTo(String key) {
        // Resolved in the same way as getEtymologyFrom.
        int index = resolveKeyIndex(key, false, true);
        if (index == -1) return new ObjectStack();

        if (hasEtymology()) {
            String s = itemStore.getStringAt(index, "ETYMOLOGY_TO");

            return AppUtils.split(s, "|", true);
        }
        else {
            return new ObjectStack();
        }
    }

    /**
     * The entries whose key holds the text, case ignored: anywhere in the key when fullSearch,
     * else as the whole key; at most max of them (max -1: all), in entry order, as ResultItems of
     * entry index and key.
     */
    public final ObjectStack searchKeys(String text, boolean fullSearch, int max) {
        ObjectStack found = new ObjectStack();
        if (AppUtils.isEmpty(text))
            return found;
        // Only the search text is trimmed. Keys are compared as getKeyText returns them,
        // lower-cased.
        String wanted = text.trim().toLowerCase();
        // max 0 returns nothing, since found.size() < 0 never holds, while any negative max means
        // no limit.
        for (int i = 0; i < itemStore.size() && (max < 0 || found.size() < max); i++) {
            // Matching uses the displayed key form, so verse modules match on "Book c:v" and
            // Strong's modules on codes like "H430".
            String key = getKeyText(i);
            if (key == null)
                continue;
            String k = key.toLowerCase();
            if (fullSearch ? k.contains(wanted) : k.equals(wanted))
                found.add(new ResultItem(i, key));
        }
        return found;
    }

    @Override
    public final int indexOfKey(String key) {
        // Same as findKeyIndex with book order off, and with the prefix check on.
        return resolveKeyIndex(key, false, true);
    }

    @Override
    public final int findKeyIndex(String key, boolean by_book_order) {
        return resolveKeyIndex(key, by_book_order, true);
    }

    @Override
    public final int resolveKeyIndex(String key, boolean by_book_order, boolean requirePrefixMatch) {
        int index = -1;

        if (key != null)
            key = key.trim();

        if (AppUtils.isEmpty(key))
            return -1;

        // A bare "H" or "G" resolves to the first entry of that language, i.e. "H1" or "G1".
        if (hasHebrew() && "H".equalsIgnoreCase(key))
            key = "H1";

        if (hasGreek() && "G".equalsIgnoreCase(key))
            key = "G1";

        Object keyField = key;
        String key2 = key;

        // By default the search spans every entry; Strong's prefixes below may narrow it.
        int startIndex = 0;
        int endIndex = itemStore.size()-1;

        // printCode 일 경우, 숫자형 코드와 일반형 코드(character)를 구분한다
        if (isPrintCode() == true && isNumericCode() == true) {
            if (hasStrongs()) {
                // Example: "H430" becomes "430". When Greek is also present, the search ends at
                // greekStartId so Greek entries are skipped.
                if (key2.toUpperCase().startsWith("H")) {
                    key2 = key2.substring(1);

                    if (hasHebrew()) {
                        if (hasGreek())
                            endIndex = greekStartId;
                    } else
                        startIndex = endIndex = -2;  // hebrew has been not defined
                } else if (key2.toUpperCase().startsWith("G")) {
                    // Example: "G25" becomes "25", and the search starts at greekStartId and runs
                    // to the last entry.
                    key2 = key2.substring(1);

                    if (hasGreek())
                        startIndex = greekStartId;
                    else
                        startIndex = endIndex = -2;  // greek has been not defined
                } else
                    key2 = "-1";
            }

            int n = AppUtils.parseNumber(key2);
            keyField = new Integer(n);
        }

        // Verse-keyed modules parse the key as a reference such as "John 3:16". If no book is
        // parsed, the whole key is tried as a book name.
        if (hasVerseTable()) {
            BibleReference ref = new BibleReference();
            ref.parse((String)keyField, true);

            RefCollector refCollector = new RefCollector();
            if (ref.book == 0)
                ref.book = BibleApp.instance.findBookNumber(((String)keyField).trim());

            if (ref.book > 0) {
                // A missing chapter or verse forces book-order search, so a partial reference
                // still lands within that book or chapter.
                if (ref.chapter == 0 || ref.verse == 0)
                    by_book_order = true;

                index = AppUtils.findVerseIndex(verseTable, verseTable.getColumn("BOOK"), ref, false, by_book_order, refCollector, startIndex, endIndex);

            }
            // A miss, or a row past the item count, gives -1.
            if (index == -1 || index > itemStore.size()-1)
                return -1;

            // The search may land one row from the wanted book or chapter. The neighbours index+1
            // and then index-1 are checked, and if neither matches the result is -1.
            if (by_book_order) {
                boolean ok = true;

                // check book
                int book = verseTable.getValue(index, "BOOK");
                if (ref.book > 0 && book != ref.book) {
                    ok = false;
                    if (index+1 <= itemStore.size()-1) {
                        int book2 = verseTable.getValue(index+1, "BOOK");
                        if (ref.book > 0 && book2 == ref.book) {
                            ok = true;
                            index = index + 1;
                        }
                    }
                    if (ok == false && index-1 >= 0 && index - 1 <= itemStore.size()-1) {
                        int book2 = verseTable.getValue(index-1, "BOOK");
                        if (ref.book > 0 && book2 == ref.book) {
                            ok = true;
                            index = index -1;
                        }
                    }
                }

                // Then, check chapter
                if (ok == false)
                    index = -1;

                ok = true;
                if (index != -1 && index <= itemStore.size()-1) {
                    int chapter = verseTable.getValue(index, "CHAPTER");
                    if (ref.chapter > 0 && chapter != ref.chapter) {
                        ok = false;
                        if (index+1 <= itemStore.size()-1) {
                            int book2 = verseTable.getValue(index+1, "BOOK");
                            int chapter2 = verseTable.getValue(index+1, "CHAPTER");

                            if (ref.book > 0 && book2 == ref.book && ref.chapter > 0 && chapter2 == ref.chapter) {
                                ok = true;
                                index = index + 1;
                            }
                        }
                        if (ok == false && index-1 >=0 && index-1 <= itemStore.size()-1) {
                            int book2 = verseTable.getValue(index-1, "BOOK");
                            int chapter2 = verseTable.getValue(index-1, "CHAPTER");

                            if (ref.book > 0 && book2 == ref.book && ref.chapter > 0 && chapter2 == ref.chapter) {
                                ok = true;
                                index = index - 1;
                            }
                        }
                    }
                }
                if (ok == false)
                    index = -1;

                // Returns here when the book or chapter check failed, giving -1.
                if (index == -1 || index > itemStore.size()-1)
                    return index;

                // Finally, check verse
                int verse = verseTable.getValue(index, "VERSE");
                // Walks backward past rows of the same book and chapter whose verse is above the
                // wanted one, and stops at the first other row, taking it if it is an earlier
                // verse of that chapter. Example: wanted 3:16 with rows 10..12 holding 3:15, 3:17,
                // 3:18 and index 12: 18 moves to 12, 17 moves to 11, 15 moves to 10 and the walk
                // stops, giving row 10 (3:15).
                if (ref.verse > 0 && verse != ref.verse) {
                    for (int i = index; i >= 0; i--) {
                        int book2 = verseTable.getValue(i, "BOOK");
                        int chapter2 = verseTable.getValue(i, "CHAPTER");
                        int verse2 = verseTable.getValue(i, "VERSE");
                        if (book2 == ref.book && chapter2 == ref.chapter && verse2 > ref.verse) {
                            index = i;
                            continue;
                        } else {
                            if (book2 == ref.book && chapter2 == ref.chapter && verse2 < ref.verse)
                                index = i;

                            break;
                        }
                    }
                }
            }

            return index;
        }

        // Text keys are searched in the text column when codes are not printed, and in the key
        // column when they are.
        if (keyField instanceof String) {
            if (isPrintCode() == false) {
                if (isSorted()) {
                    StringCollator comparator = getSortComparator();
                    index = AppUtils.findIndex(itemStore, textColumn,
                                    keyField, false, by_book_order, comparator, startIndex, endIndex);
                } else {
                    index = AppUtils.findIndexSimple(itemStore, textColumn,
                                    keyField, false, by_book_order, null, startIndex, endIndex);
                }
                if (index == -1 || index > itemStore.size()-1)
                    return -1;

                // The hit is kept only when one key is a case-insensitive prefix of the other,
                // e.g. "abr" accepts "Abraham"; otherwise the result is -1.
                if (requirePrefixMatch) {
                    String ikey = itemStore.readKey(index, textColumn);
                    if (ikey.toUpperCase().startsWith(((String)keyField).toUpperCase())
                        || ((String)keyField).toUpperCase().startsWith(ikey.toUpperCase()))
                        return index;
                    else
                        index = -1;
                }
            }
            else {
                // Non-numeric Strong's codes are searched with the index comparator. Other printed
                // codes use the sort comparator when sorted, or the simple search when not.
                if (isNumericCode() == false && hasStrongs()) {
                    IndexComparator comparator = getIndexComparator();
                    index = AppUtils.findIndex(itemStore, keyColumn, keyField,
                                        false, by_book_order, comparator, startIndex, endIndex);
                }
                else if (isSorted()) {
                    StringCollator comparator = getSortComparator();
                    index = AppUtils.findIndex(itemStore, keyColumn, keyField,
                                        false, by_book_order, comparator, startIndex, endIndex);
                }
                else {
                    index = AppUtils.findIndexSimple(itemStore, keyColumn, keyField,
                                        false, by_book_order, null, startIndex, endIndex);
                }
            }
        } else {
            // Integer codes need a key column; a module without one cannot match them and returns
            // -1.
            if (keyColumn != -1) {
                index = AppUtils.findIndex(itemStore, keyColumn, keyField, false, false, null, startIndex, endIndex);

                if (index == -1 || index > itemStore.size()-1)
                    return -1;
            }
            else
                return -1;
        }

        return index;
    }

    @Override
    public final DisplayInfo getKeyInfo(int idx) {
        DisplayInfo k2 = new DisplayInfo();
        // The info always carries the dictionary type and the given index. Verse modules fill only
        // text, as "Book c:v".
        k2.key = getDictType();
        k2.index = idx;

        if (hasVerseTable()) {
            Integer b = verseTable.getValue(idx, "BOOK");
            Integer c = verseTable.getValue(idx, "CHAPTER");
            Integer v = verseTable.getValue(idx, "VERSE");

            k2.text = BibleApp.instance.getBookName(b.intValue()) + " " + c + ":" + v;
        }
        else {
            // keyText stays null when there is no key column; text always comes from the text
            // column.
            k2.keyText = null;
            if (keyColumn != -1)
                k2.keyText = itemStore.readText(idx, keyColumn);
            k2.text = itemStore.readKey(idx, textColumn);
        }
        return k2;
    }
}
