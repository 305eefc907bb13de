package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;

/**
 * Modal dialog for the commonly used font size: the general size of every kind of Bible and
 * dictionary text (a module's own size still wins). It opens with the general Bible text size;
 * OK stores the size for all kinds and redraws the Bible and dictionary panes.
 */
public final class GeneralFontSizeDialog extends BaseDialog implements ActionListener {
	/** The text kinds of the Fonts menus. */
	static final String[] CATEGORIES = { "BIBLE", "HEBREW_BIBLE", "GREEK_BIBLE", "BIBLE_STRONG", "BIBLE_MORPH",
			"BIBLE_HEBREW_TRANSLITERATION", "BIBLE_GREEK_TRANSLITERATION", "DICT_DESCRIPTION", "DICT_WORD",
			"DICT_HEBREW_WORD", "DICT_GREEK_WORD", "DICT_STRONG", "DICT_HEBREW_TRANSLITERATION",
			"DICT_GREEK_TRANSLITERATION" };

	private AppUtils app;
	private JSpinner sizeSpinner;
	private ActionButton okButton;
	private ActionButton cancelButton;

	public GeneralFontSizeDialog() {
		super(BibleApp.mainFrame, "", true);
		app = AppUtils.FontSizer;
		setTitle(app.translate("Commonly used font size"));

		int size = BibleApp.instance.helper.getFontSize("BIBLE", "");
		sizeSpinner = new JSpinner(new SpinnerNumberModel(Math.max(4, Math.min(96, size)), 4, 96, 1));
		JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		sizePanel.add(new JLabel(app.translate("Size") + ":"));
		sizePanel.add(sizeSpinner);

		okButton = new ActionButton(app.translate("OK"), AppUtils.getOkIcon());
		okButton.addActionListener(this);
		cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
		cancelButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		// Mac style puts OK before Cancel; other styles put it after.
		if (AppUtils.isMacStyle())
			buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		if (!AppUtils.isMacStyle())
			buttonPanel.add(okButton);

		Container container = getContentPane();
		container.setLayout(new BorderLayout(5, 5));
		container.add(sizePanel, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Stores the size as the general size of every text kind and redraws the panes.
	 */
	void apply(int size) throws Exception {
		for (int i = 0; i < CATEGORIES.length; i++)
			BibleApp.instance.helper.setFontSize(CATEGORIES[i], "", size);
		TabbedReaderPanel context = BibleApp.mainFrame.context;
		if (context == null)
			return;
		if (context.views.biblePanel != null) {
			context.views.biblePanel.verseTextPane.suppressed = true;
			context.views.biblePanel.reloadText();
		}
		DictionaryPanel[] dictionaries = { context.views.dictionaryPanel, context.views.notesPanel };
		for (int i = 0; i < dictionaries.length; i++) {
			if (dictionaries[i] != null) {
				dictionaries[i].contentPane.forceRefresh = true;
				dictionaries[i].reloadEntry();
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			setVisible(false);
		}
		else if (e.getSource() == okButton) {
			try {
				apply(((Number) sizeSpinner.getValue()).intValue());
				setVisible(false);
			}
			catch (Throwable t) {
				app.showError(t, this);
			}
		}
	}
}
