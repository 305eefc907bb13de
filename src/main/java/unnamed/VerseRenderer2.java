/*
 * Renders one dictionary or commentary entry, either as styled writes to the inherited document
 * when fontsApplied is true or as appended markup with <br> breaks when it is false. appendVerse
 * and appendVerseStyled both go through appendVerseRange, which writes an optional heading, stops
 * with a notice when the module type is refused, and otherwise passes the entry text to
 * appendEntryText. That method splits the text into tags, lines, words and Bible references,
 * highlights words matching the sink's filters and wraps lines at maxLen. Most display flags are
 * copied from options once, in the constructor.
 */
package unnamed;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app2.AppUtils;
import app2.HtmlAttribute;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.ObjectStack;

public final class VerseRenderer2 extends DocumentWriter {

    private DictionaryPanel options;
    /**
     * When false, appendVerseRange fetches no entry text and appendEntryText returns at once, so
     * no entry body is written.
     */
    boolean showVerseNumbers;
    /**
     * Together with options.lookupMode being off, this flag gates the heading that
     * appendVerseRange writes before the entry body.
     */
    boolean showNotes;

    BuiltinItem source;
    boolean showHebrewTranslit;
    boolean showGreekTranslit;
    /**
     * Off, references in the entry text are written as plain text instead of links.
     */
    boolean includeLinks = true;

    /**
     * Copied from options; when set, the entry number goes on its own line instead of being
     * followed by three spaces.
     */
    private boolean wordInNewLine;

   /**
    * Heading text built by appendVerseRange: the entry value as a string, or the Strong number
    * when the module has Strong numbers.
    */
   private String currentText;

   /**
    * The sink's filters become the highlight styles only when the array exists and is non-empty;
    * otherwise styles stays null and appendEntryText highlights nothing. sink may be null, but
    * options is read unconditionally here.
    */
   public VerseRenderer2(DictionaryPanel options, BuiltinItem source, ResultTable sink) {
        this.showVerseNumbers=true;
        this.showNotes=true;
        this.options=options;
        this.source=source;
        this.sink=sink;

        this.styles=null;
        if (this.sink!=null) {
            if (this.sink.filters != null) {
                if (this.sink.filters.length != 0) {
                    this.styles=this.sink.filters;
                }
            }
        }

    this.showHebrewTranslit=this.options.hebrewTranslitEnabled;
    this.showGreekTranslit=this.options.greekTranslitEnabled;

    this.wordInNewLine=this.options.wordInNewLine;
    }

    /**
     * Both single-entry forms pass -1 as rangeVerses; this one passes no extra style.
     */
    public final void appendVerse(boolean fontsApplied, int row, int maxLen) {
        this.appendVerseRange(fontsApplied, row, maxLen, -1, null);
    }

    public final void appendVerseStyled(boolean fontsApplied, int row, int maxLen, SimpleAttributeSet style) {
        this.appendVerseRange(fontsApplied, row, maxLen, -1, style);
    }

