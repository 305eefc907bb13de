/*
 * Shows the entries of dictionary modules, or in note mode of note modules that can be edited,
 * with tabs and a result list above a vertical split and the entry text below it. The constructor
 * reads display toggles from app.sysProps, builds each button with this panel as its listener, and
 * lays out the search row, tabs, toolbars and split. A selected result row reaches onRowChanged,
 * which settles the module and row and calls displayEntry to render the entry into contentPane,
 * reapply stored highlights and update the history buttons. actionPerformed dispatches every
 * command by event source or action command string. Toolbar wrapping in updateToolbarLayout reads
 * the bottom panel's width, so it only gives sensible rows once that panel is laid out.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import app2.AppUtils;
import app2.CommandMenuItem;
import app2.DocumentKit;
import javax.swing.filechooser.FileNameExtensionFilter;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ResizableSplitPane;
import app2.TextDocument;
import app2.ToolbarButton;
import app2.UrlImageIcon;

/**
 * Inherits the search widgets used throughout, among them searchField, resultList, resultModel,
 * resultScroll, prevButton, nextButton, bubbleButton, clearDictButton and the two customize
 * buttons, plus a toolBar field of its own that the toolBar declared below hides. As SaveListener
 * it takes notifySaved calls that select a saved entry's row. As ActionListener it receives the
 * events of the buttons and menu items it creates.
 */
public final class DictionaryPanel extends SearchPanel implements SaveListener, ActionListener
{
    AppUtils utils;
    BibleApp app;
    /**
     * Created in the constructor with this panel. current() returns the module of the selected
     * tab, selectEntry switches tabs by module key, and setDisplay, createAttributes,
     * changeFontSize and lookup are reached through it. It must exist before refresh and the
     * update methods run at the end of the constructor.
     */
    DefaultStyle controller;

    /**
     * Shared by every GridBag layout block here and by updateToolbarLayout. Each block calls
     * AppUtils.resetConstraints first, because insets, weights and fill otherwise carry over from
     * the previous add.
     */
    private GridBagConstraints constraints;
    /**
     * One tab per shown module, each holding a CategoryPath whose primary field is the module key;
     * getSelectedKey reads that key. Tab titles carry two trailing spaces and sometimes a
     * translated suffix, so a title is never used as a module key.
     */
    ReaderTabs tabbedPane;
    JScrollPane textScroll;
    private DividerListener2 dividerListener;
    TabChangeHandler tabChangeHandler;
    /**
     * Text pane of the shown entry. Its cursorPosition records the index, key, title, value and
     * bookmark of the entry last rendered by displayEntry. Its history, undoManager, forceRefresh
     * and suppressed fields are read and set across this class.
     */
    VerseTextPane contentPane;
    ResizableSplitPane splitPane;
    SearchFieldListener documentListener;
    ResultSelectionListener resultSelectionListener;

    /**
     * attrPlain is applied as paragraph attributes over the whole styled document after each
     * render. attrBubble's font size sets the base point size of rendered HTML entries.
     */
    SimpleAttributeSet attrPlain;
    SimpleAttributeSet attrHeading;
    SimpleAttributeSet attrStrong;
    SimpleAttributeSet attrMorph;
    SimpleAttributeSet attrFootnote;
    SimpleAttributeSet attrBubble;
    SimpleAttributeSet attrHighlight;
    SimpleAttributeSet attrTitle;
    SimpleAttributeSet attrNote;
    SimpleAttributeSet attrLink;

    /**
     * Styles of the entry text, set by the controller from the shown dictionary's fonts and read
     * by VerseRenderer2: the key heading, Hebrew and Greek headwords, the entry number, the
     * transliterations, the body text and search hits.
     */
    SimpleAttributeSet referenceAttrs;
    SimpleAttributeSet hebrewAttrs;
    SimpleAttributeSet greekAttrs;
    SimpleAttributeSet verseNumberAttrs;
    SimpleAttributeSet hebrewTranslitAttrs;
    SimpleAttributeSet greekTranslitAttrs;
    SimpleAttributeSet textAttrs;
    SimpleAttributeSet baseAttrs;
    SimpleAttributeSet highlightAttrs;

    /**
     * The previous and next history buttons start disabled; displayEntry enables them from
     * contentPane.history. The plural buttons open popup menus of at most ten history entries.
     */
    ToolbarButton prevReferenceButton;
    private ToolbarButton prevReferencesButton;
    ToolbarButton nextReferenceButton;
    private ToolbarButton nextReferencesButton;
    private ToolbarButton wordHistoryButton;
    private ToolbarButton copyButton2;
    private ToolbarButton cutButton;
    private ToolbarButton pasteButton;
    private ToolbarButton bubbleHelpButton;
    private ToolbarButton translateHelpButton;
    private ToolbarButton lookUpClickButton;
    ToolbarButton searchAnalyzerButton;
    ToolbarButton etymologyAnalyzerButton;
    
    /**
     * First row of the bottom toolbar. updateToolbarLayout replaces this field and the four other
     * row fields with new JToolBar objects on every call.
     */
    JToolBar toolBar;
    private JToolBar toolBar2;
    private JToolBar toolBar3;
    private JToolBar toolBar4;
    private JToolBar toolBar5;

    ToolbarButton newButton;
    private ToolbarButton tabScrollButton;
    ToolbarButton propertiesButton;
    ToolbarButton saveButton;
    private ToolbarButton undoButton;
    private ToolbarButton redoButton;
    private ToolbarButton goToVerseButton;
    ToolbarButton editNoteButton;
    private ToolbarButton dictionaryButton;
    private ToolbarButton deleteButton;
    private ToolbarButton lookUpAllButton;
    private ToolbarButton lookUpButton;
    private ToolbarButton maximizeButton;
    private ToolbarButton addResultButton;
    private ToolbarButton addBookmarkButton;
    private ToolbarButton searchBibleButton;
    private ToolbarButton searchTranslitButton;
    private ToolbarButton alignLeftButton;
    private ToolbarButton alignCenterButton;
    private ToolbarButton alignRightButton;
    private ToolbarButton insertPictureButton;
    private ToolbarButton backgroundChooseButton;
    private ToolbarButton foregroundChooseButton;
    private ToolbarButton boldButton;
    private ToolbarButton italicButton;
    private ToolbarButton underlineButton;
    private ToolbarButton zoomInButton;
    private ToolbarButton zoomOutButton;
    
    /**
     * Holds the search tools. Its contents are captured once into searchToolbarComponents by the
     * first updateToolbarLayout, after which only their visibility changes.
     */
    JToolBar searchToolBar;
    private JToolBar.Separator transliterationSeparator;
    private JToolBar.Separator bibleSeparator;
    private ColorSwatchButton backgroundColorButton;
    private ColorSwatchButton foregroundColorButton;
    
    /**
     * Display toggles loaded from app.sysProps in the constructor. A toggle command writes its
     * setting back only when this panel is BibleApp.mainFrame.context.views.dictionaryPanel, so
     * other instances change only their own state.
     */
    boolean bubbleEnabled = true;
    boolean translateEnabled = false;
    boolean lookUpClickEnabled = true;
    private boolean tabScrollEnabled = true;
    boolean hebrewTranslitEnabled = true;
    boolean greekTranslitEnabled = true;
    boolean wordInNewLine = true;
    private JPanel toolbarPanel;
    private JPanel bottomPanel;
    boolean lookUpRunning;
    /**
     * Set when the panel must be refreshed the next time its tab is shown.
     */
    boolean needsRefresh = false;
    /**
     * toolbarComponents is rebuilt on each updateToolbarLayout and holds just the two customize
     * buttons, which are exempt from the visibility rules. defaultToolbarComponents is the first
     * snapshot of the bottom toolbar's items in their order. Every later re-wrap draws from it,
     * because the toolBar field itself gets replaced.
     */
    ObjectStack toolbarComponents;
    public ObjectStack defaultToolbarComponents;
    private ObjectStack searchToolbarComponents;
    /**
     * The latest search thread. Starting a search marks the previous thread as cancelled before
     * replacing it.
     */
    private SearchThread searchThread;
    
