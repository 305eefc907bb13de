/*
 * Runnable that builds a toolbar popup menu for a BiblePanel from its visible toolbar items and
 * pinned components, titles it with the panel's icon prefix, and shows it at the top-left of the
 * verse pane.
 */
package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class TextViewMenuTask implements Runnable {

    private final BiblePanel textView;

    TextViewMenuTask(BibleDiscovery discovery, BiblePanel panel) { this.textView = panel; }

    @Override
    public final void run() {
        ObjectStack visibleToolbarItems = this.textView.visibleToolbarItems;
        String popupTitle = this.textView.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.textView, visibleToolbarItems, this.textView.pinnedComponents, popupTitle);
        menu.show(this.textView.verseTextPane, 0, 0);
    }
}
