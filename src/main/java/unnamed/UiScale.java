package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Scales layout distances given for a 96 dpi screen to the screen's resolution.
 */
public final class UiScale {
	private UiScale() {
	}

	public static int scale(int pixels) {
		if (GraphicsEnvironment.isHeadless())
			return pixels;
		int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
		if (dpi <= 96)
			return pixels;
		return Math.round(pixels * dpi / 96f);
	}
}
