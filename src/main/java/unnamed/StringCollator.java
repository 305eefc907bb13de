package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders words and headwords as the module lists are sorted: the delimiter characters are left
 * out and the rest is compared by a collator that tells accents apart but not case, so "abraham"
 * finds "Abraham". Binary look-ups in the word and item stores rely on this order.
 */
public class StringCollator implements Comparator
{
    private final String nonSearchableDelims;
    private final String searchableDelims;
    private final String allDelims;
    private final Collator collator;

    /**
     * A collator that leaves no character out.
     */
    public StringCollator()
    {
        this("", "", "");
    }

    public StringCollator(String nonSearchableDelims, String searchableDelims, String allDelims)
    {
        this.nonSearchableDelims = nonSearchableDelims == null ? "" : nonSearchableDelims;
        this.searchableDelims = searchableDelims == null ? "" : searchableDelims;
        this.allDelims = allDelims == null ? this.nonSearchableDelims + this.searchableDelims : allDelims;
        this.collator = Collator.getInstance(Locale.ROOT);
        this.collator.setStrength(Collator.SECONDARY);
    }

    /**
     * The text without the delimiter characters.
     */
    public final String strip(String s)
    {
        if (allDelims.length() == 0)
            return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (allDelims.indexOf(c) == -1)
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Null and non-text values compare by their text; null counts as "".
     */
    @Override
    public int compare(Object a, Object b)
    {
        String s1 = (a == null) ? "" : a.toString();
        String s2 = (b == null) ? "" : b.toString();
        return collator.compare(strip(s1), strip(s2));
    }
}
