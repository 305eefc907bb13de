/*
 * Runnable that builds a SyncDialog2 from a parent component and two CountMaps and makes it
 * visible, logging any failure under Synchronization. SyncThread.showPanel queues it through
 * AppUtils.invokeLater.
 */
package unnamed;

import java.awt.Component;
import app2.AppUtils;
import app2.CountMap;

final class SyncDialogOpener
  implements Runnable
{
  private final Component component;
  private final CountMap first;
  private final CountMap second;

  SyncDialogOpener(Component paramComponent, CountMap paramCountMap1, CountMap paramCountMap2)
  {
    this.component = paramComponent;
    this.first = paramCountMap1;
    this.second = paramCountMap2;
  }

  @Override
  public final void run() {
    try {
      SyncDialog2 localSyncDialog2 = new SyncDialog2(this.component, this.first, this.second);


      localSyncDialog2.setVisible(true);
    }
    catch (Throwable localThrowable) {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }
}
