/*
 * Builds and runs the modal prompt that asks whether to synchronize local data, and records the
 * user's choices. The constructor reads the settings SYNC_AUTO and SYNC_AUTO_ASK and the user
 * e-mail from the system data store, then lays out a message, an optional e-mail line, two check
 * boxes and two buttons of equal size. When either button is pressed, actionPerformed first saves
 * both check-box states back to the same settings. Only then does it act on the button: cancel
 * sets SyncThread.dialogShown, while sync calls SyncThread.startSync(false), and either way the
 * dialog is hidden.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CheckBox;

/**
 * A modal dialog that asks the user whether the locally stored data should be synchronized.
 */
public final class SyncDialog extends BaseDialog implements ActionListener
{
  /**
   * Used for two things: finding the owner frame in the constructor, and as the parent for error
   * messages in actionPerformed.
   */
  private Component		parent;
  private AppUtils		helper;
  private ActionButton syncButton;
  private ActionButton cancelButton;
  private CheckBox		autoSyncBox;
  private CheckBox		askAgainBox;

  /**
   * Constructor.
   * 
   * @param parent the component the dialog is shown for
   * @param showAlwaysBox whether the "Show this dialog in the future" box is visible
   */
  public SyncDialog(Component parent, boolean showAlwaysBox)
  {
    // The dialog is modal; it starts with an empty title, and the translated title is set a few
    // lines later.
    super(JOptionPane.getFrameForComponent(parent), "", true);
    this.setResizable(true);

    this.parent = parent;
    this.helper = AppUtils.instance;

    BibleApp app = BibleApp.instance;
    this.setTitle(this.helper.translate("Synchronization"));

    GridBagConstraints constraints = new GridBagConstraints();
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));

    this.syncButton = new ActionButton(this.helper.translate("Synchronization"), AppUtils.getSyncIcon());
    this.syncButton.addActionListener(this);

    this.cancelButton = new ActionButton(this.helper.translate("Cancel"), AppUtils.getCancelIcon());
    this.cancelButton.addActionListener(this);

    // The order of the buttons depends on AppUtils.isAutoSync()
    if (AppUtils.isAutoSync())
    {
      // The two isAutoSync checks are complementary, so the sync button is added exactly once:
      // before cancel when auto sync is on, after it otherwise.
      buttonPanel.add(this.syncButton);
    }
    buttonPanel.add(this.cancelButton);
    if (!AppUtils.isAutoSync())
    {
      buttonPanel.add(this.syncButton);
    }
    // Both buttons get the wider of the two preferred widths and the sync button's height; for
    // example, widths 90 and 110 both become 110.
    int maxWidth;
    if ((maxWidth = this.syncButton.getPreferredSize().width) < this.cancelButton.getPreferredSize().width)
    {
      maxWidth = this.cancelButton.getPreferredSize().width;
    }
    Dimension maxSize = new Dimension(maxWidth, this.syncButton.getPreferredSize().height);
    this.syncButton.setPreferredSize(maxSize);
    this.syncButton.setMaximumSize(maxSize);
    this.syncButton.setMinimumSize(maxSize);
    this.cancelButton.setPreferredSize(maxSize);
    this.cancelButton.setMaximumSize(maxSize);
    this.cancelButton.setMinimumSize(maxSize);

    // The prompt uses a bold font four points larger than the label's default.
    JLabel message;
    (message = new JLabel(this.helper.translate("Would you like to synchronize your locally stored data?"))).setFont(this.helper.deriveFont(message.getFont(), "", Font.BOLD, message.getFont().getSize() + 4));

    // Only the exact value "ON" checks the box; the default "OFF" and any other value leave it
    // unchecked.
    String autoSync = BibleApp.instance.sysDataDb.getParameterOrDefault("SYNC_AUTO", "OFF");
    boolean checked = false;
    if ("ON".equals(autoSync))
    {
      checked = true;
    }
    this.autoSyncBox = new CheckBox(this.helper.translate("Automatically synchronize my data"));
    this.autoSyncBox.setSelected(checked);
    if (checked)
    {
      // Once auto sync is on, the box is hidden, so it cannot be cleared here; actionPerformed
      // still saves its selected state, which keeps the setting at "ON".
      this.autoSyncBox.setVisible(false);
    }

    this.askAgainBox = new CheckBox(this.helper.translate("Show this dialog in the future"));
    String askAgain = BibleApp.instance.sysDataDb.getParameterOrDefault("SYNC_AUTO_ASK", "YES");
    checked = "YES".equals(askAgain);
    this.askAgainBox.setSelected(checked);
    // Writes back the value just read, so on first use the default "YES" gets stored.
    BibleApp.instance.sysDataDb.setParameter("SYNC_AUTO_ASK", askAgain);
    // A hidden box is still saved in actionPerformed, so its current setting is kept unchanged.
    if (!showAlwaysBox)
    {
      this.askAgainBox.setVisible(false);
    }

    // See what the user e-mail is and show it
    String userEmail;
    // Looks up the e-mail in the data store first, then in the system properties, and falls back
    // to an empty string so the label never shows "null".
    if ((userEmail = BibleApp.instance.sysDataDb.getStringParameter("USEREMAIL")) == null)
    {
      userEmail = BibleApp.instance.sysProps.getProperty("USEREMAIL");
    }
    if (userEmail == null)
    {
      userEmail = "";
    }
    JLabel email;
    (email = new JLabel()).setText(AppUtils.instance.translate(AppUtils.instance.translate("E-mail")) + ": "+userEmail);

    JPanel top = new JPanel(new GridBagLayout());

    AppUtils.resetConstraints(constraints);
    constraints.gridy = 1;
    constraints.gridx = 1;
    constraints.insets = new Insets(10, 0, 0, 0);
    top.add(message, constraints);

    // The e-mail line is added only when isValidEmail rejects the address, and this includes the
    // empty fallback.
    if (!AppUtils.isValidEmail(userEmail))
    {
      AppUtils.resetConstraints(constraints);
      constraints.gridy = 2;
      constraints.gridx = 1;
      constraints.insets = new Insets(15, 0, 0, 0);
      top.add(email, constraints);
    }

    AppUtils.resetConstraints(constraints);
    constraints.gridy = 3;
    constraints.gridx = 1;
    constraints.insets = new Insets(15, 0, 0, 0);
    top.add(this.autoSyncBox, constraints);

    AppUtils.resetConstraints(constraints);
    // GridBagLayout gives rows with no components zero height, so rows 4 and 5, which are empty,
    // add no space.
    constraints.gridy = 6;
    constraints.gridx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.insets = new Insets(10, 0, 0, 0);
    top.add(this.askAgainBox, constraints);

    JPanel panel = new JPanel(new GridBagLayout());

    AppUtils.resetConstraints(constraints);
    constraints.gridy = 1;
    constraints.gridx = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weighty = 1;
    constraints.weightx = 1;
    constraints.insets = new Insets(15, 15, 15, 15);
    // The top panel takes all extra space, while the button panel keeps its height and stays
    // anchored to the bottom.
    panel.add(top, constraints);

    AppUtils.resetConstraints(constraints);
    constraints.gridy = 2;
    constraints.gridx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.insets = new Insets(10, 0, 0, 0);
    constraints.anchor = GridBagConstraints.SOUTH;
    panel.add(buttonPanel, constraints);

    this.getContentPane().add(BorderLayout.CENTER, panel);

    this.pack();
    AppUtils.styleDialog(this);
    this.setLocationRelativeTo(BibleApp.mainFrame);
  }

  /**
   * ActionListener.
   */
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    try
    {
      // Both settings are saved before the source is checked, so they are stored whichever button
      // is pressed.
      String autoSync,askAgain;
      autoSync = "OFF";
      if (this.autoSyncBox.isSelected())
      {
        autoSync = "ON";
      }
      BibleApp.instance.sysDataDb.setParameter("SYNC_AUTO", autoSync);

      askAgain = "NO";
      if (this.askAgainBox.isSelected())
      {
        askAgain = "YES";
      }
      BibleApp.instance.sysDataDb.setParameter("SYNC_AUTO_ASK", askAgain);

      if (event.getSource() == this.cancelButton)
      {
        // Only the cancel path sets dialogShown; the sync path hands off to startSync instead.
        SyncThread.dialogShown = true;
        this.setVisible(false);
        return;
      }
      else if (event.getSource() == this.syncButton)
      {
        SyncThread.startSync(false);
        this.setVisible(false);
        return;
      }
    }
    catch (Throwable th)
    {
      // If anything throws, the error is shown relative to the parent, and setVisible(false) is
      // never reached, so the dialog stays open.
      AppUtils.instance.showError(th, this.parent);
    }
  }
}
