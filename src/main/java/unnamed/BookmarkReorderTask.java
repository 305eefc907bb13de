package unnamed;

import app2.AppUtils;

final class BookmarkReorderTask implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			Database d2 = StyleFactory.getInstance();
			d2.renumberItems();
			d2.renumberAllVerses();
			// The flag is cleared only after both renumbering steps finish; if either throws, it
			// stays set.
			App.AppInstance.database.setParameter("NEED_REORDER_ITEM_MyBookmark", "N");
		}
		catch (Throwable e)
		{
      AppUtils.FontSizer.logError(AppUtils.FontSizer.translate("Synchronization"), e);
		}
	}
}
