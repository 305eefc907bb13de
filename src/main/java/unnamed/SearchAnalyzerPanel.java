/*
 * Builds a Swing panel that shows a relief map with SVG label and path layers, plus a layer tree,
 * a place-name search table and a table of the places in the current chapter. It also builds, on
 * first use, an editor for the paths and labels of an imported layer. The constructor lays out a
 * toolbar and a split pane, with the map on top and a switchable panel below; the overlays, layers
 * and tree are only built on the first showPosition call, through rebuildTree. showPosition turns
 * a Bible reference into green and red label clones on a chapter layer and calls centerOnItems to
 * fit the zoom and position to them. The editor widgets are static and shared by all instances,
 * and edits go into the MapPanel.currentBook tables through saveSegments, which reloads the edited
 * layer and exports its SVG file. The static ignoreEvents flag must be true for the spinner, combo
 * and text field handlers to act; code that fills those widgets clears it while doing so.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app2.ActionButton;
import app2.AppUtils;
import app2.Callback;
import app2.CellFilter;
import app2.CellListener;
import app2.ComboBox;
import app2.CommandMenuItem;
import app2.DataTableModel;
import app2.DocumentKit;
import javax.swing.filechooser.FileNameExtensionFilter;
import app2.LimitedTextField;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ResizableSplitPane;
import app2.ResultTable;
import app2.StringSet;
import app2.ToolbarButton;
import app2.UrlImageIcon;

/**
 * Acts as CellListener and CellFilter for its four ResultTables (search, chapter, path and
 * segment), as ActionListener for the toolbar buttons, editor buttons, text fields and popup menu
 * items, and as ChangeListener for the editor spinners. Every callback identifies its source by
 * comparing the event source or table with the fields below, so a component without a matching
 * branch is ignored.
 */
