/*
 * Builds the Swing text styles for the verse pane and fills that pane with a chapter, or a page of
 * search results, from up to four Bible modules. displayPassage is the main path: it records the
 * mode and extents on the BiblePanel and calls applyStyles so the panel's attribute sets are
 * current. It then writes rows through a TextExporter, either into a styled DocumentKit (first tab
 * type) or into an HTML string (other tabs), and installs the result while updating history,
 * navigation and the lookup field. The search-mode switches and chapter stepping only set panel
 * state and go back through the panel's reload or showVerse. Also included: choosing a default
 * version by language, building a key from the selected module names, and reading or writing the
 * system clipboard.
 */
package unnamed;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;

import app2.AppUtils;
import app2.ClipboardData;
import app2.DocumentKit;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Holds no display state of its own: every instance method reads or writes fields of the
 * BiblePanel passed to the constructor, so that panel must be set before any of them run.
 */
public class VerseRenderer
{

   /**
    * Panel whose style sets, mode flags, extents and verse pane are read and replaced here;
    * displayPassage and applyStyles write straight into its fields.
    */
   BiblePanel frame;

   /**
    * Taken from AppUtils.FontSizer and used only to translate the messages and labels shown in the
    * pane or in dialogs.
    */
   private AppUtils translator;
   /**
    * BibleApp.instance, captured once at construction; used for the once-only dialog, the
    * interface language, the installed bible names and reference formatting.
    */
   BibleApp settings;

   /**
    * Captures the panel and the two application singletons; the no-argument constructor further
    * down leaves all three fields null, and the instance methods dereference them.
    */
   public VerseRenderer(BiblePanel frame)
   {
      this.frame = frame;
      translator = AppUtils.FontSizer;
      settings = BibleApp.instance;
   } // VerseRenderer

   /**
    * Rebuilds every SimpleAttributeSet on the panel from the helper's font, colour and size
    * settings, creating new objects on each call rather than changing the old ones, so code
    * holding an earlier set keeps its old values. The offset is added to each font size that is
    * set here, and showNotes shrinks the heading sizes. Lookups with an empty module key give the
    * general BIBLE settings; lookups with mod give the module-specific ones.
    */
   public final void applyStyles(BibleModule primary, boolean showNotes, boolean showTitles,
     int offset)
   {
      // A null argument falls back to the panel's selected module, which can itself be null; the
      // font check is then skipped and mod stays empty.
      if (primary == null)
         primary = frame.getSelectedModule();

      // check that the font required by the module is installed
      String reqdFont;
      String mod;
      // With no module, mod is the empty string, so every module-specific lookup below asks for
      // the general settings instead.
      if (primary == null)
         mod = "";
      else
         mod = primary.getBibleType();

      // The font warning flag is set only after the dialog is shown. A module whose font is
      // present is therefore checked again on every call.
      if (primary != null && !primary.isFontWarningShown())
      {
         reqdFont = primary.getDefaultFontName();
         // A null or empty default font name means the module needs no special font, so no check
         // is made.
         if (reqdFont != null && !"".equals(reqdFont))
         {
            if (!BibleApp.instance.helper.hasFont(primary.getCategory(), primary.getBibleType()))
            {
               // The key combines the bible type and the module name so each module has its own
               // once-only question.
               String key = "QUESTION_REQUIRES_DEFAULT_FONT_" + primary.getBibleType() + "_"
                 + primary.getModuleName();
               String value = primary.getBibleType() + " - " + primary.getLocalizedModuleName() + "\n\n"
                 + translator.translate("To display this text you need the following preinstalled font:") + " "
                 + reqdFont;
               settings.showDialogOnce(primary.getBibleType(), value, key, true);
               primary.setFontWarningShown(true);
            }
         }
      }

      // The heading size comes from the general BIBLE size, not the module's, so Strong number and
      // heading styles do not follow a per-module size change.
      int normalFontSize = BibleApp.instance.helper.getFontSize("BIBLE", "");
      int headingSize = normalFontSize;;
      // The compound assignment truncates to int: a general size of 12 gives 8 (8.4), to which
      // offset is added below. displayPassage always passes true here.
      if (showNotes)
         headingSize *= 0.7;
      // fontSize, fontFamily2 and fontStyle2 are the module-specific values used for body text;
      // fontFamily and fontStyle are the general ones used for headings, Strong numbers and
      // titles.
      int fontSize = BibleApp.instance.helper.getFontSize("BIBLE", mod);
      String fontFamily = BibleApp.instance.helper.getFontName("BIBLE", "");
      String fontFamily2 = BibleApp.instance.helper.getFontName("BIBLE", mod);
      int fontStyle = BibleApp.instance.helper.getFontStyle("BIBLE", "");
      int fontStyle2 = BibleApp.instance.helper.getFontStyle("BIBLE", mod);

      // The BIBLE_BOOK colour is shared by the heading style and the title style.
      Color color = BibleApp.instance.helper.getColor("BIBLE_BOOK", "");
      Color foreground = BibleApp.instance.helper.getColor("BIBLE", mod);

      frame.headingStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.headingStyle, color);
      StyleConstants.setFontFamily(frame.headingStyle, fontFamily);
      BibleApp.applyFontStyle(frame.headingStyle, fontStyle);
      StyleConstants.setFontSize(frame.headingStyle, headingSize + offset);
      StyleConstants.setBold(frame.headingStyle, true);

      // Headings become superscript when titles are shown; the Strong number style below follows
      // the same rule.
      if (showTitles)
         StyleConstants.setSuperscript(frame.headingStyle, true);

