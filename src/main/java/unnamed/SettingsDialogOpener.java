/*
 * Opens a RegistrationDialog with the host settings' frame, module and provider, passing a
 * ReloadTask3 so the dialog can reload those settings; errors are reported against the settings.
 */
package unnamed;

import app2.AppUtils;

final class SettingsDialogOpener implements java.lang.Runnable
{
    final SettingsHost host;


    SettingsDialogOpener(SettingsHost host)
    {
        this.host = host;
    }


    @Override
    public final void run()
    {try{
        java.lang.Runnable reload = new ReloadTask3(this);
        RegistrationDialog dialog =
            new RegistrationDialog(host.settings.frame,host.settings.module,host.settings.provider,reload);
        dialog.setVisible(true);
    }catch(java.lang.Throwable t){AppUtils.FontSizer.handleError(t,host.settings);}}

}
