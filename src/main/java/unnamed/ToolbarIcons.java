/*
 * Hands out the program's icons and logo images, builds the paths of its mirrored log files,
 * answers the touch-mode and portrait-screen checks, and holds the toolbar helpers the panels
 * share. Every image comes from blank, which keeps one transparent image per width and height in a
 * map, so all icons of a size are the same shared object. Toolbar lookups go through commandOf,
 * which gives a button's action command or a LabeledSeparator's label. Both popup builders turn
 * buttons into menu entries through createButtonItem, and each entry clicks the real button. The
 * entries copy the button's enabled state once, so a popup should be built just before it is
 * shown.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * The program's icons and logo images, the files its licence records are mirrored to, the
 * screen-mode checks and the toolbar helpers the panels share (finding a toolbar item by its
 * command or separator label, and the popup menus that list toolbar items). The icons are blank
 * placeholder images of the size they are shown at.
 */
public final class ToolbarIcons
{
	/** Size of a toolbar button icon. */
	private static final int TOOLBAR_SIZE = 24;
	/** Size of a menu item icon (the "16" icons). */
	private static final int MENU_SIZE = 16;
	/** One blank image per size, shared by every icon of that size. */
	private static HashMap blanks = new HashMap();

	/**
	 * Every member is static, so the private constructor keeps the class from being created.
	 */
	private ToolbarIcons()
	{
	}

	/**
	 * A transparent placeholder image of the given size.
	 */
	private static synchronized ImageIcon blank(int width, int height)
	{
		// The key joins width and height, so a request for 24 by 24 looks up "24x24". Different
		// sizes never share an entry, and repeated sizes always hit the same one.
		String key = width + "x" + height;
		// blanks is read and written only here, and the method is synchronized. Two threads asking
		// for a new size at once therefore cannot both create and store an image, and the map is
		// never changed from two threads at the same time.
		ImageIcon icon = (ImageIcon) blanks.get(key);
		// Only the first request for a size builds the image. Later requests return the stored
		// ImageIcon, so getOkIcon and getSaveIcon, for example, return the very same object.
		if (icon == null)
		{
			// A new TYPE_INT_ARGB image starts with all pixels zero, alpha included, so it is
			// fully transparent but still has the requested width and height for layout.
			icon = new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
			blanks.put(key, icon);
		}
		return icon;
	}

	// ---- screen modes

	/**
	 * True when the user switched touch-screen mode on (Settings menu, IS_TOUCH_SCREEN).
	 */
	public static boolean isTouchScreen()
	{
		// Passes the question on to AppUtils.isTouchMode; no state is kept here.
		return AppUtils.isTouchMode();
	}

	/**
	 * True when the screen is higher than wide.
	 */
	public static boolean isPortraitScreen()
	{
		// The size comes from the default toolkit on every call, so the answer follows the current
		// screen size rather than a cached one.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// The comparison is strict, so a square screen counts as landscape. A 1080 wide by 1920
		// high screen gives true; 1920 by 1080 gives false.
		return screen.height > screen.width;
	}

	// ---- files the licence records are mirrored to

	/**
	 * The mirror kept in the program's folder in the home folder; always used.
	 */
	public static String getImageLogPath()
	{
		// Built from AppUtils.getBaseDir with the platform separator, giving for example
		// base/.BibleDiscovery/image.log. The folder is not created here.
		return AppUtils.getBaseDir() + File.separator + ".BibleDiscovery" + File.separator + "image.log";
	}

	/**
	 * The mirror in the system's temporary folder (USE_SYSTEM_LOGS).
	 */
	public static String getSystemHistoryLogPath()
	{
		// The folder is read from the java.io.tmpdir system property on each call, and the fixed
		// file name BibleDiscoveryHistory.log is appended after a separator.
		return System.getProperty("java.io.tmpdir") + File.separator + "BibleDiscoveryHistory.log";
	}

	/**
	 * The mirror in the folder shared by the users of the machine, beside the home folder
	 * (USE_SYSTEM_LOGS).
	 */
	public static String getSharedDirectoryLogPath()
	{
		// Goes one level above the user's home folder and then into Shared. A home of /Users/name
		// therefore gives /Users/Shared/BibleDiscovery.log.
		return AppUtils.getParentDir(AppUtils.getUserHome()) + File.separator + "Shared" + File.separator + "BibleDiscovery.log";
	}

	/**
	 * The mirror beside the browse histories in the configuration folder (USE_HISTORY_DIRECTORY).
	 */
	public static String getHistoryDirectoryPath()
	{
		// No separator is inserted, so getDefaultConfigDir must already end with one. Otherwise
		// the file name runs into the last folder name.
		return BibleApp.getDefaultConfigDir() + "sysHistory.log";
	}

