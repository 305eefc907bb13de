/*
 * Runs the search panel's selected result once a list selection settles. When the user has stopped
 * adjusting and the listener is enabled, a selected index is scrolled into view, the row is run,
 * and the panel is told its results changed. Errors go to the panel's reporter.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectionListener implements ListSelectionListener
{
  private BibleSearchPanel owner;
  /**
   * While this is false, valueChanged ignores every event.
   */
  public  boolean  enabled;

  public SelectionListener(BibleSearchPanel owner)
  {
    this.owner = owner;
    this.enabled = true;
  }

  @Override
  public final void valueChanged(ListSelectionEvent e)
  {
    try
    {
      if (!e.getValueIsAdjusting() && enabled)
      {
        int index = owner.resultList.getSelectedIndex();

        if (index != -1)
        {
          owner.resultList.ensureIndexIsVisible(index);
          owner.runSelectedRow(1);
          owner.onResultsChanged();
        }
      }
    }
    catch (Throwable t)
    {
      owner.util.reportError(t);
    }
  }
}
