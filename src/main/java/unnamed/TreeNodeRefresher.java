/*
 * A Runnable that tells the tree's DefaultTreeModel that one node has changed and then repaints
 * the tree. Any Throwable, including a ClassCastException when the model is not a
 * DefaultTreeModel, goes to the owner's errorHandler instead of leaving run.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

final class TreeNodeRefresher implements Runnable {
    TreeNodeRefresher(DownloadManager owner, TreeController tree, DefaultMutableTreeNode node) {
        this.owner = owner;
        this.tree = tree;
        this.node = node;
    }

    @Override
    public final void run() {
        try {
            DefaultTreeModel treeModel = (DefaultTreeModel)tree.getModel();
            treeModel.nodeChanged(node);
            tree.repaint();
            return;
        } catch(Throwable throwable) {
            owner.errorHandler.showError(throwable, owner);
        }
        return;
    }

    private DownloadManager owner;
    private final TreeController tree;
    private final DefaultMutableTreeNode node;
}
