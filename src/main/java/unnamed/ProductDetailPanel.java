/*
 * Swing panel that shows one downloadable module as a row: an icon, its title, author, price and
 * note, plus Download, Purchase and Registration buttons or a check box. setNode reads the module
 * from a tree node and looks up its price data. setModule fills the labels and decides which
 * buttons are visible. Purchase clicks lead to startDownload, which starts account verification
 * with a task that repeats the purchase. Missing icons are loaded in the background and tracked in
 * a static set shared by all panels.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import app2.AppUtils;
import app2.CheckBox;
import app2.ObjectStack;
import app2.QueryResult;
import app2.StringSet;

public final class ProductDetailPanel
  extends JPanel
  implements ActionListener {
  /**
   * Shows the short name and title, in bold.
   */
  JLabel titleLabel;
  /**
   * Shows the author in italics, or a blank line.
   */
  JLabel descriptionLabel;
  private JLabel priceLabel;
  /**
   * Shows the tree item's label; it holds a space when empty so the row keeps its height.
   */
  JLabel noteLabel;
  JLabel iconLabel;
  /**
   * Only returns to the list when clicked; its text and icon show whether the module is installed.
   */
  JButton downloadButton;
  JButton purchaseButton;
  JButton registerButton;
  CheckBox selectBox;
  /**
   * Reused for every layout step, so each group starts with resetConstraints to clear values left
   * by the previous group.
   */
  private GridBagConstraints constraints;
  DownloadManager frame;
  /**
   * Must be set before setModule; when true, only the check box is shown and no price or purchase
   * state is computed.
   */
  boolean locked;
  ModuleInfo module;
  Product provider;
  /**
   * True when the module has more than one price; Purchase then opens an info dialog instead of
   * buying directly.
   */
  private boolean trialOnly;
  /**
   * Stored by setNode; used by reload, returnToList and the background icon loader, and null when
   * the panel was filled through setModule alone.
   */
  private DefaultMutableTreeNode node;
  private TreeController tree;
  
  public ProductDetailPanel(DownloadManager frame) {
    super(new GridBagLayout());
    this.frame = frame;
    iconLabel = new JLabel();
    iconLabel.setOpaque(false);
    // Lay out the icon panel.
    constraints = new GridBagConstraints();
    final JPanel iconPanel = new JPanel(new GridBagLayout());
    iconPanel.setOpaque(false);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 2;
    constraints.insets = new Insets(8, 8, 8, 8);
    constraints.anchor = GridBagConstraints.WEST;
    iconPanel.add(iconLabel, constraints);
    // Instantiate the downloadButton.
    downloadButton = new JButton();
    downloadButton.setText(AppUtils.FontSizer.translate("Download"));
    downloadButton.addActionListener(this);
    // Instantiate the purchaseButton.
    purchaseButton = new JButton();
    purchaseButton.setText(AppUtils.FontSizer.translate("Purchase"));
    purchaseButton.setIcon(ToolbarIcons.getBuyIcon());
    purchaseButton.addActionListener(this);
    // Instantiate the registerButton.
    registerButton = new JButton();
    registerButton.setText(AppUtils.FontSizer.translate("Registration (and activation)"));
    registerButton.setIcon(ToolbarIcons.getRegistrationIcon());
    // The registration button starts hidden, and setModule never shows it.
    registerButton.setVisible(false);
    // Instantiate the check box.
    selectBox = new CheckBox();
    // The check box starts checked but hidden; setModule shows it only in locked mode.
    selectBox.setSelected(true);
    selectBox.setVisible(false);
    selectBox.addActionListener(this);
    // Lay out the button panel.
    final JPanel buttonPanel = new JPanel(new GridBagLayout());
    buttonPanel.setOpaque(false);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.anchor = GridBagConstraints.EAST;
    // The buttons are stacked in one column, right-aligned, with the check box centred below them.
    buttonPanel.add(downloadButton, constraints);
    constraints.gridy = 1;
    constraints.gridx = 0;
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.anchor = GridBagConstraints.EAST;
    buttonPanel.add(purchaseButton, constraints);
    constraints.gridy = 2;
    constraints.gridx = 0;
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.anchor = GridBagConstraints.EAST;
    buttonPanel.add(registerButton, constraints);
    constraints.gridy = 3;
    constraints.gridx = 0;
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.anchor = GridBagConstraints.CENTER;
    buttonPanel.add(selectBox, constraints);
    // Instantiate the titleLabel.
    titleLabel = new JLabel();
    titleLabel.setForeground(Color.DARK_GRAY);
    titleLabel.setFont(AppUtils.FontSizer.deriveFont(titleLabel.getFont(), null,
      Font.BOLD, -1));
    titleLabel.setOpaque(false);
    // Instantiate the descriptionLabel.
    descriptionLabel = new JLabel();
    descriptionLabel.setForeground(Color.DARK_GRAY);
    descriptionLabel.setFont(AppUtils.FontSizer.deriveFont(descriptionLabel.getFont(), null,
      Font.ITALIC, -1));
    descriptionLabel.setOpaque(false);
    // Instantiate the priceLabel.
    priceLabel = new JLabel();
    // The price font is derived from the title label's font, so it matches the title's size in
    // bold.
    priceLabel.setForeground(Color.BLUE.brighter().brighter());
    priceLabel.setFont(AppUtils.FontSizer.deriveFont(titleLabel.getFont(), null,
      Font.BOLD, -1));
    priceLabel.setOpaque(false);
    // Instantiate a noteLabel.
    noteLabel = new JLabel();
    noteLabel.setText(" ");
    noteLabel.setForeground(Color.DARK_GRAY);
    noteLabel.setOpaque(false);
    // Lay out the text labels.
    final JPanel textPanel = new JPanel(new GridBagLayout());
    textPanel.setOpaque(false);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(10, 2, 2, 2);
    textPanel.add(titleLabel, constraints);
    constraints.gridy = 1;
    constraints.gridx = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 2, 2, 2);
    textPanel.add(descriptionLabel, constraints);
    constraints.gridy = 2;
    constraints.gridx = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(6, 2, 2, 2);
    textPanel.add(priceLabel, constraints);
    // Row 3 is left empty, so the note sits directly under the price.
    constraints.gridy = 4;
    constraints.gridx = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(6, 2, 2, 2);
    textPanel.add(noteLabel, constraints);
    // Lay out the contents of this detail panel.
    AppUtils.resetConstraints(constraints);
    // The row has three columns: icon, text (the only column with horizontal weight, so it takes
    // the extra width) and buttons.
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.insets = new Insets(1, 5, 1, 1);
    add(iconPanel, constraints);
    constraints.gridy = 0;
    constraints.gridx = 1;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(1, 5, 1, 1);
    add(textPanel, constraints);
    constraints.gridy = 0;
    constraints.gridx = 2;
    constraints.weightx = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(1, 1, 1, 10);
    add(buttonPanel, constraints);
    // Non-opaque, so super.paintComponent does not cover the gradient that paintComponent draws.
    setOpaque(false);
  }
  
  /**
   * Fills the labels and button states for a module; a null book stores the values but leaves the
   * display unchanged. buy comes from the provider's current offer and is null when there is no
   * provider.
   */
  public final void setModule(ModuleInfo book, boolean trialOnly, Product provider, Date date) {
    this.module = book;
    this.trialOnly = trialOnly;
    this.provider = provider;
    selectBox.module = book;
    BuyOption buy = null;
    if (provider != null)
      buy = provider.findCurrentBuy();
    if (book != null) {
      String bookTitle = book.getShortName() + "  -  " + book.getTitle();
      // Titles of 49 characters or fewer are set as plain text; longer ones are wrapped in HTML so
      // the label can break them over lines.
      if (bookTitle.length() < 50)
        titleLabel.setText(bookTitle);
      else
        titleLabel.setText("<html><body>" + bookTitle + "</body></html>");
      String description = " ";
      if (!AppUtils.isBlank(book.author2))
        description = "<i>" + book.author2 + "</i>";
      descriptionLabel.setText("<html><body>" + description + "</body></html>");
      String price;
      // Installed modules show Installed with an OK icon on the download button; others show
      // Download.
      boolean installed = book.isAvailable();
      downloadButton.setVisible(true);
      if (installed) {
        downloadButton.setText(AppUtils.FontSizer.translate("Installed"));
        downloadButton.setIcon(ToolbarIcons.getOkIcon());
      }
      else {
        downloadButton.setText(AppUtils.FontSizer.translate("Download"));
        downloadButton.setIcon(ToolbarIcons.getDownloadIcon());
      }
      // Restricted modules are labelled Free and never offer Purchase.
      if (book.restricted) {
        price = AppUtils.FontSizer.translate("Free");
        purchaseButton.setVisible(false);
      }
      else {
        price = AppUtils.FontSizer.translate("Shareware");
        boolean enabled = book.isUsable();
        // In locked mode the purchase button and price are left alone here and are hidden further
        // down.
        if (!locked) {
          if (buy != null) {
            // Apply any discount.
            if (AppUtils.isDiscountDate(date)) {
              if ("USD".equalsIgnoreCase(buy.currency))
                price = "$" + AppUtils.formatPrice(buy.price, 2);
              else
                price = AppUtils.formatPrice(buy.price, 2) + " " + buy.currency;
              if (!AppUtils.isBlank(buy.plusText))
                price += " - " + buy.plusText;
              price += "&nbsp;&nbsp;";
              String crossedPrice = "";
              if (buy.oldPrice > 0) {
                String oldPrice;
                if ("USD".equalsIgnoreCase(buy.currency))
                  oldPrice = "$" + AppUtils.formatPrice(buy.oldPrice, 2);
                else
                  oldPrice = AppUtils.formatPrice(buy.oldPrice, 2) + " " + buy.currency;
                crossedPrice = " (<s>" + oldPrice + "</s>) ";
              }
              price += crossedPrice;
            }
            String purchaseTitle = AppUtils.FontSizer.translate("Purchase");
            // Trial-only modules get "..." on the button, because clicking opens a dialog rather
            // than buying directly.
            if (trialOnly)
              purchaseTitle += "...";
            purchaseButton.setText(purchaseTitle);
            purchaseButton.setVisible(true);
            // Disable if already registered.
            purchaseButton.setEnabled(!enabled);
            if (enabled) {
              purchaseButton.setIcon(ToolbarIcons.getOkIcon());
              purchaseButton.setText(AppUtils.FontSizer.translate("Registered"));
            }
          }
          else
            purchaseButton.setVisible(false);
        }
        // Registered overrides any price text computed above, including in locked mode.
        if (enabled)
          price = AppUtils.FontSizer.translate("Registered");
        // The download button is shown above and hidden here for an unregistered module with
        // sort order zero.
        if ((book.sortOrder == 0) && (!enabled))
          downloadButton.setVisible(false);
      }
      priceLabel.setText("<html><body>" + price + "</body></html>");
      // See if we are in a locked mode where we need a CheckBox.
      if (locked) {
        selectBox.setVisible(true);
        downloadButton.setVisible(false);
        purchaseButton.setVisible(false);
      }
      // Assign the icon.
      ImageIcon icon = null;
      try {
        String moduleName = book.moduleName;
        // This module's image is stored under a different module name, so the name is translated
        // before the lookup.
        if ("NASEC".equals(moduleName))
          moduleName = "NASB+";
        // A non-positive id skips the query, leaving imageData null.
        final int id = BibleApp.instance.sysDataDb.getDownloadDetailId(-1, moduleName);
        // Read the small image of this download from the database.
        byte[] imageData = null;
        if (id > 0) {
          String sql = "SELECT small_image" + "  FROM download_detail";
          sql += " WHERE id=" + id;
          new ObjectStack().setCapacity(4);
          final QueryResult result = BibleApp.instance.sysDataDb.query(sql);
          // The image is the first column of the first row; an empty or null result leaves
          // imageData null.
          if ((result != null) && (result.getRowCount() > 0))
            imageData = (byte[]) result.getValue(0, 0);
        }
        if (imageData == null) {
          // Load the image in a background thread, only once per download id.
          if (!pendingIcons.contains(id)) {
            pendingIcons.add(id);
            // The loader gets the tree and node stored by setNode; they are null when only
            // setModule was used.
            final DetailImageSaver saver = new DetailImageSaver(tree, node, id);
            saver.start();
          }
        }
        if (imageData != null)
          icon = new ImageIcon(imageData);
      }
      catch (Throwable t) {
      }
      // A missing image, or any lookup error swallowed above, falls back to the generic item image
      // for the book.
      if (icon == null)
        icon = ToolbarIcons.getDownloadItemImage(book);
      iconLabel.setIcon(icon);
    }
  }
  
  /**
   * Loads the panel from a tree node whose user object is a TreeItem2. Price data is looked up by
   * the module's bibleCode.
   */
  public final void setNode(TreeController tree, DefaultMutableTreeNode node, int x)
    throws ParseException {
    final TreeItem2 item = (TreeItem2) node.getUserObject();
    // tree and node are stored before setModule runs, because setModule passes them to the
    // background icon loader.
    this.tree = tree;
    this.node = node;
    this.module = item.book;
    Product product = frame.database.findPrice(module.bibleCode);
    // More than one price marks the module as trial-only, which changes what Purchase does.
    boolean trialOnly = frame.database.hasMultiplePrices(module.bibleCode);
    final Date date = frame.database.getRefreshDate();
    setModule(module, trialOnly, product, date);
    if (AppUtils.isBlank(item.label))
      noteLabel.setText(" ");
    else
      noteLabel.setText(item.label);
    // Attempt to determine the width of this component (in pixels) based on the width of the enclosing tree, if possible.
    if (tree != null) {
      // Only the width is changed, to the enclosing scroll pane's width minus 80; for example 600
      // gives 520. The preferred height is kept. Without a scroll pane the preferred size is
      // applied unchanged.
      final Dimension d = getPreferredSize();
      final JScrollPane scrollPane = AppUtils.findScrollPane(tree);
      if (scrollPane != null)
        d.width = (scrollPane.getWidth() - 80);
      setPreferredSize(d);
      setSize(d);
    }
  }
  
  /**
   * Shows the module's state again, e.g. after it was registered: from the tree node when the
   * panel belongs to the download window, otherwise from the stored module and product.
   */
  public final void reload() throws ParseException {
    if ((frame != null) && (node != null))
      setNode(tree, node, 0);
    else
      setModule(module, trialOnly, provider, null);
    // Repaints because the labels and buttons may have changed.
    repaint();
  }
  
  /**
   * Holds the download ids whose images are being loaded; it is static, so it is shared by every
   * panel.
   */
  public static StringSet pendingIcons = new StringSet();
  
  @Override
  public final void paintComponent(Graphics g) {
    // Do some anti-aliasing.
    final Graphics2D g2 = (Graphics2D) g;
    // Antialiasing is switched on for the gradient and for the children painted after it.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // Paint the background.
    final Color c1 = new Color(235, 235, 235);
    final Color c2 = new Color(215, 215, 215);
    // Vertical gradient from light grey at the top to darker grey at the panel's height; the
    // cyclic flag repeats it beyond that height.
    final GradientPaint paint = new GradientPaint(0, 0, c1, 0, this.getHeight(), c2, true);
    g2.setPaint(paint);
    // The top two pixel rows are left unpainted.
    g2.fillRect(0, 2, getWidth(), getHeight() - 2);
    // Do the default painting after the custom stuff.
    super.paintComponent(g);
  }
  
  /**
   * Starts the purchase: it creates a registration for this panel and asks for the account to be
   * verified. The callback gets the current offer and a task that calls startDownload again on
   * this panel. provider must be non-null; actionPerformed only calls this after finding an offer.
   */
  public final void startDownload() {
    BuyOption buy = provider.findCurrentBuy();
    final ProductDetailPanel panel = this;
    try {
      // Prepare to buy the product.
      final Registration registration = Registration.create(panel);
      final Runnable refreshTask = new DetailRefreshTask(panel);
      VerifyCallback verifyCallback = new VerifyCallback(panel, buy, registration, refreshTask);
      RegistrationDialog2.verifyAccount(panel, registration, verifyCallback);
    }
    catch (Throwable t) {
      AppUtils.FontSizer.reportError(t, panel);
    }
  }
  
  public final void returnToList() {
    try {
      // Inside the download manager it shows the stored node again. Otherwise it hides the print
      // dialog if it is visible and opens the options dialog.
      if (frame != null)
        frame.showNode(tree, node);
      else {
        if (BibleDiscovery.printDialog != null)
          if (BibleDiscovery.printDialog.isVisible())
            BibleDiscovery.printDialog.setVisible(false);
        BibleDiscovery.openOptionsDialog(0, false, true, true, false, false, false);
      }
    }
    catch (Throwable t) {
      AppUtils.FontSizer.reportError(t, this);
    }
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    // The three sources are checked independently, so one event triggers at most the branch for
    // its own source.
    try {
      // See if we should return to the download manager list.
      if (e.getSource() == downloadButton)
        returnToList();
      
      // See if we should enter the purchasing process.
      if (e.getSource() == purchaseButton) {
        BuyOption buy = null;
        if (provider != null)
          buy = provider.findCurrentBuy();
        // Trial-only modules open the module info dialog. Otherwise a purchase starts only when an
        // offer exists; with no offer the click does nothing.
        if (trialOnly) {
          // Show the info dialog.
          final ModuleInfoDialog infoDialog = new ModuleInfoDialog(this, module, null, null);
          infoDialog.setVisible(true);
        }
        else
          if (buy != null)
            startDownload();
      }
      // See if a check box has been activated.
      if (e.getSource() == selectBox)
        if (onSelect != null)
          onSelect.actionPerformed(e);
    }
    catch (Throwable t) {
      AppUtils.FontSizer.reportError(t, this);
    }
  }
  
  /**
   * Receives check-box clicks; when null, those clicks are ignored.
   */
  ActionListener onSelect;
}
