/*
 * Builds a search analyzer view: a split pane with the search controls and four result trees on
 * top and, below, a BiblePanel in a new AppContext2 with cross references, footnotes, morphology,
 * Strong numbers and click lookup turned off. search() loads the first tree, then copies its
 * filter mode and sort order to the other three before they load. Each tab's settings button goes
 * through editFilter, which writes the dialog's choices back into that tree and rebuilds it. The
 * divider position is read at construction and written back by DividerListener3, both through
 * dividerLocationKey().
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app2.AppUtils;
import app2.ObjectStack;
import app2.ReaderTabbedPane;
import app2.ResizableSplitPane;

public final class SearchAnalyzerPanel2 extends SearchPanel implements ActionListener
{
  ResultsPanel firstTab;
  ResultsPanel secondTab;
  ResultsPanel thirdTab;
  ResultsPanel fourthTab;
  WordTree activeTree;
  ResizableSplitPane splitPane;
  private JToolBar leftToolBar;
  JToolBar toolBar2;

  /**
   * The constructor replaces the inherited owner with a new AppContext2 built from parent1.owner,
   * so the BiblePanel made here belongs to this panel's own context rather than to parent1. The
   * panel registers itself as that context's analyzerPanel only if none is set yet.
   */
  public SearchAnalyzerPanel2(AppContext2 parent1)
  {
    super(parent1, false, false, false, true);
    
    owner = new AppContext2(parent1.owner);
    owner.biblePanel = new BiblePanel(owner, 2, this, "ICON_SEARCHANALYZERPANEL_");
    owner.biblePanel.showCrossRef = false;
    owner.biblePanel.showFootnotes = false;
    owner.biblePanel.showMorph = false;
    owner.biblePanel.showStrongNumbers = false;
    owner.biblePanel.clickLookup = false;
    if (owner.analyzerPanel == null)
    {
      owner.analyzerPanel = this;
    }
    owner.biblePanel.displayModeButton.setVisible(false);
    this.leftToolBar = new JToolBar();
    this.leftToolBar.setFloatable(false);
    this.leftToolBar.add(this.charModeButton);
    this.toolBar2 = new JToolBar();
    this.toolBar2.setFloatable(false);
    this.toolBar2.add(this.searchButton);
    this.toolBar2.addSeparator();
    this.toolBar2.add(this.searchAllButton);
    this.toolBar2.add(this.helpButton);
    this.toolBar2.add(this.parametersButton);
    // First toolbar row: columns 4, 5, 6, 7 and 9 hold the result panel, the char mode toolbar,
    // the search field, the history button and the second toolbar. Empty columns take no width in
    // GridBagLayout, so the gap at column 8 adds no space.
    JPanel toolbarRow1 = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(this.gridConstraints);
    this.gridConstraints.gridy = 0;
    this.gridConstraints.gridx = 4;
    this.gridConstraints.weightx = 0.0D;
    this.gridConstraints.weighty = 0.0D;
    this.gridConstraints.insets = new Insets(2, 0, 2, 0);
    this.gridConstraints.fill = 0;
    toolbarRow1.add(this.resultPanel, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.gridConstraints.gridy = 0;
    this.gridConstraints.gridx = 5;
    this.gridConstraints.weightx = 0.0D;
    this.gridConstraints.weighty = 0.0D;
    this.gridConstraints.insets = new Insets(2, 0, 2, 0);
    this.gridConstraints.fill = 0;
    toolbarRow1.add(this.leftToolBar, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.gridConstraints.gridy = 0;
    this.gridConstraints.gridx = 6;
    // Only the search field has weightx 1.0 and fill 2 (HORIZONTAL), so it alone stretches when
    // the row widens while the others keep their preferred size.
    this.gridConstraints.weightx = 1.0D;
    this.gridConstraints.weighty = 0.0D;
    this.gridConstraints.insets = new Insets(2, 0, 2, 0);
    this.gridConstraints.fill = 2;
    toolbarRow1.add(this.searchField, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.gridConstraints.gridy = 0;
    this.gridConstraints.gridx = 7;
    this.gridConstraints.weightx = 0.0D;
    this.gridConstraints.weighty = 0.0D;
    this.gridConstraints.insets = new Insets(2, 0, 2, 2);
    this.gridConstraints.fill = 0;
    toolbarRow1.add(this.historyButton, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.gridConstraints.gridy = 0;
    this.gridConstraints.gridx = 9;
    this.gridConstraints.weightx = 0.0D;
    this.gridConstraints.weighty = 0.0D;
    this.gridConstraints.insets = new Insets(2, 2, 2, 2);
    this.gridConstraints.fill = 0;
    toolbarRow1.add(this.toolBar2, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.firstTab = new ResultsPanel(this, 1);
    this.secondTab = new ResultsPanel(this, 2);
    this.thirdTab = new ResultsPanel(this, 3);
    this.fourthTab = new ResultsPanel(this, 4);
    
    this.gridConstraints = new GridBagConstraints();
    ReaderTabbedPane tabPane = new ReaderTabbedPane(1);
    tabPane.setFocusable(false);
    tabPane.setTabLayoutPolicy(1);

    // the first tab is shown beside the tab pane, not inside it
    tabPane.addTab("2)", null, this.secondTab);
    tabPane.addTab("3)", null, this.thirdTab);
    tabPane.addTab("4)", null, this.fourthTab);
    
    JPanel toolbarRow2 = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(this.gridConstraints);
    this.gridConstraints.gridy = 0;
    // Second row: the first results tab sits at column 0 and the tab pane with tabs 2 to 4 at
    // column 2. Both have weight 1.0 and fill 1 (BOTH), so extra width is split evenly between
    // them and both grow vertically.
    this.gridConstraints.gridx = 0;
    this.gridConstraints.weightx = 1.0;
    this.gridConstraints.weighty = 1.0;
    this.gridConstraints.insets = new Insets(2, 2, 0, 0);
    this.gridConstraints.fill = 1;
    toolbarRow2.add(this.firstTab, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.gridConstraints.gridy = 0;
    this.gridConstraints.gridx = 2;
    this.gridConstraints.weightx = 1.0D;
    this.gridConstraints.weighty = 1.0D;
    this.gridConstraints.insets = new Insets(0, 0, 0, 0);
    this.gridConstraints.fill = 1;
    toolbarRow2.add(tabPane, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    JPanel mainPanel = new JPanel(new GridBagLayout());
    
    AppUtils.resetConstraints(this.gridConstraints);
    // Rows 10, 11 and 14 stack the first toolbar row, the progress panel and the results row; only
    // row 14 has weighty 1.0, so it takes all extra height.
    this.gridConstraints.gridy = 10;
    this.gridConstraints.gridx = 1;
    this.gridConstraints.weightx = 1.0D;
    this.gridConstraints.weighty = 0.0D;
    this.gridConstraints.insets = new Insets(5, 2, 2, 2);
    this.gridConstraints.fill = 2;
    mainPanel.add(toolbarRow1, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.gridConstraints.gridy = 11;
    this.gridConstraints.gridx = 1;
    this.gridConstraints.weightx = 1.0D;
    this.gridConstraints.weighty = 0.0D;
    this.gridConstraints.insets = new Insets(5, 10, 2, 10);
    this.gridConstraints.fill = 2;
    mainPanel.add(this.progressPanel, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.gridConstraints.gridy = 14;
    this.gridConstraints.gridx = 1;
    this.gridConstraints.weightx = 1.0D;
    this.gridConstraints.weighty = 1.0D;
    this.gridConstraints.insets = new Insets(0, 0, 0, 0);
    this.gridConstraints.fill = 1;
    mainPanel.add(toolbarRow2, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    this.owner.biblePanel.refreshAllButtons();
    
    this.splitPane = new ResizableSplitPane();
    this.splitPane.setOrientation(0);
    this.splitPane.setFocusable(false);
    this.splitPane.setTopComponent(mainPanel);
    this.splitPane.setBottomComponent(owner.biblePanel);
    // Touch screens get a 16-pixel divider, other screens 8.
    if (ToolbarIcons.isTouchScreen()) {
      this.splitPane.setDividerSize(16);
    } else {
      this.splitPane.setDividerSize(8);
    }
    // With no saved value the divider starts at the proportional midpoint with resize weight 0.5,
    // so later resizing is shared equally between the two sides. A saved value such as "320" is
    // instead parsed and applied as an absolute pixel location, and the resize weight is not set.
    String prop = BibleApp.instance.sysProps.getValue(dividerLocationKey());
    if (AppUtils.isEmptyString(prop))
    {
      this.splitPane.setResizeWeight(0.5D);
      this.splitPane.setDividerLocation(0.5D);
    }
    else
    {
      this.splitPane.setDividerLocation(AppUtils.parseInt(prop));
    }
    this.splitPane.setOneTouchExpandable(true);
    this.splitPane.setContinuousLayout(true);
    this.splitPane.setMinimumSize(new Dimension(50, 50));
    // The listener is attached only after the initial placement, so the restoring calls above send
    // it no events.
    DividerListener3 l = new DividerListener3(this);
    this.splitPane.addPropertyChangeListener(l);
    this.splitPane.setBorder(BorderFactory.createEmptyBorder());
    
    setLayout(new GridBagLayout());
    
    AppUtils.resetConstraints(this.gridConstraints);
    this.gridConstraints.gridy = 1;
    this.gridConstraints.gridx = 1;
    this.gridConstraints.weightx = 1.0;
    this.gridConstraints.weighty = 1.0;
    this.gridConstraints.insets = new Insets(0, 0, 0, 0);
    this.gridConstraints.fill = 1;
    add(this.splitPane, this.gridConstraints);
    this.gridConstraints.fill = 0;
    
    updateSearchFieldFont(true);
    
    // Each tree starts with its own category list and mode, tab 3 being the only one with mode 1;
    // editFilter later replaces these per tree from the options dialog.
    this.firstTab.tree.categories = new ObjectStack();
    this.firstTab.tree.categories.add("WORD");
    this.firstTab.tree.categories.add("STRONG");
    this.firstTab.tree.categories.add("BOOK");
    this.firstTab.tree.mode = 0;
    
    this.secondTab.tree.categories = new ObjectStack();
    this.secondTab.tree.categories.add("STRONG");
    this.secondTab.tree.categories.add("WORD");
    this.secondTab.tree.mode = 0;
    
    this.thirdTab.tree.categories = new ObjectStack();
    this.thirdTab.tree.categories.add("WORD");
    this.thirdTab.tree.categories.add("BOOK");
    this.thirdTab.tree.categories.add("CHAPTER");
    this.thirdTab.tree.mode = 1;
    
    this.fourthTab.tree.categories = new ObjectStack();
    this.fourthTab.tree.categories.add("STRONG");
    this.fourthTab.tree.categories.add("BOOK");
    this.fourthTab.tree.categories.add("CHAPTER");
    this.fourthTab.tree.mode = 0;
    
    this.firstTab.refreshTitle();
    this.secondTab.refreshTitle();
    this.thirdTab.refreshTitle();
    this.fourthTab.refreshTitle();
  }
  
  public final void updateBubbleIcon() {
    owner.biblePanel.registerButtons();
  }
  
  public final void setBusy(boolean busy)
  {
    owner.biblePanel.adjustTabHeight(false);
  }
  
  /**
   * The key carries the orientation suffix, so each orientation keeps its own divider position;
   * the constructor reads and DividerListener3 writes through this same key.
   */
  public static String dividerLocationKey()
  {
    String str = "SEARCHANALYZER_DIVIDERLOCATION3" + BibleApp.getOrientationSuffix();
    return str;
  }
  
  @Override
  public final void onResultsChanged()
  {
    super.onResultsChanged();
    // Prev and next are enabled only when the neighbouring index lies inside 0..size-1. With size
    // 5: index 0 gives prev false and next true, index 4 gives prev true and next false, and index
    // -1 gives prev false and next true. With size 0 both stay false.
    boolean prevButtonEnabled = false;
    boolean nextButtonEnabled = false;
    int index = resultList.getSelectedIndex();
    int size = resultModel.getSize();
    if (size > 0)
    {
      prevButtonEnabled = (index - 1 >= 0) && (index - 1 <= size - 1);
      nextButtonEnabled = (index + 1 >= 0) && (index + 1 <= size - 1);
    }
    prevButton.setEnabled(prevButtonEnabled);
    nextButton.setEnabled(nextButtonEnabled);
    // The same states are mirrored onto the bible panel's find buttons when a bible panel exists.
    if (owner.biblePanel != null)
    {
      owner.biblePanel.findPrevButton.setEnabled(prevButtonEnabled);
      owner.biblePanel.findNextButton.setEnabled(nextButtonEnabled);
    }
  }
  
  @Override
  public final void onRowChanged(int oldRow, int newRow) {}
  
  public final void search(ResultTable bookmark)
    throws BadLocationException
  {
    // The first tree loads with true and the others with false. Its filter mode and sort order are
    // copied to the other three before their loads, so those three loads already see the first
    // tree's values.
    this.firstTab.tree.load(bookmark, true);
    this.secondTab.tree.filterMode = this.firstTab.tree.filterMode;
    this.thirdTab.tree.filterMode = this.firstTab.tree.filterMode;
    this.fourthTab.tree.filterMode = this.firstTab.tree.filterMode;
    
    this.secondTab.tree.sortOrder = this.firstTab.tree.sortOrder;
    this.thirdTab.tree.sortOrder = this.firstTab.tree.sortOrder;
    this.fourthTab.tree.sortOrder = this.firstTab.tree.sortOrder;
    
    this.secondTab.tree.load(bookmark, false);
    this.thirdTab.tree.load(bookmark, false);
    this.fourthTab.tree.load(bookmark, false);
    
    // Afterwards no tree has a selection, each is scrolled to row 0, and the verse text pane is
    // refreshed.
    this.firstTab.tree.clearSelection();
    this.secondTab.tree.clearSelection();
    this.thirdTab.tree.clearSelection();
    this.fourthTab.tree.clearSelection();
    
    this.firstTab.tree.scrollRowToVisible(0);
    this.secondTab.tree.scrollRowToVisible(0);
    this.thirdTab.tree.scrollRowToVisible(0);
    this.fourthTab.tree.scrollRowToVisible(0);
    
    owner.biblePanel.verseTextPane.refresh();
  }
  
  /**
   * Opens an OptionsDialog seeded with the tree's source options, categories, mode, variant and
   * filter. If the dialog is not ready or not confirmed, the tree is left as it was.
   */
  private void editFilter(WordTree tree)
  {
    try
    {
      OptionsDialog dialog = new OptionsDialog(this);
      if (!dialog.ready) {
        return;
      }
      dialog.setup(tree.sourceOptions, tree.categories, tree.mode, tree.variant, tree.filter);
      dialog.display((Component) this);
      if (!dialog.confirmed) {
        return;
      }
      tree.categories = dialog.getCategories();
      tree.mode = dialog.getMode();
      tree.variant = dialog.getVariant();
      tree.filter = dialog.getFilter();
      tree.rebuild();
      SearchAnalyzerPanel2 panel = this;
      owner.biblePanel.verseTextPane.refresh();
      // updating is held false while the root is repopulated, given a trailing "..." child and set
      // again on the model, then restored to true before the repaint.
      tree.updating = false;
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
      tree.populate(root);
      root.add(new DefaultMutableTreeNode("..."));
      ((DefaultTreeModel)tree.getModel()).setRoot(root);
      tree.updating = true;
      tree.repaint();
      tree.collapsePath(new TreePath(root.getPath()));
      tree.resetNodes();
      // Only the tab whose tree was edited gets its title refreshed; a tree belonging to none of
      // the four tabs refreshes nothing.
      if (tree == this.firstTab.tree)
      {
        this.firstTab.refreshTitle();
        return;
      }
      if (tree == this.secondTab.tree)
      {
        this.secondTab.refreshTitle();
        return;
      }
      if (tree == this.thirdTab.tree)
      {
        this.thirdTab.refreshTitle();
        return;
      }
      if (tree != this.fourthTab.tree) {
        return;
      }
      this.fourthTab.refreshTitle();
      return;
    }
    catch (Throwable ex)
    {
      // Any failure in the dialog or rebuild is logged to AppUtils.errorLog and does not reach
      // actionPerformed.
      AppUtils.errorLog.log(ex);
    }
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      // The superclass handles the event first. The source is then compared against each tab's
      // settings and copy buttons in separate checks rather than an else-if chain, and a source
      // matching none of them does nothing more here.
      super.actionPerformed(e);
      if (e.getSource() == this.firstTab.settingsButton) {
        editFilter(this.firstTab.tree);
      }
      if (e.getSource() == this.secondTab.settingsButton) {
        editFilter(this.secondTab.tree);
      }
      if (e.getSource() == this.thirdTab.settingsButton) {
        editFilter(this.thirdTab.tree);
      }
      if (e.getSource() == this.fourthTab.settingsButton) {
        editFilter(this.fourthTab.tree);
      }
      if (e.getSource() == this.firstTab.copyButton) {
        this.firstTab.tree.copyText();
      }
      if (e.getSource() == this.secondTab.copyButton) {
        this.secondTab.tree.copyText();
      }
      if (e.getSource() == this.thirdTab.copyButton) {
        this.thirdTab.tree.copyText();
      }
      if (e.getSource() != this.fourthTab.copyButton) {
        return;
      }
      this.fourthTab.tree.copyText();
    }
    catch (Throwable ex)
    {
      util.log(ex);
    }
  }
}
