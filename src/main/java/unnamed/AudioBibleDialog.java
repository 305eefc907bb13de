/*
 * Lists the audio Bibles stored in the system database in a sortable table, where the user can
 * pick one, import a new one, re-import the selected one or delete it. The constructor defines the
 * columns and buttons, and reloadTable fills the rows from getAudioBibles. The constructor then
 * selects the row whose ID matches the LAST_AUDIOBIBLE_ID property, or else the first row. Button
 * clicks and popup commands all go through actionPerformed. After an import dialog closes,
 * refreshSelection reloads the rows and keeps the same ID selected. Start writes the chosen ID
 * back to LAST_AUDIOBIBLE_ID and sets saved before hiding the dialog.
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
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import app2.ActionButton;
import app2.BaseDialog;
import app2.CellFilter;
import app2.CellListener;
import app2.CommandMenuItem;
import app2.DataTableModel;
import app2.QueryResult;
import app2.ResultTable;
import app2.AppUtils;

/**
 * This class shows the list of imported audio Bibles for the user to
 * select. If the user presses New, the import dialog is displayed.
 *
 */
public final class AudioBibleDialog extends BaseDialog implements
        CellListener, CellFilter, ActionListener
{
    private ActionButton startButton;
    private ActionButton cancelButton;
    private ActionButton newButton;
    private DataTableModel tableModel;
    private ResultTable table;
    private AppUtils messages;
    private BibleApp app;
    /**
     * Set to true only in the Start branch of actionPerformed, after a row was selected and its ID
     * stored; Cancel leaves it false.
     */
    public boolean saved = false;
    /**
     * When true, reloadTable keeps only rows with a non-blank audio type and a non-zero
     * verse-by-verse flag, and the title gets a suffix.
     */
    private boolean filterAudio;
    /**
     * Kept so that each AudioBibleImportDialog opened from here gets the same parent component as
     * this dialog.
     */
    private Component parent;

    public AudioBibleDialog(Component parent, boolean setDefault,
            boolean filterAudio)
    {
        super(JOptionPane.getFrameForComponent(parent), "", true);

        this.filterAudio = filterAudio;
        this.parent = parent;

        // Used both to look up translated strings and to show errors and the delete confirmation.
        messages = AppUtils.FontSizer;
        app = BibleApp.instance;
        String title = messages.getString("Select");
        if(filterAudio)
        {
            title += " (" + messages.getString("Database") + ": "
                    + messages.getString("By the verses") + ")";
        }
        setTitle(title);

        Container contentPane = getContentPane();

        tableModel = new DataTableModel();
        table = new AudioBibleTable(this, tableModel, true, false);
        table.nonMatchColor = null;
        table.setSortable(true);
        table.setRowSelectionAllowed(true);

        JScrollPane scrollPane = new JScrollPane(table);

        // A failure here is only shown. Construction goes on, and reloadTable fills the rows
        // later.
        try
        {
            tableModel.load(null);
        }
        catch(Throwable e)
        {
            messages.showError(e);
        }

        tableModel.columns.addColumn(messages.getString("Name"),
                "NAME", String.class, new Integer(12), new Integer(50));
        tableModel.columns.addColumn(messages.getString("Bible"),
                "BIBLE_TYPE", String.class, new Integer(12), new Integer(10));
        tableModel.columns.addColumn(messages.getString("Directory"),
                "DIRECTORY", String.class, new Integer(12), new Integer(10));

        tableModel.columns.addColumn(messages.getString("By the verses"),
                "VERSE_BY_VERSE", String.class, new Integer(12), new Integer(6));

        // ID is added last, so getColumnCount() - 1 makes it the sort column: with these five
        // columns that is index 4. reloadTable stores the query's Integer here, and
        // refreshSelection and actionPerformed cast it back.
        tableModel.columns.addColumn("ID", "ID",
                String.class, new Integer(12), new Integer(20));
        tableModel.columns.setSortColumn(tableModel.columns.getColumnCount() - 1);
        tableModel.fireTableChanged(null);

        tableModel.ready = true;
        table.autoSizeColumns();
        table.setVisibleRowCount(15);

        table.addListener(this);
        table.model.setCellFilter(this);

        table.setDefaultRenderer(Boolean.class, table.headerRenderer);
        table.setDefaultEditor(Boolean.class, table.rowFilter);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER,
                20, 5));
        startButton = new ActionButton(messages.getString("Start reading"),
                ToolbarIcons.getReadingIcon());
        newButton = new ActionButton(messages.getString("New"),
                AppUtils.getNewIcon());
        cancelButton = new ActionButton(messages.getString("Cancel"),
                AppUtils.getCancelIcon());

        // Start is added first for right-to-left layouts and last otherwise, giving the add order
        // Start, New, Cancel or New, Cancel, Start.
        if(AppUtils.isRtl())
        {
            buttons.add(startButton);
        }
        buttons.add(newButton);
        buttons.add(cancelButton);
        if(!AppUtils.isRtl())
        {
            buttons.add(startButton);
        }

        // In set-default mode the same Start button and handler are reused; only the title, text
        // and icon change, and this title replaces the one built above.
        if(setDefault)
        {
            setTitle(messages.getString("Set to default"));
            startButton.setText(messages.getString("Set to default"));
            startButton.setIcon(ToolbarIcons.getOkIcon());
        }

        // This runs after the set-default relabel, so the new label's width counts. All three
        // buttons get the widest preferred width and Start's height; for example, widths 90, 60
        // and 75 give each button 90.
        int width = startButton.getPreferredSize().width;
        if(width < newButton.getPreferredSize().width)
        {
            width = newButton.getPreferredSize().width;
        }

        if(width < cancelButton.getPreferredSize().width)
        {
            width = cancelButton.getPreferredSize().width;
        }

        Dimension d = new Dimension(width, startButton.getPreferredSize().height);
        startButton.setPreferredSize(d);
        startButton.setMaximumSize(d);
        startButton.setMinimumSize(d);
        newButton.setPreferredSize(d);
        newButton.setMaximumSize(d);
        newButton.setMinimumSize(d);
        cancelButton.setPreferredSize(d);
        cancelButton.setMaximumSize(d);
        cancelButton.setMinimumSize(d);

        GridBagConstraints gc = new GridBagConstraints();
        JPanel p = new JPanel(new GridBagLayout());
        AppUtils.initConstraints(gc);

        // The scroll pane takes extra space in both directions. The button row below has weighty 0
        // and spans the remaining columns, so resizing the dialog grows only the table.
        gc.gridy = 1;
        gc.gridx = 1;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.insets = new Insets(15, 15, 0, 15);
        gc.fill = GridBagConstraints.BOTH;

        p.add(scrollPane, gc);

        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.WEST;

        gc.gridy = 10;
        gc.gridx = 0;
        gc.weighty = 0.0;
        gc.anchor = GridBagConstraints.CENTER;
        gc.insets = new Insets(15, 20, 5, 20);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;

        p.add(buttons, gc);

        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        gc.anchor = GridBagConstraints.WEST;

        startButton.addActionListener(this);
        newButton.addActionListener(this);
        cancelButton.addActionListener(this);

        contentPane.add("Center", p);

        pack();
        AppUtils.register(this);

        setLocationRelativeTo(BibleApp.mainFrame);

        this.getRootPane().setDefaultButton(startButton);

        // Rows must exist before the saved ID is searched for below.
        reloadTable();

        // This is the ID stored by the Start branch on an earlier run. For example, "12" selects
        // the row with ID 12, wherever sorting put it.
        String s = app.sysProps.getProperty("LAST_AUDIOBIBLE_ID");

        if(!AppUtils.isBlank(s))
        {
            int id = AppUtils.parseInt(s);

            for(int i = 0; i < tableModel.columns.getRowCount(); i++)
            {
                int x = tableModel.columns.getInteger(i, "ID").intValue();

                if(x == id)
                {
                    table.selectCell(i, 0);
                    break;
                }
            }
        }

        // Falls back to the first row when no saved ID matched. An empty table leaves nothing
        // selected, and reloadTable has already disabled Start.
        if(table.getSelectedRow() == -1)
        {
            if(tableModel.columns.getRowCount() > 0)
            {
                table.selectCell(0, 0);
            }
        }

        // Removing the table's own Enter binding lets Enter reach the root pane's default button,
        // Start, instead of being handled by the table.
        KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                enterKey, "none");

        table.requestFocus();
    }

    /**
     * Reloads the rows while keeping the selection on the same audio Bible. The selected row's ID
     * is read before reloadTable clears the rows, then the new row with that ID is selected. If
     * nothing was selected, or that ID is gone, this method selects no row.
     */
    private void refreshSelection()
    {
        int id = -1;
        int row = table.getSelectedRow();
        if(row != -1)
        {
            id = (Integer) tableModel.getValueAt(row, "ID");
        }

        reloadTable();

        if(id == -1)
        {
            return;
        }

        for(int i = 0; i < tableModel.columns.getRowCount(); i++)
        {
            int x = (Integer) tableModel.getValueAt(i, "ID");

            if(x == id)
            {
                table.selectCell(i, 0);
                break;
            }
        }
    }

    /**
     * Rebuilds every row from getAudioBibles(0). Old rows are cleared first, and the
     * verse-by-verse number becomes the translated Yes (non-zero) or No (null or 0). Rows rejected
     * by the filter are skipped. Start is enabled only when at least one row remains, so it cannot
     * be pressed on an empty list.
     */
    private void reloadTable()
    {
        BibleDatabase2 db = app.sysDataDb;

        QueryResult qr
                = db.getAudioBibles(0);

        tableModel.columns.clearRows();

        for(int i = 0; i < qr.getRowCount(); i++)
        {
            Integer id = qr.getInteger(i, "id");
            String name = qr.getString(i, "name");
            String bibleType = qr.getString(i, "bible_type");
            String directory = qr.getString(i, "directory");
            String audioType = qr.getString(i, "audio_type");
            Integer verseByVerse = qr.getInteger(i, "verse_by_verse");
            String strVerseByVerse = messages.getString("No");
            if(verseByVerse != null && verseByVerse.intValue() != 0)
            {
                strVerseByVerse = messages.getString("Yes");
            }

            boolean add = true;

            // Under the filter a row needs both a non-blank audio_type and a non-zero
            // verse_by_verse; for example, verse_by_verse 1 with a blank audio_type is dropped.
            if(filterAudio)
            {
                add = false;
                if(!AppUtils.isBlank(audioType))
                {
                    if(verseByVerse != null && verseByVerse.intValue() != 0)
                    {
                        add = true;
                    }
                }
            }

            if(!add) continue;
            int row = tableModel.columns.addRow();
            tableModel.columns.setValueByName(name, row, "NAME");
            tableModel.columns.setValueByName(bibleType, row, "BIBLE_TYPE");
            tableModel.columns.setValueByName(id, row, "ID");
            tableModel.columns.setValueByName(directory, row, "DIRECTORY");
            tableModel.columns.setValueByName(strVerseByVerse, row, "VERSE_BY_VERSE");

        }

        tableModel.fireTableDataChanged();
        if(tableModel.columns.getRowCount() == 0)
        {
            startButton.setEnabled(false);
        }
        else
        {
            startButton.setEnabled(true);
        }
    }

    /**
     * Check if a specified cell is editable.
     */
    @Override
    public final boolean isCellEditable(DataTableModel model,
                      int row, int col)
    {
        // For this dialog's own table, only a column named DEFAULT, in any letter case, is
        // editable; every cell of any other model is editable.
        String columnName = model.columns.getColumnName(col);

        if(table != null && model == table.model)
        {
            if(columnName.equalsIgnoreCase("DEFAULT"))
            {
                return true;
            }
            return false;
        }

        return(true);
    }

    /**
     * Create the context-sensitive popup menu.
     */
    @Override
    public final JPopupMenu createPopupMenu(ResultTable source)
    {
        // Both items send their action command to this dialog, and actionPerformed matches REFRESH
        // and DELETE by string.
        JPopupMenu menu = new JPopupMenu();
        CommandMenuItem item = null;

        item = new CommandMenuItem();
        item.setText(messages.getString("Refresh"));
        item.setActionCommand("REFRESH");
        item.addActionListener(this);
        menu.add(item);

        menu.addSeparator();

        item = new CommandMenuItem();
        item.setText(AppUtils.FontSizer.getString("Delete"));
        item.setActionCommand("DELETE");
        item.addActionListener(this);
        menu.add(item);

        return(menu);
    }

    @Override
    public final void rowClicked(ResultTable source, int row)
    {
    }

    @Override
    public final void cellClicked(ResultTable source,
                                  int row, int col)
    {
    }

    /**
     * Returns the ID of the selected row, or -1 when no row is selected.
     */
    public final int getSelectedId()
    {
        int row = table.getSelectedRow();
        int id;

        if(row == -1) return(-1);
        id = ((Integer) table.model.getValueAt(row, "ID")).intValue();

        return(id);
    }

    /**
     * Each branch is tested in turn: buttons are matched by event source and popup items by action
     * command. Any Throwable that escapes a branch is shown by the outer catch.
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            if(e.getSource() == startButton)
            {
                int row = table.getSelectedRow();
                int id;

                if(row == -1) return;

                Integer iid = (Integer) tableModel.getValueAt(row, "ID");
                id = iid.intValue();

                // Stored as a decimal string, which the constructor parses on the next run to
                // preselect this row.
                app.sysProps.setProperty("LAST_AUDIOBIBLE_ID",
                        "" + id);

                saved = true;
                setVisible(false);

            }

            // The import dialog is opened with 0 rather than a row ID. refreshSelection then
            // reloads the rows so a new entry appears, while the previous selection is kept.
            if(e.getSource() == newButton)
            {
                AudioBibleImportDialog asd =
                        new AudioBibleImportDialog(
                                parent, 0);
                asd.setVisible(true);
                refreshSelection();
            }

            // Opens the import dialog on the selected entry's ID, then reloads the rows and
            // reselects that ID.
            if("REFRESH".equals(e.getActionCommand()))
            {
                int row = table.getSelectedRow();
                int id;

                if(row == -1) return;

                Integer iid = (Integer) tableModel.getValueAt(row, "ID");
                id = iid.intValue();

                AudioBibleImportDialog asd =
                        new AudioBibleImportDialog(
                                parent, id);

                asd.setVisible(true);
                refreshSelection();
            }

            if(e.getSource() == cancelButton)
            {
                setVisible(false);
            }

            // Deletes the selected entry only after confirmation; only an askConfirm result of 0
            // goes ahead.
            if("DELETE".equals(e.getActionCommand()))
            {
                int row = table.getSelectedRow();
                int id;

                if(row == -1) return;

                Integer iid = (Integer) tableModel.getValueAt(row, "ID");
                id = iid.intValue();

                int ret = messages.askConfirm("",
                        messages.getString("Are you sure you want to delete this item?"));

                if(ret == 0)
                {
                    try
                    {
                        // Details and the main row are deleted in one transaction, so a failure
                        // rolls both back. The failure is shown, and the table reloads either
                        // way.
                        app.sysDataDb.beginTransaction();
                        app.sysDataDb.deleteAudioBibleDetails(id);
                        app.sysDataDb.execute("DELETE FROM audiobible WHERE id=" + id);
                        app.sysDataDb.commitTransaction();
                    }
                    catch(Throwable t)
                    {
                        app.sysDataDb.rollbackTransaction();
                        messages.showError(t);
                    }

                    reloadTable();
                }
            }
        }
        catch(Throwable t)
        {
            messages.showError(t);
        }
    }

}
