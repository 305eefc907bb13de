/*
 * Handles mouse input on a search panel's result list. A left click runs the selected row. On
 * touch screens a drag scrolls the list, and on release the selection is pulled back into view.
 * While the pointer is inside, the tooltip manager uses a 500 ms enter and reset delay and a
 * 600000 ms dismiss delay. The delays read at construction are restored on exit.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

import app2.AppUtils;

public final class ResultMouseListener extends MouseAdapter {
	private int savedDelay;
	private int savedDelay2;
	private int savedDelay3;
	private Point pressPoint;
	private SearchPanel owner;

	private boolean armed = true;

	public ResultMouseListener(SearchPanel owner) {
		super();
		this.owner = owner;
		savedDelay = SmartToolTipManager.getInstance().getEnterDelay();
		savedDelay2 = SmartToolTipManager.getInstance().getDismissDelay();
		savedDelay3 = SmartToolTipManager.getInstance().getResetDelay();
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (armed) {
			if (event.getButton() != 1)
				return;
			// For the four main panels a click runs only when a row is selected; for any other
			// owner it runs regardless.
			int i = 0;
			if (owner == BibleApp.mainFrame.context.views.searchPanel)
				i = 1;
			if (owner == BibleApp.mainFrame.context.views.dictionaryPanel)
				i = 1;
			if (owner == BibleApp.mainFrame.context.views.notesPanel)
				i = 1;
			if (owner == BibleApp.mainFrame.context.views.bookmarkPanel)
				i = 1;
			int selectedIndex;
			if (i == 0 || (selectedIndex = owner.resultList.getSelectedIndex()) != -1)
				owner.runSelectedRow(event.getClickCount());
		}
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		pressPoint = event.getPoint();
	}

	@Override
	public final void mouseDragged(MouseEvent event) {
		JScrollPane pane = AppUtils.getScrollPane(owner.resultList);
		Rectangle rectangle;

		// on touch screens dragging scrolls the list
		if (ToolbarIcons.isTouchScreen()) {
			// The list's y is negative once scrolled, and the drag distance is added to it; list y
			// -200, pressed at 50, now at 80 gives i = -170, so the view moves to top 170. Needs
			// mousePressed to have set pressPoint first.
			int i = owner.resultList.getY() + event.getY() - pressPoint.y;
			rectangle = new Rectangle(0, -i, pane.getWidth(), pane.getHeight());
			owner.resultList.scrollRectToVisible(rectangle);
		}
		super.mouseDragged(event);
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		int selectedIndex, selectedIndex1, firstVisibleIndex, lastVisibleIndex;

		if (ToolbarIcons.isTouchScreen()) {
			selectedIndex = owner.resultList.getSelectedIndex();
			firstVisibleIndex = owner.resultList.getFirstVisibleIndex();
			lastVisibleIndex = owner.resultList.getLastVisibleIndex();
			// keep the selection inside the visible rows after scrolling
			if (selectedIndex >= 0 && selectedIndex <= owner.resultModel.getSize() - 1 && (selectedIndex < firstVisibleIndex || selectedIndex > lastVisibleIndex))
				owner.resultList.setSelectedIndex(firstVisibleIndex + (lastVisibleIndex - firstVisibleIndex) / 2);
			// The owner is told of the current row even when the selection did not move.
			if ((selectedIndex1 = owner.resultList.getSelectedIndex()) != -1) {
				owner.resultList.ensureIndexIsVisible(selectedIndex1);
				owner.onRowChanged(selectedIndex1, 1);
			}
		}
		owner.repaint();
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		SmartToolTipManager.getInstance().setEnterDelay(500);
		SmartToolTipManager.getInstance().setDismissDelay(600000);
		SmartToolTipManager.getInstance().setResetDelay(500);
	}

	@Override
	public final void mouseExited(MouseEvent event) {
		SmartToolTipManager.getInstance().setEnterDelay(savedDelay);
		SmartToolTipManager.getInstance().setDismissDelay(savedDelay2);
		SmartToolTipManager.getInstance().setResetDelay(savedDelay3);
	}
}
