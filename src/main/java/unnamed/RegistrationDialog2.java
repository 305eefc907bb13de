/*
 * Builds a modal Swing dialog that lists shareware modules with their price, registration state
 * and trial notes. It also has buttons for quick registration, login data and a popup of other
 * account actions. The constructor lays out the buttons and calls refreshModules, which fills a
 * grid-bag panel with ProductDetailPanel rows using product data from Registration and prices from
 * PriceList. refreshModules is called again after a product-number registration. Clicks and popup
 * items go through actionPerformed, which mostly hands work to verifyAccount. When the stored
 * credentials pass, verifyAccount runs the follow-up task directly; otherwise it reopens the login
 * window through runWithLogin with a task that wraps the follow-up.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CommandMenuItem;
import app2.ObjectStack;
import app2.StringSet;

/** Product selection dialog box */
public final class RegistrationDialog2 extends BaseDialog implements ActionListener
, MouseListener
{
   /** Is ready? */
   boolean ready = false;

   /** Pane of the Content of the dialog */
   private Container contentPane;
   /** Button panel */
   private JPanel buttonPanel;

   /** <code>Close</code> button */
   ActionButton closeButton;
   /** Quick registration button */
   ActionButton quickRegButton;
   /** Login data button */
   private ActionButton loginDataButton;
   /** Other button */
   private ActionButton otherButton;
   /** Registration by product number button */
   private ActionButton productNumberButton;

   /** Registration task is pending */
   boolean quickRegPending = false;
   /** Current email title label */
   private JLabel emailLabel;

   /**
    * Translation and font helper, taken from AppUtils.FontSizer in the constructor. It supplies
    * every translated label and the showError reporting used by the catch blocks.
    */
   private AppUtils strings;

   /** Application */
   BibleApp app;

   /**
    * Column width handed to wrapText for notes and feature lines. It is static so the static
    * buildFeaturesText can use the same width as the per-row notes.
    */
   private static int wrapWidth = 100;

   /** Modules panel */
   private JPanel modulesPanel;
   /** Modules scroller */
   private JScrollPane modulesScroll;
   /** Owner form */
   private Frame owner;
   
   /**
    * Create dialog
    * @param modules Modules to display
    */
   public RegistrationDialog2(Frame owner, ObjectStack modules, boolean showReminder)
   {
      // The owner is resolved to its enclosing Frame, and true makes the dialog modal. The empty
      // title is replaced by setTitle near the end of the constructor.
      super(JOptionPane.getFrameForComponent(owner), "", true);
      this.owner = owner;
      // Closing the window disposes it, while the Close button only hides it with
      // setVisible(false).
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      // Registered before any content is built, so the listener covers the dialog's whole life.
      this.addWindowListener(new MainWindowListener3(this));

      // Both strings and app must be set before the buttons are created, because every label below
      // is translated through strings.
      strings = AppUtils.FontSizer;
      app = BibleApp.instance;
      contentPane = this.getContentPane();

      // Close and quick registration have no explicit action command; actionPerformed recognises
      // them by event source instead.
      this.closeButton = new ActionButton(strings.translate("Close"), AppUtils.getCloseIcon());
      this.closeButton.addActionListener(this);

      this.quickRegButton = new ActionButton(strings.translate("Quick registration"), 
      	ToolbarIcons.getRegistrationIcon());
      this.quickRegButton.addActionListener(this);

      loginDataButton = new ActionButton(strings.translate("Login data"), ToolbarIcons.getKeyboardIcon()
      );
      // The command string is what actionPerformed tests for this button, so changing it requires
      // changing the LOGIN_DATA branch too.
      loginDataButton.setActionCommand("LOGIN_DATA");
      loginDataButton.addActionListener(this);

      otherButton = new ActionButton(strings.translate("Other"), ToolbarIcons.getOtherIcon()
      );
      // The Other button is matched by source, and its click opens the popup menu built in
      // actionPerformed.
      otherButton.addActionListener(this);

      productNumberButton = new ActionButton(strings.translate("Registration by product number"), 
      	ToolbarIcons.getRegistrationIcon());
      productNumberButton.setToolTipText(strings.translate("Registration by product number"));
      // Uses the same command as the popup item, so the button and the menu entry both reach the
      // PRODUCTNUMBER_REGISTRATION branch.
      productNumberButton.setActionCommand("PRODUCTNUMBER_REGISTRATION");
      productNumberButton.addActionListener(this);

      // Button panel
      GridBagConstraints grdBag = new GridBagConstraints();
      buttonPanel = new JPanel(new GridBagLayout());
      AppUtils.resetConstraints(grdBag);
      // Exactly one of the two closeButtonFirst branches adds Close: either column 0 before the
      // other buttons or column 8 after them. GridBagLayout collapses the empty columns 1 to 3 and
      // 6, so only the relative column order matters.
      if (AppUtils.closeButtonFirst()) {
         grdBag.gridy = 0;
         grdBag.gridx = 0;
         grdBag.insets = new Insets(5, 5, 5, 5);
         buttonPanel.add(closeButton, grdBag);
      }
      grdBag.gridy = 0;
      grdBag.gridx = 4;
      grdBag.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(quickRegButton, grdBag);
      grdBag.gridy = 0;
      grdBag.gridx = 5;
      grdBag.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(loginDataButton, grdBag);
      // In extended trial the product-number button gets its own second row spanning every column.
      // gridwidth is reset to 1 afterwards so the buttons added later to row 0 take single cells.
      if (LicenseManager.extendedTrial) {
         grdBag.gridy = 1;
         grdBag.gridx = 0;
         grdBag.gridwidth = GridBagConstraints.REMAINDER;
         grdBag.insets = new Insets(0, 5, 5, 5);
         buttonPanel.add(productNumberButton, grdBag);
         grdBag.gridwidth = 1;
      }
      grdBag.gridy = 0;
      grdBag.gridx = 7;
      grdBag.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(otherButton, grdBag);
      if (!AppUtils.closeButtonFirst()) {
         grdBag.gridy = 0;
         grdBag.gridx = 8;
         grdBag.insets = new Insets(5, 5, 5, 5);
         buttonPanel.add(closeButton, grdBag);
      }

      // Set the same button size
      int width;
      // Takes the widest preferred width among Close, quick registration, login data and Other.
      // For example, widths 80, 130, 110 and 95 give 130. The product-number button is not
      // measured, but it is set to the result.
      if ((width = this.closeButton.getPreferredSize().width) < quickRegButton
                                                                .getPreferredSize().width)
         width = this.quickRegButton.getPreferredSize().width;
      if (width < loginDataButton.getPreferredSize().width)
         width = loginDataButton.getPreferredSize().width;
      if (width < otherButton.getPreferredSize().width)
         width = otherButton.getPreferredSize().width;
      // The height comes from Close. Setting preferred, minimum and maximum to the same size stops
      // GridBagLayout from stretching or shrinking any button.
      Dimension dim = new Dimension(width, this.closeButton
                                           .getPreferredSize().height);
      this.closeButton.setPreferredSize(dim);
      this.closeButton.setMaximumSize(dim);
      this.closeButton.setMinimumSize(dim);
      otherButton.setPreferredSize(dim);
      otherButton.setMaximumSize(dim);
      otherButton.setMinimumSize(dim);
      productNumberButton.setPreferredSize(dim);
      productNumberButton.setMaximumSize(dim);
      productNumberButton.setMinimumSize(dim);
      quickRegButton.setPreferredSize(dim);
      quickRegButton.setMaximumSize(dim);
      quickRegButton.setMinimumSize(dim);
      loginDataButton.setPreferredSize(dim);
      loginDataButton.setMaximumSize(dim);
      loginDataButton.setMinimumSize(dim);

      // Shows the stored USEREMAIL in bold, 4 points larger than the default label font. The label
      // stays blank when no email is stored, and refreshModules rereads the value on each rebuild.
      String s = BibleApp.instance.sysProps.getValue("USEREMAIL");
      emailLabel = new JLabel();
      if (!AppUtils.isEmpty(s))
         emailLabel.setText(s);
      emailLabel.setFont(AppUtils.FontSizer.deriveFont(
      	emailLabel.getFont(), null, Font.BOLD, emailLabel.getFont().getSize() + 4));

      // Panel with products
      modulesPanel = new JPanel(new GridBagLayout());
      // refreshModules runs before modulesScroll exists, so its repack branch, guarded by
      // modulesScroll != null, is skipped during construction.
      refreshModules(modules);
      modulesScroll = new JScrollPane(modulesPanel);
      // Scrolls 30 pixels per arrow click or wheel unit instead of Swing's default of 1.
      modulesScroll.getVerticalScrollBar().setUnitIncrement(30);

      JPanel panel = new JPanel(new GridBagLayout());
      AppUtils.resetConstraints(grdBag);
      grdBag.gridy = 0;
      grdBag.gridx = 0;
      // Row 0 holds the email label with no weight. Row 1 holds the module scroller, which takes
      // all extra space through weight 1 and fill BOTH. Row 10 holds the buttons; the rows between
      // are empty and collapse.
      grdBag.insets = new Insets(10, 10, 0, 10);
      grdBag.weighty = 0.0;
      grdBag.weightx = 0.0;
      panel.add(emailLabel, grdBag);
      grdBag.gridy = 1;
      grdBag.gridx = 0;
      grdBag.insets = new Insets(10, 10, 0, 10);
      grdBag.weighty = 1.0;
      grdBag.weightx = 1.0;
      grdBag.fill = GridBagConstraints.BOTH;
      panel.add(modulesScroll, grdBag);
      grdBag.fill = GridBagConstraints.NONE;
      grdBag.gridy = 10;
      grdBag.gridx = 0;
      grdBag.anchor = GridBagConstraints.CENTER;
      grdBag.insets = new Insets(5, 10, 5, 10);
      grdBag.weighty = 0.0;
      grdBag.weightx = 1.0;
      grdBag.fill = GridBagConstraints.HORIZONTAL;
      grdBag.gridwidth = GridBagConstraints.REMAINDER;
      panel.add(buttonPanel, grdBag);
      grdBag.gridwidth = 1;
      grdBag.fill = GridBagConstraints.NONE;
      grdBag.anchor = GridBagConstraints.WEST;

      // Each call wraps the current border. The second call places the lowered bevel outside the
      // raised one, which wraps the panel's original border.
      panel.setBorder(BorderFactory.createCompoundBorder(
      	BorderFactory.createRaisedBevelBorder(), panel.getBorder()));
      panel.setBorder(BorderFactory.createCompoundBorder(
      	BorderFactory.createLoweredBevelBorder(), panel.getBorder()));
      // The "Center" string is the BorderLayout constraint of the dialog's content pane.
      contentPane.add("Center", panel);
      // Pressing Enter activates Close, which hides the dialog.
      this.getRootPane().setDefaultButton(closeButton);
      this.setTitle(strings.translate("Shareware plug-ins"));
      this.validate();
      // Order: pack to the preferred size, shrink to the screen if needed, then centre over the
      // main frame. Centring before fitting would use the unfitted size.
      this.pack();
      AppUtils.fitToScreen(this);
      this.setLocationRelativeTo(BibleApp.mainFrame);
      // The reminder and the registration prompt are handed to AppUtils.invokeLater instead of
      // being called inside the constructor.
      if (showReminder)
         AppUtils.invokeLater(new ReRegisterPromptTask(this));
      // Only the exact value "Y" triggers the prompt. A missing property defaults to "N".
      if ("Y".equals(app.sysProps.getOrDefault("NEED_QUICK_REGISTRATION", "N"))) {
         AppUtils.invokeLater(new RegistrationPromptTask(this));
      }
      // Set only after every component, listener and deferred task has been set up.
      ready = true;
   }

   /**
    * Offer quick registration for registered modules that must be registered again
    */
   public final void checkReRegistration()
   {
      // Builds a newline-separated list of module names, each prefixed "- ", for records that are
      // registered but flagged needReregister.
      try {
         String s = "";
         ObjectStack modules = LicenseManager.getRecords();
         for (int i = 0; i < modules.size(); i++) {
            BookInfo bi = (BookInfo) modules.get(i);
            if (LicenseManager.recordStore.isRegistered(bi)) {
               if (bi.needReregister) {
                  // Adds the separator only when s already holds a name, so the list never starts
                  // with a blank line.
                  if (!"".equals(s))
                     s += "\n";
                  s += "- " + LicenseManager.resolveValue(bi.sharewareKey);
               }
            }
         }
         // When no module needs re-registration, no prompt appears at all.
         if (!AppUtils.isEmpty(s)) {
            s = strings.translate(
            	"You must re-register the following modules:") + "\n\n" + s + "\n\n";
            Object[] options = {strings.translate("Quick registration"),
               strings.translate("I will register later")};
            // Returns the index of the chosen option. 0 is quick registration; "later" returns 1
            // and closing the box returns -1, and both do nothing.
            int n = JOptionPane.showOptionDialog(this, s, "", JOptionPane.DEFAULT_OPTION,
            	JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
            if (n == 0) {
               // Simulates a click on quickRegButton, so the choice goes through the same
               // verifyAccount and RegistrationTask path as the real button.
               this.actionPerformed(new ActionEvent(quickRegButton, 0, quickRegButton
                  .getActionCommand()));
            }
         }
      }
      catch (Throwable exc) {
         // Any failure is reported to the user and not rethrown.
         strings.showError(exc);
      }
   }

   /**
    * Add missing products. Reload dialog.
    * @param modules Modules to registration
    * @return true if the list was rebuilt, false on error
    */
   public final boolean refreshModules(ObjectStack modules)
   {
      // Stays true unless the outer catch runs.
      boolean result = true;
      try {
         GridBagConstraints grdBag = new GridBagConstraints();
         boolean showCancel = false;
         // With null or empty input, the full sorted license record list is used and showCancel is
         // set. showCancel makes the method repack and recentre the dialog at the end.
         if (modules == null || modules.size() == 0) {
            showCancel = true;
            modules = LicenseManager.getSortedRecords();
         }

         // Built up product information
         Registration reg = Registration.create(this);
         try {
            reg.listProducts();
         }
         catch (Throwable exc) {
            try {
               reg.loadCachedProducts();
            }
            catch (Throwable exc2) {
            }
         }
         PriceList prices = PriceList.createDefault();

         // Get prices by book name or module type
         ObjectStack findList = new ObjectStack();
         ObjectStack typeList = new ObjectStack();
         for (int ii = 0; ii < modules.size(); ii++) {
            BookInfo bi = (BookInfo) modules.get(ii);
            if (AppUtils.isEmpty(bi.sharewareKey))
               continue;
            typeList.add(bi.sharewareKey);
            // Get the module by name
            ObjectStack foundBooks = app.findBooksWithName(bi.sharewareKey);
            if (foundBooks.size() != 0) {
               for (int j = 0; j < foundBooks.size(); j++) {
                  Module module = (Module) foundBooks.get(j);
                  findList.add(module.getName());
               }
            }
            else {
               // Try by type if there is no module with this name
               findList.pushAllIfAbsent(prices.getModuleCodes(bi.sharewareKey));
            }
         }

         // Stale prices are refreshed, but a failed refresh is ignored and the current prices are
         // used.
         if (!prices.isUpToDate()) {
            try {
               prices.refreshModules(true);
            }
            catch (Throwable exc) {
            }
         }
         // Prices are imported by type, then the download list by name, then default modules are
         // ensured; every later lookup in this method reads this combined data.
         prices.importPrices(typeList);
         prices.importDownloadList(findList);
         prices.ensureDefaultModules();

         // One refresh date is read once and shared by every row's setModule call.
         Date refreshDate = prices.getRefreshDate();

         // Rereads the email so the label matches the stored value each time the list is rebuilt.
         String s = BibleApp.instance.sysProps.getValue("USEREMAIL");
         if (!AppUtils.isEmpty(s))
            this.emailLabel.setText(s);

         // All rows are removed first. Each new row then takes gridy = getComponentCount(), which
         // numbers the rows 0, 1, 2 in the order they are added.
         modulesPanel.removeAll();
         // Registrations
         StringSet programNames = new StringSet();
         for (int ii = 0; ii < modules.size(); ii++) {
            BookInfo bi = (BookInfo) modules.get(ii);
            if (AppUtils.isEmpty(bi.sharewareKey))
               continue;
            ObjectStack books = app.findBooksWithName(bi.sharewareKey);
            // The program's own key produces a single row describing the program for the current
            // platform. Every other key goes to the module branch below.
            if (ModuleInfo.getProgramCode().equals(bi.sharewareKey)) {

               // Add program
               ProductDetailPanel pp = new ProductDetailPanel(null);
               ModuleInfo mi = ModuleInfo.createForCurrentPlatform();
               Product product = prices.findPrice(mi.bibleCode);
               pp.setModule(mi, prices.hasMultiplePrices(mi.bibleCode), product,
               	refreshDate);
               // Here the BookInfo itself is checked, while module rows check by sharewareKey.
               boolean found = LicenseManager.recordStore.isRegistered(bi);
               String note = "";
               // The note is HTML: the wrapped program description, then for an unregistered
               // program an underlined bold free-mode warning, the italic trial-days message with
               // bi.string1, and " - Unregistered".
               note += RegistrationDialog2
                  .wrapText(
                  	strings
                  		.translate(
                  			"Completion of the program with convenient features and Bible study functions"),
                  	wrapWidth)
                  + "<br>";
               if (!found) {
                  // Not found
                  note += "<b><u>"
                     + RegistrationDialog2.wrapText(AppUtils.FontSizer.translate(
                     	"After the trial period the program returns to the free mode."),
                     	wrapWidth) + "</u></b><br><br>";
               }
               if (!found) {
                  note += "<i>" // Days left message
                     + RegistrationDialog2.wrapText(app.backupManager.getTrialDaysMessage(),
                     	wrapWidth) + " " + bi.string1 + "</i> ";
                  note += " - "
                     + AppUtils.FontSizer.translate("Unregistered"); // Unregistered program
               }
               pp.noteLabel
                  .setText("<html><body>" + note + "</body></html>");

               // When the program is unregistered and the server lists products for its key,
               // Purchase is hidden and Register is shown. Register runs FirstItemSelectAction
               // with those products.
               if (!found) {
                  ObjectStack actions = reg.getProductsFor(bi.sharewareKey, true);
                  if (actions.size() > 0) {
                     pp.purchaseButton.setVisible(false);
                     pp.registerButton.setVisible(true);
                     pp.registerButton.addActionListener(
                     	new FirstItemSelectAction(this, actions));
                  }
               }
               // The program row never shows a download button.
               pp.downloadButton.setVisible(false);

               // Add the module
               AppUtils.resetConstraints(grdBag);
               grdBag.gridy = modulesPanel.getComponentCount();
               grdBag.gridx = 0;
               grdBag.weighty = 0.0;
               grdBag.weightx = 1.0;
               grdBag.insets = new Insets(5, 5, 0, 5);
               grdBag.fill = GridBagConstraints.HORIZONTAL;
               modulesPanel.add(pp, grdBag);
               // The dialog hears clicks on each row so that a double click opens its details.
               pp.addMouseListener(this);
            }
            else {
               BibleApp.isRestricted();
               // Keys equal to programCodeFor(true) get no row at all.
               if (!ModuleInfo.programCodeFor(true)
                  .equals(bi.sharewareKey)) {

                  // When no installed module matches the key, a null placeholder yields one row
                  // built from price-list data, and that row later shows Download instead of
                  // Purchase.
                  if (books.size() == 0)
                     books.add(null);
                  // One row per installed module with this key. Only the first row, bookIndex 0,
                  // can keep Purchase enabled.
                  for (int bookIndex = 0; bookIndex < books.size(); bookIndex++) {
                     Module module = (Module) books.get(bookIndex);

                     // Add Bible
                     ProductDetailPanel pp = new ProductDetailPanel(null);
                     ModuleInfo mi = null;
                     if (module != null) {
                     	// For an installed module, the price list's entry with the same name is
                     	// preferred; the module itself is the fallback.
                     	if ((mi = prices.findModule(module.getName())) == null) {
                     		mi = new ModuleInfo(module);
                     	}
                     }
                     else {
                        // Try by module type
                        ObjectStack list = prices.getModulesByType(bi.sharewareKey);
                        if (list.size() > 0) {
                           boolean found = false;
                           for (int ix = 0; ix < list.size(); ix++) {
                              mi = (ModuleInfo) list.get(ix);
                              if (!AppUtils.isEmpty(mi.displayName)) {
                                 if (BibleApp.instance.getLanguage2().equals(mi.language)) {
                                    found = true;
                                    break;
                                 }
                              }
                           }
                           if (!found) {
                              for (int ix = 0; ix < list.size(); ix++) {
                                 mi = (ModuleInfo) list.get(ix);
                                 if (!AppUtils.isEmpty(mi.displayName)) {
                                    if ("en".equals(mi.language)) {
                                       found = true;
                                       break;
                                    }
                                 }
                              }
                           }
                           if (!found) {
                              mi = (ModuleInfo) list.get(0);
                           }
                        }
                        // Try by Bible name
                        if (mi == null) {
                           mi = new ModuleInfo(bi.sharewareKey);
                        }
                     }
                     Product product = prices.findPrice(mi.bibleCode);

                     // Disable if there is pack module
                     BuyOption option = null;
                     // option stays null when there is no product, or when findCurrentBuy returns
                     // null. The duplicate check below then does nothing.
                     if (product != null)
                        option = product.findCurrentBuy();
                     boolean hasPackage = prices
                        .hasMultiplePrices(mi.bibleCode);
                     boolean disable = false;
                     // Products with several prices skip the duplicate check. Every type is added
                     // to programNames even when disable is already set, so it affects later rows.
                     if (option != null && !hasPackage) {
                        for (int j = 0; j < option.product.sharewareTypes.size(); j++) {
                           String s2 = (String) option.product.sharewareTypes.get(j);
                           if (programNames.contains(s2))
                              disable = true;
                           programNames.add(s2);
                        }
                     }

                     pp.setModule(mi, hasPackage, product, refreshDate);
                     // Registration is checked by key, so every row built for one BookInfo shares
                     // the same found value.
                     boolean found = LicenseManager.recordStore.isRegistered(bi.sharewareKey);
                     
                     // Hidden here and shown again below only for placeholder rows.
                     pp.downloadButton.setVisible(false);

                     // Generate note
                     String note = "";
                     // Unregistered rows get the italic trial-days message plus bi.string1 and " -
                     // Unregistered". Registered rows get an empty note.
                     if (!found) {
                        // Not found
                        note += "<i>" // Days left message
                           + RegistrationDialog2.wrapText(app.backupManager.getTrialDaysMessage(),
                           	wrapWidth) + " " + bi.string1 + "</i> ";
                        note += " - " + AppUtils.FontSizer.translate("Unregistered"); 
                     }
                     pp.noteLabel.setText("<html><body>" + note + "</body></html>");

                     // Purchase is disabled on repeat rows for the same key, and on rows whose
                     // shareware type an earlier row already offers.
                     if (bookIndex != 0 || disable)
                        pp.purchaseButton.setEnabled(false);

                     if (!found) {
                        // Same swap as on the program row, but module rows use
                        // FirstItemApplyAction.
                        ObjectStack actions = reg.getProductsFor(bi.sharewareKey, true);
                        if (actions.size() > 0) {
                           pp.purchaseButton.setVisible(false);
                           pp.registerButton.setVisible(true);
                           pp.registerButton
                              .addActionListener(new FirstItemApplyAction(this,
                              	actions));
                        }
                     }
                     // For a placeholder row, Purchase is hidden and Download shown, overriding
                     // the earlier hide. A Register button made visible above stays visible.
                     if (module == null) {
                        pp.purchaseButton.setVisible(false);
                        pp.downloadButton.setVisible(true);
                     }
                     // Add the module
                     AppUtils.resetConstraints(grdBag);
                     // The row is placed below all rows added so far.
                     grdBag.gridy = modulesPanel.getComponentCount();
                     grdBag.gridx = 0;
                     grdBag.weighty = 0.0;
                     grdBag.weightx = 1.0;
                     grdBag.insets = new Insets(5, 5, 0, 5);
                     grdBag.fill = GridBagConstraints.HORIZONTAL;
                     modulesPanel.add(pp, grdBag);
                     pp.addMouseListener(this);
                  }
               }
            }
         }

         // Runs only after construction, when no module list was given. After pack and
         // fitToScreen, the dialog ends one pixel wider and taller than its packed size.
         if (showCancel && modulesScroll != null) {
            this.pack();
            AppUtils.fitToScreen(this);
            this.setLocationRelativeTo(BibleApp.mainFrame);
            this.setSize(this.getWidth() + 1, this.getHeight() + 1);
         }
      }
      catch (Throwable exc) {
         // removeAll has already run, so a failure can leave the panel partly rebuilt; the caller
         // sees false.
         strings.showError(exc);
         result = false;
      }
      return result;
   }

   /**
    * Register with a product number and reload the list
    */
   public final void registerProductNumber(String number)
   {
      // After addComputer succeeds, the list is rebuilt from all sorted records, and the dialog is
      // repacked through refreshModules(null).
      try {
         Registration reg = Registration.create(this);
         reg.addComputer(number);
         this.refreshModules(null);
      } catch (SocketTimeoutException exc) {
    	  // SocketTimeoutException is a subclass of IOException, so it must be caught first or the
    	  // compiler rejects the later catch as unreachable.
    	  AppUtils.FontSizer.showErrorMessage(
    	    	AppUtils.FontSizer.translate("Please check your internet connection and try it again."));
      } catch (IOException exc) {
         // Any other IOException is reported as a missing connection, with a firewall hint.
         AppUtils.FontSizer.showErrorMessage(
         	AppUtils.FontSizer.translate("You need Internet connection to register the product.")
            + "\n" + AppUtils.FontSizer.translate(
            	"Please add this program to your firewall's list of accepted programs."));
      } catch (Throwable exc) {
         AppUtils.FontSizer.showError(exc);
      }
   }

   /**
    * Build features text for table cell
    * @return HTML text
    */
   public static String buildFeaturesText()
   {
      // Builds HTML with a bold heading and one wrapped line per feature group, each ending in
      // <br>. Labels are translated, and the "(n)" numbers run 1 to 39 across the groups.
      String s = "";
      AppUtils strs = AppUtils.FontSizer;
      
      s += "<b>" + strs.translate("Shareware functions") + ":</b>" + "<br>";

      String line = "";
      String num;
      // Each group starts with two non-breaking spaces and a bold group name.
      line += "&nbsp;&nbsp;<b>" + strs.translate("Bible") + ":</b> ";
      num = "(1) ";
      line += num + strs.translate("Parallel") + "/" + strs.translate("Compare") + ", ";
      num = "(2) ";
      line += num + strs.translate("Start scrolling") + ", ";
      num = "(3) ";
      line += num + strs.translate("Turn on/off bubble help displaying") + ", ";
      num = "(4) ";
      line += num + strs.translate("Turn on/off translation help displaying") + "/"
         + strs.translate("Translate") + ", ";
      num = "(5) ";
      line += num + strs.translate("When clicking on the word, perform the lookup") + ", ";
      num = "(6) ";
      line += num + strs.translate("New Bible window") + ", ";
      num = "(7) ";
      line += num + strs.translate("Find previous") + ", ";
      num = "(8) ";
      line += num + strs.translate("Find next") + ", ";
      line += "<br>";
      // Each group line is wrapped on its own, so a break never joins two groups.
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      line += "&nbsp;&nbsp;<b>" + strs.translate("Search in Bible") + ":</b> ";
      num = "(9) ";
      line += num + strs.translate("Advanced search") + ", ";
      num = "(10) ";
      line += num + strs.translate("Search in all Bibles") + ", ";
      num = "(11) ";
      line += num + strs.translate("Search analyzer") + ", ";
      num = "(12) ";
      line += num + strs.translate("Display search results in Bible panel") + ", ";
      num = "(13) ";
      line += num + strs.translate("Start reading") + ", ";
      num = "(14) ";
      line += num + strs.translate("Search") + "/" + strs.translate("Parameters") + ", ";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      line += "&nbsp;&nbsp;<b>" + strs.translate("Bookmark") + ":</b> ";
      num = "(15) ";
      // This group ends with a comma and no space, unlike the others.
      line += num + strs.translate("Start reading") + ",";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      line += "&nbsp;&nbsp;<b>" + strs.translate("Dictionary") + ":</b> ";
      num = "(16) ";
      line += num + strs.translate("Search in dictionary") + ", ";
      num = "(17) ";
      line += num + strs.translate("Search in all dictionaries") + ", ";
      num = "(18) ";
      line += num + strs.translate("Search") + "/" + strs.translate("Parameters") + ", ";
      num = "(19) ";
      line += num + strs.translate("Look up in all dictionaries") + ", ";
      num = "(20) ";
      line += num + strs.translate("Search analyzer") + ", ";
      num = "(21) ";
      line += num + strs.translate("Etymology analyzer") + ", ";
      num = "(22) ";
      line += num + strs.translate("Turn on/off bubble help displaying") + ", ";
      num = "(23) ";
      line += num + strs.translate("Turn on/off translation help displaying") + "/"
         + strs.translate("Translate") + ", ";
      num = "(24) ";
      line += num + strs.translate("When clicking on the word, perform the lookup") + ", ";
      num = "(25) ";
      line += num + strs.translate("Add to result list") + "/" + strs.translate("Delete") + ", ";
      num = "(26) ";
      line += num + strs.translate("Bookmark") + "/" + strs.translate("Add verse") + ", ";
      num = "(27) ";
      line += num + strs.translate("Previous references") + " (" + strs.translate("Search") + ")"
         + ", ";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      line += "&nbsp;&nbsp;<b>" + strs.translate("Map") + ":</b> ";
      num = "(28) ";
      line += num + strs.translate("Start search") + ", ";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      line += "&nbsp;&nbsp;<b>" + strs.translate("Long click") + " (" + strs.translate("Bible")
         + "):</b> ";
      num = "(29) ";
      line += num + strs.translate("Search in dictionary") + ", ";
      num = "(30) ";
      line += num + strs.translate("Analyze word") + ", ";
      num = "(31) ";
      line += num + strs.translate("Etymology analyzer") + ", ";
      num = "(32) ";
      line += num + strs.translate("Show bubble help") + ", ";
      num = "(33) ";
      line += num + strs.translate("New Bible window") + ", ";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      line += "&nbsp;&nbsp;<b>" + strs.translate("Long click") + " ("
         + strs.translate("Dictionary") + "):</b> ";
      num = "(34) ";
      line += num + strs.translate("Search in Bible") + ", ";
      num = "(35) ";
      line += num + strs.translate("Search in dictionary") + ", ";
      num = "(36) ";
      line += num + strs.translate("Analyze word") + ", ";
      num = "(37) ";
      line += num + strs.translate("Etymology analyzer") + ", ";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      // The last two groups are single bold items with no group name.
      line += "&nbsp;&nbsp;<b>" + "(38) " + strs.translate("Search analyzer") + "</b> ";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      line = "";
      line += "&nbsp;&nbsp;<b>" + "(39) " + strs.translate("Etymology analyzer") + "</b> ";
      line += "<br>";
      s += RegistrationDialog2.wrapText(line, wrapWidth);

      return s;
   }

   /**
    * Wrap text
    */
   public static String wrapText(String text, int width)
   {
      // Line breaks
      text = AppUtils.replace(AppUtils.replace(AppUtils.wrap(text, width), " ", "&nbsp;"),
         "\n", "<br>");
      // AppUtils.wrap is applied first. Spaces then become &nbsp; so the HTML label cannot re-wrap
      // the text, and newlines become <br> so the chosen breaks remain.
      return text;
   }

   /**
    * Open the dialog
    */
   public final void showDialog()
   {
      // The dialog is modal, so this call blocks until the dialog is hidden or disposed.
      this.setVisible(true);
   }

   /**
    * Open support page
    */
   public static void openSupportPage()
   {
      // Chooses the page by the two-letter UI language, ignoring case: "de" and "es" have their
      // own pages, and "hu" and every other language share the same page.
      String url;
      // Open respective page
      if (BibleApp.instance.getLanguage2().equalsIgnoreCase("hu")) {
         url = BibleApp.getBaseUrl() + "support.php";
      }
      else if (BibleApp.instance.getLanguage2().equalsIgnoreCase("de")) {
         url = BibleApp.getBaseUrl() + "kontakt.php";
      }
      else if (BibleApp.instance.getLanguage2().equalsIgnoreCase("es")) {
         url = BibleApp.getBaseUrl() + "apoyo-de-producto.php";
      }
      else {
         url = BibleApp.getBaseUrl() + "support.php";
      }
      AppUtils.openUrl(url, true);
   }

   /**
    * Open the URL the application resolves for the given one
    * @param url URL
    */
   public static void openUrl(String url) {
      // The given URL is first mapped through BibleApp.getDownloadUrl.
      url = BibleApp.getDownloadUrl(url);
   	AppUtils.openUrl(url, true);
   }
   
   /** Show the login window and run the task after it */
   private static void runWithLogin(Component component, Runnable onDone) {
      // When the Synchronizer does not initialise, the method returns without showing anything and
      // without running onDone. onDone may be null, as in the LOGIN_DATA action.
      try {
         Synchronizer r;
         if (!(r = new Synchronizer(component, onDone)).initialized)
            return;
         r.display();
      }
      catch (Throwable exc) {
         AppUtils.FontSizer.showError(exc);
      }
   }

   /** Run the task after the account has been verified */
   private static void runAfterAccess(Component component, Runnable onDone) {
      // Passes no Registration, so verifyAccount creates one for the component.
      verifyAccount(component, null, onDone);
   }

   /** Check the stored login data; ask for login again when it is invalid */
   public static void verifyAccount(Component component
   	, Registration reg, Runnable onDone) 
   {
      try {
         // The task is built before reg is replaced, so it holds the caller's reg, which is null
         // when none was passed.
         InvokeTask task = new InvokeTask(component, reg, onDone);
         if (reg == null)
            reg = Registration.create(component);
         // Loads the stored email and password into reg before the checks below.
         Registration.loadCredentials(reg);
         // Email is empty?
         if (AppUtils.isEmpty(reg.email)) {
            AppUtils.FontSizer
            	.showMessage("",
            		AppUtils.FontSizer
            			.translate(
            				"You must fill in the e-mail field."),
            		null, component);
            runWithLogin(component, task);
         }
         // Password is empty?
         else if (AppUtils.isEmpty(reg.password)) {
            AppUtils.FontSizer.showErrorMessage(
            	AppUtils.FontSizer.translate("Incorrect password"), component);
            runWithLogin(component, task);
         } else {
            // Fetches the account from the server. On errors the messages are shown, and neither
            // onDone nor the login window runs.
            reg.lookupEmail(); // Load account details
            if (reg.hasErrors()) {
               AppUtils.FontSizer.showErrorMessage(reg.joinErrors(), component);
            } // Password mismatch
            else if (reg.account != null
            	&& !AppUtils.isEmpty(reg.account.password)
               && !reg.account.password.equals(reg.password)) {
               AppUtils.FontSizer.showErrorMessage(
               	AppUtils.FontSizer.translate("Incorrect password"), component);
               runWithLogin(component, task);
            }
            else if (onDone != null) {
               onDone.run();
            }
         }
      }
      catch (IOException exc) {
         AppUtils.FontSizer
         	.showErrorMessage(
         		AppUtils.FontSizer
         			.translate("Please check your internet connection and try it again."),
         		component);
      }
      catch (Throwable exc) {
         AppUtils.FontSizer.showError(exc, component);
      }
   }

   /** Ask the server to send the current password in e-mail */
   public static void sendPasswordEmail(Component component) {
       try {
          // Uses a fresh Registration and fetches the account before composing the email.
          Registration reg = Registration.create(component);
          // Load account details
          reg.lookupEmail();
          if (reg.hasErrors())
       	AppUtils.FontSizer.showErrorMessage(reg.joinErrors());
          else {
             // A non-blank password from the account replaces reg.password, and that value is the
             // one put into the email text.
             if (reg.account != null 
             && !AppUtils.isEmpty(reg.account.password)) {
                reg.password = reg.account.password;
             }
             // The subject and body are fixed English text; the body is HTML with <br> tags.
             String subject = "Forgotten password";
             String text = "";
             text += "We have received a request to send your Bible-Discovery program password.<br>\n<br>\n";
             text += "Your current password is: " + reg.password + "<br>\n<br>\n";
             text += "Thank you<br>\n";
             text += "&nbsp;&nbsp;&nbsp;www.scripture-app.example<br>\n";
             // The HTML body is kept in text_html, and text is cleared so it can hold the server
             // response.
             String text_html = text;
             text = "";
             // The request is sent only when an email is known. Every query value is URL-encoded,
             // and the password is passed through Registration.encryptPassword first.
             if (!AppUtils.isEmpty(reg.email)) {
                String registrationUrl = "";
                registrationUrl += "http://www.scripture-app.example/";
                registrationUrl
                   += "index.php?option=com_mzscontent&tmpl=component&code=prgreg";
                registrationUrl += "&operation=REG_SEND_EMAIL";
                registrationUrl += "&subject=" + AppUtils.urlEncode(subject);
                registrationUrl += "&text_html=" + AppUtils.urlEncode(text_html);
                registrationUrl += "&email=" + AppUtils.urlEncode(reg.email);
                registrationUrl += "&pw=" 
                   + AppUtils.urlEncode(Registration.encryptPassword(reg.password));
                registrationUrl += "&language=" 
                   + AppUtils.urlEncode(BibleApp.instance.getLanguage2());
                registrationUrl += "&platform=" 
                   + AppUtils.urlEncode(Registration.getPlatform());
                registrationUrl += "&program_type=" 
                   + AppUtils.urlEncode(BibleApp.getPlatformSuffix());
                text = AppUtils.downloadText(registrationUrl);
             }
             // Without an email the response text is still "", and that empty text is what
             // parseResponse receives.
             reg.parseResponse(text, true);
             if (reg.hasErrors()) { 
            	 AppUtils.FontSizer.showErrorMessage(reg.joinErrors());
             } else {
            	 AppUtils.FontSizer.showInfoMessage(
         		AppUtils.FontSizer.translate(
         			"An email has been sent to the following email address:") + " " + reg.email);
             }
          }
       } catch (IOException exc) { 
   	AppUtils.FontSizer
   		.showErrorMessage(
   			AppUtils.FontSizer
   				.translate("Please check your internet connection and try it again."));
       } catch (Throwable exc) {
	AppUtils.FontSizer.showError(exc);
   }
}
   
   /**
    * Builds a text listing the unregistered modules
    */
   public static String buildUnregisteredReport() throws ParseException {
      // The text starts with a fixed notice and an "Unregistered" heading, followed by one "-
      // name" line per module whose key is not registered.
      String text;
      // Row: No product number was found
      text = AppUtils.FontSizer
         .translate("I could not find any product number, by which you can register your unregistered modules.")
         + "\n\n";
      text += AppUtils.FontSizer.translate("Unregistered") + ":\n";

      String s = "";
      ObjectStack modules = LicenseManager.getRecords();
      for (int i = 0; i < modules.size(); i++) {
         BookInfo bi = (BookInfo) modules.get(i);
         boolean found = LicenseManager.recordStore.isRegistered(bi.sharewareKey);
         if (!found) {
            String name = LicenseManager.resolveValue(bi.sharewareKey);

            if (!"".equals(s))
               s += "\n";
            s += "- " + name;
         }
      }
      // When every record is registered, the list reads "(None)" in the current language.
      if ("".equals(s))
         s = "(" + AppUtils.FontSizer.translate("None") + ")";
      text += s;
      // A ParseException is declared rather than caught, so callers must handle it.
      return text;
   }

   // Action Events
   @Override
public final void actionPerformed(ActionEvent e)
   {
      // Dispatch tests the source first for the buttons, then the action command for menu items.
      // The tests are separate ifs, so one event is checked against every branch.
      try {
         if (e.getSource() == closeButton) {
            this.setVisible(false);
         }
         // The pending flag is passed into RegistrationTask and then cleared, so it applies to one
         // run only. ReloadTask5 is the task RegistrationTask is given for this dialog.
         if (e.getSource() == quickRegButton) {
            // Run registration
            verifyAccount(owner, null, new RegistrationTask(
            	owner, quickRegPending, new ReloadTask5(this)));
            this.quickRegPending = false;
         }
         if (e.getSource() == otherButton) {
            JPopupMenu menu = new JPopupMenu();
            CommandMenuItem cmi = new CommandMenuItem();
            // All popup items share this font, 4 points larger than a menu item's default.
            Font font = strings.deriveFont(cmi.getFont(), null, null, cmi.getFont().getSize() + 4);
            cmi.setFont(font);
            cmi.setText(strings.translate("Product number list"));
            cmi.setActionCommand("MANAGE");
            // Each item sends its command back to this listener, which handles it in the branches
            // below.
            cmi.addActionListener(this);
            menu.add(cmi);

            cmi = new CommandMenuItem();
            cmi.setFont(font);
            cmi.setText(strings.translate("Billing data"));
            cmi.setActionCommand("BILLING_DATA");
            cmi.addActionListener(this);
            menu.add(cmi);

            cmi = new CommandMenuItem();
            cmi.setFont(font);
            cmi.setText(strings.translate("Registration by product number"));
            cmi.setActionCommand("PRODUCTNUMBER_REGISTRATION");
            cmi.addActionListener(this);
            menu.add(cmi);

            cmi = new CommandMenuItem();
            cmi.setFont(font);
            cmi.setText(strings.translate("Request registration code"));
            cmi.setActionCommand("REQUEST_REQ_CODE");
            cmi.addActionListener(this);
            menu.add(cmi);

            cmi = new CommandMenuItem();
            cmi.setFont(font);
            cmi.setText(strings.translate("Forgotten password"));
            cmi.setActionCommand("SEND_PASSWORD");
            cmi.addActionListener(this);
            menu.add(cmi);
            
            // Show popup menu
            menu.show(otherButton, 0, -1 * menu.getPreferredSize().height);
         }

         // Reached from both the product-number button and the popup item, and only after the
         // account check passes.
         if (e.getActionCommand().equals("PRODUCTNUMBER_REGISTRATION"))
            runAfterAccess(this, new SyncStartTask(this));

         if (e.getActionCommand().equals("REQUEST_REQ_CODE")) {
            RegistrationDialog3 dlg = new RegistrationDialog3(
            	BibleApp.mainFrame);
            // The dialog opens only when it initialised. ClearSelectionTask is queued either way.
            if (dlg.initialized)
               dlg.openDialog();
            AppUtils.invokeLater(new ClearSelectionTask(this));
         }

         // Product number list
         if (e.getActionCommand().equals("MANAGE"))
            runAfterAccess(this, new OpenWindowTask(this));

         // Display login data
         if (e.getActionCommand().equals("LOGIN_DATA")) {
            // Shows the login window with no follow-up task, then queues ResetViewTask.
            runWithLogin(this, null);
            AppUtils.invokeLater(new ResetViewTask(this));
         }

         // Display billing data
         if (e.getActionCommand().equals("BILLING_DATA")) {
            // The same Registration is given to verifyAccount and to ValidateAndRunTask, so the
            // task sees the credentials loaded into it. RefreshListTask is queued whatever the
            // check's outcome.
            Registration rg = Registration.create(this);
            RegistrationDialog2.verifyAccount(this, rg, new ValidateAndRunTask(this, rg));
            AppUtils.invokeLater(new RefreshListTask(this));
         }

         if (e.getActionCommand().equals("SEND_PASSWORD")) {
            // Confirm password send operation
            String title = strings
            	.translate("Forgotten password");
            Object[] options = {strings.translate("Send in email"),
               strings.translate("Cancel")};
            // 0 means "Send in email"; Cancel returns 1 and closing the box returns -1, and both
            // return without sending.
            int n = JOptionPane.showOptionDialog(this, title, "",
               JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options,
               options[0]);

            if (n != 0) {
               return;
            }
            RegistrationDialog2.sendPasswordEmail(this);
            return;
         }
      }
      catch (Throwable exc) {
         // Any error from a handler is shown rather than rethrown.
         strings.showError(exc);
      }
   } // void actionPerformed()

   /**
    * Only a double click on a ProductDetailPanel row opens ModuleInfoDialog for that row's module,
    * and failures are reported. Single clicks are ignored.
    */
   @Override
public final void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2
         && (e.getSource() instanceof ProductDetailPanel)) {
         ModuleInfo mi = ((ProductDetailPanel) e.getSource()).module;
         try {
            ModuleInfoDialog mid = new ModuleInfoDialog(this, mi, null,
            	null);
            mid.setVisible(true);
         }
         catch (Throwable exc) {
            strings.showError(exc);
         }
      }
   } // void mouseClicked()
   
   // Mouse listener
   @Override
public final void mousePressed(MouseEvent e) {
   } // void mousePressed()

   /**
    * The remaining MouseListener methods are required by the interface and do nothing.
    */
   @Override
public final void mouseReleased(MouseEvent e) {
   } // void mouseReleased()
   
   @Override
public final void mouseEntered(MouseEvent e) {
   } // void mouseEntered()

   @Override
public final void mouseExited(MouseEvent e) {
   } // void mouseExited()

   
}
