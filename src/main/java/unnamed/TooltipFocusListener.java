/*
 * Focus listener added when a tooltip is shown from the keyboard. When focus is lost, it hides the
 * tip, forgets the component and removes the manager's shared listener from the source, so it
 * fires once per keyboard show.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;

/** the focus listener for the tooltip */
 final class TooltipFocusListener extends FocusAdapter {
    private SmartToolTipManager manager;
    /** TooltipFocusListener constructor */
TooltipFocusListener(SmartToolTipManager m) {
        this.manager = m;
    }
    /** focusLost event */
    @Override
    public final void focusLost(FocusEvent event){
        manager.hideTip();
        manager.component = null;
        ((JComponent)event.getSource()).removeFocusListener(manager.focusListener);
    }
}
