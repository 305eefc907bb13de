/*
 * A ResultTable for the toolbar dialog. It ignores its dialog and flag arguments, always passes
 * true and false to ResultTable, and creates an empty popup menu.
 */
package unnamed;

import javax.swing.JPopupMenu;

import app2.DataTableModel;
import app2.ResultTable;

final class ToolbarTable extends ResultTable
{
	ToolbarTable(CustomizeToolbarDialog dialog, DataTableModel model, final boolean showRowNumbers, final boolean flexibleSelection)
	{
		super(model, true, false);
	}

	// override
	@Override
	public final JPopupMenu createPopupMenu()
	{
		JPopupMenu popupMenu = null;
		popupMenu = new JPopupMenu();

		return popupMenu;
	}
}
