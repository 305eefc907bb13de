/*
 * Click handler for one computer's delete button in the product list. It builds an
 * UnregisterComputerTask for the entry and its product, then asks the user before running it. An
 * entry that matches() gets a plain yes/no confirmation. Any other entry gets a dialog that asks
 * for removal at the other computer and offers deletion only as a fallback for an unreachable
 * machine. Any failure is shown over the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app2.AppUtils;

final class DeleteEntryAction implements ActionListener {
	ProductListDialog dialog;
	private final DeviceMatch entry;
	private final ProductCode product;

	
	DeleteEntryAction(ProductListDialog bibleApp, final DeviceMatch aEntry, final ProductCode prod) {
		dialog = bibleApp;
		entry = aEntry;
		product = prod;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		try {
			
			// The task is built up front, but in both branches it only runs after confirmation,
			// and it runs directly on the current thread.
			final java.lang.Runnable unregisterComputerTask = new UnregisterComputerTask(this, product, entry);
				if (entry.matches()) {
				int value = dialog.translator.confirm("", dialog.translator.translate("Are you sure you want to delete this item?"), dialog); 
				// Only a confirm result of 0 runs the task; any other value leaves the entry in
				// place.
				if (value == 0) unregisterComputerTask.run();
			} else {
				int i = 0;
				final Object[] options = { dialog.translator.translate("Delete") + " (" + dialog.translator.translate("Unreachable") + ")",
						dialog.translator.translate("Cancel") };
				// The return value is the chosen option's index: 0 for the delete button, 1 for
				// Cancel, and -1 if the window is closed. So only the first button unregisters.
				i = JOptionPane.showOptionDialog(dialog, 
						dialog.translator.translate("Please delete this registration entry at the other computer.")
						+ "\n\n" + dialog.translator.translate("Use this function if the following computer is unreachable:") + "\n " + entry.name, 
						"", JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
				if (i == 0) {
					unregisterComputerTask.run();
				}
			}
		} catch (final Throwable throwable) {
			AppUtils.FontSizer.showError(throwable, dialog);
		}
	}
}
