/*
 * Main frame of the reading application. The constructor restores the saved window bounds, loads
 * the modules into a TabbedReaderPanel held in context, and builds the menu bar. Each menu item
 * carries an action command string that actionPerformed, the Bible panel or the dictionary panel
 * dispatches on. Settings live in two stores: appState.sysProps holds persisted values, while
 * appState.appProps collects the frame bounds written by updateFrameState until persistSettings
 * copies them across. menuSelected refreshes check marks and rebuilds font submenus each time a
 * menu opens, and exitApplication records module usage, saves the reading position and shuts the
 * state down.
 */
package unnamed;
import app2.AppUtils;
import app2.ActionHandler;
import app2.HtmlPane;
import app2.ObjectStack;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Date;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import app2.CommandMenuItem;
import app2.DocumentKit;
import app2.ValueStore;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.text.ParseException;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.text.BadLocationException;

/**
 * Bible Discovery main class
 */
public final class BibleDiscovery extends ActionHandler implements ActionListener, ComponentListener, MenuListener {
    /**
     * Holds the frame's content pane, captured as the very first step of the constructor before
     * any helper object exists.
     */
    Container           contentPane;
	/**
	 * Created with this frame and installed through FocusManager.setCurrentManager during
	 * construction, so it becomes the current keyboard focus manager rather than one tied to a
	 * single component.
	 */
	ShortcutFocusManager focusManager;

	/**
	 * Built by buildMenuBar and attached in the constructor's finally block; if buildMenuBar
	 * throws before creating it, setJMenuBar receives null and the frame has no menu bar.
	 */
	private JMenuBar    menuBar;
    /**
     * menuSelected compares the event source with this field and the other menu fields by identity
     * to decide what to refresh, so these must hold the very JMenu objects that were added to the
     * bar.
     */
    private JMenu       bibleMenu;
    private JMenu       viewMenu;
	private JMenu settingsMenu;
    /**
     * Emptied and refilled by menuSelected every time it opens: one entry for a new window, a
     * separator, then one entry per BibleWindow held in objectList.
     */
    private JMenu       bibleWindowMenu;
    /**
     * The enabled state of this item and of biblePrevReferenceItem is copied from the Bible
     * panel's next and previous reference buttons each time the Bible menu opens.
     */
    private JMenuItem   bibleNextReferenceItem;
    private JMenuItem   biblePrevReferenceItem;
    /**
     * Dictionary-menu counterparts of the two items above, enabled from the dictionary panel's
     * reference buttons when the dictionary menu opens.
     */
    private JMenuItem   dictPrevReferenceItem;
    private JMenuItem   dictNextReferenceItem;

    /**
     * Holds the On item of the Hebrew-transliteration-after-verses submenu built by
     * createBiblePaneMenu(null); menuSelected ticks it when biblePanel.showHebrewTranslit is true.
     */
    private JCheckBoxMenuItem showToolbarItem;

	/**
	 * These check boxes and the pairs below are assigned only by createBiblePaneMenu(null) and
	 * createDictPaneMenu(null); until buildMenuBar has called both, they are null, and opening the
	 * Settings menu would throw inside menuSelected, whose catch only logs.
	 */
	private JCheckBoxMenuItem bibleHebrewTranslitOffItem;
    private JCheckBoxMenuItem cantillationsOnItem;
    private JCheckBoxMenuItem cantillationsOffItem;
    private JCheckBoxMenuItem bibleGreekTranslitOnItem;
    private JCheckBoxMenuItem bibleGreekTranslitOffItem;
    private JCheckBoxMenuItem bibleGreekWordsOnItem;
    private JCheckBoxMenuItem bibleGreekWordsOffItem;

    /**
     * Dictionary display toggles; each On/Off pair is ticked from the matching flag of
     * context.views.dictionaryPanel when Settings opens, so the two items of a pair always show
     * opposite states.
     */
    private JCheckBoxMenuItem dictHebrewTranslitOnItem;
    private JCheckBoxMenuItem dictHebrewTranslitOffItem;
    private JCheckBoxMenuItem dictGreekTranslitOnItem;
    private JCheckBoxMenuItem dictGreekTranslitOffItem;
    private JCheckBoxMenuItem dictNewLineOnItem;
    private JCheckBoxMenuItem dictNewLineOffItem;

    /**
     * Transliteration type items for the Bible and dictionary panes. Both panes read the same
     * appState type, so the Latin items in both menus are ticked together; if the stored type is
     * neither LATIN nor HUNGARIAN, neither item of a pair is ticked.
     */
    private JCheckBoxMenuItem bibleHebrewTranslitLatinItem;
    private JCheckBoxMenuItem bibleHebrewTranslitHungarianItem;
    private JCheckBoxMenuItem bibleGreekTranslitLatinItem;
    private JCheckBoxMenuItem bibleGreekTranslitHungarianItem;
    private JCheckBoxMenuItem dictHebrewTranslitLatinItem;
    private JCheckBoxMenuItem dictHebrewTranslitHungarianItem;
    private JCheckBoxMenuItem dictGreekTypeLatinItem;
    private JCheckBoxMenuItem dictGreekTypeHungarianItem;

    /**
     * Toolbar visibility choices; exactly one is ticked when TOOLBARBUTTONSVISIBILITY holds MIN,
     * MAX or MY, and none for any other value.
     */
    private JCheckBoxMenuItem minToolbarItem;
    private JCheckBoxMenuItem maxToolbarItem;
    private JCheckBoxMenuItem myToolbarItem;

    /**
     * Ticked from ToolbarIcons.isTouchScreen when Settings opens; choosing one only writes
     * IS_TOUCH_SCREEN as YES or NO, with no immediate redraw.
     */
    private JCheckBoxMenuItem touchScreenOnItem, touchScreenOffItem;

    /** The main window listener */
    MainWindowListener 	mainWindow;

    /**
     * Created on first use by openBookWindow and kept for the rest of the session, so later
     * requests reuse the same dialog, its position and its state.
     */
    public  static CompareDialog 	compareDialog;
    /**
     * Managed by openNotesWindow, which replaces it whenever it is null or reports that it is not
     * ready.
     */
    public static ReaderFrame pairingFrame;
    /**
     * Managed the same way as pairingFrame, by openStudyWindow.
     */
    static VerseSelectFrame registry;
    public static AudioPlayer mapWindow;
    public static boolean initialized = false;
    /**
     * Created and displayed on first use by openIndex; later calls only make it visible again and
     * raise it.
     */
    public static FontChooserFrame indexWindow;
    /**
     * Shared by all instances; deactivateAllPanels and refreshAllPanels cast every entry to
     * BibleWindow, so anything else stored here makes those loops throw ClassCastException.
     */
    public static ObjectStack objectList = new ObjectStack();

    /**
     * Created by lookUpStrong the first time a Strong's entry is found; the under-development
     * notice is shown only at that creation, not on later lookups.
     */
    public static EtymologyWindow etymologyWindow;

    /**
     * Single download window shared by every caller of openOptionsDialog; its null state also
     * tells openOptionsTab whether this is the first opening.
     */
    private static DownloadManager downloadWindow;

    public static boolean debugMode = false;

    /**
     * Per-frame helper built with this frame; used for translation, message and confirmation
     * dialogs, error display and font derivation throughout the class.
     */
    AppUtils messages;
    /**
     * Application state created right after messages in the constructor; supplies sysProps,
     * appProps, the loaded bibles and dictionaries, the language code and shutdown.
     */
    BibleApp appState;
    /**
     * Logo window built and centred by the constructor but not shown there; showWindow displays it
     * and hideWindow hides it and drops the reference, after which showWindow only reaches its
     * catch block and logs.
     */
    private JWindow splashWindow;
	/**
	 * Supplies context.views.module and context.views.editorPanel, which receive the Bible and
	 * dictionary commands that this class does not handle itself.
	 */
    TabbedReaderPanel context;
    /**
     * Memo for isRunningFromJar: null until the first call, then the computed answer for the life
     * of the frame.
     */
    private Boolean cachedFlag = null;
    /**
     * When true, updateFrameState stores the frame bounds and the maximised flag into appProps
     * after each move or resize.
     */
    boolean framePersistEnabled = true;
    /**
     * Last dialog created by openRegistrationDialog, kept even when it was not ready and therefore
     * never shown.
     */
    public static RegistrationDialog2 printDialog;
    
    static {
        //OSX basic functionality
        try { 
            // Runs once when the class is loaded, before main creates the frame, so the macOS
            // screen menu bar and live-resize properties are set before Swing reads them. Catching
            // Throwable keeps a refused setProperty from stopping class loading.
            System.setProperty("apple.laf.useScreenMenuBar", "true"); 
            System.setProperty("com.apple.mrj.application.live-resize", "true"); 
        } catch (Throwable excAll) {}
    }
    
    public static void main(String[] args) {
        // The constructor does all the setup and shows its own errors; apart from the paths where
        // it ends the process itself, construction finishes and the frame is made visible.
        BibleDiscovery application = new BibleDiscovery();

        // Showing the frame fires componentShown, which resets the views and queues the divider
        // adjustment.
        application.setVisible(true);
    }

    /**
    * ComponentListener method
    */
    public final void componentResized(ComponentEvent e) {
        // Every resize re-checks portrait or landscape orientation and stores the new bounds
        // through updateFrameState.
        updateFrameState();
    }

    /**
    * ComponentListener method
    */
    public final void componentMoved(ComponentEvent e) {
        // Moves store the new position the same way, so the last position is kept even without a
        // resize.
        updateFrameState();
    }

	/**
     * ComponentListener method
     * Resets the panels of the views.
     */
    public final void componentShown(ComponentEvent e) {
        // A failure here is only logged, so a failed reset leaves the frame shown with the views
        // as they were and no divider adjustment queued.
        try {
            context.resetViews();

            //adjusts the panel dividers later, on the event thread
            AppUtils.runLater(new DividerFixer(this));
        } catch (Throwable e3) {
            messages.logError(e3);
        }
    }

    /**
     * ComponentListener method
     */
    public final void componentHidden(ComponentEvent e) {
    }
    
    /**
     * Asks whether to download dictionaries and on a yes opens the download window on tab 1, the
     * index the Download menu gives its Dictionaries item. The third argument is true only when no
     * Bible is loaded, and the fourth is always true here.
     */
    public final void offerDictionaries(Component parent) {
        String message = AppUtils.FontSizer.translate("Would you like to download dictionaries?");
        // JOptionPane.OK_OPTION and YES_OPTION are both 0, so comparing with OK_OPTION accepts a
        // Yes answer; No or closing the dialog gives another value and does nothing.
        if (AppUtils.FontSizer.showYesNoDialog("", message, parent)==JOptionPane.OK_OPTION) {
            BibleDiscovery mainFrame = BibleApp.mainFrame;
            openOptionsDialog(1, false, (appState.bibles.size()==0), true, false, false, false);
        }
    }

    /**
     * Same flow with tab 5, the Map item's index; here the last argument, enableExit, is the one
     * set to true.
     */
    public final void offerMapModules(Component parent) {
        String message = AppUtils.FontSizer.translate("Would you like to download Bible map modules?");
        if (AppUtils.FontSizer.showYesNoDialog("", message, parent)==JOptionPane.OK_OPTION) {
            BibleDiscovery mainFrame = BibleApp.mainFrame;
            openOptionsDialog(5, false, (appState.bibles.size()==0), false, false, false, true);
        }
    }

    /**
     * Same flow with tab 4, the Cross references item's index, with deuterocanonicalVisible set;
     * the question goes through this frame's messages helper instead of the shared FontSizer.
     */
    public final void offerCrossReferences(Component parent) {
        String message = AppUtils.FontSizer.translate("Would you like to download cross-reference modules?");
        if (messages.showYesNoDialog("", message, parent)==JOptionPane.OK_OPTION) {
            BibleDiscovery mainFrame = BibleApp.mainFrame;
            openOptionsDialog(4, false, (appState.bibles.size()==0), false, true, false, false);
        }
    }

    /**
     * Saves session state in a fixed order: module usage in a database transaction, the reading
     * position and selected Bibles into sysProps, the open note, then appState.shutdown. With
     * forceExit false it returns after that; with true it also flushes licence records, may ask to
     * save screen positions, closes the databases and ends the process.
     */
    public final void exitApplication(boolean forceExit) {
        try {
            // Begin and end of the transaction are each wrapped in their own catch, so a database
            // that cannot start a transaction does not stop the usage loop or the rest of the
            // exit.
            try {
                //registration begin transaction
                try { BibleApp.instance.sysDataDb.beginTransaction(); } catch (Throwable e) {}
                //record current books usage for current session
                LicenseManager.cachedRecords = null;
                ObjectStack books = LicenseManager.getRecords();
                // Usage is recorded for every licence record except the program's own, which
                // counts only in Sw mode; upgradeModules applies the same rule.
                for (int i = 0; i < books.size(); i++) {
                    BookInfo rec = (BookInfo) books.get(i);
                    boolean isProgram = ModuleInfo.getProgramCode().equals(rec.sharewareKey);
                    boolean isOk = true;
                    if (isProgram && !LicenseManager.isSwMode())
                        isOk = false;
                    if (isOk)
                        LicenseManager.recordStore.recordUsage(rec.sharewareKey);
                }
            } catch (Throwable ex) {
                // A failure in the usage loop is logged and the exit carries on, because the
                // reading position is saved outside this try.
                messages.logError(ex);
            } finally {
                //registration end transaction
                try { BibleApp.instance.sysDataDb.endTransaction(); } catch (Throwable e) {}
            }

            // Only a real exit flushes dirty licence entries at this point; upgradeModules flushes
            // them on its own.
            if (forceExit) {
                LicenseManager.recordStore.flushDirty();
            }

            //reading pane information
            appState.sysProps.setProperty("LAST_BOOK", new StringBuilder().append(context.views.biblePanel.verseTextPane.bookmark.book).toString());
            // Appending to an empty StringBuilder turns each bookmark value into its text form,
            // e.g. chapter 3 is stored under LAST_CHAPTER as "3".
            appState.sysProps.setProperty("LAST_CHAPTER", new StringBuilder().append(context.views.biblePanel.verseTextPane.bookmark.chapter).toString());
            // After the verse, the Bible view stores its selected tab's primary value, while the
            // search, bookmark, analyzer and cross-reference keys store the full path of the tab
            // selected in each owner's Bible panel. A null anywhere in one of these field chains
            // throws, and the outer catch then skips every later save, including
            // appState.shutdown.
            appState.sysProps.setProperty("LAST_VERSE", new StringBuilder().append(context.views.biblePanel.verseTextPane.bookmark.verse).toString());

    		//last selected bible type from Bible view
            appState.sysProps.setProperty("LAST_BIBLE_TYPE", new StringBuilder().append(context.views.biblePanel.getSelectedTab().primary).toString());
            //last selected bible type from Search dialog
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_SEARCH", new StringBuilder().append(context.views.searchPanel.owner.biblePanel.getSelectedTab().toPath()).toString());

            //last selected bible type from Bookmarks tab
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_BOOKMARK", new StringBuilder().append(context.views.bookmarkPanel.owner.biblePanel.getSelectedTab().toPath()).toString());

            //last selected bible type from Search Analyzer tab
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_SEARCHANALYZER", new StringBuilder().append(context.views.analyzerPanel.owner.biblePanel.getSelectedTab().toPath()).toString());

            //last selected bible type from CrossReference tab
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_CROSSREFERENCE", new StringBuilder().append(context.views.crossRefPanel.owner.biblePanel.getSelectedTab().toPath()).toString());

            //last parallel bibles
            if (LicenseManager.isSwMode()) {
	            // Collects the path of every tab that is non-null, not at level 0 and not empty,
	            // joined by "|"; e.g. two such tabs with paths A and B give "A|B", and no
	            // qualifying tab gives an empty string.
	            String lastParallels = "";
	            for (int i=0; i<context.views.biblePanel.tabs.getTabCount(); i++) {
	            	CategoryPath cp = context.views.biblePanel.getTab(i);
	            	if (cp != null && cp.level != 0 && !cp.isEmpty()) {
	            		// The separator is added in front of every path after the first, so the
	            		// result never starts or ends with "|".
	            		if (!"".equals(lastParallels))
	            			lastParallels = lastParallels + "|";
	            		lastParallels = lastParallels + cp.toPath();
	            	}
	            }
	            appState.sysProps.setProperty("LAST_BIBLE_PARALLEL", lastParallels);
            }

            //dictionary and note windows
            BuiltinItem dict = context.views.dictionaryPanel.getCurrentEntry();
            // Only the dictionary name is saved, and only when an entry is selected; otherwise
            // LAST_DICT_TYPE keeps its old value.
            if (dict != null) {
                appState.sysProps.setProperty("LAST_DICT_TYPE", new StringBuilder().append(dict.getName()).toString());
            }
            // The notes panel may be absent, so it is null-checked first; a selected note's
            // pending edits are saved before the state is shut down.
            BuiltinItem note = context.views.notesPanel != null ? context.views.notesPanel.getCurrentEntry() : null;
	        if (note != null) {
	            appState.sysProps.setProperty("LAST_NOTE_TYPE", new StringBuilder().append(note.getName()).toString());
	            context.views.notesPanel.contentPane.saveEdits();
	        }

            // Shutdown runs after all the property writes above; the SAVESTATE command uses the
            // same call on its own.
            appState.shutdown();
            
            // Language files are exported only when the classes are not loaded from a jar, as
            // isRunningFromJar decides.
            if (!isRunningFromJar())
            	appState.exportLanguages();
        } catch (Throwable e) {
            // Any failure in the steps above is reported, and control still reaches the
            // forced-exit part below.
            Throwable e2 = e;
            AppUtils.reportError(e2);
        }

        if (forceExit) {
            // The question appears only when some pending frame setting in appProps differs from
            // sysProps; persistSettings(false) then copies them without marking
            // QUESTION_SAVE_SCREEN_POSITIONS as YES, and any error while saving is ignored so the
            // exit still happens.
            if (hasUnsavedSettings()) {
	        	String title = messages.translate("Would you like to save screen positions before exit?");
	        	String titleId = "QUESTION_SAVE_SCREEN_POSITIONS";
	            if (appState.showDialog("", title, titleId, true, true, this)==JOptionPane.OK_OPTION) {
			        try {
			        	persistSettings(false);
			        } catch (Throwable th) {}
	            }
	        }
            // Databases are closed just before System.exit(0), after the last possible write made
            // by persistSettings.
            appState.closeDatabases();
            System.exit(0);
        }
    }

