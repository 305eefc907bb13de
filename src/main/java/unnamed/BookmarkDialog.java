/*
 * Adds a verse, or the BOOK/CHAPTER/VERSE rows of a result, to a category of the bookmark database
 * chosen in a modal dialog. The constructor fills the category combo, whose values are Integer
 * item ids, and selects the category stored under CATEGORY_LAST_USED. actionPerformed handles the
 * buttons. OK writes every verse through addVerse in one transaction, renumbers and commits. It
 * then stores the category as last used, hides the dialog and updates the window's bookmark panel
 * through refreshBookmarkPanel.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ComboBox;
import app2.QueryResult;
import app2.ToolbarButton;

/**
 * Modal dialog that adds one verse, or the BOOK/CHAPTER/VERSE rows of a result table, to a bookmark
 * category of the bookmark database. A verse already in the category is not added twice. The
 * bookmark panel of the window is brought up to date afterwards.
 */
public final class BookmarkDialog extends BaseDialog
    implements ActionListener
{
    private Component owner;
    private BibleReference reference;
    private QueryResult rows;
    private BibleDictionary bookmarkDatabase;
    private ComboBox categoryCombo;
    private ToolbarButton newCategoryButton;
    private ActionButton okButton;
    private ActionButton cancelButton;
    private AppUtils app;

    public BookmarkDialog(Component component, BibleReference reference, QueryResult rows)
    {
        // The title is left empty here and set below, because the translations go through app,
        // which can only be assigned after super().
        super(JOptionPane.getFrameForComponent(component), "", true);
        app = AppUtils.FontSizer;
        this.owner = component;
        this.reference = reference;
        this.rows = rows;
        this.bookmarkDatabase = Highlighter.getDatabase();
        setTitle(app.translate("Bookmark") + " / " + app.translate("Add verse"));

        // What is added: the verse, or the number of rows
        String what;
        // The label names the verse when there is one, otherwise the row count, which is 0 when
        // rows is null.
        if (reference != null)
            what = BibleApp.instance.formatReference(reference.book, reference.chapter, reference.verse);
        else
            what = (rows == null ? 0 : rows.getRowCount()) + " " + app.translate("row(s)");

        categoryCombo = new ComboBox();
        // The prototype fixes the combo's preferred width from this string instead of from the
        // category names.
        categoryCombo.setPrototypeDisplayValue("XXXXXXXXX.XXXXXXXXX.XXXXXXXXX.");
        reloadCategories();
        // The category used last is offered first.
        int lastCategoryId = AppUtils.parseInt(BibleApp.instance.sysProps.getValue("CATEGORY_LAST_USED", ""));
        // A stored id of 0 means no category was used before; then the first one is chosen, and
        // with no categories nothing is selected, which OK reports below.
        if (lastCategoryId != 0)
            categoryCombo.setSelectedItem(new Integer(lastCategoryId));
        else if (categoryCombo.getModel().getSize() > 0)
            categoryCombo.setSelectedIndex(0);
        newCategoryButton = new ToolbarButton(app.translate("New category"), ToolbarIcons.getBookmarkNewIcon());
        newCategoryButton.addActionListener(this);

        okButton = new ActionButton(app.translate("OK"), AppUtils.getOkIcon());
        okButton.addActionListener(this);
        cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
        cancelButton.addActionListener(this);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        // Exactly one of these two adds runs, so OK appears once: left of Cancel in Mac style,
        // right of it otherwise.
        if (AppUtils.isMacStyle())
            buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        if (!AppUtils.isMacStyle())
            buttonPanel.add(okButton);

        Container container = getContentPane();
        container.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        AppUtils.resetConstraints(constraints);
        // Row 0 holds the label across all three columns; row 1 holds the label, combo and
        // new-category button, with only the combo stretching; row 2 holds the centred buttons.
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.gridwidth = 3;
        constraints.insets = new Insets(15, 15, 0, 15);
        constraints.anchor = GridBagConstraints.WEST;
        container.add(new JLabel(what), constraints);
        constraints.gridwidth = 1;
        constraints.gridy = 1;
        constraints.insets = new Insets(10, 15, 0, 5);
        container.add(new JLabel(app.translate("Category:")), constraints);
        constraints.gridx = 1;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(10, 0, 0, 2);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        container.add(categoryCombo, constraints);
        // Fill is reset so the new-category button keeps its own size.
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 2;
        constraints.weightx = 0.0D;
        constraints.insets = new Insets(10, 0, 0, 15);
        container.add(newCategoryButton, constraints);
        constraints.gridy = 2;
        constraints.gridx = 0;
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(10, 10, 10, 10);
        container.add(buttonPanel, constraints);
        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(component);
    }

    /**
     * The dialog is modal, so this returns once it is closed.
     */
    public final void open()
    {
        setVisible(true);
    }

    /**
     * Refills the combo with the categories: the item id as the value, its name as the label.
     */
    private void reloadCategories()
    {
        categoryCombo.removeAllItems();
        QueryResult categories = bookmarkDatabase.queryAllItems(false);
        for (int i = 0; i < categories.getRowCount(); i++) {
            int itemId = categories.getInt(i, "id");
            // Each category's name is read by loading its item by id, one load per row.
            CachedItem categoryItem = new CachedItem();
            categoryItem.load(bookmarkDatabase, itemId);
            categoryCombo.addItem(new Integer(itemId), categoryItem.getName());
        }
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // One listener serves all three buttons, told apart by the event source.
        if (event.getSource() == cancelButton) {
            setVisible(false);
            return;
        }
        if (event.getSource() == newCategoryButton) {
            CategoryDialog categoryDialog = new CategoryDialog(this, null, 0, 0);
            categoryDialog.showDialog();
            // The list is reloaded so the new category appears, and its id is selected.
            if (categoryDialog.accepted) {
                reloadCategories();
                categoryCombo.setSelectedItem(new Integer(categoryDialog.categoryId));
            }
            return;
        }
        if (event.getSource() != okButton)
            return;
        Object selected = categoryCombo.getSelectedItem();
        if (selected == null) {
            app.showMessage(app.translate("You must fill in this field.") + " (" + app.translate("Category") + ")", this);
            return;
        }
        // The cast holds because reloadCategories adds only Integer values.
        int categoryId = ((Integer) selected).intValue();
        // All verses are written in one transaction; a failure rolls them back and keeps the
        // dialog open.
        bookmarkDatabase.beginTransaction();
        // When addVerse fails partway, the rollback also discards the verses already added in this
        // batch. The error is shown and the dialog stays open, and the last-used category is not
        // stored.
        try {
            if (reference != null)
                addVerse(categoryId, reference.book, reference.chapter, reference.verse);
            if (rows != null) {
                for (int i = 0; i < rows.getRowCount(); i++)
                    addVerse(categoryId, rows.getInt(i, "BOOK"), rows.getInt(i, "CHAPTER"), rows.getInt(i, "VERSE"));
            }
            // Renumbering runs after all adds and inside the transaction, so the new order is
            // committed together with the new verses.
            bookmarkDatabase.renumberAllVerses();
            bookmarkDatabase.commitTransaction();
        }
        catch (Throwable e) {
            bookmarkDatabase.rollbackTransaction();
            app.showError(e, this);
            return;
        }
        // The category is stored only after a successful commit, so the next dialog preselects it.
        BibleApp.instance.sysProps.setValue("CATEGORY_LAST_USED", String.valueOf(categoryId));
        setVisible(false);
        refreshBookmarkPanel(categoryId);
    }

    /**
     * Adds the verse to the category; a verse already there is saved again in its place.
     */
    private void addVerse(int categoryId, int book, int chapter, int verse)
    {
        int verseRowId = bookmarkDatabase.findVerseId(categoryId, book, chapter, verse);
        // An existing row id makes the save overwrite that row; 0 creates a new one. The verse is
        // passed as both start and end, so a single verse is saved.
        bookmarkDatabase.saveItemVerse(categoryId, verseRowId > 0 ? verseRowId : 0, -1, book, chapter, verse, verse, 0, -1, true);
    }

    /**
     * The bookmark panel of the owner's window shows the category at once when it is on screen, and
     * is marked for a reload when its tab is next shown otherwise.
     */
    private void refreshBookmarkPanel(int categoryId)
    {
        BookmarkPanel panel = null;
        if (owner instanceof BookmarkPanel)
            panel = (BookmarkPanel) owner;
        else {
            // The panel is looked up in the reader panel that contains the owner. When the owner
            // is in none, the main frame's reader is used.
            TabbedReaderPanel reader = (TabbedReaderPanel) SwingUtilities.getAncestorOfClass(TabbedReaderPanel.class, owner);
            if (reader == null && BibleApp.mainFrame != null)
                reader = BibleApp.mainFrame.context;
            if (reader != null)
                panel = reader.views.bookmarkPanel;
        }
        if (panel == null)
            return;
        // A panel on screen is refreshed and switched to the category now. A hidden one only gets
        // the flag, so it reloads when its tab is shown.
        if (panel.isShowing()) {
            panel.refreshSelection();
            panel.categoryCombo.setSelectedItem(new Integer(categoryId));
        }
        else
            panel.reloadPending = true;
    }
}
