/*
 * Holds a tree node's module info, its icons and label, and the detail panel that the renderer
 * creates on first draw and then reuses.
 */
package unnamed;

import javax.swing.Icon;

public final class TreeItem2 
{
    ModuleInfo book;
    Icon normalIcon, selectedIcon;
    String label; 
    ProductDetailPanel panel = null;
    
    public TreeItem2(Icon normalIcon, Icon selectedIcon, ModuleInfo book)
    {
        this.normalIcon = null;
        this.selectedIcon = null;
        this.book = book;
    }

}
