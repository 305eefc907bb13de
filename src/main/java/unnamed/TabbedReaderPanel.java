/*
 * Constructs and wires the panels held in views, then restores the last Bible, dictionary and note
 * named in sysProps. The tab index fields track where each tool panel sits in tabs, with -10 for a
 * panel that is absent. Tab changes go through TabChangeListener2 into refreshSelectedTab, which
 * carries out work left pending by syncMapLocation, syncCrossRefLocation and the panels' refresh
 * and reload flags. Divider moves are handled by DividerPropertyListener and its queued runnables;
 * updateUI also updates the discovery windows.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import app2.AppUtils;
import app2.ReaderTabbedPane;
import app2.ResizableSplitPane;

/**
 * Reader panel: the Bible view above a tabbed pane of tool panels, with a row of info labels below.
 */

public final class TabbedReaderPanel extends JPanel {
  /**
   * Shared by every add in the constructor; each component's settings are reassigned before use.
   */
  private GridBagConstraints constraints;
  AppUtils app;
  private BibleApp appContext;

  /**
   * Holds the panels that the runnables and listeners reach through owner.views; a panel that
   * failed to load stays null.
   */
  AppContext2 views;
  ReaderTabbedPane tabs;
  ResizableSplitPane splitPane;
  JLabel firstInfoLabel;
  private JLabel secondInfoLabel;
  private JLabel thirdInfoLabel;
  JLabel fourthInfoLabel;

/**
 * Positions in tabs, where "bible" means the search tab. A missing panel sets its own index to -10
 * and decrements every later one, e.g. a failed search panel gives analyzer 0, bookmarks 1,
 * dictionary 2.
 */
public int bibleTabIndex = 0;
public int analyzerTabIndex = 1;
public int bookmarksTabIndex = 2;
public int dictionaryTabIndex = 3;
public int noteTabIndex = 4;
public int mapTabIndex = 5;
public int crossRefTabIndex = 6;



