/*
 * Runnable that, when run, sends the dialog an action event whose source is its new-category
 * button, the same path a click on that button takes.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class DialogActionRunner implements Runnable
{
    private EntryDialog dialog;

    DialogActionRunner(EntryDialog editorDialog)
    {
        dialog = editorDialog;
    }

    public final void run()
    {
        ActionEvent actionevent =
                new ActionEvent(dialog.newCategoryButton, 0, "");
        dialog.actionPerformed(actionevent);
    }
}
