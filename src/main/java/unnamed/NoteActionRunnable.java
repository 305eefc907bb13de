/*
 * Simulates a click on the notes panel's edit-note button by passing its actionPerformed an
 * ActionEvent sourced from that button; any Throwable goes to the FontSizer error log.
 */
package unnamed;

import java.awt.event.ActionEvent;

import app2.AppUtils;

final class NoteActionRunnable implements Runnable 
{
	private TabbedReaderPanel owner;

	NoteActionRunnable(TabbedReaderPanel reader)
	{
		owner = reader;
	}
	
	public final void run()
	{
		try 
        {	
          ActionEvent actionEvent = new ActionEvent(owner.views.notesPanel.editNoteButton, 0, "");
          owner.views.notesPanel.actionPerformed(actionEvent);
        } catch (Throwable t)
        {
          AppUtils.FontSizer.logError(t);
        }
	}
}
