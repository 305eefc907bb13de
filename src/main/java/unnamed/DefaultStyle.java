package unnamed;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app2.AppUtils;

/**
 * Controller of a DictionaryPanel, the counterpart of VerseRenderer for the Bible panel: knows the
 * selected dictionary, selects dictionaries, finds the dictionary that holds a key, looks keys up
 * and sets the panel's text styles from the font settings of the shown dictionary.
 */
public final class DefaultStyle {
	/** The dictionary font kinds whose size the zoom changes. */
	private static final String[] FONT_KINDS = { "DICT_WORD", "DICT_STRONG", "DICT_HEBREW_WORD",
			"DICT_HEBREW_TRANSLITERATION", "DICT_GREEK_WORD", "DICT_GREEK_TRANSLITERATION",
			"DICT_DESCRIPTION" };

	DictionaryPanel panel;
	BibleApp app;

	public DefaultStyle(DictionaryPanel panel) {
		this.panel = panel;
		this.app = BibleApp.instance;
	}

	/**
	 * The dictionary of the selected tab, or null.
	 */
	public final BuiltinItem current() {
		CategoryPath tab = panel.getSelectedPanel();
		if (tab == null || tab.primary == null)
			return null;
		return app.findDictionary(tab.primary);
	}

	/**
	 * Selects the tab of the named dictionary and, with notify, shows its entry list. Without
	 * notify the tab handler is kept quiet, so the result list and the text stay as they are.
	 */
	public final void selectEntry(String key, boolean notify) {
		if (key == null)
			return;
		BuiltinItem wanted = app.findDictionary(key);
		for (int i = 0; i < panel.tabbedPane.getTabCount(); i++) {
			CategoryPath tab = panel.getPanelAt(i);
			if (tab == null || tab.primary == null)
				continue;
			if (key.equals(tab.primary) || (wanted != null && app.findDictionary(tab.primary) == wanted)) {
				if (panel.tabbedPane.getSelectedIndex() != i) {
					boolean enabled = panel.tabChangeHandler != null && panel.tabChangeHandler.enabled;
					if (!notify && panel.tabChangeHandler != null)
						panel.tabChangeHandler.enabled = false;
					panel.tabbedPane.setSelectedIndex(i);
					if (!notify && panel.tabChangeHandler != null)
						panel.tabChangeHandler.enabled = enabled;
				}
				if (notify)
					panel.resetResults();
				return;
			}
		}
	}

	/**
	 * The dictionary of the given category (STRONG, WORD, CMT, ...) that holds the key: the default
	 * dictionary chosen for it (Hebrew or Greek for Strong numbers), then the shown one unless
	 * initial is set, then the others in the program's order. Null when none has it.
	 */
	public final BuiltinItem findEntry(String category, Object search, boolean initial) {
		if (category == null || search == null)
			return null;
		String key = search.toString();
		String kind = category.toUpperCase();
		if (kind.equals("STRONG"))
			kind = key.toUpperCase().startsWith("G") ? "GREEK" : "HEBREW";
		BuiltinItem chosen = app.findDictionary(app.sysProps.getProperty("DICTIONARY_SELECTION_" + kind + "1", ""));
		if (chosen != null && chosen.indexOfKey(key) != -1)
			return chosen;
		BuiltinItem shown = current();
		if (!initial && shown != null && category.equalsIgnoreCase(shown.getCategoryType())
				&& shown.indexOfKey(key) != -1)
			return shown;
		for (int i = 0; i < app.dictionaries.size(); i++) {
			Object item = app.dictionaries.get(i);
			if (!(item instanceof BuiltinItem))
				continue;
			BuiltinItem dict = (BuiltinItem) item;
			if (!category.equalsIgnoreCase(dict.getCategoryType()))
				continue;
			if (dict.indexOfKey(key) != -1)
				return dict;
		}
		return null;
	}

