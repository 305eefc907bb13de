/*
 * Modal dialog where the user chooses automatic or manual synchronization, stored as the SYNC_AUTO
 * parameter with value ON or OFF. The constructor reads the stored mode to preselect one of two
 * grouped radio buttons and shows the user's e-mail when one is known. Save writes the chosen mode
 * and, only when the stored mode was OFF and automatic is now selected, sets SYNC_AUTO_ASK to YES
 * and opens a SyncDialog. Cancel just hides the dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.RadioButton;

public final class SyncSettingsDialog extends BaseDialog implements ActionListener
{
	/**
	 * Parent for the SyncDialog opened on save and for error messages.
	 */
	private Component owner;


	private AppUtils FontSizer;
	private ActionButton saveButton;
	private ActionButton cancelButton;
	private RadioButton autoSyncButton;
	private RadioButton manualButton;



	public SyncSettingsDialog(Component owner2)
	{
		// Modal, with the frame that contains owner2 as parent.
		super(JOptionPane.getFrameForComponent(owner2), "", true);
		setResizable(true);
		owner = (owner2);
	  FontSizer = AppUtils.FontSizer;

		BibleApp app = BibleApp.instance;
		setTitle(FontSizer.translate("Synchronization"));

		GridBagConstraints g = new GridBagConstraints();

		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));

		saveButton = new ActionButton(FontSizer.translate("Save"),
				AppUtils.getSaveIcon());
		saveButton.addActionListener(this);

		cancelButton = new ActionButton(FontSizer.translate("Cancel"),
				AppUtils.getCancelIcon());
		cancelButton.addActionListener(this);

		// Right-to-left layouts put Save before Cancel, other layouts put it after, so the two
		// buttons appear in mirrored order.
		if (AppUtils.isRtl())
		  buttonsPanel.add(saveButton);
    buttonsPanel.add(cancelButton);
		if (!AppUtils.isRtl())
      buttonsPanel.add(saveButton);

		// Both buttons get the width of the wider one and Save's height, e.g. Save 80 and Cancel
		// 95 wide gives both 95.
		int offset = saveButton.getPreferredSize().width;
		if (offset < cancelButton.getPreferredSize().width)
			offset = cancelButton.getPreferredSize().width;
		Dimension preferredSize3 = new Dimension(offset, saveButton
				.getPreferredSize().height);
		saveButton.setPreferredSize(preferredSize3);
		saveButton.setMaximumSize(preferredSize3);
		saveButton.setMinimumSize(preferredSize3);
		cancelButton.setPreferredSize(preferredSize3);
		cancelButton.setMaximumSize(preferredSize3);
		cancelButton.setMinimumSize(preferredSize3);

		JLabel label2 = new JLabel(FontSizer.translate("Mode:"));
		// Bold and 4 points larger than the label's default font.
		label2.setFont(FontSizer.getFont(label2.getFont(), "", Font.BOLD, label2.getFont().getSize() + 4));

    boolean autoSync = false;
    // A missing parameter counts as OFF, and any value other than exactly "ON" selects manual
    // mode.
    String mode = BibleApp.instance.sysDataDb.getParameterOrDefault("SYNC_AUTO", "OFF");
    if ("ON".equals(mode))
      autoSync = true;
    autoSyncButton = new RadioButton(FontSizer.translate("Automatically synchronize my data"));
    autoSyncButton.setSelected(autoSync);
    manualButton = new RadioButton(FontSizer.translate("Turn off automatic synchronization"));
    manualButton.setSelected(!autoSync);
    // The group makes the two choices exclusive, and exactly one of them starts selected.
    ButtonGroup groupFilter = new ButtonGroup();
    groupFilter.add(autoSyncButton);
    groupFilter.add(manualButton);
    
		// The e-mail comes from the database, then from system properties, and is empty if neither
		// has it.
		String email = BibleApp.instance.sysDataDb.getStringParameter("USEREMAIL");
		if (email == null)
	 		email = BibleApp.instance.sysProps.getString("USEREMAIL");
		
    if (email == null)
    		email = "";
    
		JLabel adsTypeValue = new JLabel();
		adsTypeValue.setText(FontSizer.translate(FontSizer.translate("E-mail")) + ": " + email);

    JPanel periodPanel = new JPanel(new GridBagLayout());
    // The e-mail row is added only for a non-blank address. Unused grid rows take no space.
    if (!AppUtils.isBlank(email))
    {
	    AppUtils.resetConstraints(g);
	    g.gridy = 0;
	    g.gridx = 1;
	    g.insets = new Insets(10, 0,0,0);
	    periodPanel.add(adsTypeValue, g);
    }
    AppUtils.resetConstraints(g);
    g.gridy = 1;
    g.gridx = 1;
    g.insets = new Insets(10, 0,0,0);
    periodPanel.add(label2, g);
    AppUtils.resetConstraints(g);
    g.gridy = 3;
    g.gridx = 1;
    g.insets = new Insets(15, 0,0,0);
    periodPanel.add(autoSyncButton, g);
    AppUtils.resetConstraints(g);
    g.gridy = 6;
    g.gridx = 1;
    g.fill = GridBagConstraints.HORIZONTAL;
    g.weighty = 0;
    g.weightx = 1;
    g.insets = new Insets(10, 0,0,0);
    periodPanel.add(manualButton, g);

		// The options panel takes all extra space, and the button row stays at the bottom.
		JPanel contentsPanel = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(g);
    g.gridy = 1;
    g.gridx = 1;
    g.fill = GridBagConstraints.BOTH;
    g.weighty = 1;
    g.weightx = 1;
    g.insets = new Insets(15, 15, 15, 15);
		contentsPanel.add(periodPanel, g);
    AppUtils.resetConstraints(g);
    g.gridy = 2;
    g.gridx = 1;
    g.fill = GridBagConstraints.HORIZONTAL;
    g.weighty = 0;
    g.weightx = 1;
    g.insets = new Insets(10, 0, 0, 0);
    g.anchor = GridBagConstraints.SOUTH;
		contentsPanel.add(buttonsPanel, g);
		getContentPane().add("Center", contentsPanel);
		pack();
		AppUtils.centerDialog(this);
		// This runs last, so it sets the final position relative to the main frame.
		setLocationRelativeTo(BibleApp.mainFrame);
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		try
		{
			if (evt.getSource() == cancelButton)
			{
				setVisible(false);
			}
			else if (evt.getSource() == saveButton)
			{
				// The old mode is read before it is overwritten, so that a switch from OFF to ON
				// can be detected.
				String mode = BibleApp.instance.sysDataDb.getParameterOrDefault("SYNC_AUTO", "OFF");
				String mode2;
				if (autoSyncButton.isSelected())
				  mode2 = "ON";
				else
				  mode2 = "OFF";
				BibleApp.instance.sysDataDb.setParameter("SYNC_AUTO", mode2);
				// Saving ON when ON was already stored does not reopen the synchronization dialog.
				if ("OFF".equals(mode) && autoSyncButton.isSelected())
				{
				  // automatic synchronization was just turned on: open the synchronization dialog
				  BibleApp.instance.sysDataDb.setParameter("SYNC_AUTO_ASK", "YES");
	        SyncDialog dialog = new SyncDialog(owner, false);
	        dialog.setVisible(true);
				}
				setVisible(false);
			}
		}
		catch (Throwable e)
		{
			// If an error occurs before setVisible(false), the dialog stays open and the error is
			// shown over the owner.
			AppUtils.FontSizer.showError(e, owner);
		}
	}

}
