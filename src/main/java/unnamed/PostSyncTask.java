package unnamed;

import app2.AppUtils;

/**
 * Flushes the sync database, starts the helper, then syncs the registry. Errors are shown.
 */
final class PostSyncTask implements Runnable
{

  PostSyncTask(SyncTableRegistry registry)
  {
  }

  @Override
  public final void run()
  {
    try
    {
      BibleApp.mainFrame.holder.syncContext.database.flush();
      BibleApp.mainFrame.holder.syncContext.helper.start();
      BibleApp.mainFrame.holder.syncContext.registry.sync();
    }
    catch (Throwable th)
    {
      AppUtils.instance.showError(th);
    }
  }
}
