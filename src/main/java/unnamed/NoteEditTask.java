package unnamed;

import app2.AppUtils;

/**
 * Runs after a note has been loaded into the notes pane, once the document events of the load are
 * through: the loaded text is no edit, so the undo history is emptied, the pane counts as
 * unmodified, the undo and redo buttons follow, and the pane takes the focus for typing.
 */
final class NoteEditTask implements Runnable
{
  private DefaultStyle controller;

  NoteEditTask(DefaultStyle controller)
  {
    this.controller = controller;
  }

  @Override
  public final void run()
  {
    try
    {
      VerseTextPane pane = controller.panel.contentPane;
      pane.undoManager.discardAllEdits();
      pane.setModified(false);
      controller.panel.updateUndoRedoButtons();
      pane.requestFocusInWindow();
    }
    catch (Throwable t)
    {
      AppUtils.logException(t);
    }
  }
}
