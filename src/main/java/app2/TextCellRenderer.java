package app2;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Text renderer of the ResultTable cells: the table's row colors are applied after the value is
 * set. Subclasses format the value in setValue.
 */
public class TextCellRenderer extends DefaultTableCellRenderer {
	private ResultTable owner;

	public TextCellRenderer(ResultTable owner) {
		super();
		this.owner = owner;
	}

	/**
	 * The value's text; null shows the table's title, as in the number and date renderers.
	 */
	protected void setValue(Object value) {
		setText(value == null ? owner.title : value.toString());
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (owner.colorNonMatching)
			owner.applyRowColor(isSelected, row, column, c);
		return c;
	}
}