	/**
	 * Shows the entry of the key in the dictionary of the category that holds it; when none holds
	 * it, the key is looked up in the shown dictionary.
	 */
	public final void lookup(String category, String key) throws BadLocationException {
		if (AppUtils.isBlank(key))
			return;
		BuiltinItem dict = findEntry(category, key, false);
		if (dict != null && dict != current()) {
			selectEntry(dict.getKey(), false);
			panel.resetResults();
		}
		panel.documentListener.enabled = false;
		panel.searchField.setTextIfEnabled(key.trim());
		panel.documentListener.enabled = true;
		panel.lookUpWord();
	}

	/**
	 * Changes the font sizes of the shown dictionary by step points, between 7 and 71.
	 */
	public final void changeFontSize(int step) {
		String code = panel.getSelectedKey();
		if (code == null)
			return;
		int size = app.helper.getFontSize("DICT_DESCRIPTION", code) + step;
		if (size < 7 || size > 71)
			return;
		for (int i = 0; i < FONT_KINDS.length; i++)
			app.helper.setFontSize(FONT_KINDS[i], code, app.helper.getFontSize(FONT_KINDS[i], code) + step);
		setDisplay(null, 0);
	}

	/**
	 * The base text style of the shown dictionary, to wrap or carry its text; without colour the
	 * text keeps the colour of where it is shown.
	 */
	public final SimpleAttributeSet createAttributes(boolean withColor) {
		if (panel.baseAttrs == null)
			setDisplay(null, 0);
		SimpleAttributeSet set = (SimpleAttributeSet) panel.baseAttrs.copyAttributes();
		if (!withColor)
			set.removeAttribute(StyleConstants.Foreground);
		return set;
	}

	private SimpleAttributeSet fontStyle(String kind, String code, int offset) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setFontFamily(set, app.helper.getFontName(kind, code));
		BibleApp.applyFontStyle(set, app.helper.getFontStyle(kind, code));
		StyleConstants.setFontSize(set, Math.max(app.helper.getFontSize(kind, code) + offset, 1));
		Color color = app.helper.getColor(kind, code);
		if (color != null)
			StyleConstants.setForeground(set, color);
		return set;
	}

	/**
	 * Sets the panel's text styles from the font settings of the dictionary (null: the shown one),
	 * each size changed by offset points.
	 */
	public final void setDisplay(BuiltinItem mod, int offset) {
		if (mod == null)
			mod = current();
		String code = mod == null ? "" : mod.getKey();

		panel.referenceAttrs = fontStyle("DICT_WORD", code, offset);
		StyleConstants.setBold(panel.referenceAttrs, true);
		panel.hebrewAttrs = fontStyle("DICT_HEBREW_WORD", code, offset);
		StyleConstants.setBold(panel.hebrewAttrs, true);
		panel.greekAttrs = fontStyle("DICT_GREEK_WORD", code, offset);
		StyleConstants.setBold(panel.greekAttrs, true);
		panel.verseNumberAttrs = fontStyle("DICT_STRONG", code, offset);
		panel.hebrewTranslitAttrs = fontStyle("DICT_HEBREW_TRANSLITERATION", code, offset);
		panel.greekTranslitAttrs = fontStyle("DICT_GREEK_TRANSLITERATION", code, offset);
		panel.baseAttrs = fontStyle("DICT_DESCRIPTION", code, offset);
		panel.textAttrs = (SimpleAttributeSet) panel.baseAttrs.copyAttributes();
		panel.highlightAttrs = (SimpleAttributeSet) panel.baseAttrs.copyAttributes();
		Color highlight = app.helper.getHighlightColor("SEARCH", "");
		if (highlight != null)
			StyleConstants.setBackground(panel.highlightAttrs, highlight);
		panel.attrBubble = (SimpleAttributeSet) panel.baseAttrs.copyAttributes();

		panel.attrPlain = new SimpleAttributeSet();
		StyleConstants.setLeftIndent(panel.attrPlain, 4);
		StyleConstants.setRightIndent(panel.attrPlain, 4);
		StyleConstants.setSpaceAbove(panel.attrPlain, 2);
	}
}
