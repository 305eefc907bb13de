/*
 * Re-runs the dialog's account check with the current e-mail text each time the e-mail field loses
 * focus; gaining focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EmailFocusListener implements FocusListener {
    
    private Synchronizer dialog;

    EmailFocusListener(Synchronizer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void focusLost(FocusEvent e) {
        dialog.checkAccount(dialog.emailField.getText());
    }

    @Override
    public final void focusGained(FocusEvent e) {
    }
    
}
