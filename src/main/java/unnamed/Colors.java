package unnamed;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colours of the look and feel that text written into the panes falls back to.
 */
public final class Colors {
	private Colors() {
	}

	/**
	 * The text colour of text panes in the current look and feel, black when it names none.
	 */
	public static Color defaultForeground() {
		Color color = UIManager.getColor("TextPane.foreground");
		return color != null ? color : Color.black;
	}
}
