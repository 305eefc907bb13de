/*
 * Watches the preview panel's editor and acts only when the mouse exits; every other mouse event
 * method is empty.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public final class PopupMouseListener extends MouseAdapter
{
    private HtmlPreviewPanel panel;

    public PopupMouseListener(HtmlPreviewPanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
    }
    public final void mouseEntered(MouseEvent mouseevent)
    {
    }
    /**
     * Hides the panel unless the 2x2 square at the mouse position lies within the
     * visible part of the editor.
     */
    public final void mouseExited(MouseEvent mouseevent)
    {
        Rectangle rectangle1 = panel.editor.getVisibleRect();
        // The point is converted into the editor's coordinates so it can be compared with its
        // visible rectangle. For example, a point at (10, 5) gives the square from (10, 5) to (12,
        // 7), which lies inside a visible rectangle of (0, 0, 100, 100), so the panel stays.
        Point point = SwingUtilities.convertPoint(mouseevent.getComponent(), mouseevent.getPoint(), panel.editor);
        Rectangle rectangle = new Rectangle(point.x, point.y, 2, 2);
        if (!rectangle1.contains(rectangle)) {
            panel.setVisible(false);
        }
    }
    public final void mousePressed(MouseEvent mouseevent)
    {
    }
    public final void mouseReleased(MouseEvent mouseevent)
    {
    }

}
