/*
 * Refreshes the search panel's maximize icon after a split-pane property change; anything thrown,
 * including a missing search panel, goes to the log.
 */
package unnamed;

final class DividerRefreshRunnable implements Runnable 
{
	private DividerPropertyListener owner;

	DividerRefreshRunnable(DividerPropertyListener listener)
	{
		owner = listener;
	}
	
	public final void run()
    {
        try 
        {	
        	owner.owner.views.searchPanel.updateMaximizeIcon();
        } 
        catch (Throwable t)
        {
        	owner.owner.app.logError(t);
        }
    }
}
