/*
 * Supplies the rows of a Swing list from a query result or, when there is none, from a module, and
 * builds each row's HTML on demand. getElementAt first calls loadElementText, which fills an empty
 * TEXT column once and writes the result back into the cursor. In commentary mode it uses
 * formatVerse, in dictionary mode formatDictionaryEntry, and otherwise renderDictionaryEntry.
 * getVerseRef and getDisplayText return that stored TEXT when present and build a reference or an
 * entry only when it is still empty. Row ids and modules come from the ROWID, BIBLETYPE and
 * DICTTYPE columns when the cursor has them, and otherwise from the module given to setData.
 */
package unnamed;

import javax.swing.AbstractListModel;
import app2.AppUtils;
import app2.QueryResult;

public final class EntryListModel extends AbstractListModel {
    /**
     * In getElementAt this picks the verse reference as the shown text; in loadElementText it
     * picks formatDictionaryEntry, but only when commentaryMode is off.
     */
    public boolean dictionaryMode;
    /**
     * When set, loadElementText fills TEXT through formatVerse and takes precedence over
     * dictionaryMode there, but getElementAt still chooses its output by dictionaryMode alone.
     */
    public boolean commentaryMode;
    /**
     * Fallback source when the cursor lacks a BIBLETYPE, DICTTYPE or ROWID column; it is cast to
     * BibleModule or BuiltinItem depending on the caller.
     */
    private Module module;
    /**
     * Null after clear, which makes isOpen false and, when no module is set, makes getSize 0.
     */
    private QueryResult cursor = null;

    /**
     * The module stays null, so rows depend on the cursor's own columns until setData supplies
     * one.
     */
    public EntryListModel(QueryResult cursor, boolean dictionaryMode) {
        this.cursor = cursor;
        this.dictionaryMode = dictionaryMode;
    }

    /**
     * Builds a commentary row as the reference plus the escaped getPreview(200) text of the
     * MyCommentary entry for that verse; without such a preview it falls back to the verse
     * reference followed by the verse text from the row's Bible.
     */
    private synchronized String formatVerse(int n) {
        int book = cursor.getInt(n, "BOOK");
        int chapter = cursor.getInt(n, "CHAPTER");
        int verse = cursor.getInt(n, "VERSE");
        String htmlString = BibleApp.instance.formatReference(book, chapter, verse);
        String verseRanges = "";
        BibleDictionary dictionary = null;
        if ((dictionary = (BibleDictionary) BibleApp.instance.findDictionary("MyCommentary")) != null) {
            int rowId;
            // A result of -1 means the verse has no commentary entry, so verseRanges stays empty
            // and the fallback below runs.
            if ((rowId = dictionary.findCommentaryItem(book, chapter, verse, -1)) != -1) {
                ContentItem entry = dictionary.getEntryAt(rowId);
                String previewText;
                if ((previewText = entry.getPreview(200)) != null) {
                    verseRanges += "   ";
                    verseRanges += AppUtils.escapeHtml(previewText);
                }
            }
        }
        // In the fallback, getVerseRef replaces the plain reference, so a verse that follows the
        // previous row's verse gets the ' | ' mark.
        if (AppUtils.isEmpty(verseRanges)) {
            htmlString = getVerseRef(n);
            Integer rowId = getRowId(n);
            BibleModule bible;
            if ((bible = getModuleFor(n, true)) != null) {
                // A missing or non-positive ROWID falls back to the row findIndex gives for book,
                // chapter and verse.
                if (rowId == null || rowId <= 0) {
                    rowId = bible.findIndex(book, chapter, verse);
                }
                htmlString += "   ";
                // Only module types the license store supports show their text; any other type
                // shows the Bible's name and a translated Unregistered label instead.
                if (LicenseManager.recordStore.isSupportedType(bible.getModuleType())) {
                    htmlString += bible.getRangeText(rowId, -1);
                } else {
                    htmlString = htmlString + "  " + bible.getName() + "  " + AppUtils.fontSizer.translate("Unregistered");
                }

            }
        }
        // verseRanges is non-empty only in the preview case, so the preview and the Bible text
        // never appear together.
        return htmlString + verseRanges;
    }

