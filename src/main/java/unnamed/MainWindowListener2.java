/*
 * Reacts to the download manager window being opened or closed. On open it hands over to the
 * frame's onOpen. On close, when modules were installed or removed, it first lets
 * startNextDownload cancel the close, then asks whether to close the whole application.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class MainWindowListener2
  extends WindowAdapter {
  private DownloadManager frame;
  
  public MainWindowListener2(DownloadManager frame) {
    super();
    this.frame = frame;
  }
  
  @Override
  public final void windowClosing(WindowEvent e) {
    try {
      // When nothing was installed or removed, this listener does nothing on close.
      if (frame.dirty) {
        // Check for unsaved settings.
        if (frame.startNextDownload())
          return;
        // Ask whether Bible-Discovery should be closed now.
        String message = 
          frame.app.translate("You installed or removed some modules.");
        message += " ";
        message += frame.app.translate("Please restart Bible-Discovery for the changes to take effect.");
        message += "\n";
        message += frame.app.translate("Do you want to close Bible-Discovery now?");
        // Only a result of 0 closes the main window; any other result returns without further
        // action.
        final int choice = frame.app.showConfirm(frame.app.translate("Exit"), message, frame);
        // Close the main frame.
        if (choice == 0)
          BibleApp.mainFrame.mainWindow.windowClosing(null);
        else
          return;
      }
    }
    catch (Throwable t) {
      frame.app.reportError(t, frame);
    }
  }
  
  @Override
  public final void windowOpened(WindowEvent e) {
    // This call is outside any try block, so exceptions from onOpen reach the caller.
    frame.onOpen();
  }
}
