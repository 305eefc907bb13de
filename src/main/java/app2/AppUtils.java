package app2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The program's shared utility class. The main window makes one instance ({@code new AppUtils(frame)});
 * it is held in the static {@link #FontSizer} field and its aliases. It translates labels through the
 * main window's language file, shows message boxes and sets up dialogs, gives icons, platform flags,
 * string, number, date, path, network, logging, threading, clipboard and byte helpers, and the row
 * searches over a {@link QueryResult}.
 */
public class AppUtils {
	/**
	 * The one instance, set by the constructor. The other six names hold the same object.
	 */
	public static AppUtils FontSizer;
	public static AppUtils fontSizer;
	public static AppUtils instance;
	public static AppUtils ui;
	public static AppUtils errorLog;
	public static AppUtils errorReporter;
	public static AppUtils translator;

	/**
	 * The main window: it receives the table commands, translates and holds the settings.
	 */
	public ActionHandler actions;
	/**
	 * The same main window as a frame and as the program's main object.
	 */
	public JFrame frame;
	public ActionHandler discovery;
	/**
	 * The component dialogs are placed over and the one the wait cursor is set on.
	 */
	public Component mainComponent;
	public Component ownerComponent;
	/**
	 * The folder the language files are written to.
	 */
	public String langDir;
	/**
	 * The settings store of the main window, under the names the history binders use.
	 */
	public final Settings settings = new Settings();
	/**
	 * The two tables taking part in a table comparison.
	 */
	public ResultTable buffer1;
	public ResultTable buffer2;

	/**
	 * The main window's settings store.
	 */
	public final class Settings {
		public ValueStore getStore() {
			return actions == null ? null : actions.getOptions();
		}
		public ValueStore getStorage() {
			return getStore();
		}
	}

	/**
	 * Makes the instance for the main window and publishes it under every static name.
	 */
	public AppUtils(ActionHandler frame) {
		this.actions = frame;
		this.frame = frame;
		this.discovery = frame;
		this.mainComponent = frame;
		this.ownerComponent = frame;
		this.langDir = new File(".").getAbsolutePath();
		FontSizer = this;
		fontSizer = this;
		instance = this;
		ui = this;
		errorLog = this;
		errorReporter = this;
		translator = this;
	}

	/* ------------------------------------------------------------------ */
	/* Translation                                                          */
	/* ------------------------------------------------------------------ */

	/**
	 * The text in the interface language: the entry of the language file loaded by the main
	 * window, or the text itself when there is none.
	 */
	public String translate(String text) {
		if (text == null) return "";
		if (this.actions == null) return text;
		String translated = this.actions.translate(text);
		return isEmpty(translated) ? text : translated;
	}
	public String getString(String text) { return translate(text); }
	public String getMessage(String text) { return translate(text); }
	public String localize(String text) { return translate(text); }
	public String getLabel(String text) { return translate(text); }

	/**
	 * The message of a throwable, or its class name when it has none.
	 */
	public String getMessage(Throwable t) {
		if (t == null) return "";
		String message = t.getLocalizedMessage();
		return isEmpty(message) ? t.getClass().getName() : message;
	}

	/**
	 * The translated texts of the standard dialog buttons: Ok, Cancel, Yes, No.
	 */
	public String[] getTexts() {
		return new String[] { translate("Ok"), translate("Cancel"), translate("Yes"), translate("No") };
	}

	/**
	 * Puts the standard dialog button texts (Ok, Cancel, Yes, No) into the look and feel.
	 */
	public void setTexts(String[] texts) {
		UIManager.put("OptionPane.okButtonText", texts[0]);
		UIManager.put("OptionPane.cancelButtonText", texts[1]);
		UIManager.put("OptionPane.yesButtonText", texts[2]);
		UIManager.put("OptionPane.noButtonText", texts[3]);
	}

	/**
	 * A text for an HTML label: its newlines as line breaks.
	 */
	public static String toHtml(String text) {
		return toHtmlLines(text);
	}

	/* ------------------------------------------------------------------ */
	/* Message boxes and questions                                          */
	/* ------------------------------------------------------------------ */

	/**
	 * The component message boxes are placed over when the caller gives none.
	 */
	private static Component owner() {
		return FontSizer == null ? null : FontSizer.mainComponent;
	}

	/**
	 * The title of the program's message boxes.
	 */
	private static String title(String title) {
		if (!isEmpty(title)) return title;
		return FontSizer == null || FontSizer.frame == null ? "" : FontSizer.frame.getTitle();
	}

	public static void showMessage(String message) {
		showMessage("", (Object) message, owner());
	}
	public static void showMessage(String title, Object message) {
		showMessage(title, message, owner());
	}
	public static void showMessage(String message, Component parent) {
		showMessage("", (Object) message, parent);
	}
	/**
	 * An information box with the given title and content over the given component.
	 */
	public static void showMessage(String title, Object message, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title(title), JOptionPane.INFORMATION_MESSAGE);
	}
	/**
	 * An information box with the given icon (null: the standard one).
	 */
	public static void showMessage(String title, Object message, Icon icon, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title(title), JOptionPane.INFORMATION_MESSAGE, icon);
	}
	public static void showMessage(String title, Object[] message, Component parent) {
		showMessage(title, (Object) message, parent);
	}
	public static void showMessage(Throwable t, Object parent) {
		reportError(t, parent);
	}
	public static void showInfoDialog(String title, Object message, Component parent) { showMessage(title, message, parent); }
	public static void showInfo(String message) { showMessage(message); }
	public static void showInfoMessage(String message) { showMessage(message); }
	public static void showAlert(String message) { showMessage(message); }
	public static void showDialog(String title, String message) { showMessage(title, (Object) message); }
	public static void showContent(String title, Object[] content) { showMessage(title, (Object) content); }

	/**
	 * A warning box.
	 */
	public static void showWarning(String message) {
		JOptionPane.showMessageDialog(owner(), message, title(""), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * An error box with the given title and text.
	 */
	public static void showError(String title, String message) {
		JOptionPane.showMessageDialog(owner(), message, title(title), JOptionPane.ERROR_MESSAGE);
	}
	public static void showError(String message) { showError("", message); }
	public static void showError(String message, Component parent) { showErrorMessage(message, parent); }
	/**
	 * An error box with the given title and text over the given component.
	 */
	public static void showError(String title, String message, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title(title), JOptionPane.ERROR_MESSAGE);
	}
	public static void showErrorMessage(String message) { showErrorMessage(message, owner()); }
	public static void showErrorMessage(String message, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title(""), JOptionPane.ERROR_MESSAGE);
	}
	public static void showErrorMessage(String title, String message, Throwable t) {
		logError(message, t);
		if (FontSizer != null) FontSizer.showBugReport(title, message, t, owner());
	}
	public void showError(String title, Throwable t) {
		logError(title, t);
		showBugReport(title, getMessage(t), t, owner());
	}
	public void showError(Throwable t) { showError(t, owner()); }
	/**
	 * Logs the throwable and shows it in an error box that offers a bug report, over the given
	 * component (or the main window when the owner given is no component).
	 */
	public void showError(Throwable t, Object parent) {
		logError(t);
		showBugReport("", getMessage(t), t, parent instanceof Component ? (Component) parent : owner());
	}
	public void handleError(Throwable t) { showError(t); }
	public void handleError(Throwable t, Object parent) { showError(t, parent); }
	public void handleException(Throwable t) { showError(t); }
	public void report(Throwable t) { showError(t); }
	public void report(Throwable t, Object parent) { showError(t, parent); }
	public static void reportError(Throwable t) { reportError(t, owner()); }
	/**
	 * Shows an error as {@link #showError(Throwable, Object)}; before the main window has made the
	 * instance it is only logged.
	 */
	public static void reportError(Throwable t, Object parent) {
		if (FontSizer != null) FontSizer.showError(t, parent);
		else logError(t);
	}
	/**
	 * Writes an error text to the error log.
	 */
	public static void reportError(String text) { logError(text); }

	/**
	 * Shows the error box of app2/BugReportDialog on the event thread: Ok, or Bug report which
	 * shows the report text to send.
	 */
	private void showBugReport(String title, Object message, Throwable t, Component parent) {
		Object[] options = new Object[] { translate("Ok"), translate("Bug report") };
		runLater(new BugReportDialog(this, parent, message, title(title), options, t));
	}

	/**
	 * A Yes/No question; returns the JOptionPane answer.
	 */
	public int confirm(String title, String message, Component parent) {
		return JOptionPane.showConfirmDialog(parent, message, title(title), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	}
	public int confirm(String title, String message) { return confirm(title, message, owner()); }
	public int showConfirm(String title, String message, Component parent) { return confirm(title, message, parent); }
	public int showYesNoDialog(String title, String message, Component parent) { return confirm(title, message, parent); }
	public int askConfirm(String title, String message) { return confirm(title, message, owner()); }
	public int askQuestion(String title, String message, Component parent) { return confirm(title, message, parent); }

	/**
	 * A Yes/No question whose content may hold components; returns the JOptionPane answer.
	 */
	public int showOptionDialog(String title, Object[] content, Component parent) {
		return JOptionPane.showConfirmDialog(parent, content, title(title), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	}
	public int showOptionDialog(String title, String message) {
		return confirm(title, message, owner());
	}

	/**
	 * An HTML text in a read-only pane inside a message box.
	 */
	public void showHtmlDialog(String title, Object html, Component parent) {
		JEditorPane pane = new JEditorPane("text/html", String.valueOf(html));
		pane.setEditable(false);
		pane.addHyperlinkListener(e -> {
			if (e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
				openUrl(e.getURL().toString(), true);
		});
		JScrollPane scroller = new JScrollPane(pane);
		scroller.setPreferredSize(new Dimension(500, 350));
		pane.setCaretPosition(0);
		JOptionPane.showMessageDialog(parent, scroller, title(title), JOptionPane.PLAIN_MESSAGE);
	}
	public void showHelpHtml(String html) { showHtmlDialog(translate("Help"), html, owner()); }

	/**
	 * The message shown when a limited function reaches its limit in the unregistered program.
	 */
	public static void showLimitMessage(String message) {
		showMessage("", (Object) (FontSizer.translate("This function is limited in the unregistered version.")
				+ (isEmpty(message) ? "" : "\n" + message)));
	}

	/**
	 * A short hint in a tool-tip styled box.
	 */
	public static void showHint(String hint) {
		JOptionPane.showMessageDialog(owner(), hint, title(""), JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Shows a text in the main window's title while work goes on, and logs it.
	 */
	public static void showStatus(String text) {
		final String previous = status;
		status = text == null ? "" : text;
		if (FontSizer != null && FontSizer.frame != null) {
			final JFrame f = FontSizer.frame;
			final String shown = status;
			runLater(() -> {
				String t = f.getTitle() == null ? "" : f.getTitle();
				if (!isEmpty(previous) && t.endsWith(" - " + previous))
					t = t.substring(0, t.length() - previous.length() - 3);
				f.setTitle(isEmpty(shown) ? t : t + " - " + shown);
			});
		}
	}
	public static void setStatus(String text) { showStatus(text); }
	public static void announce(String text) { showStatus(text); }

	/**
	 * The status text shown last.
	 */
	public static String status = "";

	/**
	 * The progress state of the running work: 0 none, 1 busy, 2 done. The wait cursor is on while busy.
	 */
	public static int progressState;
	public static void setProgressState(int state) {
		progressState = state;
		if (state == 1) setWaitCursor(owner());
		else clearWaitCursor(owner());
	}
	public static void stopBusy() { setProgressState(0); }

	/* ------------------------------------------------------------------ */
	/* Dialog and window set-up, layout                                     */
	/* ------------------------------------------------------------------ */

	/**
	 * Sets a dialog up: the text direction of the interface language, sized to its content within
	 * the screen, centred over its owner.
	 */
	public static void setupDialog(Window w) {
		setupDialog(w, 0);
	}
	/**
	 * Sets a dialog up as {@link #setupDialog(Window)}, made wider by the given number of pixels.
	 */
	public static void setupDialog(Window w, int extraWidth) {
		setOrientation(w, isRtl());
		w.pack();
		w.setSize(w.getWidth() + extraWidth, w.getHeight());
		fitToScreen(w);
		center(w);
	}
	public static void setupDialog(Window w, Component parent, boolean pack, boolean fit) {
		placeWindow(w, parent, pack, fit);
	}
	public static void initDialog(Window w) { setupDialog(w); }
	public static void prepareDialog(Window w) { setupDialog(w); }
	public static void styleDialog(Window w) { setupDialog(w); }
	public static void applyDialogSettings(Window w) { setupDialog(w); }
	public static void decorate(Window w) { setupDialog(w); }
	public static void fitDialog(Window w) { setupDialog(w); }

	/**
	 * Places a window over the given component: sized to its content when pack is set, kept
	 * within the screen when fit is set.
	 */
	public static void placeWindow(Window w, Component parent, boolean pack, boolean fit) {
		if (pack) w.pack();
		if (fit) fitToScreen(w);
		w.setLocationRelativeTo(parent);
	}

	/**
	 * Lets the Escape key close a dialog.
	 */
	public static void register(final JDialog dialog) {
		javax.swing.KeyStroke escape = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
		dialog.getRootPane().registerKeyboardAction(e -> dialog.setVisible(false), escape,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Centres a window over its owner, or on the screen when it has none.
	 */
	public static void center(Window w) {
		w.setLocationRelativeTo(w.getOwner());
	}
	public static void centerDialog(Window w) { center(w); }
	public static void centerOnScreen(Window w) { center(w); }
	public static void centerWindow(Window w) { center(w); }

	/**
	 * Shrinks a window to the screen size and moves it onto the screen.
	 */
	public static void fitToScreen(Window w) {
		Rectangle screen = GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, 1024, 768)
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int width = Math.min(w.getWidth(), screen.width);
		int height = Math.min(w.getHeight(), screen.height);
		w.setSize(width, height);
		int x = Math.max(screen.x, Math.min(w.getX(), screen.x + screen.width - width));
		int y = Math.max(screen.y, Math.min(w.getY(), screen.y + screen.height - height));
		w.setLocation(x, y);
	}

	/**
	 * The position of a component on the screen.
	 */
	public static Point getScreenLocation(Component c) {
		return c.getLocationOnScreen();
	}
	public static Point getScreenPosition(Component c) { return getScreenLocation(c); }

	/**
	 * The mouse pointer's position relative to the given component.
	 */
	public static Point pointerLocation(Component c) {
		PointerInfo info = MouseInfo.getPointerInfo();
		Point p = info == null ? new Point(0, 0) : info.getLocation();
		SwingUtilities.convertPointFromScreen(p, c);
		return p;
	}

	/**
	 * Puts grid-bag constraints back to their defaults.
	 */
	public static void resetConstraints(GridBagConstraints c) {
		GridBagConstraints d = new GridBagConstraints();
		c.gridx = d.gridx;
		c.gridy = d.gridy;
		c.gridwidth = d.gridwidth;
		c.gridheight = d.gridheight;
		c.weightx = d.weightx;
		c.weighty = d.weighty;
		c.anchor = d.anchor;
		c.fill = d.fill;
		c.insets = new Insets(0, 0, 0, 0);
		c.ipadx = d.ipadx;
		c.ipady = d.ipady;
	}
	public static void initConstraints(GridBagConstraints c) { resetConstraints(c); }
	public static void setupConstraints(GridBagConstraints c) { resetConstraints(c); }
	public static void setDefaults(GridBagConstraints c) { resetConstraints(c); }

	/**
	 * The scroll pane around a component, or null.
	 */
	public static JScrollPane getScrollPane(Component c) {
		return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, c);
	}
	public static JScrollPane findScrollPane(Component c) { return getScrollPane(c); }
	public static JScrollPane getEnclosingScrollPane(Component c) { return getScrollPane(c); }

	/**
	 * The first tree inside a component (the component itself included), or null.
	 */
	public static BaseTree findTree(Component c) {
		if (c instanceof BaseTree) return (BaseTree) c;
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				BaseTree tree = findTree(children[i]);
				if (tree != null) return tree;
			}
		}
		return null;
	}

	/**
	 * The frame a component is in, or null.
	 */
	public static JFrame getOwnerFrame(Component c) {
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		return w instanceof JFrame ? (JFrame) w : null;
	}

	/**
	 * Selects the tab with the given title in the main window.
	 */
	public static boolean focusTab(String title) {
		return FontSizer != null && FontSizer.frame != null && focusTab(FontSizer.frame.getContentPane(), title);
	}
	private static boolean focusTab(Component c, String title) {
		if (c instanceof JTabbedPane) {
			JTabbedPane tabs = (JTabbedPane) c;
			int index = tabs.indexOfTab(title);
			if (index != -1) {
				tabs.setSelectedIndex(index);
				Component tab = tabs.getComponentAt(index);
				if (tab != null) tab.requestFocusInWindow();
				return true;
			}
		}
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++)
				if (focusTab(children[i], title)) return true;
		}
		return false;
	}

	/**
	 * Sets a component's text direction: right to left when rtl is set.
	 */
	public static void setOrientation(Component c, boolean rtl) {
		c.applyComponentOrientation(rtl ? java.awt.ComponentOrientation.RIGHT_TO_LEFT
				: java.awt.ComponentOrientation.LEFT_TO_RIGHT);
	}
	public static void applyTextDirection(Component c, boolean rtl) { setOrientation(c, rtl); }

	/**
	 * True when the interface is laid out right to left.
	 */
	public static boolean isRtl() {
		if (FontSizer != null && FontSizer.frame != null)
			return !FontSizer.frame.getComponentOrientation().isLeftToRight();
		return !java.awt.ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight();
	}

	/**
	 * Switches the look and feel, given by its installed name (as the menu lists it) or class
	 * name, and redraws the main window with it.
	 */
	public void setLookAndFeel(String name) {
		try {
			String className = name;
			UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
			for (int i = 0; i < installed.length; i++)
				if (installed[i].getName().equals(name)) className = installed[i].getClassName();
			UIManager.setLookAndFeel(className);
			if (this.frame != null) SwingUtilities.updateComponentTreeUI(this.frame);
		}
		catch (Exception e) {
			logError(e);
		}
	}

	/**
	 * Lays out and repaints a component.
	 */
	public static void refresh(Component c) {
		c.invalidate();
		c.validate();
		c.repaint();
	}

	/**
	 * A tree or list row height fitting the font.
	 */
	public static int computeRowHeight(Font font, Component c) {
		return c.getFontMetrics(font).getHeight() + 2;
	}

	/**
	 * Shows and clears the wait cursor on a component.
	 */
	public static void setWaitCursor(Component c) {
		if (c != null) c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	public static void showWaitCursor(Component c) { setWaitCursor(c); }
	public static void clearWaitCursor(Component c) {
		if (c != null) c.setCursor(Cursor.getDefaultCursor());
	}
	public static void hideWaitCursor(Component c) { clearWaitCursor(c); }

	/* ------------------------------------------------------------------ */
	/* Button order and layout flags                                        */
	/* ------------------------------------------------------------------ */

	/**
	 * True where the confirming button comes before Cancel (everywhere but on the Mac, whose
	 * dialogs put the default button last).
	 */
	public static boolean isOkFirst() { return !isMac(); }
	public static boolean isOkButtonFirst() { return isOkFirst(); }
	public static boolean isDefaultButtonFirst() { return isOkFirst(); }
	public static boolean isSaveFirst() { return isOkFirst(); }
	public static boolean registerFirst() { return isOkFirst(); }
	public static boolean isAutoSync() { return isOkFirst(); }
	public static boolean isSyncEnabled() { return isOkFirst(); }
	/**
	 * True where Cancel or Close comes first (the Mac order).
	 */
	public static boolean isCancelFirst() { return !isOkFirst(); }
	public static boolean closeButtonFirst() { return isCancelFirst(); }
	public static boolean isReversedButtonOrder() { return isCancelFirst(); }
	public static boolean isNarrowLayout() { return isCancelFirst(); }
	/**
	 * True for the Mac layout of the text panes: a flat indent instead of a hanging one.
	 */
	public static boolean isCompactLayout() { return isMac(); }

	/**
	 * True when touch-screen mode is switched on in the settings (IS_TOUCH_SCREEN).
	 */
	public static boolean isTouchMode() {
		ValueStore options = options();
		return options != null && "YES".equals(options.getValue("IS_TOUCH_SCREEN", "NO"));
	}

	/**
	 * The main window's settings store, or null before it exists.
	 */
	private static ValueStore options() {
		return FontSizer == null || FontSizer.actions == null ? null : FontSizer.actions.getOptions();
	}

	/* ------------------------------------------------------------------ */
	/* Platform                                                             */
	/* ------------------------------------------------------------------ */

	private static String osName() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
	}
	public static boolean isMac() { return osName().startsWith("mac"); }
	public static boolean isMacOs() { return isMac(); }
	public static boolean isMacOsPlatform() { return isMac(); }
	public static boolean isMacLike() { return isMac(); }
	public static boolean isMacStyle() { return isMac(); }
	/**
	 * True when running on the Mac from an application bundle.
	 */
	public static boolean isMacApp() {
		return isMac() && System.getProperty("java.class.path", "").contains(".app/Contents/");
	}
	public static boolean isWindows() { return osName().startsWith("windows"); }
	public static boolean isWindowsPlatform() { return isWindows(); }
	/**
	 * True on Windows Vista (version 6.0) or later.
	 */
	public static boolean isVistaOrAbove() {
		if (!isWindows()) return false;
		return parseDouble(System.getProperty("os.version", "0")) >= 6.0;
	}
	public static boolean isLinux() { return osName().startsWith("linux"); }
	public static boolean isLinuxPlatform() { return isLinux(); }
	/**
	 * True on an Ubuntu Linux (its os-release file names it).
	 */
	public static boolean isUbuntuLinux() {
		if (!isLinux()) return false;
		StringBuilder release = readFile("/etc", "os-release", false);
		return release != null && release.toString().toLowerCase(Locale.ROOT).contains("ubuntu");
	}
	public static boolean isUbuntuPlatform() { return isUbuntuLinux(); }
	/**
	 * True on an Amazon device (the Java vendor or system names it).
	 */
	public static boolean isAmazon() {
		return (System.getProperty("java.vendor", "") + " " + osName()).toLowerCase(Locale.ROOT).contains("amazon");
	}
	public static boolean isAmazonPlatform() { return isAmazon(); }
	/**
	 * True on a BlackBerry device (the Java vendor or system names it).
	 */
	public static boolean isBlackBerry() {
		return (System.getProperty("java.vendor", "") + " " + osName()).toLowerCase(Locale.ROOT).contains("blackberry");
	}
	public static boolean isBlackBerryPlatform() { return isBlackBerry(); }
	/**
	 * The Java version, e.g. "17.0.9".
	 */
	public static String getJavaVersion() {
		return System.getProperty("java.version", "");
	}

	/* ------------------------------------------------------------------ */
	/* Icons: blank placeholder images                                      */
	/* ------------------------------------------------------------------ */

	/**
	 * A blank (transparent) 16 by 16 icon: the program carries no art.
	 */
	public static Icon getIcon() {
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
	public static Icon getButtonIcon() { return getIcon(); }
	public static Icon getOkIcon() { return getIcon(); }
	public static Icon getCancelIcon() { return getIcon(); }
	public static Icon getCancelButtonIcon() { return getIcon(); }
	public static Icon cancelIcon() { return getIcon(); }
	public static Icon getCloseIcon() { return getIcon(); }
	public static Icon getCompareIcon() { return getIcon(); }
	public static Icon getCopyIcon() { return getIcon(); }
	public static Icon copyIcon() { return getIcon(); }
	public static Icon getCopyVersesIcon() { return getIcon(); }
	public static Icon getCutIcon() { return getIcon(); }
	public static Icon getPasteIcon() { return getIcon(); }
	public static Icon getFindNextIcon() { return getIcon(); }
	public static Icon getFindPrevIcon() { return getIcon(); }
	public static Icon getHistoryIcon() { return getIcon(); }
	public static Icon getImportIcon() { return getIcon(); }
	public static Icon getLaterIcon() { return getIcon(); }
	public static Icon laterIcon() { return getIcon(); }
	public static Icon getMenuIcon() { return getIcon(); }
	public static Icon getMoreIcon() { return getIcon(); }
	public static Icon getNewIcon() { return getIcon(); }
	public static Icon getNextIcon() { return getIcon(); }
	public static Icon getPreviousIcon() { return getIcon(); }
	public static Icon getRegistrationIcon() { return getIcon(); }
	public static Icon registerIcon() { return getIcon(); }
	public static Icon getRequestIcon() { return getIcon(); }
	public static Icon getRestoreIcon() { return getIcon(); }
	public static Icon getSaveIcon() { return getIcon(); }
	public static Icon getSaveButtonIcon() { return getIcon(); }
	public static Icon getSearchIcon() { return getIcon(); }
	public static Icon getStopIcon() { return getIcon(); }
	public static Icon getSyncIcon() { return getIcon(); }

	/* ------------------------------------------------------------------ */
	/* Fonts and text metrics                                               */
	/* ------------------------------------------------------------------ */

	public Font createFont(String name, int style, int size) { return new Font(name, style, size); }
	public Font makeFont(String name, int style, int size) { return createFont(name, style, size); }

	/**
	 * A font like the given one with another family (null or "" keeps it), style (a Font style
	 * number or a name such as "BOLD_ITALIC"; null keeps it) and size (0 or less keeps it).
	 */
	public static Font deriveFont(Font font, String family, Object style, int size) {
		String name = isEmpty(family) ? font.getFamily() : family;
		int st = font.getStyle();
		if (style instanceof Number) st = ((Number) style).intValue();
		else if (style instanceof String && !isEmpty((String) style)) {
			String s = ((String) style).toUpperCase(Locale.ROOT);
			st = Font.PLAIN;
			if (s.contains("BOLD")) st |= Font.BOLD;
			if (s.contains("ITALIC")) st |= Font.ITALIC;
		}
		int sz = size > 0 ? size : font.getSize();
		return new Font(name, st, sz);
	}
	public Font resizeFont(Font f, String family, Object style, int size) { return deriveFont(f, family, style, size); }
	public Font applyFont(Font f, String family, Object style, int size) { return deriveFont(f, family, style, size); }
	public Font applyStyle(Font f, String family, Object style, int size) { return deriveFont(f, family, style, size); }
	public Font styleFont(Font f, String family, Object style, int size) { return deriveFont(f, family, style, size); }
	public Font styledFont(Font f, String family, Object style, int size) { return deriveFont(f, family, style, size); }
	public Font getFont(Font f, String family, Object style, int size) { return deriveFont(f, family, style, size); }

	/**
	 * The font family names installed.
	 */
	public static String[] getFontFamilies() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}

	/**
	 * The interface's general font size: that of the look and feel's label font.
	 */
	public int getFontSize() {
		Font f = UIManager.getFont("Label.font");
		return f == null ? 12 : f.getSize();
	}
	public int getBaseFontSize() { return getFontSize(); }
	/**
	 * The line height of the interface's label font.
	 */
	public int getLineHeight() {
		Font f = UIManager.getFont("Label.font");
		if (f == null) f = new Font(Font.DIALOG, Font.PLAIN, getFontSize());
		JComponent c = new javax.swing.JLabel();
		return c.getFontMetrics(f).getHeight();
	}

	/**
	 * The width in pixels of a text in a font, as the component draws it.
	 */
	public static int textWidth(String text, Font font, Component c) {
		FontMetrics metrics = c.getFontMetrics(font);
		return metrics.stringWidth(text == null ? "" : text);
	}
	public static int measureWidth(String text, Font font, Component c) { return textWidth(text, font, c); }

	/**
	 * A prototype text for sizing a list or box: the sample repeated count times.
	 */
	public static String sampleText(String sample, int count) { return repeat(sample, count); }
	public static String createSample(String sample, int count) { return repeat(sample, count); }
	public static String createPrototype(String sample, int count) { return repeat(sample, count); }
	public static String fontSized(String sample, int count) { return repeat(sample, count); }

	/* ------------------------------------------------------------------ */
	/* Images                                                               */
	/* ------------------------------------------------------------------ */

	/**
	 * An image copied into a BufferedImage of its size.
	 */
	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) return (BufferedImage) image;
		image = new ImageIcon(image).getImage();
		BufferedImage result = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)),
				BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = result.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return result;
	}
	/**
	 * An image copied into a BufferedImage of the screen's colour model.
	 */
	public static BufferedImage toCompatibleImage(Image image) {
		BufferedImage source = toBufferedImage(image);
		if (GraphicsEnvironment.isHeadless()) return source;
		BufferedImage result = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().createCompatibleImage(source.getWidth(), source.getHeight(),
						source.getTransparency());
		java.awt.Graphics2D g = result.createGraphics();
		g.drawImage(source, 0, 0, null);
		g.dispose();
		return result;
	}
	/**
	 * An image scaled to fit within the given width and height, keeping its proportions.
	 */
	public static BufferedImage scaleImage(BufferedImage image, int width, int height) {
		double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
		int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
		BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = result.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return result;
	}

	/* ------------------------------------------------------------------ */
	/* Strings                                                              */
	/* ------------------------------------------------------------------ */

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
	/**
	 * True for null or a text of white space only.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
	public static boolean isEmptyString(String s) { return isEmpty(s); }
	public static boolean isZero(double value) { return value == 0; }
	/**
	 * True for a value not given: negative (parsePrice gives -1 for a missing price).
	 */
	public static boolean isUnset(double value) { return value < 0; }
	/**
	 * True for a yes-like setting value: Y, YES, TRUE, ON or 1 (any case).
	 */
	public static boolean isTrueValue(String s) {
		if (s == null) return false;
		String v = s.trim().toUpperCase(Locale.ROOT);
		return v.equals("Y") || v.equals("YES") || v.equals("TRUE") || v.equals("ON") || v.equals("1");
	}
	public static String orDefault(String value, String otherwise) { return value == null ? otherwise : value; }
	public static String nullToDefault(String value, String otherwise) { return orDefault(value, otherwise); }
	public static int orDefaultInt(Integer value, int otherwise) { return value == null ? otherwise : value.intValue(); }
	public static int valueOrDefault(Integer value, int otherwise) { return orDefaultInt(value, otherwise); }
	public static int defaultIfNull(Integer value, int otherwise) { return orDefaultInt(value, otherwise); }
	public static double orDefaultDouble(Double value, double otherwise) { return value == null ? otherwise : value.doubleValue(); }
	public static float orDefaultFloat(Float value, float otherwise) { return value == null ? otherwise : value.floatValue(); }
	public static boolean orDefaultBoolean(Boolean value, boolean otherwise) { return value == null ? otherwise : value.booleanValue(); }

	/**
	 * True when the list holds the value.
	 */
	public static boolean contains(Object[] list, Object value) {
		if (list == null) return false;
		for (int i = 0; i < list.length; i++)
			if (list[i] == null ? value == null : list[i].equals(value)) return true;
		return false;
	}
	public static boolean contains(java.util.Collection list, Object value) {
		return list != null && list.contains(value);
	}
	/**
	 * True when the text holds any of the given characters.
	 */
	public static boolean containsAny(String s, String chars) {
		if (s == null || chars == null) return false;
		for (int i = 0; i < s.length(); i++)
			if (chars.indexOf(s.charAt(i)) != -1) return true;
		return false;
	}
	public static boolean containsAnyOf(String s, String chars) { return containsAny(s, chars); }
	/**
	 * True when every character of the text is one of the given characters.
	 */
	public static boolean containsOnly(String s, String chars) {
		if (s == null || chars == null) return false;
		for (int i = 0; i < s.length(); i++)
			if (chars.indexOf(s.charAt(i)) == -1) return false;
		return true;
	}
	public static boolean allCharsIn(String s, String chars) { return containsOnly(s, chars); }
	/**
	 * How many times the part occurs in the text, without overlapping.
	 */
	public static int countOccurrences(String s, String part) {
		if (isEmpty(s) || isEmpty(part)) return 0;
		int count = 0;
		for (int i = s.indexOf(part); i != -1; i = s.indexOf(part, i + part.length())) count++;
		return count;
	}
	/**
	 * True when the pattern matches the whole text.
	 */
	public static boolean matchesPattern(Pattern pattern, String s) {
		return s != null && pattern.matcher(s).matches();
	}
	/**
	 * A case-insensitive pattern from a regular expression (the map's place search hands it the
	 * typed text with .* or a closing $ already added).
	 */
	public static Pattern toRegex(String regex) {
		return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
	}
	/**
	 * True for a word without letters or digits (punctuation and signs only).
	 */
	public static boolean isSymbolic(String s) {
		if (isEmpty(s)) return false;
		for (int i = 0; i < s.length(); i++)
			if (Character.isLetterOrDigit(s.charAt(i))) return false;
		return true;
	}
	/**
	 * True for a code word: letters followed by digits, such as the Strong number G2316 or H430.
	 */
	public static boolean isCodeWord(String s) {
		return s != null && s.matches("[A-Za-z]{1,3}[0-9]+[A-Za-z]?");
	}
	/**
	 * True for an e-mail address of the form name@host.domain.
	 */
	public static boolean isValidEmail(String s) {
		return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}
	/**
	 * True for a book number: digits only.
	 */
	public static boolean isBookNumber(String s) {
		return !isEmpty(s) && containsOnly(s, "0123456789");
	}
	/**
	 * True for a missing id: null or not positive.
	 */
	public static boolean isNoId(Integer id) {
		return id == null || id.intValue() <= 0;
	}
	/**
	 * True when a download size is not known (empty or zero).
	 */
	public static boolean isUnknownSize(String size) {
		return isBlank(size) || parseDouble(size.replaceAll("[^0-9.]", "")) == 0;
	}

	public static String firstChars(String s, int count) {
		if (s == null) return "";
		return s.substring(0, Math.max(0, Math.min(count, s.length())));
	}
	public static String prefix(String s, int count) { return firstChars(s, count); }
	public static String truncate(String s, int count) { return firstChars(s, count); }
	/**
	 * The text cut to the given length with "..." at the end when it is longer.
	 */
	public static String ellipsize(String s, int count) {
		if (s == null) return "";
		return s.length() <= count ? s : firstChars(s, Math.max(0, count - 3)) + "...";
	}
	/**
	 * The last count characters of the text.
	 */
	public static String right(String s, int count) {
		if (s == null) return "";
		return s.substring(Math.max(0, s.length() - Math.max(0, count)));
	}
	public static String endChar(String s, int count) { return right(s, count); }
	/**
	 * The last count characters of the text, as right gives them: ("CD123456", 2) gives "56".
	 */
	public static String substringFrom(String s, int count) { return right(s, count); }
	/**
	 * The text padded on the left to the given length with the pad text.
	 */
	public static String padLeft(String s, int length, String pad) {
		StringBuilder b = new StringBuilder(s == null ? "" : s);
		if (isEmpty(pad)) return b.toString();
		while (b.length() < length) b.insert(0, pad);
		return b.toString();
	}
	/**
	 * The text padded on the left with zeros to the given length, e.g. ("7", 3) gives "007".
	 */
	public static String padLeft(String s, int length) { return padLeft(s, length, "0"); }
	public static String padNumber(long value, int length) { return padLeft(String.valueOf(value), length, "0"); }
	/**
	 * The text filled up on the right with the fill text to the given length, e.g. ("", 3, "9")
	 * gives "999".
	 */
	public static String fill(String s, int length, String fill) {
		StringBuilder b = new StringBuilder(s == null ? "" : s);
		if (isEmpty(fill)) return b.toString();
		while (b.length() < length) b.append(fill);
		return b.toString();
	}
	/**
	 * The text repeated count times.
	 */
	public static String repeat(String s, int count) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < count; i++) b.append(s);
		return b.toString();
	}
	/**
	 * Breaks a text into lines of at most width visible characters at spaces. HTML text (it holds
	 * tags) gets "&lt;br&gt;" breaks and its tags do not count; plain text gets newlines.
	 */
	public static String wrap(String s, int width) {
		if (s == null) return "";
		boolean html = s.indexOf('<') != -1 && s.indexOf('>') != -1;
		String lineBreak = html ? "<br>" : "\n";
		StringBuilder out = new StringBuilder(s.length() + 16);
		int column = 0;
		int lastSpace = -1;
		boolean inTag = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			out.append(c);
			if (html && c == '<') { inTag = true; continue; }
			if (inTag) {
				if (c == '>') {
					inTag = false;
					String tag = out.substring(out.lastIndexOf("<")).toLowerCase(Locale.ROOT);
					if (tag.startsWith("<br") || tag.startsWith("<p") || tag.startsWith("</p")) { column = 0; lastSpace = -1; }
				}
				continue;
			}
			if (c == '\n') { column = 0; lastSpace = -1; continue; }
			column++;
			if (c == ' ') lastSpace = out.length() - 1;
			if (column > width && lastSpace != -1) {
				int after = out.length() - lastSpace - 1;
				out.replace(lastSpace, lastSpace + 1, lineBreak);
				column = after;
				lastSpace = -1;
			}
		}
		return out.toString();
	}
	public static String wrapText(String s, int width) { return wrap(s, width); }

	/**
	 * Replaces every occurrence of a part (literally, not as a pattern).
	 */
	public static String replace(String s, String part, String with) {
		if (s == null || isEmpty(part)) return s;
		return s.replace(part, with == null ? "" : with);
	}
	public static String replaceAll(String s, String part, String with) { return replace(s, part, with); }
	public static String replaceText(String s, String part, String with) { return replace(s, part, with); }
	/**
	 * Replaces every occurrence of a part in the buffer itself, and returns the buffer.
	 */
	public static StringBuilder replaceAll(StringBuilder b, String part, String with) {
		if (b == null || isEmpty(part)) return b;
		if (with == null) with = "";
		for (int i = b.indexOf(part); i != -1; i = b.indexOf(part, i + with.length()))
			b.replace(i, i + part.length(), with);
		return b;
	}
	/**
	 * Replaces each character of from by the character at the same place in to.
	 */
	public static String replaceChars(String s, String from, String to) {
		if (s == null) return null;
		StringBuilder b = new StringBuilder(s);
		for (int i = 0; i < b.length(); i++) {
			int at = from.indexOf(b.charAt(i));
			if (at != -1 && at < to.length()) b.setCharAt(i, to.charAt(at));
		}
		return b.toString();
	}

	/**
	 * Splits a text. A one-character separator cuts at each occurrence and keeps empty parts. A
	 * longer separator is a set of separator characters (as StringTokenizer takes it): only the
	 * words between them come back.
	 */
	public static ObjectStack split(String s, String separator) {
		return tokenize(s, separator, separator != null && separator.length() > 1);
	}
	/**
	 * Splits a text. Unless the flag is set, the separator is a set of separator characters,
	 * whatever its length, and the words between them come back with each separator character as
	 * a token of its own, in place: "In the end" split on " " gives "In", " ", "the", " ", "end",
	 * and "PC-12A" split on "-" gives "PC", "-", "12A". With the flag set, a one-character
	 * separator cuts at each occurrence, keeps empty parts and trims each part; a longer one gives
	 * only the words. An empty or null text gives an empty list.
	 */
	public static ObjectStack split(String s, String separator, boolean flag) {
		if (separator == null || flag && separator.length() <= 1) return splitKeep(s, separator, flag);
		ObjectStack parts = new ObjectStack();
		if (isEmpty(s)) return parts;
		StringTokenizer tokens = new StringTokenizer(s, separator, !flag);
		while (tokens.hasMoreTokens())
			parts.add(tokens.nextToken());
		return parts;
	}
	public static ObjectStack splitString(String s, String separator) { return split(s, separator); }
	public static ObjectStack splitToStack(String s, String separator, boolean trim) { return split(s, separator, trim); }
	/**
	 * A one-character separator gives the fields as splitKeep cuts them (one per tab-separated
	 * slot); a longer one splits as split does.
	 */
	public static ObjectStack tokenize(String s, String separator, boolean trim) {
		return separator == null || separator.length() <= 1 ? splitKeep(s, separator, trim) : split(s, separator, trim);
	}
	public static ObjectStack splitWords(String s, String separator, boolean trim) { return split(s, separator, trim); }
	/**
	 * Splits a text at every occurrence of the separator (taken literally), keeping empty parts, so
	 * a line of tab-separated fields gives one part per field; with trim set each part is trimmed.
	 * An empty or null text gives an empty list.
	 */
	public static ObjectStack splitKeep(String s, String separator, boolean trim) {
		ObjectStack parts = new ObjectStack();
		if (isEmpty(s)) return parts;
		if (isEmpty(separator)) { parts.add(trim ? s.trim() : s); return parts; }
		int start = 0;
		for (int at = s.indexOf(separator); at != -1; at = s.indexOf(separator, start)) {
			String part = s.substring(start, at);
			parts.add(trim ? part.trim() : part);
			start = at + separator.length();
		}
		String last = s.substring(start);
		parts.add(trim ? last.trim() : last);
		return parts;
	}

	/**
	 * Runs of white space made one space, the ends trimmed.
	 */
	public static String collapseSpaces(String s) {
		return normalizeSpaces(s, " ", true, true);
	}
	/**
	 * Runs of white space replaced by the separator; the start and end trimmed when asked.
	 */
	public static String normalizeSpaces(String s, String separator, boolean trimStart, boolean trimEnd) {
		if (s == null) return null;
		String t = s;
		if (trimStart) t = t.replaceAll("^\\s+", "");
		if (trimEnd) t = t.replaceAll("\\s+$", "");
		return t.replaceAll("[\\s\\u00a0]+", java.util.regex.Matcher.quoteReplacement(separator));
	}
	/**
	 * Letters with accents made plain, e.g. "é" gives "e".
	 */
	public static String normalizeAccents(String s) {
		if (s == null) return null;
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
	}
	/**
	 * A text without control characters, its white space runs made one space and its ends trimmed.
	 */
	public static String cleanText(String s) {
		if (s == null) return null;
		return collapseSpaces(s.replaceAll("[\\p{Cntrl}&&[^\\t\\n\\r]]", ""));
	}
	public static String[] concatArrays(String[] a, String[] b) {
		String[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
	public static String separatorString() { return File.separator; }
	public String lineSeparator() { return System.lineSeparator(); }

	/* ------------------------------------------------------------------ */
	/* HTML, RTF and encodings                                              */
	/* ------------------------------------------------------------------ */

	/**
	 * The text with &amp;, &lt;, &gt; and &quot; written as HTML entities.
	 */
	public static String escapeHtml(String s) {
		if (s == null) return "";
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
	public static String escapeText(String s) { return escapeHtml(s); }
	/**
	 * The text with every character outside ASCII as a numeric reference; markup in it stays as
	 * written, since recorded pieces are replayed as markup.
	 */
	public static String encodeText(String s) {
		String escaped = s == null ? "" : s;
		StringBuilder b = new StringBuilder(escaped.length());
		for (int i = 0; i < escaped.length(); i++) {
			char c = escaped.charAt(i);
			if (c > 127) b.append("&#").append((int) c).append(';');
			else b.append(c);
		}
		return b.toString();
	}
	/**
	 * HTML entities (named for &amp;, &lt;, &gt;, &quot;, &apos;, &nbsp; and numeric) turned
	 * back into characters.
	 */
	public static String unescape(String s) {
		if (s == null || s.indexOf('&') == -1) return s;
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int end;
			if (c == '&' && (end = s.indexOf(';', i)) != -1 && end - i <= 10) {
				String name = s.substring(i + 1, end);
				String value = null;
				if (name.equals("amp")) value = "&";
				else if (name.equals("lt")) value = "<";
				else if (name.equals("gt")) value = ">";
				else if (name.equals("quot")) value = "\"";
				else if (name.equals("apos")) value = "'";
				else if (name.equals("nbsp")) value = "\u00a0";
				else if (name.startsWith("#x") || name.startsWith("#X")) {
					try { value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16))); }
					catch (RuntimeException e) { value = null; }
				}
				else if (name.startsWith("#")) {
					try { value = new String(Character.toChars(Integer.parseInt(name.substring(1)))); }
					catch (RuntimeException e) { value = null; }
				}
				if (value != null) {
					b.append(value);
					i = end;
					continue;
				}
			}
			b.append(c);
		}
		return b.toString();
	}
	/**
	 * The text of an HTML fragment: tags removed, breaks and paragraphs as newlines, entities
	 * decoded.
	 */
	public static String stripTags(String html) {
		if (html == null) return "";
		String s = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p\\s*>", "\n");
		s = s.replaceAll("(?s)<[^>]*>", "");
		return unescape(s);
	}
	public static String toPlainText(String html) { return stripTags(html); }
	/**
	 * A text for an HTML label: escaped, its newlines as breaks.
	 */
	public static String toHtmlBody(String s) {
		return replace(escapeHtml(s), "\n", "<br>");
	}
	/**
	 * HTML lines: the newlines of the text as breaks (the text itself may hold markup).
	 */
	public static String toHtmlLines(String s) {
		return replace(s == null ? "" : s, "\n", "<br>");
	}
	/**
	 * The HTML form of an exported fragment for the clipboard: a whole HTML document.
	 */
	public static String htmlPart(String html) {
		if (html == null) return "";
		return html.trim().toLowerCase(Locale.ROOT).startsWith("<html") ? html : "<html><body>" + html + "</body></html>";
	}
	/**
	 * The plain text form of an exported HTML fragment.
	 */
	public static String plainPart(String html) {
		return stripTags(html);
	}
	/**
	 * An RTF document of an HTML fragment: bold, italic and underline kept, breaks and paragraphs
	 * as RTF paragraphs, characters outside ASCII as RTF unicode escapes.
	 */
	public static String toRtf(String html) {
		StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\f0 ");
		String s = html == null ? "" : html;
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '<') {
				int end = s.indexOf('>', i);
				if (end == -1) end = s.length() - 1;
				String tag = s.substring(i + 1, end).trim().toLowerCase(Locale.ROOT);
				if (tag.equals("b") || tag.equals("strong")) rtf.append("{\\b ");
				else if (tag.equals("i") || tag.equals("em")) rtf.append("{\\i ");
				else if (tag.equals("u")) rtf.append("{\\ul ");
				else if (tag.equals("/b") || tag.equals("/strong") || tag.equals("/i") || tag.equals("/em") || tag.equals("/u")) rtf.append("}");
				else if (tag.startsWith("br") || tag.equals("/p")) rtf.append("\\par ");
				i = end + 1;
				continue;
			}
			if (c == '&') {
				int end = s.indexOf(';', i);
				if (end != -1 && end - i <= 10) {
					String decoded = unescape(s.substring(i, end + 1));
					if (decoded.length() == 1) {
						appendRtfChar(rtf, decoded.charAt(0));
						i = end + 1;
						continue;
					}
				}
			}
			if (c == '\n') rtf.append("\\par ");
			else if (c != '\r') appendRtfChar(rtf, c);
			i++;
		}
		return rtf.append("}").toString();
	}
	private static void appendRtfChar(StringBuilder rtf, char c) {
		if (c == '\\' || c == '{' || c == '}') rtf.append('\\').append(c);
		else if (c > 127) rtf.append("\\u").append((int) (short) c).append('?');
		else rtf.append(c);
	}

	/**
	 * A text encoded for a URL query (UTF-8).
	 */
	public static String urlEncode(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}
	public static String encodeUrl(String s) { return urlEncode(s); }
	public static String encode(String s) { return urlEncode(s); }
	public static String decodeUrl(String s) throws java.io.UnsupportedEncodingException {
		return s == null ? "" : URLDecoder.decode(s, "UTF-8");
	}
	/**
	 * The sync payload form of a text: its UTF-8 bytes in Base64 (the standard alphabet, so the
	 * output may hold "+", which the sync code replaces for the URL).
	 */
	public static String encodeData(String s) {
		return Base64.getEncoder().encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
	}
	/**
	 * The text of a sync payload made by {@link #encodeData}; "." is read as the "+" it replaced.
	 */
	public static String decodeHtml(String data) {
		if (data == null) return "";
		String s = data.trim().replace('.', '+').replaceAll("\\s+", "");
		return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}
	/**
	 * The character set of a text file: UTF-8 (or UTF-16) when it starts with a byte order mark
	 * or reads as valid UTF-8, otherwise the platform's default.
	 */
	public static String detectEncoding(String path) {
		byte[] bytes = loadBytes(path);
		if (bytes == null) return "UTF-8";
		if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xFE && (bytes[1] & 0xff) == 0xFF) return "UTF-16BE";
		if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xFE) return "UTF-16LE";
		try {
			StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes));
			return "UTF-8";
		}
		catch (java.nio.charset.CharacterCodingException e) {
			return java.nio.charset.Charset.defaultCharset().name();
		}
	}

	/* ------------------------------------------------------------------ */
	/* Numbers                                                              */
	/* ------------------------------------------------------------------ */

	/**
	 * The whole number a text holds (surrounding spaces allowed), or 0 when it holds none.
	 */
	public static int parseInt(String s) {
		return parseIntOr(s, 0);
	}
	/**
	 * The whole number a text holds (surrounding spaces allowed), or the given default.
	 */
	public static int parseIntOr(String s, int otherwise) {
		if (s == null) return otherwise;
		try {
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e) {
			return otherwise;
		}
	}
	public static int parseInt(String s, int otherwise) { return parseIntOr(s, otherwise); }
	public static int parseIntSafe(String s) { return parseInt(s); }
	public static int parseIndex(String s) { return parseInt(s); }
	public static int parseDigits(String s) { return parseInt(s); }
	public static int stringToNumber(String s) { return parseInt(s); }
	public static int parseNumber(String s) { return parseInt(s); }
	public static int parseWordId(String s) { return parseInt(s); }
	public static int parseDividerLocation(String s) { return parseInt(s); }
	public static int toInt(String s) { return parseInt(s); }
	/**
	 * The whole number a text holds, or the default; with leading set, the number its leading
	 * digits (and sign) form, e.g. "12a" gives 12.
	 */
	public static int parseNumber(String s, int otherwise, boolean leading) {
		if (s == null) return otherwise;
		String t = s.trim();
		if (leading) {
			int end = 0;
			if (end < t.length() && (t.charAt(end) == '-' || t.charAt(end) == '+')) end++;
			while (end < t.length() && Character.isDigit(t.charAt(end))) end++;
			t = t.substring(0, end);
		}
		return parseIntOr(t, otherwise);
	}
	/**
	 * The long a text holds, or 0.
	 */
	public static long parseLong(String s) {
		if (s == null) return 0;
		try {
			return Long.parseLong(s.trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}
	/**
	 * The decimal number a text holds (a comma taken as the decimal point), or 0.
	 */
	public static double parseDouble(String s) {
		if (s == null) return 0;
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}
	public static float parseFloat(String s) { return (float) parseDouble(s); }
	/**
	 * A price from its text; a missing or unreadable price gives -1 (unset).
	 */
	public static float parsePrice(String s) {
		if (isBlank(s)) return -1;
		try {
			return Float.parseFloat(s.trim().replace(',', '.'));
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}
	/**
	 * True for a yes-like value (Y, YES, TRUE, ON, 1).
	 */
	public static boolean parseBoolean(String s) { return isTrueValue(s); }
	/**
	 * The number as text.
	 */
	public static String formatInt(int value) { return String.valueOf(value); }
	public static String numberToString(int value) { return formatInt(value); }
	public static String formatLocation(int value) { return formatInt(value); }
	public static String toDividerString(int value) { return formatInt(value); }
	/**
	 * A number as text with a decimal point and no needless zeros, e.g. 2.50 gives "2.5".
	 */
	public static String formatNumber(double value) {
		DecimalFormat format = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return format.format(value);
	}
	/**
	 * A price with the given number of decimals, e.g. (9.5, 2) gives "9.50".
	 */
	public static String formatPrice(float price, int decimals) {
		return String.format(Locale.ROOT, "%." + decimals + "f", price);
	}

	/* ------------------------------------------------------------------ */
	/* Dates                                                                */
	/* ------------------------------------------------------------------ */

	/**
	 * The date of a year, month (1 to 12) and day, at midnight.
	 */
	public static Date date(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c.getTime();
	}
	public static Date makeDate(int year, int month, int day) { return date(year, month, day); }
	public static Date copyDate(Date d) { return d == null ? null : new Date(d.getTime()); }
	/**
	 * The date at midnight of its day.
	 */
	public static Date dateOnly(Date d) {
		if (d == null) return null;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
	public static Date normalizeDate(Date d) { return dateOnly(d); }
	public static Date addDays(Date d, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
	/**
	 * The number of calendar days from the first date to the second (negative when the second is
	 * earlier).
	 */
	public static int daysBetween(Date from, Date to) {
		long start = dateOnly(from).getTime();
		long end = dateOnly(to).getTime();
		return (int) Math.round((end - start) / 86400000.0);
	}
	/**
	 * Compares two dates; null comes first.
	 */
	public static int compareDates(Date a, Date b) {
		if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
		return a.compareTo(b);
	}
	/**
	 * Compares the calendar days of two dates; null comes first.
	 */
	public static int compareDays(Date a, Date b) {
		return compareDates(dateOnly(a), dateOnly(b));
	}
	/**
	 * Moves a date that lies before the given time (milliseconds) up to it.
	 */
	public static void clampDate(Date d, long minimum) {
		if (d != null && d.getTime() < minimum) d.setTime(minimum);
	}
	/**
	 * The day of a date as "yyyyMMdd".
	 */
	public static String dayKey(Date d) {
		return d == null ? "" : new SimpleDateFormat("yyyyMMdd").format(d);
	}
	/**
	 * True for a set date: not null and after 2000-01-01, the program's "no date" value.
	 */
	public static boolean isValidDate(Date d) {
		return d != null && d.after(date(2000, 1, 1));
	}
	/**
	 * True when the date is today (the daily backup has run).
	 */
	public static boolean isRecent(Date d) {
		return d != null && daysBetween(d, new Date()) == 0;
	}
	/**
	 * True when a refresh date is missing or a day or more old.
	 */
	public static boolean isExpired(Date d) {
		return d == null || daysBetween(d, new Date()) >= 1;
	}
	/**
	 * True when a discount dated so is still running: the date is not before today.
	 */
	public static boolean isDiscountDate(Date d) {
		return d != null && compareDays(d, new Date()) >= 0;
	}

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The date format of the program: with time "yyyy-MM-dd HH:mm:ss", without "yyyy-MM-dd".
	 */
	public static SimpleDateFormat getDateFormat(boolean withTime) {
		SimpleDateFormat format = new SimpleDateFormat(withTime ? DATE_TIME_PATTERN : DATE_PATTERN);
		format.setLenient(false);
		return format;
	}
	public static SimpleDateFormat dateFormat() { return getDateFormat(true); }
	public static SimpleDateFormat timestampFormat() { return getDateFormat(true); }
	/**
	 * The edit mask of a date (with time when asked): a # for each digit.
	 */
	public static String getDatePattern(boolean withTime) {
		return withTime ? "####-##-## ##:##:##" : "####-##-##";
	}
	public static javax.swing.text.MaskFormatter getDateMask(boolean withTime) {
		try {
			return new javax.swing.text.MaskFormatter(getDatePattern(withTime));
		}
		catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
	public static String formatDate(Date d) { return d == null ? "" : getDateFormat(false).format(d); }
	public static String formatDateTime(Date d) { return d == null ? "" : getDateFormat(true).format(d); }
	/**
	 * A date from its text: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd"
	 * or "yyyyMMdd"; null for an empty text.
	 */
	public static Date parseDate(String s) throws ParseException {
		if (isBlank(s)) return null;
		String t = s.trim();
		String[] patterns = { DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm", DATE_PATTERN, "yyyy.MM.dd", "yyyyMMdd" };
		for (int i = 0; i < patterns.length; i++) {
			SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
			format.setLenient(false);
			java.text.ParsePosition position = new java.text.ParsePosition(0);
			Date d = format.parse(t, position);
			if (d != null && position.getIndex() == t.length()) return d;
		}
		throw new ParseException("Unparseable date: " + t, 0);
	}
	public static Date parseDateTime(String s) throws ParseException { return parseDate(s); }
	public static Date parseSimpleDate(String s) throws ParseException { return parseDate(s); }
	public static Date parseFileDate(String s) throws ParseException { return parseDate(s); }

	/* ------------------------------------------------------------------ */
	/* Compare and sort                                                     */
	/* ------------------------------------------------------------------ */

	/**
	 * Compares two values: null first, numbers by value, dates by time, dotted version numbers
	 * part by part, other texts as texts (without case when ignoreCase is set).
	 */
	public static int compare(Object a, Object b, boolean ignoreCase) {
		if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number) {
			if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float)
				return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
			return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
		}
		if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
		if (a instanceof Boolean && b instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
		String s1 = a.toString();
		String s2 = b.toString();
		if (isVersion(s1) && isVersion(s2)) return compareVersions(s1, s2);
		return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
	}
	public static int compare(Object a, Object b) { return compare(a, b, false); }
	public static int compareValues(Object a, Object b) { return compare(a, b, false); }
	private static boolean isVersion(String s) {
		return s.matches("\\d+(\\.\\d+)+");
	}
	/**
	 * Compares version numbers part by part, e.g. "3.9.1" before "3.10"; a missing or empty
	 * version comes first.
	 */
	public static int compareVersions(String a, String b) {
		if (isBlank(a) || isBlank(b)) return isBlank(a) ? (isBlank(b) ? 0 : -1) : 1;
		String[] p1 = a.trim().split("\\.");
		String[] p2 = b.trim().split("\\.");
		for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
			int n1 = i < p1.length ? parseNumber(p1[i], 0, true) : 0;
			int n2 = i < p2.length ? parseNumber(p2[i], 0, true) : 0;
			if (n1 != n2) return n1 < n2 ? -1 : 1;
		}
		return 0;
	}
	/**
	 * True when a version is at least the required one; an older one is logged.
	 */
	public static boolean checkVersion(Object version, Object required) {
		boolean ok = compare(version, required) >= 0;
		if (!ok) log("version " + version + " is older than " + required);
		return ok;
	}

	/**
	 * Sorts a list (ascending or descending). With a column of 0 or more the elements are rows
	 * (lists or arrays) compared by that column; -1 compares the elements themselves. The
	 * comparer, when it is a Comparator, decides the order; otherwise {@link #compare} does.
	 */
	public static void sort(ObjectStack list, int column, boolean ascending, final Object comparer) {
		final int col = column;
		Comparator order = new Comparator() {
			public int compare(Object a, Object b) {
				Object x = cell(a, col);
				Object y = cell(b, col);
				if (comparer instanceof Comparator) return ((Comparator) comparer).compare(x, y);
				return AppUtils.compare(x, y, false);
			}
		};
		Collections.sort(list, ascending ? order : Collections.reverseOrder(order));
	}
	private static Object cell(Object row, int column) {
		if (column < 0) return row;
		if (row instanceof java.util.List) return ((java.util.List) row).get(column);
		if (row instanceof Object[]) return ((Object[]) row)[column];
		return row;
	}
	public static void sort(ObjectStack list, boolean ascending) { sort(list, -1, ascending, null); }
	public static void sortList(ObjectStack list, boolean ascending) { sort(list, -1, ascending, null); }
	public static void sortList(ObjectStack list) { sort(list, -1, true, null); }
	public static void sortBooks(ObjectStack list, boolean ascending) { sort(list, -1, ascending, null); }
	public static void prepareList(ObjectStack list, boolean ascending) { sort(list, -1, ascending, null); }
	public static void normalizeList(ObjectStack list, int column, boolean ascending, Object comparer) {
		sort(list, column, ascending, comparer);
	}
	public static void sortRows(ObjectStack list, int column, boolean ascending, Object comparer) {
		sort(list, column, ascending, comparer);
	}

	/* ------------------------------------------------------------------ */
	/* Row search over a QueryResult                                        */
	/* ------------------------------------------------------------------ */

	/**
	 * Compares a search key with a row: through the comparer when it is a ZeroComparator (it
	 * compares the key with the whole row, e.g. a reference with BOOK, CHAPTER, VERSE) or a
	 * Comparator (key against the cell); a list or array key against the cells from the column on;
	 * any other key against the cell with {@link #compare}. Negative when the key sorts before
	 * the row.
	 */
	private static int compareRow(QueryResult table, int column, Object key, boolean ignoreCase, Object comparer, int row) {
		if (comparer instanceof ZeroComparator) return ((ZeroComparator) comparer).compareElements(key, table, row);
		if (comparer instanceof Comparator) return ((Comparator) comparer).compare(key, table.getValue(row, column));
		if (key instanceof Object[]) key = Arrays.asList((Object[]) key);
		if (key instanceof java.util.List) {
			java.util.List parts = (java.util.List) key;
			for (int i = 0; i < parts.size(); i++) {
				int c = compare(parts.get(i), table.getValue(row, column + i), ignoreCase);
				if (c != 0) return c;
			}
			return 0;
		}
		return compare(key, table.getValue(row, column), ignoreCase);
	}

	/**
	 * Binary search of a table sorted by the key: the first row in from..to (-1 for the first or
	 * last row) equal to the key, or -1. With nearest set a missing key gives the row it would
	 * stand before (which may be one past the range). A range that starts below -1 finds nothing.
	 */
	public static int findRow(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		if (table == null || from < -1 || to < -1) return -1;
		int low = from == -1 ? 0 : from;
		int high = to == -1 ? table.getRowCount() - 1 : Math.min(to, table.getRowCount() - 1);
		int first = low;
		int found = -1;
		while (low <= high) {
			int middle = (low + high) >>> 1;
			int c = compareRow(table, column, key, ignoreCase, comparer, middle);
			if (c > 0) low = middle + 1;
			else {
				if (c == 0) found = middle;
				high = middle - 1;
			}
		}
		if (found != -1) return found;
		return nearest && low >= first ? low : -1;
	}
	public static int findRowIndex(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		return findRow(table, column, key, ignoreCase, nearest, comparer, from, to);
	}
	public static int findIndex(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		return findRow(table, column, key, ignoreCase, nearest, comparer, from, to);
	}
	public static int findVerseIndex(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		return findRow(table, column, key, ignoreCase, nearest, comparer, from, to);
	}
	public static int findReference(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		return findRow(table, column, key, ignoreCase, nearest, comparer, from, to);
	}
	public static int findRange(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		return findRow(table, column, key, ignoreCase, nearest, comparer, from, to);
	}
	public static int findMatch(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		return findRow(table, column, key, ignoreCase, nearest, comparer, from, to);
	}
	public static int findHits(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		return findRow(table, column, key, ignoreCase, nearest, comparer, from, to);
	}
	/**
	 * Binary search over several columns: the values are compared with the listed columns in
	 * turn (the table is sorted by them).
	 */
	public static int findRowByColumns(QueryResult table, ObjectStack columns, ObjectStack values, boolean ignoreCase,
			boolean nearest, Object comparer, int from, int to) {
		final ObjectStack cols = columns;
		final boolean noCase = ignoreCase;
		ZeroComparator byColumns = new ZeroComparator() {
			public int compareElements(Object key, QueryResult t, int row) {
				ObjectStack keys = (ObjectStack) key;
				for (int i = 0; i < cols.size(); i++) {
					int c = AppUtils.compare(keys.get(i), t.getValue(row, ((Integer) cols.get(i)).intValue()), noCase);
					if (c != 0) return c;
				}
				return 0;
			}
		};
		return findRow(table, -1, values, ignoreCase, nearest, comparer == null ? byColumns : comparer, from, to);
	}
	/**
	 * Row by row search of an unsorted table: the first row in from..to equal to the key, or -1;
	 * with nearest set, the first row the key does not sort after.
	 */
	public static int findIndexSimple(QueryResult table, int column, Object key, boolean ignoreCase, boolean nearest,
			Object comparer, int from, int to) {
		if (table == null || from < -1 || to < -1) return -1;
		int low = from == -1 ? 0 : from;
		int high = to == -1 ? table.getRowCount() - 1 : Math.min(to, table.getRowCount() - 1);
		for (int row = low; row <= high; row++)
			if (compareRow(table, column, key, ignoreCase, comparer, row) == 0) return row;
		if (nearest)
			for (int row = low; row <= high; row++)
				if (compareRow(table, column, key, ignoreCase, comparer, row) <= 0) return row;
		return -1;
	}

	/* ------------------------------------------------------------------ */
	/* Grid find and replace                                                */
	/* ------------------------------------------------------------------ */

	/**
	 * The text searched for last in a grid, and its replacement.
	 */
	private String findText = "";
	private String replaceText = "";

	/**
	 * Asks for a text and selects the next cell holding it.
	 */
	public void find(ResultTable table) {
		Object text = JOptionPane.showInputDialog(table, translate("Find"), translate("Find"),
				JOptionPane.QUESTION_MESSAGE, null, null, this.findText);
		if (text == null || isEmpty(text.toString())) return;
		this.findText = text.toString();
		findNext(table);
	}
	public void findNext(ResultTable table) { findInTable(table, true); }
	public void findPrevious(ResultTable table) { findInTable(table, false); }
	/**
	 * Asks for a text and its replacement and replaces it in every editable cell.
	 */
	public void findReplace(ResultTable table) {
		javax.swing.JTextField what = new javax.swing.JTextField(this.findText, 20);
		javax.swing.JTextField with = new javax.swing.JTextField(this.replaceText, 20);
		Object[] content = new Object[] { translate("Find"), what, translate("Replace"), with };
		if (JOptionPane.showConfirmDialog(table, content, translate("Replace"), JOptionPane.OK_CANCEL_OPTION)
				!= JOptionPane.OK_OPTION || isEmpty(what.getText())) return;
		this.findText = what.getText();
		this.replaceText = with.getText();
		for (int row = 0; row < table.getRowCount(); row++)
			for (int col = 0; col < table.getColumnCount(); col++) {
				Object value = table.getValueAt(row, col);
				if (value instanceof String && ((String) value).contains(this.findText) && table.isCellEditable(row, col))
					table.setValueAt(replace((String) value, this.findText, this.replaceText), row, col);
			}
	}
	/**
	 * Selects the next (or previous) cell after the selected one whose text holds the search
	 * text, ignoring case; beeps when there is none.
	 */
	private void findInTable(ResultTable table, boolean forward) {
		if (isEmpty(this.findText)) { find(table); return; }
		int rows = table.getRowCount();
		int cols = table.getColumnCount();
		if (rows == 0 || cols == 0) { beep(); return; }
		int start = Math.max(0, table.getSelectedRow()) * cols + Math.max(0, table.getSelectedColumn());
		String wanted = this.findText.toLowerCase(Locale.ROOT);
		for (int step = 1; step <= rows * cols; step++) {
			int cell = ((start + (forward ? step : -step)) % (rows * cols) + rows * cols) % (rows * cols);
			Object value = table.getValueAt(cell / cols, cell % cols);
			if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(wanted)) {
				table.changeSelection(cell / cols, cell % cols, false, false);
				return;
			}
		}
		beep();
	}

	/* ------------------------------------------------------------------ */
	/* Files and paths                                                      */
	/* ------------------------------------------------------------------ */

	/**
	 * The file name of a path, without its folder.
	 */
	public static String baseName(String path) { return new File(path).getName(); }
	/**
	 * The absolute path with "." and ".." resolved and links followed where possible.
	 */
	public static String canonicalPath(String path) {
		File f = new File(path);
		try {
			return f.getCanonicalPath();
		}
		catch (IOException e) {
			return f.getAbsolutePath();
		}
	}
	public static String canonicalDir(String path) { return canonicalPath(path); }
	public static String toCanonicalPath(String path) { return canonicalPath(path); }
	public static String toDirectoryPath(String path) { return canonicalPath(path); }
	public static String normalizePath(String path) { return canonicalPath(path); }
	public static String normalizePath(File file) { return canonicalPath(file.getPath()); }
	public static String getNormalizedPath(String path) { return canonicalPath(path); }
	public static String formatPath(String path) { return canonicalPath(path); }
	public static String toDisplayPath(String path) { return canonicalPath(path); }
	/**
	 * The folder of a path.
	 */
	public static String getParentDir(String path) {
		File parent = new File(canonicalPath(path)).getParentFile();
		return parent == null ? "" : parent.getPath();
	}
	/**
	 * The path when such a file exists, else null.
	 */
	public static String resolveExisting(String path) {
		return path != null && new File(path).exists() ? path : null;
	}
	/**
	 * True where dropped or typed paths write a space as "\ " (the shells of Mac and Linux).
	 */
	public static boolean hasEscapedSpaces() { return !isWindows(); }
	/**
	 * True for a path that names no readable file (empty, a folder, or missing).
	 */
	public static boolean isIgnorablePath(String path) {
		return isBlank(path) || !new File(path).isFile();
	}
	/**
	 * True for a hidden name: empty, or starting with a dot.
	 */
	public static boolean isHidden(String name) {
		return isBlank(name) || name.startsWith(".");
	}

	/**
	 * The user's home folder, under which the settings and user databases live.
	 */
	public static String getBaseDir() { return getUserHome(); }
	public static String getUserHome() { return System.getProperty("user.home"); }
	/**
	 * The program's data folder in the home folder: a dot and the main window's class name, as the
	 * settings use it (made when missing). Before the main window exists, the home folder.
	 */
	public static String getDataDir() {
		if (FontSizer == null || FontSizer.actions == null) return getBaseDir();
		File dir = new File(getBaseDir(), "." + FontSizer.actions.getOwnClass().getSimpleName());
		dir.mkdirs();
		return dir.getPath();
	}
	/**
	 * The folder file choosers open in by default: the home folder.
	 */
	public static String getDefaultDirectory() { return getUserHome(); }
	/**
	 * The folder files were last chosen from (setting LAST_DIRECTORY), or "".
	 */
	public static String getLastDirectory() {
		ValueStore options = options();
		return options == null ? "" : options.getValue("LAST_DIRECTORY", "");
	}
	public static String lastDirectory() { return getLastDirectory(); }
	/**
	 * Setting switches: the extra log folders are used when the settings ask for them
	 * (USE_SYSTEM_LOGS, USE_HISTORY_DIRECTORY set to YES).
	 */
	public static boolean useSystemLogs() {
		ValueStore options = options();
		return options != null && isTrueValue(options.getValue("USE_SYSTEM_LOGS", "NO"));
	}
	public static boolean useHistoryDirectory() {
		ValueStore options = options();
		return options != null && isTrueValue(options.getValue("USE_HISTORY_DIRECTORY", "NO"));
	}

	/**
	 * Copies a file, replacing the target.
	 */
	public static void copyFile(String source, String target) throws IOException {
		java.nio.file.Files.copy(new File(source).toPath(), new File(target).toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}
	/**
	 * The text of a file in a folder (UTF-8), or null when it cannot be read; with lines set each
	 * line ends in a newline as read, else the text is as stored.
	 */
	public static StringBuilder readFile(String folder, String name, boolean lines) {
		File file = isEmpty(folder) ? new File(name) : new File(folder, name);
		byte[] bytes = loadBytes(file.getPath());
		if (bytes == null) return null;
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (lines) text = text.replace("\r\n", "\n").replace('\r', '\n');
		return new StringBuilder(text);
	}
	/**
	 * The lines of a text file in the given character set; with a limit above 0 at most that many.
	 */
	public static ObjectStack readFile(String path, String encoding, int limit) throws IOException {
		return readLines(path, encoding, limit);
	}
	public static ObjectStack readLines(String path) throws IOException { return readLines(path, "UTF-8", 0); }
	public static ObjectStack readLines(String path, String encoding, int limit) throws IOException {
		ObjectStack lines = new ObjectStack();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
				isEmpty(encoding) ? "UTF-8" : encoding));
		try {
			String line;
			while ((limit <= 0 || lines.size() < limit) && (line = reader.readLine()) != null) {
				if (lines.size() == 0 && line.startsWith("\uFEFF")) line = line.substring(1);
				lines.add(line);
			}
		}
		finally {
			reader.close();
		}
		return lines;
	}
	/**
	 * The text of a resource beside the program's classes, or of a file of that name; null when
	 * there is neither.
	 */
	public static StringBuilder readResource(String name) {
		InputStream in = AppUtils.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		try {
			if (in == null) {
				if (!new File(name).isFile()) return null;
				in = new FileInputStream(name);
			}
			return new StringBuilder(new String(readAll(in), StandardCharsets.UTF_8));
		}
		catch (IOException e) {
			logError(e);
			return null;
		}
		finally {
			try { if (in != null) in.close(); } catch (IOException e) { }
		}
	}
	/**
	 * The bytes of a file, or null when it cannot be read.
	 */
	public static byte[] loadBytes(String path) {
		if (path == null) return null;
		try {
			return java.nio.file.Files.readAllBytes(new File(path).toPath());
		}
		catch (IOException e) {
			return null;
		}
	}
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	/* ------------------------------------------------------------------ */
	/* Network (java.net.URL, so http.proxyHost applies)                    */
	/* ------------------------------------------------------------------ */

	/**
	 * Opens a URL connection with the program's time-outs (no read time-out for long requests).
	 */
	private static URLConnection connect(String url, boolean longRead) throws IOException {
		URLConnection c = new URL(url).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(longRead ? 0 : 60000);
		c.setUseCaches(false);
		return c;
	}
	/**
	 * The body of a URL as bytes.
	 */
	public static byte[] download(String url) throws IOException {
		InputStream in = connect(url, false).getInputStream();
		try {
			return readAll(in);
		}
		finally {
			in.close();
		}
	}
	/**
	 * The body of a URL as UTF-8 text.
	 */
	public static String fetchText(String url) throws IOException { return fetchText(url, "UTF-8", null); }
	public static String fetchUrl(String url) throws IOException { return fetchText(url); }
	public static String readUrl(String url) throws IOException { return fetchText(url); }
	public static String httpGet(String url) throws IOException { return fetchText(url); }
	public static String fetchResponse(String url) throws IOException { return fetchText(url); }
	public static String downloadText(String url) throws IOException { return fetchText(url); }
	/**
	 * The body of a URL as text in the given character set. The listener, when given, hears
	 * ("getHttpUrlData", "START" / "PROGRESS" / "END", kilobytes read so far) and can cancel (the
	 * answer is then null).
	 */
	public static String fetchText(String url, String encoding, InsertCallback listener) throws IOException {
		return fetchUrlWithProgress(url, encoding, listener, false);
	}
	/**
	 * As fetchText; with longRead set the answer may take any time to arrive (uploads).
	 */
	public static String fetchUrlWithProgress(String url, String encoding, InsertCallback listener, boolean longRead)
			throws IOException {
		InputStream in = connect(url, longRead).getInputStream();
		try {
			if (listener != null) listener.onEvent("getHttpUrlData", "START", "0", null);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				if (listener != null) {
					if (listener.isCancelled()) return null;
					listener.onEvent("getHttpUrlData", "PROGRESS", String.valueOf(out.size() / 1024), null);
				}
			}
			if (listener != null) listener.onEvent("getHttpUrlData", "END", String.valueOf(out.size() / 1024), null);
			return new String(out.toByteArray(), isEmpty(encoding) ? "UTF-8" : encoding);
		}
		finally {
			in.close();
		}
	}
	/**
	 * Requests a URL and reads its answer to the end, keeping nothing (a counter call).
	 */
	public static void touchUrl(String url) throws IOException {
		download(url);
	}
	/**
	 * Opens a web address in the browser (web set, or an address with a scheme such as http://)
	 * or a file with its program, where the desktop supports it; otherwise the address is shown
	 * to copy.
	 */
	public static void openUrl(String url, boolean web) {
		try {
			web = web || url.indexOf("://") > 0;
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				if (web && desktop.isSupported(Desktop.Action.BROWSE)) { desktop.browse(new URI(url)); return; }
				if (!web && desktop.isSupported(Desktop.Action.OPEN)) { desktop.open(new File(url)); return; }
			}
			showMessage(url);
		}
		catch (Exception e) {
			logError(url, e);
			showMessage(url);
		}
	}

	/* ------------------------------------------------------------------ */
	/* Machine and user identity                                            */
	/* ------------------------------------------------------------------ */

	/**
	 * The computer's name: from the environment (COMPUTERNAME, HOSTNAME) or the network.
	 */
	public static String getComputerName() {
		String name = System.getenv("COMPUTERNAME");
		if (isBlank(name)) name = System.getenv("HOSTNAME");
		return isBlank(name) ? getHost1() : name;
	}
	/**
	 * The local host name.
	 */
	public static String getHost1() {
		try {
			return InetAddress.getLocalHost().getHostName();
		}
		catch (IOException e) {
			return "localhost";
		}
	}
	public static String getHostName1() { return getHost1(); }
	public static String currentHost() { return getHost1(); }
	/**
	 * The hardware address of the first network interface that has one, in hex ("" when none).
	 */
	public static String getHost2() {
		try {
			Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
			while (all != null && all.hasMoreElements()) {
				NetworkInterface ni = all.nextElement();
				byte[] address = ni.isLoopback() ? null : ni.getHardwareAddress();
				if (address != null && address.length > 0) return toHex(address);
			}
		}
		catch (IOException e) {
			logError(e);
		}
		return "";
	}
	public static String getHostName2() { return getHost2(); }
	/**
	 * This installation's id (setting INSTALL_ID), made and stored on first use.
	 */
	public static String getInstallId() {
		ValueStore options = options();
		String id = options == null ? "" : options.getValue("INSTALL_ID", "");
		if (isEmpty(id)) {
			id = UUID.randomUUID().toString();
			if (options != null) options.setValue("INSTALL_ID", id);
		}
		return id;
	}
	/**
	 * An id of this machine and user: a digest of the host name, hardware address, system and
	 * user name, in hex.
	 */
	public static String getMachineId() {
		String source = getHost1() + "|" + getHost2() + "|" + System.getProperty("os.name") + "|"
				+ System.getProperty("user.name");
		try {
			return toHex(MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8)));
		}
		catch (java.security.NoSuchAlgorithmException e) {
			return Integer.toHexString(source.hashCode());
		}
	}
	private static String option(String key) {
		ValueStore options = options();
		String value = options == null ? null : options.getValue(key, "");
		return value == null ? "" : value;
	}
	/**
	 * The registered user's name, e-mail and phone from the settings.
	 */
	public static String getUserName() { return option("USERNAME"); }
	public static String getUserEmail() { return option("USEREMAIL"); }
	public static String getEmail() { return getUserEmail(); }
	public static String getPhone() { return option("PHONE"); }
	/**
	 * The country of the system's locale, e.g. "HU".
	 */
	public static String getCountryCode() { return Locale.getDefault().getCountry(); }
	/**
	 * The interface languages there are files for (lang_code.properties in the language folder
	 * and the working folder).
	 */
	public static String[] getKnownLanguages() {
		ObjectStack codes = new ObjectStack();
		String[] folders = { FontSizer == null ? "." : FontSizer.langDir, "." };
		for (int f = 0; f < folders.length; f++) {
			String[] names = new File(folders[f]).list();
			for (int i = 0; names != null && i < names.length; i++)
				if (names[i].startsWith("lang_") && names[i].endsWith(".properties"))
					codes.addIfAbsent(names[i].substring(5, names[i].length() - 11));
		}
		sort(codes, true);
		return (String[]) codes.toArray(new String[0]);
	}
	/**
	 * True when the product number is the one whose information is shown (setting CDNUM).
	 */
	public static boolean isProductNumberOk(String number) {
		return number != null && number.trim().toUpperCase(Locale.ROOT).equals(option("CDNUM"));
	}

	/* ------------------------------------------------------------------ */
	/* Logging and error texts                                              */
	/* ------------------------------------------------------------------ */

	/**
	 * Writes a line to the error output with the time.
	 */
	public static void log(String text) {
		System.err.println(new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date()) + " " + text);
	}
	public static void log(Throwable t) { log(stackTraceText(t)); }
	public static void log(Throwable t, Object where) { log(stackTraceText(t)); }
	public static void logError(String text) { log("ERROR " + text); }
	public static void logError(Throwable t) { log("ERROR " + stackTraceText(t)); }
	public static void logError(String text, Throwable t) { log("ERROR " + text + "\n" + stackTraceText(t)); }
	public static void logError(Throwable t, Object where) { logError(t); }
	public static void logError(String text, Object detail, Throwable t) { logError(text + " " + detail, t); }
	public static void logException(Throwable t) { logError(t); }
	public static void logFailure(Throwable t) { logError(t); }
	public static void logWarning(Throwable t) { log("WARNING " + stackTraceText(t)); }
	public static void logWarning(String text) { log("WARNING " + text); }
	public static void logInfo(String text) { log(text); }
	public static void logMessage(String text) { log(text); }
	public static void printError(Throwable t) { logError(t); }
	public static void printMessage(String text) { log(text); }
	public static void printStackTrace(Throwable t) { logError(t); }

	/**
	 * The stack trace of a throwable as text.
	 */
	public static String stackTraceText(Throwable t) {
		if (t == null) return "";
		StringWriter text = new StringWriter();
		t.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
	/**
	 * A short description of an error: its kind and message.
	 */
	public String describe(Throwable t) {
		return t.getClass().getSimpleName() + ": " + getMessage(t);
	}
	/**
	 * The error text of a server answer: the error attribute of an error tag, or the answer's
	 * text without markup.
	 */
	public static String extractErrorText(String answer) {
		if (answer == null) return "";
		java.util.regex.Matcher m = Pattern.compile("<error[^>]*\\berror\\s*=\\s*\"([^\"]*)\"").matcher(answer);
		if (m.find()) return unescape(m.group(1));
		return stripTags(answer).trim();
	}
	public static void beep() {
		Toolkit.getDefaultToolkit().beep();
	}

	/* ------------------------------------------------------------------ */
	/* Threading                                                            */
	/* ------------------------------------------------------------------ */

	/**
	 * Runs a task later on the event dispatch thread.
	 */
	public static void runLater(Runnable task) { SwingUtilities.invokeLater(task); }
	public static void invokeLater(Runnable task) { runLater(task); }
	public static void post(Runnable task) { runLater(task); }
	public static void execute(Runnable task) { runLater(task); }
	public static void runAsync(Runnable task) { runLater(task); }
	public static void runSafely(Runnable task) { runLater(task); }
	public static void runTask(Runnable task) { runLater(task); }
	/**
	 * Runs a task on a new background thread.
	 */
	public static void runInBackground(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}
	/**
	 * Runs a task on the event dispatch thread after the given milliseconds.
	 */
	public static void schedule(Runnable task, int delay) {
		new DelayedInvoker(task, delay).start();
	}
	/**
	 * Starts a low-priority thread that collects garbage the given number of times.
	 */
	public static void collectGarbage(int cycles) {
		new GcThread(cycles).start();
	}
	/**
	 * Sleeps the calling thread for the given milliseconds.
	 */
	public static void pause(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	public static void waitFor(int milliseconds) { pause(milliseconds); }

	/* ------------------------------------------------------------------ */
	/* Clipboard                                                            */
	/* ------------------------------------------------------------------ */

	/**
	 * Puts a text on the system clipboard.
	 */
	public static void copyToClipboard(String text) {
		StringSelection selection = new StringSelection(text == null ? "" : text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
	public static void copyText(String text) { copyToClipboard(text); }
	/**
	 * Puts a text on the system selection (the primary selection of X11), where there is one.
	 */
	public static void storeSelection(String text) {
		java.awt.datatransfer.Clipboard systemSelection = Toolkit.getDefaultToolkit().getSystemSelection();
		if (systemSelection != null) {
			StringSelection selection = new StringSelection(text == null ? "" : text);
			systemSelection.setContents(selection, selection);
		}
	}

	/* ------------------------------------------------------------------ */
	/* Bytes, hashing, keyed transforms                                     */
	/* ------------------------------------------------------------------ */

	/**
	 * The bytes as lower-case hex, two digits each.
	 */
	public static String toHex(byte[] bytes) {
		StringBuilder b = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			b.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
			b.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return b.toString();
	}
	/**
	 * The check number of a text (its Java string hash; a missing text gives 0).
	 */
	public static int hashOf(String text) {
		return text == null ? 0 : text.hashCode();
	}
	/**
	 * Transforms the bytes from offset on (length -1: to the end) in place by XOR with the key,
	 * the key used from keyStart on and repeated. Applying it twice gives the bytes back. An empty
	 * key leaves them as they are.
	 */
	public static byte[] process(byte[] data, int offset, int length, byte[] key, int keyStart) {
		if (data == null || key == null || key.length == 0) return data;
		int end = length < 0 ? data.length : Math.min(data.length, offset + length);
		for (int i = offset; i < end; i++)
			data[i] ^= key[(keyStart + i - offset) % key.length];
		return data;
	}
	public static byte[] xorBytes(byte[] data, int offset, int length, byte[] key, int keyStart) {
		return process(data, offset, length, key, keyStart);
	}
	/**
	 * A value decrypted with a secret (app2.Crypto).
	 */
	public static String decrypt(String value, String secret) {
		return Crypto.decrypt(value, secret);
	}

	/* ------------------------------------------------------------------ */
	/* Program helpers                                                      */
	/* ------------------------------------------------------------------ */

	/**
	 * True when no audio Bible id is chosen yet, so the chooser must be shown.
	 */
	public static boolean checkAudioAvailable(Integer audioId) { return isNoId(audioId); }
	/**
	 * Keeps the last search text in the settings (LAST_SEARCH_TEXT).
	 */
	public static void saveSearchHistory(String text) {
		ValueStore options = options();
		if (options != null && !isBlank(text)) options.setValue("LAST_SEARCH_TEXT", text);
	}
	/**
	 * Shows a reference in the status.
	 */
	public static void showReference(String reference) { showStatus(reference); }
	/**
	 * Marks a text pane whose pointer is over a link (hand cursor), and clears the mark.
	 */
	public static void applyHighlight(JTextComponent pane) {
		pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	public static void clearHighlight(JTextComponent pane) {
		pane.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}
	/**
	 * Sorts a result table's rows by the given columns (a list of column numbers), ascending, so
	 * that rows with the same values stand together; rowLimit -1 sorts all rows.
	 */
	public static void applyFilter(QueryResult table, ObjectStack columns, int rowLimit) {
		table.sort(columns, rowLimit, false, null);
	}

	/* ------------------------------------------------------------------ */
	/* Hidden strings: the pieces stay empty                                */
	/* ------------------------------------------------------------------ */

	public static String fragmentA() { return ""; }
	public static String fragmentB() { return ""; }
	public static String fragmentC() { return ""; }
	public static String fragmentD() { return ""; }
	public static String fragmentE() { return ""; }
	public static String fragmentF() { return ""; }
	public static String fragmentG() { return ""; }
	public static String fragmentH() { return ""; }
	public static String fragmentI() { return ""; }
	public static String fragmentJ() { return ""; }
	public static String fragmentK() { return ""; }
	public static String fragmentL() { return ""; }
	public static String fragmentM() { return ""; }
	public static String fragmentN() { return ""; }
	public static String fragmentO() { return ""; }
	public static String fragmentQ() { return ""; }
	public static String fragmentR() { return ""; }
	public static String fragmentS() { return ""; }
	public static String fragmentT() { return ""; }
	public static String fragmentU() { return ""; }
	public static String fragmentV() { return ""; }
	public static String fragmentW() { return ""; }
	public static String fragmentX() { return ""; }
	public static String fragmentY() { return ""; }
	public static String fragmentZ() { return ""; }
	public static String keyPartA() { return ""; }
	public static String keyPartB() { return ""; }
	public static String keyPartC() { return ""; }
	public static String keyPartD() { return ""; }
	public static String keyPartE() { return ""; }
}
