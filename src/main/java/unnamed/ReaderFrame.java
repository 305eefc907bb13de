package unnamed;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * Developer tool for pairing the words of a verse with Strong numbers. It shows the main window's
 * current verse; digits typed set the Strong number, a click on a word pairs that word with it,
 * Page Up/Down (or the arrows) move to the previous or next verse, saving the pairs of the verse
 * left. The pairs are appended to StrongPairs.txt in the configuration folder.
 */
public final class ReaderFrame extends JFrame {
	/** Hungarian verb prefixes, which are usually left unpaired. */
	static final String[] skipWords = { "meg", "el", "ki", "be", "fel", "föl", "le", "át", "rá", "szét",
			"össze", "vissza", "hozzá", "után", "ide", "oda", "alá", "elő", "fölé", "keresztül" };

	boolean ready = false;
	BibleApp app;
	AppUtils dialogs;
	/** Holds the embedded Bible panel (module) that shows the verse. */
	AppContext2 viewHolder;
	BibleModule currentModule;
	int currentIndex = -1;
	/** The pairs of the current verse, flat: word id + 1, Strong number + 1, ... */
	ObjectStack strongNumbers = new ObjectStack();
	int lastStrongId = 0;

	public ReaderFrame() throws Exception {
		super();
		app = BibleApp.instance;
		dialogs = AppUtils.FontSizer;
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		BiblePanel main = BibleApp.mainFrame.context.views.biblePanel;
		currentModule = main.getSelectedModule();
		if (currentModule == null)
			return;
		BibleReference ref = main.verseTextPane.bookmark;
		currentIndex = currentModule.findIndex(ref.book, ref.chapter, ref.verse);
		if (currentIndex == -1)
			return;
		viewHolder = new AppContext2(this);
		new BiblePanel(viewHolder, 2, null, null);
		viewHolder.biblePanel.verseTextPane.addMouseListener(new ReaderClickListener(this));
		addWindowListener(new ReaderWindowListener(this));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(viewHolder.biblePanel, BorderLayout.CENTER);
		setSize(700, 500);
		ready = true;
	}

	public final void showFrame() throws Exception {
		showCurrentVerse();
		setLocationRelativeTo(BibleApp.mainFrame);
		setVisible(true);
	}

	private void showCurrentVerse() throws Exception {
		BibleReference ref = currentModule.getVerseKey(currentIndex);
		viewHolder.biblePanel.openReference(0, currentModule.getBibleType(), null, null, null);
		viewHolder.biblePanel.verseTextPane.suppressed = true;
		viewHolder.biblePanel.showVerse(ref.book, ref.chapter, ref.verse, null);
		updateTitle();
	}

	private void updateTitle() {
		BibleReference ref = currentModule.getVerseKey(currentIndex);
		setTitle(app.formatReference(ref.book, ref.chapter, ref.verse) + "  Strong: " + lastStrongId + "  ("
				+ strongNumbers.size() / 2 + ")");
	}

	/**
	 * Adds a value to the pairs of the verse, stored as value + 1.
	 */
	public final void applyStrong(int value) {
		strongNumbers.add(new Integer(value + 1));
		updateTitle();
	}

	/**
	 * Appends the pairs of the current verse as one line, "module book:chapter:verse word=strong
	 * ...", and starts the verse over.
	 */
	public final void saveAll() throws IOException {
		if (strongNumbers.size() == 0)
			return;
		BibleReference ref = currentModule.getVerseKey(currentIndex);
		StringBuilder line = new StringBuilder();
		line.append(currentModule.getBibleType()).append('\t').append(ref.book).append(':').append(ref.chapter)
				.append(':').append(ref.verse).append('\t');
		for (int i = 0; i + 1 < strongNumbers.size(); i += 2) {
			int word = ((Integer) strongNumbers.get(i)).intValue() - 1;
			int strong = ((Integer) strongNumbers.get(i + 1)).intValue() - 1;
			line.append(word).append('=').append(strong).append(' ');
		}
		PrintWriter out = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(app.getConfigDir() + "StrongPairs.txt", true), "UTF-8"));
		try {
			out.println(line.toString().trim());
		}
		finally {
			out.close();
		}
		strongNumbers.clear();
		updateTitle();
	}

	public final void close() {
		ready = false;
		setVisible(false);
		dispose();
	}

	private void moveTo(int index) throws Exception {
		if (index < 0 || currentModule.getVerseKey(index).book == 0)
			return;
		saveAll();
		currentIndex = index;
		showCurrentVerse();
	}

	/**
	 * Keys of the tool, also forwarded from the Bible text: digits build the Strong number,
	 * Backspace clears it, Page Up/Down and the arrows move between verses.
	 */
	public final void keyPressed(KeyEvent e) {
		try {
			int code = e.getKeyCode();
			if (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9)
				lastStrongId = lastStrongId * 10 + (code - KeyEvent.VK_0);
			else if (code >= KeyEvent.VK_NUMPAD0 && code <= KeyEvent.VK_NUMPAD9)
				lastStrongId = lastStrongId * 10 + (code - KeyEvent.VK_NUMPAD0);
			else if (code == KeyEvent.VK_BACK_SPACE)
				lastStrongId = 0;
			else if (code == KeyEvent.VK_PAGE_DOWN || code == KeyEvent.VK_RIGHT)
				moveTo(currentIndex + 1);
			else if (code == KeyEvent.VK_PAGE_UP || code == KeyEvent.VK_LEFT)
				moveTo(currentIndex - 1);
			updateTitle();
		}
		catch (Throwable t) {
			dialogs.showError(t, this);
		}
	}
}