    /**
     * Walks every licence record once inside a transaction: records usage, raises the counter of
     * activated entries, migrates records written before 3.9.1 and collects activated records into
     * upgradeBooks. It then opens the registration dialog when needed and finally reconciles Sw
     * and Fw mode.
     */
    public final void upgradeModules(boolean addTrial) {
        // Flushing here and again after the registration step brackets every change made to
        // licence entries in between.
        LicenseManager.recordStore.flushDirty();
        
        // Both lists start empty, so if reading the records throws, the re-registration search
        // below simply loops over nothing.
        ObjectStack books = new ObjectStack();
        ObjectStack upgradeBooks = new ObjectStack();
        try {
            //registration begin transaction
            try { BibleApp.instance.sysDataDb.beginTransaction(); } catch (Throwable e) {}
            //record current books usage for current session
            LicenseManager.cachedRecords = null;
            books = LicenseManager.getRecords();
            // The usable modules are read once and searched below for each record that needs
            // migration.
            ObjectStack avail = ModuleInfo.listUsableModules();
            for (int i = 0; i < books.size(); i++) {
                BookInfo rec = (BookInfo) books.get(i);
                boolean isProgram = ModuleInfo.getProgramCode().equals(rec.sharewareKey);
                boolean isOk = true;
                if (isProgram && !LicenseManager.isSwMode())
                    isOk = false;
                if (isOk) {
                    LicenseManager.recordStore.recordUsage(rec.sharewareKey);
                    // Usage is recorded first; then an activated entry gets its counter raised by
                    // one and is saved under its key, e.g. a counter of 4 becomes 5.
                    BookInfo entry = LicenseManager.recordStore.findEntry(rec.sharewareKey, false);
                    if (LicenseManager.recordStore.isActivated(entry)) {
                        entry.counter++;
                        LicenseManager.recordStore.saveEntryByName(rec.sharewareKey);
                    }
                }

                //module structural update (modules of versions before 3.9.1)
                if (rec != null && !RecordStore.isExcluded(rec) && "".equals(rec.registrationCode) && rec.level >= 0) {
                    // Only records that are not excluded, have an empty registration code and a
                    // level of 0 or more reach this structural update.
                    String moduleVersion = VersionUtils.normalizeVersion(rec.maxProgramVersion);
                    String systemVersion = VersionUtils.normalizeVersion("3.9.1");
                    // compareValues is positive when the normalised "3.9.1" sorts after the
                    // record's normalised version, which selects records written by older
                    // versions.
                    if (AppUtils.compareValues((Object) systemVersion, (Object) moduleVersion) > 0) {
                    	// Sw mode is switched on as soon as any record needs migration, whether or
                    	// not new values are found for it.
                    	LicenseManager.setSwMode();
                    	short newSortOrder = 0;
                    	short newFeatureLevel = 0;
                    	// The program's own record takes fixed order and level values; any other
                    	// record copies them from the first usable module whose bibleCode equals
                    	// its key, and keeps zeros when none matches.
                    	if (isProgram) {
		                    newSortOrder = 10;
		                    newFeatureLevel = 3;
                    	} else {
	                    //search for the module with the same code
	                    for (int j=0; j<avail.size(); j++) {
	                    	ModuleInfo mi = (ModuleInfo)avail.get(j);
	                    	if (rec.sharewareKey.equals(mi.bibleCode)) {
	                    		newSortOrder = mi.sortOrder;
	                    		newFeatureLevel = mi.featureLevel;
	                    		break;
	                    	}
	                    }
                    	}
                    	// Nothing is written unless both values were found. Existing non-zero
                    	// order and level are kept, and maxProgramVersion is stamped "3.9.1" so
                    	// the next run compares equal and skips the record; e.g. a record with
                    	// order 0 and level 2 gets the module's order but keeps level 2.
                    	if ((newSortOrder>0) && (newFeatureLevel>0)) {
                            if (rec.order==0)
                            	rec.order = newSortOrder;
                            if (rec.level==0)
                            	rec.level = newFeatureLevel;
                            rec.maxProgramVersion = "3.9.1";
                            LicenseManager.recordStore.saveEntry(rec);
                        }
                    }
                }
                //module activation
                if (LicenseManager.recordStore.isActivated(rec)) {
                    // Activated records go into upgradeBooks under the same program-record rule as
                    // the usage count above.
                    boolean isOk2 = true;
                    if (isProgram && !LicenseManager.isSwMode())
                        isOk2 = false;
                    if (isOk2)
                        upgradeBooks.add(rec);
                }
            }

        } catch (Throwable ex) {
            messages.logError(ex);
        } finally {
            //registration end transaction
            try { BibleApp.instance.sysDataDb.endTransaction(); } catch (Throwable e) {}
        }

        try {

            // With nothing to upgrade, the dialog is opened only when some record both needs
            // registration and is flagged needReregister; the first such record ends the search,
            // and any error in the e-mail lookup or the dialog is swallowed.
            if (upgradeBooks.size()==0) {
            	boolean isUpgrade = false;
            	for (int i=0; i<books.size(); i++) {
            		BookInfo rec = (BookInfo)books.get(i);
            		
            		if (LicenseManager.recordStore.needsRegistration(rec)) {
            			
            			if (rec.needReregister) {
            				isUpgrade = true;
            				break;
            			}
            			
            		}
            	}
            	if (isUpgrade) {
                    try {
                        Registration register = Registration.create(this);
                        register.lookupEmail();
                        // The list passed here is always empty, since this branch runs only when
                        // upgradeBooks has no entries.
                        openRegistrationDialog(upgradeBooks, true);
                    } catch (Throwable e2) {}
            	}
            } else {
            	// With activated records present, the dialog opens straight away in import mode
            	// with that list.
            	openRegistrationDialog(upgradeBooks, true);
            }

        } catch (Throwable e) {
            messages.logError(e);
        }
        LicenseManager.recordStore.flushDirty();

        try {
            
            // Mode is reconciled in two steps, in this order: if the program itself no longer
            // needs registration, Sw mode is dropped to Fw; then, if not in Sw mode and
            // LicenseManager reports a registration, Sw mode is set again. A registered install
            // switched to Fw by the first step is therefore switched back by the second.
            String progCode = ModuleInfo.getProgramCode();
            if (!LicenseManager.recordStore.needsRegistrationByName(progCode) && LicenseManager.isSwMode()) {
            	LicenseManager.setFwMode();
            }
            if (!LicenseManager.isSwMode() && LicenseManager.isRegistered()) {
            	LicenseManager.setSwMode();
            }
	    
        } catch (Throwable e) {}

    }

    /**
     * Checks for a newer program version at most once every seven days and, when the fetched page
     * passes the checks below, offers a download. The first call only stores today's date in
     * LASTCHECK; a stored date that parses to null leaves the check enabled.
     */
    public final void checkForUpdate(boolean isForced) throws ParseException {
        Date now = new Date();
        //seven days between checking for new version
        boolean doCheck = true;
        String lastCheckDate = appState.sysProps.getProperty("LASTCHECK", "");
        if (AppUtils.isBlank(lastCheckDate)) {
        	//first run --> skip
            String currentDateTxt = AppUtils.formatDate(now);
            appState.sysProps.setProperty("LASTCHECK", currentDateTxt);
            doCheck = false;
        } else {
        	//recheck only after seven days
            Date lastDate = AppUtils.parseDate(lastCheckDate);
            if (lastDate != null) {
                // For example a call three days after the stored date is skipped, while one seven
                // or more days after it goes ahead.
                int daysDelta = AppUtils.daysBetween(lastDate, now);
                if (daysDelta >= 7) {
                	//perform next recheck
                } else {
                	//no rechecking yet (skip this one)
                    doCheck = false;
                }
            }
        }
        if (!doCheck)
        	return;

        // Starts empty so that a failed request falls through to the validation below and shows
        // nothing.
        String html = "";
        try {
            String installationId = LicenseManager.getInstallationId();
            String hostLanguage = BibleApp.getSystemLanguage();
            String programLanguage = BibleApp.instance.getLanguage2();
            // The request carries the program version, the host and program languages and the
            // installation id as query parameters.
            String parameters = "checkversion.php?ver=" + LicenseManager.getVersion()
                                      + "&hostlang=" + hostLanguage
                                      + "&prglang=" + programLanguage
                                      + "&pc=" + installationId;
            String url = "";
            // The host is chosen by the program language: Hungarian uses its own site and every
            // other language uses the main site.
            if ("hu".equals(programLanguage))
                url = "http://www.hungarian-site.example/" + parameters;
            else
                url = "http://www.main-site.example/" + parameters;

            // LASTCHECK is updated only after fetchText returns, so a failed request leaves the
            // old date in place and the next call tries again.
            html = AppUtils.fetchText(url);

            //save last check data
            String newLastCheckDate = AppUtils.formatDate(now);
            appState.sysProps.setProperty("LASTCHECK", newLastCheckDate);

        } catch (Throwable e) {
        }

        //validate HTML
        html = html.trim();

        // Responses shorter than 20 characters after trimming, or lacking an "<a name" anchor, are
        // discarded; e.g. "<p>none</p>", 11 characters long, is dropped.
        if (html.length() < 20)
            html = "";

        if (html.indexOf("<a name") == -1)
            html = "";

        if (!AppUtils.isBlank(html)) {
        	
            // A fragment without a leading <html> tag is wrapped in html and body elements before
            // display.
            if (!html.startsWith("<html>")) {
                html = "<html><body>"+html+"</body></html>";
            }

            //get a HTML viewer
            HtmlPane help = new HtmlPane();
            // The pane gets its own HTMLEditorKit and a fresh document from that kit, so setText
            // parses the response as HTML; select(0, 0) then puts the caret at the start.
            HTMLEditorKit htmlEditor = new HTMLEditorKit();
            HTMLDocument htmlDocument = (HTMLDocument) htmlEditor.createDefaultDocument();
            help.setEditorKit(htmlEditor);
            help.setDocument(htmlDocument);
            help.setText(html);
            help.select(0, 0);

            JScrollPane scroller = new JScrollPane(help);
            // The scroller is 200 pixels narrower than the main component and 260 pixels high;
            // e.g. a 1200-pixel-wide window gives a 1000 by 260 area.
            scroller.setPreferredSize(new Dimension(AppUtils.FontSizer.mainComponent.getWidth()-200, 260));
            scroller.setMinimumSize(new Dimension(AppUtils.FontSizer.mainComponent.getWidth()-200, 260));
            JLabel label = new JLabel(messages.translate("A newer version of Bible-Discovery program is available."));
            label.setFont(messages.styledFont(label.getFont(), "", Font.BOLD, label.getFont().getSize() + 4));
            // JOptionPane stacks the array elements vertically: the enlarged bold heading, a blank
            // label for spacing, then the scrolled page.
            Object[] arr = new Object[3];
            arr[0] = label;
            arr[1] = new JLabel("  ");
            arr[2] = scroller;
            Object[] buttons = new Object[2];
            buttons[0] = messages.translate("Download");
            buttons[1] = messages.translate("Cancel");
            // showOptionDialog returns the index of the chosen button, so 0 is Download; closing
            // the dialog returns CLOSED_OPTION, -1, and does nothing.
            int result = JOptionPane.showOptionDialog(
                    messages.mainComponent,
                    arr,
                    messages.translate("A newer version of Bible-Discovery program is available."),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null, //icon
                    buttons, //options
                    buttons[0]); //default
            if (result == 0) {
                //User opts to download
                RegistrationDialog2.openUrl("SOFTWAREUPDATE");
                // windowClosing(null) starts the same close path as the window's close button,
                // after the download page has been opened.
                mainWindow.windowClosing(null);
            }
        }

    }

    //Adjusts the split orientation and stores the frame bounds.
    // Called by: 1) ComponentListener 2) the divider listeners' tasks, after a divider move
    void updateFrameState() {
        // With a split pane present, portrait screens stack the panes vertically and landscape
        // screens place them side by side.
        if (context != null && context.splitPane != null) {
            if (ToolbarIcons.isPortraitScreen()) {
                context.splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            } else {
                context.splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            }
        }

        if (framePersistEnabled) {
            Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
            // A frame counts as maximised when it starts above and left of the screen and is
            // larger than it in both directions; e.g. on a 1920 by 1080 screen, bounds of (-8, -8,
            // 1936, 1096) count as maximised, while (0, 0, 1920, 1080) do not.
            boolean isMaximum = (getX() < 0) && (getY() < 0) && (getWidth() > sd.width) && (getHeight() > sd.height);
            // Maximised bounds are not stored, so the last normal bounds stay available for when
            // the frame is restored; only the maximised flag is updated.
            if (!isMaximum) {
                String x = new Integer(getX()).toString();
                // Each key carries the orientation suffix, so portrait and landscape bounds are
                // kept apart; they go to appProps and reach sysProps only through persistSettings.
                appState.appProps.setProperty("FRAME_X"+BibleApp.getOrientationSuffix(), x);
                String y = new Integer(getY()).toString();
                appState.appProps.setProperty("FRAME_Y"+BibleApp.getOrientationSuffix(), y);
                String width = new Integer(getWidth()).toString();
                appState.appProps.setProperty("FRAME_WIDTH"+BibleApp.getOrientationSuffix(), width);
                String height = new Integer(getHeight()).toString();
                appState.appProps.setProperty("FRAME_HEIGHT"+BibleApp.getOrientationSuffix(), height);
            }
            String isMaximumText = (isMaximum ? "YES" : "NO");
            appState.appProps.setProperty("FRAME_ISMAXIMUM"+BibleApp.getOrientationSuffix(), isMaximumText);
        }

        // Panels are refreshed after every resize or move, whether or not anything was stored.
        deactivateAllPanels();
    }



	@Override
	public final ValueStore getOptions() {
		return appState.sysProps;
	}

	@Override
	public final String translate(String word) {
		// Falls back to the word itself when no language table is loaded, or when the lookup gives
		// null, an empty string or the string "@@"; e.g. with no table, translate("Exit") returns
		// "Exit".
		if (appState.langProps == null) {
			return word;
		}
		else {
			String translated;
			if (
				   (translated = appState.langProps.getValue(word, "")) == null
				|| "@@".equals(translated)
				|| "".equals(translated)
			) {
				translated = word;
			}
			return translated;
		}
	}

	@Override
	public final String getVersion() {
		// The version text comes from LicenseManager, the same source the window title uses.
		return LicenseManager.getVersion();
	}

	@Override
	public final void onCreate() {
	}

	@Override
	public final ObjectStack getCurrentBook() {
		return appState.getPendingList();
	}

	@Override
    public final Class getOwnClass() {
        // getClass() gives the runtime class, which is always BibleDiscovery because the class is
        // final.
        return getClass();
    }

	/**
	 * Construction runs in three guarded stages: core objects, listeners, splash and saved bounds;
	 * Sw mode for registered installs; then databases, the reader panel and the menu bar. Each
	 * stage catches its own failures so the next still runs, and background tasks are queued along
	 * the way through AppUtils.execute.
	 */
	public BibleDiscovery() {
		// The initial title is the language folder name plus the version, the same form
		// updateTitle produces without the trial suffix.
		super(BibleApp.getLanguageFolderName() 
			+ " " + LicenseManager.getVersion()
		);
		try {
			// messages must exist before appState, because BibleApp is built with it.
			contentPane = getContentPane();
			messages = new AppUtils(this);
			appState = new BibleApp(this, messages);
			// A new list replaces any earlier one: the image log path always, the system history
			// and shared directory paths when system logs are used, and the history directory when
			// that option is on.
			LicenseManager.recordStore.filePaths = new ObjectStack();
			LicenseManager.recordStore.filePaths.add(ToolbarIcons.getImageLogPath());
			if (AppUtils.useSystemLogs()) {
				LicenseManager.recordStore.filePaths.add(ToolbarIcons.getSystemHistoryLogPath());
				LicenseManager.recordStore.filePaths.add(ToolbarIcons.getSharedDirectoryLogPath());
			}
			if (AppUtils.useHistoryDirectory()) {
				LicenseManager.recordStore.filePaths.add(ToolbarIcons.getHistoryDirectoryPath());
			}
			// With closing disabled, the window only closes through MainWindowListener, whose
			// closing path the Exit item also calls.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			focusManager = new ShortcutFocusManager(this);
			FocusManager.setCurrentManager(focusManager);
			mainWindow = new MainWindowListener(this);
			addWindowListener(mainWindow);
			// Registers this frame for its own resize, move and show events, which drive
			// updateFrameState and componentShown.
			addComponentListener( this );
			try {
				// splash window with the logo, centred on the screen
				BibleDiscovery mw = this;
				JLabel l = new JLabel( "" );
				l.setIcon( ToolbarIcons.getLogoBigIcon() );
				Font font = new Font("SansSerif", Font.ITALIC, 10);
				l.setFont(font);
				mw.splashWindow = new JWindow();
				mw.splashWindow.getContentPane().add( l, BorderLayout.CENTER );
				mw.splashWindow.pack();
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				// Centres the splash: e.g. on a 1920 by 1080 screen a 400 by 300 logo is placed at
				// (760, 390).
				mw.splashWindow.setLocation(
					screenSize.width  / 2 - mw.splashWindow.getSize().width  / 2,  
					screenSize.height / 2 - mw.splashWindow.getSize().height / 2
				);
			}
			catch (Throwable e) {
				// A splash failure is only printed; startup continues without it.
				AppUtils.printError(e);
			}
			AppUtils.execute(new DiscoveryRefreshTask(this));
			// The version is compared as text, so e.g. "1.4.2" sorts before "1.5.0"; in that case
			// a reload task is queued, the user is warned and offered the runtime download page,
			// and the process ends.
			if (AppUtils.getJavaVersion().compareTo("1.5.0") < 0) {
				AppUtils.execute(new DiscoveryReloadTask(this));
				messages.showWarning(
					messages.translate("The minimum requirement is Java Runtime Environment version 1.6")
				);
				// A result of 0, the first option, opens the download page; either way System.exit
				// follows.
				if (0 == messages.confirm(
					messages.translate("Download from http://java.sun.com/"),
					messages.translate("Do you wish download the new Java Runtime Environment?")
				)) {
					AppUtils.openUrl("http://www.java.com/", true);
				}
				System.exit(0);
			}
			else {
				setIconImages(ToolbarIcons.getLogoImages());
				try {
					// An initialisation error is shown but does not stop the constructor; the
					// title, texts and bounds are still set up.
					appState.initialize();
				}
				catch (Throwable e) {
					messages.showError(e);
				}
				updateTitle();
				messages.setTexts(
					messages.getTexts()
				);
				// restore the saved frame bounds, clamped to the screen
				Dimension sc = Toolkit.getDefaultToolkit().getScreenSize();
				// Saved bounds are read from sysProps under orientation-suffixed keys, and a
				// missing or unparsable value becomes 0. Negative positions are raised to 0 and
				// sizes larger than the screen are cut to it, e.g. a stored width of 2500 on a
				// 1920-pixel screen becomes 1920.
				int left, top, width, height, indent;
				if ((left = AppUtils.parseInt(
					appState 
						.sysProps
						.getValue(
							"FRAME_X" + BibleApp.getOrientationSuffix()
							, "0"
						)
					, 0)
				) < 0) {
					left = 0;
				}
				if ((top = AppUtils.parseInt(
					appState 
						.sysProps
						.getValue(
							"FRAME_Y" + BibleApp.getOrientationSuffix()
							, "0"
						)
					, 0)
				) < 0) {
					top = 0;
				}
				if ((width = AppUtils.parseInt(
					appState 
						.sysProps
						.getValue(
							"FRAME_WIDTH" + BibleApp.getOrientationSuffix()
							, "0"
						)
					, 0)
				) > sc.width) {
					width = sc.width;
				}
				if ((height = AppUtils.parseInt(
					appState 
						.sysProps
						.getValue(
							"FRAME_HEIGHT" + BibleApp.getOrientationSuffix()
							, "0"
						)
					, 0)
				) > sc.height) {
					height = sc.height;
				}
				// The fallback inset depends on screen width: 30 pixels from 1024 up, 10 from 800
				// up, and 5 below that.
				if (sc.width >= 1024) {
					indent = 30;
				}
				else if (sc.width >= 800) {
					indent = 10;
				}
				else {
					indent = 5;
				}
				// Saved bounds are used only when both width and height are non-zero; otherwise
				// the frame fills the screen minus the inset on every side, e.g. a 1366 by 768
				// screen gives (30, 30, 1306, 708), since indent << 1 doubles the inset.
				if (width != 0 && height != 0) {
					setBounds(left, top, width, height);
				}
				else {
					setBounds(
						indent,
						indent,
						sc.width - (indent << 1),
						sc.height - (indent << 1)
					);
				}
				String str;
				// Either YES or TRUE, in any letter case, restores the maximised state; the
				// default NO leaves the bounds set above in effect.
				if (
					"YES".equalsIgnoreCase(str = appState.sysProps.getValue(
						"FRAME_ISMAXIMUM" + BibleApp.getOrientationSuffix(), "NO"
					))
					|| "TRUE".equalsIgnoreCase(str)
				) {
					setExtendedState(Frame.MAXIMIZED_BOTH);
				}
			}
		}
		catch (Throwable e) {
			// Any failure in the first stage is shown here and construction moves on to the
			// registration and panel stages.
			messages.showErrorMessage(
				"", 
				"An error occurred during initialization!\n", 
				e
			);
		}
		try {
			// A registered install starts in Sw mode; errors here are shown in the same way as in
			// the first stage.
			if (LicenseManager.isRegistered()) {
				LicenseManager.setSwMode();
			}
		}
		catch (Throwable e) {
			messages.showErrorMessage(
				"", 
				"An error occurred during initialization!\n", 
				e
			);
		}
		try {
			// context is cleared first, so if reloading or building the panel fails it stays null,
			// and the menu bar step below throws instead of working on a half-built panel.
			context = null;
			try {
				appState.reloadDatabases();
				// When TOOLBARBUTTONSVISIBILITY has never been set, it defaults to MY before the
				// reader panel is built.
				if (AppUtils.isEmpty(
					BibleApp
						.instance
						.sysProps
						.getRaw(
							"TOOLBARBUTTONSVISIBILITY"
						)
				)) {
					BibleApp
						.instance
						.sysProps
						.setValue(
							"TOOLBARBUTTONSVISIBILITY"
							, "MY"
						)
					;
				}
				context = new TabbedReaderPanel(true);
			}
			catch (Throwable e) {
				// The inner catch shows the error and leaves context null; the outer catch only
				// sees a failure of that error display and then ends the process.
				messages.showError(e);
			}
		}
		catch (Throwable e) {
			messages.showError(e);
			System.exit(0);
		}
		finally {
			// The finally block always runs: the reload task is queued and the menu bar built even
			// after a failure, and a buildMenuBar error is shown before whatever menuBar holds is
			// attached.
			AppUtils.execute(new DiscoveryReloadTask(this));
			try {
				buildMenuBar();
			}
			catch (Throwable e) {
				messages.showError(e);
			}
			setJMenuBar(menuBar);
		}
		// The view refresh is queued last, after the menu bar is in place.
		AppUtils.execute(new DiscoveryRefreshViewTask(this));
	}

	
	/**
	 * Builds the title as language folder name, a space, then the version, plus a translated trial
	 * suffix after "  -  " when extendedTrial is set.
	 */
	public final void updateTitle() {
		String title = "" + LicenseManager.getVersion();
		if (LicenseManager.extendedTrial) {
			title += "  -  " + messages.translate("CD version");
		}
		setTitle(BibleApp.getLanguageFolderName() + " " + title);
	}

