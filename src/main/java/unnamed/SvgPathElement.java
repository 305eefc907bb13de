/*
 * Holds one vector path: its SVG-style path data text, the PathCommand segments parsed from it, a
 * lazily loaded ShapeSettings style and the GeneralPath built for drawing. When a table row is
 * given, the text and the style come from that row of the viewport's MapDatabase tables.
 * parsePathData turns the text into segments through addSegment, and segmentToString and
 * pathToString write segments back as text. buildPathWithEnds loads and parses the text on first
 * use, then appends each segment to the shared GeneralPath with the viewport's scale and offset,
 * pulling back the first or last segment when an arrow is configured. Every style accessor calls
 * loadStyle first, so the style is read from the tables once and then cached.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.Locale;
import app2.AppUtils;
import app2.ObjectStack;

public final class SvgPathElement implements Cloneable
{
    /**
     * Not read or written by any method of this class.
     */
    public double			minX, minY, maxX, maxY;
    public int				minZoom	= 0;
    public int				maxZoom		= 99;

    /**
     * Stays null until loadStyle runs; every method that reads it calls loadStyle first.
     */
    ShapeSettings			style;

    /**
     * Holds PathCommand objects in drawing order; addSegment appends to it and buildPathWithEnds
     * reads it.
     */
    public ObjectStack		segments;
    /**
     * Raw path text, fetched from the path table by buildPathWithEnds when no segments exist yet.
     */
    public String			pathData;
    /**
     * Created once and then reset and refilled on each rebuild, so any holder of this reference
     * sees the latest shape.
     */
    public GeneralPath		path;

    private LabelLayer		viewport;
    /**
     * A value of -1 makes buildPathWithEnds skip the table lookup, and any negative value makes
     * loadStyle keep the ShapeSettings defaults.
     */
    private int				rowIndex;

    public String			name;
    public boolean			visible		= true;


    public SvgPathElement(LabelLayer viewport, int rowIndex, String name)
    {
        this.viewport = viewport;
        this.rowIndex = rowIndex;
        this.name = name;
        this.segments = new ObjectStack();
    }


    @Override
	public final Object clone()
    {
        try
        {
            SvgPathElement clone = (SvgPathElement) super.clone();
            // The segment list gets its own stack and the built path its own copy. Object.clone
            // copies every other field by reference, so style and viewport stay shared with the
            // original.
            clone.segments = (ObjectStack) this.segments.clone();
            clone.path = this.path == null ? null : (GeneralPath) this.path.clone();
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }


    /**
     * Parses a semicolon-separated "key:value" style string over the stored style. For example,
     * "fill:#f00;stroke:none" sets fillColor and leaves strokeColor as it was, because a value of
     * "none" skips the assignment.
     */
    public final void applyStyle(String line)
    {
        // loadStyle comes first, so table values act as defaults that the inline style then
        // overwrites.
        this.loadStyle();

        if (line != null) {
            ObjectStack split = AppUtils.split(line, ";", true);
            String part;
            String value;
            for (int i = 0; i < split.size(); i++)
            {
                part = (String) split.get(i);
                // Each part is tested against all four keys and the matching key text is removed
                // to leave the value. Colors are stored as packed RGB ints from Color.getRGB.
                if (part.indexOf("fill:") != -1 && !(value = AppUtils.replace(part, "fill:", "")).equalsIgnoreCase("none"))
                {
                    this.style.fillColor = ColorParser.parse(value).getRGB();
                }
                if (part.indexOf("stroke:") != -1 && !(value = AppUtils.replace(part, "stroke:", "")).equalsIgnoreCase("none"))
                {
                    this.style.strokeColor = ColorParser.parse(value).getRGB();
                }
                if (part.indexOf("stroke-width:") != -1 && !(value = AppUtils.replace(part, "stroke-width:", "")).equalsIgnoreCase("none"))
                {
                    this.style.strokeWidth = AppUtils.parseFloat(value);
                }
                if (part.indexOf("stroke-style:") != -1 && !(value = AppUtils.replace(part, "stroke-style:", "")).equalsIgnoreCase("none"))
                {
                    this.style.strokeStyle = AppUtils.parseFloat(value);
                }
            }
        }
    }


    /**
     * A single-pass scanner that collects number characters in coordBuff and flushes each finished
     * number into coords. A command letter emits the previous command with the coordinates
     * gathered so far. For example, "M10 20L30 40" gives MoveTo(10,20) when 'L' is read and
     * LineTo(30,40) at the last character. A null or empty string adds no segments.
     */
    public final void parsePathData(String str)
    {
        if (str == null)
            str = "";
        StringBuilder coordBuff = new StringBuilder();

        // Reused for every command; the largest count, an arc's 7, fits, and values left over from
        // an earlier command stay in unused slots.
        float coords[] = new float[10];
        int coordsindex = 0;
        char currcommand = ' ';
        int currcoordscount = 0;
        char prevchar = ' ';
        for (int i = 0, len = str.length(); i < len; i++)
        {
            char currentchar = str.charAt(i);
            int coordscount = -1;

            // determine if the char is part of a number
            boolean isnumeric = (currentchar >= '0' && currentchar <= '9') || currentchar == '.';
            // An 'e' right after a digit or dot continues the number as an exponent, and a '-'
            // right after that 'e' is its sign. For example, "1e-3" stays one token.
            if (currentchar == 'e' && ((prevchar >= '0' && prevchar <= '9') || prevchar == '.'))
            {
                isnumeric = true;
            }
            if (currentchar == '-' && prevchar == 'e')
            {
                isnumeric = true;
            }

            // number of coordinates the command takes, -1 if the char is no command
            if (!isnumeric)
            {
                switch (currentchar)
                {
                    case 'M':
                    case 'm':
                    {
                        coordscount = 2;
                        break;
                    }
                    case 'Z':
                    case 'z':
                    {
                        coordscount = 0;
                        break;
                    }
                    case 'L':
                    case 'l':
                    {
                        coordscount = 2;
                        break;
                    }
                    case 'H':
                    case 'h':
                    {
                        coordscount = 1;
                        break;
                    }
                    case 'V':
                    case 'v':
                    {
                        coordscount = 1;
                        break;
                    }
                    case 'Q':
                    case 'q':
                    {
                        coordscount = 4;
                        break;
                    }
                    case 'T':
                    case 't':
                    {
                        coordscount = 2;
                        break;
                    }
                    case 'A':
                    case 'a':
                    {
                        coordscount = 7;
                        break;
                    }
                    case 'C':
                    case 'c':
                    {
                        coordscount = 6;
                        break;
                    }
                    case 'S':
                    case 's':
                    {
                        coordscount = 4;
                        break;
                    }
                }
            }

            boolean consumed = false;
            if (isnumeric)
            {
                consumed = true;
                coordBuff.append(currentchar);
            }
            // mark whether we're at the end
            boolean isLastChar = i == len - 1;
            // The final character always forces a flush: a trailing number gets the sentinel 100,
            // so the pending command is emitted but no new command is created.
            if (isLastChar)
            {
                consumed = false;
                if (coordscount == -1)
                {
                    coordscount = 100; // end of data without a new command
                }
            }
            if (!consumed && coordscount != -1)
            {
                consumed = true;
                // A number that ends right before a command letter belongs to the previous
                // command, so it is stored before that command is emitted.
                if (coordBuff.length() != 0)
                {
                    coordsindex++;
                    coords[coordsindex - 1] = (float) AppUtils.parseDouble(coordBuff.toString());
                    coordBuff.setLength(0);
                }
                // build the command using the previous command
                if (currcommand != ' ')
                {
                    addSegment(currcommand, coords);
                }
                // a command as the last char is added at once
                if (isLastChar && coordscount != 100)
                {
                    addSegment(currentchar, coords);
                }

                currcommand = currentchar;
                currcoordscount = coordscount;
                coordsindex = 0;
            }
            // Reached for separators: a space, a comma or a '-' that starts a new number.
            if (!consumed)
            {
                if (coordBuff.length() != 0)
                {
                    // a full set of coordinates repeats the command, a move continues as a line
                    if (coordsindex == currcoordscount)
                    {
                        if (currcommand != ' ')
                        {
                            addSegment(currcommand, coords);
                            if (currcommand == 'M')
                            {
                                currcommand = 'L';
                            }
                            else if (currcommand == 'm')
                            {
                                currcommand = 'l';
                            }

                        }
                        coordsindex = 0;
                    }

                    coordsindex++;
                    coords[coordsindex - 1] = (float) AppUtils.parseDouble(coordBuff.toString());
                    coordBuff.setLength(0);
                } if (currentchar == '-')
                {
                    coordBuff.append(currentchar);
                }
            }
            prevchar = currentchar;
        }
    }


    /**
     * Maps a command letter to its PathCommand, with lowercase meaning relative, and reads only as
     * many leading entries of coords as that command takes. Any other letter throws a
     * RuntimeException.
     */
    private void addSegment(char currcommand, float[] coords)
    {
        PathCommand segment = null;
        switch (currcommand)
        {
            case 'h':
            {
                segment = new HorizontalLineTo(true, coords[0]);
                break;
            }
            case 'H':
            {
                segment = new HorizontalLineTo(false, coords[0]);
                break;
            }
            // Vertical moves use LineSegment, which segmentToString reads back through its relY
            // field.
            case 'v':
            {
                segment = new LineSegment(true, coords[0]);
                break;
            }
            case 'V':
            {
                segment = new LineSegment(false, coords[0]);
                break;
            }
            case 'm':
            {
                segment = new MoveTo(true, coords[0], coords[1]);
                break;
            }
            case 'M':
            {
                segment = new MoveTo(false, coords[0], coords[1]);
                break;
            }
            case 'l':
            {
                segment = new LineTo(true, coords[0], coords[1]);
                break;
            }
            case 'L':
            {
                segment = new LineTo(false, coords[0], coords[1]);
                break;
            }
            case 'a':
            {
                segment = new ArcCommand(true, // relative
                        coords[0], // radius x
                        coords[1], // radius y
                        coords[2], // x-axis-rotation
                        coords[3] == 1, // large-arc
                        coords[4] == 1, // sweep
                        coords[5], // x
                        coords[6]); // y
                break;
            }
            case 'A':
            {
                segment = new ArcCommand(false, // absolute
                        coords[0], // radius x
                        coords[1], // radius y
                        coords[2], // x-axis-rotation
                        coords[3] == 1, // large-arc
                        coords[4] == 1, // sweep
                        coords[5], // x
                        coords[6]); // y
                break;
            }
            case 'q':
            {
                segment = new QuadTo(true, // relative
                        coords[0], coords[1], coords[2], coords[3]);
                break;
            }
            case 'Q':
            {
                segment = new QuadTo(false, // absolute
                        coords[0], coords[1], coords[2], coords[3]);
                break;
            }
            case 't':
            {
                segment = new SmoothQuadSegment(true, // relative
                        coords[0], coords[1]);
                break;
            }
            case 'T':
            {
                segment = new SmoothQuadSegment(false, // absolute
                        coords[0], coords[1]);
                break;
            }
            case 'c':
            {
                segment = new CurveCommand(true, // relative
                        coords[0], // control 1 x
                        coords[1], // control 1 y
                        coords[2], // control 2 x
                        coords[3], // control 2 y
                        coords[4], // end x
                        coords[5]); // end y
                break;
            }
            case 'C':
            {
                segment = new CurveCommand(false, // absolute
                        coords[0], // control 1 x
                        coords[1], // control 1 y
                        coords[2], // control 2 x
                        coords[3], // control 2 y
                        coords[4], // end x
                        coords[5]); // end y
                break;
            }
            case 's':
            {
                segment = new SmoothCubicSegment(true, coords[0], coords[1], coords[2], coords[3]);
                break;
            }
            case 'S':
            {
                segment = new SmoothCubicSegment(false, coords[0], coords[1], coords[2], coords[3]);
                break;
            }
            // Both cases create a plain ClosePathSegment, so the letter's case is not stored.
            case 'z':
            case 'Z':
            {
                segment = new ClosePathSegment();
                break;
            } default:
                throw new RuntimeException("Invalid path element");
        }
        segments.add(segment);
    }


    /**
     * Writes a segment in the same letter-and-number syntax that parsePathData reads, with
     * lowercase for relative. Each number has five decimals and uses Locale.US, so the decimal
     * point is always '.', which the parser treats as part of a number. For example, an absolute
     * MoveTo at (10, 20) gives "M10.00000 20.00000". A segment of any other type yields an empty
     * string.
     */
    public static String segmentToString(PathCommand seg)
    {
        String buff = "";
        if (seg instanceof MoveTo)
        {
            if (seg.relative)
            {
                buff += "m";
            }
            else
            {
                buff += "M";
            }
            buff += String.format(Locale.US, "%.5f", ((MoveTo) seg).x);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((MoveTo) seg).y);
        }
        else if (seg instanceof LineTo)
        {
            if (seg.relative)
            {
                buff += "l";
            }
            else
            {
                buff += "L";
            }
            buff += String.format(Locale.US, "%.5f", ((LineTo) seg).x);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((LineTo) seg).y);

        }
        else if (seg instanceof HorizontalLineTo)
        {
            if (seg.relative)
            {
                buff += "h";
            }
            else
            {
                buff += "H";
            }
            buff += String.format(Locale.US, "%.5f", ((HorizontalLineTo) seg).x);
        }
        else if (seg instanceof LineSegment)
        {
            if (seg.relative)
            {
                buff += "v";
            }
            else
            {
                buff += "V";
            }
            buff += String.format(Locale.US, "%.5f", ((LineSegment) seg).relY);
        }
        else if (seg instanceof ArcCommand)
        {
            if (seg.relative)
            {
                buff += "a";
            }
            else
            {
                buff += "A";
            }
            buff += String.format(Locale.US, "%.5f", ((ArcCommand) seg).radiusX);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((ArcCommand) seg).radiusY);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((ArcCommand) seg).xAxisRotation);
            buff += " ";
            // Flags are written as 1 or 0, the same values addSegment compares against.
            buff += ((ArcCommand) seg).largeArc ? "1" : "0";  
            buff += " ";
            buff += ((ArcCommand) seg).sweep ? "1" : "0";
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((ArcCommand) seg).endX);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((ArcCommand) seg).endY);
        }
        else if (seg instanceof QuadTo)
        {
            if (seg.relative)
            {
                buff += "q";
            }
            else
            {
                buff += "Q";
            }
            buff += String.format(Locale.US, "%.5f", ((QuadTo) seg).controlX);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((QuadTo) seg).controlY);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((QuadTo) seg).endX);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((QuadTo) seg).endY);
        }
        else if (seg instanceof SmoothQuadSegment)
        {
            if (seg.relative)
            {
                buff += "t";
            }
            else
            {
                buff += "T";
            }
            buff += String.format(Locale.US, "%.5f", ((SmoothQuadSegment) seg).relX);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((SmoothQuadSegment) seg).relY);
        }
        else if (seg instanceof CurveCommand)
        {
            if (seg.relative)
            {
                buff += "c";
            }
            else
            {
                buff += "C";
            }
            buff += String.format(Locale.US, "%.5f", ((CurveCommand) seg).control1X);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((CurveCommand) seg).control1Y);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((CurveCommand) seg).control2X);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((CurveCommand) seg).control2Y);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((CurveCommand) seg).endX);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((CurveCommand) seg).endY);
        }
        else if (seg instanceof SmoothCubicSegment)
        {
            if (seg.relative)
            {
                buff += "s";
            }
            else
            {
                buff += "S";
            }
            buff += String.format(Locale.US, "%.5f", ((SmoothCubicSegment) seg).x1);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((SmoothCubicSegment) seg).y1);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((SmoothCubicSegment) seg).x2);
            buff += " ";
            buff += String.format(Locale.US, "%.5f", ((SmoothCubicSegment) seg).y2);
        }
        else if (seg instanceof ClosePathSegment)
        {
            if (seg.relative)
            {
                buff += "z";
            }
            else
            {
                buff += "Z";
            }
        }
        return buff;
    }


    /**
     * Joins the segment strings with single spaces. A space is added only once the text is
     * non-empty, so leading empty results add no stray separator.
     */
    public static String pathToString(ObjectStack segs)
    {
        String pathData = "";
        for (int i = 0; i < segs.size(); i++)
        {
            PathCommand seg = (PathCommand) segs.get(i);
            if (!"".equals(pathData)) {
                pathData += " ";
            } pathData += segmentToString(seg);
        }
        return pathData;
    }


    /**
     * Draws an arrow head at the first (style.arrowType 1) or last (style.arrowType 2) segment end,
     * pointing along style.arrowRotation degrees. For any other type it is placed from (0, 0).
     */
    public final void drawArrow(Graphics2D g, float arrarrowLength, float lineWidth)
    {
        // Loaded before the empty check, so calling this method always creates the style.
        this.loadStyle();

        // The head's half-height is 0.4 of the given length. For example, a length of 10 gives
        // arrowargh = 4.
        float arrowargh = (float) arrarrowLength * 0.4f;

        if (this.segments.size() == 0)
            return;

        GeneralPath path = new GeneralPath(Path2D.WIND_NON_ZERO, 10);
        PathCursor pathCursor = new PathCursor();

        float xstart = 0;
        float ystart = 0;
        // get the end point of the first or the last segment
        if (this.style.arrowType == 1)
        {
            PathCommand oneMore;

            oneMore = (PathCommand) this.segments.get(0);
            xstart = (float) ((oneMore.getEndX()) * this.viewport.scaleX + this.viewport.offsetX);
            ystart = (float) ((oneMore.getEndY()) * this.viewport.scaleY + this.viewport.offsetY);

        }
        else if (this.style.arrowType == 2)
        {
            PathCommand oneMore;

            oneMore = (PathCommand) this.segments.get(this.segments.size() - 1);
            xstart = (float) ((oneMore.getEndX()) * this.viewport.scaleX + this.viewport.offsetX);
            ystart = (float) ((oneMore.getEndY()) * this.viewport.scaleY + this.viewport.offsetY);
        }
        // The anchor is pulled back by arrowargh against the arrow direction. For example, with
        // rotation 0 and an anchor at (100,50), minx = 96 and miny = 50.
        float arrowdx = (float) (-arrowargh * Math.cos(Math.toRadians(this.style.arrowRotation)));
        float arrowdy = (float) (-arrowargh * Math.sin(Math.toRadians(this.style.arrowRotation)));
        float minx = xstart + arrowdx;
        float miny = ystart + arrowdy;

        // The head is first built pointing along +x. With length 10 at (96,50), its corners are
        // (84.67,46), (86,50), (84.67,54) and the tip (90,50). The offsets are 0 and the zoom is 1
        // because the points are already in screen space.
        MoveTo newSeg = new MoveTo(false, minx - arrarrowLength - arrowargh / 3.0f, miny - arrowargh);
        newSeg.appendTo(path, pathCursor, 0, 0, 1, 1);

        LineTo lineseg = new LineTo(false, minx - arrarrowLength, miny);
        lineseg.appendTo(path, pathCursor, 0, 0, 1, 1);

        lineseg = new LineTo(false, minx - arrarrowLength - arrowargh / 3.0f, miny + arrowargh);
        lineseg.appendTo(path, pathCursor, 0, 0, 1, 1);
        lineseg = new LineTo(false, minx - arrarrowLength + arrowargh, miny);
        lineseg.appendTo(path, pathCursor, 0, 0, 1, 1);
        lineseg = new LineTo(false, minx - arrarrowLength - arrowargh / 3.0f, miny - arrowargh);
        lineseg.appendTo(path, pathCursor, 0, 0, 1, 1);

        ClosePathSegment close = new ClosePathSegment();
        close.appendTo(path, pathCursor, 0, 0, 1, 1);

        g.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

        // The head is rotated around (minx, miny), and the saved transform is put back after
        // drawing so later drawing is not rotated.
        AffineTransform oldTransform = g.getTransform();
        if (this.style.arrowRotation != 0)
        {
            AffineTransform transform;

            transform = new AffineTransform();
            transform.setToRotation(Math.toRadians(this.style.arrowRotation), minx, miny);
            g.transform(transform);
        }

        // The head is filled and then outlined with the stroke set above.
        g.fill(path);

        g.draw(path);
        g.setTransform(oldTransform);

    }


    /**
     * Builds the path without reporting its end nodes.
     */
    public final void buildPath(float defaultStroke)
    {
        this.buildPathWithEnds(null, null, defaultStroke);
    }


    /**
     * Fills this.path in screen space from the segments, which are loaded and parsed on first use.
     * When the node arguments are non-null, it copies the cursor's minPoint and maxPoint into
     * them.
     */
    public final void buildPathWithEnds(Point2D.Float startNode, Point2D.Float endNode, float defaultStroke)
    {
        this.loadStyle();

        PathCommand firstSeg, innerCmd;
        int coordCount = 2;

        // The table is queried only when nothing is parsed or cached yet and a real row is set.
        // Parsing runs only while segments is empty, so a later call reuses the segments already
        // parsed.
        if (this.segments.size() == 0 && this.pathData == null && this.rowIndex != -1)
        {
            this.pathData = this.viewport.dataSource.svgElemPathTable.getString(this.rowIndex, this.viewport.dataSource.pathDataCol);
        }

        if (this.segments.size() == 0 && this.pathData != null) this.parsePathData(this.pathData);

        // The sum starts at 2 and adds each segment's count, giving the initial capacity for a new
        // GeneralPath.
        int segNum = this.segments.size();
        for (int i = 0; i < segNum; i++)
        {
        	innerCmd = ((PathCommand) this.segments.get(i));
            coordCount += innerCmd.getCoordCount();
        }

        if (this.path != null)
        {
            this.path.reset();
        }
        else
        {
            this.path = new GeneralPath(Path2D.WIND_NON_ZERO, coordCount);
        }

        PathCursor pathCursor = new PathCursor();
        // The pull-back for an arrow is 1.4 × defaultStroke − 2, clamped at 0. For example, a
        // stroke of 5 gives 5, while a stroke of 1 gives −0.6, which becomes 0.
        float amt = defaultStroke + 0.4f * defaultStroke - 2.0f;
        if (amt < 0) amt = 0;
        for (int i = 0; i < segNum; i++)
        {
            innerCmd = ((PathCommand) this.segments.get(i));
            firstSeg = innerCmd;
            // A GeneralPath must begin with a move, so a first segment of another kind is replaced
            // by an absolute MoveTo to its stored end point, and that segment's own drawing is
            // skipped.
            if (i == 0 && !(innerCmd instanceof MoveTo))
            {
                firstSeg = new MoveTo(false, innerCmd.getEndX(), innerCmd.getEndY());
            }

            // if we're at the either end and creating an arrow then shorten
            // the current node
            float offx = 0, offy = 0;
            // Only the first segment (type 1) or the last (type 2) gets the extra offset, moving
            // it back along arrowRotation so the line stops short of the head. For example, amt 5
            // at 90° gives offx ≈ 0 and offy = −5.
            if ((style.arrowType == 1 || style.arrowType == 2))
            {
                if (style.arrowType == 1 && i == 0)
                {
                    // shorten path at start point
                    offx = (float) (-amt * Math.cos(Math.toRadians(style.arrowRotation)));
                    offy = (float) (-amt * Math.sin(Math.toRadians(style.arrowRotation)));
                }
                else if (style.arrowType == 2 && i == segNum - 1)
                {
                    // shorten path at end point
                    offx = (float) (-amt * Math.cos(Math.toRadians(style.arrowRotation)));
                    offy = (float) (-amt * Math.sin(Math.toRadians(style.arrowRotation)));
                }

            }

            float offMapX = (float) this.viewport.offsetX;
            float offMapY = (float) this.viewport.offsetY;
            // The pull-back is folded into the offset argument, so it shifts only the coordinates
            // to which the segment applies the offset.
            firstSeg.appendTo(this.path, pathCursor, offMapX + offx, offMapY + offy, (float) this.viewport.scaleX, (float) this.viewport.scaleY);

        }
        if (startNode != null)
        {
            // When the cursor recorded no point, a new Point2D.Float is created, so the node is
            // set to (0, 0).
            if (pathCursor.minPoint == null) pathCursor.minPoint = new Point2D.Float();
            startNode.x = pathCursor.minPoint.x;
            startNode.y = pathCursor.minPoint.y;
        }
        if (endNode != null)
        {
            if (pathCursor.maxPoint == null) pathCursor.maxPoint = new Point2D.Float();
            endNode.x = pathCursor.maxPoint.x;
            endNode.y = pathCursor.maxPoint.y;
        }

    }


    /**
     * Like every style getter below, this calls loadStyle so the style exists before it is read.
     */
    public final int getWidthZoom()
    {
        this.loadStyle();
        return style.widthZoom;
    }


    /**
     * Returns null when the table had no fill color for the row and applyStyle has not set one.
     */
    public final Integer getFillColor()
    {
        this.loadStyle();
        return style.fillColor;
    }


    public final Integer getStrokeColor()
    {
        this.loadStyle();
        return style.strokeColor;
    }


    public final float getStrokeWidth()
    {
        this.loadStyle();
        return style.strokeWidth;
    }


    public final float getMaxStrokeWidth()
    {
        this.loadStyle();
        return style.maxStrokeWidth;
    }


    public final float getStrokeStyle()
    {
        this.loadStyle();
        return style.strokeStyle;
    }


    public final Integer getHighlightColor()
    {
        this.loadStyle();
        return style.highlightColor;
    }


    public final float getHighlightWidth()
    {
        this.loadStyle();
        return style.highlightWidth;
    }


    /**
     * Returns the stored int type as a float: 1 marks an arrow at the start, 2 an arrow at the
     * end, and anything else means no arrow.
     */
    public final float getArrowType()
    {
        this.loadStyle();
        return style.arrowType;
    }


    /**
     * Builds the style only once; while style is non-null, later table or selection changes are
     * not read again. Without a viewport or data source, or with a negative rowIndex, the
     * ShapeSettings defaults remain.
     */
    public final void loadStyle()
    {
        if (this.style == null)
        {
            this.style = new ShapeSettings(this);

            if (this.viewport == null || this.viewport.dataSource == null) return;
            if (this.rowIndex >= 0)
            {
                MapDatabase dsource = this.viewport.dataSource;
                int rIdx = this.rowIndex;

                this.style.widthZoom = AppUtils.defaultIfNull(dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherWidthZoomCol), 0);
                this.style.fillColor = dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherFillColorCol);

                this.style.fillAlpha = dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherFillAlphaCol);
                // A non-negative alpha replaces the color's top byte. For example, 0x00FF0000 with
                // alpha 128 becomes 0x80FF0000. A null or negative alpha leaves the color as read.
                if (this.style.fillColor != null && this.style.fillAlpha != null && this.style.fillAlpha >= 0)
                {
                    this.style.fillColor = (int) ( ((int) style.fillColor & 0x00ffffff) | ((int) style.fillAlpha << 24));
                }

                this.style.strokeColor = dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherLineColorCol);
                this.style.strokeAlpha = dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherLineAlphaCol);
                if (this.style.strokeColor != null && this.style.strokeAlpha != null && this.style.strokeAlpha >= 0)
                {
                    this.style.strokeColor = (int) ( ((int) style.strokeColor & 0x00ffffff) | ((int) style.strokeAlpha << 24));
                }

                Float lineWidth = dsource.svgElemOtherTable.getFloat(rIdx, dsource.otherLineWidthCol);
                // Null line widths leave the ShapeSettings defaults in place, unlike the colors,
                // which may become null.
                if (lineWidth != null) this.style.strokeWidth = lineWidth;
                Float maxLineWidth = dsource.svgElemOtherTable.getFloat(rIdx, dsource.otherMaxLineWidthCol);
                if (maxLineWidth != null) this.style.maxStrokeWidth = maxLineWidth;
                Integer lineType = dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherLineTypeCol);
                if (lineType != null) this.style.strokeStyle = lineType;

                this.style.highlightColor = dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherLineOutlineColorCol);
                // The outline color takes the line's alpha, because no separate outline alpha is
                // read.
                if (this.style.highlightColor != null && this.style.strokeAlpha != null && this.style.strokeAlpha >= 0)
                {
                    this.style.highlightColor = (int) ( ((int) style.highlightColor & 0x00ffffff) | ((int) style.strokeAlpha << 24));
                }

                Float outlineWidth = dsource.svgElemOtherTable.getFloat(rIdx, dsource.otherLineOutlineWidthCol);
                if (outlineWidth != null) this.style.highlightWidth = outlineWidth;

                this.style.arrowType = AppUtils.defaultIfNull(dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherPathTypeCol), 0);
                this.style.arrowRotation = AppUtils.defaultIfNull(dsource.svgElemOtherTable.getInteger(rIdx, dsource.otherPathArrowRotCol), 0);

                // highlight the row selected in the path table
                if (MapPanel.mapImage != null && SearchAnalyzerPanel.pathTable != null && rIdx == SearchAnalyzerPanel.pathTable.getSelectedRow())
                {
                    this.style.highlightColor = (int) Color.BLUE.getRGB();
                    if (this.style.strokeWidth < 4.0f) this.style.strokeWidth = 4.0f;
                    this.style.highlightWidth = (float) (this.style.strokeWidth == 0 ? 1.0f : this.style.strokeWidth) * 2.0f;
                }

            }
        }

        return;
    }
}
