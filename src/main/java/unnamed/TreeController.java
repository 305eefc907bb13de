/*
 * Swing tree of modules built from DefaultMutableTreeNodes, which draws each TreeItem2 node
 * through a NodeRenderer and makes it clickable through a NodeEditor; both read this tree's model,
 * actionListener and showRoot. A selection change refreshes the tree through AppUtils unless
 * enabled is false. refresh re-measures every row after layout changes, and getCheckedNodes walks
 * the nodes to gather the ticked modules.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app2.AppUtils;
import app2.BaseTree;
import app2.ObjectStack;

public final class TreeController
      extends BaseTree
          implements TreeSelectionListener, TreeExpansionListener, TreeWillExpandListener
{  
    /**
     * Passed to each detail panel as its locked flag; root visibility does not depend on it and is
     * always off.
     */
    boolean showRoot;
    /**
     * Given to each detail panel that the renderer creates.
     */
    DownloadManager model;
    private AppUtils app;
    private boolean enabled = true;  
    /**
     * Copied to a panel's onSelect only when that panel is first created, so it must be set before
     * the nodes are drawn.
     */
    ActionListener actionListener;
        
    public TreeController(DefaultTreeModel models, DownloadManager model, boolean showRoot)
    {
        super(models);
        this.model = model;
        this.showRoot = showRoot;
        this.app = AppUtils.FontSizer;
        BibleApp app = BibleApp.instance;
        
        setCellRenderer(new NodeRenderer(this)); 
        setCellEditor(new NodeEditor(this));
        
        setShowsRootHandles(true);
        // With the root hidden its children show as top-level rows, and the root handles let those
        // rows expand.
        setRootVisible(false);
        // Editing must be on for NodeEditor to hand clicks to the detail panels.
        setEditable(true);
        
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        addTreeSelectionListener(this);            
        addTreeExpansionListener(this); 
        addTreeWillExpandListener(this); 
    }

    /** The node a path ends in, or null for no path. */
    public static DefaultMutableTreeNode getNode(TreePath path)
    {
        if (path == null) return null;
        return (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    /** Same as getNode. */
    public static DefaultMutableTreeNode toNode(TreePath path)
    {
        return getNode(path);
    }

    /** Lays every row out again, e.g. after the width changed, keeping the expanded nodes. */
    public final void refresh()
    {
        DefaultTreeModel treeModel = (DefaultTreeModel) getModel();
        // nodeChanged makes the tree ask the renderer for each node's size again.
        Enumeration nodes = ((DefaultMutableTreeNode) treeModel.getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements())
            treeModel.nodeChanged((DefaultMutableTreeNode) nodes.nextElement());
        repaint();
    }

    /**
     * The module nodes that are checked: those whose detail panel's check box is selected, and
     * those not drawn yet (their check box starts selected).
     */
    public final ObjectStack getCheckedNodes()
    {
        ObjectStack checked = new ObjectStack();
        // Depth-first enumeration is post-order, so children come before their parents in the
        // result.
        Enumeration nodes = ((DefaultMutableTreeNode) getModel().getRoot()).depthFirstEnumeration();
        while (nodes.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() instanceof TreeItem2)
            {
                TreeItem2 item = (TreeItem2) node.getUserObject();
                if (item.panel == null || item.panel.selectBox.isSelected())
                    checked.add(node);
            }
        }
        return checked;
    }

    public final void valueChanged(TreeSelectionEvent e)
    {
        try 
        { 
            if (!enabled) return;
        }
        catch(Throwable t) 
        { 
            app.showError(t);
        }

        AppUtils.refresh(this);
    }
    
    /**
     * Expansion events need no handling; these four methods exist only to satisfy the listener
     * interfaces.
     */
    public final void treeExpanded(TreeExpansionEvent e)
    {
    }

    public final void treeCollapsed(TreeExpansionEvent e)
    {
    }

    public final void treeWillExpand(TreeExpansionEvent e)
    {
    }

    public final void treeWillCollapse(TreeExpansionEvent e)
    {
    }
}
