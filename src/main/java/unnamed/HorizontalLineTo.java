/*
 * Horizontal line path command: appendTo draws a line from the cursor to a new x while keeping the
 * cursor's current y, then moves the cursor to that same point.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class HorizontalLineTo extends PathCommand {

    public float x = 0f;                    // end x

    public HorizontalLineTo() {}

    public HorizontalLineTo(boolean relative, float x) {
        super(relative);
        this.x = x;
    }

    @Override
    public final void appendTo(GeneralPath path, PathCursor cursor, float offsetX, float offsetY, float scaleX, float scaleY) {
        float startY = cursor.current.y;
        // Absolute x is scaled then offset, while relative x is only scaled and then added to the
        // cursor's x; for example x=2, scaleX=3, offsetX=10 ends at 16 when absolute, or at cursor
        // x plus 6 when relative.
        float endX = this.relative ? this.x * scaleX : (this.x * scaleX) + offsetX;
        path.lineTo(endX + (this.relative ? cursor.current.x : 0f), startY);
        cursor.moveTo(endX + (this.relative ? cursor.current.x : 0f), startY);
    }

    @Override
    public final int getCoordCount() { return(2); }

    @Override
    public final float getEndX() { return(this.x); }

    /**
     * No y is stored, so the end y reported here is 0.
     */
    @Override
    public final float getEndY() { return(0f); }

    @Override
    public final char getCommandChar() { return(this.relative ? 'h' : 'H'); }
}
