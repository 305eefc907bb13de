/*
 * Builds a modal, resizable dialog that lists row counts of notes, commentaries, bookmarks and
 * highlights stored locally and in the cloud, then lets the user pick one of three radio options
 * before synchronizing. The constructor lays out nested GridBag panels and generates a random
 * numeric code. actionPerformed handles every button and radio event. Choosing any option enables
 * the sync button, and only the delete option reveals the code prompt. Pressing sync with delete
 * selected requires the typed code to match before local data is cleared; a sync is then started
 * and the dialog is hidden.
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
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CountMap;
import app2.LimitedTextField;
import app2.RadioButton;

/**
 * Synchronized dialog form.
 */
public final class SyncDialog2 extends BaseDialog implements ActionListener {
	
	// ---------- Class-wide resources
	/** Localized string access utility */
	private AppUtils strings;
	
	// ---------- Instance variables
	private app2.ActionButton syncButton;
	private app2.ActionButton cancelButton;
	
	/**
	 * Groups the three radio buttons so at most one is selected; none is selected at first, which
	 * is why the sync button starts disabled.
	 */
	private javax.swing.ButtonGroup optionGroup;
	private javax.swing.JPanel storagePanel;
	private app2.RadioButton preserveCheck;
	private app2.RadioButton refreshCheck;
	/**
	 * Selecting this option shows the code controls, and pressing sync with it selected clears
	 * local data once the typed code matches.
	 */
	private app2.RadioButton deleteCheck;
	private javax.swing.JLabel captchaPrompt;
	private javax.swing.JLabel captchaLabel;
	/**
	 * Its text is compared with captchaText using String.equals in actionPerformed.
	 */
	private app2.LimitedTextField captchaField;
	
	/**
	 * Random four-digit number as text, fixed for the life of the dialog; it is shown in
	 * captchaLabel and must be typed before the delete option runs.
	 */
	private String captchaText;
	
