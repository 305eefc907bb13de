/*
 * Listener that passes the text of the first ProductCode in the stack to the owning dialog's
 * registerProductNumber. Its body does the same as FirstItemApplyAction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app2.ObjectStack;

 final class FirstItemSelectAction implements ActionListener {
    private RegistrationDialog2 owner;
    private final ObjectStack codes;

    /** FirstItemSelectAction constructor */
    FirstItemSelectAction(RegistrationDialog2 owner, ObjectStack codes) {
        this.owner = owner;
        this.codes = codes;
    }
    /** Registers the first code
     */
    @Override
    public final
    void actionPerformed(ActionEvent e){
       // Only element 0 is read, so it must be a ProductCode; any other type makes the cast throw.
       ProductCode item = (ProductCode)codes.get(0);
       owner.registerProductNumber(item.text);
    }
}
