package unnamed;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.net.URL;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.event.MenuListener;
import app2.ActionHandler;
import app2.AppUtils;
import app2.CommandMenuItem;
import app2.ObjectStack;

/**
 * Menu builder and action handler for the main reader context and for every extra reader window
 * kept in objectList.
 */
public final class BibleDiscovery extends ActionHandler implements ActionListener, ComponentListener, MenuListener {

    Container contentPane;
    private JMenuItem biblePrevReferenceItem;
    private JCheckBoxMenuItem showToolbarItem;
    private JCheckBoxMenuItem bibleHebrewTranslitOffItem;
    private JCheckBoxMenuItem bibleGreekTranslitOnItem;
    private JCheckBoxMenuItem bibleGreekWordsOffItem;
    private JCheckBoxMenuItem dictHebrewTranslitOnItem;
    private JCheckBoxMenuItem dictHebrewTranslitOffItem;
    private JCheckBoxMenuItem dictGreekTranslitOnItem;
    private JCheckBoxMenuItem dictGreekTranslitOffItem;
    private JCheckBoxMenuItem dictNewLineOnItem;
    private JCheckBoxMenuItem dictNewLineOffItem;
    private JCheckBoxMenuItem dictHebrewTranslitLatinItem;
    private JCheckBoxMenuItem dictGreekTypeHungarianItem;
    private JCheckBoxMenuItem minToolbarItem;
    private JCheckBoxMenuItem maxToolbarItem;
    private JCheckBoxMenuItem myToolbarItem;
    private JCheckBoxMenuItem darkThemeItem;
    private JCheckBoxMenuItem lightThemeItem;
    MainWindowListener mainWindow;
    public static CompareDialog appController;
    /**
     * Shared by all instances; deactivateAllPanels and refreshAllPanels cast every entry to
     * ReaderWindow, so anything else stored here makes those loops throw ClassCastException.
     */
    public static ObjectStack objectList = new ObjectStack();
    AppUtils messages;
    /**
     * Null once hideWindow has run, and it is never set again in this class.
     */
    private JWindow splashWindow;
    TabbedReaderPanel context;
    
    /**
     * Resets the active or busy state of every view in the main context and then in each reader
     * window. Each view may be absent and is skipped when null. A null context skips the reader
     * windows too, even when objectList is not empty.
     */
    private void deactivateAllPanels() {
        ReaderWindow reader;
        int i;
        if (context != null) {
            if (context.views.bibleSearchPanel != null) {
                context.views.bibleSearchPanel.setActive(false);
                context.views.bibleSearchPanel.updateBubbleIcon();
            }
            if (context.views.dictionaryPanel != null) {
                context.views.dictionaryPanel.updateTabHeight(false);
                context.views.dictionaryPanel.updateBubbleIcon();
            }
            
            if (context.views.biblePanel != null) {
                context.views.biblePanel.adjustTabHeight(false);
                context.views.biblePanel.registerButtons();
            }
            if (context.views.bookmarkPanel != null) {
                context.views.bookmarkPanel.updateDisplay(false);
                context.views.bookmarkPanel.updateBubbleIcon();
            }
            if (context.views.analyzerPanel != null) {
                context.views.analyzerPanel.setBusy(false);
                context.views.analyzerPanel.updateBubbleIcon();
            }
            if (context.views.verseView != null) {
                context.views.verseView.onModifiedChanged(false);
                context.views.verseView.activeModule();
            }
            if (context.views.crossRefPanel != null) {
                context.views.crossRefPanel.setSearchActive(false);
                context.views.crossRefPanel.updateBubbleIcon();
            }
            // Mirrors the block above for each extra reader window, in list order.
            for (i = 0; i < objectList.size(); i++) {
                reader = (ReaderWindow)objectList.get(i);
                if (reader.panel.views.bibleSearchPanel != null) {
                    reader.panel.views.bibleSearchPanel.setActive(false);
                    reader.panel.views.bibleSearchPanel.updateBubbleIcon();
                }
                if (reader.panel.views.dictionaryPanel != null) {
                    reader.panel.views.dictionaryPanel.updateTabHeight(false);
                    reader.panel.views.dictionaryPanel.updateBubbleIcon();
                }
                if (reader.panel.views.biblePanel != null) {
                    reader.panel.views.biblePanel.adjustTabHeight(false);
                    reader.panel.views.biblePanel.registerButtons();
                }
                if (reader.panel.views.bookmarkPanel != null) {
                    reader.panel.views.bookmarkPanel.updateDisplay(false);
                    reader.panel.views.bookmarkPanel.updateBubbleIcon();
                }
                if (reader.panel.views.analyzerPanel != null) {
                    reader.panel.views.analyzerPanel.setBusy(false);
                    reader.panel.views.analyzerPanel.updateBubbleIcon();
                }
                if (reader.panel.views.verseView != null) {
                    reader.panel.views.verseView.onModifiedChanged(false);
                    reader.panel.views.verseView.activeModule();
                }
                if (reader.panel.views.crossRefPanel != null) {
                    reader.panel.views.crossRefPanel.setSearchActive(false);
                    reader.panel.views.crossRefPanel.updateBubbleIcon();
                }
            }
        }
    }
    
