/*
 * Shows date cells as text in the application's date format, with the owning table's title for
 * null and "***" for values the format rejects, then lets the table decorate the component.
 */
package app2;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

public final class DateCellRenderer extends TextCellRenderer
{
	private boolean withTime;
	private SimpleDateFormat dateFormat;

	private ResultTable owner;

	public DateCellRenderer(ResultTable owner, boolean withTime)
	{
		super(owner);
		this.owner = owner;
		this.withTime = withTime;
	}
	public final String toString()
	{
		return "MyDateRenderer";
	}

	public final void setValue(Object value)
	{
		String val;
		// Created on first use and reused for later cells.
		if (dateFormat == null)
		{dateFormat = AppUtils.getDateFormat(withTime);}
		try
		{
			// A value the format cannot handle, such as a String, throws; it is logged and the
			// cell shows "***".
			val = value == null ? owner.title : dateFormat.format(value);
		}
		catch (Throwable t)
		{
			val = "***";
			AppUtils.logError(t);
		}
		setText(val);
	}
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		
		// Runs after the base renderer has set colors, so the table's decoration takes precedence.
		owner.decorateRenderer(c, table, value, isSelected, hasFocus, row, col);

		return c;
	}
}
