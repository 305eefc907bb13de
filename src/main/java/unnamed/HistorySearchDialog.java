/*
 * Collects search terms in four word fields plus a proximity and order setting, composes them into
 * a single boolean search expression shown live in a disabled field, and hands that expression to
 * the owning SearchPanel. The constructor first loads four histories, one ComponentBinder per word
 * field, backed by the settings storage, then lays out the fields, history buttons, help text and
 * action buttons. Caret changes in any input field, and selections in the order box, call
 * updateExpression, which rebuilds the expression field from scratch each time. The one
 * actionPerformed handler dispatches on the event source. Start saves the non-empty fields to
 * their histories and runs the parent's search, each history button opens a popup of stored
 * entries, and picking an entry copies it back into its field.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.BindingNode;
import app2.CommandMenuItem;
import app2.ComboBox;
import app2.ComponentBinder;
import app2.LimitedTextField;
import app2.ObjectStack;
import app2.ToolbarButton;

/**
 * This is the advanced search dialog class
 */
public final class HistorySearchDialog extends BaseDialog implements
    ActionListener, CaretListener
{
    private Container contentPane;
    private ActionButton startButton;
    private ActionButton cancelButton;
    private LimitedTextField allWordsField; // "With all the words"
    private LimitedTextField exactPhraseField; // "With the exact phrase"
    private LimitedTextField anyWordField; // "With at least one of the words"
    private LimitedTextField noWordsField; // "Without the words"
    private LimitedTextField proximityField; // "Verse proximity"
    /**
     * Disabled, so its text is only ever the output of updateExpression, and it is exactly what
     * Start submits.
     */
    private LimitedTextField expressionField; // This contains the actual search expression
    private ToolbarButton allWordsHistoryButton;
    private ToolbarButton exactPhraseHistoryButton;
    private ToolbarButton anyWordHistoryButton;
    private ToolbarButton noWordsHistoryButton;
    /**
     * Its trimmed selection, "-" or "+", becomes the sign written into each proximity tag.
     */
    private ComboBox orderBox;
    private AppUtils app;
    /**
     * Owning search panel: Start writes into its searchField and clicks its searchButton, and its
     * bibleMode and analyzerMode flags choose the dialog title.
     */
    private SearchPanel parent;
    private JPanel mainPanel;

    /**
     * Storage key for the all-words history; the same string names both the binder and its single
     * node, so findNode, setValue and setValueAndStore must use it unchanged.
     */
    private String allWordsHistoryKey = "FINDWITHALLHISTOTY";
    private String exactPhraseHistoryKey = "FINDWITHTHEEXACTPHRASEHISTOTY";
    private String anyWordHistoryKey = "FINDWITHATLEASTHISTOTY";
    private String noWordsHistoryKey = "FINDWITHOUTHISTOTY";
    /**
     * Action command stamped on every history popup item; actionPerformed recognises a picked
     * entry by this command, because the items are created anew on every popup.
     */
    private String historyKey = "HISTORY_TEXT";

    /**
     * One binder per word field, each holding one node configured identically; a field stays null
     * if its binder's constructor throws.
     */
    private ComponentBinder allWordsHistory;
    private ComponentBinder exactPhraseHistory;
    private ComponentBinder anyWordHistory;
    private ComponentBinder noWordsHistory;

    /**
     * Create an advanced search dialog for the specified panel
     */
    public HistorySearchDialog(final Component parent, final SearchPanel panel)
    {
        // The owner frame is resolved from the given component; the title is left blank here and
        // set near the end, once the parent's mode can be read.
        super(JOptionPane.getFrameForComponent(parent), "", true);
        this.parent = panel;
        this.app = AppUtils.FontSizer;
        this.contentPane = this.getContentPane();

        // Each history is set up in its own try, so a storage failure in one is reported and does
        // not stop the other histories or the rest of the dialog from being built.
        try
        {
            this.allWordsHistory = new ComponentBinder(this.app.settings.getStorage(), this.allWordsHistoryKey);
            final BindingNode bn = new BindingNode(this.allWordsHistory, this.allWordsHistoryKey, true);
            
            // Unsorted, reversed, at most 15 entries; the same three settings are used for all
            // four histories, so change them together to keep the popups consistent.
            bn.sorted = false;
            bn.reversed = true;
            bn.limit = 15;
            
            // The node is added before reloadAll runs so that it takes part in that reload.
            this.allWordsHistory.addNode(null, bn);
            this.allWordsHistory.reloadAll();
        }
        catch (final Throwable t)
        {
            this.app.handleError(t);
        }

        try
        {
            this.exactPhraseHistory = new ComponentBinder(this.app.settings.getStorage(), this.exactPhraseHistoryKey);
            final BindingNode bn = new BindingNode(this.exactPhraseHistory, this.exactPhraseHistoryKey, true);
            
            bn.sorted = false;
            bn.reversed = true;
            bn.limit = 15;
            
            this.exactPhraseHistory.addNode(null, bn);
            this.exactPhraseHistory.reloadAll();
        }
        catch (final Throwable t)
        {
            this.app.handleError(t);
        }

        try
        {
            this.anyWordHistory = new ComponentBinder(this.app.settings.getStorage(), this.anyWordHistoryKey);
            final BindingNode bn = new BindingNode(this.anyWordHistory, this.anyWordHistoryKey, true);
            
            bn.sorted = false;
            bn.reversed = true;
            bn.limit = 15;
            
            this.anyWordHistory.addNode(null, bn);
            this.anyWordHistory.reloadAll();
        }
        catch (final Throwable t)
        {
            this.app.handleError(t);
        }

        try
        {
            this.noWordsHistory = new ComponentBinder(this.app.settings.getStorage(), this.noWordsHistoryKey);
            final BindingNode bn = new BindingNode(this.noWordsHistory, this.noWordsHistoryKey, true);
            
            bn.sorted = false;
            bn.reversed = true;
            bn.limit = 15;
            
            this.noWordsHistory.addNode(null, bn);
            this.noWordsHistory.reloadAll();
        }
        catch (final Throwable t)
        {
            this.app.handleError(t);
        }

        // Thirty-five columns set the preferred width of each word field, and through pack they
        // set the dialog's width.
        this.allWordsField = new LimitedTextField(35, (byte) 0);
        this.exactPhraseField = new LimitedTextField(35, (byte) 0);
        this.anyWordField = new LimitedTextField(35, (byte) 0);
        this.noWordsField = new LimitedTextField(35, (byte) 0);

        this.allWordsField.bind(panel, "NOSPEC");
        this.exactPhraseField.bind(panel, "NOSPEC");
        this.anyWordField.bind(panel, "NOSPEC");
        this.noWordsField.bind(panel, "NOSPEC");

        this.allWordsHistoryButton = new ToolbarButton(this.app.translate("Search history"), AppUtils.getHistoryIcon());
        this.allWordsHistoryButton.addActionListener(this);

        // The button keeps its own preferred width but takes the text field's height, and
        // preferred, minimum and maximum are all pinned to that, so it lines up with its field's
        // row and never stretches.
        Dimension dim = new Dimension(this.allWordsHistoryButton.getPreferredSize().width, this.allWordsField.getPreferredSize().height);

        this.allWordsHistoryButton.setPreferredSize(dim);
        this.allWordsHistoryButton.setMinimumSize(dim);
        this.allWordsHistoryButton.setMaximumSize(dim);

        this.exactPhraseHistoryButton = new ToolbarButton(this.app.translate("Search history"), AppUtils.getHistoryIcon());
        this.exactPhraseHistoryButton.addActionListener(this);

        dim = new Dimension(this.exactPhraseHistoryButton.getPreferredSize().width, this.exactPhraseField.getPreferredSize().height);

        this.exactPhraseHistoryButton.setPreferredSize(dim);
        this.exactPhraseHistoryButton.setMinimumSize(dim);
        this.exactPhraseHistoryButton.setMaximumSize(dim);

        this.anyWordHistoryButton = new ToolbarButton(this.app.translate("Search history"), AppUtils.getHistoryIcon());
        this.anyWordHistoryButton.addActionListener(this);

        dim = new Dimension(this.anyWordHistoryButton.getPreferredSize().width, this.anyWordField.getPreferredSize().height);

        this.anyWordHistoryButton.setPreferredSize(dim);
        this.anyWordHistoryButton.setMinimumSize(dim);
        this.anyWordHistoryButton.setMaximumSize(dim);

        this.noWordsHistoryButton = new ToolbarButton(this.app.translate("Search history"), AppUtils.getHistoryIcon());
        this.noWordsHistoryButton.addActionListener(this);

        dim = new Dimension(this.noWordsHistoryButton.getPreferredSize().width, this.noWordsField.getPreferredSize().height);

        this.noWordsHistoryButton.setPreferredSize(dim);
        this.noWordsHistoryButton.setMinimumSize(dim);
        this.noWordsHistoryButton.setMaximumSize(dim);

        // The initial "0" means updateExpression adds no proximity tags until the user enters a
        // non-zero number.
        this.proximityField = new LimitedTextField(3, (byte) 0);
        this.proximityField.setText("0");
        dim = new Dimension(this.proximityField.getPreferredSize().width, this.proximityField.getPreferredSize().height);
        // Pinning the minimum to the preferred size stops GridBagLayout, which falls back to
        // minimum sizes when space is short, from collapsing this narrow field.
        this.proximityField.setMinimumSize(dim);

        this.expressionField = new LimitedTextField(35, (byte) 0);
        this.expressionField.setEnabled(false);

        // Every caret change in these five fields rebuilds the expression; expressionField is not
        // registered, so the setText inside updateExpression does not trigger another rebuild.
        this.allWordsField.addCaretListener(this);
        this.exactPhraseField.addCaretListener(this);
        this.anyWordField.addCaretListener(this);
        this.noWordsField.addCaretListener(this);
        this.proximityField.addCaretListener(this);

        // The order box has no caret, so it gets an action listener instead, and its changes reach
        // updateExpression through actionPerformed.
        this.orderBox = new ComboBox();
        this.orderBox.setEditable(false);
        this.orderBox.setHint("", " +  - ");
        // Index 0, " - ", is the default; only the trimmed text is used, so the padding spaces
        // affect display only.
        this.orderBox.addItem(" - ");
        this.orderBox.addItem(" + ");
        this.orderBox.setSelectedIndex(0);
        this.orderBox.addActionListener(this);

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));

        this.startButton = new ActionButton(this.app.translate("Start search"), AppUtils.getSearchIcon());
        this.startButton.addActionListener(this);
        this.cancelButton = new ActionButton(this.app.translate("Cancel"), AppUtils.getCancelIcon());
        this.cancelButton.addActionListener(this);

        // Button order follows isOkButtonFirst: either Start then Cancel, or Cancel then Start.
        if (AppUtils.isOkButtonFirst()) buttonPanel.add(this.startButton);
        buttonPanel.add(this.cancelButton);
        if (!AppUtils.isOkButtonFirst()) buttonPanel.add(this.startButton);

        // Both buttons are pinned to the wider preferred width and to Start's height; for example,
        // widths of 120 and 90 both become 120, so the pair stays uniform whatever the length of
        // the translated labels.
        int maxWidth = this.startButton.getPreferredSize().width;
        if (maxWidth < this.cancelButton.getPreferredSize().width)
            maxWidth = this.cancelButton.getPreferredSize().width;
        dim = new Dimension(maxWidth, this.startButton.getPreferredSize().height);
        this.startButton.setPreferredSize(dim);
        this.startButton.setMaximumSize(dim);
        this.startButton.setMinimumSize(dim);
        this.cancelButton.setPreferredSize(dim);
        this.cancelButton.setMaximumSize(dim);
        this.cancelButton.setMinimumSize(dim);

        // A one-row strip: proximity label and field in columns 1 and 2, order label and combo in
        // columns 3 and 4; it is placed into row 2 of mainPanel below.
        final JPanel panel2 = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        AppUtils.initConstraints(c);
        c.gridy = 2;
        c.gridx = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 10, 5, 1);
        c.anchor = GridBagConstraints.EAST;
        panel2.add(new JLabel(this.app.translate("Verse proximity:")), c);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 2;
        c.gridx = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 10);
        panel2.add(this.proximityField, c);

        c.gridy = 2;
        c.gridx = 3;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 10, 5, 1);
        c.anchor = GridBagConstraints.EAST;
        panel2.add(new JLabel(this.app.translate("Order:")), c);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 2;
        c.gridx = 4;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 10);
        panel2.add(this.orderBox, c);

        // Rows of mainPanel: 1 all words, 2 the proximity and order strip, 3 exact phrase, 4 any
        // word, 6 without words, 8 help text, 9 and 10 the expression label and field, 15 buttons.
        // Row numbers with no components take no height.
        this.mainPanel = new JPanel(new GridBagLayout());

        c = new GridBagConstraints();
        AppUtils.initConstraints(c);
        c.anchor = GridBagConstraints.EAST;
        c.gridy = 1;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(10, 10, 2, 1);
        c.anchor = GridBagConstraints.EAST;
        this.mainPanel.add(new JLabel(this.app.translate("With all of the words:")), c);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 1;
        c.gridx = 1;
        // Text fields get weightx 1.0 and horizontal fill so extra width goes to them, while
        // labels and history buttons keep their size.
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(10, 1, 2, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        this.mainPanel.add(this.allWordsField, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy = 1;
        c.gridx = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(10, 1, 2, 10);
        c.fill = GridBagConstraints.NONE;
        this.mainPanel.add(this.allWordsHistoryButton, c);
        c.fill = GridBagConstraints.NONE;
        c.gridy = 2;
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 0, 0, 0);
        // REMAINDER lets the strip span from column 1 to the end of the row, under both the field
        // and its history button.
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.mainPanel.add(panel2, c);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.gridy = 3;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 10, 5, 1);
        c.anchor = GridBagConstraints.EAST;
        this.mainPanel.add(new JLabel(this.app.translate("With the exact phrase:")), c);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 3;
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        this.mainPanel.add(this.exactPhraseField, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy = 3;
        c.gridx = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 10);
        c.fill = GridBagConstraints.NONE;
        this.mainPanel.add(this.exactPhraseHistoryButton, c);
        c.fill = GridBagConstraints.NONE;
        c.gridy = 4;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 10, 5, 1);
        c.anchor = GridBagConstraints.EAST;
        this.mainPanel.add(new JLabel(this.app.translate("With at least one of the words:")), c);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 4;
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        this.mainPanel.add(this.anyWordField, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy = 4;
        c.gridx = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 10);
        c.fill = GridBagConstraints.NONE;
        this.mainPanel.add(this.anyWordHistoryButton, c);
        c.fill = GridBagConstraints.NONE;
        c.gridy = 6;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 10, 5, 1);
        c.anchor = GridBagConstraints.EAST;
        this.mainPanel.add(new JLabel(this.app.translate("Without the words:")), c);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 6;
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        this.mainPanel.add(this.noWordsField, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy = 6;
        c.gridx = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 10);
        c.fill = GridBagConstraints.NONE;
        this.mainPanel.add(this.noWordsHistoryButton, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy = 8;
        c.gridx = 0;
        c.weightx = 0.0;
        // Weighty 1.0 on the help label gives it all extra vertical space, so the rows above stay
        // compact when the dialog is taller than its packed size.
        c.weighty = 1.0;
        c.insets = new Insets(5, 10, 5, 1);
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // Built as HTML so the JLabel renders bold symbols, line breaks and the indents made of
        // non-breaking spaces; each sentence passes through translate, while the symbols and
        // examples stay literal.
        String str = "<html><body>";
        str = str + app.translate("You can use wildcard characters and matching characters:") + "<br>";
        str = str + "<b>*</b> : " + app.translate("Matches 0 or more characters, and can be used anywhere in the character string") + "<br>";
        str = str + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + app.translate("Example:") + " abc*a : " + app.translate("finds:") + " abca, abcdefga, ...<br>";
        str = str + "<b>?</b> : " + app.translate("Matches 0 or 1 character") + "<br>";
        str = str + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + app.translate("Example:") + " abc?a : " + app.translate("finds:") + " abca, abcda, ...<br>";
        str = str + "<b>+</b> : " + app.translate("Matches 1 or more characters") + "<br>";
        str = str + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + app.translate("Example:") + " abc+a : " + app.translate("finds:") + " abcda, abcdefa, ...<br>";
        str = str + "<br>";
        str = str + app.translate("You can use Strong numbers:") + "<br>";
        str = str + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + app.translate("Example:") + "  G5547  H4899<br>";
        str = str + "<br>";
        str = str + "</body></html>";

        c.fill = GridBagConstraints.BOTH;
        this.mainPanel.add(new JLabel(str), c);
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;

        c.anchor = GridBagConstraints.WEST;
        c.gridy = 9;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(5, 10, 1, 10);
        c.fill = GridBagConstraints.HORIZONTAL;
        // The label and the field on rows 9 and 10 each span the full width, so the expression is
        // as wide as the dialog.
        c.gridwidth = GridBagConstraints.REMAINDER;
        String expr = this.app.translate("Expression") + ":";
        this.mainPanel.add(new JLabel(expr), c);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.gridy = 10;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 1, 5, 10);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.mainPanel.add(this.expressionField, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.gridy = 15;
        c.gridx = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(10, 15, 10, 15);
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.mainPanel.add(buttonPanel, c);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        // Each call wraps the current border: first in a raised bevel, then that result in a
        // lowered bevel, so the lowered bevel is outermost.
        this.mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), this.mainPanel.getBorder()));
        this.mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), this.mainPanel.getBorder()));
        this.contentPane.add("Center", this.mainPanel);
        // Start is the default button, so pressing Enter in the dialog runs the search just as
        // clicking it does.
        this.getRootPane().setDefaultButton(this.startButton);
        this.validate();
        // Set after the layout is filled and before pack: Bible wording when the parent is in
        // Bible or analyzer mode, dictionary wording otherwise.
        this.setTitle((this.parent.bibleMode || this.parent.analyzerMode) ? this.app.translate("Search in Bible") : this.app.translate("Search in dictionary"));
        // Pack sizes the dialog from the preferred sizes, including the pinned button and field
        // sizes; prepareDialog runs last, on the finished dialog.
        this.pack();
        AppUtils.prepareDialog(this);
    }

    /**
     * Display the dialog
     */
    public final void display()
    {
        // Positioned relative to the main application frame, not to the component passed to the
        // constructor.
        this.setLocationRelativeTo(BibleApp.mainFrame);
        this.setVisible(true);
    }

    /**
     * Called when the cursor position is changed
     */
    @Override
    public final void caretUpdate(final CaretEvent e)
    {
        // Any caret change, including typing, deleting or just clicking inside a field, rebuilds
        // the whole expression.
        this.updateExpression();
    }

    /**
     * Builds the search expression from the input fields
     */
    private void updateExpression()
    {
        // Rebuilt from scratch each time, as four sections in fixed order (all words, exact
        // phrase, any word, without words) joined by single spaces; an empty field contributes
        // nothing.
        String expression = "";

        // The absolute value is used, so "-3" and "3" give the same distance; the sign comes only
        // from the order box.
        final int proximity = AppUtils.parseInt(this.proximityField.getText());
        final String order = (String)this.orderBox.getSelectedItem();
        // Trimming turns " - " or " + " into "-" or "+".
        final String t = order.trim();
        final int abs = Math.abs(proximity);

        if (!"".equals(this.allWordsField.getText()))
        {
            String word = "";

            // Quotes, commas, periods and semicolons are removed, then ">  " and "> " collapse to
            // ">" so a typed tag stays attached to the next word. The two-space form is replaced
            // first; otherwise one space would survive. The result is split on spaces.
            final ObjectStack tmp = AppUtils.split(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(this.allWordsField.getText(), "\"", ""), ",", ""), ".", ""), ";", ""), ">  ", ">"), "> ", ">"), " ");

            for (int i = 0; i < tmp.size(); i++)
            {
                // A proximity tag goes only between tokens, never before the first. For example,
                // "love God" with proximity 2 and order " - " gives "love <VERSE -2>AND God", and
                // with proximity 0 just "love God".
                if (!"".equals(word))
                {
                    word = word + " ";
                    if (abs != 0)
                    {
                        // When getLanguage2 returns "hu" the keywords are VERS and ÉS; every other
                        // language uses VERSE and AND.
                        if (BibleApp.instance.getLanguage2().equals("hu"))
                            word = word + "<VERS " + t + abs + ">ÉS ";
                        else
                            word = word + "<VERSE " + t + abs + ">AND ";
                    }
                }

                word = word + tmp.get(i);
            }

            if (!"".equals(expression)) expression = expression + " ";
            expression = expression + word;
        }

        if (!"".equals(this.exactPhraseField.getText()))
        {
            String word = "";

            // Same cleanup as above; because quotes are stripped first, the only quotes in this
            // section are the pair added below.
            final ObjectStack tmp = AppUtils.split(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(this.exactPhraseField.getText(), "\"", ""), ",", ""), ".", ""), ";", ""), ">  ", ">"), "> ", ">"), " ");

            for (int i = 0; i < tmp.size(); i++)
            {
                if (!"".equals(word)) word = word + " ";
                word = word + tmp.get(i);
            }

            // For example, in the beginning becomes "in the beginning", one quoted phrase;
            // proximity is not applied to this section.
            word = "\"" + word + "\"";

            if (!"".equals(expression)) expression = expression + " ";
            expression = expression + word;
        }

        if (!"".equals(this.anyWordField.getText()))
        {
            String word = "";

            final ObjectStack tmp = AppUtils.split(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(this.anyWordField.getText(), "\"", ""), ",", ""), ".", ""), ";", ""), ">  ", ">"), "> ", ">"), " ");

            for (int i = 0; i < tmp.size(); i++)
            {
                if (!"".equals(word))
                {
                    // Tokens are joined with OR (VAGY for "hu") and the group is parenthesized
                    // below: "faith hope" gives "(faith OR hope)", and a single word gives
                    // "(faith)".
                    if (BibleApp.instance.getLanguage2().equals("hu"))
                        word = word + " VAGY ";
                    else
                        word = word + " OR ";
                }

                word = word + tmp.get(i);
            }

            word = "(" + word + ")";

            if (!"".equals(expression)) expression = expression + " ";
            expression = expression + word;
        }

        if (!"".equals(this.noWordsField.getText()))
        {
            String word = "";

            final ObjectStack tmp = AppUtils.split(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(this.noWordsField.getText(), "\"", ""), ",", ""), ".", ""), ";", ""), ">  ", ">"), "> ", ">"), " ");

            for (int i = 0; i < tmp.size(); i++)
            {
                if (!"".equals(word))
                {
                    word = word + " ";
                }

                // Every token, the first included, gets its own NOT (NEM for "hu"): "sin death"
                // gives "NOT sin NOT death".
                if (BibleApp.instance.getLanguage2().equals("hu"))
                    word = word + "NEM " + tmp.get(i);
                else
                    word = word + "NOT " + tmp.get(i);
            }

            if (!"".equals(expression)) expression = expression + " ";
            expression = expression + word;
        }

        // The expression field is the only output; nothing is submitted until Start is pressed.
        this.expressionField.setText(expression);
    }

    /**
     * Notify the dialog of an event
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // The branches are separate if checks, not else-if; any Throwable escaping them is
        // reported through handleError rather than propagating out of the listener.
        try
        {
            if (e.getSource() == this.startButton)
            {
                // The expression is read before the histories are saved, so the text submitted is
                // exactly what the dialog showed.
                final String value = this.expressionField.getText();

                // History saving has its own try, so a storage failure, or a binder left null by
                // the constructor, is reported while the search below still runs.
                try
                {
                    String cb;

                    // Only non-empty fields are recorded, so blank fields add no entries to their
                    // history.
                    cb = this.allWordsField.getText();
                    if (cb != null && !"".equals(cb))
                    {
                        // The text is passed to setValue, then setValueAndStore, then saveAll, all
                        // under the field's key; the same three-step sequence is repeated for each
                        // field.
                        this.allWordsHistory.setValue(this.allWordsHistoryKey, cb);
                        this.allWordsHistory.setValueAndStore(this.allWordsHistoryKey, cb, false);
                        this.allWordsHistory.saveAll();
                    }

                    cb = this.exactPhraseField.getText();
                    if (cb != null && !"".equals(cb))
                    {
                        this.exactPhraseHistory.setValue(this.exactPhraseHistoryKey, cb);
                        this.exactPhraseHistory.setValueAndStore(this.exactPhraseHistoryKey, cb, false);
                        this.exactPhraseHistory.saveAll();
                    }

                    cb = this.anyWordField.getText();
                    if (cb != null && !"".equals(cb))
                    {
                        this.anyWordHistory.setValue(this.anyWordHistoryKey, cb);
                        this.anyWordHistory.setValueAndStore(this.anyWordHistoryKey, cb, false);
                        this.anyWordHistory.saveAll();
                    }

                    cb = this.noWordsField.getText();
                    if (cb != null && !"".equals(cb))
                    {
                        this.noWordsHistory.setValue(this.noWordsHistoryKey, cb);
                        this.noWordsHistory.setValueAndStore(this.noWordsHistoryKey, cb, false);
                        this.noWordsHistory.saveAll();
                    }
                }
                catch (final Throwable t)
                {
                    this.app.handleError(t);
                }

                // The parent's search field gets the text and focus, the dialog hides, and doClick
                // then fires the parent's own search button, so the search runs through the
                // parent's handler after the dialog is gone.
                this.parent.searchField.setText(value);
                this.parent.searchField.requestFocus();
                this.setVisible(false);
                this.parent.searchButton.doClick();
            }

            if (e.getSource() == this.allWordsHistoryButton)
            {
                final ToolbarButton b = (ToolbarButton)e.getSource();
                final JPopupMenu pm = new JPopupMenu();

                // The node is looked up by the same key it was added under in the constructor; its
                // loaded values become the menu entries.
                final BindingNode node = this.allWordsHistory.findNode(this.allWordsHistoryKey);
                final ObjectStack list = this.allWordsHistory.loadValueList(node, node.getPath(), false);

                // Iterating from the last entry to the first puts the last value in the list at
                // the top of the popup.
                for (int i = list.size() - 1; i >= 0; i--)
                {
                    final CommandMenuItem mi = new CommandMenuItem();

                    // Each item carries the shared history command and a reference to the field it
                    // should fill; the historyKey branch below reads both.
                    mi.setActionCommand(this.historyKey);
                    mi.setText((String)list.get(i));
                    mi.addActionListener(this);
                    mi.target = this.allWordsField;
                    pm.add(mi);
                }

                // The x position is the button's x minus the popup width plus 10: a button at 400
                // with a popup 200 wide gives 210, so the popup opens to the left. The y position
                // adds the root pane's offset to the button's bottom edge so the popup opens under
                // the button.
                pm.show(this, b.getX() - pm.getPreferredSize().width + 10, b.getRootPane().getY() + b.getY() + b.getHeight());
            }

            // Same popup logic as above, for the exact-phrase history, with items that fill
            // exactPhraseField.
            if (e.getSource() == this.exactPhraseHistoryButton)
            {
                final ToolbarButton b = (ToolbarButton)e.getSource();
                final JPopupMenu pm = new JPopupMenu();

                final BindingNode node = this.exactPhraseHistory.findNode(this.exactPhraseHistoryKey);
                final ObjectStack list = this.exactPhraseHistory.loadValueList(node, node.getPath(), false);

                for (int i = list.size() - 1; i >= 0; i--)
                {
                    final CommandMenuItem mi = new CommandMenuItem();

                    mi.setActionCommand(this.historyKey);
                    mi.setText((String)list.get(i));
                    mi.addActionListener(this);
                    mi.target = this.exactPhraseField;
                    pm.add(mi);
                }

                pm.show(this, b.getX() - pm.getPreferredSize().width + 10, b.getRootPane().getY() + b.getY() + b.getHeight());
            }

            // Same popup logic, for the any-word history, with items that fill anyWordField.
            if (e.getSource() == this.anyWordHistoryButton)
            {
                final ToolbarButton b = (ToolbarButton)e.getSource();
                final JPopupMenu pm = new JPopupMenu();

                final BindingNode node = this.anyWordHistory.findNode(this.anyWordHistoryKey);
                final ObjectStack list = this.anyWordHistory.loadValueList(node, node.getPath(), false);

                for (int i = list.size() - 1; i >= 0; i--)
                {
                    final CommandMenuItem mi = new CommandMenuItem();

                    mi.setActionCommand(this.historyKey);
                    mi.setText((String)list.get(i));
                    mi.addActionListener(this);
                    mi.target = this.anyWordField;
                    pm.add(mi);
                }

                pm.show(this, b.getX() - pm.getPreferredSize().width + 10, b.getRootPane().getY() + b.getY() + b.getHeight());
            }

            // Same popup logic, for the without-words history, with items that fill noWordsField.
            if (e.getSource() == this.noWordsHistoryButton)
            {
                final ToolbarButton b = (ToolbarButton)e.getSource();
                final JPopupMenu pm = new JPopupMenu();

                final BindingNode node = this.noWordsHistory.findNode(this.noWordsHistoryKey);
                final ObjectStack list = this.noWordsHistory.loadValueList(node, node.getPath(), false);

                for (int i = list.size() - 1; i >= 0; i--)
                {
                    final CommandMenuItem mi = new CommandMenuItem();

                    mi.setActionCommand(this.historyKey);
                    mi.setText((String)list.get(i));
                    mi.addActionListener(this);
                    mi.target = this.noWordsField;
                    pm.add(mi);
                }

                pm.show(this, b.getX() - pm.getPreferredSize().width + 10, b.getRootPane().getY() + b.getY() + b.getHeight());
            }

            // Matched by action command rather than by source, since popup items are new objects
            // on every open; the casts rely on only CommandMenuItem sources carrying this command.
            if (e.getActionCommand().equals(this.historyKey))
            {
                final LimitedTextField ltf = ((LimitedTextField)((CommandMenuItem)e.getSource()).target);

                // Replaces the field's text with the chosen entry and gives that field focus.
                ltf.setText(((CommandMenuItem)e.getSource()).getText());
                ltf.requestFocus();
            }

            // Cancel only hides the dialog; field contents stay, and histories are saved only by
            // Start.
            if (e.getSource() == this.cancelButton)
                this.setVisible(false);

            // Selecting an order moves no caret, so the expression must be rebuilt here.
            if (e.getSource() == this.orderBox)
            {
                this.updateExpression();
            }
        }
        catch (final Throwable t)
        {
            this.app.handleError(t);
        }
    }
}
