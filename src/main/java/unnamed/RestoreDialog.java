/*
 * Modal dialog that offers each entry of the backup directory as a radio button and restores the
 * chosen one. The constructor builds the list, the labels and a cloud-deletion checkbox.
 * actionPerformed enables Restore once a radio button fires. On Restore it saves the open note,
 * makes a fresh backup, restores the chosen entry with the checkbox state, asks for a restart and
 * closes the main window. Cancel only hides the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CheckBox;
import app2.ObjectStack;
import app2.RadioButton;

public final class RestoreDialog extends BaseDialog 
		implements ActionListener {
	
	private ActionButton restoreButton, cancelButton;
	private AppUtils strings;
	private BibleApp app;
	private CheckBox deleteCloudCheckBox;
	private ButtonGroup directoryGroup;
	private JPanel directoryPanel;

	public RestoreDialog(Component parent) {
		super(JOptionPane.getFrameForComponent(parent), "", true);
		this.setResizable(true);
		this.strings = AppUtils.FontSizer;
		this.app = BibleApp.instance;
		this.setTitle(this.strings.translate("Restore"));
		GridBagConstraints gc = new GridBagConstraints();
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
				20, 5));
		this.restoreButton = new ActionButton(this.strings
				.translate("Restore")
				+ ", " + this.strings.translate("Exit"), AppUtils.getRestoreIcon());
		this.restoreButton.addActionListener(this);
		// Stays disabled until a radio button fires, so a restore always has a selection to read.
		this.restoreButton.setEnabled(false);
		this.cancelButton = new ActionButton(this.strings.translate("Cancel"),
				AppUtils.getCancelIcon());
		this.cancelButton.addActionListener(this);
		// isOkFirst decides which side Restore sits on; exactly one of the two adds places it.
		if (AppUtils.isOkFirst()) {
			buttonPanel.add(this.restoreButton);
		}
		buttonPanel.add(this.cancelButton);
		if (!AppUtils.isOkFirst()) {
			buttonPanel.add(this.restoreButton);
		}
		// Both buttons get the wider button's width and Restore's height, so they render at the
		// same size.
		int w = this.restoreButton.getPreferredSize().width;
		if (w < this.cancelButton.getPreferredSize().width) {
			w = this.cancelButton.getPreferredSize().width;
		}
		Dimension dim = new Dimension(w, this.restoreButton.getPreferredSize().height);
		this.restoreButton.setPreferredSize(dim);
		this.restoreButton.setMaximumSize(dim);
		this.restoreButton.setMinimumSize(dim);
		this.cancelButton.setPreferredSize(dim);
		this.cancelButton.setMaximumSize(dim);
		this.cancelButton.setMinimumSize(dim);
		this.deleteCloudCheckBox = new CheckBox(this.strings.translate("Delete all synchronized data stored in the cloud"), false);
		this.deleteCloudCheckBox.addActionListener(this);
		this.directoryGroup = new ButtonGroup();
		this.directoryPanel = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(gc);
		// The directory is created if missing so that list has something to read; if list still
		// returns null, the dialog shows an empty list instead of failing.
		String dir = BibleApp.getBackupDir();
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		String[] sa = f.list();
		if (sa == null) {
			sa = new String[0];
		}
		ObjectStack entries = new ObjectStack(sa);
		AppUtils.prepareList(entries, true);
		// Each entry becomes a radio button in its own grid row i and joins one group, so at most
		// one is selected.
		for (int i = 0; i < entries.size(); ++i) {
			String s = (String) entries.get(i);
			RadioButton rb = new RadioButton();
			rb.setText(s);
			rb.setSelected(false);
			rb.addActionListener(this);
			AppUtils.resetConstraints(gc);
			gc.gridy = i; 
			gc.gridx = 0; 
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.weighty = 0;
			gc.weightx = 1.0;
			this.directoryPanel.add(rb, gc);
			this.directoryGroup.add(rb);
		}
		JLabel l1 = new JLabel(this.strings.translate("Path") + ": ");
		JLabel l2 = new JLabel(dir + File.separator);
		JLabel l3 = new JLabel(this.strings.translate("Directory")
				+ ": ");
		JLabel l4 = new JLabel("<html>" + AppUtils.toHtmlLines(
				this.strings.translate("Restore") + ":"
				+ "\n- " + this.strings.translate("Note")
				+ "\n- " + this.strings.translate("Commentary")
				+ "\n- " + this.strings.translate("Bookmark")
				+ "\n- " + this.strings.translate("Highlight")
				+ "\n- " + this.strings.translate("Settings"))
				+ "</html>");
		JPanel panel = new JPanel(new GridBagLayout());
		// The info label, path labels, checkbox, "Directory" label and radio panel stack in rows 1
		// to 6 of a single column, with the top insets spacing them apart.
		AppUtils.resetConstraints(gc);
		gc.gridy = 1; 
		gc.gridx = 1; 
		gc.insets = new Insets(10, 0, 0, 0);
		panel.add(l4, gc);
		AppUtils.resetConstraints(gc);
		gc.gridy = 2; 
		gc.gridx = 1; 
		gc.insets = new Insets(25, 0, 0, 0);
		panel.add(l1, gc);
		AppUtils.resetConstraints(gc);
		gc.gridy = 3; 
		gc.gridx = 1; 
		gc.insets = new Insets(5, 0, 0, 0);
		panel.add(l2, gc);
		AppUtils.resetConstraints(gc);
		gc.gridy = 4; 
		gc.gridx = 1; 
		gc.insets = new Insets(15, 0, 0, 0);
		panel.add(this.deleteCloudCheckBox, gc);
		AppUtils.resetConstraints(gc);
		gc.gridy = 5; 
		gc.gridx = 1; 
		gc.insets = new Insets(25, 0, 0, 0);
		panel.add(l3, gc);
		AppUtils.resetConstraints(gc);
		gc.gridy = 6; 
		gc.gridx = 1; 
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weighty = 0;
		gc.weightx = 1.0;
		gc.insets = new Insets(5, 0, 15, 0);
		panel.add(this.directoryPanel, gc);
		// The form takes all extra space, and the button row stays anchored at the bottom.
		JPanel contentPanel = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(gc);
		gc.gridy = 1; 
		gc.gridx = 1; 
		gc.fill = GridBagConstraints.BOTH;
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		gc.insets = new Insets(15, 15, 15, 15);
		contentPanel.add(panel, gc);
		AppUtils.resetConstraints(gc);
		gc.gridy = 2; 
		gc.gridx = 1; 
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weighty = 0;
		gc.weightx = 1.0;
		gc.insets = new Insets(10, 0, 0, 0);
		gc.anchor = GridBagConstraints.SOUTH;
		contentPanel.add(buttonPanel, gc);
		this.getContentPane().add(BorderLayout.CENTER, contentPanel);
		this.pack();
		AppUtils.applyDialogSettings(this);
		this.setLocationRelativeTo(BibleApp.mainFrame);
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		try {
			if (ae.getSource() == this.restoreButton) {
				RadioButton r = null;
				Component c;
				// Takes the first selected radio button in panel order.
				for (int i = 0; i < this.directoryPanel.getComponentCount(); ++i) {
					c = this.directoryPanel.getComponent(i);
					if (c instanceof RadioButton) {
						RadioButton rb = (RadioButton) c;
						if (rb.isSelected()) {
							r = rb;
							break;
						}
					}
				}
				// The open note is saved and createBackup runs before restoreBackup, in this order.
				BibleApp.mainFrame.context.views.notesPanel.contentPane.saveEdits();
				BibleApp.instance.createBackup("", false);
				String basePath = BibleApp.getBackupDir();
				// The path is the backup directory, then the separator, then the chosen entry
				// name: a directory "backup" and an entry "b1" give "backup/b1" where the
				// separator is "/".
				String dir = r.getText().toString();
				BibleApp.instance.restoreBackup(basePath + File.separator + dir, 
						this.deleteCloudCheckBox.isSelected());
				AppUtils.showMessage(this.strings.translate("Restore") + ":\n"
						+ this.strings.translate("Directory") + ": " + basePath + File.separator + dir);
				this.setVisible(false);
				String s = this.strings.translate("Please restart Bible-Discovery for the changes to take effect.");
				this.strings.showInfo(s);
				// The dialog is hidden and the restart notice is shown before the main window's
				// closing handler runs with a null event.
				BibleApp.mainFrame.mainWindow.windowClosing(null);
			}
			// Any radio button event enables Restore.
			if (ae.getSource() instanceof RadioButton) {
				this.restoreButton.setEnabled(true);
			}
			if (ae.getSource() == this.cancelButton) {
				this.setVisible(false);
			}
		} catch (Throwable t) {
			this.strings.reportError(t);
		}
	}

}
