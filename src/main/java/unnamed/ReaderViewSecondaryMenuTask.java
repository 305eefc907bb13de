package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ReaderViewSecondaryMenuTask implements Runnable {

    private final BibleSearchPanel readerView;

    ReaderViewSecondaryMenuTask(BibleDiscovery discovery, BibleSearchPanel panel) { this.readerView = panel; }

    /**
     * Lists secondaryItems plus toolbarItems and opens the popup just below secondaryAnchor, at y
     * equal to its height.
     */
    @Override
    public final void run() {
        ObjectStack secondaryItems = this.readerView.secondaryItems;
        String popupTitle = this.readerView.popupTitle;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerView, secondaryItems, this.readerView.toolbarItems, popupTitle);
        menu.show(this.readerView.secondaryAnchor, 0, this.readerView.secondaryAnchor.getHeight());
    }
}
