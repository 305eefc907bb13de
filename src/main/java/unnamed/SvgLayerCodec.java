/*
 * Moves one SVG map layer between a file and the tables of a MapDatabase, in both directions.
 * importSvg walks the parsed tags in document order. An svg tag adds a page row and sets the view
 * box that later path coordinates are scaled against. A g tag changes the default fill, stroke and
 * line settings for the tags after it. Each path segment or circle adds one row at the same index
 * in the element, style and path-data tables, plus optional verse links. exportSvg reads those
 * rows back for one page and writes path and circle tags using attribute names that importSvg also
 * accepts, so an omitted attribute falls back to the same default on a later import.
 */
package unnamed;

import app2.AppUtils;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.ObjectStack;
import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Both codec entry points are static and receive the MapDatabase whose tables they fill or read,
 * so callers never need an instance of this class to import or export a layer.
 */
public class SvgLayerCodec {
    int labelId;
    int zoomMin;
    String lastName;
    int zoomMax;
    int viewCount;
    int groupCount;
    int pathCount;
    /**
     * As a verse mark of a text pane: the start offset of the verse number and the book,
     * chapter and verse (with groupCount) it names.
     */
    int lastSvgId;
    int circleCount;
    int featureCount;
    
    public SvgLayerCodec(VerseTextPane text) {
    }    
    
    public SvgLayerCodec() {
    }    
    
