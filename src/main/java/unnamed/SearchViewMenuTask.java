package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class SearchViewMenuTask implements Runnable {

    private final BookmarkPanel searchView;

    SearchViewMenuTask(BibleDiscovery discovery, BookmarkPanel panel) { this.searchView = panel; }

    /**
     * Lists the fixed items plus toolbarItems and opens the popup just below the result toolbar,
     * at y equal to its height.
     */
    @Override
    public final void run() {
        ObjectStack secondaryItems = this.searchView.fixedToolbarItems;
        String popupTitle = this.searchView.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.searchView, secondaryItems, this.searchView.toolbarItems, popupTitle);
        menu.show(this.searchView.toolBar, 0, this.searchView.toolBar.getHeight());
    }
}
