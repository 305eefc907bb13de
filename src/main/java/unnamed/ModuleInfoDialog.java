/*
 * Shows a modal information dialog for one module, either an installed one or a catalog entry. The
 * first constructor builds a ModuleInfo from an installed Module; the second takes a catalog
 * ModuleInfo plus download and delete callbacks and looks up any installed copy by module name.
 * Both set their fields and then call buildUi, which reads the price list, loads a thumbnail,
 * writes an HTML header and description, adds purchase panels and arranges the buttons.
 * actionPerformed then handles the four buttons: close hides the dialog, publish opens a
 * PublishDialog, delete removes the module and its file, and download runs the supplied callback.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.EditorKit;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ObjectStack;
import app2.QueryResult;

// ***********************************************************

public final class ModuleInfoDialog extends BaseDialog implements ActionListener {

    /**
     * Created in buildUi; actionPerformed tells clicks apart by comparing the event source with
     * these references.
     */
    private ActionButton closeButton, downloadButton, deleteButton, publishButton;
    /**
     * The installed module. buildUi treats null as not installed, which hides the Installed line,
     * the file path and the Delete button.
     */
    private Module source;
    private ModuleInfo descriptor;
    private JEditorPane infoPane;
    /**
     * True only when the catalog constructor is used; it picks the default button and whether
     * Close or Download is placed in the button panel.
     */
    private boolean fromCatalog = false;
    private AppUtils ui;
    /**
     * Both stay null with the first constructor, and the Download button is hidden whenever
     * onDownload is null.
     */
    private Runnable onDownload, onDelete;

// ***********************************************************

    public ModuleInfoDialog (Container parent, Module bible) throws IOException, ParseException {
        super (JOptionPane.getFrameForComponent (parent), AppUtils.FontSizer.translate ("Information"), true);
        // The descriptor must be set before buildUi, because every part of the layout reads it.
        descriptor = new ModuleInfo (bible);
        source = bible;
        buildUi();
    }

// ***********************************************************

    public ModuleInfoDialog (Component parent, ModuleInfo moduleInfo, final Runnable download, final Runnable delete) throws IOException, ParseException {
        super (JOptionPane.getFrameForComponent (parent), AppUtils.FontSizer.translate ("Information"), true);
        fromCatalog = true;
        descriptor = moduleInfo;
        BibleApp app = BibleApp.instance;
        // The catalog entry is matched to an installed module by moduleName, and the result
        // decides the installed flag in buildUi.
        source = app.findBook (descriptor.moduleName);
        onDownload = download;
        onDelete = delete;
        buildUi();
    }

