package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ReaderViewMenuTask implements Runnable {

    private final BibleSearchPanel readerView;

    ReaderViewMenuTask(BibleDiscovery discovery, BibleSearchPanel panel) { this.readerView = panel; }

    /**
     * Uses rightToolBar's components as menu items, adds toolbarItems, and opens the popup just
     * below rightToolBar, at y equal to its height.
     */
    @Override
    public final void run() {
        ObjectStack toolbarComps = ToolbarIcons.getToolbarComponents(this.readerView.rightToolBar, null);
        String popupTitle = this.readerView.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerView, toolbarComps, this.readerView.toolbarItems, popupTitle);
        menu.show(this.readerView.rightToolBar, 0, this.readerView.rightToolBar.getHeight());
    }
}
