/*
 * Builds a window that compares the verses of two Bible modules over a chosen book and chapter
 * range and lists each differing verse side by side in an HTML table, with an optional third
 * column taken from another module. The constructor creates and lays out the controls.
 * actionPerformed keeps the start and end range consistent, and the Compare button disables the
 * controls and starts a CompareWorker with this dialog. runComparison copies the filter settings
 * into fields that filterRow and indexOfSetting read, so those helpers depend on it running first.
 * The loop in runComparison polls the volatile stopRequested flag, and it updates the current
 * position and row count that showExecutionTime shows in the status labels.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

import app2.ActionButton;
import app2.AppUtils;
import app2.CheckBox;
import app2.ComboBox;
import app2.DocumentKit;
import app2.LimitedTextField;
import app2.ObjectStack;

public final class CompareDialog extends JFrame implements ActionListener {

/*
	Tool for comparing verses of two translations, with an optional
	third column of additional information.
*/

private BiblePanel mainWindow;
/**
 * Shared helper taken from AppUtils.FontSizer; it translates labels, creates fonts, shows messages
 * and handles exceptions caught in actionPerformed.
 */
AppUtils strings;
private BibleApp translations;

/* Controls */
private ActionButton compareButton, stopButton, cancelButton;

private ComboBox sourceBox, targetBox, infoBox, bookBox, chapterBox, endBookBox, endChapterBox;
private VerseTextPane resultPane;
private LimitedTextField excludedCharsField;
private LimitedTextField ignoredWordsField;
private LimitedTextField ignoredStartWordsField;
private LimitedTextField splitCharsField;
private LimitedTextField untilCharsField;

private CheckBox caseSensitiveBox;
private CheckBox noDelimitersBox;
private CheckBox noHebrewVowelsBox;
private CheckBox noGreekAccentsBox;
private CheckBox noAccentsBox;
private CheckBox ignoreCrossTagsBox;

/**
 * Character tables are loaded once in the constructor; filterRow uses the Greek and Hebrew filters
 * only when the matching checkbox was selected at the start of the run.
 */
private Transliterator greekFilter = new Transliterator();
private Transliterator hebrewFilter = new Transliterator();
private Transliterator textFilter = new Transliterator();

/**
 * Status row under the buttons. showExecutionTime fills these from currentBook, currentChapter,
 * currentVerse and rowCount.
 */
private JLabel locationLabel, rowCountLabel, execTimeLabel;
private GridBagConstraints layoutConstraints;

/**
 * Set by the Stop button on the event thread and read by the comparison loop as a loop condition;
 * volatile lets that loop see the change between records.
 */
volatile boolean stopRequested;

/**
 * Position of the source record being compared, written on each loop pass in runComparison; a book
 * of 0 means no record has been read yet, and showExecutionTime then leaves the location blank.
 */
private int currentBook;
private int currentChapter;
private int currentVerse;
/**
 * Number of table rows produced: each differing verse and each extra target verse adds one. The
 * run stops at 500, and the count is reset when Compare is pressed and again inside runComparison.
 */
private int rowCount = 0;

/**
 * Snapshot of the text fields taken at the start of runComparison, lowercased when the comparison
 * is not case sensitive, so filterRow works on settings that cannot change during a run.
 */
private String excludedChars, ignoredWords, ignoredStartWords;
private String splitChars, untilChars;
/**
 * Semicolon-separated word lists built from ignoredWords and ignoredStartWords in runComparison;
 * filterRow walks them in list order.
 */
private ObjectStack ignoredWordList;
private ObjectStack ignoredStartWordList;
/**
 * Checkbox states copied at the start of runComparison. indexOfSetting and filterRow read
 * caseSensitive, so it has to be set before the first split or filter step.
 */
private boolean caseSensitive, noDelimiters, noHebrewVowels, noGreekAccents;
private boolean noAccents, ignoreCrossTags;

/**
 * Builds every control, fills the combo boxes from the loaded modules and the 66 book numbers,
 * selects a default range, lays out the panels and positions the window relative to the main
 * frame.
 */
