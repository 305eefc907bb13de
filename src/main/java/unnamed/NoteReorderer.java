/*
 * Renumbers the MyNote module's items and clears its reorder flag only if that succeeds. Unlike
 * CommentaryReorderer, it does not renumber verses.
 */
package unnamed;

import app2.AppUtils;

final class NoteReorderer
  implements Runnable
{
  @Override
  public final void run()
  {
    try {
      BibleDatabase localBibleDatabase = (BibleDatabase)BibleApp.instance.findBook("MyNote"); localBibleDatabase.renumberItems();
      BibleApp.instance.sysDataDb.put("NEED_REORDER_ITEM_MyNote", "N");
    }
    catch (Throwable localThrowable) {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }
}
