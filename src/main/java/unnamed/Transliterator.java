package unnamed;

import java.text.Normalizer;

/**
 * Greek and Hebrew character tables over one {@link CharMap}: the Latin and Hungarian
 * transliteration schemes (Hebrew and Greek script to Latin letters), the search and compare
 * normalisations (accents, vowel points and cantillation folded away) and, as loaded by the
 * constructor, the keyboard table that turns typed Latin letters into Greek ones. Each load or init
 * method replaces the table; {@link #transliterate(String)} applies the table in effect.
 */
public final class Transliterator {
    /** The table in effect; a new Transliterator holds the Latin-to-Greek keyboard letters. */
    public CharMap table = new CharMap();
    private boolean enabled = true;
    // The script scheme loaded by an init method (HEBREW_LATIN, HEBREW_HUNGARIAN, GREEK_LATIN,
    // GREEK_HUNGARIAN), or null for a plain table. A script scheme needs the text prepared first.
    private String scheme;

    // Marks put in by the preparation of Greek text: a rough breathing before a lower-case and
    // before an upper-case word start, and a diaeresis that keeps two vowels apart.
    private static final String ROUGH = "\u0001";
    private static final String ROUGH_CAPITAL = "\u0002";
    private static final String APART = "\u0003";

    public Transliterator() {
        loadDefaultTable();
    }

    /**
     * The keyboard table: typed Latin letters give the Greek letters (a alpha, b beta, g gamma,
     * ..., q theta, c chi, y psi, w omega).
     */
    public final void loadDefaultTable() {
        reset(null);
        String latin = "abgdezhqiklmnxoprstufcyw";
        String greek = "\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9";
        for (int i = 0; i < latin.length(); i++) {
            table.add(latin.substring(i, i + 1), greek.substring(i, i + 1));
        }
    }

    /**
     * Hebrew shown without cantillation: the accents are dropped, letters and vowel points kept.
     */
    public final void init() {
        loadBase();
    }

    public final void initHebrewLatin() {
        reset("HEBREW_LATIN");
        addHebrew(new String[] {
            "\u05d0", "\u02be", "\u05d1\u05bc", "b", "\u05d1", "v", "\u05d2", "g", "\u05d3", "d",
            "\u05d4", "h", "\u05d5\u05bc", "\u00fb", "\u05d5\u05b9", "\u00f4", "\u05d5", "w",
            "\u05d6", "z", "\u05d7", "\u1e25", "\u05d8", "\u1e6d", "\u05d9", "y",
            "\u05db\u05bc", "k", "\u05db", "kh", "\u05da", "kh", "\u05dc", "l", "\u05de", "m",
            "\u05dd", "m", "\u05e0", "n", "\u05df", "n", "\u05e1", "s", "\u05e2", "\u02bf",
            "\u05e4\u05bc", "p", "\u05e4", "f", "\u05e3", "f", "\u05e6", "\u1e63", "\u05e5", "\u1e63",
            "\u05e7", "q", "\u05e8", "r", "\u05e9\u05c1", "\u0161", "\u05e9\u05c2", "\u015b",
            "\u05e9", "\u0161", "\u05ea", "t",
            "\u05b0", "\u0259", "\u05b1", "\u0115", "\u05b2", "\u0103", "\u05b3", "\u014f",
            "\u05b4\u05d9", "\u00ee", "\u05b4", "i", "\u05b5", "\u0113", "\u05b6", "e", "\u05b7", "a",
            "\u05b8", "\u0101", "\u05b9", "\u014d", "\u05ba", "\u014d", "\u05bb", "u", "\u05c7", "o"});
    }

