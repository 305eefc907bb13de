package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import app2.ObjectStack;
import app2.ToolbarButton;
import javax.swing.JPanel;

/**
 * <p>Title: The map canvas of the map tab.</p>
 * Paints the chosen relief tiles, the image being traced in edit mode and the paths and places of
 * every label layer, and moves the view by panning and zooming. The view is kept as the world
 * pixel of its centre at the current zoom level (the world is 256 * 2^zoom pixels wide); (0, 0)
 * means the map was never positioned. The navigation buttons sit in a NavigationPanel over the
 * top left corner, and a CanvasMouseHandler takes the mouse input.
 */
public final class MapPanel extends JPanel
{
	/**
	 * Edit state, shared by the side panel's editor, the key dispatcher and the SVG codec: the map
	 * and layer being edited, the traced image with its bounds in degrees and its opacity.
	 */
	static MapDatabase currentBook;
	static LabelLayer currentLayer;
	static BufferedImage mapImage;
	static double mapWest;
	static double mapNorth;
	static double mapEast;
	static double mapSouth;
	static float imageAlpha = 0.5f;

	/**
	 * The side panel that owns this canvas.
	 */
	SearchAnalyzerPanel mainWindow;
	CanvasMouseHandler mouseHandler;
	NavigationPanel zoomControl;

	/**
	 * The relief tile sets that can be chosen (MapTile) and the label layers (LabelLayer), drawn
	 * in list order.
	 */
	ObjectStack overlays = new ObjectStack();
	ObjectStack layers = new ObjectStack();

	// The navigation buttons, created by NavigationPanel: zoom in and out, and the pan buttons up
	// (prevVerse), down (nextVerse), left (prevChapter) and right (nextChapter), under the names
	// the map's arrow keys press.
	ToolbarButton zoomInButton;
	ToolbarButton zoomOutButton;
	ToolbarButton prevVerseButton;
	ToolbarButton nextVerseButton;
	ToolbarButton prevChapterButton;
	ToolbarButton nextChapterButton;

	private int zoom = 0;
	private Point center = new Point();
	private MapTile tiles;
	private ImageCache tileCache = new ImageCache();

	public MapPanel(SearchAnalyzerPanel mainWindow)
	{
		super();
		this.mainWindow = mainWindow;
		setBackground(Color.WHITE);
		setFocusable(true);
		setLayout(new PageLayout(this));

		zoomControl = new NavigationPanel(this);
		add(zoomControl);

		mouseHandler = new CanvasMouseHandler(this);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		addMouseWheelListener(mouseHandler);
	}

	// ---------------------------------------------------------------- view

	public final int getZoomLevel()
	{
		return zoom;
	}

	/**
	 * Sets the zoom level without moving the view; callers place it afterwards.
	 */
	public final void setZoomLevel(int zoomLevel)
	{
		zoom = zoomLevel;
	}

	/**
	 * World pixel of the view's top left corner at the current zoom.
	 */
	public final Point getMapPosition()
	{
		return new Point(center.x - getWidth() / 2, center.y - getHeight() / 2);
	}

	public final void setMapPosition(int x, int y)
	{
		center = new Point(x + getWidth() / 2, y + getHeight() / 2);
	}

	/**
	 * World pixel of the view's centre at the current zoom.
	 */
	public final Point getCenterPosition()
	{
		return new Point(center);
	}

	public final void setCenterPosition(Point p)
	{
		center = new Point(p);
	}

	public final void centerOn(Point p)
	{
		setCenterPosition(p);
	}

	public final void panBy(int dx, int dy)
	{
		center = new Point(center.x + dx, center.y + dy);
	}

	/**
	 * World pixel under the mouse pointer.
	 */
	public final Point getCursorPoint()
	{
		Point pos = getMapPosition();
		return new Point(pos.x + mouseHandler.hoverPoint.x, pos.y + mouseHandler.hoverPoint.y);
	}

	/**
	 * Zooms in one level keeping the world point under the screen point p in place; the deepest
	 * level is that of the chosen relief (22 without one, the last whose world fits an int).
	 */
	public final void zoomInAt(Point p)
	{
		int maxZoom = (tiles != null) ? Math.min(tiles.getZoom(), 22) : 22;
		if (zoom >= maxZoom)
			return;
		Point pos = getMapPosition();
		zoom++;
		setMapPosition((pos.x + p.x) * 2 - p.x, (pos.y + p.y) * 2 - p.y);
		repaint();
	}

	/**
	 * Zooms out one level keeping the world point under the screen point p in place, down to level
	 * 0 (the whole world in one tile).
	 */
	public final void zoomOutAt(Point p)
	{
		if (zoom <= 0)
			return;
		Point pos = getMapPosition();
		zoom--;
		setMapPosition((pos.x + p.x) / 2 - p.x, (pos.y + p.y) / 2 - p.y);
		repaint();
	}

	// ---------------------------------------------------------------- tiles

	public final void addOverlay(MapTile tile)
	{
		overlays.add(tile);
	}

	/**
	 * Chooses the relief drawn under the layers; null draws none.
	 */
	public final void setTile(MapTile tile)
	{
		tiles = tile;
		repaint();
	}

	public final MapTile getTiles()
	{
		return tiles;
	}

	public final ImageCache getTileCache()
	{
		return tileCache;
	}

	// ---------------------------------------------------------------- painting

	protected final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		Point pos = getMapPosition();

		new TileRenderer(this, zoom).paintTiles(g2, pos, null);

		// The image being traced, stretched over its bounds.
		if (mapImage != null)
		{
			int left = MapTile.longitudeToTile(mapWest, zoom) - pos.x;
			int top = MapTile.latitudeToTile(mapNorth, zoom) - pos.y;
			int right = MapTile.longitudeToTile(mapEast, zoom) - pos.x;
			int bottom = MapTile.latitudeToTile(mapSouth, zoom) - pos.y;
			Composite composite = g2.getComposite();
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, imageAlpha));
			g2.drawImage(mapImage, left, top, right - left, bottom - top, this);
			g2.setComposite(composite);
		}

		// All paths first, then the places, so no path covers a place. The boxes of the places
		// drawn go to drawnLabels, those that took their room on the map to labelMap.
		ObjectStack drawnLabels = new ObjectStack();
		ObjectStack labelMap = new ObjectStack();
		for (int i = 0; i < layers.size(); i++)
			((LabelLayer)layers.get(i)).drawLabels(g2, pos, zoom, drawnLabels, labelMap, true, false);
		for (int i = 0; i < layers.size(); i++)
			((LabelLayer)layers.get(i)).drawLabels(g2, pos, zoom, drawnLabels, labelMap, false, true);
	}

	/**
	 * Repaints the view and the editor's zoom-dependent spinner steps after mouse input.
	 */
	public static void refreshView(MapPanel view)
	{
		view.mainWindow.updateSpinnerSteps();
		view.repaint();
	}

	// ---------------------------------------------------------------- clicks

	/**
	 * Handles a single right click after a short wait, unless more input follows.
	 */
	public final void renderAsync(int x, int y)
	{
		new DelayedClickThread(this, x, y).start();
	}

	/**
	 * Shows the side panel's popup for adding a place to the layer being edited; called from the
	 * click thread, so it runs on the event thread. Without a layer in edit there is nothing to
	 * add to.
	 */
	public final void showPopupAt(final int x, final int y)
	{
		if (mapImage == null || currentLayer == null)
			return;
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mainWindow.showPopup(x, y);
			}
		});
	}
}
