/*
 * Grid used by AudioBibleDialog. It passes the model to ResultTable with fixed flags and returns
 * an empty menu from the no-argument createPopupMenu.
 */
package unnamed;

import javax.swing.JPopupMenu;

import app2.DataTableModel;
import app2.ResultTable;

/**
 * This class is the result grid.
 *
 */
final class AudioBibleTable extends ResultTable {

  AudioBibleTable(AudioBibleDialog owner, DataTableModel model,
                        boolean columnsMovable, boolean sortHeader) {
    super(model, true, false);
  }

  @Override
  public final JPopupMenu createPopupMenu() {
    JPopupMenu menu = new JPopupMenu();

    return menu;
  }

}
