/*
 * Runnable that sets the active flag of the owning BibleDiscovery's appState to true.
 */
package unnamed;

final class EnableFlagTask implements Runnable {

    private BibleDiscovery discovery;

    EnableFlagTask(BibleDiscovery owner) { this.discovery = owner; }

    @Override
    public final void run() { this.discovery.appState.active = true; }
}
