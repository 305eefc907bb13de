/*
 * Base type for one path segment. Subclasses give its command letter, which is lowercase when
 * relative, its coordinate count and its end point. appendTo adds the scaled segment to a
 * GeneralPath while moving a shared PathCursor.
 */
package unnamed;

import java.awt.geom.GeneralPath;

public abstract class PathCommand {
	
	public boolean relative = false;
	
	public PathCommand() { }
	
	public PathCommand(boolean isRelativeCommand) {
		relative = isRelativeCommand;
	}
	
	public abstract char getCommandChar();
	
	public abstract int getCoordCount();
	
	public abstract float getEndX();
	
	public abstract float getEndY();
	
	public abstract void appendTo(GeneralPath path,
            PathCursor cursor,
            float tx,
            float ty,
            float sx,
            float sy);
	
} // abstract class PathCommand
