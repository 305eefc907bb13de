/*
 * Book, chapter and verse lists are chained through valueChanged: picking a book refills the
 * chapters and empties the verses, and picking a chapter refills the verses. The books array maps
 * each book row to its book number, because books missing from the module are left out of the
 * list. The constructor fills the books, registers the listeners, and only then selects the start
 * place, so each list is filled before the next selection is set. choose reads the three
 * selections and fills in chapter and verse 1 when they are missing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;

/**
 * Book, chapter and verse picker of a Bible panel: lists the books, chapters and verses of the
 * panel's Bible and shows the chosen verse in the panel. OK or a double click on a verse shows it.
 */
public final class VerseChooserDialog extends BaseDialog implements ActionListener, ListSelectionListener {
	private BiblePanel target;
	private BibleModule module;
	private AppUtils app;

	private DefaultListModel bookModel = new DefaultListModel();
	private DefaultListModel chapterModel = new DefaultListModel();
	private DefaultListModel verseModel = new DefaultListModel();
	private JList bookList = new JList(bookModel);
	private JList chapterList = new JList(chapterModel);
	private JList verseList = new JList(verseModel);
	/** Book numbers in the order of bookList. */
	private int[] books = new int[0];

	private ActionButton okButton;
	private ActionButton cancelButton;

	public VerseChooserDialog(Component owner, BiblePanel target, BibleReference start) {
		super(JOptionPane.getFrameForComponent(owner), "", false);
		app = AppUtils.FontSizer;
		this.target = target;
		this.module = target.getSelectedModule();
		setTitle(app.translate("Verse chooser"));

		bookList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		chapterList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		verseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fillBooks();
		// Registered after fillBooks and before select, so the start selection refills chapters
		// and verses right away.
		bookList.addListSelectionListener(this);
		chapterList.addListSelectionListener(this);
		verseList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					choose();
			}
		});

		JPanel lists = new JPanel(new GridLayout(1, 3, 5, 5));
		lists.add(new JScrollPane(bookList));
		lists.add(new JScrollPane(chapterList));
		lists.add(new JScrollPane(verseList));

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
		container.add(lists, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);

		// Relies on the listeners above: selecting the book fills chapterModel, and selecting the
		// chapter fills verseModel, before the later range checks in select read them.
		if (start != null)
			select(start.book, start.chapter, start.verse);
		setSize(520, 400);
		setLocationRelativeTo(owner);
	}

	public final void open() {
		setVisible(true);
	}

	private void fillBooks() {
		bookModel.clear();
		if (module == null)
			return;
		int count = 0;
		// Sized for every book number up to the last, so it can never overflow; fillBooks then
		// copies only the used part into books. For books 40 to 66 this makes 67 slots, of which
		// at most 27 are used.
		int[] found = new int[module.getLastBook() + 1];
		for (int b = module.getFirstBook(); b <= module.getLastBook(); b++) {
			// A book is listed only when its chapter 1, verse 1 is found, so books the module
			// lacks are skipped.
			if (module.findVerseIndex(b, 1) == -1)
				continue;
			found[count++] = b;
			bookModel.addElement(BibleApp.instance.getBookName(b));
		}
		books = new int[count];
		System.arraycopy(found, 0, books, 0, count);
	}

	private int selectedBook() {
		int index = bookList.getSelectedIndex();
		// 0 stands for no selected book; fillChapters and choose treat it as nothing to show.
		return index < 0 ? 0 : books[index];
	}

	private void fillChapters(int book) {
		chapterModel.clear();
		verseModel.clear();
		if (module == null || book == 0)
			return;
		// Chapters are counted up from 1 until the first chapter without verses, so a gap in the
		// numbering ends the list.
		for (int c = 1; module.getVerseCount(book, c) > 0; c++)
			chapterModel.addElement(new Integer(c));
	}

	private void fillVerses(int book, int chapter) {
		verseModel.clear();
		// chapter is 0 when no chapter row is selected, since getSelectedIndex gives -1.
		if (module == null || book == 0 || chapter == 0)
			return;
		int count = module.getVerseCount(book, chapter);
		for (int v = 1; v <= count; v++)
			verseModel.addElement(new Integer(v));
	}

	private void select(int book, int chapter, int verse) {
		for (int i = 0; i < books.length; i++) {
			if (books[i] == book) {
				bookList.setSelectedIndex(i);
				bookList.ensureIndexIsVisible(i);
				break;
			}
		}
		// Chapter n sits at row n - 1 because chapters are listed from 1 without gaps;
		// out-of-range numbers, or an empty list from an unknown book, leave the selection alone.
		if (chapter > 0 && chapter <= chapterModel.size()) {
			chapterList.setSelectedIndex(chapter - 1);
			chapterList.ensureIndexIsVisible(chapter - 1);
		}
		if (verse > 0 && verse <= verseModel.size()) {
			verseList.setSelectedIndex(verse - 1);
			verseList.ensureIndexIsVisible(verse - 1);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Skips intermediate events while the mouse is still moving, so each list is refilled only
		// once.
		if (e.getValueIsAdjusting())
			return;
		if (e.getSource() == bookList)
			fillChapters(selectedBook());
		else if (e.getSource() == chapterList)
			fillVerses(selectedBook(), chapterList.getSelectedIndex() + 1);
	}

	/**
	 * Shows the chosen place in the panel: a book alone opens its first chapter, a chapter alone
	 * its first verse.
	 */
	private void choose() {
		int book = selectedBook();
		if (book == 0)
			return;
		// No chapter selected gives -1 + 1 = 0, which Math.max raises to chapter 1.
		int chapter = Math.max(chapterList.getSelectedIndex() + 1, 1);
		int verse = Math.max(verseList.getSelectedIndex() + 1, 1);
		try {
			target.verseTextPane.suppressed = true;
			target.showVerse(book, chapter, verse, null);
			// Reached only when showVerse returns normally; if it throws, the dialog stays open
			// and the error is shown over it.
			setVisible(false);
		}
		catch (Throwable t) {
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
