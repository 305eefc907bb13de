/*
 * Loads the images of one tile set, either from a relief database's tables or from a URL built
 * from a base, the zoom, x and y, and a suffix. It also converts between map coordinates and
 * longitude and latitude. loadImage returns null for negative input, a missing relief row or a
 * loading failure. The static conversions use spherical Mercator over 256-pixel tiles.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.net.URL;

import javax.swing.ImageIcon;

import app2.AppUtils;

/** Represents a dataset of image tiles. */
public final class MapTile
{
    private String baseUrl;
    private String urlSuffix;
    private int zoom;
    private boolean flipY;

    String layerId;

    // for digital relief
    MapDatabase relief;

    public MapTile(String layerId, String baseUrl, int maxMapZoom, MapDatabase relief)
    {
        this(layerId, baseUrl, "", maxMapZoom, false);
        this.relief = relief;
    }

    private MapTile(String layerId, String baseUrl, String urlSuffix, int zoom, boolean flipY)
    {
        this.flipY = false;
        this.layerId = layerId;
        this.baseUrl = baseUrl;
        this.urlSuffix = urlSuffix;
        this.zoom = zoom;
        this.flipY = false;
    }

    public final String getBaseUrl() { return baseUrl; }
    public final int getZoom() { return zoom; }

    public final Image loadImage(int tileX, int tileY, int zoomLevel)
    {
        if (tileX < 0 || tileY < 0 || zoomLevel < 0)
            return null;

        Image image = null;

        if (relief != null)
        {
            int layerId = -1;
            ReliefKey reliefKey = new ReliefKey(layerId, zoomLevel, tileX, tileY);
            ReliefRowComparator reliefRowComparer = new ReliefRowComparator();
            // Finds the relief element row for the zoom, x and y. If the row is -1, the database
            // has no image for this tile, and the method returns null without trying a URL.
            int row = AppUtils.findRowIndex(relief.reliefElemTable, relief.reliefElemTable.getColumnIndex("RELIEF_ELEM_ID"), reliefKey, false, false, reliefRowComparer, -1, -1);
            if (row != -1)
            {
                int relief_elem_id = relief.reliefElemTable.getInteger(row, "RELIEF_ELEM_ID").intValue();
                int image_row = relief_elem_id;

                // If the image row at index relief_elem_id already holds that id, it is used
                // directly; otherwise the image table is searched for the id.
                if (!(relief_elem_id >= 0 &&
                    relief_elem_id < relief.reliefImageTable.getRowCount() &&
                    relief_elem_id == relief.reliefImageTable.getInteger(relief_elem_id, "RELIEF_ELEM_ID").intValue()))
                {
                    image_row = AppUtils.findRowIndex(relief.reliefImageTable, relief.reliefImageTable.getColumnIndex("RELIEF_ELEM_ID"), relief_elem_id, false, false, null, -1, -1);
                }

                byte[] buffer = null;
                if ((buffer = (byte[])relief.reliefImageTable.getBlob(image_row, "IMAGE")) != null)
                {
                    // ImageIcon decodes the stored image bytes.
                    ImageIcon icon = new ImageIcon(buffer);
                    image = icon.getImage();
                }

            }
            return image;
        }

        if (flipY)
            tileY = ((1 << zoomLevel) - 1) - tileY;

        // For example, zoom 3, x 5 and y 2 give the base, then "3/5/2", then the suffix.
        String url = zoomLevel + "/" + tileX + "/" + tileY;
        url = baseUrl + url + urlSuffix;

        // Any failure, including a malformed URL, leaves image null.
        try
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            URL imageUrl = new URL(url);
            // file: URLs are read through getContent as an image producer. Other URLs go through
            // Toolkit.getImage, which returns before the image has loaded.
            if (url.startsWith("file:"))
                image = toolkit.createImage((ImageProducer)imageUrl.getContent());
            else
                image = toolkit.getImage(imageUrl);
        }
        catch (Throwable ex) {}

        return image;
    }

    /**
     * Works in pixels at 256 per tile: at zoom 0, x 0 gives -180 and x 128 gives 0. zoom must stay
     * below 23, since 256 * (1 << zoom) overflows int from there.
     */
    public static double tileToLongitude(int x, int zoom)
    {
        return ((double)x / (256 * (1 << zoom))) * 360.0 - 180.0;
    }

    public static double tileToLatitude(int y, int zoom)
    {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - (2.0 * Math.PI * y) / (256 * (1 << zoom)))));
    }

    public static int longitudeToTile(double lon, int zoom)
    {
        return (int)Math.floor((lon + 180.0) / 360.0 * (256 * (1 << zoom)));
    }

    /**
     * Inverse of tileToLatitude. Latitude 0 at zoom 0 gives log(0 + 1) = 0, so (1 - 0) / 2 * 256 =
     * 128, the vertical middle.
     */
    public static int latitudeToTile(double lat, int zoom)
    {
        return  (int)Math.floor((1.0 - Math.log(Math.tan(Math.toRadians(lat)) +
            1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2.0 * (256 * (1 << zoom)));
    }
}