public final class SearchAnalyzerPanel extends JPanel
   implements CellListener, CellFilter, ActionListener, ChangeListener {

   // UI and application
   AppUtils localizer;
   BibleApp  app;

   /**
    * Starts false and is set by rebuildTree. While it is false, showPosition calls rebuildTree, so
    * the overlays, layers and layer tree are created when the first reference is shown, not in the
    * constructor. Nothing in this class sets it back to false.
    */
   boolean treeBuilt = false;
   public  String iconPrefix;

   // Map panel
   MapPanel mapView;

   // Layers tree
   private LayerTree layerTree;

   // Toolbar
   private ToolbarButton layersButton;
   private ToolbarButton chapterButton;
   private ToolbarButton searchButton;
   private ToolbarButton refreshButton;
   JToolBar toolBar;

   // Search panel
   private JPanel           searchPanel;
   ActionButton             startSearchButton;
   LimitedTextField         expressionField;
   private DataTableModel   searchModel;
   private ResultTable      searchTable;

   // Split panes
   ResizableSplitPane splitPane;
   /**
    * Attached to the split pane as a property change listener. The constructor reads the stored
    * divider position under dividerLocationKey(), so any code that saves the location has to use
    * that same key.
    */
   private DividerLocationListener dividerListener;

   // Layers panel
   private JPanel          layersPanel;

   // Chapter panel
   private JPanel           chapterPanel;
   private DataTableModel   chapterModel;
   private ResultTable      chapterTable;

   // Status
   private JLabel statusLabel;

   // Edit objects
   private static JPanel        editPanel;
   /**
    * The editor widgets from here down to ignoreEvents, together with editPanel above, are static,
    * so every panel instance shares one set. getEditPanel creates them once, while editPanel is
    * null, and registers the instance that built them as their listener. showRowProperties,
    * showSegmentProperties, saveSegments and stateChanged use them without null checks, so
    * getEditPanel must run before any of those methods.
    */
   private static JToolBar      pathToolBar;
   private static JScrollPane   shapeScrollPane;
   private static JPanel        coordPanel;
   private static ToolbarButton editButton;
   private static DataTableModel pathModel;
   /**
    * Its model shows MapPanel.currentBook.svgElemOtherTable, but its selected row index is also
    * used as a row of svgElemTable and svgElemPathTable. Those three tables must therefore stay
    * row-aligned, and both element-adding branches in actionPerformed keep them aligned by adding
    * one row to each.
    */
   static         ResultTable    pathTable;
   private static ToolbarButton newRouteButton;
   static         ToolbarButton addCircleButton;
   /**
    * Holds one row per parsed command of the selected path, in path order, as built by
    * createSegmentTable. saveSegments joins these rows back into a path string, so row order is
    * drawing order; the split action forces row 0 to an M command.
    */
   static         DataTableModel segmentModel;
   private static ResultTable    segmentTable;
   static         ToolbarButton addPathButton;
   private static ToolbarButton  deleteButton;
   private static ToolbarButton  splitButton;

   /**
    * Models for the place label's longitude and latitude and for the label and arrow rotations.
    * The longitude and latitude models have no bounds and a step of 0 until showRowProperties sets
    * the step to one screen pixel at the current zoom.
    */
   private static SpinnerNumberModel lonModel;
   private static SpinnerNumberModel latModel;
   private static SpinnerNumberModel labelRotModel;
   private static SpinnerNumberModel arrowRotModel;

   private static JSpinner      lonSpinner;
   private static JSpinner      latSpinner;
   private static JSpinner      labelRotSpinner;
   private static JSpinner      arrowRotSpinner;

   private static JLabel        lonLabel;
   private static JLabel        latLabel;
   private static JLabel        labelRotLabel;
   private static JLabel        arrowRotLabel;

   /**
    * Models of the six segment coordinate spinners. updateSpinnerSteps sets their step to 2^(12 -
    * zoom), never less than 1, because segment values are in zoom-level-12 units.
    */
   private static SpinnerNumberModel xModel;
   private static SpinnerNumberModel yModel;
   private static SpinnerNumberModel x1Model;
   private static SpinnerNumberModel y1Model;
   private static SpinnerNumberModel x2Model;
   private static SpinnerNumberModel y2Model;

   private static JSpinner  xSpinner;
   private static JSpinner  ySpinner;
   private static JSpinner  x1Spinner;
   private static JSpinner  y1Spinner;
   private static JSpinner  x2Spinner;
   private static JSpinner  y2Spinner;

   private static JLabel     xLabel;
   private static JLabel     yLabel;
   private static JLabel     x1Label;
   private static JLabel     y1Label;
   private static JLabel     x2Label;
   private static JLabel     y2Label;

   /**
    * Read-only labels beside the coordinate spinners. updateSegmentCoords fills them with each
    * value minus the previous segment's end point, which gives the offset relative to the previous
    * point.
    */
   private static JLabel     xValueLabel;
   private static JLabel     yValueLabel;
   private static JLabel     x1ValueLabel;
   private static JLabel     y1ValueLabel;
   private static JLabel     x2ValueLabel;
   private static JLabel     y2ValueLabel;

   /**
    * Picks the segment command. Its keys are the upper-case letters stored in the TYPE column, and
    * its action events change the selected segment only while ignoreEvents is true.
    */
   private static ComboBox     typeCombo;
   private static JLabel       typeLabel;

   /**
    * Color swatches for the selected element. Clicking one opens a ColorChooser that edits the
    * swatch's color field. On accept, actionPerformed writes the RGB value, or null when the
    * swatch has no color, into the matching svgElemOtherTable column.
    */
   private static ColorSwatchButton fillColorButton;
   private static ColorSwatchButton lineColorButton;
   private static ColorSwatchButton outlineColorButton;
   private static ColorSwatchButton labelColorButton;
   private static ColorSwatchButton labelOutlineColorButton;

   private static JLabel     fillColorLabel;
   private static JLabel     lineColorLabel;
   private static JLabel     outlineColorLabel;
   private static JLabel     labelColorLabel;
   private static JLabel     labelOutlineColorLabel;

   private static LimitedTextField nameField;
   private static LimitedTextField nameHuField;

   private static LimitedTextField versField;

   private static JLabel     nameLabel;
   private static JLabel     nameHuLabel;
   private static JLabel     versLabel;

   /**
    * True means user events are handled. Each place that sets spinner, combo or field values from
    * code sets this to false first and back to true afterwards, so the change and action events it
    * causes are not written back and do not start saveSegments. If it were left false, the
    * spinner, combo and field handlers would return early for every user edit.
    */
   private static boolean ignoreEvents = true;

   // Data sources
   private LabelLayer chapterItem;
   /**
    * The first layer loaded from a database whose map type is BibleMaps. Chapter labels,
    * popup-added names and name matching at image import are all copied from its labels, so those
    * paths depend on it being set.
    */
   private LabelLayer bibleItem;

   BibleReference pendingPosition;
   /**
    * The reference most recently passed to showPosition. The next call compares its book and
    * chapter with the new reference to detect a jump, and both the refresh button and VISIBLE
    * edits in the search table redraw it. It is null until the first showPosition call, and
    * refresh does nothing while it is null.
    */
   BibleReference lastPosition;

   AppContext2 owner;

   //-----------------------------------------------------------------------------------
   public SearchAnalyzerPanel(AppContext2 app) {

      // This builds the toolbar, the search, chapter and layers panels, and the map in a split
      // pane. The edit panel is built later, on first use. The first panel created becomes
      // owner.mapPanel, and later ones leave it unchanged.
      owner = app;
      if (owner.mapPanel == null)
         owner.mapPanel = this;

      // visual components
      this.localizer = AppUtils.FontSizer;
      this.app = BibleApp.instance;
      this.iconPrefix = "ICON_SEARCHANALYZERPANEL_";

      // Resuable objects
      GridBagConstraints createConstraints = new GridBagConstraints();

      // Toolbar
      layersButton = new ToolbarButton(
         localizer.localize("Layers"),
         ToolbarIcons.getMapLayersIcon());
      // All toolbar buttons send their events to actionPerformed, which identifies each one by
      // comparing evt.getSource() with these fields. A button object replaced without updating its
      // field would have its clicks ignored.
      layersButton.addActionListener(this);

      chapterButton = new ToolbarButton(
         localizer.localize("Chapter"),
         ToolbarIcons.getMapChapterIcon());
      chapterButton.addActionListener(this);

      searchButton = new ToolbarButton(
         localizer.localize("Search") + " \n("+localizer.localize("Shareware")+")",
         ToolbarIcons.getMapSearchIcon());
      // Before runSearch, actionPerformed passes this button's tooltip text to
      // BibleApp.mainFrame.checkRegistration and drops the search if the check fails, so the way
      // this button is set up also feeds that check.
      searchButton.addActionListener(this);

      refreshButton = new ToolbarButton(
         localizer.localize("Refresh"),
         ToolbarIcons.getRefreshIcon());
      refreshButton.addActionListener(this);

      // edit
      editButton = new ToolbarButton(
         "Szerkeszt\u00e9s",
         ToolbarIcons.getEditIcon());
      // editButton is a static field assigned in every constructor. Once a second panel is built,
      // every instance's actionPerformed compares against the newest panel's button.
      editButton.addActionListener(this);

      // status
      this.statusLabel = new JLabel("  ");
      this.statusLabel.setFont(localizer.deriveFont(statusLabel.getFont(), null, Font.BOLD, -1));
      this.statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      // Preferred, minimum and maximum size all get the same 80-pixel width, with the height of
      // the two-space placeholder text. The book and chapter title set by showPosition therefore
      // cannot widen or shrink the toolbar, and a longer title is cut short by the label.
      Dimension maxSize = new Dimension(80, statusLabel.getPreferredSize().height);
      this.statusLabel.setPreferredSize(maxSize);
      this.statusLabel.setMinimumSize(maxSize);
      this.statusLabel.setMaximumSize(maxSize);

      // Create the toolbar
      toolBar = new JToolBar();
      toolBar.setFloatable(false);
      toolBar.add(statusLabel);
      toolBar.add(refreshButton);
      toolBar.add(chapterButton);
      // A label of spaces serves as a fixed gap between the refresh/chapter group and the
      // layers/search group.
      toolBar.add(new JLabel("      "));
      toolBar.add(layersButton);
      toolBar.add(searchButton);

      layersButton.refreshStyle();
      chapterButton.refreshStyle();
      searchButton.refreshStyle();
      refreshButton.refreshStyle();

      JPanel toolbarPanel = new JPanel(new GridBagLayout());
      // One GridBagConstraints object is reused for every add in this constructor. GridBagLayout
      // copies the constraints when a component is added, so later changes to the object do not
      // move earlier components. Each block must still set every field it relies on, which is why
      // resetConstraints starts each panel and fill is set back to NONE after each add.
      AppUtils.resetConstraints(createConstraints);
      createConstraints.gridy = 0; // first row
      createConstraints.gridx = 0;
      createConstraints.weightx = 0.1;
      createConstraints.weighty = 0.0; // ignore vertical height
      createConstraints.fill = GridBagConstraints.HORIZONTAL;
      createConstraints.anchor = GridBagConstraints.WEST;
      toolbarPanel.add(toolBar, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;

      // Search panel
      DocumentKit searchFilter = new DocumentKit();
      // runSearch reads this field's text and lower-cases it before matching, so the letter case
      // typed here does not affect the results.
      expressionField = new LimitedTextField(searchFilter,
         10, (byte) 0);
      expressionField.addKeyListener(new EnterKeyAdapter(this));
      startSearchButton = new ActionButton(localizer.localize("Start search"),
         ToolbarIcons.getBibleSearchIcon());
      startSearchButton.addActionListener(this);

      // Search table
      searchModel = new DataTableModel();
      searchTable = new PopupMenuTabA(this, searchModel, true, false);
      searchTable.setEditable(true);
      searchTable.setRowSelectionAllowed(true);
      JScrollPane add_scrollPane = new JScrollPane(searchTable);

      // Enable table
      try { searchModel.setCallback((Callback)null); } catch (Throwable e) {localizer.logError(e);}
      // The empty five-column result from createSearchColumns is installed first, so the table has
      // its headers before any search. runSearch later replaces searchModel.result with a new
      // result of the same shape. A failure in setCallback on the line above is only logged, so
      // setup continues.
      searchModel.setQuery(createSearchColumns());
      searchModel.fireTableChanged(null);
      // show table data
      searchModel.editable = true;
      // editable is true so the VISIBLE checkbox can be ticked. isCellEditable, reached through
      // the filter set below, then limits editing column by column.
      searchTable.autoSizeColumns();
      searchTable.setVisibleRowCount(15);

      // Register listeners
      searchTable.addListener(this);
      // addListener routes row selections and cell edits to onRowSelected and onCellEdited, and
      // setFilter(this) routes editability queries to isCellEditable. Both handlers tell this
      // table apart from the others by object identity.
      searchTable.model.setFilter(this);

      // Attach filters and renderers
      searchTable.setDefaultRenderer(Boolean.class, searchTable.headerRenderer);
      // Boolean columns, which here means the VISIBLE column, are drawn with the table's
      // headerRenderer and edited with its rowFilter.
      searchTable.setDefaultEditor(Boolean.class, searchTable.rowFilter);

      // Layout form
      searchPanel = new JPanel(new GridBagLayout());
      // Rows 0 to 3 hold the label, the expression field, the start button and the result table.
      // Only the table row has weighty 1.0, so it takes all extra height while the rows above keep
      // their preferred height.
      AppUtils.resetConstraints(createConstraints);
      // create the label
      createConstraints.gridy = 0; // first row
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0; // stretch
      createConstraints.weighty = 0.0; // ignore vertical height
      createConstraints.insets = new Insets(0, 5, 0, 0);
      createConstraints.fill = GridBagConstraints.HORIZONTAL;
      searchPanel.add(new JLabel(localizer.localize("Expression:")), createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;
      // create the entry box
      createConstraints.gridy = 1; // second row
      createConstraints.gridx = 0;
      createConstraints.weightx = 0.1;
      createConstraints.weighty = 0.0; // ignore vertical height
      createConstraints.insets = new Insets(0, 0, 0, 0);
      createConstraints.fill = GridBagConstraints.HORIZONTAL;
      createConstraints.anchor = GridBagConstraints.WEST;
      searchPanel.add(expressionField, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;
      // add button
      createConstraints.gridy = 2; // third row
      createConstraints.gridx = 0;
      createConstraints.weightx = 0.0;
      createConstraints.weighty = 0.0; // ignore vertical height
      createConstraints.insets = new Insets(0, 0, 0, 0);
      createConstraints.fill = GridBagConstraints.NONE;
      createConstraints.anchor = GridBagConstraints.WEST;
      searchPanel.add(startSearchButton, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;
      // add scrollPane
      createConstraints.gridy = 3;
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0;
      createConstraints.weighty = 1.0;
      createConstraints.insets = new Insets(10, 5, 5, 5);
      createConstraints.fill = GridBagConstraints.BOTH;
      createConstraints.anchor = GridBagConstraints.WEST;
      searchPanel.add(add_scrollPane, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;

      // Chapter table
      chapterModel = new DataTableModel();
      // Built the same way as the search table, with the same columns. refreshChapterTable fills
      // it from chapterItem's labels at the end of each showPosition call.
      chapterTable = new PopupMenuTabB(this, chapterModel, true, false);
      chapterTable.setEditable(true);
      chapterTable.setRowSelectionAllowed(true);
      JScrollPane add_scrollPane2 = new JScrollPane(chapterTable);

      // Enable table
      try { chapterModel.setCallback((Callback)null); } catch (Throwable e) {localizer.logError(e);}
      chapterModel.setQuery(createSearchColumns());
      chapterModel.fireTableChanged(null);
      // show table data
      chapterModel.editable = true;
      chapterTable.autoSizeColumns();
      chapterTable.setVisibleRowCount(15);

      // Register listeners
      chapterTable.addListener(this);
      chapterTable.model.setFilter(this);

      // Attach filters and renderers
      chapterTable.setDefaultRenderer(Boolean.class, chapterTable.headerRenderer);
      chapterTable.setDefaultEditor(Boolean.class, chapterTable.rowFilter);

      // Layout form
      chapterPanel = new JPanel(new GridBagLayout());
      AppUtils.resetConstraints(createConstraints);
      // create the label
      createConstraints.gridy = 0; // first row
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0; // stretch
      createConstraints.weighty = 0.0; // ignore vertical height
      createConstraints.insets = new Insets(0, 5, 0, 0);
      createConstraints.fill = GridBagConstraints.HORIZONTAL;
      chapterPanel.add(new JLabel(localizer.localize("Chapter:")), createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;
      // add scrollPane
      createConstraints.gridy = 3;
      // gridy 3 leaves rows 1 and 2 empty. GridBagLayout gives empty rows no height, so the table
      // sits directly under the label.
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0;
      createConstraints.weighty = 1.0;
      createConstraints.insets = new Insets(10, 5, 5, 5);
      createConstraints.fill = GridBagConstraints.BOTH;
      createConstraints.anchor = GridBagConstraints.WEST;
      chapterPanel.add(add_scrollPane2, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;

      // Map display component
      mapView = new MapPanel(this);

      // Layers tree component
      DefaultMutableTreeNode root = new DefaultMutableTreeNode("ROOT");
      // A placeholder model that holds only a ROOT node. rebuildTree replaces it with the real
      // relief and layer tree on the first showPosition call.
      DefaultTreeModel treeRoot = new DefaultTreeModel(root);
      layerTree = new LayerTree(treeRoot, this);
      JScrollPane treeView = new JScrollPane(layerTree);

      // Layout panel
      layersPanel = new JPanel(new GridBagLayout());
      AppUtils.resetConstraints(createConstraints);
      // add label
      createConstraints.gridy = 0; // first row
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0; // stretch
      createConstraints.weighty = 0.0; // ignore vertical height
      createConstraints.insets = new Insets(5, 5, 5, 5);
      createConstraints.fill = GridBagConstraints.HORIZONTAL;
      layersPanel.add(new JLabel(localizer.localize("Layers")+":"), createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;

      // Add the layers
      createConstraints.gridy = 1; // second row
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0;
      createConstraints.weighty = 1.0;
      createConstraints.insets = new Insets(5, 5, 5, 5);
      createConstraints.fill = GridBagConstraints.BOTH;
      // The tree row has weighty 1.0, so the tree takes all spare height below the fixed label.
      layersPanel.add(treeView, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;

      // Split pane
      splitPane = new ResizableSplitPane(1);
      splitPane.setFocusable(false);
      // The map fills the top and the layers panel starts in the bottom slot. The layers, search,
      // chapter and edit buttons swap which panel sits there.
      splitPane.setTopComponent(mapView);
      splitPane.setBottomComponent(layersPanel);
      if (ToolbarIcons.isTouchScreen()) {
         splitPane.setDividerSize(16);
      }
      else {
         splitPane.setDividerSize(8);
      }
      splitPane.setMinimumSize(new Dimension(50, 50));

      // Restore the last location
      String savedLocationString = BibleApp.instance.sysProps.getProperty(
         dividerLocationKey());
      // With no saved value, the divider starts at 70% of the split size and extra space is shared
      // 70/30 between the map and the bottom panel. A saved value is a pixel position and is
      // restored as is; resize weight 1.0 then gives all extra space to the map, so the bottom
      // panel keeps its pixel size when the window grows. Because the key comes from
      // dividerLocationKey, each orientation has its own saved value.
      if (AppUtils.isEmpty(savedLocationString)) {
         splitPane.setResizeWeight(0.7);
         splitPane.setDividerLocation(0.7);
      }
      else {
         splitPane.setResizeWeight(1.0);
         int dividerLocation = AppUtils.parseInt(savedLocationString);
         splitPane.setDividerLocation(dividerLocation);
      }
      splitPane.setOneTouchExpandable(true);
      splitPane.setContinuousLayout(true);

      // Track changes
      dividerListener = new DividerLocationListener(this);
      // The listener is added after the initial divider location is set, so it is not told about
      // the changes made above.
      splitPane.addPropertyChangeListener(dividerListener);
      splitPane.setBorder(BorderFactory.createEmptyBorder());

      // Add the components to the frame
      setLayout(new GridBagLayout());
      // The panel itself has the toolbar row at gridy 0 and the split pane at gridy 2. The empty
      // row 1 takes no height, and only the split pane has weighty 1.0, so it gets all the
      // vertical space the toolbar does not need.
      AppUtils.resetConstraints(createConstraints);
      createConstraints.gridy = 0; // first row
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0;
      createConstraints.weighty = 0.0;
      createConstraints.insets = new Insets(0, 5, 0, 5);
      createConstraints.fill = GridBagConstraints.HORIZONTAL;
      add(toolbarPanel, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;
      // Map
      createConstraints.gridy = 2;
      createConstraints.gridx = 0;
      createConstraints.weightx = 1.0;
      createConstraints.weighty = 1.0;
      createConstraints.insets = new Insets(5, 5, 5, 5);
      createConstraints.fill = GridBagConstraints.BOTH;
      add(splitPane, createConstraints);
      createConstraints.fill = GridBagConstraints.NONE;

      // Intercept keystrokes (the mapView must be in the focus)
      this.setFocusable(true);
      // requestFocusInWindow fails while the map is not yet showing. The dispatcher registered
      // below receives keys whether or not the map has focus.
      this.mapView.requestFocusInWindow();

      // Intercept keys globally
      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      // A KeyEventDispatcher on the current KeyboardFocusManager sees key events anywhere in the
      // application before they reach the focused component. Each panel constructed adds one more
      // dispatcher.
      manager.addKeyEventDispatcher(new MapKeyDispatcher(this));

   }

//-----------------------------------------------------------------------------------
   public static void init() {

   }

//-----------------------------------------------------------------------------------
   private synchronized void rebuildTree() {

      // Clears bibleItem and chapterItem, then makes three passes over BibleApp.instance.maps:
      // relief overlays first, then SVG layers, then tree nodes for both. The method is
      // synchronized on the panel, so concurrent callers run one at a time. Layers and overlays
      // are replaced by new stacks rather than cleared.
      bibleItem = null;
      chapterItem = null;
      // The name of the map database chosen as relief last time, if one was saved. It selects the
      // default overlay below.
      String lastRelief = BibleApp.instance.sysProps.getProperty("LAST_MAP_RELIEF");
      MapTile defaultRelief = null;
      MapTile nasaRelief = null;

      // Build overlays
      mapView.overlays = new ObjectStack();
      // Pass 1 creates one MapTile overlay per map that has relief rows, in the order of
      // BibleApp.instance.maps. A map skipped here can still contribute SVG layers in pass 2.
      for (int m=0; m<BibleApp.instance.maps.size(); m++) {

         // Add overlay to mapView
         MapDatabase dbase = (MapDatabase)BibleApp.instance.maps.get(m);

         // Skip maps without relief tiles
         if (dbase.reliefTable.rowCount() == 0) continue;

         // The highest relief zoom comes from the map's RELIEF_MAX_ZOOM property, with 16 as the
         // fallback passed to parseIntOr.
         int relief_max_zoom = AppUtils.parseIntOr(
            (String)dbase.getProperty("RELIEF_MAX_ZOOM"), 16);
         MapTile reliefTiles = new MapTile(
            dbase.getLocalizedModuleName(),
            "db://"+dbase.getName()+"/", relief_max_zoom, dbase);
         mapView.addOverlay(reliefTiles);

         // Remember this is the default
         if (lastRelief != null && lastRelief.equals(dbase.getName()))
            defaultRelief = reliefTiles;

         // Remember a NASA relief as the fallback
         if (dbase.getName().toUpperCase().indexOf("NASA") != -1) {
            // Any map whose name contains NASA, in any letter case, is remembered. With several
            // such maps the last one in the list wins, because each match overwrites nasaRelief.
            nasaRelief = reliefTiles;
         }

      } // for each map

      // If there is no overlay selected as the default, use the NASA or the first available
      if (defaultRelief == null && nasaRelief != null)
         defaultRelief = nasaRelief;
      // The default relief is chosen in this order: the map named by LAST_MAP_RELIEF, then the
      // NASA-named map, then the first overlay. For example, with overlays A and NASA_X and a
      // saved name B whose map has no relief rows, NASA_X becomes the default.
      if (defaultRelief == null && mapView.overlays.size() != 0)
         defaultRelief = (MapTile)mapView.overlays.get(0);
      // With no overlays at all, the current tile is left unchanged and the Relief node below gets
      // no children.
      if (defaultRelief != null)
         mapView.setTile(defaultRelief);

      // Build layers
      String language = BibleApp.instance.getLanguage2();
      mapView.layers = new ObjectStack();
      // Pass 2 creates one LabelLayer per svgTable row for each map whose module type
      // LicenseManager.recordStore supports. An unsupported map adds no layers and queues a notice
      // dialog instead.
      for (int m=0; m<BibleApp.instance.maps.size(); m++) {

         // Take this map
         MapDatabase dbase = (MapDatabase)BibleApp.instance.maps.get(m);

         // Register all layers of the supported module types
         if (LicenseManager.recordStore.isSupportedType(dbase.getModuleType())) {
            for (int layer=0; layer<dbase.svgTable.rowCount(); layer++) {

               // Read the layer attributes
               int svgId = dbase.svgTable.getIntByName(layer, "SVG_ID");
               String name = dbase.svgTable.getStringByName(layer, "NAME");
               Double vbX = dbase.svgTable.getDouble(layer, "VIEWBOXX");
               Double vbY = dbase.svgTable.getDouble(layer, "VIEWBOXY");
               Double vbW = dbase.svgTable.getDouble(layer, "VIEWBOXW");
               Double vbH = dbase.svgTable.getDouble(layer, "VIEWBOXH");
               // Visibility is decided in this order: the saved LAST_MAP_SVGDOC_<database>_<svgId>
               // property, then the DEF_VISIBLE column, then false. Any saved value other than
               // "true" hides the layer, so a saved "false" overrides a DEF_VISIBLE of true.
               Boolean  defVisible = false;
               if (dbase.svgTable.hasColumn("DEF_VISIBLE"))
                  defVisible = dbase.svgTable.getBooleanByName(layer, "DEF_VISIBLE");
               String lastVisible = BibleApp.instance.sysProps.getProperty("LAST_MAP_SVGDOC_"+
                  dbase.getName()+"_"+svgId);
               if (lastVisible != null) defVisible = "true".equals(lastVisible);
               Boolean autoSelect = false;
               if (dbase.svgTable.hasColumn("AUTO_SELECT"))
                  autoSelect = dbase.svgTable.getBooleanByName(layer, "AUTO_SELECT");
               Integer sortOrder = 5;
               if (dbase.svgTable.hasColumn("SORT_ORDER"))
                  sortOrder = dbase.svgTable.getIntByName(layer, "SORT_ORDER");

               // Create the new layer
               String nameHu = "";
               // In Hungarian mode, a non-empty NAME_HU replaces the name. If the original name
               // starts with one of < > ~ ?, that character is kept as a marker and appended to
               // the end of the new name, unless the new name already starts with it. For example,
               // name ~Abc with NAME_HU Xyz gives Xyz~, NAME_HU ~Xyz stays ~Xyz, and a name
               // without a marker gives plain Xyz.
               if (language.equals("hu")) {
                  if (dbase.svgNameHuCol != -1) {
                     nameHu = dbase.svgTable.getStringByName(layer, "NAME_HU");
                     if (!AppUtils.isEmpty(nameHu)) {
                        String prefix = AppUtils.firstChars(name, 1);
                        if (!AppUtils.containsAnyOf(prefix, "<>~?"))
                           prefix = "";
                        name = nameHu;
                        if (!prefix.equals(AppUtils.firstChars(nameHu, 1)))
                           name += prefix;
                     }
                  } // if there is a 'NAME_HU' column
               } // for the Hungarian language
               LabelLayer elemLayer = new LabelLayer(name, dbase, svgId);

               // Add the layer to the panel
               elemLayer.originX = vbX;
               elemLayer.originY = vbY;
               elemLayer.viewBoxWidth = vbW;
               elemLayer.viewBoxHeight = vbH;
               elemLayer.visible = defVisible;
               // showPosition checks only the AUTO_SELECT layers against the chapter. SORT_ORDER
               // is 5 when the column is missing.
               elemLayer.autoSelect = autoSelect;
               elemLayer.sortOrder = sortOrder;
               mapView.layers.add(elemLayer);

               // Load the elements (places)
               loadSvgElements(dbase, elemLayer, svgId, language);

               // Set the 'biblical item'
               if (bibleItem == null) {
                  // The first layer of a BibleMaps database becomes bibleItem, and one synthetic
                  // chapter layer sharing its database and svgId is created alongside it. The
                  // chapter layer's sortOrder of 4 places it before layers with the default of 5
                  // after the final sort.
                  if ("BibleMaps".equals(dbase.getMapType())) {
                     bibleItem = elemLayer;
                     chapterItem = new LabelLayer(localizer.localize("Chapter")+"           ",
                        dbase, -1);
                     chapterItem.svgId = elemLayer.svgId;
                     chapterItem.visible = true;
                     chapterItem.sortOrder = 4;
                     // bibleItem was just appended and is the last entry, so inserting at size()-1
                     // puts the chapter layer directly in front of it. The sort at the end of this
                     // method then orders the whole stack by sortOrder.
                     mapView.layers.insertAt(chapterItem, mapView.layers.size()-1);
                  }
               }

            } // for each layer
         }
         else {
            // For an unsupported module, the notice names the module and adds the trial-expiry
            // text from backupManager. One dialog task is queued for each such map on every
            // rebuild.
            String msg = "";
            msg += "\n" +
               localizer.localize("Shareware module type:")+" "+dbase.getModuleType()+"\n";

            // Find the displayed name of the module
            Module module = dbase;
            // The display name is looked up in this order: SW_MODULE_NAME with a _<LANG> suffix
            // such as _HU, then plain SW_MODULE_NAME, then a fixed name chosen by DICT_TYPE, then
            // the module type, then an empty string. A REF_TYPE of RefNave or RefKG replaces any
            // name chosen by DICT_TYPE.
            String langSuffix = "_"+BibleApp.instance.getLanguage2().toUpperCase();
            String moduleName = (String)module.getProperty("SW_MODULE_NAME"+langSuffix);
            if (moduleName == null)
               moduleName = (String)module.getProperty("SW_MODULE_NAME");
            if (moduleName == null) {
               String dictType = (String)module.getProperty("DICT_TYPE");
               if ("Strong_HU".equals(dictType))
                  moduleName = "\u00dajsz\u00f6vets\u00e9gi \u00d3g\u00f6r\u00f6g-Magyar Sz\u00f3t\u00e1r";
               else if ("Strong_HU_HEB".equals(dictType))
                  moduleName = "\u00d3sz\u00f6vets\u00e9gi \u00d3h\u00e9ber-Magyar Sz\u00f3t\u00e1r";
               else if ("Strong_EN".equals(dictType) || "Strong".equals(dictType))
                  moduleName = "Greek-Hungarian Strong dictionary plug-in";
               String refType = (String)module.getProperty("REF_TYPE");
               if ("RefNave".equals(refType) || "RefKG".equals(refType)) {
                  if (BibleApp.instance.getLanguage2().equalsIgnoreCase("hu"))
                     moduleName = "Kereszthivatkoz\u00e1s Rendszer";
                  else
                     moduleName = "Cross Reference System";
               }
            }
            if (moduleName == null)
               moduleName = module.getModuleType();
            if (moduleName == null)
               moduleName = "";

            msg += moduleName+"\n\n";
            msg += app.backupManager.getTrialExpiredMessage()+"\n\n";
            // Converts <br> tags in the assembled text, including any in the trial message, into
            // newlines for the dialog.
            msg = AppUtils.replaceText(msg, "<br>", "\n");
            // The dialog is queued through AppUtils.runTask, and the loop goes on to the next map
            // without waiting for it.
            AppUtils.runTask(new InfoDialogTask(this, msg));
         } // if a valid license is available

      } // for each map

      // Create the tree structure
      DefaultMutableTreeNode root = new DefaultMutableTreeNode("ROOT");
      // rootNodes collects every top-level node so that all of them can be expanded once the model
      // is installed.
      ObjectStack rootNodes = new ObjectStack();

      // Create the 'Relief' node
      DefaultMutableTreeNode reliefRoot = new DefaultMutableTreeNode
         (localizer.localize("Relief"));
      rootNodes.add(reliefRoot);
      root.add(reliefRoot);

      // Add the overlays
      for (int o=0; o<mapView.overlays.size(); o++) {

         // Add this node to the root
         MapTile overlay = (MapTile)mapView.overlays.get(o);
         // Only the default relief starts checked in the tree.
         boolean visible = false;
         if (overlay == defaultRelief) visible = true;
         LayerNode node = new LayerNode(overlay.layerId, overlay, visible);
         DefaultMutableTreeNode item = new DefaultMutableTreeNode(node);
         reliefRoot.add(item);

      }

      // Add the modules as a mountpoint to the tree
      if (mapView.layers.size() > 0) {
         DefaultMutableTreeNode modRoot = null;
         MapDatabase lastDbase = null;
         // With lastDbase null and lastGroupId at -100, the first layer that has a database opens
         // a new node whatever its group id.
         int lastGroupId = -100;

         for (int i=0; i<mapView.layers.size(); i++) {

            LabelLayer layer = (LabelLayer)mapView.layers.get(i);

            // Add a new mountpoint if the database or the group changed
            MapDatabase dbase = layer.dataSource;
            int groupId = -1;
            // The group id is read from svgTable using the layer's svgId as the row index, and is
            // -1 when the SVG_GROUP_ID column is missing. The chapter layer shares bibleItem's
            // svgId and sits directly before it, so the two share one node.
            if (dbase != null && dbase.svgTable.hasColumn("SVG_GROUP_ID"))
               groupId = dbase.svgTable.getIntByName(layer.svgId, "SVG_GROUP_ID");
            // A new node starts whenever the database or group differs from the previous layer's,
            // so grouping follows consecutive runs in stack order. Two runs of the same group
            // separated by another group get two nodes. The tree is built before the sort below,
            // so it keeps load order even though mapView.layers is reordered afterwards.
            if ((dbase != null && dbase != lastDbase) || lastGroupId != groupId) {

               // Add a new root node for this module to hold it's SVG documents
               String nodeName = dbase.getLocalizedModuleName();
               // A grouped node is named from svgGroupTable, using NAME_HU in Hungarian mode.
               // Ungrouped layers use the module's localized name.
               if (groupId != -1) {
                  nodeName = dbase.svgGroupTable.getStringByName(groupId, "NAME");
                  if (language.equals("hu"))
                     nodeName = dbase.svgGroupTable.getStringByName(groupId, "NAME_HU");
               }
               modRoot = new DefaultMutableTreeNode(nodeName);
               rootNodes.add(modRoot);
               root.add(modRoot);

            }

            // Append the SVG document to the current module's root
            LayerNode node = new LayerNode(layer.layerName, layer, layer.visible);
            DefaultMutableTreeNode item = new DefaultMutableTreeNode(node);
            modRoot.add(item);

            // Save this while in the loop
            lastDbase = dbase;
            lastGroupId = groupId;

         }
      }

      // Create the model
      DefaultTreeModel model = new DefaultTreeModel(root);
      layerTree.setModel(model);

      // Expand the root nodes
      for (int i=0; i<rootNodes.size(); i++) {
         DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)rootNodes.get(i);
         TreePath path = new TreePath(rootNode.getPath());
         layerTree.expandPath(path);
      }

      // Sort the items, ascending by sort order, so the chapter layer is drawn first and its
      // marks win the room on the map
      ValueComparator task = new ValueComparator(this);
      AppUtils.sortRows(mapView.layers, -1, true, task);

      // This is set only after the model is installed and the sort is done. If a Throwable is
      // thrown earlier, the flag stays false; showPosition catches the error, and the next
      // showPosition call tries the rebuild again.
      treeBuilt = true;

      AppUtils.runTask(new UnusedEntryRemover(this));

   }

//-----------------------------------------------------------------------------------
   private static void loadSvgElements(MapDatabase dbase, LabelLayer elemLayer,
      int svgId, String language) {

      // Create storage for the paths and the place labels
      elemLayer.paths = new ObjectStack();
      // New stacks replace whatever the layer held. Each reload, such as the one in saveSegments,
      // therefore also drops the marker points that saveSegments appended to the layer's labels
      // earlier.
      elemLayer.labels = new ObjectStack();

      // findElemIndex gives the first svgElemTable row for this svgId, or -1 when there is none.
      // The loop then reads rows until the svgId changes, so a layer's rows must be contiguous.
      // For example, with rows 10 to 14 for svgId 3 and row 15 for svgId 4, rows 10 to 14 are
      // loaded, and a stray svgId 3 row at 20 is never reached.
      int startIndex = dbase.findElemIndex(svgId);
      if (startIndex != -1) {
         for (int i=startIndex; (i<dbase.svgElemTable.rowCount()) &&
               (svgId == dbase.svgElemTable.getInt(i, dbase.elemSvgIdCol)); i++) {
            int id = dbase.svgElemTable.getInt(i, dbase.elemIdCol);
            int type = dbase.svgElemTable.getInt(i, dbase.elemTypeCol);
            String name = dbase.svgElemTable.getString(i, dbase.elemNameCol);
            // Applies the same Hungarian name and marker rule as rebuildTree, reading
            // elemNameHuCol when the table has that column.
            if (language.equals("hu") && dbase.elemNameHuCol != -1) {
               String nameHu = dbase.svgElemTable.getString(i, dbase.elemNameHuCol);
               if (!AppUtils.isEmpty(nameHu)) {
                  String prefix = AppUtils.firstChars(name, 1);
                  if (!AppUtils.containsAnyOf(prefix, "<>~?"))
                     prefix = "";
                  name = nameHu;
                  if (!prefix.equals(AppUtils.firstChars(nameHu, 1)))
                     name += prefix;
               }
            }
            int minZoom = dbase.svgElemTable.getInt(i, dbase.elemMinZoomCol);
            // A null MAX_ZOOM becomes 99. A stored -1 leaves the element's own maxZoom untouched
            // below.
            int maxZoom = AppUtils.orDefaultInt(dbase.svgElemTable.getInt(i, dbase.elemMaxZoomCol), 99);
            double lonx = dbase.svgElemTable.getDouble(i, dbase.elemLonxCol);
            double laty = dbase.svgElemTable.getDouble(i, dbase.elemLatyCol);
            // Missing bound columns become 0.0; for paths they end up as maxX and maxY.
            double maxLonx = AppUtils.orDefaultDouble(dbase.svgElemTable.getDouble(i, dbase.elemMaxLonxCol), 0.0);
            double maxLaty = AppUtils.orDefaultDouble(dbase.svgElemTable.getDouble(i, dbase.elemMaxLatyCol), 0.0);

            // Store this SVG element (1: path, 2: place label)
            if (type == 1) {
               // Type 1 rows are paths, whose lon/lat and max columns hold the corners of a
               // bounding box (minX/minY and maxX/maxY). Type 2 rows are place labels positioned
               // at lon/lat. Rows of any other type are skipped.
               SvgPathElement element = new SvgPathElement(elemLayer, id, name);
               element.minZoom = minZoom;
               if (maxZoom != -1) element.maxZoom = maxZoom;
               element.minX = lonx;
               element.minY = laty;
               element.maxX = maxLonx;
               element.maxY = maxLaty;
               elemLayer.paths.add(element);
            }
            else if (type == 2) {
               PlaceLabel label = new PlaceLabel(elemLayer, id, name);
               label.longitude = lonx;
               label.latitude = laty;
               label.minZoom = minZoom;
               if (maxZoom != -1) label.maxZoom = maxZoom;
               elemLayer.labels.add(label);
            }
         }
      }

   }

//-----------------------------------------------------------------------------------
   public final void showPosition(BibleReference reference, boolean redrawAll) {

      // Any Throwable is caught at the end and logged, and the steps after the failing one do not
      // run. This includes the NullPointerException a null reference causes at reference.clone().
      try {

         // A jump is a move to another book or chapter, the first call, or a call while no relief
         // tiles are loaded. A jump recenters on the whole chapter; otherwise the view centres on the
         // current verse and search hits only.
         boolean jumped = false;
         if (lastPosition != null) {
            if (reference != null &&
               (lastPosition.book != reference.book ||
                  lastPosition.chapter != reference.chapter))
               jumped = true;
            else
               if (mapView.overlays == null ||
                  mapView.overlays.size() == 0) jumped = true;
         }
         else jumped = true;

         // Update the display title
         lastPosition = (BibleReference)reference.clone();
         String title = app.getBookName(lastPosition.book)+
            " "+lastPosition.chapter+"   ";
         statusLabel.setText(title);

         // If the tree is not yet built, do it now
         if (!treeBuilt)
            rebuildTree();

         // visibleChapterItem decides whether the map is recentered and repainted. selectedItems
         // collects the layers whose labels define the area to center on.
         boolean visibleChapterItem = false;
         ObjectStack selectedItems = new ObjectStack();

         // Update the 'chapterItem'
         LabelLayer verseItem = null;
         // chapterItem is null when no BibleMaps layer was loaded. In that case only the
         // other-layer loop below runs.
         if (chapterItem != null) {

            // On a jump, the whole chapter layer drives centering. Otherwise a temporary Verse
            // layer collects only the current verse's labels and the visible search hits, so
            // centering uses just those. That layer is never added to mapView.layers.
            if (jumped)
               selectedItems.add(chapterItem);
            else {
               verseItem = new LabelLayer(
                  localizer.localize("Verse"),
                  chapterItem.dataSource, -1);
               selectedItems.add(verseItem);
            }
            // The chapter's labels are rebuilt from scratch on every call.
            chapterItem.labels = new ObjectStack();

            visibleChapterItem = true; // recenter map

            // Update the display title before performing the search
            DefaultMutableTreeNode node = layerTree.findNode(chapterItem);
            // Only the tree node's text changes here; the layerTree.repaint calls below make the
            // new title appear.
            if (node != null) {
               LayerNode objectNode = (LayerNode)node.getUserObject();
               objectNode.text = localizer.localize("Chapter")+
                  " ("+reference.formatChapter()+")";
            }

            // Locate the first verse address of the chapter
            int verseAddress = chapterItem.dataSource.findPlaceIndexRow(
               chapterItem.svgId, reference.book, reference.chapter, -1, true);

            // Locate the elements
            if (verseAddress >= 0 && verseAddress <=
                  chapterItem.dataSource.placeVerseTable.rowCount()-1) {
               StringSet coveredIds = new StringSet();
               // Walks index rows from the chapter's first row and stops at the first row of
               // another book or chapter, so the index must be sorted by book and then chapter.
               // The elemIndex from each row is matched against the label.index values of
               // bibleItem's labels.
               for (int i=verseAddress; i<chapterItem.dataSource.placeVerseIndexTable.rowCount(); i++) {
                  int book = chapterItem.dataSource.placeVerseIndexTable.getInt(i,
                     chapterItem.dataSource.indexBookCol);
                  int chapter = chapterItem.dataSource.placeVerseIndexTable.getInt(i,
                     chapterItem.dataSource.indexChapterCol);
                  int verse = chapterItem.dataSource.placeVerseIndexTable.getInt(i,
                     chapterItem.dataSource.indexVerseCol);
                  if (reference.book != book ||
                        reference.chapter != chapter) break;

                  int elemIndex = chapterItem.dataSource.placeVerseIndexTable.getInt(i,
                     chapterItem.dataSource.indexElemIdCol);

                  // Find the 'bibleItem' to copy it's place label
                  if (!coveredIds.contains(elemIndex)) {
                     // coveredIds keeps one label per place, so the first index row that names a
                     // place decides its color. If rows for verse 3 and then the current verse 7
                     // name the same place, it is added in the ordinary color at verse 3 and
                     // skipped at verse 7, so it is neither green nor added to verseItem.
                     for (int j=0; j<bibleItem.labels.size(); j++) {
                        PlaceLabel label = (PlaceLabel)bibleItem.labels.get(j);
                        if (label.index == elemIndex) {

                           // Copy this 'bibleItem' label as a chapter label
                           PlaceLabel newLabel = (PlaceLabel)label.clone();
                           // Zeroing minZoom on both the clone and its style makes the chapter
                           // label show at every zoom level, whatever limits the Bible-map label
                           // had.
                           newLabel.fontName();
                           newLabel.visible = true;
                           newLabel.minZoom = 0;
                           newLabel.style.minZoom = 0;

                           // Color the verse differently
                           if (reference.verse == verse) {
                              // The current verse's place is colored green and moved to the front
                              // of the chapter labels. These are the only chapter labels added to
                              // verseItem.
                              newLabel.style.textColor = Color.GREEN.getRGB();
                              chapterItem.labels.insertAt(newLabel, 0);
                              if (verseItem != null)
                                 verseItem.labels.add(newLabel);
                           }
                           else {
                              chapterItem.labels.add(newLabel);
                           }

                           // Mark as covered
                           coveredIds.add(elemIndex);
                           break;
                        }
                     }
                  }

               } // for each verse
            }

            // Mark the visible search results
            if (searchModel.result.rowCount() > 0) {
               // Each search row ticked VISIBLE adds a red clone of its label, which is the
               // PlaceLabel runSearch stored in the SVGCIRCLEELEMENT column. The red clones are
               // inserted at index 0 after the green ones, so they end up ahead of them, and their
               // presence makes the map recenter.
               for (int o=0; o<searchModel.result.rowCount(); o++) {
                  boolean visible = searchModel.result.getBooleanByName(o, "VISIBLE");
                  if (visible) {
                     visibleChapterItem = true; // recenter map
                     PlaceLabel label = (PlaceLabel)searchModel.result.
                        getObjectByName(o, "SVGCIRCLEELEMENT");
                     PlaceLabel newLabel = (PlaceLabel)label.clone();
                     newLabel.fontName();
                     newLabel.visible = true;
                     newLabel.minZoom = 0;
                     newLabel.style.minZoom = 0;
                     newLabel.style.textColor = Color.RED.getRGB();
                     chapterItem.labels.insertAt(newLabel, 0);
                     if (verseItem != null)
                        verseItem.labels.add(newLabel);
                  }
               }
            }

         }

         // Process all other layers
         for (int e=0; e<mapView.layers.size(); e++) {
            LabelLayer elemLayer = (LabelLayer)mapView.layers.get(e);
            // Only layers with autoSelect set, which carries AUTO_SELECT, are checked. The
            // chapter and Bible layers were handled above.
            if ((elemLayer != chapterItem) &&
                  (elemLayer != bibleItem) && elemLayer.autoSelect) {

               // Mark which layers touch the selected chapter
               if (redrawAll) {

                  // Locate the place for this layer
                  MapDatabase dbase = elemLayer.dataSource;
                  // On a refresh, findPlaceIndex locates this layer's place entries for the
                  // chapter. The layer counts as touching only if that row's book and chapter
                  // equal the reference. Touching layers are checked in the tree, and they join
                  // the centering set only when verseItem is null, that is on a jump or when there
                  // is no chapter layer.
                  int verseAddress = dbase.findPlaceIndex(elemLayer.svgId,
                     reference.book, reference.chapter, -1);
                  boolean touch = false;

                  // Locate the verse
                  if (verseAddress >= 0 && verseAddress <=
                        dbase.placeVerseTable.rowCount()-1) {

                     // Get the book, chapter of the first verse on this place
                     int book = dbase.placeVerseIndexTable.getInt(verseAddress,
                        dbase.indexBookCol);
                     int chapter = dbase.placeVerseIndexTable.getInt(verseAddress,
                        dbase.indexChapterCol);
                     if (reference.book == book && reference.chapter == chapter) {
                        touch = true;
                        if (verseItem == null) {
                           selectedItems.add(elemLayer);
                        }
                     }

                  }

                  // Update the tree node of this layer
                  DefaultMutableTreeNode node = layerTree.findNode(elemLayer);
                  if (node != null)
                     layerTree.setNodeSelected(node, touch);

                  // A refresh recenters even when no layer touches the chapter.
                  visibleChapterItem = true;

               }

               // By default, just collect the visible layers
               else {
                  // Without redrawAll, the auto-select layers that are currently visible are
                  // collected for centering, but this branch does not set visibleChapterItem.
                  if (elemLayer.visible) selectedItems.add(elemLayer);
               }
            }
         } // for each layer

         layerTree.repaint();

         // Redraw the whole map
         if (visibleChapterItem) {
            // A jump centers with preserveLocation false, fitting zoom and position to the
            // chapter. Otherwise preserveLocation is true, and the view is kept when all selected
            // labels are already on screen.
            if (jumped)
               centerOnItems(selectedItems, false);
            else {
               centerOnItems(selectedItems, true);
            }
            layerTree.repaint();
            mapView.repaint();
            AppUtils.waitFor(3);
         }

         // Update the chapter table
         refreshChapterTable();

      } catch (Throwable ex) {AppUtils.FontSizer.logError(ex);}

   }

//-----------------------------------------------------------------------------------
   private void centerOnItems(ObjectStack items, boolean preserveLocation) {

      // A width of 0 means the map has not been laid out yet, so nothing is moved.
      if (mapView.getWidth() == 0)
         return;

      // Find the boundary points of the layers
      int count = 0;
      // count is the total number of labels in all items, including labels without a location, and
      // it picks the zoom limits below.
      Point2D.Double upperLeft = null, lowerRight = null;
      for (int i=0; i<items.size(); i++) {

         LabelLayer layer = (LabelLayer)items.get(i);
         count += layer.labels.size();

         // Find the top left point of this layer
         Point2D.Double topLeft = null;
         // For each layer, finds the smallest longitude and the smallest latitude over its labels
         // with a non-zero latitude; a latitude of 0 counts as no location. The two minima may
         // come from different labels.
         for (int k=0; k<layer.labels.size(); k++) {
            PlaceLabel label = (PlaceLabel)layer.labels.get(k);
            if (label.latitude != 0) {
               if (topLeft == null) {
                  topLeft = new Point2D.Double(label.longitude, label.latitude);
               }
               else {
                  if (label.longitude < topLeft.x)
                     topLeft.x = label.longitude;
                  if (label.latitude < topLeft.y)
                     topLeft.y = label.latitude;
               }
            }
         }
         if (topLeft == null)
            topLeft = new Point2D.Double(0, 0); // no valid points for this layer

         // Store composed boundaries
         if (topLeft.x != 0 && topLeft.y != 0) {
            // A corner with x or y equal to 0 counts as missing and is skipped, so a layer without
            // located labels does not pull the bounds toward (0, 0).
            if (upperLeft == null)
               upperLeft = new Point2D.Double(topLeft.x, topLeft.y);
            else {
               if (topLeft.x < upperLeft.x)
                  upperLeft.x = topLeft.x;
               if (topLeft.y < upperLeft.y)
                  upperLeft.y = topLeft.y;
            }
         }
         // The opposite corner comes from each layer's getMaxPoint and is merged by taking the
         // larger x and the larger y, again ignoring zero coordinates.
         Point2D.Double bottomRight = layer.getMaxPoint();
         if (bottomRight.x != 0 && bottomRight.y != 0) {
            if (lowerRight == null)
               lowerRight = new Point2D.Double(bottomRight.x, bottomRight.y);
            else {
               if (bottomRight.x > lowerRight.x)
                  lowerRight.x = bottomRight.x;
               if (bottomRight.y > lowerRight.y)
                  lowerRight.y = bottomRight.y;
            }
         }

      } // for each layer

      // Center the map on the bounds
      MapTile tile;
      // Centering needs both corners, a non-zero west edge and a current tile set. Otherwise the
      // view stays as it is.
      if (upperLeft != null && lowerRight != null && upperLeft.x != 0 &&
            (tile = mapView.getTiles()) != null) {

         // The zoom limits depend on the label count: one label gives a minimum of 6, zero or two
         // give 4, and three or more give 3. The maximum is 11, or the tile's zoom minus one when
         // that is lower, and becomes 8 for two or fewer labels on a jump. For example, with a
         // tile zoom of 9 and four labels, the zoom is kept between 3 and 8.
         int minZoom = 4;
         if (count == 1) minZoom = 6;
         else
            if (count >= 3) minZoom = 3;
         int maxZoom = 11;
         if (tile.getZoom()-1 < 11) maxZoom = tile.getZoom()-1;
         if (count <= 2 && !preserveLocation) maxZoom = 8;

         // The current zoom is first clamped into that range.
         if (mapView.getZoomLevel() < minZoom)
            mapView.setZoomLevel(minZoom);
         if (mapView.getZoomLevel() > maxZoom)
            mapView.setZoomLevel(maxZoom);

         // Pixel bounds on the current zoom level
         int left = MapTile.longitudeToTile(upperLeft.x, mapView.getZoomLevel());
         // The corners are converted to pixel coordinates at the current zoom. The swaps below
         // order left <= right and top <= bottom whatever order the conversion produces, for
         // instance when larger latitudes give smaller pixel y.
         int top = MapTile.latitudeToTile(upperLeft.y, mapView.getZoomLevel());
         int right = MapTile.longitudeToTile(lowerRight.x, mapView.getZoomLevel());
         int bottom = MapTile.latitudeToTile(lowerRight.y, mapView.getZoomLevel());
         if (left > right) {
            int tmp = left;
            left = right;
            right = tmp;
         }
         if (top > bottom) {
            int tmp = top;
            top = bottom;
            bottom = tmp;
         }
         int boundsW = right - left;
         int boundsH = bottom - top;

         // syncLayout runs before the map size is read, so the width and height below reflect the
         // current layout.
         BibleApp.syncLayout();
         int scrWidth = mapView.getWidth();
         int scrHeight = mapView.getHeight();

         // Keep the location if everything is already visible
         if (preserveLocation) {

            // When preserving, the view is kept if the bounds lie strictly inside the visible
            // pixel window. For example, at map position (1000, 500) with an 800 by 600 view,
            // bounds from (1100, 600) to (1500, 900) are inside, and nothing moves.
            Point location = mapView.getMapPosition();
            if (left > location.x && right < location.x+scrWidth &&
                  top > location.y && bottom < location.y+scrHeight) return;

         }

         // The center is taken at the current zoom and is rescaled together with the bounds in the
         // loop below.
         int centerX = left + boundsW / 2;
         int centerY = top + boundsH / 2;
         // In a side-by-side layout, the bottom panel's width is added to the usable width.
         if (!splitPane.isVerticalLayout())
            scrWidth += splitPane.getBottomSize();

         // Fit the zoom level to the bounds
         for (int t=0; t<10 && (!preserveLocation || boundsW > scrWidth || boundsH > scrHeight); t++) {

            // The loop runs for at most 10 zoom steps, and when preserving it stops once the
            // bounds fit. Zooming in needs twice the bounds plus an 80-pixel margin to fit and the
            // zoom to be below maxZoom; it doubles the center and bounds, because pixel
            // coordinates double per level. For example, 300 by 200 bounds on a 1000 by 800 view
            // zoom in once to 600 by 400. After that, (600+80)*2 exceeds 1000, and later steps
            // change nothing.
            if ((boundsW+80 <= scrWidth && boundsH+80 <= scrHeight) ||
                  mapView.getZoomLevel() <= minZoom) {

               // The bounds can be bigger on the screen
               if (((boundsW+80) << 1) < scrWidth &&
                     ((boundsH+80) << 1) < scrHeight &&
                     mapView.getZoomLevel() < maxZoom) {

                  mapView.setZoomLevel(mapView.getZoomLevel() + 1);
                  centerX = centerX << 1;
                  centerY = centerY << 1;
                  boundsW = boundsW << 1;
                  boundsH = boundsH << 1;
               }

            }
            else {

               // At or below minZoom the outer test takes the first branch, so this zoom-out never
               // goes below minZoom, even when the bounds do not fit. Integer halving drops odd
               // remainders.
               mapView.setZoomLevel(mapView.getZoomLevel() - 1);
               centerX = centerX / 2;
               centerY = centerY / 2;
               boundsW = boundsW / 2;
               boundsH = boundsH / 2;
            }

         }

         // The pixel coordinates of the top left corner
         int mapLeft = centerX - (scrWidth / 2) - 10;
         // The top-left map position is the center minus half the view, moved a further 10 pixels
         // left. For example, centerX 1200 with a 1000-pixel width gives mapLeft 690.
         int mapTop = centerY - (scrHeight / 2);

         mapView.setMapPosition(mapLeft, mapTop);

      }

   }

//-----------------------------------------------------------------------------------
   public static String dividerLocationKey() {

      // Appending getOrientationSuffix gives each orientation its own saved divider position.
      return "MAP_DIVIDERLOCATION2"+BibleApp.getOrientationSuffix();

   }

//-----------------------------------------------------------------------------------
   private QueryResult createSearchColumns() {

      // The column order must match the five-item records built by runSearch and
      // refreshChapterTable: VISIBLE flag, display text, the LabelLayer (SVGDOC), the PlaceLabel
      // (SVGCIRCLEELEMENT) and the label index (SVG_ELEM_ID). showPosition and onCellEdited read
      // the label back by the SVGCIRCLEELEMENT name.
      QueryResult result = new QueryResult();
      result.addColumn(localizer.localize("Visible"), "VISIBLE",
         Boolean.class, new Integer(2), new Integer(7));
      result.addColumn(localizer.localize("Name"), "TEXT",
         String.class, new Integer(12), new Integer(50));
      result.addSimpleColumn("SVGDOC", "SVGDOC",
         String.class);
      result.addSimpleColumn("SVGCIRCLEELEMENT", "SVGCIRCLEELEMENT",
         Integer.class);
      result.addSimpleColumn("SVG_ELEM_ID", "SVG_ELEM_ID",
         Integer.class);
      result.setKeyColumns(2);

      return result;
   }

//-----------------------------------------------------------------------------------
   private static QueryResult lowercaseColumnNames() {

      // Renames the titles of MapPanel.currentBook.svgElemOtherTable to lower case in place and
      // returns that same table. The path table therefore edits the live table, and every other
      // reader also sees the new titles. MapPanel.currentBook must already exist.
      for (int i=0; i<MapPanel.currentBook.svgElemOtherTable.columnCount(); i++)
         MapPanel.currentBook.svgElemOtherTable.renameColumn(
            MapPanel.currentBook.svgElemOtherTable.getColumnTitle(i).toLowerCase(), i);

      return MapPanel.currentBook.svgElemOtherTable;
   }

//-----------------------------------------------------------------------------------
   private static QueryResult createSegmentTable(int rowIndex) {

      // Nine columns: TYPE holds the command letter, X/Y the end point, X1/Y1 and X2/Y2 the extra
      // parameters, and largeArc/sweep the arc flags. saveSegments reads them back under the same
      // names.
      QueryResult result = new QueryResult();
      result.addColumn(
         "T\u00EDp.",
         "TYPE",
         String.class, new Integer(12), new Integer(2));
      result.addColumn(
         "X",
         "X",
         Float.class, new Integer(6), new Integer(5));
      result.addColumn(
         "Y",
         "Y",
         Float.class, new Integer(6), new Integer(5));
      result.addColumn(
         "X1",
         "X1",
         Float.class, new Integer(6), new Integer(5));
      result.addColumn(
         "Y1",
         "Y1",
         Float.class, new Integer(6), new Integer(5));
      result.addColumn(
         "X2",
         "X2",
         Float.class, new Integer(6), new Integer(5));
      result.addColumn(
         "Y2",
         "Y2",
         Float.class, new Integer(6), new Integer(5));
      result.addColumn(
         "largeArc",
         "largeArc",
         Boolean.class, new Integer(16), new Integer(5));
      result.addColumn(
         "sweep",
         "sweep",
         Boolean.class, new Integer(16), new Integer(5));

      result.setKeyColumns(3);

      // Add the content
      if (rowIndex != -1 && MapPanel.currentBook.svgElemPathTable.rowCount() > 0) {

         // Parse the path in the current row
         String pathData = MapPanel.currentBook.svgElemPathTable.getString(rowIndex,
            MapPanel.currentBook.pathDataCol);

         // Parse the 'path' element
         if (pathData == null) pathData = "";
         // This runs only for a real row of a non-empty path table; with rowIndex -1, as at
         // startup, the table stays empty. A null path string is parsed as an empty one. The
         // temporary element has no layer, id or name because it serves only as a parser.
         SvgPathElement element = new SvgPathElement(null,
            -1, null);
         element.parsePathData(pathData);

         // Create the row for each segment
         for (int i=0; i<element.segments.size(); i++) {

            // Describe the segment
            PathCommand cmd = (PathCommand)element.segments.get(i);
            String type = "";
            float x = 0, y = 0, x1 = 0, y1 = 0, x2 = 0, y2 = 0;
            boolean largeArc = true, sweep = true;
            // Relative commands get the lower-case letter. H fills only X and V fills only Y. A
            // puts rx in X1, ry in Y1, the rotation in X2 and the end in X/Y. Q and C put their
            // control points in X1/Y1 (and X2/Y2), S puts its control point in X2/Y2, and Z fills
            // nothing. Unused values stay 0, both flags stay true, and a command of any other
            // class leaves TYPE empty.
            if (cmd instanceof MoveTo) {
               if (cmd.relative) type = "m";
               else type = "M";
               x = ((MoveTo)cmd).x;
               y = ((MoveTo)cmd).y;
            }
            else
            if (cmd instanceof LineTo) {
               if (cmd.relative) type = "l";
               else type = "L";
               x = ((LineTo)cmd).x;
               y = ((LineTo)cmd).y;
            }
            else
            if (cmd instanceof HorizontalLineTo) {
               if (cmd.relative) type = "h";
               else type = "H";
               x = ((HorizontalLineTo)cmd).x;
            }
            else
            if (cmd instanceof LineSegment) {
               if (cmd.relative) type = "v";
               else type = "V";
               y = ((LineSegment)cmd).relY;
            }
            else
            if (cmd instanceof ArcCommand) {
               if (cmd.relative) type = "a";
               else type = "A";
               x1 = ((ArcCommand)cmd).radiusX;
               y1 = ((ArcCommand)cmd).radiusY;
               x2 = ((ArcCommand)cmd).xAxisRotation;
               largeArc = ((ArcCommand)cmd).largeArc;
               sweep = ((ArcCommand)cmd).sweep;
               x = ((ArcCommand)cmd).endX;
               y = ((ArcCommand)cmd).endY;
            }
            else
            if (cmd instanceof QuadTo) {
               if (cmd.relative) type = "q";
               else type = "Q";
               x1 = ((QuadTo)cmd).controlX;
               y1 = ((QuadTo)cmd).controlY;
               x = ((QuadTo)cmd).endX;
               y = ((QuadTo)cmd).endY;
            }
            else
            if (cmd instanceof SmoothQuadSegment) {
               if (cmd.relative) type = "t";
               else type = "T";
               x = ((SmoothQuadSegment)cmd).relX;
               y = ((SmoothQuadSegment)cmd).relY;
            }
            else
            if (cmd instanceof CurveCommand) {
               if (cmd.relative) type = "c";
               else type = "C";
               x1 = ((CurveCommand)cmd).control1X;
               y1 = ((CurveCommand)cmd).control1Y;
               x2 = ((CurveCommand)cmd).control2X;
               y2 = ((CurveCommand)cmd).control2Y;
               x = ((CurveCommand)cmd).endX;
               y = ((CurveCommand)cmd).endY;
            }
            else
            if (cmd instanceof SmoothCubicSegment) {
               if (cmd.relative) type = "s";
               else type = "S";
               x2 = ((SmoothCubicSegment)cmd).x1;
               y2 = ((SmoothCubicSegment)cmd).y1;
               x = ((SmoothCubicSegment)cmd).x2;
               y = ((SmoothCubicSegment)cmd).y2;
            }
            else
            if (cmd instanceof ClosePathSegment) {
               if (cmd.relative) type = "z";
               else type = "Z";
            }

            // Add the content
            int idx = result.addRow();
            // Rows are added in command order, which saveSegments relies on when it joins them
            // back into a path.
            result.setValueByName(type, idx, "TYPE");
            result.setValueByName(Float.valueOf(x), idx, "X");
            result.setValueByName(Float.valueOf(y), idx, "Y");
            result.setValueByName(Float.valueOf(x1), idx, "X1");
            result.setValueByName(Float.valueOf(y1), idx, "Y1");
            result.setValueByName(Float.valueOf(x2), idx, "X2");
            result.setValueByName(Float.valueOf(y2), idx, "Y2");
            result.setValueByName(Boolean.valueOf(largeArc), idx, "largeArc");
            result.setValueByName(Boolean.valueOf(sweep), idx, "sweep");

         } // for each segment

      }

      return result;
   }

//-----------------------------------------------------------------------------------
   private void runSearch() {

      // Starts from an empty result, so an empty expression clears the table instead of keeping
      // the old hits.
      QueryResult searchResult = createSearchColumns();

      String filterText = expressionField.getText();
      if (!AppUtils.isEmpty(filterText)) {

         // Pre-format the search text
         filterText = filterText.toLowerCase();

         // Store the filter
         SqlLikeFilter filter = new SqlLikeFilter(filterText);
         // The lower-cased text goes through SqlLikeFilter. Unless its pattern already ends with
         // $, .* is appended so any text after the typed expression is accepted, and
         // AppUtils.toRegex builds the regex the filter matches with.
         String regex = filter.name;
         if (!regex.endsWith("$")) regex += ".*";
         filter.regex = AppUtils.toRegex(regex);

         // Add all members that match the filter
         for (int i=0; i<mapView.layers.size(); i++) {
            LabelLayer layer = (LabelLayer)mapView.layers.get(i);
            // The chapter layer is skipped because its labels are clones that showPosition made
            // from other layers' labels, and those originals are searched anyway.
            if (layer == chapterItem) continue;
            for (int j=0; j<layer.labels.size(); j++) {
               PlaceLabel label = (PlaceLabel)layer.labels.get(j);
               // Labels without text, or with latitude 0 (no location), never appear in the
               // results.
               if (label.text != null && label.latitude != 0) {

                  // Check the Hungarian name
                  boolean match = false;
                  String text;
                  // In Hungarian mode the Hungarian name is tried first, and on a match the row
                  // reads "nameHu (name) / layer". label.index serves as the svgElemTable row for
                  // both names.
                  if ("hu".equals(BibleApp.instance.getLanguage2())) {
                     text = layer.dataSource.svgElemTable.getString(label.index,
                        layer.dataSource.elemNameHuCol);
                     if (text != null) {
                        match = filter.matches(text.toLowerCase());
                        if (match) {
                           String decoratedName = text+" ("+
                              layer.dataSource.svgElemTable.getString(label.index,
                                 layer.dataSource.elemNameCol)+")";
                           ObjectStack item = new ObjectStack(6);
                           item.add(Boolean.valueOf(false));
                           item.add(decoratedName+" / "+layer.layerName);
                           item.add(layer);
                           item.add(label);
                           item.add(Integer.valueOf(label.index));
                           searchResult.addRecord(item);
                        }
                     }
                  }

                  // Check the English name
                  if (!match) {
                     // If the Hungarian name did not match, the English name is tried; in
                     // Hungarian mode an English match is shown as "nameHu (name)" when a
                     // Hungarian name exists. Each label yields at most one row, because this
                     // check runs only when the first one failed.
                     text = layer.dataSource.svgElemTable.getString(label.index,
                        layer.dataSource.elemNameCol);
                     if (text != null) {
                        match = filter.matches(text.toLowerCase());
                        if (match) {
                           if ("hu".equals(BibleApp.instance.getLanguage2())) {
                              String nameHu = layer.dataSource.svgElemTable.getString(label.index,
                                 layer.dataSource.elemNameHuCol);
                              if (nameHu != null)
                                 text = nameHu+" ("+text+")";
                           }
                           ObjectStack item = new ObjectStack(6);
                           item.add(Boolean.valueOf(false));
                           item.add(text+" / "+layer.layerName);
                           item.add(layer);
                           item.add(label);
                           item.add(Integer.valueOf(label.index));
                           searchResult.addRecord(item);
                        }
                     }
                  }

               }
            }
         }

      }

      // Enable the table to retrieve data
      searchModel.result = searchResult;
      // Replacing result and firing a data change is enough for the table, because the column
      // layout stays the same.
      searchModel.fireTableDataChanged();

   }

//-----------------------------------------------------------------------------------
   private void refreshChapterTable() {

      QueryResult chapterList = createSearchColumns();

      // Lists the located labels of chapterItem, each row ticked according to the label's current
      // visibility, which is true for the clones showPosition builds. The rows are then sorted
      // ascending by column 1, the display text. With no chapter layer the table is emptied.
      if (chapterItem != null) {

         // Add all labels of the chapter
         for (int i=0; i<chapterItem.labels.size(); i++) {
            PlaceLabel label = (PlaceLabel)chapterItem.labels.get(i);
            if (label.text != null && label.latitude != 0) {
               ObjectStack item = new ObjectStack(6);
               item.add(Boolean.valueOf(label.visible));
               item.add(label.text+" / "+chapterItem.layerName);
               item.add(chapterItem);
               item.add(label);
               item.add(Integer.valueOf(label.index));
               chapterList.addRecord(item);
            }
         }

         // Sort the list
         chapterList.sortBy(1, true);

      }

      // Enable the table to retrieve data
      chapterModel.result = chapterList;
      chapterModel.fireTableDataChanged();

   }

//-----------------------------------------------------------------------------
   public final void saveSegments() throws IOException {

      // Rebuilds the selected path's data from the segment rows, reloads the edited layer, exports
      // it to MapPanel.currentBook.fileName, and then adds colored marker labels for the selected
      // segment. It uses the static editor tables, MapPanel.currentBook and MapPanel.currentLayer,
      // all of which must already be set.
      MapDatabase server = MapPanel.currentBook;

      // Save the path of the selected row
      int rowIndex = pathTable.getSelectedRow();
      Integer type;
      // Only a selected type 1 (path) row is rewritten. For a label row, or with no selection, the
      // reload, export and markers below still run.
      if (rowIndex != -1 &&
            MapPanel.currentBook.svgElemTable.rowCount() != 0 &&
            (type = server.svgElemTable.getInt(rowIndex, server.elemTypeCol)) != null &&
            type.intValue() == 1) {

         // Compose the path data from the segments
         String content = "";
         // Each segment row becomes a command object and then text through segmentToString, and
         // the texts are joined with single spaces. Missing numbers read as 0 and missing flags as
         // true, matching the defaults in createSegmentTable.
         for (int i=0; i<segmentModel.result.rowCount(); i++) {
            String tmp = segmentModel.result.getStringByName(i, "TYPE");
            char type2= ' ';
            // An empty TYPE becomes a space, which no case matches, so cmd stays null and
            // segmentToString receives null.
            if (!AppUtils.isEmpty(tmp))
               type2 = tmp.charAt(0);
            float x = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(i, "X"), 0.0F);
            float y = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(i, "Y"), 0.0F);
            float x1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(i, "X1"), 0.0F);
            float y1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(i, "Y1"), 0.0F);
            float x2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(i, "X2"), 0.0F);
            float y2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(i, "Y2"), 0.0F);
            boolean largeArc = AppUtils.orDefaultBoolean(segmentModel.result.getBooleanByName(i, "largeArc"),
               true);
            boolean sweep = AppUtils.orDefaultBoolean(segmentModel.result.getBooleanByName(i, "sweep"),
               true);

            // Prepare this command
            PathCommand cmd = null;
            // Reverses the mapping in createSegmentTable: lower case gives a relative command, A
            // takes rx, ry and the rotation from X1, Y1 and X2, and S takes its control point from
            // X2/Y2.
            switch (type2) {
               case 'M':
               cmd = new MoveTo(false, x, y);
               break;

               case 'm':
               cmd = new MoveTo(true, x, y);
               break;

               case 'H':
               cmd = new HorizontalLineTo(false, x);
               break;

               case 'h':
               cmd = new HorizontalLineTo(true, x);
               break;

               case 'V':
               cmd = new LineSegment(false, y);
               break;

               case 'v':
               cmd = new LineSegment(true, y);
               break;

               case 'L':
               cmd = new LineTo(false, x, y);
               break;

               case 'l':
               cmd = new LineTo(true, x, y);
               break;

               case 'Q':
               cmd = new QuadTo(false, x1, y1, x, y);
               break;

               case 'q':
               cmd = new QuadTo(true, x1, y1, x, y);
               break;

               case 'T':
               cmd = new SmoothQuadSegment(false, x, y);
               break;

               case 't':
               cmd = new SmoothQuadSegment(true, x, y);
               break;

               case 'C':
               cmd = new CurveCommand(false, x1, y1, x2, y2, x, y);
               break;

               case 'c':
               cmd = new CurveCommand(true, x1, y1, x2, y2, x, y);
               break;

               case 'S':
               cmd = new SmoothCubicSegment(false, x2, y2, x, y);
               break;

               case 's':
               cmd = new SmoothCubicSegment(true, x2, y2, x, y);
               break;

               case 'A':
               cmd = new ArcCommand(false, x1, y1, x2, largeArc, sweep, x, y);
               break;

               case 'a':
               cmd = new ArcCommand(true, x1, y1, x2, largeArc, sweep, x, y);
               break;

               case 'Z':
               case 'z':
               cmd = new ClosePathSegment();
               break;

               default:
               break;
            }

            String data = SvgPathElement.segmentToString(cmd);
            if (data == null) data = "";

            if (!"".equals(content)) content += " ";
            content += data;
         }
         // The path string is stored in svgElemPathTable at the same row index as the path table
         // selection.
         server.svgElemPathTable.setValue(content, rowIndex, server.pathDataCol);

         // Paths keep no location, so their lon/lat and bound columns are reset to 0, as at
         // import.
         MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), rowIndex, server.elemLonxCol);
         MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), rowIndex, server.elemLatyCol);
         MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), rowIndex, server.elemMaxLonxCol);
         MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), rowIndex, server.elemMaxLatyCol);

      }

      // Reload the elements of the edited layer
      loadSvgElements(server, MapPanel.currentLayer, MapPanel.currentLayer.svgId,
         "hu");

      // Write the SVG file
      SvgLayerCodec.exportSvg(MapPanel.currentBook,
         MapPanel.currentLayer.svgId, MapPanel.currentBook.fileName, true);

      // Mark the current segment on the map
      rowIndex = segmentTable.getSelectedRow();
      // By this point the layer has been reloaded in Hungarian mode and the SVG written. Marker
      // labels are then added for the selected segment: orange for the previous end point, red for
      // its own end, blue for the first control point and pink for the second. They exist only in
      // the layer's label list and disappear at the next reload.
      if (rowIndex >= 0 && rowIndex <= segmentModel.result.rowCount()-1) {

         // Get the previous record's coordinates
         float prevX = 0, prevY = 0;
         // The previous row's end point is where this segment starts. For row 0 it stays (0, 0).
         if (rowIndex-1 >= 0) {
            prevX = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "X"), 0.0F);
            prevY = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "Y"), 0.0F);
         }

         // Collect the parameters
         String segmentType = AppUtils.nullToDefault(segmentModel.result.getStringByName(rowIndex,
            "TYPE"), "");
         float x = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X"), 0.0F);
         float y = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y"), 0.0F);
         float x1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X1"), 0.0F);
         float y1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y1"), 0.0F);
         float x2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X2"), 0.0F);
         float y2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y2"), 0.0F);

         // Show the points matching the type
         boolean showX = false;
         boolean showY = false;
         boolean showX1 = false;
         boolean showY1 = false;
         boolean showX2 = false;
         boolean showY2 = false;
         // Decides which points each command has, the same way showSegmentProperties does. For A
         // the second control x is shown but not y, so the pink marker, which needs both, is never
         // drawn for arcs.
         if (segmentType.toUpperCase().equals("M")) {
            showX = true;
            showY = true;
         }
         else
            // No configurable value
            if (segmentType.toUpperCase().equals("Z")) {
         }
         else
            if (segmentType.toUpperCase().equals("L")) {
            showX = true;
            showY = true;
         }
         else
            if (segmentType.toUpperCase().equals("H")) {
            showX = true;
         }
         else
            if (segmentType.toUpperCase().equals("V")) {
            showY = true;
         }
         else
            if (segmentType.toUpperCase().equals("C")) {
            showX = true;
            showY = true;
            showX1 = true;
            showY1 = true;
            showX2 = true;
            showY2 = true;
         }
         else
            if (segmentType.toUpperCase().equals("S")) {
            showX = true;
            showY = true;
            showX2 = true;
            showY2 = true;
         }
         else
            if (segmentType.toUpperCase().equals("Q")) {
            showX = true;
            showY = true;
            showX1 = true;
            showY1 = true;
         }
         else
            if (segmentType.toUpperCase().equals("T")) {
            showX = true;
            showY = true;
         }
         else
            if (segmentType.toUpperCase().equals("A")) {
            showX = true;
            showY = true;
            showX1 = true;
            showY1 = true;
            showX2 = true;
         }

         // Show the previous point
         if (prevX != 0) {
            // The start marker is skipped when the previous x is 0, which includes row 0.
            PlaceLabel pt = new PlaceLabel(
               MapPanel.currentLayer,
               -1, //label index
               null);
            // Segment values are level-12 pixel coordinates. The (int) cast drops any fraction
            // before the value is converted back to longitude and latitude at zoom 12.
            pt.longitude = MapTile.tileToLongitude((int)prevX, 12);
            pt.latitude = MapTile.tileToLatitude((int)prevY, 12);
            pt.fontName();
            pt.style.textColor = Color.ORANGE.getRGB();
            MapPanel.currentLayer.labels.add(pt);
         }
         if (showX && showY) {
            PlaceLabel pt = new PlaceLabel(
               MapPanel.currentLayer,
               -1, //label index
               null);
            pt.longitude = MapTile.tileToLongitude((int)x, 12);
            pt.latitude = MapTile.tileToLatitude((int)y, 12);
            pt.fontName();
            pt.style.textColor = Color.RED.getRGB();
            MapPanel.currentLayer.labels.add(pt);
         }
         if (showX1 && showY1) {
            PlaceLabel pt = new PlaceLabel(
               MapPanel.currentLayer,
               -1, //label index
               null);
            pt.longitude = MapTile.tileToLongitude((int)x1, 12);
            pt.latitude = MapTile.tileToLatitude((int)y1, 12);
            pt.fontName();
            pt.style.textColor = Color.BLUE.getRGB();
            MapPanel.currentLayer.labels.add(pt);
         }
         if (showX2 && showY2) {
            PlaceLabel pt = new PlaceLabel(
               MapPanel.currentLayer,
               -1, //label index
               null);
            pt.longitude = MapTile.tileToLongitude((int)x2, 12);
            pt.latitude = MapTile.tileToLatitude((int)y2, 12);
            pt.fontName();
            pt.style.textColor = Color.PINK.getRGB();
            MapPanel.currentLayer.labels.add(pt);
         }

      }

      // Update the map display
      mapView.repaint();

   }

