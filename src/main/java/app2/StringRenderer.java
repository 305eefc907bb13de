/*
 * Cuts a String cell value at its first newline before TextCellRenderer shows it, then lets the
 * owning ResultTable decorate the finished renderer component.
 */
package app2;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer of the ResultTable's String cells; a multi-line text shows its first line.
 */
public final class StringRenderer extends TextCellRenderer {
	private ResultTable owner;

	public StringRenderer(ResultTable owner) {
		super(owner);
		this.owner = owner;
	}

	protected final void setValue(Object value) {
		// For example "a\nb" shows as "a"; values without a newline and values that are not
		// Strings pass through unchanged.
		if (value instanceof String && ((String) value).indexOf('\n') != -1)
			value = ((String) value).substring(0, ((String) value).indexOf('\n'));
		super.setValue(value);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Runs after the superclass has set the text and row colors, so the table decorates the
		// finished component.
		owner.decorateRenderer(c, table, value, isSelected, hasFocus, row, column);
		return c;
	}
}