  /**
   * Set only in the constructor; it decides whether the note and map tabs exist and whether
   * divider moves are saved.
   */
  boolean mainWindow;
  /**
   * Builds the panel; tabs whose panel fails to load are left out and the following tab indices shift down.
   * 
   * @param main true when the panel is placed into the main frame; only then are the note and map tabs created
   * @throws BadLocationException
   */
  public TabbedReaderPanel(boolean main) throws BadLocationException {
	mainWindow = main;
    setLayout(new GridBagLayout());

    views = new AppContext2(this);

    app = AppUtils.FontSizer;
    appContext = BibleApp.instance;
   
    // Attaches the panel to the main frame before its children are built.
    if (mainWindow)
    {
	    BibleApp.mainFrame.contentPane.add("Center", this);
	    BibleApp.mainFrame.context = this;
    }
    
    constraints = new GridBagConstraints();

    int baseSize = app.getBaseFontSize();

    // A single space rather than empty text gives each label a line's height, so the row is
    // measured with height below.
    firstInfoLabel = new JLabel(" ");
    secondInfoLabel = new JLabel(" ");
    thirdInfoLabel = new JLabel(" ");
    fourthInfoLabel = new JLabel(" ");

    // Info fonts are one point under the base size, with a floor of 8: base 12 gives 11, base 7
    // gives 8.
    firstInfoLabel.setFont(app.createFont("SansSerif", Font.PLAIN, Math.max(baseSize - 1, 8)));
    secondInfoLabel.setFont(app.createFont("SansSerif", Font.PLAIN, Math.max(baseSize - 1, 8)));
    thirdInfoLabel.setFont(app.createFont("SansSerif", Font.PLAIN, Math.max(baseSize - 1, 8)));
    fourthInfoLabel.setFont(app.createFont("SansSerif", Font.PLAIN, Math.max(baseSize - 1, 8)));

    JPanel panel = new JPanel(new GridBagLayout());
    
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    panel.add(firstInfoLabel, constraints);
    
    constraints.gridy = 0;
    constraints.gridx = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    panel.add(secondInfoLabel, constraints);
    
    constraints.gridy = 0;
    constraints.gridx = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    panel.add(thirdInfoLabel, constraints);
    
    constraints.gridy = 0;
    constraints.gridx = 3;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    panel.add(fourthInfoLabel, constraints);

    // Wraps any existing border inside a lowered bevel.
    panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), panel.getBorder()));
    
    // Pinning preferred, minimum and maximum to the measured preferred size keeps the layout from
    // resizing the label row.
    Dimension d = new Dimension(panel.getPreferredSize().width, panel.getPreferredSize().height);
    panel.setPreferredSize(d);
    panel.setMinimumSize(d);
    panel.setMaximumSize(d);
    
    try
    {
		// The Bible panel has no tab, so its failure is only logged and shifts no index.
		views.biblePanel = new BiblePanel(views, null, null);
		views.biblePanel.showTitles = true;
		views.biblePanel.showCommentary = true;
    }
    catch (Throwable t)
    {
    	app.logError(t);
    } 

    try
    {
    	views.searchPanel = new BibleSearchPanel(views, false);
    }
    catch (Throwable t)
    {
    	app.logError(t);
    	views.searchPanel = null;
    	// Each catch below follows this pattern: the failed tab gets -10 and every later index
    	// drops by one.
    	bibleTabIndex = -10;
    	analyzerTabIndex--;
    	bookmarksTabIndex--;
    	dictionaryTabIndex--;
    	noteTabIndex--;
    	mapTabIndex--;
    	crossRefTabIndex--;
    }

    try
    {
    	views.analyzerPanel = new SearchAnalyzerPanel2(views);
    }
    catch (Throwable t)
    {
    	app.logError(t);
    	views.analyzerPanel = null;
    	analyzerTabIndex = -10;
    	bookmarksTabIndex--;
    	dictionaryTabIndex--;
    	noteTabIndex--;
    	mapTabIndex--;
    	crossRefTabIndex--;
    }
    
    try
    {
    	views.bookmarkPanel = new BookmarkPanel(views);
    }
    catch (Throwable t)
    {
    	app.logError(t);
    	views.bookmarkPanel = null;
    	bookmarksTabIndex = -10;
    	dictionaryTabIndex--;
    	noteTabIndex--;
    	mapTabIndex--;
    	crossRefTabIndex--;
    }
    
    try
    {
        views.dictionaryPanel = new DictionaryPanel(views, false, false);
    }
    catch (Throwable t)
    {
    	app.logError(t);
    	views.dictionaryPanel = null;
    	dictionaryTabIndex = -10;
    	noteTabIndex--;
    	mapTabIndex--;
    	crossRefTabIndex--;
    }

    if (mainWindow)
    {
    	try
    	{
    		views.notesPanel = new DictionaryPanel(views, false, true);
    	}
    	catch (Throwable t)
    	{
    		app.logError(t);
    		views.notesPanel = null;
    		noteTabIndex = -10;
    		mapTabIndex--;
    		crossRefTabIndex--;
    	}
    }
    else
    {
    	// Outside the main window neither the note nor the map tab is built, so cross references
    	// move back two places, from 6 to 4 when the rest loaded.
    	noteTabIndex = -10;
    	mapTabIndex = -10;
    	crossRefTabIndex -= 2;
    }

    if (mainWindow)
    {
    	try
    	{
    		views.mapPanel = new SearchAnalyzerPanel(views);
    	}
    	catch (Throwable t)
    	{
    		app.logError(t);
    		views.mapPanel = null;
    		mapTabIndex = -10;
    		crossRefTabIndex--;
    	}
    }
	
    try
    {
    	views.crossRefPanel = new CrossReferencePanel(views);
    }
    catch (Throwable t)
    {
    	app.logError(t);
    	views.crossRefPanel = null;
    	crossRefTabIndex = -10;
    }
	
	// Panels built earlier are told about the final set only now, including nulls for the panels
	// that failed.
	if (views.searchPanel != null)
	{
	    views.searchPanel.owner.bookmarkPanel = views.bookmarkPanel;
	    views.searchPanel.owner.analyzerPanel = views.analyzerPanel;
	    views.searchPanel.owner.dictionaryPanel = views.dictionaryPanel;
	    views.searchPanel.owner.notesPanel = views.notesPanel;
	    views.searchPanel.owner.mapPanel = views.mapPanel;
	    views.searchPanel.owner.crossRefPanel = views.crossRefPanel;
	}
    
    if (views.bookmarkPanel != null)
    {
	    views.bookmarkPanel.owner.searchPanel = views.searchPanel;
	    views.bookmarkPanel.owner.analyzerPanel = views.analyzerPanel;
	    views.bookmarkPanel.owner.dictionaryPanel = views.dictionaryPanel;
	    views.bookmarkPanel.owner.notesPanel = views.notesPanel;
	    views.bookmarkPanel.owner.mapPanel = views.mapPanel;
	    views.bookmarkPanel.owner.crossRefPanel = views.crossRefPanel;
    }
    
    // Tabs are added in index order and only for panels that exist, so each tab's position matches
    // its index field.
    tabs = new ReaderTabbedPane(JTabbedPane.TOP);
    tabs.setFocusable(false);
    tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        // The tooltip shows the shortcut as index plus one, e.g. Alt+1 for position 0.
        if (views.searchPanel != null)
    	    tabs.addTab("", ToolbarIcons.getBibleSearchIcon(), views.searchPanel, app.translate("Search in Bible") + "  (Alt+" + (bibleTabIndex + 1) + ")");
    	
	    if (views.analyzerPanel != null)
	        tabs.addTab("", ToolbarIcons.getSearchAnalyzerIcon(), views.analyzerPanel, app.translate("Search analyzer") + "  (Alt+" + (analyzerTabIndex + 1) + ")");
	    
	    if (views.bookmarkPanel != null)
	        tabs.addTab("", ToolbarIcons.getBookmarkWindowIcon(), views.bookmarkPanel, app.translate("Bookmarks") + "  (Alt+" + (bookmarksTabIndex + 1) + ")");
	    
	    if (views.dictionaryPanel != null)
	        tabs.addTab("", ToolbarIcons.getDictIcon(), views.dictionaryPanel, app.translate("Dictionary") + ", " + app.translate("Commentary") + ", " + app.translate("E-book") + "  (Alt+" + (dictionaryTabIndex + 1) + ")");
	    
	    if (mainWindow)
	    {
		    if (views.notesPanel != null)
		        tabs.addTab("", ToolbarIcons.getNoteIcon(), views.notesPanel, app.translate("Note") + ", " + app.translate("Commentary") + "  (Alt+" + (noteTabIndex + 1) + ")");
		    
		    if (views.mapPanel != null)
		        tabs.addTab("", ToolbarIcons.getMapIcon(), views.mapPanel, app.translate("Map") + "  (Alt+" + (mapTabIndex + 1) + ")");
	    }	
	    
	    if (views.crossRefPanel != null)
	        tabs.addTab("", ToolbarIcons.getReferenceOnIcon(), views.crossRefPanel, app.translate("Cross references") + "  (Alt+" + (crossRefTabIndex + 1) + ")");
    
    // The listener is added after the tabs, so the selection made by the first addTab does not run
    // refreshSelectedTab during construction.
    tabChangeListener = new TabChangeListener2(this);
    tabs.addChangeListener(tabChangeListener);

    splitPane = new ResizableSplitPane();
    // Portrait screens stack the Bible panel above the tabs; otherwise they sit side by side, with
    // the Bible on the left.
    if (ToolbarIcons.isPortraitScreen())
    	splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    else
    	splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    
    splitPane.setFocusable(false);
    
    splitPane.setTopComponent(views.biblePanel);
    splitPane.setBottomComponent(tabs); 
    
    if (ToolbarIcons.isTouchScreen())
        splitPane.setDividerSize(20);        
    else
        splitPane.setDividerSize(8);
    
    String dividerLocation;
    // With no saved value the divider goes to 70 percent of the pane; a saved value is used as an
    // absolute pixel position.
    if (AppUtils.isBlank(dividerLocation = BibleApp.instance.sysProps.getProperty(TabbedReaderPanel.dividerLocationKey())))
        splitPane.setDividerLocation(0.7);
    else
        splitPane.setDividerLocation(AppUtils.parseInt(dividerLocation));
    // When the pane is resized, 70 percent of the extra space goes to the Bible side.
    splitPane.setResizeWeight(0.7);
    splitPane.setOneTouchExpandable(true);
    
    splitPane.setContinuousLayout(true);
    
    splitPane.addPropertyChangeListener(new DividerPropertyListener(this));

    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.fill = GridBagConstraints.BOTH;
    add(splitPane, constraints);
    
    // Row 10 only needs to be greater than 0 to place the labels under the split pane.
    constraints.gridy = 10;
    constraints.gridx = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    add(panel, constraints);
    
    views.biblePanel.refreshTabs();
    views.biblePanel.navPanel.setVisible(false);
    
    if (views.dictionaryPanel != null)
	    views.dictionaryPanel.refreshTabs();
	    
    // A parsed 0 counts as no saved position: book falls back to 40, chapter and verse to 1.
    int book = AppUtils.parseInt(appContext.sysProps.getProperty("LAST_BOOK"));
    int chapter = AppUtils.parseInt(appContext.sysProps.getProperty("LAST_CHAPTER"));
    int verse = AppUtils.parseInt(appContext.sysProps.getProperty("LAST_VERSE"));
	if (book == 0) book = 40;
	if (chapter == 0) chapter = 1;
	if (verse == 0) verse = 1;
	
    String bibleName = appContext.sysProps.getProperty("LAST_BIBLE_TYPE");
	// Without a saved Bible the controller's default is used. If findBible finds no module by that
	// name, the first entry of bibleNames is taken, or the default is kept when the list is empty.
	if (bibleName == null || "".equals(bibleName))
	{
		bibleName = views.biblePanel.controller.pickDefaultVersion();
		BibleModule bible = appContext.findBible(bibleName);
		if ((bible == null) && (appContext.bibleNames.size() != 0)) bibleName = (String) appContext.bibleNames.get(0);
	}
	
	// The Bible panel's tab listener is off while the reference opens, and syncControlsWithTab is
	// then called explicitly.
	views.biblePanel.tabChangeListener.enabled = false;
	views.biblePanel.openReference(0, bibleName, null, null, null);
	views.biblePanel.tabChangeListener.enabled = true; 
    views.biblePanel.syncControlsWithTab();
    views.biblePanel.showVerse(book, chapter, verse, null);
    views.biblePanel.refreshAllButtons();
    views.biblePanel.updateNavigationButtons();
	    
    if (views.dictionaryPanel != null)
    {
	    views.dictionaryPanel.refreshTabs();
	    String dictName = appContext.sysProps.getProperty("LAST_DICT_TYPE");
		// The default dictionary depends on the language code: Strong_HU for hu, Strong otherwise.
		// A name missing from dictNames falls back to its first entry, if there is one.
		if (dictName == null || "".equals(dictName))
		{
			if (appContext.getLanguage2().equals("hu"))
				dictName = "Strong_HU";
			else
				dictName = "Strong";
		}
	
		if (!appContext.dictNames.contains(dictName) && (appContext.dictNames.size() > 0)) dictName = (String) appContext.dictNames.get(0);
		// The tab handler is disabled while setCharMode runs, then re-enabled; unlike the notes
		// panel below, it is also set active.
		views.dictionaryPanel.tabChangeHandler.enabled = false;
		views.dictionaryPanel.setCharMode(dictName);
		views.dictionaryPanel.tabChangeHandler.enabled = true;
		views.dictionaryPanel.tabChangeHandler.setActive(true);
		
		views.dictionaryPanel.onResultsChanged();
    }
    
    if (views.notesPanel != null)
    {
    	views.notesPanel.refreshTabs();
	    String noteName = appContext.sysProps.getProperty("LAST_NOTE_TYPE");
	    // Notes default to MyNote, with no check against installed names.
	    if (noteName == null || "".equals(noteName))
	    	noteName = "MyNote";
	    
	    views.notesPanel.tabChangeHandler.enabled = false;
	    views.notesPanel.setCharMode(noteName);
		views.notesPanel.tabChangeHandler.enabled = true;

		views.notesPanel.onResultsChanged();
    }
  } 
  
  /**
   * An absent tab's -10 fails the >= 0 test, so the result is false even before the selection is
   * compared.
   */
  public final boolean isBibleTabSelected()
  {
	  if ((bibleTabIndex >= 0) && (tabs.getSelectedIndex() == bibleTabIndex))
	  	return true;
	  return false;
  }

  public final boolean isAnalyzerTabSelected()
  {
	  if ((analyzerTabIndex >= 0) && (tabs.getSelectedIndex() == analyzerTabIndex))
	  	return true;
	  return false;
  }

  public final boolean isDictionaryTabSelected()
  {
	  if ((dictionaryTabIndex >= 0) && (tabs.getSelectedIndex() == dictionaryTabIndex))
	  	return true;
	  return false;
  }

  public final boolean isBookmarksTabSelected()
  {
	  if ((bookmarksTabIndex >= 0) && (tabs.getSelectedIndex() == bookmarksTabIndex))
	  	return true;
	  return false;
  }

  public final boolean isNoteTabSelected()
  {
	  if ((noteTabIndex >= 0) && (tabs.getSelectedIndex() == noteTabIndex))
	  	return true;
	  return false;
  }

  public final boolean isCrossRefTabSelected()
  {
	  if ((crossRefTabIndex >= 0) && (tabs.getSelectedIndex() == crossRefTabIndex))
	  	return true;
	  return false;
  }

  public final boolean isMapTabSelected()
  {
	  if ((mapTabIndex >= 0) && (tabs.getSelectedIndex() == mapTabIndex))
	  	return true;
	  return false;
  }

  /**
   * Each select method calls showBottom on the split pane before switching. The tab must be
   * present, since setSelectedIndex rejects an index of -10 with an IndexOutOfBoundsException.
   */
  public final void selectBibleTab()
  {
	  splitPane.showBottom();
	  tabs.setSelectedIndex(bibleTabIndex);
  }

  public final void selectAnalyzerTab()
  {
	  splitPane.showBottom();
	  tabs.setSelectedIndex(analyzerTabIndex);
  }

  public final void selectDictionaryTab()
  {
	  splitPane.showBottom();
	  tabs.setSelectedIndex(dictionaryTabIndex);
  }

  public final void selectBookmarksTab()
  {
	  splitPane.showBottom();
	  tabs.setSelectedIndex(bookmarksTabIndex);
  }

  public final void selectNoteTab()
  {
	  splitPane.showBottom();
	  tabs.setSelectedIndex(noteTabIndex);
  }

  /**
   * Unlike the fixed selectors, out-of-range indices are ignored after showBottom, e.g. with 5
   * tabs only 0 to 4 pass. Focus and the announcement are queued in a TabSelectRunnable.
   */
  public final void selectTab(int index)
  {
	  splitPane.showBottom();
	  if ((index < 0) || (index > tabs.getTabCount() - 1)) return;
	  tabs.setSelectedIndex(index);
	  AppUtils.runLater(new TabSelectRunnable(this, index));
  }

  /**
   * Clears the labels and the note content first, then runs only the selected tab's branch, which
   * applies pending work and calls the main frame's offer methods when too few modules exist. Any
   * Throwable is logged.
   */
  public final void refreshSelectedTab()
  {
	try 
	{
		firstInfoLabel.setText(" ");
		secondInfoLabel.setText(" ");
		thirdInfoLabel.setText(" ");
		fourthInfoLabel.setText(" ");
	
		if (views.notesPanel != null)
			views.notesPanel.contentPane.clearContent();
		
		int index = tabs.getSelectedIndex();
		
	 	// The search and analyzer tabs need nothing here. No index field is -1, so a pane with no
	 	// selection (-1) matches no branch.
	 	if ((index == bibleTabIndex) || (index == analyzerTabIndex))
	 	{
		}
	 	else if (index == dictionaryTabIndex)
	 	{	
	 		// needsRefresh holds a refresh back until the tab is shown; clearing it afterwards
	 		// makes the refresh run once.
	 		if (views.dictionaryPanel.needsRefresh) 
	 		{
	 			views.dictionaryPanel.refresh();
	 	    	views.dictionaryPanel.needsRefresh = false;
	 		}
	 		
	 		// offerDictionaries is called when dictNames has two or fewer entries.
	 		if (BibleApp.instance.dictNames.size() <= 2)
      			BibleApp.mainFrame.offerDictionaries((Component) this);
	 	}
		else if (index == bookmarksTabIndex)
		{
			if (views.bookmarkPanel.reloadPending)
			{
				views.bookmarkPanel.refreshSelection();
				views.bookmarkPanel.reloadPending = false;
			}

			// An empty category list queues a simulated click on the new-category button.
			if (views.bookmarkPanel.categoryCombo.getModel().getSize() == 0)
				AppUtils.runLater(new BookmarksActionRunnable(this));
		}
	  	else if (index == noteTabIndex)
	 	{
	 		if (views.notesPanel.needsRefresh) 
	 		{
	 			views.notesPanel.refresh();
	 	    	views.notesPanel.needsRefresh = false;
	 		}
	 		
			// With no note results, a click on the edit-note button is queued instead.
			if (views.notesPanel.resultModel.getSize() == 0)
				AppUtils.runLater(new NoteActionRunnable(this));
	 	}
	 	else if (index == mapTabIndex)
	 	{
	 		if (views.mapPanel != null)
	 		{
		 		Point p = views.mapPanel.mapView.getCenterPosition();
		 		// A (0, 0) center is taken as a map never positioned, and it gets the fixed start
		 		// zoom and center.
		 		if ((p.x == 0) && (p.y == 0))
		 		{
		 			views.mapPanel.mapView.setZoomLevel(6);
		 			views.mapPanel.mapView.setCenterPosition(new Point(9400, 6400));
		 		}
		 		
		 		// Applies, once, a reference stored by syncMapLocation while the map tab was
		 		// hidden.
		 		if (views.mapPanel.pendingPosition != null)
		 		{
		 			views.mapPanel.showPosition(views.mapPanel.pendingPosition, true);
		 			views.mapPanel.pendingPosition = null;
		 		}
	 		}
	 		
			// offerMapModules is called when mapNames has fewer than two entries, the map has no
			// layers, or BibleMaps is not in mapNames.
			if ((appContext.mapNames.size() < 2) || (views.mapPanel.mapView.layers.size() == 0) || (appContext.mapNames.indexOf("BibleMaps") == -1)) 
	 			BibleApp.mainFrame.offerMapModules(this);
	 	}
	 	else if (index == crossRefTabIndex)
	 	{
	 		// Same deferral for cross references, filled by syncCrossRefLocation.
	 		if ((views.crossRefPanel != null) && (views.crossRefPanel.selectedVerse != null))
	 		{
	 			views.crossRefPanel.showVerse(views.crossRefPanel.selectedVerse);
	 			views.crossRefPanel.selectedVerse = null;
	 		}
	 		
			// Having no cross reference modules at all triggers the offer.
			if (appContext.refNames.size() == 0)	
	 			BibleApp.mainFrame.offerCrossReferences(this);
	 	}

	} catch (Throwable t)
	{
		app.logError(t);
	} 
  }
  
  /**
   * Holds the listener created in the constructor; clearing its enabled flag stops tab changes
   * from reaching refreshSelectedTab.
   */
  TabChangeListener2 tabChangeListener;


  /**
   * Sends the Bible pane's current bookmark to the map at once if the map tab is selected, passing
   * selectTab through. Otherwise it stores the bookmark as pendingPosition, which
   * refreshSelectedTab later shows with true. Does nothing without a map panel.
   */
  public final void syncMapLocation(boolean selectTab)
  {
	if (views.mapPanel == null) return;
	  
	BibleReference ref = views.biblePanel.verseTextPane.bookmark;
	int index = tabs.getSelectedIndex();
	if (index == mapTabIndex)
	{
		views.mapPanel.showPosition(ref, selectTab);
	}
	else
		views.mapPanel.pendingPosition = ref;
  }
  
  /**
   * Same pattern for cross references: show the verse now if the tab is selected, otherwise
   * remember it in selectedVerse.
   */
  public final void syncCrossRefLocation()
  {
	if (views.crossRefPanel == null) return;
  
	BibleReference ref = views.biblePanel.verseTextPane.bookmark;
	int index = tabs.getSelectedIndex();
	if (index == crossRefTabIndex)
		views.crossRefPanel.showVerse(ref);
	else
		views.crossRefPanel.selectedVerse = ref;
  }
  
  /**
   * Appends the language folder name, so each language keeps its own divider position; the key is
   * read in the constructor and written by DividerPropertyListener.
   */
  public static String dividerLocationKey()
  {
	return "READERDICT_DIVIDERLOCATION3" + BibleApp.getLanguageFolderName();
  }
	
