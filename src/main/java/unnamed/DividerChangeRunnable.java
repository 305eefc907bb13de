package unnamed;

/**
 * After a divider move, asks whether to save the screen layout, for the main window with the
 * divider visible only. It then updates the bubble icons of every panel that loaded. Any panel
 * left null is skipped.
 */
final class DividerChangeRunnable implements Runnable 
{
	private DividerPropertyListener owner;

	DividerChangeRunnable(DividerPropertyListener listener)
	{
		owner = listener;
	}
	
	public final void run()
    {
        try 
        {	
        	if ((owner.owner.mainWindow) && (owner.owner.splitPane.isDividerVisible()))
        		BibleApp.mainFrame.confirmSaveScreenPositions();
        	
        	if (owner.owner.views.editorPanel != null) 
        		owner.owner.views.editorPanel.updateBubbleIcon();
        	if (owner.owner.views.notesPanel != null)
        		owner.owner.views.notesPanel.updateBubbleIcon();
        	if (owner.owner.views.module != null)
            	owner.owner.views.module.registerButtons();
	        if (owner.owner.views.verseIndex != null)
	        	owner.owner.views.verseIndex.updateBubbleIcon();
	        if (owner.owner.views.readingPlan != null)
	        	owner.owner.views.readingPlan.updateBubbleIcon();
	        if (owner.owner.views.navigator != null)
	        	owner.owner.views.navigator.updateBubbleIcon();
	        // The cross-reference panel comes last, so the early return skips nothing else.
	        if (owner.owner.views.bookmarks == null) return;
	    		owner.owner.views.bookmarks.updateBubbleIcon();
        } catch (Throwable t)
        {
        	owner.owner.app.logError(t);
        }
    }
}
