package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.WindowConstants;
import javax.swing.event.MenuListener;
import javax.swing.text.BadLocationException;

import app2.ActionHandler;
import app2.AppUtils;
import app2.DocumentKit;
import app2.HtmlPane;
import app2.ObjectStack;
import app2.ValueStore;

/**
 * Main application frame. It builds the start-up state, restores the saved frame bounds, builds
 * the menus and opens the shared secondary windows.
 */
public final class BibleDiscovery extends ActionHandler implements ActionListener, ComponentListener, MenuListener {
	Container contentPane;
	ShortcutFocusManager focusManager;
	private JMenuBar menuBar;
	private JMenu
		bibleMenu, viewMenu, helpMenu, bibleWindowMenu;
    private JMenuItem
    	bibleNextReferenceItem, biblePrevReferenceItem, closeItem,
    	dictPrevReferenceItem;
    private JCheckBoxMenuItem 
    	bibleGreekTranslitOnItem, bibleGreekWordsOffItem,
    	dictHebrewTranslitOffItem,
    	dictGreekTranslitOnItem, dictGreekTranslitOffItem,
    	dictNewLineOnItem, dictNewLineOffItem,
    	bibleHebrewTranslitLatinItem, bibleHebrewTranslitHungarianItem,
    	bibleGreekTranslitLatinItem, bibleGreekTranslitHungarianItem,
    	maxToolbarItem;  
	MainWindowListener mainWindow;
	public static CompareDialog appController;
	public static ReaderFrame notesWindow;
	private static VerseSelectFrame registry;
    public static AudioPlayer mapWindow;
    public static FontChooserFrame indexWindow;
    public static EtymologyWindow etymologyWindow;
    private static DownloadManager optionsWindow;
	public static boolean debugMode = false;
	AppUtils messages;
	BibleApp appState;
	private JWindow splashWindow;
	TabbedReaderPanel context;
	public static RegistrationDialog2 printDialog;

	@Override
	public final ValueStore getOptions() {
		return appState.sysProps;
	}

