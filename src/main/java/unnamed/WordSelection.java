/*
 * Turns a caret position or a selected range in a verse text pane into the word at that spot and
 * the tagged values stored in the character attributes there. selectAt reads the pane's selection,
 * or the offset under a mouse point, and hands the range to updateSelection. updateSelection
 * orders the bounds and reads the word. For a caret, it may move the position one or two
 * characters onto a nearby marker or letter, then fills each public ObjectStack from the
 * attributes at the final offset. The has… queries read those stacks, so they need updateSelection
 * to have run first, since the constructors leave the stacks unset.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;

import java.awt.Point;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class WordSelection {
    /**
     * Document offsets of the selection; after updateSelection selStart never exceeds selEnd, and
     * for a caret both are equal and move together when the position is shifted.
     */
    public int selStart;
    int selEnd;
    /**
     * Character attributes every stack is filled from: read at selEnd, or taken from a
     * neighbouring character after a shift, or an empty set at a line break.
     */
    private AttributeSet attributes;
    public String wordText;
    public BibleModule book;
    public ObjectStack strongNumbers;
    public ObjectStack morphs;
    public ObjectStack dictRefs;
    public ObjectStack footnotes;
    public ObjectStack bibleRefs;
    public ObjectStack bibleRefsExtended;
    public ObjectStack internetLinks;
    public ObjectStack sourceObjects;
    public ObjectStack wordIds;
    public ObjectStack previous;
    public ObjectStack next;
    public ObjectStack previousChapter;
    public ObjectStack nextChapter;
    public ObjectStack verseNames;
    public ObjectStack commentRefs;
    public ObjectStack refOpen;
    public ObjectStack operations;
    public BibleReference reference;
    public BibleReference lastReference;
    public String fontFamily;
    /**
     * Parallel stacks appended only by addItem, so entry i of items, itemNames and itemIndexes
     * belong together.
     */
    private ObjectStack items;
    private ObjectStack itemNames;
    private ObjectStack itemIndexes;
    VerseTextPane textPane;
    private ReaderMouseHandler viewer;

    /**
     * The byte parameter is ignored and only gives this constructor its own signature; the pane
     * comes from viewer.panel, and the attribute stacks stay unset until updateSelection fills
     * them.
     */
    private WordSelection(ReaderMouseHandler viewer, byte unused) {
        this.viewer = viewer;
        this.reference = null;
        this.lastReference = null;
        this.items = new ObjectStack();
        this.itemNames = new ObjectStack();
        this.itemIndexes = new ObjectStack();
        this.textPane = viewer.panel;
    }

    final void updateSelection(int start, int end) throws BadLocationException {
        this.selStart = start;
        this.selEnd = end;
        // Puts the bounds in order, e.g. start 10 and end 4 become selStart 4 and selEnd 10.
        if (this.selStart != this.selEnd && this.selEnd < this.selStart) {
            int swap = this.selEnd;
            this.selEnd = this.selStart;
            this.selStart = swap;
        }

        String delimiters = " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387";
        IntWrapper wordStart = new IntWrapper();
        IntWrapper wordEnd = new IntWrapper();
        // For a caret the word around the offset is cut out at any of the delimiters; the two
        // IntWrapper holders are passed along but not read afterwards here.
        if (this.selStart == this.selEnd) {
            this.wordText = ReaderMouseHandler.wordAtPanel(this.textPane, this.selStart, delimiters, wordStart, wordEnd);
        } else {
            // For a range the exact text between the bounds is used, delimiters included.
            this.wordText = this.textPane.getText(this.selStart, this.selEnd - this.selStart);
        }

        int textLength = this.textPane.getTextLength();
        // For a range the attributes come from the end offset, not the start.
        this.attributes = this.textPane.getAttributesAt(this.selEnd);
        // Snapping runs only for a caret, and only when the word contains a delimiter, the
        // character carries none of FOOTNOTE, VERSENAME and SOURCEOBJ, or it carries REFOPEN; a
        // caret inside an untagged word such as "grace" enters this block.
        if (this.selStart == this.selEnd && (AppUtils.containsAny(this.wordText, delimiters) || !ReaderMouseHandler.hasAttributeValue(this.attributes, "FOOTNOTE") && !ReaderMouseHandler.hasAttributeValue(this.attributes, "VERSENAME") && !ReaderMouseHandler.hasAttributeValue(this.attributes, "SOURCEOBJ") || ReaderMouseHandler.hasAttributeValue(this.attributes, "REFOPEN"))) {
            // Attributes of the neighbouring characters, used to snap onto an adjacent marker
            AttributeSet prevAttributes = null;
            AttributeSet prevPrevAttributes = null;
            AttributeSet nextAttributes = null;
            boolean shifted = false;
            // Because selStart equals selEnd here, the bounds checks on selStart guard the reads
            // at selEnd plus or minus one and two.
            if (this.selStart + 1 < textLength) {
                nextAttributes = this.textPane.getAttributesAt(this.selEnd + 1);
            }

            if (this.selStart - 1 >= 0 && this.selStart - 1 < textLength) {
                prevAttributes = this.textPane.getAttributesAt(this.selEnd - 1);
            }

            // The attributes two characters back are used only by the final second step to the
            // left.
            if (this.selStart - 2 >= 0 && this.selStart - 2 < textLength) {
                prevPrevAttributes = this.textPane.getAttributesAt(this.selEnd - 2);
            }

            BibleApp.isRestricted();
            // The line-break test is skipped when the current or previous character carries a
            // source object, so such objects next to a newline can still be reached.
            if (!ReaderMouseHandler.hasAttributeValue(this.attributes, "SOURCEOBJ") && (prevAttributes == null || !ReaderMouseHandler.hasAttributeValue(prevAttributes, "SOURCEOBJ"))) {
                boolean atLineBreak = false;
                if ("\n".equals(this.wordText)) {
                    atLineBreak = true;
                }

                if (!atLineBreak && this.selStart - 1 > 0 && this.selStart - 1 < textLength && "\n".equals(ReaderMouseHandler.wordAtPanel(this.textPane, this.selStart - 1, delimiters, wordStart, wordEnd))) {
                    atLineBreak = true;
                }

                if (!atLineBreak && " ".equals(this.wordText) && this.selStart + 1 < textLength && "\n".equals(ReaderMouseHandler.wordAtPanel(this.textPane, this.selStart + 1, delimiters, wordStart, wordEnd))) {
                    atLineBreak = true;
                }

                // At a line break the neighbours are dropped and the current tags replaced by an
                // empty set, so no shift can happen and no tags are read from this spot.
                if (atLineBreak) {
                    prevAttributes = null;
                    prevPrevAttributes = null;
                    nextAttributes = null;
                    this.attributes = new SimpleAttributeSet();
                }
            }

            // Already on a marker: the position stays put and later shifts are blocked.
            if (this.attributes != null && (ReaderMouseHandler.hasAttributeValue(this.attributes, "FOOTNOTE") || ReaderMouseHandler.hasAttributeValue(this.attributes, "VERSENAME") || ReaderMouseHandler.hasAttributeValue(this.attributes, "SOURCEOBJ") || ReaderMouseHandler.hasAttributeValue(this.attributes, "REFOPEN"))) {
                shifted = true;
            }

            // The previous character is tried before the next one, and the next one only counts
            // for FOOTNOTE or SOURCEOBJ, not VERSENAME or REFOPEN.
            if (prevAttributes != null && !shifted && (ReaderMouseHandler.hasAttributeValue(prevAttributes, "FOOTNOTE") || ReaderMouseHandler.hasAttributeValue(prevAttributes, "VERSENAME") || ReaderMouseHandler.hasAttributeValue(prevAttributes, "SOURCEOBJ") || ReaderMouseHandler.hasAttributeValue(prevAttributes, "REFOPEN"))) {
                this.attributes = prevAttributes;
                shifted = true;
                --this.selStart;
                --this.selEnd;
            }

            if (nextAttributes != null && !shifted && (ReaderMouseHandler.hasAttributeValue(nextAttributes, "FOOTNOTE") || ReaderMouseHandler.hasAttributeValue(nextAttributes, "SOURCEOBJ"))) {
                this.attributes = nextAttributes;
                shifted = true;
                ++this.selStart;
                ++this.selEnd;
            }

            BibleApp.isRestricted();
            // Fallback for a caret on a delimiter: step one left if a previous character exists,
            // else one right; a caret on the space after "word" at offset 20 moves to the final
            // letter at 19.
            if (this.selStart < textLength && !shifted && AppUtils.containsAny(this.wordText, delimiters)) {
                if (prevAttributes != null) {
                    this.attributes = prevAttributes;
                    shifted = true;
                    --this.selStart;
                    --this.selEnd;
                } else if (nextAttributes != null) {
                    this.attributes = nextAttributes;
                    shifted = true;
                    ++this.selStart;
                    ++this.selEnd;
                }
            }

            // The word must be read again because the offset has moved.
            if (shifted) {
                this.wordText = ReaderMouseHandler.wordAtPanel(this.textPane, this.selStart, delimiters, wordStart, wordEnd);
            }

            // A second step left is taken only after a first left shift that still landed on an
            // untagged delimiter. For example, in "word, next" with the caret on the space at 20,
            // the first step reaches the comma at 19 and this step reaches "d" at 18, using the
            // attributes read earlier at 18.
            if (this.selStart < textLength && !ReaderMouseHandler.hasAttributeValue(this.attributes, "FOOTNOTE") && !ReaderMouseHandler.hasAttributeValue(this.attributes, "VERSENAME") && !ReaderMouseHandler.hasAttributeValue(this.attributes, "SOURCEOBJ") && !ReaderMouseHandler.hasAttributeValue(this.attributes, "REFOPEN") && this.selStart == start - 1 && AppUtils.containsAny(this.wordText, delimiters) && prevPrevAttributes != null) {
                this.attributes = prevPrevAttributes;
                --this.selStart;
                --this.selEnd;
                this.wordText = ReaderMouseHandler.wordAtPanel(this.textPane, this.selStart, delimiters, wordStart, wordEnd);
            }
        }

        // The module comes from the pane at selEnd, falling back to the module selected in the
        // main frame's Bible panel.
        this.book = this.textPane.getModuleAt(this.selEnd);
        if (this.book == null) {
            this.book = BibleApp.mainFrame.context.views.biblePanel.getSelectedModule();
        }

        this.wordIds = ReaderMouseHandler.getAttributeValues(this.attributes, "WORDID");
        this.strongNumbers = ReaderMouseHandler.getAttributeValues(this.attributes, "STRONG");
        // When no STRONG tag is present but the word itself passes the Strong's-number test, the
        // word becomes the sole entry.
        if (this.strongNumbers.size() == 0 && BibleApp.isStrongsNumber(this.wordText)) {
            this.strongNumbers.add(this.wordText);
        }

        this.morphs = ReaderMouseHandler.getAttributeValues(this.attributes, "MORPH");
        this.dictRefs = ReaderMouseHandler.getAttributeValues(this.attributes, "DICTREF");
        this.footnotes = ReaderMouseHandler.getAttributeValues(this.attributes, "FOOTNOTE");
        this.bibleRefs = ReaderMouseHandler.getAttributeValues(this.attributes, "BIBLEREF");
        this.bibleRefsExtended = ReaderMouseHandler.getAttributeValues(this.attributes, "BIBLEREFEXTENDED");
        this.internetLinks = ReaderMouseHandler.getAttributeValues(this.attributes, "INTERNET");
        this.sourceObjects = ReaderMouseHandler.getAttributeValues(this.attributes, "SOURCEOBJ");
        // Fallback for an element with an HTML src attribute: the source object is looked up on
        // the character element just after selEnd; any failure is swallowed, leaving the stack
        // read above.
        if (this.sourceObjects.size() == 0) {
            Object source = this.attributes.getAttribute(HTML.Attribute.SRC);
            if (source != null) {
                try {
                    DefaultStyledDocument document = (DefaultStyledDocument)this.textPane.getDocument();
                    Element characterElement = document.getCharacterElement(this.selEnd + 1);
                    this.sourceObjects = ReaderMouseHandler.getAttributeValues(characterElement.getAttributes(), "SOURCEOBJ");
                } catch (Throwable ignored) {
                }
            }
        }

        this.previous = ReaderMouseHandler.getAttributeValues(this.attributes, "PREVIOUS");
        this.next = ReaderMouseHandler.getAttributeValues(this.attributes, "NEXT");
        this.previousChapter = ReaderMouseHandler.getAttributeValues(this.attributes, "PREVIOUSCHAPTER");
        this.nextChapter = ReaderMouseHandler.getAttributeValues(this.attributes, "NEXTCHAPTER");
        this.fontFamily = StyleConstants.getFontFamily(this.attributes);
        this.verseNames = ReaderMouseHandler.getAttributeValues(this.attributes, "VERSENAME");
        this.commentRefs = ReaderMouseHandler.getAttributeValues(this.attributes, "CMTREF");
        this.refOpen = ReaderMouseHandler.getAttributeValues(this.attributes, "REFOPEN");
        this.operations = ReaderMouseHandler.getAttributeValues(this.attributes, "OPERATION");
        ObjectStack parts;
        BibleModule bible;
        // An operation "REFOPEN;<bible>;<reference>" is turned into a REFOPEN entry with the verse index
        if (this.operations.size() != 0 && (parts = AppUtils.split((String)this.operations.get(0), ";")).size() > 0 && "REFOPEN".equals((String)parts.get(0)) && parts.size() == 3 && (bible = this.viewer.bibleModel.findBible((String)parts.get(1))) != null) {
            String refText = (String)parts.get(2);
            BibleReference target;
            (target = new BibleReference()).parse(refText);
            int index = bible.findIndex(target.book, target.chapter, target.verse);
            // The operation is cleared and re-expressed as two REFOPEN entries, the Bible type and
            // the verse index as text, so it is not also handled as an operation.
            this.operations = new ObjectStack();
            this.refOpen.add(bible.getBibleType());
            this.refOpen.add("" + index);
        }

        // In verse mode the reference is the bookmark at selStart, else the pane's own bookmark;
        // outside verse mode both reference fields keep whatever an earlier call on this object
        // left.
        if (this.textPane.verseMode) {
            this.reference = this.textPane.getBookmarkAt(this.selStart);
            if (this.reference == null) {
                this.reference = this.textPane.bookmark;
            }

            this.lastReference = this.reference;
        }

        String refText;
        // The first verse-name value becomes the module name of the new reference. The second
        // value is parsed as the verse index looked up in the Bible of the current reference; this
        // applies only when a reference exists and its Bible is found.
        if (this.verseNames.size() != 0) {
            refText = (String)this.verseNames.get(0);
            if (this.reference != null && (bible = this.viewer.bibleModel.findBible(this.reference.moduleName)) != null) {
                int verseIndex = AppUtils.parseIndex((String)this.verseNames.get(1));
                this.reference = bible.getVerseKey(verseIndex);
                this.reference.moduleName = refText;
            }
        }

        // Runs last, so a tagged Bible reference overrides the bookmark and verse-name results:
        // the first value is wrapped in DictRef and its key parsed into a fresh reference.
        if (this.bibleRefs.size() != 0) {
            this.reference = new BibleReference();
            refText = (String)this.bibleRefs.get(0);
            DictRef dictRef = new DictRef(refText);
            this.reference.parse(dictRef.key);
        }

    }

    /**
     * True as soon as any of the sixteen checked stacks is non-empty; wordIds and fontFamily are
     * not considered.
     */
    public final boolean hasAnyData() {
        if (this.strongNumbers.size() != 0) {
            return true;
        } else if (this.morphs.size() != 0) {
            return true;
        } else if (this.dictRefs.size() != 0) {
            return true;
        } else if (this.footnotes.size() != 0) {
            return true;
        } else if (this.bibleRefs.size() != 0) {
            return true;
        } else if (this.bibleRefsExtended.size() != 0) {
            return true;
        } else if (this.internetLinks.size() != 0) {
            return true;
        } else if (this.sourceObjects.size() != 0) {
            return true;
        } else if (this.previous.size() != 0) {
            return true;
        } else if (this.next.size() != 0) {
            return true;
        } else if (this.previousChapter.size() != 0) {
            return true;
        } else if (this.nextChapter.size() != 0) {
            return true;
        } else if (this.verseNames.size() != 0) {
            return true;
        } else if (this.commentRefs.size() != 0) {
            return true;
        } else if (this.refOpen.size() != 0) {
            return true;
        } else {
            return this.operations.size() != 0;
        }
    }

    /**
     * Accepts either tagged Strong's numbers or a word that itself passes the Strong's-number
     * test.
     */
    public final boolean hasStrongOrWord() {
        if (this.strongNumbers.size() != 0) {
            return true;
        } else {
            return BibleApp.isStrongsNumber(this.wordText);
        }
    }

    /**
     * A Strong's number takes precedence, so morphology is reported only when none is present.
     */
    public final boolean hasMorph() {
        if (this.hasStrongOrWord()) {
            return false;
        } else {
            return this.morphs.size() != 0;
        }
    }

    public final boolean hasFootnote() {
        return this.footnotes.size() != 0;
    }

    public final boolean hasVerseName() {
        return this.verseNames.size() != 0;
    }

    public final boolean hasBibleRef() {
        return this.bibleRefs.size() != 0;
    }

    public final boolean hasBibleRefExtended() {
        return this.bibleRefsExtended.size() != 0;
    }

    public final boolean hasSourceObject() {
        return this.sourceObjects.size() != 0;
    }

    public final boolean hasInternetLink() {
        return this.internetLinks.size() != 0;
    }

    /**
     * Appends to the three parallel stacks together to keep their indexes aligned; the int is
     * boxed to an Integer.
     */
    public final void addItem(Module item, String name, int index) {
        this.items.add(item);
        this.itemNames.add(name);
        this.itemIndexes.add(index);
    }

    /**
     * Package entry point, delegating to the private constructor that wires the viewer and pane.
     */
    WordSelection(ReaderMouseHandler viewer) {
        this(viewer, (byte) 0);
    }

    // Takes the pane's selection if asked, else the position under the point when nothing is selected
    static void selectAt(WordSelection selection, Point point, boolean useSelection) throws BadLocationException {
        // When useSelection is false, the bounds left by the previous call on this object are
        // reused.
        if (useSelection) {
            selection.selStart = selection.textPane.getSelectionStart();
            selection.selEnd = selection.textPane.getSelectionEnd();
        }

        // The point is used only for a caret, and viewToModel maps it to a document offset that
        // becomes both bounds.
        if (point != null && selection.selStart == selection.selEnd) {
            selection.selEnd = selection.textPane.viewToModel(point);
            selection.selStart = selection.selEnd;
        }

        selection.updateSelection(selection.selStart, selection.selEnd);
    }

    /**
     * Leaves viewer, pane and every stack unset, so a textPane must be assigned before selectAt or
     * updateSelection is called.
     */
    public WordSelection() {
    }
}
