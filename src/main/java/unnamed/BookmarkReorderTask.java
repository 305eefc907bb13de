/*
 * Renumbers the bookmark database's items, then all verses, and only after both succeed clears the
 * reorder flag; failures are logged.
 */
package unnamed;

import app2.AppUtils;

final class BookmarkReorderTask implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			BibleDatabase d2 = Highlighter.getBookmarkDb();
			d2.renumberItems();
			d2.renumberAllVerses();
			BibleApp.instance.sysDataDb.setParameter("NEED_REORDER_ITEM_MyBookmark", "N");
		}
		catch (Throwable e)
		{
      AppUtils.FontSizer.logError(AppUtils.FontSizer.translate("Synchronization"), e);
		}
	}
}
