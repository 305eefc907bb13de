/*
 * Deferred step that asks a Bible panel to copy its verses by passing it a BIBLE_COPYVERSES action
 * event with the panel as source.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class CopyVersesTask implements Runnable {
    
    private final BiblePanel panel;
    CopyVersesTask(ShortcutFocusManager manager, BiblePanel panel) {
        this.panel = panel;
    }
    public final void run() {
        ActionEvent event = new ActionEvent(this.panel, 0, "BIBLE_COPYVERSES");
        panel.actionPerformed(event);
    }
}