//-----------------------------------------------------------------------------------
   private static boolean isVisibleColumn(String columnName) {

      // Only the TEXT column is locked. VISIBLE and every other column, compared without regard to
      // letter case, count as editable.
      if (columnName.equalsIgnoreCase("VISIBLE"))
         return true;
      else if (columnName.equalsIgnoreCase("TEXT"))
         return false;

      return true;
   }

//---------------------------------------------------------------------------
   @Override
   public final boolean isCellEditable(DataTableModel model, int rowIndex, int columnIndex) {

      // The search and chapter tables apply isVisibleColumn, so their text cannot be edited while
      // the VISIBLE checkbox can. Any other model, such as the path and segment tables, gets true
      // here; those tables also call setCellsEditable(false) in getEditPanel.
      if (searchTable != null && model == searchTable.model) {
         String fieldName = model.result.getColumnName(columnIndex);
         return isVisibleColumn(fieldName);
      }
      else if (chapterTable != null && model == chapterTable.model) {
         String fieldName = model.result.getColumnName(columnIndex);
         return isVisibleColumn(fieldName);
      }

      return true;
   }

//---------------------------------------------------------------------------
   @Override
   public final JPopupMenu createPopupMenu(ResultTable table) {

      return null;
   }

//-----------------------------------------------------------------------------------
   private void showRowProperties(int rowIndex) {

      // Show the properties of the current row
      if (rowIndex != -1 && MapPanel.currentBook.svgElemTable.rowCount() != 0) {
         // Reads the selected element from svgElemTable and from svgElemOtherTable at the same
         // row. Missing colors fall back to white, rotations and coordinates to 0, and names to an
         // empty string.
         int type = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemTable.getInt(
            rowIndex, MapPanel.currentBook.elemTypeCol), 0);
         double lonx = AppUtils.orDefaultDouble(MapPanel.currentBook.svgElemTable.getDouble(
            rowIndex, MapPanel.currentBook.elemLonxCol), 0d);
         double laty = AppUtils.orDefaultDouble(MapPanel.currentBook.svgElemTable.getDouble(
            rowIndex, MapPanel.currentBook.elemLatyCol), 0d);
         int labelRotation = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemOtherTable.getInt(
            rowIndex, MapPanel.currentBook.otherLabelRotationCol), 0);
         int labelFillColor = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemOtherTable.getInt(
            rowIndex, MapPanel.currentBook.otherLabelColorCol), Color.WHITE.getRGB());
         int labelOutlineColor = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemOtherTable.getInt(
            rowIndex, MapPanel.currentBook.otherLabelOutlineColorCol), Color.WHITE.getRGB());
         int arrowRotation = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemOtherTable.getInt(
            rowIndex, MapPanel.currentBook.otherPathArrowRotCol), 0);
         int fillColor = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemOtherTable.getInt(
            rowIndex, MapPanel.currentBook.otherFillColorCol), Color.WHITE.getRGB());
         int lineColor = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemOtherTable.getInt(
            rowIndex, MapPanel.currentBook.otherLineColorCol), Color.WHITE.getRGB());
         int lineOutlineColor = AppUtils.orDefaultInt(MapPanel.currentBook.svgElemOtherTable.getInt(
            rowIndex, MapPanel.currentBook.otherLineOutlineColorCol), Color.WHITE.getRGB());
         String name = AppUtils.nullToDefault(MapPanel.currentBook.svgElemTable.getString(
            rowIndex, MapPanel.currentBook.elemNameCol), "");
         String nameHu = AppUtils.nullToDefault(MapPanel.currentBook.svgElemTable.getString(
            rowIndex, MapPanel.currentBook.elemNameHuCol), "");

         // Setting spinner values fires change events, so ignoreEvents is false while the form is
         // filled. stateChanged then returns at once instead of writing the values back and
         // calling saveSegments.
         ignoreEvents = false;
         lonSpinner.setValue(lonx);
         latSpinner.setValue(laty);
         labelRotSpinner.setValue(labelRotation);
         arrowRotSpinner.setValue(arrowRotation);
         labelColorButton.color = new Color(labelFillColor);
         labelColorButton.repaint();
         labelOutlineColorButton.color = new Color(labelOutlineColor);
         labelOutlineColorButton.repaint();
         fillColorButton.color = new Color(fillColor);
         fillColorButton.repaint();
         lineColorButton.color = new Color(lineColor);
         lineColorButton.repaint();
         outlineColorButton.color = new Color(lineOutlineColor);
         outlineColorButton.repaint();
         versField.setText(MapPanel.currentBook.formatVerseNames(MapPanel.currentLayer.svgId, rowIndex));
         nameField.setText(name);
         nameHuField.setText(nameHu);
         ignoreEvents = true;

         // Place labels (type 2) show coordinates, rotation, all colors, verses and names, and
         // hide the path tools. Paths (type 1) show the path colors, arrow rotation, verses and
         // names, and show the path tools and segment table. For any other type all fields are
         // hidden, and the path tools keep whatever visibility they had.
         boolean showLon = false;
         boolean showLat = false;
         boolean showLabelRot = false;
         boolean showLabelColor = false;
         boolean showLabelOutlineColor = false;
         boolean showFillColor = false;
         boolean showLineColor = false;
         boolean showLineOutlineColor = false;
         boolean showArrowRot = false;
         boolean showVers = false;
         boolean showName = false;

         // Place label
         if (type == 2) {
            showLon = true;
            showLat = true;
            showLabelRot = true;
            showLabelColor = true;
            showLabelOutlineColor = true;
            showFillColor = true;
            showLineColor = true;
            showLineOutlineColor = true;
            showVers = true;
            showName = true;

            pathToolBar.setVisible(false);
            shapeScrollPane.setVisible(false);
            coordPanel.setVisible(false);
         }
         // Path
         else
         if (type == 1) {
            showFillColor = true;
            showLineColor = true;
            showLineOutlineColor = true;
            showArrowRot = true;
            showVers = true;
            showName = true;

            pathToolBar.setVisible(true);
            shapeScrollPane.setVisible(true);
            coordPanel.setVisible(true);
         }

         lonSpinner.setVisible(showLon);
         lonLabel.setVisible(showLon);
         latSpinner.setVisible(showLat);
         latLabel.setVisible(showLat);
         labelRotSpinner.setVisible(showLabelRot);
         labelRotLabel.setVisible(showLabelRot);
         labelColorButton.setVisible(showLabelColor);
         labelColorLabel.setVisible(showLabelColor);
         labelOutlineColorButton.setVisible(showLabelOutlineColor);
         labelOutlineColorLabel.setVisible(showLabelOutlineColor);
         fillColorButton.setVisible(showFillColor);
         fillColorLabel.setVisible(showFillColor);
         lineColorButton.setVisible(showLineColor);
         lineColorLabel.setVisible(showLineColor);
         outlineColorButton.setVisible(showLineOutlineColor);
         outlineColorLabel.setVisible(showLineOutlineColor);
         arrowRotSpinner.setVisible(showArrowRot);
         arrowRotLabel.setVisible(showArrowRot);

         versField.setVisible(showVers);
         versLabel.setVisible(showVers);

         nameField.setVisible(showName);
         nameLabel.setVisible(showName);
         nameHuField.setVisible(showName);
         nameHuLabel.setVisible(showName);

         // Update the step size
         if (lonModel != null) {

            // One pixel on the current zoom level
            Point pos = mapView.getMapPosition();
            // Measures one screen pixel at the current zoom, in degrees, at the map's top-left
            // corner. abs keeps both steps positive whatever the sign of the difference.
            double width = MapTile.tileToLongitude(pos.x+1, mapView.getZoomLevel())-
               MapTile.tileToLongitude(pos.x, mapView.getZoomLevel());
            lonModel.setStepSize(Math.abs(width));
            double height = MapTile.tileToLatitude(pos.y+1, mapView.getZoomLevel())-
               MapTile.tileToLatitude(pos.y, mapView.getZoomLevel());
            latModel.setStepSize(Math.abs(height));

            labelRotModel.setStepSize(1);
            arrowRotModel.setStepSize(1);

         }

      }
      else {

         // No selection, or an empty table, hides every property field.
         lonSpinner.setVisible(false);
         lonLabel.setVisible(false);
         latSpinner.setVisible(false);
         latLabel.setVisible(false);
         labelRotSpinner.setVisible(false);
         labelRotLabel.setVisible(false);
         labelColorButton.setVisible(false);
         labelColorLabel.setVisible(false);
         labelOutlineColorButton.setVisible(false);
         labelOutlineColorLabel.setVisible(false);
         fillColorButton.setVisible(false);
         fillColorLabel.setVisible(false);
         lineColorButton.setVisible(false);
         lineColorLabel.setVisible(false);
         outlineColorButton.setVisible(false);
         outlineColorLabel.setVisible(false);
         arrowRotSpinner.setVisible(false);
         arrowRotLabel.setVisible(false);
         versField.setVisible(false);
         versLabel.setVisible(false);
         nameField.setVisible(false);
         nameLabel.setVisible(false);
         nameHuField.setVisible(false);
         nameHuLabel.setVisible(false);

      }

   }

