package unnamed;

/** Pairs the display text with the user object of a layer tree node. */
public final class LayerNode
{
    String text;
    Object userObject;
    /**
     * The check state shown in the tree, kept apart from the layer's visibility flags.
     */
    boolean checked;

    /**
     * The tree shows this text through convertValueToText.
     */
    public final String toString() { return text; }

    public LayerNode(String text, Object userObject, boolean ischecked)
    {
        this.text = text;
        this.userObject = userObject;
        this.checked = ischecked;
    }
}
