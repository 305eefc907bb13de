/*
 * The constructor builds three grouping rows, two pairs of radio buttons, a check box and
 * OK/Cancel once. setup then loads one tree's current settings into them, and display shows the
 * dialog. OK and Cancel both hide it through actionPerformed, but only OK sets confirmed. After
 * that, callers read the choices back through getCategories, getMode, getVariant and getFilter.
 * setup has to run before display, because until then the level boxes hold no items and the dialog
 * is not packed to them.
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CheckBox;
import app2.ComboBox;
import app2.ObjectStack;
import app2.RadioButton;

/**
 * The settings dialog of one search analyzer tree: the categories its levels group by, whether
 * every word of the found verses or only the found words are counted, whether words are counted
 * as written or without accents, and whether common words are left out.
 */
public final class OptionsDialog
        extends BaseDialog
        implements ActionListener {

    /** The number of grouping levels the dialog offers. */
    private static final int LEVELS = 3;

    private Container contentPane;
    /**
     * One combo box per grouping level; index 0 is the first level, and getCategories reads them
     * in this order.
     */
    private ComboBox[] levelBoxes = new ComboBox[LEVELS];
    private RadioButton allWordsButton, foundWordsButton;
    private RadioButton writtenButton, noAccentsButton;
    private CheckBox filterBox;
    private ActionButton okButton, cancelButton;
    /**
     * Supplies the translated labels and logs errors caught in actionPerformed.
     */
    private AppUtils app;
    private JPanel mainPanel;

    /** True once the dialog is built. */
    boolean ready = false;
    /** Set to true only by OK. Cancel leaves it false. */
    boolean confirmed = false;

    public OptionsDialog(SearchAnalyzerPanel2 owner) {
        super(JOptionPane.getFrameForComponent(owner), "", true);
        this.app = AppUtils.instance;
        contentPane = getContentPane();
        GridBagConstraints gc = new GridBagConstraints();

        JPanel levelPanel = new JPanel(new GridBagLayout());
        for (int i = 0; i < LEVELS; i++) {
            levelBoxes[i] = new ComboBox();
            AppUtils.resetConstraints(gc);
            gc.gridy = i;
            gc.gridx = 0;
            gc.insets = new Insets(2, 2, 2, 2);
            gc.anchor = GridBagConstraints.WEST;
            // The label numbers the rows from 1, so level index 0 shows as "1)". Only the combo
            // box in column 1 gets weightx 1 and horizontal fill, so the boxes take the extra
            // width and the labels keep their own.
            levelPanel.add(new JLabel((i + 1) + ")"), gc);
            gc.gridx = 1;
            gc.weightx = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            levelPanel.add(levelBoxes[i], gc);
            gc.fill = GridBagConstraints.NONE;
        }
        levelPanel.setBorder(new TitledBorder(app.translate("Grouping")));

        // These defaults hold only until setup, which sets both pairs of buttons from the tree's
        // mode and variant.
        allWordsButton = new RadioButton(app.translate("Every word of the verses found"), true);
        foundWordsButton = new RadioButton(app.translate("Only the words found"), false);
        // The group makes the two buttons exclusive, which is why getMode can decide from
        // foundWordsButton alone.
        ButtonGroup modeGroup = new ButtonGroup();
        modeGroup.add(allWordsButton);
        modeGroup.add(foundWordsButton);
        JPanel modePanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gc);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.anchor = GridBagConstraints.WEST;
        modePanel.add(allWordsButton, gc);
        gc.gridy = 1;
        modePanel.add(foundWordsButton, gc);
        modePanel.setBorder(new TitledBorder(""));

        writtenButton = new RadioButton(app.translate("Words as written"), true);
        noAccentsButton = new RadioButton(app.translate("Without accents"), false);
        ButtonGroup variantGroup = new ButtonGroup();
        variantGroup.add(writtenButton);
        variantGroup.add(noAccentsButton);
        JPanel variantPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gc);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.anchor = GridBagConstraints.WEST;
        variantPanel.add(writtenButton, gc);
        gc.gridy = 1;
        variantPanel.add(noAccentsButton, gc);
        variantPanel.setBorder(new TitledBorder(""));

        filterBox = new CheckBox(app.translate("Leave out common words"));

        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 2));
        this.okButton = new ActionButton(app.translate("Ok"), AppUtils.getOkIcon());
        this.okButton.addActionListener(this);
        this.cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
        this.cancelButton.addActionListener(this);
        // AppUtils.isReversedButtonOrder puts OK first or last.
        if (AppUtils.isReversedButtonOrder()) {
            buttonsPanel.add(okButton);
        }
        buttonsPanel.add(cancelButton);
        if (!AppUtils.isReversedButtonOrder()) {
            buttonsPanel.add(okButton);
        }

        mainPanel = new JPanel(new GridBagLayout());
        // The three bordered panels fill rows 0 to 2 at full width, and the filter box goes below
        // them in row 3.
        JPanel[] rows = {levelPanel, modePanel, variantPanel};
        for (int i = 0; i < rows.length; i++) {
            AppUtils.resetConstraints(gc);
            gc.gridy = i;
            gc.gridx = 0;
            gc.weightx = 1;
            gc.insets = new Insets(2, 4, 2, 4);
            gc.fill = GridBagConstraints.HORIZONTAL;
            mainPanel.add(rows[i], gc);
        }
        AppUtils.resetConstraints(gc);
        gc.gridy = 3;
        gc.gridx = 0;
        gc.weightx = 1;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(2, 4, 2, 4);
        mainPanel.add(filterBox, gc);
        // Row 15 only has to be greater than 3. The empty rows in between take no space in
        // GridBagLayout, so the buttons sit right under the filter box.
        gc.gridy = 15;
        gc.anchor = GridBagConstraints.CENTER;
        gc.insets = new Insets(5, 5, 5, 5);
        gc.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(buttonsPanel, gc);

        // The second call wraps the result of the first, so from outside in the border runs
        // lowered bevel, raised bevel, then the panel's own border.
        mainPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(), mainPanel.getBorder()));
        mainPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLoweredBevelBorder(), mainPanel.getBorder()));

        contentPane.add("Center", mainPanel);
        // Pressing Enter activates OK.
        getRootPane().setDefaultButton(okButton);
        setTitle(app.translate("Settings"));
        AppUtils.register(this);
        // This is the last step, so ready stays false if any earlier step throws.
        ready = true;
    }

    /**
     * Fills the dialog from a tree's settings: sourceOptions are the categories it may group by,
     * categories the ones it groups by now. The first level must have a category; the others may
     * be left empty.
     */
    public final void setup(ObjectStack sourceOptions, ObjectStack categories, int mode, int variant, boolean filter) {
        // Each pass empties the box before refilling it, so calling setup again does not duplicate
        // items. Levels after the first start with an empty entry so they can be left unused,
        // while the first level offers categories only. For example, with sourceOptions [A, B, C]
        // and categories [B], level 1 shows B and levels 2 and 3 show the empty entry.
        for (int i = 0; i < LEVELS; i++) {
            levelBoxes[i].removeAllItems();
            if (i > 0) {
                levelBoxes[i].addItem("", "");
            }
            for (int j = 0; j < sourceOptions.size(); j++) {
                String category = (String) sourceOptions.get(j);
                levelBoxes[i].addItem(category, WordTree.categoryName(category));
            }
            // A saved category that is no longer in sourceOptions is not selected. Levels after
            // the first fall back to the empty entry, and the first keeps whatever the box selects
            // by itself.
            if (i < categories.size() && sourceOptions.contains(categories.get(i))) {
                levelBoxes[i].setSelectedItem(categories.get(i));
            } else if (i > 0) {
                levelBoxes[i].setSelectedItem("");
            }
        }
        // Mode 0 means every word of the verses and 1 only the found words; variant 0 means as
        // written and 1 without accents. The getters below map back the same way.
        allWordsButton.setSelected(mode == 0);
        foundWordsButton.setSelected(mode == 1);
        writtenButton.setSelected(variant == 0);
        noAccentsButton.setSelected(variant == 1);
        filterBox.setSelected(filter);
        // pack resizes the dialog to the widest category name just loaded.
        pack();
    }

    public final void display(Component owner) {
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * The chosen categories in level order; an empty level and a category chosen twice are left
     * out.
     */
    public final ObjectStack getCategories() {
        // For example, levels B, empty, B give [B]. The null check covers a box with no items,
        // which happens when sourceOptions is empty.
        ObjectStack categories = new ObjectStack();
        for (int i = 0; i < LEVELS; i++) {
            Object category = levelBoxes[i].getSelectedItem();
            if (category != null && !"".equals(category) && !categories.contains(category)) {
                categories.add(category);
            }
        }
        return categories;
    }

    public final int getMode() {
        return foundWordsButton.isSelected() ? 1 : 0;
    }

    public final int getVariant() {
        return noAccentsButton.isSelected() ? 1 : 0;
    }

    public final boolean getFilter() {
        return filterBox.isSelected();
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        try {
            if (event.getSource() == okButton) {
                // confirmed is set before hiding, so code that reads it once the dialog is hidden
                // already sees OK.
                confirmed = true;
                setVisible(false);
            }
            if (event.getSource() == cancelButton) {
                setVisible(false);
            }
        } catch (Throwable t) {
            app.logException(t);
        }
    }
}
