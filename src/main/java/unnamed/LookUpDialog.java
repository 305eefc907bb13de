package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;

/**
 * Translation help for a clicked word: looks the word, the word with the next one and the word
 * with the next two up in the installed word dictionaries, those of the text's language first, and
 * shows the entries found, the longest phrase first.
 */
public final class LookUpDialog extends BaseDialog implements ActionListener {
	private AppUtils app;
	private ActionButton closeButton;

	public LookUpDialog(VerseTextPane pane, String word, String next, String next2, String language) {
		super(JOptionPane.getFrameForComponent(pane), "", false);
		app = AppUtils.FontSizer;
		setTitle(app.translate("Translation help") + ": " + word);

		String[] phrases = new String[3];
		phrases[2] = word;
		if (!AppUtils.isBlank(next)) {
			phrases[1] = word + " " + next;
			if (!AppUtils.isBlank(next2))
				phrases[0] = phrases[1] + " " + next2;
		}

		StringBuilder html = new StringBuilder("<html><body>");
		int found = 0;
		for (int p = 0; p < phrases.length; p++) {
			if (AppUtils.isBlank(phrases[p]))
				continue;
			found += appendEntries(html, phrases[p].trim(), language, true);
			found += appendEntries(html, phrases[p].trim(), language, false);
		}
		if (found == 0)
			html.append(AppUtils.escapeHtml(word)).append(": ").append(app.translate("Not found"));
		html.append("</body></html>");

		JEditorPane text = new JEditorPane("text/html", html.toString());
		text.setEditable(false);
		text.setCaretPosition(0);

		closeButton = new ActionButton(app.translate("Close"), AppUtils.getCancelIcon());
		closeButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		buttonPanel.add(closeButton);

		Container container = getContentPane();
		container.setLayout(new BorderLayout(5, 5));
		container.add(new JScrollPane(text), BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(closeButton);
		setSize(480, 360);
		setLocationRelativeTo(pane);
	}

	/**
	 * Appends the entries of the phrase from the word dictionaries of the language (sameLanguage)
	 * or of the other languages; returns how many were found.
	 */
	private int appendEntries(StringBuilder html, String phrase, String language, boolean sameLanguage) {
		int count = 0;
		BibleApp settings = BibleApp.instance;
		for (int i = 0; i < settings.dictionaries.size(); i++) {
			Object item = settings.dictionaries.get(i);
			if (!(item instanceof BuiltinItem) || !(item instanceof Module))
				continue;
			BuiltinItem dict = (BuiltinItem) item;
			if (!"WORD".equalsIgnoreCase(dict.getCategoryType()))
				continue;
			boolean same = language != null && language.equals(((Module) item).getLanguage());
			if (same != sameLanguage)
				continue;
			int index = dict.indexOfKey(phrase.toUpperCase());
			if (index == -1)
				index = dict.indexOfKey(phrase);
			if (index == -1)
				continue;
			html.append("<p><b>").append(AppUtils.escapeHtml(phrase)).append("</b> (")
					.append(AppUtils.escapeHtml(dict.getName())).append(")<br>");
			html.append(dict.getEntryText(index)).append("</p>");
			count++;
		}
		return count;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton)
			setVisible(false);
	}
}
