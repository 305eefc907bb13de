/*
 * Moves the owner's source view to the item being played. A search or bookmark panel selects
 * currentItem.index and scrolls to it. A Bible panel opens the location's module and then shows
 * its book, chapter and verse. Any other source is left unchanged, and errors are shown to the
 * user.
 */
package unnamed;

import app2.AppUtils;

final class SelectionUpdateTask implements Runnable
{
	  private AudioPlayer owner;
		private final BibleReference location;

		SelectionUpdateTask(AudioPlayer aThis, BibleReference location)
		{
			owner = aThis;
			this.location = location;
		}

	  @Override
	  public final void run()
	  {
	  	try
	  	{
	  		if (owner.source instanceof SearchPanel)
				{
					SearchPanel panel = (SearchPanel) owner.source;
					
					// An out-of-range index leaves the list untouched. With 5 results, only 0 to 4
					// pass, and -1 or 5 return.
					if (owner.currentItem.index < 0 || owner.currentItem.index > panel.resultModel.getSize() - 1) return;
					
					panel.resultList.setSelectedIndex(owner.currentItem.index);
					panel.resultList.ensureIndexIsVisible(owner.currentItem.index);
				}
	  		else if (owner.source instanceof BiblePanel)
				{
					BiblePanel panel = (BiblePanel) owner.source;
					
					panel.openReference(0, location.moduleName, null, null, null);
					panel.showVerse(location.book, location.chapter, location.verse, (ResultTable) location.resultTable);
				}
	  		else if (owner.source instanceof BookmarkPanel)
				{
					BookmarkPanel panel = (BookmarkPanel) owner.source;
					
					if (owner.currentItem.index < 0 || owner.currentItem.index > panel.resultModel.getSize() - 1) return;
					
					panel.resultList.setSelectedIndex(owner.currentItem.index);
					panel.resultList.ensureIndexIsVisible(owner.currentItem.index);
				}
      }
			catch (Throwable throwable)
			{
	    	AppUtils.FontSizer.showError(throwable);
			}
	 }
}
