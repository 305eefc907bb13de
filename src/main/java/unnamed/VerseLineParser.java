/*
 * Reads a source text one line per parseLine call and leaves the parsed record in this object's
 * fields. For Bible modules these are book, chapter and verse plus stacks of words, Strong
 * numbers, notes and markup. For dictionary modules they are entryKey, entryId and verseText. The
 * format number picks how each line is split, and inVerse tells the caller whether a finished
 * record is ready. Verse lines pass through resolveBook, advanceVerse and processVerseText in that
 * order; format 7's XML first goes through processXmlBody. Many formats gather text over several
 * lines and release it one line later, so state carries between calls. reset must run first, and a
 * null line can flush a held record.
 */
package unnamed;

import app2.AppUtils;
import app2.CountMap;
import app2.HtmlAttribute;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.ObjectStack;
import java.util.HashMap;

final class VerseLineParser {
 /**
  * Reference of the record on the current line, read by the caller after parseLine. Format 11 sets
  * these to the verse it is releasing rather than the line just read.
  */
 int book;
 int chapter;
 int verse;
 /**
  * Reference last accepted by advanceVerse. resolveBook and advanceVerse compare against it to
  * keep books, chapters and verses ascending. Format 110 stores its header reference here instead,
  * without going through advanceVerse.
  */
 private int prevBook;
 private int prevChapter;
 private int prevVerse;
 /**
  * Held reference of a verse whose text is released later. Format 11 keeps the verse it just
  * finished here. Format 13 keeps the chapter and verse of the text still being gathered, with
  * savedBookName holding its book number as text.
  */
 private int savedBook;
 private int savedChapter;
 private int savedVerse;
 /**
  * Builder that supplies the marker characters, data type name, language, options such as
  * hasCrossReferences, the progress listener and the shared warningCount. processVerseText also
  * reads its stored entries back to balance paragraphs.
  */
 private BibleModuleBuilder module;
 
 /**
  * Numeric input layout fixed at construction. It selects the branch in parseLine and the
  * end-of-input handling that follows it.
  */
 private int format;
 private String bookName;
 private String savedBookName;
 /**
  * Book name of the last accepted verse. When the next line repeats it, resolveBook reuses
  * prevBook without looking the name up again.
  */
 private String prevBookName;
 /**
  * Words of the last processed verse, in order. Every index stack below counts positions in this
  * list.
  */
 ObjectStack words;
 /**
  * Parallel stacks: the word index each Strong number belongs to, and the number itself. Numbers
  * are Integer values, or Strings when the EXT_STRONG option is set. When they are filled from the
  * module's per-verse data, the index is -1.
  */
 ObjectStack strongIndexes;
 ObjectStack strongNumbers;
 /**
  * Parallel stacks for all-capital words, found either between the original-word markers or
  * standing alone: the index of the word they follow, and the word itself.
  */
 ObjectStack originalIndexes;
 ObjectStack capsWords;
 /**
  * Parallel stacks for footnote markers: the word index, the key written between the footnote
  * markers, and the note text found under that key.
  */
 ObjectStack noteIndexes;
 ObjectStack noteKeys;
 ObjectStack noteTexts;
 /**
  * Markup that processVerseText lifted out of the text, grouped by word index. Each word has one
  * entry, with its before-text and after-text each joined by '|'. Index -1 means the markup comes
  * before the first word.
  */
 ObjectStack noteWordIndexes;
 ObjectStack noteTextsBefore;
 ObjectStack noteTextsAfter;
 /**
  * Titles that processXmlBody collects outside the verse text: book titles at chapter 0, section
  * titles at verse 0, and titles that precede a verse's text. Several titles are joined with <br>.
  * reset does not clear these.
  */
 String introTitle;
 String sectionTitle;
 String bookTitle;
 String headingText;
 String subtitleText;
 /**
  * Markup that processXmlBody holds for the start of the next verse, such as an opening paragraph,
  * a line group, or a title with no text after it. It is put in front of the text on the next call
  * that has a verse number.
  */
 private String pendingText;
 String entryKey;
 /**
  * Key from the last entry header in formats 103, 108 and 110, kept until the entry's lines are
  * complete.
  */
 private String pendingKey;
 int strongNumber;
 /**
  * Number from the last entry header in the dictionary formats. 0 means no header has been seen
  * yet, so nothing can be released. Formats 104 and 107 also use it for the gap warning.
  */
 private int lastStrongNumber;
 /**
  * Letter prefix of the previous dictionary entry in formats 101 and 107. It starts as H and turns
  * to G the first time number 1 reappears after H entries.
  */
 String testament;
 String entryId;
 /**
  * Heading of the open entry in format 106; empty means no heading has been seen yet. Format 103
  * clears it at every header.
  */
 private String lastHeading;
 ObjectStack verseWords;
 ObjectStack verseNotes;
 /**
  * Format 201 only: the third field of the line, and its parts split at '|'.
  */
 String refText;
 ObjectStack refList;
 /**
  * Text of the current record. It starts as raw input and is rewritten in place by processXmlBody
  * and processVerseText, or accumulated across lines by the dictionary formats.
  */
 String verseText;
 /**
  * Format 108 text of the open entry. Consecutive lines with the same number are joined with '&&'.
  */
 private String prevText;
 /**
  * Final verseText of the previous call. Format 103 uses it to decide whether an empty line adds a
  * line break.
  */
 private String lastVerseText;
 /**
  * Processed text of the verse released in format 11, or the verse text still being gathered in
  * format 13.
  */
 String pendingVerseText;
 /**
  * True only on the call where format 11 moved the previous verse into pendingVerseText. It is
  * cleared at the start of every call.
  */
 boolean carryOver;
 /**
  * Flags read by key: IS_HTML_TEXT, EXT_STRONG, NO_TITLE_TAG and L_TAG_MAY_CONTAIN_X_BR. Format
  * 107 also writes the dictionary start ids into it. This map is never created in this class.
  */
 HashMap options;
 /**
  * Letter given to a note that has no n attribute. It steps from a to z, wraps after z, and
  * restarts at a on verse 1.
  */
 private char noteLabel;
 /**
  * Untrimmed current line, kept so the helper methods can quote it in their messages.
  */
 private String rawLine;
 /**
  * Result flag: true when the fields describe a finished record that the caller should store.
  */
 boolean inVerse;
 /**
  * Set to 1 on a call that released a record and increased on every other call. A header that
  * releases nothing first sets it to 0. As a result, 1 on the next call means that line directly
  * follows a header and carries the entry's key line.
  */
 private int textRun;
 /**
  * Number of records released since reset. Format 107 stores it as the start id of the H and G
  * halves of a dictionary.
  */
 int verseCount;

 private int lineCount;

 /**
  * Set by a null line, or in format 104 by a header number beyond the data type's limit. It tells
  * the caller that input has ended.
  */
 boolean atEnd;

 /**
  * Sets counters and strings only. bookName, savedBookName, entryKey, entryId, pendingKey,
  * lastHeading and the verse stacks stay null until reset runs.
  */
 public VerseLineParser(BibleModuleBuilder module, int format) {
  inVerse = true;
  atEnd = false;
  textRun = 0;
  verseCount = 0;

  lineCount = 0;

  prevBook = 0;
  prevChapter = 0;
  prevVerse = 0;

  savedBook = 0;
  savedChapter = 0;
  savedVerse = 0;
  prevBookName = "";
  introTitle = "";
  sectionTitle = "";
  bookTitle = "";
  headingText = "";
  subtitleText = "";
  pendingText = "";

  verseText = "";
  prevText = "";
  lastVerseText = "";
  pendingVerseText = "";

  carryOver = false;

  noteLabel = 'a';

  this.module = module;
  this.format = format;
 }

 /**
  * Prepares a new pass. It clears positions, entry state and held text, and turns the module's
  * text filter off. It leaves inVerse, carryOver, noteLabel, pendingText and the title strings
  * unchanged.
  */
 public final void reset() {
  book = 0;
  chapter = 0;
  verse = 0;
  prevBook = 0;
  prevChapter = 0;
  prevVerse = 0;
  savedBook = 0;
  savedChapter = 0;
  savedVerse = 0;
  bookName = "";
  prevBookName = "";
  savedBookName = "";
  entryKey = "";
  strongNumber = 0;
  testament = null;
  entryId = "";
  pendingKey = "";
  lastStrongNumber = 0;
  lastHeading = "";
  verseWords = new ObjectStack();
  verseNotes = new ObjectStack();
  verseText = "";
  prevText = "";
  lastVerseText = "";
  pendingVerseText = "";

  atEnd = false;
  textRun = 0;
  verseCount = 0;

  lineCount = 0;
  module.textFilter.setEnabled(false);
 }

