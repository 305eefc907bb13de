/*
 * Toolbar button that paints a color swatch over its normal look. In compact mode the swatch is a
 * full-size block; otherwise it is a thin strip along the bottom edge. Gray lines mark a null
 * color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

import app2.ToolbarButton;

/** Paints a banner of color on the button instead of just using the background
 * color of the button.
 */
public final
class ColorSwatchButton extends ToolbarButton {

    Color color;
    private boolean compact;

    public
    ColorSwatchButton(String name, ImageIcon icon, String tooltip, Color color, boolean compact){
        super(name, icon, tooltip);
        this.color = color; 
        this.compact = compact;
        // Without an icon the button has nothing to size itself by, so it gets a 22 by 22
        // preferred size.
        if(icon == null)
            setPreferredSize(new Dimension(22, 22));
    }

    @Override
    public final
    void paintComponent(Graphics g) {
        super.paintComponent(g);
        Color c = color;
        if (c == null) { c = Color.LIGHT_GRAY; }

        int x = 0, y = 0,w = getWidth() , h = getHeight();
        // A zero size means the button is not laid out yet, so a 22 by 22 area is assumed.
        if (w == 0 || h == 0) {
            w = 22; h = 22;
        }

        if(!compact){
            // Non-compact strip: 4 pixels high, 3 in from each side and 7 up from the bottom; a
            // 30x22 button gives x=3, y=15, w=23, h=4.
            x = 3; y = getHeight()-7;
            w = getWidth() - 1 - (x * 2); h = 4;
        }

        g.setColor(c);
        g.fillRect(x, y, w, h);
        // A null color was painted light gray; compact mode crosses it with both diagonals, while
        // non-compact draws only the rising line.
        if (color == null) {
            g.setColor(Color.GRAY);
            if(compact){
                g.drawLine(x, y, x + w - 1, y + h - 1);
            }
            g.drawLine(x, y + h - 1, x + w - 1, y);
        }
    }
}
