package app2;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Icon button of the toolbars: the text is its tooltip, and state holds a Boolean toggle for
 * buttons that switch a mode on and off.
 */
public class ToolbarButton extends JButton {
	/**
	 * The toggle state; starts as false.
	 */
	public Object state = Boolean.FALSE;

	public ToolbarButton(String tip, Icon icon) {
		super(icon);
		setToolTipText(tip);
		updateLook();
	}

	public ToolbarButton(String tip, Icon icon, String actionCommand) {
		this(tip, icon);
		setActionCommand(actionCommand);
	}

	/**
	 * Gives the button the toolbar look: unfocusable, rollover, small margins. Called again once
	 * the button sits in its toolbar.
	 */
	public void updateLook() {
		setFocusable(false);
		setRolloverEnabled(true);
		setMargin(new Insets(1, 1, 1, 1));
	}

	/**
	 * Same as updateLook.
	 */
	public void applyToolbarStyle() {
		updateLook();
	}

	/**
	 * Same as updateLook.
	 */
	public void refreshStyle() {
		updateLook();
	}

	/**
	 * Same as updateLook.
	 */
	public void refreshIcon() {
		updateLook();
	}
}
