package unnamed;

import java.awt.Component;

import app2.AppUtils;

/**
 * Static access to the interface texts and the standard dialogs of the shared AppUtils instance,
 * for panels that do not keep a reference to it.
 */
public final class Localizer {
	private Localizer() {
	}

	public static String localize(String text) {
		return AppUtils.FontSizer.translate(text);
	}

	/**
	 * Asks a yes/no question; 0 means yes.
	 */
	public static int confirm(String title, String message, Component parent) {
		return AppUtils.FontSizer.confirm(title, message, parent);
	}

	public static void showError(Throwable t, Component parent) {
		AppUtils.FontSizer.showError(t, parent);
	}
}
