package app2;

import java.awt.event.FocusAdapter;

import javax.swing.JComponent;

/**
 * Focus listener that remembers the component an overlay works on.
 */
public class FocusHandler extends FocusAdapter {
	public JComponent target;

	public FocusHandler(JComponent target) {
		this.target = target;
	}
}
