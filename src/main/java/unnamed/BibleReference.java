package unnamed;

import app2.ObjectStack;

/**
 * A Bible verse or verse range (book 1..66, chapter, verse, optional end chapter and end verse),
 * optionally with the name of the Bible module it belongs to and the result set it was shown
 * with. Three written forms:
 * <ul>
 * <li>the key, "book.chapter.verse" with an optional "-endVerse" or "-endChapter.endVerse" (for
 * example "43.3.16-18"): language-independent, used in module indexes, text attributes and
 * reference lists;</li>
 * <li>the setting form, the key followed by a tab and the module name, kept in settings and
 * history files;</li>
 * <li>the display form from BibleApp's book-name tables, for example "John 3:16-18".</li>
 * </ul>
 * {@link #parse(String)} reads all three, and written references in any form BibleApp.splitText
 * accepts.
 */
public final class BibleReference implements Cloneable {

    public int book;
    public int chapter;
    public int verse;
    /** The chapter of the last verse of a range, 0 without a range. */
    public int endChapter;
    /** The last verse of a range, 0 without a range. */
    public int endVerse;
    /** The Bible module (its name key), null when none. */
    public String moduleName;
    /** The result set the verse was shown with (a ResultTable), or null. */
    public Object resultTable;
    /** The text the reference was written as, when it was read from text. */
    public String displayText;
    /** A verse text carried with the reference, or null. */
    public String text;
    /** The audio Bible that failed to play this reference, or null. */
    public Integer audioId;

    public BibleReference() {
    }

    public BibleReference(int book, int chapter, int verse, String moduleName) {
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.moduleName = moduleName;
    }

    public BibleReference(int book, int chapter, int verse, String moduleName, Object resultTable) {
        this(book, chapter, verse, moduleName);
        this.resultTable = resultTable;
    }

    /**
     * A reference read from text: displayText is the text as written; endChapter and endVerse are
     * 0 when the text names no range.
     */
    public BibleReference(String displayText, int book, int chapter, int verse, int endChapter, int endVerse) {
        this.displayText = displayText;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.endChapter = endChapter;
        this.endVerse = endVerse;
    }

    /**
     * Reads the first reference in text: a key, the setting form (key or written reference, a tab,
     * the module name) or a written reference. Fields that text does not give are reset; nothing
     * is set when text holds no reference.
     */
    public final void parse(String text) {
        parse(text, false);
    }

    /**
     * As {@link #parse(String)}; with whole set, text must be one reference and nothing else
     * (spaces aside), otherwise the reference stays empty (book 0).
     */
    public final void parse(String text, boolean whole) {
        clear();
        if (text == null) {
            return;
        }
        String name = null;
        int tab = text.indexOf('\t');
        if (tab != -1) {
            name = text.substring(tab + 1).trim();
            text = text.substring(0, tab);
        }
        if (!parseKey(text)) {
            parseText(text, whole);
        }
        if (book != 0 && name != null && name.length() > 0) {
            moduleName = name;
        }
    }

    /**
     * Reads a key ("book.chapter.verse", optionally "-endVerse" or "-endChapter.endVerse").
     * Returns false, and changes nothing, when text is not a key.
     */
    public final boolean parseKey(String text) {
        if (text == null) {
            return false;
        }
        String key = text.trim();
        // A cross-reference link value carries its fields after the key, each after a "/".
        int slash = key.indexOf('/');
        if (slash != -1) {
            key = key.substring(0, slash);
        }
        String range = null;
        int dash = key.indexOf('-');
        if (dash != -1) {
            range = key.substring(dash + 1);
            key = key.substring(0, dash);
        }
        int[] start = readNumbers(key, 3, 3);
        if (start == null) {
            return false;
        }
        int[] end = null;
        if (range != null && (end = readNumbers(range, 1, 2)) == null) {
            return false;
        }
        clear();
        book = start[0];
        chapter = start[1];
        verse = start[2];
        if (end != null) {
            endChapter = (end.length == 2) ? end[0] : chapter;
            endVerse = end[end.length - 1];
        }
        return true;
    }

    /**
     * Reads the first written reference in text ("John 3:16", "Jn 3:16-18", "1 John 2", ...), by
     * BibleApp's book-name tables. Nothing is set when text holds none.
     */
    public final void parseText(String text) {
        parseText(text, false);
    }

    private void parseText(String text, boolean whole) {
        ObjectStack parts = BibleApp.instance.splitText(text);
        BibleReference found = null;
        for (int i = 0; i < parts.size(); i++) {
            Object part = parts.get(i);
            if (part instanceof BibleReference) {
                if (found != null) {
                    if (whole) {
                        return;
                    }
                    break;
                }
                found = (BibleReference)part;
            }
            else if (whole && ((String)part).trim().length() > 0) {
                return;
            }
        }
        if (found != null) {
            clear();
            book = found.book;
            chapter = found.chapter;
            verse = found.verse;
            endChapter = found.endChapter;
            endVerse = found.endVerse;
            displayText = found.displayText;
        }
    }

