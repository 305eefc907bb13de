package unnamed;

import java.awt.Color;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app2.AppUtils;
import app2.DocumentKit;
import app2.FilterState;
import app2.HtmlAttribute;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.ObjectStack;

/**
 * The package-visible option fields are read on every renderVerse call, so a caller can change
 * them between verses. The constructor copies several of them from the panel and then sets a few
 * to fixed values.
 */
public final class BibleVerseWriter extends DocumentWriter {
	private BiblePanel panel;

	/**
	 * When false, the label text is empty and neither the label nor its indent is written, in
	 * front of the text or after it.
	 */
	boolean showVerseNumbers = true;
	/** Off, the verse numbers are not written in bold. */
	boolean showBoldNumbers = true;
	/**
	 * When true, the module's Bible type is placed between refPrefix and refSuffix and added to
	 * the label. With the defaults this gives the type in round brackets.
	 */
	boolean useRefMarkers = false;
	String refPrefix = "(";
	String refSuffix = ")";
	/**
	 * Passed to settings.formatReference to build the full label, and only used when
	 * numericVerseOnly is false.
	 */
	boolean includeBook = true;
	/**
	 * Chooses whether the label is written in front of the verse text or after it.
	 */
	boolean indentVerse = true;
	boolean showParagraphBreak = false;
	/**
	 * When true, the label is only the number. For example, verse 16 with empty label affixes and
	 * no reference marker gives "16" followed by a blank, because the empty bibleRef still follows
	 * the added blank.
	 */
	boolean numericVerseOnly = false;
	String verseLabelPrefix = "";
	String verseLabelSuffix = "";
	/**
	 * When false, the verse text is replaced by an empty string. The label, headings and
	 * references are still written.
	 */
	boolean showText = true;
	/**
	 * Passed as startParagraph for the markup that comes before the first word. It is also one of
	 * the three flags that must all be set to open the verse paragraph when no heading has been
	 * written.
	 */
	boolean showLinks = true;
	/** Writes the verse word by word even when nothing else asks for it. */
	boolean forceFormatting = false;

	/**
	 * When false, br tags are removed from tagged verse text before the words are written.
	 */
	private boolean keepLineBreaks = true;
	BibleModule module;
	/**
	 * When true, a word's Strong's numbers are written as visible text after the word and are not
	 * joined into the word's STRONG attribute. Each written number still carries its own STRONG
	 * attribute.
	 */
	boolean strongInParens;
	/**
	 * Only checked for the list of Strong's numbers that belong to no word. strongInParens also
	 * turns that list on.
	 */
	boolean showStrongNumbers = false;
	/**
	 * When true, morphology codes are written as visible text after the word, in place of a MORPH
	 * attribute on the word.
	 */
	boolean morphAttached;
	boolean showFootnotes;
	boolean showHebrewTranslit;
	boolean showGreekTranslit;
	private boolean showGreekWords;
	/**
	 * showReferences turns on the cross-reference section. referencesOnly reduces that section to
	 * a single ">>" link.
	 */
	boolean showReferences;
	boolean referencesOnly;
	/**
	 * When true, each Strong's number is written only if settings.checkVisitLimit(true, module)
	 * returns true at that moment.
	 */
	boolean compactRefs = false;
	/**
	 * Copied from the panel. When false, the plain-text path runs Hebrew verses through
	 * Transliterator before writing them.
	 */
	private boolean showCantillations = true;
	boolean showTitles = false;
	/**
	 * When true, buildTagAttributes colours red-letter tags with #B22222. When false, those tags
	 * add no colour.
	 */
	boolean colorRedWords = true;
	boolean showHeadings = false;
	/**
	 * Gates every paragraph, poetry-line and line-break change in appendTagText. When false, that
	 * markup writes nothing.
	 */
	boolean showPoetry = false;
	/**
	 * The base paragraph style for verse paragraphs, which many branches copy. If it is still
	 * null, renderVerse fills it from the main frame's Bible panel plainStyle.
	 */
	SimpleAttributeSet verseStyle;
	/**
	 * Set once in the constructor from the module. Hebrew and Arabic text makes the plain
	 * single-run path the default. Hebrew and Greek choose the text, search and transliteration
	 * styles.
	 */
	private boolean hebrewBook;
	private boolean arabicText;
	private boolean greekBook;
	/**
	 * Highlights and notes for one whole chapter, kept between calls. cachedBook and cachedChapter
	 * hold the key they were loaded for.
	 */
	private ObjectStack cachedHighlights = null;
	private ObjectStack cachedNotes = null;
	/**
	 * -1 matches no real book or chapter, so the first call with useCache on always loads the
	 * lists.
	 */
	private int cachedBook = -1;
	private int cachedChapter = -1;
	/**
	 * When false, the lists are neither loaded nor refreshed. Lists loaded by earlier calls are
	 * still filtered against the current verse.
	 */
	public boolean useCache = true;
	/**
	 * The HTML opening and closing markup for the base text style. They are worked out on HTML
	 * renders when boldEnabled is set and stay empty strings otherwise. They are written after
	 * every "<p>" and before every "</p>" that this class emits, so the styling resumes in each
	 * new paragraph.
	 */
	private String breakPrefix = "";
	private String breakSuffix = "";
	/**
	 * Set true by appendTagText whenever it starts a paragraph itself. renderVerse checks it so
	 * that it does not open a second verse paragraph on top of that one.
	 */
	private boolean paragraphOpen = true;
	/**
	 * The panel is read in the constructor, so it must not be null. A null module only leaves the
	 * script flags false, but renderVerse dereferences the module on every call. Search filters
	 * come from result.filters and are stored only when that array has at least one entry, so
	 * styles is null whenever there is nothing to match.
	 */
	public BibleVerseWriter(BiblePanel panel, BibleModule module, ResultTable result) {
		this.panel = panel;
		this.module = module;
		this.sink = result;
		this.hebrewBook = false;
		if (this.module != null && this.module.isHebrew()) {
			this.hebrewBook = true;
		}

		this.greekBook = false;
		if (this.module != null && this.module.isGreek()) {
			this.greekBook = true;
		}

		this.arabicText = false;
		if (this.module != null) {
			String lang = this.module.getLanguage();
			// Only the exact language code "ar" counts as Arabic, which later forces the plain
			// single-run path unless something else forces word-by-word output.
			boolean isArabic = lang != null && "ar".equals(lang);
			if (isArabic) {
				this.arabicText = true;
			}
		}

		this.styles = null;
		if (this.sink != null && this.sink.filters != null && this.sink.filters.length != 0) {
			this.styles = this.sink.filters;
		}

		this.showFootnotes = this.panel.showFootnotes;
		this.showHebrewTranslit = this.panel.showHebrewTranslit;
		this.showGreekTranslit = this.panel.showGreekTranslit;
		this.showReferences = this.panel.showCrossRef;
		this.showGreekWords = this.panel.showGreekWords;
		this.showCantillations = this.panel.showCantillations;
		BibleApp.isRestricted();
		// These options are set to fixed values whatever the panel holds. showHeadings ends up
		// true even though the field starts out false.
		this.referencesOnly = false;
		this.showTitles = false;
		this.colorRedWords = true;
		this.showHeadings = true;
		this.showPoetry = false;
	}

