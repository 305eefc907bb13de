/*
 * Builds a seven-card modal wizard that collects a source file, module details, a line format,
 * advanced options and license text, then hands them to a BibleModuleBuilder that turns the file
 * into a Bible, dictionary, commentary or e-book module. The constructor creates every control and
 * card. A single actionPerformed drives all of it: each event first copies the text inputs into
 * instance state, then matches the command to validate a step, switch cards, auto-detect the line
 * format or start the import. refreshFormatChoices rebuilds the format list whenever the
 * module-kind radio changes, and accept appends progress text the builder reports back.
 * prepareImport turns the collected state into a buildDatabase call, so it depends on the
 * importer, options and path set when Import is pressed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedMap;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.Callback;
import app2.CheckBox;
import app2.ComboBox;
import app2.DocumentKit;
import app2.HtmlPane;
import app2.LimitedTextField;
import app2.LogTextArea;
import app2.ObjectStack;
import app2.QueryResult;
import app2.RadioButton;

/**
 * Import plug-in
 */
public final class ImportDialog extends BaseDialog implements StringConsumer, ActionListener {
    /**
     * Holds all seven cards. showCard makes one of them visible by name through cardLayout, and
     * the card names are the CARD constants.
     */
    private JPanel cardPanel;
    private CardLayout cardLayout;
    /**
     * Translator and message sink, taken from AppUtils.FontSizer in the constructor. Every label,
     * alert, message box and error report in this class goes through it.
     */
    AppUtils messages;
    /**
     * Application instance, consulted for the two-letter interface language and for resolving book
     * names. The language choice affects the default license text and the accent cleanup of
     * .mybible comments; book names are used during format detection.
     */
    private BibleApp locale = null;

    // Constant COMMAND and CARD name,
    private static final String COMMAND_CANCEL1 = "CANCEL001", COMMAND_PREVIOUS2 = "PREVIOUS002", COMMAND_NEXT2 = "NEXT002", COMMAND_CANCEL2 = "CANCEL002", COMMAND_PREVIOUS3 = "PREVIOUS003", COMMAND_NEXT3 = "NEXT003", COMMAND_CANCEL3 = "CANCEL003", COMMAND_PREVIOUS4 = "PREVIOUS004", COMMAND_NEXT4 = "NEXT004", COMMAND_CANCEL4 = "CANCEL004", COMMAND_PREVIOUS5 = "PREVIOUS005", COMMAND_NEXT5 = "NEXT005", COMMAND_CANCEL5 = "CANCEL005", COMMAND_PREVIOUS6 = "PREVIOUS006", COMMAND_NEXT6 = "NEXT006", COMMAND_CANCEL6 = "CANCEL006", COMMAND_PREVIOUS7 = "PREVIOUS099", COMMAND_NEXT7 = "NEXT099", COMMAND_CANCEL7 = "CANCEL099", CARD1 = "001", CARD2 = "002", CARD3 = "003", CARD4 = "004", CARD5 = "005", CARD6 = "006", CARD7 = "099", COMMAND_NEXT1 = "NEXT001";

    /**
     * Editable, so any abbreviation can be typed. actionPerformed reads the editor's item rather
     * than the selection, so typed text counts even when it is not in the list.
     */
    private ComboBox abbreviationBox;
    /**
     * Long module name, limited to 40 characters. Next on the second card refuses to continue
     * while it is empty.
     */
    private LimitedTextField moduleNameField;
    // Source file name
    LimitedTextField filePathField;
    // Character encoding of the file
    ComboBox encodingBox;
    // Module languages
    private ComboBox languageBox;
    // Line formats
    private ComboBox formatBox;
    // Line samples
    private LogTextArea sampleArea;
    // Lines
    private LogTextArea outputArea;
    // Messages
    private LogTextArea messagesArea;

    // Radiobox "Bible text"
    RadioButton bibleRadio;
    // Radiobox "Dictionary"
    RadioButton dictionaryRadio;
    // Radiobox "Commentary"
    RadioButton commentaryRadio;
    // Radiobox "E-book (with chapters)"
    RadioButton ebookRadio;


    // License text
    private HtmlPane licenseTextPane;
    // Strong's number separators
    private LimitedTextField strongOpenField, strongCloseField;
    // Morphologic separators
    private LimitedTextField morphOpenField, morphCloseField;
    // Footnote separators
    private LimitedTextField footnoteOpenField, footnoteCloseField;
    // Number tag separators
    private LimitedTextField numberBlockOpenField, numberBlockCloseField;
    // Ignored block separators
    private LimitedTextField ignoreBlockOpenField, ignoreBlockCloseField;

    // Module version
    private LimitedTextField versionField;
    // Minimal version of the program
    private LimitedTextField minProgramVersionField;

    // Text of message
    private LimitedTextField messageField;
    // Message always appear
    private CheckBox alwaysShowCheck;
    // Ignore duplicated verses
    private CheckBox ignoreDuplicatesCheck;

    // Maximal times of copy to clipboard
    private LimitedTextField copyMaxField;
    // Length for each copy to clipboard
    private LimitedTextField copyLengthField;

    // CrossWire type
    private LimitedTextField moduleTypeField;
    // Module days
    private LimitedTextField moduleDaysField;

    // First book of the interval
    private LimitedTextField bookStartField;
    // Last book of the interval
    private LimitedTextField bookEndField;

    // Chapter separator
    private CheckBox chapterSeparatorCheck;
    // Sort order (Dictionary)
    private ComboBox sortOrderBox;
    // Text is HTML
    private CheckBox htmlTextCheck;

    /**
     * These three labels are shown and hidden together with their controls by
     * refreshFormatChoices, so a module kind that does not use an option hides both the caption
     * and the control.
     */
    private JLabel verseRecognitionLabel;
    private JLabel sortOrderLabel;
    private JLabel htmlLabel;

    // Select the path button
    private ActionButton browseButton;
    /**
     * Created lazily on the first browse click and reused on later clicks. Its starting directory
     * is still set on every click from the path field or the last directory.
     */
    private JFileChooser fileChooser = null;
    /**
     * Action command of the browse button. actionPerformed recognises the browse click by this
     * string rather than by the event source.
     */
    private String browseCommand = "PATH";

    /**
     * Created anew on every Import click. Stop sets its cancelled flag, and prepareImport copies
     * the separator pairs into it before calling buildDatabase.
     */
    BibleModuleBuilder importer;
    /**
     * Options gathered when Import is pressed and passed to buildDatabase. prepareImport adds the
     * heading and HTML flags for e-books just before the call.
     */
    private HashMap importOptions;
    /**
     * Path as read from the field on each event, trimmed and unquoted. After Next on the first
     * card it is also unescaped and normalized.
     */
    private String filePath;
    /**
     * Up to 50 lines sampled from a plain-text source, used for the preview and for format
     * detection. It is left empty for .mybible files.
     */
    private ObjectStack fileLines;
    /**
     * Numeric key of the chosen line format. It is parsed from the format box only when Import is
     * pressed, so changes on the third card count up to that moment.
     */
    private int formatCode;
    private String encoding;
    private String abbreviation;
    private String moduleName;
    private String language;
    /**
     * SQLite connection helper. It is opened only when the source ends in .mybible, and is used to
     * prefill controls from that file's Details table.
     */
    private Callback database;

// Previous button
ActionButton previousButton;
// Import button
ActionButton importButton;
// Stop button
ActionButton stopButton;
// Cancel button
ActionButton cancelButton;

