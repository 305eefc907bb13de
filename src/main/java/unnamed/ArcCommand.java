package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

/**
 * SVG elliptical arc command (a/A): radii, axis rotation, large-arc and sweep flags, and an end
 * point.
 */
public final class ArcCommand extends PathCommand {
	
	public float radiusX = 0;
	public float radiusY = 0;
	public float xAxisRotation = 0;
	public boolean largeArc = false;
	public boolean sweep = false;
	public float endX = 0;
	public float endY = 0;

	public ArcCommand() { }

	public ArcCommand(boolean isRelativeCommand, float radiusX, float radiusY, float xAxisRotation, boolean largeArc, boolean sweep, float endX, float endY) {
		super(isRelativeCommand);
		this.radiusX = radiusX;
		this.radiusY = radiusY;
		this.xAxisRotation = xAxisRotation;
		this.largeArc = largeArc;
		this.sweep = sweep;
		this.endX = endX;
		this.endY = endY;
	}
	
	@Override
	public final char getCommandChar() {
		return (relative ? 'a' : 'A');
	}
	
	@Override
	public final int getCoordCount() {
		return 6;
	}
	
	@Override
	public final float getEndX() {
		return this.endX;
	}
	
	@Override
	public final float getEndY() {
		return this.endY;
	}
	
	@Override
	public final void appendTo(GeneralPath path, PathCursor cursor, float tx, float ty, float sx, float sy) {
		// In relative mode, the end point is offset from the cursor's current point and tx, ty are
		// not added.
		float curX = (relative ? cursor.current.x : 0);
        float curY = (relative ? cursor.current.y : 0);
		
		float rx = radiusX * sx;
		float ry = radiusY * sy;
		float x = (relative ? this.endX * sx : this.endX * sx + tx);
		float y = (relative ? endY * sy : endY * sy + ty);
		float theta = xAxisRotation * sx;
		
        double x0 = cursor.current.x;
        double y0 = cursor.current.y;
        double x1 = x + curX;
        double y1 = y + curY;

        /* Convert from endpoint to center parameterization, as per the SVG arc implementation notes */

        if ((rx == 0) || (ry == 0)) {
            path.lineTo((float) x1, (float) y1);
        } else if ((x0 != x1) || (y0 != y1)) {
            // If the endpoints (x1, y1) and (x0, y0) are identical, then this
            // is equivalent to omitting the elliptical arc segment entirely.
            Arc2D arc = computeArc(x0, y0, rx, ry, theta, this.largeArc, this.sweep, x1, y1);
            if (arc != null) {
        		// computeArc returns an axis-aligned Arc2D. The rotation about its center is
        		// applied here. Appending with connect true joins it to the current point.
        		AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(theta), arc.getCenterX(), arc.getCenterY());
        		Shape shape = transform.createTransformedShape(arc);
        		path.append(shape, true);
            }
        }
		// The cursor moves to the end point even when no segment was appended.
		cursor.moveTo(x + curX, y + curY);
	}
	
	/**
	 * Converts endpoint form to center form. Start and extent come out in degrees and are negated
	 * for Arc2D, whose angles run counter-clockwise with y up. Callers must exclude zero radii and
	 * identical endpoints, which would divide by zero.
	 */
	private Arc2D computeArc(double x0,
                             double y0,
                             double rx,
                             double ry,
                             double theta,
                             boolean largeArcFlag,
                             boolean sweepFlag,
                             double x,
                             double y) {
    // Elliptical arc implementation based on the SVG specification notes

    // Compute the half distance between the current and the final point
    double dx2 = (x0 - x) / 2.0;
    double dy2 = (y0 - y) / 2.0;
    // Convert theta from degrees to radians
    theta = Math.toRadians(theta % 360.0);

    //
    // Step 1 : Compute (x1, y1)
    //
    double x1 = (Math.cos(theta) * dx2 + Math.sin(theta) * dy2);
    double y1 = (-Math.sin(theta) * dx2 + Math.cos(theta) * dy2);
    // Ensure radii are large enough
    rx = Math.abs(rx);
    ry = Math.abs(ry);
    double Prx = rx * rx;
    double Pry = ry * ry;
    double Px1 = x1 * x1;
    double Py1 = y1 * y1;
    // check that radii are large enough
    double radiiCheck = Px1/Prx + Py1/Pry;
    // Radii too small to reach the end point are scaled up uniformly. A check value of 4 doubles
    // both.
    if (radiiCheck > 1) {
        rx = Math.sqrt(radiiCheck) * rx;
        ry = Math.sqrt(radiiCheck) * ry;
        Prx = rx * rx;
        Pry = ry * ry;
    }

    //
    // Step 2 : Compute (cx1, cy1)
    //
    double sign = (largeArcFlag == sweepFlag) ? -1 : 1;
    double sq = ((Prx*Pry)-(Prx*Py1)-(Pry*Px1))
        / ((Prx*Py1)+(Pry*Px1));
    // A slightly negative value from rounding is clamped to 0.
    double coef =  sign * Math.sqrt(sq < 0 ? 0 : sq);
    double cx1 = coef * ((rx * y1) / ry);
    double cy1 = coef * -((ry * x1) / rx);

    //
    // Step 3 : Compute (cx, cy) from (cx1, cy1)
    //
    double sx2 = (x0 + x) / 2.0;
    double sy2 = (y0 + y) / 2.0;
    double cx = sx2 + (Math.cos(theta) * cx1 - Math.sin(theta) * cy1);
    double cy = sy2 + (Math.sin(theta) * cx1 + Math.cos(theta) * cy1);

    //
    // Step 4 : Compute the angleStart (angle1) and the angleExtent (dangle)
    //
    double ux = (x1 - cx1) / rx;
    double uy = (y1 - cy1) / ry;
    double vx = (-x1 - cx1) / rx;
    double vy = (-y1 - cy1) / ry;
    double p;
    double n;
    // Compute the angle start
    n = Math.sqrt((ux * ux) + (uy * uy));
    p = ux;
    sign = uy < 0 ? -1d : 1d;
    double angleStart = Math.toDegrees(sign * Math.acos(p / n));

    // Compute the angle extent
    n = Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy));
    p = ux * vx + uy * vy;
    sign = (ux * vy - uy * vx < 0) ? -1d : 1d;
    double angleExtent = Math.toDegrees(sign * Math.acos(p / n));
    // Forces the sign of the extent to match the sweep flag. The modulo keeps both angles within
    // (-360, 360).
    if (!sweepFlag && angleExtent > 0) {
        angleExtent -= 360d;
    } else if (sweepFlag && angleExtent < 0) {
        angleExtent += 360d;
    }
    angleExtent %= 360d;
    angleStart %= 360d;

    //
    // We can now build the resulting Arc2D in double precision
    //
    Arc2D.Double arc = new Arc2D.Double();
    arc.x = cx - rx;
    arc.y = cy - ry;
    arc.width = rx * 2.0;
    arc.height = ry * 2.0;
    arc.start = -angleStart;
    arc.extent = -angleExtent;

    return arc;
}
	
} // class ArcCommand
