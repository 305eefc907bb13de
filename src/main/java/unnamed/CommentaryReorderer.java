/*
 * Runnable that renumbers the MyCommentary module's items and then its verses. It clears the
 * reorder flag only if both steps succeed, and logs any failure under Synchronization.
 */
package unnamed;

import app2.AppUtils;

final class CommentaryReorderer
  implements Runnable
{
  @Override
  public final void run()
  {
    try {
      BibleDatabase localBibleDatabase = (BibleDatabase)BibleApp.instance.findBook("MyCommentary"); localBibleDatabase.renumberItems();
      localBibleDatabase.renumberAllVerses();
      BibleApp.instance.sysDataDb.put("NEED_REORDER_ITEM_MyCommentary", "N");
    }
    catch (Throwable localThrowable) {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }
}