    /**
     * Creates every control and lays them out on six content panels. Each panel is wrapped in a
     * card with its own Previous, Next and Cancel buttons, then the window is packed and the first
     * card is shown. The defaults set here are what an import gets unless the user or a .mybible
     * file changes them: Strong's separators < and >, morphology # and #, version 1.0, books 1 to
     * 66, HTML checked. refreshFormatChoices runs only after the radios and the sort, chapter and
     * HTML controls and labels exist, because it toggles their visibility.
     */
    public ImportDialog() {
        // Modal dialog owned by the main frame. The title is translated through the static
        // translator because the messages field is assigned only on the next line.
        super(BibleApp.mainFrame, AppUtils.FontSizer.translate("Import"), true);

        this.messages = AppUtils.FontSizer;
        this.locale = BibleApp.instance;

        // Content pane that receives the centered card panel at the end of construction.
        Container container = getContentPane();

        // Abbreviation of module
        abbreviationBox = new ComboBox();
        abbreviationBox.setEditable(true);
        // Blank keyed first entry, shown as a space, placed ahead of the fixed abbreviations.
        abbreviationBox.addKeyedItem("", " ");
        abbreviationBox.addItem("KJV");
        abbreviationBox.addItem("ASV");
        abbreviationBox.addItem("HUN");
        abbreviationBox.addItem("WEB");
        abbreviationBox.addItem("WLC");
        try {
            // Widens the box to fit a 25-character sample. The NoSuchMethodError catch lets
            // construction continue on a runtime without setPrototypeDisplayValue; it only logs
            // the error.
            abbreviationBox.setPrototypeDisplayValue(AppUtils.sampleText("A", 25));
        }
        catch (NoSuchMethodError e) {
            AppUtils.logError(e);
        }

        // Name of module
        moduleNameField = new LimitedTextField(40, (byte) 0);

        // Strong's number separators
        strongOpenField = new LimitedTextField(1, (byte) 0);
        // Each separator field takes a single character. prepareImport joins open and close, so <
        // and > become <>, and an empty field leaves only the other character.
        strongCloseField = new LimitedTextField(1, (byte) 0);
        // Morphologic separators
        morphOpenField = new LimitedTextField(1, (byte) 0);
        morphCloseField = new LimitedTextField(1, (byte) 0);

        // Footnote separators
        footnoteOpenField = new LimitedTextField(1, (byte) 0);
        footnoteCloseField = new LimitedTextField(1, (byte) 0);

        // Single-character pair for numeric blocks, empty by default.
        numberBlockOpenField = new LimitedTextField(1, (byte) 0);
        numberBlockCloseField = new LimitedTextField(1, (byte) 0);

        // Single-character pair for ignored blocks, empty by default.
        ignoreBlockOpenField = new LimitedTextField(1, (byte) 0);
        ignoreBlockCloseField = new LimitedTextField(1, (byte) 0);

        // Strong is default
        strongOpenField.setText("<");
        // Strong's and morphology separators start filled, so a plain-text Bible import uses them
        // without user input. A .mybible source clears all separators and restores only these four
        // when its Strong flag is true.
        strongCloseField.setText(">");
        morphOpenField.setText("#");
        morphCloseField.setText("#");

        // Layout constraint
        GridBagConstraints constraints = new GridBagConstraints();

        // Character separator
        JPanel separatorPanel = new JPanel(new GridBagLayout());
        // Every panel in this constructor reuses one GridBagConstraints. It is reset before each
        // panel so that anchor, fill, gridwidth or insets left from the previous panel do not
        // carry over.
        AppUtils.resetConstraints(constraints);


        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        // Heading of the separator grid, in column 0 of row 0, anchored top-right with extra top
        // and left inset.
        constraints.insets = new Insets(5, 15, 0, 0);
        constraints.anchor = GridBagConstraints.NORTHEAST;
        separatorPanel.add(new JLabel(this.messages.translate("Separator characters:")), constraints);

        constraints.anchor = GridBagConstraints.WEST;

        // Each separator row puts a right-aligned caption in column 0 and the open and close
        // fields in columns 1 and 2. The anchor is set to EAST for the caption and back to WEST
        // for the fields.
        constraints.gridy = 1;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        separatorPanel.add(new JLabel(this.messages.translate("Strong's number:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 1;
        constraints.gridx = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(strongOpenField, constraints);

        constraints.gridy = 1;
        constraints.gridx = 2;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(strongCloseField, constraints);

        // Row 2: morphology pair.
        constraints.gridy = 2;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        separatorPanel.add(new JLabel(this.messages.translate("Morphological tag:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 2;
        constraints.gridx = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(morphOpenField, constraints);

        constraints.gridy = 2;
        constraints.gridx = 2;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(morphCloseField, constraints);

        // Row 3: footnote pair.
        constraints.gridy = 3;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        separatorPanel.add(new JLabel(this.messages.translate("Footnote:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 3;
        constraints.gridx = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(footnoteOpenField, constraints);

        constraints.gridy = 3;
        constraints.gridx = 2;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(footnoteCloseField, constraints);

        // Row 4: numeric-block pair.
        constraints.gridy = 4;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        separatorPanel.add(new JLabel(this.messages.translate("Ignore numerical blocks separated with:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 4;
        constraints.gridx = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(numberBlockOpenField, constraints);

        constraints.gridy = 4;
        constraints.gridx = 2;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(numberBlockCloseField, constraints);

        // Row 5: ignored-block pair.
        constraints.gridy = 5;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        separatorPanel.add(new JLabel(this.messages.translate("Ignore blocks separated with:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 5;
        constraints.gridx = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(ignoreBlockOpenField, constraints);

        constraints.gridy = 5;
        constraints.gridx = 2;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        separatorPanel.add(ignoreBlockCloseField, constraints);

        // Path textfield
        filePathField = new LimitedTextField(30, (byte) 0);
        // A PathFieldListener built with this dialog is registered on the path field's document,
        // so it is notified of every edit, including the text written after browsing.
        filePathField.getDocument().addDocumentListener(new PathFieldListener(this));

        // Browse button [..]
        browseButton = new ActionButton("..");
        // The button uses the PATH command, which actionPerformed matches to open the file
        // chooser.
        browseButton.setActionCommand(browseCommand);
        browseButton.addActionListener(this);

        // Fixed 21 by 21 square. Preferred, maximum and minimum sizes all match, so the layout
        // neither stretches nor shrinks the button.
        Dimension dimension = new Dimension(21, 21);
        browseButton.setPreferredSize(dimension);
        browseButton.setMaximumSize(dimension);
        browseButton.setMinimumSize(dimension);

        // Coding of module
        encodingBox = new ComboBox();
        // Not editable, so only listed names can be chosen as the encoding.
        encodingBox.setEditable(false);
        // Blank keyed first entry, which is the one selected at the end of this block.
        encodingBox.addKeyedItem("", " ");
        // Common encodings come first, with translated labels appended to their charset names. The
        // selected item becomes the encoding used for the 50-line sample and for buildDatabase.
        encodingBox.addKeyedItem("UTF-8", "UTF-8  " + this.messages.translate("Unicode"));
        encodingBox.addKeyedItem("UTF-16", "UTF-16  " + this.messages.translate("Unicode"));
        encodingBox.addKeyedItem("ISO-8859-1", "ISO-8859-1");
        encodingBox.addKeyedItem("ISO-8859-2", "ISO-8859-2");
        // Two code-page names added as plain items after the keyed ones.
        encodingBox.addItem("Cp850");
        encodingBox.addItem("Cp852");
        // Charset.availableCharsets returns a map sorted by canonical name, so the rest of the
        // list appears in that order. Names already listed above can appear a second time.
        SortedMap charsets = Charset.availableCharsets();
        // Add the available character sets
        String charsetName;
        Iterator iter = charsets.keySet().iterator();
        while (iter.hasNext()) {
            // Looks each key up again in the map and adds the string form of that Charset.
            charsetName = charsets.get(iter.next()).toString();
            encodingBox.addItem(charsetName);
        }
        encodingBox.setSelectedIndex(0);

        // Language of module
        languageBox = new ComboBox();
        // Editable, so language codes outside the list can be typed. Its editor item is read as
        // the module language.
        languageBox.setEditable(true);
        languageBox.addItem("en");
        languageBox.addItem("cs");
        languageBox.addItem("de");
        languageBox.addItem("es");
        languageBox.addItem("fr");
        languageBox.addItem("grc");
        languageBox.addItem("he");
        languageBox.addItem("hu");
        languageBox.addItem("pt");
        languageBox.addItem("ro");
        languageBox.addItem("ru");

        try {
            // Sized for a 6-character sample. A missing method only logs, as for the abbreviation
            // box.
            languageBox.setPrototypeDisplayValue(AppUtils.sampleText("A", 6));
        } catch (NoSuchMethodError e) {
            AppUtils.logError(e);
        }
        // Preselects the first code. A .mybible source later clears the editor, so the user has to
        // enter a language before leaving the second card.
        languageBox.setSelectedIndex(0);

        // Output lines
        sampleArea = new LogTextArea(5, 20);
        sampleArea.setEditable(false);
        // Read-only areas take the look-and-feel's inactive text-field background to set them
        // apart from editable inputs.
        sampleArea.setBackground((Color) UIManager.getDefaults().get("TextField.inactiveBackground"));

        JScrollPane sampleScroll = new JScrollPane(sampleArea);

        // Format of output lines
        outputArea = new LogTextArea(5, 20);
        outputArea.setEditable(false);
        outputArea.setBackground((Color) UIManager.getDefaults().get("TextField.inactiveBackground"));
        JScrollPane outputScroll = new JScrollPane(outputArea);


// Text format
formatBox = new ComboBox();
// Filled by refreshFormatChoices for the selected kind. Its selected item is a format key such as
// 1 or -2, which actionPerformed compares for help text and parses into formatCode on Import.
formatBox.setEditable(false);

        // Initialize License control
        licenseTextPane = new HtmlPane(new DocumentKit());
        // Editable, because whatever HTML the user leaves here is sent as LICENSE_TEXT.
        licenseTextPane.setEditable(true);
        // A Hungarian interface gets a Hungarian default license sentence and every other language
        // an English one. A Comments or Description value from a .mybible file overwrites it.
        if (locale.getLanguage2().equals("hu"))
            licenseTextPane.setText("Import\u00e1lt sz\u00f6veg.");
        else
            licenseTextPane.setText("Imported text.");

        // License scroll
        JScrollPane licenseScroll = new JScrollPane(licenseTextPane);

        // Messages
        messagesArea = new LogTextArea(6, 20);
        // Read-only log area. Only accept adds text, by inserting into its document.
        messagesArea.setEditable(false);
        messagesArea.setBackground((Color) UIManager.getDefaults().get("TextField.inactiveBackground"));
        JScrollPane messagesScroll = new JScrollPane(messagesArea);
        // Starts with a translated heading; accept appends each progress line below it.
        messagesArea.setText(this.messages.translate("Messages") + ":");

        // Version of module
        versionField = new LimitedTextField(5, (byte) 0);
        // Default version 1.0. VERSION is only sent when this field is not empty.
        versionField.setText("1.0");

        // Minimal program version
        minProgramVersionField = new LimitedTextField(5, (byte) 0);
        // Empty by default; MIN_PROGRAM_VERSION is sent even when empty.
        minProgramVersionField.setText("");

        // Bible text type
        bibleRadio = new RadioButton(this.messages.translate("Bible"), true);
        // Each radio notifies actionPerformed, which rebuilds the format list and the option
        // visibility for the new kind.
        bibleRadio.addActionListener(this);

        // Dictionary
        dictionaryRadio = new RadioButton(this.messages.translate("Dictionary"), true);
        dictionaryRadio.addActionListener(this);
        // Commentary
        commentaryRadio = new RadioButton(this.messages.translate("Commentary"), true);
        commentaryRadio.addActionListener(this);
        // E-book
        ebookRadio = new RadioButton(this.messages.translate("E-book"), true);
        ebookRadio.addActionListener(this);

        // Group it
        ButtonGroup buttonGroup;
        // All four radios are constructed selected. ButtonGroup.add clears the selection of a
        // selected button when the group already has one, so after grouping in this order only
        // Bible stays selected; the grouping order therefore decides the starting kind.
        buttonGroup = new ButtonGroup();
        buttonGroup.add(bibleRadio);
        buttonGroup.add(dictionaryRadio);
        buttonGroup.add(commentaryRadio);
        buttonGroup.add(ebookRadio);

        // Panel
        JPanel commentKindPanel = new JPanel(new GridBagLayout());
        // Vertical column of the four radios, one per row, stretched horizontally.
        AppUtils.resetConstraints(constraints);

        ////////////// RADIOBUTTONS FOR IMPORT KIND ///////////////////////////////////////////////////////

        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.weighty = 0;

        constraints.gridy = 1;
        constraints.gridx = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        commentKindPanel.add(bibleRadio, constraints);

        constraints.gridy = 2;
        constraints.gridx = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        commentKindPanel.add(dictionaryRadio, constraints);

        constraints.gridy = 3;
        constraints.gridx = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        commentKindPanel.add(commentaryRadio, constraints);

        constraints.gridy = 4;
        constraints.gridx = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        commentKindPanel.add(ebookRadio, constraints);
        // End of radiobox

        // Sort order
        sortOrderBox = new ComboBox();
        // Keys SORTED and NOSORT. Only NOSORT turns DICT_CODE_IS_SORTED off for a dictionary.
        sortOrderBox.setEditable(false);
        sortOrderBox.addKeyedItem("SORTED", this.messages.translate("Sorted"));
        sortOrderBox.addKeyedItem("NOSORT", this.messages.translate("Unsorted"));
        sortOrderBox.setSelectedIndex(0);

        // Repeats the language preselection made above.
        languageBox.setSelectedIndex(0);

        // Chapter separator
        chapterSeparatorCheck = new CheckBox();
        // Off by default. It adds BIBLE_REF_CHAPTER_SEPARATOR only while the box is both visible
        // and checked.
        chapterSeparatorCheck.setSelected(false);

        // Text is HTML
        htmlTextCheck = new CheckBox();
        // Checked by default. IS_HTML_TEXT is sent whenever the box is checked, even for kinds
        // where refreshFormatChoices hides it; e-book imports set the flag in prepareImport
        // regardless.
        htmlTextCheck.setSelected(true);

        // Labels
        sortOrderLabel = new JLabel(this.messages.translate("Sort order") + ":");
        verseRecognitionLabel = new JLabel(this.messages.translate("Verse recognition in the text:"));
        // These labels are created before refreshFormatChoices runs, because that method sets
        // their visibility.
        htmlLabel = new JLabel(this.messages.translate("Text is HTML:"));

        ///////////////// SAMPLE FOR IMPORT FORMAT ////////////////////////////////////////////////////////////

        refreshFormatChoices();

        // Create introtext
        JPanel importFormPanel;
        {
            // Static introduction placed at the bottom of the first card, one translated sentence
            // per row.
            JPanel infoPanel;
            infoPanel = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(constraints);

            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0;
            // gridwidth 3 spans the label, field and button columns. It is set back to 1 after
            // each add so later rows do not inherit the span.
            constraints.gridwidth = 3;
            constraints.insets = new Insets(15, 15, 0, 15);
            infoPanel.add(new JLabel(this.messages.translate("Bible") + ":"), constraints);

            constraints.gridwidth = 1;

            constraints.gridy = 1;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.gridwidth = 3;
            constraints.insets = new Insets(0, 15, 0, 15);
            infoPanel.add(new JLabel(this.messages.translate("You can use this plug-in to create Bible databases from not copyrighted text source.")), constraints);

            constraints.gridwidth = 1;

            constraints.gridy = 2;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.gridwidth = 3;
            constraints.insets = new Insets(0, 15, 0, 15);
            infoPanel.add(new JLabel(this.messages.translate("You can create Bible databases at your own risk.")), constraints);

            constraints.gridwidth = 1;

            constraints.gridy = 3;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.gridwidth = 3;
            constraints.insets = new Insets(0, 15, 0, 15);
            infoPanel.add(new JLabel(this.messages.translate("You are not allowed to import text sources which are not kosher translations or which are copyrighted.")), constraints);

            constraints.gridwidth = 1;

            ////// END OF INTRO TEXT //////////////////////////////////////////////////////////////////

            importFormPanel = new JPanel(new GridBagLayout());
            // Form of the first card: kind radios, file path with browse button, encoding, and the
            // introduction panel.
            AppUtils.resetConstraints(constraints);

            ///// RADIOBOX LABEL AND FILE PATH (FIRST A) /////////////////////////////////////////////

            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 10, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            // Row 0: Import caption beside the radio column.
            importFormPanel.add(new JLabel(this.messages.translate("Import") + ":"), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 0;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 15, 0, 0);
            importFormPanel.add(commentKindPanel, constraints);

            // Rows jump from 0 to 5, 6 and 8. GridBagLayout gives empty rows no height, so only
            // the order of gridy values matters, and new rows can be slotted into the gaps.
            constraints.gridy = 5;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            importFormPanel.add(new JLabel(this.messages.translate("File path:")), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 5;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 5, 0, 5);
            // The path field stretches horizontally with weightx 1. Fill is reset to NONE
            // afterwards so the browse button keeps its fixed square size.
            constraints.fill = GridBagConstraints.HORIZONTAL;
            importFormPanel.add(filePathField, constraints);

            constraints.fill = GridBagConstraints.NONE;

            constraints.gridy = 5;
            constraints.gridx = 2;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 0, 0, 15);
            // Browse button in column 2, right beside the path field.
            importFormPanel.add(browseButton, constraints);

            ///// END FOR FILE PATH ///////////////////////////////////////////////////////////////////

            ///// CHARACTER ENCODING FOR FILE //////////////////////////////////////////////////////////

            constraints.gridy = 6;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(0, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            importFormPanel.add(new JLabel(this.messages.translate("Character encoding of file:")), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 6;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(0, 5, 0, 0);
            // Encoding box on row 6, beneath the path.
            importFormPanel.add(encodingBox, constraints);

            constraints.gridy = 8;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.gridwidth = 3;
            constraints.insets = new Insets(15, 15, 15, 15);
            // Introduction panel on row 8, spanning all three columns with an even margin.
            importFormPanel.add(infoPanel, constraints);

            constraints.gridwidth = 1;
        }

        ///// DETAIL ///////////////////////////////////////////////////////////////////////////////
        // Detail for module ABBREVIATION
        JPanel detailsPanel;
        {

            // Second card's fields: abbreviation, module name and language, then version and
            // minimum program version. Next on this card requires the first three to be filled.
            detailsPanel = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(constraints);

            // Detail for module ABBREVIATION
            constraints.gridy = 8;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            detailsPanel.add(new JLabel(this.messages.translate("Abbreviation of module name:")), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 8;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 5, 0, 0);
            detailsPanel.add(abbreviationBox, constraints);

            // Detail for LONG module name
            constraints.gridy = 9;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            detailsPanel.add(new JLabel(this.messages.translate("Module name:")), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 9;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(15, 5, 0, 0);
            detailsPanel.add(moduleNameField, constraints);

            constraints.gridy = 10;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(10, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            detailsPanel.add(new JLabel(this.messages.translate("Language") + ":"), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 10;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(10, 5, 0, 0);
            detailsPanel.add(languageBox, constraints);

            // Rows 22 and 23 follow row 10 with a larger top inset. Because empty rows take no
            // space, the gap comes only from the inset.
            constraints.gridy = 22;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(25, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            detailsPanel.add(new JLabel(this.messages.translate("Version number of text:")), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 22;
            constraints.gridx = 1;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(25, 5, 0, 0);
            detailsPanel.add(versionField, constraints);

            constraints.gridy = 23;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(10, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            detailsPanel.add(new JLabel(this.messages.translate("Minimal program version number:")), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 23;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(10, 5, 0, 0);
            detailsPanel.add(minProgramVersionField, constraints);
        }

        // Third card: preview of source lines, format chooser, and format help. Both text areas
        // take weighty 1 so they share the spare height.
        JPanel linesPanel = new JPanel(new GridBagLayout());
        {
            AppUtils.resetConstraints(constraints);

            constraints.gridy = 10;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.insets = new Insets(2, 5, 0, 0);
            constraints.fill = GridBagConstraints.BOTH;
            linesPanel.add(outputScroll, constraints);

            constraints.fill = GridBagConstraints.NONE;

            constraints.gridy = 15;
            constraints.gridx = 0;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(5, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            linesPanel.add(new JLabel(this.messages.translate("Format of lines:")), constraints);

            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridy = 15;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.insets = new Insets(5, 5, 0, 0);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            linesPanel.add(formatBox, constraints);

            constraints.fill = GridBagConstraints.NONE;

            constraints.gridy = 16;
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.insets = new Insets(2, 5, 0, 0);
            constraints.fill = GridBagConstraints.BOTH;
            linesPanel.add(sampleScroll, constraints);

            constraints.fill = GridBagConstraints.NONE;
        }

        // Fourth card: verse recognition, sort order, HTML flag, startup message and clipboard
        // limits.
        JPanel advancedPanel;
        {

        // Message text
        this.messageField = new LimitedTextField(30, (byte) 0);

        // Message allways appear
        alwaysShowCheck = new CheckBox();

        // Ignore duplicated verses
        ignoreDuplicatesCheck = new CheckBox();

        // Maximal times in copying to clipboard
        copyMaxField = new LimitedTextField(5, (byte) 0);

        // Length for each copying to clipboard
        copyLengthField = new LimitedTextField(5, (byte) 0);

        // Module type for CrossWire import program
        moduleTypeField = new LimitedTextField(15, (byte) 0);

        // Days number for CrossWire import program
        moduleDaysField = new LimitedTextField(5, (byte) 0);

        // First book of the interval
        bookStartField = new LimitedTextField(3, (byte) 0);
        // Default interval start. Like the end, it is applied to the builder only when its field
        // is not empty.
        bookStartField.setText("1");

        // Last book of the interval
        bookEndField = new LimitedTextField(3, (byte) 0);
        // Default interval end.
        bookEndField.setText("66");

        // Labels in column 0 and inputs in column 1, one option per row.
        advancedPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(constraints);

        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        advancedPanel.add(verseRecognitionLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 0;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 5, 0, 0);
        // Checkboxes and the sort box fill horizontally; fill is reset after each so the next row
        // starts clean.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        advancedPanel.add(chapterSeparatorCheck, constraints);

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridy = 1;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        advancedPanel.add(sortOrderLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 1;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 5, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        advancedPanel.add(sortOrderBox, constraints);

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridy = 2;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        advancedPanel.add(htmlLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 2;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 5, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        advancedPanel.add(htmlTextCheck, constraints);

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridy = 4;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(15, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        advancedPanel.add(new JLabel(this.messages.translate("Message:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 4;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(15, 5, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The message text field stretches across column 1.
        advancedPanel.add(messageField, constraints);

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridy = 5;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        advancedPanel.add(new JLabel(this.messages.translate("Always display this message at startup:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 5;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        // Visible at all times, but only sent with a non-empty message.
        advancedPanel.add(alwaysShowCheck, constraints);

        constraints.gridy = 10;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(25, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        advancedPanel.add(new JLabel(this.messages.translate("Max count of clipboard copying:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 10;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(25, 5, 0, 0);
        advancedPanel.add(copyMaxField, constraints);

        constraints.gridy = 11;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        // Wraps the translated caption in <html> and turns each ** into <br>, so the JLabel
        // renders the long caption over several lines.
        advancedPanel.add(new JLabel("<html>" + AppUtils.replace(this.messages.translate("Increase clipboard copying count if the text length greater than the following:"), "**", "<br>")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 11;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        advancedPanel.add(copyLengthField, constraints);
        }

        // Interval panel
        JPanel intervalPanel;
        {
        // Fifth card, reached only for Bible imports: book interval, duplicate handling and the
        // separator grid.
        intervalPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(constraints);

        constraints.gridy = 17;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        intervalPanel.add(new JLabel(this.messages.translate("Book interval:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 17;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        // Start and end fields sit on consecutive rows in column 1 under one caption.
        intervalPanel.add(bookStartField, constraints);

        constraints.gridy = 18;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 5, 0, 0);
        intervalPanel.add(bookEndField, constraints);

        constraints.gridy = 19;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 15, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        intervalPanel.add(new JLabel(this.messages.translate("Ignore duplicated verses:")), constraints);
        constraints.anchor = GridBagConstraints.WEST;

        constraints.gridy = 19;
        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 5, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Duplicate handling, which is copied into the builder's hasCrossReferences on Import.
        intervalPanel.add(ignoreDuplicatesCheck, constraints);

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridy = 21;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(25, 5, 0, 0);
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        // Separator grid across both columns at the bottom, with a 25-pixel gap above.
        intervalPanel.add(separatorPanel, constraints);

        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.NONE;
        }

        ////////// Card-design ////////////////////////////////////////////////////////////////////////////
        // CARD1
        JPanel firstCard;
        {
        // Card 1 wraps the import form. Every card repeats the same pattern: content panel,
        // header, image panel around the content, ordered button stack, then one card panel.
        JPanel firstData = new JPanel(new GridBagLayout());
        {
            AppUtils.resetConstraints(constraints);

            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0.5;
            constraints.insets = new Insets(5, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.BOTH;
            firstData.add(importFormPanel, constraints);

            constraints.fill = GridBagConstraints.NONE;

            constraints.anchor = GridBagConstraints.WEST;

            // Header, image and card panels come from inherited BaseDialog helpers. Each card is
            // built with the same size arguments and a button panel made from its stack.
            JPanel firstHeader = createHeaderPanel(ToolbarIcons.getImport2Icon(), this.messages.translate("Import"));
            {
                JPanel firstImg = createImagePanel(ToolbarIcons.getImportIcon(), firstData);
                {

                    ObjectStack firstButtonStack = new ObjectStack();
                    {
                        // Each button carries a card-specific command such as NEXT001, so the one
                        // actionPerformed can tell which step sent the event.
                        ActionButton firstNextButton = new ActionButton(this.messages.translate("Next"), AppUtils.getNextIcon(), COMMAND_NEXT1);
                        firstNextButton.addActionListener(this);
                        ActionButton firstCancelButton = new ActionButton(this.messages.translate("Cancel"), AppUtils.getCancelIcon(), COMMAND_CANCEL1);
                        firstCancelButton.addActionListener(this);

                        firstButtonStack.add(firstNextButton);
                        firstButtonStack.add(firstCancelButton);

                    }

                    // Card 1 offers only Next and Cancel, since there is nothing before it.
                    firstCard = createCardPanel(firstHeader, firstImg, createButtonPanel(firstButtonStack, 110), 600, 600);
                }
            }
        }
        }


        // CARD2
        JPanel secondCard;
        {
            // Card 2 holds the details panel.
            JPanel secondData = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(constraints);

            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0.5;
            constraints.insets = new Insets(5, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.BOTH;
            secondData.add(detailsPanel, constraints);

            constraints.fill = GridBagConstraints.NONE;

            constraints.anchor = GridBagConstraints.WEST;

            JPanel secondHeader = createHeaderPanel(ToolbarIcons.getImport2Icon(), this.messages.translate("Import"));
            {
                JPanel secondImg = createImagePanel(ToolbarIcons.getImportIcon(), secondData);
                {
                    ObjectStack secondButtonStack = new ObjectStack();
                    {
                        // Previous on card 2 returns to card 1 without validation.
                        ActionButton secondPreviousButton = new ActionButton(this.messages.translate("Previous"), AppUtils.getPreviousIcon(), COMMAND_PREVIOUS2);
                        secondPreviousButton.addActionListener(this);

                        // Next on card 2 checks abbreviation, name and language before moving on.
                        ActionButton secondNextButton = new ActionButton(this.messages.translate("Next"), AppUtils.getNextIcon(), COMMAND_NEXT2);
                        secondNextButton.addActionListener(this);
                        ActionButton secondCancelButton = new ActionButton(this.messages.translate("Cancel"), AppUtils.getCancelIcon(), COMMAND_CANCEL2);
                        secondCancelButton.addActionListener(this);

                        secondButtonStack.add(secondPreviousButton);

                        secondButtonStack.add(secondNextButton);
                        secondButtonStack.add(secondCancelButton);

                    }

                    secondCard = createCardPanel(secondHeader, secondImg, createButtonPanel(secondButtonStack, 110), 600, 600);
                }
            }

        }


        // CARD3
        JPanel thirdCard;
        {
            // Card 3 holds the preview and the format chooser.
            JPanel thirdData = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(constraints);

            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.weighty = 0.5;
            constraints.insets = new Insets(5, 15, 0, 0);
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.BOTH;
            thirdData.add(linesPanel, constraints);

            constraints.fill = GridBagConstraints.NONE;

            constraints.anchor = GridBagConstraints.WEST;

            JPanel thirdHeader = createHeaderPanel(ToolbarIcons.getImport2Icon(), this.messages.translate("Import"));
            {
                JPanel thirdImg = createImagePanel(ToolbarIcons.getImportIcon(), thirdData);
                {
                    ObjectStack thirdButtonStack = new ObjectStack();
                    {
                        ActionButton thirdPreviousButton = new ActionButton(this.messages.translate("Previous"), AppUtils.getPreviousIcon(), COMMAND_PREVIOUS3);
                        thirdPreviousButton.addActionListener(this);

                        // Next on card 3 moves on without checks; the format is read only when
                        // Import is pressed.
                        ActionButton thirdNextButton = new ActionButton(this.messages.translate("Next"), AppUtils.getNextIcon(), COMMAND_NEXT3);
                        thirdNextButton.addActionListener(this);
                        ActionButton thirdCancelButton = new ActionButton(this.messages.translate("Cancel"), AppUtils.getCancelIcon(), COMMAND_CANCEL3);
                        thirdCancelButton.addActionListener(this);

                        thirdButtonStack.add(thirdPreviousButton);

                        thirdButtonStack.add(thirdNextButton);
                        thirdButtonStack.add(thirdCancelButton);

                    }

                    thirdCard = createCardPanel(thirdHeader, thirdImg, createButtonPanel(thirdButtonStack, 110), 600, 600);
                }
            }

        }


        // CARD4
        JPanel fourthCard;
        {
            // Card 4 holds the advanced panel under an Advanced header.
            JPanel fourthData = new JPanel(new GridBagLayout());
            {
                AppUtils.resetConstraints(constraints);

                constraints.gridy = 0;
                constraints.gridx = 0;
                constraints.weightx = 1;
                constraints.weighty = 0.5;
                constraints.insets = new Insets(5, 15, 0, 0);
                constraints.anchor = GridBagConstraints.EAST;
                constraints.fill = GridBagConstraints.BOTH;
                fourthData.add(advancedPanel, constraints);

                constraints.fill = GridBagConstraints.NONE;

                constraints.anchor = GridBagConstraints.WEST;

                JPanel fourthHeader = createHeaderPanel(ToolbarIcons.getImport2Icon(), this.messages.translate("Advanced"));
                {
                    JPanel fourthImg = createImagePanel(ToolbarIcons.getImportIcon(), fourthData);
                    {
                        ObjectStack fourthButtonStack = new ObjectStack();
                        {
                            ActionButton fourthPreviousButton = new ActionButton(this.messages.translate("Previous"), AppUtils.getPreviousIcon(), COMMAND_PREVIOUS4);
                            fourthPreviousButton.addActionListener(this);

                            // Next here goes to card 5 for a Bible and to card 6 otherwise.
                            ActionButton fourthNextButton = new ActionButton(this.messages.translate("Next"), AppUtils.getNextIcon(), COMMAND_NEXT4);
                            fourthNextButton.addActionListener(this);
                            ActionButton fourthCancelButton = new ActionButton(this.messages.translate("Cancel"), AppUtils.getCancelIcon(), COMMAND_CANCEL4);
                            fourthCancelButton.addActionListener(this);

                            fourthButtonStack.add(fourthPreviousButton);

                            fourthButtonStack.add(fourthNextButton);
                            fourthButtonStack.add(fourthCancelButton);

                        }

                        fourthCard = createCardPanel(fourthHeader, fourthImg, createButtonPanel(fourthButtonStack, 110), 600, 600);
                    }
                }

            }

        }

        // CARD5
        JPanel fifthCard;
        {
            // Card 5 holds the book interval and separators, and is only reachable for Bible
            // imports.
            JPanel fifthData = new JPanel(new GridBagLayout());
            {
                AppUtils.resetConstraints(constraints);

                constraints.gridy = 0;
                constraints.gridx = 0;
                constraints.weightx = 1;
                constraints.weighty = 0.5;
                constraints.insets = new Insets(5, 15, 0, 0);
                constraints.anchor = GridBagConstraints.EAST;
                constraints.fill = GridBagConstraints.BOTH;
                fifthData.add(intervalPanel, constraints);

                constraints.fill = GridBagConstraints.NONE;

                constraints.anchor = GridBagConstraints.WEST;

                JPanel fifthHeader = createHeaderPanel(ToolbarIcons.getImport2Icon(), this.messages.translate("Advanced"));
                {
                    JPanel fifthImg = createImagePanel(ToolbarIcons.getImportIcon(), fifthData);
                    {
                        ObjectStack fifthButtonStack = new ObjectStack();
                        {
                            ActionButton fifthPreviousButton = new ActionButton(this.messages.translate("Previous"), AppUtils.getPreviousIcon(), COMMAND_PREVIOUS5);
                            fifthPreviousButton.addActionListener(this);

                            // Next on card 5 always leads to the license card.
                            ActionButton fifthNextButton = new ActionButton(this.messages.translate("Next"), AppUtils.getNextIcon(), COMMAND_NEXT5);
                            fifthNextButton.addActionListener(this);
                            ActionButton fifthCancelButton = new ActionButton(this.messages.translate("Cancel"), AppUtils.getCancelIcon(), COMMAND_CANCEL5);
                            fifthCancelButton.addActionListener(this);

                            fifthButtonStack.add(fifthPreviousButton);

                            fifthButtonStack.add(fifthNextButton);
                            fifthButtonStack.add(fifthCancelButton);

                        }

                        fifthCard = createCardPanel(fifthHeader, fifthImg, createButtonPanel(fifthButtonStack, 110), 600, 600);
                    }
                }

            }

        }


        // CARD6
        JPanel sixthCard;
        {
            // Card 6 holds the editable HTML license pane.
            JPanel sixthData = new JPanel(new GridBagLayout());
            {
                AppUtils.resetConstraints(constraints);

                constraints.gridy = 0;
                constraints.gridx = 0;
                constraints.weightx = 1;
                constraints.weighty = 0.5;
                constraints.insets = new Insets(5, 15, 0, 0);
                constraints.anchor = GridBagConstraints.EAST;
                constraints.fill = GridBagConstraints.BOTH;
                sixthData.add(licenseScroll, constraints);

                constraints.fill = GridBagConstraints.NONE;

                constraints.anchor = GridBagConstraints.WEST;

                JPanel sixthHeader = createHeaderPanel(ToolbarIcons.getImport2Icon(), this.messages.translate("License") + " (Html)");
                {
                    JPanel sixthImg = createImagePanel(ToolbarIcons.getImportIcon(), sixthData);
                    {
                        ObjectStack sixthButtonStack = new ObjectStack();
                        {
                            ActionButton sixthPreviousButton = new ActionButton(this.messages.translate("Previous"), AppUtils.getPreviousIcon(), COMMAND_PREVIOUS6);
                            sixthPreviousButton.addActionListener(this);

                            // Previous here returns to card 5 for a Bible and to card 4 otherwise,
                            // mirroring Next on card 4.
                            ActionButton sixthNextButton = new ActionButton(this.messages.translate("Next"), AppUtils.getNextIcon(), COMMAND_NEXT6);
                            sixthNextButton.addActionListener(this);
                            ActionButton sixthCancelButton = new ActionButton(this.messages.translate("Cancel"), AppUtils.getCancelIcon(), COMMAND_CANCEL6);
                            sixthCancelButton.addActionListener(this);

                            sixthButtonStack.add(sixthPreviousButton);

                            sixthButtonStack.add(sixthNextButton);
                            sixthButtonStack.add(sixthCancelButton);

                        }

                        sixthCard = createCardPanel(sixthHeader, sixthImg, createButtonPanel(sixthButtonStack, 110), 600, 600);
                    }
                }

            }

        }


        // CARD7
        JPanel seventhCard;
        {
            // Card 7 shows the message log and runs the import.
            JPanel seventhData = new JPanel(new GridBagLayout());
            {
                AppUtils.resetConstraints(constraints);

                constraints.gridy = 0;
                constraints.gridx = 0;
                constraints.weightx = 1;
                constraints.weighty = 0.5;
                constraints.insets = new Insets(5, 15, 0, 0);
                constraints.anchor = GridBagConstraints.EAST;
                constraints.fill = GridBagConstraints.BOTH;
                seventhData.add(messagesScroll, constraints);

                constraints.fill = GridBagConstraints.NONE;

                constraints.anchor = GridBagConstraints.WEST;

                JPanel seventhHeader = createHeaderPanel(ToolbarIcons.getImport2Icon(), this.messages.translate("Import"));
                {
                    JPanel seventhImg = createImagePanel(ToolbarIcons.getImportIcon(), seventhData);
                    {

                        ObjectStack seventhButtonStack = new ObjectStack();
                        {
                            // The card 7 buttons are kept in fields because setFieldsEnabled
                            // toggles them while an import runs, and Cancel is also recognised by
                            // source.
                            previousButton = new ActionButton(this.messages.translate("Previous"), AppUtils.getPreviousIcon(), COMMAND_PREVIOUS7);
                            previousButton.addActionListener(this);

                            importButton = new ActionButton(this.messages.translate("Import"), AppUtils.getImportIcon(), COMMAND_NEXT7);
                            importButton.addActionListener(this);
                            cancelButton = new ActionButton(this.messages.translate("Cancel"), AppUtils.getCancelIcon(), COMMAND_CANCEL7);
                            cancelButton.addActionListener(this);
                            // Stop is created without a command string and starts disabled. It is
                            // recognised by event source, and setFieldsEnabled(false) turns it on.
                            stopButton = new ActionButton(this.messages.translate("Stop"), AppUtils.getStopIcon());
                            stopButton.setEnabled(false);
                            stopButton.addActionListener(this);

                            // Stop is the first button in the stack, ahead of Previous, Import and
                            // Cancel.
                            seventhButtonStack.add(stopButton);
                            seventhButtonStack.add(previousButton);
                            seventhButtonStack.add(importButton);
                            seventhButtonStack.add(cancelButton);

                        }

                        seventhCard = createCardPanel(seventhHeader, seventhImg, createButtonPanel(seventhButtonStack, 110), 600, 600);
                    }
                }
            }
        }


        // ASSIGN cards
        cardLayout = new CardLayout();
        // Each card is registered under its CARD constant. showCard is only called with these
        // constants, so the name values only need to differ from one another.
        cardPanel = new JPanel(cardLayout);

        cardPanel.add(firstCard, CARD1);
        cardPanel.add(secondCard, CARD2);
        cardPanel.add(thirdCard, CARD3);
        cardPanel.add(fourthCard, CARD4);
        cardPanel.add(fifthCard, CARD5);
        cardPanel.add(sixthCard, CARD6);
        cardPanel.add(seventhCard, CARD7);

        // Designs cards against the window center
        JPanel cardCenterPanel = new JPanel(new GridBagLayout());
        // Wrapper that lets the card panel fill the whole content area.
        AppUtils.resetConstraints(constraints);

        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        // Weight 1 in both directions with BOTH fill, so the card panel grows with the window.
        cardCenterPanel.add(cardPanel, constraints);

        // Place it in the center of window
        container.add(BorderLayout.CENTER, cardCenterPanel);

        // Compute the size of window through pack()
        validate();
        // pack sizes the window from the preferred sizes; CardLayout's preferred size is the
        // largest card's, so switching cards does not resize the window.
        pack();

        // Inherited BaseDialog setup, run after packing and before the first card is shown.
        initDialog();

        // Shows only first card
        showCard(CARD1);

        // The centre of window shows in the middle
        setLocationRelativeTo(BibleApp.mainFrame);

        // Final inherited dialog setup against the main frame.
        AppUtils.setupDialog(this, BibleApp.mainFrame, true, false);
    }

    /**
     * Rebuilds the format list for the selected kind and shows or hides the kind-specific options.
     * Keys 1 to 7 and -1 are Bible layouts, 103, 106, 111 and -2 dictionary, 110 and -3
     * commentary, 301 and -4 e-book. The negative keys are the SQLite .mybible sources that
     * auto-detection picks for files ending in .mybible. It ends by selecting the first entry, so
     * after a kind change the first format of that kind is current until detection or the user
     * changes it.
     */
    public final void refreshFormatChoices() {
        // Clearing first keeps formats of the previous kind out of the list.
        formatBox.removeAllItems();
        // Bible
        if (bibleRadio.isSelected()) {
            // 0 - BOOK         TAB
            // 1 - CHAPTER      TAB
            // 2 - VERSE        TAB
            // 3 - TEXT
            formatBox.addKeyedItem("1", this.messages.translate("BOOK") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("TEXT"));
            // 0 - LINE NUMBER  TAB
            // 1 - BOOK         TAB
            // 2 - CHAPTER      TAB
            // 3 - VERSE        TAB
            // 4 - TEXT
            formatBox.addKeyedItem("2", this.messages.translate("LINE NUMBER") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("BOOK") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("TEXT"));

            // 0 - BOOK         TAB
            // 1 - CHAPTER      TAB
            // 2 - VERSE        TAB
            // 3 - any          TAB
            // 4 - any          TAB
            // 5 - any          TAB
            // 6 - any          TAB
            // 7 - TEXT
            formatBox.addKeyedItem("3", this.messages.translate("BOOK") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("ANY") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("ANY") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("ANY") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("ANY") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("TEXT"));

            // 0 - any          TAB
            // 1 - any          TAB
            // 2 - any          BOOK
            // 3 - TAB
            // 4 - CHAPTER      TAB
            // 5 - VERSE        TAB
            // 6 - any          TAB
            // 7 - TEXT
            formatBox.addKeyedItem("4", this.messages.translate("ANY") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("ANY") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("ANY") + "   " + this.messages.translate("BOOK") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("ANY") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("TEXT"));

            // 0 - BOOK         Space
            // 1 - CHAPTER      :
            // 2 - VERSE        Space
            // 3- TEXT
            formatBox.addKeyedItem("5", this.messages.translate("BOOK") + "   " + this.messages.translate("space") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("colon") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("space") + "   " + this.messages.translate("TEXT"));

            // 0 - BOOK         Space
            // 1 - CHAPTER      Line feed
            // 2 - VERSE        Space
            // 3 - TEXT
            formatBox.addKeyedItem("6", this.messages.translate("BOOK") + "   " + this.messages.translate("space") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("Line feed") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("space") + "   " + this.messages.translate("TEXT"));

            // 0 - "$$$"
            // 1 - BOOK         Space
            // 2 - CHAPTER      :
            // 3 - VERSE        Line feed
            // 4 - TEXT
            formatBox.addKeyedItem("7", "$$$" + this.messages.translate("BOOK") + "   " + this.messages.translate("space") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("colon") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("Line feed") + "   " + this.messages.translate("TEXT"));
            // Negative key marks the SQLite database source for Bibles.
            formatBox.addKeyedItem("-1", "MySword (The Word): SQLite database (.bbl.mybible)");

            // Only the Bible branch registers this dialog with the format box. Once registered,
            // format changes reach actionPerformed and replace the help text in sampleArea.
            formatBox.addActionListener(this);

            // Sort order
            sortOrderBox.setVisible(false);
            // Bible imports hide sort order, verse recognition and the HTML option.
            sortOrderLabel.setVisible(false);
            // Chapter separator
            chapterSeparatorCheck.setVisible(false);
            verseRecognitionLabel.setVisible(false);
            // Text is HTML
            htmlTextCheck.setVisible(false);
            htmlLabel.setVisible(false);
        }
        // Dictionary
        else if (dictionaryRadio.isSelected()) {
            // 0 - $$
            // 1 - LINE NUMBER  Line feed
            // 2 - WORD         Line feed
            // 3 - TEXT
            formatBox.addKeyedItem("103", "$$" + this.messages.translate("LINE NUMBER") + "   " + this.messages.translate("Line feed") + "   " + this.messages.translate("Word") + "   " + this.messages.translate("Line feed") + "   " + this.messages.translate("TEXT"));

            // 0 - Word         Line feed
            // 1 - TEXT
            // 2 - Line feed
            formatBox.addKeyedItem("106", this.messages.translate("Word") + "   " + this.messages.translate("Line feed") + "   " + this.messages.translate("TEXT"));

            // 0 - WORD         TAB
            // 1 - TEXT         Line feed
            formatBox.addKeyedItem("111", this.messages.translate("Word") + "   " + this.messages.translate("tab") + "   " + this.messages.translate("TEXT"));

            // Negative key marks the SQLite database source for dictionaries.
            formatBox.addKeyedItem("-2", "MySword (The Word): SQLite database (.dct.mybible)");

// Sort order
            sortOrderBox.setVisible(true);
            // Dictionaries show all three options.
            sortOrderLabel.setVisible(true);
            // Chapter separator
            chapterSeparatorCheck.setVisible(true);
            verseRecognitionLabel.setVisible(true);
            // Text is HTML
            htmlTextCheck.setVisible(true);
            htmlLabel.setVisible(true);
        }
        // Commentary
        else if (commentaryRadio.isSelected()) {
            // 0 - $$$
            // 1 - BOOK         Space
            // 2 - CHAPTER      :
            // 3 - VERSE        Line feed
            // 4 - TEXT
            formatBox.addKeyedItem("110", "$$$" + this.messages.translate("BOOK") + "   " + this.messages.translate("space") + "   " + this.messages.translate("CHAPTER") + "   " + this.messages.translate("colon") + "   " + this.messages.translate("VERSE") + "   " + this.messages.translate("Line feed") + "   " + this.messages.translate("TEXT"));

            // Negative key marks the SQLite database source for commentaries.
            formatBox.addKeyedItem("-3", "MySword (The Word): SQLite database (.cmt.mybible)");

// Sort order
            sortOrderBox.setVisible(false);
            // Commentaries show only the chapter-separator option.
            sortOrderLabel.setVisible(false);
            // Chapter separator
            chapterSeparatorCheck.setVisible(true);
            verseRecognitionLabel.setVisible(true);
            // Text is HTML
            htmlTextCheck.setVisible(false);
            htmlLabel.setVisible(false);
        }
        // E-book
        else if (ebookRadio.isSelected()) {
            // The e-book text layout, with chapters at H1 and H2. prepareImport sets the matching
            // CHAPTER_H1, CHAPTER_H2 and IS_HTML_TEXT options.
            formatBox.addKeyedItem("301", "HTML document. Chapters at H1, H2");

            formatBox.addKeyedItem("-4", "MySword (The Word): SQLite database (.bok.mybible)");

// Sort order
            sortOrderBox.setVisible(false);
            sortOrderLabel.setVisible(false);
            // Chapter separator
            chapterSeparatorCheck.setVisible(true);
            // E-books show only the chapter-separator option, like commentaries.
            verseRecognitionLabel.setVisible(true);
            // Text is HTML
            htmlTextCheck.setVisible(false);
            htmlLabel.setVisible(false);
        }
        // Selecting index 0 makes the first format of the new kind current.
        formatBox.setSelectedIndex(0);
    }

    // Shows the selected card
    private void showCard(String card) {
        card.equals(CARD1);

        // Switches the card panel to the card registered under this name.
        cardLayout.show(cardPanel, card);
    }

    // Sets every elements state enabled or disabled of form
    public final void setFieldsEnabled(boolean enabled) {
        // Called with false when an import starts: Import, Previous and Cancel go off and Stop
        // comes on, and true reverses that. The same flag is applied to the listed inputs across
        // the cards.
        importButton.setEnabled(enabled);
        // Stop always takes the opposite state of Import, so at most one of the two is usable.
        stopButton.setEnabled(!enabled);
        previousButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);

        // Source and detail inputs.
        abbreviationBox.setEnabled(enabled);
        filePathField.setEnabled(enabled);
        encodingBox.setEnabled(enabled);
        languageBox.setEnabled(enabled);
        outputArea.setEnabled(enabled);
        formatBox.setEnabled(enabled);
        sampleArea.setEnabled(enabled);
        licenseTextPane.setEnabled(enabled);
        browseButton.setEnabled(enabled);

        // Separator fields of card 5.
        strongOpenField.setEnabled(enabled);
        strongCloseField.setEnabled(enabled);
        morphOpenField.setEnabled(enabled);
        morphCloseField.setEnabled(enabled);
        footnoteOpenField.setEnabled(enabled);
        footnoteCloseField.setEnabled(enabled);

        // Version, message, clipboard, module-type and interval inputs, then the remaining
        // separator pairs.
        versionField.setEnabled(enabled);
        minProgramVersionField.setEnabled(enabled);
        messageField.setEnabled(enabled);
        alwaysShowCheck.setEnabled(enabled);
        ignoreDuplicatesCheck.setEnabled(enabled);
        copyMaxField.setEnabled(enabled);
        copyLengthField.setEnabled(enabled);
        moduleTypeField.setEnabled(enabled);
        moduleDaysField.setEnabled(enabled);
        bookStartField.setEnabled(enabled);
        bookEndField.setEnabled(enabled);
        numberBlockOpenField.setEnabled(enabled);
        numberBlockCloseField.setEnabled(enabled);
        ignoreBlockOpenField.setEnabled(enabled);
        ignoreBlockCloseField.setEnabled(enabled);
    }

    // Ready the import with entered data
    public final boolean prepareImport() {
        // Copies the five separator pairs into the builder, then calls buildDatabase with the type
        // matching the selected radio and returns its result. The result stays true when no radio
        // is selected. It relies on the importer, filePath, formatCode, encoding and importOptions
        // set by the Import command.
        boolean success = true;
        // Open and close characters are joined: < and > give <>, and two empty fields give an
        // empty string.
        importer.wordNumbers = strongOpenField.getText() + strongCloseField.getText();
        importer.morphCodes = morphOpenField.getText() + morphCloseField.getText();
        importer.footnoteCodes = footnoteOpenField.getText() + footnoteCloseField.getText();
        importer.moduleDescription = numberBlockOpenField.getText() + numberBlockCloseField.getText();
        importer.copyright = ignoreBlockOpenField.getText() + ignoreBlockCloseField.getText();

        if (bibleRadio.isSelected()) {
            success = importer.buildDatabase(BibleModuleBuilder.bibleType, filePath, formatCode, encoding, importOptions);
        } else if (dictionaryRadio.isSelected()) {
            success = importer.buildDatabase(BibleModuleBuilder.dictionaryType, filePath, formatCode, encoding, importOptions);
        } else if (commentaryRadio.isSelected()) {
            success = importer.buildDatabase(BibleModuleBuilder.commentaryType, filePath, formatCode, encoding, importOptions);
        } else if (ebookRadio.isSelected()) {
            // E-books always split chapters at H1 and H2 and are treated as HTML, whatever the
            // HTML checkbox says.
            importOptions.put("CHAPTER_H1", "yes");
            importOptions.put("CHAPTER_H2", "yes");
            importOptions.put("IS_HTML_TEXT", "Y");
            success = importer.buildDatabase(BibleModuleBuilder.ebookType, filePath, formatCode, encoding, importOptions);
        }

        // The caller receives buildDatabase's result, or true when no branch ran.
        return success;
    }

    // Appends a message to the messages area
    @Override
    public final void accept(String message) {
        // Inserts the message on a new line at the document end, so earlier messages stay.
        // Selecting from the end to 0 collapses to an empty selection at the end, which moves the
        // caret there so the view follows the newest line. Any failure is passed to reportError.
        try {
            messagesArea.getDocument().insertString(messagesArea.getDocument().getLength(), "\n" + message, null);
            messagesArea.select(messagesArea.getDocument().getLength(), 0);
        } catch (Throwable e) {
                // A failure while logging is reported rather than thrown back to the caller.
                messages.reportError(e);
        }
    }

    // Handle events
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Single handler for every button, radio and the format box. The inputs are copied into
        // state first, so each branch sees the current values. A cancel command returns at once,
        // and a failed check on a Next returns after focusing the field or showing a message.
        // Otherwise the command is tested against a run of independent if blocks, and only the
        // matching one acts. Anything thrown is caught and passed to reportError instead of
        // escaping into the event loop.
        try {

        // Command string of the button that fired, used by every branch below.
        String command = e.getActionCommand();

        // Acquire value of textfield
        abbreviation = (String) abbreviationBox.getEditor().getItem();
        // Module name as typed, checked on card 2 and sent as MODULE_NAME.
        moduleName = moduleNameField.getText();

        // The path is trimmed and one pair of surrounding double quotes is removed, so a pasted
        // "C:/a b.txt" becomes C:/a b.txt.
        filePath = filePathField.getText();
        if (filePath != null) {
            filePath = filePath.trim();
            // Strips only when the text both starts and ends with a quote; a single quote on one
            // side is kept.
            if (filePath.startsWith("\"") && filePath.endsWith("\"")) filePath = filePath.substring(1, filePath.length() - 1);
        }

        // Read from the editor, so typed codes count.
        language = (String) languageBox.getEditor().getItem();
        // Encoding is the selected item of the non-editable box.
        encoding = (String) encodingBox.getSelectedItem();

        // Cancel action (take back)
        if (command.equals(COMMAND_CANCEL1) ||
                command.equals(COMMAND_CANCEL2) ||
                command.equals(COMMAND_CANCEL3) ||
                command.equals(COMMAND_CANCEL4) ||
                command.equals(COMMAND_CANCEL5) ||
                command.equals(COMMAND_CANCEL6) ||
                command.equals(COMMAND_CANCEL7)
        ) {
            // All seven cancel commands hide the dialog and skip the rest of the handling.
            setVisible(false);
            return;
        }

        // Shows second card
        if (command.equals(COMMAND_NEXT1)) {
            // Card 1 Next: an empty path shows a message and keeps the user on card 1.
            if (filePath == null || "".equals(filePath)) {
                filePathField.requestFocus();
                messages.showMessage("", this.messages.translate("Please fill in the file path."));
                return;
            }

            // When AppUtils reports that paths may carry escaped spaces, each backslash-space
            // becomes a space, so My\ Bible.txt becomes My Bible.txt, and the field is updated
            // when the text changed.
            if (AppUtils.hasEscapedSpaces()) {
                String newPath = AppUtils.replace(filePath, "\\ ", " ");
                if (!newPath.equals(filePath)) filePathField.setText(newPath);
                filePath = newPath;
            }

            // Format the entered path
            filePath = AppUtils.normalizePath(filePath);

            // Check whether the file exists
            File f = new File(filePath);
            // Stops on a missing path before trying to read it.
            if (!f.exists()) {
                filePathField.requestFocus();
                messages.showMessage("", this.messages.translate("This path doesn't exist.") + " " + filePath);
                return;
            }

            // lines collects the preview text. fileLines is reset, so for a .mybible source it
            // stays empty and later size checks see zero.
            String lines = "";
            fileLines = new ObjectStack();
            // Plain-text sources are sampled line by line; .mybible sources are read through
            // SQLite instead.
            if (!filePath.endsWith(".mybible")) {
                // Read XX lines from source file - for sample only
                fileLines = AppUtils.readLines(filePath, encoding, 50);
                // An empty read is reported with the same missing-path message and keeps the user
                // on card 1.
                if (fileLines == null || fileLines.size() == 0) {
                    filePathField.requestFocus();
                    messages.showMessage("", this.messages.translate("This path doesn't exist.") + " " + filePath);
                    return;
                }

                // Collect the read lines
                for (int i = 0; i < fileLines.size(); i++) {
                    // Each line is followed by a newline, so the preview text ends with one.
                    lines = lines + fileLines.get(i) + "\n";
                }
            }
            else {
                // Read details from .mybible file
                String path = filePath;

                // A new helper on every Next. It connects first with the SQLite driver class name
                // and the absolute path of the jar under ./lib, then to the file through a
                // jdbc:sqlite URL with empty credentials.
                database = new Callback();
                File f1 = new File("./lib/sqlite-jdbc-3.7.2.jar");
                String path1 = f1.getAbsolutePath();
                boolean connected = database.connect("org.sqlite.JDBC", path1);
                if (connected) {
                    connected = database.connect("jdbc:sqlite:" + path, "", "");
                }

                // Details is queried and only its first row is used. Each value prefills a control
                // only when its column exists and the value is not blank.
                QueryResult result = database.query("SELECT * FROM Details");
                if (result.rowCount() > 0) {
                    String column;
                    String value;
                    Boolean flag;

                    // Abbreviation
                    column = "Abbreviation";
                    if (result.hasColumn(column)) {
                        value = result.getValue(0, column);
                        if (!AppUtils.isBlank(value)) {
                            // The abbreviation goes into the editor, so it is read back like typed
                            // text.
                            abbreviationBox.getEditor().setItem(value);
                        }
                    }

                    // Module name
                    column = "title";
                    // title is preferred for the module name; description is tried only when there
                    // is no title column at all.
                    if (result.hasColumn(column)) {
                        value = result.getValue(0, column);
                        if (!AppUtils.isBlank(value)) {
                            moduleNameField.setText(value);
                        }
                    }
                    else {
                        column = "description";
                        if (result.hasColumn(column)) {
                            value = result.getValue(0, column);
                            if (!AppUtils.isBlank(value)) {
                                moduleNameField.setText(value);
                            }
                        }
                    }

                    // Language
                    column = "Language";
                    // Language is always cleared rather than read, so Next on card 2 makes the
                    // user enter one.
                    languageBox.getEditor().setItem("");

                    // Version
                    column = "Version";
                    // A non-blank Version replaces the 1.0 default.
                    if (result.hasColumn(column)) {
                        value = result.getValue(0, column);
                        if (!AppUtils.isBlank(value)) {
                            versionField.setText(value);
                        }
                    }

                    // License text
                    column = "Comments";
                    // Comments becomes the license text; Description is the fallback only when
                    // there is no Comments column.
                    if (result.hasColumn(column)) {
                        value = result.getValue(0, column);
                        if (!AppUtils.isBlank(value)) {
                            // For a Hungarian interface each doubled accented vowel is collapsed
                            // into one before normalizeAccents, so two consecutive á become a
                            // single á.
                            if (locale.getLanguage2().equalsIgnoreCase("hu")) {
                                value = AppUtils.normalizeAccents(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(AppUtils.replace(value, "\u00e1\u00e1", "\u00e1"), "\u00e9\u00e9", "\u00e9"), "\u00ed\u00ed", "\u00ed"), "\u00f3\u00f3", "\u00f3"), "\u00f6\u00f6", "\u00f6"), "\u0151\u0151", "\u0151"), "\u00fa\u00fa", "\u00fa"), "\u00fc\u00fc", "\u00fc"), "\u0171\u0171", "\u0171"));
                            }
                            // Replaces the default license sentence set in the constructor.
                            licenseTextPane.setText(value);
                        }
                    }
                    else {
                        column = "Description";
                        if (result.hasColumn(column)) {
                            value = result.getValue(0, column);
                            if (!AppUtils.isBlank(value)) {
                                licenseTextPane.setText(value);
                            }
                        }
                    }


                    // Separators
                    strongOpenField.setText("");
                    // All ten separator fields are cleared first, so a .mybible import uses none
                    // unless the Strong flag restores some.
                    strongCloseField.setText("");
                    morphOpenField.setText("");
                    morphCloseField.setText("");
                    footnoteOpenField.setText("");
                    footnoteCloseField.setText("");
                    numberBlockOpenField.setText("");
                    numberBlockCloseField.setText("");
                    ignoreBlockOpenField.setText("");
                    ignoreBlockCloseField.setText("");

                    // Strong's number
                    column = "Strong";
                    if (result.hasColumn(column)) {
                        // Only a non-null true flag restores the default Strong's and morphology
                        // separators; the footnote and block pairs stay empty.
                        flag = result.getFlag(0, column);
                        if (flag != null && flag.booleanValue()) {
                            strongOpenField.setText("<");
                            strongCloseField.setText(">");
                            morphOpenField.setText("#");
                            morphCloseField.setText("#");
                        }
                    }
                }
            }

            // Show the read lines
            outputArea.setText(lines);
            // Caret to the start, so the preview shows from the first line.
            outputArea.select(0, 0);

            // Set the format of line automatically
            String selectedCode = null;
            // selectedCode stays null when no layout matches, leaving the first format selected by
            // refreshFormatChoices.
            String sampleLine = "";
            // Bible
            if (bibleRadio.isSelected()) {
                // Text detection applies only to non-.mybible Bibles; a .mybible Bible goes
                // straight to -1.
                if (!filePath.endsWith(".mybible")) {
                // 1) Check first
                sampleLine = "";
                // Check the second
                String sampleLine2 = "";

                // Finds the first non-blank line that does not contain book_index, and the line
                // after it as a second sample for layout 6.
                for (int i = 0; i < fileLines.size(); i++) {
                    sampleLine = (String) fileLines.get(i);
                    if (!AppUtils.isBlank(sampleLine)) {
                        // Skip import line
                        if (sampleLine.indexOf("book_index") != -1) continue;

                        // Find the second
                        if (i + 1 <= fileLines.size() - 1) {
                            // Guarded so that when the first usable line is the last one sampled,
                            // sampleLine2 stays empty.
                            sampleLine2 = (String) fileLines.get(i + 1);
                        }
                        break;
                    }
                }

                // Removes byte-order mark characters that would make the first field unparsable,
                // as with a U+FEFF in front of 43.
                String sl1 = AppUtils.replace(sampleLine, "\uFEFF", "");
                sl1 = AppUtils.replace(sl1, "\uFFFE", "");
                sampleLine = sl1;

                // Same cleanup for the second sample. After it, $$$ anywhere in the sampled text
                // selects layout 7 before any field is parsed.
                String sl2 = AppUtils.replace(sampleLine2, "\uFEFF", "");
                sl2 = AppUtils.replace(sl2, "\uFFFE", "");
                sampleLine2 = sl2;

                // Detect the line format from the sample lines
                if (lines.indexOf("$$$") != -1) {
                    // 7 - with $$$
                    selectedCode = "7";
                } else {
                    // 1
                    ObjectStack arr = AppUtils.split(sampleLine, "\t");
                    // Layout 1: four tab fields whose book, chapter and verse parse to non-zero. O
                    // and N are removed from the first field, so 43N, 1, 1, In the beginning...
                    // gives 43, 1 and 1 and selects 1.
                    if (arr.size() == 4) {
                        // Check if it is a number
                        String code = (String) arr.get(0);
                        code = AppUtils.replace(code, "O", "");
                        code = AppUtils.replace(code, "N", "");
                        if (AppUtils.parseNumber(code) != 0 && AppUtils.parseNumber((String) arr.get(1)) != 0 && AppUtils.parseNumber((String) arr.get(2)) != 0) {
                            selectedCode = "1";
                        }
                    }

                    // 2
                    if (selectedCode == null && arr.size() == 5) {
                        // Create checker
                        if (AppUtils.parseNumber((String) arr.get(0)) != 0 && AppUtils.parseNumber((String) arr.get(1)) != 0 && AppUtils.parseNumber((String) arr.get(2)) != 0 && AppUtils.parseNumber((String) arr.get(3)) != 0) {
                            // Layout 2: five tab fields whose first four are non-zero numbers, as
                            // in 26046, 43, 1, 1, text.
                            selectedCode = "2";
                        }
                    }

                    // 3
                    if (selectedCode == null && arr.size() == 8) {
                        // If occurs N or O in the first item
                        String code = (String) arr.get(0);
                        // Layout 3: eight tab fields, O or N somewhere in the first field, and
                        // non-zero chapter and verse in the next two.
                        if (code.indexOf("O") != -1 || code.indexOf("N") != -1) {
                            // Create checker
                            if (AppUtils.parseNumber((String) arr.get(1)) != 0 && AppUtils.parseNumber((String) arr.get(2)) != 0) {
                                selectedCode = "3";
                            }
                        }

                    }

                    // (5)
                    if (selectedCode == null) {
                        // Layout 5: more than two space-separated words, a known book name first,
                        // and a second word containing a colon. Joh 1:1 In the beginning... gives
                        // Joh, then 1:1 becomes 11, which is non-zero, so 5 is chosen.
                        ObjectStack arr7 = AppUtils.split(sampleLine, " ");
                        if (arr7.size() > 2) {
                            // findBookNumber resolves the name; zero or less means it is not a
                            // book.
                            int book = locale.findBookNumber((String) arr7.get(0));

                            if (book > 0) {
                                // Second item must have ":"
                                String s = (String) arr7.get(1);

                                if (s.indexOf(":") != -1) {
                                    s = AppUtils.replace(s, ":", "");
                                    if (AppUtils.parseNumber(s) != 0) {
                                        selectedCode = "5";
                                    }

                                }
                            }
                        }

                    }

                    // (6)
                    if (selectedCode == null) {
                        // Layout 6: exactly two words, a book and a non-zero chapter such as Joh
                        // 1, followed by a line whose first word is a number, such as 1 In the
                        // beginning.... Layout 4 has no detection rule here.
                        ObjectStack arr5 = AppUtils.split(sampleLine, " ");
                        if (arr5.size() == 2) {
                            // Check first
                            String s = (String) arr5.get(0);
                            int book = locale.findBookNumber(s);

                            if (book > 0) {
                                // Second must be a number
                                s = (String) arr5.get(1);
                                if (AppUtils.parseNumber(s) != 0) {
                                    // Check second
                                    arr5 = AppUtils.split(sampleLine2, " ");
                                    // The second line needs at least two words, a number and some
                                    // text.
                                    if (arr5.size() > 1) {
                                        s = (String) arr5.get(0);
                                        if (AppUtils.parseNumber(s) != 0) {
                                            selectedCode = "6";
                                        }

                                    }

                                }
                            }
                        }

                    }

                }
                    // else let default
                }
                else {
                    // For .mybible file
                    selectedCode = "-1";
                }
            }

            // Dictionary
            else if (dictionaryRadio.isSelected()) {
                // Dictionary: .mybible gives -2, and $$ anywhere in the sample gives 103.
                // Otherwise the choice is 106, unless the first sampled line splits into exactly
                // two tab fields, which gives 111.
                if (filePath.endsWith(".mybible")) {
                    // For .mybible file
                    selectedCode = "-2";
                }
                else {
                    if (lines.indexOf("$$") != -1) {
                        // (1)
                        // 0 - $$
                        // 1 - LINE NUMBER
                        // 2 - WORD
                        // 3 - TEXT
                        selectedCode = "103";
                    } else {
                        // 106
                        // 0 - Word
                        // 1 - TEXT
                        selectedCode = "106";

                        // (3)
                        // 0 - WORD
                        // 1 - TEXT
                        if (fileLines.size() > 0) {
                            sampleLine = (String) fileLines.get(0);
                            ObjectStack arr7 = AppUtils.split(sampleLine, "\t");
                            // A word, a tab and the text, as in love followed by its translation.
                            if (arr7.size() == 2) {
                                selectedCode = "111";
                            }

                        }

                    }

                }
            }

            // Commentary
            else if (commentaryRadio.isSelected()) {
                // Commentaries have one text layout plus their .mybible key.
                if (filePath.endsWith(".mybible")) {
                    // For .mybible file
                    selectedCode = "-3";
                }
                else {
                    selectedCode = "110";
                }
            }


            // E-Book
            else if (ebookRadio.isSelected()) {
                // E-books have one HTML layout plus their .mybible key.
                if (filePath.endsWith(".mybible")) {
                    // For .mybible file
                    selectedCode = "-4";
                }
                else {
                    selectedCode = "301";
                }
            }

            if (selectedCode != null) {
                // Selects the detected key in the format box.
                formatBox.setSelectedItem(selectedCode);
            }

            // Show CARD2
            showCard(CARD2);
        }

        // Second card
        // If coming back showCard(CARD1);
        if (command.equals(COMMAND_PREVIOUS2)) {
            // Going back to card 1 keeps everything entered.
            showCard(CARD1);
        }

        // Shows the next card
        if (command.equals(COMMAND_NEXT2)) {
            // Required fields are checked in order, and the first empty one gets focus and an
            // alert. The values were copied at the top of this method, so they match what is on
            // screen.
            if (abbreviation == null || "".equals(abbreviation)) {
                abbreviationBox.requestFocus();
                messages.showAlert(this.messages.translate("You must fill in this field."));
                return;
            }

            if (moduleName == null || "".equals(moduleName)) {
                moduleNameField.requestFocus();
                messages.showAlert(this.messages.translate("You must fill in this field."));
                return;
            }

            if (language == null || "".equals(language)) {
                languageBox.requestFocus();
                messages.showAlert(this.messages.translate("You must fill in this field."));
                return;
            }

            // All right show the CARD3
            showCard(CARD3);
        }

        // If coming back showCard(CARD2);
        if (command.equals(COMMAND_PREVIOUS3)) {
            // Returns to the details card.
            showCard(CARD2);
        }

        // Shows the next card
        if (command.equals(COMMAND_NEXT3)) {
            // Card 3 has no checks, because the format is read only on Import.
            showCard(CARD4);
        }

        // Back
        if (command.equals(COMMAND_PREVIOUS4)) {
            // Returns to the preview and format card.
            showCard(CARD3);
        }

        // Shows the next card
        if (command.equals(COMMAND_NEXT4)) {
            // Only for BIBLE card
            if (bibleRadio.isSelected()) showCard(CARD5);
            else showCard(CARD6);
        }

        // If coming back
        if (command.equals(COMMAND_PREVIOUS5)) {
            // Returns to the advanced card.
            showCard(CARD4);
        }

        // Shows the next card
        if (command.equals(COMMAND_NEXT5)) showCard(CARD6);

        // If coming back
        if (command.equals(COMMAND_PREVIOUS6)) {
            // Only for BIBLE card
            if (bibleRadio.isSelected()) showCard(CARD5);
            else showCard(CARD4);
        }

        // Shows the next card
        if (command.equals(COMMAND_NEXT6)) showCard(CARD7);

        // If coming back
        if (command.equals(COMMAND_PREVIOUS7)) showCard(CARD6);

        // Shows the next card
        if (command.equals(COMMAND_NEXT7)) {
            // Format code of the selected line format
            formatCode = AppUtils.parseNumber((String) formatBox.getSelectedItem());
            // A new builder for every Import, reporting progress to accept. formatCode was parsed
            // just before from the selected key, so -1 gives -1 and 103 gives 103.
            importer = new BibleModuleBuilder();
            importer.progressListener = this;

            // Here you end up all of data
            importOptions = new HashMap();
            // The abbreviation is stored under BIBLE_TYPE for a Bible and under DICT_TYPE for the
            // other three kinds.
            if (bibleRadio.isSelected()) {
                importOptions.put("BIBLE_TYPE", abbreviation);
            } else if (dictionaryRadio.isSelected()) {
                importOptions.put("DICT_TYPE", abbreviation);
            } else if (commentaryRadio.isSelected()) {
                importOptions.put("DICT_TYPE", abbreviation);
            } else if (ebookRadio.isSelected()) {
                importOptions.put("DICT_TYPE", abbreviation);
            }
            // Visibility is checked as well, so a box checked under another kind has no effect
            // once it is hidden for a Bible.
            if (chapterSeparatorCheck.isVisible() && (chapterSeparatorCheck.isSelected())) {
                importOptions.put("BIBLE_REF_CHAPTER_SEPARATOR", ":");
            }

            if (dictionaryRadio.isSelected()) {
                // Only the NOSORT key turns sorting off; anything else, including SORTED, sends
                // true.
                if ("NOSORT".equals((String) sortOrderBox.getSelectedItem())) importOptions.put("DICT_CODE_IS_SORTED", new Boolean(false));
                else importOptions.put("DICT_CODE_IS_SORTED", new Boolean(true));
            }
            if (htmlTextCheck.isSelected()) importOptions.put("IS_HTML_TEXT", "Y");

            if (dictionaryRadio.isSelected()) {
                // Non-Bible kinds send DISPLAY_CODE false and a category of WORD, CMT or EBOOK.
                importOptions.put("DISPLAY_CODE", new Boolean(false));
                importOptions.put("DICT_CATEGORY_TYPE", "WORD");
            }
            else if (commentaryRadio.isSelected()) {
                importOptions.put("DISPLAY_CODE", new Boolean(false));
                importOptions.put("DICT_CATEGORY_TYPE", "CMT");
            }
            else if (ebookRadio.isSelected()) {
                importOptions.put("DISPLAY_CODE", new Boolean(false));
                importOptions.put("DICT_CATEGORY_TYPE", "EBOOK");
            }

            // Options of attracting notice
            if (!"".equals(versionField.getText())) {
                // Version is sent only when typed or prefilled.
                importOptions.put("VERSION", versionField.getText());
            }
            "".equals(minProgramVersionField.getText());
            // Sent even when empty.
            importOptions.put("MIN_PROGRAM_VERSION", minProgramVersionField.getText());
            if (!"".equals(messageField.getText())) {
                // MESSAGE_ALWAYS_VISIBLE is only sent together with a non-empty message.
                importOptions.put("MESSAGE", messageField.getText());
                importOptions.put("MESSAGE_ALWAYS_VISIBLE", new Boolean(alwaysShowCheck.isSelected()));
            }

            if (!"".equals(copyMaxField.getText())) {
                // Clipboard limits are parsed into Integers only when typed.
                importOptions.put("COPY_MAX_COUNT", new Integer(AppUtils.parseNumber(copyMaxField.getText())));
            }
            if (!"".equals(copyLengthField.getText())) {
                importOptions.put("COPY_FROM_LENGTH", new Integer(AppUtils.parseNumber(copyLengthField.getText())));
            }

            // For CrossWire
            if (!"".equals(moduleTypeField.getText())) {
                // Module days are sent only together with a module type, and are parsed even when
                // their own field is empty.
                importOptions.put("SW_MODULE_TYPE", moduleTypeField.getText());
                importOptions.put("SW_MODULE_DAYS", new Integer(AppUtils.parseNumber(moduleDaysField.getText())));
            }

            // Book interval
            if (!"".equals(bookStartField.getText())) {
                // The interval start is stored in indexLevel and the end in sizeLimit. An empty
                // field leaves the builder's own value in place.
                importer.indexLevel = AppUtils.parseNumber(bookStartField.getText());
            }
            if (!"".equals(bookEndField.getText())) {
                importer.sizeLimit = AppUtils.parseNumber(bookEndField.getText());
            }

            // Ignore duplicated verses
            importer.hasCrossReferences = ignoreDuplicatesCheck.isSelected();

            // Language, name and license HTML are always sent.
            importOptions.put("LANGUAGE", language);
            importOptions.put("MODULE_NAME", moduleName);
            importOptions.put("LICENSE_TEXT", licenseTextPane.getText());

            // Disable the cards
            setFieldsEnabled(false);

            // The inputs are disabled on the line above, before the import is started through
            // ImportThread with this dialog; from then on Stop is the enabled control for
            // interrupting it.
            ImportThread importThread = new ImportThread(this);
            importThread.start();
        }
        // Cancel on card 7 is also matched by source; its command has already returned earlier in
        // this method.
        if (e.getSource() == cancelButton) {
            setVisible(false);
        }
        if (e.getSource() == stopButton) {
            // Stop only sets cancelled on the current builder.
            importer.cancelled = true;
        }

        // Browse
        if (e.getActionCommand().equals(browseCommand)) {
            // Settings of file chooser
            if (fileChooser == null) fileChooser = new JFileChooser(AppUtils.lastDirectory());

            // Select path in the textfield
            String selectDir = filePathField.getText();
            // An empty path field falls back to the last directory, and then to the canonical form
            // of the current directory.
            if ("".equals(selectDir)) {
                // If there is not directory then last directory otherwise program directory
                selectDir = AppUtils.lastDirectory();

                if (selectDir == null || "".equals(selectDir)) selectDir = AppUtils.canonicalDir(new File(".").getAbsolutePath());
            }
            // The chooser opens at the typed path, or at the fallback directory.
            fileChooser.setCurrentDirectory(new File(selectDir));

            // Show file chooser
            int returnVal = fileChooser.showOpenDialog(this);

            // Cancelling the chooser leaves the field unchanged.
            if (returnVal != JFileChooser.APPROVE_OPTION) return;

            // Get file name
            File file = fileChooser.getSelectedFile();

            String selectedFname = file.getAbsolutePath();
            // When resolveExisting yields null for the chosen name, .txt is appended, so notes
            // becomes notes.txt.
            String selectedFname2 = AppUtils.resolveExisting(selectedFname);
            if (selectedFname2 == null) {
                selectedFname = selectedFname + ".txt";
                file = new File(selectedFname);
            }


            // Assign file name
            selectedFname = file.getPath();

            // Writing the field notifies the path document listener, just as typing does.
            filePathField.setText(selectedFname);
        }

        // A format change replaces the help text in sampleArea with a sample line and hints for
        // the chosen key.
        if (e.getSource() == formatBox) {
            String item = (String) formatBox.getSelectedItem();

            // Help of the Import centre
            if ("1".equals(item)) {
                // Key 1 sample: book 43, chapter 1, verse 1 and the text, tab-separated.
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "43     1     1    In the beginning was the Word..." + "\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " www.unboundbible.org");
            } else if ("2".equals(item)) {
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "26046     43     1     1     In the beginning was the Word..." + "\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " www.bibledatabase.org");
            } else if ("3".equals(item)) {
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "43N     1     1     x     x     x     x     In the beginning was the Word..." + "\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " www.unboundbible.org");
            } else if ("4".equals(item)) {
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "x     x     x     43N     1     1     x     In the beginning was the Word..." + "\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " www.unboundbible.org");
            } else if ("5".equals(item)) {
                // Key 5 sample: book name, chapter:verse, then text on one line.
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "Joh 1:1 In the beginning was the Word...");
            } else if ("6".equals(item)) {
                // Key 6 sample: a book and chapter line, then lines starting with a verse number.
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "Joh 1\n" + "1 In the beginning was the Word...\n" + "2 ...");
            } else if ("7".equals(item)) {
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "$$$John 1:1\n" + "<w src=\"1\" lemma=\"x-Strongs:G1722\" morph=\"x-Robinson:PREP\">In</w> <w src=\"2\" lemma=\"x-Strongs:G746\" morph=\"x-Robinson:N-DSF\">the beginning</w>" + "\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " http://www.crosswire.org/sword/modules/ModDisp.jsp?modType=Bibles\n" + this.messages.translate("Please prepare texts with the mod2imp.exe command, e.g.:") + " mod2imp.exe KJV >KJV.imp\n" + this.messages.translate("You can download necessary programs from the following site:") + " http://www.crosswire.org/ftpmirror/pub/sword/utils/win32/");
            } else if ("-1".equals(item)) {
                sampleArea.setText(this.messages.translate("You can find such formatted text files at the following site:") + " http://www.mysword.info/download-mysword/bibles" + "\nConverting from 'The Word' to MySword: http://www.mysword.info/download-mysword/migration-tools");
            }
            // Help of the Import centre - End

            // Help of the Dictionary centre
            else if ("103".equals(item)) {
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "$$T0000001" + "\n" + "\\AARON\\" + "\n" + "-Lineage of" + "\n" + "#Ex 6:16-20; Jos 21:4,10; 1Ch 6:2,3; 23:13|" + "\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " http://www.crosswire.org/sword/modules/ModDisp.jsp?modType=Bibles\n" + this.messages.translate("Please prepare texts with the mod2imp.exe command, e.g.:") + " mod2imp.exe KJV >KJV.imp\n" + this.messages.translate("You can download necessary programs from the following site:") + " http://www.crosswire.org/ftpmirror/pub/sword/utils/win32/");
            } else if ("106".equals(item)) {
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "AARON" + "\n" + "ar'-un, sometimes pronounced ar'on" + "\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " http://www.crosswire.org/sword/modules/ModDisp.jsp?modType=Bibles\n" + this.messages.translate("Please prepare texts with the mod2imp.exe command, e.g.:") + " mod2imp.exe KJV >KJV.imp\n" + this.messages.translate("You can download necessary programs from the following site:") + " http://www.crosswire.org/ftpmirror/pub/sword/utils/win32/");
            } else if ("111".equals(item)) {
                // Key 111 sample: a word, a tab, then its text.
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "love" + "\t" + "szeretet");
            } else if ("-2".equals(item)) {
                sampleArea.setText(this.messages.translate("You can find such formatted text files at the following site:") + " http://www.mysword.info/download-mysword/bibles" + "\nConverting from 'The Word' to MySword: http://www.mysword.info/download-mysword/migration-tools");
            }
            // Help of the Dictionary centre - End

            // Help of the Commentary centre
            else if ("110".equals(item)) {
                sampleArea.setText(this.messages.translate("Sample:") + "\n" + "$$$Genesis 1:1" + "\n" + "<table width=\"100%\" border=\"0\"> <tr> <td><font size=\"+1\"><i>The Creation...\n\n" + this.messages.translate("You can find such formatted text files at the following site:") + " http://www.crosswire.org/sword/modules/ModDisp.jsp?modType=Bibles\n" + this.messages.translate("Please prepare texts with the mod2imp.exe command, e.g.:") + " mod2imp.exe KJV >KJV.imp\n" + this.messages.translate("You can download necessary programs from the following site:") + " http://www.crosswire.org/ftpmirror/pub/sword/utils/win32/");
            } else if ("-3".equals(item)) {
                sampleArea.setText(this.messages.translate("You can find such formatted text files at the following site:") + " http://www.mysword.info/download-mysword/bibles" + "\nConverting from 'The Word' to MySword: http://www.mysword.info/download-mysword/migration-tools");
            }
            // Help of the Commentary centre - End

            // Help of the selection
            else if ("301".equals(item)) {
                // E-book HTML has no sample text, so the area is emptied.
                sampleArea.setText("");
            }
            else if ("-4".equals(item)) {
                sampleArea.setText(this.messages.translate("You can find such formatted text files at the following site:") + " http://www.mysword.info/download-mysword/bibles" + "\nConverting from 'The Word' to MySword: http://www.mysword.info/download-mysword/migration-tools");
            }
            // Help of the selection - End

            sampleArea.select(0, 0);
        }

        // Any radio change rebuilds the format list and the option visibility.
        if (e.getSource() == bibleRadio) {
            // Radiobox 1
            refreshFormatChoices();
        }

        if (e.getSource() == dictionaryRadio) {
            // Radiobox 2
            refreshFormatChoices();
        }

        if (e.getSource() == commentaryRadio) {
            // Radiobox 3
            refreshFormatChoices();
        }

        if (e.getSource() == ebookRadio) {
            // Radiobox 4
            refreshFormatChoices();
        }


        }
        catch (Throwable ex) {
                // Any failure while handling the event is reported instead of propagating.
                messages.reportError(ex);
        }
    }  // actionPerformed

}  // ImportDialog