    public final void initHebrewHungarian() {
        reset("HEBREW_HUNGARIAN");
        addHebrew(new String[] {
            "\u05d0", "", "\u05d1\u05bc", "b", "\u05d1", "v", "\u05d2", "g", "\u05d3", "d",
            "\u05d4", "h", "\u05d5\u05bc", "\u00fa", "\u05d5\u05b9", "\u00f3", "\u05d5", "v",
            "\u05d6", "z", "\u05d7", "ch", "\u05d8", "t", "\u05d9", "j",
            "\u05db\u05bc", "k", "\u05db", "ch", "\u05da", "ch", "\u05dc", "l", "\u05de", "m",
            "\u05dd", "m", "\u05e0", "n", "\u05df", "n", "\u05e1", "sz", "\u05e2", "'",
            "\u05e4\u05bc", "p", "\u05e4", "f", "\u05e3", "f", "\u05e6", "c", "\u05e5", "c",
            "\u05e7", "q", "\u05e8", "r", "\u05e9\u05c1", "s", "\u05e9\u05c2", "sz",
            "\u05e9", "s", "\u05ea", "t",
            "\u05b0", "\u0259", "\u05b1", "e", "\u05b2", "a", "\u05b3", "o",
            "\u05b4\u05d9", "\u00ed", "\u05b4", "i", "\u05b5", "\u00e9", "\u05b6", "e", "\u05b7", "a",
            "\u05b8", "\u00e1", "\u05b9", "\u00f3", "\u05ba", "\u00f3", "\u05bb", "u", "\u05c7", "o"});
    }

    public final void initGreekLatin() {
        reset("GREEK_LATIN");
        addGreek(new String[] {
            "\u03b3\u03b3", "ng", "\u03b3\u03ba", "nk", "\u03b3\u03be", "nx", "\u03b3\u03c7", "nch",
            "\u03b1\u03c5", "au", "\u03b5\u03c5", "eu", "\u03b7\u03c5", "\u0113u", "\u03bf\u03c5", "ou",
            "\u03c5\u03b9", "yi",
            "\u03b1", "a", "\u03b2", "b", "\u03b3", "g", "\u03b4", "d", "\u03b5", "e", "\u03b6", "z",
            "\u03b7", "\u0113", "\u03b8", "th", "\u03b9", "i", "\u03ba", "k", "\u03bb", "l", "\u03bc", "m",
            "\u03bd", "n", "\u03be", "x", "\u03bf", "o", "\u03c0", "p", "\u03c1", "r", "\u03c3", "s",
            "\u03c2", "s", "\u03c4", "t", "\u03c5", "y", "\u03c6", "ph", "\u03c7", "ch", "\u03c8", "ps",
            "\u03c9", "\u014d"});
    }

    public final void initGreekHungarian() {
        reset("GREEK_HUNGARIAN");
        addGreek(new String[] {
            "\u03b3\u03b3", "ng", "\u03b3\u03ba", "nk", "\u03b3\u03be", "nx", "\u03b3\u03c7", "nch",
            "\u03b1\u03c5", "au", "\u03b5\u03c5", "eu", "\u03b7\u03c5", "\u00e9u", "\u03bf\u03c5", "u",
            "\u03b1", "a", "\u03b2", "b", "\u03b3", "g", "\u03b4", "d", "\u03b5", "e", "\u03b6", "z",
            "\u03b7", "\u00e9", "\u03b8", "th", "\u03b9", "i", "\u03ba", "k", "\u03bb", "l", "\u03bc", "m",
            "\u03bd", "n", "\u03be", "x", "\u03bf", "o", "\u03c0", "p", "\u03c1", "r", "\u03c3", "sz",
            "\u03c2", "sz", "\u03c4", "t", "\u03c5", "\u00fc", "\u03c6", "f", "\u03c7", "ch", "\u03c8", "psz",
            "\u03c9", "\u00f3"});
    }

    public final String hebrewToLatin(String text) {
        return transliterateAs("HEBREW_LATIN", text);
    }

    public final String hebrewToHungarian(String text) {
        return transliterateAs("HEBREW_HUNGARIAN", text);
    }

    public final String greekToLatin(String text) {
        return transliterateAs("GREEK_LATIN", text);
    }

    public final String greekToHungarian(String text) {
        return transliterateAs("GREEK_HUNGARIAN", text);
    }

    /**
     * Greek search folding: the accented letters of the Greek block give their plain letters and
     * final sigma gives sigma.
     */
    public final void load() {
        reset(null);
        addFolding('\u0370', '\u03ff');
        table.add("\u03c2", "\u03c3");
    }

