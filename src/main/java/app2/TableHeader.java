package app2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Header of a ResultTable. When the table allows sorting, a click on a column header sorts the
 * rows by that column, ascending, and a second click on the same column descending.
 */
public class TableHeader extends JTableHeader {
	private int sortedColumn = -1;
	private boolean ascending;

	public TableHeader(TableColumnModel columnModel) {
		super(columnModel);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					sortBy(columnAtPoint(e.getPoint()));
			}
		});
	}

	private void sortBy(int column) {
		if (!(getTable() instanceof ResultTable) || column < 0)
			return;
		ResultTable table = (ResultTable) getTable();
		if (!table.sortEnabled || !table.isValid())
			return;
		ascending = column != sortedColumn || !ascending;
		sortedColumn = column;
		table.model.result.sortBy(column, ascending);
		table.model.fireTableDataChanged();
	}
}
