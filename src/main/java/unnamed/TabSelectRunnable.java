/*
 * Runs after selectTab switches tabs: it moves keyboard focus to the chosen panel's main control
 * and announces the tab's translated name. The index is matched against the reader's current index
 * fields, so it follows the shifts made when panels fail to load.
 */
package unnamed;

import app2.AppUtils;

final class TabSelectRunnable implements Runnable 
{
	private TabbedReaderPanel owner;
	private final int tabIndex;

	TabSelectRunnable(TabbedReaderPanel panel, int index)
	{
		owner = panel;
		tabIndex = index;
	}
	
	public final void run()
	{
		// Absent tabs hold -10 and selectTab passes only in-range indices, so a missing tab never
		// matches; an index that matches none does nothing.
		if (tabIndex == owner.bibleTabIndex)
		{
			owner.views.searchPanel.searchField.requestFocus();
			AppUtils.announce(owner.app.translate("Search in Bible"));
		}
		else if (tabIndex == owner.analyzerTabIndex)
		{
			owner.views.analyzerPanel.searchField.requestFocus();
			AppUtils.announce(owner.app.translate("Search analyzer"));
		}
		else if (tabIndex == owner.bookmarksTabIndex)
		{
			owner.views.bookmarkPanel.categoryCombo.requestFocus();
			AppUtils.announce(owner.app.translate("Bookmarks"));
		}
		else if (tabIndex == owner.dictionaryTabIndex)
		{
			owner.views.dictionaryPanel.searchField.requestFocus();
			AppUtils.announce(owner.app.translate("Dictionary"));
		}
		else if (tabIndex == owner.noteTabIndex)
		{
			owner.views.notesPanel.searchField.requestFocus();
			AppUtils.announce(owner.app.translate("Note"));
		}
		else if (tabIndex == owner.mapTabIndex)
		{
			owner.views.mapPanel.mapView.requestFocus();
			AppUtils.announce(owner.app.translate("Map"));
		}
		else if (tabIndex == owner.crossRefTabIndex)
		{
			owner.views.crossRefPanel.tree.requestFocus();
			AppUtils.announce(owner.app.translate("Cross references"));
		}
	}
}
