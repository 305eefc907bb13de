/*
 * Mutable holder of public shape drawing settings. clone returns a shallow copy of the fields. The
 * constructor ignores its element argument, so every field starts at its default value.
 */
package unnamed;

public final class ShapeSettings implements Cloneable {

    public int widthZoom = 0;

    /**
     * The boxed Integer colors and alphas start as null, while the primitive fields start at 0.
     */
    public Integer fillColor;
    public Integer fillAlpha;
    public Integer strokeColor;
    public Integer strokeAlpha;

    public float strokeWidth = 0f;
    public float maxStrokeWidth = 0f;
    public float strokeStyle = 0f;
    public Integer highlightColor;
    public float highlightWidth = 0f;

    public int arrowType = 0;
    public int arrowRotation = 0;

    public ShapeSettings(SvgPathElement element) {}

    @Override
    public final Object clone() {
        try { return(super.clone()); }

        // Should never happen
        catch (CloneNotSupportedException e) { throw(new InternalError()); }
    }
}
