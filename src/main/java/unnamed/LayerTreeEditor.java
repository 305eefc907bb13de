/*
 * Lets a LayerNode row be edited by clicking its check box, using a renderer of its own as the
 * editing component. A mouse click on such a row starts editing and the check box toggles. The
 * item listener then stops editing at once, and the tree stores the LayerNode that
 * getCellEditorValue builds.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/** Custom tree cell editor to handle check boxes, which requires a fair bit
    of code to work in tandem with the tree view. */
public final class LayerTreeEditor extends AbstractCellEditor implements TreeCellEditor
{
    private LayerTree tree;
    LayerTreeRenderer renderer;

    /**
     * Builds a new LayerNode from the check box's text and state. It keeps the user object of the
     * node at the tree's selection path, and that node must hold a LayerNode.
     */
    public final Object getCellEditorValue()
    {
        DefaultMutableTreeNode node = LayerTree.nodeForPath(tree.getSelectionPath());
        LayerNode oldNode = (LayerNode)node.getUserObject();
        JCheckBox checkBox = renderer.getCheckBox();
        LayerNode newNode = new LayerNode(checkBox.getText(), oldNode.userObject, checkBox.isSelected());
        return newNode;
    }

    public final boolean isCellEditable(EventObject e)
    {
        boolean result = false;
        // Only mouse events start editing, and only over a row whose node holds a LayerNode; any
        // other event is refused.
        if (e instanceof MouseEvent)
        {
            MouseEvent mouseEvent = (MouseEvent)e;

            TreePath path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
            if (path != null)
            {
                Object node = path.getLastPathComponent();
                if (node != null &&
                    node instanceof DefaultMutableTreeNode)
                {
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)node;
                    Object userObject = treeNode.getUserObject();
                    result = userObject instanceof LayerNode;
                }
            }
        }
        return result;
    }

    public final Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
    {
        // The row is rendered as selected and focused so that the editing check box looks like the
        // row under the click.
        Component editor = renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
        return editor;
    }

    // redeclared so the item listener in this package may call it
    @Override
    protected final void fireEditingStopped()
    {
        super.fireEditingStopped();
    }

    public LayerTreeEditor(LayerTree tree)
    {
        this.tree = tree;
        this.renderer = new LayerTreeRenderer(tree);
        // Stops editing on each check-box state change, so a single click commits the edit.
        renderer.getCheckBox().addItemListener(new EditorItemListener(this));
    }
}
