/*
 * Worker thread that refreshes the download list and then the module list through the dialog's
 * PriceList, checking the cancel flag after each step. When both succeed, it queues a DialogCloser
 * on the event thread. An IOException shows a connection error, and any other failure goes to the
 * error handler; both mark the dialog cancelled and hide it.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;

import app2.AppUtils;

public final class RefreshTask2 extends java.lang.Thread
{
	RefreshProgressDialog dialog;

    public RefreshTask2(RefreshProgressDialog dialog)
    {
        super();
        this.dialog = dialog;
    }


    @Override
	public final void run() {try{
        try {
            dialog.downloader.refreshDownloads(dialog.refresh);
            // A cancel during the first step stops the task before the module refresh starts.
            if ( dialog.isCancelled() ) {
                interrupt();
                return;
            }

            dialog.downloader.refreshModules(true);
            if ( dialog.isCancelled() ) {
                interrupt();
                return;
            }
        } catch (IOException e) {
            AppUtils.FontSizer.showError(AppUtils.FontSizer.translate("Refresh"),
                AppUtils.FontSizer.describe(e)+"\n\n"+
                AppUtils.FontSizer.translate("An error has occurred while downloading this file.")+"\n"+AppUtils.FontSizer.translate(
                "Please check your internet connection and try it again."),(Component) dialog);
            // The dialog is marked cancelled as well as hidden, so isCancelled reports true after
            // a download failure.
            dialog.cancelled = true;
            dialog.setVisible(false);
            return;
        }

        // Reached only when both steps finish without cancel or error.
        AppUtils.invokeLater(new DialogCloser(this));
    }catch(java.lang.Throwable t){
    	AppUtils.FontSizer.handleError(t,dialog);
		dialog.cancelled = true;
		dialog.setVisible(false);
		}}


}
