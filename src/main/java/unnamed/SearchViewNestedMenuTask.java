package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class SearchViewNestedMenuTask implements Runnable {

    private final BookmarkPanel searchView;

    SearchViewNestedMenuTask(BibleDiscovery discovery, BookmarkPanel panel) { this.searchView = panel; }

    /**
     * Items, title, owner and anchor come from owner.app; only toolbarItems comes from this panel.
     * Shown at the anchor's top-left.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.searchView.owner.app.primaryItems;
        String popupTitle = this.searchView.owner.app.popupTitle;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.searchView.owner.app, primaryItems, this.searchView.toolbarItems, popupTitle);
        menu.show(this.searchView.owner.app.popupAnchor, 0, 0);
    }
}
