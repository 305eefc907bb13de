/*
 * Saves the split pane's divider location under the orientation-dependent key when a
 * dividerLocation event arrives while the pane reports adjusting and the panel's fromBible flag is
 * false, and queues a DividerSyncTask after every such event.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app2.AppUtils;

public final class DividerListener3 implements PropertyChangeListener {
    private boolean enabled;
    SearchAnalyzerPanel2 panel;

    public DividerListener3(SearchAnalyzerPanel2 panel) {
        this.panel = panel;
        enabled = true;
    }

    @Override

    public final void propertyChange(PropertyChangeEvent liste) {
        String name;
        if (enabled) {
            if ((name = liste.getPropertyName()).equals("dividerLocation")) {
                // store the divider position only when the user moved it
                if (this.panel.splitPane.isAdjusting() != false && this.panel.fromBible == false) {
                    String s = AppUtils.formatInt(this.panel.splitPane.getDividerLocation());
                    String s1 = SearchAnalyzerPanel2.dividerLocationKey();
                    BibleApp.instance.sysProps.setValue(s1, s);
                }
                // The task is queued even when nothing was stored, so button registration follows
                // every divider change.
                AppUtils.runLater(new DividerSyncTask(this));
            }
        }
    }
}