// ***********************************************************

    private final void buildUi() throws IOException, ParseException {
        // Set first because every label and button text below is passed through translate.
        ui = AppUtils.FontSizer;
        final BibleApp app = BibleApp.instance;

        // Show product info
        final PriceList prices = PriceList.createDefault();
        // Prices are imported only for this module's bibleCode. A stale list is refreshed first,
        // and any failure there is swallowed, so the dialog still opens with the prices it already
        // has.
        final ObjectStack moduleNames = new ObjectStack();
        moduleNames.add (descriptor.bibleCode);
        if (!prices.isUpToDate()) {
            try {
                prices.refreshModules (true);
            } catch (Throwable throwable) {
            }
        }
        prices.importPrices (moduleNames);
        // The price list date is passed to each ProductDetailPanel below.
        final Date priceListVersion = prices.getRefreshDate();
		ImageIcon icon = null;

        if (descriptor != null) {
            // Only a positive id leads to a query for a stored large image.
            int downloadDetailId = app.sysDataDb.getDownloadDetailId (-1, descriptor.moduleName);
            byte data[] = null;
            final BibleDatabase2 sysDb = app.sysDataDb;
            if (downloadDetailId > 0) {
                String sql = "SELECT large_image";
                sql += "  FROM download_detail";
                // The id is an int, so only digits are appended to the SQL.
                sql += " WHERE id=" + downloadDetailId;
                final QueryResult result = sysDb.query (sql);
                if (result != null && result.getRowCount() > 0) {
                    // The first column of the first row holds the image bytes, which the ImageIcon
                    // at the next step decodes.
                    data = (byte[]) result.getValue (0, 0);
                }
            }
            if (data != null) {
                icon = new ImageIcon (data);
            }
        }
        // The thumbnail from ToolbarIcons is used when there is no id, no row or no image data.
        if (icon == null) {
            icon = ToolbarIcons.getDownloadItemThumbnail (descriptor);
        }
        // Every thumbnail, stored or fallback, is scaled to 102 by 150 so that the header row
        // keeps a fixed image size.
        final BufferedImage thumbnailImg = AppUtils.scaleImage (AppUtils.toBufferedImage (icon.getImage()), 102, 150);
        final JLabel imageLbl = new JLabel();
        imageLbl.setIcon (new ImageIcon (thumbnailImg));

        // Construct header HTML
        final boolean registered = descriptor.isUsable();
        final boolean installed = source != null;
        // The module name follows in parentheses only when it differs from the short name: a short
        // name "ABC" with a module name "ABC2" gives "<h1>ABC (ABC2)</h1>".
        String head = "<h1>" + descriptor.getShortName();
        if (!descriptor.getShortName().equals (descriptor.moduleName)) {
            head += " (" + descriptor.moduleName + ")";
        }
        head += "</h1>";
        head += "<h3>" + descriptor.getTitle() + "</h3><br>";
        if (registered) {
            head += "<b><font color=\"blue\">" + ui.translate ("Registered") + "</font></b><br>";
        }
        if (installed) {
            head += "<b><font color=\"blue\">" + ui.translate ("Installed") + "</font></b><br>";
        }
        head += ui.translate ("Language") + ": <b>" + descriptor.getLanguage() + "</b><br>";
        // The size line is left out when AppUtils reports the size as unknown.
        if (!AppUtils.isUnknownSize (descriptor.downloadSize)) {
            head += ui.translate ("Size") + ": <b>" + descriptor.downloadSize + "</b><br>";
        }
        if (installed) {
            final File installPath = new File (source.filePath);
            // The canonical path can throw IOException, which leaves the constructor through
            // buildUi.
            head += ui.translate ("File path:") + " <b>" + installPath.getCanonicalPath() + "</b><br>";
        }
        // Wrapping the header in html and body tags makes the JLabel render it as HTML.
        head = "<html><body>" + head + "</body></html>";
        final JLabel headLbl = new JLabel (head);

        // Construct buttons
        GridBagConstraints constraints = new GridBagConstraints();
        closeButton = new ActionButton (" " + ui.translate ("Cancel") + "  ", AppUtils.getCancelButtonIcon());
        // Enter triggers Close for an installed module and Download for a catalog entry, as set at
        // the next steps.
        if (!fromCatalog) getRootPane().setDefaultButton (closeButton);
        downloadButton = new ActionButton (" " + ui.translate ("Download") + "  ", ToolbarIcons.getDownloadIcon());
        if (fromCatalog) getRootPane().setDefaultButton (downloadButton);
        downloadButton.setVisible (onDownload != null);
        deleteButton = new ActionButton (" " + ui.translate ("Delete") + "  ", ToolbarIcons.getDeleteIcon());
        publishButton = new ActionButton (" " + ui.translate ("Publish") + "  ", ToolbarIcons.getDownloadIcon());

        final JPanel purchases = new JPanel (new GridBagLayout());
        purchases.setOpaque (false);
        AppUtils.resetConstraints (constraints);
        // Purchase panels are built only for an unregistered, unrestricted module. Each product
        // with a current buy option gets its own ProductDetailPanel on the next grid row, and the
        // panel's download button, icon and note are hidden.
        if (!registered && descriptor != null && !descriptor.restricted) {
            final ObjectStack products = prices.findPrices (descriptor.bibleCode);
            for (int i = 0; i < products.size(); i++) {
                final Product product = (Product) products.get (i);
				BuyOption option;
                if ((option = product.findCurrentBuy()) != null) {
                    final ProductDetailPanel panel = new ProductDetailPanel (null);
                    panel.setModule (descriptor, false, product, priceListVersion);
                    panel.titleLabel.setText (product.title);
                    panel.descriptionLabel.setText ("<html><body>" + product.htmlDescription + "</body></html>");
                    panel.downloadButton.setVisible (false);
                    panel.iconLabel.setVisible (false);
                    panel.noteLabel.setVisible (false);
                    constraints.gridy++;
                    constraints.gridx = 0;
                    constraints.weightx = 1.0D;
                    constraints.weighty = 0.0D;
                    constraints.insets = new Insets (5, 0, 5, 0);
                    constraints.fill = GridBagConstraints.HORIZONTAL;
                    purchases.add (panel, constraints);
                }
            }
            // For an unregistered, unrestricted module, a sortOrder of 0 also hides the dialog's
            // Download button.
            if (descriptor.sortOrder == 0) {
                downloadButton.setVisible (false);
            }
        }

        // Module info pane
        final Container container = getContentPane();
        infoPane = new JEditorPane();
        infoPane.setEditable (false);
        // The HTML kit is set explicitly so that getHtmlDescription renders as formatted text, not
        // raw markup.
        final EditorKit infoKit = infoPane.getEditorKitForContentType ("text/html");
        infoPane.setEditorKit (infoKit);
        infoPane.setMargin (new Insets (10, 10, 10, 10));
        infoPane.setPreferredSize (new Dimension (500, 400));
        infoPane.setMaximumSize (new Dimension (500, 400));
        final JScrollPane infoScroll = new JScrollPane (infoPane);
        infoScroll.setPreferredSize (new Dimension (500, 400));
        infoScroll.setMaximumSize (new Dimension (500, 400));
        String body;
        body = "<h1>" + ui.translate ("Information") + "</h1><br>";
        body += descriptor.getHtmlDescription();
        infoPane.setText (body);
        // The caret goes back to the start so the scroll pane opens at the top of the description.
        infoPane.select (0, 0);

        // Build button panel
        final JPanel buttonPanel = new JPanel (new FlowLayout (FlowLayout.CENTER, 20, 5));
        // The order depends on the platform. Not reversed: catalog gives Close, Delete, Download,
        // and installed gives Delete, Publish, Close. Reversed: catalog gives Download, Delete,
        // Close, and installed gives Close, Delete, Publish. Delete appears only for installed
        // modules other than BibleDictionary, and Publish only outside the catalog.
        if (AppUtils.isReversedButtonOrder()) {
            if (!fromCatalog) {
                buttonPanel.add (closeButton);
            } else {
                buttonPanel.add (downloadButton);
            }
        }
        if (!AppUtils.isReversedButtonOrder()) {
            if (fromCatalog) {
                buttonPanel.add (closeButton);
            }
        }
        if (installed && !(source instanceof BibleDictionary)) {
            buttonPanel.add (deleteButton);
        }
        if (!fromCatalog && !(source instanceof BibleDictionary)) {
            buttonPanel.add (publishButton);
        }
        if (!AppUtils.isReversedButtonOrder()) {
            if (!fromCatalog) {
                buttonPanel.add (closeButton);
            } else {
                buttonPanel.add (downloadButton);
            }
        }
        if (AppUtils.isReversedButtonOrder()) {
            if (fromCatalog) {
                buttonPanel.add (closeButton);
            }
        }
        // Close, Delete and Publish get the width of the widest of them and Close's height;
        // Download keeps its own size.
        int widestButton = closeButton.getPreferredSize().width;
        if (widestButton < deleteButton.getPreferredSize().width) widestButton = deleteButton.getPreferredSize().width;
        if (widestButton < publishButton.getPreferredSize().width) widestButton = publishButton.getPreferredSize().width;
        Dimension buttonDim = new Dimension (widestButton, closeButton.getPreferredSize().height);
        closeButton.setPreferredSize (buttonDim);
        closeButton.setMaximumSize (buttonDim);
        closeButton.setMinimumSize (buttonDim);
        deleteButton.setPreferredSize (buttonDim);
        deleteButton.setMaximumSize (buttonDim);
        deleteButton.setMinimumSize (buttonDim);
        publishButton.setPreferredSize (buttonDim);
        publishButton.setMaximumSize (buttonDim);
        publishButton.setMinimumSize (buttonDim);

        // Layout content
        JPanel topPane = new GradientPanel2 (this, new GridBagLayout());
        // Image in column 0, header in column 1 taking the extra width, and the purchase panel on
        // the row below spanning both columns.
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.gridwidth = 1;
        constraints.insets = new Insets (15, 15, 15, 15);
        topPane.add (imageLbl, constraints);
        constraints.gridy = 0;
        constraints.gridx++;
        constraints.weightx = 1.0D;
        constraints.gridwidth = 1;
        constraints.insets = new Insets (15, 5, 15, 15);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        topPane.add (headLbl, constraints);
        if (descriptor != null && !descriptor.restricted) {
            constraints.gridy++;
            constraints.gridx = 0;
            constraints.weightx = 1.0D;
            constraints.weighty = 0D;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.insets = new Insets (0, 10, 5, 10);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            topPane.add (purchases, constraints);
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
        }

        JPanel content = new JPanel (new GridBagLayout());
        AppUtils.resetConstraints (constraints);
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.weightx = 1.0D;
        constraints.gridwidth = 1;
        constraints.insets = new Insets (5, 15, 0, 15);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        content.add (topPane, constraints);

        constraints.gridy++;
        // gridy is raised twice, so the info pane sits on row 2; the empty row 1 takes no space in
        // GridBagLayout.
        constraints.gridy++;
        constraints.gridx = 0;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets (5, 15, 0, 15);
        constraints.fill = GridBagConstraints.BOTH;
        // Only the info pane has weighty 1, so it alone grows vertically when the dialog is
        // resized.
        content.add (infoScroll, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;

        // Row 10 keeps the buttons below every row used above.
        constraints.gridy = 10;
        constraints.gridx = 0;
        constraints.weighty = 0D;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets (15, 20, 5, 20);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        content.add (buttonPanel, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.WEST;

        // Connect actions and layout main panel
        downloadButton.addActionListener (this);
        // All four buttons share this listener, including hidden or unused ones.
        closeButton.addActionListener (this);
        deleteButton.addActionListener (this);
        publishButton.addActionListener (this);
        container.add (BorderLayout.CENTER, content);
        // After pack and fitDialog, the width is capped at 700 while the height is kept; a
        // preferred size of 820 by 600 becomes 700 by 600.
        pack();
        AppUtils.fitDialog (this);
        Dimension prefSize = getPreferredSize();
        if (prefSize.width > 700) {
            prefSize.width = 700;
            setPreferredSize (prefSize);
            setSize (prefSize);
        }
        // Centred on the main frame, not on the parent passed to the constructor.
        setLocationRelativeTo (BibleApp.mainFrame);
    }

// ***********************************************************

    @Override public final void actionPerformed (ActionEvent event) {
        try {
            // The checks are separate ifs, but each matches only its own button.
            if (event.getSource() == closeButton) {
                setVisible (false);
            }
            if (event.getSource() == publishButton) {
                final PublishDialog dlg = new PublishDialog (source);
                dlg.setVisible (true);
            }
            if (event.getSource() == deleteButton) {
                // The abbreviation and title are shown once as a message, then again in the
                // confirmation, and nothing is deleted unless the answer is Yes.
                String msg = ui.translate ("Abbreviation of module name:") + " " + descriptor.moduleName + "\n";
                msg += ui.translate ("Module name:") + " " + descriptor.title + "\n";
                ui.showMessage (ui.translate ("Delete"), msg, this);
                if (ui.showConfirm ("", msg + "\n" + ui.translate ("Are you sure you want to delete this item?"), this) == JOptionPane.YES_OPTION) {
                    boolean dictionary = false;
                    // A BuiltinItem source chooses the dictionary panel for the tab refresh below;
                    // anything else refreshes the bible panel.
                    if (source instanceof BuiltinItem) dictionary = true;
                    // The path is taken, and the module closed, before its list entries are
                    // cleared and the file is deleted.
                    final File dataFile = new File (source.filePath);
                    int index;
                    source.close();
                    // Each name list is searched, and matching slots in the name list and its
                    // paired object list are set to null, not removed, so the indices of the other
                    // modules stay aligned across both lists.
                    if ((index = BibleApp.instance.bibleNames.indexOf (descriptor.moduleName)) != -1) {
                        BibleApp.instance.bibleNames.set (index, null);
                        BibleApp.instance.bibles.set (index, null);
                    }
                    if ((index = BibleApp.instance.dictNames.indexOf (descriptor.moduleName)) != -1) {
                        BibleApp.instance.dictNames.set (index, null);
                        BibleApp.instance.dictionaries.set (index, null);
                    }
                    if ((index = BibleApp.instance.refNames.indexOf (descriptor.moduleName)) != -1) {
                        BibleApp.instance.refNames.set (index, null);
                        BibleApp.instance.references.set (index, null);
                    }
                    dataFile.delete();
                    if (dictionary) {
                        BibleApp.mainFrame.context.views.dictionaryPanel.refreshTabs();
                    } else {
                        BibleApp.mainFrame.context.views.biblePanel.refreshTabs();
                    }
                    // The catalog caller is told after the file and tabs are updated.
                    if (onDelete != null) {
                        onDelete.run();
                    }
                    // The user is asked to restart; Yes calls the main window's windowClosing
                    // directly with a null event.
                    msg = ui.translate ("You installed or removed some modules.") + " ";
                    msg += ui.translate ("Please restart Bible-Discovery for the changes to take effect.") + "\n";
                    msg += ui.translate ("Do you want to close Bible-Discovery now?");
                    if (ui.showConfirm (ui.translate ("Exit"), msg, this) == JOptionPane.YES_OPTION) {
                        BibleApp.mainFrame.mainWindow.windowClosing (null);
                    }
                    setVisible (false);
                }
            }
            // Download runs the callback and then hides the dialog; the button is only visible
            // when onDownload was supplied.
            if (event.getSource() != downloadButton) return;
            onDownload.run();
            setVisible (false);
        } catch (Throwable throwable) {
            ui.showError (throwable, this);
        }
    }

// ***********************************************************

}

// ***********************************************************
// ***********************************************************
