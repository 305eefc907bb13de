package unnamed;

import java.util.Vector;

/**
 * An ordered character replacement table: each entry maps a key of one or more characters to its
 * replacement. {@link #convert(String)} walks the text and at each position takes the longest key
 * that matches (the first entry added wins among keys of the same length); characters no key
 * matches are kept. Without case sensitivity a key matches whatever the case of the text, and an
 * upper-case match gives an upper-case replacement.
 */
public final class CharMap {
    /** The entries, each a String[] {key, replacement}, in the order they were added. */
    public Vector<String[]> entries = new Vector<>();
    private boolean caseSensitive = true;

    public final void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /**
     * Adds a mapping from key to replacement.
     */
    public final void add(String key, String replacement) {
        entries.add(new String[] {key, replacement});
    }

    /**
     * Adds a mapping given replacement first, as name tables list it: addMapping("alef", "\u05d0")
     * maps the letter to its name.
     */
    public final void addMapping(String replacement, String key) {
        add(key, replacement);
    }

    public final String convert(String text) {
        if (text == null || entries.size() == 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length() + 8);
        int pos = 0;
        while (pos < text.length()) {
            String[] best = null;
            for (int i = 0; i < entries.size(); i++) {
                String[] entry = entries.get(i);
                String key = entry[0];
                if (key.length() == 0 || (best != null && key.length() <= best[0].length())) {
                    continue;
                }
                if (text.regionMatches(!caseSensitive, pos, key, 0, key.length())) {
                    best = entry;
                }
            }
            if (best == null) {
                out.append(text.charAt(pos));
                pos++;
                continue;
            }
            String found = text.substring(pos, pos + best[0].length());
            String replacement = best[1];
            if (!caseSensitive && !found.equals(best[0]) && found.equals(found.toUpperCase())
                    && !found.equals(found.toLowerCase())) {
                replacement = replacement.toUpperCase();
            }
            out.append(replacement);
            pos += best[0].length();
        }
        return out.toString();
    }
}
