/*
 * Watches the bookmark panel's split pane. On a dividerLocation change, it stores the pixel
 * location under dividerLocationKey() when the pane is expanded and fromBible is false, then
 * queues a DividerTask. Every property change, whatever its name, also queues an IconTask; both
 * tasks run later through AppUtils.runLater.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app2.AppUtils;

public final class DividerListener
        implements PropertyChangeListener {
    private boolean listening;
    BookmarkPanel bookmarkPanel;

    public DividerListener(BookmarkPanel panel) {
        this.bookmarkPanel = panel;
        this.listening = true;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        if (!this.listening) return;
        String propName = e.getPropertyName();
        if (propName.equals("dividerLocation")) {
            if ((this.bookmarkPanel.splitPane.isExpanded()) && (!this.bookmarkPanel.fromBible)) {
                String dividerLocation = AppUtils.formatInt(this.bookmarkPanel.splitPane.getDividerLocation());
                String key = BookmarkPanel.dividerLocationKey();
                BibleApp.instance.appProps.setProperty(key, dividerLocation);
            }
            DividerTask dividerTask = new DividerTask(this);
            AppUtils.runLater(dividerTask);
        }
        IconTask iconTask = new IconTask(this);
        AppUtils.runLater(iconTask);
    }
}
