/*
 * Quadratic curve path command: appendTo maps the control and end points into path space, appends
 * a quadratic Bezier from the current point, and passes both points to the cursor's curveTo.
 * Relative points are offsets from the cursor position held before the call. getCoordCount reports
 * four values, and the end getters return the raw stored end point.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class QuadTo extends PathCommand {

    public float controlX = 0f;     // control x
    public float controlY = 0f;     // control y
    public float endX = 0f;         // end x
    public float endY = 0f;         // end y

    public QuadTo() {}

    public QuadTo(boolean relative, float controlX, float controlY, float endX, float endY) {
        super(relative);
        this.controlX = controlX;
        this.controlY = controlY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public final void appendTo(GeneralPath path, PathCursor cursor, float offsetX, float offsetY, float scaleX, float scaleY) {
        // Every coordinate follows one rule: absolute values are scaled then offset, while
        // relative ones are only scaled; for example controlX=1, scaleX=4, offsetX=2 gives 6 when
        // absolute, or cursor x plus 4 when relative.
        float controlXCoord = this.relative ? this.controlX * scaleX : (this.controlX * scaleX) + offsetX;
        float controlYCoord = this.relative ? this.controlY * scaleY : (this.controlY * scaleY) + offsetY;
        float endXCoord = this.relative ? this.endX * scaleX : (this.endX * scaleX) + offsetX;
        float endYCoord = this.relative ? this.endY * scaleY : (this.endY * scaleY) + offsetY;
        path.quadTo(controlXCoord + (this.relative ? cursor.current.x : 0f), controlYCoord + (this.relative ? cursor.current.y : 0f), endXCoord + (this.relative ? cursor.current.x : 0f), endYCoord + (this.relative ? cursor.current.y : 0f));
        // curveTo takes the end point first and the control point second, the reverse of quadTo.
        // The cursor is read while the arguments are evaluated, before it moves, so both points
        // use the same base.
        cursor.curveTo(endXCoord + (this.relative ? cursor.current.x : 0f), endYCoord + (this.relative ? cursor.current.y : 0f), controlXCoord + (this.relative ? cursor.current.x : 0f), controlYCoord + (this.relative ? cursor.current.y : 0f));
    }

    @Override
    public final int getCoordCount() { return(4); }

    @Override
    public final float getEndX() { return(this.endX); }

    @Override
    public final float getEndY() { return(this.endY); }

    @Override
    public final char getCommandChar() { return(this.relative ? 'q' : 'Q'); }
}
