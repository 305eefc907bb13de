/*
 * Builds a modal dialog that copies a typed verse range, or the rows of a query result, to the
 * clipboard as plain text and RTF, with a live HTML preview. The constructor lays out range
 * combos, option check boxes, eight preset radio buttons and the preview pane, then applies the
 * stored preset and renders a first preview. Every control reports to actionPerformed, and the
 * delimiter fields report to caretUpdate. Those handlers keep the range ordered, link dependent
 * options, store the options as preset 8 and re-render. buildText is the single renderer: it
 * gathers references, feeds them one at a time to a BibleVerseWriter and joins its HTML output,
 * adding dictionary entries through appendDictionaryEntries when asked. Two flags control this:
 * suppressUpdates must be true for buildText to do any work, and ready must be true for
 * saveSettings to store anything.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CheckBox;
import app2.ClipboardData;
import app2.ComboBox;
import app2.DocumentKit;
import app2.LimitedTextField;
import app2.ObjectStack;
import app2.QueryResult;
import app2.RadioButton;

public final class CopyVersesDialog extends BaseDialog implements ActionListener, CaretListener {
	private Container contentPane;
	private ActionButton copyButton;
	private ActionButton cancelButton;
	private ComboBox translationBox; // Bible types
	private ComboBox startBook; // book combo
	private ComboBox startChapter; // chapter combo
	private ComboBox startVerse; // verse combo
	private ComboBox endBook; // book combo
	private ComboBox endChapter; // chapter combo
	private ComboBox endVerse; // verse combo
	private CheckBox includeHeader;
	private CheckBox includeVerseNumbers;
	private CheckBox includeTranslationName;
	private CheckBox abbreviateBookNames;
	private CheckBox verseNumberFirst;
	private CheckBox verseNumberNewLine;
	private CheckBox shortVerseNumbers;
	private LimitedTextField verseDelimiterBefore;
	private LimitedTextField verseDelimiterAfter;
	private CheckBox includeVerseText;
	private CheckBox includeStrongs;
	private CheckBox includeTransliterations;
	private CheckBox emptyLinesBetweenVerses;
	private CheckBox lineBreakAfterVerses;
	private CheckBox includeFormatting;
	private CheckBox includeFontSize;
	private CheckBox includeFontColor;
	private CheckBox includeHighlight;
	private CheckBox includeDictionary;
	private RadioButton presetRadio1;
	private RadioButton presetRadio2;
	private RadioButton presetRadio3;
	private RadioButton presetRadio4;
	private RadioButton presetRadio5;
	private RadioButton presetRadio6;
	private RadioButton presetRadio7;
	private RadioButton presetRadio8;
	private VerseTextPane previewPane;
	private ImageHtmlEditorKit previewKit;
	private HTMLDocument previewDocument;
	/**
	 * buildText renders only while this is true. actionPerformed clears it while it handles an
	 * event and restores the previous value before its own rebuild. The constructor sets it only
	 * after every control holds its initial value and the stored preset has been applied.
	 */
	private boolean suppressUpdates = false;
	/**
	 * Query rows to copy instead of a typed range. When this is non-null, the range combos are
	 * neither laid out nor refreshed, and buildText takes its references from these rows.
	 */
	private QueryResult verseSource;
	/**
	 * Handed to the BibleVerseWriter only while the Highlight check box is on; otherwise the
	 * writer receives null.
	 */
	private ResultTable highlightStyle;
	/**
	 * True exactly when verseSource was non-null at construction. It selects the layout of the top
	 * panel, the source of references in buildText and the form of the chapter headers.
	 */
	private boolean fromVerseSource = false;
	/**
	 * When true, the copy button writes to the clipboard without first asking checkCopyLimit.
	 */
	private boolean skipConfirm = false;
	private BiblePanel mainView;
	private AppUtils localizer;
	/**
	 * Guards saveSettings. It is false during construction and while a preset writes its values
	 * into the controls, so changes made by the program are not stored as the custom preset 8.
	 */
	private boolean ready = false;

	/**
	 * Copies a query result. The -1 book, chapter and verse mean that no initial range is
	 * selected, which the constructor tests with fromBook != -1.
	 */
	public CopyVersesDialog(BiblePanel mainView, QueryResult verseSource, ResultTable highlightStyle, boolean skipConfirm) {
		this(mainView, -1, -1, -1, verseSource, highlightStyle, skipConfirm);
	}

	/**
	 * Copies a single verse: the same reference serves as both start and end of the range.
	 */
	public CopyVersesDialog(BiblePanel mainView, int fromBook, int fromChapter, int fromVerse, QueryResult verseSource, ResultTable highlightStyle, boolean skipConfirm) {
		this(mainView, fromBook, fromChapter, fromVerse, fromBook, fromChapter, fromVerse, verseSource, highlightStyle, skipConfirm);
	}

	/**
	 * Builds all panels, applies the stored preset and renders the first preview. Order matters at
	 * the end. The range values and the preset are applied while suppressUpdates is still false,
	 * so the actionPerformed calls they trigger skip rendering. Then suppressUpdates is set and a
	 * single 20-row preview is built.
	 */
	@SuppressWarnings({"UnusedAssignment"})
	public CopyVersesDialog(BiblePanel mainView, int fromBook, int fromChapter, int fromVerse, int toBook, int toChapter, int toVerse, QueryResult verseSource, ResultTable highlightStyle, boolean skipConfirm) {
		super(JOptionPane.getFrameForComponent(mainView), "", true);
		this.verseSource = verseSource;
		this.highlightStyle = highlightStyle;
		this.skipConfirm = skipConfirm;
		if (verseSource != null) {
			this.fromVerseSource = true;
		}
		this.mainView = mainView;
		// The main view's current module bounds the book combos through its first and last book,
		// and its code preselects the translation entry.
		BibleModule module = mainView.getSelectedModule();
		JPanel p;
		GridBagConstraints g = new GridBagConstraints();
		TitledBorder b;
		this.localizer = AppUtils.FontSizer;
		this.contentPane = this.getContentPane();
		{
			this.translationBox = new ComboBox();
			// The prototype strings size the combos from a sample value rather than from their
			// longest entry, so a long Bible name or a large chapter number does not widen the
			// row.
			this.translationBox.setPrototypeDisplayValue("9999999999");
			// Each loaded Bible name is added with the name as both arguments.
			// getSelectedTranslation later casts the selection to String and passes it to
			// findBible.
			for (int i = 0; i < BibleApp.instance.bibleNames.size(); i++) {
				String name = (String) BibleApp.instance.bibleNames.get(i);
				this.translationBox.addEntry(name, name);
			}
			if (module != null) {
				this.translationBox.setSelectedItem(module.getModuleCode());
			}
			this.translationBox.addActionListener(this);
			// from book combo
			this.startBook = new ComboBox(); // book combo
			// to book combo
			this.endBook = new ComboBox();
			{
				// Both book combos get the same books, each keyed by its Integer number. buildText
				// and the range clamp in actionPerformed cast the selection back to Integer.
				for (int b3 = module.getFirstBook(); b3 <= module.getLastBook(); b3++) {
					String name = BibleApp.instance.getBookName(b3);
					this.startBook.addEntry(new Integer(b3), name);
					this.endBook.addEntry(new Integer(b3), name);
				}
			}
			this.startChapter = new ComboBox(); // chapter combo
			this.startChapter.setPrototypeDisplayValue("9999");
			this.endChapter = new ComboBox(); // chapter combo
			this.endChapter.setPrototypeDisplayValue("9999");
			this.startVerse = new ComboBox(); // verse combo
			this.startVerse.setPrototypeDisplayValue("9999");
			this.endVerse = new ComboBox(); // verse combo
			this.endVerse.setPrototypeDisplayValue("9999");
			// Only the book combos get a listener here. The chapter and verse combos get theirs
			// inside the update methods, which detach and reattach it around every rebuild.
			this.startBook.addActionListener(this);
			this.endBook.addActionListener(this);
			// Chapters must be filled from the selected book before verses can be filled from the
			// selected chapter. The verse update leaves its list empty when no chapter is
			// selected.
			this.updateStartChapters();
			this.updateEndChapters();
			this.updateStartVerses();
			this.updateEndVerses();
			p = new JPanel(new GridBagLayout());
			AppUtils.resetConstraints(g);
			// Range mode puts start and end on one row: translation, book, chapter, ':' and verse,
			// then a dash, then book, chapter, ':' and verse. GridBagLayout gives the unused gridx
			// columns between them no width.
			if (!this.fromVerseSource) {
				g.gridy = 1;
				g.gridx = 0;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.translationBox, g);
				g.fill = GridBagConstraints.NONE;
				g.gridy = 1;
				g.gridx = 1;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.startBook, g);
				g.fill = GridBagConstraints.NONE;
				g.gridy = 1;
				g.gridx = 3;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.startChapter, g);
				g.fill = GridBagConstraints.NONE;
				g.gridy = 1;
				g.gridx = 4;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.anchor = GridBagConstraints.EAST;
				p.add(new JLabel(":"), g);
				g.anchor = GridBagConstraints.WEST;
				g.gridy = 1;
				g.gridx = 5;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.startVerse, g);
				g.fill = GridBagConstraints.NONE;
				g.gridy = 1;
				g.gridx = 14;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.anchor = GridBagConstraints.EAST;
				p.add(new JLabel("  -  "), g);
				g.anchor = GridBagConstraints.WEST;
				g.gridy = 1;
				g.gridx = 18;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.endBook, g);
				g.fill = GridBagConstraints.NONE;
				g.gridy = 1;
				g.gridx = 19;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.endChapter, g);
				g.fill = GridBagConstraints.NONE;
				g.gridy = 1;
				g.gridx = 20;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.anchor = GridBagConstraints.EAST;
				p.add(new JLabel(":"), g);
				g.anchor = GridBagConstraints.WEST;
				g.gridy = 1;
				g.gridx = 21;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.endVerse, g);
				g.fill = GridBagConstraints.NONE;
				// Border: Select range
				p.setBorder(BorderFactory.createCompoundBorder(
						b = new TitledBorder(this.localizer.translate("Select range")), p.getBorder()));
			} else {
				// Query mode shows only the translation chooser and the number of result rows, for
				// example "12 row(s)" for twelve rows. The label's weightx of 1.0 gives its column
				// the spare width, which keeps the chooser at the left.
				g.gridy = 0;
				g.gridx = 0;
				g.weightx = 0.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 2, - 1, 0);
				g.fill = GridBagConstraints.HORIZONTAL;
				p.add(this.translationBox, g);
				g.fill = GridBagConstraints.NONE;
				g.gridy = 0;
				g.gridx = 1;
				g.weightx = 1.0;
				g.weighty = 0.0;
				g.insets = new Insets(- 1, 20, - 1, 0);
				p.add(new JLabel(this.verseSource.rowCount() + " " + this.localizer.translate("row(s)")), g);
				// Border: Search results
				p.setBorder(BorderFactory.createCompoundBorder(
						b = new TitledBorder(this.localizer.translate("Search results")), p.getBorder()));
			}
		}
		// GB1
		this.includeHeader = new CheckBox(this.localizer.translate("Include header"), false);
		// These initial check box states and the empty delimiters match preset 1 exactly. That is
		// why a stored COPY_DEFAULT of "1" needs no further action at the end of the constructor.
		this.includeHeader.addActionListener(this);
		this.includeVerseNumbers = new CheckBox(this.localizer.translate("Include verse number"), true);
		this.includeVerseNumbers.addActionListener(this);
		this.includeTranslationName = new CheckBox(this.localizer.translate("Include translation name"), false);
		this.includeTranslationName.addActionListener(this);
		this.abbreviateBookNames = new CheckBox(this.localizer.translate("Abbreviate book names"), true);
		this.abbreviateBookNames.addActionListener(this);
		this.verseNumberFirst = new CheckBox(this.localizer.translate("Place verse number before text"), true);
		this.verseNumberFirst.addActionListener(this);
		this.verseNumberNewLine = new CheckBox(this.localizer.translate("Place verse number in new line"), false);
		this.verseNumberNewLine.addActionListener(this);
		this.shortVerseNumbers = new CheckBox(this.localizer.translate("Only short verse number"), false);
		this.shortVerseNumbers.addActionListener(this);
		this.verseDelimiterBefore = new LimitedTextField(2, (byte) 0);
		this.verseDelimiterBefore.setText("");
		// The delimiter fields report through caretUpdate, not actionPerformed. Each caret event
		// in them rebuilds the preview and stores the settings. Their text becomes
		// verseLabelPrefix and verseLabelSuffix in buildText.
		this.verseDelimiterBefore.addCaretListener(this);
		this.verseDelimiterAfter = new LimitedTextField(2, (byte) 0);
		this.verseDelimiterAfter.setText("");
		this.verseDelimiterAfter.addCaretListener(this);
		// The delimiter panel is nested inside the verse-number panel p2, in the second column
		// beside the check boxes.
		JPanel p1 = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.anchor = GridBagConstraints.EAST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weighty = 0.0;
		g.gridy = 2;
		g.gridx = 0;
		g.weightx = 0.0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p1.add(new JLabel(this.localizer.translate("Before:")), g);
		g.gridy = 2;
		g.gridx = 1;
		g.weightx = 1.0;
		g.insets = new Insets(- 1, 2, - 1, 0);
		p1.add(this.verseDelimiterBefore, g);
		g.gridy = 3;
		g.gridx = 0;
		g.weightx = 0.0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p1.add(new JLabel(this.localizer.translate("After:")), g);
		g.gridy = 3;
		g.gridx = 1;
		g.weightx = 1.0;
		g.insets = new Insets(- 1, 2, - 1, 0);
		p1.add(this.verseDelimiterAfter, g);
		// Border: Delimiters
		p1.setBorder(BorderFactory
				.createCompoundBorder(b = new TitledBorder(this.localizer.translate("Delimiters")), p1.getBorder()));
		JPanel p2 = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.anchor = GridBagConstraints.EAST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 0.0;
		g.weighty = 0.0;
		g.gridy = 1;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p2.add(this.includeHeader, g);
		g.gridy = 2;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p2.add(this.includeVerseNumbers, g);
		g.gridy = 3;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p2.add(this.includeTranslationName, g); // indent
		g.gridy = 4;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p2.add(this.abbreviateBookNames, g); // indent
		g.gridy = 5;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p2.add(this.verseNumberFirst, g); // indent
		g.gridy = 6;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p2.add(this.verseNumberNewLine, g); // indent
		g.gridy = 7;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p2.add(this.shortVerseNumbers, g); // indent
		g.gridy = 1;
		g.gridx = 1;
		g.weightx = 1.0;
		// A gridheight of 0 is GridBagConstraints.REMAINDER, so the delimiter panel fills the rest
		// of its column beside the seven verse-number check boxes.
		g.gridheight = 0;
		g.insets = new Insets(0, 10, 0, 0);
		p2.add(p1, g);
		// Border: Verse numbers
		p2.setBorder(BorderFactory.createCompoundBorder(b = new TitledBorder(this.localizer.translate("Verse numbers")),
				p2.getBorder()));
		// GB2
		this.includeVerseText = new CheckBox(this.localizer.translate("Include verse text"), true);
		this.includeVerseText.addActionListener(this);
		this.includeStrongs = new CheckBox(this.localizer.translate("Include Strong's numbers"), false);
		this.includeStrongs.addActionListener(this);
		this.includeTransliterations = new CheckBox(this.localizer.translate("Include transliterations"), false);
		this.includeTransliterations.addActionListener(this);
		this.lineBreakAfterVerses = new CheckBox(this.localizer.translate("Line break after verses"), true);
		this.lineBreakAfterVerses.addActionListener(this);
		this.emptyLinesBetweenVerses = new CheckBox(this.localizer.translate("Empty lines between verses"), false);
		this.emptyLinesBetweenVerses.addActionListener(this);
		// The options with a 20-pixel left inset are the ones that updateControls enables only
		// while Include verse text is on. Their selection is also ANDed with that box in
		// buildText.
		JPanel p3 = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.anchor = GridBagConstraints.EAST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		g.weighty = 0.0;
		g.gridy = 1;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p3.add(this.includeVerseText, g);
		g.gridy = 2;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p3.add(this.lineBreakAfterVerses, g);
		g.gridy = 3;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p3.add(this.emptyLinesBetweenVerses, g);
		g.gridy = 4;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p3.add(this.includeStrongs, g); // indent
		g.gridy = 5;
		g.gridx = 0;
		g.insets = new Insets(- 1, 20, - 1, 0);
		p3.add(this.includeTransliterations, g);
		// Border: Verse texts
		p3.setBorder(BorderFactory.createCompoundBorder(b = new TitledBorder(this.localizer.translate("Verse texts")),
				p3.getBorder()));
		// GB3
		this.includeDictionary = new CheckBox(this.localizer.translate("Include dictionary"), false);
		this.includeDictionary.addActionListener(this);
		JPanel p4 = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.anchor = GridBagConstraints.EAST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		g.weighty = 0.0;
		g.gridy = 1;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p4.add(this.includeDictionary, g);
		// Border: Dictionary
		p4.setBorder(BorderFactory.createCompoundBorder(b = new TitledBorder(this.localizer.translate("Dictionary")),
				p4.getBorder()));
		// GB4
		this.includeFormatting = new CheckBox(this.localizer.translate("Include character formatting"), true);
		this.includeFormatting.addActionListener(this);
		this.includeFontSize = new CheckBox(this.localizer.translate("Font size"), true);
		this.includeFontSize.addActionListener(this);
		this.includeFontColor = new CheckBox(this.localizer.translate("Font color"), true);
		this.includeFontColor.addActionListener(this);
		this.includeHighlight = new CheckBox(this.localizer.translate("Highlight"), true);
				// The four formatting boxes share one row below the option panels. actionPerformed
				// links them: turning Include character formatting on or off sets the other three
				// the same way.
				this.includeHighlight.addActionListener(this); JPanel pX = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.anchor = GridBagConstraints.EAST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		g.weighty = 0.0;
		g.gridy = 0;
		g.gridx = 0;
		g.insets = new Insets(0, 0, 0, 0);
		pX.add(this.includeFormatting, g);
		g.gridy = 0;
		g.gridx = 1;
		g.insets = new Insets(0, 0, 0, 0);
		pX.add(this.includeFontSize, g);
		g.gridy = 0;
		g.gridx = 2;
		g.insets = new Insets(0, 0, 0, 0);
		pX.add(this.includeFontColor, g);
		g.gridy = 0;
		g.gridx = 3;
		g.insets = new Insets(0, 0, 0, 0);
		pX.add(this.includeHighlight, g);
		// All eight presets share one ButtonGroup, so selecting one clears the others. Preset 1
		// starts selected because the initial control states equal it.
		this.presetRadio1 = new RadioButton("1", true);
		this.presetRadio1.addActionListener(this);
		this.presetRadio2 = new RadioButton("2");
		this.presetRadio2.addActionListener(this);
		this.presetRadio3 = new RadioButton("3");
		this.presetRadio3.addActionListener(this);
		this.presetRadio4 = new RadioButton("4");
		this.presetRadio4.addActionListener(this);
		this.presetRadio5 = new RadioButton("5");
		this.presetRadio5.addActionListener(this);
		this.presetRadio6 = new RadioButton("6");
		this.presetRadio6.addActionListener(this);
		this.presetRadio7 = new RadioButton("7");
		this.presetRadio7.addActionListener(this);
		this.presetRadio8 = new RadioButton("8");
		this.presetRadio8.addActionListener(this);
		ButtonGroup grp;
		grp = new ButtonGroup();
		grp.add(this.presetRadio1);
		grp.add(this.presetRadio2);
		grp.add(this.presetRadio3);
		grp.add(this.presetRadio4);
		grp.add(this.presetRadio5);
		grp.add(this.presetRadio6);
		grp.add(this.presetRadio7);
		grp.add(this.presetRadio8);
		JPanel p5 = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.anchor = GridBagConstraints.EAST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		g.weighty = 0.0;
		g.gridy = 1;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio1, g);
		g.gridy = 2;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio2, g);
		g.gridy = 3;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio3, g);
		g.gridy = 4;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio4, g);
		g.gridy = 5;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio5, g);
		g.gridy = 6;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio6, g);
		g.gridy = 7;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio7, g);
		// A 2-pixel spacer using BaseDialog's spacer border separates preset 8, which is filled
		// from stored settings, from the seven fixed presets above it.
		JPanel space = new JPanel();
		space.setPreferredSize(new Dimension(0, 2));
		space.setMinimumSize(new Dimension(0, 2));
		space.setMaximumSize(new Dimension(0, 2));
		space.setBorder(BaseDialog.createSpacerBorder());
		g.gridy = 8;
		g.gridx = 0;
		g.insets = new Insets(5, 4, 5, 4);
		p5.add(space, g);
		g.gridy = 9;
		g.gridx = 0;
		g.insets = new Insets(- 1, 0, - 1, 0);
		p5.add(this.presetRadio8, g);
		// Preview pane
		this.previewPane = new VerseTextPane(mainView.readerWindow, new DocumentKit(), true, false);
		this.previewPane.highlightEnabled = false;
		this.previewPane.setEditable(false);
		// init document
		this.previewDocument = null;
		this.previewDocument = new HTMLDocument();
		// The kit and the document are kept in fields because buildText must insert into this same
		// document with this same kit.
		this.previewKit = new ImageHtmlEditorKit(this.previewPane);
		this.previewPane.setEditorKit(this.previewKit);
		this.previewPane.setDocument(this.previewDocument);
		JScrollPane scroll = new JScrollPane(this.previewPane);
		JPanel p6 = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.anchor = GridBagConstraints.EAST;
		g.gridy = 1;
		g.gridx = 0;
		g.weightx = 0.0;
		g.weighty = 1.0;
		g.insets = new Insets(0, 0, 0, 0);
		g.fill = GridBagConstraints.HORIZONTAL;
		p6.add(p5, g);
		g.gridy = 1;
		g.gridx = 1;
		g.weightx = 1.0;
		g.weighty = 1.0;
		g.insets = new Insets(0, 0, 0, 0);
		g.fill = GridBagConstraints.BOTH;
		p6.add(scroll, g);
		// Border: Format
		p6.setBorder(BorderFactory.createCompoundBorder(b = new TitledBorder(this.localizer.translate("Format")),
				p6.getBorder()));
		JPanel copyButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		this.copyButton = new ActionButton(this.localizer.translate("Copy to clipboard"), AppUtils.copyIcon());
		this.copyButton.addActionListener(this);
		this.cancelButton = new ActionButton(this.localizer.translate("Cancel"), AppUtils.cancelIcon());
		this.cancelButton.addActionListener(this);
		// On Mac-like systems the copy button is placed before cancel; on other systems it comes
		// after.
		if (AppUtils.isMacLike())
			copyButtonPanel.add(this.copyButton);
		copyButtonPanel.add(this.cancelButton);
		if (!AppUtils.isMacLike())
			copyButtonPanel.add(this.copyButton);
		// Both buttons take the wider preferred width and the copy button's height. For example,
		// widths of 150 and 90 give both buttons a width of 150, so the pair looks even.
		int len = this.copyButton.getPreferredSize().width;
		// Make these two buttons of even widths
		if (len < this.cancelButton.getPreferredSize().width)
			len = this.cancelButton.getPreferredSize().width;
		Dimension d = new Dimension(len, this.copyButton.getPreferredSize().height);
		this.copyButton.setPreferredSize(d);
		this.copyButton.setMaximumSize(d);
		this.copyButton.setMinimumSize(d);
		this.cancelButton.setPreferredSize(d);
		this.cancelButton.setMaximumSize(d);
		this.cancelButton.setMinimumSize(d);
		// Main grid: the range panel spans both columns on row 0. Verse numbers fill the left
		// column over rows 1–2, and verse texts and dictionary are stacked on the right.
		// Formatting, preview and buttons follow. GridBagLayout collapses the unused row numbers
		// between them.
		JPanel mainPanel = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(g);
		g.gridy = 0;
		g.gridx = 0;
		g.weighty = 0.0;
		g.weightx = 1.0;
		g.insets = new Insets(1, 2, 1, 2);
		g.fill = GridBagConstraints.BOTH;
		g.gridwidth = 2;
		mainPanel.add(p, g);
		g.gridy = 1;
		g.gridx = 0;
		g.weighty = 0.0;
		g.weightx = 1.0;
		g.insets = new Insets(1, 2, 1, 2);
		g.fill = GridBagConstraints.BOTH;
		g.gridwidth = 1;
		g.gridheight = 2;
		mainPanel.add(p2, g);
		g.gridheight = 1;
		g.gridy = 1;
		g.gridx = 1;
		g.weighty = 0.0;
		g.weightx = 1.0;
		g.insets = new Insets(1, 2, 1, 2);
		g.fill = GridBagConstraints.BOTH;
		g.gridwidth = 1;
		mainPanel.add(p3, g);
		g.gridy = 2;
		g.gridx = 1;
		g.weighty = 0.0;
		g.weightx = 1.0;
		g.insets = new Insets(1, 2, 1, 2);
		g.fill = GridBagConstraints.BOTH;
		g.gridwidth = 1;
		mainPanel.add(p4, g);
		g.gridy = 10;
		g.gridx = 0;
		g.weighty = 0.0;
		g.weightx = 1.0;
		g.insets = new Insets(1, 2, 1, 2);
		g.fill = GridBagConstraints.HORIZONTAL;
		g.gridwidth = 1;
		mainPanel.add(pX, g);
		g.gridy = 11;
		g.gridx = 0;
		g.weighty = 0.0;
		// Only the format panel has a vertical weight, so resizing the dialog gives all extra
		// height to the preset list and the preview.
		g.weighty = 1.0;
		g.insets = new Insets(1, 2, 1, 2);
		g.fill = GridBagConstraints.BOTH;
		g.gridwidth = 2;
		mainPanel.add(p6, g);
		g.gridy = 15;
		g.gridx = 0;
		g.anchor = GridBagConstraints.CENTER;
		g.insets = new Insets(1, 2, 1, 2);
		g.weighty = 0.0;
		g.weightx = 1.0;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.gridwidth = GridBagConstraints.REMAINDER;
		mainPanel.add(copyButtonPanel, g);
		g.gridwidth = 1;
		// The raised bevel is wrapped inside a lowered one, giving the main panel a double
		// outline.
		mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
				mainPanel.getBorder()));
		mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
				mainPanel.getBorder()));
		this.contentPane.add("Center", mainPanel);
		// Pressing Enter fires the copy button as the root pane's default button.
		this.getRootPane().setDefaultButton(this.copyButton);
		this.validate();
		this.setTitle(this.localizer.translate("Copy verses"));
		this.pack();
		AppUtils.setupDialog(this, 0);
		// Set values
		if (!this.fromVerseSource) {
			// The initial range is applied only in range mode when a start book was given. Each
			// level sits in its own try, so a failure is logged and the lower levels are still
			// attempted. The order is book, then chapter, then verse, because a book or chapter
			// change rebuilds the lists below it through actionPerformed.
			if (fromBook != - 1) {
				try {
					this.startBook.setSelectedItem(new Integer(fromBook));
					this.endBook.setSelectedItem(new Integer(toBook));
				} catch (Throwable t) {
					AppUtils.logError(t);
				}
				try {
					this.startChapter.setSelectedItem(new Integer(fromChapter));
					this.endChapter.setSelectedItem(new Integer(toChapter));
				} catch (Throwable t) {
					AppUtils.logError(t);
				}
				try {
					this.startVerse.setSelectedItem(new Integer(fromVerse));
					this.endVerse.setSelectedItem(new Integer(toVerse));
				} catch (Throwable t) {
					AppUtils.logError(t);
				}
			}
		}
		// Apply defaults
		String s = BibleApp.instance.sysProps.getString("COPY_DEFAULT", "1");
		// Already set by default
		if ("1".equals(s)) {
			;
		} else if ("2".equals(s)) {
			// A synthetic event runs that preset's branch of actionPerformed. setSelected then
			// marks the radio, which the synthetic event does not do. Rendering is skipped here
			// because suppressUpdates is still false.
			this.actionPerformed(new ActionEvent(this.presetRadio2, 0, ""));
			this.presetRadio2.setSelected(true);
		} else if ("3".equals(s)) {
			this.actionPerformed(new ActionEvent(this.presetRadio3, 0, ""));
			this.presetRadio3.setSelected(true);
		} else if ("4".equals(s)) {
			this.actionPerformed(new ActionEvent(this.presetRadio4, 0, ""));
			this.presetRadio4.setSelected(true);
		} else if ("5".equals(s)) {
			this.actionPerformed(new ActionEvent(this.presetRadio5, 0, ""));
			this.presetRadio5.setSelected(true);
		} else if ("6".equals(s)) {
			this.actionPerformed(new ActionEvent(this.presetRadio6, 0, ""));
			this.presetRadio6.setSelected(true);
		} else if ("7".equals(s)) {
			this.actionPerformed(new ActionEvent(this.presetRadio7, 0, ""));
			this.presetRadio7.setSelected(true);
		} else if ("8".equals(s)) {
			this.actionPerformed(new ActionEvent(this.presetRadio8, 0, ""));
			this.presetRadio8.setSelected(true);
		}
		// Enables or disables dependent options for whatever preset is now applied, and enables
		// preset 8 only if settings have been stored before.
		this.updateControls();
		// Rendering is enabled only from this point, so this first build is the only preview made
		// during construction. It is limited to 20 rows.
		this.suppressUpdates = true;
		try {
			this.buildText(20, true);
		} catch (Throwable t) {
			this.localizer.reportError(t);
		}
		this.ready = true;
		// Focus starts on the end verse, the usual control to change when widening a single-verse
		// range.
		this.endVerse.requestFocus();
	}

	/**
	 * Display dialog
	 */
	public final void showDialog() {
		// Centers the dialog on the application's main frame before showing it.
		this.setLocationRelativeTo(BibleApp.mainFrame);
		this.setVisible(true);
	}

	/**
	 * Resolves the translation chosen in the combo by name. If findBible returns null for it, the
	 * main view's selected module is used instead, so the rendering code always gets a module.
	 */
	private BibleModule getSelectedTranslation() {
		BibleModule module;
		String tn = (String) this.translationBox.getSelectedItem();
		if ((module = BibleApp.instance.findBible(tn)) == null)
			module = this.mainView.getSelectedModule();
		return module;
	}

	/**
	 * Refills the start chapter combo with 1 through the last chapter of the selected start book.
	 * It does nothing in query mode. The listener is detached during the refill so that
	 * removeAllItems and addItem do not call back into actionPerformed halfway through.
	 */
	private void updateStartChapters() {
		if (!this.fromVerseSource) {
			BibleModule module = this.getSelectedTranslation();
			this.startChapter.removeActionListener(this);
			this.startChapter.removeAllItems();
			int n;
			n = module.getLastChapter(((Integer) this.startBook.getSelectedItem()));
			for (int i = 1; i <= n; i++)
				this.startChapter.addItem(new Integer(i));
			this.startChapter.addActionListener(this);
		}
	}

	/**
	 * Same as updateStartChapters, but for the end book and the end chapter combo.
	 */
	private void updateEndChapters() {
		if (!this.fromVerseSource) {
			BibleModule module = this.getSelectedTranslation();
			this.endChapter.removeActionListener(this);
			this.endChapter.removeAllItems();
			int n;
			n = module.getLastChapter(((Integer) this.endBook.getSelectedItem()));
			for (int i = 1; i <= n; i++)
				this.endChapter.addItem(new Integer(i));
			this.endChapter.addActionListener(this);
		}
	}

	/**
	 * Refills the start verse combo with 1 through the verse count of the selected start book and
	 * chapter. The list is left empty when no chapter is selected, and buildText then treats the
	 * verse as 0. The listener is detached during the refill.
	 */
	private void updateStartVerses() {
		if (!this.fromVerseSource) {
			BibleModule module = this.getSelectedTranslation();
			this.startVerse.removeActionListener(this);
			this.startVerse.removeAllItems();
			int book = ((Integer) this.startBook.getSelectedItem());
			int n;
			if (this.startChapter.getSelectedItem() != null) {
				n = module.getVerseCount(book, ((Integer) this.startChapter.getSelectedItem()));
				for (int i = 1; i <= n; i++)
					this.startVerse.addItem(new Integer(i));
			}
			this.startVerse.addActionListener(this);
		}
	}

	/**
	 * Same as updateStartVerses, but for the end book, end chapter and end verse combo.
	 */
	private void updateEndVerses() {
		if (!this.fromVerseSource) {
			BibleModule module = this.getSelectedTranslation();
			this.endVerse.removeActionListener(this);
			this.endVerse.removeAllItems();
			int book = ((Integer) this.endBook.getSelectedItem());
			int n;
			if (this.endChapter.getSelectedItem() != null) {
				n = module.getVerseCount(book, ((Integer) this.endChapter.getSelectedItem()));
				for (int i = 1; i <= n; i++)
					this.endVerse.addItem(new Integer(i));
			}
			this.endVerse.addActionListener(this);
		}
	}

	/**
	 * Each dependent option is enabled from its parent box. The seven verse-number options follow
	 * Include verse number, and the four text options follow Include verse text. Disabled boxes
	 * keep their checked state, but buildText ANDs them with the parent, so a checked box under an
	 * unchecked parent has no effect.
	 */
	private void updateControls() {
		this.includeTranslationName.setEnabled(this.includeVerseNumbers.isSelected());
		this.abbreviateBookNames.setEnabled(this.includeVerseNumbers.isSelected());
		this.verseNumberFirst.setEnabled(this.includeVerseNumbers.isSelected());
		this.verseNumberNewLine.setEnabled(this.includeVerseNumbers.isSelected());
		this.shortVerseNumbers.setEnabled(this.includeVerseNumbers.isSelected());
		this.verseDelimiterBefore.setEnabled(this.includeVerseNumbers.isSelected());
		this.verseDelimiterAfter.setEnabled(this.includeVerseNumbers.isSelected());
		this.includeStrongs.setEnabled(this.includeVerseText.isSelected());
		this.includeTransliterations.setEnabled(this.includeVerseText.isSelected());
		this.lineBreakAfterVerses.setEnabled(this.includeVerseText.isSelected());
		this.emptyLinesBetweenVerses.setEnabled(this.includeVerseText.isSelected());
		// Preset 8 restores stored settings. It is enabled only once COPY_INCLUDEHEADER exists in
		// sysProps, which happens the first time saveSettings runs with ready set.
		String s = BibleApp.instance.sysProps.getString("COPY_INCLUDEHEADER");
		this.presetRadio8.setEnabled(s != null);
	}

	/**
	 * Renders the selection to HTML and returns it. rowLimit 20 is used for the preview and
	 * rowLimit 0 for copying, which means unlimited rows and compact references. It returns null
	 * while suppressUpdates is false. When the start verse is not in the translation, it returns a
	 * translated message instead of HTML and leaves the preview unchanged.
	 */
	private String buildText(int rowLimit, boolean updatePreview) throws BadLocationException {
		if (!this.suppressUpdates)
			return null;
		BibleModule module;
		int indexCount;
		// indexCount is the number of rows in the module's verse table. It bounds the range walk
		// below.
		indexCount = (module = this.getSelectedTranslation()).getIndexCount();
		int fromBook = 0;
		int fromChapter = 0;
		int fromVerse = 0;
		int toBook = 0;
		int toChapter = 0;
		int toVerse = 0;
		int start = 0;
		if (!this.fromVerseSource) {
			fromBook = ((Integer) this.startBook.getSelectedItem());
			if (this.startChapter.getSelectedItem() != null)
				fromChapter = ((Integer) this.startChapter.getSelectedItem());
			if (this.startVerse.getSelectedItem() != null)
				fromVerse = ((Integer) this.startVerse.getSelectedItem());
			toBook = ((Integer) this.endBook.getSelectedItem());
			if (this.endChapter.getSelectedItem() != null)
				toChapter = ((Integer) this.endChapter.getSelectedItem());
			if (this.endVerse.getSelectedItem() != null)
				toVerse = ((Integer) this.endVerse.getSelectedItem());
			// start is the verse-table row of the start reference. A return of -1 means the
			// translation lacks that verse.
			start = module.findIndex(fromBook, fromChapter, fromVerse);
			// The message depends on the translation's book span. A first book of 40 or higher
			// gives the first message. A last book below 40 gives the second. Otherwise, for
			// example a first book of 1 and a last book of 50, the verse is simply missing.
			if (start == - 1) {
				int b1 = module.getFirstBook();
				int b2 = module.getLastBook();
				if (b1 >= 40)
					return this.localizer.translate("This translation is a New Testament only.");
				else if (b2 < 40)
					return this.localizer.translate("This translation is an Old Testament only.");
				else
					return this.localizer.translate("This version does not contain this verse.");
			}
		}
		// The preview is cleared on every run that gets this far, including the copy run with
		// updatePreview false.
		this.previewPane.clearText();
		BibleVerseWriter viewer;
		// Writer flags come from the check boxes. Each dependent option is ANDed with its parent
		// box, so the disabled state that updateControls sets is also respected in the output.
		viewer = new BibleVerseWriter(this.mainView, module, this.includeHighlight.isSelected() ? this.highlightStyle : null);
		viewer.showBoldNumbers = false;
		viewer.useCache = false;
		viewer.showText = this.includeVerseText.isSelected();
		viewer.showLinks = this.includeVerseText.isSelected() && this.lineBreakAfterVerses.isSelected();
		viewer.strongInParens = this.includeVerseText.isSelected() && this.includeStrongs.isSelected();
		viewer.morphAttached = this.includeVerseText.isSelected() && this.includeStrongs.isSelected();
		viewer.showFootnotes = false;
		// When recording is on, the writer keeps the styled entries it emits in viewer.entries.
		// appendDictionaryEntries reads them after each verse.
		viewer.recording = false;
		if (this.includeDictionary.isSelected())
			viewer.recording = true;
		viewer.showReferences = false;
		viewer.showHebrewTranslit = this.includeVerseText.isSelected() && this.includeTransliterations.isSelected();
		viewer.showGreekTranslit = this.includeVerseText.isSelected() && this.includeTransliterations.isSelected();
		viewer.showVerseNumbers = this.includeVerseNumbers.isSelected();
		viewer.refPrefix = "";
		viewer.refSuffix = "";
		viewer.includeBook = this.includeVerseNumbers.isSelected() && this.abbreviateBookNames.isSelected();
		viewer.indentVerse = this.includeVerseNumbers.isSelected() && this.verseNumberFirst.isSelected();
		viewer.showParagraphBreak = this.includeVerseNumbers.isSelected() && this.verseNumberNewLine.isSelected();
		viewer.numericVerseOnly = this.includeVerseNumbers.isSelected() && this.shortVerseNumbers.isSelected();
		viewer.verseLabelPrefix = this.verseDelimiterBefore.getText();
		viewer.verseLabelSuffix = this.verseDelimiterAfter.getText();
		viewer.boldEnabled = this.includeFormatting.isSelected();
		viewer.sizeEnabled = this.includeFontSize.isSelected();
		viewer.colorEnabled = this.includeFontColor.isSelected();
		// compactRefs is set only for the unlimited copy run (rowLimit 0), never for the 20-row
		// preview.
		if (rowLimit == 0)
			viewer.compactRefs = true;
		this.mainView.controller.applyStyles(module, false, false, 0);
		// Use dictionary part from the dictionary view as a source
		DictionaryPanel dictionaryView = BibleApp.mainFrame.context.views.dictionaryPanel;
		VerseRenderer2 dictionaryViewer;
		dictionaryViewer = new VerseRenderer2(dictionaryView, null, null);
		dictionaryViewer.boldEnabled = this.includeFormatting.isSelected();
		dictionaryViewer.sizeEnabled = this.includeFontSize.isSelected();
		dictionaryViewer.colorEnabled = this.includeFontColor.isSelected();
		// Do a refresh of the source dictionary view
		dictionaryView.reloadEntry();
		// Keys of all dictionary entries written so far. The list is shared by every call to
		// appendDictionaryEntries in this run, so the five-entry preview limit counts across
		// verses.
		ObjectStack foundEntryKeys = new ObjectStack();
		StringBuilder html;
		html = new StringBuilder();
		html.append("<html><body>");
		ObjectStack refs = new ObjectStack();
		// Range mode walks the verse table from the start row and stops at the first row past the
		// end reference. The comparison is on book, then chapter, then verse.
		if (!this.fromVerseSource) {
			for (int i = start; i < indexCount; i++) {
				int book = module.verseTable.getInt(i, "BOOK");
				int chapter = module.verseTable.getInt(i, "CHAPTER");
				int verse = module.verseTable.getInt(i, "VERSE");
				// For example, with an end of book 43, chapter 2, verse 5, the row 43:3:1 fails
				// the chapter test (3 > 2) and ends the walk.
				if ((book > toBook) || ((book == toBook) && (chapter > toChapter)) || ((book == toBook) && (chapter == toChapter) && (verse > toVerse)))
					break;
				refs.add(new BibleReference(book, chapter, verse, null));
			}
		} else {
			// Query mode copies every row in order. If the result has a TITLE_FOR_COPY_DIALOG
			// column, its value is attached as the reference's text and later printed as a
			// heading.
			int explicitColumn = this.verseSource.findColumn("TITLE_FOR_COPY_DIALOG");
			for (int i = 0; i < this.verseSource.rowCount(); i++) {
				int book = this.verseSource.getInt(i, "BOOK");
				int chapter = this.verseSource.getInt(i, "CHAPTER");
				int verse = this.verseSource.getInt(i, "VERSE");
				BibleReference r = new BibleReference(book, chapter, verse, null);
				if (explicitColumn >= 0)
					r.text = this.verseSource.getString(i, explicitColumn);
				refs.add(r);
			}
		}
		// lastVReference starts as 0:0:0, so the first reference always counts as a new book and a
		// new chapter.
		BibleReference lastVReference = new BibleReference(0, 0, 0, null);
		String explicit;
		int row = 1;
		for (int i = 0; i < refs.size(); i++) {
			int book;
			int chapter;
			int verse;
			int vindex;
			BibleReference r = (BibleReference) refs.get(i);
			book = r.book;
			chapter = r.chapter;
			verse = r.verse;
			vindex = module.findIndex(book, chapter, verse);
			// A reference with a non-blank title prints the title in bold and underlined, between
			// horizontal rules from the second one on. It also resets lastVReference, so the verse
			// that follows always starts a new chapter block with its own header.
			if (!AppUtils.isBlank(explicit = (String) r.text)) {
				lastVReference = new BibleReference(0, 0, 0, null);
				SimpleAttributeSet attrs;
				attrs = (SimpleAttributeSet) this.mainView.textStyle.clone();
				StyleConstants.setUnderline(attrs, true);
				StyleConstants.setBold(attrs, true);
				viewer.output = new StringBuilder(300);
				viewer.append2(explicit, attrs, null);
				if (i != 0) {
					html.append("<br>");
					html.append("<hr>");
					html.append("<br><br>");
				}
				html.append(viewer.output);
				html.append("<br><br>");
				// A title that is a Strong's number also gets its dictionary entry rendered
				// directly below it, when the entry contains the key.
				if (BibleApp.isStrongsNumber(explicit)) {
					String key = explicit;
					BuiltinItem e = dictionaryView.findEntry("STRONG", key);
					int found = e.indexOfKey(key);
					if (found != - 1) {
						dictionaryViewer.source = e;
						dictionaryViewer.showVerseNumbers = true;
						dictionaryViewer.appendVerse(false, found, 0);
						html.append("<br>");
						html.append(dictionaryViewer.output);
						html.append("<br>");
					}
				}
			}
			// sc marks a new book and cc a new book or chapter, both compared with the previously
			// rendered reference.
			boolean sc = r.book != lastVReference.book;
			boolean cc = ((r.book != lastVReference.book) || (r.chapter != lastVReference.chapter));
			viewer.numericVerseOnly = (this.includeVerseNumbers.isSelected() && this.shortVerseNumbers.isSelected());
			// Short verse numbers are re-derived for every verse. At the first verse of a new book
			// they are kept only if a header is printed (header on and more than one reference) or
			// if line breaks are on. Otherwise that verse gets its full reference.
			if (viewer.numericVerseOnly && sc)
				if (!(this.includeHeader.isSelected() && refs.size() > 1) && !this.lineBreakAfterVerses.isSelected())
					viewer.numericVerseOnly = false;
			// Reference markers carry the translation name and need both Include verse number and
			// Include translation name.
			viewer.useRefMarkers = this.includeVerseNumbers.isSelected() && this.includeTranslationName.isSelected();
			// change chapter
			if (cc) {
				if (i != 0) {
					html.append("<br>");
					if (this.includeVerseText.isSelected() && !this.lineBreakAfterVerses.isSelected())
						html.append("<br>");
				}
				// Headers are printed only when Include header is on and there is more than one
				// reference, so a single-verse copy never gets one.
				if (this.includeHeader.isSelected() && refs.size() > 1) {
					SimpleAttributeSet style;
					style = this.mainView.headingStyle;
					String translation = "";
					if (viewer.useRefMarkers)
						translation = "" + module.getBibleType();
					String ref;
					SimpleAttributeSet prefixAttribute;
					int r1b, r1c, r2b, r2c;
					r1b = book;
					r1c = chapter;
					r2b = book;
					r2c = chapter;
					// Query headers name only the book and chapter; a verse of -1 leaves the verse
					// out.
					if (this.fromVerseSource) {
						ref = BibleApp.instance.formatReference(r1b, r1c, (- 1), this.abbreviateBookNames.isSelected(), "");
					} else {
						// Verse numbers only within a single chapter
						if (fromBook != toBook || fromChapter != toChapter) {
							fromVerse = (- 1);
							toVerse = (- 1);
						}
						ref = BibleApp.instance.formatReference(r1b, r1c, fromVerse, this.abbreviateBookNames.isSelected(), "");
						// r2 always equals r1 here, so a dash is added only when the verses
						// differ. For example, 3:16 to 3:18 formats 3:16 and then appends " - "
						// with chapter 3 and verse 18, passing book -1.
						if (r1b != r2b || r1c != r2c || fromVerse != toVerse) {
							ref += " - " + BibleApp.instance.formatReference((r1b != r2b ? r2b : (- 1)), r2c, toVerse, this.abbreviateBookNames.isSelected(), "");
						}
					}
					if (!"".equals(translation))
						ref += " " + translation;
					prefixAttribute = (SimpleAttributeSet) style.clone();
					// The heading style is copied and tagged with a BIBLE attribute of the
					// module's Bible type, a tab and 0 before the writer emits it.
					prefixAttribute.addAttribute("BIBLE", module.getBibleType() + "\t" + "" + 0);
					viewer.output = new StringBuilder(300);
					viewer.append2(ref, prefixAttribute, null);
					String prefix = ref + "  ";
					html.append(viewer.output + "<br>");
					html.append("<br>");
				} else {
					if (viewer.numericVerseOnly)
						viewer.numericVerseOnly = false;
				}
			}
			// A bare verse number never carries the translation marker.
			if (viewer.numericVerseOnly)
				viewer.useRefMarkers = false;
			// When the text flows without line breaks, every verse after the first in a chapter is
			// separated by two spaces and a non-breaking space.
			if (this.includeVerseText.isSelected() && !this.lineBreakAfterVerses.isSelected() && !cc)
				html.append("  &nbsp;");
			BibleModule altModule = null;
			// Fall back to the main view's module when the verse is missing
			if (vindex == - 1)
				if ((altModule = this.mainView.getSelectedModule()) != null)
					vindex = altModule.findIndex(book, chapter, verse);
			// A verse missing from the chosen translation is rendered from the main view's module
			// with markers forced on, so it shows which translation it came from. The writer's
			// module is restored afterwards.
			if (vindex != - 1) {
				if (altModule != null) {
					viewer.useRefMarkers = true;
					viewer.module = altModule;
				}
				viewer.renderVerse(false, vindex, false);
				viewer.finish();
				html.append(viewer.output);
				if (altModule != null)
					viewer.module = module;
			} else {
				// A verse found in neither module is shown as its formatted reference in the
				// heading style, followed by a line break.
				SimpleAttributeSet style;
				style = this.mainView.headingStyle;
				String ref = BibleApp.instance.formatReference(book, chapter, verse);
				style = (SimpleAttributeSet) style.clone();
				viewer.output = new StringBuilder(300);
				viewer.appendText(ref, style, null, false);
				html.append(viewer.output);
				html.append("<br>");
			}
			// With empty lines selected, one extra break follows each verse; this only applies
			// when verse text is included.
			if (this.includeVerseText.isSelected() && this.emptyLinesBetweenVerses.isSelected())
				html.append("<br>");
			// With a row limit, rendering stops after that many verses and adds "...". The check
			// comes before the dictionary step, so the last verse shown gets no entries. For
			// example, a limit of 20 renders verses 1 to 20, then the ellipsis.
			if (rowLimit > 0) {
				if (row >= rowLimit) {
					html.append("<br>");
					html.append(". . .<br>");
					html.append("<br>");
					break;
				}
				row++;
			}
			// Dictionary entries
			if (this.includeDictionary.isSelected()) {
				appendDictionaryEntries(html, viewer, dictionaryViewer, rowLimit, foundEntryKeys);
			}
			// Stored only after a verse is fully processed, so the next iteration's sc and cc
			// compare against it.
			lastVReference = r;
		}
		html.append("</body>");
		html.append("</html>");
		try {
			// Only the preview run inserts into the document. The caret is then moved to the start
			// of the preview. Insert errors are reported, and the HTML is still returned.
			if (updatePreview) {
				this.previewKit.insertHTML(this.previewDocument, this.previewDocument.getLength(), html.toString(), 0, 0, null);
				this.previewPane.select(0, 0);
			}
		} catch (Throwable t) {
			AppUtils.FontSizer.reportError(t);
		}
		return html.toString();
	}

	/**
	 * Adds the dictionary appendix for the verse just rendered. It walks the writer's recorded
	 * entries: those with STRONG links add a labeled dictionary entry per link, those with a
	 * VERSENAME attribute are skipped, and other non-blank text becomes a bold heading. The
	 * appendix is appended to html only if something besides its frame was written.
	 */
	@SuppressWarnings({"UnusedAssignment"})
	private void appendDictionaryEntries(StringBuilder html, BibleVerseWriter viewer, VerseRenderer2 dictionaryViewer, int rowLimit, ObjectStack foundEntryKeys) {
		ObjectStack verseEntries;
		verseEntries = new ObjectStack();
		boolean wroteSeparator = false;
		StringBuilder appendix;
		appendix = new StringBuilder();
		appendix.append("<br>");
		for (int item = 0; item < viewer.entries.size(); item++) {
			// start . . . gap limit
			if (rowLimit > 0 && foundEntryKeys.size() >= 5) {
				wroteSeparator = true;
				appendix.append("<br>");
				appendix.append(". . .<br>");
				appendix.append("<br>");
				break;
			}
			// end . . . gap
			StyledEntry styledText = (StyledEntry) viewer.entries.get(item);
			// All STRONG values on the entry's attributes. One styled word may link to several
			// dictionary keys.
			ObjectStack links = VerseTextPane.getAttributeValues(styledText.attributes, "STRONG");
			// entry references
			if (links.size() != 0) {
				for (int linki = 0; linki < links.size(); linki++) {
					String key = (String) links.get(linki);
					BuiltinItem e;
					DictionaryPanel dictionaryView = BibleApp.mainFrame.context.views.dictionaryPanel;
					int found;
					e = dictionaryView.findEntry("STRONG", key);
					found = e.indexOfKey(key);
					if (found != - 1) {
						dictionaryViewer.source = e;
						int numberCode = BibleApp.parseStrongsNumber(key);
						// Prevent duplicates
						if (!verseEntries.contains(key)) {
							dictionaryViewer.showVerseNumbers = true;
						} else {
							dictionaryViewer.showVerseNumbers = false;
						}
						dictionaryViewer.appendVerse(false, found, 0);
						appendix.append("<br>");
						// The bold label is the entry's trimmed text. Links after the first are
						// put in parentheses, and a colon is added when the label is not blank.
						if (!AppUtils.isBlank(styledText.text)) {
							wroteSeparator = true;
							appendix.append("--------------");
							appendix.append("<br>");
							appendix.append("<b>");
							if (linki != 0)
								appendix.append("(");
							else
								;
							String original = styledText.text.trim();
							// When Strong's numbers are part of the verse text, the label is
							// passed through AppUtils.replaceText with the parsed number as text
							// and an empty replacement, then trimmed again.
							if (this.includeStrongs.isSelected()) {
								original = AppUtils.replaceText(original, numberCode + "", "");
								original = original.trim();
							}
							appendix.append(original);
							if (linki != 0)
								appendix.append(")");
							else
								;
							if (!AppUtils.isBlank(original))
								appendix.append(":");
							appendix.append("</b>");
							appendix.append("   ");
						}
						appendix.append(dictionaryViewer.output);
						appendix.append("<br>");
						verseEntries.add(key);
						// Counted for the entry limit
						foundEntryKeys.add(key);
					}
				}
			} else {
				ObjectStack names;
				names = VerseTextPane.getAttributeValues(styledText.attributes, "VERSENAME");
				if (names.size() != 0) {
					// header
				} else {
					// Plain entries with visible text become bold headings ending in a colon. When
					// Strong's numbers are off, "   --" is added after the heading.
					if (!AppUtils.isBlank(styledText.text) && !AppUtils.isBlank(styledText.text.trim())) {
						wroteSeparator = true;
						appendix.append("--------------");
						appendix.append("<br>");
						if (styledText.text != null) {
							String headingText = styledText.text.trim();
							appendix.append("<b>");
							appendix.append(headingText);
							appendix.append(":");
							appendix.append("</b>");
							if (!this.includeStrongs.isSelected())
								appendix.append("   --");
						}
						appendix.append("<br>");
					}
				}
			}
		}
		appendix.append("<br>");
		appendix.append("<br>");
		appendix.append("******************************************");
		appendix.append("<br>");
		appendix.append("<br>");
		appendix.append("<br>");
		// Add to output
		if (wroteSeparator)
			html.append(appendix);
	}

	/**
	 * Handles caret events from the two delimiter fields: rebuilds the preview and stores the
	 * settings. Because it does not go through actionPerformed, buildText renders only when
	 * suppressUpdates is already true.
	 */
	@Override
	@SuppressWarnings({"UnusedAssignment"})
	public final void caretUpdate(CaretEvent e) {
		try {
			this.buildText(20, true);
			this.saveSettings();
		} catch (Throwable t) {
			this.localizer.reportError(t);
		}
	}

	/**
	 * Writes every option to sysProps as "true", "false" or the delimiter text, under the same
	 * COPY_ keys that preset 8 reads. It then makes preset 8 the selected and default preset, so
	 * any manual change becomes the custom preset. It does nothing while ready is false.
	 */
	private void saveSettings() {
		if (this.ready) {
			String key;
			key = this.includeHeader.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDEHEADER", key);
			key = this.includeVerseNumbers.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDEVERSENUMBERS", key);
			key = this.verseDelimiterBefore.getText();
			BibleApp.instance.sysProps.setString("COPY_VERSENUMBERDELIMITERBEFORE", key);
			key = this.verseDelimiterAfter.getText();
			BibleApp.instance.sysProps.setString("COPY_VERSENUMBERDELIMITERAFTER", key);
			key = this.includeTranslationName.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDETRANSLATIONNAME", key);
			key = this.abbreviateBookNames.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_ABBREVIATEBOOKNAMES", key);
			key = this.verseNumberFirst.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_PLACEREFERENCESBEFORETEXTS", key);
			key = this.verseNumberNewLine.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_PLACEREFERENCESINNEWLINE", key);
			key = this.shortVerseNumbers.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_ONLYSHORTVERSENUMBER", key);
			key = this.includeVerseText.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDEVERSETEXTS", key);
			key = this.lineBreakAfterVerses.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_LINEBREAKAFTERVERSES", key);
			key = this.emptyLinesBetweenVerses.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_EMPTYLINESBETWEENVERSES", key);
			key = this.includeDictionary.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDEDICTIONARYTEXTS", key);
			key = this.includeStrongs.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDESTRONGSNUMBERS", key);
			key = this.includeTransliterations.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDETRANSLITERATIONS", key);
			key = this.includeFormatting.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDECHARACTERFORMATTING", key);
			key = this.includeFontSize.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDEFONTSIZE", key);
			key = this.includeFontColor.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDEFONTCOLOR", key);
			key = this.includeHighlight.isSelected() + "";
			BibleApp.instance.sysProps.setString("COPY_INCLUDEHIGHLIGHT", key);
			// The listener is detached around setSelected so that selecting the radio does not run
			// the preset 8 branch, which would reload the values just saved.
			this.presetRadio8.setEnabled(true);
			// Do not trigger listener!
			this.presetRadio8.removeActionListener(this);
			this.presetRadio8.setSelected(true);
			this.presetRadio8.addActionListener(this);
			BibleApp.instance.sysProps.setString("COPY_DEFAULT", "8");
		}
	}

	/**
	 * Single handler for buttons, range combos, presets and option boxes. suppressUpdates is
	 * cleared for the duration, so nested updates skip rendering. The earlier value is restored at
	 * the end, and one final preview is built. Copy and cancel return early and build no preview.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean oldValue;
		oldValue = this.suppressUpdates;
		this.suppressUpdates = false;
		try {
			// Copy renders the full, unlimited text without touching the preview, then derives
			// plain text and RTF from the same HTML.
			if (e.getSource() == this.copyButton) {
				this.suppressUpdates = true;
				String htmlText;
				htmlText = this.buildText(0, false);
				String plainText;
				String rtfText;
				plainText = AppUtils.toPlainText(htmlText);
				rtfText = AppUtils.toRtf(htmlText);
				// Without character formatting, only plain text goes to the clipboard, and the RTF
				// is dropped.
				if (!this.includeFormatting.isSelected())
					rtfText = null;
				BibleModule module = this.getSelectedTranslation();
				// checkCopyLimit receives the plain text and the module unless skipConfirm is set.
				// The dialog is hidden in either case, whether or not anything was copied.
				if (this.skipConfirm || BibleApp.instance.checkCopyLimit(plainText, true, module)) {
					VerseRenderer.setClipboard(new ClipboardData(plainText, rtfText, null));
				}
				this.setVisible(false);
				return;
			} else if (e.getSource() == this.cancelButton) {
				this.setVisible(false);
				return;
			} else if (e.getSource() == this.startBook || e.getSource() == this.endBook ||
					e.getSource() == this.startChapter || e.getSource() == this.endChapter ||
					e.getSource() == this.startVerse || e.getSource() == this.endVerse) {
				// A changed book refills its chapters and verses, and a changed chapter refills
				// its verses.
				if (e.getSource() == this.startBook) {
					this.updateStartChapters();
					this.updateStartVerses();
				}
				if (e.getSource() == this.endBook) {
					this.updateEndChapters();
					this.updateEndVerses();
				}
				if (e.getSource() == this.startChapter) {
					this.updateStartVerses();
				}
				if (e.getSource() == this.endChapter)
					this.updateEndVerses();
				int book1 = 0;
				int chapter1 = 0;
				int verse1 = 0;
				int book2 = 0;
				int chapter2 = 0;
				int verse2 = 0;
				if (this.startBook.getSelectedItem() != null)
					book1 = (Integer) this.startBook.getSelectedItem();
				if (this.startChapter.getSelectedItem() != null)
					chapter1 = (Integer) this.startChapter.getSelectedItem();
				if (this.startVerse.getSelectedItem() != null)
					verse1 = (Integer) this.startVerse.getSelectedItem();
				if (this.endBook.getSelectedItem() != null)
					book2 = (Integer) this.endBook.getSelectedItem();
				if (this.endChapter.getSelectedItem() != null)
					chapter2 = (Integer) this.endChapter.getSelectedItem();
				if (this.endVerse.getSelectedItem() != null)
					verse2 = (Integer) this.endVerse.getSelectedItem();
				// The end is clamped so it never precedes the start. A later book check comes
				// first, then chapter, then verse. For example, a start of 43:3:16 with an end of
				// 43:2:1 raises the end chapter to 3 and refills its verses. The end verse is then
				// raised to 16 if it is lower.
				if (book2 < book1) {
					book2 = book1;
					this.endBook.removeActionListener(this);
					this.endBook.setSelectedItem(new Integer(book1));
					this.endBook.addActionListener(this);
					this.updateEndChapters();
					this.updateEndVerses();
				}
				if ((book2 == book1) && chapter2 < chapter1) {
					chapter2 = chapter1;
					this.endChapter.removeActionListener(this);
					this.endChapter.setSelectedItem(new Integer(chapter1));
					this.endChapter.addActionListener(this);
					this.updateEndVerses();
				}
				if ((book2 == book1) && (chapter2 == chapter1) && verse2 < verse1) {
					this.endVerse.removeActionListener(this);
					this.endVerse.setSelectedItem(new Integer(verse1));
					this.endVerse.addActionListener(this);
				}
			}
			// The preset branches clear ready while they set the controls, so no saveSettings call
			// stores their values, and then record their number in COPY_DEFAULT. Preset 1 matches
			// the initial control states.
			if (e.getSource() == this.presetRadio1) {
				this.ready = false;
				this.includeHeader.setSelected(false);
				this.includeVerseNumbers.setSelected(true);
				this.verseDelimiterBefore.setText("");
				this.verseDelimiterAfter.setText("");
				this.includeTranslationName.setSelected(false);
				this.abbreviateBookNames.setSelected(true);
				this.verseNumberFirst.setSelected(true);
				this.verseNumberNewLine.setSelected(false);
				this.shortVerseNumbers.setSelected(false);
				this.includeVerseText.setSelected(true);
				this.lineBreakAfterVerses.setSelected(true);
				this.emptyLinesBetweenVerses.setSelected(false);
				this.includeDictionary.setSelected(false);
				this.includeStrongs.setSelected(false);
				this.includeTransliterations.setSelected(false);
				this.includeFormatting.setSelected(true);
				this.includeFontSize.setSelected(true);
				this.includeFontColor.setSelected(true);
				this.includeHighlight.setSelected(true);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "1");
			}
			// Preset 2 is preset 1 with the verse number on its own line.
			if (e.getSource() == this.presetRadio2) {
				this.ready = false;
				this.includeHeader.setSelected(false);
				this.includeVerseNumbers.setSelected(true);
				this.verseDelimiterBefore.setText("");
				this.verseDelimiterAfter.setText("");
				this.includeTranslationName.setSelected(false);
				this.abbreviateBookNames.setSelected(true);
				this.verseNumberFirst.setSelected(true);
				this.verseNumberNewLine.setSelected(true);
				this.shortVerseNumbers.setSelected(false);
				this.includeVerseText.setSelected(true);
				this.lineBreakAfterVerses.setSelected(true);
				this.emptyLinesBetweenVerses.setSelected(false);
				this.includeDictionary.setSelected(false);
				this.includeStrongs.setSelected(false);
				this.includeTransliterations.setSelected(false);
				this.includeFormatting.setSelected(true);
				this.includeFontSize.setSelected(true);
				this.includeFontColor.setSelected(true);
				this.includeHighlight.setSelected(true);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "2");
			}
			// Preset 3 turns on the header and short verse numbers.
			if (e.getSource() == this.presetRadio3) {
				this.ready = false;
				this.includeHeader.setSelected(true);
				this.includeVerseNumbers.setSelected(true);
				this.verseDelimiterBefore.setText("");
				this.verseDelimiterAfter.setText("");
				this.includeTranslationName.setSelected(false);
				this.abbreviateBookNames.setSelected(true);
				this.verseNumberFirst.setSelected(true);
				this.verseNumberNewLine.setSelected(false);
				this.shortVerseNumbers.setSelected(true);
				this.includeVerseText.setSelected(true);
				this.lineBreakAfterVerses.setSelected(true);
				this.emptyLinesBetweenVerses.setSelected(false);
				this.includeDictionary.setSelected(false);
				this.includeStrongs.setSelected(false);
				this.includeTransliterations.setSelected(false);
				this.includeFormatting.setSelected(true);
				this.includeFontSize.setSelected(true);
				this.includeFontColor.setSelected(true);
				this.includeHighlight.setSelected(true);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "3");
			}
			// Preset 4 is preset 3 with the verse number wrapped in "(" and ")".
			if (e.getSource() == this.presetRadio4) {
				this.ready = false;
				this.includeHeader.setSelected(true);
				this.includeVerseNumbers.setSelected(true);
				this.verseDelimiterBefore.setText("(");
				this.verseDelimiterAfter.setText(")");
				this.includeTranslationName.setSelected(false);
				this.abbreviateBookNames.setSelected(true);
				this.verseNumberFirst.setSelected(true);
				this.verseNumberNewLine.setSelected(false);
				this.shortVerseNumbers.setSelected(true);
				this.includeVerseText.setSelected(true);
				this.lineBreakAfterVerses.setSelected(true);
				this.emptyLinesBetweenVerses.setSelected(false);
				this.includeDictionary.setSelected(false);
				this.includeStrongs.setSelected(false);
				this.includeTransliterations.setSelected(false);
				this.includeFormatting.setSelected(true);
				this.includeFontSize.setSelected(true);
				this.includeFontColor.setSelected(true);
				this.includeHighlight.setSelected(true);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "4");
			}
			// Preset 5 uses short verse numbers with no header and no line break after verses, so
			// the text flows continuously.
			if (e.getSource() == this.presetRadio5) {
				this.ready = false;
				this.includeHeader.setSelected(false);
				this.includeVerseNumbers.setSelected(true);
				this.verseDelimiterBefore.setText("");
				this.verseDelimiterAfter.setText("");
				this.includeTranslationName.setSelected(false);
				this.abbreviateBookNames.setSelected(true);
				this.verseNumberFirst.setSelected(true);
				this.verseNumberNewLine.setSelected(false);
				this.shortVerseNumbers.setSelected(true);
				this.includeVerseText.setSelected(true);
				this.lineBreakAfterVerses.setSelected(false);
				this.emptyLinesBetweenVerses.setSelected(false);
				this.includeDictionary.setSelected(false);
				this.includeStrongs.setSelected(false);
				this.includeTransliterations.setSelected(false);
				this.includeFormatting.setSelected(true);
				this.includeFontSize.setSelected(true);
				this.includeFontColor.setSelected(true);
				this.includeHighlight.setSelected(true);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "5");
			}
			// Preset 6 combines continuous text, a header, short numbers and parenthesized
			// numbers.
			if (e.getSource() == this.presetRadio6) {
				this.ready = false;
				this.includeHeader.setSelected(true);
				this.includeVerseNumbers.setSelected(true);
				this.verseDelimiterBefore.setText("(");
				this.verseDelimiterAfter.setText(")");
				this.includeTranslationName.setSelected(false);
				this.abbreviateBookNames.setSelected(true);
				this.verseNumberFirst.setSelected(true);
				this.verseNumberNewLine.setSelected(false);
				this.shortVerseNumbers.setSelected(true);
				this.includeVerseText.setSelected(true);
				this.lineBreakAfterVerses.setSelected(false);
				this.emptyLinesBetweenVerses.setSelected(false);
				this.includeDictionary.setSelected(false);
				this.includeStrongs.setSelected(false);
				this.includeTransliterations.setSelected(false);
				this.includeFormatting.setSelected(true);
				this.includeFontSize.setSelected(true);
				this.includeFontColor.setSelected(true);
				this.includeHighlight.setSelected(true);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "6");
			}
			// Preset 7 keeps full verse numbers in parentheses but does not place them before the
			// text.
			if (e.getSource() == this.presetRadio7) {
				this.ready = false;
				this.includeHeader.setSelected(false);
				this.includeVerseNumbers.setSelected(true);
				this.verseDelimiterBefore.setText("(");
				this.verseDelimiterAfter.setText(")");
				this.includeTranslationName.setSelected(false);
				this.abbreviateBookNames.setSelected(true);
				this.verseNumberFirst.setSelected(false);
				this.verseNumberNewLine.setSelected(false);
				this.shortVerseNumbers.setSelected(false);
				this.includeVerseText.setSelected(true);
				this.lineBreakAfterVerses.setSelected(true);
				this.emptyLinesBetweenVerses.setSelected(false);
				this.includeDictionary.setSelected(false);
				this.includeStrongs.setSelected(false);
				this.includeTransliterations.setSelected(false);
				this.includeFormatting.setSelected(true);
				this.includeFontSize.setSelected(true);
				this.includeFontColor.setSelected(true);
				this.includeHighlight.setSelected(true);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "7");
			}
			// Preset 8 restores the values saveSettings stored. A key that is missing or does not
			// parse as a boolean leaves its control unchanged, and delimiters are applied whenever
			// their key exists.
			if (e.getSource() == this.presetRadio8) {
				this.ready = false;
				String key;
				Boolean b;
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDEHEADER")))) != null)
					this.includeHeader.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDEVERSENUMBERS")))) != null)
					this.includeVerseNumbers.setSelected(b);
				if ((key = BibleApp.instance.sysProps.getString("COPY_VERSENUMBERDELIMITERBEFORE")) != null)
					this.verseDelimiterBefore.setText(key);
				if ((key = BibleApp.instance.sysProps.getString("COPY_VERSENUMBERDELIMITERAFTER")) != null)
					this.verseDelimiterAfter.setText(key);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDETRANSLATIONNAME")))) != null)
					this.includeTranslationName.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_ABBREVIATEBOOKNAMES")))) != null)
					this.abbreviateBookNames.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_PLACEREFERENCESBEFORETEXTS")))) != null)
					this.verseNumberFirst.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_PLACEREFERENCESINNEWLINE")))) != null)
					this.verseNumberNewLine.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_ONLYSHORTVERSENUMBER")))) != null)
					this.shortVerseNumbers.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDEVERSETEXTS")))) != null)
					this.includeVerseText.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_LINEBREAKAFTERVERSES")))) != null)
					this.lineBreakAfterVerses.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_EMPTYLINESBETWEENVERSES")))) != null)
					this.emptyLinesBetweenVerses.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDEDICTIONARYTEXTS")))) != null)
					this.includeDictionary.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDESTRONGSNUMBERS")))) != null)
					this.includeStrongs.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDETRANSLITERATIONS")))) != null)
					this.includeTransliterations.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDECHARACTERFORMATTING")))) != null)
					this.includeFormatting.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDEFONTSIZE")))) != null)
					this.includeFontSize.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDEFONTCOLOR")))) != null)
					this.includeFontColor.setSelected(b);
				if ((b = QueryResult.parseBoolean((key = BibleApp.instance.sysProps.getString("COPY_INCLUDEHIGHLIGHT")))) != null)
					this.includeHighlight.setSelected(b);
				this.ready = true;
				this.updateControls();
				BibleApp.instance.sysProps.setString("COPY_DEFAULT", "8");
			}
			if (e.getSource() == this.includeHeader) {
				this.saveSettings();
			}
			if (e.getSource() == this.includeVerseNumbers) {
				this.updateControls();
				this.saveSettings();
			}
			if (e.getSource() == this.includeTranslationName) {
				this.saveSettings();
			}
			if (e.getSource() == this.abbreviateBookNames) {
				this.saveSettings();
			}
			if (e.getSource() == this.verseNumberFirst) {
				this.saveSettings();
			}
			if (e.getSource() == this.verseNumberNewLine) {
				this.saveSettings();
			}
			// Short verse numbers also switch the header on, so the first verse of a block can
			// still be identified.
			if (e.getSource() == this.shortVerseNumbers) {
				if (this.shortVerseNumbers.isSelected()) {
					this.includeHeader.setSelected(true);
				}
				this.saveSettings();
			}
			if (e.getSource() == this.includeVerseText) {
				this.updateControls();
				this.saveSettings();
			}
			if (e.getSource() == this.lineBreakAfterVerses) {
				this.saveSettings();
			}
			if (e.getSource() == this.emptyLinesBetweenVerses) {
				this.saveSettings();
			}
			// Turning the dictionary on or off always clears short verse numbers.
			if (e.getSource() == this.includeDictionary) {
				this.shortVerseNumbers.setSelected(false);
				this.saveSettings();
			}
			if (e.getSource() == this.includeStrongs) {
				this.saveSettings();
			}
			if (e.getSource() == this.includeTransliterations) {
				this.saveSettings();
			}
			// The formatting box switches size, color and highlight on or off together with it.
			if (e.getSource() == this.includeFormatting) {
				if (!this.includeFormatting.isSelected()) {
					this.includeFontSize.setSelected(false);
					this.includeFontColor.setSelected(false);
					this.includeHighlight.setSelected(false);
				} else {
					this.includeFontSize.setSelected(true);
					this.includeFontColor.setSelected(true);
					this.includeHighlight.setSelected(true);
				}
				this.saveSettings();
			}
			// Font size, font color and highlight imply formatting when turned on. Highlight also
			// implies font color, and turning font color off clears highlight.
			if (e.getSource() == this.includeFontSize) {
				if (this.includeFontSize.isSelected()) {
					this.includeFormatting.setSelected(true);
				}
				this.saveSettings();
			}
			if (e.getSource() == this.includeFontColor) {
				if (!this.includeFontColor.isSelected()) {
					this.includeHighlight.setSelected(false);
				} else {
					this.includeFormatting.setSelected(true);
				}
				this.saveSettings();
			}
			if (e.getSource() == this.includeHighlight) {
				if (this.includeHighlight.isSelected()) {
					this.includeFormatting.setSelected(true);
					this.includeFontColor.setSelected(true);
				}
				this.saveSettings();
			}
			// The previous suppressUpdates value is restored, so the final rebuild renders only if
			// rendering was already enabled. During construction it therefore does nothing.
			if (oldValue)
				this.suppressUpdates = true;
			this.buildText(20, true);
		} catch (Throwable t) {
			this.localizer.reportError(t);
		}
	}
}
