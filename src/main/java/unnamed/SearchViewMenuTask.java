package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class SearchViewMenuTask implements Runnable {

    private final BookmarkPanel searchView;

    SearchViewMenuTask(BibleDiscovery discovery, BookmarkPanel panel) { this.searchView = panel; }

    /**
     * Lists secondaryItems plus toolbarItems and opens the popup just below secondaryAnchor, at y
     * equal to its height.
     */
    @Override
    public final void run() {
        ObjectStack secondaryItems = this.searchView.secondaryItems;
        String popupTitle = this.searchView.popupTitle;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.searchView, secondaryItems, this.searchView.toolbarItems, popupTitle);
        menu.show(this.searchView.secondaryAnchor, 0, this.searchView.secondaryAnchor.getHeight());
    }
}
