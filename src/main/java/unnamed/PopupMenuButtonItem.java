package unnamed;

import javax.swing.JPopupMenu;

import app2.DataTableModel;
import app2.ResultTable;

/** A result table whose popup menu is empty.
 */
final
class PopupMenuButtonItem extends ResultTable {
    /**
     * @param model the data model for the table.
     */
    PopupMenuButtonItem(TaskDialog owner, DataTableModel model, boolean showDescription, boolean showSize){
        super(model, true, false);
    }

    /** Returns a new, empty popup menu */
    @Override
    public final
    JPopupMenu createPopupMenu(){
        // Each call returns a new popup menu with no items.
        return new JPopupMenu();
    }
}
