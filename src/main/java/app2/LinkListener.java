/*
 * Opens links clicked in an HtmlPane: the click point becomes a document position, the character
 * element there is checked for an anchor, and the anchor's href goes to AppUtils.openUrl.
 */
package app2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

/**
 * Opens the link clicked in an HtmlPane in the browser.
 */
public class LinkListener extends MouseAdapter {
	private final HtmlPane pane;

	public LinkListener(HtmlPane pane) {
		this.pane = pane;
	}

	public void mouseClicked(MouseEvent e) {
		int pos = pane.viewToModel(e.getPoint());
		// A click past any text gives a negative position, and only a styled document carries
		// character elements with attributes.
		if (pos < 0 || !(pane.getDocument() instanceof StyledDocument))
			return;
		AttributeSet attributes = ((StyledDocument) pane.getDocument()).getCharacterElement(pos).getAttributes();
		Object anchor = attributes.getAttribute(HTML.Tag.A);
		if (anchor instanceof AttributeSet) {
			Object href = ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF);
			if (href != null)
				AppUtils.openUrl(href.toString(), true);
		}
	}
}
