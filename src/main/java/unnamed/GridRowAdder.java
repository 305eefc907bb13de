/*
 * Runnable that appends one panel as a new full-width row at the bottom of the dialog's list panel
 * and then lays out the dialog again.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

final class GridRowAdder implements Runnable{

   private ProductListDialog form;
   private final GridBagConstraints constraints;
   private final JPanel panel;

   GridRowAdder(ProductListDialog dialog,GridBagConstraints gridbagconstraints,JPanel jpanel){
      form = dialog;
      constraints = gridbagconstraints;
      panel = jpanel;
   }

   public final void run(){
      // The row index is the current child count, so with 3 rows present the panel lands at gridy
      // 3, below them. Fill 2 is HORIZONTAL and anchor 17 is WEST.
      constraints.gridy = form.listPanel.getComponentCount();
      constraints.gridx = 0;
      constraints.weightx = 1.0D;
      constraints.fill = 2;
      constraints.anchor = 17;
      constraints.insets = new Insets(2, 2, 2, 2);
      form.listPanel.add(panel, constraints);
      form.invalidate();
      form.validate();
   }

}
