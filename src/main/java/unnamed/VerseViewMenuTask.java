/*
 * Runnable that turns the SearchAnalyzerPanel's toolbar components into a popup menu, titles it
 * with the panel's icon prefix, and opens it just below that toolbar.
 */
package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class VerseViewMenuTask implements Runnable {

    private final SearchAnalyzerPanel verseView;

    VerseViewMenuTask(BibleDiscovery discovery, SearchAnalyzerPanel panel) { this.verseView = panel; }

    @Override
    public final void run() {
        ObjectStack toolbarComps = ToolbarIcons.getToolbarComponents(this.verseView.toolBar, null);
        String popupTitle = this.verseView.iconPrefix;
        // null is passed where the other menu tasks pass an extra item list, so only the toolbar's
        // own components are supplied.
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.verseView, toolbarComps, null, popupTitle);
        menu.show(this.verseView.toolBar, 0, this.verseView.toolBar.getHeight());
    }
}
