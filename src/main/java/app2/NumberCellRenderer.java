/*
 * Shows numeric cells right-aligned through a NumberFormat with up to 20 fraction digits. Strings
 * appear as they are, Booleans go through QueryResult.fromBoolean, and null shows the table's
 * title. Values the format rejects show "***" and are logged. The owning table decorates the
 * component last.
 */
package app2;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public final class NumberCellRenderer extends TextCellRenderer
{
	private NumberFormat numberFormat;

	private ResultTable context;

	public NumberCellRenderer(ResultTable context)
	{
		super(context);
		this.context = context;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	public final String toString()
	{
		return "MyNumberRenderer";
	}

	public final void setValue(Object value)
	{
		String val;
		// Created on first use and reused for later cells.
		if (numberFormat == null)
		{
			numberFormat = NumberFormat.getInstance();
			numberFormat.setMaximumFractionDigits(20);
		}
		if (value != null && (value instanceof String))
			// string is not printable by number format
		{
			// NumberFormat.format would throw for a String, so its text is shown directly.
			val = (String) value;
		}
		else if (value != null && (value instanceof Boolean))
		{
			value = QueryResult.fromBoolean(value);
			val = value.toString();
		}
		else
		{
			try
			{
				// The null check comes first, so format only sees non-null values.
				val = value == null ? context.title : numberFormat.format(value);
			}
			catch (Throwable t)
			{
				val = "***";
				// value is non-null here, since a null value never reaches format.
				AppUtils.logError(value.toString(), t);
			}
		}
		setText(val);
	}
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

		// Runs after the base renderer has set colors, so the table's decoration takes precedence.
		context.decorateRenderer(c, table, value, isSelected, hasFocus, row, col);

		return c;
	}
}
