/*
 * Clears the commentary refresh flag in the system database, then reloads the current entry in the
 * notes panel, logging any failure.
 */
package unnamed;

import app2.AppUtils;

final class CommentarySyncTask implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			BibleApp.instance.sysDataDb.setParameter("NEED_REFRESH_ITEM_MyCommentary", "N");
			BibleApp.mainFrame.context.views.notesPanel.reloadCurrent();
		}
		catch (Throwable e)
		{
		  AppUtils.FontSizer.logError(AppUtils.FontSizer.translate("Synchronization"), e);
		}
	}
}
