/*
 * Turns mouse input on the map panel into map actions: zooming at the hover point, dragging the
 * view, and adding points to the path-segment table in SearchAnalyzerPanel. Press, drag and
 * release share dragStart and dragOrigin, so a drag pans only after a primary-button press has
 * recorded them. A single right click on a loaded map goes first to handleEditClick, which snaps
 * to a nearby path point in the current layer and then in the other layers. Each added row is
 * followed by a table refresh, saveSegments and a repaint.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.IOException;

import app2.AppUtils;

/**
 * <p>Title: Main mouse adapter for the MapPanel component.</p>
 */
final class CanvasMouseHandler extends MouseAdapter implements MouseMotionListener, MouseWheelListener
{
	/**
	 * Map panel that receives every zoom, pan, render and repaint request from this handler.
	 */
	private MapPanel owner;
	/**
	 * Screen point of the last primary-button press; it is null when no drag is in progress.
	 */
	private Point dragStart;
	/**
	 * Map position when the drag started; each drag offset is added to this, not to the current
	 * position.
	 */
	private Point dragOrigin;
	/**
	 * Last pointer position from a move or drag, used as the anchor for double-click and wheel
	 * zooms.
	 */
	Point hoverPoint;
    /**
     * Set on presses and wheel turns; DelayedClickThread compares it before and after a 200 ms
     * sleep to detect further input.
     */
    public long lastInputTime = System.currentTimeMillis();

    public CanvasMouseHandler(MapPanel owner)
	{
		super();
        this.owner = owner;
		hoverPoint = new Point();
    }

