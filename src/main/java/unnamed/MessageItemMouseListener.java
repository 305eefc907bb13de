/*
 * Each click anywhere on the item casts the stored data to Message and hands it to showMessage of
 * the panel's owner field, and any Throwable from the cast or the call is shown as an error
 * instead of escaping the event thread.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app2.AppUtils;

/** Opens the clicked news item of the message list in its dialog. */
final class MessageItemMouseListener extends MouseAdapter {
  private MessageItemPanel owner;
  /**
   * The item's payload, kept as Object and cast only at click time, so a non-Message value fails
   * on the click rather than here.
   */
  private final Object data;
  MessageItemMouseListener(final MessageItemPanel owner,final Object data) {
    super();
    this.owner = owner;
    this.data = data;
  }

  @Override
  public void mouseClicked(final MouseEvent mouseEvent) {
    try {
      owner.owner.showMessage((Message)data);
    }
    catch(Throwable exception) {
      AppUtils.fontSizer.showError(exception);
    }
  }
}