public CompareDialog(BiblePanel _owner, boolean _enableExit) {
	super(AppUtils.FontSizer.translate("Compare"));
    
	Container window = this.getContentPane();

	// Prepare the character filters
	greekFilter.loadGreekTable();
	hebrewFilter.loadHebrewTable(true);
	textFilter.loadDefaultTable();

	mainWindow = _owner;
    
    strings = AppUtils.FontSizer;
	translations = BibleApp.instance;

	// Status labels use one point less than the default font size but never less than 8; a default
	// of 12 gives 11, and a default of 8 gives max(7, 8) = 8.
	int defaultFontSize = strings.getFontSize();

	locationLabel = new JLabel(" ");
	locationLabel.setFont(strings.createFont("SansSerif", Font.PLAIN, Math.max(defaultFontSize-1, 8)));
    
	rowCountLabel = new JLabel(" ");
	rowCountLabel.setFont(strings.createFont("SansSerif", Font.PLAIN, Math.max(defaultFontSize-1, 8)));
    
	execTimeLabel = new JLabel(" ");
	execTimeLabel.setFont(strings.createFont("SansSerif", Font.PLAIN, Math.max(defaultFontSize-1, 8)));

	locationLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), locationLabel.getBorder()));
	rowCountLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), rowCountLabel.getBorder()));
	execTimeLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), execTimeLabel.getBorder()));

	// Each status label's size is pinned to the size it has while holding a single space, so later
	// status text does not change the preferred size used by the layout.
	Dimension columnSize1 = new Dimension(locationLabel.getPreferredSize().width,
		locationLabel.getPreferredSize().height);
	locationLabel.setPreferredSize(columnSize1);
	locationLabel.setMinimumSize(columnSize1);
	locationLabel.setMaximumSize(columnSize1);

	Dimension columnSize2 = new Dimension(rowCountLabel.getPreferredSize().width,
		rowCountLabel.getPreferredSize().height);
	rowCountLabel.setPreferredSize(columnSize2);
	rowCountLabel.setMinimumSize(columnSize2);
	rowCountLabel.setMaximumSize(columnSize2);

	Dimension columnSize3 = new Dimension(execTimeLabel.getPreferredSize().width,
		execTimeLabel.getPreferredSize().height);
	execTimeLabel.setPreferredSize(columnSize3);
	execTimeLabel.setMinimumSize(columnSize3);
	execTimeLabel.setMaximumSize(columnSize3);
    
	compareButton = new ActionButton(strings.translate("Compare"), AppUtils.getCompareIcon());
	stopButton = new ActionButton(strings.translate("Stop"), AppUtils.getStopIcon());
	stopButton.setEnabled(false);
    
	cancelButton = new ActionButton(strings.translate("Cancel"), AppUtils.getCancelIcon());

	// All three command buttons get the width of the widest one; preferred widths of 80, 60 and 90
	// give 90 for each, with the Compare button's height.
	int commandWidth1 = 0;
	if(compareButton.getPreferredSize().width > commandWidth1)
		commandWidth1 = compareButton.getPreferredSize().width;
	if(stopButton.getPreferredSize().width > commandWidth1)
		commandWidth1 = stopButton.getPreferredSize().width;
	if(cancelButton.getPreferredSize().width > commandWidth1)
		commandWidth1 = cancelButton.getPreferredSize().width;

	Dimension commandSize1 = new Dimension(commandWidth1,
		compareButton.getPreferredSize().height);

	compareButton.setPreferredSize(commandSize1);
	compareButton.setMaximumSize(commandSize1);
	compareButton.setMinimumSize(commandSize1);

	stopButton.setPreferredSize(commandSize1);
	stopButton.setMaximumSize(commandSize1);
	stopButton.setMinimumSize(commandSize1);

	cancelButton.setPreferredSize(commandSize1);
	cancelButton.setMaximumSize(commandSize1);
	cancelButton.setMinimumSize(commandSize1); 

	compareButton.addActionListener(this);
	stopButton.addActionListener(this);
	cancelButton.addActionListener(this);

	JPanel commandPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5)); 

	// The Compare button goes first or last in the row depending on AppUtils.isDefaultButtonFirst,
	// and Stop and Cancel always stay between or before it.
	if(AppUtils.isDefaultButtonFirst()) 
		commandPanel.add(compareButton);

	commandPanel.add(stopButton);
	commandPanel.add(cancelButton);
	
	if(!AppUtils.isDefaultButtonFirst())
		commandPanel.add(compareButton);

	excludedCharsField = new LimitedTextField(15, (byte) 0);
	ignoredWordsField = new LimitedTextField(15, (byte) 0);
	ignoredStartWordsField = new LimitedTextField(15, (byte) 0);
	splitCharsField = new LimitedTextField(15, (byte) 0);
	untilCharsField = new LimitedTextField(15, (byte) 0);

	caseSensitiveBox = new CheckBox(strings.translate("Case sensitive"));
	// Case-sensitive comparison is the default; turning it off lowercases both the settings and
	// each segment's compare text.
	caseSensitiveBox.setSelected(true);

	noDelimitersBox = new CheckBox(strings.translate("Without delimiters"));
	noDelimitersBox.setSelected(false);

	noHebrewVowelsBox = new CheckBox(strings.translate("Without Hebrew vowels and accents") 
		+ " (Unicode)");
	noHebrewVowelsBox.setSelected(false);

	noGreekAccentsBox = new CheckBox(strings.translate("Without Greek accents") + " (Unicode)");
	noGreekAccentsBox.setSelected(false);

	noAccentsBox = new CheckBox(strings.translate("Without accents") + " (Unicode)");
	noAccentsBox.setSelected(false);

	ignoreCrossTagsBox = new CheckBox(strings.translate("Ignore cross paired tags"));
	ignoreCrossTagsBox.setSelected(false);

	sourceBox = new ComboBox();
	targetBox = new ComboBox();

	infoBox = new ComboBox();
	// The empty key is the no-information choice. runComparison adds a third column only when
	// findBible returns a module for the selected key.
	infoBox.addEntry("", "(" + strings.translate("None") + ")");

	// The same module names fill all three boxes, in bibleNames order. The listeners are attached
	// only after filling, so adding the items does not reach actionPerformed.
	for(int i=0; i<translations.bibleNames.size(); ++i) {
		sourceBox.addItem(translations.bibleNames.get(i));
		targetBox.addItem(translations.bibleNames.get(i));
		infoBox.addItem(translations.bibleNames.get(i));
	}

	sourceBox.addActionListener(this);
	targetBox.addActionListener(this);
	infoBox.addActionListener(this);

	bookBox = new ComboBox();
	endBookBox = new ComboBox();

	// Book keys are the Integers 1 to 66 with display names. runComparison and actionPerformed
	// cast getSelectedItem to Integer, which relies on these keys.
	for(int i=1; i<=66; ++i) {
		String bookName = BibleApp.instance.getBookName(i);
		bookBox.addEntry(new Integer(i), bookName);
		endBookBox.addEntry(new Integer(i), bookName);
	}

	chapterBox = new ComboBox();
	endChapterBox = new ComboBox();

	// The chapter lists must exist before selectDefaults picks chapters. These calls also attach
	// this dialog as listener to the book and chapter boxes, so the selections made in
	// selectDefaults pass through actionPerformed.
	updateChapterChoices();
	updateEndChapterChoices();

	selectDefaults();

	resultPane = new VerseTextPane(_owner.readerWindow, new DocumentKit(), true, false);
	resultPane.setEditable(false);
	
	// The result pane starts 100 pixels narrower than the owner panel and 200 pixels high; the
	// scroll pane below scrolls 16 pixels per unit.
	Dimension preferredSize = new Dimension(_owner.getWidth()-100, 200);
	resultPane.setPreferredSize(preferredSize);

	JScrollPane listScrollPane = new JScrollPane(resultPane);
	JScrollBar verticalScrollBar1 = listScrollPane.getVerticalScrollBar();
	verticalScrollBar1.setUnitIncrement(16);

	layoutConstraints = new GridBagConstraints();

	JPanel comparePanel = new JPanel(new GridBagLayout());

	AppUtils.resetConstraints(layoutConstraints);

	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	comparePanel.add(new JLabel(strings.translate("Compare what:")), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	comparePanel.add(sourceBox, layoutConstraints);

	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 2;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 25, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	comparePanel.add(new JLabel(strings.translate("Compare with:")), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 3;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 5);
	comparePanel.add(targetBox, layoutConstraints);

	layoutConstraints.gridy = 2;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	comparePanel.add(new JLabel(strings.translate("Information:")), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 2;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	comparePanel.add(infoBox, layoutConstraints);

	JPanel bookPanel = new JPanel(new GridBagLayout());
	AppUtils.resetConstraints(layoutConstraints);

	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	bookPanel.add(new JLabel(strings.translate("Book:") ), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	bookPanel.add(bookBox, layoutConstraints);

	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 2;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	bookPanel.add(new JLabel(strings.translate("Chapter:") ), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 3;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	bookPanel.add(chapterBox, layoutConstraints);

	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 4;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	bookPanel.add(new JLabel("  -  "), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 6;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	bookPanel.add(new JLabel(strings.translate("Book:") ), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 7;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	bookPanel.add(endBookBox, layoutConstraints);

	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 8;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	bookPanel.add(new JLabel(strings.translate("Chapter:") ), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 9;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	bookPanel.add(endChapterBox, layoutConstraints);

	layoutConstraints.fill = GridBagConstraints.NONE;

	JPanel filterPanel = new JPanel(new GridBagLayout());
	AppUtils.resetConstraints(layoutConstraints);

	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(5, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	
	filterPanel.add(new JLabel(strings.translate("Without these starting words:")
		+ " (" + strings.translate("Separated with semicolon") + ")")
		, layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 1;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(5, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	filterPanel.add(ignoredStartWordsField, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 2;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	
	filterPanel.add(new JLabel(strings.translate("Without these words:")
		+ " (" + strings.translate("Separated with semicolon") + ")")
		, layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 2;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	filterPanel.add(ignoredWordsField, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 3;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	filterPanel.add(new JLabel(strings.translate("Without these characters:")), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 3;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	filterPanel.add(excludedCharsField, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;
	
	layoutConstraints.gridy = 4;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	filterPanel.add(new JLabel(strings.translate("Split words at these characters:")), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 4;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	filterPanel.add(splitCharsField, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 5;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.anchor = GridBagConstraints.EAST;
	filterPanel.add(new JLabel(strings.translate("Until the first occurrence of these characters:")), layoutConstraints);

	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.gridy = 5;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(1, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	filterPanel.add(untilCharsField, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;
	
	/* OPTIONS */
	JPanel optionsPanel = new JPanel(new GridBagLayout());
	AppUtils.resetConstraints(layoutConstraints);
	// GridBagLayout only orders rows by gridy, so gaps such as 12 to 14 here, or 5, 20 and 23 in
	// the main panel, leave no empty space.
	layoutConstraints.gridy = 12;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(5, 5, 0, 10);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	optionsPanel.add(caseSensitiveBox, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 13;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 10);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	optionsPanel.add(noDelimitersBox, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 14;  
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 10);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	optionsPanel.add(ignoreCrossTagsBox, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 12;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(5, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	optionsPanel.add(noHebrewVowelsBox, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 13;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	optionsPanel.add(noGreekAccentsBox, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 14;  
	layoutConstraints.gridx = 1;
	layoutConstraints.weightx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 0, 0);
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	optionsPanel.add(noAccentsBox, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	JPanel mainPanel = new JPanel(new GridBagLayout());
	AppUtils.resetConstraints(layoutConstraints);

	// The main panel stacks the compare, book, filter and option panels, the result list, the
	// command row and the status row. Only the result list has weighty 1, so it takes all extra
	// vertical space.
	layoutConstraints.gridy = 0;
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 1;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(5, 5, 5, 5);
	layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	mainPanel.add(comparePanel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridwidth = 1;
	layoutConstraints.gridy = 1;
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 1;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(5, 5, 5, 5);
	layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
	layoutConstraints.fill = GridBagConstraints.BOTH;
	mainPanel.add(bookPanel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridwidth = 1;
	layoutConstraints.gridy = 2;
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 1;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(5, 5, 5, 5);
	layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
	layoutConstraints.fill = GridBagConstraints.BOTH;
	mainPanel.add(filterPanel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridwidth = 1;
	layoutConstraints.gridy = 3;
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 1;
	layoutConstraints.weighty = 0;
	layoutConstraints.insets = new Insets(0, 5, 5, 5);
	layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
	layoutConstraints.fill = GridBagConstraints.BOTH;
	mainPanel.add(optionsPanel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridwidth = 1;
	layoutConstraints.gridy = 5;
	layoutConstraints.gridx = 0;
	layoutConstraints.weightx = 1;
	layoutConstraints.weighty = 1;
	layoutConstraints.insets = new Insets(10, 5, 0, 5);
	layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
	layoutConstraints.fill = GridBagConstraints.BOTH;
	mainPanel.add(listScrollPane, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridwidth = 1;
	layoutConstraints.gridy = 20;
	layoutConstraints.gridx = 0;
	layoutConstraints.weighty = 0;
	layoutConstraints.anchor = GridBagConstraints.CENTER;
	layoutConstraints.insets = new Insets(15, 20, 5, 20);
	layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	mainPanel.add(commandPanel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridwidth = 1;
	layoutConstraints.anchor = GridBagConstraints.WEST;

	// Location, rows, time
	layoutConstraints.gridy = 23;
	layoutConstraints.gridx = 0;
	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.insets = new Insets(0, 0, 0, 0);
	layoutConstraints.weighty = 0;
	layoutConstraints.weightx = 1.0;
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	// In the status row the horizontal weights are 1, 0.5 and 0.5, so extra width is shared about
	// 50%, 25% and 25% between location, row count and time.
	mainPanel.add(locationLabel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;
	        
	layoutConstraints.gridy = 23;
	layoutConstraints.gridx = 1;
	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.insets = new Insets(0, 0, 0, 0);
	layoutConstraints.weighty = 0;
	layoutConstraints.weightx = 0.5;
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	mainPanel.add(rowCountLabel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	layoutConstraints.gridy = 23;
	layoutConstraints.gridx = 2;
	layoutConstraints.anchor = GridBagConstraints.WEST;
	layoutConstraints.insets = new Insets(0, 0, 0, 0);
	layoutConstraints.weighty = 0;
	layoutConstraints.weightx = 0.5;
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	mainPanel.add(execTimeLabel, layoutConstraints);
	layoutConstraints.fill = GridBagConstraints.NONE;

	window.add("Center", mainPanel);

	this.setIconImages(ToolbarIcons.getLogoImages());

	// pack sizes the window from the preferred sizes set above before placeWindow positions it
	// against the main frame.
	this.validate();
	this.pack();

	AppUtils.placeWindow(this, BibleApp.mainFrame, true, false);
}

/**
 * Switches between the idle state and the running state: every input and the Compare and Cancel
 * buttons follow the flag, while Stop gets its opposite, so Stop is usable only while the controls
 * are disabled.
 */
public final void setControlsEnabled(boolean _isEnabled) {
	compareButton.setEnabled(_isEnabled);
	stopButton.setEnabled(!_isEnabled);
	cancelButton.setEnabled(_isEnabled);

	sourceBox.setEnabled(_isEnabled);
	bookBox.setEnabled(_isEnabled);
	chapterBox.setEnabled(_isEnabled);
	targetBox.setEnabled(_isEnabled);
	endBookBox.setEnabled(_isEnabled);
	endChapterBox.setEnabled(_isEnabled);
	infoBox.setEnabled(_isEnabled);
	excludedCharsField.setEnabled(_isEnabled);
	ignoredWordsField.setEnabled(_isEnabled);
	ignoredStartWordsField.setEnabled(_isEnabled);
	splitCharsField.setEnabled(_isEnabled);
	untilCharsField.setEnabled(_isEnabled);
	caseSensitiveBox.setEnabled(_isEnabled);
	noDelimitersBox.setEnabled(_isEnabled);
	noHebrewVowelsBox.setEnabled(_isEnabled);
	noGreekAccentsBox.setEnabled(_isEnabled);
	noAccentsBox.setEnabled(_isEnabled);
	ignoreCrossTagsBox.setEnabled(_isEnabled);
}

/**
 * Writes the elapsed time, each part padded by AppUtils.padNumber to width 2, and refreshes the
 * location and row count labels from the fields the comparison loop updates.
 */
public final void showExecutionTime(long _hours, long _minutes, long _seconds) {
	execTimeLabel.setText(strings.translate("Exec.time") + ": " 
		+ AppUtils.padNumber(_hours, 2)
		+ ":" + AppUtils.padNumber(_minutes, 2)
		+ ":" + AppUtils.padNumber(_seconds, 2));

	// A currentBook of 0 means no record has been reached yet, so the location is blank; otherwise
	// the reference comes from BibleApp.formatReference with two leading spaces.
	String vLocation = "";
	if(currentBook != 0)
		vLocation = "  " + this.translations.formatReference(currentBook, currentChapter, currentVerse);
	locationLabel.setText(vLocation);
	String rowCountStr = "";
	// The row count label stays empty while the count is 0.
	if(rowCount != 0)
		rowCountStr = "  " + rowCount + " " + strings.translate(" row(s)");
	rowCountLabel.setText(rowCountStr);
}

/**
 * Walks the source module's records from the start chapter to the end chapter, renders the
 * matching verses of the target and info modules, strips markup, splits and filters the text as
 * set in the dialog, and appends a table row for each verse the comparer finds unequal. Rows are
 * inserted into a new HTML document as they are found. The method returns true in every path that
 * does not throw, including the early exits that only show a message.
 */
public final boolean runComparison() throws IOException, BadLocationException {
	VerseTextPane vText = this.resultPane;
	String source = (String)this.sourceBox.getSelectedItem();
	String target = (String)this.targetBox.getSelectedItem();
	String info = (String)this.infoBox.getSelectedItem();
	BibleModule module1 = this.translations.findBible(source);
	BibleModule module2 = this.translations.findBible(target);
	BibleModule moduleInfo = this.translations.findBible(info);

	// The combo keys are Integers, so a selection that is not one of the 1-to-66 book entries or
	// the generated chapter numbers would fail these casts.
	int book2 = ((Integer)bookBox.getSelectedItem()).intValue();
	int chapter2 = ((Integer)chapterBox.getSelectedItem()).intValue();
	int book3 = ((Integer)endBookBox.getSelectedItem()).intValue();
	int chapter3 = ((Integer)endChapterBox.getSelectedItem()).intValue();

	// The end of the range is raised to the start; for example, start book 5 chapter 3 with end
	// book 5 chapter 1 becomes an end of chapter 3.
	if(book3 < book2)
		book3 = book2;
	if(book3 == book2) {
		if(chapter3 < chapter2)
			chapter3 = chapter2;
	}

	// dbCount1 is the source module's total record count and bounds the main loop even when the
	// end chapter lies beyond the module's last record.
	int dbCount1 = module1.getRecordCount();

	// The loop starts at the source record for the start chapter; -1 means the source module does
	// not contain that chapter.
	int index1 = module1.findVerseIndex(book2, chapter2);

	// With no start record, a message replaces the results. Book numbers from 40 up are treated as
	// New Testament, so a module whose first book is 40 gets the New Testament message, one whose
	// last book is below 40 gets the Old Testament message, and a module covering both gets the
	// missing-verse message.
	if(index1 == -1) {
		int firstBook = module1.getFirstBook();
		int lastBook = module1.getLastBook();

		if(firstBook >= 40) {
			vText.clearText();
			vText.setText(strings.translate(
				"This translation is a New Testament only."));

			return true;
		}
		else if(lastBook < 40) {
			vText.clearText();
			vText.setText(strings.translate(
				"This translation is an Old Testament only."));

			return true;
		}
		else {
			vText.clearText();
			vText.setText(strings.translate(
				"This version does not contain this verse."));

			return true;
		}
	}

	SimpleAttributeSet vAttr = mainWindow.plainStyle;

	// Each run gets a new HTML document and editor kit, so rows from an earlier run are not kept;
	// insertHTML below always appends at the current end of this document.
	HTMLDocument vDocument = new HTMLDocument();
	ImageHtmlEditorKit imageKit = new ImageHtmlEditorKit(vText);
	vText.setEditorKit(imageKit);
	vText.setDocument(vDocument);

	vText.clearText();

	// Recording is on for every writer, so renderVerse fills the writer's entries, which the
	// cleanup, split and compare steps below edit before replay writes the cell HTML into output.
	BibleVerseWriter writer1 = new BibleVerseWriter(mainWindow, module1, null);
	writer1.showStrongNumbers = mainWindow.showStrongNumbers;
	writer1.morphAttached = mainWindow.showMorph;
	writer1.recording = true;
	writer1.boldEnabled = false;
	// dbCount2 and dbCount3 are the source and target verse counts of the chapter being walked;
	// they start with the start chapter and are refreshed when the loop moves to another chapter.
	int dbCount2 = module1.getVerseCount(book2, chapter2);

	BibleVerseWriter writer2 = new BibleVerseWriter(mainWindow, module2, null);
	writer2.showStrongNumbers = mainWindow.showStrongNumbers;
	writer2.morphAttached = mainWindow.showMorph;
	writer2.recording = true;
	writer2.boldEnabled = false;
	int dbCount3 = module2.getVerseCount(book2, chapter2);

	BibleVerseWriter writer3 = null;

	if(moduleInfo != null) {
		writer3 = new BibleVerseWriter(mainWindow, moduleInfo, null);
		writer3.showStrongNumbers = mainWindow.showStrongNumbers;
		writer3.morphAttached = mainWindow.showMorph;
		writer3.recording = true;
		writer3.boldEnabled = false;
	}

	// Two columns get 50% each; with an info module each of the three gets 33%.
	String colWidth = "50", borderType = "1";

	if(moduleInfo != null)
		colWidth = "33";

	writer1.verseStyle = vAttr;
    
	StringBuilder vStr = new StringBuilder();

	// The opening tags and the header row stay in the buffer until the first row is inserted, or
	// until the closing tags are added at the end if no verse differs.
	vStr.append("<body>");
	vStr.append("<table border=\"" + borderType + "\" cellpadding=\"5\">");

	// Header cells use the heading style's font size plus 2 points, in bold.
	int vFontSize = StyleConstants.getFontSize(this.mainWindow.headingStyle)+2;
	String fontStr = "<b><font style=\"font-size: " + vFontSize + "pt\">";
	String fontStrBold = "</font></b>";

	vStr.append("<tr>");

	if(module1 != null) {
		vStr.append("<td width=" + colWidth + "% align=\"center\" valign=\"top\">");
		vStr.append(fontStr + module1.getBibleType() + fontStrBold);
		vStr.append("</td>");
	}

	if(module2 != null) {
		vStr.append("<td width=" + colWidth + "% align=\"center\" valign=\"top\">");
		vStr.append(fontStr + module2.getBibleType() + fontStrBold);
		vStr.append("</td>");
	}

	if(moduleInfo != null) {
		vStr.append("<td width=" + colWidth + "% align=\"center\" valign=\"top\">");
		vStr.append(fontStr + moduleInfo.getBibleType() + fontStrBold);
		vStr.append("</td>");
	}

	vStr.append("</tr>\n");

	// dbBook and dbChapter record which chapter dbCount2 and dbCount3 belong to.
	int dbBook = book2;
	int dbChapter = chapter2;

	// Reset count
	this.rowCount = 0;

	// Get settings
	excludedChars = excludedCharsField.getText();
	ignoredWords = ignoredWordsField.getText();
	ignoredStartWords = ignoredStartWordsField.getText();
	splitChars = splitCharsField.getText();
	untilChars = untilCharsField.getText();

	caseSensitive = caseSensitiveBox.isSelected();
	noDelimiters = noDelimitersBox.isSelected();
	noHebrewVowels = noHebrewVowelsBox.isSelected();
	noGreekAccents = noGreekAccentsBox.isSelected();
	noAccents = noAccentsBox.isSelected();
	ignoreCrossTags = ignoreCrossTagsBox.isSelected();

	// If not case sensitive, make uppercase strings lower case
	if(caseSensitive == false) {
		// Lowercasing the settings lets them match compareText, which filterRow lowercases first
		// when the comparison is not case sensitive. The split and until steps run on text that
		// is not lowercased yet, so they look their characters up through indexOfSetting.
		excludedChars = excludedChars.toLowerCase();
		ignoredWords = ignoredWords.toLowerCase();
		ignoredStartWords = ignoredStartWords.toLowerCase();
		splitChars = splitChars.toLowerCase();
		untilChars = untilChars.toLowerCase();
	}

	// Both lists are split at semicolons, matching the field labels; when not case sensitive the
	// words were already lowercased above, so they match the lowercased compare text in filterRow.
	ignoredWordList = AppUtils.split(caseSensitive ? ignoredWords : ignoredWords.toLowerCase(), ";", true);
	ignoredStartWordList = AppUtils.split(caseSensitive ? ignoredStartWords : ignoredStartWords.toLowerCase(), ";", true);

	// One pass per source record in stored order. The pass stops when Stop is pressed, when the
	// records run out, when a record lies past the end book or end chapter, or when the row limit
	// is reached.
	for(int idx = index1; idx<dbCount1 && (this.stopRequested == false); ++idx) {
		currentBook = module1.database.getInt(idx, "BOOK");
		currentChapter = module1.database.getInt(idx, "CHAPTER");
		currentVerse = module1.database.getInt(idx, "VERSE");
		 
		// Go until end chapter
		if(currentBook > book3)
			break;
		// Within the end book only chapters up to chapter3 are compared; any later book stops the
		// loop at the line above.
		if((currentBook == book3) && (currentChapter > chapter3))
			break;

		// Write source translation
		mainWindow.showModule(module1);
		writer1.renderVerse(false, idx, false);

		// The target and info verses are looked up by the source record's book, chapter and verse
		// numbers, so the rows line up by reference and not by record index.
		int index2 = module2.findIndex(currentBook, currentChapter, currentVerse);

		// Write target translation
		mainWindow.showModule(module2);
		writer2.renderVerse(false, index2, false);

		int index3 = -1;

		if(moduleInfo != null) {
			index3 = moduleInfo.findIndex(currentBook, currentChapter, currentVerse);

			// Write information translation
			mainWindow.showModule(moduleInfo);
			writer3.renderVerse(false, index3, false);
		}

		StyledEntry entry;          

		// Clean up verse
		for(int i2=0; i2<writer1.entries.size(); ++i2) {
			// These tags, line breaks and the i, b and u HTML tags are deleted from every entry so
			// formatting does not show up as a difference; the same list is applied to the target
			// entries below.
			entry = (StyledEntry)writer1.entries.get(i2);
			entry.text = AppUtils.replace(entry.text, "<CM>", "");

			entry.text = AppUtils.replace(entry.text, "<FB>", "");
			entry.text = AppUtils.replace(entry.text, "<Fb>", "");

			entry.text = AppUtils.replace(entry.text, "<FI>", "");
			entry.text = AppUtils.replace(entry.text, "<Fi>", "");

			entry.text = AppUtils.replace(entry.text, "<FS>", "");
			entry.text = AppUtils.replace(entry.text, "<Fs>", "");

			entry.text = AppUtils.replace(entry.text, "<FU>", "");
			entry.text = AppUtils.replace(entry.text, "<Fu>", "");

			entry.text = AppUtils.replace(entry.text, "<FV>", "");
			entry.text = AppUtils.replace(entry.text, "<Fv>", "");

			entry.text = AppUtils.replace(entry.text, "<FR>", "");
			entry.text = AppUtils.replace(entry.text, "<Fr>", "");

			entry.text = AppUtils.replace(entry.text, "<TS>", "");
			entry.text = AppUtils.replace(entry.text, "<Ts>", "");

			entry.text = AppUtils.replace(entry.text, "\n", "");

			entry.text = AppUtils.replace(entry.text, "<i>", "");
			entry.text = AppUtils.replace(entry.text, "</i>", "");

			entry.text = AppUtils.replace(entry.text, "<b>", "");
			entry.text = AppUtils.replace(entry.text, "</b>", "");

			entry.text = AppUtils.replace(entry.text, "<u>", "");
			entry.text = AppUtils.replace(entry.text, "</u>", "");
		}

		// Clean up verse
		for(int i2=0; i2<writer2.entries.size(); ++i2) {
			entry = (StyledEntry)writer2.entries.get(i2);
			entry.text = AppUtils.replace(entry.text, "<CM>", "");

			entry.text = AppUtils.replace(entry.text, "<FB>", "");
			entry.text = AppUtils.replace(entry.text, "<Fb>", "");

			entry.text = AppUtils.replace(entry.text, "<FI>", "");
			entry.text = AppUtils.replace(entry.text, "<Fi>", "");

			entry.text = AppUtils.replace(entry.text, "<FS>", "");
			entry.text = AppUtils.replace(entry.text, "<Fs>", "");

			entry.text = AppUtils.replace(entry.text, "<FU>", "");
			entry.text = AppUtils.replace(entry.text, "<Fu>", "");

			entry.text = AppUtils.replace(entry.text, "<FV>", "");
			entry.text = AppUtils.replace(entry.text, "<Fv>", "");

			entry.text = AppUtils.replace(entry.text, "<FR>", "");
			entry.text = AppUtils.replace(entry.text, "<Fr>", "");

			entry.text = AppUtils.replace(entry.text, "<TS>", "");
			entry.text = AppUtils.replace(entry.text, "<Ts>", "");

			entry.text = AppUtils.replace(entry.text, "\n", "");

			entry.text = AppUtils.replace(entry.text, "<i>", "");
			entry.text = AppUtils.replace(entry.text, "</i>", "");

			entry.text = AppUtils.replace(entry.text, "<b>", "");
			entry.text = AppUtils.replace(entry.text, "</b>", "");

			entry.text = AppUtils.replace(entry.text, "<u>", "");
			entry.text = AppUtils.replace(entry.text, "</u>", "");
		}

		// With split characters set, every entry is cut at them, and the split character itself is
		// dropped. Entries added during the pass are visited later in the same loop, so they are
		// split again.
		if("".equals(splitChars) == false) {
			// Split entries at splitChars
			for(int i2=0; i2<writer1.entries.size(); ++i2) {
				entry = (StyledEntry)writer1.entries.get(i2);
				// Cutting starts from the trimmed text, and the first split character found in the
				// setting's order wins, not the one at the lowest position. With ",;" and "a,b;c":
				// the ',' cut gives "a" and a new entry "b;c", and visiting "b;c" later gives "b"
				// and "c", so the entries read a, b, c.
				String remainText = entry.text.trim();
				for(int fc=0; fc<splitChars.length(); ++fc) {
					int index = indexOfSetting(remainText, splitChars.charAt(fc));
					if(index != -1) {
						String vSubString1 = remainText.substring(0, index);
						String vSubString2 = remainText.substring(index+1);
						remainText = vSubString1;
						entry.text = vSubString1;
						SimpleAttributeSet attrSet = entry.attributes;
						if(attrSet != null)
							attrSet = (SimpleAttributeSet)attrSet.copyAttributes();
						StyledEntry anotherEntry =
							new StyledEntry(vSubString2, attrSet);
						// Inserting right after the current entry keeps the text order: an entry
						// cut again at a second character places its tail before the tail cut off
						// earlier.
						writer1.entries.add(i2+1, anotherEntry);
					}
				}
			}

			// Split entries at splitChars
			for(int i2=0; i2<writer2.entries.size(); ++i2) {
				entry = (StyledEntry)writer2.entries.get(i2);
				String remainText = entry.text.trim();
				for(int fc=0; fc<splitChars.length(); ++fc) {
					int index = indexOfSetting(remainText, splitChars.charAt(fc));
					if(index != -1) {
						String vSubString1 = remainText.substring(0, index);
						String vSubString2 = remainText.substring(index+1);
						remainText = vSubString1;
						entry.text = vSubString1;
						SimpleAttributeSet attrSet = entry.attributes;
						if(attrSet != null)
							attrSet = (SimpleAttributeSet)attrSet.copyAttributes();
						StyledEntry anotherEntry =
							new StyledEntry(vSubString2, attrSet);
						writer2.entries.add(i2+1, anotherEntry);
					}
				}
			}
		}

		// The comparer turns the two entry lists into source and target segments, each with a text
		// and a compareText; the steps below change only compareText until the empty-text masking.
		VerseComparer vComp = new VerseComparer();
		vComp.compare(writer1.entries, writer2.entries, false);

		// Each segment's compareText is cut at the first until character found, checked in setting
		// order, and every later segment of the same side is then emptied, so only the text before
		// that character is compared. With "." and segments "ab.c", "d": the first becomes "ab"
		// and the second "".
		if("".equals(untilChars) == false) {
			// Remove segments from first position of any of untilChars
			for(int i2=0; i2<vComp.sourceSegments.size(); ++i2) {
				ComparedSegment segment = (ComparedSegment)vComp.sourceSegments.get(i2);
				boolean charFound = false;
				for(int fc=0; fc<untilChars.length(); ++fc) {
					char testChar = untilChars.charAt(fc);
					int index = indexOfSetting(segment.compareText, testChar);
					if(index != -1) {
						segment.compareText = segment.compareText.substring(0, index);
						charFound = true;
						break;
					}
				}

				// Empty all remaining source strings
				if(charFound) {
					for(int i3=i2+1; i3<vComp.sourceSegments.size(); ++i3) {
						ComparedSegment remainingSegment = (ComparedSegment)vComp.sourceSegments.get(i3);
						remainingSegment.compareText = "";
					}
				}
			}

			// Remove segments from first position of any of untilChars
			for(int i2=0; i2<vComp.targetSegments.size(); ++i2) {
				ComparedSegment segment = (ComparedSegment)vComp.targetSegments.get(i2);
				boolean charFound = false;
				for(int fc=0; fc<untilChars.length(); ++fc) {
					char testChar = untilChars.charAt(fc);
					int index = indexOfSetting(segment.compareText, testChar);
					if(index != -1) {
						segment.compareText = segment.compareText.substring(0, index);
						charFound = true;
						break;
					}
				}

				// Empty all remaining target segments
				if(charFound) {
					for(int i3=i2+1; i3<vComp.targetSegments.size(); ++i3) {
						ComparedSegment remainingSegment = (ComparedSegment)vComp.targetSegments.get(i3);
						remainingSegment.compareText = "";
					}
				}
			}
		}

		// filterRow runs only when some filter is active; cross-tag masking is handled separately
		// below and does not trigger it.
		if(
			("".equals(excludedChars) == false) ||
			("".equals(ignoredWords) == false) ||
			("".equals(ignoredStartWords) == false) ||
			(caseSensitive == false) ||
			(noDelimiters == true) ||
			(noHebrewVowels == true) ||
			(noGreekAccents == true) ||
			(noAccents == true)
			) {

			// Remove useless characters and words
			for(int i2=0; i2<vComp.sourceSegments.size(); ++i2) {
				ComparedSegment segment = (ComparedSegment)vComp.sourceSegments.get(i2);
				filterRow(segment, module1);
			}

			// Remove useless words and glyphs
			for(int i2=0; i2<vComp.targetSegments.size(); ++i2) {
				ComparedSegment segment = (ComparedSegment)vComp.targetSegments.get(i2);
				filterRow(segment, module2);
			}

		}

		if(ignoreCrossTags) {
			// matchPairs sets the paired flag on segments, and each paired segment on either side
			// is then left out of the comparison.
			vComp.matchPairs();

			// Mask away matching cross paired tags
			for(int i2=0; i2<vComp.sourceSegments.size(); ++i2) {
				ComparedSegment segment = (ComparedSegment)vComp.sourceSegments.get(i2);
				if(segment.paired == true)
					segment.compareText = "";
			}

			// Mask away matching cross paired tags
			for(int i2=0; i2<vComp.targetSegments.size(); ++i2) {
				ComparedSegment segment = (ComparedSegment)vComp.targetSegments.get(i2);
				if(segment.paired == true)
					segment.compareText = "";
			}
		}

		// Mask away texts with no compared content
		for(int i2=0; i2<vComp.sourceSegments.size(); ++i2) {
			// A segment whose compareText ended up empty also loses its display text, so what was
			// taken out of the comparison does not appear in the row either.
			ComparedSegment segment = (ComparedSegment)vComp.sourceSegments.get(i2);
			if("".equals(segment.compareText) == true) {
				segment.text = "";
			}
		}

		// Mask away texts with no compared content
		for(int i2=0; i2<vComp.targetSegments.size(); ++i2) {
			ComparedSegment segment = (ComparedSegment)vComp.targetSegments.get(i2);
			if("".equals(segment.compareText) == true) {
				segment.text = "";
			}
		}

		// Only unequal verses produce a row; equal verses add nothing except the extra target
		// verses handled further down.
		boolean vEqual = vComp.isEqual();

		if(vEqual == false) {
			// Pairing and difference marking run only if the comparer has not done them yet, for
			// instance matchPairs already ran when cross tags are ignored.
			if(vComp.pairsMatched == false) {
				vComp.matchPairs();
			}

			++rowCount;

			if(vComp.differencesMarked == false) {
				vComp.markDifferences();
			}
			
			// replay regenerates each writer's output from its edited entries, with the marks
			// added by markDifferences, and that output becomes the cell HTML.
			writer1.replay(false);
			writer2.replay(false);
			if(moduleInfo != null)
				writer3.replay(false);

			vStr.append("<tr>");

			vStr.append("<td width=" + colWidth + "% align=\"left\" valign=\"top\">");
			vStr.append(writer1.output);
			vStr.append("</td>");

			vStr.append("<td width=" + colWidth + "% align=\"left\" valign=\"top\">");
			vStr.append(writer2.output);
			vStr.append("</td>");

			if(moduleInfo != null) {
				vStr.append("<td width=" + colWidth + "% align=\"left\" valign=\"top\">");
				vStr.append(writer3.output);
				vStr.append("</td>");
			}

			vStr.append("</tr>\n");

			// The row is appended at the end of the document right away, and the buffer is reset
			// so the next insert holds only the next row.
			imageKit.insertHTML(vDocument, vDocument.getLength(),
				vStr.toString(), 0, 0, null);

			vStr = new StringBuilder();
		}

		// Target has more verses in this chapter: list the extra ones
		if((index2 != -1) && (currentVerse == dbCount2)) {
			// At the source's last verse of a chapter, target verses past that count get rows of
			// their own with an empty source cell; a source chapter of 20 verses against a target
			// of 22 adds verses 21 and 22. These rows hold only two cells, even with an info
			// module.
			if(dbCount2 < dbCount3) {
				for(int i2=dbCount2+1; i2<=dbCount3; ++i2) {
					++rowCount;
					int index2b = module2.findIndex(currentBook, currentChapter, i2);
					writer2.renderVerse(false, index2b, false);
					vStr.append("<tr>");
					vStr.append("<td width=" + colWidth + "% align=\"left\" valign=\"top\">");
					vStr.append("");
					vStr.append("</td>");
					vStr.append("<td width=" + colWidth + "% align=\"left\" valign=\"top\">");
					vStr.append(writer2.output);
					vStr.append("</td>");
					vStr.append("</tr>\n");

					imageKit.insertHTML(vDocument, vDocument.getLength(),
						vStr.toString(), 0, 0, null);

					vStr = new StringBuilder();
				}
			}
		}

		// The chapter counts are refreshed once a record from another chapter has been processed,
		// so later verses of that chapter are checked against their own counts.
		if((currentBook != dbBook) || (currentChapter != dbChapter)) {
			dbCount2 = module1.getVerseCount(currentBook, currentChapter);
			dbCount3 = module2.getVerseCount(currentBook, currentChapter);
			dbBook = currentBook;
			dbChapter = currentChapter;
		}

		// At 500 rows the run shows a message and stops, leaving the rows found so far in the
		// document.
		if(this.rowCount >= 500) {
			strings.showMessage("", strings.translate("Too many rows!"), this);
			break;
		}
	}

	// The closing tags go into the last insert; if no row differed, this insert also carries the
	// header row added at the start.
	vStr.append("</table>");
	vStr.append("</body>");

	imageKit.insertHTML(vDocument, vDocument.getLength(),
	vStr.toString(), 0, 0, null);

	vStr = new StringBuilder();

	// The result pane is handed the source module's Bible type after the whole table has been
	// inserted.
	vText.loadVerses(module1.getBibleType());

	return true;
}

/**
 * The first position of a split or until character in text. When the comparison is not case
 * sensitive the (lowercased) character also matches its uppercase form, whichever comes first.
 */
private int indexOfSetting(String text, char c) {
	// Example with case-insensitive comparison: for text "xAa" and c 'a', indexOf('a') is 2 and
	// indexOf('A') is 1, so 1 is returned; with case sensitivity on, only 2 is considered.
	int index = text.indexOf(c);
	if(caseSensitive == false) {
		int upperIndex = text.indexOf(Character.toUpperCase(c));
		if(upperIndex != -1 && (index == -1 || upperIndex < index))
			index = upperIndex;
	}
	return index;
}

/**
 * Applies the active filters to one segment's compareText in a fixed order: lowercase, leading
 * words, exact words, excluded characters, the module's delimiters, Hebrew marks, Greek marks,
 * then general accents. The text shown in the row is left as it is.
 */
private void filterRow(ComparedSegment _segment, BibleModule _module) {
	// If not case sensitive, make uppercase strings lower case
	if(caseSensitive == false)
		_segment.compareText = _segment.compareText.toLowerCase();

	// Remove useless starting words
	if("".equals(ignoredStartWords) == false) {
		// Each listed start word is cut once if the text begins with it, in list order, so a later
		// word can match what an earlier cut exposed: with "and;the", "andthe man" becomes "the
		// man" and then " man".
		for(int i4=0; i4<ignoredStartWordList.size(); ++i4) {
			String ignoredStartWord = (String)ignoredStartWordList.get(i4);
			if(_segment.compareText.startsWith(ignoredStartWord))
				_segment.compareText = _segment.compareText.substring(ignoredStartWord.length());
		}
	}

	// Remove useless exact words
	if("".equals(ignoredWords) == false) {
		// Every listed word is replaced with empty text wherever it occurs; no word-boundary check
		// is made here.
		for(int i4=0; i4<ignoredWordList.size(); ++i4) {
			String ignoredWord = (String)ignoredWordList.get(i4);
			_segment.compareText = AppUtils.replace(_segment.compareText, ignoredWord, "");
		}
	}

	// Remove useless characters
	if("".equals(excludedChars) == false) {
		for(int i4=0; i4<excludedChars.length(); ++i4) {
			char excludedChar = excludedChars.charAt(i4);
			// Each character of the setting is removed separately, so "., " removes periods,
			// commas and spaces wherever they are.
			_segment.compareText = AppUtils.replace(_segment.compareText, "" + excludedChar, "");
		}
	}

	if(noDelimiters == true) {
		// The non-breaking space is removed first, then each character from the module's own
		// delimiter string, one character at a time.
		_segment.compareText = AppUtils.replace(_segment.compareText, "\u00A0", ""); // nbsp

		String delimiterList = _module.getDelimiters();

		for(int i4=0; i4<delimiterList.length(); ++i4) {
			String delimiterChar = delimiterList.substring(i4, i4+1);
			_segment.compareText = AppUtils.replace(_segment.compareText, delimiterChar, "");
		}
	}

	if(noHebrewVowels == true) {
		// Filter remaining Hebrew diacritics
		_segment.compareText = hebrewFilter.transliterate(_segment.compareText);
		// After the Hebrew table has run, every char from U+0500 to U+05CF that is still present
		// is dropped.
		StringBuilder filtBuffer = new StringBuilder(_segment.compareText.length());
		for(int i4=0; i4<_segment.compareText.length(); ++i4) {
			char filtChar = _segment.compareText.charAt(i4);
			// Skip Hebrew accents
			if((filtChar >= 0x0500) && (filtChar <= '\u05CF'))
				continue;
			filtBuffer.append(filtChar);
		}
		_segment.compareText = filtBuffer.toString();
	}

	if(noGreekAccents == true) {
		// Filter remaining Greek diacritics
		_segment.compareText = greekFilter.transliterate(_segment.compareText);
		// After the Greek table has run, every char from U+0300 to U+0385 that is still present is
		// dropped.
		StringBuilder filtBuffer = new StringBuilder(_segment.compareText.length());
		for(int i4=0; i4<_segment.compareText.length(); ++i4) {
			char filtChar = _segment.compareText.charAt(i4);
			// Skip Greek accents
			if((filtChar >= 0x0300) && (filtChar <= 0x0385))
				continue;
			filtBuffer.append(filtChar);
		}
		_segment.compareText = filtBuffer.toString();
	}

	// General accent removal comes last, after the script-specific filters, and works on whatever
	// they left.
	if(noAccents == true) {
		// Remove accents
		_segment.compareText = ResultTable.removeAccents(_segment.compareText);
	}
}

/**
 * Refills the start chapter box with 1 up to the selected book's chapter count; a book with 50
 * chapters gives 1 to 50.
 */
private void updateChapterChoices() {
	// The listeners are detached while the boxes change and reattached after, so removing and
	// adding items does not re-enter actionPerformed.
	bookBox.removeActionListener(this);
	chapterBox.removeActionListener(this);

	int bookID = ((Integer)bookBox.getSelectedItem()).intValue();
	int chapterMax = BibleApp.instance.getChapterCount(bookID);
	chapterBox.removeAllItems();
	for(int i=0; i<chapterMax; ++i)
		chapterBox.addItem(new Integer(i+1));

	bookBox.addActionListener(this);
	chapterBox.addActionListener(this);
}

/**
 * Same as updateChapterChoices, for the end book and end chapter boxes.
 */
private void updateEndChapterChoices() {
	endBookBox.removeActionListener(this);
	endChapterBox.removeActionListener(this);

	int bookID = ((Integer)endBookBox.getSelectedItem()).intValue();
	int chapterMax = BibleApp.instance.getChapterCount(bookID);
	endChapterBox.removeAllItems();
	for(int i=0; i<chapterMax; ++i)
		endChapterBox.addItem(new Integer(i+1));

	endBookBox.addActionListener(this);
	endChapterBox.addActionListener(this);
}

/**
 * Sets the range to the whole source module: its first book at chapter 1 through its last book at
 * that book's last chapter. Nothing changes if the selected name finds no module.
 */
private void selectDefaults() {
	String bibleName = (String)this.sourceBox.getSelectedItem();
	BibleModule module = translations.findBible(bibleName);
	if(module != null) {
		int startBook = module.getFirstBook();
		// The book is selected before the chapter. The book box listener rebuilds the chapter list
		// through actionPerformed, so the chapter selection then applies to the new book's list;
		// the end boxes follow the same order.
		bookBox.setSelectedItem(new Integer(startBook));
		chapterBox.setSelectedItem(new Integer(1));

		int endBook = module.getLastBook();
		endBookBox.setSelectedItem(new Integer(endBook));
		endChapterBox.setSelectedItem(new Integer(module.getLastChapter(endBook)));
	}
}

/** Event listener. */
@Override public final void actionPerformed(ActionEvent _event) {
	// Every branch runs inside one try, so any Throwable from the handlers, including the Integer
	// casts, goes to handleException instead of reaching the event thread.
	try {
		if(_event.getSource() == compareButton) {
			rowCount = 0;
			setControlsEnabled(false);

			// The comparison runs on a CompareWorker thread so the event thread stays free to
			// handle the Stop button.
			CompareWorker vWorker = new CompareWorker(this);
			vWorker.start();
		}

		if(_event.getSource() == cancelButton) {
			// Cancel only hides the window; the dialog and its last results stay in memory.
			this.setVisible(false);
		}

		if(_event.getSource() == stopButton) {
			// Only sets the flag; the loop in runComparison notices it before its next record.
			this.stopRequested = true;
		}

		// Choosing another source module resets the range to that module's first and last books.
		if(_event.getSource() == sourceBox) {
			selectDefaults();
		}

		if(	(_event.getSource() == bookBox)
			|| (_event.getSource() == endBookBox)
			|| 	(_event.getSource() == this.chapterBox)
			|| 	(_event.getSource() == this.endChapterBox)
			) {
			// After a book change the matching chapter list is rebuilt first, then the end of the
			// range is raised so it is never before the start.
			if(	_event.getSource() == this.bookBox)
				updateChapterChoices();

			if(	_event.getSource() == this.endBookBox)
				updateEndChapterChoices();

			int book1 = ((Integer)this.bookBox.getSelectedItem()).intValue();
			int chapter1 = ((Integer)this.chapterBox.getSelectedItem()).intValue();
			int book2 = ((Integer)this.endBookBox.getSelectedItem()).intValue();
			int chapter2 = ((Integer)this.endChapterBox.getSelectedItem()).intValue();
			// An end book before the start book is moved to the start book with its listener
			// detached, and its chapter list is rebuilt for that book.
			if(book2 < book1) {
				book2 = book1;
				this.endBookBox.removeActionListener(this);
				this.endBookBox.setSelectedItem(new Integer(book1));
				this.endBookBox.addActionListener(this);
				updateEndChapterChoices();
			}
			// Within one book an end chapter before the start chapter is raised to it; start book
			// 3 chapter 5 with end book 3 chapter 2 becomes an end of chapter 5.
			if(book2 == book1) {
				if(chapter2 < chapter1) {
					this.endChapterBox.removeActionListener(this);
					this.endChapterBox.setSelectedItem(new Integer(chapter1));
					this.endChapterBox.addActionListener(this);
				}
			}
		}

	} catch(Throwable t) {
		// Failures are passed to the shared handler and the dialog stays open.
		strings.handleException(t);
	}
}
}
