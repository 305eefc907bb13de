/*
 * Action fired by the manager's dismiss timer. It hides the tooltip, cancels any pending enter
 * delay and clears the hover state, so the next hover waits the full delay.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 public final class DismissTipAction implements ActionListener {
    private SmartToolTipManager manager;
    
    /** DismissTipAction constructor */
    protected DismissTipAction(SmartToolTipManager m) {
        this.manager = m;
    }
    /** hide the tip
     */
    @Override
    public final void actionPerformed(ActionEvent e){
        manager.hideTip();
        manager.enterTimer.stop();
        manager.showImmediately = false;
        manager.component = null;
        manager.lastEvent = null;
    }
}
