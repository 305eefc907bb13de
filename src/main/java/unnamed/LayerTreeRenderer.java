/*
 * Paints LayerNode rows as a check box that shows the node's text and checked flag, and paints
 * every other node with a default tree renderer. The single check box is reused for every row, so
 * each call resets its text, state, enabled flag and background. Colors come from the look and
 * feel and are reloaded by refreshColors.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/** Custom tree cell renderer to handle check boxes, which requires a fair bit
    of code to work in tandem with the tree view. */
public final class LayerTreeRenderer implements TreeCellRenderer
{
    private DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
    private Color selectionColor;
    private Color backgroundColor;
    public JCheckBox checkBox = new JCheckBox();

    public final void refreshColors()
    {
        // Called again from LayerTree.updateUI so that a look-and-feel change takes effect. The
        // check box must be opaque for its background color to be painted.
        selectionColor = UIManager.getColor("Tree.selectionBackground");
        backgroundColor = UIManager.getColor("Tree.textBackground");

        checkBox.setOpaque(true);
    }

    protected final JCheckBox getCheckBox() { return checkBox; }

    public LayerTreeRenderer(LayerTree tree)
    {
        refreshColors();
        // Check-box actions go to the tree, which acts only on those from the editor's renderer.
        checkBox.addActionListener(tree);
        Font font = UIManager.getFont("Tree.font");
        if (font != null)
            checkBox.setFont(font);
        // Focus painting follows the look and feel and stays off when the look and feel gives no
        // value.
        Boolean value = (Boolean)UIManager.get("Tree.drawsFocusBorderAroundIcon");
        checkBox.setFocusPainted(value != null && value.booleanValue());
    }

    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        Component result = null;
        // value must be a DefaultMutableTreeNode, or the cast throws.
        Object testObject = ((DefaultMutableTreeNode)value).getUserObject();

        if (testObject instanceof LayerNode)
        {
            String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, false);
            checkBox.setText(stringValue);
            checkBox.setSelected(false);
            checkBox.setEnabled(tree.isEnabled());

            // The background follows selection, so a checked row still shows the tree's selection
            // highlight.
            if (selected)
                checkBox.setBackground(selectionColor);
            else
                checkBox.setBackground(backgroundColor);

            if (value != null && value instanceof DefaultMutableTreeNode)
            {
                LayerNode layerNode = (LayerNode)testObject;
                checkBox.setText(layerNode.text);
                checkBox.setSelected(layerNode.checked);
            }

            result = checkBox;
        }
        else
            result = defaultRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        return result;
    }
}
