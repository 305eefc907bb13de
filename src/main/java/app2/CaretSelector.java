/*
 * Run later by acceptSelection, puts a collapsed caret at the given position unless the popup's
 * start and end both already equal it.
 */
package app2;

final class CaretSelector implements Runnable {
    private CompletionPopup popup;
    private final int caret;
    CaretSelector(CompletionPopup popup, int caret) {
        this.popup = popup;
        this.caret = caret;
    }
    public final void run() {
        if (this.popup.start != this.caret || 
                this.popup.end != this.caret) {
            this.popup.owner.textComponent.select(this.caret, this.caret);
        }
    }
    
}