	private static void openFile(ObjectStack bookmarks) {
		// A null list with importMode false opens the registration dialog for entering a code
		// rather than for a set of records.
		openRegistrationDialog(bookmarks, false);
	}

	/**
	 * The dialog is kept in the static printDialog and shown only when it reports ready; errors
	 * while building or showing it are displayed through the shared FontSizer helper.
	 */
	private static void openRegistrationDialog(ObjectStack bookmarks, boolean importMode) {
		try {
			printDialog = new RegistrationDialog2(BibleApp.mainFrame, bookmarks, importMode);
			if (! printDialog.ready) {
				return;
			}
			printDialog.showDialog();
		}
		catch (Throwable e){
			AppUtils.FontSizer.showError(e);
		}
	}

	/**
	 * Gate for features outside free mode: in Sw mode it returns true at once. Otherwise it always
	 * returns false, after offering a trial when days remain or explaining the expired trial when
	 * none do, so callers stop even when the user accepts the trial.
	 */
	public final boolean checkRegistration(String moduleName) {
		if (moduleName == null) {
			moduleName = "";
		}
		// Line breaks are removed for the dialog title, so a two-line name becomes one line; a
		// null name is treated as empty.
		String systemTitle = AppUtils.replaceAll(moduleName, "\n", "");
		if (!LicenseManager.isSwMode()) {
			int res;
			BookInfo moduleRecord;
			// a trial is still available: offer it
			if ((moduleRecord = LicenseManager.getCurrentRecord()).days > 0) {
				// The module name, when given, is quoted at the top of the message, followed by
				// the translated trial offer.
				String message = "";
				if (!AppUtils.isEmpty(systemTitle)) {
					message += "\"" + systemTitle + "\"" + "\n\n";
				}
				message += AppUtils.FontSizer.translate("Would you also like to use the program's convenient features and Bible-study functions?")
					+ "\n\n"
					+ AppUtils.FontSizer.translate("These functions can be used for 10 days without any restrictions.")
					+ " "
					+ AppUtils.FontSizer.translate("After the trial period the program returns to the free mode.")
					;
				// Answer 0 accepts: Sw mode is switched on, the registration dialog opens for the
				// current record, state is shut down and the panels refreshed, and false is still
				// returned.
				if ((res = messages.askQuestion(
						systemTitle, 
						message,
						this
					)) == 0
				) {
					LicenseManager.setSwMode();
					ObjectStack list;
					(list = new ObjectStack()).add(moduleRecord);
					openRegistrationDialog(list, false);
					try {
						appState.shutdown();
					}
					catch (Throwable e) {
					}
					deactivateAllPanels();
					return false;
				}
			}
			else {
				// Expired path: the message names the shareware type, adds the trial-expired text
				// from the backup manager and repeats the offer.
				String message = "";
				if (! AppUtils.isEmpty(systemTitle)) {
					message += "\n\"" + systemTitle + "\"" + "\n\n";
				}
				message += messages.translate("Shareware module type:") + " " + BibleApp.getLanguageFolderName() + ".\n";
				message += messages.translate("Completion of the program with convenient features and Bible study functions") + ".\n\n";
				message += appState.backupManager.getTrialExpiredMessage() + "\n";
				message += AppUtils.FontSizer.translate("Would you also like to use the program's convenient features and Bible-study functions?") + "\n\n";
				// Line breaks become <br> and every <br> then becomes a line break, so plain text
				// is unchanged while <br> tags inside translated texts end up as line breaks; e.g.
				// "a<br>b" becomes "a" and "b" on two lines.
				message =  AppUtils.replaceAll(AppUtils.replaceAll(message, "\n", "<br>"),"<br>","\n");
				String infoOption;
				Object[] options = new Object[] {
					infoOption = messages.translate("Information"),
					messages.translate("Cancel")
				};
				// Only the Information button, index 0, opens the module information dialog for
				// the current platform; Cancel or closing the dialog does nothing.
				if (0 == JOptionPane.showOptionDialog(
					BibleApp.mainFrame,
					message,
					systemTitle,
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					infoOption
				)) {
					ModuleInfo info = ModuleInfo.createForCurrentPlatform();
					try {
						ModuleInfoDialog dialog;
						(dialog = new ModuleInfoDialog(this, info, null, null)).setVisible(true);
					}
					catch (Throwable e) {
						AppUtils.FontSizer.showError(e);
					}
				}
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Opens the FAQ page, choosing the Hungarian site when the program language is hu in any
	 * letter case and the main site otherwise.
	 */
	private static void openFaq() {
		String fileName;
		if (BibleApp.instance.getLanguage2().equalsIgnoreCase("hu")) {
			fileName = "http://www.product-site-hu.example/faq.php";
		}
		else {
			fileName = "http://www.product-site.example/faq.php";
		}
		AppUtils.openUrl(fileName, false);
	}

	/**
	 * Shows the licence text for the program language in a read-only monospaced pane; if the
	 * resource cannot be read, the method returns without showing anything.
	 */
	void showLicense() {
		try {
			String licenseFile;
			if (appState.getLanguage2().equalsIgnoreCase("hu")) {
				licenseFile = "license_hu.txt";
			}
			else {
				licenseFile = "license_en.txt";
			}
			JLabel licensesLabel = new JLabel(messages.translate("License") + ":");
			licensesLabel.setFont(new Font("SansSerif", Font.ITALIC, 18));
			licensesLabel.setForeground(Color.red);
			StringBuilder license;
			if (null == (license = AppUtils.readResource(licenseFile)))
			{
				return;
			}
			HtmlPane pane;
			(pane = new HtmlPane(new DocumentKit())).setEditable(false);
			pane.setFont(messages.deriveFont(pane.getFont(), "Monospaced", null, -1));
			pane.setText(license.toString());
			pane.select(0,0);
			// Pane and scroller are sized 200 pixels narrower than the main frame and 260 pixels
			// high, the same height the update dialog uses.
			pane.setPreferredSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
			pane.setMinimumSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
			pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), pane.getBorder()));
			JScrollPane jsp;
			(jsp = new JScrollPane(pane)).setPreferredSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
			jsp.setMinimumSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
			// showContent stacks the red heading, a blank line, the scrolled licence and a
			// trailing blank.
			messages.showContent("", new Object[] {
				licensesLabel,
				" ",
				jsp,
				" "
			});
		}
		catch (Throwable e) {
			messages.showError(e);
		}
	}

	/**
	 * Opens an empty Bible window through the same gate and error handling as openBibleWindow.
	 */
	private static BibleWindow newBibleWindow() {
		return openBibleWindow((BibleReference) null);
	}

	/**
	 * Opens a new Bible window after the registration gate and, when a reference is given, opens
	 * its module in tab 0 and shows its verse. Returns null when the gate refuses or anything
	 * throws.
	 */
	public static BibleWindow openBibleWindow(BibleReference targetOptions) {
		BibleWindow reader;
		try {
			if (!BibleApp.mainFrame.checkRegistration(AppUtils.FontSizer.translate("New Bible window"))) {
				return null;
			}
			else {
				(reader = new BibleWindow()).display();
				// The module is opened before the verse is shown, so showVerse works on the
				// requested translation.
				if (targetOptions != null) {
					reader
						.context
						.views
						.biblePanel
						.openReference(
							0
							, targetOptions.moduleName
							, null
							, null
							, null
						)
					;
					reader
						.context
						.views
						.biblePanel
						.showVerse(
							targetOptions.book
							, targetOptions.chapter
							, targetOptions.verse
							, null
						)
					;
				}
				// The new window is raised whether or not a reference was given.
				reader.toFront();
			}
		}
		catch (Throwable e) {
			// Any failure returns null; if even the error display fails, the second error is
			// printed.
			reader = null;
			try {
				AppUtils.FontSizer.showError(e);
			}
			catch (Throwable e1) {
				AppUtils.printError(e1);
			}
		}
		return reader;
	}

	/**
	 * Opens the download window on a tab. On the first opening both Testament flags are true; once
	 * the window exists they are true only while no Bible is loaded. The other flags are fixed:
	 * synchVisible true and the last three false.
	 */
	public final void openOptionsTab(int targetIndex) {
		boolean
			oldTestamentVisible = true,
			newTestamentVisible = true
		;
		if (downloadWindow != null) {
			oldTestamentVisible = appState.bibles.size() == 0;
			newTestamentVisible = appState.bibles.size() == 0;
		}
		openOptionsDialog(
			targetIndex,
			true,
			oldTestamentVisible,
			newTestamentVisible,
			false,
			false,
			false
		);
	}

	/**
	 * Keeps one download window: the first call creates it on the given tab, later calls switch
	 * its tab. Both paths apply the same configure flags, and the window is raised last.
	 */
	public static void openOptionsDialog(
		int targetIndex,
		boolean synchVisible,
		boolean oldTestamentVisible,
		boolean newTestamentVisible,
		boolean deuterocanonicalVisible,
		boolean prefEnabled,
		boolean enableExit
	) {
		if (downloadWindow == null) {
			(downloadWindow = new DownloadManager(targetIndex)).configure(
				synchVisible,
				oldTestamentVisible,
				newTestamentVisible,
				deuterocanonicalVisible,
				prefEnabled,
				enableExit
			);
		}
		else {
			downloadWindow.tabs.setSelectedIndex(targetIndex);
			downloadWindow.configure(
				synchVisible,
				oldTestamentVisible,
				newTestamentVisible,
				deuterocanonicalVisible,
				prefEnabled,
				enableExit
			);
		}
		downloadWindow.toFront();
	}

	/**
	 * The compare dialog is created and positioned relative to the main frame only once; later
	 * calls just show and raise it, keeping its last position.
	 */
	private void openBookWindow() {
		if (compareDialog == null) {
			compareDialog = new CompareDialog(
				context.views.biblePanel, false
			);
			compareDialog.setLocationRelativeTo(BibleApp.mainFrame);
			compareDialog.setVisible(true);
		}
		else {
			compareDialog.setVisible(true);
		}
		compareDialog.toFront();
	}

	/**
	 * Runs the given search in the analyzer tab and does nothing when the analyzer panel is
	 * missing; the search field is filled only when the result carries text.
	 */
	public final void showPassage(
		ResultTable result
	) throws BadLocationException {
		if (context.views.analyzerPanel != null) {
			context.selectAnalyzerTab();
			if (result.searchText != null) {
				context.views.analyzerPanel.searchField.setText(result.searchText);
			}
			context.views.analyzerPanel.search(result);
		}
	}

	/**
	 * Puts the text in the analyzer's search field and runs a plain search; the ANALYZE_WORD
	 * command uses this.
	 */
	public final void showText(String text) throws CloneNotSupportedException, BadLocationException {
		if (context.views.analyzerPanel != null) {
			context.selectAnalyzerTab();
			context.views.analyzerPanel.searchField.setText(text);
			context.views.analyzerPanel.search();
		}
	}

	/**
	 * Uses the dictionary's current entry when it is valid, otherwise looks up the Strong's entry
	 * by id; when neither gives an entry, nothing is shown.
	 */
	public final void lookUpStrong(String strongId) throws BadLocationException {
		BuiltinItem me;
		if ((me = context.views.dictionaryPanel.getCurrentEntry()) == null || !me.isValid()) {
			me = context.views.dictionaryPanel.findEntry("STRONG", strongId, true);
		}
		if (me != null) {
			// The first successful lookup creates the window, centres it on the main frame and
			// shows the notice; later lookups reuse the window.
			if (etymologyWindow == null) {
				(etymologyWindow = new EtymologyWindow()).setLocationRelativeTo(BibleApp.mainFrame);
				etymologyWindow.setVisible(true);
				etymologyWindow.notifier.showDialog("", etymologyWindow.messages.translate("This function is under development."), "QUESTION_ETYMOLOGY_UNDER_DEVELPMENT", true, false, etymologyWindow);
			}
			else {
				etymologyWindow.setVisible(true);
			}
			etymologyWindow.display(
				me, strongId
			);
			etymologyWindow.toFront();
		}
	}

	/**
	 * Create-once window opened by the CHARACTER command.
	 */
	private static void openIndex() {
		if (indexWindow == null) {
			(indexWindow = new FontChooserFrame()).display();
		}
		else {
			indexWindow.setVisible(true);
		}
		indexWindow.toFront();
	}

	private void openNotesWindow() {
		try {
			// reuse the window only while it is ready
			if (pairingFrame == null || !pairingFrame.ready && pairingFrame != null) {
				// A window is rebuilt when none exists or the current one is not ready; a new one
				// is shown only if it reports ready, but it is raised either way.
				if ((pairingFrame = new ReaderFrame()).ready) {
					pairingFrame.showFrame();
				}
			}
			else {
				pairingFrame.setVisible(true);
			}
			pairingFrame.toFront();
		}
		catch (Throwable e) {
			// If the error dialog itself fails, the error is printed instead.
			try {
				messages.showError(e);
			}
			catch (Throwable e2) {
				AppUtils.printError(e2);
			}
		}
	}

	private void openStudyWindow() {
		try {
			// Same rebuild rule as openNotesWindow, for the window opened by the MP3VERSE command.
			if (registry == null || !registry.ready && registry != null) {
				if ((registry = new VerseSelectFrame()).ready) {
					registry.showFrame();
				}
			}
			else {
				registry.setVisible(true);
			}
			registry.toFront();
		}
		catch (Throwable e) {
			try {
				messages.showError(e);
			}
			catch (Throwable e2) {
				AppUtils.printError(e2);
			}
		}
	}

	private static void showAboutDialog() throws ParseException {
		MessageDialog about;
		// Creates the about dialog owned by the main frame; the BLOG command uses this path, while
		// ABOUT uses AboutDialog.showAbout.
		about = new MessageDialog(BibleApp.mainFrame);
		BlogRefresher blogRefresher;
		// Asks the about dialog to retry its connection only when the default blog refresh is not
		// current; this runs before the modal dialog is shown, so the list shows the fetched news.
		if (!(blogRefresher = BlogRefresher.createDefault()).isRefreshCurrent()) {
			about.retryConnection();
		}
		about.show();
	}

	@Override
	public final void onMenuEvent() {
	}

