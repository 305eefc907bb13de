package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The bug report the error display offers: its text names the program and holds the error with
 * its stack trace, and Copy puts that text on the clipboard. The report's two boxes are modal, so
 * the text is taken from the report itself.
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
}
