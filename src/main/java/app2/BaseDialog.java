package app2;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.Border;

/**
 * Base of the program's dialogs.
 */
public class BaseDialog extends JDialog {
	public BaseDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * The padding around the dialogs' labels.
	 */
	public static Border defaultBorder() {
		return BorderFactory.createEmptyBorder(2, 2, 2, 2);
	}

	/**
	 * An etched line for the thin spacer panels that separate groups.
	 */
	public static Border createSpacerBorder() {
		return BorderFactory.createEtchedBorder();
	}
}
