package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class SearchViewNestedMenuTask implements Runnable {

    private final BookmarkPanel searchView;

    SearchViewNestedMenuTask(BibleDiscovery discovery, BookmarkPanel panel) { this.searchView = panel; }

    /**
     * Items, title, owner and anchor come from the Bible pane the panel embeds (owner.module);
     * only toolbarItems comes from this panel. Shown at the anchor's top-left.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.searchView.owner.biblePanel.visibleToolbarItems;
        String popupTitle = this.searchView.owner.biblePanel.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.searchView.owner.biblePanel, primaryItems, this.searchView.toolbarItems, popupTitle);
        menu.show(this.searchView.owner.biblePanel.verseTextPane, 0, 0);
    }
}
