/*
 * Lets the user pick a colour for a swatch button and hands the result back. The constructor seeds
 * a JColorChooser and lays it out above an OK and Cancel row. open blocks until the dialog is
 * hidden. Only OK writes the chosen colour into the swatch and then presses the target.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;

/**
 * Modal colour picker for a colour swatch button. On OK the colour goes into the swatch, accepted
 * is set, and the target button, when given, is pressed so its command applies the new colour.
 */
public final class ColorChooser extends BaseDialog implements ActionListener {
	/**
	 * Stays false on Cancel or on closing the window; callers read it after open returns.
	 */
	public boolean accepted = false;

	private ColorSwatchButton target;
	private ColorSwatchButton swatch;
	private JColorChooser chooser;
	private ActionButton okButton;
	private ActionButton cancelButton;

	public ColorChooser(Component owner, ColorSwatchButton target, ColorSwatchButton swatch, boolean foreground) {
		super(JOptionPane.getFrameForComponent(owner), "", true);
		AppUtils app = AppUtils.FontSizer;
		this.target = target;
		this.swatch = swatch;
		setTitle(app.translate(foreground ? "Foreground color" : "Background color"));

		// With no swatch or no swatch colour, foreground starts at black and background at yellow.
		Color start = swatch != null && swatch.color != null ? swatch.color : (foreground ? Color.black : Color.yellow);
		chooser = new JColorChooser(start);

		okButton = new ActionButton(app.translate("OK"), AppUtils.getOkIcon());
		okButton.addActionListener(this);
		cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
		cancelButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		// On Mac style OK comes before Cancel; otherwise it comes after.
		if (AppUtils.isMacStyle())
			buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		if (!AppUtils.isMacStyle())
			buttonPanel.add(okButton);

		Container container = getContentPane();
		container.setLayout(new BorderLayout(5, 5));
		container.add(chooser, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		// Enter in the dialog presses OK.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * The dialog is modal, so this returns once it is closed.
	 */
	public final void open() {
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			setVisible(false);
			return;
		}
		// Ignores events from any other source.
		if (e.getSource() != okButton)
			return;
		accepted = true;
		if (swatch != null) {
			// The swatch is repainted so the new colour shows at once.
			swatch.color = chooser.getColor();
			swatch.repaint();
		}
		// The dialog is hidden before the target is pressed, so its command runs with the dialog
		// no longer shown.
		setVisible(false);
		if (target != null)
			target.doClick();
	}
}
