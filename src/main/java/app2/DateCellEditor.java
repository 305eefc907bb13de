/*
 * Edits date cells of a ResultTable as masked text. The delegate shows the incoming value through
 * the shared date format. On commit, parseValue parses the text back to a Date and passes its
 * epoch milliseconds to valueConstructor, which GenericCellEditor picked for the cell. Text equal
 * to emptyText counts as no input. A failed parse paints the field's border red and keeps editing
 * open.
 */
package app2;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.border.LineBorder;

public final class DateCellEditor extends GenericCellEditor
{
	/**
	 * Package-private so DateEditorDelegate can format with it; parseValue parses with the same
	 * instance.
	 */
	SimpleDateFormat dateFormat;
	private boolean useTime;
	private String pattern = "";
	private String emptyText = "";

	public DateCellEditor(ResultTable owner, boolean withTime)
	{
		super(owner, new TextField(AppUtils.getDateMask(withTime)));
		this.kindCode = "D";
		this.useTime = withTime;
		pattern = AppUtils.getDatePattern(this.useTime);
		// The pattern with every '#' replaced by a space; a field whose text equals this is
		// treated as empty by stopCellEditing and getCellEditorValue.
		emptyText = AppUtils.replace(pattern, "#", " ");
		dateFormat = AppUtils.getDateFormat(this.useTime);
		// Replaces the default delegate, so the field is filled through dateFormat and returns its
		// raw text.
		delegate = new DateEditorDelegate(this, this);
		setClickCountToStart(owner.clickCountToStart);
	}
	public final String toString()
	{
		return "MyDateEditor";
	}
	/**
	 * Empty text gives null. Otherwise the epoch milliseconds are boxed and passed to
	 * valueConstructor, so this expects a long-argument constructor such as the one
	 * GenericCellEditor picks for Date and Timestamp columns; parse and constructor exceptions
	 * propagate.
	 */
	private Object parseValue(String val) throws IllegalAccessException, InstantiationException, InvocationTargetException, ParseException
	{
		Object value;
		if ("".equals(val))
		{value = null;}
		else
		{
			Date parsed = dateFormat.parse(val);
			value = valueConstructor.newInstance(new Long(parsed.getTime()));
		}
		return value;
	}
	public final boolean stopCellEditing()
	{
		TextField tf = (TextField) getComponent();
		String val = tf.getText();
		if (emptyText.equals(val)) val = "";

		// For empty input, value becomes "" only if the constructor belongs to String; otherwise
		// value keeps what getTableCellEditorComponent stored, the cell's original value.
		if ("".equals(val))
		{
			if (valueConstructor.getDeclaringClass() == String.class)
			{value = val;}
		}
		else
		{
			try
			{
				value = parseValue(val);
			}
			catch (Throwable x)
			{
				((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
				// Returning false keeps the editor open so the user can correct the text.
				return false;
			}
		}

		// Lets the delegate end editing and notify listeners, which then read getCellEditorValue.
		return delegate.stopCellEditing();
	}
	public final Object getCellEditorValue()
	{
		TextField tf = (TextField) getComponent();
		String val = tf.getText();
		if (emptyText.equals(val)) val = "";
		// Empty input returns the stored value unchanged.
		if ("".equals(val)) return value;
		try
		{
			value = parseValue(val);
		}
		catch (Throwable x)
		{
			((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
			return null;
		}
		return value;
	}
	static final class DateEditorDelegate extends DefaultCellEditor.EditorDelegate
	{
		private DateCellEditor editor=null;

		DateEditorDelegate(DateCellEditor editor, DefaultCellEditor parent)
		{
			// EditorDelegate is an inner class of DefaultCellEditor, so it needs an enclosing
			// instance; parent supplies it.
			parent.super();
			this.editor=editor;
		}
		public final void setValue(Object value)
		{
			TextField tf=(TextField) editor.getComponent();
			// Null shows as an empty field.
			tf.setText(value!=null ? editor.dateFormat.format(value):"");
		}
		public final Object getCellEditorValue()
		{
			TextField tf=(TextField) editor.getComponent();
			return tf.getText();
		}
	}
}
