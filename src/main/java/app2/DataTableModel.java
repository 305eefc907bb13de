package app2;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * The table model of a ResultTable: the rows and columns of a QueryResult. result, columns and
 * data are three names the callers use for the same QueryResult.
 */
public class DataTableModel extends AbstractTableModel implements Cloneable {
	public QueryResult result;
	public QueryResult columns;
	public QueryResult data;
	/**
	 * The CellListeners registered on the model.
	 */
	public ObjectStack tableListeners = new ObjectStack();
	/**
	 * Cells can be edited only while this is set (and the cell filter agrees).
	 */
	public boolean editable;
	/**
	 * True while the cell being edited started as null.
	 */
	public boolean editingNull;
	/**
	 * Set by the owner once the columns are in place.
	 */
	public boolean ready;
	private CellFilter cellFilter;
	private Callback callback;

	public DataTableModel() {
		super();
	}

	/**
	 * Starts over with an empty result; a source adds nothing to it, as none of the program's
	 * tables loads from one.
	 */
	public void load(DataSource source) {
		setQuery(new QueryResult());
	}

	/**
	 * Shows the given result.
	 */
	public void setQuery(QueryResult query) {
		result = query;
		columns = query;
		data = query;
	}

	/**
	 * The database connection the result comes from, null for results built in memory.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setCellFilter(CellFilter filter) {
		cellFilter = filter;
	}

	/**
	 * Same as setCellFilter.
	 */
	public void setFilter(CellFilter filter) {
		setCellFilter(filter);
	}

	public void addListener(CellListener listener) {
		tableListeners.add(listener);
	}

	public int getRowCount() {
		return result == null ? 0 : result.getRowCount();
	}

	public int getColumnCount() {
		return result == null ? 0 : result.getColumnCount();
	}

	public String getColumnName(int column) {
		return result.getColumnHeader(column);
	}

	public Class getColumnClass(int column) {
		Class c = result.getColumnClass(column);
		return c == null ? Object.class : c;
	}

	public Object getValueAt(int row, int column) {
		return result.getValue(row, column);
	}

	public Object getValueAt(int row, String columnName) {
		return result.getValue(row, columnName);
	}

	public void setValueAt(Object value, int row, int column) {
		result.setValue(value, row, column);
		fireTableCellUpdated(row, column);
	}

	public void setValueByName(Object value, int row, String columnName) {
		setValueAt(value, row, result.getColumnIndex(columnName));
	}

	/**
	 * A cell is editable while the model is, and the cell filter, if any, agrees.
	 */
	public boolean isCellEditable(int row, int column) {
		if (!editable || result == null || row < 0 || column < 0)
			return false;
		return cellFilter == null || cellFilter.isCellEditable(this, row, column);
	}

	/**
	 * True when the cell matches the result's active filter, or no filter is active: its text
	 * occurs in the filter text. The table marks the other cells.
	 */
	public boolean isHighlighted(int row, int column) {
		if (result == null || result.filterState == null || !result.filterState.filter.active)
			return true;
		Object value = getValueAt(row, column);
		return value != null && result.filterState.filter.text.indexOf(value.toString()) != -1;
	}

	/**
	 * The cell as text: "" for null, dates in the program's date format.
	 */
	public String getFormattedCell(int row, int column) {
		Object value = getValueAt(row, column);
		if (value == null)
			return "";
		if (value instanceof Date)
			return AppUtils.getDateFormat(!(value instanceof java.sql.Date)).format(value);
		return value.toString();
	}

	public String formatValue(int row, String columnName) {
		return getFormattedCell(row, result.getColumnIndex(columnName));
	}

	/**
	 * A row can be deleted while the model is editable and the row exists.
	 */
	public boolean canDeleteRow(int row) {
		return editable && row >= 0 && row < getRowCount();
	}

	/**
	 * A copy sharing the result; the copy gets its own table listeners.
	 */
	public Object clone() {
		try {
			DataTableModel copy = (DataTableModel) super.clone();
			copy.listenerList = new javax.swing.event.EventListenerList();
			copy.tableListeners = (ObjectStack) tableListeners.clone();
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Cloning not allowed.");
		}
	}

	/**
	 * Drops the references to the result and the listeners.
	 */
	public void finalize() {
		result = null;
		columns = null;
		data = null;
		cellFilter = null;
		callback = null;
		if (tableListeners != null)
			tableListeners.clear();
	}
}
