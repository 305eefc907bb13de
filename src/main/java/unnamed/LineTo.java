/*
 * Straight-line path command: appendTo maps the stored end point into path space, draws a line to
 * it and moves the cursor there, while the getters return the raw stored end point.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class LineTo extends PathCommand {

    public float x = 0f;                                // end x
    public float y = 0f;                                // end y

    public LineTo() {}

    public LineTo(boolean relative, float x, float y) {
        super(relative);
        this.x = x;
        this.y = y;
    }

    @Override
    public final void appendTo(GeneralPath path, PathCursor cursor, float offsetX, float offsetY, float scaleX, float scaleY) {
        // Absolute coordinates are scaled then offset, while relative ones are only scaled and
        // later added to the cursor; for example x=4, scaleX=2, offsetX=5 gives 13 when absolute,
        // or cursor x plus 8 when relative.
        float endX = this.relative ? this.x * scaleX : (this.x * scaleX) + offsetX;
        float endY = this.relative ? this.y * scaleY : (this.y * scaleY) + offsetY;
        path.lineTo(endX + (this.relative ? cursor.current.x : 0f), endY + (this.relative ? cursor.current.y : 0f));
        // The cursor is read again after lineTo but before it moves, so it lands on the same point
        // the line was drawn to.
        cursor.moveTo(endX + (this.relative ? cursor.current.x : 0f), endY + (this.relative ? cursor.current.y : 0f));
    }

    @Override
    public final int getCoordCount() { return(2); }

    @Override
    public final float getEndX() { return(this.x); }

    @Override
    public final float getEndY() { return(this.y); }

    @Override
    public final char getCommandChar() { return(this.relative ? 'l' : 'L'); }
}
