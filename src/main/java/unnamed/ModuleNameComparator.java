/*
 * Orders ModuleRecord objects by their sortName using the collation inherited from StringCollator,
 * built from the given country, language and variant.
 */
package unnamed;

// ***********************************************************

/**
 * Compare two module names.
 */
public final class ModuleNameComparator extends StringCollator {

    public ModuleNameComparator (final String countryCode, final String language, final String variant) {
        super (countryCode, language, variant);
    }

    /**
     * Both arguments must be ModuleRecord instances, or the cast throws ClassCastException; a null
     * sortName compares as the empty string.
     */
    @Override public final int compare (Object a, Object b) {
        String strA, strB;
        strA = ((ModuleRecord) a).sortName;
        if (strA == null) strA = "";
        strB = ((ModuleRecord) b).sortName;
        if (strB == null) strB = "";
        return super.compare (strA, strB);
    }

}

// ***********************************************************
// ***********************************************************
