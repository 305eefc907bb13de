/*
 * Forwards each tab change to the reader panel's refreshSelectedTab, unless a caller has cleared
 * enabled.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class TabChangeListener2 implements ChangeListener {
private TabbedReaderPanel owner;
public boolean enabled;

public TabChangeListener2(TabbedReaderPanel panel) {
	owner = panel;
	enabled = true;
}

public final void stateChanged(ChangeEvent e) 
{
	if (enabled)
		owner.refreshSelectedTab();
}
}
