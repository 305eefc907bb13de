/*
 * Mouse handler for a VerseTextPane that lengthens tooltip timing while the pointer is over the
 * pane and puts the earlier timing back on exit, scrolls the pane by dragging on touch screens,
 * and routes clicks to the pane's tip helper. mousePressed records the press point and component
 * that mouseDragged relies on, so a drag works only after a press seen by this listener.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import app2.AppUtils;

public final class DragScrollListener extends MouseAdapter {
    
    /**
     * Tooltip delays read once at construction; mouseExited always restores these values, even if
     * they were changed elsewhere later.
     */
    private int initialDelay;
    
    private int dismissDelay;
    
    private int reshowDelay;
    
    private boolean clickEnabled = true;
    
    private Point pressPoint;

    private JComponent pressedComponent;

    private VerseTextPane owner;

    public DragScrollListener(VerseTextPane owner) {
        super();
        this.owner = owner;
        System.currentTimeMillis();
        this.initialDelay = SmartToolTipManager.getInstance().getEnterDelay();
        this.dismissDelay = SmartToolTipManager.getInstance().getDismissDelay();
        this.reshowDelay = SmartToolTipManager.getInstance().getResetDelay();
    }
    
    public final void mouseEntered(MouseEvent e) {
        SmartToolTipManager.getInstance().setEnterDelay(500);
        SmartToolTipManager.getInstance().setDismissDelay(600000);
        SmartToolTipManager.getInstance().setResetDelay(500);
    }
    
    public final void mouseExited(MouseEvent e) {
        SmartToolTipManager.getInstance().setEnterDelay(this.initialDelay);
        SmartToolTipManager.getInstance().setDismissDelay(this.dismissDelay);
        SmartToolTipManager.getInstance().setResetDelay(this.reshowDelay);
    }
    
    public final void mousePressed(MouseEvent evt) {
        this.pressPoint = evt.getPoint();
        this.pressedComponent = (JComponent) evt.getSource();
        super.mousePressed(evt);
    }
    
    public final void mouseDragged(MouseEvent evt) {
        JScrollPane host = AppUtils.getEnclosingScrollPane(this.pressedComponent);
        if (ToolbarIcons.isTouchScreen()) {
            int newX = evt.getX();
            int oldX = this.pressedComponent.getX();
            int preferredX = newX;
            newX -= this.pressPoint.x;
            preferredX -= this.pressPoint.x;
            preferredX += oldX;
            int newY = evt.getY();
            int oldY = this.pressedComponent.getY();
            int preferredY = newY;
            newY -= this.pressPoint.y;
            preferredY -= this.pressPoint.y;
            preferredY += oldY;

            // put the caret in the middle of the visible area
            Point ufoLocation = host.getViewport().getViewPosition();
            ufoLocation.y += host.getHeight()/2;

            int preferredOffset = this.owner.viewToModel(ufoLocation);
            this.owner.setSelectionStart(preferredOffset);
            this.owner.setSelectionEnd(preferredOffset);

            // preferredY is where the pane's top should sit so the pressed point follows the
            // finger: with the pane at y -300, a press at 500 and a drag to 540 it is -260, and
            // the rectangle at 260 moves the view up by 40. The range test keeps it within the
            // scrollable span, e.g. -1600 < y <= 0 for a 2000-high pane in a 400-high host.
            if (preferredY <= 0 &&
                preferredY > -this.pressedComponent.getHeight()
                    + host.getHeight()) {
                Rectangle rectangle2 = new Rectangle(0, -preferredY,
                      host.getWidth(), host.getHeight());
                this.pressedComponent.scrollRectToVisible(rectangle2);
            }
        }
        super.mouseDragged(evt);
    }
    
    public final void mouseReleased(MouseEvent evt) {
        this.owner.repaint();
    }
    
    public final void mouseClicked(MouseEvent evt) {
        System.currentTimeMillis();
        // In verse mode a click stops the auto-scroll of the Bible panel, when there is one.
        if (this.owner.verseMode && this.owner.workspace.biblePanel != null) {
            this.owner.workspace.biblePanel.stopScrolling();
        }
        if (this.clickEnabled) {
            this.owner.tipHelper.mouseClicked(evt);
        }
    }
}
