/*
 * Undo command bound to the editor's undo manager, kept in step with it by updateState after every
 * undo attempt.
 */
package app2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.CannotUndoException;

/**
 * Undo action for the {@link LogTextArea} (for an undo button).
 */
public final class UndoAction extends AbstractAction {
    private LogTextArea editor;
	public UndoAction(LogTextArea editor) {
	    super("Undo");
	    this.editor = editor;
	    this.setEnabled(false);
	}
	public final void actionPerformed(ActionEvent e) { 
	    this.performUndo();
	}
	protected final void performUndo() {
		try {
		    this.editor.undoManager.undo();
		}
	    catch (CannotUndoException cue) {
	    }
		this.updateState();
		// Redo is refreshed too, since an undo leaves an edit to redo.
		this.editor.redoAction.updateState();
	}
	protected final void updateState() {
	    if (this.editor.undoManager.canUndo()) {
			this.setEnabled(true);
			// The name shows the manager's description of the next undo, falling back to plain
			// Undo when none is left.
			this.putValue(
			        Action.NAME, this.editor.undoManager.getUndoPresentationName());
	    }
	    else {
			this.setEnabled(false);
			this.putValue(Action.NAME, "Undo");
	    }
	}
}
