/*
 * Reacts to split-pane property changes. In the main window, with the divider visible, a divider
 * move stores the new location under the per-language key. Follow-up icon updates are handed to
 * AppUtils.runLater rather than run inside the event.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app2.AppUtils;

public final class DividerPropertyListener implements PropertyChangeListener 
{
	TabbedReaderPanel owner;

	public DividerPropertyListener(TabbedReaderPanel module)
	{
		owner = module;
	}
    
	public final void propertyChange(PropertyChangeEvent evt)
	{
	    String prop = evt.getPropertyName();
	    if (prop.equals("dividerLocation"))
	    {
	    	if (owner.mainWindow && owner.splitPane.isDividerVisible())
	    	{
	    		String location = AppUtils.formatInt(owner.splitPane.getDividerLocation());
	    		BibleApp.instance.appProps.setProperty(TabbedReaderPanel.dividerLocationKey(), location);
	    	}
	    	
	    	AppUtils.runLater(new DividerChangeRunnable(this));
	    }
	    
		// This is queued for every property change, not only dividerLocation.
		AppUtils.runLater(new DividerRefreshRunnable(this));
	}
}
