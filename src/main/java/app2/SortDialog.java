/*
 * Lists the result's column headers and lets the user pick one in an input dialog. It then sorts
 * the result ascending by that column and tells the table its data changed.
 */
package app2;

import javax.swing.JOptionPane;

/**
 * Asks for the column a ResultTable is sorted by, ascending.
 */
public final class SortDialog {
	private final ActionHandler owner;
	private final ResultTable table;

	public SortDialog(ActionHandler owner, ResultTable table) {
		this.owner = owner;
		this.table = table;
	}

	public final void showDialog() {
		QueryResult result = table.model.result;
		String[] headers = new String[result.getColumnCount()];
		for (int i = 0; i < headers.length; i++)
			headers[i] = result.getColumnHeader(i);
		// With no columns there is nothing to offer, and headers[0] below would fail.
		if (headers.length == 0)
			return;
		Object choice = JOptionPane.showInputDialog(owner, AppUtils.FontSizer.translate("Sort by"),
				AppUtils.FontSizer.translate("Sort"), JOptionPane.QUESTION_MESSAGE, null, headers, headers[0]);
		if (choice == null)
			return;
		// Matches the choice back to its index by header text; with duplicate headers the first
		// one wins.
		for (int i = 0; i < headers.length; i++) {
			if (headers[i].equals(choice)) {
				result.sortBy(i, true);
				table.model.fireTableDataChanged();
				return;
			}
		}
	}
}
