/*
 * Turns mouse activity over a VerseTextPane into tooltips, popup menus and click actions. Each
 * entry point first builds a fresh WordSelection for the pointer position through hitAt; the
 * selection's lists (Strong's numbers, morphs, footnotes, citations, links and so on) then steer
 * the code. The pane's verseMode flag splits most behaviour between Bible text and dictionary
 * text. tooltipText decides whether a tip may show and hands the selection to buildTooltipHtml.
 * populateContextMenu fills a JPopupMenu with CommandMenuItem commands, and mouseClicked runs a
 * chain of handlers in which a shared local flag stops later ones. getAttributeValues and
 * wordAtDocument are static helpers that read link values out of styled text and find word
 * boundaries.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import app2.AppUtils;
import app2.CommandMenuItem;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Holds no per-event state. The three instance fields are set once by the constructor, and the
 * only static counter is clickHintCount.
 */
public final class ReaderMouseHandler
{
	/**
	 * The pane whose document, workspace and verseMode flag every handler reads; all hit tests
	 * measure against this pane.
	 */
	VerseTextPane panel;
	/**
	 * Shared AppUtils instance used for translate, deriveFont and logError in the instance
	 * methods; the static methods reach the same object through AppUtils.FontSizer directly.
	 */
	private AppUtils translator;
	/**
	 * Captured from BibleApp.instance at construction, so this handler keeps whatever instance
	 * existed then; the static tooltip code reads BibleApp.instance afresh instead.
	 */
	BibleApp bibleModel;

	public ReaderMouseHandler(VerseTextPane vtpx)
	{
		panel = vtpx;
		translator = AppUtils.FontSizer;
		bibleModel = BibleApp.instance;
	}

	/**
	 * Builds a new WordSelection tied to this handler on every call and fills it through the
	 * static selectAt; isContextMenu is passed through unchanged, and popup building is the only
	 * caller that passes true.
	 */
	private WordSelection hitAt(Point point, boolean isContextMenu) throws BadLocationException
	{
		WordSelection ws;
		WordSelection.selectAt(ws = new WordSelection(this), point, isContextMenu);
		return ws;
	}

	/**
	 * Public counterpart of hitAt for plain coordinates; it fills the new selection through the
	 * instance method updateSelection instead of selectAt.
	 */
	public final WordSelection hitAtCoords(int x, int y) throws BadLocationException
	{
		WordSelection ws;
		(ws = new WordSelection(this)).updateSelection(x, y);
		return ws;
	}

	/**
	 * Decides in stages whether a tip may appear, and each later stage can override an earlier
	 * one. Trace: bubble disabled gives false, a held modifier inverts it to true, an unlicensed
	 * word with no Strong prefix sets it back to false, and a footnote under the pointer forces
	 * true again. Returns null when hidden, otherwise whatever buildTooltipHtml produces, which
	 * may itself be null.
	 */
	public final String tooltipText(MouseEvent me) throws BadLocationException
	{
		boolean show = true;

		// An open spell checker popup suppresses the tip, but footnotes, source objects and
		// reference tips can still switch it back on below.
		if(panel.spellCheckerPopup!=null && panel.spellCheckerPopup.isVisible())
			show = false;

		if(panel.verseMode)
		{
			if(!panel.workspace.biblePanel.showBubble)
				show = false;
		}
		else
		{
			// In dictionary mode a workspace without a dictionary panel ends the call before any
			// hit test is done.
			if(panel.workspace.dictionaryPanel==null)
				return null;
			if(!panel.workspace.dictionaryPanel.bubbleEnabled)
				show = false;
		}

		// option flags 1, 2 and 8 invert the tooltip setting
		int flags = BibleApp.mainFrame.focusManager.lastModifiers;
		if((flags & 1)!=0 || (flags & 2)!=0 || (flags & 8)!=0)
			show = !show;

		// Hit test runs only after the pane settings are read, because the license and force-on
		// rules below depend on what lies under the pointer.
		WordSelection ws = hitAt(new Point(me.getX(), me.getY()), false);
		boolean requiresLicense = true;
		// The license gate is waived only when the selection has Strong or word data and the book
		// reports a non-blank Strong prefix for the referenced book; all three objects must be
		// present for that test.
		if(ws.hasStrongOrWord() && ws.book!=null && ws.reference!=null && !AppUtils.isBlank(ws.book.getStrongPrefix(ws.reference.book)))
			requiresLicense = false;
		// Registration is checked only when the waiver above did not apply.
		if(requiresLicense && !LicenseManager.isRegistered())
			show = false;
		// Source objects and footnotes override every earlier decision, including the license gate
		// and the spell checker popup.
		if(ws.hasSourceObject() || ws.hasFootnote())
			show = true;
		// Citation lists and internet links are forced on only when the pane asks for reference
		// tips to show always.
		if(panel.alwaysShowRefTips && (ws.hasBibleRefExtended() || ws.hasInternetLink()))
			show = true;
		if(!show)
			return null;

		return buildTooltipHtml(ws);
	}

