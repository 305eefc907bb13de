/*
 * Comparator that orders modules by name with String.compareTo; a null name, or a name whose
 * lookup throws, counts as an empty string. A null first argument sorts after the other, and any
 * pair that is not two modules compares equal.
 */
package unnamed;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
    public final int compare(Object o, Object o1) {
        if (o == null && o1 == null) return 0;
        if (o == null) return 1;
        if (o instanceof Module && o1 instanceof Module) {
            Module module = (Module)o;
            String s = "";
            try {
                s = module.getName();
            } catch (Throwable e) {e.printStackTrace();}
            if (s == null) s = "";
            module = (Module)o1;
            String s1 = null;
            try {
                s1 = module.getName();
            } catch (Throwable e) {e.printStackTrace();}
            if (s1 == null) s1 = "";
            // Comparison is case-sensitive and by character code: "Zeta" sorts before "alpha".
            return s.compareTo(s1);
        }
        return 0;
    }
    /**
     * The comparator has no state, so all instances are equal and share one hash code.
     */
    public final boolean equals(Object o) {
        return o instanceof TitleComparator;
    }
    public final int hashCode() {
        return TitleComparator.class.hashCode();
    }
}
