/*
 * Turns a primary-button click in a message's HTML pane into an action. It maps the click point to
 * a document offset, reads the href of the anchor on that character, and either opens the href as
 * a URL or, when it starts with "OPERATION;", runs it as an in-app command and hides the owning
 * dialog. MessageDialog.showMessage rewrites "#OP;" to that prefix before rendering.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

import app2.AppUtils;

public final class LinkClickListener extends MouseAdapter {
  private JTextPane textPane;
  private MessageDialog owner;
  public LinkClickListener(final MessageDialog owner,final JTextPane textPane) {
    super();
    this.owner = owner;
    this.textPane = textPane;
  }

  @Override
  public void mouseClicked(final MouseEvent mouseEvent) {
    try {
      final Point point = new Point(mouseEvent.getX(),mouseEvent.getY());
      // viewToModel gives the model offset for the clicked point, so the character element found
      // next is the one under the mouse.
      final int pos = textPane.viewToModel(point);
      final DefaultStyledDocument doc = (DefaultStyledDocument)textPane.getDocument();
      final Element e = doc.getCharacterElement(pos);
      final AttributeSet attrs = e.getAttributes();
      // Only button 1 is handled; clicks with other buttons fall through and do nothing.
      if(mouseEvent.getButton() == 1) {
        Object attr = attrs.getAttribute(HTML.Tag.A);
        if((attr != null) && ((attr instanceof AttributeSet))) {
          attr = ((AttributeSet)attr).getAttribute(HTML.Attribute.HREF);
          if(attr != null) {
            final String href = (String)attr;
            // 10 is the length of "OPERATION;", so "OPERATION;a;b" hands the parts of "a;b" to
            // ReaderMouseHandler.runCommand.
            if((!href.startsWith("OPERATION;"))) {
              AppUtils.openUrl((String)attr,true);
            }
            else {
              // In-app operation: the text after the prefix is a ';'-separated command
              ReaderMouseHandler.runCommand(AppUtils.split(href.substring(10),";"));
              owner.setVisible(false);
            }
            return;
          }
        }
      }
    }
    catch(Throwable exception) {
      // Any failure, including a document that is not a DefaultStyledDocument, is reported instead
      // of reaching the event thread.
      AppUtils.fontSizer.showError(exception);
    }

  }
}