	/**
	 * Applies the toolbar button set (TOOLBARBUTTONSVISIBILITY) to the panes of the main window and
	 * of every extra Bible window: each pane registers its buttons and lays its toolbar out again,
	 * as after a resize.
	 */
	public final void updateToolBar() {
		// Panel refresh does the toolbar work; validate and repaint then lay out and redraw the
		// frame with the changed toolbars.
		deactivateAllPanels();
		validate();
		repaint();
	}

    
    /**
     * Puts every panel of the main window and of each extra Bible window into its idle state:
     * search and analyzer inactive, tab heights recomputed, Bible toolbar buttons registered again
     * and bubble icons updated. Each panel is checked for null first, and nothing happens before
     * context exists.
     */
    private void deactivateAllPanels() {
        BibleWindow reader;
        int i;
        if (context != null) {
            if (context.views.searchPanel != null) {
                context.views.searchPanel.setActive(false);
                context.views.searchPanel.updateBubbleIcon();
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
            if (context.views.notesPanel != null) {
                context.views.notesPanel.updateTabHeight(false);
                context.views.notesPanel.updateBubbleIcon();
            }
            if (context.views.crossRefPanel != null) {
                context.views.crossRefPanel.setSearchActive(false);
                context.views.crossRefPanel.updateBubbleIcon();
            }
            // Extra windows are visited in objectList order with the same steps as the main
            // window.
            for (i = 0; i < objectList.size(); i++) {
                reader = (BibleWindow)objectList.get(i);
                if (reader.context.views.searchPanel != null) {
                    reader.context.views.searchPanel.setActive(false);
                    reader.context.views.searchPanel.updateBubbleIcon();
                }
                if (reader.context.views.dictionaryPanel != null) {
                    reader.context.views.dictionaryPanel.updateTabHeight(false);
                    reader.context.views.dictionaryPanel.updateBubbleIcon();
                }
                if (reader.context.views.biblePanel != null) {
                    reader.context.views.biblePanel.adjustTabHeight(false);
                    reader.context.views.biblePanel.registerButtons();
                }
                if (reader.context.views.bookmarkPanel != null) {
                    reader.context.views.bookmarkPanel.updateDisplay(false);
                    reader.context.views.bookmarkPanel.updateBubbleIcon();
                }
                if (reader.context.views.analyzerPanel != null) {
                    reader.context.views.analyzerPanel.setBusy(false);
                    reader.context.views.analyzerPanel.updateBubbleIcon();
                }
                if (reader.context.views.notesPanel != null) {
                    reader.context.views.notesPanel.updateTabHeight(false);
                    reader.context.views.notesPanel.updateBubbleIcon();
                }
                if (reader.context.views.crossRefPanel != null) {
                    reader.context.views.crossRefPanel.setSearchActive(false);
                    reader.context.views.crossRefPanel.updateBubbleIcon();
                }
            }
        }
    }
    
    /**
     * Stops running search and bookmark processes, updates bubble icons and lays out the Bible
     * toolbars again, first for the main window and then for each window in objectList. Does
     * nothing while context is null.
     */
    void refreshAllPanels() {
        BibleWindow reader;
        int i;
        if (context != null) {
            if (context.views.searchPanel != null) {
                context.views.searchPanel.abortProcess();
            }
            if (context.views.dictionaryPanel != null) {
                context.views.dictionaryPanel.updateBubbleIcon();
            }
            if (context.views.biblePanel != null) {
                context.views.biblePanel.layoutToolbars();
            }
            if (context.views.bookmarkPanel != null) {
                context.views.bookmarkPanel.abortProcess();
            }
            SearchAnalyzerPanel2 analyzer = context.views.analyzerPanel;
            if (context.views.notesPanel != null) {
                context.views.notesPanel.updateBubbleIcon();
            }
            CrossReferencePanel crossRef = context.views.crossRefPanel;
            for (i = 0; i < objectList.size(); i++) {
                reader = (BibleWindow)objectList.get(i);
                if (reader.context.views.searchPanel != null) {
                    reader.context.views.searchPanel.abortProcess();
                }
                if (reader.context.views.dictionaryPanel != null) {
                    reader.context.views.dictionaryPanel.updateBubbleIcon();
                }
                if (reader.context.views.biblePanel != null) {
                    reader.context.views.biblePanel.layoutToolbars();
                }
                if (reader.context.views.bookmarkPanel != null) {
                    reader.context.views.bookmarkPanel.abortProcess();
                }
                SearchAnalyzerPanel2 readerAnalyzer = reader.context.views.analyzerPanel;
                if (reader.context.views.notesPanel != null) {
                    reader.context.views.notesPanel.updateBubbleIcon();
                }
                CrossReferencePanel readerCrossRef = reader.context.views.crossRefPanel;
            }
        }
    }
    
    public final void showWindow() {
        try {
            // Shows the splash window prepared in the constructor; any error is logged.
            splashWindow.setVisible(true);
        }
        catch (Throwable error) {
            AppUtils.logError(error);
        }
    }
    
    public final void hideWindow() {
        try {
            // Once the reference has been dropped, further calls return at once.
            if (splashWindow == null) {
                return;
            }
            splashWindow.setVisible(false);
            splashWindow = null;
        }
        catch (Throwable error) {
            AppUtils.logError(error);
        }
    }
    
    /**
     * Builds the global navigation menu. Requires context and messages to be set; a null context
     * fails on the first data assignment. The Alt+0 to Alt+7 suffixes are only label text and
     * follow the order the items are added, so reordering items means renumbering the labels.
     */
    public final JPopupMenu createMainMenu() {
        // The popup is rebuilt on every call, so the translated labels follow the current language
        // texts.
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
        bibleItem.setText(messages.translate("Bible") + "   (Alt+0)");
        bibleItem.setIcon(ToolbarIcons.getGoBiblePanelIcon());
        bibleItem.setActionCommand("KEYBOARD_MENU_FOCUS");
        // Only this entry focuses a component directly; the entries below switch tabs and carry a
        // tab index as their data.
        bibleItem.data = context.views.biblePanel;
        bibleItem.addActionListener(this);
        menu.add(bibleItem);
        menu.addSeparator();
        searchItem = new CommandMenuItem();
        searchItem.setText(messages.translate("Search in Bible") + "   (Alt+1)");
        searchItem.setIcon(ToolbarIcons.getBibleSearchIcon());
        searchItem.setActionCommand("KEYBOARD_MENU_TAB");
        // Each tab entry carries an index from context, which KEYBOARD_MENU_TAB unboxes as an
        // Integer and passes to context.selectTab.
        searchItem.data = context.bibleTabIndex;
        searchItem.addActionListener(this);
        menu.add(searchItem);
        analyzerItem = new CommandMenuItem();
        analyzerItem.setText(messages.translate("Search analyzer") + "   (Alt+2)");
        analyzerItem.setIcon(ToolbarIcons.getSearchAnalyzerIcon());
        analyzerItem.setActionCommand("KEYBOARD_MENU_TAB");
        analyzerItem.data = context.analyzerTabIndex;
        analyzerItem.addActionListener(this);
        menu.add(analyzerItem);
        bookmarksItem = new CommandMenuItem();
        bookmarksItem.setText(messages.translate("Bookmarks") + "   (Alt+3)");
        bookmarksItem.setIcon(ToolbarIcons.getBookmarkWindowIcon());
        bookmarksItem.setActionCommand("KEYBOARD_MENU_TAB");
        bookmarksItem.data = context.bookmarksTabIndex;
        bookmarksItem.addActionListener(this);
        menu.add(bookmarksItem);
        dictionaryItem = new CommandMenuItem();
        dictionaryItem.setText(messages.translate("Dictionary") + "   (Alt+4)");
        dictionaryItem.setIcon(ToolbarIcons.getDictIcon());
        dictionaryItem.setActionCommand("KEYBOARD_MENU_TAB");
        dictionaryItem.data = context.dictionaryTabIndex;
        dictionaryItem.addActionListener(this);
        menu.add(dictionaryItem);
        noteItem = new CommandMenuItem();
        noteItem.setText(messages.translate("Note") + "   (Alt+5)");
        noteItem.setIcon(ToolbarIcons.getNoteIcon());
        noteItem.setActionCommand("KEYBOARD_MENU_TAB");
        noteItem.data = context.noteTabIndex;
        noteItem.addActionListener(this);
        menu.add(noteItem);
        mapItem = new CommandMenuItem();
        mapItem.setText(messages.translate("Map") + "   (Alt+6)");
        mapItem.setIcon(ToolbarIcons.getMapIcon());
        mapItem.setActionCommand("KEYBOARD_MENU_TAB");
        mapItem.data = context.mapTabIndex;
        mapItem.addActionListener(this);
        menu.add(mapItem);
        crossRefItem = new CommandMenuItem();
        crossRefItem.setText(messages.translate("Cross references") + "   (Alt+7)");
        crossRefItem.setIcon(ToolbarIcons.getReferenceOnIcon());
        crossRefItem.setActionCommand("KEYBOARD_MENU_TAB");
        crossRefItem.data = context.crossRefTabIndex;
        crossRefItem.addActionListener(this);
        menu.add(crossRefItem);
        return menu;
    }
    
    /**
     * Builds a keyboard popup for a panel with up to three groups, for its primary, secondary and
     * verse areas; each group can have an item that focuses a component and an item that runs a
     * task. Returns null for a null panel and an empty popup for a panel of any other type.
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
            // Types are tested in this order and the first match wins, so the order matters for a
            // panel that is an instance of more than one of them.
            if (panel instanceof BibleSearchPanel) {
                bibleSearch = (BibleSearchPanel)panel;
                primaryTitle = messages.translate("Search") + " ("
                        + messages.translate("Select") + ")";
                primaryComp = bibleSearch.searchField;
                primaryText = "/" + messages.translate("Toolbar");
                // Tasks are stored as item data and later cast to Runnable by KEYBOARD_MENU_RUN,
                // so every task class used here has to implement it.
                primaryTask = new ReaderViewMenuTask(this, bibleSearch);
                secondaryTitle = messages.translate("Verse list") + " ("
                        + messages.translate("Select") + ")";
                secondaryComp = bibleSearch.resultList;
                secondaryText = "/" + messages.translate("Toolbar");
                secondaryTask = new ReaderViewSecondaryMenuTask(this, bibleSearch);
                tertiaryTitle = messages.translate("Bible") + " ("
                        + messages.translate("Select") + ")";
                // The Bible area of the search panel is reached through its owner's Bible panel.
                verseView = bibleSearch.owner.biblePanel.verseTextPane;
                tertiaryText = "/" + messages.translate("Toolbar");
                tertiaryTask = new ReaderViewNestedMenuTask(this, bibleSearch);
            }
            else if (panel instanceof BookmarkPanel) {
                bookmarkPanel = (BookmarkPanel)panel;
                primaryTitle = messages.translate("Bookmark") + " ("
                        + messages.translate("Select") + ")";
                // The bookmark panel has no primary task, so its primary group has only the focus
                // item.
                primaryComp = bookmarkPanel.categoryCombo;
                secondaryTitle = messages.translate("Verse list") + " ("
                        + messages.translate("Select") + ")";
                secondaryComp = bookmarkPanel.resultList;
                secondaryText = "/" + messages.translate("Toolbar");
                secondaryTask = new SearchViewMenuTask(this, bookmarkPanel);
                tertiaryTitle = messages.translate("Bible") + " ("
                        + messages.translate("Select") + ")";
                verseView = bookmarkPanel.owner.biblePanel.verseTextPane;
                tertiaryText = "/" + messages.translate("Toolbar");
                tertiaryTask = new SearchViewNestedMenuTask(this, bookmarkPanel);
            }
            else if (panel instanceof CrossReferencePanel) {
                crossRefPanel = (CrossReferencePanel)panel;
                // Cross-reference panels get only the Bible group.
                tertiaryTitle = messages.translate("Bible") + " ("
                        + messages.translate("Select") + ")";
                verseView = crossRefPanel.owner.biblePanel.verseTextPane;
                tertiaryText = "/" + messages.translate("Toolbar");
                tertiaryTask = new NoteViewNestedMenuTask(this, crossRefPanel);
            }
            else if (panel instanceof DictionaryPanel) {
                dictionary = (DictionaryPanel)panel;
                primaryTitle = messages.translate("Look up") + ", "
                        + messages.translate("Search") + " ("
                        + messages.translate("Select") + ")";
                primaryComp = dictionary.searchField;
                primaryText = "/" + messages.translate("Toolbar");
                primaryTask = new ContextMenuTask(this, dictionary);
                secondaryTitle = messages.translate("Search results") + " ("
                        + messages.translate("Select") + ")";
                secondaryComp = dictionary.resultList;
                secondaryText = "/" + messages.translate("Toolbar");
                secondaryTask = new ActiveContextMenuTask(this, dictionary);
                tertiaryTitle = messages.translate("Dictionary") + " ("
                        + messages.translate("Select") + ")";
                verseView = dictionary.contentPane;
                tertiaryText = "/" + messages.translate("Toolbar");
                tertiaryTask = new ReaderPanelMenuTask(this, dictionary);
            }
            else if (panel instanceof SearchAnalyzerPanel2) {
                analyzer = (SearchAnalyzerPanel2)panel;
                primaryTitle = messages.translate("Search") + " ("
                        + messages.translate("Select") + ")";
                primaryComp = analyzer.searchField;
                primaryText = "/" + messages.translate("Toolbar");
                primaryTask = new ContentViewMenuTask(this, analyzer);
                tertiaryTitle = messages.translate("Bible") + " ("
                        + messages.translate("Select") + ")";
                verseView = analyzer.owner.biblePanel.verseTextPane;
                tertiaryText = "/" + messages.translate("Toolbar");
                tertiaryTask = new ContentViewNestedMenuTask(this, analyzer);
            }
            else if (panel instanceof SearchAnalyzerPanel) {
                // Map panels get only a run item, whose text has no leading slash.
                mapPanel = (SearchAnalyzerPanel)panel;
                primaryText = messages.translate("Map") + " / "
                        + messages.translate("Toolbar");
                primaryTask = new VerseViewMenuTask(this, mapPanel);
            }
            else if (panel instanceof BiblePanel) {
                bible = (BiblePanel)panel;
                // The Bible panel's first group has a task but no focus item, and its look-up
                // field has a focus item but no task.
                primaryText = messages.translate("Bible translations");
                primaryTask = new TextViewCompleteTask(this, bible);
                secondaryTitle = messages.translate("Look up") + " ("
                        + messages.translate("Select") + ")";
                secondaryComp = bible.lookupField;
                tertiaryTitle = messages.translate("Bible") + " ("
                        + messages.translate("Select") + ")";
                verseView = bible.verseTextPane;
                tertiaryText = "/" + messages.translate("Toolbar");
                tertiaryTask = new TextViewMenuTask(this, bible);
            }
            menu = new JPopupMenu();
            // Focus items carry the component and are handled by KEYBOARD_MENU_FOCUS; run items
            // carry the task.
            if (primaryComp != null) {
                primaryItem = new CommandMenuItem();
                primaryItem.setText(primaryTitle);
                primaryItem.setIcon(AppUtils.getMenuIcon());
                primaryItem.setActionCommand("KEYBOARD_MENU_FOCUS");
                primaryItem.data = primaryComp;
                primaryItem.addActionListener(this);
                menu.add(primaryItem);
            }
            if (primaryTask != null) {
                primaryItem = new CommandMenuItem();
                primaryItem.setText(primaryText);
                primaryItem.setIcon(AppUtils.getMenuIcon());
                primaryItem.setActionCommand("KEYBOARD_MENU_RUN");
                primaryItem.data = primaryTask;
                primaryItem.addActionListener(this);
                menu.add(primaryItem);
            }
            // A separator follows a group only when that group added at least one item; none
            // follows the last group.
            if ((primaryTask != null) || (primaryComp != null)) {
                menu.addSeparator();
            }
            if (secondaryComp != null) {
                secondaryItem = new CommandMenuItem();
                secondaryItem.setText(secondaryTitle);
                secondaryItem.setIcon(AppUtils.getMenuIcon());
                secondaryItem.setActionCommand("KEYBOARD_MENU_FOCUS");
                secondaryItem.data = secondaryComp;
                secondaryItem.addActionListener(this);
                menu.add(secondaryItem);
            }
            if (secondaryTask != null) {
                secondaryItem = new CommandMenuItem();
                secondaryItem.setText(secondaryText);
                secondaryItem.setIcon(AppUtils.getMenuIcon());
                secondaryItem.setActionCommand("KEYBOARD_MENU_RUN");
                secondaryItem.data = secondaryTask;
                secondaryItem.addActionListener(this);
                menu.add(secondaryItem);
            }
            if ((secondaryTask != null) || (secondaryComp != null)) {
                menu.addSeparator();
            }
            // The third group's focus item depends on verseView, not on a separate component
            // variable.
            if (verseView != null) {
                tertiaryItem = new CommandMenuItem();
                tertiaryItem.setText(tertiaryTitle);
                tertiaryItem.setIcon(AppUtils.getMenuIcon());
                tertiaryItem.setActionCommand("KEYBOARD_MENU_FOCUS");
                tertiaryItem.data = verseView;
                tertiaryItem.addActionListener(this);
                menu.add(tertiaryItem);
            }
            if (tertiaryTask != null) {
                tertiaryItem = new CommandMenuItem();
                tertiaryItem.setText(tertiaryText);
                tertiaryItem.setIcon(AppUtils.getMenuIcon());
                tertiaryItem.setActionCommand("KEYBOARD_MENU_RUN");
                tertiaryItem.data = tertiaryTask;
                tertiaryItem.addActionListener(this);
                menu.add(tertiaryItem);
            }
        }
        return menu;
    }
    
    /**
     * Walks from the component up through its parents, starting with the component itself, and
     * returns the first search or analyzer panel; null when none is found.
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
     * Looks only at the direct children, in order, and returns the first search or analyzer panel
     * among them; a non-container or no match gives null.
     */
    public static JPanel findFirstContentPanel(Component target) {
        JPanel contentPane;
        Component child;
        int i;
        for (i = 0; target instanceof Container && i < ((Container) target).getComponentCount(); i++) {
            child = ((Container) target).getComponent(i);
            if ((child instanceof JComponent)
                    && ((child instanceof SearchPanel) || (child instanceof SearchAnalyzerPanel))) {
                contentPane = (JPanel)child;
                return contentPane;
            }
        }
        return null;
    }
    
    /**
     * Returns the nearest BiblePanel among the component and its ancestors, or null.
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
    
    // True when the class is loaded from a jar or its resource cannot be located; cached after the first call.
    @Override
    public final boolean isRunningFromJar() {
        // Looks up this class's own resource: a URL pointing inside a jar contains "jar!" and
        // gives true, a URL to a loose class file gives false.
        if (cachedFlag == null) {
            URL classPath = getClass().getResource("BibleDiscovery.class");
            boolean rc = true;
            if (classPath == null) {
                rc = true;
            } else if (classPath.toString().toLowerCase().indexOf("jar!") == -1) {
                rc = false;
            }
            // The answer is cached, so later calls return without looking up the resource again.
            cachedFlag = new Boolean(rc);
        }
        return cachedFlag;
    }

    
    @Override
    public final void menuSelected(MenuEvent e) {
        // JMenu is a JMenuItem, so the cast holds for every menu this listener is registered on.
        // The four top menus are matched by identity; font submenus are matched by the action
        // command set in createBiblePaneMenu and createDictPaneMenu, and any error is logged,
        // leaving the menu as far as it was built.
        JMenuItem source = (JMenuItem)e.getSource();
        try {
            if(e.getSource() == bibleMenu) {
                bibleNextReferenceItem.setEnabled((context.views.biblePanel.nextRefButton).isEnabled());
                biblePrevReferenceItem.setEnabled((context.views.biblePanel.prevRefButton).isEnabled());
                return;
            }    
            
            if(e.getSource() == bibleWindowMenu) {
                JMenu menu = (JMenu)e.getSource();
                // The list is rebuilt on every opening, so windows opened or closed since the last
                // time are listed correctly.
                menu.removeAll();
                
                CommandMenuItem item = new CommandMenuItem();
                item.setText(messages.translate("New Bible window"));
                item.setActionCommand("NEW_READERPANEL");
                // Carries the main Bible pane's bookmark; NEW_READERPANEL shows its verse only
                // when it is a BibleReference.
                item.extra = context.views.biblePanel.verseTextPane.bookmark;
                item.addActionListener(this);
                menu.add(item);
                
                menu.add(new JPopupMenu.Separator());
                for(int cnt = 0; cnt < objectList.size(); cnt++) {
                    // Every element of objectList must be a BibleWindow. Anything else throws here
                    // and is logged by the catch below, leaving the menu with only the entries
                    // added so far.
                    BibleWindow panel = (BibleWindow)objectList.get(cnt);
                        
                    item = new CommandMenuItem();
                    item.setText(panel.getTitle());
                    item.setActionCommand("NEW_READERPANEL");
                    // The first entry and every panel entry share the command NEW_READERPANEL.
                    // Only the data field tells them apart; the first entry leaves it unset.
                    item.data = panel;
                    // Every window entry carries the same bookmark, so choosing an existing window
                    // may also move it to the main pane's verse when that bookmark is a
                    // BibleReference.
                    item.extra = context.views.biblePanel.verseTextPane.bookmark;
                    item.addActionListener(this);
                    menu.add(item);
                }
                return;
            } 
            
            if(e.getSource() == viewMenu) {
                dictPrevReferenceItem.setEnabled(context.views.dictionaryPanel.prevReferenceButton.isEnabled());
                dictNextReferenceItem.setEnabled(context.views.dictionaryPanel.nextReferenceButton.isEnabled());
                return;
            }
            
            if(e.getSource() == settingsMenu) {
            	// Every check box of the Settings menu is set from current state on each opening,
            	// so it reflects changes made from toolbars or other windows.
            	touchScreenOnItem.setState(ToolbarIcons.isTouchScreen());
            	touchScreenOffItem.setState(!ToolbarIcons.isTouchScreen());
                showToolbarItem.setState(context.views.biblePanel.showHebrewTranslit);
            	bibleHebrewTranslitOffItem.setState(!context.views.biblePanel.showHebrewTranslit);
            	
                bibleGreekTranslitOnItem.setState(context.views.biblePanel.showGreekTranslit);
                bibleGreekTranslitOffItem.setState(!context.views.biblePanel.showGreekTranslit);
                bibleGreekWordsOnItem.setState(context.views.biblePanel.showGreekWords);
                bibleGreekWordsOffItem.setState(!context.views.biblePanel.showGreekWords);
            	cantillationsOnItem.setState(context.views.biblePanel.showCantillations);
            	cantillationsOffItem.setState(!context.views.biblePanel.showCantillations);
            	
            	dictHebrewTranslitOnItem.setState(context.views.dictionaryPanel.hebrewTranslitEnabled);
            	dictHebrewTranslitOffItem.setState(!context.views.dictionaryPanel.hebrewTranslitEnabled);
            	dictGreekTranslitOnItem.setState(context.views.dictionaryPanel.greekTranslitEnabled);
            	dictGreekTranslitOffItem.setState(!context.views.dictionaryPanel.greekTranslitEnabled);
            	dictNewLineOnItem.setState(context.views.dictionaryPanel.wordInNewLine);
            	dictNewLineOffItem.setState(!context.views.dictionaryPanel.wordInNewLine);
                
                bibleHebrewTranslitLatinItem.setState("LATIN".equals(appState.getHebrewTranslitType()));
                bibleHebrewTranslitHungarianItem.setState("HUNGARIAN".equals(appState.getHebrewTranslitType()));
                bibleGreekTranslitLatinItem.setState("LATIN".equals(appState.getGreekTranslitType()));
                bibleGreekTranslitHungarianItem.setState("HUNGARIAN".equals(appState.getGreekTranslitType()));
                
                dictHebrewTranslitLatinItem.setState("LATIN".equals(appState.getHebrewTranslitType()));
                dictHebrewTranslitHungarianItem.setState("HUNGARIAN".equals(appState.getHebrewTranslitType()));
                dictGreekTypeLatinItem.setState("LATIN".equals(appState.getGreekTranslitType()));
                dictGreekTypeHungarianItem.setState("HUNGARIAN".equals(appState.getGreekTranslitType()));

                // An unset value is read here as MIN, while the constructor writes MY when the raw
                // value is empty.
                String visibility = BibleApp.instance.sysProps.getProperty("TOOLBARBUTTONSVISIBILITY", "MIN");

    			minToolbarItem.setState("MIN".equals(visibility));
    			maxToolbarItem.setState("MAX".equals(visibility));
    			myToolbarItem.setState("MY".equals(visibility));
            	
                return;
            }
            
            // Font and color submenus are rebuilt from the loaded modules each time they open
            if(source.getActionCommand().equals("BIBLEFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                // An empty data value marks the default entry. The same empty name is passed to the
                // helper to read the default font and color.
                item.data = "";
                // The default entry shows the default font name and color in brackets after the
                // label, in the form "  (name, color)".
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE", "") + ", " + BibleApp.instance.helper.getFontColor("BIBLE", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_BIBLE");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0; i<appState.bibles.size(); i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    // Null module slots are skipped; original-language Bibles are left out of this
                    // plain-text menu, as are modules hidden by the visibility settings.
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    if(M.isOriginalLanguage())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = bibleName;
                    colorInfo = "";
                    
                    // A module shows font and color in brackets only when it has settings of its
                    // own; otherwise just its name appears.
                    if(BibleApp.instance.helper.hasFontSettings("BIBLE", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE", bibleName) + ", " + BibleApp.instance.helper.getFontColor("BIBLE", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_BIBLE");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                // The reset entry has no data; its handler walks every visible Bible itself.
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_BIBLE_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("HEBREWBIBLEFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("HEBREW_BIBLE", "") + ", " + BibleApp.instance.helper.getFontColor("HEBREW_BIBLE", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_HEBREW_BIBLE");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.bibles.size();i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    // The Hebrew submenu lists only Hebrew modules; the Greek one below lists only
                    // Greek modules.
                    if(!M.isHebrew())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = bibleName;
                    colorInfo = "";
                    
                    if(BibleApp.instance.helper.hasFontSettings("HEBREW_BIBLE", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("HEBREW_BIBLE", bibleName) + ", " + BibleApp.instance.helper.getFontColor("HEBREW_BIBLE", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_HEBREW_BIBLE");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_HEBREW_BIBLE_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("GREEKBIBLEFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("GREEK_BIBLE", "") + ", " + BibleApp.instance.helper.getFontColor("GREEK_BIBLE", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_GREEK_BIBLE");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.bibles.size();i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    if(!M.isGreek())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = bibleName;
                    colorInfo = "";
                    
                    if(BibleApp.instance.helper.hasFontSettings("GREEK_BIBLE", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("GREEK_BIBLE", bibleName) + ", " + BibleApp.instance.helper.getFontColor("GREEK_BIBLE", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_GREEK_BIBLE");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_GREEK_BIBLE_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("BIBLESTRONGFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_STRONG", "") + ", " + BibleApp.instance.helper.getFontColor("BIBLE_STRONG", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_BIBLE_STRONG");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0; i<appState.bibles.size(); i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    // A module qualifies for the Strong's menu if it has Strong's codes or
                    // footnote codes.
                    if(!M.hasStrongCodes() && !M.hasFootnoteCodes())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = bibleName;
                    colorInfo = "";
                    
                    if(BibleApp.instance.helper.hasFontSettings("BIBLE_STRONG", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_STRONG", bibleName) + ", " + BibleApp.instance.helper.getFontColor("BIBLE_STRONG", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_BIBLE_STRONG");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_BIBLE_STRONG_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("BIBLEMORPHFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_MORPH", "") + ", " + BibleApp.instance.helper.getFontColor("BIBLE_MORPH", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_BIBLE_MORPH");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0; i<appState.bibles.size(); i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    // Only modules with morphological codes are listed.
                    if(!M.hasMorphCodes())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = bibleName;
                    colorInfo = "";
                    
                    if(BibleApp.instance.helper.hasFontSettings("BIBLE_MORPH", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_MORPH", bibleName) + ", " + BibleApp.instance.helper.getFontColor("BIBLE_MORPH", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_BIBLE_MORPH");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_BIBLE_MORPH_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("BIBLEHEBREWTRANSLITERATIONFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_HEBREW_TRANSLITERATION", "") + ", " + BibleApp.instance.helper.getFontColor("BIBLE_HEBREW_TRANSLITERATION", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_BIBLE_HEBREW_TRANSLITERATION");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.bibles.size();i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    // Hebrew transliteration settings are offered per Hebrew module, the Greek
                    // ones per Greek module.
                    if(!M.isHebrew())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = bibleName;
                    colorInfo = "";
                    
                    if(BibleApp.instance.helper.hasFontSettings("BIBLE_HEBREW_TRANSLITERATION", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_HEBREW_TRANSLITERATION", bibleName) + ", " + BibleApp.instance.helper.getFontColor("BIBLE_HEBREW_TRANSLITERATION", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_BIBLE_HEBREW_TRANSLITERATION");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_BIBLE_HEBREW_TRANSLITERATION_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("BIBLEGREEKTRANSLITERATIONFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_GREEK_TRANSLITERATION", "") + ", " + BibleApp.instance.helper.getFontColor("BIBLE_GREEK_TRANSLITERATION", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_BIBLE_GREEK_TRANSLITERATION");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.bibles.size();i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    if(!M.isGreek())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = bibleName;
                    colorInfo = "";
                    
                    if(BibleApp.instance.helper.hasFontSettings("BIBLE_GREEK_TRANSLITERATION", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE_GREEK_TRANSLITERATION", bibleName) + ", " + BibleApp.instance.helper.getFontColor("BIBLE_GREEK_TRANSLITERATION", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_BIBLE_GREEK_TRANSLITERATION");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_BIBLE_GREEK_TRANSLITERATION_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("DICTSTRONGFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_STRONG", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_STRONG", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_STRONG");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                
                for(int i=0; i<appState.dictionaries.size(); i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    // Only visible dictionaries with Strong's numbers are listed in this menu.
                    if(!M.hasStrongs())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = dictName;
                    colorInfo = "";

                    if(BibleApp.instance.helper.hasFontSettings("DICT_STRONG", dictName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_STRONG", dictName) + ", " + BibleApp.instance.helper.getFontColor("DICT_STRONG", dictName) + ")";
                    
                    item.setText(dictName+colorInfo);
                    item.setActionCommand("FONTS_DICT_STRONG");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_DICT_STRONG_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("DICTWORDFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_WORD", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_WORD", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_WORD");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                
                for(int i=0; i<appState.dictionaries.size(); i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    // The plain entry menu lists dictionaries that are neither Hebrew nor Greek.
                    if(M.isHebrew() || M.isGreek())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = dictName;
                    colorInfo = "";

                    if(BibleApp.instance.helper.hasFontSettings("DICT_WORD", dictName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_WORD", dictName) + ", " + BibleApp.instance.helper.getFontColor("DICT_WORD", dictName) + ")";
                    
                    item.setText(dictName+colorInfo);
                    item.setActionCommand("FONTS_DICT_WORD");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_DICT_WORD_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("DICTHEBREWWORDFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_HEBREW_WORD", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_HEBREW_WORD", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_HEBREW_WORD");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.dictionaries.size();i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    if(!M.isHebrew())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = dictName;
                    colorInfo = "";

                    if(BibleApp.instance.helper.hasFontSettings("DICT_HEBREW_WORD", dictName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_HEBREW_WORD", dictName) + ", " + BibleApp.instance.helper.getFontColor("DICT_HEBREW_WORD", dictName) + ")";
                    
                    item.setText(dictName+colorInfo);
                    item.setActionCommand("FONTS_DICT_HEBREW_WORD");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_DICT_HEBREW_WORD_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("DICTGREEKWORDFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_GREEK_WORD", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_GREEK_WORD", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_GREEK_WORD");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.dictionaries.size();i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    if(!M.isGreek())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = dictName;
                    colorInfo = "";

                    if(BibleApp.instance.helper.hasFontSettings("DICT_GREEK_WORD", dictName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_GREEK_WORD", dictName) + ", " + BibleApp.instance.helper.getFontColor("DICT_GREEK_WORD", dictName) + ")";
                    
                    item.setText(dictName+colorInfo);
                    item.setActionCommand("FONTS_DICT_GREEK_WORD");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_DICT_GREEK_WORD_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("DICTHEBREWTRANSLITERATIONFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_HEBREW_TRANSLITERATION", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_HEBREW_TRANSLITERATION", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_HEBREW_TRANSLITERATION");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.dictionaries.size();i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    if(!M.isHebrew())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = dictName;
                    colorInfo = "";

                    if(BibleApp.instance.helper.hasFontSettings("DICT_HEBREW_TRANSLITERATION", dictName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_HEBREW_TRANSLITERATION", dictName) + ", " + BibleApp.instance.helper.getFontColor("DICT_HEBREW_TRANSLITERATION", dictName) + ")";
                    
                    item.setText(dictName+colorInfo);
                    item.setActionCommand("FONTS_DICT_HEBREW_TRANSLITERATION");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_DICT_HEBREW_TRANSLITERATION_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("DICTGREEKTRANSLITERATIONFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_GREEK_TRANSLITERATION", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_GREEK_TRANSLITERATION", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_GREEK_TRANSLITERATION");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0;i<appState.dictionaries.size();i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    if(!M.isGreek())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = dictName;
                    colorInfo = "";

                    if(BibleApp.instance.helper.hasFontSettings("DICT_GREEK_TRANSLITERATION", dictName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_GREEK_TRANSLITERATION", dictName) + ", " + BibleApp.instance.helper.getFontColor("DICT_GREEK_TRANSLITERATION", dictName) + ")";
                    
                    item.setText(dictName+colorInfo);
                    item.setActionCommand("FONTS_DICT_GREEK_TRANSLITERATION");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_DICT_GREEK_TRANSLITERATION_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            } else if(source.getActionCommand().equals("DICTDESCRIPTIONFONTCOLORMENU")) {
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                CommandMenuItem item = new CommandMenuItem();
                item.data = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_DESCRIPTION", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_DESCRIPTION");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                
                for(int i=0; i<appState.dictionaries.size(); i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    // The description menu lists every visible dictionary, with no language
                    // filter.
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.data = dictName;
                    colorInfo = "";

                    if(BibleApp.instance.helper.hasFontSettings("DICT_DESCRIPTION", dictName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", dictName) + ", " + BibleApp.instance.helper.getFontColor("DICT_DESCRIPTION", dictName) + ")";
                    
                    item.setText(dictName+colorInfo);
                    item.setActionCommand("FONTS_DICT_DESCRIPTION");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
                item = new CommandMenuItem();
                item.setText(messages.translate("Reset all to default"));
                item.setActionCommand("FONTS_DICT_DESCRIPTION_RESET");
                menu.add(item);
                item.addActionListener(this);
                return;
            }
        } catch(Throwable T) {
        	messages.logError(T);
        }
    }

	@Override
	public final void menuDeselected(MenuEvent event) {
	}

	@Override
	public final void menuCanceled(MenuEvent event) {
	}

	/**
	 * With a null module, builds the full settings menu for the Settings bar: every font submenu,
	 * the color items and the display toggles, whose check boxes are stored in fields for
	 * menuSelected. With a module, only the font submenus that fit it are added, e.g. a Greek
	 * module with Strong's codes gets Greek text, Strong's numbers and Greek transliteration, plus
	 * the color submenu.
	 */
	public final JMenu createBiblePaneMenu(BibleModule module) {
		boolean rtl = false;
		boolean ltr = false;
		boolean strongcodes = false;
		boolean morphcodes = false;
		if (module != null) {
			// rtl is set for Hebrew modules and ltr for Greek ones; these two flags choose the
			// text and transliteration submenus below.
			if (module.isHebrew()) {
				rtl = true;
			}
			if (module.isGreek()) {
				ltr = true;
			}
			if (module.hasStrongCodes()) {
				strongcodes = true;
			}
			if (module.hasMorphCodes()) {
				morphcodes = true;
			}
		}
		JMenu menu = new JMenu();
		menu.setText(messages.translate("Bible pane settings"));
		if ((module == null) || (!rtl && !ltr)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.translate("Bible text font and color"));
			menu.add(submenu1);
			// The action command is what menuSelected uses to know which list to build; the
			// submenu stays empty until it is opened.
			submenu1.setActionCommand("BIBLEFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (rtl)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.translate("Hebrew Bible text font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("HEBREWBIBLEFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (ltr)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.translate("Greek Bible text font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("GREEKBIBLEFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		menu.add(new JPopupMenu.Separator());
		if ((module == null) || (strongcodes)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.translate("Strong's numbers font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLESTRONGFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (morphcodes)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.translate("Morphological tags font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLEMORPHFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (rtl)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.translate("Hebrew transliteration font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLEHEBREWTRANSLITERATIONFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (ltr)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.translate("Greek transliteration font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLEGREEKTRANSLITERATIONFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		// The color submenu is always added; its three commands are handled in actionPerformed
		// through JColorChooser.
		JMenu submenu2 = new JMenu();
		submenu2.setText(messages.translate("Other color settings"));
		JMenuItem menuitem = new JMenuItem();
		menuitem.setText(messages.translate("Verse numbers color"));
		menuitem.setActionCommand("COLOR_BIBLE_VERSE_NUMBER");
		menuitem.addActionListener(this);
		submenu2.add(menuitem);
		JMenuItem menuitem2 = new JMenuItem();
		menuitem2.setText(messages.translate("Color of current verse number"));
		menuitem2.setActionCommand("COLOR_BIBLE_CURRENT_VERSE_NUMBER");
		menuitem2.addActionListener(this);
		submenu2.add(menuitem2);
		JMenuItem menuitem4 = new JMenuItem();
		menuitem4.setText(messages.translate("Search results background color"));
		menuitem4.setActionCommand("COLOR_SEARCH_RESULT");
		menuitem4.addActionListener(this);
		submenu2.add(menuitem4);
		menu.add(submenu2);
		if (module == null) {
			menu.add(new JPopupMenu.Separator());
			JMenu submenu12 = new JMenu();
			submenu12.setText(messages.translate("Display Hebrew Bible with cantillations"));
			JCheckBoxMenuItem menuitemx1 = new JCheckBoxMenuItem(messages.translate("On"));
			menuitemx1.setActionCommand("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_ON");
			// The cantillation items are wired to the Bible panel, not to this frame, so their
			// commands are handled there.
			menuitemx1.addActionListener(context.views.biblePanel);
			submenu12.add(menuitemx1);
			this.cantillationsOnItem = menuitemx1;
			JCheckBoxMenuItem menuitemx3 = new JCheckBoxMenuItem(messages.translate("Off"));
			menuitemx3.setActionCommand("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_OFF");
			menuitemx3.addActionListener(context.views.biblePanel);
			submenu12.add(menuitemx3);
			this.cantillationsOffItem = menuitemx3;
			menu.add(submenu12);
			JMenu submenux1 = new JMenu();
			submenux1.setText(messages.translate("Display Hebrew transliteration after verses"));
			JCheckBoxMenuItem menuitemx2 = new JCheckBoxMenuItem(messages.translate("On"));
			menuitemx2.setActionCommand("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_ON");
			// The transliteration toggles from here on go to this frame's actionPerformed, which
			// sets the panel flag and the matching property.
			menuitemx2.addActionListener(this);
			submenux1.add(menuitemx2);
			this.showToolbarItem = menuitemx2;
			JCheckBoxMenuItem menuitemx4 = new JCheckBoxMenuItem(messages.translate("Off"));
			menuitemx4.setActionCommand("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_OFF");
			menuitemx4.addActionListener(this);
			submenux1.add(menuitemx4);
			this.bibleHebrewTranslitOffItem = menuitemx4;
			menu.add(submenux1);
			JMenu subsubmenu99 = new JMenu();
			subsubmenu99.setText(messages.translate("Hebrew transliteration type"));
			JCheckBoxMenuItem menuitem995 = new JCheckBoxMenuItem(messages.translate("Latin transliteration"));
			menuitem995.setActionCommand("HEBREW_TRANSLITERATION_TYPE_LATIN");
			menuitem995.addActionListener(this);
			subsubmenu99.add(menuitem995);
			this.bibleHebrewTranslitLatinItem = menuitem995;
			JCheckBoxMenuItem menuitem995_2 = new JCheckBoxMenuItem(messages.translate("Hungarian pronunciation"));
			menuitem995_2.setActionCommand("HEBREW_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem995_2.addActionListener(this);
			subsubmenu99.add(menuitem995_2);
			this.bibleHebrewTranslitHungarianItem = menuitem995_2;
			menu.add(subsubmenu99);
			JMenu submenu10x1 = new JMenu();
			submenu10x1.setText(messages.translate("Display greek transliteration after verses"));
			JCheckBoxMenuItem menuitem10 = new JCheckBoxMenuItem(messages.translate("On"));
			menuitem10.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_ON");
			menuitem10.addActionListener(this);
			submenu10x1.add(menuitem10);
			this.bibleGreekTranslitOnItem = menuitem10;
			JCheckBoxMenuItem menuitem11 = new JCheckBoxMenuItem(messages.translate("Off"));
			menuitem11.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_OFF");
			menuitem11.addActionListener(this);
			submenu10x1.add(menuitem11);
			this.bibleGreekTranslitOffItem = menuitem11;
			menu.add(submenu10x1);
			JMenu submenu10x2 = new JMenu();
			submenu10x2.setText(messages.translate("Display greek transliteration after words"));
			JCheckBoxMenuItem menuitem12 = new JCheckBoxMenuItem(messages.translate("On"));
			menuitem12.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_ON");
			menuitem12.addActionListener(this);
			submenu10x2.add(menuitem12);
			this.bibleGreekWordsOnItem = menuitem12;
			JCheckBoxMenuItem menuitem13 = new JCheckBoxMenuItem(messages.translate("Off"));
			menuitem13.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_OFF");
			menuitem13.addActionListener(this);
			submenu10x2.add(menuitem13);
			this.bibleGreekWordsOffItem = menuitem13;
			menu.add(submenu10x2);
			JMenu subsubmenu999 = new JMenu();
			subsubmenu999.setText(messages.translate("Greek transliteration type"));
			JCheckBoxMenuItem menuitem9995 = new JCheckBoxMenuItem(messages.translate("Latin transliteration"));
			menuitem9995.setActionCommand("GREEK_TRANSLITERATION_TYPE_LATIN");
			menuitem9995.addActionListener(this);
			subsubmenu999.add(menuitem9995);
			this.bibleGreekTranslitLatinItem = menuitem9995;
			JCheckBoxMenuItem menuitem9995_2 = new JCheckBoxMenuItem(messages.translate("Hungarian transliteration"));
			menuitem9995_2.setActionCommand("GREEK_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem9995_2.addActionListener(this);
			subsubmenu999.add(menuitem9995_2);
			this.bibleGreekTranslitHungarianItem = menuitem9995_2;
			menu.add(subsubmenu999);
		}
		return menu;
	}
	/**
	 * Same scheme for dictionaries: the ordinal numbers and description menus always appear, the
	 * entry and transliteration menus follow the entry's language, and a null entry adds the
	 * display toggles and stores their check boxes in fields.
	 */
	public final JMenu createDictPaneMenu(BuiltinItem dictentry) {
		boolean rtl = false;
		boolean ltr = false;
		if (dictentry != null) {
			if (dictentry.isHebrew()) {
				rtl = true;
			}
			if (dictentry.isGreek()) {
				ltr = true;
			}
		}
		JMenu menu = new JMenu();
		menu.setText(messages.translate("Dictionary pane settings"));
		JMenu submenu1 = new JMenu();
		submenu1.setText(messages.translate("Ordinal numbers font and color"));
		menu.add(submenu1);
		submenu1.setActionCommand("DICTSTRONGFONTCOLORMENU");
		submenu1.addMenuListener(this);
		menu.add(new JPopupMenu.Separator());
		if ((dictentry == null) || (!rtl && !ltr)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.translate("Entry font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTWORDFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		if ((dictentry == null) || (rtl)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.translate("Hebrew entry font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTHEBREWWORDFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		if ((dictentry == null) || (ltr)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.translate("Greek entry font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTGREEKWORDFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		menu.add(new JPopupMenu.Separator());
		if ((dictentry == null) || (rtl)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.translate("Hebrew transliteration font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTHEBREWTRANSLITERATIONFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		if ((dictentry == null) || (ltr)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.translate("Greek transliteration font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTGREEKTRANSLITERATIONFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		JMenu submenu10 = new JMenu();
		submenu10.setText(messages.translate("Description font and color"));
		menu.add(submenu10);
		submenu10.setActionCommand("DICTDESCRIPTIONFONTCOLORMENU");
		submenu10.addMenuListener(this);
		if (dictentry == null) {
			menu.add(new JPopupMenu.Separator());
			JMenu submenu12 = new JMenu();
			submenu12.setText(messages.translate("Display Hebrew transliteration"));
			JCheckBoxMenuItem menuitem11 = new JCheckBoxMenuItem(messages.translate("On"));
			menuitem11.setActionCommand("DISPLAY_DICT_HEBREW_TRANSLITERATION_ON");
			menuitem11.addActionListener(this);
			submenu12.add(menuitem11);
			this.dictHebrewTranslitOnItem = menuitem11;
			JCheckBoxMenuItem menuitem12 = new JCheckBoxMenuItem(messages.translate("Off"));
			menuitem12.setActionCommand("DISPLAY_DICT_HEBREW_TRANSLITERATION_OFF");
			menuitem12.addActionListener(this);
			submenu12.add(menuitem12);
			this.dictHebrewTranslitOffItem = menuitem12;
			menu.add(submenu12);
			JMenu subsubmenu991 = new JMenu();
			subsubmenu991.setText(messages.translate("Hebrew transliteration type"));
			JCheckBoxMenuItem menuitem99x5 = new JCheckBoxMenuItem(messages.translate("Latin transliteration"));
			menuitem99x5.setActionCommand("HEBREW_TRANSLITERATION_TYPE_LATIN");
			menuitem99x5.addActionListener(this);
			subsubmenu991.add(menuitem99x5);
			this.dictHebrewTranslitLatinItem = menuitem99x5;
			JCheckBoxMenuItem menuitem99x5a1 = new JCheckBoxMenuItem(messages.translate("Hungarian pronunciation"));
			menuitem99x5a1.setActionCommand("HEBREW_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem99x5a1.addActionListener(this);
			subsubmenu991.add(menuitem99x5a1);
			this.dictHebrewTranslitHungarianItem = menuitem99x5a1;
			menu.add(subsubmenu991);
			JMenu submenu12b = new JMenu();
			submenu12b.setText(messages.translate("Display greek transliteration"));
			JCheckBoxMenuItem menuitemb11 = new JCheckBoxMenuItem(messages.translate("On"));
			menuitemb11.setActionCommand("DISPLAY_DICT_GREEK_TRANSLITERATION_ON");
			menuitemb11.addActionListener(this);
			submenu12b.add(menuitemb11);
			this.dictGreekTranslitOnItem = menuitemb11;
			JCheckBoxMenuItem menuitemb12 = new JCheckBoxMenuItem(messages.translate("Off"));
			menuitemb12.setActionCommand("DISPLAY_DICT_GREEK_TRANSLITERATION_OFF");
			menuitemb12.addActionListener(this);
			submenu12b.add(menuitemb12);
			this.dictGreekTranslitOffItem = menuitemb12;
			menu.add(submenu12b);
			JMenu subsubmenu99b = new JMenu();
			subsubmenu99b.setText(messages.translate("Greek transliteration type"));
			JCheckBoxMenuItem menuitem99b5 = new JCheckBoxMenuItem(messages.translate("Latin transliteration"));
			menuitem99b5.setActionCommand("GREEK_TRANSLITERATION_TYPE_LATIN");
			menuitem99b5.addActionListener(this);
			subsubmenu99b.add(menuitem99b5);
			this.dictGreekTypeLatinItem = menuitem99b5;
			JCheckBoxMenuItem menuitem99b5a = new JCheckBoxMenuItem(messages.translate("Hungarian transliteration"));
			menuitem99b5a.setActionCommand("GREEK_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem99b5a.addActionListener(this);
			subsubmenu99b.add(menuitem99b5a);
			this.dictGreekTypeHungarianItem = menuitem99b5a;
			menu.add(subsubmenu99b);
			menu.add(new JPopupMenu.Separator());
			JMenu submenu13 = new JMenu();
			submenu13.setText(messages.translate("Display entry in a new line"));
			JCheckBoxMenuItem menuitem14 = new JCheckBoxMenuItem(messages.translate("On"));
			menuitem14.setActionCommand("DISPLAY_DICT_WORD_IN_NEW_LINE_ON");
			menuitem14.addActionListener(this);
			submenu13.add(menuitem14);
			this.dictNewLineOnItem = menuitem14;
			JCheckBoxMenuItem menuitem15 = new JCheckBoxMenuItem(messages.translate("Off"));
			menuitem15.setActionCommand("DISPLAY_DICT_WORD_IN_NEW_LINE_OFF");
			menuitem15.addActionListener(this);
			submenu13.add(menuitem15);
			this.dictNewLineOffItem = menuitem15;
			menu.add(submenu13);
		}
		return menu;
	}
    /*
     * Builds and owns the main menu bar. Each item is wired to one of three listeners: this
     * ActionHandler, context.views.module or context.views.editorPanel. The action command string selects
     * the behaviour, so it must match what the receiving listener checks.
     */
	
	/**
	 * Builds the whole menu bar. messages, appState and context (including context.views.module and
	 * context.views.editorPanel) must be set before this runs, or the first use throws
	 * NullPointerException. It also fills the menu and item fields, so anything reading them must
	 * run afterwards.
	 */
	private void buildMenuBar() {
		// Builds the bar in this order: Bible, Dictionary, Note, Download, Registration, Settings,
		// Tools and Help.
		CommandMenuItem commandMenuItem;
		JMenu menuItem;
		JMenuItem menuItemSub, menuItemSub2, menuItem2;
		JCheckBoxMenuItem checkBoxMenuItem;
		GreekNounSpec menuSpec;
		GreekVerbSpec greekVerbSpec;
		
		menuBar = new JMenuBar();

		// Bible
		menuItem = new JMenu();
		menuItem.setText(messages.translate("Bible"));
		// Both language branches set the same B mnemonic.
		if (appState.getLanguage2().equals("en")) {
			menuItem.setMnemonic(KeyEvent.VK_B);	
		} else if (appState.getLanguage2().equals("hu")) {
			menuItem.setMnemonic(KeyEvent.VK_B);
		}	
		// Registered so that opening the Bible menu refreshes the previous and next reference
		// items.
		menuItem.addMenuListener(this);
		bibleMenu = menuItem;

		// Bookmarks
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Bookmarks"));
		commandMenuItem.setIcon(ToolbarIcons.getBookmarkWindow16Icon());
		// Items registered with this are handled by the ActionHandler side of this class. Items
		// registered with context.views.module or context.views.editorPanel bypass it entirely.
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("BOOKMARK_LIST_MANAGER");	
		bibleMenu.add(commandMenuItem);

		// Add verse to bookmark
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Bookmark") + "/" + messages.translate("Add verse"));
		commandMenuItem.setIcon(ToolbarIcons.getBookmarkNew16Icon());
		// Adding a verse to a bookmark goes to context.views.module, while the bookmark list above
		// goes to this class, even though both sit in the same menu.
		commandMenuItem.addActionListener(context.views.biblePanel); 
		commandMenuItem.setActionCommand("BIBLE_ADD_TO_BOOKMARK");	
		bibleMenu.add(commandMenuItem);
		
		bibleMenu.add(new JPopupMenu.Separator());
		
		// Bible Window
		menuItemSub = bibleWindowMenu = new JMenu();
		menuItemSub.setText(messages.translate("Bible window"));
		menuItemSub.setIcon(ToolbarIcons.getBibleSearch16Icon()); 
		((JMenu)menuItemSub).addMenuListener(this);
		// The Bible window submenu is added empty here and filled by menuSelected each time it
		// opens.
		bibleMenu.add(menuItemSub);
		
		// Search
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Search"));
		menuItemSub.setIcon(ToolbarIcons.getFind16Icon());
		menuItemSub.setActionCommand("BIBLE_SEARCH_TABPAGE");
		menuItemSub.addActionListener(this); // ActionHandler
		bibleMenu.add(menuItemSub);
		
		// Copy verses
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Copy verses"));
		menuItemSub.setIcon(AppUtils.getCopyIcon());	
		menuItemSub.setActionCommand("BIBLE_COPYVERSES");
		// Copy, history, navigation, zoom and information commands go to the Bible panel, which
		// reads the BIBLE_ command strings itself.
		menuItemSub.addActionListener(context.views.biblePanel);
		bibleMenu.add(menuItemSub);

		// Verse history window
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Verse history window"));
		menuItemSub.setIcon(ToolbarIcons.getHistory16Icon());	
		menuItemSub.setActionCommand("BIBLE_HISTORY");
		menuItemSub.addActionListener(context.views.biblePanel);
		bibleMenu.add(menuItemSub);

		bibleMenu.add(new JPopupMenu.Separator());		

		// Previous reference (history)
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Previous reference"));
		menuItemSub.setIcon(ToolbarIcons.getPrevRef16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_HISTORY_PREV_REFERENCE");
		bibleMenu.add(menuItemSub);
		// Kept so menuSelected can enable it from the panel's previous-reference button.
		biblePrevReferenceItem = menuItemSub;
		
		// Next reference (history)
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Next reference"));
		menuItemSub.setIcon(ToolbarIcons.getNextRef16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_HISTORY_NEXT_REFERENCE");
		bibleMenu.add(menuItemSub);
		bibleNextReferenceItem = menuItemSub;
		
		bibleMenu.add(new JPopupMenu.Separator());
		
		// Move to previous chapter
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Move to previous chapter"));
		menuItemSub.setIcon(ToolbarIcons.getPrevChapter16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_PREV_CHAPTER");
		bibleMenu.add(menuItemSub);

		// Move to previous verse
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Move to previous verse"));
		menuItemSub.setIcon(ToolbarIcons.getPrevVerse16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_PREV_VERSE");
		bibleMenu.add(menuItemSub);
		
		// Move to next verse
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Move to next verse"));
		menuItemSub.setIcon(ToolbarIcons.getNextVerse16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_NEXT_VERSE");
		bibleMenu.add(menuItemSub);
		
		// Move to next chapter
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Move to next chapter"));
		menuItemSub.setIcon(ToolbarIcons.getNextChapter16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_NEXT_CHAPTER");
		bibleMenu.add(menuItemSub);

		bibleMenu.add(new JPopupMenu.Separator());	
		
		// Increase font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Increase fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomIn16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_ZOOM_IN");
		bibleMenu.add(menuItemSub);

		// Decrease font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Decrease fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomOut16Icon());
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_ZOOM_OUT");
		bibleMenu.add(menuItemSub);

		bibleMenu.add(new JPopupMenu.Separator());	
		
		// Information about selected Bible
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Information about selected Bible"));
		menuItemSub.addActionListener(context.views.biblePanel);
		menuItemSub.setActionCommand("BIBLE_INFORMATION");
		bibleMenu.add(menuItemSub);

		// Bible
		menuBar.add(bibleMenu);

		// Dictionary/commentary
		menuItem = viewMenu = new JMenu();
		menuItem.setText(messages.translate("Dictionary") + "/" + messages.translate("Commentary") + "/" + messages.translate("E-book"));
		// The dictionary menu mnemonic differs by language: D in English, S in Hungarian.
		if (appState.getLanguage2().equals("en")) {
			menuItem.setMnemonic(KeyEvent.VK_D);
		} else if (appState.getLanguage2().equals("hu")) {
			menuItem.setMnemonic(KeyEvent.VK_S);
		}
		((JMenu)menuItem).addMenuListener(this);
		
		// Look up / Search
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Look up") + " / " + messages.translate("Search"));
		menuItemSub.setIcon(ToolbarIcons.getDictLookup16Icon());
		menuItemSub.addActionListener(this); // ActionHandler
		// Only look-up goes through this frame, which switches to the dictionary tab and focuses
		// its search field.
		menuItemSub.setActionCommand("DICT_LOOKUP_TABPAGE");
		viewMenu.add(menuItemSub);
		
		// Word history window
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Word history window"));
		menuItemSub.setIcon(ToolbarIcons.getHistory16Icon());	
		// Every item in the dictionary menu from here down is sent to context.views.editorPanel,
		// with commands prefixed "DICT_".
		menuItemSub.addActionListener(context.views.dictionaryPanel); 
		menuItemSub.setActionCommand("DICT_HISTORY");
		viewMenu.add(menuItemSub);

		viewMenu.add(new JPopupMenu.Separator());		
		
		// Move to previous word (history)
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Previous reference"));
		menuItemSub.setIcon(ToolbarIcons.getPrevRef16Icon()); 

		menuItemSub.addActionListener(context.views.dictionaryPanel);
		menuItemSub.setActionCommand("DICT_HISTORY_PREV_REFERENCE");
		viewMenu.add(menuItemSub);
		dictPrevReferenceItem = menuItemSub;
		
		// Move to next word (history)
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Next reference"));
		menuItemSub.setIcon(ToolbarIcons.getNextRef16Icon());  

		menuItemSub.addActionListener(context.views.dictionaryPanel);
		menuItemSub.setActionCommand("DICT_HISTORY_NEXT_REFERENCE");
		viewMenu.add(menuItemSub);
		dictNextReferenceItem = menuItemSub;
		
		viewMenu.add(new JPopupMenu.Separator());
		
		// Increase font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Increase fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomIn16Icon());  
		menuItemSub.addActionListener(context.views.dictionaryPanel);
		menuItemSub.setActionCommand("DICT_ZOOM_IN");
		viewMenu.add(menuItemSub);

		// Decrease font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Decrease fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomOut16Icon());  
		menuItemSub.addActionListener(context.views.dictionaryPanel);
		menuItemSub.setActionCommand("DICT_ZOOM_OUT");
		viewMenu.add(menuItemSub);

		viewMenu.add(new JPopupMenu.Separator());
		
		// Information about selected dictionary
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Information about selected dictionary"));
		menuItemSub.addActionListener(context.views.dictionaryPanel);
		menuItemSub.setActionCommand("DICT_INFORMATION");
		viewMenu.add(menuItemSub);
		
		// Dictionary
		menuBar.add(viewMenu);
		
		// Notes
		menuItem = new JMenu();
		menuItem.setText(messages.translate("Note"));
		if (appState.getLanguage2().equals("en")) {
			menuItem.setMnemonic(KeyEvent.VK_N);	
		} else if (appState.getLanguage2().equals("hu")) {
			// The Note menu uses N in English and J in Hungarian.
			menuItem.setMnemonic(KeyEvent.VK_J);
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Note window
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Note window"));
		commandMenuItem.setIcon(ToolbarIcons.getNote16Icon());
		// All note items go to this frame, which selects the note tab and, for New, Properties and
		// Save, forwards a click to the notes panel.
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER");	
		menuItem.add(commandMenuItem);
		
		menuItem.add(new JPopupMenu.Separator());
		
		// New note window
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("New"));
		commandMenuItem.setIcon(AppUtils.getNewIcon());
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER_NEW");	
		menuItem.add(commandMenuItem);
		
		// Note properties
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Properties"));
		commandMenuItem.setIcon(ToolbarIcons.getProperties16Icon());
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER_PROPERTIES");	
		menuItem.add(commandMenuItem);
		
		// Save note
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Save"));
		commandMenuItem.setIcon(AppUtils.getSaveIcon());
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER_SAVE");	
		menuItem.add(commandMenuItem);
		
		// Note
		menuBar.add(menuItem);
		
		// Downloads
		menuItem = new JMenu();
		menuItem.setText(messages.translate("Download"));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Bible translations
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Bible translations"));
		commandMenuItem.setIcon(ToolbarIcons.getBible16Icon());
		// Each Download item carries its tab index, 0 to 7, which DOWNLOAD_WINDOW passes to
		// openOptionsTab; offerDictionaries, offerCrossReferences and offerMapModules use 1, 4 and
		// 5 from this list.
		commandMenuItem.data = new Integer(0);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);

		// Dictionaries
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Dictionaries"));
		commandMenuItem.setIcon(ToolbarIcons.getDict16Icon());
		commandMenuItem.data = new Integer(1);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);

		// Commentaries
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Commentaries"));
		commandMenuItem.setIcon(ToolbarIcons.getComment16Icon());
		commandMenuItem.data = new Integer(2);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);		

		// Ebooks
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("E-books"));
		commandMenuItem.setIcon(ToolbarIcons.getEbook16Icon());
		commandMenuItem.data = new Integer(3);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);		

		// Cross references
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Cross references"));
		commandMenuItem.setIcon(ToolbarIcons.getReference16OnIcon());
		commandMenuItem.data = new Integer(4);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);	
		
		// Map
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Map"));
		commandMenuItem.setIcon(ToolbarIcons.getMap16Icon());
		commandMenuItem.data = new Integer(5);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);	

		// Audio Bible download window
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Audio-Bible import"));
		commandMenuItem.setIcon(ToolbarIcons.getReadingStart16Icon());
		commandMenuItem.data = new Integer(6);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);	

		// Translate
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Translate"));
		commandMenuItem.setIcon(ToolbarIcons.getTranslate16Icon());
		commandMenuItem.data = new Integer(7);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);
		
		menuItem.add(new JPopupMenu.Separator());		

		// Software update
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Software update") + "  (" + messages.translate("Internet") + ")");
		// The data is the key passed to RegistrationDialog2.openUrl, the same key checkForUpdate
		// uses for its download.
		commandMenuItem.data = "SOFTWAREUPDATE";
		commandMenuItem.setActionCommand("INTERNETDOWNLOAD");
		commandMenuItem.addActionListener(this); 
		menuItem.add(commandMenuItem);
		
		menuBar.add(menuItem);

		// Register product
		menuItem = new JMenu();
		menuItem.setText(String.valueOf(messages.translate("Registration (and activation)")));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);	
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Registration (and activation)"));
		menuItemSub.setIcon(ToolbarIcons.getRegistration16Icon());
		// ENTERREGCODE opens the registration dialog with no record list.
		menuItemSub.setActionCommand("ENTERREGCODE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);		
		
		menuBar.add(menuItem);
		
		// Settings
		menuItem = settingsMenu = new JMenu();
		menuItem.setText(messages.translate("Settings"));		
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Language
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.translate("Language"));
		// Names and codes are parallel arrays; the loop runs over the codes, so the name array
		// must be at least as long.
		String[] strLanguages = BibleApp.getLanguageNames();
		String[] strLanguages2 = BibleApp.getLanguageCodes();
		        
		// Create the options menu items
		for (int ii=0; ii<strLanguages2.length; ii++) {
			commandMenuItem = new CommandMenuItem();
			commandMenuItem.setText(strLanguages[ii]);
			commandMenuItem.setActionCommand("LANGUAGE");
			commandMenuItem.data = strLanguages2[ii];
			commandMenuItem.addActionListener(this);  
			menuItemSub.add(commandMenuItem);
		}
		menuItemSub.add(new JPopupMenu.Separator());		
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Other"));
		commandMenuItem.setActionCommand("LANGUAGE");
		// The OTHER entry only shows a message asking for a new translation.
		commandMenuItem.data = "OTHER";
		commandMenuItem.addActionListener(this);  
		menuItemSub.add(commandMenuItem);
		menuItem.add(menuItemSub);
		menuItem.add(new JPopupMenu.Separator());

		// Look and feel
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.translate("Look and feel"));
		((JMenu)menuItemSub).addMenuListener(this); 
		
		// One item per installed look and feel, carrying its name for the PLAF command.
		UIManager.LookAndFeelInfo[] allPlafs = UIManager.getInstalledLookAndFeels();
		for (int ii = 0; ii < allPlafs.length; ii++) {
			commandMenuItem = new CommandMenuItem();
			commandMenuItem.setText(allPlafs[ii].getName());
			commandMenuItem.setActionCommand("PLAF");
			commandMenuItem.data = allPlafs[ii].getName();
			commandMenuItem.addActionListener(this);
			menuItemSub.add(commandMenuItem);
		}	
		menuItem.add(menuItemSub);
		
		// Toolbar menu
		menuItem2 = new JMenu();
		menuItem2.setText(messages.translate("Toolbar buttons visibility"));
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.translate("User friendly"));
		checkBoxMenuItem.setActionCommand("TOOLBARBUTTONSVISIBILITYMIN");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		// Kept so menuSelected can tick the item matching TOOLBARBUTTONSVISIBILITY.
		minToolbarItem = checkBoxMenuItem;
	        
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.translate("Almost all buttons are visible"));
		checkBoxMenuItem.setActionCommand("TOOLBARBUTTONSVISIBILITYMAX");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		maxToolbarItem = checkBoxMenuItem;

		checkBoxMenuItem = new JCheckBoxMenuItem(messages.translate("My settings"));
		checkBoxMenuItem.setActionCommand("TOOLBARBUTTONSVISIBILITYMY");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		myToolbarItem = checkBoxMenuItem;
		menuItem.add(menuItem2);		

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Commonly used font size"));  
		menuItemSub.setActionCommand("GENERAL_FONT_SIZE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Default dictionaries"));    
		menuItemSub.setActionCommand("DICTIONARY_SELECTION_ORDER");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		// This label is not passed through translate, so it reads the same in every language.
		menuItemSub.setText("Internet proxy");    
		menuItemSub.setActionCommand("INTERNET_PROXY");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);
		
		// Touch screen
		menuItem2 = new JMenu();
		menuItem2.setText(messages.translate("Touch screen"));
			
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.translate("On"));
		checkBoxMenuItem.setActionCommand("TOUCH_SCREEN_ON");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		touchScreenOnItem = checkBoxMenuItem;
			
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.translate("Off"));
		checkBoxMenuItem.setActionCommand("TOUCH_SCREEN_OFF");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		touchScreenOffItem = checkBoxMenuItem;
		menuItem.add(menuItem2);		
		
		menuItem.add(new JPopupMenu.Separator());
		// Building the pane menus here with null also assigns the check-box fields that
		// menuSelected sets when Settings opens.
		menuItem2 = createBiblePaneMenu(null);
		menuItem2.setIcon(ToolbarIcons.getBible16Icon());
		menuItem.add(menuItem2);

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Visibility of databases") );    
		menuItemSub.setActionCommand("BIBLE_DATABASE_VISIBLE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Visibility of cross reference databases") );    
		menuItemSub.setActionCommand("REF_DATABASE_VISIBLE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);		

		menuItem.add(new JPopupMenu.Separator());
		menuItem2 = createDictPaneMenu(null);
		menuItem2.setIcon(ToolbarIcons.getDict16Icon());
		menuItem.add(menuItem2);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Visibility of databases") + 
				" (" +
				messages.translate("Dictionary") + 
				", " +
				messages.translate("Commentary") + 
				", " +
				messages.translate("E-book") + 
				")");   
		menuItemSub.setActionCommand("DICT_DATABASE_VISIBLE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);		

		menuItem.add(new JPopupMenu.Separator());
		
		menuItem2 = new JMenuItem();
		menuItem2.setText(messages.translate("Save screen positions"));
		// Copies the pending frame bounds to sysProps at once and marks the save question as
		// answered.
		menuItem2.setActionCommand("SAVE_POS_NOW");
		menuItem2.addActionListener(this);
		menuItem.add(menuItem2);			
		
		menuBar.add(menuItem);
		
		// Tools
		menuItem = new JMenu();
		menuItem.setText(messages.translate("Tools"));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Support
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.translate("Support"));		
		
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText(messages.translate("Free product support web page") + " (" +
				messages.translate("Internet") + ")");
		menuItemSub2.setActionCommand("SUPPORT");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);		
		
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("License agreement"));
		menuItemSub.setActionCommand("LICENSE");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);		
		
		menuItem.add(new JPopupMenu.Separator());		
		
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.translate("Synchronization"));
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Login data"));
		commandMenuItem.setActionCommand("SYNC_LOGIN_DATA");
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Settings"));
		commandMenuItem.setActionCommand("SYNC_SETTING");
		commandMenuItem.addActionListener(this); 
		menuItemSub.add(commandMenuItem);
        
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Start synchronization"));
		commandMenuItem.setActionCommand("START_SYNC");
		commandMenuItem.addActionListener(this);      
		menuItemSub.add(commandMenuItem);
		
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.translate("Backup") + " / " + messages.translate("Restore"));
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Backup"));
		commandMenuItem.setActionCommand("BACKUP_DIALOG");
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Restore"));
		commandMenuItem.setActionCommand("RESTORE_DIALOG");
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);	

