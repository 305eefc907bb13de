/*
 * Zooms the shared map view in about its centre when the zoom-in button fires; an 800 by 600 view
 * zooms at (400, 300).
 */
package unnamed;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for zooming in.
 */
final class ZoomInListener implements ActionListener {
	private NavigationPanel panel;

	ZoomInListener(final NavigationPanel p_panel) {
		panel = p_panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent p_event) {
		panel.mapView.zoomInAt(new Point(panel.mapView.getWidth() / 2, panel.mapView.getHeight() / 2));
	}
}
