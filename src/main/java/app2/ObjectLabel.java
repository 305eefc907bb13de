/*
 * A JLabel carrying an arbitrary public data object alongside its text; painting is the standard
 * JLabel painting.
 */
package app2;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

public final class ObjectLabel extends JLabel
{
	public Object data = null;
	private Color highlight = null;
	public ObjectLabel()
	{
	}

	public ObjectLabel(String text)
	{
		super(text);
	}

	public final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}
}
