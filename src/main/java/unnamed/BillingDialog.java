/*
 * Builds a dialog that edits a user's billing address and optional company data. On Save it checks
 * the fields, stores them in the user's account and, when the user has an e-mail address, sends
 * them to the program's web service. The constructor fills the fields from user.account and lays
 * labels and inputs out in a two-column GridBagLayout, and actionPerformed handles both buttons. A
 * save that passes the checks and gets no errors back runs the onSaved callback and hides the
 * dialog. Any failure shows a message and leaves the dialog open.
 */
package unnamed;

import java.awt.BorderLayout;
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
import java.io.IOException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.LimitedTextField;

public final class BillingDialog extends BaseDialog implements ActionListener
{
  /**
   * Set to true only as the constructor's last step, after pack and AppUtils.setupDialog have run.
   */
  boolean initialized = false;
  private Container contentPane;
  private ActionButton saveButton;
  private ActionButton cancelButton;
  
	private LimitedTextField countryCodeField;
	private LimitedTextField addressField;
	private LimitedTextField cityField;
  private LimitedTextField postalCodeField;
  private LimitedTextField companyField;
  private LimitedTextField taxNumberField;
	
  private AppUtils translator;
  private Runnable onSaved;
  /**
   * The registration being edited: Save writes the checked values into its account and reads its
   * email and password for the request.
   */
  private Registration user;
  
