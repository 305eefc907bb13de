/*
 * Accepts the highlighted completion on a single click, then records the text field's selection
 * and queues a CaretRestorer to restore it if it changes before the queued task runs.
 */
package app2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener class that objects notified when a mouse click occurs.
 */
final class PopupClickListener extends MouseAdapter {
    CompletionPopup popup;
    PopupClickListener(CompletionPopup popup) {
        this.popup = popup;
    }
    public final void mouseClicked(MouseEvent e) {
        // Double and higher click counts are ignored.
        if (e.getClickCount() == 1) {
            this.popup.acceptSelection();
            int selectionStart1 = 
                    this.popup.owner.textComponent.getSelectionStart();
            int selectionEnd1 = 
                    this.popup.owner.textComponent.getSelectionEnd();
            AppUtils.runLater(
                    new CaretRestorer(this, selectionStart1, selectionEnd1));
        }
    }
}
