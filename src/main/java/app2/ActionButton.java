package app2;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Push button of the dialogs: a label, an optional icon and an optional action command.
 */
public class ActionButton extends JButton {
	public ActionButton() {
		super();
	}

	public ActionButton(String text) {
		super(text);
	}

	public ActionButton(String text, Icon icon) {
		super(text, icon);
	}

	public ActionButton(String text, Icon icon, String actionCommand) {
		super(text, icon);
		setActionCommand(actionCommand);
	}
}
