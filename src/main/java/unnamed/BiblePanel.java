/*
 * Builds and runs a Swing panel that shows Bible text in a VerseTextPane. Around the text it
 * places a strip of CategoryPath tabs, up to five wrapping toolbars and a row of four combo boxes
 * that choose up to four parallel versions for the selected tab. The constructor reads display
 * flags from app.sysProps, creates every button and separator, and fills mainToolbar according to
 * mode. It then stacks the tabs, toolbars, selector row and scroll pane in nested GridBagLayouts.
 * Almost all input arrives in actionPerformed, a long chain of independent if blocks keyed on
 * action command or source. Toggles there flip a flag, persist it only for the main frame's Bible
 * panel, refresh the button and redraw through the VerseRenderer in controller. registerButtons
 * must run once contentPanel has a width, because layoutToolbars wraps items by that width.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

import app2.AppUtils;
import app2.CommandMenuItem;
import app2.CompletionProvider;
import app2.ComboBox;
import app2.DocumentKit;
import app2.LimitedTextField;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ToolbarButton;

/**
 * Acts as the CompletionProvider behind lookupField and as the ActionListener for its own buttons,
 * combo boxes and most popup menu items it builds. Those items report back here with their payload
 * in CommandMenuItem.data and extra; the items of the new-window menu report to BibleApp.mainFrame
 * instead.
 */