      // Uses the heading size and general family but takes its colour from the BIBLE_BOOK_SELECTED
      // setting.
      frame.strongNumberStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.strongNumberStyle, BibleApp.instance.helper
        .getColor("BIBLE_BOOK_SELECTED", ""));
      StyleConstants.setFontFamily(frame.strongNumberStyle, fontFamily);
      BibleApp.applyFontStyle(frame.strongNumberStyle, fontStyle);
      StyleConstants.setFontSize(frame.strongNumberStyle, headingSize + offset);
      StyleConstants.setBold(frame.strongNumberStyle, true);
      if (showTitles)
         StyleConstants.setSuperscript(frame.strongNumberStyle, true);

      // Body text style at the full module size; the later 70% reduction of fontSize comes after
      // it and does not touch it.
      frame.textStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.textStyle, foreground);
      StyleConstants.setFontFamily(frame.textStyle, fontFamily2);
      BibleApp.applyFontStyle(frame.textStyle, fontStyle2);
      StyleConstants.setFontSize(frame.textStyle, fontSize + offset);

      // Same values as textStyle plus the SEARCH highlight as background; each searched style
      // below mirrors its plain counterpart the same way, so a change to one of a pair should be
      // made to both.
      frame.searchedTextStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.searchedTextStyle, foreground);
      StyleConstants.setBackground(frame.searchedTextStyle, BibleApp.instance.helper.getHighlightColor(
        "SEARCH", ""));

      StyleConstants.setFontFamily(frame.searchedTextStyle, fontFamily2);
      BibleApp.applyFontStyle(frame.searchedTextStyle, fontStyle2);
      StyleConstants.setFontSize(frame.searchedTextStyle, fontSize + offset);

      // Each style takes colour, family, font style and size from the category key passed to
      // helper.
      frame.hebrewTextStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.hebrewTextStyle, BibleApp.instance.helper.getColor(
        "HEBREW_BIBLE", mod));
      StyleConstants.setFontFamily(frame.hebrewTextStyle, BibleApp.instance.helper.getFontName(
        "HEBREW_BIBLE", mod));
      BibleApp.applyFontStyle(frame.hebrewTextStyle, BibleApp.instance.helper.getFontStyle("HEBREW_BIBLE",
        mod));
      StyleConstants.setFontSize(frame.hebrewTextStyle, BibleApp.instance.helper.getFontSize("HEBREW_BIBLE",
        mod) + offset);

      // Matches hebrewTextStyle exactly except for the SEARCH highlight background.
      frame.searchedHebrewTextStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.searchedHebrewTextStyle, BibleApp.instance.helper.getColor(
        "HEBREW_BIBLE", mod));
      StyleConstants.setBackground(frame.searchedHebrewTextStyle, BibleApp.instance.helper.getHighlightColor(
        "SEARCH", ""));
      StyleConstants.setFontFamily(frame.searchedHebrewTextStyle, BibleApp.instance.helper.getFontName(
        "HEBREW_BIBLE", mod));
      BibleApp.applyFontStyle(frame.searchedHebrewTextStyle, BibleApp.instance.helper.getFontStyle(
        "HEBREW_BIBLE", mod));
      StyleConstants.setFontSize(frame.searchedHebrewTextStyle, BibleApp.instance.helper.getFontSize(
        "HEBREW_BIBLE", mod) + offset);

      // Greek text follows the same pattern as Hebrew, with the GREEK_BIBLE category.
      frame.greekTextStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.greekTextStyle, BibleApp.instance.helper.getColor("GREEK_BIBLE",
        mod));
      StyleConstants.setFontFamily(frame.greekTextStyle, BibleApp.instance.helper.getFontName(
        "GREEK_BIBLE", mod));
      BibleApp.applyFontStyle(frame.greekTextStyle, BibleApp.instance.helper.getFontStyle("GREEK_BIBLE",
        mod));
      StyleConstants.setFontSize(frame.greekTextStyle, BibleApp.instance.helper.getFontSize("GREEK_BIBLE",
        mod) + offset);

      // Matches greekTextStyle exactly except for the SEARCH highlight background.
      frame.searchedGreekTextStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.searchedGreekTextStyle, BibleApp.instance.helper.getColor("GREEK_BIBLE",
        mod));
      StyleConstants.setBackground(frame.searchedGreekTextStyle, BibleApp.instance.helper.getHighlightColor("SEARCH",
        ""));

      StyleConstants.setFontFamily(frame.searchedGreekTextStyle, BibleApp.instance.helper.getFontName("GREEK_BIBLE",
        mod));
      BibleApp.applyFontStyle(frame.searchedGreekTextStyle, BibleApp.instance.helper.getFontStyle("GREEK_BIBLE", mod));
      StyleConstants.setFontSize(frame.searchedGreekTextStyle, BibleApp.instance.helper.getFontSize("GREEK_BIBLE", mod)
        + offset);

      // Strong numbers are always superscript, whatever showTitles is, and are sized from their
      // own BIBLE_STRONG setting.
      frame.strongStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.strongStyle, BibleApp.instance.helper.getColor("BIBLE_STRONG",
        mod));
      StyleConstants.setFontFamily(frame.strongStyle, BibleApp.instance.helper.getFontName(
        "BIBLE_STRONG", mod));
      StyleConstants.setSuperscript(frame.strongStyle, true);
      BibleApp.applyFontStyle(frame.strongStyle, BibleApp.instance.helper.getFontStyle("BIBLE_STRONG",
        mod));
      StyleConstants.setFontSize(frame.strongStyle, BibleApp.instance.helper.getFontSize("BIBLE_STRONG",
        mod) + offset);

      // Matches strongStyle, superscript included, with the SEARCH highlight added.
      frame.searchedStrongStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.searchedStrongStyle, BibleApp.instance.helper.getColor("BIBLE_STRONG",
        mod));
      StyleConstants.setBackground(frame.searchedStrongStyle, BibleApp.instance.helper.getHighlightColor("SEARCH",
        ""));
      StyleConstants.setFontFamily(frame.searchedStrongStyle, BibleApp.instance.helper.getFontName("BIBLE_STRONG",
        mod));
      StyleConstants.setSuperscript(frame.searchedStrongStyle, true);
      BibleApp.applyFontStyle(frame.searchedStrongStyle, BibleApp.instance.helper.getFontStyle("BIBLE_STRONG",
        mod));
      StyleConstants.setFontSize(frame.searchedStrongStyle, BibleApp.instance.helper.getFontSize("BIBLE_STRONG",
        mod) + offset);

      // Morphology style, superscript and sized from the BIBLE_MORPH category.
      frame.morphStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.morphStyle, BibleApp.instance.helper.getColor("BIBLE_MORPH",
        mod));
      StyleConstants.setFontFamily(frame.morphStyle, BibleApp.instance.helper.getFontName("BIBLE_MORPH",
        mod));
      StyleConstants.setSuperscript(frame.morphStyle, true);
      BibleApp.applyFontStyle(frame.morphStyle, BibleApp.instance.helper.getFontStyle("BIBLE_MORPH", mod));
      StyleConstants.setFontSize(frame.morphStyle, BibleApp.instance.helper.getFontSize("BIBLE_MORPH", mod)
        + offset);

      // Hebrew and Greek transliteration each have a category of their own, separate from the
      // original-language styles.
      frame.hebrewTranslitStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.hebrewTranslitStyle, BibleApp.instance.helper.getColor(
        "BIBLE_HEBREW_TRANSLITERATION", mod));
      StyleConstants.setFontFamily(frame.hebrewTranslitStyle, BibleApp.instance.helper.getFontName(
        "BIBLE_HEBREW_TRANSLITERATION", mod));
      BibleApp.applyFontStyle(frame.hebrewTranslitStyle, BibleApp.instance.helper.getFontStyle(
        "BIBLE_HEBREW_TRANSLITERATION", mod));
      StyleConstants.setFontSize(frame.hebrewTranslitStyle, BibleApp.instance.helper.getFontSize(
        "BIBLE_HEBREW_TRANSLITERATION", mod) + offset);

      frame.greekTranslitStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.greekTranslitStyle, BibleApp.instance.helper.getColor(
        "BIBLE_GREEK_TRANSLITERATION", mod));
      StyleConstants.setFontFamily(frame.greekTranslitStyle, BibleApp.instance.helper.getFontName(
        "BIBLE_GREEK_TRANSLITERATION", mod));
      BibleApp.applyFontStyle(frame.greekTranslitStyle, BibleApp.instance.helper.getFontStyle(
        "BIBLE_GREEK_TRANSLITERATION", mod));
      StyleConstants.setFontSize(frame.greekTranslitStyle, BibleApp.instance.helper.getFontSize(
        "BIBLE_GREEK_TRANSLITERATION", mod) + offset);

      // The morphology codes and the opening marker of the cross-references take their own text
      // kinds.
      frame.morphCodeStyle = new SimpleAttributeSet();
      // Same settings as morphStyle except that no superscript is set, so the codes sit on the
      // baseline.
      StyleConstants.setForeground(frame.morphCodeStyle, BibleApp.instance.helper.getColor("BIBLE_MORPH",
        mod));
      StyleConstants.setFontFamily(frame.morphCodeStyle, BibleApp.instance.helper.getFontName(
        "BIBLE_MORPH", mod));
      BibleApp.applyFontStyle(frame.morphCodeStyle, BibleApp.instance.helper.getFontStyle("BIBLE_MORPH",
        mod));
      StyleConstants.setFontSize(frame.morphCodeStyle, BibleApp.instance.helper.getFontSize("BIBLE_MORPH",
        mod) + offset);

      // The colour is fixed to blue rather than read from the helper; family, style and size
      // follow the module's body text.
      frame.referenceStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.referenceStyle, Color.blue);
      StyleConstants.setFontFamily(frame.referenceStyle, fontFamily2);
      BibleApp.applyFontStyle(frame.referenceStyle, fontStyle2);
      StyleConstants.setFontSize(frame.referenceStyle, fontSize + offset);
      StyleConstants.setSuperscript(frame.referenceStyle, true);

      // Title style uses the general family and BIBLE_BOOK colour; its size is set only after the
      // reduction below.
      frame.titleStyle = new SimpleAttributeSet();
      StyleConstants.setForeground(frame.titleStyle, color);
      StyleConstants.setFontFamily(frame.titleStyle, fontFamily);
      BibleApp.applyFontStyle(frame.titleStyle, fontStyle);

      // The 70% size is applied only after textStyle and searchedTextStyle have taken the full
      // size, so moving this line changes those styles. For example, 14 becomes 9 (9.8
      // truncated); offset is added afterwards.
      fontSize = (int) (fontSize * 0.7);

      // Takes the reduced module size plus the offset, and is underlined.
      StyleConstants.setFontSize(frame.titleStyle, fontSize + offset);
      StyleConstants.setUnderline(frame.titleStyle, true);

      // Paragraph-level style for verses. In the normal layout it gives a hanging indent: the
      // first line starts at 30 - 20 = 10 points and wrapped lines at 30; the compact layout uses
      // a flat 10-point left indent.
      frame.plainStyle = new SimpleAttributeSet();
      if (!AppUtils.isCompactLayout())
      {
         StyleConstants.setFirstLineIndent(frame.plainStyle, -20);
         StyleConstants.setLeftIndent(frame.plainStyle, 30);
      }
      else
      {
         StyleConstants.setLeftIndent(frame.plainStyle, 10);
      }

      StyleConstants.setRightIndent(frame.plainStyle, 10);
      StyleConstants.setSpaceAbove(frame.plainStyle, 5);

      // Carries only paragraph spacing and the right indent; it sets no font values.
      frame.verseNumberStyle = new SimpleAttributeSet();
      StyleConstants.setRightIndent(frame.verseNumberStyle, 10);
      StyleConstants.setSpaceAbove(frame.verseNumberStyle, 5);

   } // end applyStyles()

   /**
    * Returns the abbreviation of a preferred installed module for the interface language, or null
    * when none of the candidates is present. Each language branch tries its own modules in a fixed
    * order, then NASB+ only when the license record store has NASBS enabled, then KJV. For
    * example, with German selected and only GerLut and KJV installed, the result is GerLut.
    */
   public final String pickDefaultVersion()
   {
      String result = null;
      // Compared against two-letter codes; any other language, including one with a region suffix,
      // falls to the final branch.
      String lang = settings.getLanguage2();
      if (lang.equals("hu"))
      {
         // An indexOf result other than -1 is the presence test for a module abbreviation in the
         // installed bible names.
         if (settings.bibleNames.indexOf("HUN") != -1)
            result = "HUN";
         else if (settings.bibleNames.indexOf("NASB+") != -1
           && (LicenseManager.recordStore.isEnabled("NASBS")))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }
      else if (lang.equals("de"))
      {
         if (settings.bibleNames.indexOf("GerSch2000") != -1)
            result = "GerSch2000";
         else if (settings.bibleNames.indexOf("GerSch1951") != -1)
            result = "GerSch1951";
         else if (settings.bibleNames.indexOf("GerElb1905") != -1)
            result = "GerElb1905";
         else if (settings.bibleNames.indexOf("GerLut") != -1)
            result = "GerLut";
         else if (settings.bibleNames.indexOf("NASB+") != -1
           && LicenseManager.recordStore.isEnabled("NASBS"))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }
      else if (lang.equals("es"))
      {
         if (settings.bibleNames.indexOf("SpaRV") != -1)
            result = "SpaRV";
         else if (settings.bibleNames.indexOf("NASB+") != -1
           && (LicenseManager.recordStore.isEnabled("NASBS")))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }
      else if (lang.equals("fr"))
      {
         if (settings.bibleNames.indexOf("FreSG21") != -1)
            result = "FreSG21";
         else if (settings.bibleNames.indexOf("FreLSG") != -1)
            result = "FreLSG";
         else if (settings.bibleNames.indexOf("FreDarby") != -1)
            result = "FreDarby";
         else if (settings.bibleNames.indexOf("NASB+") != -1
           && (LicenseManager.recordStore.isEnabled("NASBS")))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }
      else if (lang.equals("it"))
      {
         if (settings.bibleNames.indexOf("ItaNR2006") != -1)
            result = "ItaNR2006";
         else if (settings.bibleNames.indexOf("ItaRive") != -1)
            result = "ItaRive";
         else if (settings.bibleNames.indexOf("ItaDio") != -1)
            result = "ItaDio";
         else if (settings.bibleNames.indexOf("NASB+") != -1
           && (LicenseManager.recordStore.isEnabled("NASBS")))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }
      else if (lang.equals("pt"))
      {
         if (settings.bibleNames.indexOf("PorAA") != -1)
            result = "PorAA";
         else if (settings.bibleNames.indexOf("NASB+") != -1
           && (LicenseManager.recordStore.isEnabled("NASBS")))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }
      else if (lang.equals("ru"))
      {
         if (settings.bibleNames.indexOf("RST") != -1)
            result = "RST";
         else if (settings.bibleNames.indexOf("NASB+") != -1
           && (LicenseManager.recordStore.isEnabled("NASBS")))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }
      else
      {
         // Languages without a list of their own get only the NASB+ and KJV choices.
         if (settings.bibleNames.indexOf("NASB+") != -1
           && (LicenseManager.recordStore.isEnabled("NASBS")))
            result = "NASB+";
         else if (settings.bibleNames.indexOf("KJV") != -1)
            result = "KJV";
      }

      return result;
   }

   /**
    * Renders either a whole chapter (results null, reading mode) or the rows of a result set into
    * the verse pane. extentAfter is the first row rendered and extentBefore the number of rows on
    * a page: with extentAfter 20 and extentBefore 10, rows 20 to 29 are drawn, finishRows is
    * called and the loop stops. When extentBefore is 0 or less, every row from extentAfter to the
    * end is drawn. Throws BadLocationException from document edits.
    */
   public final void displayPassage(int book, int chapter, int verse, ResultTable bookmark,
     QueryResult results, int extentBefore, int extentAfter) throws BadLocationException
   {
      boolean readingMode = true;
      if (results != null) // without results we are in reading mode
         readingMode = false;

      frame.readingMode = readingMode;
      frame.extentBefore = extentBefore;
      // enterSearchMode and exitSearchMode store -1 as the extent; clamping keeps the row loop
      // starting at a valid index.
      if (extentAfter < 0)
         extentAfter = 0;

      frame.extentAfter = extentAfter;

      if (readingMode)
      {
         // In reading mode a non-positive book means nothing to show, and the method returns
         // before the pane or its bookmark is touched.
         if (book <= 0)
         {
            return;
         }
         if (verse <= 0)
            verse = 1; // default to 1
      }

      // Tab types above this value render through HTML; this value and below use the styled
      // document.
      final int KEA_MODE = 0;

      boolean usingStyledDocument = true;

      if (BibleApp.isRestricted())
         usingStyledDocument = true;

      // Only the non-styled path shows extra modules, so the second to fourth names are read only
      // when HTML is used.
      if (frame.getSelectedTabType() > KEA_MODE)
         usingStyledDocument = false;

      // The exporter owns one writer per configured module; its primaryWriter to fourthWriter
      // fields are null for slots without a module.
      TextExporter writer = new TextExporter();
      writer.configure(frame, bookmark);

      String primaryModuleName = frame.getSelectedModuleName();
      String secondModuleName, thirdModuleName, fourthModuleName;
      secondModuleName = thirdModuleName = fourthModuleName = null;

      if (!usingStyledDocument)
      {
         secondModuleName = frame.getSecondModuleName();
         thirdModuleName = frame.getThirdModuleName();
         fourthModuleName = frame.getFourthModuleName();
      }

      writer.setModuleNames(primaryModuleName, secondModuleName, thirdModuleName, fourthModuleName);
      // Search results show full references and headings, with titles and poetry layout turned
      // off, on every writer that exists.
      if (!readingMode) // if showing search results
      {
         boolean showTitles = false;

         if (writer.primaryWriter != null)
         {
            writer.primaryWriter.numericVerseOnly = false;
            writer.primaryWriter.showTitles = showTitles;
            writer.primaryWriter.showHeadings = true;
            writer.primaryWriter.showPoetry = false;
         }
         if (writer.secondWriter != null)
         {
            writer.secondWriter.numericVerseOnly = false;
            writer.secondWriter.showTitles = showTitles;
            writer.secondWriter.showHeadings = true;
            writer.secondWriter.showPoetry = false;
         }
         if (writer.thirdWriter != null)
         {
            writer.thirdWriter.numericVerseOnly = false;
            writer.thirdWriter.showTitles = showTitles;
            writer.thirdWriter.showHeadings = true;
            writer.thirdWriter.showPoetry = false;
         }
         if (writer.fourthWriter != null)
         {
            writer.fourthWriter.numericVerseOnly = false;
            writer.fourthWriter.showTitles = showTitles;
            writer.fourthWriter.showHeadings = true;
            writer.fourthWriter.showPoetry = false;
         }
      }

      // no primary module selected
      if (writer.primaryModule == null)
      {
         // With no primary module the pane is emptied and the document's "i18n" property is set to
         // false before returning.
         frame.verseTextPane.clear();

         frame.verseTextPane.getDocument().putProperty("i18n", Boolean.FALSE);

         return; // nothing to read
      }
      else
      {
         // Re-read so that the name used for the bookmark and later loading is the panel's current
         // selection.
         primaryModuleName = frame.getSelectedModuleName();
      }

      // if we are already displaying the passage then do nothing
      if (readingMode)
      {
         // limit the verse to the number of verses in the chapter
         int count = writer.primaryModule.getVerseCount(book, chapter);
         // A count of -1 leaves the verse alone; otherwise an out-of-range verse is clamped, so
         // verse 40 in a 31-verse chapter becomes 31.
         if (count != -1)
         {
            if (verse > count)
               verse = count;
         }

         // The requested reference is compared with the pane's bookmark; the early return happens
         // only while suppressed is false, which is how the search-mode switches force a redraw.
         BibleReference requestedRef = new BibleReference(book, chapter, verse, primaryModuleName,
           bookmark);

         // if we are already showing the correct passage there is nothing more to do
         if (frame.verseTextPane.bookmark.equals(requestedRef)
           && frame.verseTextPane.suppressed == false)
         {
            return;
         }
      }

      // Cleared here so that the next request for the same reference returns early again.
      frame.verseTextPane.suppressed = false;
      AppUtils.applyTextDirection(frame.verseTextPane, writer.primaryModule.isHebrew());
      // Must run before plainStyle is read into style below, because applyStyles replaces the
      // panel's style objects; showNotes is always true here, so headings are 70% of the general
      // size.
      applyStyles(writer.primaryModule, true, frame.showTitles, 0);
      if (readingMode)
      {
         // Only reading mode moves the bookmark; a search keeps the previous reference and only
         // takes the new result table.
         frame.verseTextPane.bookmark.book = book;
         frame.verseTextPane.bookmark.chapter = chapter;
         frame.verseTextPane.bookmark.verse = verse;
         frame.verseTextPane.bookmark.moduleName = primaryModuleName;
      }

      frame.verseTextPane.bookmark.resultTable = bookmark;
      if (readingMode)
      {
         writer.setCurrentVerse(book, chapter, 1); // chapter mode
         // A -1 index means the chapter is absent from the module; book 40 is the dividing line
         // used to choose the message. A module whose books run from 40 to 66 gets the New
         // Testament message, one ending before 40 the Old Testament message, anything else the
         // generic one. The bookmark has already been updated at this point.
         int index = writer.primaryModule.findVerseIndex(book, chapter);
         if (index == -1)
         {

            int firstBook = writer.primaryModule.getFirstBook();
            int lastBook = writer.primaryModule.getLastBook();

            if (firstBook >= 40) // contains only New Testament
            {
               frame.verseTextPane.clear();

               frame.verseTextPane.setText(translator.translate("This translation is a New Testament only."));
               return;
            }
            else if (lastBook < 40)
            {
               frame.verseTextPane.clear();

               frame.verseTextPane.setText(translator.translate("This translation is an Old Testament only."));
               return;
            }
            else
            {
               frame.verseTextPane.clear();

               frame.verseTextPane.setText(translator.translate("This version does not contain this verse."));
               return;
            }
         }
      }

      // A single search hit makes that row's verse the exporter's current verse.
      if (results != null && results.size() == 1)
      {
         int b = results.getInt(0, "BOOK").intValue();
         int c = results.getInt(0, "CHAPTER").intValue();
         int v = results.getInt(0, "VERSE").intValue();
         writer.setCurrentVerse(b, c, v);
      }

      SimpleAttributeSet style = frame.plainStyle;

      DocumentKit doc = null;
      HTMLDocument htmlDoc = null;
      boolean createdDoc = false;

      // An existing document of the right class is reused; otherwise a new one is built, and
      // createdDoc records that it must be installed with a matching editor kit at the end.
      if (usingStyledDocument)
      {
         if (frame.verseTextPane.getDocument() instanceof DocumentKit)
            doc = (DocumentKit) frame.verseTextPane.getDocument();
         else
         {
            doc = new DocumentKit();
            createdDoc = true;
         }
      }
      else
      {
         if (frame.verseTextPane.getDocument() instanceof HTMLDocument)
            htmlDoc = (HTMLDocument) frame.verseTextPane.getDocument();
         else
         {
            htmlDoc = new HTMLDocument();
            createdDoc = true;
         }
      }

      StringBuilder text = new StringBuilder();

      if (usingStyledDocument)
      {
         try
         {
            // A failed removal is only printed; rendering carries on with whatever content is
            // left.
            doc.remove(0, doc.getLength());
         } catch (BadLocationException e)
         {
            e.printStackTrace();
         }

         doc.reserve(2000);

         // Adjust top paragraphs
         SimpleAttributeSet format;
         // The first paragraph gets a copy of the verse paragraph style with space above set to
         // -5, leaving plainStyle itself unchanged.
         format = (SimpleAttributeSet) style.copyAttributes();
         StyleConstants.setSpaceAbove(format, -5);

         doc.insertString(0, "", null);
         doc.setParagraphAttributes(format);

      }

      if (usingStyledDocument)
      {
         // Every writer that exists writes into the same styled document, in the order the rows
         // are rendered.
         if (writer.primaryWriter != null)
            writer.primaryWriter.document = doc;
         if (writer.secondWriter != null)
            writer.secondWriter.document = doc;
         if (writer.thirdWriter != null)
            writer.thirdWriter.document = doc;
         if (writer.fourthWriter != null)
            writer.fourthWriter.document = doc;
      }

      writer.primaryWriter.verseStyle = style;
      if (readingMode)
      {
         // In reading mode the rows come from the exporter for the requested book, chapter and
         // verse; the row loop below then treats them like search rows.
         results = writer.buildResult(book, chapter, verse);
      }

      // The panel keeps the rows actually rendered, which in reading mode are the generated
      // chapter rows.
      frame.searchResults = results;

      if (!usingStyledDocument)
      {
         StringBuilder htmlText1 = new StringBuilder();

         htmlText1.append("<body>");

         // Layout 2 puts versions side by side in a table; layout 1 opens a table with no header
         // row; layout 0 uses no table.
         if (writer.layoutMode == 2) // versions side by side
         {
            htmlText1.append("<table border=\"" + writer.tableBorder + "\" cellpadding=\"1\">");
            String startb, endb;

            // Header size is the heading style's size plus 2 points, taken from the exporter's own
            // panel when it has a heading style; a 12-point heading gives 14pt headers.
            int fontSize = StyleConstants.getFontSize(BibleApp.mainFrame.context.views.biblePanel.headingStyle) + 2;
            if (writer.frame != null && writer.frame.headingStyle != null)
               fontSize = StyleConstants.getFontSize(writer.frame.headingStyle) + 2;
            startb = "<b><font style=\"font-size: " + fontSize + "pt\">";
            endb = "</font></b>";

            // The header row of module names appears only when there is more than one column.
            if (writer.columnCount() > 1)
            {
               htmlText1.append("<tr>");

               if (writer.primaryModule != null)
               {
                  htmlText1.append("<td width=" + writer.columnWidth + "% align=\"center\" valign=\"top\">");
                  htmlText1.append(startb + writer.primaryModule.getBibleType() + endb);
                  htmlText1.append("</td>");
               }

               if (writer.secondModule != null)
               {
                  htmlText1.append("<td width=" + writer.columnWidth + "% align=\"center\" valign=\"top\">");
                  htmlText1.append(startb + writer.secondModule.getBibleType() + endb);
                  htmlText1.append("</td>");
               }

               if (writer.thirdModule != null)
               {
                  htmlText1.append("<td width=" + writer.columnWidth + "% align=\"center\" valign=\"top\">");
                  htmlText1.append(startb + writer.thirdModule.getBibleType() + endb);
                  htmlText1.append("</td>");
               }

               if (writer.fourthModule != null)
               {
                  htmlText1.append("<td width=" + writer.columnWidth + "% align=\"center\" valign=\"top\">");
                  htmlText1.append(startb + writer.fourthModule.getBibleType() + endb);
                  htmlText1.append("</td>");
               }

               htmlText1.append("</tr>\n");
            }
         }
         else if (writer.layoutMode == 1)
         {
            htmlText1.append("<table border=\"" + writer.tableBorder + "\" cellpadding=\"1\">");
         }
         text.append(htmlText1);
      }

      // Starts at row 0, so the first row is selected and scrolled to unless a row matches the
      // requested verse.
      frame.verseTextPane.currentVerseIndex = 0;
      boolean atEnd = true;

      // Column positions are looked up once; ROWID and BIBLETYPE may be missing, which columnIndex
      // reports as -1.
      int columnBook = results.columnIndex("BOOK");
      int columnChapter = results.columnIndex("CHAPTER");
      int columnVerse = results.columnIndex("VERSE");
      int columnRowID = results.columnIndex("ROWID");
      int columnBibleType = results.columnIndex("BIBLETYPE");
      int verseIndex = -1;

      for (int i = extentAfter; i < results.size(); i++)
      {
         int b = results.getIntAt(i, columnBook);
         int c = results.getIntAt(i, columnChapter);
         int v = results.getIntAt(i, columnVerse);

         Integer rowid = null;

         // A row id is used as the verse index only when the row belongs to the primary module's
         // bible type; otherwise the index is looked up or the row is passed as -1.
         if (columnRowID != -1)
         {
            rowid = results.getIntAt(i, columnRowID);
            if (columnBibleType != -1)
            {
               String bibleType = results.getString(i, columnBibleType);
               if (!writer.primaryModule.getBibleType().equals(bibleType))
                  // if this is a multi-bible search
                  rowid = null;
            }
         }

         if (rowid == null)
            verseIndex = -1;
         else
            verseIndex = rowid.intValue();

         boolean bookmark1 = false;
         // Marks the row equal to the requested reference so the writer can flag it and the pane
         // can select and scroll to it.
         if (b == book && c == chapter && v == verse)
         {
            bookmark1 = true;
            frame.verseTextPane.currentVerseIndex = i;
         }

         // if we are showing search results, extentBefore will have a value
         if (extentBefore > 0)
         {
            // Setting atEnd to false means this is the last row of the page: it is still rendered,
            // then finishRows runs and the loop breaks.
            if (i - extentAfter >= extentBefore - 1 || (i == results.size() - 1))
            {
               atEnd = false;
            }
         }

         if (usingStyledDocument)
         {
            // Rows without a usable row id are located with findIndex; rows the module does not
            // contain are skipped on the styled path.
            if (verseIndex == -1)
            {
               verseIndex = writer.primaryModule.findIndex(b, c, v);
            }
            if (verseIndex != -1)
               writer.primaryWriter.renderVerse(usingStyledDocument, verseIndex, bookmark1);
         }
         else
         {
            // In layout 0 the flag is true for the last rendered row, whether that is the final
            // result or the last row of a page; the other layouts always pass false.
            boolean atEnd1 = false;
            if (writer.layoutMode == 0 && ((atEnd && i == results.size() - 1) || !atEnd))
               atEnd1 = true;

            text.append(writer.renderRow(usingStyledDocument, verseIndex, b, c, v, bookmark1, atEnd1));
         }

         // For HTML the string returned by finishRows is appended to the page text; on the styled
         // path finishRows writes into the document and its return value is not used.
         if (!atEnd)
         {
            if (usingStyledDocument)
            {
               writer.finishRows(usingStyledDocument, doc, results.size(), extentBefore, extentAfter);
            }
            else
            {
               String notes = writer.finishRows(usingStyledDocument, doc, results.size(), extentBefore,
                 extentAfter);

               text.append(notes);
            }
            break;
         }
      }

      // The table is closed only when the loop ran to the final row; after a page break, the text
      // returned by finishRows is the only thing added after the rows.
      if (!usingStyledDocument && atEnd)
      {
         StringBuilder text1 = new StringBuilder();
         if (writer.layoutMode == 2 || writer.layoutMode == 1)
         {
            text1.append("</table>");
         }

         text.append(text1); // close this after the last bible result
      }

      // Add a "Next chapter" link after results
      boolean showNextChapter = readingMode && frame.chapterDisplay;
      StringBuilder sb = new StringBuilder();

      if (showNextChapter)
      {

         // On the styled path the link gets a centred copy of the verse paragraph style; on the
         // HTML path it gets a centred paragraph.
         if (usingStyledDocument)
         {
            doc.setParagraphAttributes(writer.frame.plainStyle);
            SimpleAttributeSet format = (SimpleAttributeSet) writer.frame.plainStyle.clone();
            StyleConstants.setAlignment(format, StyleConstants.ALIGN_CENTER);
            doc.setParagraphAttributes(format);
         }
         else
         {
            BibleApp.isRestricted();
            sb.append("<br><br><p align=\"center\">");
         }

         // The link style clones the body text style so it follows the module font, adds blue
         // underline, and tags the run with a NEXTCHAPTER attribute of value Y.
         SimpleAttributeSet style1 = (SimpleAttributeSet) writer.frame.textStyle.clone();
         StyleConstants.setForeground(style1, Color.blue);
         StyleConstants.setUnderline(style1, true);
         style1.addAttribute("NEXTCHAPTER", "Y");

         String text1 = AppUtils.FontSizer.translate("Next chapter");

         if (usingStyledDocument)
         {
            doc.appendText(text1, style1);
         }
         else
         {
            BibleVerseWriter.appendFormatted(sb, text1, style1, null, true, true, true, true);
         }

         // Paragraph attributes are set back to plain verse style after the link.
         if (usingStyledDocument)
            doc.setParagraphAttributes(writer.frame.plainStyle);
         else
            sb.append("</p><br>");
      }

      if (!usingStyledDocument)
      {
         sb.append("</body>");
      }

      text.append(sb);

      if (usingStyledDocument)
      {
         // A space is inserted just before the final character only when the document is not
         // empty, since a length of 0 would give position -1.
         doc.finish();
         doc.compact();
         if (doc.getLength() > 0)
            doc.insertString(doc.getLength() - 1, " ", null); // append to end to ensure selectable

         // The kit is set before the document because setting an editor kit on a JEditorPane
         // replaces its document with the kit's default one.
         if (createdDoc)
         {
            StyledEditorKit editor = new StyledEditorKit();
            frame.verseTextPane.setEditorKit(editor);
            frame.verseTextPane.setDocument(doc);
         }
      }
      else
      {
         if (createdDoc)
         {
            // The HTML path replaces the whole content with one setText call on the assembled page
            // string.
            ImageHtmlEditorKit editor = new ImageHtmlEditorKit(frame.verseTextPane);
            frame.verseTextPane.setEditorKit(editor);
            frame.verseTextPane.setDocument(htmlDoc);
         }

         frame.verseTextPane.setText(text.toString());
      }

      // Loading and history run after the content is in place, using the bookmark updated earlier.
      frame.verseTextPane.loadVerses(primaryModuleName);
      frame.verseTextPane.pushHistory(frame.verseTextPane.bookmark);

      frame.updateNavigationButtons();

      // Search results select the current row; reading mode instead shows the formatted bookmark
      // reference, with a leading space, in the lookup field.
      if (!readingMode)
      {
         frame.verseTextPane.selectVerse(frame.verseTextPane.currentVerseIndex, true);
      }
      else
      {
         String verseRef = settings.formatReference(frame.verseTextPane.bookmark.book,
           frame.verseTextPane.bookmark.chapter, frame.verseTextPane.bookmark.verse, true,
           "");

         frame.lookupField.setText(" " + verseRef);
      }

      if (frame.verseTextPane.currentVerseIndex != -1)
         frame.scrollToVerse(frame.verseTextPane.currentVerseIndex);

      // The reader window's panel is refreshed only when it exists.
      if (frame != null && frame.readerWindow.panel != null)
         frame.readerWindow.panel.refresh();

      frame.updateDisplayModeButton();
   }

   /**
    * Switches the panel into chapter display by resetting extents and results, then redraws
    * through the panel's reload.
    */
   public final void enterSearchMode(boolean showMessage) throws BadLocationException
   {
      // -1 extents become a start row of 0 and no page limit once displayPassage clamps and tests
      // them.
      frame.extentBefore = -1;
      frame.extentAfter = -1;
      frame.chapterDisplay = true;
      frame.searchResults = null;

      frame.updateDisplayModeButton();

      // suppressed forces the reload to redraw even when the reference has not changed.
      // highlightEnabled is false only while the reload runs.
      frame.verseTextPane.suppressed = true;
      frame.verseTextPane.highlightEnabled = false;
      frame.reloadText();
      frame.verseTextPane.highlightEnabled = true;

   } // end enterSearchMode

   /**
    * Same sequence as enterSearchMode, but clears chapterDisplay, which also removes the
    * next-chapter link.
    */
   public final void exitSearchMode(boolean showMessage) throws BadLocationException
   {
      frame.extentBefore = -1;
      frame.extentAfter = -1;
      frame.chapterDisplay = false;
      frame.searchResults = null;

      frame.updateDisplayModeButton();

      // Forces the redraw and keeps highlighting off only while the reload runs.
      frame.verseTextPane.suppressed = true;
      frame.verseTextPane.highlightEnabled = false;
      frame.reloadText();
      frame.verseTextPane.highlightEnabled = true;

   } // end exitSearchMode

   /**
    * Moves to verse 1 of the previous chapter, only in reading mode and with a selected module.
    * The current verse's row in the module's passage table is the chapter's first row plus verse -
    * 1; the walk starts one row earlier. For example, a chapter starting at row 100 with verse 5
    * gives row 104, the walk starts at 103 and stops at row 99, the previous chapter.
    */
   public final void goToPreviousChapter() throws BadLocationException
   {
      if (frame.readingMode == false)
         return;

      BibleModule primary = frame.getSelectedModule();
      if (primary == null)
         return;

      int index = primary.findVerseIndex(frame.verseTextPane.bookmark.book,
        frame.verseTextPane.bookmark.chapter);
      int verseCount = index + (frame.verseTextPane.bookmark.verse - 1);

      verseCount--;

      // At row 0 there is no earlier row and nothing happens.
      if (verseCount >= 0)
      {
         // walk back to the first row outside the current chapter
         int nextBook = 1, nextChapter = 1;
         nextBook = primary.passageResult.getInt(verseCount, "BOOK");
         nextChapter = primary.passageResult.getInt(verseCount, "CHAPTER");
         // If every row down to 0 belongs to the current chapter, the last values read are row
         // 0's, so the current chapter is shown again at verse 1.
         for (int i = verseCount; i >= 0; i--)
         {
            nextBook = primary.passageResult.getInt(i, "BOOK");
            nextChapter = primary.passageResult.getInt(i, "CHAPTER");
            if (nextBook != frame.verseTextPane.bookmark.book
              || nextChapter != frame.verseTextPane.bookmark.chapter)
               break;
         }

         // take the first verse of the previous chapter
         frame.verseTextPane.highlightEnabled = false;
         // highlightEnabled is turned off around showVerse and turned back on afterwards. An
         // exception from showVerse leaves it false.
         frame.showVerse(nextBook, nextChapter, 1,
           (ResultTable) frame.verseTextPane.bookmark.resultTable);
         frame.verseTextPane.highlightEnabled = true;
      }
   } // end goToPreviousChapter

   /**
    * Moves forward from the row after the current verse to the first row of another chapter and
    * shows that row's verse. Only reading mode with a selected module does anything. If no later
    * row is outside the current chapter, the values come from the table's last row, so the pane
    * shows that row's verse in the current chapter.
    */
   public final void goToNextChapter() throws BadLocationException
   {
      if (frame.readingMode == false)
         return;

      BibleModule primary = frame.getSelectedModule();
      if (primary == null)
         return;

      int nextBook = 1, nextChapter = 1, nextVerse = 1;
      int len = primary.passageResult.size();
      int index = primary.findVerseIndex(frame.verseTextPane.bookmark.book,
        frame.verseTextPane.bookmark.chapter);
      int verseCount = index + (frame.verseTextPane.bookmark.verse - 1);

      verseCount++;
      // The start row must lie inside the passage table; from the last row nothing happens.
      if (verseCount >= 0 && verseCount <= len - 1)
      {
         // walk forward to the first row outside the current chapter
         nextBook = primary.passageResult.getInt(verseCount, "BOOK");
         nextChapter = primary.passageResult.getInt(verseCount, "CHAPTER");
         nextVerse = primary.passageResult.getInt(verseCount, "VERSE");
         for (int i = verseCount; i < len; i++)
         {
            nextBook = primary.passageResult.getInt(i, "BOOK");
            nextChapter = primary.passageResult.getInt(i, "CHAPTER");
            nextVerse = primary.passageResult.getInt(i, "VERSE");
            if (nextBook != frame.verseTextPane.bookmark.book
              || nextChapter != frame.verseTextPane.bookmark.chapter)
               break;
         }

         // Highlighting is off only while showVerse runs; an exception from showVerse leaves it
         // false.
         frame.verseTextPane.highlightEnabled = false;
         frame.showVerse(nextBook, nextChapter, nextVerse,
           (ResultTable) frame.verseTextPane.bookmark.resultTable);
         frame.verseTextPane.highlightEnabled = true;
      }
   } // end goToNextChapter

   /**
    * Collects the selected modules in primary, second, third, fourth order, skipping empty slots,
    * so a module's position in the result does not identify its slot.
    */
   public final ObjectStack getActiveVersions()
   {
      ObjectStack modules = new ObjectStack(4);

      BibleModule primary = frame.getSelectedModule();
      if (primary != null)
         modules.add(primary);

      BibleModule m = frame.getSecondModule();
      if (m != null)
         modules.add(m);

      m = frame.getThirdModule();
      if (m != null)
         modules.add(m);

      m = frame.getFourthModule();
      if (m != null)
         modules.add(m);

      return modules;
   } // end getActiveVersions

   // builds "tab/primary/second/third/fourth" from the non-blank module names
   public final String buildCacheKey()
   {
      // Returns an empty string only when all four names are null; blank but non-null names still
      // give a key holding just the tab number.
      String key = "";

      int currentTab = frame.getSelectedTabType();

      String primaryModuleName = frame.getSelectedModuleName();
      String secondModuleName = frame.getSecondModuleName();
      String thirdModuleName = frame.getThirdModuleName();
      String fourthModuleName = frame.getFourthModuleName();

      if (primaryModuleName == null && secondModuleName == null && thirdModuleName == null
        && fourthModuleName == null)
         return "";

      key = key + currentTab;
      // Blank names add no segment: tab 1 with primary KJV and an empty second slot gives "1/KJV",
      // the same key as KJV alone in any one slot.
      if (!AppUtils.isBlank(primaryModuleName))
      {
         key = key + "/";
         key = key + primaryModuleName;
      }

      if (!AppUtils.isBlank(secondModuleName))
      {
         key = key + "/";
         key = key + secondModuleName;
      }

      if (!AppUtils.isBlank(thirdModuleName))
      {
         key = key + "/";
         key = key + thirdModuleName;
      }

      if (!AppUtils.isBlank(fourthModuleName))
      {
         key = key + "/";
         key = key + fourthModuleName;
      }

      return key;
   } // end buildCacheKey

   /**
    * Leaves frame, translator and settings null; only the static clipboard methods work on an
    * instance made this way.
    */
   public VerseRenderer()
   {
   }

   // Finds the plain-text string flavor among the given flavors.
   private static DataFlavor findTextFlavor(DataFlavor[] flavors)
   {
      // A new DataFlavor is built from this MIME string for each comparison; its constructor can
      // throw, which is printed and the loop moves to the next flavor.
      String human = "text/plain;class=java.lang.String";
      for (int i = 0; i < flavors.length; i++)
      {
         try
         {
            if (flavors[i].equals(new DataFlavor(human)))
               return flavors[i];
         } catch (Throwable t)
         {
            t.printStackTrace();
         }
      }
      // Also reached for an empty flavor array.
      return null;
   }

   /**
    * Returns the clipboard's plain-text string, or null when the clipboard is empty, has no string
    * flavor or the read fails.
    */
   public static String getClipboardText()
   {
      Transferable t;

      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      DataFlavor flavor;

      t = clipboard.getContents(null);
      // Empty clipboard contents are treated as an empty flavor list, which leads to a null
      // return.
      DataFlavor[] flavors = t == null ? new DataFlavor[0] : t.getTransferDataFlavors();

      flavor = findTextFlavor(flavors);

      if (flavor == null)
         return null;
      return getClipboardText(flavor);
   }

   /**
    * Reads the clipboard again and converts the content in the given flavor; every failure,
    * including the explicit throws, is printed and turned into null.
    */
   private static String getClipboardText(DataFlavor contentFlavor)
   {
      try
      {
         Transferable t;
         if (contentFlavor == null)
            throw new NullPointerException("flavor");
         Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         t = clipboard.getContents(null);
         if (t == null)
            throw new UnsupportedFlavorException(contentFlavor);
         return (String) t.getTransferData(contentFlavor);
      } catch (Throwable x)
      {
         x.printStackTrace();
         return null;
      }
   }

   /**
    * Places the data on the system clipboard with no owner, so no lost-ownership notice is
    * delivered.
    */
   public static void setClipboard(ClipboardData data)
   {
      Clipboard clipboard;
      clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      clipboard.setContents(data, null);
   }
}
