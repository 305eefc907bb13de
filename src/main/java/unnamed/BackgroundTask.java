package unnamed;

/**
 * Brings the panel's maximize icon up to date and reports any failure through the panel's handler.
 */
final class BackgroundTask implements Runnable
{
  private DividerChangeListener controller;

  BackgroundTask(DividerChangeListener controller)
  {
    this.controller = controller;
  }

  @Override
  public final void run()
  {
    try
    {
      controller.panel.updateMaximizeIcon();
    }
    catch (Throwable t)
    {
      controller.panel.util.reportError(t);
    }
  }
}
