/*
 * Builds a Swing search panel that serves Bible, search-analyzer, lookup and dictionary views. The
 * constructor creates the toolbar buttons, the search field, a progress strip and a titled result
 * list, and the mode flags choose the hints, titles and modules a search covers. actionPerformed
 * routes button and menu events, matched by source or command string, to navigation, clearing,
 * copying, history, help, parameter, reading-aloud and search handlers. performSearch does one of
 * three things: jumps to a typed verse reference, runs a SearchHistoryTask on the chosen modules,
 * or for search-all shows a language popup whose choice returns as LANGUAGE_CHOOSER. Results reach
 * the list through updateHits, showResults and setResults, while searchThread marks a running
 * search that must be stopped first.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;

import app2.AppUtils;
import app2.BindingNode;
import app2.CommandMenuItem;
import app2.ComponentBinder;
import app2.CompletionProvider;
import app2.LimitedTextField;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ResultListBase;
import app2.ToolbarButton;

public class SearchPanel extends JPanel implements CompletionProvider, ActionListener {
    /**
     * Context giving access to the Bible, notes, dictionary and analyzer panels. Searches take
     * their modules from these panels, and the field and list take their fonts from them.
     */
    AppContext2 owner;
    AppUtils util;
    BibleApp lang;
    SearchField searchField;
    /**
     * Document behind the search field. Its language value is cycled through empty, GREEK and
     * HEBREW by the character-mode button via setCharMode.
     */
    private TransliteratingDocument searchState;
    ToolbarButton historyButton;
    ToolbarButton helpButton;
    ToolbarButton charModeButton;
    ToolbarButton searchButton;
    ToolbarButton searchAllButton;
    ResultListBase resultList;
    JScrollPane resultScroll;
    EntryListModel resultModel;
    JPanel resultPanel;
    private ToolbarButton stopButton;
    JLabel progressLabel;
    JPanel progressPanel;
    private JProgressBar progressBar;
    JPanel contentPanel;
    private JPanel toolPanel;
    JToolBar toolBar;
    ToolbarButton prevButton;
    ToolbarButton nextButton;
    ToolbarButton copyButton;
    ToolbarButton addToListButton;
    ToolbarButton displayButton;
    ToolbarButton clearBibleButton;
    ToolbarButton readingButton;
    ToolbarButton parametersButton;
    ToolbarButton analyzerButton;
    ToolbarButton addResultButton;
    ToolbarButton deleteButton;
    JLabel hitsLabel;
    ToolbarButton clearDictButton;
    ToolbarButton customizeButton;
    ToolbarButton customizeButton2;
    ToolbarButton menuButton;
    JToolBar.Separator toolbarSeparator;
    ToolbarButton goToVerseButton;
    /**
     * A single listener instance, registered in the constructor both as mouse listener and as
     * mouse-motion listener on the result list.
     */
    private ResultMouseListener mouseHandler = new ResultMouseListener(this);
    /**
     * Persisted search histories: bibleHistory serves Bible and analyzer modes, dictHistory the
     * others. The constructor configures each as an unsorted, reversed list capped at 15 entries.
     * Either stays null if its setup throws.
     */
    ComponentBinder bibleHistory;
    ComponentBinder dictHistory;
    /**
     * Result of the last search. The copy and display-in-Bible actions use it, and updateHits
     * reads the row count from this field's result table.
     */
    ResultTable searchResult;
    /**
     * bibleMode and analyzerMode both mean searching Bibles. lookupMode makes performSearch return
     * before any search. With neither Bible flag set, a search runs on the current dictionary.
     */
    boolean bibleMode;
    boolean analyzerMode;
    boolean fromBible;
    boolean lookupMode;
    /**
     * Starts on. The bubble button toggles it, the _ON and _OFF commands force it, and
     * updateBubbleIcon mirrors it on the button.
     */
    boolean bubbleHelpOn = true;
    ToolbarButton bubbleButton;
    /**
     * Options used by normal search and search-all. The parameters dialog edits a clone and copies
     * it back only when accepted, so cancelling leaves these values unchanged.
     */
    private SearchOptions searchOptions = new SearchOptions();
    /**
     * One constraints object reused for every GridBag layout built in the constructor. Each
     * panel's block starts with AppUtils.resetConstraints, so values such as the gridwidth of 2
     * set for the progress label do not leak into the next panel.
     */
    public GridBagConstraints gridConstraints;
    private HistorySearchDialog helpDialog;
    /**
     * Shared by all instances and created by the first constructor that finds them null. If the
     * Cache constructor throws, the field stays null and the next panel tries again. If only load
     * throws, the field keeps the unloaded cache.
     */
    public static Cache iconCacheA;
    public static Cache iconCacheB;
    private TitledBorder titledBorder;
    /**
     * Non-null while a search is running. performSearch keeps asking the user until it is null,
     * and abortProcess clears it.
     */
    SearchThread2 searchThread;
    /**
     * Key prefix for the toolbar-visibility settings. The constructor sets it only for the three
     * subclass types it checks, so for any other panel it stays null.
     */
    public String iconPrefix;
    /**
     * fixedToolbarItems is rebuilt on every refreshToolbar call. toolbarItems is a one-time
     * snapshot of the toolbar taken on the first full refresh, and it stays null until then.
     */
    ObjectStack fixedToolbarItems;
    public ObjectStack toolbarItems;
    
    /**
     * Creates all child components, but places them only inside the inner toolPanel, progressPanel
     * and contentPanel. Nothing is added to this panel itself here, and resultPanel is left empty.
     * The mode arguments are read once, so hints, border titles and search-button icons stay fixed
     * for the panel's lifetime.
     */
    public SearchPanel(final AppContext2 owner0, final boolean bibleMode0, final boolean fromBible0, final boolean lookupMode0, final boolean analyzerMode0) {
        super();
        this.owner = owner0;
        this.bibleMode = bibleMode0;
        this.analyzerMode = analyzerMode0;
        this.fromBible = fromBible0;
        this.lookupMode = lookupMode0;
        this.util = AppUtils.fontSizer;
        this.lang = BibleApp.instance;
        // The runtime type is tested, so a subclass calling this constructor through super already
        // gets its own prefix.
        if (this instanceof BibleSearchPanel) {
            this.iconPrefix = "ICON_BIBLESEARCHPANEL_";
        }
        else if (this instanceof SearchAnalyzerPanel2) {
            this.iconPrefix = "ICON_SEARCHANALYZERPANEL_";
        }
        else if (this instanceof BookmarkPanel) {
            this.iconPrefix = "ICON_BOOKMARKPANEL_";
        }
        // Each cache is set up at most once per process while its field is non-null. Errors are
        // logged rather than thrown, so a broken cache never stops the panel from being built.
        if (SearchPanel.iconCacheA == null) {
            try {
                SearchPanel.iconCacheA = new Cache(3);
                SearchPanel.iconCacheA.load();
            }
            catch (final Throwable t) {
                AppUtils.fontSizer.logError(t);
            }
        }
        if (SearchPanel.iconCacheB == null) {
            try {
                SearchPanel.iconCacheB = new Cache(4);
                SearchPanel.iconCacheB.load();
            }
            catch (final Throwable t2) {
                AppUtils.fontSizer.logError(t2);
            }
        }
        // The panel itself takes no focus, leaving keyboard focus to the search field and the
        // result list.
        this.setFocusable(false);
        this.gridConstraints = new GridBagConstraints();
        final int baseFontSize = this.util.getBaseFontSize();
        // Buttons get a translated tooltip and an icon. actionPerformed tests either the button as
        // the event source or a command string, so another component firing that command reaches
        // the same branch. The navigation and result buttons start disabled.
        this.prevButton = new ToolbarButton(this.util.translate("Find previous"), AppUtils.getFindPrevIcon(), "SEARCH_RESULT_PREV");
        this.prevButton.addActionListener(this);
        this.prevButton.setEnabled(false);
        this.nextButton = new ToolbarButton(this.util.translate("Find next"), AppUtils.getFindNextIcon(), "SEARCH_RESULT_NEXT");
        this.nextButton.addActionListener(this);
        this.nextButton.setEnabled(false);
        this.copyButton = new ToolbarButton(this.util.translate("Copy search results"), AppUtils.getCopyIcon(), "SEARCH_COPYVERSES");
        this.copyButton.addActionListener(this);
        this.copyButton.setEnabled(false);
        this.addToListButton = new ToolbarButton(this.util.translate("Add search results to verse list"), ToolbarIcons.getBookmarkNewIcon(), "SEARCH_BOOKMARK_RESULTS");
        this.addToListButton.addActionListener(this);
        this.addToListButton.setEnabled(false);
        // The tooltips marked Shareware serve a second purpose: the display, reading, parameters
        // and search-all handlers pass the tooltip text to checkRegistration before acting.
        this.displayButton = new ToolbarButton(String.valueOf(this.util.translate("Display search results in Bible panel")) + " \n" + "(" + this.util.translate("Shareware") + ")", ToolbarIcons.getOneChapterFindIcon(), "SEARCH_DISPLAY_RESULTS_IN_BIBLE_PANEL");
        this.displayButton.addActionListener(this);
        this.displayButton.setEnabled(false);
        this.readingButton = new ToolbarButton(String.valueOf(this.util.translate("Start reading")) + " \n" + "(" + this.util.translate("Shareware") + ")", ToolbarIcons.getReadingStartIcon(), "SEARCH_READING_START");
        this.readingButton.addActionListener(this);
        // The read-aloud button is hidden when the application lists no audio Bibles.
        if (this.lang.audios.size() == 0) {
            this.readingButton.setVisible(false);
        }
        this.analyzerButton = new ToolbarButton(String.valueOf(this.util.translate("Search analyzer")) + " \n" + "(" + this.util.translate("Shareware") + ")", ToolbarIcons.getSearchAnalyzerIcon(), "SEARCH_SEARCH_ANALYZER");
        this.analyzerButton.addActionListener(this);
        this.analyzerButton.setEnabled(false);
        this.addResultButton = new ToolbarButton(String.valueOf(this.util.translate("Add to result list")) + "/" + this.util.translate("Delete") + " \n" + "(" + this.util.translate("Shareware") + ")", ToolbarIcons.getFilterIcon(), "SEARCH_ADD_TO_RESULT_LIST");
        this.addResultButton.addActionListener(this);
        this.clearBibleButton = new ToolbarButton(this.util.translate("Clear results"), ToolbarIcons.getCancelIcon(), "BIBLE_CLEAR_RESULTS");
        this.clearBibleButton.addActionListener(this);
        this.clearBibleButton.setEnabled(false);
        this.clearDictButton = new ToolbarButton(this.util.translate("Clear results"), ToolbarIcons.getCancelIcon(), "DICT_CLEAR_RESULTS");
        this.clearDictButton.addActionListener(this);
        // The customize, customize2 and menu buttons share one tooltip and icon. Of the three,
        // only menuButton has a branch in actionPerformed.
        this.customizeButton = new ToolbarButton(this.util.translate("Customize toolbar"), ToolbarIcons.getOtherIcon());
        this.customizeButton.addActionListener(this);
        this.customizeButton2 = new ToolbarButton(this.util.translate("Customize toolbar"), ToolbarIcons.getOtherIcon());
        this.customizeButton2.addActionListener(this);
        this.menuButton = new ToolbarButton(this.util.translate("Customize toolbar"), ToolbarIcons.getOtherIcon());
        this.menuButton.addActionListener(this);
        this.deleteButton = new ToolbarButton(this.util.translate("Delete"), ToolbarIcons.getDeleteIcon(), "SEARCH_DELETE_ROW");
        this.deleteButton.addActionListener(this);
        this.bubbleButton = new ToolbarButton(this.util.translate("Turn on/off bubble help displaying"), ToolbarIcons.getBubbleOnIcon(), "DISPLAY_SEARCH_BUBBLE");
        this.bubbleButton.addActionListener(this);
        this.goToVerseButton = new ToolbarButton(this.util.translate("Go to verse in the main panel"), ToolbarIcons.getGoBiblePanelIcon(), "SEARCH_GO_TO_VERSE");
        this.goToVerseButton.addActionListener(this);
        // Look refresh is applied only to the listed buttons. The history, help and char-mode
        // buttons get theirs further down.
        this.prevButton.updateLook();
        this.nextButton.updateLook();
        this.analyzerButton.updateLook();
        this.copyButton.updateLook();
        this.addToListButton.updateLook();
        this.displayButton.updateLook();
        this.readingButton.updateLook();
        this.addResultButton.updateLook();
        this.clearBibleButton.updateLook();
        this.bubbleButton.updateLook();
        this.hitsLabel = new JLabel("");
        // The bold font is derived from the label's current font; the final 0 is passed as the
        // size argument.
        this.hitsLabel.setFont(this.util.deriveFont(this.hitsLabel.getFont(), "", "BOLD", 0));
        this.toolbarSeparator = new LabeledSeparator("SEPARATOR_SEARCH_SEP");
        (this.toolBar = new JToolBar()).setFloatable(false);
        this.toolBar.add(this.prevButton);
        this.toolBar.add(this.nextButton);
        this.toolPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(this.gridConstraints);
        this.gridConstraints.gridy = 0;
        this.gridConstraints.gridx = 0;
        this.gridConstraints.weightx = 1.0;
        this.gridConstraints.weighty = 0.0;
        // fill 2 is GridBagConstraints.HORIZONTAL and anchor 13 is EAST: the toolbar stretches
        // across the row and hugs the right edge.
        this.gridConstraints.fill = 2;
        this.gridConstraints.anchor = 13;
        this.toolPanel.add(this.toolBar, this.gridConstraints);
        this.gridConstraints.fill = 0;
        // The search field is built over a TransliteratingDocument, 10 columns wide, and is bound
        // to this panel as its completion provider.
        this.searchState = new TransliteratingDocument();
        this.searchField = new SearchField(this, this.searchState, 10);
        this.searchField.bind(this, null);
        // Width is at least 50 pixels. Using the same size as preferred and minimum stops
        // GridBagLayout from shrinking the field further. Example: a natural width of 40 becomes
        // 50, while 80 stays 80.
        final Dimension noFocusSize = new Dimension(Math.max(this.searchField.getPreferredSize().width, 50), this.searchField.getPreferredSize().height);
        this.searchField.setPreferredSize(noFocusSize);
        this.searchField.setMinimumSize(noFocusSize);
        // The search text is drawn two points larger than the base font size.
        this.searchField.setFont(this.util.deriveFont(this.searchField.getFont(), "", null, baseFontSize + 2));
        this.searchField.setToolTipText("<html><body>" + this.util.translate("Search") + " (Alt+F)" + "</body></html>");
        // The hint follows the mode flags in precedence order. bibleMode wins over analyzer mode,
        // and analyzer over lookup. Plain dictionary mode offers both look-up and dictionary
        // search.
        if (this.bibleMode) {
            this.searchField.setHint(String.valueOf(this.util.translate("Search in Bible")) + "...");
        }
        else if (analyzerMode0) {
            this.searchField.setHint(String.valueOf(this.util.translate("Search in Bible")) + ",  " + this.util.translate("Search analyzer") + "...");
        }
        else if (lookupMode0) {
            this.searchField.setHint(String.valueOf(this.util.translate("Look up")) + "...");
        }
        else {
            this.searchField.setHint(String.valueOf(this.util.translate("Look up")) + " / " + this.util.translate("Search in dictionary") + "...");
        }
        this.searchField.addKeyListener(new SearchKeyListener(this));
        this.historyButton = new ToolbarButton(this.util.translate("Search history"), AppUtils.getHistoryIcon(), "SEARCH_HISTORY");
        this.historyButton.addActionListener(this);
        this.historyButton.updateLook();
        this.helpButton = new ToolbarButton(this.util.translate("Help"), ToolbarIcons.getSearchHelpIcon(), "SEARCH_HELP");
        this.helpButton.addActionListener(this);
        // The help tooltip is built as HTML: Hungarian when the interface language is hu, English
        // otherwise. Its examples cover implicit AND between words, OR, NOT, a VERSE n distance
        // operator and parentheses.
        String helpText = "";
        if (this.lang.getLanguage2().equals("hu")) {
            helpText = String.valueOf(helpText) + "Keresés ablak<br>";
            helpText = String.valueOf(helpText) + "<br>";
            helpText = String.valueOf(helpText) + "<br><u>Példák:</u><br>";
            helpText = String.valueOf(helpText) + "<b>Dávid</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza a \"Dávid\" szót<br>";
            helpText = String.valueOf(helpText) + "<b>Dávid Jonathán</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza mind a \"Dávid\" mind a \"Jonathán\" szavakat akárhol is szerepeljen a versen belül bármely sorrendben<br>";
            helpText = String.valueOf(helpText) + "<b>Dávid VAGY Jonathán</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza vagy a \"Dávid\" vagy a \"Jonathán\" szavakat, legalább az egyiket<br>";
            helpText = String.valueOf(helpText) + "<b>Jonathán NEM Dávid</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Tartalmazza a \"Jonathán\" szót, de ne tartalmazza a \"Dávid\" szót<br>";
            helpText = String.valueOf(helpText) + "<b>Dávid &lt;VERS 5&gt;ÉS Jonathán</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"Dávid\" ÉS \"Jonathán\" szavakat 5 versen belül<br>";
            helpText = String.valueOf(helpText) + "<b>Jonathán &lt;VERS 5&gt;ÉS NEM Dávid</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"Jonathán\" szót, de a \"Dávid\" szó ne szerepeljen 5 versen belül<br>";
            helpText = String.valueOf(helpText) + "<b>(Dávid VAGY Jonathán) Saul</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Vagy a \"Dávid\" vagy a \"Jonathán\" szavakat, de még a \"Saul\" szót is ugyanabban a versben<br>";
            helpText = String.valueOf(helpText) + "<b>(Dávid &lt;VERS 2&gt;ÉS Jonathán) OR (Dávid &lt;VERS 5&gt;ÉS Saul)</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"Dávid\" és \"Jonathán\" szavakat 2 versen belül vagy a \"Dávid\" és \"Saul\" szavakat 5 versen belül<br>";
        }
        else {
            helpText = String.valueOf(helpText) + "Search window<br>";
            helpText = String.valueOf(helpText) + "<br>";
            helpText = String.valueOf(helpText) + "<br><u>Examples:</u><br>";
            helpText = String.valueOf(helpText) + "<b>David</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Containing the word \"David\"<br>";
            helpText = String.valueOf(helpText) + "<b>David Jonathan</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Containing both \"David\" AND \"Jonathan\" anywhere in the verse in any order<br>";
            helpText = String.valueOf(helpText) + "<b>David OR Jonathan</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Containing either \"David\" OR \"Jonathan\"<br>";
            helpText = String.valueOf(helpText) + "<b>Jonathan NOT David</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; The word \"Jonathan\" but NOT the word \"David\"<br>";
            helpText = String.valueOf(helpText) + "<b>David &lt;VERSE 5&gt;AND Jonathan</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"David\" AND \"Jonathan\" within 5 verses of each other<br>";
            helpText = String.valueOf(helpText) + "<b>Jonathan &lt;VERSE 5&gt;AND NOT David</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; The word \"Jonathan\" but NOT the word \"David\" within 5 verses<br>";
            helpText = String.valueOf(helpText) + "<b>(David OR Jonathan) Saul</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; Either \"David\" OR \"Jonathan\" AND \"Saul\" in the same verse<br>";
            helpText = String.valueOf(helpText) + "<b>(David &lt;VERSE 2>AND Jonathan) OR (David &lt;VERSE 5&gt;AND Saul)</b><br>";
            helpText = String.valueOf(helpText) + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; \"David\" AND \"Jonathan\" within 2 verses OR \"David\" AND \"Saul\" within 5 verses<br>";
        }
        // Wrapping in html and body makes the Swing tooltip render the br tags as line breaks.
        this.helpButton.setToolTipText("<html><body>" + helpText + "</body></html>");
        this.helpButton.updateLook();
        this.charModeButton = new ToolbarButton(this.util.translate("Character converting mode"), ToolbarIcons.getLatinCharIcon(), "CHAR_CONVERTING_MODE");
        this.charModeButton.addActionListener(this);
        this.charModeButton.updateLook();
        this.parametersButton = new ToolbarButton(String.valueOf(this.util.translate("Search")) + "/" + this.util.translate("Parameters") + " \n" + "(" + this.util.translate("Shareware"), ToolbarIcons.getSettingsIcon(), "SEARCH_PARAMETERS");
        this.parametersButton.addActionListener(this);
        try {
            // Each binder reads its list from the settings store under its key. Any failure is
            // logged and leaves that history null, which the history popup would then hit.
            this.bibleHistory = new ComponentBinder(this.util.settings.getStore(), "SEARCHBIBLEHISTOTY");
            final BindingNode bibleNode = new BindingNode(this.bibleHistory, "SEARCHBIBLEHISTOTY", true);
            bibleNode.sorted = false;
            bibleNode.reversed = true;
            bibleNode.limit = 15;
            this.bibleHistory.addNode(null, bibleNode);
            this.bibleHistory.reloadAll();
        }
        catch (final Throwable t) {
            this.util.logError(t);
        }
        try {
            this.dictHistory = new ComponentBinder(this.util.settings.getStore(), "SEARCHDICTHISTOTY");
            final BindingNode dictNode = new BindingNode(this.dictHistory, "SEARCHDICTHISTOTY", true);
            dictNode.sorted = false;
            dictNode.reversed = true;
            dictNode.limit = 15;
            this.dictHistory.addNode(null, dictNode);
            this.dictHistory.reloadAll();
        }
        catch (final Throwable t2) {
            this.util.logError(t2);
        }
        // Both modes share the SEARCH_START key. The label and icon say Bible or dictionary, and
        // only the dictionary variant is marked Shareware.
        if (this.bibleMode || analyzerMode0) {
            this.searchButton = new ToolbarButton(this.util.translate("Search in Bible"), ToolbarIcons.getBibleSearchIcon(), "SEARCH_START");
        }
        else {
            this.searchButton = new ToolbarButton(String.valueOf(this.util.translate("Search in dictionary")) + " \n" + "(" + this.util.translate("Shareware") + ")", ToolbarIcons.getDictSearchIcon(), "SEARCH_START");
        }
        // The action command is set explicitly so the DO_SEARCHING branch of actionPerformed also
        // recognises this button.
        this.searchButton.setActionCommand("DO_SEARCHING");
        this.searchButton.addActionListener(this);
        if (this.bibleMode || analyzerMode0) {
            this.searchAllButton = new ToolbarButton(String.valueOf(this.util.translate("Search in all Bibles")) + " \n" + "(" + this.util.translate("Shareware") + ")", ToolbarIcons.getBibleSearchAllIcon(), "SEARCH_START_ALL");
        }
        else {
            this.searchAllButton = new ToolbarButton(String.valueOf(this.util.translate("Search in all dictionaries")) + " \n" + "(" + this.util.translate("Shareware") + ")", ToolbarIcons.getDictSearchAllIcon(), "SEARCH_START_ALL");
        }
        this.searchAllButton.addActionListener(this);
        // Progress strip layout: an indeterminate bar stretches across column 0, the stop button
        // sits in column 1, and the label spans both columns on row 1. It starts hidden, and
        // abortProcess hides it again.
        this.progressBar = new JProgressBar();
        this.progressBar.setIndeterminate(true);
        (this.stopButton = new ToolbarButton(this.util.translate("Stop"), ToolbarIcons.getCancelIcon())).addActionListener(this);
        this.progressLabel = new JLabel("");
        this.progressPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(this.gridConstraints);
        this.gridConstraints.gridy = 0;
        this.gridConstraints.gridx = 0;
        this.gridConstraints.weightx = 1.0;
        this.gridConstraints.fill = 2;
        this.progressPanel.add(this.progressBar, this.gridConstraints);
        this.gridConstraints.gridy = 0;
        this.gridConstraints.gridx = 1;
        this.gridConstraints.weightx = 0.0;
        this.gridConstraints.fill = 0;
        this.progressPanel.add(this.stopButton, this.gridConstraints);
        this.gridConstraints.gridy = 1;
        this.gridConstraints.gridx = 0;
        this.gridConstraints.weightx = 1.0;
        this.gridConstraints.gridwidth = 2;
        this.gridConstraints.fill = 2;
        this.progressPanel.add(this.progressLabel, this.gridConstraints);
        this.progressPanel.setVisible(false);
        // Bible and analyzer panels share one result-model flavour; the other modes get the
        // second.
        final boolean bm = bibleMode0 || analyzerMode0;
        this.resultModel = new EntryListModel(null, bm);
        this.resultList = new ResultList(this, this.resultModel, owner0);
        this.resultList.setAutoscrolls(false);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION. The prev, next, delete and reading
        // handlers all work from one selected index.
        this.resultList.setSelectionMode(0);
        this.resultList.setVisibleRowCount(3);
        this.resultScroll = new JScrollPane(this.resultList);
        try {
            // A fixed prototype cell gives every row the same size, so the list need not measure
            // each entry. A NoSuchMethodError is only reported, and the list falls back to
            // measuring.
            this.resultList.setPrototypeCellValue(AppUtils.createPrototype("A", 10));
        }
        catch (final NoSuchMethodError e) {
            AppUtils.reportError(e);
        }
        // The list leaves Swing's shared tooltip manager and is registered with
        // SmartToolTipManager instead, so its tooltips are handled only there.
        ToolTipManager.sharedInstance().unregisterComponent(this.resultList);
        SmartToolTipManager.getInstance().registerComponent(this.resultList);
        // The scroll pane's current preferred size is frozen as both preferred and maximum. Its
        // minimum keeps that height but allows the width to drop to 20 pixels.
        final Dimension scrollSize = new Dimension(this.resultScroll.getPreferredSize().width, this.resultScroll.getPreferredSize().height);
        this.resultScroll.setPreferredSize(scrollSize);
        this.resultScroll.setMaximumSize(scrollSize);
        this.resultScroll.setMinimumSize(new Dimension(20, scrollSize.height));
        this.resultList.addMouseListener(this.mouseHandler);
        this.resultList.addMouseMotionListener(this.mouseHandler);
        this.resultList.addKeyListener(new DeleteKeyListener(this));
        // toolPanel goes on row 0 and the result scroll on row 2, leaving row 1 empty. The scroll
        // pane takes all the vertical weight with fill 1 (BOTH), so it absorbs extra height.
        this.contentPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(this.gridConstraints);
        this.gridConstraints.gridy = 0;
        this.gridConstraints.gridx = 0;
        this.gridConstraints.weightx = 1.0;
        this.gridConstraints.weighty = 0.0;
        this.gridConstraints.fill = 2;
        this.contentPanel.add(this.toolPanel, this.gridConstraints);
        this.gridConstraints.fill = 0;
        this.gridConstraints.gridy = 2;
        this.gridConstraints.gridx = 0;
        this.gridConstraints.weightx = 1.0;
        this.gridConstraints.weighty = 1.0;
        this.gridConstraints.fill = 1;
        this.contentPanel.add(this.resultScroll, this.gridConstraints);
        this.gridConstraints.fill = 0;
        // The titled border is kept in a field because setBorderTitle later swaps in the hit
        // summary as its text.
        if (this.bibleMode || analyzerMode0) {
            this.titledBorder = new TitledBorder(this.util.translate("Search results"));
        }
        else {
            this.titledBorder = new TitledBorder(this.util.translate("Dict. codes/words"));
        }
        // The title border is placed outside whatever border contentPanel already had.
        final CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(this.titledBorder, this.contentPanel.getBorder());
        this.contentPanel.setBorder(compoundBorder);
        this.resultPanel = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(this.gridConstraints);
    }
    
    /**
     * Always rebuilds fixedToolbarItems first, so the customize dialog gets that list even when
     * the method returns early. Visibility is skipped while the result list has zero width, or
     * when AppUtils.isHidden reports the prefix. The toolbar snapshot is taken once, so components
     * added to the toolbar later are not covered by visibility settings.
     */
    public void refreshToolbar() {
        (this.fixedToolbarItems = new ObjectStack()).add(this.customizeButton);
        this.fixedToolbarItems.add(this.menuButton);
        this.fixedToolbarItems.add(this.hitsLabel);
        if (this.resultList.getWidth() == 0) {
            return;
        }
        if (AppUtils.isHidden(this.iconPrefix)) {
            return;
        }
        if (this.toolbarItems == null) {
            this.toolbarItems = new ObjectStack();
            // The hits label and the separator are left out of the snapshot, so visibility
            // settings never hide them.
            for (int i = 0; i < this.toolBar.getComponentCount(); ++i) {
                final Component c = this.toolBar.getComponentAtIndex(i);
                if (c != this.hitsLabel && c != this.toolbarSeparator) {
                    this.toolbarItems.add(c);
                }
            }
        }
        for (int i = 0; i < this.toolbarItems.size(); ++i) {
            final Component c = (Component)this.toolbarItems.get(i);
            // Items in the fixed list are skipped. Every other snapshot item has its visibility
            // set by BibleApp.applyVisibility under this panel's prefix.
            if (!this.fixedToolbarItems.contains(c)) {
                BibleApp.applyVisibility(this.iconPrefix, c);
            }
        }
    }
    
    private void updateBubbleIcon() {
        if (this.bubbleHelpOn) {
            this.bubbleButton.setIcon(ToolbarIcons.getBubbleOnIcon());
        }
        else {
            this.bubbleButton.setIcon(ToolbarIcons.getBubbleOffIcon());
        }
    }
    
    /**
     * Stores the language on the document, then picks the matching icon. Any value other than
     * GREEK or HEBREW, the empty string included, shows the Latin icon.
     */
    private void setCharMode(final String language) {
        this.searchState.language = language;
        if ("GREEK".equals(this.searchState.language)) {
            this.charModeButton.setIcon(ToolbarIcons.getGreekCharIcon());
        }
        else if ("HEBREW".equals(this.searchState.language)) {
            this.charModeButton.setIcon(ToolbarIcons.getHebrewCharIcon());
        }
        else {
            this.charModeButton.setIcon(ToolbarIcons.getLatinCharIcon());
        }
    }

    /**
     * Starts a normal search on the modules of the current mode, using this panel's stored
     * options.
     */
    public final void search() throws CloneNotSupportedException, BadLocationException {
        performSearch(false, null, searchOptions);
    }
    
    /**
     * The loop stops on either of two outcomes. A confirm result of 0 means stop: abortProcess
     * then sets searchThread to null and the loop ends. Any other answer returns and leaves the
     * running search alone.
     */
    public final void performSearch(final boolean searchAll, final ObjectStack modules, final SearchOptions searchOptions2) throws CloneNotSupportedException, BadLocationException {
        while (this.searchThread != null) {
            final int rc = this.util.confirm("", this.util.translate("Do you want to stop the process?"), this);
            if (rc != 0) {
                return;
            }
            this.abortProcess();
        }
        // Without an explicit module list, the modules come from the mode. Bible mode and analyzer
        // mode use the Bible panel's active versions, the latter reached through the analyzer
        // panel's owner. Lookup mode uses the notes panel's current item, and dictionary mode the
        // dictionary panel's. An empty result ends the search silently.
        ObjectStack modules2 = modules;
        if (modules2 == null) {
            modules2 = new ObjectStack();
            if (this.bibleMode) {
                modules2 = this.owner.biblePanel.controller.getActiveVersions();
            }
            else if (this.analyzerMode) {
                modules2 = this.owner.analyzerPanel.owner.biblePanel.controller.getActiveVersions();
            }
            else if (this.lookupMode) {
                final Module module = (Module)this.owner.notesPanel.controller.current();
                if (module != null) {
                    modules2.add(module);
                }
            }
            else {
                final Module module = (Module)this.owner.dictionaryPanel.controller.current();
                if (module != null) {
                    modules2.add(module);
                }
            }
            if (modules2.size() == 0) {
                return;
            }
        }
        final String searchTerm = this.searchField.getText();
        // Lookup mode returns here after module resolution, so in that mode this method never
        // starts a search.
        if (this.lookupMode) {
            return;
        }
        if (this.bibleMode || this.analyzerMode) {
            // a typed verse reference jumps straight to that verse instead of searching
            if (this.owner.biblePanel != null && AppUtils.containsAny(searchTerm, "0123456789")) {
                // splitVerseText returns a mix of entries, and the first non-String one is treated
                // as a BibleReference. The text then moves to the Bible panel's lookup field, the
                // search field is cleared, and the reference's module and verse are opened. A term
                // with no digit, such as David, never reaches this split.
                final ObjectStack splitted = this.lang.splitVerseText(searchTerm);
                for (int i = 0; i < splitted.size(); ++i) {
                    if (!(splitted.get(i) instanceof String)) {
                        this.owner.biblePanel.lookupField.setText(searchTerm);
                        this.searchField.setText("");
                        final BibleReference ref = (BibleReference)splitted.get(i);
                        this.owner.biblePanel.verseTextPane.suppressed = true;
                        this.owner.biblePanel.openReference(0, ref.moduleName, null, null, null);
                        this.owner.biblePanel.showVerse(ref.book, ref.chapter, ref.verse, null);
                        return;
                    }
                }
            }
        }
        // A plain search runs at once with no language filter. Search-all shows a language popup
        // instead, and the search starts only when an item is chosen.
        if (!searchAll) {
            this.runSearchTask(modules2, searchTerm, null, searchOptions2);
        }
        else {
            // Collects the distinct languages of every non-null Bible module, or of every
            // dictionary outside Bible modes. They are sorted, the current module's language is
            // moved to the front, and an All entry goes before it. Example: de, en, hu with
            // current en become All, en, de, hu.
            final ObjectStack availLanguages = new ObjectStack();
            ObjectStack dicts = new ObjectStack();
            if (this.bibleMode || this.analyzerMode) {
                for (int j = 0; j < this.lang.bibles.size(); ++j) {
                    final Module module2 = (Module)this.lang.bibles.get(j);
                    if (module2 == null) {
                        continue;
                    }
                    dicts.add(module2);
                }
            }
            else {
                for (int j = 0; j < this.lang.dictionaries.size(); ++j) {
                    final Module module2 = (Module)this.lang.dictionaries.get(j);
                    if (module2 == null) {
                        continue;
                    }
                    dicts.add(module2);
                }
            }
            for (int j = 0; j < dicts.size(); ++j) {
                final Module module2 = (Module)dicts.get(j);
                if (module2 == null) {
                    continue;
                }
                final String language = module2.getLanguage();
                if (!availLanguages.contains(language)) {
                    availLanguages.add(language);
                }
            }
            AppUtils.sortList(availLanguages);
            final String currLanguage = ((Module)modules2.get(0)).getLanguage();
            availLanguages.remove(currLanguage);
            availLanguages.insertAt(currLanguage, 0);
            availLanguages.insertAt("<<" + this.util.translate("All") + ">>", 0);
            final JPopupMenu popupMenu = new JPopupMenu();
            for (int j = 0; j < availLanguages.size(); ++j) {
                final CommandMenuItem mnuItem = new CommandMenuItem();
                mnuItem.setText(String.valueOf(availLanguages.get(j)));
                // Each item carries a Quad of language, modules, term and options. The first
                // item's language is replaced by ALL, whatever its translated label. The
                // LANGUAGE_CHOOSER branch can then search without re-reading the field.
                final Quad payload = new Quad();
                payload.first = availLanguages.get(j);
                if (j == 0) {
                    payload.first = "ALL";
                }
                payload.second = modules2;
                payload.third = searchTerm;
                payload.fourth = searchOptions2;
                mnuItem.payload = payload;
                mnuItem.setActionCommand("LANGUAGE_CHOOSER");
                mnuItem.addActionListener(this);
                popupMenu.add(mnuItem);
            }
            // Subtracting the popup's preferred width makes the menu open leftwards from the
            // history button, and y places it just below that button. Example: panel x 0, button x
            // 300, popup width 120 gives x 190.
            popupMenu.show(this, this.getX() + this.historyButton.getX() - popupMenu.getPreferredSize().width + 10, this.getY() + this.historyButton.getY() + this.historyButton.getHeight());
        }
    }

    /**
     * Wraps the search in a SearchHistoryTask. With default options the task runs immediately on
     * the calling thread. Otherwise a ParametersDialog edits a clone of the options and receives
     * the task, and the clone is copied back only if accepted. searchLanguages is null for a plain
     * search, or the popup's language or ALL.
     */
    private void runSearchTask(final ObjectStack modules, final String searchTerm, final String searchLanguages, final SearchOptions searchOptions) throws CloneNotSupportedException {
        final Runnable searchTask = new SearchHistoryTask(this, searchTerm, modules, searchLanguages, searchOptions);
        if (searchOptions.matchesDefaults()) {
            searchTask.run();
        }
        else {
            final SearchOptions tempOptions = (SearchOptions)searchOptions.clone();
            final ParametersDialog dlg = new ParametersDialog(this.searchButton, tempOptions, this.bibleMode || this.analyzerMode, searchTask);
            dlg.showRelativeTo((Component)this.searchButton);
            if (dlg.accepted) {
                searchOptions.copyFrom(tempOptions);
            }
        }
    }
    
    /**
     * The cancelled flag is set first. The thread then drops to Thread.MIN_PRIORITY and is
     * interrupted. Any exception from this is ignored.
     */
    private void abortProcess() {
        try {
            if (this.searchThread != null) {
                this.searchThread.cancelled = true;
                this.searchThread.setPriority(Thread.MIN_PRIORITY);
                this.searchThread.interrupt();
            }
        }
        catch (final Throwable t) {}
        // Cleared even when the thread calls above fail, so the confirmation loop in performSearch
        // ends after a single stop.
        this.searchThread = null;
        this.progressPanel.setVisible(false);
        // The status-line message is shown whether or not a thread was actually running.
        AppUtils.fontSizer.showStatus(this.util.translate("Process was aborted by user."));
        try {
            System.gc();
            System.gc();
        }
        catch (final Throwable t2) {}
    }
    
    /**
     * The title format is " Hits: <rows> row(s) / <count> / <module name>". The row count comes
     * from the searchResult field, while the count and module come from the parameter. Example: 12
     * rows, count 30 and module X give " Hits: 12 row(s) / 30 / X". A null parameter clears the
     * list, keeps the model's mode and sets the title to " Hits: 0".
     */
    public final void updateHits(final ResultTable searchResult) {
        final String part1 = " " + this.util.translate("Hits:") + " ";
        String part2 = "";
        if (searchResult == null) {
            part2 += "0";
            this.setResults(null, null, this.resultModel.dictionaryMode, String.valueOf(part1) + part2, -1);
            return;
        }
        else if (this.searchResult.result == null) {
            // When the field's table is null, the rows part becomes just 0, with no row(s) suffix,
            // e.g. " Hits: 0 / 30 / X".
            part2 += "0";
        }
        else {
            part2 = String.valueOf(part2) + this.searchResult.result.getRowCount() + " " + this.util.translate("row(s)");
        }
        part2 = String.valueOf(part2) + " / " + searchResult.count;
        final String part3 = String.valueOf(part2) + " / " + searchResult.module.getDisplayName();
        final String result = String.valueOf(part1) + part3;
        this.showResults(searchResult, result);
    }
    
    /**
     * Passes -1 as the index, so the list scrolls to its top and nothing is selected.
     */
    public final void showResults(final ResultTable b, final String s) {
        this.setResults(b.module, b.result, b.dictionaryMode, s, -1);
    }
    
    /**
     * Repaints the result list, so a change of the row being read aloud shows at once.
     */
    public final void updateView() {
        this.resultList.repaint();
    }
    
    /**
     * Replaces the model data and reattaches the list to the viewport. An index of -1 scrolls to
     * row 0 with no selection, and an in-range index is scrolled to and selected. An index beyond
     * the list is not selected. The title is set last, then the onResultsChanged hook runs.
     */
    public final void setResults(final Module srcModule, final QueryResult results, final boolean dictionaryMode, final String title, final int resultIndex) {
        this.resultModel.setData(srcModule, results);
        this.resultModel.dictionaryMode = dictionaryMode;
        this.resultScroll.setViewportView(this.resultList);
        this.resultList.clearSelection();
        if (this.resultList.getModel().getSize() != 0) {
            this.resultList.ensureIndexIsVisible((resultIndex == -1) ? 0 : resultIndex);
        }
        if (resultIndex >= 0 && resultIndex < this.resultList.getModel().getSize()) {
            this.resultList.setSelectedIndex(resultIndex);
        }
        this.setBorderTitle(title);
        this.onResultsChanged();
    }
    
    public final void setBorderTitle(final String title) {
        // TitledBorder does not repaint on its own, so the panel is repainted to show the new
        // title.
        this.titledBorder.setTitle(title);
        this.contentPanel.repaint();
    }
    
    /**
     * Unlike the border title, this counts only the rows now in the model. Example: 5 rows
     * remaining after deletes gives " Hits: 5 row(s)".
     */
    public final void updateHitCount() {
        final String text = " " + this.util.translate("Hits:") + " " + this.resultModel.getSize() + " " + this.util.translate("row(s)");
        this.hitsLabel.setText(text);
    }

    /**
     * Empty hook run after setResults and after clearing. Subclasses can override it to react to
     * new or removed results.
     */
    public void onResultsChanged() {
    }

    /**
     * A paused shared player shows the stop icon. This matches the reading handler, which treats a
     * paused player as one to release.
     */
    public final void updateAudioIcon() {
        if (BibleDiscovery.mapWindow != null && BibleDiscovery.mapWindow.isPaused()) {
            this.readingButton.setIcon(ToolbarIcons.getReadingStopIcon());
        }
        else {
            this.readingButton.setIcon(ToolbarIcons.getReadingStartIcon());
        }
    }
    
    /**
     * With flag true, the field takes the font for the Bible panel's selected module's category
     * and type, right-to-left for Hebrew modules. Otherwise it takes the DICT_DESCRIPTION font of
     * the current notes or dictionary item, left-to-right. A missing module leaves the font
     * unchanged.
     */
    public final void updateSearchFieldFont(final boolean flag) {
        if (flag) {
            final BibleModule dict = this.owner.biblePanel.getSelectedModule();
            if (dict == null) {
                return;
            }
            final Font oldFont = this.searchField.getFont();
            final Font newFont = AppUtils.fontSizer.deriveFont(oldFont, BibleApp.instance.helper.getFontName(dict.getCategory(), dict.getBibleType()), null, -1);
            this.searchField.setFont(newFont);
            AppUtils.setOrientation(this.searchField, dict.isHebrew());
        }
        else if (this.lookupMode) {
            final BuiltinItem dict = this.owner.notesPanel.controller.current();
            if (dict == null) {
                return;
            }
            final Font oldFont = this.searchField.getFont();
            final Font newFont2 = AppUtils.fontSizer.deriveFont(oldFont, BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", dict.getCode()), null, -1);
            this.searchField.setFont(newFont2);
            AppUtils.setOrientation(this.searchField, false);
        }
        else {
            final BuiltinItem dict = this.owner.dictionaryPanel.controller.current();
            if (dict == null) {
                return;
            }
            final Font oldFont = this.searchField.getFont();
            final Font newFont2 = AppUtils.fontSizer.deriveFont(oldFont, BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", dict.getCode()), null, -1);
            this.searchField.setFont(newFont2);
            AppUtils.setOrientation(this.searchField, false);
        }
    }
    
    /**
     * Same font choice as updateSearchFieldFont, but applied to the result list and without
     * changing text orientation. The Bible branch is chosen by the argument, not by the bibleMode
     * field.
     */
    public final void updateResultFont(final boolean bibleMode) {
        if (bibleMode) {
            final BibleModule dict = this.owner.biblePanel.getSelectedModule();
            if (dict == null) {
                return;
            }
            final Font oldFont = this.resultList.getFont();
            final String fontName = BibleApp.instance.helper.getFontName(dict.getCategory(), dict.getBibleType());
            final Font newFont = AppUtils.fontSizer.deriveFont(oldFont, fontName, null, -1);
            this.resultList.setFont(newFont);
        }
        else if (this.lookupMode) {
            final BuiltinItem dict = this.owner.notesPanel.controller.current();
            if (dict == null) {
                return;
            }
            final Font oldFont = this.resultList.getFont();
            final String fontName = BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", dict.getCode());
            final Font newFont = AppUtils.fontSizer.deriveFont(oldFont, fontName, null, -1);
            this.resultList.setFont(newFont);
        }
        else {
            final BuiltinItem dict = this.owner.dictionaryPanel.controller.current();
            if (dict == null) {
                return;
            }
            final Font oldFont = this.resultList.getFont();
            final String fontName = BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", dict.getCode());
            final Font newFont = AppUtils.fontSizer.deriveFont(oldFont, fontName, null, -1);
            this.resultList.setFont(newFont);
        }
    }

    /**
     * Empty hook given the selected row and an action code. runSelectedRow passes its argument
     * through, and selectRow always passes 1.
     */
    public void onRowChanged(final int searchState1, final int searchState2) {
    }
    
    @Override
	public final ObjectStack getCompletions(final LimitedTextField textField, final String s1, final String s2) {
        // BibleSearchPanel and SearchAnalyzerPanel2 complete against the Bible panel's selected
        // module. A DictionaryPanel outside lookup mode uses the current dictionary item,
        // preparing it first unless it is a code item. For a code item, typing a Strong's number
        // leaves no module. Any other panel type, or no module, returns null.
        final String lang = this.lang.getLanguage2();
        String s3 = s1;
        final ObjectStack objectStack = new ObjectStack();
        Module dict = null;
        if (this instanceof BibleSearchPanel) {
            dict = this.owner.biblePanel.getSelectedModule();
        }
        else if (this instanceof SearchAnalyzerPanel2) {
            dict = this.owner.biblePanel.getSelectedModule();
        }
        else if (this instanceof DictionaryPanel) {
            final DictionaryPanel dp = (DictionaryPanel)this;
            if (!dp.lookupMode) {
                final BuiltinItem bi = this.owner.dictionaryPanel.controller.current();
                if (bi != null) {
                    if (bi.isDictionaryCode()) {
                        if (BibleApp.isStrongsNumber(s3)) {
                            dict = null;
                        }
                        else {
                            dict = (Module)bi;
                        }
                    }
                    else {
                        bi.prepare();
                        dict = (Module)bi;
                    }
                }
            }
        }
        if (dict == null) {
            return null;
        }
        if (dict == null || s3 == null || s3.length() == 0) {
            // without a typed word only the query operators are offered
            if (this.searchField.getSelectionStart() != 0 && !"NOSPEC".equals(s2)) {
                if (lang.equals("hu")) {
                    objectStack.add("ÉS");
                    objectStack.add("VAGY");
                    objectStack.add("NEM");
                    objectStack.add("(");
                    objectStack.add(")");
                    if (dict instanceof BibleModule) {
                        objectStack.add("<VERS 2>");
                    }
                }
                else {
                    objectStack.add("AND");
                    objectStack.add("OR");
                    objectStack.add("NOT");
                    objectStack.add("(");
                    objectStack.add(")");
                    if (dict instanceof BibleModule) {
                        objectStack.add("<VERSE 2>");
                    }
                }
            }
            return objectStack;
        }
        // Matching is case-insensitive: the prefix is lowercased and up to 10 index terms are
        // fetched. Modules that are not DatabaseBase give an empty list, so only the suffix
        // suggestions remain.
        s3 = s3.toString();
        s3 = s3.toLowerCase();
        ObjectStack allTerms;
        if (dict instanceof DatabaseBase) {
            allTerms = ((DatabaseBase)dict).findPrefix(s3, true, 10);
        }
        else {
            allTerms = new ObjectStack(1);
        }
        // The scan stops at the first term not starting with the prefix, and at 10 matches. Terms
        // are added in their stored case.
        for (int i = 0; i < allTerms.size(); ++i) {
            final ResultItem resultItem = (ResultItem)allTerms.get(i);
            final String tryTerm1 = resultItem.text;
            final String tryTerm2 = tryTerm1.toLowerCase();
            if (tryTerm2.startsWith(s3)) {
                objectStack.add(tryTerm1);
                if (objectStack.size() >= 10) {
                    break;
                }
                continue;
            }
            else {
                break;
            }
        }
        // Unless s2 is NOSPEC, the typed text is offered with the suffixes *, ?, +, $, a VERSE 2
        // operator for Bible modules, and the two parentheses. When no index term matched, the
        // text itself comes first. Example: dav gives dav, dav*, dav?, dav+, dav$, dav <VERSE 2>,
        // dav (, dav ).
        if (!"NOSPEC".equals(s2)) {
            if (objectStack.size() == 0) {
                objectStack.add(s1);
            }
            if (objectStack.size() > 0) {
                objectStack.add(String.valueOf(s1) + "*");
                objectStack.add(String.valueOf(s1) + "?");
                objectStack.add(String.valueOf(s1) + "+");
                objectStack.add(String.valueOf(s1) + "$");
            }
            if (dict instanceof BibleModule) {
                if (lang.equals("hu")) {
                    objectStack.add(String.valueOf(s1) + " <VERS 2>");
                }
                else {
                    objectStack.add(String.valueOf(s1) + " <VERSE 2>");
                }
            }
            objectStack.add(String.valueOf(s1) + " (");
            objectStack.add(String.valueOf(s1) + " )");
        }
        return objectStack;
    }
    
    /**
     * Does nothing without a selection. Errors from the hook are logged, and if logging itself
     * fails they are reported, so no exception leaves this method.
     */
    public final void runSelectedRow(final int n) {
        try {
            final int row = this.resultList.getSelectedIndex();
            if (row == -1) {
                return;
            }
            this.onRowChanged(row, n);
        }
        catch (final Throwable t) {
            try {
                this.util.logError(t);
            }
            catch (final Throwable t2) {
                AppUtils.reportError(t2);
            }
        }
    }

    /**
     * Removes the given row, then selects the row that moved into its place, or the new last row
     * if the last was removed, and runs it with code 1. Example: 5 rows, removing index 4 selects
     * index 3. Removing the only row leaves nothing selected.
     */
    public void selectRow(int row) {
        this.resultModel.removeRow(row);
        this.resultList.repaint();
        if (row > this.resultModel.getSize() - 1) {
            row -= 1;
        }
        if (row >= 0 && row <= this.resultModel.getSize() - 1) {
            this.resultList.setSelectedIndex(row);
            this.resultList.ensureIndexIsVisible(row);
            this.runSelectedRow(1);
        }
    }

    /**
     * Needs registration, a cursor with rows and a selected Bible module. Outside reading mode,
     * the method only switches the Bible panel to chapter mode and stops. In reading mode it
     * passes every result row, plus the selected row's position, to showVerseRange.
     */
    public final void runBibleAction(final BiblePanel bible) {
        if (!BibleApp.mainFrame.checkRegistration(this.displayButton.getToolTipText())) {
            return;
        }
        if (this.resultModel.getCursor() == null) {
            return;
        }
        if (this.resultModel.getCursor().getRowCount() == 0) {
            return;
        }
        final BibleModule selBibleType = bible.getSelectedModule();
        if (selBibleType == null) {
            return;
        }
        if (!bible.readingMode) {
            bible.actionPerformed(new ActionEvent(this, 0, "DISPLAY_BIBLE_MODE_CHAPTER"));
        }
        else {
            int bookID = -1;
            int chapterID = -1;
            int verseID = -1;
            final int selected = this.resultList.getSelectedIndex();
            final QueryResult mergedRefs = new QueryResult();
            mergedRefs.addColumn("BOOK", "BOOK", Integer.class);
            mergedRefs.addColumn("CHAPTER", "CHAPTER", Integer.class);
            mergedRefs.addColumn("VERSE", "VERSE", Integer.class);
            mergedRefs.addColumn("TEXT", "TEXT", String.class);
            mergedRefs.addColumn("ROWID", "ROWID", Integer.class);
            mergedRefs.addColumn("BIBLETYPE", "BIBLETYPE", String.class);
            // Each cursor row is copied into the same six columns with TEXT left empty. The
            // selected row's book, chapter and verse are remembered, and stay -1 when nothing is
            // selected.
            for (int i = 0; i < this.resultModel.getCursor().getRowCount(); ++i) {
                final Integer book = this.resultModel.getCursor().getInteger(i, "BOOK");
                final Integer chapter = this.resultModel.getCursor().getInteger(i, "CHAPTER");
                final Integer verse = this.resultModel.getCursor().getInteger(i, "VERSE");
                final Integer rowId = this.resultModel.getCursor().getInteger(i, "ROWID");
                final String bibleType = this.resultModel.getCursor().getString(i, "BIBLETYPE");
                if (i == selected) {
                    bookID = book;
                    chapterID = chapter;
                    verseID = verse;
                }
                final ObjectStack mergeRow = new ObjectStack(6);
                mergeRow.add(book);
                mergeRow.add(chapter);
                mergeRow.add(verse);
                mergeRow.add("");
                mergeRow.add(rowId);
                mergeRow.add(bibleType);
                mergedRefs.addRow(mergeRow);
            }
            try {
                bible.showVerseRange(bookID, chapterID, verseID, this.searchResult, mergedRefs, 50, 0);
            }
            catch (final Throwable t) {
                AppUtils.printError(t);
            }
        }
    }
    
    /**
     * Branches are tested one after another with no else, so a single event can match several;
     * some return early and skip the rest. Any Throwable is logged, and if logging fails it is
     * reported. Only menuButton reaches the final customize popup.
     */
    @Override
	public void actionPerformed(final ActionEvent ev) {
        try {
            // Moves the selection up one row. With no selection, or at row 0, nothing changes.
            if (ev.getSource() == this.prevButton || ev.getActionCommand().equals("SEARCH_RESULT_PREV")) {
                final int row = this.resultList.getSelectedIndex();
                if (row == -1) {
                    return;
                }
                final int ti = row - 1;
                if (ti >= 0 && ti <= this.resultModel.getSize() - 1) {
                    this.resultList.setSelectedIndex(ti);
                    this.resultList.ensureIndexIsVisible(ti);
                }
            }
            // With no selection, goes to row 0; otherwise moves down one row and stops at the
            // last.
            if (ev.getSource() == this.nextButton || ev.getActionCommand().equals("SEARCH_RESULT_NEXT")) {
                int row = this.resultList.getSelectedIndex();
                if (row == -1) {
                    row = 0;
                }
                else {
                    row += 1;
                }
                if (row >= 0 && row <= this.resultModel.getSize() - 1) {
                    this.resultList.setSelectedIndex(row);
                    this.resultList.ensureIndexIsVisible(row);
                }
            }
            if (ev.getSource() == this.displayButton || ev.getActionCommand().equals("SEARCH_DISPLAY_RESULTS_IN_BIBLE_PANEL")) {
                this.runBibleAction(BibleApp.mainFrame.context.views.biblePanel);
            }
            if (ev.getSource() == this.deleteButton || ev.getActionCommand().equals("SEARCH_DELETE_ROW")) {
                final int row = this.resultList.getSelectedIndex();
                if (row != -1) {
                    this.selectRow(row);
                }
            }
            // Runs only when the model has rows. The cursor is cleared in place, then the hook and
            // hit label refresh, while the border title keeps the old summary.
            if ((ev.getSource() == this.clearBibleButton || ev.getActionCommand().equals("BIBLE_CLEAR_RESULTS")) && this.resultModel.getSize() != 0) {
                this.resultList.clearSelection();
                this.resultModel.getCursor().clear();
                this.resultList.repaint();
                this.onResultsChanged();
                this.updateHitCount();
            }
            // Needs a finished search. The dialog gets the current cursor, which already reflects
            // any rows deleted in the list.
            if ((ev.getSource() == this.copyButton || ev.getActionCommand().equals("SEARCH_COPYVERSES")) && this.searchResult != null) {
                final CopyVersesDialog dlg = new CopyVersesDialog(this.owner.biblePanel, this.resultModel.getCursor(), this.searchResult, false);
                dlg.showDialog();
            }
            // Dictionary-type panels read dictHistory and Bible and analyzer panels read
            // bibleHistory. Items are added from the end of the stored list to its start, each
            // firing SEARCH_HISTORY_TEXT back to this method.
            if (ev.getSource() == this.historyButton || ev.getActionCommand().equals("SEARCH_HISTORY")) {
                final JPopupMenu popupMenu = new JPopupMenu();
                if (!this.bibleMode && !this.analyzerMode) {
                    final BindingNode node = this.dictHistory.findNode("SEARCHDICTHISTOTY");
                    final ObjectStack list = this.dictHistory.loadValueList(node, node.getKey(), false);
                    for (int i = list.size() - 1; i >= 0; --i) {
                        final CommandMenuItem mnuItem = new CommandMenuItem();
                        mnuItem.setActionCommand("SEARCH_HISTORY_TEXT");
                        mnuItem.setText((String)list.get(i));
                        mnuItem.addActionListener(this);
                        popupMenu.add(mnuItem);
                    }
                }
                else {
                    final BindingNode node = this.bibleHistory.findNode("SEARCHBIBLEHISTOTY");
                    final ObjectStack list = this.bibleHistory.loadValueList(node, node.getKey(), false);
                    for (int i = list.size() - 1; i >= 0; --i) {
                        final CommandMenuItem mnuItem = new CommandMenuItem();
                        mnuItem.setActionCommand("SEARCH_HISTORY_TEXT");
                        mnuItem.setText((String)list.get(i));
                        mnuItem.addActionListener(this);
                        popupMenu.add(mnuItem);
                    }
                }
                popupMenu.show(this.historyButton, 0, this.historyButton.getHeight());
            }
            // A chosen history entry is copied into the field through setTextIfEnabled and the
            // field is focused; no search starts.
            if (ev.getActionCommand().equals("SEARCH_HISTORY_TEXT")) {
                final CommandMenuItem mnuItem = (CommandMenuItem)ev.getSource();
                this.searchField.setTextIfEnabled(mnuItem.getText());
                this.searchField.requestFocus();
            }
            if (ev.getSource() == this.helpButton || ev.getActionCommand().equals("SEARCH_HELP")) {
                // The help dialog is built on first use and reused afterwards, and each click
                // brings it to the front.
                if (this.helpDialog == null) {
                    (this.helpDialog = new HistorySearchDialog(this, this)).display();
                }
                else {
                    this.helpDialog.setVisible(true);
                }
                this.helpDialog.toFront();
            }
            // Cycles empty, GREEK, HEBREW, empty. Any other stored value leaves the mode
            // unchanged.
            if (ev.getSource() == this.charModeButton || ev.getActionCommand().equals("CHAR_CONVERTING_MODE")) {
                if (this.searchState.language.equals("")) {
                    this.setCharMode("GREEK");
                }
                else if (this.searchState.language.equals("GREEK")) {
                    this.setCharMode("HEBREW");
                }
                else if (this.searchState.language.equals("HEBREW")) {
                    this.setCharMode("");
                }
            }
            if (ev.getSource() == this.searchButton || ev.getActionCommand().equals("DO_SEARCHING")) {
                // Only bibleMode skips the registration check. Analyzer, lookup and dictionary
                // panels check it first.
                if (!this.bibleMode && !BibleApp.mainFrame.checkRegistration(this.searchButton.getToolTipText())) {
                    return;
                }
                this.search();
            }
            if (ev.getSource() == this.parametersButton || ev.getActionCommand().equals("SEARCH_PARAMETERS")) {
                if (!BibleApp.mainFrame.checkRegistration(this.parametersButton.getToolTipText())) {
                    return;
                }
                // Works on a clone and passes no task, so the dialog only edits options. The clone
                // replaces the stored options only when accepted.
                final SearchOptions tempOptions = (SearchOptions)this.searchOptions.clone();
                final ParametersDialog dlg2 = new ParametersDialog(this.searchButton, tempOptions, this.bibleMode || this.analyzerMode, null);
                dlg2.showRelativeTo((Component)this.searchButton);
                if (dlg2.accepted) {
                    this.searchOptions.copyFrom(tempOptions);
                }
            }
            ev.getActionCommand().equals("BIBLE_SEARCH_HISTORY");
            // Acts as a toggle. A paused shared player has its queue cleared and is released.
            // Otherwise the result rows are queued for reading with an audio Bible chosen below,
            // and playback starts.
            if (ev.getSource() == this.readingButton || ev.getActionCommand().equals("SEARCH_READING_START")) {
                if (!BibleApp.mainFrame.checkRegistration(this.readingButton.getToolTipText())) {
                    return;
                }
                if (BibleDiscovery.mapWindow == null) {
                    BibleDiscovery.mapWindow = new AudioPlayer();
                }
                if (BibleDiscovery.mapWindow.isPaused()) {
                    BibleDiscovery.mapWindow.pendingItems = new ObjectStack();
                    BibleDiscovery.mapWindow.release();
                    this.updateAudioIcon();
                    return;
                }
                else {
                    BibleDiscovery.mapWindow.pendingItems = new ObjectStack();
                    BibleDiscovery.mapWindow.source = this;
                    // The last used audio Bible is reused only if it exists and its verse_by_verse
                    // column is 1; otherwise the id becomes 0.
                    final String s = this.lang.sysProps.getProperty("LAST_AUDIOBIBLE_ID");
                    int audioId = AppUtils.parseInt(s);
                    final QueryResult result = BibleApp.instance.sysDataDb.getAudioBibles(audioId);
                    // only a verse-by-verse audio Bible can be reused without asking
                    if (result.getRowCount() > 0) {
                        final Integer isVBV = result.getInteger(0, "verse_by_verse");
                        if (isVBV == null || isVBV.intValue() != 1) {
                            audioId = 0;
                        }
                    }
                    else {
                        audioId = 0;
                    }
                    // The chooser dialog appears on first use, or whenever checkAudioAvailable
                    // returns true for the id. Cancelling, or picking -1, stops here.
                    if (!BibleDiscovery.initialized || AppUtils.checkAudioAvailable(Integer.valueOf(audioId))) {
                        final AudioBibleDialog dlg3 = new AudioBibleDialog(this, false, true);
                        dlg3.setVisible(true);
                        if (!dlg3.saved) {
                            return;
                        }
                        BibleDiscovery.initialized = true;
                        audioId = dlg3.getSelectedId();
                        if (audioId == -1) {
                            return;
                        }
                    }
                    // Queues from the selected row, or row 0, to the end, keeping each row's
                    // index. Example: 10 rows with row 3 selected queues rows 3 to 9, seven items.
                    int ti = this.resultList.getSelectedIndex();
                    if (ti < 0) {
                        ti = 0;
                    }
                    for (int j = ti; j < this.resultModel.getCursor().getRowCount(); ++j) {
                        final Integer book = this.resultModel.getCursor().getInteger(j, "BOOK");
                        final Integer chapter = this.resultModel.getCursor().getInteger(j, "CHAPTER");
                        final Integer verse = this.resultModel.getCursor().getInteger(j, "VERSE");
                        final String bibleType = this.resultModel.getCursor().getString(j, "BIBLETYPE");
                        final BibleReference bref = new BibleReference(book, chapter, verse, bibleType);
                        final ReadingItem readingItem = new ReadingItem();
                        readingItem.reference = bref;
                        readingItem.moduleId = audioId;
                        readingItem.index = j;
                        BibleDiscovery.mapWindow.enqueue(readingItem);
                    }
                    BibleDiscovery.mapWindow.playNext();
                }
            }
            if (ev.getSource() == this.addResultButton || ev.getActionCommand().equals("SEARCH_ADD_TO_RESULT_LIST")) {
                final ReferenceListDialog dlg4 = new ReferenceListDialog(this, this.owner);
                dlg4.open();
            }
            // Stop is matched by source only, since the button has no command string.
            if (ev.getSource() == this.stopButton) {
                this.abortProcess();
            }
            // Unpacks the Quad stored on the chosen popup item. The language is ALL for the first
            // item and the language name for the others.
            if (ev.getActionCommand().equals("LANGUAGE_CHOOSER")) {
                final CommandMenuItem mnuItem = (CommandMenuItem)ev.getSource();
                final Quad item = (Quad)mnuItem.payload;
                final String currLanguage = String.valueOf(item.first);
                this.runSearchTask((ObjectStack)item.second, String.valueOf(item.third), currLanguage, (SearchOptions)item.fourth);
            }
            if (ev.getSource() == this.searchAllButton || ev.getActionCommand().equals("SEARCH_START_ALL")) {
                // Passing true with no module list makes performSearch resolve the modules and
                // then show the language popup.
                if (!BibleApp.mainFrame.checkRegistration(this.searchAllButton.getToolTipText())) {
                    return;
                }
                this.performSearch(true, null, this.searchOptions);
            }
            if (ev.getSource() == this.bubbleButton || ev.getActionCommand().equals("DISPLAY_SEARCH_BUBBLE")) {
                this.bubbleHelpOn = !this.bubbleHelpOn;
                this.updateBubbleIcon();
            }
            // Commands that force bubble help on or off instead of toggling it.
            if (ev.getActionCommand().equals("DISPLAY_SEARCH_BUBBLE_ON")) {
                this.bubbleHelpOn = true;
                this.updateBubbleIcon();
            }
            if (ev.getActionCommand().equals("DISPLAY_SEARCH_BUBBLE_OFF")) {
                this.bubbleHelpOn = false;
                this.updateBubbleIcon();
            }
            // Opens the dialog with this panel's prefix and both item lists; toolbarItems is still
            // null if refreshToolbar has not yet taken its snapshot.
            if (ev.getActionCommand().equals("LIST_ICON_VISIBILITY")) {
                final CustomizeToolbarDialog dlg5 = new CustomizeToolbarDialog(this, this.iconPrefix, this.toolbarItems, this.fixedToolbarItems);
                dlg5.setVisible(true);
            }
            // Every event other than a menuButton click returns here.
            if (ev.getSource() != this.menuButton) {
                return;
            }
            // The menu builder gets the same LIST_ICON_VISIBILITY string handled by the branch
            // above, and the popup opens just under menuButton.
            final JPopupMenu popupMenu2 = ToolbarIcons.buildCustomizeToolbarMenu(this, "LIST_ICON_VISIBILITY", this.toolbarItems, this.fixedToolbarItems, this.iconPrefix, null, null);
            popupMenu2.show(this.menuButton.getParent(), this.menuButton.getX(), this.menuButton.getY() + this.menuButton.getHeight());
        }
        catch (final Throwable t) {
            try {
                this.util.logError(t);
            }
            catch (final Throwable t2) {
                AppUtils.reportError(t2);
            }
        }
    }
}
