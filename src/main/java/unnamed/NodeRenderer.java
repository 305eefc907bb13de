/*
 * Tree cell renderer in which a node holding a TreeItem2 is drawn by that item's
 * ProductDetailPanel, created on first use and cached on the item, and any other node is drawn by
 * this panel's single label. Each call updates the cached panel with the tree, node and row before
 * returning it, so one panel object serves both drawing and NodeEditor.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import app2.AppUtils;

public final class NodeRenderer
    extends JPanel
        implements TreeCellRenderer
{
    private JLabel label;
    private TreeController tree;
    private Color foreground, background;
    
    public NodeRenderer(TreeController tree)
    {
        super();
        label = new JLabel();
        this.tree = tree;
        add(label);
        initColors();
    }
    
    /**
     * Fixed colours, black text on light grey, set again after each look-and-feel change.
     */
    private void initColors()
    {
        foreground = java.awt.Color.BLACK;
        background = new Color(245, 245, 245);
    }

    /**
     * Swing calls this on look-and-feel changes, and the JPanel constructor calls it too, before
     * this class's constructor runs initColors.
     */
    public final void updateUI()
    {
        super.updateUI();
        initColors();
    }
    
    public final Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean selected,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus)
    {
        DefaultMutableTreeNode node;
        Object userObject;
        TreeItem2 item;

        try
        {
            node = (DefaultMutableTreeNode) value;
            userObject = node.getUserObject();
         
            if ((userObject instanceof TreeItem2))
            {
                item = (TreeItem2) userObject;
                
                ProductDetailPanel panel = item.panel;
                
                // The panel is built on first use and stored on the item, so later calls and the
                // editor reuse it along with its state, such as its check box.
                if (panel == null) 
                {
                    panel = new ProductDetailPanel(this.tree.model);
                    panel.onSelect = this.tree.actionListener;
                    item.panel = panel;
                }

                // The tree's showRoot flag becomes the panel's locked flag.
                panel.locked = this.tree.showRoot;
                panel.setNode(this.tree, node, row);
                panel.invalidate();
                panel.repaint();
                return panel;
            }
            
            label.setText(userObject.toString()); 
            label.setFont(tree.getFont());
            label.setForeground(foreground);
            label.setBackground(background);
            label.setOpaque(false);       
            setOpaque(false);

            if (userObject instanceof TreeItem2)
            {
                item = (TreeItem2) userObject;
                
                if (expanded)
                    label.setIcon(item.selectedIcon != null ? item.selectedIcon : item.normalIcon);
                else
                    label.setIcon(item.normalIcon); 
            }

            else
                label.setIcon(null);        
        }
        catch(Throwable t)
        {
            // Errors are shown and this panel is still returned, so Swing always gets a component.
            AppUtils.FontSizer.showError(t);
        }
        
        return this;                               
    }
    
    /**
     * Fills the background but leaves the icon strip on the left unpainted: a 16 px icon with a 4
     * px gap makes the fill start at x 20. super.paintComponent is not called.
     */
    public final void paintComponent(Graphics g)
    {    
        Color bgColor = background;
        
    	int indent, width;
    	
    	// The icon area is left unpainted
    	indent = 0;
        Icon i = label.getIcon();
        
        if (i != null && (label.getText() != null))
        	indent = i.getIconWidth() + label.getIconTextGap();
        width = getWidth() - 1 - indent;
      		
        // Fill background.
        g.setColor(bgColor);
        g.fillRect(indent, 0, width, getHeight() - 1);
     }
}
