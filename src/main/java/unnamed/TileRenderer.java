package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * <p>Title: Composite class to handle rendering of map tiles.</p>
 */
public final class TileRenderer
{
	private MapPanel canvas;
	private int zoom;
	/**
	 * Opacity in [0, 1]; a value outside that range draws fully opaque.
	 */
	private float alpha = 1.0F;
	private double scale = 1.0;

	/**
	 * <p>Initializes renderer.</p>
	 * @param canvas canvas to paint on.
	 * @param zoom map zoom level to paint
	 */
	public TileRenderer (MapPanel canvas, int zoom)
	{
		this.canvas = canvas;
		this.zoom = zoom;
	}

	/**
	 * Main painting routine.
	 * @param g Graphics object to paint on
	 * @param pnw Point coordinate of north west corner of view in absolute tile scale
	 * @param cse not used
	 */
	public final void paintTiles (Graphics2D g, Point pnw, Point cse)
	{
		// Drawing on a copy keeps composite, transform and hints out of the caller's Graphics; the
		// copy is disposed in finally.
		Graphics2D g2 = (Graphics2D)g.create();
		try
		{
			// Set alpha blending, if any.
			if (alpha < 1.0 && alpha >= 0.0)
			{
				g2.setComposite (AlphaComposite.getInstance (AlphaComposite.SRC_ATOP, alpha));
			}

			// Set scaling, if any.
			if (scale != 1.0)
			{
				// The scaling origin is never assigned.
				Point center = null;
				AffineTransform at = new AffineTransform();
				at.translate(center.x, center.y);
				at.scale(scale, scale);
				at.translate(-center.x, -center.y);
				g2.transform(at);
				g2.setRenderingHint (RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			}

			int width = canvas.getWidth();
			int height = canvas.getHeight();

			// Tile range covering the view with 256-pixel tiles: pnw.x = 300 and width 600 give
			// columns 1 to 3 (x_max 4 is exclusive).
			int x_min = (int)Math.floor(pnw.x/256.0);
			int y_min = (int)Math.floor(pnw.y/256.0);
			int x_max = (int)Math.ceil(((double)pnw.x+width)/256.0);
			int y_max = (int)Math.ceil(((double)pnw.y+height)/256.0);

			// Screen offset of the first tile row; negative when the view starts inside a tile,
			// e.g. pnw.y = 300 gives -44.
			int ty = (y_min * 256) - pnw.y;
			for (int y = y_min; y < y_max; y++)
			{
				int tx = (x_min * 256) - pnw.x;
				for (int x = x_min; x < x_max; x++, tx += 256)
				{
					try
					{
						ImageCache tileCache = canvas.getTileCache();
						MapTile tileSource = canvas.getTiles();
						if (tileSource != null)
						{
							Image image = null;
							// Cache first, then the tile source, then a crop of a lower zoom; any
							// image found is stored back in the cache.
							if ((image = tileCache.lookup(tileSource, x, y, zoom)) == null)
							{
								image = tileSource.loadImage(x, y, zoom);
							}
							if (image == null)
							{
								image = loadScaledTile (tileSource, tileCache, x, y, zoom-1, zoom);
							}
							if (image != null)
							{
								tileCache.store(tileSource, x, y, zoom, image);
								g2.drawImage (image, tx, ty, canvas);
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				ty += 256;
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		finally
		{
			g2.dispose();
		}
	}

	/**
	 * Builds a 256x256 tile by enlarging one quarter of the covering tile one zoom lower,
	 * recursing toward zoom 0 while nothing is found. Returns null if no level has an image.
	 */
	private Image loadScaledTile(MapTile tileSource, ImageCache tileCache, int x, int y, int zoom1, int zoom2)
	{
		BufferedImage bim = null;
		// For non-negative indexes this is x / 2: x = 5 gives ceil(6 / 2) - 1 = 2.
		int xNew, yNew;

		// Tile of the next lower zoom level that covers this one.
		xNew = (int)Math.ceil((double)(x+1)/(double)2) - 1;
		yNew = (int)Math.ceil((double)(y+1)/(double)2) - 1;
		Image image = null;
		if ((image = tileCache.lookup(tileSource, xNew, yNew, zoom1)) == null)
		{
			image = tileSource.loadImage(xNew, yNew, zoom1);
		}
		// zoom1 > 0 ends the recursion at zoom 0.
		if (image == null && zoom1 > 0)
		{
			image = loadScaledTile(tileSource, tileCache, xNew, yNew, zoom1-1, zoom2);
		}
		// o_x and o_y pick the quadrant, 0 or 1: x = 5 and xNew = 2 give 1 - (6 - 6) = 1, the
		// right half (pixels 128 to 256).
		if (image != null)
		{
			// Get co-ordinates in super-image to crop.
			int 	  o_x = 1 - (((xNew+1)<<1)-(x+1)),
					  o_y = 1 - (((yNew+1)<<1)-(y+1));

			// Create new scaled image.
			image = new ImageIcon (image).getImage();
			// ImageIcon above waits for the image to load, so the crop has its pixels; this RGB
			// target has no alpha channel.
			bim = new BufferedImage (256, 256, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bim.createGraphics();
			g.drawImage (image, 0, 0, 256, 256, o_x * 128, o_y * 128, o_x * 128 + 128, o_y * 128 + 128, null);
			g.dispose();
		}

		return bim;
	}
}
