/*
 * Builds a modal dialog that lists toolbar components in a table so the user can tick which ones
 * are shown. Each row holds a Visible checkbox, a display name, the component itself and its
 * visibility when the dialog opened. applyRowVisibility, a table callback, shows or hides a row's
 * component to match its Visible cell. OK applies every row, saves each one under toolbarName and
 * switches the toolbar mode to "MY". Cancel puts back the opening visibility, and so does closing
 * the window while pendingClose is still true.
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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CellFilter;
import app2.CellListener;
import app2.DataTableModel;
import app2.ObjectStack;
import app2.ResultTable;
import app2.ToolbarButton;

/**
 * Serves as the dialog, as the table's cell listener and edit filter, and as the listener for its
 * own buttons and window.
 */
public final class CustomizeToolbarDialog extends BaseDialog implements CellListener, CellFilter, ActionListener, WindowListener
{
	private ActionButton okButton;
	private ActionButton cancelButton;
	private DataTableModel tableModel;
	private ResultTable table;
	private AppUtils translator;
	private String toolbarName;
	/**
	 * Starts true. OK and Cancel clear it, and windowClosing reverts the rows only while it is
	 * still set.
	 */
	private boolean pendingClose = true;


	/**
	 * items gives the toolbar components in display order. excludedItems may be null, which means
	 * nothing is excluded.
	 */
	public CustomizeToolbarDialog(Component ownerFrame, String toolbarName, ObjectStack items, ObjectStack excludedItems)
	{
		// init frame
		super(JOptionPane.getFrameForComponent(ownerFrame), AppUtils.FontSizer.translate("Customize toolbar"), true);
		this.toolbarName = toolbarName;
	
		translator = AppUtils.FontSizer;
		BibleApp app = BibleApp.instance;
		Container contentPane = getContentPane();

		this.addWindowListener(this);
		
		// build table
		tableModel = new DataTableModel();
		table = new ToolbarTable(this, tableModel, true, false);
		table.setSortEnabled(true);
		table.setRowSelectionAllowed(true);
		JScrollPane tableScrollPane = new JScrollPane(table);
		
		try
		{
			// A load failure is shown to the user, and the dialog is still built with the columns
			// below.
			tableModel.load(null);
		}
		catch (Throwable throwable)
		{
			translator.showError(throwable);
		}
		
	  	// The column order matters: OBJ is added third, so it is index 2, the key column set
	  	// below.
	  	tableModel.columns.addColumn(translator.translate("Visible") , "VISIBLE", java.lang.Boolean.class, new Integer(2), new Integer(7));
	  	tableModel.columns.addColumn(translator.translate("Name")   , "DATABASE", java.lang.String.class, new Integer(12), new Integer(40));
	  	tableModel.columns.addColumn("OBJ", "OBJ", java.lang.String.class, new Integer(12), new Integer(20));
	  	tableModel.columns.addColumn("OLDVISIBLE", "OLDVISIBLE", java.lang.String.class, new Integer(12), new Integer(20));
			// Index 2 is OBJ, so rows are keyed by the component reference.
			tableModel.columns.setKeyColumn(2); 
			tableModel.fireTableChanged(null);
			tableModel.editable = true;
			// Routes edit checks to isCellEditable below, which leaves only Visible editable in
			// this model.
			tableModel.setCellFilter(this);
		
		table.autoSizeColumns();
		table.setVisibleRowCount(15);
		table.model.addListener(this);
		table.addListener(this);
		table.setDefaultRenderer(Boolean.class, table.headerRenderer);
		table.setDefaultEditor(Boolean.class, table.rowFilter);

		// refresh table
		for (int run = 0; run < items.size(); ++run)
		{
			Component component = (Component) items.get(run);
			// Visibility is read before any edit and stored in both VISIBLE and OLDVISIBLE, so
			// Cancel has a value to restore.
			boolean visible = component.isVisible();
			String name = "";
			String command = "";
			
			if (excludedItems != null && excludedItems.contains(component))
			{
				continue;
			}
			if (component instanceof ToolbarButton)
			{
				ToolbarButton button = (ToolbarButton) component;
				name = button.getToolTipText();
				command = button.getActionCommand();
			}
			else if (component instanceof ActionButton)
			{
				ActionButton button = (ActionButton) component;
				name = button.getText();
				command = button.getActionCommand();
			}
			else if (component instanceof LabeledSeparator)
			{
				LabeledSeparator separator = (LabeledSeparator) component;
				// A separator is listed as "----" and is kept only when its label is non-empty,
				// because the label serves as its command.
				name = "----";
				command = separator.label;
			}
			else if (component instanceof JTextField || component instanceof JLabel)
			{
				continue;
			}
			
			// The command only decides whether a row is added and is not stored.
			if (!"".equals(command))
			{
				int rowIndex = tableModel.columns.addRow();
				
				tableModel.columns.setValueByName(Boolean.valueOf(visible), rowIndex, "VISIBLE");
				tableModel.columns.setValueByName(Boolean.valueOf(visible), rowIndex, "OLDVISIBLE");
				tableModel.columns.setValueByName(name, rowIndex, "DATABASE");
				tableModel.columns.setValueByName(component, rowIndex, "OBJ");
			}
  	}
	
  	// add buttons panel
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		okButton = new ActionButton(translator.translate("Ok"), AppUtils.getOkIcon());
		cancelButton = new ActionButton(translator.translate("Cancel"), AppUtils.getCancelIcon());

		// Exactly one of the two okButton adds runs, so OK lands before or after Cancel depending
		// on the platform setting.
		if (AppUtils.isOkButtonFirst())
		{
			buttonsPanel.add(okButton);
		}
		buttonsPanel.add(cancelButton);
		if (!AppUtils.isOkButtonFirst())
		{
			buttonsPanel.add(okButton);
		}
		
		// align buttons
		int maxWidth = okButton.getPreferredSize().width;
		if (maxWidth < cancelButton.getPreferredSize().width) maxWidth = cancelButton.getPreferredSize().width;
		Dimension buttonSize = new Dimension(maxWidth, okButton.getPreferredSize().height);
		
		okButton.setPreferredSize(buttonSize);
		okButton.setMaximumSize(buttonSize);
		okButton.setMinimumSize(buttonSize);
		cancelButton.setPreferredSize(buttonSize);
		cancelButton.setMaximumSize(buttonSize);
		cancelButton.setMinimumSize(buttonSize);
		
		
		GridBagConstraints c = new GridBagConstraints();
		JPanel mainPanel = new JPanel(new GridBagLayout());
		
		// layout
		AppUtils.initConstraints(c);
		
		// table
		c.gridy = 1;
		c.gridx = 1;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(15, 15, 0, 15);
		c.fill = GridBagConstraints.BOTH;
		mainPanel.add(tableScrollPane, c);

		
		// buttons
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		// Row 10 only needs to be below the table's row 1. The buttons span the remaining columns
		// and stay at their natural height.
		c.gridy = 10;
		c.gridx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(15, 20, 5, 20);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		mainPanel.add(buttonsPanel, c);
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
  	
		// set listeners
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	
		// set layout
		contentPane.add("Center", mainPanel);
		// pack sizes the dialog before AppUtils.setupDialog runs and before it is centered on the
		// main frame.
		pack();
		AppUtils.setupDialog(this);
		this.setLocationRelativeTo(BibleApp.mainFrame);
	}

