/*
 * Modal-style message dialog that switches contentHolder between two views. showList builds one
 * MessageItemPanel per visible row of the blog table. showMessage renders one message's text as
 * HTML, with placeholder tags filled in and a gradient header that leads back to the list. The
 * constructor builds a title header and a Close footer around contentHolder, then opens either the
 * list or the given message. Each view swap empties contentHolder, adds the new panels, then packs
 * and recenters. retryConnection refreshes the blog data and schedules showList through
 * ShowListTask.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.HtmlPane;
import app2.ObjectStack;
import app2.QueryResult;
import app2.ToolbarButton;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

final public class MessageDialog extends BaseDialog implements ActionListener {
  private AppUtils utils;
  private BibleApp app;
  private ActionButton closeButton;
  /**
   * Component passed to the constructor. Registration.create and the popups in retryConnection use
   * it as parent, and ShowListTask reads it too.
   */
  Component owner;
  private JPanel bodyPanel;
  private JPanel headerPanel;
  private ToolbarButton titleLabel;
  private JLabel placeholderLabel;
  private JLabel subtitleLabel;
  private JPanel listPanel;
  /**
   * Holds the scroll pane of the message currently shown.
   */
  private JPanel messageBody;
  private JScrollPane listScroll;
  private JPanel contentHolder;
  private JPanel rootPanel;
  public MessageDialog(Component owner_c) {
    this(owner_c,null);
  }

  /**
   * The parent frame is looked up from owner_c. A null message opens the list; otherwise that
   * message is opened.
   */
  public MessageDialog(Component owner_c,Message message) {super(JOptionPane.getFrameForComponent(owner_c),"",true);
    setResizable(true);
    owner = owner_c;
    utils = AppUtils.fontSizer;
    app = BibleApp.instance;
    GridBagConstraints constraints = (new GridBagConstraints());
 
    headerPanel = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(constraints);

    // Title text joins the language folder name, the version and the localized words for Blog and
    // News, with the second one lowercased.
    titleLabel = new ToolbarButton(BibleApp.getLanguageFolderName()+ "  v" + LicenseManager.getVersion() + " - "
      + utils.getString("Blog") + "," + utils.getString("News").toLowerCase(),
      ToolbarIcons.getBlogIcon());
    titleLabel.setEnabled(false);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 1;
    constraints.insets = new Insets(2,0,2,0);
    headerPanel.add(titleLabel,constraints);

    placeholderLabel = new JLabel();
    placeholderLabel.setEnabled(false);
    subtitleLabel = new JLabel();
    subtitleLabel.setEnabled(false);
    // Temporary text: showList or showMessage, one of which the constructor always calls,
    // overwrites it.
    subtitleLabel.setText("  -  ");
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0d;
    constraints.insets = new Insets(3,5,3,5);
    headerPanel.add(subtitleLabel,constraints);

    closeButton = new ActionButton(utils.getString("Close"));
    // The dialog listens to its own Close button; actionPerformed hides the dialog only for this
    // source.
    closeButton.addActionListener(this);

    final JPanel footerPanel = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(constraints);

    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0d;
    constraints.insets = new Insets(4,5,2,5);
    footerPanel.add(closeButton,constraints);

    listScroll = new JScrollPane();

    listPanel = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0d;
    constraints.weighty = 1.0d;
    constraints.insets = new Insets(4,5,2,5);
    listPanel.add(listScroll,constraints);

    messageBody = new JPanel(new GridBagLayout());

    contentHolder = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(constraints);

    bodyPanel = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(constraints);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0d;
    constraints.weighty = 1.0d;
    constraints.insets = new Insets(5,5,5,5);
    // contentHolder fills all spare space in row 0, while the footer in row 1 fills only
    // horizontally.
    bodyPanel.add(contentHolder,constraints);

    AppUtils.resetConstraints(constraints);
    constraints.gridy = 1;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0d;
    constraints.insets = new Insets(0,0,0,0);
    bodyPanel.add(footerPanel,constraints);

    rootPanel = new JPanel(new GridBagLayout());
    AppUtils.resetConstraints(constraints);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(0,5,0,5);
    rootPanel.add(headerPanel,constraints);

    constraints.gridy = 1;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0d;
    constraints.weighty = 1.0d;
    constraints.insets = new Insets(0,0,0,0);
    rootPanel.add(bodyPanel,constraints);

    // The first view is built before rootPanel is attached to the content pane, so its own pack
    // call runs without rootPanel in place.
    if((message == null)) {
      showList();
    }
    else {
      showMessage(message);
    }

    getContentPane().add("Center",rootPanel);
    // Packing again after attaching rootPanel sizes the dialog to the view just built.
    pack();
    AppUtils.centerDialog(this);
    setLocationRelativeTo(BibleApp.mainFrame);
  }

  /**
   * Rebuilds the list from the blog table on every call, so rows changed since the last call show
   * their current state, such as is_read set by showMessage.
   */
  public void showList() {
    subtitleLabel.setText(utils.getString("Blog") + ", " + utils.getString("News").toLowerCase());
    final JPanel listContainer = new JPanel(new GridBagLayout());
    final QueryResult qr = BibleApp.instance.sysDataDb.getBlogs();
    final GridBagConstraints constraints = new GridBagConstraints();

    boolean hasItems = false;
    for(int i = 0;i < qr.getRowCount();i++) {
      final Message item = new Message(qr,i);
      // Rows with isVisible false get no panel; hasItems records whether at least one row was
      // added.
      if((item.isVisible)) {
        hasItems = true;
        final Object data = item;
        // The Message itself is passed as the panel's data object, which MessageItemPanel gives to
        // its mouse listener.
        final MessageItemPanel panel = new MessageItemPanel(this,
          item.title,item.subtitle,true,data,true,item.isRead);

        AppUtils.resetConstraints(constraints);
        // Grid rows come from the query position, not from a count of shown rows. With rows 0 and
        // 2 visible, gridy is 1 and 5, and GridBagLayout gives the empty rows no height.
        constraints.gridy = (i << 1) + 1;
        constraints.gridx = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0d;
        constraints.weighty = 0.0d;
        constraints.insets = new Insets(0,0,0,0);
        listContainer.add(panel,constraints);
      }
    }
    // When there are no visible rows, including an empty table, a single localized notice fills
    // the container with 30-pixel insets.
    if(!hasItems) {
      final JLabel label = new JLabel();
      label.setText(utils.getString("No new message"));
      AppUtils.resetConstraints(constraints);
      constraints.gridy = 1;
      constraints.gridx = 1;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0d;
      constraints.weighty = 1.0d;
      constraints.insets = new Insets(30,30,30,30);
      listContainer.add(label,constraints);
    }

    // Replacing the viewport view drops the previous list panels.
    listScroll.getViewport().setView(listContainer);
    // Removes the message view, if one was shown, before listPanel is added again.
    contentHolder.removeAll();
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 1;
    constraints.gridx = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0d;
    constraints.weighty = 1.0d;
    constraints.insets = new Insets(5,5,5,5);
    contentHolder.add(listPanel,constraints);
    pack();
    AppUtils.centerDialog(this);
    setLocationRelativeTo(BibleApp.mainFrame);
  }

  // Substitutes a placeholder tag; the value is URL-decoded first when possible.
  private static String replaceTag(final String s,final String tag,String value) {
    // A null value leaves the tag untouched. For a Registration with no email, for example, the
    // text keeps "[EMAIL]" literally.
    if((value == null)) {
      return s;
    }
    try {
      // If decoding throws UnsupportedEncodingException, the undecoded value is used.
      value = AppUtils.decodeUrl(value);
    }
    catch(UnsupportedEncodingException e) {}
    return AppUtils.replace(s,tag,value);
  }

  /**
   * Tags are replaced one after another on the same string. A substituted value that itself
   * contains a later tag, such as an email containing "[OS_NAME]", is therefore substituted again.
   */
  public void showMessage(final Message message) {
    subtitleLabel.setText(message.title);
    String s = message.text;
    // Supplies the email and full name values for the first two tags.
    final Registration reg = Registration.create(owner);
    s = replaceTag(s,"[EMAIL]",reg.email);
    s = replaceTag(s,"[FULLNAME]",reg.fullName);
    // Tags passed "" are still substituted, because replaceTag skips only null values.
    s = replaceTag(s,"[ANDROID_VERSION_SDK]","");
    s = replaceTag(s,"[ANDROID_VERSION_RELEASE]","");
    s = replaceTag(s,"[OS_NAME]",System.getProperty("os.name"));
    s = replaceTag(s,"[OS_VERSION]",System.getProperty("os.version"));
    s = replaceTag(s,"[ANDROID_MANUFACTURER]","");
    s = replaceTag(s,"[ANDROID_MODEL]","");
    s = replaceTag(s,"[ANDROID_DEVICE]","");
    s = replaceTag(s,"[DEVICE_ID]","");
    s = replaceTag(s,"[DEVICE_RANDOM]",app.sysProps.getProperty("RANDOM"));
    final Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
    s = replaceTag(s,"[ANDROID_DISPLAYMETRICS_DENSITY]","");
    // Screen size in pixels as strings: a 1920x1080 screen gives "1920" for the width tag and
    // "1080" for the height tag.
    s = replaceTag(s,"[ANDROID_DISPLAYMETRICS_WIDTHPIXELS]",ss.width + "");
    s = replaceTag(s,"[ANDROID_DISPLAYMETRICS_HEIGHTPIXELS]",ss.height + "");
    s = replaceTag(s,"[ANDROID_DISPLAYMETRICS_DENSITYDPI]","");
    s = replaceTag(s,"[ANDROID_DISPLAYMETRICS_XDPI]","");
    s = replaceTag(s,"[ANDROID_DISPLAYMETRICS_YDPI]","");
    s = replaceTag(s,"[SYSTEM_PRGLANG]",BibleApp.instance.getLanguage2());
    s = replaceTag(s,"[SYSTEM_HOSTLANG]",BibleApp.getSystemLanguage());
    s = replaceTag(s,"[SYSTEM_MAINLANG]",BibleApp.getEffectiveLanguage());
    s = replaceTag(s,"[SYSTEM_LOCALE]",Locale.getDefault() + "");
    s = replaceTag(s,"[SYSTEM_COUNTRY]",Locale.getDefault().getCountry());
    s = replaceTag(s,"[SYSTEM_ISO3COUNTRY]",Locale.getDefault().getISO3Country());
    s = replaceTag(s,"[SYSTEM_ISANDROID]",BibleApp.isRestricted() + "");
    s = replaceTag(s,"[SYSTEM_ISWINDOWSPLATFORM]",AppUtils.isWindowsPlatform() + "");
    s = replaceTag(s,"[SYSTEM_ISLINUXPLATFORM]",AppUtils.isLinuxPlatform() + "");
    s = replaceTag(s,"[SYSTEM_ISUBUNTULINUXPLATFORM]",AppUtils.isUbuntuPlatform() + "");
    s = replaceTag(s,"[SYSTEM_ISMACOSPLATFORM]",AppUtils.isMacOsPlatform() + "");
    s = replaceTag(s,"[SYSTEM_ISBLACKBERRYPLATFORM]",AppUtils.isBlackBerryPlatform() + "");
    s = replaceTag(s,"[SYSTEM_ISAMAZONPLATFORM]",AppUtils.isAmazonPlatform() + "");
    s = replaceTag(s,"[SYSTEM_ISGOOGLEANDROIDPLATFORM]",BibleApp.isTrialMode() + "");
    // "#OP;" links become in-app operations handled by LinkClickListener
    s = AppUtils.replace(s,"#OP;","OPERATION;");

    final GridBagConstraints constraints = new GridBagConstraints();
    // A new read-only HTML pane is built on each call.
    final HtmlPane textPane = new HtmlPane();
    textPane.setEditable(false);
    textPane.setEditorKit(textPane.getEditorKitForContentType("text/html"));
    // The message text is treated as an HTML body fragment.
    textPane.setText("<html><body>" + s + "</body></html>");
    textPane.select(0,0);
    textPane.setMinimumSize(new Dimension(200,100));
    textPane.setMargin(new Insets(8,8,8,8));
    // LinkClickListener opens URL links; for OPERATION; links it runs the command and hides this
    // dialog.
    textPane.addMouseListener(new LinkClickListener(this,textPane));
    final JScrollPane sp = new JScrollPane(textPane);
    // A local header, separate from the headerPanel field, drawn with the grey gradient. Clicking
    // it returns to the list through ListClickAdapter.
    final JPanel headerPanel = new GradientPanel(this,new GridBagLayout());
    AppUtils.resetConstraints(constraints);
    headerPanel.addMouseListener(new ListClickAdapter(this));
    final JLabel titleLabel = new JLabel(ToolbarIcons.getArrowPreviousIcon());
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0d;
    constraints.weighty = 0.0d;
    constraints.insets = new Insets(0,0,0,5);
    headerPanel.add(titleLabel,constraints);
    final JLabel subtitleLabel = new JLabel();
    subtitleLabel.setText("<html><body>" + utils.getString("Blog") + ", " + utils.getString("News").toLowerCase() +
      "</body></html>");
    subtitleLabel.setOpaque(false);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0d;
    constraints.weighty = 0.0d;
    constraints.insets = new Insets(0,0,0,5);
    headerPanel.add(subtitleLabel,constraints);
    messageBody.removeAll();
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0d;
    constraints.weighty = 1.0d;
    constraints.insets = new Insets(0,0,0,0);
    messageBody.add(sp,constraints);
    contentHolder.removeAll();
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0d;
    constraints.weighty = 0.0d;
    constraints.insets = new Insets(0,5,0,5);
    contentHolder.add(headerPanel,constraints);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 1;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0d;
    constraints.weighty = 1.0d;
    constraints.insets = new Insets(5,5,5,5);
    contentHolder.add(messageBody,constraints);
    // Only an unread message updates its blog row, by rowId, to is_read 'yes'. Setting the flag on
    // the object stops a later showMessage of the same instance from writing again.
    if(!message.isRead) {
      BibleApp.instance.sysDataDb.execute("UPDATE blog" +
        " SET " + "is_read=" + BibleDatabase2.quote("yes") +
        " WHERE id = " + message.rowId);
      message.isRead = true;
    }
    pack();
    AppUtils.centerDialog(this);
    setLocationRelativeTo(BibleApp.mainFrame);
  }

  /**
   * Refreshes the stored blog data, then hands a ShowListTask to AppUtils.runInBackground. If
   * refresh throws, the list is not rebuilt.
   */
  public void retryConnection() {
    try {
      final BlogRefresher config = BlogRefresher.createDefault();
      config.refresh(false);
      AppUtils.runInBackground(new ShowListTask(this));
    }
    catch(IOException exception) {
      // Stays 0 if the count query throws, so a failed query shows no notice.
      int emptyMessages = 0;
      try {
        new ObjectStack().append(1);
        final QueryResult qr = BibleApp.instance.sysDataDb.query("SELECT count(*) " +
          " FROM blog");
        int n = 0;
        if(qr != null && qr.getRowCount() > 0) {
          // The first column of the first row holds the count; a null or empty result leaves n at
          // 0.
          n = (Integer)qr.getValue(0,0);
        }
        // A count of 0 gives 1 and the connection notice; a count of 5 gives 0 and no notice.
        emptyMessages = n != 0 ? 0 : 1;
      }
      catch(Throwable t) {}
      // Only complain about the connection when there are no stored messages to show
      if((emptyMessages != 0)) {
        AppUtils.fontSizer.showMessage(
          AppUtils.fontSizer.getString("Please check your internet connection and try it again."),owner);
      }
    }
    catch(Throwable thrown) {
      // Any other failure from refresh or scheduling is reported with owner as parent.
      AppUtils.fontSizer.showError(thrown,owner);
    }
  }

  /**
   * Hides the dialog only when the event comes from closeButton; events from any other source
   * return early. Exceptions are reported rather than passed back to the event dispatcher.
   */
  @Override
  public void actionPerformed(final ActionEvent actionEvent) {
    try {
      String s = null;
      if((actionEvent.getSource() instanceof ToolbarButton)) {
        s = ((ToolbarButton)actionEvent.getSource()).getActionCommand();
      }
      else if((actionEvent.getSource() instanceof ActionButton)) {
        s = ((ActionButton)actionEvent.getSource()).getActionCommand();
      }
      else {
        actionEvent.getSource();
      }
      actionEvent.getSource();
      if(actionEvent.getSource() != closeButton) {
        return;
      }
      setVisible(false);
    }
    catch(Throwable exception) {
      AppUtils.fontSizer.showError(exception);
    }
  }
}
