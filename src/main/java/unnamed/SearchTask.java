package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import app2.AppUtils;

  /**
   * Presents a finished search: renders the results, then updates the title, icon, listener
   * callbacks and history. Any Throwable is logged rather than thrown to whoever runs the task.
   */
  final class SearchTask implements Runnable {
    private final String searchText;
    private SearchThread2 host;

    /**
     * Creates a {@code SearchTask} that presents the results of the
     * specified search text.
     *
     * @param searchText a search text
     */
    SearchTask(SearchThread2 owner, String searchText) {
        this.host = owner;
        this.searchText = searchText;
    }

    /**
     * Executes the presentation task of search result.
     */
    @Override
    public final void run() {
        try {
            // Render the results
                host.owner.showResults(host.owner.searchResult, searchText);

                host.owner.updateHitCount();
                host.owner.updateResultFont(host.owner.bibleMode
                        || host.owner.analyzerMode);

                // In Bible mode the view moves on to the next result as soon as the results are
                // rendered.
                if (host.owner.bibleMode) {
                    // After a Bible search, move to the next search result.
                    ActionEvent ev2 =
                            new ActionEvent(
                                    this, 0, "SEARCH_RESULT_NEXT");
                    host.owner.actionPerformed(ev2);
                }
                JFrame ownerAppFrame = AppUtils.getOwnerFrame(host.owner);

                // Only an owner frame that is itself an ActionListener gets the title refresh;
                // otherwise this step is skipped.
                if (ownerAppFrame != null) {
                    ActionEvent ev2 =
                            new ActionEvent(
                                    this, 0, "CHANGE_TITLE");
                    if (ownerAppFrame instanceof ActionListener)
                        ((ActionListener) ownerAppFrame).actionPerformed(ev2);
                }
                // Modes are tested Bible, analyzer, lookup, then default. Bible and analyzer
                // searches go into the Bible search history, the other two into the dictionary
                // search history. The analyzer then counts the words of the found verses.
                if (host.owner.bibleMode) {
                    SearchPanel.iconCacheA.store(host.query, false);
                } else if (host.owner.analyzerMode) {
                    SearchPanel.iconCacheA.store(host.query, false);
                    if (host.owner.owner.analyzerPanel != null) {
                        host.owner.owner.analyzerPanel.search(host.owner.searchResult);
                    }
                } else if (host.owner.lookupMode) {
                    SearchPanel.iconCacheB.store(host.query, false);
                } else {
                    SearchPanel.iconCacheB.store(host.query, false);
                }

                // These steps run last, so an exception in any earlier step skips the history
                // entry and leaves the progress panel visible.
                AppUtils.saveSearchHistory(searchText);
                host.owner.progressPanel.setVisible(false);
        } catch (Throwable x) {
            AppUtils.instance.logException(x);
        }
    }
}
