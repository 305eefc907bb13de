/*
 * Registration dialog that takes a product number, shows a verification value from LicenseManager,
 * takes a registration code, and offers a choice between registering for this user only or for all
 * users. The constructor builds the whole layout and fills the help pane once. Whenever the
 * product number field loses focus, the module help is rebuilt and also shown in a help window.
 * actionPerformed handles every button and radio button. Register validates the inputs, saves the
 * licenses, marks the matching installed books as registered and reloads the main Bible view.
 * Request opens RequestCodeDialog. Later only hides the dialog.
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.DocumentKit;
import app2.LimitedTextField;
import app2.RadioButton;

public final class RegistrationDialog3 extends BaseDialog implements ActionListener,FocusListener{

  /**
   * Set to true as the very last step of the constructor, after layout, pack and centering have
   * finished.
   */
  boolean initialized = false;

  private ActionButton registerButton;
  private Container contentPane;
  private ActionButton laterButton;

  LimitedTextField productNumberField;
  private LimitedTextField verificationField;
  private ActionButton requestCodeButton;
  private LimitedTextField registrationCodeField;
  private VerseTextPane helpPane;

  private RadioButton onlyForMeOption;
  private RadioButton allUsersOption;

  private BibleApp appContext;
  private AppUtils app;

  /**
   * The dialog title starts empty and is set near the end of the constructor. ParseException can
   * propagate from the initial updateVerification call.
   */
  public RegistrationDialog3(Component parent)throws ParseException{
    super(JOptionPane.getFrameForComponent(parent), "", true);
    setResizable(true);
    this.app = AppUtils.FontSizer;
    this.appContext = BibleApp.instance;
    contentPane = getContentPane();
    int fontSize = app.getFontSize();
    JLabel productNumberLabel = new JLabel(app.translate("Product number:"));
    productNumberLabel.setFont(app.deriveFont(productNumberLabel.getFont(),"","BOLD", fontSize));
    JLabel verificationLabel = new JLabel(app.translate("Verification value:"));
    JLabel registrationCodeLabel = new JLabel(app.translate("Registration code:"));
    registrationCodeLabel.setFont(app.deriveFont(registrationCodeLabel.getFont(),"","BOLD_ITALIC", fontSize));
    // FlowLayout alignment 1 is CENTER, with 20 pixels between buttons horizontally and 5 pixels
    // vertically.
    JPanel buttonPnl = new JPanel(new FlowLayout(1, 20, 5));
    registerButton = new ActionButton(app.translate("Registration (and activation)"), AppUtils.getRegistrationIcon());
    registerButton.addActionListener(this);
    laterButton = new ActionButton(app.translate("I will register later"), AppUtils.getLaterIcon());
    laterButton.addActionListener(this);
    // The button order depends on the platform check: register then later on Vista or above, and
    // later then register otherwise. Exactly one of the two ifs adds registerButton.
    if(AppUtils.isVistaOrAbove()){
       buttonPnl.add(registerButton);
    }
    buttonPnl.add(laterButton);
    if(!AppUtils.isVistaOrAbove()){
       buttonPnl.add(registerButton);
    }

    // Both buttons get the wider of the two preferred widths and the register button's height. For
    // example, widths of 180 and 150 give both buttons 180. Preferred, minimum and maximum are all
    // set, so the layout cannot size them apart.
    int width = registerButton.getPreferredSize().width;
    if(width < laterButton.getPreferredSize().width){
      width = laterButton.getPreferredSize().width;
    }
    Dimension dimension = new Dimension(width, registerButton.getPreferredSize().height);
    registerButton.setPreferredSize(dimension);
    registerButton.setMaximumSize(dimension);
    registerButton.setMinimumSize(dimension);
    laterButton.setPreferredSize(dimension);
    laterButton.setMaximumSize(dimension);
    laterButton.setMinimumSize(dimension);

    // Style 0 is Font.PLAIN, two points larger than the application font size, and shared by all
    // three code fields.
    Font ourMonospacedFont = app.createFont("Monospaced", 0, fontSize + 2);

    productNumberField = new LimitedTextField(18, (byte)0);
    productNumberField.setFont(ourMonospacedFont);
    // CDNUM is written by actionPerformed on every action and cleared only after a successful
    // registration. A number typed earlier therefore reappears here when the dialog is built
    // again.
    String productNumberSet = BibleApp.instance.sysProps.get("CDNUM");
    if(productNumberSet != null && !"".equals(productNumberSet)){
      productNumberField.setText(productNumberSet);
    }

    // Leaving this field triggers focusLost, which rebuilds the module help for the typed number.
    productNumberField.addFocusListener(this);
    verificationField = new LimitedTextField(18, (byte)0);
    verificationField.setFont(ourMonospacedFont);
    // The verification field is read-only and is filled once from LicenseManager.computeChecksum.
    // actionPerformed still reads it back and normalizes it.
    verificationField.setEditable(false);
    verificationField.setText(LicenseManager.computeChecksum());
    registrationCodeField = new LimitedTextField(18, (byte)0);
    registrationCodeField.setFont(ourMonospacedFont);
    registrationCodeField.setEditable(true);
    requestCodeButton = new ActionButton(app.translate("Request registration code"), AppUtils.getRequestIcon());
    requestCodeButton.addActionListener(this);

    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    // The display form of the effective language path is shown as the directory in the only-for-me
    // option text.
    String path = this.appContext.getEffectiveLanguage();
    String languageDir = AppUtils.toDisplayPath(path);

    // Radio button labels are HTML so that they can hold bold text, line breaks and a smaller,
    // wrapped directory line. wrapText is called with a width of 90.
    String onlyForMeOptionText = "<html><body><br>";
    onlyForMeOptionText += "<b>";
    onlyForMeOptionText += app.translate("Only for me");
    onlyForMeOptionText += " (";
    onlyForMeOptionText += app.translate("Recommended");
    onlyForMeOptionText += "</b>";
    onlyForMeOptionText += ")";
    onlyForMeOptionText += "<br><small>";
    onlyForMeOptionText += RegistrationDialog2.wrapText(app.translate("Directory") + ": " + languageDir + "<small>", 90);
    onlyForMeOptionText += "</body></html>";

    String configPath = BibleApp.getDefaultConfigDir();
    String defaultConfigDir = AppUtils.toDisplayPath(configPath);

    String allUsersOptionText = "<html><body><br>";
    allUsersOptionText += app.translate("Anyone who uses this computer (all users)");

    // The administrator-mode hint is added to the all-users text only when this writability check
    // fails.
    boolean hasWriteAccess = BibleApp.checkWritable(defaultConfigDir, false, this);

    if(!hasWriteAccess){
       allUsersOptionText += "<br><small>(";
       allUsersOptionText += RegistrationDialog2.wrapText(app.translate("If you run this application on Windows Vista (or above) then please start it in administrator mode. Instead of double-clicking the program icon to launch it, right-click the icon and choose 'Run as Administrator' from the shortcut menu.") + ")<small>", 90);
    }
    allUsersOptionText += "<br><small>";
    allUsersOptionText += RegistrationDialog2.wrapText(app.translate("Directory") + ": " + defaultConfigDir + "<small>", 90);
    allUsersOptionText += "</body></html>";

    // Only-for-me is selected by default. The ButtonGroup keeps the two options exclusive. A
    // stored REGONLYFORME of "N" flips the default to all users, and a missing value counts as
    // "Y".
    onlyForMeOption = new RadioButton(onlyForMeOptionText, true);
    onlyForMeOption.addActionListener(this);
    allUsersOption = new RadioButton(allUsersOptionText, false);
    allUsersOption.addActionListener(this);
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(onlyForMeOption);
    buttonGroup.add(allUsersOption);
    if("N".equals(BibleApp.instance.sysProps.get("REGONLYFORME", "Y"))){
      onlyForMeOption.setSelected(false);
      allUsersOption.setSelected(true);
    }

    // The help pane is a read-only HTML pane whose background matches the button panel. It must
    // exist before updateVerification runs, because that method writes into it.
    HTMLDocument htmldocument = new HTMLDocument();
    HTMLEditorKit htmleditorkit = new HTMLEditorKit();
    helpPane = new VerseTextPane(BibleApp.mainFrame.context.views, new DocumentKit(), true, false);
    helpPane.setEditorKit(htmleditorkit);
    helpPane.setDocument(htmldocument);
    helpPane.setEditable(false);
    JScrollPane jscrollpane = new JScrollPane(helpPane);
    helpPane.setBackground(buttonPnl.getBackground());
    jscrollpane.setBackground(buttonPnl.getBackground());
    // Passing false fills the help pane without also opening the separate help window.
    updateVerification(false);

    // In the option panel, anchor 13 is EAST and fill 2 is HORIZONTAL. The title label takes row 0
    // and the radio buttons take rows 1 and 2, with the first option set 10 pixels lower.
    JPanel optionPnl = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(gridbagconstraints);
    gridbagconstraints.anchor = 13;
    gridbagconstraints.fill = 2;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.gridy = 0;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(0, 0, 0, 0);
    optionPnl.add(new JLabel(app.translate("Registration (and activation)") + ":"), gridbagconstraints);
    gridbagconstraints.gridy = 1;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(10, 0, 0, 0);
    optionPnl.add(onlyForMeOption, gridbagconstraints);
    gridbagconstraints.gridy = 2;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(0, 0, 0, 0);
    optionPnl.add(allUsersOption, gridbagconstraints);

    JPanel registerPnl = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(gridbagconstraints);
    // Row numbers jump, for example from 14 to 18, but GridBagLayout gives empty rows no size, so
    // only their order matters. The one constraints object is reused for every child because the
    // layout keeps its own copy of the constraints on each add.
    gridbagconstraints.gridy = 10;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(20, 20, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 1;
    gridbagconstraints.anchor = 17;
    // gridwidth 2 spans both the label column and the field column. Each spanning row is followed
    // by a reset to 1, so the next label and field pair stays in separate columns.
    gridbagconstraints.gridwidth = 2;
    registerPnl.add(new JLabel(app.translate("Please, fill in the product number first, which you are given while purchasing.")), gridbagconstraints);
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 11;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(10, 20, 0, 3);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 0.0D;
    // Label cells have weightx 0 and anchor 13 (EAST), and field cells have weightx 1 with fill 2
    // (HORIZONTAL). Labels therefore sit right-aligned against the fields, and the fields take any
    // extra width.
    gridbagconstraints.anchor = 13;
    registerPnl.add(productNumberLabel, gridbagconstraints);
    gridbagconstraints.gridy = 11;
    gridbagconstraints.gridx = 1;
    gridbagconstraints.insets = new Insets(10, 3, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 2;
    gridbagconstraints.anchor = 17;
    registerPnl.add(productNumberField, gridbagconstraints);
    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 13;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(10, 20, 0, 3);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 0.0D;
    gridbagconstraints.anchor = 13;
    registerPnl.add(verificationLabel, gridbagconstraints);
    gridbagconstraints.gridy = 13;
    gridbagconstraints.gridx = 1;
    gridbagconstraints.insets = new Insets(10, 3, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 2;
    gridbagconstraints.anchor = 17;
    registerPnl.add(verificationField, gridbagconstraints);
    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 14;
    gridbagconstraints.gridx = 0;
    // The left inset of 33 indents the note under the fields, past the 20 used by the labels.
    gridbagconstraints.insets = new Insets(0, 33, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 1;
    gridbagconstraints.anchor = 17;
    gridbagconstraints.gridwidth = 2;
    registerPnl.add(new JLabel("(" + app.translate("The verification value is given by the program and it is specific for each computer.") + ")"), gridbagconstraints);
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 18;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(15, 20, 0, 3);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 0.0D;
    gridbagconstraints.anchor = 13;
    registerPnl.add(registrationCodeLabel, gridbagconstraints);
    gridbagconstraints.gridy = 18;
    gridbagconstraints.gridx = 1;
    gridbagconstraints.insets = new Insets(15, 3, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 2;
    gridbagconstraints.anchor = 17;
    registerPnl.add(registrationCodeField, gridbagconstraints);
    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 19;
    gridbagconstraints.gridx = 1;
    gridbagconstraints.insets = new Insets(2, 3, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 1;
    gridbagconstraints.anchor = 17;
    gridbagconstraints.gridwidth = 2;
    registerPnl.add(requestCodeButton, gridbagconstraints);
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 20;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(0, 33, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 1;
    gridbagconstraints.anchor = 17;
    gridbagconstraints.gridwidth = 2;
    // The "(" opened here is closed by the label two rows below, so the two rows read as one
    // bracketed note.
    registerPnl.add(new JLabel("(" + app.translate("The registration code is generated on the basis of the verification value.")), gridbagconstraints);
    gridbagconstraints.gridwidth = 1;

    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 21;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(0, 33, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 1;
    gridbagconstraints.anchor = 17;
    gridbagconstraints.gridwidth = 2;
    registerPnl.add(new JLabel(app.translate("Hence you need a new registration code for every single computer or/and after each reinstallation of the operating system.") + ")"), gridbagconstraints);
    gridbagconstraints.gridwidth = 1;

    gridbagconstraints.fill = 0;
    gridbagconstraints.gridy = 22;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(20, 33, 0, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 1;
    gridbagconstraints.anchor = 17;
    gridbagconstraints.gridwidth = 2;
    registerPnl.add(optionPnl, gridbagconstraints);
    gridbagconstraints.gridwidth = 1;

    gridbagconstraints.gridy = 24;
    gridbagconstraints.gridx = 0;
    gridbagconstraints.insets = new Insets(15, 23, 0, 20);
    // This is the only row with weighty 1.0, so extra height from resizing the dialog goes to the
    // help pane.
    gridbagconstraints.weighty = 1.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 1;
    gridbagconstraints.anchor = 17;
    gridbagconstraints.gridwidth = 2;
    registerPnl.add(jscrollpane, gridbagconstraints);
    gridbagconstraints.gridwidth = 1;

    gridbagconstraints.gridy = 25;
    gridbagconstraints.gridx = 0;
    // Anchor 10 is CENTER. gridwidth 0 is REMAINDER, so the button panel takes the rest of its
    // row.
    gridbagconstraints.anchor = 10;
    gridbagconstraints.insets = new Insets(20, 20, 20, 20);
    gridbagconstraints.weighty = 0.0D;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.fill = 2;
    gridbagconstraints.gridwidth = 0;
    registerPnl.add(buttonPnl, gridbagconstraints);
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.fill = 0;
    gridbagconstraints.anchor = 17;
    gridbagconstraints.gridwidth = 1;
    // The two compound borders nest: the raised bevel wraps the existing border, and the lowered
    // bevel then wraps both, giving a lowered-outside, raised-inside frame.
    registerPnl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), registerPnl.getBorder()));
    registerPnl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), registerPnl.getBorder()));
    contentPane.add("Center", registerPnl);
    // Pressing Enter in the dialog fires the register button, which goes through the same
    // actionPerformed path as a click.
    getRootPane().setDefaultButton(registerButton);
    validate();
    setTitle(app.translate("Registration (and activation)") + " - " + app.translate("Request registration code"));
    // pack sizes the dialog to the preferred sizes gathered above, and it has to run before
    // centering so that the final size is known.
    pack();
    AppUtils.center(this);
    initialized = true;

  }

  /**
   * Positions the dialog relative to the main frame, replacing the centering done in the
   * constructor, and then shows it.
   */
  public final void openDialog(){
    setLocationRelativeTo(BibleApp.mainFrame);
    setVisible(true);
  }

  public final void focusGained(FocusEvent focusevent){
  }

  /**
   * Only the product number field triggers an update. Any failure while building the help is
   * reported through showError instead of leaving the focus handler.
   */
  public final void focusLost(FocusEvent focusevent){
    if(focusevent.getSource() == productNumberField){
      try{
        updateVerification(true);
      }catch(Throwable exception){
      AppUtils.FontSizer.showError(exception);
      }
    }
  }

  /**
   * Builds the module list HTML for the raw text of the product number field and puts it in the
   * help pane. select(0, 0) moves the caret back to the start. When showHelp is true, the same
   * HTML is wrapped in html and body tags and sent to the application's help window.
   */
  private void updateVerification(boolean showHelp)throws ParseException{
    String productNumber = productNumberField.getText().toString();
    String helpHtml = RegistrationDialog4.buildModuleListHtml(productNumber);
    helpPane.setText(helpHtml);
    helpPane.select(0, 0);

    if(showHelp){
      helpHtml = "<html><body>" + helpHtml + "</body></html>";
      app.showHelpHtml(helpHtml);
    }
  }

  /**
   * All three inputs are normalized before the event source is checked. The product number is
   * trimmed, upper-cased and passed through normalizeCode, then stored in CDNUM even for the later
   * button or a radio click. In the two codes, the letter O becomes the digit 0, so " ab1o " turns
   * into "AB10".
   */
  public final void actionPerformed(ActionEvent actionevent){
    try{
      String productNumber = productNumberField.getText();
      productNumber = productNumber.trim().toUpperCase();
      productNumber = LicenseManager.normalizeCode(productNumber);
      appContext.sysProps.put("CDNUM", productNumber);
      String verification = verificationField.getText();
      verification = verification.trim().toUpperCase();
      verification = AppUtils.replace(verification, "O", "0");
      String registrationCode = registrationCodeField.getText();
      registrationCode = registrationCode.trim().toUpperCase();
      registrationCode = AppUtils.replace(registrationCode, "O", "0");
      if(actionevent.getSource() == registerButton){
        // If all users is chosen but the home or config directory is not writable, the choice
        // quietly falls back to only-for-me and registration continues.
        if(allUsersOption.isSelected()){
          if(!BibleApp.checkHomeWritable(true, this) || !BibleApp.checkConfigWritable(true, this)){
            allUsersOption.setSelected(false);
            onlyForMeOption.setSelected(true);
        }
      }
      // On a failed check, focus moves to the field at fault and the method returns with the
      // dialog still open. The product number is checked before the registration code.
      if(!LicenseManager.validateProductNumber(productNumber)){
        productNumberField.requestFocus();
        return;
      }
      if(!LicenseManager.validateRegistrationCode(productNumber, verification, registrationCode)){
        registrationCodeField.requestFocus();
        return;
      }

      // The scope choice is saved only after both checks pass, and the constructor reads it back
      // the next time the dialog is built.
      BibleApp.instance.sysProps.put("REGONLYFORME", onlyForMeOption.isSelected() ? "Y" : "N");

      String userEmail = BibleApp.instance.sysProps.get("USEREMAIL");
      String userName = BibleApp.instance.sysProps.get("USERNAME");

      // An empty stored email is replaced by "@" before the licenses are saved.
      if(AppUtils.isEmpty(userEmail)){
        userEmail = "@";
      }

      if(AppUtils.isEmpty(userName)){
        userEmail = "@";
      }

      // If saving the licenses fails, the dialog stays open and CDNUM keeps the number for another
      // try.
      boolean registered = Registration.saveLicenses(productNumber, userEmail, userName);
      if(registered == false){
         return;
      }

      // Every tag parsed from the product number is looked up as an exact installed match, marked
      // registered and stored. The store is flushed once, after the loop.
      ProductFilter filter = ProductCode.parseFilter(productNumber, true);
      for(int i = 0; i < filter.tags.size(); i++){
        BookInfo book = LicenseManager.recordStore.findInstalledTagExactMatch((String)filter.tags.get(i), true);
        book.registered = true;
        LicenseManager.recordStore.store(book);
      }

      LicenseManager.recordStore.flush();

      app.showMessage(app.translate("Thank you for purchasing this Bible-Discovery shareware plug-in."), app.translate("Thank you for registering (activating) the module(s).") + " " + app.translate("We wish you good luck with the Bible study!"));
      BibleApp.mainFrame.showLicense();
      // After the license is shown, sw mode is switched on only if it is not already active and
      // LicenseManager reports a registration.
      if(((!LicenseManager.isSwMode()))
      && (LicenseManager.isRegistered())){
         LicenseManager.setSwMode();
      }
      // The refresh flag is set before reloadText so that it is already in place when the Bible
      // text reloads.
      BibleApp.mainFrame.context.views.biblePanel.verseTextPane.forceRefresh = true;
      BibleApp.mainFrame.context.views.biblePanel.reloadText();
      // CDNUM is cleared only on this success path, so the next opening starts with an empty
      // product number.
      appContext.sysProps.put("CDNUM", "");
      setVisible(false);

    }else if(actionevent.getSource() == requestCodeButton){
      // Requesting a code needs only a valid product number. The request dialog is owned by this
      // dialog.
      if(!LicenseManager.validateProductNumber(productNumber)){
         productNumberField.requestFocus();
         return;
      }
      RequestCodeDialog requestcodedialog = new RequestCodeDialog(this);
      requestcodedialog.setLocationRelativeTo(BibleApp.mainFrame);
      requestcodedialog.setVisible(true);

    }

    // Selecting all users checks only the home directory here, while registering checks the home
    // and config directories. On failure the selection goes back to only-for-me.
    if(actionevent.getSource() == allUsersOption){
      if(!BibleApp.checkHomeWritable(true, this)){
        allUsersOption.setSelected(false);
        onlyForMeOption.setSelected(true);
      }
    }
    // Later hides the dialog without clearing CDNUM.
    if(actionevent.getSource() == laterButton){
      setVisible(false);
    }
   }catch(Throwable exception){
      // Any failure in the handler, including a lookup or store error, is reported to the user
      // instead of being thrown to Swing.
      app.showError(exception);
   }
  }
}
