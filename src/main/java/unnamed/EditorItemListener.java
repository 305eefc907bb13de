/*
 * Commits a check-box edit as soon as the box changes state: if the editor agrees to stop editing,
 * it tells its listeners that editing stopped.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EditorItemListener implements ItemListener
{
    private LayerTreeEditor editor;

    EditorItemListener(LayerTreeEditor editor)
    {
        this.editor = editor;
    }

    public final void itemStateChanged(ItemEvent event)
    {
        if (editor.stopCellEditing())
        {
            editor.fireEditingStopped();
        }
    }
}
