/*
 * Builds the whole form in the constructor from a BibleDictionary store. It picks the starting
 * title, HTML and category, creates a default category when the store has none, and lays out the
 * category row, the title row, the optional editor and the buttons. actionPerformed then
 * dispatches on the event source: OK validates, checks that the name or verse is free, and writes
 * the item, verse link, category and content in one transaction, while the category buttons change
 * categories and refresh the main window's notes and Bible panels. A system property named after
 * the store remembers the last used category; the constructor reads it, and saving and choosing in
 * the combo write it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ComboBox;
import app2.LimitedTextField;
import app2.QueryResult;
import app2.TextDocument;
import app2.ToolbarButton;

/**
 * Modal dialog that creates an entry when entryId is 0 and otherwise edits the entry whose id is
 * entryId. It handles title or verse, category and optional HTML content.
 */
public final class EntryDialog extends BaseDialog
    implements ActionListener
{
    private ActionButton okButton;
    private ActionButton cancelButton;
    /**
     * 0 for a new entry, otherwise the id of the entry being edited; saveItem receives it, and so
     * do both duplicate lookups.
     */
    private int entryId;
    private BibleDictionary contentStore;
    private SaveListener listener;
    private ComboBox categoryCombo;
    /**
     * Package-private because DialogActionRunner uses it as the source of the event that opens the
     * new-category dialog.
     */
    ToolbarButton newCategoryButton;
    private ToolbarButton modifyCategoryButton;
    private ToolbarButton deleteCategoryButton;
    private LimitedTextField titleField;
    private AppUtils app;
    private BibleApp settings;
    /**
     * HTML placed in the editor: for a new entry the current timestamp followed by five line
     * breaks, for an existing entry its stored content.
     */
    private String contentHtml;
    /**
     * Used only for its tool bar, scroll pane and content pane, which act as this dialog's HTML
     * editor; the pane's HTML is what OK saves.
     */
    private DictionaryPanel editorBundle;
    /**
     * Decides whether the editor rows are laid out and whether saving an existing entry rewrites
     * its content.
     */
    private boolean showEditor;

    public EntryDialog(Component component, SaveListener listener,
                       BibleDictionary contentStore, int entryId, String title,
                       boolean showEditor)
    {
        // The window title is left empty here and set just below, once the action name is known.
        super(JOptionPane.getFrameForComponent(component), "", true);
        // A negative entryId is treated as a new entry.
        if (entryId < 0) entryId = 0;
        this.listener = listener;
        this.contentStore = contentStore;
        this.entryId = entryId;
        this.showEditor = showEditor;
        app = AppUtils.FontSizer;
        settings = BibleApp.instance;
        String actionName;
        // The same translated word labels both the window title and the OK button, so the button
        // reads New or Modify.
        if (entryId == 0) {
            actionName = app.translate("New");
        }
        else {
            actionName = app.translate("Modify");
        }
        String s = actionName;
        // Window title is the store name, a slash and the action; for example a store named Notes
        // gives "Notes / New".
        setTitle(new StringBuilder(
                String.valueOf(contentStore.getName())).append(" / ").append(s).toString()
        );
        Container container = getContentPane();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        JPanel panel = new JPanel(new FlowLayout(1, 20, 5));
        okButton = new ActionButton(s, AppUtils.getOkIcon());
        okButton.addActionListener(this);
        cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
        cancelButton.addActionListener(this);
        // In Mac style OK comes before Cancel, elsewhere after it; only one of the two adds runs.
        if (AppUtils.isMacStyle())
            panel.add(okButton);
        panel.add(cancelButton);
        if (!AppUtils.isMacStyle())
            panel.add(okButton);
        int i;
        // Both buttons get the larger of the two preferred widths and OK's preferred height; for
        // example, widths 80 and 95 make both buttons 95 wide.
        if ((i = okButton.getPreferredSize().width) < cancelButton.getPreferredSize().width)
            i = cancelButton.getPreferredSize().width;
        Dimension dimension = new Dimension(i, okButton.getPreferredSize().height);
        okButton.setPreferredSize(dimension);
        okButton.setMaximumSize(dimension);
        okButton.setMinimumSize(dimension);
        cancelButton.setPreferredSize(dimension);
        cancelButton.setMaximumSize(dimension);
        cancelButton.setMinimumSize(dimension);
        String initialTitle = "";
        // A new entry takes the caller's title when it is not blank. Otherwise a verse-based store
        // uses the verse bookmarked in the main window's Bible pane, and the title stays empty
        // when there is none. Any other store uses today's date.
        if (entryId == 0) {
            if (!AppUtils.isBlank(title)) {
                initialTitle = title;
            }
            else
            if (contentStore.isVerseBased()) {
                BibleReference bibleref;
                if ((bibleref = BibleApp.mainFrame.context.views.biblePanel.verseTextPane.bookmark) != null)
                    initialTitle = bibleref.toDisplayString();
            }
            else {
                SimpleDateFormat simpledateformat;
                initialTitle = (simpledateformat = AppUtils.dateFormat()).format(new Date());
            }
            // The field first holds the timestamp alone; it is then copied and rebuilt as the
            // timestamp plus five <br> tags.
            contentHtml = AppUtils.timestampFormat().format(new Date());
            String timestamp = contentHtml;
            contentHtml = (new StringBuilder(String.valueOf(timestamp)).append("<br><br><br><br><br>")).toString();
        }
        else {
            // If reading the entry fails, the error is shown and construction goes on with
            // whatever title and content were read before the failure, possibly none.
            try {
                ContentItem commentarycontent;
                initialTitle = (commentarycontent = contentStore.getEntryAt(entryId)).getTitle();
                BibleReference bibleref1;
                // In a verse-based store, a stored reference with a non-zero book replaces the
                // stored title with its display form.
                if (contentStore.isVerseBased() && (bibleref1 = contentStore.getVerseRef(entryId)).book != 0)
                    initialTitle = bibleref1.toDisplayString();
                contentHtml = commentarycontent.getContent();
            }
            catch (Throwable throwable) {
                app.showError(throwable, this);
            }
        }
        titleField = new LimitedTextField();
        titleField.setText(initialTitle);
        // An existing verse-based entry keeps its verse: the field is shown but cannot be edited.
        if (entryId != 0 && contentStore.isVerseBased())
            titleField.setEnabled(false);
        String labelText = (new StringBuilder(String.valueOf(app.translate("Title")))).append(": ").toString();
        if (contentStore.isVerseBased())
            labelText = (new StringBuilder(String.valueOf(app.translate("Verse")))).append(": ").toString();
        JLabel jlabel;
        (jlabel = new JLabel()).setText(labelText);
        int maxPropertyId;
        // A store with no categories (highest property id 0 or less) gets a translated Default
        // category in its own transaction before the combo is filled. If that fails, it is rolled
        // back and the error shown.
        if ((maxPropertyId = contentStore.getMaxPropertyId()) <= 0) {
            contentStore.beginTransaction();
            try {
                contentStore.saveProperty(0, app.translate("Default"), 6, "default_yellow", 0, "", -1);
                contentStore.commitTransaction();
            }
            catch (Throwable throwable1) {
                contentStore.rollbackTransaction();
                app.showError(throwable1, this);
            }
        }
        categoryCombo = new ComboBox();
        reloadCategories();
        // A new entry preselects the id stored under the store name plus _CATEGORY_LAST_USED, and
        // falls back to the first category when that parses to 0. Selection goes by Integer id,
        // the same type reloadCategories adds.
        if (entryId == 0) {
            String lastUsed;
            int lastCategoryId;
            if ((lastCategoryId = AppUtils.parseIntSafe(lastUsed = settings.sysProps.get((new StringBuilder(String.valueOf(contentStore.getName()))).append("_CATEGORY_LAST_USED").toString(), ""))) != 0)
                categoryCombo.setSelectedItem(new Integer(lastCategoryId));
            else
            if (categoryCombo.getModel().getSize() > 0)
                categoryCombo.setSelectedIndex(0);
        } else {
            QueryResult queryresult;
            // An existing entry selects the category of its first property row; with no rows, the
            // combo keeps the selection it already has.
            if ((queryresult = contentStore.queryItemProperties(entryId)).getRowCount() > 0) {
                int propertyId = queryresult.getInt(0, "property_id");
                categoryCombo.setSelectedItem(new Integer(propertyId));
            }
        }
        // The prototype fixes the combo's width to that of this sample text, whatever category
        // names it holds.
        categoryCombo.setPrototypeDisplayValue("XXXXXXXXX.XXXXXXXXX.XXXXXXXXX.");
        newCategoryButton = new ToolbarButton(app.translate("New category"), ToolbarIcons.getBookmarkNewIcon());
        newCategoryButton.addActionListener(this);
        modifyCategoryButton = new ToolbarButton(app.translate("Modify category"), ToolbarIcons.getBookmarkModifyIcon());
        modifyCategoryButton.addActionListener(this);
        deleteCategoryButton = new ToolbarButton(app.translate("Delete category"), ToolbarIcons.getBookmarkDeleteIcon());
        deleteCategoryButton.addActionListener(this);
        AppContext2 appcontext2;
        // With a null owner the context leaves refreshable unset, and no panel field of it is
        // filled here.
        appcontext2 = new AppContext2(null);
        editorBundle = new DictionaryPanel(appcontext2, true, true);
        editorBundle.textScroll.setMinimumSize(new Dimension(50, 50));
        editorBundle.textScroll.setPreferredSize(new Dimension(250, 100));
        editorBundle.contentPane.setEditable(true);
        TextDocument htmleditdocument = new TextDocument();
        // Kit, then document, then text are set in this order, so the content HTML is parsed into
        // the fresh TextDocument under ImageHtmlEditorKit.
        ImageHtmlEditorKit imagehtmleditorkit = new ImageHtmlEditorKit(editorBundle.contentPane);
        editorBundle.contentPane.setEditorKit(imagehtmleditorkit);
        editorBundle.contentPane.setDocument(htmleditdocument);
        editorBundle.contentPane.setText(contentHtml);
        editorBundle.contentPane.setWordWrap(true);
        // The caret goes to the start, so the editor opens at the top of the content.
        editorBundle.contentPane.select(0, 0);
        editorBundle.updateBubbleIcon();
        // Category section: the label spans the first row (gridwidth 0 is REMAINDER, fill 1 is
        // BOTH), and row two holds the combo and then the new, modify and delete buttons.
        JPanel panel1 = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridbagconstraints);
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.insets = new Insets(0, 0, 0, 0);
        gridbagconstraints.gridwidth = 0;
        gridbagconstraints.fill = 1;
        panel1.add(new JLabel(app.translate("Category:")), gridbagconstraints);
        gridbagconstraints.fill = 0;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.insets = new Insets(5, 15, 0, 10);
        panel1.add(categoryCombo, gridbagconstraints);
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridx = 1;
        gridbagconstraints.insets = new Insets(5, 0, 0, 0);
        panel1.add(newCategoryButton, gridbagconstraints);
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridx = 2;
        gridbagconstraints.insets = new Insets(5, 2, 0, 0);
        panel1.add(modifyCategoryButton, gridbagconstraints);
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridx = 3;
        gridbagconstraints.insets = new Insets(5, 2, 0, 0);
        panel1.add(deleteCategoryButton, gridbagconstraints);
        // Title section: the label, then the title field, which alone takes the extra width (fill
        // 2 is HORIZONTAL).
        JPanel panel2 = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridbagconstraints);
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.insets = new Insets(5, 15, 0, 0);
        panel2.add(jlabel, gridbagconstraints);
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 1;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.insets = new Insets(5, 5, 0, 10);
        gridbagconstraints.fill = 2;
        panel2.add(titleField, gridbagconstraints);
        gridbagconstraints.fill = 0;
        // The outer panel stacks the category section, the title section, the editor rows when
        // shown, and the buttons; anchor 17 is WEST.
        JPanel panel3 = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridbagconstraints);
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.insets = new Insets(15, 15, 0, 15);
        gridbagconstraints.fill = 1;
        panel3.add(panel1, gridbagconstraints);
        gridbagconstraints.fill = 0;
        gridbagconstraints.anchor = 17;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.insets = new Insets(15, 15, 0, 15);
        gridbagconstraints.fill = 1;
        panel3.add(panel2, gridbagconstraints);
        gridbagconstraints.fill = 0;
        gridbagconstraints.anchor = 17;
        // Without the editor, the tool bar and text area are built but never added, and the
        // content set above is still what OK saves for a new entry.
        if (showEditor)
        {
            gridbagconstraints.gridy = 2;
            gridbagconstraints.gridx = 0;
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.weighty = 1.0D;
            gridbagconstraints.insets = new Insets(15, 15, 0, 15);
            gridbagconstraints.fill = 1;
            panel3.add(editorBundle.toolBar, gridbagconstraints);
            gridbagconstraints.fill = 0;
            gridbagconstraints.anchor = 17;
            gridbagconstraints.gridy = 3;
            gridbagconstraints.gridx = 0;
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.weighty = 1.0D;
            gridbagconstraints.insets = new Insets(0, 15, 0, 15);
            gridbagconstraints.fill = 1;
            panel3.add(editorBundle.textScroll, gridbagconstraints);
            gridbagconstraints.fill = 0;
            gridbagconstraints.anchor = 17;
        }
        // Row 10 keeps the buttons below rows 0 to 3 whether or not the editor rows exist; anchor
        // 10 is CENTER.
        gridbagconstraints.gridy = 10;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.anchor = 10;
        gridbagconstraints.insets = new Insets(15, 20, 5, 20);
        gridbagconstraints.gridwidth = 0;
        gridbagconstraints.fill = 2;
        panel3.add(panel, gridbagconstraints);
        gridbagconstraints.fill = 0;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.anchor = 17;
        container.add("Center", panel3);
        pack();
        // setLocationRelativeTo runs after centerWindow, so placement relative to the main frame
        // is the one that holds; showDialog sets it again before showing.
        AppUtils.centerWindow(this);
        setLocationRelativeTo(BibleApp.mainFrame);
        // In a verse-based store, OK starts enabled only when the initial title parses to a
        // reference with a non-zero book.
        if (this.contentStore.isVerseBased()) {
            BibleReference bibleref2;
            (bibleref2 = new BibleReference()).parse(titleField.getText(), true);
            if (bibleref2.book != 0) {
                okButton.setEnabled(true);
            }
            else {
                okButton.setEnabled(false);
            }
        }
        // If the combo is still empty, for example because creating Default failed,
        // DialogActionRunner is passed to AppUtils.invokeLater so that it acts like a click on New
        // category.
        if (categoryCombo.getModel().getSize() == 0)
            AppUtils.invokeLater(new DialogActionRunner(this));
    }

    /**
     * Refills the combo with one Integer id and name per category. The dialog's listener is
     * detached while items are removed and added, so those changes never reach the combo branch of
     * actionPerformed and never overwrite the last used category.
     */
    private void reloadCategories()
    {
        categoryCombo.removeActionListener(this);
        categoryCombo.removeAllItems();
        QueryResult queryresult = contentStore.queryProperties(-1);
        for (int j = 0; j < queryresult.getRowCount(); j++) {
            int i = queryresult.getInt(j, "id");
            String s = queryresult.getString(j, "name");
            categoryCombo.addEntry(new Integer(i), s);
        }

        categoryCombo.addActionListener(this);
    }

    /**
     * Places the dialog over the main frame and shows it; as a modal dialog, this call returns
     * only after the dialog is hidden.
     */
    public final void showDialog()
    {
        setLocationRelativeTo(BibleApp.mainFrame);
        setVisible(true);
    }

    /**
     * Compares the event source with each control in separate ifs. Validation failures and the
     * combo check return early, and any Throwable not caught inside a branch is shown as an error
     * while the dialog stays open.
     */
    public final void actionPerformed(ActionEvent actionevent)
    {
        try {
            if (actionevent.getSource() == okButton) {
                Object selected;
                // Validation runs in this order: category, title, then the parsed verse for
                // verse-based stores. Each failure focuses the field, names it in the message and
                // keeps the dialog open.
                if ((selected = categoryCombo.getSelectedItem()) == null) {
                    categoryCombo.requestFocus();
                    app.showMessage(
                            (new StringBuilder(String.valueOf(app.translate("You must fill in this field.")))).append(" (")
                                    .append(app.translate("Category")).append(")").toString(), this
                    );
                    return;
                }
                // The cast holds because reloadCategories adds only Integer items.
                int categoryId = ((Integer)selected).intValue();
                String text;
                if (AppUtils.isBlank(text = titleField.getText())) {
                    titleField.requestFocus();
                    app.showMessage(
                            (new StringBuilder(String.valueOf(app.translate("You must fill in this field.")))).append(" (")
                                    .append(app.translate("Title")).append(")").toString(), this
                    );
                    return;
                }
                // The stored key is the trimmed title, or for verse-based stores the reference's
                // key form.
                String key = text.trim();
                BibleReference reference = new BibleReference();
                if (contentStore.isVerseBased()) {
                    reference.parse(titleField.getText(), true);
                    if (reference.book == 0) {
                        titleField.requestFocus();
                        app.showMessage(
                                (new StringBuilder(String.valueOf(app.translate("You must fill in this field.")))).append(" (")
                                        .append(app.translate("Verse")).append(")").toString(), this
                        );
                        return;
                    }
                    key = reference.toKey();
                    int existingItemId;
                    // Any id other than -1 from this lookup, which is also given entryId, stops
                    // the save and keeps the dialog open; the name lookup below works the same
                    // way.
                    if ((existingItemId = contentStore.findCommentaryItem(reference.book, reference.chapter, reference.verse, entryId)) != -1) {
                        app.showMessage(reference.toDisplayString(), app.translate("This identification already exists."), this);
                        return;
                    }
                }
                else {
                    String name = titleField.getText().trim();
                    int existingItemId;
                    if ((existingItemId = contentStore.findItemIdByName(name, entryId)) != -1) {
                        app.showMessage(name, app.translate("This identification already exists."), this);
                        return;
                    }
                }
                String html;
                // The HTML is read from the editor before the transaction starts, even when the
                // editor is not shown.
                html = editorBundle.contentPane.getHtml();
                contentStore.beginTransaction();
                try {
                    // saveItem returns the id under which the verse link, category link and
                    // content are written; with entryId 0 this is the new entry's id.
                    int itemId = contentStore.saveItem(entryId, key, -1, true);
                    if (contentStore.isVerseBased())
                        contentStore.saveCommentary(itemId, reference.book, reference.chapter, reference.verse);
                    contentStore.saveItemProperty(itemId, 0, categoryId);
                    // This is the same as showEditor || entryId == 0. A new entry always gets
                    // content, even without the editor, but an existing entry edited without the
                    // editor keeps its stored content.
                    if (showEditor || !showEditor && entryId == 0)
                        contentStore.saveItemContent(itemId, html);
                    // The listener call, the last used category and the Bible reload run only
                    // after the commit succeeds. On any failure the transaction is rolled back,
                    // the error is shown and the dialog stays open.
                    contentStore.commitTransaction();
                    if (listener != null)
                        listener.notifySaved(itemId);
                    settings.sysProps.set((new StringBuilder(String.valueOf(contentStore.getName()))).append("_CATEGORY_LAST_USED").toString(), (new StringBuilder()).append(categoryId).toString());
                    if (contentStore.isVerseBased())
                        BibleApp.mainFrame.context.views.biblePanel.reloadPreservingScroll();
                    setVisible(false);
                }
                catch (Throwable e) {
                    contentStore.rollbackTransaction();
                    app.showError(e, this);
                }
            }
            // New category opens CategoryDialog with id 0; if accepted, the combo is rebuilt and
            // the new category is selected.
            if (actionevent.getSource() == newCategoryButton) {
                CategoryDialog categorydialog;
                (categorydialog = new CategoryDialog(this, contentStore, 0, 0)).showDialog();
                if (categorydialog.accepted) {
                    reloadCategories();
                    categoryCombo.setSelectedItem(new Integer(categorydialog.categoryId));
                    // The notes panel is refreshed at once when its tab is selected, and otherwise
                    // only marked needsRefresh; modify and delete end with the same step.
                    if (BibleApp.mainFrame.context.views.notesPanel != null) {
                        if (!BibleApp.mainFrame.context.isNoteTabSelected())
                            BibleApp.mainFrame.context.views.notesPanel.needsRefresh = true;
                        else
                            BibleApp.mainFrame.context.views.notesPanel.refresh();
                    }
                    // Verse-based stores reload the Bible text while keeping its scroll position,
                    // so category changes show there.
                    if (contentStore.isVerseBased())
                        BibleApp.mainFrame.context.views.biblePanel.reloadPreservingScroll();
                }
            }
            if (actionevent.getSource() == modifyCategoryButton) {
                Object selected;
                if ((selected = categoryCombo.getSelectedItem()) == null)
                    return;
                int categoryId;
                // Only ids above 0 can be modified; after a reload, the dialog's categoryId is the
                // one selected.
                if ((categoryId = ((Integer)selected).intValue()) > 0) {
                    CategoryDialog categorydialog1;
                    (categorydialog1 = new CategoryDialog(this, contentStore, categoryId, 0)).showDialog();
                    if (categorydialog1.accepted) {
                        reloadCategories();
                        categoryCombo.setSelectedItem(new Integer(categorydialog1.categoryId));
                        if (BibleApp.mainFrame.context.views.notesPanel != null) {
                            if (!BibleApp.mainFrame.context.isNoteTabSelected())
                                BibleApp.mainFrame.context.views.notesPanel.needsRefresh = true;
                            else
                                BibleApp.mainFrame.context.views.notesPanel.refresh();
                        }
                        if (contentStore.isVerseBased())
                            BibleApp.mainFrame.context.views.biblePanel.reloadPreservingScroll();
                    }
                }
            }
            // A confirmed delete takes the category and its links away; its entries stay, with no
            // category.
            if (actionevent.getSource() == deleteCategoryButton) {
                Object selected;
                if ((selected = categoryCombo.getSelectedItem()) == null)
                    return;
                int categoryId;
                // Only category ids above 0 can be deleted.
                if ((categoryId = ((Integer)selected).intValue()) > 0
                        && app.confirm(app.translate("Delete category"), app.translate("Category") + ": " + categoryCombo.getSelectedText()
                                + "\n\n" + app.translate("Are you sure you want to delete this item?"), this) == JOptionPane.YES_OPTION) {
                    contentStore.beginTransaction();
                    try {
                        contentStore.deleteProperty(categoryId, true);
                        contentStore.commitTransaction();
                    }
                    catch (Throwable e) {
                        contentStore.rollbackTransaction();
                        app.showError(e, this);
                    }
                    // The combo is rebuilt and its first category selected even when the delete
                    // failed and was rolled back.
                    reloadCategories();
                    if (categoryCombo.getModel().getSize() > 0)
                        categoryCombo.setSelectedIndex(0);
                    if (BibleApp.mainFrame.context.views.notesPanel != null) {
                        if (!BibleApp.mainFrame.context.isNoteTabSelected())
                            BibleApp.mainFrame.context.views.notesPanel.needsRefresh = true;
                        else
                            BibleApp.mainFrame.context.views.notesPanel.refresh();
                    }
                    if (contentStore.isVerseBased())
                        BibleApp.mainFrame.context.views.biblePanel.reloadPreservingScroll();
                }
            }
            if (actionevent.getSource() == cancelButton) {
                // Cancel hides the dialog without saving, and the checks below do not match its
                // event.
                setVisible(false);
            }
            // The rest runs only for the combo's own events, which reloadCategories suppresses
            // while it rebuilds the list.
            if (actionevent.getSource() != categoryCombo) return;
            Object selected;
            if ((selected = categoryCombo.getSelectedItem()) == null)
                return;
            int categoryId;
            categoryId = ((Integer)selected).intValue();
            // Choosing a category stores it as last used at once, before any save.
            settings.sysProps.set((new StringBuilder(String.valueOf(contentStore.getName()))).append("_CATEGORY_LAST_USED").toString(), (new StringBuilder()).append(categoryId).toString());
            return;
        }
        catch (Throwable throwable) {
            app.showError(throwable, this);
        }
    }
}
