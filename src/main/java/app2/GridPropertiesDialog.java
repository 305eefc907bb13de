/*
 * Builds a plain-text listing of a result's table name, key columns, each column's name with its
 * header, and any stored properties, then shows it read-only in a scrolling message dialog over
 * the owner.
 */
package app2;

import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the properties of a ResultTable's result: its table name and key columns, its columns
 * and the properties stored with it.
 */
public final class GridPropertiesDialog {
	private final ActionHandler owner;
	private final ResultTable table;

	public GridPropertiesDialog(ActionHandler owner, ResultTable table) {
		this.owner = owner;
		this.table = table;
	}

	public final void showDialog() {
		QueryResult result = table.model.result;
		String nl = System.lineSeparator();
		StringBuilder s = new StringBuilder();
		s.append(AppUtils.FontSizer.translate("Table")).append(": ").append(result.getTableName()).append(nl);
		s.append(AppUtils.FontSizer.translate("Key columns")).append(": ").append(result.getKeyColumns()).append(nl);
		for (int i = 0; i < result.getColumnCount(); i++)
			s.append(result.getColumnName(i)).append(" (").append(result.getColumnHeader(i)).append(")").append(nl);
		// With no properties map, the listing ends after the columns; entries follow the map's own
		// iteration order.
		if (result.getProperties() != null) {
			for (Iterator it = result.getProperties().entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				s.append(e.getKey()).append(" = ").append(e.getValue()).append(nl);
			}
		}
		// 15 rows by 40 columns sets the visible size; the scroll pane lets longer listings
		// scroll.
		JTextArea text = new JTextArea(s.toString(), 15, 40);
		text.setEditable(false);
		// The owner is the parent component the dialog is placed over.
		JOptionPane.showMessageDialog(owner, new JScrollPane(text), AppUtils.FontSizer.translate("Grid properties"),
				JOptionPane.PLAIN_MESSAGE);
	}
}
