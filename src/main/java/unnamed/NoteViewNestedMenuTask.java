package unnamed;

import app2.ObjectStack;
import javax.swing.JPopupMenu;

final class NoteViewNestedMenuTask implements Runnable {

    private final CrossReferencePanel noteView;

    NoteViewNestedMenuTask(BibleDiscovery discovery, CrossReferencePanel panel) { this.noteView = panel; }

    /**
     * Items, title, owner and anchor come from the Bible pane the panel embeds (owner.module);
     * only toolbarItems comes from this panel. Shown at top-left.
     */
    @Override
    public final void run() {
        ObjectStack primaryItems = this.noteView.owner.biblePanel.visibleToolbarItems;
        String popupTitle = this.noteView.owner.biblePanel.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.noteView.owner.biblePanel, primaryItems, this.noteView.toolbarItems, popupTitle);
        menu.show(this.noteView.owner.biblePanel.verseTextPane, 0, 0);
    }
}
