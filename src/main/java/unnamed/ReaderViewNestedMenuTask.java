package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ReaderViewNestedMenuTask implements Runnable {

    private final BibleSearchPanel readerView;

    ReaderViewNestedMenuTask(BibleDiscovery discovery, BibleSearchPanel panel) { this.readerView = panel; }

    /**
     * Items, title, owner and anchor come from owner.app; only toolbarItems comes from this panel.
     * Shown at the anchor's top-left.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.readerView.owner.app.primaryItems;
        String popupTitle = this.readerView.owner.app.popupTitle;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerView.owner.app, primaryItems, this.readerView.toolbarItems, popupTitle);
        menu.show(this.readerView.owner.app.popupAnchor, 0, 0);
    }
}
