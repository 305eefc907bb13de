/*
 * Goes through the application's loaded maps and passes some of them to the owner's app through
 * addMap.
 */
package unnamed;

import app2.AppUtils;

final class UnusedEntryRemover implements Runnable {

	private SearchAnalyzerPanel owner;

	UnusedEntryRemover(SearchAnalyzerPanel searchAnalyzerPanel) {
		this.owner = searchAnalyzerPanel;
	}

	@Override
	public final void run() {
		try {
			for (int i = 0; i < BibleApp.instance.maps.size(); i++) {
				final MapDatabase mapDatabase = (MapDatabase) BibleApp.instance.maps.get(i);
				boolean isUnused = true;
				
				String moduleName = mapDatabase.getName();
				BookInfo bookInfo = LicenseManager.recordStore.getEntry(moduleName, false);
				// Only a map whose license entry exists and does not need registration is skipped.
				// A missing entry, or one that needs registration, leads to addMap.
				if (bookInfo != null) {
					if (!LicenseManager.recordStore.needsRegistration(bookInfo)) {
						isUnused = false;
					}
				}
				
				// Any throwable ends the loop at that map and is shown; later maps are not
				// processed.
				if (isUnused)
					owner.app.addMap(mapDatabase);
			}
		} catch (final Throwable throwable) {
			AppUtils.FontSizer.showError(throwable);
		}
	}
}