    /**
     * Greek search folding of the polytonic letters (breathings, accents, iota subscript).
     */
    public final void loadExtra() {
        reset(null);
        addFolding('\u1f00', '\u1fff');
    }

    /**
     * Greek compare folding: the accented letters of both Greek blocks give their plain letters.
     */
    public final void loadGreekTable() {
        reset(null);
        addFolding('\u0370', '\u03ff');
        addFolding('\u1f00', '\u1fff');
    }

    /**
     * Hebrew compare table: the presentation forms give the plain letters and their points; with
     * withoutPoints the points and accents are dropped as well.
     */
    public final void loadHebrewTable(boolean withoutPoints) {
        reset(null);
        for (char c = '\ufb1d'; c <= '\ufb4f'; c++) {
            String plain = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
            if (plain.length() == 0 || plain.equals(String.valueOf(c))) {
                continue;
            }
            table.add(String.valueOf(c), withoutPoints ? plain.substring(0, 1) : plain);
        }
        if (withoutPoints) {
            addHebrewMarks(true);
        }
    }

    /**
     * Hebrew search without accents: vowel points and cantillation are dropped.
     */
    public final void loadStrong() {
        loadHebrewTable(true);
    }

    /**
     * Hebrew search: cantillation is dropped, vowel points are kept.
     */
    public final void loadBase() {
        reset(null);
        addHebrewMarks(false);
    }

    /**
     * Strict matching is case-sensitive.
     */
    public final void setStrict(boolean strict) {
        table.setCaseSensitive(strict);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The text through the table when the filter is enabled, else unchanged.
     */
    public final String filter(String text) {
        if (!enabled) {
            return text;
        }
        return transliterate(text);
    }

    /**
     * The text through the table in effect.
     */
    public final String transliterate(String text) {
        if (text == null) {
            return null;
        }
        if (scheme != null && scheme.startsWith("HEBREW")) {
            text = prepareHebrew(text);
        }
        else if (scheme != null && scheme.startsWith("GREEK")) {
            text = prepareGreek(text);
        }
        return table.convert(text);
    }

    private String transliterateAs(String wanted, String text) {
        if (!wanted.equals(scheme)) {
            if ("HEBREW_LATIN".equals(wanted)) {
                initHebrewLatin();
            }
            else if ("HEBREW_HUNGARIAN".equals(wanted)) {
                initHebrewHungarian();
            }
            else if ("GREEK_LATIN".equals(wanted)) {
                initGreekLatin();
            }
            else {
                initGreekHungarian();
            }
        }
        return transliterate(text);
    }

    private void reset(String scheme) {
        this.scheme = scheme;
        table.entries.clear();
    }

    private void addPairs(String[] pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            table.add(pairs[i], pairs[i + 1]);
        }
    }

    // A Hebrew scheme: its letters and vowels; dagesh, meteg, rafe and accents give nothing, maqaf
    // a hyphen and sof pasuq a full stop.
    private void addHebrew(String[] pairs) {
        addPairs(pairs);
        addHebrewMarks(true);
        table.add("\u05be", "-");
        table.add("\u05c3", ".");
    }

    // The marks dropped: accents (cantillation) and meteg always; with points also the vowel
    // points, dagesh, rafe and the shin and sin dots. Entries added before win over these.
    private void addHebrewMarks(boolean points) {
        for (char c = '\u0591'; c <= '\u05c7'; c++) {
            boolean accent = (c <= '\u05af') || c == '\u05bd' || c == '\u05c4' || c == '\u05c5';
            boolean point = (c >= '\u05b0' && c <= '\u05bc') || c == '\u05bf' || c == '\u05c1'
                    || c == '\u05c2' || c == '\u05c7';
            if (accent || (points && point)) {
                table.add(String.valueOf(c), "");
            }
        }
    }

