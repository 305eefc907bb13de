package unnamed;

import app2.AppUtils;

/** Task that runs the purchasing process of a detail panel again. */
final class DetailRefreshTask
  implements Runnable {
  private ProductDetailPanel panel;
  
  DetailRefreshTask(ProductDetailPanel panel) {
    this.panel = panel;
  }
  
  /**
   * Restarts the purchasing process. Errors are reported against the panel, so they do not reach
   * whoever runs this task.
   */
  @Override
  public final void run() {
    try {
      panel.startDownload();
    }
    catch (Throwable t) {
      AppUtils.FontSizer.reportError(t, panel);
    }
  }
}
