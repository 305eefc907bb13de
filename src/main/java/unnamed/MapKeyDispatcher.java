/*
 * A global key dispatcher that lets the keyboard move, resize and fade the overlay image drawn on
 * the map view. It edits the static MapPanel edge coordinates and imageAlpha, stepping by one
 * tile's span at the view's current zoom. After any change it recomputes the south edge from the
 * image's aspect ratio and re-exports the current layer as SVG. Errors are shown, never thrown.
 */
package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.Point;
import java.awt.event.KeyEvent;

import app2.AppUtils;

final class MapKeyDispatcher implements KeyEventDispatcher {
	private SearchAnalyzerPanel owner;

	private MapKeyDispatcher(SearchAnalyzerPanel searchAnalyzerPanel, final byte aByte) {
		owner = searchAnalyzerPanel;
	}

	@Override
	public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
		try {
			boolean b = false;
			// 401 is KeyEvent.KEY_PRESSED; released and typed events fall through to return false.
			if (keyEvent.getID() == 401) {
				// With no overlay image loaded, the method returns before reading the image size
				// below.
				if (MapPanel.mapImage == null) {
					return false;
				}
				final Point mapPosition = owner.mapView.getMapPosition();
				// These are the longitude width and latitude height of one tile at the view's
				// current position and zoom, used as the step for every move.
				final double longitudeToTile = MapTile.tileToLongitude(mapPosition.x + 1, owner.mapView.getZoomLevel()) - MapTile.tileToLongitude(mapPosition.x, owner.mapView.getZoomLevel());
				final double latitudeToTile = MapTile.tileToLatitude(mapPosition.y + 1, owner.mapView.getZoomLevel()) - MapTile.tileToLatitude(mapPosition.y, owner.mapView.getZoomLevel());
				// numpad keys or Ctrl+arrows move the overlay image, numpad 9/3 resize it, numpad 7/1 change its opacity
				if (keyEvent.getKeyCode() == 104 || keyEvent.getKeyCode() == 38 && keyEvent.getModifiers() == 2) {
					MapPanel.mapNorth -= latitudeToTile;
					MapPanel.mapSouth -= latitudeToTile;
					b = true;
					keyEvent.consume();
				} else if (keyEvent.getKeyCode() == 98 || keyEvent.getKeyCode() == 40 && keyEvent.getModifiers() == 2) {
					MapPanel.mapNorth += latitudeToTile;
					MapPanel.mapSouth += latitudeToTile;
					b = true;
					keyEvent.consume();
				} else if (keyEvent.getKeyCode() == 100 || keyEvent.getKeyCode() == 37 && keyEvent.getModifiers() == 2) {
					MapPanel.mapWest -= longitudeToTile;
					MapPanel.mapEast -= longitudeToTile;
					b = true;
					keyEvent.consume();
				} else if (keyEvent.getKeyCode() == 102 || keyEvent.getKeyCode() == 39 && keyEvent.getModifiers() == 2) {
					MapPanel.mapWest += longitudeToTile;
					MapPanel.mapEast += longitudeToTile;
					b = true;
					keyEvent.consume();
				} else if (keyEvent.getKeyCode() == 105) {
					MapPanel.mapEast += longitudeToTile;
					b = true;
					keyEvent.consume();
				} else if (keyEvent.getKeyCode() == 99) {
					MapPanel.mapEast -= longitudeToTile;
					b = true;
					keyEvent.consume();
				} else if (keyEvent.getKeyCode() == 103) {
					MapPanel.imageAlpha += 0.05f;
					if (MapPanel.imageAlpha > 1.0f) {
						MapPanel.imageAlpha = 1.0f;
					}
					b = true;
					keyEvent.consume();
				} else if (keyEvent.getKeyCode() == 97) {
					MapPanel.imageAlpha -= 0.05f;
					if (MapPanel.imageAlpha < 0.0f) {
						MapPanel.imageAlpha = 0.0f;
					}
					b = true;
					keyEvent.consume();
				}
				// The view repaints after every key press while an image is loaded, even for keys
				// that change nothing.
				owner.mapView.repaint();
			}
			// Only a handled key recomputes the south edge and exports.
			if (b) {
				final int xTile = MapTile.longitudeToTile(MapPanel.mapWest, owner.mapView.getZoomLevel());
				final int yTile = MapTile.latitudeToTile(MapPanel.mapNorth, owner.mapView.getZoomLevel());
				final int eastTile = MapTile.longitudeToTile(MapPanel.mapEast, owner.mapView.getZoomLevel());
				// keep the image's aspect ratio: derive the south edge from the new width
				final float scale = (float) (eastTile - xTile) / MapPanel.mapImage.getWidth();
				// Any south edge set by the vertical moves is replaced here, so the north edge
				// drives vertical placement. Example: west tile 100, east tile 140 and a 400x300
				// image give scale 0.1, so south is 30 tiles below north.
				MapPanel.mapSouth = MapTile.tileToLatitude(yTile + (int) (MapPanel.mapImage.getHeight() * scale), owner.mapView.getZoomLevel());
				SvgLayerCodec.exportSvg(MapPanel.currentBook, MapPanel.currentLayer.svgId, MapPanel.currentBook.fileName, true);
			}
		} catch (final Throwable throwable) {
			AppUtils.FontSizer.showError(throwable);
		}
		// Always returns false, so the focus manager keeps dispatching the event; the handled keys
		// have already been consumed.
		return false;
	}

	MapKeyDispatcher(SearchAnalyzerPanel searchAnalyzerPanel) {
		this(searchAnalyzerPanel, (byte) 0);
	}
}
