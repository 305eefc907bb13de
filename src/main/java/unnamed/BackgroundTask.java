package unnamed;

/**
 * Refreshes the controller's panel and reports any failure through the panel's handler.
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
      controller.panel.refresh();
    }
    catch (Throwable t)
    {
      controller.panel.messages.handleError(t);
    }
  }
}
