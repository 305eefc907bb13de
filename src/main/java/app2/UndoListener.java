package app2;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Undo listener for the {@link LogTextArea} to listen undo events.
 */
public final class UndoListener implements UndoableEditListener {
    private LogTextArea editor;
    public UndoListener(LogTextArea editor) {
        this.editor = editor;
    }
    /* (non-Javadoc)
     * @see javax.swing.event.UndoableEditListener#undoableEditHappened
     * (javax.swing.event.UndoableEditEvent)
     */
    public final void undoableEditHappened(UndoableEditEvent e) {
        // Records the edit, then refreshes both actions so their enabled state and names follow
        // the undo manager.
        this.editor.undoManager.addEdit(e.getEdit());
        this.editor.undoAction.updateState();
        this.editor.redoAction.updateState();
    }
}
