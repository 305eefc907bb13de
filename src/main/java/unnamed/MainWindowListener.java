/*
 * Window listener on the main frame: closing the window exits the application, and opening it runs
 * the startup sequence. windowOpened upgrades modules and shows book messages for the selected
 * Bible and the current dictionary entry. It calls openOptionsTab(0) when no Bible is installed
 * and starts the update check thread. It then schedules the sync helper with a delay of 4000 and
 * the blog check with 6000. The other window callbacks do nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class MainWindowListener extends WindowAdapter {
    
    BibleDiscovery discovery;
    MainWindowListener(BibleDiscovery discovery) {
        super();
        this.discovery = discovery;
    }
    public final void windowActivated(WindowEvent event) {
    }
    public final void windowClosed(WindowEvent event) {
    }
    public final void windowClosing(WindowEvent event) {
        BibleApp.mainFrame.exitApplication(true);
    }
    public final void windowDeactivated(WindowEvent event) {
    }
    public final void windowDeiconified(WindowEvent event) {
    }
    public final void windowIconified(WindowEvent event) {
    }
    public final void windowOpened(WindowEvent event) {
        BibleModule selected=null;
        BuiltinItem readerModule;
        try {
            this.discovery.upgradeModules(true);
            selected = this.discovery.context.views.biblePanel.getSelectedModule();
            this.discovery.appState.showBookMessage(selected);
            readerModule = this.discovery.context.views.dictionaryPanel.controller.current();
            // The dictionary's current item is cast to Module for the same message call.
            this.discovery.appState.showBookMessage((Module)readerModule);
            // With no Bible installed, the download window opens on its first tab.
            if (this.discovery.appState.bibles.size() == 0) {
                this.discovery.openOptionsTab(0);
            }
            DiscoveryStartThread thread = new DiscoveryStartThread(this.discovery);
            thread.start();
        } catch (Throwable e) {
            app2.AppUtils.printStackTrace(e);
        }
        // Each step has its own try, so a failure in the startup steps or in scheduling one task
        // still lets the other task be scheduled.
        try {
            StartUpdateTask updateTask = new StartUpdateTask(this);
            app2.AppUtils.schedule(updateTask, 6000);
        } catch (Throwable e) {
            app2.AppUtils.FontSizer.logError(e);
        }
        try {
            StartupHelperTask helperTask = new StartupHelperTask(this);
            app2.AppUtils.schedule(helperTask, 4000);
        } catch (Throwable e) {
            app2.AppUtils.FontSizer.logError(e);
        }
    }
    public final void windowStateChanged(WindowEvent event) {
    }
    public final void windowGainedFocus(WindowEvent event) {
    }
    public final void windowLostFocus(WindowEvent event) {
    }
}
