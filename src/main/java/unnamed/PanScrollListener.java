/*
 * Changes the shared tooltip timing when the pointer enters and restores it on exit. A left click
 * calls valueChanged(null) when the tree is not its owner's activeTree. On touch screens, dragging
 * scrolls the tree by the distance from the point stored in mousePressed.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

import app2.AppUtils;

/**
 * Mouse listener for the word tree. It lengthens the tooltip delays
 * while the mouse is inside the view and, on touch screens, scrolls
 * the view when the mouse is dragged.
 *
 */
public final class PanScrollListener extends MouseAdapter
{
    private WordTree view;
    private Point pressPoint;
    /**
     * Captured when the listener is built, so mouseExited restores the delays in effect at that
     * moment rather than any set later.
     */
    private int savedInitialDelay = SmartToolTipManager.getInstance().getEnterDelay();
    private int savedDismissDelay = SmartToolTipManager.getInstance().getDismissDelay();
    private int savedReshowDelay = SmartToolTipManager.getInstance().getResetDelay();

    public PanScrollListener(WordTree view)
    {
        super();
        this.view = view;
    }

    @Override
    public final void mouseEntered(MouseEvent e)
    {
        SmartToolTipManager.getInstance().setEnterDelay(500);
        SmartToolTipManager.getInstance().setDismissDelay(600000);
        SmartToolTipManager.getInstance().setResetDelay(500);
    }

    @Override
    public final void mouseExited(MouseEvent e)
    {
        SmartToolTipManager.getInstance().setEnterDelay(savedInitialDelay);
        SmartToolTipManager.getInstance().setDismissDelay(savedDismissDelay);
        SmartToolTipManager.getInstance().setResetDelay(savedReshowDelay);
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        if(e.getButton() != MouseEvent.BUTTON1) return;

        if(view.owner.activeTree != view)
        {
            view.valueChanged(null);
        }

        return;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        pressPoint = e.getPoint();
    }

    /**
     * Needs pressPoint from an earlier mousePressed. view.getY() + e.getY() moves the pointer into
     * the parent's coordinates before the press point is subtracted. For example, view y 0, press
     * at 200 and drag to 250 give dy 50, so a pane-sized rectangle at y -50 is scrolled into view.
     */
    @Override
    public final void mouseDragged(MouseEvent e)
    {
        JScrollPane scrollPane = AppUtils.getScrollPane(view);
        if(ToolbarIcons.isTouchScreen())
        {
            int dy = (view.getY() + e.getY()) - pressPoint.y;
            Rectangle r = new Rectangle(0, -dy, scrollPane.getWidth(),
                    scrollPane.getHeight());
            view.scrollRectToVisible(r);
        }
        super.mouseDragged(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        view.repaint();
    }

}
