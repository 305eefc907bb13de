package unnamed;

public final class ShapeSettings implements Cloneable {

    public int count = 0;

    public Integer startIndex;
    public Integer endIndex;
    public Integer flags;
    public Integer layer;

    public float lastX = 0f;
    public float lastY = 0f;
    public float lineWidth = 0f;
    public Integer mode;
    public float miterLimit = 0f;

    public int row = 0;
    public int column = 0;

    /**
     * The element argument is ignored; every field keeps its zero or null default.
     */
    public ShapeSettings(SvgPathElement element) {}

    /**
     * Shallow copy; the shared Integer fields are immutable, so copies cannot affect each other
     * through them.
     */
    @Override
    public final Object clone() {
        try { return(super.clone()); }

        // Should never happen
        catch (CloneNotSupportedException e) { throw(new InternalError()); }
    }
}
