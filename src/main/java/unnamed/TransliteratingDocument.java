/*
 * Replaces each single typed character with its Greek or Hebrew counterpart when language is
 * "GREEK" or "HEBREW". Each language uses a character table that is built on its first use.
 * Multi-character inserts and any other language value pass through unchanged. Every result,
 * converted or not, goes to the superclass without the caller's attributes.
 */
package unnamed;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import app2.DocumentKit;

public final class TransliteratingDocument extends DocumentKit {
    /**
     * Read on every insert, so changing it switches the mapping at once; null or any value other
     * than the two names turns conversion off.
     */
    public String language = "";
    /**
     * Each table is built on its first use and kept for the document's lifetime.
     */
    private Transliterator hebrewMapper = null;
    private Transliterator greekMapper = null;

    @Override
    public final void insertString(int offset, String string, AttributeSet attributes)
            throws BadLocationException {
        // Only inserts of exactly one character are converted; e.g. inserting "ab" with language
        // set to "GREEK" goes through unchanged.
        if ((string != null) && (string.length() == 1)
                && language != null && language.equals("GREEK")) {
            if (greekMapper == null) {
                greekMapper = new Transliterator();
                CharMap charMap = greekMapper.table;
                // Greek lookups are made case-insensitive here; the Hebrew table never changes
                // this setting.
                charMap.setCaseSensitive(false);
                charMap.add("\u00e1", "\u03b1"); // á -> alpha
                charMap.add("\u00e9", "\u03b7"); // é -> eta
                charMap.add("\u00ed", "\u03b9"); // í -> jota
                charMap.add("\u00f3", "\u03c9"); // ó -> omega
                charMap.add("\u00f6", "\u03bf"); // ö -> omikron
                charMap.add("\u0151", "\u03bf"); // ő -> omikron
                charMap.add("\u00fa", "\u03c5"); // ú -> ypszilon
                charMap.add("\u00fc", "\u03c5"); // ü -> ypszilon
                charMap.add("\u0171", "\u03c5"); // ű -> ypszilon
                charMap.add("\u00c1", "\u0391"); // Á -> Alpha
                charMap.add("\u00c9", "\u0397"); // É -> Eta
                charMap.add("\u00cd", "\u0399"); // Í -> Jota
                charMap.add("\u00d3", "\u03a9"); // Ó -> Omega
                charMap.add("\u00d6", "\u039f"); // Ö -> Omikron
                charMap.add("\u0150", "\u039f"); // Ő -> Omikron
                charMap.add("\u00da", "\u03a5"); // Ú -> Ypszilon
                charMap.add("\u00dc", "\u03a5"); // Ü -> Ypszilon
                charMap.add("\u0170", "\u03a5"); // Ű -> Ypszilon
                charMap.add("(", "\u2018");
                charMap.add(")", "\u2019");
                charMap.add("[", "\u0314");
                charMap.add("]", "\u0313");
                // these keys insert nothing
                charMap.add("J", "");
                charMap.add("v", "");
                charMap.add("V", "");
            }
            // The single character goes through the table; a key mapped to an empty string leaves
            // an empty string to insert.
            string = greekMapper.table.convert(string);
        } else
        if ((string != null) && (string.length() == 1)
            && (language != null && language.equals("HEBREW"))) {
            if (hebrewMapper == null) {
                hebrewMapper = new Transliterator();
                CharMap charMap = hebrewMapper.table;
                // The Hebrew table starts from a fresh entry list before its keys are added.
                charMap.entries = new Vector<>();
                charMap.add("'", "\u05d0"); // Aleph
                charMap.add("b", "\u05d1"); // Beth
                // Upper-case forms of many consonants map to an empty string, whereas K, M, N, P
                // and C give a letter different from their lower-case key, as noted below.
                charMap.add("B", "");
                charMap.add("g", "\u05d2");
                charMap.add("G", "");
                charMap.add("d", "\u05d3");
                charMap.add("D", "");
                charMap.add("h", "\u05d4");
                charMap.add("v", "\u05d5"); // Vav
                charMap.add("V", "");
                charMap.add("w", "\u05d5");
                charMap.add("W", "");
                charMap.add("z", "\u05d6");
                charMap.add("Z", "");
                charMap.add("H", "\u05d7");
                charMap.add("T", "\u05d8");
                charMap.add("y", "\u05d9"); // Yod
                charMap.add("K", "\u05da"); // final Kaph
                charMap.add("k", "\u05db"); // Kaph
                charMap.add("l", "\u05dc");
                charMap.add("L", "");
                charMap.add("M", "\u05dd"); // final Mem
                charMap.add("m", "\u05de"); // Mem
                charMap.add("N", "\u05df"); // final Nun
                charMap.add("n", "\u05e0"); // Nun
                charMap.add("S", "\u05e1"); // Samech
                charMap.add("`", "\u05e2"); // Ayin
                // The three keys ` ~ and Y all give the same letter.
                charMap.add("~", "\u05e2");
                charMap.add("Y", "\u05e2");
                charMap.add("P", "\u05e3"); // final Pe
                charMap.add("p", "\u05e4"); // Pe
                // F and f give the same letters as P and p.
                charMap.add("F", "\u05e3");
                charMap.add("f", "\u05e4");
                charMap.add("C", "\u05e5"); // final Tsadi
                charMap.add("c", "\u05e6"); // Tsadi
                charMap.add("q", "\u05e7"); // Qof
                charMap.add("Q", "");
                charMap.add("r", "\u05e8"); // Res
                charMap.add("R", "");
                charMap.add("s", "\u05e9"); // Shin
                charMap.add("t", "\u05ea");
                // From here on, keys produce vowel points; O and U insert two characters, a letter
                // followed by a point.
                charMap.add("a", "\u05b7"); // Patah
                charMap.add("\u00e1", "\u05b8"); // Qamats
                charMap.add("\u00c1", "\u05b8");
                charMap.add("A", "\u05b8");
                charMap.add("e", "\u05b6"); // Segol
                charMap.add("\u00e9", "\u05b5"); // Zere
                charMap.add("\u00c9", "\u05b5");
                charMap.add("E", "\u05b5");
                charMap.add("i", "\u05b4"); // Hiriq
                charMap.add("I", "\u05b4");
                // Gives two characters: Hiriq followed by Yod, the same values the i and y keys
                // give separately.
                charMap.add("\u00ed", "\u05b4\u05d9");
                charMap.add("\u00cd", "\u05b4\u05d9");
                charMap.add("o", "\u05b9"); // Holam
                charMap.add("\u00f3", "\u05d5\u05b9");
                charMap.add("\u00d3", "\u05d5\u05b9");
                charMap.add("O", "\u05d5\u05b9");
                charMap.add("\u00f6", "\u05b0"); // Sewa
                charMap.add("\u00d6", "\u05b0");
                charMap.add("\u0151", "\u05b0");
                charMap.add("\u0150", "\u05b0");
                charMap.add("u", "\u05bb"); // Qibbuz
                charMap.add("\u00fa", "\u05d5\u05bc");
                charMap.add("\u00da", "\u05d5\u05bc");
                charMap.add("U", "\u05d5\u05bc");
                charMap.add(".", "\u05bc"); // Dagesh, Mappiq
                // these keys insert nothing
                charMap.add("j", "");
                charMap.add("J", "");
                charMap.add("\u00fc", "");
                charMap.add("\u00dc", "");
                charMap.add("\u0171", "");
                charMap.add("\u0170", "");
                charMap.add("x", "");
                charMap.add("X", "");
            }
            // Uses the same conversion as the Greek branch, but with the Hebrew table; e.g. typing
            // "y" while language is "HEBREW" inserts Yod.
            string = hebrewMapper.table.convert(string);
        }
        // Always passes null, so the caller's attributes are dropped; unconverted strings,
        // including null, also reach this call.
        super.insertString(offset, string, null);
    }
}
