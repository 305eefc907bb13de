/*
 * Shows Bible text or dictionary and notes entries in an HTML pane and lets the user select
 * verses, highlight words, style ranges, copy them and save edited entries. In verse mode,
 * loadVerses walks the document once and records every element carrying a VERSENAME attribute as a
 * verse mark. selectVerse, selectVerseAt, getBookmarkAt, getModuleAt and applyStyleToSelection
 * then look positions up in those marks, so loadVerses must run after each new text is loaded.
 * Styling goes from applyStyleToSelection through applyHighlight, which maps document positions to
 * verse-text offsets with getVerseRange and, for Bibles, records the highlight in a separate
 * highlight module. Outside verse mode, saveEdits turns the document back into HTML with buildHtml
 * and writes it to the current dictionary entry. The two static caches and the history record
 * places visited, and the caches are shared by every pane.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import app2.AppUtils;
import app2.ClipboardData;
import app2.CommandMenuItem;
import app2.DocumentKit;
import app2.HtmlPane;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * The pane works in one of two ways chosen at construction: verseMode for Bible text, and
 * secondaryMode, which makes the notes panel the active module instead of the dictionary panel.
 */
public final class VerseTextPane extends HtmlPane
{
	/**
	 * Supplies tooltips and the context menu for this pane and also provides the static attribute
	 * helpers used throughout the class.
	 */
	ReaderMouseHandler tipHelper;

	/**
	 * Selects verse handling: verse marks, per-verse style ranges and copying of verse references;
	 * when false, the pane handles a single dictionary or notes entry.
	 */
	public boolean verseMode;
	/**
	 * Shared by pushHistory and pushPosition; each skips an entry equal to history.current.
	 */
	public History history = new History();

	/**
	 * When false, selectVerse returns at once without recoloring anything.
	 */
	public boolean highlightEnabled = true;
	/**
	 * When false, pushHistory and pushPosition record nothing.
	 */
	public boolean historyEnabled = true;
	public boolean suppressed = false;
	/**
	 * Set to redraw the next entry shown even when it is the one already shown; displayEntry
	 * clears it.
	 */
	public boolean forceRefresh = false;
	/**
	 * When set, reference lists and links get their tooltip even where tooltips are switched off.
	 */
	public boolean alwaysShowRefTips = false;

	/**
	 * Created once in the constructor and registered as the key listener.
	 */
	private ShortcutKeyListener keyHandler;
	/**
	 * Registered for both mouse and mouse-motion events.
	 */
	private DragScrollListener mouseHandler;
	AppContext2 workspace;
	boolean secondaryMode;

	/**
	 * Updated by selectVerse when a verse is selected; used as the fallback for setQuickBookmark,
	 * getBookmarkAt and copying with nothing selected.
	 */
	public BibleReference bookmark = new BibleReference();
	/**
	 * Stays -1 until selectVerse is called with scrollIntoView set.
	 */
	public int currentVerseIndex = -1;

	/**
	 * Builds the pane, creates the two static caches on first use and attaches the tooltip, mouse
	 * and key handlers.
	 */
	public VerseTextPane(AppContext2 workspace, DocumentKit kit, boolean verseMode, boolean secondaryMode)
	{
		super(kit);
		this.verseMode = verseMode;
		this.secondaryMode = secondaryMode;
		this.workspace = workspace;

		// Created before the listeners and the tooltip registration, since getToolTipText and
		// showPopup both delegate to it.
		tipHelper = new ReaderMouseHandler(this);

		// Both are singletons, read once here and used by every method below.
		util = AppUtils.instance;
		library = BibleApp.instance;

		// The caches are static, so only the first pane creates them; a failure is logged and
		// construction continues.
		if(primaryCache == null)
		{
			try
			{
				primaryCache = new Cache(1);
				primaryCache.initialize();
			}
			catch(Throwable ex)
			{
				AppUtils.instance.log(ex);
			}
		}
		if(secondaryCache == null)
		{
			try
			{
				secondaryCache = new Cache(2);
				secondaryCache.initialize();
			}
			catch(Throwable ex)
			{
				AppUtils.instance.log(ex);
			}
		}

		// Registering with this manager is what makes getToolTipText get called for this pane.
		SmartToolTipManager.getInstance().registerComponent(this);

		// Add listeners
		mouseHandler = new DragScrollListener(this);
		// One handler serves both listener kinds so press and drag events reach the same state.
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		keyHandler = new ShortcutKeyListener(this);
		addKeyListener(keyHandler);
	}

	/**
	 * secondaryMode selects the notes panel instead of the dictionary panel.
	 */
	private DictionaryPanel activeModule()
	{
		if(secondaryMode)
			return workspace.notesPanel;
		return workspace.dictionaryPanel;
	}

	/**
	 * Jumps the Bible panel to a quick bookmark given either as a reference or as the key of a
	 * stored one, and reports it in a message.
	 */
	public final void gotoQuickBookmark(Object key) throws BadLocationException
	{
		if(key instanceof BibleReference)
		{
			BibleReference val = (BibleReference) key;
			workspace.biblePanel.openReference(0, val.moduleName, null, null, null);
			workspace.biblePanel.showVerse(val.book, val.chapter, val.verse, null);
			AppUtils.showMessage(util.translate("Quick bookmark") + ": " + val.toReferenceString());
		}
		else if(key instanceof String)
		{
			// A key never stored yields the default "--"; any parse that leaves book or chapter at
			// 0 is treated as no bookmark and the method returns without navigating.
			String item = library.sysProps.getProperty("QUICK_BOOKMARK_BIBLE_" + key, "--");
			BibleReference entry = new BibleReference();
			entry.parse(item);
			if(entry.book == 0 || entry.chapter == 0)
				return;
			workspace.biblePanel.openReference(0, entry.moduleName, null, null, null);
			workspace.biblePanel.showVerse(entry.book, entry.chapter, entry.verse, null);
			AppUtils.showMessage(util.translate("Quick bookmark") + ": " + "(" + key + ")" + entry.toReferenceString());
		}
	}

	/**
	 * Stores a reference under QUICK_BOOKMARK_BIBLE_ followed by ctrl; with val null, the Bible
	 * panel pane's current bookmark is stored.
	 */
	public final void setQuickBookmark(String ctrl, BibleReference val)
	{
		if(val == null)
			val = workspace.biblePanel.verseTextPane.bookmark;
		if(val == null)
			return;
		library.sysProps.setProperty("QUICK_BOOKMARK_BIBLE_" + ctrl, val.toReferenceString());
		AppUtils.showMessage(util.translate("Set quick bookmark") + ": " + "(" + ctrl + ")  " + val.toReferenceString());
	}

	/**
	 * Passes the style type to the active module, which is the notes panel in secondaryMode and
	 * the dictionary panel otherwise.
	 */
	public final void applyStyle(String type) throws BadLocationException
	{
		activeModule().setCharMode(type);
	}

	/**
	 * Blank values are ignored so a key is never overwritten with nothing.
	 */
	public final void setQuickBookmarkDict(String ctrl, String val)
	{
		if(AppUtils.isBlank(val))
			return;
		library.sysProps.setProperty("QUICK_BOOKMARK_DICT_" + ctrl, val);
		AppUtils.showMessage(util.translate("Set quick bookmark") + ": " + "(" + ctrl + ")  " + val);
	}

	public final int getTextLength()
	{
		Document doc = getDocument();
		int len = doc.getLength();
		return len;
	}

