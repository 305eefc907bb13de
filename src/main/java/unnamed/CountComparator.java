/*
 * Orders keys by the count of their CountEntry in a CountMap, higher counts first, and breaks ties
 * with a StringCollator.
 */
package unnamed;

import java.util.Comparator;

import app2.CountMap;

public final class CountComparator implements Comparator
{
    private Comparator fallback = new StringCollator();
    private CountMap map;

    public CountComparator(WordTree owner, CountMap map)
    {
        this.map = map;
    }

    /**
     * String keys are upper-cased before lookup, so both keys must be in the map in that form. For
     * example, counts 7 and 3 return -1, putting the 7 first. Ties compare the original objects,
     * not the upper-cased ones.
     */
    @Override
    public final int compare(Object o1, Object o2)
    {
        CountEntry ce1;
        CountEntry ce2;

        if(o1 instanceof String && o2 instanceof String)
        {
            String s1 = (String) o1;
            String s2 = (String) o2;
            s1 = s1.toUpperCase();
            s2 = s2.toUpperCase();
            ce1 = (CountEntry) map.get(s1);
            ce2 = (CountEntry) map.get(s2);
        }
        else
        {
            ce1 = (CountEntry) map.get(o1);
            ce2 = (CountEntry) map.get(o2);
        }

        if(ce1.count > ce2.count)
        {
            return(-1);
        }
        else if(ce1.count < ce2.count)
        {
            return(1);
        }

        return(fallback.compare(o1, o2));
    }

    @Override
    public final boolean equals(Object o2)
    {
        return(true);
    }

}