    /**
     * Aborts running work in the search, dictionary, bookmark and verse views and re-lays out the
     * Bible toolbars, first in the main context and then in each reader window. As in
     * deactivateAllPanels, a null context skips everything.
     */
    private void refreshAllPanels() {
        ReaderWindow reader;
        int i;
        if (context != null) {
            if (context.views.bibleSearchPanel != null) {
                context.views.bibleSearchPanel.abortProcess();
            }
            if (context.views.dictionaryPanel != null) {
                context.views.dictionaryPanel.abortProcess();
            }
            if (context.views.biblePanel != null) {
                context.views.biblePanel.layoutToolbars();
            }
            if (context.views.bookmarkPanel != null) {
                context.views.bookmarkPanel.abortProcess();
            }
            SearchAnalyzerPanel2 analyzer = context.views.analyzerPanel;
            if (context.views.verseView != null) {
                context.views.verseView.abortProcess();
            }
            CrossReferencePanel crossRef = context.views.crossRefPanel;
            for (i = 0; i < objectList.size(); i++) {
                reader = (ReaderWindow)objectList.get(i);
                if (reader.panel.views.bibleSearchPanel != null) {
                    reader.panel.views.bibleSearchPanel.abortProcess();
                }
                if (reader.panel.views.dictionaryPanel != null) {
                    reader.panel.views.dictionaryPanel.abortProcess();
                }
                if (reader.panel.views.biblePanel != null) {
                    reader.panel.views.biblePanel.layoutToolbars();
                }
                if (reader.panel.views.bookmarkPanel != null) {
                    reader.panel.views.bookmarkPanel.abortProcess();
                }
                SearchAnalyzerPanel2 readerAnalyzer = reader.panel.views.analyzerPanel;
                if (reader.panel.views.verseView != null) {
                    reader.panel.views.verseView.abortProcess();
                }
                CrossReferencePanel readerCrossRef = reader.panel.views.crossRefPanel;
            }
        }
    }
    
    /**
     * Any failure here, including a splash window already cleared by hideWindow, is logged and not
     * thrown.
     */
    public final void showWindow() {
        try {
            splashWindow.setVisible(true);
        }
        catch (Throwable error) {
            AppUtils.logError(error);
        }
    }
    
    public final void hideWindow() {
        try {
            // Makes repeated calls no-ops once the splash window has been hidden.
            if (splashWindow == null) {
                return;
            }
            splashWindow.setVisible(false);
            // Cleared only after setVisible returns; if setVisible throws, the reference stays and
            // a later call tries again.
            splashWindow = null;
        }
        catch (Throwable error) {
            AppUtils.logError(error);
        }
    }
    
