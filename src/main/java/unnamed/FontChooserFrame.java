/*
 * A frame for trying installed font families on typed text: choosing a family in the list sets the
 * sample field to that family at a fixed size, and a CaretInfoListener fills the codes field from
 * the sample text. The constructor builds everything once; display places the frame over the main
 * frame and shows it, and OK only hides it, so the same frame keeps its selection and text between
 * showings. One GridBagConstraints object is reused for every add, so each setting carries over to
 * later components unless set again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app2.ActionButton;
import app2.AppUtils;
import app2.LimitedTextField;

public final class FontChooserFrame extends JFrame implements ActionListener,
	ListSelectionListener {
    
    private ActionButton okButton;
    
    private AppUtils helper;
    
    private JList fontList;
    private DefaultListModel fontListModel;
    
    private JScrollPane fontScrollPane;
    
    LimitedTextField sampleField;
    
    LimitedTextField codesField;
    
    /**
     * Point size for the sample font, used at construction and on each list selection: the line
     * height plus 10, e.g. 26 for a line height of 16.
     */
    private int fontSize;
    
    private GridBagConstraints constraints;
    
    public FontChooserFrame() {
        super();
        Container pane = this.getContentPane();
        this.helper = AppUtils.FontSizer;
        BibleApp app = BibleApp.instance;
        int fontHeight = this.helper.getLineHeight();
        String okText = this.helper.localize("Ok");
        this.okButton = new ActionButton(okText, AppUtils.getButtonIcon());
        this.okButton.addActionListener(this);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonPanel.add(this.okButton);
        this.constraints = new GridBagConstraints();
        final int fontFieldMaxLength = 40;
        this.sampleField = new LimitedTextField(fontFieldMaxLength, (byte) 0);
        this.fontSize = fontHeight + 10;
        Font font = this.helper.deriveFont(this.sampleField.getFont(), null,
                -1, this.fontSize);
        this.sampleField.setFont(font);
        // The listener reads the fields only when an event arrives, so it can be attached before
        // codesField is created.
        CaretInfoListener chl = new CaretInfoListener(this);
        this.sampleField.addCaretListener(chl);
        this.codesField = new LimitedTextField(fontFieldMaxLength, (byte) 0);
        // The codes field is 3 sizes below the sample, e.g. 23 when the sample is 26.
        int codeSize = this.fontSize - 3;
        Font codeFont = this.helper.deriveFont(this.codesField.getFont(), null,
                -1, codeSize);
        this.codesField.setFont(codeFont);
        String[] fontList = AppUtils.getFontFamilies();
        this.fontListModel = new DefaultListModel();
        this.fontList = new JList(this.fontListModel);
        this.fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.fontList.setVisibleRowCount(5);
        this.fontScrollPane = new JScrollPane(this.fontList);
        for (int i = 0; i < fontList.length; i++) {
            this.fontListModel.addElement(fontList[i]);
        }
        // Index 0 is selected first, then the family of the sample field's derived font is looked
        // up and scrolled into view; both happen before the selection listener is added, so
        // neither changes the sample font.
        if (this.fontListModel.getSize() > 0) {
            this.fontList.setSelectedIndex(0);
        }
        if (font != null) {
            String initialFont = font.getFamily();
            this.fontList.setSelectedValue(initialFont, true);
        }
        this.fontList.addListSelectionListener(this);
        // Minimum, maximum and preferred are pinned to the current preferred size, so
        // GridBagLayout, which falls back to minimum sizes when room is short, does not shrink the
        // list below its initial size.
        Dimension scrollSize = new Dimension(
            this.fontScrollPane.getPreferredSize().width,
            this.fontScrollPane.getPreferredSize().height);
        this.fontScrollPane.setPreferredSize(scrollSize);
        this.fontScrollPane.setMaximumSize(scrollSize);
        this.fontScrollPane.setMinimumSize(scrollSize);
        JPanel sharedPanel = new JPanel(new GridBagLayout());
        // Resetting clears whatever the shared constraints held; rows 0 to 2 hold the font, text
        // and codes pairs, with labels anchored east in column 0 and fields anchored west in
        // column 1.
        AppUtils.resetConstraints(this.constraints);
        this.constraints.gridy    = 0;
        this.constraints.gridx    = 0;
        this.constraints.weightx  = 0.0d;
        this.constraints.weighty  = 0.0d;
        this.constraints.insets = new Insets(10, 5, 10, 0);
        this.constraints.anchor = GridBagConstraints.EAST;
        JLabel fontLabel = new JLabel(this.helper.localize("Font:"));
        sharedPanel.add(fontLabel, this.constraints);
        this.constraints.anchor = GridBagConstraints.WEST;
        this.constraints.gridy    = 0;
        this.constraints.gridx    = 1;
        this.constraints.weightx  = 0.0d;
        this.constraints.weighty  = 0.0d;
        this.constraints.insets = new Insets(10, 10, 10, 0);
        this.constraints.fill = GridBagConstraints.HORIZONTAL;
        sharedPanel.add(this.fontScrollPane, this.constraints);
        // fill goes back to NONE after each stretched field so the next label is not stretched
        // too.
        this.constraints.fill = GridBagConstraints.NONE;
        this.constraints.gridy    = 1;
        this.constraints.gridx    = 0;
        this.constraints.weightx  = 0.0d;
        this.constraints.weighty  = 0.0d;
        this.constraints.insets = new Insets(0, 5, 0, 0);
        this.constraints.anchor = GridBagConstraints.EAST;
        JLabel sampleLabel = new JLabel(this.helper.localize("Text:"));
        sharedPanel.add(sampleLabel, this.constraints);
        this.constraints.anchor = GridBagConstraints.WEST;
        this.constraints.gridy    = 1;
        this.constraints.gridx    = 1;
        // Only the field column gets weightx 1, so extra width goes to the text fields, not the
        // labels.
        this.constraints.weightx  = 1.0d;
        this.constraints.weighty  = 0.0d;
        this.constraints.insets = new Insets(0, 5, 0, 0);
        this.constraints.fill = GridBagConstraints.HORIZONTAL;
        sharedPanel.add(this.sampleField, this.constraints);
        this.constraints.fill = GridBagConstraints.NONE;
        this.constraints.gridy    = 2;
        this.constraints.gridx    = 0;
        this.constraints.weightx  = 0.0d;
        this.constraints.weighty  = 0.0d;
        this.constraints.insets = new Insets(5, 5, 0, 0);
        this.constraints.anchor = GridBagConstraints.EAST;
        JLabel codesLabel = new JLabel(
                this.helper.localize("Unicode character codes:"));
        sharedPanel.add(codesLabel, this.constraints);
        this.constraints.anchor = GridBagConstraints.WEST;
        this.constraints.gridy    = 2;
        this.constraints.gridx    = 1;
        this.constraints.weightx  = 1.0d;
        this.constraints.weighty  = 0.0d;
        this.constraints.insets = new Insets(5, 5, 0, 0);
        this.constraints.fill = GridBagConstraints.HORIZONTAL;
        sharedPanel.add(this.codesField, this.constraints);
        this.constraints.fill = GridBagConstraints.NONE;
        JPanel topPanel = new JPanel(new GridBagLayout());
        // The sheet goes in row 2 and the buttons in row 20; GridBagLayout only uses the order of
        // rows, so the empty rows between take no space.
        AppUtils.resetConstraints(this.constraints);
        this.constraints.gridy    = 2;
        this.constraints.gridx    = 0;
        this.constraints.weightx  = 1.0d;
        this.constraints.weighty  = 0.0d;
        this.constraints.insets = new Insets(5, 5, 5, 5);
        // REMAINDER makes the sheet, and later the button row, span the whole width of the top
        // panel.
        this.constraints.gridwidth = GridBagConstraints.REMAINDER;
        this.constraints.fill = GridBagConstraints.BOTH;
        topPanel.add(sharedPanel, this.constraints);
        this.constraints.fill = GridBagConstraints.NONE;
        this.constraints.gridwidth = 1;
        this.constraints.gridy    = 20;
        this.constraints.gridx    = 0;
        this.constraints.weighty  = 0.0d;
        this.constraints.anchor = GridBagConstraints.CENTER;
        this.constraints.insets = new Insets(15, 20, 5, 20);
        this.constraints.gridwidth = GridBagConstraints.REMAINDER;
        this.constraints.fill = GridBagConstraints.HORIZONTAL;
        topPanel.add(buttonPanel, this.constraints);
        this.constraints.fill = GridBagConstraints.NONE;
        this.constraints.gridwidth = 1;
        this.constraints.anchor = GridBagConstraints.WEST;
        pane.add(BorderLayout.CENTER, topPanel);
        this.setIconImages(ToolbarIcons.getLogoImages());
        this.validate();
        this.pack();
    }
    
    public final void display() {
        // place the window over the main frame
        this.setLocationRelativeTo(BibleApp.mainFrame);
        this.setVisible(true);
    }
    
    // ListSelectionListener interface
    public final void valueChanged(ListSelectionEvent event) {
        // Events while the user is still moving through the list are ignored, so only the final
        // choice counts; that family is then created plain at fontSize and set on the sample
        // field.
        if (event.getSource() == this.fontList
                && !event.getValueIsAdjusting()) {
            int index = this.fontList.getSelectedIndex();
            this.fontList.ensureIndexIsVisible(index);
            Font font = this.helper.createFont(
               (String) this.fontList.getSelectedValue(),
                    Font.PLAIN, this.fontSize);
            this.sampleField.setFont(font);
        }
    }

    /**
     * Any source other than the OK button returns with no effect; OK hides the frame without
     * disposing it, and any Throwable goes to handleError rather than out to the event thread.
     */
    public final void actionPerformed(ActionEvent e) {
        try {
            Object source = e.getSource();
            if (source != this.okButton) {
                return;
            }
            this.setVisible(false);
        } catch (Throwable t) {
            this.helper.handleError(t);
        }
    }
}
