/*
 * Panel that paints a vertical gray gradient behind its children and uses the layout manager
 * passed to its constructor.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class GradientPanel3 extends JPanel{

   GradientPanel3(ProductListDialog dialog,LayoutManager layoutmanager){
      super(layoutmanager);
   }

   public final void paintComponent(Graphics g){
      super.paintComponent(g);
      Graphics2D graphics2d = (Graphics2D)g;
      graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      GradientPaint gradientpaint = new GradientPaint(0.0F, 0.0F, new Color(235,235,235), 0.0F, getHeight(), new Color(215,215,215), true);
      graphics2d.setPaint(gradientpaint);
      // The fill is inset 2 pixels on every side, so a 200x100 panel gets a 196x96 gradient
      // starting at (2,2), and the edge keeps what super painted.
      graphics2d.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
   }
}
