package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class ReaderPanelMenuTask implements Runnable {

    private final DictionaryPanel readerPanel;

    ReaderPanelMenuTask(BibleDiscovery discovery, DictionaryPanel panel) { this.readerPanel = panel; }

    /**
     * Builds the popup from the content toolbar's items and the customize buttons and shows it at
     * the top-left of the entry pane.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.readerPanel.defaultToolbarComponents;
        String popupTitle = this.readerPanel.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.readerPanel, primaryItems, this.readerPanel.toolbarComponents, popupTitle);
        menu.show(this.readerPanel.contentPane, 0, 0);
    }
}
