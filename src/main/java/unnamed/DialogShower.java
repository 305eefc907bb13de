/*
 * A Runnable that builds a RecommendedDownloadsDialog from the owner, the owner's database and the
 * given blogs stack, shows it, and reports any Throwable through FontSizer.showError with the
 * owner.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;

final class DialogShower implements Runnable {
    DialogShower(DownloadManager owner, ObjectStack objectStack) {
        this.owner = owner;
        this.blogs = objectStack;
    }

    @Override
    public final void run() {
        try {
            (new RecommendedDownloadsDialog(owner, owner.database, blogs)).setVisible(true);
        } catch(Throwable throwable) {
            AppUtils.FontSizer.showError(throwable, owner);
        }
    }

    private DownloadManager owner;
    private final ObjectStack blogs;
}
