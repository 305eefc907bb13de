/*
 * Shows one progress text in the main frame's first info label and through AppUtils.showMessage.
 */
package unnamed;

import app2.AppUtils;

final class ProgressMessage
  implements Runnable
{
  private final String text;

  ProgressMessage(SyncThread paramSyncThread, String paramString)
  {
    this.text = paramString;
  }

  @Override
  public final void run() {
    BibleApp.mainFrame.context.firstInfoLabel.setText(this.text);
    AppUtils.showMessage(this.text);
  }
}
