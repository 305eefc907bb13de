/*
 * Smooth quadratic path command: the control point is the previous control point mirrored through
 * the current point. The end point is scaled, then shifted by the origin when absolute or by the
 * cursor when relative. After drawing, the end point and the mirrored control point go to the
 * shared cursor through curveTo.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class SmoothQuadSegment extends PathCommand
{
  public float relX;
  public float relY;

  public SmoothQuadSegment()
  {
    this.relX = 0.0F;
    this.relY = 0.0F;
  }

  public SmoothQuadSegment(boolean paramBoolean, float paramFloat1, float paramFloat2) {
    super(paramBoolean);
    this.relX = 0.0F;
    this.relY = 0.0F;

    this.relX = paramFloat1;
    this.relY = paramFloat2;
  }

  @Override
  public final void appendTo(GeneralPath paramGeneralPath, PathCursor paramPathCursor, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    float f1 = (this.relative) ? paramPathCursor.current.x : 0.0F;
    float f2 = (this.relative) ? paramPathCursor.current.y : 0.0F;
    // Example: relX 3, scale 2 and origin x 5 give 11 when absolute; relative with cursor x 4
    // gives 6 + 4 = 10.
    float f3 = (this.relative) ? this.relX * paramFloat3 : this.relX * paramFloat3 + paramFloat1;
    float f4 = (this.relative) ? this.relY * paramFloat4 : this.relY * paramFloat4 + paramFloat2;

    float f5 = paramPathCursor.control.x;
    float f6 = paramPathCursor.control.y;

    float f7 = paramPathCursor.current.x;
    float f8 = paramPathCursor.current.y;

    // reflect the previous control point through the current point
    float f9 = f7 * 2.0F - f5;
    float f10 = f8 * 2.0F - f6;
    paramGeneralPath.quadTo(f9, f10, f3 + f1, f4 + f2);
    paramPathCursor.curveTo(f3 + f1, f4 + f2, f9, f10);
  }

  @Override
  public final int getCoordCount()
  {
    return 4;
  }

  @Override
  public final float getEndX() {
    return this.relX;
  }

  @Override
  public final float getEndY() {
    return this.relY;
  }

  @Override
  public final char getCommandChar() {
    return (this.relative) ? 't' : 'T';
  }
}
