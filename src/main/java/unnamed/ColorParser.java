package unnamed;

import java.awt.Color;

/**
 * Colours as text: "#rrggbb" out; "#rgb", "#rrggbb", "rgb(r, g, b)" and the basic colour names of
 * HTML and SVG in.
 */
public final class ColorParser {
	private static final String[] NAMES = { "black", "white", "red", "green", "blue", "yellow", "cyan",
			"magenta", "gray", "grey", "silver", "maroon", "olive", "lime", "aqua", "teal", "navy",
			"fuchsia", "purple", "orange", "pink", "brown", "darkgray", "lightgray" };
	private static final int[] VALUES = { 0x000000, 0xffffff, 0xff0000, 0x008000, 0x0000ff, 0xffff00,
			0x00ffff, 0xff00ff, 0x808080, 0x808080, 0xc0c0c0, 0x800000, 0x808000, 0x00ff00, 0x00ffff,
			0x008080, 0x000080, 0xff00ff, 0x800080, 0xffa500, 0xffc0cb, 0xa52a2a, 0xa9a9a9, 0xd3d3d3 };

	private ColorParser() {
	}

	public static String toHex(Color color) {
		if (color == null)
			return "";
		String s = Integer.toHexString(color.getRGB() & 0xffffff);
		while (s.length() < 6)
			s = "0" + s;
		return "#" + s;
	}

	/**
	 * The form colours are stored in the settings, the same as toHex.
	 */
	public static String format(Color color) {
		return toHex(color);
	}

	/**
	 * The colour the text names, or null when it names none.
	 */
	public static Color parse(String text) {
		if (text == null)
			return null;
		String s = text.trim().toLowerCase();
		try {
			if (s.startsWith("#")) {
				String hex = s.substring(1);
				if (hex.length() == 3) {
					hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2)
							+ hex.charAt(2);
				}
				if (hex.length() != 6)
					return null;
				return new Color(Integer.parseInt(hex, 16));
			}
			if (s.startsWith("rgb(") && s.endsWith(")")) {
				String[] parts = s.substring(4, s.length() - 1).split(",");
				if (parts.length != 3)
					return null;
				return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim()));
			}
		}
		catch (IllegalArgumentException e) {
			return null;
		}
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(s))
				return new Color(VALUES[i]);
		}
		return null;
	}
}
