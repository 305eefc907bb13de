/*
 * Searches one or more modules on a background thread, merges their hits into one result and posts
 * a summary line to the UI thread. The constructor adds every module whose language matches
 * moduleName, or every module for "ALL", unless it is already listed. Outside bible and analyzer
 * mode these come from the panel's bibles, otherwise from its dictionaries. run searches each
 * module in order, rewrites rows for multi-dictionary or single-bible searches and appends each
 * result to the first one. In bible mode it then folds rows of the same verse together. Setting
 * cancelled stops the loop between steps and drops the result.
 */
package unnamed;

import app2.AppException;
import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

public final class SearchThread2 extends Thread {
	public volatile boolean cancelled = false;
	private ObjectStack items;
	/**
	 * Read on the UI thread by StatusUpdater to name the module being searched.
	 */
	Module currentItem;
	String query;
	SearchOptions filter;
	SearchPanel owner;

	public SearchThread2(SearchPanel owner, ObjectStack items, String moduleName, String query, SearchOptions filter) {
		super();
		this.owner = owner;
		this.items = items;
		this.query = query;
		this.filter = filter;

		// A null moduleName leaves the given list unchanged.
		if (moduleName != null) {
			if (!owner.bibleMode && !owner.analyzerMode) {
				for (int i = 0; i < owner.lang.bibles.size(); ++i) {
					Module module;
					if ((module = (Module) owner.lang.bibles.get(i)) != null) {
						String s1 = module.getLanguage();
						if ((moduleName.equals("ALL") || moduleName.equals(s1))
								&& !items.contains(module))
							items.add(module);
					}
				}
			} else
				for (int i = 0; i < owner.lang.dictionaries.size(); ++i) {
					Module module;
					if ((module = (Module) owner.lang.dictionaries.get(i)) != null) {
						String s1 = module.getLanguage();
						if ((moduleName.equals("ALL") || moduleName.equals(s1))
								&& !items.contains(module))
							items.add(module);
					}
				}
		}
	}

