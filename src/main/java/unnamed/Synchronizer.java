/*
 * Builds a dialog where the user enters an e-mail address, a name and a password, can set a new
 * password, and can choose a per-user or all-users configuration directory. The constructor fills
 * the fields from BibleApp.instance.sysProps, lays out nested GridBag panels, and then calls
 * checkAccount for the stored address. EmailFocusListener calls checkAccount again whenever the
 * e-mail field loses focus. checkAccount looks the address up through Registration and switches
 * between the password field and the new-password panel. actionPerformed toggles the panels and,
 * on Save, stores the values, validates them, registers the account, runs onSuccess and hides the
 * dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.UIManager;
import javax.swing.text.EditorKit;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.HtmlPane;
import app2.LimitedTextField;
import app2.LinkListener;
import app2.RadioButton;

/** Dialog for the user's login and registration data.
 */
public final class Synchronizer extends BaseDialog implements ActionListener {
   
   /**
    * Set to true only as the last step of the constructor, after layout, packing and the first
    * account check have finished.
    */
   boolean initialized = false;
   
   /* layout components */
   private Container contentPane;
   private ActionButton saveButton, cancelButton;
   private LimitedTextField usernameField;
   /**
    * Package-private so that EmailFocusListener can read the typed address when focus leaves the
    * field.
    */
   LimitedTextField emailField;
   private JPasswordField passwordField, newPasswordField, repeatPasswordField;
   private JLabel emailLabel, nameLabel, passwordLabel, newPasswordLabel, repeatPasswordLabel;
   private ActionButton newPasswordButton;
   private ActionButton registrationButton;
   private JPanel newPasswordPanel;
   private JPanel buttonPanel;
   private JPanel registrationPanel;
   private RadioButton onlyForMeRadio, allUsersRadio;
   
   /* variables */
   private AppUtils strings;
   /**
    * Refers to the same object as BibleApp.instance, so sysProps is reached through both names in
    * this class.
    */
   private BibleApp settings;
   /**
    * Callback run after a successful Save, just before the dialog hides; it may be null, which is
    * checked before it is run.
    */
   private Runnable onSuccess;
   /**
    * Holds the USEREMAIL value read at construction; Save compares it with the registered address
    * to decide whether DEV_UP_ID is reset.
    */
   private String originalEmail;

