/*
 * Orders ModuleInfo objects by moduleName with String.compareTo, so the order is case-sensitive
 * and follows character codes. Any pair where either object is not a ModuleInfo compares as equal.
 */
package unnamed;

import java.util.Comparator;

public final class NameComparator
  implements Comparator {
  @Override
  public final boolean equals(Object obj) {
    // Equal only to this same instance.
    return obj == this;
  }
  
  @Override
  public final int compare(Object obj1, Object obj2) {
    if ((obj1 instanceof ModuleInfo) && (obj2 instanceof ModuleInfo)) {
      final ModuleInfo book1 = (ModuleInfo) obj1;
      String s1 = "";
      try {
        s1 = book1.moduleName;
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
      final ModuleInfo book2 = (ModuleInfo) obj2;
      String s2 = null;
      try {
        s2 = book2.moduleName;
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
      return s1.compareTo(s2);
    }
    else
      return 0;
  }
}
