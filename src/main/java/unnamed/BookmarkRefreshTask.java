/*
 * Clears the bookmark refresh flag in the system database, then refreshes the bookmark panel's
 * selection, logging any failure under Synchronization.
 */
package unnamed;

import app2.AppUtils;

final class BookmarkRefreshTask implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			BibleApp.instance.sysDataDb.setParameter("NEED_REFRESH_ITEM_MyBookmark", "N");
			BibleApp.mainFrame.context.views.bookmarkPanel.refreshSelection(); 
		}
		catch (Throwable e)
		{
      AppUtils.FontSizer.logError(AppUtils.FontSizer.translate("Synchronization"), e);
		}
	}
}
