/*
 * Shows HTML passed to showText in a VerseTextPane inside a scroll pane, on the look and feel's
 * tooltip background. Two listeners share this panel: the focus listener hides it when the editor
 * loses focus, and the mouse listener hides it when the mouse leaves the editor's visible area.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import app2.DocumentKit;

public final class HtmlPreviewPanel extends JPanel
{
    VerseTextPane editor;
    PopupFocusListener focusHandler;
    PopupMouseListener mouseHandler;

    public HtmlPreviewPanel(AppContext2 context)
    {
        editor = new VerseTextPane(context, new DocumentKit(), true, false);
        editor.busy = true;
        editor.highlightEnabled = false;
        // A plain HTMLEditorKit and a fresh HTMLDocument replace the DocumentKit passed to the
        // constructor; the kit is installed before the document.
        HTMLDocument htmldocument = new HTMLDocument();
        HTMLEditorKit htmleditorkit = new HTMLEditorKit();
        editor.setEditorKit(htmleditorkit);
        editor.setDocument(htmldocument);
        JScrollPane jscrollpane = new JScrollPane(editor);
        focusHandler = new PopupFocusListener(this);
        editor.addFocusListener(focusHandler);
        mouseHandler = new PopupMouseListener(this);
        editor.addMouseListener(mouseHandler);
        add(jscrollpane);
        setBounds(50, 50, 100, 100);
        Color color1;
        // Falls back to a pale yellow when the look and feel has no tooltip background.
        if ((color1 = (Color)UIManager.getDefaults().get("ToolTip.background")) == null) {
            color1 = new Color(255, 255, 204);
        }
        editor.setBackground(color1);
        setBackground(color1);
    }

    public final void showText(String s)
    {
        editor.setText(s);
        // The caret goes back to the start, so new text is shown from its top.
        editor.select(0, 0);
    }
}
