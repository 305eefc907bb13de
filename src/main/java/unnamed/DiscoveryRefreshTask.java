/*
 * Runnable that, when run, asks the owning BibleDiscovery to show its window.
 */
package unnamed;

final class DiscoveryRefreshTask implements Runnable {

    private BibleDiscovery discovery;

    DiscoveryRefreshTask(BibleDiscovery owner) { this.discovery = owner; }

    @Override
    public final void run() { this.discovery.showWindow(); }
}
