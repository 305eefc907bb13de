package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Registration (job 30) against the licence stand-in, reached through the program's proxy
 * setting: a product number with a wrong check digit is refused by the program itself, a product
 * number sent to the server is refused with the server's text and leaves no licence record, and
 * the account's product-number list is empty. No number is made to pass the check.
 */
public class RegistrationJobTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static String oldHome;
	private static StandInServer server;

	@BeforeClass
	public static void startProgramAndStandIn() throws Exception {
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", folder.newFolder("home").getPath());
		server = new StandInServer(folder.newFolder("standin"));
		int port = server.start(0);
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		BibleApp.instance.sysProps.setValue("http.proxyHost", "127.0.0.1");
		BibleApp.instance.sysProps.setValue("http.proxyPort", String.valueOf(port));
		BibleApp.applyProxySettings(true);
		// The login as the login dialog stores it.
		BibleApp.instance.sysProps.setProperty("USEREMAIL", "buyer@mail.example");
		BibleApp.instance.sysProps.setProperty("USERNAME", "Buyer");
		BibleApp.instance.sysProps.setProperty("USERPW", Registration.encryptPassword("secret"));
	}

	@AfterClass
	public static void stopAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		BibleApp.mainFrame = null;
		server.stop();
		System.setProperty("user.home", oldHome);
	}

	private static String allText(Component c) {
		StringBuilder sb = new StringBuilder();
		if (c instanceof JOptionPane)
			sb.append(String.valueOf(((JOptionPane) c).getMessage())).append('\n');
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				sb.append(allText(child));
		return sb.toString();
	}

	/** Runs the call off the event thread, waits for the message box it shows, closes it and returns the call's answer. */
	static boolean runAndCloseMessage(String message, Callable<Boolean> call) throws Exception {
		final AtomicBoolean answer = new AtomicBoolean();
		final Exception[] failure = new Exception[1];
		Thread thread = new Thread(() -> {
			try {
				answer.set(call.call());
			}
			catch (Exception e) {
				failure[0] = e;
			}
		});
		thread.start();
		long end = System.currentTimeMillis() + 30000;
		JDialog shown = null;
		while (shown == null && System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && allText(w).contains(message))
					shown = (JDialog) w;
			Thread.sleep(100);
		}
		assertTrue("the message \"" + message + "\" is shown", shown != null);
		final JDialog dialog = shown;
		SwingUtilities.invokeAndWait(dialog::dispose);
		thread.join(30000);
		if (failure[0] != null)
			throw failure[0];
		return answer.get();
	}

	private static int licenceRecords() {
		return ((Number) BibleApp.instance.sysDataDb.query("SELECT count(*) FROM reg_detail").getValue(0, 0)).intValue();
	}

	@Test
	public void aProductNumberWithAWrongCheckDigitIsRefusedByTheProgram() throws Exception {
		assertFalse(runAndCloseMessage("This product number is not valid or has an incorrect format!",
			() -> LicenseManager.validateProductNumber("CD123456")));
	}

	@Test
	public void theServerRefusesTheComputerAndNoLicenceIsWritten() throws Exception {
		int before = licenceRecords();
		final Registration registration = Registration.create(null);
		assertFalse(runAndCloseMessage("Registration refused (test server)", () -> registration.addComputer("CD123456")));
		assertEquals(before, licenceRecords());
		assertFalse(LicenseManager.isRegistered());
	}

	@Test
	public void theProductNumberListIsEmpty() throws Exception {
		Registration registration = Registration.create(null);
		registration.listProducts();
		assertFalse(registration.joinErrors(), registration.hasErrors());
		assertEquals(0, registration.products.size());
	}
}
