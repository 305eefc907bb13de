/*
 * Places the map panel's zoom control at (20,20) at its own preferred size and positions no other
 * children. The container reports a fixed preferred size of 300x300 and a minimum of 1x1.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * <p>Title: Layout manager for the map panel.</p>
 */
final class PageLayout implements LayoutManager
{
	private MapPanel view;

	PageLayout (MapPanel view)
	{
		this.view = view;
	}

	public final void addLayoutComponent (String name, Component comp)
	{
	}

	public final void removeLayoutComponent (Component comp)
	{
	}

	public final Dimension preferredLayoutSize (Container c)
	{
		return new Dimension (300, 300);
	}

	public final Dimension minimumLayoutSize (Container c)
	{
		return new Dimension (1, 1);
	}

	public final void layoutContainer (Container parent)
	{
		// Place the zoom control at its preferred size.
		Dimension pref = view.zoomControl.getPreferredSize();
		view.zoomControl.setBounds (20, 20, pref.width, pref.height);
	}
}
