/*
 * Searches the text in the panel's search field across all dictionary tabs on a background thread.
 * The caller sets updateIcons and showResults before starting. updateIcons marks each tab with an
 * icon showing whether a key lookup and a Sword search found anything, and showResults collects
 * one HTML preview row for each dictionary whose key lookup succeeded. Another thread stops the
 * work by setting the volatile cancelled flag, which is checked between tabs and steps; a
 * cancelled run returns without publishing any results.
 */
package unnamed;

import java.awt.Component;

import javax.swing.ImageIcon;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Searching for strings in dictionaries.
 */
public final class SearchThread extends Thread {
	public volatile boolean cancelled;
	public boolean updateIcons;
	public boolean showResults;
	private DictionaryPanel frame;
	
	/**
	 * Constructs a new SearchThread.
	 */
	public SearchThread(DictionaryPanel frame) {
		cancelled = false;
		updateIcons = true;
		showResults = false;
		this.frame = frame;
	}

	/**
	 * Runs the automatic search thread.
	 */
	@Override
	public void run() {
		try {
			setPriority(Thread.NORM_PRIORITY - 1);
			String text = frame.searchField.getText();
			if (AppUtils.isBlank(text)) {
				return;
			}
			// Text with a chapter and any text that is not a Strong's number count as exact; only
			// a Strong's number without a chapter is inexact.
			boolean isExact = false;
			BibleReference key = new BibleReference();
			key.parseText(text);
			if (key.chapter > 0) {
				isExact = true;
			}
			else {
				if (!BibleApp.isStrongsNumber(text)) {
					isExact = true;
				}
			}
			QueryResult r = ResultTable.create(false);
			// Every tab first gets the empty icon, so a tab where nothing is found keeps it.
			if (updateIcons) {
				for (int i = 0; i < frame.tabbedPane.getTabCount(); i++) {
					if (cancelled) {
						return;
					}
					ImageIcon icon = ToolbarIcons.getDictLookupEmpty16Icon();
					frame.tabbedPane.setIconAt(i, icon);
				}
			}
			int selectedIndex = frame.tabbedPane.getSelectedIndex();
			// index -1 visits the selected tab first
			for (int i = -1; i < frame.tabbedPane.getTabCount(); i++) {
				if (cancelled) {
					return;
				}
				int index = i;
				// The selected tab is skipped in the normal pass so it is searched only once; with
				// no tab selected, the first step does nothing.
				if (i == -1) {
					if (selectedIndex == -1) {
						continue;
					}
					index = selectedIndex;
				}
				else {
					if (index == selectedIndex) {
						continue;
					}
				}
				Component c = frame.tabbedPane.getComponentAt(index);
				if (c instanceof CategoryPath) {
					int foundItemId = -1;
					int foundItemId1 = -1;
					BuiltinItem dict = null;
					CategoryPath panel = frame.getPanelAt(index);
					if (panel != null) {
						String dt = panel.primary;
						if ((dict = frame.app.findDictionary(dt)) != null) {
							// Text with a chapter is looked up only in commentaries and other text
							// only in non-commentaries, so a verse reference skips plain
							// dictionaries.
							boolean matchesChapter = true;
							if (key.chapter > 0) {
								if (!dict.isCommentary()) {
									matchesChapter = false;
								}
							}
							else {
								if (dict.isCommentary()) {
									matchesChapter = false;
								}
							}
							if (matchesChapter) {
								boolean e = isExact;
								// Strong's dictionaries always get an inexact lookup.
								if (dict.hasStrongs()) {
									e = false;
								}
								foundItemId = dict.resolveKeyIndex(text, e, true);
							}
							if (cancelled) {
								return;
							}
							if (updateIcons) {
								boolean fullSearch = true;
								// Strong's numbers are searched with fullSearch off. Only
								// SwordDictionary modules take part, and the first hit's entry ID
								// marks a found result.
								if (BibleApp.isStrongsNumber(text)) {
									fullSearch = false;
								}
								ObjectStack result = null;
								if (dict instanceof SwordDictionary) {
									result = ((SwordDictionary) dict).searchKeys(text, fullSearch, 1);
									if (result.size() != 0) {
										ResultItem ri1 = (ResultItem) result.get(0);
										foundItemId1 = ri1.entryId;
									}
								}
							}
						}
					}
					if (cancelled) {
						return;
					}
					if (updateIcons) {
						// When both searches succeed the tab gets the combined icon; when only one
						// succeeds it gets that search's own icon.
						if (foundItemId != -1 && foundItemId1 != -1) {
							frame.tabbedPane.setIconAt(index, ToolbarIcons.getDictLookupInfoSearch16Icon());
						}
						else if (foundItemId != -1) {
							frame.tabbedPane.setIconAt(index, ToolbarIcons.getDictLookupInfo16Icon());
						}
						else if (foundItemId1 != -1) {
							frame.tabbedPane.setIconAt(index, ToolbarIcons.getDictLookupSearch16Icon());
						}
					}
					if (showResults) {
						if (foundItemId != -1) {
							// Builds the row HTML from the rendered entry, adds a plain-text
							// preview only when the licence allows the module type, and shows the
							// dictionary type in bold with "*" marking the selected tab. Newlines
							// and <br> become spaces so the NOBR row stays on one line.
							VerseRenderer2 vr = new VerseRenderer2(frame, dict, null);
							frame.controller.setDisplay(dict, 0);
							vr.showNotes = false;
							vr.showVerseNumbers = false;
							vr.showGreekTranslit = false;
							vr.showHebrewTranslit = false;
							vr.appendVerse(false, foundItemId, 100);
							String html = vr.output.toString();
							if (LicenseManager.recordStore.isAllowed(((Module) dict).getModuleType())) {
								ContentItem b = ((Module) dict).getEntryAt(foundItemId);
								String plain = AppUtils.escapeHtml(b.getContent(100));
								html += "&nbsp;&nbsp;&nbsp;&nbsp;" + plain;
							}
							String dt = dict.getDictType();
							if (index == selectedIndex) {
								dt = "*" + dt;
							}
							html = "<b>" + dt + "</b> / " + html;
							html = AppUtils.replaceAll(html, "\n", " ");
							html = AppUtils.replaceAll(html, "<br>", " ");
							html = "<html><body><NOBR>" + html + "</NOBR></body></html>";
							int row = r.addRow();
							r.setValue(new Integer(foundItemId), row, "ROWID");
							r.setValue(html, row, "TEXT");
							r.setValue(dict.getDictType(), row, "DICTTYPE");
						}
					}
				}
			}
			// Results are published only after every tab has been processed; the search panel is
			// activated only in lookup mode.
			if (showResults) {
				frame.resultModel.setData(null, r);
				frame.resultModel.dictionaryMode = false;
				frame.resultScroll.setViewportView(frame.resultList);
				frame.resultList.clearSelection();
				if (frame.resultList.getModel().getSize() != 0) {
					frame.resultList.ensureIndexIsVisible(0);
				}
				String title = frame.utils.translate("Search results") + " (" + text + ")";
				frame.setBorderTitle(title);
				if (frame.owner.searchPanel != null) {
					if (frame.lookupMode) {
						frame.owner.searchPanel.setActive(true);
					}
					else {
						frame.owner.searchPanel.setActive(false);
					}
				}
				frame.resultList.repaint();
				frame.onResultsChanged();
				frame.updateHitCount();
			}
		}
		catch (Throwable t) {
			AppUtils.translator.logError(t, frame);
		}
	}
	
}