	/**
	 * Appends sections to one HTML string in a fixed order: Strong's numbers, morphology,
	 * dictionary words, footnotes, quoted passage, citations, reference lists, commentary,
	 * database records and a typed Strong's number. Most sections add a separator only when text
	 * already exists. While building, it records each looked-up module via ws.addItem, may switch
	 * ws.book, and moves the dictionary controller's display. A Throwable is logged and the text
	 * built so far is returned without the html wrapper.
	 */
	private static String buildTooltipHtml(WordSelection ws)
	{
		String tt = "";
		try
		{
			int width = BibleApp.mainFrame.getWidth();
			// Wrap width in characters depends on the main window: 1024 pixels wide gives 90,
			// while exactly 800 still gives 70.
			int tipWrap = 70;
			if(width>800)
				tipWrap = 90;

			DictionaryPanel dict;
			// Falls back to the dictionary panel of the main views when this pane's workspace has
			// none.
			if((dict = ws.textPane.workspace.dictionaryPanel)==null)
				dict = BibleApp.mainFrame.context.views.dictionaryPanel;

			// Strong's numbers
			if(ws.strongNumbers.size()!=0)
			{
				boolean showRef = false;
				// A header is shown when the hovered word is real text distinct from its first
				// number, or when several numbers are attached. Example: word "love" with ["G26"]
				// gives "(love, G26)", while word "G26" with ["G26"] gives no header.
				if(ws.wordText!=null && !ws.wordText.equals(ws.strongNumbers.get(0)) && !AppUtils.isCodeWord(ws.wordText))
					showRef = true;
				if(ws.strongNumbers.size()>=2)
					showRef = true;

				if(showRef)
				{
					if(!"".equals(tt))
						tt = tt + "<br><br>";

					tt = tt + "(";
					int count = 0;
					// Index -1 stands for the word itself, so the header lists the word first and
					// then each number in order.
					for(int var2=-1; var2<ws.strongNumbers.size(); var2++)
					{
						String strongRef = "";
						if(var2==-1)
						{
							if(ws.wordText!=null && !ws.wordText.equals(ws.strongNumbers.get(0)) && !AppUtils.isCodeWord(ws.wordText))
								strongRef = ws.wordText;
						}
						else
						{
							strongRef = (String)ws.strongNumbers.get(var2);
						}

						// Blank candidates are skipped before count grows, so commas appear only
						// between items that were actually written.
						if(AppUtils.isBlank(strongRef))
							continue;

						if(count!=0)
							tt += ", ";

						// Reloads the main dictionary panel before cloning its base attributes.
						// Each header item becomes underlined text carrying the number or word as
						// its DICTREF value.
						BibleApp.mainFrame.context.views.dictionaryPanel.reloadEntry();
						SimpleAttributeSet aSet = (SimpleAttributeSet)BibleApp.mainFrame.context.views.dictionaryPanel.baseAttrs.clone();
						aSet.addAttribute("DICTREF", strongRef);
						StyleConstants.setUnderline(aSet, true);

						StringBuilder sb;
						DocumentWriter.appendFormatted((sb = new StringBuilder()), strongRef, aSet, null, false, true, true, true);
						tt = tt + sb.toString();
						count++;
					}
					tt = tt + ")";
				}

				// first pass: the Bible's own lexicon, second pass: the lexicon found in the dictionary panel
				for(int var3=1; var3<=2; var3++)
				{
					BuiltinItem strongDict = null;
					if(ws.book!=null)
						strongDict = ws.book.getDefaultStrongDict();

					// Within pass 1 every number is looked up in the same Bible lexicon. Pass 2
					// asks the dictionary for each number and drops the result when it is that
					// same lexicon, so one lexicon never appears twice.
					for(int var2=0; var2<ws.strongNumbers.size(); var2++)
					{
						BuiltinItem dlex;
						if(var3==1)
							dlex = strongDict;
						else if((dlex = dict.findEntry("STRONG", ws.strongNumbers.get(var2)))==strongDict)
							dlex = null;

						if(dlex!=null)
						{
							String strongRef = (String)ws.strongNumbers.get(var2);
							// indexOf gives the entry position or -1. The selection records the
							// lookup even on a miss, so the miss is still listed among the
							// selection's items.
							int hit = dlex.indexOf(strongRef);
							ws.addItem((Module)dlex, strongRef, hit);
							if(hit!=-1)
							{
								if(!"".equals(tt))
									tt += "<br><br>";
								// The controller is pointed at this lexicon before the renderer
								// and attribute set are created from it; the opening and closing
								// tags wrap the rendered entry in that style.
								dict.controller.setDisplay(dlex, -1);
								VerseRenderer2 verseRenderer = new VerseRenderer2(dict, dlex, null);
								SimpleAttributeSet aSet = dict.controller.createAttributes(false);
								verseRenderer.appendVerseStyled(false, hit, tipWrap, aSet);

								tt += DictionaryController.openTag(aSet);
								tt = tt + verseRenderer.output + "<br><br>(" + dlex.getName() + ")<br>";
								tt += DictionaryController.closeTag(aSet);
							}
							else
							{
								// A missing entry still shows a question mark and the lexicon
								// name, so the user sees which lexicon was searched.
								tt = tt + "?<br><br>(" + dlex.getName() + ")<br>";
							}
						}
					}
				}
			}

			// Morphology
			if(ws.morphs.size()!=0)
			{
				for(int var2 = 0; var2 < ws.morphs.size(); var2++)
				{
					// One morph value can hold several codes joined by "|"; each code is described
					// on its own. Example: "A|B" gives two descriptions separated by rules.
					ObjectStack srcMorph = AppUtils.split((String)ws.morphs.get(var2), "|");

					for(int var3 = 0; var3 < srcMorph.size(); var3++)
					{
						if(!"".equals(tt))
							tt += "<br><br><hr><br>";

						tt = tt + BibleApp.logger.describe((String)srcMorph.get(var3));
					}
				}
			}

			// Dictionary words
			if(ws.dictRefs.size()!=0)
			{
				for(int var2 = 0; var2 < ws.dictRefs.size(); var2++)
				{
					BuiltinItem entry;
					// Dictionary words are looked up under the WORD category; only words with a
					// matching dictionary are shown.
					if((entry = dict.findEntry("WORD", ws.dictRefs.get(var2)))!=null)
					{
						String value = (String)ws.dictRefs.get(var2);

						boolean fuzzy = false;
						int hit;
						// An exact key match is preferred; findFuzzy is tried only when indexOf
						// fails, and the fuzzy flag marks that the entry shown is an approximate
						// match.
						if((hit=entry.indexOf(value))==-1)
						{
							fuzzy = true;
							hit = entry.findFuzzy(value, true);
						}
						ws.addItem((Module)entry, value, hit);

						if(fuzzy)
						{
							// Approximate matches get a "(word: ?)" prefix, written as an
							// underlined DICTREF link, ahead of the entry text.
							tt += "(";
							StringBuilder sb = new StringBuilder();
							dict.controller.setDisplay(entry, -1);
							SimpleAttributeSet sa;
							StyleConstants.setUnderline(sa = (SimpleAttributeSet)dict.baseAttrs.clone(), true);
							sa.addAttribute("DICTREF", value);
							DocumentWriter.appendFormatted(sb, value, sa, null, false, true, true, true);
							tt += sb.toString();
							tt += ": ?)<br><br>";
						}

						if(hit!=-1)
						{
							if(!"".equals(tt))
								tt = tt + "<br><br>";

							dict.controller.setDisplay(entry, -1);
							VerseRenderer2 verseRenderer = new VerseRenderer2(dict, entry, null);
							SimpleAttributeSet aSet = dict.controller.createAttributes(false);
							verseRenderer.appendVerseRange(false, hit, tipWrap, 7000, aSet);

							tt += DictionaryController.openTag(aSet);
							tt = tt + verseRenderer.output + "<br><br>(" + entry.getName() + ")";
							tt += DictionaryController.closeTag(aSet);
						}
					}
				}
			}

			// Footnotes
			if(ws.footnotes.size()!=0 && ws.book!=null && dict!=null)
			{
				for(int var2=0; var2<ws.footnotes.size(); var2++)
				{
					String refKey = (String)ws.footnotes.get(var2);
					// The translated "Footnote:" label is added only when earlier sections already
					// wrote text; a footnote-only tip starts straight with its content.
					if(!"".equals(tt))
					{
						tt += "<br><br>";
						tt += AppUtils.FontSizer.translate("Footnote:") + "<br>";
					}

					// The book decides the source: a non-blank footnote dictionary category means
					// the text lives in a dictionary, otherwise in the book's own footnote store.
					if(!AppUtils.isBlank(ws.book.getFootnoteDictCategoryType()))
					{
						// footnote text comes from the connected dictionary
						BuiltinItem entry;
						int number;
						// The footnote key selects both the dictionary entry and its position in
						// that entry; both must resolve before anything is written.
						if((entry = dict.findEntry(ws.book.getFootnoteDictCategoryType(), ws.footnotes.get(var2)))!=null
								&& (number = entry.indexOf(refKey))!=-1)
						{
							dict.controller.setDisplay(entry, -1);
							VerseRenderer2 verseRenderer = new VerseRenderer2(dict, entry, null);
							SimpleAttributeSet aSet = dict.controller.createAttributes(false);
							verseRenderer.appendVerseStyled(false, number, tipWrap, aSet);

							tt += DictionaryController.openTag(aSet);
							tt = tt + verseRenderer.output + "<br><br>(" + entry.getName() + ")";
							tt += DictionaryController.closeTag(aSet);
						}
					}
					else
					{
						// footnote text is stored with the verse
						int number;
						// Looks up the verse index of the current reference; keys and texts for
						// that verse are parallel lists matched by position. Example: keys
						// ["a","b"] and texts ["x","y"] with footnote "b" shows "y".
						if(ws.book!=null && ws.book.footnoteTextStore!=null
								&& (number = ws.book.findIndex(ws.reference.book, ws.reference.chapter, ws.reference.verse))!=-1
								&& ws.book.hasFootnoteCodes())
						{
							ObjectStack keys = ws.book.getFootnote(number);
							ObjectStack texts = ws.book.getFootnoteText(number);
							if(keys!=null && texts!=null)
							{
								for(int var3=0; var3<keys.size(); var3++)
								{
									if(refKey.equals((String)keys.get(var3)))
									{
										tt = tt + "<b>" + ws.reference.toDisplayString() + " / " + refKey + ":</b><br><br>";
										// Literal backslash-t sequences stored in the footnote
										// text become real tab characters before rendering.
										String refText = AppUtils.replace((String)texts.get(var3), "\\t", "\t");

										// With no dictionary entry to display, the renderer's
										// output and entry list are set up by hand before the raw
										// footnote text is appended.
										dict.controller.setDisplay(null, -1);
										VerseRenderer2 verseRenderer = new VerseRenderer2(dict, null, null);
										SimpleAttributeSet aSet = dict.controller.createAttributes(false);
										verseRenderer.output = new StringBuilder();
										verseRenderer.entries = new ObjectStack();
										verseRenderer.appendEntryText(false, true, refText, 0, -1, aSet);

										tt += DictionaryController.openTag(aSet);
										tt += verseRenderer.output;
										tt += DictionaryController.closeTag(aSet);
										// Wrapping applies to the whole tooltip gathered so far,
										// not only to this footnote.
										tt = AppUtils.wrap(tt, tipWrap);
										// Only the first key matching the footnote is rendered.
										break;
									}
								}
							}
						}
					}
				}
			}

			// Quoted passages
			if(ws.refOpen.size()!=0 && ws.book!=null)
			{
				BibleReference vref = ws.reference;
				BibleModule book;
				// A two-item refOpen names a Bible and a verse index. The selection's book is
				// switched to that Bible, and the switch stays in effect for the citation,
				// reference-list and commentary sections below.
				if(ws.refOpen.size()==2 && (book = BibleApp.instance.findBible((String)ws.refOpen.get(0)))!=null)
				{
					ws.book = book;
					vref = book.getVerseKey(AppUtils.parseNumber((String)ws.refOpen.get(1)));
				}
				BibleVerseWriter verseWriter = new BibleVerseWriter(ws.textPane.workspace.biblePanel, ws.book, null);
				verseWriter.strongInParens = false;
				verseWriter.morphAttached = false;
				verseWriter.showReferences = true;
				verseWriter.referencesOnly = false;

				ws.textPane.workspace.biblePanel.controller.applyStyles(ws.book, false, false, -1);
				// Verse 0, a chapter-only reference, is shown from verse 1.
				verseWriter.renderVerse(false, ws.book.findIndex(vref.book, vref.chapter, vref.verse==0 ? 1 : vref.verse), false);

				tt = tt + verseWriter.output.toString();
			}

			// Bible citations
			if(ws.bibleRefs.size()!=0 && ws.book!=null)
			{
				for(int var2=0; var2<ws.bibleRefs.size(); var2++)
				{
					if(!"".equals(tt))
						tt += "<br><br>";
					BibleReference tvref = new BibleReference();
					String citation = (String)ws.bibleRefs.get(var2);

					// DictRef splits a citation into module name, index, display label, Bible name
					// and verse key. When it names a known reference module with an index, that
					// module's text for the index is prefixed in bold.
					DictRef dkRef = new DictRef(citation);
					Module module;
					if(!"".equals(dkRef.moduleName) && dkRef.index!=-1
							&& (module = BibleApp.instance.findReference(dkRef.moduleName))!=null)
					{
						String entryText = ((SearchHit)module).getRangeText(dkRef.index, -1);
						tt = tt+"<b>"+dkRef.display+"</b> - "+entryText+"<br>";
					}

					BibleModule book;
					// A citation naming a known Bible switches the selection's book, and that
					// switch stays in effect for the later citations and sections.
					if(!AppUtils.isBlank(dkRef.dictName) && (book = BibleApp.instance.findBible(dkRef.dictName))!=null)
						ws.book = book;
					tvref.parse(dkRef.key);

					BibleVerseWriter verseWriter = new BibleVerseWriter(ws.textPane.workspace.biblePanel, ws.book, null);
					verseWriter.strongInParens = false;
					verseWriter.morphAttached = false;
					verseWriter.showReferences = false;
					BibleApp.isRestricted();
					ws.textPane.workspace.biblePanel.controller.applyStyles(ws.book, false, false, -1);

					// Chooses the end verse. An explicit endVerse wins; verse 0 means the whole
					// chapter up to its last verse. Example "John 3" spans from the index of 3:1
					// to the index of 3:verseCount; otherwise the range is the single verse.
					int number1 = ws.book.findIndex(tvref.book, tvref.chapter, tvref.verse==0 ? 1 : tvref.verse);
					int number2;
					if(tvref.endVerse != 0)
						number2 = ws.book.findIndex(tvref.book, tvref.chapter, tvref.endVerse);
					else if(tvref.verse == 0)
					{
						// whole chapter
						int verseCount = ws.book.getVerseCount(tvref.book, tvref.chapter);
						number2 = ws.book.findIndex(tvref.book, tvref.chapter, verseCount);
					}
					else
						number2 = number1;

					int max = ws.book.getIndexCount();
					if(number1!=-1)
					{
						StringBuilder html = new StringBuilder(500);
						// Renders from the first index through the end index, never past the
						// Bible's last index, and stops after a little over 100 verses. Example:
						// start 500 and end 900 renders 500 through 601, then appends dots. An end
						// of -1 renders only the first verse, since the end test passes at once.
						for(int var3=number1; var3<max; var3++)
						{
							verseWriter.renderVerse(false, var3, false);
							html.append(verseWriter.output.toString());
							if(var3>=number2)
								break;
							if(var3>number1+100)
							{
								html.append(" ...<br> ...<br>");
								break;
							}
						}
						// The output buffer is replaced before finish, so only what finish writes
						// is appended after the verses.
						verseWriter.output = new StringBuilder();
						verseWriter.finish();
						html.append(verseWriter.output.toString());
						// Paragraph breaks between verses become single line breaks, which keeps
						// the tip compact.
						StringBuilder joined = AppUtils.replaceAll(html, "</p><p>", "<br>");
						tt = tt + joined.toString();
					}
					else
						tt = tt + " ? ";
				}
			}

			// Reference lists
			if(ws.bibleRefsExtended.size()!=0 && ws.book!=null)
			{
				ws.textPane.workspace.biblePanel.controller.applyStyles(ws.book, false, false, -1);

				for(int var2=0; var2<ws.bibleRefsExtended.size(); var2++)
				{
					if(!"".equals(tt))
						tt += "<br><br>";
					String citation = (String)ws.bibleRefsExtended.get(var2);

					DictRef dkRef = new DictRef(citation);
					Module module;
					if(!"".equals(dkRef.moduleName) && dkRef.index!=-1
							&& (module = BibleApp.instance.findReference(dkRef.moduleName))!=null)
					{
						String entryText = ((SearchHit)module).getRangeText(dkRef.index, -1);
						tt = tt+"<b>"+dkRef.display+"</b> - "+entryText+"<br>";
					}

					// A list key holds several references joined by "|". Each one becomes a
					// title-styled link carrying its BIBLEREF key, followed by "; "; once the
					// index passes 100 the list is cut with dots after 102 items.
					ObjectStack parts = AppUtils.split(dkRef.key, "|");
					String html = "";
					for(int var3=0; var3<parts.size(); var3++)
					{
						BibleReference tvref = new BibleReference();
						tvref.parse((String)parts.get(var3));
						StringBuilder sb = new StringBuilder();
						SimpleAttributeSet aSet = (SimpleAttributeSet)ws.textPane.workspace.biblePanel.titleStyle.clone();
						aSet.addAttribute("BIBLEREF", tvref.toKey());
						DocumentWriter.appendFormatted(sb, tvref.toDisplayString(), aSet, null, false, true, true, true);
						html = html + sb.toString();
						html = html + "; ";
						if(var3>100)
						{
							html += " ...<br> ...";
							break;
						}
					}
					tt = tt + html;
				}
			}

			// Commentary
			if((ws.verseNames.size()!=0 || ws.commentRefs.size()!=0) && ws.book!=null && dict!=null)
			{
				BibleReference commentRef;
				if(ws.verseNames.size()!=0)
					commentRef = ws.reference;
				else
				{
					commentRef = new BibleReference();
					commentRef.parse((String)ws.commentRefs.get(0));
				}

				BuiltinItem entry;
				// Entries are looked up under the CMT category by the reference's display text,
				// with the same exact-then-fuzzy search as dictionary words.
				if((entry = dict.findEntry("CMT", commentRef.toDisplayString()))!=null)
				{
					String value = commentRef.toDisplayString();

					boolean fuzzy = false;
					int hit;
					if((hit=entry.indexOf(value))==-1)
					{
						fuzzy = true;
						hit = entry.findFuzzy(value, true);
					}
					ws.addItem((Module)entry, value, hit);

					if(fuzzy)
					{
						tt += "(";
						StringBuilder sb = new StringBuilder();
						// Here the approximate-match marker is a BIBLEREF link in the Bible title
						// style rather than a DICTREF link.
						SimpleAttributeSet aSet = (SimpleAttributeSet)ws.textPane.workspace.biblePanel.titleStyle.clone();
						aSet.addAttribute("BIBLEREF", commentRef.toKey());
						DocumentWriter.appendFormatted(sb, commentRef.toDisplayString(), aSet, null, false, true, true, true);
						tt += sb.toString();
						tt += ": ?)<br><br>";
					}

					if(hit!=-1)
					{
						dict.controller.setDisplay(entry, -1);
						VerseRenderer2 verseRenderer = new VerseRenderer2(dict, entry, null);
						verseRenderer.appendVerseRange(false, hit, tipWrap, 7000, dict.controller.createAttributes(false));
						tt = tt + verseRenderer.output+"<br><br>(" + entry.getName() + ")";
					}
				}
			}

			// Database entries (bookmarks, compilations)
			if(ws.hasSourceObject() && ws.sourceObjects.size()>=2)
			{
				String category = (String)ws.sourceObjects.get(0);
				String description = (String)ws.sourceObjects.get(1);
				// The record number is parsed from the second item; the parsed value also goes to
				// ws.addItem.
				int ibnum = AppUtils.parseNumber(description);

				if("MyBookmark".equals(category))
				{
					BibleDictionary store = Highlighter.getBookmarkDb();
					ws.addItem(store, "", ibnum);
					CachedItem item = new CachedItem();
					item.load((BibleDatabase)store, ibnum);
					String title = item.getTitle();

					tt = "<b>"+AppUtils.FontSizer.translate("Database")+"</b>:<br> ";
					tt = tt + AppUtils.FontSizer.translate("Bookmark")+"<br><br>";
					tt = tt + "<b>"+AppUtils.FontSizer.translate("Category")+"</b>:<br>";
					tt = tt + title + "<br>";
				}
				else
				{
					Module store;
					// The highlight category is never shown. Any other category must resolve to a
					// BibleDatabase, and its record title and description are listed.
					if(!"MyHighlight".equals(category) && (store=BibleApp.instance.findBook(category)) instanceof BibleDatabase)
					{
						ws.addItem(store, "", ibnum);
						CachedItem item = new CachedItem();
						item.load((BibleDatabase)store, ibnum);
						String title = item.getTitle();
						String description1 = item.getDescription();

						tt = "<b>"+AppUtils.FontSizer.translate("Database")+"</b>:<br> ";
						tt = tt + category + "<br><br>";
						tt = tt + "<b>"+AppUtils.FontSizer.translate("Name")+":</b><br>";
						tt = tt + title + "<br><br>";
						tt = tt + "<b>"+AppUtils.FontSizer.translate("Description")+":</b><br>";
						tt = tt + description1 + "<br>";
					}
				}
			}

			// Strong's number typed into the text (G123 / H123)
			BuiltinItem entry;
			// Runs only when the selection carries no data at all and the dictionary panel has a
			// current entry, using that entry's own word delimiters.
			if(!ws.hasAnyData() && (entry = dict.getCurrentEntry())!=null)
			{
				String delims = ((Module)entry).getAllDelims();
				String word = wordAt(ws.textPane.getDocument(), ws.selStart, delims).trim();
				if(!AppUtils.isBlank(word))
				{
					boolean strongSubMatch = false;
					// Normalises a typed number. Example: "g0026" parses "0026" to 26 and becomes
					// "G26". Lowercase prefixes are accepted but the rebuilt key is upper case,
					// and a parsed value of 0 is rejected.
					if(word.toUpperCase().startsWith("G"))
					{
						int number;
						if((number = AppUtils.parseNumber(word.substring(1)))!=0)
						{
							word = "G" + number;
							strongSubMatch = true;
						}
					}
					else
					{
						int number;
						if(word.toUpperCase().startsWith("H") && (number = AppUtils.parseNumber(word.substring(1)))!=0)
						{
							word = "H" + number;
							strongSubMatch = true;
						}
					}
					// The typed-number lookup happens only in dictionary text, never in verse
					// text.
					if(strongSubMatch && !ws.textPane.verseMode)
					{
						BuiltinItem strongEntry;
						if((strongEntry = dict.findEntry("STRONG", word))!=null)
						{
							int sHit = strongEntry.indexOf(word);
							ws.addItem((Module)strongEntry, word, sHit);
							if(sHit!=-1)
							{
								if(!"".equals(tt))
									tt += "<br><br>";
								dict.controller.setDisplay(strongEntry, -1);
								VerseRenderer2 verseRenderer = new VerseRenderer2(dict, strongEntry, null);
								verseRenderer.appendVerseStyled(false, sHit, tipWrap, dict.controller.createAttributes(false));
								tt = tt + verseRenderer.output+"<br><br>(" + strongEntry.getName() + ")";
							}
						}
					}
					else
					{
						BibleApp.isRestricted();
					}
				}
			}

			// The pane's link highlight is switched on whenever the pointer is over an internet
			// link and cleared otherwise, even when no tip text results.
			if(ws.internetLinks.size()!=0)
				AppUtils.applyHighlight(ws.textPane);
			else
				AppUtils.clearHighlight(ws.textPane);

			// An empty result becomes null so that no empty tooltip is shown.
			if(tt!=null && !"".equals(tt))
				tt = "<html><body>"+tt+"</body></html>";
			else
				tt = null;
		}
		catch(Throwable t)
		{
			AppUtils.FontSizer.logError(t);
		}
		return tt;
	}

