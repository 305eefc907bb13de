package app2;

import javax.swing.JPopupMenu;

/**
 * Listener of a ResultTable: told when another row is selected and when an edited cell changed,
 * and asked for the popup menu of the table. Implementors use several names for each of these,
 * so every name is here, and rowSelected and cellChanged, the ones the table calls, pass the
 * event on to all of them.
 */
public interface CellListener {
	/**
	 * The popup menu for the table, or null for the table's own.
	 */
	default JPopupMenu createPopupMenu(ResultTable table) {
		return getPopupMenu(table);
	}

	default JPopupMenu getPopupMenu(ResultTable table) {
		return null;
	}

	/**
	 * Another row of the table was selected.
	 */
	default void rowSelected(ResultTable table, int row) {
		rowClicked(table, row);
		onRowClick(table, row);
		onRowSelected(table, row);
	}

	default void rowClicked(ResultTable table, int row) {
	}

	default void onRowClick(ResultTable table, int row) {
	}

	default void onRowSelected(ResultTable table, int row) {
	}

	/**
	 * The value of an edited cell changed.
	 */
	default void cellChanged(ResultTable table, int row, int column) {
		cellClicked(table, row, column);
		applyRowVisibility(table, row, column);
		onCellEdited(table, row, column);
	}

	default void cellClicked(ResultTable table, int row, int column) {
	}

	default void applyRowVisibility(ResultTable table, int row, int column) {
	}

	default void onCellEdited(ResultTable table, int row, int column) {
	}
}
