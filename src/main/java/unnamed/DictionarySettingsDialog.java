/*
 * Shows a dialog where the user picks a default Hebrew Strong dictionary, Greek Strong dictionary,
 * word dictionary and commentary from the loaded modules. The constructor fills four combo boxes
 * from settings.dictionaries, preselects each from a DICTIONARY_SELECTION_* system property, and
 * lays them out in three titled groups above an Ok/Cancel row. actionPerformed writes the four
 * current selections back to the same properties on Ok, or only hides the dialog on Cancel, so the
 * property keys read in the constructor and written there must stay in step.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ComboBox;

/**
 *
 * This dialog selects the default dictionaries and commentary
 *
 */
public final class DictionarySettingsDialog extends BaseDialog implements ActionListener {


    private ActionButton okButton;
    private ActionButton cancelButton;
    private ComboBox hebrewCombo;
    private ComboBox greekCombo;
    private ComboBox wordCombo;
    private ComboBox commentaryCombo;

    /**
     * Shared helper used to translate every visible label and to report any error raised in
     * actionPerformed.
     */
    private AppUtils utils=AppUtils.FontSizer;
    /**
     * Application state supplying the module list read by the constructor and the sysProps that
     * hold the four saved choices.
     */
    private BibleApp settings=BibleApp.instance;

    public DictionarySettingsDialog() {
        super(BibleApp.mainFrame, AppUtils.FontSizer.translate("Default dictionaries"), true);
        Container pane=this.getContentPane();
        JPanel panel;
        this.hebrewCombo=new ComboBox();
        this.greekCombo=new ComboBox();
        this.wordCombo=new ComboBox();
        this.commentaryCombo=new ComboBox();

        // A 40-character prototype value gives all four combos one width, independent of how long
        // the module names placed in them are.
        hebrewCombo.setPrototypeDisplayValue(AppUtils.repeat("X", 40));
        greekCombo.setPrototypeDisplayValue(AppUtils.repeat("X", 40));
        wordCombo.setPrototypeDisplayValue(AppUtils.repeat("X", 40));
        commentaryCombo.setPrototypeDisplayValue(AppUtils.repeat("X", 40));

        // Each combo starts with two fixed entries ahead of any module: "-" for None at index 0
        // and an empty string for Default at index 1.
        hebrewCombo.addItem("-", utils.translate("None"));
        greekCombo.addItem("-", utils.translate("None"));
        wordCombo.addItem("-", utils.translate("None"));
        commentaryCombo.addItem("-", utils.translate("None"));

        hebrewCombo.addItem("", utils.translate("Default"));
        greekCombo.addItem("", utils.translate("Default"));
        wordCombo.addItem("", utils.translate("Default"));
        commentaryCombo.addItem("", utils.translate("Default"));

        // Index 1 is Default; a property missing below falls back to the empty string, which is
        // the Default key, so Default is also the starting choice.
        hebrewCombo.setSelectedIndex(1);
        greekCombo.setSelectedIndex(1);
        wordCombo.setSelectedIndex(1);
        commentaryCombo.setSelectedIndex(1);

        // Sorts each loaded module into the combos. A STRONG module goes to the Hebrew list, the
        // Greek list or both, by its own flags. Any other module goes to the commentary list if
        // isCommentary holds and otherwise to the word list. Null slots are skipped, and the
        // module name serves as both the stored key and the shown label.
        for (int i=0; i<settings.dictionaries.size(); i++) {
            BuiltinItem item;
            item=(BuiltinItem)settings.dictionaries.get(i);
            if(item==null)continue;

            if("STRONG".equals(item.getType())) {
                if(item.isHebrewStrong())hebrewCombo.addItem(item.getName(), item.getName());
                if(item.isGreekStrong())greekCombo.addItem(item.getName(), item.getName());
            } else {
                if(item.isCommentary())commentaryCombo.addItem(item.getName(), item.getName());
                else wordCombo.addItem(item.getName(), item.getName());
            }
        }

        String selection="";

        // The saved keys are applied only after every module has been added, so a stored module
        // name is already present in its list when it is selected.
        selection=settings.sysProps.getProperty("DICTIONARY_SELECTION_HEBREW1","");
        hebrewCombo.setSelectedItem(selection);

        selection=settings.sysProps.getProperty("DICTIONARY_SELECTION_GREEK1","");
        greekCombo.setSelectedItem(selection);

        selection=settings.sysProps.getProperty("DICTIONARY_SELECTION_WORD1","");
        wordCombo.setSelectedItem(selection);

        selection=settings.sysProps.getProperty("DICTIONARY_SELECTION_CMT1","");
        commentaryCombo.setSelectedItem(selection);

        // One GridBagConstraints object is reused for every panel, so resetConstraints is called
        // before each new panel to clear settings left over from the previous one.
        GridBagConstraints gbc=new GridBagConstraints();

        JPanel strDialogPanel;
        strDialogPanel=new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gbc);