	/**
	 * True when getAttributeValues finds at least one value; a null set yields an empty list and
	 * therefore false.
	 */
	public static boolean hasAttributeValue(AttributeSet set, String attributeName)
	{
		ObjectStack vo;
		if((vo = getAttributeValues(set, attributeName)).size()>0)
			return true;
		return false;
	}

	// Returns all values of the given attribute; tab-separated values are split into separate items.
	// Falls back to the href or name of an enclosing HTML anchor.
	public static ObjectStack getAttributeValues(AttributeSet set, String attributeName)
	{
		ObjectStack v = new ObjectStack(3);

		if(set==null)
			return v;

		Object attrib1;
		if((attrib1 = set.getAttribute(attributeName))!=null)
		{
			if(attrib1 instanceof String)
			{
				String attValues = ((String)attrib1).trim();
				ObjectStack vo = AppUtils.split(attValues, "\t");
				for(int var=0; var<vo.size(); var++)
				{
					v.add(((String)vo.get(var)).trim());
				}
				return v;
			}
			if(attrib1 instanceof Number)
			{
				v.add(attrib1);
				return v;
			}
		}

		Object a;
		// Only an anchor stored as an AttributeSet is examined.
		if((a=set.getAttribute(HTML.Tag.A))!=null && a instanceof AttributeSet)
		{
			Object name;
			if((name=((AttributeSet)a).getAttribute(HTML.Attribute.NAME))==null)
			{
				// With no anchor name, the href is read according to the requested attribute.
				// BIBLEREF takes the whole trimmed href unless it starts with "#d" or "#s".
				// DICTREF and STRONG take the text after their two-character prefix, so "#sG26"
				// gives "G26".
				if("BIBLEREF".equals(attributeName))
				{
					// "#d" marks dictionary links, "#s" Strong's links
					Object nameValue;
					String temp;
					if((nameValue=((AttributeSet)a).getAttribute(HTML.Attribute.HREF))!=null
							&& nameValue instanceof String && !(temp = (String)nameValue).startsWith("#d")
							&& !temp.startsWith("#s"))
					{
						v.add(temp.trim());
					}
				}
				else if("DICTREF".equals(attributeName))
				{
					Object nameValue;
					String temp;
					if((nameValue=((AttributeSet)a).getAttribute(HTML.Attribute.HREF))!=null
							&& nameValue instanceof String && (temp=(String)nameValue).startsWith("#d"))
					{
						v.add(temp.substring(2).trim());
					}
				}
				else if("STRONG".equals(attributeName))
				{
					Object nameValue;
					String temp;
					if((nameValue=((AttributeSet)a).getAttribute(HTML.Attribute.HREF))!=null
							&& nameValue instanceof String && (temp=(String)nameValue).startsWith("#s"))
					{
						v.add(temp.substring(2).trim());
					}
				}
				else
				{
					Object nameValue;
					String temp;
					// OPERATION hrefs start with the attribute name itself. Example:
					// "OPERATION;DOWNLOADPANEL;x" yields ["DOWNLOADPANEL","x"].
					if("OPERATION".equals(attributeName)
							&& (nameValue=((AttributeSet)a).getAttribute(HTML.Attribute.HREF))!=null
							&& nameValue instanceof String && (temp=(String)nameValue).startsWith(attributeName))
					{
						ObjectStack aItems = AppUtils.split(temp, ";");
						// the first item is the operation marker itself
						for(int var=1; var<aItems.size(); var++)
							v.add((String)aItems.get(var));
						return v;
					}
				}
			}
			else if(name!=null && name instanceof String)
			{
				// name holds "key;values;key;values..." pairs
				ObjectStack extract = AppUtils.split((String)name, ";");
				for(int var=0; var<extract.size(); var+=2)
				{
					String att = (String)extract.get(var);
					if(extract.size()-1>=var+1 && attributeName.equals(att))
					{
						ObjectStack attValues = AppUtils.split((String)extract.get(var+1), "\t");
						for(int var2=0; var2<attValues.size(); var2++)
						{
							v.add(((String)attValues.get(var2)).trim());
						}
					}
				}
				return v;
			}
		}
		return v;
	}

