package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ReaderViewSecondaryMenuTask implements Runnable {

    private final BibleSearchPanel readerView;

    ReaderViewSecondaryMenuTask(BibleDiscovery discovery, BibleSearchPanel panel) { this.readerView = panel; }

    /**
     * Lists the fixed items plus toolbarItems and opens the popup just below the result toolbar,
     * at y equal to its height.
     */
    @Override
    public final void run() {
        ObjectStack secondaryItems = this.readerView.fixedToolbarItems;
        String popupTitle = this.readerView.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerView, secondaryItems, this.readerView.toolbarItems, popupTitle);
        menu.show(this.readerView.toolBar, 0, this.readerView.toolBar.getHeight());
    }
}