    /**
     * Builds the global navigation menu. Requires context and messages to be set; a null context
     * fails on the first target assignment. The Alt+0 to Alt+7 suffixes are only label text and
     * follow the order the items are added, so reordering items means renumbering the labels.
     */
    public final JPopupMenu createMainMenu() {
        JPopupMenu menu = new JPopupMenu();
        CommandMenuItem bibleItem;
        CommandMenuItem searchItem;
        CommandMenuItem analyzerItem;
        CommandMenuItem bookmarksItem;
        CommandMenuItem dictionaryItem;
        CommandMenuItem noteItem;
        CommandMenuItem mapItem;
        CommandMenuItem crossRefItem;
        bibleItem = new CommandMenuItem();
        bibleItem.setText(messages.getString("Bible") + "   (Alt+0)");
        bibleItem.setIcon(IconProvider.bibleIcon());
        bibleItem.setActionCommand("KEYBOARD_MENU_FOCUS");
        // Only this entry focuses a component directly; the entries below switch tabs and carry a
        // tab index as their target.
        bibleItem.target = context.views.biblePanel;
        bibleItem.addActionListener(this);
        menu.add(bibleItem);
        // Separates the Bible view from the tab entries, which get no separators between them.
        menu.addSeparator();
        searchItem = new CommandMenuItem();
        searchItem.setText(messages.getString("Search in Bible") + "   (Alt+1)");
        searchItem.setIcon(IconProvider.searchIcon());
        searchItem.setActionCommand("KEYBOARD_MENU_TAB");
        searchItem.target = context.bibleTabIndex;
        searchItem.addActionListener(this);
        menu.add(searchItem);
        analyzerItem = new CommandMenuItem();
        analyzerItem.setText(messages.getString("Search analyzer") + "   (Alt+2)");
        analyzerItem.setIcon(IconProvider.analyzerIcon());
        analyzerItem.setActionCommand("KEYBOARD_MENU_TAB");
        analyzerItem.target = context.analyzerTabIndex;
        analyzerItem.addActionListener(this);
        menu.add(analyzerItem);
        bookmarksItem = new CommandMenuItem();
        bookmarksItem.setText(messages.getString("Bookmarks") + "   (Alt+3)");
        bookmarksItem.setIcon(IconProvider.bookmarkIcon());
        bookmarksItem.setActionCommand("KEYBOARD_MENU_TAB");
        bookmarksItem.target = context.bookmarksTabIndex;
        bookmarksItem.addActionListener(this);
        menu.add(bookmarksItem);
        dictionaryItem = new CommandMenuItem();
        dictionaryItem.setText(messages.getString("Dictionary") + "   (Alt+4)");
        dictionaryItem.setIcon(IconProvider.dictionaryIcon());
        dictionaryItem.setActionCommand("KEYBOARD_MENU_TAB");
        dictionaryItem.target = context.dictionaryTabIndex;
        dictionaryItem.addActionListener(this);
        menu.add(dictionaryItem);
        noteItem = new CommandMenuItem();
        noteItem.setText(messages.getString("Note") + "   (Alt+5)");
        noteItem.setIcon(IconProvider.noteIcon());
        noteItem.setActionCommand("KEYBOARD_MENU_TAB");
        noteItem.target = context.noteTabIndex;
        noteItem.addActionListener(this);
        menu.add(noteItem);
        mapItem = new CommandMenuItem();
        mapItem.setText(messages.getString("Map") + "   (Alt+6)");
        mapItem.setIcon(IconProvider.mapIcon());
        mapItem.setActionCommand("KEYBOARD_MENU_TAB");
        mapItem.target = context.mapTabIndex;
        mapItem.addActionListener(this);
        menu.add(mapItem);
        crossRefItem = new CommandMenuItem();
        crossRefItem.setText(messages.getString("Cross references") + "   (Alt+7)");
        crossRefItem.setIcon(IconProvider.crossReferenceIcon());
        crossRefItem.setActionCommand("KEYBOARD_MENU_TAB");
        crossRefItem.target = context.crossRefTabIndex;
        crossRefItem.addActionListener(this);
        menu.add(crossRefItem);
        return menu;
    }
    
