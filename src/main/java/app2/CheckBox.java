package app2;

import javax.swing.Action;
import javax.swing.JCheckBox;

/**
 * Check box that can carry the module it stands for.
 */
public class CheckBox extends JCheckBox {
	/**
	 * The object this box stands for, set by the caller.
	 */
	public Object module;

	public CheckBox() {
		super();
	}

	public CheckBox(String text) {
		super(text);
	}

	public CheckBox(String text, boolean selected) {
		super(text, selected);
	}

	public CheckBox(Action action) {
		super(action);
	}
}
