package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Pans map up when user clicks on the up button on the navigation panel.</p>
 */
final class PanUpListener implements ActionListener
{
	private NavigationPanel panel;

	PanUpListener(NavigationPanel panel)
	{
		this.panel = panel;
	}
	public final void actionPerformed (ActionEvent e)
	{
		// A negative y step of 32 pixels pans up; repaint then shows the new position.
		panel.mapView.panBy (0, -32);
		panel.mapView.repaint();
	}
}