    /**
     * Builds the context menu for one panel. A null panel returns null, not an empty menu. A panel
     * of an unlisted type gets an empty menu.
     */
    public final JPopupMenu createPanelMenu(JPanel panel) {
        JPopupMenu menu = null;
        JComponent primaryComp = null;
        String primaryText = null;
        String secondaryText = null;
        String tertiaryText = null;
        Object primaryTask = null;
        Object secondaryTask = null;
        Object tertiaryTask = null;
        String primaryTitle = null;
        String secondaryTitle = null;
        String tertiaryTitle = null;
        JComponent secondaryComp = null;
        // Also holds the dictionary's contentPane, so that field must be a VerseTextPane for this
        // to compile.
        VerseTextPane verseView = null;
        BibleSearchPanel bibleSearch;
        BookmarkPanel bookmarkPanel;
        CrossReferencePanel crossRefPanel;
        DictionaryPanel dictionary;
        SearchAnalyzerPanel2 analyzer;
        SearchAnalyzerPanel mapPanel;
        BiblePanel bible;
        CommandMenuItem primaryItem;
        CommandMenuItem secondaryItem;
        CommandMenuItem tertiaryItem;
        if (panel != null) {
            // The first matching instanceof wins, so a subtype must be tested before any type it
            // extends.
            if (panel instanceof BibleSearchPanel) {
                bibleSearch = (BibleSearchPanel)panel;
                primaryTitle = messages.getString("Search") + " ("
                        + messages.getString("Select") + ")";
                primaryComp = bibleSearch.searchField;
                // The leading slash makes this read as a follow-on to the focus entry above it;
                // the map and Bible translation entries have no focus entry and so no slash.
                primaryText = "/" + messages.getString("Toolbar");
                primaryTask = new ReaderViewMenuTask(this, bibleSearch);
                secondaryTitle = messages.getString("Verse list") + " ("
                        + messages.getString("Select") + ")";
                secondaryComp = bibleSearch.verseList;
                secondaryText = "/" + messages.getString("Toolbar");
                secondaryTask = new ReaderViewSecondaryMenuTask(this, bibleSearch);
                tertiaryTitle = messages.getString("Bible") + " ("
                        + messages.getString("Select") + ")";
                verseView = bibleSearch.owner.bible.verseTextPane;
                tertiaryText = "/" + messages.getString("Toolbar");
                tertiaryTask = new ReaderViewNestedMenuTask(this, bibleSearch);
            }
            else if (panel instanceof BookmarkPanel) {
                bookmarkPanel = (BookmarkPanel)panel;
                primaryTitle = messages.getString("Bookmark") + " ("
                        + messages.getString("Select") + ")";
                // No task is set, so bookmarks get only the focus entry in the first group.
                primaryComp = bookmarkPanel.categoryCombo;
                secondaryTitle = messages.getString("Verse list") + " ("
                        + messages.getString("Select") + ")";
                secondaryComp = bookmarkPanel.verseList;
                secondaryText = "/" + messages.getString("Toolbar");
                secondaryTask = new SearchViewMenuTask(this, bookmarkPanel);
                tertiaryTitle = messages.getString("Bible") + " ("
                        + messages.getString("Select") + ")";
                verseView = bookmarkPanel.owner.bible.verseTextPane;
                tertiaryText = "/" + messages.getString("Toolbar");
                tertiaryTask = new SearchViewNestedMenuTask(this, bookmarkPanel);
            }
            else if (panel instanceof CrossReferencePanel) {
                // Cross references have only the Bible group.
                crossRefPanel = (CrossReferencePanel)panel;
                tertiaryTitle = messages.getString("Bible") + " ("
                        + messages.getString("Select") + ")";
                verseView = crossRefPanel.owner.bible.verseTextPane;
                tertiaryText = "/" + messages.getString("Toolbar");
                tertiaryTask = new NoteViewNestedMenuTask(this, crossRefPanel);
            }
            else if (panel instanceof DictionaryPanel) {
                dictionary = (DictionaryPanel)panel;
                primaryTitle = messages.getString("Look up") + ", "
                        + messages.getString("Search") + " ("
                        + messages.getString("Select") + ")";
                primaryComp = dictionary.lookUpField;
                primaryText = "/" + messages.getString("Toolbar");
                primaryTask = new ContextMenuTask(this, dictionary);
                secondaryTitle = messages.getString("Search results") + " ("
                        + messages.getString("Select") + ")";
                secondaryComp = dictionary.resultsList;
                secondaryText = "/" + messages.getString("Toolbar");
                secondaryTask = new ActiveContextMenuTask(this, dictionary);
                tertiaryTitle = messages.getString("Dictionary") + " ("
                        + messages.getString("Select") + ")";
                verseView = dictionary.contentPane;
                tertiaryText = "/" + messages.getString("Toolbar");
                tertiaryTask = new ReaderPanelMenuTask(this, dictionary);
            }
            else if (panel instanceof SearchAnalyzerPanel2) {
                analyzer = (SearchAnalyzerPanel2)panel;
                primaryTitle = messages.getString("Search") + " ("
                        + messages.getString("Select") + ")";
                primaryComp = analyzer.searchField;
                primaryText = "/" + messages.getString("Toolbar");
                primaryTask = new ContentViewMenuTask(this, analyzer);
                tertiaryTitle = messages.getString("Bible") + " ("
                        + messages.getString("Select") + ")";
                verseView = analyzer.owner.bible.verseTextPane;
                tertiaryText = "/" + messages.getString("Toolbar");
                tertiaryTask = new ContentViewNestedMenuTask(this, analyzer);
            }
            else if (panel instanceof SearchAnalyzerPanel) {
                mapPanel = (SearchAnalyzerPanel)panel;
                // Map panels get a single run entry and nothing else.
                primaryText = messages.getString("Map") + " / "
                        + messages.getString("Toolbar");
                primaryTask = new VerseViewMenuTask(this, mapPanel);
            }
            else if (panel instanceof BiblePanel) {
                bible = (BiblePanel)panel;
                // Run entry without a focus entry; the look-up field is in the second group
                // instead.
                primaryText = messages.getString("Bible translations");
                primaryTask = new TextViewCompleteTask(this, bible);
                secondaryTitle = messages.getString("Look up") + " ("
                        + messages.getString("Select") + ")";
                secondaryComp = bible.lookupField;
                tertiaryTitle = messages.getString("Bible") + " ("
                        + messages.getString("Select") + ")";
                verseView = bible.verseTextPane;
                tertiaryText = "/" + messages.getString("Toolbar");
                tertiaryTask = new TextViewMenuTask(this, bible);
            }
            // Each of the three groups adds a FOCUS entry when its component is set and a RUN
            // entry when its task is set. A title or text is shown only if its component or task
            // is set.
            menu = new JPopupMenu();
            if (primaryComp != null) {
                primaryItem = new CommandMenuItem();
                primaryItem.setText(primaryTitle);
                primaryItem.setIcon(IconProvider.menuItemIcon());
                primaryItem.setActionCommand("KEYBOARD_MENU_FOCUS");
                primaryItem.target = primaryComp;
                primaryItem.addActionListener(this);
                menu.add(primaryItem);
            }
            if (primaryTask != null) {
                primaryItem = new CommandMenuItem();
                primaryItem.setText(primaryText);
                primaryItem.setIcon(IconProvider.menuItemIcon());
                primaryItem.setActionCommand("KEYBOARD_MENU_RUN");
                primaryItem.target = primaryTask;
                primaryItem.addActionListener(this);
                menu.add(primaryItem);
            }
            // A separator follows a group only if that group added an entry, so skipped groups
            // never leave doubled separators. The third group never gets a trailing separator.
            if ((primaryTask != null) || (primaryComp != null)) {
                menu.addSeparator();
            }
            if (secondaryComp != null) {
                secondaryItem = new CommandMenuItem();
                secondaryItem.setText(secondaryTitle);
                secondaryItem.setIcon(IconProvider.menuItemIcon());
                secondaryItem.setActionCommand("KEYBOARD_MENU_FOCUS");
                secondaryItem.target = secondaryComp;
                secondaryItem.addActionListener(this);
                menu.add(secondaryItem);
            }
            if (secondaryTask != null) {
                secondaryItem = new CommandMenuItem();
                secondaryItem.setText(secondaryText);
                secondaryItem.setIcon(IconProvider.menuItemIcon());
                secondaryItem.setActionCommand("KEYBOARD_MENU_RUN");
                secondaryItem.target = secondaryTask;
                secondaryItem.addActionListener(this);
                menu.add(secondaryItem);
            }
            if ((secondaryTask != null) || (secondaryComp != null)) {
                menu.addSeparator();
            }
            if (verseView != null) {
                tertiaryItem = new CommandMenuItem();
                tertiaryItem.setText(tertiaryTitle);
                tertiaryItem.setIcon(IconProvider.menuItemIcon());
                tertiaryItem.setActionCommand("KEYBOARD_MENU_FOCUS");
                tertiaryItem.target = verseView;
                tertiaryItem.addActionListener(this);
                menu.add(tertiaryItem);
            }
            if (tertiaryTask != null) {
                tertiaryItem = new CommandMenuItem();
                tertiaryItem.setText(tertiaryText);
                tertiaryItem.setIcon(IconProvider.menuItemIcon());
                tertiaryItem.setActionCommand("KEYBOARD_MENU_RUN");
                tertiaryItem.target = tertiaryTask;
                tertiaryItem.addActionListener(this);
                menu.add(tertiaryItem);
            }
        }
        return menu;
    }
    
