/*
 * Records a non-empty query and then starts the search. The query goes to the dictionary history,
 * or to the bible history when the panel is in bible or analyzer mode, and that history is saved.
 * The task then shows the progress panel and starts a new SearchThread2, stored on the owner. A
 * history failure is logged and does not stop the search.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;

final class SearchHistoryTask implements Runnable {
	private SearchPanel owner;
	private final String query;
	private final ObjectStack book;
	private final String dictionaryName;
	private final SearchOptions pending;

	SearchHistoryTask(SearchPanel owner, String query, ObjectStack book, String dictionaryName, SearchOptions pending) {
		this.owner = owner;
		this.query = query;
		this.book = book;
		this.dictionaryName = dictionaryName;
		this.pending = pending;
	}

	@Override
	public final void run() {
		try {
			if (!owner.bibleMode && !owner.analyzerMode) {
				try {
					if (!AppUtils.isEmpty(query)) {
						owner.dictHistory.add("SEARCHDICTHISTOTY", query);
						owner.dictHistory.add("SEARCHDICTHISTOTY", query, false);
						owner.dictHistory.save();
					}
				} catch (Throwable e) {
					owner.util.log(e);
				}
			} else {
				try {
					if (!AppUtils.isEmpty(query)) {
						owner.bibleHistory.add("SEARCHBIBLEHISTOTY", query);
						owner.bibleHistory.add("SEARCHBIBLEHISTOTY", query, false);
						owner.bibleHistory.save();
					}
				} catch (Throwable e) {
					owner.util.log(e);
				}
			}
			// Cleared before the panel shows so no old text appears until StatusUpdater fills in
			// the current search.
			owner.progressLabel.setText("");
			owner.progressPanel.setVisible(true);
			owner.searchThread = new SearchThread2(owner, book, dictionaryName, query, pending);
			owner.searchThread.start();
		} catch (Throwable e) {
			AppUtils.FontSizer.log(e);
		}
	}
}
