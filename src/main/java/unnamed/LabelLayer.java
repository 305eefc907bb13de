/*
 * Renders one layer of path elements and point labels onto a Graphics2D for a 256-pixel-tile map
 * at a given zoom. drawLabels derives a scale and offset from the layer origin and view box,
 * stores them in public fields, and draws the path elements only when forSelectedBibleMap is set.
 * It then draws point labels positioned through MapTile. The caller-owned labelMap list holds
 * every rectangle already occupied, so later labels, in this call or later calls sharing it, avoid
 * overlap. drawnLabels collects the rectangles of what was handled. drawText does the final text
 * rendering: an optional outline first, then the fill.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * Draws path elements (paths) and point labels (labels) onto a Graphics2D over a square, tiled
 * map.
 */
public final class LabelLayer {

	/**
	 * Holds PlaceLabel objects only; paths below holds SvgPathElement objects only, since
	 * drawLabels casts to those types.
	 */
	public ObjectStack labels;
	public ObjectStack paths;
	/**
	 * When false, drawLabels returns before changing g or the fields below.
	 */
	public boolean visible = true;
	public boolean autoSelect = false;
	public int sortOrder = 5;
	
	/**
	 * Layer-space origin, negated and scaled in drawLabels to find where the layer's zero point
	 * lands on the map.
	 */
	public double originX = 0;
	public double originY = 0;
	public double viewBoxWidth = 0;
	public double viewBoxHeight = 0;
	/**
	 * offsetX/offsetY and scaleX/scaleY are written by every drawLabels call that gets past the
	 * visibility check, so they hold the values from the latest draw.
	 */
	public double offsetX = 0;
	public double offsetY = 0;
	public double scaleX = 1;
	public double scaleY = 1;	

	String layerName;
	/**
	 * Read by PlaceLabel.loadStyle for per-label styles and by drawLabels for the default text
	 * color choice.
	 */
	MapDatabase dataSource;
	int svgId;

	public LabelLayer(String layerName_, MapDatabase dataSource_, int svgId_) {
		layerName = layerName_;
		dataSource = dataSource_;
		svgId = svgId_;
		labels = new ObjectStack();
		paths = new ObjectStack();
	}
	
	// maxPoint is in lon/lat
	public final Point2D.Double getMaxPoint() {
		// The first qualifying label seeds both coordinates. x and y maxima are then tracked
		// separately, so the result need not match any one label's position.
		Point2D.Double maxPoint = null;
		for (int i = 0; i < this.labels.size(); i++) {
			PlaceLabel label = (PlaceLabel) this.labels.get(i);
			// Labels with latitude exactly 0 are skipped, whatever their longitude.
			if (label.latitude != 0) {
				if (maxPoint == null)
					maxPoint = new Point2D.Double(label.longitude, label.latitude);
				else {
					if (label.longitude > maxPoint.x)
						maxPoint.x = label.longitude;
					if (label.latitude > maxPoint.y)
						maxPoint.y = label.latitude;
				}
			}
		}
		// With no qualifying label the result is (0,0), never null.
		if (maxPoint == null)
			maxPoint = new Point2D.Double(0,0);
		return maxPoint;
	} //
	
