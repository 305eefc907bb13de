/*
 * Watches the split pane of a CrossReferencePanel. On each dividerLocation change it saves the new
 * position when the user is dragging and the panel's fromBible flag is off. Either way, it then
 * queues a DividerSaveTask to refresh the frame state and the panel buttons later.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app2.AppUtils;

public final class DividerChangeListener2 implements PropertyChangeListener {
	CrossReferencePanel panel;
	private boolean enabled;


	/**
	 * Constructor.
	 * 
	 * @param panel
	 */
	public DividerChangeListener2(final CrossReferencePanel panel){
		this.panel=panel;
		enabled=true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public final void propertyChange(final PropertyChangeEvent evt){
		if(enabled){
			final String propertyName=evt.getPropertyName();

			if(propertyName.equals("dividerLocation")){

				// Programmatic moves, such as the restore in the panel's constructor, are not
				// saved; only user drags outside fromBible mode are written.
				if(panel.splitPane.isUserAdjusting()&&!panel.fromBible){
					final String dividerString=AppUtils.toDividerString(panel.splitPane.getDividerLocation());
					final String key=CrossReferencePanel.getDividerLocationKey();
					BibleApp.instance.appProps.setProperty(key,dividerString);
				}

				// Refresh the layout and the buttons later.
				final Runnable doWork=new DividerSaveTask(this);

				AppUtils.runLater(doWork);
			}
		}
	}
}