//-----------------------------------------------------------------------------------
   private void showSegmentProperties(int rowIndex) {

      // Show the properties of the current row
      if (rowIndex != -1 &&
            rowIndex <= segmentModel.result.rowCount()-1 &&
            segmentModel.result.rowCount() != 0) {
         // Needs a selected row inside the segment table, and reads that row's type and six values
         // with 0 for missing numbers.
         String type = AppUtils.nullToDefault(segmentModel.result.getStringByName(rowIndex,
            "TYPE"), "");
         float x = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X"), 0.0F);
         float y = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y"), 0.0F);
         float x1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X1"), 0.0F);
         float y1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y1"), 0.0F);
         float x2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X2"), 0.0F);
         float y2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y2"), 0.0F);

         // The combo's action events are suppressed here as well, because actionPerformed acts on
         // typeCombo only while ignoreEvents is true.
         ignoreEvents = false;
         xSpinner.setValue(x);
         ySpinner.setValue(y);
         x1Spinner.setValue(x1);
         y1Spinner.setValue(y1);
         x2Spinner.setValue(x2);
         y2Spinner.setValue(y2);
         typeCombo.setSelectedItem(type);
         ignoreEvents = true;

         // The labels are reset first, because an arc row renames them below and the next row
         // selected may not be an arc.
         xLabel.setText("x:");
         yLabel.setText("y:");
         x1Label.setText("x1:");
         y1Label.setText("y1:");
         x2Label.setText("x2:");
         y2Label.setText("y2:");

         // Show the fields matching the type
         boolean showX = false;
         boolean showY = false;
         boolean showX1 = false;
         boolean showY1 = false;
         boolean showX2 = false;
         boolean showY2 = false;
         // Fields shown per command: M, L and T use x/y, H only x, V only y, Q adds x1/y1, S adds
         // x2/y2, C uses all six, and A uses x/y, x1/y1 and x2. Z and unknown types show none.
         if (type.toUpperCase().equals("M")) {
            showX = true;
            showY = true;
         }
         else
            if (type.toUpperCase().equals("Z")) {
         }
         else
            if (type.toUpperCase().equals("L")) {
            showX = true;
            showY = true;
         }
         else
            if (type.toUpperCase().equals("H")) {
            showX = true;
         }
         else
            if (type.toUpperCase().equals("V")) {
            showY = true;
         }
         else
            if (type.toUpperCase().equals("C")) {
            showX = true;
            showY = true;
            showX1 = true;
            showY1 = true;
            showX2 = true;
            showY2 = true;
         }
         else
            if (type.toUpperCase().equals("S")) {
            showX = true;
            showY = true;
            showX2 = true;
            showY2 = true;
         }
         else
            if (type.toUpperCase().equals("Q")) {
            showX = true;
            showY = true;
            showX1 = true;
            showY1 = true;
         }
         else
            if (type.toUpperCase().equals("T")) {
            showX = true;
            showY = true;
         }
         else
            if (type.toUpperCase().equals("A")) {
            showX = true;
            showY = true;
            showX1 = true;
            showY1 = true;
            showX2 = true;
         }

         // Update the form
         typeCombo.setVisible(true);
         typeLabel.setVisible(true);
         xSpinner.setVisible(showX);
         xLabel.setVisible(showX);
         xValueLabel.setVisible(showX);
         ySpinner.setVisible(showY);
         yLabel.setVisible(showY);
         yValueLabel.setVisible(showY);
         x1Spinner.setVisible(showX1);
         x1Label.setVisible(showX1);
         x1ValueLabel.setVisible(showX1);
         y1Spinner.setVisible(showY1);
         y1Label.setVisible(showY1);
         y1ValueLabel.setVisible(showY1);
         x2Spinner.setVisible(showX2);
         x2Label.setVisible(showX2);
         x2ValueLabel.setVisible(showX2);
         y2Spinner.setVisible(showY2);
         y2Label.setVisible(showY2);
         y2ValueLabel.setVisible(showY2);

         // For arcs, x1/y1 hold the radii and x2 the x-axis rotation. y2 is hidden anyway.
         if (type.toUpperCase().equals("A")) {
            xLabel.setText("x:");
            yLabel.setText("y:");
            x1Label.setText("rx:");
            y1Label.setText("ry:");
            x2Label.setText("x-axis-rot:");
            y2Label.setText(":");
         }

         // Update the relative coordinates and the step size
         updateSegmentCoords(rowIndex);
         // Refreshes the relative offsets and sets the spinner steps for the current zoom.
         updateSpinnerSteps();

      }
      else {

         typeCombo.setVisible(false);
         typeLabel.setVisible(false);
         xSpinner.setVisible(false);
         xLabel.setVisible(false);
         xValueLabel.setVisible(false);
         yLabel.setVisible(false);
         ySpinner.setVisible(false);
         yValueLabel.setVisible(false);
         x1Spinner.setVisible(false);
         x1Label.setVisible(false);
         x1ValueLabel.setVisible(false);
         y1Spinner.setVisible(false);
         y1Label.setVisible(false);
         y1ValueLabel.setVisible(false);
         x2Spinner.setVisible(false);
         x2Label.setVisible(false);
         x2ValueLabel.setVisible(false);
         y2Spinner.setVisible(false);
         y2Label.setVisible(false);
         y2ValueLabel.setVisible(false);

      }

   }

