package unnamed;

import app2.AppUtils;

/**
 * After the synced tables are cleared, has every pane of the user databases refreshed. Errors are
 * shown.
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
      String[] names = { "MyNote", "MyCommentary", "MyBookmark", "MyHighlight" };
      for (int i = 0; i < names.length; i++)
      {
        BibleApp.instance.sysDataDb.put("NEED_REFRESH_ITEM_" + names[i], "Y");
      }
      SyncThread.refreshViews();
    }
    catch (Throwable th)
    {
      AppUtils.instance.showError(th);
    }
  }
}