    /**
     * Parses the SVG file at folder/filename and appends rows to db, returning the row id of the
     * page created for the last svg tag seen. A file with content but no svg tag returns 0, and
     * its elements are stored under page id 0. The page row is written only when the svg tag is
     * reached, and the view box it sets is used by every later path. An svg tag must therefore
     * come before the paths it frames.
     */
    public static int importSvg(MapDatabase db, String name, String nameHu, 
            String folder, String filename, int labelRank, 
            boolean isBaseMap, boolean autoSelect, int svgGroupId) {
        
        // A missing or empty file is replaced by an empty svg document, so an import always
        // creates one page row and returns its id rather than 0.
        StringBuilder buf = AppUtils.readFile(folder, filename, false);
        if ((buf == null) || (buf.length() == 0)) {
            buf = new StringBuilder("<svg></svg>");
        }
        
        LabelLayer label = null;
        SvgPathElement element = null;
        PlaceLabel circle = null;
        int svgId = 0;
        
        // default svg styling
        Integer rootFillColor = null;
        Integer rootLineColor = null;
        float rootLineWidth = 0;
        int rootLineType = 0;
        
        // default svg page settings
        int sortOrder = 6;
        boolean defVisible = true;
        
        // The layer object is used here mainly as a holder for the view box origin and size and
        // the derived scale and offset, which the path code reads when it computes bounds.
        label = new LabelLayer(name, db, 0);

        HtmlParser parser = new HtmlParser();
        // Whitespace-only text is dropped during parsing; text tags are skipped below anyway, so
        // only element tags matter.
        parser.keepWhitespace = false;
        parser.parse(buf.toString());

        // Tags are visited strictly in document order, which is what makes group defaults and the
        // svg view box apply only to the elements that follow them.
        for (int i = 0; i < parser.tags.size(); i++) {
            HtmlTag tag = parser.getTag(i);
            // End tags and text are skipped, so a closing g never restores earlier defaults; a
            // group's settings stay in effect for every later element in the file.
            if ((tag.isText) || !tag.startTag) continue;

            // element name
            String englishName = tag.getAttributeValue("attrib:admin");
            if (englishName == null) englishName = tag.getAttributeValue("attrib:name");
            if (englishName == null) englishName = tag.getAttributeValue("name");
            String hungarianName = tag.getAttributeValue("nameHu");
            
            // styles and template data
            Integer styleFillColor = rootFillColor;
            String fillColor = tag.getAttributeValue("fill");
            if ((fillColor != null) && !fillColor.equalsIgnoreCase("none")) styleFillColor = ColorParser.parse(fillColor).getRGB();
            fillColor = tag.getAttributeValue("fillColor");
            if ((fillColor != null) && !fillColor.equalsIgnoreCase("none")) styleFillColor = ColorParser.parse(fillColor).getRGB();
               
            // Alpha values have no group default, so they stay null unless the tag itself sets
            // them.
            Integer styleFillAlpha = null;
            String fillAlpha = tag.getAttributeValue("fillColorAlpha");
            if ((fillAlpha != null) && !fillAlpha.equalsIgnoreCase("none")) styleFillAlpha = AppUtils.parseInt(fillAlpha);
            
            Integer styleLineColor = rootLineColor;
            String lineColor = tag.getAttributeValue("stroke");
            if ((lineColor != null) && !lineColor.equalsIgnoreCase("none")) styleLineColor = ColorParser.parse(lineColor).getRGB();
            lineColor = tag.getAttributeValue("lineColor");
            if ((lineColor != null) && !lineColor.equalsIgnoreCase("none")) styleLineColor = ColorParser.parse(lineColor).getRGB();
            
            Integer styleLineAlpha = null;
            String lineAlpha = tag.getAttributeValue("lineColorAlpha");
            if ((lineAlpha != null) && !lineAlpha.equalsIgnoreCase("none")) styleLineAlpha = AppUtils.parseInt(lineAlpha);

            float lineWidth = rootLineWidth;
            String width = tag.getAttributeValue("stroke-width");
            if ((width != null) && !width.equalsIgnoreCase("none")) lineWidth = AppUtils.parseFloat(width);
            width = tag.getAttributeValue("lineWidth");
            if ((width != null) && !width.equalsIgnoreCase("none")) lineWidth = AppUtils.parseFloat(width);

            // Unlike the line width, the maximum width does not inherit from the group and
            // defaults to 0, which exportSvg treats as absent.
            float maxLineWidth = 0;
            width = tag.getAttributeValue("maxLineWidth");
            if ((width != null) && !width.equalsIgnoreCase("none")) maxLineWidth = AppUtils.parseFloat(width);
            
            int styleLineType = rootLineType;
            String lineType = tag.getAttributeValue("stroke-style");
            if ((lineType != null) && !lineType.equalsIgnoreCase("none")) styleLineType = AppUtils.parseInt(lineType);
            lineType = tag.getAttributeValue("lineType");
            if ((lineType != null) && !lineType.equalsIgnoreCase("none")) styleLineType = AppUtils.parseInt(lineType);

            Integer styleOutlineColor = null;
            String outlineColor = tag.getAttributeValue("lineOutlineColor");
            if ((outlineColor != null) && !outlineColor.equalsIgnoreCase("none")) styleOutlineColor = ColorParser.parse(outlineColor).getRGB();
            
            float lineOutlineWidth = 0;
            String outlineWidth = tag.getAttributeValue("lineOutlineWidth");
            if ((outlineWidth != null) && !outlineWidth.equalsIgnoreCase("none")) lineOutlineWidth = AppUtils.parseFloat(outlineWidth);
            
            // attrib:scalerank gives the minimum zoom, and minZoom overrides it when both are
            // present; empty strings are ignored, so a blank attribute keeps the default 0.
            int minZoom = 0;
            String zoom = tag.getAttributeValue("attrib:scalerank");
            if (!AppUtils.isEmpty(zoom)) minZoom = AppUtils.parseInt(zoom);
            zoom = tag.getAttributeValue("minZoom");
            if (!AppUtils.isEmpty(zoom)) minZoom = AppUtils.parseInt(zoom);

            // 99 is the default maximum zoom; exportSvg writes maxZoom only for values between 1
            // and 98, so a re-imported file gets 99 back.
            int maxZoom = 99;
            zoom = tag.getAttributeValue("maxZoom");
            if (!AppUtils.isEmpty(zoom)) maxZoom = AppUtils.parseInt(zoom);
            
            // The attrib:latitude and attrib:longitude values are read last and so win over latY
            // and lonX when both are given.
            double latitude = 0;
            zoom = tag.getAttributeValue("latY");
            if (!AppUtils.isEmpty(zoom)) latitude = AppUtils.parseDouble(zoom);
            zoom = tag.getAttributeValue("attrib:latitude");
            if (!AppUtils.isEmpty(zoom)) latitude = AppUtils.parseDouble(zoom);
            
            double longitude = 0;
            zoom = tag.getAttributeValue("lonX");
            if (!AppUtils.isEmpty(zoom)) longitude = AppUtils.parseDouble(zoom);
            zoom = tag.getAttributeValue("attrib:longitude");
            if (!AppUtils.isEmpty(zoom)) longitude = AppUtils.parseDouble(zoom);
            
            double maxLatitude = 0;
            zoom = tag.getAttributeValue("maxLatY");
            if (!AppUtils.isEmpty(zoom)) maxLatitude = AppUtils.parseDouble(zoom);
            
            double maxLongitude = 0;
            zoom = tag.getAttributeValue("maxLonX");
            if (!AppUtils.isEmpty(zoom)) maxLongitude = AppUtils.parseDouble(zoom);
            
            // A local of the same name as the field; only this local is used, and it ends up as a
            // circle's label minimum zoom.
            int zoomMin = 0;
            zoom = tag.getAttributeValue("attrib:labelrank");
            if (!AppUtils.isEmpty(zoom)) zoomMin = AppUtils.parseInt(zoom);
            zoom = tag.getAttributeValue("labelMinZoom");
            if (!AppUtils.isEmpty(zoom)) zoomMin = AppUtils.parseInt(zoom);

            int fontSize = 0;
            zoom = tag.getAttributeValue("labelFontSize");
            if (!AppUtils.isEmpty(zoom)) fontSize = AppUtils.parseInt(zoom);

            // widthZoom is read after labelFontSizeZoom and wins when both exist; paths store the
            // result as their width zoom, circles as their label zoom.
            int labelZoom = 0;
            zoom = tag.getAttributeValue("labelFontSizeZoom");
            if (!AppUtils.isEmpty(zoom)) labelZoom = AppUtils.parseInt(zoom);
            zoom = tag.getAttributeValue("widthZoom");
            if (!AppUtils.isEmpty(zoom)) labelZoom = AppUtils.parseInt(zoom);
            
            // Label colors are parsed as plain integers, not through ColorParser, so they must be
            // numeric in the file; exportSvg writes them back the same way.
            Integer labelColor = null;
            zoom = tag.getAttributeValue("labelColor");
            if (!AppUtils.isEmpty(zoom)) labelColor = AppUtils.parseInt(zoom);
            
            Integer labelAlpha = null;
            zoom = tag.getAttributeValue("labelColorAlpha");
            if (!AppUtils.isEmpty(zoom)) labelAlpha = AppUtils.parseInt(zoom);
            
            Integer labelOutlineColor = null;
            zoom = tag.getAttributeValue("labelOutlineColor");
            if (!AppUtils.isEmpty(zoom)) labelOutlineColor = AppUtils.parseInt(zoom);
            
            int labelRotation = 0;
            zoom = tag.getAttributeValue("labelRotation");
            if (!AppUtils.isEmpty(zoom)) labelRotation = AppUtils.parseInt(zoom);
            
            // labelFont is read after labelFontName and wins when both are present.
            String labelFont = null;
            zoom = tag.getAttributeValue("labelFontName");
            if (!AppUtils.isEmpty(zoom)) labelFont = zoom;
            zoom = tag.getAttributeValue("labelFont");
            if (!AppUtils.isEmpty(zoom)) labelFont = zoom;
            
            String strong = null;
            zoom = tag.getAttributeValue("strong");
            if (!AppUtils.isEmpty(zoom)) strong = zoom;
            
            int pathType = 0;
            zoom = tag.getAttributeValue("pathType");
            if (!AppUtils.isEmpty(zoom)) pathType = AppUtils.parseInt(zoom);
            
            int arrowRot = 0;
            zoom = tag.getAttributeValue("pathArrowRotation");
            if (!AppUtils.isEmpty(zoom)) arrowRot = AppUtils.parseInt(zoom);

            // An empty verse attribute is treated as absent, so no verse rows are touched for it.
            String verse = null;
            String verseName = tag.getAttributeValue("verse");
            if (!AppUtils.isEmpty(verseName)) verse = verseName;
            
            
            // parse styles and write database entry
            if (tag.tagName.equalsIgnoreCase("path")) {
                
                String data = tag.getAttributeValue("d");
                String style = tag.getAttributeValue("style");
                
                // Built with id -1 and the shared layer. The database row index assigned later
                // becomes the element id instead.
                element = new SvgPathElement(label, -1, englishName);
                // loadStyle runs before the parsed values are assigned, so the attributes of this
                // tag replace whatever it loads.
                element.loadStyle();
                
                // These attribute bounds are kept on the element, but the bounds written to the
                // database are recomputed from the path geometry further down.
                element.minY = latitude;
                element.minX = longitude;
                element.maxY = maxLatitude;
                element.maxX = maxLongitude;
                element.minZoom = minZoom;
                element.maxZoom = maxZoom;
                element.style.widthZoom = labelZoom;

                element.style.fillColor = styleFillColor;
                element.style.fillAlpha = styleFillAlpha;
                element.style.strokeColor = styleLineColor;
                element.style.strokeAlpha = styleLineAlpha;
                element.style.strokeWidth = lineWidth;
                element.style.maxStrokeWidth = maxLineWidth;
                element.style.strokeStyle = styleLineType;
                element.style.highlightColor = styleOutlineColor;
                element.style.highlightWidth = lineOutlineWidth;
                
                element.pathData = data;
                // The inline style attribute is applied after the attribute values are assigned,
                // so anything it sets replaces them. The arrow settings are assigned afterwards
                // and so are not affected by it.
                element.applyStyle(style);
                
                element.style.arrowType = pathType;
                element.style.arrowRotation = arrowRot;

                // build model and store its points
                ObjectStack newSegments = new ObjectStack();
                element.buildPath(1);
                newSegments.add(element.segments);

                // .. insert polyline segments as multiple polylines
                for (int j = 0; j < newSegments.size(); j++) {
                    ObjectStack newSegment = (ObjectStack) newSegments.get(j);

                    // With more than one segment, each one is turned back into its own path string
                    // and stored as a separate element. With a single segment, the original d
                    // string is kept untouched. In both cases the segment list is reset before the
                    // bounds are rebuilt from pathData.
                    if (newSegments.size() > 1) {
                        element.pathData = SvgPathElement.pathToString(newSegment);
                        element.segments = new ObjectStack();
                    } else {
                        element.pathData = data;
                        element.segments = new ObjectStack();
                    }

                    // Pixel width of the whole world at tile zoom 16: 256 * 65536 = 16777216. A
                    // view box 1000 units wide gives CoefX = 16777.216, and an originX of 10
                    // shifts by OfsX = -167772.16.
                    int tileSize = 256 * (1 << 16);
                    double CoefX = tileSize / label.viewBoxWidth;
                    double OfsX = -label.originX * CoefX;
                    double CoefY = tileSize / label.viewBoxWidth;;
                    double OfsY = -label.originY * CoefY;

                    // Assigned before buildPathWithEnds is called. The values depend only on the
                    // view box, so every segment of every path in one page gets the same scale and
                    // offset.
                    label.scaleX = CoefX; label.scaleY = CoefY; 
                    label.offsetX = OfsX; label.offsetY = OfsY;

                    // Filled by buildPathWithEnds with the segment's corner positions in zoom-16
                    // pixel space.
                    Point2D.Float topLeft = new Point2D.Float(); 
                    Point2D.Float bottomRight = new Point2D.Float();

                    element.buildPathWithEnds(topLeft, bottomRight, 1);

                    // The corners are truncated to whole pixels and turned into degrees at zoom
                    // 16; for example, a corner at x = 8388608.7 is converted from 8388608.
                    double x1 = MapTile.tileToLongitude((int) topLeft.x, 16);
                    double y1 = MapTile.tileToLatitude((int) topLeft.y, 16);
                    double x2 = MapTile.tileToLongitude((int) bottomRight.x, 16);
                    double y2 = MapTile.tileToLatitude((int) bottomRight.y, 16);

                    // save element rows
                    int index = db.svgElemTable.newRow();
                    db.svgElemTable.setValue(index, index, db.elemIdCol);
                    db.svgElemTable.setValue(svgId, index, db.elemSvgIdCol);
                    db.svgElemTable.setValue(element.name, index, db.elemNameCol);
                    db.svgElemTable.setValue(hungarianName, index, db.elemNameHuCol);
                    // Type code 1 marks a path; exportSvg uses it to write a path tag.
                    db.svgElemTable.setValue(1, index, db.elemTypeCol); // path
                    db.svgElemTable.setValue(element.minZoom, index, db.elemMinZoomCol);
                    db.svgElemTable.setValue(element.maxZoom, index, db.elemMaxZoomCol);
                    db.svgElemTable.setValue(x1, index, db.elemLonxCol);
                    db.svgElemTable.setValue(y1, index, db.elemLatyCol);
                    db.svgElemTable.setValue(x2, index, db.elemMaxLonxCol);
                    db.svgElemTable.setValue(y2, index, db.elemMaxLatyCol);
                    
                    // The index returned here is ignored, and the values go to the row numbered
                    // like the element row. This keeps the element, style and path-data tables
                    // row-aligned, which exportSvg relies on when it reads all three with the same
                    // row number.
                    db.svgElemOtherTable.newRow();
                    db.svgElemOtherTable.setValue(element.style.widthZoom, index, db.otherWidthZoomCol);
                    // Paths carry no strong value and no label settings; the label columns are
                    // filled with null or 0, which exportSvg omits from the output.
                    db.svgElemOtherTable.setValue(null, index, db.otherStrongCol);
                    db.svgElemOtherTable.setValue(element.style.fillColor, index, db.otherFillColorCol);
                    db.svgElemOtherTable.setValue(element.style.fillAlpha, index, db.otherFillAlphaCol);
                    db.svgElemOtherTable.setValue(element.style.strokeColor, index, db.otherLineColorCol);
                    db.svgElemOtherTable.setValue(element.style.strokeAlpha, index, db.otherLineAlphaCol);
                    db.svgElemOtherTable.setValue(element.style.strokeWidth, index, db.otherLineWidthCol);
                    db.svgElemOtherTable.setValue(element.style.maxStrokeWidth, index, db.otherMaxLineWidthCol);
                    // The integer line style is stored as a Float object; exportSvg reads this
                    // column back with getInt.
                    db.svgElemOtherTable.setValue(Float.valueOf(element.style.strokeStyle), index, db.otherLineTypeCol);
                    db.svgElemOtherTable.setValue(element.style.highlightColor, index, db.otherLineOutlineColorCol);
                    db.svgElemOtherTable.setValue(element.style.highlightWidth, index, db.otherLineOutlineWidthCol);
                    db.svgElemOtherTable.setValue(0, index, db.otherLabelMinZoomCol);
                    db.svgElemOtherTable.setValue(null, index, db.otherLabelFontNameCol);
                    db.svgElemOtherTable.setValue(0, index, db.otherLabelFontSizeCol);
                    db.svgElemOtherTable.setValue(null, index, db.otherLabelColorCol);
                    db.svgElemOtherTable.setValue(null, index, db.otherLabelAlphaCol);
                    db.svgElemOtherTable.setValue(null, index, db.otherLabelOutlineColorCol);
                    db.svgElemOtherTable.setValue(0, index, db.otherLabelRotationCol);
                    db.svgElemOtherTable.setValue(element.style.arrowType, index, db.otherPathTypeCol);
                    db.svgElemOtherTable.setValue(element.style.arrowRotation, index, db.otherPathArrowRotCol);
                    
                    db.svgElemPathTable.newRow();
                    // Each segment row stores its own path string, the original one when there was
                    // a single segment.
                    db.svgElemPathTable.setValue(element.pathData, index, db.pathDataCol);

                    // store linked verses
                    if (!AppUtils.isEmpty(verse)) {
                        db.replaceVerseEntries(svgId, index, verse);
                    }
                }
                
            } else if (tag.tagName.equalsIgnoreCase("circle")) {
                
                // Circles become point labels. Their name, zoom range, position and label styling
                // go into the same tables as paths, with no path data.
                circle = new PlaceLabel(label, -1, englishName);
                circle.loadStyle();
                // The resolved fill color and alpha become the text color and alpha and are
                // written to the fill columns.
                circle.style.textColor = styleFillColor;
                circle.style.textAlpha = styleFillAlpha;
                circle.minZoom = minZoom;
                circle.maxZoom = maxZoom;
                // The label minimum zoom is held in style.maxZoom and written to the
                // label-min-zoom column. labelZoom is held in style.minZoom and written to the
                // width-zoom column, so exportSvg writes it back as widthZoom.
                circle.style.maxZoom = zoomMin;
                circle.style.fontName = labelFont;
                circle.style.fontSize = fontSize;
                circle.style.fillColor = labelColor;
                circle.style.fillAlpha = labelAlpha;
                circle.style.haloColor = labelOutlineColor;
                circle.style.rotation = labelRotation;
                // Unlike paths, a circle's stored position comes straight from the latY/lonX or
                // attrib latitude/longitude attributes, defaulting to 0, 0.
                circle.latitude = latitude;
                circle.longitude = longitude;
                circle.style.minZoom = labelZoom;
                
                // save element rows
                int index = db.svgElemTable.newRow();
                db.svgElemTable.setValue(index, index, db.elemIdCol);
                db.svgElemTable.setValue(svgId, index, db.elemSvgIdCol);
                db.svgElemTable.setValue(circle.text, index, db.elemNameCol);
                db.svgElemTable.setValue(hungarianName, index, db.elemNameHuCol);
                // Type code 2 marks a circle; exportSvg uses it to write a circle tag.
                db.svgElemTable.setValue(2, index, db.elemTypeCol); // circle
                db.svgElemTable.setValue(circle.minZoom, index, db.elemMinZoomCol);
                db.svgElemTable.setValue(circle.maxZoom, index, db.elemMaxZoomCol);
                db.svgElemTable.setValue(circle.longitude, index, db.elemLonxCol);
                db.svgElemTable.setValue(circle.latitude, index, db.elemLatyCol);
                // Circles have no extent, so the maximum bounds are 0, which exportSvg leaves out.
                db.svgElemTable.setValue(0, index, db.elemMaxLonxCol);
                db.svgElemTable.setValue(0, index, db.elemMaxLatyCol);
                    
                db.svgElemOtherTable.newRow();
                db.svgElemOtherTable.setValue(circle.style.minZoom, index, db.otherWidthZoomCol);
                // Only circles store the strong attribute; path rows get null here.
                db.svgElemOtherTable.setValue(strong, index, db.otherStrongCol);
                db.svgElemOtherTable.setValue(circle.style.textColor, index, db.otherFillColorCol);
                db.svgElemOtherTable.setValue(circle.style.textAlpha, index, db.otherFillAlphaCol);
                db.svgElemOtherTable.setValue(circle.style.maxZoom, index, db.otherLabelMinZoomCol);
                db.svgElemOtherTable.setValue(circle.style.fontName, index, db.otherLabelFontNameCol);
                db.svgElemOtherTable.setValue(circle.style.fontSize, index, db.otherLabelFontSizeCol);
                db.svgElemOtherTable.setValue(circle.style.fillColor, index, db.otherLabelColorCol);
                db.svgElemOtherTable.setValue(circle.style.fillAlpha, index, db.otherLabelAlphaCol);
                db.svgElemOtherTable.setValue(circle.style.haloColor, index, db.otherLabelOutlineColorCol);
                db.svgElemOtherTable.setValue(circle.style.rotation, index, db.otherLabelRotationCol);
                db.svgElemOtherTable.setValue(0, index, db.otherPathTypeCol);
                db.svgElemOtherTable.setValue(0, index, db.otherPathArrowRotCol);
                    
                db.svgElemPathTable.newRow();
                // Circle rows still get a path-data row, kept empty so the row indexes of the
                // three tables stay aligned.
                db.svgElemPathTable.setValue(null, index, db.pathDataCol);

                // store linked verses
                if (!AppUtils.isEmpty(verse)) {
                    db.replaceVerseEntries(svgId, index, verse);
                }
                
            } else if (tag.tagName.equalsIgnoreCase("g")) {

                // group styles become the defaults of the following elements
                String colorName = tag.getAttributeValue("fill");
                if ((colorName != null) && !colorName.equalsIgnoreCase("none")) rootFillColor = ColorParser.parse(colorName).getRGB();

                colorName = tag.getAttributeValue("stroke");
                if ((colorName != null) && !colorName.equalsIgnoreCase("none")) rootLineColor = ColorParser.parse(colorName).getRGB();

                width = tag.getAttributeValue("stroke-width");
                if ((width != null) && !width.equalsIgnoreCase("none")) rootLineWidth = AppUtils.parseFloat(width);
                width = tag.getAttributeValue("lineWidth");
                if ((width != null) && !width.equalsIgnoreCase("none")) rootLineWidth = AppUtils.parseFloat(width);
                
                lineType = tag.getAttributeValue("stroke-style");
                if ((lineType != null) && !lineType.equalsIgnoreCase("none")) rootLineType = AppUtils.parseInt(lineType);
                lineType = tag.getAttributeValue("lineType");
                if ((lineType != null) && !lineType.equalsIgnoreCase("none")) rootLineType = AppUtils.parseInt(lineType);
                
                // Image bounds are read back into the static MapPanel fields only when a map image
                // is loaded; otherwise the editImage attributes written by exportSvg are ignored.
                if (MapPanel.mapImage != null) {
                    String editedPos = tag.getAttributeValue("editImageLonX");
                    if (editedPos != null) {
                        MapPanel.mapWest = AppUtils.parseDouble(editedPos);
                    }
                    
                    editedPos = tag.getAttributeValue("editImageLatY");
                    if (editedPos != null) {
                        MapPanel.mapNorth = AppUtils.parseDouble(editedPos);
                    }
                    
                    editedPos = tag.getAttributeValue("editImageMaxLonX");
                    if (editedPos != null) {
                        MapPanel.mapEast = AppUtils.parseDouble(editedPos);
                    }

                    editedPos = tag.getAttributeValue("editImageMaxLatY");
                    if (editedPos != null) {
                        MapPanel.mapSouth = AppUtils.parseDouble(editedPos);
                    }
                }                
                
            } else if (tag.tagName.equalsIgnoreCase("svg")) {
                // try to parse canvas origin and size
                String v = tag.getAttributeValue("viewBox");
                if (v != null) {
                    v = AppUtils.replace(v, ",", " ");
                    
                    ObjectStack viewParts = AppUtils.split(v, " ", true);
                    if (viewParts.size() >= 4) {
                        String s;
                        s = (String) viewParts.get(0);
                        label.originX = AppUtils.parseDouble(s);
                        s = (String) viewParts.get(1);
                        label.originY = AppUtils.parseDouble(s);
                        s = (String) viewParts.get(2);
                        label.viewBoxWidth = AppUtils.parseDouble(s);
                        s = (String) viewParts.get(3);
                        // The fourth viewBox number, the height, is saved as VIEWBOXH.
                        label.viewBoxHeight = AppUtils.parseDouble(s);
                    }
                }
            
                // add a new page into database
                svgId = db.svgTable.newRow();
                db.svgTable.setValue(svgId, svgId, "SVG_ID");
                db.svgTable.setValue(name, svgId, "NAME");
                db.svgTable.setValue(nameHu, svgId, "NAME_HU");
                db.svgTable.setValue(defVisible, svgId, "DEF_VISIBLE");
                db.svgTable.setValue(autoSelect, svgId, "AUTO_SELECT");
                db.svgTable.setValue(sortOrder, svgId, "SORT_ORDER");
                db.svgTable.setValue(svgGroupId, svgId, "SVG_GROUP_ID");
                
                db.svgTable.setValue(label.originX, svgId, "VIEWBOXX");
                db.svgTable.setValue(label.originY, svgId, "VIEWBOXY");
                db.svgTable.setValue(label.viewBoxWidth, svgId, "VIEWBOXW");
                db.svgTable.setValue(label.viewBoxHeight, svgId, "VIEWBOXH");
            }
        }
        
        // release memory
        parser.tags = null;
        
        // log the parsed view box
        AppUtils.log("viewBox: "
            + "(x:" + String.format("%.5f", label.originX)
            + " y:" + String.format("%.5f", label.originY)
            + " w:" + String.format("%.5f", label.viewBoxWidth)
            + " h:" + String.format("%.5f", label.viewBoxHeight)
            + " " + ")");
        
        return svgId;
    }
    
