package unnamed;

import java.util.Comparator;

/**
 * Orders codes such as Strong's numbers written with letters, "H430", "H430a", "G2316": by the
 * letters in front, then by the number, then by what follows it. Plain numbers compare as codes
 * without letters.
 */
public final class IndexComparator implements Comparator
{
    @Override
    public final int compare(Object a, Object b)
    {
        String s1 = (a == null) ? "" : a.toString().trim().toUpperCase();
        String s2 = (b == null) ? "" : b.toString().trim().toUpperCase();
        int d1 = firstDigit(s1);
        int d2 = firstDigit(s2);
        int c = s1.substring(0, d1).compareTo(s2.substring(0, d2));
        if (c != 0)
            return c;
        int e1 = endOfDigits(s1, d1);
        int e2 = endOfDigits(s2, d2);
        c = compareNumbers(s1.substring(d1, e1), s2.substring(d2, e2));
        if (c != 0)
            return c;
        return s1.substring(e1).compareTo(s2.substring(e2));
    }

    private static int firstDigit(String s)
    {
        int i = 0;
        while (i < s.length() && !Character.isDigit(s.charAt(i)))
            i++;
        return i;
    }

    private static int endOfDigits(String s, int from)
    {
        int i = from;
        while (i < s.length() && Character.isDigit(s.charAt(i)))
            i++;
        return i;
    }

    /**
     * Digit strings by value: leading zeros dropped, then the longer is the larger.
     */
    private static int compareNumbers(String n1, String n2)
    {
        n1 = n1.replaceFirst("^0+", "");
        n2 = n2.replaceFirst("^0+", "");
        if (n1.length() != n2.length())
            return n1.length() - n2.length();
        return n1.compareTo(n2);
    }
}
