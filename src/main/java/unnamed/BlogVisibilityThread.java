/*
 * Background check of blog messages, started after the main window opens. It refreshes the blog
 * data when it is not current, then walks every blog row once. Rows whose valid-to time has passed
 * are marked not visible in the database. Of the visible unread rows that pass the popup time
 * window and the install-age limits, the last one is kept and shown later through
 * ShowEntryDialogTask on invokeLater.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

public final class BlogVisibilityThread extends Thread {
    
    BibleDiscovery discovery;
    public BlogVisibilityThread(BibleDiscovery discovery) {
        super();
        this.discovery = discovery;
    }
    public final void run() {
        try {
            int i, rowId, cmp;
            // Without a system database there is nothing to read, and the thread ends quietly.
            if (BibleApp.instance.sysDataDb == null) return;
            Date now = new Date();
            BlogRefresher refresher = BlogRefresher.createDefault();
            boolean current = refresher.isRefreshCurrent();
            if (!current) {
                refresher.refresh(false);
            }
            // Each later match overwrites popupMessage, so at most one dialog appears: the one for
            // the last qualifying row.
            Message message, popupMessage = null;
            boolean showPopup;
            app2.QueryResult blogs = BibleApp.instance.sysDataDb.getBlogs();
            for (i = 0; i < blogs.getRowCount(); i++) {
                message = new Message(blogs, i);
                if (message.isVisible && message.validToDatetime != null) {
                    cmp = app2.AppUtils.compareDates(message.validToDatetime, now);
                    // A negative comparison means the valid-to time lies before now. The in-memory
                    // flag is cleared as well, so the popup test below skips this row.
                    if (cmp < 0) {
                        // expired entries are hidden in the database
                        message.isVisible = false;
                        String sql = null;
                        rowId = message.rowId;
                        BibleDatabase2 db = BibleApp.instance.sysDataDb;
                        // The value goes through quote, while the integer row id is appended as
                        // is.
                        sql = "UPDATE blog SET is_visible=" + BibleDatabase2.quote("no");
                        db.execute(sql + " WHERE id = " + rowId);
                    }
                }
                // Only unread visible rows whose popup-from time is already past qualify; a null
                // popup-to time sets no end.
                if (message.isVisible && !message.isRead && message.popupFromDatetime != null
                        && app2.AppUtils.compareDates(now, message.popupFromDatetime) > 0) {
                    showPopup = true;
                    if (message.popupToDatetime != null) {
                        cmp = app2.AppUtils.compareDates(message.popupToDatetime, now);
                        if (cmp < 0) showPopup = false;
                    }
                    if (message.popupDaysFromInstall>0) {
                        String installed = BibleApp.instance.sysProps.getProperty("INSTALL_DATETIME");
                        if (!app2.AppUtils.isBlank(installed)) {
                            Date installDate = app2.AppUtils.parseDate(installed);
                            if (installDate != null) {
                                cmp = app2.AppUtils.daysBetween(installDate, now);
                                // Example: popupDaysFromInstall 7 with an install 3 days ago gives
                                // 3 < 7, so there is no popup. A blank or unparsable install time
                                // skips this limit.
                                if (cmp < message.popupDaysFromInstall) {
                                    showPopup = false;
                                }
                            }
                        }
                    }
                    // The same day limit, counted from the latest install time instead.
                    if (message.popupDaysFromLastInstall>0) {
                        String lastInstalled = BibleApp.instance
                                    .sysProps.getProperty("INSTALL_LAST_DATETIME");
                        if (!app2.AppUtils.isBlank(lastInstalled)) {
                            Date lastInstallDate = app2.AppUtils.parseDate(lastInstalled);
                            if (lastInstallDate != null) {
                                cmp = app2.AppUtils.daysBetween(lastInstallDate, now);
                                if (cmp < message.popupDaysFromLastInstall) {
                                    showPopup = false;
                                }
                            }
                        }
                    }
                    if (showPopup) {
                        popupMessage = message;
                    }
                }
            }
            if (popupMessage != null) {
                ShowEntryDialogTask task = new ShowEntryDialogTask(this, popupMessage);
                app2.AppUtils.invokeLater(task);
            }
        } catch (IOException e) {
        } catch (Throwable e) {
            // Only non-I/O failures are logged; an IOException ends the check without a record.
            app2.AppUtils.FontSizer.logError(e);
        }
    }
}