 /**
  * Parses one line in the layout chosen by format and fills the fields for the caller. Every call
  * first sets inVerse true and clears atEnd and carryOver, so results must be read before the next
  * call. Checked exceptions from the branches and helpers are rethrown unchanged through
  * sneakyThrow. A malformed line therefore stops the import, with a message naming the line and
  * the current reference.
  */
 public final void parseLine(String inputLine) {
  try {
   inVerse = true;
   atEnd = false;
   rawLine = inputLine;

   carryOver = false;

   lineCount++;

   // Such lines are reported to the progress listener and are then still parsed by the format
   // branch below.
   if((inputLine != null) && inputLine.startsWith("Error reading")) {
    module.progressListener.accept(inputLine);
   }

   // A null line marks the end of input. No format branch runs, and the module-type checks further
   // down decide whether a held record is released.
   if(inputLine == null) {
    atEnd = true;
   } else if(format == 1) {

    ObjectStack parts;

    // Book, chapter, verse and text in four tab-separated fields. A line one field short, such as
    // a verse with no text, gets an empty last field; any other count throws.
    parts = AppUtils.split(inputLine, "\t");
    if(parts.size() != 4) {
     parts.add("");
    }
    if(parts.size() == 4) {

     bookName = (String) parts.get(0);
     chapter = AppUtils.parseInt((String) parts.get(1));
     verse = AppUtils.parseInt((String) parts.get(2));
     verseText = (String) parts.get(3);

     // Order matters here. The book number must exist before advanceVerse checks the sequence, and
     // advanceVerse stores this reference as the one the next line is compared with.
     resolveBook();
     advanceVerse();
     processVerseText();

    } else {
     throw new Exception("Invalid line format at the following line:" + inputLine +
       "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter + "  verse:" + verse);
    }
   } else if(format == 2) {

    ObjectStack parts;

    // Same as format 1 with an extra leading column: five fields, with the book in the second.
    parts = AppUtils.split(inputLine, "\t");
    if(parts.size() != 5) {
     parts.add("");
    }
    if(parts.size() == 5) {

     bookName = (String) parts.get(1);
     chapter = AppUtils.parseInt((String) parts.get(2));
     verse = AppUtils.parseInt((String) parts.get(3));
     verseText = (String) parts.get(4);

     resolveBook();
     advanceVerse();
     processVerseText();

    } else {
     throw new Exception("Invalid line format at the following line:" + inputLine +
       "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter + "  verse:" + verse);
    }
   } else if(format == 3) {

    ObjectStack parts;

    // Eight fields. Book, chapter and verse are in the first three and the text in the eighth; the
    // columns between them are not read.
    parts = AppUtils.split(inputLine, "\t");
    if(parts.size() != 8) {
     parts.add("");
    }
    if(parts.size() == 8) {

     bookName = (String) parts.get(0);
     chapter = AppUtils.parseInt((String) parts.get(1));
     verse = AppUtils.parseInt((String) parts.get(2));
     verseText = (String) parts.get(7);

     resolveBook();
     advanceVerse();
     processVerseText();

    } else {
     throw new Exception("Invalid line format at the following line:" + inputLine +
       "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter + "  verse:" + verse);
    }
   } else if(format == 4) {

    ObjectStack parts;

    // Eight fields, with book, chapter and verse in the fourth to sixth and the text in the
    // eighth.
    parts = AppUtils.split(inputLine, "\t");
    if(parts.size() != 8) {
     parts.add("");
    }
    if(parts.size() == 8) {

     bookName = (String) parts.get(3);
     chapter = AppUtils.parseInt((String) parts.get(4));
     verse = AppUtils.parseInt((String) parts.get(5));
     verseText = (String) parts.get(7);

     resolveBook();
     advanceVerse();
     processVerseText();

    } else {
     throw new Exception("Invalid line format at the following line:" + inputLine +
       "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter + "  verse:" + verse);
    }
   } else if(format == 5) {

    // Layout 'Book chapter:verse text'. For 'Gen 1:1 In the beginning' the first space is at 3,
    // the colon at 5 and the second space at 7. That gives book 'Gen', chapter 1, verse 1, and the
    // text after the second space.
    int spacePos, nextSpacePos, colonPos;

    spacePos = inputLine.indexOf(" ");
    nextSpacePos = inputLine.indexOf(" ", spacePos + 1);
    colonPos = inputLine.indexOf(":", spacePos);
    if((spacePos == -1) ||
      (nextSpacePos == -1) || (colonPos == -1)) {
     throw new Exception("Invalid line format at the following line:" + inputLine +
       "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter + "  verse:" + verse);
    } else {

     bookName = inputLine.substring(0, spacePos);
     chapter = AppUtils.parseInt(inputLine.substring(spacePos, colonPos).trim());
     verse = AppUtils.parseInt(inputLine.substring(colonPos + 1, nextSpacePos).trim());
     verseText = inputLine.substring(nextSpacePos).trim();

     resolveBook();
     advanceVerse();
     processVerseText();

    }
   } else if(format == 6) {

    ObjectStack parts;
    String keyNumber;

    // Space-separated layout with two kinds of line. Chapter headers have two tokens, the second a
    // number that may end in periods, such as 'Book 3.'. Verse lines start with the verse number.
    parts = AppUtils.split(inputLine, " ");
    keyNumber = "";
    if(parts.size() == 2) {
     keyNumber = (String) parts.get(1);
     keyNumber = AppUtils.replace(keyNumber, ".", "");
    }

    // An empty line holds no verse.
    if(parts.size() == 0) {

     inVerse = false;
     verse = 0;

    } else if((parts.size() == 2) && (AppUtils.parseInt(keyNumber) != 0)) {

     // Header line. The book is resolved while verse is 0, so resolveBook sends no progress
     // message. prevVerse is reset, so the first verse line of the new chapter must be verse 1.
     bookName = (String) parts.get(0);

     inVerse = false;
     verse = 0;
     prevVerse = 0;

     verseText = "";

     resolveBook();
     if(book == 0) {
      throw new Exception("Invalid line format at the following line:" + inputLine +
        "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
        "  chapter:" + chapter + "  verse:" + verse);
     }
     chapter = AppUtils.parseInt(keyNumber);
    } else {

     // Verse line. The first token is the verse number and everything after the first space is the
     // text; book and chapter come from the last header.
     verse = AppUtils.parseInt((String) parts.get(0));
     advanceVerse();
     verseText = inputLine.substring(inputLine.indexOf(" ") + 1).trim();

     processVerseText();

     // After processing, the text should contain no digits and none of the module's marker
     // characters. The first one found counts as a warning, and it is reported only while fewer
     // than 50 warnings exist.
     String digits = "0123456789" + module.wordNumbers + module.morphCodes + module.footnoteCodes + module.moduleDescription + module.copyright;
     int codeIndex;
     for(int digitIndex = 0; digitIndex < digits.length(); digitIndex++) {

      char ch = digits.charAt(digitIndex);
      codeIndex = verseText.indexOf(ch);

      if(codeIndex != -1) {
       if((module.warningCount < 50) && (module.progressListener != null)) {
        module.progressListener.accept("Invalid character in the following line:" + inputLine);
       }
       module.warningCount++;
       break;
      }

     }

    }
   } else if((format == 7) || (format == 8)) {

    // Header lines begin with $$$. The text for the reference follows on later lines.
    if(inputLine.startsWith("$$$")) {

     inVerse = false;
     verse = 0;

     // Only a header with a colon sets a reference. A header without one leaves verse 0, so the
     // lines after it are treated as text outside any verse.
     if(inputLine.indexOf(":") != -1) {

      int spacePos, colonPos;

      // The last space separates the book from 'chapter:verse', so the book name may contain
      // spaces. For example, '$$$1 John 2:3' gives book '1 John', chapter 2, verse 3.
      spacePos = inputLine.lastIndexOf(" ");
      colonPos = inputLine.indexOf(":", spacePos + 1);
      if((spacePos == -1) ||
        (colonPos == -1)) {
       throw new Exception("Invalid line format at the following line:" + inputLine +
         "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
         "  chapter:" + chapter + "  verse:" + verse);
      } else {
       bookName = inputLine.substring(3, spacePos);
       chapter = AppUtils.parseInt(inputLine.substring(spacePos + 1, colonPos).trim());
       verse = AppUtils.parseInt(inputLine.substring(colonPos + 1).trim());

       resolveBook();
      }
     }
    } else if(verse != 0) {

     verseText = inputLine.trim();

     // Paragraph and font control words are removed, and literal ˻ and ˼ become square brackets.
     // This happens before processXmlBody, so the same characters it writes for idiom milestones
     // stay as they are.
     verseText = AppUtils.replace(verseText, "\\par", "");
     verseText = AppUtils.replace(verseText, "\\f10", "");

     verseText = AppUtils.replace(verseText, "˻", "[");
     verseText = AppUtils.replace(verseText, "˼", "]");

     if(format == 7) {
      processXmlBody();
     }

     // Text containing this read-error message stops the import.
     if(verseText.indexOf("Error reading ulBuffNum") != -1) {
      throw new Exception("Invalid character in the following line:" + inputLine +
        "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
        "  chapter:" + chapter + "  verse:" + verse);
     }

     // A blank text line under the reference just accepted is not a second verse. Any other line
     // is checked and processed as the verse.
     if(AppUtils.isBlank(verseText) && (book == prevBook) && (chapter == prevChapter) && (verse == prevVerse)) {
      inVerse = false;
     }
     if(inVerse) {
      advanceVerse();
      processVerseText();
     }
    } else if(format == 7) {

     // Format 7 text outside any verse still goes through processXmlBody, so book and section
     // titles and held paragraph markup are collected. The text itself is then dropped.
     verseText = inputLine.trim();

     processXmlBody();

     verseText = "";
    }

   } else if(format == 9) {

    // Headers of the form '@Book chapter:' start a chapter. For '@Gen 1:' the book is 'Gen' and
    // the chapter 1. verse is 1 only during resolveBook, so its book progress message fires; it
    // then stays 0 until a verse line arrives.
    if(inputLine.startsWith("@")) {

     inVerse = false;
     verse = 0;

     int spacePos, colonPos;

     spacePos = inputLine.lastIndexOf(" ");
     colonPos = inputLine.indexOf(":", spacePos + 1);
     if((spacePos == -1) ||
       (colonPos == -1)) {
      throw new Exception("Invalid line format at the following line:" + inputLine +
        "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
        "  chapter:" + chapter + "  verse:" + verse);
     } else {
      bookName = inputLine.substring(1, spacePos);
      chapter = AppUtils.parseInt(inputLine.substring(spacePos + 1, colonPos).trim());
      verse = 1;

      resolveBook();

      verse = 0;
     }
    } else if("".equals(inputLine)) {
     inVerse = false;
    } else {

     int periodPos;

     // Verse lines look like 'N. text'. The period must be within the first eleven characters, and
     // the number before it must not be 0.
     periodPos = inputLine.indexOf(".");

     if((periodPos == -1) || (periodPos > 10)) {
      throw new Exception("Invalid line format at the following line:" + inputLine +
        "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
        "  chapter:" + chapter + "  verse:" + verse);
     } else {
      verse = AppUtils.parseInt(inputLine.substring(0, periodPos).trim());
      if(verse == 0) {
       throw new Exception("Invalid line format at the following line:" + inputLine +
         "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
         "  chapter:" + chapter + "  verse:" + verse);
      }

      verseText = inputLine.substring(periodPos + 1).trim();

      advanceVerse();
      processVerseText();

      // These replacements act on the already processed text that the caller receives.
      verseText = AppUtils.replace(verseText, "&", "[");
      verseText = AppUtils.replace(verseText, "$", "]");
     }
    }
   } else if(format == 10) {

    ObjectStack parts;

    // Like format 1, but with '|' as the separator.
    parts = AppUtils.split(inputLine, "|");
    if(parts.size() != 4) {
     parts.add("");
    }
    if(parts.size() == 4) {

     bookName = (String) parts.get(0);
     chapter = AppUtils.parseInt((String) parts.get(1));
     verse = AppUtils.parseInt((String) parts.get(2));
     verseText = (String) parts.get(3);

     resolveBook();
     advanceVerse();
     processVerseText();

    } else {
     throw new Exception("Invalid line format at the following line:" + inputLine +
       "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter + "  verse:" + verse);
    }

   } else if(format == 11) {

    // One word per line. Field 1 is 'chapter:verse.segment'. Lines with exactly two fields carry
    // only a reference; lines with eight or more carry word data in fields 2 to 4. Any other field
    // count throws.
    inVerse = false;

    ObjectStack parts;

    parts = AppUtils.split(inputLine, " ");

    if((parts.size() < 8) &&
      (parts.size() != 2)) {
     throw new Exception("Invalid line format at the following line:" + inputLine +
       "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter + "  verse:" + verse);
    } else {

     String chapterAndVerseText;
     int colonPos;
     int periodPos;

     chapterAndVerseText = (String) parts.get(1);

     colonPos = chapterAndVerseText.indexOf(":");
     periodPos = chapterAndVerseText.indexOf(".", colonPos + 1);

     if((colonPos == -1) || (periodPos == -1)) {
      throw new Exception("Invalid line format at the following line:" + inputLine +
        "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
        "  chapter:" + chapter + "  verse:" + verse);
     } else {
      bookName = (String) parts.get(0);
      chapter = AppUtils.parseInt(chapterAndVerseText.substring(0, colonPos).trim());
      verse = AppUtils.parseInt(chapterAndVerseText.substring(colonPos + 1, periodPos).trim());

      String segmentText;

      segmentText = chapterAndVerseText.substring(periodPos + 1).trim();
      AppUtils.parseInt(segmentText);

      resolveBook();

      // A new reference finishes the verse gathered so far. Its processed text goes to
      // pendingVerseText, its reference to the saved fields, and carryOver and inVerse are set.
      // advanceVerse then records the new reference, and book, chapter and verse are set back to
      // the saved values so the caller sees the finished verse. On the first verse they become 0.
      if((prevBook != book) || (prevChapter != chapter) || (prevVerse != verse)) {

       savedBook = 0;
       savedChapter = 0;
       savedVerse = 0;

       if(prevVerse != 0) {
        processVerseText();
        pendingVerseText = verseText;
        savedBook = prevBook;
        savedChapter = prevChapter;
        savedVerse = prevVerse;
        carryOver = true;

        verseText = "";
        inVerse = true;
       }
       advanceVerse();
       book = savedBook;
       chapter = savedChapter;
       verse = savedVerse;
      }

      // Word lines append 'word <field 4> #field 3# ' to the verse being gathered; that text
      // starts empty after each release.
      if(parts.size() == 2) {
      } else {
       verseText = verseText + (String) parts.get(2) + " <" + (String) parts.get(4) + "> #" +
         (String) parts.get(3) + "# ";
      }
     }
    }
   } else if(format == 13) {

    // Lines are trimmed, and a line wrapped in << and >> counts as empty. A verse can run over
    // several lines: pendingVerseText gathers the text and the saved fields hold its reference.
    // The verse is released when the next verse or chapter starts.
    inputLine = inputLine.trim();
    if(inputLine.startsWith("<<") && inputLine.endsWith(">>")) {
     inputLine = "";
    }

    inVerse = false;

    String lastChars;
    ObjectStack parts;
    ObjectStack items;

    lastChars = AppUtils.substringFrom(inputLine, 1);

    parts = AppUtils.split(inputLine, " ");
    BibleReference newRef = null;
    // A chapter start is recognised in three ways. It may be a line of at most three tokens that
    // splitText reads as a single reference. It may start with the chapter or psalm heading words.
    // Or it may have two tokens whose second holds only digits and periods, read as book number
    // and chapter.
    if((parts.size() <= 3) && ((items = BibleApp.instance.splitText(inputLine)).size() == 1) && (items.get(0) instanceof BibleReference)) {
     newRef = (BibleReference) items.get(0);
    }
    // Heading words keep the current book and take the chapter from the number after them.
    if(inputLine.startsWith("CAPÍTULO") || inputLine.startsWith("SALMO")) {
     newRef = new BibleReference();
     newRef.book = AppUtils.parseInt(savedBookName);
     String numberText = AppUtils.replace(inputLine, "CAPÍTULO", "");
     numberText = AppUtils.replace(numberText, "SALMOS", "");
     numberText = AppUtils.replace(numberText, "SALMO", "");
     newRef.chapter = AppUtils.parseInt(numberText.trim());
    }
    if((newRef == null) && (parts.size() == 2)) {
     if(AppUtils.allCharsIn((String) parts.get(parts.size() - 1), "0123456789.")) {
      newRef = new BibleReference();
      newRef.book = AppUtils.parseInt((String) parts.get(0));
      newRef.chapter = AppUtils.parseInt(AppUtils.replace(((String) parts.get(1)).trim(), ".", ""));
     }
    }

    if(parts.size() != 0) {

     // Before switching chapter, any gathered text is released under the saved reference.
     // savedBookName then takes the new book number as text, and pendingVerseText starts empty;
     // savedVerse keeps its value.
     if(newRef != null) {

      bookName = savedBookName;
      chapter = savedChapter;
      verse = savedVerse;
      verseText = pendingVerseText;

      if(!"".equals(verseText)) {
       resolveBook();
       if(book == 0) {
        throw new Exception("Invalid line format at the following line:" + inputLine +
          "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
          "  chapter:" + chapter + "  verse:" + verse);
       }

       advanceVerse();
       processVerseText();
       inVerse = true;
      }

      savedBookName = newRef.book + "";
      savedChapter = newRef.chapter;

      pendingVerseText = "";
     } else if(AppUtils.allCharsIn(lastChars, "0123456789.")) {

      // This branch runs when AppUtils.substringFrom(line, 1) holds only digits and periods, and
      // starts a new verse. The held verse is released, the text before the first space becomes
      // savedVerse, and the rest becomes the new gathered text.
      bookName = savedBookName;
      chapter = savedChapter;
      verse = savedVerse;
      verseText = pendingVerseText;

      if(!"".equals(verseText)) {
       resolveBook();
       if(book == 0) {
        throw new Exception("Invalid line format at the following line:" + inputLine +
          "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
          "  chapter:" + chapter + "  verse:" + verse);
       }

       advanceVerse();
       processVerseText();
       inVerse = true;
      }

      int place = inputLine.indexOf(" ");
      if(place == -1) {
       place = 0;
      }
      savedVerse = AppUtils.parseInt(inputLine.substring(0, place));

      pendingVerseText = inputLine.substring(place + 1);
     } else if(pendingVerseText.length() != 0) {
      if(pendingVerseText.length() != 0) {
       pendingVerseText = pendingVerseText + " ";
      }
      pendingVerseText = pendingVerseText + inputLine;
     } else {
      pendingVerseText = pendingVerseText + inputLine;
     }
    }
   } else if(format == 101) {

    // Dictionary lines carry key, id and text in three tab fields; a missing text field is
    // allowed. With the module's Unicode Strong table, entryId is replaced by the lookup of prefix
    // plus number, such as 'G1'.
    ObjectStack parts = AppUtils.split(inputLine, "\t");
    if(parts.size() != 3) {
     parts.add("");
    }
    if(parts.size() == 3) {
     entryKey = ((String) parts.get(0)).trim();
     strongNumber = AppUtils.parseInt(entryKey);
     entryId = ((String) parts.get(1)).trim();
     verseText = ((String) parts.get(2)).trim();
     // Keys restart at 1 for the second letter. The prefix stays as it was, except that number 1
     // after an H entry switches it to G for this and all later entries.
     String prefix = "H";
     if(testament != null) {
      prefix = testament;
     }
     if((strongNumber == 1) && "H".equals(testament)) {
      prefix = "G";
     }
     testament = prefix;

     if(BibleModuleBuilder.hasStrongUnicode(module)) {
      entryId = module.getStrongUnicode(prefix + strongNumber);
     }
    } else {
     throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
    }
   } else if(format == 102) {

    // An empty line clears the entry, so the dictionary check below releases nothing.
    if("".equals(inputLine)) {
     entryKey = "";
     strongNumber = 0;
     entryId = "";
     verseText = "";
    } else {
     String previousLine;
     int spacePos, nextSpacePos;

     // Runs of spaces are collapsed until the length stops changing, then the line is split as
     // 'key id:text'. For '123 abc: text' the first space is at 3 and the colon at 7, giving key
     // '123', id 'abc' and text 'text'.
     do {
      previousLine = inputLine;
      inputLine = AppUtils.replace(inputLine, "  ", " ");
     } while(previousLine.length() != inputLine.length());

     spacePos = inputLine.indexOf(" ");
     nextSpacePos = inputLine.indexOf(":", spacePos + 1);
     if((spacePos == -1) || (nextSpacePos == -1)) {
      throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
     } else {
      entryKey = inputLine.substring(0, spacePos).trim();
      // Keys containing a colon or a line break, and texts containing '/L-', are rejected.
      if(entryKey.indexOf(":") != -1) {
       throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
      } else if(entryKey.indexOf("\n") != -1) {
       throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
      } else if(entryKey.indexOf("\r") != -1) {
       throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
      } else {
       strongNumber = AppUtils.parseInt(entryKey);
       entryId = inputLine.substring(spacePos + 1, nextSpacePos).trim();
       verseText = inputLine.substring(nextSpacePos + 1).trim();
       if(verseText.indexOf("/L-") != -1) {
        throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
       }
      }
     }
    }

   } else if(format == 103) {

    // Layout: a '$$T' header with the number, then a line of the form \id\, then text lines. A
    // header releases the previous entry when there is one, so the caller receives each entry on
    // the line after its last text line. The header's number and key are held until the backslash
    // line.
    if(inputLine.startsWith("$$T")) {

     if(lastStrongNumber == 0) {
      inVerse = false;
      verseText = "";
     } else {
      inVerse = true;
     }

     pendingKey = inputLine.substring(3);
     lastStrongNumber = AppUtils.parseInt(pendingKey);

     lastHeading = "";
    } else if(inputLine.startsWith("\\")) {

     // The entry's key and number come from the held header. The id is the text between the two
     // backslashes, and the text restarts empty.
     entryKey = pendingKey;
     strongNumber = lastStrongNumber;
     entryId = lastHeading;
     verseText = "";

     inputLine = inputLine.trim();
     if(!inputLine.endsWith("\\")) {
      throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
     } else {
      entryId = inputLine.substring(1, inputLine.length() - 1);
      verseText = "";

      inVerse = false;
     }
    } else {
     // Text lines are joined with a line break by default; two data types are joined differently.
     String connector = "\n";
     String lastChar = "";

     // For this data type, a line that does not start with -, # or . is joined with a space when
     // the last line of the gathered text starts with one of those characters.
     if(module.dataTypeName.equals("Nave")) {
      String lineStart;
      lineStart = inputLine.trim();
      lastChar = "";
      if(!"".equals(lineStart)) {
       lastChar = lineStart.charAt(0) + "";
      }
      if("-#.".indexOf(lastChar) == -1) {

       String linePart;
       lastChar = "";
       int place = this.verseText.lastIndexOf("\n");
       if(place != -1) {
        linePart = this.verseText.substring(place + 1);
        linePart = linePart.trim();
        if(!"".equals(linePart)) {
         lastChar = linePart.charAt(0) + "";
        }
       }

       if("-#.".indexOf(lastChar) != -1) {
        connector = " ";
        inputLine = inputLine.trim();
       }
      }
     } else if(module.dataTypeName.equals("Easton")) {
      // For this data type, non-empty lines are joined with spaces, and an empty line adds a line
      // break when the previous call left text.
      if(!"".equals(inputLine)) {
       connector = " ";
       inputLine = inputLine.trim();
      } else if(!"".equals(lastVerseText)) {
       verseText = verseText + "\n";
      }
     }

     if(!"".equals(verseText)) {
      verseText = verseText + connector;
     }

     verseText = verseText + inputLine;

     inVerse = false;
    }
   } else if(format == 104) {

    // An entry starts with a line holding only its number; <br> variants are removed first so they
    // do not hide that number. The next line must be 'key id ...' with the same number, and the
    // lines after it are text.
    int newStrongNumber;
    inVerse = false;

    inputLine = AppUtils.replace(inputLine, "<br>", "");
    inputLine = AppUtils.replace(inputLine, "<br/>", "");
    inputLine = AppUtils.replace(inputLine, "<br />", "");

    newStrongNumber = AppUtils.parseInt(inputLine);
    if(newStrongNumber != 0) {

     // For the two data types checked here, a number beyond a fixed limit ends the input on this
     // line and releases the held entry.
     if(module.dataTypeName.equals("Thayer") && (newStrongNumber > 5624)) {
      inVerse = true;
      atEnd = true;
     } else if(module.dataTypeName.equals("BDB") && (newStrongNumber > 8674)) {
      inVerse = true;
      atEnd = true;
     } else if(lastStrongNumber != 0) {
      inVerse = true;
     } else {
      textRun = 0;
     }

     if(inVerse) {
      verseText = AppUtils.cleanText(verseText);
     }

     // Gaps are reported but not rejected. After 5, a header of 7 reports 'Missing Strong
     // number:6'. A first header of 1 follows 0 and reports nothing.
     if((lastStrongNumber + 1) != newStrongNumber) {
      if(module.progressListener != null) {
       module.progressListener.accept("Missing Strong number:" + (lastStrongNumber + 1));
      }
     }

     lastStrongNumber = newStrongNumber;

    } else if(lastStrongNumber != 0) {

     if(textRun == 1) {
      int tabPosition;
      int spacePos, nextSpacePos;

      // The key line needs at least three spaces. Its first token must equal the header number,
      // and the second becomes the id. If the module has a Unicode Strong table, the id is instead
      // looked up with G, or with H for one data type.
      tabPosition = inputLine.indexOf(" ");
      nextSpacePos = inputLine.indexOf(" ", tabPosition + 1);
      spacePos = inputLine.indexOf(" ", nextSpacePos + 1);
      if((tabPosition == -1) || (spacePos == -1) || (nextSpacePos == -1)) {
       throw new Exception("Invalid line format at the following line:" + inputLine + "   (" + strongNumber + ")\n");
      } else {

       entryKey = inputLine.substring(0, tabPosition).trim();
       strongNumber = AppUtils.parseInt(entryKey);
       if(strongNumber != lastStrongNumber) {
        throw new Exception("Invalid line format at the following line:" + inputLine + "   (" + strongNumber + ")\n");
       }

       entryId = inputLine.substring(tabPosition + 1, nextSpacePos).trim();
       if(BibleModuleBuilder.hasStrongUnicode(module)) {
        String prefix = "G";
        if(module.dataTypeName.equals("BDB")) {
         prefix = "H";
        }
        entryId = module.getStrongUnicode(prefix + strongNumber);
       }

       verseText = "";

       lastStrongNumber = strongNumber;
      }
     } else {

      // sync tags of type TDNT or TWOT become 'TDNT: value' or 'TWOT: value'. Strongs values lose
      // the zero after H or G, so H0123 becomes H123. A sync tag of any other type throws. All
      // other tags are dropped and their text is kept.
      if(inputLine.indexOf("<") != -1) {
       StringBuilder b = new StringBuilder(inputLine.length());

       HtmlParser p = new HtmlParser();
       p.trimText = false;
       p.parse(inputLine);

       while(p.hasNext()) {
        HtmlTag t;

        t = p.next();
        if(!t.isText) {
         if(t.tagName.equalsIgnoreCase("sync") && (t.getAttributeCount() > 0)) {

          HtmlAttribute syncType;

          syncType = t.findAttribute("type");
          if(syncType.value.equalsIgnoreCase("TDNT")) {
           HtmlAttribute syncVal;
           syncVal = t.findAttribute("value");
           b.append("TDNT: " + syncVal.value.trim());
          } else if(syncType.value.equalsIgnoreCase("TWOT")) {
           HtmlAttribute syncVal;
           syncVal = t.findAttribute("value");
           b.append("TWOT: " + syncVal.value.trim());
          } else if(syncType.value.equalsIgnoreCase("Strongs")) {
           HtmlAttribute syncVal;
           syncVal = t.findAttribute("value");
           syncVal.value = AppUtils.replace(syncVal.value, "H0", "H");
           syncVal.value = AppUtils.replace(syncVal.value, "G0", "G");
           b.append(syncVal.value.trim() + "");
          } else {
           throw new Exception("Invalid line format at the following line:" + inputLine + "   (" + strongNumber + ")\n");
          }
         }
        } else {
         b.append(t.text);
        }
       }

       inputLine = b.toString();

      }

      // Any sync text, '<' or '/>' left over is reported as an invalid character, but the line is
      // still added.
      if((inputLine.indexOf("sync ") != -1) && (module.progressListener != null)) {
       module.progressListener.accept("Invalid character in the following line:" + inputLine + "   (" + strongNumber + ")\n");
      }

      if((inputLine.indexOf("<") != -1) && (module.progressListener != null)) {
       module.progressListener.accept("Invalid character in the following line:" + inputLine + "   (" + strongNumber + ")\n");
      }

      if((inputLine.indexOf("/>") != -1) && (module.progressListener != null)) {
       module.progressListener.accept("Invalid character in the following line:" + inputLine + "   (" + strongNumber + ")\n");
      }

      String connector = "\n";

      if(!"".equals(verseText)) {
       verseText = verseText + connector;
      }

      verseText = verseText + inputLine.trim();
     }
    }
   } else if(format == 105) {

    int newStrongNumber;
    String prefix1, prefix2;

    inVerse = false;

    inputLine = AppUtils.replace(inputLine, "<br>", "");
    inputLine = AppUtils.replace(inputLine, "<br/>", "");
    inputLine = AppUtils.replace(inputLine, "<br />", "");

    // Headers are number lines starting with 0, such as '0123'. The first line after a header sets
    // key and id from the number and is also kept as text. prefix1 and prefix2 are G and H,
    // swapped for one data type name.
    newStrongNumber = AppUtils.parseInt(inputLine);
    prefix1 = "G";
    prefix2 = "H";
    if(module.dataTypeName.equals("HebrewGreek")) {
     prefix1 = "H";
     prefix2 = "G";
    }
    if(inputLine.startsWith("0") && (newStrongNumber != 0)) {

     if(lastStrongNumber != 0) {
      inVerse = true;
     } else {
      textRun = 0;
     }

     if(inVerse) {
      verseText = AppUtils.cleanText(verseText);
     }

     lastStrongNumber = newStrongNumber;

    } else if(lastStrongNumber != 0) {

     if(textRun == 1) {

      strongNumber = lastStrongNumber;
      entryKey = strongNumber + "";
      entryId = strongNumber + "";

      if(BibleModuleBuilder.hasStrongUnicode(module)) {
       entryId = module.getStrongUnicode(prefix1 + strongNumber);
      }

      verseText = "";
     }

     // Only the first digit of a text line gets prefix2 in front of it; then zeros after the
     // letter are removed, longest run first. With prefix2 H, 'see 00123' becomes 'see H00123' and
     // then 'see H123'. '&amp;' is unescaped only in lines that contain a digit.
     for(int i = 0; i < inputLine.length(); i++) {
      char ch = inputLine.charAt(i);
      if((ch >= '0') && (ch <= '9')) {
       inputLine = inputLine.substring(0, i) + prefix2 + inputLine.substring(i);

       inputLine = AppUtils.replace(inputLine, "H0000", "H");
       inputLine = AppUtils.replace(inputLine, "H000", "H");
       inputLine = AppUtils.replace(inputLine, "H00", "H");
       inputLine = AppUtils.replace(inputLine, "H0", "H");
       inputLine = AppUtils.replace(inputLine, "G0000", "G");
       inputLine = AppUtils.replace(inputLine, "G000", "G");
       inputLine = AppUtils.replace(inputLine, "G00", "G");
       inputLine = AppUtils.replace(inputLine, "G0", "G");

       inputLine = AppUtils.replace(inputLine, "&amp;", "&");
       break;

      }
     }

     String connector = "\n";

     if(!"".equals(verseText)) {
      verseText = verseText + connector;
     }

     verseText = verseText + inputLine.trim();
    }
   } else if(format == 106) {

    inVerse = false;

    // A heading is a non-empty line that does not start with a space and either equals its
    // upper-case form or starts with $$$. A line of only digits therefore also counts. A heading
    // releases the entry under the previous heading, then becomes the open heading with any $$$
    // removed.
    if((inputLine.length() > 0) && !inputLine.startsWith(" ") &&
      ((inputLine.equals(inputLine.toUpperCase())) || inputLine.startsWith("$$$"))) {
     if(!lastHeading.equals("")) {
      inVerse = true;
     } else {
      textRun = 0;
     }

     if(inVerse) {
      verseText = AppUtils.cleanText(verseText);
     }

     if(inputLine.startsWith("$$$")) {
      inputLine = inputLine.substring(3);
     }

     lastHeading = inputLine;
    } else if(!lastHeading.equals("")) {

     // The first text line after a heading opens the entry, with the heading as id and no key or
     // number.
     if(textRun == 1) {

      entryKey = "";
      strongNumber = 0;
      entryId = lastHeading;
      verseText = "";
     }

     // IS_HTML_TEXT defaults to Y. With Y, the listed tags are copied, hi becomes <i>, lb and p
     // become <br>, scripRef and term are dropped, and any other tag throws; the line is appended
     // without a separator. Otherwise the raw line is appended with a line break after it.
     String isHtmlText;
     isHtmlText = (String) options.get("IS_HTML_TEXT");
     if(isHtmlText == null) {
      isHtmlText = "Y";
     }
     if("Y".equals(isHtmlText)) {
      StringBuilder b = new StringBuilder(inputLine.length());

      HtmlParser p = new HtmlParser();
      p.trimText = false;
      p.parse(inputLine);

      while(p.hasNext()) {
       HtmlTag t;

       t = p.next();
       if(!t.isText) {
        if(t.tagName.equalsIgnoreCase("br")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         } else {
          b.append("\n");
         }
        } else if(t.tagName.equalsIgnoreCase("scripRef") || t.tagName.equalsIgnoreCase("term")) {
        } else if(t.tagName.equalsIgnoreCase("i")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         }
        } else if(t.tagName.equalsIgnoreCase("ol")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         }
        } else if(t.tagName.equalsIgnoreCase("li")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         }
        } else if(t.tagName.equalsIgnoreCase("u")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         }
        } else if(t.tagName.equalsIgnoreCase("b")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         }
        } else if(t.tagName.equalsIgnoreCase("font")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         }
        } else if(t.tagName.equalsIgnoreCase("hi")) {
         if(isHtmlText.equals("Y")) {
          if(t.startTag) {
           b.append("<i>");
          } else {
           b.append("</i>");
          }
         }
        } else if(t.tagName.equalsIgnoreCase("lb")) {
         if(isHtmlText.equals("Y")) {
          b.append("<br>");
         }
        } else if(t.tagName.equalsIgnoreCase("p")) {
         if(isHtmlText.equals("Y")) {
          b.append("<br>");
         }
        } else if(t.tagName.equalsIgnoreCase("a")) {
         if(isHtmlText.equals("Y")) {
          b.append(t.openTag);
         }
        } else {
         throw new Exception("Invalid line format at the following line:" + inputLine + "   (" + t.tagName + ")\n");
        }
       } else {
        b.append(t.text);
       }
      }

      inputLine = b.toString();

      verseText = verseText + inputLine;
     } else {

      String connector = "\n";
      verseText = verseText + inputLine + connector;
     }
    }
   } else if(format == 107) {

    int newStrongNumber;
    inVerse = false;

    // Same header, release and gap handling as format 104, but without the <br> removal or the
    // data-type limits.
    newStrongNumber = AppUtils.parseInt(inputLine);
    if(newStrongNumber != 0) {

     if(lastStrongNumber != 0) {
      inVerse = true;
     } else {
      textRun = 0;
     }

     if(inVerse) {
      verseText = AppUtils.cleanText(verseText);
     }

     if((lastStrongNumber + 1) != newStrongNumber) {
      if(module.progressListener != null) {
       module.progressListener.accept("Missing Strong number:" + (lastStrongNumber + 1));
      }
     }

     lastStrongNumber = newStrongNumber;

    } else if(lastStrongNumber != 0) {

     if(textRun == 1) {
      int tabPosition;

      // Spaces become tabs, and the line splits at the first one into the key and, after it, the
      // id. The key's number is read by parseStrongsNumber, then again with a leading G removed,
      // then without its last character. The result must equal the header number.
      inputLine = AppUtils.replace(inputLine, " ", "\t");
      tabPosition = inputLine.indexOf("\t");
      if(tabPosition == -1) {
       throw new Exception("Invalid line format at the following line:" + inputLine + "   (" + strongNumber + ")\n");
      } else {

       entryKey = inputLine.substring(0, tabPosition).trim();
       strongNumber = BibleApp.parseStrongsNumber(entryKey);
       if((strongNumber == 0) && (entryKey.length() >= 2)) {
        String key = entryKey;
        if(key.startsWith("G")) {
         key = key.substring(1);
        }
        strongNumber = AppUtils.parseInt(key);
        if((strongNumber == 0) && (key.length() >= 2)) {
         strongNumber = AppUtils.parseInt(key.substring(0, key.length() - 1));
        }
       }
       if(strongNumber != lastStrongNumber) {
        throw new Exception("Invalid line format at the following line:" + inputLine + "   (" + strongNumber + ")\n");
       }

       entryId = inputLine.substring(tabPosition + 1).trim();
       String tempId = entryId;
       Integer obj;
       // The first H key and the first G key each store verseCount as the start id of their half,
       // when that option is absent or -1.
       if(entryKey.startsWith("H")) {
        obj = (Integer) options.get("HEBREW_DICT_START_ID");
        if((obj == null) || (obj == -1)) {
         AppUtils.logInfo("HEBREW_DICT_START_ID ???? " + verseCount);
         options.put("HEBREW_DICT_START_ID", verseCount);
        }
       }
       if(entryKey.startsWith("G")) {
        obj = (Integer) options.get("GREEK_DICT_START_ID");
        if((obj == null) || (obj == -1)) {
         AppUtils.logInfo("GREEK_DICT_START_ID ???? " + verseCount);
         options.put("GREEK_DICT_START_ID", verseCount);
        }
       }
       // With a Unicode Strong table, the id is looked up with a prefix chosen by data type. The
       // Strong type uses the same switch from H to G at number 1 as format 101. A blank lookup
       // falls back to the id from the line, and a blank id falls back to the key.
       if(BibleModuleBuilder.hasStrongUnicode(module)) {
        String prefix = "G";
        if(module.dataTypeName.equals("BDB")) {
         prefix = "H";
        } else if(module.dataTypeName.equals("Strong_HU")) {
         prefix = "G";
        } else if(module.dataTypeName.equals("Strong_HU_HEB")) {
         prefix = "H";
        } else if(module.dataTypeName.equals("Strong")) {
         prefix = "H";
         if(testament != null) {
          prefix = testament;
         }
         if((strongNumber == 1) && "H".equals(testament)) {
          prefix = "G";
         }
        }
        entryId = module.getStrongUnicode(prefix + strongNumber);
        if(AppUtils.isBlank(entryId)) {
         entryId = tempId.trim();
        }
        testament = prefix;
       }
       if(AppUtils.isBlank(entryId)) {
        entryId = entryKey;
       }

       verseText = "";

       lastStrongNumber = strongNumber;
      }
     } else {
      String connector = "\n";

      if(!"".equals(verseText)) {
       verseText = verseText + connector;
      }

      verseText = verseText + inputLine.trim();
     }
    }
   } else if(format == 108) {

    ObjectStack parts;
    int pendingStrongNumber;
    inVerse = false;

    parts = AppUtils.split(inputLine, "\t");
    if(parts.size() != 2) {
     throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
    } else {
     String pendingStrongText;
     pendingStrongText = ((String) parts.get(0)).trim();
     pendingStrongNumber = AppUtils.parseInt(pendingStrongText);

     // A new number releases the entry gathered under the old one, with the id '?' followed by its
     // number.
     if(pendingStrongNumber != lastStrongNumber) {

      if(lastStrongNumber != 0) {
       entryKey = pendingKey;
       strongNumber = lastStrongNumber;
       entryId = "?" + lastStrongNumber;
       verseText = prevText;

       verseText = AppUtils.cleanText(verseText);

       inVerse = true;
      }

      pendingKey = pendingStrongText;
      lastStrongNumber = pendingStrongNumber;
      prevText = ((String) parts.get(1)).trim();
     } else {
      if(!"".equals(prevText)) {
       prevText = prevText + "&&";
      }
      prevText = prevText + ((String) parts.get(1)).trim();
     }
    }
   } else if(format == 110) {

    // Headers of the form '$$$Book chapter:verse' are followed by HTML text lines. The header's
    // reference is stored in prevBook, prevChapter and prevVerse without going through
    // advanceVerse. The first text line copies it into book, chapter and verse, and uses the
    // header text after $$$ as both key and id.
    if(!inputLine.startsWith("$$$")) {
     if(textRun == 1) {

      book = prevBook;
      chapter = prevChapter;
      verse = prevVerse;

      entryKey = pendingKey;
      entryId = pendingKey;

      verseText = "";
     }

     // IS_HTML_TEXT defaults to Y, which keeps the listed tags. Otherwise br, closing p and
     // closing headings become line breaks, and hr becomes a dashed line. FI/Fi, FU/Fu and FB/Fb
     // without attributes become i, u and b. center becomes a centred div, hi maps by its type,
     // and see and unnamed tags are escaped as text. A tag that is not listed throws.
     String isHtmlText;
     isHtmlText = (String) options.get("IS_HTML_TEXT");
     if(isHtmlText == null) {
      isHtmlText = "Y";
     }
     StringBuilder b = new StringBuilder(inputLine.length());

     HtmlParser p = new HtmlParser();
     p.trimText = false;
     p.parse(inputLine);

     while(p.hasNext()) {
      HtmlTag t;
      t = p.next();
      if(!t.isText) {
       if(t.tagName.equalsIgnoreCase("br")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        } else {
         b.append("\n");
        }
       } else if(t.tagName.equalsIgnoreCase("scripRef") || t.tagName.equalsIgnoreCase("term")) {
       } else if(t.tagName.equalsIgnoreCase("i")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equals("FI") && (t.getAttributeCount() == 0)) {
        if(isHtmlText.equals("Y")) {
         b.append("<i>");
        }
       } else if(t.tagName.equals("Fi") && (t.getAttributeCount() == 0)) {
        if(isHtmlText.equals("Y")) {
         b.append("</i>");
        }
       } else if(t.tagName.equals("FU") && (t.getAttributeCount() == 0)) {
        if(isHtmlText.equals("Y")) {
         b.append("<u>");
        }
       } else if(t.tagName.equals("Fu") && (t.getAttributeCount() == 0)) {
        if(isHtmlText.equals("Y")) {
         b.append("</u>");
        }
       } else if(t.tagName.equals("FB") && (t.getAttributeCount() == 0)) {
        if(isHtmlText.equals("Y")) {
         b.append("<b>");
        }
       } else if(t.tagName.equals("Fb") && (t.getAttributeCount() == 0)) {
        if(isHtmlText.equals("Y")) {
         b.append("</b>");
        }
       } else if(t.tagName.equalsIgnoreCase("ol")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("ul")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("li")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("u")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("b")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("font")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("sync")) {
       } else if(t.tagName.equalsIgnoreCase("table")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("th")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("tr")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("td")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("blockquote")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("pb")) {
       } else if(t.tagName.equalsIgnoreCase("center")) {
        if(isHtmlText.equals("Y")) {
         if(t.startTag) {
          b.append("<div align=\"center\">");
         } else {
          b.append("</div>");
         }
        }
       } else if(t.tagName.equalsIgnoreCase("p")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        } else {
         if(t.endTag) {
          b.append("\n");
         }
        }
       } else if(t.tagName.equalsIgnoreCase("h1") ||
         t.tagName.equalsIgnoreCase("h2") ||
         t.tagName.equalsIgnoreCase("h3") ||
         t.tagName.equalsIgnoreCase("h4") ||
         t.tagName.equalsIgnoreCase("h5") ||
         t.tagName.equalsIgnoreCase("h6")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        } else {
         if(t.endTag) {
          b.append("\n");
         }
        }
       } else if(t.tagName.equalsIgnoreCase("hr")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        } else if(t.startTag) {
         b.append("-------------\n");
        }
       } else if(t.tagName.equalsIgnoreCase("dl")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("dd")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("a")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("foreign")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("lang")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("dt.")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("name")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("citation")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("scripture")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("und")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("div")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("img")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("title")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("reference")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("note")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.startsWith("!")) {
        if(isHtmlText.equals("Y")) {
         b.append(t.openTag);
        }
       } else if(t.tagName.equalsIgnoreCase("see") || t.tagName.equalsIgnoreCase("")) {
        b.append(AppUtils.replace(AppUtils.replace(t.openTag, "<", "&lt;"), ">", "&gt;"));
       } else if(t.tagName.equalsIgnoreCase("hi")) {
        if(isHtmlText.equals("Y")) {
         if(t.startTag) {
          String hiType = t.getAttributeValue("type");
          if("italic".equals(hiType)) {
           b.append("<i>");
          } else if("bold".equals(hiType)) {
           b.append("<b>");
          } else if("underline".equals(hiType)) {
           b.append("<u>");
          }
         } else {
          HtmlTag matchTag = HtmlParser.findOpenTag(p.openTags, "hi", p.openTags.size() - 1);
          if(matchTag != null) {
           String hiType = matchTag.getAttributeValue("type");
           if("italic".equals(hiType)) {
            b.append("</i>");
           } else if("bold".equals(hiType)) {
            b.append("</b>");
           } else if("underline".equals(hiType)) {
            b.append("</u>");
           }
          }
         }
        }
       } else if(t.tagName.equalsIgnoreCase("q") ||
         t.tagName.equalsIgnoreCase("lg") || t.tagName.equalsIgnoreCase("l")) {
       } else {
        throw new Exception("Invalid line format at the following line:" + inputLine + "   (" + t.tagName + ")\n");
       }
      } else {
       b.append(t.text);
      }
     }
     inputLine = b.toString();

