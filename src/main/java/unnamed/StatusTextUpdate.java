/*
 * Puts one message into the refresh dialog's status label; onProgress queues one of these for each
 * progress call.
 */
package unnamed;

final class StatusTextUpdate implements java.lang.Runnable
    {
private RefreshProgressDialog dialog;
private final String text;

    StatusTextUpdate(RefreshProgressDialog dialog,String text)
        {
        this.dialog=dialog;
        this.text=text;
        }


    @Override
	public final void run() {try{
        dialog.statusLabel.setText(text);
    }
    catch(java.lang.Throwable t){dialog.app.handleError(t,dialog);}}


}
