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
        ObjectStack primaryItems = this.readerView.owner.module.visibleToolbarItems;
        String popupTitle = this.readerView.owner.module.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerView.owner.module, primaryItems, this.readerView.toolbarItems, popupTitle);
        menu.show(this.readerView.owner.module.verseTextPane, 0, 0);
    }
}
