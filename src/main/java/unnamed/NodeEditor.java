/*
 * Tree cell editor that lets clicks reach module rows by returning, as its editing component, the
 * same cached detail panel that NodeRenderer draws for the row.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public final class NodeEditor extends AbstractCellEditor implements TreeCellEditor
{
    private NodeRenderer renderer;
    private TreeController tree;

    public NodeEditor(TreeController tree)
    {
        super();
        this.tree = tree;
        renderer = new NodeRenderer(tree); 
    }

    /**
     * Returns the item of the selected node, which is not necessarily the node being edited.
     */
    public final Object getCellEditorValue()
    {
        return ((TreeItem2) TreeController.toNode(tree.getSelectionPath()).getUserObject());
    }

    /**
     * Editing starts only for a mouse event over a node whose user object is a TreeItem2; keyboard
     * and other events never start it.
     */
    public final boolean isCellEditable(EventObject event)
    {
        boolean            returnValue = false;

        if (event instanceof MouseEvent)
        {
            MouseEvent        mouseEvent = (MouseEvent)event;
            TreePath          path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
            Object            node;

            if (path != null)
            {
                node = path.getLastPathComponent();

                if ((node != null) && (node instanceof DefaultMutableTreeNode))
                	returnValue = ((DefaultMutableTreeNode) node).getUserObject() instanceof TreeItem2;
            }
        }

        return returnValue;
    }
    
    public final Component getTreeCellEditorComponent(
                JTree      tree,
                Object     value,
                boolean    selected,
                boolean    expanded,
                boolean    leaf,
                int        row)
    {
        // Passes selected and hasFocus as true whatever the arguments say, so the panel is set up
        // as an active row.
        return renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
    }    
}