    /**
     * lookUpMode leaves out the zoom buttons and the bottom toolbar's customize button. noteMode
     * switches to the note tools, shows only BibleDictionary modules as tabs, and hides the help
     * button and progress panel. The fields that later code reads (controller, contentPane,
     * tabbedPane, splitPane, bottomPanel) must all exist before the update calls at the end.
     */
    public DictionaryPanel(AppContext2 context, boolean lookUpMode, boolean noteMode)
    {
        super(context, false, lookUpMode, noteMode, false);

        // The first panel of each kind fills context.notesPanel or context.dictionaryPanel; later
        // instances leave that slot alone. iconPrefix keys the stored icon visibility, so note and
        // dictionary settings stay apart.
        if(noteMode==true)
        {
            if(context!=null && context.notesPanel==null)
                context.notesPanel = this;

            this.iconPrefix = "ICON_NOTEPANEL_";
        }
        else
        {
            if(context!=null && context.dictionaryPanel==null)
                context.dictionaryPanel = this;

            this.iconPrefix = "ICON_DICTPANEL_";
        }

        // lookupMode takes the noteMode argument, not lookUpMode, so each later test of lookupMode
        // in this class means note mode.
        this.lookupMode = noteMode;

        utils = AppUtils.FontSizer;
        app = BibleApp.instance;
        controller = new DefaultStyle(this);
        constraints = new GridBagConstraints();

        // get the Hebrew transliteration mode:
        String hebrew = app.sysProps.getValue(
                "DISPLAY_DICT_HEBREW_TRANSLITERATION", "YES");
        // Only the exact strings YES or TRUE turn a toggle on. A missing key uses the given
        // default, so Hebrew transliteration is on when unset, word-in-new-line stays off, and a
        // stored lower-case yes reads as off.
        hebrewTranslitEnabled = ("YES".equals(hebrew) || "TRUE".equals(hebrew));

        // get the Greek transliteration mode:
        String greek = app.sysProps.getValue(
                "DISPLAY_DICT_GREEK_TRANSLITERATION", "YES");
        greekTranslitEnabled = ("YES".equals(greek) || "TRUE".equals(greek));

        // get the word in new line mode:
        String newLine = app.sysProps.getValue(
                "DISPLAY_DICT_WORD_IN_NEW_LINE", "NO");
        wordInNewLine = ("YES".equals(newLine) || "TRUE".equals(newLine));

        // get the tab scrolling mode:
        String tabScroll = app.sysProps.getValue(
                "DISPLAY_DICT_TAB_SCROLL", "NO");
        tabScrollEnabled=("YES".equals(tabScroll) || "TRUE".equals(tabScroll));

        // get the bubble mode:
        String bubble = app.sysProps.getValue(
                "DISPLAY_BIBLE_BUBBLE", "YES");
        bubbleEnabled = ("YES".equals(bubble) || "TRUE".equals(bubble));

        // These overrides run after the settings are read. When LicenseManager.isSwMode() returns
        // false, the bubble, translate and click-lookup toggles start off whatever is stored.
        if(LicenseManager.isSwMode() == false)
            bubbleEnabled=false; // bubble

        // get the perform translation mode
        String translate = app.sysProps.getValue(
                "DISPLAY_DICT_TRANSLATE", "NO");
        translateEnabled = ("YES".equals(translate) || "TRUE".equals(translate));

        if(LicenseManager.isSwMode() == false)
            translateEnabled=false; // translate

        String lookUp = app.sysProps.getValue(
                "DISPLAY_DICT_LOOKUP_MOUSE", "YES");
        lookUpClickEnabled = ("YES".equals(lookUp) || "TRUE".equals(lookUp));

        if(LicenseManager.isSwMode() == false)
            lookUpClickEnabled=false; // lookup on click

        // initialize toolbar buttons:
        prevReferenceButton=new ToolbarButton(utils.translate(
                "Previous reference"), ToolbarIcons.getPrevRefIcon(), "DICT_HISTORY_PREV_REFERENCE");
        prevReferenceButton.addActionListener(this);
        prevReferenceButton.setEnabled(false);
        prevReferencesButton=new ToolbarButton(utils.translate(
                "Previous references"), AppUtils.getMenuIcon(), "DICT_HISTORY_PREV_REFERENCES");
        prevReferencesButton.addActionListener(this);
        prevReferencesButton.setEnabled(false);
        wordHistoryButton = new ToolbarButton(utils.translate("Word history window"),
                ToolbarIcons.getHistoryIcon(), "DICT_HISTORY");
        wordHistoryButton.addActionListener(this);
        nextReferenceButton=new ToolbarButton(utils.translate(
                "Next reference"), ToolbarIcons.getNextRefIcon(), "DICT_HISTORY_NEXT_REFERENCE");
        nextReferenceButton.addActionListener(this);
        nextReferenceButton.setEnabled(false);
        nextReferencesButton=new ToolbarButton(utils.translate(
                "Next references"), AppUtils.getMenuIcon(), "DICT_HISTORY_NEXT_REFERENCES");
        nextReferencesButton.addActionListener(this);
        nextReferencesButton.setEnabled(false);
        copyButton2 = new ToolbarButton(utils.translate("Copy"),
                AppUtils.getCopyIcon(), "COPY");
        copyButton2.addActionListener(this);
        cutButton = new ToolbarButton(utils.translate("Cut"),
                AppUtils.getCutIcon(), "CUT");
        cutButton.addActionListener(this);
        pasteButton = new ToolbarButton(utils.translate("Paste"),
                AppUtils.getPasteIcon(), "PASTE");
        pasteButton.addActionListener(this);
        zoomInButton = new ToolbarButton(utils.translate("Increase fonts size"),
                ToolbarIcons.getZoomInIcon(), "DICT_ZOOM_IN");
        zoomInButton.addActionListener(this);
        zoomOutButton = new ToolbarButton(utils.translate("Decrease fonts size"),
                ToolbarIcons.getZoomOutIcon(), "DICT_ZOOM_OUT");
        zoomOutButton.addActionListener(this);
        // The tooltip of each shareware button is also the text handed to BibleApp.mainFrame.confirm in
        // actionPerformed before the feature runs.
        bubbleHelpButton=new ToolbarButton(
                utils.translate("Turn on/off bubble help displaying") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getBubbleOnIcon(), "DISPLAY_DICT_BUBBLE");
        bubbleHelpButton.addActionListener(this);
        tabScrollButton=new ToolbarButton(utils.translate(
                "Turn on/off tab scrolling"), ToolbarIcons.getTabScrollOnIcon(), "DISPLAY_DICT_TAB_SCROLL");
        tabScrollButton.addActionListener(this);

        // Only the tooltip differs between the modes. Both buttons carry the DICT_LOOK_UP command,
        // which actionPerformed routes to lookUpWord.
        if(noteMode)
            lookUpButton=new ToolbarButton(utils.translate("Look up"),
                    ToolbarIcons.getDictLookupIcon(), "DICT_LOOK_UP");
        else
            lookUpButton=new ToolbarButton(utils.translate("Look up in dictionary"),
                    ToolbarIcons.getDictLookupIcon(), "DICT_LOOK_UP");

        lookUpButton.addActionListener(this);

        lookUpAllButton = new ToolbarButton(
                utils.translate("Look up in all dictionaries") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getDictLookupAllIcon(), "DICT_LOOK_UP_ALL");
        lookUpAllButton.addActionListener(this);
        translateHelpButton=new ToolbarButton(
                utils.translate("Turn on/off translation help displaying") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getTranslateOffIcon(), "DISPLAY_DICT_TRANSLATE");
        translateHelpButton.addActionListener(this);
        lookUpClickButton=new ToolbarButton(
                utils.translate("When clicking on the word, perform the lookup") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getDictLookupMouseOnIcon(), "DICT_CLICK_LOOK_UP");
        lookUpClickButton.addActionListener(this);
        backgroundColorButton = new ColorSwatchButton(utils.translate("Background color"),
                    ToolbarIcons.getBackgroundColorIcon(), "DICT_HIGHLIGHT_BACKGROUND", null, false);
        backgroundColorButton.addActionListener(this);
        backgroundChooseButton = new ToolbarButton(utils.translate("Background color")+"/"+utils.translate("Select"),
                AppUtils.getMenuIcon(), "DICT_HIGHLIGHT_BACKGROUND_CHOOSE");
        backgroundChooseButton.addActionListener(this);
        foregroundColorButton = new ColorSwatchButton(utils.translate("Foreground color"),
                    ToolbarIcons.getForegroundColorIcon(), "DICT_HIGHLIGHT_FOREGROUND", null, false);
        foregroundColorButton.addActionListener(this);
        foregroundChooseButton = new ToolbarButton(utils.translate("Foreground color")+"/"+utils.translate("Select"),
                AppUtils.getMenuIcon(), "DICT_HIGHLIGHT_FOREGROUND_CHOOSE");
        foregroundChooseButton.addActionListener(this);
        boldButton = new ToolbarButton(utils.translate("Bold"),
                ToolbarIcons.getFontBoldIcon(), "DICT_HIGHLIGHT_BOLD");
        boldButton.addActionListener(this);
        italicButton = new ToolbarButton(utils.translate("Italic"),
                ToolbarIcons.getFontItalicIcon(), "DICT_HIGHLIGHT_ITALIC");
        italicButton.addActionListener(this);
        underlineButton = new ToolbarButton(utils.translate("Underline"),
                ToolbarIcons.getFontUnderlineIcon(), "DICT_HIGHLIGHT_UNDERLINE");
        underlineButton.addActionListener(this);
        alignLeftButton = new ToolbarButton(utils.translate("Align left"),
                ToolbarIcons.getAlignLeftIcon(), "DICT_NOTE_ALIGN_LEFT");
        alignLeftButton.addActionListener(this);
        alignCenterButton = new ToolbarButton(utils.translate("Align center"),
                ToolbarIcons.getAlignCenterIcon(), "DICT_NOTE_ALIGN_CENTER");
        alignCenterButton.addActionListener(this);
        alignRightButton = new ToolbarButton(utils.translate("Align right"),
                ToolbarIcons.getAlignRightIcon(), "DICT_ALIGN_RIGHT");
        alignRightButton.addActionListener(this);
        insertPictureButton = new ToolbarButton(utils.translate("Insert picture"),
                ToolbarIcons.getInsertPictureIcon(), "DICT_INSERT_PICTURE");
        insertPictureButton.addActionListener(this);
        
        // note items:
        newButton = new ToolbarButton(utils.translate("New"),
                ToolbarIcons.getNewFolderIcon(), "DICT_NOTE_NEW");
        newButton.addActionListener(this);
        propertiesButton = new ToolbarButton(utils.translate("Properties"),
                ToolbarIcons.getPropertiesIcon(), "DICT_NOTE_PROPERTIES");
        propertiesButton.addActionListener(this);
        // The tooltip names the platform's shortcut modifier, Cmd on Mac and Ctrl elsewhere.
        saveButton = new ToolbarButton(utils.translate("Save") + " ("
                + (AppUtils.isMac()?"Cmd+":"Ctrl+") + "S)",
                ToolbarIcons.getSaveIcon(), "DICT_NOTE_SAVE");
        saveButton.addActionListener(this);
        deleteButton = new ToolbarButton(utils.translate("Delete"),
                ToolbarIcons.getDeleteIcon(), "DICT_NOTE_DELETE");
        deleteButton.addActionListener(this);
        undoButton = new ToolbarButton(utils.translate("Undo"),
                ToolbarIcons.getUndoIcon(), "DICT_NOTE_UNDO");
        undoButton.addActionListener(this);
        redoButton = new ToolbarButton(utils.translate("Redo"),
                ToolbarIcons.getRedoIcon(), "DICT_NOTE_REDO");
        redoButton.addActionListener(this);
        goToVerseButton = new ToolbarButton(utils.translate("Go to verse in the main panel"),
                ToolbarIcons.getGoBiblePanelIcon(), "DICT_GO_TO_BIBLEPANEL_VERSE");
        goToVerseButton.addActionListener(this);
        editNoteButton = new ToolbarButton(utils.translate("Edit note"),
                ToolbarIcons.getNoteIcon(), "DICT_EDIT_NOTE");
        editNoteButton.addActionListener(this);
        editNoteButton.setEnabled(false);
        dictionaryButton = new ToolbarButton(utils.translate("Dictionary"),
                ToolbarIcons.getDictIcon(), "DICT_VIEW_IN_DICT");
        dictionaryButton.addActionListener(this);
        
        addResultButton = new ToolbarButton(
                utils.translate("Add to result list")+"/"+utils.translate("Delete") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getFilterIcon(), "DICT_ADD_TO_BIBLE_RESULT_LIST");
        addResultButton.addActionListener(this);
        addBookmarkButton = new ToolbarButton(
                utils.translate("Bookmark")+"/"+utils.translate("Add verse") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getBookmarkNewIcon(), "DICT_ADD_BIBLE_BOOKMARK");
        addBookmarkButton.addActionListener(this);
        maximizeButton=new ToolbarButton(utils.translate(
                "Maximize panel size"), ToolbarIcons.getMaximizeIcon(), "DICT_MAXIMIZE");
        maximizeButton.addActionListener(this);
        searchBibleButton = new ToolbarButton(
                utils.translate("Search in Bible") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getBibleSearchIcon(), "DICT_START_BIBLE_SEARCH");
        searchBibleButton.addActionListener(this);
        String searchPartMode = utils.translate("In transliteration")+ ", " +
                utils.translate("Without accents") + ", "  +
                utils.translate("Portion") + " ";
        searchTranslitButton = new ToolbarButton(
                utils.translate("Search in dictionary") + ": " + searchPartMode +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getDictSearchTransliterationIcon(), "DICT_START_TRANSLITERATION_SEARCH");
        searchTranslitButton.addActionListener(this);

        // initialize tool bars
        JToolBar modeButtonToolbar = new JToolBar();
        modeButtonToolbar.setFloatable(false);
        modeButtonToolbar.add(charModeButton);

        searchToolBar = new JToolBar();
        searchToolBar.setFloatable(false);
        searchToolBar.add(this.lookUpButton);
        // In note mode the search toolbar holds only the look-up button. The other search tools,
        // their separators and the search toolbar's customize button are added only for
        // dictionaries.
        if(noteMode==false)
        {
            searchToolBar.add(this.lookUpAllButton);
            searchToolBar.add(new LabeledSeparator("SEPARATOR_SEARCH"));
            searchToolBar.add(this.searchButton);
            searchToolBar.add(this.searchAllButton);
            searchToolBar.add(this.parametersButton);
            searchToolBar.add(this.helpButton);

            this.transliterationSeparator=new LabeledSeparator("SEPARATOR_TRANSLITERATIONSEARCH");
            searchToolBar.add(this.transliterationSeparator);
            searchToolBar.add(this.searchTranslitButton);

            this.bibleSeparator=new LabeledSeparator("SEPARATOR_BIBLESEARCH");
            searchToolBar.add(this.bibleSeparator);
            searchToolBar.add(this.searchBibleButton);
            searchToolBar.add(customizeButton2);
        }

        // search row: mode button, search field, progress and search tools
        JPanel searchPanel = new JPanel(new GridBagLayout());

        // Grid columns 5, 6, 7 and 9 only fix the left-to-right order. searchField is the only
        // cell with horizontal weight, so it alone widens with the panel while the mode button,
        // progress panel and search toolbar keep their preferred sizes.
        AppUtils.resetConstraints(constraints);
        constraints.gridy = 0;
        constraints.gridx = 5;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 0, 2, 0);
        constraints.fill = GridBagConstraints.NONE;
        searchPanel.add(modeButtonToolbar, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 0;
        constraints.gridx = 6;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 0, 2, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        searchPanel.add(this.searchField, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 0;
        constraints.gridx = 7;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 0, 2, 2);
        constraints.fill = GridBagConstraints.NONE;
        searchPanel.add(progressPanel, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 0;
        constraints.gridx = 9;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.fill = GridBagConstraints.NONE;
        searchPanel.add(this.searchToolBar, constraints);

        constraints.fill = GridBagConstraints.NONE;
        // Note mode hides the help button and progress panel after they are placed, so their cells
        // remain but show nothing.
        if(noteMode==true)
        {
            this.helpButton.setVisible(false);
            this.progressPanel.setVisible(false);
        }

        // The analyzer buttons go into the result list's toolbar rather than the bottom toolbar,
        // so they are styled here on their own.
        this.searchAnalyzerButton=new ToolbarButton(
                utils.translate("Search analyzer") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getSearchAnalyzerIcon(), "DICT_SEARCH_ANALYZER");
        this.searchAnalyzerButton.addActionListener(this);

        this.etymologyAnalyzerButton=new ToolbarButton(
                utils.translate("Etymology analyzer") +
                " \n(" + utils.translate("Shareware") + ")",
                ToolbarIcons.getEtymologyAnalyzerIcon(), "ETYMOLOGY_ANALYZER");
        this.etymologyAnalyzerButton.addActionListener(this);

        this.searchAnalyzerButton.applyToolbarStyle();
        this.etymologyAnalyzerButton.applyToolbarStyle();

        // The result list's toolbar items, placed after the base panel's previous/next buttons.
        this.toolbarItems = new ObjectStack();
        this.toolbarItems.add(new LabeledSeparator("SEPARATOR_BUBBLE"));
        this.toolbarItems.add(this.bubbleButton);

        if(noteMode==false)
        {
            this.toolbarItems.add(new LabeledSeparator("SEPARATOR_ANALYZER"));
            this.toolbarItems.add(this.searchAnalyzerButton);
            this.toolbarItems.add(this.etymologyAnalyzerButton);

            this.toolbarItems.add(new LabeledSeparator("SEPARATOR_TOBIBLE"));
            this.toolbarItems.add(this.goToVerseButton);
            this.toolbarItems.add(new LabeledSeparator("SEPARATOR_EDITNOTE"));
            this.toolbarItems.add(this.editNoteButton);
            this.toolbarItems.add(new LabeledSeparator("SEPARATOR_DELETEROW"));
            this.toolbarItems.add(this.clearDictButton);
        }

        if(noteMode)
        {
            this.toolbarItems.add(new LabeledSeparator("SEPARATOR_NEWITEM"));
            this.toolbarItems.add(newButton);
            this.toolbarItems.add(propertiesButton);
            this.toolbarItems.add(saveButton);
            this.toolbarItems.add(new LabeledSeparator("SEPARATOR_DELETE"));
            this.toolbarItems.add(deleteButton);
            this.toolbarItems.add(new LabeledSeparator("SEPARATOR_TOBIBLE2"));
            this.toolbarItems.add(goToVerseButton);
            this.toolbarItems.add(dictionaryButton);
        }
        this.toolbarItems.add(new LabeledSeparator("SEPARATOR_ICONVISIBILITY"));
        toolbarItems.add(this.customizeButton);
        // super.toolBar is the SearchPanel field hidden by this class's own toolBar, so these
        // items go to the inherited toolbar and not to the bottom toolbar built next.
        for(int i=0; i<this.toolbarItems.size(); i++)
            super.toolBar.add((Component)this.toolbarItems.get(i));

        // initialize tool bars
        toolBar = new JToolBar();
        toolBar.setFloatable(false);

        // The order in which items are added to the bottom toolbar from here on becomes the fixed
        // order of defaultToolbarComponents and of every later re-wrap.
        if(noteMode==false)
        {
            toolBar.add(prevReferenceButton);
            toolBar.add(prevReferencesButton);
            toolBar.add(nextReferenceButton);
            toolBar.add(nextReferencesButton);
            toolBar.add(wordHistoryButton);

            LabeledSeparator labeledSep = new LabeledSeparator("SEPARATOR_COPY");
            toolBar.add(labeledSep);
        }

        toolBar.add(copyButton2);
        if(noteMode)
        {
            toolBar.add(cutButton);
            toolBar.add(pasteButton);

            LabeledSeparator ls4 = new LabeledSeparator("SEPARATOR_UNDO");
            toolBar.add(ls4);
            toolBar.add(undoButton);
            toolBar.add(redoButton);
        }

        // add Bubble button:
        if(noteMode==false)
        {
            LabeledSeparator ls = new LabeledSeparator("SEPARATOR_BUBBLE");
            toolBar.add(ls);

            toolBar.add(bubbleHelpButton);
            LabeledSeparator ls3 = new LabeledSeparator("SEPARATOR_TRANSLATE");
            toolBar.add(ls3);
            toolBar.add(translateHelpButton);
            toolBar.add(lookUpClickButton);
        }

        // highlight tools only when a highlight store is available
        BibleDictionary hl = Highlighter.current();
        if(hl!=null)
        {
            LabeledSeparator sep=new LabeledSeparator("SEPARATOR_HIGHLIGHT");
            toolBar.add(sep);
            toolBar.add(backgroundColorButton);
            toolBar.add(backgroundChooseButton);
            toolBar.add(foregroundColorButton);
            toolBar.add(foregroundChooseButton);
            toolBar.add(boldButton);
            toolBar.add(italicButton);
            toolBar.add(underlineButton);            
        }
        if(noteMode)
        {
            toolBar.add(this.alignLeftButton);
            toolBar.add(this.alignCenterButton);
            toolBar.add(this.alignRightButton);
            toolBar.add(this.insertPictureButton);
        }
        if(noteMode==false)
        {
            LabeledSeparator sep2 = new LabeledSeparator("SEPARATOR_FILTER");
            toolBar.add(sep2);
            toolBar.add(addResultButton);
            toolBar.add(this.addBookmarkButton);
        }

        // zoom buttons:
        if(lookUpMode==false)
        {
            // Zoom buttons are left out in look-up mode, and so is the bottom toolbar's customize
            // button further down.
            LabeledSeparator sep = new LabeledSeparator("SEPARATOR_ZOOM");
            toolBar.add(sep);
            toolBar.add(zoomOutButton);
            toolBar.add(zoomInButton);
        }
        
        // add the rest of the toolbar buttons:
        if(noteMode==false)
        {
            LabeledSeparator lsT = new LabeledSeparator("SEPARATOR_TABSCROLL");
            toolBar.add(lsT);
            toolBar.add(tabScrollButton);
            toolBar.add(this.maximizeButton);
        }

        if(!lookUpMode)
            toolBar.add(customizeButton);

        toolBar2 = new JToolBar();
        toolBar2.setFloatable(false);
        toolBar3 = new JToolBar();
        toolBar3.setFloatable(false);
        toolBar4 = new JToolBar();
        toolBar4.setFloatable(false);
        toolBar5 = new JToolBar();
        toolBar5.setFloatable(false);
        
        this.prevReferenceButton.applyToolbarStyle();
        this.prevReferencesButton.applyToolbarStyle();
        this.wordHistoryButton.applyToolbarStyle();
        this.nextReferenceButton.applyToolbarStyle();
        this.nextReferencesButton.applyToolbarStyle();
        this.copyButton2.applyToolbarStyle();
        this.cutButton.applyToolbarStyle();
        this.pasteButton.applyToolbarStyle();
        this.zoomInButton.applyToolbarStyle();
        this.zoomOutButton.applyToolbarStyle();
        this.bubbleHelpButton.applyToolbarStyle();
        this.tabScrollButton.applyToolbarStyle();
        this.addResultButton.applyToolbarStyle();
        this.addBookmarkButton.applyToolbarStyle();
        this.translateHelpButton.applyToolbarStyle();
        this.lookUpClickButton.applyToolbarStyle();
        this.maximizeButton.applyToolbarStyle();

        // The pane starts read-only. displayEntry makes it editable only for a BibleDictionary
        // entry in note mode.
        contentPane = new VerseTextPane(context, new DocumentKit(), false, noteMode);
        contentPane.setEditable(false);
        textScroll = new JScrollPane(contentPane);
        contentPane.setMargin(new Insets(4, 4, 4, 4));

        Dimension minimumSize = new Dimension(50, 50);
        textScroll.setMinimumSize(minimumSize);
        
        // UIManager defaults are global. This gap setting affects every tabbed pane whose UI is
        // installed afterwards anywhere in the application. It must be set before ReaderTabs is
        // created for this pane to pick it up.
        UIDefaults defaults = UIManager.getDefaults();
        defaults.put("TabbedPane.textIconGap", new Integer(0));

        tabbedPane = new ReaderTabs(this, JTabbedPane.TOP);
        tabbedPane.setFocusable(false);
        // tabScrollEnabled chooses between a single scrolling row of tabs and wrapped rows;
        // updateTabScrollIcon switches between them later.
        if(this.tabScrollEnabled)
            tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        else
            tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        
        // The loop reads app.dictNames and app.dictionaries by the same index, so the two lists
        // must be parallel. In note mode, modules that are not BibleDictionary are skipped, so a
        // tab's index then need not match its module's index. The module key is kept in
        // CategoryPath.primary instead.
        for(int i=0; i<app.dictNames.size(); i++)
        {
            BuiltinItem mod = (BuiltinItem) app.dictionaries.get(i);
            if(noteMode==false || mod instanceof BibleDictionary)
            {
                CategoryPath panel=new CategoryPath();
                panel.setOpaque(false);
                panel.primary = (String) app.dictNames.get(i);
                ImageIcon icon = ToolbarIcons.getDictLookupEmpty16Icon();
                String title = mod.getShortName();
                // Outside an English UI, the MyCommentary and MyNote titles get a translated
                // suffix in parentheses. Every title gains two trailing spaces, so
                // getSelectedTitle never returns a bare module name.
                if(noteMode && !app.getLanguage2().equals("en"))
                {
                    if("MyCommentary".equals(title))
                        title = title + " (" + utils.translate("Commentary") + ")";
                    else
                        if("MyNote".equals(title))
                            title = title + " (" + utils.translate("Note") + ")";
                }
                
                tabbedPane.addTab(title+"  ", icon, panel);
            }
        }
        // Runs after the tabs exist, so the measured tab height, used when no stored height above
        // 10 is found, reflects them.
        updateTabHeight(true);

        // Tab changes, resizes, search field edits and result selection each get a listener object
        // holding this panel. Several paths here set tabChangeHandler.enabled or
        // documentListener.enabled to false to change state without triggering them.
        tabChangeHandler = new TabChangeHandler(this);
        tabbedPane.addChangeListener(tabChangeHandler);
        TabResizeListener h = new TabResizeListener(this);
        tabbedPane.addComponentListener(h);

        // add a listener to respond to the user typing into the search field:
        documentListener = new SearchFieldListener(this);
        this.searchField.getDocument().addDocumentListener(documentListener);

        // add a listener to respond to the user selecting a list row:
        resultSelectionListener = new ResultSelectionListener(this);
        resultList.addListSelectionListener(resultSelectionListener);


        // Rows 0, 10, 12 and 14 only give the order. Only the content panel has vertical
        // weight, so it alone grows with the top half.
        JPanel topPanel = new JPanel(new GridBagLayout());

        AppUtils.resetConstraints(constraints);
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        topPanel.add(resultPanel, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 10;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 2, 2, 2);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        topPanel.add(searchPanel, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 12;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.fill = GridBagConstraints.BOTH;
        topPanel.add(this.tabbedPane, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 14;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.fill = GridBagConstraints.BOTH;
        topPanel.add(this.contentPanel, constraints);

        constraints.fill = GridBagConstraints.NONE;

        // bottom panel
        this.toolbarPanel = new JPanel(new GridBagLayout());

        // Five toolbar rows. At construction only the first has items; updateToolbarLayout later
        // replaces all five and spreads the items over them by width.
        AppUtils.resetConstraints(constraints);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.gridy = 0;
        constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar, constraints);

        constraints.gridy = 1;
        constraints.gridx = 0;
        toolbarPanel.add(this.toolBar2, constraints);
        
        constraints.gridy = 2;
        constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar3, constraints);
        constraints.gridy = 3;
        constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar4, constraints);
        constraints.gridy = 4;
        constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar5, constraints);

