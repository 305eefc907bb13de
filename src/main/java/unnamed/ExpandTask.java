/*
 * Expands, on the event thread, the tree path of each node in the given stack within the dialog's
 * tree, reporting any failure through the dialog's error handler.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app2.ObjectStack;

final class ExpandTask implements java.lang.Runnable
    {
private final ObjectStack nodes;
private RecommendedDownloadsDialog dialog;

    ExpandTask(RecommendedDownloadsDialog dialog,ObjectStack nodes)
        {
        this.dialog=dialog;
        this.nodes=nodes;
        }


    @Override
	public final void run() {try{
        for (int i=0; i<nodes.size(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) (nodes.get(i));
            // The path runs from the root down to the node, so expandPath also opens any collapsed
            // ancestors.
            TreePath nodePath2 = new TreePath(node.getPath());
            dialog.tree.expandPath(nodePath2);
        }
    }
    catch(java.lang.Throwable t){dialog.app.handleError(t,dialog);}}


}
