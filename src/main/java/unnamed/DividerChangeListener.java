/*
 * Saves the search panel's divider position and schedules follow-up work when its split pane
 * reports property changes. While listening, a dividerLocation change is stored in appProps under
 * dividerLocationKey only when the user resized the pane and fromBible is false. Every
 * dividerLocation change queues a DividerUpdateTask, and every property change queues a
 * BackgroundTask, through AppUtils.invokeLater.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app2.AppUtils;

public final class DividerChangeListener implements PropertyChangeListener
    {
     BibleSearchPanel panel;
     /**
      * Set true in the constructor; nothing in this class clears it.
      */
     private boolean  listening;

     public DividerChangeListener(BibleSearchPanel bibleSearchPanel)
        {
         this.panel = bibleSearchPanel;
         listening = true;
        }

     @Override
     public final void propertyChange(PropertyChangeEvent event)
        {
         if (listening)
            {
             String propertyName = event.getPropertyName();

             if (propertyName.equals("dividerLocation"))
                {
                 // Save the divider location
                 if ((panel.splitPane.isUserResized()) && (panel.fromBible == false))
                    {
                     int dividerLocation = panel.splitPane.getDividerLocation();
                     String location = AppUtils.numberToString(dividerLocation);
                     String key = BibleSearchPanel.dividerLocationKey();
                     BibleApp.instance.appProps.setProperty(key, location);
                    }

                 AppUtils.invokeLater(new DividerUpdateTask(this));
                }

             AppUtils.invokeLater(new BackgroundTask(this));
            }
        }

    }