	public final void run() {
		try {
			// table holds the latest search; merged is the first search's rows, which later
			// results are appended to.
			ResultTable table = null;
			QueryResult merged = null;

			try {
				for (int i = 0; i < this.items.size() && !this.cancelled; ++i) {
					// release the previous search unless its rows were taken as the merge target
					if (table != null && table.result != merged) {
						try {
							table.close();
							table = null;
							AppUtils.setProgressState(2);
						} catch (Throwable e) {
						}
					}
					if (this.cancelled)
						break;
					this.currentItem = (Module) this.items.get(i);
					// Posted before each search so the label names the module while it runs.
					AppUtils.invokeLater(new StatusUpdater(this));
					if (this.cancelled)
						break;
					if (owner.bibleMode || owner.analyzerMode)
						table = new ResultTable(true, this.currentItem,
								this.query, this.filter);
					else
						table = new ResultTable(false, this.currentItem,
								this.query, this.filter);
					// An inactive table ends the loop; rows gathered so far stay in merged.
					if (this.cancelled || !table.active)
						break;
					// In a multi-dictionary search, each row becomes one HTML line: the bold
					// rendered heading, " / " and the dictionary type, plus a preview for licensed
					// modules. DICTTYPE records the source for the tooltip.
					if (this.items.size() > 1 && !owner.bibleMode
							&& !owner.analyzerMode) {
						VerseRenderer2 verseRenderer2 = new VerseRenderer2(
								BibleApp.mainFrame.context.views.dictionaryPanel,
								(BuiltinItem) this.currentItem, null);
						int rowCount = table.result.rowCount();
						for (int i1 = 0; i1 < rowCount; ++i1) {
							BuiltinItem entry;
							String s = (entry = (BuiltinItem) this.currentItem)
									.getDictType();
							int verse = table.result.getInt(i1, "ROWID");
							BibleApp.mainFrame.context.views.dictionaryPanel.controller.setDisplay(entry, 0);
							verseRenderer2.showNotes = false;
							verseRenderer2.showVerseNumbers = false;
							verseRenderer2.includeLinks = false;
							verseRenderer2.boldEnabled = false;
							verseRenderer2.appendVerse(false, verse, 100);
							String s1 = verseRenderer2.output.toString();
							String s2 = entry.getDictType();
							// Newlines and <br> become spaces so the row stays on one line inside
							// NOBR.
							String s5 = AppUtils.replace(AppUtils.replace(new StringBuilder("<b>").append(s1).append("</b> / ").append(s2).toString(), "\n", " "), "<br>", " ");
							if (LicenseManager.recordStore.isLicensed(((Module) entry)
									.getModuleType())) {
								ContentItem item;
								String s6;
								String s7 = AppUtils
										.collapseSpaces(s6 = (item = ((Module) entry)
														.getEntryAt(verse))
														.getPreview(100));
								s5 = new StringBuilder(String.valueOf(s5))
										.append("&nbsp;&nbsp;&nbsp;&nbsp;")
										.append(s7).toString();
							}
							String s6 = new StringBuilder("<html><body><NOBR>")
									.append(s5).append("</NOBR></body></html>")
									.toString();
							table.result.setValue(s6, i1, "TEXT");
							table.result.setValue(s, i1, "DICTTYPE");
						}
					}
					// A single bible search clears BIBLETYPE in every row; the folding step below
					// needs more than one module.
					if (this.items.size() == 1 && (owner.bibleMode || owner.analyzerMode)) {
						int rowCount = table.result.rowCount();
						for (int i1 = 0; i1 < rowCount; ++i1)
							table.result.setValue(null, i1, "BIBLETYPE");
					}
					// The first result becomes the merge target, which is why the close step above
					// skips a table whose result is merged.
					if (merged != null) {
						int rowCount = table.result.rowCount();
						for (int i1 = 0; i1 < rowCount; ++i1)
							merged.addRow(table.result.getRow(i1));
					} else
						merged = table.result;
					if (this.cancelled)
						break;
				}
				// The last table object carries the merged rows out of the loop.
				if (table != null)
					table.result = merged;
			} catch (Throwable e) {
				// Any failure discards every result; an AppException is logged only as a warning.
				table = null;
				if (e instanceof AppException)
					AppUtils.FontSizer
							.logWarning(AppUtils
									.FontSizer.getMessage(e));
				else
					AppUtils.FontSizer.log(e);
			}
			// A cancelled search leaves the panel's current result untouched and posts no summary.
			if (this.cancelled)
				return;
			owner.searchResult = table;
			if (this.items.size() > 0) {
				// The result is tagged with the first module even when several were searched.
				this.currentItem = (Module) this.items.get(0);
				if (owner.searchResult != null)
					owner.searchResult.module = this.currentItem;
			}
			if (owner.searchResult != null && owner.searchResult.result != null
					&& (owner.bibleMode || owner.analyzerMode)) {
				ObjectStack columns;
				(columns = new ObjectStack())
						.add(Integer.valueOf(owner.searchResult.result
								.columnIndex("BOOK")));
				columns.add(Integer.valueOf(owner.searchResult.result
						.columnIndex("CHAPTER")));
				columns.add(Integer.valueOf(owner.searchResult.result
						.columnIndex("VERSE")));
				columns.add(Integer.valueOf(owner.searchResult.result
						.columnIndex("BIBLETYPE")));
				AppUtils.applyFilter(
						owner.searchResult.result, columns, -1);
				// fold rows of the same verse from several bibles into one row
				if (this.items.size() > 1) {
					int i = 0;
					for (; i < owner.searchResult.result
							.rowCount(); ++i) {
						int intValue = table.result
								.getInt(i, "BOOK");
						int intValue1 = table.result
								.getInt(i, "CHAPTER");
						int intValue2 = table.result.getInt(i,
								"VERSE");
						String s = table.result.getString(i,
								"BIBLETYPE");
						ObjectStack types = new ObjectStack(
								this.items.size());
						// table.result and owner.searchResult.result are one object here.
						// Following rows with the same book, chapter and verse are removed and
						// their BIBLETYPE collected. i1 is stepped back so the row that moved up
						// is checked next. Only adjacent rows fold: (1,1,1,A), (1,1,1,B),
						// (1,1,2,A) become (1,1,1) "A, B" and (1,1,2) "A".
						int i1 = i + 1;
						for (; i1 < owner.searchResult.result
								.rowCount(); ++i1) {
							int intValue3 = table.result
									.getInt(i1, "BOOK");
							int intValue4 = table.result
									.getInt(i1, "CHAPTER");
							int intValue5 = table.result
									.getInt(i1, "VERSE");
							if (intValue != intValue3
									|| intValue1 != intValue4
									|| intValue2 != intValue5)
								break;
							types.add(table.result.getString(i1,
									"BIBLETYPE"));
							owner.searchResult.result
									.removeRow(i1);
							--i1;
						}
						String s1 = s;
						int i3 = 0;
						while (i3 < types.size()) {
							String s2 = new StringBuilder(String.valueOf(s1))
									.append(", ").toString();
							s1 = new StringBuilder(String.valueOf(s2))
									.append((Object) types.get(i3)).toString();
							++i3;
						}
						String s2 = BibleApp.instance.formatReference(
								intValue, intValue1, intValue2);
						String s3 = new StringBuilder("<b>")
								.append(s2).append("</b> / ").append(s1)
								.toString();
						String s4 = new StringBuilder(
								"<html><body><NOBR>")
								.append(s3)
								.append("</NOBR></body></html>")
								.toString();
						// Every remaining row gets new TEXT, including rows with no duplicates.
						table.result.setValue(s4, i, "TEXT");
					}
				}
			}

			// Summary reads " Hits: N row(s) / query / module names", or "0" hits when nothing was
			// found.
			String s = new StringBuilder(" ").append(owner.util.translate("Hits:"))
					.append(" ").toString();
			String s1;
			if (table == null) {
				s1 = new StringBuilder(String.valueOf(s)).append("0").toString();
			} else {
				if (owner.searchResult.result == null)
					s1 = new StringBuilder(String.valueOf(s)).append("0")
							.toString();
				else
					s1 = new StringBuilder(String.valueOf(s))
							.append(owner.searchResult.result.rowCount())
							.append(" ").append(owner.util.translate("row(s)"))
							.toString();
			}
			String s2 = new StringBuilder(String.valueOf(s1)).append(" / ")
					.append(this.query).toString();
			String s3;
			// For more than one module, the first five names are listed, then "..." is appended
			// straight after the fifth. With seven modules the line ends "E...".
			if (this.items.size() != 1) {
				s3 = new StringBuilder(String.valueOf(s2)).append(" / ").toString();
				for (int i = 0; i < this.items.size(); ++i) {
					if (i > 4) {
						s3 = new StringBuilder(String.valueOf(s3)).append("...")
								.toString();
						break;
					}
					Module module = (Module) this.items.get(i);
					if (i != 0)
						s3 = new StringBuilder(String.valueOf(s3)).append(", ")
								.toString();
					s3 = new StringBuilder(String.valueOf(s3)).append(module.getName())
							.toString();
				}
			} else {
				// One module: its name is taken from currentItem, set just above.
				s3 = new StringBuilder(String.valueOf(s2)).append(" / ")
						.append(this.currentItem.getName()).toString();
			}

			AppUtils.invokeLater(new SearchTask(this, s3));
		} catch (Throwable e) {
			AppUtils.FontSizer.log(e);
			return;
		} finally {
			// Cleared on every exit, including cancel and errors.
			owner.searchThread = null;
		}
	}

}
