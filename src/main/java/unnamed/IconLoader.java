package unnamed;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import app2.AppUtils;

/**
 * Icons that highlights place in the text, by name: a blank 16x16 placeholder image for every
 * named icon, null for no name.
 */
public final class IconLoader {
	private IconLoader() {
	}

	public static ImageIcon load(String name) {
		if (AppUtils.isBlank(name))
			return null;
		ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		icon.setDescription(name);
		return icon;
	}
}