	public final void renderVerse(boolean toDocument, int row, boolean altNumberStyle) {
		// Stored in a field so that appendTagText and finish, which receive no flag, know which
		// target is in use.
		this.fontsApplied = toDocument;
		this.output = new StringBuilder(300);
		this.entries = new ObjectStack(50);
		// Row -1 and rows past the last index row return at once, leaving only the fresh empty
		// buffers.
		if (row == -1) {
			return;
		} else if (row > this.module.index.rowCount() - 1) {
			return;
		} else {
			int book = this.module.index.getInt(row, "BOOK");
			int chapter = this.module.index.getInt(row, "CHAPTER");
			int verse = this.module.index.getInt(row, "VERSE");
			if (this.verseStyle == null) {
				this.verseStyle = BibleApp.mainFrame.context.views.biblePanel.plainStyle;
			}
			// a module that is not enabled only shows a notice on the first verse
			if (!LicenseManager.recordStore.isEnabled(this.module
					.getName())) {
				if (verse == 1) {
					// The notice uses the BIBLE_BOOK font and size, two points larger and in red.
					// Verses other than the first write nothing at all for a module that is not
					// enabled.
					SimpleAttributeSet messageStyle = new SimpleAttributeSet();
					StyleConstants.setForeground(messageStyle, Color.RED);
					StyleConstants.setFontFamily(messageStyle, BibleApp.instance.helper
							.getFontName("BIBLE_BOOK", ""));
					BibleApp.applyFontStyle(messageStyle, BibleApp.instance.helper
							.getFontStyle("BIBLE_BOOK", ""));
					StyleConstants.setFontSize(messageStyle, BibleApp.instance.helper
							.getFontSize("BIBLE_BOOK", "") + 2);
					String message;
					// A module that is active but not enabled gets the plugin-disabled message.
					// Any other case gets the trial-expired message.
					if (LicenseManager.recordStore.isActive(this.module
							.getName())) {
						LicenseManager backupManager = settings.backupManager;
						message = LicenseManager.getPluginDisabledMessage();
					} else {
						LicenseManager backupManager = settings.backupManager;
						message = LicenseManager.getTrialExpiredMessage();
					}
					if (toDocument) {
						this.document.insert(message, messageStyle);
					} else if (!toDocument) {
						this.append2(message, messageStyle, (SimpleAttributeSet) null);
					}
					// The follow-up text is a copy of the notice style with the default foreground
					// and the BIBLE_BOOK size minus two. For example, a BIBLE_BOOK size of 12
					// gives 14 for the notice and 10 for the link line.
					SimpleAttributeSet infoStyle = (SimpleAttributeSet) messageStyle.copyAttributes();
					StyleConstants.setForeground(infoStyle, Colors.defaultForeground());
					StyleConstants.setFontSize(infoStyle, BibleApp.instance.helper
							.getFontSize("BIBLE_BOOK", "") - 2);
					// An HTML paragraph break closes any open paragraph, opens a new one and
					// writes breakPrefix. Two breaks in a row here place an empty paragraph
					// between the notice and the link.
					if (toDocument) {
						this.document.setParagraph((AttributeSet) null);
					} else if (!toDocument) {
						if (this.inParagraph) {
							this.appendText("</p>", (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}

						this.appendText("<p>", (SimpleAttributeSet) null, (SimpleAttributeSet) null,
								false);
						this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
								(SimpleAttributeSet) null, false);
					}

					if (toDocument) {
						this.document.setParagraph((AttributeSet) null);
					} else if (!toDocument) {
						if (this.inParagraph) {
							this.appendText("</p>", (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}

						this.appendText("<p>", (SimpleAttributeSet) null, (SimpleAttributeSet) null,
								false);
						this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
								(SimpleAttributeSet) null, false);
					}

					SimpleAttributeSet linkStyle = (SimpleAttributeSet) infoStyle.copyAttributes();
					StyleConstants.setUnderline(linkStyle, true);
					linkStyle.addAttribute("INTERNET", "license://"
							+ this.module.getName());
					message = this.helper.getLabel("Information") + " >>";
					if (toDocument) {
						this.document.insert(message, linkStyle);
					} else if (!toDocument) {
						this.append2(message, linkStyle, (SimpleAttributeSet) null);
					}

					message = "  ";
					if (toDocument) {
						this.document.insert(message, infoStyle);
					} else if (!toDocument) {
						this.append2(message, infoStyle, (SimpleAttributeSet) null);
					}

					if (toDocument) {
						this.document.setParagraph((AttributeSet) null);
					} else if (!toDocument) {
						if (this.inParagraph) {
							this.appendText("</p>", (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}

						this.appendText("<p>", (SimpleAttributeSet) null, (SimpleAttributeSet) null,
								false);
						this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
								(SimpleAttributeSet) null, false);
					}
				}

			} else {
				// Records whether any heading was written. It later decides whether the HTML
				// heading paragraph is closed and whether the verse paragraph is opened in
				// document mode.
				boolean headingWritten = false;
				// module title, book, chapter and section headings before the verse
				if (this.showTitles) {
					// Book, chapter and section titles are read only when the module has titles.
					// Otherwise levels 1, 3 and 4 find null and write nothing.
					String bookTitle = null;
					String chapterTitle = null;
					String sectionTitle = null;
					if (this.module.hasTitles()) {
						bookTitle = this.module.titleStore.getString(row, "BOOKTITLE");
						chapterTitle = this.module.titleStore.getString(row, "CHAPTERTITLE");
						sectionTitle = this.module.titleStore.getString(row,
								"SECTIONTITLE");
					}

					// Heading sizes are multiples of the BIBLE font size, truncated to int. For
					// example, a base size of 12 gives 24 for the module name, 20 for a book title
					// (20.4), 18 for the chapter heading, 15 for a chapter title (15.6) and 14 for
					// a section title (14.4).
					int baseSize = BibleApp.instance.helper.getFontSize("BIBLE", "");

					// Levels run in a fixed order: module name, book title, chapter heading,
					// chapter title, section title. Each level that has text gets its own
					// paragraph.
					for (int level = 0; level <= 4; ++level) {
						String heading = null;
						SimpleAttributeSet paragraphStyle = null;
						SimpleAttributeSet textStyle = null;
						if (level == 0) {
							// The module name is written only for index row 0 when that row is
							// chapter 1 verse 1. It is centred, because alignment 1 is
							// StyleConstants.ALIGN_CENTER, and it has 30 scaled units of space
							// below.
							if (row == 0 && chapter == 1 && verse == 1) {
								BibleApp.isRestricted();
								paragraphStyle = (SimpleAttributeSet) this.verseStyle.copyAttributes();
								textStyle = (SimpleAttributeSet) this.panel.textStyle
										.copyAttributes();
								StyleConstants.setSpaceAbove(paragraphStyle, 0.0F);
								StyleConstants.setSpaceBelow(paragraphStyle,
										UiScale.scale(30));
								StyleConstants.setAlignment(paragraphStyle, 1);
								StyleConstants.setBold(textStyle, true);
								StyleConstants.setFontSize(textStyle, (int) (baseSize * 2.0D));
								heading = this.module.getLocalizedModuleName();
							}
						} else if (level == 1) {
							if (!AppUtils.isBlank(bookTitle)) {
								BibleApp.isRestricted();
								paragraphStyle = (SimpleAttributeSet) this.verseStyle.copyAttributes();
								textStyle = (SimpleAttributeSet) this.panel.textStyle
										.copyAttributes();
								StyleConstants.setSpaceAbove(paragraphStyle, UiScale.scale(10));
								StyleConstants.setSpaceBelow(paragraphStyle, UiScale.scale(10));
								StyleConstants.setAlignment(paragraphStyle, 1);
								StyleConstants.setBold(textStyle, true);
								StyleConstants.setFontSize(textStyle, (int) (baseSize * 1.7D));
								heading = bookTitle;
							}
						} else if (level == 2) {
							if (verse == 1) {
								boolean nativeName = true;
								// nativeName, passed as getBookName's third argument, is false
								// only for modules whose language is "en".
								if ("en".equals(this.module.getLanguage())) {
									nativeName = false;
								}

								// The chapter heading is the book name, a blank and the chapter
								// number. It is written on every verse 1.
								String chapterHeading = settings.getBookName(book, false,
										nativeName)
										+ " " + chapter;
								BibleApp.isRestricted();
								paragraphStyle = (SimpleAttributeSet) this.verseStyle.copyAttributes();
								textStyle = (SimpleAttributeSet) this.panel.textStyle
										.copyAttributes();
								StyleConstants.setSpaceAbove(paragraphStyle, UiScale.scale(10));
								StyleConstants.setSpaceBelow(paragraphStyle, UiScale.scale(10));
								StyleConstants.setBold(textStyle, true);
								StyleConstants.setFontSize(textStyle, (int) (baseSize * 1.5D));
								heading = chapterHeading;
							}
						} else if (level == 3) {
							if (!AppUtils.isBlank(chapterTitle)) {
								BibleApp.isRestricted();
								paragraphStyle = (SimpleAttributeSet) this.verseStyle.copyAttributes();
								textStyle = (SimpleAttributeSet) this.panel.textStyle
										.copyAttributes();
								StyleConstants.setSpaceAbove(paragraphStyle, UiScale.scale(10));
								StyleConstants.setSpaceBelow(paragraphStyle, UiScale.scale(10));
								StyleConstants.setBold(textStyle, true);
								StyleConstants.setFontSize(textStyle, (int) (baseSize * 1.3D));
								heading = chapterTitle;
							}
						} else if (level == 4 && !AppUtils.isBlank(sectionTitle)) {
							BibleApp.isRestricted();
							paragraphStyle = (SimpleAttributeSet) this.verseStyle.copyAttributes();
							textStyle = (SimpleAttributeSet) this.panel.textStyle
									.copyAttributes();
							StyleConstants.setSpaceAbove(paragraphStyle, UiScale.scale(10));
							StyleConstants.setSpaceBelow(paragraphStyle, 0.0F);
							StyleConstants.setBold(textStyle, true);
							StyleConstants.setFontSize(textStyle, (int) (baseSize * 1.2D));
							heading = sectionTitle;
						}

						if (!AppUtils.isBlank(heading)) {
							if (toDocument) {
								this.document.setParagraph(paragraphStyle);
							} else {
								if (this.inParagraph) {
									this.appendText("</p>", (SimpleAttributeSet) null,
											(SimpleAttributeSet) null, false);
								}

								this.appendText("<p>", paragraphStyle, (SimpleAttributeSet) null, false);
							}

							ObjectStack parts;
							// A heading without "<" is written as one part. Otherwise it is parsed
							// with its tags kept, and each text token is replaced by its plain
							// text. Of the tags, only br has an effect, as a paragraph break.
							// Other tags are dropped.
							if (heading.indexOf("<") == -1) {
								parts = new ObjectStack(1);
								parts.add(heading);
							} else {
								HtmlParser headingParser = new HtmlParser();
								headingParser.keepTags = true;
								headingParser.parse(heading);
								parts = headingParser.tokens;

								for (int p = 0; p < parts.size(); ++p) {
									HtmlTag tag = headingParser.getTag(p);
									if (tag.isText) {
										parts.set(p, tag.plainText);
									}
								}
							}

							for (int p = 0; p < parts.size(); ++p) {
								Object part = parts.get(p);
								if (!(part instanceof HtmlTag)) {
									String partText = (String) part;
									if (toDocument) {
										this.document.insert(partText, textStyle);
									} else {
										this.append2(partText, textStyle, (SimpleAttributeSet) null);
									}
								} else {
									HtmlTag tag = (HtmlTag) part;
									if (tag.tagName.equals("br")) {
										if (toDocument) {
											this.document.setParagraph(paragraphStyle);
										} else {
											if (this.inParagraph) {
												this.appendText("</p>",
														(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
											}

											this.appendText("<p>", paragraphStyle, (SimpleAttributeSet) null, false);
										}
									}
								}
							}

							headingWritten = true;
						}
					}
				}

				// The two format-text columns hold tab-separated markup, one element per slot.
				// Element 0 belongs to the start of the verse, and element wordIndex + 1 is
				// written before word wordIndex (from BEFOREWORD) or after it (from AFTERWORD).
				String[] beforeWords = null;
				String[] afterWords = null;
				if (this.module.hasFormatText()) {
					String before = this.module.formatTextStore.getString(row, "BEFOREWORD");
					String after = this.module.formatTextStore.getString(row, "AFTERWORD");
					if (before != null) {
						ObjectStack beforeList = AppUtils.tokenize(before, "\t", false);
						beforeWords = new String[beforeList.size()];

						for (int n = 0; n < beforeList.size(); ++n) {
							beforeWords[n] = (String) beforeList.get(n);
						}
					}

					if (after != null) {
						ObjectStack afterList = AppUtils.tokenize(after, "\t", false);
						afterWords = new String[afterList.size()];

						for (int n = 0; n < afterList.size(); ++n) {
							afterWords[n] = (String) afterList.get(n);
						}
					}
				}

				if (headingWritten && !toDocument && !toDocument && this.inParagraph) {
					this.appendText("</p>", (SimpleAttributeSet) null, (SimpleAttributeSet) null,
							false);
				}

				// Reset so that only the markup for this verse decides whether a paragraph is
				// already open.
				this.paragraphOpen = false;
				String markup;
				// The markup for the start of the verse is handled before the label. The parser is
				// null here, so only paragraph, poetry and title parts act, and the returned style
				// is discarded.
				if (beforeWords != null && beforeWords.length > 0
						&& !AppUtils.isBlank(markup = beforeWords[0])) {
					this.appendTagText((HtmlParser) null, (SimpleAttributeSet) null,
							markup, this.showLinks);
				}

				if (afterWords != null && afterWords.length > 0
						&& !AppUtils.isBlank(markup = afterWords[0])) {
					this.appendTagText((HtmlParser) null, (SimpleAttributeSet) null,
							markup, this.showLinks);
				}

				// The verse paragraph is opened only if the markup above did not open one.
				// Skipping it on the other paths keeps the verse in the paragraph already in use.
				if ((this.showText && this.showHeadings && this.showLinks) || (headingWritten && toDocument)) {
					if (!this.paragraphOpen) {
						if (toDocument) {
							this.document.setParagraph(this.verseStyle);
						} else {
							if (this.inParagraph) {
								this.appendText("</p>", (SimpleAttributeSet) null,
										(SimpleAttributeSet) null, false);
							}

							this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null, false);
						}
					}
				}

				String strongPrefix = this.module.getStrongPrefix(book);
				String verseText = this.module.getVerseText(row);
				// A missing or empty verse is replaced by a run of blanks, which is what gets
				// written. When showText is off, the text is emptied entirely.
				if (verseText == null || "".equals(verseText)) {
					verseText = "                                 ";
				}

				if (!this.showText) {
					verseText = "";
				}

				SimpleAttributeSet numberStyle = this.panel.headingStyle;
				if (altNumberStyle) {
					numberStyle = this.panel.strongNumberStyle;
				}

				String bibleRef = "";
				if (this.useRefMarkers) {
					// With markers on, bibleRef is the Bible type between refPrefix and refSuffix.
					// It goes into the formatted reference or after the number.
					bibleRef = this.refPrefix + this.module.getBibleType() + this.refSuffix;
				}

				String text;
				if (!this.showVerseNumbers) {
					text = "";
				} else {
					if (!this.numericVerseOnly) {
						text = this.verseLabelPrefix
								+ settings.formatReference(book, chapter, verse,
										this.includeBook, bibleRef) + this.verseLabelSuffix;
					} else {
						text = this.verseLabelPrefix + "" + verse + this.verseLabelSuffix
								+ " " + bibleRef;
					}
				}

				String verseLabel = text;
				// The label style is cloned so that attributes added here do not change the
				// panel's shared style. BIBLE and VERSENAME both get the Bible type, a tab and the
				// row number, so row 5 gives the type, a tab and "5".
				SimpleAttributeSet labelStyle = (SimpleAttributeSet) numberStyle.clone();
				if (!this.showBoldNumbers) {
					StyleConstants.setBold(labelStyle, false);
				}
				labelStyle.addAttribute("BIBLE", this.module.getBibleType() + "\t"
						+ row);
				labelStyle.addAttribute("VERSENAME", this.module.getBibleType() + "\t"
						+ row);
				if (this.showVerseNumbers) {
					// In HTML, if inParagraph is false, a verse paragraph is opened first so that
					// the label sits inside one.
					if (!toDocument && !toDocument && !this.inParagraph) {
						this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null, false);
						this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
								(SimpleAttributeSet) null, false);
					}

					// The indent is two blanks, or two &nbsp; in HTML, where plain spaces would
					// collapse. Without indentVerse the label is written after the text instead.
					if (this.indentVerse) {
						if (toDocument) {
							verseLabel = "  " + verseLabel + " ";
						} else {
							verseLabel = "&nbsp;&nbsp;" + verseLabel + " ";
						}

						if (toDocument) {
							this.document.insert(verseLabel, labelStyle);
						} else {
							this.appendText(verseLabel, labelStyle, (SimpleAttributeSet) null, false);
						}

						// With showParagraphBreak on, the text starts in a new paragraph below the
						// label.
						if (this.showParagraphBreak) {
							if (toDocument) {
								this.document.setParagraph(this.verseStyle);
							} else {
								if (this.inParagraph) {
									this.appendText("</p>",
											(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
								}

								this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null,
										false);
							}
						}
					}
				}

				// highlights and notes are loaded once per chapter
				if (this.useCache
						&& (this.cachedHighlights == null
								|| this.cachedNotes == null
								|| this.cachedBook != book
								|| this.cachedChapter != chapter)) {
					// The cache key is updated before loading. The rows run from verse 1 to the
					// chapter's last verse as found through findIndex. The two collectHighlights
					// calls differ only in their last two flags, (true, false) for highlights and
					// (false, true) for notes.
					this.cachedBook = book;
					this.cachedChapter = chapter;
					int verseCount = this.module.getVerseCount(book, chapter);
					int firstRow = this.module.findIndex(book, chapter,
							1);
					int lastRow = this.module.findIndex(book, chapter,
							verseCount);
					this.cachedHighlights = Highlighter.collectHighlights(
							this.module, firstRow, lastRow, -1, true, false);
					this.cachedNotes = Highlighter.collectHighlights(this.module,
							firstRow, lastRow, -1, false, true);
				}

				// Keeps only the cached notes that belong to this verse, so later code only deals
				// with spans of the current verse.
				ObjectStack notes = new ObjectStack();
				if (this.cachedNotes != null) {
					for (int n = 0; n < this.cachedNotes.size(); ++n) {
						HighlightSpan span = (HighlightSpan) this.cachedNotes
								.get(n);
						// A span with toDocument -1 matches by book, chapter and verse. Any other
						// value must equal this index row.
						boolean inVerse = false;
						if (span.verseIndex == -1) {
							if (span.book == book && span.chapter == chapter
									&& span.verse == verse) {
								inVerse = true;
							}
						} else if (span.verseIndex == row) {
							inVerse = true;
						}

						if (inVerse) {
							notes.add(span);
						}
					}
				}

				// Highlights are filtered by the same rule as notes: a span with verseIndex -1
				// must match book, chapter and verse, and any other span must equal this row.
				ObjectStack highlights = new ObjectStack();
				if (this.cachedHighlights != null) {
					for (int n = 0; n < this.cachedHighlights.size(); ++n) {
						HighlightSpan span = (HighlightSpan) this.cachedHighlights
								.get(n);
						boolean inVerse = false;
						if (span.verseIndex == -1) {
							if (span.book == book && span.chapter == chapter
									&& span.verse == verse) {
								inVerse = true;
							}
						} else if (span.verseIndex == row) {
							inVerse = true;
						}

						if (inVerse) {
							highlights.add(span);
						}
					}
				}

				// The attributes combined from this verse's highlights are merged later into every
				// word and into the blanks that follow a search-matched word.
				SimpleAttributeSet highlightAttrs = Highlighter.buildAttributes(null, highlights);

				for (int n = 0; n < highlights.size(); ++n) {
					HighlightSpan span = (HighlightSpan) highlights.get(n);
					ImageIcon icon;
					// Spans of type 6 whose icon loads are written before the label's text as a
					// blank that carries the icon. Its SOURCEOBJ attribute holds the source name,
					// a tab and the source id.
					if (span.type == 6 && (icon = IconLoader.load(span.iconName)) != null) {
						SimpleAttributeSet iconStyle = new SimpleAttributeSet();
						StyleConstants.setIcon(iconStyle, icon);
						iconStyle.addAttribute("SOURCEOBJ", span.sourceName + "\t"
								+ span.sourceId);
						if (toDocument) {
							this.document.insert(" ", iconStyle);
						} else {
							this.append2(" ", iconStyle, (SimpleAttributeSet) null);
						}
					}
				}

				// wordNumbers has one byte per Strong's code. FilterState.toIndex turns it into
				// the code's 1-based word position, and 0 means the code belongs to no word.
				// strongCodes is the parallel array of code strings.
				byte[] wordNumbers = null;
				String[] strongCodes = null;
				String[] morphCodes = null;
				String[] footnoteCodes = null;
				int footnoteOffset = 0;
				if (this.module.strongStore != null) {
					if (this.module.hasStrongCodes()) {
						wordNumbers = (byte[]) this.module.strongStore
								.get(row, "WORDNUMBERS");
						Object codes = this.module.strongStore.get(row,
								"STRONGCODES");
						// Codes stored as short[] are turned into decimal strings through
						// FilterState.toNumber. Any other stored value is cast to String[].
						if (codes instanceof short[]) {
							short[] shortCodes = (short[]) codes;
							strongCodes = new String[shortCodes.length];

							for (int n = 0; n < shortCodes.length; ++n) {
								int number = FilterState
										.toNumber(shortCodes[n]);
								strongCodes[n] = "" + number;
							}
						} else {
							strongCodes = (String[]) codes;
						}

						// An empty array counts as no data, so it does not force word-by-word
						// output on its own.
						if (wordNumbers != null && wordNumbers.length == 0) {
							wordNumbers = null;
						}

						// without an enabled Hebrew module the Old Testament word links are cleared
						if (wordNumbers != null && "HUN".equals(this.module.getBibleType())
								&& book <= 39) {
							boolean hebrewEnabled = false;
							ObjectStack records = LicenseManager.getRecords();

							for (int n = 0; n < records.size(); ++n) {
								BookInfo info = (BookInfo) records
										.get(n);
								if ("HEBREW".equals(info.sharewareKey)
										&& LicenseManager.recordStore
												.isEnabled(info)) {
									hebrewEnabled = true;
									break;
								}
							}

							if (!hebrewEnabled) {
								for (int n = 0; n < wordNumbers.length; ++n) {
									wordNumbers[n] = 0;
								}
							}
						}
					}

					String morphText;
					if (this.module.hasMorphCodes()
							&& (morphText = this.module.strongStore.getString(row, "MORPHCODES")) != null) {
						// Morphology codes are tab-separated, with one element per word taken by
						// wordIndex.
						ObjectStack morphList = AppUtils.tokenize(morphText, "\t", false);
						morphCodes = new String[morphList.size()];

						for (int n = 0; n < morphList.size(); ++n) {
							morphCodes[n] = (String) morphList.get(n);
						}
					}

					String footnoteText;
					// Footnote codes are tab-separated. When the module places footnotes before
					// the text, element 0 belongs before the first word and word n uses element n
					// + 1, which is why footnoteOffset becomes 1.
					if (this.module.hasFootnoteCodes()
							&& (footnoteText = this.module.strongStore.getString(row,
									"FOOTNOTECODES")) != null) {
						ObjectStack footnoteList = AppUtils.tokenize(footnoteText, "\t", false);
						footnoteCodes = new String[footnoteList.size()];

						for (int n = 0; n < footnoteList.size(); ++n) {
							footnoteCodes[n] = (String) footnoteList.get(n);
						}

						if (this.module.isFootnoteBeforeText()) {
							footnoteOffset = 1;
						}
					}
				}

				// decide whether the verse has to be written word by word
				boolean formatted = false;

				// The order of these checks matters. Word data, search filters and tagged text ask
				// for word-by-word output. Hebrew or Arabic text then turns it off again.
				// forceFormatting, highlights and notes turn it back on last. For example, a
				// Hebrew verse with Strong's codes and no highlights is written as one run, while
				// the same verse with a note is written word by word.
				if (wordNumbers != null || this.styles != null || morphCodes != null
						|| footnoteCodes != null || beforeWords != null
						|| afterWords != null) {
					formatted = true;
				}

				if (this.showGreekWords && this.greekBook) {
					formatted = true;
				}

				boolean hasTags = false;
				if (!AppUtils.isBlank(verseText) && verseText.indexOf("<") != -1) {
					formatted = true;
					hasTags = true;
				}

				if (this.hebrewBook || this.arabicText) {
					formatted = false;
				}

				if (this.forceFormatting) {
					formatted = true;
				}

				if (highlights.size() > 0) {
					formatted = true;
				}

				if (notes.size() > 0) {
					formatted = true;
				}

				// The script's base style, passed to append2 as the surrounding style for the HTML
				// output.
				SimpleAttributeSet baseStyle;
				if (this.hebrewBook) {
					baseStyle = this.panel.hebrewTextStyle;
				} else if (this.greekBook) {
					baseStyle = this.panel.greekTextStyle;
				} else {
					baseStyle = this.panel.textStyle;
				}

				// A single "|" is formatted with the base style, and the result is split around
				// the marker to get the opening and closing markup. For example, if the wrapper
				// came out as "<b>|</b>", the prefix would be "<b>" and the suffix "</b>".
				if (!toDocument && this.boldEnabled) {
					StringBuilder wrapper = new StringBuilder();
					this.appendFormatted(wrapper, "|", baseStyle, (AttributeSet) null, false,
							true, this.underlineEnabled, this.colorEnabled);
					int split = wrapper.indexOf("|");
					this.breakPrefix = wrapper.substring(0, split);
					this.breakSuffix = wrapper.substring(split + 1);
				}

				// breakPrefix is written once before the verse text, and breakSuffix once after
				// it.
				if (!toDocument && this.boldEnabled) {
					this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
							(SimpleAttributeSet) null, false);
				}

				StringBuilder transliteration = new StringBuilder();
				if (formatted) {
					boolean verseMatched = false;
					// With search filters set, the search result rows are scanned for this book,
					// chapter and verse. Words are matched against the filters only in a verse
					// that appears there.
					if (this.styles != null) {
						int bookColumn = this.sink.result.columnIndex("BOOK");
						int chapterColumn = this.sink.result.columnIndex("CHAPTER");
						int verseColumn = this.sink.result.columnIndex("VERSE");

						for (int r = 0; r < this.sink.result.rowCount(); ++r) {
							int resultBook = this.sink.result.getInt(r,
									bookColumn);
							int resultChapter = this.sink.result.getInt(r,
									chapterColumn);
							int resultVerse = this.sink.result.getInt(r,
									verseColumn);
							if (book == resultBook && chapter == resultChapter
									&& verse == resultVerse) {
								verseMatched = true;
								break;
							}
						}
					}

					// Tagged text is parsed with tags kept and text untrimmed. Each tag is
					// rewritten in place by normalizeTag so that later code sees HTML tag names.
					HtmlParser parser = new HtmlParser();
					ObjectStack tokens;
					if (hasTags) {
						parser.keepTags = true;
						parser.trimText = false;
						parser.parse(verseText);
						tokens = parser.tokens;

						for (int t = 0; t < tokens.size(); ++t) {
							HtmlTag tag = parser.getTag(t);
							if (!tag.isText) {
								normalizeTag(tag);
							} else {
								// Text keeps its spaces (trimText off), so words on both sides of
								// a tag stay apart. Spaces that open a text go to the end of the
								// text before it, after its last word, so no separator is counted
								// as a word ("said, <redl>Let</redl> and" gives "said, ", "Let ",
								// "and"); a text of spaces alone is dropped, as trimming did.
								String plain = tag.plainText, rest = plain.replaceFirst("^\\s+", "");
								for (int b = t - 1; b >= 0 && rest.length() < plain.length(); --b)
									if (tokens.get(b) instanceof String) {
										tokens.set(b, tokens.get(b) + plain.substring(0, plain.length() - rest.length()));
										break;
									}
								if (rest.isEmpty()) {
									tokens.remove(t--);
									continue;
								}
								tokens.set(t, rest);
							}

							if (!this.keepLineBreaks
									&& tag.tagName.equals("br")) {
								tokens.remove(t);
								--t;
							}
						}
					} else {
						// Untagged text is one token, which is later split into words.
						tokens = new ObjectStack(1);
						tokens.add(verseText);
					}

					// wordStart is the character offset within the verse text, used for
					// WORDSTARTPOS and for matching notes. wordIndex starts at -1 and is
					// incremented once per word. tagStyle carries the tag formatting from one
					// token to the next.
					boolean hasUnplacedStrongs = false;
					int wordStart = 0;
					int wordIndex = -1;
					SimpleAttributeSet tagStyle = null;
					// a footnote placed before the first word
					if (footnoteCodes != null && footnoteOffset == 1) {
						String firstNote = "";
						if (footnoteCodes.length > 0) {
							firstNote = footnoteCodes[0];
						}

						if (this.showFootnotes && footnoteCodes != null
								&& !"".equals(firstNote)) {
							// With a cut marker, the label keeps what follows the first character
							// of the marker's first occurrence. For example, note "x:5" with
							// marker ":" is written as " 5 ". Without a marker, the whole note is
							// shown.
							String cutTo;
							String noteLabel;
							if ((cutTo = this.module
									.getFootnoteDictDisplayCutTo()) == null) {
								noteLabel = " " + firstNote;
							} else {
								String shown = firstNote;
								int cutPos;
								if ((cutPos = firstNote
										.indexOf(cutTo)) != -1) {
									shown = shown
											.substring(cutPos + 1);
								}

								noteLabel = " " + shown;
							}

							text = noteLabel + " ";
							SimpleAttributeSet noteStyle = (SimpleAttributeSet) this.panel.hebrewTranslitStyle
									.clone();
							noteStyle.addAttribute("FOOTNOTE", firstNote);
							if (toDocument) {
								this.document.insert(text, noteStyle);
							} else {
								this.append2(text, noteStyle, baseStyle);
							}
						}
					}

					verseText = "";
					for (int t = 0; t < tokens.size(); ++t) {
						Object token = tokens.get(t);
						if (!(token instanceof HtmlTag)) {
							// verseText collects the text tokens here, so after the loop it holds
							// the verse text without its tags. The transliteration lines further
							// down read that value.
							ObjectStack words = AppUtils.splitWords((String) token, " ", false);
							verseText += (String) token;

							for (int w = 0; w < words.size(); ++w) {
								String word;
								// word is the bare word and wordWithSpaces adds the separator
								// tokens that follow it. For example, tokens "In", " ", "the" give
								// word "In" and wordWithSpaces "In ".
								String wordWithSpaces = word = (String) words.get(w);

								// following separator tokens are written together with the word
								for (int next = w + 1; next < words.size(); ++next) {
									String following = (String) words
											.get(next);
									if (!" ".equals(following)) {
										break;
									}

									wordWithSpaces = wordWithSpaces + following;
									++w;
								}

								++wordIndex;
								boolean matched = false;
								// The word is uppercased and split at the module's delimiters.
								// Each part is normalized with the Hebrew and Greek flags of the
								// search module and tried against every filter. The first hit ends
								// the search for this word.
								if (verseMatched) {
									boolean matchHebrew = false;
									boolean matchGreek = false;
									if (this.sink.module instanceof BibleModule) {
										matchHebrew = ((BibleModule) this.sink.module)
												.isHebrew();
										matchGreek = ((BibleModule) this.sink.module)
												.isGreek();
									}

									ObjectStack parts = AppUtils.splitWords(
											word.toUpperCase(), this.module.getDelimiters(), false);

									matchLoop:
									for (int p = 0; p < parts.size(); ++p) {
										String part = (String) parts.get(p);
										String normalized = SqlLikeFilter
												.normalize(this.sink.options, part, matchHebrew,
														matchGreek);

										for (int f = 0; f < this.styles.length; ++f) {
											matched = this.styles[f].matches(normalized);
											if (matched) {
												break matchLoop;
											}
										}
									}
								}

								ObjectStack wordStrongs = new ObjectStack(3);
								ObjectStack wordStrongStyles = new ObjectStack(3);
								// Codes are taken in array order while their position is not past
								// this word. The loop breaks at the first larger position, so
								// later codes must be in ascending position order. For example,
								// positions 0, 1, 1, 3 give code 0 no word, codes 1 and 2 to word
								// 0, none to word 1 and code 3 to word 2.
								if (wordNumbers != null) {
									for (int n = 0; n < wordNumbers.length; ++n) {
										int position = FilterState
												.toIndex(wordNumbers[n]);
										if (position == 0) {
											hasUnplacedStrongs = true;
										} else {
											if (position > wordIndex + 1) {
												break;
											}

											if (position == wordIndex + 1) {
												String strong = strongCodes[n];
												int strongNumber = BibleApp
														.parseStrongsNumber(strong);
												boolean strongMatched = false;
												if (verseMatched) {
													// An anchored filter whose limit equals the code's
													// number marks both the code and the whole word as
													// matched, so the code takes searchedStrongStyle.
													for (int f = 0; f < this.styles.length; ++f) {
														if (this.styles[f].anchored
																&& strongNumber == this.styles[f].limit) {
															strongMatched = true;
															matched = true;
															break;
														}
													}
												}

												SimpleAttributeSet strongStyle;
												if (strongMatched) {
													strongStyle = (SimpleAttributeSet) this.panel.searchedStrongStyle
															.clone();
												} else {
													strongStyle = (SimpleAttributeSet) this.panel.strongStyle
															.clone();
												}

												// Each code's style is a clone, so adding STRONG
												// (prefix plus code) does not touch the panel's
												// shared style.
												strongStyle.addAttribute("STRONG", strongPrefix + strong);
												wordStrongs.add(strong);
												wordStrongStyles.add(strongStyle);
											}
										}
									}
								}

								// The footnote and morphology lookups are bounded by their array
								// lengths. Words past the end get an empty string.
								String footnote = "";
								if (footnoteCodes != null && wordIndex + footnoteOffset < footnoteCodes.length) {
									footnote = footnoteCodes[wordIndex + footnoteOffset];
								}

								String morph = "";
								if (morphCodes != null && wordIndex < morphCodes.length) {
									morph = morphCodes[wordIndex];
								}

								SimpleAttributeSet wordBase;
								if (matched) {
									if (this.hebrewBook) {
										wordBase = this.panel.searchedHebrewTextStyle;
									} else if (this.greekBook) {
										wordBase = this.panel.searchedGreekTextStyle;
									} else {
										wordBase = this.panel.searchedTextStyle;
									}
								} else if (this.hebrewBook) {
									wordBase = this.panel.hebrewTextStyle;
								} else if (this.greekBook) {
									wordBase = this.panel.greekTextStyle;
								} else {
									wordBase = this.panel.textStyle;
								}

								SimpleAttributeSet wordStyle = (SimpleAttributeSet) wordBase
										.copyAttributes();
								// The before-markup for this word is handled before the word is
								// written. The style it returns replaces tagStyle for this and
								// later words.
								String beforeMarkup;
								if (beforeWords != null && wordIndex + 1 < beforeWords.length
										&& !AppUtils.isBlank(beforeMarkup = beforeWords[wordIndex + 1])) {
									tagStyle = this.appendTagText(
											parser, tagStyle, beforeMarkup, true);
								}

								// mergeAttributes keeps a background the target already has, so a
								// search style's background wins over tag and highlight
								// backgrounds, and a tag background wins over a highlight's.
								if (tagStyle != null) {
									mergeAttributes(wordStyle, tagStyle);
								}

								mergeAttributes(wordStyle, highlightAttrs);
								// WORDID, BIBLE and WORDSTARTPOS tie each written word back to its
								// row and to its index and offset in the verse.
								wordStyle.addAttribute("WORDID", new Integer(wordIndex));
								wordStyle.addAttribute("BIBLE", this.module.getBibleType() + "\t"
										+ row);
								wordStyle.addAttribute("WORDSTARTPOS", new Integer(wordStart));
								// The word's codes are joined with tabs, each with the book's
								// prefix. For example, prefix P and codes 25 and 26 give "P25", a
								// tab and "P26".
								if (!this.strongInParens && wordStrongs.size() != 0) {
									String strongList = "";

									for (int n = 0; n < wordStrongs
											.size(); ++n) {
										if (n != 0) {
											strongList = strongList + "\t";
										}

										strongList = strongList + strongPrefix + wordStrongs.get(n);
									}

									wordStyle.addAttribute("STRONG", strongList);
								}

								if (!this.morphAttached && morph != null && !"".equals(morph)) {
									wordStyle.addAttribute("MORPH", morph);
								}

								// When footnotes are not written inline, the code is attached to
								// the word as a FOOTNOTE attribute.
								if (!this.showFootnotes && footnote != null
										&& !"".equals(footnote)) {
									wordStyle.addAttribute("FOOTNOTE", footnote);
								}

								// wordEnd adds one for the separator on every word after the
								// first. For example, wordStart 4, wordIndex 1 and "the" give 8.
								// The note spans are tested against this range.
								int wordEnd = wordStart + (wordIndex == 0 ? 0 : 1)
										+ word.length();
								boolean inNote = false;
								if (notes.size() > 0) {
									for (int n = 0; n < notes
											.size(); ++n) {
										HighlightSpan span = (HighlightSpan) notes
												.get(n);
										inNote = Highlighter.matchesSpan(span,
												row, book, chapter, verse, wordStart,
												wordEnd);
										if (inNote) {
											break;
										}
									}
								}

								// A matched word is written bare in the search style, and its
								// trailing blanks follow in the plain script style plus the
								// highlight attributes, so the match style ends with the word.
								// wordStart advances by both parts.
								if (matched) {
									wordStyle.addAttribute("WORDSTARTPOS", new Integer(wordStart));
									text = word;
									wordStart += text.length();
									if (toDocument) {
										this.document.insert(text, wordStyle);
									} else {
										this.append2(text, wordStyle, baseStyle);
									}

									if (word.length() != wordWithSpaces.length()) {
										text = wordWithSpaces.substring(word
												.length());
										wordStart += text.length();
										SimpleAttributeSet spaceStyle;
										if (this.hebrewBook) {
											spaceStyle = this.panel.hebrewTextStyle;
										} else if (this.greekBook) {
											spaceStyle = this.panel.greekTextStyle;
										} else {
											spaceStyle = this.panel.textStyle;
										}

										spaceStyle = (SimpleAttributeSet) spaceStyle
												.copyAttributes();
										spaceStyle.addAttributes(highlightAttrs);
										if (toDocument) {
											this.document.insert(text, spaceStyle);
										} else {
											this.append2(text, spaceStyle, baseStyle);
										}
									}
								} else if (inNote) {
									// A word inside a note is cut by HighlightSegments into pieces
									// that each carry their own set of spans. WORDSTARTPOS is
									// moved after each piece.
									text = wordWithSpaces;
									HighlightSegments segments = new HighlightSegments(
											text, wordStart, notes);

									for (int n = 0; n < segments.texts
											.size(); ++n) {
										text = (String) segments.texts
												.get(n);
										SimpleAttributeSet segmentStyle = Highlighter
												.buildAttributes(
														wordStyle,
														(ObjectStack) segments.spans
																.get(n));
										if (toDocument) {
											this.document.insert(text, segmentStyle);
										} else {
											this.append2(text, segmentStyle, baseStyle);
										}

										wordStart += text.length();
										wordStyle.addAttribute("WORDSTARTPOS", new Integer(wordStart));
									}
								} else {
									text = wordWithSpaces;
									wordStart += text.length();
									if (toDocument) {
										this.document.insert(text, wordStyle);
									} else {
										this.append2(text, wordStyle, baseStyle);
									}
								}

								// Each Greek word is followed by its transliteration in
								// parentheses and a blank, in the Greek transliteration style.
								if (this.showGreekWords && this.greekBook) {
									String translit = BibleApp.instance
											.transliterateGreek(Module.collapseSpaces(word));
									String bracketed = " (" + translit + ")";
									text = bracketed + " ";
									if (toDocument) {
										this.document.insert(text, this.panel.greekTranslitStyle);
									} else {
										this.append2(text, this.panel.greekTranslitStyle, baseStyle);
									}
								}

								// Codes written after the word are separated by ", ", and the last
								// one is followed by a blank. For example, 25 and 26 are written
								// as "25" and then ", 26 ".
								if (this.strongInParens && wordNumbers != null) {
									for (int n = 0; n < wordStrongs.size(); ++n) {
										String strong = (String) wordStrongs.get(n);
										SimpleAttributeSet strongStyle = (SimpleAttributeSet) wordStrongStyles
												.get(n);
										if (n != 0) {
											text = ", " + strong;
										} else {
											text = "" + strong;
										}

										if (n == wordStrongs.size() - 1) {
											text = text + " ";
										}

										strongStyle.addAttribute("WORDID", new Integer(wordIndex));
										strongStyle.addAttribute("BIBLE", this.module.getBibleType()
												+ "\t" + row);
										// The condition reduces to compactRefs being off or
										// checkVisitLimit returning true for this code.
										if (!this.compactRefs
												|| (this.compactRefs && settings
														.checkVisitLimit(true, this.module))) {
											if (toDocument) {
												this.document.insert(text, strongStyle);
											} else {
												this.append2(text, strongStyle, baseStyle);
											}
										}
									}
								}

								// An inline footnote uses the same cut-marker rule as the footnote
								// before the first word, and also keeps the full code in its
								// FOOTNOTE attribute.
								if (this.showFootnotes && footnoteCodes != null
										&& !"".equals(footnote)) {
									String cutTo;
									String noteLabel;
									if ((cutTo = this.module
											.getFootnoteDictDisplayCutTo()) == null) {
										noteLabel = " " + footnote;
									} else {
										String shown = footnote;
										int cutPos;
										if ((cutPos = footnote
												.indexOf(cutTo)) != -1) {
											shown = shown
													.substring(cutPos + 1);
										}

										noteLabel = " " + shown;
									}

									text = noteLabel + " ";
									SimpleAttributeSet noteStyle = (SimpleAttributeSet) this.panel.hebrewTranslitStyle
											.clone();
									noteStyle.addAttribute("FOOTNOTE", footnote);
									if (toDocument) {
										this.document.insert(text, noteStyle);
									} else {
										this.append2(text, noteStyle, baseStyle);
									}
								}

								if (this.morphAttached && morphCodes != null
										&& !"".equals(morph)) {
									// The morphology code is split at "|" and each part is written
									// with a leading blank, the last one with a trailing blank as
									// well. For example, "A|B" is written as " A" and then " B ".
									ObjectStack morphParts = AppUtils.split(
											morph, "|");

									for (int n = 0; n < morphParts
											.size(); ++n) {
										text = " " + morphParts.get(n);
										if (n == morphParts.size() - 1) {
											text = text + " ";
										}

										SimpleAttributeSet morphStyle = (SimpleAttributeSet) this.panel.morphCodeStyle
												.clone();
										morphStyle.addAttribute("MORPH", text);
										if (toDocument) {
											this.document.insert(text, morphStyle);
										} else {
											this.append2(text, morphStyle, baseStyle);
										}
									}
								}

								String afterMarkup;
								// The after-markup uses the same slot as the before-markup,
								// wordIndex + 1, and its returned style also carries on to later
								// words.
								if (afterWords != null
										&& wordIndex + 1 < afterWords.length
										&& !AppUtils
												.isBlank(afterMarkup = afterWords[wordIndex + 1])) {
									tagStyle = this.appendTagText(parser, tagStyle, afterMarkup, true);
								}
							}
						} else {
							HtmlTag tag = (HtmlTag) token;
							// Tracking updates the parser's list of open tags. In document mode,
							// tagStyle is rebuilt from that list, or cleared when none are open.
							// In HTML mode, the tag text is copied into the output and tagStyle is
							// left as it is.
							parser.track(tag);
							if (!tag.openTag.startsWith("<WG")
									&& !tag.openTag.startsWith("<WH")) {
								if (toDocument) {
									if (parser.openTags.size() == 0) {
										tagStyle = null;
									} else {
										tagStyle = this.buildTagAttributes(parser.openTags);
									}
								}

								if (!toDocument) {
									this.append2(tag.openTag, (SimpleAttributeSet) null,
											(SimpleAttributeSet) null);
								}
							} else {
								// A Strong's tag is written as its number text. For example,
								// "<WG25>" is written as "G25" with STRONG set to the same value,
								// over the plain text style plus the current tag style.
								HtmlAttribute strongAttribute = tag
										.findAttribute("STRONG");
								if (strongAttribute != null) {
									String strongValue = strongAttribute.value;
									String strong = AppUtils.replace(strongValue, "<W", "");
									strong = AppUtils.replace(strong, ">", "");
									SimpleAttributeSet plainStyle = this.panel.textStyle;
									SimpleAttributeSet strongStyle = (SimpleAttributeSet) plainStyle
											.copyAttributes();
									mergeAttributes(strongStyle, tagStyle);
									strongStyle.addAttribute("STRONG", strong);
									if (toDocument) {
										this.document.insert(strong, strongStyle);
									} else {
										this.append2(strong, strongStyle, baseStyle);
									}
								}
							}
						}
					}

					// Strong's numbers that belong to no word are listed after the verse
					if (hasUnplacedStrongs && (this.strongInParens || this.showStrongNumbers)) {
						boolean first = true;
						int position;

						// The loop stops at the first code with a positive position, so only the
						// leading position-0 codes are listed. For example, positions 0, 0, 2 give
						// "    *(", the first code, ", ", the second code and ")".
						for (int n = 0; n < wordNumbers.length
								&& (position = FilterState.toIndex(wordNumbers[n])) <= 0; ++n) {
							if (position == 0) {
								if (!this.compactRefs || (this.compactRefs && settings
										.checkVisitLimit(true, this.module))) {
									String strong = strongCodes[n];
									int strongNumber = BibleApp
											.parseStrongsNumber(strong);
									if (first) {
										if (toDocument) {
											text = "    *(";
										}

										if (!toDocument) {
											text = "&nbsp; &nbsp; &nbsp;*(";
										}
									} else {
										text = ", ";
									}

									if (toDocument) {
										this.document.insert(text, this.panel.strongStyle);
									} else {
										this.appendText(text, this.panel.strongStyle, baseStyle, false);
									}

									boolean strongMatched = false;
									if (verseMatched) {
										for (int f = 0; f < this.styles.length; ++f) {
											if (this.styles[f].anchored
													&& strongNumber == this.styles[f].limit) {
												strongMatched = true;
												break;
											}
										}
									}

									SimpleAttributeSet strongStyle;
									if (strongMatched) {
										strongStyle = (SimpleAttributeSet) this.panel.searchedStrongStyle.clone();
									} else {
										strongStyle = (SimpleAttributeSet) this.panel.strongStyle.clone();
									}

									strongStyle.addAttribute("STRONG", strongPrefix + strong);
									strongStyle.addAttribute("BIBLE", this.module.getBibleType() + "\t"
											+ row);
									text = "" + strong;
									if (toDocument) {
										this.document.insert(text, strongStyle);
									} else {
										this.append2(text, strongStyle, baseStyle);
									}
								}

								first = false;
							}
						}

						text = ")";
						if (toDocument) {
							this.document.insert(text, this.panel.strongStyle);
						} else {
							this.append2(text, this.panel.strongStyle, baseStyle);
						}
					}
				} else {
					// The plain path writes the whole verse text in one run in the script's style,
					// without word attributes.
					text = verseText;
					// With cantillation off the Hebrew loses its accents. This path writes the whole
					// verse as one run in the script's style.
					if (this.hebrewBook && !this.showCantillations) {
						Transliterator transliterator;
						(transliterator = new Transliterator()).init();
						text = transliterator.transliterate(text);
					}

					if (toDocument) {
						if (this.hebrewBook) {
							this.document.insert(text, this.panel.hebrewTextStyle);
						} else if (this.greekBook) {
							this.document.insert(text, this.panel.greekTextStyle);
						} else {
							this.document.insert(text, this.panel.textStyle);
						}
					} else if (this.hebrewBook) {
						this.append2(text, this.panel.hebrewTextStyle, baseStyle);
					} else if (this.greekBook) {
						this.append2(text, this.panel.greekTextStyle, baseStyle);
					} else {
						this.append2(text, this.panel.textStyle, baseStyle);
					}
				}

				if (!toDocument && this.boldEnabled) {
					this.appendText(this.breakSuffix, (SimpleAttributeSet) null,
							(SimpleAttributeSet) null, false);
				}

				// verse number placed after the text
				if (!this.indentVerse) {
					if (this.showParagraphBreak) {
						if (toDocument) {
							this.document.setParagraph(this.verseStyle);
						} else {
							if (this.inParagraph) {
								this.appendText(this.breakSuffix, (SimpleAttributeSet) null,
										(SimpleAttributeSet) null, false);
								this.appendText("</p>", (SimpleAttributeSet) null,
										(SimpleAttributeSet) null, false);
							}

							this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null, false);
							this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}
					}

					// The label after the text starts with three blanks in the document, or a
					// blank, a space and &nbsp; in HTML.
					String trailingLabel;
					if (toDocument) {
						trailingLabel = "  " + verseLabel;
					} else {
						trailingLabel = " &nbsp;" + verseLabel;
					}

					if (toDocument) {
						this.document.insert(" " + trailingLabel, labelStyle);
					} else {
						this.appendText(" " + trailingLabel, labelStyle, (SimpleAttributeSet) null,
								false);
					}
				}

				// The transliteration is built from verseText. In the word-by-word path that is
				// the text without tags, and in the plain path it is the stored text. It is
				// written in its own paragraph, indented with four blanks.
				if (this.showHebrewTranslit && this.hebrewBook) {
					transliteration.append(BibleApp.instance.transliterateHebrew(Module
							.collapseSpaces(verseText)));
					text = "    " + transliteration.toString();
					if (toDocument) {
						this.document.setParagraph(this.verseStyle);
					} else {
						if (this.inParagraph) {
							this.appendText(this.breakSuffix, (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
							this.appendText("</p>", (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}

						this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null, false);
						this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
								(SimpleAttributeSet) null, false);
					}

					if (toDocument) {
						this.document.insert(text, this.panel.hebrewTranslitStyle);
					} else {
						this.appendText(text, this.panel.hebrewTranslitStyle, (SimpleAttributeSet) null,
								false);
					}
				}

				if (this.showGreekTranslit && this.greekBook) {
					transliteration.append(BibleApp.instance.transliterateGreek(Module
							.collapseSpaces(verseText)));
					text = "    " + transliteration.toString();
					if (toDocument) {
						this.document.setParagraph(this.verseStyle);
					} else {
						if (this.inParagraph) {
							this.appendText(this.breakSuffix, (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
							this.appendText("</p>", (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}

						this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null, false);
						this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
								(SimpleAttributeSet) null, false);
					}

					if (toDocument) {
						this.document.insert(text, this.panel.greekTranslitStyle);
					} else {
						this.appendText(text, this.panel.greekTranslitStyle,
								(SimpleAttributeSet) null, false);
					}
				}

				// Each entry in settings.references is a cross-reference source. findRange looks
				// the current verse up in the source's verse index and returns the row found, or
				// -1 if there is none.
				if (this.showReferences) {
					if (this.referencesOnly) {
						// only a ">>" link when any cross reference exists
						boolean hasReferences = false;
						BibleReference current = new BibleReference(book,
								chapter, verse, (String) null);

						for (int s = 0; s < settings.references
								.size(); ++s) {
							SearchHit source = (SearchHit) settings.references
									.get(s);
							if (source != null) {
								RefCollector collector = new RefCollector();
								if (AppUtils.findRange(
										source.verseIndex,
										source.bookRange, current, false,
										false, collector, -1,
										-1) != -1) {
									hasReferences = true;
									break;
								}
							}
						}

						// Both branches return, so in references-only mode nothing is written
						// after the ">>" link. Its REFOPEN attribute holds the Bible type, a tab
						// and the row.
						if (hasReferences) {
							SimpleAttributeSet openStyle;
							(openStyle = (SimpleAttributeSet) this.panel.referenceStyle
									.copyAttributes()).addAttribute("REFOPEN",
											this.module.getBibleType() + "\t" + row);
							if (toDocument) {
								this.document.insert(" ", this.panel.textStyle);
								this.document.insert(">>", openStyle);
								this.document.insert(" ", this.panel.textStyle);
							}

							if (!toDocument) {
								this.appendText("&nbsp;", this.panel.textStyle,
										(SimpleAttributeSet) null, false);
								this.appendText("&gt;&gt;", openStyle, (SimpleAttributeSet) null,
										false);
								this.appendText("&nbsp;", this.panel.textStyle,
										(SimpleAttributeSet) null, false);
								return;
							}
						}
						return;
					} else {
						// The full listing starts in a new verse paragraph. Each source that has
						// references adds one ">>" line, followed by another paragraph break.
						if (toDocument) {
							this.document.setParagraph(this.verseStyle);
						} else {
							if (this.inParagraph) {
								this.appendText(this.breakSuffix,
										(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
								this.appendText("</p>", (SimpleAttributeSet) null,
										(SimpleAttributeSet) null, false);
							}

							this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null, false);
							this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}

						BibleApp.isRestricted();
						BibleReference current = new BibleReference(book,
								chapter, verse, (String) null);

						for (int s = 0; s < settings.references
								.size(); ++s) {
							SearchHit source = (SearchHit) settings.references
									.get(s);
							if (source != null) {
								if (LicenseManager.recordStore
										.isEnabled(source.getModuleName())
										|| !settings.isReferenceVisible(source
												.getName())) {
									boolean fullList = source
											.isFullList();
									RefCollector collector = new RefCollector();

									int found;
									if ((found = AppUtils.findRange(source.verseIndex,
											source.bookRange, current, false, false,
											collector, -1, -1)) != -1) {
										// The shown set starts with the current verse's key, so a
										// reference to the verse itself, or one repeated across
										// entries, is written only once.
										HashSet<String> shown;
										(shown = new HashSet<>()).add(current
												.toKey());
										if (toDocument) {
											text = "    >> ";
										}

										if (!toDocument) {
											text = " &nbsp; &nbsp;&gt;&gt; ";
										}

										if (toDocument) {
											this.document.insert(text, this.panel.textStyle);
										} else if (!toDocument) {
											this.appendText(text, this.panel.textStyle,
													(SimpleAttributeSet) null, false);
										}

										// The found row holds an int array of entries. Each entry
										// indexes itemStore for a "|" list of references
										// (textKind) and a label text (kind).
										int[] entries = (int[]) source.verseIndex.get(found, source.refsField);

										for (int n = 0; n < entries.length; ++n) {
											int entry = entries[n];
											String refList = source.itemStore.getText(entry,
													source.textKind);
											String refText = source.itemStore.getText(entry,
													source.kind);
											// The label is cleared unless the source language is
											// English or matches the application's second
											// language. An empty label makes the entry be listed
											// reference by reference.
											if (!"en".equalsIgnoreCase(source
													.getLanguage())
													&& !BibleApp.instance
															.getLanguage2().equalsIgnoreCase(
																	source
																			.getLanguage())) {
												refText = "";
											}

											ObjectStack refs;
											// Entries with at most 7 references, or a full-list
											// source, or no label are written reference by
											// reference. For example, 5 references give 5 links,
											// each followed by a separator.
											if ((refs = AppUtils.split(refList, "|"))
													.size() <= 7 || fullList || "".equals(refText)) {
												for (int k = 0; k < refs.size(); ++k) {
													BibleReference ref;
													(ref = new BibleReference()).parse((String) refs
															.get(k));
													// Each link shows the reference relative to the
													// current verse. Its BIBLEREF attribute joins key,
													// empty anchor, source name, entry, source key and
													// label with "/".
													text = ref.formatRelativeTo(current);
													String key = ref.toKey();
													if (!shown.contains(key)) {
														String anchor = "";
														shown.add(key);
														SimpleAttributeSet refStyle = (SimpleAttributeSet) this.panel.referenceStyle
																.copyAttributes();
														refStyle.addAttribute(
																"BIBLEREF",
																ref.toKey()
																		+ "/"
																		+ anchor
																		+ "/"
																		+ source.getName()
																		+ "/"
																		+ entry
																		+ "/"
																		+ source.getKey()
																		+ "/"
																		+ refText);
														if (toDocument) {
															this.document.insert(text, refStyle);
														} else if (!toDocument) {
															this.appendText(text, refStyle,
																	(SimpleAttributeSet) null, false);
														}

														if (toDocument) {
															text = ";  ";
														}

														if (!toDocument) {
															text = "; &nbsp;";
														}

														if (toDocument) {
															this.document.insert(text,
																	this.panel.textStyle);
														} else if (!toDocument) {
															this.appendText(text,
																	this.panel.textStyle,
																	(SimpleAttributeSet) null,
																	false);
														}
													}
												}
											}
										}

										// long reference lists are shown as one extended link
										for (int n = 0; n < entries.length; ++n) {
											int entry = entries[n];
											String refList = source.itemStore.getText(entry,
													source.textKind);
											String refText = source.itemStore.getText(entry,
													source.kind);
											ObjectStack refs;
											// An entry with more than 7 references, on a source
											// that is not a full list and with a label, becomes
											// one link. Its text is the label with a leading blank
											// and capitalized words, and it carries the whole list
											// in BIBLEREFEXTENDED.
											if ((refs = AppUtils.split(refList, "|"))
													.size() > 7 && !fullList && !"".equals(refText)) {
												String anchor = "";
												SimpleAttributeSet refStyle = (SimpleAttributeSet) this.panel.referenceStyle
														.copyAttributes();
												String spaced;
												text = BibleApp.capitalizeWords(spaced = " " + refText);
												refStyle.addAttribute(
														"BIBLEREFEXTENDED",
														refList
																+ "/"
																+ anchor
																+ "/"
																+ source.getName()
																+ "/"
																+ entry
																+ "/"
																+ source.getKey()
																+ "/"
																+ refText);
												if (toDocument) {
													this.document.insert(text, refStyle);
												} else if (!toDocument) {
													this.appendText(text, refStyle,
															(SimpleAttributeSet) null, false);
												}

												if (toDocument) {
													text = ";  ";
												}

												if (!toDocument) {
													text = "; &nbsp;";
												}

												if (toDocument) {
													this.document.insert(text,
															this.panel.textStyle);
												} else if (!toDocument) {
													this.appendText(text,
															this.panel.textStyle,
															(SimpleAttributeSet) null, false);
												}
											}
										}

										if (toDocument) {
											this.document.setParagraph(this.verseStyle);
										} else if (!toDocument) {
											if (this.inParagraph) {
												this.appendText(this.breakSuffix,
														(SimpleAttributeSet) null,
														(SimpleAttributeSet) null, false);
												this.appendText("</p>",
														(SimpleAttributeSet) null,
														(SimpleAttributeSet) null, false);
											}

											this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null,
													false);
											this.appendText(this.breakPrefix,
													(SimpleAttributeSet) null, (SimpleAttributeSet) null,
													false);
										}
									}
								} else {
									// Sources that fail the check above write only their name and
									// the localized "Unregistered" label, followed by a paragraph
									// break.
									if (toDocument) {
										this.document
												.insert("    >> "
														+ source.getName()
														+ ": "
														+ this.helper
																.getLabel("Unregistered"),
														this.panel.textStyle);
									} else if (!toDocument) {
										this.appendText(
												" &nbsp; &nbsp;&gt;&gt; "
														+ source.getName()
														+ ": "
														+ this.helper
																.getLabel("Unregistered"),
												this.panel.textStyle,
												(SimpleAttributeSet) null,
												false);
									}

									if (toDocument) {
										this.document.setParagraph(this.verseStyle);
									} else if (!toDocument) {
										if (this.inParagraph) {
											this.appendText(this.breakSuffix,
													(SimpleAttributeSet) null, (SimpleAttributeSet) null,
													false);
											this.appendText("</p>",
													(SimpleAttributeSet) null, (SimpleAttributeSet) null,
													false);
										}

										this.appendText("<p>", this.verseStyle, (SimpleAttributeSet) null,
												false);
										this.appendText(this.breakPrefix,
												(SimpleAttributeSet) null, (SimpleAttributeSet) null,
												false);
									}
								}
							}
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * In document mode, the document is cast to DocumentKit and flushed only when its finished
	 * flag is set. In HTML mode, the paragraph still open after the last verse is closed with
	 * breakSuffix and "</p>".
	 */
	public final void finish() {
		if (this.fontsApplied) {
			DocumentKit kit;
			if ((kit = (DocumentKit) this.document).finished) {
				this.document.flush();
				return;
			}
		} else if (!this.fontsApplied && this.inParagraph) {
			this.appendText(this.breakSuffix, (SimpleAttributeSet) null,
					(SimpleAttributeSet) null, false);
			this.appendText("</p>", (SimpleAttributeSet) null, (SimpleAttributeSet) null,
					false);
		}
	}

	// handles the paragraph, poetry, title and formatting markup placed between words
	private SimpleAttributeSet appendTagText(HtmlParser parser,
			SimpleAttributeSet style, String markup, boolean startParagraph) {
		// Markup with "|" is split into parts, and each part is compared as an exact string. A
		// false startParagraph makes the first paragraph-type part do nothing except set it to
		// true, so only later parts open paragraphs. Formatting tags change the returned style
		// only when a parser is given. Otherwise the style passed in is returned unchanged.
		ObjectStack parts;
		if (markup.indexOf("|") != -1) {
			parts = AppUtils.split(markup, "|");
		} else {
			parts = new ObjectStack(1);
			parts.add(markup);
		}

		// Reset so that the caller sees true only if this markup opened a paragraph.
		this.paragraphOpen = false;

		for (int i = 0; i < parts.size(); ++i) {
			String part;
			// "<p>" starts a verse paragraph with 15 scaled units of space above.
			if ((part = (String) parts.get(i)).equals("<p>")) {
				if (this.showPoetry) {
					if (startParagraph) {
						this.paragraphOpen = true;
						SimpleAttributeSet paragraphStyle;
						StyleConstants.setSpaceAbove(paragraphStyle = (SimpleAttributeSet) this.verseStyle
								.copyAttributes(), UiScale.scale(15));
						if (this.fontsApplied) {
							this.document.setParagraph(paragraphStyle);
						} else if (!this.fontsApplied) {
							if (this.inParagraph) {
								this.appendText(this.breakSuffix,
										(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
								this.appendText("</p>", (SimpleAttributeSet) null,
										(SimpleAttributeSet) null, false);
							}

							this.appendText("<p>", paragraphStyle, (SimpleAttributeSet) null, false);
							this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
									(SimpleAttributeSet) null, false);
						}
					}

					startParagraph = true;
				}
			} else if (!part.equals("</p>")) {
				if (!part.equals("<br>") && !part.equals("<br/>")) {
					if (part.equals("<lg>")) {
						if (this.showPoetry) {
							// "<lg>" looks at the next part for the line level. The indent is 60 +
							// (level - 1) * 40 scaled units, so levels 1, 2 and 3 give 60, 100 and
							// 140. Its space above is 15 unscaled units.
							if (startParagraph && i + 1 < parts.size()) {
								String nextPart = (String) parts.get(i + 1);
								int level = 0;
								if (nextPart.equals("<l>")) {
									level = 1;
								} else if (nextPart.equals("<l level=\"2\">")) {
									level = 2;
								} else if (nextPart.equals("<l level=\"3\">")) {
									level = 3;
								}

								if (level > 0) {
									this.paragraphOpen = true;
									SimpleAttributeSet lineStyle;
									StyleConstants.setSpaceAbove(lineStyle = (SimpleAttributeSet) this.verseStyle
											.copyAttributes(), 15.0F);
									StyleConstants.setLeftIndent(lineStyle,
											UiScale.scale(60 + (level - 1) * 40));
									if (this.fontsApplied) {
										this.document.setParagraph(lineStyle);
									} else if (!this.fontsApplied) {
										if (this.inParagraph) {
											this.appendText(this.breakSuffix,
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
											this.appendText("</p>",
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
										}

										this.appendText("<p>", lineStyle, (SimpleAttributeSet) null, false);
										this.appendText(this.breakPrefix,
												(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
									}

									// the following line tag is already handled here
									parts.setAt("", i + 1);
								}
							}

							startParagraph = true;
						}
					} else if (!part.equals("</lg>")) {
						// A line tag on its own uses the same indent by level, with no space above
						// or below.
						if (part.equals("<l>") || part.equals("<l level=\"2\">") || part.equals("<l level=\"3\">")) {
							if (this.showPoetry) {
								if (startParagraph) {
									this.paragraphOpen = true;
									int level = 1;
									if (part.equals("<l level=\"2\">")) {
										level = 2;
									} else if (part.equals("<l level=\"3\">")) {
										level = 3;
									}

									SimpleAttributeSet lineStyle;
									StyleConstants.setSpaceAbove(lineStyle = (SimpleAttributeSet) this.verseStyle
													.copyAttributes(), 0.0F);
									StyleConstants.setSpaceBelow(lineStyle, 0.0F);
									StyleConstants.setLeftIndent(lineStyle,
											UiScale.scale(60 + (level - 1) * 40));
									if (this.fontsApplied) {
										this.document.setParagraph(lineStyle);
									} else if (!this.fontsApplied) {
										if (this.inParagraph) {
											this.appendText(this.breakSuffix,
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
											this.appendText("</p>",
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
										}

										this.appendText("<p>", lineStyle, (SimpleAttributeSet) null, false);
										this.appendText(this.breakPrefix,
												(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
									}
								}

								startParagraph = true;
							}
						} else if (part.equals("<lbr/>")) {
							if (this.showPoetry) {
								if (startParagraph) {
									this.paragraphOpen = true;
									SimpleAttributeSet lineStyle;
									StyleConstants.setSpaceAbove(lineStyle = (SimpleAttributeSet) this.verseStyle
											.copyAttributes(), 0.0F);
									StyleConstants.setSpaceBelow(lineStyle, 0.0F);
									StyleConstants.setLeftIndent(lineStyle, UiScale.scale(60));
									if (this.fontsApplied) {
										this.document.setParagraph(lineStyle);
									} else if (!this.fontsApplied) {
										if (this.inParagraph) {
											this.appendText(this.breakSuffix,
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
											this.appendText("</p>",
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
										}

										this.appendText("<p>", lineStyle, (SimpleAttributeSet) null, false);
										this.appendText(this.breakPrefix,
												(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
									}
								}

								startParagraph = true;
							}
						} else if (!part.equals("</l>")) {
							// A part such as "<title>Text</title>" writes "Text" in bold at 1.2
							// times the BIBLE size, in its own paragraph. It then opens an
							// unspaced paragraph indented by 60, in which the following words
							// continue.
							if (part.startsWith("<title>")) {
								if (this.showTitles) {
									String title = part.substring("<title>".length());
									int baseSize = BibleApp.instance.helper.getFontSize("BIBLE", "");
									BibleApp.isRestricted();
									SimpleAttributeSet titleParagraph = (SimpleAttributeSet) this.verseStyle
											.copyAttributes();
									SimpleAttributeSet titleFont = (SimpleAttributeSet) this.panel.textStyle
											.copyAttributes();
									StyleConstants.setSpaceAbove(titleParagraph, UiScale.scale(10));
									StyleConstants.setSpaceBelow(titleParagraph, 0.0F);
									StyleConstants.setBold(titleFont, true);
									StyleConstants.setFontSize(titleFont, (int) (baseSize * 1.2D));
									title = AppUtils.replace(title, "</title>", "");
									SimpleAttributeSet afterTitle;
									StyleConstants.setSpaceAbove(afterTitle = (SimpleAttributeSet) this.verseStyle
											.copyAttributes(), 0.0F);
									StyleConstants.setSpaceBelow(afterTitle, 0.0F);
									StyleConstants.setLeftIndent(afterTitle,
											UiScale.scale(60));
									if (this.fontsApplied) {
										this.document.setParagraph(titleParagraph);
									} else if (!this.fontsApplied) {
										if (this.inParagraph) {
											this.appendText(this.breakSuffix,
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
											this.appendText("</p>",
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
										}

										this.appendText("<p>", titleParagraph, (SimpleAttributeSet) null, false);
										this.appendText(this.breakPrefix,
												(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
									}

									if (this.fontsApplied) {
										this.document.insert(title, titleFont);
									} else if (!this.fontsApplied) {
										this.append2(title, titleFont, (SimpleAttributeSet) null);
									}

									if (this.fontsApplied) {
										this.document.setParagraph(afterTitle);
									} else if (!this.fontsApplied) {
										if (this.inParagraph) {
											this.appendText(this.breakSuffix,
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
											this.appendText("</p>",
													(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
										}

										this.appendText("<p>", afterTitle, (SimpleAttributeSet) null, false);
										this.appendText(this.breakPrefix,
												(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
									}
								}
							} else {
								HtmlTag tag;
								// Any other tag is parsed and tracked, and the returned style is
								// rebuilt from all tags still open, or null when none are.
								if (part.startsWith("<") && parser != null
										&& (tag = HtmlTag.parseFirstTag(part)) != null) {
									parser.track(tag);
									if (parser.openTags.size() == 0) {
										style = null;
									} else {
										style = this.buildTagAttributes(parser.openTags);
									}
								}
							}
						}
					}
				} else {
					// "<br>" and "<br/>" start an unspaced paragraph without an indent. "</p>",
					// "</lg>" and "</l>" are ignored.
					if (this.showPoetry) {
						if (startParagraph) {
							this.paragraphOpen = true;
							SimpleAttributeSet breakStyle;
							StyleConstants.setSpaceAbove(breakStyle = (SimpleAttributeSet) this.verseStyle
									.copyAttributes(), 0.0F);
							StyleConstants.setSpaceBelow(breakStyle, 0.0F);
							if (this.fontsApplied) {
								this.document.setParagraph(breakStyle);
							} else if (!this.fontsApplied) {
								if (this.inParagraph) {
									this.appendText(this.breakSuffix,
											(SimpleAttributeSet) null, (SimpleAttributeSet) null, false);
									this.appendText("</p>", (SimpleAttributeSet) null,
											(SimpleAttributeSet) null, false);
								}

								this.appendText("<p>", breakStyle, (SimpleAttributeSet) null, false);
								this.appendText(this.breakPrefix, (SimpleAttributeSet) null,
										(SimpleAttributeSet) null, false);
							}
						}

						startParagraph = true;
					}
				}
			}
		}

		return style;
	}

	// copies all attributes except a background that the target already has
	private static void mergeAttributes(SimpleAttributeSet target,
			SimpleAttributeSet source) {
		if (source != null) {
			Enumeration names = source.getAttributeNames();

			while (names.hasMoreElements()) {
				Object name = names.nextElement();
				boolean copy = true;
				// For example, a target that already has a search background keeps it even when
				// the source brings a background of its own. A null source leaves the target
				// unchanged.
				if (name.equals(StyleConstants.Background)
						&& target.isDefined(StyleConstants.Background)) {
					copy = false;
				}

				if (copy) {
					target.addAttribute(name, source.getAttribute(name));
				}
			}

		}
	}

	// maps the module's own formatting tags to HTML tags
	private static void normalizeTag(HtmlTag tag) {
		// Open and close tags come in pairs: the uppercase second letter opens and the lowercase
		// one closes. For example, "<FI>" becomes a starting "<i>" and "<Fi>" an ending "</i>".
		// The tag object is changed in place, so HTML output later copies the rewritten openTag.
		if (tag.openTag.equals("<FB>")) {
			tag.openTag = "<b>";
			tag.tagName = "b";
			tag.startTag = true;
			tag.endTag = false;
		}

		if (tag.openTag.equals("<Fb>")) {
			tag.openTag = "</b>";
			tag.tagName = "b";
			tag.startTag = false;
			tag.endTag = true;
		}

		if (tag.openTag.equals("<FI>")) {
			tag.openTag = "<i>";
			tag.tagName = "i";
			tag.startTag = true;
			tag.endTag = false;
		}

		if (tag.openTag.equals("<Fi>")) {
			tag.openTag = "</i>";
			tag.tagName = "i";
			tag.startTag = false;
			tag.endTag = true;
		}

		if (tag.openTag.equals("<FS>")) {
			tag.openTag = "<sup>";
			tag.tagName = "sup";
			tag.startTag = true;
			tag.endTag = false;
		}

		if (tag.openTag.equals("<Fs>")) {
			tag.openTag = "</sup>";
			tag.tagName = "sup";
			tag.startTag = false;
			tag.endTag = true;
		}

		if (tag.openTag.equals("<FU>")) {
			tag.openTag = "<u>";
			tag.tagName = "u";
			tag.startTag = true;
			tag.endTag = false;
		}

		if (tag.openTag.equals("<Fu>")) {
			tag.openTag = "</u>";
			tag.tagName = "u";
			tag.startTag = false;
			tag.endTag = true;
		}

		if (tag.openTag.equals("<FV>")) {
			tag.openTag = "<sub>";
			tag.tagName = "sub";
			tag.startTag = true;
			tag.endTag = false;
		}

		if (tag.openTag.equals("<Fv>")) {
			tag.openTag = "</sub>";
			tag.tagName = "sub";
			tag.startTag = false;
			tag.endTag = true;
		}

		// Red letters are written as a font tag but named redl, so buildTagAttributes draws them in
		// the red-letter colour only while red letters are on.
		if (tag.openTag.equals("<FR>")) {
			tag.openTag = "<font color=\"red\">";
			tag.tagName = "redl";
			tag.startTag = true;
			tag.endTag = false;
			tag.addAttribute("color", "red");
		}

		if (tag.openTag.equals("<Fr>")) {
			tag.openTag = "</font>";
			tag.tagName = "redl";
			tag.startTag = false;
			tag.endTag = true;
		}

		// Strong's tags are marked as both start and end, so they open nothing. "<WG25>" gets
		// STRONG "G25", and a tag that leaves only blanks gets no attribute.
		if (tag.openTag.startsWith("<WG") || tag.openTag.startsWith("<WH")) {
			tag.startTag = true;
			tag.endTag = true;
			String strong = tag.openTag;
			strong = AppUtils.replace(strong, "<W", "");
			strong = AppUtils.replace(strong, ">", "");
			if (!AppUtils.isBlank(strong)) {
				tag.addAttribute("STRONG", strong);
			}
		}

		// "<TS>" and "<Ts>" are mapped to bold like "<FB>" and "<Fb>".
		if (tag.openTag.equals("<TS>")) {
			tag.openTag = "<b>";
			tag.tagName = "b";
			tag.startTag = true;
			tag.endTag = false;
		}

		if (tag.openTag.equals("<Ts>")) {
			tag.openTag = "</b>";
			tag.tagName = "b";
			tag.startTag = false;
			tag.endTag = true;
		}

	}

	/**
	 * Folds the open tags in list order into one attribute set, each tag adding to a copy of the
	 * result so far. Both the raw openTag and the tagName are checked, so tags count whether or
	 * not they were normalized. For example, open tags b and redl with colorRedWords on give bold
	 * text in #B22222.
	 */
	private SimpleAttributeSet buildTagAttributes(ObjectStack tags) {
		SimpleAttributeSet style = new SimpleAttributeSet();

		for (int i = 0; i < tags.size(); ++i) {
			HtmlTag tag = (HtmlTag) tags.get(i);
			SimpleAttributeSet next;
			SimpleAttributeSet temp = style;
			next = null;
			if (temp != null) {
				next = (SimpleAttributeSet) temp.copyAttributes();
			}

			if (next == null) {
				next = new SimpleAttributeSet();
			}

			if (tag.openTag.equals("<FB>")) {
				StyleConstants.setBold(next, true);
			}

			if (tag.openTag.equals("<FI>")) {
				StyleConstants.setItalic(next, true);
			}

			if (tag.openTag.equals("<FS>")) {
				StyleConstants.setSuperscript(next, true);
			}

			if (tag.openTag.equals("<FU>")) {
				StyleConstants.setUnderline(next, true);
			}

			if (tag.openTag.equals("<FV>")) {
				StyleConstants.setSubscript(next, true);
			}

			if (this.colorRedWords && tag.openTag.equals("<FR>")) {
				StyleConstants.setForeground(next, ColorParser.parse("#B22222"));
			}

			if (tag.tagName.equals("b")) {
				StyleConstants.setBold(next, true);
			}

			if (tag.tagName.equals("i")) {
				StyleConstants.setItalic(next, true);
			}

			if (tag.tagName.equals("sup")) {
				StyleConstants.setSuperscript(next, true);
			}

			if (tag.tagName.equals("u")) {
				StyleConstants.setUnderline(next, true);
			}

			if (tag.tagName.equals("sub")) {
				StyleConstants.setSubscript(next, true);
			}

			if (this.colorRedWords && tag.tagName.equals("redl")) {
				StyleConstants.setForeground(next, ColorParser.parse("#B22222"));
			}

			// Because later tags are applied last, a font colour further down the list overrides
			// earlier colours. A colour that ColorParser cannot read, returning null, is ignored.
			if (tag.tagName.equals("font")) {
				HtmlAttribute colorAttribute;
				if ((colorAttribute = tag.findAttribute("color")) != null) {
					Color color;
					if ((color = ColorParser.parse(colorAttribute.value)) != null) {
						StyleConstants.setForeground(next, color);
					}
				}
			}

			style = next;
		}

		return style;
	}
}
