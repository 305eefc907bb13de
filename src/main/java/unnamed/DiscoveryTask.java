/*
 * Wraps one reference in a Runnable so opening its Bible window can be handed to code that runs
 * tasks later.
 */
package unnamed;

/**
 * Shows the given reference in BibleDiscovery.
 */
final class DiscoveryTask implements Runnable {
    private final BibleReference discovery;

    DiscoveryTask(ReaderMouseHandler owner, BibleReference discovery) {
        super();
        this.discovery = discovery;
    }

    public final void run() {
        BibleDiscovery.openBibleWindow(this.discovery);
    }
}