    /**
     * The heading (number, key, transliteration) is written only outside the notes panel (whose
     * entries are the user's own text) and when showNotes is on. A module type refused by the
     * record store then gets a notice in place of the entry text.
     */
    public final void appendVerseRange(boolean fontsApplied, int row, int maxLen, int rangeVerses, SimpleAttributeSet style) {

    SimpleAttributeSet verseStyle;
    SimpleAttributeSet vstyle;
    SimpleAttributeSet dstyle;
    SimpleAttributeSet hstyle;
    SimpleAttributeSet gstyle;
    // Each call starts a new output buffer and entry stack, so nothing from a previous entry is
    // carried over.
    this.fontsApplied=fontsApplied;
    this.output=new StringBuilder();
    this.entries=new ObjectStack();

    ContentItem entry;
    entry=((Module) source).getEntryAt(row);
    Object value=entry.getValue();
    String verseTxt=source.getKeyText(row);
    String verseNumber=null;
    // verseNumber receives the row's entry text, which is later handed to appendEntryText as the
    // text to render. It stays null when showVerseNumbers is off.
    if (showVerseNumbers) verseNumber=((Module) source).getEntryText(row);
    
    boolean isHtml=this.source.isHtml();

    if (!options.lookupMode && showNotes) {
        verseStyle=options.referenceAttrs;
        String strongNumber;
        // String concatenation turns a null value into the text "null" instead of failing.
        currentText=""+value;
        strongNumber=null;
        if (this.source.hasStrongNumbers()) {
            if (this.source.isHebrewAt(row)) verseStyle=options.hebrewAttrs;
            else verseStyle=options.greekAttrs;
            strongNumber=this.source.getStrongNumber(row);
            currentText=strongNumber;
        }

        int textLen=0;
        if (this.source.hasVerseNumber())  {
            textLen=currentText.length();
            vstyle=(SimpleAttributeSet) options.verseNumberAttrs.copyAttributes();
            if (fontsApplied) super.document.write(currentText, vstyle);
            else this.append2(currentText, vstyle, null);


            if (this.wordInNewLine) {
                if (fontsApplied) super.document.newLine(null);
                else this.appendText("<br>", null, null, false);
            } else {
                // Without a line break, the number is followed by three spaces. The markup path
                // turns them into non-breaking spaces so they keep their width instead of
                // collapsing into one.
                String tabs="   ";
                textLen=tabs.length();
                if (fontsApplied) super.document.write(tabs, vstyle);
                else this.append2(AppUtils.replace(tabs," ","\u00a0"), vstyle, null);
            }
        }

        textLen=verseTxt.length();
        // For commentaries the key text names a passage. It is parsed into a BibleReference whose
        // key is attached as BIBLEREF to an underlined copy of the style, so the shared options
        // style itself is left unchanged.
        if (this.source.isCommentary()) {
            BibleReference ref=new BibleReference();
            ref.parseText(verseTxt);
            verseStyle=(SimpleAttributeSet) verseStyle.copyAttributes();
            verseStyle.addAttribute("BIBLEREF", ref.toKey());
            StyleConstants.setUnderline(verseStyle, true);
        }

        if (fontsApplied) {
            super.document.write(verseTxt, verseStyle);
        } else {
            this.append2(verseTxt, verseStyle, null);
        }

        // add transliteration
        if (this.source.hasStrongNumbers()) {
            // The transliteration comes from the key text and is wrapped in two spaces and
            // parentheses; for example, a result of "bara" is written as "  (bara)". Nothing is
            // written when the result is empty or when the matching show flag is off.
            String translit="";
            if (this.source.isHebrewAt(row)) {
                translit=BibleApp.instance.transliterateHebrew(verseTxt);
                if (AppUtils.isEmpty(translit)) translit="";
                else translit="  ("+translit+")";
                if (this.showHebrewTranslit && !"".equals(translit)) {
                    hstyle=(SimpleAttributeSet) options.hebrewTranslitAttrs.copyAttributes();
                    textLen=translit.length();
                    if (fontsApplied) super.document.write(translit, hstyle);
                    else this.append2(translit, hstyle, null);
                }
            } else {
                translit=BibleApp.instance.transliterateGreek(verseTxt);
                if (AppUtils.isEmpty(translit)) translit="";
                else translit="  ("+translit+")";
                if (this.showGreekTranslit && !"".equals(translit)) {
                    gstyle=(SimpleAttributeSet) options.greekTranslitAttrs.copyAttributes();
                    textLen=translit.length();
                    if (fontsApplied) super.document.write(translit, gstyle);
                    else this.append2(translit, gstyle, null);
                }
            }

        }
        // A single space tagged DICTSTART="Y" marks where the heading ends, and a line break
        // follows it before the entry body.
        dstyle=new SimpleAttributeSet();
        dstyle.addAttribute("DICTSTART","Y");
            if (fontsApplied) super.document.write(" ", dstyle);
            else this.append2(" ", dstyle, null);


        if (fontsApplied) super.document.newLine(null);
        else this.appendText("<br>", null, null, false);
    }

    // The notice replaces the entry body. It consists of red text in the DICT_DESCRIPTION font two
    // sizes larger, two line breaks, and an underlined "Information >>" text carrying an INTERNET
    // attribute built from the module name. The method then returns without calling
    // appendEntryText.
    if (!LicenseManager.recordStore.isAllowed(((Module) source).getModuleType())) {
        dstyle=new SimpleAttributeSet();
        StyleConstants.setForeground(dstyle, Color.RED);
        StyleConstants.setFontFamily(dstyle, BibleApp.instance.helper.getFontName("DICT_DESCRIPTION",""));
        BibleApp.applyFontStyle(dstyle, BibleApp.instance.helper.getFontStyle("DICT_DESCRIPTION",""));
        StyleConstants.setFontSize(dstyle, BibleApp.instance.helper.getFontSize("DICT_DESCRIPTION","")+2);

        String text="";
        // A licensed type shows the plugin-disabled message; any other refusal shows the
        // trial-expired message.
        if (LicenseManager.recordStore.isActive(((Module) source).getModuleType())) {
            text=LicenseManager.getPluginDisabledMessage();
        } else {
            text=LicenseManager.getTrialExpiredMessage();
        }

        if (fontsApplied) super.document.write(text, dstyle);
        else if (!fontsApplied) this.append2(text,(SimpleAttributeSet) null, dstyle);

        // The link text and the two trailing spaces use a copy of the notice style with the
        // default foreground and a size two below the BIBLE_BOOK font size.
        dstyle=(SimpleAttributeSet) dstyle.copyAttributes();
        StyleConstants.setForeground(dstyle, Colors.defaultForeground());
        StyleConstants.setFontSize(dstyle, BibleApp.instance.helper.getFontSize("BIBLE_BOOK","")-2);
        if (fontsApplied) super.document.newLine(null);
        else if (!fontsApplied) this.appendText("<br>", null, null, false);

        if (fontsApplied) super.document.newLine(null);
        else if (!fontsApplied) this.appendText("<br>", null, null, false);

        vstyle=(SimpleAttributeSet) dstyle.copyAttributes();
        StyleConstants.setUnderline(vstyle, true);
        vstyle.addAttribute("INTERNET", "license://"+((Module) source).getModuleName());
        text=helper.translate("Information")+" >>";
        if (fontsApplied) super.document.write(text, vstyle);
        else if (!fontsApplied) this.append2(text, vstyle, null);

        text="  ";
        if (fontsApplied) super.document.write(text, dstyle);
        else if (!fontsApplied) this.append2(text, dstyle, null);
        
        BibleApp.isRestricted();
        return;

    } // record store not allowed



    // The entry text always starts with a line-length count of 0; maxLen and the caller's style
    // are passed through unchanged.
    this.appendEntryText(fontsApplied, isHtml, verseNumber, 0, maxLen, style);

    }



