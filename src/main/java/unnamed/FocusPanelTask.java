/*
 * Deferred step that moves keyboard focus to a Bible panel's verse chooser button.
 */
package unnamed;

final class FocusPanelTask implements Runnable {
    
    private final BiblePanel panel;
    FocusPanelTask(ShortcutFocusManager manager, BiblePanel panel) {
        this.panel = panel;
    }
    public final void run() {
        panel.verseChooserButton.requestFocus();
    }
}
