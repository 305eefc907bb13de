/*
 * Queued after a popup click, checks whether the text field's selection has moved since the click
 * was handled and, if so, collapses it to a caret at the recorded end.
 */
package app2;

final class CaretRestorer implements Runnable {
    private PopupClickListener listener;
    private final int start;
    private final int end;
    CaretRestorer(PopupClickListener listener, int start, int end) {
        this.listener = listener;
        this.start    = start;
        this.end      = end;
    }
    public final void run() {
        int selectionStart2 = 
                this.listener.popup.owner.textComponent.getSelectionStart();
        int selectionEnd2 = 
                this.listener.popup.owner.textComponent.getSelectionEnd();
        // Both ends must match; e.g. recorded 9..9 but now 3..9 gives select(9, 9).
        if (this.start != selectionStart2 || this.end != selectionEnd2) {
            this.listener.popup.owner.textComponent.select(this.end, this.end);
        }
    }
    
}
