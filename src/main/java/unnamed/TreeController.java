package unnamed;

import java.awt.event.ActionListener;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import app2.AppUtils;
import app2.BaseTree;

public final class TreeController
      extends BaseTree
          implements TreeSelectionListener, TreeExpansionListener, TreeWillExpandListener
{  
    boolean showRoot;
    DownloadManager model;
    private AppUtils app;
    private boolean enabled = true;  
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
        setRootVisible(false);
        setEditable(true);
        
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        addTreeSelectionListener(this);            
        addTreeExpansionListener(this); 
        addTreeWillExpandListener(this); 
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