    /**
     * Builds a dictionary-mode row as the verse reference followed by the verse text, taken from
     * the row's Bible or, when the row has none, from the Bible selected in the main Bible panel.
     */
    private synchronized String formatDictionaryEntry(int n) {
        String htmlString = getVerseRef(n);
        BibleModule bible;
        if ((bible = getModuleFor(n, true)) == null) {
            Integer rowId;
            // When the row has no Bible of its own, a positive ROWID is cleared for a row that
            // names a book, so the rowId check below falls back to findIndex on book, chapter and
            // verse.
            if ((rowId = cursor.getInt(n, "ROWID")) != null && rowId > 0) {
                int book;
                if ((book = cursor.getInt(n, "BOOK")) > 0) {
                    cursor.setValue(null, n, "ROWID");
                }
            }
            bible = BibleApp.mainFrame.context.views.biblePanel.getSelectedModule();
        }
        Integer rowId = getRowId(n);
        if (bible != null) {
            if (rowId == null || rowId <= 0) {
                rowId = bible.findIndex(cursor.getInt(n, "BOOK"), cursor.getInt(n, "CHAPTER"), cursor.getInt(n, "VERSE"));
            }
            htmlString += "   ";
            if (LicenseManager.recordStore.isSupportedType(bible.getModuleType())) {
                htmlString += bible.getRangeText(rowId, -1);
            } else {
                htmlString = htmlString + "  " + bible.getName() + "  " + AppUtils.fontSizer.translate("Unregistered");
            }
        }
        return htmlString;
    }

    /**
     * Renders one entry of the named dictionary as a one-line HTML label: the entry heading with
     * its tags stripped and its text escaped, indented for ebooks and wrapped in NOBR. When no
     * dictionary is found the label is just the key, so key 42 gives
     * <html><body><NOBR>42</NOBR></body></html>.
     */
    private synchronized String renderDictionaryEntry(String dictionaryCode, int buKey) {
        String htmlString = "" + buKey;
        BuiltinItem dictionary;
        if ((dictionary = BibleApp.instance.findDictionary(dictionaryCode)) != null) {
            VerseRenderer2 verseRenderer = new VerseRenderer2(BibleApp.mainFrame.context.views.dictionaryPanel, dictionary, null);
            // The panel's controller is set to this dictionary before createAttributes is read
            // from the same controller for appendVerseRange.
            BibleApp.mainFrame.context.views.dictionaryPanel.controller.setDisplay(dictionary, 0);
            verseRenderer.showNotes = true;
            verseRenderer.showVerseNumbers = true;
            verseRenderer.includeLinks = false;
            verseRenderer.appendVerseRange(false, buKey, 100, 500, BibleApp.mainFrame.context.views.dictionaryPanel.controller.createAttributes(false));
            String entryText = verseRenderer.output.toString();
            // The heading names the entry (a note by its title). <br> is replaced before the
            // markup is stripped and the words escaped, since stripping would drop the tag.
            entryText = AppUtils.replaceAll(entryText, "<br>", " - ");
            entryText = AppUtils.escapeHtml(AppUtils.stripTags(entryText));
            String spaces;
            int level = 0;
            // Ebook entries are indented by two &nbsp; per LEVEL, so level 3 gives 6.
            if (dictionary instanceof SwordDictionary && ((SwordDictionary) dictionary).isEbook()) {
                level = ((SwordDictionary) dictionary).itemStore.getInt(buKey, "LEVEL");
            }
            spaces = AppUtils.repeat("&nbsp;", level << 1);
            htmlString = spaces + entryText;
        }
        // Newlines and any remaining <br> become spaces so the NOBR label stays on one line; this
        // also applies to the bare key when no dictionary was found.
        htmlString = AppUtils.replaceAll(htmlString, "\n", " ");
        htmlString = AppUtils.replaceAll(htmlString, "<br>", " ");
        htmlString = "<html><body><NOBR>" + htmlString + "</NOBR></body></html>";
        return htmlString;
    }

