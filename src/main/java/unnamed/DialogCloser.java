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
            canvas.dialog.priceList.importDownloadList(null);
     
            canvas.dialog.priceList.importPrices(null);
                 
            // Dialog popup bezarasa
            canvas.dialog.setVisible(false);
        }        
        catch(Throwable t)
        {
            canvas.dialog.errorHandler.report(t, canvas.dialog);
        }
    }
}