public final class BiblePanel 
  extends JPanel 
  implements CompletionProvider, ActionListener
{
  /**
   * Set to AppUtils.FontSizer in the constructor and used for translate, deriveFont and logError
   * throughout the panel.
   */
  AppUtils                         utils;
  /**
   * Prefix under which toolbar items are registered, given visibility and keyed in sysProps; the
   * constructor falls back to "ICON_BIBLEPANEL_" when a blank prefix is passed.
   */
  public    String                 iconPrefix;

  BibleApp                         app;
  /**
   * Created with this panel in the constructor before any button state is computed, since the
   * update*Button methods read controller.getActiveVersions() and every reload ends in
   * controller.displayPassage.
   */
  VerseRenderer                    controller;
  /**
   * One shared constraints object is reused for every GridBag add in this class, so values set for
   * one component carry over to the next unless overwritten or cleared by
   * AppUtils.resetConstraints.
   */
  private   GridBagConstraints     layoutConstraints;
  private   JPanel                 contentPanel;
  /**
   * Text attribute sets for the kinds of rendered runs; they are package-private, so other classes
   * in the package can reach them directly.
   */
  SimpleAttributeSet               plainStyle;
  SimpleAttributeSet               verseNumberStyle;
  SimpleAttributeSet               headingStyle;
  SimpleAttributeSet               strongNumberStyle;
  SimpleAttributeSet               textStyle;
  SimpleAttributeSet               searchedTextStyle;
  SimpleAttributeSet               hebrewTextStyle;
  SimpleAttributeSet               searchedHebrewTextStyle;
  SimpleAttributeSet               greekTextStyle;
  SimpleAttributeSet               searchedGreekTextStyle;
  SimpleAttributeSet               strongStyle;
  SimpleAttributeSet               searchedStrongStyle;
  SimpleAttributeSet               morphStyle;
  SimpleAttributeSet               hebrewTranslitStyle;
  SimpleAttributeSet               greekTranslitStyle;
  SimpleAttributeSet               titleStyle;
  SimpleAttributeSet               morphCodeStyle;
  SimpleAttributeSet               referenceStyle;
  /**
   * Display flags shared with the renderer through package access. The constructor overwrites most
   * of them from sysProps; chapterDisplay, showTitles and showCommentary are not read from
   * sysProps there and start from the values given here.
   */
  boolean                          chapterDisplay                     = true;
  boolean                          showStrongNumbers                  = true;
  boolean                          showMorph                          = true;
  boolean                          showBubble                         = true;
  boolean                          showTranslate                      = false;
  boolean                          clickLookup                        = true;
  boolean                          showHebrewTranslit                 = true;     // Show English transliteration for Hebrew words.
  boolean                          showFootnotes                      = true;
  boolean                          showGreekTranslit                  = true;     // Show English transliteration for Greek words.
  boolean                          showGreekWords                     = true;
  boolean                          showCrossRef                       = true;     // Show the cross-references.
  boolean                          showCantillations                  = true;     // Show the cantilations when displaying Hebrew text.
  boolean                          showTitles                         = false;
  boolean                          showRedLetters                     = true;
  boolean                          verseOnNewLine                     = true;
  boolean                          showCommentary                     = false;
  /**
   * Persisted as DISPLAY_BIBLE_TAB_SCROLL; applyTabScrollPolicy maps true to SCROLL_TAB_LAYOUT and
   * false to WRAP_TAB_LAYOUT and picks the matching button icon.
   */
  private   ToolbarButton          tabScrollButton;
  private   boolean                tabScrollEnabled                   = true;
  /**
   * Non-null exactly while auto-scrolling runs: isScrolling tests only this reference,
   * startScrolling refuses to start a second thread, and stopScrolling sets the thread's stopped
   * flag and drops the reference.
   */
  ScrollThread                     scrollThread;
  /**
   * Static, so every BiblePanel shares one value. The faster button's command lowers it by 10 down
   * to 10, the slower one raises it by 10 up to 290; from 140, four faster presses give 100.
   */
  public    static int             scrollSpeed                        = 140;

  /**
   * Tab strip whose tab components are CategoryPath objects; getTab reads them back, so a tab
   * whose component is anything else counts as no tab.
   */
  ReaderTabs                       tabs;
  /**
   * Installed only after the initial tabs exist. refreshTabs turns its enabled flag off while
   * changing tab visibility, and openReference and refreshTabs call stateChanged(null) by hand
   * when the content changes without a selection change.
   */
  TabChangeListener                tabChangeListener;
  /**
   * Holds the rendered text plus the navigation state used here: bookmark, history, verseMarks and
   * currentVerseIndex. suppressed and historyEnabled are set around every reload.
   */
  VerseTextPane                    verseTextPane;
  JScrollPane                      textScrollPane;

  ToolbarButton                    prevChapterButton;
  ToolbarButton                    prevVerseButton;
  ToolbarButton                    nextVerseButton;
  ToolbarButton                    nextChapterButton;
  ToolbarButton                    zoomInButton;
  ToolbarButton                    zoomOutButton;
  ToolbarButton                    verseChooserButton;
  ToolbarButton                    newReaderButton;
  ToolbarButton                    prevRefButton;
  ToolbarButton                    prevRefsButton;
  ToolbarButton                    nextRefButton;
  ToolbarButton                    nextRefsButton;
  private   ToolbarButton          historyButton;
  ToolbarButton                    copyButton;
  ToolbarButton                    copyVersesButton;
  ToolbarButton                    strongButton;
  ToolbarButton                    morphButton;
  ToolbarButton                    bubbleButton;
  ToolbarButton                    translitButton;
  ToolbarButton                    footnoteButton;
  ToolbarButton                    crossRefButton;
  private   ToolbarButton          paragraphButton;
  private   ToolbarButton          redLettersButton;
  private   ToolbarButton          translateButton;
  private   ToolbarButton          clickLookupButton;
  private   ToolbarButton          scrollButton;
  private   ToolbarButton          slowerButton;
  private   ToolbarButton          fasterButton;
  private   ToolbarButton          readingStartButton;
  private   ToolbarButton          readingSettingsButton;
  private   ToolbarButton          testButton;

  ToolbarButton                    displayModeButton;
  private   ToolbarButton          parallelButton;
  private   ToolbarButton          newButton;
  private   ToolbarButton          deleteButton;
  private   ToolbarButton          quickBookmarkButton;
  private   ToolbarButton          setQuickBookmarkButton;
  private   ToolbarButton          customizeButton;

  ToolbarButton                    bgChooseButton;
  ToolbarButton                    fgChooseButton;
  ToolbarButton                    boldButton;
  ToolbarButton                    italicButton;
  ToolbarButton                    underlineButton;

  private   ToolbarButton          goToVerseButton;
  ToolbarButton                    bookmarkButton;
  ToolbarButton                    noteButton;
  ToolbarButton                    maximizeButton;

  ToolbarButton                    findNextButton;
  ToolbarButton                    findPrevButton;

  /**
   * Color buttons that carry the current highlight color in their color field;
   * BIBLE_HIGHLIGHT_BACKGROUND/FOREGROUND format that color with ColorParser and apply it to the
   * selection.
   */
  ColorSwatchButton                bgColorButton;
  ColorSwatchButton                fgColorButton;

  /**
   * Row holding the parallel toggle, the four version combos and the new/delete tab buttons;
   * refreshAllButtons shows it only while the selected tab's level is not 0.
   */
  JPanel                           navPanel;
  /**
   * Each combo starts with an entry whose value is "" and whose label is "(None)", followed by one
   * item per entry of app.bibleNames in that order.
   */
  ComboBox                         primaryBibleCombo;
  ComboBox                         secondaryBibleCombo;
  ComboBox                         tertiaryBibleCombo;
  ComboBox                         quaternaryBibleCombo;
  /**
   * When false, actionPerformed ignores combo events. Code sets it false around its own
   * setSelectedItem calls so that syncing the combos to a tab does not write back into the tab and
   * trigger a reload.
   */
  boolean                          syncingFields                      = true;
  /**
   * Reference entry field that exists only on the toolbar in mode 0; Enter fires
   * BIBLE_BOOK_TEXTFIELD and typing asks getCompletions for book names.
   */
  LimitedTextField                 lookupField;

  /**
   * Kept as fields so the zoom and scroll separators can be placed in mainToolbar; registerButtons
   * finds all separators again by label through ToolbarIcons.findSeparator.
   */
  JToolBar.Separator               zoomSeparator;
  JToolBar.Separator               scrollSeparator;

  /**
   * layoutToolbars replaces all five toolbars with new instances on each run, so a reference to an
   * old toolbar taken before that call points at an empty, detached toolbar afterwards.
   */
  JToolBar                         mainToolbar;
  JToolBar                         secondToolbar;
  JToolBar                         thirdToolbar;
  private   JToolBar               fourthToolbar;
  private   JToolBar               fifthToolbar;

  /**
   * Stacks the five toolbars in rows 0 to 4; layoutToolbars empties and refills it with the new
   * toolbar instances.
   */
  JPanel                           toolbarPanel;

  /**
   * Action command strings compared by value in actionPerformed; menu items built elsewhere must
   * carry exactly these strings to reach the add-to-result-list branches.
   */
  public static String            addRefsCommand     = "BIBLE_ADD_REFS_TO_RESULT_LIST";
  private static String           addVerseCommand      = "BIBLE_ADD_VERSE_TO_RESULT_LIST";

  /**
   * Static, so one dialog reference is shared by all panels; showVerseChooser overwrites it with a
   * new dialog on every call.
   */
  private   static VerseChooserDialog verseChooserDialog;

  /**
   * Result set passed to showVerseRange on every reload. reloadText clears it while readingMode is
   * true, and the verse-step commands only act while it is non-null.
   */
  public    QueryResult          searchResults;

  /**
   * Reading mode vs search mode.
   */
  public    boolean              readingMode = true;

  /**
   * extentBefore and extentAfter are passed to the renderer as move1 and move2. loadPreviousRange
   * sends extentAfter - extentBefore and loadNextRange sends extentAfter + extentBefore, so with 5
   * and 20 they send 15 and 25.
   */
  public    int                  extentBefore;

  public    int                  extentAfter;

  /**
   * Window context shared with the sibling panels (searchPanel, bookmarkPanel, refreshable). The
   * constructor claims its biblePanel slot only when that slot is empty.
   */
  AppContext2                     readerWindow;

  /**
   * Panel variant chosen by the caller. 0 adds the lookup field, chapter, find, quick bookmark,
   * zoom, tab-scroll, maximize and customize items and one tab per Bible. 2 hides the tabs and
   * new/delete, and leaves out the history, copy, on/off, click lookup, highlight and scroll
   * groups. Any value above 0 gets narrow combos and the go-to-verse button.
   */
  int                             mode;

  /**
   * Its runtime class picks which LAST_BIBLE_TYPE_* setting seeds the default tab, and whether the
   * find mode item talks to the bookmark panel or to the search panel.
   */
  private   SearchPanel           readerSource;

  /**
   * Ordered snapshot of mainToolbar's components, taken on the first layoutToolbars call and
   * reused afterwards. Its order decides how items wrap across the toolbars, and the customize
   * dialog and menu edit it.
   */
  public    ObjectStack          visibleToolbarItems;

  /**
   * Rebuilt on each layoutToolbars call; items in it are skipped by applyVisibility so their
   * visibility stays under this class's control.
   */
  ObjectStack                    pinnedComponents;

  /**
   * Delegates with moduleType 0, the full panel variant.
   */
  public BiblePanel(final AppContext2 rw, final SearchPanel rs, final String icon_prefix)
  {
    this(rw, 0, rs, icon_prefix);
  }

  /**
   * Wiring order matters: flags are read and buttons built before the toolbar is filled, tabs are
   * created before their listeners are attached, and the final sync calls run only after all the
   * components exist.
   */
  public BiblePanel(final AppContext2 rw, final int moduleType, final SearchPanel rs, final String p_icon_prefix)
  {
    readerWindow      = rw;
    mode              = moduleType;
    readerSource      = rs;

    // Only the first panel built for a window takes the biblePanel slot; later panels for the same
    // window leave it alone.
    if (readerWindow != null && readerWindow.biblePanel == null)
      readerWindow.biblePanel = this;
    this.iconPrefix     = p_icon_prefix;
    if (AppUtils.isBlank(iconPrefix))
      iconPrefix = "ICON_BIBLEPANEL_";
    // utils, app and controller must be set before the next steps, because translate, sysProps and
    // the renderer are used from here on.
    utils       = AppUtils.FontSizer;
    app         = BibleApp.instance;
    controller  = new VerseRenderer(this);

    layoutConstraints = new GridBagConstraints();

    String value;

    // Each flag is on only when the stored text is exactly "YES" or "TRUE". The comparison is
    // case-sensitive, so a stored "yes" or "1" turns the option off.
    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_STRONG_NUMBERS", "NO");
    showStrongNumbers = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_MORPH", "NO");
    showMorph = ("YES".equals(value) || "TRUE".equals(value));
    
    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_CROSS_REFERENCE", "NO");
    showCrossRef = ("YES".equals(value) || "TRUE".equals(value));
    
    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_FOOTNOTE", "YES");
    showFootnotes = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_TRANSLATE", "NO");
    showTranslate = ("YES".equals(value) || "TRUE".equals(value));
    // When LicenseManager.isSwMode() is false, translate, bubble and click lookup are forced off
    // whatever sysProps holds; the same test gates parallel tabs and secondary versions in
    // openReference.
    if (!LicenseManager.isSwMode())
      showTranslate = false;

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_VERSEONNEWLINE", "YES");
    verseOnNewLine = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_REDLETTERS", "YES");
    showRedLetters = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_BUBBLE", "YES");
    showBubble = ("YES".equals(value) || "TRUE".equals(value));
    if (!LicenseManager.isSwMode())
      showBubble = false;

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_LOOKUP_MOUSE", "YES");
    clickLookup = ("YES".equals(value) || "TRUE".equals(value));
    if (!LicenseManager.isSwMode())
      clickLookup = false;
    
    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", "YES");
    showHebrewTranslit = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_GREEK_TRANSLITERATION", "YES");
    showGreekTranslit = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS", "NO");
    showGreekWords = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS", "YES");
    showCantillations = ("YES".equals(value) || "TRUE".equals(value));

    value = app.sysProps.getPropertyOrDefault("DISPLAY_BIBLE_TAB_SCROLL", "YES");
    tabScrollEnabled = ("YES".equals(value) || "TRUE".equals(value));

    // Minimum, maximum and preferred size are pinned to the initial preferred size so the toolbar
    // cannot stretch or squeeze the field.
    lookupField        = new LimitedTextField(7, (byte) 0);
    lookupField.setFont(utils.deriveFont(lookupField.getFont(), null, Font.BOLD, lookupField.getFont().getSize()));
    // The tooltip names Alt+R in mode 0 and Alt+E in every other mode.
    lookupField.setToolTipText(utils.translate("Look up Scripture reference") + (mode == 0 ? " (Alt+R)" : " (Alt+E)"));
    lookupField.setHint((utils.translate("Look up") + "..."));
    lookupField.setHorizontalAlignment(SwingConstants.CENTER);
    Dimension dim = new Dimension(lookupField.getPreferredSize().width, lookupField.getPreferredSize().height);
    lookupField.setPreferredSize(dim);
    lookupField.setMaximumSize(dim);
    lookupField.setMinimumSize(dim);
    lookupField.addActionListener(this);
    lookupField.setActionCommand("BIBLE_BOOK_TEXTFIELD");
    // A focus listener plus setCompletion(this, ...) make getCompletions the source of the
    // drop-down book names while typing.
    lookupField.addFocusListener(new LookupFocusListener(this));
    lookupField.setCompletion(this, null, 1);

    // The four history buttons start disabled; updateNavigationButtons enables each one from
    // whether the history's back or forward side is empty.
    prevRefButton        = new ToolbarButton(utils.translate("Previous reference"), ToolbarIcons.getPrevReferenceIcon(), "BIBLE_HISTORY_PREV_REFERENCE");
    prevRefButton.addActionListener(this);
    prevRefButton.setEnabled(false);

    prevRefsButton       = new ToolbarButton(utils.translate("Previous references"), AppUtils.getMoreIcon(), "BIBLE_HISTORY_PREV_REFERENCES");
    prevRefsButton.addActionListener(this);
    prevRefsButton.setEnabled(false);

    historyButton        = new ToolbarButton(utils.translate("Verse history window"), ToolbarIcons.getHistoryIcon(), "BIBLE_HISTORY");
    historyButton.addActionListener(this);

    nextRefButton        = new ToolbarButton(utils.translate("Next reference"), ToolbarIcons.getNextReferenceIcon(), "BIBLE_HISTORY_NEXT_REFERENCE");
    nextRefButton.addActionListener(this);
    nextRefButton.setEnabled(false);

    nextRefsButton       = new ToolbarButton(utils.translate("Next references"), AppUtils.getMoreIcon(), "BIBLE_HISTORY_NEXT_REFERENCES");
    nextRefsButton.addActionListener(this);
    nextRefsButton.setEnabled(false);

    copyButton           = new ToolbarButton(utils.translate("Copy"), AppUtils.getCopyIcon(), "COPY");
    copyButton.addActionListener(this);

    copyVersesButton     = new ToolbarButton((utils.translate("Copy verses") + "..." + " (Alt+C)"), AppUtils.getCopyVersesIcon(), "BIBLE_COPYVERSES");
    copyVersesButton.addActionListener(this);

    prevChapterButton   = new ToolbarButton(utils.translate("Move to previous chapter"), ToolbarIcons.getPrevChapterIcon(), "BIBLE_PREV_CHAPTER");
    prevChapterButton.addActionListener(this);

    prevVerseButton     = new ToolbarButton(utils.translate("Move to previous verse"), ToolbarIcons.getPrevVerseIcon(), "BIBLE_PREV_VERSE");
    prevVerseButton.addActionListener(this);

    nextVerseButton     = new ToolbarButton(utils.translate("Move to next verse"), ToolbarIcons.getNextVerseIcon(), "BIBLE_NEXT_VERSE");
    nextVerseButton.addActionListener(this);

    nextChapterButton   = new ToolbarButton(utils.translate("Move to next chapter"), ToolbarIcons.getNextChapterIcon(), "BIBLE_NEXT_CHAPTER");
    nextChapterButton.addActionListener(this);

    quickBookmarkButton = new ToolbarButton(utils.translate("Quick bookmark"), ToolbarIcons.getQuickBookmarkIcon(), "VIEW_QUICK_BOOKMARK_BIBLE");
    quickBookmarkButton.addActionListener(this);

    setQuickBookmarkButton = new ToolbarButton(utils.translate("Set quick bookmark"), ToolbarIcons.getSetQuickBookmarkIcon(), "SET_QUICK_BOOKMARK_BIBLE");
    setQuickBookmarkButton.addActionListener(this);

    zoomInButton       = new ToolbarButton(utils.translate("Increase fonts size"), ToolbarIcons.getZoomInIcon(), "BIBLE_ZOOM_IN");
    zoomInButton.addActionListener(this);

    zoomOutButton      = new ToolbarButton(utils.translate("Decrease fonts size"), ToolbarIcons.getZoomOutIcon(), "BIBLE_ZOOM_OUT");
    zoomOutButton.addActionListener(this);

    verseChooserButton = new ToolbarButton(utils.translate("Verse chooser"), ToolbarIcons.getVerseChooserIcon(), "BIBLE_VERSE_CHOOSER");
    verseChooserButton.addActionListener(this);

    newReaderButton    = new ToolbarButton(utils.translate("New Bible window") + " (+" + utils.translate("Search") + ")" + " \n(" + utils.translate("Shareware") + ")", ToolbarIcons.getNewReaderIcon(), "NEW_READERPANEL");
    newReaderButton.addActionListener(this);

    displayModeButton = new ToolbarButton(utils.translate("One verse/one chapter/search result displaying") + " \n(" + utils.translate("Shareware") + ")", ToolbarIcons.getChapterModeIcon(), "DISPLAY_BIBLE_MODE");
    displayModeButton.addActionListener(this);

    bubbleButton      = new ToolbarButton(utils.translate("Turn on/off bubble help displaying") + " \n(" + utils.translate("Shareware") + ")", ToolbarIcons.getBubbleOnIcon(), "DISPLAY_BIBLE_BUBBLE");
    bubbleButton.addActionListener(this);

    translateButton   = new ToolbarButton(utils.translate("Turn on/off translation help displaying") + " \n(" + utils.translate("Shareware") + ")", ToolbarIcons.getTranslateOffIcon(), "DISPLAY_BIBLE_TRANSLATE");
    translateButton.addActionListener(this);

    clickLookupButton = new ToolbarButton(utils.translate("When clicking on the word, perform the lookup") + " \n(" + utils.translate("Shareware") + ")", ToolbarIcons.getClickLookupOnIcon(), "DICT_CLICK_LOOKUP_OFF");
    clickLookupButton.addActionListener(this);

    strongButton      = new ToolbarButton(utils.translate("Turn on/off Strong's number displaying"), ToolbarIcons.getStrongOnIcon(), "DISPLAY_BIBLE_STRONG");
    strongButton.addActionListener(this);

    crossRefButton    = new ToolbarButton(utils.translate("Turn on/off cross reference displaying"), ToolbarIcons.getCrossRefOnIcon(), "DISPLAY_BIBLE_CROSS_REFERENCE");
    crossRefButton.addActionListener(this);

    morphButton       = new ToolbarButton(utils.translate("Turn on/off morphological tags displaying"), ToolbarIcons.getMorphOnIcon(), "DISPLAY_BIBLE_MORPH");
    morphButton.addActionListener(this);

    footnoteButton    = new ToolbarButton(utils.translate("Turn on/off footnote displaying"), ToolbarIcons.getFootnoteOnIcon(), "DISPLAY_BIBLE_FOOTNOTE");
    footnoteButton.addActionListener(this);

    translitButton    = new ToolbarButton(utils.translate("Turn on/off transliteration displaying"), ToolbarIcons.getTransliterationOnIcon(), "DISPLAY_BIBLE_TRANSLITERATION");
    translitButton.addActionListener(this);

    paragraphButton  = new ToolbarButton((utils.translate("Paragraph mode") + " / " + utils.translate("Verses on new line")), ToolbarIcons.getVerseOnNewLineIcon(), "DISPLAY_BIBLE_VERSEONNEWLINE");
    paragraphButton.addActionListener(this);

    redLettersButton = new ToolbarButton(utils.translate("Turn on/off red letters displaying"), ToolbarIcons.getRedLettersOnIcon(), "DISPLAY_BIBLE_REDLETTERS");
    redLettersButton.addActionListener(this);

    scrollButton     = new ToolbarButton((utils.translate("Start scrolling") + " \n(" + utils.translate("Shareware") + ")"), ToolbarIcons.getScrollStartIcon(), "DISPLAY_BIBLE_SCROLL");
    scrollButton.addActionListener(this);

    slowerButton     = new ToolbarButton(utils.translate("Decrease scrolling speed"), ToolbarIcons.getScrollSlowerIcon(), "DISPLAY_BIBLE_SCROLL_MINUS");
    slowerButton.addActionListener(this);
    // The speed buttons stay hidden until updateScrollButton sees a running scroll thread. They
    // are pinned in layoutToolbars so the user's visibility settings never override this.
    slowerButton.setVisible(false);

    fasterButton     = new ToolbarButton(utils.translate("Increase scrolling speed"), ToolbarIcons.getScrollFasterIcon(), "DISPLAY_BIBLE_SCROLL_PLUS");
    fasterButton.addActionListener(this);
    fasterButton.setVisible(false);

    readingStartButton    = new ToolbarButton(utils.translate("Start reading"), ToolbarIcons.getReadingStartIcon(), "BIBLE_READING_START");
    readingStartButton.addActionListener(this);

    readingSettingsButton = new ToolbarButton((utils.translate("Start reading") + "/" + utils.translate("Select")), AppUtils.getMoreIcon(), "BIBLE_READING_START_SETTINGS");
    readingSettingsButton.addActionListener(this);

    // Created without an action command; actionPerformed recognises it only by source.
    testButton = new ToolbarButton("Teszt", ToolbarIcons.getNewReaderIcon());
    testButton.addActionListener(this);

    // Its icon tracks tabScrollEnabled through applyTabScrollPolicy rather than through
    // updateLook.
    tabScrollButton     = new ToolbarButton(utils.translate("Turn on/off tab scrolling"), ToolbarIcons.getTabScrollOnIcon(), "DISPLAY_BIBLE_TAB_SCROLL");
    tabScrollButton.addActionListener(this);

    //
    //  Formatting buttons.
    //
    bgColorButton  = new ColorSwatchButton(utils.translate("Background color"), ToolbarIcons.getBackgroundColorIcon(), "BIBLE_HIGHLIGHT_BACKGROUND", Highlighter.getDefaultBackground(), false);
    // The highlight group is only placed on the toolbar when a default highlighting dictionary
    // exists, but the buttons are always built so later code can reference them.
    bgColorButton.addActionListener(this);

    bgChooseButton = new ToolbarButton((utils.translate("Background color") + "/" + utils.translate("Select")), AppUtils.getMoreIcon(), "BIBLE_HIGHLIGHT_BACKGROUND_CHOOSE");
    bgChooseButton.addActionListener(this);

    fgColorButton  = new ColorSwatchButton(utils.translate("Foreground color"), ToolbarIcons.getForegroundColorIcon(), "BIBLE_HIGHLIGHT_FOREGROUND", Highlighter.getDefaultForeground(), false);
    fgColorButton.addActionListener(this);

    fgChooseButton = new ToolbarButton((utils.translate("Foreground color") + "/" + utils.translate("Select")), AppUtils.getMoreIcon(), "BIBLE_HIGHLIGHT_FOREGROUND_CHOOSE");
    fgChooseButton.addActionListener(this);

    boldButton     = new ToolbarButton(utils.translate("Bold"), ToolbarIcons.getBoldIcon(), "BIBLE_HIGHLIGHT_BOLD");
    boldButton.addActionListener(this);

    italicButton   = new ToolbarButton(utils.translate("Italic"), ToolbarIcons.getItalicIcon(), "BIBLE_HIGHLIGHT_ITALIC");
    italicButton.addActionListener(this);

    underlineButton= new ToolbarButton(utils.translate("Underline"), ToolbarIcons.getUnderlineIcon(), "BIBLE_HIGHLIGHT_UNDERLINE");
    underlineButton.addActionListener(this);

    goToVerseButton = new ToolbarButton(utils.translate("Go to verse in the main panel"), ToolbarIcons.getGoToVerseIcon(), "BIBLE_GO_TO_VERSE");
    goToVerseButton.addActionListener(this);

    bookmarkButton = new ToolbarButton((utils.translate("Bookmark") + "/" + utils.translate("Add verse")), ToolbarIcons.getBookmarkIcon(), "BIBLE_ADD_TO_BOOKMARK");
    bookmarkButton.addActionListener(this);

    noteButton = new ToolbarButton((utils.translate("Commentary") + "/" + utils.translate("Add verse")), ToolbarIcons.getCommentaryIcon(), "BIBLE_ADD_TO_NOTE");
    noteButton.addActionListener(this);

    // parallelButton, newButton, deleteButton and customizeButton get no action command here, so
    // actionPerformed matches them by event source.
    parallelButton   = new ToolbarButton((utils.translate("Parallel") + "/" + utils.translate("Compare") + " \n(" + utils.translate("Shareware") + ")"), ToolbarIcons.getParallelIcon());
    parallelButton.addActionListener(this);

    newButton        = new ToolbarButton((utils.translate("New") + " \n(" + utils.translate("Shareware") + ")"), ToolbarIcons.getNewTabIcon());
    newButton.addActionListener(this);
    // mode 2 hides tab creation and deletion, matching its hidden tab strip.
    if (mode == 2)
      newButton.setVisible(false);

    deleteButton     = new ToolbarButton((utils.translate("Delete") + " \n(" + utils.translate("Shareware") + ")"), ToolbarIcons.getDeleteTabIcon());
    deleteButton.addActionListener(this);
    if (mode == 2)
      deleteButton.setVisible(false);

    maximizeButton = new ToolbarButton(utils.translate("Maximize panel size"), ToolbarIcons.getMaximizeIcon(), "BIBLE_MAXIMIZE");
    maximizeButton.addActionListener(this);
    
    findPrevButton = new ToolbarButton((utils.translate("Find previous") + " \n(" + utils.translate("Shareware") + ")"), ToolbarIcons.getFindPrevIcon(), "SEARCH_RESULT_PREV");
    findPrevButton.addActionListener(this);

    findNextButton = new ToolbarButton((utils.translate("Find next") + " \n(" + utils.translate("Shareware") + ")"), ToolbarIcons.getFindNextIcon(), "SEARCH_RESULT_NEXT");
    findNextButton.addActionListener(this);

    customizeButton = new ToolbarButton(utils.translate("Customize toolbar"), ToolbarIcons.getCustomizeIcon());
    customizeButton.addActionListener(this);

    String key, value2;

    // Writes "false" under the key getComponentKey derives for the morph, transliteration and
    // footnote buttons, but only when nothing is stored, so a visibility chosen earlier by the
    // user is never overwritten.
    key    = BibleApp.getComponentKey(iconPrefix, this.morphButton);
    if (AppUtils.isBlank(value2 = BibleApp.instance.sysProps.getPropertyValue(key)))
      BibleApp.instance.sysProps.setPropertyValue(key, "false");
    
    key    = BibleApp.getComponentKey(iconPrefix, this.translitButton);
    if (AppUtils.isBlank(value2 = BibleApp.instance.sysProps.getPropertyValue(key)))
      BibleApp.instance.sysProps.setPropertyValue(key, "false");
    
    key    = BibleApp.getComponentKey(iconPrefix, this.footnoteButton);
    if (AppUtils.isBlank(value2 = BibleApp.instance.sysProps.getPropertyValue(key)))
      BibleApp.instance.sysProps.setPropertyValue(key, "false");
    
    // Labeled separators carry a key string; registerButtons finds them again by that key with
    // ToolbarIcons.findSeparator.
    zoomSeparator     = new LabeledSeparator("SEPARATOR_ZOOM");
    scrollSeparator   = new LabeledSeparator("SEPARATOR_SCROLL");

    // The order of the adds below becomes the order of visibleToolbarItems, which decides where
    // each item lands when layoutToolbars wraps the row.
    mainToolbar = new JToolBar();
    mainToolbar.setFloatable(false);
    // Only mode 0 puts the lookup field on the toolbar.
    if (mode == 0)
      mainToolbar.add(lookupField);
    mainToolbar.add(verseChooserButton);
    // History navigation is left out only in mode 2.
    if (mode != 2)
    {
      mainToolbar.add(prevRefButton);
      mainToolbar.add(prevRefsButton);
      mainToolbar.add(nextRefButton);
      mainToolbar.add(nextRefsButton);
      mainToolbar.add(historyButton);
    }
    mainToolbar.add(new LabeledSeparator("SEPARATOR_MOVE"));
    mainToolbar.add(displayModeButton);
    if (mode == 0)
    {
      mainToolbar.add(prevChapterButton);
      mainToolbar.add(nextChapterButton);
    }
    mainToolbar.add(prevVerseButton);
    mainToolbar.add(nextVerseButton);
    
    if (mode == 0)
    {
      mainToolbar.add(findPrevButton);
      mainToolbar.add(findNextButton);
    }
    
    if (mode == 0)
    {
      mainToolbar.add(new LabeledSeparator("SEPARATOR_QUICKBOOKMARK"));
      mainToolbar.add(quickBookmarkButton);
      mainToolbar.add(setQuickBookmarkButton);
    }
    mainToolbar.add(new LabeledSeparator("SEPARATOR_COPY"));
    if (mode != 2)
      mainToolbar.add(copyButton);
    mainToolbar.add(copyVersesButton);
    if (mode != 2)
    {
      mainToolbar.add(new LabeledSeparator("SEPARATOR_ONOFF"));
      mainToolbar.add(strongButton);
      mainToolbar.add(crossRefButton);
      mainToolbar.add(morphButton);
      mainToolbar.add(footnoteButton);
      mainToolbar.add(translitButton);
      mainToolbar.add(paragraphButton);
      mainToolbar.add(redLettersButton);
    }

    // The bubble group is added in every mode; click lookup joins it except in mode 2.
    LabeledSeparator sep = new LabeledSeparator("SEPARATOR_BUBBLE");
    mainToolbar.add(sep);
    mainToolbar.add(bubbleButton);
    mainToolbar.add(translateButton);
    if (mode != 2)
      mainToolbar.add(clickLookupButton);

    // If a default highlighting dictionary is set.
    BibleDictionary bibleDict = Highlighter.getDefaultDictionary();
    // Without a default highlighting dictionary the highlight, bookmark and note buttons are never
    // added, so they never enter visibleToolbarItems and cannot be shown through customization.
    if (bibleDict != null && mode != 2)
    {
      mainToolbar.add(new LabeledSeparator("SEPARATOR_HIGHLIGHT"));
      mainToolbar.add(bgColorButton);
      mainToolbar.add(bgChooseButton);
      mainToolbar.add(fgColorButton);
      mainToolbar.add(fgChooseButton);
      mainToolbar.add(boldButton);
      mainToolbar.add(italicButton);
      mainToolbar.add(underlineButton);
    }

    if (bibleDict != null)
      mainToolbar.add(new LabeledSeparator("SEPARATOR_NEWREADER"));
    // 00 is the int 0, so the go-to-verse button appears only in panels whose mode is not 0.
    if (mode != 00)
      mainToolbar.add(goToVerseButton);
    mainToolbar.add(newReaderButton);
    if (bibleDict != null)
      mainToolbar.add(bookmarkButton);
    if (bibleDict != null)
      mainToolbar.add(noteButton);

    // Zoom changes fonts shared through BibleApp.instance.helper, and only the mode 0 panel offers
    // it.
    if (mode == 0)
    {
      mainToolbar.add(zoomSeparator);
      mainToolbar.add(zoomOutButton);
      mainToolbar.add(zoomInButton);
    }

    // The scroll group and audio reading buttons are left out only in mode 2.
    if (mode != 2)
    {
      mainToolbar.add(scrollSeparator);
      mainToolbar.add(scrollButton);
      mainToolbar.add(slowerButton);
      mainToolbar.add(fasterButton);
      mainToolbar.add(readingStartButton);
      mainToolbar.add(readingSettingsButton);
    }

    if (mode == 0)
    {
      mainToolbar.add(new LabeledSeparator("SEPARATOR_TABSCROLL"));
      mainToolbar.add(tabScrollButton);
    }

    if (mode == 0)
    {
      mainToolbar.add(maximizeButton);
      mainToolbar.add(customizeButton);
    }

    // The extra toolbars start empty; layoutToolbars moves items into them once the panel's width
    // is known.
    secondToolbar        = new JToolBar();
    secondToolbar.setFloatable(false);

    thirdToolbar        = new JToolBar();
    thirdToolbar.setFloatable(false);

    fourthToolbar       = new JToolBar();
    fourthToolbar.setFloatable(false);

    fifthToolbar       = new JToolBar();
    fifthToolbar.setFloatable(false);

    // Every listed button gets updateLook once after construction; the parallel, new, delete,
    // customize, verse chooser and test buttons are not in the list.
    prevRefButton.updateLook();
    prevRefsButton.updateLook();
    historyButton.updateLook();
    nextRefButton.updateLook();
    nextRefsButton.updateLook();
    copyButton.updateLook();
    copyVersesButton.updateLook();
    prevChapterButton.updateLook();
    prevVerseButton.updateLook();
    nextVerseButton.updateLook();
    nextChapterButton.updateLook();
    quickBookmarkButton.updateLook();
    setQuickBookmarkButton.updateLook();
    zoomInButton.updateLook();
    zoomOutButton.updateLook();
    newReaderButton.updateLook();
    displayModeButton.updateLook();
    strongButton.updateLook();
    morphButton.updateLook();
    bubbleButton.updateLook();
    translateButton.updateLook();
    this.paragraphButton.updateLook();
    this.redLettersButton.updateLook();
    this.clickLookupButton.updateLook();
    this.footnoteButton.updateLook();
    this.translitButton.updateLook();
    this.crossRefButton.updateLook();
    this.tabScrollButton.updateLook();
    this.scrollButton.updateLook();
    this.slowerButton.updateLook();
    this.fasterButton.updateLook();
    this.readingStartButton.updateLook();
    this.readingSettingsButton.updateLook();
    this.bgColorButton.updateLook();
    this.fgColorButton.updateLook();
    this.boldButton.updateLook();
    this.italicButton.updateLook();
    this.underlineButton.updateLook();
    this.goToVerseButton.updateLook();
    this.bookmarkButton.updateLook();
    this.noteButton.updateLook();
    this.maximizeButton.updateLook();
    this.findPrevButton.updateLook();
    this.findNextButton.updateLook();

    // All four combos share the same entries, so the same version name can be selected in several
    // slots.
    primaryBibleCombo = new ComboBox();
    secondaryBibleCombo = new ComboBox();
    tertiaryBibleCombo = new ComboBox();
    quaternaryBibleCombo = new ComboBox();
    primaryBibleCombo.addEntry("", "(" + utils.translate("None") + ")");
    secondaryBibleCombo.addEntry("", "(" + utils.translate("None") + ")");
    tertiaryBibleCombo.addEntry("", "(" + utils.translate("None") + ")");
    quaternaryBibleCombo.addEntry("", "(" + utils.translate("None") + ")");
    // addItem adds the raw name, which is the value written into the tab fields when a combo
    // changes.
    for (int i = 0; i < app.bibleNames.size(); i++)
    {
      primaryBibleCombo.addItem(app.bibleNames.get(i));
      secondaryBibleCombo.addItem(app.bibleNames.get(i));
      tertiaryBibleCombo.addItem(app.bibleNames.get(i));
      quaternaryBibleCombo.addItem(app.bibleNames.get(i));
    }
    primaryBibleCombo.addActionListener(this);
    secondaryBibleCombo.addActionListener(this);
    tertiaryBibleCombo.addActionListener(this);
    quaternaryBibleCombo.addActionListener(this);
    // In secondary panels the prototype value sizes each combo for six characters, keeping the row
    // narrow.
    if (mode > 0)
    {
      primaryBibleCombo.setPrototypeDisplayValue("XXXXXX");
      secondaryBibleCombo.setPrototypeDisplayValue("XXXXXX");
      tertiaryBibleCombo.setPrototypeDisplayValue("XXXXXX");
      quaternaryBibleCombo.setPrototypeDisplayValue("XXXXXX");
    }

    // Build the center text pane and scroll.
    verseTextPane = new VerseTextPane(rw, new DocumentKit(), true, false);
    // The pane is read-only for typing; highlighting and quick bookmarks are applied through
    // verseTextPane methods.
    verseTextPane.setEditable(false);
    textScrollPane    = new JScrollPane(verseTextPane);
    JScrollBar scrollBar    = textScrollPane.getVerticalScrollBar();
    // One arrow or wheel step moves 16 pixels.
    scrollBar.setUnitIncrement(16);

    // ReaderTabs receives this panel and the value 1.
    tabs              = new ReaderTabs(this, 1);
    tabs.setFocusable(false);
    // Scrolling layout is the starting policy; applyTabScrollPolicy later switches it to follow
    // tabScrollEnabled.
    tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); 
    if (mode == 2)
      tabs.setVisible(false);
    CategoryPath path;
    // Counts only parallel tabs restored from LAST_BIBLE_PARALLEL, not the per-Bible tabs. With
    // three Bibles and no stored parallel list, mode 0 ends up with three Bible tabs plus one
    // default level 2 tab.
    int pathCount = 0;
    if (mode == 0)
    {
      // One tab per installed Bible, in app.bibleNames order. refreshTabs relies on this order,
      // because it shows or hides tab i from app.bibleVisibility entry i.
      for (int i = 0; i < app.bibleNames.size(); i++)
      {
        path      = new CategoryPath();
        path.primary = (String) app.bibleNames.get(i);
        String name = path.describe();
        tabs.addTab(name, null, path);
      }

      // Parallel tabs.
      if (LicenseManager.isSwMode())
      {
        // The stored value is a "|" separated list, and each item is parsed into its own tab;
        // "A|B" yields two tabs, an empty value yields none.
        String list = app.sysProps.getPropertyOrDefault("LAST_BIBLE_PARALLEL", "");
        ObjectStack items = AppUtils.split(list, "|");
  
        for (int i = 0; i < items.size(); i++)
        {
          path     = new CategoryPath();
          path.parse((String) items.get(i));
          String name = path.describe();
          tabs.addTab(name, null, path);
          pathCount++;
        }
      }
    }

    // If no other tab is found add a default tab.
    if (pathCount == 0)
    {
      // The default tab is level 2; mode 0 panels without stored parallel tabs also get one.
      path = new CategoryPath();
      path.level = 2;
      if (mode > 0)
      {
        // Fields are out of sync while primary is filled from the active version of the window's
        // Bible pane (this panel is its own context's module), so combo events are ignored here.
        syncingFields = false;
        // mode > 0 repeats the enclosing test; the primary version is copied only when the
        // window's side panel and its Bible panel exist, otherwise primary stays null.
        if (mode > 0 && readerWindow.refreshable != null && readerWindow.refreshable.views.biblePanel != null)
          path.primary = readerWindow.refreshable.views.biblePanel.getSelectedModuleName();
        syncingFields = true;
      }
      String name = path.describe();
      // The tab title comes from describe() before the parse below, so fields changed by that
      // parse show in the title only after syncTabTitle runs.
      tabs.addTab(name, null, path);

      // Only a search, analyzer or bookmark source in isSwMode restores that source's last tab
      // setup; a parse that leaves level 0 falls back to level 2.
      if (readerSource != null && LicenseManager.isSwMode())
      {
        if (readerSource instanceof BibleSearchPanel)
        {
          path.parse(app.sysProps.getPropertyOrDefault("LAST_BIBLE_TYPE_SEARCH", ""));
          if (path.level == 0)
            path.level = 2;
        }
        else if (readerSource instanceof SearchAnalyzerPanel2)
        {
          path.parse(app.sysProps.getPropertyOrDefault("LAST_BIBLE_TYPE_SEARCHANALYZER", ""));
          if (path.level == 0)
            path.level = 2;
        }
        else if (readerSource instanceof BookmarkPanel)
        {
          path.parse(app.sysProps.getPropertyOrDefault("LAST_BIBLE_TYPE_BOOKMARK", ""));
          if (path.level == 0)
            path.level = 2;
        }

      }

    }

    // true makes adjustTabHeight try the stored BIBLE_TAB_HEIGHT first.
    adjustTabHeight(true);
    // Listeners are attached after all initial tabs exist, so building the tabs does not run
    // tab-change handling through them.
    tabChangeListener   = new TabChangeListener(this);
    tabs.addChangeListener(tabChangeListener);
    // The resize listener on the tabs receives this panel; the toolbar width check in
    // layoutToolbars reads contentPanel's width, not the tabs'.
    ResizeListener resizeListener = new ResizeListener(this);
    tabs.addComponentListener(resizeListener);

    // Panel with the parallel Bible selectors.
    navPanel             = new JPanel(new GridBagLayout());
    // navPanel row: the parallel button at its natural size, four combos with weightx 1.0 that
    // split the spare width equally, then new and delete at their natural size.
    AppUtils.resetConstraints(this.layoutConstraints);
    this.layoutConstraints.fill    = GridBagConstraints.NONE;
    this.layoutConstraints.weightx = 0;
    this.layoutConstraints.weighty = 0;
    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 0;
    this.layoutConstraints.insets  = new Insets(1, 5, 3, 0);
    navPanel.add(parallelButton, layoutConstraints);
    this.layoutConstraints.fill    = GridBagConstraints.HORIZONTAL;
    this.layoutConstraints.weightx = 1.0;
    this.layoutConstraints.weighty = 0;
    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 1;
    this.layoutConstraints.insets  = new Insets(1, 5, 3, 0);
    navPanel.add(primaryBibleCombo, layoutConstraints);

    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 2;
    this.layoutConstraints.insets  = new Insets(1, 5, 3, 0);
    navPanel.add(secondaryBibleCombo, layoutConstraints);

    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 3;
    this.layoutConstraints.insets  = new Insets(1, 5, 3, 0);
    navPanel.add(tertiaryBibleCombo, layoutConstraints);

    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 4;
    this.layoutConstraints.insets  = new Insets(1, 5, 3, 0);
    navPanel.add(quaternaryBibleCombo, layoutConstraints);

    this.layoutConstraints.fill    = GridBagConstraints.NONE;
    this.layoutConstraints.weightx = 0.0;
    this.layoutConstraints.weighty = 0;
    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 5;
    this.layoutConstraints.insets  = new Insets(1, 5, 3, 0);
    navPanel.add(newButton, layoutConstraints);

    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 6;
    this.layoutConstraints.insets  = new Insets(1, 1, 3, 0);
    navPanel.add(deleteButton, layoutConstraints);

    // Each toolbar fills its row horizontally with weightx 1.0; rows 1 to 4 stay empty until
    // layoutToolbars fills them.
    toolbarPanel     = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(this.layoutConstraints);
    this.layoutConstraints.fill    = GridBagConstraints.HORIZONTAL;
    this.layoutConstraints.weightx = 1.0;
    this.layoutConstraints.weighty   = 0;
    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 0;
    toolbarPanel.add(mainToolbar, layoutConstraints);

    this.layoutConstraints.gridy   = 1;
    this.layoutConstraints.gridx   = 0;
    toolbarPanel.add(secondToolbar, layoutConstraints);

    this.layoutConstraints.gridy   = 2;
    this.layoutConstraints.gridx   = 0;
    toolbarPanel.add(thirdToolbar, layoutConstraints);

    this.layoutConstraints.gridy   = 3;
    this.layoutConstraints.gridx   = 0;
    toolbarPanel.add(fourthToolbar, layoutConstraints);

    this.layoutConstraints.gridy   = 4;
    this.layoutConstraints.gridx   = 0;
    toolbarPanel.add(fifthToolbar, layoutConstraints);

    // contentPanel rows are tabs at 0, toolbars at 1, selectors at 3 and text at 4; only the text
    // row has weighty 1.0, so it takes all extra height.
    contentPanel             = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(this.layoutConstraints);
    this.layoutConstraints.gridy   = 0;
    this.layoutConstraints.gridx   = 0;
    this.layoutConstraints.weightx = 1.0;
    this.layoutConstraints.weighty = 0.0;
    this.layoutConstraints.insets  = new Insets(2, 2, 0, 2);
    this.layoutConstraints.fill    = GridBagConstraints.BOTH;
    // The tabs row gets fill BOTH and weightx 1.0 but weighty 0.0, so its height comes from the
    // size adjustTabHeight sets.
    contentPanel.add(tabs, this.layoutConstraints);

    this.layoutConstraints.gridy   = 1;
    this.layoutConstraints.gridx   = 0;
    this.layoutConstraints.weightx = 0.0;
    this.layoutConstraints.weighty = 0.0;
    // The toolbar panel row uses fill NONE with weightx 0, so it keeps its preferred size.
    this.layoutConstraints.fill    = GridBagConstraints.NONE;
    contentPanel.add(toolbarPanel, layoutConstraints);

    this.layoutConstraints.gridy   = 3;
    this.layoutConstraints.gridx   = 0;
    this.layoutConstraints.weightx = 1.0;
    this.layoutConstraints.weighty = 0;
    this.layoutConstraints.fill    = GridBagConstraints.HORIZONTAL;
    contentPanel.add(navPanel, this.layoutConstraints);

    this.layoutConstraints.gridy   = 4;
    this.layoutConstraints.gridx   = 0;
    this.layoutConstraints.weightx = 1.0;
    this.layoutConstraints.weighty = 1.0;
    this.layoutConstraints.insets  = new Insets(0, 5, 0, 2);
    this.layoutConstraints.fill    = GridBagConstraints.BOTH;
    contentPanel.add(textScrollPane, layoutConstraints);
    // A small minimum size lets containers shrink the panel to 50 by 50 pixels.
    contentPanel.setMinimumSize(new Dimension(50, 50));

    // Build final frame.
    setLayout(new GridBagLayout());
    AppUtils.resetConstraints(this.layoutConstraints);

    // contentPanel is the panel's only child, so the gridy value only orders it within this
    // layout.
    layoutConstraints.gridy   = 2;
    layoutConstraints.gridx   = 0;
    layoutConstraints.weightx = 1.0;
    layoutConstraints.weighty = 1.0;
    layoutConstraints.insets  = new Insets(0, 0, 0, 0);
    layoutConstraints.fill    = GridBagConstraints.BOTH;
    this.add(contentPanel, layoutConstraints);

    layoutConstraints.fill    = GridBagConstraints.NONE;

    // Final sync: the combos take the selected tab's versions, the parallel icon is set from the
    // tab level, and new and delete are enabled from the tab counts.
    syncControlsWithTab();
    updateParallelIcon();
    updateNewDeleteButtons();
  }

  /**
   * Adjusts the tab panel height from the stored setting or the tabs' own height.
   */
  public final void adjustTabHeight(boolean useOld)
  {
    // The stored BIBLE_TAB_HEIGHT is preferred only when useOld is true or the tabs are not yet
    // valid; otherwise the tabs' own height is measured.
    String value;
    int height = 0;

    // Before the tabs have been validated their measured height is not used, so the stored height
    // is read instead.
    if (!tabs.isValid())
      useOld = true;

    if (useOld)
    {
      if (!AppUtils.isBlank(value = app.sysProps.getPropertyValue("BIBLE_TAB_HEIGHT")))
        height = AppUtils.parseInt(value);
    }
    // Any height of 10 or less, including the 0 left by a missing or unparsable setting, is
    // replaced by tabs.getTabHeight(); a stored "8" is therefore ignored.
    if (height <= 10)
      height = tabs.getTabHeight();
    Dimension dim = this.tabs.getMaximumSize();
    // Sizes change only when the height is positive and differs from the current maximum. Width 50
    // is nominal, since the tabs' GridBag cell stretches them across the row. The new height is
    // then written back, so a measured 32 becomes the stored "32".
    if (height > 0 && dim.height != height)
    {
      tabs.setPreferredSize(new Dimension(50, height));
      tabs.setMaximumSize(new Dimension(50, height));
      tabs.setMinimumSize(new Dimension(50, height));
      tabs.revalidate();

      value = "" + height;
      app.sysProps.setPropertyValue("BIBLE_TAB_HEIGHT", value);
    }

  }

  /**
   * Registers each toolbar item and separator with BibleApp under iconPrefix, then re-wraps the
   * toolbars.
   */
  public final void registerButtons()
  {
    // Skipped until the panel has a width: at width 0 every item fails the width test in
    // layoutToolbars, pushing items straight through to the fifth toolbar.
    if (this.contentPanel.getWidth() == 0)
      return;

    BibleApp.registerPermitted(iconPrefix, this.nextChapterButton);
    BibleApp.registerPermitted(iconPrefix, this.prevChapterButton);
    BibleApp.registerPermitted(iconPrefix, this.nextVerseButton);
    BibleApp.registerPermitted(iconPrefix, this.prevVerseButton);
    BibleApp.registerPermitted(iconPrefix, this.prevRefButton);
    BibleApp.registerPermitted(iconPrefix, this.nextRefButton);
    BibleApp.registerPermitted(iconPrefix, this.prevRefsButton);
    BibleApp.registerPermitted(iconPrefix, this.nextRefsButton);
    BibleApp.registerPermitted(iconPrefix, this.zoomInButton);
    BibleApp.registerPermitted(iconPrefix, this.zoomOutButton);
    BibleApp.registerPermitted(iconPrefix, this.historyButton);
    BibleApp.registerPermitted(iconPrefix, this.findNextButton);
    BibleApp.registerPermitted(iconPrefix, this.findPrevButton);
    BibleApp.registerPermitted(iconPrefix, this.copyButton);
    BibleApp.registerPermitted(iconPrefix, this.copyVersesButton);
    BibleApp.registerPermitted(iconPrefix, this.bubbleButton);
    BibleApp.registerPermitted(iconPrefix, this.clickLookupButton);
    // Separators are found by their key. One not added for this mode, such as
    // SEPARATOR_QUICKBOOKMARK outside mode 0, is looked up like the rest and its result passed on.
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_ZOOM"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_SCROLL"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_MOVE"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_QUICKBOOKMARK"));
    BibleApp.registerPermitted(iconPrefix, this.quickBookmarkButton);
    BibleApp.registerPermitted(iconPrefix, this.setQuickBookmarkButton);
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_COPY"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_ONOFF"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_BUBBLE"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_BUBBLE"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_HIGHLIGHT"));
    BibleApp.registerPermitted(iconPrefix, ToolbarIcons.findSeparator(mainToolbar, "SEPARATOR_NEWREADER"));
    BibleApp.registerPermitted(iconPrefix, this.scrollButton);
    BibleApp.registerPermitted(iconPrefix, this.readingStartButton);
    BibleApp.registerPermitted(iconPrefix, this.readingSettingsButton);
    BibleApp.registerPermitted(iconPrefix, this.verseChooserButton);
    BibleApp.registerPermitted(iconPrefix, this.goToVerseButton);
    BibleApp.registerPermitted(iconPrefix, this.noteButton);
    BibleApp.registerPermitted(iconPrefix, this.bookmarkButton);
    BibleApp.registerPermitted(iconPrefix, this.translitButton);
    BibleApp.registerPermitted(iconPrefix, this.paragraphButton);
    BibleApp.registerPermitted(iconPrefix, this.translateButton);
    BibleApp.registerPermitted(iconPrefix, this.maximizeButton);
    // The display mode button is registered only in panels with mode above 0.
    if (mode > 0)
      BibleApp.registerPermitted(iconPrefix, this.displayModeButton);
    BibleApp.registerPermitted(iconPrefix, this.quickBookmarkButton);
    BibleApp.registerPermitted(iconPrefix, this.setQuickBookmarkButton);
    // Registration is followed by a full toolbar layout, so visibility chosen through BibleApp
    // takes effect immediately.
    this.layoutToolbars();
  }

  /**
   * Applies stored visibility to each toolbar item, then distributes the items across five fresh
   * toolbars by width.
   */
  public final void layoutToolbars()
  {
    // The scroll speed buttons and customize button are exempt from stored visibility: the first
    // two follow the scroll state, and the customize button must stay reachable.
    pinnedComponents = new ObjectStack();
    pinnedComponents.add(slowerButton);
    pinnedComponents.add(fasterButton);
    pinnedComponents.add(customizeButton);

    // The snapshot is taken only once. Later calls must not re-read mainToolbar, because after
    // wrapping it holds only the first row of items.
    if (visibleToolbarItems == null)
    {
      visibleToolbarItems = new ObjectStack();
      for (int i = 0; i < mainToolbar.getComponentCount(); i++)
      {
        Component c = mainToolbar.getComponentAtIndex(i);

        visibleToolbarItems.add(c);
      }
    }

    // Every non-pinned item, visible or not, stays in the list; only its visibility changes.
    for (int i = 0; i < visibleToolbarItems.size(); i++)
    {
      Component c = (Component) visibleToolbarItems.get(i);
      if (!pinnedComponents.contains(c))
        BibleApp.applyVisibility(iconPrefix,  c);
    }

    // The old toolbars are emptied before their items are added to the new ones below.
    mainToolbar.removeAll();
    secondToolbar.removeAll();
    thirdToolbar.removeAll();
    fourthToolbar.removeAll();
    fifthToolbar.removeAll();

    // Fresh toolbars on each call, so no stale layout state from an earlier width carries over.
    JToolBar toolbar1 = new JToolBar();
    toolbar1.setFloatable(false);

    JToolBar toolbar2 = new JToolBar();
    toolbar2.setFloatable(false);

    JToolBar toolbar3 = new JToolBar();
    toolbar3.setFloatable(false);

    JToolBar toolbar4 = new JToolBar();
    toolbar4.setFloatable(false);

    JToolBar toolbar5 = new JToolBar();
    toolbar5.setFloatable(false);

    JToolBar currentToolbar = toolbar1;
    int lineWidth = 0;
    // 30 pixels are reserved at the end of each row.
    int offset = 30;
    // Rows are measured against contentPanel's current width, which is why registerButtons waits
    // until that width is not 0.
    int toolbarWidth = contentPanel.getWidth();

    // An item wraps when running width + its preferred width + 30 exceeds the panel width. At
    // width 400 with 24-pixel items, 15 items give 360 and the 16th needs 414, so it starts
    // toolbar2.
    for (int i = 0; i < visibleToolbarItems.size(); i++)
    {
      Component item = (Component) visibleToolbarItems.get(i);
      // The preferred width is read even for hidden items, so a hidden item can still trigger a
      // wrap although it never adds to the running width.
      int itemWidth = item.getPreferredSize().width;

      // Wrap to the next toolbar; the last one takes the rest.
      if (lineWidth + itemWidth + offset > toolbarWidth)
      {
        // Rows advance one toolbar at a time; once toolbar5 is current it stays current, and every
        // remaining item piles into it.
        if (currentToolbar == toolbar1)
          currentToolbar = toolbar2;
        else if (currentToolbar == toolbar2)
          currentToolbar = toolbar3;
        else if (currentToolbar == toolbar3)
          currentToolbar = toolbar4;
        else if (currentToolbar == toolbar4)
          currentToolbar = toolbar5;
        // Resetting the running width also happens on toolbar5, so the fifth row can grow past the
        // panel width.
        lineWidth = 0;
      }
      currentToolbar.add(item);
      // Hidden items are placed but add no width.
      if (item.isVisible())
        lineWidth += itemWidth;
    }

    // toolbarPanel is rebuilt around the new toolbars in rows 0 to 4, using the same constraints
    // as the constructor.
    AppUtils.resetConstraints(layoutConstraints);
    toolbarPanel.removeAll();
    // The toolbar fields now point at the new instances; the old ones are dropped.
    mainToolbar = toolbar1;
    secondToolbar = toolbar2;
    thirdToolbar = toolbar3;
    fourthToolbar = toolbar4;
    fifthToolbar = toolbar5;
    layoutConstraints.fill    = GridBagConstraints.HORIZONTAL;
    layoutConstraints.weightx = 1.0;
    layoutConstraints.weighty = 0;
    layoutConstraints.gridy   = 0;
    layoutConstraints.gridx   = 0;
    toolbarPanel.add(mainToolbar, layoutConstraints);
    layoutConstraints.gridy   = 1;
    layoutConstraints.gridx   = 0;
    toolbarPanel.add(secondToolbar, layoutConstraints);
    layoutConstraints.gridy   = 2;
    layoutConstraints.gridx   = 0;
    toolbarPanel.add(thirdToolbar, layoutConstraints);
    layoutConstraints.gridy   = 3;
    layoutConstraints.gridx   = 0;
    toolbarPanel.add(fourthToolbar, layoutConstraints);
    layoutConstraints.gridy   = 4;
    layoutConstraints.gridx   = 0;
    toolbarPanel.add(fifthToolbar, layoutConstraints);

    // Empty rows 2 to 5 are hidden so they take no height; the first toolbar always stays visible.
    secondToolbar.setVisible(secondToolbar.getComponentCount() != 0);
    thirdToolbar.setVisible(thirdToolbar.getComponentCount() != 0);
    fourthToolbar.setVisible(fourthToolbar.getComponentCount() != 0);
    fifthToolbar.setVisible(fifthToolbar.getComponentCount() != 0);

    toolbarPanel.repaint();
  }

  /**
   * Does nothing while no version is selected; otherwise a new chooser opens at the pane's current
   * bookmark and replaces the shared static dialog.
   */
  private void showVerseChooser()
  {
    BibleModule module = getSelectedModule();
    if (module == null)
      return;

    // This panel is passed twice, as owner and as the dialog's second argument.
    verseChooserDialog = new VerseChooserDialog(this, this, verseTextPane.bookmark);
    verseChooserDialog.open();
    verseChooserDialog.toFront();
  }

  /**
   * Lists only Bibles whose app.bibleVisibility entry is true; bibleVisibility is read by the same
   * index as bibleNames. Each item carries the name in data and fires BIBLE_SELECT_BIBLE.
   */
  public final void showBiblePopup()
  {
    JPopupMenu menu = new JPopupMenu();
    for (int i = 0; i < app.bibleNames.size(); i++)
    {
      if (!((Boolean) app.bibleVisibility.get(i)).booleanValue())
        continue;

      String item = (String) app.bibleNames.get(i);

      CommandMenuItem  mitem = new CommandMenuItem();
      mitem.data = (String) app.bibleNames.get(i);
      mitem.setText(item);
      mitem.setActionCommand("BIBLE_SELECT_BIBLE");
      mitem.addActionListener(this);
      menu.add(mitem);
    }

    // Shows the menu 10 pixels in from the tab strip's x and just below its bottom edge.
    menu.show(this.tabs, tabs.getX() + 10, tabs.getY() + tabs.getHeight());
  }

  /**
   * Search mode (readingMode false) shows the search icon and disables chapter stepping; reading
   * mode shows the chapter or verse icon from chapterDisplay and enables chapter stepping.
   */
  public final void updateDisplayModeButton()
  {
    if (!readingMode)
    {
      displayModeButton.setIcon(ToolbarIcons.getSearchModeIcon());
      prevChapterButton.setEnabled(false);
      nextChapterButton.setEnabled(false);
    }
    else if (chapterDisplay)
    {
      displayModeButton.setIcon(ToolbarIcons.getChapterModeIcon());
      prevChapterButton.setEnabled(true);
      nextChapterButton.setEnabled(true);
    }
    else
    {
      displayModeButton.setIcon(ToolbarIcons.getVerseModeIcon());
      prevChapterButton.setEnabled(true);
      nextChapterButton.setEnabled(true);
    }
  }

  /**
   * Tab level 1 shows the active parallel icon; every other level, including 0 when no tab is
   * selected, shows the plain one.
   */
  private void updateParallelIcon()
  {
    int tabType = getSelectedTabType();
    if (tabType == 1)
      parallelButton.setIcon(ToolbarIcons.getParallelActiveIcon());
    else
      parallelButton.setIcon(ToolbarIcons.getParallelIcon());
  }

  /**
   * New is enabled only when no tab is empty, so at most one empty tab can exist; delete is
   * enabled only with more than one non-zero-level tab.
   */
  private void updateNewDeleteButtons()
  {
    if (noTabEmpty())
      newButton.setEnabled(true);
    else
      newButton.setEnabled(false);

    if (hasMultipleTabs())
      deleteButton.setEnabled(true);
    else
      deleteButton.setEnabled(false);
  }

  /**
   * The icon follows the flag, while enablement follows the data: with no active version carrying
   * Strong's codes the button is disabled, and an empty version list also disables it.
   */
  private void updateStrongButton()
  {
    if (showStrongNumbers)
      strongButton.setIcon(ToolbarIcons.getStrongOnIcon());
    else
      strongButton.setIcon(ToolbarIcons.getStrongOffIcon());

    // Null entries from getActiveVersions are skipped; one version with codes is enough to enable
    // the button.
    boolean hasStrong    = false;
    ObjectStack modules  = controller.getActiveVersions();
    for (int i = 0; i < modules.size(); i++)
    {
      BibleModule module  = (BibleModule) modules.get(i);
      if (module == null)
        continue;
      if (module.hasStrongCodes())
        hasStrong = true;
    }

    strongButton.setEnabled(hasStrong);
  }

  /**
   * Same pattern as the Strong's button: icon from showMorph, enabled only when some active
   * version has morphology codes.
   */
  private void updateMorphButton()
  {
    if (showMorph)
      morphButton.setIcon(ToolbarIcons.getMorphOnIcon());
    else
      morphButton.setIcon(ToolbarIcons.getMorphOffIcon());

    boolean hasMorph     = false;
    ObjectStack modules  = controller.getActiveVersions();
    for (int i = 0; i < modules.size(); i++)
    {
      BibleModule module  = (BibleModule) modules.get(i);
      if (module == null)
        continue;
      if (module.hasMorphCodes())
        hasMorph = true;
    }

    morphButton.setEnabled(hasMorph);
  }

  /**
   * Bubbles need any tag source, so a version with Strong's, morphology or footnote codes enables
   * the button.
   */
  private void updateBubbleButton()
  {
    if (showBubble)
      bubbleButton.setIcon(ToolbarIcons.getBubbleOnIcon());
    else
      bubbleButton.setIcon(ToolbarIcons.getBubbleOffIcon());

    boolean hasTags      = false;
    ObjectStack modules  = controller.getActiveVersions();
    for (int i = 0; i < modules.size(); i++)
    {
      BibleModule module  = (BibleModule) modules.get(i);
      if (module == null)
        continue;
      if (module.hasStrongCodes() || module.hasMorphCodes() || module.hasFootnoteCodes())
        hasTags = true;
    }

    bubbleButton.setEnabled(hasTags);
  }

  /**
   * Translation has no data requirement, so only the icon changes.
   */
  private void updateTranslateButton()
  {
    if (showTranslate)
      translateButton.setIcon(ToolbarIcons.getTranslateOnIcon());
    else
      translateButton.setIcon(ToolbarIcons.getTranslateOffIcon());
  }

  /**
   * verseOnNewLine true shows the verse-per-line icon, false the paragraph icon.
   */
  private void updateParagraphButton()
  {
    if (this.verseOnNewLine)
      this.paragraphButton.setIcon(ToolbarIcons.getVerseOnNewLineIcon());
    else
      this.paragraphButton.setIcon(ToolbarIcons.getParagraphModeIcon());
  }

  private void updateRedLettersButton()
  {
    if (this.showRedLetters)
      this.redLettersButton.setIcon(ToolbarIcons.getRedLettersOnIcon());
    else
      this.redLettersButton.setIcon(ToolbarIcons.getRedLettersOffIcon());
  }

  /**
   * Only the icon follows clickLookup; the button stays enabled.
   */
  private void updateClickLookupButton()
  {
    if (this.clickLookup)
      this.clickLookupButton.setIcon(ToolbarIcons.getClickLookupOnIcon());
    else
      this.clickLookupButton.setIcon(ToolbarIcons.getClickLookupOffIcon());
  }

  /**
   * Changes the layout policy only when it differs, then re-measures with adjustTabHeight(false),
   * because wrapped tabs can need more than one row.
   */
  public final void applyTabScrollPolicy()
  {
    if (tabScrollEnabled)
    {
      tabScrollButton.setIcon(ToolbarIcons.getTabScrollOnIcon());
      // The null check allows calls before the tab strip has been created.
      if (tabs != null && tabs.getTabLayoutPolicy() != JTabbedPane.SCROLL_TAB_LAYOUT)
      {
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); 
        adjustTabHeight(false);
      }
    }
    else
    {
      tabScrollButton.setIcon(ToolbarIcons.getTabScrollOffIcon());
      if (tabs != null && tabs.getTabLayoutPolicy() != JTabbedPane.WRAP_TAB_LAYOUT)
      {
        tabs.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT); 
        adjustTabHeight(false);
      }
    }
  }

  /**
   * Enabled only when some active version has footnote codes.
   */
  private void updateFootnoteButton()
  {
    if (showFootnotes)
      footnoteButton.setIcon(ToolbarIcons.getFootnoteOnIcon());
    else
      footnoteButton.setIcon(ToolbarIcons.getFootnoteOffIcon());

    boolean hasFootnotes = false;
    ObjectStack modules  = controller.getActiveVersions();
    for (int i = 0; i < modules.size(); i++)
    {
      BibleModule module  = (BibleModule) modules.get(i);
      if (module == null)
        continue;
      if (module.hasFootnoteCodes())
        hasFootnotes = true;
    }

    footnoteButton.setEnabled(hasFootnotes);
  }

  /**
   * One button drives both transliterations, so the icon shows on when either flag is set.
   */
  private void updateTranslitButton()
  {
    if (showHebrewTranslit || showGreekTranslit)
      translitButton.setIcon(ToolbarIcons.getTransliterationOnIcon());
    else
      translitButton.setIcon(ToolbarIcons.getTransliterationOffIcon());
 
    // Enabled when any active version is in an original language, since only those have words to
    // transliterate.
    boolean isOriginal   = false;
    ObjectStack modules  = controller.getActiveVersions();
    for (int i = 0; i < modules.size(); i++)
    {
      BibleModule module  = (BibleModule) modules.get(i);
      if (module == null)
        continue;
      if (module.isOriginalLanguage())
        isOriginal = true;
    }

    // Either Hebrew or Greek.
    translitButton.setEnabled(isOriginal);
  }

  /**
   * The speed buttons appear only while a scroll thread exists.
   */
  private void updateScrollButton()
  {
    if (isScrolling())
    {
      scrollButton.setIcon(ToolbarIcons.getScrollStopIcon());
      slowerButton.setVisible(true);
      fasterButton.setVisible(true);
    }
    else
    {
      scrollButton.setIcon(ToolbarIcons.getScrollStartIcon());
      slowerButton.setVisible(false);
      fasterButton.setVisible(false);
    }
  }

  /**
   * Only the icon follows showCrossRef; the button stays enabled even when no cross-references are
   * loaded, because toggling on then offers them.
   */
  private void updateCrossRefButton()
  {
    if (showCrossRef)
      crossRefButton.setIcon(ToolbarIcons.getCrossRefOnIcon());
    else
      crossRefButton.setIcon(ToolbarIcons.getCrossRefOffIcon());
  }

  /**
   * Without an audio player the icon is left unchanged; otherwise it shows paused or start
   * depending on isPaused().
   */
  public final void updateReadingButton()
  {
    if (BibleDiscovery.mapWindow == null)
      return;
    
    if (BibleDiscovery.mapWindow.isPaused())
      readingStartButton.setIcon(ToolbarIcons.getReadingPausedIcon());
    else
      readingStartButton.setIcon(ToolbarIcons.getReadingStartIcon());
  }

  /**
   * Brings every toolbar control in line with the selected tab and the flags. It is called after a
   * version change and whenever tab or state changes elsewhere.
   */
  public final void refreshAllButtons()
  {
    // The selector row is hidden for level 0 tabs or when no tab is selected.
    navPanel.setVisible(getSelectedTabType() != 0);
    updateDisplayModeButton();
    updateStrongButton();
    updateMorphButton();
    updateBubbleButton();
    updateTranslateButton();
    updateParagraphButton();
    updateRedLettersButton();
    updateClickLookupButton();
    updateFootnoteButton();
    updateTranslitButton();
    updateCrossRefButton();
    updateScrollButton();
    applyTabScrollPolicy();
    updateParallelIcon();
    updateNewDeleteButtons();
  }

  /**
   * A null module asks applyStyles to rerun for the current text at frame 0.
   */
  public final void reloadVerse()
  {
    this.showModuleAt(null, 0);
  }

  public final void showModule(final BibleModule module)
  {
    this.showModuleAt(module, 0);
  }

  /**
   * Forwards to controller.applyStyles with both boolean arguments true and the given frame.
   */
  public final void showModuleAt(final BibleModule module, final int frame)
  {
    controller.applyStyles(module, true, true, frame);
  }

  /**
   * Changes font sizes by magnitude for the global settings and for each version in the renderer's
   * settings that has its own font settings. The global BIBLE size is checked first against the
   * limits.
   */
  private void adjustFontSize(final int magnitude)
  {
    BibleModule module;
    String code;
    VerseRenderer av = this.controller;
    // Index -1 is the global pass with code "", and indexes 0 and up walk av.settings.bibles.
    for (int i = -1; i < av.settings.bibles.size(); i++)
    {
      module  = null;
      code    = "";

      // Limits use the global BIBLE size: growth stops once it exceeds 70 and shrinking stops once
      // it is below 8. A size of 70 can still grow to 71 and 8 can shrink to 7, so sizes stay
      // between 7 and 71.
      if (i == -1)
      {
        if (magnitude > 0)
        {
          if (BibleApp.instance.helper.getFontSize("BIBLE", code) > 70)
            return;
        }
        else
        {
          if (BibleApp.instance.helper.getFontSize("BIBLE", code) < 8)
            return;
        }
      }
      else
      {
        // A null entry gives code "", which passes every check below, so the global sizes get the
        // step again for that entry.
        module = (BibleModule) av.settings.bibles.get(i);
        code = (module == null ? "" : module.getBibleType());
      }

      // Each of the seven font categories changes for a version only if that version has its own
      // settings for it; with code "" all seven change.
      if (BibleApp.instance.helper.hasFontSettings("BIBLE", code)     || "".equals(code))
        BibleApp.instance.helper.setFontSize("BIBLE", code, BibleApp.instance.helper.getFontSize("BIBLE", code) + magnitude);
      if (BibleApp.instance.helper.hasFontSettings("HEBREW_BIBLE", code) || "".equals(code))
        BibleApp.instance.helper.setFontSize("HEBREW_BIBLE", code, BibleApp.instance.helper.getFontSize("HEBREW_BIBLE", code) + magnitude);
      if (BibleApp.instance.helper.hasFontSettings("GREEK_BIBLE", code)  || "".equals(code))
        BibleApp.instance.helper.setFontSize("GREEK_BIBLE", code, BibleApp.instance.helper.getFontSize("GREEK_BIBLE", code) + magnitude);
      if (BibleApp.instance.helper.hasFontSettings("BIBLE_STRONG", code)       || "".equals(code))
        BibleApp.instance.helper.setFontSize("BIBLE_STRONG", code, BibleApp.instance.helper.getFontSize("BIBLE_STRONG", code) + magnitude);
      if (BibleApp.instance.helper.hasFontSettings("BIBLE_MORPH", code)        || "".equals(code))
        BibleApp.instance.helper.setFontSize("BIBLE_MORPH", code, BibleApp.instance.helper.getFontSize("BIBLE_MORPH", code) + magnitude);
      if (BibleApp.instance.helper.hasFontSettings("BIBLE_HEBREW_TRANSLITERATION", code)|| "".equals(code))
        BibleApp.instance.helper.setFontSize("BIBLE_HEBREW_TRANSLITERATION", code, BibleApp.instance.helper.getFontSize("BIBLE_HEBREW_TRANSLITERATION", code) + magnitude);
      if (BibleApp.instance.helper.hasFontSettings("BIBLE_GREEK_TRANSLITERATION", code)  || "".equals(code))
        BibleApp.instance.helper.setFontSize("BIBLE_GREEK_TRANSLITERATION", code, BibleApp.instance.helper.getFontSize("BIBLE_GREEK_TRANSLITERATION", code) + magnitude);
    }
    
  }

  /**
   * Returns true if no tab is empty.
   */
  private boolean noTabEmpty()
  {
    // Level 0 tabs and positions without a CategoryPath are ignored; one empty tab with a non-zero
    // level makes the result false.
    for (int i = 0; i < tabs.getTabCount(); i++)
    {
      CategoryPath tab = getTab(i);
      if (tab != null && tab.level != 0 && tab.isEmpty())
        return false;
    }

    return true;
  }

  /**
   * Counts tabs with a CategoryPath and a level other than 0; two level 2 tabs give true, one
   * gives false.
   */
  private boolean hasMultipleTabs()
  {
    int count = 0;
    for (int i = 0; i < tabs.getTabCount(); i++)
    {
      CategoryPath tab = getTab(i);
      if (tab == null || tab.level == 0)
        continue;
      count += 1;
    }

    if (count > 1)
      return true;

    return false;
  }

  /**
   * Null-safe while the tabs do not yet exist, which matters for calls made during construction.
   */
  public final CategoryPath getSelectedTab()
  {
    if (tabs == null)
      return null;
    return getTab(tabs.getSelectedIndex());
  }

  /**
   * -1, which getSelectedIndex returns when nothing is selected, maps to null, as does a tab whose
   * component is not a CategoryPath.
   */
  public final CategoryPath getTab(final int index)
  {
    if (index < 0)
      return null;
    Component comp = tabs.getTabComponent(index);
    if (comp != null && comp instanceof CategoryPath)
      return (CategoryPath) comp;

    return null;
  }

  /**
   * 0 stands for no tab, as well as for a tab of level 0.
   */
  public final int getSelectedTabType()
  {
    int index = tabs.getSelectedIndex();
    CategoryPath tab = getTab(index);
    if (tab != null)
      return tab.level;

    return 0;
  }

  /**
   * Each of the four name getters returns null when there is no tab or when app.findBible finds no
   * version for that slot.
   */
  public final String getSelectedModuleName()
  {
    BibleModule module = getSelectedModule();
    if (module != null)
      return module.getBibleType();

    return null;
  }

  public final String getSecondModuleName()
  {
    BibleModule module = getSecondModule();
    if (module != null)
      return module.getBibleType();

    return null;
  }

  public final String getThirdModuleName()
  {
    BibleModule module = getThirdModule();
    if (module != null)
      return module.getBibleType();

    return null;
  }

  public final String getFourthModuleName()
  {
    BibleModule module = getFourthModule();
    if (module != null)
      return module.getBibleType();

    return null;
  }

  /**
   * Looks up the selected tab's primary slot by name through app.findBible; the second, third and
   * fourth getters do the same for their slots.
   */
  public final BibleModule getSelectedModule()
  {
    CategoryPath tab = getSelectedTab();
    if (tab != null)
    {
      BibleModule module = app.findBible(tab.primary);
      return module;
    }

    return null;
  }

  public final BibleModule getSecondModule()
  {
    CategoryPath tab = getSelectedTab();
    if (tab != null)
    {
      BibleModule module = app.findBible(tab.secondary);
      return module;
    }

    return null;
  }

  public final BibleModule getThirdModule()
  {
    CategoryPath tab = getSelectedTab();
    if (tab != null)
    {
      BibleModule module = app.findBible(tab.tertiary);
      return module;
    }

    return null;
  }

  public final BibleModule getFourthModule()
  {
    CategoryPath tab = getSelectedTab();
    if (tab != null)
    {
      BibleModule module = app.findBible(tab.quaternary);
      return module;
    }

    return null;
  }

  /**
   * Makes the given versions visible by reusing the current tab, selecting a matching tab, or
   * rewriting the current tab in place. A primary containing "/" is unpacked and handed on to the
   * renderer's frame panel.
   */
  public final void openReference(int tabType, String primary, String second, String third, String fourth)
  {
    ObjectStack whiteLabels;
    BiblePanel rp = this;
    CategoryPath tab;

    // Avoid empty bible names.
    while (true)
    {
      // Each pass moves a name at most one slot up: (null, "X", null, null) becomes ("X", null,
      // null, null), but (null, null, "X", null) only becomes (null, "X", null, null), and the
      // method then returns because primary is still null.
      if (primary == null && second != null)
      {
        primary = second;
        second = null;
      }

      if (second == null && third != null)
      {
        second  = third;
        third   = null;
      }

      if (third == null && fourth != null)
      {
        third  = fourth;
        fourth = null;
      }

      if (primary == null)
        return;

      // When isSwMode() is false, only the primary version is kept.
      if (!LicenseManager.isSwMode())
      {
        second = third = fourth = null;
      }

      // Check the first for multiple values.
      if (primary == null || primary.indexOf("/") == -1)
        break;

      // Split "type/primary/second/third/fourth" and open it in the owning panel.
      VerseRenderer renderer = rp.controller;
      // A packed value "type/primary/second/third/fourth" is split on "/": "1/A/B" gives tabType
      // 1, primary "A", second "B" and null for the rest.
      String reference = primary;
      if (AppUtils.isBlank(reference))
        return;
      if (reference.indexOf("/") == -1)
      {
        renderer.frame.openReference(0, reference, null, null, null);
        return;
      }
      ObjectStack parts = AppUtils.split(reference, "/");
      int type = 0;
      if (parts.size() > 0)
        type = AppUtils.parseInt((String) parts.get(0));
      String part1 = null;
      String part2 = null;
      String part3 = null;
      String part4 = null;
      if (parts.size() >= 2)
        part1 = (String) parts.get(1);
      if (parts.size() >= 3)
        part2 = (String) parts.get(2);
      if (parts.size() >= 4)
        part3 = (String) parts.get(3);
      if (parts.size() >= 5)
        part4 = (String) parts.get(4);
      // Missing parts stay null, and the loop runs again so the null-shifting and isSwMode rules
      // also apply to the unpacked names.
      fourth  = part4;
      third   = part3;
      second  = part2;
      primary = part1;
      tabType = type;
      // The rest of the method works on the renderer's frame panel instead of this one, so a
      // packed reference can open in another panel.
      rp = renderer.frame;
    }

    // Is the reference already open?
    whiteLabels  = new ObjectStack(4);
    if (primary != null)
      whiteLabels.add(primary);
    if (second != null)
      whiteLabels.add(second);
    if (third != null)
      whiteLabels.add(third);
    if (fourth != null)
      whiteLabels.add(fourth);

    // Current one just matches.
    if (rp.getSelectedTabType() != 0)
    {
      // The selected tab is checked first, so an already fitting selection is never swapped for
      // another matching tab.
      if (rp.tabMatches(rp.getSelectedTab(), whiteLabels))
        return;
    }

    // Find a matching one.
    for (int i = 0; i < rp.tabs.getTabCount(); i++)
    {
      // The first tab, in index order, that holds all the names is selected.
      tab = rp.getTab(i);
      if (tab == null)
        continue;

      if (rp.tabMatches(tab, whiteLabels))
      {
        rp.tabs.setSelectedIndex(i);
        return;
      }
    }

    // With no match and a selected tab of level 0, nothing changes. Otherwise the selected tab's
    // four slots are overwritten, including with nulls.
    if (rp.getSelectedTabType() != 0)
    {
      tab = rp.getSelectedTab();
      tab.primary = primary;
      tab.secondary = second;
      tab.tertiary  = third;
      tab.quaternary = fourth;
      // tabType 0 keeps the tab's level; any other value replaces it, so an unpacked "1/..." makes
      // the tab level 1.
      if (tabType != 0)
        tab.level = tabType;
              
      // The selection did not change, so the change handler is run by hand to redraw with the new
      // versions.
      rp.tabChangeListener.stateChanged(null);
    }
  }

  /**
   * Level 0 tabs keep their title; others are retitled from describe() after a version change.
   */
  public final void syncTabTitle()
  {
    CategoryPath tab = getSelectedTab();
    if (tab == null || tab.level == 0)
      return;
    tabs.setTitleAt(tabs.getSelectedIndex(), tab.describe());
  }

  public final void syncControlsWithTab()
  {
    syncFromTab(getSelectedTab());
  }

  /**
   * Copies the tab's four slots into the combos, using "" (the None entry) for nulls.
   * syncingFields stays false meanwhile so the combos' events do not write back or reload.
   */
  public final void syncFromTab(final CategoryPath tab)
  {
    if (tab == null || tab.level == 0)
      return;

    // Synchronize the controls with the selected state.
    syncingFields = false;
    primaryBibleCombo.setSelectedItem((tab.primary != null ? tab.primary : ""));
    secondaryBibleCombo.setSelectedItem((tab.secondary != null ? tab.secondary : ""));
    tertiaryBibleCombo.setSelectedItem((tab.tertiary != null ? tab.tertiary : ""));
    quaternaryBibleCombo.setSelectedItem((tab.quaternary != null ? tab.quaternary : ""));
    syncingFields = true;
  }

  /**
   * True only if every name equals one of the tab's four slots. ["A","B"] matches a tab holding
   * ("B","A",null,null), and an empty list matches any tab.
   */
  private boolean tabMatches(final CategoryPath tab, final ObjectStack whiteLabels)
  {
    for (int i = 0; i < whiteLabels.size(); i++)
    {
      String wlabel  = (String) whiteLabels.get(i);
      // Names come first in the comparison, and whiteLabels holds no nulls, so tab slots that are
      // null are compared without risk.
      Boolean matches = new Boolean(wlabel.equals(tab.primary)     ||
                                    wlabel.equals(tab.secondary)   ||
                                    wlabel.equals(tab.tertiary)    ||
                                    wlabel.equals(tab.quaternary));

      if (!matches.booleanValue())
        return false;
    }

    return true;
  }

  /**
   * Redraws around the pane's bookmark with the current results and extents; reading mode first
   * discards any search results.
   */
  public final void reloadText()
    throws BadLocationException
  {
    if (readingMode)
      searchResults = null;

    // Book, chapter and verse are clamped to at least 1, so a bookmark with book 0 reloads as book
    // 1.
    showVerseRange(
                   Math.max(verseTextPane.bookmark.book, 1), 
                   Math.max(verseTextPane.bookmark.chapter, 1), 
                   Math.max(verseTextPane.bookmark.verse, 1), 
                   (ResultTable) verseTextPane.bookmark.resultTable,
                   searchResults,
                   extentBefore,
                   extentAfter
                   );
  }

  public final void loadPreviousRange()
    throws BadLocationException
  {
    // Zeros for book, chapter and verse are passed, and the passage position is left to the
    // renderer together with the shifted extent.
    showVerseRange(0,
                   0,
                   0,
                   (ResultTable) verseTextPane.bookmark.resultTable,
                   searchResults,
                   extentBefore,
                   extentAfter - extentBefore
                   );
  }

  public final void loadNextRange()
    throws BadLocationException
  {
    showVerseRange(0,
                   0,
                   0,
                   (ResultTable) verseTextPane.bookmark.resultTable,
                   searchResults,
                   extentBefore,
                   extentAfter + extentBefore
                   );
  }

  /**
   * Shows one verse with no search results; -1 for both extents.
   */
  public final void showVerse(final int book, final int chapter, final int verse, final ResultTable resultTable)
    throws BadLocationException
  {
    this.showVerseRange(book, chapter, verse, resultTable, null, -1, -1);
  }

  /**
   * Rendering is delegated to controller.displayPassage; only the main frame's own Bible panel
   * then updates the side panel's map and cross-reference views.
   */
  public final void showVerseRange(final int book, final int chapter, final int verse, final ResultTable resultTable, final QueryResult qr, final int move1, final int move2)
    throws BadLocationException
  {
    this.controller.displayPassage(book, chapter, verse, resultTable, qr, move1, move2);
    if (this == BibleApp.mainFrame.context.views.biblePanel)
    {
      if (readerWindow.refreshable != null)
        readerWindow.refreshable.syncMapLocation(true);
      if (readerWindow.refreshable != null)
        readerWindow.refreshable.syncCrossRefLocation();
    }
  }

  /**
   * Each button follows its side of verseTextPane.history; both back buttons share one test, as do
   * both forward buttons.
   */
  public final void updateNavigationButtons()
  {
    prevRefButton.setEnabled(!verseTextPane.history.isBackEmpty());
    prevRefsButton.setEnabled(!verseTextPane.history.isBackEmpty());
    nextRefButton.setEnabled(!verseTextPane.history.isForwardEmpty());
    nextRefsButton.setEnabled(!verseTextPane.history.isForwardEmpty());
  }

  /**
   * Puts the caret at the verse's start offset and, when a view rectangle exists, queues a scroll
   * that brings the verse near the middle of the viewport.
   */
  protected final void scrollToVerse(final int verse)
  {
    int location;
    JScrollBar sb = textScrollPane.getVerticalScrollBar();

    // A start offset past the document's end means the verse is not loaded, and the method leaves
    // without moving.
    location = verseTextPane.getVerseStart(verse);
    try
    {
      // Nothing to do if the verse lies beyond the loaded document.
      int docLength = verseTextPane.getDocument().getLength();
      if (docLength < location)
        return;

      // A null rectangle, which occurs for example before layout, only moves the caret.
      Rectangle rect = verseTextPane.modelToView(location);
      if (rect != null)
      {
        verseTextPane.select(location, location);
        int rangeSize = sb.getVisibleAmount();
        // The target y is the verse top minus half the visible height plus 20; a verse at y 1000
        // in a 400-pixel view gives 820.
        rect.y -= (rangeSize / 2);
        rect.y += 20;

        ScrollToVerseTask task;
        // The scroll is queued with EventQueue.invokeLater so it runs after the pending layout
        // work.
        EventQueue.invokeLater(task = new ScrollToVerseTask(this, rect.y));
      }
      else
        verseTextPane.select(location, location);

    }
    catch (final Throwable ex)
    {
      AppUtils.logWarning(ex);
    }
  }

  /**
   * Reapplies Bible visibility to the per-Bible tabs while keeping the selected tab by its
   * position value, or redraws when that tab can no longer be selected.
   */
  public final void refreshTabs()
  {
    int index = tabs.getSelectedIndex();
    // A position value is stored instead of the index, because hiding tabs may shift indexes.
    int position = tabs.getTabPosition(index);

    // The change listener is off while tabs are hidden or shown, so intermediate selection changes
    // do not redraw.
    tabChangeListener.enabled = false;
    if (mode == 0)
    {
      // Tab i is driven by bibleVisibility entry i and bibles entry i, which holds because the
      // constructor added one tab per Bible first and in the same order, in mode 0 only.
      for (int i = 0; i < app.bibleVisibility.size(); i++)
      {
        Boolean visible = (Boolean) app.bibleVisibility.get(i);
        BibleModule bt  = (BibleModule) app.bibles.get(i);
        // A missing Bible entry hides its tab whatever its visibility setting.
        if (bt == null)
          visible = new Boolean(false);
        tabs.setTabVisible(i, visible.booleanValue());
      }
    }
    tabChangeListener.enabled = true;
    // If the remembered tab can still be found, selecting it goes through the now-enabled
    // listener.
    index = tabs.findTabIndex(position);
    if (index != -1)
      tabs.setSelectedIndex(index);
    else
    {
      // Otherwise, if some tab is selected, it is redrawn by hand, but only while app.active is
      // true.
      index = tabs.getSelectedIndex();
      if (index != -1)
      {
        verseTextPane.suppressed = true;
        if (app.active)
          tabChangeListener.stateChanged(null);
      }

    }

    syncControlsWithTab();
  }

  /**
   * Reports whether a scroll thread is held; a stopped thread that is already released counts as
   * not scrolling.
   */
  private boolean isScrolling()
  {
    if (scrollThread == null)
      return false;
    return true;
  }

  /**
   * Starts the scrolling thread.
   */
  private void startScrolling()
  {
    try
    {
      // A second start is ignored while a thread exists.
      if (scrollThread != null)
        return;

      scrollThread = new ScrollThread(this);
      scrollThread.start();
      updateScrollButton();
    }
    catch (final Throwable ex)
    {
      AppUtils.FontSizer.logError(ex);
    }
  }

  /**
   * Stops scrolling.
   */
  public final void stopScrolling()
  {
    try
    {
      // Stopping only sets the thread's stopped flag and drops the reference; the thread finishes
      // its own loop, and the button update follows immediately.
      if (scrollThread != null)
        scrollThread.stopped = true;
      scrollThread = null;
      updateScrollButton();
    }
    catch (final Throwable ex)
    {
      AppUtils.FontSizer.logError(ex);
    }
  }

  /**
   * Keeps the reading position across a redraw: the scroll value is read before reloadText and
   * restored by a task queued after it.
   */
  public final void reloadPreservingScroll()
    throws BadLocationException
  {
    // The position and the suppressed flag belong to the window's registered biblePanel, while
    // reloadText runs on this panel.
    int scrollPosition = readerWindow.biblePanel.textScrollPane.getVerticalScrollBar().getValue();
    readerWindow.biblePanel.verseTextPane.suppressed = true;
    reloadText();
    // Queued with invokeLater so the restore runs after the reload's layout has settled.
    AppUtils.invokeLater(new ScrollRestoreTask(this, scrollPosition));
  }

  /**
   * Kept as its own entry point; currently a direct call to toggleStrongNumbers.
   */
  private void handleStrongToggle()
    throws BadLocationException
  {
    toggleStrongNumbers();
  }

  /**
   * Flips Strong's numbers for this panel and redraws. The setting is saved only for the main
   * frame's Bible panel, so secondary panels change only themselves.
   */
  private void toggleStrongNumbers()
    throws BadLocationException
  {
    BiblePanel rp = this;
    rp.showStrongNumbers = !rp.showStrongNumbers;
    String value = "YES";
    if (!rp.showStrongNumbers)
      value = "NO";
    if (rp == BibleApp.mainFrame.context.views.biblePanel)
      rp.app.sysProps.setPropertyValue("DISPLAY_BIBLE_STRONG_NUMBERS", value);
    rp.updateStrongButton();
    // suppressed is set and history is turned off for the reload only; historyEnabled is set back
    // to true right after reloadText.
    rp.verseTextPane.suppressed = true;
    rp.verseTextPane.historyEnabled = false;
    rp.reloadText();
    rp.verseTextPane.historyEnabled = true;
 }

  private void handleCrossRefToggle()
    throws BadLocationException
  {
    toggleCrossReferences();
  }

  /**
   * Flips cross-references and redraws; the main frame's panel then also restores the side split
   * and shows its cross-reference tab.
   */
  private void toggleCrossReferences()
    throws BadLocationException
  {
    // With none loaded, switching on instead asks mainFrame.offerCrossReferences and returns with
    // the flag unchanged.
    if (!showCrossRef && app.references.size() == 0)
    {
      BibleApp.mainFrame.offerCrossReferences(this);
      return;
    }
    
    showCrossRef = !showCrossRef;
    String value = "YES";
    if (!showCrossRef)
      value = "NO";
    if (this == BibleApp.mainFrame.context.views.biblePanel)
      app.sysProps.setPropertyValue("DISPLAY_BIBLE_CROSS_REFERENCE", value);
    updateCrossRefButton();
    verseTextPane.suppressed = true;
    verseTextPane.historyEnabled = false;
    reloadText();
    verseTextPane.historyEnabled = true;

    // This side panel step runs after both on and off, and it reads readerWindow.refreshable
    // without a null check.
    if (this == BibleApp.mainFrame.context.views.biblePanel)
    {
      TabbedReaderPanel sidePanel = readerWindow.refreshable;
      sidePanel.splitPane.restoreDivider();
      sidePanel.tabs.setSelectedIndex(sidePanel.crossRefTabIndex);
    }
  }

  private void handleMorphToggle()
    throws BadLocationException
  {
    toggleMorphTags();
  }

  private void toggleMorphTags()
    throws BadLocationException
  {
    showMorph = !showMorph;
    String value = "YES";
    if (!showMorph)
      value = "NO";
    if (this == BibleApp.mainFrame.context.views.biblePanel)
      app.sysProps.setPropertyValue("DISPLAY_BIBLE_MORPH", value);
    updateMorphButton();
    verseTextPane.suppressed = true;
    verseTextPane.historyEnabled = false;
    reloadText();
    verseTextPane.historyEnabled = true;
 }

  private void handleFootnoteToggle()
    throws BadLocationException
  {
    toggleFootnotes();
  }

  private void toggleFootnotes()
    throws BadLocationException
  {
    showFootnotes = !showFootnotes;
    String value = "YES";
    if (!showFootnotes)
      value = "NO";
    if (this == BibleApp.mainFrame.context.views.biblePanel)
      this.app.sysProps.setPropertyValue("DISPLAY_BIBLE_FOOTNOTE", value);
    this.updateFootnoteButton();
    verseTextPane.suppressed = true;
    verseTextPane.historyEnabled = false;
    reloadText();
    verseTextPane.historyEnabled = true;
 }

  private void handleTranslitToggle()
    throws BadLocationException
  {
    toggleTransliteration();
  }

  /**
   * Both transliterations follow the Hebrew flag, so a mixed state collapses: Hebrew on with Greek
   * off turns both off.
   */
  private void toggleTransliteration()
    throws BadLocationException
  {
    showHebrewTranslit = !showHebrewTranslit;
    showGreekTranslit = showHebrewTranslit;
    String value = "YES";
    if (!showHebrewTranslit)
      value = "NO";
    if (this == BibleApp.mainFrame.context.views.biblePanel)
    {
      this.app.sysProps.setPropertyValue("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", value);
      this.app.sysProps.setPropertyValue("DISPLAY_BIBLE_GREEK_TRANSLITERATION", value);
    }
    this.updateTranslitButton();
    verseTextPane.suppressed = true;
    verseTextPane.historyEnabled = false;
    reloadText();
    verseTextPane.historyEnabled = true;
 }

  /**
   * Flips between verse-per-line and paragraph layout, saves the choice only for the main frame's
   * panel, and redraws.
   */
  private void toggleVerseOnNewLine()
          throws BadLocationException
  {
    this.verseOnNewLine = !this.verseOnNewLine;
    String value = "YES";
    if (!this.verseOnNewLine)
      value = "NO";
    if (this == BibleApp.mainFrame.context.views.biblePanel)
      this.app.sysProps.setPropertyValue("DISPLAY_BIBLE_VERSEONNEWLINE", value);
    this.updateParagraphButton();
    this.verseTextPane.suppressed = true;
    this.verseTextPane.historyEnabled = false;
    this.reloadText();
    this.verseTextPane.historyEnabled = true;
  }

  /**
   * Flips red letters the same way as the other display toggles: save for the main panel only,
   * refresh the icon, then redraw.
   */
  private void toggleRedLetters()
          throws BadLocationException
  {
    this.showRedLetters = !this.showRedLetters;
    String value = "YES";
    if (!this.showRedLetters)
      value = "NO";
    if (this == BibleApp.mainFrame.context.views.biblePanel)
      this.app.sysProps.setPropertyValue("DISPLAY_BIBLE_REDLETTERS", value);
    this.updateRedLettersButton();
    this.verseTextPane.suppressed = true;
    this.verseTextPane.historyEnabled = false;
    this.reloadText();
    this.verseTextPane.historyEnabled = true;
  }

  /**
   * Returns the full names of the books (1 to 66) whose full, first alternative or second
   * alternative normalized name contains the typed text. It returns null to suppress suggestions
   * once the field already holds a reference.
   */
  @Override
  public final ObjectStack getCompletions(final LimitedTextField field, final String s1, final String s2)
  {
    String book, s;
    // The typed prefix is lowercased before ResultTable.normalize; the book names are normalized
    // before lowercasing.
    book    = ResultTable.normalize(s1.toLowerCase());
    ObjectStack items = new ObjectStack();
    // When the typed text counts as a book number and app.splitText finds a non-String item (a
    // parsed reference) in the field, no list is offered.
    if (book.length() > 0 && AppUtils.isBookNumber(book))
    {
      boolean hasText    = false;
      String text     = field.getText();
      if (text != null)
      {
        ObjectStack words   = app.splitText(text);
        for (int i = 0; i < words.size(); i++)
        {
          Object o = words.get(i);
          if (!(o instanceof String))
          {
            hasText = true;
            break;
          }
        }
        if (hasText)
          return null;
      }
    }

    boolean fit;
    // Books are numbered 1 to 66. An empty typed text matches every name, since indexOf("") is 0,
    // so all 66 names are offered.
    for (int j = 1; j <= 66; j++)
    {
      String fullName  = app.getBookName(j, true, true);

      fit = false;
      s   = ResultTable.normalize(fullName);
      // indexOf also covers startsWith, so a match anywhere counts: "joh" matches every name
      // containing "joh".
      if (s.toLowerCase().startsWith(book) || s.toLowerCase().indexOf(book) != -1)
        fit = true;
      if (!fit)
      {
        s   = ResultTable.normalize(app.getBookName(j, true, false));
        if (s.toLowerCase().startsWith(book) || s.toLowerCase().indexOf(book) != -1)
          fit = true;
      }
      if (!fit)
      {
        s   = ResultTable.normalize(app.getBookName(j, false, true));
        if (s.toLowerCase().startsWith(book) || s.toLowerCase().indexOf(book) != -1)
          fit = true;
      }
      // Whatever form matched, the full name (getBookName(j, true, true)) is what gets suggested.
      if (fit)
        items.add(fullName);
    }

    return items;
  }

  /**
   * Perform actions here.
   */
  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    // Every branch is a separate if, not else-if, and a return inside one block ends the whole
    // method. Any exception is logged in the catch at the end.
    try
    {
    // Any command other than the three scroll commands first stops auto-scroll, including commands
    // this method sends to itself.
    if (!event.getActionCommand().equals("DISPLAY_BIBLE_SCROLL")        && 
        !event.getActionCommand().equals("DISPLAY_BIBLE_SCROLL_PLUS")   &&
        !event.getActionCommand().equals("DISPLAY_BIBLE_SCROLL_MINUS"))
      stopScrolling();

    // Chapter stepping matches by source or by command, so menu items and key bindings with the
    // same command work too.
    if (event.getSource() == this.prevChapterButton || event.getActionCommand().equals("BIBLE_PREV_CHAPTER"))
      controller.goToPreviousChapter();

    if (event.getSource() == this.nextChapterButton || event.getActionCommand().equals("BIBLE_NEXT_CHAPTER"))
      controller.goToNextChapter();

    // Verse stepping acts only while searchResults is non-null. At the first loaded verse, reading
    // mode jumps across to the previous stored verse, and search mode forwards to
    // SEARCH_RESULT_PREV.
    if (event.getSource() == this.prevVerseButton || event.getActionCommand().equals("BIBLE_PREV_VERSE"))
    {
      BibleModule module = getSelectedModule();
      if (module == null)
        return;

      if (this.searchResults != null)
      {
        if (verseTextPane.currentVerseIndex <= 0)
        {
          if (this.readingMode)
          {
            int offset, moveTo;
            // The row index is found from the chapter's start row plus verse-1, then minus one.
            // With chapter row 1000 and verse 1, moveTo is 999, the last verse of the previous
            // chapter.
            offset = module.findVerseIndex(verseTextPane.bookmark.book, verseTextPane.bookmark.chapter);

            // At the very first verse of the module moveTo is -1, and nothing happens.
            moveTo = offset + (verseTextPane.bookmark.verse - 1);
            moveTo -= 1;
            if (moveTo >= 0)
            {
              int nBook, nChapter, nVerse;
              nBook = module.verseStore.getInt(moveTo, "BOOK");
              nChapter = module.verseStore.getInt(moveTo, "CHAPTER");
              nVerse = module.verseStore.getInt(moveTo, "VERSE");

              verseTextPane.historyEnabled = false;
              this.showVerse(nBook, nChapter, nVerse, (ResultTable) verseTextPane.bookmark.resultTable);
              verseTextPane.historyEnabled = true;
            }
          }
          else
            this.actionPerformed(new ActionEvent(this, 0, "SEARCH_RESULT_PREV"));
        }
        else
        {
          // Inside the loaded text only the selection moves: the current mark is cleared, the
          // previous one set, and the view scrolled to it.
          verseTextPane.selectVerse(verseTextPane.currentVerseIndex, false);
          verseTextPane.selectVerse(verseTextPane.currentVerseIndex - 1, true);
          scrollToVerse(verseTextPane.currentVerseIndex);

          if (readerWindow.refreshable != null)
            readerWindow.refreshable.syncMapLocation(false);
          if (readerWindow.refreshable != null)
            readerWindow.refreshable.syncCrossRefLocation();
        }
      }
    }
    if (event.getSource() == this.nextVerseButton || event.getActionCommand().equals("BIBLE_NEXT_VERSE"))
    {
      BibleModule module = getSelectedModule();
      if (module == null)
        return;

      if (this.searchResults != null)
      {
        // A step forward inside the text needs a following result row and a following verse mark.
        if (verseTextPane.currentVerseIndex < this.searchResults.getRowCount() - 1 && verseTextPane.currentVerseIndex + 1 <= verseTextPane.verseMarks.size() - 1)
        {
          verseTextPane.selectVerse(verseTextPane.currentVerseIndex, false);
          verseTextPane.selectVerse(verseTextPane.currentVerseIndex + 1, true);
          scrollToVerse(verseTextPane.currentVerseIndex);

          if (readerWindow.refreshable != null)
            readerWindow.refreshable.syncMapLocation(false);
          if (readerWindow.refreshable != null)
            readerWindow.refreshable.syncCrossRefLocation();
        }
        else if (this.readingMode)
        {
          // Otherwise reading mode computes the next stored row as chapter start + verse. With
          // chapter row 1000 and verse 20 that is 1020, and it is used only while it is at most
          // count-1.
          int count = module.verseStore.getRowCount();

          int offset, moveTo;
          offset = module.findVerseIndex(verseTextPane.bookmark.book, verseTextPane.bookmark.chapter);

          moveTo = offset + (verseTextPane.bookmark.verse - 1);
          moveTo += 1;
          if (moveTo >= 0 && moveTo <= count - 1)
          {
            int nBook, nChapter, nVerse;
            nBook = module.verseStore.getInt(moveTo, "BOOK");
            nChapter = module.verseStore.getInt(moveTo, "CHAPTER");
            nVerse = module.verseStore.getInt(moveTo, "VERSE");

            verseTextPane.historyEnabled = false;
            this.showVerse(nBook, nChapter, nVerse, (ResultTable) verseTextPane.bookmark.resultTable);
            verseTextPane.historyEnabled = true;
          }
        }
        else
          this.actionPerformed(new ActionEvent(this, 0, "SEARCH_RESULT_NEXT"));
      }
    }
    // First and last verse work only with loaded results, moving the selection to mark 0 or to the
    // last mark.
    if (event.getActionCommand().equals("BIBLE_FIRST_VERSE"))
    {
      BibleModule module = getSelectedModule();
      if (module == null)
        return;

      if (this.searchResults != null)
      {
        verseTextPane.selectVerse(verseTextPane.currentVerseIndex, false);
        verseTextPane.selectVerse(0, true);
        scrollToVerse(verseTextPane.currentVerseIndex);

        if (readerWindow.refreshable != null)
          readerWindow.refreshable.syncMapLocation(false);
        if (readerWindow.refreshable != null)
          readerWindow.refreshable.syncCrossRefLocation();
      }
    }
    if (event.getActionCommand().equals("BIBLE_LAST_VERSE"))
    {
      BibleModule module = getSelectedModule();
      if (module == null)
        return;

      if (this.searchResults != null)
      {
        verseTextPane.selectVerse(verseTextPane.currentVerseIndex, false);
        verseTextPane.selectVerse(verseTextPane.verseMarks.size() - 1, true);
        scrollToVerse(verseTextPane.currentVerseIndex);

        if (readerWindow.refreshable != null)
          readerWindow.refreshable.syncMapLocation(false);
        if (readerWindow.refreshable != null)
          readerWindow.refreshable.syncCrossRefLocation();
      }
    }

    // A menu item whose data is a String copies that text itself; any other copy copies the pane's
    // selection.
    if (event.getSource() == this.copyButton || event.getActionCommand().equals("COPY"))
    {
      // Only a String payload short-cuts the copy; a CommandMenuItem with other data falls through
      // to copySelection.
      if (event.getSource() instanceof CommandMenuItem)
      {
        CommandMenuItem mitem = (CommandMenuItem) event.getSource();
        if (mitem.data != null && mitem.data instanceof String)
        {
          AppUtils.copyText("" + mitem.data);
          return;
        }
      }
      this.verseTextPane.copySelection();
    }

    // Reading mode with no selection copies around the bookmark, or around a BibleReference
    // carried by the menu item. A selection copies the range between the verses under its two
    // ends, and search mode copies with the current results.
    if (event.getActionCommand().equals("BIBLE_COPYVERSES"))
    {
      BibleModule module = getSelectedModule();
      if (module != null)
      {
        if (this.readingMode)
        {
          int selStart = verseTextPane.getSelectionStart();
          int selEnd   = verseTextPane.getSelectionEnd();

          if (selStart == selEnd)         // No selection, copy the current verse.
          {
            BibleReference ref = verseTextPane.bookmark;
            if (event.getSource() instanceof CommandMenuItem && ((CommandMenuItem) event.getSource()).data instanceof BibleReference)
              ref = (BibleReference) ((CommandMenuItem) event.getSource()).data;
            CopyVersesDialog dialog = new CopyVersesDialog(this, ref.book, ref.chapter, ref.verse, null, null, false);
            dialog.showDialog();
          }
          else // Verses are highlighted.
          {
            // hitAtCoords gets the same offset for both arguments, once for the selection start
            // and once for its end.
            WordSelection selection1 = verseTextPane.tipHelper.hitAtCoords(selStart, selStart);

            WordSelection selection2 = verseTextPane.tipHelper.hitAtCoords(selEnd, selEnd);
            CopyVersesDialog dialog = new CopyVersesDialog(this, selection1.reference.book, selection1.reference.chapter, selection1.reference.verse, selection2.reference.book, selection2.reference.chapter, selection2.reference.verse, null, null, false);
            dialog.showDialog();
          }
        }
        else // Search mode - copy with the current search results.
        {
          CopyVersesDialog dialog = new CopyVersesDialog(this, verseTextPane.bookmark.book, verseTextPane.bookmark.chapter, verseTextPane.bookmark.verse, this.searchResults, (ResultTable) verseTextPane.bookmark.resultTable, false);
          dialog.showDialog();
        }
      }
    }

    // Sends the menu item's reference to the main frame's Bible panel and brings that frame
    // forward; book 0 is ignored.
    if (event.getActionCommand().equals("BIBLE_MENU_GO_TO_VERSE"))
    {
      CommandMenuItem source     = (CommandMenuItem) event.getSource();
      BibleReference ref = (BibleReference) source.data;
      if (ref.book != 0)
      {
        BibleApp.mainFrame.context.views.biblePanel.showVerse(ref.book, ref.chapter, ref.verse, null);
        BibleApp.mainFrame.toFront();
      }
    }

    // Mirrors this pane's bookmark into the main frame's Bible panel, used by secondary panels.
    if (event.getActionCommand().equals("BIBLE_GO_TO_VERSE"))
    {
      BibleReference ref = verseTextPane.bookmark;
      if (ref != null)
      {
        BibleApp.mainFrame.context.views.biblePanel.showVerse(ref.book, ref.chapter, ref.verse, null);
        BibleApp.mainFrame.toFront();
      }
    }

    // Going back first switches to the reference's version with openReference, then shows the
    // verse; history is off for both steps so the move itself is not recorded.
    if (event.getActionCommand().equals("BIBLE_HISTORY_PREV_REFERENCE") && !verseTextPane.history.isBackEmpty())
    {
      BibleReference ref1 = (BibleReference) verseTextPane.history.goBack();
      verseTextPane.historyEnabled = false;
      openReference(0, ref1.moduleName, null, null, null);
      this.showVerse(ref1.book, ref1.chapter, ref1.verse, (ResultTable) ref1.resultTable);
      verseTextPane.historyEnabled = true;
    }

    // The menu item's data is how many steps to go back; data 3 calls goBack three times and shows
    // the last reference returned.
    if (event.getActionCommand().equals("BIBLE_HISTORY_GO_TO_PREV_REFERENCE"))
    {
      CommandMenuItem source     = (CommandMenuItem) event.getSource();
      int count = ((Integer) source.data).intValue();
      BibleReference ref1 = null;
      for (int i = 0; i < count; i++)
        ref1 = (BibleReference) verseTextPane.history.goBack();
      verseTextPane.historyEnabled = false;
      openReference(0, ref1.moduleName, null, null, null);
      this.showVerse(ref1.book, ref1.chapter, ref1.verse, (ResultTable) ref1.resultTable);
      verseTextPane.historyEnabled = true;
    }

    // Lists back history newest first, at most 15 entries. With 20 entries, index 19 gets distance
    // 1 and index 18 gets distance 2, and the list stops after 15.
    if (event.getActionCommand().equals("BIBLE_HISTORY_PREV_REFERENCES"))
    {
      JPopupMenu menu = new JPopupMenu();
      String item;
      BibleReference ref1;
      for (int i = verseTextPane.history.backStack.size() - 1; i >= 0; i--)
      {
        ref1 = (BibleReference) verseTextPane.history.backStack.get(i);
        item  = app.formatReference(ref1.book, ref1.chapter, ref1.verse);
        if (!AppUtils.isBlank(ref1.moduleName))
          item = item + "  (" + ref1.moduleName + ")";

        CommandMenuItem  mitem = new CommandMenuItem();
        // The distance size - i is always at least 1, so the jump loop that uses it runs at least
        // once.
        mitem.data = new Integer(verseTextPane.history.backStack.size() - i);
        mitem.setText(item);
        mitem.setActionCommand("BIBLE_HISTORY_GO_TO_PREV_REFERENCE");
        mitem.addActionListener(this);
        menu.add(mitem);
        // The count of 15 is reached before the oldest entries are listed.
        if (menu.getComponentCount() >= 15)
          break;
      }
      menu.show(this.mainToolbar, prevRefButton.getX(), prevRefsButton.getY() + prevRefsButton.getHeight());
    }

    // Forward navigation mirrors the back branches, using goForward, forwardStack and the next
    // buttons.
    if (event.getActionCommand().equals("BIBLE_HISTORY_NEXT_REFERENCE") && !verseTextPane.history.isForwardEmpty())
    {
      BibleReference ref1 = (BibleReference) verseTextPane.history.goForward();
      verseTextPane.historyEnabled = false;
      openReference(0, ref1.moduleName, null, null, null);
      this.showVerse(ref1.book, ref1.chapter, ref1.verse, (ResultTable) ref1.resultTable);
      verseTextPane.historyEnabled = true;
    }

    if (event.getActionCommand().equals("BIBLE_HISTORY_GO_TO_NEXT_REFERENCE"))
    {
      CommandMenuItem source     = (CommandMenuItem) event.getSource();
      int count = ((Integer) source.data).intValue();
      BibleReference ref1 = null;
      for (int i = 0; i < count; i++)
        ref1 = (BibleReference) verseTextPane.history.goForward();
      verseTextPane.historyEnabled = false;
      openReference(0, ref1.moduleName, null, null, null);
      this.showVerse(ref1.book, ref1.chapter, ref1.verse, (ResultTable) ref1.resultTable);
      verseTextPane.historyEnabled = true;
    }

    if (event.getActionCommand().equals("BIBLE_HISTORY_NEXT_REFERENCES"))
    {
      JPopupMenu menu = new JPopupMenu();
      String item;
      BibleReference ref1;
      for (int i = verseTextPane.history.forwardStack.size() - 1; i >= 0; i--)
      {
        ref1 = (BibleReference) verseTextPane.history.forwardStack.get(i);
        item  = app.formatReference(ref1.book, ref1.chapter, ref1.verse);
        if (!AppUtils.isBlank(ref1.moduleName))
          item = item + "  (" + ref1.moduleName + ")";

        CommandMenuItem  mitem = new CommandMenuItem();
        mitem.data = new Integer(verseTextPane.history.forwardStack.size() - i);
        mitem.setText(item);
        mitem.setActionCommand("BIBLE_HISTORY_GO_TO_NEXT_REFERENCE");
        mitem.addActionListener(this);
        menu.add(mitem);
        if (menu.getComponentCount() >= 15)
          break;
      }
      menu.show(this.mainToolbar, nextRefButton.getX(), nextRefsButton.getY() + nextRefsButton.getHeight());
    }

    // Opens the history dialog on VerseTextPane.primaryCache.
    if (event.getActionCommand().equals("BIBLE_HISTORY"))
    {
      HistoryDialog hd = new HistoryDialog(VerseTextPane.primaryCache, this, null);
      hd.setVisible(true);
    }

    // Zoom suppresses redrawing, changes the shared font sizes by one step, then reopens the
    // bookmark in its version with history off. The status bar then shows the BIBLE size for the
    // selected version.
    if (event.getActionCommand().equals("BIBLE_ZOOM_IN"))
    {
      verseTextPane.suppressed = true;
      // adjustFontSize may leave sizes unchanged at the limits; the redraw and status message
      // still run.
      this.adjustFontSize(1);

      BibleReference ref = verseTextPane.bookmark;
      verseTextPane.historyEnabled = false;
      openReference(0, ref.moduleName, null, null, null);
      this.showVerse(ref.book, ref.chapter, ref.verse, (ResultTable) ref.resultTable);
      verseTextPane.historyEnabled = true;
      int size = BibleApp.instance.helper.getFontSize("BIBLE", this.getSelectedModuleName());
      AppUtils.showStatus("" + size);
    }

    if (event.getActionCommand().equals("BIBLE_ZOOM_OUT"))
    {
      verseTextPane.suppressed = true;
      this.adjustFontSize(-1);

      BibleReference ref = verseTextPane.bookmark;
      verseTextPane.historyEnabled = false;
      openReference(0, ref.moduleName, null, null, null);
      this.showVerse(ref.book, ref.chapter, ref.verse, (ResultTable) ref.resultTable);
      verseTextPane.historyEnabled = true;
      int size = BibleApp.instance.helper.getFontSize("BIBLE", this.getSelectedModuleName());
      AppUtils.showStatus("" + size);
    }

    // Parallel button
    if (event.getSource() == parallelButton)
    {
      // A failed registration check stops the action. Otherwise level 1 becomes 2 and any other
      // level becomes 1, and the text is redrawn with history off.
      if (!BibleApp.mainFrame.checkRegistration(parallelButton.getToolTipText()))
        return;

      CategoryPath tab;
      tab = getSelectedTab();
      if (tab.level == 1)
        tab.level = 2;
      else
        tab.level = 1;
      updateParallelIcon();
      verseTextPane.suppressed = true;
      verseTextPane.historyEnabled = false;
      reloadText();
      verseTextPane.historyEnabled = true;
    }

    // The new tab is level 2 with primary "", which noTabEmpty then reports, so a second new tab
    // is refused until this one gets a version.
    if (event.getSource() == newButton)
    {
      if (!BibleApp.mainFrame.checkRegistration(newButton.getToolTipText()))
        return;
      
      // Never allow more then one empty tab.
      if (!noTabEmpty())
        return;

      CategoryPath tab = new CategoryPath();
      tab.level = 2;
      tab.primary = "";
      String value = tab.describe();
      tabs.addTab(value, null, tab);
      // The tab is registered with ReaderTabs before it is selected, so the tab strip knows it
      // before selection.
      tabs.registerTab(tabs.getTabCount() - 1);
      tabs.setSelectedIndex(tabs.getTabCount() - 1);
    }

    if (event.getSource() == deleteButton)
    {
      if (!BibleApp.mainFrame.checkRegistration(deleteButton.getToolTipText()))
        return;
      
      // Never allow a delete without at least two tabs.
      if (!this.hasMultipleTabs())
        return;

      // The selected tab is removed from the strip and from ReaderTabs, then the last tab is
      // selected.
      int index = tabs.getSelectedIndex();
      tabs.remove(index);
      tabs.forgetTab(index);
      tabs.setSelectedIndex(tabs.getTabCount() - 1);
    }

    // Combo changes are ignored while syncingFields is false. This prevents the combos from being
    // refilled by syncFromTab and also stops the clearing below from running the handler again.
    if ((event.getSource() == this.primaryBibleCombo || event.getSource() == this.secondaryBibleCombo || 
        event.getSource() == this.tertiaryBibleCombo || event.getSource() == this.quaternaryBibleCombo) && syncingFields)
    {
      // Changing a secondary slot needs a passing registration check. On failure all three
      // secondary combos are reset to "" without writing to the tab.
      if (event.getSource() != this.primaryBibleCombo && !BibleApp.mainFrame.checkRegistration(parallelButton.getToolTipText()))
      {
        syncingFields = false;

        secondaryBibleCombo.setSelectedItem("");
        tertiaryBibleCombo.setSelectedItem("");
        quaternaryBibleCombo.setSelectedItem("");

        syncingFields = true;
        return;
      }

      // The chosen value, "" for None, goes into the matching slot of the selected tab; the title,
      // the new and delete buttons, the text and every toolbar control are then refreshed.
      CategoryPath tab = getSelectedTab();
      if (event.getSource() == this.primaryBibleCombo)
        tab.primary       = (String) primaryBibleCombo.getSelectedItem();
      else if (event.getSource() == this.secondaryBibleCombo)
        tab.secondary     = (String) secondaryBibleCombo.getSelectedItem();
      else if (event.getSource() == this.tertiaryBibleCombo)
        tab.tertiary      = (String) tertiaryBibleCombo.getSelectedItem();
      else if (event.getSource() == this.quaternaryBibleCombo)
        tab.quaternary    = (String) quaternaryBibleCombo.getSelectedItem();

      syncTabTitle();
      updateNewDeleteButtons();

      verseTextPane.suppressed = true;
      verseTextPane.historyEnabled = false;
      reloadText();
      verseTextPane.historyEnabled = true;
      refreshAllButtons();
    }

    // Lookup: commas become colons ("John 3,16" becomes "John 3:16"), then the first reference
    // found in the text is shown, and chapter or verse 0 is shown as 1.
    if (event.getActionCommand().equals("BIBLE_BOOK_TEXTFIELD"))
    {
      String text = lookupField.getText();
      if (text == null)
        text = "";

      text = AppUtils.replaceChars(text, ",", ":");
      boolean showedRef = false;

      // app.splitText returns a mix of Strings and BibleReference objects, and only the latter are
      // looked up.
      ObjectStack list2   = app.splitText(text);
      // Show the first of the references.
      for (int i = 0; i < list2.size(); i++)
      {
        if (list2.get(i) instanceof String)
          continue;
        BibleReference ref1 = (BibleReference) list2.get(i);

        if (ref1.chapter == 0)
          ref1.chapter = 1;
        if (ref1.verse == 0)
          ref1.verse = 1;
        verseTextPane.suppressed = true;

        // The reference's version, when present, is opened before the verse is shown, with history
        // left on.
        openReference(0, ref1.moduleName, null, null, null);
        this.showVerse(ref1.book, ref1.chapter, ref1.verse, null);

        lookupField.selectAll();
        showedRef = true;
        break;
      }

      // Offer a search.
      if (!showedRef && !AppUtils.containsOnly(text, "0123456789"))
      {
        // Text that gave no reference and is not made only of digits is moved into the window's
        // search field and searched as if the search button had been pressed; the lookup field is
        // cleared.
        if (readerWindow.searchPanel != null)
        {
          if (readerWindow.refreshable != null)
            readerWindow.refreshable.selectBibleTab();
          readerWindow.searchPanel.searchField.setText(lookupField.getText());
          lookupField.setText("");

          ActionEvent e;
          e = new ActionEvent(readerWindow.searchPanel.searchButton, 0, readerWindow.searchPanel.searchButton.getActionCommand());
          readerWindow.searchPanel.actionPerformed(e);
        }
      }

    }

    // After a passing registration check, builds a menu of chapter, search-result and (outside the
    // main panel) single-verse display. The choice already in use is disabled.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_MODE"))
    {
      if (!BibleApp.mainFrame.checkRegistration(displayModeButton.getToolTipText()))
        return;
      
      JPopupMenu menu = new JPopupMenu();
      CommandMenuItem mitem = new CommandMenuItem();
      mitem.setText(utils.translate("Display one chapter in Bible panel"));
      mitem.setActionCommand("DISPLAY_BIBLE_MODE_CHAPTER");
      mitem.setIcon(ToolbarIcons.getChapterModeIcon());
      mitem.addActionListener(this);
      menu.add(mitem);
      // Chapter display is disabled when already in reading mode with chapterDisplay on.
      if (readingMode && chapterDisplay)
        mitem.setEnabled(false);

      mitem = new CommandMenuItem();
      mitem.setText(utils.translate("Display search results in Bible panel"));
      mitem.setActionCommand("DISPLAY_BIBLE_MODE_FIND");
      mitem.setIcon(ToolbarIcons.getSearchModeIcon());
      mitem.addActionListener(this);
      menu.add(mitem);
      if (!readingMode)
        mitem.setEnabled(false);

      // Search-result display also needs a bookmark source or an active search result in the
      // window's search panel.
      if ((readerSource == null || !(readerSource instanceof BookmarkPanel)) && 
          (readerWindow.searchPanel == null || readerWindow.searchPanel.searchResult == null || !readerWindow.searchPanel.searchResult.active))
        mitem.setEnabled(false);

      // Single-verse display is only offered in panels other than the main frame's Bible panel.
      if (this != BibleApp.mainFrame.context.views.biblePanel)
      {
        mitem = new CommandMenuItem();
        mitem.setText(utils.translate("Display one verse in Bible panel"));
        mitem.setActionCommand("DISPLAY_BIBLE_MODE_VERSE");
        mitem.setIcon(ToolbarIcons.getVerseModeIcon());
        mitem.addActionListener(this);
        menu.add(mitem);
        if (readingMode && !chapterDisplay)
          mitem.setEnabled(false);
      }

      menu.show(this.mainToolbar, displayModeButton.getX(), displayModeButton.getY() + displayModeButton.getHeight());
    }

    // A bookmark source hands the window's Bible panel to the bookmark panel's runBibleAction;
    // otherwise an active search result hands it to the search panel.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_MODE_FIND"))
    {
      if (readerSource != null && readerSource instanceof BookmarkPanel)
        readerWindow.bookmarkPanel.runBibleAction(readerWindow.biblePanel);
      else if (readerWindow.searchPanel != null && readerWindow.searchPanel.searchResult != null && readerWindow.searchPanel.searchResult.active)
        readerWindow.searchPanel.runBibleAction(readerWindow.biblePanel);
    }

    // The chapter item calls controller.enterSearchMode(true) and the verse item calls
    // controller.exitSearchMode(true).
    if (event.getActionCommand().equals("DISPLAY_BIBLE_MODE_CHAPTER"))
      controller.enterSearchMode(true);

    if (event.getActionCommand().equals("DISPLAY_BIBLE_MODE_VERSE"))
      controller.exitSearchMode(true);

    // Only switching bubbles on can require the registration check, and that check is skipped when
    // the selected version names a default Strong's dictionary.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_BUBBLE"))
    {
      // Ask the user if needed.
      if (!showBubble)
      {
        boolean ask         = true;
        BibleModule module  = getSelectedModule();
        if (module != null && !AppUtils.isBlank(module.getDefaultStrongDictType()))
          ask = false;

        if (ask && !BibleApp.mainFrame.checkRegistration(bubbleButton.getToolTipText()))
          return;
      }

      // Off is never checked; the new state is saved only for the main panel and the button is
      // refreshed.
      this.showBubble = !this.showBubble;
      String value = "YES";
      if (!this.showBubble)
        value = "NO";
      if (this == BibleApp.mainFrame.context.views.biblePanel)
      {
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_BUBBLE", value);
      }
      this.updateBubbleButton();
    }

    // The _ON and _OFF commands set the state directly, with no registration check.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_BUBBLE_ON"))
    {
      this.showBubble = true;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_BUBBLE", "YES");
      this.updateBubbleButton();
    }
    if (event.getActionCommand().equals("DISPLAY_BIBLE_BUBBLE_OFF"))
    {
      this.showBubble = false;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_BUBBLE", "NO");
      this.updateBubbleButton();
    }

    // Switching translation on requires the registration check; switching off never does.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_TRANSLATE"))
    {
      // Ask the user if needed.
      if (!showTranslate && !BibleApp.mainFrame.checkRegistration(translateButton.getToolTipText()))
        return;

      this.showTranslate = !this.showTranslate;
      String value = "YES";
      if (!this.showTranslate)
        value = "NO";
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_TRANSLATE", value);
      this.updateTranslateButton();
      // Translation and click lookup exclude each other: turning translation on sends
      // BIBLE_CLICK_LOOKUP_OFF through this method.
      if (this.showTranslate)
        this.actionPerformed(new ActionEvent(this, 0, "BIBLE_CLICK_LOOKUP_OFF"));
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_TRANSLATE_ON"))
    {
      this.showTranslate = true;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_TRANSLATE", "YES");
      this.updateTranslateButton();
      if (this.showTranslate)
        this.actionPerformed(new ActionEvent(this, 0, "BIBLE_CLICK_LOOKUP_OFF"));
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_TRANSLATE_OFF"))
    {
      this.showTranslate = false;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_TRANSLATE", "NO");
      this.updateTranslateButton();
    }

    // This command flips click lookup. Turning it on requires the registration check, and then
    // sends DISPLAY_BIBLE_TRANSLATE_OFF to keep the two exclusive.
    if (event.getActionCommand().equals("DICT_CLICK_LOOKUP_OFF"))
    {
      if (!this.clickLookup && !BibleApp.mainFrame.checkRegistration(this.clickLookupButton.getToolTipText()))
        return;

      this.clickLookup = !this.clickLookup;
      String value = "YES";
      if (!this.clickLookup)
        value = "NO";
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_LOOKUP_MOUSE", value);
      this.updateClickLookupButton();
      if (this.clickLookup)
        this.actionPerformed(new ActionEvent(this, 0, "DISPLAY_BIBLE_TRANSLATE_OFF"));
    }

    // The explicit on command skips the check but still turns translation off.
    if (event.getActionCommand().equals("BIBLE_CLICK_LOOKUP_ON"))
    {
      this.clickLookup = true;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_LOOKUP_MOUSE", "YES");
      this.updateClickLookupButton();
      if (this.clickLookup)
        this.actionPerformed(new ActionEvent(this, 0, "DISPLAY_BIBLE_TRANSLATE_OFF"));
    }
    if (event.getActionCommand().equals("BIBLE_CLICK_LOOKUP_OFF"))
    {
      this.clickLookup = false;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_LOOKUP_MOUSE", "NO");
      this.updateClickLookupButton();
    }

    // The flag flips at once, but applying it to the tabs is queued as a TabScrollTask to run
    // later on the event queue.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_TAB_SCROLL"))
    {
      this.tabScrollEnabled = !this.tabScrollEnabled;
      String value = "YES";
      if (!tabScrollEnabled)
      {
        value = "NO";
      }
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_TAB_SCROLL", value);
      AppUtils.invokeLater(new TabScrollTask(this));
    }

    // Both branches end in toggleStrongNumbers. The _ON and _OFF variants toggle only when the
    // state differs, so repeating them has no further effect.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_STRONG"))
    {
      if (!showStrongNumbers)
        handleStrongToggle();
      else
        toggleStrongNumbers();
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_STRONG_ON") && !showStrongNumbers)
      toggleStrongNumbers();

    if (event.getActionCommand().equals("DISPLAY_BIBLE_STRONG_OFF") && showStrongNumbers)
      toggleStrongNumbers();

    // Both branches end in toggleCrossReferences, where the offer for missing references is made.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_CROSS_REFERENCE"))
    {
      if (!showCrossRef && app.references.size() != 0)
        handleCrossRefToggle();
      else
        toggleCrossReferences();
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_CROSS_REFERENCE_ON") && !showCrossRef)
      toggleCrossReferences();

    if (event.getActionCommand().equals("DISPLAY_BIBLE_CROSS_REFERENCE_OFF") && showCrossRef)
      toggleCrossReferences();
    
    if (event.getActionCommand().equals("DISPLAY_BIBLE_MORPH"))
    {
      if (!showMorph)
        handleMorphToggle();
      else
        toggleMorphTags();
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_MORPH_ON") && !showMorph)
      toggleMorphTags();

    if (event.getActionCommand().equals("DISPLAY_BIBLE_MORPH_OFF") && showMorph)
      toggleMorphTags();

    if (event.getActionCommand().equals("DISPLAY_BIBLE_FOOTNOTE"))
    {
      if (!showFootnotes)
        handleFootnoteToggle();
      else
        toggleFootnotes();
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_FOOTNOTE_ON") && !showFootnotes)
      toggleFootnotes();

    if (event.getActionCommand().equals("DISPLAY_BIBLE_FOOTNOTE_OFF") && showFootnotes)
      toggleFootnotes();

    // Cantillations have no toolbar button and change only through these commands; each one saves
    // the setting for the main panel and redraws with history off.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS"))
    {
      this.showCantillations = !this.showCantillations;
      String value = "YES";
      if (!this.showCantillations)
        value = "NO";
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS", value);

      // Refresh the display.
      verseTextPane.suppressed = true;
      verseTextPane.historyEnabled = false;
      reloadText();
      verseTextPane.historyEnabled = true;
 
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_ON"))
    {
      this.showCantillations = true;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS", "YES");

      // Refresh the display.
      verseTextPane.suppressed = true;
      verseTextPane.historyEnabled = false;
      reloadText();
      verseTextPane.historyEnabled = true;
    }

    if (event.getActionCommand().equals("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_OFF"))
    {
      this.showCantillations = false;
      if (this == BibleApp.mainFrame.context.views.biblePanel)
        app.sysProps.setPropertyValue("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS", "NO");

      // Refresh the display.
      verseTextPane.suppressed = true;
      verseTextPane.historyEnabled = false;
      reloadText();
      verseTextPane.historyEnabled = true;
    }

    // Both branches flip the Hebrew flag and copy it to Greek.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_TRANSLITERATION"))
    {
      if (!this.showHebrewTranslit)
        handleTranslitToggle();
      else
        toggleTransliteration();
    }

    // Paragraph layout and red letters are plain toggles with no registration check.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_VERSEONNEWLINE"))
      this.toggleVerseOnNewLine();

    if (event.getActionCommand().equals("DISPLAY_BIBLE_REDLETTERS"))
      this.toggleRedLetters();

    // Every press, including one that would stop scrolling, must pass the registration check
    // first.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_SCROLL"))
    {
      if (!BibleApp.mainFrame.checkRegistration(scrollButton.getToolTipText()))
        return;
      
      if (this.isScrolling())
        stopScrolling();
      else
        startScrolling();
    }
    // Speed changes act only while a scroll thread runs; the value is clamped between 10 and 290.
    if (event.getActionCommand().equals("DISPLAY_BIBLE_SCROLL_PLUS"))
    {
      if (this.scrollThread != null)
      {
        scrollSpeed -= 10;
        if (scrollSpeed < 10)
          scrollSpeed = 10;
      }
    }
    if (event.getActionCommand().equals("DISPLAY_BIBLE_SCROLL_MINUS"))
    {
      if (this.scrollThread != null)
      {
        scrollSpeed += 10;
        if (scrollSpeed > 290)
          scrollSpeed = 290;
      }
    }

    // Hiding a Bible updates app visibility and then hides its tab through refreshTabs.
    if (event.getActionCommand().equals("BIBLE_VISIBLE_OFF"))
    {
      CommandMenuItem mitem = (CommandMenuItem) event.getSource();
      app.setBibleVisible((String) mitem.data, false);
      refreshTabs();
    }

    // The item's data is a version name; openReference selects or rewrites a tab for it.
    if (event.getActionCommand().equals("BIBLE_SELECT_BIBLE"))
    {
      CommandMenuItem mitem = (CommandMenuItem) event.getSource();
      openReference(0, (String)mitem.data, null, null, null);
    }

    if (event.getActionCommand().equals("BIBLE_INFORMATION"))
    {
      BibleModule module = getSelectedModule();
      if (module != null)
      {
        ModuleInfoDialog dialog = new ModuleInfoDialog(tabs, module);
        dialog.setVisible(true);
      }
    }

    if (event.getActionCommand().equals("BIBLE_VERSE_CHOOSER"))
    {
      showVerseChooser();
    }

    // Adds the verse carried in the item's extra to the window's search result list, creating a
    // fresh ResultTable for the selected version when there is none or it is inactive.
    if (event.getActionCommand().equals(addVerseCommand))
    {
      CommandMenuItem source     = (CommandMenuItem) event.getSource();
      BibleReference ref2;
      // Nothing happens without a reference in extra or without a search panel in the window.
      if (source.extra != null && (ref2 = (BibleReference) source.extra) != null && readerWindow.searchPanel != null)
      {
        if (readerWindow.searchPanel.searchResult == null || (readerWindow.searchPanel.searchResult != null && !readerWindow.searchPanel.searchResult.active))
        {
          readerWindow.searchPanel.searchResult = new ResultTable(true, getSelectedModule());
        }
        int row = readerWindow.searchPanel.searchResult.findRow(ref2.book, ref2.chapter, ref2.verse);
        // A verse already in the result is not added twice. A new one is written in a new last row
        // with a null ROWID.
        if (row == -1)
        {
          row = readerWindow.searchPanel.searchResult.result.addRow();
          readerWindow.searchPanel.searchResult.result.setValueByName(new Integer(ref2.book), row, "BOOK");
          readerWindow.searchPanel.searchResult.result.setValueByName(new Integer(ref2.chapter), row, "CHAPTER");
          readerWindow.searchPanel.searchResult.result.setValueByName(new Integer(ref2.verse), row, "VERSE");
          readerWindow.searchPanel.searchResult.result.setValueByName(null, row, "ROWID");
        }

        // The list, its title and the buttons are brought up to date, with no row selected.
        readerWindow.searchPanel.updateHits(readerWindow.searchPanel.searchResult);

        // The side panel is switched to its Bible tab afterwards so the updated list is visible.
        if (readerWindow.refreshable != null)
          readerWindow.refreshable.selectBibleTab();
      }
    }

    // Opens a reference list dialog: an ObjectStack in extra is used as is, while a SearchHit is
    // expanded into references around the item's data reference.
    if (event.getActionCommand().equals(addRefsCommand))
    {
      CommandMenuItem source     = (CommandMenuItem) event.getSource();
      if (source.extra != null)
      {
        if (source.extra instanceof ObjectStack)
        {
          ObjectStack list = (ObjectStack) source.extra;
          ReferenceListDialog dialog = new ReferenceListDialog(this, readerWindow, list);
          dialog.open();
        }
        else if (source.extra instanceof SearchHit)
        {
          BibleReference ref2 = (BibleReference) source.data;
          ObjectStack list  = ((SearchHit) source.extra).getReferences(ref2);
          ReferenceListDialog dialog = new ReferenceListDialog(this, readerWindow, list);
          dialog.open();
        }
      }

    }

    // After a passing registration check, the menu offers a new window followed by one entry per
    // window in BibleDiscovery.objectList. Each item carries this pane's bookmark in extra and is
    // handled by BibleApp.mainFrame, not here.
    if (event.getActionCommand().equals("NEW_READERPANEL"))
    {
      if (!BibleApp.mainFrame.checkRegistration(newReaderButton.getToolTipText()))
        return;
      
      JPopupMenu menu = new JPopupMenu();
      CommandMenuItem mitem = new CommandMenuItem();
      mitem.setText(utils.translate("New Bible window") + " (+" + utils.translate("Search") + ")");
      mitem.setActionCommand("NEW_READERPANEL");
      mitem.extra = verseTextPane.bookmark;
      mitem.addActionListener(BibleApp.mainFrame);
      menu.add(mitem);
      menu.add(new JPopupMenu.Separator());
      // Only the items after the separator carry a target window in data; the first item leaves
      // data unset.
      for (int i = 0; i < BibleDiscovery.objectList.size(); i++)
      {
        BibleWindow panel = (BibleWindow) BibleDiscovery.objectList.get(i);
        mitem = new CommandMenuItem();
        mitem.setText(panel.getTitle());
        mitem.setActionCommand("NEW_READERPANEL");
        mitem.data = panel;
        mitem.extra = verseTextPane.bookmark;
        mitem.addActionListener(BibleApp.mainFrame);
        menu.add(mitem);
      }
      menu.show(newReaderButton.getParent(), newReaderButton.getX(), newReaderButton.getY() + newReaderButton.getHeight());
    } 

    // From the toolbar, builds a menu of slots 1 to 9 from QUICK_BOOKMARK_BIBLE_1..9, with "--"
    // for unset keys. A click on one of those items comes back here with a CommandMenuItem as
    // source and jumps to its reference.
    if (event.getActionCommand().equals("VIEW_QUICK_BOOKMARK_BIBLE"))
    {
      if (!(event.getSource() instanceof CommandMenuItem))
      {
        JPopupMenu menu = new JPopupMenu();
        CommandMenuItem mitem = new CommandMenuItem();
        mitem.setText(utils.translate("Quick bookmark"));
        mitem.setEnabled(false);
        menu.add(mitem);
        menu.add(new JPopupMenu.Separator());
        for (int i = 1; i <= 9; i++)
        {
          mitem = new CommandMenuItem();
          mitem.setActionCommand("VIEW_QUICK_BOOKMARK_BIBLE");
          String label  = app.sysProps.getPropertyOrDefault("QUICK_BOOKMARK_BIBLE_" + i, "--");
          BibleReference reference = new BibleReference();
          reference.parse(label);
          // The slot label is replaced by the parsed reference's display form only when both book
          // and chapter are non-zero.
          if (reference.book != 0 && reference.chapter != 0)
            label  = reference.toDisplayString();
          mitem.setText(i + ": " + label +  "  (Ctrl-" + i + ")");
          mitem.data = reference;
          mitem.addActionListener(this);
          // A slot is disabled only when both book and chapter parsed as 0.
          if (reference.book == 0 && reference.chapter == 0)
            mitem.setEnabled(false);
          menu.add(mitem);
        }
        menu.show(quickBookmarkButton.getParent(), quickBookmarkButton.getX(), quickBookmarkButton.getY() + quickBookmarkButton.getHeight());
      }
      else
      {
        CommandMenuItem mitem = (CommandMenuItem) event.getSource();
        verseTextPane.gotoQuickBookmark(mitem.data);
      }
    } 

    // A click on a slot item stores the reference from extra under the slot number in data. The
    // toolbar button instead opens the slot menu for the current bookmark, plus a Delete submenu.
    if (event.getActionCommand().equals("SET_QUICK_BOOKMARK_BIBLE"))
    {
      if (event.getSource() instanceof CommandMenuItem)
      {
        CommandMenuItem mitem = (CommandMenuItem) event.getSource();
        verseTextPane.setQuickBookmark((String) mitem.data, (BibleReference) mitem.extra);
      }
      else
      {
        BibleReference reference = verseTextPane.bookmark;
        if (reference != null)
        {
          JPopupMenu menu = new JPopupMenu();
          CommandMenuItem mitem = new CommandMenuItem();
          mitem.setText(utils.translate("Set quick bookmark") + " (" + reference.toDisplayString() + ")");
          mitem.setEnabled(false);
          menu.add(mitem);
          menu.add(new JPopupMenu.Separator());
          for (int i = 1; i <= 9; i++)
          {
            mitem = new CommandMenuItem();
            mitem.data = reference;
            mitem.setActionCommand("SET_QUICK_BOOKMARK_BIBLE");
            String label  = app.sysProps.getPropertyOrDefault("QUICK_BOOKMARK_BIBLE_" + i, "--");
            mitem.setText(i + ": " + label +  " - " + utils.translate("Replace") + " (Crtl-Shift-" + i + ")");
            // data first receives the reference and is then overwritten with the slot number as
            // text, which setQuickBookmark reads back.
            mitem.data  = "" + i;
            mitem.extra = reference;
            mitem.addActionListener(this);
            menu.add(mitem);
          }
          menu.add(new JPopupMenu.Separator());

          // Allow the user to reset a slot.
          JMenu rootMenu = new JMenu();
          rootMenu.setText(utils.translate("Delete"));
          rootMenu.setIcon(ToolbarIcons.getDeleteIcon());
          // The Delete submenu lists only slots with a stored value; choosing one fires
          // RESET_QUICK_BOOKMARK_BIBLE.
          for (int i = 1; i <= 9; i++)
          {
            String label = app.sysProps.getPropertyValue("QUICK_BOOKMARK_BIBLE_" + i);
            if (!AppUtils.isBlank(label))
            {
              mitem = new CommandMenuItem();
              mitem.setActionCommand("RESET_QUICK_BOOKMARK_BIBLE");
              mitem.setText(i + ": " + label + " (" + utils.translate("Delete") + ")");
              mitem.data  = "" + i;
              mitem.addActionListener(this);
              rootMenu.add(mitem);
            }
          }
          menu.add(rootMenu);
          menu.show(setQuickBookmarkButton.getParent(), setQuickBookmarkButton.getX(), setQuickBookmarkButton.getY() + setQuickBookmarkButton.getHeight());
        }
      }
    }

    // Removes the slot's property, so the view menu shows it as "--" afterwards.
    if (event.getActionCommand().equals("RESET_QUICK_BOOKMARK_BIBLE"))
    {
      CommandMenuItem mitem = (CommandMenuItem) event.getSource();
      String id = (String) mitem.data;
      app.sysProps.removeProperty("QUICK_BOOKMARK_BIBLE_" + id);
    } 

    // Style codes passed to the pane: 1 background, 2 foreground, 3 bold, 4 italic, 5 underline;
    // colors are passed as text from ColorParser.format.
    if (event.getActionCommand().equals("BIBLE_HIGHLIGHT_BACKGROUND"))
    {
      String value = ColorParser.format(this.bgColorButton.color);
      verseTextPane.applyStyleToSelection(1, value);
    }

     if (event.getActionCommand().equals("BIBLE_HIGHLIGHT_FOREGROUND"))
    {
      String value = ColorParser.format(this.fgColorButton.color);
      verseTextPane.applyStyleToSelection(2, value);
    }

     if (event.getActionCommand().equals("BIBLE_HIGHLIGHT_BOLD"))
    {
      // "true" applies bold; when hasStyleInSelection(3) reports it present, "false" is sent
      // instead and bold is removed.
      String value = "true";

      // Toggle if all selected.
      if (verseTextPane.hasStyleInSelection(3))
        value = "false";

      verseTextPane.applyStyleToSelection(3, value);
    }

     if (event.getActionCommand().equals("BIBLE_HIGHLIGHT_ITALIC"))
    {
      // Italic uses the same on/off test with code 4.
      String value = "true";

      // Toggle if all selected.
      if (verseTextPane.hasStyleInSelection(4))
        value = "false";

      verseTextPane.applyStyleToSelection(4, value);
    }

     if (event.getActionCommand().equals("BIBLE_HIGHLIGHT_UNDERLINE"))
    {
      // Underline uses the same on/off test with code 5.
      String value = "true";

      // Toggle if all selected.
      if (verseTextPane.hasStyleInSelection(5))
        value = "false";

      verseTextPane.applyStyleToSelection(5, value);
    }

    // The chooser edits the swatch button's color; the background chooser passes false and the
    // foreground chooser passes true.
    if (event.getActionCommand().equals("BIBLE_HIGHLIGHT_BACKGROUND_CHOOSE"))
    {
      ColorChooser dialog = new ColorChooser(this, this.bgColorButton, this.bgColorButton, false);
      dialog.open();
    }

    if (event.getActionCommand().equals("BIBLE_HIGHLIGHT_FOREGROUND_CHOOSE"))
    {
      ColorChooser dialog = new ColorChooser(this, this.fgColorButton, this.fgColorButton, true);
      dialog.open();
    }

    // Opens the bookmark dialog for a menu item's reference, its SearchHit's references, a
    // QueryResult, or else the current bookmark, then redraws while keeping the scroll position.
    if (event.getActionCommand().equals("BIBLE_ADD_TO_BOOKMARK"))
    {
      BibleReference reference = null;
      QueryResult resultSet = null;
      SearchHit row;

      if (event.getSource() instanceof CommandMenuItem)
      {
        CommandMenuItem mitem = (CommandMenuItem) event.getSource();
        if (mitem.data instanceof BibleReference)
        {
          reference = (BibleReference) mitem.data;
          // A SearchHit in extra turns the single verse into the row's whole reference set, so the
          // dialog receives a result set and no single reference.
          if (mitem.extra instanceof SearchHit)
          {
            row = (SearchHit) mitem.extra;
            resultSet = ResultTable.fromRefs(row.getReferences(reference));
            reference = null;
          }
        }
        else if (mitem.data instanceof QueryResult)
        {
          resultSet = (QueryResult) mitem.data;
        }
      }

      // Only when no menu item gave a reference or result set does the pane's bookmark become the
      // target.
      if (reference == null && resultSet == null)
        reference = verseTextPane.bookmark;

      if (readerWindow.refreshable != null)
      {
        // The side panel's tab listener is muted while its bookmarks tab is selected, so the
        // switch does not trigger that listener's own handling. A pending bookmark panel refresh
        // is run afterwards.
        readerWindow.refreshable.tabChangeListener.enabled = false;
        readerWindow.refreshable.selectBookmarksTab();
        readerWindow.refreshable.tabChangeListener.enabled = true;
        if (readerWindow.bookmarkPanel.reloadPending)
        {
          readerWindow.bookmarkPanel.refreshSelection();
          readerWindow.bookmarkPanel.reloadPending = false;
        }
      }

      // The redraw after the dialog closes reloads the text and queues a restore of the scroll
      // value read just before it.
      BookmarkDialog dialog = new BookmarkDialog(this, reference, resultSet);
      dialog.open();

      // Refresh the display to reflect the change.
      verseTextPane.suppressed  = true;
      int scrollPosition        = textScrollPane.getVerticalScrollBar().getValue();
      reloadText();
      AppUtils.invokeLater(new ScrollRestoreTask(this, scrollPosition));
    }

    // Opens the commentary entry for the menu item's reference or the current bookmark. Nothing
    // happens for book 0 or when no book named "MyCommentary" exists.
    if (event.getSource() == this.noteButton || event.getActionCommand().equals("BIBLE_ADD_TO_NOTE"))
    {
      BibleReference reference = null;

      if (event.getSource() instanceof CommandMenuItem)
      {
        CommandMenuItem mitem = (CommandMenuItem) event.getSource();
        reference = (BibleReference) mitem.data;
      }

      // No reference from the popup menu? Use the current one.
      if (reference == null)
        reference = verseTextPane.bookmark;

      if (reference != null && reference.book != 0)
      {
        BibleDictionary commentary  = (BibleDictionary) app.findBook("MyCommentary");

        if (commentary != null)
        {
          // -1 is passed as the last argument of findCommentaryItem, and the result is handed to
          // EntryDialog as the entry id.
          int entryId = commentary.findCommentaryItem(reference.book, reference.chapter, reference.verse, -1);

          EntryDialog dialog = new EntryDialog(this, null, commentary, entryId, reference.toDisplayString(), true);
          dialog.showDialog();

          // Reload the current verse.
          readerWindow.biblePanel.reloadPreservingScroll();

          // After the dialog the window's Bible panel is reloaded with its scroll kept, and a
          // bookmark source also refreshes its field font and list.
          if (readerSource != null && readerSource instanceof BookmarkPanel)
            ((BookmarkPanel) readerSource).updateSearchFieldFontAndRefresh();
        }
      }

    }

    // Starts audio reading from the bookmark to the end of the book. A press while the player is
    // paused instead clears its queue, stops it and returns.
    if (event.getSource() == this.readingStartButton || event.getActionCommand().equals("BIBLE_READING_START"))
    {
      if (BibleDiscovery.mapWindow == null)
        BibleDiscovery.mapWindow = new AudioPlayer();

      if (BibleDiscovery.mapWindow.isPaused())
      {
        BibleDiscovery.mapWindow.pendingItems = new ObjectStack();
        BibleDiscovery.mapWindow.stop();
        this.updateReadingButton();
        return;
      }

      BibleDiscovery.mapWindow.pendingItems = new ObjectStack();
      BibleDiscovery.mapWindow.source = this;

      // The last used audio id comes from LAST_AUDIOBIBLE_ID. Before the first setup, or when
      // AppUtils.isNoId accepts the id, the dialog must be saved and yield an id other than -1 or
      // nothing is played.
      int id    = AppUtils.parseInt(this.app.sysProps.getPropertyValue("LAST_AUDIOBIBLE_ID"));
      AudioBibleDialog dialog;
      if (!BibleDiscovery.initialized || AppUtils.isNoId(Integer.valueOf(id)))
      {
        dialog = new AudioBibleDialog(this, false, false);
        dialog.setVisible(true);

        if (!dialog.saved)
          return;

        BibleDiscovery.initialized = true;
        id = dialog.getSelectedId();
        if (id == -1)
          return;
      }

      BibleReference reference = verseTextPane.bookmark;
      if (reference != null)
      {
        // The bookmark is cloned so queuing changes only the copy.
        reference = (BibleReference) reference.clone();

        BibleModule module = getSelectedModule();
        if (module != null)
        {
          int chapter   = reference.chapter;
          String type   = null;

          // The audio type is read from the first column of the first row for this id; with no
          // row, type stays null.
          if (id != -1)
          {
            String query = "SELECT audio_type FROM audiobible WHERE id=" + id;
            new ObjectStack().append(3);
            QueryResult result = BibleApp.instance.sysDataDb.query(query);  
            if (result.getRowCount() > 0)
              type = result.getStringAt(0, 0);
          }

          // One item is queued per chapter from the current one to the book's last. Each item's
          // endVerse is that chapter's verse count, and every chapter after the first starts at
          // verse 1.
          int lastChapter = module.getLastChapter(reference.book);
          for (int i = chapter; i <= lastChapter; i++)
          {
            reference.chapter = i;
            reference.endVerse  = module.getVerseCount(reference.book, reference.chapter);

            // With a blank audio type the first chapter also starts at verse 1. Otherwise it
            // starts at the bookmark verse, so book 1 chapter 48 verse 5 with last chapter 50
            // queues 48:5, 49:1 and 50:1.
            if (id != -1 && AppUtils.isBlank(type))
              reference.verse = 1;

            ReadingItem item = new ReadingItem();
            item.reference  = (BibleReference) reference.clone();
            item.moduleId = id;

            BibleDiscovery.mapWindow.enqueue(item);

            reference.verse = 1;
          }
          // Playback starts only after every chapter has been queued.
          BibleDiscovery.mapWindow.playNext();
        }
      }

    }

    // The menu offers Stop only while the player is playing, and always offers Settings.
    if (event.getActionCommand().equals("BIBLE_READING_START_SETTINGS"))
    {
      JPopupMenu menu             = new JPopupMenu();
      CommandMenuItem mitem;

      if (BibleDiscovery.mapWindow != null && BibleDiscovery.mapWindow.isPlaying())
      {
        mitem = new CommandMenuItem();
        mitem.setText(utils.translate("Stop"));
        mitem.setActionCommand("BIBLE_READING_STOP_PAUSED");
        mitem.extra = verseTextPane.bookmark;
        mitem.addActionListener(this);
        menu.add(mitem);
        menu.add(new JPopupMenu.Separator());
      }
      mitem                       = new CommandMenuItem();
      mitem.setText(utils.translate("Settings"));
      mitem.setActionCommand("BIBLE_READING_SETTINGS");
      mitem.extra = verseTextPane.bookmark;
      mitem.addActionListener(this);
      menu.add(mitem);

      menu.show(readingSettingsButton.getParent(), readingSettingsButton.getX(), readingSettingsButton.getY() + readingSettingsButton.getHeight());
    }

    if (event.getActionCommand().equals("BIBLE_READING_STOP_PAUSED"))
    {
      if (BibleDiscovery.mapWindow != null)
        BibleDiscovery.mapWindow.release();
    }

    // Opens the audio settings dialog; saving it counts as setup done, so the next start skips the
    // selection dialog.
    if (event.getActionCommand().equals("BIBLE_READING_SETTINGS"))
    {
      AudioBibleDialog dialog;
      dialog = new AudioBibleDialog(this, true, false);
      dialog.setVisible(true);

      if (!dialog.saved)
        return;

      BibleDiscovery.initialized = true;
    }

    // Creates the player if absent, clears AudioControl.visible, then calls AudioControl.show().
    if (event.getSource() == this.testButton)
    {
      if (BibleDiscovery.mapWindow == null)
        BibleDiscovery.mapWindow = new AudioPlayer();

      AudioControl.visible = false;
      AudioControl.show();
    }

    // When the side split reports isMaximized, its divider is moved to 1.0; otherwise
    // restoreDivider is called.
    if (event.getActionCommand().equals("BIBLE_MAXIMIZE"))
    {
      if (readerWindow.refreshable != null)
      {
        if (readerWindow.refreshable.splitPane.isMaximized())
          readerWindow.refreshable.splitPane.setDividerLocation(1.0);
        else
          readerWindow.refreshable.splitPane.restoreDivider();
      }
    }

    // After a passing registration check, the search panel steps its own selection; this panel
    // then shows the verse bookmarked in the search panel's owner's Bible panel.
    if (event.getActionCommand().equals("SEARCH_RESULT_PREV"))
    {
      if (!BibleApp.mainFrame.checkRegistration(findPrevButton.getToolTipText()))
        return;
      
      if (readerWindow.searchPanel != null)
      {
        ActionEvent e = new ActionEvent(readerWindow.searchPanel, 0, "SEARCH_RESULT_PREV");
        readerWindow.searchPanel.actionPerformed(e);

        showVerse(readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.book, readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.chapter, 
                  readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.verse, (ResultTable) readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.resultTable);
      }
    }

    // Next result mirrors the previous-result branch with SEARCH_RESULT_NEXT.
    if (event.getActionCommand().equals("SEARCH_RESULT_NEXT"))
    {
      if (!BibleApp.mainFrame.checkRegistration(findNextButton.getToolTipText()))
        return;
      
      if (readerWindow.searchPanel != null)
      {
        ActionEvent e = new ActionEvent(readerWindow.searchPanel, 0, "SEARCH_RESULT_NEXT");
        readerWindow.searchPanel.actionPerformed(e);
        
        showVerse(readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.book, readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.chapter, 
                  readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.verse, (ResultTable) readerWindow.searchPanel.owner.biblePanel.verseTextPane.bookmark.resultTable);
      }
    } 

    // After the customize dialog closes, registerButtons re-registers the items and lays the
    // toolbars out again so changes show at once.
    if (event.getActionCommand().equals("BIBLE_ICON_VISIBILITY"))
    {
      CustomizeToolbarDialog dialog = new CustomizeToolbarDialog(this, this.iconPrefix, visibleToolbarItems, this.pinnedComponents);
      dialog.setVisible(true);

      registerButtons();
    }

    // The customize menu is built from the same item and pinned lists and fires
    // BIBLE_ICON_VISIBILITY back here.
    if (event.getSource() == this.customizeButton)
    {
     JPopupMenu menu = ToolbarIcons.buildCustomizeToolbarMenu(
                                  this, 
                                  "BIBLE_ICON_VISIBILITY", 
                                  visibleToolbarItems, 
                                  pinnedComponents, 
                                  this.iconPrefix, 
                                  null, null);

      menu.show(customizeButton.getParent(), customizeButton.getX(), customizeButton.getY() + customizeButton.getHeight());

    } 
    }
    catch (final Throwable ex)
    {
      // A failure while logging the original error is itself passed to AppUtils.logFailure, so no
      // exception leaves actionPerformed.
      try
      {
        utils.logError(ex);
      }
      catch (final Throwable exx)
      {
        AppUtils.logFailure(exx);
      }
    }
  }

}
