/*
 * Runnable that builds a BillingDialog for the captured component and registration, and shows it
 * only if the dialog reports itself initialized. If setup failed it just returns, and any
 * Throwable is logged.
 */
package unnamed;

import java.awt.Component;

import app2.AppUtils;

/** Shows a BillingDialog for a registration once the dialog was initialized.
 */
final
class ValidateAndRunTask implements Runnable {
    private final Component component;
    private final Registration request;

    ValidateAndRunTask(Component component, Registration request) {
        this.component = component;
        this.request = request;
    }

    @Override
    public final
    void run(){
        try{
            BillingDialog expiredDialog = new BillingDialog(component, request, null);
            if(!expiredDialog.initialized) return;
            expiredDialog.showDialog();
        }
        catch(Throwable exception){
            AppUtils.errorLog.log(exception);
        }
    }
}
