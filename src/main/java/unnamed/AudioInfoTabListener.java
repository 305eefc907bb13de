/*
 * Shows a one-time HTML notice about audio-Bible sources the first time the user switches the
 * download manager to its audio tab. The listener reads the selected tab index from the frame and
 * checks the frame's shared audioNoticeShown flag. It builds the message from translated texts and
 * shows it in a dialog owned by the frame.
 */
package unnamed;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app2.AppUtils;

/** Shows some info about audio Bibles when this tab is first visited. */
public final class AudioInfoTabListener
  implements ChangeListener {
  /**
   * Supplies the tab pane, the translator, the error reporter and the once-only flag.
   */
  private DownloadManager frame;
  private boolean initialized;
  
  public AudioInfoTabListener(DownloadManager frame) {
    this.frame = frame;
    this.initialized = true;
  }
  
  @Override
  public final void stateChanged(ChangeEvent e) {
    try {
      if (!initialized)
        return;
      final int tabNumber = frame.tabs.getSelectedIndex();
      // The audio tab is found by its position, the seventh tab (index 6), so reordering the tabs
      // would show the notice on a different tab.
      final int audioTab = 6;
      if (tabNumber == audioTab) {
        if (!frame.audioNoticeShown) { // Only show the info once.
          // The flag is set before the message is built, so a failure while building or showing it
          // still prevents a second attempt.
          frame.audioNoticeShown = true;
          String message = frame.app.translate("Various audio-Bible sound files can be downloaded or purchased on different websites that can even be used in Bible Discovery software (if they have the proper format)");
          message += "<br>";
          message += "<br>";
          message += frame.app.translate("Here are some websites where audio-Bible sound files can be downloaded:");
          message += "<br>&nbsp;&nbsp;&nbsp;<a href=\"http://www.esvaudiobible.com\">www.esvaudiobible.com</a>";
          message += "<br>&nbsp;&nbsp;&nbsp;<a href=\"http://www.audiotreasure.com\">www.audiotreasure.com</a>";
          message += "<br>&nbsp;&nbsp;&nbsp;<a href=\"http://www.faithcomesbyhearing.com\">www.faithcomesbyhearing.com</a>";
          // One more site is listed only when the user's language code is "hu".
          if (BibleApp.instance.getLanguage2().equals("hu"))
            message += "<br>&nbsp;&nbsp;&nbsp;<a href=\"http://www.audiobiblia.hu\">www.audiobiblia.hu</a>";
          message += "<br><br>";
          message += "<b>";
          message += frame.app.translate("Audio-Bible import");
          message += " (";
          message += frame.app.translate("With the help of file descriptor");
          message += ") :</b><br><br>";
          message += frame.app.translate("File descriptors determine the starting position of chapters and verses that are involved in the mp3 file.");
          message += "<br>";
          // Wrapping in html/body makes the label render the br, anchor and bold tags instead of
          // showing them as text.
          message = "<html><body>" + message + "</body></html>";
          AppUtils.FontSizer.showHtmlDialog("", (Object) message, (Component) frame);
        }
      }
    }
    catch (Throwable t) {
      // Any failure is reported through the application instead of escaping into the Swing event
      // thread.
      frame.app.reportError(t);
    }
  }
}
