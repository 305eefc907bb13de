/*
 * A modal dialog that names a backup folder and asks the application to create a backup there. The
 * constructor builds the layout: a list of what a backup holds, the backup directory path, and a
 * name field filled in with "backup-" plus the current date and time. actionPerformed handles both
 * buttons. Backup cleans the entered name, creates the backup, shows the resulting path and hides
 * the dialog. Cancel only hides it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.LimitedTextField;

public final class BackupDialog extends BaseDialog implements ActionListener
{
  private ActionButton backupButton;
  private ActionButton cancelButton;
  /**
   * Supplies the translated labels and the error handler used by actionPerformed.
   */
  private AppUtils      messages;
  /**
   * Supplies the backup directory, which is shown here and read again when the backup runs.
   */
  private BibleApp      app;
  private LimitedTextField nameField;

  public BackupDialog(Component parent)
  {
    // The title is left empty here and set just below, because translate needs messages, which can
    // only be assigned after super returns.
    super(JOptionPane.getFrameForComponent(parent), "", true);

    setResizable(true);
    messages      = AppUtils.FontSizer;

    app           = BibleApp.instance;

    setTitle
    (
      messages.translate("Backup") 
    );

    final GridBagConstraints gridBagConstraints;

    gridBagConstraints = new GridBagConstraints();

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));

    backupButton =
      new ActionButton
      (
        messages.translate("Backup"),
        AppUtils.getOkIcon()
      );

    backupButton.addActionListener(this);

    cancelButton =
      new ActionButton
      (
        messages.translate("Cancel"),
        AppUtils.getCancelIcon()
      );

    cancelButton.addActionListener(this);

    // Exactly one of the two backupButton adds runs, so the cancel button ends up either second or
    // first, depending on AppUtils.isOkFirst().
    if (AppUtils.isOkFirst())
    {
      buttonPanel.add(backupButton);
    }

    buttonPanel.add(cancelButton);

    if (!AppUtils.isOkFirst())
    {
      buttonPanel.add(backupButton);
    }

    // Both buttons get the wider preferred width and the backup button's height, pinned as
    // preferred, minimum and maximum size, so they stay equal. For example, widths of 80 and 95
    // give both buttons 95.
    int maxWidth = backupButton.getPreferredSize().width;

    if (maxWidth < cancelButton.getPreferredSize().width)
    {
      maxWidth = cancelButton.getPreferredSize().width;
    }

    Dimension buttonDim = new Dimension
    (
      maxWidth,
      backupButton.getPreferredSize().height
    );

    backupButton.setPreferredSize(buttonDim);
    backupButton.setMaximumSize(buttonDim);
    backupButton.setMinimumSize(buttonDim);

    cancelButton.setPreferredSize(buttonDim);
    cancelButton.setMaximumSize(buttonDim);
    cancelButton.setMinimumSize(buttonDim);

    String dir = app.getBackupDir();

    JLabel dirLabel = new JLabel(messages.translate("Path") + ": ");
    JLabel dirName  = new JLabel(dir + File.separator);

    JLabel nameLabel = new JLabel(messages.translate("Directory") + ": ");

    String name = AppUtils.formatDateTime(new Date());

    // Colons cannot appear in the default folder name, so each one becomes a dot; a time part
    // reading 10:15 becomes 10.15.
    name = AppUtils.replaceAll(name, ":", ".");

    nameField = new LimitedTextField(40, (byte) 0);

    nameField.setText("backup-" + name);

    String info = AppUtils.toHtml
    (
      messages.translate("Backup") + ":" + "\n- " + messages.translate("Note") +
      "\n- "  + messages.translate("Commentary") + 
      "\n- "  + messages.translate("Bookmark") + 
      "\n- "  + messages.translate("Highlight") +
      "\n- "  + messages.translate("Settings")
    );

    JLabel infoLabel = new JLabel("<html>" + info + "</html>");

    JPanel panel = new JPanel(new GridBagLayout());

    // GridBagLayout copies the constraints on each add, so this one object can be refilled for
    // every component.
    AppUtils.resetConstraints(gridBagConstraints);

    gridBagConstraints.gridy      = 1;
    gridBagConstraints.gridx      = 1;
    gridBagConstraints.insets     = new Insets(10, 0, 0, 0);

    panel.add(infoLabel, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);

    gridBagConstraints.gridy      = 2;
    gridBagConstraints.gridx      = 1;
    gridBagConstraints.insets     = new Insets(25,0,0,0);

    panel.add(dirLabel, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);

    gridBagConstraints.gridy      = 3;
    gridBagConstraints.gridx      = 1;
    gridBagConstraints.insets     = new Insets(5,0,0,0);

    panel.add(dirName, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);

    gridBagConstraints.gridy      = 4;
    gridBagConstraints.gridx      = 1;
    gridBagConstraints.insets     = new Insets(25, 0, 0, 0);

    panel.add(nameLabel, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);

    // Only the name field fills horizontally with weightx 1, so it widens with the dialog while
    // the labels keep their natural size.
    gridBagConstraints.gridy      = 5;
    gridBagConstraints.gridx      = 1;
    gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weighty    = 0;
    gridBagConstraints.weightx    = 1;
    gridBagConstraints.insets     = new Insets(5, 0, 15, 0);

    panel.add(nameField, gridBagConstraints);

    JPanel centerPanel = new JPanel(new GridBagLayout());

    AppUtils.resetConstraints(gridBagConstraints);

    gridBagConstraints.gridy      = 1;
    gridBagConstraints.gridx      = 1;
    // The form panel takes all extra space in both directions. The button row below has weighty 0,
    // so it stays at the bottom.
    gridBagConstraints.fill       = GridBagConstraints.BOTH;
    gridBagConstraints.weighty    = 1;
    gridBagConstraints.weightx    = 1;
    gridBagConstraints.insets     = new Insets(15,15,15,15);

    centerPanel.add(panel, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);

    gridBagConstraints.gridy      = 2;
    gridBagConstraints.gridx      = 1;
    gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weighty    = 0;
    gridBagConstraints.weightx    = 1;
    gridBagConstraints.insets     = new Insets(10, 0, 0, 0);
    gridBagConstraints.anchor     = GridBagConstraints.SOUTH;

    centerPanel.add(buttonPanel, gridBagConstraints);

    getContentPane().add("Center", centerPanel);

    // pack runs before setLocationRelativeTo so that centering uses the dialog's final size.
    pack();

    AppUtils.initDialog(this);

    setLocationRelativeTo(BibleApp.mainFrame);
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      if (e.getSource() == backupButton)
      {
        String dir = app.getBackupDir();

        String fileName;

        // The same colon-to-dot rule as the default name is applied, and every character listed
        // after it becomes an underscore, so no path separator can reach the folder name. For
        // example, "a/b:c?" becomes "a_b.c_". An empty name passes through unchanged.
        fileName = nameField.getText().toString();

        fileName = AppUtils.replaceAll(fileName, ":", ".");
        fileName = AppUtils.replaceAll(fileName, "?", "_");
        fileName = AppUtils.replaceAll(fileName, "!", "_");
        fileName = AppUtils.replaceAll(fileName, "\\", "_");
        fileName = AppUtils.replaceAll(fileName, "/", "_");
        fileName = AppUtils.replaceAll(fileName, "*", "_");
        fileName = AppUtils.replaceAll(fileName, "<", "_");
        fileName = AppUtils.replaceAll(fileName, ">", "_");
        fileName = AppUtils.replaceAll(fileName, "|", "_");
        fileName = AppUtils.replaceAll(fileName, "\"", "_");

        BibleApp.instance.createBackup(fileName, false);

        // The message joins the directory read at the start of this handler with the cleaned name,
        // so it shows the name actually used, not the one typed.
        AppUtils.showMessage
        (
          messages.translate("Backup") + ":\n" + messages.translate("Directory") +
          ": " + dir + File.separator + fileName
        );

        setVisible(false);
      }

      // This is a separate test, not an else, and it matches only the cancel button.
      if (e.getSource() == cancelButton )
      {
        setVisible(false);
      }
    }
    catch (Throwable t)
    {
      // Any throwable, including one from createBackup, skips setVisible(false), so the dialog
      // stays open after the error is handled.
      messages.handleError(t);
    }
  }
}
