package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ActionHandler;
import app2.AppUtils;
import app2.FilterState;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * The rules the map tab rests on: a map module made by the program's own code (createSchema, an
 * SVG imported by SvgLayerCodec, one relief tile) reads back from its file, the place styles land
 * in the columns the drawing reads, the canvas pans and zooms about a fixed point, and a place is
 * drawn at its longitude and latitude unless it is hidden.
 */
public class MapModuleTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void messages() {
		// the program's messages without a main window
		if (AppUtils.FontSizer == null)
			new AppUtils((ActionHandler) null);
	}

	static final String SVG =
		"<svg viewBox=\"0 0 1048576 1048576\">\n"
		+ "<g fill=\"#ffff00\" stroke=\"#0000ff\" stroke-width=\"2\">\n"
		+ "<circle name=\"Shechem\" lonX=\"35.28\" latY=\"32.21\" labelColor=\"16777215\" strong=\"H7927\"/>\n"
		+ "<circle name=\"Bethel\" lonX=\"35.22\" latY=\"31.93\"/>\n"
		+ "<path name=\"Road\" d=\"M 626800 426900 L 627000 426500\"/>\n"
		+ "</g>\n"
		+ "</svg>\n";

	/**
	 * Builds a map module the way the program does: createSchema, the SVG imported by
	 * SvgLayerCodec, with a relief one 256-pixel tile of the colour at zoom 0, and place-verse
	 * rows {elem, book, chapter, verse} (sorted as the index must be); each table saved and the
	 * stores joined into one archive.
	 */
	static File buildMap(File folder, String fileName, String mapType, String svg, Color relief,
			int[][] placeVerses) throws Exception {
		MapDatabase db = new MapDatabase(null);
		db.createSchema(mapType, mapType, "", "");
		db.itemTable.setProperty("RELIEF_MAX_ZOOM", "12");

		if (svg != null) {
			File svgFile = new File(folder, fileName + ".svg");
			Files.write(svgFile.toPath(), svg.getBytes(StandardCharsets.UTF_8));
			SvgLayerCodec.importSvg(db, "Places", "", folder.getPath(), svgFile.getName(), -1, true, true, -1);
		}

		if (relief != null) {
			BufferedImage tile = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = tile.createGraphics();
			g.setColor(relief);
			g.fillRect(0, 0, 256, 256);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(tile, "png", png);
			int row = db.reliefTable.addRow();
			db.reliefTable.setValue(Integer.valueOf(0), row, "RELIEF_ID");
			db.reliefTable.setValue(mapType, row, "NAME");
			row = db.reliefElemTable.addRow();
			db.reliefElemTable.setValue(Integer.valueOf(0), row, "RELIEF_ELEM_ID");
			db.reliefElemTable.setValue(Integer.valueOf(0), row, "RELIEF_ID");
			db.reliefElemTable.setValue(Integer.valueOf(0), row, "ZOOM");
			db.reliefElemTable.setValue(Integer.valueOf(0), row, "X");
			db.reliefElemTable.setValue(Integer.valueOf(0), row, "Y");
			row = db.reliefImageTable.addRow();
			db.reliefImageTable.setValue(Integer.valueOf(0), row, "RELIEF_IMAGE_ID");
			db.reliefImageTable.setValue(Integer.valueOf(0), row, "RELIEF_ELEM_ID");
			db.reliefImageTable.setValue(png.toByteArray(), row, "IMAGE");
			db.reliefImageTable.setValue("png", row, "TYPE");
		}

		for (int i = 0; i < placeVerses.length; i++) {
			QueryResult[] tables = { db.placeVerseTable, db.placeVerseIndexTable };
			for (int t = 0; t < tables.length; t++) {
				int row = tables[t].addRow();
				tables[t].setValue(Integer.valueOf(0), row, "SVG_ID");
				tables[t].setValue(Integer.valueOf(placeVerses[i][0]), row, "SVG_ELEM_ID");
				tables[t].setValue(Integer.valueOf(placeVerses[i][1]), row, "BOOK");
				tables[t].setValue(Integer.valueOf(placeVerses[i][2]), row, "CHAPTER");
				tables[t].setValue(Integer.valueOf(placeVerses[i][3]), row, "VERSE");
				tables[t].setValue(Integer.valueOf(placeVerses[i][3]), row, "VERSE_END");
			}
		}

		QueryResult[] stores = { db.itemTable, db.reliefTable, db.reliefElemTable, db.reliefImageTable,
			db.svgTable, db.svgGroupTable, db.svgElemTable, db.svgElemOtherTable, db.svgElemPathTable,
			db.placeVerseTable, db.placeVerseIndexTable };
		ObjectStack parts = new ObjectStack();
		for (int i = 0; i < stores.length; i++) {
			String part = new File(folder, fileName + ".part" + i).getPath();
			stores[i].save(part);
			parts.add(part);
		}
		File map = new File(folder, fileName);
		FilterState.createArchive(parts, map.getPath(), true);
		return map;
	}

	/** Both places of the SVG in Genesis 12, verses 6 and 8. */
	static final int[][] GENESIS_12 = { { 0, 1, 12, 6 }, { 1, 1, 12, 8 } };

	static File buildMap(File folder) throws Exception {
		return buildMap(folder, "test.map", "BibleMaps", SVG, Color.BLUE, GENESIS_12);
	}

	@Test
	public void aMapModuleReadsBackFromItsFile() throws Exception {
		File map = buildMap(temp.getRoot());
		MapDatabase db = new MapDatabase(map.getPath());

		assertEquals("BibleMaps", db.getMapType());
		assertEquals(1, db.svgTable.getRowCount());
		assertEquals(3, db.svgElemTable.getRowCount());
		assertEquals("Shechem", db.svgElemTable.getString(0, db.elemNameCol));
		assertEquals(2, db.svgElemTable.getInt(0, db.elemTypeCol).intValue());
		assertEquals(1, db.svgElemTable.getInt(2, db.elemTypeCol).intValue());
		assertEquals("M 626800 426900 L 627000 426500", db.svgElemPathTable.getString(2, db.pathDataCol));
		assertEquals("H7927", db.svgElemOtherTable.getString(0, db.otherStrongCol));

		// the chapter's first place-index row, found the way showPosition finds it
		assertEquals(0, db.findPlaceIndexRow(0, 1, 12, -1, true));

		// the relief tile comes back as an image at zoom 0, and none is stored at zoom 1
		MapTile relief = new MapTile("Blue relief", "db://BibleMaps/", 12, db);
		assertNotNull(relief.loadImage(0, 0, 0));
		assertNull(relief.loadImage(1, 1, 1));
		db.close();
	}

	@Test
	public void placeStylesLandInTheColumnsTheDrawingReads() throws Exception {
		File map = buildMap(temp.getRoot());
		MapDatabase db = new MapDatabase(map.getPath());
		LabelLayer layer = new LabelLayer("Places", db, 0);

		// the group's fill is the place's dot, labelColor the colour of its name
		PlaceLabel shechem = new PlaceLabel(layer, 0, "Shechem");
		assertEquals(Color.YELLOW.getRGB(), shechem.textColor().intValue());
		assertEquals(16777215, shechem.fillColor().intValue() & 0xFFFFFF);

		// the path keeps the group's stroke colour and width
		SvgPathElement road = new SvgPathElement(layer, 2, "Road");
		assertEquals(Color.BLUE.getRGB(), road.getStrokeColor().intValue());
		assertEquals(2.0f, road.getStrokeWidth(), 0.001f);
		db.close();
	}

	@Test
	public void aPlaceIsDrawnAtItsPositionUnlessHidden() throws Exception {
		File map = buildMap(temp.getRoot());
		MapDatabase db = new MapDatabase(map.getPath());
		LabelLayer layer = new LabelLayer("Places", db, 0);
		PlaceLabel bethel = bethel(layer);

		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		ObjectStack drawn = drawAround(layer, bethel, image);
		assertEquals(bethel, ((TaggedRectangle) drawn.get(drawn.size() - 1)).tag);
		// the dot is drawn in the place's fill colour, at its pixel
		assertEquals(Color.YELLOW.getRGB(), image.getRGB(102, 102));

		bethel.visible = false;
		assertEquals(0, drawAround(layer, bethel, image).size());
		db.close();
	}

	/** A place whose name is only the capitals marker, drawn with its halo, does not stop the places after it. */
	@Test
	public void aPlaceWithAnEmptyNameDoesNotStopThePlacesAfterIt() throws Exception {
		File map = buildMap(temp.getRoot());
		MapDatabase db = new MapDatabase(map.getPath());
		LabelLayer layer = new LabelLayer("Places", db, 0);
		PlaceLabel marker = new PlaceLabel(layer, 0, ">");
		marker.longitude = 35.28;
		marker.latitude = 32.21;
		layer.labels.add(marker);
		PlaceLabel bethel = bethel(layer);

		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		ObjectStack drawn = drawAround(layer, bethel, image);
		assertEquals(bethel, ((TaggedRectangle) drawn.get(drawn.size() - 1)).tag);
		assertEquals(Color.YELLOW.getRGB(), image.getRGB(102, 102));
		db.close();
	}

	/** Bethel, element 1 of the map, added to the layer. */
	static PlaceLabel bethel(LabelLayer layer) {
		PlaceLabel bethel = new PlaceLabel(layer, 1, "Bethel");
		bethel.longitude = 35.22;
		bethel.latitude = 31.93;
		layer.labels.add(bethel);
		return bethel;
	}

	/** Draws the layer at zoom 8 into the 200 x 200 image with the place at its centre, and returns what was drawn. */
	static ObjectStack drawAround(LabelLayer layer, PlaceLabel place, BufferedImage image) {
		int zoom = 8;
		Point view = new Point(MapTile.longitudeToTile(place.longitude, zoom) - 100,
			MapTile.latitudeToTile(place.latitude, zoom) - 100);
		ObjectStack drawn = new ObjectStack();
		Graphics2D g = image.createGraphics();
		layer.drawLabels(g, view, zoom, drawn, new ObjectStack(), true, true);
		g.dispose();
		return drawn;
	}

	@Test
	public void zoomKeepsThePointUnderTheCursor() {
		MapPanel map = new MapPanel(null);
		map.setSize(400, 300);
		map.setZoomLevel(6);
		map.setCenterPosition(new Point(9400, 6400));
		Point cursor = new Point(100, 50);
		Point before = map.getMapPosition();
		int worldX = before.x + cursor.x;
		int worldY = before.y + cursor.y;

		map.zoomInAt(cursor);
		assertEquals(7, map.getZoomLevel());
		Point after = map.getMapPosition();
		assertEquals(worldX * 2, after.x + cursor.x);
		assertEquals(worldY * 2, after.y + cursor.y);

		map.zoomOutAt(cursor);
		assertEquals(6, map.getZoomLevel());
		assertEquals(before, map.getMapPosition());
	}

	@Test
	public void zoomStopsAtTheWorldAndTheRelief() {
		MapPanel map = new MapPanel(null);
		map.setSize(400, 300);
		map.zoomOutAt(new Point(0, 0));
		assertEquals(0, map.getZoomLevel());

		map.setTile(new MapTile("Relief", "db://x/", 3, null));
		for (int i = 0; i < 10; i++)
			map.zoomInAt(new Point(200, 150));
		assertEquals(3, map.getZoomLevel());
	}

	@Test
	public void theNavigationButtonsPanAndZoom() {
		MapPanel map = new MapPanel(null);
		map.setSize(400, 300);
		assertEquals(new Point(0, 0), map.getCenterPosition());
		map.setZoomLevel(6);
		map.setCenterPosition(new Point(9400, 6400));

		map.prevVerseButton.doClick();
		assertEquals(new Point(9400, 6368), map.getCenterPosition());
		map.nextVerseButton.doClick();
		map.nextVerseButton.doClick();
		assertEquals(new Point(9400, 6432), map.getCenterPosition());
		map.prevChapterButton.doClick();
		assertEquals(new Point(9368, 6432), map.getCenterPosition());
		map.nextChapterButton.doClick();
		assertEquals(new Point(9400, 6432), map.getCenterPosition());

		map.zoomInButton.doClick();
		assertEquals(7, map.getZoomLevel());
		assertEquals(new Point(18800, 12864), map.getCenterPosition());
		map.zoomOutButton.doClick();
		map.zoomOutButton.doClick();
		assertEquals(5, map.getZoomLevel());
		assertEquals(new Point(4700, 3216), map.getCenterPosition());
	}
}