   public Synchronizer(Component parentFrame, Runnable onSuccess) throws IOException, ParseException {
      // getFrameForComponent resolves the owning Frame of the given component; the title stays
      // empty until it is set after layout.
      super(JOptionPane.getFrameForComponent(parentFrame), "", true);
      setResizable(true);
      this.onSuccess = onSuccess;
      strings = AppUtils.FontSizer;
      settings = BibleApp.instance;

      /*
       * Set up the GUI.
       */
      contentPane = getContentPane();
      // One size drives both the bold-italic labels and the monospaced input font, which is two
      // points larger.
      int fontSize = strings.getFontSize();

      nameLabel = new JLabel(strings.translate("Name")+":");
      nameLabel.setFont(strings.applyStyle(nameLabel.getFont(),"","BOLD_ITALIC",fontSize));
      
      emailLabel = new JLabel(strings.translate("User's e-mail address")+":");
      emailLabel.setFont(strings.applyStyle(emailLabel.getFont(),"","BOLD_ITALIC",fontSize));

      passwordLabel = new JLabel(strings.translate("Password")+":");
      passwordLabel.setFont(strings.applyStyle(passwordLabel.getFont(),"","BOLD_ITALIC",fontSize));

      newPasswordLabel = new JLabel(strings.translate("New password")+
                                    " ("+strings.translate("arbitrary")+"):");
      repeatPasswordLabel = new JLabel(strings.translate("New password")+
                                    " ("+strings.translate("Again")+"):");

      {
         /* button panel */
         buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
         // Save and Cancel both route to actionPerformed, which tells them apart by event source.
         saveButton = new ActionButton(strings.translate("Save"), ToolbarIcons.getSaveIcon());
         saveButton.addActionListener(this);
         cancelButton = new ActionButton(strings.translate("Cancel"),AppUtils.getCancelIcon());
         cancelButton.addActionListener(this);
         // The button order follows AppUtils.isSaveFirst; exactly one of the two conditional adds
         // places saveButton, so it appears once.
         if (AppUtils.isSaveFirst()) buttonPanel.add(saveButton);
         buttonPanel.add(cancelButton);
         if (!AppUtils.isSaveFirst()) buttonPanel.add(saveButton);

         /* adjust width of buttons */
         int width = saveButton.getPreferredSize().width;
         if (width < cancelButton.getPreferredSize().width) width = cancelButton.getPreferredSize().width;
         Dimension dim = new Dimension(width, saveButton.getPreferredSize().height);
         saveButton.setPreferredSize(dim); saveButton.setMaximumSize(dim); saveButton.setMinimumSize(dim);
         cancelButton.setPreferredSize(dim); cancelButton.setMaximumSize(dim); cancelButton.setMinimumSize(dim);
      }

      {
         /* input fields */
         
         Font f = strings.createFont(Font.MONOSPACED,Font.PLAIN,fontSize+2);
         
         usernameField = new LimitedTextField(18, (byte) 0);
         usernameField.setFont(f);
         String username = BibleApp.instance.sysProps.getProperty("USERNAME");
         // The name is pre-filled only when a non-empty USERNAME is stored; otherwise the field
         // stays blank.
         if (username!=null && !("".equals(username))) usernameField.setText(username);
         
         emailField = new LimitedTextField(18, (byte) 0);
         emailField.setFont(f);
         emailField.setEditable(true);
         originalEmail = BibleApp.instance.sysProps.getProperty("USEREMAIL");
         if (!AppUtils.isBlank(originalEmail)) emailField.setText(originalEmail);
         // Every focus loss on this field triggers a fresh checkAccount lookup, so the dialog
         // shape can change after the address is edited.
         emailField.addFocusListener(new EmailFocusListener(this));
         
         passwordField = new JPasswordField(18);
         passwordField.setFont(f);
         passwordField.setEditable(true);
         // USERPW is stored encrypted, so it is passed through Registration.decryptPassword before
         // being shown in the field.
         String password = BibleApp.instance.sysProps.getProperty("USERPW");
         if (password!=null && !("".equals(password))) {
            password = Registration.decryptPassword(password);
            passwordField.setText(password);
         }
         
         newPasswordField = new JPasswordField(30);
         newPasswordField.setFont(f);
         newPasswordField.setEditable(true);
         
         repeatPasswordField = new JPasswordField(30);
         repeatPasswordField.setFont(f);
         repeatPasswordField.setEditable(true);

         // This lookup runs only when USERPW is absent (null); an empty stored value skips it.
         if (password==null) {
            // no stored password: look up the account
            Registration r = Registration.create(this);
            r.lookupEmail();
            if (!r.hasErrors() && r.account!=null) {
               AppUtils.isBlank(r.account.password);
            }
         }
         // USERPW is read and decrypted again here, so the field reflects the property as it
         // stands after the lookup; a blank value leaves the field as it is.
         password = BibleApp.instance.sysProps.getProperty("USERPW");
         if (!AppUtils.isBlank(password)) {
            password = Registration.decryptPassword(password);
            passwordField.setText(password);
         }
         
         GridBagConstraints g = new GridBagConstraints();
         String infoText;
         
         // register only for me or all users radio buttons
         
         // get path to config dir
         String path = AppUtils.formatPath(settings.getConfigDir());
         // The radio labels are HTML so they can span several lines; the directory path is wrapped
         // by RegistrationDialog2.wrapText with a width of 120.
         infoText = "";
         infoText += "<html><body><br>";
         infoText += "<b>"+strings.translate("Only for me")+" ("+strings.translate("Recommended")+"</b>"+")";
         infoText += "<br><small>"+
               RegistrationDialog2.wrapText(strings.translate("Directory")+": "+path+"<small>",120);
         infoText += "</body></html>";
         onlyForMeRadio = new RadioButton(infoText,true);
         onlyForMeRadio.addActionListener(this);

         
         // get path to default config dir
         path = AppUtils.formatPath(BibleApp.getDefaultConfigDir());
         infoText = "";
         infoText += "<html><body><br>";
         infoText += strings.translate("Anyone who uses this computer (all users)");
         // The administrator hint is added only when checkWritable reports that the default config
         // directory cannot be written.
         if (!BibleApp.checkWritable(path, false, this)) {
            infoText += "<br><small>("+
                  RegistrationDialog2.wrapText(strings.translate("If you run this application on Windows Vista (or above) then please start it in administrator mode. Instead of double-clicking the program icon to launch it, right-click the icon and choose 'Run as Administrator' from the shortcut menu.")+
                  ")<small>",120);
         }
         infoText += "<br><small>"+
               RegistrationDialog2.wrapText(strings.translate("Directory")+": "+path+"<small>",120);
         infoText += "</body></html>";
         allUsersRadio = new RadioButton(infoText,false);
         allUsersRadio.addActionListener(this);
         
         // add radio buttons to button group
         ButtonGroup defaultDirGroup = new ButtonGroup();
         defaultDirGroup.add(onlyForMeRadio);
         defaultDirGroup.add(allUsersRadio);
         // REGONLYFORME defaults to "Y"; only the exact value "N" selects the all-users option,
         // and any other value keeps the per-user choice.
         String onlyForMe = BibleApp.instance.sysProps.getProperty("REGONLYFORME", "Y");
         if ("N".equals(onlyForMe)) {
            onlyForMeRadio.setSelected(false);
            allUsersRadio.setSelected(true);
         }

         registrationPanel = new JPanel(new GridBagLayout());
         // The shared constraints object is reset before each new panel so that settings from
         // earlier layout code do not leak into it.
         AppUtils.resetConstraints(g);

         /* define the actual layout */
         g.anchor = GridBagConstraints.EAST;
         g.fill = GridBagConstraints.HORIZONTAL;
         g.weightx=1.0; g.weighty=0.0; g.gridy=0; g.gridx=0; g.insets = new Insets(0,0,0,0);
         registrationPanel.add(new JLabel(strings.translate("Registration (and activation)")+":"), g);
   
         g.gridy=1; g.gridx=0; g.insets = new Insets(10,0,0,0);
         registrationPanel.add(onlyForMeRadio, g);
   
         g.gridy=2; g.gridx=0; g.insets = new Insets(0,0,0,0);
         registrationPanel.add(allUsersRadio, g);
         
         
         // A two-by-two grid of labels and fields for the new password; it starts hidden and is
         // toggled by newPasswordButton or by checkAccount.
         newPasswordPanel = new JPanel(new GridBagLayout());
         
         g.gridy=0; g.gridx=0; g.insets = new Insets(0,20,0,3); g.weighty=0.0; g.weightx=0.0; g.anchor = GridBagConstraints.EAST;
         newPasswordPanel.add(newPasswordLabel, g);
         g.gridy=0; g.gridx=1; g.insets = new Insets(0,3,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.HORIZONTAL; g.anchor = GridBagConstraints.WEST;
         newPasswordPanel.add(newPasswordField, g);
         // fill is reset because g is reused; without this the repeat label would inherit
         // HORIZONTAL fill from the field added before it.
         g.fill = GridBagConstraints.NONE;
         g.gridy=1; g.gridx=0; g.insets = new Insets(0,20,15,3); g.weighty=0.0; g.weightx=0.0; g.anchor = GridBagConstraints.EAST;
         newPasswordPanel.add(repeatPasswordLabel, g);
         g.gridy=1; g.gridx=1; g.insets = new Insets(0,3,15,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.HORIZONTAL; g.anchor = GridBagConstraints.WEST;
         newPasswordPanel.add(repeatPasswordField, g);
         
         g.fill = GridBagConstraints.NONE;
         // Both toggle buttons start with the right-pointing arrow; setNewPasswordIcon and
         // setRegistrationIcon swap it for a down arrow while their panel is open.
         newPasswordButton = new ActionButton(strings.translate("New password"), ToolbarIcons.getArrowNext16Icon());
         newPasswordButton.addActionListener(this);
         registrationButton = new ActionButton(strings.translate("Registration (and activation)"), ToolbarIcons.getArrowNext16Icon());
         registrationButton.addActionListener(this);
         
         HtmlPane htmlPanel;
         {
            // Builds a one-link HTML snippet for the privacy policy, shown in a read-only pane
            // styled with the label colours so it looks like a label.
            String url = BibleApp.getPrivacyPolicyUrl();
            StringBuilder s = new StringBuilder();
            s.append("<html>");
            s.append("<a href=\""+url+"\">"+strings.translate("Privacy policy")+"</a>");
            s.append("</html>");
            String htmlText = s.toString();
            htmlPanel = new HtmlPane();
            htmlPanel.setEditable(false);
            EditorKit kit = htmlPanel.getEditorKitForContentType("text/html");
            htmlPanel.setEditorKit(kit);
            htmlPanel.setText(htmlText.toString());
            // Selecting the empty range 0..0 leaves no text highlighted when the pane first
            // appears.
            htmlPanel.select(0, 0);
            htmlPanel.setForeground(UIManager.getColor("Label.foreground"));
            htmlPanel.setBackground(UIManager.getColor("Label.background"));
            // LinkListener is attached as a mouse listener on the pane, so clicks on the link go
            // to it.
            htmlPanel.addMouseListener(new LinkListener(htmlPanel));
         }
   
         // Main form grid; the gaps between row numbers (12, 13, 19, 20, 25, 30–35) do not add
         // space, because GridBagLayout uses only their relative order.
         JPanel panel1 = new JPanel(new GridBagLayout());
         AppUtils.resetConstraints(g);

         g.gridy=12; g.gridx=0; g.insets = new Insets(15,20,0,3); g.weighty=0.0; g.weightx=0.0; g.anchor = GridBagConstraints.EAST;
         panel1.add(emailLabel, g);
         g.gridy=12; g.gridx=1; g.insets = new Insets(15,3,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.HORIZONTAL; g.anchor = GridBagConstraints.WEST;
         panel1.add(emailField, g);
         g.fill = GridBagConstraints.NONE;
         g.gridy=13; g.gridx=0; g.insets = new Insets(0,20,0,3); g.weighty=0.0; g.weightx=0.0; g.anchor = GridBagConstraints.EAST;
         panel1.add(nameLabel, g);
         g.gridy=13; g.gridx=1; g.insets = new Insets(0,3,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.HORIZONTAL; g.anchor = GridBagConstraints.WEST;
         panel1.add(usernameField, g);

         
         g.fill = GridBagConstraints.NONE;
         g.gridy=19; g.gridx=0; g.insets = new Insets(20,20,0,3); g.weighty=0.0; g.weightx=0.0; g.anchor = GridBagConstraints.EAST;
         panel1.add(passwordLabel, g);
         g.gridy=19; g.gridx=1; g.insets = new Insets(20,3,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.HORIZONTAL; g.anchor = GridBagConstraints.WEST;
         panel1.add(passwordField, g);
         
         g.fill = GridBagConstraints.NONE;
         g.gridy=20; g.gridx=1; g.insets = new Insets(15,0,10,20); g.weighty=0.0; g.weightx=0.0; g.fill = GridBagConstraints.NONE; g.anchor = GridBagConstraints.EAST;
         panel1.add(newPasswordButton, g);
         
         g.fill = GridBagConstraints.NONE;
         // The new-password panel spans both columns; gridwidth is set back to 1 right after, so
         // later rows are not widened by accident.
         g.gridy=25; g.gridx=0; g.gridwidth=2; g.insets = new Insets(0,33,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.HORIZONTAL; g.anchor = GridBagConstraints.WEST;
         panel1.add(newPasswordPanel, g);
         g.fill = GridBagConstraints.NONE;g.gridwidth=1;
         // Starts collapsed, and the icon is synced from the actual visibility so the arrow
         // matches.
         newPasswordPanel.setVisible(false);setNewPasswordIcon(newPasswordPanel.isVisible());

         g.gridy=30; g.gridx=1; g.insets = new Insets(0,0,15,20); g.weighty=0.0; g.weightx=0.0; g.fill = GridBagConstraints.NONE; g.anchor = GridBagConstraints.EAST;
         panel1.add(registrationButton, g);
         
         g.fill = GridBagConstraints.NONE;
         g.gridy=31; g.gridx=0; g.insets = new Insets(0,33,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.BOTH; g.anchor = GridBagConstraints.WEST;g.gridwidth=2;
         // The registration options panel spans both columns and uses BOTH fill so the wrapped
         // HTML radio labels can take the full width.
         panel1.add(registrationPanel, g);
         g.gridwidth=1;
         // The registration options also start collapsed; the user must press registrationButton
         // to see the directory choice.
         registrationPanel.setVisible(false);setRegistrationIcon(registrationPanel.isVisible());
         
         
         g.gridy=32; g.gridx=0; g.insets = new Insets(15,23,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.NONE; g.anchor = GridBagConstraints.WEST;g.gridwidth=2;
         panel1.add(new JLabel(strings.translate("You need Internet connection to register the product.")), g);
         g.gridwidth=1;
         
         g.gridy=33; g.gridx=0; g.insets = new Insets(1,23,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.NONE; g.anchor = GridBagConstraints.WEST;g.gridwidth=2;
         panel1.add(new JLabel(strings.translate("Please add this program to your firewall's list of accepted programs.")), g);
         g.gridwidth=1;
         
         g.gridy=34; g.gridx=0; g.insets = new Insets(1,23,0,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.NONE; g.anchor = GridBagConstraints.WEST;g.gridwidth=2;
         panel1.add(htmlPanel, g);
         g.gridwidth=1;
         
         // REMAINDER makes the button row take the rest of its row, and CENTER with HORIZONTAL
         // fill stretches the centred FlowLayout panel across the form.
         g.gridy=35; g.gridx=0; g.anchor = GridBagConstraints.CENTER; g.insets = new Insets(20,20,20,20); g.weighty=0.0; g.weightx=1.0; g.fill = GridBagConstraints.HORIZONTAL;g.gridwidth=GridBagConstraints.REMAINDER;
         panel1.add(buttonPanel, g);
         g.gridwidth=1; g.fill = GridBagConstraints.NONE; g.anchor = GridBagConstraints.WEST;g.gridwidth=1;
         

         // add raised beveled border
         panel1.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createRaisedBevelBorder(),
               panel1.getBorder()));
         // add bevelled inner border
         panel1.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createLoweredBevelBorder(),
               panel1.getBorder()));
         
         // Added with the "Center" constraint so the form fills the content pane.
         contentPane.add("Center", panel1);
         // Pressing Enter anywhere in the dialog fires Save through the default-button mechanism.
         getRootPane().setDefaultButton(saveButton);
      }

      /*
       * Finish and center the dialog.
       */
      validate();
      setTitle(strings.translate("Login data"));
      // The dialog is packed before centering so that centerWindow works from the final size.
      pack();
      AppUtils.centerWindow(this);
      // The first account check runs only after layout; it may pack again if it swaps the password
      // field for the new-password panel.
      checkAccount(emailField.getText());

      initialized  = true;
      
   } // end of Synchronizer constructor
   
   /**
    * Down arrow means the panel is expanded and the right arrow means it is collapsed; callers
    * pass the visibility the panel will have.
    */
   private void setNewPasswordIcon(boolean isVisible) {
      if (isVisible) {
         newPasswordButton.setIcon(ToolbarIcons.getArrowDown16Icon());
      } else {
         newPasswordButton.setIcon(ToolbarIcons.getArrowNext16Icon());
      }
   }
   private void setRegistrationIcon(boolean isVisible) {
      if (isVisible) {
         registrationButton.setIcon(ToolbarIcons.getArrowDown16Icon());
      } else {
         registrationButton.setIcon(ToolbarIcons.getArrowNext16Icon());
      }
   }

   /**
    * Shows this dialog relative to the main frame.
    */
   public final void display() {
     // Positions the dialog relative to the application's main frame rather than the component
     // passed to the constructor.
     setLocationRelativeTo(BibleApp.mainFrame);
     setVisible(true);
   } // end of Synchronizer.display()

   /** Check for record; set password and new passwords accordingly.
    * 
    * @param email the e-mail address to look up
    */
   public final void checkAccount(final String email) {
      // Each call performs a lookup through Registration; an IOException is reported as a
      // connection problem, and any other Throwable is shown through strings.showMessage.
      try {
         // The password field stays visible unless the lookup succeeds, finds an account, and that
         // account's password is blank; lookup errors or an unknown address therefore keep normal
         // password entry.
         boolean showPassword = true;
         passwordField.setEnabled(true);
         Registration account2 = Registration.create(this);
         account2.email = email;
         account2.lookupEmail();
         if (!account2.hasErrors() && account2.account != null && AppUtils.isBlank(account2.account.password)) {
            showPassword = false;
         }
         if (showPassword) {
            // show password input
            passwordField.setEnabled(true);
            passwordField.setVisible(true);
            passwordLabel.setVisible(true);
            newPasswordButton.setVisible(true);
            // When returning to password mode, an open new-password panel is collapsed and both
            // fields are cleared, because Save uses a non-blank repeat password as the account
            // password.
            if (newPasswordPanel.isVisible()) {
               hidePanel(newPasswordPanel);
               newPasswordField.setText("");
               repeatPasswordField.setText("");
            }
            pack();
         } else {
            // account has no password yet: ask for a new one
            passwordField.setText("");
            passwordField.setEnabled(false);
            passwordField.setVisible(false);
            passwordLabel.setVisible(false);
            newPasswordButton.setVisible(false);
            if (!newPasswordPanel.isVisible()) {
               showPanel(newPasswordPanel);
            }
            pack();
         }
      } catch (IOException e) {
         AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("Please check your internet connection and try it again."), this);
      } catch (Throwable t) {
         strings.showMessage(t, this);
      }
   }
   
   /**
    * Each visibility change is followed by pack so that the dialog grows or shrinks to fit the
    * panel.
    */
   private void hidePanel(JPanel pnl) {
      pnl.setVisible(false);
      this.pack();
   }
   private void showPanel(JPanel pnl) {
      pnl.setVisible(true);
      this.pack();
   }
   
   /** Handle event. */
   @Override
   public final void actionPerformed(final ActionEvent ae) {
      
    try {
      if (ae.getSource()==saveButton) {
         
         boolean canSet = true;
         // The all-users choice needs a writable home and config directory; if either check fails,
         // the radio reverts to per-user and Save stops with the dialog still open.
         if (allUsersRadio.isSelected()) {
            if (!BibleApp.checkHomeWritable(true, this) ||
                !BibleApp.checkConfigWritable(true, this)) {
               allUsersRadio.setSelected(false);
               onlyForMeRadio.setSelected(true);
               canSet = false;
               return;
            }
            else {
               String defaultDir = AppUtils.formatPath(BibleApp.getDefaultConfigDir());
               File f = new File(defaultDir);
               // Creates the default config directory and any missing parents before settings are
               // written there.
               if (!f.exists()) f.mkdirs();
            }
         }
         
         // The directory choice is stored before any validation, so it persists even if later
         // checks keep the dialog open.
         BibleApp.instance.sysProps.setProperty("REGONLYFORME", onlyForMeRadio.isSelected()?"Y":"N");

         // Each text value is null-guarded and trimmed, so surrounding spaces never reach
         // validation, storage or registration.
         String email = emailField.getText();
         if (email==null) email = "";
         email = email.trim();

         String password = "";
         char[] pw = passwordField.getPassword();
         if (pw!=null) password = new String(pw);
         password = password.trim();

         String newPassword = "";
         pw = newPasswordField.getPassword();
         if (pw!=null) newPassword = new String(pw);
         newPassword = newPassword.trim();

         String repeatPassword = "";
         pw = repeatPasswordField.getPassword();
         if (pw!=null) repeatPassword = new String(pw);
         repeatPassword = repeatPassword.trim();

         String userName = usernameField.getText();
         if (userName==null) userName = "";
         userName = userName.trim();

         // E-mail, name and encrypted password are written to sysProps before validation, so they
         // are kept even when a later check fails.
         settings.sysProps.setProperty("USEREMAIL", email);
         settings.sysProps.setProperty("USERNAME", userName);
         settings.sysProps.setProperty("USERPW", Registration.encryptPassword(password));

         BibleApp.instance.sysDataDb.setProperty("EMAIL_RANDOM", "");
         
         // Checks run in a fixed order: name present, then e-mail accepted by
         // LicenseManager.validateEmail (a non-blank result is the error text), then the two new
         // passwords matching; the first failure shows a message and stops.
         if (AppUtils.isBlank(userName)) {
             strings.showMessage(strings.translate("You must fill in this field."), this);
             usernameField.requestFocus();
             canSet = false;
         }         
         else {
            BibleApp.instance.getLanguage2();
            String errorMsg = LicenseManager.validateEmail(email);
            if (!AppUtils.isBlank(errorMsg)) {
               strings.showMessage(errorMsg, this);
               emailField.requestFocus();
               canSet = false;
            } 
            else if ( !newPassword.equals(repeatPassword) ) {
               strings.showMessage(strings.translate(
                     "Passwords do not match, please retype."), this);
               canSet = false;
            } else {
               // A Registration holding the entered credentials looks the address up; lookup
               // errors are joined into one message and keep the dialog open.
               Registration account2 = new Registration(email, password,
                     userName, this);
               account2.lookupEmail();
               if (account2.hasErrors()) {
                  AppUtils.FontSizer.showMessage(account2
                        .joinErrors(), this);
                  canSet = false;
               } else {
                  // When an account exists and has a password, the trimmed entry must equal it
                  // exactly; on a mismatch the user may choose option 0 to have it sent by e-mail,
                  // and the dialog stays open.
                  if (account2.account!=null) {
                     if (!AppUtils.isBlank(account2.account.password)) {
                         if (!account2.account.password.equals(password)) {
                             Object[] options = {
                                   strings.translate("Forgotten password")+
                                     ". "+
                                     strings.translate("Send in email"),
                                 strings.translate("Cancel")
                             };
                             int n = JOptionPane.showOptionDialog(this,
                                 strings.translate("Incorrect password"),
                                 "",// title
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.PLAIN_MESSAGE,
                                 null,//do not use a custom Icon
                                 options,//the titles of buttons
                                 options[0]);//default button
                            if (n==0) RegistrationDialog2.sendPasswordEmail(this);
                            passwordField.requestFocus();
                            return;
                         }
                     }
                     else {
                        // account without password: a new one is required
                        if (AppUtils.isBlank(newPassword) && AppUtils.isBlank(repeatPassword)) {
                           strings.showMessage(strings.translate("You must fill in this field."), this);
                           newPasswordField.requestFocus();
                           return;
                        }
                     }
                  }
                  
                  // This is reached for an unknown address as well (account null), so a new user
                  // is registered with the entered values.
                  account2.email = email;
                  account2.fullName = userName;
                  account2.password = password;
                  // A non-blank repeat password, already proven equal to the new one, replaces the
                  // current password; for example, current "old" with new and repeat "new1"
                  // registers "new1" and overwrites USERPW with it.
                  if (!AppUtils.isBlank(repeatPassword)) account2.password = repeatPassword;
                  this.settings.sysProps.setProperty("USERPW", Registration.encryptPassword(account2.password));
                  account2.registerUser("");
                  if (account2.hasErrors()) {
                     AppUtils.FontSizer.showMessage(account2.joinErrors(), this);
                     canSet = false;
                  }
                  else {
                     // Products are listed after registration; when the listing succeeds and
                     // returns none, the unregistered report is shown, while listing errors do not
                     // block the save.
                     account2.listProducts();
                     if (!account2.hasErrors()) {
                        if (account2.products.size()==0) {
                           strings.showMessage("", RegistrationDialog2.buildUnregisteredReport(), this);
                        }
                     }
                     // After settings.shutdown(), DEV_UP_ID is reset to 0 only when a non-blank
                     // original address differs from the registered one; a first-time address
                     // leaves it untouched.
                     settings.shutdown();
                     if (!AppUtils.isBlank(originalEmail)) {
                        if (!originalEmail.equals(account2.email)) {
                           BibleApp.instance.sysDataDb.setProperty("DEV_UP_ID", 0+"");
                        }
                     }
                     canSet = true;
                  }
               }
            }
         }
         // Any failed check leaves the dialog open; only a successful path runs the callback and
         // then hides the dialog.
         if (!canSet) return;
         if (onSuccess != null) {
            onSuccess.run();
         }

         setVisible(false);
      }
      // Selecting all users is checked at once with the same writability test as Save, reverting
      // to per-user on failure.
      if (ae.getSource()==allUsersRadio) {
         if (!BibleApp.checkHomeWritable(true, this) ||
             !BibleApp.checkConfigWritable(true, this)) {
            allUsersRadio.setSelected(false);
            onlyForMeRadio.setSelected(true);
         }
      }
      // Cancel only hides the dialog; values typed since opening are not written to sysProps.
      if (ae.getSource() == cancelButton) {
         this.setVisible(false);
      }
      // Toggles the new-password panel; collapsing it also clears both fields so hidden input
      // cannot override the password at Save.
      if (ae.getSource()==newPasswordButton) {
         boolean isVisible = newPasswordPanel.isVisible();
         setNewPasswordIcon(!isVisible);
         if (isVisible) {
            hidePanel(newPasswordPanel);
            newPasswordField.setText("");
            repeatPasswordField.setText("");
         } 
         else {
            showPanel(newPasswordPanel);
         }
      }
      // Toggles the registration options; unlike the password panel, nothing is cleared because
      // the radio selection must survive collapsing.
      if (ae.getSource()==registrationButton) {
         boolean isVisible = registrationPanel.isVisible();
         setRegistrationIcon(!isVisible);
         if (isVisible) {
            hidePanel(registrationPanel);
         } 
         else {
            showPanel(registrationPanel);
         }
       }
      } catch (IOException e) {
         AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("Please check your internet connection and try it again."), this);
      } catch (Throwable t) {
         strings.showMessage(t, this);
      }
   } // end of public final void actionPerformed(final ActionEvent ae)

}
