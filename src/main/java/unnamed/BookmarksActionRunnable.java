/*
 * Simulates a click on the bookmark panel's new-category button by passing its actionPerformed an
 * ActionEvent with that button as source, and logs anything thrown.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class BookmarksActionRunnable implements Runnable 
{
	private TabbedReaderPanel owner;

	BookmarksActionRunnable(TabbedReaderPanel reader)
	{
		owner = reader;
	}
	
	public final void run()
	{
		try 
        {	
          ActionEvent actionEvent = new ActionEvent(owner.views.bookmarkPanel.newCategoryButton, 0, "");
          owner.views.bookmarkPanel.actionPerformed(actionEvent);
        } catch (Throwable t)
        {
          owner.app.logError(t);
        }
	}
}
