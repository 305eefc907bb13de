/*
 * Dialog that edits a SearchOptions object through four groups of radio buttons: match mode,
 * accent mode, Bible scope and search location. The constructor presets each group from the option
 * strings and lays the groups out in one panel. It shows the scope group for a Bible search and
 * the location group otherwise. The shared options object changes only when OK is pressed, which
 * also hides the dialog and runs the optional onConfirm callback; Cancel just hides it and Default
 * only resets the buttons. showRelativeTo places and shows the finished dialog.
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.RadioButton;

/**
 * The {@code ParametersDialog} class implements a dialog for selecting
 * parameters. It lets the user specify how to search.
 */
public final class ParametersDialog
        extends BaseDialog
        implements ActionListener {

    /**
     * Captured once; the finished mainPanel is added to it at the end of the constructor.
     */
    private Container contentPane;
    /**
     * Each line of RadioButton fields becomes one ButtonGroup; their state is read back into
     * options only in the OK branch of actionPerformed.
     */
    private RadioButton startButton, exactButton, portionButton;
    private RadioButton accentsButton, noAccentsButton;
    private RadioButton entireButton, oldTestamentButton, newTestamentButton;
    private RadioButton inTextButton, inEntryButton, inTranslitButton;
    /**
     * The okButton label depends on onConfirm, and the constructor gives all three buttons one
     * common size.
     */
    private ActionButton okButton, defaultButton, cancelButton;
    private AppUtils app;
    /**
     * The caller's object itself, not a copy: it presets the buttons, and the OK branch writes
     * into it in place, so the caller sees the new values directly.
     */
    private SearchOptions options;
    private JPanel mainPanel;
    /**
     * Optional; null gives an Ok button and no callback, while non-null gives a Search button that
     * runs this after options are written.
     */
    private Runnable onConfirm;

    /**
     * Set to true only by the OK branch; Cancel and Default leave it as it is.
     */
    boolean accepted = false;

    /**
     * Creates a parameter dialog with the specified owner, options and capabilities.
     */
    public ParametersDialog(
            Component owner,
            SearchOptions options,
            boolean bibleSearch,
            Runnable onConfirm) {

        // The frame that contains owner becomes the dialog's parent; the title is set later, once
        // the translated text is available.
        super(JOptionPane.getFrameForComponent(owner), "", true);
        this.options = options;
        this.onConfirm = onConfirm;

        this.app = AppUtils.instance;
        contentPane = getContentPane();
        // A single constraints object is reused for every cell, so each panel begins with
        // AppUtils.resetConstraints, and any field changed for one cell must be set again or reset
        // for the next.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        startButton = new RadioButton(app.translate("Start of the words"), true);
        exactButton = new RadioButton(app.translate("Exact words"), false);
        portionButton = new RadioButton(app.translate("Portion"), false);
        ButtonGroup bg = new ButtonGroup();
        bg.add(startButton);
        bg.add(exactButton);
        bg.add(portionButton);

        // The true/false flags given to the constructors are only initial; these calls select the
        // button whose constant equals options.matchMode, e.g. "WORDEXACT" selects exactButton.
        startButton.setSelected("WORDSTART".equals(options.matchMode));
        exactButton.setSelected("WORDEXACT".equals(options.matchMode));
        portionButton.setSelected("WORDPORTION".equals(options.matchMode));

        // These action events reach actionPerformed but match none of its source checks, so a
        // click changes nothing in options until OK is pressed.
        startButton.addActionListener(this);
        exactButton.addActionListener(this);
        portionButton.addActionListener(this);

        JPanel matchPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridBagConstraints1);
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        matchPanel.add(startButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        matchPanel.add(exactButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        matchPanel.add(portionButton, gridBagConstraints1);
        // An empty title draws only the frame around the group.
        matchPanel.setBorder(new TitledBorder(""));

        accentsButton = new RadioButton(app.translate("With accents"), true);
        noAccentsButton = new RadioButton(app.translate("Without accents"), false);
        ButtonGroup accentBG = new ButtonGroup();
        accentBG.add(accentsButton);
        accentBG.add(noAccentsButton);

        accentsButton.setSelected("WITHACCENTS".equals(options.accentMode));
        noAccentsButton.setSelected("WITHOUTACCENTS".equals(options.accentMode));
        accentsButton.addActionListener(this);
        noAccentsButton.addActionListener(this);

        JPanel accentPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridBagConstraints1);
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        accentPanel.add(accentsButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridx = 0;
        // The left inset of 20 indents the explanatory label under its button.
        gridBagConstraints1.insets = new Insets(0, 20, 0, 0);
        accentPanel.add(new JLabel(
                "(" + app.translate("Hebrew: without cantillations") + ")"), gridBagConstraints1);
        // Rows 2 to 4 are left empty; GridBagLayout gives an empty row no height, so
        // noAccentsButton follows the first note directly.
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        accentPanel.add(noAccentsButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 20, 0, 0);
        accentPanel.add(new JLabel(
                "(" + app.translate("Hebrew: without cantillations and vowels, only consonants") + ")"),
                gridBagConstraints1);
        accentPanel.setBorder(new TitledBorder(""));

        entireButton = new RadioButton(app.translate("Entire Bible"), true);
        oldTestamentButton = new RadioButton(app.translate("Old Testament"), false);
        newTestamentButton = new RadioButton(app.translate("New Testament"), false);
        ButtonGroup bookBG = new ButtonGroup();
        bookBG.add(entireButton);
        bookBG.add(oldTestamentButton);
        bookBG.add(newTestamentButton);

        // Same preset rule as above: "OLD" selects oldTestamentButton, "NEW" selects
        // newTestamentButton, and "ENTIRE" selects entireButton.
        entireButton.setSelected("ENTIRE".equals(options.scope));
        oldTestamentButton.setSelected("OLD".equals(options.scope));
        newTestamentButton.setSelected("NEW".equals(options.scope));

        entireButton.addActionListener(this);
        oldTestamentButton.addActionListener(this);
        newTestamentButton.addActionListener(this);

        JPanel scopePanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridBagConstraints1);
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        scopePanel.add(entireButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        scopePanel.add(oldTestamentButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        scopePanel.add(newTestamentButton, gridBagConstraints1);
        scopePanel.setBorder(new TitledBorder(""));

        inTextButton = new RadioButton(app.translate("In text"), true);
        inEntryButton = new RadioButton(app.translate("In entry"), false);
        inTranslitButton = new RadioButton(app.translate("In transliteration"), false);
        ButtonGroup locationBG = new ButtonGroup();
        locationBG.add(inTextButton);
        locationBG.add(inEntryButton);
        locationBG.add(inTranslitButton);

        // Location preset works the same way, from options.location.
        inTextButton.setSelected("WHERETEXT".equals(options.location));
        inEntryButton.setSelected("WHEREENTRY".equals(options.location));
        inTranslitButton.setSelected("WHERETRANSLITERATION".equals(options.location));

        inTextButton.addActionListener(this);
        inEntryButton.addActionListener(this);
        inTranslitButton.addActionListener(this);

        JPanel locationPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridBagConstraints1);
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        locationPanel.add(inTextButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        locationPanel.add(inEntryButton, gridBagConstraints1);
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        locationPanel.add(inTranslitButton, gridBagConstraints1);

        locationPanel.setBorder(new TitledBorder(""));

        JPanel buttonsPanel = new JPanel(new FlowLayout(
                FlowLayout.CENTER, 10, 2));

        // Without a callback the button simply confirms; with one it is labeled Search, and its
        // icon follows bibleSearch.
        if (this.onConfirm == null) {
            this.okButton = new ActionButton(
                    app.translate("Ok"), AppUtils.getOkIcon());
        } else {
            this.okButton = new ActionButton(
                    app.translate("Search"),
                    bibleSearch
                    ? ToolbarIcons.getBibleSearchIcon()
                    : ToolbarIcons.getDictSearchIcon()
            );
        }
        this.okButton.addActionListener(this);
        // The padding spaces widen the Default label before the widths are compared below.
        this.defaultButton = new ActionButton(
                "  " + app.translate("Default") + "  ", null);
        this.defaultButton.addActionListener(this);
        this.cancelButton = new ActionButton(
                app.translate("Cancel"), AppUtils.getCancelIcon());
        this.cancelButton.addActionListener(this);

        // A reversed order gives OK, Default, Cancel; otherwise the order is Default, Cancel, OK.
        if (AppUtils.isReversedButtonOrder()) {
            buttonsPanel.add(okButton);
        }
        buttonsPanel.add(defaultButton);
        buttonsPanel.add(cancelButton);
        if (!AppUtils.isReversedButtonOrder()) {
            buttonsPanel.add(okButton);
        }

        // normalize button width
        int maxButtonWidth = this.okButton.getPreferredSize().width;
        // Keeps the largest preferred width, e.g. widths of 60, 96 and 72 give 96; the height is
        // taken from okButton alone.
        if (maxButtonWidth < this.defaultButton.getPreferredSize().width) {
            maxButtonWidth = this.defaultButton.getPreferredSize().width;
        }
        if (maxButtonWidth < this.cancelButton.getPreferredSize().width) {
            maxButtonWidth = this.cancelButton.getPreferredSize().width;
        }
        Dimension dim = new Dimension(
                maxButtonWidth, this.okButton.getPreferredSize().height);
        // All three buttons get the same preferred, maximum and minimum size, so FlowLayout lays
        // them out at this common width.
        this.okButton.setPreferredSize(dim);
        this.okButton.setMaximumSize(dim);
        this.okButton.setMinimumSize(dim);
        this.defaultButton.setPreferredSize(dim);
        this.defaultButton.setMaximumSize(dim);
        this.defaultButton.setMinimumSize(dim);
        this.cancelButton.setPreferredSize(dim);
        this.cancelButton.setMaximumSize(dim);
        this.cancelButton.setMinimumSize(dim);

        mainPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridBagConstraints1);

        // Rows 1 and 2 always hold the match and accent panels, stretched across the width; fill
        // is set to HORIZONTAL before each add and returned to NONE after it.
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.weighty = 0;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(matchPanel, gridBagConstraints1);
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.weighty = 0;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(accentPanel, gridBagConstraints1);
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        // Only one of the scope panel (row 3) and the location panel (row 4) is added. The buttons
        // of the other group still exist and keep their preset state.
        if (bibleSearch) {
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.weightx = 1;
            gridBagConstraints1.weighty = 0;
            gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            mainPanel.add(scopePanel, gridBagConstraints1);
            gridBagConstraints1.fill = GridBagConstraints.NONE;
        }
        if (!bibleSearch) {
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.weightx = 1;
            gridBagConstraints1.weighty = 0;
            gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            mainPanel.add(locationPanel, gridBagConstraints1);
            gridBagConstraints1.fill = GridBagConstraints.NONE;
        }
        // Row 15 lies past the last used row; the empty rows in between take no space, and
        // REMAINDER lets the button row span the full width.
        gridBagConstraints1.gridy = 15;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.anchor = GridBagConstraints.CENTER;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints1.weighty = 0;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(buttonsPanel, gridBagConstraints1);
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.gridwidth = 1;

        // Each call wraps the current border in a new compound border, so the second call puts the
        // lowered bevel outside the raised one.
        mainPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(), mainPanel.getBorder()));
        mainPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLoweredBevelBorder(), mainPanel.getBorder()));

        contentPane.add("Center", mainPanel);

        // Pressing Enter in the dialog activates okButton and runs the OK branch.
        getRootPane().setDefaultButton(okButton);

        validate();

        setTitle(app.translate("Parameters"));
        // Sizes the dialog to the preferred sizes of its contents after the title is set.
        pack();

        AppUtils.register(this);
    }

    /**
     * Hiding the dialog does not dispose it, so this method can show the same built dialog again.
     */
    public final void showRelativeTo(Component owner) {
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * Handles the ActionEvents.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        try {

            // All four groups are written back, including the one whose panel is not shown; a
            // group with no selected button yields an empty string.
            if (event.getSource() == okButton) {
                accepted = true;
                options.matchMode = startButton.isSelected()
                        ? "WORDSTART"
                        : exactButton.isSelected()
                        ? "WORDEXACT"
                        : portionButton.isSelected()
                        ? "WORDPORTION" : "";
                options.accentMode = accentsButton.isSelected()
                        ? "WITHACCENTS"
                        : noAccentsButton.isSelected()
                        ? "WITHOUTACCENTS" : "";
                options.location = inTextButton.isSelected()
                        ? "WHERETEXT"
                        : inEntryButton.isSelected()
                        ? "WHEREENTRY"
                        : inTranslitButton.isSelected()
                        ? "WHERETRANSLITERATION" : "";
                options.scope = entireButton.isSelected()
                        ? "ENTIRE"
                        : newTestamentButton.isSelected()
                        ? "NEW"
                        : oldTestamentButton.isSelected()
                        ? "OLD" : "";

                // The dialog is hidden and onConfirm runs only after options are updated, so the
                // callback reads the new values.
                setVisible(false);
                if (this.onConfirm != null) {
                    this.onConfirm.run();
                }

            }

            // Cancel only hides the dialog: options and accepted keep their values.
            if (event.getSource() == cancelButton) {
                setVisible(false);
            }

            // Selects the first button of each group, which matches the no-argument SearchOptions
            // values, but writes nothing to options; the dialog stays open.
            if (event.getSource() == defaultButton) {
                startButton.setSelected(true);
                accentsButton.setSelected(true);
                entireButton.setSelected(true);
                inTextButton.setSelected(true);
            }
        } catch (Throwable t) {
            // A Throwable from any branch is logged rather than passed on to the event dispatcher.
            app.logException(t);
        }
    }
}
