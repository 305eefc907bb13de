/*
 * Appends one cubic Bézier segment to a GeneralPath. Both control points and the end point are
 * scaled by sx/sy. Absolute coordinates are then shifted by tx/ty, while relative ones are offset
 * by the cursor's current point instead. After the curve is added, the cursor moves to its end and
 * keeps the second control point.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class CurveCommand extends PathCommand {
	
	public float control1X = 0;
	public float control1Y = 0;
	public float control2X = 0;
	public float control2Y = 0;
	public float endX = 0;
	public float endY = 0;

	public CurveCommand() { }

	public CurveCommand(boolean isRelativeCommand, float control1X, float control1Y, float control2X, float control2Y, float endX, float endY) {
		super(isRelativeCommand);
		this.control1X = control1X;
		this.control1Y = control1Y;
		this.control2X = control2X;
		this.control2Y = control2Y;
		this.endX = endX;
		this.endY = endY;
	}
	
	@Override
	public final char getCommandChar() {
		return (relative ? 'c' : 'C');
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
		// For absolute commands these offsets are 0, so the same sum below serves both modes.
		float curX = (relative ? cursor.current.x : 0);
        float curY = (relative ? cursor.current.y : 0);
		
		// Example: with relative, control1X 2, sx 3 and cursor x 10, the result is 6 + 10 = 16.
		// With absolute and tx 5 it is 6 + 5 = 11.
		float ctrlX1 = (relative ? control1X * sx : control1X * sx + tx);
		float ctrlY1 = (relative ? control1Y * sy : control1Y * sy + ty);
		float ctrlX2 = (relative ? control2X * sx : control2X * sx + tx);
		float ctrlY2 = (relative ? control2Y * sy : control2Y * sy + ty);
		float x = (relative ? endX * sx : endX * sx + tx);
		float y = (relative ? this.endY * sy : this.endY * sy + ty);

		path.curveTo(ctrlX1 + curX, ctrlY1 + curY, ctrlX2 + curX, ctrlY2 + curY, x + curX, y + curY);
		// The cursor stores the end and second control point in final path coordinates, the same
		// values just passed to curveTo.
		cursor.curveTo(x + curX, y + curY, ctrlX2 + curX, ctrlY2 + curY);
	}
	
} // class CurveCommand
