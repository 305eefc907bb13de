/*
 * Plays filePath through AudioControl.play, using the owner's current segment bounds and count as
 * they are when run executes, and shows any error to the user.
 */
package unnamed;

import app2.AppUtils;

final class OpenFileTask implements Runnable
{
	private AudioPlayer owner;
  private final String filePath;

  OpenFileTask(AudioPlayer aThis, String filePath)
  {
  	owner = aThis;
    this.filePath = filePath;
  }

  @Override
  public final void run()
  {
		try
		{
	    AudioControl.play(this.filePath, owner.currentItem.segment.from, owner.currentItem.segment.to, owner.currentItem.segment.count);
		}
		catch (Throwable throwable)
		{
    	AppUtils.FontSizer.showError(throwable);
		}
  }
}
