package app2;

/**
 * Decides which cells of a DataTableModel may be edited. Implementors use one of the two names.
 */
public interface CellFilter {
	default boolean isCellEditable(DataTableModel model, int row, int column) {
		return filterRow(model, row, column);
	}

	default boolean filterRow(DataTableModel model, int row, int column) {
		return true;
	}
}
