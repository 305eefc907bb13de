package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ObjectStack;

/**
 * Modal dialog with a check box per loaded dictionary, commentary and e-book, ticked when it is
 * visible. OK writes the check boxes back through setDictionaryVisible and refreshes the
 * dictionary tabs; Cancel discards the changes. ReferenceDatabaseDialog does the same for the
 * cross-reference modules.
 */
public class DictionaryDatabaseDialog extends BaseDialog implements ActionListener
{
  private ActionButton okButton;
  private ActionButton cancelButton;
  private AppUtils     messages;
  private BibleApp     app;
  /** One check box per entry of modules(), null where the entry is null. */
  private ObjectStack  checkBoxes = new ObjectStack();

  public DictionaryDatabaseDialog()
  {
    super(BibleApp.mainFrame, AppUtils.FontSizer.translate("Visibility of databases"), true);

    messages = AppUtils.FontSizer;
    app      = BibleApp.instance;

    JPanel listPanel = new JPanel(new GridLayout(0, 1));
    for (int i = 0; i < modules().size(); i++)
    {
      Module item = (Module) modules().get(i);
      JCheckBox checkBox = null;
      if (item != null)
      {
        checkBox = new JCheckBox(item.getName(), ((Boolean) visibility().get(i)).booleanValue());
        listPanel.add(checkBox);
      }
      checkBoxes.add(checkBox);
    }

    okButton     = new ActionButton(messages.translate("Ok"), AppUtils.getOkIcon());
    cancelButton = new ActionButton(messages.translate("Cancel"), AppUtils.getCancelIcon());
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
    // isOkFirst decides whether OK sits before or after Cancel.
    if (AppUtils.isOkFirst())
      buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    if (!AppUtils.isOkFirst())
      buttonPanel.add(okButton);

    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout(5, 5));
    contentPane.add(new JScrollPane(listPanel), BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(okButton);
    setSize(420, 460);
    setLocationRelativeTo(BibleApp.mainFrame);
  }

  /** The modules listed, in the order of visibility() */
  ObjectStack modules()
  {
    return BibleApp.instance.dictionaries;
  }

  /** The visibility flags of the modules */
  ObjectStack visibility()
  {
    return BibleApp.instance.dictVisibility;
  }

  /** Stores one module's visibility */
  void apply(int index, boolean visible)
  {
    app.setDictionaryVisible(((BuiltinItem) app.dictionaries.get(index)).getKey(), visible);
  }

  /** Shows the stored visibility in the panes */
  void showChanges() throws Exception
  {
    if (BibleApp.mainFrame.context != null && BibleApp.mainFrame.context.views.dictionaryPanel != null)
      BibleApp.mainFrame.context.views.dictionaryPanel.refreshTabs();
  }

  /**
   * OK applies every check box, shows the changes and hides the dialog. Cancel hides the dialog
   * and discards the changes.
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      if (e.getSource() == okButton)
      {
        for (int i = 0; i < checkBoxes.size(); i++)
        {
          JCheckBox checkBox = (JCheckBox) checkBoxes.get(i);
          if (checkBox != null)
            apply(i, checkBox.isSelected());
        }
        showChanges();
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