	// ---- logo

	/**
	 * The logo shown in the start-up splash window.
	 */
	public static ImageIcon getLogoBigIcon()
	{
		// A 400 by 300 transparent image, drawn from the same cache as the other icons.
		return blank(400, 300);
	}

	/**
	 * The window icons, from small to large.
	 */
	public static List getLogoImages()
	{
		// A new list is made on each call, so callers may change it. The images inside are the
		// shared cached ones, and the 16 by 16 image is the same one that getEmpty16Icon wraps.
		List images = new ArrayList();
		images.add(blank(16, 16).getImage());
		images.add(blank(32, 32).getImage());
		images.add(blank(48, 48).getImage());
		return images;
	}

	/**
	 * The picture of a catalogue item in the download window, when none is stored.
	 */
	public static ImageIcon getDownloadItemImage(ModuleInfo module)
	{
		// The result does not depend on module. Each call returns the one shared 102 by 150 icon,
		// which getDownloadItemThumbnail returns as well.
		return blank(102, 150);
	}

	/**
	 * The thumbnail of a module in its information dialog, when none is stored.
	 */
	public static ImageIcon getDownloadItemThumbnail(ModuleInfo module)
	{
		// Same cached 102 by 150 icon as getDownloadItemImage, for any module.
		return blank(102, 150);
	}

	// ---- toolbar items

	/**
	 * The name a toolbar item is known by: a button's action command or a separator's label.
	 */
	private static String commandOf(Object item)
	{
		// Buttons are tested first, then labelled separators. Any other component gives null,
		// which never equals a command string, so it can never be matched by a lookup.
		if (item instanceof AbstractButton)
			return ((AbstractButton) item).getActionCommand();
		if (item instanceof LabeledSeparator)
			return ((LabeledSeparator) item).getLabel();
		return null;
	}

