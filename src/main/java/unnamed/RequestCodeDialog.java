/*
 * Builds one read-only text from the product number typed in the owning registration dialog and
 * LicenseManager's checksum, and shows it above Support and OK buttons; either button closes the
 * dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app2.ActionButton;
import app2.AppUtils;

/**
 * Tells the user what to send to the support to obtain a registration code for this computer:
 * the typed product number and the program's verification value. It makes no code.
 */
public final class RequestCodeDialog extends JDialog implements ActionListener {
	private ActionButton okButton;
	private ActionButton supportButton;

	public RequestCodeDialog(RegistrationDialog3 owner) {
		super(owner, "", true);
		AppUtils app = AppUtils.FontSizer;
		setTitle(app.translate("Request registration code"));

		// The product number is read once, when the dialog is built: trimmed, upper-cased and
		// passed through LicenseManager.normalizeCode, so later edits to the field do not show
		// here.
		String text = app.translate("Please send the following data to the support to get your registration code:") + "\n\n"
				+ app.translate("Product number:") + " " + LicenseManager.normalizeCode(owner.productNumberField.getText().trim().toUpperCase()) + "\n"
				+ app.translate("Verification value:") + " " + LicenseManager.computeChecksum() + "\n";
		JTextArea textArea = new JTextArea(text, 8, 50);
		// The text is read-only, but it can still be selected and copied into a message.
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		okButton = new ActionButton(app.translate("OK"), AppUtils.getOkIcon());
		okButton.addActionListener(this);
		supportButton = new ActionButton(app.translate("Support"));
		supportButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		buttonPanel.add(supportButton);
		buttonPanel.add(okButton);

		Container container = getContentPane();
		container.setLayout(new BorderLayout(5, 5));
		container.add(new JScrollPane(textArea), BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both buttons close the dialog; Support opens the support page first.
		if (e.getSource() == supportButton)
			RegistrationDialog2.openSupportPage();
		setVisible(false);
	}
}
