/*
 * Path command that starts a new subpath: appendTo moves both the path and the cursor to the
 * mapped point, records that point as the subpath start in cursor.start, and extends the cursor's
 * bounds to include it.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class MoveTo extends PathCommand {

    public float x = 0f;        // end x
    public float y = 0f;        // end y

    public MoveTo() {}

    public MoveTo(boolean relative, float x, float y) {
        super(relative);
        this.x = x;
        this.y = y;
    }

    @Override
    public final void appendTo(GeneralPath path, PathCursor cursor, float offsetX, float offsetY, float scaleX, float scaleY) {
        // cursor position taken before the cursor is moved
        float baseX = this.relative ? cursor.current.x : 0f;
        float baseY = this.relative ? cursor.current.y : 0f;
        // Absolute values are scaled then offset, while relative ones are only scaled and added to
        // the base; for example y=3, scaleY=2, offsetY=1 gives 7 when absolute, or cursor y plus 6
        // when relative.
        float endX = this.relative ? this.x * scaleX : (this.x * scaleX) + offsetX;
        float endY = this.relative ? this.y * scaleY : (this.y * scaleY) + offsetY;
        path.moveTo(endX + baseX, endY + baseY);
        cursor.moveTo(endX + baseX, endY + baseY);
        // Unlike LineTo and HorizontalLineTo, this command also updates cursor.start and the
        // cursor bounds.
        cursor.start.setLocation(endX + baseX, endY + baseY);
        cursor.extendBounds(endX + baseX, endY + baseY);
    }

    @Override
    public final int getCoordCount() { return(2); }

    @Override
    public final float getEndX() { return(this.x); }

    @Override
    public final float getEndY() { return(this.y); }

    @Override
    public final char getCommandChar() { return(this.relative ? 'm' : 'M'); }
}
