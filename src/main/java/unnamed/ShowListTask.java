/*
 * Runnable that rebuilds the dialog's list view and reports any failure with the dialog's owner
 * component as parent.
 */
package unnamed;

import app2.AppUtils;

final class ShowListTask implements Runnable {
  private MessageDialog owner;
  ShowListTask(final MessageDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      owner.showList();
    }
    catch(Throwable exception) {
      AppUtils.fontSizer.showError(exception,owner.owner);
    }

  }
}