	@Override
	public final String translate(String word) {
		if (appState.langProps == null) {
			return word;
		}
		else {
			String translated;
			// Falls back to the key itself when there is no entry, the entry is empty, or it is
			// the "@@" marker, so the caller always gets displayable text.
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
        return getClass();
    }

	public BibleDiscovery() {
		super(BibleApp.getLanguageFolderName() 
			+ " " + LicenseManager.getVersion()
		);
		try {
			contentPane = getContentPane();
			messages = new AppUtils(this);
			appState = new BibleApp(this, messages);
			// Replaces the list on each construction. The image log path always comes first, and
			// the other paths are added only when their AppUtils switches are on.
			LicenseManager.recordStore.logPaths = new ObjectStack();
			LicenseManager.recordStore.logPaths.add(ToolbarIcons.getImageLogPath());
			if (AppUtils.useSystemLogs()) {
				LicenseManager.recordStore.logPaths.add(ToolbarIcons.getSystemHistoryLogPath());
				LicenseManager.recordStore.logPaths.add(ToolbarIcons.getSharedDirectoryLogPath());
			}
			if (AppUtils.useHistoryDirectory()) {
				LicenseManager.recordStore.logPaths.add(ToolbarIcons.getHistoryDirectoryPath());
			}
			// A close request does nothing by itself, so closing is handled only by window
			// listeners such as the one added below.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			focusManager = new ShortcutFocusManager(this);
			FocusManager.setCurrentManager(focusManager);
			mainWindow = new MainWindowListener(this);
			addWindowListener(mainWindow);
			addComponentListener( this );
			// The splash is optional. Any failure is only logged and start-up goes on.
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
				// Centres the splash: a 400-pixel-wide window on a 1920-pixel screen gets x = 960
				// - 200 = 760.
				mw.splashWindow.setLocation(
					screenSize.width  / 2 - mw.splashWindow.getSize().width  / 2,  
					screenSize.height / 2 - mw.splashWindow.getSize().height / 2
				);
			}
			catch (Throwable e) {
				AppUtils.printError(e);
			}
			AppUtils.execute(new EarlyStartupTask(this));
			// Below "1.5.0" the user is warned and offered the download page, and the process then
			// exits whatever the answer.
			if (AppUtils.getJavaVersion().compareTo("1.5.0") < 0) {
				AppUtils.execute(new OldJavaRuntimeTask(this));
				messages.showWarning(
					messages.translate("The minimum requirement is Java Runtime Environment version 1.6")
				);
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
				int left, top, width, height, indent;
				// Each bound is read under a key with the orientation suffix. Unparsable values
				// become 0, negative positions are clamped to 0, and sizes are capped at the
				// screen size.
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
				if (sc.width >= 1024) {
					indent = 30;
				}
				else if (sc.width >= 800) {
					indent = 10;
				}
				else {
					indent = 5;
				}
				// A zero width or height means no saved size. The frame then fills the screen
				// minus the indent on every side: 1280x1024 gives indent 30 and bounds
				// 30,30,1220,964.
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
				// "YES" or "TRUE" in any case maximises the frame. A missing key reads as "NO".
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
			messages.showErrorMessage(
				"", 
				"An error occurred during initialization!\n", 
				e
			);
		}
		// Start-up runs in separate try blocks, so a failure in one stage still lets the later
		// stages run.
		try {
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
			context = null;
			try {
				appState.reloadDatabases();
				// Sets "MY" only when the key is unset or empty, so a stored choice is kept.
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
				// If reloading the databases or building the panel throws, context stays null.
				context = new TabbedReaderPanel(true);
			}
			catch (Throwable e) {
				messages.showError(e);
			}
		}
		catch (Throwable e) {
			messages.showError(e);
			System.exit(0);
		}
		finally {
			AppUtils.execute(new MenuSetupTask(this));
			try {
				buildMenuBar();
			}
			catch (Throwable e) {
				messages.showError(e);
			}
			setJMenuBar(menuBar);
		}
		AppUtils.execute(new StartupCompleteTask(this));
	}

	
	public final void updateTitle() {
		// The empty-string prefix turns the version into text before the optional suffix is
		// appended.
		String title = "" + LicenseManager.getVersion();
		if (LicenseManager.extendedTrial) {
			title += "  -  " + messages.translate("CD version");
		}
		setTitle(BibleApp.getLanguageFolderName() + " " + title);
	}

	private static void openFile(ObjectStack bookmarks) {
		openRegistrationDialog(bookmarks, false);
	}

	private static void openRegistrationDialog(ObjectStack bookmarks, boolean importMode) {
		try {
			printDialog = new RegistrationDialog2(BibleApp.mainFrame, bookmarks, importMode);
			// A dialog that is not ready is never shown, but printDialog still refers to it.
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
	 * Returns true only in sw mode. Every other path shows a prompt and returns false. A null name
	 * is treated as empty, and line breaks are removed from the title.
	 */
	public final boolean checkRegistration(String moduleName) {
		if (moduleName == null) {
			moduleName = "";
		}
		String systemTitle = AppUtils.replaceAll(moduleName, "\n", "");
		if (!LicenseManager.isSwMode()) {
			int res;
			BookInfo moduleRecord;
			// a trial is still available: offer it
			if ((moduleRecord = LicenseManager.getCurrentRecord()).trialDays > 0) {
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
				String message = "";
				if (! AppUtils.isEmpty(systemTitle)) {
					message += "\n\"" + systemTitle + "\"" + "\n\n";
				}
				message += messages.translate("Shareware module type:") + " " + BibleApp.getLanguageFolderName() + ".\n";
				message += messages.translate("Completion of the program with convenient features and Bible study functions") + ".\n\n";
				message += appState.backupManager.getTrialExpiredMessage() + "\n";
				message += AppUtils.FontSizer.translate("Would you also like to use the program's convenient features and Bible-study functions?") + "\n\n";
				message =  AppUtils.replaceAll(AppUtils.replaceAll(message, "\n", "<br>"),"<br>","\n");
				String infoOption;
				Object[] options = new Object[] {
					infoOption = messages.translate("Information"),
					messages.translate("Cancel")
				};
				// Only the first option, "Information", opens the module info. Cancel or closing
				// the dialog does nothing more.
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

	private void showLicense() {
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
			// A missing license resource ends the method without any message.
			if (null == (license = AppUtils.readResource(licenseFile)))
			{
				return;
			}
			HtmlPane pane;
			(pane = new HtmlPane(new DocumentKit())).setEditable(false);
			pane.setFont(messages.deriveFont(pane.getFont(), "Monospaced", null, -1));
			pane.setText(license.toString());
			pane.select(0,0);
			// The pane is 200 pixels narrower than the main frame and 260 high: a 1000-wide frame
			// gives 800x260.
			pane.setPreferredSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
			pane.setMinimumSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
			pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), pane.getBorder()));
			JScrollPane jsp;
			(jsp = new JScrollPane(pane)).setPreferredSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
			jsp.setMinimumSize(new Dimension(BibleApp.mainFrame.getWidth() - 200,260));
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

	private static BibleWindow newBibleWindow() {
		return openBibleWindow((BibleReference) null);
	}

	/**
	 * Returns null when registration is declined or opening fails. A null reference opens the
	 * window without navigating.
	 */
	public static BibleWindow openBibleWindow(BibleReference targetOptions) {
		BibleWindow reader;
		try {
			if (!BibleApp.mainFrame.checkRegistration(AppUtils.FontSizer.translate("New Bible window"))) {
				return null;
			}
			else {
				(reader = new BibleWindow()).display();
				if (targetOptions != null) {
					// The address is opened in table 0 first. The book, chapter and verse are then
					// selected within it.
					reader
						.readerPanel
						.views
						.bibleTable
						.open(
							0
							, targetOptions.address
							, null
							, null
							, null
						)
					;
					reader
						.readerPanel
						.views
						.bibleTable
						.select(
							targetOptions.book
							, targetOptions.chapter
							, targetOptions.verse
							, null
						)
					;
				}
				reader.toFront();
			}
		}
		catch (Throwable e) {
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

	public final void openOptionsTab(int targetIndex) {
		boolean
			oldTestamentVisible = true,
			newTestamentVisible = true
		;
		// The first time, both testaments are shown. Once the window exists, they are shown only
		// while no bibles are loaded.
		if (optionsWindow != null) {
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
	 * Keeps one shared options window. It is created with the target tab on first use, and later
	 * calls reselect the tab and reapply the flags.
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
		if (optionsWindow == null) {
			(optionsWindow = new DownloadManager(targetIndex)).configure(
				synchVisible,
				oldTestamentVisible,
				newTestamentVisible,
				deuterocanonicalVisible,
				prefEnabled,
				enableExit
			);
		}
		else {
			optionsWindow.tabs.setSelectedIndex(targetIndex);
			optionsWindow.configure(
				synchVisible,
				oldTestamentVisible,
				newTestamentVisible,
				deuterocanonicalVisible,
				prefEnabled,
				enableExit
			);
		}
		optionsWindow.toFront();
	}

	private void openBookWindow() {
		if (appController == null) {
			appController = new CompareDialog(
				context.views.bibleTable, false
			);
			appController.setLocationRelativeTo(BibleApp.mainFrame);
			appController.setVisible(true);
		}
		else {
			appController.setVisible(true);
		}
		appController.toFront();
	}

	public final void showPassage(
		ResultTable result
	) throws BadLocationException {
		if (context.views.analyzer != null) {
			context.selectAnalyzerTab();
			if (result.searchText != null) {
				context.views.analyzer.inputField.setText(result.searchText);
			}
			context.views.analyzer.show(result);
		}
	}

	public final void showText(String text) throws CloneNotSupportedException, BadLocationException {
		if (context.views.analyzer != null) {
			context.views.analyzer.inputField.setText(text);
			context.views.analyzer.refresh();
		}
	}

	public final void lookUpStrong(String strongId) throws BadLocationException {
		BuiltinItem me;
		// Uses the dictionary's current item when it is valid, and otherwise searches by the
		// "STRONG" key. A null result opens nothing.
		if (!(me = context.views.dictionary.getCurrentItem()).isValid()) {
			me = context.views.dictionary.find("STRONG", strongId, true);
		}
		if (me != null) {
			if (etymologyWindow == null) {
				(etymologyWindow = new EtymologyWindow()).setLocationRelativeTo(BibleApp.mainFrame);
				etymologyWindow.setVisible(true);
				// This notice is shown only when the window is first created and is keyed for
				// notifyOnce.
				etymologyWindow.notifier.notifyOnce("", etymologyWindow.messages.translate("This function is under development."), "QUESTION_ETYMOLOGY_UNDER_DEVELPMENT", true, false, etymologyWindow);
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
			if (notesWindow == null || !notesWindow.ready && notesWindow != null) {
				if ((notesWindow = new ReaderFrame()).ready) {
					notesWindow.showFrame();
				}
			}
			else {
				notesWindow.setVisible(true);
			}
			notesWindow.toFront();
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

	private void openStudyWindow() {
		try {
			// Same reuse rule as the notes window: recreate when null or not ready.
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
		(about = new MessageDialog(BibleApp.mainFrame)).show();
		BlogRefresher blogRefresher;
		// Asks the about dialog to retry its connection only when the default blog refresh is not
		// current.
		if (!(blogRefresher = BlogRefresher.createDefault()).isRefreshCurrent()) {
			about.retryConnection();
		}
	}

	@Override
	public final void onMenuEvent() {
	}

}
