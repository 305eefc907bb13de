/*
 * Watches split-pane property changes. A divider move is saved under the panel's divider key, but
 * only while the pane is expanded and the panel was not opened from the Bible view. A divider move
 * also queues DividerUpdateTask2, and every event queues DividerChangeTask.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app2.AppUtils;

public final class DividerListener2 implements PropertyChangeListener {
	private boolean enabled;
	DictionaryPanel frame;
	
	public DividerListener2(DictionaryPanel frame) {
		this.frame = frame;
		enabled = true;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (enabled) {
			String name = e.getPropertyName();
			if (name.equals("dividerLocation")) {
				if (frame.splitPane.isExpanded()) {
					if (!frame.fromBible) {
						String value = AppUtils.formatInt(frame.splitPane.getDividerLocation());
						String propertyName = frame.getDividerKey();
						BibleApp.instance.appProps.storeValue(propertyName, value);
					}
				}
				AppUtils.runLater(new DividerUpdateTask2(this));
			}
			AppUtils.runLater(new DividerChangeTask(this));
		}
	}

}
