package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Pans map right when user clicks on the right button on the navigation panel.</p>
 */
final class PanRightListener implements ActionListener
{
	private NavigationPanel panel;

	PanRightListener(NavigationPanel panel)
	{
		this.panel = panel;
	}
	public final void actionPerformed (ActionEvent e)
	{
		// A positive x step of 32 pixels pans right; repaint then shows the new position.
		panel.mapView.panBy (32, 0);
		panel.mapView.repaint();
	}
}
