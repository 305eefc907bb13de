/*
 * The constructor fills an editable text area with the given references, and actionPerformed turns
 * that text back into references when Add or Delete is pressed. The text goes through BibleApp's
 * splitText, and only its BibleReference parts are kept. Each one is looked up by book, chapter
 * and verse in the result table of the context's search panel. Add appends a row for each verse
 * not yet listed and Delete removes each listed one. The panel then recounts its hits, the Bible
 * tab is selected and the dialog closes.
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

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ObjectStack;

/**
 * Modal dialog that adds verse references to the result list of the window's Bible search panel,
 * or removes them from it. The references are shown one a line and can be edited; any text the
 * reference parser reads as references is accepted.
 */
public final class ReferenceListDialog extends BaseDialog
    implements ActionListener
{
    /**
     * Supplies the search panel whose result list is changed, and the refreshable view whose Bible
     * tab is selected afterwards.
     */
    private AppContext2 context;
    private JTextArea referenceArea;
    private ActionButton addButton;
    private ActionButton removeButton;
    private ActionButton cancelButton;
    private AppUtils app;

    public ReferenceListDialog(Component component, AppContext2 context)
    {
        // Starts with an empty text area.
        this(component, context, null);
    }

    public ReferenceListDialog(Component component, AppContext2 context, ObjectStack refs)
    {
        super(JOptionPane.getFrameForComponent(component), "", true);
        app = AppUtils.FontSizer;
        this.context = context;
        setTitle(app.translate("Result list"));

        // Each reference becomes one line written from its book, chapter and verse only, so the
        // end of a range is not written; a null list leaves the area empty.
        StringBuilder text = new StringBuilder();
        if (refs != null) {
            for (int i = 0; i < refs.size(); i++) {
                BibleReference ref = (BibleReference) refs.get(i);
                text.append(BibleApp.instance.formatReference(ref.book, ref.chapter, ref.verse)).append("\n");
            }
        }
        referenceArea = new JTextArea(text.toString());
        JScrollPane scroll = new JScrollPane(referenceArea);
        scroll.setPreferredSize(new Dimension(300, 200));

        addButton = new ActionButton(app.translate("Add"), AppUtils.getOkIcon());
        addButton.addActionListener(this);
        removeButton = new ActionButton(app.translate("Delete"), AppUtils.getCancelIcon());
        removeButton.addActionListener(this);
        cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
        cancelButton.addActionListener(this);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(cancelButton);

        Container container = getContentPane();
        container.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        AppUtils.resetConstraints(constraints);
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(15, 15, 5, 15);
        container.add(new JLabel(app.translate("Verses") + ":"), constraints);
        constraints.gridy = 1;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(0, 15, 0, 15);
        constraints.fill = GridBagConstraints.BOTH;
        container.add(scroll, constraints);
        // Fill is reset so the button panel keeps its preferred size instead of stretching like
        // the text area above it, which takes all extra space through its weights.
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 2;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(10, 10, 10, 10);
        container.add(buttonPanel, constraints);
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

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == cancelButton) {
            setVisible(false);
            return;
        }
        // Events from anything but the three buttons are ignored.
        if (event.getSource() != addButton && event.getSource() != removeButton)
            return;
        ObjectStack refs = new ObjectStack();
        ObjectStack parts = BibleApp.instance.splitText(referenceArea.getText());
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i) instanceof BibleReference)
                refs.add(parts.get(i));
        }
        // When nothing parses as a reference, the message is shown and the dialog stays open so
        // the text can be corrected.
        if (refs.size() == 0) {
            app.showMessage(app.translate("I could not find a verse reference."), this);
            return;
        }
        BibleSearchPanel target = context.searchPanel;
        // Without a search panel the dialog just closes and changes nothing.
        if (target == null) {
            setVisible(false);
            return;
        }
        // A list is started when the panel has no active result yet.
        ResultTable table = target.searchResult;
        // A closed run (result set to null by close) or one that searched nothing is also
        // replaced; the new table is of the Bible kind, for the Bible panel's selected module.
        if (table == null || !table.active || table.result == null) {
            table = new ResultTable(true, target.owner.biblePanel.getSelectedModule());
            target.searchResult = table;
        }
        for (int i = 0; i < refs.size(); i++) {
            BibleReference ref = (BibleReference) refs.get(i);
            // findRow scans the live result, so a verse typed twice is added only once, and after
            // a removal the next lookup already sees the shifted row indexes.
            int row = table.findRow(ref.book, ref.chapter, ref.verse);
            if (event.getSource() == addButton && row == -1) {
                // The same six columns as ResultTable.create gives Bibles: BOOK, CHAPTER, VERSE,
                // an empty TEXT, and no ROWID or BIBLETYPE.
                ObjectStack data = new ObjectStack(6);
                data.add(Integer.valueOf(ref.book));
                data.add(Integer.valueOf(ref.chapter));
                data.add(Integer.valueOf(ref.verse));
                data.add("");
                data.add(null);
                data.add(null);
                table.result.addRow(data);
            }
            if (event.getSource() == removeButton && row != -1)
                table.result.removeRow(row);
        }
        // The panel recounts its hits from the changed table before the dialog closes.
        target.updateHits(table);
        if (context.refreshable != null)
            context.refreshable.selectBibleTab();
        setVisible(false);
    }
}