//-----------------------------------------------------------------------------------
   private static void updateSegmentCoords(int rowIndex) {

      // Needs a selected row in a non-empty table; otherwise all offset labels are blanked.
      if (rowIndex != -1 &&
            segmentModel.result.rowCount() != 0) {
         float x = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X"), 0.0F);
         float y = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y"), 0.0F);
         float x1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X1"), 0.0F);
         float y1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y1"), 0.0F);
         float x2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X2"), 0.0F);
         float y2 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y2"), 0.0F);

         // Get the previous record's coordinates
         float prevX = 0, prevY = 0;
         // Offsets are measured from the previous row's end point. For example, with the previous
         // end at (100, 50) and X 130, Y 40, the labels read 30.0 and -10.0. On row 0 the previous
         // point is (0, 0), so the labels show the absolute values.
         if (rowIndex-1 >= 0) {
            prevX = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "X"), 0.0F);
            prevY = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "Y"), 0.0F);
         }

         // Update the labels
         xValueLabel.setText(""+(x-prevX));
         yValueLabel.setText(""+(y-prevY));
         x1ValueLabel.setText(""+(x1-prevX));
         y1ValueLabel.setText(""+(y1-prevY));
         x2ValueLabel.setText(""+(x2-prevX));
         y2ValueLabel.setText(""+(y2-prevY));

      }
      else {

         xValueLabel.setText("  ");
         yValueLabel.setText("  ");
         x1ValueLabel.setText("  ");
         y1ValueLabel.setText("  ");
         x2ValueLabel.setText("  ");
         y2ValueLabel.setText("  ");

      }

   }