    /**
     * Reads an OSIS reference such as "Gen.1.1", "John.3.16-John.3.18" or "Bible:Gen.1.1"; the
     * book abbreviation is looked up in BibleApp's book-name tables. Nothing is set when the book
     * is unknown.
     */
    public final void parseOsis(String text) {
        if (text == null) {
            return;
        }
        String osis = text.trim();
        int colon = osis.indexOf(':');
        if (colon != -1 && colon < osis.indexOf('.')) {
            osis = osis.substring(colon + 1);
        }
        String last = null;
        int dash = osis.indexOf('-');
        if (dash != -1) {
            last = osis.substring(dash + 1);
            osis = osis.substring(0, dash);
        }
        String[] first = osis.split("\\.");
        int number = BibleApp.instance.findBookNumber(first[0]);
        if (number <= 0) {
            return;
        }
        clear();
        book = number;
        chapter = (first.length > 1) ? toNumber(first[1]) : 0;
        verse = (first.length > 2) ? toNumber(first[2]) : 0;
        if (last != null) {
            String[] end = last.split("\\.");
            int from = 0;
            // "John.3.16-John.3.18" names the book again; "John.3.16-18" does not.
            if (end.length > 1 && toNumber(end[0]) == 0) {
                from = 1;
            }
            if (end.length - from >= 2) {
                endChapter = toNumber(end[from]);
                endVerse = toNumber(end[from + 1]);
            }
            else if (verse != 0) {
                endChapter = chapter;
                endVerse = toNumber(end[from]);
            }
        }
    }

    /**
     * The key, for example "43.3.16" or "43.3.16-18" or "43.3.36-4.2".
     */
    public final String toKey() {
        StringBuilder key = new StringBuilder();
        key.append(book).append('.').append(chapter).append('.').append(verse);
        if (endVerse > 0) {
            key.append('-');
            if (endChapter > 0 && endChapter != chapter) {
                key.append(endChapter).append('.');
            }
            key.append(endVerse);
        }
        return key.toString();
    }

    /**
     * The setting form: the key, then a tab and the module name when there is one.
     */
    public final String toReferenceString() {
        if (moduleName == null || moduleName.length() == 0) {
            return toKey();
        }
        return toKey() + "\t" + moduleName;
    }

    /**
     * The reference as shown to the user, with the short book name of the interface language, for
     * example "Jn 3:16-18" or "Jn 3:36-4:2".
     */
    public final String toDisplayString() {
        StringBuilder text = new StringBuilder(BibleApp.instance.formatReference(book, chapter, verse));
        appendRange(text);
        return text.toString();
    }

    /**
     * The book and chapter only, for example "Jn 3".
     */
    public final String formatChapter() {
        return BibleApp.instance.formatReference(book, chapter, 0);
    }

    /**
     * The reference as shown next to the verse current: the book name is left out when both are in
     * the same book, so a reference to another chapter of the book reads "4:2".
     */
    public final String formatRelativeTo(BibleReference current) {
        if (current == null || current.book != book) {
            return toDisplayString();
        }
        StringBuilder text = new StringBuilder(BibleApp.instance.formatReference(0, chapter, verse));
        appendRange(text);
        return text.toString();
    }

    /**
     * True when both name the same verse or range; with withModule also the same module.
     */
    public final boolean matches(BibleReference other, boolean withModule) {
        if (other == null) {
            return false;
        }
        if (book != other.book || chapter != other.chapter || verse != other.verse) {
            return false;
        }
        if (endChapter != other.endChapter || endVerse != other.endVerse) {
            return false;
        }
        if (withModule) {
            return (moduleName == null) ? other.moduleName == null : moduleName.equals(other.moduleName);
        }
        return true;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public final String toString() {
        return toDisplayString();
    }

    private void appendRange(StringBuilder text) {
        if (endVerse <= 0) {
            return;
        }
        text.append('-');
        if (endChapter > 0 && endChapter != chapter) {
            text.append(endChapter).append(':');
        }
        text.append(endVerse);
    }

    private void clear() {
        book = 0;
        chapter = 0;
        verse = 0;
        endChapter = 0;
        endVerse = 0;
        moduleName = null;
        displayText = null;
    }

    // The numbers of a dotted text, when it has min..max parts and each is a number; else null.
    private static int[] readNumbers(String text, int min, int max) {
        String[] parts = text.split("\\.", -1);
        if (parts.length < min || parts.length > max) {
            return null;
        }
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0 || parts[i].length() > 6) {
                return null;
            }
            for (int j = 0; j < parts[i].length(); j++) {
                if (!Character.isDigit(parts[i].charAt(j))) {
                    return null;
                }
            }
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return numbers;
    }

    private static int toNumber(String text) {
        int[] number = readNumbers(text.trim(), 1, 1);
        return (number == null) ? 0 : number[0];
    }
}
