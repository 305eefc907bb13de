/*
 * Fills a list with one line of text per cached history entry and, on OK or a double click, sends
 * the chosen entry to the matching panel. Rows are added in cache order, so the selected row index
 * is also the cache index that choose reads back. Bible references go to the Bible panel and
 * dictionary entries to the dictionary panel. A failure while navigating shows an error and leaves
 * the dialog open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;

/**
 * Modal list of the stored visit history, newest first, of the Bible panel or of the dictionary
 * panel given; OK or a double click goes to the chosen place.
 */
public final class HistoryDialog extends BaseDialog implements ActionListener {
	private Cache cache;
	private BiblePanel biblePanel;
	private DictionaryPanel dictionaryPanel;
	private AppUtils app;

	private DefaultListModel model = new DefaultListModel();
	private JList list = new JList(model);
	private ActionButton okButton;
	private ActionButton cancelButton;

	public HistoryDialog(Cache cache, BiblePanel biblePanel, DictionaryPanel dictionaryPanel) {
		// The owner frame comes from the Bible panel when one is given, otherwise from the
		// dictionary panel. The title is set later, once app holds the shared AppUtils instance.
		super(JOptionPane.getFrameForComponent(biblePanel != null ? biblePanel : dictionaryPanel), "", true);
		app = AppUtils.FontSizer;
		this.cache = cache;
		this.biblePanel = biblePanel;
		this.dictionaryPanel = dictionaryPanel;
		setTitle(app.translate("History"));

		// A null cache leaves the list empty, and choose then returns without doing anything.
		if (cache != null) {
			for (int i = 0; i < cache.size(); i++)
				model.addElement(describe(cache.get(i)));
		}
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselecting the first row lets Enter, through the default OK button, go straight to it.
		if (model.size() > 0)
			list.setSelectedIndex(0);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					choose();
			}
		});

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
		container.add(new JScrollPane(list), BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		setSize(420, 460);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * A Bible reference is formatted, with its module name in parentheses when it has one. A
	 * dictionary entry shows its description, or its title when that is blank, followed by its
	 * key. Anything else uses its string form.
	 */
	private String describe(Object item) {
		if (item instanceof BibleReference) {
			BibleReference ref = (BibleReference) item;
			String text = BibleApp.instance.formatReference(ref.book, ref.chapter, ref.verse);
			if (!AppUtils.isBlank(ref.moduleName))
				text = text + "  (" + ref.moduleName + ")";
			return text;
		}
		if (item instanceof DisplayInfo) {
			DisplayInfo info = (DisplayInfo) item;
			String text = info.getDescription();
			if (AppUtils.isBlank(text))
				text = info.title == null ? "" : info.title;
			return text + "  (" + info.key + ")";
		}
		return String.valueOf(item);
	}

	/**
	 * With no selection nothing happens and the dialog stays open.
	 */
	private void choose() {
		int index = list.getSelectedIndex();
		if (index < 0 || cache == null)
			return;
		Object item = cache.get(index);
		try {
			if (item instanceof BibleReference && biblePanel != null) {
				BibleReference ref = (BibleReference) item;
				// A named module is opened first; then the pane's suppressed flag is set before
				// showVerse moves to the verse.
				if (!AppUtils.isBlank(ref.moduleName))
					biblePanel.openReference(0, ref.moduleName, null, null, null);
				biblePanel.verseTextPane.suppressed = true;
				biblePanel.showVerse(ref.book, ref.chapter, ref.verse, null);
			}
			else if (item instanceof DisplayInfo && dictionaryPanel != null) {
				DisplayInfo info = (DisplayInfo) item;
				// setCharMode gets the entry's key before the text for info.index is read. When
				// that text is blank the stored title is used, and a blank result leaves the
				// search field unchanged.
				dictionaryPanel.setCharMode(info.key);
				String text = dictionaryPanel.getReferenceText(info.index);
				if (AppUtils.isBlank(text))
					text = info.title;
				if (!AppUtils.isBlank(text))
					dictionaryPanel.searchField.setTextIfEnabled(text);
			}
			// Also reached for an entry of neither kind, or one whose panel is null, so such a
			// choice just closes the dialog.
			setVisible(false);
		}
		catch (Throwable t) {
			// Skipping setVisible here keeps the dialog and its selection, so another entry can be
			// chosen.
			app.showError(t, this);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton)
			setVisible(false);
		else if (e.getSource() == okButton)
			choose();
	}
}