//-----------------------------------------------------------------------------------
   public final void updateSpinnerSteps() {

      // Returns until getEditPanel has created the models.
      if (xModel == null) return;

      // One pixel of the current zoom level in level 12 units
      double step = Math.pow(2, 12-this.mapView.getZoomLevel());
      // One screen pixel in level-12 units: zoom 9 gives 8, zoom 12 gives 1, and zoom 14 gives
      // 0.25, which is raised to 1.
      if (step < 1) step = 1;
      // SpinnerNumberModel.setStepSize notifies change listeners, so events are suppressed while
      // the steps change.
      ignoreEvents = false;
      xModel.setStepSize(step);
      yModel.setStepSize(step);
      x1Model.setStepSize(step);
      y1Model.setStepSize(step);
      x2Model.setStepSize(step);
      y2Model.setStepSize(step);
      ignoreEvents = true;

   }

//---------------------------------------------------------------------------
   @Override
   public final void onRowSelected(ResultTable table, int rowIndex) {

      try {

         // Selections in the search and chapter tables need no action.
         if (searchTable != null && table == searchTable) {
         }
         else if (chapterTable != null && table == chapterTable) {
         }
         else if (pathTable != null && table == pathTable) {

            // Update the segment table
            segmentModel.setQuery(createSegmentTable(pathTable.getSelectedRow()));
            // Selecting a path row rebuilds the segment table from that path's data, then
            // refreshes the properties and markers. saveSegments runs on every selection here, so
            // even a plain selection rewrites the path, re-exports the SVG file and redraws the
            // markers.
            segmentModel.fireTableChanged(null);

            showRowProperties(rowIndex);
            showSegmentProperties(segmentTable.getSelectedRow());
            saveSegments();

         }
         else if (segmentTable != null && table == segmentTable) {
            // Selecting a segment keeps the current path row and refreshes the segment fields and
            // markers through saveSegments.
            showRowProperties(pathTable.getSelectedRow());
            showSegmentProperties(rowIndex);
            saveSegments();
         }
      } catch (Throwable e) {AppUtils.FontSizer.logError(e);}

   }

//---------------------------------------------------------------------------
   @Override
   public final void onCellEdited(ResultTable table, int rowIndex, int columnIndex) {

      try {

         // Redraw the search results
         if (searchTable != null && table == searchTable) {
            String fieldName = ((DataTableModel)table.getModel()).result.
               getColumnName(columnIndex);
            // Ticking VISIBLE in the search table redraws the last reference without redrawAll.
            // Staying in the same chapter with relief tiles loaded makes this a non-jump, so the
            // view is kept when the red hits and the current verse are already on screen.
            if (fieldName.equalsIgnoreCase("VISIBLE")) {
               try {
                  showPosition(lastPosition, false);
               } catch (Throwable e) {AppUtils.FontSizer.logError(e);}
            }
         }
         // Show or hide the chapter label
         else if (chapterTable != null && table == chapterTable) {
            String fieldName = ((DataTableModel)table.getModel()).result.
               getColumnName(columnIndex);
            if (fieldName.equalsIgnoreCase("VISIBLE")) {

               try {

                  // The row's PlaceLabel is the label refreshChapterTable took from
                  // chapterItem.labels, so setting visible and clickable shows or hides it on the
                  // map. showPopup later keeps non-clickable labels hidden.
                  boolean visible = chapterModel.result.getBooleanByName(rowIndex,
                     "VISIBLE");
                  PlaceLabel item = (PlaceLabel)chapterModel.result.getObjectByName(rowIndex,
                     "SVGCIRCLEELEMENT");
                  item.visible = visible;
                  item.clickable = visible;
                  mapView.repaint();

               } catch (Throwable e) {AppUtils.FontSizer.logError(e);}
            }
         }
         // Save the modifications
         else if (pathTable != null && table == pathTable) {
            // Edits in the path or segment tables are written back, and the SVG file is
            // re-exported.
            saveSegments();
         }
         // Save the modifications
         else if (segmentTable != null && table == segmentTable) {
            saveSegments();
         }

      } catch (Throwable e) {AppUtils.FontSizer.logError(e);}

   }

//-----------------------------------------------------------------------------------
   @Override
   public final void actionPerformed(ActionEvent evt) {

      try {

      // The first edit click, while MapPanel.mapImage is null, loads a background image and
      // imports into a new MapDatabase the SVG file named after the image with .svg appended. The
      // code then falls through to the panel switch below, which shows the edit panel for the same
      // click.
      if (evt.getSource() == editButton && MapPanel.mapImage == null) {

         // Accept input data from the source
         JFileChooser fileChooser = new JFileChooser(AppUtils.getDefaultDirectory());

         // Set file extension filters
         ObjectStack extensions = new ObjectStack();
         extensions.append("jpg").append("gif").append("png");
         fileChooser.setFileFilter(new FileNameExtensionFilter("*.jpg, *.gif, *.png",
            (String[]) extensions.toArray(new String[0])));

         // Display the last one
         String exportPath = app.sysProps.getPropertyOrDefault("MAP_EDIT_IMAGE_PATH",
            AppUtils.getDefaultDirectory());
         // MAP_EDIT_IMAGE_PATH holds the last chosen file. JFileChooser.setCurrentDirectory uses
         // the parent folder when given a file, so the dialog opens in that file's folder. With no
         // usable value the working directory is used.
         if (exportPath == null || "".equals(exportPath))
            exportPath = AppUtils.toCanonicalPath(new File(".").getAbsolutePath());
         fileChooser.setCurrentDirectory(new File(exportPath));

         // Get the file from the user
         int answer = fileChooser.showOpenDialog(this);
         if (answer != JFileChooser.APPROVE_OPTION)
            return;
         String fileName = fileChooser.getSelectedFile().getAbsolutePath();

         // Store the last file used
         app.sysProps.setProperty("MAP_EDIT_IMAGE_PATH", fileName);

         // Load the image
         File selFile = new File(fileName);
         URL url = selFile.toURL();
         UrlImageIcon icon = new UrlImageIcon(url);
         MapPanel.mapImage = AppUtils.toCompatibleImage(icon.getImage());
         // The edges are cleared so that the block below computes them; it runs only if importSvg
         // did not set mapWest.
         MapPanel.mapWest = 0.0;
         MapPanel.mapNorth = 0.0;
         MapPanel.mapEast = 0.0;
         MapPanel.mapSouth = 0.0;

         // Create the edited database and import the SVG
         MapPanel.currentBook = new MapDatabase(null);
         MapPanel.currentBook.createSchema("TESZT", "TESZT",
            "TESZT", "TESZT");
         // The edited SVG sits next to the image, named by appending .svg to the image path, and
         // saveSegments exports back to this same name. importSvg returns the id used as the new
         // layer's svgId.
         MapPanel.currentBook.fileName = fileName+".svg";
         int elemId = SvgLayerCodec.importSvg(MapPanel.currentBook, "teszt", "teszt",
            MapPanel.currentBook.fileName, "UTF-8", -1, true, true, 6);

         // Calculate the edge points
         if (MapPanel.mapWest == 0.0) {
            // The image is scaled to the map view's height and pinned to the current top-left
            // corner. For example, a 600-pixel-high view and a 1200 by 1500 image give a ratio of
            // 0.4 and a 480 by 600 area, whose far corner is converted back to longitude and
            // latitude.
            float ratio = (float)((double)mapView.getHeight() / MapPanel.mapImage.getHeight());
            Point mapPos = mapView.getMapPosition();
            MapPanel.mapWest = MapTile.tileToLongitude(mapPos.x, mapView.getZoomLevel());
            MapPanel.mapNorth = MapTile.tileToLatitude(mapPos.y, mapView.getZoomLevel());
            int actualWidth = (int)(MapPanel.mapImage.getWidth() * ratio);
            int actualHeight = (int)(MapPanel.mapImage.getHeight() * ratio);
            MapPanel.mapEast = MapTile.tileToLongitude(MapTile.longitudeToTile(MapPanel.mapWest,
               mapView.getZoomLevel()) + actualWidth, mapView.getZoomLevel());
            MapPanel.mapSouth = MapTile.tileToLatitude(MapTile.latitudeToTile(MapPanel.mapNorth,
               mapView.getZoomLevel()) + actualHeight, mapView.getZoomLevel());
         }

         // Take the names of the matching places from the Bible map
         for (int i=0; i<MapPanel.currentBook.svgElemTable.rowCount(); i++) {
            // For each imported label without a Hungarian name, a Bible-map label with the same
            // text and exactly equal coordinates supplies the names. The imported name moves to
            // the Hungarian column, and the Bible map's English name and Strong value are copied
            // in. bibleItem must be set, so the tree has to be built before the first edit.
            int type = MapPanel.currentBook.svgElemTable.getInt(i, MapPanel.currentBook.elemTypeCol);
            String name = MapPanel.currentBook.svgElemTable.getString(i, MapPanel.currentBook.elemNameCol);
            String nameHu = MapPanel.currentBook.svgElemTable.getString(i, MapPanel.currentBook.elemNameHuCol);
            double lonx = MapPanel.currentBook.svgElemTable.getDouble(i, MapPanel.currentBook.elemLonxCol);
            double laty = MapPanel.currentBook.svgElemTable.getDouble(i, MapPanel.currentBook.elemLatyCol);
            if (type == 2 && AppUtils.isEmpty(nameHu)) {
               for (int j=0; j<bibleItem.labels.size(); j++) {
                  PlaceLabel label = (PlaceLabel)bibleItem.labels.get(j);
                  if (label.text != null && label.text.equals(name) &&
                        label.longitude == lonx && label.latitude == laty) {
                     nameHu = name;
                     name = bibleItem.dataSource.svgElemTable.getString(label.index, bibleItem.dataSource.elemNameCol);
                     String strong = bibleItem.dataSource.svgElemOtherTable.getString(label.index, bibleItem.dataSource.otherStrongCol);
                     MapPanel.currentBook.svgElemTable.setValue(nameHu, i, MapPanel.currentBook.elemNameHuCol);
                     MapPanel.currentBook.svgElemTable.setValue(name, i, MapPanel.currentBook.elemNameCol);
                     MapPanel.currentBook.svgElemOtherTable.setValue(strong, i, MapPanel.currentBook.otherStrongCol);
                  }
               }
            }
            // Paths have no location
            if (type == 1) {
               // Imported paths keep no location, so their coordinates and bounds are zeroed.
               MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), i, MapPanel.currentBook.elemLonxCol);
               MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), i, MapPanel.currentBook.elemLatyCol);
               MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), i, MapPanel.currentBook.elemMaxLonxCol);
               MapPanel.currentBook.svgElemTable.setValue(Integer.valueOf(0), i, MapPanel.currentBook.elemMaxLatyCol);
            }
         }

         // Add a new layer for the edited map
         MapPanel.currentLayer = new LabelLayer("TESZT", MapPanel.currentBook, elemId);
         MapPanel.currentLayer.originX = 0.0;
         MapPanel.currentLayer.originY = 0.0;
         // A view box of 256 * 2^12 = 1048576 units per side maps SVG units onto zoom-level-12
         // pixels. saveSegments relies on this when it converts segment values back to
         // coordinates.
         MapPanel.currentLayer.viewBoxWidth = 256*(1 << 12);
         MapPanel.currentLayer.viewBoxHeight = 256*(1 << 12);
         MapPanel.currentLayer.visible = true;
         mapView.layers.add(MapPanel.currentLayer);
         // The view box is also written into the layer's svgTable row, addressed by svgId.
         MapPanel.currentBook.svgTable.setValueByName(Double.valueOf(MapPanel.currentLayer.originX),
            MapPanel.currentLayer.svgId, "VIEWBOXX");
         MapPanel.currentBook.svgTable.setValueByName(Double.valueOf(MapPanel.currentLayer.originY),
            MapPanel.currentLayer.svgId, "VIEWBOXY");
         MapPanel.currentBook.svgTable.setValueByName(Double.valueOf(MapPanel.currentLayer.viewBoxWidth),
            MapPanel.currentLayer.svgId, "VIEWBOXW");
         MapPanel.currentBook.svgTable.setValueByName(Double.valueOf(MapPanel.currentLayer.viewBoxWidth),
            MapPanel.currentLayer.svgId, "VIEWBOXH");

         // Load the elements of the new layer
         loadSvgElements(MapPanel.currentBook, MapPanel.currentLayer, MapPanel.currentLayer.svgId, "hu");

         // The edit layer node is added directly under the tree root rather than under a module or
         // group node, and reload() makes the tree pick up the new child.
         DefaultMutableTreeNode modRoot = (DefaultMutableTreeNode)layerTree.getModel().getRoot();
         LayerNode node = new LayerNode(MapPanel.currentLayer.layerName, MapPanel.currentLayer,
            MapPanel.currentLayer.visible);
         DefaultMutableTreeNode item = new DefaultMutableTreeNode(node);
         modRoot.add(item);
         ((DefaultTreeModel)layerTree.getModel()).reload();
         layerTree.repaint();
         mapView.repaint();

      }

      if (evt.getSource() == layersButton ||
         evt.getSource() == searchButton ||
         evt.getSource() == chapterButton ||
         evt.getSource() == editButton) {

         // A click on a different panel puts it in the bottom slot with at least 150 pixels. A
         // click on the panel already shown grows it to 150 pixels when it is smaller, and
         // otherwise toggles it. When the bottom slot is hidden, its default size replaces the
         // current one. For example, with the search panel shown at 300 pixels, a search click
         // hides it, and a layers click then shows the layers panel at the default size.
         boolean visible = splitPane.isBottomVisible();
         int size = 0;
         if (visible) size = splitPane.getBottomSize();
         else size = splitPane.getDefaultBottomSize();
         JPanel panel = null;
         if (evt.getSource() == layersButton) panel = layersPanel;
         else if (evt.getSource() == searchButton) panel = searchPanel;
         else if (evt.getSource() == chapterButton) panel = chapterPanel;
         else if (evt.getSource() == editButton) panel = getEditPanel();

         // Update the bottom component, if required and hide it if clicked again
         if (splitPane.getBottomComponent() != panel) {
            // Asking for the edit panel can throw an IOException from getEditPanel, which the
            // outer catch logs, leaving the bottom panel unchanged.
            splitPane.setBottomComponent(panel);
            if (size < 150) size = 150;
            splitPane.setBottomSize(size);
         }
         else
            if (size < 150)
               splitPane.setBottomSize(150);
            else
               splitPane.toggleBottom();

      }

      // Refresh recomputes which layers touch the chapter, using redrawAll true. It does nothing
      // before the first showPosition call.
      if (evt.getSource() == refreshButton && lastPosition != null) {
         showPosition(lastPosition, true);
      }

      if (evt.getSource() == startSearchButton) {
         // Searching first passes the registration check keyed by the search button's tooltip text,
         // and stops if it fails.
         if (!BibleApp.mainFrame.checkRegistration(searchButton.getToolTipText()))
            return;
         runSearch();
      }

      if (evt.getSource() == addCircleButton) {
         // state holds a Boolean that is toggled here and shown by the icon. The popup branch
         // below resets it after adding a label.
         addCircleButton.state = !(Boolean)addCircleButton.state;
         if ((Boolean)addCircleButton.state)
            addCircleButton.setIcon(ToolbarIcons.getEditImageCircleMouseIcon());
         else
            addCircleButton.setIcon(ToolbarIcons.getEditImageCircleOffIcon());
      }
      if (evt.getActionCommand().equals("ADDCIRCLE_POPUP")) {

         // Popup items come from showPopup and carry either a new (name) label at the click point
         // or an existing label. The element is appended to svgElemTable, svgElemOtherTable and
         // svgElemPathTable at the same row index, keeping them aligned, and the layer's svgId
         // goes into its SVG id column.
         CommandMenuItem menuItem = (CommandMenuItem)evt.getSource();
         PlaceLabel item = (PlaceLabel)menuItem.feature;
         item.fontName();
         pathTable.stopEditing();
         MapDatabase server = MapPanel.currentBook;
         int zoomLevel = MapPanel.currentLayer.svgId;

         // Add a new element to the end of the list
         int entryIndex = server.svgElemTable.addRow();
         // The new element's id is its own row index. The name and verse handlers rely on this
         // when they use the id as a row.
         server.svgElemTable.setValue(Integer.valueOf(entryIndex), entryIndex, server.elemIdCol);
         server.svgElemTable.setValue(Integer.valueOf(zoomLevel), entryIndex, server.elemSvgIdCol);
         String name = item.text;
         String nameHu = "";
         String strong = "";
         // A label with an index is treated as a Bible-map label: its names and Strong value come
         // from bibleItem's database at that row. A new label keeps its text and gets an empty
         // Hungarian name and Strong value.
         if (item.index != -1) {
            name = bibleItem.dataSource.svgElemTable.getString(item.index, bibleItem.dataSource.elemNameCol);
            nameHu = bibleItem.dataSource.svgElemTable.getString(item.index, bibleItem.dataSource.elemNameHuCol);
            strong = bibleItem.dataSource.svgElemOtherTable.getString(item.index, bibleItem.dataSource.otherStrongCol);
         }
         server.svgElemTable.setValue(name, entryIndex, server.elemNameCol);
         server.svgElemTable.setValue(nameHu, entryIndex, server.elemNameHuCol);
         // Type 2 marks a place label, stored at the label's coordinates with bound columns of 0.
         server.svgElemTable.setValue(Integer.valueOf(2), entryIndex, server.elemTypeCol);
         server.svgElemTable.setValue(Integer.valueOf(item.minZoom), entryIndex, server.elemMinZoomCol);
         server.svgElemTable.setValue(Integer.valueOf(item.maxZoom), entryIndex, server.elemMaxZoomCol);
         server.svgElemTable.setValue(Double.valueOf(item.longitude), entryIndex, server.elemLonxCol);
         server.svgElemTable.setValue(Double.valueOf(item.latitude), entryIndex, server.elemLatyCol);
         server.svgElemTable.setValue(Integer.valueOf(0), entryIndex, server.elemMaxLonxCol);
         server.svgElemTable.setValue(Integer.valueOf(0), entryIndex, server.elemMaxLatyCol);

         // Styles
         server.svgElemOtherTable.addRow();
         // The style row copies the label's zoom limits, font, colors, alpha and rotation, with no
         // fill color and zero path type and arrow rotation.
         server.svgElemOtherTable.setValue(Integer.valueOf(item.style.minZoom), entryIndex, server.otherWidthZoomCol);
         server.svgElemOtherTable.setValue(strong, entryIndex, server.otherStrongCol);
         server.svgElemOtherTable.setValue((Object)null, entryIndex, server.otherFillColorCol);
         server.svgElemOtherTable.setValue((Object)null, entryIndex, server.otherFillAlphaCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(item.style.maxZoom), entryIndex, server.otherLabelMinZoomCol);
         server.svgElemOtherTable.setValue(item.style.fontName, entryIndex, server.otherLabelFontNameCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(item.style.fontSize), entryIndex, server.otherLabelFontSizeCol);
         server.svgElemOtherTable.setValue(item.style.fillColor, entryIndex, server.otherLabelColorCol);
         server.svgElemOtherTable.setValue(item.style.fillAlpha, entryIndex, server.otherLabelAlphaCol);
         server.svgElemOtherTable.setValue(item.style.haloColor, entryIndex, server.otherLabelOutlineColorCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(item.style.rotation), entryIndex, server.otherLabelRotationCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherPathTypeCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherPathArrowRotCol);

         // Paths
         server.svgElemPathTable.addRow();
         // An empty path row keeps svgElemPathTable aligned with the other two tables.
         server.svgElemPathTable.setValue((Object)null, entryIndex, server.pathDataCol);

         // The new row is selected and saved, which exports the file with the new label included.
         pathModel.fireTableDataChanged();
         pathTable.selectCell(entryIndex, 0);
         saveSegments();

         // Reset the add button
         addCircleButton.state = false;
         addCircleButton.setIcon(ToolbarIcons.getEditImageCircleOffIcon());
      }
      if (evt.getSource() == newRouteButton) {

         pathTable.stopEditing();
         MapDatabase server = MapPanel.currentBook;
         int zoomLevel = MapPanel.currentLayer.svgId;
         // A new path starts from an SvgPathElement with its style loaded. Its style and initial
         // pathData fill the three aligned rows, and the row is selected but not saved here.
         SvgPathElement item = new SvgPathElement(MapPanel.currentLayer, -1, "TESZTPATH");
         item.loadStyle();

         // Add a new element to the end of the list
         int entryIndex = server.svgElemTable.addRow();
         server.svgElemTable.setValue(Integer.valueOf(entryIndex), entryIndex, server.elemIdCol);
         server.svgElemTable.setValue(Integer.valueOf(zoomLevel), entryIndex, server.elemSvgIdCol);
         server.svgElemTable.setValue(item.name, entryIndex, server.elemNameCol);
         server.svgElemTable.setValue((Object)null, entryIndex, server.elemNameHuCol);
         server.svgElemTable.setValue(Integer.valueOf(1), entryIndex, server.elemTypeCol);
         server.svgElemTable.setValue(Integer.valueOf(0), entryIndex, server.elemLonxCol);
         server.svgElemTable.setValue(Integer.valueOf(0), entryIndex, server.elemLatyCol);
         server.svgElemTable.setValue(Integer.valueOf(0), entryIndex, server.elemMaxLonxCol);
         server.svgElemTable.setValue(Integer.valueOf(0), entryIndex, server.elemMaxLatyCol);
         server.svgElemTable.setValue(Integer.valueOf(item.minZoom), entryIndex, server.elemMinZoomCol);
         server.svgElemTable.setValue(Integer.valueOf(item.maxZoom), entryIndex, server.elemMaxZoomCol);

         // Styles
         server.svgElemOtherTable.addRow();
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherWidthZoomCol);
         server.svgElemOtherTable.setValue(item.style.fillColor, entryIndex, server.otherFillColorCol);
         server.svgElemOtherTable.setValue(item.style.fillAlpha, entryIndex, server.otherFillAlphaCol);
         server.svgElemOtherTable.setValue(item.style.strokeColor, entryIndex, server.otherLineColorCol);
         server.svgElemOtherTable.setValue(item.style.strokeAlpha, entryIndex, server.otherLineAlphaCol);
         server.svgElemOtherTable.setValue(Float.valueOf(item.style.strokeWidth), entryIndex, server.otherLineWidthCol);
         server.svgElemOtherTable.setValue(Float.valueOf(item.style.maxStrokeWidth), entryIndex, server.otherMaxLineWidthCol);
         server.svgElemOtherTable.setValue(Float.valueOf(item.style.strokeStyle), entryIndex, server.otherLineTypeCol);
         server.svgElemOtherTable.setValue(item.style.highlightColor, entryIndex, server.otherLineOutlineColorCol);
         server.svgElemOtherTable.setValue(Float.valueOf(item.style.highlightWidth), entryIndex, server.otherLineOutlineWidthCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherLabelMinZoomCol);
         server.svgElemOtherTable.setValue((Object)null, entryIndex, server.otherLabelFontNameCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherLabelFontSizeCol);
         server.svgElemOtherTable.setValue((Object)null, entryIndex, server.otherLabelColorCol);
         server.svgElemOtherTable.setValue((Object)null, entryIndex, server.otherLabelAlphaCol);
         server.svgElemOtherTable.setValue((Object)null, entryIndex, server.otherLabelOutlineColorCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherLabelRotationCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherPathTypeCol);
         server.svgElemOtherTable.setValue(Integer.valueOf(0), entryIndex, server.otherPathArrowRotCol);

         // Paths
         server.svgElemPathTable.addRow();
         server.svgElemPathTable.setValue(item.pathData, entryIndex, server.pathDataCol);

         pathModel.fireTableDataChanged();
         pathTable.selectCell(entryIndex, 0);
      }
      if (evt.getSource() == addPathButton) {

         // Path-click mode can be toggled only while a path row is selected.
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex != -1 &&              // something is selected
               MapPanel.currentBook.svgElemTable.rowCount() > 0) {

            // Stop any pending edits
            pathTable.stopEditing();

            // Toggle the value
            addPathButton.state = !(Boolean)addPathButton.state;

            if ((Boolean)addPathButton.state)
               addPathButton.setIcon(ToolbarIcons.getEditImagePathMouseIcon());
            else
               addPathButton.setIcon(ToolbarIcons.getEditImagePathOffIcon());
         }

      }
      if (evt.getSource() == deleteButton) {

         // Deleting the selected segment rewrites the path at once and refreshes the form.
         int rowIndex = segmentTable.getSelectedRow();
         if (rowIndex != -1 &&
               segmentModel.result.rowCount() > 0) {

            // Stop any pending edits
            pathTable.stopEditing();

            // Delete the segment
            segmentTable.deleteRow(rowIndex);
            saveSegments();
            showRowProperties(pathTable.getSelectedRow());
            showSegmentProperties(segmentTable.getSelectedRow());
         }

      }
      if (evt.getSource() == splitButton) {

         // The selected segment becomes a straight line to the midpoint between the previous end
         // and its own end, and a new L row to the old end is inserted after it; control values
         // are zeroed. For example, with the previous end at (100, 40) and this end at (200, 80),
         // the row becomes L 150,60 and the new row L 200,80. Row 0 becomes M and keeps its own
         // end, so the new row repeats that point.
         pathTable.stopEditing();
         int rowIndex = segmentTable.getSelectedRow();
         if (rowIndex != -1 &&
               segmentModel.result.rowCount() > 0) {

            // Stop any pending edits
            pathTable.stopEditing();

            // Average the locations
            float origX = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X"), 0.0F);
            float origY = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y"), 0.0F);
            float x = origX;
            float y = origY;

            // Take the middle point from the previous segment
            if (rowIndex-1 >= 0) {
               float prevX = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "X"), 0.0F);
               float prevY = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "Y"), 0.0F);
               // The midpoint is truncated to an integer: a previous x of 101 and an end x of 200
               // give 150.
               x = (int)(prevX + (origX-prevX) / 2.0F);
               y = (int)(prevY + (origY-prevY) / 2.0F);
            }

            // Move the end point of the segment to the middle point
            String type = "L";
            if (rowIndex == 0) // always start with a moveto
               type = "M";
            segmentModel.setValueByName(type, rowIndex, "TYPE");
            segmentModel.result.setValueByName(Float.valueOf(x), rowIndex, "X");
            segmentModel.result.setValueByName(Float.valueOf(y), rowIndex, "Y");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex, "X1");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex, "Y1");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex, "X2");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex, "Y2");

            // Insert a new row for the second half
            QueryResult rows = segmentModel.result;
            ObjectStack newRow = rows.newBlankRow();
            // The new row goes into filteredRows while a filter is active and into allRows
            // otherwise, so it appears at rowIndex+1 in the visible order.
            if (rows.filteredRows == null) {
               rows.allRows.insertAt(newRow, rowIndex+1);
            }
            else {
               rows.filteredRows.insertAt(newRow, rowIndex+1);
            }
            segmentModel.result.setValueByName("L", rowIndex+1, "TYPE");
            segmentModel.result.setValueByName(Float.valueOf(origX), rowIndex+1, "X");
            segmentModel.result.setValueByName(Float.valueOf(origY), rowIndex+1, "Y");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex+1, "X1");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex+1, "Y1");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex+1, "X2");
            segmentModel.result.setValueByName(Integer.valueOf(0), rowIndex+1, "Y2");

            segmentModel.fireTableDataChanged();
            segmentTable.selectCell(rowIndex, 0);
            saveSegments();
            showRowProperties(pathTable.getSelectedRow());
            showSegmentProperties(segmentTable.getSelectedRow());
         }
      }

      if (evt.getSource() == typeCombo && ignoreEvents) {
         pathTable.stopEditing();
         int rowIndex = segmentTable.getSelectedRow();
         if (rowIndex != -1 &&
               segmentModel.result.rowCount() > 0) {

            // Stop any pending edits
            pathTable.stopEditing();

            // Find the type
            String type = (String)typeCombo.getSelectedItem();
            // The new type goes through segmentModel so the table sees the change. The coordinates
            // are kept.
            segmentModel.setValueByName(type, rowIndex, "TYPE");

            float x = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X"), 0.0F);
            float y = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y"), 0.0F);
            float x1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "X1"), 0.0F);
            float y1 = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex, "Y1"), 0.0F);

            // Q: quadratic Bezier curve requires a control point
            if (type.equals("Q") && x1 == 0 && y1 == 0) {
               // A Q segment without a control point (X1 and Y1 both 0) gets one at the midpoint
               // of the previous end and its own end. For example, previous (100, 40) and end
               // (200, 80) give control (150, 60). On row 0 the control point equals the end
               // point.
               float centerX = x;
               float centerY = y;
               float prevX = 0;
               float prevY = 0;
               if (rowIndex-1 >= 0) {

                  // Medial calculation
                  prevX = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "X"), 0.0F);
                  prevY = AppUtils.orDefaultFloat(segmentModel.result.getFloatByName(rowIndex-1, "Y"), 0.0F);
                  centerX = (x + (prevX-x) / 2);
                  centerY = (y + (prevY-y) / 2);

               }

               segmentModel.result.setValueByName(Float.valueOf(centerX), rowIndex, "X1");
               segmentModel.result.setValueByName(Float.valueOf(centerY), rowIndex, "Y1");
            }

            saveSegments();
            showRowProperties(pathTable.getSelectedRow());
            showSegmentProperties(segmentTable.getSelectedRow());
         }
      }

      if (evt.getSource() == labelColorButton) {
         // Each color button needs a selected element row. The chooser edits the swatch's color,
         // and on accept the RGB value is set through pathModel at the column index taken from
         // MapPanel.currentBook; those indexes match because pathModel shows svgElemOtherTable.
         // saveSegments then exports the change.
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               MapPanel.currentBook.svgElemTable.rowCount() == 0) return;
         pathTable.stopEditing();
         ColorChooser colorDialog = new ColorChooser(this, null, labelColorButton,
            false);
         colorDialog.show();
         if (colorDialog.accepted) {
            Integer color = null;
            if (labelColorButton.color != null)
               color = labelColorButton.color.getRGB();
            pathModel.setValueAt(color, rowIndex, MapPanel.currentBook.otherLabelColorCol);
            saveSegments();
         }
      }

      if (evt.getSource() == labelOutlineColorButton) {
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               pathModel.result.rowCount() == 0) return;
         pathTable.stopEditing();
         ColorChooser colorDialog = new ColorChooser(this, null, labelOutlineColorButton,
            false);
         colorDialog.show();
         if (colorDialog.accepted) {
            Integer color = null;
            if (labelOutlineColorButton.color != null)
               color = labelOutlineColorButton.color.getRGB();
            pathModel.setValueAt(color, rowIndex, MapPanel.currentBook.otherLabelOutlineColorCol);
            saveSegments();
         }
      }

      if (evt.getSource() == fillColorButton) {
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               pathModel.result.rowCount() == 0) return;
         pathTable.stopEditing();
         ColorChooser colorDialog = new ColorChooser(this, null, fillColorButton,
            false);
         colorDialog.show();
         if (colorDialog.accepted) {
            Integer color = null;
            if (fillColorButton.color != null)
               color = fillColorButton.color.getRGB();
            pathModel.setValueAt(color, rowIndex, MapPanel.currentBook.otherFillColorCol);
            saveSegments();
         }
      }

      if (evt.getSource() == lineColorButton) {
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               pathModel.result.rowCount() == 0) return;
         pathTable.stopEditing();
         ColorChooser colorDialog = new ColorChooser(this, null, lineColorButton,
            false);
         colorDialog.show();
         if (colorDialog.accepted) {
            Integer color = null;
            if (lineColorButton.color != null)
               color = lineColorButton.color.getRGB();
            pathModel.setValueAt(color, rowIndex, MapPanel.currentBook.otherLineColorCol);
            saveSegments();
         }
      }

      if (evt.getSource() == outlineColorButton) {
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               pathModel.result.rowCount() == 0) return;
         pathTable.stopEditing();
         ColorChooser colorDialog = new ColorChooser(this, null, outlineColorButton,
            false);
         colorDialog.show();
         if (colorDialog.accepted) {
            Integer color = null;
            if (outlineColorButton.color != null)
               color = outlineColorButton.color.getRGB();
            pathModel.setValueAt(color, rowIndex, MapPanel.currentBook.otherLineOutlineColorCol);
            saveSegments();
         }
      }

      if (evt.getSource() == versField) {
         if (!ignoreEvents) return;
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               pathModel.result.rowCount() == 0) return;
         // The verse field replaces this element's verse entries for the edited layer with the
         // typed text, then refreshes the form and saves. The element id read here is the key
         // passed to replaceVerseEntries.
         int elemIndex = MapPanel.currentBook.svgElemTable.getInt(rowIndex,
            MapPanel.currentBook.elemIdCol);
         MapPanel.currentBook.replaceVerseEntries(
            MapPanel.currentLayer.svgId, elemIndex,
            versField.getText());
         showRowProperties(rowIndex);
         saveSegments();
      }
      if (evt.getSource() == nameField) {
         if (!ignoreEvents) return;
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               pathModel.result.rowCount() == 0) return;
         int elemIndex = MapPanel.currentBook.svgElemTable.getInt(rowIndex,
            MapPanel.currentBook.elemIdCol);
         // The name is written at the row equal to the element id. For elements added by this
         // panel that is the element's own row, since they store their row index as id.
         MapPanel.currentBook.svgElemTable.setValue(nameField.getText(),
            elemIndex, MapPanel.currentBook.elemNameCol);
         showRowProperties(rowIndex);
         saveSegments();
      }

      if (evt.getSource() == nameHuField) {
         if (!ignoreEvents) return;
         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex == -1 ||
               pathModel.result.rowCount() == 0) return;
         int elemIndex = MapPanel.currentBook.svgElemTable.getInt(rowIndex,
            MapPanel.currentBook.elemIdCol);
         MapPanel.currentBook.svgElemTable.setValue(nameHuField.getText(),
            elemIndex, MapPanel.currentBook.elemNameHuCol);
         showRowProperties(rowIndex);
         saveSegments();
      }

      } catch (Throwable ex) {AppUtils.FontSizer.logError(ex);}

   }

