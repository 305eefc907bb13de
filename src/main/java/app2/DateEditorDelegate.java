package app2;

import javax.swing.DefaultCellEditor;

/**
 * Formats the value with the editor's dateFormat, or "" for null. It returns raw text, which
 * DateCellEditor parses.
 */
final class DateEditorDelegate extends DefaultCellEditor.EditorDelegate
{
	private DateCellEditor editor=null;

	DateEditorDelegate(DateCellEditor editor, DefaultCellEditor parent)
	{
		// Binds the inner delegate to the given DefaultCellEditor.
		parent.super();
		this.editor=editor;
	}
	public final void setValue(Object value)
	{
		TextField tf=(TextField) editor.getComponent();
		tf.setText(value!=null ? editor.dateFormat.format(value):"");
	}
	public final Object getCellEditorValue()
	{
		TextField tf=(TextField) editor.getComponent();
		return tf.getText();
	}
}
