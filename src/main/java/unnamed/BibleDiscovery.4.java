package unnamed;

import app2.ActionHandler;
import app2.AppUtils;
import app2.CommandMenuItem;
import app2.ObjectStack;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Menu listener that, each time one of its menus is about to open, refreshes check and enabled
 * states and rebuilds the window list and the font and color submenus.
 */
public final class BibleDiscovery extends ActionHandler
     implements ActionListener, ComponentListener, MenuListener {
	private JMenu bibleMenu;
	private JMenu viewMenu;
	private JMenu helpMenu;
	private JMenu bibleWindowMenu;
	private JMenuItem bibleNextReferenceItem;
	private JMenuItem biblePrevReferenceItem;
	
	private JMenuItem dictPrevReferenceItem;
	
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
	
	private JMenuItem closeItem;
	/**
	 * This is static, so every instance shares it. The Window menu casts each element to
	 * ReaderPanel.
	 */
	public static ObjectStack objectList = new ObjectStack();
    
	AppUtils messages;
	BibleApp appState;
	TabbedReaderPanel context;
    
    @Override
    public final void menuSelected(MenuEvent e) {
        // This cast runs before the try block, so every menu this listener is registered on must
        // be a JMenuItem. A JMenu qualifies because it extends JMenuItem.
        JMenuItem source = (JMenuItem)e.getSource();
        try {
            // Top-level menus are matched by identity against the stored fields. Each branch
            // returns, so only one menu is refreshed per event.
            if(e.getSource() == bibleMenu) {
                // The next and previous entries copy the enabled state of the view's own
                // navigation items each time the menu opens. They therefore never need updating
                // when navigation changes.
                bibleNextReferenceItem.setEnabled((context.views.settings.forwardItem).isEnabled());
                biblePrevReferenceItem.setEnabled((context.views.settings.backwardItem).isEnabled());
                return;
            }    
            
            if(e.getSource() == bibleWindowMenu) {
                JMenu menu = (JMenu)e.getSource();
                // The list is cleared and rebuilt on every open so it matches the current contents
                // of objectList. Without removeAll, the entries would pile up with each opening.
                menu.removeAll();
                
                CommandMenuItem item = new CommandMenuItem();
                item.setText(messages.translate("New Bible window"));
                item.setActionCommand("NEW_READERPANEL");
                item.view = context.views.settings.startup.defaultView;
                item.addActionListener(this);
                menu.add(item);
                
                // The separator keeps the new-window entry apart from the open panels. With an
                // empty objectList the menu ends with this separator.
                menu.add(new JPopupMenu.Separator());
                for(int cnt = 0; cnt < objectList.size(); cnt++) {
                    // Every element of objectList must be a ReaderPanel. Anything else throws here
                    // and is logged by the catch below, leaving the menu with only the entries
                    // added so far.
                    ReaderPanel panel = (ReaderPanel)objectList.get(cnt);
                        
                    item = new CommandMenuItem();
                    item.setText(panel.getTitle());
                    item.setActionCommand("NEW_READERPANEL");
                    // The first entry and every panel entry share the command NEW_READERPANEL.
                    // Only the target field tells them apart; the first entry leaves it unset.
                    item.target = panel;
                    item.view = context.views.settings.startup.defaultView;
                    item.addActionListener(this);
                    menu.add(item);
                }
                return;
            } 
            
            if(e.getSource() == viewMenu) {
                // Enabled states are read from the content view at open time, which keeps them
                // current without listeners on that state.
                closeItem.setEnabled(context.views.content.hasSelection.isEnabled());
                dictPrevReferenceItem.setEnabled(context.views.content.hasNotes.isEnabled());
                return;
            }
            
            if(e.getSource() == helpMenu) {
            	minToolbarItem.setState(ToolbarIcons.isTouchScreen());
            	lightThemeItem.setState(!ToolbarIcons.isTouchScreen());
                showToolbarItem.setState(context.views.settings.toolbarVisible);
            	bibleHebrewTranslitOffItem.setState(!context.views.settings.toolbarVisible);
            	
                // Each On/Off pair is set from one boolean and its negation, so exactly one item
                // of the pair is checked.
                bibleGreekTranslitOnItem.setState(context.views.settings.bibleGreekTranslit);
                bibleGreekTranslitOffItem.setState(!context.views.settings.bibleGreekTranslit);
                bibleGreekWordsOnItem.setState(context.views.settings.bibleGreekWords);
                bibleGreekWordsOffItem.setState(!context.views.settings.bibleGreekWords);
            	cantillationsOnItem.setState(context.views.settings.cantillations);
            	cantillationsOffItem.setState(!context.views.settings.cantillations);
            	
            	dictHebrewTranslitOnItem.setState(context.views.content.hebrewTranslit);
            	dictHebrewTranslitOffItem.setState(!context.views.content.hebrewTranslit);
            	dictGreekTranslitOnItem.setState(context.views.content.greekTranslit);
            	dictGreekTranslitOffItem.setState(!context.views.content.greekTranslit);
            	dictNewLineOnItem.setState(context.views.content.newLine);
            	dictNewLineOffItem.setState(!context.views.content.newLine);
                
                // The constant sits on the left of equals, so a null transliteration type leaves
                // both items unchecked instead of throwing.
                bibleHebrewTranslitLatinItem.setState("LATIN".equals(appState.getHebrewTranslitType()));
                bibleHebrewTranslitHungarianItem.setState("HUNGARIAN".equals(appState.getHebrewTranslitType()));
                bibleGreekTranslitLatinItem.setState("LATIN".equals(appState.getGreekTranslitType()));
                bibleGreekTranslitHungarianItem.setState("HUNGARIAN".equals(appState.getGreekTranslitType()));
                
                // The dictionary and Bible transliteration items read the same getters, so both
                // menus always show the same choice.
                dictHebrewTranslitLatinItem.setState("LATIN".equals(appState.getHebrewTranslitType()));
                dictHebrewTranslitHungarianItem.setState("HUNGARIAN".equals(appState.getHebrewTranslitType()));
                dictGreekTypeLatinItem.setState("LATIN".equals(appState.getGreekTranslitType()));
                dictGreekTypeHungarianItem.setState("HUNGARIAN".equals(appState.getGreekTranslitType()));

                // The property defaults to MIN when unset. Any value other than MIN, MAX or MY
                // leaves all three items unchecked.
                String visibility = BibleApp.instance.sysProps.getProperty("TOOLBARBUTTONSVISIBILITY", "MIN");

    			maxToolbarItem.setState("MIN".equals(visibility));
    			darkThemeItem.setState("MAX".equals(visibility));
    			myToolbarItem.setState("MY".equals(visibility));
            	
                return;
            }
            
            // Font and color submenus are rebuilt from the loaded modules each time they open
            if(source.getActionCommand().equals("BIBLEFONTCOLORMENU")) {
                // Submenus are recognised by action command rather than by field identity. Swing's
                // getActionCommand falls back to the label text when no command was set, so each
                // font submenu needs its command set to exactly one of these strings.
                JMenu menu = (JMenu)e.getSource();
                menu.removeAll();
                // Every font submenu has the same layout: default entry, separator, one entry per
                // matching visible module, separator, reset entry.
                CommandMenuItem item = new CommandMenuItem();
                // An empty target marks the default entry. The same empty name is passed to the
                // helper to read the default font and color.
                item.target = "";
                // The suffix is two spaces followed by font and color in parentheses. For font F
                // and color C the entry reads "Default font and color  (F, C)", with only the
                // first part translated.
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE", "") + ", " + BibleApp.instance.helper.getFontColor("BIBLE", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                // The key passed to the helper and the command suffix after FONTS_ are the same
                // string in every branch, and the reset entry adds _RESET to it. Keep the three in
                // step when adding a section.
                item.setActionCommand("FONTS_BIBLE");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                for(int i=0; i<appState.bibles.size(); i++) {
                    BibleModule M = (BibleModule)appState.bibles.get(i);
                    // Null slots in the Bible list are skipped instead of ending the rebuild.
                    if(M == null) continue;
                    
                    String bibleName = M.getBibleType();
                    // Original-language modules are left out of the general Bible font list.
                    if(M.isOriginalLanguage())
                        continue;
                    // Hidden Bibles get no entry, so the list depends on current visibility and
                    // has to be rebuilt on each open.
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = bibleName;
                    colorInfo = "";
                    
                    // A module entry shows a font and color only when that module has its own
                    // settings. An entry with the bare name follows the default.
                    if(BibleApp.instance.helper.hasFontSettings("BIBLE", bibleName))
                        colorInfo = "  (" + BibleApp.instance.helper.getFontName("BIBLE", bibleName) + ", " + BibleApp.instance.helper.getFontColor("BIBLE", bibleName) + ")";
                    
                    item.setText(bibleName+colorInfo);
                    item.setActionCommand("FONTS_BIBLE");
                    menu.add(item);
                    item.addActionListener(this);
                }
                menu.add(new JPopupMenu.Separator());
                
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
                item.target = "";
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
                    if(!M.isHebrew())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = bibleName;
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
                item.target = "";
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
                    item.target = bibleName;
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
                item.target = "";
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
                    // A Bible is listed when it carries either Strong's codes or footnote codes.
                    if(!M.hasStrongCodes() && !M.hasFootnoteCodes())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = bibleName;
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
                item.target = "";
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
                    if(!M.hasMorphCodes())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = bibleName;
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
                item.target = "";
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
                    // This uses the same Hebrew filter as the Hebrew text font list, so both lists
                    // show the same modules.
                    if(!M.isHebrew())
                        continue;
                    if(!appState.isBibleVisible(bibleName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = bibleName;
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
                item.target = "";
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
                    item.target = bibleName;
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
                item.target = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_STRONG", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_STRONG", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_STRONG");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                
                // Dictionary lists filter on isDictionaryVisible, the counterpart of
                // isBibleVisible used for Bibles.
                for(int i=0; i<appState.dictionaries.size(); i++) {
                    // Dictionary entries are used without a null check, so the dictionary list
                    // must hold no null slots. A null entry ends the rebuild through the catch
                    // below.
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    if(!M.hasStrongs())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = dictName;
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
                item.target = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_WORD", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_WORD", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_WORD");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                
                for(int i=0; i<appState.dictionaries.size(); i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    // Only dictionaries that are neither Hebrew nor Greek are listed here. The
                    // Hebrew and Greek word lists further down cover the rest.
                    if(M.isHebrew() || M.isGreek())
                        continue;
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = dictName;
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
                item.target = "";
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
                    item.target = dictName;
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
                item.target = "";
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
                    item.target = dictName;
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
                item.target = "";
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
                    item.target = dictName;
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
                item.target = "";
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
                    item.target = dictName;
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
                item.target = "";
                String colorInfo = "  (" + BibleApp.instance.helper.getFontName("DICT_DESCRIPTION", "") + ", " + BibleApp.instance.helper.getFontColor("DICT_DESCRIPTION", "") + ")";
                item.setText(messages.translate("Default font and color")+colorInfo);
                item.setActionCommand("FONTS_DICT_DESCRIPTION");
                menu.add(item);
                item.addActionListener(this);
                menu.add(new JPopupMenu.Separator());
                
                for(int i=0; i<appState.dictionaries.size(); i++) {
                    BuiltinItem M = (BuiltinItem)appState.dictionaries.get(i);
                    
                    String dictName = M.getName();
                    // There is no language filter here, so every visible dictionary can set its
                    // description font.
                    if(!appState.isDictionaryVisible(dictName))
                        continue;
                    
                    item = new CommandMenuItem();
                    item.target = dictName;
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
        	// Any failure while refreshing is logged and swallowed, so one bad module or setting
        	// cannot stop the menu from opening. Each submenu is emptied before it is filled, so a
        	// failure part-way leaves it holding only the items added before the error.
        	messages.logError(T);
        }
    }
}
