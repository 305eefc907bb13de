package app2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup menu of a ResultTable on the cell clicked: the menu of the first cell
 * listener that offers one, otherwise the table's own.
 */
public final class MouseHandler extends MouseAdapter {
	private final ResultTable table;

	public MouseHandler(ResultTable table) {
		this.table = table;
	}

	/**
	 * The popup trigger arrives on press on some platforms and on release on others.
	 */
	public final void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public final void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger() || !table.isValid())
			return;
		int row = table.rowAtPoint(e.getPoint());
		int column = table.columnAtPoint(e.getPoint());
		if (row != -1 && column != -1)
			table.selectCell(row, column);
		JPopupMenu menu = null;
		for (int i = 0; i < table.cellListeners.size() && menu == null; i++)
			menu = ((CellListener) table.cellListeners.getAt(i)).createPopupMenu(table);
		if (menu == null)
			menu = table.createPopupMenu();
		if (menu != null && menu.getComponentCount() > 0)
			menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
