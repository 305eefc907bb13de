package unnamed;

import app2.ActionHandler;
import app2.AppUtils;
import app2.CommandMenuItem;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.event.MenuListener;

/**
 * Builds and owns the main menu bar. Each item is wired to one of three listeners: this
 * ActionHandler, context.views.app or context.views.dictHandler. The action command string selects
 * the behaviour, so it must match what the receiving listener checks.
 */
public final class BibleDiscovery extends ActionHandler implements ActionListener, ComponentListener, MenuListener { 

	Container contentPane;
    
	private JMenuBar menuBar;
	private JMenu bibleMenu, viewMenu;
	private JMenu settingsMenu;
	private JMenu bibleWindowMenu;
	private JMenuItem bibleNextReferenceItem, biblePrevReferenceItem, dictNextReferenceItem;
	private JMenuItem dictPrevReferenceItem;
	private JCheckBoxMenuItem bibleGreekTranslitOffItem, bibleGreekTranslitLatinItem;
	private JCheckBoxMenuItem minToolbarItem, maxToolbarItem, myToolbarItem;
	private JCheckBoxMenuItem touchScreenOnItem, touchScreenOffItem;
	
	/**
	 * All menu labels are looked up through messages at build time, so changing the language needs
	 * a rebuild for the labels to follow.
	 */
	AppUtils messages;
	BibleApp appState;
	/**
	 * Supplies context.views.app and context.views.dictHandler, which receive the Bible and
	 * dictionary commands that this class does not handle itself.
	 */
	TabbedReaderPanel context;
	
