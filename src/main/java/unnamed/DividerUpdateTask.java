package unnamed;

// Runnable that updates the main frame and the module buttons after a divider move
final class DividerUpdateTask implements Runnable
{
 private DividerChangeListener listener;
 DividerUpdateTask(DividerChangeListener listener)
 {
  this.listener = listener;
 }

 @Override
 public final void run()
 {
  try
  {
   // The frame is relaid out only after a user drag. Buttons are re-registered on every divider
   // change.
   if (listener.panel.splitPane.isUserResized())
    {
     BibleApp.mainFrame.updateFrameState();
    }

   listener.panel.owner.biblePanel.registerButtons();
  }
      catch (Throwable t)
  {
   listener.panel.util.reportError(t);
  }
 }
}
