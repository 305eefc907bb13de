/*
 * Offers registration of purchased products in a dialog with a wrapped message and Register and
 * Cancel buttons. Register creates a Registration, asks it for available products matching the
 * given Product's shareware types, and closes LicenseManager's record store. An empty list shows a
 * report with a button that opens ProductListDialog. A non-empty list is shown as the resolved
 * tags of every product, after which the main frame is refreshed, the Bible pane is made to
 * refresh and the onRegistered callback runs before the dialog hides. A connection failure gets
 * its own message and any other failure an error box, and the dialog stays open in both cases.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ObjectStack;

public final class RegistrationDialog extends BaseDialog
    implements ActionListener
{
    private ActionButton registerButton;
    private ActionButton cancelButton;
    private JLabel messageLabel;
    private AppUtils messages;
    /**
     * Supplies the shareware types passed to the product lookup.
     */
    private Product registration;
    /**
     * Runs after a successful registration; may be null.
     */
    private Runnable onRegistered;

    public RegistrationDialog(DownloadManager manager, ModuleInfo product,
                              Product info, Runnable runnable)
    {
        // The DownloadManager serves as the owner window and, at the end, as the reference for
        // placing the dialog.
        super(manager, AppUtils.FontSizer.translate("Registration (and activation)"), true);
        registration = info;
        onRegistered = runnable;
        messages = AppUtils.FontSizer;
        setResizable(false);
        Container container = getContentPane();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        JPanel panel = new JPanel(new FlowLayout(1, 20, 5));
        cancelButton = new ActionButton(messages.translate("Cancel"), AppUtils.getCancelIcon());
        registerButton = new ActionButton(messages.translate("Registration (and activation)"), ToolbarIcons.getRegistrationIcon());
        // Register is added before Cancel on every platform.
        panel.add(registerButton);
        panel.add(cancelButton);
        messageLabel = new JLabel();
        String s;
        s = "If you have already purchased this product please press the 'Registration (and activation)' button to register and download the product.";
        // The translated text is passed through RegistrationDialog2.wrapText with 80 and put
        // inside html tags, so the JLabel renders it as HTML.
        messageLabel.setText(
                new StringBuilder("<html><body>")
                        .append(RegistrationDialog2.wrapText(messages.translate(s), 80))
                .append("</body></html>").toString()
        );
        JPanel panel1 = new JPanel(new GridBagLayout());
        AppUtils.resetConstraints(gridbagconstraints);
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.insets = new Insets(15, 5, 0, 15);
        gridbagconstraints.fill = 2;
        panel1.add(messageLabel, gridbagconstraints);
        gridbagconstraints.gridy = 10;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.anchor = 10;
        gridbagconstraints.insets = new Insets(15, 20, 5, 20);
        // gridwidth 0 is REMAINDER, so the button row spans the panel; fill 2 is HORIZONTAL.
        gridbagconstraints.gridwidth = 0;
        gridbagconstraints.fill = 2;
        panel1.add(panel, gridbagconstraints);
        gridbagconstraints.fill = 0;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.anchor = 17;
        cancelButton.addActionListener(this);
        registerButton.addActionListener(this);
        container.add("Center", panel1);
        pack();
        AppUtils.centerWindow(this);
        setLocationRelativeTo(manager);
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        try {
            // Cancel hides the dialog and then leaves at the next check.
            if (actionevent.getSource() == cancelButton) {
                setVisible(false);
            }
            if (actionevent.getSource() != registerButton) return;
            try {
                Registration registration1 = Registration.create(this);
                // The record store is closed right after the lookup, before the result is
                // examined.
                ObjectStack collection = registration1.findAvailableProducts(registration.sharewareTypes);
                LicenseManager.recordStore.close();
                // A null result ends the handler with no message, leaving the dialog open.
                if (collection == null) return;
                if (collection.size() == 0) {
                    String report = RegistrationDialog2.buildUnregisteredReport();
                    Object[] options = {
                            AppUtils.FontSizer.translate("Product number list"), AppUtils.FontSizer.translate("Cancel")
                    };
                    int choice;
                    // -1 and -1 are DEFAULT_OPTION and PLAIN_MESSAGE. Choice 0 is the first
                    // option, so only Product number list opens the list dialog, while Cancel
                    // gives 1 and closing the box gives -1.
                    if ((choice = JOptionPane.showOptionDialog(this, report, "",
                            -1, -1, null, options, options[0])) == 0) {
                        ProductListDialog productlistdialog;
                        (productlistdialog = new ProductListDialog(this)).setVisible(true);
                    }
                    return;
                }
                String s;
                s = "";
                // Each tag of each product becomes one line starting with a dash, with lines
                // joined by newlines; tags A and B give "- A\n- B". A product without tags adds no
                // line.
                for (int i = 0; i < collection.size(); i++) {
                    ProductFilter registerproduct;
                    registerproduct = (ProductFilter)collection.get(i);
                    for (int k = 0; k < registerproduct.tags.size(); k++) {
                        String code;
                        String tag = LicenseManager.resolveValue(
                        code = (String)registerproduct.tags.get(k));
                        if (!"".equals(s))
                            s = (new StringBuilder(String.valueOf(s))).append("\n").toString();

                        s = (new StringBuilder(String.valueOf(s)))
                                .append("- ").append(tag).toString();
                    }
                }

                // The full message is the heading, a blank line, the list, a blank line, and then
                // the two thank-you lines.
                s = (new StringBuilder(String.valueOf(AppUtils.FontSizer.translate("Registered modules")))).append(":\n\n").append(s).append("\n\n").toString();
                s = (new StringBuilder(String.valueOf(s))).append(AppUtils.FontSizer.translate("Thank you for purchasing this Bible-Discovery shareware plug-in.")).append("\n").toString();
                s = (new StringBuilder(String.valueOf(s))).append(AppUtils.FontSizer.translate("We wish you good luck with the Bible study!")).toString();
                AppUtils.FontSizer.showMessage("", (Object) s, (Component) this);
                BibleApp.mainFrame.refresh();
                // forceRefresh is set on the Bible pane's text view after the main frame refresh.
                BibleApp.mainFrame.context.views.biblePanel.verseTextPane.forceRefresh = true;
                if (onRegistered != null)
                    onRegistered.run();
                setVisible(false);
                return;
            }
            catch (IOException ioexception) {
                // An IOException is reported as a connection problem, and the dialog stays open
                // for another try.
                AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("Please check your internet connection and try it again."), this);
            }
            catch (Throwable throwable) {
                AppUtils.FontSizer.showError(throwable, this);
            }
        }
        catch (Throwable throwable1) {
            messages.showError(throwable1, this);
        }
    }
}
