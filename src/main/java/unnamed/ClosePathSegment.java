/*
 * Path command that closes the current subpath. It carries no coordinates, so its coordinate count
 * and end values are zero, and only the command letter depends on relative.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public final class ClosePathSegment extends PathCommand
{
  @Override
  public final void appendTo(GeneralPath paramGeneralPath, PathCursor paramPathCursor, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    paramGeneralPath.closePath();
    // Puts the cursor back at the subpath start.
    paramPathCursor.moveTo(paramPathCursor.start.x, paramPathCursor.start.y);
  }

  @Override
  public final int getCoordCount()
  {
    return 0;
  }

  @Override
  public final float getEndX() {
    return 0.0F;
  }

  @Override
  public final float getEndY() {
    return 0.0F;
  }

  @Override
  public final char getCommandChar() {
    return (this.relative) ? 'z' : 'Z';
  }
}
