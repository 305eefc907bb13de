package unnamed;

import app2.AppUtils;
import app2.DataTableModel;
import app2.ResultTable;
import javax.swing.JPopupMenu;

final class PopupMenuPane extends ResultTable {
    PopupMenuPane(DownloadManager manager, DataTableModel tableModel, boolean flag1, boolean flag2) {
        super(tableModel, true, false);
    }

    /**
     * Writes a status text into a row of the download queue. The download threads call this, so
     * the cell is changed on the event thread.
     */
    final void setStatus(final String text, final int row, final String column) {
        AppUtils.invokeLater(() -> model.setValueByName(text, row, column));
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