  /**
   * Writes the entry body token by token. lengthCount holds the characters written on the current
   * line, and once it reaches maxLen a break is inserted; a maxLen of 0 means no wrapping. The
   * method returns without writing when showVerseNumbers is off, which also covers the null text
   * appendVerseRange passes in that case. style is used only on the markup path, as the extra
   * style for appendText and append2.
   */
  public final void appendEntryText(boolean fontsApplied, boolean isHtml, String text, int lengthCount, int maxLen, SimpleAttributeSet style) {
        this.fontsApplied=fontsApplied;
        if (!this.showVerseNumbers) return;
        // Base style that each Bible reference token copies before adding its own BIBLEREF key.
        SimpleAttributeSet regularStyle=(SimpleAttributeSet) options.textAttrs.copyAttributes();


        String verseText = text;
        boolean foundSep = false;
        String chapterSeparator = null;
        // Fallback delimiters used to cut words into sub-words for highlighting. When source is
        // not null, the module's own delimiters and chapter separator replace them.
        String allDelims = " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387";
        if (source != null) {
            chapterSeparator = ((Module) source).getChapterSeparator();
            allDelims = ((Module) source).getAllDelims();
        }
        ObjectStack verseLines = null;
        // HTML text becomes a token list in which tags stay HtmlTag objects and each text token is
        // replaced by its plain text, so the main loop can tell the two apart with instanceof.
        // Whitespace is not trimmed, and on the markup path entities are left undecoded so they
        // reach the output still encoded.
        if (isHtml) {
            HtmlParser parser = new HtmlParser();
            parser.htmlMode = true;
            parser.trimText = false;
            if (!fontsApplied) {
                BibleApp.isRestricted();
                parser.decodeEntities=false;
            }
            parser.parse(verseText);
            verseLines = parser.tokens;

            for (int k = 0; k < verseLines.size(); k++) {
                HtmlTag t = parser.getTag(k);
                if (t.isText) verseLines.set(k, t.plainText);
            }
        } else {
            // For plain text, the three <br> spellings become newlines and the text is split into
            // lines. Text with no newline is split on carriage returns instead, and any carriage
            // return still left in a line, as from CR LF endings, is removed.
            verseText = AppUtils.replace(verseText, "<br>", "\n");
            verseText = AppUtils.replace(verseText, "<br/>", "\n");
            verseText = AppUtils.replace(verseText, "<br />", "\n");
            verseLines = AppUtils.split(verseText, "\n", false);

            if (verseLines.size() == 1) {
                verseLines = AppUtils.split(verseText, "\r", false);
            }

            for (int k = verseLines.size() - 1; k >= 0; k--) {
                String line = (String) verseLines.get(k);
                int pos = line.indexOf("\r");
                if (pos != -1) {
                    verseLines.set(k, AppUtils.replace(line, "\r", ""));
                }
            }
        }
        // prevTag holds the last tag seen before each text token, and decides below whether that
        // text becomes a link.
        HtmlTag prevTag = null;
        HtmlTag tag;

        for (int ln = 0; ln < verseLines.size(); ln++) {
            Object tok;
            tok = verseLines.get(ln);
            if (tok instanceof HtmlTag) {
                tag = (HtmlTag) tok;
                if (tag.startTag) {
                    // A <br> start tag resets the line-length count. Title elements are rewritten
                    // as h2 so they display as headings.
                    if (tag.tagName.equals("br")) lengthCount = 0;
                    if (tag.startTag && tag.tagName.equals("title")) {
                        tag.tagName = "h2";
                        tag.openTag = "<h2>";
                    }
                }
                if (tag.endTag && tag.tagName.equals("title")) {
                    tag.tagName = "h2";
                    tag.openTag = "</h2>";
                }
                // Tags are written as their raw markup. Only the HTML path produces HtmlTag
                // tokens, so the last argument to appendText is always false here.
                if (fontsApplied) super.document.write(tag.openTag, options.baseAttrs);
                else this.appendText(tag.openTag, options.baseAttrs, style, !isHtml);


                prevTag = tag;
                continue;
            }
            String verseLine = (String) tok;

            // "&&" and bare line-end tokens count as line breaks only in plain text, where they
            // reset the count and emit a break. In HTML they are dropped, because breaks there
            // come from tags.
            if (verseLine.equals("&&") || verseLine.equals("\r\n") || verseLine.equals("\n") || verseLine.equals("\r")) {
                if (!isHtml) {
                    lengthCount = 0;
                    if (fontsApplied) super.document.newLine(null);
                    else this.appendText("<br>", null, null, false);
                }
                continue;
            }

            BibleReference currentRef = null;
            ObjectStack refs = null;

            // A non-empty chapter separator sends every text token through splitVerseText, whose
            // result can mix plain strings and BibleReference objects. The separator is fixed for
            // the whole call, so either every token takes this route or none does.
            if (chapterSeparator != null && chapterSeparator.length() != 0) {
                refs = settings.splitVerseText(verseLine);
                foundSep = true;
            }

            // Without a separator, and with includeLinks on, text whose last preceding tag is a
            // start tag becomes a single reference. The target is an a tag's href (unless it
            // begins with #d or #s), a reference tag's osisRef, or a scripref tag's passage,
            // parsed as OSIS, and the text becomes its display text. If parsing leaves book 0, the
            // text stays plain.
            if (!foundSep) {
                if (includeLinks && prevTag != null) {
                    if (prevTag.startTag) {
                        if (prevTag.tagName.equals("a")) {
                            HtmlAttribute attr = prevTag.findAttribute("href");
                            if (attr != null) {
                                if (!attr.value.startsWith("#d") && !attr.value.startsWith("#s")) {
                                    currentRef = new BibleReference();
                                    currentRef.parseOsis(attr.value);
                                    currentRef.displayText = verseLine;
                                    if (currentRef.book == 0) currentRef = null; //reset if invalid reference
                                }
                            }
                        } else if (prevTag.tagName.equals("reference")) {
                            HtmlAttribute attr = prevTag.findAttribute("osisRef");
                            if (attr != null) {
                                currentRef = new BibleReference();
                                currentRef.parseOsis(attr.value);
                                currentRef.displayText = verseLine;
                                if (currentRef.book == 0) currentRef = null; //reset if invalid reference
                            }
                        } else if (prevTag.tagName.equals("scripref")) {
                            HtmlAttribute attr = prevTag.findAttribute("passage");
                            if (attr != null) {
                                currentRef = new BibleReference();
                                currentRef.parseOsis(attr.value);
                                currentRef.displayText = verseLine;
                                if (currentRef.book == 0) currentRef = null; //reset if invalid reference
                            }
                        }
                    } // start tag before the text
                } // prev tag not null
                refs = new ObjectStack(1);
                if (currentRef == null) refs.add(verseLine);
                else refs.add(currentRef);
            } // if we didn't find separator

            for (int ir = 0; ir<refs.size(); ir++) {
                if (refs.get(ir) instanceof String) {

                    String str=(String) refs.get(ir);


                    // With no sink and no maxLen there is nothing to highlight or wrap, so the
                    // whole string is written at once in the base style.
                    if (sink == null && maxLen==0) {
                        lengthCount += str.length();
                        if (fontsApplied) super.document.write(str, options.baseAttrs);
                        else this.appendText(str, options.baseAttrs, style, !isHtml);

                        continue;
                    }


                    // Otherwise the string is written word by word, so each word can be
                    // highlighted and the wrap check can run after it.
                    ObjectStack words = AppUtils.split(str, " ", false);
                    for (int i = 0; i < words.size(); i++) {
                        SimpleAttributeSet attr = options.baseAttrs;
                        String word = (String) words.get(i);

                        boolean hilite = false;
                        if (sink != null) {
                            boolean ibHebrew = false;
                            boolean ibGreek = false;
                            if (sink.module instanceof BibleModule) {
                                ibHebrew = ((BibleModule) sink.module).isHebrew();
                                ibGreek = ((BibleModule) sink.module).isGreek();
                            }

                            // A word is highlighted when any of its sub-words, uppercased, cut at
                            // allDelims and normalized with the sink module's Hebrew and Greek
                            // flags, matches any filter in styles. The first match ends both
                            // loops.
                            String upperWord = word.toUpperCase();
                            ObjectStack subWords = AppUtils.split(upperWord, allDelims, false);
                            for (int k = 0; k < subWords.size(); k++) {
                                String subWord = (String) subWords.get(k);
                                String value = SqlLikeFilter.normalize(sink.options, subWord, ibHebrew, ibGreek);
                                if (this.styles != null) {
                                    for (int j = 0; j < styles.length; j++) {
                                        hilite = styles[j].matches(value);
                                        if (hilite) break;
                                    }
                                } // styles present

                                if (hilite) break;

                            } // iterate subwords
                        } // sink not null

                        if (hilite) attr = options.highlightAttrs;

                        lengthCount += word.length();
                        if (fontsApplied) super.document.write(word, attr);
                        else this.appendText(word, attr, style, !isHtml);


                        // The break comes after the word that reaches maxLen, so a line can run
                        // past it. With maxLen 10, a count starting at 0 and words of 6 and 5
                        // characters, the count goes to 6 and then 11, so the break falls after
                        // the second word and the count resets to 0.
                        if (maxLen>0) {
                            if (lengthCount >= maxLen) {
                                lengthCount = 0;
                                if (fontsApplied) super.document.newLine(null);
                                else this.appendText("<br>", null, null, false);
                            }
                        }
                    } // iterate words
                } else { // token is a BibleReference
                    // Reference tokens are written as their display text in a copy of regularStyle
                    // carrying the reference's BIBLEREF key. They get no highlighting and do not
                    // change the line-length count.
                    BibleReference ref = (BibleReference) refs.get(ir);

                    SimpleAttributeSet refStyle = (SimpleAttributeSet) regularStyle.copyAttributes();
                    refStyle.addAttribute("BIBLEREF", ref.toKey());
                    verseLine = ref.displayText;

                    if (fontsApplied) super.document.write(verseLine, refStyle);
                    else this.append2(verseLine, refStyle, style);
                }
            } // 2nd loop through refs

        } // for each line in text


  }
}
