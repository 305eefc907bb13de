/*
 * Pen state shared by path commands while a path is built: the current point, the last curve
 * control point, a start point, and a running bounding box. minPoint and maxPoint stay null until
 * the first moveTo or curveTo.
 */
package unnamed;

import java.awt.geom.Point2D;

public final class PathCursor {

	Point2D.Float current, control, start;
    Point2D.Float minPoint, maxPoint;

    public PathCursor() {
    	this.current = new Point2D.Float();
    	this.control = new Point2D.Float();
    	this.start = new Point2D.Float();
    }

    public final void moveTo(float x, float y) {
    	this.current.setLocation(x, y);
    	this.extendBounds(x, y);
    }
    
    public final void curveTo(float x, float y, float ctrlX, float ctrlY) {
    	this.current.setLocation(x, y);
    	this.control.setLocation(ctrlX, ctrlY);
    	this.extendBounds(x, y);
    }
    
	/**
	 * Each axis is widened on its own; control points are never passed here, so the box covers
	 * only segment end points.
	 */
	public final void extendBounds(float x_, float y_) {
		
		if (this.minPoint == null)
			this.minPoint = new Point2D.Float(x_, y_);
		else {
			if (x_ < this.minPoint.x)
				this.minPoint.x = x_;
			if (y_ < this.minPoint.y)
				this.minPoint.y = y_;
		}
		
		if (this.maxPoint == null)
			this.maxPoint = new Point2D.Float(x_, y_);
		else {
			if (x_ > this.maxPoint.x)
				this.maxPoint.x = x_;
			if (y_ > this.maxPoint.y)
				this.maxPoint.y = y_;
		}
		
	} // extendBounds()
	
} // class PathCursor
