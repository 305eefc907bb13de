package app2;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane whose bottom (or right) part can be hidden, maximized and restored. The split is
 * "visible" while the divider stands between the two edges; the last such position is kept so
 * that restoring brings it back. It also tells whether the user is dragging the divider.
 */
public class ResizableSplitPane extends JSplitPane {
	/**
	 * The last divider location with both parts shown, -1 before there is one.
	 */
	private int lastLocation = -1;
	/**
	 * True while the user holds the divider.
	 */
	private boolean dragging;

	public ResizableSplitPane() {
		super();
		init();
	}

	public ResizableSplitPane(int orientation) {
		super(orientation);
		init();
	}

	private void init() {
		lastLocation = -1;
		addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (isSplitVisible() && getDividerLocation() >= 0)
					lastLocation = getDividerLocation();
			}
		});
	}

	/**
	 * JSplitPane calls this from its constructor too, so every divider gets the listener.
	 */
	public void updateUI() {
		super.updateUI();
		installDragListener();
	}

	/**
	 * Watches the divider of the current look and feel for presses and releases.
	 */
	private void installDragListener() {
		if (getUI() instanceof BasicSplitPaneUI && ((BasicSplitPaneUI) getUI()).getDivider() != null) {
			((BasicSplitPaneUI) getUI()).getDivider().addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					dragging = true;
				}

				public void mouseReleased(MouseEvent e) {
					dragging = false;
				}
			});
		}
	}

	/**
	 * True while the user drags the divider.
	 */
	public boolean isAdjusting() {
		return dragging;
	}

	/**
	 * Same as isAdjusting.
	 */
	public boolean isUserAdjusting() {
		return isAdjusting();
	}

	/**
	 * Same as isAdjusting: the divider moves by the user's hand.
	 */
	public boolean isUserResized() {
		return isAdjusting();
	}

	public boolean isVerticalLayout() {
		return getOrientation() == VERTICAL_SPLIT;
	}

	/**
	 * The length of the pane along the split, without its insets.
	 */
	private int getLength() {
		Insets in = getInsets();
		if (isVerticalLayout())
			return getHeight() - in.top - in.bottom;
		return getWidth() - in.left - in.right;
	}

	/**
	 * The smallest divider location.
	 */
	private int getStart() {
		Insets in = getInsets();
		return isVerticalLayout() ? in.top : in.left;
	}

	/**
	 * True while the bottom part is there and the divider stands between the two edges, so both
	 * parts are shown. Before the first layout the split counts as visible.
	 */
	public boolean isSplitVisible() {
		Component bottom = getBottomComponent();
		if (bottom == null || !bottom.isVisible())
			return false;
		int loc = getDividerLocation();
		if (loc < 0 || getLength() <= 0)
			return true;
		return loc > getStart() && loc < getStart() + getLength() - getDividerSize();
	}

	/**
	 * Same as isSplitVisible.
	 */
	public boolean isDividerVisible() {
		return isSplitVisible();
	}

	/**
	 * Same as isSplitVisible.
	 */
	public boolean isExpanded() {
		return isSplitVisible();
	}

	/**
	 * Same as isSplitVisible: the divider is in its normal place, so a maximize command may move
	 * it to an edge.
	 */
	public boolean isCollapsed() {
		return isSplitVisible();
	}

	/**
	 * Same as isSplitVisible: the divider is in its normal place, so a maximize command may move
	 * it to an edge.
	 */
	public boolean isMaximized() {
		return isSplitVisible();
	}

	/**
	 * True when the bottom part is shown with some size.
	 */
	public boolean isBottomVisible() {
		Component bottom = getBottomComponent();
		if (bottom == null || !bottom.isVisible())
			return false;
		int loc = getDividerLocation();
		if (loc < 0 || getLength() <= 0)
			return true;
		return loc < getStart() + getLength() - getDividerSize();
	}

	/**
	 * The size of the bottom part along the split.
	 */
	public int getBottomSize() {
		Component bottom = getBottomComponent();
		// Before the divider is placed (a location set while the pane had no size stays negative)
		// the layout gave the bottom part its own size.
		if (getDividerLocation() < 0 && bottom != null)
			return isVerticalLayout() ? bottom.getHeight() : bottom.getWidth();
		int size = getStart() + getLength() - getDividerSize() - getDividerLocation();
		return size < 0 ? 0 : size;
	}

	/**
	 * Moves the divider so the bottom part gets the given size.
	 */
	public void setBottomSize(int size) {
		setDividerLocation(Math.max(getStart(), getStart() + getLength() - getDividerSize() - size));
	}

	/**
	 * The preferred size of the bottom part along the split, 0 without one.
	 */
	public int getDefaultBottomSize() {
		Component bottom = getBottomComponent();
		if (bottom == null)
			return 0;
		return isVerticalLayout() ? bottom.getPreferredSize().height : bottom.getPreferredSize().width;
	}

	/**
	 * Puts the divider back where it last stood with both parts shown, or at the preferred sizes.
	 */
	public void restoreDivider() {
		if (lastLocation > getStart() && lastLocation < getStart() + getLength() - getDividerSize())
			setDividerLocation(lastLocation);
		else
			resetToPreferredSizes();
	}

	/**
	 * Same as restoreDivider.
	 */
	public void expandDivider() {
		restoreDivider();
	}

	/**
	 * Shows the bottom part if it is hidden.
	 */
	public void showBottom() {
		if (!isBottomVisible())
			restoreDivider();
	}

	/**
	 * Hides the bottom part if it is shown, otherwise shows it.
	 */
	public void toggleBottom() {
		if (isBottomVisible())
			setDividerLocation(1.0);
		else
			restoreDivider();
	}
}
