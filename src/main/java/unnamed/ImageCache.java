/*
 * Keeps up to 64 tile images and evicts the least recently used one. Keys combine the tile set's
 * base URL with x, y and zoom, and lookup returns null on a miss.
 */
package unnamed;

import java.awt.Image;
import java.util.LinkedHashMap;

/** An LRU cache for image tiles. */
public final class ImageCache
{
    private LinkedHashMap cache;

    public ImageCache()
    {
        cache = new LruImageMap(this, 64, 0.75f, true);
    }

    public final void store(MapTile tile, int x, int y, int zoom, Image image)
    {
        CellKey key = new CellKey(tile.getBaseUrl(), x, y, zoom);
        cache.put(key, image);
    }

    public final Image lookup(MapTile tile, int x, int y, int zoom)
    {
        CellKey key = new CellKey(tile.getBaseUrl(), x, y, zoom);
        Image image = (Image)cache.get(key);
        return image;
    }
}
