package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ContentViewNestedMenuTask implements Runnable {

    private final SearchAnalyzerPanel2 contentView;

    ContentViewNestedMenuTask(BibleDiscovery discovery, SearchAnalyzerPanel2 panel) { this.contentView = panel; }

    /**
     * Items, title, owner and anchor come from the Bible pane the panel embeds (owner.module);
     * only toolbarItems comes from this panel. Shown at the anchor's top-left.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.contentView.owner.biblePanel.visibleToolbarItems;
        String popupTitle = this.contentView.owner.biblePanel.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.contentView.owner.biblePanel, primaryItems, this.contentView.toolbarItems, popupTitle);
        menu.show(this.contentView.owner.biblePanel.verseTextPane, 0, 0);
    }
}
