package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ContentViewMenuTask implements Runnable {

    private final SearchAnalyzerPanel2 contentView;

    ContentViewMenuTask(BibleDiscovery discovery, SearchAnalyzerPanel2 panel) { this.contentView = panel; }

    /**
     * Uses toolBar2's components as menu items and opens the popup just below toolBar2, at
     * y equal to its height.
     */
    @Override
    public final void run() {
        ObjectStack toolbarComps = ToolbarIcons.getToolbarComponents(this.contentView.toolBar2, null);
        String popupTitle = this.contentView.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.contentView, toolbarComps, this.contentView.toolbarItems, popupTitle);
        menu.show(this.contentView.toolBar2, 0, this.contentView.toolBar2.getHeight());
    }
}