	/**
	 * Builds the whole menu bar. messages, appState and context (including context.views.app and
	 * context.views.dictHandler) must be set before this runs, or the first use throws
	 * NullPointerException. It also fills the menu and item fields, so anything reading them must
	 * run afterwards.
	 */
	private void buildMenuBar() {
		CommandMenuItem commandMenuItem;
		JMenu menuItem;
		JMenuItem menuItemSub, menuItemSub2, menuItem2;
		JCheckBoxMenuItem checkBoxMenuItem;
		GreekNounSpec menuSpec;
		GreekVerbSpec greekVerbSpec;
		
		// A new bar is created on every call. Calling this again replaces the previous bar and
		// repoints all the menu fields at the new items. Top-level menus appear in the order they
		// are added: Bible, dictionary, Note, Download, Registration, Settings, Tools, Help.
		menuBar = new JMenuBar();

		// Bible
		menuItem = new JMenu();
		menuItem.setText(messages.getMessage("Bible"));
		// A mnemonic is set only for "en" and "hu", so other languages get none. equals is called
		// on the getLanguage2() result, so a null language would throw here.
		if (appState.getLanguage2().equals("en")) {
			menuItem.setMnemonic(KeyEvent.VK_B);	
		} else if (appState.getLanguage2().equals("hu")) {
			menuItem.setMnemonic(KeyEvent.VK_B);
		}	
		menuItem.addMenuListener(this);
		bibleMenu = menuItem;

		// Bookmarks
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Bookmarks"));
		commandMenuItem.setIcon(ToolbarIcons.getBookmarkWindow16Icon());
		// Items registered with this are handled by the ActionHandler side of this class. Items
		// registered with context.views.app or dictHandler bypass it entirely.
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("BOOKMARK_LIST_MANAGER");	
		bibleMenu.add(commandMenuItem);

		// Add verse to bookmark
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Bookmark") + "/" + messages.getMessage("Add verse"));
		commandMenuItem.setIcon(ToolbarIcons.getBookmarkNew16Icon());
		// Adding a verse to a bookmark goes to context.views.app, while the bookmark list above
		// goes to this class, even though both sit in the same menu.
		commandMenuItem.addActionListener(context.views.app); 
		commandMenuItem.setActionCommand("BIBLE_ADD_TO_BOOKMARK");	
		bibleMenu.add(commandMenuItem);
		
		bibleMenu.add(new JPopupMenu.Separator());
		
		// Bible Window
		menuItemSub = bibleWindowMenu = new JMenu();
		menuItemSub.setText(messages.getMessage("Bible window"));
		menuItemSub.setIcon(ToolbarIcons.getBibleSearch16Icon()); 
		((JMenu)menuItemSub).addMenuListener(this);
		bibleMenu.add(menuItemSub);
		
		// Search
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Search"));
		menuItemSub.setIcon(ToolbarIcons.getFind16Icon());
		menuItemSub.setActionCommand("BIBLE_SEARCH_TABPAGE");
		menuItemSub.addActionListener(this); // ActionHandler
		bibleMenu.add(menuItemSub);
		
		// Copy verses
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Copy verses"));
		menuItemSub.setIcon(AppUtils.getCopyIcon());	
		menuItemSub.setActionCommand("BIBLE_COPYVERSES");
		menuItemSub.addActionListener(context.views.app);
		bibleMenu.add(menuItemSub);

		// Verse history window
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Verse history window"));
		menuItemSub.setIcon(ToolbarIcons.getHistory16Icon());	
		menuItemSub.setActionCommand("BIBLE_HISTORY");
		menuItemSub.addActionListener(context.views.app);
		bibleMenu.add(menuItemSub);

		bibleMenu.add(new JPopupMenu.Separator());		

		// Previous reference (history)
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Previous reference"));
		menuItemSub.setIcon(ToolbarIcons.getPrevRef16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_HISTORY_PREV_REFERENCE");
		bibleMenu.add(menuItemSub);
		// The history items are kept in fields so they can be reached after the menu is built. The
		// dictionary pair is stored the same way.
		biblePrevReferenceItem = menuItemSub;
		
		// Next reference (history)
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Next reference"));
		menuItemSub.setIcon(ToolbarIcons.getNextRef16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_HISTORY_NEXT_REFERENCE");
		bibleMenu.add(menuItemSub);
		bibleNextReferenceItem = menuItemSub;
		
		bibleMenu.add(new JPopupMenu.Separator());
		
		// Move to previous chapter
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Move to previous chapter"));
		menuItemSub.setIcon(ToolbarIcons.getPrevChapter16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_PREV_CHAPTER");
		bibleMenu.add(menuItemSub);

		// Move to previous verse
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Move to previous verse"));
		menuItemSub.setIcon(ToolbarIcons.getPrevVerse16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_PREV_VERSE");
		bibleMenu.add(menuItemSub);
		
		// Move to next verse
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Move to next verse"));
		menuItemSub.setIcon(ToolbarIcons.getNextVerse16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_NEXT_VERSE");
		bibleMenu.add(menuItemSub);
		
		// Move to next chapter
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Move to next chapter"));
		menuItemSub.setIcon(ToolbarIcons.getNextChapter16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_NEXT_CHAPTER");
		bibleMenu.add(menuItemSub);

		bibleMenu.add(new JPopupMenu.Separator());	
		
		// Increase font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Increase fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomIn16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_ZOOM_IN");
		bibleMenu.add(menuItemSub);

		// Decrease font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Decrease fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomOut16Icon());
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_ZOOM_OUT");
		bibleMenu.add(menuItemSub);

		bibleMenu.add(new JPopupMenu.Separator());	
		
		// Information about selected Bible
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Information about selected Bible"));
		menuItemSub.addActionListener(context.views.app);
		menuItemSub.setActionCommand("BIBLE_INFORMATION");
		bibleMenu.add(menuItemSub);

		// Bible
		menuBar.add(bibleMenu);

		// Dictionary/commentary
		menuItem = viewMenu = new JMenu();
		// The menu title is built from three message keys joined with "/". A missing translation
		// for any of them changes the whole title.
		menuItem.setText(messages.getMessage("Dictionary") + "/" + messages.getMessage("Commentary") + "/" + messages.getMessage("E-book"));
		if (appState.getLanguage2().equals("en")) {
			menuItem.setMnemonic(KeyEvent.VK_D);
		} else if (appState.getLanguage2().equals("hu")) {
			menuItem.setMnemonic(KeyEvent.VK_S);
		}
		((JMenu)menuItem).addMenuListener(this);
		
		// Look up / Search
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Look up") + " / " + messages.getMessage("Search"));
		menuItemSub.setIcon(ToolbarIcons.getDictLookup16Icon());
		menuItemSub.addActionListener(this); // ActionHandler
		menuItemSub.setActionCommand("DICT_LOOKUP_TABPAGE");
		viewMenu.add(menuItemSub);
		
		// Word history window
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Word history window"));
		menuItemSub.setIcon(ToolbarIcons.getHistory16Icon());	
		// Every item in the dictionary menu from here down is sent to context.views.dictHandler,
		// with commands prefixed "DICT_".
		menuItemSub.addActionListener(context.views.dictHandler); 
		menuItemSub.setActionCommand("DICT_HISTORY");
		viewMenu.add(menuItemSub);

		viewMenu.add(new JPopupMenu.Separator());		
		
		// Move to previous word (history)
		menuItemSub = new JMenuItem();
		// The dictionary history items reuse the "Previous reference" and "Next reference" message
		// keys of the Bible menu.
		menuItemSub.setText(messages.getMessage("Previous reference"));
		menuItemSub.setIcon(ToolbarIcons.getPrevRef16Icon()); 

		menuItemSub.addActionListener(context.views.dictHandler);
		menuItemSub.setActionCommand("DICT_HISTORY_PREV_REFERENCE");
		viewMenu.add(menuItemSub);
		dictPrevReferenceItem = menuItemSub;
		
		// Move to next word (history)
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Next reference"));
		menuItemSub.setIcon(ToolbarIcons.getNextRef16Icon());  

		menuItemSub.addActionListener(context.views.dictHandler);
		menuItemSub.setActionCommand("DICT_HISTORY_NEXT_REFERENCE");
		viewMenu.add(menuItemSub);
		dictNextReferenceItem = menuItemSub;
		
		viewMenu.add(new JPopupMenu.Separator());
		
		// Increase font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Increase fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomIn16Icon());  
		menuItemSub.addActionListener(context.views.dictHandler);
		menuItemSub.setActionCommand("DICT_ZOOM_IN");
		viewMenu.add(menuItemSub);

		// Decrease font size
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Decrease fonts size"));
		menuItemSub.setIcon(ToolbarIcons.getZoomOut16Icon());  
		menuItemSub.addActionListener(context.views.dictHandler);
		menuItemSub.setActionCommand("DICT_ZOOM_OUT");
		viewMenu.add(menuItemSub);

		viewMenu.add(new JPopupMenu.Separator());
		
		// Information about selected dictionary
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Information about selected dictionary"));
		menuItemSub.addActionListener(context.views.dictHandler);
		menuItemSub.setActionCommand("DICT_INFORMATION");
		viewMenu.add(menuItemSub);
		
		// Dictionary
		menuBar.add(viewMenu);
		
		// Notes
		menuItem = new JMenu();
		menuItem.setText(messages.getMessage("Note"));
		if (appState.getLanguage2().equals("en")) {
			menuItem.setMnemonic(KeyEvent.VK_N);	
		} else if (appState.getLanguage2().equals("hu")) {
			menuItem.setMnemonic(KeyEvent.VK_J);
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Note window
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Note window"));
		commandMenuItem.setIcon(ToolbarIcons.getNote16Icon());
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER");	
		menuItem.add(commandMenuItem);
		
		menuItem.add(new JPopupMenu.Separator());
		
		// New note window
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("New"));
		commandMenuItem.setIcon(AppUtils.getNewIcon());
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER_NEW");	
		menuItem.add(commandMenuItem);
		
		// Note properties
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Properties"));
		commandMenuItem.setIcon(ToolbarIcons.getProperties16Icon());
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER_PROPERTIES");	
		menuItem.add(commandMenuItem);
		
		// Save note
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Save"));
		commandMenuItem.setIcon(AppUtils.getSaveIcon());
		commandMenuItem.addActionListener(this); // ActionHandler
		commandMenuItem.setActionCommand("NOTE_MANAGER_SAVE");	
		menuItem.add(commandMenuItem);
		
		// Note
		menuBar.add(menuItem);
		
		// Downloads
		menuItem = new JMenu();
		menuItem.setText(messages.getMessage("Download"));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Bible translations
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Bible translations"));
		commandMenuItem.setIcon(ToolbarIcons.getBible16Icon());
		// All eight download items share the action command "DOWNLOAD_WINDOW" and differ only in
		// the Integer in data. The values run 0 to 7 in menu order, from Bible translations 0
		// through Translate 7 (Dictionaries 1, Map 5), and the handler picks the download kind
		// from that number, so renumbering or reordering must be done in both places.
		commandMenuItem.data = new Integer(0);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);

		// Dictionaries
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Dictionaries"));
		commandMenuItem.setIcon(ToolbarIcons.getDict16Icon());
		commandMenuItem.data = new Integer(1);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);

		// Commentaries
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Commentaries"));
		commandMenuItem.setIcon(ToolbarIcons.getComment16Icon());
		commandMenuItem.data = new Integer(2);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);		

		// Ebooks
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("E-books"));
		commandMenuItem.setIcon(ToolbarIcons.getEbook16Icon());
		commandMenuItem.data = new Integer(3);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);		

		// Cross references
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Cross references"));
		commandMenuItem.setIcon(ToolbarIcons.getReference16OnIcon());
		commandMenuItem.data = new Integer(4);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);	
		
		// Map
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Map"));
		commandMenuItem.setIcon(ToolbarIcons.getMap16Icon());
		commandMenuItem.data = new Integer(5);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);	

