/*
 * Turns text pieces with Swing attribute sets into formatted markup in output, and while recording
 * also keeps each piece in entries so replay can rebuild output. The enabled flags are read on
 * each append, so changing them and calling replay renders the same pieces anew; inParagraph
 * follows the last "<p>" or "</p>" piece.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app2.AppUtils;
import app2.DocumentKit;
import app2.ObjectStack;

public class DocumentWriter {

    DocumentKit document;
    boolean fontsApplied;

    ResultTable sink;

    boolean     boldEnabled = true;
    boolean   italicEnabled = true;
    boolean underlineEnabled = true;
    boolean    colorEnabled = true;
    /** Off, the pieces are written without their font size. */
    boolean     sizeEnabled = true;
    protected SqlLikeFilter [] styles;

    public boolean recording = false;

    public StringBuilder output;

    public ObjectStack entries;

    public boolean inParagraph = false;

    AppUtils helper;
    BibleApp settings;

    public DocumentWriter() {
        this.helper = AppUtils.FontSizer;
        this.settings = BibleApp.instance;
    }

    /**
     * Starts a new output and rewrites each stored entry with no caller and no escaping; recording
     * is off meanwhile so the replayed pieces are not stored a second time.
     */
    public final void replay(boolean stylesThenTranslations) {
        this.recording = false;
        this.output = new StringBuilder();
        for (int i = 0; i < this.entries.size(); i++) {
            StyledEntry se = (StyledEntry) this.entries.get(i);
            this.appendText(se.text, se.attributes, null, false);
        }
        this.recording = true;
    }

    public final void append2(String s, SimpleAttributeSet sas, AttributeSet caller) {
        this.appendText(s, sas, caller, true);
    }

    /**
     * output must be non-null before the first call. When recording without fonts applied, the
     * text is encoded first, and that encoded text is both stored and written.
     */
    public final void appendText(String s, SimpleAttributeSet sas,
            AttributeSet caller, boolean addEntriesOnce) {
        if (this.recording) {
            if (this.entries == null) {
                this.entries = new ObjectStack();
            }
            if (!this.fontsApplied) {
                s = AppUtils.encodeText(s);
            }
            this.entries.add(new StyledEntry(s, sas));
        }
        // Size is removed from a copy, so the stored entry and the caller's set keep theirs, and a
        // later replay with sizeEnabled on writes it again.
        if (!this.sizeEnabled && sas != null && sas.isDefined(StyleConstants.FontSize)) {
            sas = (SimpleAttributeSet) sas.copyAttributes();
            sas.removeAttribute(StyleConstants.FontSize);
        }
        // With bold off, no markup at all is written, only the raw text.
        if (!this.boldEnabled) {
            this.output.append(s);
        } else {
            appendFormatted(this.output, s, sas, caller, addEntriesOnce,
                                this.italicEnabled,
                                this.underlineEnabled,
                                this.colorEnabled);
        }
        if ("<p>".equals(s)) {
            inParagraph = true;
        } else if ("</p>".equals(s)) {
            inParagraph = false;
        }
    }

    /**
     * A null set writes the text unchanged and unescaped; otherwise text is escaped only when
     * addEntriesOnce is true, then wrapped in AttributeList's opening and closing strings. A "<p>"
     * piece becomes the derived paragraph string, if there is one, with no wrapping.
     */
    public static void appendFormatted(StringBuilder sb, String s,
           AttributeSet sas, AttributeSet caller, boolean addEntriesOnce,
           boolean italicEnabled, boolean underlineEnabled,
           boolean colorEnabled) {
        if (sas == null) {
           sb.append(s);
        } else {
            if (addEntriesOnce) {
                s = AppUtils.escapeText(s);
            }
            AttributeList al = new AttributeList();
            al.parent = caller;
            al.italic = italicEnabled;
            al.underline = underlineEnabled;
            al.color = colorEnabled;
            al.apply(sas);
            if ("<p>".equals(s)) {
                if (al.paragraph.length() != 0) {
                    sb.append(al.paragraph);
                } else {
                    sb.append(s);
                }
            } else {
                sb.append(al.opening);
                sb.append(s);
                sb.append(al.closing);
            }
        }
    }
}
