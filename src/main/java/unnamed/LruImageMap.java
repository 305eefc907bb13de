/*
 * Access-ordered map that drops its eldest entry once a put grows it past 64 entries, which gives
 * least-recently-used eviction.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruImageMap extends LinkedHashMap
{
    LruImageMap(ImageCache owner, int initialCapacity, float loadFactor, boolean accessOrder)
    {
        super(64, 0.75f, true);
    }

    protected final boolean removeEldestEntry(Map.Entry eldest)
    {
        return size() > 64;
    }
}
