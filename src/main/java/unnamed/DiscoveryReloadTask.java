/*
 * Runnable that hides the owning BibleDiscovery's window each time it is run.
 */
package unnamed;

final class DiscoveryReloadTask implements Runnable {

    private BibleDiscovery discovery;

    DiscoveryReloadTask(BibleDiscovery owner) { this.discovery = owner; }

    @Override
    public final void run() { this.discovery.hideWindow(); }
}
