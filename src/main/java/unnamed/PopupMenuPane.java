package unnamed;

import app2.DataTableModel;
import app2.ResultTable;
import javax.swing.JPopupMenu;

final class PopupMenuPane extends ResultTable {
    PopupMenuPane(DownloadManager manager, DataTableModel tableModel, boolean flag1, boolean flag2) {
        super(tableModel, true, false);
    }

    /**
     * Returns a new, empty menu on every call, so the table offers no context entries.
     */
    @Override
    public final JPopupMenu createPopupMenu() {
        JPopupMenu popupMenu = new JPopupMenu();
        return popupMenu;
    }
}
