/*
 * A java.awt.Rectangle with an extra untyped tag object in a package-visible field.
 */
package unnamed;

import java.awt.Rectangle;

public final class TaggedRectangle extends Rectangle {
	Object tag;

	public TaggedRectangle(final int i, final int i2, final int i3, final int i4) {
		super(i, i2, i3, i4);
	}
}
