/*
 * Base cell editor for ResultTable, wrapping a text field, combo box or check box. For each cell,
 * getTableCellEditorComponent runs first: it stores the cell's value in value and picks
 * valueConstructor. Date and Timestamp cells get a long-argument constructor, colors and fonts get
 * none, and other types get a String-argument constructor. stopCellEditing and getCellEditorValue
 * then rebuild the edited value through that constructor into the shared value field. A failed
 * conversion paints a red border and keeps the editor open. Subclasses set kindCode and may
 * replace the delegate.
 */
package app2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.Constructor;
import java.sql.Date;
import java.sql.Timestamp;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;

public class GenericCellEditor extends DefaultCellEditor
{
	private Class[] stringCtorArgs = new Class[]{String.class};
	private Class[] longCtorArgs = new Class[]{long.class};
	/**
	 * Null means the delegate's value is taken as is, with no conversion.
	 */
	Constructor valueConstructor = null;
	/**
	 * The cell's original value until a conversion replaces it; subclasses read and write it too.
	 */
	Object value;

	String kindCode = null;

	private ResultTable context;

	public GenericCellEditor(ResultTable context)
	{
		super(new LimitedTextField(false));
		this.context = context;
		// The field starts out null, so this constructor always sets "G"; NumberCellEditor
		// overwrites it afterwards.
		if (kindCode == null)
		{
			kindCode = "G";
		}
		setClickCountToStart(context.clickCountToStart);
	}
	public GenericCellEditor(ResultTable context, TextField textfield)
	{
		super(textfield);
		this.context = context;
		setClickCountToStart(context.clickCountToStart);
	}
	public GenericCellEditor(ResultTable context, ComboBox comboBox)
	{
		super(comboBox);
		this.context = context;
		// Shows a message when the combo box uses Tab for focus traversal.
		if (comboBox.getTabAsFocusTraversalKey())
		{
			context.app.showMessage("", "myComboBox.getTabAsFocusTraversalKey()==true  ???");
		}
		setClickCountToStart(context.clickCountToStart);
	}
	public GenericCellEditor(ResultTable context, CheckBox checkBox)
	{
		super(checkBox);
		this.context = context;
		setClickCountToStart(context.clickCountToStart);
	}

	public String toString()
	{
		return "MyGenericEditor";
	}

	public boolean stopCellEditing()
	{
		// The delegate's value: the text for a text field, the selected item for a combo box, a
		// Boolean for a check box.
		Object obj = super.getCellEditorValue();
		if (valueConstructor == null)
		{
			value = obj;
		}
		else
		{
			String val = null;
			if (obj != null)
			{
				val = obj.toString();
			}
			// Empty text becomes "" for String columns; any other column keeps the stored original
			// value.
			if ("".equals(val))
			{
				if (valueConstructor.getDeclaringClass() == String.class)
				{
					value = val;
				}
			}
			else
			{
				try
				{
					// Example: an Integer column with text "12" gives Integer 12, while "abc"
					// throws and paints the border red.
					value = valueConstructor.newInstance(val);
				}
				catch (Throwable x)
				{
					((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
					return false;
				}
			}
		}
		return super.stopCellEditing();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Start from this cell's own value so a value from the previously edited cell cannot leak
		// into this one.
		this.value = value;
		Component component = getComponent();
		if (component instanceof JComboBox)
		{
			// An editable combo box shows the value in its editor, so a value not in the list
			// still appears.
			if (((JComboBox) component).isEditable())
			{ //rather than setSelectedItem(value)
				((JComboBox) component).getEditor().setItem(value);
			}
			else
			{
				((JComboBox) component).setSelectedItem(value);
			}
		}
		((JComponent) component).setBorder(new LineBorder(Color.blue));
		try
		{
			Class typ = table.getColumnClass(column);
			// In the summed column, the class comes per row from columnClasses rather than from
			// the column.
			if (context.summedColumn == column)
			{
				typ = (Class) context.columnClasses.getAt(row);
			}
			Class valueTyp = typ;
			// The value's own class is preferred, so the constructor matches the stored object,
			// e.g. Timestamp in a Date column.
			if (value != null)
			{
				valueTyp = value.getClass();
			}

			// Columns typed Object are edited as plain strings.
			if (typ == Object.class)
			{
				typ = String.class;
				valueTyp = String.class;
			}
			if (typ == Date.class || typ == Timestamp.class)
			{
				valueConstructor = valueTyp.getConstructor(longCtorArgs);
			}
			else if (valueTyp == Color.class || valueTyp == ColorUIResource.class
					|| valueTyp == Font.class)
			{
				valueConstructor = null; //see stopCellEditing()
			}
			else if (value != null && value instanceof Color)
			{
				valueConstructor = null; //see stopCellEditing()
			}
			else
			{
				// Example: an Integer cell gets Integer(String). A type without such a constructor
				// throws NoSuchMethodException, which is caught below.
				valueConstructor = valueTyp.getConstructor(stringCtorArgs);
			}
		}
		catch (Throwable x)
		{
			AppUtils.logError(x);
			AppUtils.printMessage("constructor = type.getConstructor(argTypes):" + x);
			// Reports the problem and returns null instead of an editor component.
			return null;
		}
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	/**
	 * Text fields go through valueConstructor; with no constructor or empty text the value kept by
	 * stopCellEditing is returned. Combo boxes return the typed item if editable, else the selected
	 * one. A failure returns null with a red border.
	 */
	public Object getCellEditorValue()
	{
		Object back = null;
		Component component = getComponent();
		if (component instanceof JTextField)
		{
			String val = ((JTextField) component).getText();
			if (valueConstructor != null && !"".equals(val))
			{
				try
				{
					value = valueConstructor.newInstance(val);
				}
				catch (Throwable x)
				{
					((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
					return null;
				}
			}
		}
		else if (component instanceof JComboBox)
		{
			if (((JComboBox) component).isEditable())
			{
				this.value = ((JComboBox) component).getEditor().getItem();
			}
			else
			{
				this.value = ((JComboBox) component).getSelectedItem();
			}
		}
		return this.value;
	}
}
