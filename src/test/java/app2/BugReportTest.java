package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The bug report the error display offers: its text names the program and holds the error with
 * its stack trace, and Copy puts that text on the clipboard. The report's two boxes are modal, so
 * the text is taken from the report itself, or the boxes are shown from a second thread.
 */
public class BugReportTest {

	@Test
	public void theReportHoldsTheErrorAndCopyPutsItOnTheClipboard() throws Exception {
		AppUtils utils = new AppUtils(null);
		utils.frame = new JFrame("Bible study 1.0");
		Throwable error;
		try {
			Integer.parseInt("twelve");
			throw new AssertionError("not reached");
		}
		catch (NumberFormatException e) {
			error = e;
		}
		BugReportDialog report = new BugReportDialog(utils, null, utils.getMessage(error), "",
				new Object[] { utils.translate("Ok"), utils.translate("Bug report") }, error);

		String text = report.reportText();
		assertTrue(text, text.contains("Bug report"));
		assertTrue(text, text.contains("Version: Bible study 1.0"));
		assertTrue(text, text.contains("java.lang.NumberFormatException: For input string: \"twelve\""));
		assertTrue(text, text.contains("at app2.BugReportTest.theReportHoldsTheErrorAndCopyPutsItOnTheClipboard"));

		// Copy
		AppUtils.copyToClipboard(text);
		assertEquals(text, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	/**
	 * The report shown after "Bug report" is pressed holds the stack trace as it is: a constructor
	 * frame keeps its "<init>".
	 */
	@Test
	public void theShownReportKeepsTheConstructorFrames() throws Exception {
		AppUtils utils = new AppUtils(null);
		utils.frame = new JFrame("Bible study 1.0");
		Throwable error;
		try {
			new java.net.URL("nope");
			throw new AssertionError("not reached");
		}
		catch (java.net.MalformedURLException e) {
			error = e;
		}
		BugReportDialog report = new BugReportDialog(utils, null, utils.getMessage(error), "",
				new Object[] { utils.translate("Ok"), utils.translate("Bug report") }, error);
		Thread shown = new Thread(report);
		shown.start();
		JDialog question = showingDialog(utils.translate("Bug report"));
		SwingUtilities.invokeAndWait(() -> button(question, utils.translate("Bug report")).doClick());
		JDialog answer = showingDialog(utils.translate("Copy"));
		final String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			JEditorPane pane = (JEditorPane) find(answer, JEditorPane.class, null);
			try {
				text[0] = pane.getDocument().getText(0, pane.getDocument().getLength());
			}
			catch (Exception e) {
				text[0] = e.toString();
			}
			button(answer, utils.translate("Ok")).doClick();
		});
		shown.join(5000);
		assertTrue(text[0], text[0].contains("java.net.URL.<init>"));
	}

	/** The showing dialog with a button of the text, once it is there. */
	static JDialog showingDialog(String buttonText) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && button((JDialog) w, buttonText) != null)
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with " + buttonText);
	}

	/** The first component of the type inside root, a button only with the text. */
	static Component find(Container root, Class type, String buttonText) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (buttonText == null || buttonText.equals(((AbstractButton) c).getText())))
				return c;
			if (c instanceof Container) {
				Component inner = find((Container) c, type, buttonText);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	static AbstractButton button(Container root, String text) {
		return (AbstractButton) find(root, AbstractButton.class, text);
	}
}
