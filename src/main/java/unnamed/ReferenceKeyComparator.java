package unnamed;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders reference keys (BibleReference.toKey) by book, chapter and verse, so that the reference
 * index of a cross-reference module can be searched in verse order.
 */
public final class ReferenceKeyComparator implements Comparator
{
    private final HashMap parsed = new HashMap();

    private BibleReference reference(Object key)
    {
        BibleReference ref = (BibleReference) parsed.get(key);
        if (ref == null)
        {
            ref = new BibleReference();
            ref.parse((String) key);
            parsed.put(key, ref);
        }
        return ref;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        BibleReference r1 = reference(a);
        BibleReference r2 = reference(b);
        if (r1.book != r2.book)
            return r1.book < r2.book ? -1 : 1;
        if (r1.chapter != r2.chapter)
            return r1.chapter < r2.chapter ? -1 : 1;
        if (r1.verse != r2.verse)
            return r1.verse < r2.verse ? -1 : 1;
        return ((String) a).compareTo((String) b);
    }
}