	/**
	 * Always returns false, including on errors, which are logged while leaving the items already
	 * added in the menu. Verse text gets a long menu built around the word, its Strong's numbers
	 * and the verse. Dictionary text gets a shorter menu ending with dictionary quick bookmarks.
	 * Every item is a CommandMenuItem whose data and extra carry the arguments for its action
	 * command.
	 */
	public final boolean populateContextMenu(JPopupMenu popupItem, MouseEvent me)
	{
		BiblePanel bible = panel.workspace.biblePanel;
		DictionaryPanel dict = panel.workspace.dictionaryPanel;

		try{
			WordSelection ws = hitAt(new Point(me.getX(), me.getY()), true);

			Module fb;
			// The current module comes from the Bible panel in verse mode, or from the
			// dictionary's current entry; it is used only for the dictionary pane submenu at the
			// end.
			if(panel.verseMode)
				fb = bible.getSelectedModule();
			else
			{
				if(dict==null)
					return false;
				fb = (Module)dict.getCurrentEntry();
			}

			CommandMenuItem menuItem;
			String word = ws.wordText;
			// The object-replacement character and a lone newline count as no word; the empty word
			// then disables the items that follow forApp.
			if("\ufffc".equals(word)) word = "";
			if("\n".equals(word)) word = "";
			// The selection's font family is kept only for Hebrew books in verse text; otherwise
			// null gives deriveFont its default family.
			if(!panel.verseMode || ws.book==null || !ws.book.isHebrew())
				ws.fontFamily = null;

			// The lookup category defaults to WORD. A footnote replaces the word with its key and
			// the category with the book's footnote category. A morph, checked last, wins and
			// clears the category.
			String fkey = "WORD";
			if(ws.hasFootnote())
			{
				word = (String)ws.footnotes.get(0);
				fkey = ws.book.getFootnoteDictCategoryType();
			}
			if(ws.hasMorph())
			{
				word = (String)ws.morphs.get(0);
				fkey = null;
			}

			ObjectStack againstStrongs;
			(againstStrongs = (ObjectStack)ws.strongNumbers.clone()).remove(word);
			ObjectStack displayStrongs = new ObjectStack(againstStrongs.size());
			// Builds display labels parallel to the numbers. A number found in the dictionary is
			// labelled with its entry text, while anything else keeps the raw value.
			for(int var2=0; var2<againstStrongs.size(); var2++)
			{
				String strongNum = (String)againstStrongs.get(var2);
				BuiltinItem isbn;
				int ibnum;
				if(dict!=null && BibleApp.isStrongsNumber(strongNum)
						&& (isbn=dict.findEntry("STRONG", strongNum))!=null
						&& (ibnum = isbn.indexOf(strongNum))!=-1)
				{
					strongNum = isbn.getEntryText(ibnum);
				}
				displayStrongs.add(strongNum);
			}

			boolean forApp = !"".equals(word);
			String istitl = "";
			// unlicensed features are marked with a star
			if(!LicenseManager.isRegistered() && !LicenseManager.isEvaluation())
				istitl = "* ";

			if(panel.verseMode)
			{
				// Word-based search items appear only for real words that are not a citation,
				// morph, reference list or internet link.
				if(!AppUtils.isBlank(word) && !ws.hasBibleRef() && !ws.hasMorph() && !ws.hasBibleRefExtended() && !ws.hasInternetLink())
				{
					if(!ws.hasFootnote() && !ws.hasMorph())
					{
						if(againstStrongs.size()!=0)
						{
							int na = 0;
							if(againstStrongs.size()>=2)
								na = 1;
							// Index -1 is the word and 0 to size-1 are the numbers. The extra
							// index equal to size, allowed only with two or more numbers, adds a
							// combined item. Example [G1,G2]: word, G1, G2, then "G1 + G2" whose
							// data is "G1 G2".
							for(int var2=-1; var2<againstStrongs.size()+na; var2++)
							{
								menuItem = VerseTextPane.createDefaultSettings();
								if(var2 == -1)
								{
									menuItem.data = word;
									menuItem.setText(translator.translate("Search in Bible") + ":  " + AppUtils.ellipsize(word, 60));
									menuItem.setIcon(AppUtils.getSearchIcon());
								}
								else if(var2 == againstStrongs.size())
								{
									menuItem.data = null;
									if(againstStrongs.size()>=2)
									{
										String compound = "", x = "";
										for(int var3=0; var3<againstStrongs.size(); var3++)
										{
											if(!"".equals(compound))
											{
												compound += " + ";
												x += " ";
											}
											compound += againstStrongs.get(var3);
											x += againstStrongs.get(var3);
										}
										menuItem.data = x;
										menuItem.setText(istitl + translator.translate("Search in Bible") + ":  " + compound);
										menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
									}
								}
								else
								{
									menuItem.data = againstStrongs.get(var2);
									menuItem.setText(istitl + translator.translate("Search in Bible") + ":  " + displayStrongs.get(var2));
									menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
								}
								menuItem.extra = bible;
								menuItem.setActionCommand("SEARCH_IN_BIBLE");
								menuItem.addActionListener(BibleApp.mainFrame);
								menuItem.setEnabled(forApp);
								// Each item uses the selection's font family so Hebrew text
								// renders in the same face as the verse.
								menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
								popupItem.add(menuItem);
							}
						}
						else
						{
							menuItem = VerseTextPane.createDefaultSettings();
							menuItem.data = word;
							menuItem.extra = bible;
							menuItem.setText(translator.translate("Search in Bible") + ":  " + AppUtils.ellipsize(word, 60));
							menuItem.setIcon(AppUtils.getSearchIcon());
							menuItem.setActionCommand("SEARCH_IN_BIBLE");
							menuItem.addActionListener(BibleApp.mainFrame);
							menuItem.setEnabled(forApp);
							menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
							popupItem.add(menuItem);
						}
					}
					popupItem.add(new JPopupMenu.Separator());

					if(againstStrongs.size()!=0)
					{
						int na = 0;
						if(againstStrongs.size()>=2)
							na = 1;
						// Same layout as the search items above: word, each number, then the
						// combined item when there are two or more numbers.
						for(int var2=-1; var2<againstStrongs.size()+na; var2++)
						{
							menuItem = VerseTextPane.createDefaultSettings();
							if(var2 == -1)
							{
								menuItem.data = word;
								menuItem.setText(istitl + translator.translate("Analyze word") + ":  " + AppUtils.ellipsize(word, 60));
								menuItem.setIcon(ToolbarIcons.getSearchAnalyzer16Icon());
							}
							else if(var2 == againstStrongs.size())
							{
								menuItem.data = null;
								if(againstStrongs.size()>=2)
								{
									String compound = "", x = "";
									for(int var3=0; var3<againstStrongs.size(); var3++)
									{
										if(!"".equals(compound))
										{
											compound += " + ";
											x += " ";
										}
										compound += againstStrongs.get(var3);
										x += againstStrongs.get(var3);
									}
									menuItem.data = x;
									menuItem.setText(istitl + translator.translate("Analyze word") + ":  " + compound);
									menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
								}
							}
							else
							{
								menuItem.data = againstStrongs.get(var2);
								menuItem.setText(istitl + translator.translate("Analyze word") + ":  " + displayStrongs.get(var2));
								menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
							}
							menuItem.setActionCommand("ANALYZE_WORD");
							menuItem.addActionListener(BibleApp.mainFrame);
							menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
							popupItem.add(menuItem);

							if(ws.hasFootnote() || ws.hasMorph())
								menuItem.setEnabled(false);
						}
					}
					else
					{
						menuItem = VerseTextPane.createDefaultSettings();
						menuItem.data = word;
						menuItem.setText(istitl + translator.translate("Analyze word") + ":  " + AppUtils.ellipsize(word, 60));
						menuItem.setIcon(ToolbarIcons.getSearchAnalyzer16Icon());
						menuItem.setActionCommand("ANALYZE_WORD");
						menuItem.addActionListener(BibleApp.mainFrame);
						menuItem.setEnabled(forApp);
						menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
						popupItem.add(menuItem);

						if(ws.hasFootnote() || ws.hasMorph())
							menuItem.setEnabled(false);
					}

					// One etymology item per number, and only the first carries the analyzer icon.
					if(ws.hasStrongOrWord())
					{
						for(int var2=0; var2<againstStrongs.size(); var2++)
						{
							menuItem = VerseTextPane.createDefaultSettings();
							if(var2==0)
								menuItem.setIcon(ToolbarIcons.getEtymologyAnalyzer16Icon());
							else
								menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
							menuItem.data = againstStrongs.get(var2);
							menuItem.setText(istitl + translator.translate("Etymology analyzer") + ":  " + displayStrongs.get(var2));
							menuItem.setActionCommand("ETYMOLOGY_ANALYZER");
							menuItem.addActionListener(BibleApp.mainFrame);
							menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
							popupItem.add(menuItem);

							if(ws.hasFootnote() || ws.hasMorph())
								menuItem.setEnabled(false);
						}
					}
					popupItem.add(new JPopupMenu.Separator());
				}

				// a Bible citation has no word entry, only its Strong's numbers and the verse
				int e = -1;
				if(ws.hasBibleRef())
					e = 0;
				// The loop ends at size, the extra index that always adds the verse as a CMT
				// lookup. Example: no numbers and no citation gives two items, the word and the
				// verse.
				for(int var2=e; var2<(againstStrongs.size()+1); var2++)
				{
					menuItem = VerseTextPane.createDefaultSettings();
					if(var2 == -1)
					{
						menuItem.data = word;
						// A null category, set by a morph, is sent as WORD.
						menuItem.extra = fkey == null ? "WORD" : fkey;
						menuItem.setText(translator.translate("Look up in dictionary") + ":  " + AppUtils.ellipsize(word, 60));
						menuItem.setIcon(ToolbarIcons.getDictLookup16Icon());
					}
					else if(var2 == againstStrongs.size())
					{
						menuItem.data = bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse);
						menuItem.extra = "CMT";
						menuItem.setText(translator.translate("Look up in dictionary") + ":  " + bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse));
						menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
					}
					else
					{
						menuItem.data = againstStrongs.get(var2);
						menuItem.extra = "STRONG";
						menuItem.setText(translator.translate("Look up in dictionary") + ":  " + displayStrongs.get(var2));
						menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
					}
					menuItem.setActionCommand("LOOK_UP_IN_DICT_FROM_MENU");
					menuItem.addActionListener(dict);
					menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
					popupItem.add(menuItem);
				}

				e = -1;
				if(ws.hasBibleRef())
					e = 0;
				for(int var2=e; var2<(againstStrongs.size()+1); var2++)
				{
					menuItem = VerseTextPane.createDefaultSettings();
					if(var2 == -1)
					{
						menuItem.data = word;
						menuItem.extra = fkey == null ? "WORD" : fkey;
						menuItem.setText(translator.translate("Look up in all dictionaries") + ":  " + AppUtils.ellipsize(word, 60));
						menuItem.setIcon(ToolbarIcons.getDictLookupAll16Icon());
					}
					else if(var2 == againstStrongs.size())
					{
						menuItem.data = bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse);
						menuItem.extra = "CMT";
						menuItem.setText(translator.translate("Look up in all dictionaries") + ":  " + bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse));
						menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
					}
					else
					{
						menuItem.data = againstStrongs.get(var2);
						menuItem.extra = "STRONG";
						menuItem.setText(translator.translate("Look up in all dictionaries") + ":  " + displayStrongs.get(var2));
						menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
					}
					menuItem.setActionCommand("LOOK_UP_ALL_IN_DICT_FROM_MENU");
					menuItem.addActionListener(dict);
					menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
					popupItem.add(menuItem);
				}

				if(!AppUtils.isBlank(word) && !ws.hasBibleRef() && !ws.hasMorph() && !ws.hasBibleRefExtended() && !ws.hasInternetLink())
				{
					popupItem.add(new JPopupMenu.Separator());
					if(!ws.hasFootnote() && !ws.hasMorph())
					{
						if(againstStrongs.size()!=0)
						{
							// Dictionary search lists the word and each number, with no combined
							// item.
							for(int var2=-1; var2<againstStrongs.size(); var2++)
							{
								menuItem = VerseTextPane.createDefaultSettings();
								if(var2 == -1)
								{
									menuItem.data = word;
									menuItem.setText(istitl + translator.translate("Search in dictionary") + ":  " + AppUtils.ellipsize(word, 60));
									menuItem.setIcon(AppUtils.getSearchIcon());
								}
								else
								{
									menuItem.data = againstStrongs.get(var2);
									menuItem.setText(istitl + translator.translate("Search in dictionary") + ":  " + displayStrongs.get(var2));
									menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
								}
								menuItem.extra = dict;
								menuItem.setActionCommand("SEARCH_IN_DICT");
								menuItem.addActionListener(BibleApp.mainFrame);
								menuItem.setEnabled(forApp);
								menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
								popupItem.add(menuItem);

								if(ws.hasFootnote() || ws.hasMorph())
									menuItem.setEnabled(false);
							}
						}
						else
						{
							menuItem = VerseTextPane.createDefaultSettings();
							menuItem.data = word;
							menuItem.extra = dict;
							menuItem.setText(istitl + translator.translate("Search in dictionary") + ":  " + AppUtils.ellipsize(word, 60));
							menuItem.setIcon(AppUtils.getSearchIcon());
							menuItem.setActionCommand("SEARCH_IN_DICT");
							menuItem.addActionListener(BibleApp.mainFrame);
							menuItem.setEnabled(forApp);
							menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
							popupItem.add(menuItem);

							if(ws.hasFootnote() || ws.hasMorph())
								menuItem.setEnabled(false);
						}
					}
				}

				// Jumping to the verse is offered only when this pane is not already the main
				// Bible panel's text pane.
				if(ws.hasBibleRef() && panel!=BibleApp.mainFrame.context.views.biblePanel.verseTextPane)
				{
					menuItem = VerseTextPane.createDefaultSettings();
					menuItem.data = ws.reference;
					menuItem.setText(translator.translate("Go to verse in the main panel")+"  ("+bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse)+")");
					menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
					menuItem.setActionCommand("BIBLE_MENU_GO_TO_VERSE");
					menuItem.addActionListener(BibleApp.mainFrame.context.views.biblePanel);
					popupItem.add(menuItem);
				}
				popupItem.add(new JPopupMenu.Separator());

				JMenu aS = new JMenu();
				aS.setText(translator.translate("Copy"));
				aS.setIcon(AppUtils.getCopyIcon());

				// Copy offers the word, each raw number (not its display label) and the formatted
				// verse; all three are disabled together when the word is empty.
				for(int var2=-1; var2<(againstStrongs.size()+1); var2++)
				{
					menuItem = VerseTextPane.createDefaultSettings();
					if(var2 == -1)
					{
						menuItem.data = word;
						menuItem.setText("\"" + word + "\"");
					}
					else if(var2 == againstStrongs.size())
					{
						menuItem.data = bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse);
						menuItem.setText("\"" + bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse) + "\"");
					}
					else
					{
						menuItem.data = againstStrongs.get(var2);
						menuItem.setText("\"" + againstStrongs.get(var2) + "\"");
					}
					menuItem.extra = dict;
					menuItem.setActionCommand("COPY");
					menuItem.addActionListener(panel.workspace.biblePanel);
					menuItem.setEnabled(forApp);
					aS.add(menuItem);
				}
				CommandMenuItem verseItem = VerseTextPane.createDefaultSettings();
				verseItem.data = ws.reference;
				verseItem.setText(translator.translate("Copy verse") + "  (" + BibleApp.instance.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse) + ")");
				verseItem.setActionCommand("BIBLE_COPYVERSES");
				verseItem.addActionListener(panel.workspace.biblePanel);
				aS.add(verseItem);
				popupItem.add(aS);

				if(!ws.hasInternetLink())
				{
					JMenu ebook = new JMenu();
					ebook.setText(translator.translate("Quick bookmark"));
					ebook.setIcon(ToolbarIcons.getEmpty16Icon());

					// Nine slots read from the QUICK_BOOKMARK_BIBLE_n properties, defaulting to
					// "--". A slot shows its display form only when it parses to a book and
					// chapter, and is disabled only when both parse to 0.
					for(int var2=1; var2<=9; var2++)
					{
						menuItem = VerseTextPane.createDefaultSettings();
						menuItem.setActionCommand("VIEW_QUICK_BOOKMARK_BIBLE");
						String refText = bibleModel.sysProps.getPropertyOrDefault("QUICK_BOOKMARK_BIBLE_"+var2, "--");
						BibleReference ref = new BibleReference();
						ref.parse(refText);
						if(ref.book!=0 && ref.chapter!=0)
							refText = ref.toDisplayString();
						menuItem.setText(var2+": "+refText+" (Ctrl-" + var2 + ")");
						menuItem.data = ref;
						menuItem.addActionListener(bible);
						if(ref.book==0 && ref.chapter==0)
							menuItem.setEnabled(false);
						ebook.add(menuItem);
					}
					popupItem.add(ebook);

					JMenu quickPages = new JMenu();
					quickPages.setText(translator.translate("Set quick bookmark")+" ("+ws.reference.toDisplayString()+")");
					quickPages.setIcon(ToolbarIcons.getEmpty16Icon());

					for(int var2=1; var2<=9; var2++)
					{
						menuItem = VerseTextPane.createDefaultSettings();
						menuItem.data = ws.reference;
						menuItem.setActionCommand("SET_QUICK_BOOKMARK_BIBLE");
						String refText = bibleModel.sysProps.getPropertyOrDefault("QUICK_BOOKMARK_BIBLE_"+var2, "--");
						menuItem.setText(var2+": "+refText+" (Crtl-Shift-"+var2+")");
						// The slot number replaces the data set a few steps earlier, and the verse
						// to store travels in extra instead.
						menuItem.data = ""+var2;
						menuItem.extra = ws.reference;
						menuItem.addActionListener(bible);
						quickPages.add(menuItem);
					}
					quickPages.add(new JPopupMenu.Separator());

					JMenu deleteMenu = new JMenu();
					deleteMenu.setText(translator.translate("Delete"));
					deleteMenu.setIcon(ToolbarIcons.getEmpty16Icon());

					// The delete submenu lists only slots whose property value is non-blank.
					for(int var2=1; var2<=9; var2++)
					{
						String refText;
						if(!AppUtils.isBlank(refText=bibleModel.sysProps.getPropertyValue("QUICK_BOOKMARK_BIBLE_"+var2)))
						{
							menuItem = VerseTextPane.createDefaultSettings();
							menuItem.setActionCommand("RESET_QUICK_BOOKMARK_BIBLE");
							menuItem.setText(var2+": "+refText+" ("+translator.translate("Delete")+")");
							menuItem.data = ""+var2;
							menuItem.addActionListener(bible);
							deleteMenu.add(menuItem);
						}
					}
					quickPages.add(deleteMenu);
					popupItem.add(quickPages);
					popupItem.add(new JPopupMenu.Separator());
				}

				// With a reference list under the pointer, the bookmark item adds all its
				// references as a table. Further items list each allowed, visible reference module
				// whose hits include the current verse.
				if(ws.bibleRefsExtended.size()!=0)
				{
					JMenu bookmarkMenu = new JMenu();
					bookmarkMenu.setText(translator.translate("Bookmark")+" / "+translator.translate("Add verse"));
					bookmarkMenu.setIcon(ToolbarIcons.getEmpty16Icon());
					popupItem.add(bookmarkMenu);

					menuItem = VerseTextPane.createDefaultSettings();
					ObjectStack entries;
					menuItem.data = ResultTable.fromRefs(entries = SearchHit.toList(ws.bibleRefsExtended));
					menuItem.setText(entries.size()+" "+translator.translate("row(s)"));
					menuItem.setActionCommand("BIBLE_ADD_TO_BOOKMARK");
					menuItem.addActionListener(bible);
					bookmarkMenu.add(menuItem);

					for(int var3=0; var3<bibleModel.references.size(); var3++)
					{
						SearchHit hit = (SearchHit)bibleModel.references.get(var3);
						if(LicenseManager.recordStore.isAllowed(hit.getKey()) && bibleModel.isReferenceVisible(hit.getModuleName()))
						{
							RefCollector position = new RefCollector();
							if(AppUtils.findHits(hit.verseIndex, hit.bookRange, ws.reference, false, false, position, -1, -1) != -1)
							{
								menuItem = VerseTextPane.createDefaultSettings();
								menuItem.data = ws.reference;
								menuItem.extra = hit;
								menuItem.setText(hit.getModuleName()+" / "+ws.reference.toDisplayString()+" / "+translator.translate("All hits"));
								menuItem.setActionCommand("BIBLE_ADD_TO_BOOKMARK");
								menuItem.addActionListener(bible);
								bookmarkMenu.add(menuItem);
							}
						}
					}
				}
				else
				{
					menuItem = VerseTextPane.createDefaultSettings();
					menuItem.data = ws.reference;
					menuItem.setActionCommand("BIBLE_ADD_TO_BOOKMARK");
					menuItem.setText(translator.translate("Bookmark")+" / "+translator.translate("Add verse")+"  ("+bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse)+")");
					menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
					menuItem.addActionListener(bible);
					popupItem.add(menuItem);
				}

				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = ws.reference;
				menuItem.setActionCommand("BIBLE_ADD_TO_NOTE");
				menuItem.setText(translator.translate("Commentary")+" / "+translator.translate("Add verse")+"  ("+bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse)+")");
				menuItem.setIcon(ToolbarIcons.getEmpty16Icon());
				menuItem.addActionListener(bible);
				popupItem.add(menuItem);

				// Offered only when the workspace has a search panel; a reference list takes
				// priority over plain citations as the rows to add.
				if(panel.workspace.searchPanel!=null && (ws.bibleRefs.size()!=0 || ws.bibleRefsExtended.size()!=0))
				{
					JMenu quickResults = new JMenu();
					quickResults.setText(translator.translate("Add to result list"));
					quickResults.setIcon(ToolbarIcons.getEmpty16Icon());
					popupItem.add(quickResults);

					menuItem = VerseTextPane.createDefaultSettings();
					if(ws.bibleRefsExtended.size()!=0)
					{
						ObjectStack quickEntries = SearchHit.toList(ws.bibleRefsExtended);
						menuItem.extra = quickEntries;
						menuItem.setText(quickEntries.size()+" "+translator.translate("row(s)"));
					}
					else
					{
						ObjectStack quickEntries = SearchHit.toList(ws.bibleRefs);
						menuItem.extra = quickEntries;
						menuItem.setText(quickEntries.size()+" "+translator.translate("row(s)"));
					}
					menuItem.setActionCommand(BiblePanel.addRefsCommand);
					menuItem.addActionListener(bible);
					quickResults.add(menuItem);

					for(int var3=0; var3<bibleModel.references.size(); var3++)
					{
						SearchHit hit = (SearchHit)bibleModel.references.get(var3);
						if(LicenseManager.recordStore.isAllowed(hit.getKey()) && bibleModel.isReferenceVisible(hit.getModuleName()))
						{
							RefCollector position = new RefCollector();
							if(AppUtils.findHits(hit.verseIndex, hit.bookRange, ws.reference, false, false, position, -1, -1) != -1)
							{
								menuItem = VerseTextPane.createDefaultSettings();
								menuItem.data = ws.reference;
								menuItem.extra = hit;
								menuItem.setText(hit.getModuleName()+" / "+ws.reference.toDisplayString()+" / "+translator.translate("All hits"));
								menuItem.setActionCommand(BiblePanel.addRefsCommand);
								menuItem.addActionListener(bible);
								quickResults.add(menuItem);
							}
						}
					}
				}
				popupItem.add(new JPopupMenu.Separator());

				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.setText(istitl+translator.translate("New Bible window")+"  ("+bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse)+")");
				menuItem.setIcon(ToolbarIcons.getBibleSearch16Icon());
				menuItem.setActionCommand("NEW_READERPANEL");
				menuItem.addActionListener(BibleApp.mainFrame);
				menuItem.extra = ws.reference;
				menuItem.setFont(translator.deriveFont(menuItem.getFont(), ws.fontFamily, -1, -1));
				popupItem.add(menuItem);

				popupItem.add(new JPopupMenu.Separator());

				JMenuItem paneItem = panel.createMenuItem();
				paneItem.setIcon(ToolbarIcons.getEmpty16Icon());
				popupItem.add(paneItem);

				// The main Bible panel also gets its Bible pane submenu; the text selection is
				// cleared first.
				if(bible==BibleApp.mainFrame.context.views.biblePanel)
				{
					panel.clearSelection();
					JMenu submenu = BibleApp.mainFrame.createBiblePaneMenu(ws.book);
					submenu.setIcon(ToolbarIcons.getEmpty16Icon());
					popupItem.add(submenu);
				}
				return false;
			}

			// In dictionary text a citation or reference list replaces the word with the
			// reference's display form for every item below.
			if(ws.hasBibleRefExtended() || ws.hasBibleRef())
				word = ws.reference.toDisplayString();

			if(!ws.hasFootnote() && !ws.hasMorph() && !ws.hasBibleRefExtended())
			{
				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = word;
				menuItem.setText(translator.translate("Search in Bible")+":  "+word);
				menuItem.setIcon(AppUtils.getSearchIcon());
				menuItem.setActionCommand("SEARCH_IN_BIBLE");
				menuItem.addActionListener(BibleApp.mainFrame);
				menuItem.setEnabled(forApp);
				popupItem.add(menuItem);
			}
			menuItem = VerseTextPane.createDefaultSettings();
			menuItem.data = word;
			menuItem.setText(istitl+translator.translate("Analyze word")+":  "+word);
			menuItem.setIcon(ToolbarIcons.getSearchAnalyzer16Icon());
			menuItem.setActionCommand("ANALYZE_WORD");
			menuItem.addActionListener(BibleApp.mainFrame);
			menuItem.setEnabled(forApp);
			popupItem.add(menuItem);
			if(ws.hasFootnote() || ws.hasMorph())
				menuItem.setEnabled(false);

			if(ws.hasStrongOrWord())
			{
				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = word;
				menuItem.setText(istitl+translator.translate("Etymology analyzer")+":  "+word);
				menuItem.setIcon(ToolbarIcons.getEtymologyAnalyzer16Icon());
				menuItem.setActionCommand("ETYMOLOGY_ANALYZER");
				menuItem.addActionListener(BibleApp.mainFrame);
				menuItem.setEnabled(forApp);
				popupItem.add(menuItem);
				if(ws.hasFootnote() || ws.hasMorph())
					menuItem.setEnabled(false);
			}

			popupItem.add(new JPopupMenu.Separator());

			// Word lookups and reference lookups exclude each other: without a valid book and
			// chapter the word is looked up, otherwise the reference.
			if(ws.reference==null || ws.reference.book==0 || ws.reference.chapter==0)
			{
				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = word;
				menuItem.extra = fkey;
				menuItem.setText(translator.translate("Look up in dictionary")+":  "+word);
				menuItem.setIcon(ToolbarIcons.getDictLookupAll16Icon());
				menuItem.setActionCommand("LOOK_UP_IN_DICT_FROM_MENU");
				menuItem.addActionListener(dict);
				popupItem.add(menuItem);

				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = word;
				menuItem.extra = fkey;
				menuItem.setText(translator.translate("Look up in all dictionaries")+":  "+word);
				menuItem.setIcon(ToolbarIcons.getDictLookupAll16Icon());
				menuItem.setActionCommand("LOOK_UP_ALL_IN_DICT_FROM_MENU");
				menuItem.addActionListener(dict);
				popupItem.add(menuItem);
			}
			if(ws.reference!=null && ws.reference.book!=0 && ws.reference.chapter!=0)
			{
				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse);
				menuItem.extra = ws.reference;
				menuItem.setText(translator.translate("Look up Scripture reference")+":  "+bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse));
				menuItem.setIcon(ToolbarIcons.getChooser16Icon());
				menuItem.setActionCommand("LOOK_UP_BIBLE_FROM_MENU");
				menuItem.addActionListener(dict);
				popupItem.add(menuItem);

				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse);
				menuItem.extra = "CMT";
				menuItem.setText(translator.translate("Look up in all dictionaries")+":  "+bibleModel.formatReference(ws.reference.book, ws.reference.chapter, ws.reference.verse));
				menuItem.setIcon(ToolbarIcons.getDictLookupAll16Icon());
				menuItem.setActionCommand("LOOK_UP_ALL_IN_DICT_FROM_MENU");
				menuItem.addActionListener(dict);
				popupItem.add(menuItem);
			}
			if(!ws.hasFootnote() && !ws.hasMorph() && !ws.hasBibleRefExtended())
			{
				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.data = word;
				menuItem.extra = dict;
				menuItem.setText(istitl+translator.translate("Search in dictionary")+":  "+word);
				menuItem.setIcon(AppUtils.getSearchIcon());
				menuItem.setActionCommand("SEARCH_IN_DICT");
				menuItem.addActionListener(BibleApp.mainFrame);
				menuItem.setEnabled(forApp);
				popupItem.add(menuItem);
			}
			popupItem.add(new JPopupMenu.Separator());

			JMenu pagel = new JMenu();
			pagel.setText(translator.translate("Quick bookmark"));
			pagel.setIcon(ToolbarIcons.getEmpty16Icon());

			// Dictionary quick bookmarks use their own QUICK_BOOKMARK_DICT_n properties, and each
			// slot's stored text is itself the item data.
			for(int var2=1; var2<=9; var2++)
			{
				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.setActionCommand("VIEW_QUICK_BOOKMARK_DICT");
				String quickval = bibleModel.sysProps.getPropertyOrDefault("QUICK_BOOKMARK_DICT_"+var2, "--");
				menuItem.data = quickval;
				menuItem.setText(var2+": "+quickval);
				menuItem.addActionListener(dict);
				pagel.add(menuItem);
			}
			popupItem.add(pagel);

			JMenu setPages = new JMenu();
			// The text currently in the dictionary search field is what a slot will store, passed
			// as extra on each item.
			String refLabel = panel.workspace.dictionaryPanel.searchField.getText();
			setPages.setText(translator.translate("Set quick bookmark")+" ("+refLabel+")");
			setPages.setIcon(ToolbarIcons.getEmpty16Icon());

			for(int var2=1; var2<=9; var2++)
			{
				menuItem = VerseTextPane.createDefaultSettings();
				menuItem.setActionCommand("SET_QUICK_BOOKMARK_DICT");
				String quickval = bibleModel.sysProps.getPropertyOrDefault("QUICK_BOOKMARK_DICT_"+var2, "--");
				menuItem.setText(var2+": "+quickval+" ("+translator.translate("Replace")+")");
				menuItem.data = ""+var2;
				menuItem.extra = refLabel;
				menuItem.addActionListener(dict);
				setPages.add(menuItem);
			}
			setPages.add(new JPopupMenu.Separator());

			JMenu ebook = new JMenu();
			ebook.setText(translator.translate("Delete"));
			ebook.setIcon(ToolbarIcons.getEmpty16Icon());

			for(int var2=1; var2<=9; var2++)
			{
				String quickval;
				if(!AppUtils.isBlank(quickval=bibleModel.sysProps.getPropertyValue("QUICK_BOOKMARK_DICT_"+var2)))
				{
					menuItem = VerseTextPane.createDefaultSettings();
					menuItem.setActionCommand("RESET_QUICK_BOOKMARK_DICT");
					menuItem.setText(var2+": "+quickval+" ("+translator.translate("Delete")+")");
					menuItem.data = ""+var2;
					menuItem.addActionListener(dict);
					ebook.add(menuItem);
				}
			}
			setPages.add(ebook);
			popupItem.add(setPages);

			panel.clearSelection();
			JMenuItem copyItem = panel.createCopyItem();
			copyItem.setIcon(AppUtils.getCopyIcon());
			popupItem.add(copyItem);

			JMenuItem paneItem = panel.createMenuItem();
			paneItem.setIcon(ToolbarIcons.getEmpty16Icon());
			popupItem.add(paneItem);

			// Only the main dictionary panel adds its pane submenu, built for the current entry.
			if(dict==BibleApp.mainFrame.context.views.dictionaryPanel)
			{
				panel.clearSelection();
				JMenu submenu = BibleApp.mainFrame.createDictPaneMenu((BuiltinItem)fb);
				submenu.setIcon(ToolbarIcons.getEmpty16Icon());
				popupItem.add(submenu);
			}
			return false;
		}
		catch(Throwable t)
		{
			translator.logError(t);
		}
		return false;
	}

	/**
	 * Convenience form that discards the word boundaries.
	 */
	private static String wordAt(Document document, int caretPosition, String delims)
	{
		return wordAtDocument(document, caretPosition, delims, new IntWrapper(), new IntWrapper());
	}

	public static String wordAtPanel(VerseTextPane vtp, int caretPosition, String delims, IntWrapper loadStart, IntWrapper loadEnd)
	{
		return wordAtDocument(vtp.getDocument(), caretPosition, delims, loadStart, loadEnd);
	}

	// Returns the word around caretPosition. If the caret is on a digit, only digits
	// (plus a leading G or H for Strong's numbers) belong to the word.
	public static String wordAtDocument(Document document, int caretPosition, String delims, IntWrapper wordStart, IntWrapper wordEnd)
	{
		int len = document.getLength();
		boolean onNumber = false;
		char cha = ' ';
		// Both boundaries stay -1 if an exception occurs before they are set, for example with the
		// caret at the document end, where reading one character there throws.
		wordStart.value = -1;
		wordEnd.value = -1;
		try {
			String x;
			char c;
			// The character under the caret alone decides number mode for both scans.
			if(caretPosition>=0 && caretPosition<len && (x = document.getText(caretPosition,1)).length()>0
					&& (c = x.charAt(0))>='0' && c<='9')
				onNumber = true;

			int var3;
			for(var3=caretPosition; var3>=0; var3--)
			{
				char charAt_x_0 = document.getText(var3,1).charAt(0);
				boolean partOfWord;
				// G or H is kept only during the left scan and only directly before a digit,
				// because cha holds the character just kept to its right.
				if(charAt_x_0>='0' && charAt_x_0<='9')
					partOfWord = onNumber;
				else
					partOfWord = delims.indexOf(charAt_x_0)==-1
							&& charAt_x_0!='\n' && charAt_x_0!='\r' && charAt_x_0!='\t'
							&& (!onNumber || (charAt_x_0=='G' || charAt_x_0=='H') && cha>='0' && cha<='9');
				if(!partOfWord)
					break;
				cha = charAt_x_0;
			}
			// When the scan moved, it stopped one past the word's first character (or at -1), so
			// one is added back. When the caret itself is a delimiter neither index moves, and
			// that single delimiter character is returned.
			if(var3!=caretPosition)
				var3++;
			int loadStart = var3;
			wordStart.value = loadStart;

			// The right scan never accepts letters in number mode, so "G26x" from the '2' ends at
			// '6'.
			for(var3=caretPosition; var3<len; var3++)
			{
				char charAt_x_0 = document.getText(var3,1).charAt(0);
				boolean partOfWord;
				if(charAt_x_0>='0' && charAt_x_0<='9')
					partOfWord = onNumber;
				else
					partOfWord = delims.indexOf(charAt_x_0)==-1
							&& charAt_x_0!='\n' && charAt_x_0!='\r' && charAt_x_0!='\t'
							&& !onNumber;
				if(!partOfWord)
					break;
			}
			if(var3!=caretPosition)
				var3--;
			int loadEnd = var3;
			wordEnd.value = loadEnd;

			if(loadStart<=loadEnd)
				return document.getText(loadStart,loadEnd-loadStart+1);
			return "";
		}
		catch(Throwable t)
		{
			return "";
		}
	}

	// Builds one result row per Strong's number of the verse; state.first is the clicked word index,
	// state.second receives the matching row and state.third the lexicon used.
	private QueryResult buildVerseHits(BibleModule book, BibleReference ref, Quad state)
	{
		QueryResult table = ResultTable.create(false);
		int wordRowNumber = (Integer)state.first;
		state.second = -1;

		BibleVerseWriter bvw = new BibleVerseWriter(panel.workspace.biblePanel, book, null);
		bvw.forceFormatting = true;
		bvw.showReferences = false;
		bvw.showFootnotes = false;
		bvw.showVerseNumbers = false;
		bvw.showTitles = false;
		bvw.showHebrewTranslit = false;
		bvw.showStrongNumbers = true;
		bvw.recording = true;
		// Only Strong's numbers are switched on among the extras, so the recorded segments are the
		// verse words and their tags.
		bvw.renderVerse(false, book.findIndex(ref.book, ref.chapter, ref.verse), false);

		String prefix = book.getStrongPrefix(ref.book);
		BuiltinItem idict;
		// Falls back to whichever dictionary entry holds the prefix plus "1", so "H" asks for
		// "H1".
		if((idict = book.getDefaultStrongDict())==null)
			idict = panel.workspace.dictionaryPanel.findEntry("STRONG", prefix+"1");
		if(idict!=null)
		{
			// A Hebrew prefix requires a Hebrew lexicon and a Greek prefix a Greek one; a mismatch
			// is treated as no lexicon.
			if("H".equals(prefix))
			{
				if(!idict.isHebrew())
					idict = null;
			}
			else if("G".equals(prefix) && !idict.isGreek())
				idict = null;
		}
		if(idict==null)
		{
			BibleApp.mainFrame.offerDictionaries((Component)panel);
			return null;
		}
		state.third = idict;

		String sb = "";
		int skip = 0;
		for(int var2=0; var2<bvw.entries.size(); var2++)
		{
			StyledEntry segment = (StyledEntry)bvw.entries.get(var2);
			String trimmed = AppUtils.replace(segment.text.trim(), "\u00a0", "").trim();
			// Blank segments are counted in skip so that var2 minus skip indexes only the segments
			// that count as words.
			if(AppUtils.isBlank(trimmed))
			{
				skip++;
				continue;
			}

			if(var2-skip==wordRowNumber)
				state.second = table.rowCount();

			ObjectStack attItems;
			if((attItems = VerseTextPane.getAttributeValues(segment.attributes, "STRONG")).size()!=0)
			{
				// A lone comma, star, star with parenthesis or closing parenthesis is not worth
				// showing before a word.
				if(",".equals(sb) || "*".equals(sb) || "*(".equals(sb) || ")".equals(sb))
					sb = "";
				if(!"".equals(sb))
					sb = "("+sb+") ";
				for(int a_39=0; a_39<attItems.size(); a_39++)
				{
					String strongRef = (String)attItems.get(a_39);
					int strongValue = -1;
					if(idict!=null)
						strongValue = idict.indexOf(strongRef);
					if(!"".equals(sb))
						sb = sb + "&nbsp;&nbsp;&nbsp;";
					String strongRefText = "";
					if(strongValue!=-1)
						strongRefText = idict.getEntryText(strongValue);

					// Example: text "and" before "God" tagged H430 gives "(and) <b>God</b> " plus
					// the entry text. The entry text is empty when the number is missing from the
					// lexicon, whose ROWID is then -1.
					String rowHtml = "<html><body>"+sb+"<b>"+trimmed+"</b> "+strongRefText+"</body></html>";
					int row = table.nextRow();
					table.setValue(new Integer(strongValue), row, "ROWID");
					table.setValue(rowHtml, row, "TEXT");
					table.setValue(idict.getId(), row, "DICTTYPE");
					sb = "";
					// further numbers of the same word are shown as continuation
					trimmed = "&nbsp;+";
				}
				sb = "";
				continue;
			}
			// Segments made of a single tag in angle brackets are skipped and counted so word
			// positions still line up.
			if(trimmed.startsWith("<") && trimmed.endsWith(">") && trimmed.indexOf(">")==trimmed.length()-1)
			{
				skip++;
			}
			else
			{
				if(!"".equals(sb))
					sb += " ";
				sb += trimmed;
			}
		}
		if(",".equals(sb) || "*".equals(sb) || "*(".equals(sb) || ")".equals(sb))
			sb = "";
		// Text after the last tagged word gets its own row with ROWID -1.
		if(!sb.equals(""))
		{
			String wrapped = "("+sb+") ";
			String small = "<html><body>"+wrapped+"</body></html>";
			int row = table.nextRow();
			table.setValue(new Integer(-1), row, "ROWID");
			table.setValue(small, row, "TEXT");
			table.setValue(idict.getId(), row, "DICTTYPE");
		}
		return table;
	}

	/**
	 * Only DOWNLOADPANEL with one or two arguments is handled, by opening the first options tab;
	 * any other command shows a translated error.
	 */
	public static void runCommand(ObjectStack fargs)
	{
		if("DOWNLOADPANEL".equals((String)fargs.get(0)) && (fargs.size()==1 || fargs.size()==2))
		{
			BibleApp.mainFrame.openOptionsTab(0);
			return;
		}
		AppUtils.FontSizer.showError(AppUtils.FontSizer.translate("Unsupported operation")+" "+AppUtils.FontSizer.translate("Please ensure that you are using the most recent version of Bible-Disocvery."));
	}

	/**
	 * Static, so all handlers share one count; it grows only when a click lookup succeeds.
	 */
	private static int clickHintCount = 0;

	/**
	 * Middle clicks on verse text start a background task; all other clicks except button 1 are
	 * ignored. A local flag marks that a handler has acted, and most later handlers check it and
	 * skip. Verse text then tries links, operations, verse selection, records, citations,
	 * reference lists, footnotes, range and chapter navigation, and dictionary lookups, then
	 * resumes auto-scroll. Dictionary text tries dictionary words, citations, typed Strong's
	 * numbers and the look-up dialog. Errors are logged.
	 */
	public final void mouseClicked(MouseEvent mouseEvent)
	{
		try {
			boolean free = false;
			WordSelection ws = hitAt(new Point(mouseEvent.getX(), mouseEvent.getY()), false);
			if(SwingUtilities.isMiddleMouseButton(mouseEvent) && panel.verseMode)
			{
				// Starts from the bookmark at the click position, and uses the first citation
				// instead only when it has book, chapter and verse all nonzero.
				BibleReference fb = panel.getBookmarkAt(ws.selStart);
				if(ws.bibleRefs.size()!=0)
				{
					BibleReference temp = new BibleReference();
					temp.parse((String)ws.bibleRefs.get(0));
					if(temp.book!=0 && temp.chapter!=0 && temp.verse!=0)
						fb = temp;
				}
				AppUtils.runInBackground(new DiscoveryTask(this, fb));
				mouseEvent.consume();
				return;
			}
			if(mouseEvent.getButton() != 1)
				return;

			if(ws.internetLinks.size()!=0)
			{
				String href;
				if((href=(String)ws.internetLinks.get(0)).startsWith("license://"))
				{
					String uniq = href.substring("license://".length());
					ModuleInfo ulis = new ModuleInfo(uniq);
					ModuleInfoDialog ddial = new ModuleInfoDialog(panel, ulis, null, null);
					ddial.setVisible(true);
				}
				else
					AppUtils.openUrl(href, true);
				free = true;
			}

			if(ws.operations.size()!=0 && !free)
			{
				ObjectStack args;
				// Operations are ";"-separated; the first item names the command for runCommand.
				if((args = AppUtils.split((String)ws.operations.get(0), ";")).size()>0)
					runCommand(args);
				free = true;
			}

			if(panel.verseMode)
			{
				// select the verse that contains the click
				if(panel.verseMarks!=null)
				{
					// Scans the verse marks from the end; the first mark starting at or before the
					// click is the clicked verse. The previously current verse is deselected
					// first, and modifier flag 2 additionally selects the verse at the click
					// position.
					for(int var3 = panel.verseMarks.size() - 1; var3 >= 0; var3--)
					{
						SvgLayerCodec mark = (SvgLayerCodec)panel.verseMarks.get(var3);
						if(mark.lastSvgId <= ws.selStart)
						{
							panel.selectVerse(panel.currentVerseIndex, false);
							panel.selectVerse(var3, true);
							if((BibleApp.mainFrame.focusManager.lastModifiers & 2)!=0)
								panel.selectVerseAt(ws.selStart);
							break;
						}
					}
				}

				if(ws.hasSourceObject() && !free)
				{
					if(ws.sourceObjects.size()>=2)
					{
						String dictionary = (String)ws.sourceObjects.get(0);
						String subpage = (String)ws.sourceObjects.get(1);
						Module store = null;
						int ibnum = AppUtils.parseNumber(subpage);
						// Bookmarks use the bookmark database and highlights get no store.
						// Bookmarks open the bookmark dialog for the verse, and MyCommentary opens
						// its record for editing. The flag is set even when nothing opened, so a
						// source object always blocks the later handlers.
						if("MyBookmark".equals(dictionary))
							store = Highlighter.getBookmarkDb();
						else if(!"MyHighlight".equals(dictionary))
							store = BibleApp.instance.findBook(dictionary);
						if(store!=null)
						{
							BibleReference ref = ws.reference;
							if("MyBookmark".equals(dictionary))
							{
								if(ref!=null && ref.book!=0)
								{
									BookmarkDialog bookWindow = new BookmarkDialog(panel.workspace.biblePanel, ref, null);
									bookWindow.setVisible(true);
								}
							}
							else
							{
								BibleDictionary commentary;
								if(!"MyHighlight".equals(dictionary) && "MyCommentary".equals(dictionary) && ref!=null && ref.book!=0
										&& (commentary = (BibleDictionary)bibleModel.findBook("MyCommentary"))!=null && ibnum!=-1)
								{
									EntryDialog editDial = new EntryDialog(panel, null, commentary, ibnum, ref.toDisplayString(), true);
									editDial.showDialog();
								}
							}
						}
					}
					free = true;
				}

				if(ws.bibleRefs.size()!=0 && !free)
				{
					BibleReference ref = new BibleReference();
					ref.parse((String)ws.bibleRefs.get(0));
					try{
						// The current position is pushed to the pane's history before the jump. An
						// exception leaves the flag unset so later handlers still run.
						panel.workspace.biblePanel.verseTextPane.pushHistory(panel.workspace.biblePanel.verseTextPane.bookmark);
						panel.workspace.biblePanel.showVerse(ref.book, ref.chapter, ref.verse==0 ? 1 : ref.verse, null);
						free = true;
					}catch(Throwable t){}
				}

				if(ws.bibleRefsExtended.size()!=0 && !free)
				{
					// Reference lists open as an overlay built the same way as the tooltip list,
					// with no 100-item cut and wrapped per list.
					String html = "";
					panel.workspace.biblePanel.reloadVerse();

					for(int var2=0; var2<ws.bibleRefsExtended.size(); var2++)
					{
						if(!"".equals(html))
							html += "<br><br>";
						String entryText = (String)ws.bibleRefsExtended.get(var2);

						DictRef dkRef = new DictRef(entryText);
						Module module;
						if(!"".equals(dkRef.moduleName) && dkRef.index!=-1
								&& (module = bibleModel.findReference(dkRef.moduleName))!=null)
						{
							String entryText1 = ((SearchHit)module).getRangeText(dkRef.index, -1);
							html = html+"<b>"+dkRef.display+"</b> - "+entryText1+"<br>";
						}

						ObjectStack parts = AppUtils.split(dkRef.key, "|");
						String html2 = "";
						for(int var3=0; var3<parts.size(); var3++)
						{
							BibleReference tvref1 = new BibleReference();
							tvref1.parse((String)parts.get(var3));
							SimpleAttributeSet aSet = (SimpleAttributeSet)panel.workspace.biblePanel.titleStyle.copyAttributes();
							aSet.addAttribute("BIBLEREF", tvref1.toKey());
							StringBuilder sb;
							DocumentWriter.appendFormatted(sb = new StringBuilder(), tvref1.toDisplayString(), aSet, null, false, true, true, true);
							html2 = html2 + sb.toString();
							html2 = html2 + "; ";
						}
						int width = BibleApp.mainFrame.getWidth();
						int wrap = 70;
						if(width>800)
							wrap = 90;
						html += AppUtils.wrap(html2, wrap);
					}
					String dialogHtml = "<html><body><br> " + html + " <br><br></body></html>";
					bibleModel.showOverlay(dialogHtml, panel.workspace, panel);
					free = true;
				}

				// footnotes stored with the verse
				if(ws.footnotes.size()!=0 && ws.book!=null && panel.workspace.dictionaryPanel!=null)
				{
					for(int var2=0; var2<ws.footnotes.size(); var2++)
					{
						String refKey = (String)ws.footnotes.get(var2);
						int number;
						if(AppUtils.isBlank(ws.book.getFootnoteDictCategoryType()) && ws.book!=null && ws.book.footnoteTextStore!=null
								&& (number = ws.book.findIndex(ws.reference.book, ws.reference.chapter, ws.reference.verse))!=-1
								&& ws.book.hasFootnoteCodes())
						{
							ObjectStack keys = ws.book.getFootnote(number);
							ObjectStack texts = ws.book.getFootnoteText(number);
							if(keys!=null && texts!=null)
							{
								for(int var3=0; var3<keys.size(); var3++)
								{
									if(refKey.equals((String)keys.get(var3)))
									{
										String html = "<b>"+ws.reference.toDisplayString()+" / "+refKey+":</b><br><br>";
										String refText = AppUtils.replace((String)texts.get(var3), "\\t", "\t");

										DictionaryPanel dict = panel.workspace.dictionaryPanel;
										dict.controller.setDisplay(null, -1);
										VerseRenderer2 verseRenderer = new VerseRenderer2(dict, null, null);
										SimpleAttributeSet aSet = dict.controller.createAttributes(false);
										verseRenderer.output = new StringBuilder();
										verseRenderer.entries = new ObjectStack();
										verseRenderer.appendEntryText(false, true, refText, 0, -1, aSet);

										html += DictionaryController.openTag(aSet);
										html += verseRenderer.output;
										html += DictionaryController.closeTag(aSet);
										int width = BibleApp.mainFrame.getWidth();
										int newWidth = 70;
										if(width>800)
											newWidth = 90;
										html = AppUtils.wrap(html, newWidth);
										html = "<html><body><br> " + html + " <br><br></body></html>";
										bibleModel.showOverlay(html, panel.workspace, panel);
										free = true;
										break;
									}
								}
							}
						}
					}
				}

				if(ws.previous.size()!=0 && !free)
				{
					try {
						panel.workspace.biblePanel.loadPreviousRange();
						free = true;
					}catch(Throwable t){}
				}
				if(ws.next.size()!=0 && !free)
				{
					try {
						String offsetText = (String)ws.next.get(0);
						// "Y" asks for the next range; any other value is a numeric offset passed
						// with the current result table to showVerseRange.
						if("Y".equals(offsetText))
							panel.workspace.biblePanel.loadNextRange();
						else
						{
							int offset = AppUtils.parseNumber(offsetText);
							panel.workspace.biblePanel.showVerseRange(0, 0, 0, (ResultTable)panel.workspace.biblePanel.verseTextPane.bookmark.resultTable, panel.workspace.biblePanel.searchResults, panel.workspace.biblePanel.extentBefore, offset);
						}
						free = true;
					}catch(Throwable t){}
				}
				if(ws.previousChapter.size()!=0 && !free)
				{
					panel.workspace.biblePanel.controller.goToPreviousChapter();
					free = true;
				}
				if(ws.nextChapter.size()!=0 && !free)
				{
					panel.workspace.biblePanel.controller.goToNextChapter();
					free = true;
				}

				if(panel.workspace.dictionaryPanel!=null)
				{
					// A newline, or a space or empty word with no attached data, counts as a click
					// on blank space and skips lookups.
					boolean blankClick = "\n".equals(ws.wordText)
							|| (" ".equals(ws.wordText) && !ws.hasAnyData())
							|| ("".equals(ws.wordText) && !ws.hasAnyData());
					if(!blankClick)
					{
						if(panel.workspace.biblePanel.clickLookup)
						{
							boolean didLookup = false;
							// Verse-wide lookup: the clicked word's index comes from the
							// selection's word ids, either an Integer or parsed text. The verse's
							// Strong rows fill the dictionary results with that word's row
							// selected.
							if(ws.verseNames.size()==0 && ws.book!=null && ws.reference!=null && ws.book.hasStrongCodes() && !free)
							{
								int loadStart = -1;
								if(ws.wordIds.size()!=0)
								{
									Object index = ws.wordIds.get(0);
									if(index instanceof Integer)
										loadStart = ((Integer)index).intValue();
									else
										loadStart = AppUtils.parseNumber(""+index);
								}

								Quad state = new Quad();
								state.first = loadStart;

								QueryResult table;
								if((table = buildVerseHits(ws.book, ws.reference, state))==null)
									return;
								int wordRowNumber = (Integer)state.second;
								BuiltinItem idict = (BuiltinItem)state.third;
								DictionaryPanel dict = panel.workspace.dictionaryPanel;

								if(panel.workspace.biblePanel.scrollThread!=null)
									panel.workspace.biblePanel.scrollThread.stopSync();
								if(idict!=null)
									panel.workspace.dictionaryPanel.setCharMode(idict.getId());

								dict.setResults((Module)idict, table, false, translator.translate("Hits:") + " " + ws.reference.toDisplayString() + " / " + ws.book.getName(), wordRowNumber);
								dict.resultList.repaint();
								dict.updateHitCount();
								dict.contentPane.select(0, 0);

								free = true;
								didLookup = true;
							}

							// Priority order: the first Strong's number, else the first footnote
							// under the module's footnote category, else the first dictionary
							// word.
							if((ws.strongNumbers.size()!=0 || ws.footnotes.size()!=0 || ws.dictRefs.size()!=0) && !free)
							{
								String commandId = null;
								String value = null;
								if(ws.strongNumbers.size()!=0)
								{
									commandId = "STRONG";
									value = (String)ws.strongNumbers.get(0);
								}
								else if(ws.footnotes.size()!=0)
								{
									BibleModule bible = panel.getModuleAt(ws.selStart);
									commandId = bible.getFootnoteDictCategoryType();
									value = (String)ws.footnotes.get(0);
								}
								else if(ws.dictRefs.size()!=0)
								{
									commandId = "WORD";
									value = (String)ws.dictRefs.get(0);
								}
								if(panel.workspace.biblePanel.scrollThread!=null)
									panel.workspace.biblePanel.scrollThread.stopSync();

								panel.workspace.dictionaryPanel.controller.lookup(commandId, value);
								free = true;
								didLookup = true;
							}

							// A verse name pair holds a Bible id and a verse index, looked up as
							// commentary for that verse; lookup errors are swallowed.
							if(ws.verseNames.size()>=2 && !free)
							{
								try {
									String bibleId = (String)ws.verseNames.get(0);
									BibleModule bible;
									if((bible = bibleModel.findBible(bibleId))!=null)
									{
										BibleReference ref = bible.getVerseKey(AppUtils.parseNumber((String)ws.verseNames.get(1)));
										String commandId = "CMT";
										String value = ref.toDisplayString();
										if(panel.workspace.biblePanel.scrollThread!=null)
											panel.workspace.biblePanel.scrollThread.stopSync();

										panel.workspace.dictionaryPanel.controller.lookup(commandId, value);
										free = true;
										didLookup = true;
									}
								}catch(Throwable t){}
							}

							// Plain text with no data is looked up as a word, split with the fixed
							// delimiter set below.
							if(!ws.hasAnyData() && !free)
							{
								String delims = " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387";
								String commandId = "WORD";
								String value;
								if(!AppUtils.isBlank(value = wordAt(panel.getDocument(), ws.selStart, delims)))
								{
									if(panel.workspace.biblePanel.scrollThread!=null)
										panel.workspace.biblePanel.scrollThread.stopSync();
									panel.workspace.dictionaryPanel.controller.lookup(commandId, value);
									free = true;
									didLookup = true;
								}
							}
							// the hint is shown for the first three click lookups only
							if(didLookup && ++clickHintCount<=3)
								AppUtils.showHint(translator.translate("When clicking on the word, perform the lookup"));
						}

						if(panel.workspace.biblePanel.showTranslate && !free)
						{
							String s1 = ws.wordText;
							if(s1!=null) s1 = s1.trim();

							if(AppUtils.isBlank(s1))
							{
								AppUtils.showHint("<"+s1+">");
							}
							else
							{
								Module module;
								if(panel.verseMode) module = ws.book;
								else module = (Module)panel.workspace.dictionaryPanel.getCurrentEntry();
								String delims = " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387";

								IntWrapper wordStart = new IntWrapper();
								IntWrapper wordEnd = new IntWrapper();
								wordAtDocument(panel.getDocument(), ws.selStart, delims, wordStart, wordEnd);

								String after = "";
								String afterNext = "";
								// Adding 2 steps past the word's last character and one delimiter.
								// Example "in the beginning" clicking "in": the end is 1, the next
								// read at 3 gives "the", then the read at 7 gives "beginning". A
								// double delimiter such as "in, the" lands on the space and yields
								// " ".
								if(wordEnd.value>0)
								{
									// skip the delimiter
									wordEnd.value = wordEnd.value+2;
									after = wordAtDocument(panel.getDocument(), wordEnd.value, delims, wordStart, wordEnd);
								}
								if(wordEnd.value>0)
								{
									wordEnd.value = wordEnd.value+2;
									afterNext = wordAtDocument(panel.getDocument(), wordEnd.value, delims, wordStart, wordEnd);
								}

								LookUpDialog lz = new LookUpDialog(panel, s1, after, afterNext, module.getLanguage());
								lz.setVisible(true);
							}
						}
					}
				}

				// Auto-scroll is unpaused and resumed after every verse-text click that gets this
				// far.
				if(panel.workspace.biblePanel.scrollThread!=null)
					panel.workspace.biblePanel.scrollThread.setPaused(false);
				if(panel.workspace.biblePanel.scrollThread!=null)
				{
					panel.workspace.biblePanel.scrollThread.resume();
					return;
				}
				return;
			}

			// Editable dictionary text, or a workspace without a dictionary panel, takes no click
			// actions.
			if(panel.workspace.dictionaryPanel==null || panel.isEditable())
				return;

			if(ws.dictRefs.size()!=0 && !free)
			{
				String key = (String)ws.dictRefs.get(0);
				if(panel.workspace.biblePanel.scrollThread!=null)
					panel.workspace.biblePanel.scrollThread.stopSync();
				// A dictionary word goes into the search field rather than being looked up
				// directly.
				panel.workspace.dictionaryPanel.searchField.setTextIfEnabled(key);
				free = true;
			}

			if(ws.bibleRefs.size()!=0 && !free)
			{
				BibleReference ref = new BibleReference();
				ref.parse((String)ws.bibleRefs.get(0));
				try{
					panel.workspace.biblePanel.showVerse(ref.book, ref.chapter, ref.verse==0 ? 1 : ref.verse, null);
					free = true;
				}catch(Throwable t){}
			}

			BuiltinItem entry;
			// A typed Strong's number is normalised like the tooltip example ("g0026" to "G26")
			// and placed in the search field.
			if(panel.workspace.dictionaryPanel.translateEnabled && !free && !ws.hasAnyData()
					&& (entry = panel.workspace.dictionaryPanel.getCurrentEntry())!=null)
			{
				String delims = ((Module)entry).getAllDelims();
				String key;
				if(!AppUtils.isBlank(key = wordAt(panel.getDocument(), ws.selStart, delims)))
				{
					boolean strongSubMatch = false;
					if(key.toUpperCase().startsWith("G"))
					{
						int number;
						if((number = AppUtils.parseNumber(key.substring(1)))!=0)
						{
							key = "G"+number;
							strongSubMatch = true;
						}
					}
					else
					{
						int number;
						if(key.toUpperCase().startsWith("H") && (number = AppUtils.parseNumber(key.substring(1)))!=0)
						{
							key = "H"+number;
							strongSubMatch = true;
						}
					}
					if(strongSubMatch)
					{
						if(panel.workspace.biblePanel.scrollThread!=null)
							panel.workspace.biblePanel.scrollThread.stopSync();
						panel.workspace.dictionaryPanel.searchField.setTextIfEnabled(key);
						free = true;
					}
				}
			}

			// The look-up dialog is used only when click look-up is enabled and nothing else has
			// acted.
			if(!panel.workspace.dictionaryPanel.lookUpClickEnabled || free)
				return;

			String s1 = ws.wordText;
			if(s1!=null) s1 = s1.trim();

			if(AppUtils.isBlank(s1))
			{
				AppUtils.showHint("<"+s1+">");
				return;
			}

			Module module;
			if(panel.verseMode) module = ws.book;
			else module = (Module)panel.workspace.dictionaryPanel.getCurrentEntry();

			String delims = " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387";

			IntWrapper wordStart = new IntWrapper();
			IntWrapper wordEnd = new IntWrapper();
			wordAtDocument(panel.getDocument(), ws.selStart, delims, wordStart, wordEnd);

			String after = "";
			String afterNext = "";
			// Same two-step walk as in verse text: each +2 skips the last character and one
			// delimiter to reach the next word.
			if(wordEnd.value>0)
			{
				// skip the delimiter
				wordEnd.value = wordEnd.value+2;
				after = wordAtDocument(panel.getDocument(), wordEnd.value, delims, wordStart, wordEnd);
			}
			if(wordEnd.value>0)
			{
				wordEnd.value = wordEnd.value+2;
				afterNext = wordAtDocument(panel.getDocument(), wordEnd.value, delims, wordStart, wordEnd);
			}

			LookUpDialog lz = new LookUpDialog(panel, s1, after, afterNext, module.getLanguage());
			lz.setVisible(true);
			return;
		}
		catch(Throwable t)
		{
			AppUtils.FontSizer.logError(t);
			return;
		}
	}
}
