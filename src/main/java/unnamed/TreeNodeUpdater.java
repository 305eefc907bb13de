/*
 * A Runnable that passes a tree, one of its nodes and a ModuleInfo to the owner's updateNode when
 * run. Any Throwable from that call is handed to the owner's errorHandler, so it never escapes run
 * and ends the thread that runs it.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

final class TreeNodeUpdater implements Runnable {
    TreeNodeUpdater(DownloadManager owner, TreeController tree, DefaultMutableTreeNode node, ModuleInfo moduleInfo) {
        this.owner = owner;
        this.tree = tree;
        this.node = node;
        this.payload = moduleInfo;
    }

    @Override
    public final void run() {
        try {
            owner.updateNode(tree, node, payload);
            return;
        } catch(Throwable throwable) {
            owner.errorHandler.showError(throwable, owner);
        }
        return;
    }

    private DownloadManager owner;
    private final TreeController tree;
    private final DefaultMutableTreeNode node;
    private final ModuleInfo payload;
}
