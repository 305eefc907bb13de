package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Pans map left when user clicks on the left button on the navigation panel.</p>
 */
final class PanLeftListener implements ActionListener
{
	private NavigationPanel panel;

	PanLeftListener(NavigationPanel panel)
	{
		this.panel = panel;
	}
	public final void actionPerformed (ActionEvent e)
	{
		// A negative x step of 32 pixels pans left; repaint then shows the new position.
		panel.mapView.panBy (-32, 0);
		panel.mapView.repaint();
	}
}
