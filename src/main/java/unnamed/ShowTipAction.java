/*
 * Action fired by the enter timer once the hover delay has passed. It works out the tooltip text
 * for the hovered component, then either shows the tip or resets the manager's hover state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 public final class ShowTipAction implements ActionListener {
    private SmartToolTipManager manager;
    
    /** ShowTipAction constructor */
    protected ShowTipAction(SmartToolTipManager m) {
        this.manager = m;
    }
    /** Performs the action to display the tip */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The component may have been cleared or hidden while the timer ran; in that case nothing
        // is shown.
        if(manager.component == null ||!manager.component.isShowing()){
            return;
        }
        // mouseMoved leaves tipText null and stores the event, so the text and location are looked
        // up only now, at the end of the delay.
        if(manager.tipText == null && manager.lastEvent != null){
            manager.tipText = manager.component.getToolTipText(manager.lastEvent);
            manager.tipLocation = manager.component.getToolTipLocation(manager.lastEvent);
        }
        if (manager.tipText == null) {
            manager.component = null;
            manager.tipText = null;
            manager.tipLocation = null;
            manager.lastEvent = null;
            manager.hideTip();
        } else {
            // This flag lets a move into another component show its tip without waiting again.
            manager.showImmediately = true;
            manager.showTip();
        }
    }
}