/**
 * Re-registers buttons and bubble icons on the Bible, dictionary, search and notes panels, aborts
 * the bookmark panel's process and calls SearchAnalyzerPanel.init.
 */
public final void resetViews()
{
	views.biblePanel.registerButtons();
	views.dictionaryPanel.updateBubbleIcon();
	views.searchPanel.registerButtons();
	views.bookmarkPanel.abortProcess();
	views.notesPanel.updateBubbleIcon();
	SearchAnalyzerPanel.init();
}

/**
 * Guards against re-entry: a nested updateUI during the updates below returns at once.
 */
private boolean updatingUI = false;
@Override 
public final void updateUI() 
{
	if (updatingUI) return;
	updatingUI = true;
	
	// After this panel's own update, the discovery windows and each BibleWindow in objectList are
	// updated too. Null windows are skipped, and any Throwable is ignored so the flag is still
	// cleared.
	super.updateUI();
	try
	{
		if (BibleDiscovery.pairingFrame != null) SwingUtilities.updateComponentTreeUI(BibleDiscovery.pairingFrame);
		if (BibleDiscovery.registry != null) SwingUtilities.updateComponentTreeUI(BibleDiscovery.registry);
		if (BibleDiscovery.indexWindow != null) SwingUtilities.updateComponentTreeUI(BibleDiscovery.indexWindow);
		for (int i = 0; i < BibleDiscovery.objectList.size(); i++)
		{
			BibleWindow window = (BibleWindow) BibleDiscovery.objectList.get(i);
			SwingUtilities.updateComponentTreeUI(window);
		}
		if (BibleDiscovery.etymologyWindow != null) SwingUtilities.updateComponentTreeUI(BibleDiscovery.etymologyWindow);
	}
	catch (Throwable ignore) { }
	
	updatingUI = false;
}
}
