/*
 * Paints a vertical grey gradient, from lighter at the top to darker at the bottom, behind
 * whatever children the given layout places. The normal panel painting runs first, and the
 * gradient is then filled inside a 2-pixel margin.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

// ***********************************************************

final class GradientPanel2 extends JPanel {

    GradientPanel2 (ModuleInfoDialog outer, LayoutManager mgr) { super (mgr); }
    
// ***********************************************************

    @Override public final void paintComponent (Graphics g) {
        super.paintComponent (g);
        final Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The gradient runs from grey 225 at y 0 to grey 205 at the panel height and is cyclic, so
        // it is recomputed from getHeight on every paint and follows resizes.
        g2.setPaint (new GradientPaint (0, 0, new Color (225, 225, 225), 0, getHeight(), new Color (205, 205, 205), true));
        // Leaves a 2-pixel border on every side; a 100 by 50 panel is filled from (2,2) with a 96
        // by 46 rectangle.
        g2.fillRect (2, 2, getWidth() - 4, getHeight() - 4);
    }

// ***********************************************************

}

// ***********************************************************
// ***********************************************************
