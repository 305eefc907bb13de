/*
 * Handles a product's registration button: it adds this computer to the product number, then
 * rebuilds the dialog's list so the new count and button states appear.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.SocketTimeoutException;

import app2.AppUtils;

final class RegisterProductAction implements ActionListener {

	private ProductListDialog dialog;
	private final ProductCode product;

	RegisterProductAction(final ProductListDialog productListDialog, final ProductCode product) {
		this.dialog = productListDialog;
		this.product = product;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		// The SocketTimeoutException catch comes before the IOException catch it extends, so a
		// timeout shows the retry hint. Other I/O failures show the firewall hint.
		try {
			final Registration r = Registration.create(this.dialog);
			r.addComputer(product.text);
			// refreshList is skipped when addComputer throws, so the list stays as it was.
			dialog.refreshList();
		} catch (final SocketTimeoutException socketTimeoutException) {
			AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("Please check your internet connection and try it again."), this.dialog);
		} catch (final IOException iOException) {
			AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("You need Internet connection to register the product.") + "\n" + AppUtils.FontSizer.translate("Please add this program to your firewall's list of accepted programs."), this.dialog);
		} catch (final Throwable throwable) {
			AppUtils.FontSizer.showError(throwable, this.dialog);
		}
	}
}
