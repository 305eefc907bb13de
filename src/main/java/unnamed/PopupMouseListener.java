package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app2.AppUtils;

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
     * Hides the panel unless the 2x2 square at the editor's screen location lies within the
     * editor's bounds. The event position is not used.
     */
    public final void mouseExited(MouseEvent mouseevent)
    {
        Rectangle rectangle1 = panel.editor.getBounds();
        Point point = AppUtils.getScreenLocation(panel.editor);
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
