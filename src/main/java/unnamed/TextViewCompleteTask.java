/*
 * Runnable that calls showBiblePopup on the BiblePanel it was built with, each time it runs.
 */
package unnamed;

final class TextViewCompleteTask implements Runnable {

    private final BiblePanel textView;

    TextViewCompleteTask(BibleDiscovery discovery, BiblePanel panel) { this.textView = panel; }

    @Override
    public final void run() { this.textView.showBiblePopup(); }
}
