/*
 * Radio button that only passes its text and selection state on to JRadioButton's constructors.
 */
package app2;

import javax.swing.JRadioButton;

/**
 * Radio button of the dialogs.
 */
public class RadioButton extends JRadioButton {
	public RadioButton() {
		super();
	}

	public RadioButton(String text) {
		super(text);
	}

	public RadioButton(String text, boolean selected) {
		super(text, selected);
	}
}
