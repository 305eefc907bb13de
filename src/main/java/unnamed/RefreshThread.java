/*
 * Background thread that calls the download manager's startNextDownload about once a second,
 * forever. The loop ends only when an exception, including an interrupt during sleep, is reported.
 */
package unnamed;

import app2.AppUtils;

public final class RefreshThread
  extends Thread {
  private boolean running = false;
  private DownloadManager frame;
  
  public RefreshThread(DownloadManager frame) {
    super();
    this.frame = frame;
  }
  
  @Override
  public final void run() {
    try {
      while (true) {
        frame.startNextDownload();
        sleep(1000);
      }
    }
    catch (Throwable t) {
      AppUtils.FontSizer.reportError(t, frame);
    }
  }
}
