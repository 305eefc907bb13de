/*
 * Mouse listener for the single-message header: a click returns the dialog to the message list
 * through showList, and any exception is reported through AppUtils.fontSizer.showError.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app2.AppUtils;

final class ListClickAdapter extends MouseAdapter {
  private MessageDialog owner;
  ListClickAdapter(final MessageDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void mouseClicked(final MouseEvent mouseEvent) {
    try {
      owner.showList();
    }
    catch(Throwable exception) {
      AppUtils.fontSizer.showError(exception);
    }

  }

  @Override
  public void mousePressed(final MouseEvent mouseEvent) {
    super.mousePressed(mouseEvent);

  }

  @Override
  public void mouseReleased(final MouseEvent mouseEvent) {
    super.mouseReleased(mouseEvent);
  }
}
