/*
 * A queued task that restores the product list's scroll position and shows the unregistered report
 * when the list ended up empty.
 */
package unnamed;

import java.awt.Component;

final class ScrollRestoreTask2 implements java.lang.Runnable {
	private ProductListDialog dialog;
	private final int scrollValue;

	ScrollRestoreTask2(final ProductListDialog productListDialog, final int i) {
		dialog = productListDialog;
		this.scrollValue = i;
	}

	@Override
	public final void run() {
		try {
			dialog.listScrollPane.getVerticalScrollBar().setValue(scrollValue);
			// An empty listPanel means no product rows were added; the dialog then shows the
			// report from RegistrationDialog2.
			if (dialog.listPanel.getComponentCount() == 0) dialog.translator.showInfoDialog("", (Object) RegistrationDialog2.buildUnregisteredReport(), (Component) dialog);
		} catch (final Throwable throwable) {
			dialog.translator.showError(throwable, dialog);
		}
	}
}