//-----------------------------------------------------------------------------------
   @Override
   public final void stateChanged(ChangeEvent evt) {

      try {

      // Returns while code is filling the form. Otherwise any pending path table edit is stopped
      // before values are written.
      if (!ignoreEvents) return;

      // Stop any pending edits
      pathTable.stopEditing();

      // The label spinners write straight into the element tables for the selected path row as
      // floats, coordinates into svgElemTable and rotations through pathModel, and then save. They
      // do not touch the segment table.
      if (evt.getSource() == lonSpinner ||
         evt.getSource() == latSpinner ||
         evt.getSource() == labelRotSpinner ||
         evt.getSource() == arrowRotSpinner) {

         int rowIndex = pathTable.getSelectedRow();
         if (rowIndex != -1 &&
               MapPanel.currentBook.svgElemTable.rowCount() != 0) {
            float value = ((Number)((JSpinner)evt.getSource()).getValue()).floatValue();
            if (evt.getSource() == lonSpinner)
               MapPanel.currentBook.svgElemTable.setValue(Float.valueOf(value), rowIndex, MapPanel.currentBook.elemLonxCol);
            else if (evt.getSource() == latSpinner)
               MapPanel.currentBook.svgElemTable.setValue(Float.valueOf(value), rowIndex, MapPanel.currentBook.elemLatyCol);
            else if (evt.getSource() == labelRotSpinner)
               pathModel.setValueAt(value, rowIndex, MapPanel.currentBook.otherLabelRotationCol);
            else if (evt.getSource() == arrowRotSpinner)
               pathModel.setValueAt(value, rowIndex, MapPanel.currentBook.otherPathArrowRotCol);
            saveSegments();
         }

         return;
      }

      // The coordinate spinners write into the selected segment row, save the rebuilt path, and
      // refresh the relative offsets.
      int rowIndex = segmentTable.getSelectedRow();
      if (rowIndex == -1 ||
            segmentModel.result.rowCount() == 0) return;

      float value = ((Number)((JSpinner)evt.getSource()).getValue()).floatValue();
      if (evt.getSource() == xSpinner)
         segmentModel.setValueByName(Float.valueOf(value), rowIndex, "X");
      else if (evt.getSource() == ySpinner)
         segmentModel.setValueByName(Float.valueOf(value), rowIndex, "Y");
      else if (evt.getSource() == x1Spinner)
         segmentModel.setValueByName(Float.valueOf(value), rowIndex, "X1");
      else if (evt.getSource() == y1Spinner)
         segmentModel.setValueByName(Float.valueOf(value), rowIndex, "Y1");
      else if (evt.getSource() == x2Spinner)
         segmentModel.setValueByName(Float.valueOf(value), rowIndex, "X2");
      else if (evt.getSource() == y2Spinner)
         segmentModel.setValueByName(Float.valueOf(value), rowIndex, "Y2");

      saveSegments();
      updateSegmentCoords(segmentTable.getSelectedRow());

      } catch (Throwable ex) {AppUtils.FontSizer.logError(ex);}

   }

//-----------------------------------------------------------------------------------
   public final void showPopup(int x, int y) {

      // The first item always offers a new label named (name) at the cursor position, converted to
      // longitude and latitude at the current zoom.
      JPopupMenu menu = new JPopupMenu();

      Point ofs = mapView.getMapPosition();
      Point pt = mapView.getCursorPoint();
      PlaceLabel newLabel = new PlaceLabel(null, -1,
         "(name)");
      newLabel.longitude = MapTile.tileToLongitude(pt.x, mapView.getZoomLevel());
      newLabel.latitude = MapTile.tileToLatitude(pt.y, mapView.getZoomLevel());
      CommandMenuItem item = new CommandMenuItem();
      item.feature = newLabel;
      item.setText(newLabel.text);
      item.setActionCommand("ADDCIRCLE_POPUP");
      item.addActionListener(this);
      menu.add(item);

      // Offer the labels near the clicked point
      TaggedRectangle rect = new TaggedRectangle(ofs.x+x-5, ofs.y+y-5, 10, 10);
      // Every label whose 2-pixel box meets a 10 by 10 pixel box around the click gets a menu
      // item. The click point is shifted by the map position so both boxes are in map pixel
      // coordinates. Labels of hidden layers are listed too.
      for (int i=0; i<mapView.layers.size(); i++) {
         LabelLayer layer = (LabelLayer)mapView.layers.get(i);
         for (int j=0; j<layer.labels.size(); j++) {
            PlaceLabel label = (PlaceLabel)layer.labels.get(j);
            // As a side effect, each label's visible flag is reset to its layer's visibility, and
            // non-clickable labels, such as chapter labels unticked in the chapter table, are
            // hidden.
            label.visible = layer.visible;
            if (!label.clickable)
               label.visible = false;

            int longitude = MapTile.longitudeToTile(label.longitude, mapView.getZoomLevel());
            int latitude = MapTile.latitudeToTile(label.latitude, mapView.getZoomLevel());
            Rectangle2D.Double labelBox = new Rectangle2D.Double(longitude, latitude, 2, 2);
            if (rect.intersects(labelBox) || rect.contains(labelBox)) {
               CommandMenuItem item2 = new CommandMenuItem();
               item2.setText(label.text);
               item2.feature = label;
               item2.setActionCommand("ADDCIRCLE_POPUP");
               item2.addActionListener(this);
               menu.add(item2);
            }
         }
      }

      // The menu opens at the click point relative to the map view, and its items report to
      // actionPerformed under ADDCIRCLE_POPUP.
      menu.show(mapView, x, y);

   }