		menuItem.add(menuItemSub);
		
		menuItem.add(new JPopupMenu.Separator());
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Import"));
		menuItemSub.setActionCommand("IMPORT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Audio-Bible import"));
		menuItemSub.setActionCommand("AUDIO_BIBLE_IMPORT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);					
			
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Comparison of Bible texts"));
		menuItemSub.setActionCommand("COMPARE");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);		
				
		// The character codes tool is offered only when the classes are not loaded from a jar.
		if (!isRunningFromJar()) { 
			
			menuItemSub = new JMenuItem();
			menuItemSub.setText(messages.translate("Character codes"));
			menuItemSub.setActionCommand("CHARACTER");
			menuItemSub.addActionListener(this);  
			menuItem.add(menuItemSub);		
			
		}	
			
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Blog") + ", " + messages.translate("News").toLowerCase()); 
		menuItemSub.setActionCommand("BLOG");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);					
					
		menuItem.add(new JPopupMenu.Separator());

		// Greek inflection
		menuItemSub = new JMenu();	
		menuItemSub.setText(messages.translate("Greek inflection"));
				
		// Each non-verb inflection item carries a spec whose prefix gives the part of speech, plus
		// gender for nouns; its other fields keep the values the spec starts with.
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "P-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Personal pronoun"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "T-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Definite article"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "N-";
		menuSpec.gender = "M";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Noun") + " (" + messages.translate("Masculine") + ")");
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);	

		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "N-";
		menuSpec.gender = "F";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Noun") + " (" + messages.translate("Feminine") + ")");
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "N-";
		menuSpec.gender = "N";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Noun") + " (" + messages.translate("Neuter") + ")");
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "A-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Adjective"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "R-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Relative pronoun"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
				
		menuItemSub.add(new JPopupMenu.Separator());
				
		// Verb specs store one letter each for tense, voice and mood, matching the capital letter
		// in each label, e.g. "peRfect" is R, "iMperative" is M and "iNfinitive" is N.
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Present") + " - " + messages.translate("Active") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
			
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "I";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Imperfect") + " - " + messages.translate("Active") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "S";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Present") + " - " + messages.translate("Active") + " - " + messages.translate("Subjunctive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Present") + " - " + messages.translate("Active") + " - " + messages.translate("iNfinitive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "P";		
		// Participles also set form to N; the other verb items leave form at its starting value.
		greekVerbSpec.form = "N";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Present") + " - " + messages.translate("Active") + " - " + messages.translate("Participle"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "F";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Future") + " - " + messages.translate("Active") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Active") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "S";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Active") + " - " + messages.translate("Subjunctive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "M";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Active") + " - " + messages.translate("iMperative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Active") + " - " + messages.translate("iNfinitive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);						
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "P";	
		greekVerbSpec.form = "N";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Active") + " - " + messages.translate("Participle"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
							
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "R";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("peRfect") + " - " + messages.translate("Active") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "M";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Middle") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "R";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("peRfect") + " - " + messages.translate("Passive") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
							
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Present") + " - " + messages.translate("Passive") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Present") + " - " + messages.translate("Passive") + " - " + messages.translate("iNfinitive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
						
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Passive") + " - " + messages.translate("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);

		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "S";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Passive") + " - " + messages.translate("Subjunctive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("Aorist") + " - " + messages.translate("Passive") + " - " + messages.translate("iNfinitive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "R";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "P";	
		greekVerbSpec.form = "N";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.translate("Verb") + " - " + messages.translate("peRfect") + " - " + messages.translate("Passive") + " - " + messages.translate("Participle"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);		
				
		menuItem.add(menuItemSub);

		menuBar.add(menuItem);

		// Help
		menuItem = new JMenu();
		menuItem.setText(messages.translate("Help"));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("About"));
		menuItemSub.setActionCommand("ABOUT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Help"));
		menuItemSub.setActionCommand("HELP");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);			

		menuItem.addSeparator();
		
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.translate("Window size"));		
		
		// Fixed window sizes; the handlers place each at the top left, except 720 by 576, which
		// goes to the bottom right.
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText("640 * 480");
		menuItemSub2.setActionCommand("SIZE640_480");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);	
		
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText("720 * 576");
		menuItemSub2.setActionCommand("SIZE720_576");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);
		
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText("800 * 600");
		menuItemSub2.setActionCommand("SIZE800_600");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);
		
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText("1024 * 768");
		menuItemSub2.setActionCommand("SIZE1024_768");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);		
			
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText("1280 * 1024");
		menuItemSub2.setActionCommand("SIZE1280_1024");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);		
			
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText("1600 * 1200");
		menuItemSub2.setActionCommand("SIZE1600_1200");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);				
		
		menuItem.add(menuItemSub);				
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.translate("Exit"));
		menuItemSub.setActionCommand("EXIT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);			
		
		menuBar.add(menuItem);
	}

	/**
	 * Records the save-positions question as answered YES, under the same key exitApplication
	 * passes as the dialog id.
	 */
	public final void confirmSaveScreenPositions() {
		appState.sysProps.setProperty("QUESTION_SAVE_SCREEN_POSITIONS", "YES");
	}
	  
	// Copies the pending settings into the system properties, clears them and shuts down.
	void persistSettings(boolean confirmSaveSettings) {
		// Copies each KEY and VALUE pair of appProps.entries into sysProps, e.g. a pending
		// FRAME_WIDTH of 1200 overwrites the stored width, then flushes the pending entries and
		// shuts the state down. With true it first records the answer to the save question.
		String keyValue, value;
		if (confirmSaveSettings) confirmSaveScreenPositions();
		for (int ii = 0; ii < appState.appProps.entries.size(); ii++) {
			keyValue = appState.appProps.entries.getEntry(ii, "KEY");
			value = appState.appProps.entries.getEntry(ii, "VALUE");
			appState.sysProps.setProperty(keyValue, value);
		}
		appState.appProps.entries.flush();
		appState.shutdown();
	}
	  
	/**
	 * True as soon as one pending entry with a non-null key and value differs from sysProps, e.g.
	 * a pending FRAME_X of 40 against a stored 10; entries with a null value never count.
	 */
	boolean hasUnsavedSettings() {
		String keyValue, value, valueLoaded;
		for (int ii = 0; ii < appState.appProps.entries.size(); ii++) {
			keyValue = appState.appProps.entries.getEntry(ii, "KEY");
			if (keyValue != null) {
				value = appState.appProps.entries.getEntry(ii, "VALUE");
				valueLoaded = appState.sysProps.getProperty(keyValue);
				if (value != null) {
					if (!value.equals(valueLoaded)) {
						return true;
					}
				}
			}
		}
		return false;
	}

    /*
     * The main window of the application.
     * Handles the menu actions.
     */

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Single handler for this frame's menu and popup items, chosen by action command. Items
        // carry extra values in CommandMenuItem.data or extra, cast here to the type each command
        // expects; any exception, including a wrong type, reaches the catch at the end and is
        // shown.
        try {
            // The first commands form an else-if chain; from the window sizes on, each command has
            // its own if, and since the strings all differ only one branch runs.
            if (e.getActionCommand().equals("OPTIONS")) {
                // nothing to do
            }

            else if (e.getActionCommand().equals("SAVESTATE")) {
                appState.shutdown();
            }

            else if (e.getActionCommand().equals("GARBAGE")) {
                AppUtils.collectGarbage(20);
            }

            else if (e.getActionCommand().equals("SUPPORT")) {
                RegistrationDialog2.openSupportPage();
            }

            //show the license dialog
            else if (e.getActionCommand().equals("LICENSE")) {
                showLicense();
            }

            //open the download window on the given tab
            else if (e.getActionCommand().equals("DOWNLOAD_WINDOW")) {
                // The Download item's data is an Integer tab index.
                int tabIndex = ((Integer) ((CommandMenuItem) e.getSource()).data).intValue();
                openOptionsTab(tabIndex);
            }

            else if (e.getActionCommand().equals("INTERNETDOWNLOAD")) {
                String moduleUrl = (String) ((CommandMenuItem) e.getSource()).data;
                RegistrationDialog2.openUrl(moduleUrl);
            }

            //show the enter registration code dialog
            else if (e.getActionCommand().equals("ENTERREGCODE")) {
                // Same call as the registration menu item: no records and not import mode.
                openFile(null);
            }

            //show the about dialog
            else if (e.getActionCommand().equals("ABOUT")) {
                AboutDialog.showAbout();
            }

            //show the help
            else if (e.getActionCommand().equals("HELP")) {
                openFaq();
            }

            //change the look and feel
            else if (e.getActionCommand().equals("PLAF")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String plaf = (String) m.data;
                // validate lays this frame out again after the look and feel changes.
                messages.setLookAndFeel(plaf);
                this.validate();
            }

            //resize the main window
            if (e.getActionCommand().equals("SIZE640_480")) {
                // These fixed sizes are placed at the screen origin.
                this.setBounds(0, 0, 640, 480);
            }

            if (e.getActionCommand().equals("SIZE720_576")) {
                // This size is anchored to the bottom right, e.g. on a 1920 by 1080 screen the
                // frame goes to (1200, 504).
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                this.setBounds(dim.width - 720, dim.height - 576, 720, 576);
            }

            if (e.getActionCommand().equals("SIZE800_600")) {
                this.setBounds(0, 0, 800, 600);
            }

            if (e.getActionCommand().equals("SIZE1024_768")) {
                this.setBounds(0, 0, 1024, 768);
            }

            if (e.getActionCommand().equals("SIZE1280_1024")) {
                this.setBounds(0, 0, 1280, 1024);
            }

            if (e.getActionCommand().equals("SIZE1600_1200")) {
                this.setBounds(0, 0, 1600, 1200);
            }

            if (e.getActionCommand().equals("LANGUAGE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;

                // OTHER only shows a message; any other value is a language code that takes effect
                // after a restart, which the user may start at once.
                if ("OTHER".equals(language)) {
                    messages.showMessage("",
                            (Object) messages.translate("Please visit our free product support web page and request new translation."));
                } else {
                    // The code is written to sysProps immediately, so it applies at the next start
                    // even if the user declines to close now.
                    BibleApp.instance.sysProps.setProperty("LANGUAGE", language);
                    messages.showMessage("",
                            (Object) messages.translate("The language will be changed only after restarting the application."));
                    String info = messages.translate("Please restart Bible-Discovery for the changes to take effect.") +
                            "\n" + messages.translate("Do you want to close Bible-Discovery now?");

                    if (messages.confirm(messages.translate("Exit"), info, this) == JOptionPane.YES_OPTION) {
                        BibleApp.mainFrame.mainWindow.windowClosing(null);
                    }
                }
            }

            //window position/size state manipulation
            if (e.getActionCommand().equals("SAVE_POS_NOW")) {
                // true also records the save question as answered YES.
                persistSettings(true); //save state now
            }

            if (e.getActionCommand().equals("FONTS_BIBLE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                // The item's data is a Bible type, or an empty string for the default entry; that
                // value keys every read and write below.
                String language = (String) m.data;
                // The current settings seed the dialog, and the selected verse text, which may be
                // null, is its sample.
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("BIBLE", language),
                        BibleApp.instance.helper.getFontStyle("BIBLE", language),
                        BibleApp.instance.helper.getFontSize("BIBLE", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("BIBLE", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                // All four properties are written together. The pane is then flagged for a redraw
                // before the reload, the same order every rendering change in this handler uses.
                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("BIBLE", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("BIBLE", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("BIBLE", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("BIBLE", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_RESET")) {

                // Resets name, style, size and color for every visible Bible; hidden Bibles keep
                // their settings, and the pane is redrawn once at the end.
                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getBibleType();

                        if (appState.isBibleVisible(identifier)) {
                            BibleApp.instance.helper.resetFontName("BIBLE", identifier);
                            BibleApp.instance.helper.resetFontStyle("BIBLE", identifier);
                            BibleApp.instance.helper.resetFontSize("BIBLE", identifier);
                            BibleApp.instance.helper.resetColor("BIBLE", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("FONTS_HEBREW_BIBLE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("HEBREW_BIBLE", language),
                        BibleApp.instance.helper.getFontStyle("HEBREW_BIBLE", language),
                        BibleApp.instance.helper.getFontSize("HEBREW_BIBLE", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("HEBREW_BIBLE", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                // The Hebrew dialog falls back to a built-in Hebrew sample when no verse text is
                // selected.
                if (sampleText == null) {
                    sampleText = FontSettingsDialog.hebrewSampleText();
                }

                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("HEBREW_BIBLE", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("HEBREW_BIBLE", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("HEBREW_BIBLE", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("HEBREW_BIBLE", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_HEBREW_BIBLE_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getBibleType();

                        if (appState.isBibleVisible(identifier)) {
                            BibleApp.instance.helper.resetFontName("HEBREW_BIBLE", identifier);
                            BibleApp.instance.helper.resetFontStyle("HEBREW_BIBLE", identifier);
                            BibleApp.instance.helper.resetFontSize("HEBREW_BIBLE", identifier);
                            BibleApp.instance.helper.resetColor("HEBREW_BIBLE", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("FONTS_GREEK_BIBLE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("GREEK_BIBLE", language),
                        BibleApp.instance.helper.getFontStyle("GREEK_BIBLE", language),
                        BibleApp.instance.helper.getFontSize("GREEK_BIBLE", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("GREEK_BIBLE", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("GREEK_BIBLE", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("GREEK_BIBLE", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("GREEK_BIBLE", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("GREEK_BIBLE", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_GREEK_BIBLE_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getBibleType();

                        if (appState.isBibleVisible(identifier)) {
                            BibleApp.instance.helper.resetFontName("GREEK_BIBLE", identifier);
                            BibleApp.instance.helper.resetFontStyle("GREEK_BIBLE", identifier);
                            BibleApp.instance.helper.resetFontSize("GREEK_BIBLE", identifier);
                            BibleApp.instance.helper.resetColor("GREEK_BIBLE", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_STRONG")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("BIBLE_STRONG", language),
                        BibleApp.instance.helper.getFontStyle("BIBLE_STRONG", language),
                        BibleApp.instance.helper.getFontSize("BIBLE_STRONG", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("BIBLE_STRONG", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("BIBLE_STRONG", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("BIBLE_STRONG", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("BIBLE_STRONG", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("BIBLE_STRONG", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_STRONG_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getBibleType();

                        if (appState.isBibleVisible(identifier)) {
                            BibleApp.instance.helper.resetFontName("BIBLE_STRONG", identifier);
                            BibleApp.instance.helper.resetFontStyle("BIBLE_STRONG", identifier);
                            BibleApp.instance.helper.resetFontSize("BIBLE_STRONG", identifier);
                            BibleApp.instance.helper.resetColor("BIBLE_STRONG", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_MORPH")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("BIBLE_MORPH", language),
                        BibleApp.instance.helper.getFontStyle("BIBLE_MORPH", language),
                        BibleApp.instance.helper.getFontSize("BIBLE_MORPH", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("BIBLE_MORPH", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("BIBLE_MORPH", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("BIBLE_MORPH", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("BIBLE_MORPH", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("BIBLE_MORPH", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_MORPH_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getBibleType();

                        if (appState.isBibleVisible(identifier)) {
                            BibleApp.instance.helper.resetFontName("BIBLE_MORPH", identifier);
                            BibleApp.instance.helper.resetFontStyle("BIBLE_MORPH", identifier);
                            BibleApp.instance.helper.resetFontSize("BIBLE_MORPH", identifier);
                            BibleApp.instance.helper.resetColor("BIBLE_MORPH", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_HEBREW_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(
                        BibleApp.instance.helper.getFontName("BIBLE_HEBREW_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontStyle("BIBLE_HEBREW_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontSize("BIBLE_HEBREW_TRANSLITERATION", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("BIBLE_HEBREW_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_HEBREW_TRANSLITERATION_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getBibleType();

                        if (appState.isBibleVisible(identifier)) {
                            BibleApp.instance.helper.resetFontName("BIBLE_HEBREW_TRANSLITERATION",
                                    identifier);
                            BibleApp.instance.helper.resetFontStyle("BIBLE_HEBREW_TRANSLITERATION", identifier);
                            BibleApp.instance.helper.resetFontSize("BIBLE_HEBREW_TRANSLITERATION", identifier);
                            BibleApp.instance.helper.resetColor("BIBLE_HEBREW_TRANSLITERATION", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_GREEK_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(
                        BibleApp.instance.helper.getFontName("BIBLE_GREEK_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontStyle("BIBLE_GREEK_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontSize("BIBLE_GREEK_TRANSLITERATION", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("BIBLE_GREEK_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                // The Greek transliteration dialog also falls back to a built-in sample when
                // nothing is selected.
                if (sampleText == null) {
                    sampleText = FontSettingsDialog.greekTransliterationSampleText();
                }

                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_GREEK_TRANSLITERATION_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getBibleType();

                        if (appState.isBibleVisible(identifier)) {
                            BibleApp.instance.helper.resetFontName("BIBLE_GREEK_TRANSLITERATION", identifier);
                            BibleApp.instance.helper.resetFontStyle("BIBLE_GREEK_TRANSLITERATION", identifier);
                            BibleApp.instance.helper.resetFontSize("BIBLE_GREEK_TRANSLITERATION", identifier);
                            BibleApp.instance.helper.resetColor("BIBLE_GREEK_TRANSLITERATION", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            //font color selection
            if (e.getActionCommand().equals("COLOR_BIBLE_VERSE_NUMBER")) {
                // JColorChooser.showDialog returns null on cancel, so the stored color changes
                // only when a color is chosen.
                Color tmpColor = JColorChooser.showDialog(this, messages.translate("Color"),
                        BibleApp.instance.helper.getColor("BIBLE_BOOK", ""));

                if (tmpColor != null) {
                    BibleApp.instance.helper.setColor("BIBLE_BOOK", "", tmpColor);
                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("COLOR_BIBLE_CURRENT_VERSE_NUMBER")) {
                Color tmpColor = JColorChooser.showDialog(this, messages.translate("Color"),
                        BibleApp.instance.helper.getColor("BIBLE_BOOK_SELECTED", ""));

                if (tmpColor != null) {
                    BibleApp.instance.helper.setColor("BIBLE_BOOK_SELECTED", "", tmpColor);
                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("COLOR_SEARCH_RESULT")) {
                Color tmpColor = JColorChooser.showDialog(this, messages.translate("Color"),
                        BibleApp.instance.helper.getHighlightColor("SEARCH", ""));

                if (tmpColor != null) {
                    BibleApp.instance.helper.setHighlightColor("SEARCH", "", tmpColor);
                    context.views.biblePanel.verseTextPane.suppressed = true;
                    context.views.biblePanel.reloadText();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_STRONG")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                // For dictionary fonts the data is a dictionary name, or an empty string for the
                // default entry.
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("DICT_STRONG", language),
                        BibleApp.instance.helper.getFontStyle("DICT_STRONG", language),
                        BibleApp.instance.helper.getFontSize("DICT_STRONG", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("DICT_STRONG", language);
                // The sample is taken from the Bible pane's selection even for dictionary fonts.
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("DICT_STRONG", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("DICT_STRONG", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("DICT_STRONG", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("DICT_STRONG", language, fDlg.getColor());

                    // Dictionary changes use the dictionary pane's forceRefresh flag and
                    // reloadEntry instead of the Bible pane's redraw.
                    context.views.dictionaryPanel.contentPane.forceRefresh = true;
                    context.views.dictionaryPanel.reloadEntry();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_STRONG_RESET")) {

                // Resets every loaded dictionary, visible or not, and reloads the entry once at
                // the end.
                BuiltinItem dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (BuiltinItem) appState.dictionaries.get(i);

                    String identifier = dicObj.getName();
                    BibleApp.instance.helper.resetFontName("DICT_STRONG", identifier);
                    BibleApp.instance.helper.resetFontStyle("DICT_STRONG", identifier);
                    BibleApp.instance.helper.resetFontSize("DICT_STRONG", identifier);
                    BibleApp.instance.helper.resetColor("DICT_STRONG", identifier);
                }

                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("FONTS_DICT_WORD")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("DICT_WORD", language),
                        BibleApp.instance.helper.getFontStyle("DICT_WORD", language),
                        BibleApp.instance.helper.getFontSize("DICT_WORD", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("DICT_WORD", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("DICT_WORD", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("DICT_WORD", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("DICT_WORD", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("DICT_WORD", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.forceRefresh = true;
                    context.views.dictionaryPanel.reloadEntry();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_WORD_RESET")) {

                BuiltinItem dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (BuiltinItem) appState.dictionaries.get(i);

                    String identifier = dicObj.getName();
                    BibleApp.instance.helper.resetFontName("DICT_WORD", identifier);
                    BibleApp.instance.helper.resetFontStyle("DICT_WORD", identifier);
                    BibleApp.instance.helper.resetFontSize("DICT_WORD", identifier);
                    BibleApp.instance.helper.resetColor("DICT_WORD", identifier);
                }

                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_WORD")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("DICT_HEBREW_WORD", language),
                        BibleApp.instance.helper.getFontStyle("DICT_HEBREW_WORD", language),
                        BibleApp.instance.helper.getFontSize("DICT_HEBREW_WORD", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("DICT_HEBREW_WORD", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                if (sampleText == null) {
                    sampleText = FontSettingsDialog.hebrewSampleText();
                }

                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("DICT_HEBREW_WORD", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("DICT_HEBREW_WORD", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("DICT_HEBREW_WORD", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("DICT_HEBREW_WORD", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.forceRefresh = true;
                    context.views.dictionaryPanel.reloadEntry();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_WORD_RESET")) {

                BuiltinItem dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (BuiltinItem) appState.dictionaries.get(i);

                    String identifier = dicObj.getName();
                    BibleApp.instance.helper.resetFontName("DICT_HEBREW_WORD", identifier);
                    BibleApp.instance.helper.resetFontStyle("DICT_HEBREW_WORD", identifier);
                    BibleApp.instance.helper.resetFontSize("DICT_HEBREW_WORD", identifier);
                    BibleApp.instance.helper.resetColor("DICT_HEBREW_WORD", identifier);
                }

                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_WORD")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(BibleApp.instance.helper.getFontName("DICT_GREEK_WORD", language),
                        BibleApp.instance.helper.getFontStyle("DICT_GREEK_WORD", language),
                        BibleApp.instance.helper.getFontSize("DICT_GREEK_WORD", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("DICT_GREEK_WORD", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("DICT_GREEK_WORD", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("DICT_GREEK_WORD", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("DICT_GREEK_WORD", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("DICT_GREEK_WORD", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.forceRefresh = true;
                    context.views.dictionaryPanel.reloadEntry();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_WORD_RESET")) {

                BuiltinItem dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (BuiltinItem) appState.dictionaries.get(i);

                    String identifier = dicObj.getName();
                    BibleApp.instance.helper.resetFontName("DICT_GREEK_WORD", identifier);
                    BibleApp.instance.helper.resetFontStyle("DICT_GREEK_WORD", identifier);
                    BibleApp.instance.helper.resetFontSize("DICT_GREEK_WORD", identifier);
                    BibleApp.instance.helper.resetColor("DICT_GREEK_WORD", identifier);
                }

                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(
                        BibleApp.instance.helper.getFontName("DICT_HEBREW_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontStyle("DICT_HEBREW_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontSize("DICT_HEBREW_TRANSLITERATION", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("DICT_HEBREW_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("DICT_HEBREW_TRANSLITERATION", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("DICT_HEBREW_TRANSLITERATION", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("DICT_HEBREW_TRANSLITERATION", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("DICT_HEBREW_TRANSLITERATION", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.forceRefresh = true;
                    context.views.dictionaryPanel.reloadEntry();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_TRANSLITERATION_RESET")) {

                BuiltinItem dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (BuiltinItem) appState.dictionaries.get(i);

                    String identifier = dicObj.getName();
                    BibleApp.instance.helper.resetFontName("DICT_HEBREW_TRANSLITERATION",
                            identifier);
                    BibleApp.instance.helper.resetFontStyle("DICT_HEBREW_TRANSLITERATION", identifier);
                    BibleApp.instance.helper.resetFontSize("DICT_HEBREW_TRANSLITERATION", identifier);
                    BibleApp.instance.helper.resetColor("DICT_HEBREW_TRANSLITERATION", identifier);
                }

                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(
                        BibleApp.instance.helper.getFontName("DICT_GREEK_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontStyle("DICT_GREEK_TRANSLITERATION", language),
                        BibleApp.instance.helper.getFontSize("DICT_GREEK_TRANSLITERATION", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("DICT_GREEK_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("DICT_GREEK_TRANSLITERATION", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("DICT_GREEK_TRANSLITERATION", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("DICT_GREEK_TRANSLITERATION", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("DICT_GREEK_TRANSLITERATION", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.forceRefresh = true;
                    context.views.dictionaryPanel.reloadEntry();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_TRANSLITERATION_RESET")) {

                BuiltinItem dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (BuiltinItem) appState.dictionaries.get(i);

                    String identifier = dicObj.getName();
                    BibleApp.instance.helper.resetFontName("DICT_GREEK_TRANSLITERATION", identifier);
                    BibleApp.instance.helper.resetFontStyle("DICT_GREEK_TRANSLITERATION", identifier);
                    BibleApp.instance.helper.resetFontSize("DICT_GREEK_TRANSLITERATION", identifier);
                    BibleApp.instance.helper.resetColor("DICT_GREEK_TRANSLITERATION", identifier);
                }

                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("FONTS_DICT_DESCRIPTION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.data;
                Font existingFont = new Font(
                        BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", language),
                        BibleApp.instance.helper.getFontStyle("DICT_DESCRIPTION", language),
                        BibleApp.instance.helper.getFontSize("DICT_DESCRIPTION", language));
                Color existingForeColor = BibleApp.instance.helper.getColor("DICT_DESCRIPTION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    BibleApp.instance.helper.setFontName("DICT_DESCRIPTION", language, fDlg.getFontName());
                    BibleApp.instance.helper.setFontStyle("DICT_DESCRIPTION", language, fDlg.getFontStyle());
                    BibleApp.instance.helper.setFontSize("DICT_DESCRIPTION", language, fDlg.getFontSize());
                    BibleApp.instance.helper.setColor("DICT_DESCRIPTION", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.forceRefresh = true;
                    context.views.dictionaryPanel.reloadEntry();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_DESCRIPTION_RESET")) {

                BuiltinItem dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (BuiltinItem) appState.dictionaries.get(i);

                    String identifier = dicObj.getName();
                    BibleApp.instance.helper.resetFontName("DICT_DESCRIPTION", identifier);
                    BibleApp.instance.helper.resetFontStyle("DICT_DESCRIPTION", identifier);
                    BibleApp.instance.helper.resetFontSize("DICT_DESCRIPTION", identifier);
                    BibleApp.instance.helper.resetColor("DICT_DESCRIPTION", identifier);
                }

                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            //Bible and dictionary text display options
            if (e.getActionCommand().equals("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_ON")) {
                // Each display toggle sets the panel flag, stores YES or NO so the choice
                // persists, and redraws the affected pane.
                context.views.biblePanel.showHebrewTranslit = true;
                appState.sysProps.setProperty("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", "YES");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_OFF")) {
                context.views.biblePanel.showHebrewTranslit = false;
                appState.sysProps.setProperty("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", "NO");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_ON")) {
                context.views.biblePanel.showGreekTranslit = true;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION", "YES");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_OFF")) {
                context.views.biblePanel.showGreekTranslit = false;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION", "NO");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_ON")) {
                context.views.biblePanel.showGreekWords = true;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS", "YES");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_OFF")) {
                context.views.biblePanel.showGreekWords = false;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS", "NO");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_HEBREW_TRANSLITERATION_ON")) {
                context.views.dictionaryPanel.hebrewTranslitEnabled = true;
                appState.sysProps.setProperty("DISPLAY_DICT_HEBREW_TRANSLITERATION", "YES");
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_HEBREW_TRANSLITERATION_OFF")) {
                context.views.dictionaryPanel.hebrewTranslitEnabled = false;
                appState.sysProps.setProperty("DISPLAY_DICT_HEBREW_TRANSLITERATION", "NO");
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_GREEK_TRANSLITERATION_ON")) {
                context.views.dictionaryPanel.greekTranslitEnabled = true;
                appState.sysProps.setProperty("DISPLAY_DICT_GREEK_TRANSLITERATION", "YES");
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_GREEK_TRANSLITERATION_OFF")) {
                context.views.dictionaryPanel.greekTranslitEnabled = false;
                appState.sysProps.setProperty("DISPLAY_DICT_GREEK_TRANSLITERATION", "NO");
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_WORD_IN_NEW_LINE_ON")) {
                context.views.dictionaryPanel.wordInNewLine = true;
                appState.sysProps.setProperty("DISPLAY_DICT_WORD_IN_NEW_LINE", "YES");
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_WORD_IN_NEW_LINE_OFF")) {
                context.views.dictionaryPanel.wordInNewLine = false;
                appState.sysProps.setProperty("DISPLAY_DICT_WORD_IN_NEW_LINE", "NO");
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("HEBREW_TRANSLITERATION_TYPE_LATIN")) {
                // The transliteration cache is cleared before the new type is stored, and both the
                // Bible and dictionary panes are redrawn, since they share the type.
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("HEBREW_TRANSLITERATION_TYPE", "LATIN");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("HEBREW_TRANSLITERATION_TYPE_HUNGARIAN")) {
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("HEBREW_TRANSLITERATION_TYPE", "HUNGARIAN");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("GREEK_TRANSLITERATION_TYPE_LATIN")) {
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("GREEK_TRANSLITERATION_TYPE", "LATIN");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("GREEK_TRANSLITERATION_TYPE_HUNGARIAN")) {
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("GREEK_TRANSLITERATION_TYPE", "HUNGARIAN");
                context.views.biblePanel.verseTextPane.suppressed = true;
                context.views.biblePanel.reloadText();
                context.views.dictionaryPanel.contentPane.forceRefresh = true;
                context.views.dictionaryPanel.reloadEntry();
            }

            if (e.getActionCommand().equals("IMPORT")) {

                ImportDialog importDlg = new ImportDialog();
                importDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("GENERAL_FONT_SIZE")) {

                GeneralFontSizeDialog generalFontSizeDialog = new GeneralFontSizeDialog();
                generalFontSizeDialog.setVisible(true);

            }

            if (e.getActionCommand().equals("BIBLE_DATABASE_VISIBLE")) {
                DatabaseVisibilityDialog dbDlg = new DatabaseVisibilityDialog();
                dbDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("DICT_DATABASE_VISIBLE")) {
                DictionaryDatabaseDialog dbDlg = new DictionaryDatabaseDialog();
                dbDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("REF_DATABASE_VISIBLE")) {
                ReferenceDatabaseDialog dbDlg = new ReferenceDatabaseDialog();
                dbDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("GREEK_DECLINE_NONVERB")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                GreekNounSpec spec = (GreekNounSpec) mi.data;

                // The spec stored on the item gives the form; the result is shown below the item's
                // own label, separated by two HTML line breaks.
                StringBuilder sb = new StringBuilder();
                sb.append(mi.getText());
                sb.append("<br><br>");

                // The declension helper is the object held in BibleApp.logger.
                GreekDeclension dec = BibleApp.logger;

                // Non-verb specs are declined by lemma, part of speech (the code prefix), case,
                // number and gender. Verbs use the seven-argument overload below.
                sb.append(dec.decline(spec.lemma, spec.prefix, spec.grammaticalCase, spec.number, spec.gender));

                // TextDialog shows the joined label and table text.
                TextDialog dialog = new TextDialog(sb.toString());
                dialog.setVisible(true);
            }

            if (e.getActionCommand().equals("GREEK_DECLINE_VERB")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                GreekVerbSpec spec = (GreekVerbSpec) mi.data;

                StringBuilder sb = new StringBuilder();
                sb.append(mi.getText());
                sb.append("<br><br>");

                GreekDeclension dec = BibleApp.logger;

                // Verb forms also need tense, voice, mood and form (person, or the case of a
                // participle), all taken from the item's GreekVerbSpec.
                sb.append(dec.decline(spec.lemma, spec.tense, spec.voice, spec.mood, spec.form,
                        spec.number, spec.gender));

                TextDialog dialog = new TextDialog(sb.toString());
                dialog.setVisible(true);
            }

            //handle the reader panel
            if (e.getActionCommand().equals("COMPARE")) {
                // return leaves actionPerformed entirely when the gate refuses.
                if (!BibleApp.mainFrame.checkRegistration(messages.translate("Comparison of Bible texts"))) {
                    return;
                }

                openBookWindow();
            }

            // STRONGJOIN opens the frame managed by openNotesWindow and MP3VERSE the one managed
            // by openStudyWindow.
            if (e.getActionCommand().equals("STRONGJOIN")) {
                openNotesWindow();
            }

            if (e.getActionCommand().equals("MP3VERSE")) {
                openStudyWindow();
            }

            if (e.getActionCommand().equals("CHARACTER")) {
                openIndex();
            }

            if (e.getActionCommand().equals("AUDIO_BIBLE_IMPORT")) {
                AudioBibleImportDialog importDlg = new AudioBibleImportDialog(this, 0);
                importDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("NOTE_MANAGER")) {
                if (context != null) {
                    context.selectNoteTab();
                }
            }

            if (e.getActionCommand().equals("NOTE_MANAGER_NEW")) {
                if (context != null) {
                    context.selectNoteTab();
                }

                // A synthetic event whose source is the panel's New button and whose command is
                // empty is passed to the notes panel, as if that button had been clicked.
                ActionEvent ev = new ActionEvent(context.views.notesPanel.newButton, 0,
                        "");
                context.views.notesPanel.actionPerformed(ev);
            }

            if (e.getActionCommand().equals("NOTE_MANAGER_PROPERTIES")) {
                if (context != null) {
                    context.selectNoteTab();
                }

                ActionEvent ev = new ActionEvent(context.views.notesPanel.propertiesButton, 0,
                        "");
                context.views.notesPanel.actionPerformed(ev);
            }

            if (e.getActionCommand().equals("NOTE_MANAGER_SAVE")) {
                if (context != null) {
                    context.selectNoteTab();
                }

                ActionEvent ev = new ActionEvent(context.views.notesPanel.saveButton, 0,
                        "");
                context.views.notesPanel.actionPerformed(ev);
            }

            if (e.getActionCommand().equals("SEARCH_IN_BIBLE")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                // The item's extra may name a Bible panel; it is used only when its window has a
                // search panel, otherwise the main Bible panel runs the search.
                BiblePanel bPanel = (BiblePanel) mi.extra;

                if (bPanel != null) {
                    if (bPanel.readerWindow.searchPanel == null) {
                        bPanel = null;
                    }
                }

                if (bPanel == null) {
                    bPanel = context.views.biblePanel;
                }

                // When the panel's window has a refreshable view, its Bible tab is selected first;
                // the search text comes from the item's data and the search button is clicked.
                if (bPanel.readerWindow.refreshable != null) {
                    bPanel.readerWindow.refreshable.selectBibleTab();
                }

                String searchText = (String) mi.data;
                bPanel.readerWindow.searchPanel.searchField.setText(searchText);
                bPanel.readerWindow.searchPanel.searchButton.doClick();

                // Only a search in the main window raises the main frame.
                if (bPanel == context.views.biblePanel) {
                    BibleApp.mainFrame.toFront();
                }
            }

            if (e.getActionCommand().equals("NEW_READERPANEL")) {
                // Both a new window and a switch to an existing one pass the registration gate.
                if (!BibleApp.mainFrame.checkRegistration(messages.translate("New Bible window"))) {
                    return;
                }

                if (e.getSource() instanceof CommandMenuItem) {
                    CommandMenuItem m = (CommandMenuItem) e.getSource();
                    BibleWindow bReader = null;

                    // No data means a new window; otherwise the data is an existing BibleWindow
                    // from the Bible window menu, which is raised.
                    if (m.data == null) {
                        bReader = newBibleWindow();
                    } else {
                        bReader = (BibleWindow) m.data;

                        if (bReader != null) {
                            bReader.toFront();
                        }
                    }

                    if (bReader != null) {
                        if (m.extra != null) {
                            // A verse is shown only when the second payload is a BibleReference.
                            // Any other value is ignored without error.
                            if (m.extra instanceof BibleReference) {

                                BibleReference addlData = (BibleReference) m.extra;
                                bReader.context.views.biblePanel.openReference(0, addlData.moduleName,
                                        null, null, null);
                                bReader.context.views.biblePanel.showVerse(addlData.book,
                                        addlData.chapter, addlData.verse, null);
                            }
                        }
                    }
                } else {
                    // Events from sources other than menu items always open a new, empty window.
                    newBibleWindow();
                }
            }

            if (e.getActionCommand().equals("ANALYZE_WORD")) {
                if (!BibleApp.mainFrame.checkRegistration(messages.translate("Analyze word"))) {
                    return;
                }

                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                // The word in the item's data is searched in the analyzer tab.
                showText((String) mi.data);
            }

            if (e.getActionCommand().equals("ETYMOLOGY_ANALYZER")) {
                if (!BibleApp.mainFrame.checkRegistration(messages.translate("Etymology analyzer"))) {
                    return;
                }

                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                // The item's data is the Strong's id to look up.
                lookUpStrong((String) mi.data);
            }

            if (e.getActionCommand().equals("SEARCH_IN_DICT")) {
                if (!BibleApp.mainFrame.checkRegistration(messages.translate("Search in dictionary"))) {
                    return;
                }

                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                // A null extra falls back to the main dictionary panel; the search runs there and
                // the window holding it is raised.
                DictionaryPanel dicPanel = (DictionaryPanel) mi.extra;

                if (dicPanel == null) {
                    dicPanel = context.views.dictionaryPanel;
                }

                if (dicPanel.owner.refreshable != null) {
                    dicPanel.owner.refreshable.selectDictionaryTab();
                }

                String searchText = (String) mi.data;
                dicPanel.searchField.setText(searchText);
                dicPanel.searchButton.doClick();

                if (dicPanel.owner.refreshable != null) {
                    SwingUtilities.getWindowAncestor(dicPanel.owner.refreshable).toFront();
                }
            }

            if (e.getActionCommand().equals("DICTIONARY_SELECTION_ORDER")) {

                DictionarySettingsDialog dictSelDlg = new DictionarySettingsDialog();
                dictSelDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("BIBLE_SEARCH_TABPAGE")) {
                if (context != null) {
                    context.selectBibleTab();
                }

                // The search field is focused after the Bible tab is selected.
                context.views.searchPanel.searchField.requestFocus();
            }

            if (e.getActionCommand().equals("DICT_LOOKUP_TABPAGE")) {
                if (context != null) {
                    context.selectDictionaryTab();
                }

                context.views.dictionaryPanel.searchField.requestFocus();
            }

            if (e.getActionCommand().equals("BOOKMARK_LIST_MANAGER")) {
                context.selectBookmarksTab();
            }

            if (e.getActionCommand().equals("KEYBOARD_MENU_FOCUS")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                // FOCUS data must be a Component, RUN data a Runnable and TAB data an Integer;
                // createMainMenu and createPanelMenu set them that way.
                Component focusComp = (Component) mi.data;
                focusComp.requestFocus();
            }

            if (e.getActionCommand().equals("KEYBOARD_MENU_RUN")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                Runnable runnableComp = (Runnable) mi.data;
                runnableComp.run();
            }

            if (e.getActionCommand().equals("KEYBOARD_MENU_TAB")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                int idx = ((Integer) mi.data).intValue();
                context.selectTab(idx);
            }

            if (e.getActionCommand().equals("TOOLBARBUTTONSVISIBILITYMIN")) {
                String toolBarVisibility = "MIN";
                // Toolbar choices are stored, applied through BibleApp and shown at once by
                // updateToolBar on the main frame.
                BibleApp.instance.sysProps.setProperty("TOOLBARBUTTONSVISIBILITY",
                        toolBarVisibility);
                BibleApp.setToolbarVisibility(toolBarVisibility);
                BibleApp.mainFrame.updateToolBar();
            }

            if (e.getActionCommand().equals("TOOLBARBUTTONSVISIBILITYMAX")) {
                String toolBarVisibility = "MAX";
                BibleApp.instance.sysProps.setProperty("TOOLBARBUTTONSVISIBILITY",
                        toolBarVisibility);
                BibleApp.setToolbarVisibility(toolBarVisibility);
                BibleApp.mainFrame.updateToolBar();
            }

            if (e.getActionCommand().equals("TOOLBARBUTTONSVISIBILITYMY")) {
                String toolBarVisibility = "MY";
                BibleApp.instance.sysProps.setProperty("TOOLBARBUTTONSVISIBILITY",
                        toolBarVisibility);
                BibleApp.setToolbarVisibility(toolBarVisibility);
                BibleApp.mainFrame.updateToolBar();
            }

            if (e.getActionCommand().equals("EXIT")) {
                // Exit runs the window listener's closing path, the same as closing the frame.
                mainWindow.windowClosing(null);
            }
            if (e.getActionCommand().equals("BACKUP_DIALOG")) {
                BackupDialog bkDlg = new BackupDialog(
                        this);
                bkDlg.setVisible(true);
            }
            if (e.getActionCommand().equals("RESTORE_DIALOG")) {
                RestoreDialog rsDlg = new RestoreDialog(
                        this);
                rsDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("INTERNET_PROXY")) {
                ProxyDialog prxy = new ProxyDialog(this);
                prxy.setVisible(true);
            }

            if (e.getActionCommand().equals("BLOG")) {
                // BLOG opens the about dialog, which refreshes its news first when needed.
                showAboutDialog();
            }

            if (e.getActionCommand().equals("START_SYNC")) {
                SyncThread.startSync(false);
            }

            if (e.getActionCommand().equals("SYNC_LOGIN_DATA")) {
                // The login dialog only stores the account; nothing runs after it.
                Synchronizer loginDialog = new Synchronizer(
                        BibleApp.mainFrame,
                        null);
                // The login dialog is shown only when its construction reports initialized.
                if (loginDialog.initialized) {
                    loginDialog.display();
                }
            }
            if (e.getActionCommand().equals("SYNC_SETTING")) {
                SyncSettingsDialog syncSettingsDialog = new SyncSettingsDialog(
                        BibleApp.mainFrame);
                syncSettingsDialog.setVisible(true);
            }

            if (e.getActionCommand().equals("TOUCH_SCREEN_ON")) {
                // Touch screen choices only write IS_TOUCH_SCREEN; the Settings check boxes read
                // ToolbarIcons.isTouchScreen when the menu next opens.
                appState.sysProps.setProperty("IS_TOUCH_SCREEN", "YES");
            }
            if (e.getActionCommand().equals("TOUCH_SCREEN_OFF")) {
                appState.sysProps.setProperty("IS_TOUCH_SCREEN", "NO");
            }

        } catch (final Throwable ex) {
            try {
                // If showing the error fails too, the second error is logged.
                messages.showError(ex);
            } catch (final Throwable ex2) {
                AppUtils.logError(ex2);
            }
        }
    }

}
