package app2;

import javax.swing.JFormattedTextField;

/**
 * Formatted text field of the table cell editors, for example a date field under a mask.
 */
public class TextField extends JFormattedTextField {
	public TextField(JFormattedTextField.AbstractFormatter formatter) {
		super(formatter);
	}
}