	// ---------- Constructor
	/**
	 * Create and initialize the form.
	 */
	public SyncDialog2(Component parent, app2.CountMap serverCounts, app2.CountMap localCounts) {
		// Modal dialog owned by the frame that contains parent; the empty title is replaced by
		// setTitle below.
		super(JOptionPane.getFrameForComponent(parent), "", true);
		/// This dialog can be resized
		setResizable(true);
		
		/// Set properties
		strings = AppUtils.FontSizer;
		
		BibleApp app = BibleApp.instance;
		
		setTitle(strings.translate("Synchronization"));
		
		GridBagConstraints con = new GridBagConstraints();
		
		/// Create and initialize the main button panel
		javax.swing.JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));

		syncButton = new ActionButton(strings.translate("Synchronization"), AppUtils.getSyncIcon());
		syncButton.addActionListener(this);
		// Stays disabled until a radio option is clicked, because actionPerformed enables it on
		// any RadioButton event.
		syncButton.setEnabled(false);

		cancelButton = new ActionButton(strings.translate("Cancel"), AppUtils.getCancelIcon());
		cancelButton.addActionListener(this);
		
		/// Sync button before the Cancel button
		if(AppUtils.isSyncEnabled()) {
			// The sync button goes before Cancel when AppUtils.isSyncEnabled returns true and
			// after it otherwise; the two opposite conditions add it exactly once.
			buttonPanel.add(syncButton);
		}
		
		/// Cancel button
		buttonPanel.add(cancelButton);

		/// Sync button after the Cancel button
		if(!AppUtils.isSyncEnabled()) {
			buttonPanel.add(syncButton);
		}
		
		/// Make well minimum size
		int buttonWidth = syncButton.getPreferredSize().width;
		// Both buttons get the wider of the two preferred widths and the sync button's height, so
		// they share one fixed size; for example, widths 90 and 110 give both buttons 110.
		if(buttonWidth < cancelButton.getPreferredSize().width)
			buttonWidth = cancelButton.getPreferredSize().width;
		Dimension size = new Dimension(buttonWidth, syncButton.getPreferredSize().height);
		syncButton.setPreferredSize(size);
		syncButton.setMaximumSize(size);
		syncButton.setMinimumSize(size);
		cancelButton.setPreferredSize(size);
		cancelButton.setMaximumSize(size);
		cancelButton.setMinimumSize(size);
		
		optionGroup = new javax.swing.ButtonGroup();
		storagePanel = new JPanel(new GridBagLayout());
		
		AppUtils.resetConstraints(con);
		preserveCheck = new RadioButton();
		// The preserve and refresh labels share the preserve text; refresh adds the refresh
		// phrase, and both carry the duplication warning.
		preserveCheck.setText(strings.translate("Preserve all locally stored data") + " (" + strings.translate("It may cause data duplication") + ")");
		preserveCheck.setSelected(false);
		preserveCheck.addActionListener(this);
		optionGroup.add(preserveCheck);
		
		refreshCheck = new RadioButton();
		refreshCheck.setText(strings.translate("Preserve all locally stored data") + ". " + strings.translate("Refresh locally stored data") + "." + " (" + strings.translate("It may cause data duplication") + ")");
		refreshCheck.setSelected(false);
		refreshCheck.addActionListener(this);
		optionGroup.add(refreshCheck);
		
		deleteCheck = new RadioButton();
		deleteCheck.setText(strings.translate("Delete all locally stored data"));
		deleteCheck.setSelected(false);
		deleteCheck.addActionListener(this);
		optionGroup.add(deleteCheck);
		
		captchaPrompt = new JLabel(strings.translate("Please enter the following characters:"));
		captchaPrompt.setFont(strings.styleFont(captchaPrompt.getFont(), "", Font.BOLD, -1));
		captchaPrompt.setVisible(false);
		
		// Placeholder text, replaced by captchaText a few lines below.
		captchaLabel = new JLabel("12345");
		captchaLabel.setFont(strings.styleFont(captchaLabel.getFont(), "", Font.BOLD, captchaLabel.getFont().getSize() + 4));
		captchaLabel.setVisible(false);
		
		/// Generate captcha Text
		Random rnd = new Random();
		// nextInt(8990) yields 0 to 8989, so the code runs from 1000 to 9989 and always has four
		// digits.
		int rndInt = 1000 + rnd.nextInt(8000 + 990);
		captchaText = "" + rndInt;
		captchaLabel.setText(captchaText);
		
		/// Create captcha param
		captchaField = new LimitedTextField(6, (byte) 0);
		captchaField.setVisible(false);
		
		/// Set the captcha params components unusable
		captchaPrompt.setVisible(false);
		// All three code controls start hidden; they become visible only when the delete option is
		// clicked.
		captchaLabel.setVisible(false);
		captchaField.setVisible(false);
		
		
		/**
		 * row 10 storagePanel
		 */
		AppUtils.resetConstraints(con);
		// Rows 10 to 12 stack the three options vertically; GridBagLayout uses only the relative
		// order of gridy, so the gaps in numbering add no space.
		con.gridy = 10;
		con.gridx = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(0, 0, 0, 0);
		con.weighty = 0;
		con.weightx = 1;
		storagePanel.add(preserveCheck, con);
		
		/**
		 * row 11 storagePanel
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 11;
		con.gridx = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		// Puts 5 pixels above the second and third options.
		con.insets = new Insets(5, 0, 0, 0);
		con.weighty = 0;
		con.weightx = 1;
		storagePanel.add(refreshCheck, con);

		/**
		 * row 12 storagePanel
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 12;
		con.gridx = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(5, 0, 0, 0);
		con.weighty = 0;
		con.weightx = 1;
		storagePanel.add(deleteCheck, con);

		/// declare first hint variable
		String hint;

		/// Make hint for local statistics
		hint = strings.translate("Locally stored data") + ": ";
		
		// Each count is looked up by key in the local map; a missing key shows as 0 through
		// getCount.
		hint += "\n- " + strings.translate("Note")			+ ": " + getCount(localCounts, "NOTE_I")	+ " " + strings.translate("row(s)");
		hint += "\n- " + strings.translate("Commentary")	+ ": " + getCount(localCounts, "CMT_I")		+ " " + strings.translate("row(s)");
		hint += "\n- " + strings.translate("Bookmark")		+ ": " + getCount(localCounts, "BM_IV")		+ " " + strings.translate("row(s)");
		hint += "\n- " + strings.translate("Highlight")		+ ": " + getCount(localCounts, "HL_IH")		+ " " + strings.translate("row(s)");

		/// add necessary padding after local data
		hint += "\n";

		/// Make hint for cloud statistics
		hint += "\n" + strings.translate("Synchronized data stored in the cloud") + ":";
		
		// The same four keys are looked up in serverCounts, so the cloud list lines up with the
		// local one.
		hint += "\n- " + strings.translate("Note")			+ ": " + getCount(serverCounts, "NOTE_I")	+ " " + strings.translate("row(s)");
		hint += "\n- " + strings.translate("Commentary")	+ ": " + getCount(serverCounts, "CMT_I")	+ " " + strings.translate("row(s)");
		hint += "\n- " + strings.translate("Bookmark")		+ ": " + getCount(serverCounts, "BM_IV")	+ " " + strings.translate("row(s)");
		hint += "\n- " + strings.translate("Highlight")		+ ": " + getCount(serverCounts, "HL_IH")	+ " " + strings.translate("row(s)");
		
		/// Create text from
		JLabel resultLabel = new JLabel("<html>" + AppUtils.toHtmlBody(hint) + "</html>");
		
		/// Create prompt
		JLabel selectLabel = new JLabel(strings.translate("Please select an operation"));
		
		/// Create prompt container
		JPanel groupPanel = new JPanel (new GridBagLayout ());
		
		/**
		 * Row 1 groupPanel - Counts label
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 1;
		con.gridx = 1;
		con.insets = new Insets(10, 0, 0, 0);
		groupPanel.add(resultLabel, con);

		/**
		 * Row 3 groupPanel - Select prompt
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 3;
		con.gridx = 1;
		con.insets = new Insets(15, 0, 0, 0);
		groupPanel.add(selectLabel, con);
		
		/**
		 * Row 6 groupPanel - Storage panel
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 6;
		con.gridx = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.weighty = 0;
		con.weightx = 1;
		con.insets = new Insets(15, 0, 0, 0);
		// Fills horizontally so the radio buttons span the dialog's width.
		groupPanel.add(storagePanel, con);
		
		/**
		 * Row 7 groupPanel - Captcha prompt
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 7;
		con.gridx = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.weighty = 0;
		con.weightx = 1;
		con.insets = new Insets(0, 0, 0, 0);
		// The code prompt, label and field take rows 7 to 9 even while hidden; GridBagLayout skips
		// invisible components, so pack leaves no gap for them.
		groupPanel.add(captchaPrompt, con);

		/**
		 * Row 8 groupPanel - Captcha text
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 8;
		con.gridx = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.weighty = 0;
		con.weightx = 1;
		con.insets = new Insets(0, 0, 0, 0);
		groupPanel.add(captchaLabel, con);
		
		/**
		 * Row 9 groupPanel - Captcha input
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 9;
		con.gridx = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.weighty = 0;
		con.weightx = 1;
		con.insets = new Insets(0, 0, 5, 0);
		groupPanel.add(captchaField, con);
		
		///  Create content panel
		JPanel contentPanel = new JPanel (new GridBagLayout ());
		
		/**
		 * Row 1 contentPanel remain part of the window
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 1;
		con.gridx = 1;
		con.fill = GridBagConstraints.BOTH;
		con.weighty = 1;
		con.weightx = 1;
		con.insets = new Insets(15, 15, 15, 15);
		// With BOTH fill and weights of 1, the group panel takes all extra space when the dialog
		// is resized, while the button row keeps its height.
		contentPanel.add(groupPanel, con);
		
		/**
		 * Row 2 contentPanel - buttons
		 */
		AppUtils.resetConstraints(con);
		con.gridy = 2;
		con.gridx = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.weighty = 0;
		con.weightx = 1;
		con.insets = new Insets(10, 0, 0, 0);
		// Keeps the button row at the bottom of its cell.
		con.anchor = GridBagConstraints.SOUTH;
		contentPanel.add(buttonPanel, con);
		
		/// The content panel uses all remaining space
		getContentPane().add("Center", contentPanel);
		
		
		/// Set size along content
		pack ();
		
		/// Set dialog to middle of window
		AppUtils.centerDialog(this);
		
		// Runs after centerDialog and replaces that position by centering the dialog over the main
		// frame.
		setLocationRelativeTo(BibleApp.mainFrame);
	}
	
	
	// ---------- Class-wide methods
	private static int getCount(CountMap counts, String name) {
		// A missing key gives null, which becomes 0; the stored value must be an Integer or the
		// cast throws.
		Integer count = (Integer) counts.get(name);
		
		if (count == null) count = 0;
		
		return count;
	}
	
	
	// ---------- Instance methods
	/**
	 * Process all button press
	 * 
	 * @param e Invoke event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Any exception from the handlers below is caught and shown through showError, so it does
		// not propagate out of the listener.
		try {
		if(e.getSource() == syncButton) {
			/// Is the current option the deletion?
			if (deleteCheck.isSelected()) {
				// On mismatch a warning repeats the expected code and the method returns before
				// any data is cleared or any sync is started.
				if (!captchaText.equals(captchaField.getText())) {
					AppUtils.FontSizer.showWarning (strings.translate("Please enter the following characters:") + " " + captchaText);
					return;
				}
				
				/// Local import instance
				SyncTableRegistry syncTableRegistry = new SyncTableRegistry();
				// Local data is cleared here only after the code matched, and before the sync is
				// started below.
				syncTableRegistry.clearData(true);
			} else if (!preserveCheck.isSelected() && refreshCheck.isSelected()) {
				// Only the refresh option stores DEV_UP_ID as "-2" before syncing; the preserve
				// option goes on with nothing changed.
				BibleApp.instance.sysDataDb.put("DEV_UP_ID", "" + (-2L));
			}
			
			/// Avoid repeating asks
			BibleApp.instance.sysDataDb.put("SYNC_ASK_FOR_DELETE", "NOT_ASK");
			// The NOT_ASK flag is stored for every option before startSync(false) runs, and then
			// the dialog is hidden.
			SyncThread.startSync(false);
			
			setVisible (false);
		}
		
		// Any radio click enables sync; the code controls are shown only when the delete option
		// was clicked, and pack resizes the dialog to fit them.
		if (e.getSource() instanceof RadioButton) {
			syncButton.setEnabled(true);
			
			/// Is the current option the deletion?
			if (e.getSource() == deleteCheck) {
				/// Set property on captcha params components
				captchaPrompt.setVisible(true);
				captchaLabel.setVisible(true);
				captchaField.setVisible(true);
			} else {
				/// Set property on captcha params components
				captchaPrompt.setVisible(false);
				captchaLabel.setVisible(false);
				captchaField.setVisible(false);
			}
			
			/// Set size along content
			pack();
		}
		
		// Only hides the dialog; nothing is stored or synchronized.
		if(e.getSource() == cancelButton) {
			/// Close dialog
			setVisible(false);
		}
		} catch(Throwable t) {
			strings.showError(t);
		}
	}
}
