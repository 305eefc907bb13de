/*
 * Starts a sync with the stored automatic flag and logs any failure; startSync hands it to the
 * Synchronizer when no e-mail is set.
 */
package unnamed;

import app2.AppUtils;

final class SyncStarter
  implements Runnable
{
  private final boolean auto;

  SyncStarter(boolean paramBoolean)
  {
    this.auto = paramBoolean;
  }

  @Override
  public final void run() {
    try {
      SyncThread.startSync(this.auto);
    }
    catch (Throwable localThrowable) {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }
}
