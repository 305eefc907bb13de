/*
 * Builds a search panel that pairs a result list and toolbars with its own Bible view, stacked in
 * a vertical split pane, and keeps that view in step with the selected result. The constructor
 * creates a separate AppContext2 for an embedded BiblePanel and lays out the search controls in
 * the top half. It then restores the divider position from stored properties and attaches a
 * DividerChangeListener and a SelectionListener. onResultsChanged enables buttons from the result
 * count and selection. onRowChanged moves the embedded view, and for selection 2 or more also the
 * main Bible panel, to the chosen verse. actionPerformed lets the superclass handle each event
 * first, then handles the analyzer, go-to-verse and bookmark commands.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ResizableSplitPane;

public final class BibleSearchPanel extends SearchPanel
{
    /**
     * Created at the end of the constructor and attached to resultList.
     */
    SelectionListener  selectionListener;         // Listener for list item selection
    /**
     * Top half holds the search controls, bottom half the embedded BiblePanel;
     * DividerChangeListener reads this field to save the divider position.
     */
    ResizableSplitPane splitPane;                 // Split pane
    /**
     * Holds only the character mode button, placed just left of the search field.
     */
    private JToolBar   leftToolBar;               // Toolbar to the left of the search text field
    JToolBar rightToolBar;

    // Create the search panel
    public BibleSearchPanel(AppContext2 context, boolean charMode)
    {
        super(context, true, charMode, false, false);

        // Module, tab
        AppContext2 moduleCtx;
        // A context of its own gives the embedded BiblePanel state apart from the caller's
        // context; owner points to it, so every later owner.biblePanel is this embedded panel.
        AppContext2 ctx = moduleCtx = new AppContext2(context.owner);
        owner = moduleCtx;

        // Bible panel
        ctx.biblePanel = new BiblePanel(ctx, 2, this, "ICON_BIBLESEARCHPANEL_");
        // The embedded view has cross references, footnotes, morphology, Strong numbers and click
        // lookup turned off.
        ctx.biblePanel.showCrossRef = false;
        ctx.biblePanel.showFootnotes = false;
        ctx.biblePanel.showMorph = false;
        ctx.biblePanel.showStrongNumbers = false;
        ctx.biblePanel.clickLookup = false;
        // Keeps any searchPanel already set on the new context and only fills in this panel when
        // none was set.
        if (ctx.searchPanel == null) ctx.searchPanel = this;

        // Set up toolbars
        leftToolBar = new JToolBar();
        leftToolBar.setFloatable(false);
        leftToolBar.add(charModeButton);

        // Placed right of the history button; not floatable, so it stays in its grid cell.
        rightToolBar = new JToolBar();
        rightToolBar.setFloatable(false);
        rightToolBar.add(searchButton);
        rightToolBar.addSeparator();
        rightToolBar.add(searchAllButton);
        rightToolBar.add(helpButton);

        rightToolBar.add(parametersButton);

        // Add buttons to toolbar
        toolBar.add(new LabeledSeparator("SEPARATOR_BUBBLE"));
        toolBar.add(bubbleButton);

        toolBar.add(new LabeledSeparator("SEPARATOR_RESULT"));
        toolBar.add(displayButton);
        toolBar.add(analyzerButton);

        toolBar.add(new LabeledSeparator("SEPARATOR_ADD"));
        toolBar.add(copyButton);
        toolBar.add(addToListButton);
        toolBar.add(addResultButton);
        toolBar.add(readingButton);

        toolBar.add(new LabeledSeparator("SEPARATOR_GO"));
        toolBar.add(goToVerseButton);
        toolBar.add(new LabeledSeparator("SEPARATOR_DELETEROW"));
        toolBar.add(deleteButton);
        toolBar.add(clearBibleButton);
        toolBar.add(new LabeledSeparator("SEPARATOR_ICONVISIBILITY"));
        toolBar.add(menuButton);
        toolBar.add(toolbarSeparator);
        toolBar.add(hitsLabel);

        // Build toolbar panel
        JPanel toolbarPanel = new JPanel(new GridBagLayout());
        // gridConstraints is one shared object reused for every add in this constructor, so it is
        // reset before each panel is filled.
        AppUtils.resetConstraints(gridConstraints);
        gridConstraints.gridy = 0;
        // Row order is resultPanel (x 4), leftToolBar (5), searchField (6), historyButton (7),
        // rightToolBar (9); GridBagLayout only orders by gridx, so the unused columns take no
        // space.
        gridConstraints.gridx = 4;
        gridConstraints.weightx = 0.0;
        gridConstraints.weighty = 0.0;
        gridConstraints.insets = new Insets(2, 0, 2, 0);
        gridConstraints.fill = GridBagConstraints.NONE;
        toolbarPanel.add(resultPanel, gridConstraints);
        gridConstraints.fill = GridBagConstraints.NONE;

        gridConstraints.gridy = 0;
        gridConstraints.gridx = 5;
        gridConstraints.weightx = 0.0;
        gridConstraints.weighty = 0.0;
        gridConstraints.insets = new Insets(2, 0, 2, 0);
        gridConstraints.fill = GridBagConstraints.NONE;
        toolbarPanel.add(leftToolBar, gridConstraints);
        gridConstraints.fill = GridBagConstraints.NONE;

        gridConstraints.gridy = 0;
        gridConstraints.gridx = 6;
        // The search field is the only cell in this row with weightx 1.0 and horizontal fill, so
        // it takes all spare width.
        gridConstraints.weightx = 1.0;
        gridConstraints.weighty = 0.0;
        gridConstraints.insets = new Insets(2, 0, 2, 0);
        gridConstraints.fill = GridBagConstraints.HORIZONTAL;
        toolbarPanel.add(searchField, gridConstraints);
        gridConstraints.fill = GridBagConstraints.NONE;

         gridConstraints.gridy = 0;
         gridConstraints.gridx = 7;
         gridConstraints.weightx = 0.0;
         gridConstraints.weighty = 0.0;
         gridConstraints.insets = new Insets(2, 0, 2, 2);
         gridConstraints.fill = GridBagConstraints.NONE;
         toolbarPanel.add(historyButton, gridConstraints);
         gridConstraints.fill = GridBagConstraints.NONE;

        gridConstraints.gridy = 0;
        gridConstraints.gridx = 9;
        gridConstraints.weightx = 0.0;
        gridConstraints.weighty = 0.0;
        gridConstraints.insets = new Insets(2, 2, 2, 2);
        gridConstraints.fill = GridBagConstraints.NONE;
        toolbarPanel.add(rightToolBar, gridConstraints);
        gridConstraints.fill = GridBagConstraints.NONE;

         // Build upper module panel
         JPanel upperPanel = new JPanel(new GridBagLayout());
         // Rows 10, 11 and 14 stack toolbar row, progress panel and content panel; only the
         // content panel gets weighty 1.0 and BOTH fill, so it takes all spare height.
         AppUtils.resetConstraints(gridConstraints);

         gridConstraints.gridy = 10;
         gridConstraints.gridx = 1;
         gridConstraints.weightx = 1.0;
         gridConstraints.weighty = 0.0;
         gridConstraints.insets = new Insets(5, 2, 2, 2);
         gridConstraints.fill = GridBagConstraints.HORIZONTAL;
         upperPanel.add(toolbarPanel, gridConstraints);
         gridConstraints.fill = GridBagConstraints.NONE;

         gridConstraints.gridy = 11;
         gridConstraints.gridx = 1;
         gridConstraints.weightx = 1.0;
         gridConstraints.weighty = 0.0;
         gridConstraints.insets = new Insets(5, 10, 2, 10);
         gridConstraints.fill = GridBagConstraints.HORIZONTAL;
         upperPanel.add(progressPanel, gridConstraints);
         gridConstraints.fill = GridBagConstraints.NONE;

         gridConstraints.gridy = 14;
         gridConstraints.gridx = 1;
         gridConstraints.weightx = 1.0;
         gridConstraints.weighty = 1.0;
         gridConstraints.insets = new Insets(0, 0, 0, 0);
         gridConstraints.fill = GridBagConstraints.BOTH;
         upperPanel.add(contentPanel, gridConstraints);
         gridConstraints.fill = GridBagConstraints.NONE;

         // Called before the split pane is built, once the embedded panel's flags above are set.
         ctx.biblePanel.refreshAllButtons();

         // Set up splitter and the panels forming it
         splitPane = new ResizableSplitPane();
         splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
         splitPane.setFocusable(false);
         splitPane.setTopComponent(upperPanel);
         splitPane.setBottomComponent(ctx.biblePanel);

         // A touch screen gets a 16-pixel divider, others 8 pixels.
         if (ToolbarIcons.isTouchScreen()) splitPane.setDividerSize(16);
         else                              splitPane.setDividerSize(8);

         // Set the initial divider location from the configuration file
         String location;
         // When no position is stored under dividerLocationKey in sysProps, the divider starts at
         // half the height with extra space shared evenly; otherwise the stored number is used as
         // the location.
         if (AppUtils.isEmpty(location = BibleApp.instance.sysProps.getProperty(dividerLocationKey())))
         {
          splitPane.setResizeWeight(0.5);
          splitPane.setDividerLocation(0.5);
         }
             else
         {
          splitPane.setDividerLocation(AppUtils.stringToNumber(location));
         }

         splitPane.setOneTouchExpandable(true);
         splitPane.setContinuousLayout(true);
         // A 50 by 50 minimum keeps the split pane from collapsing to nothing in the outer layout.
         splitPane.setMinimumSize(new Dimension(50, 50));

         // Add property update listener for when the separator position is modifed
         DividerChangeListener dividerListener = new DividerChangeListener(this);
         // The listener gets this panel and reads splitPane and fromBible on every divider change.
         splitPane.addPropertyChangeListener(dividerListener);
         splitPane.setBorder(BorderFactory.createEmptyBorder());

         // Add splitter to Bible search panel
         setLayout(new GridBagLayout());
         AppUtils.resetConstraints(gridConstraints);

         gridConstraints.gridy = 1;
         gridConstraints.gridx = 1;
         gridConstraints.weightx = 1.0;
         gridConstraints.weighty = 1.0;
         gridConstraints.insets = new Insets(0, 0, 0, 0);
         gridConstraints.fill = GridBagConstraints.BOTH;
         add(splitPane, gridConstraints);
         gridConstraints.fill = GridBagConstraints.NONE;

         // Set the search field font correctly depending on the search field mode
         updateSearchFieldFont(bibleMode);

         // Add the selection listener that allows the Bible module to be updated
         selectionListener = new SelectionListener(this);
         // Attached only after the split pane and embedded panel exist.
         resultList.addListSelectionListener(selectionListener);
        }

    /**
     * Calls chain updateBubbleIcon to abortProcess to registerButtons, so each re-registers the
     * embedded panel's buttons and then this panel's toolbar.
     */
    public final void updateBubbleIcon()
    {
        abortProcess();
    }

    public final void abortProcess()
    {
        registerButtons();
    }

    public final void registerButtons()
    {
        // Embedded panel first, then this panel's toolbar.
        owner.biblePanel.registerButtons();
        refreshToolbar();
    }

    @Override
    public final void refreshToolbar()
    {
        // Each control is registered under this panel's iconPrefix; separators are found in
        // toolBar by the command string given to their LabeledSeparator in the constructor.
        BibleApp.registerPermitted(iconPrefix, historyButton);

        BibleApp.registerPermitted(iconPrefix, helpButton);

        BibleApp.registerPermitted(iconPrefix, charModeButton);
        BibleApp.registerPermitted(iconPrefix, searchButton);
        BibleApp.registerPermitted(iconPrefix, searchAllButton);

        BibleApp.registerPermitted(iconPrefix, parametersButton);

        // Register state of the toolbar buttons and separators
        BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findToolbarComponentByCommand(toolBar, "SEPARATOR_BUBBLE"));
        BibleApp.registerPermitted(iconPrefix, bubbleButton);
        BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findToolbarComponentByCommand(toolBar, "SEPARATOR_RESULT"));
        BibleApp.registerPermitted(iconPrefix, displayButton);
        BibleApp.registerPermitted(iconPrefix, analyzerButton);
        BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findToolbarComponentByCommand(toolBar, "SEPARATOR_ADD"));
        BibleApp.registerPermitted(iconPrefix, copyButton);
        BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findToolbarComponentByCommand(toolBar, "SEPARATOR_GO"));
        BibleApp.registerPermitted(iconPrefix, goToVerseButton);
        BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findToolbarComponentByCommand(toolBar, "SEPARATOR_DELETEROW"));
        BibleApp.registerPermitted(iconPrefix, clearBibleButton);
        BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findToolbarComponentByCommand(toolBar, "SEPARATOR_ICONVISIBILITY"));

        // Runs after this panel's own registrations.
        super.refreshToolbar();
    }

    /**
     * The activate flag is not read; every call only re-checks the embedded panel's tab height.
     */
    public final void setActive(boolean activate)
    {
        // Adjust minimum tab height if necessary
        owner.biblePanel.adjustTabHeight(false);
    }

    public static String dividerLocationKey()
    {
        String key1 = "BIBLESEARCH_DIVIDERLOCATION3";
        // The base key gets BibleApp's orientation suffix appended, so each suffix keeps its own
        // stored divider position.
        String key2 = key1 + BibleApp.getOrientationSuffix();
        return key2;
    }

    /**
     * Nothing changes until a split pane exists. The icon shows the action that is available:
     * restore while maximized, maximize otherwise.
     */
    public final void updateMaximizeIcon()
    {
        // Reads the split pane of owner.refreshable, not this panel's splitPane, and sets the
        // embedded panel's maximize button.
        if ((owner.refreshable != null) && (owner.refreshable.splitPane != null))
        {
            if (owner.refreshable.splitPane.isMaximized())
            {
             owner.biblePanel.maximizeButton.setIcon(ToolbarIcons.restoreIcon());
            }
             else
            {
             owner.biblePanel.maximizeButton.setIcon(ToolbarIcons.maximizeIcon());
            }
        }
    }

    @Override
    public final void onResultsChanged()
    {
        // The superclass runs first; the enabled states below are set after it.
        super.onResultsChanged();

        // Set enabled state of buttons
        boolean prev = false, next = false;
        int index = resultList.getSelectedIndex();
        int size = resultModel.getSize();

        // Is it possible to go back or forward?
        if (size > 0)
        {
         // prev needs index of at least 1 and next needs index at most size minus 2; with 5
         // results, index 0 gives prev false and next true, index 4 gives prev true and next
         // false. With no selection, index -1 gives prev false and next true.
         if (((index - 1) >= 0) && ((index - 1) <= (size - 1))) prev = true;
         if (((index + 1) >= 0) && ((index + 1) <= (size - 1))) next = true;
        }

        prevButton.setEnabled(prev);
        nextButton.setEnabled(next);

        // The embedded panel's find buttons mirror prev and next whenever that panel exists.
        if (owner.biblePanel != null)
        {
         owner.biblePanel.findPrevButton.setEnabled(prev);
         owner.biblePanel.findNextButton.setEnabled(next);
        }

        analyzerButton.setEnabled((size != 0));

        // Copy is allowed only for 1 to 800 results.
        copyButton.setEnabled((size > 0) && (size <= 800));

        addToListButton.setEnabled(size > 0);
        readingButton.setEnabled(size > 0);

        // Stays enabled even when there are no results.
        addResultButton.setEnabled(true);
        displayButton.setEnabled(size != 0);
        clearBibleButton.setEnabled(size != 0);

        deleteButton.setEnabled(size != 0);
        goToVerseButton.setEnabled(size != 0);
    }

    @Override
    public final void onRowChanged(int index, int selection)
    {
        // -1 means no row is selected.
        if (index == -1) return;

        try
        {
         if (resultModel.getCursor() == null) return;

         // BOOK, CHAPTER and VERSE are read from the given row of the result cursor.
         int bookNumber = resultModel.getCursor().getInt(index, "BOOK");
         int chapterNumber = resultModel.getCursor().getInt(index, "CHAPTER");
         int verseNumber = resultModel.getCursor().getInt(index, "VERSE");

         // Update Bible module
         owner.biblePanel.showVerse(bookNumber, chapterNumber, verseNumber, searchResult);

         // Selection values below 2 move only the embedded view; 2 or more, as sent by
         // go-to-verse, also move the main window's Bible panel.
         if (selection < 2) return;

         // Update the main Bible panel
         BibleApp.mainFrame.context.views.biblePanel.showVerse(bookNumber, chapterNumber, verseNumber, searchResult);
        }
            catch (Throwable t)
        {
         // Errors are reported, not thrown, so a bad row cannot break list selection.
         AppUtils.errorReporter.reportError(t);
        }
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        try
        {
         // The superclass handles the event first. The three checks below are separate ifs, so one
         // event can match more than one.
         super.actionPerformed(event);
         int index;

         if (event.getActionCommand().equals("SEARCH_SEARCH_ANALYZER"))
         {
          // Nothing happens unless checkRegistration, given the analyzer button's tooltip text,
          // returns true; a null searchResult shows nothing.
          if (BibleApp.mainFrame.checkRegistration(analyzerButton.getToolTipText()) == false) return;
          if (searchResult != null) BibleApp.mainFrame.showPassage(searchResult);
         }

         if ((event.getSource() == goToVerseButton) || (event.getActionCommand().equals("SEARCH_GO_TO_VERSE")))
         {
          index = resultList.getSelectedIndex();

          // Passes selection 2 so the main Bible panel follows too.
          if (index != -1) onRowChanged(index, 2);
         }

         if ((event.getSource() == addToListButton) || (event.getActionCommand().equals("SEARCH_BOOKMARK_RESULTS")))
         {
          // Without a search result nothing is built and no dialog opens.
          if (searchResult == null) return;
          QueryResult result = new QueryResult();

          // Create columns of the result table
          result.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
          result.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
          result.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
          result.addColumn("TEXT", "TEXT", String.class, new Integer(12), new Integer(12));

          int resultCount = resultModel.getSize();

          // Every result row is copied, so 3 hits give 3 bookmark rows; zero hits give an empty
          // table and the dialog still opens.
          for (int i = 0; i < resultCount; i ++)
          {
           int book = resultModel.getCursor().getInt(i, "BOOK");
           int chapter = resultModel.getCursor().getInt(i, "CHAPTER");
           int verse = resultModel.getCursor().getInt(i, "VERSE");
           // The numbers pass through a BibleReference, and its book, chapter and verse fields are
           // what get stored.
           BibleReference reference = new BibleReference(book, chapter, verse, null);

           // Add value objects to row array
           ObjectStack row = new ObjectStack(4);
           row.add(new Integer(reference.book));
           row.add(new Integer(reference.chapter));
           row.add(new Integer(reference.verse));
           // TEXT is left empty in every row.
           row.add("");

           // Add row array to the result table
           result.addRow(row);
          }

          // Show the bookmarks tab with the tab listener switched off
          if (owner.refreshable != null)
          {
           // The listener is muted while the bookmarks tab is selected, so the switch does not run
           // the listener's own handling.
           owner.refreshable.tabChangeListener.enabled = false;
           owner.refreshable.selectBookmarksTab();
           owner.refreshable.tabChangeListener.enabled = true;

           // A pending reload of the bookmark panel is carried out and cleared before the dialog
           // opens.
           if (owner.refreshable.views.bookmarkPanel.reloadPending)
           {
            owner.refreshable.views.bookmarkPanel.refreshSelection();
            owner.refreshable.views.bookmarkPanel.reloadPending = false;
           }
          }

          // Open the bookmark dialog with the result rows
          BookmarkDialog dialogWindow = new BookmarkDialog(this, null, result);
          // The dialog gets this panel and the built result table.
          dialogWindow.open();
         }
        }
            catch (final Throwable t)
        {
         // Errors go to util.reportError; if reporting itself throws, that error is logged
         // instead, so nothing leaves the event handler.
         try {util.reportError(t);}
         catch (final Throwable t2) {AppUtils.logError(t2);}}
        }
}
