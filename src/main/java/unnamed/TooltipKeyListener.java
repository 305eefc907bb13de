/*
 * Key listener added to each registered component so the keyboard can drive tooltips. The
 * manager's hide stroke (Escape) closes an open tip, and its show stroke (Ctrl+F1) toggles a tip
 * for the component that has focus. Keyboard tips are placed below the component rather than at
 * the pointer. They are tied to focus through TooltipFocusListener.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

 final class TooltipKeyListener extends KeyAdapter {
    private SmartToolTipManager manager;
    
    /** TooltipKeyListener constructor */
    TooltipKeyListener(SmartToolTipManager m) {
        this.manager = m;
    }
    /** keyPressed event */
    @Override
    public final void keyPressed(KeyEvent event) {
        // Events already consumed by an earlier listener are left alone.
        if (!event.isConsumed()) {
            JComponent c = (JComponent)event.getComponent();
            final KeyStroke keyStrokeForEvent = KeyStroke.getKeyStrokeForEvent(event);
            if (manager.hideKeyStroke.equals(keyStrokeForEvent)) {
                // Escape is consumed only when a tip is open, so other Escape handlers still
                // receive it otherwise.
                if (manager.popup != null) {
                    manager.hideTip();
                    c.removeFocusListener(manager.focusListener);
                    manager.tipLocation = null;
                    manager.component = null;
                    event.consume();
                }
            } else if (manager.showKeyStroke.equals(keyStrokeForEvent)){
                // Ctrl+F1 toggles: an open tip is closed, otherwise a tip is shown at once.
                if (manager.popup != null) {
                    manager.hideTip();
                    manager.component = null;
                } else {
                    manager.hideTip();
                    // All three timers are stopped so nothing left over from mouse hovering fires
                    // against this tip; showTip then starts a fresh dismiss timer.
                    manager.enterTimer.stop();
                    manager.reshowTimer.stop();
                    manager.dismissTimer.stop();
                    manager.component = c;
                    if (manager.component != null) {
                        manager.tipText = manager.component.getToolTipText();
                        // The location is relative to the component, 10 pixels in and 10 below its
                        // bottom edge; for example (10, 40) for a component 30 pixels high.
                        manager.tipLocation = new Point(10, manager.component.getHeight() + 10);
                        manager.showTip();
                        // A single focus listener is created on first use and shared; it hides the
                        // tip when the component loses focus.
                        if(manager.focusListener == null){
                            manager.focusListener = new TooltipFocusListener(manager);
                        }
                        manager.component.addFocusListener(manager.focusListener);
                    }
                }
                // The show stroke is consumed whether it opened or closed the tip.
                event.consume();
            }
        }
    }
}
