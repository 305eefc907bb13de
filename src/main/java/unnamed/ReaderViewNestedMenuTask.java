package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ReaderViewNestedMenuTask implements Runnable {

    private final BibleSearchPanel readerView;

    ReaderViewNestedMenuTask(BibleDiscovery discovery, BibleSearchPanel panel) { this.readerView = panel; }

    /**
     * Items, title, owner and anchor come from the Bible pane the panel embeds (owner.module);
     * only toolbarItems comes from this panel. Shown at the anchor's top-left.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.readerView.owner.biblePanel.visibleToolbarItems;
        String popupTitle = this.readerView.owner.biblePanel.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerView.owner.biblePanel, primaryItems, this.readerView.toolbarItems, popupTitle);
        menu.show(this.readerView.owner.biblePanel.verseTextPane, 0, 0);
    }
}
