/*
 * Shows a modal dialog that collects a product number and, when the register button is pressed,
 * normalizes and validates it, registers this computer online and then reports the licensed
 * modules. The constructor builds the layout, pre-fills the field from the stored CDNUM property
 * and gives both buttons the same size. When focus leaves the field holding a number that fails
 * the check, the module-list HTML is queued onto the GUI thread through InfoUpdater. Both
 * buildModuleListHtml and the register path write the entered code into CDNUM, a successful
 * registration clears it, and network failures become error messages instead of propagating.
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
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.LimitedTextField;

/**
 * Dialog to ask for registration (for product number).
 */
public final class RegistrationDialog4 extends BaseDialog implements ActionListener, FocusListener {
	/**
	 * Set to true only as the last step of the constructor, so false means construction has not
	 * finished or has thrown.
	 */
	boolean ready = false;
	private Container contentPane;
	private ActionButton registerButton;
	private ActionButton laterButton;
	private LimitedTextField productNumberField;
    /**
     * Shared AppUtils.fontSizer instance used for translation, fonts and messages; it is
     * package-visible because InfoUpdater calls owner.app.showMessage.
     */
    AppUtils app;
    private BibleApp config;

	public RegistrationDialog4(Component owner) throws ParseException
	{
		// Modal dialog parented to the frame that contains the given component; the empty title is
		// replaced by setTitle near the end of the constructor.
		super(JOptionPane.getFrameForComponent(owner), "", true);
		
		setResizable(true);
        this.app = AppUtils.fontSizer;
        this.config = BibleApp.instance;
		contentPane = getContentPane();
		int size = app.getFontSize();

        final JLabel productNumberLabel;
		(productNumberLabel = new JLabel(app.translate("Product number:"))).setFont(app.deriveFont(productNumberLabel.getFont(), "", "BOLD_ITALIC", size));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		registerButton = new ActionButton(app.translate("Registration (and activation)"), AppUtils.registerIcon());
		registerButton.addActionListener(this);
		laterButton = new ActionButton(app.translate("I will register later"), AppUtils.laterIcon());
		laterButton.addActionListener(this);
		
		// registerFirst sets the button order: true puts register before later, false after it;
		// the two checks add the register button once when both calls return the same answer.
		if (AppUtils.registerFirst()) {
			buttonPanel.add(registerButton);
		}
		buttonPanel.add(laterButton);
		if (!AppUtils.registerFirst()) {
			buttonPanel.add(registerButton);
		}
		
		// Both buttons take the wider preferred width and the register button's height, e.g.
		// widths 180 and 150 give two 180-wide buttons.
		int max = registerButton.getPreferredSize().width;
		if (max < laterButton.getPreferredSize().width) max = laterButton.getPreferredSize().width;
		
		Dimension dim = new Dimension(max, registerButton.getPreferredSize().height);
		registerButton.setPreferredSize(dim);
		registerButton.setMaximumSize(dim);
		registerButton.setMinimumSize(dim);
		laterButton.setPreferredSize(dim);
		laterButton.setMaximumSize(dim);
		laterButton.setMinimumSize(dim);

		// Monospaced font two points larger than the application font size, used for the product
		// number field.
		Font font = app.makeFont("Monospaced", Font.PLAIN, size+2);
		

        productNumberField = (new LimitedTextField(18, (byte) 0));
        productNumberField.setFont(font);
		String s;
		// Pre-fills the field only when a non-null, non-empty CDNUM value is stored.
		if (((s = BibleApp.instance.sysProps.getValue("CDNUM")) != null) && !"".equals(s)) {
			productNumberField.setText(s);
		}
		productNumberField.addFocusListener(this);

        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// With false this only builds the HTML and shows nothing, but buildModuleListHtml also
		// stores the trimmed, upper-cased field text in CDNUM, so it runs after the field is
		// pre-filled.
		updateInfo(false);
		
		JPanel codePanel = new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(gridBagConstraints);
		// Row numbers 10, 11, 22, 23 and 25 only fix the order; GridBagLayout gives rows with no
		// components zero height, so the gaps add no space.
		gridBagConstraints.gridy = 10;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(20, 20, 0, 20);
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridwidth = 2;
		codePanel.add(new JLabel(app.translate("Please, fill in the product number first, which you are given while purchasing.")), gridBagConstraints);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(10, 20, 0, 3);
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		codePanel.add(productNumberLabel, gridBagConstraints);
		gridBagConstraints.gridy = 11;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.insets = new Insets(10, 3, 0, 20);
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		codePanel.add(productNumberField, gridBagConstraints);
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.gridy = 22;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(15, 23, 0, 20);
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridwidth = 2;
		codePanel.add(new JLabel(app.translate("You need Internet connection to register the product.")), gridBagConstraints);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridy = 23;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(1, 23, 0, 20);
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridwidth = 2;
		codePanel.add(new JLabel(app.translate("Please add this program to your firewall's list of accepted programs.")), gridBagConstraints);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridy = 25;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(20, 20, 20, 20);
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER lets the button panel span the whole row, across both label and field columns.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		codePanel.add(buttonPanel, gridBagConstraints);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridwidth = 1;
		// The raised bevel wraps the panel's existing border, then the lowered bevel wraps that
		// pair, so the lowered bevel is outermost.
		codePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), codePanel.getBorder()));
		codePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), codePanel.getBorder()));
		
		contentPane.add("Center", codePanel);
		// Pressing Enter in the dialog fires the register button.
		getRootPane().setDefaultButton(registerButton);
		validate();
		
		setTitle(app.translate("Registration (and activation)") + " - " + app.translate("Product number:"));
		pack();
		AppUtils.centerOnScreen(this);
		ready = true;
	}
	
	public final void showDialog()
	{
    	// Positions the dialog against the main frame, replacing the constructor's screen
    	// centering; because the dialog is modal, setVisible(true) blocks until it is hidden.
    	setLocationRelativeTo(BibleApp.mainFrame);
		setVisible(true);
	}
	
	public final void focusGained(FocusEvent e) {}

	/**
	 * Every exception is logged instead of thrown, since a focus listener cannot declare the
	 * ParseException that updateInfo can raise.
	 */
	public final void focusLost(FocusEvent event) {
		try {
	        if (event.getSource() == productNumberField) {
				String s = productNumberField.getText();
				if (!AppUtils.isProductNumberOk(s)) {
					updateInfo(true);
				}
			}
		} catch (Throwable anyEx) {
			AppUtils.fontSizer.logError(anyEx);
		}
	}
	
	/**
	 * delay false only computes the HTML; delay true also hands it to InfoUpdater through
	 * AppUtils.invokeLater to show it.
	 */
	private void updateInfo(boolean delay) throws ParseException {
		String cd = productNumberField.getText().toString(); 
		String s = buildModuleListHtml(cd);
		if (delay) {
			AppUtils.invokeLater(new InfoUpdater(this, s));
		}
	}
	
	/**
	 * @return HTML text with description of main product and additional modules included in the newly registered product. 
	 * @throws ParseException 
	 */
	public static String buildModuleListHtml(String productCode) throws ParseException {
		// Normalizes the code, e.g. " ab12 " becomes "AB12", and stores it in CDNUM before
		// parsing, so the property holds it even if parseFilter throws.
		productCode = productCode.trim().toUpperCase();
		
		BibleApp.instance.sysProps.setValue("CDNUM", productCode);

		String msg = "<html><body>" + AppUtils.fontSizer.translate("The product number is valid to the rights of common (licence) of the following parts or modules:") + "<br>";
		msg += "<br>";
		
		String modules = "";
		// Each tag from the parsed filter is turned into a display name using the filter's android
		// flag and the matching platform level.
		ProductFilter info = ProductCode.parseFilter(productCode, true);
		for (int i = 0; i < info.tags.size(); i++) {
			String module = (String)info.tags.get(i);
			String moduleName = LicenseManager.resolveValueForLocale(module, info.android, ModuleInfo.getPlatformLevel(info.android));
			// The separator goes before every entry except the first, so two modules give "-
			// A<br>\n- B" with no trailing break.
			if (!"".equals(modules)) modules += "<br>\n";
			modules += "- " + moduleName;
		}
		msg += modules;
		msg += "</body></html>";
		return msg;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
        try {
            if (event.getSource() == registerButton) {
                String s = productNumberField.getText();
                // The normalized code is written back to the field and to CDNUM before validation,
                // so the user sees the normalized form even when it is rejected.
                s = LicenseManager.normalizeCode(s);
                productNumberField.setText(s);
                config.sysProps.setValue("CDNUM", s);
                // A rejected number returns focus to the field and keeps the dialog open.
                if (LicenseManager.validateProductNumber(s)) {
                    String sits = LicenseManager.computeChecksum();
                    sits = sits.trim().toUpperCase();
                    AppUtils.replaceChars(sits, "O", "0");
                    Registration vd = Registration.create(this);
                    // The dialog closes only when addComputer returns true; false leaves it open
                    // with no message, and network errors reach the catch blocks below.
                    if (vd.addComputer(s)) {                        
                        String msg = "";
                        String modules = "";
                        ProductFilter info = ProductCode.parseFilter(s, true);
                        // Same module loop as buildModuleListHtml, but with plain newlines because
                        // this message is plain text, not HTML.
                        for (int i = 0; i < info.tags.size(); i++) {
                            String module = (String)info.tags.get(i);
                            String moduleName = LicenseManager.resolveValueForLocale(module, info.android, ModuleInfo.getPlatformLevel(info.android));
                            if (!"".equals(modules)) modules += "\n";
                            modules += "- " + moduleName;
                        }
                        msg += app.translate("Registered modules") + ":\n\n" + modules + "\n\n";
                        msg += app.translate("Thank you for purchasing this Bible-Discovery shareware plug-in.") + "\n";
                        msg += app.translate("We wish you good luck with the Bible study!");
                        app.showMessage(msg);
                        // Refreshes the main frame and forces the verse pane to reload so that
                        // newly licensed modules take effect at once.
                        BibleApp.mainFrame.refresh();
                        BibleApp.mainFrame.context.views.biblePanel.verseTextPane.forceRefresh = true;
                        BibleApp.mainFrame.context.views.biblePanel.reloadText();
                        // Clearing CDNUM after success means a later dialog opens with an empty
                        // field.
                        config.sysProps.setValue("CDNUM", "");
                        setVisible(false);
                    }
                }
                else {
                    productNumberField.requestFocus();
                }
            }
            else if (event.getSource() == laterButton) {
                setVisible(false);
            }
        } catch (SocketTimeoutException e) {
        	// SocketTimeoutException is caught before IOException because it is a subclass; a
        	// timeout asks for a retry, other I/O failures point at the connection and firewall.
        	AppUtils.fontSizer.showError(AppUtils.fontSizer.translate("Please check your internet connection and try it again."));
        }
        catch (IOException e) {
        	AppUtils.fontSizer.showError(AppUtils.fontSizer.translate("You need Internet connection to register the product.") + "\n" + 
        			AppUtils.fontSizer.translate("Please add this program to your firewall's list of accepted programs."));
        }
        catch (Throwable t) {
            // Any other failure is only logged and the dialog stays open.
            app.logError(t);
        }
	}
}