	// draw the paths and point labels of this layer
	// position = pixel offset of the view on the map at the given zoomLevel
	public final void drawLabels(Graphics2D g, Point position, int zoomLevel, ObjectStack drawnLabels, ObjectStack labelMap,
			boolean forSelectedBibleMap, boolean showPointLabels) {

		if (!visible)
			return;

		int tileSize = 256;
		// One map pixel width at this zoom: for example zoom 3 gives 256 * 8 = 2048.
		int mapSize = tileSize * (1 << zoomLevel);
		double mapScale = 1;
		// A viewBoxWidth of 0 means unset, and the scale stays 1. With viewBoxWidth 512 at zoom 3,
		// the scale is 2048 / 512 = 4.
		if (this.viewBoxWidth != 0)
			mapScale = mapSize / this.viewBoxWidth;

		// base point:
		double mapX = 0;
		double mapY = 0;
		
		// Example: originX 100 and scale 4 give mapX -400; with position.x 50, drawX becomes -450.
		mapX += originX;
		mapY += originY;

		mapX = -mapX;
		mapY = -mapY;
		
		mapX *= mapScale;
		mapY *= mapScale;

		double drawX = mapX - position.x;
		double drawY = mapY - position.y;

		this.scaleX = mapScale;
		this.scaleY = mapScale;
		this.offsetX = drawX;
		this.offsetY = drawY;
		
		// Only the rendering hints are restored at the end; the font, stroke and paint set during
		// drawing stay on g after return.
		RenderingHints oldRenderSettings = g.getRenderingHints();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g.setFont(this.paragraphFont);
		g.setStroke(this.lineStroke);
		
		// draw any paths:
		if (forSelectedBibleMap) {
			for (int i = 0; i < this.paths.size(); i++) {
				// points must hold only SvgPathElement objects, and labels only PlaceLabel
				// objects. Any other type throws ClassCastException.
				SvgPathElement pathLabel = (SvgPathElement)this.paths.get(i);
				if (pathLabel.visible) {
					float displayWidth = 1;
					float highlightWidth = 0;
					// A stroke width outside the open range 0 to 20 falls back to width 1 with no
					// highlight.
					if (pathLabel.getStrokeWidth() > 0 && pathLabel.getStrokeWidth() < 20) {
						displayWidth = pathLabel.getStrokeWidth();
						highlightWidth = pathLabel.getHighlightWidth();
					}
					// The width zoom acts as a reference zoom, and the width doubles per level
					// above it. For example, width 2, reference 5 and zoom 7 give 8. A non-zero
					// maximum stroke width then caps both widths.
					if (pathLabel.getWidthZoom() > 0) {
						displayWidth = (float)(displayWidth * Math.pow(2, zoomLevel - pathLabel.getWidthZoom()));
						if (highlightWidth != 0)
							highlightWidth = (float)(highlightWidth * Math.pow(2, zoomLevel - pathLabel.getWidthZoom()));							
					}
					if (pathLabel.getMaxStrokeWidth() != 0 && displayWidth > pathLabel.getMaxStrokeWidth())
						displayWidth = pathLabel.getMaxStrokeWidth();
					if (pathLabel.getMaxStrokeWidth() != 0 && highlightWidth > pathLabel.getMaxStrokeWidth())
						highlightWidth = pathLabel.getMaxStrokeWidth();						
					pathLabel.buildPath(displayWidth);

					// With neither fill nor stroke color, the element's own style is set to red,
					// so the change persists for later draws.
					if (pathLabel.getFillColor() == null && pathLabel.getStrokeColor() == null)
						pathLabel.style.strokeColor = Color.RED.getRGB();
					if (pathLabel.getFillColor() != null) {
						g.setPaint(new Color(pathLabel.getFillColor(), true));
						g.fill(pathLabel.path);
					}
					// Paths at or below 0.2 wide are only filled, never stroked, and get no arrow.
					if (displayWidth > 0.2) {
						// The highlight is drawn under the line only when it is more than 1 wide
						// beyond it. For example, display 2 with highlight 4 draws a 4-wide band
						// first, then the 2-wide line on top.
						if (highlightWidth != 0 && (highlightWidth - displayWidth) > 1) {
							BasicStroke outlineStroke = this.lineStroke;
							// Style 0 is solid. Style 1 dashes with dash length displayWidth and
							// gap displayWidth + 2. Style 2 uses equal dash and gap of twice
							// displayWidth. Any other style keeps the shared 1-wide lineStroke.
							if (pathLabel.getStrokeStyle() == 0)
								outlineStroke = new BasicStroke(highlightWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
							else if (pathLabel.getStrokeStyle() == 1)
								outlineStroke = new BasicStroke(highlightWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[] { displayWidth, displayWidth + 2 }, 0);
							else if (pathLabel.getStrokeStyle() == 2)
								outlineStroke = new BasicStroke(highlightWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[] { displayWidth * 2, displayWidth * 2 }, 0);
							g.setStroke(outlineStroke);
							if (pathLabel.getHighlightColor() != null) {
								g.setPaint(new Color(pathLabel.getHighlightColor()));
								g.draw(pathLabel.path);
							}
							// The arrow is also drawn at highlight width, behind the line-width
							// arrow drawn later.
							if (pathLabel.getArrowType() != 0 && highlightWidth > displayWidth) {
								pathLabel.drawArrow(g, displayWidth, highlightWidth);
							}
						}
						BasicStroke lineStroke2 = this.lineStroke;
						// Width 1 with style 0 reuses the shared lineStroke instead of allocating
						// a new one.
						if (displayWidth != 1 || pathLabel.getStrokeStyle() != 0) {
							if (pathLabel.getStrokeStyle() == 0)
								lineStroke2 = new BasicStroke(displayWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
							else if (pathLabel.getStrokeStyle() == 1)
								lineStroke2 = new BasicStroke(displayWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[] { displayWidth, displayWidth + 2 }, 0);
							else if (pathLabel.getStrokeStyle() == 2)
								lineStroke2 = new BasicStroke(displayWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[] { displayWidth * 2, displayWidth * 2 }, 0);
						}
						g.setStroke(lineStroke2);
						if (pathLabel.getStrokeColor() != null) {
							g.setPaint(new Color(pathLabel.getStrokeColor(), true));
							g.draw(pathLabel.path);
						}
						if (pathLabel.getArrowType() != 0) {
							pathLabel.drawArrow(g, displayWidth, displayWidth);
						}
					}
				}
			}
		}

		if (showPointLabels) {
			for (int i = 0; i < this.labels.size(); i++) {
				PlaceLabel pointLabel = (PlaceLabel)this.labels.get(i);
				if (pointLabel.visible) {
					// Points are placed by MapTile at this zoom, not by the origin and scale
					// computed above.
					float labelX = MapTile.longitudeToTile(pointLabel.longitude, zoomLevel);
					float labelY = MapTile.latitudeToTile(pointLabel.latitude, zoomLevel);
					// relative to the drawing position:
					int x = (int)(labelX - position.x);
					int y = (int)(labelY - position.y);
					// check if this point is inside any rects:
					boolean showLabel = true;
					// A 6x6 box centered on the point; overlap with any recorded rectangle hides
					// the point, though the minZoom rule below can override that.
					TaggedRectangle rect_ = new TaggedRectangle(x - 3, y - 3, 6, 6);
					for (int r = 0; r < labelMap.size(); r++) {
						TaggedRectangle rect = (TaggedRectangle)labelMap.get(r);
						if (rect.intersects(rect_) || rect.contains(rect_)) { 
							showLabel = false;
							break;
						}							
					}
					// labels with a minimum zoom are always shown
					if (pointLabel.minZoom() > 0)
						showLabel = true;
					if (showLabel) {
						// The default color is written into the label's style, so it sticks for
						// later calls and for the point dot below.
						if (pointLabel.textColor() == null) {
							if (this.dataSource.getName().equals("BibleMaps"))
								pointLabel.style.textColor = Color.YELLOW.getRGB();
							else
								pointLabel.style.textColor = Color.GRAY.getRGB();
						}
						Font font_ = this.paragraphFont;
						Float outlineWidth = null;
						
						// A custom font is built only when the style sets a size or name; a name
						// with size 0 uses 16.
						if (pointLabel.fontSize() != 0 || pointLabel.fontName() != null) {
							int fontSize = pointLabel.fontSize();
							if (fontSize == 0)
								fontSize = 16;
							if (pointLabel.minZoom() > 0) {
								// This scales the stored fontSize, not the 16 fallback, so size 0
								// here clamps to 3. Example: size 12, minZoom 4 and zoom 6 give 12
								// * 4 = 48 and an outline of 3 * 4 = 12.
								fontSize = (int)(pointLabel.fontSize() * Math.pow(2, zoomLevel - pointLabel.minZoom()));
								if (fontSize < 3)
									fontSize = 3;
								if (fontSize > 300)
									fontSize = 300;
								outlineWidth = (float)(3 * Math.pow(2, zoomLevel - pointLabel.minZoom()));
							}
							String fontName = pointLabel.fontName();
							if (fontName == null)
								fontName = FontDefaults.defaultFontName();
							
							font_ = new Font(fontName, Font.PLAIN, fontSize);
						}
						
						g.setFont(font_);
						
						String labelText = pointLabel.text;
						boolean drawLabelInCaps = false;
						int textWidth = 0;
						int textEm = 0;
						if (labelText != null) {
							// a trailing '>' means: draw in capitals, underlined
							String ending = AppUtils.right(labelText, 1);
							if (ending.equals(">")) {
								drawLabelInCaps = true;
								labelText = labelText.substring(0, labelText.length() - 1);
								labelText = labelText.toUpperCase();
							}
							FontMetrics metrics = g.getFontMetrics();
							textWidth = metrics.stringWidth(labelText);
							textEm = metrics.getHeight(); // em height
						}

						// The 8-pixel black disc at x-2 and the 4-pixel colored dot at x are both
						// centered on (x+2, y+2).
						if (pointLabel.minZoom() == 0 && !drawLabelInCaps) {
							// draw a black background (to get around transparent color):
							g.setPaint(Color.BLACK);
							g.fillOval(x - 2, y - 2, 8, 8);
							// draw the point, using its preferred color:
							g.setPaint(new Color(pointLabel.textColor(), true));
							g.fillOval(x, y, 4, 4);
						}
						
						// Text also needs the style's maxZoom to be at or below the current zoom.
						if (labelText != null && pointLabel.maxZoom() <= zoomLevel) { // have label; show if we can fit it in this spot:
							Paint textPaint = g.getPaint(); 
							boolean drawTextPaths = false;
							// The rectangle sits above the point and is centered on it. Example: x
							// 100, y 200, width 40, em 16 give (79, 181, 40, 16), with the
							// baseline at y 197.
							TaggedRectangle textRect = new TaggedRectangle(x - 1 - textWidth / 2, y - 3 - textEm, textWidth, textEm);
							// A halo color of -1 turns the outline off; no halo color at all still
							// gets one, drawn in the layer's default textColor.
							if (pointLabel.haloColor() == null || pointLabel.haloColor() != -1)
								drawTextPaths = true;
							// Zoom-scaled labels skip the collision test, and their text rectangle
							// is never recorded.
							if (pointLabel.minZoom() > 0) {
								drawText(g, labelText, x - 1 - textWidth / 2, y - 3, textWidth, drawTextPaths, outlineWidth, drawLabelInCaps, font_, pointLabel.fillColor(), pointLabel.haloColor(), pointLabel.rotation());
							} else {
								// don't draw label if there's a rect containing it, or if it contains any rects:
								boolean showTextRect = true;
								for (int r = 0; r < labelMap.size(); r++) {
									TaggedRectangle rect = (TaggedRectangle)labelMap.get(r);
									if (rect.intersects(textRect) || rect.contains(textRect)) { 
										showTextRect = false;
										break;
									}							
								}
								if (showTextRect) {
									// store this point in text map:
									drawText(g, labelText, x - 1 - textWidth / 2, y - 3, textWidth, drawTextPaths, outlineWidth, drawLabelInCaps, font_, pointLabel.fillColor(), pointLabel.haloColor(), pointLabel.rotation());
									// Recording the text rectangle makes later labels that overlap
									// it hide their text, and also their points.
									textRect.tag = pointLabel;
									labelMap.add(textRect);
									drawnLabels.add(textRect);
								}									
							}
							// Restores the paint that was current before the text, since drawText
							// changes the color.
							g.setPaint(textPaint);
						}
						// The point box is reserved in labelMap only when the label was shown.
						rect_.tag = pointLabel;
						labelMap.add(rect_);
					}
					// Every visible label's point box goes into drawnLabels, whether or not it was
					// shown.
					rect_.tag = pointLabel;
					drawnLabels.add(rect_);
				}
			}
		}
		
		g.setRenderingHints(oldRenderSettings);
	} //

	/**
	 * Used as the text fill when a label has no fill color.
	 */
	private Color backgroundColor = Color.WHITE;
	/**
	 * Used as the outline color when a label has no halo color.
	 */
	private Color textColor = Color.BLACK;
	private Font paragraphFont = new Font(FontDefaults.defaultFontName(), Font.PLAIN, 16);
	/**
	 * Default 3-wide outline for text when no zoom-scaled outline width is given.
	 */
	private BasicStroke haloStroke = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private BasicStroke lineStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
	/**
	 * Stroke for the underline under capitalized labels.
	 */
	private BasicStroke haloLineStroke = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	
	// draws the text with an optional outline, rotated by angle degrees around its bottom center
	private void drawText(Graphics2D g, String text, int x, int y, int width, boolean drawPaths, Float outlineWidth, boolean drawCaps, Font font, Integer fillColor, Integer haloColor, int angle) {
		// The rotation is applied to g itself, so the saved transform is put back at the end.
		AffineTransform oldTransform = g.getTransform();
		if (angle != 0) {
			AffineTransform rotateTransform = new AffineTransform();
			// Rotates about the horizontal center of the text on its baseline, which is the text's
			// bottom center.
			rotateTransform.setToRotation(
				Math.toRadians(angle),
				x + width / 2,
				y);
			g.transform(rotateTransform);
		}
		g.setFont(font);
        if (drawPaths && !text.isEmpty()) {
            // The outline is built from a TextLayout translated to the baseline point. It is
            // stroked before the fill so the filled glyphs cover its inner half.
            FontRenderContext frc = new FontRenderContext(null, false, false);
            TextLayout textLayout = new TextLayout(text, font, frc);
            AffineTransform transform = new AffineTransform();
            transform.translate(x, y);
            Shape outline = textLayout.getOutline(transform);
            if (haloColor == null)
            	g.setColor(textColor);
            else
            	g.setColor(new Color(haloColor, true));
            if (outlineWidth == null)
            	g.setStroke(haloStroke);
            else {
            	g.setStroke(new BasicStroke(outlineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            }
            g.draw(outline);
        }
        if (fillColor == null)
        	g.setColor(backgroundColor);
        else
        	g.setColor(new Color(fillColor, true));
        // The underline runs 2 pixels below the baseline, across the text's width in the current
        // font.
        if (drawCaps) {
        	// underline the text
        	FontMetrics metrics = g.getFontMetrics();
        	int textLength = metrics.stringWidth(text);
        	int lowerLineY = y + 2;
            g.setStroke(haloLineStroke);
        	g.drawLine(x, lowerLineY, x + textLength, lowerLineY);
        }
        g.setStroke(haloStroke);
        g.drawString(text, x, y);
        g.setTransform(oldTransform);
	} // drawText()

} // class LabelLayer
