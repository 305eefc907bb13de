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

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.LimitedTextField;
import app2.QueryResult;

/**
 * Modal dialog that names a new category or renames one. With no store it works on the bookmark
 * database, where a category is an item (with a property of the same name); with a store (notes,
 * own commentary) a category is a property. categoryId names the property to rename, itemId the
 * bookmark category to rename; both 0 make a new one. After OK, accepted is set and categoryId holds
 * the id of the saved category.
 */
public final class CategoryDialog extends BaseDialog
    implements ActionListener
{
    public boolean accepted = false;
    public int categoryId;
    private int itemId;
    private boolean bookmarkMode;
    private BibleDictionary store;
    private LimitedTextField nameField;
    private ActionButton okButton;
    private ActionButton cancelButton;
    private AppUtils app;

    public CategoryDialog(Component component, BibleDictionary store, int categoryId, int itemId)
    {
        super(JOptionPane.getFrameForComponent(component), "", true);
        app = AppUtils.FontSizer;
        this.bookmarkMode = (store == null);
        this.store = (store != null) ? store : Highlighter.getDatabase();
        this.categoryId = categoryId;
        this.itemId = itemId;

        // The current name of the category being renamed
        String name = "";
        if (bookmarkMode && itemId != 0) {
            CachedItem item = new CachedItem();
            item.load(this.store, itemId);
            name = item.getName();
        }
        else if (!bookmarkMode && categoryId != 0) {
            QueryResult property = this.store.queryProperties(categoryId);
            if (property.getRowCount() > 0)
                name = property.getString(0, "name");
        }
        boolean isNew = bookmarkMode ? (itemId == 0) : (categoryId == 0);
        String actionName = isNew ? app.translate("New category") : app.translate("Modify category");
        setTitle(actionName);

        nameField = new LimitedTextField();
        nameField.setText(name);
        nameField.setPreferredSize(new Dimension(250, nameField.getPreferredSize().height));

        okButton = new ActionButton(app.translate("OK"), AppUtils.getOkIcon());
        okButton.addActionListener(this);
        cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
        cancelButton.addActionListener(this);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        // Mac style puts OK before Cancel; other styles put it after.
        if (AppUtils.isMacStyle())
            buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        if (!AppUtils.isMacStyle())
            buttonPanel.add(okButton);

        Container container = getContentPane();
        container.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        AppUtils.resetConstraints(constraints);
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.insets = new Insets(15, 15, 0, 5);
        container.add(new JLabel(app.translate("Category:")), constraints);
        constraints.gridx = 1;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(15, 0, 0, 15);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        container.add(nameField, constraints);
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 1;
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        constraints.weightx = 0.0D;
        constraints.insets = new Insets(10, 10, 10, 10);
        container.add(buttonPanel, constraints);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(component);
    }

    /**
     * The dialog is modal, so this returns once it is closed.
     */
    public final void showDialog()
    {
        setVisible(true);
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == cancelButton) {
            setVisible(false);
            return;
        }
        if (event.getSource() != okButton)
            return;
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            nameField.requestFocus();
            app.showMessage(app.translate("You must fill in this field.") + " (" + app.translate("Category") + ")", this);
            return;
        }
        // The category and its property are written in one transaction; a failure rolls both back
        // and keeps the dialog open.
        store.beginTransaction();
        try {
            if (bookmarkMode) {
                int id = store.saveItem(itemId, name, -1, false);
                if (itemId == 0) {
                    int propertyId = store.saveProperty(0, name, 0, null, 0, null, -1);
                    store.saveItemProperty(id, 0, propertyId);
                }
                else {
                    QueryResult properties = store.queryItemProperties(itemId);
                    for (int i = 0; i < properties.getRowCount(); i++)
                        renameProperty(properties.getInt(i, "property_id"), name);
                }
                categoryId = id;
            }
            else if (categoryId == 0) {
                categoryId = store.saveProperty(0, name, 0, null, 0, null, -1);
            }
            else {
                renameProperty(categoryId, name);
            }
            store.commitTransaction();
        }
        catch (Throwable e) {
            store.rollbackTransaction();
            app.showError(e, this);
            return;
        }
        accepted = true;
        setVisible(false);
    }

    /**
     * Gives the property a new name and keeps its highlight settings and place.
     */
    private void renameProperty(int propertyId, String name)
    {
        QueryResult property = store.queryProperties(propertyId);
        if (property.getRowCount() == 0)
            return;
        store.saveProperty(propertyId, name, property.getInt(0, "highlight_type1"), property.getString(0, "highlight_value1"),
            property.getInt(0, "highlight_type2"), property.getString(0, "highlight_value2"), -1);
    }
}
