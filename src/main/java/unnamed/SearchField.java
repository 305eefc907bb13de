/*
 * Text field for a search panel's query. Its tooltip shows the label with the Alt+F hint and,
 * below that, the current query cut to 60 characters and HTML-escaped. setTextIfEnabled writes
 * text only while the enabled flag is true.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.text.Document;

import app2.AppUtils;
import app2.LimitedTextField;

public final class SearchField extends LimitedTextField {
	boolean enabled = true;
	private SearchPanel owner;

	public SearchField(SearchPanel owner, Document document, int mode) {
		super(document, 10, (byte) 0);
		this.owner = owner;
	}

	@Override
	public final String getToolTipText(MouseEvent event) {
		String s;
		String s1 = s = "";
		if (!"".equals(owner.searchField.getText())) {
			s1 = AppUtils.truncate(owner.searchField.getText(), 60);
			s1 = new StringBuilder("<br>").append(AppUtils.escapeHtml(s1)).toString();
		}
		s = new StringBuilder("<html><body>").append(getLabel()).append(" (Alt+F)").append("<br>").append(s1)
				.append("</body></html>").toString();
		return s;
	}

	/**
	 * True when the field holds no text.
	 */
	public final boolean isEmpty() {
		return getText().length() == 0;
	}

	public final void setTextIfEnabled(String s) {
		if (enabled)
			super.setText(s);
	}
}
