/*
 * Action fired by the manager's reshow timer after the pointer has stayed outside registered
 * components long enough. Clearing showImmediately makes the next hover wait for the enter delay
 * again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 public final class ReshowDelayAction implements ActionListener {
    private SmartToolTipManager manager;
    
    /** ReshowDelayAction constructor */
    protected ReshowDelayAction(SmartToolTipManager m) {
        this.manager = m;
    }
    /** stop showing the Tooltip immediately */
    @Override
    public final void actionPerformed(ActionEvent e){
            manager.showImmediately = false;
    }
}
