package unnamed;

/**
 * <p>Title: Thread to delay right click</p>
 */
public final class DelayedClickThread
  extends Thread
{
  private MapPanel canvas;
  private int targetX;
  private int targetY;


  public DelayedClickThread(MapPanel canvas,int targetX, int targetY)
  {
    super();
    this.canvas = canvas;
	this.targetX = targetX;
	this.targetY = targetY;
 }

  public final void run()
  {
	// An interrupt during the wait ends the thread without a popup.
	try
	{
		// Taken before the 200 ms wait; any press or wheel input meanwhile changes it, and the
		// popup is skipped.
		long lastInputTime = canvas.mouseHandler.lastInputTime;

		// Wait for for a time increment.
		sleep (200);

		// If we detect any more input activity dont show the popup as the user may have double-clicked rather
		// than single clicked.
		if (lastInputTime == canvas.mouseHandler.lastInputTime)
		{
			canvas.showPopupAt (targetX, targetY);
		}
	}
	catch (InterruptedException te)
	{
	}
  }
}