        gbc.anchor=GridBagConstraints.EAST;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.weighty=0;
        
        gbc.gridy=0;
        gbc.gridx=0;
        gbc.weightx=0;
        // Labels sit in column 0 with weightx 0, while combos in column 1 get weightx 1 and so
        // take up any extra horizontal space.
        gbc.insets=new Insets(10,20, 0,20);
        strDialogPanel.add(new JLabel(utils.translate("Hebrew")),gbc);

        gbc.gridy=0;
        gbc.gridx=1;
        gbc.weightx=1;
        gbc.insets=new Insets(10,5, 0,20);
        strDialogPanel.add(this.hebrewCombo,gbc);

        gbc.gridy=1;
        gbc.gridx=0;
        gbc.weightx=0;
        gbc.insets=new Insets(20,20, 10,20);
        strDialogPanel.add(new JLabel(utils.translate("Greek")),gbc);

        gbc.gridy=1;
        gbc.gridx=1;
        gbc.weightx=1;
        gbc.insets=new Insets(20,5, 10,20);
        strDialogPanel.add(this.greekCombo,gbc);


        TitledBorder strTb;
        // The titled border wraps whatever border the panel already has, by means of a compound
        // border.
        strDialogPanel.setBorder(BorderFactory.createCompoundBorder(strTb=new
                TitledBorder(utils.translate("Dictionary selection for Strong numbers")),
                strDialogPanel.getBorder()));

