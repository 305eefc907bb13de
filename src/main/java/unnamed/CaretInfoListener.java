/*
 * Caret listener for the font chooser: on every caret move it rebuilds, from the whole sample
 * field text, a string with each character's hex code, the character itself and the table's
 * conversion of it, and shows that string in the codes field. It reads the owning frame's fields
 * only when an event arrives, so it can be attached before codesField exists. For each character
 * it builds a fresh Transliterator whose table holds the Hebrew names below, converts that
 * character alone, and adds the result only when it adds something.
 */
package unnamed;

import java.util.Vector;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import app2.AppUtils;

public final class CaretInfoListener
		implements CaretListener
		{

    /**
     * Frame whose sampleField is read and whose codesField is overwritten on each event.
     */
    private FontChooserFrame owner;

    public CaretInfoListener(FontChooserFrame f) {
        super();
        this.owner = f;
    }

    /**
     * Runs for any caret movement, not only edits, and always recomputes the full string, so the
     * codes field reflects all of the text whatever the caret position; empty text sets it to an
     * empty string.
     */
    public final void caretUpdate(CaretEvent e) {
        if (e != null) {
            String text = this.owner.sampleField.getText();
            String codes = "";
            // Works per UTF-16 char, so a character outside the Basic Multilingual Plane shows as
            // two entries, one per surrogate.
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // toHexString gives lowercase digits with no leading zeros, e.g. "41" for 'A' or
                // "5d0" for the first letter in the table; padLeft is called with width 4 and fill
                // "0", as for "0041".
                codes += AppUtils.padLeft(
                        Integer.toHexString((int) c & 0xffff).toString(),
                        4, "0");
                String custom = "" + c;
                // A new Transliterator and table are made for each character, and entries is
                // replaced by an empty Vector, so the table starts from just the mappings added
                // below.
                Transliterator t = new Transliterator();
                t.table.entries = new Vector<>();
                // names of the Hebrew letters and marks
                t.table.addMapping("  alef", "\u05d0");
                t.table.addMapping("  bet", "\u05d1");
                t.table.addMapping("  gimel", "\u05d2");
                t.table.addMapping("  dalet", "\u05d3");
                t.table.addMapping("  he", "\u05d4");
                t.table.addMapping("  vav", "\u05d5");
                t.table.addMapping("  zayin", "\u05d6");
                t.table.addMapping("  het", "\u05d7");
                t.table.addMapping("  tet", "\u05d8");
                t.table.addMapping("  yod", "\u05d9");
                t.table.addMapping("  final_kaf", "\u05da");
                t.table.addMapping("  kaf", "\u05db");
                t.table.addMapping("  lamed", "\u05dc");
                t.table.addMapping("  final_mem", "\u05dd");
                t.table.addMapping("  mem", "\u05de");
                t.table.addMapping("  final_nun", "\u05df");
                t.table.addMapping("  nun", "\u05e0");
                t.table.addMapping("  samekh", "\u05e1");
                t.table.addMapping("  ayin", "\u05e2");
                t.table.addMapping("  final_pe", "\u05e3");
                t.table.addMapping("  pe", "\u05e4");
                t.table.addMapping("  final_tsadi", "\u05e5");
                t.table.addMapping("  tsadi", "\u05e6");
                t.table.addMapping("  qof", "\u05e7");
                t.table.addMapping("  resh", "\u05e8");
                t.table.addMapping("  shin", "\u05e9");
                t.table.addMapping("  tav", "\u05ea");
                t.table.addMapping("  sheva", "\u05b0");
                t.table.addMapping("  hataf_segol", "\u05b1");
                t.table.addMapping("  hataf_patah", "\u05b2");
                t.table.addMapping("  hataf_qamats", "\u05b3");
                t.table.addMapping("  hiriq", "\u05b4");
                t.table.addMapping("  tsere", "\u05b5");
                t.table.addMapping("  segol", "\u05b6");
                t.table.addMapping("  patah", "\u05b7");
                t.table.addMapping("  qamats", "\u05b8");
                t.table.addMapping("  holam", "\u05b9");
                t.table.addMapping("  qubuts", "\u05bb");
                t.table.addMapping("  dagesh", "\u05bc");
                t.table.addMapping("  meteg", "\u05bd");
                t.table.addMapping("  puntuation_maqaf", "\u05be");
                t.table.addMapping("  rafe", "\u05bf");
                t.table.addMapping("  punctuation_paseq", "\u05c0");
                t.table.addMapping("  shin_dot", "\u05c1");
                t.table.addMapping("  sin_dot", "\u05c2");
                t.table.addMapping("  punctuation_sof_pasuq", "\u05c3");
                t.table.addMapping("  ligature_yiddish_double_vav", "\u05f0");
                t.table.addMapping("  ligature_yiddish_vav_yod", "\u05f1");
                t.table.addMapping("  ligature_yiddish_double_yod", "\u05f2");
                t.table.addMapping("  puctation_geresh", "\u05f3");
                t.table.addMapping("  puctation_gershayim", "\u05f4");
                // Only this one character is converted, and the result is trimmed before the
                // checks below.
                String replacement = t.table.convert(custom).trim();
                codes += "(";
                codes += " " + c + " ";
                // The conversion is shown only when non-empty and different from the character, so
                // for 'A', if it comes back as "A", the piece is "0041( A ) ".
                if (!"".equals(replacement) && !replacement.equals("" + c)) {
                    codes+= " " + replacement;
                }
                codes += ")";
                codes += " ";
            }
            this.owner.codesField.setText(codes);
        }
    }
}
