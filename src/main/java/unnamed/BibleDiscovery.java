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
import javax.swing.event.MenuListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Bible Discovery main class
 */
public final class BibleDiscovery extends ActionHandler implements ActionListener, ComponentListener, MenuListener {
    Container           contentPane;
	ShortcutFocusManager focusManager;

	private JMenuBar    menuBar;
    private JMenu       bibleMenu;
    private JMenu       viewMenu;
    private JMenu       helpMenu;
    private JMenu       bibleWindowMenu;
    private JMenuItem   bibleNextReferenceItem;
    private JMenuItem   biblePrevReferenceItem;
    private JMenuItem   closeItem;
    private JMenuItem   dictPrevReferenceItem;

    private JCheckBoxMenuItem showToolbarItem;

	private JCheckBoxMenuItem bibleHebrewTranslitOffItem;
    private JCheckBoxMenuItem cantillationsOnItem;
    private JCheckBoxMenuItem cantillationsOffItem;
    private JCheckBoxMenuItem bibleGreekTranslitOnItem;
    private JCheckBoxMenuItem bibleGreekTranslitOffItem;
    private JCheckBoxMenuItem bibleGreekWordsOnItem;
    private JCheckBoxMenuItem bibleGreekWordsOffItem;

    private JCheckBoxMenuItem dictHebrewTranslitOnItem;
    private JCheckBoxMenuItem dictHebrewTranslitOffItem;
    private JCheckBoxMenuItem dictGreekTranslitOnItem;
    private JCheckBoxMenuItem dictGreekTranslitOffItem;
    private JCheckBoxMenuItem dictNewLineOnItem;
    private JCheckBoxMenuItem dictNewLineOffItem;

    private JCheckBoxMenuItem bibleHebrewTranslitLatinItem;
    private JCheckBoxMenuItem bibleHebrewTranslitHungarianItem;
    private JCheckBoxMenuItem bibleGreekTranslitLatinItem;
    private JCheckBoxMenuItem bibleGreekTranslitHungarianItem;
    private JCheckBoxMenuItem dictHebrewTranslitLatinItem;
    private JCheckBoxMenuItem dictHebrewTranslitHungarianItem;
    private JCheckBoxMenuItem dictGreekTypeLatinItem;
    private JCheckBoxMenuItem dictGreekTypeHungarianItem;

    private JCheckBoxMenuItem minToolbarItem;
    private JCheckBoxMenuItem maxToolbarItem;
    private JCheckBoxMenuItem myToolbarItem;

    private JCheckBoxMenuItem darkThemeItem;
    private JCheckBoxMenuItem lightThemeItem;

    MainWindowListener 	mainWindow;

    public  static CompareDialog 	appController;
    public static ReaderFrame notesWindow;
    private static VerseSelectFrame registry;
    public static AudioPlayer mapWindow;
    public static boolean initialized = false;
    public static FontChooserFrame indexWindow;
    public static ObjectStack objectList = new ObjectStack();

    public static EtymologyWindow etymologyWindow;

    private static DownloadManager optionsWindow;

    public static boolean debugMode = false;

    AppUtils messages;
    BibleApp appState;
    private JWindow splashWindow;
    MainContext context;
    private Boolean cachedFlag = null;
    private boolean framePersistEnabled = true;
    public static RegistrationDialog2 registrationDialog;
    
    static {
        //OSX basic functionality
        try { 
            System.setProperty("apple.laf.useScreenMenuBar", "true"); 
            System.setProperty("com.apple.mrj.application.live-resize", "true"); 
        } catch (Throwable excAll) {}
    }
    
    public static void main(String[] args) {
        BibleDiscovery application = new BibleDiscovery();

        application.setVisible(true);
    }

    /**
    * ComponentListener method
    */
    public final void componentResized(ComponentEvent e) {
        updateFrameState();
    }

    /**
    * ComponentListener method
    */
    public final void componentMoved(ComponentEvent e) {
        updateFrameState();
    }

