package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.LimitedTextField;
import app2.ResultTable;
import app2.ToolbarButton;

/**
 * The map job (16), through the program as it starts: with a relief module and a Bible map
 * module made by the program's own code and a Bible in the databases folder, the map tab shows
 * the current chapter's places over the relief, the current verse's place marked green; the zoom
 * and arrow buttons move the map; the layer tree hides a layer; the chapter list hides a place; a
 * place search by name finds it (a shareware function: asked about in the free mode).
 */
public class MapTabJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	static BibleDiscovery frame;

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		// The builder runs inside the program: a first start, not shown, builds the Bible into the
		// data folder, and the program is then started again to load it with the maps.
		SwingUtilities.invokeAndWait(() -> frame = new BibleDiscovery());
		buildBible(new File(home.newFolder("source"), "TST"), databases);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		BibleApp.mainFrame = null;
		File maps = home.newFolder("maps");
		MapModuleTest.buildMap(maps, "Relief.map", "Relief", null, Color.BLUE, new int[0][]);
		MapModuleTest.buildMap(maps, "BibleMaps.map", "BibleMaps", MapModuleTest.SVG, null,
			MapModuleTest.GENESIS_12);
		assertTrue(new File(maps, "Relief.map").renameTo(new File(databases, "Relief.map")));
		assertTrue(new File(maps, "BibleMaps.map").renameTo(new File(databases, "BibleMaps.map")));
		// A map of regions whose Genesis 12 row comes after rows of chapter 11
		MapModuleTest.buildMap(maps, "Regions.map", "Regions", REGIONS, null,
			new int[][] { { 0, 1, 11, 1 }, { 0, 1, 11, 2 }, { 0, 1, 12, 1 } });
		assertTrue(new File(maps, "Regions.map").renameTo(new File(databases, "Regions.map")));

		SwingUtilities.invokeAndWait(() -> {
			frame = new BibleDiscovery();
			frame.setSize(1000, 800);
			frame.setVisible(true);
		});
		waitFor(() -> bible().verseTextPane.bookmark != null, 20000);
		SwingUtilities.invokeAndWait(() -> {
			try {
				bible().showVerse(1, 12, 6, null);
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		SwingUtilities.invokeAndWait(() -> tabs().tabs.setSelectedIndex(tabs().mapTabIndex));
		waitFor(() -> mapPanel().lastPosition != null && mapPanel().lastPosition.chapter == 12, 10000);
	}

	/** A Bible of Genesis 12:1-8, built by the program's own builder. */
	static void buildBible(File source, File databases) throws Exception {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(source), "UTF-8")) {
			for (int verse = 1; verse <= 8; verse++)
				w.write("1\t12\t" + verse + "\tVerse " + verse + " of chapter 12.\n");
		}
		BibleModuleBuilder builder = new BibleModuleBuilder();
		HashMap options = new HashMap();
		options.put("BIBLE_TYPE", "TST");
		options.put("LANGUAGE", "en");
		options.put("MODULE_NAME", "Test Bible");
		options.put("LICENSE_TEXT", "Made for the test.");
		assertTrue(builder.buildDatabase(BibleModuleBuilder.bibleType, source.getPath(), 1, "UTF-8", options));
		File built = new File(source.getPath() + ".bbl");
		assertTrue(built.renameTo(new File(databases, "TST.bbl")));
	}

	/** One region, its border far from the places of the Bible map. */
	static final String REGIONS =
		"<svg viewBox=\"0 0 1048576 1048576\">\n"
		+ "<path name=\"Canaan\" d=\"M 100000 100000 L 100100 100100\"/>\n"
		+ "</svg>\n";

	static BiblePanel bible() {
		return BibleApp.mainFrame.context.views.biblePanel;
	}

	static TabbedReaderPanel tabs() {
		return BibleApp.mainFrame.context.views.refreshable;
	}

	static SearchAnalyzerPanel mapPanel() {
		return BibleApp.mainFrame.context.views.mapPanel;
	}

	static MapPanel map() {
		return mapPanel().mapView;
	}

	static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			try {
				if (Boolean.TRUE.equals(condition.call()))
					return;
			}
			catch (NullPointerException e) {
				// not there yet
			}
			Thread.sleep(20);
		}
		assertTrue("condition not met in " + timeoutMillis + " ms", condition.call());
	}

	static <T extends Component> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T inner = find((Container) c, type);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** The map as painted now. */
	static BufferedImage paintMap() throws Exception {
		final BufferedImage[] image = new BufferedImage[1];
		SwingUtilities.invokeAndWait(() -> {
			MapPanel map = map();
			image[0] = new BufferedImage(map.getWidth(), map.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image[0].createGraphics();
			map.paint(g);
			g.dispose();
		});
		return image[0];
	}

	/** The colour of the middle of the dot of the place at this longitude and latitude. */
	static int dotColor(BufferedImage image, double longitude, double latitude) throws Exception {
		Point pos = map().getMapPosition();
		int zoom = map().getZoomLevel();
		int x = MapTile.longitudeToTile(longitude, zoom) - pos.x;
		int y = MapTile.latitudeToTile(latitude, zoom) - pos.y;
		return image.getRGB(x + 2, y + 2);
	}

	static LabelLayer layer(String name) {
		for (int i = 0; i < map().layers.size(); i++) {
			LabelLayer layer = (LabelLayer) map().layers.get(i);
			if (layer.layerName.startsWith(name))
				return layer;
		}
		return null;
	}

	/** Presses the side panel's toolbar button whose tooltip starts with the text. */
	static void pressToolbarButton(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Component c : mapPanel().toolBar.getComponents())
				if (c instanceof ToolbarButton && ((ToolbarButton) c).getToolTipText().startsWith(text))
					((ToolbarButton) c).doClick();
		});
	}

	/** The showing dialog with a button of the text, once it is there. */
	static JDialog showingDialog(String buttonText) throws Exception {
		final JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && button((JDialog) w, buttonText) != null)
					found[0] = (JDialog) w;
			return found[0] != null;
		}, 10000);
		return found[0];
	}

	static AbstractButton button(Container root, String text) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
			if (c instanceof Container) {
				AbstractButton inner = button((Container) c, text);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	@Test
	public void theMapTabShowsTheChaptersPlacesOverTheRelief() throws Exception {
		LabelLayer chapter = layer("Chapter");
		assertEquals(2, chapter.labels.size());
		assertEquals("Shechem", ((PlaceLabel) chapter.labels.get(0)).text);

		BufferedImage image = paintMap();
		// the relief under the map, the current verse's place in green, the other in its colour
		assertEquals(Color.BLUE.getRGB(), image.getRGB(5, image.getHeight() - 5));
		assertEquals(Color.GREEN.getRGB(), dotColor(image, 35.28, 32.21));
		assertEquals(Color.YELLOW.getRGB(), dotColor(image, 35.22, 31.93));
	}

	@Test
	public void theButtonsMoveAndZoomTheMap() throws Exception {
		Point center = map().getCenterPosition();
		int zoom = map().getZoomLevel();
		SwingUtilities.invokeAndWait(() -> map().prevChapterButton.doClick());
		assertEquals(new Point(center.x - 32, center.y), map().getCenterPosition());
		SwingUtilities.invokeAndWait(() -> map().prevVerseButton.doClick());
		assertEquals(new Point(center.x - 32, center.y - 32), map().getCenterPosition());
		SwingUtilities.invokeAndWait(() -> map().zoomInButton.doClick());
		assertEquals(zoom + 1, map().getZoomLevel());
		SwingUtilities.invokeAndWait(() -> map().zoomOutButton.doClick());
		SwingUtilities.invokeAndWait(() -> map().nextChapterButton.doClick());
		SwingUtilities.invokeAndWait(() -> map().nextVerseButton.doClick());
		assertEquals(zoom, map().getZoomLevel());
		assertEquals(center, map().getCenterPosition());
	}

	@Test
	public void theLayerTreeHidesALayer() throws Exception {
		LayerTree tree = find(mapPanel(), LayerTree.class);
		LabelLayer chapter = layer("Chapter");
		SwingUtilities.invokeAndWait(() -> {
			DefaultMutableTreeNode node = tree.findNode(chapter);
			tree.setNodeSelected(node, false);
		});
		assertFalse(chapter.visible);
		assertNotEquals(Color.GREEN.getRGB(), dotColor(paintMap(), 35.28, 32.21));
		SwingUtilities.invokeAndWait(() -> tree.setNodeSelected(tree.findNode(chapter), true));
		assertEquals(Color.GREEN.getRGB(), dotColor(paintMap(), 35.28, 32.21));
	}

	/** A layer of another map that has a place in the chapter is checked and shown again on a refresh. */
	@Test
	public void anotherMapsLayerOfTheChapterIsShownOnARefresh() throws Exception {
		LayerTree tree = find(mapPanel(), LayerTree.class);
		LabelLayer found = null;
		for (int i = 0; i < map().layers.size(); i++)
			if (((LabelLayer) map().layers.get(i)).dataSource.getName().equals("Regions"))
				found = (LabelLayer) map().layers.get(i);
		final LabelLayer layer = found;
		SwingUtilities.invokeAndWait(() -> tree.setNodeSelected(tree.findNode(layer), false));
		assertFalse(layer.visible);

		pressToolbarButton("Refresh");
		assertTrue(layer.visible);
		assertTrue(((LayerNode) tree.findNode(layer).getUserObject()).checked);
	}

	@Test
	public void theChapterListHidesAPlace() throws Exception {
		pressToolbarButton("Chapter");
		ResultTable table = find(mapPanel().splitPane, ResultTable.class);
		assertNotNull(table);
		int row = -1;
		for (int i = 0; i < table.model.getRowCount(); i++)
			if (((String) table.model.getValueAt(i, 1)).startsWith("Shechem"))
				row = i;
		final int shechem = row;
		assertTrue(shechem >= 0);
		SwingUtilities.invokeAndWait(() -> {
			table.model.setValueAt(Boolean.FALSE, shechem, 0);
			mapPanel().cellChanged(table, shechem, 0);
		});
		assertNotEquals(Color.GREEN.getRGB(), dotColor(paintMap(), 35.28, 32.21));
		SwingUtilities.invokeAndWait(() -> {
			table.model.setValueAt(Boolean.TRUE, shechem, 0);
			mapPanel().cellChanged(table, shechem, 0);
		});
		assertEquals(Color.GREEN.getRGB(), dotColor(paintMap(), 35.28, 32.21));
	}

	@Test
	public void aPlaceSearchByNameFindsIt() throws Exception {
		pressToolbarButton("Search");
		LimitedTextField expression = find(mapPanel().splitPane, LimitedTextField.class);
		ResultTable results = find(mapPanel().splitPane, ResultTable.class);
		SwingUtilities.invokeAndWait(() -> expression.setText("beth"));

		// The search is a shareware function: in the free mode it asks about the trial first and
		// does not search.
		SwingUtilities.invokeLater(() -> mapPanel().startSearchButton.doClick());
		String no = UIManager.getString("OptionPane.noButtonText");
		JDialog question = showingDialog(no);
		SwingUtilities.invokeAndWait(() -> button(question, no).doClick());
		waitFor(() -> !question.isShowing(), 5000);
		assertEquals(0, results.model.getRowCount());

		// With the trial taken, the place is found by the start of its name and marked red
		LicenseManager.setSwMode();
		try {
			SwingUtilities.invokeAndWait(() -> mapPanel().startSearchButton.doClick());
			assertEquals(1, results.model.getRowCount());
			assertEquals("Bethel / Places", results.model.getValueAt(0, 1));
			SwingUtilities.invokeAndWait(() -> {
				results.model.setValueAt(Boolean.TRUE, 0, 0);
				mapPanel().cellChanged(results, 0, 0);
			});
			assertEquals(Color.RED.getRGB(), dotColor(paintMap(), 35.22, 31.93));
			SwingUtilities.invokeAndWait(() -> {
				results.model.setValueAt(Boolean.FALSE, 0, 0);
				mapPanel().cellChanged(results, 0, 0);
			});
		}
		finally {
			LicenseManager.setFwMode();
		}
	}
}
