/*
 * Clears the MyHighlight refresh flag and then reloads the Bible panel text. The flag is cleared
 * first, so a failed reload is only logged.
 */
package unnamed;

import app2.AppUtils;

final class HighlightRefresher
  implements Runnable
{
  @Override
  public final void run()
  {
    try {
      BibleApp.instance.sysDataDb.put("NEED_REFRESH_ITEM_MyHighlight", "N");


      BibleApp.mainFrame.context.views.biblePanel.reloadText();


    }
    catch (Throwable localThrowable)
    {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }
}