    /**
     * Writes page svgId and its element rows as an SVG file, overwriting destFileName. The element
     * rows for one page must be contiguous, starting at the row findElemIndex returns, which is
     * how importSvg appends them.
     */
    public static void exportSvg(MapDatabase db, int svgId, String destFileName, boolean shortExport) throws IOException  {
        
        File file = new File(destFileName);
        // false truncates any existing file. The stream is encoded as UTF-8, matching the encoding
        // the XML declaration below announces.
        BufferedWriter fout = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8"));
        
        // The view box stored by importSvg is written back unchanged into the root tag, so
        // re-importing the file restores the same scaling for paths.
        Double x = db.svgTable.getDouble(svgId, "VIEWBOXX");
        Double y = db.svgTable.getDouble(svgId, "VIEWBOXY");
        Double w = db.svgTable.getDouble(svgId, "VIEWBOXW");
        Double h = db.svgTable.getDouble(svgId, "VIEWBOXH");

        // save header
        fout.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        fout.write("\n");
        fout.write("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\" \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">");
        fout.write("\n");
        fout.write("<svg"
            + " width=\"100%\""
            + " height=\"100%\""
            + " viewBox=\"" + (x) + " " + (y) + " " + w + " " + h + " " + "\""
            + " xmlns=\"http://www.w3.org/2000/svg\""
            + " xmlns:xlink=\"http://www.w3.org/1999/xlink\""
            + " xmlns:attrib=\"http://www.carto.net/attrib/\""
            + ">"
        );
        fout.write("\n");

        // edit image bounds
        String infoTag = "";
        infoTag = ("<g id=\"test\" " + infoTag);
        
        infoTag = infoTag + " editImageLonX=" + MapPanel.mapWest;
        infoTag = infoTag + " editImageLatY=" + MapPanel.mapNorth;
        infoTag = infoTag + " editImageMaxLonX=" + MapPanel.mapEast;
        infoTag = infoTag + " editImageMaxLatY=" + MapPanel.mapSouth;
        
        infoTag = infoTag + ">";
        fout.write(infoTag);
        fout.write("\n");
        
        // -1 means the page has no element rows, and the output is then just the header and the
        // empty group.
        int index = db.findElemIndex(svgId); 
        if (index != -1) {
            for (int i = index; i < db.svgElemTable.rowCount(); i++) {
                // Stops at the first row of another page, so rows of this page placed after a gap
                // would not be exported.
                if (svgId != db.svgElemTable.getInt(i, db.elemSvgIdCol)) break;

                int elemId = db.svgElemTable.getInt(i, db.elemIdCol);
                int elemType = db.svgElemTable.getInt(i, db.elemTypeCol);
                String elemName = db.svgElemTable.getString(i, db.elemNameCol);
                String elemNameHu = db.svgElemTable.getString(i, db.elemNameHuCol);
                int priority = db.svgElemTable.getInt(i, db.elemMinZoomCol);
                // Stays -1 when the max-zoom column is not read, and the maxZoom range test below
                // then leaves it out.
                int maxCount = -1;
                if ((db.elemMaxZoomCol != -1) && (db.elemMaxZoomCol != 99)) {
                    maxCount = db.svgElemTable.getInt(i, db.elemMaxZoomCol);
                }
                double longitude = db.svgElemTable.getDouble(i, db.elemLonxCol);
                double latitude = db.svgElemTable.getDouble(i, db.elemLatyCol);
                // Maximum bounds default to 0 when not read; 0 values are never written, matching
                // the import defaults.
                double maxLongitude = 0;
                if ((db.elemMaxLonxCol != -1) && (db.elemMaxLonxCol != 0)) {
                    maxLongitude = db.svgElemTable.getDouble(i, db.elemMaxLonxCol);
                }
                double maxLatitude = 0;
                if ((db.elemMaxLatyCol != -1) && (db.elemMaxLatyCol != 0)) {
                    maxLatitude = db.svgElemTable.getDouble(i, db.elemMaxLatyCol);
                }
                
                int widthZoom = db.svgElemOtherTable.getInt(i, db.otherWidthZoomCol);
                String strong = db.svgElemOtherTable.getString(i, db.otherStrongCol);
                Integer fillColor = db.svgElemOtherTable.getInt(i, db.otherFillColorCol);
                Integer fillAlpha = db.svgElemOtherTable.getInt(i, db.otherFillAlphaCol);
                Integer lineColor = db.svgElemOtherTable.getInt(i, db.otherLineColorCol);
                Integer lineAlpha = db.svgElemOtherTable.getInt(i, db.otherLineAlphaCol);
                Float lineWidth = db.svgElemOtherTable.getFloat(i, db.otherLineWidthCol);
                Float maxLineWidth = db.svgElemOtherTable.getFloat(i, db.otherMaxLineWidthCol);
                Integer lineType = db.svgElemOtherTable.getInt(i, db.otherLineTypeCol);
                Integer lineOutlineColor = db.svgElemOtherTable.getInt(i, db.otherLineOutlineColorCol);
                Float lineOutlineWidth = db.svgElemOtherTable.getFloat(i, db.otherLineOutlineWidthCol);
                int labelMinZoom = db.svgElemOtherTable.getInt(i, db.otherLabelMinZoomCol);
                String fontName = db.svgElemOtherTable.getString(i, db.otherLabelFontNameCol);
                // Missing numbers become 0 here; the tag writers below treat 0 as "omit this
                // attribute".
                int fontSize = AppUtils.valueOrDefault(db.svgElemOtherTable.getInt(i, db.otherLabelFontSizeCol), 0);
                Integer labelColor = db.svgElemOtherTable.getInt(i, db.otherLabelColorCol);
                Integer labelAlpha = db.svgElemOtherTable.getInt(i, db.otherLabelAlphaCol);
                Integer labelOutlineColor = db.svgElemOtherTable.getInt(i, db.otherLabelOutlineColorCol);
                int labelRotation = AppUtils.valueOrDefault(db.svgElemOtherTable.getInt(i, db.otherLabelRotationCol), 0);
                int pathType = AppUtils.valueOrDefault(db.svgElemOtherTable.getInt(i, db.otherPathTypeCol), 0);
                int arrowRot = AppUtils.valueOrDefault(db.svgElemOtherTable.getInt(i, db.otherPathArrowRotCol), 0);

                String elemPath = db.svgElemPathTable.getString(i, db.pathDataCol);
                // Circle rows store null path data, so this keeps a string for the path writer.
                if (elemPath == null) elemPath = "";
                
                // find verses if exist
                String verseName = db.formatVerseNames(svgId, elemId);

                // path definition
                if (elemType == 1) {
                    String s = "";

                    s = s + "<path ";
                    
                    if (elemName != null) s = s + "name=\"" + elemName + "\" ";
                    if (elemNameHu != null) s = s + "nameHu=\"" + elemNameHu + "\" ";
                    // Each attribute is written only when it differs from the import default. For
                    // example, minZoom 0 or maxZoom 99 are left out, so a round trip through
                    // importSvg yields the same values.
                    if (priority > 0) s = s + "minZoom=\"" + priority + "\" ";
                    if ((maxCount > 0) && (maxCount < 99)) s = s + "maxZoom=\"" + maxCount + "\" ";

                    if (labelMinZoom > 0) s = s + "labelMinZoom=\"" + labelMinZoom + "\" ";
                    // Colors are written as the stored integer values, which may be negative for
                    // opaque colors, not as SVG color names or hex strings.
                    if (fillColor != null) s = s + "fillColor=\"" + fillColor + "\" ";
                    if (fillAlpha != null) s = s + "fillColorAlpha=\"" + fillAlpha + "\" ";
                    if (lineColor != null) s = s + "lineColor=\"" + lineColor + "\" ";
                    if (lineAlpha != null) s = s + "lineColorAlpha=\"" + lineAlpha + "\" ";
                    if (lineWidth != null) s = s + "lineWidth=\"" + lineWidth + "\" ";
                    if ((maxLineWidth != null) && (maxLineWidth != 0)) s = s + "maxLineWidth=\"" + maxLineWidth + "\" ";
                    if ((lineType != null) && (lineType != 0)) s = s + "lineType=\"" + lineType + "\" ";
                    if (lineOutlineColor != null) s = s + "lineOutlineColor=\"" + lineOutlineColor + "\" ";
                    if ((lineOutlineWidth != null) && (lineOutlineWidth != 0)) s = s + "lineOutlineWidth=\"" + lineOutlineWidth + "\" ";

                    if (longitude != 0) s = s + "lonX=\"" + longitude + "\" ";
                    if (latitude != 0) s = s + "latY=\"" + latitude + "\" ";
                    if (maxLongitude != 0) s = s + "maxLonX=\"" + maxLongitude + "\" ";
                    if (maxLatitude != 0) s = s + "maxLatY=\"" + maxLatitude + "\" ";

                    if (widthZoom > 0) s = (s + "widthZoom=\"" + widthZoom + "\" ");
                    if (pathType != 0) s = (s + "pathType=\"" + pathType + "\" ");
                    if (arrowRot != 0) s = (s + "pathArrowRotation=\"" + arrowRot + "\" ");
                    
                    if (!AppUtils.isEmpty(verseName)) s = (s + "verse=\"" + verseName + "\" ");
                    
                    // The d attribute is always written, even when empty, and it is always the
                    // last attribute of the tag.
                    s = s + "d=\"" + elemPath + "\" ";
                    s = s + "/>";
                    fout.write(s + "\n");
                
                } else if (elemType == 2) {
                
                    String s = "";
                    
                    s = s + "<circle ";
                    
                    if (elemName != null) s = s + "name=\"" + elemName + "\" ";
                    if (elemNameHu != null) s = s + "nameHu=\"" + elemNameHu + "\" ";

                    if (fillColor != null) s = s + "fillColor=\"" + fillColor + "\" ";
                    if (fillAlpha != null) s = s + "fillColorAlpha=\"" + fillAlpha + "\" ";
                    if (priority > 0) s = s + "minZoom=\"" + priority + "\" ";
                    if ((maxCount > 0) && (maxCount < 99)) s = s + "maxZoom=\"" + maxCount + "\" ";
                    
                    if (labelMinZoom > 0) s = s + "labelMinZoom=\"" + labelMinZoom + "\" ";
                    if (fontName != null) s = s + "labelFontName=\"" + fontName + "\" ";
                    if (fontSize != 0) s = s + "labelFontSize=\"" + fontSize + "\" ";
                    if (labelColor != null) s = s + "labelColor=\"" + labelColor + "\" ";
                    if (labelAlpha != null) s = s + "labelColorAlpha=\"" + labelAlpha + "\" ";
                    if (labelOutlineColor != null) s = s + "labelOutlineColor=\"" + labelOutlineColor + "\" ";
                    if (labelRotation != 0) s = s + "labelRotation=\"" + labelRotation + "\" ";
                    
                    if (widthZoom > 0) s = s + "widthZoom=\"" + widthZoom + "\" ";
                    if (strong != null) s = s + "strong=\"" + strong + "\" ";
                    if (!AppUtils.isEmpty(verseName)) s = s + "verse=\"" + verseName + "\" ";

                    // A zero coordinate is left out and imports back as 0.
                    if (longitude != 0) s = s + "lonX=\"" + longitude + "\" ";
                    if (latitude != 0) s = s + "latY=\"" + latitude + "\" ";
                    
                    s = s + "/>";
                    fout.write(s + "\n");
                }
            }
        }
        
        // Closes the wrapper group opened before the elements, then the root tag.
        fout.write("</g>\n");
        fout.write("</svg>\n");
        
        // release resources
        fout.flush();
        fout.close();
    }
}
