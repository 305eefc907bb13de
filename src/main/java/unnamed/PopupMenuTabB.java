/*
 * A ResultTable over the given model, always built with the flags true and false, whose popup menu
 * is empty.
 */
package unnamed;

import javax.swing.JPopupMenu;

import app2.DataTableModel;
import app2.ResultTable;

final class PopupMenuTabB extends ResultTable {
	
	PopupMenuTabB(final SearchAnalyzerPanel e, final DataTableModel dataTableModel, final boolean b, final boolean b2) {
		super(dataTableModel, true, false);
	}

	@Override
	public final JPopupMenu createPopupMenu() {
		final JPopupMenu popup = new JPopupMenu();
		return popup;
	}
}
