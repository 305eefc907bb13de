/*
 * A ResultTable for the database visibility dialog whose popup menu has no items. Its constructor
 * hands the model to ResultTable with fixed true and false flags.
 */
package unnamed;

import javax.swing.JPopupMenu;

import app2.DataTableModel;
import app2.ResultTable;

final class VisibilityTable extends ResultTable
{
  VisibilityTable
  (
    DatabaseVisibilityDialog dialog,
    DataTableModel  model,
    boolean         enableFilter,
    boolean         enableMultiSelect
  )
  {
    super
    (
      model,
      true,
      false
    );
  }

  @Override
  public final JPopupMenu createPopupMenu()
  {
    JPopupMenu popup  = new JPopupMenu();

    return popup;
  }
}
