/*
 * One text piece and its attribute set as recorded by DocumentWriter; toString appends the
 * attributes after a space when they are not null.
 */
package unnamed;

import javax.swing.text.SimpleAttributeSet;

public final class StyledEntry {
    public String text;
    public SimpleAttributeSet attributes;
    public StyledEntry(String text, SimpleAttributeSet attributes) {
        super();
        this.text = text;
        this.attributes = attributes;
    }
    public final String toString() {
        String s = this.text;
        if (this.attributes != null) {
            s += " " + this.attributes.toString();
        }
        return s;
    }
}
