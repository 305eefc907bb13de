/*
 * Edits numeric cells as right-aligned text, shown through the default-locale NumberFormat with up
 * to 20 fraction digits. On commit, parseNumber aligns the typed decimal separator with the
 * format's and parses the text. It then passes the Number's toString to the String-argument
 * valueConstructor chosen by GenericCellEditor. Empty text gives "" only for String columns, and
 * the stored value otherwise. Parse or construction failures paint the border red.
 */
package app2;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class NumberCellEditor extends GenericCellEditor
{
	NumberFormat numberFormat;

	public NumberCellEditor(ResultTable owner)
	{
		super(owner);
		this.kindCode = "N";
		
		((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		numberFormat = NumberFormat.getInstance();
		// Raises the format's default fraction limit so shown values keep up to 20 decimals.
		numberFormat.setMaximumFractionDigits(20);
		// The replacement delegate shows Numbers through numberFormat and returns raw text.
		delegate = new NumberEditorDelegate(this, this);
		setClickCountToStart(owner.clickCountToStart);
	}
	public final String toString()
	{
		return "MyNumberEditor";
	}
	private Object parseNumber(String val) throws IllegalAccessException, InstantiationException, InvocationTargetException, ParseException
	{
		//use the decimal separator of the format's pattern
		if( val != null && numberFormat instanceof DecimalFormat )
		{
			// Whichever of '.' and ',' occurs last in the input is taken as its decimal separator.
			int valPointIx = val.lastIndexOf( "." );
			int valCommaIx = val.lastIndexOf( "," );
			if( valPointIx != -1 || valCommaIx != -1 )
			{
				boolean valWithComma = false;
				if( valCommaIx > valPointIx ) valWithComma = true;
				// The localized pattern uses the locale's symbols, so its last separator shows
				// which character the format treats as decimal.
				String formatPat = ((DecimalFormat)numberFormat).toLocalizedPattern();
				int pointIndex = formatPat.lastIndexOf( "." );
				int commaIndex = formatPat.lastIndexOf( "," );
				if( pointIndex != -1 || commaIndex != -1 )
				{
					boolean formatPatWithComma = false;
					if( commaIndex > pointIndex ) formatPatWithComma = true;
					// Example: with a comma-decimal pattern, "3.5" becomes "3,5"; the reverse case
					// turns "3,5" into "3.5". Only the last separator is swapped.
					if( formatPatWithComma && ! valWithComma )
					{
						String strDez = val.substring( valPointIx + 1 );
						val = val.substring( 0, valPointIx ) + "," + strDez;
					}
					else if( ! formatPatWithComma && valWithComma )
					{
						String strDez = val.substring( valCommaIx + 1 );
						val = val.substring( 0, valCommaIx ) + "." + strDez;
					}
				}
			}
		}
		// Throws ParseException if the start of the text is not a number; trailing unparseable
		// characters are ignored.
		Number num = numberFormat.parse(val);
		// parse returns a Long for integral values and a Double otherwise. So "3,0" gives "3" and
		// "3,5" gives "3.5"; the latter then fails Integer(String) and succeeds with a String
		// constructor that accepts decimals.
		val = num.toString();
		Object value = valueConstructor.newInstance(val);
		return value;
	}
	public final boolean stopCellEditing()
	{
		LimitedTextField tf = (LimitedTextField) getComponent();
		String val = tf.getText();

		if ("".equals(val))
		{
			// As in the date editor, only String columns take ""; others keep the cell's original
			// value.
			if (valueConstructor.getDeclaringClass() == String.class)
			{
				value = val;
			}
		}
		else
		{
			try
			{
				value = parseNumber(val);
			}
			catch (Throwable x)
			{
				((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
				return false;
			}
		}
		return delegate.stopCellEditing();
	}
	public final Object getCellEditorValue()
	{
		LimitedTextField tf = (LimitedTextField) getComponent();
		String val = tf.getText();
		if ("".equals(val))
		{
			if (valueConstructor.getDeclaringClass() == String.class)
			{
				value = val;
			}
			// Returns the stored value without parsing.
			return value;
		}
		try
		{
			value = parseNumber(val);
		}
		catch (Throwable x)
		{
			((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
			return null;
		}
		return value;
	}
	/**
	 * Shows a Number through the editor's numberFormat, other values as text, or "" for null. It
	 * returns the raw text, which NumberCellEditor.parseNumber converts.
	 */
	static final class NumberEditorDelegate extends DefaultCellEditor.EditorDelegate
	{
		private NumberCellEditor editor=null;

		NumberEditorDelegate(NumberCellEditor numberCellEditor, DefaultCellEditor defaultCellEditor)
		{
			// Supplies the enclosing DefaultCellEditor that the inner EditorDelegate class needs.
			defaultCellEditor.super();
			this.editor = numberCellEditor;
		}
		public final void setValue(Object value)
		{
			LimitedTextField tf=(LimitedTextField) editor.getComponent();
			tf.setText((value instanceof Number) ? editor.numberFormat.format(value) : (value != null) ? value.toString() : "");
		}
		public final Object getCellEditorValue()
		{
			LimitedTextField tf=(LimitedTextField) editor.getComponent();
			return tf.getText();
		}
	}
}
