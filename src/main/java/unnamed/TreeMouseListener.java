/*
 * Opens a tree node in the download manager on a double click with the left mouse button. Every
 * left-button release also records the clicked tree as the frame's active tree.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TreeMouseListener
  extends MouseAdapter {
  private DownloadManager frame;
  
  public TreeMouseListener(DownloadManager frame) {
    super();
    this.frame = frame;
  }
  
  @Override
  public final void mousePressed(MouseEvent e) {
    
  }
  
  @Override
  public final void mouseReleased(MouseEvent e) {
    // Releases of any other button are ignored.
    if (e.getButton() != e.BUTTON1)
      return;
    // Assign the active tree.
    final TreeController tree = (TreeController) e.getSource();
    // The active tree is updated on every left-button release, not only on double clicks.
    frame.activeTree = tree;
    // A double click shows whichever node the tree currently has selected.
    if (e.getClickCount() == 2) {
      try {
        // Get the selected node.
        final TreePath path = tree.getSelectionPath();
        final DefaultMutableTreeNode node = TreeController.getNode(path);
        // Show the selected node.
        frame.showNode(tree, node);
      }
      catch (Throwable t) {
        // Errors from looking up or showing the node are reported, not thrown.
        frame.app.reportError(t, frame);
      }
    }
  }
}
