package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class NoteViewNestedMenuTask implements Runnable {

    private final CrossReferencePanel noteView;

    NoteViewNestedMenuTask(BibleDiscovery discovery, CrossReferencePanel panel) { this.noteView = panel; }

    /**
     * Items, title, owner and anchor come from owner.app; only toolbarItems comes from this panel.
     * Shown at top-left.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.noteView.owner.app.primaryItems;
        String popupTitle = this.noteView.owner.app.popupTitle;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.noteView.owner.app, primaryItems, this.noteView.toolbarItems, popupTitle);
        menu.show(this.noteView.owner.app.popupAnchor, 0, 0);
    }
}
