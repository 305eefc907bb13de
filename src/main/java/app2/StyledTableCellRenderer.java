/*
 * Renders a cell as a centered check box, turning its value into a Boolean with
 * QueryResult.toBoolean. Colors are applied in order, so later steps win: selection or the
 * renderer's own colors first, then focus colors, row coloring and owner.decorateRenderer. When
 * the table lacks focus, its anchor cell is drawn as focused and then given a border whose color
 * comes from the look and feel's focus border.
 */
package app2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.TableCellRenderer;

public final class StyledTableCellRenderer
		extends CheckBox
		implements TableCellRenderer
{
	private Border defaultBorder = new EmptyBorder(1, 1, 1, 1);
	private Color foregroundColor;
	private Color backgroundColor;
	private BorderUIResource.LineBorderUIResource focusBorder;
	private ResultTable owner;

	public StyledTableCellRenderer(ResultTable owner)
	{
		super();
		this.owner = owner;
		setOpaque(true);
		setBorder(defaultBorder);
		setHorizontalAlignment(SwingConstants.CENTER);
		Color cellFocusColor = Color.gray;
		// Gray is used unless the look and feel's focus border is a LineBorder, whose color is
		// passed to ResultTable.darken.
		Object value = UIManager.getDefaults().get("Table.focusCellHighlightBorder");
		if (value instanceof LineBorder)
		{
			//its not real 3D rendering, but dimming :-(
			cellFocusColor = ResultTable.darken(((LineBorder) value).getLineColor(), -100, -50, -50);
		}
		focusBorder = new BorderUIResource.LineBorderUIResource(cellFocusColor, 1);
	}



	/**
	 * Remembers the color for unselected cells; per-cell painting calls super.setForeground, so
	 * these stored colors are not overwritten.
	 */
	public final void setForeground(Color color)
	{
		super.setForeground(color);
		foregroundColor = color;
	}
	public final void setBackground(Color color)
	{
		super.setBackground(color);
		backgroundColor = color;
	}



	/**
	 * Clears the stored colors after a look-and-feel change, so unselected cells fall back to the
	 * table's colors.
	 */
	public final void updateUI()
	{
		super.updateUI();
		setForeground(null);
		setBackground(null);
	}



	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		int anchorRow = owner.getAnchorRow();
		int anchorCol = owner.getAnchorColumn();
		boolean anchorCell = false;
		// Only while the owner has no focus is the anchor cell treated as focused, so it stays
		// visible.
		if (row == anchorRow && column == anchorCol && !owner.hasFocus())
		{
			anchorCell = true;
			hasFocus = true;
		}

		Color backgroundColor;
		if (isSelected)
		{
			//foreground
			super.setForeground(table.getSelectionForeground());
			//background
			backgroundColor = table.getSelectionBackground();
		}
		else
		{
			//foreground
			super.setForeground(this.foregroundColor != null ? this.foregroundColor : table.getForeground());
			//background
			backgroundColor = this.backgroundColor != null ? this.backgroundColor : table.getBackground();
		}
		super.setBackground(backgroundColor);

		//..to set an appropriate value for the font.
		setFont(table.getFont());

		//..to set the border.
		if (hasFocus)
		{
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// Focused cells that are editable take the look and feel's focus colors.
			if (table.isCellEditable(row, column))
			{
				super.setForeground(UIManager.getColor("Table.focusCellForeground"));
				super.setBackground(UIManager.getColor("Table.focusCellBackground"));
			}
		}
		else
		{
			setBorder(defaultBorder);
		}

		if (!(value instanceof java.lang.Boolean))
		{
			// A value that converts to null leaves the box unchecked.
			value = QueryResult.toBoolean(value);
		}
		setSelected(value != null && ((java.lang.Boolean) value).booleanValue());
		if (owner.colorNonMatching)
		{
			// When colorNonMatching is set, applyRowColor may recolor this component after the
			// steps above.
			owner.applyRowColor(isSelected, row, column, this);
		}
		if (anchorCell)
		{
			// Replaces the focus border set above, so the anchor cell shows the dimmed border.
			setBorder(focusBorder);
		}


		// Receives the converted Boolean rather than the original cell value.
		owner.decorateRenderer(this, table, value, isSelected, hasFocus, row, column);
		return this;
	}
}
