package unnamed;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Zooms the map out around the view center when the user clicks on the center view button.</p>
 */
final class CenterViewListener implements ActionListener
{
	private NavigationPanel panel;

	/**
	 * Zooms out around the middle of the view in pixels, e.g. (400, 300) for an 800x600 view.
	 */
	CenterViewListener (NavigationPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed (ActionEvent e)
	{
		panel.mapView.zoomOutAt(new Point(panel.mapView.getWidth() / 2, panel.mapView.getHeight() / 2));
	}
}
