package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ReaderPanelMenuTask implements Runnable {

    private final DictionaryPanel readerPanel;

    ReaderPanelMenuTask(BibleDiscovery discovery, DictionaryPanel panel) { this.readerPanel = panel; }

    /**
     * Builds the popup from the panel's primary and secondary items and shows it at the top-left
     * of popupAnchor.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.readerPanel.primaryItems;
        String popupTitle = this.readerPanel.popupTitle;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerPanel, primaryItems, this.readerPanel.secondaryItems, popupTitle);
        menu.show(this.readerPanel.popupAnchor, 0, 0);
    }
}
