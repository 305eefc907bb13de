/*
 * Callback given to RegistrationDialog that reloads the settings of the opener's host, reporting
 * any error against those settings.
 */
package unnamed;

import app2.AppUtils;

final class ReloadTask3 implements java.lang.Runnable
    {
	
	private SettingsDialogOpener s;


    ReloadTask3(SettingsDialogOpener s)
    {
    this.s=s;
    }


    @Override
    public final void run()
    {
    	try{
        s.host.settings.reload();
    	}catch(java.lang.Throwable t){AppUtils.FontSizer.handleError(t,s.host.settings);}
    }


}