    // A Greek scheme: its lower-case letters, the upper-case ones (first letter capital), and the
    // breathing marks put in by prepareGreek.
    private void addGreek(String[] pairs) {
        addPairs(pairs);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String upper = pairs[i].substring(0, 1).toUpperCase() + pairs[i].substring(1);
            String latin = pairs[i + 1];
            if (latin.length() > 0 && !upper.equals(pairs[i])) {
                table.add(upper, latin.substring(0, 1).toUpperCase() + latin.substring(1));
            }
        }
        table.add(ROUGH + "\u03c1", "rh");
        table.add(ROUGH_CAPITAL + "\u03a1", "Rh");
        table.add(ROUGH, "h");
        table.add(ROUGH_CAPITAL, "H");
        table.add(APART, "");
    }

    // Every character of the range whose decomposition starts with another Greek letter gives that
    // letter.
    private void addFolding(char from, char to) {
        for (char c = from; c <= to; c++) {
            String plain = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
            if (plain.length() == 0) {
                continue;
            }
            char base = plain.charAt(0);
            if (base != c && Character.UnicodeBlock.of(base) == Character.UnicodeBlock.GREEK) {
                table.add(String.valueOf(c), String.valueOf(base));
            }
        }
    }

    /**
     * Decomposes the points and moves dagesh and the shin and sin dots right after their letter,
     * so that the letter-and-dot keys of the scheme match whatever order the text has.
     */
    private static String prepareHebrew(String text) {
        String d = Normalizer.normalize(text, Normalizer.Form.NFD);
        StringBuilder out = new StringBuilder(d.length());
        int i = 0;
        while (i < d.length()) {
            char c = d.charAt(i);
            out.append(c);
            i++;
            if (c < '\u05d0' || c > '\u05ea') {
                continue;
            }
            StringBuilder dots = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            while (i < d.length() && d.charAt(i) >= '\u0591' && d.charAt(i) <= '\u05c7'
                    && d.charAt(i) != '\u05be' && d.charAt(i) != '\u05c0' && d.charAt(i) != '\u05c3'
                    && d.charAt(i) != '\u05c6') {
                char m = d.charAt(i);
                if (m == '\u05bc' || m == '\u05c1' || m == '\u05c2') {
                    dots.append(m);
                }
                else {
                    marks.append(m);
                }
                i++;
            }
            // A vav with holam or dagesh and no vowel of its own is a vowel letter: its mark is
            // kept next to it for the vav-holam and vav-dagesh keys.
            if (c == '\u05d5' && dots.length() == 0 && marks.toString().equals("\u05b9")) {
                out.append(marks);
                continue;
            }
            // Dagesh and the dots go first, the shin or sin dot ahead of dagesh.
            for (int k = dots.length() - 1; k >= 0; k--) {
                if (dots.charAt(k) != '\u05bc') {
                    out.append(dots.charAt(k));
                }
            }
            if (dots.indexOf("\u05bc") != -1) {
                out.append('\u05bc');
            }
            out.append(marks);
        }
        return out.toString();
    }

    /**
     * Decomposes the accents, turns a rough breathing into a mark before the start of its word
     * (before the whole diphthong, and keeping the rho of "rh") and a diaeresis into a mark that
     * keeps its vowel out of a diphthong; other accents are dropped.
     */
    private static String prepareGreek(String text) {
        String d = Normalizer.normalize(text, Normalizer.Form.NFD);
        StringBuilder out = new StringBuilder(d.length());
        int wordStart = 0;
        for (int i = 0; i < d.length(); i++) {
            char c = d.charAt(i);
            if (c >= '\u0300' && c <= '\u036f') {
                if (c == '\u0314' && out.length() > wordStart) {
                    // The breathing stands on the first vowel of the word (the second of a
                    // diphthong) or on an initial rho.
                    char first = out.charAt(wordStart);
                    if (Character.isUpperCase(first)) {
                        out.insert(wordStart, ROUGH_CAPITAL);
                        if (first != '\u03a1') {
                            out.setCharAt(wordStart + 1, Character.toLowerCase(first));
                        }
                    }
                    else {
                        out.insert(wordStart, ROUGH);
                    }
                }
                else if (c == '\u0308' && out.length() > wordStart) {
                    out.insert(out.length() - 1, APART);
                }
                continue;
            }
            if (!Character.isLetter(c)) {
                wordStart = out.length() + 1;
            }
            out.append(c);
        }
        return out.toString();
    }
}
