/*
 * Button listener that takes the first code in the given stack and registers its product number
 * with the owning registration dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app2.ObjectStack;

 final class FirstItemApplyAction implements ActionListener {
    private RegistrationDialog2 owner;
    private final ObjectStack codes;

    /** FirstItemApplyAction constructor */
     FirstItemApplyAction(RegistrationDialog2 owner, ObjectStack codes) {
        this.owner = owner;
        this.codes = codes;
    }
    @Override
    public final void actionPerformed(ActionEvent e) {
       // Element 0 must be a ProductCode, or the cast throws ClassCastException.
       ProductCode item = (ProductCode)codes.get(0);
       owner.registerProductNumber(item.text);
    }
}
