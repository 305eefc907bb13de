package app2;

import javax.swing.text.html.HTMLDocument;

/**
 * HTML document shown in the dictionary and entry panes.
 */
public class TextDocument extends HTMLDocument {
	public TextDocument() {
		super();
	}
}
