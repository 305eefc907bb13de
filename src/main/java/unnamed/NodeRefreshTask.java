/*
 * Tells the saver's tree model that the saver's node changed, so the tree repaints that node once
 * DetailImageSaver has stored its images.
 */
package unnamed;

import javax.swing.tree.DefaultTreeModel;

import app2.AppUtils;

final class NodeRefreshTask implements java.lang.Runnable
    {
private DetailImageSaver saver;

    NodeRefreshTask(DetailImageSaver saver)
        {
        this.saver=saver;
        }


    @Override
	public final void run() {try{
        // With no tree or node there is nothing to repaint, so the task returns quietly.
        if (saver.tree == null || saver.node == null) return;
        DefaultTreeModel treeModel2 = (DefaultTreeModel) saver.tree.getModel();
        treeModel2.nodeChanged(saver.node);
    }
    
    catch (Throwable e) {
    	AppUtils.FontSizer.handleError(e);
    }
}


}