		// Audio Bible download window
		commandMenuItem = new CommandMenuItem();
		// Audio-Bible import is reachable two ways: here as DOWNLOAD_WINDOW with data 6, and under
		// Tools as the separate command AUDIO_BIBLE_IMPORT.
		commandMenuItem.setText(messages.getMessage("Audio-Bible import"));
		commandMenuItem.setIcon(ToolbarIcons.getReadingStart16Icon());
		commandMenuItem.data = new Integer(6);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);	

		// Translate
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Translate"));
		commandMenuItem.setIcon(ToolbarIcons.getTranslate16Icon());
		commandMenuItem.data = new Integer(7);
		commandMenuItem.setActionCommand("DOWNLOAD_WINDOW");
		commandMenuItem.addActionListener(this); // ActionHandler
		menuItem.add(commandMenuItem);
		
		menuItem.add(new JPopupMenu.Separator());		

		// Software update
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Software update") + "  (" + messages.getMessage("Internet") + ")");
		// Here data is a String rather than an Integer, and the command is INTERNETDOWNLOAD, so
		// the download-window numbering does not apply.
		commandMenuItem.data = "SOFTWAREUPDATE";
		commandMenuItem.setActionCommand("INTERNETDOWNLOAD");
		commandMenuItem.addActionListener(this); 
		menuItem.add(commandMenuItem);
		
		menuBar.add(menuItem);

		// Register product
		menuItem = new JMenu();
		// String.valueOf turns a null message into the text "null" instead of leaving the title
		// empty.
		menuItem.setText(String.valueOf(messages.getMessage("Registration (and activation)")));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);	
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Registration (and activation)"));
		menuItemSub.setIcon(ToolbarIcons.getRegistration16Icon());
		menuItemSub.setActionCommand("ENTERREGCODE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);		
		
		menuBar.add(menuItem);
		
		// Settings
		menuItem = settingsMenu = new JMenu();
		menuItem.setText(messages.getMessage("Settings"));		
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Language
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.getMessage("Language"));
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
		
		// "OTHER" shares the LANGUAGE command with the real languages and is told apart only by
		// its data. It must never equal a real language code.
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Other"));
		commandMenuItem.setActionCommand("LANGUAGE");
		commandMenuItem.data = "OTHER";
		commandMenuItem.addActionListener(this);  
		menuItemSub.add(commandMenuItem);
		menuItem.add(menuItemSub);
		menuItem.add(new JPopupMenu.Separator());

		// Look and feel
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.getMessage("Look and feel"));
		((JMenu)menuItemSub).addMenuListener(this); 
		
		// The look and feel list is whatever is installed when the menu is built. data holds the
		// display name rather than the class name, so the handler must map the name back, and two
		// installed entries with the same name could not be told apart.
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
		menuItem2.setText(messages.getMessage("Toolbar buttons visibility"));
		// The three toolbar checkboxes are not in a ButtonGroup, so Swing does not keep them
		// mutually exclusive. They are kept in fields so their checked state can be set from
		// outside this method.
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.getMessage("User friendly"));
		checkBoxMenuItem.setActionCommand("TOOLBARBUTTONSVISIBILITYMIN");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		minToolbarItem = checkBoxMenuItem;
	        
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.getMessage("Almost all buttons are visible"));
		checkBoxMenuItem.setActionCommand("TOOLBARBUTTONSVISIBILITYMAX");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		maxToolbarItem = checkBoxMenuItem;

		checkBoxMenuItem = new JCheckBoxMenuItem(messages.getMessage("My settings"));
		checkBoxMenuItem.setActionCommand("TOOLBARBUTTONSVISIBILITYMY");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		myToolbarItem = checkBoxMenuItem;
		menuItem.add(menuItem2);		

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Commonly used font size"));  
		menuItemSub.setActionCommand("GENERAL_FONT_SIZE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Default dictionaries"));    
		menuItemSub.setActionCommand("DICTIONARY_SELECTION_ORDER");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		// This label is a literal and is not passed through messages, so it shows the same in
		// every language.
		menuItemSub.setText("Internet proxy");    
		menuItemSub.setActionCommand("INTERNET_PROXY");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);
		
		// Touch screen
		menuItem2 = new JMenu();
		menuItem2.setText(messages.getMessage("Touch screen"));
			
		// The On and Off items are independent JCheckBoxMenuItems with no ButtonGroup. Keeping
		// exactly one checked depends on code that sets them through touchScreenOnItem and
		// touchScreenOffItem.
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.getMessage("On"));
		checkBoxMenuItem.setActionCommand("TOUCH_SCREEN_ON");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		touchScreenOnItem = checkBoxMenuItem;
			
		checkBoxMenuItem = new JCheckBoxMenuItem(messages.getMessage("Off"));
		checkBoxMenuItem.setActionCommand("TOUCH_SCREEN_OFF");
		checkBoxMenuItem.addActionListener(this);
		menuItem2.add(checkBoxMenuItem);
		touchScreenOffItem = checkBoxMenuItem;
		menuItem2.add(menuItem2);
		menuItem.add(menuItem2);		
		
		menuItem.add(new JPopupMenu.Separator());
		menuItem2 = createBiblePaneMenu(null);
		menuItem2.setIcon(ToolbarIcons.getBible16Icon());
		menuItem.add(menuItem2);

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Visibility of databases") );    
		menuItemSub.setActionCommand("BIBLE_DATABASE_VISIBLE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Visibility of cross reference databases") );    
		menuItemSub.setActionCommand("REF_DATABASE_VISIBLE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);		

		menuItem.add(new JPopupMenu.Separator());
		menuItem2 = createDictPaneMenu(null);
		menuItem2.setIcon(ToolbarIcons.getDict16Icon());
		menuItem.add(menuItem2);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Visibility of databases") + 
				" (" +
				messages.getMessage("Dictionary") + 
				", " +
				messages.getMessage("Commentary") + 
				", " +
				messages.getMessage("E-book") + 
				")");   
		menuItemSub.setActionCommand("DICT_DATABASE_VISIBLE");
		menuItemSub.addActionListener(this); 
		menuItem.add(menuItemSub);		

		menuItem.add(new JPopupMenu.Separator());
		
		menuItem2 = new JMenuItem();
		menuItem2.setText(messages.getMessage("Save screen positions"));
		menuItem2.setActionCommand("SAVE_POS_NOW");
		menuItem2.addActionListener(this);
		menuItem.add(menuItem2);			
		
		menuBar.add(menuItem);
		
		// Tools
		menuItem = new JMenu();
		menuItem.setText(messages.getMessage("Tools"));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	
		((JMenu)menuItem).addMenuListener(this);
		
		// Support
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.getMessage("Support"));		
		
		menuItemSub2 = new JMenuItem();
		menuItemSub2.setText(messages.getMessage("Free product support web page") + " (" +
				messages.getMessage("Internet") + ")");
		menuItemSub2.setActionCommand("SUPPORT");
		menuItemSub2.addActionListener(this);  
		menuItemSub.add(menuItemSub2);		
		
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("License agreement"));
		menuItemSub.setActionCommand("LICENSE");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);		
		
		menuItem.add(new JPopupMenu.Separator());		
		
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.getMessage("Synchronization"));
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Login data"));
		commandMenuItem.setActionCommand("SYNC_LOGIN_DATA");
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Settings"));
		commandMenuItem.setActionCommand("SYNC_SETTING");
		commandMenuItem.addActionListener(this); 
		menuItemSub.add(commandMenuItem);
        
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Start synchronization"));
		commandMenuItem.setActionCommand("START_SYNC");
		commandMenuItem.addActionListener(this);      
		menuItemSub.add(commandMenuItem);
		
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.getMessage("Backup") + " / " + messages.getMessage("Restore"));
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Backup"));
		commandMenuItem.setActionCommand("BACKUP_DIALOG");
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
		
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Restore"));
		commandMenuItem.setActionCommand("RESTORE_DIALOG");
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);	

		menuItem.add(menuItemSub);
		
		menuItem.add(new JPopupMenu.Separator());
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Import"));
		menuItemSub.setActionCommand("IMPORT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Audio-Bible import"));
		menuItemSub.setActionCommand("AUDIO_BIBLE_IMPORT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);					
			
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Comparison of Bible texts"));
		menuItemSub.setActionCommand("COMPARE");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);		
				
		// The Character codes item is added only when isRunningFromJar() returns false, so the
		// Tools menu has one item fewer when running from a jar.
		if (!isRunningFromJar()) { 
			
			menuItemSub = new JMenuItem();
			menuItemSub.setText(messages.getMessage("Character codes"));
			menuItemSub.setActionCommand("CHARACTER");
			menuItemSub.addActionListener(this);  
			menuItem.add(menuItemSub);		
			
		}	
			
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Blog") + ", " + messages.getMessage("News").toLowerCase()); 
		menuItemSub.setActionCommand("BLOG");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);					
					
		menuItem.add(new JPopupMenu.Separator());

		// Greek inflection
		menuItemSub = new JMenu();	
		menuItemSub.setText(messages.getMessage("Greek inflection"));
				
		// A fresh GreekNounSpec is created for every item because the item's data holds a
		// reference to the object. Reusing one instance and changing its fields would change what
		// every earlier item passes when clicked.
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "P-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Personal pronoun"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "T-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Definite article"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "N-";
		// Only noun specs set gender, one item each for M, F and N. The pronoun, article and
		// adjective specs leave gender unset.
		menuSpec.gender = "M";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Noun") + " (" + messages.getMessage("Masculine") + ")");
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);	

		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "N-";
		menuSpec.gender = "F";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Noun") + " (" + messages.getMessage("Feminine") + ")");
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "N-";
		menuSpec.gender = "N";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Noun") + " (" + messages.getMessage("Neuter") + ")");
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "A-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Adjective"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		menuSpec = new GreekNounSpec();
		menuSpec.prefix = "R-";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Relative pronoun"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_NONVERB");
		commandMenuItem.data = menuSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
				
		menuItemSub.add(new JPopupMenu.Separator());
				
		// Each verb spec uses one-letter codes that match the capital letter in its message key.
		// Tense: Present P, Imperfect I, Future F, Aorist A, peRfect R. Voice: Active A, Middle M,
		// Passive P. Mood: Indicative I, Subjunctive S, iNfinitive N, iMperative M, Participle P.
		// For example, "Verb - peRfect - Passive - Indicative" is tense R, voice P, mood I, and a
		// new item should follow the same letters.
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Present") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
			
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "I";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Imperfect") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "S";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Present") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Subjunctive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		// Message keys such as "iNfinitive", "iMperative" and "peRfect" must match the message
		// table exactly, including the mixed case.
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Present") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("iNfinitive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "P";		
		// form "N" is set only on the participle specs. The indicative, subjunctive, imperative
		// and infinitive specs leave form unset.
		greekVerbSpec.form = "N";
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Present") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Participle"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "F";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Future") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "S";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Subjunctive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "M";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("iMperative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("iNfinitive"));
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
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Participle"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);				
							
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "R";
		greekVerbSpec.voice = "A";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("peRfect") + " - " + messages.getMessage("Active") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "M";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Middle") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);
				
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "R";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("peRfect") + " - " + messages.getMessage("Passive") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
							
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Present") + " - " + messages.getMessage("Passive") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "P";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Present") + " - " + messages.getMessage("Passive") + " - " + messages.getMessage("iNfinitive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
						
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "I";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Passive") + " - " + messages.getMessage("Indicative"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);

		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "S";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Passive") + " - " + messages.getMessage("Subjunctive"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);					
					
		greekVerbSpec = new GreekVerbSpec();
		greekVerbSpec.tense = "A";
		greekVerbSpec.voice = "P";
		greekVerbSpec.mood = "N";				
		commandMenuItem = new CommandMenuItem();
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("Aorist") + " - " + messages.getMessage("Passive") + " - " + messages.getMessage("iNfinitive"));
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
		commandMenuItem.setText(messages.getMessage("Verb") + " - " + messages.getMessage("peRfect") + " - " + messages.getMessage("Passive") + " - " + messages.getMessage("Participle"));
		commandMenuItem.setActionCommand("GREEK_DECLINE_VERB");
		commandMenuItem.data = greekVerbSpec;
		commandMenuItem.addActionListener(this);       
		menuItemSub.add(commandMenuItem);		
				
		menuItem.add(menuItemSub);

		menuBar.add(menuItem);

		// Help
		menuItem = new JMenu();
		// The Help menu, unlike the other top-level menus, is not given this as a MenuListener and
		// has no mnemonic.
		menuItem.setText(messages.getMessage("Help"));
		if (appState.getLanguage2().equals("en")) {
		} else if (appState.getLanguage2().equals("hu")) {
		}	

		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("About"));
		menuItemSub.setActionCommand("ABOUT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);
		
		menuItemSub = new JMenuItem();
		menuItemSub.setText(messages.getMessage("Help"));
		menuItemSub.setActionCommand("HELP");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);			

		menuItem.addSeparator();
		
		menuItemSub = new JMenu();
		menuItemSub.setText(messages.getMessage("Window size"));		
		
		menuItemSub2 = new JMenuItem();
		// Each window size has its own action command with the width and height in its name. For
		// example, "1024 * 768" sends SIZE1024_768, so the label and the command must change
		// together.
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
		menuItemSub.setText(messages.getMessage("Exit"));
		menuItemSub.setActionCommand("EXIT");
		menuItemSub.addActionListener(this);  
		menuItem.add(menuItemSub);			
		
		menuBar.add(menuItem);
	}

	/**
	 * Only ever writes "YES" under this key. Nothing here clears it again.
	 */
	public final void confirmSaveScreenPositions() {
		appState.sysProps.setProperty("QUESTION_SAVE_SCREEN_POSITIONS", "YES");
	}
	  
	// Copies the pending settings into the system properties, clears them and shuts down.
	private void persistSettings(boolean confirmSaveSettings) {
		String keyValue, value;
		// The order matters. The screen-position flag is set first, then every pending entry is
		// copied, then the entries are flushed, and shutdown runs last. When confirmSaveSettings
		// is false, the flag is left as it was.
		if (confirmSaveSettings) confirmSaveScreenPositions();
		// Unlike hasUnsavedSettings, this loop does no null check on KEY or VALUE. Every entry is
		// handed to setProperty as it stands, in index order.
		for (int ii = 0; ii < appState.appProps.entries.size(); ii++) {
			keyValue = appState.appProps.entries.getEntry(ii, "KEY");
			value = appState.appProps.entries.getEntry(ii, "VALUE");
			appState.sysProps.setProperty(keyValue, value);
		}
		// The flush must come after the copy loop. Flushing earlier would empty the entries before
		// they reach sysProps.
		appState.appProps.entries.flush();
		// Shutdown is the final step, so nothing should be added after it that relies on the
		// application still running.
		appState.shutdown();
	}
	  
	/**
	 * Returns true as soon as one pending entry with a non-null key and non-null value differs
	 * from the value loaded in sysProps. Entries with a null key or null value are skipped, and an
	 * empty entry list returns false.
	 */
	private boolean hasUnsavedSettings() {
		String keyValue, value, valueLoaded;
		for (int ii = 0; ii < appState.appProps.entries.size(); ii++) {
			keyValue = appState.appProps.entries.getEntry(ii, "KEY");
			if (keyValue != null) {
				value = appState.appProps.entries.getEntry(ii, "VALUE");
				valueLoaded = appState.sysProps.getProperty(keyValue);
				if (value != null) {
					// value is known to be non-null here, so the comparison cannot throw. A null
					// valueLoaded, meaning no loaded value for the key, counts as a difference and
					// reports unsaved settings.
					if (!value.equals(valueLoaded)) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
