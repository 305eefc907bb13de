package app2;

import javax.swing.DefaultCellEditor;

/**
 * Shows the value through the editor's numberFormat, or "" for null. It returns the raw text,
 * which NumberCellEditor.parseNumber converts.
 */
final class NumberEditorDelegate extends DefaultCellEditor.EditorDelegate
{
	private NumberCellEditor editor=null;

	NumberEditorDelegate(NumberCellEditor numberCellEditor, DefaultCellEditor defaultCellEditor)
	{
		// Binds the inner delegate to the given DefaultCellEditor.
		defaultCellEditor.super();
		this.editor = numberCellEditor;
	}
	public final void setValue(Object value)
	{
		LimitedTextField tf=(LimitedTextField) editor.getComponent();
		tf.setText((value != null) ? editor.numberFormat.format(value) : "");
	}
	public final Object getCellEditorValue()
	{
		LimitedTextField tf=(LimitedTextField) editor.getComponent();
		return tf.getText();
	}
}