	@Override
	public final String getToolTipText(MouseEvent e)
	{
		try
		{
			// tooltipsEnabled is checked first; a null result means no tooltip.
			if(!tooltipsEnabled)
				return null;
			return tipHelper.tooltipText(e);
		}
		catch(Throwable ex)
		{
			// Any failure while building the text is logged and an empty string is returned, so
			// tooltip errors never reach the event thread.
			AppUtils.instance.log(ex, workspace.owner);
			return "";
		}
	}

	public static ObjectStack getAttributeValues(AttributeSet attrs, String name)
	{
		return ReaderMouseHandler.getAttributeValues(attrs, name);
	}

	/**
	 * Returns the attributes of the leaf element that covers pos.
	 */
	public final AttributeSet getAttributesAt(int pos)
	{
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		Element el = doc.getCharacterElement(pos);
		AttributeSet attrs = el.getAttributes();
		return attrs;
	}

	/**
	 * Highlights every word of the verse at the given position that carries
	 * the same Strong's number as the word at that position.
	 *
	 * @param pos -- document position of the word
	 */
	public final void selectVerseAt(int pos)
	{
		// Reads the BIBLE and STRONG values of the word under pos; without either, nothing
		// changes.
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		AttributeSet attrs = (doc.getCharacterElement(pos)).getAttributes();

		// BIBLE filter
		Module bi = null;
		ObjectStack vBible = getAttributeValues(attrs, "BIBLE");

		if(vBible.size() != 0)
			bi = library.findBible((String) vBible.get(0));
		if(bi == null)
			return;

		// STRONG filter
		String skey = null; ObjectStack vStrong = getAttributeValues(attrs, "STRONG");
		if(vStrong.size() != 0)
			skey = (String) vStrong.get(0);
		if(skey == null)
			return;

		IntWrapper out1 = new IntWrapper();
		IntWrapper out2 = new IntWrapper();
		// Finds the word bounds at pos using the Bible's delimiter set.
		ReaderMouseHandler.wordAtDocument(doc, pos, bi.getAllDelims(), out1, out2);

		// loadVerses creates verseMarks together with highlightedElements, so this check also
		// keeps the loop below off a null list.
		if(verseMarks == null)
			return;

		int min = 0;
		int max = doc.getLength();

		// Restrict range in lookup
		SvgLayerCodec val;
		// Marks are in document order, so min ends as the start of the last verse mark at or
		// before pos. With marks at 0, 40 and 95 and pos 50, min is 40.
		for(int i = 0; i < verseMarks.size(); i++)
		{
			val = (SvgLayerCodec) verseMarks.get(i);
			if(val.lastSvgId <= pos)
				min = val.lastSvgId;
			else
				break;
		}
		// Walking back from the end, max becomes one less than the start of the first mark after
		// pos; in the same example max is 94. With no later mark, max keeps the document length.
		for(int i = verseMarks.size() - 1; i >= 0; i--)
		{
			val = (SvgLayerCodec) verseMarks.get(i);
			if(val.lastSvgId <= pos)
				break;
			max = val.lastSvgId;
			max--;
		}
		if(max == -1)
			return;

		// Remove old highlighting
		for(int i = 0; i < highlightedElements.size(); i++)
		{
			// Every element recorded by the previous call is repainted with a fixed light green
			// background before the list is replaced.
			Element el = (Element) highlightedElements.get(i);
			int start = el.getStartOffset();
			int end = el.getEndOffset();
			SimpleAttributeSet css = new SimpleAttributeSet();
			StyleConstants.setBackground(css, new Color(240, 255, 240));
			doc.setCharacterAttributes(start, end - start, css, false);
		}
		highlightedElements = new ObjectStack();

		// Highlight matches
		highlightStrongsIn(doc, doc.getDefaultRootElement(), min, max, skey);
	}

	/**
	 * Verse marks of the Bible named in the last loadVerses call, in document order; each
	 * lastSvgId holds the start offset of a verse-number element.
	 */
	protected ObjectStack verseMarks;
	/**
	 * Verse marks of every Bible in the document, including other Bibles shown alongside;
	 * getModuleAt searches this list.
	 */
	private ObjectStack allVerseMarks;
	/**
	 * Leaf elements painted by the last selectVerseAt, so the next call can repaint them.
	 */
	private ObjectStack highlightedElements;

	/**
	 * Walks the element tree depth first and paints every leaf lying wholly inside min to max
	 * whose first STRONG value equals skey.
	 */
	private void highlightStrongsIn(DefaultStyledDocument doc, Element elem, int min, int max, String skey)
	{
		// Depth-first search
		if(elem.isLeaf())
		{
			AttributeSet attrs = elem.getAttributes();
			int st = elem.getStartOffset();
			int end = elem.getEndOffset();
			// A leaf that only overlaps the range is skipped, so words of neighbouring verses are
			// never painted.
			if(st >= min && end <= max)
			{
				ObjectStack sref = getAttributeValues(attrs, "STRONG");
				if(sref.size() != 0 && skey.equals(sref.get(0)))
				{
					highlightedElements.add(elem);

					// The background is set on the nested FONT attribute set in place as well as
					// on the character attributes below, so both carry the same color.
					Object itemFont = attrs.getAttribute(HTML.Tag.FONT);
					if(itemFont instanceof SimpleAttributeSet)
					{
						SimpleAttributeSet var = (SimpleAttributeSet) itemFont;
						StyleConstants.setBackground(var, new Color(251, 200, 200));
					}

					// Active text as one (light red color)
					SimpleAttributeSet css = new SimpleAttributeSet();
					StyleConstants.setBackground(css, new Color(251, 200, 200));
					doc.setCharacterAttributes(st, end - st, css, false);
				}
			}
		}
		// Leaves have no children, so this loop only descends from branch elements.
		int cnt = elem.getElementCount();
		// do children recursively
		for(int i = 0; i < cnt; i++)
		{
			Element elemv = elem.getElement(i);
			highlightStrongsIn(doc, elemv, min, max, skey);
		}
	}

