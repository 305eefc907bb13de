/*
 * Lets the user edit the four http.proxy settings held in the application's sysProps. The
 * constructor reads the current values into four text fields and lays out a labelled form above
 * Save and Cancel buttons. Save writes the field texts back, calls BibleApp.saveSettings and hides
 * the dialog; Cancel only hides it.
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

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.LimitedTextField;

// ***********************************************************

public final class ProxyDialog extends BaseDialog implements ActionListener {

    private ActionButton cancelButton, saveButton;
    /**
     * The shared application instance, whose sysProps the constructor reads and Save writes.
     */
    private BibleApp app;
    /**
     * Each field is filled from the property of the same name, and its text is written back
     * unchanged on Save.
     */
    private LimitedTextField hostField, portField, userField, passwordField;
    private AppUtils ui;

// ***********************************************************

    public ProxyDialog (Component parent) {
        // The title is empty here and is set, untranslated, a few steps later.
        super (JOptionPane.getFrameForComponent (parent), "", true);
        setResizable (true);
        ui = AppUtils.FontSizer;
        app = BibleApp.instance;

        setTitle ("Internet proxy");
        GridBagConstraints constraints = new GridBagConstraints();

        // Setup buttons
        final JPanel buttonPanel = new JPanel (new FlowLayout (FlowLayout.CENTER, 20, 5));
        saveButton = new ActionButton (ui.translate ("Save"), AppUtils.getSaveButtonIcon());
        saveButton.addActionListener (this);
        cancelButton = new ActionButton (ui.translate ("Cancel"), AppUtils.getCancelButtonIcon());
        cancelButton.addActionListener (this);
        // Reversed order puts Save before Cancel; otherwise Cancel comes first and Save last.
        if (AppUtils.isReversedButtonOrder()) buttonPanel.add (saveButton);
        buttonPanel.add (cancelButton);
        if (!AppUtils.isReversedButtonOrder()) buttonPanel.add (saveButton);
        // Both buttons take the wider preferred width and Save's height: if Save is 80 wide and
        // Cancel 95, both become 95 wide.
        int widestButton = saveButton.getPreferredSize().width;
        if (widestButton < cancelButton.getPreferredSize().width) widestButton = cancelButton.getPreferredSize().width;
        Dimension buttonDim = new Dimension (widestButton, saveButton.getPreferredSize().height);
        saveButton.setPreferredSize (buttonDim);
        saveButton.setMaximumSize (buttonDim);
        saveButton.setMinimumSize (buttonDim);
        cancelButton.setPreferredSize (buttonDim);
        cancelButton.setMaximumSize (buttonDim);
        cancelButton.setMinimumSize (buttonDim);

        // Setup current data
        final String host = app.sysProps.getProperty ("http.proxyHost");
        // The four keys are the same ones Save writes, so the form always shows the last stored
        // values.
        final String port = app.sysProps.getProperty ("http.proxyPort");
        final String user = app.sysProps.getProperty ("http.proxyUser");
        final String pwd = app.sysProps.getProperty ("http.proxyPassword");
        hostField = new LimitedTextField (40, (byte) 0);
        hostField.setText (host);
        portField = new LimitedTextField (40, (byte) 0);
        portField.setText (port);
        userField = new LimitedTextField (40, (byte) 0);
        userField.setText (user);
        passwordField = new LimitedTextField (40, (byte) 0);
        passwordField.setText (pwd);

        // Construct form
        JPanel form = new JPanel (new GridBagLayout());
        // The note spans both columns on row 0, and rows 10 to 13 each hold a right-aligned label
        // in column 0 and a field in column 1 that takes the extra width. GridBagLayout gives the
        // unused rows between 0 and 10 no space, so the rows sit together.
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        constraints.insets = new Insets (0, 0, 10, 5);
        form.add (new JLabel ("Do not fill this form, except if you know what you do."), constraints);

        // The constraints are reset before every cell, and each cell sets every value it needs
        // again after the reset.
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 10;
        constraints.gridx = 0;
        constraints.insets = new Insets (0, 0, 0, 5);
        constraints.anchor = GridBagConstraints.EAST;
        form.add (new JLabel ("Internet proxy host:"), constraints);
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 10;
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.0D;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets (0, 0, 0, 0);
        form.add (hostField, constraints);

        AppUtils.resetConstraints (constraints);
        constraints.gridy = 11;
        constraints.gridx = 0;
        constraints.insets = new Insets (0, 0, 0, 5);
        constraints.anchor = GridBagConstraints.EAST;
        form.add (new JLabel ("Port:"), constraints);
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 11;
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.0D;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets (0, 0, 0, 0);
        form.add (portField, constraints);

        AppUtils.resetConstraints (constraints);
        constraints.gridy = 12;
        constraints.gridx = 0;
        constraints.insets = new Insets (0, 0, 0, 5);
        constraints.anchor = GridBagConstraints.EAST;
        form.add (new JLabel ("User:"), constraints);
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 12;
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.0D;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets (0, 0, 0, 0);
        form.add (userField, constraints);

        AppUtils.resetConstraints (constraints);
        constraints.gridy = 13;
        constraints.gridx = 0;
        constraints.insets = new Insets (0, 0, 0, 5);
        constraints.anchor = GridBagConstraints.EAST;
        form.add (new JLabel ("Password:"), constraints);
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 13;
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.0D;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets (0, 0, 0, 0);
        form.add (passwordField, constraints);

        // Layout outer form
        final JPanel outer = new JPanel (new GridBagLayout());
        // The form takes all extra space in both directions, while the button row below only
        // stretches horizontally and is anchored to the bottom.
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 1;
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1.0D;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets (15, 15, 15, 15);
        outer.add (form, constraints);

        AppUtils.resetConstraints (constraints);
        constraints.gridy = 2;
        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.0D;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets (10, 0, 0, 0);
        constraints.anchor = GridBagConstraints.SOUTH;
        outer.add (buttonPanel, constraints);

        getContentPane().add (BorderLayout.CENTER, outer);
        // Packed to the preferred size, adjusted by fitDialog, then centred on the main frame.
        pack();
        AppUtils.fitDialog (this);
        setLocationRelativeTo (BibleApp.mainFrame);
    }

// ***********************************************************

    @Override public final void actionPerformed (ActionEvent event) {
        try {
            if (event.getSource() == saveButton) {
                // The texts are stored exactly as typed, empty strings included, with no check of
                // the port or host.
                final String host = hostField.getText();
                final String port = portField.getText();
                final String user = userField.getText();
                final String pwd = passwordField.getText();
                app.sysProps.setProperty ("http.proxyHost", host);
                app.sysProps.setProperty ("http.proxyPort", port);
                app.sysProps.setProperty ("http.proxyUser", user);
                app.sysProps.setProperty ("http.proxyPassword", pwd);
                // The dialog is hidden only after the properties are set and saveSettings returns;
                // if anything throws, the error is shown and the dialog stays open.
                BibleApp.saveSettings (false);
                setVisible (false);
            }
            if (event.getSource() == cancelButton) {
                // Cancel hides the dialog without touching sysProps.
                setVisible (false);
            }
        } catch (Throwable throwable) {
            // The error is shown without this dialog as the parent component.
            ui.showError (throwable);
        }
    }

// ***********************************************************

}

// ***********************************************************
// ***********************************************************
