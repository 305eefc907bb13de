/*
 * Shows a message over the main frame with "Information" and "Cancel" buttons. Picking
 * "Information" opens a ModuleInfoDialog for a fixed module name.
 */
package unnamed;

import javax.swing.JOptionPane;

import app2.AppUtils;

final class InfoDialogTask implements java.lang.Runnable {

	private SearchAnalyzerPanel owner;
	private final String message;

	InfoDialogTask(SearchAnalyzerPanel searchAnalyzerPanel, final String string) {
		this.owner = searchAnalyzerPanel;
		this.message = string;
	}

	@Override
	public final void run() {
		try {
			final Object[] options = { owner.localizer.translate("Information"), owner.localizer.translate("Cancel") };
			// Message type 3 is JOptionPane.QUESTION_MESSAGE. The result is the chosen option's
			// index, or -1 if the window is closed.
			final int i = JOptionPane.showOptionDialog(BibleApp.mainFrame, message, "", JOptionPane.DEFAULT_OPTION, 3, null, options, options[0]);
			if (i == 0) {
				// A separate try reports a failure of the module dialog on its own, without going
				// through the outer handler.
				try {
					ModuleInfo moduleInfo = new ModuleInfo("BibleMaps");
					final ModuleInfoDialog moduleInfoDialog = new ModuleInfoDialog(BibleApp.mainFrame, moduleInfo, null, null);
					moduleInfoDialog.setVisible(true);
				} catch (final java.lang.Throwable throwable2) {
					AppUtils.FontSizer.showError(throwable2);
				}
			}
		} catch (final java.lang.Throwable throwable) {
			AppUtils.FontSizer.showError(throwable);
		}
	}
}
