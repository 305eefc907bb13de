/*
 * Holds search settings as string constants for match mode, accent mode, location and scope, plus
 * three extra strings that are only copied. The default constructor sets the same four values that
 * matchesDefaults checks and that the dialog's Default button selects.
 */
package unnamed;

public class SearchOptions implements Cloneable {
    String matchMode;
    String accentMode;
    String location;
    String scope;
    String extraOne;
    String extraTwo;
    String extraThree;

    public SearchOptions() {
        // Sets the default values; the three extra fields stay null.
        this("WORDSTART", "WITHACCENTS", "WHERETEXT", "ENTIRE");
    }

    public SearchOptions(String match, String accents, String where, String scope) {
        this.matchMode = match;
        this.accentMode = accents;
        this.location = where;
        this.scope = scope;
    }

    /**
     * Copies all seven fields, including the extras, so the object mirrors other; other must not
     * be null.
     */
    public final void copyFrom(SearchOptions other) {
        this.matchMode = other.matchMode;
        this.accentMode = other.accentMode;
        this.location = other.location;
        this.scope = other.scope;
        this.extraOne = other.extraOne;
        this.extraTwo = other.extraTwo;
        this.extraThree = other.extraThree;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, sharing the String references, which is harmless
        // because strings are immutable.
        return super.clone();
    }

    public final boolean isWordExact() {
        // The constant is the receiver of equals, so a null field gives false instead of throwing.
        if ("WORDEXACT".equals(this.matchMode)) return true;
        return false;
    }

    public final boolean isWordStart() {
        if ("WORDSTART".equals(this.matchMode)) return true;
        return false;
    }

    public final boolean isWordPortion() {
        if ("WORDPORTION".equals(this.matchMode)) return true;
        return false;
    }

    public final boolean isWithoutAccents() {
        if ("WITHOUTACCENTS".equals(this.accentMode)) return true;
        return false;
    }

    public final boolean isWhereText() {
        if ("WHERETEXT".equals(this.location)) return true;
        return false;
    }

    public final boolean isWhereCode() {
        if ("WHERECODE".equals(this.location)) return true;
        return false;
    }

    public final boolean isWhereTransliteration() {
        if ("WHERETRANSLITERATION".equals(this.location)) return true;
        return false;
    }

    /**
     * Tests if the settings match the defaults
     */
    public boolean matchesDefaults() {
        // Only the four main fields count; the extras are ignored, and a null field fails the
        // check.
        if (!"WORDSTART".equals(this.matchMode)) return false;
        if (!"WITHACCENTS".equals(this.accentMode)) return false;
        if (!"WHERETEXT".equals(this.location)) return false;
        if (!"ENTIRE".equals(this.scope)) return false;

        return true;
    }
}
