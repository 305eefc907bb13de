/*
 * Hides the given preview panel as soon as its editor loses focus; gaining focus does nothing.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public final class PopupFocusListener extends FocusAdapter
{
    private HtmlPreviewPanel panel;

    public PopupFocusListener(HtmlPreviewPanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void focusGained(FocusEvent focusevent)
    {
    }
    public final void focusLost(FocusEvent focusevent)
    {
        panel.setVisible(false);
    }

}