    /**
     * Fills TEXT only when the cursor has that column and the value is empty, then stores the
     * result so later reads reuse it. Any failure is logged and the row is left as it was.
     */
    private synchronized void loadElementText(int index) {
        try {
            if (cursor == null || !cursor.hasColumn("TEXT")) {
                return;
            }
            String entryText;
            if (commentaryMode) {
                if (AppUtils.isEmpty(entryText = cursor.getString(index, "TEXT"))) {
                    entryText = formatVerse(index);
                    cursor.setValue(entryText, index, "TEXT");
                }
            } else if (dictionaryMode) {
                if (AppUtils.isEmpty(entryText = cursor.getString(index, "TEXT"))) {
                    entryText = formatDictionaryEntry(index);
                    cursor.setValue(entryText, index, "TEXT");
                }
            } else {
                if (!AppUtils.isEmpty(entryText = cursor.getString(index, "TEXT"))) {
                    return;
                }
                // Outside both modes, ROWID is the entry key within the dictionary named by
                // DICTTYPE.
                int buKey = cursor.getInt(index, "ROWID");
                entryText = renderDictionaryEntry(cursor.getString(index, "DICTTYPE"), buKey);
                cursor.setValue(entryText, index, "TEXT");
            }
        } catch (Throwable e) {
            AppUtils.logException(e);
        }
    }

    /**
     * With neither a cursor nor a module this returns an empty string. Otherwise TEXT is filled
     * first, so both getVerseRef and getDisplayText usually return the stored TEXT.
     */
    @Override
    public final synchronized Object getElementAt(int index) {
        if (cursor == null && module == null) {
            return "";
        }
        loadElementText(index);
        String entryText;
        if (dictionaryMode) {
            entryText = getVerseRef(index);
        } else {
            entryText = getDisplayText(index);
        }
        return entryText;
    }

    /**
     * Reads ROWID when the cursor has that column; otherwise it asks the row's module, and keeps
     * the list index itself if that call throws.
     */
    private Integer getRowId(int index) {
        Integer rowId = index;
        if (cursor != null && cursor.hasColumn("ROWID")) {
            rowId = cursor.getInt(index, "ROWID");
        } else {
            Module dictionary = getModuleFor(index, true);
            try {
                rowId = dictionary.findRowId(index);
            } catch (Throwable e) {
                AppUtils.fontSizer.logError(e);
            }
        }
        return rowId;
    }

    /**
     * Resolves the row's Bible from its BIBLETYPE code. It falls back to the model's module when
     * the column or value is missing or the lookup throws; the commentary flag is never read.
     */
    private BibleModule getModuleFor(int index, boolean commentary) {
        String type;
        if (cursor != null && cursor.hasColumn("BIBLETYPE") && (type = cursor.getString(index, "BIBLETYPE")) != null) {
            try {
                return BibleApp.instance.findBible(type);
            } catch (Throwable e) {
                AppUtils.fontSizer.logError(e);
            }
        }
        return (BibleModule) module;
    }

    /**
     * Returns the stored TEXT if any; otherwise it formats the row's book, chapter and verse, or
     * 0, 0, 0 with no cursor. A row at (1, 2, 5) after a row at (1, 2, 4) is prefixed with ' | '.
     * Returns null if formatting throws.
     */
    private String getVerseRef(int index) {
        String htmlString;
        if (cursor != null && cursor.hasColumn("TEXT") && !AppUtils.isEmpty(htmlString = cursor.getString(index, "TEXT"))) {
            return htmlString;
        }
        htmlString = null;
        try {
            int book = 0, chapter = 0, verse = 0;
            int book1 = 0, chapter1 = 0, verse1 = 0;
            String space = "";
            if (cursor != null) {
                book = cursor.getInt(index, "BOOK");
                chapter = cursor.getInt(index, "CHAPTER");
                verse = cursor.getInt(index, "VERSE");
                book1 = book;
                chapter1 = chapter;
                verse1 = verse;
                // Row 0 has no predecessor, so the previous values equal the current ones and
                // verse == verse1 + 1 cannot hold.
                if ((index - 1 >= 0) && (index - 1) < cursor.getRowCount()) {
                    book1 = cursor.getInt(index - 1, "BOOK");
                    chapter1 = cursor.getInt(index - 1, "CHAPTER");
                    verse1 = cursor.getInt(index - 1, "VERSE");
                }
                // a verse directly following the previous row's verse is marked with a bar
                if ((book == book1 && chapter == chapter1) && verse == verse1 + 1) {
                    space = " | ";
                }
            }
            htmlString = BibleApp.instance.formatReference(book, chapter, verse);
            htmlString = space + htmlString;
        } catch (Throwable e) {
            AppUtils.fontSizer.logError(e);
        }
        return htmlString;
    }

