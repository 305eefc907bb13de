/*
 * Thread that runs the update check once, off the calling thread; checkForUpdate gets false, and
 * any error is logged with the discovery object.
 */
package unnamed;

public final class DiscoveryStartThread extends Thread {
    private BibleDiscovery discovery;
    public DiscoveryStartThread(BibleDiscovery discovery) {
        super();
        this.discovery = discovery;
    }
    public final void run() {
        try {
            this.discovery.checkForUpdate(false);
        } catch (Throwable e) {
            app2.AppUtils.FontSizer.logError(e, this.discovery);
        }
    }
}
