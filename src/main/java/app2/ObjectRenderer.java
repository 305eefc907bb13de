/*
 * Renders ResultTable cells as text through TextCellRenderer, then lets the owning table restyle
 * that same component through decorateRenderer.
 */
package app2;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer of the ResultTable cells of any other class: their text.
 */
public final class ObjectRenderer extends TextCellRenderer {
	private ResultTable owner;

	public ObjectRenderer(ResultTable owner) {
		super(owner);
		this.owner = owner;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Runs after the base renderer has set the text, so the table's decoration is applied
		// last.
		owner.decorateRenderer(c, table, value, isSelected, hasFocus, row, column);
		return c;
	}
}
