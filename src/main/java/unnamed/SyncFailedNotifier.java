/*
 * Shows the localized Synchronization failed message; the SyncThread argument is ignored.
 */
package unnamed;

import app2.AppUtils;

final class SyncFailedNotifier
  implements Runnable
{
  SyncFailedNotifier(SyncThread paramSyncThread)
  {
  }

  @Override
  public final void run()
  {
    AppUtils.showMessage(AppUtils.ui.localize("Synchronization failed"));
  }
}
