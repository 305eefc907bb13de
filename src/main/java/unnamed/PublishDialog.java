/*
 * The constructor lays out the module's file path, a directory field prefilled with
 * AppUtils.getBaseDir(), and Publish and Cancel buttons of equal size. It packs the dialog and
 * centres it on the main frame. On Publish, actionPerformed copies the file and hides the dialog
 * only after the copy and the report have gone through. Cancel only hides the dialog. Every error,
 * including a failed copy, goes to messages.handleError, and the dialog stays open so the
 * directory can be corrected.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.LimitedTextField;

/**
 * Modal dialog of the module information window's Publish button: takes a directory and copies
 * the installed module's file into it, so the module can be passed on, then reports the path.
 */
public final class PublishDialog extends BaseDialog implements ActionListener
{
  private ActionButton publishButton;
  private ActionButton cancelButton;
  /**
   * Translates the labels and handles any error thrown in actionPerformed.
   */
  private AppUtils      messages;
  private Module        module;
  /**
   * Holds the target directory. It is read and trimmed only when Publish is pressed, so edits up
   * to then count.
   */
  private LimitedTextField dirField;

  public PublishDialog(Module module)
  {
    super(JOptionPane.getFrameForComponent(BibleApp.mainFrame), "", true);

    setResizable(true);
    messages    = AppUtils.FontSizer;
    this.module = module;

    setTitle(messages.translate("Publish") + " - " + module.getName());

    final GridBagConstraints gridBagConstraints = new GridBagConstraints();

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));

    publishButton = new ActionButton(messages.translate("Publish"), AppUtils.getOkIcon());
    publishButton.addActionListener(this);

    cancelButton = new ActionButton(messages.translate("Cancel"), AppUtils.getCancelIcon());
    cancelButton.addActionListener(this);

    if (AppUtils.isOkFirst())
      buttonPanel.add(publishButton);
    buttonPanel.add(cancelButton);
    if (!AppUtils.isOkFirst())
      buttonPanel.add(publishButton);

    // Both buttons get the wider preferred width and the Publish button's height. For example,
    // widths 80 and 95 give both buttons 95.
    int maxWidth = publishButton.getPreferredSize().width;
    if (maxWidth < cancelButton.getPreferredSize().width)
      maxWidth = cancelButton.getPreferredSize().width;
    Dimension buttonDim = new Dimension(maxWidth, publishButton.getPreferredSize().height);
    publishButton.setPreferredSize(buttonDim);
    cancelButton.setPreferredSize(buttonDim);

    JLabel fileLabel = new JLabel(messages.translate("File") + ": " + module.filePath);
    JLabel dirLabel  = new JLabel(messages.translate("Directory") + ": ");

    dirField = new LimitedTextField(40, (byte) 0);
    dirField.setText(AppUtils.getBaseDir());

    JPanel panel = new JPanel(new GridBagLayout());

    AppUtils.resetConstraints(gridBagConstraints);
    gridBagConstraints.gridy  = 1;
    gridBagConstraints.gridx  = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 0, 0, 0);
    panel.add(fileLabel, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);
    gridBagConstraints.gridy  = 2;
    gridBagConstraints.gridx  = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // The larger top inset separates the directory part from the file line above it.
    gridBagConstraints.insets = new Insets(25, 0, 0, 0);
    panel.add(dirLabel, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);
    gridBagConstraints.gridy   = 3;
    gridBagConstraints.gridx   = 1;
    gridBagConstraints.fill    = GridBagConstraints.HORIZONTAL;
    // weightx 1 with horizontal fill lets the field widen when the resizable dialog is stretched.
    gridBagConstraints.weightx = 1;
    gridBagConstraints.insets  = new Insets(5, 0, 15, 0);
    panel.add(dirField, gridBagConstraints);

    JPanel centerPanel = new JPanel(new GridBagLayout());

    AppUtils.resetConstraints(gridBagConstraints);
    gridBagConstraints.gridy   = 1;
    gridBagConstraints.gridx   = 1;
    // The form panel takes all extra height through weighty 1, so the button row below it,
    // anchored SOUTH, stays at the bottom.
    gridBagConstraints.fill    = GridBagConstraints.BOTH;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.insets  = new Insets(15, 15, 15, 15);
    centerPanel.add(panel, gridBagConstraints);

    AppUtils.resetConstraints(gridBagConstraints);
    gridBagConstraints.gridy   = 2;
    gridBagConstraints.gridx   = 1;
    gridBagConstraints.fill    = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.insets  = new Insets(10, 0, 0, 0);
    gridBagConstraints.anchor  = GridBagConstraints.SOUTH;
    centerPanel.add(buttonPanel, gridBagConstraints);

    getContentPane().add("Center", centerPanel);

    // Packing comes before centring, so setLocationRelativeTo works with the final size.
    pack();

    AppUtils.initDialog(this);

    setLocationRelativeTo(BibleApp.mainFrame);
  }

  /**
   * Publish copies the module file into the directory (made when missing) under its own name. If a
   * step throws, handleError reports it and the dialog stays open.
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      if (e.getSource() == publishButton)
      {
        File source = new File(module.filePath);
        // Trimming drops stray spaces around a typed or pasted path.
        File dir = new File(dirField.getText().trim());
        // The boolean result is not checked. mkdirs also returns false when the directory already
        // exists, which is the usual case here.
        dir.mkdirs();
        // The copy keeps the module file's own name. For example, a file path ending in mod.dat
        // and the directory out give out/mod.dat.
        File target = new File(dir, source.getName());
        AppUtils.copyFile(source.getPath(), target.getPath());

        // The report comes before hiding the dialog, so a copy that throws never reaches it, and
        // the dialog stays open.
        AppUtils.showMessage(messages.translate("Publish") + ":\n" + target.getPath());
        setVisible(false);
      }

      if (e.getSource() == cancelButton)
      {
        setVisible(false);
      }
    }
    catch (Throwable t)
    {
      messages.handleError(t);
    }
  }
}
