package unnamed;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app2.AppUtils;
import app2.BaseTree;
import app2.ObjectStack;

/** Expands the tree nodes of the user's language and the system language in every tab,
  then applies the requested updates to the download manager. */
final class ExpandTreeTask
  implements Runnable {
  private DownloadManager frame;
  private final boolean expandSelected;
  private final boolean reloadTabs;
  private final boolean refreshList;
  private final boolean sortNodes;
  private final boolean rebuildTree;
  private final boolean applyFilter;
  
  /**
   * The flags are stored as given. run() passes all of them to frame.applyTasks, but only when at
   * least one of the five update flags is set, so applyFilter alone triggers no update.
   */
  ExpandTreeTask(DownloadManager frame, boolean expandSelected, boolean reloadTabs,
  boolean refreshList, boolean sortNodes, boolean rebuildTree, boolean applyFilter) {
    this.frame = frame;
    this.expandSelected = expandSelected;
    this.reloadTabs = reloadTabs;
    this.refreshList = refreshList;
    this.sortNodes = sortNodes;
    this.rebuildTree = rebuildTree;
    this.applyFilter = applyFilter;
  }
  
  @Override
  public final void run() {
    try {
      // Get the user's language and the system language.
      final String language = BibleApp.instance.getLanguage2();
      final String localeLanguage = BibleApp.getSystemLanguage();
      // Walk through all the tabs and their child nodes.
      for (int i = 0; i < frame.tabs.getTabCount(); i++) {
        final JComponent component = (JComponent) frame.tabs.getComponent(i);
        final BaseTree tree = AppUtils.findTree(component);
        if (tree != null) {
          // Locate the tree nodes representing the user's language and/or system language.
          final ObjectStack list = new ObjectStack();
          final DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
          final DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
          for (int j = 0; j < rootNode.getChildCount(); j++) {
            final DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) rootNode.getChildAt(j);
            // Every child's user object must be a ComparableItem whose value is a String; any
            // other type throws and ends the whole walk through the caught Throwable below.
            final ComparableItem item = (ComparableItem) childNode.getUserObject();
            final String code = (String) item.value;
            if ((code != null) && (code.equals(language) || code.equals(localeLanguage)))
              list.add(childNode);
          }
          // Expand the nodes that represent these languages.
          for (int i2 = 0; i2 < list.size(); i2++) {
            final DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) list.get(i2);
            final TreePath path = new TreePath(childNode.getPath());
            tree.expandPath(path);
          }
        }
      }
      // Apply the requested updates.
      if ((expandSelected) || (reloadTabs) || (refreshList)
      || (sortNodes) || (rebuildTree))
        frame.applyTasks(applyFilter, expandSelected, reloadTabs, refreshList, sortNodes, rebuildTree);
    }
    catch (Throwable t) {
      // Any failure, including a failed cast, is reported against the frame instead of escaping
      // run().
      frame.app.reportError(t, frame);
    }
  }
}
