package unnamed;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import app2.ActionHandler;
import app2.AppUtils;

/**
 * Builds the settings menus for the Bible and dictionary panes. The check box fields are set only
 * when a menu is built for a null module or entry, and each such build replaces them, so they
 * refer to the most recently built general menu and stay null until one has been built.
 */
public final class BibleDiscovery extends ActionHandler implements ActionListener, ComponentListener, MenuListener {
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
	/**
	 * Labels are looked up with the English text as the key.
	 */
	AppUtils messages;
	AppContext2 context;

	/**
	 * Deselecting and cancelling a menu are ignored.
	 */
	@Override
	public final void menuDeselected(MenuEvent event) {
	}

	@Override
	public final void menuCanceled(MenuEvent event) {
	}

	/**
	 * A null module gives the general menu, with every font submenu and the display toggles. A
	 * non-null module gives only the submenus that match its language and code flags, and no
	 * toggles.
	 */
	public final JMenu createBiblePaneMenu(BibleModule module) {
		// rtl follows isHebrew and ltr follows isGreek. A module that reports both gets the Hebrew
		// and the Greek submenus but not the generic text one.
		boolean rtl = false;
		boolean ltr = false;
		boolean strongcodes = false;
		boolean morphcodes = false;
		if (module != null) {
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
		menu.setText(messages.getString("Bible pane settings"));
		// Exactly one of these three conditions holds for any non-null module, and all three hold
		// for null. So the separator below never opens the menu.
		if ((module == null) || (!rtl && !ltr)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.getString("Bible text font and color"));
			menu.add(submenu1);
			// The font and color submenus are created empty. The action command is what tells them
			// apart when this class receives their menu events.
			submenu1.setActionCommand("BIBLEFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (rtl)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.getString("Hebrew Bible text font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("HEBREWBIBLEFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (ltr)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.getString("Greek Bible text font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("GREEKBIBLEFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		menu.add(new JPopupMenu.Separator());
		if ((module == null) || (strongcodes)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.getString("Strong's numbers font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLESTRONGFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (morphcodes)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.getString("Morphological tags font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLEMORPHFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (rtl)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.getString("Hebrew transliteration font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLEHEBREWTRANSLITERATIONFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		if ((module == null) || (ltr)) {
			JMenu submenu1 = new JMenu();
			submenu1.setText(messages.getString("Greek transliteration font and color"));
			menu.add(submenu1);
			submenu1.setActionCommand("BIBLEGREEKTRANSLITERATIONFONTCOLORMENU");
			submenu1.addMenuListener(this);
		}
		// The other color items appear for every module and for null, and they carry no language
		// condition.
		JMenu submenu2 = new JMenu();
		submenu2.setText(messages.getString("Other color settings"));
		JMenuItem menuitem = new JMenuItem();
		menuitem.setText(messages.getString("Verse numbers color"));
		menuitem.setActionCommand("COLOR_BIBLE_VERSE_NUMBER");
		menuitem.addActionListener(this);
		submenu2.add(menuitem);
		JMenuItem menuitem2 = new JMenuItem();
		menuitem2.setText(messages.getString("Color of current verse number"));
		menuitem2.setActionCommand("COLOR_BIBLE_CURRENT_VERSE_NUMBER");
		menuitem2.addActionListener(this);
		submenu2.add(menuitem2);
		JMenuItem menuitem4 = new JMenuItem();
		menuitem4.setText(messages.getString("Search results background color"));
		menuitem4.setActionCommand("COLOR_SEARCH_RESULT");
		menuitem4.addActionListener(this);
		submenu2.add(menuitem4);
		menu.add(submenu2);
		// The toggles are built only for the general menu. A module-specific menu leaves the
		// stored items as they were.
		if (module == null) {
			menu.add(new JPopupMenu.Separator());
			JMenu submenu12 = new JMenu();
			submenu12.setText(messages.getString("Display Hebrew Bible with cantillations"));
			// Each On/Off pair is two independent check boxes with no ButtonGroup. Their checked
			// state is whatever callers set through the stored fields.
			JCheckBoxMenuItem menuitemx1 = new JCheckBoxMenuItem(messages.getString("On"));
			menuitemx1.setActionCommand("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_ON");
			// Cantillation items report to the views listener, not to this class, so this class
			// never sees those commands.
			menuitemx1.addActionListener(context.views.actionListener);
			submenu12.add(menuitemx1);
			this.cantillationsOnItem = menuitemx1;
			JCheckBoxMenuItem menuitemx3 = new JCheckBoxMenuItem(messages.getString("Off"));
			menuitemx3.setActionCommand("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS_OFF");
			menuitemx3.addActionListener(context.views.actionListener);
			submenu12.add(menuitemx3);
			this.cantillationsOffItem = menuitemx3;
			menu.add(submenu12);
			JMenu submenux1 = new JMenu();
			submenux1.setText(messages.getString("Display Hebrew transliteration after verses"));
			JCheckBoxMenuItem menuitemx2 = new JCheckBoxMenuItem(messages.getString("On"));
			menuitemx2.setActionCommand("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_ON");
			menuitemx2.addActionListener(this);
			submenux1.add(menuitemx2);
			// The Hebrew transliteration "On" item is kept in showToolbarItem. Code that reads
			// that field gets this item.
			this.showToolbarItem = menuitemx2;
			JCheckBoxMenuItem menuitemx4 = new JCheckBoxMenuItem(messages.getString("Off"));
			menuitemx4.setActionCommand("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_OFF");
			menuitemx4.addActionListener(this);
			submenux1.add(menuitemx4);
			this.bibleHebrewTranslitOffItem = menuitemx4;
			menu.add(submenux1);
			JMenu subsubmenu99 = new JMenu();
			subsubmenu99.setText(messages.getString("Hebrew transliteration type"));
			JCheckBoxMenuItem menuitem995 = new JCheckBoxMenuItem(messages.getString("Latin transliteration"));
			// The dictionary menu reuses these type commands, so the command alone does not say
			// which pane's item was chosen.
			menuitem995.setActionCommand("HEBREW_TRANSLITERATION_TYPE_LATIN");
			menuitem995.addActionListener(this);
			subsubmenu99.add(menuitem995);
			this.bibleHebrewTranslitLatinItem = menuitem995;
			JCheckBoxMenuItem menuitem995_2 = new JCheckBoxMenuItem(messages.getString("Hungarian pronunciation"));
			menuitem995_2.setActionCommand("HEBREW_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem995_2.addActionListener(this);
			subsubmenu99.add(menuitem995_2);
			this.bibleHebrewTranslitHungarianItem = menuitem995_2;
			menu.add(subsubmenu99);
			JMenu submenu10x1 = new JMenu();
			submenu10x1.setText(messages.getString("Display greek transliteration after verses"));
			JCheckBoxMenuItem menuitem10 = new JCheckBoxMenuItem(messages.getString("On"));
			menuitem10.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_ON");
			menuitem10.addActionListener(this);
			submenu10x1.add(menuitem10);
			this.bibleGreekTranslitOnItem = menuitem10;
			JCheckBoxMenuItem menuitem11 = new JCheckBoxMenuItem(messages.getString("Off"));
			menuitem11.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_OFF");
			menuitem11.addActionListener(this);
			submenu10x1.add(menuitem11);
			this.bibleGreekTranslitOffItem = menuitem11;
			menu.add(submenu10x1);
			JMenu submenu10x2 = new JMenu();
			submenu10x2.setText(messages.getString("Display greek transliteration after words"));
			JCheckBoxMenuItem menuitem12 = new JCheckBoxMenuItem(messages.getString("On"));
			menuitem12.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_ON");
			menuitem12.addActionListener(this);
			submenu10x2.add(menuitem12);
			this.bibleGreekWordsOnItem = menuitem12;
			JCheckBoxMenuItem menuitem13 = new JCheckBoxMenuItem(messages.getString("Off"));
			menuitem13.setActionCommand("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_OFF");
			menuitem13.addActionListener(this);
			submenu10x2.add(menuitem13);
			this.bibleGreekWordsOffItem = menuitem13;
			menu.add(submenu10x2);
			JMenu subsubmenu999 = new JMenu();
			subsubmenu999.setText(messages.getString("Greek transliteration type"));
			JCheckBoxMenuItem menuitem9995 = new JCheckBoxMenuItem(messages.getString("Latin transliteration"));
			menuitem9995.setActionCommand("GREEK_TRANSLITERATION_TYPE_LATIN");
			menuitem9995.addActionListener(this);
			subsubmenu999.add(menuitem9995);
			this.bibleGreekTranslitLatinItem = menuitem9995;
			JCheckBoxMenuItem menuitem9995_2 = new JCheckBoxMenuItem(messages.getString("Hungarian transliteration"));
			menuitem9995_2.setActionCommand("GREEK_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem9995_2.addActionListener(this);
			subsubmenu999.add(menuitem9995_2);
			this.bibleGreekTranslitHungarianItem = menuitem9995_2;
			menu.add(subsubmenu999);
		}
		return menu;
	}
	/**
	 * A null entry gives the general dictionary menu with every submenu and the toggles. A
	 * non-null entry gets only the entry submenus matching isHebrew (rtl) and isGreek (ltr), and
	 * no toggles. An entry reporting neither gets only the generic entry submenu.
	 */
	public final JMenu createDictPaneMenu(DictionaryEntry dictentry) {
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
		menu.setText(messages.getString("Dictionary pane settings"));
		// The ordinal numbers submenu is always added first, so the following separator never
		// opens the menu.
		JMenu submenu1 = new JMenu();
		submenu1.setText(messages.getString("Ordinal numbers font and color"));
		menu.add(submenu1);
		submenu1.setActionCommand("DICTSTRONGFONTCOLORMENU");
		submenu1.addMenuListener(this);
		menu.add(new JPopupMenu.Separator());
		if ((dictentry == null) || (!rtl && !ltr)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.getString("Entry font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTWORDFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		if ((dictentry == null) || (rtl)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.getString("Hebrew entry font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTHEBREWWORDFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		if ((dictentry == null) || (ltr)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.getString("Greek entry font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTGREEKWORDFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		// Unlike the Bible menu, this separator comes after the entry submenus. For an entry that
		// reports neither language, it is followed directly by the description submenu.
		menu.add(new JPopupMenu.Separator());
		if ((dictentry == null) || (rtl)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.getString("Hebrew transliteration font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTHEBREWTRANSLITERATIONFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		if ((dictentry == null) || (ltr)) {
			JMenu submenu11 = new JMenu();
			submenu11.setText(messages.getString("Greek transliteration font and color"));
			menu.add(submenu11);
			submenu11.setActionCommand("DICTGREEKTRANSLITERATIONFONTCOLORMENU");
			submenu11.addMenuListener(this);
		}
		// The description submenu is added for every entry and for null.
		JMenu submenu10 = new JMenu();
		submenu10.setText(messages.getString("Description font and color"));
		menu.add(submenu10);
		submenu10.setActionCommand("DICTDESCRIPTIONFONTCOLORMENU");
		submenu10.addMenuListener(this);
		// Building this part overwrites the dictionary check box fields. The Bible fields are left
		// as they were.
		if (dictentry == null) {
			menu.add(new JPopupMenu.Separator());
			JMenu submenu12 = new JMenu();
			submenu12.setText(messages.getString("Display Hebrew transliteration"));
			JCheckBoxMenuItem menuitem11 = new JCheckBoxMenuItem(messages.getString("On"));
			menuitem11.setActionCommand("DISPLAY_DICT_HEBREW_TRANSLITERATION_ON");
			menuitem11.addActionListener(this);
			submenu12.add(menuitem11);
			this.dictHebrewTranslitOnItem = menuitem11;
			JCheckBoxMenuItem menuitem12 = new JCheckBoxMenuItem(messages.getString("Off"));
			menuitem12.setActionCommand("DISPLAY_DICT_HEBREW_TRANSLITERATION_OFF");
			menuitem12.addActionListener(this);
			submenu12.add(menuitem12);
			this.dictHebrewTranslitOffItem = menuitem12;
			menu.add(submenu12);
			JMenu subsubmenu991 = new JMenu();
			subsubmenu991.setText(messages.getString("Hebrew transliteration type"));
			JCheckBoxMenuItem menuitem99x5 = new JCheckBoxMenuItem(messages.getString("Latin transliteration"));
			// These are the same commands the Bible menu uses for its Hebrew type items. Both sets
			// of items are stored separately, so the chosen type has to be reflected in both.
			menuitem99x5.setActionCommand("HEBREW_TRANSLITERATION_TYPE_LATIN");
			menuitem99x5.addActionListener(this);
			subsubmenu991.add(menuitem99x5);
			this.dictHebrewTranslitLatinItem = menuitem99x5;
			JCheckBoxMenuItem menuitem99x5a1 = new JCheckBoxMenuItem(messages.getString("Hungarian pronunciation"));
			menuitem99x5a1.setActionCommand("HEBREW_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem99x5a1.addActionListener(this);
			subsubmenu991.add(menuitem99x5a1);
			this.dictHebrewTranslitHungarianItem = menuitem99x5a1;
			menu.add(subsubmenu991);
			JMenu submenu12b = new JMenu();
			submenu12b.setText(messages.getString("Display greek transliteration"));
			JCheckBoxMenuItem menuitemb11 = new JCheckBoxMenuItem(messages.getString("On"));
			menuitemb11.setActionCommand("DISPLAY_DICT_GREEK_TRANSLITERATION_ON");
			menuitemb11.addActionListener(this);
			submenu12b.add(menuitemb11);
			this.dictGreekTranslitOnItem = menuitemb11;
			JCheckBoxMenuItem menuitemb12 = new JCheckBoxMenuItem(messages.getString("Off"));
			menuitemb12.setActionCommand("DISPLAY_DICT_GREEK_TRANSLITERATION_OFF");
			menuitemb12.addActionListener(this);
			submenu12b.add(menuitemb12);
			this.dictGreekTranslitOffItem = menuitemb12;
			menu.add(submenu12b);
			JMenu subsubmenu99b = new JMenu();
			subsubmenu99b.setText(messages.getString("Greek transliteration type"));
			JCheckBoxMenuItem menuitem99b5 = new JCheckBoxMenuItem(messages.getString("Latin transliteration"));
			menuitem99b5.setActionCommand("GREEK_TRANSLITERATION_TYPE_LATIN");
			menuitem99b5.addActionListener(this);
			subsubmenu99b.add(menuitem99b5);
			this.dictGreekTypeLatinItem = menuitem99b5;
			JCheckBoxMenuItem menuitem99b5a = new JCheckBoxMenuItem(messages.getString("Hungarian transliteration"));
			menuitem99b5a.setActionCommand("GREEK_TRANSLITERATION_TYPE_HUNGARIAN");
			menuitem99b5a.addActionListener(this);
			subsubmenu99b.add(menuitem99b5a);
			this.dictGreekTypeHungarianItem = menuitem99b5a;
			menu.add(subsubmenu99b);
			menu.add(new JPopupMenu.Separator());
			JMenu submenu13 = new JMenu();
			submenu13.setText(messages.getString("Display entry in a new line"));
			JCheckBoxMenuItem menuitem14 = new JCheckBoxMenuItem(messages.getString("On"));
			menuitem14.setActionCommand("DISPLAY_DICT_WORD_IN_NEW_LINE_ON");
			menuitem14.addActionListener(this);
			submenu13.add(menuitem14);
			this.dictNewLineOnItem = menuitem14;
			JCheckBoxMenuItem menuitem15 = new JCheckBoxMenuItem(messages.getString("Off"));
			menuitem15.setActionCommand("DISPLAY_DICT_WORD_IN_NEW_LINE_OFF");
			menuitem15.addActionListener(this);
			submenu13.add(menuitem15);
			this.dictNewLineOffItem = menuitem15;
			menu.add(submenu13);
		}
		return menu;
	}
}