	// ResultTable
	@Override
	public final JPopupMenu getPopupMenu(ResultTable sourceTable)
	{
		return null;
	}

	@Override
	public final void onRowClick(ResultTable sourceTable, int row)
	{
	}

	@Override
	public final void applyRowVisibility(ResultTable sourceTable, int row, int column)
	{
		// Rows without a component are skipped. Only the live visibility changes here; nothing is
		// saved until OK.
		Component component = (Component) tableModel.columns.getValue(row, "OBJ");
		
		if (component != null)
		{
			component.setVisible(tableModel.columns.getBoolean(row, "VISIBLE").booleanValue());
		}
	}

	@Override
	public final boolean isCellEditable(DataTableModel sourceModel, int rowIndex, int columnIndex)
	{
		String columnName = sourceModel.columns.getColumnName(columnIndex);
		
		// Only this dialog's own model is restricted. There the name, OBJ and OLDVISIBLE columns are
		// read-only and the Visible column is editable. Any other model is editable everywhere.
		if (table != null && sourceModel == table.model)
		{
			if (columnName.equalsIgnoreCase("VISIBLE"))
			{
				return true;
			}
			if (columnName.equalsIgnoreCase("DATABASE") || columnName.equalsIgnoreCase("OBJ") || columnName.equalsIgnoreCase("OLDVISIBLE"))
			{
				return false;
			}
					
			// A column of this model not named above also counts as editable.
			return true;
		}
		
		return true;
	}

	@Override
	public final void actionPerformed(ActionEvent source)
	{
		try
		{
			if (source.getSource() == okButton)
			{
				// The toolbar is rebuilt only when the mode actually changes to "MY", before the
				// rows are applied.
				if (!"MY".equals(BibleApp.getToolbarVisibility()))
				{
					BibleApp.setToolbarVisibility("MY");
					BibleApp.mainFrame.updateToolBar();
				}
				
				pendingClose = false;
				
				for (int rowIndex = 0; rowIndex < tableModel.columns.getRowCount(); ++rowIndex)
				{
					Component component = (Component) tableModel.columns.getValue(rowIndex, "OBJ");
					
					if (component != null)
					{
						Boolean visible = tableModel.columns.getBoolean(rowIndex, "VISIBLE");
	
						if (visible.booleanValue())
						{
							component.setVisible(true);
						}
						else
						{
							component.setVisible(false);
						}
						
						// Every row is saved, whether or not its value changed.
						BibleApp.saveVisibility(toolbarName, component, visible.booleanValue());
					}
				}
	
				// If anything above throws, the error is shown and the dialog stays open.
				setVisible(false);
			}
			
			if (source.getSource() == cancelButton)
			{
				// reset visibility and exit
				pendingClose = false;
				
				// Restores each component from OLDVISIBLE, which undoes any previews made through
				// applyRowVisibility.
				for (int rowIndex = 0; rowIndex < tableModel.columns.getRowCount(); ++rowIndex)
				{
					Component component = (Component) tableModel.columns.getValue(rowIndex, "OBJ");
					
					if (component != null)
					{
						component.setVisible(tableModel.columns.getBoolean(rowIndex, "OLDVISIBLE").booleanValue());
					}
				}
				
				setVisible(false);
			}
		}
		catch (Throwable throwable)
		{
			translator.showError(throwable);
		}
	}

	@Override
	public final void windowOpened(WindowEvent event)
	{
	}

	@Override
	public final void windowClosing(WindowEvent event)
	{
		if (pendingClose)
		{
			// Treats a window close as Cancel by creating an event whose source is cancelButton,
			// so actionPerformed takes the revert path.
			actionPerformed(new ActionEvent(cancelButton, 0, ""));
		}
	}

	@Override
	public final void windowClosed(WindowEvent event)
	{
	}

	@Override
	public final void windowIconified(WindowEvent event)
	{
	}

	@Override
	public final void windowDeiconified(WindowEvent event)
	{
	}

	@Override
	public final void windowActivated(WindowEvent event)
	{
	}

	@Override
	public final void windowDeactivated(WindowEvent event)
	{
	}
}