    /**
     * Same lookup as getRowId, but the fallback goes through the row's dictionary from
     * getDictionary instead of its Bible.
     */
    public final int getVerseId(int index) {
        Integer rowId = index;
        if (cursor != null && cursor.hasColumn("ROWID")) {
            rowId = cursor.getInt(index, "ROWID");
        } else {
            BuiltinItem dictionary = getDictionary(index);
            try {
                rowId = ((Module) dictionary).findRowId(index);
            } catch (Throwable e) {
                AppUtils.fontSizer.logError(e);
            }
        }
        return rowId;
    }

    /**
     * Works like getModuleFor, but is keyed by DICTTYPE and findDictionary.
     */
    public final BuiltinItem getDictionary(int index) {
        String type;
        if (cursor != null && cursor.hasColumn("DICTTYPE") && (type = cursor.getString(index, "DICTTYPE")) != null) {
            try {
                return BibleApp.instance.findDictionary(type);
            } catch (Throwable e) {
                AppUtils.fontSizer.logError(e);
            }
        }
        return (BuiltinItem) module;
    }

    /**
     * Renders the row as a dictionary entry keyed by getVerseId; when no dictionary is found, a
     * null code is passed on to renderDictionaryEntry.
     */
    private String getDisplayText(int index) {
        String htmlString;
        if (cursor != null && cursor.hasColumn("TEXT") && !AppUtils.isEmpty(htmlString = cursor.getString(index, "TEXT"))) {
            return htmlString;
        }
        htmlString = null;
        try {
            int buKey = getVerseId(index);
            BuiltinItem dictionary = getDictionary(index);
            String dictionaryCode = null;
            if (dictionary != null) {
                dictionaryCode = dictionary.getCode();
            }
            htmlString = renderDictionaryEntry(dictionaryCode, buKey);
        } catch (Throwable e) {
            AppUtils.fontSizer.logError(e);
        }
        return htmlString;
    }

    /**
     * Counts cursor rows when a cursor is set, otherwise the module's entries; gives 0 when
     * neither exists or the module count throws.
     */
    @Override
    public final int getSize() {
        if (cursor == null && module == null) {
            return 0;
        }
        if (cursor == null) {
            try {
                return module.getCount();
            } catch (Throwable e) {
            }
        } else {
            return cursor.getRowCount();
        }
        return 0;
    }

    /**
     * Needs an open cursor; listeners are told that just the one index was removed.
     */
    public final void removeRow(int rowIndex) {
        cursor.removeRow(rowIndex);
        fireIntervalRemoved(this, rowIndex, rowIndex);
    }

    /**
     * Drops only the cursor and fires no event; the module stays, so getSize then falls back to
     * module.getCount().
     */
    public final void clear() {
        cursor = null;
    }

    public final boolean isOpen() {
        if (cursor == null) {
            return false;
        }
        return true;
    }

    public final Module getModule() {
        return module;
    }

    /**
     * Replaces the module and the cursor together without notifying list listeners.
     */
    public final void setData(Module bibleModule, QueryResult cursor) {
        module = bibleModule;
        this.cursor = cursor;
    }

    public final QueryResult getCursor() {
        return cursor;
    }
}
