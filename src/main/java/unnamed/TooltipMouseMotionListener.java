/*
 * Motion listener registered on each component. It forwards moves to handleMouseEvent, which
 * removes this listener again and starts the manager's own hover tracking on that component.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

 final class TooltipMouseMotionListener extends MouseMotionAdapter {
    private SmartToolTipManager manager;
    
    /** TooltipMouseMotionListener constructor */
    TooltipMouseMotionListener(SmartToolTipManager m) {
        this.manager = m;
    }
    /** mouseMoved event */
    @Override
    public final void mouseMoved(MouseEvent event) {
        manager.handleMouseEvent(event);
    }
}