    /**
     * Walks up the parent chain from child itself and returns the nearest SearchPanel or
     * SearchAnalyzerPanel. Returns null if there is none or if child is null.
     */
    public static JPanel findContentPanel(Component child) {
        JPanel contentPane;
        Component target;
        target = child;
        while (target != null) {
            if ((target instanceof SearchPanel) || (target instanceof SearchAnalyzerPanel)) {
                contentPane = (JPanel)target;
                return contentPane;
            }
            target = target.getParent();
        }
        return null;
    }
    
    /**
     * Checks only direct children, with no recursion, and returns the first match by child index.
     * target must not be null.
     */
    public static JPanel findFirstContentPanel(JComponent target) {
        JPanel contentPane;
        Component child;
        int i;
        for (i = 0; i < target.getComponentCount(); i++) {
            child = target.getComponent(i);
            if ((child instanceof JComponent)
                    && ((child instanceof SearchPanel) || (child instanceof SearchAnalyzerPanel))) {
                contentPane = (JPanel)child;
                return contentPane;
            }
        }
        return null;
    }
    
    /**
     * Returns the nearest BiblePanel, counting target itself, by walking up the parent chain.
     * Returns null if there is none or if target is null.
     */
    public static JPanel findTranslationsPanel(Component target) {
        JPanel translations;
        BiblePanel biblePanel;
        Component panel;
        panel = target;
        while (panel != null) {
            if (panel instanceof BiblePanel) {
                biblePanel = (BiblePanel)panel;
                translations = biblePanel;
                return translations;
            }
            panel = panel.getParent();
        }
        return null;
    }
    
    private Boolean cachedFlag = null;
    // True when the class is loaded from a jar or its resource cannot be located; cached after the first call.
    @Override
    public final boolean isRunningFromJar() {
        if (cachedFlag == null) {
            // The class is final, so getClass() is always BibleDiscovery and this name resolves
            // relative to its own package.
            URL classPath = getClass().getResource("BibleDiscovery.class");
            boolean rc = true;
            if (classPath == null) {
                rc = true;
            } else if (classPath.toString().toLowerCase().indexOf("jar!") == -1) {
                rc = false;
            }
            // Concurrent first calls may each compute the value; they store the same result, so
            // the race only repeats work.
            cachedFlag = new Boolean(rc);
        }
        return cachedFlag;
    }
}
