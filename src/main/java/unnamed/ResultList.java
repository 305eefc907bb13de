/*
 * Builds the hover tooltip for a search result list and supplies the tooltip component that
 * displays it. In dictionary mode the tooltip is the rendered dictionary entry behind the hovered
 * row. That entry is found from the row's ROWID and DICTTYPE columns or, when a module is set,
 * from the module. In bible mode it is the verse reference followed by the verse text, or by the
 * module name and an "Unregistered" note when the module type is not licensed. Any MyCommentary
 * note for that verse is appended. No tooltip is shown unless bubble help, inverted while Shift,
 * Ctrl or Alt is held, is on.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.ListModel;

import app2.AppUtils;
import app2.ResultListBase;

final class ResultList extends ResultListBase {
	private SearchPanel owner;
	private final AppContext2 renderer;

	ResultList(SearchPanel owner, ListModel model, AppContext2 renderer) {
		super(model);
		this.owner = owner;
		this.renderer = renderer;
	}

	@Override
	public final String getToolTipText(MouseEvent event) {
		try {
			boolean bubbleHelpOn = this.owner.bubbleHelpOn;
			int modifiers;
			// Shift, Ctrl or Alt held inverts the bubble help switch
			if (((modifiers = BibleApp.mainFrame.focusManager.lastModifiers) & InputEvent.SHIFT_MASK) != 0
					|| (modifiers & InputEvent.CTRL_MASK) != 0 || (modifiers & InputEvent.ALT_MASK) != 0)
				bubbleHelpOn = !bubbleHelpOn;
			if (!bubbleHelpOn)
				return null;

			// JList returns -1 only when no row can be found at the point, which gives no tooltip.
			int locationToIndex = locationToIndex(event.getPoint());
			String s = null;
			if (locationToIndex == -1)
				return s;

			if (!this.owner.bibleMode) {
				s = null;

				int i = -1;
				String s1 = null;
				// Cursor columns are read first; a module, when set, overrides both the row id and
				// the dictionary name.
				if (this.owner.resultModel.getCursor() != null && this.owner.resultModel.getCursor().hasColumn("ROWID")
						&& this.owner.resultModel.getCursor().hasColumn("DICTTYPE")) {
					i = this.owner.resultModel.getCursor().getInt(locationToIndex, "ROWID");
					s1 = this.owner.resultModel.getCursor().getString(locationToIndex, "DICTTYPE");
				}
				if (this.owner.resultModel.getModule() != null) {
					i = this.owner.resultModel.getModule().findRowId(locationToIndex);
					s1 = this.owner.resultModel.getModule().getName();
				}

				if (i != -1 && !AppUtils.isEmpty(s1)) {
					// The plain row id is the fallback text, used if no dictionary matches or
					// rendering fails.
					String s2 = new StringBuilder().append(i).toString();
					try {
						BuiltinItem dictionary;
						if ((dictionary = BibleApp.instance.findDictionary(s1)) != null) {
							VerseRenderer2 verseRenderer2 = new VerseRenderer2(this.owner.owner.dictionaryPanel, dictionary, null);

							BibleApp.mainFrame.context.views.dictionaryPanel.controller.setDisplay(dictionary, 0);
							verseRenderer2.showNotes = false;
							verseRenderer2.showVerseNumbers = true;
							verseRenderer2.appendVerseRange(false, i, 100, 500,
									this.owner.owner.dictionaryPanel.controller.createAttributes(false));

							s2 = verseRenderer2.output.toString();
							// The level stays 0 unless the dictionary is a numeric-code Sword one.
							// Level 2 gives four "&nbsp;".
							int i1 = 0;
							if (dictionary instanceof SwordDictionary && ((SwordDictionary) dictionary).isNumericCode())
								i1 = ((SwordDictionary) dictionary).itemStore.getInt(i, "LEVEL");
							// indent by the entry's level
							String s3 = AppUtils.repeat("&nbsp;", i1 << 1);
							s2 = new StringBuilder(String.valueOf(s3)).append(s2).toString();
						}
					} catch (Throwable e) {
						AppUtils.logError(e);
					}
					// Wrapped as HTML even when only the fallback row id is shown.
					s = new StringBuilder("<html><body>").append(s2).append("</body></html>").toString();
				}
				return s;
			}
			String s1 = "";

			// Bible mode reads the cursor without a null check; a missing cursor ends in the outer
			// catch.
			int intValue = this.owner.resultModel.getCursor().getInt(locationToIndex, "BOOK");
			int intValue1 = this.owner.resultModel.getCursor().getInt(locationToIndex, "CHAPTER");
			int intValue2 = this.owner.resultModel.getCursor().getInt(locationToIndex, "VERSE");
			Integer integer = this.owner.resultModel.getCursor().getInt(locationToIndex, "ROWID");
			String s2 = this.owner.resultModel.getCursor().getString(locationToIndex, "BIBLETYPE");
			BibleModule bible;
			// A bible named in BIBLETYPE takes priority; otherwise the panel's selected bible
			// module is used.
			if ((bible = BibleApp.instance.findBible(s2)) == null)
				bible = this.owner.owner.biblePanel.getSelectedModule();
			if (bible != null) {
				// With no row id, the verse index is looked up from book, chapter and verse.
				if (integer == null)
					integer = bible.findIndex(intValue, intValue1, intValue2);
				try {
					if (LicenseManager.recordStore.isLicensed(bible.getModuleType())) {
						StringBuilder builder = new StringBuilder(String.valueOf(BibleApp.instance.formatReference(intValue, intValue1, intValue2)))
								.append(" ");
						int intValue3 = integer;
						BibleModule bible1 = bible;
						s1 = builder.append(bible.getVerseText(intValue3, -1)).toString();
					} else {
						StringBuilder builder = new StringBuilder(String.valueOf(BibleApp.instance.formatReference(intValue, intValue1, intValue2)))
								.append("  ");
						BibleModule bible1 = bible;
						s1 = builder.append(bible.getName()).append("  ").append(this.owner.util.translate("Unregistered"))
								.toString();
					}
				} catch (Throwable e) {
				}

				BibleDictionary commentary;
				int commentaryIndex;
				// Only a MyCommentary book with an item for this exact verse adds a commentary
				// section.
				if ((commentary = (BibleDictionary) this.owner.lang.findBook("MyCommentary")) != null
						&& (commentaryIndex = commentary.findCommentaryItem(intValue, intValue1, intValue2, -1)) != -1) {
					ContentItem item = commentary.getEntryAt(commentaryIndex);
					String s3 = new StringBuilder(String.valueOf(s1)).append("<br><br><b>MyCommentary:</b><br><br>")
							.toString();
					s1 = new StringBuilder(String.valueOf(s3)).append(item.getContent()).toString();
				}

				s1 = new StringBuilder("<html><body>").append(s1).append("</body></html>").toString();
			}
			// Returns an empty string, not null, when no bible module could be found.
			return s1;
		} catch (Throwable e) {
			// On any failure, falls back to the base component's tooltip text.
			AppUtils.FontSizer.log(e);
			return super.getToolTipText();
		}
	}

	@Override
	public final JToolTip createToolTip() {
		FixableTip tip;
		(tip = new FixableTip(renderer, owner.resultList)).setComponent(this);
		return tip;
	}
}