  /**
   * Precondition: user.account must be non-null here, because the field set-up below reads its
   * members directly. onSaved may be null.
   */
  public BillingDialog(Component parent, Registration user, Runnable onSaved)
  {
    // JOptionPane.getFrameForComponent walks up from parent to its enclosing Frame, so the dialog
    // gets a frame owner even when opened from a nested component.
    super(JOptionPane.getFrameForComponent(parent), "", true);

    setResizable(true);
    
    this.user = user;
    this.onSaved = onSaved;
    
    this.translator = AppUtils.FontSizer;
    BibleApp app = BibleApp.instance;

    contentPane = getContentPane();

    // This single size drives both the bold-italic label fonts and, plus two points, the
    // monospaced field font.
    int fontsize = this.translator.getFontSize();
    
    int nBorder = 20;
    int separation = 3;
    
    // Labels...
    JLabel nameLabel = new JLabel(this.translator.translate("Name") + ":");
    Font bib2 = this.translator.deriveFont(nameLabel.getFont(),"", "BOLD_ITALIC", fontsize);
    nameLabel.setFont(bib2);
    
		JLabel nameValue = new JLabel(user.fullName);
		
		JLabel emailLabel = new JLabel(this.translator.translate("User's e-mail address") + ":");
    Font bib1 = this.translator.deriveFont(emailLabel.getFont(),"", "BOLD_ITALIC", fontsize);
		emailLabel.setFont(bib1);
		
		JLabel emailValue = new JLabel(user.email);
    
    JLabel countryCodeLabel = new JLabel(this.translator.translate("Country code") + " (US, BR, PT, ...)" + ":");
    Font bib12 = this.translator.deriveFont(countryCodeLabel.getFont(),"", "BOLD_ITALIC", fontsize);
    countryCodeLabel.setFont(bib12);
    
    JLabel addressLabel = new JLabel(this.translator.translate("Street") + ":");
    Font bib13 = this.translator.deriveFont(addressLabel.getFont(),"", "BOLD_ITALIC", fontsize);
    addressLabel.setFont(bib13);

    JLabel cityLabel = new JLabel(this.translator.translate("City") + ":");
    Font bib14 = this.translator.deriveFont(cityLabel.getFont(),"", "BOLD_ITALIC", fontsize);
    cityLabel.setFont(bib14);

    JLabel postalCodeLabel = new JLabel(this.translator.translate("Postal code") + ":");
    Font bib15 = this.translator.deriveFont(postalCodeLabel.getFont(),"", "BOLD_ITALIC", fontsize);
    postalCodeLabel.setFont(bib15);
    
    // Unlike the required-field labels above, the two optional labels keep their default font, so
    // only required fields appear bold italic.
    JLabel companyLabel = new JLabel(this.translator.translate("Company name") + " (" + this.translator.translate("Optional") + "):");
    
    JLabel taxNumberLabel = new JLabel(this.translator.translate("Tax number of company") + " (" + this.translator.translate("Optional") + "):");

    // Buttons...
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));

    saveButton = new ActionButton(this.translator.translate("Save"),
      ToolbarIcons.getSaveIcon());
    saveButton.addActionListener(this);

    cancelButton = new ActionButton(this.translator.translate("Cancel"),
      AppUtils.getCancelIcon());
    cancelButton.addActionListener(this);

    // When AppUtils.isCancelFirst() returns true, Save is added before Cancel; otherwise Save goes
    // after it. Exactly one of the two branches adds Save.
    if (AppUtils.isCancelFirst())
    {
      buttons.add(saveButton);
    }

    buttons.add(cancelButton);

    if (! AppUtils.isCancelFirst())
    {
      buttons.add(saveButton);
    }
    
    // Both buttons get the wider preferred width and Save's height. For example, Save at 80 and
    // Cancel at 95 pixels makes both 95 wide.
    int max = saveButton.getPreferredSize().width;
    if (max < cancelButton.getPreferredSize().width)
    {
      max = cancelButton.getPreferredSize().width;
    }
    
    Dimension buttonSize =
      new Dimension(max, saveButton.getPreferredSize().height);
    
    saveButton.setPreferredSize(buttonSize);
    saveButton.setMaximumSize(buttonSize);
    saveButton.setMinimumSize(buttonSize);
    
    cancelButton.setPreferredSize(buttonSize);
    cancelButton.setMaximumSize(buttonSize);
    cancelButton.setMinimumSize(buttonSize);
    
    // Controls...
    Font font = translator.createFont("Monospaced", Font.PLAIN, fontsize + 2);

    // The MaxLengthDocument caps this field at two characters. setText replaces the whole content,
    // so a stored code longer than two characters is refused and leaves the field empty.
    this.countryCodeField = new LimitedTextField(
      new MaxLengthDocument(this), 2, (byte) 0);
    this.countryCodeField.setFont(font);
    // With no stored code, the JVM default locale's country is proposed, e.g. US for en_US; a
    // stored code is shown upper-cased.
    if (AppUtils.isEmpty(user.account.countryCode))
    {
      this.countryCodeField.setText(Locale.getDefault().getCountry());
    }
    else
    {
      this.countryCodeField.setText(user.account.countryCode.toUpperCase());
    }
		
    this.addressField = new LimitedTextField(18, (byte) 0);
    this.addressField.setFont(font);
    this.addressField.setText(user.account.address);

    this.cityField = new LimitedTextField(18, (byte) 0);
    this.cityField.setFont(font);
    this.cityField.setText(user.account.city);
    
    this.postalCodeField = new LimitedTextField(30, (byte) 0);
    this.postalCodeField.setFont(font);
    this.postalCodeField.setText(user.account.postalCode);
    
    this.companyField = new LimitedTextField(30, (byte) 0);
    this.companyField.setFont(font);
    this.companyField.setText(user.account.company);
    
    this.taxNumberField = new LimitedTextField(30, (byte) 0);
    this.taxNumberField.setFont(font);
    this.taxNumberField.setText(user.account.taxNumber);
    
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel panel = new JPanel(new GridBagLayout());
    AppUtils.setupConstraints(constraints);
    
    // Rows used are 13 and 14, then 17 to 22, then 35 for the buttons. GridBagLayout gives empty
    // rows no height, so the gaps only fix the order and add no space.
    int nPos = 13;
    
    constraints.gridy = nPos;
    constraints.gridx = 0;
    // The first row carries the nBorder top margin. Label and value columns are kept 3 pixels
    // apart by the separation insets.
    constraints.insets = new Insets(nBorder, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(emailLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(nBorder, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(emailValue, constraints);
		
    nPos = 14;
    
    // The constraints object is reused for every add, so fill must go back to NONE after each
    // value cell set it to HORIZONTAL, or the next label would stretch.
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    constraints.insets = new Insets(5, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(nameLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(5, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(nameValue, constraints);
		
    nPos = 17;
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    // The country and company rows get a 15-pixel top inset (nBorder - 5) to open a gap before
    // each group; the rows between them have none.
    constraints.insets = new Insets(nBorder - 5, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(countryCodeLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(nBorder-5, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(this.countryCodeField, constraints);
		
		++nPos;
		
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    constraints.insets = new Insets(0, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(addressLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(0, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(this.addressField, constraints);

    ++nPos;
    
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    constraints.insets = new Insets(0, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(cityLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(0, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(this.cityField, constraints);
    
    ++nPos;
    
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    constraints.insets = new Insets(0, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(postalCodeLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(0, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(this.postalCodeField, constraints);

    ++nPos;
    
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    constraints.insets = new Insets(nBorder-5, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(companyLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(nBorder-5, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(this.companyField, constraints);
		
		++nPos;
		
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    constraints.insets = new Insets(0, nBorder, 0, separation);
    constraints.weighty = 0;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(taxNumberLabel, constraints);

    constraints.gridy = nPos;
    constraints.gridx = 1;
    constraints.insets = new Insets(0, separation, 0, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(this.taxNumberField, constraints);
		
		// 22 + 13 gives row 35, below every field row.
		nPos += 13;
		
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridy = nPos;
    constraints.gridx = 0;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = new Insets(nBorder, nBorder, nBorder, nBorder);
    constraints.weighty = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    // REMAINDER makes the button panel span both columns.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(buttons, constraints);
    
    // Resets the span and fill so that any later add with these constraints starts as a single
    // unstretched cell again.
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridwidth = 1;

    //////////////////////////////////////////////////////////////////////////
    // Create border for the whole panel
    //////////////////////////////////////////////////////////////////////////
    panel.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createRaisedBevelBorder(), panel.getBorder()));
      
    // This wraps the result of the previous call, so the lowered bevel is outermost, then the
    // raised bevel, then the panel's own border.
    panel.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createLoweredBevelBorder(), panel.getBorder()));
    //////////////////////////////////////////////////////////////////////////
    
    contentPane.add(BorderLayout.CENTER, panel);

    // Pressing Enter in the dialog triggers Save's action.
    getRootPane().setDefaultButton(saveButton);
    
    validate();
    
    setTitle(this.translator.translate("Billing data"));
    pack();

    AppUtils.setupDialog(this);

    this.initialized = true;
  }
  
  /**
   * Centres on BibleApp.mainFrame, not on the parent given to the constructor.
   */
  public final void showDialog()
  {
    setLocationRelativeTo(BibleApp.mainFrame);
    
    setVisible(true);
  }
  
  /**
   * Handles both buttons. Save runs the checks, then the optional server request, then the
   * callback, and any failure ends the save early with the dialog still open.
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
			// Is is the save button?
      if (e.getSource() == this.saveButton)
      {
        // Required fields
        String countryCode = this.countryCodeField.getText();
        // Each value is null-guarded and trimmed, so surrounding spaces are never stored and a
        // field holding only spaces is treated as empty.
        if (countryCode == null)
        {
          countryCode = "";
        }
        countryCode = countryCode.trim();
        // Required fields are checked in screen order. The first empty one shows a message, takes
        // the focus and returns before the account is touched.
        if (AppUtils.isEmpty(countryCode))
        {
          this.translator.showMessage(this.translator.translate("You must fill in this field."), this);
          this.countryCodeField.requestFocus();
          return;
        }

        String address = this.addressField.getText();
        if (address == null)
        {
          address = "";
        }
        address = address.trim();
        if (AppUtils.isEmpty(address))
        {
          this.translator.showMessage(this.translator.translate("You must fill in this field."), this);
          this.addressField.requestFocus();
          return;
        }

        String city = this.cityField.getText();
        if (city == null)
        {
          city = "";
        }
        city = city.trim();
        if (AppUtils.isEmpty(city))
        {
          this.translator.showMessage(this.translator.translate("You must fill in this field."), this);
          this.cityField.requestFocus();
          return;
        }

        String postalCode = this.postalCodeField.getText();
        if (postalCode == null)
        {
          postalCode = "";
        }
        postalCode = postalCode.trim();
        if (AppUtils.isEmpty(postalCode))
        {
          this.translator.showMessage(this.translator.translate("You must fill in this field."), this);
          this.postalCodeField.requestFocus();
          return;
        }

        // Optional fields
        String company = this.companyField.getText();
        if (company == null)
        {
          company = "";
        }
        company = company.trim();

        String taxNumber = this.taxNumberField.getText();
        if (taxNumber == null)
        {
          taxNumber = "";
        }
        taxNumber = taxNumber.trim();

        // An account is created here if the user has none.
        if (this.user.account == null)
        {
          this.user.account = new Account();
        }
        
        // The values are written before the request is sent. If the request fails, the in-memory
        // account already holds the new data even though the dialog stays open.
        this.user.account.countryCode = countryCode;
        this.user.account.address = address;
        this.user.account.city = city;
        this.user.account.postalCode = postalCode;
        this.user.account.company = company;
        this.user.account.taxNumber = taxNumber;

        // Send the billing data to the server when the user has an e-mail address
        if (!AppUtils.isEmpty(this.user.email))
        {
          // Every parameter goes through AppUtils.encodeUrl, so characters such as & or spaces in
          // an address cannot split the query. address_2 comes from the account unchanged, because
          // this dialog does not edit it.
          String url = "https://www.program-site.example/"
            + "index.php?option=com_mzscontent&tmpl=component&code=prgreg"
            + "&operation=REG_BILLING"
            + "&countrycode=" + AppUtils.encodeUrl(this.user.account.countryCode)
            + "&city=" + AppUtils.encodeUrl(this.user.account.city)
            + "&address_1=" + AppUtils.encodeUrl(this.user.account.address)
            + "&address_2=" + AppUtils.encodeUrl(this.user.account.address2)
            + "&zip=" + AppUtils.encodeUrl(this.user.account.postalCode)
            + "&company=" + AppUtils.encodeUrl(this.user.account.company)
            + "&taxnumber=" + AppUtils.encodeUrl(this.user.account.taxNumber)
            + "&email=" + AppUtils.encodeUrl(this.user.email)
            + "&pw=" + AppUtils.encodeUrl(Registration.encryptPassword(this.user.password))
            + "&language=" + AppUtils.encodeUrl(BibleApp.instance.getLanguage2())
            + "&platform=" + AppUtils.encodeUrl(Registration.getPlatform())
            + "&programversion=" + AppUtils.encodeUrl("3.9.1")
            + "&program_type=" + AppUtils.encodeUrl(BibleApp.getPlatformSuffix());
          
          // parseResponse records the server's answer on the user, and hasErrors below reads it.
          this.user.parseResponse(AppUtils.readUrl(url), false);
        }
          
				// Server-reported errors are shown joined in one message. The dialog stays open
				// and onSaved does not run.
				if (this.user.hasErrors())
				{
					AppUtils.FontSizer.showMessage(this.user.joinErrors(), this);
					
					return;
				}
				
        // The callback runs before the dialog hides.
        if (this.onSaved != null)
        {
          this.onSaved.run();
        }
        
        setVisible(false);
			}
			
			// Is is the Cancel button?
      if (e.getSource() == this.cancelButton)
      {
				setVisible(false);
      }
    }
    catch (IOException ex)
    {
      // An IOException from reading the URL only triggers a connection hint; the dialog stays open
      // with the account already updated.
      AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate(
        "Please check your internet connection and try it again."), this);
    }
    catch (Throwable ex)
    {
      // Any other Throwable is passed straight to showMessage, which keeps errors from escaping
      // the event handler.
      this.translator.showMessage(ex, this);
    }
  }
}
