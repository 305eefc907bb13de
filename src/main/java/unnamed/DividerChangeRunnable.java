/*
 * Runs after a divider move. In the main window with the divider shown it asks the main frame to
 * confirm saving screen positions. Then each panel that exists refreshes its bubble icon, or, for
 * the Bible panel, re-registers its buttons. Errors are logged, not thrown.
 */
package unnamed;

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
        	
        	if (owner.owner.views.dictionaryPanel != null) 
        		owner.owner.views.dictionaryPanel.updateBubbleIcon();
        	if (owner.owner.views.notesPanel != null)
        		owner.owner.views.notesPanel.updateBubbleIcon();
        	if (owner.owner.views.biblePanel != null)
            	owner.owner.views.biblePanel.registerButtons();
	        if (owner.owner.views.searchPanel != null)
	        	owner.owner.views.searchPanel.updateBubbleIcon();
	        if (owner.owner.views.analyzerPanel != null)
	        	owner.owner.views.analyzerPanel.updateBubbleIcon();
	        if (owner.owner.views.bookmarkPanel != null)
	        	owner.owner.views.bookmarkPanel.updateBubbleIcon();
	        // Cross references come last, so returning early when they are absent skips nothing.
	        if (owner.owner.views.crossRefPanel == null) return;
	    		owner.owner.views.crossRefPanel.updateBubbleIcon();
        } catch (Throwable t)
        {
        	owner.owner.app.logError(t);
        }
    }
}