     inputLine = inputLine.trim();
     String connector;
     connector = "\n";

     if(!"".equals(verseText)) {
      verseText = verseText + connector;
     }

     verseText = verseText + inputLine;

     inVerse = false;

    } else {

     // A header releases the entry gathered under the previous header when a key is held. The
     // reference is split at the last space and then at the last colon. A book number of -1 always
     // throws; 0 throws only when an entry is being released.
     if(AppUtils.isBlank(pendingKey)) {
      inVerse = false;
      verseText = "";
     } else {
      inVerse = true;
     }
     pendingKey = inputLine.substring(3);
     int lastPosition;

     inputLine = inputLine.trim();

     lastPosition = inputLine.substring(3).lastIndexOf(" ");
     if(lastPosition == -1) {
      if(module.progressListener != null) {
       module.progressListener.accept(inputLine);
      }
     }
     String allValues, thisBook, theRest, thisChapter, thisVerse;
     allValues = inputLine.substring(3);
     thisBook = allValues.substring(0, lastPosition);

     theRest = allValues.substring(lastPosition + 1);
     lastPosition = theRest.lastIndexOf(":");
     if(lastPosition == -1) {
      if(module.progressListener != null) {
       module.progressListener.accept(inputLine);
      }
     }
     thisChapter = theRest.substring(0, lastPosition);
     thisVerse = theRest.substring(lastPosition + 1);

     prevBook = BibleApp.instance.findBookNumber(thisBook);
     prevChapter = AppUtils.parseInt(thisChapter);
     prevVerse = AppUtils.parseInt(thisVerse);

     if(prevBook == -1) {
      throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
     } else if((prevBook == 0) && inVerse) {
      throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
     }
    }
   } else if(format == 111) {

    // Two tab fields: id and text. A missing text field is allowed.
    ObjectStack parts;

    parts = AppUtils.split(inputLine, "\t");
    if(parts.size() != 2) {
     parts.add("");
    }
    if(parts.size() == 2) {
     entryId = ((String) parts.get(0)).trim();
     verseText = ((String) parts.get(1)).trim();
    } else {
     throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
    }
   } else if(format == 201) {

    // Three tab fields: id, text, and a reference list separated by '|'. Any other count throws.
    ObjectStack parts;

    parts = AppUtils.splitKeep(inputLine, "\t", false);
    if(parts.size() != 3) {
     throw new Exception("Invalid line format at the following line:" + inputLine + "\n");
    } else {
     entryId = ((String) parts.get(0)).trim();

     verseText = ((String) parts.get(1)).trim();

     refText = ((String) parts.get(2)).trim();
     refList = AppUtils.split(refText, "|");

    }
   }

   // For Bibles, a record is dropped when its book lies outside the module's indexLevel to
   // sizeLimit range or when it has no verse. At end of input only formats 11, 12 and 13 release
   // anything.
   if(module.moduleType == BibleModuleBuilder.bibleType) {
    if(inVerse) {
     if((book < module.indexLevel) || (book > module.sizeLimit)) {
      inVerse = false;
     }
     if(verse == 0) {
      inVerse = false;
     }

     if(atEnd) {
      // Format 11 finishes the verse still in verseText, reported under the reference from the
      // last line.
      if(format == 11) {
       processVerseText();
       inVerse = true;
      } else if(format == 12) {
       processVerseText();
       inVerse = true;
      } else if(format == 13) {

       // Format 13 releases the verse still held in pendingVerseText under its saved reference, as
       // it would on a new verse line.
       bookName = savedBookName;
       chapter = savedChapter;
       verse = savedVerse;
       verseText = pendingVerseText;

       if(!"".equals(verseText)) {
        resolveBook();
        if(book == 0) {
         throw new Exception("Invalid line format at the following line:" + inputLine +
           "\nbook:" + book + "  " + BibleApp.instance.getBookName(book) +
           "  chapter:" + chapter + "  verse:" + verse);
        }

        advanceVerse();
        processVerseText();
        inVerse = true;
       }
       inVerse = true;
      } else {
       inVerse = false;
      }
     }
    }
   } else if((module.moduleType == BibleModuleBuilder.dictionaryType) ||
     (module.moduleType == BibleModuleBuilder.commentaryType)) {
    // Entries without an id are never emitted. At the end, formats 103 and 108 flush the held
    // entry. Formats 104 to 107, and 110 after a text line, keep inVerse, so the last entry is
    // emitted.
    if(inVerse) {
     if("".equals(entryId)) {
      inVerse = false;
     }
     if(atEnd) {
      // Format 103 releases at the end only when it holds both a number and some text.
      if(format == 103) {

       if((strongNumber != 0) && !"".equals(verseText)) {
        inVerse = true;
       } else {
        inVerse = false;
       }
      } else if((format == 104) || (format == 105) || (format == 106) || (format == 107) || ((format == 110) && (textRun > 1))) {

      } else if(format == 108) {
       if(lastStrongNumber != 0) {
        entryKey = pendingKey;
        strongNumber = lastStrongNumber;
        entryId = "?" + lastStrongNumber;
        verseText = prevText;

        verseText = AppUtils.cleanText(verseText);

        inVerse = true;
       }
      } else {
       inVerse = false;
      }
     }
    }
   } else if(module.moduleType == BibleModuleBuilder.ebookType) {
   }

   // For Hebrew modules, every line's final text goes through the module's text filter, which
   // reset turns off.
   if("he".equals(module.language)) {
    verseText = module.textFilter.filter(verseText);

   }
   // Kept for format 103, which looks at the previous call's text.
   lastVerseText = verseText;

   // textRun counts calls since the last release; verseCount counts releases.
   if(inVerse) {
    textRun = 1;
   } else {
    textRun = textRun + 1;
   }

   if(inVerse) {
    verseCount++;
   }
  } catch (Throwable err) {
   throw sneakyThrow(err);
  }
 }


 /**
  * Turns bookName into a book number, trying these in turn: prevBook for a repeated name, the name
  * read as a number, the name read as a number with the letters O and N removed ('N5' gives 5),
  * fixed abbreviations, and BibleApp's name lookup. An unknown name is reported and guessed: 1 if
  * no book came before, the previous book for the same name, otherwise the next book.
  */
 private void resolveBook() {
  try {
   if(!"".equals(prevBookName) && bookName.equals(prevBookName)) {
    book = prevBook;
   } else {
    book = AppUtils.parseInt(bookName);
   }
   if(book == 0) {
    book = AppUtils.parseInt(AppUtils.replace(AppUtils.replace(bookName, "O", ""), "N", ""));
   }
   if(book == 0) {
    // Fixed abbreviations: Gen is 1 and Mat is 40. Jud depends on the previous book: it is 7 after
    // 6 and 65 after 64.
    if(bookName.equals("Gen")) {
     book = 1;
    } else if(bookName.equals("Mat")) {
     book = 40;
    } else if(bookName.equalsIgnoreCase("Jud") && (prevBook == 6)) {
     book = 7;
    } else if(bookName.equalsIgnoreCase("Jud") && (prevBook == 64)) {
     book = 65;
    }
   }
   if(book == 0) {
    int rank;
    rank = BibleApp.instance.findBookNumber(bookName);
    if((rank) > 0) {
     book = rank;
    }
   }

   if(book == 0) {
    if(module.progressListener != null) {
     module.progressListener.accept("Unrecognized book: " + bookName);
    }
    if(prevBook == 0) {
     book = 1;
    } else if(bookName.equals(prevBookName)) {
     book = prevBook;
    } else {
     book = prevBook + 1;
    }
   }

   // A book change is reported only for verse lines; header calls made with verse 0 send no
   // message.
   if((prevBook != book) && (verse != 0)) {
    if(module.progressListener != null) {
     module.progressListener.accept(AppUtils.FontSizer.translate("Book") + ": " + book + "  " + BibleApp.instance.getBookName(book));
    }
   }

   // Books must appear in ascending order; a number lower than the last accepted book throws.
   if((prevBook != book) && (book < prevBook)) {
    throw new Exception("Invalid book/chapter/verse number at the following line:" + rawLine + "\n" +
      "book:" + book + "  " + BibleApp.instance.getBookName(book) +
      "  chapter:" + chapter +
      "  verse:" + verse);
   }
  } catch (Throwable err) {
   throw sneakyThrow(err);
  }
 }


 /**
  * Checks that the reference follows the last accepted one, then records it as the previous
  * reference. A new book or chapter must start at verse 1; otherwise the verse must be exactly one
  * higher. After 3:5, both 3:6 and 4:1 pass, while 3:7 or 4:2 throws.
  */
 private void advanceVerse() {
  try {
   if((book == 0) || (chapter == 0) || (verse == 0)) {
    throw new Exception("Invalid book/chapter/verse number at the following line:" + rawLine + "\n" +
      "book:" + book + "  " + BibleApp.instance.getBookName(book) +
      "  chapter:" + chapter +
      "  verse:" + verse);
   }

   if((prevBook != book) || (prevChapter != chapter)) {
    if(verse != 1) {
     throw new Exception("Invalid book/chapter/verse number at the following line:" + rawLine + "\n" +
       "book:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter +
       "  verse:" + verse);
    }
   } else if(verse == prevVerse) {
    // A repeated verse is not released. Modules with cross references only warn and count it; all
    // others throw.
    inVerse = false;
    String warnString;
    warnString = AppUtils.FontSizer.translate("This verse number is same as the previous:") + " " +
      rawLine + "\n" +
      "book:" + book + "  " + BibleApp.instance.getBookName(book) +
      "  chapter:" + chapter +
      "  verse:" + verse;

    if(!module.hasCrossReferences) {
     throw new Exception(warnString);
    } else {
     if(module.progressListener != null) {
      module.progressListener.accept(warnString);
     }
     module.warningCount++;
    }
   } else if(verse != (prevVerse + 1)) {
    String warnString;
    warnString = "Invalid book/chapter/verse number at the following line:" +
      rawLine + "\n" +
      "book:" + book + "  " + BibleApp.instance.getBookName(book) +
      "  chapter:" + chapter +
      "  verse:" + verse;
    throw new Exception(warnString);
   }
   // Also reached after a repeated-verse warning, so the same reference remains the previous one.
   prevBookName = bookName;
   prevBook = book;
   prevChapter = chapter;
   prevVerse = verse;
  } catch (Throwable err) {
   throw sneakyThrow(err);
  }
 }


 /**
  * Scans the processed text word by word. A word with a '?' before its last character is
  * suspicious when the part after the '?' holds anything other than digits and the listed
  * punctuation. 'wh?at' warns, while 'why?' and 'a?1' do not. Messages stop after 50 warnings, but
  * the count keeps rising.
  */
 private void checkSuspicious() {

  if(verseText == null) {
   return;
  }

  ObjectStack words = AppUtils.split(verseText, " ");
  for(int wordNumber = 0; wordNumber < words.size(); wordNumber++) {
   String word;
   int questionMarkPos;
   int remainderIndex;
   char ch;

   word = (String) words.get(wordNumber);
   questionMarkPos = word.indexOf("?");
   if((questionMarkPos == -1) || (questionMarkPos == (word.length() - 1))) {

   } else {
    // from here on only the part after the question mark is examined
    word = word.substring(questionMarkPos + 1);
    for(remainderIndex = 0; remainderIndex < word.length(); remainderIndex++) {
     ch = word.charAt(remainderIndex);
     String remainderChars = " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387";
     if((ch >= '0') && (ch <= '9')) {
     } else if(remainderChars.indexOf(ch) != -1) {
     } else {
      if((module.warningCount < 50) && (module.progressListener != null)) {
       module.progressListener.accept("Suspicious character in the following line:" + rawLine + "\n" +
         "book:" + book + "  " + BibleApp.instance.getBookName(book) +
         "  chapter:" + chapter +
         "  verse:" + verse);
      }
      module.warningCount++;
      break;
     }
    }
   }
   // This checks the part after the question mark when one was cut off, and the whole word
   // otherwise. Unlike the check above, a backslash ends the whole scan.
   int backSlashPos = word.indexOf("\\");
   if(backSlashPos != -1) {
    if((module.warningCount < 50) && (module.progressListener != null)) {
     module.progressListener.accept("Suspicious character in the following line:" + rawLine + "\n" +
       "book:" + book + "  " + BibleApp.instance.getBookName(book) +
       "  chapter:" + chapter +
       "  verse:" + verse);
    }
    module.warningCount++;
    break;
   }
  }

 }


 /**
  * Splits verseText into words and lifts out every marked item: Strong numbers, all-capital
  * original words, footnotes, cross references and formatting markup. Each item is recorded in a
  * stack against the word it belongs to. verseText is then rebuilt as the plain words joined by
  * single spaces, Strong numbers may be filled from the module, and checkSuspicious runs. The
  * marker characters come from the module, so the same text can be read differently in different
  * modules.
  */
 private void processVerseText() {
  try {
   String currentWord;
   String nextKey;
   int charNumber, lastPos, nextPos, nextWord, markPos;
   char ch;

   char strongsNumberStart;
   char strongsNumberEnd;
   char originalWordStart;
   char originalWordEnd;
   char footnoteStart;
   char footnoteEnd;
   char tagStart;
   char tagEnd;
   char crossReferenceStart;
   char crossReferenceEnd;

   verseText = verseText.trim();
   verseText = AppUtils.replace(verseText, "  ", " ");
   verseText = AppUtils.replace(verseText, "  ", " ");
   // The stacks are replaced before the empty check, so an empty text never leaves the previous
   // verse's words behind.
   words = new ObjectStack();

   strongIndexes = new ObjectStack();
   strongNumbers = new ObjectStack();
   originalIndexes = new ObjectStack();
   capsWords = new ObjectStack();
   noteIndexes = new ObjectStack();
   noteKeys = new ObjectStack();
   noteTexts = new ObjectStack();
   noteWordIndexes = new ObjectStack();
   noteTextsBefore = new ObjectStack();
   noteTextsAfter = new ObjectStack();

   if((verseText == null) || "".equals(verseText)) {
    return;
   }

   // Each kind of item is delimited by the first two characters of a module string, and '~' is
   // used when that string is shorter. A pair of spaces means the item is a whole word of its own,
   // handled at word ends in the scan below.
   strongsNumberStart = '~';
   strongsNumberEnd = '~';
   if(module.wordNumbers.length() > 0) {
    strongsNumberStart = module.wordNumbers.charAt(0);
   }
   if(module.wordNumbers.length() >= 2) {
    strongsNumberEnd = module.wordNumbers.charAt(1);
   }

   originalWordStart = '~';
   originalWordEnd = '~';
   if(module.morphCodes.length() > 0) {
    originalWordStart = module.morphCodes.charAt(0);
   }
   if(module.morphCodes.length() >= 2) {
    originalWordEnd = module.morphCodes.charAt(1);
   }

   footnoteStart = '~';
   footnoteEnd = '~';
   if(module.footnoteCodes.length() > 0) {
    footnoteStart = module.footnoteCodes.charAt(0);
   }
   if(module.footnoteCodes.length() >= 2) {
    footnoteEnd = module.footnoteCodes.charAt(1);
   }

   tagStart = '~';
   tagEnd = '~';
   if(module.moduleDescription.length() > 0) {
    tagStart = module.moduleDescription.charAt(0);
   }
   if(module.moduleDescription.length() >= 2) {
    tagEnd = module.moduleDescription.charAt(1);
   }

   crossReferenceStart = '~';
   crossReferenceEnd = '~';
   if(module.copyright.length() > 0) {
    crossReferenceStart = module.copyright.charAt(0);
   }
   if(module.copyright.length() >= 2) {
    crossReferenceEnd = module.copyright.charAt(1);
   }

   // Font codes become HTML tags, <RF>/<Rf> become braces, and the two paragraph codes become a ¶
   // mark.
   verseText = AppUtils.replace(verseText, "<FB>", "<b>");
   verseText = AppUtils.replace(verseText, "<Fb>", "</b>");
   verseText = AppUtils.replace(verseText, "<FI>", "<i>");
   verseText = AppUtils.replace(verseText, "<Fi>", "</i>");
   verseText = AppUtils.replace(verseText, "<FS>", "<sup>");
   verseText = AppUtils.replace(verseText, "<Fs>", "</sup>");
   verseText = AppUtils.replace(verseText, "<FU>", "<u>");
   verseText = AppUtils.replace(verseText, "<Fu>", "</u>");
   verseText = AppUtils.replace(verseText, "<FV>", "<sub>");
   verseText = AppUtils.replace(verseText, "<Fv>", "</sub>");
   verseText = AppUtils.replace(verseText, "<RF>", "{");
   verseText = AppUtils.replace(verseText, "<Rf>", "}");

   verseText = AppUtils.replace(verseText, "<CM>", "¶");
   verseText = AppUtils.replace(verseText, "<CL>", "¶");
   boolean usesExtendedStrong;
   usesExtendedStrong = options.containsKey("EXT_STRONG");

   if((book == 22) && (chapter == 3)) {
    charNumber = verse;
   }

   // Each ¶ becomes paragraph markup. After any non-blank text in this verse it is '</p> <p>'.
   // Before such text, the code counts <p> and </p> in the stored entries of this chapter. It
   // closes a paragraph first only when those counts differ; otherwise it just opens one.
   if(verseText.indexOf("¶") != -1) {
    String text;
    StringBuilder b;
    HtmlParser p;
    HtmlTag t;

    p = new HtmlParser();
    p.trimText = false;
    p.parse(verseText);

    b = new StringBuilder(verseText.length());

    boolean foundOneMarker = false;
    while(p.hasNext()) {
     t = p.next();

     if(t.isText) {
      if((lastPos = t.text.indexOf("¶")) != -1) {
       text = "";
       if(lastPos > 0) {
        text = t.text.substring(0, lastPos);
       }

       if(!AppUtils.isBlank(text.trim())) {
        foundOneMarker = true;
       }

       if(!foundOneMarker) {
        int count = 0;
        int closed = 0;
        int entryIndex;

        // find the first stored entry of the current chapter
        for(entryIndex = module.entries.size() - 1; entryIndex >= 0; entryIndex--) {
         ModuleRecord prevEntry;

         prevEntry = (ModuleRecord) module.entries.get(entryIndex);
         if((prevEntry.book != book) || (prevEntry.chapter != chapter)) {
          break;
         }
        }
        for(entryIndex = entryIndex + 1; entryIndex < module.entries.size(); entryIndex++) {
         ModuleRecord prevEntry;

         prevEntry = (ModuleRecord) module.entries.get(entryIndex);
         int bodyNumber;
         // Both string lists of each stored record are counted.
         for(bodyNumber = 0; bodyNumber < prevEntry.authors.size(); bodyNumber++) {
          String prevEntryHeading = (String) prevEntry.authors.get(bodyNumber);
          count += AppUtils.countOccurrences(prevEntryHeading, "<p>");
          closed += AppUtils.countOccurrences(prevEntryHeading, "</p>");
         }
         for(bodyNumber = 0; bodyNumber < prevEntry.languages.size(); bodyNumber++) {
          String prevEntryHeading = (String) prevEntry.languages.get(bodyNumber);
          count += AppUtils.countOccurrences(prevEntryHeading, "<p>");
          closed += AppUtils.countOccurrences(prevEntryHeading, "</p>");
         }
        }
        if(count != closed) {
         text = "</p> <p>";
        } else {
         text = "<p>";
        }
       } else {
        text = "</p> <p>";
       }
       t.text = AppUtils.replace(t.text, "¶", text);
      }

      b.append(t.text);
      if(!AppUtils.isBlank(t.text.trim())) {
       foundOneMarker = true;
      }
     } else {
      b.append(t.openTag);
     }
    }
    verseText = b.toString();
   }

   // When an output writer is set, each verse is echoed as 'reference text' before notes and
   // markers are lifted out.
   if(module.outputWriter != null) {
    module.outputWriter.write(BibleApp.instance.formatReference(book, chapter, verse, true, "") + " " + verseText + "\n");
   }

   // For one data type, braces in a verse without <note> tags are turned into notes.
   if("HUN".equals(module.dataTypeName)) {
    if(verseText.indexOf("<note") == -1) {
     if((verseText.indexOf("{") != -1) && (verseText.indexOf("}") != -1)) {
      verseText = AppUtils.replace(verseText, "{", "<note>{");
      verseText = AppUtils.replace(verseText, "}", "}</note>");
     }
    }
   }

   CountMap notes = new CountMap();
   String text;
   StringBuilder b;
   HtmlParser p;
   HtmlTag t;

   // Second pass. Each note element becomes a footnote marker whose key maps to its text.
   // Formatting and title markup is wrapped in 0xFFEE delimiters so the character scan below can
   // attach it to a word.
   p = new HtmlParser();
   p.trimText = false;
   p.parse(verseText);

   if((verse) == 1) {
    noteLabel = 'a';
   }

   boolean bracketed = false;
   b = new StringBuilder(verseText.length());
   while(p.hasNext()) {
    t = p.next();
    if(t.startTag && t.tagName.equals("note")) {

     String noteIndex, followingKey;
     int outerLayer;

     // The key is the n attribute; a note without one takes the current letter of noteLabel.
     noteIndex = t.getAttributeValue("n");

     StringBuilder f = new StringBuilder(50);

     bracketed = false;
     while(p.hasNext()) {
      t = p.next();
      if(t.endTag && t.tagName.equals("note")) {
       if(p.hasNext()) {
        // One blank text token between two notes is allowed. It and the next note's start tag are
        // consumed, and the two texts are separated by two <br>.
        int lookIndex = 1;
        HtmlTag nextTag = p.peek(1);
        if((nextTag != null) && nextTag.isText && AppUtils.isBlank(nextTag.text.trim())) {
         lookIndex = 2;
         nextTag = p.peek(2);
        }
        // directly following notes are merged into one
        if((nextTag != null) && nextTag.startTag && nextTag.tagName.equals("note")) {
         followingKey = nextTag.getAttributeValue("n");
         if(!AppUtils.isBlank(noteIndex) && !AppUtils.isBlank(followingKey)) {
          noteIndex = noteIndex + "," + followingKey;
         }
         for(outerLayer = 1; outerLayer <= lookIndex; outerLayer++) {
          p.next();
         }
         f.append("<br><br>");
         continue;
        }
       }

       bracketed = true;
       break;
      } else {
       if(t.isText) {
        f.append(t.text);
       } else {
        f.append(t.openTag);
       }
      }
     }

     // A note without a closing tag stops the import.
     if(!bracketed) {
      throw new Exception("Note block without end:" + rawLine + "\n" +
        "book:" + book + "  " + BibleApp.instance.getBookName(book) +
        "  chapter:" + chapter +
        "  verse:" + verse);
     }

     if(AppUtils.isBlank(noteIndex)) {
      noteIndex = "" + noteLabel;
     }

     nextKey = noteIndex;
     text = f.toString();

     String lastDef;

     // A key reused with different text gets a suffix from b to y, preceded by '/' unless the key
     // is a number. A second n="1" becomes '1b', and a second n="x" becomes 'x/b'.
     lastDef = (String) notes.get(nextKey);
     if((lastDef != null) && !lastDef.equals(text)) {
      char suffixLetter;
      String differentiator = "/";
      if(AppUtils.parseInt(nextKey) != 0) {
       differentiator = "";
      }
      for(suffixLetter = 'b'; suffixLetter < 'z'; suffixLetter++) {
       lastDef = (String) notes.get(noteIndex + differentiator + suffixLetter);
       if(lastDef == null) {
        nextKey = noteIndex + differentiator + suffixLetter;
        break;
       }
      }
     }

     // The letter advances for every note, whether keyed or not.
     noteLabel++;
     if(noteLabel > 'z') {
      noteLabel = 'a';
     }

     b.append("" + footnoteStart + nextKey + footnoteEnd);
     notes.put(nextKey, text);

    } else if(!t.isText && (t.tagName.equals("p") || t.tagName.equals("lg") || t.tagName.equals("br") ||
      t.tagName.equals("lbr") || t.tagName.equals("l") || t.tagName.equals("redl") ||
      t.tagName.equals("b") || t.tagName.equals("i") || t.tagName.equals("u") || t.tagName.equals("sup"))) {
     b.append("" + (char) 0xFFEE + t.openTag + "" + (char) 0xFFEE);
    } else if(t.startTag && t.tagName.equals("title")) {
     StringBuilder f = new StringBuilder(50);
     f.append("<title>");
     while(p.hasNext()) {
      t = p.next();
      if(t.endTag && t.tagName.equalsIgnoreCase("title")) {
       f.append("</title>");
       break;
      } else {
       if(t.isText) {
        f.append(t.text);
       } else {
        f.append(t.openTag);
       }
      }
     }
     b.append("" + (char) 0xFFEE + f.toString() + (char) 0xFFEE);
    } else {
     if(t.isText) {
      b.append(t.text);
     } else {
      b.append(t.openTag);
     }
    }
   }
   verseText = b.toString();

   // Notes the module holds for this reference are added under their own keys; a matching key
   // replaces an inline note.
   if((module.footnoteRefs != null) && (module.footnoteRefs.size() > 0)) {
    BibleReference thisRef = new BibleReference(book, chapter, verse, null);
    for(int footnoteNumber = 0; footnoteNumber < module.footnoteRefs.size(); footnoteNumber++) {
     if(thisRef.matches((BibleReference) module.footnoteRefs.get(footnoteNumber), false)) {
      notes.put((String) module.footnoteKeys.get(footnoteNumber), (String) module.footnoteTexts.get(footnoteNumber));
     }
    }
   }

   // Character scan. The loop runs one past the end with a space, so the last word is finished. A
   // space ends a word unless the buffer holds an open cross reference, which may itself contain
   // spaces.
   b = new StringBuilder();
   int length = verseText.length();
   for(charNumber = 0; charNumber < length + 1; charNumber++) {
    ch = ' ';
    if(charNumber < length) {
     ch = verseText.charAt(charNumber);
    }

    boolean endOfWord = false;
    if((ch == ' ') && ((charNumber == length) || (b.indexOf("" + crossReferenceStart) == -1))) {
     if(b.length() != 0) {
      // With spaces as Strong markers, a word that is a number, optionally led by G, WG, H or WH,
      // becomes a Strong number for the word before it rather than a word.
      if((strongsNumberStart == ' ') && (strongsNumberEnd == ' ')) {
       currentWord = b.toString();
       int num;

       if(currentWord.toUpperCase().startsWith("G")) {
        currentWord = currentWord.substring(1);
       } else if(currentWord.toUpperCase().startsWith("WG")) {
        currentWord = currentWord.substring(2);
       } else if(currentWord.toUpperCase().startsWith("H")) {
        currentWord = currentWord.substring(1);
       } else if(currentWord.toUpperCase().startsWith("WH")) {
        currentWord = currentWord.substring(2);
       }

       // words.size() - 1 is the last stored word, so a standalone number is attached to the word
       // before it.
       int wordNumber = words.size() - 1;
       // With EXT_STRONG, the text is kept, and a number with one trailing character is also
       // accepted. Without it, the parsed Integer is stored. '0' and '00' are kept as 0.
       if(usesExtendedStrong) {
        if(currentWord.equals("0")) {
         strongIndexes.add(new Integer(wordNumber));
         strongNumbers.add("0");
         b = new StringBuilder();
         endOfWord = true;
        } else if(currentWord.equals("00")) {
         strongIndexes.add(new Integer(wordNumber));
         strongNumbers.add("0");
         b = new StringBuilder();
         endOfWord = true;
        } else {
         num = AppUtils.parseNumber(currentWord, 0, false);
         if(num == 0) {
          num = AppUtils.parseNumber(currentWord.substring(0, currentWord.length() - 1), 0, false);
         }
         if(num != 0) {
          strongIndexes.add(new Integer(wordNumber));
          strongNumbers.add(currentWord);
          b = new StringBuilder();
          endOfWord = true;
         }
        }
       } else {
        num = AppUtils.parseNumber(currentWord, 0, false);
        if(num != 0) {
         strongIndexes.add(new Integer(wordNumber));
         strongNumbers.add(new Integer(num));
         b = new StringBuilder();
         endOfWord = true;
        } else if(currentWord.equals("0")) {
         strongIndexes.add(new Integer(wordNumber));
         strongNumbers.add(new Integer(num));
         b = new StringBuilder();
         endOfWord = true;
        } else if(currentWord.equals("00")) {
         strongIndexes.add(new Integer(wordNumber));
         strongNumbers.add(new Integer(num));
         b = new StringBuilder();
         endOfWord = true;
        }
       }
      }

      if(!endOfWord) {
       // With spaces as original-word markers, an all-capital, non-symbolic word is recorded as
       // the original of the word before it.
       if((originalWordStart == ' ') && (originalWordEnd == ' ')) {

        currentWord = b.toString();

        boolean capsWord;
        capsWord = currentWord.toUpperCase().equals(currentWord);
        if(AppUtils.isSymbolic(currentWord) || !capsWord) {

        } else {
         originalIndexes.add(new Integer(words.size() - 1));
         capsWords.add(currentWord);
         b = new StringBuilder();
         endOfWord = true;
        }
       }
      }

      if(!endOfWord) {
       words.add(b.toString());
      }
     }
     b = new StringBuilder();
     endOfWord = true;
    }

    // A buffer running from the original-word start marker to this end marker, with an all-capital
    // value, is recorded for the preceding word and removed from the text.
    if(!endOfWord && (ch == originalWordEnd) && (b.length() != 0)) {
     currentWord = b.substring(1, b.length());
     boolean capsWord = currentWord.toUpperCase().equals(currentWord);
     if(b.toString().startsWith("" + originalWordStart) && !AppUtils.isSymbolic(currentWord) && capsWord) {
      originalIndexes.add(new Integer(words.size() - 1));
      capsWords.add(currentWord);
      b = new StringBuilder();
      endOfWord = true;
     }
    }

    // Footnote marker. The key between the markers is recorded at the previous word when the
    // marker starts the buffer; otherwise it goes to the word being built, which is added next.
    // The buffer keeps the text before the marker.
    if(!endOfWord && (ch == footnoteEnd) && (b.length() != 0) && ((markPos = b.indexOf("" + footnoteStart)) != -1)) {
     nextKey = b.substring(markPos + 1, b.length());

     nextPos = words.size() - 1;
     if(markPos != 0) {
      nextPos = words.size();
     }

     String thisNote;
     thisNote = (String) notes.get(nextKey);

     // Missing note text is reported, but the marker is still recorded.
     if(AppUtils.isBlank(thisNote)) {
      if(module.progressListener != null) {
       module.progressListener.accept("Empty footnote text: #" + nextKey + "#\n " +
         verseText + "  " +
         "(Book:" + book + " Chapter:" + chapter +
         " Verse:" + verse + ")");
      }
     }

     // For one data type, only the part after '/' is kept, without a leading 'L-'.
     if(module.dataTypeName.equals("SZPA") && (nextKey.indexOf("/") != -1)) {
      nextKey = nextKey.substring(nextKey.indexOf("/") + 1);
      if(nextKey.startsWith("L-")) {
       nextKey = nextKey.substring(2);
      }
     }

     noteIndexes.add(new Integer(nextPos));
     noteKeys.add(nextKey);
     noteTexts.add(thisNote);

     b.setLength(markPos);
     endOfWord = true;
    }

    // Delimited markup is read up to the closing delimiter and attached to a word as before-text
    // or after-text. Markup inside a word goes with that word. Opening tags at a word start go
    // before the next word. p, lg or l at the start of a verse get index -1.
    if(!endOfWord && (ch == (char) 0xFFEE)) {
     endOfWord = true;

     b.append(ch);
     charNumber++;
     for(; (charNumber < length + 1) && ((ch = verseText.charAt(charNumber)) != (char) 0xFFEE); charNumber++) {
      b.append(ch);
     }

     markPos = b.indexOf("" + (char) 0xFFEE);
     if(markPos != -1) {
      nextKey = b.substring(markPos + 1, b.length());
      boolean placeAfter = true;
      boolean isTag = false;
      boolean startTag = false;
      boolean endTag = false;
      if(nextKey.startsWith("<") && nextKey.endsWith(">")) {
       isTag = true;
       if(nextKey.startsWith("</")) {
        endTag = true;
       } else if(nextKey.endsWith("/>")) {
        startTag = true;
        endTag = true;
       } else {
        startTag = true;
       }
      }
      if(markPos != 0) {
       nextWord = words.size();
       placeAfter = true;
       if(isTag && startTag && !endTag) {
        placeAfter = false;
       }
      } else if(((nextWord = words.size()) == 0) &&
        (nextKey.equals("<p>") || nextKey.equals("<lg>") ||
        nextKey.equals("<l>") || nextKey.equals("<l level=\"2\">") || nextKey.equals("<l level=\"3\">"))) {
       // Index -1 marks markup before the first word; it is always placed before.
       nextWord = -1;
       placeAfter = false;
      } else if(isTag && startTag && !endTag) {
       placeAfter = false;
      } else if(!isTag || !endTag) {
       // the first character after the markup that is no marker decides the side
       int offset = 1;
       while(charNumber + offset < length) {
        char nextCh = verseText.charAt(charNumber + offset);
        if((nextCh != strongsNumberStart) && (nextCh != strongsNumberEnd) &&
          (nextCh != originalWordStart) && (nextCh != originalWordEnd) &&
          (nextCh != footnoteStart) && (nextCh != footnoteEnd) &&
          (nextCh != tagStart) && (nextCh != tagEnd) &&
          (nextCh != crossReferenceStart) && (nextCh != crossReferenceEnd) &&
          (nextCh != (char) 0xFFEE)) {
         if(nextCh == ' ') {
          placeAfter = true;
          break;
         }
         placeAfter = false;
         break;
        }
        offset++;
        if(charNumber + offset < length) {
         char markCh = verseText.charAt(charNumber + offset);
         if((markCh == strongsNumberStart) || (markCh == strongsNumberEnd) ||
           (markCh == originalWordStart) || (markCh == originalWordEnd) ||
           (markCh == footnoteStart) || (markCh == footnoteEnd) ||
           (markCh == tagStart) || (markCh == tagEnd) ||
           (markCh == crossReferenceStart) || (markCh == crossReferenceEnd) ||
           (markCh == (char) 0xFFEE)) {
          offset++;
         }
        }
       }
      } else {
       // Closing and self-closing tags at the start of the buffer follow the previous word.
       nextWord = words.size() - 1;
       placeAfter = true;
      }

      if(nextWord == -1) {
       placeAfter = false;
      }

      // All markup for one word index shares a single entry. For example, '<b>' and then '<i>'
      // before word 3 give the before-text '<b>|<i>'.
      lastPos = noteWordIndexes.indexOf(new Integer(nextWord));

      if(lastPos == -1) {
       noteWordIndexes.add(new Integer(nextWord));
       noteTextsBefore.add("");
       noteTextsAfter.add("");
       lastPos = noteWordIndexes.size() - 1;
      }
      if(!placeAfter) {
       text = (String) noteTextsBefore.get(lastPos);
       if(!AppUtils.isBlank(text)) {
        text = text + "|";
       }
       text = text + nextKey;
       noteTextsBefore.setAt(text, lastPos);
      } else {
       text = (String) noteTextsAfter.get(lastPos);
       if(!AppUtils.isBlank(text)) {
        text = text + "|";
       }
       text = text + nextKey;
       noteTextsAfter.setAt(text, lastPos);
      }
      b.setLength(markPos);
     }
    }

    // Strong number between markers. With markers < and >, for 'word<123' the key 123 is recorded
    // when '>' arrives. It goes to the index 'word' will take, and the buffer keeps 'word'. A
    // marker at the start of the buffer belongs to the previous word instead.
    if(!endOfWord && (ch == strongsNumberEnd) && (b.length() >= 2) && ((markPos = b.indexOf("" + strongsNumberStart)) != -1)) {
     int num;
     nextKey = b.substring(markPos + 1, b.length());
     if(nextKey.toUpperCase().startsWith("G")) {
      nextKey = nextKey.substring(1);
     } else if(nextKey.toUpperCase().startsWith("WG")) {
      nextKey = nextKey.substring(2);
     } else if(nextKey.toUpperCase().startsWith("H")) {
      nextKey = nextKey.substring(1);
     } else if(nextKey.toUpperCase().startsWith("WH")) {
      nextKey = nextKey.substring(2);
     }
     nextPos = words.size() - 1;
     if(markPos != 0) {
      nextPos = words.size();
     }
     if(usesExtendedStrong) {
      if(nextKey.equals("0")) {
       strongIndexes.add(new Integer(nextPos));
       strongNumbers.add("0");
       b.setLength(markPos);
       endOfWord = true;
      } else if(nextKey.equals("00")) {
       strongIndexes.add(new Integer(nextPos));
       strongNumbers.add("0");
       b.setLength(markPos);
       endOfWord = true;
      } else {
       num = AppUtils.parseNumber(nextKey, 0, false);
       if(num == 0) {
        num = AppUtils.parseNumber(nextKey.substring(0, nextKey.length() - 1), 0, false);
       }

       if(num != 0) {
        strongIndexes.add(new Integer(nextPos));
        strongNumbers.add(nextKey);
        b.setLength(markPos);
        endOfWord = true;
       }
      }
     } else {
      num = AppUtils.parseNumber(nextKey, 0, false);
      if(num != 0) {
       strongIndexes.add(new Integer(nextPos));
       strongNumbers.add(new Integer(num));
       b.setLength(markPos);
       endOfWord = true;
      } else if(nextKey.equals("0") || nextKey.equals("00")) {
       strongIndexes.add(new Integer(nextPos));
       strongNumbers.add(new Integer(num));
       b.setLength(markPos);
       endOfWord = true;
      }
     }
    }

    // A buffer starting with the tag start marker and holding a number, optionally after G or H,
    // is dropped entirely.
    if(!endOfWord && (ch == tagEnd) && (b.length() >= 2)) {
     nextKey = b.substring(1, b.length());
     if(nextKey.toUpperCase().startsWith("G")) {
      nextKey = nextKey.substring(1);
     } else if(nextKey.toUpperCase().startsWith("H")) {
      nextKey = nextKey.substring(1);
     }

     int wordNumber = AppUtils.parseNumber(nextKey, 0, false);

     if(b.toString().startsWith("" + tagStart) && (wordNumber != 0)) {
      b = new StringBuilder();
      endOfWord = true;
     }
    }

    // Cross reference. With footnote links on, the references are expanded, parsed and optionally
    // verified. Their keys are then written to the module's log together with some of the
    // following text as context. Either way, the reference is removed from the text.
    if(!endOfWord && (ch == crossReferenceEnd) && (b.length() >= 2) && ((markPos = b.indexOf("" + crossReferenceStart)) != -1)) {
     if(BibleModuleBuilder.hasFootnoteLinks(module)) {

      String refs;
      ObjectStack parsedRef;
      String refsText;
      String refList = "";
      int refsStart;
      BibleReference thisRef = new BibleReference(book, chapter, verse, null);

      refsText = b.toString();

      // '#:' must be replaced before '#'. In a book named X at chapter 3, '#:5' becomes 'X 3:5'.
      refs = AppUtils.replace(refsText, "#:", BibleApp.instance.getBookName(book) + " " + chapter + ":");
      refs = AppUtils.replace(refs, "#", BibleApp.instance.getBookName(book) + ":");

      parsedRef = BibleApp.instance.splitVerseText(refs);

      for(refsStart = 0; refsStart < parsedRef.size(); refsStart++) {
       if(!(parsedRef.get(refsStart) instanceof String)) {
        BibleReference splitRef = (BibleReference) parsedRef.get(refsStart);
        boolean validRef = true;

        if((BibleModuleBuilder.isVerifyReferences(module) || BibleModuleBuilder.isStrictMode(module)) &&
          !module.checkReference(splitRef, thisRef + "  " + refs + "]")) {
         validRef = false;
        }
        if(validRef) {
         if(!"".equals(refList)) {
          refList = refList + "|";
         }
         refList = refList + splitRef.toKey();
        }
       }
      }
      String textBefore = "";
      boolean inParens = false;
      boolean inBraces = false;
      boolean inBrackets = false;
      // The context is the text after the reference, skipping anything inside (), [] or <>. It
      // stops at a , ; ? ! or . once more than ten characters are collected. It is logged as
      // '..context..', two tabs, the reference, '|' and the keys.
      for(int scanPos = charNumber + 1; scanPos < length; scanPos++) {
       char ch1 = verseText.charAt(scanPos);
       if((textBefore.length() > 10) &&
         ((ch1 == ',') || (ch1 == ';') || (ch1 == '?') || (ch1 == '!') || (ch1 == '.'))) {
        break;
       }
       if(inBraces) {
        if(ch1 == ']') {
         inBraces = false;
        }
       } else if(inParens) {
        if(ch1 == ')') {
         inParens = false;
        }
       } else if(inBrackets) {
        if(ch1 == '>') {
         inBrackets = false;
        }
       } else if(ch1 == '(') {
        inParens = true;
       } else if(ch1 == '[') {
        inBraces = true;
       } else if(ch1 == '<') {
        inBrackets = true;
       } else {
        textBefore = textBefore + ch1;
       }
      }
      String remainingText = textBefore;
      remainingText = AppUtils.replace(remainingText, "  ", " ");
      remainingText = AppUtils.replace(remainingText, "  ", " ");
      remainingText = AppUtils.replace(remainingText, "  ", " ");
      remainingText = remainingText.trim();
      if(remainingText.length() > 0) {
       remainingText = ".." + remainingText + "..";
      }
      if(!"".equals(refList)) {

       String line = remainingText + "\t\t" + thisRef.toDisplayString() + "|" + refList + "\r\n";

       module.logWriter.write(line, 0, line.length());

      }
     }
     b.setLength(markPos);
     endOfWord = true;
    }

    // Closing punctuation right after a space is joined to the previous word, so 'God .' yields
    // the word 'God.'.
    if(!endOfWord && (b.length() == 0) && (",?;.:!)}>]".indexOf(ch) != -1) && (words.size() > 0)) {
     words.set(words.size() - 1, words.get(words.size() - 1) + b.toString() + ch);
     b = new StringBuilder();
     endOfWord = true;
    }

    if(!endOfWord) {
     b.append(ch);
    }
   }

   if(b.length() != 0) {
    words.add(b.toString());
   }

   // Markup placed beyond the last word is moved onto the last word.
   for(charNumber = 0; charNumber < noteWordIndexes.size(); charNumber++) {
    nextPos = (Integer) noteWordIndexes.get(charNumber);
    if(nextPos > (words.size() - 1)) {
     noteWordIndexes.setAt(new Integer(words.size() - 1), charNumber);
    }
   }

   // The words are joined with single spaces, so the rebuilt verseText no longer contains any
   // lifted markers.
   b = new StringBuilder(verseText.length());

   for(charNumber = 0; charNumber < words.size(); charNumber++) {
    currentWord = (String) words.get(charNumber);
    // With elision marking on, words the module reports as elided get a U+2018 mark in front, both
    // in the stack and in the rebuilt text. The module numbers words from 1, and words containing
    // VAR1 or VAR2 are skipped. A lookup error is logged and the word is kept.
    if(BibleModuleBuilder.isMarkElided(module)) {
     try {
      if((currentWord.toUpperCase().indexOf("VAR1") == -1) && (currentWord.toUpperCase().indexOf("VAR2") == -1)) {
       if(module.isElidedWord(currentWord, book, chapter, verse, charNumber + 1)) {
        currentWord = "" + (char) 0x2018 + currentWord;
        words.set(charNumber, currentWord);
       }
      }
     } catch (Throwable err) {
      AppUtils.logException(err);
     }
    }
    b.append(currentWord);
    if(charNumber != words.size() - 1) {
     b.append(" ");
    }
   }

   // This applies to books up to 39 when the module has verse Strong data. If the text gave no
   // Strong numbers, or fewer than four for more than four words, the module's tab-separated codes
   // replace them. Each gets index -1.
   if(BibleModuleBuilder.hasVerseStrongs(module) &&
     (book <= 39) &&
     ((strongIndexes.size() == 0) ||
     ((strongIndexes.size() < 4) && (words.size() > 4)))) {
    try {

     String verseData;

     verseData = module.getVerseStrongCode(book, chapter, verse);
     if((verseData != null) && !"".equals(verseData)) {
      ObjectStack verseStrongs;

      verseStrongs = AppUtils.split(verseData, "\t");
      strongIndexes = new ObjectStack();
      strongNumbers = new ObjectStack();
      for(int wordCount = 0; wordCount < verseStrongs.size(); wordCount++) {
       strongIndexes.add(new Integer(-1));
       strongNumbers.add((String) verseStrongs.get(wordCount));
      }
     }
    } catch (Throwable err) {
     AppUtils.logException(err);
    }
   }

   verseText = b.toString();

   checkSuspicious();
  } catch (Throwable err) {
   throw sneakyThrow(err);
  }
 }


 /**
  * Rewrites one line of XML verse markup into the text syntax that processVerseText reads. After
  * each w element, Strong numbers and morphology codes are written as <H123> and #code#. Notes are
  * kept as <note>. Paragraph, line and poetry markup is kept or turned into ¶. Titles move to the
  * title fields, and markup that opens the next verse is held in pendingText. Unknown tags produce
  * capped warnings.
  */
 private void processXmlBody() {

  // Held markup is put in front only when a verse is known; otherwise it keeps waiting.
  if(verse != 0) {
   if(!AppUtils.isBlank(pendingText)) {
    verseText = pendingText + verseText;
    pendingText = "";
   }
  }

  String text;
  StringBuilder b;
  HtmlParser p;
  HtmlTag t;

  p = new HtmlParser();
  p.trimText = false;
  p.parse(verseText);

  b = new StringBuilder(verseText.length());

  if((book == 44) && (chapter == 27)) {
   int line = verse;
  }

  boolean foundOneMarker = false;
  // speaker elements are renamed title beforehand, so their text is treated as title text.
  for(int i = p.index + 1; i < p.tokens.size(); i++) {
   t = p.tagAt(i);
   if(t.startTag && t.tagName.equalsIgnoreCase("speaker")) {
    t.tagName = "title";
    t.openTag = "<title>";
   } else if(t.endTag && t.tagName.equalsIgnoreCase("speaker")) {
    t.tagName = "title";
    t.openTag = "</title>";
   }
  }
  while(p.hasNext()) {
   t = p.next();

   // Text is dropped inside non-preverse titles, colophons, some reference elements, table headers
   // and Written elements. For one data type, a bold element at the start of the verse is dropped
   // too.
   if(t.isText) {
    boolean valid = true;

    HtmlTag title;
    title = HtmlParser.findOpenTag(p.openTags, "title", p.openTags.size() - 1);
    if((title != null) && !title.hasAttributeValue("subtype", "x-preverse")) {
     valid = false;
    }
    title = HtmlParser.findOpenTag(p.openTags, "div", p.openTags.size() - 1);
    if((title != null) && title.hasAttributeValue("type", "colophon")) {
     valid = false;
    }
    title = HtmlParser.findOpenTag(p.openTags, "reference", p.openTags.size() - 1);
    if((title != null) && !title.hasAttributeValue("osisRef", null)) {
     valid = false;
    }
    title = HtmlParser.findOpenTag(p.openTags, "th", p.openTags.size() - 1);
    if((title != null)) {
     valid = false;
    }
    if(module.dataTypeName.equals("Aleppo")) {
     title = HtmlParser.findOpenTag(p.openTags, "b", p.openTags.size() - 1);
     if((title != null) && (b.length() == 0)) {
      valid = false;
     }
    }

    title = HtmlParser.findOpenTag(p.openTags, "Written", p.openTags.size() - 1);
    if((title != null)) {
     valid = false;
    }

    if(valid) {
     // Text in transchange elements, in transChange segments or in italic hi is wrapped in '<i>['
     // and ']</i>'. Text in a sechead div is wrapped in '<i>{' and '}</i> '. Empty or single-space
     // text gets no brackets.
     String openTag, closeTag;
     openTag = "";
     closeTag = "";
     title = HtmlParser.findOpenTag(p.openTags, "transchange", "type", "added", p.openTags.size() - 1);
     if(title != null) {
      openTag = "<i>[";
      closeTag = "]</i>";
     }
     title = HtmlParser.findOpenTag(p.openTags, "transchange", p.openTags.size() - 1);
     if((title != null) && (title.getAttributeCount() == 0)) {
      openTag = "<i>[";
      closeTag = "]</i>";
     }
     title = HtmlParser.findOpenTag(p.openTags, "seg", "type", "transChange", p.openTags.size() - 1);
     if(title != null) {
      openTag = "<i>[";
      closeTag = "]</i>";
     }
     title = HtmlParser.findOpenTag(p.openTags, "seg", "type", "x-transChange", p.openTags.size() - 1);
     if(title != null) {
      openTag = "<i>[";
      closeTag = "]</i>";
     }
     title = HtmlParser.findOpenTag(p.openTags, "transchange", "changetype", "added", p.openTags.size() - 1);
     if(title != null) {
      openTag = "<i>[";
      closeTag = "]</i>";
     }
     title = HtmlParser.findOpenTag(p.openTags, "hi", "type", "italic", p.openTags.size() - 1);
     if(title != null) {
      openTag = "<i>[";
      closeTag = "]</i>";
     }
     title = HtmlParser.findOpenTag(p.openTags, "div", "class", "sechead", p.openTags.size() - 1);
     if(title != null) {
      openTag = "<i>{";
      closeTag = "}</i> ";
     }
     // A space is added after sentence punctuation when the next text does not start with one, and
     // em dashes get spaces around them.
     if(!t.text.startsWith(" ")) {
      char lastChar;
      lastChar = ' ';
      if(b.length() > 0) {
       lastChar = b.charAt(b.length() - 1);
      }
      if((lastChar == '.') || (lastChar == ',') || (lastChar == '?') || (lastChar == '!')) {
       b.append(" ");
      }
     }
     if("<i>[".equals(openTag) && "]</i>".equals(closeTag) && ("".equals(t.text) || " ".equals(t.text))) {
      openTag = "";
      closeTag = "";
     }
     t.text = AppUtils.replace(t.text, "—", " — ");

     text = openTag + t.text + closeTag;
     b.append(text);
     if(!AppUtils.isBlank(text.trim())) {
      foundOneMarker = true;
     }
    }

   } else {
    p.addTag(t);

    // A sechead div and the next closing div are renamed title, so the title branch handles its
    // text.
    if((t.tagName.equals("div")) && t.hasAttributeValue("class", "sechead")) {
     t.tagName = "title";
     t.openTag = "<title>";
     for(int i = p.index + 1; i < p.tokens.size(); i++) {
      HtmlTag subtag;
      subtag = p.tagAt(i);
      if(subtag.endTag && subtag.tagName.equals("div")) {
       subtag.tagName = "title";
       subtag.openTag = "</title>";
       break;
      }
     }
    }

    // At the end of a w element, its lemma values become <H123>-style markers and its morph values
    // become #code# markers, written after the word's text. A lemma pair whose first value is H00
    // or G0 is reordered so the real number comes first. H00 or G0, or a later w with the same
    // src, adds a ' <0>' marker.
    if(t.tagName.equalsIgnoreCase("w")) {

     if(t.endTag) {
      HtmlTag openTag;

      openTag = HtmlParser.findOpenTag(p.openTags, "w", p.openTags.size() - 1);
      if(openTag != null) {
       boolean noStrongNumber = false;
       HtmlAttribute lemma;
       lemma = openTag.findAttribute("lemma");
       if(lemma != null) {
        ObjectStack pieces;

        pieces = AppUtils.split(lemma.value.toUpperCase(), "| ");
        if(pieces.size() == 2) {
         String part1 = AppUtils.replace((String) pieces.get(0), "X-STRONGS:", "");
         part1 = AppUtils.replace(part1, "STRONGS:", "");
         part1 = AppUtils.replace(part1, "STRONG:", "");
         if("H00".equals(part1) || "G0".equals(part1)) {
          String firstPiece = (String) pieces.get(0);
          pieces.remove(0);
          pieces.add(firstPiece);
         }
        }

        int k = 0;
        for(k = 0; k < pieces.size(); k++) {

         String strongValue = ((String) pieces.get(k)).trim();
         strongValue = AppUtils.replace(strongValue, "X-STRONGS:", "");
         strongValue = AppUtils.replace(strongValue, "STRONGS:", "");
         strongValue = AppUtils.replace(strongValue, "STRONG:", "");

         if("".equals(strongValue)) {

         } else {
          if(BibleApp.isStrongsNumber(strongValue) || "H00".equals(strongValue) || "G0".equals(strongValue)) {
           b.append("<" + strongValue + ">");
          }
          if("H00".equals(strongValue) || "G0".equals(strongValue)) {
           noStrongNumber = true;
          }

          HtmlAttribute attr;
          HtmlTag next;

          attr = openTag.findAttribute("src");
          if(attr != null) {
           next = HtmlParser.findTagAfter(p.tokens, "w", "src", attr.value, p.index + 1);
           if(next != null) {
            b.append(" <0>");
            noStrongNumber = true;
           }
          }
         }
        }
       }
       String morph;
       HtmlAttribute morphAttr;
       morphAttr = openTag.findAttribute("morph");
       if(morphAttr != null) {
        ObjectStack pieces;

        pieces = AppUtils.split(morphAttr.value.toUpperCase(), "| ");
        int k = 0;
        for(k = 0; k < pieces.size(); k++) {
         String codeName;
         morph = (String) pieces.get(k);
         codeName = morph.trim();
         // Two morphology prefixes give #code# markers. STRONGMORPH values give a further Strong
         // marker, with TH read as H.
         if(codeName.startsWith("ROBINSON:")) {
          String hint;
          hint = AppUtils.replace(codeName, "ROBINSON:", "");
          if(!"".equals(hint)) {
           b.append(" #" + hint + "# ");
          }
         } else if(codeName.startsWith("PACKARD:")) {
          String hint = AppUtils.replace(codeName, "PACKARD:", "");
          if(!"".equals(hint)) {
           b.append(" #" + hint + "# ");
          }
         } else if(codeName.startsWith("STRONGMORPH:") || codeName.startsWith("STRONGSMORPH:")) {
          String strongNumber = AppUtils.replace(codeName, "STRONGMORPH:", "");
          strongNumber = AppUtils.replace(strongNumber, "STRONGSMORPH:", "");
          strongNumber = AppUtils.replace(strongNumber, "TH", "H");
          if(!"".equals(strongNumber) &&
            (BibleApp.isStrongsNumber(strongNumber) || "H00".equals(strongNumber) || "G0".equals(strongNumber))) {
           b.append("<" + strongNumber + ">");
          }
          if(noStrongNumber) {
           b.append(" <0>");
          }
         }
        }
       }
      }
     }
    } else if((verse != 0) && !t.tagName.equalsIgnoreCase("title")) {

     // Inside a verse, a note is copied with its allowed inner tags: catchword becomes bold and hi
     // is mapped by type. x-strongsMarkup notes are read to their end but not copied. Unknown
     // inner start tags warn while fewer than 250 warnings exist.
     if(t.tagName.equalsIgnoreCase("note")) {
      String noteType = t.getAttributeValue("type");
      boolean sense = true;
      if("x-strongsMarkup".equals(noteType)) {
       sense = false;
      }
      if(t.startTag && !t.endTag) {
       if(sense) {
        String noteID1 = t.getAttributeValue("n");
        text = "<note" + (noteID1 == null ? "" : " n=\"" + noteID1 + "\"") + ">";
        b.append(text);
       }
       while(p.hasNext()) {
        t = p.next();
        if(sense) {
         if(t.isText) {
          b.append(t.text);
         } else if(t.tagName.equals("note")) {
          b.append(t.openTag);
         } else if(t.tagName.equals("reference")) {
          b.append(t.openTag);
         } else if(t.tagName.equals("catchword")) {
          if(t.startTag) {
           b.append("<b>");
          } else if(t.endTag) {
           b.append("</b> ");
          }
         } else if(t.tagName.equals("divinename")) {
         } else if(t.tagName.equals("seg") && t.hasAttributeValue("type", "verseNumber")) {
         } else if(t.tagName.equals("seg") && t.hasAttributeValue("type", "x-us-time")) {
         } else if(t.tagName.equals("seg") && (t.getAttributeCount() == 0)) {
         } else if(t.tagName.equals("hi") && t.hasAttributeValue("type", "small-caps")) {
         } else if(t.startTag && t.tagName.equals("seg") && t.hasAttributeValue("subType", "x-added")) {
          b.append("[");
         } else if(t.endTag && t.tagName.equals("seg") &&
           (HtmlParser.findOpenTag(p.openTags, "seg", "subType", "x-added", p.openTags.size() - 1) != null)) {
          b.append("]");
         } else if(t.startTag && t.tagName.equals("hi") && t.hasAttributeValue("type", "italic")) {
          b.append("<i>");
         } else if(t.endTag && t.tagName.equals("hi") && (HtmlParser.findOpenTag(p.openTags, "hi", "type", "italic", p.openTags.size() - 1) != null)) {
          b.append("</i>");
         } else if(t.startTag && t.tagName.equals("hi") && t.hasAttributeValue("type", "bold")) {
          b.append("<b>");
         } else if(t.endTag && t.tagName.equals("hi") && (HtmlParser.findOpenTag(p.openTags, "hi", "type", "bold", p.openTags.size() - 1) != null)) {
          b.append("</b>");
         } else if(t.startTag && t.tagName.equals("hi") && t.hasAttributeValue("type", "super")) {
          b.append("<sup>");
         } else if(t.endTag && t.tagName.equals("hi") && (HtmlParser.findOpenTag(p.openTags, "hi", "type", "super", p.openTags.size() - 1) != null)) {
          b.append("</sup>");
         } else if(t.startTag && t.tagName.equals("hi") && t.hasAttributeValue("type", "underline")) {
          b.append("<u>");
         } else if(t.endTag && t.tagName.equals("hi") && (HtmlParser.findOpenTag(p.openTags, "hi", "type", "underline", p.openTags.size() - 1) != null)) {
          b.append("</u>");
         } else if(t.startTag && t.tagName.equals("hi") && (t.getAttributeCount() == 0)) {
          b.append("<b>");
         } else if(t.endTag && t.tagName.equals("hi") &&
           (HtmlParser.findOpenTag(p.openTags, "hi", p.openTags.size() - 1) != null)) {
          b.append("</b>");
         } else if(t.tagName.equalsIgnoreCase("list")) {
          b.append(t.openTag);
         } else if(t.tagName.equalsIgnoreCase("item")) {
          b.append(t.openTag);
         } else if(t.tagName.equalsIgnoreCase("foreign")) {
         } else if(t.tagName.equalsIgnoreCase("rdg")) {
         } else if(t.tagName.equalsIgnoreCase("name") && t.hasAttribute("xml:lang")) {
         } else if(t.startTag && t.tagName.equals("a") && t.hasAttribute("href")) {
          b.append(t.openTag);
         } else if(t.endTag && t.tagName.equals("a") && (HtmlParser.findOpenTag(p.openTags, "a", "href", null, p.openTags.size() - 1) != null)) {
          b.append(t.openTag);
         } else if(t.tagName.equalsIgnoreCase("lb")) {
          if(t.startTag) {
           b.append("<br>");
          }
         } else if(t.tagName.equals("b")) {
          b.append(t.openTag);
         } else if(t.tagName.equals("i")) {
          b.append(t.openTag);
         } else if(t.tagName.equals("u")) {
          b.append(t.openTag);
         } else if(t.tagName.equals("sup")) {
          b.append(t.openTag);
         } else if(t.tagName.equals("br")) {
          b.append(t.openTag);
         } else {
          if(t.startTag) {
           if((module.warningCount < 250) && (module.progressListener != null)) {
            module.progressListener.accept("Unknown NOTE tag: " + t.tagName + "  " + t.attributes +
              "\n " + verseText +
              "  (Book:" + book + " Chapter:" + chapter +
              " Verse:" + verse + ")");
           }
           module.warningCount++;
          }
         }
        }
        if(t.endTag && t.tagName.equals("note")) {
         break;
        }
       }
      }

     } else if(t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "x-idiom-start")) {
      // Idiom milestones become ˻ and ˼, paragraph milestones become ¶, and page breaks become
      // <br/>.
      b.append("˻");
     } else if(t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "x-idiom-end")) {
      b.append("˼ ");
     } else if(t.tagName.equalsIgnoreCase("transchange") && t.hasAttributeValue("type", "added")) {
     } else if((t.tagName.equalsIgnoreCase("transchange")) && (t.getAttributeCount() == 0)) {
     } else if(t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "x-p")) {
      if(t.startTag) {
       b.append("¶");
      }
     } else if(t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "x-extra-p")) {
      if(t.startTag) {
       b.append("¶");
      }
     } else if(t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "pb")) {
      if(t.startTag) {
       b.append("<br/>");
      }
     } else if(t.tagName.equalsIgnoreCase("lb")) {
      // A paragraph start with no text left in this line is held in pendingText for the next
      // verse; otherwise it is written here. Paragraph divs and line groups below follow the same
      // rule.
      String breakType;
      breakType = t.getAttributeValue("type");
      if("x-begin-paragraph".equals(breakType)) {
       boolean foundAnyTag = true;
       for(int i = p.index + 1; i < p.tokens.size(); i++) {
        HtmlTag subtag;
        subtag = p.tagAt(i);
        if(subtag.isText) {
         if((subtag.text == null) || AppUtils.isBlank(subtag.text.trim())) {

         } else {
          foundAnyTag = false;
          break;
         }
        }
       }
       if(foundAnyTag) {
        pendingText = pendingText + "<p>";
       } else {
        b.append("<p>");
       }
      } else if("x-end-paragraph".equals(breakType)) {

       b.append("</p> ");
      } else if(t.getAttributeCount() == 0) {
       b.append("<br/>");
      } else {
       module.progressListener.accept("Unknown tag: " + t.tagName + "  " + t.attributes +
         "\n " + verseText +
         "  (Book:" + book + " Chapter:" + chapter +
         " Verse:" + verse + ")");
      }

     } else if(t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "paragraph")) {
      if(t.hasAttribute("sID")) {
       boolean firstParagraph;
       firstParagraph = true;
       for(int i = p.index + 1; i < p.tokens.size(); i++) {
        HtmlTag subtag;
        subtag = p.tagAt(i);
        if(subtag.isText) {
         if((subtag.text == null) || AppUtils.isBlank(subtag.text.trim())) {

         } else {
          firstParagraph = false;
          break;
         }
        }
       }
       if(firstParagraph) {
        pendingText = pendingText + "<p>";
       } else {
        b.append("<p>");
       }
      } else if(t.hasAttribute("eID")) {
       b.append("</p> ");
      } else {
       module.progressListener.accept("Unknown tag: " + t.tagName + "  " + t.attributes +
         "\n " + verseText +
         "  (Book:" + book + " Chapter:" + chapter +
         " Verse:" + verse + ")");
      }
     } else if(t.tagName.equalsIgnoreCase("p")) {
      if(t.startTag) {
       b.append("<p>");
      } else {
       b.append("</p> ");
      }
     } else if(t.tagName.equalsIgnoreCase("br")) {
      b.append("<br/>");
     } else if(t.tagName.equalsIgnoreCase("lbr")) {
      b.append("<lbr/>");
     } else if(t.tagName.equalsIgnoreCase("lg")) {
      boolean startTag;
      startTag = t.startTag;
      if(t.hasAttribute("sID")) {
       startTag = true;
      }
      if(t.hasAttribute("eID")) {
       startTag = false;
      }
      if(startTag) {
       boolean firstElement;
       firstElement = true;
       for(int i = p.index + 1; i < p.tokens.size(); i++) {
        HtmlTag subtag;
        subtag = p.tagAt(i);
        if(subtag.isText) {
         if((subtag.text == null) || AppUtils.isBlank(subtag.text.trim())) {

         } else {
          firstElement = false;
          break;
         }
        }
       }
       if(firstElement) {
        pendingText = pendingText + "<lg>";
       } else {
        b.append("<lg>");
       }
      } else {
       b.append("</lg> ");
      }
     } else if(t.tagName.equalsIgnoreCase("l")) {
      // Line levels 2 and 3 are kept. With L_TAG_MAY_CONTAIN_X_BR, a self-closing l whose type is
      // not x-br also adds <lbr/>.
      boolean startTag;
      startTag = t.startTag;
      if(t.hasAttribute("sID")) {
       startTag = true;
      }
      if(t.hasAttribute("eID")) {
       startTag = false;
      }
      if(startTag) {
       String indentLevel;
       indentLevel = t.getAttributeValue("level");
       if("2".equals(indentLevel)) {
        b.append("<l level=\"2\">");
       } else if("3".equals(indentLevel)) {
        b.append("<l level=\"3\">");
       } else {
        b.append("<l>");
       }
      } else {
       b.append("</l> ");
       if(options.containsKey("L_TAG_MAY_CONTAIN_X_BR")) {
        if(t.startTag && t.endTag) {
         if(!t.hasAttributeValue("type", "x-br")) {
          b.append("<lbr/> ");
         }
        }
       }
      }
     } else if((t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "x-strongsMarkup")) ||
       (t.tagName.equalsIgnoreCase("divineName") && (t.getAttributeCount() == 0)) ||
       (t.tagName.equalsIgnoreCase("seg") && t.hasAttributeValue("type", "transChange")) ||
       (t.tagName.equalsIgnoreCase("seg") && t.hasAttributeValue("type", "x-transChange"))) {
     } else if(t.tagName.equalsIgnoreCase("seg") && (t.getAttributeCount() == 0)) {
      // A variant segment opens as ' {VARsubtype: ' and is closed with '}' by the next plain seg
      // end while the variant is still open.
      HtmlTag segTag;
      if(t.endTag) {
       segTag = HtmlParser.findOpenTag(p.openTags, "seg", "type", "x-variant", p.openTags.size() - 1);
       if(segTag != null) {
        b.append("}");
       }
      }
     } else if(t.tagName.equalsIgnoreCase("seg") && t.hasAttributeValue("type", "x-variant")) {
      if(t.startTag) {
       HtmlAttribute subTypeAttr;
       subTypeAttr = t.findAttribute("subType");
       b.append(" {VAR" + (subTypeAttr == null ? "" : subTypeAttr.value) + ": ");
      }
     } else if((t.tagName.equalsIgnoreCase("inscription") && (t.getAttributeCount() == 0)) ||
       (t.tagName.equalsIgnoreCase("foreign"))) {
     } else if(t.startTag && !t.endTag && t.tagName.equalsIgnoreCase("q") && t.hasAttributeValue("who", "Jesus")) {
      // q elements with who="Jesus" become redl. Marker attributes on self-closing q and milestone
      // elements are written as text.
      b.append("<redl>");
     } else if(!t.startTag && t.endTag && t.tagName.equalsIgnoreCase("q") &&
       (HtmlParser.findOpenTag(p.openTags, "q", "who", "Jesus", p.openTags.size() - 1) != null)) {
      b.append("</redl> ");
     } else if(t.tagName.equalsIgnoreCase("redl")) {
      if(t.startTag) {
       b.append("<redl>");
      } else {
       b.append("</redl> ");
      }
     } else if(t.tagName.equalsIgnoreCase("q") && t.hasAttribute("marker") && t.startTag && t.endTag) {
      HtmlAttribute markerAttr;
      markerAttr = t.findAttribute("marker");
      if(markerAttr != null) {
       if(!AppUtils.isBlank(markerAttr.value)) {
        b.append(markerAttr.value);
       }
      }
     } else if(t.tagName.equalsIgnoreCase("milestone") && t.hasAttribute("marker") && t.startTag && t.endTag) {
      HtmlAttribute markerAttr;
      markerAttr = t.findAttribute("marker");
      if(markerAttr != null) {
       if(!AppUtils.isBlank(markerAttr.value)) {
        b.append(markerAttr.value);
       }
      }
     } else if((t.tagName.equalsIgnoreCase("q") && t.hasAttribute("sID")) ||
       (t.tagName.equalsIgnoreCase("q") && t.hasAttribute("eID")) ||
       (t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "colophon")) ||
       t.tagName.equals("hi") && t.hasAttributeValue("type", "small-caps") ||
       (t.tagName.equals("seg") && t.hasAttributeValue("type", "x-sof-pasuq")) ||
       t.tagName.equals("seg") && t.hasAttributeValue("type", "x-maqqef") ||
       t.tagName.equals("seg") && t.hasAttributeValue("type", "x-paseq") ||
       t.tagName.equals("seg") && t.hasAttributeValue("type", "x-pe") ||
       t.tagName.equals("seg") && t.hasAttributeValue("type", "x-samekh") ||
       (t.startTag && t.endTag && t.tagName.equalsIgnoreCase("chapter"))) {

     } else if(t.tagName.equalsIgnoreCase("i")) {
      if(t.startTag) {
       b.append("<i>");
      } else {
       b.append("</i>");
      }
     } else if(t.tagName.equalsIgnoreCase("b")) {
      if(t.startTag) {
       b.append("<b>");
      } else {
       b.append("</b>");
      }
     } else if(t.tagName.equalsIgnoreCase("u")) {
      if(t.startTag) {
       b.append("<u>");
      } else {
       b.append("</u>");
      }
     } else if(t.tagName.equalsIgnoreCase("sup")) {
      if(t.startTag) {
       b.append("<sup>");
      } else {
       b.append("</sup>");
      }
     } else if(t.tagName.startsWith("wh")) {
      String tagNumber = AppUtils.replace(t.tagName, "WH", "");
      b.append("<" + tagNumber + ">");
     } else if(t.tagName.startsWith("wg")) {
      String tagNumber = AppUtils.replace(t.tagName, "WG", "");
      b.append("<" + tagNumber + ">");
     } else if((t.tagName.equalsIgnoreCase("hi") && t.hasAttributeValue("type", "italic")) ||
       t.tagName.equalsIgnoreCase("verse") ||
       t.tagName.equalsIgnoreCase("chapter") ||
       (t.tagName.equalsIgnoreCase("hi") && (t.getAttributeCount() == 0)) ||
       (t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("osisID", null) && t.hasAttributeValue("type", "book")) ||
       (t.tagName.equalsIgnoreCase("chapter") && t.hasAttributeValue("osisID", null)) ||
       t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "x-importer") ||
       t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "x-milestone") &&
       t.hasAttributeValue("subtype", "x-preverse") && !t.hasAttribute("canonical") ||
       t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "majorSection") ||
       t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "section") ||
       t.tagName.equalsIgnoreCase("seg") && t.hasAttributeValue("type", "otPassage") ||
       t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "subSection") ||
       t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "afterword") ||
       t.tagName.equalsIgnoreCase("closer")) {
     } else {
      // Unknown start tags inside a verse warn while fewer than 150 warnings exist; the count
      // always rises.
      if(t.startTag) {
       if((module.warningCount < 150) && (module.progressListener != null)) {
        module.progressListener.accept("Unknown tag: " + t.tagName + "  " + t.attributes +
          "\n " + verseText +
          "  (Book:" + book + " Chapter:" + chapter +
          " Verse:" + verse + ")");
       }
       module.warningCount++;
      }
     }
    } else if((t.tagName.equalsIgnoreCase("title") && t.hasAttributeValue("subtype", "x-preverse") &&
      t.hasAttributeValue("canonical", "true")) ||
      (t.tagName.equalsIgnoreCase("title") && (HtmlParser.findOpenTag(p.openTags, "title", "subtype", "x-preverse",
      p.openTags.size() - 1) != null) &&
      (HtmlParser.findOpenTag(p.openTags, "title", "canonical", "true", p.openTags.size() - 1) != null)) ||
      (t.tagName.equalsIgnoreCase("title") && t.hasAttributeValue("type", "psalm")) ||
      (t.tagName.equalsIgnoreCase("title") && (HtmlParser.findOpenTag(p.openTags, "title", "type", "psalm",
      p.openTags.size() - 1) != null))) {

    } else if((t.tagName.equals("lb") && t.hasAttributeValue("type", "x-begin-paragraph"))) {
     // Outside verses, the tags of canonical preverse and psalm titles are ignored. Paragraph,
     // speaker, line-group and line starts are held in pendingText for the first verse.
     pendingText = pendingText + "<p>";
    } else if(t.startTag && t.tagName.equalsIgnoreCase("speaker")) {
     pendingText = pendingText + "<title>";
     while(p.hasNext()) {
      t = p.next();
      if(t.endTag && t.tagName.equalsIgnoreCase("speaker")) {
       break;
      } else {
       if(t.isText) {
        pendingText = pendingText + t.text;
       } else {
        pendingText = pendingText + t.openTag;
       }
      }
     }
     pendingText = pendingText + "</title>";
    } else if(t.endTag && t.tagName.equalsIgnoreCase("speaker")) {
     b.append("</title>");
    } else if(verseText.startsWith("<div sID=\"gen1\" type=\"front\"/>") && "LEB".equals(module.dataTypeName)) {
    } else if(t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "subSection")) {
    } else if((t.tagName.equals("div")) && t.hasAttributeValue("type", "paragraph") && t.hasAttributeValue("sID", null)) {
     // A paragraph div is held only when no matching end follows in the same line, so an empty
     // paragraph adds nothing.
     boolean emptyParaTag = false;
     for(int i = p.index + 1; i < p.tokens.size(); i++) {
      HtmlTag subtag;
      subtag = p.tagAt(i);
      if(subtag.tagName.equals("div") &&
        (subtag.hasAttributeValue("type", "paragraph") && subtag.hasAttributeValue("eID", null))) {
       emptyParaTag = true;
       break;
      }
     }
     if(!emptyParaTag) {
      pendingText = pendingText + "<p>";
     }
    } else if((t.tagName.equals("lg")) && t.hasAttribute("sID")) {
     pendingText = pendingText + "<lg>";
    } else if((t.tagName.equals("l")) && t.hasAttribute("sID")) {
     pendingText = pendingText + "<l>";
    } else if(t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "pb") ||
      t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "book") ||
      t.tagName.equalsIgnoreCase("chapter") && t.hasAttribute("sID") ||
      t.tagName.equalsIgnoreCase("milestone") && t.hasAttributeValue("type", "x-importer") ||
      t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "majorSection")) {
    } else if(t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "front")) {
     // Front matter and introductions are skipped up to their closing div.
     while(p.hasNext()) {
      t = p.next();
      if(t.endTag && t.tagName.equalsIgnoreCase("div")) {
       HtmlTag div = HtmlParser.findOpenTag(p.openTags, "div", p.openTags.size() - 1);
       if(div.hasAttributeValue("type", "front")) {
        break;
       }
      }
     }
    } else if(t.tagName.equalsIgnoreCase("div") && t.hasAttributeValue("type", "introduction")) {
     while(p.hasNext()) {
      t = p.next();
      if(t.endTag && t.tagName.equalsIgnoreCase("div")) {
       HtmlTag div = HtmlParser.findOpenTag(p.openTags, "div", p.openTags.size() - 1);
       if(div.hasAttributeValue("type", "introduction")) {
        break;
       }
      }
     }
    } else if(t.tagName.equalsIgnoreCase("note")) {

     // Notes outside a verse are skipped.
     while(p.hasNext()) {
      t = p.next();
      if(t.endTag && t.tagName.equalsIgnoreCase("note")) {
       break;
      }
     }

    } else if(t.tagName.equalsIgnoreCase("title") && options.containsKey("NO_TITLE_TAG")) {
    } else if(t.startTag && !t.endTag && t.tagName.equalsIgnoreCase("title")) {
     // Titles are collected together with their allowed inner markup. Chapter-type titles and
     // titles with a short attribute are not stored, and a known book is required. At chapter 0
     // the text joins bookTitle, and at verse 0 it joins sectionTitle. Inside a verse, a title
     // with text after it goes to introTitle when it is preverse or no text came before it, and
     // otherwise stays inline.
     boolean forParagraph;
     boolean childAddedElement;

     forParagraph = true;
     if(t.hasAttributeValue("type", "chapter")) {
      forParagraph = false;
     }

     if(t.hasAttribute("short")) {
      forParagraph = false;
     }

     childAddedElement = false;
     if(t.hasAttributeValue("subtype", "x-preverse")) {
      childAddedElement = true;
     }
     if(verse == 0) {
      childAddedElement = true;
     }
     if(!foundOneMarker) {
      childAddedElement = true;
     }

     StringBuilder f;
     f = new StringBuilder();
     while(p.hasNext()) {
      t = p.next();
      if(t.endTag && t.tagName.equals("title")) {
       break;
      } else {
       if(t.isText) {
        f.append(t.text);
       } else if(t.tagName.equals("title")) {
       } else if(t.tagName.equals("abbr")) {

       } else if(t.tagName.equals("div") && t.hasAttributeValue("type", "introduction")) {
       } else if(t.tagName.equals("divinename")) {

       } else if(t.tagName.equals("note")) {
        while(p.hasNext()) {
         t = p.next();
         if(t.endTag && t.tagName.equals("note")) {
          break;
         }
        }
       } else if(t.startTag && t.tagName.equals("hi") && t.hasAttributeValue("type", "italic")) {
        f.append("<i>");
       } else if(t.endTag && t.tagName.equals("hi") && (HtmlParser.findOpenTag(p.openTags, "hi", "type", "italic", p.openTags.size() - 1) != null)) {
        f.append("</i>");
       } else if(t.tagName.equalsIgnoreCase("reference")) {
        f.append(t.openTag);
       } else if(t.tagName.equalsIgnoreCase("list")) {
        f.append(t.openTag);
       } else if(t.tagName.equalsIgnoreCase("item")) {
        f.append(t.openTag);
       } else if(t.tagName.equals("work")) {

       } else if(t.tagName.equalsIgnoreCase("lb") && (t.getAttributeCount() == 0)) {
        if(t.startTag) {
         f.append("<br>");
        }
       }
       else if(t.tagName.equalsIgnoreCase("lb") && t.hasAttributeValue("type", null)) {
        if(t.startTag) {
         f.append("<br>");
        }
       }
       else if(t.tagName.equalsIgnoreCase("br")) {
        f.append(t.openTag);
       } else {
        if(t.startTag) {
         if((module.warningCount < 250) && (module.progressListener != null)) {
          module.progressListener.accept("Unknown TITLE tag: " + t.tagName + "  " + t.attributes + "\n " + verseText
            + "  (Book:" + book + " Chapter:" + chapter + " Verse:" + verse + ")");
         }
         module.warningCount++;
        }
       }
      }
     }
     if(forParagraph && (f.length() > 0) && (book != 0)) {
      if(this.chapter == 0 && this.verse == 0) {
       if(AppUtils.isBlank(bookTitle)) {
        bookTitle = f.toString();
       } else {
        bookTitle = bookTitle + "<br>" + f.toString();
       }
      } else if(this.chapter != 0 && this.verse == 0) {
       if(AppUtils.isBlank(sectionTitle)) {
        sectionTitle = f.toString();
       } else {
        sectionTitle = sectionTitle + "<br>" + f.toString();
       }
      } else {
       // a title followed by no more text outside titles is moved to the next verse
       boolean noTextFollows = true;
       boolean insideTitle = false;
       for(int i = p.index + 1; i < p.tokens.size(); i++) {
        HtmlTag subtag = p.tagAt(i);
        if(!subtag.isText && subtag.tagName.equals("title")) {
         insideTitle = subtag.startTag;
        } else if(!insideTitle && subtag.isText && (subtag.text != null) && (!AppUtils.isBlank(subtag.text.trim()))) {
         noTextFollows = false;
         break;
        }
       }
       if(noTextFollows) {
        pendingText = pendingText + "<title>" + f.toString() + "</title>";
       } else if(childAddedElement) {
        if(AppUtils.isBlank(introTitle)) {
         introTitle = f.toString();
        } else {
         introTitle = introTitle + "<br>" + f.toString();
        }
       } else {
        b.append("<title>" + f.toString() + "</title> ");
       }
      }
     }
    } else {
     // Any other tag outside a verse is reported with no warning cap.
     module.progressListener.accept("Unknown 0. verse tag: " + t.tagName + "  " + t.attributes + "\n " + verseText + "  (Book:" + book + " Chapter:" + chapter + " Verse:" + verse + ")");
    }
   }
  }

  verseText = b.toString();

 }

 // rethrows a checked exception without declaring it
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  throw (T) thrown;
 }

}
