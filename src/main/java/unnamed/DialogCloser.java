/*
 * Runnable that asks the dialog's downloader to import its download list and prices, both with
 * null, and then hides the dialog; any Throwable goes to the app's report together with the
 * dialog.
 */
package unnamed;

final class DialogCloser
    implements Runnable
{
    private RefreshTask2 canvas;
    
    DialogCloser(RefreshTask2 canvas) 
    { 
        this.canvas = canvas; 
    }

    public final void run()
    {
        try
        {
            canvas.dialog.downloader.importDownloadList(null);
     
            canvas.dialog.downloader.importPrices(null);
                 
            // Dialog popup bezarasa
            canvas.dialog.setVisible(false);
        }        
        catch(Throwable t)
        {
            canvas.dialog.app.report(t, canvas.dialog);
        }
    }
}
