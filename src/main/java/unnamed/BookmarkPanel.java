/*
 * Shows the verses bookmarked under one category and displays the selected verse in a reader
 * below. The constructor builds a private context and reader, lays out a category row (combo plus
 * new, modify and delete buttons) over a toolbar and verse list, and stacks these above the reader
 * in a vertical split pane. It then loads the categories, reselects the last used one and loads
 * its verses. Combo and button events arrive in actionPerformed, which saves the category choice
 * and reloads through reloadCategories and reloadVerses, while selectRow removes bookmark rows
 * from the database. migrateLegacyBookmarks separately imports an old properties file inside one
 * transaction.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

import app2.AppUtils;
import app2.ComboBox;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ResizableSplitPane;
import app2.ToolbarButton;
import app2.ValueStore;

public final class BookmarkPanel extends SearchPanel implements ActionListener {
    /**
     * Shared by every GridBag add in the constructor. Each block resets or sets gridx, gridy,
     * weights, insets and fill first, which works because GridBagLayout keeps its own copy of the
     * constraints passed to add.
     */
    private GridBagConstraints constraints;
    ComboBox categoryCombo;
    /**
     * Taken from Highlighter.getDatabase(), and the constructor throws when it is null.
     * reloadCategories, reloadVerses, selectRow and the delete branch read and write bookmarks
     * through it.
     */
    private BibleDictionary bookmarkDatabase;
    ToolbarButton newCategoryButton;
    private ToolbarButton modifyCategoryButton;
    private ToolbarButton deleteCategoryButton;
    private ToolbarButton copyVersesButton;
    public boolean reloadPending = false;
    ResizableSplitPane splitPane;

    public BookmarkPanel(AppContext2 ctx0) {
        super(ctx0, true, false, false, false);
        try {
            // The panel runs on a new context made from the caller's owner, not on ctx0. The
            // reader created next and the bookmarkPanel slot are therefore set on that new
            // context.
            AppContext2 ctx = new AppContext2(ctx0.owner);
            this.owner = ctx;
            ctx.biblePanel = new BiblePanel(ctx, 2, this, "ICON_BOOKMARKPANEL_");
            ctx.biblePanel.showCrossRef = false;
            ctx.biblePanel.showFootnotes = false;
            ctx.biblePanel.showMorph = false;
            ctx.biblePanel.showStrongNumbers = false;
            ctx.biblePanel.clickLookup = false;
            // An existing bookmark panel on the new context is kept; this panel fills the slot only
            // when it is empty.
            if (ctx.bookmarkPanel == null) {
                ctx.bookmarkPanel = this;
            }
            this.constraints = new GridBagConstraints();
            this.bookmarkDatabase = Highlighter.getDatabase();
            this.bookmarkDatabase = Highlighter.getDatabase();
            // With no database, construction stops here; the catch at the end passes this
            // exception on unchanged through sneakyThrow.
            if (this.bookmarkDatabase == null) throw new Exception("There is no bookmark database");

            this.newCategoryButton = new ToolbarButton(Localizer.localize("New category"), ToolbarIcons.getBookmarkNewIcon());
            this.newCategoryButton.addActionListener(this);
            this.modifyCategoryButton = new ToolbarButton(Localizer.localize("Modify category"), ToolbarIcons.getBookmarkModifyIcon());
            this.modifyCategoryButton.addActionListener(this);
            this.deleteCategoryButton = new ToolbarButton(Localizer.localize("Delete category"), ToolbarIcons.getBookmarkDeleteIcon());
            this.deleteCategoryButton.addActionListener(this);

            this.categoryCombo = new ComboBox();
            this.categoryCombo.setPrototypeDisplayValue(AppUtils.fontSized("A", 15));
            // The three category buttons sit side by side at columns 0 to 2 with zero weight, so
            // they keep their preferred size.
            JPanel categoryButtonPanel = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(this.constraints);
            this.constraints.gridy = 0;
            this.constraints.gridx = 0;
            this.constraints.weightx = 0;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(0, 0, 0, 0);
            categoryButtonPanel.add(this.newCategoryButton, this.constraints);
            this.constraints.gridy = 0;
            this.constraints.gridx = 1;
            this.constraints.weightx = 0;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(0, 0, 0, 0);
            categoryButtonPanel.add(this.modifyCategoryButton, this.constraints);
            this.constraints.gridy = 0;
            this.constraints.gridx = 2;
            this.constraints.weightx = 0;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(0, 0, 0, 0);
            categoryButtonPanel.add(this.deleteCategoryButton, this.constraints);
            // Category row: the label, then the combo with weightx 1 and horizontal fill so it
            // takes all spare width, then the button group with a 10-pixel left inset.
            JPanel categoryPanel = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(this.constraints);
            this.constraints.gridy = 0;
            this.constraints.gridx = 0;
            this.constraints.weightx = 0;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(0, 0, 0, 0);
            this.constraints.fill = GridBagConstraints.NONE;
            categoryPanel.add(new JLabel(Localizer.localize("Category:")), this.constraints);
            this.constraints.fill = GridBagConstraints.NONE;
            this.constraints.gridy = 0;
            this.constraints.gridx = 1;
            this.constraints.weightx = 1.0D;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(0, 10, 0, 0);
            this.constraints.fill = GridBagConstraints.HORIZONTAL;
            categoryPanel.add(this.categoryCombo, this.constraints);
            this.constraints.fill = GridBagConstraints.NONE;
            this.constraints.gridy = 0;
            this.constraints.gridx = 2;
            this.constraints.weightx = 0;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(0, 10, 0, 0);
            categoryPanel.add(categoryButtonPanel, this.constraints);
            this.resultList.setVisibleRowCount(15);

            this.copyVersesButton = new ToolbarButton(Localizer.localize("Copy verses") + "...", AppUtils.getCopyIcon(), "BIBLE_COPYVERSES");
            this.copyVersesButton.addActionListener(this);
            // The separator command strings added here are the ones refreshToolbar looks up with
            // findToolbarComponentByCommand, so renaming one here needs the same change there.
            this.toolBar.add(new LabeledSeparator("SEPARATOR_BUBBLE"));
            this.toolBar.add(this.bubbleButton);
            this.toolBar.add(new LabeledSeparator("SEPARATOR_BOOKMARK"));
            this.toolBar.add(this.copyVersesButton);
            this.toolBar.add(this.addToListButton);
            this.toolBar.add(this.readingButton);
            this.toolBar.add(new LabeledSeparator("SEPARATOR_GO"));
            this.toolBar.add(this.goToVerseButton);
            this.toolBar.add(new LabeledSeparator("SEPARATOR_DELETE"));
            this.toolBar.add(this.deleteButton);
            this.toolBar.add(new LabeledSeparator("SEPARATOR_ICONVISIBILITY"));
            this.toolBar.add(this.menuButton);
            this.toolBar.add(this.toolbarSeparator);
            this.toolBar.add(this.hitsLabel);
            this.resultModel.commentaryMode = true;
            // The toolbar takes row 0 at its preferred size. The result scroll pane in row 1 has
            // weight 1 on both axes and fills both ways, so it absorbs all resizing.
            JPanel listPanel = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(this.constraints);
            this.constraints.gridy = 0;
            this.constraints.gridx = 0;
            this.constraints.weightx = 0;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(5, 2, 5, 1);
            listPanel.add(this.toolBar, this.constraints);
            this.constraints.gridy = 1;
            this.constraints.gridx = 0;
            this.constraints.weightx = 1.0D;
            this.constraints.weighty = 1.0D;
            this.constraints.insets = new Insets(0, 0, 0, 0);
            this.constraints.fill = GridBagConstraints.BOTH;
            listPanel.add(this.resultScroll, this.constraints);
            this.constraints.fill = GridBagConstraints.NONE;
            TitledBorder verseBorder = new TitledBorder(Localizer.localize("Verse list"));
            // The title border is wrapped outside whatever border the panel already had, so that
            // inner border is kept.
            listPanel.setBorder(BorderFactory.createCompoundBorder(verseBorder, listPanel.getBorder()));
            // The category row is at gridy 0 and the list at gridy 2. GridBagLayout gives the
            // empty row 1 no height, so only their insets separate them.
            JPanel topPanel = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(this.constraints);
            this.constraints.gridy = 0;
            this.constraints.gridx = 0;
            this.constraints.weightx = 1.0D;
            this.constraints.weighty = 0;
            this.constraints.insets = new Insets(5, 10, 2, 10);
            this.constraints.fill = GridBagConstraints.HORIZONTAL;
            topPanel.add(categoryPanel, this.constraints);
            this.constraints.fill = GridBagConstraints.NONE;

            this.constraints.gridy = 2;
            this.constraints.gridx = 0;
            this.constraints.weightx = 1.0D;
            this.constraints.weighty = 0.5D;
            this.constraints.insets = new Insets(2, 5, 2, 5);
            this.constraints.fill = GridBagConstraints.BOTH;
            topPanel.add(listPanel, this.constraints);
            this.constraints.fill = GridBagConstraints.NONE;
            ctx.biblePanel.refreshAllButtons();
            this.splitPane = new ResizableSplitPane();
            this.splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            this.splitPane.setFocusable(false);
            this.splitPane.setTopComponent(topPanel);
            this.splitPane.setBottomComponent(ctx.biblePanel);
            if (ToolbarIcons.isTouchScreen())
                this.splitPane.setDividerSize(16);
            else
                this.splitPane.setDividerSize(8);
            // The stored divider location is kept per screen orientation, because
            // dividerLocationKey appends an orientation suffix. With nothing stored, the pane
            // splits at half height with resize weight 0.5, so extra space is shared equally.
            // Otherwise the stored value is parsed as a pixel position and the resize weight is
            // left unchanged.
            String dividerLocation = BibleApp.instance.sysProps.getValue(dividerLocationKey());
            if (AppUtils.isEmpty(dividerLocation)) {
                this.splitPane.setResizeWeight(0.5D);
                this.splitPane.setDividerLocation(0.5D);
            } else
                this.splitPane.setDividerLocation(AppUtils.parseInt(dividerLocation));
            this.splitPane.setOneTouchExpandable(true);
            this.splitPane.setContinuousLayout(true);
            this.splitPane.setMinimumSize(new Dimension(50, 50));
            // DividerListener saves divider moves under the same key, and through its tasks it
            // re-registers the reader buttons and updates the toggle icon.
            DividerListener dividerListener = new DividerListener(this);
            this.splitPane.addPropertyChangeListener(dividerListener);
            this.splitPane.setBorder(BorderFactory.createEmptyBorder());
            setLayout(new GridBagLayout());
            AppUtils.resetConstraints(this.constraints);
            this.constraints.gridy = 1;
            this.constraints.gridx = 1;
            this.constraints.weightx = 1.0D;
            this.constraints.weighty = 1.0D;
            this.constraints.insets = new Insets(0, 0, 0, 0);
            this.constraints.fill = GridBagConstraints.BOTH;
            add(this.splitPane, this.constraints);
            this.constraints.fill = GridBagConstraints.NONE;
            updateSearchFieldFont(this.bibleMode);
            // Selection changes in the verse list go to VerseSelectionListener, which scrolls to
            // the row and updates the prev and next buttons.
            VerseSelectionListener verseSelectionListener = new VerseSelectionListener(this);
            this.resultList.addListSelectionListener(verseSelectionListener);
            validate();
            // Categories are loaded before the last used id is restored. Verses are loaded only
            // after a category is selected, because reloadVerses reads the combo's current
            // selection.
            reloadCategories();
            // CATEGORY_LAST_USED holds the id as text. It is selected as an Integer, the same kind
            // of value reloadCategories stores for each item. A value that parses to 0 falls back
            // to the first category when the combo has any items; with no items, no index is set.
            String val = this.lang.sysProps.getValue("CATEGORY_LAST_USED", "");
            int categoryId = AppUtils.parseInt(val);
            if (categoryId != 0)
                this.categoryCombo.setSelectedItem(new Integer(categoryId));
            else if (this.categoryCombo.getModel().getSize() > 0) {
                this.categoryCombo.setSelectedIndex(0);
            }
            reloadVerses();
            runSelectedRow(1);
        } catch (Throwable e) {
            // Any throwable, checked or not, leaves the constructor unchanged through sneakyThrow,
            // so the constructor needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Only delegates to abortProcess, which re-registers the reader's buttons and then refreshes
     * this toolbar.
     */
    public final void updateBubbleIcon() {
        abortProcess();
    }

    public final void abortProcess() {
        this.owner.biblePanel.registerButtons();
        refreshToolbar();
    }

    /**
     * Each bookmark-specific separator and button is passed to BibleApp.registerPermitted under
     * this panel's icon prefix before the base refresh runs. The separators are found by the
     * command strings given to them in the constructor.
     */
    @Override
    public final void refreshToolbar() {
        BibleApp.registerPermitted(this.iconPrefix, ToolbarIcons.findToolbarComponentByCommand(this.toolBar, "SEPARATOR_BUBBLE"));
        BibleApp.registerPermitted(this.iconPrefix, this.bubbleButton);
        BibleApp.registerPermitted(this.iconPrefix, ToolbarIcons.findToolbarComponentByCommand(this.toolBar, "SEPARATOR_BOOKMARK"));
        BibleApp.registerPermitted(this.iconPrefix, this.copyVersesButton);
        BibleApp.registerPermitted(this.iconPrefix, ToolbarIcons.findToolbarComponentByCommand(this.toolBar, "SEPARATOR_GO"));
        BibleApp.registerPermitted(this.iconPrefix, this.goToVerseButton);
        BibleApp.registerPermitted(this.iconPrefix, ToolbarIcons.findToolbarComponentByCommand(this.toolBar, "SEPARATOR_DELETE"));
        BibleApp.registerPermitted(this.iconPrefix, this.deleteButton);
        BibleApp.registerPermitted(this.iconPrefix, ToolbarIcons.findToolbarComponentByCommand(this.toolBar, "SEPARATOR_ICONVISIBILITY"));
        super.refreshToolbar();
    }

    /**
     * The searchChanged flag is ignored; the only effect is adjusting the reader's tab height with
     * false.
     */
    public final void updateDisplay(boolean searchChanged) {
        this.owner.biblePanel.adjustTabHeight(false);
    }

    /**
     * Appending the orientation suffix gives each screen orientation its own saved divider
     * position. The constructor reads this key and DividerListener writes it.
     */
    public static String dividerLocationKey() {
        return "BIBLESEARCH_DIVIDERLOCATION3" + BibleApp.getOrientationSuffix();
    }

    /**
     * Does nothing without the reader's split pane. An expanded split pane gets the maximize icon;
     * otherwise the minimize icon is shown.
     */
    public final void updateToggleIcon() {
        if (this.owner.refreshable == null || this.owner.refreshable.splitPane == null) return;
        if (this.owner.refreshable.splitPane.isExpanded())
            this.owner.biblePanel.maximizeButton.setIcon(ToolbarIcons.getMaximizeIcon());
        else
            this.owner.biblePanel.maximizeButton.setIcon(ToolbarIcons.getMinimizeIcon());
    }

    /**
     * Returns early when there is no database. While rebuilding, this panel is removed as the
     * combo's action listener, so events from clearing and refilling do not reach actionPerformed
     * and cannot trigger a verse reload or overwrite CATEGORY_LAST_USED. Each category id from
     * queryAllItems is loaded into a CachedItem to get its display name, then added with its id as
     * an Integer value.
     */
    private void reloadCategories() {
        if (this.bookmarkDatabase == null) return;
        this.categoryCombo.removeActionListener(this);
        // Captured before removeAllItems clears the selection and reselected by its id after
        // refilling; a null selection skips the reselection.
        Object oldCategoryId = this.categoryCombo.getSelectedItem();
        this.categoryCombo.removeAllItems();
        QueryResult qr = this.bookmarkDatabase.queryAllItems(false);
        for (int i = 0; i < qr.getRowCount(); i++) {
            int itemId = qr.getInt(i, "id");
            CachedItem categoryItem = new CachedItem();
            categoryItem.load(this.bookmarkDatabase, itemId);
            String categoryName = categoryItem.getName();
            this.categoryCombo.addItem(new Integer(itemId), categoryName);
        }
        if (oldCategoryId != null)
            this.categoryCombo.setSelectedItem(oldCategoryId);
        this.categoryCombo.addActionListener(this);
    }

    /**
     * Reloads the verses while keeping the selected row and vertical scroll position. Both are
     * restored only when the old index still exists: row 5 after a reload that leaves 4 rows is
     * dropped, and row -1 (no selection) is never restored.
     */
    public final void updateSearchFieldFontAndRefresh() {
        int row = this.resultList.getSelectedIndex();
        int scroll = this.resultScroll.getVerticalScrollBar().getValue();
        reloadVerses();
        if (row >= 0 && row < this.resultModel.getSize()) {
            this.resultList.setSelectedIndex(row);
            this.resultScroll.getVerticalScrollBar().setValue(scroll);
        }
    }

    /**
     * Categories are reloaded first, so the combo's selection is current when
     * updateSearchFieldFontAndRefresh reloads its verses.
     */
    public final void refreshSelection() {
        reloadCategories();
        updateSearchFieldFontAndRefresh();
    }

    /**
     * The list is cleared before the category check, so a missing selection leaves it empty. Each
     * bookmark row of the selected category becomes a six-slot row: book, chapter and verse
     * followed by three nulls. The table then goes to setResults with the reader's selected
     * module, and the row-count label is updated.
     */
    private void reloadVerses() {
        if (this.bookmarkDatabase == null) return;
        this.resultModel.clear();
        Object categoryId = this.categoryCombo.getSelectedItem();
        if (categoryId == null) return;
        int itemId = ((Integer) categoryId).intValue();
        QueryResult result = ResultTable.create(true);
        QueryResult qr = this.bookmarkDatabase.queryItemVerses(itemId, -1, -1, -1, -1);
        // Column positions are looked up once, so the loop reads values by index.
        int bookIndex = qr.getColumn("book");
        int chapterIndex = qr.getColumn("chapter");
        int verseIndex = qr.getColumn("verse");
        for (int i = 0; i < qr.getRowCount(); i++) {
            int book = qr.getIntByColumn(i, bookIndex);
            int chapter = qr.getIntByColumn(i, chapterIndex);
            int verse = qr.getIntByColumn(i, verseIndex);
            ObjectStack data = new ObjectStack(6);
            data.add(Integer.valueOf(book));
            data.add(Integer.valueOf(chapter));
            data.add(Integer.valueOf(verse));
            data.add(null);
            data.add(null);
            data.add(null);
            result.addRow(data);
        }
        setResults(this.owner.biblePanel.getSelectedModule(), result, true, null, -1);
        updateRowCount();
    }

    // Imports bookmarks from the old properties file into the database, then renames the file to ".old".
    public static void migrateLegacyBookmarks() {
        // dict stays null until the file is known to exist and the database is fetched; the catch
        // uses this to decide whether to roll back.
        BibleDictionary dict = null;
        try {
            // The legacy file is the bookmark path plus "." and the properties extension; the
            // method returns at once when that file does not exist.
            String fileName = BibleApp.instance.getBookmarkPath() + "." + BibleApp.getPropertiesExtension();
            File file = new File(fileName);
            if (!file.exists()) return;
            dict = Highlighter.getDatabase();
            dict.beginTransaction();
            ValueStore s0 = new ValueStore(true);
            BibleApp.loadProperties(s0, BibleApp.instance.getBookmarkPath(), BibleApp.getPropertiesExtension());
            s0.parse();
            CachedItem categoryItem = null;
            // Rows are read in file order, and keys starting with # or containing LAST_USED are
            // skipped. A key is split at its first underscore, so CATEGORY12_VERSE3 gives prefix
            // CATEGORY12 and suffix VERSE3, while a key without an underscore is all prefix with
            // an empty suffix. An id is parsed from a part with substringFrom at offset 3 only
            // when that part contains CATEGORY or VERSE.
            for (int i = 0; i < s0.table.getRowCount(); i++) {
                String key = s0.table.getString(i, 0);
                String val = s0.table.getString(i, 1);
                if (!key.startsWith("#") && key.indexOf("LAST_USED") == -1) {
                    String suffix = "";
                    int p;
                    String prefix;
                    if ((p = key.indexOf("_")) == -1) {
                        prefix = key;
                    } else {
                        prefix = key.substring(0, p);
                        suffix = key.substring(p + 1);
                    }
                    int categoryId = 0;
                    int verseId = 0;
                    if (prefix.indexOf("CATEGORY") != -1)
                        categoryId = AppUtils.parseInt(AppUtils.substringFrom(prefix, 3));
                    if (suffix.indexOf("VERSE") != -1)
                        verseId = AppUtils.parseInt(AppUtils.substringFrom(suffix, 3));
                    // Only rows whose category id parses non-zero are imported. A category row,
                    // with no VERSE in the suffix, creates a new item named by the value and links
                    // a property to it; that item becomes the category for the verse rows that
                    // follow. A VERSE row whose id parses to 0 is skipped.
                    if (categoryId != 0) {
                        if (verseId == 0) {
                            if (suffix.indexOf("VERSE") == -1) {
                                categoryItem = new CachedItem();
                                categoryItem.load(dict, 0);
                                categoryItem.setItemId(dict.saveItem(0, val, -1, false));
                                int propId = dict.saveProperty(0, val, 0, null, 0, null, -1);
                                dict.saveItemProperty(categoryItem.getItemId(), 0, propId);
                            }
                            continue;
                        }
                        // The value is split on commas and its first three fields give book,
                        // chapter and verse, so 1,2,3 is book 1, chapter 2, verse 3. With fewer
                        // than three fields, the reference keeps its defaults.
                        BibleReference ref = new BibleReference();
                        ObjectStack s = AppUtils.split(val, ",");
                        if (s.size() >= 3) {
                            ref.book = AppUtils.parseInt((String) s.get(0));
                            ref.chapter = AppUtils.parseInt((String) s.get(1));
                            ref.verse = AppUtils.parseInt((String) s.get(2));
                        }
                        // Any existing row for the same verse in this category is deleted before
                        // saving, so repeated entries end up as one row. A verse row that comes
                        // before any category row leaves categoryItem null; the call then throws
                        // and the catch rolls back the whole import.
                        int verseRowId = dict.findVerseId(categoryItem.getItemId(), ref.book, ref.chapter, ref.verse);
                        dict.deleteItemVerse(verseRowId, true, true);
                        dict.saveItemVerse(categoryItem.getItemId(), 0, -1, ref.book, ref.chapter, ref.verse, ref.endVerse, 0, -1, true);
                    }
                }
            }
            // Renumbering runs once after all rows, followed by the commit. The file is renamed to
            // the bookmark path plus .old only after a successful commit, so a failed import
            // leaves the file in place and the next call tries again.
            dict.renumberItems();
            dict.renumberAllVerses();
            dict.commitTransaction();
            file.renameTo(new File(BibleApp.instance.getBookmarkPath() + ".old"));
        } catch (Throwable e) {
            // Failures are rolled back when the database was reached, then reported and not
            // rethrown.
            if (dict != null) {
                dict.rollbackTransaction();
            }
            AppUtils.errorLog.report(e);
        }
    }

    /**
     * Prev is enabled when a row exists above the selection, and next when one exists below. With
     * 3 rows and row 0 selected, prev is false and next is true. With no selection (row -1), prev
     * is false and next is true, since row+1 is 0. The same states go to the reader's find buttons
     * when the reader exists, and go-to-verse needs a non-empty list.
     */
    @Override
    public final void onResultsChanged() {
        super.onResultsChanged();
        boolean prev = false;
        boolean next = false;
        int row = this.resultList.getSelectedIndex();
        int count = this.resultModel.getSize();
        if (count > 0) {
            prev = row - 1 >= 0 && row - 1 <= count - 1;
            next = row + 1 >= 0 && row + 1 <= count - 1;
        }
        this.prevButton.setEnabled(prev);
        this.nextButton.setEnabled(next);
        if (this.owner.biblePanel != null) {
            this.owner.biblePanel.findPrevButton.setEnabled(prev);
            this.owner.biblePanel.findNextButton.setEnabled(next);
        }
        this.goToVerseButton.setEnabled(count != 0);
    }

    /**
     * Shows the verse at the row in this panel's reader. A tabNum of 2 or more also moves the main
     * window's reader, which the go-to-verse action uses by passing 2. Row -1 and a missing cursor
     * do nothing, and errors go to AppUtils.errorLog.report.
     */
    @Override
    public final void onRowChanged(int row, int tabNum) {
        if (row == -1) return;
        try {
            if (this.resultModel.getCursor() == null) return;
            int bookInt = this.resultModel.getCursor().getInt(row, "BOOK");
            int chapterInt = this.resultModel.getCursor().getInt(row, "CHAPTER");
            int verseInt = this.resultModel.getCursor().getInt(row, "VERSE");
            this.owner.biblePanel.showVerse(bookInt, chapterInt, verseInt, this.searchResult);
            if (tabNum >= 2)
                BibleApp.mainFrame.context.views.biblePanel.showVerse(bookInt, chapterInt, verseInt, this.searchResult);
        } catch (Throwable e) {
            AppUtils.errorLog.report(e);
        }
    }

    /**
     * The label text is the model size followed by the localized row(s) word, for example 12
     * row(s).
     */
    private void updateRowCount() {
        String rowCount = this.resultModel.getSize() + " " + Localizer.localize("row(s)");
        this.hitsLabel.setText(rowCount);
    }

    /**
     * Deletes from the database the bookmark rows that match the row's book, chapter and verse in
     * the selected category, then calls the base selectRow and refreshes the count. Categories
     * with id 0 or below are left alone. A negative book, chapter or verse drops that part of the
     * condition: item 4, book 1, chapter 2, verse -1 gives item_id=4 and book=1 and chapter=2,
     * which removes every bookmarked verse of that chapter in the category.
     */
    @Override
    public final void selectRow(int row) {
        Object categoryId = this.categoryCombo.getSelectedItem();
        if (categoryId == null) return;
        int itemId = ((Integer) categoryId).intValue();
        if (itemId > 0) {
            int book = this.resultModel.getCursor().getInt(row, "BOOK");
            int chapter = this.resultModel.getCursor().getInt(row, "CHAPTER");
            int verse = this.resultModel.getCursor().getInt(row, "VERSE");
            String condition = "item_id=" + itemId;
            if (book >= 0)
                condition = condition + " and book=" + book;
            if (chapter >= 0)
                condition = condition + " and chapter=" + chapter;
            if (verse >= 0)
                condition = condition + " and verse=" + verse;
            // rows that were already synced are recorded as deleted before removal
            this.bookmarkDatabase.execute("INSERT INTO sync_deleted (table_name, table_unique_code)  SELECT 'item_verse', id FROM item_verse WHERE " + condition + " and mod_dev_id<>0");
            this.bookmarkDatabase.execute("DELETE FROM item_verse WHERE " + condition);
            this.bookmarkDatabase.markItemModified(itemId);
            super.selectRow(row);
            updateRowCount();
        }
    }

    /**
     * The base handler runs first. The branches below test the event source or action command one
     * by one, not as an else chain, and any throwable from them is passed to Localizer.showError
     * with this panel.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        int row;
        try {
            super.actionPerformed(e);
            if (e.getSource() == this.categoryCombo) {
                Object categoryId = this.categoryCombo.getSelectedItem();
                if (categoryId == null) return;
                int itemId = ((Integer) categoryId).intValue();
                // The chosen id is saved as text so the constructor can reselect it next time.
                this.lang.sysProps.setValue("CATEGORY_LAST_USED", String.valueOf(itemId));
                reloadVerses();
                refreshSelection();
            }
            CategoryDialog categoryDialog;
            if (e.getSource() == this.newCategoryButton) {
                // Id 0 opens the dialog for a new category. When it is accepted, the combo is
                // refilled and set to the dialog's categoryId, and both this reader and the main
                // window's reader reload while keeping their scroll position.
                categoryDialog = new CategoryDialog(this, null, 0, 0);
                categoryDialog.showDialog();
                if (categoryDialog.accepted) {
                    reloadCategories();
                    this.categoryCombo.setSelectedItem(new Integer(categoryDialog.categoryId));
                    refreshSelection();
                    this.owner.biblePanel.reloadPreservingScroll();
                    BibleApp.mainFrame.context.views.biblePanel.reloadPreservingScroll();
                }
            }
            if (e.getSource() == this.modifyCategoryButton) {
                Object categoryId = this.categoryCombo.getSelectedItem();
                if (categoryId == null) return;
                int itemId = ((Integer) categoryId).intValue();
                // Modify is skipped for id 0; delete, further down, is skipped for any id not
                // above 0.
                if (itemId != 0) {
                    categoryDialog = new CategoryDialog(this, null, 0, itemId);
                    categoryDialog.showDialog();
                    if (categoryDialog.accepted) {
                        reloadCategories();
                        this.categoryCombo.setSelectedItem(new Integer(categoryDialog.categoryId));
                        refreshSelection();
                        this.owner.biblePanel.reloadPreservingScroll();
                        BibleApp.mainFrame.context.views.biblePanel.reloadPreservingScroll();
                    }
                }
            }
            if (e.getSource() == this.deleteCategoryButton) {
                Object categoryId = this.categoryCombo.getSelectedItem();
                if (categoryId == null) return;
                int itemId = ((Integer) categoryId).intValue();
                if (itemId > 0) {
                    String selectedText = (String) this.categoryCombo.getSelectedText();
                    StringBuilder bf = new StringBuilder();
                    bf.append(Localizer.localize("Category")).append(": ").append(selectedText).append("\n\n").append(Localizer.localize("Are you sure you want to delete this item and all of the related ones?"));
                    // Deletion proceeds only when confirm returns 0 and runs in a transaction; on
                    // failure it is rolled back and the error shown. The combo reload, the
                    // first-category selection, the cleared CATEGORY_LAST_USED and both reader
                    // reloads follow in either case.
                    if (Localizer.confirm(Localizer.localize("Delete category"), bf.toString(), this) == 0) {
                        this.bookmarkDatabase.beginTransaction();
                        try {
                            this.bookmarkDatabase.deleteItem(itemId, true, true);
                            this.bookmarkDatabase.commitTransaction();
                        } catch (Throwable e1) {
                            this.bookmarkDatabase.rollbackTransaction();
                            Localizer.showError(e1, this);
                        }
                        reloadCategories();
                        if (this.categoryCombo.getModel().getSize() > 0) {
                            this.categoryCombo.setSelectedIndex(0);
                        }
                        this.lang.sysProps.setValue("CATEGORY_LAST_USED", "");
                        refreshSelection();
                        this.owner.biblePanel.reloadPreservingScroll();
                        BibleApp.mainFrame.context.views.biblePanel.reloadPreservingScroll();
                    }
                }
            }
            if (e.getSource() == this.copyVersesButton) {
                // Builds a BOOK, CHAPTER, VERSE, TEXT table from every listed row, with TEXT left
                // empty, and hands it to CopyVersesDialog with this panel's reader.
                QueryResult fullResults = new QueryResult();
                fullResults.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
                fullResults.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
                fullResults.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
                fullResults.addColumn("TEXT", "TEXT", String.class, new Integer(12), new Integer(12));
                int rowCount = this.resultModel.getSize();
                for (int i = 0; i < rowCount; i++) {
                    int book = this.resultModel.getCursor().getInt(i, "BOOK");
                    int chapter = this.resultModel.getCursor().getInt(i, "CHAPTER");
                    int verse = this.resultModel.getCursor().getInt(i, "VERSE");
                    ObjectStack data = new ObjectStack(4);
                    data.add(new Integer(book));
                    data.add(new Integer(chapter));
                    data.add(new Integer(verse));
                    data.add("");
                    fullResults.addRow(data);
                }
                CopyVersesDialog copyVersesDialog = new CopyVersesDialog(this.owner.biblePanel, fullResults, null, false);
                copyVersesDialog.showDialog();
            }
            // Builds the same reference table as for copying and passes it to BookmarkDialog; the
            // SEARCH_BOOKMARK_RESULTS command also triggers this branch.
            if (e.getSource() == this.addToListButton || e.getActionCommand().equals("SEARCH_BOOKMARK_RESULTS")) {
                QueryResult fullResults = new QueryResult();
                fullResults.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
                fullResults.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
                fullResults.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
                fullResults.addColumn("TEXT", "TEXT", String.class, new Integer(12), new Integer(12));
                int rowCount = this.resultModel.getSize();
                for (int i = 0; i < rowCount; i++) {
                    int book = this.resultModel.getCursor().getInt(i, "BOOK");
                    int chapter = this.resultModel.getCursor().getInt(i, "CHAPTER");
                    int verse = this.resultModel.getCursor().getInt(i, "VERSE");
                    ObjectStack data = new ObjectStack(4);
                    data.add(new Integer(book));
                    data.add(new Integer(chapter));
                    data.add(new Integer(verse));
                    data.add("");
                    fullResults.addRow(data);
                }
                BookmarkDialog bookmarkDialog = new BookmarkDialog(this, null, fullResults);
                bookmarkDialog.open();
            }
            // Runs only when a row is selected; tabNum 2 makes onRowChanged move the main window's
            // reader as well.
            if ((e.getSource() == this.goToVerseButton || e.getActionCommand().equals("SEARCH_GO_TO_VERSE")) &&
                    (row = this.resultList.getSelectedIndex()) != -1) {
                onRowChanged(row, 2);
            }
        } catch (Throwable e0) {
            Localizer.showError(e0, this);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable is thrown as is.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