        bottomPanel = new JPanel(new GridBagLayout());

        // The toolbar panel sits above the text with no weight. The scroll pane below it has both
        // weights at 1, so it takes all extra space.
        AppUtils.resetConstraints(constraints);

        constraints.gridy = 1;
        constraints.gridx = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 0, 0, 0);
        bottomPanel.add(this.toolbarPanel, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 2;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.insets = new Insets(0, 2, 0, 2);
        constraints.fill = GridBagConstraints.BOTH;
        bottomPanel.add(this.textScroll, constraints);
        constraints.fill = GridBagConstraints.NONE;
        bottomPanel.setMinimumSize(new Dimension(50, 50));

        splitPane = new ResizableSplitPane();
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setFocusable(false);
        splitPane.setTopComponent(topPanel);
        splitPane.setBottomComponent(bottomPanel);
        // Touch screens get a 16-pixel divider, others an 8-pixel one.
        if(ToolbarIcons.isTouchScreen())
            splitPane.setDividerSize(16);
        else
            splitPane.setDividerSize(8);

        // Restore the last used slider position in the config:
        String viewerSize = BibleApp.instance.sysProps.getString(getDividerKey());
        // With no stored value, the divider starts at 30% of the height, and resize weight 0.30
        // gives the top 30% of any size change. A stored value such as 240 is taken as pixels;
        // resize weight 0 then keeps the top at 240 while the bottom absorbs every change.
        // getDividerKey gives a different key per mode and orientation.
        if(AppUtils.isBlank(viewerSize)==true)
        {
            // Split pane is in percentage mode:
            splitPane.setDividerLocation(0.30);
            splitPane.setResizeWeight(0.30);
        }
        else
        {
            // Split pane is in fixed pixel size mode:
            splitPane.setDividerLocation(AppUtils.parseIntSafe(viewerSize));
            splitPane.setResizeWeight(0.0);
        }
        
        splitPane.setOneTouchExpandable(true);
        splitPane.setContinuousLayout(true);
        splitPane.setMinimumSize(new Dimension(50, 50));

        // listen for changes of the divider:
        dividerListener = new DividerListener2(this);
        // The split pane reports every property change, divider moves included, to
        // DividerListener2, which holds this panel.
        splitPane.addPropertyChangeListener(dividerListener);

        splitPane.setBorder(BorderFactory.createEmptyBorder());

        this.setLayout(new GridBagLayout());
        AppUtils.resetConstraints(constraints);

        constraints.gridy = 2;
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.fill = GridBagConstraints.BOTH;
        this.add(this.splitPane, constraints);

        constraints.fill = GridBagConstraints.NONE;

        // Order matters here. Icons and enable states are derived from the fields and
        // controller.current() first, refresh then resets the controller's display, and the border
        // title is read from the selected tab last.
        this.updateBubbleIcon2();
        this.updateTabScrollIcon();
        this.updateEditNoteButton();
        this.updateVerseButton();
        this.updateHighlightButtons();
        this.updateUndoRedoButtons();
        this.updateLookUpIcon();
        this.updateTranslateIcon();
        this.refresh();
        this.updateMaximizeIcon();
        
        this.setBorderTitle(this.getSelectedTitle());
    }

    /**
     * retrieve, or a tabbed pane that is not yet valid, makes it read DICT_TAB_HEIGHT; a value of
     * 10 or less, or none, falls back to the measured tab height. When the result differs from the
     * pane's maximum height, the preferred, minimum and maximum heights are pinned and the value
     * is stored. Example: a stored 8 is ignored for a measured 26; if the maximum height was not
     * 26, all three sizes become 50 by 26 and DICT_TAB_HEIGHT becomes 26.
     */
    public final void updateTabHeight(boolean retrieve)
    {
        int desiredHeight=0;
        if(this.tabbedPane.isValid()==false)
            retrieve=true;

        // if we need to retrieve the tabbed pane height from the settings file:
        if(retrieve==true)
        {
            String strValue = this.app.sysProps.getString("DICT_TAB_HEIGHT");
            if(AppUtils.isBlank(strValue)==false)
                desiredHeight=AppUtils.parseIntSafe(strValue);
        }

        // if we have no desired height, get the layout height of the tabbed pane:
        if(desiredHeight<=10)
            desiredHeight=this.tabbedPane.getTabHeight();

        Dimension d=this.tabbedPane.getMaximumSize();
        if(desiredHeight>0 && d.height!=desiredHeight)
        {
            this.tabbedPane.setPreferredSize(new Dimension(50, desiredHeight));
            this.tabbedPane.setMaximumSize(new Dimension(50, desiredHeight));
            this.tabbedPane.setMinimumSize(new Dimension(50, desiredHeight));
            this.tabbedPane.revalidate();
            String strValue=""+desiredHeight;
            this.app.sysProps.setValue("DICT_TAB_HEIGHT", strValue);
        }
    }
    
    /**
     * Registers each toolbar and search item, and each labeled separator found in its bar, with
     * this panel's iconPrefix through BibleApp.registerPermitted, then re-wraps the toolbars. It
     * returns at once while the bottom panel has no width. Wrapping against a width of 0 would
     * leave the first row empty and crowd the items into the lower rows.
     */
    public final void updateBubbleIcon()
    {
        // check if the toolbar is even displayed on the screen:
        if(this.bottomPanel.getWidth()==0) return;

        // initialize tool bar items:
        BibleApp.registerPermitted(this.iconPrefix, this.searchButton);
        BibleApp.registerPermitted(this.iconPrefix, this.searchBibleButton);
        BibleApp.registerPermitted(this.iconPrefix, this.searchTranslitButton);
        BibleApp.registerPermitted(this.iconPrefix, this.bubbleHelpButton);
        BibleApp.registerPermitted(this.iconPrefix, this.copyButton2);
        BibleApp.registerPermitted(this.iconPrefix, this.cutButton);
        BibleApp.registerPermitted(this.iconPrefix, this.pasteButton);

        BibleApp.registerPermitted(this.iconPrefix, this.prevReferenceButton);
        BibleApp.registerPermitted(this.iconPrefix, this.prevReferencesButton);
        BibleApp.registerPermitted(this.iconPrefix, this.nextReferenceButton);
        BibleApp.registerPermitted(this.iconPrefix, this.nextReferencesButton);
        BibleApp.registerPermitted(this.iconPrefix, this.wordHistoryButton);

        BibleApp.registerPermitted(this.iconPrefix, this.copyButton2);
        BibleApp.registerPermitted(this.iconPrefix, this.cutButton);
        BibleApp.registerPermitted(this.iconPrefix, this.pasteButton);
        BibleApp.registerPermitted(this.iconPrefix, this.alignLeftButton);
        BibleApp.registerPermitted(this.iconPrefix, this.alignCenterButton);
        BibleApp.registerPermitted(this.iconPrefix, this.alignRightButton);
        BibleApp.registerPermitted(this.iconPrefix, this.insertPictureButton);

        BibleApp.registerPermitted(this.iconPrefix, this.bubbleHelpButton);
        BibleApp.registerPermitted(this.iconPrefix, this.translateHelpButton);
        BibleApp.registerPermitted(this.iconPrefix, this.lookUpClickButton);
        BibleApp.registerPermitted(this.iconPrefix, this.undoButton);
        BibleApp.registerPermitted(this.iconPrefix, this.redoButton);

        // The highlight separator and buttons are registered only in note mode, since lookupMode
        // holds noteMode.
        if(lookupMode)
        {
            BibleApp.registerPermitted(this.iconPrefix,
                    ToolbarIcons.getSeparatorItem(this.toolBar, "SEPARATOR_HIGHLIGHT"));
            BibleApp.registerPermitted(this.iconPrefix, this.backgroundColorButton);
            BibleApp.registerPermitted(this.iconPrefix, this.foregroundColorButton);
            BibleApp.registerPermitted(this.iconPrefix, this.backgroundChooseButton);
            BibleApp.registerPermitted(this.iconPrefix, this.foregroundChooseButton);
            BibleApp.registerPermitted(this.iconPrefix, this.boldButton);
            BibleApp.registerPermitted(this.iconPrefix, this.italicButton);
            BibleApp.registerPermitted(this.iconPrefix, this.underlineButton);
        }
        BibleApp.registerPermitted(this.iconPrefix, this.maximizeButton);
        BibleApp.registerPermitted(this.iconPrefix, this.searchBibleButton);
        BibleApp.registerPermitted(this.iconPrefix, this.searchTranslitButton);
        BibleApp.registerPermitted(this.iconPrefix, this.lookUpButton);
        BibleApp.registerPermitted(this.iconPrefix, this.helpButton);
        BibleApp.registerPermitted(this.iconPrefix, this.zoomInButton);
        BibleApp.registerPermitted(this.iconPrefix, this.zoomOutButton);

        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolBar, "SEPARATOR_COPY"));
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolBar, "SEPARATOR_UNDO"));
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolBar, "SEPARATOR_BUBBLE"));
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolBar, "SEPARATOR_TRANSLATE"));
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolBar, "SEPARATOR_ZOOM"));
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolBar, "SEPARATOR_TABSCROLL"));

        // prevButton and nextButton are the inherited result-list navigation buttons, enabled by
        // onResultsChanged.
        BibleApp.registerPermitted(this.iconPrefix, this.prevButton);
        BibleApp.registerPermitted(this.iconPrefix, this.nextButton);

        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolbarItems, "SEPARATOR_BUBBLE"));
        BibleApp.registerPermitted(this.iconPrefix, this.bubbleButton);

        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolbarItems, "SEPARATOR_ANALYZER"));
        BibleApp.registerPermitted(this.iconPrefix, this.searchAnalyzerButton);
        BibleApp.registerPermitted(this.iconPrefix, this.etymologyAnalyzerButton);
        
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolbarItems, "SEPARATOR_TOBIBLE"));
        BibleApp.registerPermitted(this.iconPrefix, this.goToVerseButton);
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolbarItems, "SEPARATOR_DELETEROW"));
        BibleApp.registerPermitted(this.iconPrefix, this.clearDictButton);
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolbarItems, "SEPARATOR_NEWITEM"));
        BibleApp.registerPermitted(this.iconPrefix, this.newButton);
        BibleApp.registerPermitted(this.iconPrefix, this.propertiesButton);
        BibleApp.registerPermitted(this.iconPrefix, this.saveButton);

        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolbarItems, "SEPARATOR_TOBIBLE2"));
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.toolbarItems, "SEPARATOR_ICONVISIBILITY"));
        BibleApp.registerPermitted(this.iconPrefix, this.searchAllButton);

        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.searchToolBar, "SEPARATOR_SEARCH"));

        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.searchToolBar, "SEPARATOR_TRANSLITERATIONSEARCH"));
        BibleApp.registerPermitted(this.iconPrefix,
                ToolbarIcons.getSeparatorItem(this.searchToolBar, "SEPARATOR_BIBLESEARCH"));

        // layout the toolbars:
        updateToolbarLayout();
    }

    /**
     * Rebuilds the bottom toolbar rows. The two customize buttons are kept out of the visibility
     * rules, and each other item gets its stored visibility through BibleApp.applyVisibility. The
     * items are then refilled left to right into five new toolbars by preferred width, and the new
     * toolbars replace the row fields.
     */
    public final void updateToolbarLayout()
    {
        this.toolbarComponents=new ObjectStack();
        this.toolbarComponents.add(this.customizeButton2);
        this.toolbarComponents.add(this.customizeButton);

        // The snapshot is taken only on the first call, while toolBar still holds the
        // constructor's items in order. A later call would see only the first wrapped row.
        if(this.defaultToolbarComponents==null)
        {
            // remember the initial toolbar items:
            this.defaultToolbarComponents = new ObjectStack();
            for(int i=0; i<this.toolBar.getComponentCount(); i++)
            {
                Component comp = this.toolBar.getComponentAtIndex(i);
                this.defaultToolbarComponents.add(comp);
            }
        }

        // adjust visibility of the toolbar items:
        for(int i=0; i<this.defaultToolbarComponents.size(); i++)
        {
            // Items stay in the snapshot even when hidden, so hiding never changes their order.
            Component comp = (Component)this.defaultToolbarComponents.get(i);
            if(this.toolbarComponents.contains(comp)==false)
                BibleApp.applyVisibility(this.iconPrefix, comp);
        }

        // do the same for search panel toolbar items:
        if(this.searchToolbarComponents==null)
        {
            // remember the initial search toolbar items:
            this.searchToolbarComponents = new ObjectStack();
            for(int i=0; i<this.searchToolBar.getComponentCount(); i++)
            {
                Component comp = this.searchToolBar.getComponentAtIndex(i);
                this.searchToolbarComponents.add(comp);
            }
        }

        // adjust visibility of the search toolbar items:
        for(int i=0; i<this.searchToolbarComponents.size(); i++)
        {
            Component comp = (Component)this.searchToolbarComponents.get(i);
            if(this.toolbarComponents.contains(comp)==false)
                BibleApp.applyVisibility(this.iconPrefix, comp);
        }

        // re-layout toolbars:
        this.toolBar.removeAll();
        // removeAll on all five old toolbars detaches the items before they are added to the new
        // ones.
        this.toolBar2.removeAll();
        this.toolBar3.removeAll();
        this.toolBar4.removeAll();
        this.toolBar5.removeAll();

        JToolBar tb=new JToolBar();
        tb.setFloatable(false);
        JToolBar tb2=new JToolBar();
        tb2.setFloatable(false);
        JToolBar tb3=new JToolBar();
        tb3.setFloatable(false);
        JToolBar tb4=new JToolBar();
        tb4.setFloatable(false);
        JToolBar tb5=new JToolBar();
        tb5.setFloatable(false);
        JToolBar curToolbar=tb;
        
        // An item stays on the current row while the running width, plus its own width, plus a
        // 30-pixel margin fits the bottom panel; otherwise it opens the next row. Example: with
        // width 400 and items 24 wide, the sum before item 16 is 360, and 360+24+30=414 exceeds
        // 400, so item 16 starts row two. There is no sixth row, so any remaining items stay on
        // the fifth.
        int toolbarItemsWidth = 0;
        int maxToolbarWidth = this.bottomPanel.getWidth();
        for(int i=0; i<defaultToolbarComponents.size(); i++)
        {
            Component comp = (Component)defaultToolbarComponents.get(i);
            // Hidden items are still added to the current row and still take part in the width
            // test with their preferred width. Only visible items add to the running width, so a
            // hidden item can start a new row.
            int compWidth = comp.getPreferredSize().width;

            // if need be, switch to the next toolbar:
            if((toolbarItemsWidth + compWidth + 30) > maxToolbarWidth)
            {
                // move to the tool bar below
                if(curToolbar == tb)
                    curToolbar = tb2;
                else if(curToolbar == tb2)
                    curToolbar = tb3;
                else if(curToolbar == tb3)
                    curToolbar = tb4;
                else if(curToolbar == tb4)
                    curToolbar = tb5;

                // next add items to the new toolbar:
                toolbarItemsWidth = 0;
            }
            
            // add the item to a toolbar:
            curToolbar.add(comp);
            
            // count the width only if the item is visible
            if(comp.isVisible())
                toolbarItemsWidth += compWidth;
        }

        // finally, put the toolbars into the bottom toolbar panel:
        AppUtils.resetConstraints(this.constraints);
        // The toolbar panel is emptied and refilled with the new toolbars at rows 0 to 4, using
        // the shared constraints reset just before.
        this.toolbarPanel.removeAll();

        // remember toolbars:
        this.toolBar = tb;
        // From here the row fields refer to the new bars. ToolbarIcons.getSeparatorItem and the
        // history popups read these fields, so they see the re-wrapped rows.
        this.toolBar2 = tb2;
        this.toolBar3 = tb3;
        this.toolBar4 = tb4;
        this.toolBar5 = tb5;

        this.constraints.fill = GridBagConstraints.HORIZONTAL;
        this.constraints.weightx = 1;
        this.constraints.weighty = 0;

        this.constraints.gridy = 0;
        this.constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar, this.constraints);

        this.constraints.gridy = 1;
        this.constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar2, this.constraints);

        this.constraints.gridy = 2;
        this.constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar3, this.constraints);

        this.constraints.gridy = 3;
        this.constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar4, this.constraints);

        this.constraints.gridy = 4;
        this.constraints.gridx = 0;
        this.toolbarPanel.add(this.toolBar5, this.constraints);

        // now show/hide toolbars based on whether they are used:
        this.toolBar2.setVisible(this.toolBar2.getComponentCount()!=0);
        // Rows two to five show only when they received items. The first row always stays visible,
        // even when empty.
        this.toolBar3.setVisible(this.toolBar3.getComponentCount()!=0);
        this.toolBar4.setVisible(this.toolBar4.getComponentCount()!=0);
        this.toolBar5.setVisible(this.toolBar5.getComponentCount()!=0);

        this.toolbarPanel.repaint();
    }
    
    // changes the bubble help icon if necessary:
    private void updateBubbleIcon2()
    {
        if(this.bubbleEnabled)
            this.bubbleHelpButton.setIcon(ToolbarIcons.getBubbleOnIcon());
        else
            this.bubbleHelpButton.setIcon(ToolbarIcons.getBubbleOffIcon());
    }

    public final void updateTranslateIcon()
    {
        // change translate toggle icon if necessary:
        if(this.translateEnabled)
            this.translateHelpButton.setIcon(ToolbarIcons.getTranslateOnIcon());
        else
            this.translateHelpButton.setIcon(ToolbarIcons.getTranslateOffIcon());
    }

    public final void updateLookUpIcon()
    {
        if(this.lookUpClickEnabled)
            this.lookUpClickButton.setIcon(ToolbarIcons.getDictLookupMouseOnIcon());
        else
            this.lookUpClickButton.setIcon(ToolbarIcons.getDictLookupMouseOffIcon());
    }

    /**
     * Besides setting the icon, switches the tab layout policy when it differs from
     * tabScrollEnabled. It then re-measures the tab height without reading the stored one, since
     * the two layouts can give different heights.
     */
    public final void updateTabScrollIcon()
    {
        if(this.tabScrollEnabled)
        {
            this.tabScrollButton.setIcon(ToolbarIcons.getTabScrollOnIcon());
            if(this.tabbedPane!=null && this.tabbedPane.getTabLayoutPolicy()!=JTabbedPane.SCROLL_TAB_LAYOUT)
            {
                this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
                this.updateTabHeight(false);
            }
        }
        else
        {
            this.tabScrollButton.setIcon(ToolbarIcons.getTabScrollOffIcon());
            if(this.tabbedPane!=null && this.tabbedPane.getTabLayoutPolicy()!=JTabbedPane.WRAP_TAB_LAYOUT)
            {
                this.tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
                this.updateTabHeight(false);
            }
        }
    }

    /**
     * Edit-note is enabled only while the selected tab's module is a BibleDictionary. A null
     * module fails instanceof and disables it.
     */
    public final void updateEditNoteButton()
    {
        BuiltinItem mod = controller.current();
        if(mod instanceof BibleDictionary)
            this.editNoteButton.setEnabled(true);
        else
            this.editNoteButton.setEnabled(false);
    }

    /**
     * Go-to-verse needs a module whose isEditable() is true; a null module disables it.
     */
    public final void updateVerseButton()
    {
        BuiltinItem mod = controller.current();
        if(mod !=null && mod.isEditable()==true)
            this.goToVerseButton.setEnabled(true);
        else
            this.goToVerseButton.setEnabled(false);
    }

    /**
     * The highlight buttons are enabled in note mode, or for any module that is not a
     * BibleDictionary, including none. They are disabled only for a BibleDictionary outside note
     * mode, the same case in which the highlight commands in actionPerformed show an error.
     */
    public final void updateHighlightButtons()
    {
        BuiltinItem mod = controller.current();
        if(lookupMode || mod instanceof BibleDictionary==false)
        {
            this.backgroundColorButton.setEnabled(true);
            this.backgroundChooseButton.setEnabled(true);
            this.foregroundColorButton.setEnabled(true);
            this.foregroundChooseButton.setEnabled(true);
            this.boldButton.setEnabled(true);
            this.italicButton.setEnabled(true);
            this.underlineButton.setEnabled(true);
        }
        else
        {
            this.backgroundColorButton.setEnabled(false);
            this.backgroundChooseButton.setEnabled(false);
            this.foregroundColorButton.setEnabled(false);
            this.foregroundChooseButton.setEnabled(false);
            this.boldButton.setEnabled(false);
            this.italicButton.setEnabled(false);
            this.underlineButton.setEnabled(false);
        }
    }

    /**
     * Outside note mode the method returns before reading contentPane.undoManager, since only note
     * mode puts undo and redo on the toolbar.
     */
    public final void updateUndoRedoButtons()
    {
        if(lookupMode==false)
            return;
        
        if(contentPane.undoManager.canUndo())
            undoButton.setEnabled(true);
        else
            undoButton.setEnabled(false);

        if(contentPane.undoManager.canRedo())
            redoButton.setEnabled(true);
        else
            redoButton.setEnabled(false);
    }

    /**
     * A collapsed split shows the maximize icon, otherwise the minimize icon. The DICT_MAXIMIZE
     * command uses the same test to pick its action.
     */
    public final void updateMaximizeIcon()
    {
        if(splitPane.isCollapsed())
            this.maximizeButton.setIcon(ToolbarIcons.getMaximizeIcon());
        else
            this.maximizeButton.setIcon(ToolbarIcons.getMinimizeIcon());
    }

    public final CategoryPath getSelectedPanel()
    {
        return getPanelAt(tabbedPane.getSelectedIndex());
    }


    /**
     * Returns null for a negative index (no selection gives -1) and for any tab component that is
     * not a CategoryPath.
     */
    public final CategoryPath getPanelAt(int index) {
        if (index < 0) {
            return null;
        }
        Component tabComp = tabbedPane.getTabPanel(index);
        if (tabComp != null) {
            if (tabComp instanceof CategoryPath) {
                return (CategoryPath)tabComp;
            }
        }
        return null;
    }

    /**
     * Returns the selected tab's title, trailing spaces included, or an empty string when no tab
     * is selected.
     */
    public final String getSelectedTitle()
    {
        int tabIndex = tabbedPane.getSelectedIndex();
        String module = "";
        if(tabIndex!=-1)
            module=tabbedPane.getTitleAt(tabIndex);

        return module;
    }

    public final String getSelectedKey()
    {
        // Returns null unless a selected tab holds a CategoryPath.
        CategoryPath panel = this.getSelectedPanel();
        return panel==null ? null : panel.primary;
    }

    public final BuiltinItem getCurrentEntry()
    {
        return controller.current();
    }

    /**
     * Selects the module tab with the given key through controller.selectEntry with true. History
     * navigation and the menu commands use it to switch modules.
     */
    public final void setCharMode(String key)
        throws BadLocationException
    {
        this.controller.selectEntry(key, true);
    }

    /**
     * Resets the result list to the selected module, refreshes the tab handler, then redisplays
     * the current entry with contentPane.suppressed false. suppressed ends up true afterwards,
     * whatever it was before the call.
     */
    public final void reloadCurrent()
        throws BadLocationException
    {
        resetResults();
        tabChangeHandler.refresh(false);
        contentPane.suppressed = false;
        reloadEntry();
        contentPane.suppressed = true;
    }

    /**
     * This overload passes false for initial.
     */
    public final BuiltinItem findEntry(String key, Object callback) {
        return findEntry(key, callback, false);
    }
    
    /**
     * Delegates to the controller. The transliteration search calls it with STRONG and H1 or G1 to
     * find extra modules to search.
     */
    public final BuiltinItem findEntry(String startModule, Object search, boolean initial)
    {
        return this.controller.findEntry(startModule, search, initial);
    }

    /**
     * Passing null and 0 clears the controller's display state; displayEntry later sets it to the
     * shown module.
     */
    public final void refresh()
    {
        this.controller.setDisplay(null, 0);
    }

    /**
     * Reads and trims the search field, and normalizes letters for Hungarian modules. When no
     * result cursor is active, it selects the list row whose key matches, or clears the selection
     * and scrolls near the closest key. Non-empty text always ends in startSearch. With no current
     * module nothing happens, and empty text stops right after the results are reset.
     */
    public final void lookUpWord()
        throws BadLocationException
    {
        DefaultStyle ctrl = this.controller;

        // get the word from the search text field:
        String originalText = ctrl.panel.searchField.getText();
        // Leading and trailing spaces never reach the key lookup or the search.
        originalText = originalText.trim();

        // determine the module to perform search with:
        BuiltinItem mod = ctrl.current();
        if(mod!=null)
        {
            // initialize search results:
            ctrl.panel.resetResults();

            // Hungarian dictionaries: map accented letters to the Hungarian ones
            String language = ((Module)ctrl.current()).getLanguage();
            String msg = originalText;
            // Each replaceAll works on the previous one's output, so the line order matters. Every
            // target letter that appears again as a source maps only to itself, so no letter is
            // rewritten twice. The language is read from ctrl.current() cast to Module.
            if("hu".equals(language))
            {
                StringBuilder buf = new StringBuilder(originalText);
                buf = AppUtils.replaceAll(buf, "\u00c0", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u00c1", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u00c2", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u00c3", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u00c4", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u00c5", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u00c6", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u00c8", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u00c9", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u00ca", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u00cb", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u00cc", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u00cd", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u00ce", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u00cf", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u00d2", "\u00d3");
                buf = AppUtils.replaceAll(buf, "\u00d3", "\u00d3");
                buf = AppUtils.replaceAll(buf, "\u00d4", "\u0150");
                buf = AppUtils.replaceAll(buf, "\u00d5", "\u0150");
                buf = AppUtils.replaceAll(buf, "\u00d9", "\u00da");
                buf = AppUtils.replaceAll(buf, "\u00da", "\u00da");
                buf = AppUtils.replaceAll(buf, "\u00db", "\u0170");
                buf = AppUtils.replaceAll(buf, "\u00e0", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u00e1", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u00e2", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u00e3", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u00e4", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u00e5", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u00e6", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u00e8", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u00e9", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u00ea", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u00eb", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u00ec", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u00ed", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u00ee", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u00ef", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u00f2", "\u00f3");
                buf = AppUtils.replaceAll(buf, "\u00f3", "\u00f3");
                buf = AppUtils.replaceAll(buf, "\u00f4", "\u0151");
                buf = AppUtils.replaceAll(buf, "\u00f5", "\u0151");
                buf = AppUtils.replaceAll(buf, "\u00f9", "\u00fa");
                buf = AppUtils.replaceAll(buf, "\u00fa", "\u00fa");
                buf = AppUtils.replaceAll(buf, "\u00fb", "\u0171");
                buf = AppUtils.replaceAll(buf, "\u0100", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u0102", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u0104", "\u00c1");
                buf = AppUtils.replaceAll(buf, "\u0101", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u0103", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u0105", "\u00e1");
                buf = AppUtils.replaceAll(buf, "\u0112", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u0114", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u0116", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u0118", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u011a", "\u00c9");
                buf = AppUtils.replaceAll(buf, "\u0113", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u0115", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u0117", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u0119", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u011b", "\u00e9");
                buf = AppUtils.replaceAll(buf, "\u0128", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u012a", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u012c", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u012e", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u0130", "\u00cd");
                buf = AppUtils.replaceAll(buf, "\u0129", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u012b", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u012d", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u012f", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u0131", "\u00ed");
                buf = AppUtils.replaceAll(buf, "\u014c", "\u0150");
                buf = AppUtils.replaceAll(buf, "\u014e", "\u0150");
                buf = AppUtils.replaceAll(buf, "\u0150", "\u0150");
                buf = AppUtils.replaceAll(buf, "\u014d", "\u0151");
                buf = AppUtils.replaceAll(buf, "\u014f", "\u0151");
                buf = AppUtils.replaceAll(buf, "\u0151", "\u0151");
                buf = AppUtils.replaceAll(buf, "\u0168", "\u0170");
                buf = AppUtils.replaceAll(buf, "\u016a", "\u0170");
                buf = AppUtils.replaceAll(buf, "\u016c", "\u0170");
                buf = AppUtils.replaceAll(buf, "\u016e", "\u0170");
                buf = AppUtils.replaceAll(buf, "\u0170", "\u0170");
                buf = AppUtils.replaceAll(buf, "\u0172", "\u0170");
                buf = AppUtils.replaceAll(buf, "\u0169", "\u0171");
                buf = AppUtils.replaceAll(buf, "\u016b", "\u0171");
                buf = AppUtils.replaceAll(buf, "\u016d", "\u0171");
                buf = AppUtils.replaceAll(buf, "\u016f", "\u0171");
                buf = AppUtils.replaceAll(buf, "\u0171", "\u0171");
                buf = AppUtils.replaceAll(buf, "\u0173", "\u0171");
                msg = buf.toString();
            }

            // make sure text in synch with search
            if(originalText.equals(msg)==false)
            {
                // When normalization changed the text, the new text is posted back to the search
                // field through SearchTextUpdate, and the lookup goes on with it straight away.
                originalText = msg;
                AppUtils.post(new SearchTextUpdate(ctrl, msg));
            }

            // Keys are matched in upper case; for example, a field holding " abba " becomes ABBA.
            msg = originalText.toUpperCase();

            // now select the first item in the list that has that part:
            if("".equals(msg)==false)
            {
                // The key lookup runs only when no result cursor is active. With one, the list
                // keeps its selection and only the search below runs.
                if(ctrl.panel.hasResults()==false)
                {
                    ctrl.panel.resultList.clearSelection();

                    // findKeyIndex gives an index among the module's entries, or -1. getPosition
                    // turns that index into the list row, which is selected, scrolled into view
                    // and pushed onto the text pane's position history.
                    int position = mod.findKeyIndex(msg, true);

                    if(position!=-1)
                    {
                        // find the index of the entry:
                        int index = ((Module)mod).getPosition(position);
                        ctrl.panel.resultList.setSelectedIndex(index);
                        ctrl.panel.resultList.ensureIndexIsVisible(index);
                        ctrl.panel.contentPane.pushPosition(ctrl.panel.contentPane.cursorPosition);
                    }
                    else
                    {
                        // de-select any currently selected entry:
                        ctrl.panel.contentPane.forceRefresh = true;
                        // With no exact key, the selection is cleared, the list scrolls to its top
                        // when the module has entries, and the text is emptied. forceRefresh makes
                        // the next displayEntry redraw even for the same entry.
                        ctrl.panel.resultList.clearSelection();
                        if(ctrl.panel.resultModel.getModule()!=null
                                && ctrl.panel.resultModel.getModule().getEntryCount()!=0)
                            ctrl.panel.resultList.ensureIndexIsVisible(0);
                        ctrl.panel.contentPane.clearText();

                        // scroll to the nearest entry:
                        int refIndex;
                        // Only SwordDictionary modules can resolve the closest key.
                        // resolveKeyIndex returns -1 when none is found, and the list is then left
                        // at its top.
                        if(mod instanceof SwordDictionary
                                && (refIndex = ((SwordDictionary)mod).resolveKeyIndex(msg, true, false))!=-1)
                        {
                            int index = ((Module)mod).getPosition(refIndex);
                            ctrl.panel.resultList.ensureIndexIsVisible(index);
                        }
                    }
                }

                // and do the search
                ctrl.panel.startSearch();
            }
        }
    }

    /**
     * Look-up-all runs the search thread with showResults on and updateIcons off. startSearch
     * below leaves both as SearchThread sets them.
     */
    public final void startLookUpAll()
    {
        // cancel any current search thread:
        if(this.searchThread!=null)
        {
            // Cancelling only sets the old thread's flag; the old thread is not waited for.
            try{this.searchThread.cancelled=true;}catch(Throwable e){}
        }

        // start a new search thread:
        this.searchThread = new SearchThread(this);
        this.searchThread.showResults=true;
        this.searchThread.updateIcons=false;
        this.searchThread.start();
    }

    public final void startSearch()
    {
        // cancel any current search thread:
        if(this.searchThread!=null)
        {
            try{this.searchThread.cancelled=true;}catch(Throwable e){}
        }

        // start a new search thread:
        this.searchThread = new SearchThread(this);
        this.searchThread.start();
    }

    /**
     * Callback from the result list. row2 is not used, and the row is shown even if that means
     * switching to its module's tab.
     */
    @Override
    public final void onRowChanged(int row1, int row2)
    {
        this.onRowChanged(row1, true);
    }

    /**
     * A row of -1 clears the text. Otherwise resultModel.getVerseId gives the row's entry index.
     * When the row belongs to another module, currentTabOnly true switches to that module's tab,
     * while false keeps the current module and maps the row's key text into it with indexOfKey.
     * The entry is then forced to redraw and a DisplayEntryTask is posted. Any failure is shown
     * through showError.
     */
    public final void onRowChanged(int row, boolean currentTabOnly)
    {
        try
        {
            if(row==-1)
            {
                this.contentPane.clearText();
                return;
            }

            // scroll into view if necessary:
            this.resultList.ensureIndexIsVisible(row);

            // compute the new index:
            int startRow = this.resultModel.getVerseId(row);
            BuiltinItem mod;
            BuiltinItem newMod;
            // The switch happens only when both the current module and the row's module are known
            // and differ; otherwise the index is used as it comes.
            if((mod = this.controller.current())!=null
                    && (newMod = this.resultModel.getDictionary(row))!=null && mod!=newMod)
            {
                if(currentTabOnly)
                {
                    mod=newMod;

                    // now set the current module
                    String currentKey = mod.getKey();
                    this.controller.selectEntry(currentKey, false);
                }
                else
                {
                    startRow = mod.indexOfKey(newMod.getKeyText(startRow));
                }
            }

            int index = startRow;
            // forceRefresh makes displayEntry redraw even when the same entry is already shown. A
            // null module keeps the current tab, and the inherited searchResult goes on as the
            // bookmark.
            this.contentPane.forceRefresh=true;

            // update the content:
            this.displayEntry(index, null, searchResult);

            if(mod!=null)
            {
                BuiltinItem mInfo = mod;
                // The entry's key is written back into the search field only when the user is not
                // typing there; this is read now, before the task is posted.
                boolean showKey = !searchField.isFocusOwner();
                AppUtils.post(new DisplayEntryTask(this, showKey, mInfo, index));
            }

            // Updates the previous, next and analyzer buttons for the new selection.
            this.onResultsChanged();
        }
        catch(Throwable e)
        {
            AppUtils.FontSizer.showError(e);
        }
    }

    /**
     * Redraws the entry at the recorded cursor index in the current tab, keeping the last
     * bookmark. It does not set forceRefresh, so an unchanged position draws nothing unless a
     * caller has set it.
     */
    public final void reloadEntry() throws BadLocationException
    {
        this.displayEntry(contentPane.cursorPosition.index, null,
                (ResultTable)contentPane.cursorPosition.bookmark);
    }
    
    /**
     * Renders entry position of the current module, or of the named module after switching tabs,
     * into contentPane. It saves pending edits, reuses or replaces the document, renders through
     * VerseRenderer2, applies stored highlights, and updates the history and note-editing state.
     * The rendering runs only when the position differs from cursorPosition or forceRefresh is
     * set.
     */
    private void displayEntry(int position, String module, ResultTable bookmark)
        throws BadLocationException
    {
        DefaultStyle ctrl = this.controller;
        // Edits to the entry shown so far are saved before anything is cleared or replaced, so
        // they are kept even for a negative position or a missing module.
        ctrl.panel.contentPane.saveEdits();
        if(position<0)
        {
            ctrl.panel.contentPane.clearText();
            return;
        }
        // A module name that is not in app.dictNames is dropped, and the current tab is used.
        if(module!=null && !ctrl.app.dictNames.contains(module))
            module=null;

        BuiltinItem mod = ctrl.current();
        if(mod==null)
        {
            ctrl.panel.contentPane.clearText();
            return;
        }
        if(module!=null)
        {
            // A tab switch would fire tabChangeHandler and start its own display, so the handler
            // is disabled for the switch. The result list is then bound to the new module.
            if(!mod.getKey().equals(module))
            {
                // switch to the requested module without tab notifications:
                ctrl.panel.tabChangeHandler.enabled=false;
                ctrl.selectEntry(module, true);
                ctrl.panel.tabChangeHandler.enabled=true;
                mod = ctrl.current();
                ctrl.panel.resultModel.setData((Module)mod, null);
                ctrl.panel.resultScroll.setViewportView(ctrl.panel.resultList);
            }
        }
        else
        {
            mod.getKey();
        }

        // HTML entries go into an HTML document, others into a styled document:
        boolean styled = true;
        // HTML modules are shown in an HTML document, all others in a styled document.
        if(mod.isHtml())
            styled=false;

        BibleApp.syncLayout();
        ctrl.setDisplay(mod, 0);
        DisplayInfo info = mod.getDisplayInfo(position);
        info.bookmark = bookmark;
        // Equality of the new DisplayInfo with cursorPosition decides whether to redraw.
        // forceRefresh overrides it once and is cleared here, so callers must set it again each
        // time they need a redraw.
        if(!ctrl.panel.contentPane.cursorPosition.equals(info) || ctrl.panel.contentPane.forceRefresh)
        {
            ctrl.panel.contentPane.forceRefresh=false;
            boolean updateHistory = false;
            if(ctrl.panel.contentPane==ctrl.panel.contentPane)
                updateHistory = true;
            ctrl.panel.searchAnalyzerButton.setEnabled(true);
            ctrl.panel.etymologyAnalyzerButton.setEnabled(true);

            ContentItem entry = ((Module)mod).getEntryAt(position);
            Object value = entry.getValue();
            String title = entry.getTitle();
            // cursorPosition now records the new entry. reloadEntry, the zoom commands and the
            // note commands read it later.
            ctrl.panel.contentPane.cursorPosition.index = position;
            ctrl.panel.contentPane.cursorPosition.value = value;
            ctrl.panel.contentPane.cursorPosition.title = title;
            ctrl.panel.contentPane.cursorPosition.key = mod.getKey();
            ctrl.panel.contentPane.cursorPosition.bookmark = bookmark;

            SimpleAttributeSet plain = ctrl.panel.attrPlain;
            DocumentKit styledDoc = null;
            TextDocument htmlDoc = null;
            boolean newDocument = false;
            // The current document is reused when it is of the needed kind. Otherwise a new one is
            // filled first and installed with its editor kit afterwards.
            if(styled)
            {
                if(ctrl.panel.contentPane.getDocument() instanceof DocumentKit)
                    styledDoc = (DocumentKit)ctrl.panel.contentPane.getDocument();
                else
                {
                    styledDoc = new DocumentKit();
                    newDocument = true;
                }
            }
            else if(ctrl.panel.contentPane.getDocument() instanceof TextDocument)
                htmlDoc = (TextDocument)ctrl.panel.contentPane.getDocument();
            else
            {
                htmlDoc = new TextDocument();
                newDocument = true;
            }

            if(styled)
            {
                try
                {
                    // A reused styled document is emptied first; a failure is printed and
                    // rendering goes on.
                    styledDoc.remove(0, styledDoc.getLength());
                }
                catch(BadLocationException e)
                {
                    e.printStackTrace();
                }
                styledDoc.setBatchSize(500);
                SimpleAttributeSet spaced = (SimpleAttributeSet)plain.copyAttributes();
                StyleConstants.setSpaceAbove(spaced, -5.0F);
                styledDoc.insertString(0, "", null);
            }

            StringBuilder html = new StringBuilder();
            SimpleAttributeSet attributes = ctrl.createAttributes(true);
            // The renderer gets this panel for its attribute sets, plus the module and the
            // bookmark. For HTML its document stays null and the text is taken from output.
            // BibleDictionary entries render without links.
            VerseRenderer2 renderer = new VerseRenderer2(ctrl.panel, mod, bookmark);
            renderer.document = styledDoc;
            if(mod instanceof BibleDictionary)
                renderer.includeLinks = false;
            renderer.appendVerseStyled(styled, position, 0, attributes);
            if(!styled)
                html.append(renderer.output);

            if(styled)
            {
                // flushBatch and endBatch run before the length is read, so the length covers the
                // whole rendered text. A non-empty document then gets a space inserted before its
                // last character.
                styledDoc.flushBatch();
                styledDoc.endBatch();
                if(styledDoc.getLength()>0)
                    styledDoc.insertString(styledDoc.getLength()-1, " ", null);
                // A new styled document gets a plain StyledEditorKit. The kit is set before
                // setDocument because JEditorPane.setEditorKit installs the kit's own default
                // document.
                if(newDocument)
                {
                    StyledEditorKit kit = new StyledEditorKit();
                    ctrl.panel.contentPane.setEditorKit(kit);
                    ctrl.panel.contentPane.setDocument(styledDoc);
                }
            }
            else
            {
                if(newDocument)
                {
                    ImageHtmlEditorKit kit = new ImageHtmlEditorKit(ctrl.panel.contentPane);
                    ctrl.panel.contentPane.setEditorKit(kit);
                    ctrl.panel.contentPane.setDocument(htmlDoc);
                }
                // For a BibleDictionary entry in note mode, editing is off while setText loads the
                // HTML and is turned back on afterwards. Every other HTML entry is left read-only.
                if(ctrl.panel.lookupMode && mod instanceof BibleDictionary)
                {
                    ctrl.panel.contentPane.setEditable(false);
                    ctrl.panel.contentPane.setEditingEnabled(false);
                }

                // scale the HTML font sizes from the current font size:
                HTMLEditorKit editorKit = (HTMLEditorKit)ctrl.panel.contentPane.getEditorKit();
                // Heading sizes scale from the bubble font size with int truncation. For 12 pt:
                // body, p and h4 are 12; h1 is 24 by the left shift; h2 is 18; h3 is 14 from
                // 14.04; h5 is 9 from 9.96; h6 is 9. These rules are added to the document's style
                // sheet on every render, also for a reused document.
                int fontSize = StyleConstants.getFontSize(ctrl.panel.attrBubble);
                StyleSheet styleSheet = htmlDoc.getStyleSheet();
                styleSheet.addStyleSheet(editorKit.getStyleSheet());
                styleSheet.addRule("body {font-size: " + fontSize + "pt; }");
                styleSheet.addRule("h1 {font-size: " + (fontSize << 1) + "pt; }");
                styleSheet.addRule("h2 {font-size: " + (int)(fontSize * 1.5) + "pt; }");
                styleSheet.addRule("h3 {font-size: " + (int)(fontSize * 1.17) + "pt; }");
                styleSheet.addRule("h4 {font-size: " + fontSize + "pt; }");
                styleSheet.addRule("h5 {font-size: " + (int)(fontSize * 0.83) + "pt; }");
                styleSheet.addRule("h6 {font-size: " + (int)(fontSize * 0.75) + "pt; }");
                styleSheet.addRule("p {font-size: " + fontSize + "pt; }");
                ctrl.panel.contentPane.setText(html.toString());
                if(ctrl.panel.lookupMode && mod instanceof BibleDictionary)
                {
                    ctrl.panel.contentPane.setEditable(true);
                    ctrl.panel.contentPane.setEditingEnabled(true);
                }
                else
                    ctrl.panel.contentPane.setEditable(false);
            }

            // apply the stored highlights:
            ObjectStack ranges = Highlighter.findRanges((Module)mod, position, position, -1, false, true);
            // Stored highlights for this single entry come from Highlighter.findRanges. Each
            // range's start and end map to document offsets through getTextPosition, and the end
            // is inclusive: start offset 10 and end offset 14 style 5 characters. The false
            // argument merges the attributes with the existing character attributes instead of
            // replacing them.
            if(ranges!=null && ranges.size()>0)
            {
                DefaultStyledDocument document = (DefaultStyledDocument)ctrl.panel.contentPane.getDocument();
                for(int i=0; i<ranges.size(); i++)
                {
                    HighlightRange range = (HighlightRange)ranges.get(i);
                    int start = range.start;
                    int end = range.end;
                    TextPosition startPos = ctrl.panel.contentPane.getTextPosition(start);
                    TextPosition endPos = ctrl.panel.contentPane.getTextPosition(end);
                    SimpleAttributeSet set = Highlighter.createAttributes(null, range.style, range.value);
                    document.setCharacterAttributes(startPos.offset, endPos.offset - startPos.offset + 1, set, false);
                }
            }
            // attrPlain replaces the paragraph attributes over the whole styled document after
            // highlighting. Only paragraph attributes change, so the character highlights stay.
            if(styled)
            {
                int length = ctrl.panel.contentPane.getDocument().getLength();
                ((DocumentKit)ctrl.panel.contentPane.getDocument()).setParagraphAttributes(0, length, ctrl.panel.attrPlain, true);
            }
            // Caret and selection move to the start of the entry.
            ctrl.panel.contentPane.select(0, 0);
            // The history buttons follow contentPane.history: the previous buttons disable at its
            // start, the next buttons at its end.
            if(updateHistory)
            {
                DictionaryPanel panel = ctrl.panel;
                panel.prevReferenceButton.setEnabled(!panel.contentPane.history.isAtStart());
                panel.prevReferencesButton.setEnabled(!panel.contentPane.history.isAtStart());
                panel.nextReferenceButton.setEnabled(!panel.contentPane.history.isAtEnd());
                panel.nextReferencesButton.setEnabled(!panel.contentPane.history.isAtEnd());
            }
            // With a bookmark, the result-dependent buttons are refreshed too.
            if(bookmark!=null && ctrl.panel!=null)
                ctrl.panel.onResultsChanged();
            // A note entry that was just loaded counts as unmodified. The undo and redo buttons
            // and the pane state follow from that, and a NoteEditTask is posted.
            if(ctrl.panel.lookupMode && mod instanceof BibleDictionary)
            {
                ctrl.panel.contentPane.setModified(false);
                ctrl.panel.updateUndoRedoButtons();
                ctrl.panel.contentPane.updateState();
                AppUtils.post(new NoteEditTask(ctrl));
            }
        }
    }

    /**
     * Rebinds the result list to the selected tab's module only when the list is bound to another
     * module or to none. The list then starts unselected at its top with a blank hits label. The
     * border shows the tab title in note mode or when no result cursor is active, otherwise the
     * translated codes/words label. Nothing happens when no CategoryPath tab is selected.
     */
    public final void resetResults()
    {
        String module = getSelectedKey();
        if(module==null) return;
        BuiltinItem mod = app.findDictionary(module);

        if(this.resultModel.getModule()==null || this.resultModel.getModule() !=(Module)mod)
        {
            this.resultModel.setData((Module)mod, null);
            this.resultScroll.setViewportView(this.resultList);
            this.resultList.clearSelection();
            if(this.resultList.getModel().getSize()!=0)
                this.resultList.ensureIndexIsVisible(0);
            
            // update the filter hits:
            String s = " ";
            this.hitsLabel.setText(s);

            // update the border title:
            String title = this.utils.translate("Dict. codes/words");
            if(lookupMode || (lookupMode==false && hasResults()==false))
                title = getSelectedTitle();
            this.setBorderTitle(title);
            this.onResultsChanged();
        }
    }
    
    /**
     * Divider positions are stored per mode and per orientation suffix, so the note and dictionary
     * panels keep separate splits.
     */
    public final String getDividerKey()
    {
        String key;
        if(this.lookupMode)
            key="NOTE_DIVIDERLOCATION3"+BibleApp.getOrientationSuffix();
        else
            key="DICT_DIVIDERLOCATION3"+BibleApp.getOrientationSuffix();
        return key;
    }

    /**
     * Outside note mode, applies app.dictVisibility to the tabs; there, tab i matches module i
     * because every module got a tab. tabChangeHandler is off during the changes. Afterwards the
     * previously selected tab is selected again if still found; otherwise the new selection is
     * shown by calling the handler directly, but only while app.active. A RepaintTask is posted
     * either way.
     */
    public final void refreshTabs()
    {
        // keep track of the existing tab selection:
        int index1 = this.tabbedPane.getSelectedIndex();
        int index = this.tabbedPane.getTabIndexAt(index1);

        // block notifications from the tab change handler:
        this.tabChangeHandler.enabled=false;

        // now reset the enabled state of all tabs:
        if(this.lookupMode==false)
        {
            for(int i=0;i<app.dictVisibility.size();i++)
            {
                // A null module always disables its tab, whatever its visibility flag says.
                Boolean flag = (Boolean)app.dictVisibility.get(i);
                Module mod = (Module)app.dictionaries.get(i);
                if(mod==null)
                    flag = new Boolean(false);
                this.tabbedPane.setTabEnabled(i, flag.booleanValue());
            }
        }
        this.tabChangeHandler.enabled=true;

        // check if we need to re-select the previously selected tab:
        index1=this.tabbedPane.findTabIndex(index);
        if(index1==-1)
        {
            // get the index of the newly selected tab:
            index1=this.tabbedPane.getSelectedIndex();
            if(index1!=-1)
            {
                // refresh the display using the new tab selection:
                this.contentPane.forceRefresh = true;
                // With the application inactive, the new selection is left without a display
                // refresh, though forceRefresh stays set for the next one.
                if(app.active)
                    this.tabChangeHandler.stateChanged(null);
            }
        }
        else
            this.tabbedPane.setSelectedIndex(index1);
        
        AppUtils.post(new RepaintTask(this));
    }
    
    // returns the key text of the given results row:
    final String getReferenceText(int index)
    {
        // Returns the key text of an entry index in the result model's module, or an empty string
        // when no module is bound.
        String referenceText = "";
        BuiltinItem module = (BuiltinItem)this.resultModel.getModule();
        if(module!=null)
            referenceText = module.getKeyText(index);

        return referenceText;
    }

    // goes through every range of text decorated with BIBLEREF
    // to collect all references in the current document:
    private ObjectStack collectVerseRefs()
    {
        // initialize the returned object list:
        ObjectStack results = new ObjectStack();

        // now process every range of text:
        DefaultStyledDocument doc=(DefaultStyledDocument)this.contentPane.getDocument();
        int maxIndex=doc.getLength();
        // The loop visits one character run at a time. After reading a run, index jumps to the
        // run's end minus one, and the loop's increment lands on the next run's start. Example:
        // runs 0 to 5 and 5 to 12 are read at indexes 0 and 5. The extra pass at an index equal to
        // the length uses an empty attribute set and finds nothing.
        for(int index=0; index<=maxIndex; index++)
        {
            AttributeSet atts = null;
            int endIndex = -1;
            if(index==maxIndex)
            {
                endIndex = -1;
                atts=new SimpleAttributeSet();
            }
            else
            {
                Element elem = doc.getCharacterElement(index);
                endIndex = elem.getEndOffset();
                atts = elem.getAttributes();
            }
            if(endIndex>0)
                index = endIndex-1;

            // get the BIBLEREF:
            ObjectStack bibleRanges = VerseTextPane.getAttributeValues(atts, "BIBLEREF");
            if(bibleRanges.size()>0)
            {
                // parse the tab separated references:
                String value = (String)bibleRanges.get(0);
                // A BIBLEREF value may hold several references separated by tabs; only the
                // attribute's first value is read. Duplicates across runs are skipped with
                // contains, which relies on BibleReference equality.
                ObjectStack values = AppUtils.split(value, "\t");
                ObjectStack searchResult = SearchHit.toList(values);

                // next copy the results, uniquely:
                for(int i2=0;i2<searchResult.size(); i2++)
                {
                    BibleReference verseRef = (BibleReference)searchResult.get(i2);
                    if(results.contains(verseRef)==false)
                        results.add(verseRef);
                }
            }
        }

        return results;
    }

    /**
     * Replaces the whole title of this panel's tab in owner.refreshable.tabs with " * " when the
     * pane is modified, or with an empty string otherwise.
     */
    public final void updateTabTitle()
    {
        // mark a modified entry in the tab title:
        String updateFlag = "";
        if(contentPane.isModified())
            updateFlag = updateFlag + " * ";

        if(this.owner.refreshable!=null)
        {
            // set the tab title:
            this.owner.refreshable.tabs.setTitleAt(this.owner.refreshable.tabs.indexOfComponent(this), updateFlag);
        }
    }
    
    @Override
    public final void onResultsChanged()
    {
        super.onResultsChanged();
        
        boolean enablePrev=false;
        boolean enableNext=false;

        // Previous is enabled from row 1 on, next up to the row count minus 2. Example with 5
        // rows: row 0 gives next only and row 4 previous only. No selection (-1) gives next only,
        // since row 0 is a valid next row.
        int index = this.resultList.getSelectedIndex();
        int count = this.resultModel.getSize();
        if(count>0)
        {
            // is there an entry before the selected one?
            if(index-1>=0 && index-1<=count-1)
                enablePrev=true;

            // is there an entry after the selected one?
            if(index+1>=0 && index+1<=count-1)
                enableNext=true;
        }

        this.prevButton.setEnabled(enablePrev);
        this.nextButton.setEnabled(enableNext);

        // The search analyzer needs a shown entry value. The etymology analyzer also needs a
        // current module whose hasEtymology() is true.
        boolean isValid=false;
        BuiltinItem module = this.controller.current();
        DisplayInfo info = contentPane.cursorPosition;
        if(info!=null && module!=null && info.value!=null)
        {
            // etymology is only available for some modules:
            isValid = module.hasEtymology();
        }
        
        this.searchAnalyzerButton.setEnabled(info!=null && info.value!=null);
        this.etymologyAnalyzerButton.setEnabled(isValid);

        // update the dictionary filter if necessary:
        if(this.hasResults())
            this.clearDictButton.setEnabled(true);
        else
            this.clearDictButton.setEnabled(false);
    }
    
    /**
     * True when the result model's cursor is not null. clearDictButton, lookUpWord and
     * resetResults branch on it.
     */
    public final boolean hasResults()
    {
        boolean selected = false;
        if(this.resultModel.getCursor()!=null)
            selected=true;
        
        return selected;
    }

    /**
     * Each command block is tested in turn rather than as else-if, so one event can run several
     * blocks when its source matches one button and its command another. A return inside a block
     * skips all later blocks. super.actionPerformed runs first for every event. Any error is shown
     * through utils.showError, and if that fails too, it goes to AppUtils.reportError.
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            super.actionPerformed(e);
            // note editing tools:
            if(e.getSource()==this.copyButton2 || e.getActionCommand().equals("COPY"))
                this.contentPane.copySelection();
            
            if(e.getSource()==this.cutButton || e.getActionCommand().equals("CUT"))
                this.contentPane.cut();
            
            if(e.getSource()==this.pasteButton || e.getActionCommand().equals("PASTE"))
                this.contentPane.paste();
            
            if(e.getActionCommand().equals("PASTEUNFORMATTED"))
                this.contentPane.pasteUnformatted();
            
            if(e.getSource()==this.alignLeftButton || e.getActionCommand().equals("DICT_NOTE_ALIGN_LEFT"))
                this.contentPane.alignLeft();
            
            if(e.getSource()==this.alignCenterButton || e.getActionCommand().equals("DICT_NOTE_ALIGN_CENTER"))
                this.contentPane.alignCenter();
            
            if(e.getSource()==this.alignRightButton || e.getActionCommand().equals("DICT_ALIGN_RIGHT"))
                this.contentPane.alignRight();
            
            BibleDictionary mod;
            // Runs only when the shown entry's key names a module that app.findBook finds, cast to
            // BibleDictionary. The chooser starts in the last directory, or in the absolute path
            // of the working directory when none is stored. Cancelling returns from the whole
            // handler.
            if((e.getSource() == this.insertPictureButton || e.getActionCommand().equals("DICT_INSERT_PICTURE"))
                    && (mod = (BibleDictionary)this.app.findBook(this.contentPane.cursorPosition.key))!=null)
            {
                File file = null;
                JFileChooser fileChooser = new JFileChooser(AppUtils.getLastDirectory());
                ObjectStack acceptable = new ObjectStack().append("jpg").append("gif").append("png");
                // The filter accepts the jpg, gif and png extensions collected in the stack.
                fileChooser.setFileFilter(new FileNameExtensionFilter("*.jpg, *.gif, *.png", (String[]) acceptable.toArray(new String[0])));

                String dir = AppUtils.getLastDirectory();
                if(dir==null || "".equals(dir))
                {
                    dir = AppUtils.toDirectoryPath(new File(".").getAbsolutePath());
                }
                File parent = new File(dir);

                fileChooser.setCurrentDirectory(parent);

                if(fileChooser.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION)
                    return;

                file = fileChooser.getSelectedFile();

                // add the file to the module:
                int number = mod.addFile(file.getAbsolutePath(), true);

                // insert reference to file in html position with file image URL:
                HTMLDocument htmldoc = (HTMLDocument)contentPane.getDocument();
                // The number returned by addFile goes into a myfile URL in the img tag, with the
                // image's own width and height read from the file. The tag is inserted at the
                // selection start of the HTML document.
                int start = contentPane.getSelectionStart();
                UrlImageIcon icon = new UrlImageIcon(file.toURL());
                String image = "<img src=\"myfile://" + number + "\" width=\"" +
                        icon.getIconWidth() + "\" height=\"" + icon.getIconHeight() + "\" />";
                ImageHtmlEditorKit mhk = (ImageHtmlEditorKit)contentPane.getEditorKit();
    
                mhk.insertHTML(htmldoc, start, image, 0, 0, HTML.Tag.IMG);
            }
            
            // handle the pop up menu item selection when number has been clicked:
            if(e.getActionCommand().equals("LOOK_UP_IN_DICT_FROM_MENU"))
            {
                // show the dictionary/comments:
                if(this.owner.refreshable!=null)
                {
                    if(this.lookupMode)
                        this.owner.refreshable.selectNoteTab();
                    else
                        this.owner.refreshable.selectDictionaryTab();
                }

                // try to look up word:
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                // The menu item carries the module key in data and the word in extra; ""+extra
                // gives the text null when extra is null. The owner's dictionary or note tab is
                // selected before the lookup runs through the controller.
                String key = (String)item.data;
                String word = ""+item.extra;
                controller.lookup(word, key);
            }

            // handle the pop up menu item selection when number has been clicked:
            if(e.getActionCommand().equals("LOOK_UP_ALL_IN_DICT_FROM_MENU"))
            {
                // show the dictionary/comments:
                if(this.owner.refreshable!=null)
                {
                    if(this.lookupMode)
                        this.owner.refreshable.selectNoteTab();
                    else
                        this.owner.refreshable.selectDictionaryTab();
                }

                // try to look up all words:
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                // The tab switch happens before the registration check, so it stays even when the
                // check fails. The module key, not the word, is written into the search field with
                // the listener on, then written again with the listener off. RefreshTask is then
                // posted for this panel.
                String key = (String)item.data;
                String word = ""+item.extra;

                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.lookUpAllButton.getToolTipText())==false)
                    return;

                this.searchField.setTextIfEnabled(key);

                // refresh the search text without notifying the listener:
                this.documentListener.enabled=false;
                this.searchField.setTextIfEnabled(this.searchField.getText());
                this.documentListener.enabled=true;
                // The refresh is posted rather than run here.
                RefreshTask refresh = new RefreshTask(this);
                AppUtils.post(refresh);
            }

            // handle the pop up menu item selection when a bible ref has been clicked:
            if(e.getActionCommand().equals("LOOK_UP_BIBLE_FROM_MENU"))
            {
                // The menu item's extra holds the clicked BibleReference. Nothing happens when the
                // owner has no bible panel.
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                BibleReference ref = (BibleReference)item.extra;

                if(this.owner.biblePanel!=null)
                    this.owner.biblePanel.showVerse(ref.book, ref.chapter, ref.verse, null);
            }

            if(e.getActionCommand().equals("DICT_HISTORY_PREV_REFERENCE") && this.contentPane.history.isAtStart()==false)
            {
                // Stepping back selects the entry's module tab, then writes that entry's key text
                // from the result model into the search field with suppressed off. suppressed is
                // set back to true afterwards. Blank key text leaves the field as it is.
                DisplayInfo info = (DisplayInfo)this.contentPane.history.previous();

                // go to the module of the history entry:
                setCharMode(info.key);

                // get the default search text using the results row:
                this.contentPane.suppressed = false;
                String verseRef = this.getReferenceText(info.index);
                if(AppUtils.isBlank(verseRef)==false)
                    this.searchField.setTextIfEnabled(verseRef);
                this.contentPane.suppressed = true;
            }

            if(e.getActionCommand().equals("DICT_HISTORY_GO_TO_PREV_REFERENCE"))
            {
                // find the location from the menu item:
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                // item.value counts the steps back: the popup gives its first item 1 and each
                // older entry one more, so choosing the third item calls previous three times and
                // shows the entry reached.
                int clicked = ((Integer)item.value).intValue();
                DisplayInfo info = null;
                for(int i=0;i<clicked; i++)
                {
                    info = (DisplayInfo)this.contentPane.history.previous();
                }

                setCharMode(info.key);

                // get the default search text using the results row:
                this.contentPane.suppressed = false;
                String verseRef = this.getReferenceText(info.index);
                if(AppUtils.isBlank(verseRef)==false)
                    this.searchField.setTextIfEnabled(verseRef);
                this.contentPane.suppressed = true;
            }

            if(e.getActionCommand().equals("DICT_HISTORY_PREV_REFERENCES"))
            {
                // show the dictionary/comments:
                if(this.owner.refreshable!=null)
                {
                    if(this.lookupMode)
                        this.owner.refreshable.selectNoteTab();
                    else
                        this.owner.refreshable.selectDictionaryTab();
                }

                // display a popup menu of the back history:
                JPopupMenu menu = new JPopupMenu();
                // Entries are listed from the top of backStack down, newest first, and the menu
                // stops at ten items. It opens below the plural button, at the single button's x
                // position inside the current first toolbar row.
                for(int i=this.contentPane.history.backStack.size()-1; i>=0; i--)
                {
                    DisplayInfo info = (DisplayInfo)this.contentPane.history.backStack.get(i);
                    String description = info.getDescription()+"  ("+info.key+")";

                    CommandMenuItem item = new CommandMenuItem();
                    // The value is the distance from the top of the stack: with 5 entries, index 4
                    // gets 1 and index 0 gets 5.
                    item.value = new Integer(this.contentPane.history.backStack.size() - i);
                    item.setText(description);
                    item.setActionCommand("DICT_HISTORY_GO_TO_PREV_REFERENCE");
                    item.addActionListener(this);
                    menu.add(item);

                    // limit to 10 items:
                    if(menu.getComponentCount()>=10)
                        break;
                }

                menu.show(this.toolBar, this.prevReferenceButton.getX(), this.prevReferencesButton.getY()+this.prevReferencesButton.getHeight());
            }

            if(e.getActionCommand().equals("DICT_HISTORY_NEXT_REFERENCE") && this.contentPane.history.isAtEnd()==false)
            {
                // Same as the previous-reference case, walking forward through the history.
                DisplayInfo info = (DisplayInfo)this.contentPane.history.next();

                // go to the module of the history entry:
                setCharMode(info.key);

                // get the default search text using the results row:
                this.contentPane.suppressed = false;
                String verseRef = this.getReferenceText(info.index);
                if(AppUtils.isBlank(verseRef)==false)
                    this.searchField.setTextIfEnabled(verseRef);
                this.contentPane.suppressed = true;
            }

            if(e.getActionCommand().equals("DICT_HISTORY_GO_TO_NEXT_REFERENCE"))
            {
                // find the location from the menu item:
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                // Forward counterpart of the back popup: a value of N calls next N times.
                int clicked = ((Integer)item.value).intValue();
                DisplayInfo info = null;
                for(int i=0;i<clicked; i++)
                {
                    info = (DisplayInfo)this.contentPane.history.next();
                }

                setCharMode(info.key);

                // get the default search text using the results row:
                this.contentPane.suppressed = false;
                String verseRef = this.getReferenceText(info.index);
                if(AppUtils.isBlank(verseRef)==false)
                    this.searchField.setTextIfEnabled(verseRef);
                this.contentPane.suppressed = true;
            }

            if(e.getActionCommand().equals("DICT_HISTORY_NEXT_REFERENCES"))
            {
                // show the dictionary/comments:
                if(this.owner.refreshable!=null)
                {
                    if(this.lookupMode)
                        this.owner.refreshable.selectNoteTab();
                    else
                        this.owner.refreshable.selectDictionaryTab();
                }

                // display a popup menu of the forward history:
                JPopupMenu menu = new JPopupMenu();
                // Forward entries are listed from the top of forwardStack down, at most ten.
                for(int i=this.contentPane.history.forwardStack.size()-1; i>=0; i--)
                {
                    DisplayInfo info = (DisplayInfo)this.contentPane.history.forwardStack.get(i);
                    String description = info.getDescription()+"  ("+info.key+")";

                    CommandMenuItem item = new CommandMenuItem();
                    item.value = new Integer(this.contentPane.history.forwardStack.size() - i);
                    item.setText(description);
                    item.setActionCommand("DICT_HISTORY_GO_TO_NEXT_REFERENCE");
                    item.addActionListener(this);
                    menu.add(item);

                    // limit to 10 items:
                    if(menu.getComponentCount()>=10)
                        break;
                }

                menu.show(this.toolBar, this.nextReferenceButton.getX(), this.nextReferencesButton.getY()+this.nextReferencesButton.getHeight());
            }

            if(e.getActionCommand().equals("DICT_HISTORY"))
            {
                // show the dictionary/comments:
                if(this.owner.refreshable!=null)
                {
                    if(this.lookupMode)
                        this.owner.refreshable.selectNoteTab();
                    else
                        this.owner.refreshable.selectDictionaryTab();
                }
                
                // HistoryDialog gets VerseTextPane.secondaryCache and this panel.
                HistoryDialog dialog = new HistoryDialog(VerseTextPane.secondaryCache, null, this);
                dialog.setVisible(true);
            }
            
            // handle zooming in on text:
            if(e.getActionCommand().equals("DICT_ZOOM_IN"))
            {
                // forceRefresh is set first because the cursor position does not change, so
                // displayEntry redraws at the same position. The font size steps by 1 through the
                // controller, the entry is redrawn with the new attributes, and the status bar
                // shows the new DICT_DESCRIPTION size for the selected module.
                this.contentPane.forceRefresh = true;
                
                // update the controls for the current fonts:
                DefaultStyle controller = this.controller;
                controller.changeFontSize(1);

                // update the content:
                DisplayInfo info = this.contentPane.cursorPosition;
                this.displayEntry(info.index, info.key, (ResultTable)info.bookmark);
                
                int fontSize = BibleApp.instance.helper.getFontSize("DICT_DESCRIPTION", this.getSelectedKey());
                AppUtils.setStatus(""+fontSize);
            }
            
            // handle zooming out on text:
            if(e.getActionCommand().equals("DICT_ZOOM_OUT"))
            {
                // Same steps as zooming in, with a step of -1.
                this.contentPane.forceRefresh = true;

                // update the controls for the current fonts:
                DefaultStyle controller = this.controller;
                controller.changeFontSize(-1);

                // update the content:
                DisplayInfo info = this.contentPane.cursorPosition;
                this.displayEntry(info.index, info.key, (ResultTable)info.bookmark);
                
                int fontSize = BibleApp.instance.helper.getFontSize("DICT_DESCRIPTION", this.getSelectedKey());
                AppUtils.setStatus(""+fontSize);
            }
            
            // handle bubble help on/off for dictionary viewer:
            if(e.getActionCommand().equals("DISPLAY_DICT_BUBBLE"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.bubbleHelpButton.getToolTipText())==false)
                    return;

                // A failed registration check returns from the whole handler. The flag flips, its
                // YES or NO setting is saved only by the registered dictionary panel, and the icon
                // follows. The ON and OFF commands below set the value directly, with the same
                // check and the same saving rule.
                this.bubbleEnabled=!this.bubbleEnabled;
                String bubbleKey = "DISPLAY_DICT_BUBBLE";
                String value = "YES";
                if(this.bubbleEnabled==false)
                    value="NO";
                // Only the panel registered as the context's editorPanel writes the setting;
                // other instances change their own state without touching the stored value.
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(bubbleKey, value);
                this.updateBubbleIcon2();
            }
            if(e.getActionCommand().equals("DISPLAY_DICT_BUBBLE_ON"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.bubbleHelpButton.getToolTipText())==false)
                    return;

                this.bubbleEnabled=true;
                String bubbleKey = "DISPLAY_DICT_BUBBLE";
                String value = "YES";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(bubbleKey, value);
                this.updateBubbleIcon2();
            }
            if(e.getActionCommand().equals("DISPLAY_DICT_BUBBLE_OFF"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.bubbleHelpButton.getToolTipText())==false)
                    return;

                this.bubbleEnabled=false;
                String bubbleKey = "DISPLAY_DICT_BUBBLE";
                String value = "NO";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(bubbleKey, value);
                this.updateBubbleIcon2();
            }

            // handle tab scrolling on/off for dictionary viewer:
            if(e.getActionCommand().equals("DISPLAY_DICT_TAB_SCROLL"))
            {
                // Tab scrolling needs no registration check. The flag and stored setting change,
                // and a RepaintTask is posted for this panel.
                this.tabScrollEnabled=!this.tabScrollEnabled;
                String tabScrollKey = "DISPLAY_DICT_TAB_SCROLL";
                String value = "YES";
                if(this.tabScrollEnabled==false)
                    value="NO";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(tabScrollKey, value);

                AppUtils.post(new RepaintTask(this));
            }

            if(e.getActionCommand().equals("DICT_SEARCH_ANALYZER"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.searchAnalyzerButton.getToolTipText())==false)
                    return;

                // Runs only with a shown entry value and non-empty text in the pane. The entry's
                // key text from the current module goes to BibleApp.mainFrame.showText through
                // App_mainFrameAnalyzeSearch.
                DisplayInfo info = contentPane.cursorPosition;
                if(info!=null && info.value!=null)
                {
                    BuiltinItem module = this.controller.current();
                    String text = module.getKeyText(info.index);
                    if("".equals(this.contentPane.getText())==false)
                    {
                        this.App_mainFrameAnalyzeSearch(text);
                    }
                }
            }

            if(e.getActionCommand().equals("ETYMOLOGY_ANALYZER"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.etymologyAnalyzerButton.getToolTipText())==false)
                    return;

                // Same preconditions as the search analyzer, plus hasEtymology(). The key text
                // goes to BibleApp.mainFrame.lookUpStrong.
                DisplayInfo info = contentPane.cursorPosition;
                if(info!=null && info.value!=null)
                {
                    BuiltinItem module = this.controller.current();
                    if(module.hasEtymology())
                    {
                        String text = module.getKeyText(info.index);
                        if("".equals(this.contentPane.getText())==false)
                        {
                            BibleApp.mainFrame.lookUpStrong(text);
                        }
                    }
                }
            }
            
            if(e.getActionCommand().equals("DICT_VISIBLE_OFF"))
            {
                // item.value names the module to hide. refreshTabs then disables its tab and moves
                // the selection if that tab was selected.
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                String name = (String)item.value;
                this.app.setDictionaryVisible(name, false);
                this.refreshTabs();
            }

            if(e.getActionCommand().equals("SELECT_DICT"))
            {
                // Selects the module tab named by item.value.
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                String module = (String)item.value;
                this.setCharMode(module);
            }

            if(e.getActionCommand().equals("DICT_INFORMATION"))
            {
                // show the dictionary/comments:
                if(this.owner.refreshable!=null)
                {
                    if(this.lookupMode)
                        this.owner.refreshable.selectNoteTab();
                    else
                        this.owner.refreshable.selectDictionaryTab();
                }

                // show the information of the current module:
                BuiltinItem current = this.controller.current();
                // The module information dialog opens only when a tab module is current.
                if(current!=null)
                {
                    ModuleInfoDialog dlg = new ModuleInfoDialog(this.tabbedPane, (Module)current);
                    dlg.setVisible(true);
                }
            }
            if(e.getSource()==this.lookUpButton || e.getActionCommand().equals("DICT_LOOK_UP"))
            {
                this.lookUpWord();
            }
        
            if(e.getActionCommand().equals("DICT_LOOK_UP_ALL"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.lookUpAllButton.getToolTipText())==false)
                    return;

                // refresh the search text without notifying the listener:
                this.documentListener.enabled=false;
                // Writing the field's text back into itself with the listener off leaves the text
                // unchanged without the listener reacting. The look-up-all thread then starts.
                this.searchField.setTextIfEnabled(this.searchField.getText());
                this.documentListener.enabled=true;
                
                this.startLookUpAll();
            }
        

            // jump to bible panel and start a bible search:
            if(e.getSource()==this.searchBibleButton || e.getActionCommand().equals("DICT_START_BIBLE_SEARCH"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.searchBibleButton.getToolTipText())==false)
                    return;

                // Needs the owner's search panel. After the bible tab is selected, that panel's
                // field gets this field's text, and a DO_SEARCHING event is sent to it directly.
                if(this.owner.searchPanel!=null)
                {
                    // show the bible panel:
                    if(this.owner.refreshable!=null)
                        this.owner.refreshable.selectBibleTab();

                    // set the search text:
                    this.owner.searchPanel.searchField.setTextIfEnabled(this.searchField.getText());
        
                    // initiate the search
                    ActionEvent searchEvent = new ActionEvent(
                            this.owner.searchPanel.searchField, 0, "DO_SEARCHING");
                    this.owner.searchPanel.actionPerformed(searchEvent);
                }
            }
        
            // search the transliteration in the current and the Strong dictionaries:
            if(e.getSource()==this.searchTranslitButton || e.getActionCommand().equals("DICT_START_TRANSLITERATION_SEARCH"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.searchTranslitButton.getToolTipText())==false)
                    return;

                // The search covers the current module, plus the modules findEntry returns for
                // STRONG with H1 and with G1 when found. contains keeps each module in the list
                // only once.
                DefaultSelectedOption options
                    = new DefaultSelectedOption(this, "WORDPORTION", "WITHOUTACCENTS", "WHERETRANSLITERATION", "ENTIRE", "", "");

                ObjectStack mods = new ObjectStack();
                BuiltinItem current = this.controller.current();
                if(current!=null && mods.contains(current)==false)
                    mods.add(current);

                BuiltinItem hebrewNumberModule=this.findEntry("STRONG", "H1", false);
                if(hebrewNumberModule!=null && mods.contains(hebrewNumberModule)==false)
                    mods.add(hebrewNumberModule);

                BuiltinItem greekNumberModule=this.findEntry("STRONG", "G1", false);
                if(greekNumberModule!=null && mods.contains(greekNumberModule)==false)
                    mods.add(greekNumberModule);
                
                this.performSearch(false, mods, options);
            }


            if(e.getActionCommand().equals("DISPLAY_DICT_TRANSLATE"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.translateHelpButton.getToolTipText())==false)
                    return;

                // Translation and click lookup exclude each other. Turning translation on
                // dispatches DICT_CLICK_LOOK_UP_OFF back into this method, and turning click
                // lookup on dispatches DISPLAY_DICT_TRANSLATE_OFF. The OFF commands dispatch
                // nothing further, so the nesting stops after one level. The nested call runs
                // super.actionPerformed and its own registration check again.
                this.translateEnabled=!this.translateEnabled;
                String translateKey = "DISPLAY_DICT_TRANSLATE";
                String value = "YES";
                if(this.translateEnabled==false)
                    value="NO";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(translateKey, value);
                this.updateTranslateIcon();
                if(this.translateEnabled)
                {
                    // turn off click lookup if ON:
                    ActionEvent evt = new ActionEvent(this, 0, "DICT_CLICK_LOOK_UP_OFF");
                    this.actionPerformed(evt);
                }
            }
        
            if(e.getActionCommand().equals("DISPLAY_DICT_TRANSLATE_ON"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.translateHelpButton.getToolTipText())==false)
                    return;

                this.translateEnabled=true;
                String translateKey = "DISPLAY_DICT_TRANSLATE";
                String value = "YES";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(translateKey, value);
                this.updateTranslateIcon();
                if(this.translateEnabled)
                {
                    // turn off click lookup if ON:
                    ActionEvent evt = new ActionEvent(this, 0, "DICT_CLICK_LOOK_UP_OFF");
                    this.actionPerformed(evt);
                }
            }
        
            if(e.getActionCommand().equals("DISPLAY_DICT_TRANSLATE_OFF"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.translateHelpButton.getToolTipText())==false)
                    return;

                this.translateEnabled=false;
                String translateKey = "DISPLAY_DICT_TRANSLATE";
                String value = "NO";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(translateKey, value);
                this.updateTranslateIcon();
            }
        
            if(e.getActionCommand().equals("DICT_CLICK_LOOK_UP"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.lookUpClickButton.getToolTipText())==false)
                    return;

                this.lookUpClickEnabled=!this.lookUpClickEnabled;
                String lookupKey = "DISPLAY_DICT_LOOKUP_MOUSE";
                String value = "YES";
                if(this.lookUpClickEnabled==false)
                    value="NO";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(lookupKey, value);
                this.updateLookUpIcon();
                if(this.lookUpClickEnabled)
                {
                    // turn off translation if ON:
                    ActionEvent evt = new ActionEvent(this, 0, "DISPLAY_DICT_TRANSLATE_OFF");
                    this.actionPerformed(evt);
                }
            }
        
            if(e.getActionCommand().equals("DICT_CLICK_LOOK_UP_ON"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.lookUpClickButton.getToolTipText())==false)
                    return;

                this.lookUpClickEnabled=true;
                String lookupKey = "DISPLAY_DICT_LOOKUP_MOUSE";
                String value = "YES";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(lookupKey, value);
                this.updateLookUpIcon();
                if(this.lookUpClickEnabled)
                {
                    // turn off translation if ON:
                    ActionEvent evt = new ActionEvent(this, 0, "DISPLAY_DICT_TRANSLATE_OFF");
                    this.actionPerformed(evt);
                }
            }
        
            if(e.getActionCommand().equals("DICT_CLICK_LOOK_UP_OFF"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.lookUpClickButton.getToolTipText())==false)
                    return;

                this.lookUpClickEnabled=false;
                String lookupKey = "DISPLAY_DICT_LOOKUP_MOUSE";
                String value = "NO";
                if(this==BibleApp.mainFrame.context.views.dictionaryPanel)
                    this.app.sysProps.setValue(lookupKey, value);
                this.updateLookUpIcon();
            }
        
            if(e.getActionCommand().equals("VIEW_QUICK_BOOKMARK_DICT"))
            {
                // Quick bookmark items carry their key in data. The view command hands it to
                // contentPane.applyStyle, the set command stores it with the title from extra, and
                // the reset command removes the QUICK_BOOKMARK_DICT_ setting for that key.
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                String key = (String)item.data;
                this.contentPane.applyStyle(key);
            }

            if(e.getActionCommand().equals("SET_QUICK_BOOKMARK_DICT"))
            {
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                String keyName = (String)item.data;
                String title =(String)item.extra;
                this.contentPane.setQuickBookmarkDict(keyName, title);
            }

            if(e.getActionCommand().equals("RESET_QUICK_BOOKMARK_DICT"))
            {
                CommandMenuItem item = (CommandMenuItem)e.getSource();
                String keyName = (String)item.data;
                String settingName = "QUICK_BOOKMARK_DICT_"+keyName;
                this.app.sysProps.removeValue(settingName);
            }
            
            if(e.getActionCommand().equals("DICT_HIGHLIGHT_BACKGROUND"))
            {
                // Outside note mode a BibleDictionary entry gets an error instead of a style,
                // matching updateHighlightButtons. The style codes passed to applyStyleToSelection
                // are 1 and 2 for background and foreground colour as hex, and 3, 4 and 5 for
                // bold, italic and underline as true or false.
                BuiltinItem current = this.controller.current();
                if(lookupMode==false && current instanceof BibleDictionary)
                {
                    utils.showErrorMessage(utils.translate("Error"));
                    return;
                }

                String color = ColorParser.toHex(this.backgroundColorButton.color);
                this.contentPane.applyStyleToSelection(1, color);
            }

            if(e.getActionCommand().equals("DICT_HIGHLIGHT_FOREGROUND"))
            {
                BuiltinItem current = this.controller.current();
                if(lookupMode==false && current instanceof BibleDictionary)
                {
                    utils.showErrorMessage(utils.translate("Error"));
                    return;
                }

                String color = ColorParser.toHex(this.foregroundColorButton.color);
                this.contentPane.applyStyleToSelection(2, color);
            }

            if(e.getActionCommand().equals("DICT_HIGHLIGHT_BOLD"))
            {
                BuiltinItem current = this.controller.current();
                if(lookupMode==false && current instanceof BibleDictionary)
                {
                    utils.showErrorMessage(utils.translate("Error"));
                    return;
                }

                // Bold, italic and underline toggle: if the selection already has the style, false
                // is written, otherwise true.
                String bold = "true";
                if(this.contentPane.hasStyleInSelection(3))
                    bold="false";
                this.contentPane.applyStyleToSelection(3, bold);
            }

            if(e.getActionCommand().equals("DICT_HIGHLIGHT_ITALIC"))
            {
                BuiltinItem current = this.controller.current();
                if(lookupMode==false && current instanceof BibleDictionary)
                {
                    utils.showErrorMessage(utils.translate("Error"));
                    return;
                }

                String italic = "true";
                if(this.contentPane.hasStyleInSelection(4))
                    italic="false";
                this.contentPane.applyStyleToSelection(4, italic);
            }

            if(e.getActionCommand().equals("DICT_HIGHLIGHT_UNDERLINE"))
            {
                BuiltinItem current = this.controller.current();
                if(lookupMode==false && current instanceof BibleDictionary)
                {
                    utils.showErrorMessage(utils.translate("Error"));
                    return;
                }

                String underline = "true";
                if(this.contentPane.hasStyleInSelection(5))
                    underline="false";
                this.contentPane.applyStyleToSelection(5, underline);
            }

            if(e.getActionCommand().equals("DICT_HIGHLIGHT_BACKGROUND_CHOOSE"))
            {
                ColorChooser chooser = new ColorChooser(this,
                        this.backgroundColorButton, this.backgroundColorButton, false);
                chooser.open();
            }

            if(e.getActionCommand().equals("DICT_HIGHLIGHT_FOREGROUND_CHOOSE"))
            {
                ColorChooser chooser = new ColorChooser(this,
                        this.foregroundColorButton, this.foregroundColorButton, true);
                chooser.open();
            }
            
            // handle note saving:
            if(e.getSource() == this.saveButton || e.getActionCommand().equals("DICT_NOTE_SAVE"))
                this.contentPane.saveEdits();
            
            if(e.getSource() == this.propertiesButton || e.getActionCommand().equals("DICT_NOTE_PROPERTIES"))
            {
                // Properties opens an EntryDialog for the shown entry's index in the module found
                // by the cursor's key. Nothing happens when that key finds no module.
                int index = this.contentPane.cursorPosition.index;

                // get the current module:
                BibleDictionary notes =
                    (BibleDictionary) this.app.findBook(this.contentPane.cursorPosition.key);

                if(notes!=null)
                {
                    EntryDialog selectionWindow=new EntryDialog(this, this, notes, index, null, false);
                    selectionWindow.showDialog();
                }
            }
            
            if(e.getSource() == this.deleteButton || e.getActionCommand().equals("DICT_NOTE_DELETE"))
            {
                // For an editable module, the confirmation shows the entry's reference, and a
                // missing reference ends the handler. A blank entry is deleted without asking. If
                // the delete throws, the transaction is rolled back and the error shown, and the
                // list selection and text are still cleared afterwards. For an editable module,
                // the bible panel then reloads keeping its scroll position.
                int index = this.contentPane.cursorPosition.index;

                // get the current module:
                BibleDictionary notes = (BibleDictionary) this.app.findBook(
                                                    this.contentPane.cursorPosition.key);

                if(notes!=null)
                {
                    ContentItem entry = notes.getEntryAt(index);
                    String verseRef = entry.getTitle();
                    if(notes.isEditable())
                    {
                        BibleReference ref = notes.getReference(index);
                        if(ref==null) return;
                        verseRef = ref.toDisplayString();
                    }
                    String entryContent = entry.getContent();

                    // confirm delete unless the entry is empty:
                    boolean doDelete = false;
                    if(AppUtils.isBlank(entryContent)==true)
                        doDelete = true;
                    else
                    {
                        int button= this.utils.confirm(this.utils.translate("Delete"),
                                this.utils.translate("Title")+": "+verseRef+"\n\n" +
                                this.utils.translate("Are you sure you want to delete this item?"), this);
                        if(button== JOptionPane.YES_OPTION)
                            doDelete=true;
                    }
                    
                    if(doDelete)
                    {
                        try
                        {
                            // beginTransaction sits in the outer try, so a failure there skips the
                            // clearing and only shows the error.
                            notes.beginTransaction();
                            try
                            {
                                notes.deleteItem(index, true, true);
                                notes.commitTransaction();
                            }
                            catch(Throwable e1)
                            {
                                // rollback transaction:
                                notes.rollbackTransaction();
                                utils.showError(e1, this);
                            }
                            this.resultScroll.setViewportView(this.resultList);
                            this.resultList.clearSelection();

                            // empty note canvas:
                            this.contentPane.clearText();
                        }
                        catch(Throwable e1)
                        {
                            utils.showError(e1, this);
                        }
                        
                        // refresh the bible panel results for verse notes:
                        if(notes.isEditable())
                            this.owner.biblePanel.reloadPreservingScroll();
                    }
                }
            }
            
            if(e.getSource() == this.newButton || e.getActionCommand().equals("DICT_NOTE_NEW"))
            {
                // get the current module:
                BibleDictionary notes =
                    (BibleDictionary) this.controller.current();
                if(notes!=null)
                {
                    // A new entry starts an EntryDialog at index 0 on the current module, cast to
                    // BibleDictionary.
                    EntryDialog selectionWindow=new EntryDialog(this, this, notes, 0, null, false);
                    selectionWindow.showDialog();
                }
            }
            
            // handle undo/redo for notes:
            if(e.getSource() == this.undoButton || e.getActionCommand().equals("DICT_NOTE_UNDO"))
            {
                this.contentPane.undo();
            }
            
            if(e.getSource() == this.redoButton || e.getActionCommand().equals("DICT_NOTE_REDO"))
            {
                this.contentPane.redo();
            }
            
            // handle navigation to Bible panel:
            if(e.getSource() == this.goToVerseButton || e.getActionCommand().equals("DICT_GO_TO_BIBLEPANEL_VERSE"))
            {
                // Needs a module found by the cursor key, a shown entry (index not -1) and a
                // reference for that entry. The verse then opens in the owner's bible panel.
                int index = this.contentPane.cursorPosition.index;

                // get the current module:
                BuiltinItem current =
                    this.app.findDictionary(this.contentPane.cursorPosition.key);

                BibleReference ref;
                if(current!=null && index!=-1 && (ref = current.getReference(index))!=null)
                {
                    // now go to the bible panel
                    this.owner.biblePanel.showVerse(ref.book, ref.chapter, ref.verse, null);
                }
            }
        
            // handle the view in dict button
            if(e.getSource() == this.dictionaryButton || e.getActionCommand().equals("DICT_VIEW_IN_DICT"))
            {
                // A BibleDictionary entry opens in the owner's dictionary panel: its tab switches
                // to the module, and notifySaved selects the entry's row there.
                int pos = this.contentPane.cursorPosition.index;

                // get the current module:
                BuiltinItem current =
                    this.app.findDictionary(this.contentPane.cursorPosition.key);

                if(current!=null && current instanceof BibleDictionary && pos !=-1)
                {
                    // switch to the dictionary panel:
                    if(this.owner.refreshable!=null)
                        this.owner.refreshable.selectDictionaryTab();

                    // now open the entry in the dictionary panel
                    this.owner.dictionaryPanel.setCharMode(current.getKey());
                    this.owner.dictionaryPanel.notifySaved(pos);
                }
            }
        
            // handle the edit note button
            if(e.getSource() == this.editNoteButton || e.getActionCommand().equals("DICT_EDIT_NOTE"))
            {
                // Mirror of the view-in-dictionary command, opening the entry in the owner's notes
                // panel instead.
                int pos = this.contentPane.cursorPosition.index;

                // get the current module:
                BuiltinItem current =
                    this.app.findDictionary(this.contentPane.cursorPosition.key);

                if(current!=null && current instanceof BibleDictionary && pos !=-1)
                {
                    // switch to the notes panel:
                    if(this.owner.refreshable!=null)
                        this.owner.refreshable.selectNoteTab();

                    // now open the entry in the notes panel
                    this.owner.notesPanel.setCharMode(current.getKey());
                    this.owner.notesPanel.notifySaved(pos);
                }
            }
        
            // process bible result adding/removal:
            if(e.getSource()==this.addResultButton || e.getActionCommand().equals("DICT_ADD_TO_BIBLE_RESULT_LIST"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.addResultButton.getToolTipText())==false)
                    return;

                // first gather the refs:
                ObjectStack refs = collectVerseRefs();
                // Verse references come from the BIBLEREF runs in the shown text. When none are
                // found, a message is shown and the handler stops before any tab switch.
                if(refs.size()==0)
                {
                    // warn user that no verse references were found:
                    this.utils.showMessage("",
                        (Object)this.utils.translate("I could not find a verse reference."), (Component)this);
                    return;
                }

                // make sure the bible panel is showing:
                if(this.owner.refreshable!=null)
                    this.owner.refreshable.selectBibleTab();
                    
                // add or remove refs from the result list:
                ReferenceListDialog dialog = new ReferenceListDialog(this, this.owner, refs);
                dialog.open();
            }
        
            // process bible bookmark adding:
            if(e.getSource()==this.addBookmarkButton || e.getActionCommand().equals("DICT_ADD_BIBLE_BOOKMARK"))
            {
                // check that the feature may be used:
                if(BibleApp.mainFrame.checkRegistration(this.addBookmarkButton.getToolTipText())==false)
                    return;

                // first gather the refs:
                ObjectStack refs = collectVerseRefs();
                if(refs.size()==0)
                {
                    // warn user that no verse references were found:
                    this.utils.showMessage("",
                        (Object)this.utils.translate("I could not find a verse reference."), (Component)this);
                    return;
                }

                // The references become a QueryResult through ResultTable.fromRefs before the
                // bookmarks tab and dialog open.
                QueryResult searchResult = ResultTable.fromRefs(refs);

                if(this.owner.refreshable!=null)
                    this.owner.refreshable.selectBookmarksTab();

                // show the bookmark dialog:
                BookmarkDialog bookmarkDialog=new BookmarkDialog(this, null, searchResult);
                bookmarkDialog.open();
            }
        
            // handle splitter size maximizing/minimizing:
            if(e.getSource() == this.maximizeButton || e.getActionCommand().equals("DICT_MAXIMIZE"))
            {
                // A collapsed split gets a proportional divider location of 0.0; otherwise
                // expandDivider is called. updateMaximizeIcon uses the same isCollapsed test.
                if(this.splitPane.isCollapsed())
                {
                    this.splitPane.setDividerLocation(0.0);
                }
                else
                {
                    this.splitPane.expandDivider();
                }
            }
        
            if(e.getSource()==this.clearDictButton || e.getActionCommand().equals("DICT_CLEAR_RESULTS"))
            {
                // resetResults rebinds the list only when it is bound to another module;
                // onResultsChanged then updates the buttons either way.
                this.resetResults();
                this.onResultsChanged();
            }      

            if(e.getActionCommand().equals("SEARCH_DICT_ICON_VISIBILITY"))
            {
                // show dialog for user to enable/disable items:
                CustomizeToolbarDialog iconDisplay = new CustomizeToolbarDialog(this, this.iconPrefix,
                        this.searchToolbarComponents, this.toolbarComponents);
                // After setVisible returns, updateBubbleIcon re-registers every item and re-wraps
                // the toolbars. The search dialog gets the search toolbar snapshot, the other
                // dialog the bottom toolbar snapshot.
                iconDisplay.setVisible(true);

                // update tool bar icons
                this.updateBubbleIcon();
            }
            
            // The search toolbar's customize button shows a popup built from the search items,
            // whose command opens the dialog above. The popup appears below the button, in the
            // button's parent.
            if(e.getSource() == this.customizeButton2)
            {
                // build the popup menu:
                JPopupMenu menu = ToolbarIcons.buildCustomizeToolbarMenu(this, "SEARCH_DICT_ICON_VISIBILITY",
                        this.searchToolbarComponents, this.toolbarComponents,
                        this.iconPrefix, this.helpButton, this.utils.translate("Help"));
                
                // pop up the menu:
                menu.show(this.customizeButton2.getParent(), this.customizeButton2.getX(),
                    this.customizeButton2.getY()+this.customizeButton2.getHeight());
            }
            
            if(e.getActionCommand().equals("DICT_ICON_VISIBILITY"))
            {
                // show dialog for user to enable/disable items:
                CustomizeToolbarDialog iconDisplay = new CustomizeToolbarDialog(this, this.iconPrefix,
                        this.defaultToolbarComponents, this.toolbarComponents);
                iconDisplay.setVisible(true);

                // update tool bar icons
                this.updateBubbleIcon();
            }
            
            if(e.getSource() == this.customizeButton)
            {
                // build the popup menu:
                JPopupMenu menu = ToolbarIcons.buildCustomizeToolbarMenu(this, "DICT_ICON_VISIBILITY",
                        this.defaultToolbarComponents, this.toolbarComponents, this.iconPrefix, null, null);
                
                // pop up the menu:
                menu.show(this.customizeButton.getParent(), this.customizeButton.getX(),
                    this.customizeButton.getY()+this.customizeButton.getHeight());
            }            
        }
        catch(Throwable e1)
        {
            try
            {
                utils.showError(e1);
            }
            catch(Throwable t)
            {
                AppUtils.reportError(t);
            }
        }
    }

    /**
     * Passes the entry's key text on to BibleApp.mainFrame.showText.
     */
    private void App_mainFrameAnalyzeSearch(String text) throws CloneNotSupportedException, BadLocationException
    {
        BibleApp.mainFrame.showText(text);
    }
    
    /**
     * The saved entry's index maps to a list row through the current module cast to
     * BibleDictionary, and that row is selected and scrolled into view. Any failure, such as a
     * current module that is not a BibleDictionary, is shown through utils.showError.
     */
    @Override
    public final void notifySaved(int index)
    {
        this.resultScroll.setViewportView(this.resultList);
        try
        {
            // select the row of the entry:
            BibleDictionary notes = (BibleDictionary)this.controller.current();
            int position = notes.getPosition(index);
            this.resultList.setSelectedIndex(position);
            this.resultList.ensureIndexIsVisible(position);
        }
        catch(Throwable e1)
        {
            utils.showError(e1);
        }
    }
}
