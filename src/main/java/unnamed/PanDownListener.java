package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Pans map down when user clicks on the down button on the navigation panel.</p>
 */
final class PanDownListener implements ActionListener
{
	private NavigationPanel panel;

	PanDownListener(NavigationPanel panel)
	{
		this.panel = panel;
	}
	public final void actionPerformed (ActionEvent e)
	{
		// A positive y step of 32 pixels pans down; repaint then shows the new position.
		panel.mapView.panBy (0, 32);
		panel.mapView.repaint();
	}
}
