/*
 * Runnable that, when run, asks the owning BibleDiscovery to hide its window.
 */
package unnamed;

final class DiscoveryRefreshViewTask implements Runnable {

    private BibleDiscovery discovery;

    DiscoveryRefreshViewTask(BibleDiscovery owner) { this.discovery = owner; }

    @Override
    public final void run() { this.discovery.hideWindow(); }
}