	/**
     * ComponentListener method
     * Resets the panels of the views.
     */
    public final void componentShown(ComponentEvent e) {
        try {
            context.views.readerFrame.reset();
            context.views.dictView.reset();
            context.views.noteView.reset();
            context.views.searchView.reset();
            context.views.bibleView.reset();
            context.views.bookmarkView.reset();
            context.views.crossRefView.reset(); 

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
    
    public final void offerDictionaries(Component parent) {
        String message = AppUtils.FontSizer.translate("Would you like to download dictionaries?");
        if (AppUtils.FontSizer.showYesNoDialog("", message, parent)==JOptionPane.OK_OPTION) {
            BibleDiscovery mainFrame = BibleApp.mainFrame;
            openOptionsDialog(1, false, (appState.bibles.size()==0), true, false, false, false);
        }
    }

    public final void offerMapModules(Component parent) {
        String message = AppUtils.FontSizer.translate("Would you like to download Bible map modules?");
        if (AppUtils.FontSizer.showYesNoDialog("", message, parent)==JOptionPane.OK_OPTION) {
            BibleDiscovery mainFrame = BibleApp.mainFrame;
            openOptionsDialog(5, false, (appState.bibles.size()==0), false, false, false, true);
        }
    }

    public final void offerCrossReferences(Component parent) {
        String message = AppUtils.FontSizer.translate("Would you like to download cross-reference modules?");
        if (messages.showYesNoDialog("", message, parent)==JOptionPane.OK_OPTION) {
            BibleDiscovery mainFrame = BibleApp.mainFrame;
            openOptionsDialog(4, false, (appState.bibles.size()==0), false, true, false, false);
        }
    }

    public final void exitApplication(boolean forceExit) {
        try {
            try {
                //registration begin transaction
                try { BibleApp.instance.sysDataDb.beginTransaction(); } catch (Throwable e) {}
                //record current books usage for current session
                LicenseManager.cachedRecords = null;
                ObjectStack books = LicenseManager.getRecords();
                for (int i = 0; i < books.size(); i++) {
                    BookInfo rec = (BookInfo) books.get(i);
                    boolean isProgram = ModuleInfo.getProgramCode().equals(rec.key);
                    boolean isOk = true;
                    if (isProgram && !LicenseManager.isSwMode())
                        isOk = false;
                    if (isOk)
                        LicenseManager.recordStore.recordUsage(rec.key);
                }
            } catch (Throwable ex) {
                messages.logError(ex);
            } finally {
                //registration end transaction
                try { BibleApp.instance.sysDataDb.endTransaction(); } catch (Throwable e) {}
            }

            if (forceExit) {
                LicenseManager.recordStore.flushDirty();
            }

            //reading pane information
            appState.sysProps.setProperty("LAST_BOOK", new StringBuilder().append(context.views.readerFrame.currentPassage.reference.book).toString());
            appState.sysProps.setProperty("LAST_CHAPTER", new StringBuilder().append(context.views.readerFrame.currentPassage.reference.chapter).toString());
            appState.sysProps.setProperty("LAST_VERSE", new StringBuilder().append(context.views.readerFrame.currentPassage.reference.verse).toString());

    		//last selected bible type from Bible view
            appState.sysProps.setProperty("LAST_BIBLE_TYPE", new StringBuilder().append(context.views.readerFrame.bibleSelector.getBibleType()).toString());
            //last selected bible type from Search dialog
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_SEARCH", new StringBuilder().append(context.views.searchView.panel.pane.bibleSelector.getBibleType()).toString());

            //last selected bible type from Bookmarks tab
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_BOOKMARK", new StringBuilder().append(context.views.bookmarkView.panel.pane.bibleSelector.getBibleType()).toString());

            //last selected bible type from Search Analyzer tab
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_SEARCHANALYZER", new StringBuilder().append(context.views.bibleView.panel.pane.bibleSelector.getBibleType()).toString());

            //last selected bible type from CrossReference tab
            appState.sysProps.setProperty("LAST_BIBLE_TYPE_CROSSREFERENCE", new StringBuilder().append(context.views.crossRefView.panel.pane.bibleSelector.getBibleType()).toString());

            //last parallel bibles
            if (LicenseManager.isSwMode()) {
	            String lastParallels = "";
	            for (int i=0; i<context.views.readerFrame.tabbedPane.getTabCount(); i++) {
	            	CategoryPath cp = context.views.readerFrame.getCategoryAt(i);
	            	if (cp != null && cp.level != 0 && !cp.isEmpty()) {
	            		if (!"".equals(lastParallels))
	            			lastParallels = lastParallels + "|";
	            		lastParallels = lastParallels + cp.toPath();
	            	}
	            }
	            appState.sysProps.setProperty("LAST_BIBLE_PARALLEL", lastParallels);
            }

            //dictionary and note windows
            BuiltinItem dict = context.views.dictView.getSelectedItem();
            if (dict != null) {
                appState.sysProps.setProperty("LAST_DICT_TYPE", new StringBuilder().append(dict.getName()).toString());
            }
            BuiltinItem note = context.views.noteView != null ? context.views.noteView.getSelectedItem() : null;
	        if (note != null) {
	            appState.sysProps.setProperty("LAST_NOTE_TYPE", new StringBuilder().append(note.getName()).toString());
	            context.views.noteView.editor.refresh();
	        }

            appState.shutdown();
            
            if (!isRunningFromJar())
            	appState.exportLanguages();
        } catch (Throwable e) {
            Throwable e2 = e;
            AppUtils.reportError(e2);
        }

        if (forceExit) {
            if (hasUnsavedSettings()) {
	        	String title = messages.translate("Would you like to save screen positions before exit?");
	        	String titleId = "QUESTION_SAVE_SCREEN_POSITIONS";
	            if (appState.showDialog("", title, titleId, true, true, this)==JOptionPane.OK_OPTION) {
			        try {
			        	persistSettings(false);
			        } catch (Throwable th) {}
	            }
	        }
            System.exit(0);
        }
    }

    public final void upgradeModules(boolean addTrial) {
        LicenseManager.recordStore.flushDirty();
        
        ObjectStack books = new ObjectStack();
        ObjectStack upgradeBooks = new ObjectStack();
        try {
            //registration begin transaction
            try { BibleApp.instance.sysDataDb.beginTransaction(); } catch (Throwable e) {}
            //record current books usage for current session
            LicenseManager.cachedRecords = null;
            books = LicenseManager.getRecords();
            ObjectStack avail = ModuleInfo.listUsableModules();
            for (int i = 0; i < books.size(); i++) {
                BookInfo rec = (BookInfo) books.get(i);
                boolean isProgram = ModuleInfo.getProgramCode().equals(rec.key);
                boolean isOk = true;
                if (isProgram && !LicenseManager.isSwMode())
                    isOk = false;
                if (isOk) {
                    LicenseManager.recordStore.recordUsage(rec.key);
                    BookInfo entry = LicenseManager.recordStore.findEntry(rec.key, false);
                    if (LicenseManager.recordStore.isActivated(entry)) {
                        entry.useCount++;
                        LicenseManager.recordStore.saveEntryByName(rec.key);
                    }
                }

                //module structural update (modules of versions before 3.9.1)
                if (rec != null && !RecordStore.isExcluded(rec) && "".equals(rec.licenseCode) && rec.level >= 0) {
                    String moduleVersion = VersionUtils.normalizeVersion(rec.version);
                    String systemVersion = VersionUtils.normalizeVersion("3.9.1");
                    if (AppUtils.compareValues((Object) systemVersion, (Object) moduleVersion) > 0) {
                    	LicenseManager.setSwMode();
                    	short newSortOrder = 0;
                    	short newFeatureLevel = 0;
                    	if (isProgram) {
		                    newSortOrder = 10;
		                    newFeatureLevel = 3;
                    	} else {
	                    //search for the module with the same code
	                    for (int j=0; j<avail.size(); j++) {
	                    	ModuleInfo mi = (ModuleInfo)avail.get(j);
	                    	if (rec.key.equals(mi.bibleCode)) {
	                    		newSortOrder = mi.sortOrder;
	                    		newFeatureLevel = mi.featureLevel;
	                    		break;
	                    	}
	                    }
                    	}
                    	if ((newSortOrder>0) && (newFeatureLevel>0)) {
                            if (rec.order==0)
                            	rec.order = newSortOrder;
                            if (rec.level==0)
                            	rec.level = newFeatureLevel;
                            rec.version = "3.9.1";
                            LicenseManager.recordStore.saveEntry(rec);
                        }
                    }
                }
                //module activation
                if (LicenseManager.recordStore.isActivated(rec)) {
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

            if (upgradeBooks.size()==0) {
            	boolean isUpgrade = false;
            	for (int i=0; i<books.size(); i++) {
            		BookInfo rec = (BookInfo)books.get(i);
            		
            		if (LicenseManager.recordStore.needsRegistration(rec)) {
            			
            			if (rec.needsUpdate) {
            				isUpgrade = true;
            				break;
            			}
            			
            		}
            	}
            	if (isUpgrade) {
                    try {
                        Registration register = Registration.create(this);
                        register.lookupEmail();
                        applyModules(upgradeBooks, true);
                    } catch (Throwable e2) {}
            	}
            } else {
            	applyModules(upgradeBooks, true);
            }

        } catch (Throwable e) {
            messages.logError(e);
        }
        LicenseManager.recordStore.flushDirty();

        try {
            
            String progCode = ModuleInfo.getProgramCode();
            if (!LicenseManager.recordStore.needsRegistrationByName(progCode) && LicenseManager.isSwMode()) {
            	LicenseManager.setFwMode();
            }
            if (!LicenseManager.isSwMode() && LicenseManager.isRegistered()) {
            	LicenseManager.setSwMode();
            }
	    
        } catch (Throwable e) {}

    }

    public final void checkForUpdate(boolean isForced) {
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

        String html = "";
        try {
            String installationId = LicenseManager.getInstallationId();
            String hostLanguage = BibleApp.getSystemLanguage();
            String programLanguage = BibleApp.instance.getLanguage2();
            String parameters = "checkversion.php?ver=" + LicenseManager.getVersion()
                                      + "&hostlang=" + hostLanguage
                                      + "&prglang=" + programLanguage
                                      + "&pc=" + installationId;
            String url = "";
            if ("hu".equals(programLanguage))
                url = "http://www.hungarian-site.example/" + parameters;
            else
                url = "http://www.main-site.example/" + parameters;

            html = AppUtils.fetchText(url);

            //save last check data
            String newLastCheckDate = AppUtils.formatDate(now);
            appState.sysProps.setProperty("LASTCHECK", newLastCheckDate);

        } catch (Throwable e) {
        }

        //validate HTML
        html = html.trim();

        if (html.length() < 20)
            html = "";

        if (html.indexOf("<a name") == -1)
            html = "";

        if (!AppUtils.isBlank(html)) {
        	
            if (!html.startsWith("<html>")) {
                html = "<html><body>"+html+"</body></html>";
            }

            //get a HTML viewer
            HtmlPane help = new HtmlPane();
            HTMLEditorKit htmlEditor = new HTMLEditorKit();
            HTMLDocument htmlDocument = (HTMLDocument) htmlEditor.createDefaultDocument();
            help.setEditorKit(htmlEditor);
            help.setDocument(htmlDocument);
            help.setText(html);
            help.select(0, 0);

            JScrollPane scroller = new JScrollPane(help);
            scroller.setPreferredSize(new Dimension(AppUtils.FontSizer.mainComponent.getWidth()-200, 260));
            scroller.setMinimumSize(new Dimension(AppUtils.FontSizer.mainComponent.getWidth()-200, 260));
            JLabel label = new JLabel(messages.translate("A newer version of Bible-Discovery program is available."));
            label.setFont(messages.styledFont(label.getFont(), "", Font.BOLD, label.getFont().getSize() + 4));
            Object[] arr = new Object[3];
            arr[0] = label;
            arr[1] = new JLabel("  ");
            arr[2] = scroller;
            Object[] buttons = new Object[2];
            buttons[0] = messages.translate("Download");
            buttons[1] = messages.translate("Cancel");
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
                mainWindow.windowClosing(null);
            }
        }

    }

    //Adjusts the split orientation and stores the frame bounds.
    // Called by: 1) ComponentListener
    private void updateFrameState() {
        if (context != null && context.splitPane != null) {
            if (ToolbarIcons.isPortraitScreen()) {
                context.splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            } else {
                context.splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            }
        }

        if (framePersistEnabled) {
            Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
            boolean isMaximum = (getX() < 0) && (getY() < 0) && (getWidth() > sd.width) && (getHeight() > sd.height);
            if (!isMaximum) {
                String x = new Integer(getX()).toString();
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

        deactivateAllPanels();
    }

}
