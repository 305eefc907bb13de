package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;

/**
 * Modal window over the main frame that shows an HTML text (e.g. a Greek inflection table),
 * read-only and scrollable, with an OK button that closes it.
 */
public final class TextDialog extends BaseDialog implements ActionListener {
	/** The shown text; the page is built from it with the html and body tags added. */
	JEditorPane textPane;
	private ActionButton okButton;

	public TextDialog(String html) {
		super(BibleApp.mainFrame, "", true);
		AppUtils app = AppUtils.FontSizer;
		setTitle(BibleApp.getLanguageFolderName());

		textPane = new JEditorPane("text/html", "<html><body>" + html + "</body></html>");
		textPane.setEditable(false);
		textPane.setCaretPosition(0);

		okButton = new ActionButton(app.translate("OK"), AppUtils.getOkIcon());
		okButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		buttonPanel.add(okButton);

		Container container = getContentPane();
		container.setLayout(new BorderLayout(5, 5));
		container.add(new JScrollPane(textPane), BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		setSize(640, 520);
		setLocationRelativeTo(getOwner());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton)
			setVisible(false);
	}
}
