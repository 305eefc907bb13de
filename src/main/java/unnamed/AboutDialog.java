package unnamed;

import app2.AppUtils;

/**
 * The About box of the Help menu: the program's name and version, whether it is registered, the
 * Java runtime it runs on and the folder its settings are kept in.
 */
public final class AboutDialog
{
	private AboutDialog()
	{
	}

	public static void showAbout()
	{
		AppUtils messages = AppUtils.FontSizer;
		Object[] content = {
			BibleApp.getLanguageFolderName() + " " + messages.translate("Version") + " " + LicenseManager.getVersion(),
			messages.translate(LicenseManager.isRegistered() ? "Registered" : "Unregistered"),
			" ",
			"Java " + AppUtils.getJavaVersion(),
			messages.translate("Settings") + ": " + BibleApp.instance.getConfigDir()
		};
		AppUtils.showMessage(messages.translate("About"), content, BibleApp.mainFrame);
	}
}
