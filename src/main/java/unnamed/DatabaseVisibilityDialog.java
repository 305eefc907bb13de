/*
 * A modal dialog that lists each loaded Bible with a Visible checkbox. The constructor loads an
 * empty table model, adds VISIBLE and DATABASE columns, and adds one row per non-null Bible. It
 * also registers itself as the model's cell filter. OK writes every row back through
 * setBibleVisible, refreshes the Bible tabs once, and hides the dialog.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CellFilter;
import app2.DataSource;
import app2.DataTableModel;
import app2.ResultTable;

public final class DatabaseVisibilityDialog extends BaseDialog implements CellFilter, ActionListener
{
  private ActionButton   okButton;
  private ActionButton   cancelButton;
  private DataTableModel tableModel;
  private ResultTable    visibilityTable;
  private AppUtils       messages;
  private BibleApp       app;

  public DatabaseVisibilityDialog()
  {
    super(BibleApp.mainFrame, AppUtils.FontSizer.translate("Visibility of databases"), true);

    messages = AppUtils.FontSizer;
    app      = BibleApp.instance;

    Container contentPane   = getContentPane();

    tableModel = new DataTableModel();

    visibilityTable = new VisibilityTable
    (
      this,
      tableModel,
      true,
      false
    );

    visibilityTable.setSortable(true);
    visibilityTable.setRowSelectionAllowed(true);

    final JScrollPane visibilityScrollPane;

    visibilityScrollPane = new JScrollPane(visibilityTable);

    try
    {
      // A failure to load is reported, and building continues with whatever the model holds.
      tableModel.load((DataSource) null);
    }
    catch (Throwable t)
    {
      messages.handleError(t);
    }

    tableModel.data.addColumn
    (
      messages.translate("Visible"),  "VISIBLE",  Boolean.class, new Integer(2),   new Integer(7)
    );

    tableModel.data.addColumn
    (
      messages.translate("Database"), "DATABASE", String.class,  new Integer(12),  new Integer(20)
    );

    tableModel.fireTableChanged(null);

    tableModel.editable = true;

    visibilityTable.initColumns();
    visibilityTable.setVisibleRowCount(15);

    // filterRow, below, returns false only for the DATABASE column of this table's model.
    visibilityTable.model.setCellFilter(this);

    visibilityTable.setDefaultRenderer
    (
      Boolean.class,
      visibilityTable.headerRenderer
    );

    visibilityTable.setDefaultEditor
    (
      Boolean.class,
      visibilityTable.rowFilter
    );

    // The loop runs up to bibleVisibility's size, reading bibles and bibleVisibility at the same
    // index. Null Bibles are skipped, so table rows need not match list indexes. That is why OK
    // looks each Bible up by name.
    for (int i=0; i<app.bibleVisibility.size(); i++)
    {
      BibleModule bible = (BibleModule) app.bibles.get(i);

      if (bible != null)
      {
        String     bibleType    = bible.getBibleType();
        Boolean    bibleVisible = (Boolean) app.bibleVisibility.get(i);

        int row = tableModel.data.addRow();

        tableModel.data.setValueByName
        (
          bibleVisible,
          row,
          "VISIBLE"
        );

        tableModel.data.setValueByName
        (
          bibleType,
          row,
          "DATABASE"
        );
      }
    }

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));

    okButton =
      new ActionButton
      (
        messages.translate("Ok"),
        AppUtils.getOkIcon()
      );

    cancelButton =
      new ActionButton
      (
        messages.translate("Cancel"),
        AppUtils.getCancelIcon()
      );

    

    if (AppUtils.isOkFirst())
    {
      buttonPanel.add(okButton);
    }

    buttonPanel.add(cancelButton);

    if (!AppUtils.isOkFirst())
    {
      buttonPanel.add(okButton);
    }

    // Both buttons get the wider preferred width and the OK button's height, fixed as preferred,
    // minimum and maximum size.
    int maxWidth = okButton.getPreferredSize().width;

    if (maxWidth < cancelButton.getPreferredSize().width)
    {
      maxWidth = cancelButton.getPreferredSize().width;
    }

    Dimension buttonDim = new Dimension
    (
      maxWidth,
      okButton.getPreferredSize().height
    );

    okButton.setPreferredSize(buttonDim);
    okButton.setMaximumSize(buttonDim);
    okButton.setMinimumSize(buttonDim);

    cancelButton.setPreferredSize(buttonDim);
    cancelButton.setMaximumSize(buttonDim);
    cancelButton.setMinimumSize(buttonDim);

    final GridBagConstraints gridBagConstraints;

    gridBagConstraints = new GridBagConstraints();

    JPanel searchPanel = new JPanel(new GridBagLayout());

    AppUtils.resetConstraints(gridBagConstraints);

    gridBagConstraints.gridy      = 1;
    gridBagConstraints.gridx      = 1;
    gridBagConstraints.weightx    = 1;
    gridBagConstraints.weighty    = 1;
    gridBagConstraints.insets     = new Insets(15, 15, 0, 15);
    // The scroll pane takes all extra space, so the table grows with the dialog.
    gridBagConstraints.fill       = GridBagConstraints.BOTH;

    searchPanel.add(visibilityScrollPane, gridBagConstraints);


    // Create button panel

    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.anchor     = GridBagConstraints.WEST;
    gridBagConstraints.gridy      = 10;
    gridBagConstraints.gridx      = 0;
    gridBagConstraints.weighty    = 0;
    gridBagConstraints.anchor     = GridBagConstraints.CENTER;
    gridBagConstraints.insets     = new Insets(15, 20, 5, 20);
    // The button panel spans the rest of the row at gridy 10, below the table at gridy 1; empty
    // grid rows between them take no space.
    gridBagConstraints.gridwidth  = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;

    searchPanel.add(buttonPanel, gridBagConstraints);


    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.WEST;

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    contentPane.add("Center", searchPanel);

    pack();

    AppUtils.initDialog(this);

    setLocationRelativeTo(BibleApp.mainFrame);
  }

  /**
   * Returns false only for the DATABASE column of this table's model. It returns true for VISIBLE,
   * for any other column, and for any other model.
   */
  @Override
  public final boolean filterRow
  (
    DataTableModel model,
    int            row,
    int            column
  )
  {
    String colName = model.data.getColumnName(column);

    if ((visibilityTable != null) && (model == visibilityTable.model))
    {
      if (colName.equalsIgnoreCase("VISIBLE"))
      {
      }
      else
      if (colName.equalsIgnoreCase("DATABASE"))
      {
        return false;
      }

      return true;
    }

    return true;
  }

  /**
   * OK applies every row, then refreshes the Bible tabs and hides the dialog. Cancel hides the
   * dialog and discards edits. Errors leave it open.
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      if (e.getSource() == okButton)
      {
        for (int i=0; i<tableModel.data.getRowCount(); i++)
        {
          String  databaseName = tableModel.data.getString(i, "DATABASE");
          Boolean visible      = tableModel.data.getBoolean(i, "VISIBLE");

          // A row whose name no longer matches a loaded Bible is skipped.
          BibleModule bible = app.findBible(databaseName);

          if (bible != null)
          {
            app.setBibleVisible
            (
              databaseName,
              visible.booleanValue()
            );
          }
        }

        // The Bible tabs are refreshed once, after all rows are applied.
        BibleApp.mainFrame.context.views.biblePanel.refreshTabs();

        setVisible(false);
      }

      if (e.getSource() == cancelButton)
      {
        setVisible(false);
      }
    }
    catch (Throwable t)
    {
      messages.handleError(t);
    }
  }
}
