/*
 * Runnable that re-applies the current divider positions of two split panes taken from the given
 * BibleDiscovery's context.
 */
package unnamed;

final class DividerFixer
  implements Runnable
{
  private BibleDiscovery discovery;

  DividerFixer(BibleDiscovery paramBibleDiscovery)
  {
    this.discovery = paramBibleDiscovery;
  }

  @Override
  public final void run() {
    this.discovery.context.views.refreshable.splitPane.setDividerLocation(this.discovery.context.views.refreshable.splitPane.getDividerLocation());
    int i = this.discovery.context.views.searchPanel.splitPane.getDividerLocation();
    // The search divider is re-set only when it is past 50, and then all extra space goes to the
    // left or top side.
    if (i > 50) {
      this.discovery.context.views.searchPanel.splitPane.setDividerLocation(i);
      this.discovery.context.views.searchPanel.splitPane.setResizeWeight(1.0D);
    }
  }
}