    public final void mouseClicked (final MouseEvent e)
	{
		try
		{
			// A click while no map image is loaded and the map window is playing stops playback
			// before the click is handled.
			if (owner.mapImage == null && BibleDiscovery.mapWindow != null && BibleDiscovery.mapWindow.isPlaying())
				BibleDiscovery.mapWindow.stop();

			if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2) // Left double click.
			{
				owner.zoomInAt (new Point(hoverPoint.x, hoverPoint.y));
			}
			else if (e.getButton() == MouseEvent.BUTTON3 && e.getClickCount() >= 2) // Right double click.
			{
				owner.zoomOutAt (new Point(hoverPoint.x, hoverPoint.y));
			}
			else if (e.getButton() == MouseEvent.BUTTON3 && e.getClickCount() == 1) // Single right click.
			{
				// if a map is loaded and the user is in edit mode
				if (owner.mapImage != null)
				{
					// handle the click in edit mode and if processed, return
                    if (handleEditClick(e)) return;
				}

				// Reached only if handleEditClick did not consume the click, so a snapped point
				// suppresses this render request.
				owner.renderAsync(e.getX(), e.getY());
			}
			else if (e.getButton() == MouseEvent.BUTTON2)
			{
				// The middle button, whatever the click count, centres the view on the cursor
				// point.
				owner.centerOn(owner.getCursorPoint());
				owner.repaint();

			}
			else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1 && owner.mapImage != null)
			{
				// Stop editing table control
				SearchAnalyzerPanel.pathTable.stopEditing();

				// append a point to the path being edited
				boolean lineSelected = (Boolean) SearchAnalyzerPanel.addPathButton.state;

				if (lineSelected)
				{
					// Adds start point if nothing already added
					String typeSegment = "L";
					// An empty table gets a move ("M") as its first row; later rows are lines
					// ("L").
					if (SearchAnalyzerPanel.segmentModel.result.rowCount() == 0)
						typeSegment = "M";

					int actualRow = SearchAnalyzerPanel.segmentModel.result.appendRow();

					SearchAnalyzerPanel.segmentModel.result.setValue (typeSegment, actualRow, "TYPE");

					int startX = owner.getCursorPoint().x;
					int startY = owner.getCursorPoint().y;

					// The cursor point goes through longitude/latitude at the current zoom and
					// back at level 12, so stored X/Y use the level 12 scale whatever zoom the
					// user is viewing.
					double lon1 = MapTile.tileToLongitude(startX, owner.getZoomLevel());
					int x1 = MapTile.longitudeToTile(lon1, 12);

					double lat1 = MapTile.tileToLatitude(startY, owner.getZoomLevel());
					int y1 = MapTile.latitudeToTile(lat1, 12);

					SearchAnalyzerPanel.segmentModel.result.setValue(x1, actualRow, "X");
					SearchAnalyzerPanel.segmentModel.result.setValue(y1, actualRow, "Y");
					SearchAnalyzerPanel.segmentModel.fireTableDataChanged();
					owner.mainWindow.saveSegments();
					owner.repaint();
				}

				// With the circle button on, a left click also opens the main window popup at the
				// click position, after any line point has been added.
				boolean pathSelected = (Boolean) SearchAnalyzerPanel.addCircleButton.state;
				if (pathSelected)
				{
					owner.mainWindow.showPopup(e.getX(), e.getY());
				}
			}
			// Also runs after an edit click that was not consumed. A consumed edit click returns
			// earlier and skips this refresh.
			MapPanel.refreshView(owner);
		}
		catch (Throwable t)
		{
			// Every failure in click handling, including IOException from saving segments, ends up
			// here instead of propagating to the event thread.
			AppUtils.FontSizer.handleError(t);
		}
    }

    public final void mousePressed (MouseEvent e)
	{
		// Only presses and wheel turns update the timestamp, so a second click's press is what
		// cancels a pending delayed popup.
		lastInputTime = System.currentTimeMillis();
		if (e.getButton() == MouseEvent.BUTTON1) // Primary button.
		{
			dragStart = e.getPoint();
			dragOrigin = owner.getMapPosition();
		}
		if (e.getButton() == MouseEvent.BUTTON2) // Middle button.
		{
		}
	}

    public final void mouseReleased (MouseEvent e)
	{
		// Applies the final offset before clearing the drag state. After clearing, dragView does
		// nothing until the next primary press.
		dragView(e);
		dragStart = null;
		dragOrigin = null;
	}

    public final void mouseMoved (MouseEvent e)
	{
		updateHover(e);
		MapPanel.refreshView (owner);
	}

    public final void mouseDragged (MouseEvent e)
	{
		if (owner.mapImage == null && BibleDiscovery.mapWindow != null && BibleDiscovery.mapWindow.isPlaying())
		   BibleDiscovery.mapWindow.stop();

		updateHover(e);

		dragView(e);
	}

	public final void mouseEntered (MouseEvent e)
	{
		super.mouseEntered (e);
	}

	public final void mouseExited (MouseEvent e)
	{
		super.mouseExited (e);
	}

    public final void mouseWheelMoved (MouseWheelEvent e)
	{
		lastInputTime = System.currentTimeMillis();

		int rot = e.getWheelRotation();
		if (rot < 0)
			owner.zoomInAt (new Point(hoverPoint.x, hoverPoint.y));
		else
			owner.zoomOutAt (new Point(hoverPoint.x, hoverPoint.y));
		MapPanel.refreshView (owner);
	}

	private void updateHover(MouseEvent e)
	{
		hoverPoint = e.getPoint();
	}

	private void dragView(MouseEvent e)
	{
		if (dragStart != null)
		{
			int dx = dragStart.x - e.getX();
			int dy = dragStart.y - e.getY();
			// The offset is start minus current, so the map moves opposite to the pointer.
			// Example: press at (100,100) with origin (500,400), drag to (130,90), and the
			// position becomes (470,410).
			owner.setMapPosition(dragOrigin.x + dx, dragOrigin.y + dy);
			owner.repaint();
		}
	}

	private boolean handleEditClick (MouseEvent e) throws IOException
	{
		// Snapping to existing points happens only while the line button is on. Otherwise the
		// click falls through to the render request.
		boolean lineSelected = (Boolean) SearchAnalyzerPanel.addPathButton.state;
		if (lineSelected)
		{
			SearchAnalyzerPanel.pathTable.stopEditing();

			// intercept the click to see if allow creation of line segments
			// if so find if there is an existing point near the point that was clicked

			if (editNearestPoint(owner.currentLayer))
				return true;

			// Points in the current layer are tried first, so they win over matches in the other
			// layers.
			for ( int i = 0; i < owner.layers.size(); i++)
			{
                if (editNearestPoint((LabelLayer) owner.layers.get(i)))
                    return true;
            }

			boolean addCircle = (Boolean) SearchAnalyzerPanel.addCircleButton.state;
			if (addCircle) {
				owner.mainWindow.showPopup(e.getX(), e.getY());
				return true;
			}
		}

		return false;
	}

	private boolean editNearestPoint (LabelLayer lyr) throws IOException
	{
		Point mouse = owner.getCursorPoint();

        // A hit means the 20x20 box around the cursor meets the 20x20 box around a segment end
        // point scaled by the layer's scaleX/scaleY.
        TaggedRectangle r1 = new TaggedRectangle(mouse.x - 10, mouse.y - 10, 20, 20);
        SvgPathElement sel = null;
        for (int index = 0; index < lyr.paths.size(); index++)
        {
            sel = (SvgPathElement) lyr.paths.get(index);

			// check if visible
			if (sel.visible && sel.segments.size() > 0)
			{
				for (int index2 = 0; index2 < sel.segments.size(); index2++)
				{
					PathCommand sg = (PathCommand) sel.segments.get(index2);
					// get X and Y from the segment object
                    int screenX = (int) (sg.getEndX() * lyr.scaleX);
                    int screenY = (int) (sg.getEndY() * lyr.scaleY);

                    TaggedRectangle r2 = new TaggedRectangle(screenX - 10, screenY - 10, 20, 20);

                    // The first visible matching end point in path and segment order wins. Later
                    // candidates are not compared.
                    if (r1.intersects(r2) || r1.contains(r2))
                    {
						float editXVal = sg.getEndX();
						float editYVal = sg.getEndY();

						// check whether the following point is the one closer to the last entered row
						if ((index2 + 1) <= (sel.segments.size() - 1))
						{
							PathCommand sgNxt = (PathCommand) sel.segments.get(index2 + 1);
							float editXValNxt = sgNxt.getEndX();
							float editYValNxt = sgNxt.getEndY();

							// we need to find which segment we can add linesegment to
							if (SearchAnalyzerPanel.segmentModel.result.rowCount() > 0)
							{
								int rCnt = SearchAnalyzerPanel.segmentModel.result.rowCount() - 1;
								float lastXVal = SearchAnalyzerPanel.segmentModel.result.getFloat(rCnt, "X");
								float lastYVal = SearchAnalyzerPanel.segmentModel.result.getFloat(rCnt, "Y");

								// Example: the last row is at (0,0), the hit point is at (10,0)
								// and the next point at (3,4). Then diffPrev is 10 and diffNxt is
								// 5, so the next segment is used.
								float diffPrev = (float)Math.abs(Math.sqrt((lastXVal - editXVal) * (lastXVal - editXVal) + (lastYVal - editYVal) * (lastYVal - editYVal)));
								float diffNxt = (float)Math.abs(Math.sqrt((lastXVal - editXValNxt) * (lastXVal - editXValNxt) + (lastYVal - editYValNxt) * (lastYVal - editYValNxt)));

								// only the segment type is taken from the next point
								if (diffNxt < 1 || diffNxt < diffPrev)
								{
									sg = sgNxt;
								}
							}
						}

						// get current selection and position of table
						String selCom = sg.getCommandChar() + "";

                        // The row keeps the hit point's coordinates even when sg was switched to
                        // the next segment.
                        int actualRow = SearchAnalyzerPanel.segmentModel.result.appendRow();

                        SearchAnalyzerPanel.segmentModel.result.setValue(selCom, actualRow,
                                "TYPE");

                        SearchAnalyzerPanel.segmentModel.result.setValue(editXVal,
                                actualRow, "X");

                        SearchAnalyzerPanel.segmentModel.result.setValue(editYVal,
                                actualRow, "Y");

						// Move and straight-line commands store only the end point. Curve and arc
						// commands also fill X1/Y1/X2/Y2 as shown below.
						if (!(sg instanceof MoveTo) && !(sg instanceof LineTo) && !(sg instanceof HorizontalLineTo) && !(sg instanceof LineSegment))
						{
							if (sg instanceof ArcCommand)
							{
								// X1,Y1 = radii, X2 = x-axis rotation
								float radiiX = ((ArcCommand)sg).radiusX;
								float radiiY = ((ArcCommand)sg).radiusY;
								float rotation = ((ArcCommand)sg).xAxisRotation;
								boolean largeArc = ((ArcCommand)sg).largeArc;
								boolean sweep = ((ArcCommand)sg).sweep;

								SearchAnalyzerPanel.segmentModel.result.setValue(radiiX, actualRow, "X1");
								SearchAnalyzerPanel.segmentModel.result.setValue(radiiY, actualRow, "Y1");
								SearchAnalyzerPanel.segmentModel.result.setValue(rotation, actualRow, "X2");
							}
							else if (sg instanceof QuadTo)
							{
								// X1,Y1 = control point for quadratic bezier curve
								float x1 = ((QuadTo)sg).controlX;
								float y1 = ((QuadTo)sg).controlY;

								SearchAnalyzerPanel.segmentModel.result.setValue(x1, actualRow, "X1");
								SearchAnalyzerPanel.segmentModel.result.setValue(y1, actualRow, "Y1");
							}
							else if (sg instanceof SmoothQuadSegment)
							{
								// control point is implied, nothing to add
							}
							else if (sg instanceof CurveCommand)
							{
								// X1,Y1 = first control point, X2,Y2 = second control point for cubic bezier curve
								float x1 = ((CurveCommand)sg).control1X;
								float y1 = ((CurveCommand)sg).control1Y;
								float x2 = ((CurveCommand)sg).control2X;
								float y2 = ((CurveCommand)sg).control2Y;

								SearchAnalyzerPanel.segmentModel.result.setValue(x1, actualRow, "X1");
								SearchAnalyzerPanel.segmentModel.result.setValue(y1, actualRow, "Y1");
								SearchAnalyzerPanel.segmentModel.result.setValue(x2, actualRow, "X2");
								SearchAnalyzerPanel.segmentModel.result.setValue(y2, actualRow, "Y2");
							}
							else if (sg instanceof SmoothCubicSegment)
							{
								// the first control point is implied by the previous point and does not have to be added
								// X2,Y2 = second control point for cubic bezier curve
								float x2 = ((SmoothCubicSegment)sg).x1;
								float y2 = ((SmoothCubicSegment)sg).y1;

								SearchAnalyzerPanel.segmentModel.result.setValue(x2, actualRow, "X2");
								SearchAnalyzerPanel.segmentModel.result.setValue(y2, actualRow, "Y2");
							}
						}

						// The caller returns right away, so only one point is added per click.
						SearchAnalyzerPanel.segmentModel.fireTableDataChanged();
                        owner.mainWindow.saveSegments();
						owner.repaint();
                        return true;
					}
				}
			}
		}

        return false;
	}
}
