/*
 * Represents one smooth cubic Bézier command ('S' or 's') that stores its second control point
 * (x1, y1) and its end point (x2, y2). appendTo scales these points by the zoom. It adds the
 * offset only to absolute coordinates and adds the cursor's current point only to relative ones.
 * It then extends the GeneralPath and advances the shared PathCursor.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class SmoothCubicSegment extends PathCommand
{
    /**
     * Values stay as parsed: unscaled, and for a relative segment measured from the previous
     * point.
     */
    public float	x2	= 0, y2 = 0, x1 = 0, y1 = 0;


    public SmoothCubicSegment()
    {
        super();
    }


    public SmoothCubicSegment(boolean relative, float x1, float y1, float x2, float y2)
    {
        super(relative);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }


    @Override
	public final void appendTo(GeneralPath generalPath, PathCursor pathCursor, float offX, float offY, float zoomX, float zoomY)
    {
        // The cursor's current point is already in output space, so relative coordinates are
        // scaled but never offset. Example: relative x1=2 with zoomX=3 from current x=10 gives 16.
        float baseX = relative ? pathCursor.current.x : 0;
        float baseY = relative ? pathCursor.current.y : 0;

        float x1 = relative ? this.x1 * zoomX : this.x1 * zoomX + offX;
        float y1 = relative ? this.y1 * zoomY : this.y1 * zoomY + offY;

        float x2 = relative ? this.x2 * zoomX : this.x2 * zoomX + offX;
        float y2 = relative ? this.y2 * zoomY : this.y2 * zoomY + offY;

        float prevx, prevy;
        prevx = pathCursor.control.x;
        prevy = pathCursor.control.y;
        // the first control point mirrors the previous control point around the current point
        generalPath.curveTo(pathCursor.current.x * 2.0f - prevx, pathCursor.current.y * 2.0f - prevy, x1 + baseX, y1 + baseY, x2 + baseX, y2 + baseY);
        // The cursor gets the same end point and second control point that the GeneralPath
        // received, so the next segment starts from them.
        pathCursor.curveTo(x2 + baseX, y2 + baseY, x1 + baseX, y1 + baseY);
    }


    @Override
	public final int getCoordCount()
    {
        // buildPathWithEnds sums these counts to size the GeneralPath's initial capacity.
        return 6;
    }


    @Override
	public final float getEndX()
    {
        // The raw stored value is returned without zoom or offset, so a relative segment reports
        // an offset here, not a position.
        return this.x2;
    }


    @Override
	public final float getEndY()
    {
        return this.y2;
    }


    @Override
	public final char getCommandChar()
    {
        return this.relative ? 's' : 'S';
    }

}