	/**
	 * Colors the verse mark with the given index. When selected, the status line,
	 * the bookmark and the verse list are updated as well.
	 *
	 * @param num -- verse item index on page
	 * @param scrollIntoView -- true to mark the verse as selected
	 */
	public final void selectVerse(int num, boolean scrollIntoView)
	{
		try
		{
			// Returns quietly when highlighting is off, no marks exist or num is outside 0 to size
			// minus 1.
			if(!highlightEnabled)
				return;
			if(verseMarks.size() == 0)
				return;
			if(num < 0 || num > verseMarks.size() - 1)
				return;

			DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
			SvgLayerCodec key = (SvgLayerCodec) verseMarks.get(num);

			// a and b are the start and end offsets of the verse-number element recorded by
			// collectVerseMarks.
			int a = key.lastSvgId;
			int b = key.viewCount;

			// Check if length is appropriate
			int len = doc.getLength();
			// A shorter document means the marks belong to an older text; the mark is skipped
			// instead of painting past the end.
			if(len < a)
				return;

			// Unselected marks get the BIBLE_BOOK color; selected ones get BIBLE_BOOK_SELECTED.
			Color color;
			if(!scrollIntoView)
				color = BibleApp.instance.helper.getColor("BIBLE_BOOK", "");
			else
				color = BibleApp.instance.helper.getColor("BIBLE_BOOK_SELECTED", "");
			DefaultStyledDocument dd = (DefaultStyledDocument) getDocument();
			Element el = dd.getCharacterElement(a);

			AttributeSet attrs = el.getAttributes();
			// The color is also written into the FONT attribute set as a hex COLOR value, so the
			// HTML form of the element matches the painted one.
			Object itemFont = attrs.getAttribute(HTML.Tag.FONT);
			if(itemFont instanceof SimpleAttributeSet)
			{
				SimpleAttributeSet var = (SimpleAttributeSet) itemFont;
				StyleConstants.setForeground(var, color);
				var.addAttribute(HTML.Attribute.COLOR, ColorParser.toHex(color));
			}
			SimpleAttributeSet css = new SimpleAttributeSet();
			StyleConstants.setForeground(css, color);
			doc.setCharacterAttributes(a, b - a, css, false);

			// Only selection updates the status line, currentVerseIndex and the bookmark;
			// moduleName of the bookmark is left as it was.
			if(scrollIntoView)
			{
				// Verse name e.g. Jn 3:35
				String vname = library.formatReference(key.circleCount, key.groupCount, key.featureCount, true, "");
				AppUtils.setStatus(" " + vname);

				this.currentVerseIndex = num;
				bookmark.book = key.circleCount;
				bookmark.chapter = key.groupCount;
				bookmark.verse = key.featureCount;

				// Match verse within the search result list (a search result is active)
				if(workspace.searchPanel == null || workspace.searchPanel.searchResult == null
					|| !workspace.searchPanel.searchResult.active)
					return;

				// Searches the result rows in order for the first one whose BOOK, CHAPTER and
				// VERSE all equal the verse of this mark, then selects and scrolls to that row.
				if(workspace.searchPanel.searchResult.result != null)
				{
					int num0 = workspace.searchPanel.searchResult.result.getRowCount();
					for(int i = 0; i < num0; i++)
					{
						Integer itemAt = workspace.searchPanel.searchResult.result.getInt(i, "BOOK");
						Integer itemAt2 = workspace.searchPanel.searchResult.result.getInt(i, "CHAPTER");
						Integer itemAt3 = workspace.searchPanel.searchResult.result.getInt(i, "VERSE");
						if(key.circleCount == itemAt.intValue())
						{
							if(key.groupCount == itemAt2.intValue())
							{
								if(key.featureCount == itemAt3.intValue())
								{
									// selectionListener.enabled is false only while the list is
									// changed from here.
									workspace.searchPanel.selectionListener.enabled = false;
									workspace.searchPanel.resultList.setSelectedIndex(i);
									workspace.searchPanel.resultList.ensureIndexIsVisible(i);
									workspace.searchPanel.selectionListener.enabled = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		catch(Throwable ex)
		{
			util.log(ex);
			return;
		}
	}

	/**
	 * Converts the document from the start of the entry text to the end back into HTML, one leaf
	 * element per loop step. It tracks the open paragraph and the formatting of the previous leaf,
	 * closing tags that change and opening the new ones, so tags stay nested.
	 */
	public final String buildHtml() throws BadLocationException
	{
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		int len = doc.getLength();
		// Output starts at the entry text, skipping any heading placed before the DICTSTART marker
		// or the first word of the verse text.
		int cur = findWordStart( -1);
		StringBuilder buf = new StringBuilder(len);

		// The module's base attributes act as the previous formatting of the first leaf, so
		// formatting equal to them is not reopened unless a paragraph begins.
		AttributeSet prevAttrs = activeModule().baseAttrs;
		Element prevElem = null;
		boolean needParagraphClose = false;
		boolean impliedParagraph = false;
		boolean first = true;

		DefaultStyle ds = activeModule().controller;
		// Defaults fill both attribute lists built for each leaf below.
		SimpleAttributeSet defaults = ds.createAttributes(true);

		// The loop runs one step past the last character, with empty attributes, so every tag
		// still open is closed at the end.
		for(int i = cur; i <= len; i++)
		{
			// Select leaf element per character
			String text = null;
			int endPos = -1;
			AttributeSet attrs = null;
			Element parent = null;
			boolean implied = false;
			if(i == len) // end
			{
				attrs = new SimpleAttributeSet();
				text = "";
			}
			else
			{
				// Only the text of the leaf is read; i is moved to the leaf's end at the bottom of
				// the loop.
				Element elem = doc.getCharacterElement(i);
				int p0 = elem.getStartOffset();
				endPos = elem.getEndOffset();
				attrs = elem.getAttributes();
				text = doc.getText(p0, endPos - p0);
				if(attrs != null)
				{
					Object name = null;
					if(attrs.isDefined(StyleConstants.NameAttribute))
					{
						name = attrs.getAttribute(StyleConstants.NameAttribute);
						// Line-break elements are written as a newline, which later becomes a br
						// tag.
						if(name != null && name == HTML.Tag.BR)
							text = "\n";
					}
					// Icons and images have no text of their own to write.
					if(attrs.isDefined(StyleConstants.IconAttribute)) // is image
						text = "";
					if(attrs.isDefined(HTML.Attribute.SRC)) // is image
						text = "";
				}
				// Line breaks marked as CR produce no output
				if("\n".equals(text) && attrs.isDefined("CR"))
					text = "";
				// The parent element stands for the paragraph; a change of parent between leaves
				// means a paragraph boundary.
				parent = elem.getParentElement();
				// Paragraph inside a paragraph means implied paragraph
				Element opar = parent;
				// An IMPLIED parent marks a paragraph the HTML reader created itself; it is not
				// written as a p tag unless it has an alignment.
				if(parent == null || !(opar instanceof AbstractDocument.AbstractElement))
					implied = false;
				else
				{
					AbstractDocument.AbstractElement attra = (AbstractDocument.AbstractElement) opar;
					if(attra.isDefined(StyleConstants.NameAttribute))
					{
						Object name2 = attra.getAttribute(StyleConstants.NameAttribute);
						if(name2 != null && name2 == HTML.Tag.IMPLIED)
							implied = true;
					}
				}
			}

			// Find starting/ending paragraphs, if different
			boolean beginParagraph = false;
			boolean endParagraph = false;

			// Closing is flagged before opening, so one step can end the old paragraph and begin
			// the next.
			if(parent != prevElem && needParagraphClose)
			{
				// End paragraph
				endParagraph = true;
				needParagraphClose = false;
			}
			if(parent != prevElem && parent != null)
			{
				// Begin paragraph
				beginParagraph = true;
				needParagraphClose = true;
			}

			// Create default values and fill it from previous and next key collections
			AttributeList prevCss = new AttributeList();
			// The keys of each list are the opening tags and the matching values are the closing
			// tags, as the two loops below use them.
			prevCss.defaults = defaults;
			prevCss.fill(prevAttrs);
			AttributeList newCss = new AttributeList();
			newCss.defaults = defaults;
			newCss.fill(attrs);

			// Close tags of the previous attributes that change
			for(int i2 = prevCss.keys.size() - 1; i2 >= 0; i2--)
			{
				Object key = prevCss.keys.get(i2);
				Object item = null;
				int ix = newCss.keys.indexOf(key);
				if(ix != -1)
					item = newCss.keys.get(ix);
				// Closing runs from the last key back to the first, so tags are closed in reverse
				// of their opening order; at a paragraph boundary every tag is closed so none
				// crosses the p tag.
				boolean doit = false;
				if(!key.equals(item))
					doit = true;
				if(beginParagraph || endParagraph)
					doit = true;
				// On the first step nothing has been opened yet, so nothing is closed.
				if(doit && !first)
					buf.append(prevCss.values.get(i2));
			}

			// Close the previous paragraph after closing tags
			if(endParagraph)
			{
				// An implied paragraph had no p tag opened, so none is closed.
				if(!impliedParagraph)
					buf.append("</p>\n");
				needParagraphClose = false;
			}
			// Open the new paragraph with its alignment
			if(beginParagraph)
			{
				// Alignment comes from the Swing constant or from the HTML align attribute; left
				// alignment adds nothing to the tag.
				Element par = parent;
				String info = "";
				if(par == null || !(par instanceof AbstractDocument.AbstractElement))
				{}
				else
				{
					AbstractDocument.AbstractElement paras = (AbstractDocument.AbstractElement) par;
					if(paras.isDefined(StyleConstants.Alignment))
					{
						// From StyleConstants
						Object align = paras.getAttribute(StyleConstants.Alignment);
						if(align != null && align instanceof Integer)
						{
							int value = ((Integer) align).intValue();
							if(value == StyleConstants.ALIGN_LEFT)
								info = "";
							else if(value == StyleConstants.ALIGN_CENTER)
								info = " align=\"center\"";
							else if(value == StyleConstants.ALIGN_RIGHT)
								info = " align=\"right\"";
						}
					}
					else if(paras.isDefined(HTML.Attribute.ALIGN))
					{
						// From HTMLDocument
						Object align = paras.getAttribute(HTML.Attribute.ALIGN);
						if(align != null && align instanceof String)
						{
							String value = (String) align;
							if("left".equals(value))
								info = "";
							else if("center".equals(value))
								info = " align=\"center\"";
							else if("right".equals(value))
								info = " align=\"right\"";
						}
					}
				}
				// An implied paragraph with alignment gets written out
				if(implied)
					if(!AppUtils.isBlank(info))
						implied = false;
				// impliedParagraph remembers whether this p was left out, so the matching close is
				// left out too.
				if(!implied)
					buf.append("<p" + info + ">");
				needParagraphClose = true;
				impliedParagraph = implied;
			}

			// Opens every tag not already open from the previous leaf, or all of them at a
			// paragraph start.
			if(attrs != null)
			{
				// Append new default values
				for(int i2 = 0; i2 < newCss.keys.size(); i2++)
				{
					Object key = newCss.keys.get(i2);
					Object item = null;
					int ix = prevCss.keys.indexOf(key);
					if(ix != -1)
						item = prevCss.keys.get(ix);
					boolean doit = true;
					if(key.equals(item))
						doit = false;
					if(beginParagraph || endParagraph)
						doit = true;
					if(doit)
						buf.append(key);
				}
			}

			// Fix characters
			text = AppUtils.replaceAll(text, "\n", "<br>\n");
			// The text is not escaped here. Runs of spaces are replaced longest first, so each run
			// keeps its width and ends in one breaking space. For example, four spaces become
			// "&nbsp;&nbsp;&nbsp; ".
			if(text.indexOf("\u00A0") != -1)
				text = AppUtils.replaceAll(text, "\u00A0", " ");
			// A leading space becomes a non-breaking space so it is kept at the start of a run.
			if(text.startsWith(" "))
				text = "&nbsp;" + text.substring(1);
			if(text.indexOf("  ") != -1)
			{
				text = AppUtils.replaceAll(text, "     ", "&nbsp;&nbsp;&nbsp;&nbsp; ");
				text = AppUtils.replaceAll(text, "    ", "&nbsp;&nbsp;&nbsp; ");
				text = AppUtils.replaceAll(text, "   ", "&nbsp;&nbsp; ");
				text = AppUtils.replaceAll(text, "  ", "&nbsp; ");
				text = AppUtils.replaceAll(text, "  ", "&nbsp; ");
			}

			// Build string output
			buf.append(text);

			// Remembered for the next step's comparisons.
			prevAttrs = attrs; // previous attributes
			prevElem = parent; // previous paragraph/leaf key
			// Moves i to the last character of the leaf so the loop's increment lands on the next
			// leaf; at the end step endPos is -1 and the loop ends.
			if(endPos > 0) // -1 indicates last leaf processed
				i = endPos - 1;

			first = false;
		}

		// Fix core tags
		buf = AppUtils.replaceAll(buf, "<p></p>", "<p> </p>");
		// Empty paragraphs were given a single space before returning.
		return buf.toString();
	}

	/**
	 * Finds the document offset where entry text starts. In verse mode it is the start of the
	 * first element with WORDSTARTPOS at or after the verse start; otherwise it lies after the
	 * element that follows the DICTSTART marker, or 0 for a dictionary module.
	 */
	private int findWordStart(int caretPos)
	{
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		int len = doc.getLength();
		if(verseMode)
		{
			BibleModule bi = workspace.biblePanel.getSelectedModule();
			// Go to the first item
			int start = bi.getVerseKey( -1).verse;
			int min = getVerseStart(start);
			int max = 0;
			// Find beginning of the verse text starting from first verse
			for(int i = min; i < len; i++)
			{
				Element elem = doc.getCharacterElement(i);
				AttributeSet attrs = elem.getAttributes();

				// Only leaves are inspected; i jumps to each leaf's end, and 0 is returned when no
				// leaf carries WORDSTARTPOS.
				ObjectStack var = getAttributeValues(attrs, "WORDSTARTPOS");
				int end = elem.getEndOffset();

				if(var.size() != 0)
				{
					max = elem.getStartOffset();
					break;
				}
				// Traverse leaf nodes without resetting loop counter
				if(end > i)
					i = end - 1;
			}
			return max;
		}
		// Dictionary-module entries have no heading before their text, so the text starts at 0.
		if(cursorPosition != null)
		{
			Object item = library.findBook(cursorPosition.key);
			if(item instanceof BibleDictionary)
				return 0;
		}

		// Text starts after the element that follows the DICTSTART marker
		int min = 0;
		for(int i = 0; i < len; i++)
		{
			Element elem = doc.getCharacterElement(i);
			AttributeSet attrs = elem.getAttributes();
			ObjectStack var = getAttributeValues(attrs, "DICTSTART");
			int end = elem.getEndOffset();
			if(var.size() == 0)
			{
				if(end > i)
					i = end - 1;
				continue;
			}
			else
			{
				// The element right after the marker is skipped as well; if the marker is the last
				// element, min stays 0.
				int lastPos = end;
				if(lastPos < len)
				{
					elem = doc.getCharacterElement(lastPos);
					end = elem.getEndOffset();
					min = end;
				}
				break;
			}
		}
		return min;
	}

	/**
	 * Outside verse mode, start is the entry-text start plus pos and end is pos unchanged.
	 */
	public final Span getWordRange(int pos)
	{
		if(verseMode)
		{
			Span ref;
			// verse mode gives an empty range
			ref = new Span();
			return ref;
		}
		int startPos = findWordStart( -1);
		Span ref = new Span();
		ref.start = startPos + pos;
		ref.end = pos;
		return ref;
	}

	/**
	 * The document offset of a text offset counted from the start of the entry text; the reverse
	 * of getVerseRange outside verse mode.
	 */
	public final TextPosition getTextPosition(int textOffset)
	{
		return new TextPosition(findWordStart( -1) + textOffset);
	}

	// for applying verse styles (color, font, decoration)
	private Span getVerseRange(int pos, boolean trimRight)
	{
		// Returns a Span whose start is a document position and whose end is an offset counted in
		// the verse or entry text, or -1 when nothing could be found.
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();

		// Walks back one character at a time from pos until it meets a word carrying WORDSTARTPOS
		// or a verse number carrying VERSENAME, then derives the text offset from that element.
		if(verseMode)
		{
			// Offset of the position within the verse text, -1 if none was found
			int offset = -1;
			// Go back to the last verse number or word
			for(int i = pos; i >= 0; i--)
			{
				Element el = doc.getCharacterElement(i);
				AttributeSet attrs = el.getAttributes();

				// Characters carrying neither attribute, such as spaces between words, are passed
				// over.
				ObjectStack var0 = getAttributeValues(attrs, "VERSENAME");
				if(var0.size() == 0)
				{
					ObjectStack var1 = getAttributeValues(attrs, "WORDSTARTPOS");
					if(var1.size() == 0)
						continue;
					// Find the first element of the word at this position
					int wordStart = QueryResult.asInt(var1.get(0));
					// A word can be split over several leaves carrying the same WORDSTARTPOS; the
					// loop finds the first of them so offsets are counted from the word's real
					// start.
					Element firstEl = null;
					for(int k = i - 1; k >= 0; k--)
					{
						Element prevEl = doc.getCharacterElement(k);
						ObjectStack var2 = getAttributeValues(prevEl.getAttributes(), "WORDSTARTPOS");
						if(var2.size() == 0 || wordStart != QueryResult.asInt(var2.get(0)).intValue())
							break;
						firstEl = prevEl;
					}
					if(firstEl != null)
					{
						el = firstEl;
						var1 = getAttributeValues(firstEl.getAttributes(), "WORDSTARTPOS");
					}
					int intVal0 = QueryResult.asInt(var1.get(0));
					int start = el.getStartOffset();
					int end = doc.getCharacterElement(i).getEndOffset();
					// When pos is inside the word, offset is the word's text position plus the
					// distance into it. A word stored at 30 starting at document offset 200 gives
					// 33 for pos 203.
					if(i == pos)
					{
						offset = intVal0 + pos - start;
						break;
					}
					// When pos is past the word, offset points at the end of the word, one less
					// when not trimming the right end.
					offset = intVal0 + end - start;
					if(!trimRight)
						offset--;
					break;
				}
				int verseEnd = el.getEndOffset();
				// On the verse number itself, offset is 0 and start moves to the end of the
				// number, so styling begins at the verse text. Otherwise offset is the distance
				// from the number's end: a number ending at 103 and pos 110 give 7.
				if(i == pos)
				{
					offset = 0;
					pos = verseEnd;
				}
				else
					offset = pos - verseEnd;
				break;
			}
			Span val = new Span();
			val.start = pos;
			val.end = offset;
			return val;
		}
		// Outside verse mode, end is the distance from the start of the entry text.
		int startPos = findWordStart( -1);
		Span val = new Span();
		val.start = pos;
		val.end = pos - startPos;
		// A position before the entry text is clamped: with the text starting at 20 and pos 15,
		// end would be -5, so start becomes 20 and end 0.
		if(val.end < 0)
		{
			val.start -= val.end;
			val.end = 0;
		}
		return val;
	}

	/**
	 * Applies style to selected text: color, bold, italic or underline.
	 *
	 * @param typeCode (1 background, 2 foreground, 3 bold, 4 italic, 5 underline)
	 * @param css style value
	 */
	public final void applyStyleToSelection(int typeCode, String css)
	{
		// Normalizes the selection, makes its end inclusive and applies the style range by range.
		int start;
		int end;
		start = getSelectionStart();
		end = getSelectionEnd();
		if(end < start)
		{
			int temp = start;
			start = end;
			end = temp;
		}
		// An empty selection changes nothing.
		if(end == start)
			return;
		// From here end is the last selected character, not one past it.
		end--;

		if(verseMode)
		{
			// The Bible is taken from the BIBLE attribute at the selection start, with
			// getModuleAt's fallbacks.
			BibleModule bi = getModuleAt(start);
			if(bi == null)
				return;

			ObjectStack fromVal = new ObjectStack();
			ObjectStack toVal = new ObjectStack();
			ObjectStack pid = new ObjectStack();

			// Split the selection into verse ranges
			for(int i = 0; i < this.verseMarks.size(); i++)
			{
				// Each verse runs from its mark's start to one before the next mark's start, or to
				// the last character of the document, and is clipped to the selection.
				SvgLayerCodec item1 = (SvgLayerCodec) this.verseMarks.get(i);
				int val0 = item1.lastSvgId;
				int val1;
				// With marks at 0, 50 and 120 and the selection 30 to 79, this gives 30 to 49 for
				// the first verse and 50 to 79 for the second; each keeps the mark's pathCount as
				// its verse index.
				if(i + 1 <= this.verseMarks.size() - 1)
				{
					SvgLayerCodec item2 = (SvgLayerCodec) this.verseMarks.get(i + 1);
					val1 = item2.lastSvgId;
					val1 -= 1;
				}
				else
				{
					Document doc = getDocument();
					val1 = doc.getLength() - 1;
				}
				if(val0 < start)
					val0 = start;
				if(val1 > end)
					val1 = end;

				if(val0 <= val1)
				{
					fromVal.add(new Integer(val0));
					toVal.add(new Integer(val1));
					pid.add(new Integer(item1.pathCount));
				}
				else
				{
					// Marks are in document order, so once ranges were found the first empty one
					// means the selection has ended.
					if(fromVal.size() != 0)
						break;
				}
			}
			// With no overlapping mark, the whole selection becomes one range for the verse that
			// getBookmarkAt finds at its start; without such a verse nothing is styled.
			if(fromVal.size() == 0)
			{
				fromVal.add(new Integer(start));
				toVal.add(new Integer(end));
				// no verse range covers the selection: use the verse at its start
				BibleReference item = getBookmarkAt(start);
				if(item == null)
					return;
				int pid0 = bi.findIndex(item.book, item.chapter, item.verse);
				pid.add(new Integer(pid0));
			}
			for(int i = 0; i < fromVal.size(); i++)
			{
				int from = ((Integer) fromVal.get(i)).intValue();
				int to = ((Integer) toVal.get(i)).intValue();
				applyHighlight(bi, ((Integer) pid.get(i)).intValue(), typeCode, css, from, to);
			}
			return;
		}

		// use normal dictionary mode instead
		Module bi = (Module) activeModule().getCurrentEntry();
		// Outside verse mode the whole selection is one range for the active module's current
		// entry and its content pane's cursorPosition index.
		int pid0 = activeModule().contentPane.cursorPosition.index;
		applyHighlight(bi, pid0, typeCode, css, start, end);
	}

	/**
	 * Styles the document range start to end (inclusive), and for Bibles also stores the style for
	 * verse pid0 at verse-text offsets from getVerseRange.
	 */
	private void applyHighlight(Module bi, int pid0, int typeCode, String css, int start, int end)
	{
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		// The start is measured with the right end trimmed and the end without, so both offsets
		// refer to the characters actually selected.
		Span val = getVerseRange(start, true);
		// right end
		Span val2 = getVerseRange(end, false);

		// No numbers for given text range
		if(val2.end < 0)
			return;
		// Left number is beyond right number
		if(val.end > val2.end)
			return;
		// Missing verse number
		if(val.end == -1)
			return;

		// Builds the attribute set for typeCode from css; a null css or false flag stands for
		// removal.
		SimpleAttributeSet cssv = Highlighter.createStyle(null, typeCode, css);
		// Dictionary entries keep styles inside their HTML, so colors are added as SPAN and FONT
		// attributes rather than stored separately.
		if(bi instanceof BibleDictionary)
		{
			// Add the colors as HTML attributes too
			if(typeCode == 1)
			{
				Color v = (Color) cssv.getAttribute(StyleConstants.Background);
				if(v != null)
				{
					SimpleAttributeSet vcss = new SimpleAttributeSet();
					vcss.addAttribute(HTML.Attribute.BACKGROUND, ColorParser.toHex(v));
					cssv.addAttribute(HTML.Tag.SPAN, vcss);

					SimpleAttributeSet vcss2 = new SimpleAttributeSet();
					vcss2.addAttribute(HTML.Attribute.BGCOLOR, ColorParser.toHex(v));
					cssv.addAttribute(HTML.Tag.FONT, vcss2);
				}
			}
			else if(typeCode == 2)
			{
				Color v = (Color) cssv.getAttribute(StyleConstants.Foreground);
				if(v != null)
				{
					SimpleAttributeSet vcss = new SimpleAttributeSet();
					vcss.addAttribute(HTML.Attribute.COLOR, ColorParser.toHex(v));
					cssv.addAttribute(HTML.Tag.FONT, vcss);
				}
			}
		}
		else
		{
			// from and to are verse-text offsets, not document positions, so stored highlights
			// survive a change of layout.
			int from = val.end;
			int to = val2.end;
			// Store the highlight for the verse range
			BibleDictionary p = Highlighter.getHighlightModule();
			// Without a highlight module nothing is stored, but the document is still styled
			// below.
			if(p != null)
			{
				p.beginTransaction();
				// Any existing style of the same type in the range is removed first, so applying
				// and removing both start from a clean range.
				Highlighter.clearRange(bi, pid0, typeCode, from, to);
				// Removal requests, meaning a null color or a false bold, italic or underline
				// flag, only clear and store nothing.
				boolean store = true;
				if(typeCode == 1)
				{
					if(css == null)
						store = false;
				}
				else if(typeCode == 2)
				{
					if(css == null)
						store = false;
				}
				else if(typeCode == 3)
				{
					if(!Boolean.valueOf(css).booleanValue())
						store = false;
				}
				else if(typeCode == 4)
				{
					if(!Boolean.valueOf(css).booleanValue())
						store = false;
				}
				else if(typeCode == 5)
				{
					if(!Boolean.valueOf(css).booleanValue())
						store = false;
				}
				if(store)
				{
					// Group 0 means no default group, so one named Highlight is created first.
					int group = p.getDefaultGroup();
					if(group == 0)
						group = p.createGroup(0, "Highlight", -1, true);
					p.addHighlight(group, 0, p.getModuleId(bi.getModuleCode(), true), pid0, from, to, typeCode, css);
				}
				p.commitTransaction();
			}

			// Keep the remaining stored style of the verse
			SimpleAttributeSet a2 = Highlighter.createStyle(null, Highlighter.createStyle(bi, pid0, pid0, -1, true, false));
			// After clearing, the verse's remaining stored style is read back. When a color is
			// removed, a color still stored elsewhere in the verse is painted instead, and bold,
			// italic or underline stay on if still stored.
			if(css == null)
			{
				if(typeCode == 1)
				{
					Color v;
					if(a2 != null && (v = (Color) a2.getAttribute(StyleConstants.Background)) != null)
						StyleConstants.setBackground(cssv, v);
				}
				else if(typeCode == 2)
				{
					Color v;
					if(a2 != null && (v = (Color) a2.getAttribute(StyleConstants.Foreground)) != null)
						StyleConstants.setForeground(cssv, v);
				}
			}
			if(typeCode == 3)
			{
				Boolean val3;
				if(a2 != null && (val3 = (Boolean) a2.getAttribute(StyleConstants.Bold)) != null && val3.booleanValue())
					StyleConstants.setBold(cssv, new Boolean(true));
			}
			else if(typeCode == 4)
			{
				Boolean val3;
				if(a2 != null && (val3 = (Boolean) a2.getAttribute(StyleConstants.Italic)) != null && val3.booleanValue())
					StyleConstants.setItalic(cssv, new Boolean(true));
			}
			else if(typeCode == 5)
			{
				Boolean val3;
				if(a2 != null && (val3 = (Boolean) a2.getAttribute(StyleConstants.Underline)) != null && val3.booleanValue())
					StyleConstants.setUnderline(cssv, new Boolean(true));
			}
		}
		// The document is styled from the first to the last selected position, inclusive.
		doc.setCharacterAttributes(val.start, val2.start - val.start + 1, cssv, false);
	}

	/**
	 * Reports whether any selected character is bold, italic or underlined for types 3, 4 and 5;
	 * types 1 and 2 always report false.
	 */
	public final boolean hasStyleInSelection(int typeCode)
	{
		boolean hasStyle = false;
		int start;
		int end;
		start = getSelectionStart();
		end = getSelectionEnd();
		// end becomes inclusive; an empty selection leaves end below start and the loop does not
		// run.
		end--;

		int styleCode = typeCode;
		int begin = start;
		int stop = end;
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		for(int i = begin; i <= stop; i++)
		{
			Element elem = doc.getCharacterElement(i);
			AttributeSet attrs = elem.getAttributes();
			if(styleCode == 1 || styleCode == 2)
			{}
			else if(styleCode == 3)
			{
				if(StyleConstants.isBold(attrs))
				{
					hasStyle = true;
					break;
				}
			}
			else if(styleCode == 4)
			{
				if(StyleConstants.isItalic(attrs))
				{
					hasStyle = true;
					break;
				}
			}
			else if(styleCode == 5)
			{
				if(StyleConstants.isUnderline(attrs))
				{
					hasStyle = true;
					break;
				}
			}
		}

		return hasStyle;
	}

	/**
	 * Saves the edited entry as HTML into its dictionary module inside a transaction, rolling back
	 * and logging on failure.
	 */
	public final void saveEdits() throws BadLocationException
	{
		// Only the active module's lookupMode allows saving; otherwise nothing, not even the
		// modified flag, changes.
		if(activeModule() == null || !activeModule().lookupMode)
			return;
		Object item;
		if(isModified() && cursorPosition != null)
		{
			item = library.findBook(cursorPosition.key);
			if(item instanceof BibleDictionary)
			{
				BibleDictionary dict = (BibleDictionary) item;
				int pid0;
				String html;
				// Blank text is never saved, nor is an entry whose index is negative, as after
				// clearText.
				if(!AppUtils.isBlank(getText()) && (pid0 = cursorPosition.index) >= 0)
				{
					html = buildHtml();
					dict.beginTransaction();
					try
					{
						dict.saveEntry(pid0, html);
						dict.commitTransaction();
					}
					catch(Throwable ex)
					{
						dict.rollbackTransaction();
						util.log(ex, this);
					}
					onModifiedChanged(false);
				}
			}
		}
		// The modified flag is cleared on every path that gets past the lookupMode check,
		// including when nothing was saved.
		onModifiedChanged(false);
	}

	/**
	 * Adds a reference to the history unless history is off, it matches the current entry, it has
	 * no module name or its book is 0; a clone goes into the history and inf itself into
	 * primaryCache.
	 */
	public final void pushHistory(BibleReference inf)
	{
		if(!historyEnabled)
			return;
		// skip if same as the current entry
		if(history.isEmpty() == false)
		{
			BibleReference item = (BibleReference) history.current;
			if(item.matches(inf, false))
				return;
		}
		if(inf.moduleName == null)
			return;
		if(inf.book == 0)
			return;
		BibleReference copy = (BibleReference) inf.clone();
		history.push(copy);
		VerseTextPane.primaryCache.store(inf, false);
	}

	/**
	 * Describes the entry being shown; key names the book and index its entry, with -1 after
	 * clearText.
	 */
	public DisplayInfo cursorPosition = new DisplayInfo();

	/**
	 * Adds a display position to the history unless history is off or it equals the current entry;
	 * a clone goes into the history and item itself into secondaryCache.
	 */
	public final void pushPosition(DisplayInfo item)
	{
		if(!historyEnabled)
			return;
		// skip if same as the current entry
		if(history.isEmpty() == false)
		{
			DisplayInfo cur = (DisplayInfo) history.current;
			if(cur.equals(item))
				return;
		}
		DisplayInfo copy = (DisplayInfo) item.clone();
		history.push(copy);
		VerseTextPane.secondaryCache.store(item, false);
	}

	@Override
	public final boolean showPopup(JPopupMenu menu, MouseEvent e)
	{
		// Returns whatever the helper reports after filling the menu.
		return tipHelper.populateContextMenu(menu, e);
	}

	/**
	 * Walks the element tree depth first, so marks are added in document order, which the lookups
	 * over verseMarks rely on.
	 */
	private void collectVerseMarks(DefaultStyledDocument doc, Element elem, BibleModule bi, String biText)
	{
		// Depth-first search
		if(elem.isLeaf())
		{
			AttributeSet attrs = elem.getAttributes();
			ObjectStack var = getAttributeValues(attrs, "VERSENAME");
			if(var.size() != 0)
			{
				int a = elem.getStartOffset();
				int b = elem.getEndOffset();
				// A VERSENAME needs two values: the Bible name, then the verse index into that
				// Bible's index table.
				if(var.size() >= 2)
				{
					SvgLayerCodec bkey = new SvgLayerCodec(this);
					bkey.lastSvgId = a;
					bkey.viewCount = b;
					String name = (String) var.get(0);
					bkey.lastName = name;
					// lastSvgId and viewCount hold the start and end offsets of the verse-number
					// element; circleCount, groupCount and featureCount hold book, chapter and
					// verse.
					int verseId = AppUtils.toInt((String) var.get(1));
					bkey.pathCount = verseId;

					int circleCount;
					int groupCount;
					int featureCount;
					// Marks of other Bibles shown in the same document are resolved with their own
					// Bible's index.
					if(biText.equals(bkey.lastName))
					{
						circleCount = bi.index.getInt(verseId, "BOOK");
						groupCount = bi.index.getInt(verseId, "CHAPTER");
						featureCount = bi.index.getInt(verseId, "VERSE");
					}
					else
					{
						// other Bible
						BibleModule obi = library.findBible(bkey.lastName);
						circleCount = obi.index.getInt(verseId, "BOOK");
						groupCount = obi.index.getInt(verseId, "CHAPTER");
						featureCount = obi.index.getInt(verseId, "VERSE");
					}
					bkey.circleCount = circleCount;
					bkey.groupCount = groupCount;
					bkey.featureCount = featureCount;

					// Every mark goes into allVerseMarks; only marks of biText's Bible go into
					// verseMarks.
					allVerseMarks.add(bkey);
					if(biText.equals(bkey.lastName))
						verseMarks.add(bkey);
				}
			}
		}
		int cnt = elem.getElementCount();
		// do children recursively
		for(int i = 0; i < cnt; i++)
		{
			Element elemv = elem.getElement(i);
			collectVerseMarks(doc, elemv, bi, biText);
		}
	}

	/**
	 * Rebuilds all three mark lists for the current document; must be called after new text is
	 * loaded and before any verse lookup.
	 */
	public final void loadVerses(String biText)
	{
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		verseMarks = new ObjectStack();
		allVerseMarks = new ObjectStack();
		highlightedElements = new ObjectStack();

		BibleModule bi = library.findBible(biText);
		collectVerseMarks(doc, doc.getDefaultRootElement(), bi, biText);
	}

	public final BibleReference getBookmarkAt(int pos)
	{
		if(verseMarks == null || verseMarks.size() == 0)
			// no verse marks: use a copy of the current bookmark
			return (BibleReference) bookmark.clone();
		// Searches back for the last mark starting at or before pos and returns its book, chapter
		// and verse; null when pos lies before the first mark.
		for(int i = verseMarks.size() - 1; i >= 0; i--)
		{
			SvgLayerCodec item = (SvgLayerCodec) verseMarks.get(i);
			int cstart = item.lastSvgId;
			if(cstart > pos)
				continue;

			String code = item.lastName;
			int id = item.pathCount;

			BibleModule bi = library.findBible(code);
			// A mark whose Bible can no longer be found is skipped and the previous mark is tried.
			if(bi == null)
				continue;

			int book = bi.index.getInt(id, "BOOK");
			int chapter = bi.index.getInt(id, "CHAPTER");
			int verse = bi.index.getInt(id, "VERSE");

			BibleReference val = new BibleReference(book, chapter, verse, code);
			return val;
		}
		return null;
	}

	/**
	 * Returns the start offset of the mark at index verseNum, or 0 when there are no marks or the
	 * index is out of range.
	 */
	public final int getVerseStart(int verseNum)
	{
		if(verseMarks == null || verseMarks.size() == 0)
			return 0;
		if(verseNum > verseMarks.size() - 1)
			return 0;
		if(verseNum < 0)
			return 0;
		SvgLayerCodec item = (SvgLayerCodec) verseMarks.get(verseNum);
		return item.lastSvgId;
	}

	/**
	 * Finds the Bible at pos from its BIBLE attribute, falling back to the nearest preceding mark
	 * in allVerseMarks and finally to the Bible panel's selected module.
	 */
	public final BibleModule getModuleAt(int pos)
	{
		DefaultStyledDocument doc = (DefaultStyledDocument) getDocument();
		Element el = doc.getCharacterElement(pos);
		AttributeSet a = el.getAttributes();
		// BIBLE filter
		ObjectStack vBible = getAttributeValues(a, "BIBLE");
		// fall back to the nearest preceding verse mark
		if(vBible.size() == 0)
		{
			int spos = 0;
			if(allVerseMarks != null && allVerseMarks.size() != 0)
			{
				for(int i = allVerseMarks.size() - 1; i >= 0; i--)
				{
					SvgLayerCodec item = (SvgLayerCodec) allVerseMarks.get(i);
					if(item.lastSvgId <= pos)
					{
						spos = item.lastSvgId;
						break;
					}
				}
			}
			else
				spos = bookmark.verse;
			el = doc.getCharacterElement(spos);
			a = el.getAttributes();
			vBible = getAttributeValues(a, "BIBLE");
		}
		BibleModule bi = null;
		if(vBible.size() != 0)
			bi = library.findBible((String) vBible.get(0));
		// The Bible panel's selection is the last fallback, so null is returned only when that
		// panel is missing or has no module.
		if(bi == null && workspace.biblePanel != null)
			bi = workspace.biblePanel.getSelectedModule();
		return bi;
	}

	/**
	 * Created by the first pane; primaryCache receives references from pushHistory, secondaryCache
	 * display positions from pushPosition.
	 */
	public static Cache primaryCache;
	public static Cache secondaryCache;

	/**
	 * Copies the whole document to the clipboard.
	 */
	@Override
	public final void reformatAll()
	{
		int start = 0;
		int end = getDocument().getLength();
		copyRangeToClipboard(start, end);
	}

	/**
	 * Copies the range a to b as HTML and plain text, in either order, to the clipboard.
	 */
	private void copyRangeToClipboard(int a, int b)
	{
		try
		{
			Module bi;
			if(verseMode)
				bi = this.workspace.biblePanel.getSelectedModule();
			else
				bi = (Module) activeModule().getCurrentEntry();

			int start = a;
			int end = b;
			VerseTextPane parent = this;
			StringBuilder buf = new StringBuilder();
			DefaultStyledDocument doc = (DefaultStyledDocument) parent.getDocument();
			if(end < start)
			{
				int temp = start;
				start = end;
				end = temp;
			}
			Module bi2 = null;
			if(parent.verseMode)
				bi2 = parent.workspace.biblePanel.getSelectedModule();
			else
			{
				// Outside verse mode an empty range copies the whole entry.
				bi2 = (Module) parent.activeModule().getCurrentEntry();
				// copy all
				if(start == end)
				{
					start = 0;
					end = doc.getLength();
				}
			}
			if(bi2 != null)
				bi2.getCopyStrongMaxCount();

			int endPos;
			// Each step copies one leaf clipped to the range; endPos ends as the last copied
			// character, so the update moves i to the next leaf. A leaf from 10 to 15 with the
			// range from 12 copies characters 12 to 14 and moves i to 15.
			for(int i = start; i < end; i = endPos, i++)
			{
				String text;
				Element elem = doc.getCharacterElement(i);
				int pbegin = elem.getStartOffset();
				if(pbegin < start)
					pbegin = start;
				endPos = elem.getEndOffset();
				if(endPos > end)
					endPos = end;
				endPos -= 1;
				text = doc.getText(pbegin, endPos - pbegin + 1);
				AttributeSet attrs = elem.getAttributes();

				// Verse numbers are replaced by the full reference
				if(text != null && attrs != null)
				{
					ObjectStack var0 = getAttributeValues(attrs, "VERSENAME");
					if(var0.size() != 0)
					{
						// A verse number is replaced by the full reference with a space on each
						// side, so copied verses keep their location.
						int sVerseNum = AppUtils.toInt(text.trim());
						if(sVerseNum != 0)
						{
							String bi2Text = (String) var0.get(0);
							int code = AppUtils.toInt((String) var0.get(1));
							BibleModule verseBible = parent.library.findBible(bi2Text);
							if(verseBible != null)
							{
								BibleReference key2 = verseBible.getVerseKey(code);
								text = parent.library.formatReference(key2.book, key2.chapter, key2.verse);
								text = " " + text + " ";
							}
						}
					}
				}

				DocumentWriter.appendFormatted(buf, text, attrs, null, true, false, true, true);
			}
			// In verse mode with nothing selected and a bookmark set, the bookmarked verse is
			// exported as text without verse numbers, footnotes or Strong numbers.
			if(buf.length() == 0)
			{
				if(start == end)
				{
					if(parent.verseMode && parent.bookmark.book > 0)
					{
						// Nothing selected: export the bookmarked verse
						TextExporter exp = new TextExporter();
						exp.configure(parent.workspace.biblePanel, null);
						BibleModule bible = parent.workspace.biblePanel.getSelectedModule();
						if(bible != null)
						{
							exp.setModuleNames(bible.getBibleType(), null, null, null);
							exp.layoutMode = 2;
							exp.primaryWriter.showVerseNumbers = false;
							exp.primaryWriter.showFootnotes = false;
							exp.primaryWriter.showStrongNumbers = false;
							String d0 = exp.renderRow(false, -1, parent.bookmark.book, parent.bookmark.chapter, parent.bookmark.verse, false, true);
							buf.append(d0);
						}
					}
				}
			}

			String result = buf.toString();
			// The combined result is split into its HTML and plain-text forms for the clipboard.
			String htmlVal = AppUtils.htmlPart(result);
			String plainVal = AppUtils.plainPart(result);
			// The clipboard is set only when the module's copy limit allows the HTML text.
			if(library.checkCopyLimit(htmlVal, verseMode, bi))
			{
				ClipboardData data = new ClipboardData(plainVal, null, htmlVal);
				VerseRenderer.setClipboard(data);
			}
		}
		catch(Throwable ex)
		{
			AppUtils.instance.log(ex);
		}
	}

	@Override
	public final void copySelection()
	{
		// Dot and mark may be in either order; copyRangeToClipboard sorts them.
		int a = getCaret().getDot();
		int b = getCaret().getMark();
		copyRangeToClipboard(a, b);
	}

	public static CommandMenuItem createDefaultSettings()
	{
		CommandMenuItem v = new CommandMenuItem();
		return v;
	}

	@Override
	public final void onModifiedChanged(boolean val)
	{
		super.onModifiedChanged(val);
		// lastEditable holds the last modified state shown, so the tab title is refreshed only
		// when that state changes.
		if(lastEditable != val && workspace.dictionaryPanel != null)
		{
			workspace.dictionaryPanel.updateTabTitle();
			lastEditable = val;
		}
	}

	private boolean lastEditable = false;

	@Override
	public final void onUndoableEdit(UndoableEditEvent e)
	{
		super.onUndoableEdit(e);
		boolean modified = isModified();
		// An edit can change the modified state, so the tab title follows it as in
		// onModifiedChanged.
		if(lastEditable != modified && workspace.dictionaryPanel != null)
		{
			workspace.dictionaryPanel.updateTabTitle();
			lastEditable = modified;
		}
		if(workspace.dictionaryPanel != null)
			workspace.dictionaryPanel.updateUndoRedoButtons();
	}

	@Override
	public final void onDocumentRefresh()
	{
		// Keeps the undo and redo buttons in step with a document reload.
		if(workspace.dictionaryPanel != null)
			workspace.dictionaryPanel.updateUndoRedoButtons();
	}

	@Override
	public final void onDocumentUpdate()
	{
		if(workspace.dictionaryPanel != null)
			workspace.dictionaryPanel.updateUndoRedoButtons();
	}

	@Override
	public final void setText(String html)
	{
		super.setText(html);
	}

	/**
	 * Saves pending edits first, then empties the pane; saving must come before the text is
	 * replaced, since saveEdits builds its HTML from the current document.
	 */
	public final void clearText() throws BadLocationException
	{
		// Save previous text
		saveEdits();

		String html = "";
		super.setText(html);

		// A negative index keeps a later saveEdits from writing into the entry that was cleared.
		if(cursorPosition != null)
			cursorPosition.index = -1;

		// Outside lookup mode the pane is left editable and is not refreshed.
		if(activeModule() == null || !activeModule().lookupMode)
			return;
		onModifiedChanged(false);
		setEditable(false);
		activeModule().updateUndoRedoButtons();

		// refresh after deletion
		this.refreshView();
	}

	public boolean busy = false;
	/**
	 * Checked by getToolTipText before asking the helper.
	 */
	private boolean tooltipsEnabled = true;

	@Override
	public final void keyPressed(KeyEvent event)
	{
		// Ctrl+S saves; on Mac also Meta+S
		int modifier = -123456;
		// On other platforms modifier keeps a value that is not a modifier mask, so only Ctrl+S
		// matches.
		if(AppUtils.isMac())
			modifier = InputEvent.META_MASK;
		// Modifiers are compared exactly, so Ctrl+Shift+S does not save.
		if(event.getKeyCode() == KeyEvent.VK_S && (event.getModifiers() == InputEvent.CTRL_MASK
			|| event.getModifiers() == modifier))
		{
			event.consume();
			try
			{
				saveEdits();
			}
			catch(Throwable ex)
			{
				AppUtils.instance.log(ex);
			}
		}
		// A consumed save key is not passed on to the base handling.
		if(!event.isConsumed())
			super.keyPressed(event);
	}

	/**
	 * Both are assigned in the constructor from their singleton instances.
	 */
	private AppUtils util;
	private BibleApp library;
}