	/**
	 * The first component of the toolbar whose command or separator label is the given one, or
	 * null.
	 */
	public static Component findToolbarComponentByCommand(Container toolBar, String command)
	{
		// A missing toolbar gives null straight away instead of a search.
		if (toolBar == null)
			return null;
		Component[] components = toolBar.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			// equals is called on command, so a null from commandOf simply fails the test. The
			// scan goes in component order and stops at the first match, so when two items share a
			// command the earlier one wins.
			if (command.equals(commandOf(components[i])))
				return components[i];
		}
		return null;
	}

	/**
	 * The toolbar's separator with the given label, or null.
	 */
	public static Component findSeparator(Container toolBar, String label)
	{
		// The first component with that name decides the result. If a button whose action command
		// equals the label comes before the separator, the button is found, fails the type test,
		// and null is returned.
		Component component = findToolbarComponentByCommand(toolBar, label);
		return component instanceof LabeledSeparator ? component : null;
	}

	/**
	 * The separator with the given label on a toolbar, or null.
	 */
	public static Component getSeparatorItem(Container toolBar, String label)
	{
		// The toolbar form is only another name for findSeparator, with the same first-match rule.
		return findSeparator(toolBar, label);
	}

	/**
	 * The separator with the given label in a list of toolbar items, or null.
	 */
	public static Component getSeparatorItem(ObjectStack items, String label)
	{
		// A missing list gives null. Unlike the toolbar form, this loop skips anything that is not
		// a LabeledSeparator before comparing, so an earlier button with the same command does not
		// hide the separator.
		if (items == null)
			return null;
		for (int i = 0; i < items.size(); i++)
		{
			Object item = items.get(i);
			// label.equals is called first, so label must not be null. A separator whose label is
			// null simply fails the comparison.
			if (item instanceof LabeledSeparator && label.equals(commandOf(item)))
				return (Component) item;
		}
		return null;
	}

	/**
	 * The toolbar's components in their order, leaving out the excluded ones (none when null).
	 */
	public static ObjectStack getToolbarComponents(Container toolBar, ObjectStack excluded)
	{
		// The result keeps the toolbar's component order. It is a new list, so changing it does
		// not change the toolbar.
		ObjectStack list = new ObjectStack();
		Component[] components = toolBar.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			// A null exclusion list keeps every component. Otherwise each component is tested with
			// the list's contains and left out when it is found there.
			if (excluded == null || !excluded.contains(components[i]))
				list.add(components[i]);
		}
		return list;
	}

	/**
	 * A menu entry that presses the given toolbar button.
	 */
	private static JMenuItem createButtonItem(final AbstractButton button, String text)
	{
		// The label falls back step by step whenever a candidate is empty: the given text, then
		// the button's text, then its tooltip, then its action command. An icon-only button with
		// the tooltip "Zoom in" thus gets an entry reading "Zoom in".
		if (AppUtils.isEmpty(text))
			text = button.getText();
		if (AppUtils.isEmpty(text))
			text = button.getToolTipText();
		if (AppUtils.isEmpty(text))
			text = button.getActionCommand();
		// Every entry gets the same 16 by 16 transparent icon, so all entries carry an icon of the
		// same size.
		JMenuItem item = new JMenuItem(text, getEmpty16Icon());
		// The enabled state is copied once, when the entry is made, and is not followed
		// afterwards. A button enabled later still shows as disabled until the menu is built
		// again.
		item.setEnabled(button.isEnabled());
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// doClick presses the button itself and fires its own listeners. The entry
				// therefore does exactly what the toolbar button does, with no second copy of the
				// action.
				button.doClick();
			}
		});
		return item;
	}

	/**
	 * Adds the visible buttons of the list to the menu, with a separator for each separator
	 * between them.
	 */
	private static void addItems(JPopupMenu menu, ObjectStack items)
	{
		if (items == null)
			return;
		for (int i = 0; i < items.size(); i++)
		{
			Object item = items.get(i);
			// Toolbar separators become menu separators only when they are visible and something
			// is already in the menu. This keeps a separator from opening the menu; for the second
			// list passed in, the first list's entries already count.
			if (item instanceof JToolBar.Separator)
			{
				if (((Component) item).isVisible() && menu.getComponentCount() > 0)
					menu.addSeparator();
			}
			else if (item instanceof AbstractButton && ((Component) item).isVisible())
			{
				// Only visible AbstractButtons get an entry. Hidden buttons, and components that
				// are neither buttons nor toolbar separators, are left out.
				menu.add(createButtonItem((AbstractButton) item, null));
			}
		}
	}

	/**
	 * The keyboard menu of a panel's toolbar: one entry per visible button of the items, then of
	 * the further items, each pressing its button. The title names the menu.
	 */
	public static JPopupMenu buildToolbarPopupMenu(Component owner, ObjectStack items, ObjectStack moreItems, String title)
	{
		// The title becomes the popup's label. The owner is recorded as the invoker, and the menu
		// is returned without being shown, so the caller decides where and when it appears.
		JPopupMenu menu = new JPopupMenu(title);
		menu.setInvoker(owner);
		// The main items are added first and the further items after them, so the menu follows the
		// order of both lists. Either list may be null.
		addItems(menu, items);
		addItems(menu, moreItems);
		return menu;
	}

	/**
	 * The popup of a toolbar's Customize button: an entry for each button the toolbar settings
	 * (keyed by the prefix) hide, so it can still be used, then the extra button under its text
	 * when one is given, then the entry that sends the customize command to the owner. The
	 * excluded items get no entry.
	 */
	public static JPopupMenu buildCustomizeToolbarMenu(final ActionListener owner, final String command, ObjectStack items,
			ObjectStack excluded, String prefix, AbstractButton extraButton, String extraText)
	{
		// This popup lists buttons the user has hidden, so they stay reachable from the Customize
		// button.
		JPopupMenu menu = new JPopupMenu();
		if (items != null)
		{
			for (int i = 0; i < items.size(); i++)
			{
				Object item = items.get(i);
				// An entry is made only for a button that is not in the excluded list and that
				// BibleApp.isComponentVisible reports as not visible for this prefix. Separators
				// and other components never get an entry.
				if (item instanceof AbstractButton && (excluded == null || !excluded.contains(item))
						&& !BibleApp.isComponentVisible(prefix, (Component) item))
				{
					menu.add(createButtonItem((AbstractButton) item, null));
				}
			}
		}
		// The extra button is added without a visibility check and is labelled with extraText, or
		// with the fallbacks of createButtonItem when extraText is empty.
		if (extraButton != null)
		{
			// A separator is only placed between groups that both have entries, so the menu never
			// begins with one.
			if (menu.getComponentCount() > 0)
				menu.addSeparator();
			menu.add(createButtonItem(extraButton, extraText));
		}
		// The customize entry always comes last, so this menu is never empty, even when no button
		// is hidden and no extra button is given.
		if (menu.getComponentCount() > 0)
			menu.addSeparator();
		// Only "Customize toolbar" is translated; the three dots are added after translation, the
		// same in every language.
		final JMenuItem customize = new JMenuItem(AppUtils.FontSizer.translate("Customize toolbar") + "...", getCustomizeIcon());
		customize.setActionCommand(command);
		customize.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A new event is sent to the owner with the menu item as its source and command as
				// its action command. The owner can tell it apart by the command alone, whatever
				// the item's own event would carry.
				owner.actionPerformed(new ActionEvent(customize, ActionEvent.ACTION_PERFORMED, command));
			}
		});
		menu.add(customize);
		return menu;
	}

	// ---- icons: blank placeholders, toolbar size for the buttons, menu size for the "16" icons

	public static ImageIcon getCustomizeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	/**
	 * The one 16 by 16 icon that createButtonItem puts on every popup entry. Like every "16"
	 * getter below, it returns the shared cached image for that size.
	 */
	public static ImageIcon getEmpty16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getAlignCenterIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getAlignLeftIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getAlignRightIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getArrowDown16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getArrowNext16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getArrowNextIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getArrowPreviousIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBackgroundColorIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBible16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getBibleSearch16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getBibleSearchAllIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBibleSearchIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBlogIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBoldIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBookmarkDeleteIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBookmarkIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBookmarkModifyIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBookmarkNew16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getBookmarkNewIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBookmarkWindow16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getBookmarkWindowIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBubbleOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBubbleOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getBuyIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getCancel16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getCancelIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getChapterModeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getChooser16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getClickLookupOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getClickLookupOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getComment16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getCommentaryIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getCrossRefOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getCrossRefOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDeleteIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDeleteTabIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDict16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getDictIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDictLookup16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getDictLookupAll16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getDictLookupAllIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDictLookupEmpty16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getDictLookupIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDictLookupInfo16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getDictLookupInfoSearch16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getDictLookupMouseOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDictLookupMouseOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDictLookupSearch16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getDictSearchAllIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDictSearchIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDictSearchTransliterationIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getDownloadIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEbook16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getEditIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEditImageCircleMouseIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEditImageCircleOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEditImagePathIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEditImagePathMouseIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEditImagePathOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEditImageSplitIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getEtymologyAnalyzer16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getEtymologyAnalyzerIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFilterIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFind16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getFindNextIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFindPrevIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFontBoldIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFontItalicIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFontUnderlineIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFootnoteOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getFootnoteOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getForegroundColorIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getGoBiblePanelIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getGoToVerseIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getGreekCharIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getHebrewCharIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getHistory16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getHistoryIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getImport2Icon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getImportIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getInsertPictureIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getItalicIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getKeyboardIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getLatinCharIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMap16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getMapArrowDownIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapArrowLeftIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapArrowRightIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapArrowUpIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapChapterIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapLayersIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapMinusIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapPlusIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMapSearchIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMaximizeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMinimizeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMorphOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getMorphOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNewFolderIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNewReaderIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNewTabIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNextChapter16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getNextChapterIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNextRef16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getNextRefIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNextReferenceIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNextVerse16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getNextVerseIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getNote16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getNoteIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	/**
	 * Every 24 by 24 getter in this list returns the same cached object, so an icon changed
	 * through one of them would show up under all the others.
	 */
	public static ImageIcon getOkIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getOneChapterFindIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getOtherIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getParagraphModeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getParallelActiveIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getParallelIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPlayerBackIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPlayerDeleteIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPlayerMarkIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPlayerPauseIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPlayerPlayIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPrevChapter16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getPrevChapterIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPrevRef16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getPrevRefIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPrevReferenceIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getPrevVerse16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getPrevVerseIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getProperties16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getPropertiesIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getQuickBookmarkIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getReadingIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getReadingPausedIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getReadingStart16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getReadingStartIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getReadingStopIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getRedLettersOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getRedLettersOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getRedoIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getReference16OnIcon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getReferenceOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getRefreshIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getRegistration16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getRegistrationIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getSaveIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getScrollFasterIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getScrollSlowerIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getScrollStartIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getScrollStopIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getSearchAnalyzer16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getSearchAnalyzerIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getSearchHelpIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getSearchModeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getSetQuickBookmarkIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getSettingsIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getStrongOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getStrongOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getTabScrollOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getTabScrollOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getTranslate16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getTranslateOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getTranslateOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getTransliterationOffIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getTransliterationOnIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getUnderlineIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getUndoIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getVerseChooserIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getVerseModeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getVerseOnNewLineIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getZoomIn16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getZoomInIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon getZoomOut16Icon() { return blank(MENU_SIZE, MENU_SIZE); }
	public static ImageIcon getZoomOutIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	/**
	 * Returns the same shared 24 by 24 icon as getMaximizeIcon and as restoreIcon below.
	 */
	public static ImageIcon maximizeIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
	public static ImageIcon restoreIcon() { return blank(TOOLBAR_SIZE, TOOLBAR_SIZE); }
}