        JPanel wordDialogPanel;
        wordDialogPanel=new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gbc);

        gbc.anchor=GridBagConstraints.EAST;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.weighty=0;

        gbc.gridy=0;
        gbc.gridx=0;
        gbc.weightx=0;
        gbc.insets=new Insets(10,20, 0,20);
        wordDialogPanel.add(new JLabel(utils.translate("Word")),gbc);

        gbc.gridy=0;
        gbc.gridx=1;
        gbc.weightx=1;
        gbc.insets=new Insets(10,5, 0,20);
        wordDialogPanel.add(this.wordCombo,gbc);

        TitledBorder wordTb;
        wordDialogPanel.setBorder(BorderFactory.createCompoundBorder(wordTb=new
                TitledBorder(utils.translate("Dictionary selection for words")),
                wordDialogPanel.getBorder()));

        JPanel commentaryDialogPanel;
        commentaryDialogPanel=new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gbc);

        gbc.anchor=GridBagConstraints.EAST;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.weighty=0;

        gbc.gridy=0;
        gbc.gridx=0;
        gbc.weightx=0;
        gbc.insets=new Insets(10,20, 0,20);
        commentaryDialogPanel.add(new JLabel(utils.translate("Commentary")),gbc);

        gbc.gridy=0;
        gbc.gridx=1;
        gbc.weightx=1;
        gbc.insets=new Insets(10,5, 0,20);
        commentaryDialogPanel.add(this.commentaryCombo,gbc);

        TitledBorder commentaryTb;
        commentaryDialogPanel.setBorder(BorderFactory.createCompoundBorder(commentaryTb=new
                TitledBorder(utils.translate("Commentaries")),
                commentaryDialogPanel.getBorder()));



        JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.CENTER,20,5));
        this.okButton=new ActionButton(utils.translate("Ok"), AppUtils.getOkIcon());
        this.cancelButton=new ActionButton(utils.translate("Cancel"),AppUtils.getCancelIcon());

        // Button order follows AppUtils.isOkFirst(). The two conditions are opposite, so Ok is
        // added exactly once, either before or after Cancel.
        if(AppUtils.isOkFirst()) {
            buttonPanel.add(this.okButton);
        }

        buttonPanel.add(this.cancelButton);

        if(!AppUtils.isOkFirst()) {
            buttonPanel.add(this.okButton);
        }

        // Both buttons get the larger of their two preferred widths as their preferred, minimum
        // and maximum size, together with the Ok button's height, so they render equally wide. For
        // example, widths of 60 and 80 give both buttons a width of 80.
        int w=okButton.getPreferredSize().width;
        if(w<cancelButton.getPreferredSize().width)w=cancelButton.getPreferredSize().width;
        Dimension dim=new Dimension(w,okButton.getPreferredSize().height);
        okButton.setPreferredSize(dim);
        okButton.setMaximumSize(dim);
        okButton.setMinimumSize(dim);
        cancelButton.setPreferredSize(dim);
        cancelButton.setMaximumSize(dim);
        cancelButton.setMinimumSize(dim);

        panel=new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gbc);
        gbc.gridy=0;
        gbc.gridx=0;
        gbc.weightx=1;
        gbc.weighty=0;
        gbc.insets=new Insets(15,15,0,15);
        gbc.fill=GridBagConstraints.BOTH;
        panel.add(strDialogPanel,gbc);

        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.gridy=1;
        gbc.gridx=0;
        gbc.weightx=1;
        gbc.weighty=0;
        gbc.insets=new Insets(15,15,0,15);
        gbc.fill=GridBagConstraints.BOTH;
        panel.add(wordDialogPanel,gbc);

        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.gridy=2;
        gbc.gridx=0;
        gbc.weightx=1;
        gbc.weighty=0;
        gbc.insets=new Insets(15,15,0,15);
        gbc.fill=GridBagConstraints.BOTH;
        panel.add(commentaryDialogPanel,gbc);

        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.WEST;
        // Row 10 places the button row below the three groups in rows 0 to 2, and GridBagLayout
        // gives the empty rows in between no height.
        gbc.gridy=10;
        gbc.gridx=0;
        gbc.weighty=0;
        gbc.anchor=GridBagConstraints.CENTER;
        gbc.insets=new Insets(15,20, 5,20);
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        panel.add(buttonPanel, gbc);
        gbc.fill=GridBagConstraints.NONE;
        gbc.gridwidth=1;
        gbc.anchor=GridBagConstraints.WEST;

        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);

        pane.add(BorderLayout.CENTER, panel);
        // pack sizes the dialog to its laid-out contents before AppUtils.initDialog runs and
        // before the dialog is centred over the main frame.
        pack();
        AppUtils.initDialog(this);
        setLocationRelativeTo(BibleApp.mainFrame);

    }

    /**
     * Ok copies each combo's selected item into its DICTIONARY_SELECTION_* property and hides the
     * dialog, while Cancel hides it and leaves the properties untouched. Any Throwable, including
     * one from the String casts, is passed to utils.handleError instead of reaching the caller.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        try {
        if(event.getSource()==this.okButton) { // handle Ok button

            String selection;

            // This method only sets the four properties in memory and makes no call to persist
            // them.
            selection=(String)hebrewCombo.getSelectedItem();
            settings.sysProps.setProperty("DICTIONARY_SELECTION_HEBREW1",selection);

            selection=(String)greekCombo.getSelectedItem();
            settings.sysProps.setProperty("DICTIONARY_SELECTION_GREEK1",selection);

            selection=(String)wordCombo.getSelectedItem();
            settings.sysProps.setProperty("DICTIONARY_SELECTION_WORD1",selection);

            selection=(String)commentaryCombo.getSelectedItem();
            settings.sysProps.setProperty("DICTIONARY_SELECTION_CMT1",selection);

            setVisible(false);
        }
        if(event.getSource()==this.cancelButton) {
            setVisible(false);
        }
        } catch (Throwable exc) {
            this.utils.handleError(exc);
        }
    }

}
