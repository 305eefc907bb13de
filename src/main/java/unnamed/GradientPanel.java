/*
 * Paints a vertical grey gradient behind the panel's children, from (235,235,235) at the top to
 * (215,215,215) at the bottom. MessageDialog.showMessage uses it for the header that leads back to
 * the list.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class GradientPanel extends JPanel {
  GradientPanel(final MessageDialog owner,final LayoutManager layout) {super(layout);
  }

  @Override
  public void paintComponent(final Graphics g) {
    super.paintComponent(g);
    final Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setPaint(new GradientPaint(0.0F,0.0F,new Color(235,235,235),0.0F,getHeight(),new Color(215,215,215),true));
    // Filling starts at y=2, so the top two pixel rows keep whatever super.paintComponent left
    // there.
    g2.fillRect(0, 2, getWidth(), getHeight() - 2);

  }
}
