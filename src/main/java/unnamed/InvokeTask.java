/*
 * Runnable that defers a call to RegistrationDialog2.verifyAccount with the component,
 * registration and callback captured at construction, so the check can be queued to run later. Any
 * Throwable it raises is logged, not rethrown.
 */
package unnamed;

import java.awt.Component;

import app2.AppUtils;

/** Runs the account verification for a registration.
 */
final
class InvokeTask implements Runnable {
    private final Component component;
    private final Registration request;
    private final Runnable callback;

    /** InvokeTask constructor */
    InvokeTask(Component component, Registration request, Runnable callback) {
        this.component = component;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final
    void run(){
        try{
            RegistrationDialog2.verifyAccount(component, request, callback);
        }
        catch(Throwable exception){
            AppUtils.errorLog.log(exception);
        }
    }
}
