/*
 * Vertical line path command: x stays at the cursor's x, and y moves to a scaled target. That
 * target is offset from the cursor's y when relative or from the y origin when absolute, and the
 * shared cursor then moves there.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class LineSegment extends PathCommand
{
  public float relY;

  public LineSegment()
  {
    this.relY = 0.0F;
  }

  public LineSegment(boolean paramBoolean, float paramFloat) {
    super(paramBoolean);
    this.relY = 0.0F;

    this.relY = paramFloat;
  }

  @Override
  public final void appendTo(GeneralPath paramGeneralPath, PathCursor paramPathCursor, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    float f1 = paramPathCursor.current.x;
    float f2 = (this.relative) ? paramPathCursor.current.y : 0.0F;
    // Example: relY 2, y scale 10 and y origin 5 give 25 when absolute; relative with cursor y 7
    // gives 20 + 7 = 27.
    float f3 = (this.relative) ? this.relY * paramFloat4 : this.relY * paramFloat4 + paramFloat2;
    paramGeneralPath.lineTo(f1, f3 + f2);
    paramPathCursor.moveTo(f1, f3 + f2);
  }

  @Override
  public final int getCoordCount()
  {
    return 2;
  }

  @Override
  public final float getEndX() {
    return 0.0F;
  }

  @Override
  public final float getEndY() {
    return this.relY;
  }

  @Override
  public final char getCommandChar() {
    return (this.relative) ? 'v' : 'V';
  }
}