//-----------------------------------------------------------------------------------
   private JPanel getEditPanel() throws IOException {

      // Builds the editor only once, while the static editPanel is null. Later calls from any
      // instance return the same panel, and its widgets keep reporting to the instance that built
      // them.
      if (editPanel == null) {

         // Resuable objects
         GridBagConstraints createConstraints = new GridBagConstraints();

         // Tools
         newRouteButton = new ToolbarButton(
            "\u00DAj \u00FAtvonal",
            ToolbarIcons.getEditImagePathIcon());
         newRouteButton.addActionListener(this);
         addCircleButton = new ToolbarButton(
            "\u00DAj k\u00F6r kattint\u00E1ssal",
            ToolbarIcons.getEditImageCircleOffIcon());
         addCircleButton.addActionListener(this);
         addCircleButton.state = false;

         // Name 1 / Name 2
         nameField = new LimitedTextField(10, (byte) 0);
         nameLabel = new JLabel();
         nameLabel.setText("Name:");
         // The name and Hungarian name fields report to actionPerformed, which stores their text.
         // They start hidden until showRowProperties shows them.
         nameField.addActionListener(this);
         nameField.setVisible(false);
         nameLabel.setVisible(false);
         nameHuField = new LimitedTextField(10, (byte) 0);
         nameHuLabel = new JLabel();
         nameHuLabel.setText("NameHu:");
         nameHuField.addActionListener(this);
         nameHuField.setVisible(false);
         nameHuLabel.setVisible(false);

         // Longitude and latitude use unbounded Double models with a step of 0 until
         // showRowProperties sets a one-pixel step.
         lonModel = new SpinnerNumberModel(new Double(0), null, null, new Double(0));
         latModel = new SpinnerNumberModel(new Double(0), null, null, new Double(0));
         labelRotModel = new SpinnerNumberModel();
         arrowRotModel = new SpinnerNumberModel();

         lonSpinner = new JSpinner(lonModel);
         latSpinner = new JSpinner(latModel);
         labelRotSpinner = new JSpinner(labelRotModel);
         arrowRotSpinner = new JSpinner(arrowRotModel);

         lonSpinner.addChangeListener(this);
         latSpinner.addChangeListener(this);
         labelRotSpinner.addChangeListener(this);
         arrowRotSpinner.addChangeListener(this);

         lonLabel = new JLabel("lonX:");
         latLabel = new JLabel("latY:");
         labelRotLabel = new JLabel("labelRot:");
         arrowRotLabel = new JLabel("arrowRot:");

         lonSpinner.setVisible(false);
         latSpinner.setVisible(false);
         labelRotSpinner.setVisible(false);
         arrowRotSpinner.setVisible(false);
         lonLabel.setVisible(false);
         latLabel.setVisible(false);
         labelRotLabel.setVisible(false);
         arrowRotLabel.setVisible(false);

         labelColorButton = new ColorSwatchButton(
            "",
            ToolbarIcons.getEmpty16Icon(),
            "",
            null,
            true);
         labelColorLabel = new JLabel("labelColor:");
         labelOutlineColorButton = new ColorSwatchButton(
            "",
            ToolbarIcons.getEmpty16Icon(),
            "",
            null,
            true);
         labelOutlineColorLabel = new JLabel("labelOLColor:");
         fillColorButton = new ColorSwatchButton(
            "",
            ToolbarIcons.getEmpty16Icon(),
            "",
            null,
            true);
         fillColorLabel = new JLabel("fillColor:");
         lineColorButton = new ColorSwatchButton(
            "",
            ToolbarIcons.getEmpty16Icon(),
            "",
            null,
            true);
         lineColorLabel = new JLabel("lineColor:");
         outlineColorButton = new ColorSwatchButton(
            "",
            ToolbarIcons.getEmpty16Icon(),
            "",
            null,
            true);
         outlineColorLabel = new JLabel("outlineColor:");

      labelColorButton.addActionListener(this);
      labelOutlineColorButton.addActionListener(this);
      fillColorButton.addActionListener(this);
      lineColorButton.addActionListener(this);
      outlineColorButton.addActionListener(this);

         // Name panel
         JPanel namePanel = new JPanel(new GridBagLayout());
         AppUtils.resetConstraints(createConstraints);
         // name
         createConstraints.gridy = 5;
         // Row numbers in the name panel leave gaps (5, 6, 10 to 12, 23, 24, 35 to 38, 49).
         // GridBagLayout uses only their order and gives empty rows no height, so the gaps take no
         // space.
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(nameLabel, createConstraints);
         createConstraints.gridy = 5;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(nameField, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // Hungarian name
         createConstraints.gridy = 6;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         // The negative top inset pulls the Hungarian name row 3 pixels up against the name row.
         // The coordinate panel uses the same trick for its y rows.
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         namePanel.add(nameHuLabel, createConstraints);
         createConstraints.gridy = 6;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(nameHuField, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // colors
         createConstraints.gridy = 10;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(fillColorLabel, createConstraints);
         createConstraints.gridy = 10;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(fillColorButton, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // colors
         createConstraints.gridy = 11;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(lineColorLabel, createConstraints);
         createConstraints.gridy = 11;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(lineColorButton, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // colors
         createConstraints.gridy = 12;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(outlineColorLabel, createConstraints);
         createConstraints.gridy = 12;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(outlineColorButton, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;

         // longitude
         createConstraints.gridy = 23;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(lonLabel, createConstraints);
         createConstraints.gridy = 23;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(lonSpinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // latitude
         createConstraints.gridy = 24;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(latLabel, createConstraints);
         createConstraints.gridy = 24;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(latSpinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;

         // label rotation
         createConstraints.gridy = 35;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(labelRotLabel, createConstraints);
         createConstraints.gridy = 35;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(labelRotSpinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // label color
         createConstraints.gridy = 36;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(labelColorLabel, createConstraints);
         createConstraints.gridy = 36;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(labelColorButton, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // label outline color
         createConstraints.gridy = 37;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(labelOutlineColorLabel, createConstraints);
         createConstraints.gridy = 37;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(labelOutlineColorButton, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // arrow rotation
         createConstraints.gridy = 38;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(arrowRotLabel, createConstraints);
         createConstraints.gridy = 38;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(arrowRotSpinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;

         versField = new LimitedTextField(10, (byte) 0);
         versLabel = new JLabel();
         versLabel.setText("Vers:");
         versField.addActionListener(this);
         versField.setVisible(false);
         versLabel.setVisible(false);
         createConstraints.gridy = 49;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         namePanel.add(versLabel, createConstraints);
         createConstraints.gridy = 49;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         namePanel.add(versField, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;

         // Default SpinnerNumberModels start at 0 with a step of 1 and no bounds;
         // updateSpinnerSteps later sets the step for the current zoom.
         xModel = new SpinnerNumberModel();
         yModel = new SpinnerNumberModel();
         x1Model = new SpinnerNumberModel();
         y1Model = new SpinnerNumberModel();
         x2Model = new SpinnerNumberModel();
         y2Model = new SpinnerNumberModel();
         xSpinner = new JSpinner(xModel);
         ySpinner = new JSpinner(yModel);
         x1Spinner = new JSpinner(x1Model);
         y1Spinner = new JSpinner(y1Model);
         x2Spinner = new JSpinner(x2Model);
         y2Spinner = new JSpinner(y2Model);

         // The keys are the upper-case TYPE letters, and only these ten commands can be chosen
         // here.
         typeCombo = new ComboBox();
         typeCombo.addEntry("M", "M: moveto");
         typeCombo.addEntry("L", "L: lineto");
         typeCombo.addEntry("Q", "Q: quadratic B\u00E9zier curveto");
         typeCombo.addEntry("Z", "Z: closepath");
         typeCombo.addEntry("H", "-H: horizontal lineto");
         typeCombo.addEntry("V", "-V: vertical lineto");
         typeCombo.addEntry("C", "-C: curveto");
         typeCombo.addEntry("S", "-S: shorthand/smooth curveto");
         typeCombo.addEntry("T", "-T: shorthand/smooth quadratic B\u00E9zier curveto");
         typeCombo.addEntry("A", "-A: elliptical arc");
         typeLabel = new JLabel("T\u00EDpus:");

         xLabel = new JLabel("x:");
         yLabel = new JLabel("y:");
         x1Label = new JLabel("x1:");
         y1Label = new JLabel("y1:");
         x2Label = new JLabel("x2:");
         y2Label = new JLabel("y2:");

         xSpinner.addChangeListener(this);
         ySpinner.addChangeListener(this);
         x1Spinner.addChangeListener(this);
         y1Spinner.addChangeListener(this);
         x2Spinner.addChangeListener(this);
         y2Spinner.addChangeListener(this);

         typeCombo.setVisible(false);
         typeLabel.setVisible(false);
         xSpinner.setVisible(false);
         xLabel.setVisible(false);
         ySpinner.setVisible(false);
         yLabel.setVisible(false);
         x1Spinner.setVisible(false);
         x1Label.setVisible(false);
         y1Spinner.setVisible(false);
         y1Label.setVisible(false);
         x2Label.setVisible(false);
         x2Spinner.setVisible(false);
         y2Spinner.setVisible(false);
         y2Label.setVisible(false);

         // Coord labels
         xValueLabel = new JLabel("  ");
         yValueLabel = new JLabel("  ");
         x1ValueLabel = new JLabel("  ");
         y1ValueLabel = new JLabel("  ");
         x2ValueLabel = new JLabel("  ");
         y2ValueLabel = new JLabel("  ");

      typeCombo.addActionListener(this);

         // Segment panel
         coordPanel = new JPanel(new GridBagLayout());
         AppUtils.resetConstraints(createConstraints);
         // type
         createConstraints.gridy = 0;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         coordPanel.add(typeLabel, createConstraints);
         createConstraints.gridy = 0;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         // The combo spans both the spinner column and the offset label column.
         createConstraints.gridwidth = 2; // allow two cells
         coordPanel.add(typeCombo, createConstraints);
         createConstraints.gridwidth = 1; // restore
         createConstraints.fill = GridBagConstraints.NONE;
         // x
         createConstraints.gridy = 1;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         coordPanel.add(xLabel, createConstraints);
         createConstraints.gridy = 1;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         coordPanel.add(xSpinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // x
         createConstraints.gridy = 1;
         createConstraints.gridx = 2;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         coordPanel.add(xValueLabel, createConstraints);
         // y
         createConstraints.gridy = 2;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         coordPanel.add(yLabel, createConstraints);
         createConstraints.gridy = 2;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         coordPanel.add(ySpinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // y
         createConstraints.gridy = 2;
         createConstraints.gridx = 2;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         coordPanel.add(yValueLabel, createConstraints);
         // x1
         createConstraints.gridy = 3;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         coordPanel.add(x1Label, createConstraints);
         createConstraints.gridy = 3;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         coordPanel.add(x1Spinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // x1
         createConstraints.gridy = 3;
         createConstraints.gridx = 2;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         coordPanel.add(x1ValueLabel, createConstraints);
         // y1
         createConstraints.gridy = 4;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         coordPanel.add(y1Label, createConstraints);
         createConstraints.gridy = 4;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         coordPanel.add(y1Spinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // y1
         createConstraints.gridy = 4;
         createConstraints.gridx = 2;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         coordPanel.add(y1ValueLabel, createConstraints);
         // x2
         createConstraints.gridy = 5;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         coordPanel.add(x2Label, createConstraints);
         createConstraints.gridy = 5;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         coordPanel.add(x2Spinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // x2
         createConstraints.gridy = 5;
         createConstraints.gridx = 2;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(0, 0, 0, 0);
         coordPanel.add(x2ValueLabel, createConstraints);
         // y2
         createConstraints.gridy = 6;
         createConstraints.gridx = 0;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         coordPanel.add(y2Label, createConstraints);
         createConstraints.gridy = 6;
         createConstraints.gridx = 1;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         coordPanel.add(y2Spinner, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // y2
         createConstraints.gridy = 6;
         createConstraints.gridx = 2;
         createConstraints.weightx = 0.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(-3, 0, 0, 0);
         coordPanel.add(y2ValueLabel, createConstraints);

         // Create the toolbar
         JToolBar editToolBar = new JToolBar();
         editToolBar.setFloatable(false);
         editToolBar.add(newRouteButton);
         editToolBar.add(addCircleButton);

         addPathButton = new ToolbarButton(
            "\u00DAj path kattint\u00E1ssal",
            ToolbarIcons.getEditImagePathOffIcon());
         addPathButton.addActionListener(this);
         addPathButton.state = false;
         deleteButton = new ToolbarButton(
            "T\u00F6rl\u00E9s",
            ToolbarIcons.getDeleteIcon());
         deleteButton.addActionListener(this);
         splitButton = new ToolbarButton(
            "Kett\u00E9 oszt\u00E1s",
            ToolbarIcons.getEditImageSplitIcon());
         splitButton.addActionListener(this);
         pathToolBar = new JToolBar();
         pathToolBar.setFloatable(false);
         pathToolBar.add(addPathButton);
         pathToolBar.add(deleteButton);
         pathToolBar.add(splitButton);

         pathModel = new DataTableModel();
         pathTable = new PopupMenuTabC(this, pathModel, true, false);
         pathTable.setEditable(true);
         pathTable.setRowSelectionAllowed(true);
         JScrollPane pathScrollPanel = new JScrollPane(pathTable);

         // Enable table
         try { pathModel.setCallback((Callback)null); } catch (Throwable e) {localizer.logError(e);}
         // pathModel's query is the live svgElemOtherTable returned by lowercaseColumnNames, so
         // table edits go straight into the map database.
         pathModel.setQuery(lowercaseColumnNames());
         pathModel.fireTableChanged(null);
         // show table data
         pathModel.editable = true;
         pathTable.autoSizeColumns();
         pathTable.setVisibleRowCount(15);

         // Register listeners
         pathTable.addListener(this);
         pathTable.model.setFilter(this);

         // Attach filters and renderers
         pathTable.setDefaultRenderer(Boolean.class, pathTable.headerRenderer);
         pathTable.setDefaultEditor(Boolean.class, pathTable.rowFilter);

         // Cells are locked, so path elements are edited through the form, the color buttons and
         // the tool buttons rather than inside the table.
         pathTable.setCellsEditable(false);
         pathTable.lockSelection(2);

         // Segment table
         segmentModel = new DataTableModel();
         segmentTable = new PopupMenuTabD(this, segmentModel, true, false);
         segmentTable.setEditable(true);
         segmentTable.setRowSelectionAllowed(true);
         shapeScrollPane = new JScrollPane(segmentTable);

         // Enable table
         try { segmentModel.setCallback((Callback)null); } catch (Throwable e) {localizer.logError(e);}
         segmentModel.setQuery(createSegmentTable(-1));
         segmentModel.fireTableChanged(null);
         // show table data
         segmentModel.editable = false;
         // The segment model is not editable and its cells are locked, so segments are changed
         // through the spinners, the type combo and the delete and split buttons.
         segmentTable.autoSizeColumns();
         segmentTable.setVisibleRowCount(15);

         // Register listeners
         segmentTable.addListener(this);
         segmentTable.model.setFilter(this);

         // Attach filters and renderers
         segmentTable.setDefaultRenderer(Boolean.class, segmentTable.headerRenderer);
         segmentTable.setDefaultEditor(Boolean.class, segmentTable.rowFilter);

         segmentTable.setCellsEditable(false);
         segmentTable.lockSelection(2);

         // Layout form
         editPanel = new JPanel(new GridBagLayout());
         AppUtils.resetConstraints(createConstraints);
         // tools
         createConstraints.gridy = 0; // first row
         createConstraints.gridx = 0;
         createConstraints.weightx = 1.0; // stretch
         createConstraints.weighty = 0.0; // ignore vertical height
         createConstraints.insets = new Insets(0, 5, 0, 5);
         createConstraints.fill = GridBagConstraints.HORIZONTAL;
         editPanel.add(editToolBar, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // Path table
         createConstraints.gridy = 2;
         createConstraints.gridx = 0;
         createConstraints.weightx = 1.0;
         // Spare height is shared 0.4 to 1.0 between the path table and the segment table; for
         // example, 280 extra pixels give 80 and 200.
         createConstraints.weighty = 0.4;
         createConstraints.insets = new Insets(10, 5, 5, 5);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         editPanel.add(pathScrollPanel, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // name panel
         createConstraints.gridy = 3;
         createConstraints.gridx = 0;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(10, 5, 5, 5);
         createConstraints.fill = GridBagConstraints.HORIZONTAL;
         createConstraints.anchor = GridBagConstraints.WEST;
         editPanel.add(namePanel, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // path tools
         createConstraints.gridy = 4;
         createConstraints.gridx = 0;
         createConstraints.weightx = 1.0; // stretch
         createConstraints.weighty = 0.0; // ignore vertical height
         createConstraints.insets = new Insets(10, 5, 0, 5);
         createConstraints.fill = GridBagConstraints.HORIZONTAL;
         editPanel.add(pathToolBar, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // shape table
         createConstraints.gridy = 5;
         createConstraints.gridx = 0;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 1.0;
         createConstraints.insets = new Insets(10, 5, 5, 5);
         createConstraints.fill = GridBagConstraints.BOTH;
         createConstraints.anchor = GridBagConstraints.WEST;
         editPanel.add(shapeScrollPane, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;
         // coord panel
         createConstraints.gridy = 6;
         createConstraints.gridx = 0;
         createConstraints.weightx = 1.0;
         createConstraints.weighty = 0.0;
         createConstraints.insets = new Insets(10, 5, 5, 5);
         createConstraints.fill = GridBagConstraints.HORIZONTAL;
         createConstraints.anchor = GridBagConstraints.WEST;
         editPanel.add(coordPanel, createConstraints);
         createConstraints.fill = GridBagConstraints.NONE;

         // Select the first row
         if (pathModel.result.rowCount() > 0) {
            // The first element, if any, is selected. saveSegments then reloads and exports the
            // layer and draws markers before the panel is returned, which requires
            // MapPanel.currentLayer and MapPanel.currentBook to be set.
            pathTable.selectCell(0, 0);
         }

         // Update the display
         saveSegments();

      }

      return editPanel;
   }

}
