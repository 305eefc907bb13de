/*
 * Redo command bound to the editor's undo manager; it starts disabled, and updateState keeps its
 * enabled flag and name in step with the manager.
 */
package app2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.CannotRedoException;

/**
 * Redo action for the {@link LogTextArea} (for a redo button).
 */
public final class RedoAction extends AbstractAction {
    private LogTextArea editor;
    public RedoAction(LogTextArea editor) {
        super("Redo");
        this.editor = editor;
        this.setEnabled(false);
    }
    public final void actionPerformed(ActionEvent e) { 
        this.performRedo();
    }
    protected final void performRedo() {
        // A failed redo is ignored; the state refresh below still runs.
        try { this.editor.undoManager.redo(); }
        catch (CannotRedoException cre) { }
        this.updateState();
        // The undo action is refreshed too, since a redo makes an edit undoable again.
        this.editor.undoAction.updateState();
    }
    protected final void updateState() {
        if (this.editor.undoManager.canRedo()) {
            this.setEnabled(true);
            this.putValue(
                    Action.NAME, this.editor.undoManager.getRedoPresentationName());
        }
        else {
            this.setEnabled(false);
            this.putValue(Action.NAME, "Redo");
        }
    }
}
